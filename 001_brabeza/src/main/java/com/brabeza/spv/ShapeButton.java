package com.brabeza.spv;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

import com.brabeza.gui.Registry;
import com.brabeza.gui.TreeView;
import com.brabeza.gui.ViewOptions;
import com.brabeza.viewer.DrawBuffer;

/**
 * A box of the network diagram drawn as a shape (the program's NetworkBox): the task it stands
 * for, the edges and points of its shape, its colors and fonts. The box records its drawing into
 * {@link #painter}, which is drawn at the diagram's zoom; a click inside the shape selects its task.
 */
public abstract class ShapeButton extends JComponent {

    public static final Color CRITICAL_FILL = new Color(255, 200, 200);
    public static final Color NORMAL_FILL = new Color(200, 220, 255);

    /** Tested by the shapes' branches; false unless set. */
    public static boolean toggled = false;

    /** The diagram the box is shown in. */
    protected final TreeView panel;
    /** The task the box shows. */
    protected final ViewOptions node;
    protected final DrawBuffer painter = new DrawBuffer();

    protected int top = 1;
    protected int left = 0;
    protected int right = 0;
    protected int bottom = 0;
    protected int[] xPoints = null;
    protected int[] yPoints = null;
    protected int[] selectedXPoints = null;
    protected int[] selectedYPoints = null;
    protected Font textFont = new Font(Font.DIALOG, Font.BOLD, 11);
    protected Color detailColor = Color.DARK_GRAY;
    protected Color fillColor;
    protected Color lineColor;

    protected ShapeButton(TreeView panel, ViewOptions data) {
        this.panel = panel;
        this.node = data;
        fillColor = data.isHighlighted() ? CRITICAL_FILL : NORMAL_FILL;
        lineColor = data.isHighlighted() ? Color.RED : Color.BLUE;
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (containsPoint(e.getX(), e.getY()) && null != node.getRecord()) {
                    ShapeButton.this.panel.selectNode(node.getRecord());
                }
            }
        });
    }

    /** Width of the shape in box units. */
    public abstract int getShapeWidth();

    /** Height of the shape in box units. */
    public abstract int getShapeHeight();

    /** Records the drawing of the shape as the chosen box. */
    public abstract void paintHighlighted(Graphics g);

    /** Records the drawing of the shape in a fill and a line color. */
    public abstract void paintShape(Graphics g, Color backColor, Color textColor);

    /** Whether a point (in pixels of the zoomed box) falls inside the shape. */
    public abstract boolean containsPoint(int x, int y);

    /** A value in box units at the diagram's zoom. */
    public int scale(int value) {
        return null == panel.getView() ? value : panel.getView().scaled(value);
    }

    /** The longest start of the text that is narrower than the width. */
    public String fitText(FontMetrics metrics, Graphics g, String text, int width) {
        if (null == text) {
            return "";
        }
        if (metrics.getStringBounds(text, g).getWidth() < width) {
            return text;
        }
        for (int i = text.length(); i > 0; i--) {
            if (metrics.getStringBounds(text, 0, i, g).getWidth() < width) {
                return text.substring(0, i);
            }
        }
        return "";
    }

    /** The fill color of the shape, set in front of its outline. */
    protected void finishPaint() {
        painter.setColor(true, fillColor);
    }

    @Override
    protected synchronized void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g;
        super.paintComponent(g2);
        painter.clear();
        painter.setFont(true, textFont);
        if (node.isHighlighted()) {
            paintHighlighted(g);
        } else {
            paintShape(g, fillColor, lineColor);
        }
        g2.scale(Registry.scale, Registry.scale);
        painter.render(g2);
    }
}
