package com.brabeza.prefs;

import com.brabeza.picker.NumberField;
import java.awt.Component;
import java.awt.Dimension;

import com.brabeza.spv.gui.NumericVerifier;

/**
 * Fixed-size row or column of option widgets of the prefs version's dialogs:
 * {@link com.brabeza.spv.OptionPanel} with the members those call.
 */
public class RowPanel extends com.brabeza.spv.OptionPanel {

    public RowPanel(Dimension size, int axis) {
        super(size, axis);
    }

    public RowPanel(Dimension size, int axis, int padding) {
        super(size, axis, padding);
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
        if (min != max) {
            field.setInputVerifier(new NumericVerifier(min, max));
        }
        addComponent(field);
        return field;
    }

    /** Adds a component that fills the free space of the row. */
    public void addFiller(Component filler) {
        add(filler);
    }
}
