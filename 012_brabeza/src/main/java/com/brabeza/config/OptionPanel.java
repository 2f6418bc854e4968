package com.brabeza.config;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.Icon;
import javax.swing.JLabel;

import com.brabeza.spv.gui.MultiPanel;
import com.brabeza.spv.gui.NumericVerifier;

/**
 * Fixed-size box that lines up the options dialog's widgets along one axis: the main program's
 * {@link MultiPanel} under the names the 012 version's dialog calls.
 */
public class OptionPanel extends MultiPanel {

    private static final long serialVersionUID = 1L;

    public OptionPanel(Dimension size, int axis) {
        super(size, axis);
    }

    public void addComponents(Component[] components) {
        addComponent(components);
    }

    public JLabel addIconLabel(String text, Icon icon) {
        return addLabel(text, icon);
    }

    /**
     * Adds a number field: null text adds nothing, "0" shows as empty, the width follows the digit
     * count of max, and min..max is checked unless they are equal. The last argument is not used.
     */
    public SpinnerField addSpinner(String text, int min, int max, int columns) {
        if (text == null) {
            return null;
        }
        SpinnerField field = new SpinnerField(text.equals("0") ? "" : text, Integer.toString(max).length());
        if (min != max) {
            field.setInputVerifier(new NumericVerifier(min, max));
        }
        addComponent(field);
        return field;
    }
}
