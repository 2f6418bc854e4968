package com.brabeza.entry;

import java.util.Locale;

import com.brabeza.spv.LocaleManager;

/**
 * The locales the entry environment chooses the language, help folder and fonts by: the locale
 * constants of the main program's {@link LocaleManager}.
 */
public class Locales {

    /** French, German and Spanish have texts and help of their own. */
    public static final Locale FIRST_LANGUAGE = LocaleManager.FRENCH;
    public static final Locale FIRST_LANGUAGE_DEFAULT = LocaleManager.FRANCE;
    public static final Locale FIRST_LANGUAGE_REGION = LocaleManager.CANADA_FRENCH;
    public static final Locale SECOND_LANGUAGE = LocaleManager.GERMAN;
    public static final Locale SECOND_LANGUAGE_REGION = LocaleManager.GERMANY;
    public static final Locale THIRD_LANGUAGE = LocaleManager.SPANISH;

    /** Japanese, simplified Chinese, traditional Chinese and Korean need fonts of their own. */
    public static final Locale FIRST_FONT_LANGUAGE = LocaleManager.JAPAN;
    public static final Locale FIRST_FONT_LANGUAGE_REGION = LocaleManager.JAPANESE;
    public static final Locale SECOND_FONT_LANGUAGE = LocaleManager.CHINA;
    public static final Locale SECOND_FONT_LANGUAGE_REGION = LocaleManager.CHINESE;
    public static final Locale SECOND_FONT_LANGUAGE_ALT = LocaleManager.SIMPLIFIED_CHINESE;
    public static final Locale THIRD_FONT_LANGUAGE = LocaleManager.TRADITIONAL_CHINESE;
    public static final Locale THIRD_FONT_LANGUAGE_REGION = LocaleManager.TAIWAN;
    public static final Locale FOURTH_FONT_LANGUAGE = LocaleManager.KOREA;
    public static final Locale FOURTH_FONT_LANGUAGE_REGION = LocaleManager.KOREAN;

    private Locales() {
    }
}
