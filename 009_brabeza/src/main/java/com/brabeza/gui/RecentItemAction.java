/*
 * Reopens a remembered path: it collapses the shared menu manager, then switches to view 0 with a
 * filter spec built from the path in both arguments.
 */
package com.brabeza.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class RecentItemAction extends AbstractAction {
	final String path;
	final SPVFrame frame;
	
	RecentItemAction(SPVFrame inFrame, String text, Icon icon, String inPath) {
		super(text, icon);
		frame = inFrame;
		path = inPath;
	}
	
    @Override
    public void actionPerformed(ActionEvent e) {
    	SPVFrame.menuManager.collapse();
        SPVFrame.switchView(0, new FilterSpec(path, path));
    }
}
