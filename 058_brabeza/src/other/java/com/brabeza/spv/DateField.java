package com.brabeza.spv;

import java.awt.Dimension;

import javax.swing.JTextField;

class DateField extends JTextField {
    private DateField(TransactionEditor $) {
        this.owner = $;
    }

    public Dimension getPreferredSize() {
        return TransactionEditor.getButtonSize();
    }

    public Dimension getMaximumSize() {
        return TransactionEditor.getButtonSize();
    }

    public Dimension getMinimumSize() {
        return TransactionEditor.getButtonSize();
    }

    final TransactionEditor owner;

    // synthetic constructor
    DateField(TransactionEditor owner, ClearAction clearAction) {
        this(owner);
    }

}
