package com.brabeza.desktop;

import java.util.Locale;

import com.brabeza.spv.LocaleManager;

/**
 * The locales the desktop version chooses its language, help folder and fonts by: French,
 * Portuguese and German have texts of their own; Japanese, Chinese, Korean and Thai need fonts of
 * their own.
 */
public class Locales {

    public static final Locale TRANSLATED_FIRST = LocaleManager.FRENCH;
    public static final Locale TRANSLATED_FIRST_VARIANT = LocaleManager.FRANCE;
    public static final Locale TRANSLATED_FIRST_REGION = LocaleManager.CANADA_FRENCH;
    public static final Locale TRANSLATED_SECOND = new Locale("pt");
    public static final Locale TRANSLATED_SECOND_VARIANT = new Locale("pt", "BR");
    public static final Locale TRANSLATED_THIRD = LocaleManager.GERMAN;

    public static final Locale FONT_SET_ONE = LocaleManager.JAPANESE;
    public static final Locale FONT_SET_ONE_VARIANT = LocaleManager.JAPAN;
    public static final Locale FONT_SET_TWO = LocaleManager.CHINESE;
    public static final Locale FONT_SET_TWO_VARIANT = LocaleManager.CHINA;
    public static final Locale FONT_SET_TWO_REGION = LocaleManager.TAIWAN;
    public static final Locale FONT_SET_THREE = LocaleManager.KOREAN;
    public static final Locale FONT_SET_THREE_VARIANT = LocaleManager.KOREA;
    public static final Locale FONT_SET_FOUR = new Locale("th");
    public static final Locale FONT_SET_FOUR_VARIANT = new Locale("th", "TH");

    private Locales() {
    }
}
