package com.brabeza;

/**
 * The project file open in the entry version's window as its environment and export options read
 * it: a {@link Preferences} that also gives its date format as {@link LicenseData}.
 */
public class AppState extends Preferences {

	/** The font the views of every file are drawn with. */
	public static void setFontName(String fontName) {
		setDefaultFontName(fontName);
	}

	/** The project's date format, order and separator, or null when it has none. */
	public LicenseData getLicenseData() {
		return null == getDateFormat() ? null : new LicenseData(getDateFormat());
	}
}
