package com.brabeza.ui;

import java.util.Locale;

import com.brabeza.spv.LocaleManager;

/**
 * The locales the 006 version compares with (help folders, start language, fonts, the bundle's
 * encoding): the main program's LocaleManager constants under the names it uses.
 */
public class LocaleConfig {

    /** French, German and Spanish have help folders of their own. */
    public static final Locale firstLanguage = LocaleManager.FRENCH;
    public static final Locale firstLanguageVariant = LocaleManager.FRANCE;
    public static final Locale firstLanguageOtherVariant = LocaleManager.CANADA_FRENCH;
    public static final Locale secondLanguage = LocaleManager.GERMAN;
    public static final Locale secondLanguageVariant = LocaleManager.GERMANY;
    public static final Locale thirdLanguage = LocaleManager.SPANISH;

    /** Japanese, simplified Chinese, traditional Chinese and Korean need fonts of their own. */
    public static final Locale firstScript = LocaleManager.JAPAN;
    public static final Locale firstScriptVariant = LocaleManager.JAPANESE;
    public static final Locale secondScript = LocaleManager.CHINA;
    public static final Locale secondScriptVariant = LocaleManager.CHINESE;
    public static final Locale secondScriptOtherVariant = LocaleManager.SIMPLIFIED_CHINESE;
    public static final Locale thirdScript = LocaleManager.TRADITIONAL_CHINESE;
    public static final Locale thirdScriptVariant = LocaleManager.TAIWAN;
    public static final Locale fourthScript = LocaleManager.KOREA;
    public static final Locale fourthScriptVariant = LocaleManager.KOREAN;

    /** The bundle locale whose texts are re-read in another encoding. */
    public static final Locale reencodedLocale = LocaleManager.SPANISH;

    private LocaleConfig() {
    }
}
