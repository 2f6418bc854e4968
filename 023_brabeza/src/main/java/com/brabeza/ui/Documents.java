/*
 * Holds one static reference to the document last passed to track; current returns it, or null
 * before any track call.
 */
package com.brabeza.ui;

import com.brabeza.ActiveDocument;

/**
 * Keeps the document the panels show last.
 */
public class Documents {

    private static ActiveDocument current = null;

    private Documents() {
    }

    public static void track(ActiveDocument document) {
        current = document;
    }

    public static ActiveDocument current() {
        return current;
    }
}
