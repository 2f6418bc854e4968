package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Takes the setting of the portrait and landscape buttons of the {@link PageSetupPanel}. */
public class OrientationListener implements ActionListener {

    private final PageSetupPanel panel;

    public OrientationListener(PageSetupPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        PageSetupPanel.orientationChanged(panel, e);
    }
}
