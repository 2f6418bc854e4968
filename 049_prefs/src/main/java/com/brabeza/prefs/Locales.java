package com.brabeza.prefs;

import java.util.Locale;

import com.brabeza.spv.LocaleManager;

/**
 * The locales the prefs version chooses its help folder, stored language and fonts by: the
 * constants of the main program's {@link LocaleManager}, and the German of Austria and Hindi,
 * which it lacks.
 */
public class Locales {

    public static final Locale FRENCH = LocaleManager.FRENCH;
    public static final Locale FRANCE = LocaleManager.FRANCE;
    public static final Locale GERMAN = LocaleManager.GERMAN;
    public static final Locale GERMANY = LocaleManager.GERMANY;
    public static final Locale AUSTRIA = new Locale("de", "AT");
    public static final Locale SPANISH = LocaleManager.SPANISH;
    public static final Locale ITALIAN = LocaleManager.ITALIAN;

    public static final Locale JAPANESE = LocaleManager.JAPANESE;
    public static final Locale JAPAN = LocaleManager.JAPAN;
    public static final Locale CHINESE = LocaleManager.CHINESE;
    public static final Locale CHINA = LocaleManager.CHINA;
    public static final Locale SIMPLIFIED_CHINESE = LocaleManager.SIMPLIFIED_CHINESE;
    public static final Locale TRADITIONAL_CHINESE = LocaleManager.TRADITIONAL_CHINESE;
    public static final Locale TAIWAN = LocaleManager.TAIWAN;
    public static final Locale KOREAN = LocaleManager.KOREAN;
    public static final Locale KOREA = LocaleManager.KOREA;
    public static final Locale HINDI = new Locale("hi");
    public static final Locale INDIA = new Locale("hi", "IN");

    protected Locales() {
    }
}
