package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The arrow next to the type box of the 011 ribbon's tool bar ({@link ToolbarModel}): opens or closes the box.
 */
public class ModeDropdownListener implements ActionListener {

    final ToolbarModel owner;

    public ModeDropdownListener(ToolbarModel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ToolbarModel.accessToggleDropdownJ(owner, e);
    }
}
