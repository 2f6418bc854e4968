package com.brabeza;

/**
 * The date format of a project under the name DateFormatStyle: the formats and values of DateFormatType.
 */
public class DateFormatStyle extends DateFormatType {

	/** The format DD_MM_YY, month first, with "/", until a project gives its own. */
	public DateFormatStyle() {
	}
}
