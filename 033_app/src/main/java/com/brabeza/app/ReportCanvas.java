package com.brabeza.app;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

/**
 * The drawing area of a report view: paints the page the view shows.
 */
public class ReportCanvas extends JPanel {

    private final ReportView view;
    private boolean dirty = true;

    ReportCanvas(ReportView view) {
        this.view = view;
        setBackground(Color.WHITE);
    }

    /** Forgets the laid-out pages. */
    public void clear() {
        view.clearPages();
        dirty = true;
    }

    /** Lays the report out again. */
    public void layoutContent() {
        view.layoutPages();
        revalidate();
        dirty = true;
    }

    /** Marks the page for painting again; set, it is painted. */
    public void setDirty(boolean isDirty) {
        dirty = isDirty;
        if (dirty) {
            repaint();
        }
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        DrawCommandList page = view.getCurrentPage();
        if (null != page) {
            page.paintAll((Graphics2D) g);
        }
        dirty = false;
    }
}
