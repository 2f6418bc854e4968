package com.brabeza.preview;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Shape;

import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;
import javax.swing.text.LayeredHighlighter;
import javax.swing.text.Position;
import javax.swing.text.View;

/**
 * This highlighter draws a colored double line under the highlighted region.
 */
public class UnderlineHighlighter extends LayeredHighlighter.LayerPainter {
	/** Color for painting underline */
	protected Color underlineColor;

	/**
	 * Constructs a UnderlineHighlighter object based on the specified color.
	 */
	public UnderlineHighlighter(Color color) {
		underlineColor = color;
	}

	/**
	 * Does nothing: this method is required by Highlighter interface.
	 */
	public void paint(Graphics g, int offs0, int offs1, Shape bounds,
			JTextComponent c) {
	}

	/**
	 * Paints a UnderlineHighlighter.
	 * 
	 * @param g
	 *            the graphics context
	 * @param offs0
	 *            the starting offset in the view
	 * @param offs1
	 *            the ending offset in the view
	 * @param bounds
	 *            the allocation to render within
	 * @param c
	 *            the editor
	 * @param view
	 *            View painting for
	 * @return region drawing occured in
	 */
	@Override
	public Shape paintLayer(Graphics g, int offs0, int offs1, Shape bounds,
			JTextComponent c, View view) {
		g.setColor(underlineColor == null ? c.getSelectionColor()
				: underlineColor);
		Rectangle alloc = null;

		// Contained in view, can just use bounds
		if (offs0 == view.getStartOffset() && offs1 == view.getEndOffset()) {
			if (bounds instanceof Rectangle) {
				alloc = (Rectangle) bounds;
			} else {
				alloc = bounds.getBounds();
			}

		} else {
			// Should only render part of View
			try {
				// --- determine locations ---
				Shape shape = view.modelToView(offs0, Position.Bias.Forward,
						offs1, Position.Bias.Backward, bounds);
				alloc = (shape instanceof Rectangle) ? (Rectangle) shape
						: shape.getBounds();
			} catch (BadLocationException e) {
				return null;
			}
		}

		FontMetrics fm = c.getFontMetrics(c.getFont());
		int baseline = alloc.y + alloc.height - fm.getDescent() + 1;
		g.drawLine(alloc.x, baseline, alloc.x + alloc.width, baseline);
		g.drawLine(alloc.x, baseline + 1, alloc.x + alloc.width, baseline + 1);

		return alloc;
	}
}
