/*
 * A FileTypeFilter whose extension list holds one stored label and whose description is another
 * stored label, passed through Config.localize each time it is requested.
 */
package com.brabeza.dateformat;

public class DateOrderOption extends FileTypeFilter {

    /**
     * Index 0 is the description key and index 1 is the only extension. Both are decoded once when
     * the class loads.
     */
    private static final String[] labels = new String[] { decodeString("".toCharArray()),  
        decodeString("".toCharArray()) };

    public DateOrderOption() {
        super();
        // Assigned after super(), so it replaces any extensions the superclass constructor set.
        extensions = new String[] { labels[1] };
    }

    @Override
    public String getDescription() {
        return Config.localize(labels[0]);
    }

    // Decodes an obfuscated string constant.
    private static String decodeString(char[] cs)
    {
        // Works in place on the array it is given. The callers pass the new arrays that
        // toCharArray returns.
        char[] d = cs;
        int i = 0;
        while (i < d.length) {
            switch (i % 5)
            {
                case 0:
                    d[i] = (char)(d[i] ^ 41);
                break;
                case 1:
                    d[i] = (char)(d[i] ^ 67);
                break;
                case 2:
                    d[i] = (char)(d[i] ^ 9);
                break;
                case 3:
                    d[i] = (char)(d[i] ^ 123);
                break;
                default:
                    d[i] = (char)(d[i] ^ 82);
                break;
            }
            ++i;
        }

        return new String(d).intern();
    }     
}
