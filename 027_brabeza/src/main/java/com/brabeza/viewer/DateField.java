/*
 * A ten-column text field whose preferred, minimum and maximum sizes all return one shared
 * dimension, so layouts neither stretch nor shrink it.
 */
package com.brabeza.viewer;

import java.awt.Dimension;

import javax.swing.JTextField;

/**
 * A date entry of the task update panel, of a fixed width.
 */
public class DateField extends JTextField {

    /**
     * Width 80 passed through AppEnvironment.scale and height fixed at 22, computed once when the
     * class loads.
     */
    private static final Dimension SIZE = new Dimension((int) AppEnvironment.scale(80), 22);

    private final TransactionPanel owner;
    private final ResetAction clearAction;

    public DateField(TransactionPanel owner, ResetAction clearAction) {
        super(10);
        this.owner = owner;
        this.clearAction = clearAction;
    }

    @Override
    public Dimension getPreferredSize() {
        return SIZE;
    }

    @Override
    public Dimension getMaximumSize() {
        return SIZE;
    }

    @Override
    public Dimension getMinimumSize() {
        return SIZE;
    }

    public TransactionPanel getOwner() {
        return owner;
    }
}
