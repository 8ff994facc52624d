/*
 * Callback for getServerAppPkg: onResult receives the package, and onError receives 1 or -1.
 */
package com.lornetor.sxfw.business.network.listener;

import com.lornetor.sxfw.model.app.ServerAppPkg;

public interface IGetServerAppListener {
	
	static final int ERR_NO_INTERNET = 1;
	static final int ERR_UNKNOWN = -1;	
	
	void onResult(ServerAppPkg serverPkg);
	void onError(int errorID);

}
