package com.brabeza.settings;

import java.util.Locale;

import com.brabeza.spv.LocaleManager;

/**
 * The locales UiScale chooses the language, help folder and fonts by: the main program's
 * {@link LocaleManager} constants under the names UiScale uses.
 */
public class AppLocales {

    /** The locale chosen when the stored language names English. */
    public static final Locale extraLanguage = LocaleManager.US;

    /** Languages with texts and help of their own: French (three), German (two), Spanish. */
    public static final Locale firstLanguage = LocaleManager.FRENCH;
    public static final Locale firstLanguageAlt = LocaleManager.FRANCE;
    public static final Locale firstLanguageRegional = LocaleManager.CANADA_FRENCH;
    public static final Locale secondLanguage = LocaleManager.GERMAN;
    public static final Locale secondLanguageAlt = LocaleManager.GERMANY;
    public static final Locale thirdLanguage = LocaleManager.SPANISH;

    /** Japanese, simplified Chinese, traditional Chinese and Korean need fonts of their own. */
    public static final Locale firstScriptLocale = LocaleManager.JAPAN;
    public static final Locale firstScriptLocaleAlt = LocaleManager.JAPANESE;
    public static final Locale secondScriptLocale = LocaleManager.CHINA;
    public static final Locale secondScriptLocaleAlt = LocaleManager.CHINESE;
    public static final Locale secondScriptLocaleRegional = LocaleManager.SIMPLIFIED_CHINESE;
    public static final Locale thirdScriptLocale = LocaleManager.TRADITIONAL_CHINESE;
    public static final Locale thirdScriptLocaleAlt = LocaleManager.TAIWAN;
    public static final Locale fourthScriptLocale = LocaleManager.KOREA;
    public static final Locale fourthScriptLocaleAlt = LocaleManager.KOREAN;

    private AppLocales() {
    }
}
