/*
 * Colours and drawing entry point for boxes whose task is flagged critical: a red outline on
 * white.
 */
package com.brabeza.spv.gui.networkdiagram.box;

import java.awt.Color;
import java.awt.Graphics;

public interface ICriticalBox {

    public static final Color CRITICAL_COLOR = new Color(255, 0, 0);
    public static final Color CRITICAL_BACKGROUND = new Color(255, 255, 255);

    public void drawCriticalBox(Graphics g);
}
