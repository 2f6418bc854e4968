package com.brabeza.entry;

import java.util.Locale;

import com.brabeza.spv.LocaleManager;

/**
 * The locales the entry utilities choose the language, help folder and fonts by: the locale
 * constants of the main program's {@link LocaleManager}.
 */
public class LocaleCodes {

    /** English, the language of the program's own texts. */
    public static final Locale LOCALE_DEFAULT = LocaleManager.US;

    /** French, German and Spanish have texts and help of their own. */
    public static final Locale LOCALE_ONE = LocaleManager.FRENCH;
    public static final Locale LOCALE_TWO = LocaleManager.FRANCE;
    public static final Locale LOCALE_THREE = LocaleManager.CANADA_FRENCH;
    public static final Locale LOCALE_FOUR = LocaleManager.GERMAN;
    public static final Locale LOCALE_FIVE = LocaleManager.GERMANY;
    public static final Locale LOCALE_SIX = LocaleManager.SPANISH;

    /** Japanese, simplified Chinese, traditional Chinese and Korean need fonts of their own. */
    public static final Locale LOCALE_SEVEN = LocaleManager.JAPAN;
    public static final Locale LOCALE_EIGHT = LocaleManager.JAPANESE;
    public static final Locale LOCALE_NINE = LocaleManager.CHINA;
    public static final Locale LOCALE_TEN = LocaleManager.CHINESE;
    public static final Locale LOCALE_ELEVEN = LocaleManager.SIMPLIFIED_CHINESE;
    public static final Locale LOCALE_TWELVE = LocaleManager.TRADITIONAL_CHINESE;
    public static final Locale LOCALE_THIRTEEN = LocaleManager.TAIWAN;
    public static final Locale LOCALE_FOURTEEN = LocaleManager.KOREA;
    public static final Locale LOCALE_FIFTEEN = LocaleManager.KOREAN;

    private LocaleCodes() {
    }
}
