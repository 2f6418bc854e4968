package com.brabeza.datepicker;

import java.util.Locale;

import com.brabeza.spv.LocaleManager;

/**
 * The locales the datepicker utilities choose the language, help folder and fonts by: the locale
 * constants of the main program's {@link LocaleManager}.
 */
public class Locales {

    /** French, German and Spanish have texts and help of their own. */
    public static final Locale firstUiLocale = LocaleManager.FRENCH;
    public static final Locale firstUiLocaleAlt = LocaleManager.FRANCE;
    public static final Locale firstUiLocaleRegion = LocaleManager.CANADA_FRENCH;
    public static final Locale secondUiLocale = LocaleManager.GERMAN;
    public static final Locale secondUiLocaleAlt = LocaleManager.GERMANY;
    public static final Locale thirdUiLocale = LocaleManager.SPANISH;

    /** Japanese, simplified Chinese, traditional Chinese and Korean need fonts of their own. */
    public static final Locale firstFontLocale = LocaleManager.JAPAN;
    public static final Locale firstFontLocaleAlt = LocaleManager.JAPANESE;
    public static final Locale secondFontLocale = LocaleManager.CHINA;
    public static final Locale secondFontLocaleAlt = LocaleManager.CHINESE;
    public static final Locale secondFontLocaleRegion = LocaleManager.SIMPLIFIED_CHINESE;
    public static final Locale thirdFontLocale = LocaleManager.TRADITIONAL_CHINESE;
    public static final Locale thirdFontLocaleAlt = LocaleManager.TAIWAN;
    public static final Locale fourthFontLocale = LocaleManager.KOREA;
    public static final Locale fourthFontLocaleAlt = LocaleManager.KOREAN;

    private Locales() {
    }
}
