package com.brabeza.ui;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import com.brabeza.PlainRecord;
import com.brabeza.spv.gui.resourceusage.ResourceUsageGridColumnData;
import com.brabeza.spv.gui.resourceusage.ResourceUsageGridTableModel;
import com.brabeza.steelj.SteelJResource;

/**
 * Renders the work cells of a resource usage panel: hours, right aligned, in red over a full
 * working day.
 */
public class ColumnModel extends DefaultTableCellRenderer {

    private final HeaderTableModel model;

    public ColumnModel(HeaderTableModel model) {
        this.model = model;
        setHorizontalAlignment(RIGHT);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
        super.getTableCellRendererComponent(table, null == value ? "" : value + "h", isSelected, hasFocus, row, column);
        setForeground(value instanceof Double && (Double) value > 8.0 ? Color.red : table.getForeground());
        return this;
    }

    public HeaderTableModel getModel() {
        return model;
    }

    /** Debugging switch of the 017 version's grid renderers and table; 0 in normal use. */
    public static int mode = 0;

    /** The resource usage grid the 017 version reads through this class. */
    private ResourceUsageGridTableModel grid = null;

    public ColumnModel(ResourceUsageGridTableModel grid) {
        this((HeaderTableModel) null);
        this.grid = grid;
    }

    /** Title, width, alignment and index of a grid column. */
    public BaseOption getColumn(int column) {
        ResourceUsageGridColumnData data = grid.getColumnAt(column);
        return new BaseOption(data.m_title, data.m_width, data.m_alignment, data.m_index);
    }

    /** The resource (as a {@link PlainRecord}) or assignment of a shown row of the grid. */
    public Object getRow(int row) {
        Object o = grid.getObjectFromVisibleRow(row);
        return o instanceof SteelJResource ? new PlainRecord((SteelJResource) o) : o;
    }

    /** True when the rows of the resource with this unique id are collapsed. */
    public boolean isActive(Integer resourceId) {
        return grid.isResourceCollapsed(resourceId);
    }
}
