package com.brabeza;

import com.brabeza.steelj.SteelJDateFormat;

/**
 * The date format of a project file (its format number, date order and separator) under the name
 * the 012 version's options dialog uses: a {@link DateFormatType}.
 */
public class DatePattern extends DateFormatType {

	public DatePattern(SteelJDateFormat format) {
		super(format);
	}
}
