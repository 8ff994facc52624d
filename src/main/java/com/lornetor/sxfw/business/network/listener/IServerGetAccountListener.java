/*
 * Callback for getAccountTransaction delivering a VirtualMoneyAccount. Its error codes match
 * IServerGetUserItemsListener value for value.
 */
package com.lornetor.sxfw.business.network.listener;

import com.lornetor.sxfw.model.money.VirtualMoneyAccount;

public interface IServerGetAccountListener {
	
	public static final int ERR_NO_INTERNET			= 1;
	public static final int ERR_TRANSACTION_ID		= 2;
	public static final int ERR_UNKNOWN 			= -1;	
	
	void onResult(VirtualMoneyAccount account);
	void onError(int errorID);

}
