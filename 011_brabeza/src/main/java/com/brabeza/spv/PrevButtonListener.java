package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The copy button of the 011 ribbon's tool bar ({@link ToolbarModel}): copies the selected cells of the view.
 */
public class PrevButtonListener implements ActionListener {

    final ToolbarModel owner;

    public PrevButtonListener(ToolbarModel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ToolbarModel.accessNavigate(owner, e);
    }
}
