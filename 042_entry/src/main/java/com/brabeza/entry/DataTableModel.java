package com.brabeza.entry;

import com.brabeza.datepicker.TableDataModel;
import com.brabeza.spv.gui.UsageChartColumnData;

/**
 * The model of the usage chart: the datepicker version's {@link TableDataModel} under the names
 * the entry table calls.
 */
public class DataTableModel extends TableDataModel {

    public DataTableModel(TableData data) {
        super(data);
    }

    /** Builds the columns again for the scale. */
    public void load(int scale) {
        reload(scale);
    }

    @Override
    public ColumnInfo getColumnInfo(int column) {
        return new ColumnInfo((UsageChartColumnData) getColumnAt(column));
    }
}
