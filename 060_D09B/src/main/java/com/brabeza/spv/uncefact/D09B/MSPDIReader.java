/*
 * Converts a JAXB-bound cost schedule document into an MPXJ ProjectFile. read first stores the
 * target file and fills the project header. It then sets custom field labels and builds calendars
 * keyed by numeric ID. Resources are created next and look their calendar up in that map. Last
 * come tasks with their resource assignments, predecessor links and outline hierarchy. The
 * calendar map is shared by the resource and task readers, and resources must exist before tasks
 * because assignments find their resource by unique ID. Nearly every field copy sits in its own
 * try block that swallows any exception, so a missing or malformed element leaves only that field
 * unset. The fields m_projectFile and m_outline carry state between the private methods during one
 * read.
 */
package com.brabeza.spv.uncefact.D09B;

import com.brabeza.spv.uncefact.D09B.schema.BasePeriodType1;
import com.brabeza.spv.uncefact.D09B.schema.BasePeriodType2;
import com.brabeza.spv.uncefact.D09B.schema.BasePeriodType3;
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
import com.brabeza.spv.uncefact.D09B.schema.ReportedHierarchicalStructureType;
import com.brabeza.spv.uncefact.D09B.schema.ReportingDataNodeType;
import com.brabeza.spv.uncefact.D09B.schema.ResourcePlanMeasureTypeContentType;
import com.brabeza.spv.uncefact.D09B.schema.ScheduleTaskRelationshipTypeContentType;
import com.brabeza.spv.uncefact.D09B.schema.ScheduleTaskTimingConstraintType;
import com.brabeza.spv.uncefact.D09B.schema.ScheduleTaskTypeContentType;
import com.brabeza.spv.uncefact.D09B.schema.SubordinateReportingDataNodeType;
import com.brabeza.spv.uncefact.D09B.schema.TimingConstraintCodeType;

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
import net.sf.mpxj.common.NumberHelper;
import net.sf.mpxj.common.Pair;
import net.sf.mpxj.common.SplitTaskFactory;
import net.sf.mpxj.listener.ProjectListener;

/**
 * Reads a UN/CEFACT D09B cost schedule into a ProjectFile instance.
 */
public final class MSPDIReader implements JAXBProjectReader
{
   /**
    * Reports the package holding the generated schema classes, derived from CostScheduleType
    * rather than written as a literal string, so it follows that class if the package changes.
    */
   @Override public String getClassPackageName()
   {
      return CostScheduleType.class.getPackage().getName();
   }

   /**
    * {@inheritDoc}
    */
   @Override public ProjectFile read(ProjectFile projectFile, JAXBElement element) throws MPXJException
   {

      // Stores the target file for all private readers and resets the outline numbering stack, so
      // numbers from an earlier read on this same instance do not carry into this one.
      m_projectFile = projectFile;
      m_outline = null;

      // The element's value must be a CostScheduleType; any other root type throws
      // ClassCastException here, before anything is written to the project file.
      CostScheduleType project = (CostScheduleType) element.getValue();

      // Maps calendar ID to the calendar built from it; readCalendars fills it, then resources and
      // tasks use it for lookups.
      HashMap<BigInteger, ProjectCalendar> calendarMap = new HashMap<BigInteger, ProjectCalendar>();

      readProjectHeader(project);
      readProjectExtendedAttributes();
      // Calendars are read before resources and tasks because both resolve their calendar
      // reference through calendarMap, and a calendar added later would not be found.
      readCalendars(project, calendarMap);
      readResources(project, calendarMap);

      // Tasks come last because their assignments look up resources by unique ID, so every
      // resource must already be in the file.
      readTasks(project, calendarMap);

      // Refreshes the project file's unique ID counters now that IDs were assigned from the input
      // data rather than by the file itself.
      m_projectFile.updateUniqueCounters();

      return m_projectFile;
   }


   /**
    * Copies company, creation date, title, estimated start and finish, baseline and actual dates
    * and unique ID into the project header. rd and pp may each be null. Each copy that
    * dereferences them is wrapped in its own try, so a null object or a missing nested element
    * skips just that header field.
    */
   private void readProjectHeader(CostScheduleType project)
   {

      //COSTSCHEDULEREPORTDOCUMENT
      CostScheduleReportDocumentType rd = project.getCostScheduleReportDocument();
      ProjectHeader header = m_projectFile.getProjectHeader();
      // Stays null when there is no report document, so the company copy below throws and the
      // company is left unset.
      ProjectPartyType opp = null;
      if( rd != null)
      {
         rd.getDescription();
         rd.getCreationDateTime();
         rd.getSecurityTypeCode();
         rd.getScheduleTypeCode();
         rd.getEffectiveBasePeriod();
         opp = rd.getOwnerProjectParty();

      }



      //PROGRESSMONITOREDPROJECT
      ProgressMonitoredProjectType pp = null;
      // A missing link anywhere in the contract-to-project chain, including a null contract,
      // leaves pp null instead of ending the read.
      try {
         pp = project.getProgressMonitoredContract().getContainedProgressMonitoredProject();
      } catch (Exception e) {
      }
		if (pp != null) {
			pp.getDescription();
			pp.getName();
			pp.getSubProjectID();
			pp.getBaselinePlanProjectPeriod();
			pp.getActualPlanProjectPeriod();
			pp.getEstimatedPlanProjectPeriod();
			pp.getReportingPlanProjectPeriod();
		}
      
      try
      {
         // A null opp or a missing name throws, and the empty handler turns that into no company
         // being set.
         header.setCompany(opp.getName().getValue());
      }
      catch (Exception e)
      {
      }

      try
      {
         header.setCreationDate(rd.getCreationDateTime().getTime());
      }
      catch (Exception e)
      {
      }


      try
      {
         // The title comes from the monitored project's name, not from the report document.
         header.setProjectTitle(pp.getName().getValue());
      }
      catch (Exception e)
      {
      }

      try
   		{
   			// Header start and finish use the estimated plan period; the baseline and actual
   			// periods fill the separate baseline and actual header fields below.
   			header.setStartDate(pp.getEstimatedPlanProjectPeriod().getStartDateTime().getTime());
   		} catch (Exception e)
   		{
   		}
   		
   		try
   		{
   			// Start and finish are set in separate blocks, so a period with a start but no end
   			// still sets the start.
   			header.setFinishDate(pp.getEstimatedPlanProjectPeriod().getEndDateTime().getTime());
   		} catch (Exception e)
   		{
   		}
   		
   				
   		try
   		{
   			header.setBaselineStart(pp.getBaselinePlanProjectPeriod().getStartDateTime().getTime());
   		} catch (Exception e)
   		{
   		}
   		
   		try
   		{ 			
   			header.setBaselineFinish(pp.getBaselinePlanProjectPeriod().getEndDateTime().getTime());
   		} catch (Exception e)
   		{
   		}
   		
   		try
   		{
   			header.setActualStart(pp.getActualPlanProjectPeriod().getStartDateTime().getTime());
   		} catch (Exception e)
   		{
   		}
   		
   		try
   		{
   			header.setActualFinish(pp.getActualPlanProjectPeriod().getEndDateTime().getTime());
   		} catch (Exception e)
   		{
   		}

      try
      {
         // The header unique ID comes from the monitored project's ID; a null pp or absent ID
         // leaves it unset.
         header.setUniqueID(pp.getID().getValue());
      }
      catch (Exception e)
      {
      }
   }
   
   /**
    * Reads only the baseline calendars of the contained monitored project. It then tries to make
    * the project's default calendar the one whose ID equals the header calendar name read as a
    * number.
    */
   private void readCalendars(CostScheduleType project, HashMap<BigInteger, ProjectCalendar> map)
   {
      {

         //BASELINEPROJECTSCHEDULECALENDAR
         try {
        	 // Any null along the contract chain throws and skips every calendar; the map then
        	 // stays empty and all later calendar lookups return null.
        	 List<ProjectScheduleCalendarType> calendars = project.getProgressMonitoredContract().getContainedProgressMonitoredProject().getBaselineProjectScheduleCalendar();
        	 if (calendars != null) {
                readCalendars(calendars, map, true);
             }

         } catch (Exception e) {
         }

         try 
         {
         ProjectHeader header = m_projectFile.getProjectHeader();
         // The header calendar name is parsed as a decimal number, so a name of "7" selects the
         // calendar read with ID 7, while a null or non-numeric name throws and the project
         // calendar is left as it was.
         BigInteger calendarID = new BigInteger( header.getCalendarName());
   		 // map.get returns null when no calendar has that ID, and that null is what setCalendar
   		 // then receives.
   		 ProjectCalendar calendar = map.get(calendarID);

         m_projectFile.setCalendar(calendar);
         } catch (Exception e) {}
      }
   }

   /**
    * Each calendar is read in its own try block, so one bad entry such as one without an ID is
    * dropped without losing the rest.
    */
   private void readCalendars(List<ProjectScheduleCalendarType> calendars, HashMap<BigInteger, ProjectCalendar> map, boolean bIsBaseCalendar)
   {
      if (calendars != null)
      {
         LinkedList<Pair<ProjectCalendar, BigInteger>> baseCalendars = new LinkedList<Pair<ProjectCalendar, BigInteger>>();
         for (ProjectScheduleCalendarType cal : calendars)
         {
            try
            {
               readCalendar(cal, map, baseCalendars, bIsBaseCalendar);
            }
            catch (Exception e)
            {
            }
         }

         // Runs only after the loop, so every calendar read above is already in the map when the
         // pairs in baseCalendars are resolved.
         updateBaseCalendarNames(baseCalendars, map);
      }
   }

   /**
    * Sets each paired calendar's parent to the calendar stored under the paired ID; a pair whose
    * ID has no entry in the map is left without a parent.
    */
   private static void updateBaseCalendarNames(List<Pair<ProjectCalendar, BigInteger>> baseCalendars, HashMap<BigInteger, ProjectCalendar> map)
   {
      for (Pair<ProjectCalendar, BigInteger> pair : baseCalendars)
      {
         ProjectCalendar cal = pair.getFirst();
         BigInteger baseCalendarID = pair.getSecond();
         ProjectCalendar baseCal = map.get(baseCalendarID);
         if (baseCal != null)
         {
            cal.setParent(baseCal);
         }
      }
   }


   /**
    * Creates one calendar from the input with its ID and name, one exception per holiday date and
    * all seven days set to DayType.DEFAULT. It then stores the calendar in the map under its
    * numeric ID and fires the read event.
    */
   private void readCalendar(ProjectScheduleCalendarType calendar, HashMap<BigInteger, ProjectCalendar> map, LinkedList<Pair<ProjectCalendar, BigInteger>> baseCalendars, boolean bIsBaseCalendar)
   {
      // ID and name are read before addCalendar, so if either is missing the throw happens before
      // anything is added and the caller's try drops the entry cleanly.
      Integer uniqueID = NumberHelper.getInteger(calendar.getID().getValue());
      // The key is rebuilt from the Integer so it matches the keys that resources and tasks build
      // with BigInteger.valueOf(Long.parseLong(...)); an ID of 12 gives key 12 on both sides.
      BigInteger key = BigInteger.valueOf(uniqueID.longValue());
      String name = calendar.getName().getValue();
      ProjectCalendar bc = m_projectFile.addCalendar();

      bc.setUniqueID(uniqueID);

      bc.setName(name);

     
      // Each holiday becomes a one-day exception running from midnight to one millisecond before
      // the next midnight, in the time zone of the converted calendar; a holiday on day D gives
      // 00:00:00.000 to 23:59:59.999 on D.
      List<XMLGregorianCalendar> holidays = calendar.getHolidayDate();
      for (XMLGregorianCalendar gc : holidays)
      {
         Calendar startDate = gc.toGregorianCalendar();
         // Clears the time of day so the exception starts at midnight even when the input date
         // carried a time.
         startDate.set(Calendar.HOUR_OF_DAY, 0);
         startDate.set(Calendar.MINUTE, 0);
         startDate.set(Calendar.SECOND, 0);
         startDate.set(Calendar.MILLISECOND, 0);

         // Cloned so that moving the end forward does not also move the start.
         Calendar endDate = (Calendar) startDate.clone();
         // Calendar.add rolls over month and year boundaries, so a holiday on the last day of a
         // year still ends on that same day.
         endDate.add(Calendar.DAY_OF_YEAR, 1);
         // Taking off one millisecond keeps the end inside the holiday instead of touching the
         // following midnight.
         endDate.setTimeInMillis(endDate.getTimeInMillis() - 1);

         bc.addCalendarException(startDate.getTime(), endDate.getTime());
      }
      
      // Working days aren't stored in the data, so every day takes the default
      bc.setWorkingDay(Day.SUNDAY, DayType.DEFAULT);
      bc.setWorkingDay(Day.MONDAY, DayType.DEFAULT);
      bc.setWorkingDay(Day.TUESDAY, DayType.DEFAULT);
      bc.setWorkingDay(Day.WEDNESDAY, DayType.DEFAULT);
      bc.setWorkingDay(Day.THURSDAY, DayType.DEFAULT);
      bc.setWorkingDay(Day.FRIDAY, DayType.DEFAULT);
      bc.setWorkingDay(Day.SATURDAY, DayType.DEFAULT);
      

      // A later calendar with the same ID replaces this entry in the map, although both stay in
      // the project file.
      map.put(key, bc);
      // The event fires only once the calendar is fully set up and in the map.
      m_projectFile.fireCalendarReadEvent(bc);
   }

   /**
    * Creates one resource per input entry in document order; this loop has no per-entry try, so an
    * exception that escapes readResource ends the whole read.
    */
   private void readResources(CostScheduleType project, HashMap<BigInteger, ProjectCalendar> calendarMap)
   {
      List<ProjectResourceType1> resources = project.getProjectResource();
      for (ProjectResourceType1 resource : resources)
      {
         readResource(resource, calendarMap);
      }
   }

   /**
    * Builds one resource from the input ID, name and calendar reference, with an empty code and
    * five default cost rate tables, then fires the read event. The resource is added to the file
    * before any field is read, so even an entry with no usable fields yields a blank resource.
    */
   private void readResource(ProjectResourceType1 xml, HashMap<BigInteger, ProjectCalendar> calendarMap)
   {
      Resource mpx = m_projectFile.addResource();

      try
      {
         // ID and unique ID take the same input value. readAssignment later finds resources by
         // this unique ID, so an entry whose ID cannot be converted here can never receive
         // assignments.
         mpx.setID(NumberHelper.getInteger(xml.getID().getValue()));
      }
      catch (Exception e)
      {
      }

      try
      {
         mpx.setUniqueID(NumberHelper.getInteger(xml.getID().getValue()));
      }
      catch (Exception e)
      {
      }


      try
      {
         mpx.setName(xml.getName().getValue());
      }
      catch (Exception e)
      {
      }
      try
      {
         // Every resource gets an empty string as its code, whatever the input holds.
         mpx.setCode("");
      }
      catch (Exception e)
      {
      }

      
      ProjectScheduleCalendarRefType calendar = xml.getScheduleProjectScheduleCalendar();
      if (calendar != null)
      {
      try
      {
  	      // Reference IDs are strings parsed as decimal longs; a non-numeric ID throws and leaves
  	      // the resource without a calendar, and an ID with no map entry passes null to
  	      // setResourceCalendar.
  	      BigInteger bi = BigInteger.valueOf(Long.parseLong(calendar.getID().getValue()));
    	   mpx.setResourceCalendar(calendarMap.get(bi));
   	}
      catch (Exception e)
      {
      }       
      }
      
      readCostRateTables(mpx);

      m_projectFile.fireResourceReadEvent(mpx);
   }

   /**
    * Gives the resource five cost rate tables at indexes 0 to 4, each holding only the library's
    * default entry. A new CostRateTable is made for each index, so editing one table later does
    * not change the others.
    */
   private void readCostRateTables(Resource resource)
   {
      CostRateTable table;

      table = new CostRateTable();
      table.add(CostRateTableEntry.DEFAULT_ENTRY);
      resource.setCostRateTable(0, table);

      table = new CostRateTable();
      table.add(CostRateTableEntry.DEFAULT_ENTRY);
      resource.setCostRateTable(1, table);

      table = new CostRateTable();
      table.add(CostRateTableEntry.DEFAULT_ENTRY);
      resource.setCostRateTable(2, table);

      table = new CostRateTable();
      table.add(CostRateTableEntry.DEFAULT_ENTRY);
      resource.setCostRateTable(3, table);

      table = new CostRateTable();
      table.add(CostRateTableEntry.DEFAULT_ENTRY);
      resource.setCostRateTable(4, table);
   }

   /**
    * Creates every task, indexes each by its unique ID string and adds predecessor links. It then
    * builds the parent-child hierarchy and outline numbers from the reported structure, refreshes
    * the file structure, and rolls work up into top-level summaries.
    */
   private void readTasks(CostScheduleType project, HashMap<BigInteger, ProjectCalendar> map)
   {
      SplitTaskFactory splitFactory = new SplitTaskFactory();

      // Display IDs count up in document order as 1, 2, 3 and so on, independently of the unique
      // IDs taken from the input.
      int taskId = 1;
      List<ProjectScheduleTaskType> tasks = project.getProjectScheduleTask();
      // Keyed by the unique ID's string form so it can be matched against node ID strings in
      // convertNode; unique ID 42 is stored under "42".
      HashMap<String, Task> taskById = new HashMap<String, Task>();

      if (tasks != null)
      {
         for (ProjectScheduleTaskType task : tasks)
         {
            Task newTask = readTask(task, map, taskId++, splitFactory);
            // A later task with the same unique ID replaces the earlier one here, so only the last
            // of them can be placed in the hierarchy.
            taskById.put(newTask.getUniqueID().toString(), newTask);
         }

         // Relationships are read after all tasks exist because both ends are looked up by unique
         // ID, and a link to a task further down the list would otherwise miss.
         readTaskRelationships(project);                
      }

      {
         // Set up the outline levels
         ReportedHierarchicalStructureType outlineStructure = project.getReportedHierarchicalStructure();
         if (outlineStructure != null)
         {
            List<ReportingDataNodeType> dataNodes = outlineStructure.getComponentReportingDataNode();
            // Only the first top-level node is walked; further top-level nodes in the list and
            // their subtrees are not placed in the hierarchy.
            if (dataNodes != null && dataNodes.size() > 0)
            {
               // Filled in pre-order by convertNode as each matched task is visited.
               List<Task> depthFirstList = new ArrayList<Task>();
               convertNode(dataNodes.get(0), taskById, depthFirstList);
            }
         }

      }
      // Called after convertNode has set outline levels and child links, and before the work
      // roll-up below, which reads getChildTasks.
      m_projectFile.updateStructure();

      // Roll the children's work up into each top-level summary task
      for (Task task : m_projectFile.getAllTasks())
      {
         List<Task> childTasks = task.getChildTasks();
         if (childTasks != null && !childTasks.isEmpty())
         {
            // Only roots start the roll-up; computeWork recurses into all descendants itself, so
            // starting at inner tasks too would only repeat the same sums.
            if (task.getParentTask() == null)
            {
               computeWork(task);
            }
         }
      }
   }


   /**
    * Finds the task whose unique ID string equals the node ID, sets its outline level and number
    * and records it in depthFirstList. It then recurses into subordinate nodes and attaches each
    * child that was found. It returns null when no task matches, and in that case the whole
    * subtree is skipped, because its children are never visited.
    */
   Task convertNode(SubordinateReportingDataNodeType crdn, HashMap<String, Task> tasksById, List<Task> depthFirstList)
   {
      Task correspondingTask = tasksById.get(crdn.getID().getValue());

      if (correspondingTask == null)
      {
         return null;
      }
      else
      {
         // The level is taken straight from the node and also drives the numbering stack below;
         // this line is outside the try, so a null level is not caught here.
         correspondingTask.setOutlineLevel(crdn.getHierarchicalLevelNumeric().intValue());
         {
            // Set up the custom Outline Number
            try
            {
               // Initialise when depth first processing begins.
               if (m_outline == null)
               {
                  // The stack lives in a field shared by both convertNode overloads and is created
                  // only once per read. Numbering therefore carries on across every node that one
                  // read walks.
                  m_outline = new ArrayList<Integer>();
                  m_outline.add(-1); // Root (invisible level)
               }

               int i;
               // m_outline at index k holds the last number used at outline level k+1, or -1
               // before the first; the list grows with -1 entries until index outlineLevel exists.
               int outlineLevel = correspondingTask.getOutlineLevel();
               // Maintain the outline numbering stack
               while (m_outline.size() < (outlineLevel + 1))
               {
                  m_outline.add(-1);
               }

               // Tasks at level 0 get no outline number.
               if (outlineLevel > 0)
               {
                  i = m_outline.get(outlineLevel - 1);
                  // -1 means this is the first task at this level under its current parent, so
                  // numbering starts at 1.
                  if (i < 0)
                  {
                     i = 1;
                  }
                  else
                  {
                     i = i + 1;
                  }

                  m_outline.set(outlineLevel - 1, i);
                  // Resetting the next level makes this task's first child number from 1 again;
                  // after 1.2.3, the next level-2 task becomes 1.3 and its first child 1.3.1.
                  m_outline.set(outlineLevel, -1);

                  StringBuilder b = new StringBuilder();
                  // Joins the counters for levels 1 up to outlineLevel minus 1 with dots; after
                  // the loop i equals outlineLevel - 1, so the append that follows adds the
                  // current level's counter with no trailing dot.
                  for (i = 0; i < outlineLevel - 1; i++)
                  {
                     b.append(m_outline.get(i).toString());
                     b.append(".");
                  }
                  b.append(m_outline.get(i).toString());
                  String s = b.toString();

                  correspondingTask.setOutlineNumber(s);
               }
            }
            catch (Exception e)
            {
               // ignore exception
            }
         }

         // Added before its children are visited, which gives pre-order in depthFirstList.
         depthFirstList.add(correspondingTask);

         // Children of a subordinate node are ReportingDataNodeType, so the other overload handles
         // them; the two overloads alternate by depth.
         for (ReportingDataNodeType child : crdn.getSubordinateReportingDataNode())
         {
            Task convertedChild = convertNode(child, tasksById, depthFirstList);
            if (convertedChild != null)
            {
               // A child with no matching task is dropped together with its subtree.
               correspondingTask.addChildTask(convertedChild);
            }
         }

         return correspondingTask;
      }
   }

   /**
    * Runs the same steps as the overload for subordinate nodes and shares m_outline with it, so
    * any change to the numbering logic must be made in both overloads to keep numbers consistent
    * across depths.
    */
   Task convertNode(ReportingDataNodeType crdn, HashMap<String, Task> tasksById, List<Task> depthFirstList)
   {
      Task correspondingTask = tasksById.get(crdn.getID().getValue());

      if (correspondingTask == null)
      {
         return null;
      }
      else
      {
         correspondingTask.setOutlineLevel(crdn.getHierarchicalLevelNumeric().intValue());
         {
            // Set up the custom Outline Number
            try
            {
               // Initialise when depth first processing begins.
               if (m_outline == null)
               {
                  // Created lazily by whichever overload numbers the first node of the read.
                  m_outline = new ArrayList<Integer>();
                  m_outline.add(-1); // Root (invisible level)
               }

               int i;
               int outlineLevel = correspondingTask.getOutlineLevel();
               // Maintain the outline numbering stack
               while (m_outline.size() < (outlineLevel + 1))
               {
                  m_outline.add(-1);
               }

               if (outlineLevel > 0)
               {
                  i = m_outline.get(outlineLevel - 1);
                  if (i < 0)
                  {
                     i = 1;
                  }
                  else
                  {
                     i = i + 1;
                  }

                  m_outline.set(outlineLevel - 1, i);
                  m_outline.set(outlineLevel, -1);

                  StringBuilder b = new StringBuilder();
                  for (i = 0; i < outlineLevel - 1; i++)
                  {
                     b.append(m_outline.get(i).toString());
                     b.append(".");
                  }
                  b.append(m_outline.get(i).toString());
                  String s = b.toString();

                  correspondingTask.setOutlineNumber(s);
               }
            }
            catch (Exception e)
            {
               // ignore exception
            }
         }

         depthFirstList.add(correspondingTask);

         // Its children are subordinate nodes, handled by the other overload.
         for (SubordinateReportingDataNodeType child : crdn.getSubordinateReportingDataNode())
         {
            Task convertedChild = convertNode(child, tasksById, depthFirstList);
            if (convertedChild != null)
            {
               correspondingTask.addChildTask(convertedChild);
            }
         }

         return correspondingTask;
      }
   }



   /**
    * Sets a parent's work and actual work to the sums of its children's. Durations are added as
    * plain numbers and tagged with the unit of the first child that has one, so children of 8 and
    * 16 hours give 24 hours; values are not converted between units. A child with no work is
    * skipped by the caught exception.
    */
   private void computeWork(Task task)
   {
      List<Task> childTasks = task.getChildTasks();
      if (childTasks != null && !childTasks.isEmpty())
      {
         double dWork = 0.0;
         double dActualWork = 0.0;
         TimeUnit timeUnit = null;
         TimeUnit actualTimeUnit = null;
         for (Task childTask : childTasks)
         {
            // Recursing before reading the child's totals is what lets a grandchild's work reach
            // the root.
            computeWork(childTask);
            try
            {
               dWork += childTask.getWork().getDuration();
               if (timeUnit == null)
               {
                  timeUnit = childTask.getWork().getUnits();
               }
            }
            catch (Exception e)
            {
               // ignore exception
            }
            try
            {
               dActualWork += childTask.getActualWork().getDuration();
               if (actualTimeUnit == null)
               {
                  actualTimeUnit = childTask.getActualWork().getUnits();
               }
            }
            catch (Exception e)
            {
               // ignore exception
            }
         }

         // When no child had work the parent keeps its own value instead of being set to zero.
         if (timeUnit != null)
         {
            task.setWork(Duration.getInstance(dWork, timeUnit));
         }
         if (actualTimeUnit != null)
         {
            task.setActualWork(Duration.getInstance(dActualWork, actualTimeUnit));
         }
      }
   }

   /**
    * Creates one task from a schedule task element and fills it with dates, slack, progress,
    * durations, type flags, baseline, calendar, actual dates, constraint and custom fields. It
    * then adds the task's resource assignments and fires the read event. taskId is the display ID
    * passed in by readTasks, while the unique ID comes from the input.
    */
   private Task readTask(ProjectScheduleTaskType xml, HashMap<BigInteger, ProjectCalendar> map, int taskId, SplitTaskFactory splitFactory)
   {
      Task mpx = m_projectFile.addTask();
      m_projectFile.getProjectHeader(); 

      // Marks the task as a real entry rather than a blank row.
      mpx.setNull(false);
      mpx.setID(taskId );
      
      try
      {
         mpx.setUniqueID(NumberHelper.getInteger(xml.getID().getValue()));
      }
      catch (Exception e)
      {
      }

      try
      {
         mpx.setName(xml.getName().getValue());
      }
      catch (Exception e)
      {
      }

      
      mpx.setActive(true);
      // Every task gets the same type, active flag and priority, whatever the input holds.
      mpx.setType(TaskType.FIXED_WORK);
      mpx.setPriority(Priority.getInstance(500));
      boolean bDetail = false;

      // Data node IDs carry a four-character prefix naming their category. The text after it goes
      // to WBS or to text fields 30 down to 27, which readProjectExtendedAttributes labels IMP,
      // OBS, SOW and SUB, so "OBS_ENG" stores "ENG" in text 29. IDs with any other prefix are
      // ignored, and a later ID with the same prefix overwrites an earlier one.
      List<IDType> dataNodes = xml.getDataNodeID();
      for (IDType dataNode : dataNodes)
      {
         String s = dataNode.getValue();

         if (s.startsWith("WBS_"))
         {
            try
            {
               mpx.setWBS(s.substring(4));
            }
            catch (Exception e)
            {
            }
         }
            

         else
         {
            if (s.startsWith("IMP_"))
            {
               try
               {
                  mpx.setText(30, s.substring(4));
               }
               catch (Exception e)
               {
               }
            }

            else
            {
               if (s.startsWith("OBS_"))
               {
                  try
                  {
                     mpx.setText(29, s.substring(4));
                  }
                  catch (Exception e)
                  {
                  }
               }

               else
               {
                  if (s.startsWith("SOW_"))
                  {
                     try
                     {
                        mpx.setText(28, s.substring(4));
                     }
                     catch (Exception e)
                     {
                     }
                  }

                  else
                  {
                     if (s.startsWith("SUB_"))
                     {
                        try
                        {
                           mpx.setText(27, s.substring(4));
                        }
                        catch (Exception e)
                        {
                        }
                     }
                  }
               }
            }
         }
      }
      // Each current schedule period is early or late, as told by its description
      List<BasePeriodType2> schedules = xml.getCurrentScheduledBasePeriod();
      Calendar earlyStartDate = null;
      Calendar earlyEndDate  = null;
      Calendar lateStartDate  = null;
      Calendar lateEndDate  = null; 
      

      try 
      {
         // Only the first two periods are examined. A description of exactly "late" marks a late
         // period and any other value an early one. A period without a description throws and is
         // skipped, and when both periods are early the second one wins.
         if (!schedules.get(0).getDescription().getValue().equals( "late"))
         {
            earlyStartDate = schedules.get(0).getStartDateTime();
            earlyEndDate = schedules.get(0).getEndDateTime();
         }
         else
         {
            lateStartDate = schedules.get(0).getStartDateTime();
            lateEndDate = schedules.get(0).getEndDateTime();
         }
      } catch (Exception e) {}
      
      try 
      {
         if (!schedules.get(1).getDescription().getValue().equals( "late"))
         {
            earlyStartDate = schedules.get(1).getStartDateTime();
            earlyEndDate = schedules.get(1).getEndDateTime();
         }
         else
         {
            lateStartDate = schedules.get(1).getStartDateTime();
            lateEndDate = schedules.get(1).getEndDateTime();
         }
      } catch (Exception e) {}     
      
     try
             {   
                // Start and finish copy the early dates; the block stops at the first missing
                // date, so without an early period none of the four fields is set.
                mpx.setEarlyStart(earlyStartDate.getTime());
                mpx.setEarlyFinish(earlyEndDate.getTime());
                mpx.setStart(mpx.getEarlyStart());
                mpx.setFinish(mpx.getEarlyFinish());
             }
             catch (Exception e)
             {
             }

             try
             {
                // A late start with no late finish still sets the late start, because the finish
                // throws only after it.
                mpx.setLateStart(lateStartDate.getTime());
                mpx.setLateFinish(lateEndDate.getTime()); 
             }
             catch (Exception e)
             {
             }

      TimeUnit durationFormat = null;
      try
      {
         // The unit of the total duration measure is used to parse every other duration on this
         // task, so all of them share one unit.
         durationFormat = DatatypeConverter.parseDurationTimeUnits(xml.getTotalDurationMeasure().getUnitCode());
      }
      catch (Exception e)
      {
      }

      Duration duration = null;
      try
      {
         // The same free float value is stored as free, start and finish slack; start and finish
         // slack are cleared again below when actual dates exist.
         duration = DatatypeConverter.parseDuration(m_projectFile, durationFormat, xml.getFreeFloatDurationMeasure());
         mpx.setFreeSlack(duration);
         mpx.setStartSlack(duration);
         mpx.setFinishSlack(duration);
         duration = DatatypeConverter.parseDuration(m_projectFile, durationFormat, xml.getTotalFloatDurationMeasure());
         mpx.setTotalSlack(duration);
      }
      catch (Exception e)
      {
      }

      {
         try
         {
            mpx.setPercentageComplete(xml.getCalculatedCompletionPercent());
         }
         catch (Exception e)
         {
         }
      }

      {
         try
         {
            // The assessed percent is truncated toward zero to an int, so 42.7 gives 42.
            mpx.setPhysicalPercentComplete(xml.getAssessedCompletionPercent().toBigInteger().intValue());
         }
         catch (Exception e)
         {
         }
      }

      {
         try
         {
            // Only STD and PTC are mapped; any other code leaves the earned value method
            // unchanged, although the raw code still goes to text 24 below.
            EarnedValueCalculationMethodContentType earnedValueMethod = xml.getEarnedValueMethodCode().getValue();
            if (earnedValueMethod.equals(EarnedValueCalculationMethodContentType.STD))
            {
               mpx.setEarnedValueMethod(EarnedValueMethod.PERCENT_COMPLETE);
            }
            if (earnedValueMethod.equals(EarnedValueCalculationMethodContentType.PTC))
            {
               mpx.setEarnedValueMethod(EarnedValueMethod.PHYSICAL_PERCENT_COMPLETE);
            }
            
            
         }
         catch (Exception e)
         {
         }
      }
      
      
      {
         try
         {
            duration = DatatypeConverter.parseDuration(m_projectFile, durationFormat, xml.getTotalDurationMeasure());
            mpx.setDuration(duration);
            // A duration of zero or less marks a milestone, and so does an absent or unparsable
            // total duration through the catch; the type code check below can still override this.
            if( duration.getDuration() <= 0)
            {
               mpx.setMilestone(true);
            }
            else
            {
               mpx.setMilestone(false);
            }
            
         }
         catch (Exception e)
         {
             mpx.setMilestone(true);
         }
      }
      
      
      try
      {
      // SUM and HAM both make a rolled-up summary and clear the milestone flag, overriding the
      // duration test. MS and CM force a milestone, and any other code keeps the result of the
      // duration test. Codes are compared by their string values.
      ScheduleTaskTypeContentType typeCode = xml.getTypeCode().getValue();
      if (typeCode.value().equals(ScheduleTaskTypeContentType.SUM.value()))
      {
          mpx.setSummary(true);
          mpx.setRollup(true);        
          mpx.setMilestone(false);
      }
      else
          if (typeCode.value().equals(ScheduleTaskTypeContentType.HAM.value()))
          {
              mpx.setSummary(true);
              mpx.setRollup(true);
              mpx.setMilestone(false);
          }
          else
              if (typeCode.value().equals(ScheduleTaskTypeContentType.MS.value()))
              {
                  mpx.setMilestone(true);
        }
              else
                  if (typeCode.value().equals(ScheduleTaskTypeContentType.CM.value()))
                  {
                      mpx.setMilestone(true);
              }
      }
      catch (Exception e)
      {
      }
      
      

      try
      {
         mpx.setRemainingDuration(DatatypeConverter.parseDuration(m_projectFile, durationFormat, xml.getRemainingDurationMeasure()));
      }
      catch (Exception e)
      {
      }

      try
      {
         mpx.setBaselineDuration(DatatypeConverter.parseDuration(m_projectFile, durationFormat, xml.getBaselineDurationMeasure()));
      }
      catch (Exception e)
      {
      }

      try
      {
         // Baseline dates use only the first baseline period; start and finish are copied in
         // separate blocks so a missing end does not lose the start.
         mpx.setBaselineStart(xml.getBaselineScheduledBasePeriod().get(0).getStartDateTime().getTime());
      }
      catch (Exception e)
      {
      }
      try
      {
         mpx.setBaselineFinish(xml.getBaselineScheduledBasePeriod().get(0).getEndDateTime().getTime());
      }
      catch (Exception e)
      {
      }

      try
      {
         duration = DatatypeConverter.parseDuration(m_projectFile, durationFormat, xml.getFinishVarianceDurationMeasure());
         mpx.setFinishVariance(duration);
      }
      catch (Exception e)
      {
      }

      try
      {
         duration = DatatypeConverter.parseDuration(m_projectFile, durationFormat, xml.getStartVarianceDurationMeasure());
         mpx.setStartVariance(duration);
      }
      catch (Exception e)
      {
      }
	      
		try
		{
			// Parsed the same way as resource calendar references, so the key matches the one
			// readCalendar stored.
			BigInteger bi = BigInteger.valueOf(Long.parseLong(xml.getScheduleProjectScheduleCalendar().getID().getValue()));
			mpx.setCalendar(map.get(bi));
		} catch (Exception e)
		{
		}
		
		
		BasePeriodType1 actualSchedule = xml.getActualScheduledBasePeriod();

      try
      {
         // The start slack set above is cleared only once an actual start is stored, and finish
         // slack likewise for an actual finish; when the actual date is missing the setter throws
         // first and the slack stays.
         mpx.setActualStart(actualSchedule.getStartDateTime().getTime());
         mpx.setStartSlack(null);
      }
      catch (Exception e)
      {
      }
      try
      {
         mpx.setActualFinish(actualSchedule.getEndDateTime().getTime());
         mpx.setFinishSlack(null);
      }
      catch (Exception e)
      {
      }

      try
      {
         // Only the first timing constraint is read. Its date is stored before its type, so a
         // missing or unknown type code keeps the date but falls back to as soon as possible. An
         // absent list or date falls back to as soon as possible through the catch.
         List<ScheduleTaskTimingConstraintType> constraints = xml.getLimitingScheduleTaskTimingConstraint();
         ScheduleTaskTimingConstraintType constraint = constraints.get(0);

         mpx.setConstraintDate(constraint.getLimitDateTime().getTime());

         TimingConstraintCodeType codeType = constraint.getTypeCode();
         // SNET, SNLT, FNET, FNLT, MSON and MFON map to the matching start and finish constraints;
         // the comparison is on the code's string value.
         if (codeType.value().equals("SNET"))
         {
            mpx.setConstraintType(ConstraintType.START_NO_EARLIER_THAN);
         }
         else
         {
            if (codeType.value().equals("SNLT"))
            {
               mpx.setConstraintType(ConstraintType.START_NO_LATER_THAN);
            }
            else
            {
               if (codeType.value().equals("FNET"))
               {
                  mpx.setConstraintType(ConstraintType.FINISH_NO_EARLIER_THAN);
               }
               else
               {
                  if (codeType.value().equals("FNLT"))
                  {
                     mpx.setConstraintType(ConstraintType.FINISH_NO_LATER_THAN);
                  }
                  else
                  {
                     if (codeType.value().equals("MSON"))
                     {
                        mpx.setConstraintType(ConstraintType.MUST_START_ON);
                     }
                     else
                     {
                        if (codeType.value().equals("MFON"))
                        {
                           mpx.setConstraintType(ConstraintType.MUST_FINISH_ON);

                        }
                        else
                        {
                           mpx.setConstraintType(ConstraintType.AS_SOON_AS_POSSIBLE);
                        }
                     }
                  }
               }
            }
         }
      }
      catch (Exception e)
      {
         mpx.setConstraintType(ConstraintType.AS_SOON_AS_POSSIBLE);
      }

      try
      {
         // Text fields 26 down to 15 hold raw input values under the labels set in
         // readProjectExtendedAttributes, so the number passed here must match the alias for that
         // field.
         mpx.setText(26, xml.getRiskLevelDescription().getValue());
      }
      catch (Exception e)
      {
      }

      try
      {
         // The raw earned value code is kept as text even when it also mapped to one of the two
         // methods above.
         mpx.setText(24, xml.getEarnedValueMethodCode().getValue().toString());
      }
      catch (Exception e)
      {
      }
      
            try
	    {
		mpx.setText(22, xml.getControlAccountID().getValue());
	    }
	    catch (Exception e)
	    {
	    }

			try
			{
				mpx.setText(21, xml.getWorkPackageID().getValue());
			} catch (Exception e)
			{
			}

      try
      {
         mpx.setText(20, xml.getPlanningLevelCode().getValue().toString()); 
      }
      catch (Exception e)
      {
      }

      try
      {
         mpx.setText(19, xml.getDescription().getValue());
      }
      catch (Exception e)
      {
      }

      try
      {
         mpx.setText(18, xml.getProjectID().getValue());
      }
      catch (Exception e)
      {
      }

      try
      {
         mpx.setText(17, xml.getScheduleLevel().getValue());
      }
      catch (Exception e)
      {
      }

      try
      {
         // Source ID goes to text 16, which readProjectExtendedAttributes labels Schedule ID.
         mpx.setText(16, xml.getSourceID().getValue());
      }
      catch (Exception e)
      {
      }

      try
      {
         mpx.setText(15, xml.getTypeCode().getValue().toString());
      }
      catch (Exception e)
      {
      }

      try
      {
         // Milestone weight and priority ranking are stored as doubles in number fields 20 and 19.
         mpx.setNumber(20, xml.getMilestoneWeightNumeric().doubleValue());
      }
      catch (Exception e)
      {
      }

      try
      {
         mpx.setNumber(19, xml.getPriorityRankingNumeric().doubleValue());
      }
      catch (Exception e)
      {
      }

      try
      {
         // Best, most likely and worst case durations go to duration fields 10, 9 and 8, parsed
         // with the task's shared duration unit.
         duration = DatatypeConverter.parseDuration(m_projectFile, durationFormat, xml.getBestCaseDurationMeasure());
         mpx.setDuration(10, duration);          
      }
      catch (Exception e)
      {
      }
      try
      {
         duration = DatatypeConverter.parseDuration(m_projectFile, durationFormat, xml.getMostLikelyDurationMeasure());
         mpx.setDuration(9, duration);
      }
      catch (Exception e)
      {
      }
      try
      {
         duration = DatatypeConverter.parseDuration(m_projectFile, durationFormat, xml.getWorstCaseDurationMeasure());
         mpx.setDuration(8, duration);
      }
      catch (Exception e)
      {
      }   

      // Reused for each scenario below and cleared before every call, so a scenario with no
      // periods cannot inherit dates from the one before it.
      List<Date> early = new ArrayList<Date>();
      List<Date> late = new ArrayList<Date>();

      // Best case fills start and finish 10 with early dates and 9 with late ones; most likely
      // uses 8 and 7, worst case 6 and 5, and resource periods 4 and 3, matching the labels in
      // readProjectExtendedAttributes.
      schedules = xml.getBestCaseScheduledBasePeriod();
      early.clear();
      late.clear();

      getEarlyLate(schedules, early, late);

      // getEarlyLate adds start then finish, so index 0 is the start and index 1 the finish; an
      // empty list leaves both fields unset, and a list holding only a start sets just the start.
      try
      {   
          mpx.setStart(10, early.get(0));
          mpx.setFinish(10, early.get(1));
      }
      catch (Exception e)
      {
      }

      try
      {
          mpx.setStart(9, late.get(0));
          mpx.setFinish(9, late.get(1)); 
      }
      catch (Exception e)
      {
      }

      schedules = xml.getMostLikelyScheduledBasePeriod();
      early.clear();
      late.clear();

      getEarlyLate(schedules, early, late);

      try
      {   
          mpx.setStart(8, early.get(0));
          mpx.setFinish(8, early.get(1));
      }
      catch (Exception e)
      {
      }

      try
      {
          mpx.setStart(7, late.get(0));
          mpx.setFinish(7, late.get(1)); 
      }
      catch (Exception e)
      {
      }

      schedules = xml.getWorstCaseScheduledBasePeriod();
      early.clear();
      late.clear();

      getEarlyLate(schedules, early, late);

      try
      {   
          mpx.setStart(6, early.get(0));
          mpx.setFinish(6, early.get(1));
      }
      catch (Exception e)
      {
      }

      try
      {
          mpx.setStart(5, late.get(0));
          mpx.setFinish(5, late.get(1)); 
      }
      catch (Exception e)
      {
      }

      schedules = xml.getResourceScheduledBasePeriod();
      early.clear();
      late.clear();

      getEarlyLate(schedules, early, late);

      try
      {   
          mpx.setStart(4, early.get(0));
          mpx.setFinish(4, early.get(1));
      }
      catch (Exception e)
      {
      }

      try
      {
          mpx.setStart(3, late.get(0));
          mpx.setFinish(3, late.get(1)); 
      }
      catch (Exception e)
      {
      }

      try
      {
         // The target period fills start and finish 2; the estimated period below supplies only
         // finish 1.
         BasePeriodType1 period = xml.getTargetScheduledBasePeriod();

          mpx.setStart(2, period.getStartDateTime().getTime());
          mpx.setFinish(2, period.getEndDateTime().getTime()); 
      }
      catch (Exception e)
      {
      }

      try
      {
         BasePeriodType3 period = xml.getEstimatedScheduledBasePeriod();
          mpx.setFinish(1, period.getEndDateTime().getTime()); 
      }
      catch (Exception e)
      {
      }
      
      
      // Each HR assignment may add its hours to this task's work or actual work, so those task
      // totals end up as sums over the task's assignments.
      List<ProjectResourceAssignmentType> resourceAssignments = xml.getRequiredProjectResourceAssignment();
      for (ProjectResourceAssignmentType resourceAssignment : resourceAssignments)
      {
         readAssignment(mpx, resourceAssignment, splitFactory);
      }

      try
      {
         mpx.setCritical(xml.isCriticalPathIndicator());
      }
      catch (Exception e)
      {
      }

      // The event fires only after assignments are added, so listeners see the complete task.
      m_projectFile.fireTaskReadEvent(mpx);
      return (mpx);
   }



   /**
    * Splits up to two periods into early and late by the same rule as readTask: a description of
    * exactly "late" is late and anything else early, and the second period overrides the first of
    * its kind. It appends start then finish for each kind found. Because it only appends, the
    * caller must clear both lists first.
    */
   void getEarlyLate(List<BasePeriodType2> schedules, List<Date> early, List<Date> late)
   {
      Calendar earlyStartDate = null;
      Calendar earlyEndDate = null;
      Calendar lateStartDate = null;
      Calendar lateEndDate = null;

      try 
      {
         if (!schedules.get(0).getDescription().getValue().equals( "late"))
         {
            earlyStartDate = schedules.get(0).getStartDateTime();
            earlyEndDate = schedules.get(0).getEndDateTime();
         }
         else{
            lateStartDate = schedules.get(0).getStartDateTime();
            lateEndDate = schedules.get(0).getEndDateTime();
         }
      } 
      catch (Exception e) {}

      try 
      {
         if (!schedules.get(1).getDescription().getValue().equals( "late"))
         {
            earlyStartDate = schedules.get(1).getStartDateTime();
            earlyEndDate = schedules.get(1).getEndDateTime();
         }
         else{
            lateStartDate = schedules.get(1).getStartDateTime();
            lateEndDate = schedules.get(1).getEndDateTime();
         }
      } 
      catch (Exception e) {}

      try
      {
         // If the start exists but the end is missing, the start is added alone and the list ends
         // with size 1.
         early.add(earlyStartDate.getTime());
         early.add(earlyEndDate.getTime()); 
      }
      catch (Exception e)
      {
      }

      try
      {   
         late.add(lateStartDate.getTime());
         late.add(lateEndDate.getTime()); 
      }
      catch (Exception e)
      {
      }

   }

   /**
    * Adds an assignment of the referenced resource to the task, then fills dates and cost or work
    * by the cost management code: ACP for actuals, BCP for budget and EST for the estimate. The
    * plan measure code picks money with DC or hours with HR. Returns without adding anything when
    * the resource ID is absent, not numeric, or matches no resource already read.
    */
   private void readAssignment(Task task, ProjectResourceAssignmentType assignment, SplitTaskFactory splitFactory)
   {
      ProjectResourceType projectResource = assignment.getAllocatedProjectResource();
      Resource resource = null;
      try
      {
         // Integer.valueOf parses the string ID as a decimal, so "15" finds the resource whose
         // unique ID readResource set to 15.
         resource = m_projectFile.getResourceByUniqueID(Integer.valueOf(projectResource.getID().getValue()));
         if (resource == null)
         {
            return;
         }
      }
      catch (Exception e)
      {
         return;
      }

      ResourceAssignment mpx = task.addResourceAssignment(resource);
      //at this point resource is not null
      try
      {
         // One try covers all three branches, so a missing code, period or amount stops the rest
         // of this block while the work contour, delay and read event below still happen.
         if (assignment.getCostManagementCode().getValue().equals(CostManagementCodeContentType.ACP))
         {
            ProjectPeriodType6 period = projectResource.getAvailabilityProjectPeriod();

            // Actual dates come from the resource's availability period; start and finish are
            // filled from the same period only when they are still empty.
            mpx.setActualStart(period.getStartDateTime().getTime());
            mpx.setActualFinish(period.getEndDateTime().getTime());
            
            if (mpx.getStart() == null)
            {
            	mpx.setStart(period.getStartDateTime().getTime());
            }
            if (mpx.getFinish() == null)
            {
               mpx.setFinish(period.getEndDateTime().getTime());
         	}

            if (projectResource.getPlanMeasureTypeCode().getValue().equals(ResourcePlanMeasureTypeContentType.DC))
            {
               mpx.setActualCost(assignment.getResourceAmount().getValue());
            }
            else
            {
               if (projectResource.getPlanMeasureTypeCode().getValue().equals(ResourcePlanMeasureTypeContentType.HR))
               {
           	      // HR quantities are hours, so 40 hours on this assignment and 8 already in the
           	      // task's actual work give 48. When the task has no actual work yet, the sum
           	      // throws and the assignment's hours become the task's actual work.
           	      Duration raWork = DatatypeConverter.parseDuration(m_projectFile, TimeUnit.HOURS, assignment.getHourResourceQuantity().getValue().doubleValue());
                  mpx.setWork(raWork);
                  Duration taskWork = task.getActualWork();
                  try
            {
	                  taskWork = Duration.getInstance( taskWork.getDuration() + raWork.getDuration(), raWork.getUnits());
            }
            catch (Exception e)
            {
                     taskWork = raWork;
            }
                  task.setActualWork(taskWork);
                  
         	   }
        	   }
		}
         else
	{
            // BCP stores only budget cost or budget work; unlike ACP it sets no actual dates and
            // adds nothing to the task's totals.
            if (assignment.getCostManagementCode().getValue().equals(CostManagementCodeContentType.BCP))
         	{
               ProjectPeriodType6 period = projectResource.getAvailabilityProjectPeriod();

        	    	 if (mpx.getStart() == null)
            {
            	mpx.setStart(period.getStartDateTime().getTime());
            }
            if (mpx.getFinish() == null)
            {
            mpx.setFinish(period.getEndDateTime().getTime());
         	}

        	    	 if (projectResource.getPlanMeasureTypeCode().getValue().equals(ResourcePlanMeasureTypeContentType.DC))
         	{
                  mpx.setBudgetCost(assignment.getResourceAmount().getValue());
               }

               else
               {
                  if (projectResource.getPlanMeasureTypeCode().getValue().equals(ResourcePlanMeasureTypeContentType.HR))
         	   {
                     mpx.setBudgetWork(DatatypeConverter.parseDuration(m_projectFile, TimeUnit.HOURS, assignment.getHourResourceQuantity().getValue().doubleValue()));
         	   }
               }
			}
			else
			{
 				if (assignment.getCostManagementCode().getValue().equals(CostManagementCodeContentType.EST))
         	{
              ProjectPeriodType6 period = projectResource.getAvailabilityProjectPeriod();

              // EST always overwrites start and finish, whereas ACP and BCP fill them only when
              // empty.
              mpx.setStart(period.getStartDateTime().getTime());
              mpx.setFinish(period.getEndDateTime().getTime());
              
               if (projectResource.getPlanMeasureTypeCode().getValue().equals(ResourcePlanMeasureTypeContentType.DC))
         	{
                  mpx.setCost(assignment.getResourceAmount().getValue());
               }
               else
               {
                  if (projectResource.getPlanMeasureTypeCode().getValue().equals(ResourcePlanMeasureTypeContentType.HR))
         	   {
           		   Duration raWork = DatatypeConverter.parseDuration(m_projectFile, TimeUnit.HOURS, assignment.getHourResourceQuantity().getValue().doubleValue());                  
                     mpx.setWork(raWork);
                     // Adds into the task's planned work the same way ACP adds into actual work,
                     // with the same fallback when the task has no work yet.
                     Duration taskWork = task.getWork();
                     try
            {
		                  taskWork = Duration.getInstance( taskWork.getDuration() + raWork.getDuration(), raWork.getUnits());
            }
            catch (Exception e)
            {
                        taskWork = raWork;
            }
                     task.setWork(taskWork);
        }
            }
         }
		}			
	}
      }
      catch (Exception e)
	{
      }
      // Every assignment gets a flat contour, whichever branch ran above.
      mpx.setWorkContour(WorkContour.FLAT);

      try
		{
         ProjectPeriodType5 period = assignment.getAllocatedProjectPeriod();
         // The delay's unit comes from its own measure, independent of the task's duration unit.
         TimeUnit durationFormat = DatatypeConverter.parseDurationTimeUnits(period.getDurationMeasure().getUnitCode());
         mpx.setDelay(DatatypeConverter.parseDuration(m_projectFile, durationFormat, period.getDurationMeasure()));
		}
      catch (Exception e)
		{
      }

      m_projectFile.fireAssignmentReadEvent(mpx);

   }


/**
    * This method extracts task relationship data from the file.
    *
    * @param project cost schedule object
    */
   private void readTaskRelationships(CostScheduleType project)
   {
      // Each relationship looks up both ends by unique ID, so readTasks calls this only after
      // every task has been created.
      List<ProjectScheduleTaskRelationshipType> taskRelationships = project.getProjectScheduleTaskRelationship();

      for (ProjectScheduleTaskRelationshipType taskRelationship : taskRelationships)
      {
         Task task = null;
         Task predecessor = null;
         try
         {
            // The successor is the task that gets the predecessor link
            ProjectScheduleTaskRefType taskType = taskRelationship.getSuccessorSpecifiedProjectScheduleTask();
            task = m_projectFile.getTaskByUniqueID(NumberHelper.getInteger(taskType.getID().getValue()));
            taskType = taskRelationship.getPredecessorSpecifiedProjectScheduleTask();
            predecessor = m_projectFile.getTaskByUniqueID(NumberHelper.getInteger(taskType.getID().getValue()));
         }
         catch (Exception e)
         {
         }

         // A link with either end missing or not found is skipped without any error.
         if (task != null && predecessor != null)
         {
            RelationType type;

            try
            {
               // F_2_S, F_2_F, S_2_F and S_2_S map to their matching relation types; a missing or
               // unknown code falls back to finish-start.
               ScheduleTaskRelationshipTypeContentType content = taskRelationship.getTypeCode().getValue();

               if (content.equals(ScheduleTaskRelationshipTypeContentType.F_2_S)) 
               {
                  type = RelationType.FINISH_START;
               }
               else
               if (content.equals(ScheduleTaskRelationshipTypeContentType.F_2_F))
               {
                  type = RelationType.FINISH_FINISH;
               }
               else
               if (content.equals(ScheduleTaskRelationshipTypeContentType.S_2_F))
               {
                  type = RelationType.START_FINISH;
               }
               else
               if (content.equals(ScheduleTaskRelationshipTypeContentType.S_2_S))
               {
                  type = RelationType.START_START;
               }
               else
               {
                  type = RelationType.FINISH_START;
               }
            }

            catch (Exception e)
            {
               type = RelationType.FINISH_START;
            }

            TimeUnit lagUnits = null;
            Duration lagDuration = null;
            try
            {
               lagUnits = DatatypeConverter.parseDurationTimeUnits(taskRelationship.getLagTimeMeasure().getUnitCode());
               // Lag is converted to minutes using the project header's settings, so a lag of 2 in
               // a unit parsed as hours becomes 120 minutes; without a lag measure lagDuration
               // stays null and is passed on as is.
               lagDuration = Duration.convertUnits(taskRelationship.getLagTimeMeasure().getValue().doubleValue(), lagUnits, TimeUnit.MINUTES, m_projectFile.getProjectHeader());
            }
            catch (Exception e)
            {
            }

            // addPredecessor is called on the successor, so the link is stored on the later task.
            Relation relation = task.addPredecessor(predecessor, type, lagDuration);
            m_projectFile.fireRelationReadEvent(relation);
         }
      }
   }




   /**
    * Reads project extended attribute data.
    */
   private void readProjectExtendedAttributes()
   {      
      {
         // These labels name the fields that readTask fills by number, so moving a value to
         // another field number needs the same change in both places.
         m_projectFile.setTaskFieldAlias(TaskField.TEXT30, "IMP");
         m_projectFile.setTaskFieldAlias(TaskField.TEXT29, "OBS");
         m_projectFile.setTaskFieldAlias(TaskField.TEXT28, "SOW");
         m_projectFile.setTaskFieldAlias(TaskField.TEXT27, "SUB");
         m_projectFile.setTaskFieldAlias(TaskField.TEXT26, "Risk Level Description");
         m_projectFile.setTaskFieldAlias(TaskField.TEXT24, "Earned Value Method Code");  
         m_projectFile.setTaskFieldAlias(TaskField.TEXT22, "Control Account ID");
         m_projectFile.setTaskFieldAlias(TaskField.TEXT21, "Work Package ID");
         m_projectFile.setTaskFieldAlias(TaskField.TEXT20, "Planning Level Code");
         m_projectFile.setTaskFieldAlias(TaskField.TEXT19, "Description");
         m_projectFile.setTaskFieldAlias(TaskField.TEXT18, "Project ID");            
         m_projectFile.setTaskFieldAlias(TaskField.TEXT17, "Schedule Level");
         m_projectFile.setTaskFieldAlias(TaskField.TEXT16, "Schedule ID");
         m_projectFile.setTaskFieldAlias(TaskField.TEXT15, "Type Code");            
         m_projectFile.setTaskFieldAlias(TaskField.NUMBER20, "Milestone Weight");            
         m_projectFile.setTaskFieldAlias(TaskField.NUMBER19, "Priority Ranking");            
         m_projectFile.setTaskFieldAlias(TaskField.DURATION10, "Best Case Duration");            
         m_projectFile.setTaskFieldAlias(TaskField.DURATION9, "Most Likely Duration");            
         m_projectFile.setTaskFieldAlias(TaskField.DURATION8, "Worst Case Duration");            
         
         m_projectFile.setTaskFieldAlias(TaskField.START10, "Best Case Early Start");            
         m_projectFile.setTaskFieldAlias(TaskField.FINISH10, "Best Case Early Finish");            
         m_projectFile.setTaskFieldAlias(TaskField.START9, "Best Case Late Start");            
         m_projectFile.setTaskFieldAlias(TaskField.FINISH9, "Best Case Late Finish");            
         m_projectFile.setTaskFieldAlias(TaskField.START8, "Most Likely Early Start");            
         m_projectFile.setTaskFieldAlias(TaskField.FINISH8, "Most Likely Early Finish");            
         m_projectFile.setTaskFieldAlias(TaskField.START7, "Most Likely Late Start");            
         m_projectFile.setTaskFieldAlias(TaskField.FINISH7, "Most Likely Late Finish");            
         m_projectFile.setTaskFieldAlias(TaskField.START6, "Worst Case Early Start");            
         m_projectFile.setTaskFieldAlias(TaskField.FINISH6, "Worst Case Early Finish");            
         m_projectFile.setTaskFieldAlias(TaskField.START5, "Worst Case Late Start");            
         m_projectFile.setTaskFieldAlias(TaskField.FINISH5, "Worst Case Late Finish");            
         m_projectFile.setTaskFieldAlias(TaskField.START4, "Resource Early Start");            
         m_projectFile.setTaskFieldAlias(TaskField.FINISH4, "Resource Early Finish");            
         m_projectFile.setTaskFieldAlias(TaskField.START3, "Resource Late Start");            
         m_projectFile.setTaskFieldAlias(TaskField.FINISH3, "Resource Late Finish");            
         // Start and finish 2 hold the target period, and finish 1 the estimated finish, as
         // readTask fills them.
         m_projectFile.setTaskFieldAlias(TaskField.START2, "Target Start");            
         m_projectFile.setTaskFieldAlias(TaskField.FINISH2, "Target Finish");            
         m_projectFile.setTaskFieldAlias(TaskField.FINISH1, "Estimated Finish");
      }
   }

   /**
    * Outline numbering stack shared by both convertNode overloads; index k holds the last number
    * used at level k+1, or -1 before the first, and it is null until the first node of a read is
    * numbered.
    */
   private List<Integer> m_outline = null;

   /**
    * Target file of the current read, set at the start of read and used by every private reader.
    */
   private ProjectFile m_projectFile;

   private List<ProjectListener> m_projectListeners;
}
