package com.brabeza.config;

import javax.swing.JTable;
import javax.swing.table.TableColumn;

/**
 * The work chart beside the task table of the 012 version's usage view ({@link HeaderModel}),
 * with the columns of its zoom level; selected cells can be copied.
 */
public class HeaderTable extends JTable {

    private static final long serialVersionUID = 1L;

    final TablePanel owner;

    public HeaderTable(TablePanel owner) {
        super(new HeaderModel((DataModel) owner.getTableModel()));
        this.owner = owner;
        setAutoResizeMode(AUTO_RESIZE_OFF);
        setCellSelectionEnabled(true);
        setRowHeight(19);
    }

    /** Shows the periods of the zoom level (0 years ... 4 days). */
    public void setZoomLevel(int level) {
        ((HeaderModel) getModel()).setLevel(level);
        for (int i = 0; i < getColumnCount(); i++) {
            TableColumn column = getColumnModel().getColumn(i);
            column.setPreferredWidth(HeaderModel.COLUMN_WIDTH);
        }
        revalidate();
        repaint();
    }

    public void copySelection() {
        DataTable.copyCells(this);
    }
}
