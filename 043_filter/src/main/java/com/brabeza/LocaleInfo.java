package com.brabeza;

import com.brabeza.steelj.SteelJDateFormat;
import com.brabeza.steelj.SteelJDateOrder;

/**
 * The date settings of the open project (its steelj.SteelJDateFormat): the order of day and
 * month, the index of its date format and its date separator.
 */
public class LocaleInfo {

	private final SteelJDateFormat format;

	/** format: the project's date format; null when no project is open (then DD_MM_YY). */
	public LocaleInfo(SteelJDateFormat format) {
		this.format = (null == format) ? SteelJDateFormat.DD_MM_YY : format;
	}

	/** True when the project writes the month before the day. */
	public boolean isDateOptionB() {
		return SteelJDateOrder.MDY == format.getFormatFirst();
	}

	/** The index of the project's date format. */
	public int dateFormatIndex() {
		return format.getValue();
	}

	/** The project's date separator. */
	public String dateSelection() {
		return format.getDateSeparator();
	}
}
