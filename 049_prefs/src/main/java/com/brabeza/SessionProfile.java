package com.brabeza;

import com.brabeza.steelj.SteelJException;

/**
 * The open project file as a session profile of the prefs version (049): an {@link AppSettings}
 * (its hidden columns, its date format) with the members those classes call.
 */
public class SessionProfile extends AppSettings {

	/** The date format of the file, or null before a file is loaded. */
	public ProfileData getProfile() {
		return (null == getDateFormat()) ? null : new ProfileData(getDateFormat());
	}

	/** Writes the file as MS Project XML. */
	public void exportTo(String filePath) throws WorkspaceException {
		try {
			writeXML(filePath);
		} catch (SteelJException e) {
			throw new WorkspaceException(e, e.getMessage());
		}
	}
}
