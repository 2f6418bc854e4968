/*
 * Paints tooltips as a pale yellow, word-wrapping text area drawn through a CellRendererPane. A
 * single shared instance serves every tooltip. getPreferredSize builds the text area and sizes it
 * from the SizedToolTip's wrap columns, its wrap width and UiFlags.mode, and paint then draws that
 * same text area, so sizing must happen before painting. The minimum and maximum sizes equal the
 * preferred size.
 */
package com.brabeza.app;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.CellRendererPane;
import javax.swing.JComponent;
import javax.swing.JTextArea;
import javax.swing.JToolTip;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicToolTipUI;

class YellowToolTipUI extends BasicToolTipUI
{
	/**
	 * createUI returns this object for every component, so all tooltips share its state.
	 */
	static YellowToolTipUI instance = new YellowToolTipUI();
	static JToolTip tip;
	protected CellRendererPane rendererPane;
	static final Color background = new Color(255, 252, 196);
	/**
	 * Rebuilt by each getPreferredSize call and read by paint; it is null until the first sizing.
	 */
	private static JTextArea textArea;

	public static ComponentUI createUI(JComponent component)
	{
		return instance;
	}

	public YellowToolTipUI()
	{
	}

	@Override
	public void installUI(JComponent component)
	{
		super.installUI(component);
		tip = (JToolTip)component;
		this.rendererPane = new CellRendererPane();
		component.add(this.rendererPane);
	}

	@Override
	public void uninstallUI(JComponent component)
	{
		super.uninstallUI(component);
		component.remove(this.rendererPane);
		this.rendererPane = null;
	}

	@Override
	public void paint(Graphics graphics, JComponent component)
	{
		Dimension size = component.getSize();
		textArea.setBackground(background);
		// The 1-pixel inset matches the extra pixel added to each dimension in getPreferredSize.
		this.rendererPane.paintComponent(graphics, textArea, component, 1, 1, size.width - 1, size.height - 1, true);
	}

	@Override
	public Dimension getPreferredSize(JComponent component)
	{
		int mode = UiFlags.mode;
		String text = ((JToolTip)component).getTipText();
		if (text == null)
			return new Dimension(0, 0);
		textArea = new JTextArea(text);
		this.rendererPane.removeAll();
		this.rendererPane.add(textArea);
		textArea.setWrapStyleWord(true);
		// The component must be a SizedToolTip, or this cast fails.
		int wrapWidth = ((SizedToolTip)component).getWrapWidth();
		int wrapColumns = ((SizedToolTip)component).getWrapColumns();
		Dimension size;
		if (wrapColumns > 0)
		{
			// Tips no longer than the wrap columns stay on one line unless the mode flag is set
			if (text.length() <= wrapColumns)
				textArea.setLineWrap(false);
			if ((text.length() > wrapColumns) || (mode != 0))
			{
				textArea.setColumns(wrapColumns);
				// Shrinking to zero first makes the wrapped layout get measured at the column
				// width. For example, with wrapColumns 40 a 60-character tip wraps onto two or
				// more lines, while a 25-character tip with mode 0 stays on one line.
				textArea.setSize(0, 0);
				textArea.setLineWrap(true);
				textArea.setSize(textArea.getPreferredSize());
			}
			if (mode == 0)
			{
				size = textArea.getPreferredSize();
				size.height += 1;
				size.width += 1;
				return size;
			}
		}
		if (wrapWidth > 0)
		{
			textArea.setLineWrap(true);
			size = textArea.getPreferredSize();
			// Fixes the width and lets wrapping set the height. When mode is set, wrapping is
			// turned off again before the final measurement.
			size.width = wrapWidth;
			size.height += 1;
			textArea.setSize(size);
			if (mode != 0)
				textArea.setLineWrap(false);
		}
		else
		{
			textArea.setLineWrap(false);
		}
		size = textArea.getPreferredSize();
		size.height += 1;
		size.width += 1;
		return size;
	}

	@Override
	public Dimension getMinimumSize(JComponent component)
	{
		return getPreferredSize(component);
	}

	@Override
	public Dimension getMaximumSize(JComponent component)
	{
		return getPreferredSize(component);
	}
}
