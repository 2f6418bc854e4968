package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import com.brabeza.spv.UiHelper;

class HelpAction extends AbstractAction

{
final ActionHost owner
;
/** The 017 main frame, when the button stands in its view bar. */
final SPVFrame frame;

private static final String label = "";

/** The help button of the 007 main window's view column. */
HelpAction(MainWindow window, String name, javax.swing.Icon icon) {
super(name, icon);
  this.owner = null;
  this.frame = null;
}
HelpAction(ActionHost owner) {
super();
  this.owner = owner;
  this.frame = null;
}
/** The button of the 017 main frame's view bar for the calendar (view 4). */
HelpAction(SPVFrame frame, String name, javax.swing.Icon icon) {
super(name, icon);
  this.owner = null;
  this.frame = frame;
}


@Override
public void actionPerformed(ActionEvent e) {
	if (null != frame) {
		SPVFrame.switchView(4, null);
		return;
	}
	UiHelper.validateDefault(Messages.getMessage(label));

}

}
