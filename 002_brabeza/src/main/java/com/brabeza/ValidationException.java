package com.brabeza;

/**
 * Raised when a project cannot be written (the 055 and 056 versions' name).
 * It continues the chain of the exception's names (SteelJException, SaveException, ...,
 * ImportException), so that it is caught under any earlier one.
 */
public class ValidationException extends ImportException {

	private static final long serialVersionUID = 1L;

	public ValidationException(Exception throwable) {
		super(throwable);
	}

	/** msg is the message shown; the stack trace is taken from the given exception. */
	public ValidationException(Exception throwable, String msg) {
		super(throwable, msg);
	}
}
