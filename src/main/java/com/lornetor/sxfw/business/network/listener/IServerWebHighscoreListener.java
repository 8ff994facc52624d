/*
 * Callback for getWebHighscore: onResult receives a HighscoreWebList, and onError receives one of
 * two codes.
 */
package com.lornetor.sxfw.business.network.listener;

import com.lornetor.sxfw.model.highscore.network.HighscoreWebList;

public interface IServerWebHighscoreListener {
	
	static final int ERR_NO_INTERNET = 1;
	static final int ERR_UNKNOWN = -1;
	
	void onResult(HighscoreWebList webResult);
	void onError(int error);

}
