/*
 * Builds a static table of date patterns keyed by DateSetting integer values. The static block
 * reads a separator from SettingsStore, then builds a long and a short pattern for each format.
 * Numeric formats join their pieces with that separator, and the block registers each pair in
 * formatsById as a DateFormatEntry. localize always uses the entry for defaultFormat. All of this
 * runs once at class initialization, so the separator setting is read only once.
 */
package com.brabeza.schedule;

import java.util.HashMap;

import com.brabeza.DateSetting;

public class DateFormats {
	/**
	 * Keys are DateSetting values, and HashMap.put replaces an earlier entry, so if two settings
	 * share a value the later registration wins.
	 */
	private static HashMap<Integer, DateFormatEntry> formatsById = new HashMap<>();
	/**
	 * Private and assigned only in the static block; it is placed between the pieces of the
	 * numeric patterns.
	 */
	private static String separator;

    /**
     * The FORMAT_ fields are blank finals, so each must be assigned exactly once, which the static
     * block does by copying the DateSetting value.
     */
    public static final int FORMAT_DD_MM_YY_HH_MM;

	/**
	 * Public and not final; each Long/Short pair is passed as the first two arguments of one
	 * DateFormatEntry in the static block.
	 */
	public static String ddMmYyHhMmLong;
	
	public static String ddMmYyHhMmShort;

    public static final int FORMAT_DD_MM_YY;
	
	public static String ddMmYyLong;

    public static String ddMmYyShort;

    public static final int FORMAT_DD_MMMMM_YYYY_HH_MM;
	
	public static String ddMmmmmYyyyHhMmLong;
	
	public static String ddMmmmmYyyyHhMmShort;

    public static final int FORMAT_DD_MMMMM_YYYY;
	
	public static String ddMmmmmYyyyLong;
	
	public static String ddMmmmmYyyyShort;

    public static final int FORMAT_DD_MMM_HH_MM;
	
	public static String ddMmmHhMmLong;
	
	public static String ddMmmHhMmShort;

    public static final int FORMAT_DD_MMM_YY;
	
	public static String ddMmmYyLong;

    public static String ddMmmYyShort;

    public static final int FORMAT_DD_MMMMM;

	public static String ddMmmmmLong;

    public static String ddMmmmmShort;

    public static final int FORMAT_DD_MMM;
    
	public static String ddMmmLong;

    public static String ddMmmShort;

    public static final int FORMAT_EEE_DD_MM_YY_HH_MM;
	
	public static String eeeDdMmYyHhMmLong;
	
	public static String eeeDdMmYyHhMmShort;

    public static final int FORMAT_EEE_DD_MM_YY;
	
	public static String eeeDdMmYyLong;
	
	public static String eeeDdMmYyShort;

    public static final int FORMAT_EEE_DD_MMM_YY;
	
	public static String eeeDdMmmYyLong;
	
	public static String eeeDdMmmYyShort;

    public static final int FORMAT_EEE_HH_MM;
	
	/**
	 * A single pattern; the map uses it as both the long and the short form, as it does for dd,
	 * hhMm and eeeDd.
	 */
	public static String eeeHhMm;

    public static final int FORMAT_DD_MM;

	public static String ddMmLong;

    public static String ddMmShort;

    public static final int FORMAT_DD;

	public static String dd;

    public static final int FORMAT_HH_MM;

	public static String hhMm;

    public static final int FORMAT_EEE_DD_MMM;

	public static String eeeDdMmmLong;

    public static String eeeDdMmmShort;

    public static final int FORMAT_EEE_DD_MM;

	public static String eeeDdMmLong;

    public static String eeeDdMmShort;

    public static final int FORMAT_EEE_DD;

	public static String eeeDd;

    public static final int FORMAT_DD_MM_YYYY;

	public static String ddMmYyyyLong;

    public static String ddMmYyyyShort;

    public static final int FORMAT_YYYY_MM_DD;

	public static String yyyyMmDdLong;
	
	/**
	 * The key localize looks up; it is set to FORMAT_DD_MM_YY after all entries are built.
	 */
	private static final int defaultFormat;

    static {
        // The separator must be read before any concatenation below; if it were still null there,
        // Java string concatenation would insert the text null.
        separator = SettingsStore.getSetting(decode(prepare("")));
        FORMAT_DD_MM_YY_HH_MM = DateSetting.DD_MM_YY_HH_MM.getValue();
        // Three-piece numeric patterns are piece1 + separator + piece2 + separator + piece3. For
        // example, pieces a, b, c with separator / give a/b/c.
        ddMmYyHhMmLong = decode(prepare("")) + separator + decode(prepare("")) + separator + decode(prepare(""));
        ddMmYyHhMmShort = decode(prepare("")) + separator + decode(prepare("")) + separator + decode(prepare(""));
        FORMAT_DD_MM_YY = DateSetting.DD_MM_YY.getValue();
        ddMmYyLong = decode(prepare("")) + separator + decode(prepare("")) + separator + decode(prepare(""));
        ddMmYyShort = decode(prepare("")) + separator + decode(prepare("")) + separator + decode(prepare(""));
        FORMAT_DD_MMMMM_YYYY_HH_MM = DateSetting.DD_MMMMM_YYYY_HH_MM.getValue();
        // Formats built from one piece have no separator, so the setting does not change them.
        ddMmmmmYyyyHhMmLong = decode(prepare(""));
        ddMmmmmYyyyHhMmShort = decode(prepare(""));
        FORMAT_DD_MMMMM_YYYY = DateSetting.DD_MMMMM_YYYY.getValue();
        ddMmmmmYyyyLong = decode(prepare(""));
        ddMmmmmYyyyShort = decode(prepare(""));
        FORMAT_DD_MMM_HH_MM = DateSetting.DD_MMM_HH_MM.getValue();
        ddMmmHhMmLong = decode(prepare(""));
        ddMmmHhMmShort = decode(prepare(""));
        FORMAT_DD_MMM_YY = DateSetting.DD_MMM_YY.getValue();
        ddMmmYyLong = decode(prepare(""));
        ddMmmYyShort = decode(prepare(""));
        FORMAT_DD_MMMMM = DateSetting.DD_MMMMM.getValue();
        ddMmmmmLong = decode(prepare(""));
        ddMmmmmShort = decode(prepare(""));
        FORMAT_DD_MMM = DateSetting.DD_MMM.getValue();
        ddMmmLong = decode(prepare(""));
        ddMmmShort = decode(prepare(""));
        FORMAT_EEE_DD_MM_YY_HH_MM = DateSetting.EEE_DD_MM_YY_HH_MM.getValue();
        eeeDdMmYyHhMmLong = decode(prepare("")) + separator + decode(prepare("")) + separator + decode(prepare(""));
        eeeDdMmYyHhMmShort = decode(prepare("")) + separator + decode(prepare("")) + separator + decode(prepare(""));
        FORMAT_EEE_DD_MM_YY = DateSetting.EEE_DD_MM_YY.getValue();
        eeeDdMmYyLong = decode(prepare("")) + separator + decode(prepare("")) + separator + decode(prepare(""));
        eeeDdMmYyShort = decode(prepare("")) + separator + decode(prepare("")) + separator + decode(prepare(""));
        FORMAT_EEE_DD_MMM_YY = DateSetting.EEE_DD_MMM_YY.getValue();
        eeeDdMmmYyLong = decode(prepare(""));
        eeeDdMmmYyShort = decode(prepare(""));
        FORMAT_EEE_HH_MM = DateSetting.EEE_HH_MM.getValue();
        eeeHhMm = decode(prepare(""));
        FORMAT_DD_MM = DateSetting.DD_MM.getValue();
        // Two-piece patterns take one separator, for example a and b giving a/b.
        ddMmLong = decode(prepare("")) + separator + decode(prepare(""));
        ddMmShort = decode(prepare("")) + separator + decode(prepare(""));
        FORMAT_DD = DateSetting.DD.getValue();
        dd = decode(prepare(""));
        FORMAT_HH_MM = DateSetting.HH_MM.getValue();
        hhMm = decode(prepare(""));
        FORMAT_EEE_DD_MMM = DateSetting.EEE_DD_MMM.getValue();
        eeeDdMmmLong = decode(prepare(""));
        eeeDdMmmShort = decode(prepare(""));
        FORMAT_EEE_DD_MM = DateSetting.EEE_DD_MM.getValue();
        eeeDdMmLong = decode(prepare("")) + separator + decode(prepare(""));
        eeeDdMmShort = decode(prepare("")) + separator + decode(prepare(""));
        FORMAT_EEE_DD = DateSetting.EEE_DD.getValue();
        eeeDd = decode(prepare(""));
        FORMAT_DD_MM_YYYY = DateSetting.DD_MM_YYYY.getValue();
        ddMmYyyyLong = decode(prepare("")) + separator + decode(prepare("")) + separator + decode(prepare(""));
        ddMmYyyyShort = decode(prepare("")) + separator + decode(prepare("")) + separator + decode(prepare(""));
        FORMAT_YYYY_MM_DD = DateSetting.YYYY_MM_DD.getValue();
        yyyyMmDdLong = decode(prepare("")) + separator + decode(prepare("")) + separator + decode(prepare(""));

        defaultFormat = DateFormats.FORMAT_DD_MM_YY;
        // Each entry takes the long pattern, the short pattern and the format id, in that order.
        DateFormats.formatsById.put(DateFormats.FORMAT_DD_MM_YY_HH_MM, new DateFormatEntry(DateFormats.ddMmYyHhMmLong, DateFormats.ddMmYyHhMmShort, DateFormats.FORMAT_DD_MM_YY_HH_MM));
        DateFormats.formatsById.put(DateFormats.FORMAT_DD_MM_YY, new DateFormatEntry(DateFormats.ddMmYyLong, DateFormats.ddMmYyShort, DateFormats.FORMAT_DD_MM_YY));
        DateFormats.formatsById.put(DateFormats.FORMAT_DD_MMMMM_YYYY_HH_MM, new DateFormatEntry(DateFormats.ddMmmmmYyyyHhMmLong, DateFormats.ddMmmmmYyyyHhMmShort, DateFormats.FORMAT_DD_MMMMM_YYYY_HH_MM));
        DateFormats.formatsById.put(DateFormats.FORMAT_DD_MMMMM_YYYY, new DateFormatEntry(DateFormats.ddMmmmmYyyyLong, DateFormats.ddMmmmmYyyyShort, DateFormats.FORMAT_DD_MMMMM_YYYY));
        DateFormats.formatsById.put(DateFormats.FORMAT_DD_MMM_HH_MM, new DateFormatEntry(DateFormats.ddMmmHhMmLong, DateFormats.ddMmmHhMmShort, DateFormats.FORMAT_DD_MMM_HH_MM));
        DateFormats.formatsById.put(DateFormats.FORMAT_DD_MMM_YY, new DateFormatEntry(DateFormats.ddMmmYyLong, DateFormats.ddMmmYyShort, DateFormats.FORMAT_DD_MMM_YY));
        DateFormats.formatsById.put(DateFormats.FORMAT_DD_MMMMM, new DateFormatEntry(DateFormats.ddMmmmmLong, DateFormats.ddMmmmmShort, DateFormats.FORMAT_DD_MMMMM));
        DateFormats.formatsById.put(DateFormats.FORMAT_DD_MMM, new DateFormatEntry(DateFormats.ddMmmLong, DateFormats.ddMmmShort, DateFormats.FORMAT_DD_MMM));
        DateFormats.formatsById.put(DateFormats.FORMAT_EEE_DD_MM_YY_HH_MM, new DateFormatEntry(DateFormats.eeeDdMmYyHhMmLong, DateFormats.eeeDdMmYyHhMmShort, DateFormats.FORMAT_EEE_DD_MM_YY_HH_MM));
        DateFormats.formatsById.put(DateFormats.FORMAT_EEE_DD_MM_YY, new DateFormatEntry(DateFormats.eeeDdMmYyLong, DateFormats.eeeDdMmYyShort, DateFormats.FORMAT_EEE_DD_MM_YY));
        DateFormats.formatsById.put(DateFormats.FORMAT_EEE_DD_MMM_YY, new DateFormatEntry(DateFormats.eeeDdMmmYyLong, DateFormats.eeeDdMmmYyShort, DateFormats.FORMAT_EEE_DD_MMM_YY));
        DateFormats.formatsById.put(DateFormats.FORMAT_EEE_HH_MM, new DateFormatEntry(DateFormats.eeeHhMm, DateFormats.eeeHhMm, DateFormats.FORMAT_EEE_HH_MM));
        DateFormats.formatsById.put(DateFormats.FORMAT_DD_MM, new DateFormatEntry(DateFormats.ddMmLong, DateFormats.ddMmShort, DateFormats.FORMAT_DD_MM));
        DateFormats.formatsById.put(DateFormats.FORMAT_DD, new DateFormatEntry(DateFormats.dd, DateFormats.dd, DateFormats.FORMAT_DD));
        DateFormats.formatsById.put(DateFormats.FORMAT_HH_MM, new DateFormatEntry(DateFormats.hhMm, DateFormats.hhMm, DateFormats.FORMAT_HH_MM));
        DateFormats.formatsById.put(DateFormats.FORMAT_EEE_DD_MMM, new DateFormatEntry(DateFormats.eeeDdMmmLong, DateFormats.eeeDdMmmShort, DateFormats.FORMAT_EEE_DD_MMM));
        DateFormats.formatsById.put(DateFormats.FORMAT_EEE_DD_MM, new DateFormatEntry(DateFormats.eeeDdMmLong, DateFormats.eeeDdMmShort, DateFormats.FORMAT_EEE_DD_MM));
        DateFormats.formatsById.put(DateFormats.FORMAT_EEE_DD, new DateFormatEntry(DateFormats.eeeDd, DateFormats.eeeDd, DateFormats.FORMAT_EEE_DD));
        DateFormats.formatsById.put(DateFormats.FORMAT_DD_MM_YYYY, new DateFormatEntry(DateFormats.ddMmYyyyLong, DateFormats.ddMmYyyyShort, DateFormats.FORMAT_DD_MM_YYYY));
        DateFormats.formatsById.put(DateFormats.FORMAT_YYYY_MM_DD, new DateFormatEntry(DateFormats.ddMmYyyyLong, DateFormats.ddMmYyyyShort, DateFormats.FORMAT_DD_MM_YYYY));
    }

	/**
	 * Only the default format's entry is used, whatever format the caller works in. That entry is
	 * registered in the static block, so get does not return null here.
	 */
	static String localize(String name) {
		DateFormatEntry entry = formatsById.get(defaultFormat);
		return entry.localize(name);
	}

    // First stage of the string decoding: single-character literals get an extra XOR.
    private static char[] prepare(String s) {
        // Only one-char input is changed here, by XOR with 0x70. With decode's index-0 key of 4,
        // such a char is XORed with 0x74 in total; longer input passes through unchanged.
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x70;
        }
        return chars;
    }

    // Second stage of the string decoding: XOR with a repeating five-value key.
    private static String decode(char[] chars) {
        // This works in place on the array from prepare, with keys 4, 61, 6, 97 and 112 by index
        // mod 5. For example, index 6 gives key 61.
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 4;
                    break;
                case 1:
                    key = 61;
                    break;
                case 2:
                    key = 6;
                    break;
                case 3:
                    key = 97;
                    break;
                default:
                    key = 112;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

}
