/*
 * Fetches the user's items through a parameterless call with true as its third argument and hands
 * them to the listener as a UserItemsSet. onResult casts to UserItemsSet, which matches what
 * serverRequest builds; cleanUp drops the listener.
 */
package com.lornetor.sxfw.business.network.transactionfunctions;

import com.lornetor.sxfw.business.network.Server;
import com.lornetor.sxfw.business.network.functions.FunctionTask;
import com.lornetor.sxfw.business.network.listener.IServerGetUserItemsListener;
import com.lornetor.sxfw.business.network.utils.ParameterGenerator;
import com.lornetor.sxfw.business.utils.json.simple.JSONObject;
import com.lornetor.sxfw.model.items.user.UserItemsSet;

/**
 * Gets the user's items in this app as a UserItemsSet, in a transaction.
 */
public class GetUserItemsTask extends FunctionTask {

	private IServerGetUserItemsListener listener;

	public GetUserItemsTask(IServerGetUserItemsListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	protected Object serverRequest() {
		JSONObject result = call(Server.FNC_GET_USER_ITEMS, new ParameterGenerator(), true);
		// A null answer stays null; otherwise the set reads the answer's "items" array.
		return result == null ? null : new UserItemsSet(result);
	}

	@Override
	protected void onResult(Object result) {
		listener.onResult((UserItemsSet) result);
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
