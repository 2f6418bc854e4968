package com.brabeza.ui;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

/**
 * The button bar above the 007 calendar, drawn with a light gradient.
 */
public class ToolBarPanel extends JPanel {

    final ResultsPanel owner;

    /** The 014 or 017 calendar's panel, when the bar stands above one of those. */
    Object calendarOwner = null;

    public ToolBarPanel(ResultsPanel owner) {
        this.owner = owner;
    }

    /** The same bar above the 014 calendar ({@link ResultPanel}). */
    public ToolBarPanel(ResultPanel owner) {
        this.owner = null;
        this.calendarOwner = owner;
    }

    /** The same bar above the 017 calendar ({@link SummaryView}). */
    public ToolBarPanel(SummaryView owner) {
        this.owner = null;
        this.calendarOwner = owner;
    }

    @Override
    protected void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g;
        g2.setPaint(new GradientPaint(0, 0, Color.WHITE, 0, getHeight(), new Color(234, 237, 241)));
        g2.fillRect(0, 0, getWidth(), getHeight());
    }
}
