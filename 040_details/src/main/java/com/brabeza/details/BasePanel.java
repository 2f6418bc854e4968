package com.brabeza.details;

import java.awt.Component;
import java.awt.Dimension;

import com.brabeza.app.FormPanel;
import com.brabeza.spv.gui.NumericVerifier;

/**
 * Fixed-size box that lines up the widgets of the details version's panels along one axis: the
 * app version's {@link FormPanel} (the main program's MultiPanel) under the names the panels call.
 */
public class BasePanel extends FormPanel {

    public BasePanel(Dimension size, int axis) {
        super(size, axis);
    }

    public BasePanel(Dimension size, int axis, int padding) {
        super(size, axis, padding);
    }

    /** Puts the component in the box. */
    public void setContent(Component component) {
        addComponent(component);
    }

    /** Ends the header text of a row with the gap before its value. */
    public void layoutHeader() {
        addSpacer();
    }

    /**
     * Adds a number field: null text adds nothing, "0" shows as empty, the width follows the digit
     * count of max, and min..max is checked unless they are equal. The last argument is not used.
     */
    @Override
    public TextInput addNumberField(String text, int min, int max, int cols) {
        if (text == null) {
            return null;
        }
        TextInput field = new TextInput(text.equals("0") ? "" : text, Integer.toString(max).length());
        // don't restrict input if min/max values are the same
        if (min != max) {
            field.setInputVerifier(new NumericVerifier(min, max));
        }
        addComponent(field);
        return field;
    }
}
