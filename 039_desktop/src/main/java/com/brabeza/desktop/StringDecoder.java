package com.brabeza.desktop;

import java.io.File;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import com.brabeza.spv.SPVStrings;
import com.brabeza.spv.io.OutMan;

/**
 * Text helper of the desktop version. Its texts were hidden; decode hands back what it is given.
 * The localized texts are looked up by key in the program's resource bundle.
 */
public class StringDecoder {

    /** The file-name separator of the platform. */
    public static final String separator = File.separator;

    /** The separators a date can be written with (the main program's list). */
    public static final Vector<String> formatNames = SPVStrings.DATE_SEPARATORS;

    /** Flow switches the desktop classes test; 0 unless a debugging session sets them. */
    public static int controlFlag = 0;
    public static int level = 0;

    private StringDecoder() {
    }

    /** Hands back the text unchanged: no hidden text is decoded. */
    public static String decode(String text) {
        return text;
    }

    /** The text of the key in the bundle of the current locale; a key the bundle lacks is its own text. */
    public static String lookup(String key) {
        try {
            if (null != key && ResourceBundle.getBundle(OutMan.BUNDLE_NAME).containsKey(key)) {
                return SPVStrings.getString(key);
            }
        } catch (MissingResourceException e) {
            // no bundle: the key stands for itself
        }
        return key;
    }

    public static String getString(String key) {
        return lookup(key);
    }

    public static String resolve(String key) {
        return lookup(key);
    }

    /** Whether the text holds more than blanks. */
    public static boolean hasText(String text) {
        return null != text && text.trim().length() > 0;
    }

    /** Zero-based index of target in list, or -1 when it is not there (or either is null). */
    public static int indexOf(String[] list, String target) {
        if (null == list || null == target) {
            return -1;
        }
        for (int i = 0; i < list.length; ++i) {
            if (target.equals(list[i])) {
                return i;
            }
        }
        return -1;
    }
}
