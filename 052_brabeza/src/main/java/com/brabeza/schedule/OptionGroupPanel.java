package com.brabeza.schedule;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

import com.brabeza.spv.gui.MultiPanel;
import com.brabeza.spv.gui.NumericVerifier;

/**
 * A fixed-size group of the options dialog lining its widgets up along one axis: the main
 * program's {@link MultiPanel} under the names the dialog calls.
 */
public class OptionGroupPanel extends MultiPanel {

    public OptionGroupPanel(Dimension size, int axis) {
        super(size, axis);
    }

    public void addComponents(Component[] components) {
        addComponent(components);
    }

    public JLabel addIconLabel(String text, ImageIcon icon) {
        return addLabel(text, icon);
    }

    /**
     * Adds a field for a whole number as MultiPanel.addNumericTextField does: null text adds
     * nothing, "0" shows as empty, the width follows the digit count of max, and min..max is
     * checked unless they are equal.
     */
    public FixedWidthTextField addNumberField(String text, int min, int max, int columns) {
        if (null == text) {
            return null;
        }
        FixedWidthTextField field = new FixedWidthTextField(text.equals("0") ? "" : text,
                Integer.toString(max).length());
        if (min != max) {
            field.setInputVerifier(new NumericVerifier(min, max));
        }
        addComponent(field);
        return field;
    }
}
