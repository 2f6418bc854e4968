package com.brabeza.entry;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Lays the entry window out and paints it again, on the event thread, when something it shows
 * changed.
 */
public class ContextListener implements ChangeListener {

    /** The window to refresh. */
    final AppFrame context;

    public ContextListener(AppFrame context) {
        this.context = context;
    }

    public void stateChanged(ChangeEvent e) {
        SwingUtilities.invokeLater(new RunnableTask(this));
    }
}
