/*
 * Swing action that refreshes the current AppContext, fires the VIEW_RESOURCE_GRAPH event with no
 * argument, and then returns keyboard focus to the editor's focus component.
 */
package com.brabeza.prefs;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

import com.brabeza.spv.SPVFrame;

/**
 *	Action that moves keyboard focus back to the main editor.
 */
class FocusAction extends AbstractAction {

	final AppContext context;

	FocusAction(AppContext c, String text, Icon icon) {

		super(text, icon);
		context = c;
	}

	public void actionPerformed(ActionEvent e) {

		AppContext.current().refresh();
		AppContext.fireEvent(SPVFrame.VIEW_RESOURCE_GRAPH, null);
		AppContext.editor.getFocusComponent().requestFocus();
	}
}
