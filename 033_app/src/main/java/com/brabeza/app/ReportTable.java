package com.brabeza.app;

import java.util.List;

import javax.swing.JTable;

import com.brabeza.DateContext;
import com.brabeza.Row;

/**
 * The grid of a report view: a table over its {@link RecordTableModel} that the search filters
 * narrow down.
 */
public class ReportTable extends JTable {

    private final RecordTableModel model;

    public ReportTable(RecordTableModel model) {
        super(model);
        this.model = model;
    }

    /** The table model, which the search dialog reads the column values from. */
    public RecordTableModel getSelection() {
        return model;
    }

    /**
     * Shows only the rows every search filter of the project keeps; clearAll first lets every row
     * show again. keepSelection keeps the selected row.
     */
    public void update(boolean clearAll, List<SearchFilter> filters, boolean keepSelection) {
        int selected = getSelectedRow();
        if (clearAll) {
            model.clearFilters();
        }
        DateContext document = MainWindow.getDateContext();
        if (null != document) {
            for (int i = 0; i < model.countRows(); i++) {
                Row row = model.getRow(i);
                boolean shown = true;
                for (SearchFilter filter : filters) {
                    shown = shown && document.matches(row, filter.getMppFilterName());
                }
                model.setFilter(row.getKey(), Boolean.valueOf(shown));
            }
        }
        model.fireTableDataChanged();
        if (keepSelection && selected > -1 && selected < getRowCount()) {
            setRowSelectionInterval(selected, selected);
        }
    }
}
