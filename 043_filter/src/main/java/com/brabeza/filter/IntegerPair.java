/*
 * Holds two Integer values tied to a PairOwner, compares pairs by value and formats them as text
 * by placing two static label strings before the numbers; those labels are decoded once, when the
 * class loads.
 */
package com.brabeza.filter;

class IntegerPair {
        private Integer first;
        private Integer second;

        private IntegerPair(PairOwner owner, Integer first, Integer second) {
            this.owner = owner;
            this.first = first; this.second = second;
        }
        @Override
        public String toString() {
            // Builds the text as label, first number, label, second number; a null field prints as
            // null through string concatenation.
            return sa[0] + first + sa[1] + second;
        }
        @Override
        public boolean equals(Object other) {
            IntegerPair op = (IntegerPair)other;
            // Two pairs are equal when first matches first and second matches second by Integer
            // value, so swapped values are unequal.
            return first.equals(op.first) && second.equals(op.second);
        }
        final PairOwner owner;
        private static String[] sa = {decode("".toCharArray()), decode("".toCharArray())};

        private static String decode(char[] chars) {
            int index = 0;
            do {
                int key;
                switch (index % 5) {
                    case 0:
                        key = 62;
                        break;
                    case 1:
                        key = 49;
                        break;
                    case 2:
                        key = 54;
                        break;
                    case 3:
                        key = 38;
                        break;
                    default:
                        key = 93;
                        break;
                }
                chars[index] = (char) (chars[index] ^ key);
                index++;
            } while (index < chars.length);
            return new String(chars).intern();
        }
    }
