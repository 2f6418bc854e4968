package com.brabeza.gui;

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

public class UnderlineHighlighter extends LayeredHighlighter.LayerPainter {
    // Underline color; null means the component's selection color
    protected Color color;

    public UnderlineHighlighter(Color color) {
        this.color = color;
    }

    @Override
    public void paint(Graphics g, int offs0, int offs1, Shape bounds, JTextComponent c) {
        // Nothing to paint here; drawing happens in paintLayer
    }

    @Override
    public Shape paintLayer(Graphics g, int offs0, int offs1, Shape bounds,
                            JTextComponent c, View view) {
        g.setColor(color == null ? c.getSelectionColor() : color);

        Rectangle alloc = null;
        // The whole view is highlighted: use its allocation directly.
        if (offs0 == view.getStartOffset() && offs1 == view.getEndOffset()) {
            if (bounds instanceof Rectangle) {
                alloc = (Rectangle) bounds;
            } else {
                alloc = bounds.getBounds();
            }
        } else {
            // Only part of the view is highlighted: map the offsets to a shape.
            try {
                Shape shape = view.modelToView(offs0, Position.Bias.Forward, offs1, Position.Bias.Backward, bounds);
                alloc = (shape instanceof Rectangle) ? (Rectangle) shape : shape.getBounds();
            } catch (BadLocationException e) {
                return null;
            }
        }

        // Draw a two-pixel line just below the text baseline.
        FontMetrics fm = c.getFontMetrics(c.getFont());
        int baseline = alloc.y + alloc.height - fm.getDescent() + 1;
        g.drawLine(alloc.x, baseline, alloc.x + alloc.width, baseline);
        g.drawLine(alloc.x, baseline + 1, alloc.x + alloc.width, baseline + 1);

        return alloc;
    }
}
