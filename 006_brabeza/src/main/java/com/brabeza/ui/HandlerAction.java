/*
 * Swing action with a caption and an icon that, when fired, calls reload() on the MainFrame given
 * at construction; it also keeps a reference to its ToolbarOwner.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class HandlerAction extends AbstractAction {

    final MainFrame handler;
    final ToolbarOwner owner;

    HandlerAction(ToolbarOwner source, String text, Icon icon,
            MainFrame handler) {
        super(text, icon);
        this.owner = source;
        this.handler = handler;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        handler.reload();
    }
}
