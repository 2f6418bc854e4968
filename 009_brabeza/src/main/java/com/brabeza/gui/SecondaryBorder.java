package com.brabeza.gui;

import java.awt.Color;
import javax.swing.border.BevelBorder;

/**
 * The bevel border of the ribbon window's controls (other systems).
 */
class SecondaryBorder extends BevelBorder {

    SecondaryBorder(int bevelType, Color highlightOuter, Color highlightInner, Color shadowOuter, Color shadowInner) {
        super(bevelType, highlightOuter, highlightInner, shadowOuter, shadowInner);
    }
}
