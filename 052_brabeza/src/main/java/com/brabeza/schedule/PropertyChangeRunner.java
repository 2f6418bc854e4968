/*
 * Runnable wrapper that fires one stored property change event through its owner when run, so the
 * firing can be queued and run later.
 */
package com.brabeza.schedule;

import java.beans.PropertyChangeEvent;

class PropertyChangeRunner implements Runnable {
    final PropertyChangeEvent e;
    final OwnedPropertyChangeSupport owner;

    PropertyChangeRunner(OwnedPropertyChangeSupport owner, PropertyChangeEvent e) {
        this.owner = owner;
        this.e = e;
    }

    @Override
    public void run() {
        owner.firePropertyChange(e);
    }
}
