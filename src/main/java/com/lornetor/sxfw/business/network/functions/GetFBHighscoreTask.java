/*
 * Sends the friend list, and the user's highscore when there is one, to the server function for
 * Facebook highscores. The reply is wrapped in a HighscoreFBResult that the listener receives on
 * the main thread. Errors go to the listener as error codes.
 */
package com.lornetor.sxfw.business.network.functions;

import com.lornetor.sxfw.business.network.Server;
import com.lornetor.sxfw.business.network.listener.IServerFBHighscoreListener;
import com.lornetor.sxfw.business.network.utils.ParameterGenerator;
import com.lornetor.sxfw.business.utils.json.simple.JSONObject;
import com.lornetor.sxfw.model.friends.FacebookFriendList;
import com.lornetor.sxfw.model.highscore.HighscoreBean;
import com.lornetor.sxfw.model.highscore.network.HighscoreFBResult;

/**
 * Gets the highscores of the user's Facebook friends as a HighscoreFBResult. Without a friend list
 * it ends in ERR_NO_FB_CONNECTION; the user's highscore goes along when there is one.
 */
public class GetFBHighscoreTask extends FunctionTask {

	private HighscoreBean highscore;
	private FacebookFriendList fbFriendList;
	private IServerFBHighscoreListener listener;

	public GetFBHighscoreTask(HighscoreBean highscore, FacebookFriendList fbFriendList, IServerFBHighscoreListener listener) {
		super();
		this.highscore = highscore;
		this.fbFriendList = fbFriendList;
		this.listener = listener;
	}

	@Override
	protected Object serverRequest() {
		if (fbFriendList == null) {
			// errorCode is set before null is returned, so onPostExecute hands
			// ERR_NO_FB_CONNECTION to onError, and no request is sent.
			errorCode = IServerFBHighscoreListener.ERR_NO_FB_CONNECTION;
			return null;
		}
		ParameterGenerator parameters = new ParameterGenerator();
		parameters.addParameter(fbFriendList);
		// Without a highscore only the friend list is sent.
		if (highscore != null) {
			parameters.addParameter(highscore);
		}
		JSONObject result = call(Server.FNC_GET_FB_HIGHSCORE, parameters, false);
		// A null from call keeps the errorCode it set; a reply whose content does not match throws
		// here, and doInBackground turns that into -1.
		return result == null ? null : new HighscoreFBResult(result);
	}

	@Override
	protected void onResult(Object result) {
		listener.onResult((HighscoreFBResult) result);
	}

	@Override
	protected void onError(int errorCode) {
		listener.onError(errorCode);
	}

	@Override
	protected void cleanUp() {
		highscore = null;
		fbFriendList = null;
		listener = null;
	}
}
