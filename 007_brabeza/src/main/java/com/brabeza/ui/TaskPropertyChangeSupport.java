package com.brabeza.ui;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeSupport;

import javax.swing.SwingUtilities;

/**
 * The property changes of a {@link BackgroundTask} (its state): fired on the event dispatch
 * thread, directly when already on it, else through the task's queue.
 */
class TaskPropertyChangeSupport extends PropertyChangeSupport {

    final BackgroundTask<?, ?> owner;

    TaskPropertyChangeSupport(BackgroundTask<?, ?> owner, Object source) {
        super(source);
        this.owner = owner;
    }

    @Override
    public void firePropertyChange(final PropertyChangeEvent event) {
        if (SwingUtilities.isEventDispatchThread()) {
            super.firePropertyChange(event);
            return;
        }
        Runnable step = new Runnable() {
            @Override
            public void run() {
                TaskPropertyChangeSupport.super.firePropertyChange(event);
            }
        };
        BackgroundTask.getQueueOf(owner).add(new Runnable[] { step });
    }
}
