package com.brabeza.ui;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;

/**
 * The view whose actions (help, copy, refresh) the 028 version's actions belong to; it puts
 * copied text on the system clipboard.
 */
public class ViewContext {

    /** Puts the text on the system clipboard. */
    static void copyText(String text) {
        StringSelection selection = new StringSelection(text);
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(selection, selection);
    }
}
