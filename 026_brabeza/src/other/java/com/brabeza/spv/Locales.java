package com.brabeza.spv;

import java.util.Locale;

/**
 * The locales the spv-package utilities compare with (help folders, the stored language, fonts):
 * the main program's {@link LocaleManager} constants under the names these use.
 */
public class Locales {

    /** French (France, French, Canadian French) has a help folder of its own. */
    public static Locale FIRST_SUPPORTED = LocaleManager.FRANCE;
    public static Locale SECOND_SUPPORTED = LocaleManager.FRENCH;
    public static Locale THIRD_SUPPORTED = LocaleManager.CANADA_FRENCH;
    /** German has a help folder of its own. */
    public static Locale FOURTH_SUPPORTED = LocaleManager.GERMAN;
    public static Locale FIFTH_SUPPORTED = LocaleManager.GERMANY;
    /** Spanish has a help folder of its own. */
    public static Locale SIXTH_SUPPORTED = LocaleManager.SPANISH;
    /** The locale chosen when the stored language names English. */
    public static Locale EXTRA_CHOICE = LocaleManager.US;

    /** Japanese, simplified Chinese, traditional Chinese and Korean need fonts of their own. */
    public static Locale FIRST_FONT_GROUP_MAIN = LocaleManager.JAPAN;
    public static Locale FIRST_FONT_GROUP_ALT = LocaleManager.JAPANESE;
    public static Locale SECOND_FONT_GROUP_MAIN = LocaleManager.CHINA;
    public static Locale SECOND_FONT_GROUP_ALT = LocaleManager.CHINESE;
    public static Locale SECOND_FONT_GROUP_OTHER = LocaleManager.SIMPLIFIED_CHINESE;
    public static Locale THIRD_FONT_GROUP_MAIN = LocaleManager.TRADITIONAL_CHINESE;
    public static Locale THIRD_FONT_GROUP_ALT = LocaleManager.TAIWAN;
    public static Locale FOURTH_FONT_GROUP_MAIN = LocaleManager.KOREA;
    public static Locale FOURTH_FONT_GROUP_ALT = LocaleManager.KOREAN;
}
