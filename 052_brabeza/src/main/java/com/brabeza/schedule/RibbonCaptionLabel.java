package com.brabeza.schedule;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;

/**
 * The caption of the ribbon's title bar; a double click on it maximizes or restores the window.
 */
class RibbonCaptionLabel extends JLabel {

    final RibbonBar bar;

    RibbonCaptionLabel(RibbonBar bar) {
        this.bar = bar;
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent event) {
                RibbonCaptionLabel.this.bar.onTitleMouse(event);
            }
        });
    }
}
