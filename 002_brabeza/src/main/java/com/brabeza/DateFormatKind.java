package com.brabeza;

import com.brabeza.steelj.SteelJDateFormat;

/**
 * The date format of a project under the name DateFormatKind: the formats and values of DateFormatType.
 */
public class DateFormatKind extends DateFormatType {

	/** The format of a project file as the main program reads it. */
	public DateFormatKind(SteelJDateFormat format) {
		super(format);
	}
}
