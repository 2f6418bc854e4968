/*
 * Menu action that clears all column filters, then rebuilds the filter bar's spec, refreshes the
 * table and redraws the view.
 */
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
        // Built after clear has run, so the spec stored on the bar matches the emptied filters.
        config.filterBar.setGanttViewInfo(new FilterSpec(Config.getModel(config).getName(), config.filterBar));
        config.table.filterRefresh(false, config.filterBar);
        Config.refreshView(config);
    }

    final ColumnFilters filter;
    final Config config;

}
