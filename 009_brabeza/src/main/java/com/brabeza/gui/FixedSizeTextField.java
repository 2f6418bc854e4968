/*
 * A text field that reports the size from PreferencesDialog.getFieldSize() as its preferred,
 * minimum and maximum size, so layouts can neither stretch nor shrink it.
 */
package com.brabeza.gui;

import java.awt.Dimension;

import javax.swing.JTextField;

class FixedSizeTextField extends JTextField
{

    final PreferencesDialog owner;

    private FixedSizeTextField(PreferencesDialog dialog)
    {
        owner = dialog;
    }

    @Override
    public Dimension getPreferredSize()
    {
        return PreferencesDialog.getFieldSize();
    }

    @Override
    public Dimension getMaximumSize()
    {
        return PreferencesDialog.getFieldSize();
    }

    @Override
    public Dimension getMinimumSize()
    {
        return PreferencesDialog.getFieldSize();
    }

    /**
     * The MenuAction argument is not kept; only the owning dialog is stored.
     */
    FixedSizeTextField(PreferencesDialog dialog, MenuAction action)
    {
        this(dialog);
    }
}
