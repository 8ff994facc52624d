/*
 * Callback for money account and item submissions. Success carries no data, and codes 1 and -1
 * agree with the other listeners.
 */
package com.lornetor.sxfw.business.network.listener;

public interface IServerTransactionListener {
	
	public static final int ERR_NO_INTERNET				= 1;
	public static final int ERR_TRANSACTION_ID		= 2;
	public static final int ERR_INSUFFICIENT_FUNDS	= 3;
	public static final int ERR_INSUFFICIENT_FRIENDS= 4;
	public static final int ERR_UNKNOWN 				= -1;
	
	void onResult();
	void onError(int errorCode);

}
