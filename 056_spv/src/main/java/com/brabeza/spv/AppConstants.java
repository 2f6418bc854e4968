package com.brabeza.spv;

import java.io.File;
import java.util.Vector;

/**
 * Text helper and flags of the 056 (and 009, 011) versions' spv classes. Their texts were hidden;
 * the text methods hand back what they are given.
 */
public class AppConstants {

    /** The file-name separator of the platform. */
    public static final String separator = File.separator;

    /** The separators the date format can use (the main program's list). */
    public static final Vector<String> localeChoices = SPVStrings.DATE_SEPARATORS;

    /** Flow switches of the variants' loops and branches (0: the normal way). */
    public static int flowFlag = 0;
    public static int debugMode = 0;
    public static int appState = 0;
    public static boolean stopFlag = false;

    private AppConstants() {
    }

    /** Hands back the text unchanged: no hidden text is decoded. */
    public static String localize(String text) {
        return text;
    }

    public static String getText(String text) {
        return text;
    }

    public static String text(String text) {
        return text;
    }

    public static String resolve(String text) {
        return text;
    }

    public static String translate(String text) {
        return text;
    }

    /** Zero-based index of target in list, or -1 when it is not there (or either is null). */
    public static int indexOf(String[] list, String target) {
        return StringDecoder.indexOf(list, target);
    }
}
