package com.brabeza.viewer;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

/**
 * A box of the network diagram (the program's NetworkBox): the task it stands for, its edges, its
 * colors and fonts, the drawing operations of its shape, painted at the diagram's scale; a click
 * inside the shape shows the task's detail.
 */
public abstract class ShapeComponent extends JComponent {

    public static boolean debug = false;

    protected final ShapeHost item;
    protected final ListTab window;
    protected DrawBuffer painter = new DrawBuffer();
    protected int top = 1;
    protected int left = 0;
    protected int right = 0;
    protected int bottom = 0;
    protected int[] shapeX = null;
    protected int[] shapeY = null;
    protected int[] highlightX = null;
    protected int[] highlightY = null;
    protected Color fillColor;
    protected Color outlineColor;
    protected Font labelFont;
    protected Font detailFont;

    public ShapeComponent(ShapeHost host, ListTab window) {
        this.item = host;
        this.window = window;
        Font base = null == AppEnvironment.getCurrentFont() ? getFont() : AppEnvironment.getCurrentFont();
        String baseName = null == base ? Font.DIALOG : base.getName();
        labelFont = new Font(baseName, Font.BOLD, 11);
        detailFont = new Font(baseName, Font.PLAIN, 10);
        fillColor = host.isCritical() ? new Color(255, 200, 200) : new Color(200, 220, 255);
        outlineColor = host.isCritical() ? Color.RED : Color.BLUE;
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent event) {
                if (isInside(event.getX(), event.getY())) {
                    ShapeComponent.this.window.showDetail(item);
                }
            }
        });
    }

    public ShapeHost getItem() {
        return item;
    }

    public abstract int getShapeWidth();

    public abstract int getShapeHeight();

    public abstract void paintShape(Graphics g);

    public abstract void drawShape(Graphics g, Color drawColor, Color lineColor);

    public abstract boolean isInside(int x, int y);

    /** A length at the diagram's scale. */
    public int scale(int value) {
        return value * window.getScale() / 100;
    }

    /** The longest start of the text that fits in the width. */
    public String fitText(FontMetrics metrics, Graphics g, String text, int maxWidth) {
        if (null == text) {
            return "";
        }
        if (metrics.getStringBounds(text, g).getWidth() < maxWidth) {
            return text;
        }
        for (int i = text.length(); i > 0; i--) {
            if (metrics.getStringBounds(text, 0, i, g).getWidth() < maxWidth) {
                return text.substring(0, i);
            }
        }
        return "";
    }

    /** Sets the fill color of the shape drawn, in front of its outline. */
    protected void finishShape() {
        painter.setColor(true, fillColor);
    }

    @Override
    protected synchronized void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g;
        super.paintComponent(g2);
        painter.clear();
        painter.setFont(true, labelFont);
        paintShape(g);
        double factor = window.getScale() / 100.0;
        g2.scale(factor, factor);
        painter.render(g2);
    }
}
