/*
 * Runs when a column search is triggered: it opens the filter dialog for the stored column index
 * and, on result 1, records the value in the history, adds a contains- or equals-match filter to
 * the current document, lists it on the panel, reapplies the filters and refreshes the panel.
 */
package com.brabeza.settings;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import com.brabeza.ColumnFilter;
import com.brabeza.MatchType;

class SearchAction extends AbstractAction {
    final int index;
    final FilterHistory target;
    final FilterPanel parent;

    SearchAction(FilterPanel panel, String name, int index, FilterHistory history) {
        super(name);
        this.parent = panel;
        this.index = index;
        this.target = history;
    }

    public void actionPerformed(ActionEvent event) {
        FilterDialog.open(this.parent.view.getComponent(), this.index);
        // Any result other than 1 leaves the history, document and panel filters unchanged.
        if (FilterDialog.result == 1) {
            String value = FilterDialog.getValue();
            MatchType matchType = FilterDialog.isContainsMatch() ? MatchType.CONTAINS : MatchType.EQUALS;
            this.target.record(this.index, value);
            String description = SPVFrame.getDocument().addFilter(new ColumnFilter(this.index, matchType, value, null, true));
            // The panel entry pairs the source name with the description that addFilter returned.
            this.parent.filters.add(new FilterCriteria(FilterPanel.getSource(this.parent).getName(), description));
            this.parent.view.applyFilters(false, this.parent.filters, true);
            FilterPanel.refresh(this.parent);
        }

    }
}
