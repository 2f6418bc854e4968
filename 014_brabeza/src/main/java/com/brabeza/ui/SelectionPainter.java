/*
 * Paints highlighted ranges as two one-pixel lines under the text rather than filling them. Only
 * paintLayer draws, so it takes effect through a LayeredHighlighter, and paint does nothing.
 */
package com.brabeza.ui;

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
 * Layer painter that draws a double underline below the highlighted range,
 * in the given color or the component's selection color.
 */
public class SelectionPainter extends LayeredHighlighter.LayerPainter {

	protected Color color;

	public SelectionPainter(Color color) {
		this.color = color;
	}

	public void paint(Graphics g, int p0, int p1, Shape bounds, JTextComponent c) {
	}

	@Override
	public Shape paintLayer(Graphics g, int intP0, int intP1,
	                        Shape bounds, JTextComponent c, View view) {
		g.setColor(color == null ?
			c.getSelectionColor() : color);
		Rectangle paintBounds = null;
		// When the range covers the whole view, the given bounds are used as they are; otherwise
		// the view maps the range to a shape.
		if (intP0 == view.getStartOffset() &&
			intP1 == view.getEndOffset()) {
			// the whole view is highlighted
			if (bounds instanceof Rectangle) {
				paintBounds = (Rectangle)bounds;
			} else {
				paintBounds = bounds.getBounds();
			}
		} else {
			try {
				Shape shape =
					view.modelToView(intP0, Position.Bias.Forward,
						intP1, Position.Bias.Backward,
						bounds);
				paintBounds = shape instanceof Rectangle ?
					(Rectangle)shape : shape.getBounds();
			} catch (BadLocationException e) {
				return null;
			}
		}
		FontMetrics metr = c.getFontMetrics(c.getFont());
		// The lines sit one and two pixels below the baseline, which is found as the bottom minus
		// the font descent.
		int y = paintBounds.y + paintBounds.height - metr.getDescent() + 1;
		g.drawLine(paintBounds.x, y, paintBounds.x + paintBounds.width, y);
		y++;
		g.drawLine(paintBounds.x, y, paintBounds.x + paintBounds.width, y);
		return paintBounds;
	}
}
