package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.util.LinkedList;

import javax.swing.AbstractAction;

import com.brabeza.ResultColumn;
import com.brabeza.spv.SPVUtils;
import com.brabeza.spv.gui.InsertColumnDialog;

/**
 * The column menu item of a 022 task table that inserts a column (the main program's insert
 * column item): the user picks a field in the insert column dialog, and its column is put where
 * the menu was opened; the layout is stored.
 */
public class HideColumnAction extends AbstractAction {

    private final EntryTablePanel panel;
    private final int viewColumn;

    public HideColumnAction(EntryTablePanel panel, String name, int viewColumn) {
        super(name);
        this.panel = panel;
        this.viewColumn = viewColumn;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        ResultTable table = panel.getTable();
        int columnCount = table.getColumnCount();
        LinkedList<String> shown = new LinkedList<String>();
        for (int i = 0; i < columnCount; i++) {
            shown.add(table.getColumnName(i));
        }
        InsertColumnDialog.showDialog(panel.getDataSource(), shown);
        int column = InsertColumnDialog.columnToInsert;
        if (InsertColumnDialog.DIALOG_STATUS == InsertColumnDialog.STATUS_OK && column != 245
                && SPVUtils.canDisplayColumn(column)) {
            ResultColumn entry = (null == panel.getDataSource()) ? null : panel.getDataSource().getColumn(column);
            if (null == entry) {
                entry = panel.getModel().getColumn(column);
            }
            table.addResultColumn(entry);
            table.moveColumn(columnCount, viewColumn);
            panel.saveColumnLayout(true);
        }
    }
}
