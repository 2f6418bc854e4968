package com.brabeza.ui;

import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JTable;

import com.brabeza.spv.Panel;
import com.brabeza.spv.gui.resourceusage.ResourceUsageView;

/**
 * The resource usage view of the 022 main window (view 2, its SplitTablePanel), shown on top or
 * as the detail under another view: the main program's {@link ResourceUsageView} as a view of
 * that window ({@link Panel}).
 */
public class ResourceUsagePanel extends ResourceUsageView implements Panel {

    /** Builds the grid and the chart. */
    public void initComponents() {
        initialize();
    }

    /** The grid of resources (a ResourceUsageGrid). */
    public JTable getOverview() {
        return getGridTable();
    }

    /** Shows only the resources with the given unique ids. */
    public void showRows(Vector rowIds) {
        update(rowIds);
    }

    /** Shows all resources. */
    public void clearRows() {
        update();
    }

    /** The pane shown under another view. */
    public JComponent getDetailPanel() {
        return getSplitPane();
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
