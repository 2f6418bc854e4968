package com.brabeza.picker;

import java.awt.Dimension;

import javax.swing.JTextField;

/**
 * A date field of the report panel; it keeps the panel's field size. The second argument of the
 * constructor is not used (the panel passes null).
 */
class DateInputField extends JTextField {

    DateInputField(ReportPanel owner, Object unused) {
    }

    @Override
    public Dimension getPreferredSize() {
        return ReportPanel.getFieldSize();
    }

    @Override
    public Dimension getMaximumSize() {
        return ReportPanel.getFieldSize();
    }

    @Override
    public Dimension getMinimumSize() {
        return ReportPanel.getFieldSize();
    }
}
