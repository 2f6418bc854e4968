/*
 * Holds public static Locale fields in three groups: help folders, font sets and supported
 * languages. Most fields are aliases of LocaleManager constants, and a few regional locales are
 * built here from language and country codes.
 */
package com.brabeza.spv;

import java.util.Locale;

/**
 * The locales the spv-package classes of the other versions compare with (help folders, fonts,
 * supported languages): {@link LocaleManager} constants under the names these classes use, and the
 * regional locales their names give.
 */
public class LocaleIds {

    /** French, German and Spanish help folders. */
    public static Locale HELP_SET_ONE = LocaleManager.FRENCH;
    /**
     * Locale.equals compares language, country and variant, so a locale that carries a country
     * does not equal a language-only one; the _ALT and _EXTRA entries give each group its regional
     * forms.
     */
    public static Locale HELP_SET_ONE_ALT = LocaleManager.FRANCE;
    public static Locale HELP_SET_ONE_EXTRA = LocaleManager.CANADA_FRENCH;
    public static Locale HELP_SET_TWO = LocaleManager.GERMAN;
    public static Locale HELP_SET_TWO_ALT = LocaleManager.GERMANY;
    public static Locale HELP_SET_THREE = LocaleManager.SPANISH;
    public static Locale EXTRA_LOCALE = LocaleManager.US;

    public static Locale FONT_SET_ONE = LocaleManager.JAPAN;
    public static Locale FONT_SET_ONE_ALT = LocaleManager.JAPANESE;
    public static Locale FONT_SET_TWO = LocaleManager.CHINA;
    public static Locale FONT_SET_TWO_ALT = LocaleManager.CHINESE;
    public static Locale FONT_SET_TWO_EXTRA = LocaleManager.SIMPLIFIED_CHINESE;
    public static Locale FONT_SET_THREE = LocaleManager.TRADITIONAL_CHINESE;
    public static Locale FONT_SET_THREE_ALT = LocaleManager.TAIWAN;
    public static Locale FONT_SET_FOUR = LocaleManager.KOREA;
    public static Locale FONT_SET_FOUR_ALT = LocaleManager.KOREAN;

    public static Locale ENGLISH = LocaleManager.ENGLISH;
    public static Locale FRENCH = LocaleManager.FRENCH;
    public static Locale FRENCH_CA = LocaleManager.CANADA_FRENCH;
    public static Locale GERMAN = LocaleManager.GERMAN;
    /**
     * These regional locales are made here from a language and a country code rather than taken
     * from LocaleManager.
     */
    public static Locale GERMAN_AT = new Locale("de", "AT");
    public static Locale GERMAN_CH = new Locale("de", "CH");
    public static Locale SPANISH = LocaleManager.SPANISH;
    public static Locale SPANISH_MX = new Locale("es", "MX");
    public static Locale ITALIAN = LocaleManager.ITALIAN;
    public static Locale ITALIAN_CH = new Locale("it", "CH");
    public static Locale CHINESE = LocaleManager.CHINESE;
    public static Locale CHINESE_SIMPLIFIED = LocaleManager.SIMPLIFIED_CHINESE;
    public static Locale CHINESE_HONG_KONG = new Locale("zh", "HK");
    public static Locale KOREAN = LocaleManager.KOREAN;
    public static Locale KOREAN_KR = LocaleManager.KOREA;

    /**
     * Every member is static, so the private constructor stops any instance from being made
     * outside the class.
     */
    private LocaleIds() {
    }
}
