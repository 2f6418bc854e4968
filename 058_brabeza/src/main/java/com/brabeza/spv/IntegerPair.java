/*
 * Value pair of two Integers tied to a pedigree panel, with equals and hashCode over the two
 * values, a toString built from two static strings, and static accessors for each half.
 */
package com.brabeza.spv;

import com.brabeza.portfolio.PedigreePanel;

public class IntegerPair {
    public String toString() {
        // Builds strings[0], first, strings[1], second, in that order.
        return (strings[0] + first + strings[1] + second);
    }

    /**
     * Two pairs are equal when both Integers match by value; the panel takes no part.
     */
    public boolean equals(Object o) {
        IntegerPair integerpair = (IntegerPair) o;
        return first.equals(integerpair.first) && second.equals(integerpair.second);
    }

    /** Consistent with equals, so that pairs can be kept in hash sets. */
    public int hashCode() {
        // Integer hashes equal their values, so the pair (1, 2) hashes to 31 * 1 + 2 = 33.
        return 31 * first.hashCode() + second.hashCode();
    }

    private Integer first;
    private Integer second;

    private IntegerPair(PedigreePanel pedigreepanel, Integer integer, Integer integer1) {
        this.panel = pedigreepanel;
        this.first = integer;
        this.second = integer1;
    }

    /**
     * Static accessors that read the private fields of the given pair.
     */
    public static Integer getFirst(IntegerPair pair) {
        return pair.first;
    }

    public static Integer getSecond(IntegerPair pair) {
        return pair.second;
    }

    // synthetic constructor
    public IntegerPair(PedigreePanel pedigreepanel, Integer integer, Integer integer1, Object support) {
        // Passes on to the private constructor; support is ignored.
        this(pedigreepanel, integer, integer1);
    }

    final PedigreePanel panel;
    private static final String strings[];

    static {
        String[] encoded = { "", "" };
        String[] decoded = new String[2];
        for (int n = 0; n < encoded.length; n++) {
            char[] buf = encoded[n].toCharArray();
            int index = 0;
            // each character is XOR-ed with a key that repeats every five positions
            do {
                int key;
                // The key depends on the position modulo 5, so position 7 uses the same key as
                // position 2.
                switch (index % 5) {
                    case 0:
                        key = 23;
                        break;

                    case 1:
                        key = 69;
                        break;

                    case 2:
                        key = 38;
                        break;

                    case 3:
                        key = 108;
                        break;

                    default:
                        key = 48;
                        break;
                }
                buf[index] = (char) (buf[index] ^ key);
                index++;
            } while (index < buf.length);
            // Interned, so equal text shares one String instance; strings is assigned only after
            // both entries are built.
            decoded[n] = (new String(buf)).intern();
        }
        strings = decoded;
    }

}
