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

    /** The 011 page settings panel whose paper size box this listener takes, if it serves that one. */
    PageSetupPanel pageSetupPanel;

    MediaSelectListener(PageSetupPanel owner) {
        this.owner = null;
        this.pageSetupPanel = owner;
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        if (e.getStateChange() == ItemEvent.SELECTED) {
            Object item = ((JComboBox) e.getSource()).getSelectedItem();
            if (item != null) {
                if (pageSetupPanel != null) {
                    PageSetupPanel.onMediaSelected(pageSetupPanel, item.toString());
                    return;
                }
                PrintSetupPanel.invokeSelectMedia(owner, item.toString());
            }
        }
    }
}
