package com.lornetor.sxfw.model.exceptions;

/**
 * Thrown when the token of a {@link com.lornetor.sxfw.model.SecureObject} does not match its data.
 */
public class SXSecureException extends RuntimeException {

	private static final long serialVersionUID = 1L;

}
