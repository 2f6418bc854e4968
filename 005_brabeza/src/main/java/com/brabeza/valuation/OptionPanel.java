package com.brabeza.valuation;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JComboBox;
import javax.swing.JLabel;

import com.brabeza.spv.gui.NumericVerifier;

/**
 * Fixed-size row or column of option widgets of the valuation version's settings dialog and input
 * panel: {@link com.brabeza.spv.OptionPanel} with the members those call.
 */
public class OptionPanel extends com.brabeza.spv.OptionPanel {

    private static final long serialVersionUID = 1L;

    public OptionPanel(Dimension size, int axis) {
        super(size, axis);
    }

    public OptionPanel(Dimension size, int axis, int padding) {
        super(size, axis, padding);
    }

    /**
     * Adds a number field: null text adds nothing, "0" shows as empty, the width follows the digit
     * count of max, and min..max is checked unless they are equal. The last argument is not used.
     */
    @Override
    public AmountField addNumberField(String text, int min, int max, int cols) {
        if (text == null) {
            return null;
        }
        AmountField field = new AmountField(text.equals("0") ? "" : text, Integer.toString(max).length());
        if (min != max) {
            field.setInputVerifier(new NumericVerifier(min, max));
        }
        addComponent(field);
        return field;
    }

    public AmountField addAmountField(String text, int min, int max, int cols) {
        return addNumberField(text, min, max, cols);
    }

    @Override
    public JComboBox addCombo(Vector<String> items, String selected) {
        return addComboBox(items, selected);
    }

    /** Adds a plain label with the text. */
    public JLabel addText(String text) {
        JLabel label = new JLabel(text, JLabel.LEFT);
        addComponent(label);
        return label;
    }

    /** Adds a glue that takes the free room along the panel's axis. */
    public Component addGlue() {
        Component glue = Box.createGlue();
        addComponent(glue);
        return glue;
    }

    public void addTitledLabel(TitledLabel label) {
        addComponent(label);
    }
}
