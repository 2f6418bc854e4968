package com.brabeza.gui;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.Icon;
import javax.swing.JLabel;

import com.brabeza.spv.gui.MultiPanel;

/**
 * Form row or column of the gui version's settings dialog and entry panel: the program's
 * MultiPanel under the names these callers use.
 */
public class BasePanel extends MultiPanel {

    public BasePanel(Dimension size, int axis) {
        super(size, axis);
    }

    public BasePanel(Dimension size, int axis, int padding) {
        super(size, axis, padding);
    }

    public void addComponents(Component[] components) {
        addComponent(components);
    }

    public JLabel addIconLabel(String text, Icon icon) {
        return addLabel(text, icon);
    }

    /**
     * Adds a right-aligned field for a whole number from min to max, showing the value, as wide as
     * the number of characters given.
     */
    public LimitedTextField addNumberField(String value, int min, int max, int columns) {
        LimitedTextField field = new LimitedTextField(value, columns);
        field.setInputVerifier(new RangeVerifier(min, max));
        addComponent(field);
        return field;
    }

    /** Adds a horizontal spacer after the components added so far. */
    public void addFiller() {
        addSpacer();
    }
}
