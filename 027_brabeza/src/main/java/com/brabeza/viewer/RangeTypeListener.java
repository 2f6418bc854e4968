package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Takes the setting of the pages wide or tall choice of the {@link PageSetupPanel}. */
public class RangeTypeListener implements ActionListener {

    private final PageSetupPanel panel;

    public RangeTypeListener(PageSetupPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        PageSetupPanel.applyRange(panel);
    }
}
