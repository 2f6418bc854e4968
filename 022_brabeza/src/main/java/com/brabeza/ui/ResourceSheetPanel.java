package com.brabeza.ui;

import javax.swing.JComponent;

import com.brabeza.spv.Panel;
import com.brabeza.spv.gui.resourcesheet.ResourceSheet;

/**
 * The resource sheet of the 022 main window (view 1, its ResultTable2): the main program's
 * {@link ResourceSheet} as a view of that window ({@link Panel}).
 */
public class ResourceSheetPanel extends ResourceSheet implements Panel {

    /** Builds the table of the sheet. */
    public void buildTable() {
        initialize();
    }

    @Override
    public JComponent getComponent() {
        return getView();
    }

    @Override
    public int getViewType() {
        return getViewNum();
    }
}
