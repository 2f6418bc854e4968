package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The browse mode choice of the 011 ribbon's tool bar ({@link ToolbarModel}): clicks in the views navigate.
 */
public class PredecessorRadioListener implements ActionListener {

    final ToolbarModel owner;

    public PredecessorRadioListener(ToolbarModel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ToolbarModel.accessRadioChanged(owner, e);
    }
}
