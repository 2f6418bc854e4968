/*
 * A single-extension file filter: the constructor installs table entry 0 as the accepted
 * extension, and getDescription resolves entry 1 through LabelText; both entries are unmasked
 * once, when the class loads.
 */
package com.brabeza.config;

import com.brabeza.spv.ExtensionFileFilter;

/**
 * A file filter for a single extension.
 */
public class DescribedItem extends ExtensionFileFilter
{
    public DescribedItem()
    {
        this.extensions = new String[] { strings[0] };
    }

    @Override
    public String getDescription()
    {
        return LabelText.get(strings[1]);
    }

    // strings are stored masked; each char is XORed with a rotating key
    private static String decode( String masked )
    {
        char[] chars = masked.toCharArray();
        for ( int k = 0; k < chars.length; ++k ) {
            int mask;
            // The key repeats every five characters, so position 7 uses the mask for 7 % 5 = 2.
            switch ( k % 5 ) {
            case 0: mask = 95; break;
            case 1: mask = 91; break;
            case 2: mask = 17; break;
            case 3: mask = 58; break;
            default: mask = 90; break;
            }
            chars[k] = (char)(chars[k] ^ mask);
        }
        return new String(chars).intern();
    }

    private static final String[] strings =
        { decode("") // 0
          , decode("") // 1
        };
}
