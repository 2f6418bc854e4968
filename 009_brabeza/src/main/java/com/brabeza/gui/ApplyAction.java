/*
 * Fires a fixed choice: it selects a preset index in a selection model, then rebuilds the owner
 * tab's filter from its view state, pushes the change to the table and refreshes the tab.
 */
package com.brabeza.gui;

import com.brabeza.spv.ProjectTab;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class ApplyAction extends AbstractAction {
    final SelectionModel model;
    final int index;
    final ProjectTab owner;

    public ApplyAction(ProjectTab owner, String text, SelectionModel model, int index) {
        super(text);
        this.owner = owner;
        this.model = model;
        this.index = index;
    }

    @Override
    public void actionPerformed(ActionEvent ev) {
        model.setSelectedIndex(index);
        // Only the first argument is new, taken from the settings' default index; selections,
        // indexes and both flags are copied from the current view state into the replacement
        // filter.
        owner.viewState.setFilter(new FilterSpec(ProjectTab.getSettings(owner).getDefaultIndex(),
                owner.viewState.getSelections(),
                owner.viewState.getSelectionIndexes(),
                owner.viewState.isFilterEnabled(),
                owner.viewState.isFiltering()));
        owner.table.onChanged(false, owner.viewState);
        ProjectTab.refreshFrom(owner);
    }
}
