/*
 * Gives each locale the ui classes compare with a public static field, set from a LocaleManager
 * constant. Many fields hold the same locale under different names, so a caller can read whichever
 * name it knows. The fields are not final, so reassigning one changes that name alone, not the
 * others that share its locale.
 */
package com.brabeza.ui;

import java.util.Locale;

import com.brabeza.spv.LocaleManager;

/**
 * The locales the ui classes compare with (help folders, fonts, the bundle's encoding): the main
 * program's {@link LocaleManager} constants under the names these classes use.
 */
public class Locales {

    /** French, German and Spanish have help folders of their own. */
    public static Locale PRIMARY_MAIN = LocaleManager.FRENCH;
    /**
     * France and Canadian French are grouped under the same PRIMARY name as French, and Germany is
     * grouped under the same SECONDARY name as German.
     */
    public static Locale PRIMARY_VARIANT = LocaleManager.FRANCE;
    public static Locale PRIMARY_EXTRA = LocaleManager.CANADA_FRENCH;
    public static Locale SECONDARY_MAIN = LocaleManager.GERMAN;
    public static Locale SECONDARY_VARIANT = LocaleManager.GERMANY;
    /**
     * Spanish has no country or regional variant in this group, unlike French and German.
     */
    public static Locale TERTIARY_MAIN = LocaleManager.SPANISH;

    /**
     * A second set of help names holding the same locales as the group above; the LOCALE_VARIANT
     * and LOCALE_REGIONAL names repeat France and Canadian French once more.
     */
    public static Locale PRIMARY_HELP_LOCALE = LocaleManager.FRENCH;
    public static Locale PRIMARY_HELP_VARIANT = LocaleManager.FRANCE;
    public static Locale PRIMARY_HELP_REGIONAL = LocaleManager.CANADA_FRENCH;
    public static Locale PRIMARY_HELP_LOCALE_VARIANT = LocaleManager.FRANCE;
    public static Locale PRIMARY_HELP_LOCALE_REGIONAL = LocaleManager.CANADA_FRENCH;
    public static Locale SECONDARY_HELP_LOCALE = LocaleManager.GERMAN;
    public static Locale SECONDARY_HELP_VARIANT = LocaleManager.GERMANY;
    public static Locale SECONDARY_HELP_LOCALE_VARIANT = LocaleManager.GERMANY;
    public static Locale TERTIARY_HELP_LOCALE = LocaleManager.SPANISH;

    /** The locale chosen when the language file names English. */
    public static Locale STARTUP_LOCALE = LocaleManager.US;
    /**
     * Holds the same US locale as STARTUP_LOCALE under another name.
     */
    public static Locale ADDITIONAL_LOCALE = LocaleManager.US;

    /** Japanese, simplified Chinese, traditional Chinese and Korean need fonts of their own. */
    public static Locale FONT_SET_FIRST = LocaleManager.JAPAN;
    public static Locale FONT_SET_FIRST_VARIANT = LocaleManager.JAPANESE;
    public static Locale FONT_SET_SECOND = LocaleManager.CHINA;
    public static Locale FONT_SET_SECOND_VARIANT = LocaleManager.CHINESE;
    public static Locale FONT_SET_SECOND_EXTRA = LocaleManager.SIMPLIFIED_CHINESE;
    /**
     * Traditional Chinese is grouped with Taiwan, apart from the third set's China, Chinese and
     * simplified Chinese.
     */
    public static Locale FONT_SET_THIRD = LocaleManager.TRADITIONAL_CHINESE;
    public static Locale FONT_SET_THIRD_VARIANT = LocaleManager.TAIWAN;
    public static Locale FONT_SET_FOURTH = LocaleManager.KOREA;
    public static Locale FONT_SET_FOURTH_VARIANT = LocaleManager.KOREAN;

    /**
     * A second set of font names for the same locales as the FONT_SET group, in the same first to
     * fourth order.
     */
    public static Locale PRIMARY_FONT_LOCALE = LocaleManager.JAPAN;
    public static Locale PRIMARY_FONT_LOCALE_VARIANT = LocaleManager.JAPANESE;
    public static Locale SECONDARY_FONT_LOCALE = LocaleManager.CHINA;
    public static Locale SECONDARY_FONT_LOCALE_VARIANT = LocaleManager.CHINESE;
    public static Locale SECONDARY_FONT_LOCALE_REGIONAL = LocaleManager.SIMPLIFIED_CHINESE;
    public static Locale TERTIARY_FONT_LOCALE = LocaleManager.TRADITIONAL_CHINESE;
    public static Locale TERTIARY_FONT_LOCALE_VARIANT = LocaleManager.TAIWAN;
    public static Locale QUATERNARY_FONT_LOCALE = LocaleManager.KOREA;
    public static Locale QUATERNARY_FONT_LOCALE_VARIANT = LocaleManager.KOREAN;

    /**
     * A third set of font names for those locales, using ALT and EXTRA where the other sets use
     * VARIANT.
     */
    public static Locale FIRST_FONT_LOCALE = LocaleManager.JAPAN;
    public static Locale FIRST_FONT_LOCALE_ALT = LocaleManager.JAPANESE;
    public static Locale SECOND_FONT_LOCALE = LocaleManager.CHINA;
    public static Locale SECOND_FONT_LOCALE_ALT = LocaleManager.CHINESE;
    public static Locale SECOND_FONT_LOCALE_EXTRA = LocaleManager.SIMPLIFIED_CHINESE;
    public static Locale THIRD_FONT_LOCALE = LocaleManager.TRADITIONAL_CHINESE;
    public static Locale THIRD_FONT_LOCALE_ALT = LocaleManager.TAIWAN;
    public static Locale FOURTH_FONT_LOCALE = LocaleManager.KOREA;
    public static Locale FOURTH_FONT_LOCALE_ALT = LocaleManager.KOREAN;

    /** The 070 utilities' names: the locales with help folders of their own (DOCS), with fonts of their own (FONTS), and the one a language file naming English sets. */
    public static Locale DOCS1_MAIN = LocaleManager.FRENCH;
    public static Locale DOCS1_ALT = LocaleManager.FRANCE;
    public static Locale DOCS1_EXTRA = LocaleManager.CANADA_FRENCH;
    public static Locale DOCS2_MAIN = LocaleManager.GERMAN;
    public static Locale DOCS2_ALT = LocaleManager.GERMANY;
    public static Locale DOCS3_MAIN = LocaleManager.SPANISH;
    /**
     * The FONTS names follow the FONT_SET groups one for one, Japan first and Korea last.
     */
    public static Locale FONTS1_MAIN = LocaleManager.JAPAN;
    public static Locale FONTS1_ALT = LocaleManager.JAPANESE;
    public static Locale FONTS2_MAIN = LocaleManager.CHINA;
    public static Locale FONTS2_ALT = LocaleManager.CHINESE;
    public static Locale FONTS2_EXTRA = LocaleManager.SIMPLIFIED_CHINESE;
    public static Locale FONTS3_MAIN = LocaleManager.TRADITIONAL_CHINESE;
    public static Locale FONTS3_ALT = LocaleManager.TAIWAN;
    public static Locale FONTS4_MAIN = LocaleManager.KOREA;
    public static Locale FONTS4_ALT = LocaleManager.KOREAN;
    /**
     * The same US locale as STARTUP_LOCALE and ADDITIONAL_LOCALE.
     */
    public static Locale SETTING_LOCALE = LocaleManager.US;

    /** The bundle locale whose texts are re-read as UTF-8. */
    public static Locale encodingLocale = LocaleManager.SPANISH;
    /**
     * Holds the same Spanish locale as encodingLocale under a second name.
     */
    public static Locale nativeEncoded = LocaleManager.SPANISH;

    /**
     * The private constructor keeps other classes from making an instance, so the fields are
     * reached through the class itself.
     */
    private Locales() {
    }
}
