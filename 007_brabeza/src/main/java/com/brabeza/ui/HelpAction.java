package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import com.brabeza.spv.UiHelper;

class HelpAction extends AbstractAction

{
final ActionHost owner
;

private static final String label = "";

/** The help button of the 007 main window's view column. */
HelpAction(MainWindow window, String name, javax.swing.Icon icon) {
super(name, icon);
  this.owner = null;
}
HelpAction(ActionHost owner) {
super();
  this.owner = owner;
}


@Override
public void actionPerformed(ActionEvent e) {
	UiHelper.validateDefault(Messages.getMessage(label));

}

}
