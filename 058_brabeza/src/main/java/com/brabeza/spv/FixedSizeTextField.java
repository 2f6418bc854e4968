/*
 * Text field that reports the navigator's field size as its preferred, minimum and maximum size,
 * so layouts keep it at one fixed size.
 */
package com.brabeza.spv;

import java.awt.Dimension;

import javax.swing.JTextField;

import com.brabeza.portfolio.CancelAction;

class FixedSizeTextField extends JTextField {
    private FixedSizeTextField(Navigator $) {
        this.owner = $;
    }

    public Dimension getPreferredSize() {
        return Navigator.getFieldSize();
    }

    public Dimension getMaximumSize() {
        return Navigator.getFieldSize();
    }

    public Dimension getMinimumSize() {
        return Navigator.getFieldSize();
    }

    final Navigator owner;

    // synthetic constructor
    FixedSizeTextField(Navigator owner, CancelAction cancelAction) {
        // Passes the owner on to the private constructor; the cancel action is not kept.
        this(owner);
    }

}
