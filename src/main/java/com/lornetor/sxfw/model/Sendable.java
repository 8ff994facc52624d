package com.lornetor.sxfw.model;

import com.lornetor.sxfw.business.utils.json.simple.JSONObject;

/**
 * Contract for objects that convert to and from JSON under a parameter name and track transmission
 * state.
 */
public interface Sendable {
	
	public String getParameterName();
	
	public JSONObject getJson();
	
	public void buildWithJson(JSONObject jsonObject);
	
	public long getServerTimestamp();
	
	public void successfullyTransmitted();
	
	public void dataChanged();

}
