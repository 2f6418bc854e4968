package com.brabeza.desktop;

import javax.swing.JComponent;

/**
 * A view of the desktop window (as the main program's SPVView): its component, its view number
 * and the step that lays it out. The versions name the members differently; each view implements
 * one name of each pair and the other name reads it.
 */
public interface Pane {

    /** Lays the view out before it is first shown; a view that lays itself out on loading needs nothing. */
    default void initLayout() {
        initBox();
    }

    default void initBox() {
    }

    default JComponent getView() {
        return getComponent();
    }

    default JComponent getComponent() {
        return getView();
    }

    /** The view number (SPVFrame's VIEW_ constants). */
    default int getSortOrder() {
        return getOrder();
    }

    default int getOrder() {
        return getPriority();
    }

    default int getPriority() {
        return getSortOrder();
    }

    default int getViewType() {
        return getSortOrder();
    }
}
