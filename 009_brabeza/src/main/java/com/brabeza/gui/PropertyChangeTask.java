package com.brabeza.gui;

import java.beans.PropertyChangeEvent;

/** Fires a background task's property change on the event dispatch thread. */
class PropertyChangeTask implements Runnable {

    final AsyncPropertyChangeSupport support;
    final PropertyChangeEvent event;

    PropertyChangeTask(AsyncPropertyChangeSupport support, PropertyChangeEvent event) {
        this.support = support;
        this.event = event;
    }

    @Override
    public void run() {
        support.firePropertyChange(event);
    }
}
