/*
 * Swing action bound to one grid column that runs a filter dialog session and, on confirmation,
 * applies the result. It records the filter value in the model, has the document translate it, and
 * appends a criteria entry named after the panel's source. It then reapplies all criteria to the
 * grid and refreshes the panel. The column index, model and panel are fixed when the action is
 * built.
 */
package com.brabeza.config;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import com.brabeza.Choices;
import com.brabeza.FilterOperator;

class FilterAction extends AbstractAction
{
  final int columnIndex;
  final FilterModel filterModel;
  final FilterPanel parentPanel;
  
  FilterAction(FilterPanel panel, String captionName, int columnIdx, FilterModel model)
  {
    super(captionName);
    this.parentPanel = panel;
    this.columnIndex = columnIdx;
    this.filterModel = model;
  }
  
  public void actionPerformed(ActionEvent e) {
	// Opens the session with all current grid values and the column index, then reads its outcome
	// from FilterSession's static state.
	FilterSession.open(this.parentPanel.grid.getValues(), this.columnIndex);
	// Only a result of 1 applies a filter; any other result leaves model, grid and criteria
	// untouched.
	if (FilterSession.result == 1) {
	    String selectedFilter = FilterSession.getValue();
	    // The session's contains setting picks CONTAINS; otherwise matching is exact.
	    FilterOperator filterOp = FilterSession.isContains()?FilterOperator.CONTAINS:FilterOperator.EQUALS;
	      
	    this.filterModel.setFilter(this.columnIndex, selectedFilter);
	    Choices filterChoices = new Choices(this.columnIndex, filterOp, selectedFilter, null, true);
	    // The text the document returns, not the raw value, is what the criteria entry stores.
	    String translatedFilter = SPVFrame.getDocument().applyFilter(filterChoices);
	    this.parentPanel.criteriaList.add(new FilterCriteria(FilterPanel.getSource(this.parentPanel).getSourceName(), translatedFilter));
	    this.parentPanel.grid.applyFilters(false, this.parentPanel.criteriaList, true);
	    FilterPanel.refresh(this.parentPanel);
	  }
  }
}
