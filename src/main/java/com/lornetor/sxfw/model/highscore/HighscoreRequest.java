/*
 * Pairs a highscore with the geographic dimension whose list is wanted, and nests the highscore's
 * own JSON inside the request.
 */
package com.lornetor.sxfw.model.highscore;

import com.lornetor.sxfw.business.utils.json.simple.JSONObject;
import com.lornetor.sxfw.model.SecureSendable;

/**
 * Asks the server for the highscore list of one geographic dimension around the given highscore.
 */
public class HighscoreRequest extends SecureSendable {

	private static final long serialVersionUID = 1L;

	private static final String PARAM = "hsRequest";

	private int geographicDimension;
	private HighscoreBean highscore;

	@Override
	public String getParameterName() {
		return PARAM;
	}

	@Override
	public JSONObject getJson() {
		JSONObject jo = new JSONObject();
		jo.put("dim", geographicDimension);
		// setHighscore must be called before getJson, which otherwise throws a
		// NullPointerException here; an unset dimension is sent as 0.
		jo.put("highscore", highscore.getJson());
		return jo;
	}

	@Override
	public void buildWithJson(JSONObject jsonObject) {
		// NOT USED
	}

	public void setGeographicDimension(int geographicDimension) {
		this.geographicDimension = geographicDimension;
	}

	public void setHighscore(HighscoreBean highscore) {
		this.highscore = highscore;
	}
}
