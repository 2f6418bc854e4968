/*
 * Fills the panel with the AnalysisView's component by placing it in the center of a BorderLayout,
 * where it takes all the space.
 */
package com.brabeza.config;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * Holds the timeline's drawing in its scroll pane.
 */
public class ViewportPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    final TimelinePanel owner;

    public ViewportPanel(TimelinePanel owner, AnalysisView content) {
        super(new BorderLayout());
        this.owner = owner;
        add(content.asComponent(), BorderLayout.CENTER);
    }
}
