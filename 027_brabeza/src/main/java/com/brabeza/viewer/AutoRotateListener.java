package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Takes the setting of the auto-rotate box of the {@link PageSetupPanel}. */
public class AutoRotateListener implements ActionListener {

    private final PageSetupPanel panel;

    public AutoRotateListener(PageSetupPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        panel.settings.setAutoRotate(panel.autoRotateCheckBox.isSelected());
        PageSetupPanel.refreshPreview();
    }
}
