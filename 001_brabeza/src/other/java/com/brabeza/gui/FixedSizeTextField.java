/*
 * A text field whose preferred, minimum and maximum sizes all come from the static
 * TextFieldHost.getFieldSize(), so layout managers neither stretch nor shrink it.
 */
package com.brabeza.gui;

import java.awt.Dimension;

import javax.swing.JTextField;

class FixedSizeTextField extends JTextField {

    final TextFieldHost host;

    FixedSizeTextField(TextFieldHost host) {
        this.host = host;
    }

    public Dimension getPreferredSize() {
        return TextFieldHost.getFieldSize();
    }

    public Dimension getMaximumSize() {
        return TextFieldHost.getFieldSize();
    }

    public Dimension getMinimumSize() {
        return TextFieldHost.getFieldSize();
    }
}
