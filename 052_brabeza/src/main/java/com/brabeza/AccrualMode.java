package com.brabeza;

import java.util.Locale;

import net.sf.mpxj.mpx.LocaleData;

/**
 * How costs accrue (a resource's "Accrue At", a task's "Fixed Cost Accrual"), with the values of
 * MPXJ's AccrueType, named in the locale of the project (steelj.SteelJAccrueType under this
 * version's name).
 */
public class AccrualMode {

	public static final AccrualMode START = new AccrualMode(1, null);
	public static final AccrualMode END = new AccrualMode(2, null);
	public static final AccrualMode PRORATED = new AccrualMode(3, null);

	private final int value;
	private final Locale locale;

	private AccrualMode(int value, Locale locale) {
		this.value = value;
		this.locale = locale;
	}

	/** A mode named in English. */
	protected AccrualMode(int value) {
		this(value, null);
	}

	/** The mode of the given AccrueType value; unknown values give PRORATED, MS Project's default. */
	public static AccrualMode forValue(int value, Locale locale) {
		return new AccrualMode((value == START.value || value == END.value) ? value : PRORATED.value, locale);
	}

	public static AccrualMode fromValue(int value, Locale locale) {
		return forValue(value, locale);
	}

	public int getValue() {
		return value;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof AccrualMode && ((AccrualMode) other).value == value;
	}

	@Override
	public int hashCode() {
		return value;
	}

	/** The name MPX files give the mode in the project's locale (English if it has none). */
	@Override
	public String toString() {
		String[] names = LocaleData.getStringArray((null == locale) ? Locale.ENGLISH : locale, LocaleData.ACCRUE_TYPES);
		return (null != names && value >= 1 && value <= names.length) ? names[value - 1] : Integer.toString(value);
	}
}
