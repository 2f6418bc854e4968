package com.brabeza.viewer;

import java.awt.Dimension;

import javax.swing.JComboBox;

/** The paper sizes of the {@link PageSetupPanel}: a combo box 200 pixels wide. */
public class MediaComboBox extends JComboBox {

    private static final int WIDTH = 200;

    MediaComboBox(PageSetupPanel panel, Object[] items, Object unused) {
        super(items);
    }

    @Override
    public Dimension getPreferredSize() {
        return new Dimension(WIDTH, (int) super.getPreferredSize().getHeight());
    }

    @Override
    public Dimension getMaximumSize() {
        return getPreferredSize();
    }
}
