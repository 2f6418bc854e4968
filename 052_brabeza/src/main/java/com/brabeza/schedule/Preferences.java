package com.brabeza.schedule;

/**
 * The viewer's settings under the name the main window reads them by: those of
 * {@link SettingsRegistry}.
 */
public class Preferences extends SettingsRegistry {

	private Preferences() {
	}
}
