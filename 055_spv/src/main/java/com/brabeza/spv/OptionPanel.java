/*
 * Adds option widgets to a fixed-size form panel, each add method passing its arguments on to a
 * FormPanel method.
 */
package com.brabeza.spv;

import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JRadioButton;

/**
 * Fixed-size row or column of option widgets: {@link FormPanel} under the names the preferences
 * and entry dialogs call.
 */
public class OptionPanel extends FormPanel {

    public OptionPanel(Dimension size, int axis) {
        super(size, axis);
    }

    public OptionPanel(Dimension size, int axis, int padding) {
        super(size, axis, padding);
    }

    public JComboBox addCombo(Vector<String> items, String selected) {
        return addComboBox(items, selected);
    }

    public JRadioButton addRadio(String text, boolean selected) {
        return addRadioButton(text, selected);
    }

    public NumericField addNumericField(String text, int min, int max, int cols) {
        // A null text adds no field, and the method returns null.
        if (text == null) {
            return null;
        }
        // The field is built from shownText(text) and digits(max), then passed with min and max to
        // addVerified.
        return addVerified(new NumericField(shownText(text), digits(max)), min, max);
    }

    public void addSizedLabel(SizedLabel label) {
        addComponent(label);
    }
}
