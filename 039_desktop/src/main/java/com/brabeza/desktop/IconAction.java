/*
 * Toolbar action with a label and icon that, whenever triggered, resolves a path through
 * PathResolver.resolve and hands the result to AppState.handle.
 */
package com.brabeza.desktop;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class IconAction extends AbstractAction {

    final Toolbar owner;

    IconAction(Toolbar owner, String label, Icon icon) {
        super(label, icon);
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        AppState.handle(PathResolver.resolve());
    }
}
