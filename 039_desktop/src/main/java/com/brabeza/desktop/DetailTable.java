package com.brabeza.desktop;

import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * The table of the desktop window's search results view: one row per result found.
 */
public class DetailTable extends JTable {

    private String sourceKey;

    public DetailTable(DataRequest request) {
        super(new DefaultTableModel(new Object[] { "" }, 0) {
            @Override
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        });
        update(request);
    }

    /** The text searched for that gave the rows shown. */
    public String getSourceKey() {
        return sourceKey;
    }

    /** Shows the results of the search. */
    public void update(DataRequest request) {
        sourceKey = request.getKey();
        DefaultTableModel model = (DefaultTableModel) getModel();
        model.setRowCount(0);
        model.setColumnIdentifiers(new Object[] { request.getKey() });
        Vector<?> results = request.getResults();
        if (null != results) {
            for (Object result : results) {
                model.addRow(new Object[] { result });
            }
        }
    }
}
