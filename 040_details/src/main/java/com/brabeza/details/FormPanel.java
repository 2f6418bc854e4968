package com.brabeza.details;

import java.awt.Component;
import java.awt.Dimension;

import com.brabeza.spv.gui.NumericVerifier;

/**
 * Fixed-size box of the details version's settings dialog: a {@link BasePanel} under the names the
 * dialog calls.
 */
public class FormPanel extends BasePanel {

    public FormPanel(Dimension size, int axis) {
        super(size, axis);
    }

    public FormPanel(Dimension size, int axis, int padding) {
        super(size, axis, padding);
    }

    public void addAll(Component[] components) {
        addComponents(components);
    }

    /**
     * Adds a number field as addNumberField does: null text adds nothing, "0" shows as empty, and
     * min..max is checked unless they are equal. The last argument is not used.
     */
    public NumberField addNumber(String text, int min, int max, int cols) {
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
