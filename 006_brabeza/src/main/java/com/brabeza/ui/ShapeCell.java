/*
 * Rectangle shape owned by a layer: it draws its outline and logs its position and size through
 * AppLog, labelled with strings from its own XOR-decoded table.
 */
package com.brabeza.ui;

import java.awt.Graphics2D;

class ShapeCell extends Shape{


	float x;
	float y;
	float width;
 float height;
	final Layer owner;

	public ShapeCell(Layer owner, float x, float y, float width, float height) {
		this.owner = owner;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	@Override
	void draw(Graphics2D g2d) {
		// Bounds are truncated toward zero, so an x of 2.7 draws at 2.
		g2d.drawRect( (int)x,(int)y,(int)width,(int)height);
	}

	@Override
	void describe(Graphics2D g2d) {
		AppLog.info(strings[ 3] +
                        x + strings [0] + y + strings [2] + width
                        + strings [1] + height);
	}
	private static final String[]strings;
	static{
		String[] encoded = { "", "", "", "" };
		String[] decoded = new String[encoded.length];
		for (int state = 0; state < encoded.length; state++) {
			char[] c = encoded[state].toCharArray();
			for (int n = 0; n < c.length; n++) {
				c[n] = (char) (c[n] ^ (n%5==0?20:(n%5==1?20:(n%5==2?74:(n%5==3?37:75)))));
			}
			decoded[state] = (new String(c)).intern();
		}
		strings = decoded;
	}
}
