/*
 * Swing action with a name and icon. Performing it calls the static ToolbarOwner.reset whatever
 * the event; the owner passed in is only held in a final field.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class ResetAction3 extends AbstractAction {
    final ToolbarOwner owner;

    ResetAction3(ToolbarOwner owner_ref, String name, Icon icon) {
        super(name, icon);
        this.owner = owner_ref;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        ToolbarOwner.reset();
    }
}
