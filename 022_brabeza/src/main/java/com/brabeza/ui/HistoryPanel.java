package com.brabeza.ui;

import javax.swing.JComponent;

import com.brabeza.spv.Panel;
import com.brabeza.spv.gui.resourcegraph.ResourceGraphView;

/**
 * The resource graph of the 022 main window (view 9): the main program's
 * {@link ResourceGraphView} as a view of that window ({@link Panel}).
 */
public class HistoryPanel extends ResourceGraphView implements Panel {

    /** Builds the panes of the graph. */
    public void applySettings() {
        initialize();
    }

    /** Redraws the graph for the loaded file. */
    public void reload() {
        update();
    }

    @Override
    public JComponent getComponent() {
        return getView();
    }

    @Override
    public int getViewType() {
        return getViewNum();
    }
}
