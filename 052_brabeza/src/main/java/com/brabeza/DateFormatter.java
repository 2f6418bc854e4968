package com.brabeza;

import net.sf.mpxj.ProjectDateFormat;

/**
 * The date format of a project: MPXJ's ProjectDateFormat value, the order of day and month and
 * the date separator (steelj.SteelJDateFormat under this version's name).
 */
public class DateFormatter {

	public static final DateFormatter DD_MM_YY = new DateFormatter(ProjectDateFormat.DD_MM_YY.getValue());

	private final int value;
	private boolean monthsFirst = true;
	private String dateSeparator = "/";

	private DateFormatter(int value) {
		this.value = value;
	}

	/**
	 * A new format with the given ProjectDateFormat value, whose order and separator can be set;
	 * an unknown value gives DD_MM_YY.
	 */
	public static DateFormatter getInstance(int value) {
		for (ProjectDateFormat format : ProjectDateFormat.values()) {
			if (format.getValue() == value) {
				return new DateFormatter(value);
			}
		}
		return new DateFormatter(DD_MM_YY.value);
	}

	public int getValue() {
		return value;
	}

	public boolean isMonthsFirst() {
		return monthsFirst;
	}

	public void setMonthsFirst(boolean monthsFirst) {
		this.monthsFirst = monthsFirst;
	}

	public String getDateSeparator() {
		return dateSeparator;
	}

	public void setDateSeparator(String dateSeparator) {
		this.dateSeparator = dateSeparator;
	}
}
