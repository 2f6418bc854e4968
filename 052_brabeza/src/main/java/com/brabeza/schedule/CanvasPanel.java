/*
 * A panel that hands all of its painting to the RibbonBar's paintBottomBackground and skips
 * JPanel's own background fill.
 */
package com.brabeza.schedule;

import java.awt.Graphics;

import javax.swing.JPanel;

class CanvasPanel extends JPanel
{
	final RibbonBar painter;

	CanvasPanel(RibbonBar painter)
	{
		this.painter = painter;
	}

	@Override
	protected void paintComponent(Graphics g)
	{
		this.painter.paintBottomBackground(g);
	}
}
