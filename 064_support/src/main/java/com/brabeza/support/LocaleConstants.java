package com.brabeza.support;

import java.util.Locale;

import com.brabeza.spv.LocaleManager;

/**
 * The locales the support version chooses the language, help folder and fonts by: the main
 * program's {@link LocaleManager} constants under the names AppSupport uses.
 */
public class LocaleConstants {

    /** The locale chosen when the stored language names English. */
    public static final Locale additionalLocale = LocaleManager.US;

    /** Languages with texts and help of their own: French (three), German (two), Spanish. */
    public static final Locale primaryLocale = LocaleManager.FRENCH;
    public static final Locale primaryVariantLocale = LocaleManager.FRANCE;
    public static final Locale primaryRegionalLocale = LocaleManager.CANADA_FRENCH;
    public static final Locale secondaryLocale = LocaleManager.GERMAN;
    public static final Locale secondaryVariantLocale = LocaleManager.GERMANY;
    public static final Locale tertiaryLocale = LocaleManager.SPANISH;

    /** Japanese, simplified Chinese, traditional Chinese and Korean need fonts of their own. */
    public static final Locale firstFontLocale = LocaleManager.JAPAN;
    public static final Locale firstFontVariantLocale = LocaleManager.JAPANESE;
    public static final Locale secondFontLocale = LocaleManager.CHINA;
    public static final Locale secondFontVariantLocale = LocaleManager.CHINESE;
    public static final Locale secondFontRegionalLocale = LocaleManager.SIMPLIFIED_CHINESE;
    public static final Locale thirdFontLocale = LocaleManager.TRADITIONAL_CHINESE;
    public static final Locale thirdFontVariantLocale = LocaleManager.TAIWAN;
    public static final Locale fourthFontLocale = LocaleManager.KOREA;
    public static final Locale fourthFontVariantLocale = LocaleManager.KOREAN;

    private LocaleConstants() {
    }
}
