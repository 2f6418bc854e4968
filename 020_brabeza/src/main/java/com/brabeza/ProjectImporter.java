/*
 * Loads a project schedule into static registries of task records, resource events, assignment
 * wrappers, calendars, filters and views, and can write an editable schedule back out as MSPDI
 * XML. openProject resets the registries and calls loadProject, which picks a reader by file
 * suffix, wraps calendars, tasks, resources and assignments, and loads each subproject through a
 * second importer that shares the same static registries. After that it links assignments,
 * predecessors, filters, views, field aliases and formats. Files with a third suffix go to
 * importSource instead, which builds a ProjectFile from a DataReader. Most static getters read
 * what the latest load left behind.
 */
package com.brabeza;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Currency;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import net.sf.mpxj.AccrueType;
import net.sf.mpxj.DateOrder;
import net.sf.mpxj.Day;
import net.sf.mpxj.Duration;
import net.sf.mpxj.Filter;
import net.sf.mpxj.GenericCriteria;
import net.sf.mpxj.Priority;
import net.sf.mpxj.ProjectCalendar;
import net.sf.mpxj.ProjectDateFormat;
import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.ProjectHeader;
import net.sf.mpxj.Rate;
import net.sf.mpxj.Relation;
import net.sf.mpxj.RelationType;
import net.sf.mpxj.Resource;
import net.sf.mpxj.ResourceAssignment;
import net.sf.mpxj.SubProject;
import net.sf.mpxj.Task;
import net.sf.mpxj.TaskField;
import net.sf.mpxj.TaskType;
import net.sf.mpxj.TimeUnit;
import net.sf.mpxj.View;
import net.sf.mpxj.ViewState;
import net.sf.mpxj.WorkContour;
import net.sf.mpxj.mpp.GanttChartView;
import net.sf.mpxj.mpp.MPPReader;
import net.sf.mpxj.mpp.SplitView9;
import net.sf.mpxj.mspdi.MSPDIReader;
import net.sf.mpxj.mspdi.MSPDIWriter;
import net.sf.mpxj.reader.AbstractProjectReader;

public class ProjectImporter {
    /**
     * Outcome of the latest load: 0 after a failed read, 1 after importSource, 2 for the editable
     * suffix STRINGS[13] and 3 for STRINGS[10]. isEditable, linkViews, getAuthor and isVisible
     * branch on it, and because it is static a subproject load can change it for the whole
     * program.
     */
    private static int loadState = 0;
    ProjectFile projectFile = null;
    DataReader dataReader = null;
    /**
     * These three registries are static and replaced only by openProject, so subproject importers
     * created during a load add to the same instances the top-level importer uses.
     */
    static TaskIndex taskRegistry = null;
    static AssignmentIndex resourceRegistry = null;
    static FilterRegistry filterRegistry = null;
    /**
     * Per-instance list that linkAssignments fills, holding only assignments whose resource was
     * found in resourceRegistry.
     */
    LinkedList assignmentWrappers = null;
    /**
     * Static and reset only by openProject, so assignments read by subproject loads collect here
     * next to those of the top-level file before linkAssignments runs.
     */
    static LinkedList rawAssignments = null;
    /**
     * Created on first use and then appended to by every loadProject call, including subproject
     * loads; importSource replaces it with a one-calendar list.
     */
    static LinkedList calendars = null;
    /**
     * Maps a field key to its display alias: TaskField values in setFieldAliases, or plain custom
     * field ids in setCustomFieldAliases. Each of those methods clears the map before filling it.
     */
    private HashMap fieldAliases = null;
    private static NumberFormat numberFormat = null;
    private static Locale locale = null;
    private Searcher options = null;
    private static String baseDirectory = null;
    /**
     * Milliseconds in one day: 24 * 60 * 60 * 1000 = 86,400,000.
     */
    private static long dayMillis = 86400000L;
    /**
     * Earliest start and latest finish of the loaded schedule. loadProject and importSource take
     * them from task records, and a top-level loadProject then overwrites both with the project
     * header dates.
     */
    private Date startDate = null;
    private Date finishDate = null;
    /**
     * Static, yet every constructor call replaces it, so the list seen by getViewWrappers belongs
     * to whichever importer was created last.
     */
    private static LinkedList viewWrappers = null;
    /**
     * Set when subproject task records are merged into the registry, and cleared again by
     * renumberTasks, which it triggers.
     */
    private static boolean needsSync = false;
    private static String reportName = decodeString(xorChars(""));
    private static ProjectHeader projectHeader = null;
    /**
     * Zero-based week start: loadProject stores the header's Day value minus one, so a Day value
     * of 2 is stored as 1.
     */
    private static int weekStartIndex = 1;
    private static DateSettings dateFormatter = new DateSettings();
    private static HashMap customProperties = null;
    private static Vector listeners = new Vector();
    private static String fileName = null;
    /**
     * Next filter ID handed out by addFilterCriteria: 0xF000 is 61440, the same value openProject
     * writes back on each open.
     */
    private static int filterCounter = 0xF000;
    private LinkedList filterCriteria = null;
    private ColumnOwner activeView = null;
    public static boolean traversalFlag = false;
    /**
     * Shared constant table read by position: index 0 is a System property key, 8, 10 and 13 are
     * file suffixes, 1 to 3 are number pattern parts, and 4, 16 and 17 are custom property names.
     * The rest are messages, a default calendar name and an outline suffix. Every reference uses a
     * fixed index, so entries must not be reordered.
     */
    private static String[] STRINGS = {
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars(""))
    };

    public ProjectImporter() {
        // Each importer keeps its own search options object, returned by getOptions.
        this.options = new Searcher();
        viewWrappers = new LinkedList();
    }

    /**
     * Only a schedule loaded with loadState 2 can be saved. Each task first gets its critical flag
     * (record field 189) and its outline number (record field 10) copied back from its TaskRecord,
     * so edits made on the records reach the written file. Any failure, including a task that has
     * no record, ends in a ProjectException carrying STRINGS[15].
     */
    public void saveAs(String fileName) throws ProjectException {
        boolean jj = traversalFlag;
        if (!isEditable()) {
            throw new ProjectException(new Exception(STRINGS[14]));
        }

        try {
            // Walks the ProjectFile tasks rather than the registry, so every task that will be
            // written must have a record registered for it.
            Iterator i = projectFile.getAllTasks().iterator();

            while (i.hasNext()) {
                Task task = (Task) i.next();
                TaskRecord wrapper = taskRegistry.findByTask(task);
                task.setCritical(((Boolean) wrapper.getField(189)).booleanValue());
                task.setOutlineNumber((String) wrapper.getField(10));
                if (jj) {
                    return;
                }

                if (jj) {
                    break;
                }
            }

            // Writes the ProjectFile as MSPDI XML to the given path, whatever format it was read
            // from.
            MSPDIWriter rw = new MSPDIWriter();
            rw.write(projectFile, fileName);
        } catch (IOException e) {
            throw new ProjectException(new Exception(STRINGS[15]));
        } catch (Throwable e) {
            throw new ProjectException(new Exception(STRINGS[15]));
        }
    }

    public boolean isEditable() {
        return loadState == 2;
    }

    /**
     * Clears state left by any earlier load, then does a top-level load, where the empty cache
     * string tells loadProject to build records and do the final linking. baseDirectory keeps
     * everything up to and including the last path separator, so "/a/b/plan.x" gives "/a/b/". A
     * name without a separator gives lastIndexOf -1, so stem is 0 and baseDirectory is empty.
     */
    public int openProject(String projectFile) throws ProjectException {
        taskRegistry = new TaskIndex(this);
        resourceRegistry = new AssignmentIndex(this);
        filterRegistry = new FilterRegistry(this);
        rawAssignments = new LinkedList();
        needsSync = false;
        int stem = projectFile.lastIndexOf(System.getProperty(STRINGS[0])) + 1;
        baseDirectory = projectFile.substring(0, stem);
        if (null != customProperties) {
            customProperties.clear();
        }

        // Restarts filter IDs at 0xF000 so that filters from an earlier project do not shift new
        // IDs.
        filterCounter = 61440;
        this.filterCriteria = new LinkedList();
        // The criteria list starts with the default spec; addFilterCriteria later clears it and
        // replaces it with its own criteria.
        this.filterCriteria.add(FilterCriteriaSpec.DEFAULT);
        return this.loadProject(projectFile, "");
    }

    /**
     * The cache argument is empty for a top-level load. For a subproject it holds the decimal
     * unique-ID offset, but only its length is tested and its text only appears in an error
     * message. A non-empty cache skips building records and all final linking, so such a load only
     * reads the file and adds its calendars, resources and assignments to the shared lists.
     */
    public int loadProject(String projectFile, String cache) throws ProjectException {
        boolean jj = traversalFlag;
        String projectFileLowerCase = projectFile.toLowerCase();
        fileName = projectFile;
        // The two scheduler suffixes go through an MPXJ reader. Any other name falls through to
        // the STRINGS[8] check near the end.
        if (projectFileLowerCase.endsWith(STRINGS[13]) || projectFileLowerCase.endsWith(STRINGS[10])) {
            File file = new File(projectFile);
            // A missing top-level file is an error. A missing subproject file is looked for again
            // in the directory of the top-level file: with baseDirectory "/a/b/", the path
            // "/old/sub.x" becomes "/a/b/sub.x".
            if (!file.exists()) {
                if (cache.length() <= 0) {
                    throw new ProjectException(new Exception(STRINGS[9]));
                }

                int x = projectFile.lastIndexOf(System.getProperty(STRINGS[0]));
                projectFile = baseDirectory + projectFile.substring(x + 1);
                if (jj) {
                    throw new ProjectException(new Exception(STRINGS[9]));
                }
            }

            try {
                Object reader;
                // The STRINGS[10] suffix is read with MSPDIReader and everything else with
                // MPPReader, which is asked to keep note formatting.
                if (projectFile.toLowerCase().endsWith(STRINGS[10])) {
                    reader = new MSPDIReader();
                } else {
                    reader = new MPPReader();
                    ((MPPReader) reader).setPreserveNoteFormatting(true);
                }

                this.projectFile = ((AbstractProjectReader) reader).read(new File(projectFile));
                List allTasks = this.projectFile.getAllTasks();
                // The ProjectException thrown here happens inside the try, so the catch below
                // wraps it a second time.
                if (null == allTasks) {
                    throw new ProjectException(new Exception(STRINGS[12]));
                }

                // A file whose only task is missing or has unique ID 0 is treated as having no
                // tasks and rejected with STRINGS[12].
                if (allTasks.size() == 1) {
                    Task firstTask = (Task) allTasks.get(0);
                    if (null == firstTask || firstTask.getUniqueID().equals(Integer.valueOf(0))) {
                        throw new ProjectException(new Exception(STRINGS[12]));
                    }

                    if (jj) {
                        throw new ProjectException(new Exception(STRINGS[12]));
                    }
                }

                // The header is kept in a static field, so getProjectName, getProjectHeader and
                // initDateFormatter see the header of the most recently read file, subproject
                // loads included.
                projectHeader = this.projectFile.getProjectHeader();
                if (projectFileLowerCase.endsWith(STRINGS[13])) {
                    // Editable loads listen for project changes and announce the load, passing a
                    // String so that listeners get elementChanged.
                    loadState = 2;
                    this.projectFile.addProjectListener(new ProjectListener());
                    notifyListeners(STRINGS[11], false);
                    // Custom properties and the week start come only from a top-level header, so
                    // subproject headers cannot overwrite them.
                    if (cache.length() == 0 && null != projectHeader) {
                        loadCustomProperties(projectHeader.getCustomProperties());
                        Day firstDay = projectHeader.getWeekStartDay();
                        if (null != firstDay) {
                            weekStartIndex = firstDay.getValue() - 1;
                        }

                        if (jj && projectFileLowerCase.endsWith(STRINGS[10])) {
                            loadState = 3;
                        }
                    }
                } else if (projectFileLowerCase.endsWith(STRINGS[10])) {
                    // A STRINGS[10] file loads but is not editable, and isEditable returns false
                    // for state 3.
                    loadState = 3;
                }
            } catch (Exception e) {
                // A subproject failure keeps the current loadState and names the file in the
                // message; a top-level failure resets loadState to 0 first.
                if (cache.length() > 0) {
                    String message = STRINGS[7] + projectFile;
                    throw new ProjectException(e, message);
                }

                loadState = 0;
                throw new ProjectException(e);
            }

            this.assignmentWrappers = new LinkedList();
            if (null == calendars) {
                calendars = new LinkedList();
            }

            // Every calendar is wrapped and appended to the shared list, so calendars from
            // subprojects collect in the same list.
            for (Object o : this.projectFile.getCalendars()) {
                ProjectCalendar calendar = (ProjectCalendar) o;
                WorkCalendar wrapper = new WorkCalendar(calendar);
                calendars.add(wrapper);
                if (jj) {
                    break;
                }

                if (jj) {
                    break;
                }
            }

            // Sorts each task into one of three cases: an ordinary top-level task gets a
            // TaskRecord; a top-level task with a SubProject gets a record and its subproject
            // merged in; and in a subproject load, or for a task that came from another
            // subproject, no record is made.
            Iterator m = this.projectFile.getAllTasks().listIterator();

            while (m.hasNext()) {
                Task task = (Task) m.next();
                if (jj) {
                    break;
                }

                // skip starts true only for tasks that carry a SubProject; the else branch below
                // also sets it for every task in a subproject load.
                boolean skip = task.getSubProject() != null;
                Integer subprojectTaskId = task.getSubprojectTaskUniqueID();
                TaskRecord wrapper = null;
                // A null or 0 subproject task unique ID means the task belongs to the file being
                // read, not to an inserted subproject.
                boolean isTopLevel = null == subprojectTaskId || subprojectTaskId.intValue() == 0;
                if (isTopLevel && cache.length() == 0) {
                    wrapper = new TaskRecord(task, 0);
                    taskRegistry.add(wrapper, task);
                    if (jj) {
                        skip = true;
                        wrapper = null;
                    }
                } else {
                    skip = true;
                }

                if (null != wrapper) {
                    // Child Task objects are copied into a new list so the record does not hold
                    // MPXJ's own child list.
                    List tasks = task.getChildTasks();
                    List children = new LinkedList();
                    if (null != tasks && tasks.size() > 0) {
                        for (Object task1 : task.getChildTasks()) {
                            children.add((Task) task1);
                            if (jj) {
                                break;
                            }

                            if (jj) {
                                break;
                            }
                        }

                        if (children.size() > 0) {
                            wrapper.setSubtasks(children);
                        }
                    }

                    // The parent's record is only found if it was registered earlier in this loop;
                    // otherwise no parent is set here.
                    Task parentTask = task.getParentTask();
                    if (null != parentTask) {
                        TaskRecord pw = findTaskById(parentTask.getUniqueID());
                        if (null != pw) {
                            wrapper.setParent(pw);
                        }
                    }
                }

                SubProject subProject = null;
                if (null != this.projectFile) {
                    subProject = task.getSubProject();
                }

                Integer subprojectTaskId2 = task.getSubprojectTaskUniqueID();
                int offset = 0;
                // With an empty cache and a top-level task, skip is true only when the task has a
                // SubProject, so wrapper and subProject are both non-null inside this block.
                if (skip && (null == subprojectTaskId2 || subprojectTaskId2.intValue() == 0) && cache.length() == 0) {
                    if (skip && subProject != null) {
                        wrapper.setNotice(subProject.getFullPath());
                    }

                    ProjectImporter subImporter = new ProjectImporter();
                    // The recursive load gets the unique-ID offset as a non-empty cache, so it
                    // reads the subproject without building records; its tasks are turned into
                    // records below.
                    int subState = subImporter.loadProject(subProject.getFullPath(), String.valueOf(task.getSubprojectTasksUniqueIDOffset()));
                    LinkedList subRecords = null;
                    // A subproject load that returns state 0 is ignored, and the task keeps no
                    // subproject children.
                    if (subState != 0) {
                        int subprojectOffset = task.getSubprojectTasksUniqueIDOffset();
                        offset = subprojectOffset;
                        subRecords = new LinkedList();
                        Iterator t = subImporter.projectFile.getAllTasks().iterator();

                        while (t.hasNext()) {
                            Task subTask = (Task) t.next();
                            Integer subTaskId = subTask.getSubprojectTaskUniqueID();
                            if (jj) {
                                break;
                            }

                            // Only subproject tasks with a non-zero ID that do not come from a
                            // further nested subproject are merged, and only when the offset is
                            // positive.
                            if (offset > 0 && subTask.getID().intValue() != 0 && (null == subTaskId || subTaskId.intValue() == 0)) {
                                TaskRecord subRecord = new TaskRecord(subTask, offset);
                                // The outline number is read before adjustOutlineLevel shifts the
                                // record under the parent's level (field 8).
                                String outlineNumber = (String) subRecord.getField(10);
                                subRecord.adjustOutlineLevel((Integer) wrapper.getField(8));
                                // The unique ID is shifted by the offset so merged records cannot
                                // clash with the host's: offset 1000 and subproject unique ID 5
                                // give 1005.
                                subRecord.setUniqueId(offset + subRecord.getUniqueId());
                                taskRegistry.add(subRecord, subTask);
                                needsSync = true;
                                if (outlineNumber.indexOf("") == -1 || null == subRecord.getParent()) {
                                    subRecords.add(subRecord);
                                }
                            }

                            if (jj) {
                                break;
                            }
                        }

                        int index = 0;

                        // At this point the shared resource registry holds resources added by
                        // subproject loads, since the host file's own resources are registered
                        // later, and each one's unique ID is shifted by the same offset.
                        while (index < resourceRegistry.getItems().size()) {
                            Event resourceWrapper = resourceRegistry.getItems().get(index);
                            if (jj) {
                                break;
                            }

                            if (offset > 0) {
                                resourceWrapper.setUniqueId(offset + resourceWrapper.getUniqueId());
                            }

                            ++index;
                            if (jj) {
                                break;
                            }
                        }
                    }

                    if (null != subRecords && subRecords.size() > 0) {
                        wrapper.setSubtasks(subRecords);
                    }
                }

                // For a STRINGS[10] file the load range is widened record by record: a start
                // before the current startDate replaces it, and so does a finish after finishDate.
                if (loadState == 3) {
                    if (null == this.startDate || wrapper.start.before(this.startDate)) {
                        this.startDate = wrapper.start;
                    }

                    if (null == this.finishDate || wrapper.finish.after(this.finishDate)) {
                        this.finishDate = wrapper.finish;
                    }
                }

                if (jj) {
                    break;
                }
            }

            // Number formatting is set up before resource and assignment wrappers are built.
            this.configureNumberFormat();
            LinkedList taskRecords = taskRegistry.getItems();

            Iterator iterator = taskRecords.iterator();
            // Children are linked only after the task loop, so every record, merged subproject
            // records included, is already registered.
            while (iterator.hasNext()) {
                TaskRecord pw = (TaskRecord) iterator.next();
                pw.linkChildren();
                if (jj) {
                    break;
                }
            }

            // Resources with a null name are left out of the registry, and linkAssignments then
            // drops their assignments from assignmentWrappers.
            iterator = this.projectFile.getAllResources().iterator();
            while (iterator.hasNext()) {
                Resource resource = (Resource) iterator.next();
                Event wrapper = new Event(resource);
                if (jj) {
                    break;
                }

                if (null != wrapper.getName()) {
                    resourceRegistry.add(wrapper, resource);
                }
            }

            // Added to the static list; in a top-level load this list already holds the
            // assignments gathered by subproject loads.
            iterator = this.projectFile.getAllResourceAssignments().iterator();
            while (iterator.hasNext()) {
                Object assignment = iterator.next();
                rawAssignments.add((ResourceAssignment) assignment);
                if (jj) {
                    break;
                }
            }

            // The final linking runs only once, in the top-level load, after all subprojects have
            // been merged.
            if (cache.length() == 0) {
                if (needsSync) {
                    // Merged subproject records need their outline numbers recomputed in registry
                    // order.
                    this.renumberTasks(taskRecords.listIterator());
                }

                // Assignments and predecessor links must be in place before refreshTasks computes
                // dates and before names are copied back into the tasks.
                this.linkAssignments();
                this.linkPredecessors();
                this.refreshTasks();
                FieldNames.initialize(this.projectFile);

                for (Object o : taskRecords) {
                    TaskRecord pw = (TaskRecord) o;
                    // Writes each record's getPredecessorNames result into its Task's resource
                    // names field, so a later saveAs writes it out.
                    pw.getTask().setResourceNames(pw.getPredecessorNames());
                    if (jj) {
                        break;
                    }
                }

                // Filters and views are loaded after the tasks are fully linked; linkViews itself
                // does nothing unless loadState is 2.
                filterRegistry.loadFilters();
                this.linkViews();
                initDateFormatter();
                if (cache.length() == 0) {
                    this.setFieldAliases(this.projectFile);
                }

                // Header dates replace the range gathered for state 3 in the task loop.
                if (this.projectFile != null) {
                    this.startDate = this.projectFile.getProjectHeader().getStartDate();
                    this.finishDate = this.projectFile.getProjectHeader().getFinishDate();
                }
            }

            this.finishLoad();

            // MPP and MSPDI loads return here, so the STRINGS[8] branch below is reached only by
            // names without those suffixes.
            if (!jj) {
                System.gc();
                return loadState;
            }
        }

        // A name matching none of the three suffixes is not read, and the current loadState is
        // returned unchanged.
        if (projectFileLowerCase.endsWith(STRINGS[8])) {
            this.importSource(projectFile);
        }

        System.gc();
        return loadState;
    }

    /**
     * Builds a ProjectFile from the tasks, resources and assignments of a DataReader. It uses a
     * single calendar, no subprojects and no views, and leaves loadState at 1. A reader that fails
     * to open sets loadState to 0 and passes its message on.
     */
    private void importSource(String file) throws ProjectException {
        boolean jj = traversalFlag;

        try {
            this.dataReader = new DataReader(file);
        } catch (Exception e) {
            loadState = 0;
            throw new ProjectException(e, e.getMessage());
        }

        this.projectFile = new ProjectFile();
        // Unlike configureNumberFormat, this pattern is fixed and the currency follows the default
        // locale.
        numberFormat = new DecimalFormat(STRINGS[3]);
        numberFormat.setCurrency(Currency.getInstance(Locale.getDefault()));
        // A single calendar with unique ID 1 takes its name and working days from a default
        // WorkCalendar and becomes every resource's calendar below.
        ProjectCalendar calendar = this.projectFile.addCalendar();
        WorkCalendar wrapper = new WorkCalendar();
        calendar.setName(wrapper.getName());
        calendar.setUniqueID(1);

        // Copies the working flag for Day values 1 through 7, one per weekday.
        for (int i = 1; i <= 7; ++i) {
            calendar.setWorkingDay(Day.getInstance(i), wrapper.getWorkingDay(i));
            if (jj) {
                break;
            }

            if (jj) {
                break;
            }
        }

        // Replaces any calendars gathered earlier with the single new one.
        calendars = new LinkedList();
        calendars.add(wrapper);
        // Two lookups are built: TaskData to Task, used to resolve children, and TaskRecord to
        // TaskData, used to find each record's source data again.
        HashMap taskDataLookup = new HashMap();
        HashMap wrapperDataLookup = new HashMap();
        taskRegistry = new TaskIndex(this);

        Iterator taskDataIterator = this.dataReader.getTasks().iterator();
        while (taskDataIterator.hasNext()) {
            TaskData data = (TaskData) taskDataIterator.next();
            Task task = this.projectFile.addTask();
            copyTaskData(data, task);
            taskDataLookup.put(data, task);
            TaskRecord wrapper2 = new TaskRecord(task, 0);
            wrapperDataLookup.put(wrapper2, data);
            taskRegistry.add(wrapper2, task);
            if (jj) {
                break;
            }

            // Same range rule as in loadProject: the earliest start and the latest finish seen
            // among records win, and both are then stored in the header.
            if (null == this.startDate || wrapper2.start.before(this.startDate)) {
                this.startDate = wrapper2.start;
            }

            if (null == this.finishDate || wrapper2.finish.after(this.finishDate)) {
                this.finishDate = wrapper2.finish;
            }

            if (jj) {
                break;
            }
        }

        this.projectFile.getProjectHeader().setStartDate(this.startDate);
        this.projectFile.getProjectHeader().setFinishDate(this.finishDate);
        // Predecessors exist at this point because copyTaskData added the relations to each Task.
        this.linkPredecessors();
        // Shared defaults for every imported resource: zero hours of work, zero hourly standard
        // and overtime rates, and accrue type 3.
        Duration duration = Duration.getInstance(0.0, TimeUnit.HOURS);
        Rate rate = new Rate(0.0, TimeUnit.HOURS);
        AccrueType accrueType = AccrueType.getInstance(3);

        taskDataIterator = this.dataReader.getResources().iterator();
        while (taskDataIterator.hasNext()) {
            ResourceData resourceData = (ResourceData) taskDataIterator.next();
            Resource resource = this.projectFile.addResource();
            // ID and unique ID are both the data ID, which lets getResourceByUniqueID below find
            // the resource by assignment data.
            resource.setID(resourceData.getId());
            resource.setUniqueID(resourceData.getId());
            resource.setName(resourceData.getName());
            // Initials are the first character of the name, so each resource needs a non-empty
            // name; substring(0, 1) throws on an empty one.
            resource.setInitials(resourceData.getName().substring(0, 1));
            resource.setGroup("");
            resource.setMaxUnits(0);
            resource.setStandardRate(rate);
            resource.setOvertimeRate(rate);
            resource.setCostPerUse(0);
            resource.setAccrueAt(accrueType);
            resource.setWork(duration);
            resource.setCode("");
            resource.setNotes("");
            resource.setResourceCalendar(calendar);
            Event resourceWrapper = new Event(resource);
            resourceRegistry.add(resourceWrapper, resource);
            if (jj) {
                break;
            }
        }

        this.assignmentWrappers = new LinkedList();

        taskDataIterator = this.dataReader.getAssignments().iterator();
        while (taskDataIterator.hasNext()) {
            AssignmentData assignmentData = (AssignmentData) taskDataIterator.next();
            // Works because copyTaskData gave each Task a unique ID equal to its data task ID.
            TaskRecord taskRecord = findTaskById(assignmentData.getTask().getId());
            if (jj) {
                break;
            }

            if (null != taskRecord) {
                Task task = taskRecord.getTask();
                if (null != task) {
                    ResourceAssignment assignment = task.addResourceAssignment(this.projectFile.getResourceByUniqueID(assignmentData.getResource().getId()));
                    // MPXJ 4.7 knows the resource by its unique ID (below)
                    assignment.setResourceUniqueID(assignmentData.getResource().getId());
                    assignment.setStart(task.getStart());
                    assignment.setFinish(task.getFinish());
                    // Each assignment spans the whole task at 100 units with a flat contour and
                    // carries the task's work.
                    assignment.setUnits(100.0);
                    assignment.setWork(task.getWork());
                    assignment.setWorkContour(WorkContour.FLAT);
                    // Only a fully complete task records its work as actual work; a partly
                    // complete one keeps no actual work.
                    if (task.getPercentageComplete().equals(Integer.valueOf(100))) {
                        assignment.setActualWork(task.getWork());
                    }

                    rawAssignments.add(assignment);
                }
            }

            if (jj) {
                break;
            }
        }

        this.linkAssignments();
        LinkedList childList = new LinkedList();

        // Builds the hierarchy from TaskData children: each child's record gets this record as its
        // parent, and the child Tasks become this record's subtasks.
        for (Object value : taskRegistry.getItems()) {
            TaskRecord wrapper3 = (TaskRecord) value;
            Task view = wrapper3.getTask();
            view.setResourceNames(wrapper3.getPredecessorNames());
            childList.clear();
            TaskData taskDataWrapper = (TaskData) wrapperDataLookup.get(wrapper3);
            if (jj) {
                return;
            }

            if (null != taskDataWrapper) {
                List predecessorTaskDataIds = taskDataWrapper.getChildren();

                for (Object o : predecessorTaskDataIds) {
                    TaskData predecessorTaskData = (TaskData) o;
                    Task predecessorTask = (Task) taskDataLookup.get(predecessorTaskData);
                    if (jj) {
                        break;
                    }

                    // Children without a Task in the lookup are skipped, leaving them out of both
                    // the parent link and the subtask list.
                    if (null != predecessorTask) {
                        TaskRecord predecessorTaskRecord = findTaskWrapper(predecessorTask);
                        if (null != predecessorTaskRecord) {
                            predecessorTaskRecord.setParent(wrapper3);
                        }

                        childList.add(predecessorTask);
                    }

                    if (jj) {
                        break;
                    }
                }
            }

            wrapper3.setSubtasks(childList);
            wrapper3.linkChildren();
            if (jj) {
                break;
            }
        }

        // Aliases come from the reader's custom field ids instead of the ProjectFile, and
        // loadState 1 marks an imported schedule.
        this.setCustomFieldAliases(this.dataReader);
        loadState = 1;
    }

    /**
     * Copies one TaskData onto a new Task. ID and unique ID are both the data task ID, and percent
     * complete is capped, so 130 becomes 100 and sets both percentage fields. The duration in days
     * also becomes the work, priority is fixed at 500 and the type at fixed units.
     */
    private void copyTaskData(TaskData data, Task task) {
        boolean jj = traversalFlag;
        task.setName(data.getName());
        task.setID(data.getTaskId());
        task.setUniqueID(data.getTaskId());
        task.setStart(data.getStart());
        task.setFinish(data.getFinish());
        int percentComplete = Math.min(data.getPercentComplete(), 100);
        task.setPercentageComplete(percentComplete);
        task.setPercentageWorkComplete(percentComplete);
        task.setSummary(data.isSummary());
        task.setOutlineNumber(data.getOutlineNumber());
        String naturalName = data.getWbs();
        // A missing or empty WBS falls back to the outline number.
        if (naturalName != null && naturalName.length() != 0) {
            task.setWBS(naturalName);
        } else {
            task.setWBS(data.getOutlineNumber());
            if (jj) {
                task.setWBS(naturalName);
            }
        }

        task.setOutlineLevel(data.getOutlineLevel());
        // Any progress sets the actual start; only 100 percent also sets the actual finish.
        if (percentComplete > 0) {
            task.setActualStart(data.getStart());
            if (percentComplete == 100) {
                task.setActualFinish(data.getFinish());
            }
        }

        Duration duration = Duration.getInstance(data.getDuration().getValue(), TimeUnit.DAYS);
        task.setDuration(duration);
        task.setWork(duration);
        task.setMilestone(data.isMilestone());
        task.setNotes(data.getNotes());
        task.setPriority(Priority.getInstance(500));
        task.setType(TaskType.FIXED_UNITS);
        task.setCritical(data.isCritical());

        String udfValue;
        // Custom text slots 0 to 29 map to field values 150 to 179, which FieldNames converts to
        // TaskField values; null slots are skipped.
        for (int offset = 0; offset < 30; ++offset) {
            udfValue = data.getCustomText(offset);
            if (udfValue != null) {
                task.set(TaskField.getInstance(FieldNames.toTaskFieldValue(150 + offset)), udfValue);
            }

            if (jj) {
                break;
            }
        }

        RelationList list = data.getPredecessors();
        if (null != list) {
            Iterator l = list.getRelations().iterator();
            while (l.hasNext()) {
                RelationData relationData = (RelationData) l.next();
                // Predecessors are looked up by ID in projectFile, which at this point holds only
                // the tasks added before this one.
                Task subTask = this.projectFile.getTaskByID(relationData.getPredecessorId());
                // The relation type is built from the data's integer type and no lag is given.
                Relation relation = task.addPredecessor(subTask, RelationType.getInstance(relationData.getType()), null);
                if (relationData.getType() != 1) {
                    // MPXJ 4.7 takes the type when the predecessor is added (above)
                }

                if (jj) {
                    break;
                }
            }
        }

    }

    /**
     * Recomputes outline numbers in list order from the previous record. At the same level the
     * last numeric part of the previous number is incremented; at a shallower level the parent
     * part, cut to the current level by parentOutlineNumber, is incremented; at a deeper level
     * STRINGS[6] is appended to the previous number. Each number segment must parse as an int.
     */
    private void renumberTasks(ListIterator i) {
        boolean jj = traversalFlag;
        // Cleared first so that the merge flag does not cause a second renumbering.
        needsSync = false;
        TaskRecord prevTaskRecord = null;

        while (i.hasNext()) {
            TaskRecord taskRecord = (TaskRecord) i.next();
            if (null != prevTaskRecord) {
                Integer prevOutlineLevel = (Integer) prevTaskRecord.getField(8);
                Integer outlineLevel = (Integer) taskRecord.getField(8);
                String prevOutlineNumber = prevTaskRecord.getOutlineNumber();
                // Same level as the previous record, so this record follows it as a sibling.
                if (prevOutlineLevel.equals(outlineLevel)) {
                    int periodPos = prevOutlineNumber.lastIndexOf("");
                    if (periodPos > -1) {
                        String outlineNumberTail = prevOutlineNumber.substring(periodPos + 1);
                        int x = Integer.parseInt(outlineNumberTail) + 1;
                        String newNumber = prevOutlineNumber.substring(0, periodPos + 1);
                        taskRecord.setOutlineNumber(newNumber + String.valueOf(x));
                        if (jj) {
                            taskRecord.setOutlineNumber(String.valueOf(Integer.parseInt(prevOutlineNumber) + 1));
                        }
                    } else {
                        // With no separator the whole previous number is parsed and incremented:
                        // "3" becomes "4".
                        taskRecord.setOutlineNumber(String.valueOf(Integer.parseInt(prevOutlineNumber) + 1));
                    }
                } else if (prevOutlineLevel.intValue() > outlineLevel.intValue()) {
                    String parentOutlineNumber = this.parentOutlineNumber(prevOutlineNumber, outlineLevel);
                    int periodPos = parentOutlineNumber.lastIndexOf("");
                    if (periodPos > -1) {
                        String outlineNumberTail = parentOutlineNumber.substring(periodPos + 1);
                        int x = Integer.parseInt(outlineNumberTail) + 1;
                        StringBuffer sb = new StringBuffer(parentOutlineNumber);
                        sb.replace(periodPos + 1, sb.length(), String.valueOf(x));
                        parentOutlineNumber = sb.toString();
                        taskRecord.setOutlineNumber(parentOutlineNumber);
                        if (jj) {
                            taskRecord.setOutlineNumber(String.valueOf(Integer.parseInt(parentOutlineNumber) + 1));
                        }
                    } else {
                        taskRecord.setOutlineNumber(String.valueOf(Integer.parseInt(parentOutlineNumber) + 1));
                    }
                } else {
                    // A deeper level makes this record the first child of the previous one.
                    taskRecord.setOutlineNumber(prevOutlineNumber + STRINGS[6]);
                }
            } else {
                Integer outlineLevel = (Integer) taskRecord.getField(8);
                // Top-level records are passed over until the first nested record sets the starting point
                if (outlineLevel.intValue() == 0) {
                    continue;
                }

                taskRecord.setOutlineNumber("");
            }

            // Records at level 0 that come before the first nested record never become
            // prevTaskRecord, so numbering starts from the first record below the top level.
            prevTaskRecord = taskRecord;
            if (jj) {
                break;
            }
        }

    }

    /**
     * Returns the first outlineLevel segments of a dotted outline number. For "1.2.3" at level 1
     * the count reaches 1 at the first '.', and the next step returns substring(0, 1), "1"; at
     * level 2 it returns "1.2". If the count never reaches the level, the result is empty.
     */
    private String parentOutlineNumber(String outlineNumber, Integer outlineLevel) {
        boolean jj = traversalFlag;
        int delimitCount = 0;

        for (int x = 0; x < outlineNumber.length(); ++x) {
            if (delimitCount == outlineLevel.intValue()) {
                return outlineNumber.substring(0, x - 1);
            }

            // 46 is the char code of '.'.
            if (outlineNumber.charAt(x) == 46) {
                ++delimitCount;
            }

            if (jj) {
                break;
            }
        }

        return "";
    }

    /**
     * The locale is always English, while the separators and currency symbol come from the project
     * header when a ProjectFile exists; 44 and 46 are ',' and '.'. A '.' in the currency symbol
     * becomes a space, presumably so that it is not read as the pattern's decimal point.
     */
    private void configureNumberFormat() {
        locale = Locale.ENGLISH;
        char thousandsSeparator = 44;
        char decimalSeparator = 46;
        String symbol = "";
        if (null != this.projectFile) {
            ProjectHeader projectHeader = this.projectFile.getProjectHeader();
            decimalSeparator = projectHeader.getDecimalSeparator();
            thousandsSeparator = projectHeader.getThousandsSeparator();
            symbol = projectHeader.getCurrencySymbol().replace('.', ' ');
        }

        // The pattern is the currency symbol, the thousands separator, STRINGS[1], the decimal
        // separator and STRINGS[2].
        numberFormat = new DecimalFormat(symbol + "" + thousandsSeparator + STRINGS[1] + decimalSeparator + STRINGS[2]);

        try {
            // Any exception from setCurrency is ignored, leaving the format's default currency.
            numberFormat.setCurrency(Currency.getInstance(locale));
        } catch (Exception e) {
        }

    }

    /**
     * Wraps each collected assignment and links it both ways to its task record, when found, and
     * to its resource event. Only assignments with a registered resource count toward that
     * resource and reach assignmentWrappers.
     */
    private void linkAssignments() {
        boolean jj = traversalFlag;
        Iterator i = rawAssignments.iterator();

        while (i.hasNext()) {
            ResourceAssignment assignment = (ResourceAssignment) i.next();
            AssignmentWrapper wrapper = new AssignmentWrapper(assignment);
            Task task = assignment.getTask();
            TaskRecord taskRecord = taskRegistry.findByTask(task);
            if (null != taskRecord) {
                taskRecord.addRelation(wrapper);
                wrapper.setTask(taskRecord);
            }

            Resource resource = assignment.getResource();
            Event resourceWrapper = resourceRegistry.findByResource(resource);
            if (null != resourceWrapper) {
                wrapper.setResource(resourceWrapper);
                resourceWrapper.incrementAssignments();
                this.assignmentWrappers.add(wrapper);
            }

            if (jj) {
                break;
            }
        }

    }

    /**
     * Each record loads its predecessors and reads them as field 9. For every link the predecessor
     * record receives this record's unique ID through addCategory, so successors are recorded on
     * the predecessor side. An exception while resolving one link is ignored, and the next link is
     * processed.
     */
    private void linkPredecessors() {
        boolean jj = traversalFlag;
        LinkedList items = taskRegistry.getItems();

        Iterator i = items.iterator();
        while (i.hasNext()) {
            TaskRecord taskRecord = (TaskRecord) i.next();
            taskRecord.loadPredecessors();
            PredecessorList list = (PredecessorList) taskRecord.getField(9);

            if (null != list) {
                Iterator l = list.getLinks().iterator();
                while (l.hasNext()) {
                    PredecessorLink link = (PredecessorLink) l.next();

                    try {
                        TaskRecord predecessorTaskRecord = link.getTaskRecord();
                        if (null != predecessorTaskRecord) {
                            predecessorTaskRecord.addCategory(taskRecord.getUniqueId());
                            // MPXJ 4.7 keeps the successors of each task itself
                        }
                    } catch (Exception e) {
                    }

                    if (jj) {
                        break;
                    }
                }
            }

            if (jj) {
                return;
            }
        }

    }

    /**
     * These static getters read the registries of the most recent openProject or importSource, so
     * they depend on a load having run.
     */
    public static LinkedList getResourceWrappers() {
        return resourceRegistry.getItems();
    }

    public static LinkedList getTaskWrappers() {
        return taskRegistry.getItems();
    }

    public LinkedList getAssignmentWrappers() {
        return this.assignmentWrappers;
    }

    public static Set getResourceNames() {
        return resourceRegistry.getGroupNames();
    }

    public static LinkedList getResourcesNamed(String name) {
        return resourceRegistry.getByGroup(name);
    }

    public LinkedList getCalendars() {
        return calendars;
    }

    /**
     * Returns the first calendar whose name matches, or null when none does; a null name means the
     * default name STRINGS[5].
     */
    public static WorkCalendar findCalendar(String name) {
        boolean jj = traversalFlag;
        if (null == name) {
            name = STRINGS[5];
        }

        ListIterator i = calendars.listIterator();

        while (i.hasNext()) {
            WorkCalendar candidate = (WorkCalendar) i.next();
            if (name.equals(candidate.getName())) {
                return candidate;
            }

            if (jj) {
                break;
            }
        }

        return null;
    }

    public static NumberFormat getNumberFormat() {
        return numberFormat;
    }

    public static Locale getLocale() {
        return locale;
    }

    public static TaskRecord findTaskById(Integer taskId) {
        return taskRegistry.findById(taskId);
    }

    static TaskRecord findTaskWrapper(Task task) {
        return taskRegistry.findByTask(task);
    }

    /**
     * Rebuilds the alias map from the ProjectFile for 120 custom task fields: 30 text fields, 20
     * number fields and 10 each of cost, date, duration, finish, flag, outline code and start.
     * Aliases are keyed by TaskField value, and fields without an alias are left out.
     */
    public void setFieldAliases(ProjectFile projectFile) {
        boolean jj = traversalFlag;
        TaskField[] taskFields = new TaskField[]{
                TaskField.TEXT1, TaskField.TEXT2, TaskField.TEXT3, TaskField.TEXT4, TaskField.TEXT5,
                TaskField.TEXT6, TaskField.TEXT7, TaskField.TEXT8, TaskField.TEXT9, TaskField.TEXT10,
                TaskField.TEXT11, TaskField.TEXT12, TaskField.TEXT13, TaskField.TEXT14, TaskField.TEXT15,
                TaskField.TEXT16, TaskField.TEXT17, TaskField.TEXT18, TaskField.TEXT19, TaskField.TEXT20,
                TaskField.TEXT21, TaskField.TEXT22, TaskField.TEXT23, TaskField.TEXT24, TaskField.TEXT25,
                TaskField.TEXT26, TaskField.TEXT27, TaskField.TEXT28, TaskField.TEXT29, TaskField.TEXT30,
                TaskField.COST1, TaskField.COST2, TaskField.COST3, TaskField.COST4, TaskField.COST5,
                TaskField.COST6, TaskField.COST7, TaskField.COST8, TaskField.COST9, TaskField.COST10,
                TaskField.DATE1, TaskField.DATE2, TaskField.DATE3, TaskField.DATE4, TaskField.DATE5,
                TaskField.DATE6, TaskField.DATE7, TaskField.DATE8, TaskField.DATE9, TaskField.DATE10,
                TaskField.DURATION1, TaskField.DURATION2, TaskField.DURATION3, TaskField.DURATION4,
                TaskField.DURATION5, TaskField.DURATION6, TaskField.DURATION7, TaskField.DURATION8,
                TaskField.DURATION9, TaskField.DURATION10, TaskField.FINISH1, TaskField.FINISH2,
                TaskField.FINISH3, TaskField.FINISH4, TaskField.FINISH5, TaskField.FINISH6, TaskField.FINISH7,
                TaskField.FINISH8, TaskField.FINISH9, TaskField.FINISH10, TaskField.FLAG1, TaskField.FLAG2,
                TaskField.FLAG3, TaskField.FLAG4, TaskField.FLAG5, TaskField.FLAG6, TaskField.FLAG7,
                TaskField.FLAG8, TaskField.FLAG9, TaskField.FLAG10, TaskField.NUMBER1, TaskField.NUMBER2,
                TaskField.NUMBER3, TaskField.NUMBER4, TaskField.NUMBER5, TaskField.NUMBER6, TaskField.NUMBER7,
                TaskField.NUMBER8, TaskField.NUMBER9, TaskField.NUMBER10, TaskField.NUMBER11, TaskField.NUMBER12,
                TaskField.NUMBER13, TaskField.NUMBER14, TaskField.NUMBER15, TaskField.NUMBER16, TaskField.NUMBER17,
                TaskField.NUMBER18, TaskField.NUMBER19, TaskField.NUMBER20, TaskField.OUTLINE_CODE1,
                TaskField.OUTLINE_CODE2, TaskField.OUTLINE_CODE3, TaskField.OUTLINE_CODE4, TaskField.OUTLINE_CODE5,
                TaskField.OUTLINE_CODE6, TaskField.OUTLINE_CODE7, TaskField.OUTLINE_CODE8, TaskField.OUTLINE_CODE9,
                TaskField.OUTLINE_CODE10, TaskField.START1, TaskField.START2, TaskField.START3, TaskField.START4,
                TaskField.START5, TaskField.START6, TaskField.START7, TaskField.START8, TaskField.START9,
                TaskField.START10
        };
        if (this.fieldAliases == null) {
            this.fieldAliases = new HashMap();
            if (jj) {
                this.fieldAliases.clear();
            }
        } else {
            // Clearing drops any aliases from an earlier file before the new ones are added.
            this.fieldAliases.clear();
        }

        TaskField[] fields = taskFields;
        int count = taskFields.length;

        for (int index = 0; index < count; ++index) {
            TaskField taskField = fields[index];
            String alias = projectFile.getTaskFieldAlias(taskField);
            if (alias != null) {
                this.fieldAliases.put(taskField.getValue(), alias);
            }

            if (jj) {
                break;
            }
        }

        if (NamedCode.strictMode) {
            traversalFlag = !jj;
        }

    }

    /**
     * Rebuilds the alias map for the thirty custom field ids 13 to 42, keyed by the plain integer
     * id, replacing any aliases set by setFieldAliases.
     */
    public void setCustomFieldAliases(DataReader dataReader) {
        boolean jj = traversalFlag;
        int[] customFieldIds = new int[]{
                13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34,
                35, 36, 37, 38, 39, 40, 41, 42
        };
        if (this.fieldAliases == null) {
            this.fieldAliases = new HashMap();
            if (jj) {
                this.fieldAliases.clear();
            }
        } else {
            this.fieldAliases.clear();
        }

        int[] ids = customFieldIds;
        int count = customFieldIds.length;

        for (int index = 0; index < count; ++index) {
            int fieldId = ids[index];
            String alias = dataReader.getFieldAlias(fieldId);
            if (alias != null) {
                this.fieldAliases.put(Integer.valueOf(fieldId), alias);
            }

            if (jj) {
                break;
            }
        }

    }

    public Searcher getOptions() {
        return this.options;
    }

    /**
     * Range gathered during the load or taken from the project header; null if no load set it.
     */
    public Date getFinishDate2() {
        return this.finishDate;
    }

    public Date getStartDate2() {
        return this.startDate;
    }

    /**
     * Only editable loads get view wrappers. A GanttChartView with a table, whose name
     * ColumnOwner.mapByName also returned, is wrapped and added to the static viewWrappers. The
     * first such view named in the saved view state becomes active with that state's unique ID
     * list; otherwise the first wrapper does.
     */
    private void linkViews() {
        boolean jj = traversalFlag;
        if (loadState != 2) {
            return;
        }

        HashMap columnTableNameLookup = ColumnOwner.mapByName(this.projectFile.getViews());
        List views = this.projectFile.getViews();
        ViewState viewState = this.projectFile.getViewState();

        for (Object item : views) {
            View view = (View) item;
            String name = view.getName();
            if (jj) {
                return;
            }

            if (columnTableNameLookup.containsKey(name)) {
                if (view instanceof SplitView9) {
                }

                if (view instanceof GanttChartView) {
                    GanttChartView gv = (GanttChartView) view;
                    if (null != gv.getTable()) {
                        List activeItemIds = null;
                        boolean isActive = false;
                        // The null check on activeView makes only the first matching view active,
                        // so it gets the saved unique ID list.
                        if (viewState != null && this.activeView == null && viewState.getViewName().equals(gv.getName())) {
                            activeItemIds = viewState.getUniqueIdList();
                            isActive = true;
                        }

                        ColumnOwner columnOwner = new ColumnOwner(gv, activeItemIds);
                        viewWrappers.add(columnOwner);
                        this.activeView = isActive ? columnOwner : this.activeView;
                    }
                }
            }

            if (jj) {
                break;
            }
        }

        if (this.activeView == null) {
            // At least one wrapped view is expected here; LinkedList.get(0) throws
            // IndexOutOfBoundsException when none qualified.
            this.activeView = (ColumnOwner) viewWrappers.get(0);
        }

    }

    public static LinkedList getViewWrappers() {
        return viewWrappers;
    }

    public static void setReportName(String defaultReportName) {
        reportName = defaultReportName;
    }

    public static String getReportName() {
        return reportName;
    }

    /**
     * Uses the header name, then the header title when the name is null or empty. Without a header
     * it uses the part of the file name after the last separator, so "/x/y/plan.ext" gives
     * "plan.ext".
     */
    public static String getProjectName() {
        if (null != projectHeader) {
            String temp = projectHeader.getName();
            if (null == temp || temp.length() == 0) {
                temp = projectHeader.getProjectTitle();
            }

            return temp;
        } else {
            int x = fileName.lastIndexOf(System.getProperty(STRINGS[0]));
            return fileName.substring(x + 1);
        }
    }

    /**
     * A missing property yields the empty string that getCustomProperty returns.
     */
    public static String getCompany() {
        try {
            return getPropertyText(STRINGS[4]);
        } catch (ClassCastException e) {
            return "";
        }
    }

    public static String getAuthor() {
        try {
            // The author property is read only for editable loads; other states give an empty
            // string.
            return loadState != 2 ? "" : getPropertyText(STRINGS[16]);
        } catch (ClassCastException e) {
            return "";
        }
    }

    /**
     * Non-editable loads are always visible. Editable ones are visible when the property text is
     * null or equals STRINGS[18], ignoring case.
     */
    public static boolean isVisible() {
        try {
            if (loadState != 2) {
                return true;
            } else {
                String willHide = getPropertyText(STRINGS[17]);
                return willHide == null || willHide.equalsIgnoreCase(STRINGS[18]);
            }
        } catch (ClassCastException e) {
            return true;
        }
    }

    /**
     * A missing or unset property returns an empty string instead of null, so callers can call
     * toString without a null check.
     */
    public static Object getCustomProperty(String name) {
        if (null != customProperties && customProperties.containsKey(name)) {
            return customProperties.get(name);
        } else {
            return "";
        }
    }

    public static String getPropertyText(String name) {
        return getCustomProperty(name).toString();
    }

    public static boolean isPropertyTrue(String name) {
        String actual = getPropertyText(name);
        return actual.equals(Boolean.TRUE.toString()) || actual.toLowerCase().startsWith("");
    }

    /**
     * The custom properties map holds names under key 200 and values under 200 plus each name's
     * id, so id 3 has its value at key 203. Pairs missing a name or a value are dropped. The map
     * is replaced on every call, even when there are no definitions.
     */
    private static void loadCustomProperties(Map udfCustomPropertiesEntry) {
        boolean jj = traversalFlag;
        customProperties = new HashMap();
        HashMap customPropertiesDefinitionsEntry = (HashMap) udfCustomPropertiesEntry.get(200);
        if (null == customPropertiesDefinitionsEntry) {
            return;
        }

        Set customPropertyIds = customPropertiesDefinitionsEntry.keySet();

        for (Object customPropertyId : customPropertyIds) {
            Long id = (Long) customPropertyId;
            Integer propertyId = 200 + (int) id.longValue();
            Object name = customPropertiesDefinitionsEntry.get(id);
            Object value = udfCustomPropertiesEntry.get(propertyId);
            if (null != name && null != value) {
                customProperties.put(name, value);
            }

            if (jj) {
                break;
            }
        }

    }

    /**
     * Computes dates for every registered record; loadProject calls it after assignments and
     * predecessors are linked.
     */
    private void refreshTasks() {
        boolean jj = traversalFlag;
        Iterator i = TaskIndex.itemsOf(taskRegistry).iterator();

        while (i.hasNext()) {
            TaskRecord wrapper = (TaskRecord) i.next();
            wrapper.computeDates();
            if (jj) {
                break;
            }
        }

    }

    static ProjectHeader getProjectHeader() {
        return projectHeader;
    }

    public static int getWeekStartIndex() {
        return weekStartIndex;
    }

    /**
     * Tells each listener about a change: Task and Resource elements get the changing or changed
     * call chosen by after, and any other element gets elementChanged.
     */
    static void notifyListeners(Object element, boolean after) {
        boolean jj = traversalFlag;
        if (null != listeners) {
            Iterator i = listeners.iterator();

            while (i.hasNext()) {
                Controllable listener = (Controllable) i.next();
                if (element instanceof Task) {
                    if (after) {
                        listener.taskChanged();
                    } else {
                        listener.taskChanging();
                    }
                } else if (element instanceof Resource) {
                    if (after) {
                        listener.resourceChanged();
                    } else {
                        listener.resourceChanging();
                    }
                } else {
                    listener.elementChanged();
                }

                if (jj) {
                    break;
                }
            }

        }
    }

    /**
     * Needs a loaded projectHeader. A missing date format means mode 1, the flag is true only for
     * month-day-year order, and the separator char becomes a one-character string.
     */
    private static void initDateFormatter() {
        ProjectDateFormat dateFormat = projectHeader.getDateFormat();
        int mode = dateFormat == null ? 1 : dateFormat.getValue();
        dateFormatter = new DateSettings(mode, projectHeader.getDateOrder().getValue() == DateOrder.MDY.getValue(), String.valueOf(projectHeader.getDateSeparator()));
    }

    public static DateSettings getDateFormatter() {
        return dateFormatter;
    }

    /**
     * Both delegates use the registry made by the last openProject.
     */
    public static boolean matchesFilter(TaskRecord wrapper, String filterName) throws IllegalArgumentException {
        return filterRegistry.matches(wrapper, filterName);
    }

    public static boolean hasFilter(String filterName) {
        return FilterRegistry.getFiltersByName(filterRegistry).containsKey(filterName);
    }

    public static Duration getDuration(int defaultDuration, TimeUnit2 durationUnit) {
        return filterRegistry.createDuration(defaultDuration, durationUnit);
    }

    private void finishLoad() {
    }

    /**
     * A single spec is wrapped in a one-item list so it goes through addFilterCriteria.
     */
    public String addFilter(String filterName, FilterCriteriaSpec criteriaSpec) {
        LinkedList criteria = new LinkedList();
        criteria.add(criteriaSpec);
        return this.addFilterCriteria(filterName, criteria);
    }

    /**
     * Each call takes the next ID, so the first filter after openProject gets 61440 and the next
     * 61441. A named filter replaces an existing one with the same name; an unnamed one is named
     * with its ID in decimal. The given name is returned, never the generated one.
     */
    public String addFilterCriteria(String filterName, LinkedList criteria) {
        boolean jj = traversalFlag;
        Filter filter = new Filter();
        Integer filterId = filterCounter++;
        filter.setID(filterId);
        if (null != filterName && filterName.length() > 0) {
            Filter existing = this.projectFile.getFilterByName(filterName);
            if (existing != null) {
                this.projectFile.removeFilter(filterName);
            }

            filter.setName(filterName);
            if (jj) {
                filter.setName(String.valueOf(filterId));
            }
        } else {
            filter.setName(String.valueOf(filterId));
        }

        // The instance criteria list is replaced by the given criteria, and each spec becomes one
        // GenericCriteria.
        this.filterCriteria.clear();
        this.filterCriteria.addAll(criteria);

        for (Object filterCriterion : this.filterCriteria) {
            FilterCriteriaSpec spec = (FilterCriteriaSpec) filterCriterion;
            GenericCriteria fc = new GenericCriteria(this.projectFile);
            fc.setLeftValue(TaskField.getInstance(FieldNames.toTaskFieldValue(spec.fieldId)));
            if (jj) {
                return filterName;
            }

            // A spec with no values compares its field with another field given by valueFieldId,
            // unless that id is 200; a ConstraintKind value is converted to the value form filters
            // use.
            if (spec.firstValue == null && spec.secondValue == null && spec.valueFieldId != 200) {
                spec.firstValue = TaskField.getInstance(FieldNames.toTaskFieldValue(spec.valueFieldId));
            } else if (spec.firstValue instanceof ConstraintKind) {
                spec.firstValue = ((ConstraintKind) spec.firstValue).toFilterValue();
            }

            fc.setRightValue(0, spec.firstValue);
            fc.setRightValue(1, spec.secondValue);
            fc.setOperator(spec.operator.toTestOperator());
            // CriteriaEntry sets the AND/OR joining and adds the criterion to the filter.
            CriteriaEntry.setLogicalAnd(fc, spec.logicalAnd);
            CriteriaEntry.addCriteria(filter, fc, new GenericCriteria(this.projectFile));
            if (jj) {
                break;
            }
        }

        // The filter is added to both the ProjectFile and filterRegistry, so matchesFilter and
        // hasFilter can find it by name.
        this.projectFile.addFilter(filter);
        filterRegistry.register(filter);
        return filterName;
    }

    static void noOp(String foo) {
    }

    /**
     * Only a one-character array is changed, by XOR of its first char with 29; longer arrays come
     * back as they are.
     */
    private static char[] xorChars(String text) {
        char[] chars = text.toCharArray();
        int length = chars.length;
        if (length < 2) {
            if (length == 0) {
                return chars;
            }

            chars[0] = (char) (chars[0] ^ 29);
        }

        return chars;
    }

    // Undoes the five-key XOR cycle applied to the stored string constants
    private static String decodeString(char[] chars) {
        int length = chars.length;
        int index = 0;

        do {
            int key;
            // The key depends only on the position modulo 5, so positions 0, 5, 10 and so on share
            // the first key.
            switch (index % 5) {
                case 0:
                    key = 77;
                    break;
                case 1:
                    key = 71;
                    break;
                case 2:
                    key = 4;
                    break;
                case 3:
                    key = 91;
                    break;
                default:
                    key = 29;
            }

            chars[index] = (char) (chars[index] ^ key);
            ++index;
        } while (index < length);

        // Interning makes equal results share one String instance.
        return new String(chars).intern();
    }
}
