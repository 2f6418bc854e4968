package com.brabeza;

import com.brabeza.steelj.SteelJDateFormat;

/**
 * The date format of a project under the name LicenseData, as the entry export options read it:
 * its format value, whether its dates put the month first and its date separator.
 */
public class LicenseData extends DateFormatType {

	public LicenseData(SteelJDateFormat format) {
		super(format);
	}

	/** True when the dates put the month first. */
	public boolean isAlternate() {
		return areMonthsFirst();
	}

	public int getFormatIndex() {
		return getValue();
	}

	/** The date separator. */
	public String getSecondary() {
		return getDateSeparator();
	}
}
