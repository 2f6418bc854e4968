/*
 * Holds process-wide Locale references in public static fields: the alias fields copy
 * java.util.Locale constants, the custom ones are built from a string table at class load, and the
 * uppercase constants re-export values from LocaleManager. All of them are set during class
 * initialization.
 */
package com.brabeza.gui;

import java.util.Locale;

import com.brabeza.spv.LocaleManager;

public class Locales {

    /**
     * These fields are not final, so any code with access can reassign them after initialization.
     */
    public static Locale us;
    public static Locale uk;
    public static Locale prc;
    public static Locale canada;
    public static Locale canadaFrench;
    public static Locale china;
    public static Locale chinese;
    public static Locale english;
    public static Locale france;
    public static Locale french;
    public static Locale german;
    public static Locale germany;
    public static Locale italian;
    public static Locale italy;
    public static Locale japan;
    public static Locale japanese;
    public static Locale korea;
    public static Locale korean;
    public static Locale simplifiedChinese;
    public static Locale taiwan;
    public static Locale traditionalChinese;
    /**
     * custom1 to custom7 are null until the static block below builds them.
     */
    public static Locale custom1;
    public static Locale custom2;
    public static Locale custom3;
    public static Locale custom4;
    public static Locale custom5;
    public static Locale custom6;
    public static Locale custom7;

    // The locales of the 013 version's startup and fonts, by the language or script they stand
    // for (those of LocaleManager).
    public static final Locale FIRST_LANGUAGE = LocaleManager.FRENCH;
    public static final Locale FIRST_LANGUAGE_ALTERNATE = LocaleManager.FRANCE;
    public static final Locale FIRST_LANGUAGE_REGIONAL = LocaleManager.CANADA_FRENCH;
    public static final Locale SECOND_LANGUAGE = LocaleManager.GERMAN;
    public static final Locale SECOND_LANGUAGE_ALTERNATE = LocaleManager.GERMANY;
    public static final Locale THIRD_LANGUAGE = LocaleManager.SPANISH;
    public static final Locale FIRST_SCRIPT = LocaleManager.JAPAN;
    public static final Locale FIRST_SCRIPT_ALTERNATE = LocaleManager.JAPANESE;
    public static final Locale SECOND_SCRIPT = LocaleManager.CHINA;
    public static final Locale SECOND_SCRIPT_ALTERNATE = LocaleManager.CHINESE;
    public static final Locale SECOND_SCRIPT_REGIONAL = LocaleManager.SIMPLIFIED_CHINESE;
    public static final Locale THIRD_SCRIPT = LocaleManager.TRADITIONAL_CHINESE;
    public static final Locale THIRD_SCRIPT_ALTERNATE = LocaleManager.TAIWAN;
    public static final Locale FOURTH_SCRIPT = LocaleManager.KOREA;
    public static final Locale FOURTH_SCRIPT_ALTERNATE = LocaleManager.KOREAN;
    /**
     * Filled by the static block and indexed by the custom locale assignments.
     */
    private static final String[] strings;

    static {
        // Seven entries; indices 0 to 6 are all used by the custom locales below.
        String[] decStrings = {"", "", "", "", "", "", ""
        };
        for (int i = 0; i < decStrings.length; i++) {
            final char[] cArray = decStrings[i].toCharArray();
            // Each entry is transformed in place once, with a key that cycles every five
            // characters, and then interned.
            for (int k = 1 > cArray.length ? 0 : 1, j = 0; ; j++) {
                if (k != 0) {
                    for (j = 0; j < cArray.length; j++) {
                        cArray[j] = (char)(cArray[j] ^ (int)(j % 5 == 0 ? 'T' : (j % 5 == 1 ? '\u001b' : (j % 5 == 2 ? '.' : (j % 5 == 3 ? 'V' : '+')))));
                    }
                    k = 0;
                }
                else {
                    if (j >= cArray.length) break;
                }
            }
            decStrings[i] = new String(cArray).intern();
        }
        strings = decStrings;
        // These constructors read Locales.strings, so they must stay after the assignment above.
        custom1 = new Locale(Locales.strings[2]);
        custom2 = new Locale(Locales.strings[1]);
        // custom3 pairs custom2's language with a country from index 5; custom5 does the same for
        // custom4's language with index 6.
        custom3 = new Locale(Locales.strings[1], Locales.strings[5]);
        custom4 = new Locale(Locales.strings[3]);
        custom5 = new Locale(Locales.strings[3], Locales.strings[6]);
        custom6 = new Locale(Locales.strings[0]);
        custom7 = new Locale(Locales.strings[4]);
        // The remaining fields simply alias the JDK's predefined Locale constants.
        canada = Locale.CANADA;
        canadaFrench = Locale.CANADA_FRENCH;
        china = Locale.CHINA;
        chinese = Locale.CHINESE;
        english = Locale.ENGLISH;
        france = Locale.FRANCE;
        french = Locale.FRENCH;
        german = Locale.GERMAN;
        germany = Locale.GERMANY;
        italian = Locale.ITALIAN;
        italy = Locale.ITALY;
        japan = Locale.JAPAN;
        japanese = Locale.JAPANESE;
        korea = Locale.KOREA;
        korean = Locale.KOREAN;
        prc = Locale.PRC;
        simplifiedChinese = Locale.SIMPLIFIED_CHINESE;
        taiwan = Locale.TAIWAN;
        traditionalChinese = Locale.TRADITIONAL_CHINESE;
        uk = Locale.UK;
        us = Locale.US;
    }
}
