package com.brabeza.gui;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

/**
 * The box of one task in the network diagram ({@link Registry}): {@link InfoPanel} for a task,
 * {@link ExpandedOptionPanel} for a summary task, {@link CompactOptionPanel} for a milestone. A box
 * records its drawing in box units into {@link #painter}, which is drawn at the diagram's zoom; a
 * click on the box selects its task and shows the task's details.
 */
public abstract class BaseOptionPanel extends JComponent {

    public static final Color CRITICAL_COLOR = new Color(255, 0, 0);
    public static final Color CRITICAL_BACKGROUND = new Color(255, 255, 255);
    public static final Color NORMAL_COLOR = new Color(0, 0, 255);
    public static final Color NORMAL_BACKGROUND = new Color(200, 255, 255);

    /** The box drawn as focused last; it gives up the focus color when another box takes it. */
    public static BaseOptionPanel focusedPanel;
    /** Alternates how the boxes step through their drawing (kept as the version has it). */
    public static boolean toggleFlag;

    /** The task the box shows. */
    protected final ViewOptions item;
    /** The task's options, read for the row of the task. */
    public final ViewOptions selector;
    protected final TreeView tree;
    protected final ClipRegion painter = new ClipRegion();

    protected int boxX;
    protected int boxY;
    protected int boxWidth;
    protected int boxHeight;
    protected Font textFont = new Font(Font.DIALOG, Font.PLAIN, 11);
    protected Color detailColor = Color.DARK_GRAY;
    protected Color highlightColor = CRITICAL_COLOR;
    protected Color normalColor = NORMAL_COLOR;
    /** Set when the box has been chosen; drawn in the focus color once. */
    public boolean highlighted;

    protected BaseOptionPanel(ViewOptions options, TreeView tree) {
        this.item = options;
        this.selector = options;
        this.tree = tree;
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (isClickedOnBox(e.getX(), e.getY())) {
                    select();
                }
            }
        });
    }

    /** Width of the box in box units. */
    public abstract int getPanelWidth();

    /** Height of the box in box units. */
    public abstract int getPanelHeight();

    /** Records the drawing of the box, in the colors of a critical or a normal task. */
    public abstract void paintPanel(Graphics g, Color baseColor, Color bandColor);

    /** Whether a point (in pixels of the zoomed box) falls on the box; the whole component by default. */
    public boolean isClickedOnBox(int x, int y) {
        return true;
    }

    /** Selects the task of the box and shows its details. */
    protected void select() {
        if (null != item.getRecord()) {
            tree.selectNode(item.getRecord());
        }
        highlighted = true;
        repaint();
    }

    /** A value in box units at the diagram's zoom. */
    protected int scaled(int value) {
        return null == tree.getView() ? value : tree.getView().scaled(value);
    }

    @Override
    protected synchronized void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g;
        super.paintComponent(g2);
        painter.clear();
        if (item.isHighlighted()) {
            paintPanel(g, CRITICAL_BACKGROUND, CRITICAL_COLOR);
        } else {
            paintPanel(g, NORMAL_BACKGROUND, NORMAL_COLOR);
        }
        g2.scale(Registry.scale, Registry.scale);
        painter.draw(g2);
    }

    /** Shortens a text until it is narrower than the width. */
    protected String fitText(FontMetrics metrics, Graphics g, String text, int width) {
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

    /** Three rule lines between the rows of the box, from x1 + 20 to x2 - 20; then the color of the lines after. */
    protected void paintBand(int x1, int y1, int x2, Color color) {
        int y = y1 + 20;
        for (int i = 0; i < 3; i++) {
            painter.drawLine(true, x1 + 20, y, x2 - 20, y);
            y += 19;
        }
        painter.applyColor(true, color);
    }

    /** The fill color of the box: light gray for the box just chosen, else the task's background. */
    protected void paintOverlay() {
        if (null != focusedPanel && focusedPanel != this) {
            focusedPanel.repaint();
        }
        if (!highlighted && focusedPanel != this) {
            painter.applyColor(true, item.isHighlighted() ? CRITICAL_BACKGROUND : NORMAL_BACKGROUND);
        } else {
            painter.applyColor(true, Color.LIGHT_GRAY);
            focusedPanel = this;
            highlighted = false;
        }
    }
}
