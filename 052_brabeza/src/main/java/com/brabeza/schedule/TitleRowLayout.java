package com.brabeza.schedule;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagLayout;

/**
 * The layout of the ribbon's title row: a GridBagLayout that leaves the title label no wider
 * than the room left by the other parts of the row.
 */
class TitleRowLayout extends GridBagLayout {

    final RibbonBar bar;

    TitleRowLayout(RibbonBar bar) {
        this.bar = bar;
    }

    @Override
    public void layoutContainer(Container parent) {
        super.layoutContainer(parent);
        int used = 0;
        for (Component eachChild : parent.getComponents()) {
            if (eachChild != bar.titleLabel) {
                used += eachChild.getWidth();
            }
        }
        int room = parent.getWidth() - used;
        if (bar.titleLabel.getParent() == parent && bar.titleLabel.getWidth() > room) {
            bar.titleLabel.setSize(Math.max(0, room), bar.titleLabel.getHeight());
        }
    }
}
