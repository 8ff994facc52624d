/*
 * Sends a whole list of user items with the app in a single call with true as its third argument,
 * so the list travels as one request rather than one per item. The app goes in through
 * addParameter, while the list is written straight into the parameter object as a JSON array. The
 * transaction listener then hears only success or an error code.
 */
package com.lornetor.sxfw.business.network.transactionfunctions;

import com.lornetor.sxfw.business.network.Server;
import com.lornetor.sxfw.business.network.functions.FunctionTask;
import com.lornetor.sxfw.business.network.listener.IServerTransactionListener;
import com.lornetor.sxfw.business.network.utils.ListToJSONArrayConverter;
import com.lornetor.sxfw.business.network.utils.ParameterGenerator;
import com.lornetor.sxfw.model.app.SXApp;
import com.lornetor.sxfw.model.items.user.UserItem;

import java.util.List;

/**
 * Submits a list of the user's items in this app, in one transaction.
 */
public class SubmitUserItemListTask extends FunctionTask {

	private static final String PARAM_ITEMS = "userItems";

	private List<UserItem> userItems;
	private SXApp app;
	private IServerTransactionListener listener;

	public SubmitUserItemListTask(List<UserItem> userItems, SXApp app, IServerTransactionListener listener) {
		super();
		this.userItems = userItems;
		this.app = app;
		this.listener = listener;
	}

	@Override
	protected Object serverRequest() {
		ParameterGenerator parameters = new ParameterGenerator();
		parameters.addParameter(app);
		// The items sit under "userItems", this task's own key, not under each item's "userItem"
		// parameter name.
		parameters.getParameterObject().put(PARAM_ITEMS, new ListToJSONArrayConverter<UserItem>().convertToJSONArray(userItems));
		return call(Server.FNC_SUBMIT_USER_ITEM_LIST, parameters, true);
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
		userItems = null;
		app = null;
		listener = null;
	}
}
