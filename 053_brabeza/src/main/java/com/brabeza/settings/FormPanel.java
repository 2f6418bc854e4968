package com.brabeza.settings;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.Icon;
import javax.swing.JLabel;

import com.brabeza.spv.gui.MultiPanel;
import com.brabeza.spv.gui.NumericVerifier;

/**
 * Fixed-size box that lines up form widgets along one axis (0 across, 1 down): the main program's
 * {@link MultiPanel} under the names the settings dialog and the task update panel call.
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

    /** Adds a label with text and icon; nothing without an icon. */
    public JLabel addIconLabel(String text, Icon icon) {
        return addLabel(text, icon);
    }

    /** Adds an empty label, which keeps a place in the row. */
    public void addEmptyLabel() {
        addComponent(new JLabel(""));
    }

    /** Adds a caption of fixed size and font. */
    public void addCaption(CaptionLabel caption) {
        addComponent(caption);
    }

    /**
     * Adds a number field: null text adds nothing, "0" shows as empty, the width follows the digit
     * count of max, and min..max is checked unless they are equal. The last argument is not used.
     */
    public SpinnerField addSpinner(String text, int min, int max, int cols) {
        if (text == null) {
            return null;
        }
        SpinnerField field = new SpinnerField(text.equals("0") ? "" : text, Integer.toString(max).length());
        // don't restrict input if min/max values are the same
        if (min != max) {
            field.setInputVerifier(new NumericVerifier(min, max));
        }
        addComponent(field);
        return field;
    }

    public SpinnerField addSpinnerField(String text, int min, int max, int cols) {
        return addSpinner(text, min, max, cols);
    }
}
