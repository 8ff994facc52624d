package com.lornetor.sxfw.model.highscore.network;

import com.lornetor.sxfw.business.utils.json.simple.JSONObject;

import java.text.DateFormat;
import java.util.Date;

/**
 * One row of a server highscore list. The server marks the row of the asked highscore itself with
 * {@link #TIMESTAMP_NOW}.
 */
public class HighscoreWeb {

	public static final long TIMESTAMP_NOW = -1;

	private String uid;
	private String nickname;
	private String location;
	private int mainScore;
	private long timestamp;

	public HighscoreWeb(JSONObject jo) {
		uid = jo.getString("uid");
		nickname = jo.getString("nick");
		location = jo.getString("location");
		mainScore = jo.getInt("main");
		timestamp = jo.getLong("ts");
	}

	public String getUid() {
		return uid;
	}

	public String getNickname() {
		return nickname;
	}

	public String getLocation() {
		return location;
	}

	public int getMainScore() {
		return mainScore;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public String getFormattedDate() {
		return DateFormat.getDateInstance(DateFormat.SHORT).format(new Date(timestamp));
	}
}
