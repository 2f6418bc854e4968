package com.brabeza.gui;

import javax.swing.JComponent;

import com.brabeza.Account;
import com.brabeza.Catalog;

/**
 * A view of the gui version's main window (as the program's SPVView): its view number and the
 * component shown for it, the project view it shows, and what it does when a task is expanded or
 * collapsed ({@link CellStyles}).
 */
public interface TabContent extends CellStyles {

    /** The number of the view (the main window's switchView numbers). */
    int getViewType();

    /** The component the main window shows for this view. */
    JComponent getComponent();

    /** The view of the project file this view shows, or null for a view that shows none. */
    default Catalog getConfig() {
        return null;
    }

    /** A view that does not show tasks in a tree has nothing to expand or collapse. */
    @Override
    default void handleEvent(Account account) {
    }
}
