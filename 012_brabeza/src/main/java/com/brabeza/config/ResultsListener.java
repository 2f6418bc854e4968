package com.brabeza.config;

import javax.swing.event.TableModelListener;

/**
 * Told when the rows of a record table of the 012 version change.
 */
public interface ResultsListener extends TableModelListener {

    /** Flow switch of the record tables; off unless a debugging session sets it. */
    boolean stopFlag = false;
}
