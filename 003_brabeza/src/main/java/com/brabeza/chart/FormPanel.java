package com.brabeza.chart;

import java.awt.Dimension;

import javax.swing.JSeparator;
import javax.swing.SwingConstants;

import com.brabeza.spv.OptionPanel;
import com.brabeza.spv.gui.NumericVerifier;

/**
 * Fixed-size row or column of form widgets of the chart version's dialogs and entry panel:
 * {@link OptionPanel} with the members those call.
 */
public class FormPanel extends OptionPanel {

    private static final long serialVersionUID = 1L;

    public FormPanel(Dimension size, int axis) {
        super(size, axis);
    }

    public FormPanel(Dimension size, int axis, int padding) {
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

    /** Adds a line across the panel. */
    public void addSeparator() {
        addComponent(new JSeparator(SwingConstants.VERTICAL));
    }

    public void addStyledLabel(StyledLabel label) {
        addComponent(label);
    }
}
