package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Takes the setting of the collate box of the {@link PageSetupPanel}. */
public class CollateListener implements ActionListener {

    private final PageSetupPanel panel;

    public CollateListener(PageSetupPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        panel.settings.setCollate(panel.collateCheckBox.isSelected());
    }
}
