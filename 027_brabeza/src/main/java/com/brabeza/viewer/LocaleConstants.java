package com.brabeza.viewer;

import java.util.Locale;

import com.brabeza.spv.LocaleManager;

/**
 * The locales the viewer tells apart (those of the program's LocaleManager) under the names its
 * callers use: the three translated languages (French, German, Spanish) with their country
 * variants, the East Asian locales that pick the fonts, and the English locale of the saved
 * language choice.
 */
public class LocaleConstants {

    /** French: the first translated language. */
    public static final Locale PRIMARY_LOCALE = LocaleManager.FRENCH;
    public static final Locale PRIMARY_LOCALE_VARIANT = LocaleManager.FRANCE;
    public static final Locale PRIMARY_LOCALE_REGION = LocaleManager.CANADA_FRENCH;

    /** German: the second translated language. */
    public static final Locale SECONDARY_LOCALE = LocaleManager.GERMAN;
    public static final Locale SECONDARY_LOCALE_VARIANT = LocaleManager.GERMANY;

    /** Spanish: the third translated language. */
    public static final Locale TERTIARY_LOCALE = LocaleManager.SPANISH;

    /** English (US): the untranslated language a saved choice can ask for. */
    public static final Locale EXTRA_LOCALE = LocaleManager.US;

    /** Japanese fonts. */
    public static final Locale FIRST_FONT_LOCALE = LocaleManager.JAPAN;
    public static final Locale FIRST_FONT_LOCALE_VARIANT = LocaleManager.JAPANESE;

    /** Simplified Chinese fonts. */
    public static final Locale SECOND_FONT_LOCALE = LocaleManager.CHINA;
    public static final Locale SECOND_FONT_LOCALE_VARIANT = LocaleManager.CHINESE;
    public static final Locale SECOND_FONT_LOCALE_REGION = LocaleManager.SIMPLIFIED_CHINESE;

    /** Traditional Chinese fonts. */
    public static final Locale THIRD_FONT_LOCALE = LocaleManager.TRADITIONAL_CHINESE;
    public static final Locale THIRD_FONT_LOCALE_VARIANT = LocaleManager.TAIWAN;

    /** Korean fonts. */
    public static final Locale FOURTH_FONT_LOCALE = LocaleManager.KOREA;
    public static final Locale FOURTH_FONT_LOCALE_VARIANT = LocaleManager.KOREAN;

    /** The locale whose bundle texts are decoded again as UTF-8. */
    public static final Locale legacyLocale = LocaleManager.SPANISH;

    public static final Locale spanishLocale = LocaleManager.SPANISH;
}
