package com.brabeza.filter;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * <p>Used to filter the files that show in the open dialog.
 * Directories and files whose names end with one of the known extensions pass the filter.
 *
 * @see javax.swing.filechooser.FileFilter
 */
public class ExtensionFileFilter extends FileFilter {

    public static final String[] extensions = {decode(toChars("")), decode(toChars("")), decode(toChars(""))};

    private static String description = decode(toChars(""));

    @Override
    public boolean accept(File f) {
        if (f.isDirectory()) {
            return true;
        }
        return matchesExtension(f.getName());
    }

    @Override
    public String getDescription() {
        return Config2.getString(description);
    }

    /**
     * Given the name of a file, return true if it ends with one of the known extensions, ignoring case.
     *
     * @return true if the name ends with a known extension, false otherwise.
     */
    public static boolean matchesExtension(String s) {
        String ext = s.toLowerCase();
        for (String extension : extensions) {
            if (ext.endsWith(extension)) return true;
        }
        return false;
    }

    /**
     * Strings shorter than two characters get an extra mask on their first character.
     */
    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        int length;
        do {
            length = chars.length;
            if (length >= 2) {
                return chars;
            }
        } while (length == 0);
        chars[0] ^= 0x4c;
        return chars;
    }

    private static String decode(char[] chars) {
        int index = 0;
        do {
            int key;
            switch (index % 5) {
                case 0:
                    key = 66;
                    break;
                case 1:
                    key = 83;
                    break;
                case 2:
                    key = 78;
                    break;
                case 3:
                    key = 74;
                    break;
                default:
                    key = 76;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        } while (index < chars.length);
        return new String(chars).intern();
    }
}
