package com.brabeza;

import com.brabeza.steelj.SteelJDateFormat;

/**
 * The date format of a project under the name DateFormatKey: the formats and values of DateFormatType.
 */
public class DateFormatKey extends DateFormatType {

	/** The format of a project file as the main program reads it. */
	public DateFormatKey(SteelJDateFormat format) {
		super(format);
	}
}
