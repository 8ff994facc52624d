/*
 * Carries a single hide-ads flag as a token-secured sendable, named "adt" both as request
 * parameter and object name.
 */
package com.lornetor.sxfw.model.ads;

import com.lornetor.sxfw.business.utils.json.simple.JSONObject;
import com.lornetor.sxfw.model.SecureSendable;

public class AdsToken extends SecureSendable {
	
	public static final String PARAMETER_NAME = "adt";
	
	private static final long serialVersionUID = 1L;

	private boolean hideAds = false;

	public AdsToken() {
		super();
	}
	
	@Override
	public String getParameterName() {
		return PARAMETER_NAME;
	}

	@Override
	public String getObjectName() {
		return PARAMETER_NAME;
	}

	@Override
	public JSONObject getJson() {
		JSONObject resultObject = new JSONObject();
		// Only this key feeds getStringRepresentation, so the token covers just the flag.
		resultObject.put("ha", hideAds);
		return resultObject;
	}

	@Override
	public void buildWithJson(JSONObject jsonObject) {
		// NOT USED
	}
	
	public boolean isHideAds() {
		return hideAds;
	}
	
	public void setHideAds(boolean hideAds) {
		this.hideAds = hideAds;
	}
}
