package com.brabeza.ui;

import java.awt.Component;
import java.awt.Dimension;

import com.brabeza.spv.gui.MultiPanel;

/**
 * Fixed-size panel of the 022 dialogs that lines its widgets up along one axis (0 horizontal,
 * 1 vertical), with an optional empty border: the main program's {@link MultiPanel} under the name
 * those dialogs use, with the form rows' labels and amount fields ({@link BasePanel2}).
 */
public class DialogPanel extends BasePanel2 {

    public DialogPanel(Dimension size, int axis) {
        super(size, axis);
    }

    public DialogPanel(Dimension size, int axis, int padding) {
        super(size, axis, padding);
    }

    /** Adds the widget; a null widget adds nothing. */
    public void append(Component component) {
        addComponent(component);
    }
}
