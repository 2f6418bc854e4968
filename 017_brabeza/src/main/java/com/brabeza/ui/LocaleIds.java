package com.brabeza.ui;

import java.util.Locale;

import com.brabeza.spv.LocaleManager;

/**
 * The locales the ui classes compare with (help folders, fonts, the bundle's encoding): the main
 * program's {@link LocaleManager} constants under the names these classes use.
 */
public class LocaleIds {

    /** French, German and Spanish have help folders of their own. */
    public static Locale helpSetOnePrimary = LocaleManager.FRENCH;
    public static Locale helpSetOneSecondary = LocaleManager.FRANCE;
    public static Locale helpSetOneTertiary = LocaleManager.CANADA_FRENCH;
    public static Locale helpSetTwoPrimary = LocaleManager.GERMAN;
    public static Locale helpSetTwoSecondary = LocaleManager.GERMANY;
    public static Locale helpSetThreePrimary = LocaleManager.SPANISH;

    /** The locale chosen when the language file names English. */
    public static Locale fileChoiceLocale = LocaleManager.US;

    /** Japanese, simplified Chinese, traditional Chinese and Korean need fonts of their own. */
    public static Locale fontSetOnePrimary = LocaleManager.JAPAN;
    public static Locale fontSetOneSecondary = LocaleManager.JAPANESE;
    public static Locale fontSetTwoPrimary = LocaleManager.CHINA;
    public static Locale fontSetTwoSecondary = LocaleManager.CHINESE;
    public static Locale fontSetTwoTertiary = LocaleManager.SIMPLIFIED_CHINESE;
    public static Locale fontSetThreePrimary = LocaleManager.TRADITIONAL_CHINESE;
    public static Locale fontSetThreeSecondary = LocaleManager.TAIWAN;
    public static Locale fontSetFourPrimary = LocaleManager.KOREA;
    public static Locale fontSetFourSecondary = LocaleManager.KOREAN;

    /** The bundle locale of the default (English) texts. */
    public static Locale defaultLocale = LocaleManager.ENGLISH;

    /** The bundle locale whose texts are re-read as UTF-8. */
    public static Locale recodedLocale = LocaleManager.SPANISH;
    public static Locale encodedLocale = LocaleManager.SPANISH;

    private LocaleIds() {
    }
}
