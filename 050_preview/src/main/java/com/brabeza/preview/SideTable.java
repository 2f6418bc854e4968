package com.brabeza.preview;

import javax.swing.JTable;
import javax.swing.table.TableColumn;

/**
 * The work chart of the resource usage panel ({@link SideTableModel} beside its resource table),
 * with the columns of its zoom level; selected cells can be copied.
 */
public class SideTable extends JTable {

    public SideTable(DataPanel owner) {
        super(new SideTableModel((ResultTableModel) owner.getTableModel()));
        setAutoResizeMode(AUTO_RESIZE_OFF);
        setCellSelectionEnabled(true);
        setRowHeight(19);
    }

    /** Shows the periods of the zoom level (0 years ... 4 days). */
    public void setZoomLevel(int level) {
        ((SideTableModel) getModel()).setLevel(level);
        for (int i = 0; i < getColumnCount(); i++) {
            TableColumn column = getColumnModel().getColumn(i);
            column.setPreferredWidth(SideTableModel.COLUMN_WIDTH);
        }
        revalidate();
        repaint();
    }

    /** Copies the selected cells to the clipboard, tab between columns and a line a row. */
    public void copySelection() {
        CopyText.copy(this);
    }
}
