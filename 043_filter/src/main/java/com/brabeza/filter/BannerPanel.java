package com.brabeza.filter;

import java.awt.Dimension;

import javax.swing.JPanel;

/**
 * A plain panel with a preferred height of 30 pixels.
 */
class BannerPanel extends JPanel {
    final BannerHost owner;

    BannerPanel(BannerHost owner) {
        super();
        this.owner = owner;
    }

    @Override
    public Dimension getPreferredSize() {
        return new Dimension(Sizes.preferredWidth, 30);
    }
}
