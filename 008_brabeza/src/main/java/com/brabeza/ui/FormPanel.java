package com.brabeza.ui;

import com.brabeza.spv.gui.MultiPanel;
import com.brabeza.spv.gui.NumericVerifier;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.Icon;
import javax.swing.JLabel;

/**
 * Fixed-size box that lines up form widgets along one axis: {@link MultiPanel} under the names the
 * entry panels and dialogs of package ui call.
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

    /**
     * Adds a label that was made beforehand (a {@link StyledLabel} or {@link TitledLabel}).
     */
    public void addLabel(JLabel label) {
        addComponent(label);
    }

    public void addText(String text) {
        addLabel(text);
    }

    public void addStyledLabel(JLabel label) {
        addComponent(label);
    }

    public void addTitledLabel(JLabel label) {
        addComponent(label);
    }

    public JLabel addIconLabel(String text, Icon icon) {
        return addLabel(text, icon);
    }

    public void addGlue(Component glue) {
        addComponent(glue);
    }

    /**
     * Adds the standard horizontal gap.
     */
    public void addSeparator() {
        addSpacer();
    }

    public void addSpacing() {
        addSpacer();
    }

    /**
     * Adds a number field: null text adds nothing, "0" shows as empty, the width follows the digit
     * count of max, and min..max is checked unless they are equal. The last argument is not used.
     */
    public NumberField addNumberField(String text, int min, int max, int cols) {
        if (text == null) {
            return null;
        }
        return addVerified(new NumberField(shownText(text), digits(max)), min, max);
    }

    static String shownText(String text) {
        return text.equals("0") ? "" : text;
    }

    static int digits(int max) {
        return Integer.toString(max).length();
    }

    <T extends NumberField> T addVerified(T field, int min, int max) {
        // don't restrict input if min/max values are the same
        if (min != max) {
            field.setInputVerifier(new NumericVerifier(min, max));
        }
        addComponent(field);
        return field;
    }
}
