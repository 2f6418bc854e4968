package com.brabeza.app;

import java.util.Locale;

import com.brabeza.spv.LocaleManager;

/**
 * The locales the app version chooses its language, help folder and fonts by: the locale constants
 * of the main program's {@link LocaleManager}.
 */
public class Locales {

    /** French, German and Spanish have texts and help of their own. */
    public static final Locale primaryDefault = LocaleManager.FRENCH;
    public static final Locale primary = LocaleManager.FRANCE;
    public static final Locale primaryAlternative = LocaleManager.CANADA_FRENCH;
    public static final Locale secondaryDefault = LocaleManager.GERMAN;
    public static final Locale secondary = LocaleManager.GERMANY;
    public static final Locale tertiary = LocaleManager.SPANISH;

    /** Japanese, simplified Chinese, traditional Chinese and Korean need fonts of their own. */
    public static final Locale firstFontGroup = LocaleManager.JAPAN;
    public static final Locale firstFontGroupAlternative = LocaleManager.JAPANESE;
    public static final Locale secondFontGroup = LocaleManager.CHINA;
    public static final Locale secondFontGroupAlternative = LocaleManager.CHINESE;
    public static final Locale secondFontGroupRegional = LocaleManager.SIMPLIFIED_CHINESE;
    public static final Locale thirdFontGroup = LocaleManager.TRADITIONAL_CHINESE;
    public static final Locale thirdFontGroupAlternative = LocaleManager.TAIWAN;
    public static final Locale fourthFontGroup = LocaleManager.KOREA;
    public static final Locale fourthFontGroupAlternative = LocaleManager.KOREAN;

    private Locales() {
    }
}
