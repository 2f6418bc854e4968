package com.brabeza.support;

import javax.swing.JComponent;

import com.brabeza.ActionTarget;
import com.brabeza.AppSettings;
import com.brabeza.RecordInfo;

/**
 * A view of the support version's window: its kind, its component, built once, and the open
 * file it shows.
 */
public interface ViewPanel {

    int getViewType();

    void build();

    JComponent getComponent();

    /** Shows the open file. */
    void showRecord(AppSettings settings);

    void loadRecord(AppSettings settings) throws OutOfMemoryError, Exception;

    /** Draws the view again. */
    void refresh();

    /** The row selected in the view; null for none. */
    RecordInfo getInfo();

    /** Told the view definition (its name, filter and columns) the view is shown with. */
    void onEvent(ActionTarget target);
}
