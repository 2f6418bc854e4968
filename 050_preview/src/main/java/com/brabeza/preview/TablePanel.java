/*
 * Shows a report as a table inside a horizontal Box. showRows reuses the current ReportTableView
 * and refreshes it, or builds a new one, and then replaces the box contents with a scroll pane
 * around the view. createBox must run before showRows, because box starts as null.
 */
package com.brabeza.preview;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JScrollPane;

import com.brabeza.Contract;
import com.brabeza.PanelOptions;

/**
 * Displays tabular form of report.
 */
public class TablePanel implements PanelContent {
	private Box box = null;
	private ReportTableView view = null;
	JScrollPane scrollPane = null;

	public void createBox() {
		box = Box.createHorizontalBox();
	}
	
	public TablePanel() {
	}


	public void showRows(ReportDocument parRepDocument) {
	    int legacy = ReportDocument.legacyMode;
		boolean createNewView = false;
		// A new view is built when none exists, when the current one is hidden, or when it shows a
		// different document path.
		if (view == null || !view.isVisible() || !view.getDocumentPath().equals(parRepDocument.getPath())) {
			createNewView = true;
			view = new ReportTableView(parRepDocument);
			if (legacy != 0) {
				view.refresh(parRepDocument);
		    } 
		}
		if (!createNewView) {
			view.refresh(parRepDocument);
		}

		// The removal and re-adding of the box contents are bracketed by MainWindow.beginUpdate
		// and endUpdate.
		MainWindow.beginUpdate();
		box.removeAll();
		
		scrollPane = new JScrollPane(view);
		box.add(scrollPane);
		box.setVisible(true);
		MainWindow.endUpdate();
		if (MainWindow.updateFlag) {
		    legacy++;
		    ReportDocument.legacyMode = legacy;
		}
	}

	public JComponent getContent() {
		return box;
	}
	
	public int getPanelType() {
		return 7;
	}
	
	public PanelOptions getOptions() {
		return null;
	}

	public void handleEvent(Contract parEvent) {
	}

}
