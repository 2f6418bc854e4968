package com.brabeza.ui;

import java.awt.Component;
import java.awt.Dimension;

/**
 * Form row or page of the options dialog and input dialogs: a {@link FormPanel} under the name
 * those callers use.
 */
public class RowPanel extends FormPanel {

    public RowPanel(Dimension size, int axis) {
        super(size, axis);
    }

    public RowPanel(Dimension size, int axis, int padding) {
        super(size, axis, padding);
    }

    public void addFiller(Component filler) {
        addComponent(filler);
    }
}
