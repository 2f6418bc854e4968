package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Takes the setting of the shrink-to-fit box of the {@link PageSetupPanel}. */
public class ShrinkListener implements ActionListener {

    private final PageSetupPanel panel;

    public ShrinkListener(PageSetupPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        panel.settings.setShrinkToFit(panel.shrinkToFitCheckBox.isSelected());
        PageSetupPanel.refreshPreview();
    }
}
