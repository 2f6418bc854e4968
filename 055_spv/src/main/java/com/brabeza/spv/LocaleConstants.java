package com.brabeza.spv;

import java.util.Locale;

/**
 * The locales the 055 version's AppEnvironment compares with (help folders and fonts): the
 * {@link Locales} constants under the names it uses.
 */
public class LocaleConstants extends Locales {

    /** French (French, France, Canadian French) has a help folder of its own. */
    public static Locale FIRST_DOCS_GROUP_LOCALE = LocaleManager.FRENCH;
    public static Locale FIRST_DOCS_GROUP_ALT_LOCALE = LocaleManager.FRANCE;
    public static Locale FIRST_DOCS_GROUP_EXTRA_LOCALE = LocaleManager.CANADA_FRENCH;
    /** German has a help folder of its own. */
    public static Locale SECOND_DOCS_GROUP_LOCALE = LocaleManager.GERMAN;
    public static Locale SECOND_DOCS_GROUP_ALT_LOCALE = LocaleManager.GERMANY;
    /** Spanish has a help folder of its own. */
    public static Locale THIRD_DOCS_GROUP_LOCALE = LocaleManager.SPANISH;

    /** Japanese, simplified Chinese, traditional Chinese and Korean need fonts of their own. */
    public static Locale FIRST_FONT_GROUP_LOCALE = LocaleManager.JAPAN;
    public static Locale FIRST_FONT_GROUP_ALT_LOCALE = LocaleManager.JAPANESE;
    public static Locale SECOND_FONT_GROUP_LOCALE = LocaleManager.CHINA;
    public static Locale SECOND_FONT_GROUP_ALT_LOCALE = LocaleManager.CHINESE;
    public static Locale SECOND_FONT_GROUP_EXTRA_LOCALE = LocaleManager.SIMPLIFIED_CHINESE;
    public static Locale THIRD_FONT_GROUP_LOCALE = LocaleManager.TRADITIONAL_CHINESE;
    public static Locale THIRD_FONT_GROUP_ALT_LOCALE = LocaleManager.TAIWAN;
    public static Locale FOURTH_FONT_GROUP_LOCALE = LocaleManager.KOREA;
    public static Locale FOURTH_FONT_GROUP_ALT_LOCALE = LocaleManager.KOREAN;
}
