package com.lornetor.sxfw.model.friends;

import com.lornetor.sxfw.business.utils.json.simple.JSONArray;
import com.lornetor.sxfw.business.utils.json.simple.JSONObject;
import com.lornetor.sxfw.model.SecureSendable;

import java.util.LinkedHashMap;

/**
 * The user's Facebook friends by their Facebook id; sent to the server as the list of ids.
 */
public class FacebookFriendList extends SecureSendable {

	private static final long serialVersionUID = 1L;

	private static final String PARAM = "fbFriends";

	private LinkedHashMap<String, FacebookFriend> friends = new LinkedHashMap<String, FacebookFriend>();

	public LinkedHashMap<String, FacebookFriend> getFriends() {
		return friends;
	}

	@Override
	public String getParameterName() {
		return PARAM;
	}

	@Override
	public JSONObject getJson() {
		JSONArray ids = new JSONArray();
		ids.addAll(friends.keySet());
		JSONObject jo = new JSONObject();
		jo.put("ids", ids);
		return jo;
	}

	@Override
	public void buildWithJson(JSONObject jsonObject) {
		// NOT USED
	}
}
