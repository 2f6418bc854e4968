package com.brabeza;

import com.brabeza.steelj.SteelJDateFormat;

/**
 * The date format of an open project under the name the 059 version's options dialog reads it
 * by: the format, which field comes first and the separator (a DateFormatType).
 */
public class DateFormatSetting extends DateFormatType {

	public DateFormatSetting(SteelJDateFormat format) {
		super(format);
	}
}
