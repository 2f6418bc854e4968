/*
 * Keeps a static table from format-type ids to DatePatternPair objects, each holding two
 * SimpleDateFormat patterns chosen between by an order string, and formats dates with them.
 * Patterns are built at class load from entries of patternKeys, many joined by a separator read
 * from SettingsStore. refreshPatterns rereads that separator and rebuilds the entries that use it,
 * and formatAll calls it before formatting. The other methods read the order or the current
 * pattern from SettingsStore, then look up the matching pair, falling back to the DMY entry. The
 * table and the public pattern fields are mutable static state shared by every caller.
 */
package com.brabeza.datefmt;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

public class DateFormats {

	/**
	 * Built once by passing each literal through xorChars and then decodeString. Later code
	 * indexes it by position: 5, 6, 7, 9, 10, 11 and 12 are pattern parts, 8, 2 and 4 are setting
	 * keys, and 0, 1 and 3 are order names. Reordering the entries changes every pattern and
	 * lookup.
	 */
	private final static String[] patternKeys = {decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
			decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
			decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
			decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars(""))};

	/**
	 * A HashMap, so its iteration order is unspecified. That order decides the order of
	 * formatAll's output and which pair wins first in currentFormatId.
	 */
	private static HashMap<Integer,DatePatternPair> formatsByType = new HashMap<Integer,DatePatternPair>();
	
	/**
	 * Static initialisers run top to bottom, so patternKeys and this separator must be set before
	 * the pattern fields below that concatenate them.
	 */
	private static String separator = SettingsStore.getSetting(patternKeys[8]);
	
	public final static int DMY_HM_ID = com.brabeza.DateFormatType.DD_MM_YY_HH_MM.getValue();
	/**
	 * Example: with parts A, B and C for patternKeys[5], [12] and [7] and separator S, this is
	 * A+S+B+S+C. The second variant swaps the first two parts, giving B+S+A+S+C.
	 */
	public static String dmyHmSlashPattern = patternKeys[5] + separator + patternKeys[12] + separator + patternKeys[7];
	public static String mdyHmSlashPattern = patternKeys[12] + separator + patternKeys[5] + separator + patternKeys[7];
	
	public final static int DMY_ID = com.brabeza.DateFormatType.DD_MM_YY.getValue();
	public static String dmySlashPattern = patternKeys[5] + separator + patternKeys[12] + separator + patternKeys[6];
	public static String mdySlashPattern = patternKeys[12] + separator + patternKeys[5] + separator + patternKeys[6];
	
	public final static int DMMMMM_YYYY_HM_ID = com.brabeza.DateFormatType.DD_MMMMM_YYYY_HH_MM.getValue();
	/**
	 * Patterns built without the separator stay fixed, because refreshPatterns does not rebuild
	 * them.
	 */
	public static String dmmmmmYyyyHmPattern = decodeString(xorChars(""));
	public static String mdmmmmmYyyyHmPattern = decodeString(xorChars(""));
	
	public final static int DMMMMM_YYYY_ID = com.brabeza.DateFormatType.DD_MMMMM_YYYY.getValue();
	public static String dmmmmmYyyyPattern = decodeString(xorChars(""));
	public static String mdmmmmmYyyyPattern = decodeString(xorChars(""));
	
	public final static int DMMM_HM_ID = com.brabeza.DateFormatType.DD_MMM_HH_MM.getValue();
	public static String dmmmHmPattern = decodeString(xorChars(""));
	public static String mdmmmHmPattern = decodeString(xorChars(""));
	
	public final static int DMMM_YY_ID = com.brabeza.DateFormatType.DD_MMM_YY.getValue();
	public static String dmmmYyPattern = decodeString(xorChars(""));
	public static String mdmmmYyPattern = decodeString(xorChars(""));
	
	public final static int DMMMMM_ID = com.brabeza.DateFormatType.DD_MMMMM.getValue();
	public static String dmmmmmPattern = decodeString(xorChars(""));
	public static String mdmmmmmPattern = decodeString(xorChars(""));
	
	public final static int DMMM_ID = com.brabeza.DateFormatType.DD_MMM.getValue();
	public static String dmmmPattern = decodeString(xorChars(""));
	public static String mdmmmPattern = decodeString(xorChars(""));

	public final static int EEE_DMY_HM_ID = com.brabeza.DateFormatType.EEE_DD_MM_YY_HH_MM.getValue();
	public static String eeeDmySlashHmPattern = patternKeys[10] + separator + patternKeys[12] + separator + patternKeys[7];
	public static String eeeMdySlashHmPattern = patternKeys[9] + separator + patternKeys[5] + separator + patternKeys[7];

	public final static int EEE_DMY_ID = com.brabeza.DateFormatType.EEE_DD_MM_YY.getValue();
	public static String eeeDmySlashPattern = patternKeys[10] + separator + patternKeys[12] + separator + patternKeys[6];
	public static String eeeMdySlashPattern = patternKeys[9] + separator + patternKeys[5] + separator + patternKeys[6];

	public final static int EEE_DMMM_YY_ID = com.brabeza.DateFormatType.EEE_DD_MMM_YY.getValue();
	public static String eeeDmmmYyPattern = decodeString(xorChars(""));
	public static String eeeMdmmmYyPattern = decodeString(xorChars(""));

	public final static int EEE_HM_ID = com.brabeza.DateFormatType.EEE_HH_MM.getValue();
	public static String eeeHmPattern = decodeString(xorChars(""));
	
	public final static int DM_ID = com.brabeza.DateFormatType.DD_MM.getValue();
	public static String dmySlashMmPattern = patternKeys[5] + separator + patternKeys[12];
	public static String mdySlashMmPattern = patternKeys[12] + separator + patternKeys[5];
	
	public final static int D_ID = com.brabeza.DateFormatType.DD.getValue();
	public static String dPattern = patternKeys[5];
	
	public final static int HM_ID = com.brabeza.DateFormatType.HH_MM.getValue();
	public static String hmPattern = decodeString(xorChars(""));
	
	public final static int EEE_DMMM_ID = com.brabeza.DateFormatType.EEE_DD_MMM.getValue();
	public static String eeeDmmmPattern = decodeString(xorChars(""));
	public static String eeeMdmmmPattern = decodeString(xorChars(""));
	
	public final static int EEE_DM_ID = com.brabeza.DateFormatType.EEE_DD_MM.getValue();
	public static String eeeDmPattern = patternKeys[10] + separator + patternKeys[12];
	public static String eeeMdPattern = patternKeys[9] + separator + patternKeys[5];
	
	public final static int EEE_D_ID = com.brabeza.DateFormatType.EEE_DD.getValue();
	public static String eeePattern = patternKeys[10];
	
	public final static int DMY_FULL_ID = com.brabeza.DateFormatType.DD_MM_YYYY.getValue();
	public static String dmyFullPattern = patternKeys[5] + separator + patternKeys[12] + separator + patternKeys[11];
	public static String mdyFullPattern = patternKeys[12] + separator + patternKeys[5] + separator + patternKeys[11];
	
	public final static int YMD_ID = com.brabeza.DateFormatType.YYYY_MM_DD.getValue();
	public static String ymdPattern = patternKeys[11] + separator + patternKeys[12] + separator + patternKeys[5] ;
	
	/**
	 * Id whose pair defaultPattern returns.
	 */
	private final static int defaultId = DMY_ID;
	
	static {
		// The third argument is the id the pair reports from getId, which is the value
		// currentFormatId returns.
		formatsByType.put(DMY_HM_ID, new DatePatternPair(dmyHmSlashPattern, mdyHmSlashPattern, DMY_HM_ID));
		formatsByType.put(DMY_ID, new DatePatternPair(dmySlashPattern, mdySlashPattern, DMY_ID));
		formatsByType.put(DMMMMM_YYYY_HM_ID, new DatePatternPair(dmmmmmYyyyHmPattern, mdmmmmmYyyyHmPattern, DMMMMM_YYYY_HM_ID));
		formatsByType.put(DMMMMM_YYYY_ID, new DatePatternPair(dmmmmmYyyyPattern, mdmmmmmYyyyPattern, DMMMMM_YYYY_ID));
		formatsByType.put(DMMM_HM_ID, new DatePatternPair(dmmmHmPattern, mdmmmHmPattern, DMMM_HM_ID));
		formatsByType.put(DMMM_YY_ID, new DatePatternPair(dmmmYyPattern, mdmmmYyPattern, DMMM_YY_ID));
		formatsByType.put(DMMMMM_ID, new DatePatternPair(dmmmmmPattern, mdmmmmmPattern, DMMMMM_ID));
		formatsByType.put(DMMM_ID, new DatePatternPair(dmmmPattern, mdmmmPattern, DMMM_ID));
		formatsByType.put(EEE_DMY_HM_ID, new DatePatternPair(eeeDmySlashHmPattern, eeeMdySlashHmPattern, EEE_DMY_HM_ID));
		formatsByType.put(EEE_DMY_ID, new DatePatternPair(eeeDmySlashPattern, eeeMdySlashPattern, EEE_DMY_ID));
		formatsByType.put(EEE_DMMM_YY_ID, new DatePatternPair(eeeDmmmYyPattern, eeeMdmmmYyPattern, EEE_DMMM_YY_ID));
		// Some types pass the same pattern twice, so the order string makes no difference for
		// them.
		formatsByType.put(EEE_HM_ID, new DatePatternPair(eeeHmPattern, eeeHmPattern, EEE_HM_ID));
		formatsByType.put(DM_ID, new DatePatternPair(dmySlashMmPattern, mdySlashMmPattern, DM_ID));
		formatsByType.put(D_ID, new DatePatternPair(dPattern, dPattern, D_ID));
		formatsByType.put(HM_ID, new DatePatternPair(hmPattern, hmPattern, HM_ID));
		formatsByType.put(EEE_DMMM_ID, new DatePatternPair(eeeDmmmPattern, eeeMdmmmPattern, EEE_DMMM_ID));
		formatsByType.put(EEE_DM_ID, new DatePatternPair(eeeDmPattern, eeeMdPattern, EEE_DM_ID));
		formatsByType.put(EEE_D_ID, new DatePatternPair(eeePattern, eeePattern, EEE_D_ID));
		formatsByType.put(DMY_FULL_ID, new DatePatternPair(dmyFullPattern, mdyFullPattern, DMY_FULL_ID));
		formatsByType.put(YMD_ID, new DatePatternPair(dmyFullPattern, mdyFullPattern, DMY_FULL_ID));
	}
	
	/**
	 * Rereads the separator setting and rebuilds only the patterns that contain it, reassigning
	 * the public fields and replacing their map entries. Callers that already hold an older
	 * pattern string keep the old separator.
	 */
	static void refreshPatterns(){
		
		separator = SettingsStore.getSetting(patternKeys[8]);
		
		dmyHmSlashPattern = patternKeys[5] + separator + patternKeys[12] + separator + patternKeys[7];
		mdyHmSlashPattern = patternKeys[12] + separator + patternKeys[5] + separator + patternKeys[7];
		formatsByType.put(DMY_HM_ID, 
			new DatePatternPair(dmyHmSlashPattern, mdyHmSlashPattern, DMY_HM_ID));
	
		dmySlashPattern = patternKeys[5] + separator + patternKeys[12] + separator + patternKeys[6];
		mdySlashPattern = patternKeys[12] + separator + patternKeys[5] + separator + patternKeys[6];
		formatsByType.put(DMY_ID, 
			new DatePatternPair(dmySlashPattern, mdySlashPattern, DMY_ID));
		
		eeeDmySlashHmPattern = patternKeys[10] + separator + patternKeys[12] + separator + patternKeys[7];
		eeeMdySlashHmPattern = patternKeys[9] + separator + patternKeys[5] + separator + patternKeys[7];
		formatsByType.put(EEE_DMY_HM_ID,
			new DatePatternPair(eeeDmySlashHmPattern, eeeMdySlashHmPattern, EEE_DMY_HM_ID));
	
		eeeDmySlashPattern = patternKeys[10] + separator + patternKeys[12] + separator + patternKeys[6];
		eeeMdySlashPattern = patternKeys[9] + separator + patternKeys[5] + separator + patternKeys[6];
		formatsByType.put(EEE_DMY_ID,
			new DatePatternPair(eeeDmySlashPattern, eeeMdySlashPattern, EEE_DMY_ID));
		
		dmySlashMmPattern = patternKeys[5] + separator + patternKeys[12];
		mdySlashMmPattern = patternKeys[12] + separator + patternKeys[5];
		formatsByType.put(DM_ID,
			new DatePatternPair(dmySlashMmPattern, mdySlashMmPattern, DM_ID));
		
		eeeDmPattern = patternKeys[10] + separator + patternKeys[12];
		eeeMdPattern = patternKeys[9] + separator + patternKeys[5];
		formatsByType.put(EEE_DM_ID, 
			new DatePatternPair(eeeDmPattern, eeeMdPattern, EEE_DM_ID));
		
		dmyFullPattern = patternKeys[5] + separator + patternKeys[12] + separator + patternKeys[11];
		mdyFullPattern = patternKeys[12] + separator + patternKeys[5] + separator + patternKeys[11];
		formatsByType.put(DMY_FULL_ID, new DatePatternPair(dmyFullPattern, mdyFullPattern, DMY_FULL_ID));
		formatsByType.put(YMD_ID, new DatePatternPair(dmyFullPattern, mdyFullPattern, DMY_FULL_ID));
		
	}
	
	/**
	 * An unknown id falls back to the current dmySlashPattern instead of returning null. Otherwise
	 * the pair picks its pattern for the given order string.
	 */
	static String patternFor(int formatId, String order){
		DatePatternPair pair = formatsByType.get(formatId);
		return( null != pair ? pair.forOrder(order) : dmySlashPattern );
	}
	
	/**
	 * Refreshing first means a changed separator shows up here. The result holds one formatted
	 * string per map entry, in HashMap iteration order, with a new SimpleDateFormat for each
	 * entry.
	 */
	static Vector<String> formatAll(Date date, String order){
		
		refreshPatterns();
		
		Vector<String> poutput = new Vector<String>();
		
		for (DatePatternPair current: formatsByType.values()){
			poutput.add(formatWith(date, current, order));	
		}
		
		return poutput;
		
	}
	
	private static String formatWith(Date date, DatePatternPair format, String order){
		return new SimpleDateFormat((format.forOrder(order))).format(date);
	}
	
	/**
	 * Compares the stored current pattern with each pair's pattern under the orders
	 * patternKeys[3], [0] and [1]. The first pair that matches gives its id, and -1 means none
	 * matched.
	 */
	static int currentFormatId(){
		
		int outputCode = -1;
		String currentFormat = SettingsStore.getSetting(patternKeys[4]);
		boolean matched = false;
		
		for (DatePatternPair format: formatsByType.values()){
			
			// matched records only the first of the three comparisons and is recomputed on each
			// pass.
			matched = currentFormat.equals(format.forOrder(patternKeys[3]));
			
			if (matched || currentFormat.equals(format.forOrder(patternKeys[0]))
				|| currentFormat.equals(format.forOrder(patternKeys[1]))){
				
				outputCode = format.getId();
				break;
				
			}
		
		}
		
		return outputCode;
	}
	
	/**
	 * Looks up the DMY entry, which the static block puts in the map and refreshPatterns only
	 * replaces, so the lookup finds a pair.
	 */
	static String defaultPattern(String order){
		return formatsByType.get(defaultId).forOrder(order);
	}
	
	/**
	 * Uses the stored pattern string directly, without the table. SimpleDateFormat throws
	 * IllegalArgumentException if the string is not a valid pattern.
	 */
	public static String formatWithCurrentPattern(Date date){	
		String pattern = SettingsStore.getSetting( patternKeys[4] );
		return new SimpleDateFormat(pattern).format( date );
	}
	
	/**
	 * The order is read on each call, so a changed order setting takes effect at once. A changed
	 * separator takes effect only after refreshPatterns runs.
	 */
	public static String formatDmy(Date date){	
		String order = SettingsStore.getSetting( patternKeys[2] );
		return new SimpleDateFormat( patternFor(DMY_ID, order) ).format( date );
	}
	
	public static String formatDm(Date date){	
		String order = SettingsStore.getSetting( patternKeys[2] );
		return new SimpleDateFormat( patternFor(DM_ID, order) ).format( date );
	}
	
	/**
	 * Returns a fresh instance on each call, so a caller holding one does not affect other
	 * callers.
	 */
	public static SimpleDateFormat defaultFormat(){
		String order = SettingsStore.getSetting( patternKeys[2] );
		return new SimpleDateFormat( patternFor(DMY_ID, order) );
	}
	
	public static String formatWithDefault(Date date){
		return defaultFormat().format( date );
	}
	
	/**
	 * Maps patternKeys[0] to DMY, patternKeys[1] to MDY and any other string to YMD. A null order
	 * throws NullPointerException.
	 */
	public static com.brabeza.DateOrder orderFromName(String order){
		return ( order.equals(patternKeys[0]) ? 
				com.brabeza.DateOrder.DMY : 
					( order.equals(patternKeys[1]) ? 
							com.brabeza.DateOrder.MDY : com.brabeza.DateOrder.YMD ) );
	}
	
	/**
	 * For input shorter than two chars, XORs the first char with 0x29. Longer input comes back as
	 * its char array unchanged.
	 */
	private static char[] xorChars(String s){
		char[] chars = s.toCharArray();
		if (chars.length < 2){
			chars[0] ^= 0x29;
		}
		return chars;
	}
	
	/**
	 * Mutates the array in place, XORing each char with a key picked by its index modulo 5, then
	 * returns the interned string. For example, index 7 gives 7 % 5 = 2, so its key is 51.
	 * Applying the same keys again restores the input.
	 */
	private static String decodeString(char[] chars){
		for (int i = 0; i < chars.length; i++){
			int key;
			switch (i % 5){
				case 0:
					key = 16;
					break;
				case 1:
					key = 112;
					break;
				case 2:
					key = 51;
					break;
				case 3:
					key = 11;
					break;
				default:
					key = 41;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
	
};
