/*
 * Keeps a list of date-format pattern pairs, one per DateSettings value, and formats dates with
 * them through SimpleDateFormat. Each FormatPair holds a primary pattern, an alternative one and
 * its own index; callers pick between the two with a boolean flag or, in the later methods, by
 * whether a date starts with its day or month, with a year-first pattern built on the fly.
 * Patterns are assembled in the static initializers from XOR-decoded pieces and the separator read
 * from Settings. Every formatting method builds a new SimpleDateFormat per call, and reloadFormats
 * rebuilds the separator-based entries so a changed separator takes effect; formatAllDates and
 * formatList call it first.
 */
package com.brabeza.desktop;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

import com.brabeza.DateSettings;

public class DateFormats {

    /* position parameter in list corresponds to the value of constant */
	private static ArrayList<FormatPair> formats;
	/**
	 * Separator placed between the pattern pieces; read by the first static block and refreshed by
	 * reloadFormats.
	 */
	private static String separator;

    /**
     * Each idx constant copies a DateSettings value and serves both as the list position in add,
     * set and get and as the FormatPair's own index; the String fields after it hold that entry's
     * primary and alternative patterns.
     */
    public static final int idxDdMmYyHhMm;
	public static String dmyHmPattern;
	public static String mdyHmPattern;
	
	public static final int idxDdMmYy;
	public static String dmyPattern;
	public static String mdyPattern;
	
	public static final int idxDdMmmmmYyyyyHhMm;
	public static String ddMmmmmYyyyyHhMmPattern;
	public static String ddMmmmmYyyyyHhMmPatternAlt;
	
	public static final int idxDdMmmmmYyyy;
	public static String ddMmmmmYyyyPattern;
	public static String ddMmmmmYyyyPatternAlt;

	public static final int idxDdMmmHhMm;
	public static String ddMmmHhMmPattern;
	public static String ddMmmHhMmPatternAlt;
	
	public static final int idxDdMmmYy;
	public static String ddMmmYyPattern;
	public static String ddMmmYyPatternAlt;
	
	public static final int idxDdMmmmm;
	public static String ddMmmmmPattern;
	public static String ddMmmmmPatternAlt;
	
	public static final int idxDdMmm;
	public static String ddMmmPattern;
	public static String ddMmmPatternAlt;
	
	public static final int idxEeeDdMmYyHhMm;
	public static String eeeDdMmYyHhMmPattern;
	public static String eeeDdMmYyHhMmPatternAlt;
	
	public static final int idxEeeDdMmYy;
	public static String eeeDdMmYyPattern;
	public static String eeeDdMmYyPatternAlt;
	
	public static final int idxEeeDdMmmYy;
	public static String eeeDdMmmYyPattern;
	public static String eeeDdMmmYyPatternAlt;
	
	public static final int idxEeeHhMm;
	public static String eeeHhMmPattern;
	
	public static final int idxDdMm;
	public static String dmPattern;
	public static String mdPattern;
	
	public static final int idxDd;
	public static String dPattern;
	
	public static final int idxHhMm;
	public static String hhMmPattern;
	
	public static final int idxEeeDdMmm;
	public static String eeeDdMmmPattern;
	public static String eeeDdMmmPatternAlt;
	
	public static final int idxEeeDdMm;
	public static String eeeDdMmPattern;
	public static String eeeDdMmPatternAlt;
	
	public static final int idxEeeDd;
	public static String eeeDdPattern;
	
	public static final int idxDdMmYyyy;
	public static String dmyHmPatternLong;
	public static String mdyHmPatternLong;
	
	/**
	 * Used by getCurrentPattern, displayName and the out-of-range fallback in formatAt; fixed to
	 * idxDdMmYy.
	 */
	private static final int defaultIndex;

      /**
       * Decoded once at class load, before the static blocks below because static initializers run
       * in source order. Entries 0 and 2 to 7 are pattern pieces, entry 1 is the Settings key for
       * the separator, and entries 8 and 9 are Settings keys read by the formatting methods.
       */
      private static final String[] encodedStrings = {
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars(""))
      };

    static {
        // The capacity only reserves room; the list is still empty, so the add(index, ...) calls
        // below need each index to be at most the current size.
        formats = new ArrayList<FormatPair>(DateSettings.DD_MM_YYYY.getValue() + 1);
        // Read once here; a later change to this setting reaches the patterns only through
        // reloadFormats.
        separator = Settings.get(encodedStrings[1]);
    }

	static {
	// Runs after the block above, so separator and formats are ready. Patterns built from
	// encodedStrings swap pieces 4 and 5 between primary and alternative: for idxDdMm with
	// separator "." the pair is encodedStrings[4] + "." + encodedStrings[5] and the reverse.
	idxDdMmYyHhMm = DateSettings.DD_MM_YY_HH_MM.getValue();	
	dmyHmPattern = encodedStrings[4] + separator + encodedStrings[5] + separator + encodedStrings[7];
	mdyHmPattern = encodedStrings[5] + separator + encodedStrings[4] + separator + encodedStrings[7];
	
	idxDdMmYy = DateSettings.DD_MM_YY.getValue();
	dmyPattern = encodedStrings[4] + separator + encodedStrings[5] + separator + encodedStrings[0];
	mdyPattern = encodedStrings[5] + separator + encodedStrings[4] + separator + encodedStrings[0];
	
	idxDdMmmmmYyyyyHhMm = DateSettings.DD_MMMMM_YYYY_HH_MM.getValue();
	// Patterns decoded whole, like this one, contain no separator, so reloadFormats never rebuilds
	// them.
	ddMmmmmYyyyyHhMmPattern = decodeString(xorChars(""));
	ddMmmmmYyyyyHhMmPatternAlt = decodeString(xorChars(""));	
	
	idxDdMmmmmYyyy = DateSettings.DD_MMMMM_YYYY.getValue();
	ddMmmmmYyyyPattern = decodeString(xorChars(""));
	ddMmmmmYyyyPatternAlt = decodeString(xorChars(""));

	idxDdMmmHhMm = DateSettings.DD_MMM_HH_MM.getValue();
	ddMmmHhMmPattern = decodeString(xorChars(""));
	ddMmmHhMmPatternAlt = decodeString(xorChars(""));

	idxDdMmmYy = DateSettings.DD_MMM_YY.getValue();
	ddMmmYyPattern = decodeString(xorChars(""));
	ddMmmYyPatternAlt = decodeString(xorChars(""));
			
	idxDdMmmmm = DateSettings.DD_MMMMM.getValue();
	ddMmmmmPattern = decodeString(xorChars(""));
	ddMmmmmPatternAlt = decodeString(xorChars(""));

	idxDdMmm = DateSettings.DD_MMM.getValue();
	ddMmmPattern = decodeString(xorChars(""));
	ddMmmPatternAlt = decodeString(xorChars(""));
	
	idxEeeDdMmYyHhMm = DateSettings.EEE_DD_MM_YY_HH_MM.getValue();
	eeeDdMmYyHhMmPattern = encodedStrings[2] + separator + encodedStrings[5] + separator + encodedStrings[7];
	eeeDdMmYyHhMmPatternAlt = encodedStrings[6] + separator + encodedStrings[4] + separator + encodedStrings[7];

	idxEeeDdMmYy = DateSettings.EEE_DD_MM_YY.getValue();
	eeeDdMmYyPattern = encodedStrings[2] + separator + encodedStrings[5] + separator + encodedStrings[0];
	eeeDdMmYyPatternAlt = encodedStrings[6] + separator + encodedStrings[4] + separator + encodedStrings[0];
	
	idxEeeDdMmmYy = DateSettings.EEE_DD_MMM_YY.getValue();
	eeeDdMmmYyPattern = decodeString(xorChars(""));
	eeeDdMmmYyPatternAlt = decodeString(xorChars(""));

	idxEeeHhMm = DateSettings.EEE_HH_MM.getValue();
	eeeHhMmPattern = decodeString(xorChars(""));
		
	idxDdMm = DateSettings.DD_MM.getValue();
	dmPattern = encodedStrings[4] + separator + encodedStrings[5];
	mdPattern = encodedStrings[5] + separator + encodedStrings[4];
	
	idxDd = DateSettings.DD.getValue();
	dPattern = encodedStrings[4];
	
	idxHhMm = DateSettings.HH_MM.getValue();
	hhMmPattern = decodeString(xorChars(""));
	
	idxEeeDdMmm = DateSettings.EEE_DD_MMM.getValue();
	eeeDdMmmPattern = decodeString(xorChars(""));
	eeeDdMmmPatternAlt = decodeString(xorChars(""));
	
	idxEeeDdMm = DateSettings.EEE_DD_MM.getValue();
	eeeDdMmPattern = encodedStrings[2] + separator + encodedStrings[5];
	eeeDdMmPatternAlt = encodedStrings[6] + separator + encodedStrings[4];
	
	idxEeeDd = DateSettings.EEE_DD.getValue();
	eeeDdPattern = encodedStrings[2];
	
	idxDdMmYyyy = DateSettings.DD_MM_YYYY.getValue();	
	dmyHmPatternLong = encodedStrings[4] + separator + encodedStrings[5] + separator + encodedStrings[3];
	mdyHmPatternLong = encodedStrings[5] + separator + encodedStrings[4] + separator + encodedStrings[3];

	// The idxDdMmYy entry doubles as the default format.
	defaultIndex = idxDdMmYy;

	// Add all format patterns to global list by integer index
    formats.add(idxDdMmYyHhMm, new FormatPair(dmyHmPattern, mdyHmPattern, idxDdMmYyHhMm));
    // ArrayList.add(index, e) inserts and shifts later entries right, and throws
    // IndexOutOfBoundsException when index exceeds the size, so positions equal the idx values
    // only if each value equals the number of entries already added, i.e. the calls run in
    // ascending order from 0.
    formats.add(idxDdMmYy, new FormatPair(dmyPattern, mdyPattern, idxDdMmYy));

    formats.add(idxDdMmmmmYyyyyHhMm, new FormatPair(ddMmmmmYyyyyHhMmPattern, ddMmmmmYyyyyHhMmPatternAlt, idxDdMmmmmYyyyyHhMm));
    formats.add(idxDdMmmmmYyyy, new FormatPair(ddMmmmmYyyyPattern, ddMmmmmYyyyPatternAlt, idxDdMmmmmYyyy));

    formats.add(idxDdMmmHhMm, new FormatPair(ddMmmHhMmPattern, ddMmmHhMmPatternAlt, idxDdMmmHhMm));
    formats.add(idxDdMmmYy, new FormatPair(ddMmmYyPattern, ddMmmYyPatternAlt, idxDdMmmYy));

    formats.add(idxDdMmmmm, new FormatPair(ddMmmmmPattern, ddMmmmmPatternAlt, idxDdMmmmm));
    formats.add(idxDdMmm, new FormatPair(ddMmmPattern, ddMmmPatternAlt, idxDdMmm));
    
    formats.add(idxEeeDdMmYyHhMm, new FormatPair(eeeDdMmYyHhMmPattern, eeeDdMmYyHhMmPatternAlt, idxEeeDdMmYyHhMm));
    formats.add(idxEeeDdMmYy, new FormatPair(eeeDdMmYyPattern, eeeDdMmYyPatternAlt, idxEeeDdMmYy));
    formats.add(idxEeeDdMmmYy, new FormatPair(eeeDdMmmYyPattern, eeeDdMmmYyPatternAlt, idxEeeDdMmmYy));
    // Formats with a single pattern store it twice, so either flag returns the same string.
    formats.add(idxEeeHhMm, new FormatPair(eeeHhMmPattern, eeeHhMmPattern, idxEeeHhMm));
    
    formats.add(idxDdMm, new FormatPair(dmPattern, mdPattern, idxDdMm));
    formats.add(idxDd, new FormatPair(dPattern, dPattern, idxDd));
    formats.add(idxHhMm, new FormatPair(hhMmPattern, hhMmPattern, idxHhMm));
    
    formats.add(idxEeeDdMmm, new FormatPair(eeeDdMmmPattern, eeeDdMmmPatternAlt, idxEeeDdMmm));
    formats.add(idxEeeDdMm, new FormatPair(eeeDdMmPattern, eeeDdMmPatternAlt, idxEeeDdMm));
    formats.add(idxEeeDd, new FormatPair(eeeDdPattern, eeeDdPattern, idxEeeDd));
    
    formats.add(idxDdMmYyyy, new FormatPair(dmyHmPatternLong, mdyHmPatternLong, idxDdMmYyyy));
    }
	
	/**
	 * Re-reads the separator and rebuilds the seven entries that contain it, also updating their
	 * public pattern fields; set replaces in place, keeping positions and size, whereas add would
	 * insert and shift.
	 */
	static void reloadFormats() { 
		// flowMode is sampled before the rebuild and only decides the toggle at the end.
		int mode = Settings.flowMode;
		separator = Settings.get(encodedStrings[1]);
		
	    dmyHmPattern = encodedStrings[4] + separator + encodedStrings[5] + separator + encodedStrings[7];
		mdyHmPattern = encodedStrings[5] + separator + encodedStrings[4] + separator + encodedStrings[7];
		formats.set(idxDdMmYyHhMm, new FormatPair(dmyHmPattern, mdyHmPattern, idxDdMmYyHhMm));
	
		dmyPattern = encodedStrings[4] + separator + encodedStrings[5] + separator + encodedStrings[0];
		mdyPattern = encodedStrings[5] + separator + encodedStrings[4] + separator + encodedStrings[0];
		formats.set(idxDdMmYy, new FormatPair(dmyPattern, mdyPattern, idxDdMmYy));
		
		eeeDdMmYyHhMmPattern = encodedStrings[2] + separator + encodedStrings[5] + separator + encodedStrings[7];
		eeeDdMmYyHhMmPatternAlt = encodedStrings[6] + separator + encodedStrings[4] + separator + encodedStrings[7];
		formats.set(idxEeeDdMmYyHhMm, new FormatPair(eeeDdMmYyHhMmPattern, eeeDdMmYyHhMmPatternAlt, idxEeeDdMmYyHhMm));
		
		eeeDdMmYyPattern = encodedStrings[2] + separator + encodedStrings[5] + separator + encodedStrings[0];
		eeeDdMmYyPatternAlt = encodedStrings[6] + separator + encodedStrings[4] + separator + encodedStrings[0];
		formats.set(idxEeeDdMmYy, new FormatPair(eeeDdMmYyPattern, eeeDdMmYyPatternAlt, idxEeeDdMmYy));
		
		dmPattern = encodedStrings[4] + separator + encodedStrings[5];
		mdPattern = encodedStrings[5] + separator + encodedStrings[4];
		formats.set(idxDdMm, new FormatPair(dmPattern, mdPattern, idxDdMm));
		
		eeeDdMmPattern = encodedStrings[2] + separator + encodedStrings[5];
		eeeDdMmPatternAlt = encodedStrings[6] + separator + encodedStrings[4];
		formats.set(idxEeeDdMm, new FormatPair(eeeDdMmPattern, eeeDdMmPatternAlt, idxEeeDdMm));
		
		dmyHmPatternLong = encodedStrings[4] + separator + encodedStrings[5] + separator + encodedStrings[3];
		mdyHmPatternLong = encodedStrings[5] + separator + encodedStrings[4] + separator + encodedStrings[3];
		formats.set(idxDdMmYyyy, new FormatPair(dmyHmPatternLong, mdyHmPatternLong, idxDdMmYyyy));
				
		// Each call made with a nonzero mode flips AppState.toggled, so two such calls leave it as
		// it was.
		if (mode != 0) {
			AppState.toggled = !AppState.toggled;
		}
	}

	/**
	 * exactMatch true picks the primary pattern, false the alternative. An index outside 0 to size
	 * - 1 throws IndexOutOfBoundsException from ArrayList.get; the dmyPattern fallback applies
	 * only to a null entry.
	 */
	public static String getPattern(int index, boolean exactMatch) {
        FormatPair format = formats.get(index);
        return null != format ? format.getPattern(exactMatch) :  dmyPattern;
    }

	/**
	 * Refreshes the separator-based entries first, then returns one formatted string per entry in
	 * list order, so result.get(i) comes from the format at position i.
	 */
	public static Vector<String> formatAllDates(Date date, boolean exactMatch) {
	    int mode = Settings.flowMode;	
        reloadFormats();
		Vector<String> result = new Vector<String>();
		for (FormatPair pair : formats) {
			// With a nonzero flowMode, read before reloadFormats ran, the loop returns before
			// adding anything and the vector is empty.
			if (mode != 0) {
				return result;
			}
			result.add(formatWith(date, pair, exactMatch));
		}
		return result;		
	}
	
	/**
	 * Returns the stored index of the first entry whose primary or alternative pattern equals the
	 * argument, or -1 when none match; a null pattern throws NullPointerException at equals.
	 */
	public static int findFormatIndex(String pattern) {		
		int mode = Settings.flowMode;		
		for (FormatPair format : formats) {
			boolean compare = pattern.equals(format.getPattern(true));
			// With a nonzero flowMode only the first entry is examined and the result is 1 or 0
			// for whether its primary pattern matched, not an index.
			if (mode != 0) {
				return compare ? 1 : 0;
			}			
			if (!compare && !pattern.equals(format.getPattern(false)))
				continue;
			return format.getIndex();
		}
		return -1;		
	}
	
	/**
	 * Always reads the idxDdMmYy entry, since defaultIndex is fixed to it.
	 */
	public static String getCurrentPattern(boolean exactMatch) {
		return formats.get(defaultIndex).getPattern(exactMatch);	
	}

	/**
	 * The round flag is passed straight through as the primary-or-alternative choice of
	 * FormatPair.getPattern.
	 */
	private static String formatWith(Date date, FormatPair pair, boolean round) {
		return new SimpleDateFormat(pair.getPattern(round)).format(date);
	}
	
	/**
	 * The whole pattern comes from the setting keyed by encodedStrings[9]; SimpleDateFormat throws
	 * IllegalArgumentException when that value is not a valid pattern.
	 */
	public static String formatDefault(Date date) {
		String pattern = Settings.get(encodedStrings[9]);		
		return new SimpleDateFormat(pattern).format(date);
	}
	
	/**
	 * Uses the idxDdMmYy entry; its primary pattern is chosen only when the setting keyed by
	 * encodedStrings[8] equals the empty string, and any other value selects the alternative.
	 */
	public static String formatShortDate(Date date) {
		String value = Settings.get(encodedStrings[8]);
		boolean rounded = value.equals("");
		return new SimpleDateFormat(getPattern(idxDdMmYy, rounded)).format(date);
	}	

	/**
	 * Same setting test as formatShortDate, but uses the idxDdMm entry, built from two pieces
	 * rather than the three of idxDdMmYy.
	 */
	public static String formatLongDate(Date date) {
		String value = Settings.get(encodedStrings[8]);		
		return new SimpleDateFormat(getPattern(idxDdMm, value.equals(""))).format(date);
	}		
	
	/**
	 * Returns a fresh SimpleDateFormat for the idxDdMmYy entry under the same setting rule;
	 * formatWithCurrent builds one per call and discards it.
	 */
	public static SimpleDateFormat createTimeFormat() {
		String value = Settings.get(encodedStrings[8]);
		return new SimpleDateFormat(getPattern(idxDdMmYy, value.equals("")));
	}
	
	public static String formatWithCurrent(Date date) {
		return createTimeFormat().format(date);
	}

	// The names the 021 version's settings dialog and search call; a date starts with its
	// day, month or year as Preferences.DAYS, MONTHS or YEAR say.

	/** The pattern of the format at the index for the first element of a date. */
	public static String formatAt(int index, String firstElement) {
		// An index below 0, or at or past the size, falls back to the default entry instead of
		// throwing, so -1 gives the idxDdMmYy pattern for the given first element.
		FormatPair format = (index >= 0 && index < formats.size()) ? formats.get(index) : formats.get(defaultIndex);
		return patternFor(format, firstElement);
	}

	/** The date written in every format of the list for the first element. */
	public static Vector<String> formatList(Date date, String firstElement) {
		// Unlike formatAt, this refreshes the separator first; for a year-first element every
		// entry yields the same string, since patternFor then ignores the entry.
		reloadFormats();
		Vector<String> result = new Vector<String>();
		for (FormatPair format : formats) {
			result.add(new SimpleDateFormat(patternFor(format, firstElement)).format(date));
		}
		return result;
	}

	/** The index in the list of the date format the user chose, or -1. */
	public static int selectedFormatIndex() {
		// Returns the list position i, not FormatPair.getIndex(); the two agree only when
		// positions match the idx values.
		String pattern = com.brabeza.spv.prf.Preferences.dateFormat().getValue();
		for (int i = 0; i < formats.size(); i++) {
			FormatPair format = formats.get(i);
			// The year-first test does not depend on the entry, so a stored year-first pattern
			// matches at position 0 whenever the list is non-empty.
			if (pattern.equals(format.getPattern(true)) || pattern.equals(format.getPattern(false))
					|| pattern.equals(yearFirstPattern())) {
				return i;
			}
		}
		return -1;
	}

	/** The default format written with today for the first element. */
	public static String displayName(String firstElement) {
		// Formats the current time with the default entry, chosen per patternFor.
		return new SimpleDateFormat(patternFor(formats.get(defaultIndex), firstElement)).format(new Date());
	}

	/** The number of the date order (SteelJDateOrder's ordinal) of the first element. */
	public static int getFormatId(String firstElement) {
		// Delegates to DateTimeFormats.getDateOrder and returns the ordinal of its result, which
		// changes if that enum's constants are reordered.
		return com.brabeza.spv.prf.DateTimeFormats.getDateOrder(firstElement).ordinal();
	}

	/**
	 * DAYS picks the primary pattern and MONTHS the alternative; any other value gets the
	 * year-first pattern whatever entry is passed.
	 */
	private static String patternFor(FormatPair format, String firstElement) {
		if (com.brabeza.spv.prf.Preferences.DAYS.equals(firstElement)) {
			return format.getPattern(true);
		}
		if (com.brabeza.spv.prf.Preferences.MONTHS.equals(firstElement)) {
			return format.getPattern(false);
		}
		return yearFirstPattern();
	}

	private static String yearFirstPattern() {
		// Built from the current separator on every call, so separator "-" gives yyyy-MM-dd, and a
		// reload takes effect at once.
		return "yyyy" + separator + "MM" + separator + "dd";
	}

    /**
     * A source of two or more chars comes back as its char array unchanged; a single char is XORed
     * with 'A' before decodeString applies its own keys.
     */
    private static char[] xorChars(String source)
    {
        char[] chars = source.toCharArray();
        if (chars.length >= 2) {
            return chars;
        }
        // an empty source never leaves this loop
        while (chars.length == 0) {
        }
        chars[0] ^= 'A';
        return chars;
    }
    
    /**
     * XORs each char in place with a key picked by its position modulo 5, so positions 0, 5 and 10
     * share the first key and position 7 uses the third (7 % 5 = 2); the array passed in is
     * changed, not copied.
     */
    private static String decodeString(char[] chars)
    {
        char[] encodedChars = chars;
        int len = encodedChars.length;
        for (int i = 0; i < len; i++)
        {
            switch (i % 5)
            {
                case 0:
                    encodedChars[i] ^= (char)31;
                    break;
                case 1:
                    encodedChars[i] ^= (char)49;
                    break;
                case 2:
                    encodedChars[i] ^= (char)23;
                    break;
                case 3:
                    encodedChars[i] ^= (char)81;
                    break;
                default:
                    encodedChars[i] ^= (char)65;
                    break;
            }
        }
        
        // intern returns the pooled instance of the decoded text.
        return new String(encodedChars).intern();
    }
}
