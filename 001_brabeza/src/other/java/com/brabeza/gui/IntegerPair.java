/*
 * Holds two Integers for a PairContainer, prints them between two decoded separators, and compares
 * pairs by both values. Other code reads the values through the static getFirst and getSecond.
 */
package com.brabeza.gui;

class IntegerPair {

    private Integer first;
    private Integer second;
    final PairContainer owner;
    /**
     * In toString, labels[1] comes before first and labels[0] sits between first and second.
     */
    private static final String[] labels;

    static {
        String[] strings = new String[2];
        strings[0] = decode("");
        strings[1] = decode("");
        labels = strings;
    }

    private IntegerPair(PairContainer owner, Integer first, Integer second) {
        this.owner = owner;
        this.first = first;
        this.second = second;
    }

    @Override
    public String toString() {
        // For first 3 and second 5, the result is labels[1] + "3" + labels[0] + "5".
        return labels[1] + this.first + labels[0] + this.second;
    }

    @Override
    public boolean equals(Object obj) {
        // obj must be an IntegerPair, and this pair's values must be non-null; pairs are equal
        // only when both Integers match by value.
        IntegerPair other = (IntegerPair) obj;
        return this.first.equals(other.first) && this.second.equals(other.second);
    }

    static Integer getFirst(IntegerPair pair) {
        return pair.first;
    }

    static Integer getSecond(IntegerPair pair) {
        return pair.second;
    }

    /**
     * access is not stored; this constructor only delegates to the private one, which lets code
     * outside the class create pairs.
     */
    IntegerPair(PairContainer owner, Integer first, Integer second, PairAccess access) {
        this(owner, first, second);
    }

    // Unmasks an embedded string by XORing each character with a repeating five-value key.
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        int i = 0;
        do {
            int key;
            // The key repeats every five characters: position 6 gives 6 % 5 = 1 and key 122.
            switch (i % 5) {
                case 0:
                    key = 8;
                    break;
                case 1:
                    key = 122;
                    break;
                case 2:
                    key = 108;
                    break;
                case 3:
                    key = 97;
                    break;
                default:
                    key = 54;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }
}
