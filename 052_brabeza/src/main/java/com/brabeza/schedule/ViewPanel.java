/*
 * A Renderable that shows a ResultPane inside a horizontal Box. createContainer must run before
 * getView or showDetails, because the container starts null. showDetails reuses and refreshes the
 * current table when it is visible and holds equal results; otherwise it builds a new one. It then
 * replaces the box contents with a fresh scroll pane between beginBusy and endBusy. If
 * MainFrame3.pendingTasks is nonzero, it flips the shared ResultList.toggled flag.
 */
package com.brabeza.schedule;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JScrollPane;

import com.brabeza.DetailResultValue;
import com.brabeza.ViewModel;

public class ViewPanel implements Renderable {
	private Box container = null;
	private ResultPane table = null;
	JScrollPane scrollPane = null;

	public void createContainer() {
		container = Box.createHorizontalBox();
	}

	@Override
	public JComponent getView() {
		return container;
	}

	public void showDetails(ResultList resultList) {
		boolean branchFlag1 = ResultList.toggled;
		if (this.table == null || !this.table.isVisible()
				|| !this.table.getResults().equals(resultList.getResults())) {
			this.table = new ResultPane(resultList);
			// A new table gets an extra refresh only when toggled was already set on entry.
			if (branchFlag1) {
				this.table.refresh(resultList);
			}
		} else {
			this.table.refresh(resultList);
		}

		MainFrame3.beginBusy();
		this.container.removeAll();
		this.scrollPane = new JScrollPane(this.table);
		this.container.add(this.scrollPane);
		this.container.setVisible(true);
		MainFrame3.endBusy();
		
		if (MainFrame3.pendingTasks != 0) {
			ResultList.toggled = !branchFlag1;
		}
	}

	@Override
	public int getIndex2() {
		return 7;
	}

	@Override
	public void update(DetailResultValue rlValue) {
	}

	@Override
	public ViewModel getModel2() {
		return null;
	}
}
