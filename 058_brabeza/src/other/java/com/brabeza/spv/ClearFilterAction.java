package com.brabeza.spv;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ClearFilterAction extends AbstractAction {
    ClearFilterAction(Config $, String content, ColumnFilters filters) {
        super(content);
        this.config = $;
        this.filter = filters;
    }

    public void actionPerformed(ActionEvent actionEvent) {
        filter.clear();
        config.filterBar.setFilter(new FilterSpec(Config.getModel(config).getId(), config.filterBar.getFilterText()));
        config.table.applyFilter(false, config.filterBar);
        Config.refreshView(config);
    }

    final ColumnFilters filter;
    final Config config;

}
