/*
 * Delivers each property change event straight to listeners when already on the Swing event
 * dispatch thread. Off that thread, and on it in expert mode, it wraps the event in a
 * PropertyChangeTask and puts it on the owning SwingTask's runnable queue.
 */
package com.brabeza.gui;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeSupport;

import javax.swing.SwingUtilities;

class AsyncPropertyChangeSupport extends PropertyChangeSupport {
    final SwingTask owner;

    AsyncPropertyChangeSupport(final SwingTask owner, final Object sourceBean) {
        super(sourceBean);
        this.owner = owner;
    }

    @Override
    public void firePropertyChange(final PropertyChangeEvent event) {
        if (SwingUtilities.isEventDispatchThread()) {
            super.firePropertyChange(event);
            if (!PrintSetupPanel.expertMode) {
                return;
            }
        }
        SwingTask.getRunnableQueueOf(this.owner).enqueue(new Runnable[]{new PropertyChangeTask(this, event)});
    }
}
