package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Takes the setting of the automatic or manual page range buttons of the {@link PageSetupPanel}. */
public class MarginModeListener implements ActionListener {

    private final PageSetupPanel panel;

    public MarginModeListener(PageSetupPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        PageSetupPanel.marginModeChanged(panel, e);
    }
}
