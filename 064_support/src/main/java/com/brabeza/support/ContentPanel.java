/*
 * Shows a single record's detail view inside a horizontal box, wrapped in a scroll pane. Call
 * createContainer before show or getComponent, because container starts as null. show keeps the
 * current DetailView when it is still visible and has the same record key; otherwise it builds a
 * new view. It then replaces the box contents between AppContext.beginUpdate and endUpdate.
 */
package com.brabeza.support;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JScrollPane;

import com.brabeza.ActionTarget;
import com.brabeza.RecordInfo;

public class ContentPanel implements Refreshable {
	private Box container = null;
	private DetailView detailPanel = null;

	JScrollPane scrollPane = null;


	public ContentPanel() {
	}

	public void createContainer() {
		container = Box.createHorizontalBox();
	}

	public int getPriority() {
		return 7;
	}

	/**
	 * @return the box holding the detail view
	 */
	public JComponent getComponent() {
		return container;
	}

	public void show(Record detailRecord) {
		boolean flag = Record.flag;
		// A new view is built when there is no view yet, when the view is hidden, or when its key
		// differs from the incoming record's key; equals is called on the old key, so that key
		// must not be null.
		if (detailPanel == null || !detailPanel.isVisible() || !detailPanel.getRecordKey().equals(detailRecord.getKey())) {
			detailPanel = new DetailView(detailRecord);
			if(flag) detailPanel.update(detailRecord);
		} else {
			detailPanel.update(detailRecord);
		}		

		AppContext.beginUpdate();
		container.removeAll();
		scrollPane = new JScrollPane(detailPanel);
		container.add(scrollPane);
		container.setVisible(true);
		AppContext.endUpdate();
		// Record.flag is a shared static, so this inversion also affects the next call to show.
		if(AppContext.checkFlag != 0) {
			Record.flag = !flag;
		}
	}

	/**
	 * @return always null
	 */
	public RecordInfo getSelection() {
		return null;
	}

	/**
	 * Does nothing.
	 * @param actionTarget
	 */
	public void setListener(ActionTarget actionTarget) {
		return;
	}
}
