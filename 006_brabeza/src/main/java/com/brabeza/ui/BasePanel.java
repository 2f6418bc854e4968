package com.brabeza.ui;

import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JRadioButton;

/**
 * Form row or column of the settings dialog and calculator panel: a {@link FormPanel} with the
 * shorter names those callers use.
 */
public class BasePanel extends FormPanel {

    /** Read by the progress gauge and ribbon popup to pick their branch; 0 unless set. */
    public static int flowState = 0;
    public static int guardCounter = 0;

    public BasePanel(Dimension size, int axis) {
        super(size, axis);
    }

    public BasePanel(Dimension size, int axis, int padding) {
        super(size, axis, padding);
    }

    public JRadioButton addRadio(String text, boolean selected) {
        return addRadioButton(text, selected);
    }

    public JCheckBox addCheck(String text, boolean checked) {
        return addCheckBox(text, checked);
    }

    public JComboBox addCombo(Vector<String> items, String selected) {
        return addComboBox(items, selected);
    }
}
