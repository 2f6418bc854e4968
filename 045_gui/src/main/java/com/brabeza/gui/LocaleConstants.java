package com.brabeza.gui;

import java.util.Locale;

import com.brabeza.spv.LocaleManager;

/**
 * The locales the gui version tells apart (those of the program's LocaleManager) under the names
 * its callers use: the supported French, German and Spanish locales, the East Asian locales that
 * pick the fonts, the default locale and the one whose texts are re-decoded as UTF-8.
 */
public class LocaleConstants {

    /** The locale of the base resource bundle. */
    public static final Locale DEFAULT_LOCALE = LocaleManager.ENGLISH;

    /** Texts of this locale's bundle are decoded again as UTF-8. */
    public static final Locale RECODED_LOCALE = LocaleManager.SPANISH;
    public static final Locale recodedLocale = RECODED_LOCALE;

    /** The same locales under the names the gui version's resource helper uses. */
    public static final Locale us = LocaleManager.US;
    public static final Locale france = LocaleManager.FRANCE;
    public static final Locale french = LocaleManager.FRENCH;
    public static final Locale canadaFrench = LocaleManager.CANADA_FRENCH;
    public static final Locale german = LocaleManager.GERMAN;
    public static final Locale germany = LocaleManager.GERMANY;
    public static final Locale custom7 = LocaleManager.SPANISH;
    public static final Locale japan = LocaleManager.JAPAN;
    public static final Locale japanese = LocaleManager.JAPANESE;
    public static final Locale china = LocaleManager.CHINA;
    public static final Locale chinese = LocaleManager.CHINESE;
    public static final Locale simplifiedChinese = LocaleManager.SIMPLIFIED_CHINESE;
    public static final Locale traditionalChinese = LocaleManager.TRADITIONAL_CHINESE;
    public static final Locale taiwan = LocaleManager.TAIWAN;
    public static final Locale korea = LocaleManager.KOREA;
    public static final Locale korean = LocaleManager.KOREAN;

    /** The locales under the names the 001 version's utilities (spv.Utilities) use. */
    public static final Locale DEFAULT = Locale.UK;
    public static final Locale ENGLISH = Locale.ENGLISH;
    public static final Locale ENGLISH_US = Locale.US;
    public static final Locale ENGLISH_ALTERNATE = Locale.CANADA;
    public static final Locale JAPANESE = Locale.JAPANESE;
    public static final Locale JAPANESE_JAPAN = Locale.JAPAN;
    public static final Locale JAPAN = Locale.JAPAN;
    public static final Locale JAPAN_ALTERNATE = Locale.JAPANESE;
    public static final Locale JAPAN_EXTENDED = new Locale("ja", "JP", "JP");
    public static final Locale CHINESE = Locale.CHINESE;
    public static final Locale CHINA = Locale.CHINA;
    public static final Locale SIMPLIFIED_CHINESE = Locale.SIMPLIFIED_CHINESE;
    public static final Locale TAIWAN = Locale.TAIWAN;
    public static final Locale HONG_KONG = new Locale("zh", "HK");
    public static final Locale KOREAN = Locale.KOREAN;
    public static final Locale KOREAN_KOREA = Locale.KOREA;

    private LocaleConstants() {
    }
}
