package com.brabeza.ui;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.Box;

/**
 * Form row, column or page of the entry panels, detail panels and options dialog: a
 * {@link FormPanel} whose number fields are amount fields.
 */
public class BasePanel2 extends FormPanel {

    public BasePanel2(Dimension size, int axis) {
        super(size, axis);
    }

    public BasePanel2(Dimension size, int axis, int padding) {
        super(size, axis, padding);
    }

    @Override
    public AmountInputField addNumberField(String text, int min, int max, int cols) {
        return addAmountField(text, min, max, cols);
    }

    /**
     * Adds an amount field: null text adds nothing, "0" shows as empty, the width follows the digit
     * count of max, and min..max is checked unless they are equal. The last argument is not used.
     */
    public AmountInputField addAmountField(String text, int min, int max, int cols) {
        if (text == null) {
            return null;
        }
        return addVerified(new AmountInputField(shownText(text), digits(max)), min, max);
    }

    public void append(Component component) {
        addComponent(component);
    }

    /**
     * Puts the panel's content (a scroll pane or tabbed pane) into it.
     */
    public void setContent(Component content) {
        addComponent(content);
    }

    public void addContent(Component content) {
        addComponent(content);
    }

    public void addGlue() {
        addComponent(Box.createHorizontalGlue());
    }

    /** Adds the label to the row (the 007 task update form's name). */
    public LabelField addLabelField(LabelField label) {
        append(label);
        return label;
    }
}
