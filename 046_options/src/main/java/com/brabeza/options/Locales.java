package com.brabeza.options;

import java.util.Locale;

import com.brabeza.spv.LocaleManager;

/**
 * The locales the options version chooses the language, help folder and fonts by (those of the
 * main program's {@link LocaleManager}).
 */
public class Locales {

    /** The language the program starts in when the language file names no other. */
    public static final Locale BASE_UI_LOCALE = LocaleManager.US;

    /** Languages with a help folder of their own: French, German, Spanish. */
    public static final Locale FIRST_UI_LOCALE = LocaleManager.FRENCH;
    public static final Locale FIRST_UI_LOCALE_VARIANT = LocaleManager.FRANCE;
    public static final Locale FIRST_UI_LOCALE_EXTRA = LocaleManager.CANADA_FRENCH;
    public static final Locale SECOND_UI_LOCALE = LocaleManager.GERMAN;
    public static final Locale SECOND_UI_LOCALE_VARIANT = LocaleManager.GERMANY;
    public static final Locale THIRD_UI_LOCALE = LocaleManager.SPANISH;

    /** Locales whose scripts need fonts of their own: Japanese, Chinese, Traditional Chinese, Korean. */
    public static final Locale FIRST_SCRIPT_LOCALE = LocaleManager.JAPAN;
    public static final Locale FIRST_SCRIPT_LOCALE_VARIANT = LocaleManager.JAPANESE;
    public static final Locale SECOND_SCRIPT_LOCALE = LocaleManager.CHINA;
    public static final Locale SECOND_SCRIPT_LOCALE_VARIANT = LocaleManager.CHINESE;
    public static final Locale SECOND_SCRIPT_LOCALE_EXTRA = LocaleManager.SIMPLIFIED_CHINESE;
    public static final Locale THIRD_SCRIPT_LOCALE = LocaleManager.TRADITIONAL_CHINESE;
    public static final Locale THIRD_SCRIPT_LOCALE_VARIANT = LocaleManager.TAIWAN;
    public static final Locale FOURTH_SCRIPT_LOCALE = LocaleManager.KOREA;
    public static final Locale FOURTH_SCRIPT_LOCALE_VARIANT = LocaleManager.KOREAN;

    private Locales() {
    }
}
