package com.lornetor.sxfw.business.network.functions;

import android.util.Log;

import com.lornetor.sxfw.SXFWSettings;
import com.lornetor.sxfw.business.network.Server;
import com.lornetor.sxfw.business.network.listener.IServerTransactionListener;
import com.lornetor.sxfw.business.network.utils.EnvelopeCreator;
import com.lornetor.sxfw.business.network.utils.ParameterGenerator;
import com.lornetor.sxfw.business.utils.json.simple.JSONObject;
import com.lornetor.sxfw.business.utils.threads.SXAsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * One server function: serverRequest runs in the background and returns the result, or null with
 * errorCode set; then onResult or onError runs on the main thread, and cleanUp after either.
 */
public abstract class FunctionTask extends SXAsyncTask<Void, Void, Object> {

	private static final String TAG = "FunctionTask";

	private static final String FUNCTION_URL_LIVE = "https://www.sxfw.example/sxfw/api/function.php";
	private static final String FUNCTION_URL_TEST = "https://test-server.example/sxfw/api/function.php";

	/** The error handed to onError when serverRequest returns null; -1 is every listener's ERR_UNKNOWN. */
	protected int errorCode = -1;

	protected abstract Object serverRequest();

	protected abstract void onResult(Object result);

	protected abstract void onError(int errorCode);

	protected abstract void cleanUp();

	@Override
	protected Object doInBackground(Void... params) {
		try {
			return serverRequest();
		} catch (RuntimeException e) {
			// A reply that does not hold what the task reads
			e.printStackTrace();
			errorCode = -1;
			return null;
		}
	}

	@Override
	protected void onPostExecute(Object result) {
		if (result != null) {
			onResult(result);
		} else {
			onError(errorCode);
		}
		cleanUp();
	}

	/**
	 * Posts the envelope to the function URL (the test server's in TEST_MODE).
	 * 
	 * @return the server's reply, or null when the server could not be reached
	 */
	protected String send(String envelope) {
		try {
			HttpURLConnection con = (HttpURLConnection) new URL(SXFWSettings.TEST_MODE ? FUNCTION_URL_TEST : FUNCTION_URL_LIVE).openConnection();
			con.setDoOutput(true);
			con.setRequestProperty("Content-Type", "text/plain; charset=UTF-8");
			OutputStream out = con.getOutputStream();
			out.write(envelope.getBytes(StandardCharsets.UTF_8));
			out.close();
			InputStream in = con.getInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;) {
				reply.write(buffer, 0, n);
			}
			in.close();
			return reply.toString("UTF-8");
		} catch (IOException e) {
			Log.w(TAG, "Server not reached: " + e);
			return null;
		}
	}

	/**
	 * The server answers a JSON object, or "-1" when the call failed.
	 */
	protected boolean resultObjectStringIsValid(String result) {
		return result != null && result.startsWith("{");
	}

	/**
	 * Signs and sends one function. A transaction first asks the server for a transaction id and
	 * signs with it; when that fails, errorCode is ERR_TRANSACTION_ID.
	 * 
	 * @return the reply, or null with errorCode set
	 */
	protected JSONObject call(String function, ParameterGenerator parameters, boolean transaction) {
		String envelope;
		if (transaction) {
			JSONObject transactionResult = call(Server.FNC_GET_TRANSACTION_ID, new ParameterGenerator(), false);
			if (transactionResult == null) {
				errorCode = IServerTransactionListener.ERR_TRANSACTION_ID;
				return null;
			}
			envelope = EnvelopeCreator.createSecureFunctionEnvelope(function, parameters,
					transactionResult.getString(EnvelopeCreator.ENV_TRANSACTION_ID));
		} else {
			envelope = EnvelopeCreator.createSecureFunctionEnvelope(function, parameters);
		}
		String serverResult = send(envelope);
		Log.d(TAG, "===> Srv-Result: " + serverResult);
		if (resultObjectStringIsValid(serverResult)) {
			return JSONObject.getInstance(serverResult);
		}
		errorCode = -1;
		return null;
	}
}
