package com.brabeza.ui;

import java.awt.FlowLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * The content of the timeline view's scroll pane: the timeline, on a grey page background.
 */
public class TimelineContentPanel extends JPanel {

    final TimelinePanel owner;

    public TimelineContentPanel(TimelinePanel owner, JComponent timeline) {
        super(new FlowLayout(FlowLayout.LEFT, 10, 10));
        this.owner = owner;
        setBackground(java.awt.Color.lightGray);
        add(timeline);
    }
}
