package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The landscape choice of the 011 ribbon's top panel ({@link MainPanel}): lays the timeline out across.
 */
public class LandscapeRadioListener implements ActionListener {

    final MainPanel owner;

    public LandscapeRadioListener(MainPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        MainPanel.invokeSetLandscape(owner, e);
    }
}
