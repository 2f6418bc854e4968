package com.brabeza.annotationui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

import com.brabeza.spv.SPVFrame;

/**
 * Resets the main view to its default state, including its scroll position
 * and view mode.
 */
class ResetViewAction extends AbstractAction {
	final AppContext mainWindow;

	ResetViewAction(AppContext parent, String title, Icon icon) {
		super(title, icon);
		mainWindow = parent;
	}

	public void actionPerformed(ActionEvent e) {
		AppContext.getDateTimeView().reset();

		AppContext.view.setPosition(0);
		AppContext.view.getModel().clear();
		AppContext.view.getModel().update();

		// scroll back to the top left corner
		AppContext.view.getScrollPane().getHorizontalScrollBar().setValue(0);
		AppContext.view.getScrollPane().getVerticalScrollBar().setValue(0);

		AppContext.view.getModel().setActive(true);
		AppContext.setViewMode(SPVFrame.VIEW_NETWORK_DIAGRAM, null);
	}
}
