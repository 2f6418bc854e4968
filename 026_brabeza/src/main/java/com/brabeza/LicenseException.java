package com.brabeza;

import com.brabeza.steelj.SteelJException;

/**
 * Failure to open, read or write a project file, as the 026 version's main window reports it:
 * a steelj.SteelJException carrying the message of the failure.
 */
public class LicenseException extends SteelJException {

	public LicenseException(String message) {
		super(new Exception(message));
	}

	/** The failure of the file model under this type. */
	public LicenseException(SteelJException cause) {
		super(new Exception(cause.getMessage()));
	}
}
