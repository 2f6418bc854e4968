package com.brabeza;

import com.brabeza.steelj.SteelJDateFormat;

/**
 * The date format of an open project under the name the 056 version's settings dialog reads it
 * by: the format, which field comes first and the separator (a DateFormatType).
 */
public class ProjectEntry extends DateFormatType {

	public ProjectEntry(SteelJDateFormat format) {
		super(format);
	}
}
