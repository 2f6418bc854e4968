package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import com.brabeza.spv.gui.CustomFilterDialog;

/**
 * The column menu item of a 022 task table that drops the column's value filter (the main
 * program's remove filter item); the filter bar's own choice is applied again.
 */
public class RemoveFilterAction extends AbstractAction {

    private final EntryTablePanel panel;
    private final CustomFilterDialog.CustomFiltersMap filters;
    private final int modelColumn;

    public RemoveFilterAction(EntryTablePanel panel, String name, CustomFilterDialog.CustomFiltersMap filters,
            int modelColumn) {
        super(name);
        this.panel = panel;
        this.filters = filters;
        this.modelColumn = modelColumn;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        filters.removeColumnFilter(modelColumn);
        ClearFiltersAction.applyBar(panel);
    }
}
