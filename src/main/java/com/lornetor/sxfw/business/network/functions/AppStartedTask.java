/*
 * Reports an app start for a known user to the server. It sends the profile and the app as plain,
 * non-transaction parameters, and it turns any non-null reply into the listener's onResult.
 */
package com.lornetor.sxfw.business.network.functions;

import com.lornetor.sxfw.business.network.Server;
import com.lornetor.sxfw.business.network.listener.IServerStandardResultListener;
import com.lornetor.sxfw.business.network.utils.ParameterGenerator;
import com.lornetor.sxfw.model.app.SXApp;
import com.lornetor.sxfw.model.user.SXProfile;

/**
 * Tells the server that the user started the app.
 */
public class AppStartedTask extends FunctionTask {

	private SXProfile user;
	private SXApp app;
	private IServerStandardResultListener listener;

	public AppStartedTask(SXProfile user, SXApp app, IServerStandardResultListener listener) {
		super();
		this.user = user;
		this.app = app;
		this.listener = listener;
	}

	@Override
	protected Object serverRequest() {
		ParameterGenerator parameters = new ParameterGenerator();
		parameters.addParameter(user);
		parameters.addParameter(app);
		// false means no transaction id is fetched first.
		return call(Server.FNC_APP_STARTED, parameters, false);
	}

	@Override
	protected void onResult(Object result) {
		// The reply's content is not read; any valid JSON object counts as success.
		listener.onResult();
	}

	@Override
	protected void onError(int errorCode) {
		listener.onError(errorCode);
	}

	@Override
	protected void cleanUp() {
		// Runs after either callback and drops the references, so the task no longer holds the
		// listener or its activity.
		user = null;
		app = null;
		listener = null;
	}
}
