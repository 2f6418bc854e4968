package com.brabeza.schedule;

import java.util.Locale;

import com.brabeza.spv.LocaleManager;

/**
 * The locales the schedule viewer chooses its language, help folder and fonts by: the locale
 * constants of the main program's {@link LocaleManager}.
 */
public class Locales {

	/** Languages with a help folder of their own: French, German, Spanish. */
	public static final Locale FIRST_FOLDER_LOCALE = LocaleManager.FRENCH;
	public static final Locale FIRST_FOLDER_VARIANT = LocaleManager.FRANCE;
	public static final Locale FIRST_FOLDER_ALTERNATE = LocaleManager.CANADA_FRENCH;
	public static final Locale SECOND_FOLDER_LOCALE = LocaleManager.GERMAN;
	public static final Locale SECOND_FOLDER_VARIANT = LocaleManager.GERMANY;
	public static final Locale THIRD_FOLDER_LOCALE = LocaleManager.SPANISH;

	/** The locale of the English language setting. */
	public static final Locale EXTRA_LOCALE = LocaleManager.US;

	/** The texts of this locale's bundle are re-read as UTF-8. */
	public static final Locale reencodedLocale = LocaleManager.SPANISH;

	/** The locale of the base bundle. */
	public static final Locale defaultLocale = LocaleManager.ENGLISH;

	/** Locales that need fonts of their own: Japanese, simplified and traditional Chinese, Korean. */
	public static final Locale FIRST_FONT_LOCALE = LocaleManager.JAPAN;
	public static final Locale FIRST_FONT_VARIANT = LocaleManager.JAPANESE;
	public static final Locale SECOND_FONT_LOCALE = LocaleManager.CHINA;
	public static final Locale SECOND_FONT_VARIANT = LocaleManager.CHINESE;
	public static final Locale SECOND_FONT_ALTERNATE = LocaleManager.SIMPLIFIED_CHINESE;
	public static final Locale THIRD_FONT_LOCALE = LocaleManager.TRADITIONAL_CHINESE;
	public static final Locale THIRD_FONT_VARIANT = LocaleManager.TAIWAN;
	public static final Locale FOURTH_FONT_LOCALE = LocaleManager.KOREA;
	public static final Locale FOURTH_FONT_VARIANT = LocaleManager.KOREAN;
}
