/*
 * Callback for Facebook friend highscores delivering a HighscoreFBResult. Server itself raises
 * only ERR_NO_INTERNET from these codes.
 */
package com.lornetor.sxfw.business.network.listener;

import com.lornetor.sxfw.model.highscore.network.HighscoreFBResult;

public interface IServerFBHighscoreListener {
	
	static final int ERR_NO_INTERNET = 1;
	static final int ERR_NO_FB_CONNECTION = 2;
	static final int ERR_NO_FRIENDS = 3;
	static final int ERR_UNKNOWN = -1;
	
	void onResult(HighscoreFBResult fbResult);
	void onError(int error);

}
