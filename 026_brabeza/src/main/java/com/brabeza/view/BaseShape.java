package com.brabeza.view;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JComponent;

import com.brabeza.spv.gui.GPipeline;
import com.brabeza.spv.gui.networkdiagram.box.NetworkBox;

/**
 * A shape of the 026 network diagram for one task (as the main program's NetworkBox): the
 * drawing is recorded in shape units into the painter and scaled by the diagram's scale when
 * rendered. A subclass gives the shape's size and draws it.
 */
public abstract class BaseShape extends JComponent {

    /** The shape drawn highlighted, repainted without highlight when another one takes it. */
    public static BaseShape highlightedShape = null;
    protected static boolean showingDebugLayers = false;

    public boolean highlighted = false;
    protected final ViewContext model;
    protected final GaugeModel view;
    protected final Painter painter = new Painter();
    protected int left = 0;
    protected int right = 0;
    protected int top = 0;
    protected int bottom = 0;
    protected int[] innerX;
    protected int[] innerY;
    protected int[] outlineX;
    protected int[] outlineY;
    protected Color shapeFillColor = new Color(255, 255, 204);
    protected Color shapeBorderColor = Color.BLACK;
    protected Font labelFont = FontUtil.getFont().deriveFont(Font.BOLD);
    protected Font captionFont = FontUtil.getFont();

    public BaseShape(ViewContext context, GaugeModel view) {
        this.model = context;
        this.view = view;
    }

    /** Width of the shape in shape units. */
    public abstract int getGaugeWidth();

    public abstract int getGaugeHeight();

    /** Records the drawing of the shape into the painter. */
    public abstract void paintGauge(Graphics g);

    public abstract void drawGauge(Graphics g, Color fillColor, Color borderColor);

    /** True when the point (in pixels) lies on the shape. */
    public abstract boolean containsPoint(int x, int y);

    /** A length in shape units in pixels at the diagram's scale. */
    public int scale(int value) {
        return view.getCanvas().scale(value);
    }

    /** The longest start of the text that fits the width. */
    public String fitText(FontMetrics metrics, Graphics g, String text, int maxWidth) {
        return NetworkBox.getClippedString(metrics, g, text, maxWidth);
    }

    /** Ends the drawing: a highlighted shape is outlined in the highlight colour. */
    public void finishDrawing() {
        if (highlighted && highlightedShape == this && outlineX != null) {
            painter.setColor(true, Color.BLUE);
            painter.drawPolygon(true, outlineX, outlineY, outlineX.length);
        }
    }

    @Override
    protected synchronized void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g;
        super.paintComponent(g2);
        painter.clear();
        painter.setFont(true, labelFont);
        paintGauge(g);
        double factor = view.getCanvas().getScaleFactor();
        g2.scale(factor, factor);
        painter.render(g2);
        if (highlightedShape != this) {
            highlighted = false;
        }
    }

    /** The display list the shapes record their drawing into. */
    public static class Painter extends GPipeline {

        public void fillPolygon(boolean pos, int[] xPoints, int[] yPoints, int nPoints) {
            drawFilledPolygon(pos, xPoints, yPoints, nPoints);
        }

        public void setColor(boolean pos, Color color) {
            setPaint(pos, color);
        }
    }
}
