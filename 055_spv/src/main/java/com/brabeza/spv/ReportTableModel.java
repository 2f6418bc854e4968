package com.brabeza.spv;

import com.brabeza.platform.ResultTableModel;
import com.brabeza.spv.gui.UsageChartColumnData;

/**
 * The cells of the 055 version's usage chart ({@link DataTable}): one column per period of the
 * zoom level beside the grid rows ({@link ResultTableModel}, the main program's
 * ResourceUsageChartTableModel); the report type is the zoom level.
 */
public class ReportTableModel extends ResultTableModel {

    private static final long serialVersionUID = 1L;

    public ReportTableModel(ReportData rows) {
        super(rows);
    }

    /** Builds the columns for the zoom level (0 days ... 4 months). */
    public void setReportType(int reportType) {
        update(reportType);
    }

    /** The model index and identifier of the column. */
    @Override
    public ResultColumn getColumnInfo(int column) {
        return new ResultColumn((UsageChartColumnData) getColumnAt(column));
    }
}
