package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import com.brabeza.spv.gui.CustomFilterDialog;

/**
 * The column menu item of a 022 task table that drops every value filter of the columns (the
 * main program's remove all filters item); the filter bar's own choice is applied again.
 */
public class ClearFiltersAction extends AbstractAction {

    private final EntryTablePanel panel;
    private final CustomFilterDialog.CustomFiltersMap filters;

    public ClearFiltersAction(EntryTablePanel panel, String name, CustomFilterDialog.CustomFiltersMap filters) {
        super(name);
        this.panel = panel;
        this.filters = filters;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        filters.removeAllFilters();
        applyBar(panel);
    }

    /** Applies the table's filter bar again with the choice it shows. */
    static void applyBar(EntryTablePanel panel) {
        FilterToolBar bar = panel.getFilter();
        bar.setState(new TagGroup(panel.getSourceName(), bar.getValues(), bar.getSelections(), bar.isCustomized(),
                bar.isFiltered()));
        panel.applyFilter(false, bar);
    }
}
