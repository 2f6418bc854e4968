package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class HelpAction extends AbstractAction

{
final ActionHost owner
;

private static final String label = "";

HelpAction(ActionHost owner) {
super();
  this.owner = owner;
}


@Override
public void actionPerformed(ActionEvent e) {
	UiHelper.validateDefault(Messages.getMessage(label));

}

}
