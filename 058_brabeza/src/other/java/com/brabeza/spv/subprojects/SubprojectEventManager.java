/*
 * Broadcasts subproject opening, opened, tasks-added and resources-added events to every
 * registered listener through one shared instance. Listeners register and unregister on the object
 * returned by instance(). Each fire method walks the listener list in registration order and
 * passes its arguments unchanged to the matching listener method.
 */
package com.brabeza.spv.subprojects;

import com.brabeza.steelj.SteelJResource;
import com.brabeza.steelj.SteelJTask;

import java.util.List;
import java.util.Vector;

/**
 * Dispatches subproject events to the registered listeners
 */
public class SubprojectEventManager {
	
	private static final SubprojectEventManager instance = new SubprojectEventManager();
	/**
	 * Duplicates are kept: a listener added twice gets each event twice, and removeListener drops
	 * only its first occurrence.
	 */
	private Vector<SubprojectEventListener> listeners = new Vector<SubprojectEventListener>();
	
	private SubprojectEventManager() {
	}
	
	public static final SubprojectEventManager instance() {
		return instance;
	}
	
	public void addListener(SubprojectEventListener el) {
		listeners.add(el);
	}
	
	public void removeListener(SubprojectEventListener el) {
		listeners.remove(el);
	}

	public void fireSubprojectOpening() {
		for (SubprojectEventListener l : listeners) {
			l.subprojectOpening();
		}
	}

	public void fireSubprojectOpened() {
		for (SubprojectEventListener l : listeners) {
			l.subprojectOpened();
		}
	}
	
	/**
	 * The same parentTask and list object reach every listener, so a change one listener makes to
	 * the list is seen by those after it.
	 */
	public void fireSubprojectTasksAdded(SteelJTask parentTask, List<SteelJTask> projectTasks) {
		for (SubprojectEventListener l : listeners) {
			l.subprojectTasksAdded(parentTask, projectTasks);
		}
	}
	
	public void fireSubprojectResourcesAdded(List<SteelJResource> subprojectResources) {
		for (SubprojectEventListener l : listeners) {
			l.subprojectResourcesAdded(subprojectResources);
		}
	}
}
