/*
 * Frames one TimelinePanel2 with a light-grey 20-pixel margin on every side, reporting sizes that
 * add that margin to the child's.
 */
package com.brabeza.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JPanel;

class PaddedPanel extends JPanel {
    final TimelinePanel2 owner;
    private TimelinePanel2 child;

    public PaddedPanel(TimelinePanel2 owner, TimelinePanel2 child) {
        // A null layout keeps the child at the position and size set below.
        super(null);
        this.owner = owner;
        this.child = child;

        child.setLocation(20, 20);
        child.setSize(child.getPreferredSize());

        add(child);
    }

    public void paintComponent(Graphics g) {
        setBackground(Color.lightGray);
        super.paintComponent(g);
    }

    public Dimension getPreferredSize() {
        // A 300 by 200 child gives 340 by 240.
        return new Dimension(child.getPreferredSize().width + 40, child.getPreferredSize().height + 40);
    }

    public Dimension getMaximumSize() {
        return new Dimension(child.getMaximumSize().width + 40, child.getMaximumSize().height + 40);
    }
}
