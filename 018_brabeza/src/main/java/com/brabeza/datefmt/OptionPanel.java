package com.brabeza.datefmt;

import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JRadioButton;

/**
 * Fixed-size row or column of the datefmt version's options dialog ({@link FormPanel}) with the
 * names that dialog calls.
 */
public class OptionPanel extends FormPanel {

    private static final long serialVersionUID = 1L;

    public OptionPanel(Dimension size, int axis) {
        super(size, axis);
    }

    public JRadioButton radioButton(String text, boolean selected) {
        return addRadioButton(text, selected);
    }

    public JComboBox addCombo(Vector<String> items, String selected) {
        return addComboBox(items, selected);
    }

    public JCheckBox addCheckbox(String text, boolean selected) {
        return addCheckBox(text, selected);
    }
}
