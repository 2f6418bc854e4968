package com.brabeza.picker;

import com.brabeza.filterbar.StyledLabel;
import java.awt.Component;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

import com.brabeza.spv.gui.MultiPanel;
import com.brabeza.spv.gui.NumericVerifier;

/**
 * Fixed-size box that lines up form widgets along one axis (0 a row, 1 a column): the main
 * program's {@link MultiPanel} under the names the picker version's dialogs and panels call.
 */
public class LabelledRow extends MultiPanel {

    public LabelledRow(Dimension size, int axis) {
        super(size, axis);
    }

    public LabelledRow(Dimension size, int axis, int padding) {
        super(size, axis, padding);
    }

    public void addComponents(Component[] components) {
        addComponent(components);
    }

    public JRadioButton addRadio(String name, boolean isOn) {
        return addRadioButton(name, isOn);
    }

    public JComboBox addCombo(Vector<String> items, String selected) {
        return addComboBox(items, selected);
    }

    public JLabel addIconLabel(String text, Icon icon) {
        return addLabel(text, icon);
    }

    public void addStyledLabel(StyledLabel label) {
        addComponent(label);
    }

    public void addSpacer(Component spacer) {
        addComponent(spacer);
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
        if (min != max) {
            field.setInputVerifier(new NumericVerifier(min, max));
        }
        addComponent(field);
        return field;
    }
}
