package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import com.brabeza.spv.gui.CustomFilterDialog;

/**
 * The column menu's entry that drops the filters of every column of a 007 task table; the filter
 * bar's own choices apply again.
 */
class CopyFilterAction extends AbstractAction {

    private final ResultTablePanel owner;
    private final CustomFilterDialog.CustomFiltersMap filters;

    CopyFilterAction(ResultTablePanel owner, String name, CustomFilterDialog.CustomFiltersMap filters) {
        super(name);
        this.owner = owner;
        this.filters = filters;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        filters.removeAllFilters();
        applyBar(owner);
    }

    /** Shows the table filtered by the filter bar's choices alone. */
    static void applyBar(ResultTablePanel owner) {
        DateFilterToolBar bar = owner.getData();
        bar.setState(new SearchFilter(owner.getSourceName(), bar.getValues(), bar.getIndexes(), bar.isReadOnly(),
                bar.hasUnknownValues()));
        owner.setData(false, bar);
    }
}
