package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The arrow next to the detail box of the 011 ribbon's tool bar ({@link ToolbarModel}): opens or closes the box.
 */
public class FilterDropdownListener implements ActionListener {

    final ToolbarModel owner;

    public FilterDropdownListener(ToolbarModel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ToolbarModel.accessToggleDropdownF(owner, e);
    }
}
