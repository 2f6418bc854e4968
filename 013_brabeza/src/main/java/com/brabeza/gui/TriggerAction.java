/*
 * Swing action with a caption and icon that, when fired, calls the static Actions.trigger method.
 */
package com.brabeza.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class TriggerAction extends AbstractAction {
	
	final Actions actions;
	
    TriggerAction(Actions actions, String s, Icon icon)
    {
       super(s, icon);
       this.actions = actions;
    }

    public void actionPerformed(ActionEvent actionevent)
    {
       Actions.trigger();
    }
}
