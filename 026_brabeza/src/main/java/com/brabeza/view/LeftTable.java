package com.brabeza.view;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;

import javax.swing.JTable;

/** The list of the resource usage view: each resource and the tasks it is assigned to, with their work. */
public class LeftTable extends JTable implements ListView {

    private final TablePanel2 owner;
    private boolean primary = true;

    public LeftTable(TablePanel2 owner) {
        super(new SharedModel());
        this.owner = owner;
        setRowHeight(19);
        setCellSelectionEnabled(true);
        getTableHeader().setReorderingAllowed(false);
        getColumnModel().getColumn(0).setPreferredWidth(250);
    }

    public TablePanel2 getOwner() {
        return owner;
    }

    /** True when the list is the main view, false when it lists a few resources under another view. */
    @Override
    public void setPrimary(boolean primary) {
        this.primary = primary;
        setToolTipText(primary ? null : Localizer.getString("RESOURCE_USAGE"));
    }

    public boolean isPrimary() {
        return primary;
    }

    /** Copies the selected cells to the clipboard, tab separated. */
    public void copySelection() {
        StringBuilder text = new StringBuilder();
        for (int row : getSelectedRows()) {
            int[] columns = getSelectedColumns();
            for (int i = 0; i < columns.length; i++) {
                if (i > 0) {
                    text.append('\t');
                }
                text.append(String.valueOf(getValueAt(row, columns[i])).trim());
            }
            text.append('\n');
        }
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(text.toString()), null);
    }
}
