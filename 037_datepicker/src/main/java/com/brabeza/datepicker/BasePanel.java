package com.brabeza.datepicker;

import java.awt.Dimension;

import javax.swing.Box;

/**
 * A row or column of the datepicker options dialog and entry panel: an {@link OptionPanel} that
 * also takes glue and caption labels.
 */
public class BasePanel extends OptionPanel {

    public BasePanel(Dimension size, int axis) {
        super(size, axis);
    }

    public BasePanel(Dimension size, int axis, int margin) {
        super(size, axis, margin);
    }

    /** Adds glue that takes the spare width. */
    public void addGlue() {
        addComponent(Box.createHorizontalGlue());
    }

    public void addCaption(CaptionLabel label) {
        addComponent(label);
    }
}
