package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Takes the setting of the colour mode choice of the {@link PageSetupPanel}. */
public class ColorModeListener implements ActionListener {

    private final PageSetupPanel panel;

    public ColorModeListener(PageSetupPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        panel.settings.setColorMode((String) panel.colorModeCombo.getSelectedItem());
        PageSetupPanel.refreshPreview();
    }
}
