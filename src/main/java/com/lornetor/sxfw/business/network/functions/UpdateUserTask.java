/*
 * Sends the user's profile to the server under the update-user function and reports the outcome to
 * a standard listener. serverRequest wraps the profile in a ParameterGenerator and passes false as
 * call's third argument, where the transaction tasks pass true. onResult ignores the answer's
 * content, and cleanUp drops both references.
 */
package com.lornetor.sxfw.business.network.functions;

import com.lornetor.sxfw.business.network.Server;
import com.lornetor.sxfw.business.network.listener.IServerStandardResultListener;
import com.lornetor.sxfw.business.network.utils.ParameterGenerator;
import com.lornetor.sxfw.model.user.SXProfile;

/**
 * Sends the user's changed profile to the server.
 */
public class UpdateUserTask extends FunctionTask {

	private SXProfile user;
	private IServerStandardResultListener listener;

	public UpdateUserTask(SXProfile user, IServerStandardResultListener listener) {
		super();
		this.user = user;
		this.listener = listener;
	}

	@Override
	protected Object serverRequest() {
		ParameterGenerator parameters = new ParameterGenerator();
		parameters.addParameter(user);
		return call(Server.FNC_UPDATE_USER, parameters, false);
	}

	@Override
	protected void onResult(Object result) {
		listener.onResult();
	}

	@Override
	protected void onError(int errorCode) {
		listener.onError(errorCode);
	}

	@Override
	protected void cleanUp() {
		user = null;
		listener = null;
	}
}
