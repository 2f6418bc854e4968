/*
 * Shows the document's resources as a read-only table in a scroll pane and reports view type 1
 * with no style set. initialize must run first, since it creates the model, table and scroll pane
 * that every other method uses. handleDocument refills the rows from the document's resources.
 * Copying and export go through ViewTables with this table.
 */
package com.brabeza.viewer;

import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import com.brabeza.Account;
import com.brabeza.ActiveDocument;
import com.brabeza.CellStyleSet;
import com.brabeza.spv.SPVStrings;
import com.brabeza.steelj.SteelJResource;

/**
 * The resource sheet of the window (the program's ResourceSheet): a table of the document's
 * resources; its selection can be copied and the sheet exported.
 */
public class PageController implements TabContent, DocumentHandler, ViewListener, ButtonItem {

    /**
     * SPVStrings keys for the column headers, in the same order as the values of each row in
     * handleDocument; a new column needs a value at the matching place there.
     */
    private static final String[] COLUMNS = {"COL_NAME_RES_ID", "COL_NAME_RES_NAME", "COL_NAME_RES_INITIALS",
            "COL_NAME_RES_GROUP", "COL_NAME_RES_MAX_UNITS", "COL_NAME_RES_STANDARD_RATE",
            "COL_NAME_RES_OVERTIME_RATE", "COL_NAME_RES_COST_PER_USE", "COL_NAME_RES_ACCRUE_AT",
            "COL_NAME_RES_CODE"};

    private DefaultTableModel model;
    private JTable table;
    private JScrollPane scrollPane;

    @Override
    public void initialize() {
        Vector<String> names = new Vector<String>();
        for (String key : COLUMNS) {
            names.add(SPVStrings.getString(key));
        }
        // Overriding isCellEditable makes every cell read-only; cells can still be selected and
        // copied.
        model = new DefaultTableModel(names, 0) {
            @Override
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        };
        table = new JTable(model);
        // Cell selection lets a rectangular block of cells, not only whole rows, be picked for
        // copySelection.
        table.setCellSelectionEnabled(true);
        scrollPane = new JScrollPane(table);
    }

    @Override
    public int getViewType() {
        return 1;
    }

    @Override
    public JComponent getComponent() {
        return scrollPane;
    }

    @Override
    public CellStyleSet getStyleSet() {
        return null;
    }

    /** The sheet lists resources; the expanding of tasks changes nothing in it. */
    @Override
    public void handleEvent(Account account) {
        table.repaint();
    }

    @Override
    public void handleDocument(ActiveDocument document) {
        // Clearing first stops a new document from adding to the old rows: 5 resources, then a
        // document with 3, leaves 3 rows.
        model.setRowCount(0);
        for (SteelJResource resource : document.getAllResources()) {
            model.addRow(new Object[] {resource.getID(), resource.getName(), resource.getInitials(),
                    resource.getGroup(), resource.getMaxUnits(), resource.getStandardRate(),
                    resource.getOvertimeRate(), resource.getCostPerUse(), resource.getAccrueAt(),
                    resource.getCode()});
        }
    }

    @Override
    public void copySelection() {
        ViewTables.copy(table);
    }

    @Override
    public void selectAll() {
        table.selectAll();
    }

    @Override
    public void export(int format) {
        ViewTables.export(table, format);
    }
}
