package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The select all button of the 011 ribbon's tool bar ({@link ToolbarModel}): selects all cells of the view.
 */
public class CollapseButtonListener implements ActionListener {

    final ToolbarModel owner;

    public CollapseButtonListener(ToolbarModel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ToolbarModel.accessNavigate(owner, e);
    }
}
