package com.brabeza;

import com.brabeza.steelj.SteelJDateFormat;

/**
 * The date format of a session profile as the prefs version's options dialog reads it: a
 * {@link DocumentInfo} (the format's number, its separator and its order) under the names that
 * dialog calls.
 */
public class ProfileData extends DocumentInfo {

	/** The format of a project file as the main program reads it. */
	public ProfileData(SteelJDateFormat format) {
		super(format);
	}

	/** True when the dates put the month first (else the day). */
	public boolean isHidden() {
		return areMonthsFirst();
	}

	/** The date separator. */
	public String getFormat() {
		return getDateSeparator();
	}
}
