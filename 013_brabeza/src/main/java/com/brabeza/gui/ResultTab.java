package com.brabeza.gui;

/**
 * A view of the 013 gui version's main window ({@link TabContent}) that gives its number as its order.
 */
public interface ResultTab extends TabContent {

    /** The number of the view (the main window's view numbers). */
    int getOrder();

    @Override
    default int getViewType() {
        return getOrder();
    }
}
