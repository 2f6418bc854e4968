package com.brabeza.gui;

import com.brabeza.spv.gui.SPVDefaultColumnData;
import com.brabeza.spv.gui.UsageChartColumnData;
import com.brabeza.spv.gui.resourceusage.ResourceUsageChartTableModel;

/**
 * The chart of the resource usage view (the program's ResourceUsageChartTableModel) as the gui
 * version's usage table ({@link ResultTable}) reads it.
 */
public class TableModel2 extends ResourceUsageChartTableModel {

    private final AppSettings settings;

    public TableModel2(AppSettings settings) {
        super(settings.getGridModel());
        this.settings = settings;
    }

    /** Builds the columns for a zoom level (0 days ... 4 months). */
    public void loadProject(int scale) {
        update(scale);
    }

    /** Title, width, alignment, index and date key of a chart column. */
    public ColumnDescriptor getColumnInfo(int column) {
        SPVDefaultColumnData data = getColumnAt(column);
        Object identifier = data instanceof UsageChartColumnData ? ((UsageChartColumnData) data).identifier : data.m_title;
        return new ColumnDescriptor(data.m_title, data.m_width, data.m_alignment, data.m_index, identifier);
    }

    /** The grid beside the chart, which tells the resource rows. */
    public AppSettings getHighlights() {
        return settings;
    }

    public int getTimeScale() {
        return getScale();
    }
}
