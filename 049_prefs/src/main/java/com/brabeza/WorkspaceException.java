package com.brabeza;

/**
 * Raised when a session profile cannot be written. The last name of the chain of the viewer's
 * file exceptions (see {@link LoadException}), so it is caught under any earlier one.
 */
public class WorkspaceException extends ImportException {

	private static final long serialVersionUID = 1L;

	/** msg is the message shown; the stack trace is taken from the given exception. */
	public WorkspaceException(Exception throwable, String msg) {
		super(throwable, msg);
	}
}
