/*
 * Turns the answer's "highscore" array into HighscoreWeb rows in the server's order. A missing
 * array throws at ja.length(), and an empty one leaves the list empty.
 */
package com.lornetor.sxfw.model.highscore.network;

import com.lornetor.sxfw.business.utils.json.simple.JSONArray;
import com.lornetor.sxfw.business.utils.json.simple.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A server highscore list of one dimension, best first.
 */
public class HighscoreWebList {

	private List<HighscoreWeb> highscore = new ArrayList<HighscoreWeb>();

	public HighscoreWebList(JSONObject jo) {
		JSONArray ja = jo.getJSONArray("highscore");
		for (int i = 0; i < ja.length(); i++) {
			highscore.add(new HighscoreWeb(ja.getJSONObject(i)));
		}
	}

	public List<HighscoreWeb> getHighscore() {
		return highscore;
	}
}
