package com.brabeza.viewer;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;

import javax.swing.JTable;
import javax.swing.table.TableColumn;

/**
 * The work chart of the resource usage view ({@link SideTableModel} beside its resource table),
 * with the columns of its zoom level; selected cells can be copied.
 */
public class SideTable extends JTable {

    private final TablePanel owner;
    private final DataCellRenderer renderer;

    public SideTable(TablePanel owner) {
        super(new SideTableModel((DataTableModel) owner.getTableModel()));
        this.owner = owner;
        this.renderer = new DataCellRenderer((SideTableModel) getModel());
        setAutoResizeMode(AUTO_RESIZE_OFF);
        setCellSelectionEnabled(true);
        setRowHeight(19);
    }

    /** Shows the periods of the zoom level. */
    public void setLevel(int level) {
        SideTableModel model = (SideTableModel) getModel();
        model.setDocument(SPVFrame.getActiveDocument());
        model.setLevel(level);
        for (int i = 0; i < getColumnCount(); i++) {
            TableColumn column = getColumnModel().getColumn(i);
            column.setPreferredWidth(SideTableModel.COLUMN_WIDTH);
            column.setCellRenderer(renderer);
        }
        revalidate();
        repaint();
    }

    public TablePanel getOwner() {
        return owner;
    }

    /** Copies the selected cells. */
    public void copySelection() {
        StringBuffer buffer = new StringBuffer();
        int[] columns = getSelectedColumns();
        for (int row : getSelectedRows()) {
            for (int i = 0; i < columns.length; i++) {
                buffer.append(getValueAt(row, columns[i]));
                if (i < columns.length - 1) {
                    buffer.append("\t");
                }
            }
            buffer.append("\n");
        }
        StringSelection selection = new StringSelection(buffer.toString());
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(selection, selection);
    }
}
