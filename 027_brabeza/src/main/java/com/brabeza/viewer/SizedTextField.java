/*
 * Text field whose preferred, minimum and maximum sizes all come from
 * OptionsDialog.getFieldSize(), so every instance gets one fixed size in any layout.
 */
package com.brabeza.viewer;

import java.awt.Dimension;

import javax.swing.JTextField;

/**
 Custom-sized text field
 **/

class SizedTextField extends JTextField
{
    final OptionsDialog dialog;
    private SizedTextField (OptionsDialog dialog) {super(); this.dialog = dialog;}
    /**
     * The second argument is ignored.
     */
    SizedTextField (OptionsDialog dialog, Object unused) {this(dialog);}

    @Override
    public Dimension getPreferredSize() {return OptionsDialog.getFieldSize();}

    @Override
    public Dimension getMaximumSize() {return OptionsDialog.getFieldSize();}

    @Override
    public Dimension getMinimumSize() {return OptionsDialog.getFieldSize();}
}
