package com.brabeza;

import com.brabeza.steelj.SteelJDateFormat;

/**
 * The date format of a project under the name LocaleDateInfo (045 gui version): the formats and
 * values of DateFormatType (its format, date order and separator).
 */
public class LocaleDateInfo extends DateFormatType {

	/** The format of a project file as the main program reads it. */
	public LocaleDateInfo(SteelJDateFormat format) {
		super(format);
	}
}
