/*
 * Menu action that opens the filter dialog for one column and, when the dialog is confirmed, sets
 * that column's filter and turns it into a criterion.
 */
package com.brabeza.spv;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import com.brabeza.FilterCriterion;
import com.brabeza.MatchMode;
import com.brabeza.steelj.SteelJFilterCriteria;

class FilterApplyAction extends AbstractAction {
    FilterApplyAction(Config $, String content, int j, ColumnFilters filters) {
        super(content);
        this.config = $;
        this.index = j;
        this.filter = filters;
    }

    public void actionPerformed(ActionEvent actionEvent) {
        FilterDialog.show(config.table.getTaskTableModel(), index);
        // Only a result of 1 leads on; any other result leaves the filters and views as they were.
        if (FilterDialog.result == 1) {
            String s = FilterDialog.getText();
            // A ticked contains option gives CONTAINS matching; otherwise the text must match
            // exactly.
            MatchMode mode = (FilterDialog.isContains()) ? MatchMode.CONTAINS : MatchMode.EQUALS;
            filter.set(index, s);
            // The criterion is registered with the SteelJ file, and the string it returns becomes
            // the spec text for the filter bar.
            String s1 = SPVFrame.getSteeljFile().addTaskFilter(new SteelJFilterCriteria(index, mode.getSteelJOperator(), s, null, true));
            config.filterBar.setGanttViewInfo(new FilterSpec(Config.getModel(config).getName(), s1));
            config.table.filterRefresh(false, config.filterBar, true);
            Config.refreshView(config);
        }
    }

    final ColumnFilters filter;
    final int index;
    final Config config;

}
