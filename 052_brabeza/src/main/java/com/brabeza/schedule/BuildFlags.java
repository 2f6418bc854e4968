package com.brabeza.schedule;

/**
 * A setting kept in the settings store under its name, its value read once when it is made
 * (as the main program's prf.Preference); the base of the int and id-list settings. It also
 * holds the opaque flags the settings, platform and options classes test (0 unless set).
 */
public class BuildFlags {

	public static int mode = 0;
	public static int state = 0;
	public static int flag = 0;
	public static int buildFlag = 0;
	public static int guard = 0;

	private final KeyValueStore store;
	private final String name;
	private final String defaultValue;
	private String value;

	protected BuildFlags(KeyValueStore store, String name, String defaultValue) {
		this.store = store;
		this.name = name;
		this.defaultValue = defaultValue;
		this.value = store.lookup(name, defaultValue);
	}

	public String getName() {
		return name;
	}

	protected String getStringDefaultValue() {
		return defaultValue;
	}

	protected String getStringValue() {
		return value;
	}

	/** Keeps the new value and writes it to the store. */
	protected void setStringValue(String newValue) {
		value = newValue;
		store.save(name, value, defaultValue);
	}
}
