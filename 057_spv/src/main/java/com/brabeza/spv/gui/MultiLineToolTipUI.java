/*
 * Sizes and paints tool tips of a MultiLineToolTip by laying the tip text into a JTextArea held in
 * a CellRendererPane. getPreferredSize builds that text area from the tip text and the tip's
 * column count, and paint then draws the same area, so sizing has to run before painting. createUI
 * gives every tip the one shared instance, and the text area is static, so all tips share them.
 */
package com.brabeza.spv.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.CellRendererPane;
import javax.swing.JComponent;
import javax.swing.JTextArea;
import javax.swing.JToolTip;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicToolTipUI;

/**
 * Paints the tip text of a MultiLineToolTip in a text area, wrapped at its columns.
 */
class MultiLineToolTipUI extends BasicToolTipUI {
	/**
	 * Returned by createUI for every tip, so installUI replaces rendererPane on this one object
	 * each time a tip installs it.
	 */
	static MultiLineToolTipUI sharedInstance = new MultiLineToolTipUI();
	static JToolTip tip;
	protected CellRendererPane rendererPane;

	final static Color tipBackground = new Color(255, 252, 196);
	private static JTextArea textArea;

	public static ComponentUI createUI(JComponent c) {
		return sharedInstance;
	}

	public MultiLineToolTipUI() {
		super();
	}

	public void installUI(JComponent c) {
		super.installUI(c);
		tip = (JToolTip) c;
		rendererPane = new CellRendererPane();
		c.add(rendererPane);
	}

	public void uninstallUI(JComponent c) {
		super.uninstallUI(c);

		c.remove(rendererPane);
		rendererPane = null;
	}

	public void paint(Graphics g, JComponent c) {
		Dimension size = c.getSize();
		// textArea is only created in getPreferredSize, so paint depends on a sizing call having
		// happened first.
		textArea.setBackground(tipBackground);
		rendererPane.paintComponent(g, textArea, c, 1, 1, 
			size.width - 1, size.height - 1, true);
	}

	public Dimension getPreferredSize(JComponent c) {
		String tipText = ((JToolTip) c).getTipText();
		if (tipText == null) {
			return new Dimension(0, 0);
		}

		// A new text area is made on each sizing call and becomes the only child of the renderer
		// pane.
		textArea = new JTextArea(tipText);
		
		rendererPane.removeAll();
		rendererPane.add(textArea);
		textArea.setWrapStyleWord(true);
		int columns = ((MultiLineToolTip) c).getColumns();

		if (columns > 0) {
			// short tips stay on a single line
			if (tipText.length() <= columns) {
				textArea.setLineWrap(false);
			} else {
				textArea.setColumns(columns);

				// Zeroing the size before turning wrapping on, then setting the preferred size,
				// makes the area lay the text out again at the column width, so the later
				// getPreferredSize call returns the wrapped height.
				textArea.setSize(0, 0);
				textArea.setLineWrap(true);
				textArea.setSize(textArea.getPreferredSize());
			}

		} else {
			textArea.setLineWrap(false);
		}

		Dimension dim = textArea.getPreferredSize();
		// The extra pixel in each direction matches paint drawing the area from offset 1,1.
		dim.height += 1;
		dim.width += 1;
		return dim;
	}

	public Dimension getMinimumSize(JComponent c) {
		return getPreferredSize(c);
	}

	public Dimension getMaximumSize(JComponent c) {
		return getPreferredSize(c);
	}
}
