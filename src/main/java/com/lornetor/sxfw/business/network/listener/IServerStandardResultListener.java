/*
 * Data-less callback used by the register, app-start, update and highscore submit calls.
 */
package com.lornetor.sxfw.business.network.listener;

public interface IServerStandardResultListener {
	
	static final int ERR_NO_INTERNET = 1;
	static final int ERR_UNKNOWN = -1;
	
	void onResult();
	void onError(int errorCode);

}
