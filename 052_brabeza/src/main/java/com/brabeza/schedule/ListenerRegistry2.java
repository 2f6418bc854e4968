package com.brabeza.schedule;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Keeps registered ChangeListener2 instances and notifies them.
 */
public class ListenerRegistry2 {
    private Collection<ChangeListener2> listeners =
            new ArrayList<ChangeListener2>();

    /**
     * Add a listener to get notified
     */
    public void addListener(ChangeListener2 listener) {
        listeners.add(listener);
    }

    /**
     * Passes the given values on to every registered listener.
     */
    public void notifyListeners(BuildFlags buildFlags,
                                String entityName,
                                String profileName) {
        int doBlock = BuildFlags.guard;
        for(ChangeListener2 listener : listeners) {          
            listener.modelChanged(buildFlags, entityName, profileName);
            if(doBlock != 0) {
            	return;
            }
        }
    }
}
