package com.brabeza.schedule;

/**
 * One date format of the options: its pattern with the day first, with the month first, and its
 * key (as the main program's prf.DateTimeFormat); year-first dates use yyyy, MM and dd with the
 * separator of the settings.
 */
public class DateFormatEntry {

	private final String daysFirstPattern;
	private final String monthsFirstPattern;
	private final int key;

	public DateFormatEntry(String daysFirstPattern, String monthsFirstPattern, int key) {
		this.daysFirstPattern = daysFirstPattern;
		this.monthsFirstPattern = monthsFirstPattern;
		this.key = key;
	}

	public int getKey() {
		return key;
	}

	/** The pattern for the order of the settings: DAYS, MONTHS or (any other) the year first. */
	public String patternFor(String order) {
		if ("DAYS".equals(order)) {
			return daysFirstPattern;
		} else if ("MONTHS".equals(order)) {
			return monthsFirstPattern;
		}
		String separator = SettingsRegistry.separatorSetting().getText();
		return "yyyy" + separator + "MM" + separator + "dd";
	}

	public String localize(String order) {
		return patternFor(order);
	}
}
