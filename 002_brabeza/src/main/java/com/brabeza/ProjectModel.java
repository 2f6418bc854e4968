/*
 * Wraps an MPXJ ProjectFile and exposes its tasks, resources, assignments, filters, views and
 * header to a ProjectController. The constructor copies tasks, resources and assignments into
 * lists, giving each task a non-null name and a comma-joined list of its resource names as it
 * copies it. applyFilter records per-task visibility in the controller's visibility store, and
 * filters added here are registered both in the project file and in the controller's filter
 * manager. Most other methods pass straight through to the project file, and saveToFile writes it
 * out in MSPDI format.
 */
package com.brabeza;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.sf.mpxj.Filter;
import net.sf.mpxj.GenericCriteria;
import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.ProjectHeader;
import net.sf.mpxj.Resource;
import net.sf.mpxj.ResourceAssignment;
import net.sf.mpxj.SubProject;
import net.sf.mpxj.Task;
import net.sf.mpxj.ViewState;
import net.sf.mpxj.mspdi.MSPDIWriter;

class ProjectModel {
  private ProjectFile projectFile;  
  private LinkedList<Task> tasks;
  private LinkedList<Resource> resources; 
  private LinkedList<ResourceAssignment> assignments;  
  final ProjectController controller;
 
  
   ProjectModel(ProjectController controller, ProjectFile projectFile) throws ProjectException 
  {    
    this.controller = controller;

    this.projectFile = projectFile;

    // The name map is built before the task loop because each task's resource names are looked up
    // in it by unique ID.
    HashMap<Integer, String> resourceAssignments = buildResourceNamesByTask();

    List<Task> allTasks = this.projectFile.getAllTasks();
    this.tasks = new LinkedList<>();
    for (Task task : allTasks) {
      // Null names and tasks without assignments get empty strings, so the copied tasks carry
      // empty strings rather than null in both fields.
      if (task.getName() == null) {
        task.setName("");
      }
      String resourceNames = resourceAssignments.get(task.getUniqueID());
      if (resourceNames == null) {
        resourceNames = "";
      }
      task.setResourceNames(resourceNames);
      this.tasks.add(task);
    }

    this.resources = new LinkedList<>();
    List<Resource> allResources = this.projectFile.getAllResources();
    for (Resource resource : allResources) {
      this.resources.add(resource);
    }

    this.assignments = new LinkedList<>();
    List<ResourceAssignment> allAssignments = this.projectFile.getAllResourceAssignments();
    for (ResourceAssignment assignment : allAssignments) {
      // contains relies on ResourceAssignment.equals, so an assignment listed twice is kept once,
      // in its first position.
      if (!this.assignments.contains(assignment)) {
        this.assignments.add(assignment);
      }
    }
  }

   /**
    * Returns the model's own list, not a copy, so changes a caller makes are seen by the model.
    */
   final LinkedList<Task> getTasks() {
    return (this.tasks);
  }

  
  /**
   * Maps each task unique ID to the names of its assigned resources. An assignment whose resource
   * name cannot be read, for example because it has no resource, is skipped by the catch.
   */
  private HashMap<Integer, String> buildResourceNamesByTask() {
    HashMap<Integer, String> result = new HashMap<>();
    List<ResourceAssignment> assignments = projectFile.getAllResourceAssignments();
    for (ResourceAssignment assignment : assignments) {
      String resourceNames = "";
      Integer uniqueID = assignment.getTask().getUniqueID();
      String name;
      try {
        name = assignment.getResource().getName();
      } catch (Exception ex) {
        continue;
      }
      // The first assignment for a task stores its name as is; a later one with a non-empty name
      // is appended after a comma, so names R1 then R2 give R1,R2.
      if (result.containsKey(uniqueID)) {
        if (name != null && name.length() > 0) {
          resourceNames = result.get(uniqueID);
          resourceNames = resourceNames + "," + name;
        }
      } else {
        resourceNames = name;
      }
      result.put(uniqueID, resourceNames);

    }
    return (result);
  }

  
  /**
   * Marks each task shown or hidden in the controller's visibility store; a null filter shows
   * every task.
   */
  void applyFilter(Filter filter)
  {
    for (Task task : this.tasks)
    {
      boolean visibility = false;
      if (filter != null)
      {
        if (filter.evaluate(task, null))
        {
          visibility = true;
          RowVisibility.setVisible(ProjectController.getVisibility(this.controller),
              task.getUniqueID(), visibility);
          // When the filter asks for summary rows, each matching task also marks every ancestor
          // visible, following parent links up to the root.
          if (filter.getShowRelatedSummaryRows())
          {
            Task parent = task.getParentTask();
            while (parent != null)
            {
              RowVisibility.setVisible(ProjectController.getVisibility(this.controller),
                  parent.getUniqueID(), visibility);
              parent = parent.getParentTask();
            }
          }
        } else
        {
          // A non-matching task is hidden only when the store holds no entry for it yet, so a
          // parent already marked visible by a matching child earlier in the loop stays visible; a
          // child handled later still makes a hidden parent visible through the ancestor walk.
          boolean found = RowVisibility.contains(ProjectController.getVisibility(this.controller),
              task.getUniqueID());
          if (!found)
          {
            RowVisibility.setVisible(ProjectController.getVisibility(this.controller),
                task.getUniqueID(), visibility);
          }
        }
      } else
      {
        visibility = true;
        RowVisibility.setVisible(ProjectController.getVisibility(this.controller), task.getUniqueID(),
            visibility);
      }
      
    }
  }

  
  void configure()
  {
    // English is passed first and the project file's locale second, so the file's locale is the
    // last one handed to the controller.
    ProjectController.setLocale(this.controller, Locale.ENGLISH);
    ProjectController.setLocale(this.controller, LocaleSelector.localeOf(this.projectFile));
  }

  
 /**
  * Uses the same equals check as the constructor, so calling again with the same list adds
  * nothing.
  */
 void addAssignments(LinkedList<ResourceAssignment> assignments) {
    for (ResourceAssignment assignment : assignments) {
      if (!this.assignments.contains(assignment)) {
        this.assignments.add(assignment);
      }
    }
  }

  
  ProjectHeader getProjectHeader() {
    ProjectHeader result = this.projectFile.getProjectHeader();
    return (result);
  }

  
  List getCalendars() {
    List calendars = projectFile.getCalendars();
    return (calendars);
  }


  LinkedList<Resource> getResources() {
    return (this.resources);
  }

  
  LinkedList<ResourceAssignment> getAssignments() {
    return (this.assignments);
  }

  
 Map getTaskFieldAliasMap() {
    Map result = this.projectFile.getTaskFieldAliasMap();
    return (result);
  }

  
  List getAllTaskFilters() {
    List filters = this.projectFile.getAllTaskFilters();
    return (filters);
  }

  
  Filter getFilterByName(String name) {
    Filter filter = this.projectFile.getFilterByName(name);
    return (filter);
  }

  List getViews() {
		List views = this.projectFile.getViews();
		return (views);
	}

  
 ViewState getViewState() {
    ViewState state = this.projectFile.getViewState();
    return (state);
  }

  
  /**
   * Each call returns a new GenericCriteria bound to this project file.
   */
  GenericCriteria createCriteria() {
    GenericCriteria criteria = new GenericCriteria(this.projectFile);
    return (criteria);
  }

  
  /**
   * Registers the filter with both the project file and the controller's filter manager so the two
   * stay in step.
   */
  void addFilter(Filter filter) {
    this.projectFile.addFilter(filter);
    ProjectController.getFilterManager(this.controller).addFilter(filter);
  }

  
  /**
   * Writes the whole project file to the named path; a write failure reaches the caller as
   * IOException.
   */
  void saveToFile(String fileName) throws IOException {
    MSPDIWriter writer = new MSPDIWriter();
    writer.write(this.projectFile, fileName);
  }

  
   SubProject getResourceSubProject() {
      SubProject subProject = projectFile.getResourceSubProject();
      return (subProject);
    }

   void setResourceSubProject(SubProject subProject) {
      // Stores the sub-project only when the controller is not read-only and none is set yet, so
      // the first value set stays and later calls are ignored.
      if ((!ProjectController.isReadOnly(controller)) && (getResourceSubProject() == null)) {
        projectFile.setResourceSubProject(subProject);
      }
    }

}
