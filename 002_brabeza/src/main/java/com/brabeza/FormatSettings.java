package com.brabeza;

import com.brabeza.steelj.SteelJDateFormat;

/**
 * The date format of a project under the name FormatSettings: the formats and values of DateFormatType.
 */
public class FormatSettings extends DateFormatType {

	/** The format of a project file as the main program reads it. */
	public FormatSettings(SteelJDateFormat format) {
		super(format);
	}
}
