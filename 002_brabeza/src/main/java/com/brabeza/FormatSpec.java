package com.brabeza;

import com.brabeza.steelj.SteelJDateFormat;

/**
 * The date format of a project under the name FormatSpec: a DateFormatSettings (the formats and
 * values of DateFormatType).
 */
public class FormatSpec extends DateFormatSettings {

	/** The format of a project file as the main program reads it. */
	public FormatSpec(SteelJDateFormat format) {
		super(format);
	}
}
