/*
 * Sends one user item with the app it belongs to, in a call with true as its third argument. It
 * reports to the transaction listener either that the call worked or the error code. Both objects
 * go in through addParameter, unlike the list task, which writes its items straight into the
 * parameter object under its own key. cleanUp releases the item, the app and the listener.
 */
package com.lornetor.sxfw.business.network.transactionfunctions;

import com.lornetor.sxfw.business.network.Server;
import com.lornetor.sxfw.business.network.functions.FunctionTask;
import com.lornetor.sxfw.business.network.listener.IServerTransactionListener;
import com.lornetor.sxfw.business.network.utils.ParameterGenerator;
import com.lornetor.sxfw.model.app.SXApp;
import com.lornetor.sxfw.model.items.user.UserItem;

/**
 * Submits one item of the user in this app, in a transaction.
 */
public class SubmitUserItemTask extends FunctionTask {

	private UserItem userItem;
	private SXApp app;
	private IServerTransactionListener listener;

	public SubmitUserItemTask(UserItem userItem, SXApp app, IServerTransactionListener listener) {
		super();
		this.userItem = userItem;
		this.app = app;
		this.listener = listener;
	}

	@Override
	protected Object serverRequest() {
		ParameterGenerator parameters = new ParameterGenerator();
		parameters.addParameter(userItem);
		parameters.addParameter(app);
		return call(Server.FNC_SUBMIT_USER_ITEM, parameters, true);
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
		userItem = null;
		app = null;
		listener = null;
	}
}
