package com.brabeza.filterbar;

import java.awt.Dimension;

import javax.swing.JTextField;

/**
 * A date field of the report panel; it keeps the panel's button size.
 */
class DateField extends JTextField {

    final ReportPanel owner;

    /** The second argument is not used (the panel passes null). */
    DateField(ReportPanel owner, Object unused) {
        this.owner = owner;
    }

    @Override
    public Dimension getPreferredSize() {
        return ReportPanel.getButtonSize();
    }

    @Override
    public Dimension getMaximumSize() {
        return ReportPanel.getButtonSize();
    }

    @Override
    public Dimension getMinimumSize() {
        return ReportPanel.getButtonSize();
    }
}
