/*
 * Carries the user's id and secret, built directly or from JSON, and sends both, secret included,
 * under the "profile" parameter name. getJson and buildWithJson share the "uid" and "secret" keys,
 * so a profile read back from its own JSON keeps both values. UpdateUserTask sends it as its only
 * parameter.
 */
package com.lornetor.sxfw.model.user;

import com.lornetor.sxfw.business.utils.json.simple.JSONObject;
import com.lornetor.sxfw.model.SecureSendable;

/**
 * The user of this installation: the id the server knows and the secret that signs its calls.
 */
public class SXProfile extends SecureSendable {

	private static final long serialVersionUID = 1L;

	private static final String PARAM = "profile";

	private String uid;
	private String userSecret;

	public SXProfile(String uid, String userSecret) {
		this.uid = uid;
		this.userSecret = userSecret;
	}

	public SXProfile(JSONObject jo) {
		buildWithJson(jo);
	}

	@Override
	public String getParameterName() {
		return PARAM;
	}

	@Override
	public JSONObject getJson() {
		JSONObject jo = new JSONObject();
		jo.put("uid", uid);
		jo.put("secret", userSecret);
		return jo;
	}

	@Override
	public void buildWithJson(JSONObject jsonObject) {
		uid = jsonObject.getString("uid");
		userSecret = jsonObject.getString("secret");
	}

	@Override
	public String getUid() {
		return uid;
	}

	public String getUserSecret() {
		return userSecret;
	}
}
