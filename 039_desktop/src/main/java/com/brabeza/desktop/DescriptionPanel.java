package com.brabeza.desktop;

import java.awt.Dimension;

import com.brabeza.Record;
import com.brabeza.spv.updatempp.UpdateTaskDialog;

/**
 * The task update tab of the desktop version's task detail panel (shown when the project has an
 * update e-mail address): the main program's {@link UpdateTaskDialog} under the names the panel
 * calls.
 */
public class DescriptionPanel extends UpdateTaskDialog {

    public DescriptionPanel(Dimension size, int axis, int padding) {
        super(size, axis, padding);
    }

    /** Reads the e-mail settings again. */
    public static void refresh() {
        checkForEmailPreferences();
    }

    /** Shows the first update page again. */
    public static void relayout() {
        resetPanelDisplayed();
    }

    /** Shows the update page with the given number. */
    public static void scrollTo(int page) {
        loadAppropriateUpdatePanel(page);
    }

    /** The task the update is about. */
    public static void showRecord(Record record) {
        setTask(record);
    }
}
