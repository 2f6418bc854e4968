package com.brabeza.chart;

import java.awt.Dimension;

import javax.swing.JTextField;

/**
 * A date field of the chart version's entry panel; it keeps the panel's field size.
 */
class InputField extends JTextField {

    private static final long serialVersionUID = 1L;

    final EntryModePanel owner;

    /** The second argument is not used (the panel passes null). */
    InputField(EntryModePanel owner, Object unused) {
        this.owner = owner;
    }

    @Override
    public Dimension getPreferredSize() {
        return EntryModePanel.getButtonSize();
    }

    @Override
    public Dimension getMaximumSize() {
        return EntryModePanel.getButtonSize();
    }

    @Override
    public Dimension getMinimumSize() {
        return EntryModePanel.getButtonSize();
    }
}
