package com.brabeza;

import com.brabeza.steelj.SteelJDateFormat;

/**
 * The date format of a project under the name DateStyle: the formats and values of DateFormatType.
 */
public class DateStyle extends DateFormatType {

	/** The format of a project file as the main program reads it. */
	public DateStyle(SteelJDateFormat format) {
		super(format);
	}
}
