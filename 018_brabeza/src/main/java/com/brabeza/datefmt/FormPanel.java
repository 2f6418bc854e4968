package com.brabeza.datefmt;

import com.brabeza.chart.NumberField;
import java.awt.Dimension;

import javax.swing.Box;

import com.brabeza.spv.gui.NumericVerifier;

/**
 * Fixed-size box that lines up the datefmt version's form widgets along one axis: package spv's
 * {@link com.brabeza.spv.FormPanel} with the members its panels call.
 */
public class FormPanel extends com.brabeza.spv.FormPanel {

    private static final long serialVersionUID = 1L;

    public FormPanel(Dimension size, int axis) {
        super(size, axis);
    }

    public FormPanel(Dimension size, int axis, int padding) {
        super(size, axis, padding);
    }

    /** Adds glue that takes the room left on the axis. */
    public void addFiller() {
        addComponent(Box.createHorizontalGlue());
    }

    public void addFixedLabel(FixedLabel label) {
        addComponent(label);
    }

    @Override
    public NumberField addNumberField(String text, int min, int max, int cols) {
        if (text == null) {
            return null;
        }
        NumberField field = new NumberField(text.equals("0") ? "" : text, Integer.toString(max).length());
        if (min != max) {
            field.setInputVerifier(new NumericVerifier(min, max));
        }
        addComponent(field);
        return field;
    }
}
