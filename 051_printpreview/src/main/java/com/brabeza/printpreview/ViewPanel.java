package com.brabeza.printpreview;

import javax.swing.JComponent;

/**
 * A view of the print preview version's window (as the main program's SPVView): its number, its
 * components, built once, and the component shown.
 */
public interface ViewPanel {

    /** The number of the view (SPVFrame.VIEW_...). */
    int getViewType();

    void buildUi();

    JComponent getView();
}
