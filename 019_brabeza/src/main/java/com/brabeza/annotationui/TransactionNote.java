package com.brabeza.annotationui;

/**
 * The note the transaction form attaches to the next transaction it submits.
 */
public class TransactionNote {

    private static String text = "";

    private TransactionNote() {
    }

    public static synchronized String getText() {
        return text;
    }

    public static synchronized void setText(String note) {
        text = (null == note) ? "" : note;
    }
}
