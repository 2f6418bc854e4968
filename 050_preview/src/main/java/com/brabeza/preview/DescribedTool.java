/*
 * Declares a plugin whose two aliases and description key are built once, at class load, by
 * XOR-unmasking three character arrays. The constructor fills the inherited aliases, and
 * getDescription passes the third string through Localizer each time it is called.
 */
package com.brabeza.preview;

public class DescribedTool extends PluginBase {
    /**
     * Entries 0 and 1 become the aliases and entry 2 the description key; this runs once, in the
     * static initializer.
     */
    private static final String[] strings = decodeStrings(new char[][]{"".toCharArray(), "".toCharArray(), "".toCharArray()});

    
    public DescribedTool() {
        aliases = new String[]{strings[0],strings[1]};
    }

    @Override
    public String getDescription() {
        return Localizer.translate(strings[2]);
    }

    // Undoes the rotating five-value XOR mask on each string.
    private static String[] decodeStrings(char[][] strings) {
        String[] decoded = new String[strings.length];
        for (int i = 0; i < strings.length; i++) {
            for (int j = 0; j < strings[i].length; j++) {
                char c = strings[i][j];
                char key;
                // The key depends only on the position mod 5, so position 7 uses key 0x02.
                // Applying the same XOR again restores the input.
                switch (j % 5) {
                    case 0 -> key = 0x7F;
                    case 1 -> key = 0x2F;
                    case 2 -> key = 0x02;
                    case 3 -> key = 0x06;
                    default -> key = 0x58;
                }
                // The input arrays are overwritten in place, so the caller's arrays end up holding
                // the plain text.
                strings[i][j] = (char) (c ^ key);
            }
            // Interning makes equal decoded strings share one instance.
            decoded[i] = new String(strings[i]).intern();
        }
        return decoded;
    }
}
