package com.brabeza.dateselect;

import java.util.Locale;

import com.brabeza.app.AppLocales;

/**
 * The locales the date selection version treats apart (those of the app version's
 * {@link AppLocales}): the languages with help pages of their own, and those that need fonts of
 * their own.
 */
public class LocaleIds {

    public static final Locale FIRST_HELP_LOCALE = AppLocales.FIRST_LANGUAGE;
    public static final Locale FIRST_HELP_LOCALE_BASE = AppLocales.FIRST_LANGUAGE_VARIANT;
    public static final Locale FIRST_HELP_LOCALE_VARIANT = AppLocales.FIRST_LANGUAGE_REGION;
    public static final Locale SECOND_HELP_LOCALE = AppLocales.SECOND_LANGUAGE;
    public static final Locale SECOND_HELP_LOCALE_VARIANT = AppLocales.SECOND_LANGUAGE_VARIANT;
    public static final Locale THIRD_HELP_LOCALE = AppLocales.THIRD_LANGUAGE;

    public static final Locale FIRST_FONT_LOCALE = AppLocales.FIRST_FONT_LOCALE;
    public static final Locale FIRST_FONT_LOCALE_VARIANT = AppLocales.FIRST_FONT_LOCALE_VARIANT;
    public static final Locale SECOND_FONT_LOCALE = AppLocales.SECOND_FONT_LOCALE;
    public static final Locale SECOND_FONT_LOCALE_VARIANT = AppLocales.SECOND_FONT_LOCALE_VARIANT;
    public static final Locale SECOND_FONT_LOCALE_EXTRA = AppLocales.SECOND_FONT_LOCALE_REGION;
    public static final Locale THIRD_FONT_LOCALE = AppLocales.THIRD_FONT_LOCALE;
    public static final Locale THIRD_FONT_LOCALE_VARIANT = AppLocales.THIRD_FONT_LOCALE_VARIANT;
    public static final Locale FOURTH_FONT_LOCALE = AppLocales.FOURTH_FONT_LOCALE;
    public static final Locale FOURTH_FONT_LOCALE_VARIANT = AppLocales.FOURTH_FONT_LOCALE_VARIANT;

    private LocaleIds() {
    }
}
