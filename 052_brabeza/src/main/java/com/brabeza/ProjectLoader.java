/*
 * Loads a project schedule from a file into this program's own model of task rows, resources,
 * calendars, assignments, filters and views. loadFile picks a path by file ending: readProjectFile
 * reads through an MPXJ reader wrapped in a ProjectAdapter, while importProject builds an MPXJ
 * ProjectFile by hand from an ImportedProject. Both paths fill a TaskRegistry and a
 * ResourceRegistry, then link parents, children, assignments and predecessors. open resets the
 * per-load and static state before a load, and insertSubProject later reads another file into a
 * fresh loader and merges its rows, resources and assignments into this one. Strings used as file
 * endings, property keys and messages are taken from stringTable, built once at class load by
 * xorToString.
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
import java.util.Locale;
import java.util.Map;
import java.util.Set;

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
import net.sf.mpxj.reader.AbstractProjectReader;

public class ProjectLoader
{
    /**
     * Set by readProjectFile or importProject; stays NONE until a load succeeds and is put back to
     * NONE when a top-level read fails. isSpp, loadViews, getFinishDateString and isReadOnly
     * branch on it.
     */
    private FileFormat format;
    private TaskRegistry taskRegistry;
    private ResourceRegistry resourceRegistry;
    /**
     * Holds the task filters; hasViewEntry, hasEntryFor and dataLookupOf all go through it.
     */
    private FilterRegistry viewLookup;
    /**
     * Rebuilt from scratch by buildAssignments, so it mirrors the assignments currently held by
     * projectData.
     */
    private LinkedList<Assignment> assignmentList;
    /**
     * readProjectFile creates this list only when it is null and then appends, so calendars read
     * into a loader add to earlier ones; importProject replaces it with a list of one calendar.
     */
    private LinkedList<WorkCalendar> calendars;
    private NumberFormat currencyFormat;
    private Locale           locale;
    private SearchEngine     projectSettings;
    /**
     * For MSPDI reads and imports these track the earliest start and latest finish seen;
     * readProjectFile then replaces them with the header dates, and insertSubProject only widens
     * them.
     */
    private Date             startDate;
    private Date             finishDate;
    private LinkedList<ViewNode> views;
    /**
     * open and renumberOutline reset this to false; readProjectFile renumbers outline numbers only
     * while it is true.
     */
    private boolean          outlineRenumbering;
    private ProjectHeader    header;
    /**
     * Zero-based: readProjectFile stores the header's Day value minus one, so a Day value of 2
     * gives 1, the default.
     */
    private int              weekStartIndex;
    private DateFormatter    dateFormatter;
    /**
     * Maps custom property names to their values; built only on top-level MPP reads, and left null
     * on a fresh loader, in which case getProperty answers with an empty string.
     */
    private HashMap<Object, Object>  documentProperties;
    private String           fileName;
    /**
     * Scratch list reused by buildFilter, which clears it before copying in each new criteria
     * list; open seeds it with the default criterion.
     */
    private LinkedList<CriteriaEntry> filterCriteriaList;
    /**
     * Filled by applyDefaultFilter with the ids of custom fields whose kind maps to case 1;
     * idsCollected records that this happened.
     */
    private ArrayList<Integer> uniqueIds;
    private boolean            idsCollected;
    /**
     * Static, so shared by every loader: set when an SPP file is read and handed as the isSpp flag
     * to sub-project loads in insertSubProject.
     */
    private static boolean spp = false;
    /**
     * Static list of top-level rows that carry a usable SubProject reference; open clears it for
     * each new project.
     */
    private static LinkedList<TaskRow> subProjectTasks = new LinkedList<TaskRow>();
    private ProjectAdapter     projectData;
    /**
     * Set by insertSubProject when called with a null row; after that hasSubProject answers false
     * and no resource sub-project is attached.
     */
    private boolean            subProjectDetached;
    public  static int         counter;

    /**
     * Most references stay null here; the registries are created by loadFile, so the getters that
     * delegate to them need a load first.
     */
    public ProjectLoader()
    {
        this.format = FileFormat.NONE;
        this.taskRegistry = null;
        this.resourceRegistry = null;
        this.viewLookup = null;
        this.assignmentList = null;
        this.calendars = null;
        this.currencyFormat = null;
        this.locale = null;
        this.projectSettings = new SearchEngine();
        this.startDate = null;
        this.finishDate = null;
        this.views = new LinkedList<ViewNode>();
        this.outlineRenumbering = false;
        this.header = null;
        this.weekStartIndex = 1;
        this.dateFormatter = null;
        this.documentProperties = null;
        this.fileName = null;
        this.filterCriteriaList = null;
        this.uniqueIds = new ArrayList<Integer>();
        this.idsCollected = false;
    }

    /**
     * Writes the current ProjectAdapter data to a new file name. Any Throwable from saveAs is
     * replaced by a ProjectException carrying only a fixed message from stringTable, not the
     * original cause.
     */
    public void save(String newFileName) throws ProjectException
    {
        if (!canSave())
        {
            // canSave returns true in every case, so this branch is not taken as the code stands.
            throw new ProjectException(new Exception(stringTable[18])); // $NON-NLS-1$
        }
        else
        {
            try
            {
                this.projectData.saveAs(newFileName);
            }
            catch (Throwable t)
            {
                throw new ProjectException(new Exception(stringTable[17])); // $NON-NLS-1$
            }
        }
    }

    /**
     * Returns true in every case.
     */
    public boolean canSave()
    {
        return true;
    }

    /**
     * Resets the per-project state, including the static fields shared by all loaders, then loads
     * the file as a top-level project; call it before any sub-project is inserted.
     */
    public ProjectLoader open(String openFileName, boolean isSpp) throws ProjectException
    {
        this.outlineRenumbering = false;
        // p is the last index of the separator named by the system property; substring(0, p + 1)
        // keeps that separator, and when none is found p is -1 and the directory becomes empty.
        int p = openFileName.lastIndexOf(System.getProperty(stringTable[9])); // $NON-NLS-1$
        // Static, so the directory of the last opened project is what readProjectFile uses to find
        // any sub-project file that is missing at its stored path.
        baseDirectory = openFileName.substring(0, p + 1);
        if (null != documentProperties)
        {
            documentProperties.clear();
        }
        // Restarts generated filter ids at 0xF000 (61440) for the new project.
        defaultSeed = 0xF000;
        filterCriteriaList = new LinkedList<CriteriaEntry>();
        filterCriteriaList.add(CriteriaEntry.defaultCriterion);
        uniqueIds.clear();
        idsCollected = false;
        // These static fields outlive a single loader, so they must be cleared here or tasks of an
        // earlier project would remain in subProjectTasks.
        spp = false;
        subProjectTasks.clear();
        subProjectDetached = false;

        // An empty offset marks a top-level load; readProjectFile and insertSubProject rely on
        // that to tell it from a sub-project read.
        return this.loadFile(openFileName, "", isSpp);//$NON-NLS-1$
    }

    /**
     * Each call makes new registries, so rows and resources of a previous load on this loader are
     * dropped. Three endings go to readProjectFile, one goes to importProject, and any other
     * ending throws.
     */
    private ProjectLoader loadFile(String fullPath, String offset, boolean isSpp) throws ProjectException
    {
        taskRegistry = new TaskRegistry(this);
        resourceRegistry = new ResourceRegistry(this);
        viewLookup = new FilterRegistry(this);

        String lowerFileName = fullPath.toLowerCase();
        this.fileName = fullPath;

        if (lowerFileName.endsWith(stringTable[4]) ||
            lowerFileName.endsWith(stringTable[3]) ||
            lowerFileName.endsWith(stringTable[2]))
        {
            readProjectFile(fullPath, offset, isSpp);
            System.gc();
            return this;
        }
        if (lowerFileName.endsWith(stringTable[1]))
        {
            importProject(fullPath);
            System.gc();
            return this;
        }
        throw new ProjectException(new Exception(), stringTable[0]); // $NON-NLS-1$
    }

    /**
     * Reads one scheduling file. A non-empty offset means a sub-project read: then missing files
     * are looked up in baseDirectory, no task rows are built in the task loop, and the top-level
     * steps at the end are skipped.
     */
    private void readProjectFile(String fullPath, String offset, boolean isSpp) throws ProjectException
    {
        File file = new File(fullPath);
        if (!file.exists())
        {
            if (offset.length() > 0)
            {
                // look for the sub project in the directory of the opened project
                int     p     = fullPath.lastIndexOf(System.getProperty(stringTable[9])); // $NON-NLS-1$
                // Keeps only the part after the last separator and puts it in the directory of the
                // opened project.
                fullPath = baseDirectory + fullPath.substring(p + 1);
            }
            else
            {
                throw new ProjectException(new Exception(stringTable[0])); // $NON-NLS-1$
            }
        }

        try
        {
            AbstractProjectReader reader;

            // One ending selects MSPDIReader; the other two go through MPPReader with note
            // formatting kept.
            if (fullPath.toLowerCase().endsWith(stringTable[3]))
            {
                reader = new MSPDIReader();
            }
            else
            {
                MPPReader r = new MPPReader();
                r.setPreserveNoteFormatting(true);
                reader = r;
            }

            this.projectData = new ProjectAdapter(this, reader.read(new File(fullPath)));

            this.header = projectData.getHeader();

            String lowerPath = fullPath.toLowerCase();
            if (lowerPath.endsWith(stringTable[4]) || lowerPath.endsWith(stringTable[2]))
            {
                this.format = FileFormat.MPP;
                if (null != this.header)
                {
                    Map docProps = this.header.getCustomProperties();
                    // Only the top-level read fills documentProperties and the week start; a
                    // sub-project read leaves them as they are.
                    if (0 == offset.length())
                    {
                        this.documentProperties = extractDocumentProperties(docProps);
                        Day weekStart = this.header.getWeekStartDay();
                        if (null != weekStart)
                        {
                            this.weekStartIndex = weekStart.getValue() - 1;
                        }
                    }
                    // On a fresh sub-project loader documentProperties is still null, so
                    // getProperty returns an empty string and this SPP branch is skipped.
                    if (getPropertyString(stringTable[8]).length() > 0) // $NON-NLS-1$
                    {
                        if (!isSpp)
                        {
                            // A file carrying this property may only be opened when the caller
                            // passed isSpp; otherwise the load fails here.
                            throw new ProjectException(new Exception(stringTable[11])); // $NON-NLS-1$
                        }
                        this.format = FileFormat.SPP;
                        // Needs projectData and header, both set just above.
                        applyDefaultFilter();
                        spp = true;
                    }
                }
            }
            else if (lowerPath.endsWith(stringTable[3]))
            {
                this.format = FileFormat.MSPDI;
            }
        }
        catch(ProjectException e)
        {
            // Rethrown unchanged so that the SPP rejection is not wrapped again by the generic
            // handler below.
            throw e;
        }
        catch(Exception e)
        {
            if (offset.length() > 0)
            {
                // Sub-project failures name the path in the message; top-level failures reset
                // format to NONE instead.
                throw new ProjectException(e, stringTable[10] + fullPath); // $NON-NLS-1$
            }
            else
            {
                this.format = FileFormat.NONE;
                throw new ProjectException(e);
            }
        }

        assignmentList = new LinkedList<Assignment>();

        if (null == this.calendars)
        {
            this.calendars = new LinkedList<WorkCalendar>();
        }

        for (ProjectCalendar cal: this.projectData.getCalendars())
        {
            WorkCalendar wcal = new WorkCalendar(cal, this);
            this.calendars.add(wcal);
        }
        // Builds a TaskRow for each visible task that is not itself from a sub-project (its
        // sub-project task unique id is null or 0), and only on top-level reads.
        for (Task task: this.projectData.getTasks())
        {
            boolean isRoot;
            TaskRow row = null;
            SubProject subproj = task.getSubProject();

            isRoot = (null != subproj);
            Integer ptid = task.getSubprojectTaskUniqueID();

            if ((null == ptid || ptid.intValue() == 0) && 0 == offset.length())
            {
                if (TaskRegistry.isTaskVisible(this.taskRegistry, task.getUniqueID()) == false) continue;

                row = new TaskRow(task, 0, this);

                this.taskRegistry.addTask(row);
            }
            if (null == row)
            {
                continue;
            }

            linkChildTasks(task, row);

            Task parentTask = task.getParentTask();
            if (null != parentTask)
            {
                // The parent row is found only if the parent task was registered earlier in this
                // loop; otherwise the row keeps no parent here.
                TaskRow parentRow = getTaskById(parentTask.getUniqueID());
                if (null != parentRow)
                {
                    row.setParent(parentRow);
                }
            }
            ptid = task.getSubprojectTaskUniqueID();
            // Only top-level rows in a non-SPP file record their sub-project. If any of the four
            // names is empty the task is skipped by continue, which also skips the MSPDI date
            // update below for that task.
            if (isRoot && (null == ptid || ptid.intValue() == 0) && 0 == offset.length())
            {
                if (this.format != FileFormat.SPP)
                {
                    SubProject sp = task.getSubProject();
                    if (sp != null)
                    {
                        String spFileName = sp.getFileName();
                        String spFullPath = sp.getFullPath();
                        String dosPathName = sp.getDosFullPath();
                        String dosFileName = sp.getDosFileName();
                        if (0 == spFileName.length() ||
                            0 == spFullPath.length() ||
                            0 == dosPathName.length() ||
                            0 == dosFileName.length())
                        {
                            continue;
                        }
                        row.setSubProject(sp);
                        subProjectTasks.add(row);
                    }
                }
            }
            if (format == FileFormat.MSPDI)
            {
                // For MSPDI files the loop keeps the earliest start and latest finish of the
                // registered rows.
                if (null == startDate ||
                        row.getStart().before(startDate))
                {
                    startDate = row.getStart();
                }
                if (null == finishDate ||
                        row.getFinish().after(finishDate))
                {
                    finishDate = row.getFinish();
                }
            }
        }
        LinkedList<TaskRow> tasks = this.taskRegistry.getTasks();

        // Children are built only after every row exists, so a child listed before its parent can
        // still be resolved.
        for (TaskRow row: tasks)
        {
            row.buildChildren(this);
        }

        this.projectData.initFormats();

        for (Resource resource: this.projectData.getResources())
        {
            ResourceItem r = new ResourceItem(resource, this);
            // Resources without a name are not registered.
            if (null != r.getName())
            {
                this.resourceRegistry.addResource(r);
            }
        }

        if (0 == offset.length())
        {
            if (this.outlineRenumbering)
            {
                renumberOutline(tasks);
            }
            // Needs both registries filled, since assignments are kept only when their task and
            // resource are found.
            buildAssignments();
            for (ResourceItem r: this.resourceRegistry.getResourceList())
            {
                // A resource whose own work is zero gets the sum of its assignments, e.g.
                // assignments of 8.0 and 16.0 give 24.0.
                if (r.getWork().getDuration() == 0.0)
                {
                    // sum up the work of the resource's assignments
                    for (Assignment assignment: r.getAssignments())
                    {
                        r.getWork().add(assignment.getWork().getDuration());
                    }
                }
            }
            // Runs after assignments are built; updateAllTasks then computes splits on every row.
            linkSuccessors();
            updateAllTasks();

            // Field aliases are set before the filters and views that refer to those fields are
            // loaded.
            CustomField.setAliases(projectData.getTaskFieldAliases());
            this.viewLookup.addFilters(projectData.getTaskFilters());
            loadViews();

            // Uses the header read above; sub-project reads do not reach it.
            initDateFormat();
        }
        // The header dates replace whatever the task loop computed for this loader.
        this.startDate = this.projectData.getHeader().getStartDate();
        this.finishDate = this.projectData.getHeader().getFinishDate();
        onLoadComplete();
    }

    /**
     * Builds an MPXJ ProjectFile from an ImportedProject, then wraps it in a ProjectAdapter so the
     * rest of the class can treat it like a read file. The header field is not set on this path,
     * so getProjectName and the minutes-per-day getters fall back to their non-header results.
     */
    private void importProject(String fullPath) throws ProjectException
    {
        ImportedProject iproj;

        try
        {
            iproj = new ImportedProject(fullPath);
        }
        catch (Exception e)
        {
            throw new ProjectException(e, e.getMessage());
        }

        ProjectFile pf = new ProjectFile();
        // The number pattern comes from stringTable and the currency from the default locale.
        this.currencyFormat = new DecimalFormat(stringTable[21]);
        this.currencyFormat.setCurrency(Currency.getInstance(Locale.getDefault()));

        // A single calendar with unique ID 1 is made, and its working days 1 to 7 are copied from
        // a default WorkCalendar; every imported resource uses it.
        ProjectCalendar pcal = pf.addCalendar();
        WorkCalendar cal = new WorkCalendar(this);
        pcal.setName(cal.getName());
        pcal.setUniqueID(1);
        for (int dow = 1; dow <= 7; ++ dow)
        {
            pcal.setWorkingDay(Day.getInstance(dow), cal.isWorkingDay(dow));
        }
        this.calendars = new LinkedList<WorkCalendar>();
        this.calendars.add(cal);

        // r1 maps each imported task to its new Task for predecessor and child lookup; r2 maps
        // each row back to its imported task.
        HashMap<ImportedTask, Task> r1 = new HashMap<ImportedTask, Task>();
        HashMap<TaskRow, ImportedTask> r2 = new HashMap<TaskRow, ImportedTask>();
        this.locale = Locale.ENGLISH;

        this.taskRegistry = new TaskRegistry(this);

        for (ImportedTask impTask: iproj.getTasks())
        {
            Task task = pf.addTask();
            populateTask(impTask, task);
            r1.put(impTask, task);
            TaskRow taskRow = new TaskRow(task, 0, this);
            r2.put(taskRow, impTask);
            this.taskRegistry.addTask(taskRow);
            // The first task seeds both dates when they are null; later tasks can only widen them.
            if (null == this.startDate || taskRow.getStart().before(this.startDate))
            {
                this.startDate = taskRow.getStart();
            }
            if (null == this.finishDate || taskRow.getFinish().after(this.finishDate))
            {
                this.finishDate = taskRow.getFinish();
            }
        }

        pf.getProjectHeader().setStartDate(this.startDate);
        pf.getProjectHeader().setFinishDate(this.finishDate);

        // Predecessors are added in a second pass so that getTaskByID finds tasks listed after the
        // one that refers to them.
        for (Iterator i1 = iproj.getTasks().iterator(); i1.hasNext();)
        {
            ImportedPredecessors predObj;
            ImportedTask impTask = (ImportedTask)i1.next();

            predObj = impTask.getPredecessors();

            Task task = r1.get(impTask);
            if (null != predObj)
            {
                for (Iterator j1 = predObj.getItems().iterator(); j1.hasNext();)
                {
                    ImportedPredecessor pred = (ImportedPredecessor)j1.next();

                    // The relation type comes from the imported numeric type, and no lag is given.
                    Relation relobj = task.addPredecessor(pf.getTaskByID(pred.getTaskId()), RelationType.getInstance(pred.getType()), null);
                    if (pred.getType() != 1)
                    {
                        // MPXJ 4.7 takes the type when the predecessor is added (above)
                    }
                }
            }
        }

        // One zero work, one zero rate and one accrual type are shared by every imported resource.
        Duration     wd  = Duration.getInstance(0.0, TimeUnit.HOURS);
        Rate  dr  = new Rate(0.0, TimeUnit.HOURS);
        AccrueType     at  = AccrueType.PRORATED;

        for (ImportedResource impr: iproj.getResources())
        {
            Resource r = pf.addResource();
            // ID and unique ID are both the imported id, which is what getResourceByUniqueID
            // relies on below.
            r.setID(impr.getId());
            r.setUniqueID(impr.getId());
            r.setName(impr.getName());
            // Initials are the first character of the name.
            r.setInitials(impr.getName().substring(0, 1));
            r.setGroup("");
            r.setMaxUnits(0);
            r.setStandardRate(dr);
            r.setOvertimeRate(dr);
            r.setCostPerUse(0);
            r.setAccrueAt(at);
            r.setWork(wd);
            r.setCode("");
            r.setNotes("");
            r.setResourceCalendar(pcal);

            ResourceItem item = new ResourceItem(r, this);
            this.resourceRegistry.addResource(item);
        }
        this.assignmentList = new LinkedList<Assignment>();

        // Each imported assignment becomes a 100-unit flat assignment spanning its task, with the
        // task's work; actual work is set only when the task is 100 percent complete.
        for (ImportedAssignment assignment: iproj.getAssignments())
        {
            TaskRow taskRow = this.getTaskById(assignment.getTask().getId());
            if (null != taskRow)
            {
                Task t = taskRow.getTask();
                if (null != t)
                {
                    ResourceAssignment pa = t.addResourceAssignment(pf.getResourceByUniqueID(assignment.getResource().getId()));
                    // MPXJ 4.7 knows the resource by its unique ID (below)
                    pa.setResourceUniqueID(assignment.getResource().getId());
                    pa.setStart(t.getStart());
                    pa.setFinish(t.getFinish());
                    pa.setUnits(100.0);
                    pa.setWork(t.getWork());
                    pa.setWorkContour(WorkContour.FLAT);
                    if (t.getPercentageComplete().equals(new Integer(100)))
                    {
                        pa.setActualWork(t.getWork());
                    }
                }
            }
        }

        // projectData is created only once pf is complete, because buildAssignments and
        // linkSuccessors read from it.
        this.projectData = new ProjectAdapter(this, pf);
        buildAssignments();
        linkSuccessors();

        List children = new LinkedList();

        for (TaskRow row: this.taskRegistry.getTasks())
        {
            Task t = row.getTask();
            // The row's column 6 value is written back to the task as its resource names, after
            // assignments have been built.
            String resNames = (String)row.getColumnValue(6);

            t.setResourceNames(resNames);

            // The same list object is cleared and refilled for each row before being handed to
            // setChildTasks.
            children.clear();
            ImportedTask impTask = r2.get(row);
            if (null != impTask)
            {
                for (Iterator i2 = impTask.getChildren().iterator(); i2.hasNext();)
                {
                    t = r1.get((ImportedTask)i2.next());
                    if (null != t)
                    {
                        // Each child row is pointed at this row as its parent, and its Task is
                        // listed as a child.
                        TaskRow childRow = getTaskFor(t);
                        if (null != childRow)
                        {
                            childRow.setParent(row);
                        }
                        children.add(t);
                    }
                }
            }
            row.setChildTasks(children);

            row.buildChildren(this);
        }

        // The format is set only after the import has fully succeeded.
        this.format = FileFormat.SXLS;
    }

    /**
     * Copies one imported task into an MPXJ Task with fixed defaults of priority 500 and
     * FIXED_UNITS.
     */
    private void populateTask(ImportedTask impTask, Task pf)
    {
        pf.setName(impTask.getName());
        pf.setID(impTask.getId());
        pf.setUniqueID(impTask.getId());
        pf.setStart(impTask.getStart());
        pf.setFinish(impTask.getFinish());
        // Capped at 100, so an imported 120 is stored as 100; the same value is used for both work
        // and duration progress.
        int pctComplete = Math.min(impTask.getPercentComplete().intValue(), 100);
        pf.setPercentageComplete(Integer.valueOf(pctComplete));
        pf.setPercentageWorkComplete(Integer.valueOf(pctComplete));
        pf.setSummary(impTask.isSummary());
        pf.setOutlineNumber(impTask.getOutlineNumber());
        // A missing or empty WBS falls back to the outline number.
        String wbs = impTask.getWbs();
        if (null != wbs && wbs.length() != 0)
        {
            pf.setWBS(wbs);
        }
        else
        {
            pf.setWBS(impTask.getOutlineNumber());
        }
        pf.setOutlineLevel(impTask.getOutlineLevel());

        // Any progress sets an actual start; only 100 percent also sets an actual finish.
        if (pctComplete > 0)
        {
            pf.setActualStart(impTask.getStart());
            if (pctComplete == 100)
            {
                pf.setActualFinish(impTask.getFinish());
            }
        }

        // The imported duration value is taken as days and used for both duration and work.
        Duration d = Duration.getInstance(impTask.getDuration().getValue(),  TimeUnit.DAYS);
        pf.setDuration(d);
        pf.setWork(d);
        pf.setMilestone(impTask.isMilestone());
        pf.setNotes(impTask.getNotes());
        pf.setPriority(Priority.getInstance(500));
        pf.setType(TaskType.FIXED_UNITS);
        pf.setCritical(impTask.isCritical());

        // Text slots 0 to 29 go to custom field indices 150 to 179, e.g. slot 0 to 150 and slot 29
        // to 179; null texts are skipped.
        for (int x = 0; x < 30; ++x)
        {
            String text = impTask.getText(x);
            if (text != null)
            {
                pf.set(TaskField.getInstance(CustomField.forIndex(150 + x).getTaskFieldId()),
                                text);
            }
        }
    }

    /**
     * For SPP files: reads the custom properties again, optionally collects custom field ids, then
     * finds or creates the named default filter and applies it to projectData.
     */
    private void applyDefaultFilter()
    {
        ProjectHeader hdr = projectData.getHeader();
        if (hdr != null)
        {
            HashMap deProps = extractDocumentProperties(hdr.getCustomProperties());
            Object v1 = deProps.get(stringTable[6]); //$NON-NLS-1$
            String sv1 = (String)v1;
            if (sv1 != null)
            {
                // The stored value is lowercased before the comparison, so its case does not
                // matter.
                if (sv1.toLowerCase().equals(stringTable[7]))
                {
                    idsCollected = true;

                    for (CustomField dt: CustomField.getAll())
                    {
                        // lookup table from the field kind's ordinal to the case below
                        switch (FieldKindFileFormatMap.fieldKindMap[dt.getKind().ordinal()])
                        {
                        case 1:
                            int id = dt.getId();
                            Integer val = Integer.valueOf(id);
                            uniqueIds.add(val);
                            break;
                        default:
                            break;
                        }
                    }
                }
            }

            // If the name is not a filter of the project, a PresetFilter with that name is created
            // as a named filter; f stays null when neither lookup matches, and is passed on as it
            // is.
            v1 = deProps.get(stringTable[5]); //$NON-NLS-1$
            sv1 = (String)v1;
            Filter f = projectData.getFilterByName(sv1);
            if (f == null)
            {
                for (PresetFilter pf: PresetFilter.values())
                {
                    if (pf.getName().equals(sv1))
                    {
                        sv1 = createNamedFilter(sv1, pf.getListFilterCriteria());
                        break;
                    }
                }
                f = projectData.getFilterByName(sv1);
            }
            projectData.applyFilter(f);
        }
    }

    /**
     * Walks the rows in order and gives each an outline number based on the previous row: same
     * level increments the last part, a shallower level takes the previous number's prefix at this
     * level via outlinePrefix and increments it, and a deeper level appends a suffix from
     * stringTable.
     */
    private void renumberOutline(LinkedList<TaskRow> tasks)
    {
        Integer thisLevel, lastLevel;
        TaskRow lastTask = null;

        outlineRenumbering = false;
        for (TaskRow task: tasks)
        {
            if (lastTask != null)
            {
                // Column 8 holds the outline level as an Integer.
                lastLevel = (Integer)lastTask.getColumnValue(8);
                thisLevel = (Integer)task.getColumnValue(8);
                String lastNum = lastTask.getOutlineNumber();
                try
                {
                    if (lastLevel.equals(thisLevel))
                    {
                        int p = lastNum.lastIndexOf("");
                        if (p > -1)
                        {
                            int newNum = Integer.parseInt(lastNum.substring(p + 1)) + 1;
                            String prefix = lastNum.substring(0, p + 1);
                            task.setOutlineNumber(prefix + String.valueOf(newNum));
                        }
                        else
                        {
                            task.setOutlineNumber(String.valueOf(Integer.parseInt(lastNum) + 1));
                        }
                    }
                    else if (lastLevel.intValue() > thisLevel.intValue())
                    {
                        String prefix = outlinePrefix(lastNum, thisLevel);
                        int p = prefix.lastIndexOf("");
                        if (p > -1)
                        {
                            int newNum = Integer.parseInt(prefix.substring(p + 1)) + 1;
                            StringBuffer buffer = new StringBuffer(prefix);
                            buffer.replace(p + 1, buffer.length(), String.valueOf(newNum));
                            prefix = buffer.toString();
                            task.setOutlineNumber(prefix);
                        }
                        else
                        {
                            task.setOutlineNumber(String.valueOf(Integer.parseInt(prefix) + 1));
                        }
                    }
                    else
                    {
                        task.setOutlineNumber(lastNum + stringTable[13]);
                    }
                }
                catch (NumberFormatException e)
                {
                    e.printStackTrace();
                }
            }
            else
            {
                // A level-0 first row is skipped by continue before lastTask is set, so the next
                // row is also treated as the first.
                if (((Integer)task.getColumnValue(8)).intValue() == 0) continue;
                task.setOutlineNumber("");
            }
            lastTask = task;
        }
    }

    /**
     * Returns the part of number before the dot that follows level dots, e.g. "1.2.3" with level 1
     * gives "1" and with level 2 gives "1.2". If that many dots are not reached, the result is
     * empty.
     */
    private String outlinePrefix(String number, Integer level)
    {
        int dotCount = 0;
        for (int i = 0; i < number.length(); i++)
        {
            if (dotCount == level.intValue())
            {
                return number.substring(0, i - 1);
            }
            if (number.charAt(i) == '.') dotCount++;
        }
        return "";
    }

    /**
     * Rebuilds the assignment list from projectData; an assignment is kept only when both its task
     * row and resource item are found, and then it is linked to both.
     */
    private void buildAssignments()
    {
        this.assignmentList.clear();
        for (ResourceAssignment pfa: this.projectData.getAssignments())
        {
            Assignment assignment;
            TaskRow task;
            ResourceItem resource;

            task = taskRegistry.findTask(pfa.getTask());
            resource = resourceRegistry.findResource(pfa.getResource());
            if (null != task && null != resource)
            {
                assignment = new Assignment(pfa, this);
                task.addDependency(assignment);
                assignment.setTask(task);
                resource.addAssignment(assignment);
                assignment.setResource(resource);

                this.assignmentList.add(assignment);
            }
        }
    }

    /**
     * For each row, loads its predecessors (column 9) and records this row's unique id on each
     * predecessor row, so every predecessor knows its successors.
     */
    private void linkSuccessors()
    {
        for (TaskRow row: this.taskRegistry.getTasks())
        {
            row.loadPredecessors(this);
            PredecessorList pred = (PredecessorList)row.getColumnValue(9);
            TaskRow task;
            RelationEntry objRel;

            if (null != pred)
            {
                for (Iterator i2 = pred.getRelations().iterator(); i2.hasNext();)
                {
                    objRel = (RelationEntry)i2.next();
                    try
                    {
                        task = objRel.getNode();
                        if (null != task && task.addUniqueId(row.getUniqueId()))
                        {
                            // MPXJ 4.7 keeps the successors of each task itself
                        }
                    }
                    catch (Exception e)
                    {
                        // relations that cannot be linked are skipped
                    }
                }
            }
        }
    }

    public LinkedList<ResourceItem> getResources()
    {
        return this.resourceRegistry.getResourceList();
    }

    public LinkedList<TaskRow> getTasks()
    {
        return this.taskRegistry.getTasks();
    }

    public LinkedList<Assignment> getAssignments()
    {
        return this.assignmentList;
    }

    public Set<String> getResourceNames()
    {
        return resourceRegistry.getGroupNames();
    }

    public LinkedList<ResourceItem> getResourcesByName(String resourceName)
    {
        return resourceRegistry.getResourcesInGroup(resourceName);
    }

    public LinkedList<WorkCalendar> getCalendars()
    {
        return this.calendars;
    }

    /**
     * A null name falls back to a default name from stringTable. Returns the first calendar with
     * an equal name, or null when none matches.
     */
    public WorkCalendar getCalendar(String calendarName)
    {
        if (null == calendarName)
        {
            calendarName = stringTable[12];
        }
        for (WorkCalendar cal: this.calendars)
        {
            if (calendarName.equals(cal.getName()))
            {
                return cal;
            }
        }
        return null;
    }

    public NumberFormat getCurrencyFormat()
    {
        return this.currencyFormat;
    }

    public Locale getLocale()
    {
        return this.locale;
    }

    public TaskRow getTaskById(Integer taskId)
    {
        return this.taskRegistry.getTaskById(taskId);
    }

    TaskRow getTaskFor(Task task)
    {
        return taskRegistry.findTask(task);
    }

    public SearchEngine getProjectSettings()
    {
        return projectSettings;
    }

    static FileFormat getFormat(ProjectLoader pl)
    {
        return pl.format;
    }

    static ResourceRegistry getResourceRegistry(ProjectLoader pl)
    {
        return pl.resourceRegistry;
    }

    static TaskRegistry getTaskRegistry(ProjectLoader pl)
    {
        return pl.taskRegistry;
    }

    /**
     * Returns the locale just assigned, so the call can be used inline.
     */
    static Locale setLocale(ProjectLoader pl, Locale locale)
    {
        return (pl.locale = locale);
    }

    static NumberFormat setCurrencyFormat(ProjectLoader pl, NumberFormat format)
    {
        return (pl.currencyFormat = format);
    }

    static Locale localeOf(ProjectLoader pl)
    {
        return (pl.locale);
    }

    static NumberFormat currencyFormatOf(ProjectLoader pl)
    {
        return (pl.currencyFormat);
    }

    static FilterRegistry dataLookupOf(ProjectLoader pl)
    {
        return (pl.viewLookup);
    }

    static boolean isSubProjectDetached(ProjectLoader pl)
    {
        return (pl.subProjectDetached);
    }

    public Date getFinishDate2()
    {
        return finishDate;
    }

    public Date getStartDate2()
    {
        return startDate;
    }

    /**
     * Runs only for formats carrying view information. Builds a ViewNode for each named Gantt
     * chart view that has a table; when the saved view state names that view, its unique id list
     * goes with the node, otherwise null.
     */
    private void loadViews()
    {
        if (format.containsViewInformation() == false)
        {
            return;
        }
        List viewList = projectData.getViews();
        Map nodeLookup = ViewNode.mapByName(viewList);
        String viewName;
        List nodes = null;
        boolean useIds = false;

        ViewState vs = projectData.getViewState();

        for (Object obj: viewList)
        {
            View view = (View)obj;

            if (nodeLookup.containsKey(view.getName()))
            {
                if (view instanceof SplitView9)
                {
                    // split views are not handled
                }
                if (view instanceof GanttChartView)
                {
                    GanttChartView gantt = (GanttChartView)view;

                    if (null != gantt.getTable())
                    {
                        nodes = null;
                        useIds = false;
                        if (null != vs)
                        {
                            viewName = vs.getViewName();
                            if (viewName != null && viewName.equals(gantt.getName()))
                            {
                                nodes = vs.getUniqueIdList();
                                useIds = true;
                            }
                        }
                        ViewNode vn = new ViewNode(gantt, nodes, this);
                        this.views.add(vn);
                    }
                }
            }
        }
    }

    public LinkedList<ViewNode> getViews()
    {
        return views;
    }

    private static String defaultProjectName = xorToString(toXorChars(""));

    public static void setDefaultProjectName(String name)
    {
        defaultProjectName = name;
    }

    public static String getDefaultProjectName()
    {
        return defaultProjectName;
    }
    /**
     * Uses the header name, then the project title, which may itself be null or empty; with no
     * header, as after an import, it returns the file name after the last separator.
     */
    public String getProjectName()
    {
        if (null != header)
        {
            String projectName = header.getName();
            if (null == projectName || projectName.length() == 0)
            {
                projectName = header.getProjectTitle();
            }
            return projectName;
        }
        else
        {
            // Parse and return the file name
            int pos = fileName.lastIndexOf(System.getProperty(stringTable[9])) + 1; // $NON-NLS-1$
            return fileName.substring(pos);
        }
    }

    /**
     * Reads a document property; a ClassCastException gives an empty string.
     */
    public String getStartDateString()
    {
        try
        {
            return getPropertyString(stringTable[14]); // $NON-NLS-1$
        }
        catch (ClassCastException e)
        {
            return "";
        }
    }

    /**
     * Formats that cannot send task updates answer with an empty string before any property is
     * read.
     */
    public String getFinishDateString()
    {
        try
        {
            if (!format.canSendTaskUpdate())
            {
                return "";
            }
            return getPropertyString(stringTable[19]); // $NON-NLS-1$
        }
        catch (ClassCastException e)
        {
            return "";
        }
    }

    /**
     * Read-only when the format cannot send task updates, when the property is null, or when it
     * equals a fixed value ignoring case; a ClassCastException also counts as read-only.
     */
    public boolean isReadOnly()
    {
        try
        {
            if (!format.canSendTaskUpdate())
            {
                return true;
            }
            String readOnly = getPropertyString(stringTable[16]);
            return (readOnly == null ||
                    readOnly.equalsIgnoreCase(stringTable[15]));
        }
        catch (ClassCastException e)
        {
            return true;
        }
    }

    /**
     * Returns an empty string when there are no document properties or the name is absent, so
     * getPropertyString gets a non-null value in those cases.
     */
    public Object getProperty(String name)
    {
        if (null != documentProperties)
        {
            if (documentProperties.containsKey(name))
            {
                return documentProperties.get(name);
            }
        }
        return "";
    }

    public String getPropertyString(String name)
    {
        return getProperty(name).toString();
    }

    /**
     * Entry 200 of the custom properties maps Long ids to property names; each id's value is
     * stored under key 200 plus id, e.g. id 3 reads key 203. Only pairs where both name and value
     * are non-null are kept.
     */
    private HashMap<Object, Object> extractDocumentProperties(Map docProps)
    {
        HashMap<Object, Object> map = new HashMap<Object, Object>();
        Object oldValue;

        HashMap docProps2 = (HashMap)docProps.get(Integer.valueOf(200));
        if (null == docProps2)
        {
            return map;
        }

        for (Long id: (Set<Long>)docProps2.keySet())
        {
            Integer attr = Integer.valueOf(200 + (int)id.longValue());
            oldValue = docProps2.get(id);
            Object newValue = docProps.get(attr);
            if (null != oldValue && null != newValue)
            {
                map.put(oldValue, newValue);
            }
        }
        return map;
    }

    private void updateAllTasks()
    {
        LinkedList<TaskRow> tasks = TaskRegistry.getTaskList(taskRegistry);
        updateTasks(tasks);
    }

    /**
     * computeSplits is run on each row in list order.
     */
    private void updateTasks(LinkedList<TaskRow> tasks)
    {
        for (TaskRow task: tasks)
        {
            task.computeSplits(this);
        }
    }

    public String getFileName()
    {
        return fileName;
    }

    public int getWeekStartIndex()
    {
        return weekStartIndex;
    }

    /**
     * Uses DD_MM_YY when the header has no date format, puts months first only for MDY order, and
     * takes the header's separator character as a one-character string. Needs a non-null header.
     */
    private void initDateFormat()
    {
        ProjectDateFormat pdf = header.getDateFormat();
        dateFormatter = DateFormatter.getInstance(pdf == null ? DateFormatter.DD_MM_YY.getValue() : pdf.getValue());
        dateFormatter.setMonthsFirst(header.getDateOrder().getValue() == DateOrder.MDY.getValue());
        String sep = String.valueOf(header.getDateSeparator());
        dateFormatter.setDateSeparator(sep);
    }

    public DateFormatter getDateFormatter()
    {
        return dateFormatter;
    }

    /**
     * A loader that has only imported has no header, so the fallback is used there.
     */
    double getMinutesPerDay() // default is 8 * 60
    {
        double rtn;
        if (header != null)
        {
            rtn = header.getMinutesPerDay().doubleValue();
        }
        else
        {
            rtn = 480;
        }
        return rtn;
    }

    double getMinutesPerWeek() // default is 5 * 8 * 60
    {
        double rtn;
        if (header != null)
        {
            rtn = header.getMinutesPerWeek().doubleValue();
        }
        else
        {
            rtn = 2400;
        }
        return rtn;
    }

    public ArrayList<Integer> getUniqueIds()
    {
        return uniqueIds;
    }

    public boolean isIdsCollected()
    {
        return idsCollected;
    }

    public boolean isSpp()
    {
        return format == FileFormat.SPP;
    }

    /**
     * With a null row, loads subPath as a full standalone project and merges only its resources
     * and assignments, marking the sub-project as detached. Otherwise loads the row's sub-project
     * with its unique-id offset, grafts its tasks under the row, and merges resources, dates and
     * assignments.
     */
    public ProjectLoader insertSubProject(TaskRow taskRow, String subPath) throws ProjectException
    {
        if (taskRow == null)
        {
            ProjectLoader pl = new ProjectLoader().loadFile(subPath, "", false);

            for (ResourceItem ri: pl.resourceRegistry.getResourceList())
            {
                // Resources already listed or with id 0 are not added.
                if (!this.resourceRegistry.getResourceList().contains(ri))
                {
                    if (ri.getId().intValue() != 0) resourceRegistry.addResource(ri);
                }
            }

            projectData.addAssignments(pl.projectData.getAssignments());
            buildAssignments();

            subProjectDetached = true;

            return pl;
        }

        Task parentTask = taskRow.getTask();
        SubProject subProject = taskRow.getSubProject();

        if (null == subProject)
        {
            throw new ProjectException(new Exception(), stringTable[20]);
        }

        Integer ptid = parentTask.getSubprojectTaskUniqueID();
        // Rows that themselves come from a sub-project are not expanded; the call returns null for
        // them.
        if (null != ptid && ptid.intValue() != 0) return null;

        // The offset string is never empty, so the new loader reads as a sub-project: its task
        // loop builds no rows and its registry is filled below instead.
        ProjectLoader pl = (new ProjectLoader().loadFile(subPath,
                                                String.valueOf(parentTask.getSubprojectTasksUniqueIDOffset()),
                                                spp));
        if (!subProjectDetached)
        {
            SubProject resourceSubProject = pl.projectData.getResourceSubProject();

            if (resourceSubProject != null)
            {
                projectData.attachSubProject(resourceSubProject);
            }
        }

        LinkedList<Task> children = null;
        int offset = parentTask.getSubprojectTasksUniqueIDOffset();

        if (pl.format != FileFormat.NONE)
        {
            children = new LinkedList<Task>();

            for (Task task: pl.projectData.getTasks())
            {
                Integer ptuid = task.getSubprojectTaskUniqueID();
                // Only with a positive offset, for tasks whose ID is not 0 and that do not belong
                // to a deeper sub-project.
                if (offset > 0 &&
                    task.getID().intValue() != 0 &&
                            (null == ptuid || ptuid.intValue() == 0))
                {
                    TaskRow row = new TaskRow(task, offset, this);
                    String outlineNumber = (String)row.getColumnValue(10);

                    // The row's level is shifted by the parent row's level (column 8), and its
                    // unique id by the offset, e.g. offset 1000 and unique id 5 give 1005.
                    row.adjustOutlineLevel((Integer)taskRow.getColumnValue(8));
                    row.setUniqueId(Integer.valueOf(offset + row.getUniqueId().intValue()));
                    // Hidden tasks are not registered, but their child lists and outline numbers
                    // are still set.
                    if (TaskRegistry.isTaskVisible(pl.taskRegistry, task.getUniqueID()))
                    {
                        pl.taskRegistry.addTask(row);
                    }
                    linkChildTasks(task, row);
                    if (outlineNumber.indexOf("") == -1 ||
                            null == row.getParent())
                    {
                        children.add(row.getTask());
                        row.setParent(taskRow);
                    }
                    // The parent row's outline number is put in front of the row's own outline
                    // number.
                    row.setOutlineNumber(taskRow.getOutlineNumber() +
                                         "" +
                                         row.getOutlineNumber());
                }
            }
        }
        // The parent row's child list is replaced only when at least one child was found.
        if (null != children)
        {
            int numChildren = children.size();
            if (numChildren > 0)
            {
                taskRow.setChildTasks(children);
                taskRow.buildChildren(this);
            }
        }

        for (TaskRow row: pl.taskRegistry.getTasks())
        {
            row.buildChildren(this);
        }
        // Rows whose task has a parent in the sub-project point to that parent's row, which may be
        // null if it was not registered; the others point to taskRow.
        for (TaskRow row: pl.taskRegistry.getTasks())
        {
            Task obj = row.getTask().getParentTask();
            if (obj != null)
            {
                row.setParent(pl.taskRegistry.findTask(obj));
            }
            else
            {
                row.setParent(taskRow);
            }
        }
        // The new rows are placed right after taskRow in this loader's registry.
        taskRegistry.insertTasksAfter(taskRow, pl.taskRegistry.getTasks());

        for (ResourceItem ri: pl.resourceRegistry.getResourceList())
        {
            Integer id = ri.getId();
            // Only resources with a positive id are added, with their unique id shifted by the
            // same offset as the tasks.
            if (id > 0)
            {
                if (offset > 0) ri.setUniqueId(offset + ri.getUniqueId().intValue());
                resourceRegistry.addResource(ri);
            }
        }
        // The project span only widens; both loaders must have non-null dates here.
        boolean newStart = pl.startDate.before(startDate);
        if (newStart)
        {
            startDate = pl.startDate;
        }
        if (pl.finishDate.after(finishDate))
        {
            finishDate = pl.finishDate;
        }

        // Assignments are merged first, then the list and successor links are rebuilt so they
        // include the new rows.
        projectData.addAssignments(pl.projectData.getAssignments());
        buildAssignments();
        linkSuccessors();

        return pl;
    }

    /**
     * Copies the task's child list into a new list and sets it on the row only when it is
     * non-empty; a task without children leaves the row's child list as it was.
     */
    private void linkChildTasks(Task task, TaskRow row)
    {
        List<Task> children = task.getChildTasks();
        List<Task> rowChildren = new LinkedList<Task>();
        if (null != children && children.size() > 0)
        {
            for (Task childTask: children)
            {
                rowChildren.add(childTask);
            }
            if (rowChildren.size() > 0)
            {
                row.setChildTasks(rowChildren);
            }
        }
    }

    public boolean hasViewEntry(String entry)
    {
        return this.viewLookup.hasFilter(entry);
    }

    /**
     * Called at the end of readProjectFile; does nothing.
     */
    private void onLoadComplete()
    {
    }

    public String createSingleFilter(CriteriaEntry ce)
    {
        LinkedList<CriteriaEntry> criteria = new LinkedList<CriteriaEntry>();
        criteria.add(ce);
        return createFilter(criteria);    
    }
    
    /**
     * Takes ids from the static defaultSeed, skipping any number already used as a filter name,
     * e.g. with seed 61440 and a filter named "61440" it returns 61441 and leaves the seed at
     * 61442.
     */
    private int nextFilterId()
    {
        Integer nextId;
        String strId;

        nextId = defaultSeed ++;
        strId = nextId.toString();
        // skip ids that already name a filter
        while (this.projectData.getFilterByName(strId) != null)
        {
            nextId = defaultSeed ++;
            strId = nextId.toString();
        }
        return nextId;
    }

    /**
     * The new filter's name is its own id as a string.
     */
    public String createFilter(LinkedList<CriteriaEntry> c)
    {
        Integer id = nextFilterId();
        String filterName = id.toString();

        return buildFilter(id, filterName, c);
    }

    /**
     * Uses the caller's name but still takes a fresh id from the seed.
     */
    public String createNamedFilter(String filterName, LinkedList<CriteriaEntry> c)
    {
        return buildFilter(nextFilterId(), filterName, c);
    }

    /**
     * Turns each criteria entry into an MPXJ criterion on a new filter, adds the filter to
     * projectData and returns the name it can be found by.
     */
    private String buildFilter(Integer id, String filterName, LinkedList<CriteriaEntry> c)
    {
        Filter pfFilter = new Filter();
        pfFilter.setID(id);
        pfFilter.setName(filterName);

        filterCriteriaList.clear();
        filterCriteriaList.addAll(c);

        for (CriteriaEntry entry: this.filterCriteriaList)
        {
            GenericCriteria pfCriteria = projectData.newFilterCriteria();
            pfCriteria.setLeftValue(TaskField.
                         getInstance(CustomField.forIndex(entry.fieldId).getTaskFieldId()));

            // With no values and a field index other than 220, the right-hand side becomes another
            // task field, so the entry compares two fields. The entry objects are changed in
            // place, so reusing them later sees the new value1.
            if (entry.value1 == null && entry.value2 == null && entry.fieldIndex != 220)
            {
                entry.value1 = TaskField.getInstance(CustomField.forIndex(entry.fieldIndex).getTaskFieldId());
            }
            else
            {
                // Constant values are unwrapped to their plain value before they are handed to
                // MPXJ.
                if (entry.value1 instanceof ConstantValue)
                {
                    entry.value1 = ((ConstantValue)entry.value1).getValue();
                }
            }

            pfCriteria.setRightValue(0, entry.value1);
            pfCriteria.setRightValue(1, entry.value2);
            pfCriteria.setOperator(entry.operator.toTestOperator());
            CriteriaEntry.setLogicalAnd(pfCriteria, entry.logicalAnd);
            // Each criterion is added together with a fresh criteria object from projectData.
            CriteriaEntry.addCriteria(pfFilter, pfCriteria, projectData.newFilterCriteria());
        }
        pfFilter.setShowRelatedSummaryRows(true);

        projectData.addFilter(pfFilter);
        return filterName;
    }

    public boolean hasEntryFor(TaskRow row, String entry)
    {
        return this.viewLookup.matchesFilter(row, entry);
    }

    public String getSubProjectFileName()
    {
        SubProject subProject = projectData.getResourceSubProject();
        // Returns null when the project has no resource sub-project.
        return subProject != null ? subProject.getFileName() : null;
    }

    public boolean hasSubProject()
    {
        // False once the sub-project has been detached, even if the project still names one.
        return !subProjectDetached && 
                projectData.getResourceSubProject() != null;
    }

    /**
     * Static and shared by all loaders; open resets it, and nextFilterId advances it.
     */
    private static int defaultSeed = 0xF000;
    private static String baseDirectory = null;

    /**
     * Arrays shorter than two characters get their first character masked with 0x27 once before
     * xorToString runs.
     */
    private static char[] toXorChars(String encoded)
    {
       char[] chars = encoded.toCharArray();
       // a single character gets an extra mask
       if (chars.length < 2)
       {
           chars[0] ^= 0x27;
       }
       return chars;
    }
    
    /**
     * XORs each character in place with a mask picked by its position modulo 5 (111, 62, 73, 28,
     * 39), e.g. position 7 uses 73, then returns the interned string.
     */
    private static String xorToString(char[] chars)
    {
       int i = 0;
       do
       {
           int mask;
           switch (i % 5)
           {
           case 0:
               mask = 111;
               break;
           case 1:
               mask = 62;
               break;
           case 2:
               mask = 73;
               break;
           case 3:
               mask = 28;
               break;
           default:
               mask = 39;
               break;
           }
           chars[i] = (char) (chars[i] ^ mask);
           i++;
       }
       while (i < chars.length);
       return new String(chars).intern();
    }

    /**
     * Built once at class load; every message, file ending and property key in this class is
     * picked from it by index.
     */
    private static final String[] stringTable =
{
	xorToString(toXorChars("")),
	xorToString(toXorChars("")),
	xorToString(toXorChars("")),
	xorToString(toXorChars("")),
	xorToString(toXorChars("")),
	xorToString(toXorChars("")),
	xorToString(toXorChars("")),
	xorToString(toXorChars("")),
	xorToString(toXorChars("")),
	xorToString(toXorChars("")),
	xorToString(toXorChars("")),
	xorToString(toXorChars("")),
	xorToString(toXorChars("")),
	xorToString(toXorChars("")),
	xorToString(toXorChars("")),
	xorToString(toXorChars("")),
	xorToString(toXorChars("")),
	xorToString(toXorChars("")),
	xorToString(toXorChars("")),
	xorToString(toXorChars("")),
	xorToString(toXorChars("")),
	xorToString(toXorChars(""))
};
}
