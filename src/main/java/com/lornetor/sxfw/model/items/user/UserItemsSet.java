/*
 * Builds one UserItem for each element of the answer's "items" array, in order; GetUserItemsTask
 * creates it from the server's answer.
 */
package com.lornetor.sxfw.model.items.user;

import com.lornetor.sxfw.business.utils.json.simple.JSONArray;
import com.lornetor.sxfw.business.utils.json.simple.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The items the server holds for the user in this app.
 */
public class UserItemsSet {

	private List<UserItem> userItems = new ArrayList<UserItem>();

	public UserItemsSet(JSONObject jo) {
		JSONArray ja = jo.getJSONArray("items");
		for (int i = 0; i < ja.length(); i++) {
			userItems.add(new UserItem(ja.getJSONObject(i)));
		}
	}

	public List<UserItem> getUserItems() {
		return userItems;
	}
}
