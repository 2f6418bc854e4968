package com.brabeza.ui;

import javax.swing.JComponent;

/**
 * A view the main window can show in its top or bottom pane: its view type (the number
 * MainFrame.showView selects it by) and the component that displays it. The views of this
 * version name these two members differently; each name hands over to the next, so a view
 * gives one of each and answers to all.
 */
public interface TableSource {

    default int getViewType() {
        return getKind();
    }

    default int getKind() {
        return getType();
    }

    default int getType() {
        return getTabIndex();
    }

    default int getTabIndex() {
        return getViewType();
    }

    /** The view type, as the print preview asks for it. */
    default int getMode() {
        return getViewType();
    }

    /** The component placed in the main window's split pane. */
    default JComponent getMainComponent() {
        return getComponent();
    }

    default JComponent getComponent() {
        return getView();
    }

    default JComponent getView() {
        return getViewComponent();
    }

    default JComponent getViewComponent() {
        return getMainComponent();
    }
}
