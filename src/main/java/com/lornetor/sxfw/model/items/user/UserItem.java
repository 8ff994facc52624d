/*
 * Pairs an item id with a count, built either directly or from JSON. getJson and buildWithJson use
 * the same "id" and "count" keys, so an item survives a round trip.
 */
package com.lornetor.sxfw.model.items.user;

import com.lornetor.sxfw.business.utils.json.simple.JSONObject;
import com.lornetor.sxfw.model.SecureSendable;

/**
 * An item the user owns: its id and how many of it.
 */
public class UserItem extends SecureSendable {

	private static final long serialVersionUID = 1L;

	private static final String PARAM = "userItem";

	private String itemId;
	private int count;

	public UserItem(String itemId, int count) {
		this.itemId = itemId;
		this.count = count;
	}

	public UserItem(JSONObject jo) {
		buildWithJson(jo);
	}

	@Override
	public String getParameterName() {
		return PARAM;
	}

	@Override
	public JSONObject getJson() {
		JSONObject jo = new JSONObject();
		jo.put("id", itemId);
		jo.put("count", count);
		return jo;
	}

	@Override
	public void buildWithJson(JSONObject jsonObject) {
		itemId = jsonObject.getString("id");
		// Parsed numbers arrive as Long, so getInt converts through Number; a missing count throws
		// a NullPointerException.
		count = jsonObject.getInt("count");
	}
}
