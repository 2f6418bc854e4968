package com.brabeza;

import com.brabeza.steelj.SteelJException;

/**
 * Raised when a project document cannot be opened, saved or written.
 * Like SteelJException, whose messages it shares, it keeps the message of a known MPXJ error
 * readable for the user. The other versions of the viewer call this one exception by several
 * names; the names form one chain (SteelJException, SaveException, ExportException,
 * DocumentException, LoadException, AppException, ImportException), so that an exception of a
 * later name is caught under any earlier one.
 */
public class SaveException extends SteelJException {

	private static final long serialVersionUID = 1L;

	public SaveException(Exception throwable) {
		super(throwable);
	}

	/** msg is the message shown; the stack trace is taken from the given exception. */
	public SaveException(Exception throwable, String msg) {
		super(throwable, msg);
	}
}
