package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The close detail button of the 011 ribbon's tool bar ({@link ToolbarModel}): closes the pane below the view.
 */
public class TooltipButtonListener implements ActionListener {

    final ToolbarModel owner;

    public TooltipButtonListener(ToolbarModel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ToolbarModel.accessPrimaryAction(owner, e);
    }
}
