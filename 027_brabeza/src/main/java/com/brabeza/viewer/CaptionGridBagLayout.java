package com.brabeza.viewer;

import java.awt.Container;
import java.awt.GridBagLayout;

/**
 * The layout of the ribbon window's caption (logo, icon and file name): a GridBagLayout that lays
 * the caption out again after the file name has changed.
 */
public class CaptionGridBagLayout extends GridBagLayout {

    private final RibbonPanel3 owner;

    public CaptionGridBagLayout(RibbonPanel3 owner) {
        this.owner = owner;
    }

    @Override
    public void layoutContainer(Container parent) {
        super.layoutContainer(parent);
        owner.repaint();
    }
}
