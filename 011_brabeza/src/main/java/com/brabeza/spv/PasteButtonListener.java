package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The more views button of the 011 ribbon's tool bar ({@link ToolbarModel}): opens the list of the other tables.
 */
public class PasteButtonListener implements ActionListener {

    final ToolbarModel owner;

    public PasteButtonListener(ToolbarModel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ToolbarModel.accessShowMenu(owner, e);
    }
}
