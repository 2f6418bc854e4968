package com.brabeza.dateselect;

import com.brabeza.details.NumberField;
import java.awt.Component;
import java.awt.Dimension;

import com.brabeza.app.FormPanel;
import com.brabeza.spv.gui.NumericVerifier;

/**
 * Fixed-size box that lines up the widgets of the date selection version's dialogs along one
 * axis: the app version's {@link FormPanel} (the main program's MultiPanel) under the names the
 * dialogs call.
 */
public class LabeledRow extends FormPanel {

    public LabeledRow(Dimension size, int axis) {
        super(size, axis);
    }

    public LabeledRow(Dimension size, int axis, int padding) {
        super(size, axis, padding);
    }

    public void addPart(Component component) {
        addComponent(component);
    }

    /**
     * Adds a number field: null text adds nothing, "0" shows as empty, the width follows the digit
     * count of max, and min..max is checked unless they are equal. The last argument is not used.
     */
    @Override
    public NumberField addNumberField(String text, int min, int max, int cols) {
        if (text == null) {
            return null;
        }
        NumberField field = new NumberField(text.equals("0") ? "" : text, Integer.toString(max).length());
        // don't restrict input if min/max values are the same
        if (min != max) {
            field.setInputVerifier(new NumericVerifier(min, max));
        }
        addComponent(field);
        return field;
    }
}
