package com.brabeza.spv;

import com.brabeza.spv.gui.MultiPanel;
import com.brabeza.spv.gui.NumericVerifier;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Fixed-size box that lines up form widgets along one axis: {@link MultiPanel} under the names the
 * dialogs and detail panels of package spv call.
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

    public void addContent(Component component) {
        addComponent(component);
    }

    public JLabel addLabelWithIcon(String text, Icon icon) {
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
    public NumberField addNumberField(String text, int min, int max, int cols) {
        if (text == null) {
            return null;
        }
        return addVerified(new NumberField(shownText(text), digits(max)), min, max);
    }

    public NumberField addSpinner(String text, int min, int max, int cols) {
        return addNumberField(text, min, max, cols);
    }

    public TextInput addTextField(String text, int min, int max, int cols) {
        if (text == null) {
            return null;
        }
        return addVerified(new TextInput(shownText(text), digits(max)), min, max);
    }

    static String shownText(String text) {
        return text.equals("0") ? "" : text;
    }

    static int digits(int max) {
        return Integer.toString(max).length();
    }

    <T extends JTextField> T addVerified(T field, int min, int max) {
        // don't restrict input if min/max values are the same
        if (min != max) {
            field.setInputVerifier(new NumericVerifier(min, max));
        }
        addComponent(field);
        return field;
    }
}
