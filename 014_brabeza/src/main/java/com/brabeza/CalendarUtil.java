package com.brabeza;

import com.brabeza.steelj.SteelJDateFormat;

/**
 * The date format settings of the open project as the 014 version's options dialog reads them:
 * which format the project uses and whether it shows dates alone or with times.
 */
public class CalendarUtil {

	private final SteelJDateFormat format;

	public CalendarUtil(SteelJDateFormat format) {
		this.format = format;
	}

	/** The number of the project's date format (MPXJ's ProjectDateFormat value), 0 when none. */
	public int getFormatIndex() {
		return (null == format) ? 0 : format.getValue();
	}

	/** The date separator of the project's format. */
	public String getFormatValue() {
		return (null == format || null == format.getDateSeparator()) ? "" : format.getDateSeparator();
	}

	/** Whether the format shows a time of day as well (the second style). */
	public boolean isSecondaryStyle() {
		if (null == format) {
			return false;
		}
		int value = format.getValue();
		return value == SteelJDateFormat.DD_MM_YY_HH_MM.getValue()
				|| value == SteelJDateFormat.DD_MMMMM_YYYY_HH_MM.getValue()
				|| value == SteelJDateFormat.DD_MMM_HH_MM.getValue()
				|| value == SteelJDateFormat.EEE_DD_MM_YY_HH_MM.getValue()
				|| value == SteelJDateFormat.EEE_HH_MM.getValue()
				|| value == SteelJDateFormat.HH_MM.getValue();
	}
}
