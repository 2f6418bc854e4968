package com.brabeza.spv;

import java.awt.Dimension;

/**
 * Fixed-size row or column of option widgets of the 059 version's options dialog:
 * {@link FormPanel} under the name that dialog uses.
 */
public class LayoutPanel extends FormPanel {

    public LayoutPanel(Dimension size, int axis) {
        super(size, axis);
    }

    public LayoutPanel(Dimension size, int axis, int padding) {
        super(size, axis, padding);
    }
}
