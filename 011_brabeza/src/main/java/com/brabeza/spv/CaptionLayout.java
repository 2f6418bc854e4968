package com.brabeza.spv;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.Insets;

/**
 * Lays out the header of the 011 ribbon's top panel: when its components do not fit, the first one (the
 * application title) gives up its width; when there is room again, it gets it back.
 */
class CaptionLayout extends GridBagLayout {

    private final MainPanel owner;
    private Dimension titleSize;

    CaptionLayout(MainPanel owner) {
        this.owner = owner;
    }

    @Override
    public void layoutContainer(Container parent) {
        Component[] components = parent.getComponents();
        if (components.length > 0) {
            Component title = components[0];
            if (titleSize == null && title.getPreferredSize().width > 0) {
                titleSize = title.getPreferredSize();
            }
            Insets insets = parent.getInsets();
            int available = parent.getWidth() - insets.left - insets.right;
            int needed = 0;
            for (int i = 1; i < components.length; i++) {
                needed += components[i].getPreferredSize().width;
            }
            if (titleSize != null) {
                if (needed + titleSize.width > available) {
                    title.setPreferredSize(new Dimension(0, titleSize.height));
                } else {
                    title.setPreferredSize(titleSize);
                }
            }
        }
        super.layoutContainer(parent);
    }
}
