package com.brabeza.spv;

import com.brabeza.steelj.SteelJDuration;
import com.brabeza.steelj.SteelJTimeUnit;

public class BrabezaDuration {
	double						value		= 0.0;
	boolean						bHoliday	= false;
	SteelJTimeUnit		units;
	SteelJDuration		duration	= null;

	public BrabezaDuration(double value, SteelJTimeUnit units) {
		initialize(value, units);
	}

	public BrabezaDuration(SteelJTimeUnit units) {
		initialize(0, units);
	}

	/**
	 * The source duration is kept so toString() can prefer its own text.
	 */
	public BrabezaDuration(SteelJDuration spd) {
		this.duration = spd;

		if (null == spd) {
			initialize(0, SteelJTimeUnit.DAYS); // default to days
		} else {
			initialize(spd.getDuration(), spd.getUnits());
		}
	}

	private void initialize(double value, SteelJTimeUnit units) {
		this.value = value;
		this.units = units;

		// round the value to two decimals before storing
		this.value *= 100;
		this.value = (double) Math.round(this.value);
		this.value = this.value / 100;

	}

	/**
	 * @return Returns the value.
	 */
	public double getValue() {
		return value;
	}

	public String toLocalizedString() {
		String durString = toString();

		// an empty string with a 0 value is shown as zero days
		if (durString.isEmpty() && 0 == value) {
			durString = 0 + SPVStrings.getString("DURATION_ABBREV_DAYS");
		}

		return durString;
	}

	public void setHoliday(boolean bHoliday) {
		this.bHoliday = bHoliday;
	}

	public boolean isHoliday() {
		return bHoliday;
	}

	public String toString() {
		// If the underlying duration provides a string value
		// directly, use it, otherwise continue as usual
		if (null != duration) {
			String durString = duration.getDurationString();
			if (null != durString) {
				return durString;
			}
		}

		if (0 == value) {
			return "";
		}

		String extension = null;
		// Units outside the listed cases get no suffix.
		switch (units) {
		case MINUTES: {
			extension = SPVStrings.getString("DURATION_ABBREV_MINUTES");
			break;
		}
		case HOURS: {
			extension = SPVStrings.getString("DURATION_ABBREV_HOURS");
			break;
		}
		case DAYS: {
			extension = SPVStrings.getString("DURATION_ABBREV_DAYS");
			break;
		}
		case WEEKS: {
			extension = SPVStrings.getString("DURATION_ABBREV_WEEKS");
			break;
		}
		case MONTHS: {
			extension = SPVStrings.getString("DURATION_ABBREV_MONTHS");
			break;
		}
		case YEARS: {
			extension = SPVStrings.getString("DURATION_ABBREV_YEARS");
			break;
		}
		default: {
			extension = "";
			break;
		}
		}

		String valueString = Double.toString(value);

		// Handle the case if the durationString ends with
		// '.0' and remove the decimal portion if it isn't
		// needed
		if (valueString.endsWith(".0")) {
			valueString = valueString.substring(0, valueString.length() - 2);
		}

		return valueString + extension;
	}
}
