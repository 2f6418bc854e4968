package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Takes the setting of the scale and fit-to-pages buttons of the {@link PageSetupPanel}. */
public class ScaleModeListener implements ActionListener {

    private final PageSetupPanel panel;

    public ScaleModeListener(PageSetupPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (panel.scaleRadio.isSelected())
            PageSetupPanel.applyScale(panel);
        else
            PageSetupPanel.applyRange(panel);
    }
}
