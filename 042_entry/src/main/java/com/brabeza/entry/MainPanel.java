package com.brabeza.entry;

import java.awt.Component;

import javax.swing.JScrollPane;

/**
 * The scrolling main panel of the entry window: its view is painted through a
 * {@link SafeViewport}, so that a failure while painting leaves the window usable.
 */
public class MainPanel extends JScrollPane {

    public MainPanel(Component view) {
        setViewport(new SafeViewport(this));
        setViewportView(view);
    }
}
