package com.brabeza.annotationui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import com.brabeza.DateRange;
import com.brabeza.MatchMode;

/**
 * Asks for a search text for one column and, once confirmed, applies it
 * as a filter to the view.
 */
class SearchAction extends AbstractAction {
	final int index;
	final HistoryRecorder callback;
	final SearchPanel panel;

	SearchAction(SearchPanel parentPanel, String title, int id, HistoryRecorder handler) {
		super(title);
		panel = parentPanel;
		index = id;
		callback = handler;
	}

	public void actionPerformed(ActionEvent e) {
		SearchState.show(panel.owner.getFrame(), index);

		if(SearchState.result == 1) {
			String filterText = SearchState.getText();
			MatchMode mm = SearchState.isContainsMode() ? 
				MatchMode.CONTAINS : MatchMode.EQUALS;

			callback.record(index, filterText);

			// compile filter
			DateRange min = new DateRange(index, mm, filterText, null, true);
			String filter = AppContext.getFilterCompiler().compile(min);

			// propagate to in-memory filters
			panel.filters.add(new FilterCriteria(SearchPanel.getTarget(panel).getName(), filter));

			// propagate to main view
			panel.owner.update(false, panel.filters, true);

			SearchPanel.refresh(panel);
		}
	}
}
