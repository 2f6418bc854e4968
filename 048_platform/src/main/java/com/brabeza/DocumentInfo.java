package com.brabeza;

import com.brabeza.steelj.SteelJDateFormat;

/**
 * The date format of a document as the platform version's print options read it: the format's
 * number in the list of date formats, its separator, and whether its dates put the month first.
 */
public class DocumentInfo extends DateFormatType {

	/** The format of a project file as the main program reads it. */
	public DocumentInfo(SteelJDateFormat format) {
		super(format);
	}

	/** The number of the format in the list of date formats. */
	public int getDate() {
		return getValue();
	}

	/** The date separator. */
	public String getName() {
		return getDateSeparator();
	}

	/** True when the dates put the month first (else the day). */
	public boolean isNew() {
		return areMonthsFirst();
	}
}
