/*
 * One drawing step for a PaintQueue, rendered onto a Graphics2D.
 */
package com.brabeza.ui;

import java.awt.Graphics2D;

abstract class Painter
{
	final PaintQueue owner;

	abstract void draw(Graphics2D g2d);

	Painter(PaintQueue paintqueue)
	{
		owner = paintqueue;
	}
}
