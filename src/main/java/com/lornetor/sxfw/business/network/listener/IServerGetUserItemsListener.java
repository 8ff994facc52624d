/*
 * Callback for getUserItems delivering a UserItemsSet. It shares codes 1, 2 and -1 with the
 * account listener.
 */
package com.lornetor.sxfw.business.network.listener;

import com.lornetor.sxfw.model.items.user.UserItemsSet;

public interface IServerGetUserItemsListener {
	
	public static final int ERR_NO_INTERNET			= 1;
	public static final int ERR_TRANSACTION_ID		= 2;
	public static final int ERR_UNKNOWN 			= -1;	
	
	void onResult(UserItemsSet userItemSet);
	void onError(int errorID);

}
