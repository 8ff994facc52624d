/*
 * Holds an app's package, name, version code, version timestamp and an ads value, and maps them
 * one to one onto JSON keys for sending and rebuilding; that JSON string also feeds the inherited
 * token.
 */
package com.lornetor.sxfw.model.app;

import com.lornetor.sxfw.business.utils.json.simple.JSONObject;
import com.lornetor.sxfw.model.SecureSendable;

public class ServerAppPkg extends SecureSendable {
	
	private static final long serialVersionUID = 1L;
	
	private static final String PARAM = "ServerAppPkg";
	
	private String pkg;
	private String name;
	private int versionCode;
	private long versionTs;
	/**
	 * Serialized under the key adsVal rather than ads.
	 */
	private float ads;
	
	public String getPkg() {
		return pkg;
	}
	
	public void setPkg(String pkg) {
		this.pkg = pkg;
	}
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getVersionCode() {
		return versionCode;
	}
	
	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}
	
	public long getVersionTs() {
		return versionTs;
	}
	
	public void setVersionTs(long versionTs) {
		this.versionTs = versionTs;
	}

	public float getAds() {
		return ads;
	}

	public void setAds(float ads) {
		this.ads = ads;
	}

	@Override
	public String getParameterName() {
		return PARAM;
	}

	@Override
	public JSONObject getJson() {
		// Key names here must match those read in buildWithJson, or a round trip loses fields.
		JSONObject jo = new JSONObject();
		jo.put("pkg", pkg);
		jo.put("name", name);
		jo.put("versionCode", versionCode);
		jo.put("versionTs", versionTs);
		jo.put("adsVal", ads);
		return jo;
	}

	@Override
	public void buildWithJson(JSONObject jsonObject) {
		// Fields are read from the same keys getJson writes, so getJson followed by buildWithJson
		// restores every field.
		pkg = jsonObject.getString("pkg");
		name = jsonObject.getString("name");
		versionCode = jsonObject.getInt("versionCode");
		versionTs = jsonObject.getLong("versionTs");
		ads = jsonObject.getFloat("adsVal");
	}

}
