/*
 * Right-aligned text field whose minimum, maximum and preferred sizes share one width, the column
 * count times Utilities.scaleValue(10.0f) truncated to int, and a fixed 20-pixel height.
 */
package com.brabeza.gui;

import java.awt.Dimension;

import javax.swing.JTextField;

public class FixedWidthTextField extends JTextField {

	int columnWidth = 25;
	public String label = "";
	
	public FixedWidthTextField (String text, int columns)  {
		super(text, columns);
		this.setHorizontalAlignment(JTextField.RIGHT);
		columnWidth = columns * (int) Utilities.scaleValue(10.0f);
		setMaximumSize(new Dimension(columnWidth, 20));
		setMinimumSize(new Dimension(columnWidth, 20));
	}

	@Override
	public Dimension getPreferredSize() {
		return new Dimension(columnWidth, 20);
	}
}
