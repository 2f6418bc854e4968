package com.brabeza.spv.subprojects;

import com.brabeza.steelj.SteelJResource;
import com.brabeza.steelj.SteelJTask;

import java.util.List;

/**
 * Receives notifications while a subproject is opened and its tasks and resources are added
 */
public interface SubprojectEventListener {
	/**
	 * SubprojectEventManager calls implementations in registration order, on the thread that fires
	 * the event.
	 */
	public void subprojectOpening();
	public void subprojectOpened();
	public void subprojectTasksAdded(SteelJTask parentTask, List<SteelJTask> projectTasks);
	public void subprojectResourcesAdded(List<SteelJResource> subprojectResources);
}
