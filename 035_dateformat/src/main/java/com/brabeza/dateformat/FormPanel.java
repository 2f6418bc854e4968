package com.brabeza.dateformat;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.Icon;
import javax.swing.JLabel;

import com.brabeza.spv.gui.MultiPanel;

/**
 * Fixed-size box that lines up form widgets along one axis (0 across, 1 down): the main program's
 * {@link MultiPanel} under the names the options dialog calls.
 */
public class FormPanel extends MultiPanel {

    public FormPanel(Dimension size, int axis) {
        super(size, axis);
    }

    public FormPanel(Dimension size, int axis, int padding) {
        super(size, axis, padding);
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
    public NumberField addNumberField(String text, int min, int max, int cols) {
        if (text == null) {
            return null;
        }
        NumberField field = new NumberField(text.equals("0") ? "" : text, Integer.toString(max).length(), min, max);
        addComponent(field);
        return field;
    }
}
