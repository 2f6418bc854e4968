/*
 * Menu action that applies the column filter at a fixed column index, then rebuilds the filter
 * bar's spec, refreshes the table and redraws the view.
 */
package com.brabeza.spv;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ApplyFilterAction extends AbstractAction {
    ApplyFilterAction(Config $, String content, ColumnFilters filters, int j) {
        super(content);
        this.config = $;
        this.filter = filters;
        this.index = j;
    }

    public void actionPerformed(ActionEvent actionEvent) {
        filter.apply(index);
        // The spec is built from the model name and the filter bar after apply has run, so it
        // shows the new filter; the table refresh below reads that same bar.
        config.filterBar.setGanttViewInfo(new FilterSpec(Config.getModel(config).getName(), config.filterBar));
        config.table.filterRefresh(false, config.filterBar);
        Config.refreshView(config);
    }

    final ColumnFilters filter;
    final int index;
    final Config config;

}
