package com.brabeza;

import com.brabeza.steelj.SteelJDateFormat;

/**
 * The date format of a project under the name DateConfig: the formats and values of DateFormatType.
 */
public class DateConfig extends DateFormatType {

	/** The format of a project file as the main program reads it. */
	public DateConfig(SteelJDateFormat format) {
		super(format);
	}
}
