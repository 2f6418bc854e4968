package com.brabeza.ui;

import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The scale slider of the 007 print setup: the scale applies once the slider is let go.
 */
class ScaleSliderListener implements ChangeListener {

    final PrintSetupPanel owner;

    ScaleSliderListener(PrintSetupPanel owner) {
        this.owner = owner;
    }

    /** The 011 page settings panel whose scale slider this listener takes, if it serves that one. */
    PageSetupPanel pageSetupPanel;

    ScaleSliderListener(PageSetupPanel owner) {
        this.owner = null;
        this.pageSetupPanel = owner;
    }

    @Override
    public void stateChanged(ChangeEvent e) {
        if (!((JSlider) e.getSource()).getValueIsAdjusting()) {
            if (pageSetupPanel != null) {
                PageSetupPanel.onScaleChanged(pageSetupPanel);
                return;
            }
            PrintSetupPanel.invokeApplyScale(owner);
        }
    }
}
