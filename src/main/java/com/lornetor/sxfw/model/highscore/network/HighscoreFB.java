package com.lornetor.sxfw.model.highscore.network;

import com.lornetor.sxfw.business.utils.json.simple.JSONObject;

/**
 * One row of a Facebook highscore list: a web row that also names the friend's Facebook id.
 */
public class HighscoreFB extends HighscoreWeb {

	private String facebookUserId;

	public HighscoreFB(JSONObject jo) {
		super(jo);
		facebookUserId = jo.getString("fbId");
	}

	public String getFacebookUserId() {
		return facebookUserId;
	}
}
