package com.lornetor.sxfw.business.network.requests;

import com.lornetor.sxfw.SXFWSettings;
import com.lornetor.sxfw.business.utils.json.simple.JSONObject;
import com.lornetor.sxfw.model.SecureSendable;

/**
 * Asks the server for the app package it offers to this app.
 */
public class ServerAppPackageRequest extends SecureSendable {

	private static final long serialVersionUID = 1L;

	private static final String PARAM = "appRequest";

	@Override
	public String getParameterName() {
		return PARAM;
	}

	@Override
	public JSONObject getJson() {
		JSONObject jo = new JSONObject();
		jo.put("pkg", SXFWSettings.APP.getAppPackage());
		return jo;
	}

	@Override
	public void buildWithJson(JSONObject jsonObject) {
		// NOT USED
	}
}
