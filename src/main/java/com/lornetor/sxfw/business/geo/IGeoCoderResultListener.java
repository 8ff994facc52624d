package com.lornetor.sxfw.business.geo;

import com.lornetor.sxfw.model.geo.SXAddress;

/**
 * Receives the address that {@link GeoCoder} found for a location, or why there is none.
 */
public interface IGeoCoderResultListener {

	static final int ERR_NO_LOCATION = 1;
	static final int ERR_NO_APP_ID = 2;
	static final int ERR_UNKNOWN = -1;

	void onResult(SXAddress address);

	void onError(int errorType);
}
