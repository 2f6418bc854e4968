package com.brabeza.datepicker;

import javax.swing.JComponent;

import com.brabeza.ConfigRecord;

/**
 * A view of the datepicker version's window that shows the data of the project opened.
 */
public interface EntrySource {

    /** The component the window shows. */
    JComponent getView();

    /** The number of the view. */
    int getType();

    /** Reads the project opened. */
    void loadEntry(ConfigRecord configRecord) throws OutOfMemoryError, Exception;
}
