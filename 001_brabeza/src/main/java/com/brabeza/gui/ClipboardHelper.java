/*
 * Puts a text on the system clipboard as a StringSelection.
 */
package com.brabeza.gui;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;

/**
 * Puts texts on the system clipboard.
 */
public class ClipboardHelper {

    private ClipboardHelper() {
    }

    public static void copy(String text) {
        StringSelection selection = new StringSelection(text);
        // The StringSelection is passed as both the contents and the clipboard owner.
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(selection, selection);
    }
}
