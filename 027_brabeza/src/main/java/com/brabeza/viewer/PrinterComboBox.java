package com.brabeza.viewer;

import java.awt.Dimension;

import javax.swing.JComboBox;

/** The printers of the {@link PageSetupPanel}: a combo box 200 pixels wide. */
public class PrinterComboBox extends JComboBox {

    private static final int WIDTH = 200;

    PrinterComboBox(PageSetupPanel panel, Object[] items, Object unused) {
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
