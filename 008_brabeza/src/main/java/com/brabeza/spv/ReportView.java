package com.brabeza.spv;

import javax.swing.JComponent;

import com.brabeza.spv.gui.resourcegraph.ResourceGraphView;

/**
 * The resource graph of the 008 main window (view 9): the main program's
 * {@link ResourceGraphView} under that window's names.
 */
public class ReportView extends ResourceGraphView implements ProjectView {

    public void refresh() {
        update();
    }

    /** The component that takes the keys when the view is shown. */
    public JComponent getInputComponent() {
        return getLeftScrollBar();
    }
}
