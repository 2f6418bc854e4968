package com.brabeza.view;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JLabel;

import com.brabeza.spv.gui.MultiPanel;
import com.brabeza.spv.gui.NumericVerifier;

/**
 * Form row, column or page of the 026 dialogs and detail panes: a fixed-size box that lines its
 * widgets up along one axis (the main program's {@link MultiPanel}), whose number fields are
 * amount fields.
 */
public class BasePanel2 extends MultiPanel {

    public BasePanel2(Dimension size, int axis) {
        super(size, axis);
    }

    public BasePanel2(Dimension size, int axis, int padding) {
        super(size, axis, padding);
    }

    public void addComponents(Component[] components) {
        addComponent(components);
    }

    public void addItem(Component component) {
        addComponent(component);
    }

    public void addStyledLabel(JLabel label) {
        addComponent(label);
    }

    public JLabel addIconLabel(String text, Icon icon) {
        return addLabel(text, icon);
    }

    public void addGlue(Component glue) {
        addComponent(glue);
    }

    /** Adds the standard horizontal gap. */
    public void addGap() {
        addSpacer();
    }

    /** Puts the content of the pane (a scroll pane or tabbed pane) into it. */
    public void setContent(Component content) {
        addComponent(content);
    }

    /**
     * Adds an amount field: null text adds nothing, "0" shows as empty, the width follows the
     * digit count of max, and min..max is checked unless they are equal. The last argument is
     * not used.
     */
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

    /** Adds a glue that takes the free room. */
    public void addGlue() {
        addComponent(Box.createHorizontalGlue());
    }
}
