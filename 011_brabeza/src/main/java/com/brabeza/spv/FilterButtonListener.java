package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The zoom in button of the 011 ribbon's tool bar ({@link ToolbarModel}): zooms the view in.
 */
public class FilterButtonListener implements ActionListener {

    final ToolbarModel owner;

    public FilterButtonListener(ToolbarModel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ToolbarModel.accessSecondaryClick(owner, e);
    }
}
