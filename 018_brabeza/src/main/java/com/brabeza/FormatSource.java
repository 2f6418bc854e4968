package com.brabeza;

import com.brabeza.steelj.SteelJDateFormat;

/**
 * The date format of the open project file (its format number, date order and separator) under
 * the name the datefmt version's options dialog uses: a {@link DateFormatType}.
 */
public class FormatSource extends DateFormatType {

	public FormatSource(SteelJDateFormat format) {
		super(format);
	}
}
