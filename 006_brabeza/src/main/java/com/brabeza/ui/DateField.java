package com.brabeza.ui;

import com.brabeza.spv.SPVUtils;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JTextField;

/**
 * Date entry field of an entry panel, held at the panel's date field size (the scaled 60 wide, 22
 * high of the main program's date fields).
 */
public class DateField extends JTextField {

    static final Dimension FIELD_SIZE = new Dimension((int) SPVUtils.scaleDimension(60), 22);

    final Component owner;

    /**
     * @param owner  the panel the field belongs to
     * @param unused the callers pass null
     */
    public DateField(Component owner, Object unused) {
        this.owner = owner;
    }

    @Override
    public Dimension getPreferredSize() {
        return FIELD_SIZE;
    }

    @Override
    public Dimension getMaximumSize() {
        return FIELD_SIZE;
    }

    @Override
    public Dimension getMinimumSize() {
        return FIELD_SIZE;
    }
}
