/*
 * Sends the user's profile and one round's highscore to the server's submit function as a plain
 * call. Any valid reply counts as success, and the listener receives onResult or onError once.
 */
package com.lornetor.sxfw.business.network.functions;

import com.lornetor.sxfw.business.network.Server;
import com.lornetor.sxfw.business.network.listener.IServerStandardResultListener;
import com.lornetor.sxfw.business.network.utils.ParameterGenerator;
import com.lornetor.sxfw.model.highscore.HighscoreBean;
import com.lornetor.sxfw.model.user.SXProfile;

/**
 * Submits the transcript of a round for the user.
 */
public class SubmitHighscoreTask extends FunctionTask {

	private SXProfile user;
	private HighscoreBean highscore;
	private IServerStandardResultListener listener;

	public SubmitHighscoreTask(SXProfile user, HighscoreBean highscore, IServerStandardResultListener listener) {
		super();
		this.user = user;
		this.highscore = highscore;
		this.listener = listener;
	}

	@Override
	protected Object serverRequest() {
		ParameterGenerator parameters = new ParameterGenerator();
		parameters.addParameter(user);
		parameters.addParameter(highscore);
		// Sent as a plain call without a transaction id; the token on the highscore is set by the
		// caller, not here.
		return call(Server.FNC_SUBMIT_HIGHSCORE, parameters, false);
	}

	@Override
	protected void onResult(Object result) {
		// The reply's content is not read.
		listener.onResult();
	}

	@Override
	protected void onError(int errorCode) {
		listener.onError(errorCode);
	}

	@Override
	protected void cleanUp() {
		// Runs after the callback has fired, so the task keeps neither the profile, the highscore
		// nor the listener.
		user = null;
		highscore = null;
		listener = null;
	}
}
