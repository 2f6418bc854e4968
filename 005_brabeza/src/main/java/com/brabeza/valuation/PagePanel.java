/*
 * Paints one preview sheet with a fixed 612 by 792 preferred size: the project name, an empty
 * line, then one task name per line from the top margin down. setDocument swaps the document and
 * repaints; a null document leaves a blank white sheet.
 */
package com.brabeza.valuation;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.LinkedList;

import javax.swing.JPanel;

import com.brabeza.steelj.SteelJTask;

/**
 * The page of the valuation version's print preview: the tasks of the document, one per line, on
 * a white sheet.
 */
public class PagePanel extends JPanel {

    private static final long serialVersionUID = 1L;

    private static final Dimension PAGE_SIZE = new Dimension(612, 792);
    private static final int MARGIN = 36;

    private Document document;

    public PagePanel(Document document) {
        this.document = document;
        setBackground(Color.white);
    }

    public void setDocument(Document document) {
        this.document = document;
        revalidate();
        repaint();
    }

    @Override
    public Dimension getPreferredSize() {
        return PAGE_SIZE;
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (null == document) {
            return;
        }
        FontMetrics metrics = g.getFontMetrics();
        // The first baseline sits one ascent below the margin, so the text's top meets the margin.
        int y = MARGIN + metrics.getAscent();
        g.setColor(Color.black);
        String title = document.getProjectName();
        if (null != title) {
            g.drawString(title, MARGIN, y);
            // Two line heights leave one empty line between title and tasks.
            y += 2 * metrics.getHeight();
        }
        LinkedList<SteelJTask> tasks = document.getAllNonBlankTasks();
        for (SteelJTask task : tasks) {
            // Tasks past the bottom margin are dropped; at 792 high the cut is baseline 756.
            if (y > getHeight() - MARGIN) {
                break;
            }
            String name = task.getSearchableName();
            // A null name still takes up a line.
            g.drawString((null == name) ? "" : name, MARGIN, y);
            y += metrics.getHeight();
        }
    }
}
