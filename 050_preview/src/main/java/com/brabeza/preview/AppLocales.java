package com.brabeza.preview;

import java.util.Locale;

import com.brabeza.spv.LocaleManager;

/**
 * The locales the preview version chooses the language, help folder and fonts by (those of the
 * main program's {@link LocaleManager}).
 */
public class AppLocales {

    /** The language the program starts in when the language file names no other. */
    public static final Locale BASE_LOCALE = LocaleManager.US;

    /** Languages with help of their own: French, German, Spanish. */
    public static final Locale FIRST_HELP_LOCALE = LocaleManager.FRENCH;
    public static final Locale FIRST_HELP_LOCALE_VARIANT = LocaleManager.FRANCE;
    public static final Locale FIRST_HELP_LOCALE_ALTERNATE = LocaleManager.CANADA_FRENCH;
    public static final Locale SECOND_HELP_LOCALE = LocaleManager.GERMAN;
    public static final Locale SECOND_HELP_LOCALE_VARIANT = LocaleManager.GERMANY;
    public static final Locale THIRD_HELP_LOCALE = LocaleManager.SPANISH;

    /** Locales that need fonts of their own: Japanese, Chinese, Traditional Chinese, Korean. */
    public static final Locale FIRST_FONT_LOCALE = LocaleManager.JAPAN;
    public static final Locale FIRST_FONT_LOCALE_VARIANT = LocaleManager.JAPANESE;
    public static final Locale SECOND_FONT_LOCALE = LocaleManager.CHINA;
    public static final Locale SECOND_FONT_LOCALE_VARIANT = LocaleManager.CHINESE;
    public static final Locale SECOND_FONT_LOCALE_ALTERNATE = LocaleManager.SIMPLIFIED_CHINESE;
    public static final Locale THIRD_FONT_LOCALE = LocaleManager.TRADITIONAL_CHINESE;
    public static final Locale THIRD_FONT_LOCALE_VARIANT = LocaleManager.TAIWAN;
    public static final Locale FOURTH_FONT_LOCALE = LocaleManager.KOREA;
    public static final Locale FOURTH_FONT_LOCALE_VARIANT = LocaleManager.KOREAN;

    private AppLocales() {
    }
}
