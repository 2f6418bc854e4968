package com.brabeza.spv;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import com.brabeza.FilterCriterion;
import com.brabeza.MatchMode;

class FilterApplyAction extends AbstractAction {
    FilterApplyAction(Config $, String content, int j, ColumnFilters filters) {
        super(content);
        this.config = $;
        this.index = j;
        this.filter = filters;
    }

    public void actionPerformed(ActionEvent actionEvent) {
        FilterDialog.show(config.table.getDialogParent(), index);
        if (FilterDialog.result == 1) {
            String s = FilterDialog.getText();
            MatchMode mode = (FilterDialog.isContains()) ? MatchMode.CONTAINS : MatchMode.EQUALS;
            filter.set(index, s);
            String s1 = SPVFrame.getDataModel().filterExpression(new FilterCriterion(index, mode, s, null, true));
            config.filterBar.setFilter(new FilterSpec(Config.getModel(config).getId(), s1));
            config.table.applyNewFilter(false, config.filterBar, true);
            Config.refreshView(config);
        }
    }

    final ColumnFilters filter;
    final int index;
    final Config config;

}
