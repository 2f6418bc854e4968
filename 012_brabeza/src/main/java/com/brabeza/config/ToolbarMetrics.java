package com.brabeza.config;

import javax.swing.JButton;
import javax.swing.JToolBar;

/**
 * Size of a tool bar in the current look and feel.
 */
public class ToolbarMetrics {

    private ToolbarMetrics() {
    }

    /** Height of a tool bar holding one button, in pixels. */
    public static int getToolbarHeight() {
        JToolBar bar = new JToolBar();
        bar.add(new JButton(" "));
        return bar.getPreferredSize().height;
    }
}
