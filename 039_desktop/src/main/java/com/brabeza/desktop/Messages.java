package com.brabeza.desktop;

import java.io.File;
import java.util.Vector;

import com.brabeza.spv.SPVStrings;
import com.brabeza.spv.io.OutMan;

/**
 * The localized texts and message boxes of the desktop version: each key is looked up in the
 * program's resource bundle, messages are shown and logged by the main program's {@link OutMan}.
 */
public class Messages {

    /** The file-name separator of the platform. */
    public static final String separator = File.separator;

    /** The separators a date can be written with. */
    public static final Vector<String> separators = SPVStrings.DATE_SEPARATORS;

    /** Flow switch the desktop classes test; 0 unless a debugging session sets it. */
    public static int controlFlag = 0;

    private Messages() {
    }

    /** The text of the key in the bundle of the current locale. */
    public static String get(String key) {
        return StringDecoder.lookup(key);
    }

    public static String getString(String key) {
        return get(key);
    }

    /** Shows the text in an error box and writes it to the log. */
    public static void showError(String text) {
        OutMan.forceReportToUser(OutMan.SEVERITY_ERROR, text);
    }

    /** Shows the text in a warning box. */
    public static void showWarning(String text) {
        OutMan.forceReportToUser(OutMan.SEVERITY_WARNING, text);
    }

    /** Writes the text to the log as an error. */
    public static void logError(String text) {
        OutMan.severe(null == text ? "" : text);
    }

    /** Zero-based index of target in list, or -1 when it is not there (or either is null). */
    public static int indexOf(String[] list, String target) {
        return StringDecoder.indexOf(list, target);
    }
}
