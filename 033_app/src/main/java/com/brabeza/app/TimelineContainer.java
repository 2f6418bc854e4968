/*
 * Hosts a timeline panel at a fixed 20-pixel offset inside a null-layout panel painted light grey.
 * Its preferred and maximum sizes are the wrapped panel's sizes plus 20 on each side.
 */
package com.brabeza.app;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * The grey border around the timeline in its scroll pane: the timeline sits 20 pixels inside it.
 */
class TimelineContainer extends JPanel {

    private static final int BORDER_THICKNESS = 20;

    final TimelinePanel owner;
    private final TimelinePanel wrappedView;

    TimelineContainer(TimelinePanel owner, TimelinePanel wrappedView) {
        // The null layout keeps the location set here; the size is set once from the preferred
        // size.
        super(null);
        this.owner = owner;
        this.wrappedView = wrappedView;
        wrappedView.setLocation(BORDER_THICKNESS, BORDER_THICKNESS);
        wrappedView.setSize(wrappedView.getPreferredSize());
        add(wrappedView);
    }

    @Override
    public void paintComponent(Graphics g) {
        setBackground(Color.lightGray);
        super.paintComponent(g);
    }

    @Override
    public Dimension getPreferredSize() {
        Dimension size = wrappedView.getPreferredSize();
        // For example, a view with a preferred size of 600x400 gives 640x440.
        return new Dimension(size.width + BORDER_THICKNESS * 2, size.height + BORDER_THICKNESS * 2);
    }

    @Override
    public Dimension getMaximumSize() {
        Dimension size = wrappedView.getMaximumSize();
        return new Dimension(size.width + BORDER_THICKNESS * 2, size.height + BORDER_THICKNESS * 2);
    }
}
