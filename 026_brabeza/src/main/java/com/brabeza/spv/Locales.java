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

    /** The same locales under the names of the 008 version's utilities and localizer. */
    public static Locale FIRST_PACK_MAIN = LocaleManager.FRANCE;
    public static Locale FIRST_PACK_BASE = LocaleManager.FRENCH;
    public static Locale FIRST_PACK_ALT = LocaleManager.CANADA_FRENCH;
    public static Locale SECOND_PACK_MAIN = LocaleManager.GERMANY;
    public static Locale SECOND_PACK_ALT = LocaleManager.GERMAN;
    public static Locale THIRD_PACK = LocaleManager.SPANISH;
    public static Locale CONFIGURED_DEFAULT = LocaleManager.US;
    public static Locale FONT_SET_ONE_MAIN = LocaleManager.JAPAN;
    public static Locale FONT_SET_ONE_ALT = LocaleManager.JAPANESE;
    public static Locale FONT_SET_TWO_MAIN = LocaleManager.CHINA;
    public static Locale FONT_SET_TWO_ALT = LocaleManager.CHINESE;
    public static Locale FONT_SET_TWO_EXTRA = LocaleManager.SIMPLIFIED_CHINESE;
    public static Locale FONT_SET_THREE_MAIN = LocaleManager.TRADITIONAL_CHINESE;
    public static Locale FONT_SET_THREE_ALT = LocaleManager.TAIWAN;
    public static Locale FONT_SET_FOUR_MAIN = LocaleManager.KOREA;
    public static Locale FONT_SET_FOUR_ALT = LocaleManager.KOREAN;
    /** The bundle locale of the English texts. */
    public static Locale DEFAULT = LocaleManager.ENGLISH;
    /** The bundle locale whose texts are re-read with another encoding. */
    public static Locale RECODED = LocaleManager.SPANISH;

    /** The same locales under the names of the 016 version's Access. */

    public static Locale PRIMARY_LOCALE_ALT = LocaleManager.FRANCE;
    public static Locale PRIMARY_LOCALE = LocaleManager.FRENCH;
    public static Locale PRIMARY_LOCALE_REGIONAL = LocaleManager.CANADA_FRENCH;
    public static Locale SECONDARY_LOCALE = LocaleManager.GERMAN;
    public static Locale SECONDARY_LOCALE_ALT = LocaleManager.GERMANY;
    public static Locale TERTIARY_LOCALE = LocaleManager.SPANISH;
    public static Locale FIRST_SCRIPT_LOCALE = LocaleManager.JAPAN;
    public static Locale FIRST_SCRIPT_LOCALE_ALT = LocaleManager.JAPANESE;
    public static Locale SECOND_SCRIPT_LOCALE = LocaleManager.CHINA;
    public static Locale SECOND_SCRIPT_LOCALE_ALT = LocaleManager.CHINESE;
    public static Locale SECOND_SCRIPT_LOCALE_REGIONAL = LocaleManager.SIMPLIFIED_CHINESE;
    public static Locale THIRD_SCRIPT_LOCALE = LocaleManager.TRADITIONAL_CHINESE;
    public static Locale THIRD_SCRIPT_LOCALE_ALT = LocaleManager.TAIWAN;
    public static Locale FOURTH_SCRIPT_LOCALE = LocaleManager.KOREA;
    public static Locale FOURTH_SCRIPT_LOCALE_ALT = LocaleManager.KOREAN;

    /** The same locales under the names of the 019 version's OsCheck. */
    public static Locale FIRST_LOCALE_MAIN = LocaleManager.FRENCH;
    public static Locale FIRST_LOCALE_ALT = LocaleManager.FRANCE;
    public static Locale FIRST_LOCALE_OTHER = LocaleManager.CANADA_FRENCH;
    public static Locale SECOND_LOCALE_MAIN = LocaleManager.GERMAN;
    public static Locale SECOND_LOCALE_ALT = LocaleManager.GERMANY;
    public static Locale THIRD_LOCALE_MAIN = LocaleManager.SPANISH;
    public static Locale FONT_GROUP_ONE_MAIN = LocaleManager.JAPAN;
    public static Locale FONT_GROUP_ONE_ALT = LocaleManager.JAPANESE;
    public static Locale FONT_GROUP_TWO_MAIN = LocaleManager.CHINA;
    public static Locale FONT_GROUP_TWO_ALT = LocaleManager.CHINESE;
    public static Locale FONT_GROUP_TWO_OTHER = LocaleManager.SIMPLIFIED_CHINESE;
    public static Locale FONT_GROUP_THREE_MAIN = LocaleManager.TRADITIONAL_CHINESE;
    public static Locale FONT_GROUP_THREE_ALT = LocaleManager.TAIWAN;
    public static Locale FONT_GROUP_FOUR_MAIN = LocaleManager.KOREA;
    public static Locale FONT_GROUP_FOUR_ALT = LocaleManager.KOREAN;

    /** The same locales under the names of the 010 version's DialogUtils. */
    public static Locale ENGLISH = LocaleManager.ENGLISH;
    public static Locale FRENCH = LocaleManager.FRENCH;
    public static Locale FRANCE = LocaleManager.FRANCE;
    public static Locale GERMAN = LocaleManager.GERMAN;
    public static Locale GERMANY = LocaleManager.GERMANY;
    public static Locale AUSTRIA = new Locale("de", "AT");
    public static Locale SPANISH = LocaleManager.SPANISH;
    public static Locale JAPAN = LocaleManager.JAPAN;
    public static Locale JAPANESE = LocaleManager.JAPANESE;
    public static Locale CHINA = LocaleManager.CHINA;
    public static Locale SIMPLIFIED_CHINESE = LocaleManager.SIMPLIFIED_CHINESE;
    public static Locale TRADITIONAL_CHINESE = LocaleManager.TRADITIONAL_CHINESE;
    public static Locale TAIWAN = LocaleManager.TAIWAN;
    public static Locale HONG_KONG = new Locale("zh", "HK");
    public static Locale KOREA = LocaleManager.KOREA;
    public static Locale KOREAN = LocaleManager.KOREAN;
}
