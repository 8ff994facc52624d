/*
 * Asks the server for the highscore list that the request describes. The reply is wrapped in a
 * HighscoreWebList for the listener. Failures reach the listener as FunctionTask's error codes.
 */
package com.lornetor.sxfw.business.network.functions;

import com.lornetor.sxfw.business.network.Server;
import com.lornetor.sxfw.business.network.listener.IServerWebHighscoreListener;
import com.lornetor.sxfw.business.network.utils.ParameterGenerator;
import com.lornetor.sxfw.business.utils.json.simple.JSONObject;
import com.lornetor.sxfw.model.highscore.HighscoreRequest;
import com.lornetor.sxfw.model.highscore.network.HighscoreWebList;

/**
 * Gets the highscore list of one geographic dimension as a HighscoreWebList.
 */
public class GetWebHighscoreTask extends FunctionTask {

	private HighscoreRequest request;
	private IServerWebHighscoreListener listener;

	public GetWebHighscoreTask(HighscoreRequest request, IServerWebHighscoreListener listener) {
		super();
		this.request = request;
		this.listener = listener;
	}

	@Override
	protected Object serverRequest() {
		ParameterGenerator parameters = new ParameterGenerator();
		parameters.addParameter(request);
		JSONObject result = call(Server.FNC_GET_WEB_HIGHSCORE, parameters, false);
		// If call fails, errorCode already holds -1 or another code; a HighscoreWebList that
		// cannot read the reply throws, which ends in -1.
		return result == null ? null : new HighscoreWebList(result);
	}

	@Override
	protected void onResult(Object result) {
		listener.onResult((HighscoreWebList) result);
	}

	@Override
	protected void onError(int errorCode) {
		listener.onError(errorCode);
	}

	@Override
	protected void cleanUp() {
		// Called after either callback, so the listener is not kept once it has been told.
		request = null;
		listener = null;
	}
}
