package com.brabeza.config;

import java.util.Locale;

/**
 * The locales the 012 version tells apart: the viewer version's {@link
 * com.brabeza.viewer.LocaleConstants} (the three translated languages with their country
 * variants, the East Asian locales that pick the fonts, the English locale of a saved language
 * choice) under the names its classes use.
 */
public class LocaleConstants extends com.brabeza.viewer.LocaleConstants {

    /** French: the first translated language. */
    public static final Locale firstLanguage = PRIMARY_LOCALE;
    public static final Locale firstLanguageVariant = PRIMARY_LOCALE_VARIANT;
    public static final Locale firstLanguageRegional = PRIMARY_LOCALE_REGION;

    /** German: the second translated language. */
    public static final Locale secondLanguage = SECONDARY_LOCALE;
    public static final Locale secondLanguageVariant = SECONDARY_LOCALE_VARIANT;

    /** Spanish: the third translated language. */
    public static final Locale thirdLanguage = TERTIARY_LOCALE;

    /** English (US): the untranslated language a saved choice can ask for. */
    public static final Locale additionalLanguage = EXTRA_LOCALE;

    /** Japanese fonts. */
    public static final Locale firstFontLocale = FIRST_FONT_LOCALE;
    public static final Locale firstFontLocaleVariant = FIRST_FONT_LOCALE_VARIANT;

    /** Simplified Chinese fonts. */
    public static final Locale secondFontLocale = SECOND_FONT_LOCALE;
    public static final Locale secondFontLocaleVariant = SECOND_FONT_LOCALE_VARIANT;
    public static final Locale secondFontLocaleRegional = SECOND_FONT_LOCALE_REGION;

    /** Traditional Chinese fonts. */
    public static final Locale thirdFontLocale = THIRD_FONT_LOCALE;
    public static final Locale thirdFontLocaleVariant = THIRD_FONT_LOCALE_VARIANT;

    /** Korean fonts. */
    public static final Locale fourthFontLocale = FOURTH_FONT_LOCALE;
    public static final Locale fourthFontLocaleVariant = FOURTH_FONT_LOCALE_VARIANT;
}
