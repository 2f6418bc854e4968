/*
 * Describes an item with one name taken from its string table and a description localized through
 * Messages from another entry of that table.
 */
package com.brabeza.ui;

public class DescribedItem extends BaseItem{
    /**
     * The static table is filled when the class is initialized, before any constructor runs, so
     * strings is already set here.
     */
    public DescribedItem(){this.names = new String[]{ strings[1] };}
    @Override
    public String getDescription(){return Messages.localize(strings[0]);}
    private static final String[] strings;
    static {
        // decode the string table
        String[] encoded = {"", ""};
        String[] decoded = new String[2];
        for (int index = 0; index < decoded.length; index++) {
            decoded[index] = decode(encoded[index]);
        }
        strings = decoded;
    }
    /**
     * Uses the same per-index XOR as DateFormats with its own five keys, chosen by index modulo 5.
     */
    private static String decode(String text) {
        char[] chars = text.toCharArray();
        int index = 0;
        do {
            int key;
            switch (index % 5) {
                case 0: key = 35; break;
                case 1: key = 22; break;
                case 2: key = 97; break;
                case 3: key = 32; break;
                default: key = 91; break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        } while (index < chars.length);
        return new String(chars).intern();
    }
}
