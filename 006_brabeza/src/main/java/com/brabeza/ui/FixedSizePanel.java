package com.brabeza.ui;

import java.awt.Dimension;

import com.brabeza.spv.gui.MultiPanel;

/**
 * A panel of a fixed size whose components are laid out along one axis: the main program's
 * MultiPanel.
 */
public class FixedSizePanel extends MultiPanel {

    public FixedSizePanel(Dimension size, int axis) {
        super(size, axis);
    }

    public FixedSizePanel(Dimension size, int axis, int padding) {
        super(size, axis, padding);
    }
}
