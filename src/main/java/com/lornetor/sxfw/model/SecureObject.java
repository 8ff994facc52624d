package com.lornetor.sxfw.model;

import com.lornetor.sxfw.SXFWSettings;
import com.lornetor.sxfw.business.utils.SXUtils;
import com.lornetor.sxfw.model.exceptions.SXSecureException;

import java.io.Serializable;

/***********************************************************************************
 * 
 * Abstract class for objects which are secured with a token
 *
 */
public abstract class SecureObject implements Serializable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Profile id, refreshed from SXFWSettings on construction and again before every token
	 * computation.
	 */
	private String uid;
	private String token;

	
	public SecureObject() {
		initVariables();
	}

	/**
	 * Defaults to the fully qualified class name; subclasses may override it.
	 */
	public String getObjectName() {
		return getClass().getName();
	}

	/***********************************************************************************
	 * 
	 * Generates the token for the object
	 * 
	 * @param userId The unique user id
	 * @param userSecret The unique user secret
	 * @param serverSecret The unique server secret
	 * @return The generated token
	 * 
	 */
	private String generateToken(String userId, String userSecret, String serverSecret) {
		// Refreshing here makes getUid() after setToken or isValid report the profile current at
		// that call.
		initVariables();
		return SXUtils.generateToken(getStringRepresentation(), userId, userSecret, serverSecret);
	}

	/***********************************************************************************
	 * 
	 * Calculates the token of the object
	 * and compares it with the provided token
	 * 
	 * @param userId The unique user id
	 * @param userSecret The unique user secret
	 * @param serverSecret The unique server secret
	 * @return Returns <b>true</b> when the token equals the calculated token
	 * @throws SXSecureException Exception if the token is not valid
	 * 
	 */
	public boolean isValid(String userId, String userSecret, String serverSecret) {
		// A missing token fails like a mismatch; this never returns false, it throws
		// SXSecureException instead.
		if(token == null || !token.equals(generateToken(userId, userSecret, serverSecret))) {
			System.err.println("Token mismatch");
			System.err.println("Token-String: " + getStringRepresentation());
			throw new SXSecureException();
		}
		return true;
	}

	/***********************************************************************************
	 * 
	 * Calculates the token of the object
	 * 
	 * @param userId The unique user id
	 * @param userSecret The unique user secret
	 * @param serverSecret The unique server secret
	 * 
	 */
	public void setToken(String userId, String userSecret, String serverSecret) {
		// The token covers getStringRepresentation() as it is now; any later change to the
		// represented data makes isValid throw until this is called again.
		token = generateToken(userId, userSecret, serverSecret);
	}
	
	/***********************************************************************************
	 * 
	 * Accessor for the saved token
	 * NOTE: This could be null or NOT valid. For checking the token please
	 * use @see #isValid(String, String, String)
	 * 
	 * @return The saved token
	 * 
	 */
	public String getToken() {
		return token;
	}
	
	private void initVariables() {
		// Fallback id used only while no profile is set; a non-null PROFILE always wins.
		uid = SXFWSettings.PROFILE_ID_FOR_LOAD;
		if(SXFWSettings.PROFILE != null) {
			uid = SXFWSettings.PROFILE.getUid();
		}
	}

	public String getUid()
	{
		return uid;
	}
	
	/***********************************************************************************
	 * 
	 * Returns the String which represents the object
	 * This is needed for the token generation
	 * 
	 * @return the String which represents the object
	 * 
	 */
	public abstract String getStringRepresentation();

}
