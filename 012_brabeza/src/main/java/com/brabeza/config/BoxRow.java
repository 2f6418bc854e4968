package com.brabeza.config;

import java.awt.Component;
import java.awt.Dimension;

import com.brabeza.spv.gui.MultiPanel;

/**
 * Fixed-size row or column of a dialog of the 012 version: the main program's {@link MultiPanel}
 * (the axis is BoxLayout.X_AXIS or Y_AXIS), with an optional padding inside.
 */
public class BoxRow extends MultiPanel {

    private static final long serialVersionUID = 1L;

    public BoxRow(Dimension size, int axis) {
        super(size, axis);
    }

    public BoxRow(Dimension size, int axis, int padding) {
        super(size, axis, padding);
    }

    public void append(Component component) {
        addComponent(component);
    }
}
