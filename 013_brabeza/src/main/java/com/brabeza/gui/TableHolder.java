package com.brabeza.gui;

import java.util.LinkedList;

import javax.swing.JTable;

import com.brabeza.Catalog;
import com.brabeza.spv.ProjectTab;

/**
 * The task grid view of the 013 gui version: the gui version's task grid ({@link ProjectTab}), its
 * filter bar, and the filters set from the grid's column menu.
 */
public class TableHolder extends ProjectTab {

    /** The grid of the view. */
    JTable dataTable;

    /** The filter bar of the view. */
    EventFilterToolBar view;

    /** The filters set from the grid's column menu. */
    final LinkedList<FilterEntry> filterList = new LinkedList<FilterEntry>();

    public TableHolder(Catalog settings) {
        super(settings);
        dataTable = table;
        view = viewState;
    }

    /** The view of the file the grid shows (its filter). */
    static Catalog getModel(TableHolder holder) {
        return getSettings(holder);
    }

    /** The view of the file the grid shows (its name). */
    static Catalog getTable(TableHolder holder) {
        return getSettings(holder);
    }

    /** Shows the grid's rows again after its filters changed. */
    static void refresh(TableHolder holder) {
        refreshFrom(holder);
    }
}
