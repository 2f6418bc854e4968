/*
 * Colours and drawing entry point for boxes whose task is not flagged critical: a blue outline on
 * pale cyan.
 */
package com.brabeza.spv.gui.networkdiagram.box;

import java.awt.Color;
import java.awt.Graphics;

public interface INonCriticalBox {

    public static final Color NONCRITICAL_BACKGROUND = new Color(200, 255, 255);
    public static final Color NONCRITICAL_COLOR = new Color(0, 0, 255);

    public void drawNonCriticalBox(Graphics g);
}
