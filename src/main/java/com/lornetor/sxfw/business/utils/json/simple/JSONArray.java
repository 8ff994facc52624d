package com.lornetor.sxfw.business.utils.json.simple;

/**
 * A JSON array on json-simple, read by index.
 */
public class JSONArray extends org.json.simple.JSONArray implements JSONAware, JSONStreamAware {

	private static final long serialVersionUID = 1L;

	public int length() {
		return size();
	}

	public JSONObject getJSONObject(int index) {
		return (JSONObject) get(index);
	}
}
