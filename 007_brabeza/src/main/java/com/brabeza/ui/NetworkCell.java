package com.brabeza.ui;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

/**
 * A task box of the 007 network diagram (the main program's NetworkBox): it knows its task and
 * diagram, draws through its painter at the diagram's zoom, and a click selects it and shows
 * the task's details.
 */
public abstract class NetworkCell extends JComponent {

    /** The box selected last (highlighted). */
    public static NetworkCell selectedCell;
    public static NetworkCell lastSelected;

    protected final BoxPainter painter = new BoxPainter();
    protected final ViewContext task;
    protected final ComponentSource diagram;
    protected int originX = 2;
    protected int originY = 2;
    protected int boxWidth;
    protected int boxHeight;
    protected Font textFont = FontFactory.createDefault();
    protected Color detailColor = Color.DARK_GRAY;
    protected Color highlightColor = Color.RED;
    protected Color normalColor = new Color(50, 112, 154);
    public boolean highlighted;
    public boolean selected;

    protected NetworkCell(ViewContext task, ComponentSource diagram) {
        this.task = task;
        this.diagram = diagram;
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                select();
            }
        });
    }

    public abstract int getViewWidth();

    public abstract int getViewHeight();

    /** Draws the box with the given background and line colors. */
    public abstract void paintBox(Graphics g, Color background, Color foreground);

    public ViewContext getTask() {
        return task;
    }

    /** Makes this the selected box and shows its task in the detail pane. */
    public void select() {
        if (selectedCell != null && selectedCell != this) {
            selectedCell.highlighted = false;
            selectedCell.repaint();
        }
        lastSelected = selectedCell;
        selectedCell = this;
        highlighted = true;
        repaint();
        if (task.getItem() != null) {
            MainWindow.switchView(5, null);
        }
    }

    @Override
    protected void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g;
        painter.begin(g2, diagram == null ? 1.0 : diagram.getDiagram().getZoom());
        painter.setFont(true, textFont);
        Color background = highlighted ? new Color(255, 255, 204) : Color.WHITE;
        Color foreground = task.isCritical() ? highlightColor : normalColor;
        painter.setColor(false, background);
        painter.fillRect(true, originX, originY, getViewWidth(), getViewHeight());
        painter.setColor(false, foreground);
        paintBox(g, background, foreground);
    }

    /** Shortens the text with an ellipsis to fit the width. */
    protected String fitText(FontMetrics metrics, Graphics g, String text, int maxWidth) {
        if (text == null) {
            return "";
        }
        if (metrics.stringWidth(text) <= maxWidth) {
            return text;
        }
        String ellipsis = "...";
        String shown = text;
        while (shown.length() > 0 && metrics.stringWidth(shown + ellipsis) > maxWidth) {
            shown = shown.substring(0, shown.length() - 1);
        }
        return shown + ellipsis;
    }

    /** Fills the band from x1 to x2 at the top of the box (y) with the color. */
    protected void fillBand(int x1, int y, int x2, Color color) {
        painter.setColor(false, color);
        painter.fillRect(true, x1 + 1, y + 1, x2 - x1 - 1, 6);
        painter.setColor(false, task.isCritical() ? highlightColor : normalColor);
    }

    /** Ends the drawing: the selected box gets a second outline. */
    protected void finishPaint() {
        if (highlighted) {
            painter.drawRect(true, originX - 1, originY - 1, boxWidth + 2, boxHeight + 2);
        }
    }
}
