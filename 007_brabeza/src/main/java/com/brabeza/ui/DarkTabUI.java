package com.brabeza.ui;

import java.awt.Color;
import java.awt.Graphics;

/**
 * Flat tab look of the dark ribbon theme: as {@link LightTabUI}, with the unselected tabs drawn
 * darker.
 */
public class DarkTabUI extends LightTabUI {

    public DarkTabUI(int inset, Color tabColor, Color selectedColor, Color borderColor, Color contentColor) {
        super(inset, tabColor, selectedColor, borderColor, contentColor);
    }

    @Override
    protected void paintTabBackground(Graphics g, int tabPlacement, int tabIndex, int x, int y, int w, int h,
            boolean isSelected) {
        g.setColor(isSelected ? selectedColor : tabColor.darker());
        g.fillRect(x + inset, y + inset, w - 2 * inset, h - inset);
    }
}
