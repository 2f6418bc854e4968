package com.brabeza.schedule;

import java.awt.Color;

import javax.swing.border.LineBorder;

/**
 * The outline of the undecorated ribbon window: a line border of the colour and thickness given,
 * with rounded corners or not.
 */
class RoundedLineBorder extends LineBorder {

    RoundedLineBorder(Color color, int thickness, boolean rounded) {
        super(color, thickness, rounded);
    }
}
