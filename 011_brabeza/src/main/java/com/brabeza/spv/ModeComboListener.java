package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The type box of the 011 ribbon's tool bar ({@link ToolbarModel}): hands the choice to the view's filter bar.
 */
public class ModeComboListener implements ActionListener {

    final ToolbarModel owner;

    public ModeComboListener(ToolbarModel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ToolbarModel.accessFilterChanged(owner, e);
    }
}
