/*
 * Describes one round for the server: getJson writes the main score, the overall score, the game
 * mode and, when set, the address, under the "highscore" parameter name. The overall score is 0
 * until setOverallScore is called. No member here changes gameMode, so it always carries the
 * settings' default.
 */
package com.lornetor.sxfw.model.highscore;

import com.lornetor.sxfw.business.highscores.SXHighscoreSettings;
import com.lornetor.sxfw.business.utils.json.simple.JSONObject;
import com.lornetor.sxfw.model.SecureSendable;
import com.lornetor.sxfw.model.geo.SXAddress;

/**
 * The transcript of one round: its main score, the running overall score, the game mode and where
 * it was played.
 */
public class HighscoreBean extends SecureSendable {

	private static final long serialVersionUID = 1L;

	private static final String PARAM = "highscore";

	private int mainScore;
	private long overallScore;
	private int gameMode = SXHighscoreSettings.DEFAULT_GAME_MODE;
	private SXAddress address;

	public HighscoreBean(int mainScore) {
		this.mainScore = mainScore;
	}

	@Override
	public String getParameterName() {
		return PARAM;
	}

	@Override
	public JSONObject getJson() {
		JSONObject jo = new JSONObject();
		jo.put("main", mainScore);
		jo.put("overall", overallScore);
		jo.put("mode", gameMode);
		// Without an address the key is left out entirely rather than sent as null.
		if (address != null) {
			jo.put("address", address.getJson());
		}
		return jo;
	}

	@Override
	public void buildWithJson(JSONObject jsonObject) {
		// NOT USED
	}

	public int getMainScore() {
		return mainScore;
	}

	public long getOverallScore() {
		return overallScore;
	}

	public void setOverallScore(long overallScore) {
		this.overallScore = overallScore;
	}

	public void setAddress(SXAddress address) {
		this.address = address;
	}
}
