package com.brabeza.shadow;

import com.brabeza.datepicker.NumberField;
import java.awt.Dimension;

import com.brabeza.spv.gui.MultiPanel;
import com.brabeza.spv.gui.NumericVerifier;

/**
 * Fixed-size box that lines up form widgets along one axis (0 across, 1 down): the main program's
 * {@link MultiPanel} under the names the task update panel calls.
 */
public class FormPanel extends MultiPanel {

    public FormPanel(Dimension size, int axis) {
        super(size, axis);
    }

    public FormPanel(Dimension size, int axis, int padding) {
        super(size, axis, padding);
    }

    /** Adds a label with the text; nothing for null text. */
    public void addText(String text) {
        addLabel(text);
    }

    /** Adds the small gap between two widgets of a row. */
    public void addGap() {
        addComponent(SpvUtils.smallHorizontalSpace());
    }

    /** Adds a label of fixed size and font. */
    public void addLabel(SizedLabel label) {
        addComponent(label);
    }

    /**
     * Adds a number field: null text adds nothing, "0" shows as empty, the width follows the digit
     * count of max, and min..max is checked unless they are equal. The last argument is not used.
     */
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
