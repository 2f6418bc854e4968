/*
 * A border that ignores the bevel colors given to SoftBevelBorder. Instead it draws a gray outline
 * along the left, bottom and right edges, with 2-pixel diagonal corners at the bottom and no top
 * line. It keeps a reference to its owning toolbar.
 */
package com.brabeza.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.border.SoftBevelBorder;

class RoundedBevelBorder extends SoftBevelBorder
{
	RoundedBevelBorder(RibbonToolbar owner, int bevelType, Color highlightOuter, Color highlightInner, Color shadowOuter, Color shadowInner){
		super(bevelType, highlightOuter, highlightInner, shadowOuter, shadowInner);
		toolbar=owner;
	}

	@Override
	public void paintBorder(Component comp, Graphics g, int x, int y, int w, int h)
	{
		Color oldColor = g.getColor();
		// Drawing is made relative to the border origin, and the translation and color are
		// restored afterwards. For w 50 and h 20, the bottom line runs from (2,19) to (47,19),
		// between diagonals up to (0,17) and (49,17).
		g.translate(x, y);
		g.setColor(new Color(135, 140, 146));
		g.drawLine(0, 0, 0, h - 3);
		g.drawLine(2, h - 1, w - 3, h - 1);
		g.drawLine(w - 1, h - 3, w - 1, 0);
		g.drawLine(0, h - 3, 2, h - 1);
		g.drawLine(w - 3, h - 1, w - 1, h - 3);
		g.translate(-x, -y);
		g.setColor(oldColor);
	}

	final RibbonToolbar toolbar;
}
