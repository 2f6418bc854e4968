package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The arrow next to the status box of the 011 ribbon's tool bar ({@link ToolbarModel}): opens or closes the box.
 */
public class ScopeDropdownListener implements ActionListener {

    final ToolbarModel owner;

    public ScopeDropdownListener(ToolbarModel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ToolbarModel.accessToggleDropdownI(owner, e);
    }
}
