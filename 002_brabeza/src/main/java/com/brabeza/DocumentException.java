package com.brabeza;

/**
 * Raised when a project document or one of its linked files cannot be opened or written.
 * Like SteelJException, whose messages it shares, it keeps the message of a known MPXJ error
 * readable for the user. The other versions of the viewer call this one exception by several
 * names; the names form one chain (SteelJException, SaveException, ExportException,
 * DocumentException, LoadException, AppException, ImportException), so that an exception of a
 * later name is caught under any earlier one.
 */
public class DocumentException extends ExportException {

	private static final long serialVersionUID = 1L;

	public DocumentException(Exception throwable) {
		super(throwable);
	}

	/** msg is the message shown; the stack trace is taken from the given exception. */
	public DocumentException(Exception throwable, String msg) {
		super(throwable, msg);
	}
}
