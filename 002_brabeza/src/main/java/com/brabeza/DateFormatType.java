package com.brabeza;

import net.sf.mpxj.ProjectDateFormat;

import com.brabeza.steelj.SteelJDateFormat;

/**
 * Date format of a project as the other versions of the viewer name it, like the main program's
 * SteelJDateFormat: the constants name the formats by MPXJ's ProjectDateFormat values, plus
 * YYYY_MM_DD; an instance also carries the project's date order and separator. The classes of
 * the other names (DateSettings, DateStyle ...) extend it.
 */
public class DateFormatType {

	public static final DateFormatType DD_MM_YY_HH_MM = new DateFormatType(ProjectDateFormat.DD_MM_YY_HH_MM.getValue());
	public static final DateFormatType DD_MM_YY = new DateFormatType(ProjectDateFormat.DD_MM_YY.getValue());
	public static final DateFormatType DD_MMMMM_YYYY_HH_MM = new DateFormatType(ProjectDateFormat.DD_MMMMM_YYYY_HH_MM.getValue());
	public static final DateFormatType DD_MMMMM_YYYY = new DateFormatType(ProjectDateFormat.DD_MMMMM_YYYY.getValue());
	public static final DateFormatType DD_MMM_HH_MM = new DateFormatType(ProjectDateFormat.DD_MMM_HH_MM.getValue());
	public static final DateFormatType DD_MMM_YY = new DateFormatType(ProjectDateFormat.DD_MMM_YY.getValue());
	public static final DateFormatType DD_MMMMM = new DateFormatType(ProjectDateFormat.DD_MMMMM.getValue());
	public static final DateFormatType DD_MMM = new DateFormatType(ProjectDateFormat.DD_MMM.getValue());
	public static final DateFormatType EEE_DD_MM_YY_HH_MM = new DateFormatType(ProjectDateFormat.EEE_DD_MM_YY_HH_MM.getValue());
	public static final DateFormatType EEE_DD_MM_YY = new DateFormatType(ProjectDateFormat.EEE_DD_MM_YY.getValue());
	public static final DateFormatType EEE_DD_MMM_YY = new DateFormatType(ProjectDateFormat.EEE_DD_MMM_YY.getValue());
	public static final DateFormatType EEE_HH_MM = new DateFormatType(ProjectDateFormat.EEE_HH_MM.getValue());
	public static final DateFormatType DD_MM = new DateFormatType(ProjectDateFormat.DD_MM.getValue());
	public static final DateFormatType DD = new DateFormatType(ProjectDateFormat.DD.getValue());
	public static final DateFormatType HH_MM = new DateFormatType(ProjectDateFormat.HH_MM.getValue());
	public static final DateFormatType EEE_DD_MMM = new DateFormatType(ProjectDateFormat.EEE_DD_MMM.getValue());
	public static final DateFormatType EEE_DD_MM = new DateFormatType(ProjectDateFormat.EEE_DD_MM.getValue());
	public static final DateFormatType EEE_DD = new DateFormatType(ProjectDateFormat.EEE_DD.getValue());
	public static final DateFormatType DD_MM_YYYY = new DateFormatType(ProjectDateFormat.DD_MM_YYYY.getValue());
	/** Not an MPXJ format; it follows the last MPXJ value. */
	public static final DateFormatType YYYY_MM_DD = new DateFormatType(ProjectDateFormat.DD_MM_YYYY.getValue() + 1);

	private int value;
	private DateOrder formatFirst = DateOrder.MDY;
	private String dateSeparator = "/";

	protected DateFormatType(int value) {
		this.value = value;
	}

	/** The format DD_MM_YY, month first, with "/", until a project gives its own. */
	protected DateFormatType() {
		this(DD_MM_YY.value);
	}

	/**
	 * A project's format: its ProjectDateFormat value, whether its dates put the month first (else
	 * the day) and its date separator.
	 */
	protected DateFormatType(int value, boolean monthFirst, String dateSeparator) {
		this(value);
		this.formatFirst = monthFirst ? DateOrder.MDY : DateOrder.DMY;
		this.dateSeparator = dateSeparator;
	}

	/** The format of a project file as the main program reads it. */
	public DateFormatType(SteelJDateFormat format) {
		this(format.getValue());
		this.formatFirst = DateOrder.valueOf(format.getFormatFirst().name());
		this.dateSeparator = format.getDateSeparator();
	}

	public int getValue() {
		return value;
	}

	public DateOrder getFormatFirst() {
		return formatFirst;
	}

	public String getDateSeparator() {
		return dateSeparator;
	}

	/** True when the dates put the month first. */
	public boolean areMonthsFirst() {
		return DateOrder.MDY == formatFirst;
	}
}
