/*
 * Keeps one shared list of RecordListener instances and passes each changed Record to every
 * registered listener, in the order they were added.
 */
package com.brabeza.config;

import java.util.Iterator;
import java.util.Vector;

import com.brabeza.Record;

public class ListenerRegistry {

    private static final ListenerRegistry INSTANCE
            = new ListenerRegistry();

    private Vector<RecordListener> listeners
            = new Vector<RecordListener>();

    private ListenerRegistry() {
    }

    public static ListenerRegistry getInstance() {
        return INSTANCE;
    }

    public void addListener(RecordListener listener) {
        // A listener added twice is stored twice and notified twice, while removeListener drops
        // only its first occurrence.
        listeners.addElement(listener);
    }

    public void removeListener(RecordListener listener) {
        listeners.removeElement(listener);
    }

    public void notifyListeners(Record rec) {
        Iterator iter = listeners.iterator();
        while (iter.hasNext()) {
            ((RecordListener) iter.next()).recordChanged(rec);
        }
    }
}
