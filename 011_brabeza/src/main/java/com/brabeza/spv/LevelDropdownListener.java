package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The arrow next to the resource box of the 011 ribbon's tool bar ({@link ToolbarModel}): opens or closes the box.
 */
public class LevelDropdownListener implements ActionListener {

    final ToolbarModel owner;

    public LevelDropdownListener(ToolbarModel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ToolbarModel.accessToggleDropdownH(owner, e);
    }
}
