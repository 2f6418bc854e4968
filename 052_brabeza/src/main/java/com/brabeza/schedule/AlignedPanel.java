package com.brabeza.schedule;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.Box;

import com.brabeza.spv.gui.MultiPanel;
import com.brabeza.spv.gui.NumericVerifier;

/**
 * A fixed-size row or column of the detail and update panes lining its widgets up along one
 * axis: the main program's {@link MultiPanel} under the names those panes call.
 */
public class AlignedPanel extends MultiPanel {

    public AlignedPanel(Dimension size, int axis) {
        super(size, axis);
    }

    /** With an empty border of this width inside the size. */
    public AlignedPanel(Dimension size, int axis, int padding) {
        super(size, axis, padding);
    }

    /** Adds a component after the others. */
    public void append(Component component) {
        addComponent(component);
    }

    /** Shows only this component. */
    public void setContent(Component component) {
        removeAll();
        addComponent(component);
        revalidate();
        repaint();
    }

    /** Adds an empty line. */
    public void addBlankRow() {
        addComponent(Box.createVerticalStrut(15));
    }

    public void addFixedLabel(FixedSizeLabel label) {
        addComponent(label);
    }

    /**
     * Adds a field for a whole number: null text adds nothing, "0" shows as empty, the width
     * follows the digit count of max, and min..max is checked unless they are equal.
     */
    public FixedWidthTextField addTextField(String text, int min, int max, int columns) {
        if (null == text) {
            return null;
        }
        FixedWidthTextField field = new FixedWidthTextField(text.equals("0") ? "" : text,
                Integer.toString(max).length());
        if (min != max) {
            field.setInputVerifier(new NumericVerifier(min, max));
        }
        addComponent(field);
        return field;
    }
}
