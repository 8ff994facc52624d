/*
 * Reads the answer's "highscore" array into HighscoreFB rows, keeping the order the server sent
 * them.
 */
package com.lornetor.sxfw.model.highscore.network;

import com.lornetor.sxfw.business.utils.json.simple.JSONArray;
import com.lornetor.sxfw.business.utils.json.simple.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The highscores of the user's Facebook friends, best first.
 */
public class HighscoreFBResult {

	private List<HighscoreFB> facebookHighscores = new ArrayList<HighscoreFB>();

	public HighscoreFBResult(JSONObject jo) {
		// An answer without the "highscore" key leaves ja null, and the loop throws; an empty
		// array gives an empty list.
		JSONArray ja = jo.getJSONArray("highscore");
		for (int i = 0; i < ja.length(); i++) {
			facebookHighscores.add(new HighscoreFB(ja.getJSONObject(i)));
		}
	}

	public List<HighscoreFB> getFacebookHighscores() {
		return facebookHighscores;
	}
}
