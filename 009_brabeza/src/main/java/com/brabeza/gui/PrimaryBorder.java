package com.brabeza.gui;

import java.awt.Color;
import javax.swing.border.SoftBevelBorder;

/**
 * The soft bevel border of the ribbon window's controls (Windows look).
 */
class PrimaryBorder extends SoftBevelBorder {

    PrimaryBorder(int bevelType, Color highlightOuter, Color highlightInner, Color shadowOuter, Color shadowInner) {
        super(bevelType, highlightOuter, highlightInner, shadowOuter, shadowInner);
    }
}
