/*
 * Fetches the user's money account through a call with no parameters and true as its third
 * argument, and turns the JSON answer into a VirtualMoneyAccount for the listener. onResult casts
 * whatever serverRequest returned, so the two must stay in step; cleanUp then drops the listener.
 */
package com.lornetor.sxfw.business.network.transactionfunctions;

import com.lornetor.sxfw.business.network.Server;
import com.lornetor.sxfw.business.network.functions.FunctionTask;
import com.lornetor.sxfw.business.network.listener.IServerGetAccountListener;
import com.lornetor.sxfw.business.network.utils.ParameterGenerator;
import com.lornetor.sxfw.business.utils.json.simple.JSONObject;
import com.lornetor.sxfw.model.money.VirtualMoneyAccount;

/**
 * Gets the user's money account in this app, in a transaction.
 */
public class GetMoneyAccountTask extends FunctionTask {

	private IServerGetAccountListener listener;

	public GetMoneyAccountTask(IServerGetAccountListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	protected Object serverRequest() {
		JSONObject result = call(Server.FNC_GET_MONEY_ACCOUNT, new ParameterGenerator(), true);
		// A null answer yields null, without building an account from it.
		if (result == null) {
			return null;
		}
		VirtualMoneyAccount account = new VirtualMoneyAccount();
		account.buildWithJson(result);
		return account;
	}

	@Override
	protected void onResult(Object result) {
		listener.onResult((VirtualMoneyAccount) result);
	}

	@Override
	protected void onError(int errorCode) {
		listener.onError(errorCode);
	}

	@Override
	protected void cleanUp() {
		listener = null;
	}
}
