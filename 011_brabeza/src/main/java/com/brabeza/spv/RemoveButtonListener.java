package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The resource usage button of the 011 ribbon's tool bar ({@link ToolbarModel}): switches the view.
 */
public class RemoveButtonListener implements ActionListener {

    final ToolbarModel owner;

    public RemoveButtonListener(ToolbarModel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ToolbarModel.accessToolbarClick(owner, e);
    }
}
