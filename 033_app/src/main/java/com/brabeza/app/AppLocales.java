package com.brabeza.app;

import java.util.Locale;

/**
 * The locales AppEnvironment chooses the language, help folder and fonts by: the {@link Locales}
 * of the app version under the names AppEnvironment uses.
 */
public class AppLocales {

    /** Languages with texts and help of their own: French, German, Spanish. */
    public static final Locale FIRST_LANGUAGE = Locales.primaryDefault;
    public static final Locale FIRST_LANGUAGE_VARIANT = Locales.primary;
    public static final Locale FIRST_LANGUAGE_REGION = Locales.primaryAlternative;
    public static final Locale SECOND_LANGUAGE = Locales.secondaryDefault;
    public static final Locale SECOND_LANGUAGE_VARIANT = Locales.secondary;
    public static final Locale THIRD_LANGUAGE = Locales.tertiary;

    /** Locales that need fonts of their own. */
    public static final Locale FIRST_FONT_LOCALE = Locales.firstFontGroup;
    public static final Locale FIRST_FONT_LOCALE_VARIANT = Locales.firstFontGroupAlternative;
    public static final Locale SECOND_FONT_LOCALE = Locales.secondFontGroup;
    public static final Locale SECOND_FONT_LOCALE_VARIANT = Locales.secondFontGroupAlternative;
    public static final Locale SECOND_FONT_LOCALE_REGION = Locales.secondFontGroupRegional;
    public static final Locale THIRD_FONT_LOCALE = Locales.thirdFontGroup;
    public static final Locale THIRD_FONT_LOCALE_VARIANT = Locales.thirdFontGroupAlternative;
    public static final Locale FOURTH_FONT_LOCALE = Locales.fourthFontGroup;
    public static final Locale FOURTH_FONT_LOCALE_VARIANT = Locales.fourthFontGroupAlternative;

    private AppLocales() {
    }
}
