package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import com.brabeza.spv.gui.CustomFilterDialog;

/**
 * The column menu's entry that drops the filter of the clicked column of a 007 task table; the
 * filter bar's own choices apply again.
 */
class ClearFilterAction extends AbstractAction {

    private final ResultTablePanel owner;
    private final CustomFilterDialog.CustomFiltersMap filters;
    private final int modelColumn;

    ClearFilterAction(ResultTablePanel owner, String name, CustomFilterDialog.CustomFiltersMap filters, int modelColumn) {
        super(name);
        this.owner = owner;
        this.filters = filters;
        this.modelColumn = modelColumn;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        filters.removeColumnFilter(modelColumn);
        CopyFilterAction.applyBar(owner);
    }
}
