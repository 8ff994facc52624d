/*
 * Gives token-secured objects a token string built from their JSON form and tracks when they were
 * last sent, with -1 meaning changed or not yet transmitted.
 */
package com.lornetor.sxfw.model;

/***********************************************************************************
 * 
 * Abstract class for objects which are secured with a token
 * and <b>sendable</b>
 *
 */
public abstract class SecureSendable extends SecureObject implements Sendable {
	
	private static final long serialVersionUID = 1L;
	
	private long serverTimestamp = -1;

	
	public SecureSendable() {
		super();
	}
	
	@Override
	public String getStringRepresentation() {
		return getJson().toString();
	}
	
	@Override
	public long getServerTimestamp() {
		return serverTimestamp;
	}
	
	@Override
	public void successfullyTransmitted() {
		// Stores the local clock, not a time received from the server.
		serverTimestamp = System.currentTimeMillis();
	}
	
	@Override
	public void dataChanged() {
		serverTimestamp = -1;
	}

}
