package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The portrait choice of the 011 ribbon's top panel ({@link MainPanel}): lays the timeline out down.
 */
public class PortraitRadioListener implements ActionListener {

    final MainPanel owner;

    public PortraitRadioListener(MainPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        MainPanel.invokeSetPortrait(owner, e);
    }
}
