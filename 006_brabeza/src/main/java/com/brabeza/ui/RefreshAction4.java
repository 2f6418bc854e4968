/*
 * Swing action with a name and icon. Performing it calls the static UiHelper.exportFile whatever
 * the event; the ToolbarOwner passed in is only held in a final field.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class RefreshAction4 extends AbstractAction {
    final ToolbarOwner owner;

    RefreshAction4(ToolbarOwner owner_ref, String name, Icon icon) {
        super(name, icon);
        this.owner = owner_ref;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        UiHelper.exportFile();
    }
}
