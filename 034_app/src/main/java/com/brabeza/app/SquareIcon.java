/*
 * Icon whose width and height both equal the size given at construction. paintIcon draws nothing,
 * so the icon only reserves square space.
 */
package com.brabeza.app;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

public class SquareIcon implements Icon {

	private int size;

	public SquareIcon(int size) {
		super();
		this.size = size;
	}

	public void paintIcon(Component comp, Graphics g, int x, int y) {

	}

	public int getIconWidth() {
		return size;
	}


	public int getIconHeight() {
		return size;
	}
}
