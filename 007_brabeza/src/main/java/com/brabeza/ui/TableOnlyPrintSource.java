package com.brabeza.ui;

import javax.swing.JTable;

import com.brabeza.Data;
import com.brabeza.FontScheme;
import com.brabeza.spv.gui.resourcesheet.ResourceSheet;

/**
 * The resource sheet of the 007 main window (view 1): the main program's {@link ResourceSheet}
 * under the names that version's main window and printout use.
 */
public class TableOnlyPrintSource extends ResourceSheet implements Displayable, Refreshable, TabItem, ButtonItem {

    public TableOnlyPrintSource() {
        super();
    }

    @Override
    public int getViewType() {
        return 1;
    }

    @Override
    public FontScheme getFontScheme() {
        return null;
    }

    @Override
    public void refresh(Data data) {
        retrieveData(data.getFile());
    }

    /** The table the printout prints. */
    public JTable getTable() {
        return getResourceSheetTable();
    }

    @Override
    public void copySelection() {
        copyActionPerformed();
    }
}
