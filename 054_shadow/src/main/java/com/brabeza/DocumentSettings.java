package com.brabeza;

import com.brabeza.steelj.SteelJDateFormat;

/**
 * The date format of a project under the name the shadow version's date formats use: the formats
 * and values of DateFormatType.
 */
public class DocumentSettings extends DateFormatType {

	/** The format of a project file as the main program reads it. */
	public DocumentSettings(SteelJDateFormat format) {
		super(format);
	}
}
