package com.brabeza.filterbar;

import java.util.Locale;

import com.brabeza.spv.LocaleManager;

/**
 * The locales the filterbar classes choose help folders, the stored language and fonts by: the
 * main program's {@link LocaleManager} constants.
 */
public class Locales {

    /** French (the language default, France, Canada) has help of its own. */
    public static final Locale n = LocaleManager.FRENCH;
    public static final Locale m = LocaleManager.FRANCE;
    public static final Locale i = LocaleManager.CANADA_FRENCH;
    /** German (the language default, Germany). */
    public static final Locale o = LocaleManager.GERMAN;
    public static final Locale p = LocaleManager.GERMANY;
    /** Spanish. */
    public static final Locale g = LocaleManager.SPANISH;
    /** Japanese, simplified Chinese, traditional Chinese and Korean need fonts of their own. */
    public static final Locale s = LocaleManager.JAPAN;
    public static final Locale t = LocaleManager.JAPANESE;
    public static final Locale j = LocaleManager.CHINA;
    public static final Locale k = LocaleManager.CHINESE;
    public static final Locale x = LocaleManager.SIMPLIFIED_CHINESE;
    public static final Locale z = LocaleManager.TRADITIONAL_CHINESE;
    public static final Locale y = LocaleManager.TAIWAN;
    public static final Locale u = LocaleManager.KOREA;
    public static final Locale v = LocaleManager.KOREAN;

    private Locales() {
    }
}
