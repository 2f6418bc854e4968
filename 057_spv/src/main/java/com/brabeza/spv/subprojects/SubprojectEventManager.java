/*
 * A single shared instance keeps a list of subproject event listeners and passes each fire call to
 * every registered listener, in the order they were added, on the calling thread.
 */
package com.brabeza.spv.subprojects;

import com.brabeza.steelj.SteelJResource;
import com.brabeza.steelj.SteelJTask;

import java.util.List;
import java.util.Vector;

/**
 * Simple singleton event manager.
 *
 */
public class SubprojectEventManager {
  private static final SubprojectEventManager instance = new SubprojectEventManager();

  /**
   * A listener added twice is called twice per event, and removeListener drops only its first
   * occurrence.
   */
  private Vector<SubprojectEventListener> listeners = new Vector<SubprojectEventListener>();

  private SubprojectEventManager() {
  }

  public final static SubprojectEventManager instance() {
    return instance;
  }

  public void addListener(SubprojectEventListener l) {
    listeners.add(l);
  }

  public void removeListener(SubprojectEventListener l) {
    listeners.remove(l);
  }

  public void fireSubprojectOpening() {
    // Listeners must not add or remove listeners during dispatch, because the for-each iterator
    // over the live Vector would then throw ConcurrentModificationException.
    for (SubprojectEventListener l : listeners) {
      l.subprojectOpening();
    }
  }

  public void fireSubprojectOpened() {
    for (SubprojectEventListener l : listeners) {
      l.subprojectOpened();
    }
  }

  public void fireSubprojectTasksAdded(SteelJTask sp, List<SteelJTask> taskList) {
    for (SubprojectEventListener l : listeners) {
      l.subprojectTasksAdded(sp, taskList);
    }
  }

  public void fireSubprojectResourcesAdded(List<SteelJResource> resourceList) {
    for (SubprojectEventListener l : listeners) {
      l.subprojectResourcesAdded(resourceList);
    }
  }
}
