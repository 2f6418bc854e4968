package com.brabeza.schedule;

/**
 * The viewer's settings under the name the options dialog and the chart scale read them by:
 * those of {@link SettingsRegistry}.
 */
public class Settings3 extends SettingsRegistry {

	private Settings3() {
	}
}
