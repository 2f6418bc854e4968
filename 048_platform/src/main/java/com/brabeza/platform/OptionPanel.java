package com.brabeza.platform;

import com.brabeza.picker.NumberField;
import java.awt.Dimension;

import javax.swing.JCheckBox;

import com.brabeza.spv.gui.NumericVerifier;

/**
 * Fixed-size row or column of option widgets of the platform version's print options dialog:
 * {@link com.brabeza.spv.OptionPanel} with the members that dialog calls.
 */
public class OptionPanel extends com.brabeza.spv.OptionPanel {

    public OptionPanel(Dimension size, int axis) {
        super(size, axis);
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

    public JCheckBox addCheck(String text, boolean selected) {
        return addCheckBox(text, selected);
    }
}
