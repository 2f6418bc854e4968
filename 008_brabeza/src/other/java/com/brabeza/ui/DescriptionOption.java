/*
 * File-type option whose constructor fills the inherited extensions array with five entries of a
 * string table. Its description is the localized text for the table's first entry. The table is
 * built once in the static block, which completes before any constructor runs.
 */
package com.brabeza.ui;

public class DescriptionOption extends OptionBase{

    private static final String[] strings;

    public DescriptionOption(){
        // Entries go in in table order 5, 2, 1, 3, 4; entry 0 is kept for the description key.
        extensions = new String[]{strings[5], strings[2], strings[1], strings[3], strings[4]};
    }

    @Override
    public String getDescription() {
        return Localizer.getText(strings[0]);
    }

    static {
        String[] t = new String[6];
        decode(t, 0, "");
        strings = t;
    }

    // Fills the string table entry by entry, starting at the given position.
    private static void decode(String[] t, int pos, String s) {
        // Each case stores its slot and recurses into the next, so starting at 0 fills all six
        // slots. Case 5 ends the chain.
        switch (pos) {
            case 0:
                t[pos] = unmask(s);
                decode(t, 1, "");
                break;
            case 1:
                t[pos] = unmask(s);
                decode(t, 2, "");
                break;
            case 2:
                t[pos] = unmask(s);
                decode(t, 3, "");
                break;
            case 3:
                t[pos] = unmask(s);
                decode(t, 4, "");
                break;
            case 4:
                t[pos] = unmask(s);
                decode(t, 5, "");
                break;
            case 5:
                t[pos] = unmask(s);
                break;
        }
    }

    // XORs every character with a repeating five-value mask.
    private static String unmask(String s) {
        char[] chars = s.toCharArray();
        int length = chars.length;
        int i = 0;
        do {
            int mask;
            // Index i picks its mask by i % 5, so index 6 reuses the index-1 value.
            switch (i % 5) {
                case 0:
                    mask = 41;
                    break;
                case 1:
                    mask = 74;
                    break;
                case 2:
                    mask = 79;
                    break;
                case 3:
                    mask = 102;
                    break;
                default:
                    mask = 115;
                    break;
            }
            chars[i] ^= mask;
            i++;
        } while (i < length);
        return new String(chars).intern();
    }
}
