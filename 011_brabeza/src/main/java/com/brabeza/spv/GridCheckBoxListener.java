package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The grid box of the 011 ribbon's top panel ({@link MainPanel}): shows or hides the timeline's grid.
 */
public class GridCheckBoxListener implements ActionListener {

    final MainPanel owner;

    public GridCheckBoxListener(MainPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        MainPanel.invokeSetGridVisible(owner, e);
    }
}
