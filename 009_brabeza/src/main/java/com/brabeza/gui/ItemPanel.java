package com.brabeza.gui;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

import com.brabeza.Account;

/**
 * A single task as the task detail pane's current task, for views that show a task without a
 * table to step through (the date view): next and previous give the same task, its row is 0 and
 * the view it stands for is never shown.
 * <p>
 * It is also the box of one task in the 001 version's network diagram ({@link GaugePanel}): a
 * box made for a task of a diagram ({@link #ItemPanel(TreeView, ViewOptions)}) records its
 * drawing in box units into {@link #painter}, which is drawn at the diagram's zoom; its frame is
 * the outline from (left, top) to (right, bottom); a click on the box selects its task.
 */
public class ItemPanel extends JComponent implements ProjectModel {

    /** Tested by the boxes' branches; false unless set. */
    public static boolean flowFlag = false;

    public static final Color CRITICAL_COLOR = new Color(255, 0, 0);
    public static final Color CRITICAL_BACKGROUND = new Color(255, 255, 255);
    public static final Color NORMAL_COLOR = new Color(0, 0, 255);
    public static final Color NORMAL_BACKGROUND = new Color(200, 255, 255);

    /** The box drawn as chosen last; it gives up the chosen color when another box takes it. */
    private static ItemPanel chosenBox;

    private Account account;

    /** The diagram of the box, or null for a single task. */
    protected TreeView diagram;
    /** The task the box shows, or null for a single task. */
    protected ViewOptions task;
    protected final ClipRegion painter = new ClipRegion();
    protected int top = 1;
    protected int left = 0;
    protected int right = 0;
    protected int bottom = 0;
    protected Font baseFont = new Font(Font.DIALOG, Font.PLAIN, 11);
    protected Color detailStyle = Color.DARK_GRAY;
    protected Color highlightColor = CRITICAL_COLOR;
    protected Color normalColor = NORMAL_COLOR;
    /** Set when the box has been chosen; drawn in the chosen color once. */
    public boolean highlighted;

    public ItemPanel(Account task) {
        this.account = task;
    }

    /** The box of a task of the network diagram. */
    public ItemPanel(TreeView diagram, ViewOptions task) {
        this.diagram = diagram;
        this.task = task;
        this.account = task.getRecord();
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                select();
            }
        });
    }

    /** Width of the box in box units: up to its right edge. */
    public int getPanelWidth() {
        return right + 1;
    }

    /** Height of the box in box units: up to its bottom edge. */
    public int getPanelHeight() {
        return bottom + 1;
    }

    /** Records the drawing of the box: its frame, in the line color of a critical or a normal task. */
    public void paintItem(Graphics g, Color innerBorderColor, Color title1Color) {
        painter.applyColor(true, title1Color);
        painter.strokeBox(true, left, top, right - left, bottom - top);
        finishPaint();
    }

    /** Selects the task of the box in its diagram. */
    protected void select() {
        if (null != diagram && null != task && null != task.getRecord()) {
            diagram.selectNode(task.getRecord());
        }
        highlighted = true;
        repaint();
    }

    /** Shortens a text until it is narrower than the width. */
    protected String truncateToWidth(FontMetrics metrics, Graphics g, String text, int width) {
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

    /** The rule lines between the rows of the box, from x1 + 20 to x2 - 20; then the color of the lines after. */
    protected void drawHeader(int x1, int y1, int x2, Color color) {
        int y = y1 + 20;
        for (int i = 0; i < 3; i++) {
            painter.drawLine(true, x1 + 20, y, x2 - 20, y);
            y += 19;
        }
        painter.applyColor(true, color);
    }

    /** The fill color of the box: light gray for the box just chosen, else the task's background. */
    protected void finishPaint() {
        if (null != chosenBox && chosenBox != this) {
            chosenBox.repaint();
        }
        if (!highlighted && chosenBox != this) {
            painter.applyColor(true, null != task && task.isHighlighted() ? CRITICAL_BACKGROUND : NORMAL_BACKGROUND);
        } else {
            painter.applyColor(true, Color.LIGHT_GRAY);
            chosenBox = this;
            highlighted = false;
        }
    }

    @Override
    protected synchronized void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g;
        super.paintComponent(g2);
        if (null == task) {
            return;
        }
        painter.clear();
        if (task.isHighlighted()) {
            paintItem(g, CRITICAL_BACKGROUND, CRITICAL_COLOR);
        } else {
            paintItem(g, NORMAL_BACKGROUND, NORMAL_COLOR);
        }
        g2.scale(Registry.scale, Registry.scale);
        painter.draw(g2);
    }

    /** Makes the task the current one. */
    public void setAccount(Account account) {
        this.account = account;
    }

    /** The row of the task: always 0. */
    public int getSelection() {
        return 0;
    }

    @Override
    public void setCurrentRecord(Object record) {
        if (record instanceof Account) {
            account = (Account) record;
        }
    }

    @Override
    public void setCurrentIndex(int row) {
    }

    @Override
    public int getCurrentIndex() {
        return 0;
    }

    @Override
    public Account getCurrentRecord() {
        return account;
    }

    @Override
    public Account nextRecord() {
        return account;
    }

    @Override
    public Account previousRecord() {
        return account;
    }

    @Override
    public boolean isNavigable() {
        return false;
    }
}
