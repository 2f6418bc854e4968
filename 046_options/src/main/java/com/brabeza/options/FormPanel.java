package com.brabeza.options;

import com.brabeza.picker.NumberField;
import java.awt.Dimension;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

import com.brabeza.preview.RangeInputVerifier;

/**
 * A row or column of the options dialog's pages: the preview version's
 * {@link com.brabeza.preview.FormPanel} (a box of the given size, laid out along the X axis (0)
 * or the Y axis (1)) under the names the options classes call.
 */
public class FormPanel extends com.brabeza.preview.FormPanel {

    public FormPanel(Dimension d, int option) {
        super(d, option);
    }

    /** Adds a radio button whose action command is its label. */
    public JRadioButton addRadio(String label, boolean state) {
        return addRadioButton(label, state);
    }

    /** Adds a label with text and icon; nothing without an icon. */
    public JLabel addLabelWithIcon(String text, Icon icon) {
        return addIconLabel(text, icon);
    }

    /**
     * Adds a number field of the given width in digits ("0" shows as empty) that accepts only
     * numbers from minimum to maximum (any number when they are equal); nothing without a value.
     */
    public NumberField addNumberField(String defaultValue, int minimumValue, int maximumValue, int columns) {
        NumberField field = null;
        if (defaultValue != null) {
            if (defaultValue.equals("0")) {
                defaultValue = "";
            }
            field = new NumberField(defaultValue, columns);
            if (minimumValue != maximumValue) {
                field.setInputVerifier(new RangeInputVerifier(minimumValue, maximumValue));
            }
            addComponent(field);
        }
        return field;
    }
}
