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

    /** Adds a horizontal spacer after the components added so far. */
    public void addFiller() {
        addSpacer();
    }
}
