package com.brabeza;

import com.brabeza.steelj.SteelJDateFormat;

/**
 * The date format of the open project as the app version's settings dialog reads it: the
 * {@link DateSettings} of the project under that dialog's names.
 */
public class ProfileInfo extends DateSettings {

	public ProfileInfo(SteelJDateFormat format) {
		super(format);
	}

	/** True when dates put the month first. */
	public boolean isFlagOff() {
		return areMonthsFirst();
	}

	/** The project's date format, as an index of the date-format list. */
	public int getDateIndex() {
		return getValue();
	}

	/** The date separator. */
	public String getFormat() {
		return getDateSeparator();
	}
}
