package com.brabeza.spv.gui.search;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Shape;

import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Highlighter;
import javax.swing.text.JTextComponent;
import javax.swing.text.LayeredHighlighter;
import javax.swing.text.Position;
import javax.swing.text.View;

/**
 *
 *   This class implements an highlighter that renders highlights as an
 *   underline in a text component. It may be
 *   used in any text component derived from
 *   javax.swing.text.JTextComponent.  It is implemented as a
 *   LayeredHighlighter so that the highlight can be drawn
 *   without obscuring the underlying text.  The default highlight
 *   painter draws the highlight below the text after the baseline
 *   (underline).
 *
 *   Only layered highlights are supported.
 *
 * Derived from javax.swing.text.DefaultHighlighter
 */

/**
 * Class for highlighting search text
 */
public class UnderlineHighlighter extends DefaultHighlighter
{
    /**
     * Shared painter used by default.
     */
    protected static final Highlighter.HighlightPainter sharedPainter = new UnderlineHighlightPainter(null);
    /**
     * Painter used for this highlighter.
     */
    protected Highlighter.HighlightPainter painter;

    public UnderlineHighlighter(Color aColor)
    {
        // A null colour shares one static painter. That painter picks up the component's selection
        // colour at paint time.
        painter = (aColor == null ? sharedPainter : new UnderlineHighlightPainter(aColor));
    }

    /**
     * Adds a highlight to the view.
     */
    public Object addHighlight(int p0, int p1) throws BadLocationException
    {
        // Every highlight added without a painter uses this highlighter's underline painter.
        return addHighlight(p0, p1, painter);
    }

    /**
     * Renders the highlight
     */
    public static class UnderlineHighlightPainter extends LayeredHighlighter.LayerPainter
    {
        /**
         * The color to render
         */
        protected Color color;

        public UnderlineHighlightPainter(Color aColor)
        {
            color = aColor;
        }

        /**
         * Does nothing; highlights are painted in paintLayer.
         */
        public void paint(Graphics g, int offs0, int offs1, Shape bounds, JTextComponent c)
        {
        }

        /**
         * Paints just the layer portion of the highlight of the view.  Returns
         * the new bounds.
         */
        public Shape paintLayer(Graphics g, int offs0, int offs1, Shape bounds, JTextComponent c, View view)
        {
            // With no colour of its own, the underline follows the component's selection colour.
            g.setColor(color == null ? c.getSelectionColor() : color);

            Rectangle alloc = null;
            // When the highlight covers the whole view, the view's bounds are used as is and
            // modelToView is skipped.
            if (offs0 == view.getStartOffset() && offs1 == view.getEndOffset())
            {
                if (bounds instanceof Rectangle)
                {
                    alloc = (Rectangle) bounds;
                }
                else
                {
                    alloc = bounds.getBounds();
                }
            }
            else
            {
                try
                {
                    // For a partial range, the biases give a rectangle from the start of offs0 to
                    // the end of offs1.
                    Shape shape = view.modelToView(offs0, Position.Bias.Forward, offs1, Position.Bias.Backward, bounds);
                    alloc = (shape instanceof Rectangle) ? (Rectangle) shape : shape.getBounds();
                }
                catch (BadLocationException e)
                {
                    // Returning null paints nothing and reports no damaged area for this view.
                    return null;
                }
            }

            FontMetrics fm = c.getFontMetrics(c.getFont());
            // The line starts one pixel below the text baseline. With y 10, height 16 and descent
            // 4, the baseline is 22, and lines are drawn at 23 and 24, a two-pixel underline.
            int baseline = alloc.y + alloc.height - fm.getDescent() + 1;
            // underline
            g.drawLine(alloc.x, baseline, alloc.x + alloc.width, baseline);
            g.drawLine(alloc.x, baseline + 1, alloc.x + alloc.width, baseline + 1);

            return alloc;
        }

    }

    /**
     * Only layered highlights are supported.
     */
    public void setDrawsLayeredHighlights(boolean newValue)
    {
        // Illegal if false - we only support layered highlights
        if (newValue == false)
        {
            // Non-layered highlights would be painted through paint(), which draws nothing, so
            // false is refused.
            throw new IllegalArgumentException("UnderlineHighlighter only draws layered highlights");
        }
        super.setDrawsLayeredHighlights(true);
    }
}
