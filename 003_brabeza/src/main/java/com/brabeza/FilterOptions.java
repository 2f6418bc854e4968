package com.brabeza;

import com.brabeza.steelj.SteelJDateFormat;

/**
 * The date format of a project file as the 003 version's options dialog reads it: a
 * {@link DateConfig} (format, day/month order and separator).
 */
public class FilterOptions extends DateConfig {

	public FilterOptions(SteelJDateFormat format) {
		super(format);
	}
}
