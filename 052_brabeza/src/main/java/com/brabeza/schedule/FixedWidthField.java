/*
 * Text field pinned to TransactionPanel's button size: preferred, minimum and maximum sizes all
 * return getButtonSize(), so layouts can neither stretch nor shrink it.
 */
package com.brabeza.schedule;

import java.awt.Dimension;

import javax.swing.JTextField;

class FixedWidthField extends JTextField {
    /**
     * Parent reference
     */
    final TransactionPanel host;

    private FixedWidthField(TransactionPanel host) {
        super();
        this.host = host;
    }

    /**
     * The second argument is ignored; this only delegates to the private constructor.
     */
    FixedWidthField(TransactionPanel host, Object unused) {
        this(host);
    }

    @Override
    public Dimension getPreferredSize() {
        return TransactionPanel.getButtonSize();
    }

    @Override
    public Dimension getMaximumSize() {
        return TransactionPanel.getButtonSize();
    }

    @Override
    public Dimension getMinimumSize() {
        return TransactionPanel.getButtonSize();
    }
}
