package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The zoom out button of the 011 ribbon's tool bar ({@link ToolbarModel}): zooms the view out.
 */
public class NextButtonListener implements ActionListener {

    final ToolbarModel owner;

    public NextButtonListener(ToolbarModel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ToolbarModel.accessAltClick(owner, e);
    }
}
