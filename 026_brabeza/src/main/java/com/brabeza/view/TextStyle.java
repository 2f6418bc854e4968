/*
 * Defines a Preferences entry type with a table of localized names resolved when the class loads.
 * lookup turns an index into that table into the position Preferences.indexOf reports for the
 * name. The constructor passes its four arguments to Preferences and, only when flagIndex is 1,
 * also calls setFlag(flagIndex, 4).
 */
package com.brabeza.view;

public class TextStyle extends Preferences {

    /**
     * Each name goes through Localizer once, at class load; lookup indexes into this array.
     */
    public static final String[] names = {
	Localizer.getString(decode("")), // 0
	Localizer.getString(decode("")), // 1
	Localizer.getString(decode("")), // 2
	Localizer.getString(decode("")), // 3
	Localizer.getString(decode("")), // 4
	Localizer.getString(decode("")), // 5
	Localizer.getString(decode("")), // 6
	Localizer.getString(decode("")), // 7
	Localizer.getString(decode("")), // 8
	Localizer.getString(decode("")), // 9
    };

    public static int defaultFlags;

    public TextStyle(String name, int nameIndex, int valueIndex,
	    int flagIndex) {
	super(name, nameIndex, valueIndex, flagIndex);
	// Only flagIndex 1 sets flag value 4; any other index keeps what the parent constructor left.
	switch (flagIndex) {
	case 1:
	    setFlag(flagIndex, 4);
	    break;
	default:
	    break;
	}
    }

    public static int lookup(int i0) {
	// An index outside 0 to 9 throws ArrayIndexOutOfBoundsException.
	return Preferences.indexOf(names[i0]);
    }

    // Restores a scrambled literal by XOR with a repeating five-value key
    private static String decode(String s) {
	char[] cs = s.toCharArray();
	int n = 0;
	do {
	    int key;
	    switch (n % 5) {
	    case 0:
		key = 125;
		break;
	    case 1:
		key = 57;
		break;
	    case 2:
		key = 36;
		break;
	    case 3:
		key = 6;
		break;
	    default:
		key = 105;
		break;
	    }
	    // The key follows n % 5, so index 8 takes key 6.
	    cs[n] = (char) (cs[n] ^ key);
	    n++;
	} while (n < cs.length);
	return new String(cs).intern();
    }
}
