package com.brabeza.gui;

import com.brabeza.spv.gui.resourceusage.ResourceUsageGridTableModel;
import com.brabeza.spv.gui.resourceusage.ResourceUsageGridColumnData;

/**
 * The grid of the resource usage view (the program's ResourceUsageGridTableModel) as the gui
 * version's usage chart and renderers read it: the column specs, the object of each row, whether
 * a resource row is collapsed, and which rows are resource rows.
 * <p>
 * Under the same name the 001 version reads its preferences (the program's Preferences): those
 * are the gui version's {@link AppPreferences}, with the members the 001 callers name below.
 */
public class AppSettings extends AppPreferences {

    /** Tested by the renderers' branches: 0 unless set. */
    public static int counter = 0;

    private final ResourceUsageGridTableModel grid;

    public AppSettings(ResourceUsageGridTableModel grid) {
        this.grid = grid;
    }

    public ResourceUsageGridTableModel getGridModel() {
        return grid;
    }

    /** Title, width, alignment and index of a grid column. */
    public ColumnDescriptor getColumnSpec(int column) {
        ResourceUsageGridColumnData data = grid.getColumnAt(column);
        return new ColumnDescriptor(data.m_title, data.m_width, data.m_alignment, data.m_index);
    }

    /** The resource or assignment of a shown row. */
    public Object rowAt(int row) {
        return grid.getObjectFromVisibleRow(row);
    }

    /** True when the rows of the resource are collapsed. */
    public boolean isLicensed(Integer resourceId) {
        return grid.isResourceCollapsed(resourceId);
    }

    /** The resource id of a resource row, or null for an assignment row. */
    public Integer forRow(int row) {
        return grid.isResourceRow(row);
    }
}
