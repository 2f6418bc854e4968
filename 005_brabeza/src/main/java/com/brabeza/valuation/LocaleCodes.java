package com.brabeza.valuation;

import java.util.Locale;

import com.brabeza.spv.Locales;

/**
 * The locales the valuation version's UI configuration compares with (help folders, the stored
 * language, fonts): those of {@link Locales} under the names it uses.
 */
public class LocaleCodes extends Locales {

    /** French has a help folder of its own. */
    public static final Locale PRIMARY = PRIMARY_LOCALE;
    public static final Locale PRIMARY_VARIANT = PRIMARY_LOCALE_ALT;
    public static final Locale PRIMARY_REGIONAL = PRIMARY_LOCALE_REGIONAL;
    /** German has a help folder of its own. */
    public static final Locale SECONDARY = SECONDARY_LOCALE;
    public static final Locale SECONDARY_VARIANT = SECONDARY_LOCALE_ALT;
    /** Spanish has a help folder of its own. */
    public static final Locale TERTIARY = TERTIARY_LOCALE;

    /** Japanese, simplified Chinese, traditional Chinese and Korean need fonts of their own. */
    public static final Locale FIRST_SCRIPT = FIRST_SCRIPT_LOCALE;
    public static final Locale FIRST_SCRIPT_VARIANT = FIRST_SCRIPT_LOCALE_ALT;
    public static final Locale SECOND_SCRIPT = SECOND_SCRIPT_LOCALE;
    public static final Locale SECOND_SCRIPT_VARIANT = SECOND_SCRIPT_LOCALE_ALT;
    public static final Locale SECOND_SCRIPT_REGIONAL = SECOND_SCRIPT_LOCALE_REGIONAL;
    public static final Locale THIRD_SCRIPT = THIRD_SCRIPT_LOCALE;
    public static final Locale THIRD_SCRIPT_VARIANT = THIRD_SCRIPT_LOCALE_ALT;
    public static final Locale FOURTH_SCRIPT = FOURTH_SCRIPT_LOCALE;
    public static final Locale FOURTH_SCRIPT_VARIANT = FOURTH_SCRIPT_LOCALE_ALT;
}
