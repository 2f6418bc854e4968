/*
 * Holds an owner with Integer low and high bounds. Other classes build one through the constructor
 * that takes a RangeOwnerAccess marker, while the three-argument constructor stays private. The
 * static getters expose the bounds, and toString joins them with two fixed strings.
 */
package com.brabeza.chart;

class RangeKey {
    final RangeOwner owner;
    private Integer low;
    private Integer high;

    private RangeKey(RangeOwner owner, Integer low, Integer high) {
        this.owner = owner;
        this.low = low;
        this.high = high;
    }

    @Override
    public String toString() {
        // Produces strings[1], then low, then strings[0], then high.
        return strings[1] + low + strings[0] + high;
    }

    private static final String[] strings = new String[]{
            xorString(""),
            xorString("")
    };

    @Override
    public boolean equals(Object o) {
        // Two keys are equal when both bounds are equal, whatever their owners; the cast expects o
        // to be a RangeKey.
        RangeKey other = (RangeKey) o;
        return low.equals(other.low) && high.equals(other.high);
    }

    static Integer getLow(RangeKey k0) {
        return k0.low;
    }

    static Integer getHigh(RangeKey k0) {
        return k0.high;
    }

    RangeKey(RangeOwner owner, Integer low, Integer high, RangeOwnerAccess marker) {
        // The marker argument is not stored; the call simply delegates to the private constructor.
        this(owner, low, high);
    }

    //xor every char with a repeating five-char key
    private static String xorString(String s) {
        char[] chars = s.toCharArray();
        int i = 0;
        // Example: index 5 gives 5 % 5 = 0, so that char is xored with 45.
        do {
            switch (i % 5) {
                case 0:
                    chars[i] ^= 45;
                    break;
                case 1:
                    chars[i] ^= 39;
                    break;
                case 2:
                    chars[i] ^= 120;
                    break;
                case 3:
                    chars[i] ^= 38;
                    break;
                default:
                    chars[i] ^= 50;
            }
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }
}
