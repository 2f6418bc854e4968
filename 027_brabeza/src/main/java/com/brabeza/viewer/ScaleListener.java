package com.brabeza.viewer;

import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** Applies the scale of the {@link PageSetupPanel}'s slider once it is let go. */
public class ScaleListener implements ChangeListener {

    private final PageSetupPanel panel;

    public ScaleListener(PageSetupPanel panel) {
        this.panel = panel;
    }

    @Override
    public void stateChanged(ChangeEvent e) {
        if (!((JSlider) e.getSource()).getValueIsAdjusting())
            PageSetupPanel.applyScale(panel);
    }
}
