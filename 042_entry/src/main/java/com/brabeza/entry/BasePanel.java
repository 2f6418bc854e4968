package com.brabeza.entry;

import java.awt.Dimension;

import com.brabeza.filter.IntRangeVerifier;

/**
 * A row or column of the entry export options and record entry panel: the datepicker version's
 * {@link com.brabeza.datepicker.BasePanel} under the names the entry classes call, whose number
 * fields are this package's {@link NumberField}.
 */
public class BasePanel extends com.brabeza.datepicker.BasePanel {

    public BasePanel(Dimension size, int axis) {
        super(size, axis);
    }

    public BasePanel(Dimension size, int axis, int margin) {
        super(size, axis, margin);
    }

    /** Adds glue that takes the spare width. */
    public void addSpacer() {
        addGlue();
    }

    public void addTextLabel(TextLabel label) {
        addComponent(label);
    }

    /**
     * Adds a number field holding the text ("0" shows empty), as wide as the largest number
     * allowed; when min and max differ, the field only takes whole numbers between them.
     */
    @Override
    public NumberField addNumberField(String text, int min, int max, int kind) {
        if (text != null) {
            if (text.equals("0")) {
                text = "";
            }
            NumberField field = new NumberField(text, Integer.toString(max).length());
            if (min != max) {
                field.setInputVerifier(new IntRangeVerifier(min, max));
            }
            addComponent(field);
            return field;
        }
        return null;
    }
}
