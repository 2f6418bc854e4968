/*
 * Holds a project date format as an integer value, together with the order of day, month and year
 * and the separator between them. The static constants give one shared instance per MPXJ
 * ProjectDateFormat value, plus YYYY_MM_DD, whose value is one more than DD_MM_YYYY's. getInstance
 * clamps an incoming value to the range from DD_MM_YY_HH_MM up to YYYY_MM_DD and returns a fresh
 * object. The caller then sets the order and separator on that object.
 */
package com.brabeza.steelj;

import net.sf.mpxj.ProjectDateFormat;

/**
 * Date format of a project. The values are those of MPXJ's ProjectDateFormat, plus YYYY_MM_DD.
 * The constants name the formats; getInstance gives a copy that also carries the project's date
 * order and separator.
 */
public class SteelJDateFormat {

	/**
	 * Its value is the lower bound that getInstance checks against, so a value below it is
	 * replaced.
	 */
	public static final SteelJDateFormat DD_MM_YY_HH_MM = new SteelJDateFormat(ProjectDateFormat.DD_MM_YY_HH_MM.getValue());
	public static final SteelJDateFormat DD_MM_YY = new SteelJDateFormat(ProjectDateFormat.DD_MM_YY.getValue());
	public static final SteelJDateFormat DD_MMMMM_YYYY_HH_MM = new SteelJDateFormat(ProjectDateFormat.DD_MMMMM_YYYY_HH_MM.getValue());
	public static final SteelJDateFormat DD_MMMMM_YYYY = new SteelJDateFormat(ProjectDateFormat.DD_MMMMM_YYYY.getValue());
	public static final SteelJDateFormat DD_MMM_HH_MM = new SteelJDateFormat(ProjectDateFormat.DD_MMM_HH_MM.getValue());
	public static final SteelJDateFormat DD_MMM_YY = new SteelJDateFormat(ProjectDateFormat.DD_MMM_YY.getValue());
	public static final SteelJDateFormat DD_MMMMM = new SteelJDateFormat(ProjectDateFormat.DD_MMMMM.getValue());
	public static final SteelJDateFormat DD_MMM = new SteelJDateFormat(ProjectDateFormat.DD_MMM.getValue());
	public static final SteelJDateFormat EEE_DD_MM_YY_HH_MM = new SteelJDateFormat(ProjectDateFormat.EEE_DD_MM_YY_HH_MM.getValue());
	public static final SteelJDateFormat EEE_DD_MM_YY = new SteelJDateFormat(ProjectDateFormat.EEE_DD_MM_YY.getValue());
	public static final SteelJDateFormat EEE_DD_MMM_YY = new SteelJDateFormat(ProjectDateFormat.EEE_DD_MMM_YY.getValue());
	public static final SteelJDateFormat EEE_HH_MM = new SteelJDateFormat(ProjectDateFormat.EEE_HH_MM.getValue());
	public static final SteelJDateFormat DD_MM = new SteelJDateFormat(ProjectDateFormat.DD_MM.getValue());
	public static final SteelJDateFormat DD = new SteelJDateFormat(ProjectDateFormat.DD.getValue());
	public static final SteelJDateFormat HH_MM = new SteelJDateFormat(ProjectDateFormat.HH_MM.getValue());
	public static final SteelJDateFormat EEE_DD_MMM = new SteelJDateFormat(ProjectDateFormat.EEE_DD_MMM.getValue());
	public static final SteelJDateFormat EEE_DD_MM = new SteelJDateFormat(ProjectDateFormat.EEE_DD_MM.getValue());
	public static final SteelJDateFormat EEE_DD = new SteelJDateFormat(ProjectDateFormat.EEE_DD.getValue());
	public static final SteelJDateFormat DD_WWW = new SteelJDateFormat(ProjectDateFormat.DD_WWW.getValue());
	public static final SteelJDateFormat DD_WWW_YY_HH_MM = new SteelJDateFormat(ProjectDateFormat.DD_WWW_YY_HH_MM.getValue());
	/**
	 * YYYY_MM_DD is computed from this constant's MPXJ value, not from this field.
	 */
	public static final SteelJDateFormat DD_MM_YYYY = new SteelJDateFormat(ProjectDateFormat.DD_MM_YYYY.getValue());
	/** Not an MPXJ format; it follows the last MPXJ value. */
	public static final SteelJDateFormat YYYY_MM_DD = new SteelJDateFormat(ProjectDateFormat.DD_MM_YYYY.getValue() + 1);

	/**
	 * Holds either an MPXJ ProjectDateFormat value or, for YYYY_MM_DD only, DD_MM_YYYY's value
	 * plus one.
	 */
	private int value;
	/**
	 * Month-day-year is used until setFormatFirst is called, including on every shared constant.
	 */
	private SteelJDateOrder formatFirst = SteelJDateOrder.MDY;
	private String dateSeparator = "/";

	/**
	 * Being private, this constructor limits new objects to the constants and getInstance.
	 */
	private SteelJDateFormat(int value) {
		this.value = value;
	}

	/**
	 * Returns a new format with the given value, so that its order and separator can be set
	 * without changing the constants. An unknown value gives DD_MM_YY.
	 */
	public static SteelJDateFormat getInstance(int value) {
		// For example, YYYY_MM_DD.value is kept, but YYYY_MM_DD.value + 1 lies above the upper
		// bound and becomes DD_MM_YY.value.
		if (value < DD_MM_YY_HH_MM.value || value > YYYY_MM_DD.value) {
			value = DD_MM_YY.value;
		}
		// Each call builds a new object, so its order starts at MDY and its separator at "/" from
		// the field initialisers.
		return new SteelJDateFormat(value);
	}

	public int getValue() {
		return value;
	}

	public SteelJDateOrder getFormatFirst() {
		return formatFirst;
	}

	/**
	 * Null is stored as given, with no check.
	 */
	public void setFormatFirst(SteelJDateOrder formatFirst) {
		this.formatFirst = formatFirst;
	}

	public String getDateSeparator() {
		return dateSeparator;
	}

	/**
	 * Any string, empty or null included, is stored as given.
	 */
	public void setDateSeparator(String dateSeparator) {
		this.dateSeparator = dateSeparator;
	}
}
