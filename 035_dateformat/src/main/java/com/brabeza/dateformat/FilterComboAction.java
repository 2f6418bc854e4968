/*
 * Handles a change in the filter-type combo box by picking the filter list for the selected option
 * from a filter source. It then hands that list, tagged as a type filter, to the panel's
 * applyFilters. The default option first resets the channel, item, region and range combos to
 * their first entry and clears the panel's selected filter.
 */
package com.brabeza.dateformat;

import java.awt.event.ActionEvent;
import java.util.LinkedList;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;

import com.brabeza.ChannelFilterSource;
import com.brabeza.DefaultFilterSource;
import com.brabeza.ItemFilterSource;
import com.brabeza.RangeFilterSource;
import com.brabeza.RegionFilterSource;

/**
 * Applies the filter list that belongs to the filter type selected in the combo box.
 */
@SuppressWarnings("rawtypes")
class FilterComboAction extends AbstractAction {

	final ReportFilterPanel panel;
    
    FilterComboAction(final ReportFilterPanel rfp, final String name) {
        super(name);
        this.panel = rfp;
    }
    
    @Override
	public void actionPerformed(final ActionEvent e) {
    	
    	// Returns without applying anything while the panel state is null.
    	if (null == ReportFilterPanel.getPanelState(panel)) return;
    	
        LinkedList filters = null;

        final String selection = (String) ((JComboBox) e.getSource()).getSelectedItem();

        // OPTION_NONE, when it is not allowed, and any option that matches no branch leave filters
        // null, and that null is still passed to applyFilters below.
        if (selection.equals(ReportFilterPanel.OPTION_NONE) && !ReportFilterPanel.ALLOW_NONE) { 
            filters = null;
            
        } else if (selection.equals(ReportFilterPanel.OPTION_CHANNEL)) {
            filters = ItemFilterSource.getFilters();
            
        } else if (selection.equals(ReportFilterPanel.OPTION_ITEM)) {
            filters = ChannelFilterSource.getFilters();
            
        } else if (selection.equals(ReportFilterPanel.OPTION_REGION)) {
            filters = RegionFilterSource.getFilters();
            
        } else if (selection.equals(ReportFilterPanel.OPTION_DEFAULT)) {

            // The four combos are moved to index 0 before the default filter list is fetched.
            ReportFilterPanel.getChannelCombo(panel).setSelectedIndex(0);
            ReportFilterPanel.getItemCombo(panel).setSelectedIndex(0);
            ReportFilterPanel.getRegionCombo(panel).setSelectedIndex(0);
            ReportFilterPanel.getRangeCombo(panel).setSelectedIndex(0);
            
            panel.selectedFilter = null;

            filters = DefaultFilterSource.getFilters();
            
        } else if (selection.equals(ReportFilterPanel.OPTION_RANGE)) {
            filters = RangeFilterSource.getFilters(0, -1);
        }
        
        // Every path that gets past the state check ends here, with the list found above or null.
        ReportFilterPanel.applyFilters(panel, FilterKind.TYPE, filters);
    }

}
