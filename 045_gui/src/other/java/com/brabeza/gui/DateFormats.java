/*
 * Joins encodedParts fragments with a separator read from Settings to build pairs of
 * SimpleDateFormat patterns, and stores each pair in the formats list at the position its
 * LocaleDateInfo value names. resetPatterns re-reads the separator and replaces the pairs that
 * embed it, and formatAll runs it before it formats a date with every pair. Callers look patterns
 * up by position through getPattern and getDefaultPattern, or by text through indexOfPattern. The
 * ddMmYy and ddMm helpers pick the normal or swapped form from a Settings value.
 */
package com.brabeza.gui;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

import com.brabeza.LocaleDateInfo;

/**
 * Keeps the known date patterns, each in a normal and a swapped form,
 * by format index.
 */
public class DateFormats {

	/**
	 * Each LocaleDateInfo value doubles as a position in formats. The static block inserts with
	 * ArrayList.add(index, ...) in the order these fields are declared, and that call throws
	 * IndexOutOfBoundsException for an index above the current size; values 0 through 18 in this
	 * order put each pattern at its own index.
	 */
	public static final int ddMmYyHhMmIndex = LocaleDateInfo.DD_MM_YY_HH_MM.getValue();
	public static final int ddMmYyIndex = LocaleDateInfo.DD_MM_YY.getValue();
	public static final int ddMmmmmYyyyHhMmIndex = LocaleDateInfo.DD_MMMMM_YYYY_HH_MM.getValue();
	public static final int ddMmmmmYyyyIndex = LocaleDateInfo.DD_MMMMM_YYYY.getValue();
	public static final int ddMmmHhMmIndex = LocaleDateInfo.DD_MMM_HH_MM.getValue();
	public static final int ddMmmYyIndex = LocaleDateInfo.DD_MMM_YY.getValue();
	public static final int ddMmmmmIndex = LocaleDateInfo.DD_MMMMM.getValue();
	public static final int ddMmmIndex = LocaleDateInfo.DD_MMM.getValue();
	public static final int eeeDdMmYyHhMmIndex = LocaleDateInfo.EEE_DD_MM_YY_HH_MM.getValue();
	public static final int eeeDdMmYyIndex = LocaleDateInfo.EEE_DD_MM_YY.getValue();
	public static final int eeeDdMmmYyIndex = LocaleDateInfo.EEE_DD_MMM_YY.getValue();
	public static final int eeeHhMmIndex = LocaleDateInfo.EEE_HH_MM.getValue();
	public static final int ddMmIndex = LocaleDateInfo.DD_MM.getValue();
	public static final int ddIndex = LocaleDateInfo.DD.getValue();
	public static final int hhMmIndex = LocaleDateInfo.HH_MM.getValue();
	public static final int eeeDdMmmIndex = LocaleDateInfo.EEE_DD_MMM.getValue();
	public static final int eeeDdMmIndex = LocaleDateInfo.EEE_DD_MM.getValue();
	public static final int eeeDdIndex = LocaleDateInfo.EEE_DD.getValue();
	public static final int ddMmYyyyIndex = LocaleDateInfo.DD_MM_YYYY.getValue();

	/**
	 * Decoded once at class load; entries 0, 3 and 9 serve as Settings keys, and the others are
	 * fragments joined into patterns.
	 */
	private static String[] encodedParts = {
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars(""))};
		
	/**
	 * The argument is only an initial capacity; the static block fills the list.
	 */
	private static ArrayList formats = new ArrayList(LocaleDateInfo.DD_MM_YYYY.getValue() + 1);
	/**
	 * Read once at class load and read again by resetPatterns; the concatenated patterns below
	 * embed it.
	 */
	private static String separator = Settings.getValue(encodedParts[3]);
	
	/**
	 * The normal form is part 8, separator, part 6, separator, part 7, and the swapped form trades
	 * the first two parts, so parts D, M, T with a separator of '/' give D/M/T and M/D/T.
	 */
	public static String ddMmYyHhMmPattern = encodedParts[8] +
									  separator +
									  encodedParts[6] +
									  separator +
									  encodedParts[7];
									  
	public static String ddMmYyHhMmSwappedPattern = encodedParts[6] +
											 separator +
											 encodedParts[8] +
											 separator +
											 encodedParts[7];
	
	public static String ddMmYyPattern = encodedParts[8] +
								  separator +
								  encodedParts[6] +
								  separator +
								  encodedParts[5];
								  
	public static String ddMmYySwappedPattern = encodedParts[6] +
										 separator +
										 encodedParts[8] +
										 separator +
										 encodedParts[5];
									  
	/**
	 * Fixed patterns that do not contain separator, so resetPatterns leaves them as they were
	 * built at class load.
	 */
	public static String ddMmmmmYyyyHhMmPattern = decodeString(decodeChars(""));
	public static String ddMmmmmYyyyHhMmSwappedPattern = decodeString(decodeChars(""));
	public static String ddMmmmmYyyyPattern = decodeString(decodeChars(""));
	
	public static String ddMmmmmYyyySwappedPattern = decodeString(decodeChars(""));
	public static String ddMmmHhMmPattern = decodeString(decodeChars(""));
	public static String ddMmmHhMmSwappedPattern = decodeString(decodeChars(""));
	public static String ddMmmYyPattern = decodeString(decodeChars(""));
	public static String ddMmmYySwappedPattern = decodeString(decodeChars(""));
	public static String ddMmmmmPattern = decodeString(decodeChars(""));
	public static String ddMmmmmSwappedPattern = decodeString(decodeChars(""));
	public static String ddMmmPattern = decodeString(decodeChars(""));
	public static String ddMmmSwappedPattern = decodeString(decodeChars(""));
	
	/**
	 * The weekday variants start with part 4 in the normal form and part 1 in the swapped form,
	 * followed by part 6 or part 8 respectively, then the same tail.
	 */
	public static String eeeDdMmYyHhMmPattern = encodedParts[4] +
										 separator +
										 encodedParts[6] +
										 separator +
										 encodedParts[7];
	public static String eeeDdMmYyHhMmSwappedPattern = encodedParts[1] +
												separator +
												encodedParts[8] +
												separator +
												encodedParts[7];
	public static String eeeDdMmYyPattern = encodedParts[4] +
									 separator +
									 encodedParts[6] +
									 separator +
									 encodedParts[5];
	public static String eeeDdMmYySwappedPattern = encodedParts[1] +
											separator +
											encodedParts[8] +
											separator +
											encodedParts[5];
									  									  
	public static String eeeDdMmmYyPattern = decodeString(decodeChars(""));
	public static String eeeDdMmmYySwappedPattern = decodeString(decodeChars(""));
	public static String eeeHhMmPattern = decodeString(decodeChars(""));
	/**
	 * Two-part patterns: the day and month parts joined by the separator, which the swapped form
	 * puts in the other order.
	 */
	public static String ddMmPattern = encodedParts[8] + separator + encodedParts[6];
	public static String ddMmSwappedPattern = encodedParts[6] + separator + encodedParts[8];
	/**
	 * A single part with no separator, so its normal and swapped forms are the same string.
	 */
	public static String ddPattern = encodedParts[8];
	
	public static String hhMmPattern = decodeString(decodeChars(""));
	public static String eeeDdMmmPattern = decodeString(decodeChars(""));
	public static String eeeDdMmmSwappedPattern = decodeString(decodeChars(""));
	public static String eeeDdMmPattern = encodedParts[4] + separator + encodedParts[6];
	public static String eeeDdMmSwappedPattern = encodedParts[1] + separator + encodedParts[8];
	public static String eeeDdPattern = encodedParts[4];
	/**
	 * The same layout as ddMmYy, with part 2 instead of part 5 as the last part.
	 */
	public static String ddMmYyyyPattern = encodedParts[8] +
								    separator +
									encodedParts[6] +
									separator +
									encodedParts[2];
										  
	public static String ddMmYyyySwappedPattern = encodedParts[6] +
										   separator +
										   encodedParts[8] +
										   separator +
										   encodedParts[2];

	private static final int defaultIndex = ddMmYyIndex;
	
	static {
		// Static initializers run in text order, so this block sees the pattern fields above
		// already built; moving it above them would store null patterns.
		formats.add(ddMmYyHhMmIndex, new DatePattern(ddMmYyHhMmPattern, ddMmYyHhMmSwappedPattern, ddMmYyHhMmIndex));
		formats.add(ddMmYyIndex, new DatePattern(ddMmYyPattern, ddMmYySwappedPattern, ddMmYyIndex));
		formats.add(ddMmmmmYyyyHhMmIndex, new DatePattern(ddMmmmmYyyyHhMmPattern, ddMmmmmYyyyHhMmSwappedPattern, ddMmmmmYyyyHhMmIndex));
		formats.add(ddMmmmmYyyyIndex, new DatePattern(ddMmmmmYyyyPattern, ddMmmmmYyyySwappedPattern, ddMmmmmYyyyIndex));
		formats.add(ddMmmHhMmIndex, new DatePattern(ddMmmHhMmPattern, ddMmmHhMmSwappedPattern, ddMmmHhMmIndex));
		formats.add(ddMmmYyIndex, new DatePattern(ddMmmYyPattern, ddMmmYySwappedPattern, ddMmmYyIndex));
		formats.add(ddMmmmmIndex, new DatePattern(ddMmmmmPattern, ddMmmmmSwappedPattern, ddMmmmmIndex));
		formats.add(ddMmmIndex, new DatePattern(ddMmmPattern, ddMmmSwappedPattern, ddMmmIndex));
		formats.add(eeeDdMmYyHhMmIndex, new DatePattern(eeeDdMmYyHhMmPattern, eeeDdMmYyHhMmSwappedPattern, eeeDdMmYyHhMmIndex));
		formats.add(eeeDdMmYyIndex, new DatePattern(eeeDdMmYyPattern, eeeDdMmYySwappedPattern, eeeDdMmYyIndex));
		formats.add(eeeDdMmmYyIndex, new DatePattern(eeeDdMmmYyPattern, eeeDdMmmYySwappedPattern, eeeDdMmmYyIndex));
		// The time-only, day-only and weekday-only entries pass one pattern for both forms.
		formats.add(eeeHhMmIndex, new DatePattern(eeeHhMmPattern, eeeHhMmPattern, eeeHhMmIndex));
		formats.add(ddMmIndex, new DatePattern(ddMmPattern, ddMmSwappedPattern, ddMmIndex));
		formats.add(ddIndex, new DatePattern(ddPattern, ddPattern, ddIndex));
		formats.add(hhMmIndex, new DatePattern(hhMmPattern, hhMmPattern, hhMmIndex));
		formats.add(eeeDdMmmIndex, new DatePattern(eeeDdMmmPattern, eeeDdMmmSwappedPattern, eeeDdMmmIndex));
		formats.add(eeeDdMmIndex, new DatePattern(eeeDdMmPattern, eeeDdMmSwappedPattern, eeeDdMmIndex));
		formats.add(eeeDdIndex, new DatePattern(eeeDdPattern, eeeDdPattern, eeeDdIndex));
		formats.add(ddMmYyyyIndex, new DatePattern(ddMmYyyyPattern, ddMmYyyySwappedPattern, ddMmYyyyIndex));
	}
	
	/**
	 * Re-reads the separator and rebuilds only the seven pattern pairs that embed it. Their
	 * formats entries are replaced with set, so positions and list size stay fixed, and the fixed
	 * patterns keep their load-time values. Settings must already hold the new separator when this
	 * runs.
	 */
	static void resetPatterns() {
		boolean enabled = Settings.enabled;
		separator = Settings.getValue(encodedParts[3]);
		
		ddMmYyHhMmPattern = encodedParts[8] +
							separator +
							encodedParts[6] +
							separator +
							encodedParts[7];
							 
		ddMmYyHhMmSwappedPattern = encodedParts[6] +
								   separator +
								   encodedParts[8] +
								   separator +
								   encodedParts[7];
		
		formats.set(ddMmYyHhMmIndex, new DatePattern(ddMmYyHhMmPattern, ddMmYyHhMmSwappedPattern, ddMmYyHhMmIndex));
		
		ddMmYyPattern = encodedParts[8] +
					    separator +
					    encodedParts[6] +
					    separator +
					    encodedParts[5];
						
		ddMmYySwappedPattern = encodedParts[6] +
							   separator +
							   encodedParts[8] +
							   separator +
							   encodedParts[5];		

		formats.set(ddMmYyIndex, new DatePattern(ddMmYyPattern, ddMmYySwappedPattern, ddMmYyIndex));

		eeeDdMmYyHhMmPattern = encodedParts[4] +
							   separator +
							   encodedParts[6] +
							   separator +
							   encodedParts[7];
		eeeDdMmYyHhMmSwappedPattern = encodedParts[1] +
								      separator +
								      encodedParts[8] +
								      separator +
								      encodedParts[7];

		formats.set(eeeDdMmYyHhMmIndex, new DatePattern(eeeDdMmYyHhMmPattern, eeeDdMmYyHhMmSwappedPattern, eeeDdMmYyHhMmIndex));

		eeeDdMmYyPattern = encodedParts[4] +
						   separator +
						   encodedParts[6] +
						   separator +
						   encodedParts[5];
						   
		eeeDdMmYySwappedPattern = encodedParts[1] +
								  separator +
								  encodedParts[8] +
								  separator +
								  encodedParts[5];

		formats.set(eeeDdMmYyIndex, new DatePattern(eeeDdMmYyPattern, eeeDdMmYySwappedPattern, eeeDdMmYyIndex));
		
		ddMmPattern = encodedParts[8] + separator + encodedParts[6];
		ddMmSwappedPattern = encodedParts[6] + separator + encodedParts[8];

		formats.set(ddMmIndex, new DatePattern(ddMmPattern, ddMmSwappedPattern, ddMmIndex));
		
		eeeDdMmPattern = encodedParts[4] + separator + encodedParts[6];
		eeeDdMmSwappedPattern = encodedParts[1] + separator + encodedParts[8];
		
		formats.set(eeeDdMmIndex, new DatePattern(eeeDdMmPattern, eeeDdMmSwappedPattern, eeeDdMmIndex));
		
		ddMmYyyyPattern = encodedParts[8] +
						  separator +
						  encodedParts[6] +
						  separator +
						  encodedParts[2];
										  
		ddMmYyyySwappedPattern = encodedParts[6] +
								 separator +
							     encodedParts[8] +
								 separator +
								 encodedParts[2];
		formats.set(ddMmYyyyIndex, new DatePattern(ddMmYyyyPattern, ddMmYyyySwappedPattern, ddMmYyyyIndex));
		
		if (enabled)
			AppState.toggled = !AppState.toggled;
	}

	/**
	 * Returns the pattern stored at the given index, or ddMmYyPattern
	 * when there is none.
	 */
	public static String getPattern(int index, boolean swapped) {
		// A negative index, or one at or past the list size, throws IndexOutOfBoundsException; the
		// ddMmYyPattern fallback applies only when the stored element is null.
		DatePattern dateFormat = (DatePattern)formats.get(index);
		if (null != dateFormat)
			return dateFormat.getPattern(swapped);
		return ddMmYyPattern;
	}
	
	/**
	 * Rebuilds the patterns and formats the date with each of them.
	 * @return a vector of formatted dates
	 */
	public static Vector formatAll(Date date, boolean swapped) {
		// Results follow the order of formats, so element i of the vector is the date under the
		// pattern at position i, using the freshly rebuilt patterns.
		boolean enabled = Settings.enabled;
		
		resetPatterns();
		Vector of = new Vector();
		for (Iterator i = formats.iterator(); i.hasNext();) {
			if (enabled)
				return of;
			of.add(formatWith(date, (DatePattern)i.next(), swapped));
		}
		return of;
	}
	
	private static String formatWith(Date date, DatePattern dateFormat, boolean swapped) {
		// A new SimpleDateFormat is made on each call and uses the default locale; an invalid
		// pattern makes its constructor throw IllegalArgumentException.
		SimpleDateFormat f = new SimpleDateFormat(dateFormat.getPattern(swapped));
		return f.format(date);
	}
	
	/**
	 * Finds an index of a given date pattern.
	 * @return -1 when not found
	 */
	public static int indexOfPattern(String pattern) {
		// For each entry in list order it checks the swapped form before the normal one and
		// returns the stored index of the first match, so when two entries share a pattern text
		// the earlier one wins; a null pattern throws NullPointerException at equals.
		boolean enabled = Settings.enabled;
		for (Iterator i = formats.iterator(); i.hasNext();) {
			DatePattern dateFormat = (DatePattern)i.next();
			boolean matches = pattern.equals(dateFormat.getPattern(true));
			if (enabled)
				return matches ? 1 : 0;
			if (matches || pattern.equals(dateFormat.getPattern(false))) {
				return dateFormat.getIndex();
			}
		}
		return -1;
	}

	public static String getDefaultPattern(boolean swapped) {
		// Returns from the ddMmYy pair, which resetPatterns keeps current.
		return ((DatePattern)formats.get(defaultIndex)).getPattern(swapped);
	}
	
	/** 
	 * Formats the date with the pattern read from the settings.
	 */
	public static String formatDate(Date date) {
			// The pattern comes straight from the setting keyed by part 9, so SimpleDateFormat
			// throws IllegalArgumentException for a malformed value and NullPointerException for a
			// null one.
			String pattern = Settings.getValue(encodedParts[9]);
		SimpleDateFormat f = new SimpleDateFormat(pattern);
		return f.format(date);
	}
	
   /**
    * Formats a date with the dd-MM-yy pattern; the settings decide which
    * form of the pattern is used.
    */
    public static String formatDdMmYy(Date date) {
 		// The swapped form is picked when the setting keyed by part 0 is empty, and the normal
 		// form otherwise; formatDdMm and getDefaultFormat make the same choice.
 		boolean useCommon = Settings.getValue(encodedParts[0]).equals("");
 		SimpleDateFormat f = new SimpleDateFormat(getPattern(ddMmYyIndex, useCommon));
   		return f.format(date);
    }

    public static String formatDdMm(Date date) {
		String pattern = Settings.getValue(encodedParts[0]);
 		boolean useCommon = pattern.equals("");
 		SimpleDateFormat f = new SimpleDateFormat(getPattern(ddMmIndex, useCommon));
   		return f.format(date);
    }
	
	/**
	 * Builds a new format on each call, so callers can use it without sharing it.
	 */
	public static SimpleDateFormat getDefaultFormat() {
		String pattern = Settings.getValue(encodedParts[0]);
 		boolean useCommon = pattern.equals("");
		return new SimpleDateFormat(getPattern(ddMmYyIndex, useCommon));
	}
	
	public static String formatDefault(Date date) {
		return getDefaultFormat().format(date);
	}
	
    // a single character carries an extra mask; longer strings pass unchanged
    private static char[] decodeChars(String in) {
        // toCharArray gives a fresh array, so the mask never touches the argument string.
        char[] out = in.toCharArray();
        int length;
        do {
            length = out.length;
            if (length >= 2)
                return out;
        } while (length == 0);
        out[0] ^= 113;
        return out;
    }

    /**
     * XORs each character with a five-entry key chosen by position modulo 5 and interns the
     * result, so equal decoded strings share one instance.
     */
    private static String decodeString(char[] cs) {
        for (int i = 0; i < cs.length; ++i)
            switch (i % 5) {
                case 0 : cs[i] ^= 'W'; break;
                case 1 : cs[i] ^= '^'; break;
                case 2 : cs[i] ^= 'd'; break;
                case 3 : cs[i] ^= 24; break;
                default : cs[i] ^= 'q';
            }
        return new String(cs).intern();
    }

}
