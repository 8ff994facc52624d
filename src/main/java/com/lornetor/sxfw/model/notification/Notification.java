/*
 * Describes one scheduled notification: what it shows (icon, title, text, launch intent, market
 * package) and its timing state (next show time, repeat limit, interval, shown count, last shown
 * time). All eleven fields round-trip through JSON, so NotificationList can persist them. Identity
 * is the id alone, through equals and hashCode, while compareTo orders by next show time, which
 * lets NotificationList keep its set sorted by due time.
 */
package com.lornetor.sxfw.model.notification;

import com.lornetor.sxfw.business.utils.json.simple.JSONObject;
import com.lornetor.sxfw.model.SecureSendable;

public class Notification extends SecureSendable implements Comparable<Notification>
{
	private static final long serialVersionUID = 1L;

	public static final int ID_REMOTE_MARKET = 1584;
	
	private static final String PARAM = "Notification";
	
	private int id;
	/**
	 * Epoch milliseconds; NotificationList treats the notification as due once this is at or
	 * before System.currentTimeMillis().
	 */
	private long nextShowTs;
	/**
	 * Repeat limit: NotificationList increments repeatCount on each show and drops the
	 * notification once the count exceeds this value.
	 */
	private int repeat;
	/**
	 * Milliseconds added to the current time after each show to get the next nextShowTs.
	 */
	private long repeatInterval;
	
	private int repeatCount = 0;
	private long lastShownTs = 0;
	
	private int iconId;
	private String title;
	private String text;
	private String launchIntent;
	private String marketPkg;
	
	/**
	 * Only the id is set; the timing fields stay 0 and the strings stay null. With nextShowTs at
	 * 0, NotificationList treats the notification as due at once.
	 */
	public Notification(int id)
	{
		this.id = id;		
	}

	/**
	 * Fills every field from JSON in the shape getJson writes, so the key names in the two methods
	 * must match.
	 */
	public Notification(JSONObject jo)
	{
		buildWithJson(jo);
	}
	
	@Override
	public String getParameterName() 
	{
		return PARAM;
	}

	@Override
	public String getObjectName() 
	{
		return PARAM;
	}

	@Override
	public JSONObject getJson() 
	{
		JSONObject jo = new JSONObject();
		jo.put("id", id);
		jo.put("nextShowTs", nextShowTs);
		jo.put("repeat", repeat);
		jo.put("repeatInterval", repeatInterval);
		jo.put("repeatCount", repeatCount);
		jo.put("lastShownTs", lastShownTs);
		jo.put("iconId", iconId);
		jo.put("title", title);
		jo.put("text", text);
		jo.put("launchIntent", launchIntent);
		jo.put("marketPkg", marketPkg);
		System.out.println("Add NextShowTS: " + nextShowTs);
		return jo;
	}

	@Override
	public void buildWithJson(JSONObject jsonObject) 
	{
		this.id = jsonObject.getInt("id");
		this.nextShowTs = jsonObject.getLong("nextShowTs");
		this.repeat = jsonObject.getInt("repeat");
		this.repeatInterval = jsonObject.getLong("repeatInterval");
		this.iconId = jsonObject.getInt("iconId");
		this.title = jsonObject.getString("title");
		this.text = jsonObject.getString("text");
		this.launchIntent = jsonObject.getString("launchIntent");
		this.marketPkg = jsonObject.getString("marketPkg");
		this.repeatCount = jsonObject.getInt("repeatCount");
		this.lastShownTs = jsonObject.getLong("lastShownTs");
	}

	@Override
	public int hashCode() 
	{
		// The hash uses only id, matching equals, so a LinkedHashSet holds at most one
		// notification per id and remove finds an entry by id alone.
		final int prime = 31;
		int result = 1;
		result = prime * result + id;
		return result;
	}

	@Override
	public boolean equals(Object obj) 
	{
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Notification other = (Notification) obj;
		if (id != other.id)
			return false;
		return true;
	}
	
	@Override
	public int compareTo(Notification another) 
	{
		// Returns the sign of the time difference. For example, 1000 against 2500 gives -1, so the
		// earlier one sorts first; equal times give 0.
		return (this.nextShowTs - another.nextShowTs) < 0 ? -1 : ((this.nextShowTs - another.nextShowTs) > 0 ? 1 : 0);
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public long getNextShowTs() {
		return nextShowTs;
	}

	public void setNextShowTs(long nextShowTs) {
		this.nextShowTs = nextShowTs;
	}

	public int getRepeat() {
		return repeat;
	}

	public void setRepeat(int repeat) {
		this.repeat = repeat;
	}

	public long getRepeatInterval() {
		return repeatInterval;
	}

	public void setRepeatInterval(long repeatInterval) {
		this.repeatInterval = repeatInterval;
	}

	public int getRepeatCount() {
		return repeatCount;
	}

	public void setRepeatCount(int repeatCount) {
		this.repeatCount = repeatCount;
	}

	public long getLastShownTs() {
		return lastShownTs;
	}

	public void setLastShownTs(long lastShownTs) {
		this.lastShownTs = lastShownTs;
	}

	public int getIconId() {
		return iconId;
	}

	public void setIconId(int iconId) {
		this.iconId = iconId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getLaunchIntent() {
		return launchIntent;
	}

	public void setLaunchIntent(String launchIntent) {
		this.launchIntent = launchIntent;
	}

	public String getMarketPkg() {
		return marketPkg;
	}

	public void setMarketPkg(String marketPkg) {
		this.marketPkg = marketPkg;
	}	
}
