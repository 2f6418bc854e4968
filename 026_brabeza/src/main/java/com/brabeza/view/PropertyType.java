/*
 * Subclass of Preferences that sets an extra option for some type codes after the super
 * constructor, and maps a position in the localised typeNames table to a code through codeOf.
 * typeNames is filled once at class load, with each entry looked up through Messages after
 * decodeString.
 */
package com.brabeza.view;

public class PropertyType extends Preferences {

    /**
     * Has nine entries, so toCode accepts indexes 0 to 8 and throws ArrayIndexOutOfBoundsException
     * for any other.
     */
    public static final String[] typeNames = {
            Messages.getString(decodeString("".toCharArray())),
            Messages.getString(decodeString("".toCharArray())),
            Messages.getString(decodeString("".toCharArray())),
            Messages.getString(decodeString("".toCharArray())),
            Messages.getString(decodeString("".toCharArray())),
            Messages.getString(decodeString("".toCharArray())),
            Messages.getString(decodeString("".toCharArray())),
            Messages.getString(decodeString("".toCharArray())),
            Messages.getString(decodeString("".toCharArray()))
    };



    public PropertyType(String name, int size, int precision, int type) {
        super(name, size, precision, type);

        // Type 1 gets option value 1 and returns there unless SelectionSource.showSelected is set;
        // types 4 and 5 get 2, and other types get no extra option.
        switch(type) {
            case 1:
                setOption(type, 1);
                if(!SelectionSource.showSelected) return;
            case 4:
            case 5:
                setOption(type, 2);
                break;
            default:
                break;
        }
    }

    // XOR-decodes every character with a five-byte repeating key
    private static String decodeString( final char[] chars )  {
        for ( int i = 0;; ++i ) {
            // Uses a different five-value key than the other decodeString methods here, cycling by
            // position mod 5.
            if ( chars.length <= i  ) return new String(chars).intern();
            chars[i] ^= ((i%5==0) ? 'E' :  (i%5==1) ? 'V' : (i%5==2) ? 'S' : (i%5==3) ? 28: 24);
        }
    }
    public static int toCode(int typeIndex) {
        return codeOf(typeNames[typeIndex]);
    }


}
