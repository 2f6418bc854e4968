package com.brabeza.datepicker;

import java.awt.Dimension;

import com.brabeza.filter.FormPanel;
import com.brabeza.filter.IntRangeVerifier;

/**
 * A row or column of the datepicker dialogs' forms: the filter version's {@link FormPanel}
 * (laid out along the x axis for 0, the y axis for 1), whose number fields are this version's
 * {@link NumberField}.
 */
public class OptionPanel extends FormPanel {

    public OptionPanel(Dimension size, int axis) {
        super(size, axis);
    }

    public OptionPanel(Dimension size, int axis, int margin) {
        super(size, axis, margin);
    }

    /**
     * Adds a number field holding the text ("0" shows empty), as wide as the largest number
     * allowed; when min and max differ, the field only takes whole numbers between them.
     */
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
