package com.brabeza.spv;

import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JTable;

import com.brabeza.spv.gui.resourceusage.ResourceUsageView;

/**
 * The resource usage of the 008 main window (view 2, also shown below another view as the
 * resources of a task): the main program's {@link ResourceUsageView} under that window's names.
 */
public class TableOwner extends ResourceUsageView implements ProjectView {

    /** The grid of the view, whose own active task row is shown only when the view is on top. */
    public JTable getState() {
        return getGridTable();
    }

    /** Shows the resources of the given unique ids. */
    public void setRows(Vector rows) {
        update(rows);
    }

    /** Shows every resource. */
    public void clearRows() {
        update();
    }

    /** The component shown below another view. */
    public JComponent getDetailComponent() {
        return getSplitPane();
    }
}
