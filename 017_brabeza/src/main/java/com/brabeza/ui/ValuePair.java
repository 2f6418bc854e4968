/*
 * Holds two strings, locs and locd, plus an int kind, and maps a lookup key to one of them.
 * getValue compares its argument with two keys built at class initialization. It returns locs for
 * the first key, locd for the second, and a shared default string otherwise. That default is
 * assembled once from masked fragments and two ConfigStore settings.
 */
package com.brabeza.ui;

public class ValuePair {

    private String locs = "";
    private String locd = "";
    /**
     * Evaluated once when the class initializes, so later changes to those ConfigStore settings
     * are not reflected.
     */
    private static final String defaultValue = new StringBuilder()
            .append(unmask(toChars("")))
            .append(ConfigStore.getSetting(unmask(toChars(""))))
            .append(unmask(toChars("")))
            .append(ConfigStore.getSetting(unmask(toChars(""))))
            .append(unmask(toChars("")))
            .toString();
    private int kind = 0;
    private static final String lookupStrings[];

    ValuePair(String locs, String locd, int kind) {
        this.locs = locs;
        this.locd = locd;
        this.kind = kind;
    }


    /**
     * str must not be null, since equals is called on it.
     */
    String getValue(String str) {
        if (str.equals(lookupStrings[0])) {
            return locs;
        }
        else if (str.equals(lookupStrings[1])) {
            return locd;
        }
        else {
            return defaultValue;
        }
    }
    
	static {
		// Runs after the defaultValue initializer, following the textual order of static
		// initialization.
		lookupStrings = new String[] {  
			unmask(toChars("")),
			unmask(toChars(""))
		};
	}

    // Masked string constants: single characters get an extra XOR step.
    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x72;
        }
        return chars;
    }

    // XORs each character with a five-byte repeating key.
    private static String unmask(char[] chars) {
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 88;
                    break;
                case 1:
                    key = 101;
                    break;
                case 2:
                    key = 3;
                    break;
                case 3:
                    key = 97;
                    break;
                default:
                    key = 114;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }
    
}
