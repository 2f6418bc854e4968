package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import com.brabeza.DataSource;
import com.brabeza.spv.AppContext2;
import com.brabeza.spv.gui.CustomFilterDialog;
import com.brabeza.steelj.SteelJFilterCriteria;
import com.brabeza.steelj.SteelJOperator;

/**
 * The column menu item of a 022 task table that filters by a value of the column (the main
 * program's custom filter item): the value picked in the custom filter dialog (or typed, then
 * the cells containing it) becomes a filter of the document, which the table's filter bar applies.
 */
public class EditFilterAction extends AbstractAction {

    private final EntryTablePanel panel;
    private final int modelColumn;
    private final CustomFilterDialog.CustomFiltersMap filters;

    public EditFilterAction(EntryTablePanel panel, String name, int modelColumn,
            CustomFilterDialog.CustomFiltersMap filters) {
        super(name);
        this.panel = panel;
        this.modelColumn = modelColumn;
        this.filters = filters;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        CustomFilterDialog.showDialog(panel.getModel().getGrid(), modelColumn);
        if (CustomFilterDialog.DIALOG_STATUS != CustomFilterDialog.STATUS_OK) {
            return;
        }
        DataSource document = AppContext2.getDocument();
        if (null == document) {
            return;
        }
        String value = CustomFilterDialog.getDataToDisplay();
        SteelJOperator operator = CustomFilterDialog.isCustomText() ? SteelJOperator.CONTAINS : SteelJOperator.EQUALS;
        filters.addColumnFilter(modelColumn, value);
        String filterName = document.addTaskFilter(new SteelJFilterCriteria(modelColumn, operator, value, null, true));
        FilterToolBar bar = panel.getFilter();
        bar.setState(new TagGroup(panel.getSourceName(), filterName));
        panel.applyFilter(false, bar);
    }
}
