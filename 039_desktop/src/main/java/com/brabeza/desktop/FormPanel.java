package com.brabeza.desktop;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import com.brabeza.spv.gui.MultiPanel;
import com.brabeza.spv.gui.NumericVerifier;

/**
 * Fixed-size box that lines up form widgets along one axis: the main program's {@link MultiPanel}
 * under the names the desktop version's dialogs and detail panel call.
 */
public class FormPanel extends MultiPanel {

    public FormPanel(Dimension size, int axis) {
        super(size, axis);
    }

    public FormPanel(Dimension size, int axis, int padding) {
        super(size, axis, padding);
    }

    /** Shows the component as the only content of the box. */
    public void setContent(Component component) {
        removeAll();
        addComponent(component);
        revalidate();
        repaint();
    }

    public void addComponents(Component[] components) {
        addComponent(components);
    }

    public void addAll(Component[] components) {
        addComponent(components);
    }

    public JRadioButton addRadio(String name, boolean isOn) {
        return addRadioButton(name, isOn);
    }

    public JCheckBox addCheck(String name, boolean isOn) {
        return addCheckBox(name, isOn);
    }

    public JComboBox addCombo(Vector<String> items, String selected) {
        return addComboBox(items, selected);
    }

    public JLabel addIcon(String text, Icon icon) {
        return addLabel(text, icon);
    }

    public JLabel addIconLabel(String text, Icon icon) {
        return addLabel(text, icon);
    }

    /**
     * Adds a number field as MultiPanel.addNumericTextField does: null text adds nothing, "0"
     * shows as empty, the width follows the digit count of max, and min..max is checked unless
     * they are equal. The last argument is not used.
     */
    public FixedWidthTextField addTextField(String text, int min, int max, int cols) {
        if (null == text) {
            return null;
        }
        return addVerified(new FixedWidthTextField(shownText(text), digits(max)), min, max);
    }

    public RangeField addSpinner(String text, int min, int max, int cols) {
        if (null == text) {
            return null;
        }
        return addVerified(new RangeField(shownText(text), digits(max)), min, max);
    }

    private static String shownText(String text) {
        return text.equals("0") ? "" : text;
    }

    private static int digits(int max) {
        return Integer.toString(max).length();
    }

    private <T extends JTextField> T addVerified(T field, int min, int max) {
        // don't restrict input if min/max values are the same
        if (min != max) {
            field.setInputVerifier(new NumericVerifier(min, max));
        }
        addComponent(field);
        return field;
    }
}
