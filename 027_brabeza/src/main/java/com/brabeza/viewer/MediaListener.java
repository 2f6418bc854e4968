/*
 * Applies the paper size picked in the PageSetupPanel's size combo through
 * PageSetupPanel.applyPaperSize.
 */
package com.brabeza.viewer;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/** Applies the paper size chosen in the {@link PageSetupPanel}. */
public class MediaListener implements ItemListener {

    private final PageSetupPanel panel;

    public MediaListener(PageSetupPanel panel) {
        this.panel = panel;
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        // A combo change fires DESELECTED for the old item and SELECTED for the new, so the size
        // is applied once; items must be Strings for the cast.
        if (e.getStateChange() == ItemEvent.SELECTED)
            PageSetupPanel.applyPaperSize(panel, (String) e.getItem());
    }
}
