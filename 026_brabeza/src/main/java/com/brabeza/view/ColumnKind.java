/*
 * Column descriptors built on Flags, plus a table of display names that are decoded and looked up
 * through Messages when the class is initialised; codeOf turns one of those names into a code with
 * Flags.parse.
 */
package com.brabeza.view;

public class ColumnKind extends Flags {

	public ColumnKind(String label, int code, int width, int kind) {
		super(label, code, width, kind);

		// Only kind 1 gets an extra setFlag(kind, 4) after the superclass constructor; every other
		// kind is left as Flags set it.
		switch(kind) {
		    case 1:
		    	setFlag(kind, 4);
		    	break;
		}
	}

	/**
	 * i must be a valid index into names, or the array access throws.
	 */
	public static int codeOf(int i) {
        return Flags.parse(ColumnKind.names[i]);
    }

    public static final String[] names;

    // Decodes the obfuscated string table and looks up the display texts
    static {
    	String[] encoded = { "", "", "" };
    	names = new String[encoded.length];
    	for (int i = 0; i < encoded.length; i++)
    		names[i] = Messages.getString(decode(encoded[i]));
    }

    /**
     * Position-keyed XOR with five keys cycling by index modulo 5, then interned.
     */
    private static String decode(String encoded) {
    	char[] chars = encoded.toCharArray();
    	for (int i = 0; i < chars.length; i++) {
    		int key;
    		switch (i % 5) {
    		case 0:
    			key = 104;
    			break;
    		case 1:
    			key = 35;
    			break;
    		case 2:
    			key = 107;
    			break;
    		case 3:
    			key = 65;
    			break;
    		default:
    			key = 52;
    			break;
    		}
    		chars[i] = (char) (chars[i] ^ key);
    	}
    	return new String(chars).intern();
    }
}
