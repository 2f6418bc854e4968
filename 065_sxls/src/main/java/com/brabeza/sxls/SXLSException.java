package com.brabeza.sxls;

/**
 * Raised when a spreadsheet cannot be opened or one of its cells holds an invalid value. The
 * message names the problem for the user; the original exception is kept as the cause.
 */
public class SXLSException extends Exception {

	private static final long serialVersionUID = 1L;

	public SXLSException (Exception e, String message) {
		super(message, e);
	}
}
