/*
 * Keeps a fixed list of 19 date pattern pairs and formats dates with them. Each DateFormatEntry
 * holds two patterns and its own index, and a boolean picks one of the two. Many patterns are
 * joined from text pieces with a separator read from SettingsStore. The static initializer builds
 * all entries, and refresh rebuilds only those that use the separator, so formatAll shows a
 * changed separator while the lookup methods use the patterns from the last build. Each formatting
 * call makes a new SimpleDateFormat.
 */
package com.brabeza.platform;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

public class DateFormats {
	/**
	 * Entries are added at positions 0 to 18 in order, so a list position always matches the index
	 * stored in that entry.
	 */
	private static ArrayList entries = new ArrayList(19);
	/**
	 * Read from SettingsStore under the key texts[6]; setSeparator writes the same key.
	 */
	private static String separator;
	/**
	 * These public fields change when refresh runs, so readers see the values from the last build.
	 */
	public static String pattern0;
	public static String pattern1;
	public static String pattern2;
	public static String pattern3;
	public static String pattern4;
	public static String pattern5;
	public static String pattern6;
	public static String pattern7;
	public static String pattern8;
	public static String pattern9;
	public static String pattern10;
	public static String pattern11;
	public static String pattern12;
	public static String pattern13;
	public static String pattern14;
	public static String pattern15;
	public static String pattern16;
	public static String pattern17;
	public static String pattern18;
	public static String pattern19;
	public static String pattern20;
	public static String pattern21;
	public static String pattern22;
	public static String pattern23;
	public static String pattern24;
	public static String pattern25;
	public static String pattern26;
	public static String pattern27;
	public static String pattern28;
	public static String pattern29;
	public static String pattern30;
	public static String pattern31;
	public static String pattern32;
	public static String pattern33;
    /**
     * Text pieces for the patterns and the settings keys; indexes 0, 1 and 6 are used as keys, the
     * others as pattern parts.
     */
    private static String[] texts={decode(toChars("")),
    	                       decode(toChars("")),
    	                       decode(toChars("")),
    	                       decode(toChars("")),
    	                       decode(toChars("")),
    	                       decode(toChars("")),
    	                       decode(toChars("")),
    	                       decode(toChars("")),
    	                       decode(toChars("")),
    	                       decode(toChars(""))};


    static {
		// The class cannot load unless SettingsStore can answer this lookup while the static
		// initializer runs.
		separator=SettingsStore.getValue(texts[6]);
        // Joined patterns put the separator between pieces: with separator "/", pattern23 becomes
        // texts[5] + "/" + texts[8]. Patterns 4 to 15, 20 to 22 and 26 to 28 are fixed and do not
        // depend on the separator.
        pattern0= texts[5] + separator + texts[8] + separator + texts[4];
        pattern1= texts[8] + separator + texts[5] + separator + texts[4];
		pattern2=texts[5]+separator+texts[8]+separator+texts[9];
		pattern3=texts[8]+separator+texts[5]+separator+texts[9];
		pattern4=decode(toChars(""));
		pattern5=decode(toChars(""));
		pattern6=decode(toChars(""));
		pattern7=decode(toChars(""));
		pattern8=decode(toChars(""));
		pattern9=decode(toChars(""));
		pattern10=decode(toChars(""));
		pattern11=decode(toChars(""));
		pattern12=decode(toChars(""));
		pattern13=decode(toChars(""));
		pattern14=decode(toChars(""));
		pattern15=decode(toChars(""));
		pattern16=texts[7]+separator+texts[8]+separator+texts[4];
		pattern17=texts[2]+separator+texts[5]+separator+texts[4];
		pattern18=texts[7]+separator+texts[8]+separator+texts[9];
		pattern19=texts[2]+separator+texts[5]+separator+texts[9];
		pattern20=decode(toChars(""));
		pattern21=decode(toChars(""));
		pattern22=decode(toChars(""));
		pattern23=texts[5]+separator+texts[8];
		pattern24=texts[8]+separator+texts[5];
		pattern25=texts[5];
		pattern26=decode(toChars(""));
		pattern27=decode(toChars(""));
		pattern28=decode(toChars(""));
		pattern29=texts[7]+separator+texts[8];
		pattern30=texts[2]+separator+texts[5];
		pattern31=texts[7];
		pattern32=texts[5]+separator+texts[8]+separator+texts[3];
		pattern33=texts[8]+separator+texts[5]+separator+texts[3];

		entries.add(0,new DateFormatEntry(pattern0, pattern1, 0));
		entries.add(1,new DateFormatEntry(pattern2, pattern3, 1));
		entries.add(2,new DateFormatEntry(pattern4, pattern5, 2));
		entries.add(3,new DateFormatEntry(pattern6, pattern7, 3));
		entries.add(4,new DateFormatEntry(pattern8, pattern9, 4));
		entries.add(5,new DateFormatEntry(pattern10, pattern11, 5));
		entries.add(6,new DateFormatEntry(pattern12, pattern13, 6));
		entries.add(7,new DateFormatEntry(pattern14, pattern15, 7));
		entries.add(8,new DateFormatEntry(pattern16, pattern17, 8));
		entries.add(9,new DateFormatEntry(pattern18, pattern19, 9));
		entries.add(10,new DateFormatEntry(pattern20, pattern21, 10));
		// Entries 11, 13, 14 and 17 get the same pattern twice, so the boolean makes no difference
		// for them.
		entries.add(11,new DateFormatEntry(pattern22, pattern22, 11));
		entries.add(12,new DateFormatEntry(pattern23, pattern24, 12));
		entries.add(13,new DateFormatEntry(pattern25, pattern25, 13));
		entries.add(14,new DateFormatEntry(pattern26, pattern26, 14));
		entries.add(15,new DateFormatEntry(pattern27, pattern28, 15));
		entries.add(16,new DateFormatEntry(pattern29, pattern30, 16));
		entries.add(17,new DateFormatEntry(pattern31, pattern31, 17));
		entries.add(18,new DateFormatEntry(pattern32, pattern33, 18));
	}



  // Rebuilds the separator-dependent patterns from the current settings.
  static void refresh(){
        int flags=SettingsStore.flags;

	    // The separator is read again, so a value stored by setSeparator is used from here on.
	    separator=SettingsStore.getValue(texts[6]);

	    pattern0= texts[5] + separator + texts[8] + separator + texts[4];
	    pattern1= texts[8] + separator + texts[5] + separator + texts[4];
        // set replaces the entry at its position, which keeps each position equal to the index
        // stored in its entry.
        entries.set(0,new DateFormatEntry(pattern0, pattern1, 0));

		pattern2=texts[5]+separator+texts[8]+separator+texts[9];
		pattern3=texts[8]+separator+texts[5]+separator+texts[9];
        entries.set(1,new DateFormatEntry(pattern2, pattern3, 1));

		pattern16=texts[7]+separator+texts[8]+separator+texts[4];
		pattern17=texts[2]+separator+texts[5]+separator+texts[4];
        entries.set(8,new DateFormatEntry(pattern16, pattern17, 8));

		pattern18=texts[7]+separator+texts[8]+separator+texts[9];
		pattern19=texts[2]+separator+texts[5]+separator+texts[9];
        entries.set(9,new DateFormatEntry(pattern18, pattern19, 9));

		pattern23=texts[5]+separator+texts[8];
		pattern24=texts[8]+separator+texts[5];
        entries.set(12,new DateFormatEntry(pattern23, pattern24, 12));

		pattern29=texts[7]+separator+texts[8];
		pattern30=texts[2]+separator+texts[5];
        entries.set(16,new DateFormatEntry(pattern29, pattern30, 16));

		pattern32=texts[5]+separator+texts[8]+separator+texts[3];
		pattern33=texts[8]+separator+texts[5]+separator+texts[3];
        entries.set(18,new DateFormatEntry(pattern32, pattern33, 18));

        if(flags!=0)
             MainFrame.counterEnabled=!MainFrame.counterEnabled;
    }


	public static String getPattern(int i, boolean includeTime) {
		// ArrayList.get throws IndexOutOfBoundsException for any i outside 0 to 18.
		final DateFormatEntry entry = ((DateFormatEntry) entries.get(i));

		return (null != entry) ? entry.getPattern(includeTime):pattern2;
	}



	public static Vector formatAll(Date date, boolean includeTime){
        int flags=SettingsStore.flags;
	    // Refreshing first means the strings use the separator that is stored now.
	    DateFormats.refresh();
	    Vector formattedDates = new Vector();
        DateFormatEntry item=null;

		for(Iterator iterator=entries.iterator();iterator.hasNext();) {
            item=(DateFormatEntry) iterator.next();
        if(flags!=0) return formattedDates;
		// One formatted string is added for each entry, in list order.
		formattedDates.add(formatWith(date, item, includeTime));
		if(flags!=0)
		     break;
	    }
		return formattedDates;
	}

	
	private static String formatWith(Date date, DateFormatEntry formatEntry, boolean includeTime) {
		// A new SimpleDateFormat is made on each call, so no instance is shared between threads; a
		// pattern SimpleDateFormat rejects throws IllegalArgumentException here.
		return new SimpleDateFormat(formatEntry.getPattern(includeTime)).format(date);
	}
	
	
	public static int indexOf(String str) {
        int flags=SettingsStore.flags;
		int rc;
		DateFormatEntry entry=null;
			for (Iterator iterator = entries.iterator(); iterator.hasNext();) {
				entry = (DateFormatEntry) iterator.next();
				// The given string is matched against both patterns of each entry, and the first
				// entry that matches returns its index. A string equal to pattern23 or pattern24
				// gives 12 unless an earlier entry has the same text. A null str throws
				// NullPointerException.
				rc = str.equals(entry.getPattern(true)) ? 1 : 0;
				if(flags!=0) return rc;
				     if (rc != 0 || str.equals(entry.getPattern(false))) {
			        return entry.getIndex();
				    }
				if(flags!=0) break;
            }


		// -1 means the string matches no pattern in the list.
		return -1;
	}


	public static String getDefaultPattern(boolean includeTime) {
		// The default is entry 1, built from pattern2 and pattern3.
		return ((DateFormatEntry) entries.get(1)).getPattern(includeTime);
	}


	public static String formatWithStored(Date date) {
		// The pattern comes straight from the settings under texts[0], not from the list, so
		// refresh has no effect on it.
		String format = SettingsStore.getValue(texts[0]);
		return new SimpleDateFormat(format).format(date);
	}


    public static String formatConfigured(Date date) {
		// The flag is true only when the stored value is empty; a null from getValue would throw
		// NullPointerException.
		boolean includeTime= SettingsStore.getValue(texts[1]).equals("");

	    return new SimpleDateFormat(getPattern(1,includeTime)).format(date);
    }

    public static String formatCounted(Date date) {
        int flags=SettingsStore.flags;
		boolean includeTime= SettingsStore.getValue(texts[1]).equals("");
		// Uses entry 12, made of pattern23 and pattern24, which join two pieces with the
		// separator.
		String result = new SimpleDateFormat(getPattern(12,includeTime)).format(date);

	    if(MainFrame.counterEnabled) {
	        flags++;
	        SettingsStore.flags=flags;
	    }

        return result;
    }

	public static SimpleDateFormat currentFormat() {
		boolean showTime =  SettingsStore.getValue(texts[1]).equals("");

		// Returns a new format each time, picked by the same setting as formatConfigured, so
		// callers can keep it without affecting other calls.
		return new SimpleDateFormat(getPattern(1, showTime));
	}

    public static String formatNow(Date now){
         return(currentFormat()).format(now);
    }

    /** Stores the date separator the patterns are built with (read again by refresh). */
    static void setSeparator(String value) {
        SettingsStore.setValue(texts[6], value);
    }

    // The names the settings store and the print options dialog call these methods by.
    public static String format(boolean dayFirst) {
        return getDefaultPattern(dayFirst);
    }

    public static String defaultDate(boolean dayFirst) {
        return getDefaultPattern(dayFirst);
    }

    public static String formatDate(int index, boolean dayFirst) {
        return getPattern(index, dayFirst);
    }

    public static int parseDateIndex(String pattern) {
        // Returns -1 when the pattern is not in the list, as indexOf does.
        return indexOf(pattern);
    }

    public static Vector dateList(Date date, boolean dayFirst) {
        return formatAll(date, dayFirst);
    }

    // First stage of restoring a string constant: single characters get an extra mask.
    private static char[] toChars(String s) {
        // toCharArray returns a new array, so decode may overwrite it without changing the string
        // constant.
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            // Arrays of any other length pass through unchanged.
            chars[0] ^= 0x31;
        }
        return chars;
    }

    // Second stage: every character is masked with a rotating five-value key.
    private static String decode(char[] chars) {
        char key=' ';

        for (int i = 0; i < chars.length; i++) {
            switch (i % 5) {
                case 0:
                    key='B';
                    break;
                case 1:
                    key='\n';
                    break;
                case 2:
                    key='\032';
                    break;
                case 3:
                    key='(';
                    break;
                default:
                    key='1';
            }
            // XOR with the same key undoes itself; the array is changed in place and the result is
            // interned.
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
