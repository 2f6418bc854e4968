package com.brabeza.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

/**
 * The paper size chosen in the 007 print setup becomes the paper of the printout.
 */
class MediaSelectListener implements ItemListener {

    final PrintSetupPanel owner;

    MediaSelectListener(PrintSetupPanel owner) {
        this.owner = owner;
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        if (e.getStateChange() == ItemEvent.SELECTED) {
            Object item = ((JComboBox) e.getSource()).getSelectedItem();
            if (item != null) {
                PrintSetupPanel.invokeSelectMedia(owner, item.toString());
            }
        }
    }
}
