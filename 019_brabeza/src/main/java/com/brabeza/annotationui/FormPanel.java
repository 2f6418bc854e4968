package com.brabeza.annotationui;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

import com.brabeza.spv.gui.MultiPanel;

/**
 * Fixed-size box that lines up form widgets along one axis (0 across, 1 down): the main program's
 * {@link MultiPanel} under the names the annotationui dialogs call.
 */
public class FormPanel extends MultiPanel {

    public FormPanel(Dimension size, int axis) {
        super(size, axis);
    }

    public FormPanel(Dimension size, int axis, int padding) {
        super(size, axis, padding);
    }

    /** Adds the components of a page, in their order. */
    public void addTabComponents(Component[] components) {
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

    /** Adds a plain text (nothing for null). */
    public void addText(String text) {
        addLabel(text);
    }

    /** Adds the label as it is. */
    public void addLabel(JLabel label) {
        addComponent(label);
    }

    public void addGlue(Component glue) {
        addComponent(glue);
    }

    /** Lines the panel up on the left of its parent. */
    public void alignLeft() {
        setAlignmentX(Component.LEFT_ALIGNMENT);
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
