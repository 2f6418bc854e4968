package com.brabeza;

import com.brabeza.steelj.SteelJDateFormat;

/**
 * The date format of a project under the name the schedule viewer gives it: the formats and
 * values of DateFormatType.
 */
public class DateSetting extends DateFormatType {

	/** The format DD_MM_YY, month first, with "/", until a project gives its own. */
	public DateSetting() {
	}

	/** The format of a project file as the main program reads it. */
	public DateSetting(SteelJDateFormat format) {
		super(format);
	}
}
