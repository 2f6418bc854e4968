package com.brabeza.datepicker;

import java.util.Locale;

import com.brabeza.spv.LocaleManager;

/**
 * The locales the datepicker utilities choose the language, help folder and fonts by: the locale
 * constants of the main program's {@link LocaleManager}.
 */
public class LocaleConstants {

    /** English, the language of the program's own texts. */
    public static final Locale baseLocale = LocaleManager.US;

    /** French, German and Spanish have texts and help of their own. */
    public static final Locale firstHelpLocale = LocaleManager.FRENCH;
    public static final Locale firstHelpLocaleVariant = LocaleManager.FRANCE;
    public static final Locale firstHelpLocaleAltVariant = LocaleManager.CANADA_FRENCH;
    public static final Locale secondHelpLocale = LocaleManager.GERMAN;
    public static final Locale secondHelpLocaleVariant = LocaleManager.GERMANY;
    public static final Locale thirdHelpLocale = LocaleManager.SPANISH;

    /** Japanese, simplified Chinese, traditional Chinese and Korean need fonts of their own. */
    public static final Locale firstFontLocale = LocaleManager.JAPAN;
    public static final Locale firstFontLocaleVariant = LocaleManager.JAPANESE;
    public static final Locale secondFontLocale = LocaleManager.CHINA;
    public static final Locale secondFontLocaleVariant = LocaleManager.CHINESE;
    public static final Locale secondFontLocaleAltVariant = LocaleManager.SIMPLIFIED_CHINESE;
    public static final Locale thirdFontLocale = LocaleManager.TRADITIONAL_CHINESE;
    public static final Locale thirdFontLocaleVariant = LocaleManager.TAIWAN;
    public static final Locale fourthFontLocale = LocaleManager.KOREA;
    public static final Locale fourthFontLocaleVariant = LocaleManager.KOREAN;

    private LocaleConstants() {
    }
}
