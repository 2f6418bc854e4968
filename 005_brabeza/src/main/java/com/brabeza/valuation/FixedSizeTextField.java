package com.brabeza.valuation;

import java.awt.Dimension;

import javax.swing.JTextField;

class FixedSizeTextField extends JTextField {
    final InputPanel owner;

    private FixedSizeTextField(InputPanel inputPanel) {
        owner = inputPanel;
    }

    /** The second argument is not used (the panel passes null). */
    FixedSizeTextField(InputPanel inputPanel, Object unused) {
        this(inputPanel);
    }

    public Dimension getPreferredSize()
    { return InputPanel.getFieldSize(); }

    public Dimension getMaximumSize()
    { return InputPanel.getFieldSize(); }

    public Dimension getMinimumSize()
    { return InputPanel.getFieldSize(); }

}  // End class FixedSizeTextField
