package com.brabeza;

import com.brabeza.steelj.SteelJDateFormat;

/**
 * The date format of the open project as the date selection version's options dialog reads it:
 * the {@link ProfileInfo} of the project under that dialog's names.
 */
public class DateInfo extends ProfileInfo {

	public DateInfo(SteelJDateFormat format) {
		super(format);
	}

	/** True when dates put the month first. */
	public boolean isLongFormat() {
		return isFlagOff();
	}

	/** The project's date format, as an index of the date-format list. */
	public int getFormatIndex() {
		return getDateIndex();
	}

	/** The date separator. */
	public String getTimeZone() {
		return getFormat();
	}
}
