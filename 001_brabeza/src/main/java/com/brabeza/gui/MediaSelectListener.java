package com.brabeza.gui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Uses the paper size chosen in the print settings' paper list and shows the preview again.
 */
class MediaSelectListener implements ItemListener {

    final SettingsPanel owner;

    MediaSelectListener(SettingsPanel owner) {
        this.owner = owner;
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        if (e.getStateChange() == ItemEvent.SELECTED) {
            SettingsPanel.dispatchSelectMedia(owner, (String) e.getItem());
        }
    }
}
