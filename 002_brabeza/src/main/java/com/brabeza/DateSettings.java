package com.brabeza;

import com.brabeza.steelj.SteelJDateFormat;

/**
 * The date format of a project under the name DateSettings: the formats and values of DateFormatType.
 */
public class DateSettings extends DateFormatType {

	/** The format DD_MM_YY, month first, with "/", until a project gives its own. */
	public DateSettings() {
	}

	/**
	 * A project's format: its ProjectDateFormat value, whether its dates put the month first (else
	 * the day) and its date separator.
	 */
	public DateSettings(int value, boolean monthFirst, String dateSeparator) {
		super(value, monthFirst, dateSeparator);
	}

	/** The format of a project file as the main program reads it. */
	public DateSettings(SteelJDateFormat format) {
		super(format);
	}
}
