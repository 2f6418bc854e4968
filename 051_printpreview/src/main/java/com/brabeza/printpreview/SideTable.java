package com.brabeza.printpreview;

import javax.swing.JTable;
import javax.swing.table.TableColumn;

/**
 * The work chart of the split table panel ({@link SideTableModel} beside its resource table), with
 * the columns of its zoom level; a block of selected cells can be copied.
 */
public class SideTable extends JTable {

    final SplitTablePanel owner;

    public SideTable(SplitTablePanel owner) {
        super(new SideTableModel((GridTableModel) owner.getTableModel()));
        this.owner = owner;
        setAutoResizeMode(AUTO_RESIZE_OFF);
        setCellSelectionEnabled(true);
        setRowHeight(19);
    }

    /** Shows the periods of the zoom level (0 years ... 4 days). */
    public void setPage(int level) {
        ((SideTableModel) getModel()).setLevel(level);
        for (int i = 0; i < getColumnCount(); i++) {
            TableColumn column = getColumnModel().getColumn(i);
            column.setPreferredWidth(SideTableModel.COLUMN_WIDTH);
        }
        revalidate();
        repaint();
    }

    /** Copies the selected cells to the clipboard. */
    public void copySelection() {
        RecordTable.copyBlock(this);
    }
}
