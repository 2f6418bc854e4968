/*
 * Swing action that closes its toolbar owner by calling setOpen(false) on it whenever the bound
 * button or menu item fires.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class CancelAction extends AbstractAction {

    final ToolbarOwner owner;

    CancelAction( ToolbarOwner owner, String name, Icon icon ) {
        super( name, icon );
        this.owner = owner;
    }

    @Override
    public void actionPerformed( ActionEvent event ) {
        owner.setOpen( false );
    }
}
