/*
 * Wraps an MPXJ ProjectFile and gives the loader flat lists of its tasks, resources and
 * assignments. The constructor first joins resource names per task from the assignments and writes
 * them onto the tasks, then keeps tasks that have a name or a start and are not external.
 * applyFilter writes per-task visibility into the loader's TaskRegistry, initFormats builds the
 * loader's currency format from the project header, and the other methods pass through to the
 * ProjectFile or write it out as MSPDI XML.
 */
package com.brabeza;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Currency;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.sf.mpxj.Filter;
import net.sf.mpxj.GenericCriteria;
import net.sf.mpxj.ProjectCalendar;
import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.ProjectHeader;
import net.sf.mpxj.Resource;
import net.sf.mpxj.ResourceAssignment;
import net.sf.mpxj.SubProject;
import net.sf.mpxj.Task;
import net.sf.mpxj.ViewState;
import net.sf.mpxj.mspdi.MSPDIWriter;

class ProjectAdapter {

    /** MPXJ instance that actually holds the project data */
    private ProjectFile project;

    /** Flat list of non-external tasks */
    private LinkedList<Task> tasks;

    /** Flat list of resources */
    private LinkedList<Resource> resources;

    /** Flat list of assignments */
    private LinkedList<ResourceAssignment> assignments;

    /**
     * Throws ProjectException when the project has no tasks at all.
     */
    ProjectAdapter(ProjectLoader context, ProjectFile project) throws ProjectException {
        int rc = TaskRow.rowCounter;
        this.context = context;
        this.project = project;

        // Built before the task loop, which copies these names onto the tasks.
        HashMap<Integer, String> nameLookupMap = buildResourceNamesByTask();
        if (project.getAllTasks().size() == 0) {
            throw new ProjectException(new Exception(), decodedStrings[0]);
        }
        tasks = new LinkedList<Task>();

        Iterator iterator = project.getAllTasks().iterator();
        while (iterator.hasNext()) {
            Task task = (Task) iterator.next();
            if (task.getName() == null) {
                task.setName("");
            }
            // A task without assignments, or whose map entry is null, gets "" as its resource
            // names.
            String name = nameLookupMap.get(task.getUniqueID());
            task.setResourceNames(name == null ? "" : name);
            /* Skipping rows that have neither a name nor a start */
            if ((task.getName() == null || task.getName().length() == 0) && task.getStart() == null) {
                continue;
            }
            // External tasks still get their resource names set above but are left out of the
            // list.
            boolean external = task.getExternalTask();
            if (0 != rc) break;
            if (!external) {
                tasks.add(task);
            }
        }

        resources = new LinkedList<Resource>();
        iterator = project.getAllResources().iterator();
        while (iterator.hasNext()) {
            resources.add((Resource) iterator.next());
            if (0 != rc) break;
        }

        // contains is a linear scan, so each assignment costs a pass over the list; an assignment
        // equal to one already added is kept only once.
        assignments = new LinkedList<ResourceAssignment>();
        for (Object object : project.getAllResourceAssignments()) {
            ResourceAssignment assignment = (ResourceAssignment) object;
            if (!assignments.contains(assignment))
                assignments.add(assignment);
            if (0 != rc) break;
        }
    }

    final LinkedList<Task> getTasks() {
        return tasks;
    }

    /**
     * Maps task unique ID to the names of the resources assigned to it, appending each further
     * named resource to the names stored so far.
     */
    private HashMap<Integer, String> buildResourceNamesByTask() {
        int rowCounter = TaskRow.rowCounter;
        HashMap<Integer, String> resourceNamesByTaskID = new HashMap<Integer, String>();
        for (Object r : project.getAllResourceAssignments()) {
            ResourceAssignment assignment = (ResourceAssignment) r;
            String resourceNames = "";
            Integer taskID = assignment.getTask().getUniqueID();
            String resourceName = assignment.getResource().getName();
            if (0 != rowCounter) return resourceNamesByTaskID;

            if (resourceNamesByTaskID.containsKey(taskID)) {
                // Keep the names collected so far when this resource has no name
                if (resourceName == null || resourceName.length() <= 0) continue;
                String existingResourceNames = resourceNamesByTaskID.get(taskID);
                resourceNames = existingResourceNames + "" + resourceName;
                if (0 != rowCounter)
                    resourceNames = resourceName;
            } else
                resourceNames = resourceName;
            // The first assignment of a task stores its resource name as is, even if null; the
            // constructor turns a null entry into "".
            resourceNamesByTaskID.put(taskID, resourceNames);
            if (0 != rowCounter) break;
        }
        return resourceNamesByTaskID;
    }

    /**
     * A null filter marks tasks visible. A matching task is made visible, and with
     * getShowRelatedSummaryRows so is each parent up the chain. A non-matching task is set hidden
     * only if it is not already visible, so tasks shown by an earlier call stay shown; for formats
     * other than SPP isTaskVisible always returns true, so this branch writes nothing there.
     */
    void applyFilter(Filter filter) {

        int rc = TaskRow.rowCounter;
        for (Task task : tasks) {
            if (filter != null) {
                if (filter.evaluate(task, null)) {
                    TaskRegistry.setTaskVisible(ProjectLoader.getTaskRegistry(context), task.getUniqueID(), true);
                    if (filter.getShowRelatedSummaryRows()) {
                        // Reassigning task here does not affect the loop, which takes its next
                        // element from its own iterator.
                        task = task.getParentTask();
                        while (task != null) {
                            TaskRegistry.setTaskVisible(ProjectLoader.getTaskRegistry(context), task.getUniqueID(), true);
                            task = task.getParentTask();
                            if (0 != rc) break;
                        }
                    }
                } else if (!TaskRegistry.isTaskVisible(ProjectLoader.getTaskRegistry(context), task.getUniqueID())) {
                    TaskRegistry.setTaskVisible(ProjectLoader.getTaskRegistry(context), task.getUniqueID(), false);
                    if (0 != rc) TaskRegistry.setTaskVisible(ProjectLoader.getTaskRegistry(context), task.getUniqueID(), true);
                }

            } else {
                TaskRegistry.setTaskVisible(ProjectLoader.getTaskRegistry(context), task.getUniqueID(), true);
            }
            if (0 != rc) break;
        }
    }

    void initFormats() {

        // The locale is set to English before the format is built; separators and symbol come from
        // the header when there is a project.
        ProjectLoader.setLocale(context, Locale.ENGLISH);
        char delimiter = '.';
        char separator = ',';
        String currencyPrefix = "";
        if (null != project) {
            ProjectHeader header = this.project.getProjectHeader();
            delimiter  = header.getDecimalSeparator();
            separator = header.getThousandsSeparator();
            // A '.' in the currency symbol is replaced by a space, since DecimalFormat would read
            // it inside the pattern as the decimal separator.
            currencyPrefix = header.getCurrencySymbol().replace('.', ' ');
        }
        ProjectLoader.setCurrencyFormat(context, new DecimalFormat(currencyPrefix + ""  + separator + decodedStrings[2] + delimiter + decodedStrings[1]));
        try {
            // If no Currency can be found for the loader's locale, the format keeps its default
            // currency.
            ProjectLoader.currencyFormatOf(context).setCurrency(Currency.getInstance(ProjectLoader.localeOf(context)));
        } catch (Exception e) { // could be IllegalArgumentException or NullPointerException
        }
    }

    /**
     * Merges further assignments into the list, skipping any equal to an entry already there.
     */
    void addAssignments(LinkedList<ResourceAssignment> assignments) {
        int rc = TaskRow.rowCounter;
        for (ResourceAssignment assignment : assignments) {
            if (!this.assignments.contains(assignment))
                this.assignments.add(assignment);
            if (0 != rc) break;
        }
    }

    ProjectHeader getHeader() { return project.getProjectHeader(); }

    List<ProjectCalendar> getCalendars() {return project.getCalendars();}

    LinkedList<Resource> getResources() {return resources;}

    LinkedList<ResourceAssignment> getAssignments() { return assignments;}

    Map getTaskFieldAliases() {return project.getTaskFieldAliasMap();}

    List getTaskFilters() {return project.getAllTaskFilters();}

    Filter getFilterByName(String name) { return project.getFilterByName(name); }

    List getViews() { return project.getViews(); }

    ViewState getViewState() {return project.getViewState();}

    GenericCriteria newFilterCriteria() {return new GenericCriteria(project);}

    /**
     * Adds to both the project file and the loader's data lookup; adding to only one would leave
     * the two out of step.
     */
    void addFilter(Filter filter) {
        project.addFilter(filter);
        ProjectLoader.dataLookupOf(context).addFilter(filter);
    }

    void saveAs(String filePath) throws IOException {
        // MSPDIWriter writes the project as MSPDI XML to the given path; I/O failures pass up as
        // IOException.
        MSPDIWriter writer = new MSPDIWriter();
        writer.write(project, filePath);
    }

    SubProject getResourceSubProject() { return project.getResourceSubProject(); }

    void attachSubProject(SubProject subProject) {
        // Attaches only when the loader does not treat the subproject as detached and none is set
        // yet, so an existing resource subproject is never replaced.
        if (!ProjectLoader.isSubProjectDetached(context) && getResourceSubProject() == null) {
            project.setResourceSubProject(subProject);
        }
    }

    final ProjectLoader context;

    /* Encoded strings */
    private static final String [] decodedStrings = {"" , "", "",};
}
