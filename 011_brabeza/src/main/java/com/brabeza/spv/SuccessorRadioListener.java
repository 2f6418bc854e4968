package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The select mode choice of the 011 ribbon's tool bar ({@link ToolbarModel}): clicks in the views select cells.
 */
public class SuccessorRadioListener implements ActionListener {

    final ToolbarModel owner;

    public SuccessorRadioListener(ToolbarModel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ToolbarModel.accessRadioChanged(owner, e);
    }
}
