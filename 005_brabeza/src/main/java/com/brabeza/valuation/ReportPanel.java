package com.brabeza.valuation;

import javax.swing.JToolBar;

/**
 * The filter bar of the valuation version: a toolbar with one queue of filter criteria per combo
 * box ({@link PerTypeQueues}).
 */
public class ReportPanel extends JToolBar {

    private static final long serialVersionUID = 1L;

    final PerTypeQueues queues;

    public ReportPanel(String name) {
        super(name);
        setFloatable(false);
        queues = new PerTypeQueues(this);
    }
}
