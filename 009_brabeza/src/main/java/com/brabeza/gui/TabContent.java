package com.brabeza.gui;

import javax.swing.JComponent;

/**
 * A view of the gui version's main window (as the program's SPVView): its view number and the
 * component shown for it.
 */
public interface TabContent {

    /** The number of the view (the main window's switchView numbers). */
    int getViewType();

    /** The component the main window shows for this view. */
    JComponent getComponent();
}
