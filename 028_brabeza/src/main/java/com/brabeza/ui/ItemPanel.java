package com.brabeza.ui;

import javax.swing.JComponent;

import com.brabeza.Callback;
import com.brabeza.Settings;

/**
 * A view of the 028 version's main window (its ContentPanel; in the build that name is 006's
 * panel class): it builds its component, has a view number and a selection, takes a listener
 * and shows a group of search results.
 */
public interface ItemPanel {

    /** Builds the component the window shows. */
    void createBox();

    /** The view number. */
    int getKind();

    JComponent getComponent();

    /** The entries selected in the view, or null when it selects none. */
    Settings getSelection();

    /** The listener told while the view loads. */
    void setListener(Callback listener);

    /** Shows a group of search results. */
    void showItem(ColumnGroup group);
}
