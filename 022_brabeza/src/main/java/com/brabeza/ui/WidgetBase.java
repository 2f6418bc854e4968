package com.brabeza.ui;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.gui.networkdiagram.NetworkDiagramPane;
import com.brabeza.spv.gui.networkdiagram.box.IBox;
import com.brabeza.steelj.SteelJFile;

/**
 * Base of the 022 version's network diagram boxes (the main program's NetworkBox): a box draws
 * its task ({@link ViewContext}) into a list of drawing steps in box units (left, top, right,
 * bottom), critical tasks with the critical colours, and the steps are replayed at the diagram's
 * zoom. A click on the box selects it and shows the task in the diagram's window.
 */
public abstract class WidgetBase extends JComponent implements IBox {

    /** Switch the boxes read while drawing; 0 unless a debugging session sets it. */
    public static int stateFlag = 0;

    /** The box last drawn highlighted; it is repainted when another box takes the highlight. */
    public static WidgetBase selectedWidget = null;

    /** The task the box shows. */
    protected final ViewContext model;
    /** The diagram the box belongs to. */
    protected final ViewState2 view;

    /** The recorded drawing steps of the box. */
    protected final Painter painter = new Painter();

    protected final Font baseFont = normalFont;
    protected final Font detailFont = boldFont;
    /** Frame colours of a critical box and of one off the critical path. */
    protected final Color highlightPaint = CRITICAL_COLOR;
    protected final Color normalPaint = NONCRITICAL_COLOR;
    /** The same colours under the 011 version's names, and the colour of that version's value rows. */
    protected final Color highlightColor = highlightPaint;
    protected final Color normalColor = normalPaint;
    protected final Color detailColor = Color.DARK_GRAY;

    public int left = 0;
    public int top = 0;
    public int right;
    public int bottom;

    private boolean selected = false;

    public WidgetBase(ViewContext context, ViewState2 state) {
        this.model = context;
        this.view = state;
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                showTask();
            }
        });
    }

    /** Width of the box at full scale. */
    public abstract int getPanelWidth();

    /** Height of the box at full scale. */
    public abstract int getPanelHeight();

    /** Draws the box with a background and a frame colour. */
    public abstract void paintWidget(Graphics g, Color background, Color frame);

    @Override
    public int getOriginalWidth() {
        return getPanelWidth();
    }

    @Override
    public int getOriginalHeight() {
        return getPanelHeight();
    }

    @Override
    public void drawCriticalBox(Graphics g) {
        paintWidget(g, CRITICAL_BACKGROUND, CRITICAL_COLOR);
    }

    @Override
    public void drawNonCriticalBox(Graphics g) {
        paintWidget(g, NONCRITICAL_BACKGROUND, NONCRITICAL_COLOR);
    }

    /** Three rule lines across the box, then the paint for the steps recorded before them. */
    protected void drawBar(int x1, int y1, int x2, Color color) {
        int y = y1 + 20;
        for (int i = 1; i <= 3; i++) {
            painter.drawLine(true, x1 + 20, y, x2 - 20, y);
            y = y + 20 - 1;
        }
        painter.setPaint(true, color);
    }

    /** The rule lines of the box (the 011 version's name of {@link #drawBar}). */
    protected void drawFrame(int x1, int y1, int x2, Color color) {
        drawBar(x1, y1, x2, color);
    }

    /**
     * The background of the box: light grey while it is the selected box, else the background of
     * its kind; the box selected before is repainted without the highlight.
     */
    protected void finishPaint() {
        if (selectedWidget != null && selectedWidget != this) {
            selectedWidget.repaint();
        }
        if (!selected && selectedWidget != this) {
            painter.setPaint(true, model.isHighlighted() ? CRITICAL_BACKGROUND : NONCRITICAL_BACKGROUND);
        } else {
            painter.setPaint(true, Color.LIGHT_GRAY);
            selectedWidget = this;
            selected = false;
        }
    }

    /** The longest start of the text narrower than the width. */
    protected String fitText(FontMetrics metrics, Graphics g, String text, int width) {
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

    /** Selects the box and shows its task in the diagram's window. */
    private void showTask() {
        selected = true;
        repaint();
        SteelJFile file = SPVFrame.getSteeljFile();
        if (view != null && file != null && model.getItem() != null && model.getItem().getTask() != null) {
            view.navigationHit(file.getTaskByUniqueId(model.getItem().getTask().getUniqueID()));
        }
    }

    @Override
    public synchronized void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g;
        setBackground(Color.WHITE);
        super.paintComponent(g2);
        painter.clear();
        if (model.isHighlighted()) {
            drawCriticalBox(g);
        } else {
            drawNonCriticalBox(g);
        }
        g2.scale(NetworkDiagramPane.scale, NetworkDiagramPane.scale);
        painter.draw(g2);
    }

    /**
     * The drawing steps of a box under the names the 022 boxes record them by. As the main
     * program's boxes draw them, fillRect records the frame of the box and drawRect its filled
     * background (recorded last, so drawn first).
     */
    public static class Painter extends PaintCommandList {

        public void drawText(boolean initial, String text, float x, float y) {
            addString(initial, text, x, y);
        }

        public void setPaint(boolean initial, Color color) {
            addColor(initial, color);
        }

        /** Records the frame (outline) of a rectangle. */
        public void fillRect(boolean initial, float x, float y, float width, float height) {
            addLine(initial, x, y, width, height);
        }

        /** Records a filled rectangle. */
        public void drawRect(boolean initial, float x, float y, float width, float height) {
            addRect(initial, x, y, width, height);
        }
    }
}
