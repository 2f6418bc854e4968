package com.brabeza.ui;

/**
 * Owner of the indexed text maps ({@link IndexedStringMap}) of the 014 version's document pages.
 */
public class CacheOwner {

    /** 1 after a value was entered, 0 after the prompt was cancelled. */
    public static int status = 0;

    private static String input = null;

    /** Asks for the text of the value at the index on the page's selected tab. */
    public static void select(Object selection, int index) {
        String text = javax.swing.JOptionPane.showInputDialog(null, selection + " / " + index);
        input = text;
        status = (text == null) ? 0 : 1;
    }

    /** The text entered last. */
    public static String getInput() {
        return input;
    }
}
