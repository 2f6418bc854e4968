/*
 * Builds a table of ten labels when the class loads, each the localized form of a string that is
 * XOR-decoded with a five-value repeating key. lookupCode turns an index into that table into a
 * code through Flags.getCode. The constructor passes its arguments up to Flags and, for one
 * initial value only, also registers a code.
 */
package com.brabeza.schedule;

public class GroupStyle extends Flags
{
    public static final String [] labels;

    public static boolean enabled2;

    static
    {
        // The array size of ten fixes the index range that lookupCode accepts.
        String [] strings = new String[10];
        strings[0] = LocalizedStrings.getLocalized( decode( "" ) );
        strings[1] = LocalizedStrings.getLocalized( decode( "" ) );
        strings[2] = LocalizedStrings.getLocalized( decode( "" ) );
        strings[3] = LocalizedStrings.getLocalized( decode( "" ) );
        strings[4] = LocalizedStrings.getLocalized( decode( "" ) );
        strings[5] = LocalizedStrings.getLocalized( decode( "" ) );
        strings[6] = LocalizedStrings.getLocalized( decode( "" ) );
        strings[7] = LocalizedStrings.getLocalized( decode( "" ) );
        strings[8] = LocalizedStrings.getLocalized( decode( "" ) );
        strings[9] = LocalizedStrings.getLocalized( decode( "" ) );
        labels = strings;
    }

    public GroupStyle( String s, int minimum, int maximum, int initialValue )
    {
        super( s, minimum, maximum, initialValue );
        // Only an initialValue of 1 leads to registerCode(1, 4); every other value takes the empty
        // default branch.
        switch( initialValue )
        {
            case 1:
            {
                registerCode( initialValue, 4 );
                break;
            }
            default:
            {
                break;
            }
        }
    }

    /**
     * The index must be between 0 and 9; any other value throws ArrayIndexOutOfBoundsException
     * before Flags is consulted.
     */
    public static int lookupCode(int index)
    {
        return Flags.getCode( labels[index] );
    }

    /**
     * XOR-decodes a string with a five-value repeating key.
     */
    private static String decode( String s )
    {
        char[] charArray = s.toCharArray();
        for( int j = 0; j < charArray.length; j++ )
        {
            int key;
            // The character at position j is XORed with the key chosen by j % 5, so positions 0, 5
            // and 10 share key 63, positions 1, 6 and 11 share key 28, and so on.
            switch( j % 5 )
            {
                case 0:
                    key = 63;
                    break;
                case 1:
                    key = 28;
                    break;
                case 2:
                    key = 84;
                    break;
                case 3:
                    key = 46;
                    break;
                default:
                    key = 84;
                    break;
            }
            charArray[ j ] = ( char ) ( charArray[ j ] ^ key );
        }
        return new String( charArray ).intern();
    }
}
