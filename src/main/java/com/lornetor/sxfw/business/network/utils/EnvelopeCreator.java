package com.lornetor.sxfw.business.network.utils;

import com.lornetor.sxfw.SXFWSettings;
import com.lornetor.sxfw.business.utils.SXUtils;
import com.lornetor.sxfw.business.utils.json.simple.JSONObject;

/**
 * This class has some static methods to create an Envelope (with different params).
 * The Envelope is a JSONObject for the Server communication.
 * This Helper-Class does the handling with the Server keys.
 * 
 * Example:
 * 
 * ParameterGenerator params = new ParameterGenerator();
 * 	params.addParameter(sendable);
 * 		    
 * String functionEnv = EnvelopeCreator.createSecureFunctionEnvelope(functionName, params);
 */
public class EnvelopeCreator {
	
	/** ENV_FUNCTION */
	public static final String ENV_FUNCTION = "fnc";
	/** ENV_DATA */
	public static final String ENV_DATA = "fnc_parameters";
	/** ENV_USER_ID */
	public static final String ENV_USER_ID = "uid";
	/** ENV_PACKAGE */
	public static final String ENV_PACKAGE = "pkg";
	/** ENV_TRANSACTION_ID */
	public static final String ENV_TRANSACTION_ID = "trans";
	
	/** TRANSACTION_DEFAULT_ID */
	public static final String TRANSACTION_DEFAULT_ID = "-1";
	
	
	/**
	 * this creates a secure function, it has to have a function name, the parameter generator
	 * of the function and a transactionId 
	 * 
	 * the envelope will automatically create a secure token,
	 * for this token the static secret and the user specific userId and the userSecret from the
	 * SXFWSettings are used
	 * 
	 * Use this method when you have a transactionId, otherwise {@link #createSecureFunctionEnvelope(String, ParameterGenerator)} is ok
	 * 
	 * @param functionName the name of the function
	 * @param params parameters in a {@link ParameterGenerator}
	 * @param transactionId the transactionId
	 * @return the String envelope of the function, "token;json"
	 */
	public static String createSecureFunctionEnvelope (String functionName, ParameterGenerator params, String transactionId) {
		// The token is computed over functionString, and that same string is sent after the ";".
		// Both must come from this one toJSONString call, because serializing the object a second
		// time is not guaranteed to give identical text.
		JSONObject functionEnv = createFunctionEnvelope(functionName, params.getParameterObject(), transactionId);
		String functionString = functionEnv.toJSONString();
		// The uid here and the uid put into the envelope are both read from SXFWSettings.PROFILE
		// at call time. A profile change between the two reads would make them differ.
		String token = SXUtils.generateToken(functionString, SXFWSettings.PROFILE.getUid(), SXFWSettings.PROFILE.getUserSecret(), SXFWSettings.STATIC_SECRET);
		return token+";"+functionString; 
	}
	
	/**
	 * this creates a secure function, it has to have a function name and the parameter generator
	 * of the function, the transactionId is {@link #TRANSACTION_DEFAULT_ID}
	 * 
	 * the envelope will automatically create a secure token,
	 * for this token the static secret and the user specific userId and the userSecret from the
	 * SXFWSettings are used
	 * 
	 * @param functionName the name of the function
	 * @param params parameters in a {@link ParameterGenerator}
	 * @return the String envelope of the function, "token;json"
	 */
	public static String createSecureFunctionEnvelope (String functionName, ParameterGenerator params) {
		// These are the same steps as the three-argument version, with the transaction id fixed to
		// "-1". Keep both versions in step when changing the token or the separator.
		JSONObject functionEnv = createFunctionEnvelope(functionName, params.getParameterObject(), TRANSACTION_DEFAULT_ID);
		String functionString = functionEnv.toJSONString();
		String token = SXUtils.generateToken(functionString, SXFWSettings.PROFILE.getUid(), SXFWSettings.PROFILE.getUserSecret(), SXFWSettings.STATIC_SECRET);
		return token+";"+functionString; 
	}
	
	
	/**
	 * creates the function envelope as single JSONObject,
	 * the rest of the envelope like userId and package is set automatically
	 * 
	 * @param functionName the name of the function
	 * @param params parameters as {@link JSONObject}
	 * @param transactionId the transactionId
	 * @return a {@link JSONObject} with the set values of this envelope
	 */
	public static JSONObject createFunctionEnvelope(String functionName, JSONObject params, String transactionId) {
		// Builds only the unsigned JSON; the "token;json" form comes from
		// createSecureFunctionEnvelope. The keys are the ENV_* constants, so renaming one changes
		// what is sent.
		JSONObject functionEnv = new JSONObject();
		
		functionEnv.put(ENV_DATA, params);
		functionEnv.put(ENV_FUNCTION, functionName);
		functionEnv.put(ENV_USER_ID, SXFWSettings.PROFILE.getUid());
		functionEnv.put(ENV_PACKAGE, SXFWSettings.APP.getAppPackage());
		functionEnv.put(ENV_TRANSACTION_ID, transactionId);
		
		return functionEnv;
	}
}
