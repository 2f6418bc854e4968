package com.brabeza.ui;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

import com.brabeza.spv.gui.networkdiagram.NetworkDiagramPane;
import com.brabeza.spv.gui.networkdiagram.box.IBox;

/**
 * Base of the 008 version's network diagram boxes (the main program's NetworkBox): the box draws
 * itself into a {@link PaintCommandList} in box units (left, top, right, bottom), critical tasks
 * with the critical colours, and the list is replayed scaled to the diagram's zoom. Its
 * subclasses call and override its members under two sets of names; each name hands over to
 * its partner.
 */
public abstract class ShapeComponent extends JComponent implements IBox {

    /** Switch the boxes read while drawing; off unless a debugging session turns it on. */
    public static boolean ENVD = false;

    /** The box last drawn highlighted; it is repainted when another box takes the highlight. */
    public static ShapeComponent selectedShape = null;

    /** The recorded drawing steps of the box. */
    public final PaintCommandList canvas = new PaintCommandList();
    public final PaintCommandList painter = canvas;

    /** The task the box shows. */
    public final ScreenContext item;
    public final ScreenContext stats;

    /** The table the box was made for. */
    public final MainTable table;

    public final Font mainFont = normalFont;
    public final Font baseFont = normalFont;
    public final Font detailFont = boldFont;
    public final Color detailColor = Color.BLACK;

    /** Colours of a critical box (background, frame). */
    public final Color fillColor = CRITICAL_BACKGROUND;
    public final Color lineColor = CRITICAL_COLOR;
    public final Color highlightFill = CRITICAL_BACKGROUND;
    public final Color highlightBorder = CRITICAL_COLOR;
    /** Colours of a box off the critical path (background, frame). */
    public final Color normalFill = NONCRITICAL_BACKGROUND;
    public final Color normalBorder = NONCRITICAL_COLOR;

    public int left;
    public int top;
    public int right;
    public int bottom;

    /** Outline of the box, and of its critical double line. */
    public int[] outlineX = null;
    public int[] outlineY = null;
    public int[] highlightX = null;
    public int[] highlightY = null;
    public int[] innerX = null;
    public int[] innerY = null;

    private boolean selected = false;

    /**
     * The same box under the names of the 010 version's boxes (PolygonButton): the task it shows,
     * its fonts and colours, its outline and inner outline (which those boxes set themselves),
     * and a flow flag they switch (false in normal runs).
     */
    public final ScreenContext model;
    public final Font textFont = normalFont;
    public final Color labelColor = detailColor;
    public final Color defaultFillColor = fillColor;
    public final Color defaultLineColor = lineColor;
    public int[] xPoints = null;
    public int[] yPoints = null;
    public int[] innerXPoints = null;
    public int[] innerYPoints = null;
    public static boolean controlFlag = false;

    /** The graphics of the paint under way, for the 010 names, which draw without one. */
    private Graphics paintGraphics = null;

    /** A box of the 010 version: made for the open file, showing the given task. */
    public ShapeComponent(com.brabeza.MainWindow owner, ScreenContext state) {
        this(state, (MainTable) null);
    }

    public ShapeComponent(ScreenContext context, MainTable table) {
        this.item = context;
        this.stats = context;
        this.model = context;
        this.table = table;
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (containsPoint(e.getX(), e.getY())) {
                    selected = true;
                    repaint();
                }
            }
        });
    }

    /** Width of the box at full scale. */
    public int getShapeWidth() {
        return getPreferredSize().width;
    }

    public int getPanelSize() {
        return getShapeWidth();
    }

    /** Height of the box at full scale. */
    public int getShapeHeight() {
        return getPreferredSize().height;
    }

    public int getExpandedHeight() {
        return getShapeHeight();
    }

    @Override
    public int getOriginalWidth() {
        return getPanelSize();
    }

    @Override
    public int getOriginalHeight() {
        return getExpandedHeight();
    }

    @Override
    public void drawCriticalBox(Graphics g) {
        paintBackground(g);
    }

    @Override
    public void drawNonCriticalBox(Graphics g) {
        paintContent(g);
    }

    /** Draws the box of a critical task. */
    public void paintBackground(Graphics g) {
        drawShape(g);
    }

    public void drawShape(Graphics g) {
        paintGraphics = g;
        prepareShapes();
    }

    /** Draws the box of a critical task (the 010 version's name). */
    public void prepareShapes() {
        drawFrame(paintGraphics, fillColor, lineColor);
    }

    /** Draws the box of a task off the critical path. */
    public void paintContent(Graphics g) {
        drawFrame(g, normalFill, normalBorder);
    }

    /** Draws the box with a background and a frame colour. */
    public void drawFrame(Graphics g, Color background, Color frame) {
        paintGraphics = g;
        drawShape(background, frame);
    }

    /** Draws the box with a background and a frame colour (the 010 version's name). */
    public void drawShape(Color background, Color frame) {
        paintHighlight(paintGraphics, background, frame);
    }

    /** Fills the outline with the frame colour and draws it; the subclasses draw their own shape. */
    public void paintHighlight(Graphics g, Color background, Color frame) {
        if (outlineX == null) {
            return;
        }
        canvas.setColor(true, frame);
        canvas.fillPolygon(true, outlineX, outlineY, outlineX.length);
        canvas.drawPolygon(true, outlineX, outlineY, outlineX.length);
        finishPaint();
    }

    /** Three rule lines across the box, then the fill colour for the steps recorded before them. */
    public void paintFrame(int x1, int y1, int x2, Color fill) {
        int x = x1 + 20;
        int y = y1 + 20;
        for (int i = 1; i <= 3; i++) {
            canvas.drawLine(true, x, y, x2 - 20, y);
            y = y + 20 - 1;
        }
        canvas.setColor(true, fill);
    }

    /** Whether a click at the point (in scaled pixels) falls on the box; the whole box by default. */
    public boolean containsPoint(int x, int y) {
        return hitTest(x, y);
    }

    public boolean hitTest(int x, int y) {
        return true;
    }

    /** A length in box units at the diagram's zoom. */
    public int mapCoordinate(int value) {
        return (int) (value * NetworkDiagramPane.scale);
    }

    public int scale(int value) {
        return mapCoordinate(value);
    }

    /**
     * The background of the box: light grey while it is the selected box, else the background of
     * its kind; the box selected before is repainted without the highlight.
     */
    public void finishPaint() {
        if (selectedShape != null && selectedShape != this) {
            selectedShape.repaint();
        }
        if (!selected && selectedShape != this) {
            canvas.setColor(true, item.getCritical() ? CRITICAL_BACKGROUND : NONCRITICAL_BACKGROUND);
        } else {
            canvas.setColor(true, Color.LIGHT_GRAY);
            selectedShape = this;
            selected = false;
        }
    }

    public void endPaint() {
        finishPaint();
    }

    public void finishDrawing() {
        finishPaint();
    }

    /** The longest start of the text narrower than the width. */
    public String fitText(FontMetrics metrics, Graphics g, String text, int width) {
        if (text == null) {
            return "";
        }
        if ((int) metrics.getStringBounds(text, g).getWidth() < width) {
            return text;
        }
        for (int i = text.length(); i > 0; i--) {
            if ((int) metrics.getStringBounds(text, 0, i, g).getWidth() < width) {
                return text.substring(0, i);
            }
        }
        return "";
    }

    @Override
    public synchronized void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g;
        setBackground(Color.WHITE);
        super.paintComponent(g2);
        canvas.clear();
        if (item.getCritical()) {
            paintBackground(g);
        } else {
            paintContent(g);
        }
        g2.scale(NetworkDiagramPane.scale, NetworkDiagramPane.scale);
        canvas.draw(g2);
    }
}
