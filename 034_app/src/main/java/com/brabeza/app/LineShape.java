/*
 * Drawable for a line segment: it keeps two float endpoints and the DrawCommandList it belongs to,
 * and draws the segment on a Graphics2D.
 */
package com.brabeza.app;

import java.awt.Graphics2D;

class LineShape extends Drawable {
	float x1;
	float y1;
	float x2;
	float y2;
	final DrawCommandList canvas;


	public LineShape(DrawCommandList canvas, float x1, float y1, float x2, float y2) {
		super();
		this.canvas = canvas;
		this.x1 = x1;
		this.y1 = y1;
		this.x2 = x2;
		this.y2 = y2;
	}

	@Override
	void draw(Graphics2D g) {
		// The int casts truncate toward zero, so 3.9 is drawn at 3.
		g.drawLine((int) x1, (int) y1, (int) x2, (int) y2);
	}

}
