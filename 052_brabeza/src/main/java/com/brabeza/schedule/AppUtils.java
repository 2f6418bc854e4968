package com.brabeza.schedule;

import java.awt.Component;
import java.awt.Font;

/**
 * The application helpers (platform, paths, spacers, licence check ...) under the name the
 * main window and the dialogs call them by: those of {@link Settings}.
 */
public class AppUtils extends Settings {

	/** An opaque flag of the start sequence and the task queue; 0 unless set. */
	public static int isLegacy = 0;

	/** Platform set-up before anything is shown: locale, look and feel, scale. */
	public static void init() {
		configureLocale();
	}

	/** 0 on Windows, 1 elsewhere (the main program's SPVUtils.osDetector()). */
	public static int getPlatformType() {
		return com.brabeza.spv.SPVUtils.osDetector();
	}

	/** The licence check with its prompt (see {@link Settings#checkLicense}). */
	public static boolean confirm(final boolean checkTime, final int count,
			final boolean promptRequired) {
		return checkLicense(checkTime, count, promptRequired);
	}

	/** The space between the items of a row. */
	public static Component createSpacer() {
		return horizontalGap();
	}

	public static Font getDefaultFont() {
		return getCurrentFont();
	}

	/** The folder of the help pages, as a URL. */
	public static String getHelpUrl() {
		return getLocaleFolderPath();
	}

	/** Opens the address in the browser; false when no browser took it. */
	public static boolean openUrl(final String url) {
		return isLoadable(url);
	}

	/** Opens a help page in the browser. */
	public static boolean openHelp(final String page) {
		return openUrl(getHelpUrl() + page);
	}

	/** Keeps the window's place and leaves the program. */
	public static void exit() {
		if (BaseFrame.instance != null && BaseFrame.instance.isFileLoaded()) {
			BaseFrame.instance.saveWindowPosition();
		}
		System.exit(0);
	}
}
