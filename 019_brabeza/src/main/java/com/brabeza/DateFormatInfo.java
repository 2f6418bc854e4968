package com.brabeza;

import com.brabeza.steelj.SteelJDateFormat;

/**
 * The date format a project file brings, as the date format dialog of the annotationui version
 * reads it: its format value, whether the month comes first and its separator ({@link DateSettings}).
 */
public class DateFormatInfo extends DateSettings {

	public DateFormatInfo(SteelJDateFormat format) {
		super(format);
	}
}
