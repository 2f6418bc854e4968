package com.brabeza;

/**
 * Raised when the application cannot open or save its document.
 * Like SteelJException, whose messages it shares, it keeps the message of a known MPXJ error
 * readable for the user. The other versions of the viewer call this one exception by several
 * names; the names form one chain (SteelJException, SaveException, ExportException,
 * DocumentException, LoadException, AppException, ImportException), so that an exception of a
 * later name is caught under any earlier one.
 */
public class AppException extends LoadException {

	private static final long serialVersionUID = 1L;

	public AppException(Exception throwable) {
		super(throwable);
	}

	/** msg is the message shown; the stack trace is taken from the given exception. */
	public AppException(Exception throwable, String msg) {
		super(throwable, msg);
	}
}
