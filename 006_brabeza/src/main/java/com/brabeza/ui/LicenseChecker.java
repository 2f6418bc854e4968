/*
 * Parses and checks keys made of five dot-separated fields: a first field, a checksum field, a
 * third field, a fourth field holding the expiry and a decimal suffix. The suffix's last two
 * digits give a plan code and its higher digits give feature bits. checkKey ties these together.
 * It rejects the one listed key and any malformed key, then recomputes the checksum from character
 * sums plus the suffix, and finally tests a feature bit. The file helpers write a key into the
 * data directory and read one back. Every field getter re-validates the key's shape and falls back
 * to an empty string or zero.
 */
package com.brabeza.ui;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Date;

public class LicenseChecker {
    /**
     * Filled in the static block. Index 0 is the listed key, 1 a text compared in isActivated, 2
     * the message saveToFile prints and 3 the name appended to the data directory.
     */
    private static final String[] strings;
    private static ArrayList<String> names;
    static boolean enabled = false;

    public static void saveToFile(String license) {
        String licenseFile;
        FileWriter out;
        // Joined by plain concatenation; no path separator is added here.
        licenseFile = PropertyStore.getDataDirectory() +
                strings[3];
        // Any failure is only printed as a message; nothing is thrown or returned to the caller.
        try {
            out = new FileWriter(licenseFile);
            out.write(license);
            out.close();
        }
        catch (Exception e) {
            System.out.println(strings[2]);
        }
    }

    /**
     * Whether the viewer may go on after a licence check that ended in the given state (the 028
     * version's name; see {@link ExitHandler#handle}).
     */
    public static boolean handleStatus(int status) {
        return ExitHandler.handle(status);
    }

    /**
     * Tests existence by trying to open the file for reading, so a directory or an unopenable file
     * also counts as missing.
     */
    public static boolean fileExists(String filename){
        try{
            FileReader in = new FileReader(filename);
            return true;
        }
        catch (FileNotFoundException fnfe){
        }
        return false;
    }

    /**
     * Reads at most 256 characters in one read call and trims surrounding whitespace; an open or
     * read failure gives an empty string, which isValidFile rejects.
     */
    public static String readFile(String filename) {
        FileReader in;
        char block[] = new char[256];
        int count;
        try {
            in = new FileReader(filename);
        }
        catch (Exception e) {
            return "";
        }
        try {
            count = in.read(block);
        }
        catch (Exception e) {
            return "";
        }
        // an empty file yields -1
        if (count < 0)
            return "";
        return new String(block, 0, count).trim();
    }

    /**
     * True when the expiry decodes to zero seconds (the epoch); isExpired treats such keys as
     * never expiring.
     */
    public static boolean isZeroDate(String key){
        Date expdate = getExpiryDate(key);
        if (expdate.getTime() == 0)
            return true;
        return false;
    }

    /**
     * Plans 4 and 5 never expire, nor do zero-date keys; any other key expires once its expiry
     * instant lies before the current time.
     */
    public static boolean isExpired(String key){
        int plan = getPlanCode(key);
        if (plan == 4 || plan == 5)
            return false;
        Date expdate = getExpiryDate(key);
        Date now = new Date();
        if (isZeroDate(key))
            return false;
        if (expdate.before(now))
            return true;
        return false;
    }

    public static boolean isActivated(String key){
        Date expdate = getExpiryDate(key);
        Date now = new Date();
        // !after(now) also accepts an expiry exactly equal to now.
        if (expdate.getTime() != 0 && !expdate.after(now)){
            if (!DateFormats.formatNow(expdate).equals(
                    strings[1])){
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts a stored key when the file opens, its text is non-empty and its plan code is 1, 4 or
     * 5; the checksum is not verified here.
     */
    public static boolean isValidFile(String filename){
        if (!fileExists(filename))
            return false;
        String key = readFile(filename);
        if (key.length() > 0){
            int plan = getPlanCode(key);
            switch (plan){
                case 1: return true;
                case 4: return true;
                case 5: return true;
            }
        }
        return false;
    }

    /**
     * Plans 1 and 4 count as licensed; plan 5 is reported separately by isSpecialPlan.
     */
    public static boolean isLicensedPlan(String key){
        int plan = getPlanCode(key);
        if (plan == 1 || plan == 4)
            return true;
        return false;
    }

    public static boolean isSpecialPlan(String key){
        return getPlanCode(key) == 5;
    }

    /**
     * Any plan code other than 0 and 2 counts, including codes no other method recognises; a
     * malformed key or non-numeric suffix gives plan 0 and so false.
     */
    public static boolean isPaidPlan(String key){
        int plan = getPlanCode(key);
        switch (plan){
            case 0: return false;
            case 2: return false;
        }
        return true;
    }

    /**
     * True only for a well-formed key that is not listed, whose checksum field matches and which
     * carries the requested feature bit.
     */
    public static boolean checkKey(String key, int feature){
        if (isBlacklisted(key))
            return false;
        if (!isWellFormed(key))
            return false;
        String p1 = getProductCode(key);
        String p2 = getChecksumHex(key);
        String p3 = getSegmentThree(key);
        String p4 = getSegmentFour(key);
        int suffix = getSuffixNumber(key);
        // The checksum field stores its hex digits reversed, e.g. "b21" becomes "12b" = 299.
        StringBuffer buf = new StringBuffer(p2);
        buf = buf.reverse();
        int supplied;
        // Non-hex text, or a value beyond the int range, rejects the key instead of throwing.
        try{
            supplied = Integer.parseInt(buf.toString(), 16);
        }
        catch (Exception e){
            return false;
        }
        // Expected value: character sums of fields one, three and four plus the suffix, e.g. "A"
        // (65), "B" (66), "C" (67) and suffix 101 need 299, stored as "b21".
        int checksum = checksum(p1) + checksum(p3) +
                checksum(p4) + suffix;
        if (supplied != checksum)
            return false;
        // Feature 0 passes with bit 2 here or bit 0 below; because getFeatureBits turns an empty
        // flag value into 1, any suffix under 100 grants feature 0.
        if (feature == 0){
            if (hasFlag(key, 2))
                return true;
        }
        if (hasFlag(key, feature))
            return true;
        return false;
    }

    /**
     * Compares the whole key with the single listed key strings[0]; a null key never matches.
     */
    private static boolean isBlacklisted(String key){
        ArrayList blacklist = new ArrayList();
        blacklist.add(strings[0]);
        if (key != null)
            if (blacklist.contains(key)){
                return true;
            }
        return false;
    }

    private static boolean hasFlag(String key, int flag){
        int flags = getFeatureBits(key);
        // flag is a bit position, so flag 3 tests the value 8; Java uses only the low five bits of
        // an int shift count.
        int feature = 1 << flag;
        if ((flags & feature) == 0)
            return false;
        return true;
    }

    /**
     * Field four, read as reversed hex, minus the checksum of field one gives seconds, scaled to
     * milliseconds, e.g. "08" becomes 0x80 = 128, and with field one "A" (65) that is 63 seconds.
     */
    public static Date getExpiryDate(String key){
        int p1cs = checksum(getProductCode(key));
        String p4 = getSegmentFour(key);
        // decodeExpiry throws NumberFormatException on non-hex text, including the empty field a
        // malformed key yields; callers such as isExpired do not catch it.
        long yymmdd = decodeExpiry(p1cs, p4);
        Date d = new Date(yymmdd * 1000);
        return d;
    }

    /**
     * Needs at least four dots and non-empty fields one to four; the suffix may be empty, and
     * extra dots end up inside field four because later getters split at the last dot.
     */
    static boolean isWellFormed(String key) {
        if (key == null)
            return false;
        // <= 0 rejects both a key with no dot and one that starts with a dot.
        if (key.indexOf('.') <= 0)
            return false;
        int dotsep1 = key.indexOf('.');
        int dotsep2 = key.indexOf('.', dotsep1 + 1);
        if (dotsep2 < 0 || dotsep2 == dotsep1 + 1)
            return false;
        int dotsep3 = key.indexOf('.', dotsep2 + 1);
        if (dotsep3 < 0 || dotsep3 == dotsep2 + 1)
            return false;
        int dotsep4 = key.indexOf('.', dotsep3 + 1);
        if (dotsep4 < 0 || dotsep4 == dotsep3 + 1)
            return false;
        return true;
    }

    static String getProductCode(String key) {
        if (!isWellFormed(key))
            return "";
        int dotsep1 = key.indexOf('.');
        return key.substring(0, dotsep1);
    }

    static String getChecksumHex(String key) {
        if (!isWellFormed(key))
            return "";
        int dotsep1 = key.indexOf('.');
        int dotsep2 = key.indexOf('.', dotsep1 + 1);
        return key.substring(dotsep1 + 1, dotsep2);
    }

    static String getSegmentThree(String key) {
        if (!isWellFormed(key))
            return "";
        int dotsep2 = key.indexOf('.', key.indexOf('.') + 1);
        int dotsep3 = key.indexOf('.', dotsep2 + 1);
        return key.substring(dotsep2 + 1, dotsep3);
    }

    /**
     * Runs from the third dot to the last dot, e.g. "p.c.t.a.b.9" gives "a.b".
     */
    static String getSegmentFour(String key) {
        if (!isWellFormed(key))
            return "";
        int dotsep3 = key.indexOf('.',
                key.indexOf('.', key.indexOf('.') + 1) + 1);
        int dotsep4 = key.lastIndexOf('.');
        return key.substring(dotsep3 + 1, dotsep4);
    }

    /**
     * An empty or non-numeric suffix reads as 0, which yields plan 0 and feature bits 1.
     */
    static int getSuffixNumber(String key) {
        if (!isWellFormed(key))
            return 0;
        int dotsep4 = key.lastIndexOf('.');
        String s = key.substring(dotsep4 + 1);
        try {
            return Integer.parseInt(s);
        }
        catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Last two decimal digits, e.g. 1204 gives plan 4; a negative suffix gives a negative
     * remainder such as -4.
     */
    static int getPlanCode(String key){
        int suffix = getSuffixNumber(key);
        int plan = suffix % 100;
        return plan;
    }

    /**
     * Digits above the plan, e.g. 1204 gives (1204 - 4) / 100 = 12, bits 2 and 3; a zero result
     * becomes 1 so bit 0 is set by default.
     */
    static int getFeatureBits(String key){
        long suffix = getSuffixNumber(key);
        long plan = getPlanCode(key);
        long flags = (suffix - plan) / 100;
        if (flags == 0)
            flags = 1;
        return (int)flags;
    }

    static long decodeExpiry(int p1cs, String p4){
        StringBuffer buf = new StringBuffer(p4);
        buf = buf.reverse();
        long midnight = Long.parseLong(buf.toString(), 16) - p1cs;
        return midnight;
    }

    /**
     * Plain sum of UTF-16 char values, so order is ignored: "ab" and "ba" both give 195.
     */
    static int checksum(String text) {
        int sum = 0;
        for (char c : text.toCharArray()) {
            sum += c;
        }
        return sum;
    }

    static {
        // Runs at class load, before any method reads strings; each index used above must exist
        // here.
        strings = new String[] {
                decode(""),
                decode(""),
                decode(""),
                decode("")
        };
        names = new ArrayList<String>();
    }

    // strings are stored XOR-masked with a five-value key
    private static String decode(String masked) {
        char[] chars = masked.toCharArray();
        // The key repeats every five characters, and because XOR is its own inverse, applying
        // decode twice returns the input.
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 13;
                    break;
                case 1:
                    key = 79;
                    break;
                case 2:
                    key = 68;
                    break;
                case 3:
                    key = 28;
                    break;
                default:
                    key = 26;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
