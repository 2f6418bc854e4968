/*
 * Turns a choice in a filter bar's resource combo into a resource filter on the bar, through the
 * bar's static helpers.
 */
package com.brabeza.view;

import com.brabeza.ui.FilterColumn;
import java.awt.event.ActionEvent;
import java.util.LinkedList;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;

/** The resource filter of a filter bar: the tasks of the chosen resource or resource group. */
class ResourceComboAction extends AbstractAction {

    private final FilterToolBar bar;

    ResourceComboAction(FilterToolBar bar) {
        this.bar = bar;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Ignores events while the bar reports it is updating, so changes the bar makes itself
        // apply no filter.
        if (FilterToolBar.isUpdating(bar)) {
            return;
        }
        JComboBox combo = (JComboBox) e.getSource();
        int index = combo.getSelectedIndex();
        Object item = combo.getSelectedItem();
        LinkedList terms = null;
        // Index 0 or no item passes null terms with the index, and any other item's text is parsed
        // into terms.
        if (index > 0 && item != null) {
            terms = FilterToolBar.parseTerms(bar, item.toString());
        }
        FilterToolBar.applyFilter(bar, FilterColumn.RESOURCE, terms, index);
    }
}
