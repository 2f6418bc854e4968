/*
 * A Swing icon that paints nothing yet reports a square size, so it reserves blank space wherever
 * an icon is laid out.
 */
package com.brabeza.spv.gui;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

public class TransparentIcon implements Icon
{
	public static final int DEFAULT_SIZE = 16;
	private int size;

	public TransparentIcon(int size)
	{
		this.size = size;
	}

	/**
	 * The empty body leaves the area unpainted, so whatever lies beneath shows through.
	 */
	public void paintIcon(Component c, Graphics g, int x, int y)
	{
	}

	public int getIconWidth()
	{
		return size;
	}

	public int getIconHeight()
	{
		return size;
	}
}
