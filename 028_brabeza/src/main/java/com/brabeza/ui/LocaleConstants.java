package com.brabeza.ui;

import java.util.Locale;

import com.brabeza.spv.LocaleManager;

/**
 * The locales the ui classes compare with (help folders, fonts, the bundle's encoding): the main
 * program's {@link LocaleManager} constants under the names these classes use.
 */
public class LocaleConstants {

    /** The locale chosen when the language file names English. */
    public static Locale BASE_LANGUAGE = LocaleManager.US;

    /** French, German and Spanish have help folders of their own. */
    public static Locale FIRST_LANGUAGE = LocaleManager.FRENCH;
    public static Locale FIRST_LANGUAGE_REGION = LocaleManager.FRANCE;
    public static Locale FIRST_LANGUAGE_ALT_REGION = LocaleManager.CANADA_FRENCH;
    public static Locale SECOND_LANGUAGE = LocaleManager.GERMAN;
    public static Locale SECOND_LANGUAGE_REGION = LocaleManager.GERMANY;
    public static Locale THIRD_LANGUAGE = LocaleManager.SPANISH;

    /** Japanese, simplified Chinese, traditional Chinese and Korean need fonts of their own. */
    public static Locale FIRST_SCRIPT = LocaleManager.JAPAN;
    public static Locale FIRST_SCRIPT_REGION = LocaleManager.JAPANESE;
    public static Locale SECOND_SCRIPT = LocaleManager.CHINA;
    public static Locale SECOND_SCRIPT_REGION = LocaleManager.CHINESE;
    public static Locale SECOND_SCRIPT_ALT_REGION = LocaleManager.SIMPLIFIED_CHINESE;
    public static Locale THIRD_SCRIPT = LocaleManager.TRADITIONAL_CHINESE;
    public static Locale THIRD_SCRIPT_REGION = LocaleManager.TAIWAN;
    public static Locale FOURTH_SCRIPT = LocaleManager.KOREA;
    public static Locale FOURTH_SCRIPT_REGION = LocaleManager.KOREAN;

    /** The bundle locale whose texts are re-read as UTF-8. */
    public static Locale legacyEncodingLocale = LocaleManager.SPANISH;

    private LocaleConstants() {
    }
}
