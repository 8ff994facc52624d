/*
 * Sends a money account together with the app it belongs to, as one call with true as its third
 * argument. The transaction listener learns only whether it worked: onResult ignores the answer's
 * content, and onError passes on the code. Both objects ride in one ParameterGenerator, and
 * cleanUp releases all three references.
 */
package com.lornetor.sxfw.business.network.transactionfunctions;

import com.lornetor.sxfw.business.network.Server;
import com.lornetor.sxfw.business.network.functions.FunctionTask;
import com.lornetor.sxfw.business.network.listener.IServerTransactionListener;
import com.lornetor.sxfw.business.network.utils.ParameterGenerator;
import com.lornetor.sxfw.model.app.SXApp;
import com.lornetor.sxfw.model.money.VirtualMoneyAccount;

/**
 * Sets the user's money account in this app, in a transaction.
 */
public class SubmitMoneyAccountTask extends FunctionTask {

	private VirtualMoneyAccount account;
	private SXApp app;
	private IServerTransactionListener listener;

	public SubmitMoneyAccountTask(VirtualMoneyAccount account, SXApp app, IServerTransactionListener listener) {
		super();
		this.account = account;
		this.app = app;
		this.listener = listener;
	}

	@Override
	protected Object serverRequest() {
		ParameterGenerator parameters = new ParameterGenerator();
		parameters.addParameter(account);
		parameters.addParameter(app);
		return call(Server.FNC_SUBMIT_MONEY_ACCOUNT, parameters, true);
	}

	@Override
	protected void onResult(Object result) {
		// No data reaches the listener, only the signal that a result came back.
		listener.onResult();
	}

	@Override
	protected void onError(int errorCode) {
		listener.onError(errorCode);
	}

	@Override
	protected void cleanUp() {
		account = null;
		app = null;
		listener = null;
	}
}
