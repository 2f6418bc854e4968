package com.brabeza.schedule;

/**
 * One named value of the XML settings file.
 */
public class Setting {

	private final String name;
	private String value;

	public Setting(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
