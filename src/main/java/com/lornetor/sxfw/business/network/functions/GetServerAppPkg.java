/*
 * Fetches a server app package in the background. serverRequest wraps the request into a secure
 * envelope for FNC_GET_SERVER_APP, sends it, and parses the JSON reply into a ServerAppPkg. Any
 * failure leaves the result null and sets errorCode to ERR_UNKNOWN. onResult and onError forward
 * to the listener, and cleanUp drops both references.
 */
package com.lornetor.sxfw.business.network.functions;

import android.util.Log;

import com.lornetor.sxfw.business.network.Server;
import com.lornetor.sxfw.business.network.listener.IGetServerAppListener;
import com.lornetor.sxfw.business.network.requests.ServerAppPackageRequest;
import com.lornetor.sxfw.business.network.utils.EnvelopeCreator;
import com.lornetor.sxfw.business.network.utils.ParameterGenerator;
import com.lornetor.sxfw.business.utils.json.simple.JSONObject;
import com.lornetor.sxfw.model.app.ServerAppPkg;

public class GetServerAppPkg extends FunctionTask {

	private static final String TAG = "GetServerAppPkg";
	private IGetServerAppListener listener = null;
	private ServerAppPackageRequest serverRequest = null;
	
	public GetServerAppPkg(ServerAppPackageRequest serverRequest, IGetServerAppListener listener) {
		super();
		this.serverRequest = serverRequest;
		this.listener = listener;
	}
		
	@Override
	protected Object serverRequest() {
		
		Object result = null;
		
		// A null request skips the network entirely and is reported as ERR_UNKNOWN.
		if (serverRequest != null) {
			ParameterGenerator parameters = new ParameterGenerator();
	   		parameters.addParameter(serverRequest);	
			String envelope = EnvelopeCreator.createSecureFunctionEnvelope(Server.FNC_GET_SERVER_APP, parameters);
			String serverResult = send(envelope);
			Log.d(TAG, "===> Srv-Result: " + serverResult);
			if(resultObjectStringIsValid(serverResult)) {
				result = parseResult(serverResult);
				// Parse failures are reported with the same unknown code, not a separate one.
				if (result == null) {
					errorCode = IGetServerAppListener.ERR_UNKNOWN;
				}
			} else {
				errorCode = IGetServerAppListener.ERR_UNKNOWN;
			}
		} else {
			errorCode = IGetServerAppListener.ERR_UNKNOWN;
		}

		return result;
	}

	@SuppressWarnings("rawtypes")
	private ServerAppPkg parseResult(String result) {
		ServerAppPkg pkg = null;
		
		try {
			JSONObject result_object = JSONObject.getInstance(result);	
			pkg = new ServerAppPkg();
			pkg.buildWithJson(result_object);
		
		} catch (Exception e) {
			e.printStackTrace();
			// This reset is needed because pkg was already assigned before buildWithJson ran.
			// Without it, a partly filled package would be returned.
			pkg = null;
		}		
		return pkg;
	}

	@Override
	protected void onResult(Object result) {
		// A null or differently typed result is not forwarded, so the listener hears nothing in
		// that case.
		if (result instanceof ServerAppPkg) {
			listener.onResult((ServerAppPkg) result);
		}
	}

	@Override
	protected void onError(int errorCode) {
		listener.onError(errorCode);
	}

	@Override
	protected void cleanUp() {
		serverRequest = null;
		listener = null;
	}

}
