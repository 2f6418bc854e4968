/*
 * Right-aligned text field whose width is length times a scaled 10 pixels, with a 20-pixel height
 * fixed for minimum, maximum and preferred size so layouts keep it constant.
 */
package com.brabeza.ui;

import java.awt.Dimension;

import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class FixedWidthField extends JTextField {

	public String text;

	int width = 25;

	public FixedWidthField(String text, int length) {
		super(text, length);
		this.text = "";
		this.width = 25;
		setHorizontalAlignment(SwingConstants.RIGHT);
		width = length * (int)UiUtils.applyScale(10F);
		setMaximumSize(new Dimension(width, 20));
		setMinimumSize(new Dimension(width, 20));
	}

	@Override
	public Dimension getPreferredSize() {
		return new Dimension(width, 20);
	}
}
