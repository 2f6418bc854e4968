/*
 * Loads a project schedule from a file and exposes its tasks, resources, assignments, calendars,
 * views and filters as wrapper objects. openFile resets the per-file state and then dispatches on
 * the file suffix: MPXJ-readable files go through readProjectFile, and the spreadsheet-style
 * format goes through readSxlsFile, which builds an MPXJ ProjectFile in memory. Both paths
 * register wrappers in TaskRegistry and ResourceRegistry, then link assignments and predecessors.
 * Subproject tasks are read through a second converter and merged with shifted unique IDs.
 * writeFile saves the result as MSPDI XML. Most loops read TaskWrapper.dbFlag and stop after one
 * pass when it is non-zero.
 */
package com.brabeza;

import java.io.File;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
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
import net.sf.mpxj.FilterCriteria;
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

/**
 * Holds the state of one loaded file. The registries, filter manager and assignment lists are
 * created in openFile, so openFile must run before any getter that reads them.
 */
public class ProjectConverter {
    /**
     * Static and shared by every instance; openFile resets it to 61440 and nextFilterId advances
     * it, so filter IDs continue across converters until the next openFile.
     */
    private static int filterIdCounter;
    /**
     * Starts as NONE and is set to MPP, SPP, MSPDI or SXLS once a read succeeds; the subproject
     * merge checks it to see whether a subproject file loaded.
     */
    private FileType fileType = FileType.NONE;
    private ProjectFile projectFile = null;
    private TaskRegistry taskRegistry = null;
    private ResourceRegistry resourceRegistry = null;
    private FilterManager filterManager = null;
    private LinkedList assignments = null;
    private LinkedList resourceAssignments = null;
    /**
     * Created only when null and not cleared by openFile, so base calendars from every file this
     * instance reads accumulate in one list.
     */
    private LinkedList calendars = null;
    private HashMap fieldAliases = null;
    private NumberFormat numberFormat = null;
    private Locale locale = null;
    private PropertyMap propertyMap = null;
    /**
     * Static so a converter created for a subproject sees the master file's directory when it
     * looks for a subproject file that is not at its stored path.
     */
    private static String baseDirectory;
    private Date startDate = null;
    private Date finishDate = null;
    private LinkedList viewWrappers = null;
    /**
     * Set when subproject tasks are merged into the registry; readProjectFile then renumbers the
     * outline, and renumberOutline clears it again.
     */
    private boolean hasSubprojectTasks = false;
    private static String pathSeparator;
    private ProjectHeader projectHeader = null;
    /**
     * Zero-based index of the first day of the week, filled from the project header for the master
     * MPP file; it stays 1 when the header gives no week start day.
     */
    private int weekStartDay = 1;
    /**
     * Holds defaults until initDateFormat replaces it with the project header's date format, date
     * order and separator.
     */
    private DateFormatSettings dateFormatSettings = new DateFormatSettings();
    /**
     * Custom document properties keyed by property name, read from the master file's document
     * summary information; getProperty answers from this map.
     */
    private HashMap documentProperties = null;
    private Vector vector = new Vector<>();
    private String filePath = null;
    /**
     * Shared criteria list that createFilter clears and refills on every call; openFile seeds it
     * with FilterCriterion.DEFAULT.
     */
    private LinkedList filterCriteria = null;
    /**
     * Field IDs collected by applyStoredFilter when the stored sort property matches; getWarnings
     * returns this same list.
     */
    private ArrayList customFieldIds = new ArrayList<>();
    private boolean skipFlag = false;
    private boolean sppLoaded = false;
    public static int debugFlag;
    /**
     * Texts looked up by index: file suffixes, the separator property name, custom property names
     * and exception messages. Each entry is built once, when the class is initialised.
     */
    private static String[] strings = {decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars(""))};

    static {
        // Starting value for generated filter IDs, restored on every openFile call.
        filterIdCounter = 61440;
        baseDirectory = null;
        pathSeparator = decodeString(decodeChars(""));
    }

    /**
     * Creates only the property map and the view wrapper list; every other collection is set up by
     * openFile or by the readers.
     */
    public ProjectConverter() {
        propertyMap = new PropertyMap();
        viewWrappers = new LinkedList<>();
    }

    /**
     * Saves the current projectFile as MSPDI XML. Any Throwable from the writer is replaced by an
     * ImportException carrying a fixed message, so the original cause is not passed on.
     */
    public void writeFile(String path) throws ImportException {
        if (!isWritable()) {
            throw new ImportException(new Exception(strings[18]));
        }
        try {
            new MSPDIWriter().write(projectFile, path);
        } catch (Throwable th) {
            throw new ImportException(new Exception(strings[17]));
        }
    }

    /**
     * Always true in this class, so the check in writeFile never throws.
     */
    public boolean isWritable() {
        return true;
    }

    /**
     * Resets all per-file state and then reads the master file with an empty subproject offset. An
     * empty offset is how readProjectFile knows it is handling the master file and not a
     * subproject.
     */
    public ProjectConverter openFile(String path, boolean allowSpp) throws ImportException {
        taskRegistry = new TaskRegistry(this);
        resourceRegistry = new ResourceRegistry(this);
        filterManager = new FilterManager(this);
        resourceAssignments = new LinkedList<>();
        hasSubprojectTasks = false;
        // baseDirectory keeps everything up to and including the last separator named by a system
        // property. If no separator is found, lastIndexOf gives -1 and the prefix is empty.
        baseDirectory = path.substring(0, path.lastIndexOf(System.getProperty(strings[9])) + 1);
        if (null != documentProperties) {
            documentProperties.clear();
        }
        // Filter IDs restart for each opened file; nextFilterId still skips any ID already used as
        // a filter name in the new file.
        filterIdCounter = 61440;
        filterCriteria = new LinkedList<>();
        filterCriteria.add(FilterCriterion.DEFAULT);
        customFieldIds.clear();
        skipFlag = false;
        sppLoaded = false;
        return openFileWithParent(path, "", allowSpp);
    }

    /**
     * Picks a reader from the lowercased path suffix. Three suffixes go to readProjectFile and one
     * goes to readSxlsFile. A path with any other suffix reaches the final throw. Subprojects
     * enter here directly with a non-empty offset, which skips the resets in openFile.
     */
    private ProjectConverter openFileWithParent(String path, String subprojectOffset, boolean allowSpp)
            throws ImportException {
        int dbFlag = TaskWrapper.dbFlag;
        String lowerCase = path.toLowerCase();
        filePath = path;
        if (lowerCase.endsWith(strings[11]) || lowerCase.endsWith(strings[6]) || lowerCase.endsWith(strings[5])) {
            readProjectFile(path, subprojectOffset, allowSpp);
            // With dbFlag at zero the successful read returns this converter; otherwise control
            // falls through to the following checks and finally to the exception.
            if (dbFlag == 0) {
                System.gc();
                return this;
            }
        }
        if (lowerCase.endsWith(strings[20])) {
            readSxlsFile(path);
            if (dbFlag == 0) {
                System.gc();
                return this;
            }
        }
        // Reached for an unknown suffix, or when dbFlag is non-zero after a read.
        throw new ImportException(new Exception(), strings[7]);
    }

    /**
     * Reads an MPP or MSPDI file through MPXJ and turns its calendars, tasks, resources and
     * assignments into wrappers. For the master file (empty offset), it then merges subprojects
     * and runs the linking, filter, view and format setup steps in a fixed order. Any failure
     * during the MPXJ read becomes an ImportException. For a subproject, that exception's message
     * ends with the path.
     */
    private void readProjectFile(String path, String subprojectOffset, boolean allowSpp) throws ImportException {
        int dbFlag = TaskWrapper.dbFlag;
        if (!new File(path).exists()) {
            // Only a subproject may be missing at its stored path; a missing master file is an
            // error.
            if (subprojectOffset.length() == 0 || dbFlag != 0) {
                throw new ImportException(new Exception(strings[7]));
            }
            // a missing subproject is looked up next to the master file
            int index = path.lastIndexOf(System.getProperty(strings[9])) + 1;
            path = baseDirectory + path.substring(index);
        }
        try {
            AbstractProjectReader reader;
            // One suffix selects the MSPDI XML reader. Every other accepted suffix uses MPPReader
            // with note formatting preserved.
            if (path.toLowerCase().endsWith(strings[6]) && dbFlag == 0) {
                reader = new MSPDIReader();
            } else {
                MPPReader mppReader = new MPPReader();
                mppReader.setPreserveNoteFormatting(true);
                reader = mppReader;
            }
            projectFile = reader.read(new File(path));
            List allTasks = projectFile.getAllTasks();
            if (null != allTasks || allTasks.size() == 0) {
                // A file whose only task is null or has unique ID 0 holds no real tasks and is
                // rejected as empty.
                if (allTasks.size() == 1) {
                    Task task = (Task) allTasks.get(0);
                    if (null == task || task.getUniqueID().equals(0)) {
                        throw new ImportException(new Exception(strings[4]));
                    }
                    if (dbFlag != 0) {
                        throw new ImportException(new Exception(strings[4]));
                    }
                }
                projectHeader = projectFile.getProjectHeader();
                String lowerCase = path.toLowerCase();
                if (lowerCase.endsWith(strings[11]) || lowerCase.endsWith(strings[5])) {
                    fileType = FileType.MPP;
                    // Resource names are written onto the MPXJ tasks before any wrapper is built,
                    // so wrappers created later see them.
                    buildResourceNames();
                    if (null != projectHeader) {
                        Map documentSummaryInformation = projectHeader.getDocumentSummaryInformation();
                        // Custom properties and the week start day come only from the master file,
                        // so a subproject cannot replace them.
                        if (subprojectOffset.length() == 0) {
                            documentProperties = readCustomProperties(documentSummaryInformation);
                            Day weekStart = projectHeader.getWeekStartDay();
                            if (null != weekStart) {
                                // Day values are one-based, so subtracting one gives a zero-based
                                // index; a Day value of 2 becomes 1.
                                weekStartDay = weekStart.getValue() - 1;
                            }
                        }
                        // A non-empty value for this custom property marks the file as SPP. The
                        // caller must allow SPP files, or the read fails. The stored filter is
                        // applied before any wrappers exist, so tasks it removes never get
                        // wrappers.
                        if (getPropertyText(strings[10]).length() > 0) {
                            if (!allowSpp) {
                                throw new ImportException(new Exception(strings[8]));
                            }
                            applyStoredFilter();
                            fileType = FileType.SPP;
                            sppLoaded = true;
                        }
                    }
                } else if (lowerCase.endsWith(strings[6])) {
                    fileType = FileType.MSPDI;
                }
            } else {
                throw new ImportException(new Exception(strings[4]));
            }
        } catch (Exception e) {
            // Subproject failures carry the path in the message so the caller can tell which
            // subproject failed. A master failure resets fileType to NONE.
            if (subprojectOffset.length() > 0) {
                throw new ImportException(e, strings[12] + path);
            }
            fileType = FileType.NONE;
            throw new ImportException(e);
        }
        assignments = new LinkedList<>();
        if (null == calendars) {
            calendars = new LinkedList<>();
        }
        // Wraps each base calendar in a CalendarWrapper bound to this converter and appends it to
        // the shared calendar list.
        ListIterator calendarIterator = projectFile.getBaseCalendars().listIterator();
        while (calendarIterator.hasNext()) {
            ProjectCalendar projectCalendar = (ProjectCalendar) calendarIterator.next();
            CalendarWrapper calendarWrapper = new CalendarWrapper(projectCalendar, this);
            calendars.add(calendarWrapper);
            if (dbFlag != 0) {
                break;
            }
        }
        ListIterator taskIterator = projectFile.getAllTasks().listIterator();
        while (taskIterator.hasNext()) {
            Task task = (Task) taskIterator.next();
            boolean isSubproject = task.getSubProject() != null;
            Integer subprojectTaskUniqueID = task.getSubprojectTaskUniqueID();
            TaskWrapper taskWrapper;
            // Only master-file tasks that are not themselves subproject entries get a wrapper
            // here. Tasks read by a subproject converter take the else branch and are marked as
            // subproject tasks.
            if ((null == subprojectTaskUniqueID || subprojectTaskUniqueID.intValue() == 0)
                    && subprojectOffset.length() == 0) {
                taskWrapper = new TaskWrapper(task, 0, this);
                taskRegistry.add(taskWrapper, task);
                if (dbFlag != 0) {
                    taskWrapper = null;
                    isSubproject = true;
                }
            } else {
                taskWrapper = null;
                isSubproject = true;
            }
            if (null != taskWrapper) {
                // The MPXJ child tasks are copied into a new list so the wrapper holds its own
                // list; an empty child list leaves the wrapper's children untouched.
                List childTasks = task.getChildTasks();
                List children = new LinkedList<>();
                if (null != childTasks && childTasks.size() > 0) {
                    Iterator childIterator = childTasks.iterator();
                    while (childIterator.hasNext()) {
                        children.add((Task) childIterator.next());
                        if (dbFlag != 0) {
                            break;
                        }
                    }
                    if (children.size() > 0) {
                        taskWrapper.setChildren(children);
                    }
                }
                Task parentTask = task.getParentTask();
                if (null != parentTask) {
                    // The parent is found by unique ID in the registry, so it is linked only when
                    // the parent's wrapper was registered earlier in this loop.
                    TaskWrapper parentWrapper = getTaskById(parentTask.getUniqueID());
                    if (null != parentWrapper) {
                        taskWrapper.setParent(parentWrapper);
                    }
                }
            }
            SubProject subProject = null;
            if (null != projectFile) {
                subProject = task.getSubProject();
            }
            Integer subprojectTaskUniqueID2 = task.getSubprojectTaskUniqueID();
            // A master task that points to a subproject file triggers a nested read. The task's
            // subproject unique ID offset, passed as a string, makes the nested converter run in
            // subproject mode.
            if (isSubproject && (null == subprojectTaskUniqueID2 || subprojectTaskUniqueID2.intValue() == 0)
                    && subprojectOffset.length() == 0) {
                if (isSubproject && subProject != null) {
                    taskWrapper.setSubprojectPath(subProject.getFullPath());
                }
                ProjectConverter subConverter = new ProjectConverter().openFileWithParent(subProject.getFullPath(),
                        String.valueOf(task.getSubprojectTasksUniqueIDOffset()), allowSpp);
                LinkedList subTasks = null;
                // Subproject tasks are merged only when the nested converter loaded a file type.
                if (subConverter.fileType != FileType.NONE) {
                    int uniqueIdOffset = task.getSubprojectTasksUniqueIDOffset();
                    subTasks = new LinkedList<>();
                    Iterator subIterator = subConverter.projectFile.getAllTasks().iterator();
                    while (subIterator.hasNext()) {
                        Task subTask = (Task) subIterator.next();
                        Integer subprojectTaskUniqueID3 = subTask.getSubprojectTaskUniqueID();
                        if (dbFlag != 0) {
                            break;
                        }
                        // Skips the subproject's task with ID 0 and any task that belongs to a
                        // further subproject. With no positive offset, nothing is merged.
                        if (uniqueIdOffset > 0 && subTask.getID().intValue() != 0
                                && (null == subprojectTaskUniqueID3 || subprojectTaskUniqueID3.intValue() == 0)) {
                            TaskWrapper subWrapper = new TaskWrapper(subTask, uniqueIdOffset, this);
                            String fieldText = (String) subWrapper.getField(10);
                            // Merged tasks take the master task's outline level (field 8) as their
                            // base level, so they sit under the master task in the outline.
                            subWrapper.setBaseOutlineLevel((Integer) taskWrapper.getField(8));
                            // setUniqueId adds the offset to the wrapper's current unique ID. For
                            // example, offset 1000 and a current ID of 5 give 1005, which keeps
                            // subproject IDs clear of master IDs in the shared registry.
                            subWrapper.setUniqueId(Integer.valueOf(uniqueIdOffset + subWrapper.getUniqueId().intValue()));
                            taskRegistry.add(subWrapper, subTask);
                            hasSubprojectTasks = true;
                            if (fieldText.indexOf("") == -1 || null == subWrapper.getParent()) {
                                subTasks.add(subWrapper);
                            }
                        }
                    }
                    // Shifts the unique ID of each resource already in this converter's registry
                    // by the same subproject offset.
                    for (int index = 0; index < resourceRegistry.getAll().size(); index++) {
                        ResourceWrapper resourceWrapper = (ResourceWrapper) resourceRegistry.getAll().get(index);
                        if (uniqueIdOffset > 0) {
                            resourceWrapper.setUniqueId(
                                    Integer.valueOf(uniqueIdOffset + resourceWrapper.getUniqueId().intValue()));
                        }
                        if (dbFlag != 0) {
                            break;
                        }
                    }
                }
                // The collected subproject tasks replace the master task's children only when at
                // least one was collected.
                if (null != subTasks && subTasks.size() > 0) {
                    taskWrapper.setChildren(subTasks);
                }
            }
            // For MSPDI files the start and finish dates track the earliest wrapper start and the
            // latest wrapper finish. For the master file, the header dates set afterwards replace
            // them.
            if (fileType == FileType.MSPDI) {
                if (null == startDate || taskWrapper.getStart().before(startDate)) {
                    startDate = taskWrapper.getStart();
                }
                if (null == finishDate || taskWrapper.getFinish().after(finishDate)) {
                    finishDate = taskWrapper.getFinish();
                }
            }
            if (dbFlag != 0) {
                break;
            }
        }
        // The number format must exist before the wrappers are initialised, since initialize
        // receives this converter.
        initNumberFormat();
        LinkedList tasks = taskRegistry.getAll();
        Iterator wrapperIterator = tasks.iterator();
        while (wrapperIterator.hasNext()) {
            ((TaskWrapper) wrapperIterator.next()).initialize(this);
            if (dbFlag != 0) {
                break;
            }
        }
        // Resources without a name are wrapped but not registered, so they never appear in
        // getResources or in assignment linking.
        Iterator resourceIterator = projectFile.getAllResources().iterator();
        while (resourceIterator.hasNext()) {
            Resource resource = (Resource) resourceIterator.next();
            ResourceWrapper resourceWrapper = new ResourceWrapper(resource, this);
            if (dbFlag != 0) {
                break;
            }
            if (null != resourceWrapper.getName()) {
                resourceRegistry.add(resourceWrapper, resource);
            }
        }
        // Collects raw MPXJ assignments; linkAssignments turns them into wrappers later, once
        // tasks and resources are registered.
        Iterator assignmentIterator = projectFile.getAllResourceAssignments().iterator();
        while (assignmentIterator.hasNext()) {
            resourceAssignments.add((ResourceAssignment) assignmentIterator.next());
            if (dbFlag != 0) {
                return;
            }
        }
        // The remaining steps run only for the master file. Renumbering comes before linking,
        // linking comes before refreshing tasks, and field metadata is loaded before filters that
        // refer to fields.
        if (subprojectOffset.length() == 0) {
            if (hasSubprojectTasks) {
                renumberOutline(tasks);
            }
            linkAssignments();
            linkPredecessors();
            refreshTasks();
            FieldInfo.load(projectFile);
            filterManager.loadFilters(projectFile.getAllTaskFilters());
            loadViews();
            initDateFormat();
            if (subprojectOffset.length() == 0) {
                loadFieldAliases(projectFile);
            }
            if (null != projectFile) {
                startDate = projectFile.getProjectHeader().getStartDate();
                finishDate = projectFile.getProjectHeader().getFinishDate();
            }
        }
        afterLoad();
    }

    /**
     * Builds an MPXJ ProjectFile from a spreadsheet-style project: one base calendar, then tasks,
     * predecessor links, resources and assignments. Last, it rebuilds the parent and child
     * structure from the source hierarchy. A failure to parse the source file is wrapped with the
     * source exception's own message.
     */
    private void readSxlsFile(String path) throws ImportException {
        int dbFlag = TaskWrapper.dbFlag;
        SxlsProject sxlsProject;
        try {
            sxlsProject = new SxlsProject(path);
        } catch (Exception e) {
            throw new ImportException(e, e.getMessage());
        }
        projectFile = new ProjectFile();
        // Uses a fixed pattern and the default locale's currency, since this format carries no
        // separator settings.
        numberFormat = new DecimalFormat(strings[19]);
        numberFormat.setCurrency(Currency.getInstance(Locale.getDefault()));
        ProjectCalendar baseCalendar = projectFile.addBaseCalendar();
        CalendarWrapper calendarWrapper = new CalendarWrapper(this);
        baseCalendar.setName(calendarWrapper.getName());
        // The single base calendar gets unique ID 1 and takes each day's working flag from a
        // default CalendarWrapper, for Day values 1 through 7.
        baseCalendar.setUniqueID(1);
        int day = 1;
        while (day <= 7) {
            baseCalendar.setWorkingDay(Day.getInstance(day), calendarWrapper.isWorkingDay(day));
            day++;
            if (dbFlag != 0) {
                break;
            }
        }
        calendars = new LinkedList<>();
        calendars.add(calendarWrapper);
        // taskMap finds the MPXJ task for a source task; wrapperMap finds the source task for a
        // wrapper when the hierarchy is rebuilt below.
        HashMap taskMap = new HashMap<>();
        HashMap wrapperMap = new HashMap<>();
        taskRegistry = new TaskRegistry(this);
        Iterator it = sxlsProject.getTasks().iterator();
        while (it.hasNext()) {
            SxlsTask sxlsTask = (SxlsTask) it.next();
            Task task = projectFile.addTask();
            copySxlsTask(sxlsTask, task);
            taskMap.put(sxlsTask, task);
            TaskWrapper taskWrapper = new TaskWrapper(task, 0, this);
            wrapperMap.put(taskWrapper, sxlsTask);
            taskRegistry.add(taskWrapper, task);
            if (dbFlag != 0) {
                break;
            }
            if (null == startDate || taskWrapper.getStart().before(startDate)) {
                startDate = taskWrapper.getStart();
            }
            if (null == finishDate || taskWrapper.getFinish().after(finishDate)) {
                finishDate = taskWrapper.getFinish();
            }
        }
        // The project header dates are set to the earliest task start and the latest task finish
        // seen above.
        projectFile.getProjectHeader().setStartDate(startDate);
        projectFile.getProjectHeader().setFinishDate(finishDate);
        // Predecessors need a second pass because a link can point to a task that comes later in
        // the source order.
        Iterator it2 = sxlsProject.getTasks().iterator();
        while (it2.hasNext()) {
            SxlsTask sxlsTask = (SxlsTask) it2.next();
            SxlsPredecessors predecessors = sxlsTask.getPredecessors();
            Task task = (Task) taskMap.get(sxlsTask);
            if (dbFlag != 0) {
                break;
            }
            if (null != predecessors) {
                Iterator it3 = predecessors.getLinks().iterator();
                while (it3.hasNext()) {
                    SxlsPredecessorLink link = (SxlsPredecessorLink) it3.next();
                    // The predecessor is looked up by task ID. This works because copySxlsTask
                    // sets both ID and unique ID to the source task's ID.
                    Relation relation = task.addPredecessor(projectFile.getTaskByID(link.getTaskId()));
                    // Link type 1 keeps the relation's default type; any other code is converted
                    // with RelationType.getInstance.
                    if (link.getType() != 1) {
                        relation.setType(RelationType.getInstance(link.getType()));
                    }
                    if (dbFlag != 0) {
                        break;
                    }
                }
            }
        }
        linkPredecessors();
        // Every imported resource gets zero rates, zero work, zero cost per use, empty text fields
        // and the single base calendar, because the source gives only an ID and a name.
        Duration duration = Duration.getInstance(0.0, TimeUnit.HOURS);
        Rate rate = new Rate(0.0, TimeUnit.HOURS);
        AccrueType accrueType = AccrueType.getInstance(3);
        Iterator it4 = sxlsProject.getResources().iterator();
        while (it4.hasNext()) {
            SxlsResource sxlsResource = (SxlsResource) it4.next();
            Resource resource = projectFile.addResource();
            resource.setID(sxlsResource.getId());
            // The source ID serves as both ID and unique ID, which matches the resource IDs set on
            // assignments below.
            resource.setUniqueID(sxlsResource.getId());
            resource.setName(sxlsResource.getName());
            // Initials are the first character of the name.
            resource.setInitials(sxlsResource.getName().substring(0, 1));
            resource.setGroup("");
            resource.setMaxUnits(0);
            resource.setStandardRate(rate);
            resource.setOvertimeRate(rate);
            resource.setCostPerUse(0);
            resource.setAccrueAt(accrueType);
            resource.setWork(duration);
            resource.setCode("");
            resource.setNotes("");
            resource.setResourceCalendar(baseCalendar);
            ResourceWrapper resourceWrapper = new ResourceWrapper(resource, this);
            resourceRegistry.add(resourceWrapper, resource);
            if (dbFlag != 0) {
                break;
            }
        }
        assignments = new LinkedList<>();
        Iterator it5 = sxlsProject.getAssignments().iterator();
        while (it5.hasNext()) {
            SxlsAssignment sxlsAssignment = (SxlsAssignment) it5.next();
            // Assignments are matched to tasks by unique ID. Each assignment spans the whole task
            // at 100 units with a flat contour and takes the task's work. Assignments whose task
            // is not registered are dropped.
            TaskWrapper taskWrapper = getTaskById(sxlsAssignment.getTask().getUniqueId());
            if (dbFlag != 0) {
                break;
            }
            if (null != taskWrapper) {
                Task task = taskWrapper.getTask();
                if (null != task) {
                    ResourceAssignment assignment = task.addResourceAssignment();
                    assignment.setResourceID(sxlsAssignment.getResource().getId());
                    assignment.setResourceUniqueID(sxlsAssignment.getResource().getId());
                    assignment.setStart(task.getStart());
                    assignment.setFinish(task.getFinish());
                    assignment.setUnits(100.0);
                    assignment.setWork(task.getWork());
                    assignment.setWorkContour(WorkContour.FLAT);
                    // A task that is 100 percent complete has all its work counted as actual work
                    // on the assignment.
                    if (task.getPercentageComplete().equals(100)) {
                        assignment.setActualWork(task.getWork());
                    }
                    resourceAssignments.add(assignment);
                }
            }
        }
        linkAssignments();
        List children = new LinkedList<>();
        // For each wrapper, copies the resource names from field 6 onto the MPXJ task. It then
        // sets the parent of each child wrapper found through the source hierarchy and initialises
        // the wrapper once its children are set.
        for (TaskWrapper taskWrapper : (LinkedList<TaskWrapper>) taskRegistry.getAll()) {
            taskWrapper.getTask().setResourceNames((String) taskWrapper.getField(6));
            children.clear();
            SxlsTask sxlsTask = (SxlsTask) wrapperMap.get(taskWrapper);
            if (dbFlag != 0) {
                return;
            }
            if (null != sxlsTask) {
                Iterator it7 = sxlsTask.getChildren().iterator();
                while (it7.hasNext()) {
                    Task childTask = (Task) taskMap.get((SxlsTask) it7.next());
                    if (null != childTask) {
                        TaskWrapper childWrapper = getTaskWrapper(childTask);
                        if (null != childWrapper) {
                            childWrapper.setParent(taskWrapper);
                        }
                        children.add(childTask);
                    }
                    if (dbFlag != 0) {
                        break;
                    }
                }
            }
            taskWrapper.setChildren(children);
            taskWrapper.initialize(this);
            if (dbFlag != 0) {
                break;
            }
        }
        // Custom field names are loaded last, and fileType is set only after the whole import has
        // finished.
        loadCustomFieldNames(sxlsProject);
        fileType = FileType.SXLS;
    }

    /**
     * Copies one source task onto an MPXJ task. It uses the same number for ID and unique ID and
     * caps percent complete at 100. It derives the actual start and finish from the progress and
     * fills custom text fields from FieldInfo IDs 150 to 179.
     */
    private void copySxlsTask(SxlsTask sxlsTask, Task task) {
        int dbFlag = TaskWrapper.dbFlag;
        task.setName(sxlsTask.getName());
        task.setID(sxlsTask.getId());
        task.setUniqueID(sxlsTask.getId());
        task.setStart(sxlsTask.getStart());
        task.setFinish(sxlsTask.getFinish());
        // Values above 100 are capped. For example, a source value of 120 gives 100 and also sets
        // the actual finish.
        int min = Math.min(sxlsTask.getPercentComplete().intValue(), 100);
        task.setPercentageComplete(min);
        task.setPercentageWorkComplete(min);
        task.setSummary(sxlsTask.isSummary());
        task.setOutlineNumber(sxlsTask.getOutlineNumber());
        String wbs = sxlsTask.getWbs();
        // A missing or empty WBS code falls back to the outline number.
        if (wbs == null || wbs.length() == 0) {
            task.setWBS(sxlsTask.getOutlineNumber());
            if (dbFlag != 0) {
                task.setWBS(wbs);
            }
        } else {
            task.setWBS(wbs);
        }
        task.setOutlineLevel(sxlsTask.getOutlineLevel());
        // Any progress sets the actual start to the planned start; full completion also sets the
        // actual finish.
        if (min > 0) {
            task.setActualStart(sxlsTask.getStart());
            if (min == 100) {
                task.setActualFinish(sxlsTask.getFinish());
            }
        }
        // Duration is read in days and also used as the task's work, so the assignments built from
        // it carry the same amount.
        Duration duration = Duration.getInstance(sxlsTask.getDuration().getValue(), TimeUnit.DAYS);
        task.setDuration(duration);
        task.setWork(duration);
        task.setMilestone(sxlsTask.isMilestone());
        task.setNotes(sxlsTask.getNotes());
        task.setPriority(Priority.getInstance(500));
        task.setType(TaskType.FIXED_UNITS);
        task.setCritical(sxlsTask.isCritical());
        int index = 0;
        // Custom field index i maps to FieldInfo ID 150 + i, and only non-null values are written.
        // For example, index 3 goes to the field that FieldInfo ID 153 resolves to.
        while (index < 30) {
            String value = sxlsTask.getCustomField(index);
            if (value != null) {
                task.set(TaskField.getInstance(FieldInfo.forId(150 + index).getTaskFieldId()), value);
            }
            index++;
            if (dbFlag != 0) {
                break;
            }
        }
    }

    /**
     * Applies settings stored as custom document properties of an SPP file. One property may set
     * skipFlag and collect field IDs. Another names a filter, and every task that filter hides is
     * removed from the project file. It runs before any wrapper is built, so removed tasks never
     * reach the registries.
     */
    private void applyStoredFilter() {
        int dbFlag = TaskWrapper.dbFlag;
        ProjectHeader header = projectFile.getProjectHeader();
        if (header != null) {
            HashMap properties = readCustomProperties(header.getDocumentSummaryInformation());
            String sorting = (String) properties.get(strings[21]);
            // The stored value is lowercased before comparison, so the match ignores case.
            if (sorting != null && sorting.toLowerCase().equals(strings[22])) {
                skipFlag = true;
                Iterator it = FieldInfo.all().iterator();
                while (it.hasNext()) {
                    FieldInfo fieldInfo = (FieldInfo) it.next();
                    // Only fields whose type maps to case 1 in FieldTypeSwitchMap are collected
                    // into customFieldIds.
                    switch (FieldTypeSwitchMap.mapping[fieldInfo.getType().ordinal()]) {
                        case 1:
                            customFieldIds.add(Integer.valueOf(fieldInfo.getId()));
                            break;
                        default:
                            break;
                    }
                    if (dbFlag != 0) {
                        break;
                    }
                }
            }
            String filterName = (String) properties.get(strings[23]);
            if (filterName != null) {
                Filter filterByName = projectFile.getFilterByName(filterName);
                // A filter name not defined in the file is looked up among the built-in FilterType
                // names and created under that name. If it is still not found, nothing is removed.
                if (filterByName == null) {
                    FilterType[] values = FilterType.values();
                    for (int i = 0; i < values.length; i++) {
                        FilterType filterType = values[i];
                        if (dbFlag != 0) {
                            break;
                        }
                        if (filterType.getName().equals(filterName)) {
                            filterName = addNamedFilter(filterName, filterType.getListFilterCriteria());
                            break;
                        }
                    }
                    filterByName = projectFile.getFilterByName(filterName);
                    if (filterByName == null) {
                        return;
                    }
                }
                List allTasks = projectFile.getAllTasks();
                // Maps each task to whether it stays visible. A task marked true is never reset to
                // false, so the result does not depend on the order in which parents and children
                // are visited.
                HashMap visibility = new HashMap<>(allTasks.size());
                Iterator taskIterator = projectFile.getAllTasks().iterator();
                while (taskIterator.hasNext()) {
                    Task task = (Task) taskIterator.next();
                    boolean matches = filterByName.evaluate(task);
                    if (dbFlag != 0) {
                        break;
                    }
                    if (matches) {
                        visibility.put(task, true);
                        // When the filter shows related summary rows, every ancestor of a matching
                        // task is kept too, even if the ancestor does not match.
                        if (filterByName.getShowRelatedSummaryRows()) {
                            Task parentTask = task.getParentTask();
                            while (parentTask != null) {
                                visibility.put(parentTask, true);
                                parentTask = parentTask.getParentTask();
                                if (dbFlag != 0) {
                                    break;
                                }
                            }
                        }
                    } else {
                        Boolean visible = (Boolean) visibility.get(task);
                        if (visible == null || !visible) {
                            visibility.put(task, false);
                        }
                    }
                }
                // tasks that neither match nor are summaries of a match are removed
                Iterator keyIterator = visibility.keySet().iterator();
                while (keyIterator.hasNext()) {
                    Task task = (Task) keyIterator.next();
                    // The contains check skips tasks that are no longer in the task list.
                    if (!(Boolean) visibility.get(task) && allTasks.contains(task)) {
                        projectFile.removeTask(task);
                    }
                    if (dbFlag != 0) {
                        return;
                    }
                }
            }
        }
    }

    /**
     * Assigns fresh outline numbers after subproject tasks are merged, by comparing each wrapper's
     * outline level (field 8) with the previous one's. At the same level it increments the last
     * segment. At a shallower level it truncates to that level and then increments. At a deeper
     * level it appends a segment.
     */
    private void renumberOutline(LinkedList tasks) {
        int dbFlag = TaskWrapper.dbFlag;
        // Cleared here so the renumbering runs once per merge.
        hasSubprojectTasks = false;
        TaskWrapper previous = null;
        for (TaskWrapper current : (LinkedList<TaskWrapper>) tasks) {
            if (null != previous) {
                Integer previousLevel = (Integer) previous.getField(8);
                Integer currentLevel = (Integer) current.getField(8);
                String outlineNumber = previous.getOutlineNumber();
                if (previousLevel.equals(currentLevel)) {
                    int lastIndexOf = outlineNumber.lastIndexOf("");
                    if (lastIndexOf > -1) {
                        int next = Integer.parseInt(outlineNumber.substring(lastIndexOf + 1)) + 1;
                        String prefix = outlineNumber.substring(0, lastIndexOf + 1);
                        current.setOutlineNumber(prefix + String.valueOf(next));
                        if (dbFlag != 0) {
                            current.setOutlineNumber(String.valueOf(Integer.parseInt(outlineNumber) + 1));
                        }
                    } else {
                        current.setOutlineNumber(String.valueOf(Integer.parseInt(outlineNumber) + 1));
                    }
                } else if (previousLevel.intValue() > currentLevel.intValue()) {
                    // Cuts the previous number back to the current level before incrementing, so a
                    // task after a nested block continues its own level's sequence.
                    String truncated = truncateOutlineNumber(outlineNumber, currentLevel);
                    int lastIndexOf = truncated.lastIndexOf("");
                    if (lastIndexOf > -1) {
                        int next = Integer.parseInt(truncated.substring(lastIndexOf + 1)) + 1;
                        StringBuffer buffer = new StringBuffer(truncated);
                        buffer.replace(lastIndexOf + 1, buffer.length(), String.valueOf(next));
                        truncated = buffer.toString();
                        current.setOutlineNumber(truncated);
                        if (dbFlag != 0) {
                            current.setOutlineNumber(String.valueOf(Integer.parseInt(truncated) + 1));
                        }
                    } else {
                        current.setOutlineNumber(String.valueOf(Integer.parseInt(truncated) + 1));
                    }
                } else {
                    current.setOutlineNumber(outlineNumber + strings[13]);
                }
            } else {
                // tasks on level 0 before the first numbered task are skipped
                if (((Integer) current.getField(8)).intValue() == 0) {
                    continue;
                }
                // The first task with a non-zero level starts the numbering, and every later
                // number is built from it.
                current.setOutlineNumber("");
            }
            previous = current;
            if (dbFlag != 0) {
                break;
            }
        }
    }

    /**
     * Returns the prefix of an outline number holding the first level segments, by counting dots.
     * For example, "1.2.3" at level 2 counts a dot at indexes 1 and 3, stops at index 4 and
     * returns "1.2". When the number has fewer segments than the level, the result is empty.
     */
    private String truncateOutlineNumber(String outlineNumber, Integer level) {
        int dbFlag = TaskWrapper.dbFlag;
        int index = 0;
        int depth = 0;
        while (index < outlineNumber.length()) {
            if (depth == level.intValue()) {
                return outlineNumber.substring(0, index - 1);
            }
            if (outlineNumber.charAt(index) == '.') {
                depth++;
            }
            index++;
            if (dbFlag != 0) {
                break;
            }
        }
        return "";
    }

    /**
     * Builds a DecimalFormat pattern from the project header's currency symbol, thousands
     * separator and decimal separator. Dots in the currency symbol become spaces because a dot in
     * a DecimalFormat pattern means the decimal separator.
     */
    private void initNumberFormat() {
        locale = Locale.ENGLISH;
        char decimalSeparator = '.';
        char thousandsSeparator = ',';
        String currencySymbol = "";
        if (null != projectFile) {
            ProjectHeader header = projectFile.getProjectHeader();
            decimalSeparator = header.getDecimalSeparator();
            thousandsSeparator = header.getThousandsSeparator();
            currencySymbol = header.getCurrencySymbol().replace('.', ' ');
        }
        numberFormat = new DecimalFormat(
                currencySymbol + "" + thousandsSeparator + strings[16] + decimalSeparator + strings[15]);
        // If setting the currency fails, the error is ignored and the format keeps its default
        // currency.
        try {
            numberFormat.setCurrency(Currency.getInstance(locale));
        } catch (Exception e) {
        }
    }

    /**
     * Turns each raw MPXJ assignment into an AssignmentWrapper linked both ways to its task and
     * resource wrappers. It also raises the resource's assignment count. Assignments whose task or
     * resource has no wrapper are skipped.
     */
    private void linkAssignments() {
        int dbFlag = TaskWrapper.dbFlag;
        for (ResourceAssignment resourceAssignment : (LinkedList<ResourceAssignment>) resourceAssignments) {
            TaskWrapper taskWrapper = taskRegistry.getByTask(resourceAssignment.getTask());
            ResourceWrapper resourceWrapper = resourceRegistry.getByResource(resourceAssignment.getResource());
            if (null != taskWrapper && null != resourceWrapper) {
                AssignmentWrapper assignmentWrapper = new AssignmentWrapper(resourceAssignment, this);
                taskWrapper.addAssignment(assignmentWrapper);
                assignmentWrapper.setTask(taskWrapper);
                resourceWrapper.incrementAssignments();
                assignmentWrapper.setResource(resourceWrapper);
                assignments.add(assignmentWrapper);
            }
            if (dbFlag != 0) {
                break;
            }
        }
    }

    /**
     * Resolves each task's predecessor links and records the reverse relation. The predecessor
     * wrapper gets the successor's unique ID, and the MPXJ predecessor task gets the successor
     * task. Links with no task are ignored.
     */
    private void linkPredecessors() {
        int dbFlag = TaskWrapper.dbFlag;
        for (TaskWrapper taskWrapper : (LinkedList<TaskWrapper>) taskRegistry.getAll()) {
            taskWrapper.resolvePredecessors(this);
            PredecessorList predecessorList = (PredecessorList) taskWrapper.getField(9);
            if (null != predecessorList) {
                Iterator it = predecessorList.getLinks().iterator();
                while (it.hasNext()) {
                    PredecessorLink predecessorLink = (PredecessorLink) it.next();
                    try {
                        TaskWrapper predecessor = predecessorLink.getTask();
                        if (null != predecessor) {
                            predecessor.addSuccessorId(taskWrapper.getUniqueId());
                            predecessor.getTask().addSuccessor(taskWrapper.getTask());
                        }
                    } catch (Exception e) {
                        // a link that cannot be resolved is skipped
                    }
                    if (dbFlag != 0) {
                        break;
                    }
                }
            }
            if (dbFlag != 0) {
                return;
            }
        }
    }

    /**
     * Returns the registry's list; openFile must have created the registry first.
     */
    public LinkedList getResources() {
        return resourceRegistry.getAll();
    }

    public LinkedList getTasks() {
        return taskRegistry.getAll();
    }

    /**
     * Null until a file has been read, since the list is created inside the readers.
     */
    public LinkedList getAssignments() {
        return assignments;
    }

    public Set getResourceNames() {
        return resourceRegistry.getNames();
    }

    public LinkedList getResourcesByName(String name) {
        return resourceRegistry.getByName(name);
    }

    public LinkedList getCalendars() {
        return calendars;
    }

    /**
     * Returns the first calendar whose name matches exactly, or null. A null name is replaced by a
     * fixed default name from the string table.
     */
    public CalendarWrapper getCalendar(String name) {
        int dbFlag = TaskWrapper.dbFlag;
        if (null == name) {
            name = strings[14];
        }
        for (CalendarWrapper calendarWrapper : (LinkedList<CalendarWrapper>) calendars) {
            if (name.equals(calendarWrapper.getName())) {
                return calendarWrapper;
            }
            if (dbFlag != 0) {
                break;
            }
        }
        return null;
    }

    public NumberFormat getNumberFormat() {
        return numberFormat;
    }

    public Locale getLocale() {
        return locale;
    }

    public TaskWrapper getTaskById(Integer uniqueId) {
        return taskRegistry.getById(uniqueId);
    }

    TaskWrapper getTaskWrapper(Task task) {
        return taskRegistry.getByTask(task);
    }

    /**
     * Rebuilds fieldAliases from the 120 custom task fields: text 1 to 30, number 1 to 20, and 10
     * each of cost, date, duration, finish, flag, outline code and start. Keys are TaskField
     * values, and fields without an alias are left out.
     */
    public void loadFieldAliases(ProjectFile file) {
        int dbFlag = TaskWrapper.dbFlag;
        TaskField[] fields = {TaskField.TEXT1, TaskField.TEXT2, TaskField.TEXT3, TaskField.TEXT4, TaskField.TEXT5,
                TaskField.TEXT6, TaskField.TEXT7, TaskField.TEXT8, TaskField.TEXT9, TaskField.TEXT10, TaskField.TEXT11,
                TaskField.TEXT12, TaskField.TEXT13, TaskField.TEXT14, TaskField.TEXT15, TaskField.TEXT16,
                TaskField.TEXT17, TaskField.TEXT18, TaskField.TEXT19, TaskField.TEXT20, TaskField.TEXT21,
                TaskField.TEXT22, TaskField.TEXT23, TaskField.TEXT24, TaskField.TEXT25, TaskField.TEXT26,
                TaskField.TEXT27, TaskField.TEXT28, TaskField.TEXT29, TaskField.TEXT30, TaskField.COST1,
                TaskField.COST2, TaskField.COST3, TaskField.COST4, TaskField.COST5, TaskField.COST6, TaskField.COST7,
                TaskField.COST8, TaskField.COST9, TaskField.COST10, TaskField.DATE1, TaskField.DATE2, TaskField.DATE3,
                TaskField.DATE4, TaskField.DATE5, TaskField.DATE6, TaskField.DATE7, TaskField.DATE8, TaskField.DATE9,
                TaskField.DATE10, TaskField.DURATION1, TaskField.DURATION2, TaskField.DURATION3, TaskField.DURATION4,
                TaskField.DURATION5, TaskField.DURATION6, TaskField.DURATION7, TaskField.DURATION8, TaskField.DURATION9,
                TaskField.DURATION10, TaskField.FINISH1, TaskField.FINISH2, TaskField.FINISH3, TaskField.FINISH4,
                TaskField.FINISH5, TaskField.FINISH6, TaskField.FINISH7, TaskField.FINISH8, TaskField.FINISH9,
                TaskField.FINISH10, TaskField.FLAG1, TaskField.FLAG2, TaskField.FLAG3, TaskField.FLAG4, TaskField.FLAG5,
                TaskField.FLAG6, TaskField.FLAG7, TaskField.FLAG8, TaskField.FLAG9, TaskField.FLAG10, TaskField.NUMBER1,
                TaskField.NUMBER2, TaskField.NUMBER3, TaskField.NUMBER4, TaskField.NUMBER5, TaskField.NUMBER6,
                TaskField.NUMBER7, TaskField.NUMBER8, TaskField.NUMBER9, TaskField.NUMBER10, TaskField.NUMBER11,
                TaskField.NUMBER12, TaskField.NUMBER13, TaskField.NUMBER14, TaskField.NUMBER15, TaskField.NUMBER16,
                TaskField.NUMBER17, TaskField.NUMBER18, TaskField.NUMBER19, TaskField.NUMBER20, TaskField.OUTLINE_CODE1,
                TaskField.OUTLINE_CODE2, TaskField.OUTLINE_CODE3, TaskField.OUTLINE_CODE4, TaskField.OUTLINE_CODE5,
                TaskField.OUTLINE_CODE6, TaskField.OUTLINE_CODE7, TaskField.OUTLINE_CODE8, TaskField.OUTLINE_CODE9,
                TaskField.OUTLINE_CODE10, TaskField.START1, TaskField.START2, TaskField.START3, TaskField.START4,
                TaskField.START5, TaskField.START6, TaskField.START7, TaskField.START8, TaskField.START9,
                TaskField.START10};
        if (fieldAliases == null) {
            fieldAliases = new HashMap<>();
            if (dbFlag != 0) {
                fieldAliases.clear();
            }
        } else {
            fieldAliases.clear();
        }
        for (TaskField field : fields) {
            String taskFieldAlias = file.getTaskFieldAlias(field);
            if (taskFieldAlias != null) {
                fieldAliases.put(field.getValue(), taskFieldAlias);
            }
            if (dbFlag != 0) {
                break;
            }
        }
        // When debugFlag is non-zero, this raises the shared TaskWrapper.dbFlag. From then on, the
        // loops that check it stop after their first pass.
        if (debugFlag != 0) {
            dbFlag++;
            TaskWrapper.dbFlag = dbFlag;
        }
    }

    /**
     * Rebuilds fieldAliases from the source project's custom field names for the 30 field IDs 13
     * to 42. Unlike loadFieldAliases, the keys here are these plain integer IDs and not TaskField
     * values.
     */
    public void loadCustomFieldNames(SxlsProject sxlsProject) {
        int dbFlag = TaskWrapper.dbFlag;
        int[] fieldIds = {13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35,
                36, 37, 38, 39, 40, 41, 42};
        if (fieldAliases == null) {
            fieldAliases = new HashMap<>();
            if (dbFlag != 0) {
                fieldAliases.clear();
            }
        } else {
            fieldAliases.clear();
        }
        for (int fieldId : fieldIds) {
            String name = sxlsProject.getCustomFieldName(fieldId);
            if (name != null) {
                fieldAliases.put(fieldId, name);
            }
            if (dbFlag != 0) {
                break;
            }
        }
    }

    public PropertyMap getPropertyMap() {
        return propertyMap;
    }

    public Date getFinishDate2() {
        return finishDate;
    }

    public Date getStartDate2() {
        return startDate;
    }

    /**
     * Wraps each Gantt chart view that has a table, provided its name is in the index built by
     * ViewWrapper.indexByName. It returns at once when the file type reports that it contains view
     * information.
     */
    private void loadViews() {
        int dbFlag = TaskWrapper.dbFlag;
        if (fileType.containsViewInformation()) {
            return;
        }
        HashMap viewsByName = ViewWrapper.indexByName(projectFile.getViews());
        List views = projectFile.getViews();
        ViewState viewState = projectFile.getViewState();
        for (View view : (List<View>) views) {
            if (viewsByName.containsKey(view.getName())) {
                if (view instanceof SplitView9) {
                }
                if (view instanceof GanttChartView) {
                    GanttChartView ganttChartView = (GanttChartView) view;
                    if (null != ganttChartView.getTable()) {
                        List uniqueIds = null;
                        // Only the view named in the saved view state gets that state's unique ID
                        // list; other views get null.
                        if (viewState != null && viewState.getViewName().equals(ganttChartView.getName())) {
                            uniqueIds = viewState.getUniqueIdList();
                        }
                        ViewWrapper viewWrapper = new ViewWrapper(ganttChartView, uniqueIds, this);
                        viewWrappers.add(viewWrapper);
                    }
                }
            }
            if (dbFlag != 0) {
                break;
            }
        }
    }

    public LinkedList getViewWrappers() {
        return viewWrappers;
    }

    public static void setPathSeparator(String value) {
        pathSeparator = value;
    }

    public static String getPathSeparator() {
        return pathSeparator;
    }

    /**
     * Uses the header name, or the project title when the name is empty. With no header, as after
     * an SXLS import, it falls back to the file name after the last separator.
     */
    public String getProjectName() {
        if (null != projectHeader) {
            String name = projectHeader.getName();
            if (null == name || name.length() == 0) {
                name = projectHeader.getProjectTitle();
            }
            return name;
        }
        int index = filePath.lastIndexOf(System.getProperty(strings[9])) + 1;
        return filePath.substring(index);
    }

    public String getProjectCompany() {
        try {
            return getPropertyText(strings[3]);
        } catch (ClassCastException e) {
            return "";
        }
    }

    /**
     * Returns an empty author for file types that cannot send task updates.
     */
    public String getProjectAuthor() {
        try {
            if (!fileType.canSendTaskUpdate()) {
                return "";
            }
            return getPropertyText(strings[0]);
        } catch (ClassCastException e) {
            return "";
        }
    }

    /**
     * A project counts as locked when its type cannot send task updates, when the property is null
     * or matches a fixed value ignoring case, or when reading it fails with a ClassCastException.
     */
    public boolean isProjectLocked() {
        try {
            if (!fileType.canSendTaskUpdate()) {
                return true;
            }
            String propertyText = getPropertyText(strings[1]);
            return propertyText == null || propertyText.equalsIgnoreCase(strings[2]);
        } catch (ClassCastException e) {
            return true;
        }
    }

    /**
     * Returns an empty string, not null, when there are no document properties or the name is
     * unknown, so getPropertyText can call toString safely.
     */
    public Object getProperty(String name) {
        if (null != documentProperties && documentProperties.containsKey(name)) {
            return documentProperties.get(name);
        }
        return "";
    }

    public String getPropertyText(String name) {
        return getProperty(name).toString();
    }

    // key 200 maps property indexes to names; each value is stored under 200 + index
    private HashMap readCustomProperties(Map summaryInformation) {
        int dbFlag = TaskWrapper.dbFlag;
        HashMap properties = new HashMap<>();
        HashMap names = (HashMap) summaryInformation.get(200);
        if (null == names) {
            return properties;
        }
        for (Long key : (Set<Long>) names.keySet()) {
            Integer valueKey = 200 + (int) key.longValue();
            if (dbFlag != 0) {
                return names;
            }
            Object name = names.get(key);
            Object value = summaryInformation.get(valueKey);
            if (null != name && null != value) {
                properties.put(name, value);
            }
            if (dbFlag != 0) {
                break;
            }
        }
        return properties;
    }

    private void refreshTasks() {
        int dbFlag = TaskWrapper.dbFlag;
        // Refreshes each wrapper in the registry's list after predecessors and assignments are
        // linked, so refresh sees the linked data.
        for (TaskWrapper taskWrapper : (LinkedList<TaskWrapper>) TaskRegistry.getTaskList(taskRegistry)) {
            taskWrapper.refresh(this);
            if (dbFlag != 0) {
                break;
            }
        }
    }

    public int getWeekStartDay() {
        return weekStartDay;
    }

    /**
     * Falls back to format 1 when the header has no date format. It records whether the date order
     * is month-day-year and stores the header's date separator as a one-character string.
     */
    private void initDateFormat() {
        ProjectDateFormat dateFormat = projectHeader.getDateFormat();
        int format = dateFormat == null ? 1 : dateFormat.getValue();
        dateFormatSettings = new DateFormatSettings(format,
                projectHeader.getDateOrder().getValue() == DateOrder.MDY.getValue(),
                String.valueOf(projectHeader.getDateSeparator()));
    }

    public DateFormatSettings getDateFormatSettings() {
        return dateFormatSettings;
    }

    /**
     * Without a header, this defaults to 480 minutes, which is 8 hours.
     */
    double getMinutesPerDay() {
        if (projectHeader != null) {
            return projectHeader.getMinutesPerDay().doubleValue();
        }
        return 480.0;
    }

    /**
     * Without a header, this defaults to 2400 minutes, which is five 480-minute days.
     */
    double getMinutesPerWeek() {
        if (projectHeader != null) {
            return projectHeader.getMinutesPerWeek().doubleValue();
        }
        return 2400.0;
    }

    /**
     * Returns the field IDs collected by applyStoredFilter; it is empty unless the stored sort
     * property matched.
     */
    public ArrayList getWarnings() {
        return customFieldIds;
    }

    public boolean hasSkipFlag() {
        return skipFlag;
    }

    public boolean isSppFile() {
        return fileType == FileType.SPP;
    }

    /**
     * Gathers the names of the resources assigned to each task, keyed by task unique ID, and
     * writes them onto the tasks. Tasks without assignments get an empty string.
     */
    private void buildResourceNames() {
        int dbFlag = TaskWrapper.dbFlag;
        HashMap namesByTask = new HashMap<>();
        Iterator it = projectFile.getAllResourceAssignments().iterator();
        while (it.hasNext()) {
            String names = "";
            ResourceAssignment resourceAssignment = (ResourceAssignment) it.next();
            Integer uniqueID = resourceAssignment.getTask().getUniqueID();
            String name = resourceAssignment.getResource().getName();
            boolean containsKey = namesByTask.containsKey(uniqueID);
            if (dbFlag != 0) {
                break;
            }
            if (containsKey) {
                if (name != null && name.length() > 0) {
                    String existing = (String) namesByTask.get(uniqueID);
                    names = existing + "" + name;
                    if (dbFlag != 0) {
                        names = name;
                    }
                }
            } else {
                names = name;
            }
            namesByTask.put(uniqueID, names);
        }
        Iterator taskIterator = projectFile.getAllTasks().iterator();
        while (taskIterator.hasNext()) {
            Task task = (Task) taskIterator.next();
            String names = (String) namesByTask.get(task.getUniqueID());
            task.setResourceNames(names == null ? "" : names);
            if (dbFlag != 0) {
                return;
            }
        }
    }

    public boolean matchesFilter(String name) {
        return filterManager.hasFilter(name);
    }

    private void afterLoad() {
    }

    /**
     * Wraps a single criterion in a list and creates a filter named after its generated numeric
     * ID.
     */
    public String createFilterFor(FilterCriterion filterCriterion) {
        LinkedList criteria = new LinkedList<>();
        criteria.add(filterCriterion);
        return addFilterFromCriteria(criteria);
    }

    /**
     * Takes the next counter value and keeps advancing while a filter with that number as its name
     * already exists. For example, if a filter "61440" exists, the counter moves on and 61441 is
     * returned. The counter always ends one past the returned ID.
     */
    private int nextFilterId() {
        int dbFlag = TaskWrapper.dbFlag;
        Integer id = filterIdCounter++;
        String name = id.toString();
        while (projectFile.getFilterByName(name) != null) {
            id = filterIdCounter++;
            if (dbFlag != 0) {
                break;
            }
            name = id.toString();
        }
        return id;
    }

    public String addFilterFromCriteria(LinkedList criteria) {
        Integer id = nextFilterId();
        return createFilter(id, id.toString(), criteria);
    }

    /**
     * The filter gets the given name but still uses a fresh numeric ID.
     */
    public String addNamedFilter(String name, LinkedList criteria) {
        return createFilter(Integer.valueOf(nextFilterId()), name, criteria);
    }

    /**
     * Builds an MPXJ filter from the criteria, adds it to the project file and to the filter
     * manager, and returns its name. The shared filterCriteria list is replaced by the given
     * criteria on every call. Each criterion's value is rewritten in place before use.
     */
    private String createFilter(Integer id, String name, LinkedList criteria) {
        int dbFlag = TaskWrapper.dbFlag;
        Filter filter = new Filter();
        filter.setID(id);
        filter.setName(name);
        filterCriteria.clear();
        filterCriteria.addAll(criteria);
        for (FilterCriterion filterCriterion : (LinkedList<FilterCriterion>) filterCriteria) {
            FilterCriteria filterCriteriaEntry = new FilterCriteria(projectFile);
            filterCriteriaEntry.setField(TaskField.getInstance(FieldInfo.forId(filterCriterion.fieldId).getTaskFieldId()));
            if (dbFlag != 0) {
                return name;
            }
            // When neither value is set and the value field ID is not 200, the criterion compares
            // against another task field, resolved through FieldInfo.
            if (filterCriterion.value == null && filterCriterion.secondValue == null
                    && filterCriterion.valueFieldId != 200) {
                // compare against another field instead of a constant
                filterCriterion.value = TaskField.getInstance(
                        FieldInfo.forId(filterCriterion.valueFieldId).getTaskFieldId());
            } else if (filterCriterion.value instanceof CustomTaskField) {
                // Custom field values are unwrapped to their plain value before being stored in
                // the criteria.
                filterCriterion.value = ((CustomTaskField) filterCriterion.value).getValue();
            }
            filterCriteriaEntry.setValue(0, filterCriterion.value);
            filterCriteriaEntry.setValue(1, filterCriterion.secondValue);
            filterCriteriaEntry.setOperator(filterCriterion.operator.toTestOperator());
            filterCriteriaEntry.setLogicalAnd(filterCriterion.logicalAnd);
            filter.addCriteria(filterCriteriaEntry);
            if (dbFlag != 0) {
                break;
            }
        }
        // Every created filter keeps the summary rows of matching tasks, which applyStoredFilter
        // relies on.
        filter.setShowRelatedSummaryRows(true);
        projectFile.addFilter(filter);
        filterManager.addFilter(filter);
        return name;
    }

    public boolean checkTaskField(TaskWrapper taskWrapper, String name) {
        return filterManager.matches(taskWrapper, name);
    }

    /**
     * For arrays shorter than two characters, the first character is XORed with a constant. Longer
     * arrays are returned unchanged.
     */
    private static char[] decodeChars(String value) {
        char[] chars = value.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x6b;
        }
        return chars;
    }

    /**
     * XORs each character in place with one of five keys, chosen by the position modulo 5, then
     * returns the interned string.
     */
    private static String decodeString(char[] chars) {
        int index = 0;
        do {
            int key;
            switch (index % 5) {
                case 0:
                    key = 47;
                    break;
                case 1:
                    key = 98;
                    break;
                case 2:
                    key = 10;
                    break;
                case 3:
                    key = 21;
                    break;
                default:
                    key = 107;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        } while (index < chars.length);
        return new String(chars).intern();
    }
}
