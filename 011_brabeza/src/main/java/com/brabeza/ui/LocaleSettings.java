package com.brabeza.ui;

import java.util.Locale;

import com.brabeza.spv.LocaleManager;

/**
 * The locales the ui classes compare with (help folders, fonts, the bundle's encoding): the main
 * program's {@link LocaleManager} constants under the names these classes use.
 */
public class LocaleSettings {

    /** French, German and Spanish have help folders of their own. */
    public static Locale primaryLocale = LocaleManager.FRANCE;
    public static Locale primaryAltLocale = LocaleManager.FRENCH;
    public static Locale primaryExtraLocale = LocaleManager.CANADA_FRENCH;
    public static Locale secondaryLocale = LocaleManager.GERMAN;
    public static Locale secondaryAltLocale = LocaleManager.GERMANY;
    public static Locale tertiaryLocale = LocaleManager.SPANISH;

    /** The locale chosen when the language file names English. */
    public static Locale optionalLocale = LocaleManager.US;

    /** Japanese, simplified Chinese, traditional Chinese and Korean need fonts of their own. */
    public static Locale firstFontLocale = LocaleManager.JAPAN;
    public static Locale firstFontAltLocale = LocaleManager.JAPANESE;
    public static Locale secondFontLocale = LocaleManager.CHINA;
    public static Locale secondFontAltLocale = LocaleManager.CHINESE;
    public static Locale secondFontExtraLocale = LocaleManager.SIMPLIFIED_CHINESE;
    public static Locale thirdFontLocale = LocaleManager.TRADITIONAL_CHINESE;
    public static Locale thirdFontAltLocale = LocaleManager.TAIWAN;
    public static Locale fourthFontLocale = LocaleManager.KOREA;
    public static Locale fourthFontAltLocale = LocaleManager.KOREAN;

    /** The bundle locale of the default (English) texts. */
    public static Locale defaultLocale = LocaleManager.ENGLISH;

    /** The bundle locale whose texts are re-read as UTF-8. */
    public static Locale recodedLocale = LocaleManager.SPANISH;

    private LocaleSettings() {
    }
}
