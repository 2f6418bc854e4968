package com.brabeza.chart;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeSupport;

import javax.swing.SwingUtilities;

/**
 * The property change support of a {@link BackgroundTask}: listeners are told on the event
 * dispatch thread, through the task's queue when the change comes from another thread.
 */
class ObservableChangeSupport extends PropertyChangeSupport {

    private static final long serialVersionUID = 1L;

    final BackgroundTask<?, ?> owner;

    ObservableChangeSupport(BackgroundTask<?, ?> owner, Object source) {
        super(source);
        this.owner = owner;
    }

    @Override
    public void firePropertyChange(final PropertyChangeEvent event) {
        if (SwingUtilities.isEventDispatchThread()) {
            super.firePropertyChange(event);
            return;
        }
        BackgroundTask.serialQueueOf(owner).add(new Runnable() {
            public void run() {
                ObservableChangeSupport.this.firePropertyChange(event);
            }
        });
    }
}
