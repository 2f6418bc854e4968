/*
 * Builds a static table of date display formats keyed by integer codes from FormatSettings, where
 * each FormatEntry holds a long pattern, a short pattern and its code. Every pattern is decoded
 * from a literal when the class loads. Many patterns join two or three decoded parts around a
 * separator read once from SettingsStore. Static fields initialise in the order they appear, so
 * separator is set before any pattern that uses it, and the static block runs only after every
 * pattern field has a value. format then hands a raw date to the entry registered for defaultCode.
 */
package com.brabeza.printpreview;

import java.util.HashMap;

import com.brabeza.FormatSettings;

public class DateFormats2 {


    /**
     * Declared before the static block that fills it, so it is non-null when the puts run;
     * HashMap.put replaces on a repeated key, so two codes with equal values would keep only the
     * later entry.
     */
    private static HashMap<Integer, FormatEntry> formatMap = new HashMap<Integer, FormatEntry>();

    /**
     * Read once, at class load; every separator-joined pattern keeps the value read here, even if
     * the setting changes later.
     */
    private static String separator = SettingsStore.getSetting(decodeString(toXoredChars("")));
    public static final int codeDdMmYyHhMm = FormatSettings.DD_MM_YY_HH_MM.getValue();
    /**
     * Built as three decoded parts joined by separator: with parts A, B and C and a separator of
     * "/", the result is "A/B/C".
     */
    public static String longPatternDdMmYyHhMm = decodeString(toXoredChars("")) + separator + decodeString(toXoredChars("")) +
                                                 separator + decodeString(toXoredChars(""));
    public static String shortPatternDdMmYyHhMm = decodeString(toXoredChars("")) + separator + decodeString(toXoredChars("")) +
                                                 separator + decodeString(toXoredChars(""));

    public static final int codeDdMmYy = FormatSettings.DD_MM_YY.getValue();
    public static String longPatternDdMmYy = decodeString(toXoredChars("")) + separator + decodeString(toXoredChars("")) +
                                            separator + decodeString(toXoredChars(""));
    public static String shortPatternDdMmYy = decodeString(toXoredChars("")) + separator + decodeString(toXoredChars("")) +
                                            separator + decodeString(toXoredChars(""));

    public static final int codeDdMmmmmYyyyyHhMm = FormatSettings.DD_MMMMM_YYYY_HH_MM.getValue();
    /**
     * One decoded literal with no separator, so this pattern does not depend on the SettingsStore
     * value.
     */
    public static String longPatternDdMmmmmYyyyyHhMm = decodeString(toXoredChars(""));
    public static String shortPatternDdMmmmmYyyyyHhMm = decodeString(toXoredChars(""));

    public static final int codeDdMmmmmYyyy = FormatSettings.DD_MMMMM_YYYY.getValue();
    public static String longPatternDdMmmmmYyyy = decodeString(toXoredChars(""));
    public static String shortPatternDdMmmmmYyyy = decodeString(toXoredChars(""));

    public static final int codeDdMmmHhMm = FormatSettings.DD_MMM_HH_MM.getValue();
    public static String longPatternDdMmmHhMm = decodeString(toXoredChars(""));
    public static String shortPatternDdMmmHhMm = decodeString(toXoredChars(""));

    public static final int codeDdMmmYy = FormatSettings.DD_MMM_YY.getValue();
    public static String longPatternDdMmmYy = decodeString(toXoredChars(""));
    public static String shortPatternDdMmmYy = decodeString(toXoredChars(""));

    public static final int codeDdMmmmm = FormatSettings.DD_MMMMM.getValue();
    public static String longPatternDdMmmmm = decodeString(toXoredChars(""));
    public static String shortPatternDdMmmmm = decodeString(toXoredChars(""));

    public static final int codeDdMmm = FormatSettings.DD_MMM.getValue();
    public static String longPatternDdMmm = decodeString(toXoredChars(""));
    public static String shortPatternDdMmm = decodeString(toXoredChars(""));

    public static final int codeEeeDdMmYyHhMm = FormatSettings.EEE_DD_MM_YY_HH_MM.getValue();
    public static String longPatternEeeDdMmYyHhMm = decodeString(toXoredChars("")) + separator + decodeString(toXoredChars("")) +
                                                 separator + decodeString(toXoredChars(""));
    public static String shortPatternEeeDdMmYyHhMm = decodeString(toXoredChars("")) + separator + decodeString(toXoredChars("")) +
                                                 separator + decodeString(toXoredChars(""));

    public static final int codeEeeDdMmYy = FormatSettings.EEE_DD_MM_YY.getValue();
    public static String longPatternEeeDdMmYy = decodeString(toXoredChars("")) + separator + decodeString(toXoredChars("")) +
                                            separator + decodeString(toXoredChars(""));
    public static String shortPatternEeeDdMmYy = decodeString(toXoredChars("")) + separator + decodeString(toXoredChars("")) +
                                            separator + decodeString(toXoredChars(""));

    public static final int codeEeeDdMmmYy = FormatSettings.EEE_DD_MMM_YY.getValue();
    public static String longPatternEeeDdMmmYy = decodeString(toXoredChars(""));
    public static String shortPatternEeeDdMmmYy = decodeString(toXoredChars(""));

    public static final int codeEeeHhMm = FormatSettings.EEE_HH_MM.getValue();
    /**
     * Only one variant exists for this code; the static block passes it as both the long and the
     * short pattern.
     */
    public static String patternEeeHhMm = decodeString(toXoredChars(""));

    public static final int codeDdMm = FormatSettings.DD_MM.getValue();
    /**
     * Two parts and one separator: parts A and B with "-" give "A-B".
     */
    public static String longPatternDdMm = decodeString(toXoredChars("")) + separator + decodeString(toXoredChars(""));
    public static String shortPatternDdMm = decodeString(toXoredChars("")) + separator + decodeString(toXoredChars(""));

    public static final int codeDd = FormatSettings.DD.getValue();
    /**
     * Single pattern, used for both the long and the short slot below.
     */
    public static String patternDd = decodeString(toXoredChars(""));

    public static final int codeHhMm = FormatSettings.HH_MM.getValue();
    public static String patternHhMm = decodeString(toXoredChars(""));

    public static final int codeEeeDdMmm = FormatSettings.EEE_DD_MMM.getValue();
    public static String longPatternEeeDdMmm = decodeString(toXoredChars(""));
    public static String shortPatternEeeDdMmm = decodeString(toXoredChars(""));

    public static final int codeEeeDdMm = FormatSettings.EEE_DD_MM.getValue();
    public static String longPatternEeeDdMm = decodeString(toXoredChars("")) + separator + decodeString(toXoredChars(""));
    public static String shortPatternEeeDdMm = decodeString(toXoredChars("")) + separator + decodeString(toXoredChars(""));

    public static final int codeEeeDd = FormatSettings.EEE_DD.getValue();
    public static String patternEeeDd = decodeString(toXoredChars(""));

    public static final int codeDdMmYyyy = FormatSettings.DD_MM_YYYY.getValue();
    public static String longPatternDdMmYyyy = decodeString(toXoredChars("")) + separator + decodeString(toXoredChars("")) +
                                                     separator + decodeString(toXoredChars(""));
    public static String shortPatternDdMmYyyy = decodeString(toXoredChars("")) + separator + decodeString(toXoredChars("")) +
                                                     separator + decodeString(toXoredChars(""));

    public static final int codeYyyyMmDd = FormatSettings.YYYY_MM_DD.getValue();
    public static String patternYyyyMmDd = decodeString(toXoredChars(""))+ separator + decodeString(toXoredChars(""))
                                            + separator + decodeString(toXoredChars(""));

    static {
        // Runs after every field initialiser above it, so no pattern is still null when it is
        // stored; each entry repeats its own map key as its code.
        formatMap.put(codeDdMmYyHhMm, new FormatEntry(longPatternDdMmYyHhMm, shortPatternDdMmYyHhMm, codeDdMmYyHhMm));
        formatMap.put(codeDdMmYy, new FormatEntry(longPatternDdMmYy, shortPatternDdMmYy, codeDdMmYy));
        formatMap.put(codeDdMmmmmYyyyyHhMm, new FormatEntry(longPatternDdMmmmmYyyyyHhMm, shortPatternDdMmmmmYyyyyHhMm, codeDdMmmmmYyyyyHhMm));
        formatMap.put(codeDdMmmmmYyyy, new FormatEntry(longPatternDdMmmmmYyyy, shortPatternDdMmmmmYyyy, codeDdMmmmmYyyy));
        formatMap.put(codeDdMmmHhMm, new FormatEntry(longPatternDdMmmHhMm, shortPatternDdMmmHhMm, codeDdMmmHhMm));
        formatMap.put(codeDdMmmYy, new FormatEntry(longPatternDdMmmYy, shortPatternDdMmmYy, codeDdMmmYy));
        formatMap.put(codeDdMmmmm, new FormatEntry(longPatternDdMmmmm, shortPatternDdMmmmm, codeDdMmmmm));
        formatMap.put(codeDdMmm, new FormatEntry(longPatternDdMmm, shortPatternDdMmm, codeDdMmm));
        formatMap.put(codeEeeDdMmYyHhMm, new FormatEntry(longPatternEeeDdMmYyHhMm, shortPatternEeeDdMmYyHhMm, codeEeeDdMmYyHhMm));
        formatMap.put(codeEeeDdMmYy, new FormatEntry(longPatternEeeDdMmYy, shortPatternEeeDdMmYy, codeEeeDdMmYy));
        formatMap.put(codeEeeDdMmmYy, new FormatEntry(longPatternEeeDdMmmYy, shortPatternEeeDdMmmYy, codeEeeDdMmmYy));
        // The same string goes in both slots, so long and short output are identical for this
        // code.
        formatMap.put(codeEeeHhMm, new FormatEntry(patternEeeHhMm, patternEeeHhMm, codeEeeHhMm));
        formatMap.put(codeDdMm, new FormatEntry(longPatternDdMm, shortPatternDdMm, codeDdMm));
        // The same applies to codeDd, codeHhMm and codeEeeDd: each has one pattern filling both
        // slots.
        formatMap.put(codeDd, new FormatEntry(patternDd, patternDd, codeDd));
        formatMap.put(codeHhMm, new FormatEntry(patternHhMm, patternHhMm, codeHhMm));
        formatMap.put(codeEeeDdMmm, new FormatEntry(longPatternEeeDdMmm, shortPatternEeeDdMmm, codeEeeDdMmm));
        formatMap.put(codeEeeDdMm, new FormatEntry(longPatternEeeDdMm, shortPatternEeeDdMm, codeEeeDdMm));
        formatMap.put(codeEeeDd, new FormatEntry(patternEeeDd, patternEeeDd, codeEeeDd));
        formatMap.put(codeDdMmYyyy, new FormatEntry(longPatternDdMmYyyy, shortPatternDdMmYyyy, codeDdMmYyyy));
        formatMap.put(codeYyyyMmDd, new FormatEntry(longPatternDdMmYyyy, shortPatternDdMmYyyy, codeDdMmYyyy));
    }

    /**
     * Declared after the static block but read only inside format, which cannot run until class
     * initialisation has finished, so the value is set by then.
     */
    private static final int defaultCode = codeDdMmYy;

    /**
     * Looks up the entry stored under codeDdMmYy in the static block and delegates to it;
     * FormatEntry.format decides how rawDate is handled.
     */
    static String format(String rawDate) {
        return formatMap.get(defaultCode).format(rawDate);
    }

    private static String decodeString(char [] chars) {
        // Changes the array in place: each char is XORed with one of five key values, picked by
        // the index mod 5, so index 0 uses 0x23 and index 5 uses it again.
        for(int i=0;i< chars.length; i++) chars[i]^=(char)((i%5)==0?0x23:(i%5)==1?0x54:(i%5)==2?0x69:(i%5)==3?0x3a:0x73);
        // Interning makes equal decoded patterns share one String instance.
        return new String(chars).intern();
    }

    // Single-character literals get their only character pre-masked
    private static char[] toXoredChars(String input) {
        char[] chars = input.toCharArray();
        // Arrays of two or more chars go to decodeString unchanged.
        if(chars.length >= 2) {
            return chars;
        }
        // A single char c ends up as c ^ 115 here, then ^ 0x23 at index 0 in decodeString, so
        // overall c ^ 0x50.
        chars[0] ^= 115;
        return chars;
    }
}
