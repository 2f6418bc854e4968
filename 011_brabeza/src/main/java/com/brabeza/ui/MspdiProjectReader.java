/*
 * Builds an MPXJ ProjectFile from a JAXB-unmarshalled CostScheduleType document by filling in a
 * caller-supplied project. read runs the steps in a fixed order: header properties, task field
 * aliases, calendars, resources, then tasks with their assignments and relationships. Calendars
 * are kept in a BigInteger-keyed map, and the resource and task steps resolve calendar references
 * through it, so calendars must be read first. Almost every element is read inside its own
 * try/catch, so a missing or malformed value leaves that property unset or at its default instead
 * of stopping the import. Matching codes, prefixes and field aliases come from a static string
 * table that is built when the class loads.
 */
package com.brabeza.ui;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import javax.xml.bind.JAXBElement;
import javax.xml.datatype.XMLGregorianCalendar;

import net.sf.mpxj.ConstraintType;
import net.sf.mpxj.CostRateTable;
import net.sf.mpxj.CostRateTableEntry;
import net.sf.mpxj.Day;
import net.sf.mpxj.DayType;
import net.sf.mpxj.Duration;
import net.sf.mpxj.EarnedValueMethod;
import net.sf.mpxj.MPXJException;
import net.sf.mpxj.Priority;
import net.sf.mpxj.ProjectCalendar;
import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.ProjectHeader;
import net.sf.mpxj.Relation;
import net.sf.mpxj.RelationType;
import net.sf.mpxj.Resource;
import net.sf.mpxj.ResourceAssignment;
import net.sf.mpxj.Task;
import net.sf.mpxj.TaskField;
import net.sf.mpxj.TaskType;
import net.sf.mpxj.TimeUnit;
import net.sf.mpxj.WorkContour;
import com.brabeza.ui.MSPDIReader;
import net.sf.mpxj.common.NumberHelper;
import net.sf.mpxj.common.Pair;
import net.sf.mpxj.common.SplitTaskFactory;
import com.brabeza.spv.uncefact.D09B.DatatypeConverter;
import com.brabeza.spv.uncefact.D09B.schema.BasePeriodType1;
import com.brabeza.spv.uncefact.D09B.schema.BasePeriodType2;
import com.brabeza.spv.uncefact.D09B.schema.CostManagementCodeContentType;
import com.brabeza.spv.uncefact.D09B.schema.CostScheduleReportDocumentType;
import com.brabeza.spv.uncefact.D09B.schema.CostScheduleType;
import com.brabeza.spv.uncefact.D09B.schema.EarnedValueCalculationMethodContentType;
import com.brabeza.spv.uncefact.D09B.schema.IDType;
import com.brabeza.spv.uncefact.D09B.schema.ProgressMonitoredProjectType;
import com.brabeza.spv.uncefact.D09B.schema.ProjectPartyType;
import com.brabeza.spv.uncefact.D09B.schema.ProjectPeriodType5;
import com.brabeza.spv.uncefact.D09B.schema.ProjectPeriodType6;
import com.brabeza.spv.uncefact.D09B.schema.ProjectResourceAssignmentType;
import com.brabeza.spv.uncefact.D09B.schema.ProjectResourceType;
import com.brabeza.spv.uncefact.D09B.schema.ProjectResourceType1;
import com.brabeza.spv.uncefact.D09B.schema.ProjectScheduleCalendarRefType;
import com.brabeza.spv.uncefact.D09B.schema.ProjectScheduleCalendarType;
import com.brabeza.spv.uncefact.D09B.schema.ProjectScheduleTaskRefType;
import com.brabeza.spv.uncefact.D09B.schema.ProjectScheduleTaskRelationshipType;
import com.brabeza.spv.uncefact.D09B.schema.ProjectScheduleTaskType;
import com.brabeza.spv.uncefact.D09B.schema.ResourcePlanMeasureTypeContentType;
import com.brabeza.spv.uncefact.D09B.schema.ScheduleTaskRelationshipTypeContentType;
import com.brabeza.spv.uncefact.D09B.schema.ScheduleTaskTimingConstraintType;
import com.brabeza.spv.uncefact.D09B.schema.ScheduleTaskTypeContentType;
import com.brabeza.spv.uncefact.D09B.schema.TimingConstraintCodeType;

/**
 * This class creates a project file from the contents of an MSPDI
 * file.
 */
public final class MspdiProjectReader implements MSPDIReader.JAXBProjectReader
{
    /**
     * {@inheritDoc}
     */
    @Override
    public String getClassPackageName()
    {
        // The name is taken from CostScheduleType at runtime, so it always names the package that
        // generated schema type is actually compiled into.
        return CostScheduleType.class.getPackage().getName();
    }

    /**
     * {@inheritDoc}
     */
    @Override public ProjectFile read(ProjectFile mpx, JAXBElement root) throws MPXJException
    {
        // The target project is kept in a field that every helper writes to, so read must set it
        // before any helper runs.
        m_projectFile = mpx;
        // Reset so outline numbering from an earlier read does not carry over; readTask creates
        // the counter list again when it sees its first task.
        outlineCounters = null;

        // The root value is cast without a check, so a root of another type throws a
        // ClassCastException out of read instead of being skipped.
        CostScheduleType project = (CostScheduleType) root.getValue();

        // Calendar ID to calendar. readCalendars fills it, and readResources and readTasks only
        // look values up in it.
        HashMap<BigInteger, ProjectCalendar> map = new HashMap<BigInteger, ProjectCalendar>();

        // Read overall project properties
        applyProjectHeader(project);

        // Field aliases
        setTaskFieldAliases();

        // Read top level project calendars
        readCalendars(project,map);

        // Read project resources
        readResources(project, map);

        // Read tasks and their predecessors
        readTasks(project, map);

        // Runs after every calendar, resource and task has been given an explicit unique ID, so
        // the file's counters take those IDs into account before anything else is added.
        m_projectFile.updateUniqueCounters();
        return m_projectFile;
    }

    /**
     * Read general project attributes.
     *
     * @param root Root node
     */
    private void applyProjectHeader(CostScheduleType root)
    {
        // properties may be null. Each later use of it sits inside its own try, so a missing
        // report document only skips the fields that depend on it.
        CostScheduleReportDocumentType properties = root.getCostScheduleReportDocument();
        ProjectHeader header = m_projectFile.getProjectHeader();
        // Stays null when there is no report document. header.setCompany below then throws inside
        // its try and the company is left unset.
        ProjectPartyType company = null;
        if (properties != null)
        {
            properties.getDescription();
            properties.getCreationDateTime();
            properties.getSecurityTypeCode();
            properties.getScheduleTypeCode();
            properties.getEffectiveBasePeriod();
            company = properties.getOwnerProjectParty();
        }

        ProgressMonitoredProjectType details = null;
        try
        {
            // Each getter in the chain can return null. The resulting NullPointerException is
            // caught and details stays null.
            details = root.getProgressMonitoredContract().getContainedProgressMonitoredProject();
        }
        catch (Exception ignored)
        {
        }

        if (details != null)
        {
            details.getDescription();
            details.getName();
            details.getSubProjectID();
            details.getBaselinePlanProjectPeriod();
            details.getActualPlanProjectPeriod();
            details.getEstimatedPlanProjectPeriod();
            details.getReportingPlanProjectPeriod();
        }

        // Each header field is copied in its own try, so one absent element does not stop the
        // later fields from being read.
        try
        {
            header.setCompany(company.getName().getValue());
        }
        catch (Exception ignored)
        { // no value exists so don't worry about it
        }

        try
        {
            // getTime turns the XML calendar value into a Date. A missing document or creation
            // time throws and leaves the creation date unset.
            header.setCreationDate(properties.getCreationDateTime().getTime());
        }
        catch (Exception ignored)
        { // no value exists so don't worry about it
        }

        try
        {
            header.setProjectTitle(details.getName().getValue());
        }
        catch (Exception ignored)
        { // no value exists so don't worry about it
        }

        try
        {
            // Project start and finish come from the estimated plan period. Baseline and actual
            // dates below come from their own periods.
            header.setStartDate(details.getEstimatedPlanProjectPeriod().getStartDateTime().getTime());
        }
        catch (Exception ignored)
        { // no value exists so don't worry about it
        }

        try
        {
            header.setFinishDate(details.getEstimatedPlanProjectPeriod().getEndDateTime().getTime());
        }
        catch (Exception ignored)
        { // no value exists so don't worry about it
        }

        try
        {
            header.setBaselineStart(details.getBaselinePlanProjectPeriod().getStartDateTime().getTime());
        }
        catch (Exception ignored)
        { // no value exists so don't worry about it
        }
        try
        {
            header.setBaselineFinish(details.getBaselinePlanProjectPeriod().getEndDateTime().getTime());
        }
        catch (Exception ignored)
        { // no value exists so don't worry about it
        }

        try
        {
            header.setActualStart(details.getActualPlanProjectPeriod().getStartDateTime().getTime());
        }
        catch (Exception ignored)
        { // no value exists so don't worry about it
        }

        try
        {
            header.setActualFinish(details.getActualPlanProjectPeriod().getEndDateTime().getTime());
        }
        catch (Exception ignored)
        { // no value exists so don't worry about it
        }

        try
        {
            // The project ID value is stored as the header's unique ID exactly as given, with no
            // numeric conversion.
            header.setUniqueID(details.getID().getValue());
        }
        catch (Exception ignored)
        { // no value exists so don't worry about it
        }

    }

    /**
     * This method extracts calendar data from the project root.
     *
     */
    private void readCalendars(CostScheduleType root, HashMap<BigInteger, ProjectCalendar> calInfo)
    {
        try
        {
            // Only the baseline calendars of the contained project are read, and every one is
            // treated as a base calendar.
            List<ProjectScheduleCalendarType> cals = root.getProgressMonitoredContract().getContainedProgressMonitoredProject().getBaselineProjectScheduleCalendar();
            if (cals != null)
                readCalendarList(cals, calInfo, true);
        }
        catch (Exception ignored)
        {
        }

        try
        {
            // The project calendar is found by parsing the header's calendar name as a number. A
            // null or non-numeric name makes the BigInteger constructor throw, and the project
            // calendar is left unchanged. For example, the name "3" selects the calendar stored
            // under key 3.
            ProjectHeader header = m_projectFile.getProjectHeader();
            ProjectCalendar projCal = calInfo.get(new BigInteger(header.getCalendarName()));
            m_projectFile.setCalendar(projCal);
        }
        catch (Exception ignored)
        {
        }

    }

    /**
     * Process calendar data.
     *
     * @param calendars calendar data
     * @param calendarMap map of calendar unique IDs to calendar objects
     * @param isBase    true if this is a base calendar
     */
    private void readCalendarList(List<ProjectScheduleCalendarType> calendars, HashMap<BigInteger, ProjectCalendar> calendarMap, boolean isBase)
    {
        if (calendars != null)
        {
            // Collects (calendar, parent ID) pairs for the linking pass below. It starts empty for
            // each list, so parents are resolved only within one call.
            LinkedList<Pair<ProjectCalendar, BigInteger>> baseCalendars = new LinkedList<Pair<ProjectCalendar, BigInteger>>();
            for (ProjectScheduleCalendarType cal : calendars)
            {
                // A calendar with a missing ID or name throws before readCalendar adds anything,
                // so it is skipped and the remaining calendars are still read.
                try
                {
                    readCalendar(cal,calendarMap,baseCalendars,isBase);
                }
                catch (Exception ignored)
                {
                }
            }

            //
            // Perform a second pass to ensure that all calendars have a base calendar
            // correctly assigned.
            //
            linkCalendarParents(baseCalendars, calendarMap);
        }
    }

    /**
     * Ensure calendars are linked to their parents.
     *
     * @param baseCalendars map of calendars to base calendar unique IDs
     * @param calendarMap map of base calendar unique IDs to calendar objects
     */
    private static void linkCalendarParents(List<Pair<ProjectCalendar, BigInteger>> baseCalendars, HashMap<BigInteger, ProjectCalendar> calendarMap)
    {
        // Parents are linked only after the whole list is in the map, so a calendar can name a
        // parent that appears later in the document.
        for (Pair<ProjectCalendar, BigInteger> pair : baseCalendars)
        {
            ProjectCalendar cal = pair.getFirst();

            ProjectCalendar baseCal = calendarMap.get(pair.getSecond());

            // A parent ID that is not in the map leaves the calendar without a parent instead of
            // failing.
            if (baseCal != null)
            {
                cal.setParent(baseCal);
            }
        }
    }

    /**
     * Process an individual calendar definition.
     *
     * @param cal calendar data
     * @param calendarMap map of calendar unique IDs to calendar objects
     * @param baseCalendars list of base calendars
     * @param isBase true if this is a base calendar
     */
    private void readCalendar(ProjectScheduleCalendarType cal, HashMap<BigInteger, ProjectCalendar> calendarMap, LinkedList<Pair<ProjectCalendar, BigInteger>> baseCalendars, boolean isBase)
    {
        // The key is built from the converted Integer, so calendars are keyed by numeric value.
        // This matches the Long.parseLong lookups done for resources and tasks.
        Integer uniqueID = NumberHelper.getInteger(cal.getID().getValue());
        BigInteger key = BigInteger.valueOf(uniqueID.longValue());
        String name = cal.getName().getValue();
        // The calendar is added only after its ID and name have been read. An exception thrown
        // later, for example from a holiday, leaves the calendar in the file but not in the map.
        ProjectCalendar bc = m_projectFile.addCalendar();
        bc.setUniqueID(uniqueID);
        bc.setName(name);

        //
        // Process exceptions, each one covering a whole day
        //
        for (XMLGregorianCalendar calendar : cal.getHolidayDate())
        {
            // Each holiday becomes a whole-day exception in the calendar's own time zone. For
            // example, a holiday stamped 14:30 covers 00:00:00.000 to 23:59:59.999 of that same
            // day.
            Calendar from = calendar.toGregorianCalendar();
            from.set(Calendar.HOUR_OF_DAY, 0);
            from.set(Calendar.MINUTE, 0);
            from.set(Calendar.SECOND, 0);
            from.set(Calendar.MILLISECOND, 0);

            // Cloned so that moving the end forward does not also move the start, which has
            // already been truncated to midnight.
            Calendar to = (Calendar) from.clone();
            // Adding to DAY_OF_YEAR rolls over month and year ends, so a holiday on the last day
            // of a year still ends correctly.
            to.add(Calendar.DAY_OF_YEAR, 1);
            // Stepping back one millisecond keeps the exception inside its own day instead of
            // touching the next midnight.
            to.setTimeInMillis(to.getTimeInMillis() - 1);
            bc.addCalendarException(from.getTime(), to.getTime());
        }

        // All seven days get the DEFAULT day type, and no working hours are read from the source.
        bc.setWorkingDay(Day.SUNDAY, DayType.DEFAULT);
        bc.setWorkingDay(Day.MONDAY, DayType.DEFAULT);
        bc.setWorkingDay(Day.TUESDAY, DayType.DEFAULT);
        bc.setWorkingDay(Day.WEDNESDAY, DayType.DEFAULT);
        bc.setWorkingDay(Day.THURSDAY, DayType.DEFAULT);
        bc.setWorkingDay(Day.FRIDAY, DayType.DEFAULT);
        bc.setWorkingDay(Day.SATURDAY, DayType.DEFAULT);

        // add the calendar to the map of known calendars
        calendarMap.put(key,bc);

        // The read event fires only after the calendar is in the map, so a listener sees a
        // calendar that can already be looked up.
        m_projectFile.fireCalendarReadEvent(bc);
    }

    /**
     * Reads resource definitions.
     *
     */
    private void readResources(CostScheduleType root, HashMap<BigInteger, ProjectCalendar> calendarMap)
    {
        // Resources are read in document order after calendars, so their calendar references can
        // be resolved through the map.
        for (ProjectResourceType1 r : root.getProjectResource())
        {
            readResource(r,calendarMap);
        }
    }

    /**
     * Reads an individual resource definition.
     *
     */
    private void readResource(ProjectResourceType1 resource, HashMap<BigInteger, ProjectCalendar> calendarMap)
    {
        // The resource is added before any field is read, so an element with no usable data still
        // produces an empty resource.
        Resource mpxjResource = m_projectFile.addResource();

        try
        {
            // ID and unique ID come from the same source value. readAssignment later finds
            // resources by this unique ID.
            mpxjResource.setID(NumberHelper.getInteger(resource.getID().getValue()));
        }
        catch (Exception ignored)
        {
        }

        try
        {
            mpxjResource.setUniqueID(NumberHelper.getInteger(resource.getID().getValue()));
        }
        catch (Exception ignored)
        {
        }

        try
        {
            mpxjResource.setName(resource.getName().getValue());
        }
        catch (Exception ignored)
        {
        }

        try
        {
            mpxjResource.setCode("");
        }
        catch (Exception ignored)
        {
        }

        // A resource without a calendar reference keeps no calendar.
        ProjectScheduleCalendarRefType calRef = resource.getScheduleProjectScheduleCalendar();
        if (calRef != null)
        {
            try
            {
                // The ID is parsed as a decimal long so the key matches how calendars were stored.
                // An unknown ID sets a null calendar, and a non-numeric ID leaves it unset.
                mpxjResource.setResourceCalendar(calendarMap.get(BigInteger.valueOf(Long.parseLong(calRef.getID().getValue()))));
            }
            catch (Exception ignored)
            {
            }
        }

        // define the default cost rate tables.
        setDefaultCostRateTables(mpxjResource);

        // Fired after the cost rate tables are in place, so listeners see the complete resource.
        m_projectFile.fireResourceReadEvent(mpxjResource);
    }

    /**
     * Set up the default cost rate table values.
     * @param resource resource to receive the tables
     */
    private void setDefaultCostRateTables(Resource resource)
    {
        // Tables 0 to 4 each get a separate CostRateTable holding one default entry, so changing
        // one table does not change the others.
        CostRateTable tableA = new CostRateTable();
        tableA.add(CostRateTableEntry.DEFAULT_ENTRY);
        resource.setCostRateTable(0, tableA);

        CostRateTable tableB = new CostRateTable();
        tableB.add(CostRateTableEntry.DEFAULT_ENTRY);
        resource.setCostRateTable(1, tableB);

        CostRateTable tableC = new CostRateTable();
        tableC.add(CostRateTableEntry.DEFAULT_ENTRY);
        resource.setCostRateTable(2, tableC);

        CostRateTable tableD = new CostRateTable();
        tableD.add(CostRateTableEntry.DEFAULT_ENTRY);
        resource.setCostRateTable(3, tableD);

        CostRateTable tableE = new CostRateTable();
        tableE.add(CostRateTableEntry.DEFAULT_ENTRY);
        resource.setCostRateTable(4, tableE);
    }

    /**
     * This method extracts task data from an MSPDI file.
     */
    private void readTasks(CostScheduleType root, HashMap<BigInteger, ProjectCalendar> calendarMap)
    {
        // One split factory is passed to every assignment read for this project.
        SplitTaskFactory splitFactory = new SplitTaskFactory();
        // Task IDs are numbered from 1 in document order, separately from the unique IDs given in
        // the source.
        int globalCounter = 1;

        List<ProjectScheduleTaskType> tasks = root.getProjectScheduleTask();
        if (tasks != null)
        {
            for (ProjectScheduleTaskType task : tasks)
            {
                readTask(task, calendarMap, globalCounter++, splitFactory);
            }

            // Relationships are read only after every task exists, so a link can point to a task
            // later in the list. They are skipped entirely when there is no task list.
            readPredecessors(root);
        }

        // Rebuilds the parent/child hierarchy from the outline levels set in readTask. The roll-up
        // below depends on this.
        m_projectFile.updateStructure();

        //
        // Roll up work totals from the child tasks into each top level task.
        //
        for (Task task : m_projectFile.getAllTasks())
        {
            // Only top-level tasks that have children start a roll-up, and the recursion then
            // reaches every nested summary task.
            List<?> children = task.getChildTasks();
            if (children != null && children.isEmpty() == false)
            {
                Task parent = task.getParentTask();
                if (parent == null)
                {
                    rollUpChildTotals(task);
                }
            }
        }
    }

    /**
     * Sums the work and actual work of the child tasks into their parent, recursively.
     *
     * @param t parent task
     */
    private void rollUpChildTotals(Task t)
    {
        List<?> children = t.getChildTasks();
        if (children != null && children.isEmpty() == false)
        {
            // Running totals for this parent. The units stay null until some child supplies a
            // value.
            double work = 0.0;
            double awork = 0;
            TimeUnit wunit = null;
            TimeUnit awunit = null;

            for (Task child : (List<Task>) children)
            {
                // The child is rolled up first, so its own total is complete before it is added
                // here. This makes the sum bottom-up across any depth.
                rollUpChildTotals(child);
                try
                {
                    // A child with no work throws here and adds nothing. Values are summed as
                    // plain numbers in the first child's unit, so 8 h and 2 h give 10 h.
                    work += child.getWork().getDuration();
                    if (wunit == null)
                    {
                        wunit = child.getWork().getUnits();
                    }
                }
                catch (Exception ignored)
                {
                }

                try
                {
                    // Actual work is summed the same way, but separately, so a child can add to
                    // one total and not the other.
                    awork += child.getActualWork().getDuration();
                    if (awunit == null)
                    {
                        awunit = child.getActualWork().getUnits();
                    }
                }
                catch (Exception ignored)
                {
                }
            }

            // A parent's work is overwritten only when at least one child had work, including any
            // work that readAssignment had already added to the parent. Otherwise the parent keeps
            // its own value.
            if (wunit != null)
                t.setWork(Duration.getInstance(work, wunit));
            if (awunit != null)
                t.setActualWork(Duration.getInstance(awork, awunit));
        }
    }


    /**
     * @param task      MSPDI task data
     * @param calendarMap    a map to resolve calendar ids to calendar obj
     * @param counter   ID given to the task
     * @param splitFactory split task factory
     */
    private void readTask(ProjectScheduleTaskType task, HashMap<BigInteger, ProjectCalendar> calendarMap, int counter, SplitTaskFactory splitFactory)
    {

        // The task is added first and then filled in, so any failing field simply stays unset on a
        // task that already exists.
        Task mpxjTask = m_projectFile.addTask();
        m_projectFile.getProjectHeader();

        mpxjTask.setNull(false);
        // The display ID is the sequential counter from readTasks, not the source ID.
        mpxjTask.setID(counter);

        // readPredecessors finds tasks by this unique ID, so a task without one cannot take part
        // in any relationship.
        try { mpxjTask.setUniqueID(NumberHelper.getInteger(task.getID().getValue())); } catch (Exception skip) {}

        try { mpxjTask.setName(task.getName().getValue()); } catch (Exception skip) {}

        mpxjTask.setActive(true);

        // Defaults applied to every task before the source is read. The WBS handling below can
        // change the type to FIXED_DURATION.
        mpxjTask.setType(TaskType.FIXED_WORK);
        mpxjTask.setPriority(Priority.getInstance(500));


        // Blank WBS and outline values at level 1 remain when no data node ID matches a WBS
        // prefix.
        mpxjTask.setWBS("");
        mpxjTask.setOutlineNumber("");
        mpxjTask.setOutlineLevel(1);
        // Each data node ID is checked against prefixes from the string table, and the first
        // branch that matches wins. Every branch keeps the text after the first four characters,
        // so a ten-character value keeps its last six.
        for (IDType en : task.getDataNodeID())
        {
            String txt = en.getValue();
            boolean wbsMatched = txt.startsWith(stringTable[43]);

            if (wbsMatched)
            {
                try {

                    // The WBS is stored before any validation, so it stays even if the outline
                    // steps below throw.
                    mpxjTask.setWBS(txt.substring(4));

                    // reformat the WBS
                    String wbs = mpxjTask.getWBS().replaceAll(" ", "");
                    int dotIndex = wbs.indexOf('.');
                    // a WBS without a child level makes a fixed duration task
                    if (dotIndex == -1 || dotIndex == (wbs.length() - 1))
                    {
                        // For example, "3" and "3." make a fixed duration task, while "3.1" keeps
                        // the fixed work type.
                        mpxjTask.setType(TaskType.FIXED_DURATION);
                    }

                    //   this is how we calculate the outline level based on WBS...
                    int level = 1;
                    // The string table entry is used as a regular expression. The level is one
                    // more than the number of characters it removes: if it removed two characters
                    // from a seven-character WBS, leaving five, the level would be 3.
                    String wbsStrip = wbs.replaceAll(stringTable[50], "");
                    level = wbs.length() - wbsStrip.length();
                    level ++; // outline levels count from one

                    // the stripped WBS must be numeric
                    Integer.parseInt(wbsStrip);

                    // Reached only if the stripped WBS parses as an int. A non-numeric or
                    // overflowing value skips the outline number and level but keeps the WBS and
                    // type.
                    mpxjTask.setOutlineNumber(wbs);
                    mpxjTask.setOutlineLevel(level);

                }
                catch (Exception ignored) {  }

            }
            else if (txt.startsWith(stringTable[45]))
            {
                try
                {
                    // The remainders of different prefixes go to text fields 30, 29, 28 and 27,
                    // which are the fields given aliases in setTaskFieldAliases.
                    mpxjTask.setText(30, txt.substring(4));
                }
                catch (Exception exThrown)
                {
                }
            }
            else if (txt.startsWith(stringTable[48]))
            {
                try
                {
                    mpxjTask.setText(29, txt.substring(4));
                }
                catch (Exception exThrown)
                {
                }
            }
            else if (txt.startsWith(stringTable[49]))
            {
                try
                {
                    mpxjTask.setText(28, txt.substring(4));
                }
                catch (Exception exThrown)
                {
                }
            }
            else if (txt.startsWith(stringTable[41]))
            {
                try
                {
                    mpxjTask.setText(27, txt.substring(4));
                }
                catch (Exception exThrown)
                {
                }
            }
        }

        // derive the outline number from the outline level
        try
        {
            // Created once per read. Index i holds the last number issued at level i + 1, and -1
            // means that level has not been used yet.
            if (outlineCounters == null)
            {
                outlineCounters = new ArrayList<Integer>();
                outlineCounters.add(-1);
            }
            // The schedule level replaces any level derived from the WBS. If it is missing, the
            // exception fires before anything is set, so the WBS-derived level and outline number
            // stay.
            mpxjTask.setOutlineLevel(task.getScheduleLevelNumeric().intValue());
            int currentLevel = mpxjTask.getOutlineLevel();
            // Grows the list so that index currentLevel exists for the reset below.
            while (outlineCounters.size() < currentLevel + 1)
            {
                outlineCounters.add(-1);
            }
            // A level of zero or less leaves the outline number from the WBS step unchanged.
            if (currentLevel > 0)
            {
                // Increments this level's counter, starting at 1 after a reset.
                int tmpOutCnt = outlineCounters.get(currentLevel - 1);
                tmpOutCnt = (tmpOutCnt < 0 ) ? 1 : tmpOutCnt + 1;
                outlineCounters.set(currentLevel - 1, tmpOutCnt);
                // Resetting the next level makes the next child of this task start again at 1. For
                // example, levels 1, 2, 2, 1, 2 give "1", "1.1", "1.2", "2", "2.1".
                outlineCounters.set(currentLevel, -1);
                // Joins the counters of all levels above this one, then this level's counter, with
                // dots between them.
                StringBuilder sbOut = new StringBuilder();
                for (int i = 0; i < currentLevel - 1; i++)
                {
                    sbOut.append(outlineCounters.get(i).toString());
                    sbOut.append(".");
                }
                sbOut.append(outlineCounters.get(currentLevel - 1).toString());
                mpxjTask.setOutlineNumber(sbOut.toString());
            }
        }
        catch (Exception exThrown)
        {
        }

        // At most two entries are checked. An entry whose description equals string table entry 38
        // supplies late dates and any other entry supplies early dates. If both entries fall into
        // the same group, the second one wins.
        List<BasePeriodType2> timeSpans = task.getCurrentScheduledBasePeriod();

        Calendar startDate = null;
        Calendar finishDate = null;
        Calendar lateStart = null;
        Calendar lateFinish = null;

        try {
            // A missing list, entry or description throws here and leaves this entry's dates null.
            BasePeriodType2 timeSpan = timeSpans.get(0);
            if (timeSpan.getDescription().getValue().equals(stringTable[38]) == false)
            {
                startDate = timeSpans.get(0).getStartDateTime();
                finishDate = timeSpans.get(0).getEndDateTime();
            }
            else
            {
                lateStart = timeSpans.get(0).getStartDateTime();
                lateFinish = timeSpans.get(0).getEndDateTime();
            }
        }
        catch (Exception ignored) { }

        try {
            BasePeriodType2 secondTimeSpan = timeSpans.get(1);
            if (secondTimeSpan.getDescription().getValue().equals(stringTable[38]) == false)
            {
                startDate = timeSpans.get(1).getStartDateTime();
                finishDate = timeSpans.get(1).getEndDateTime();
            }
            else
            {
                lateStart = timeSpans.get(1).getStartDateTime();
                lateFinish = timeSpans.get(1).getEndDateTime();
            }
        }
        catch (Exception ignored) { }



        // If the early start is missing, none of the four dates are set. If only the early finish
        // is missing, the early start is set but the finish dates are not.
        try
        {
            mpxjTask.setEarlyStart(startDate.getTime());
            mpxjTask.setEarlyFinish(finishDate.getTime());

            // start and finish default to the early dates
            mpxjTask.setStart(mpxjTask.getEarlyStart());
            mpxjTask.setFinish(mpxjTask.getEarlyFinish());
        }
        catch (Exception skip)
        {
        }

        try
        {
            // The late pair is set the same way. A missing late finish still leaves the late start
            // set.
            mpxjTask.setLateStart(lateStart.getTime());
            mpxjTask.setLateFinish(lateFinish.getTime());
        }
        catch (Exception skip) { }

        // used to scale duration
        TimeUnit durationLengthUnit;
        // The unit of the total duration is used to scale every duration of this task. It is null
        // when the total duration measure or its unit code is absent.
        try { durationLengthUnit = DatatypeConverter.parseDurationTimeUnits(task.getTotalDurationMeasure().getUnitCode()); } catch (Exception skip) { durationLengthUnit = null; }


        try
        {
            // Free float is copied into free, start and finish slack. Start and finish slack are
            // cleared further down when actual dates exist.
            Duration freeSlack = DatatypeConverter.parseDuration(m_projectFile, durationLengthUnit, task.getFreeFloatDurationMeasure());
            mpxjTask.setFreeSlack(freeSlack);
            mpxjTask.setStartSlack(freeSlack);
            mpxjTask.setFinishSlack(freeSlack);
            // Total slack shares the try with free float, so a missing free float also skips total
            // slack.
            mpxjTask.setTotalSlack(DatatypeConverter.parseDuration(m_projectFile, durationLengthUnit, task.getTotalFloatDurationMeasure()));
        }
        catch (Exception skip) { }

        try { mpxjTask.setPercentageComplete(task.getCalculatedCompletionPercent()); } catch (Exception skip) { }
        // toBigInteger truncates toward zero, so an assessed 42.9 percent becomes 42.
        try { mpxjTask.setPhysicalPercentComplete(task.getAssessedCompletionPercent().toBigInteger().intValue()); } catch (Exception skip) { }

        try {
            // Only STD and PTC are mapped. Any other code leaves the task's earned value method
            // unchanged.
            EarnedValueCalculationMethodContentType evmk = task.getEarnedValueMethodCode().getValue();
            if (evmk.equals(EarnedValueCalculationMethodContentType.STD))
            {
                mpxjTask.setEarnedValueMethod(EarnedValueMethod.PERCENT_COMPLETE);
            }
            if (evmk.equals(EarnedValueCalculationMethodContentType.PTC))
            {
                mpxjTask.setEarnedValueMethod(EarnedValueMethod.PHYSICAL_PERCENT_COMPLETE);
            }
        }
        catch (Exception skipped) {}

        Duration durationLength = null;
        try {

            // The milestone flag is first derived from the duration: zero or negative, or an
            // absent duration, makes a milestone. The type code below can override this.
            durationLength = DatatypeConverter.parseDuration(m_projectFile, durationLengthUnit, task.getTotalDurationMeasure());
            mpxjTask.setDuration(durationLength);

            double scaledVal = durationLength.getDuration();

            // if we find zero length tasks we assume them to be milestones
            if (scaledVal <= 0d)
            {
                mpxjTask.setMilestone(true);

            }
            else // if the duration is greater than zero assume it to be not a milestone
            {
                mpxjTask.setMilestone(false);
            }

        }
        catch (Exception skip)
        {
            // if the task length field is not present we assume the task to be a milestone
            mpxjTask.setMilestone(true);
        }

        try {
            // Codes are compared by their string values. SUM and HAM make summary rollup tasks and
            // clear the milestone flag, while MS and CM force a milestone.
            ScheduleTaskTypeContentType taskKind = task.getTypeCode().getValue();
            if (taskKind.value().equals(ScheduleTaskTypeContentType.SUM.value()))
            {
                mpxjTask.setSummary(true);
                mpxjTask.setRollup(true);
                mpxjTask.setMilestone(false);
            }

            if (taskKind.value().equals(ScheduleTaskTypeContentType.HAM.value()) )
            {
                mpxjTask.setSummary(true);
                mpxjTask.setRollup(true);
                mpxjTask.setMilestone(false);
            }
            if (taskKind.value().equals(ScheduleTaskTypeContentType.MS.value()) )
            {
                mpxjTask.setMilestone(true);
            }
            if (taskKind.value().equals(ScheduleTaskTypeContentType.CM.value()) )
            {
                mpxjTask.setMilestone(true);
            }
        }
        catch (Exception ignored) {
        }

        // Remaining and baseline durations use the same unit as the total duration and stay unset
        // when absent.
        try { mpxjTask.setRemainingDuration(DatatypeConverter.parseDuration(m_projectFile, durationLengthUnit, task.getRemainingDurationMeasure())); } catch (Exception skip) { }
        try { mpxjTask.setBaselineDuration(DatatypeConverter.parseDuration(m_projectFile, durationLengthUnit, task.getBaselineDurationMeasure())); } catch (Exception skip) { }

        // Baseline start and finish come only from the first baseline period. An empty list throws
        // and leaves them unset.
        try {  mpxjTask.setBaselineStart(task.getBaselineScheduledBasePeriod().get(0).getStartDateTime().getTime()); } catch (Exception skip) { }
        try {  mpxjTask.setBaselineFinish(task.getBaselineScheduledBasePeriod().get(0).getEndDateTime().getTime()); } catch (Exception skip) { }

        try { mpxjTask.setFinishVariance(DatatypeConverter.parseDuration(m_projectFile, durationLengthUnit, task.getFinishVarianceDurationMeasure())); } catch (Exception skip) { }
        try { mpxjTask.setStartVariance(DatatypeConverter.parseDuration(m_projectFile, durationLengthUnit, task.getStartVarianceDurationMeasure())); } catch (Exception skip) { }

        try {
            // A task without a calendar reference, or with a non-numeric ID, keeps no calendar of
            // its own. An unknown numeric ID sets a null calendar.
            mpxjTask.setCalendar(calendarMap.get(BigInteger.valueOf(Long.parseLong(task.getScheduleProjectScheduleCalendar().getID().getValue()))));
        } catch (Exception skip) { }

        // set actual start
        BasePeriodType1 timeSpan = task.getActualScheduledBasePeriod();
        // Slack is cleared only after the actual start is set successfully. Without an actual
        // start, the exception keeps the slack copied from free float.
        try {  mpxjTask.setActualStart(timeSpan.getStartDateTime().getTime());   mpxjTask.setStartSlack(null); }
        catch ( Exception ignored)
        {
        }

        // set actual finish
        try {
            // Same rule for finish slack. A missing actual period makes both steps throw, and both
            // slack values stay.
            mpxjTask.setActualFinish(timeSpan.getEndDateTime().getTime());
            mpxjTask.setFinishSlack(null);
        }
        catch (Exception ignored)
        {
        }

        try {
            // only the first constraint is read
            ScheduleTaskTimingConstraintType constraint = task.getLimitingScheduleTaskTimingConstraint().get(0);
            // The date is set before the code is checked. If the period, date or code is missing,
            // the catch sets AS_SOON_AS_POSSIBLE, and an unrecognised code also gets
            // AS_SOON_AS_POSSIBLE while keeping the date.
            mpxjTask.setConstraintDate(constraint.getLimitDateTime().getTime());
            ConstraintType constraintType = null;
            TimingConstraintCodeType ck = constraint.getTypeCode();
            // The code value is compared against string table entries 44, 47, 40, 39, 46 and 42 in
            // that order, and the first match wins.
            if (ck.value().equals(stringTable[44]))
            {
                constraintType = ConstraintType.START_NO_EARLIER_THAN;
            }
            else if (ck.value().equals(stringTable[47]))
            {
                constraintType = ConstraintType.START_NO_LATER_THAN;
            }
            else if (ck.value().equals(stringTable[40]) )
            {
                constraintType = ConstraintType.FINISH_NO_EARLIER_THAN;
            }
            else if (ck.value().equals(stringTable[39]))
            {
                constraintType = ConstraintType.FINISH_NO_LATER_THAN;
            }
            else if (ck.value().equals(stringTable[46]))
            {
                constraintType = ConstraintType.MUST_START_ON;
            }
            else if (ck.value().equals(stringTable[42]))
            {
                constraintType = ConstraintType.MUST_FINISH_ON;
            }
            else
            {
                constraintType = ConstraintType.AS_SOON_AS_POSSIBLE;
            }
            mpxjTask.setConstraintType(constraintType);
        }
        catch (Exception ignored)
        {
            mpxjTask.setConstraintType(ConstraintType.AS_SOON_AS_POSSIBLE);
        }
        // -- text fields
        try{ mpxjTask.setText(26, task.getRiskLevelDescription().getValue()); } catch (Exception skip){}
        // Enum codes are stored through toString. Each text field here has its alias set in
        // setTaskFieldAliases.
        try { mpxjTask.setText(24, task.getEarnedValueMethodCode().getValue().toString()); } catch (Exception skip){}
        try { mpxjTask.setText(22, task.getControlAccountID().getValue()); } catch (Exception skip){}
        try { mpxjTask.setText(21, task.getWorkPackageID().getValue()); } catch (Exception skip){}
        try { mpxjTask.setText(20, task.getPlanningLevelCode().getValue().toString()); } catch (Exception skip){}
        try { mpxjTask.setText(19, task.getDescription().getValue()); } catch (Exception skip){}
        try { mpxjTask.setText(18, task.getProjectID().getValue()); } catch (Exception skip){}
        try { mpxjTask.setText(17, task.getScheduleLevel().getValue()); } catch (Exception skip){}
        try { mpxjTask.setText(16, task.getSourceID().getValue()); } catch (Exception skip){}
        try { mpxjTask.setText(15, task.getTypeCode().getValue().toString()); } catch (Exception skip){}

        // -- number fields
        try { mpxjTask.setNumber(20, task.getMilestoneWeightNumeric().doubleValue()); } catch (Exception skip){}
        // Priority ranking goes to number 19 and milestone weight to number 20. A missing value is
        // skipped rather than stored as zero.
        try { mpxjTask.setNumber(19, task.getPriorityRankingNumeric().doubleValue()); } catch (Exception skip){}

        // -- duration fields
        try { mpxjTask.setDuration(10, DatatypeConverter.parseDuration(m_projectFile, durationLengthUnit, task.getBestCaseDurationMeasure())); } catch (Exception skip){}
        // The best, most likely and worst case durations go to duration fields 10, 9 and 8, all in
        // the task's total duration unit.
        try { mpxjTask.setDuration(9, DatatypeConverter.parseDuration(m_projectFile, durationLengthUnit, task.getMostLikelyDurationMeasure())); } catch (Exception skip){}
        try { mpxjTask.setDuration(8, DatatypeConverter.parseDuration(m_projectFile, durationLengthUnit, task.getWorstCaseDurationMeasure())); } catch (Exception skip){}

        // The lists are reused for each period group, and extractDates appends to them, so they
        // are cleared before every call.
        List<Date> startArray = new ArrayList<Date>();
        List<Date> finArray = new ArrayList<Date>();
        List<BasePeriodType2>timeSpanz = task.getBestCaseScheduledBasePeriod();

        // -- start and finish date fields
        startArray.clear(); finArray.clear();
        extractDates(timeSpanz, startArray, finArray);
        // Index 1 of each list holds the finish date. If extractDates stored only a start, the
        // start is set and the finish lookup throws, so the finish stays unset.
        try {mpxjTask.setStart(10, startArray.get(0));  mpxjTask.setFinish(10, startArray.get(1)); } catch (Exception skip) {}
        try {mpxjTask.setStart(9, finArray.get(0));  mpxjTask.setFinish(9, finArray.get(1)); } catch (Exception skip) {}

        timeSpanz = task.getMostLikelyScheduledBasePeriod();
        startArray.clear(); finArray.clear();
        extractDates(timeSpanz, startArray, finArray);
        // Most likely early dates go to start/finish 8 and late dates to 7. Worst case uses 6 and
        // 5, and resource periods use 4 and 3.
        try {mpxjTask.setStart(8, startArray.get(0));  mpxjTask.setFinish(8, startArray.get(1));  } catch (Exception skip) {}
        try {mpxjTask.setStart(7, finArray.get(0));  mpxjTask.setFinish(7, finArray.get(1)); } catch (Exception skip) {}

        timeSpanz = task.getWorstCaseScheduledBasePeriod();
        startArray.clear(); finArray.clear();
        extractDates(timeSpanz, startArray, finArray);
        try {mpxjTask.setStart(6, startArray.get(0));  mpxjTask.setFinish(6, startArray.get(1)); } catch (Exception skip) {}
        try {mpxjTask.setStart(5, finArray.get(0));  mpxjTask.setFinish(5, finArray.get(1)); } catch (Exception skip) {}

        timeSpanz = task.getResourceScheduledBasePeriod();
        startArray.clear(); finArray.clear();
        extractDates(timeSpanz, startArray, finArray);
        try {mpxjTask.setStart(4, startArray.get(0));  mpxjTask.setFinish(4, startArray.get(1)); } catch (Exception skip) {}
        try {mpxjTask.setStart(3, finArray.get(0));  mpxjTask.setFinish(3, finArray.get(1)); } catch (Exception skip) {}

        BasePeriodType1 singleTimeSpan = task.getTargetScheduledBasePeriod();
        // The target period fills start/finish 2. The estimated period supplies only finish 1, and
        // there is no start 1.
        try {mpxjTask.setStart(2, singleTimeSpan.getStartDateTime().getTime());  mpxjTask.setFinish(2, singleTimeSpan.getEndDateTime().getTime());} catch (Exception skip) { }
        try {mpxjTask.setFinish(1, task.getEstimatedScheduledBasePeriod().getEndDateTime().getTime()); } catch (Exception skip) { }

        // iterate through any current resource assignments
        for (ProjectResourceAssignmentType assignment : task.getRequiredProjectResourceAssignment())
        {
            // Assignments are read after all task fields. They can add hours to this task's work
            // and actual work, which readTasks may later overwrite during the roll-up.
            readAssignment(mpxjTask, assignment, splitFactory);
        }

        // Any failure to read the indicator leaves the critical flag unchanged.
        try { mpxjTask.setCritical(task.isCriticalPathIndicator()); } catch (Exception lastDitchEffort) {}

        // Fired last, so listeners see the task with its assignments already attached.
        m_projectFile.fireTaskReadEvent(mpxjTask);
    }

    /**
     * Extract the early and late dates from a timeSpan list
     * @param timeSpanz date intervals to read
     * @param startArray receives the early start and finish
     * @param finArray receives the late start and finish
     */
    void extractDates(List<BasePeriodType2> timeSpanz, List<Date> startArray, List<Date>finArray)
    {
        // Uses the same early/late rule as readTask: string table entry 38 marks the late entry,
        // and a second entry overrides the first in its group.
        Calendar startDate = null;
        Calendar finishDate = null;
        Calendar lateStart = null;
        Calendar lateFinish = null;

        try {
            BasePeriodType2 timeSpan = timeSpanz.get(0);
            if (timeSpan.getDescription().getValue().equals(stringTable[38]) == false)
            {
                startDate = timeSpanz.get(0).getStartDateTime();
                finishDate = timeSpanz.get(0).getEndDateTime();
            }
            else
            {
                lateStart = timeSpanz.get(0).getStartDateTime();
                lateFinish = timeSpanz.get(0).getEndDateTime();
            }
        }
        catch (Exception ignored) { }

        try {
            BasePeriodType2 secondTimeSpan = timeSpanz.get(1);
            if (secondTimeSpan.getDescription().getValue().equals(stringTable[38]) == false)
            {
                startDate = timeSpanz.get(1).getStartDateTime();
                finishDate = timeSpanz.get(1).getEndDateTime();
            }
            else
            {
                lateStart = timeSpanz.get(1).getStartDateTime();
                lateFinish = timeSpanz.get(1).getEndDateTime();
            }
        }
        catch (Exception ignored) { }

        // Each list receives its start and then its finish. A missing start adds nothing, and a
        // missing finish leaves only the start, so callers must check the size before using index
        // 1.
        try {
            startArray.add(startDate.getTime());
            startArray.add(finishDate.getTime());
        } catch (Exception skip) {}
        try {
            finArray.add(lateStart.getTime());
            finArray.add(lateFinish.getTime());
        } catch (Exception skip) {}
    }

        /**
         * Read details of an assignment.
         *
         * @param mpxjTask    The task we are populating
         * @param assignment The assignment data that we use as the source
         * @param splitFactory split task factory
         */
    private void readAssignment(Task mpxjTask, ProjectResourceAssignmentType assignment, SplitTaskFactory splitFactory)
    {

        // The resource reference also supplies the dates and the measure type used in the cost
        // branches below.
        ProjectResourceType ref = assignment.getAllocatedProjectResource();

        Resource resource = null;
        try {
            // Integer.valueOf needs a plain decimal ID. A missing, malformed or unknown ID returns
            // without creating any assignment, so resources must be read before tasks.
            resource = m_projectFile.getResourceByUniqueID(Integer.valueOf(ref.getID().getValue()));
            if (resource == null) {  return;  }
        } catch (Exception skip) {  return; }

        // Created before the cost data is read, so the assignment exists with a flat contour even
        // when every cost branch fails.
        ResourceAssignment mpxjAssignment = mpxjTask.addResourceAssignment(resource);

        // One try covers all three cost codes. An exception part-way through keeps the fields
        // already set and skips the rest.
        try
        {

            // Cost data:
            // ACP, BCP, or EST
            if (assignment.getCostManagementCode().getValue().equals(CostManagementCodeContentType.ACP))
            {
                // acwp
                ProjectPeriodType6 assWork = ref.getAvailabilityProjectPeriod();
                // Actual dates come from the resource reference's availability period, not from
                // the assignment. Start and finish are filled only when nothing has set them yet.
                mpxjAssignment.setActualStart(assWork.getStartDateTime().getTime());
                mpxjAssignment.setActualFinish(assWork.getEndDateTime().getTime());

                if (mpxjAssignment.getStart() == null)
                {
                    mpxjAssignment.setStart(assWork.getStartDateTime().getTime());
                }

                if (mpxjAssignment.getFinish() == null)
                {
                    mpxjAssignment.setFinish(assWork.getEndDateTime().getTime());
                }

                // DC stores the resource amount as actual cost, and HR stores the hour quantity as
                // work in hours.
                if (ref.getPlanMeasureTypeCode().getValue().equals(ResourcePlanMeasureTypeContentType.DC))
                {
                    mpxjAssignment.setActualCost(assignment.getResourceAmount().getValue());
                }

                if (ref.getPlanMeasureTypeCode().getValue().equals(ResourcePlanMeasureTypeContentType.HR))
                {
                    Duration temp = DatatypeConverter.parseDuration(m_projectFile, TimeUnit.HOURS, assignment.getHourResourceQuantity().getValue().doubleValue());
                    mpxjAssignment.setWork(temp);
                    Duration totalWork = mpxjTask.getActualWork();
                    // fall back to the assignment work if the task has none
                    try
                    {
                        // The task's first assignment finds no actual work, so the exception falls
                        // back to this assignment's hours. For example, 6 h and then 4 h give 10
                        // h, with the numbers added in hours.
                        totalWork = Duration.getInstance(totalWork.getDuration() + temp.getDuration(), temp.getUnits());
                    }
                    catch (Exception skip)
                    {
                        totalWork = temp;
                    }

                    mpxjTask.setActualWork(totalWork);
                }
            }


            // BCP, baseline cost
            if (assignment.getCostManagementCode().getValue().equals(CostManagementCodeContentType.BCP))
            {
                // The baseline code fills start and finish only when they are unset, and stores
                // budget cost or budget work instead of actual values.
                ProjectPeriodType6 assWork = ref.getAvailabilityProjectPeriod();
                if (mpxjAssignment.getStart() == null)
                {
                    mpxjAssignment.setStart(assWork.getStartDateTime().getTime());
                }
                if (mpxjAssignment.getFinish() == null)
                {
                    mpxjAssignment.setFinish(assWork.getEndDateTime().getTime());
                }

                if (ref.getPlanMeasureTypeCode().getValue().equals(ResourcePlanMeasureTypeContentType.DC))
                {
                    mpxjAssignment.setBudgetCost(assignment.getResourceAmount().getValue());
                }
                if (ref.getPlanMeasureTypeCode().getValue().equals(ResourcePlanMeasureTypeContentType.HR))
                {
                    Duration temp = DatatypeConverter.parseDuration(m_projectFile, TimeUnit.HOURS, assignment.getHourResourceQuantity().getValue().doubleValue());
                    mpxjAssignment.setBudgetWork(temp);
                }
            }

            // EST, estimate
            if (assignment.getCostManagementCode().getValue().equals(CostManagementCodeContentType.EST))
            {
                ProjectPeriodType6 assWork = ref.getAvailabilityProjectPeriod();
                // Unlike the other codes, the estimate code always overwrites start and finish
                // with the availability period.
                mpxjAssignment.setStart(assWork.getStartDateTime().getTime());
                mpxjAssignment.setFinish(assWork.getEndDateTime().getTime());

                if (ref.getPlanMeasureTypeCode().getValue().equals(ResourcePlanMeasureTypeContentType.DC))
                {
                    mpxjAssignment.setCost(assignment.getResourceAmount().getValue());
                }
                if (ref.getPlanMeasureTypeCode().getValue().equals(ResourcePlanMeasureTypeContentType.HR))
                {
                    Duration temp = DatatypeConverter.parseDuration(m_projectFile, TimeUnit.HOURS, assignment.getHourResourceQuantity().getValue().doubleValue());
                    mpxjAssignment.setWork(temp);
                    Duration todoWork = mpxjTask.getWork();

                    try
                    {
                        // Task work accumulates across estimate assignments in the same way actual
                        // work does, starting from this assignment's hours when the task has none.
                        todoWork = Duration.getInstance(todoWork.getDuration() + temp.getDuration(), temp.getUnits());
                    }
                    catch (Exception skip)
                    {
                        todoWork = temp;
                    }

                    mpxjTask.setWork(todoWork);

                }
            }
        } // try
        catch (Exception e) {
        }

        // Every assignment gets a flat work contour, whatever data was read.
        mpxjAssignment.setWorkContour(WorkContour.FLAT);

        try {
            ProjectPeriodType5 delayData = assignment.getAllocatedProjectPeriod();
            // The delay uses the unit of its own duration measure, not the task's. A missing
            // allocated period leaves no delay.
            TimeUnit lagFormat = DatatypeConverter.parseDurationTimeUnits(delayData.getDurationMeasure().getUnitCode());
            Duration lag = DatatypeConverter.parseDuration(m_projectFile, lagFormat, delayData.getDurationMeasure());
            mpxjAssignment.setDelay(lag);
        }
        catch ( Exception ignored)
        {
        }

        m_projectFile.fireAssignmentReadEvent(mpxjAssignment);

    }

    /**
     * This method extracts relation (task link / dependency) data from an MSPDI file.
     *
     */
    private void readPredecessors(CostScheduleType root)
    {
        // Each relationship is read on its own, so a bad entry does not stop the others from being
        // linked.
        for (ProjectScheduleTaskRelationshipType rel : root.getProjectScheduleTaskRelationship())
        {
            Task successorTask = null;
            Task predecessorTask = null;

            try
            {
                ProjectScheduleTaskRefType succRef = rel.getSuccessorSpecifiedProjectScheduleTask();
                Integer succID = NumberHelper.getInteger(succRef.getID().getValue());
                // Both ends are looked up by the unique IDs set in readTask. A missing reference
                // throws and leaves one or both tasks null.
                successorTask = m_projectFile.getTaskByUniqueID(succID);

                ProjectScheduleTaskRefType predRef = rel.getPredecessorSpecifiedProjectScheduleTask();
                Integer predID = NumberHelper.getInteger(predRef.getID().getValue());
                predecessorTask = m_projectFile.getTaskByUniqueID(predID);

            }
            catch (Exception e)
            {
            }


            // skip relations whose tasks are missing
            if (successorTask == null || predecessorTask == null)
            {
                // A relationship is created only when both tasks were found.
                continue;
            }

            RelationType type = null;
            try
            {

                ScheduleTaskRelationshipTypeContentType tp = rel.getTypeCode().getValue();
                if (tp.equals(ScheduleTaskRelationshipTypeContentType.F_2_S))
                {
                    type = RelationType.FINISH_START;
                }
                else if (tp.equals(ScheduleTaskRelationshipTypeContentType.F_2_F))
                {
                    type = RelationType.FINISH_FINISH;
                }
                else if (tp.equals(ScheduleTaskRelationshipTypeContentType.S_2_F))
                {
                    type = RelationType.START_FINISH;
                }
                else if (tp.equals(ScheduleTaskRelationshipTypeContentType.S_2_S))
                {
                    type = RelationType.START_START;
                }
                else
                {
                    // An unknown code and a missing code both fall back to finish-to-start.
                    type = RelationType.FINISH_START;
                }
            }
            catch (Exception skip)
            {
                type = RelationType.FINISH_START;
            }

            TimeUnit lagUnits = null;
            Duration lag = null;
            try
            {
                lagUnits = DatatypeConverter.parseDurationTimeUnits(rel.getLagTimeMeasure().getUnitCode());
                // The lag is converted to minutes using the project header's time settings, so 2
                // hours becomes 120 minutes. It stays null when absent.
                lag = Duration.convertUnits(rel.getLagTimeMeasure().getValue().doubleValue(), lagUnits, TimeUnit.MINUTES, m_projectFile.getProjectHeader());
            }
            catch (Exception skip)
            {
            }

            // The link is stored on the successor, pointing back to its predecessor.
            Relation relation = successorTask.addPredecessor(predecessorTask, type, lag);
            m_projectFile.fireRelationReadEvent(relation);
        }
    }

    /**
     * This method sets up the aliases for the custom fields.
     *
     */
    private void setTaskFieldAliases()
    {
        // Every field readTask writes from the document gets an alias here, and each alias set
        // here names one of those fields. String table entries 0 to 37 supply the alias names.
        m_projectFile.setTaskFieldAlias(TaskField.TEXT30, stringTable[32]);
        m_projectFile.setTaskFieldAlias(TaskField.TEXT29, stringTable[16]);
        m_projectFile.setTaskFieldAlias(TaskField.TEXT28, stringTable[24]);
        m_projectFile.setTaskFieldAlias(TaskField.TEXT27, stringTable[17]);
        m_projectFile.setTaskFieldAlias(TaskField.TEXT26, stringTable[8]);
        m_projectFile.setTaskFieldAlias(TaskField.TEXT24, stringTable[29]);
        m_projectFile.setTaskFieldAlias(TaskField.TEXT22, stringTable[4]);
        m_projectFile.setTaskFieldAlias(TaskField.TEXT21, stringTable[12]);
        m_projectFile.setTaskFieldAlias(TaskField.TEXT20, stringTable[31]);
        m_projectFile.setTaskFieldAlias(TaskField.TEXT19, stringTable[26]);
        m_projectFile.setTaskFieldAlias(TaskField.TEXT18, stringTable[37]);
        m_projectFile.setTaskFieldAlias(TaskField.TEXT17, stringTable[14]);
        m_projectFile.setTaskFieldAlias(TaskField.TEXT16, stringTable[2]);
        m_projectFile.setTaskFieldAlias(TaskField.TEXT15, stringTable[1]);
        // number fields
        m_projectFile.setTaskFieldAlias(TaskField.NUMBER20, stringTable[19]);
        // Matches the number fields 20 and 19 written from milestone weight and priority ranking.
        m_projectFile.setTaskFieldAlias(TaskField.NUMBER19, stringTable[5]);
        // duration fields
        m_projectFile.setTaskFieldAlias(TaskField.DURATION10, stringTable[20]);
        // Matches the duration fields 10, 9 and 8 written from the best, most likely and worst
        // case durations.
        m_projectFile.setTaskFieldAlias(TaskField.DURATION9, stringTable[27]);
        m_projectFile.setTaskFieldAlias(TaskField.DURATION8, stringTable[13]);
        // start/finish fields
        m_projectFile.setTaskFieldAlias(TaskField.START10, stringTable[28]);
        // Each start/finish pair matches the pair readTask writes for one period group. Only
        // finish 1 is written, from the estimated period.
        m_projectFile.setTaskFieldAlias(TaskField.FINISH10, stringTable[0]);

        m_projectFile.setTaskFieldAlias(TaskField.START9, stringTable[18]);
        m_projectFile.setTaskFieldAlias(TaskField.FINISH9, stringTable[23]);

        m_projectFile.setTaskFieldAlias(TaskField.START8, stringTable[7]);
        m_projectFile.setTaskFieldAlias(TaskField.FINISH8, stringTable[15]);

        m_projectFile.setTaskFieldAlias(TaskField.START7, stringTable[36]);
        m_projectFile.setTaskFieldAlias(TaskField.FINISH7, stringTable[30]);

        m_projectFile.setTaskFieldAlias(TaskField.START6, stringTable[3]);
        m_projectFile.setTaskFieldAlias(TaskField.FINISH6, stringTable[35]);

        m_projectFile.setTaskFieldAlias(TaskField.START5, stringTable[9]);
        m_projectFile.setTaskFieldAlias(TaskField.FINISH5, stringTable[10]);

        m_projectFile.setTaskFieldAlias(TaskField.START4, stringTable[34]);
        m_projectFile.setTaskFieldAlias(TaskField.FINISH4, stringTable[33]);

        m_projectFile.setTaskFieldAlias(TaskField.START3, stringTable[11]);
        m_projectFile.setTaskFieldAlias(TaskField.FINISH3, stringTable[6]);

        m_projectFile.setTaskFieldAlias(TaskField.START2, stringTable[22]);
        m_projectFile.setTaskFieldAlias(TaskField.FINISH2, stringTable[25]);

        m_projectFile.setTaskFieldAlias(TaskField.FINISH1, stringTable[21]);
    }

    /**
     * The project being filled in. It is set at the start of each read call and used by every
     * helper.
     */
    private ProjectFile m_projectFile;
    /**
     * Outline counters shared by consecutive readTask calls. Tasks must therefore be read in
     * document order for the numbering to follow the hierarchy.
     */
    private List<Integer> outlineCounters = null;

    /**
     * Fifty-one strings built once at class load. Entries 0 to 37 are field aliases, and entries
     * 38 to 50 are the codes, prefixes and pattern matched while reading tasks.
     */
    private static final String[] stringTable;

    static
    {
        // encoded values, decoded in order into the string table
        String[] encoded = {
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            ""
        };
        // Sized to 51 and filled by index, so the encoded array needs at least 51 entries. A
        // shorter array would fail class initialisation.
        String[] strings = new String[51];
        for (int index = 0; index < strings.length; index++)
        {
            // Entries are decoded in order, so position in the encoded array decides the index
            // each string is read from.
            strings[index] = decode(encoded[index]);
        }
        stringTable = strings;
    }

    /**
     * XORs each character with a repeating five step sequence.
     *
     * @param value encoded string
     * @return decoded, interned string
     */
    private static String decode(String value)
    {
        // Works on a copy of the characters, so the argument string is left unchanged.
        char[] chars = value.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            int amount;
            // The character index modulo 5 picks one of five fixed values. For example, index 6
            // gives 6 % 5 = 1 and is XORed with 36, and index 7 is XORed with 40.
            switch (i % 5) {
                case 0:
                    amount = 68;
                    break;
                case 1:
                    amount = 36;
                    break;
                case 2:
                    amount = 40;
                    break;
                case 3:
                    amount = 40;
                    break;
                default:
                    amount = 42;
                    break;
            }
            // XOR is its own inverse, so applying decode twice returns the original string.
            chars[i] = (char) (chars[i] ^ amount);
        }
        // Interned so that equal strings share one instance. The comparisons in this class still
        // use equals and startsWith.
        return new String(chars).intern();
    }
}
