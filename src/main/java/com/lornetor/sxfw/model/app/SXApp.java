package com.lornetor.sxfw.model.app;

import com.lornetor.sxfw.business.utils.json.simple.JSONObject;
import com.lornetor.sxfw.model.SecureSendable;

/**
 * The app that runs the framework: its package and its name, sent to the server with the calls that
 * concern this app.
 */
public class SXApp extends SecureSendable {

	private static final long serialVersionUID = 1L;

	private static final String PARAM = "app";

	private String appPackage;
	private String appName;

	public SXApp(String appPackage, String appName) {
		this.appPackage = appPackage;
		this.appName = appName;
	}

	@Override
	public String getParameterName() {
		return PARAM;
	}

	@Override
	public JSONObject getJson() {
		JSONObject jo = new JSONObject();
		jo.put("pkg", appPackage);
		jo.put("name", appName);
		return jo;
	}

	@Override
	public void buildWithJson(JSONObject jsonObject) {
		// NOT USED
	}

	public String getAppPackage() {
		return appPackage;
	}

	public String getAppName() {
		return appName;
	}
}
