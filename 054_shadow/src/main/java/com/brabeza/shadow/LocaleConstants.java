package com.brabeza.shadow;

import java.util.Locale;

import com.brabeza.spv.LocaleManager;

/**
 * The locales the shadow version chooses the language, help folder and fonts by: the main
 * program's {@link LocaleManager} constants under the names its classes use.
 */
public class LocaleConstants {

    /** The locale chosen when the stored language names English. */
    public static final Locale defaultLanguage = LocaleManager.US;

    /** Languages with texts and help of their own: French (three), German (two), Spanish. */
    public static final Locale firstLanguage = LocaleManager.FRENCH;
    public static final Locale firstLanguageVariant = LocaleManager.FRANCE;
    public static final Locale firstLanguageRegion = LocaleManager.CANADA_FRENCH;
    public static final Locale secondLanguage = LocaleManager.GERMAN;
    public static final Locale secondLanguageVariant = LocaleManager.GERMANY;
    public static final Locale thirdLanguage = LocaleManager.SPANISH;

    /** Japanese, simplified Chinese, traditional Chinese and Korean need fonts of their own. */
    public static final Locale firstFontLanguage = LocaleManager.JAPAN;
    public static final Locale firstFontLanguageVariant = LocaleManager.JAPANESE;
    public static final Locale secondFontLanguage = LocaleManager.CHINA;
    public static final Locale secondFontLanguageVariant = LocaleManager.CHINESE;
    public static final Locale secondFontLanguageRegion = LocaleManager.SIMPLIFIED_CHINESE;
    public static final Locale thirdFontLanguage = LocaleManager.TRADITIONAL_CHINESE;
    public static final Locale thirdFontLanguageVariant = LocaleManager.TAIWAN;
    public static final Locale fourthFontLanguage = LocaleManager.KOREA;
    public static final Locale fourthFontLanguageVariant = LocaleManager.KOREAN;

    /** The locale whose texts are read again in the bundle's encoding. */
    public static final Locale reencodedLocale = LocaleManager.SPANISH;

    private LocaleConstants() {
    }
}
