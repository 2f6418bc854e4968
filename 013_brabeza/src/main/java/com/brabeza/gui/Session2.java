package com.brabeza.gui;

import javax.swing.JTable;

/**
 * The rows of the 013 gui version's usage table ({@link AppSession}).
 */
public class Session2 extends AppSession {

    /** Tested by the table's loops; 0 in normal runs. */
    public static int guardFlag = 0;

    public Session2(JTable table) {
        super(table);
    }
}
