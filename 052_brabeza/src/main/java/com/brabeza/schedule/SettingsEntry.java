package com.brabeza.schedule;

/**
 * One key and value of the old settings file.
 */
public class SettingsEntry {

	private final String key;
	private final String value;

	public SettingsEntry(String key, String value) {
		this.key = key;
		this.value = value;
	}
}
