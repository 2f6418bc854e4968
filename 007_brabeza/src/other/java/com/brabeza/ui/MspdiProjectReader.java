/*
 * Converts an unmarshalled XML project (a ProjectXml root) into an MPXJ ProjectFile. read() drives
 * a fixed sequence: header fields, custom task field aliases, calendars, resources, then tasks
 * with their assignments, predecessor links, hierarchy and a work roll-up. A map from numeric
 * calendar ID to ProjectCalendar is built once per read and handed to the resource and task
 * loaders so they can resolve calendar references. Resource and task unique IDs taken from the XML
 * let assignments and relations find their targets afterwards. Nearly every value is copied inside
 * its own try block, so a missing element leaves just that field at its default instead of ending
 * the read.
 */
package com.brabeza.ui;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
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
import net.sf.mpxj.SplitTaskFactory;
import net.sf.mpxj.Task;
import net.sf.mpxj.TaskField;
import net.sf.mpxj.TaskType;
import net.sf.mpxj.TimeUnit;
import net.sf.mpxj.WorkContour;
import net.sf.mpxj.mspdi.MSPDIReader.JAXBProjectReader;
import net.sf.mpxj.utility.NumberUtility;
import net.sf.mpxj.utility.Pair;

/**
 * Implements the MPXJ JAXB reader callback; each read() call fills the ProjectFile passed in and
 * returns that same object.
 */
public final class MspdiProjectReader implements JAXBProjectReader{
	/**
	 * Target of the current read, assigned at the start of read() and used by every loader method,
	 * so one instance must not run two reads at once.
	 */
	private ProjectFile projectFile;

	/**
	 * Per-level counters for generated outline numbers: index k holds the last number given at
	 * outline level k+1, with -1 meaning none yet. It is reset to null by each read() and created
	 * by the first task whose outline level can be read.
	 */
	private List<Integer> outlineCounters = null;

	/**
	 * Table of prefixes, type values and alias texts used by the note, date range, constraint and
	 * alias code below; filled once when the class loads.
	 */
	private static final String[] lookupStrings;

	static {
		String[] encoded = {
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"" };
		// Sized to match the encoded table; the loop reads encoded[i] for every index, so the two
		// arrays must keep the same length or class initialization fails.
		String[] array = new String[51];
		for (int i = 0; i < array.length; i++) {
			array[i] = decode(encoded[i]);
		}
		lookupStrings = array;
	}

	// Strings are stored XOR-ed with a repeating five-value key.
	private static String decode(String text) {
		// Works on a copy of the characters, so the output has the same length as the input, and
		// applying decode twice returns the original text because XOR undoes itself.
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			// The key depends only on the position modulo five, so characters 0, 5 and 10 all
			// share one key value.
			switch (i % 5) {
				case 0:
					key = 46;
					break;
				case 1:
					key = 69;
					break;
				case 2:
					key = 98;
					break;
				case 3:
					key = 48;
					break;
				default:
					key = 89;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		// Interned so that equal decoded entries share one String instance.
		return new String(chars).intern();
	}
	
	/**
	 * Names the package of ProjectXml, the type that read() casts the unmarshalled root element
	 * to.
	 */
	@Override
	public String getClassPackageName() {
		return ProjectXml.class.getPackage().getName();
	}
	
	@Override
	public ProjectFile read(ProjectFile file, JAXBElement jaxb) throws MPXJException {
		// The flag is read once up front; when set, the only extra effect in this method is the
		// counter increment below.
		final boolean b = DurationUtil.flag;
		this.projectFile = file;
		// Cleared so that outline numbering starts again from 1 for each file read by this
		// instance.
		this.outlineCounters = null;
		final ProjectXml projectXml = (ProjectXml) jaxb.getValue();
		// Calendar lookup keyed by the numeric calendar ID; it lives only for this read and is
		// shared by the calendar, resource and task loaders.
		final HashMap<BigInteger, ProjectCalendar> hashMap = new HashMap<BigInteger, ProjectCalendar>();
		// The order matters: calendars must be in the map before resources and tasks look them up,
		// and resources must exist before task assignments look them up by unique ID.
		loadProjectHeader(projectXml);
		setTaskFieldAliases();
		loadCalendars(projectXml, hashMap);
		readResources(projectXml, hashMap);
		readTasks(projectXml, hashMap);
		// Runs after all calendars, resources and tasks are added, so the file's unique-ID
		// counters account for every ID taken from the XML.
		this.projectFile.updateUniqueCounters();
		final ProjectFile projectFile = this.projectFile;
		// When DurationUtil.flag is set, MainWindow.dialogCount is incremented once per read.
		if (b) {
			++MainWindow.dialogCount;
		}
		return projectFile;
	}
	
	/**
	 * Copies company, title, creation date, schedule, baseline and actual dates and unique ID into
	 * the project header. Any null link in a getter chain leaves that header field untouched,
	 * because each copy runs in its own try block.
	 */
	private void loadProjectHeader(final ProjectXml projectXml) {
	    ProjectProperties projectProperties = projectXml.getProperties();
	    ProjectHeader projectHeader = this.projectFile.getProjectHeader();
	    CompanyInfo companyInfo = null;
	    if (projectProperties != null) {
	      projectProperties.getAuthor();
	      projectProperties.getCreationDate();
	      projectProperties.getLastAuthor();
	      projectProperties.getRevision();
	      projectProperties.getApplication();
	      companyInfo = projectProperties.getCompany();
	    }
	    ProjectDetails projectDetails = null;
	    // A missing project info element throws here; the catch leaves projectDetails null, and
	    // every later copy that needs it then fails quietly.
	    try {
	      projectDetails = projectXml.getProjectInfo().getDetails();
	    } catch (Exception exception) {}
	    if (projectDetails != null) {
	      projectDetails.getDescription();
	      projectDetails.getTitle();
	      projectDetails.getStatus();
	      projectDetails.getBaselineDates();
	      projectDetails.getActualDates();
	      projectDetails.getScheduleDates();
	      projectDetails.getManager();
	    } 
	    
	    try {
	    // If the properties element is absent, companyInfo is still null, this call throws, and
	    // the company stays unset.
	    projectHeader.setCompany(companyInfo.getName().getValue());
	    } catch (Exception exception) {}
	    
	    try {
	    // getTime() turns the XML calendar into the Date the header setter expects.
	    projectHeader.setCreationDate(projectProperties.getCreationDate().getTime());
	    } catch (Exception exception) {}	    
	    
	    try {
	    projectHeader.setProjectTitle(projectDetails.getTitle().getValue());
	    } catch (Exception exception) {}
	    
	    try {
	    // Start and finish come from the schedule dates; the baseline and actual pairs below are
	    // read the same way from their own date pairs.
	    projectHeader.setStartDate(projectDetails.getScheduleDates().getStart().getTime());
	    } catch (Exception exception) {}
	    
	    try {
	    projectHeader.setFinishDate(projectDetails.getScheduleDates().getFinish().getTime());
	    } catch (Exception exception) {}
	    
	    try {
	    projectHeader.setBaselineStart(projectDetails.getBaselineDates().getStart().getTime());
	    } catch (Exception exception) {}
	    
	    try {
	    projectHeader.setBaselineFinish(projectDetails.getBaselineDates().getFinish().getTime());
	    } catch (Exception exception) {}
	    
	    try {
	    projectHeader.setActualStart(projectDetails.getActualDates().getStart().getTime());
	    } catch (Exception exception) {}
	    
	    try {
	    projectHeader.setActualFinish(projectDetails.getActualDates().getFinish().getTime());
	    } catch (Exception exception) {}
	    
	    try {
	    // The project unique ID comes from the id element of the project details.
	    projectHeader.setUniqueID(projectDetails.getId().getValue());
	    } catch (Exception exception) {}
	    
	  }
	  
	  /**
	   * Loads every calendar listed under the project details, then picks the project's default
	   * calendar from the resulting map.
	   */
	  private void loadCalendars(ProjectXml projectXml, HashMap<BigInteger, ProjectCalendar> hashMap) {
	    
		try {
	    // Any null along projectInfo → details → calendars throws and is swallowed, leaving the
	    // map empty, so resource and task calendar lookups later find nothing.
	    List<CalendarXml> list = projectXml.getProjectInfo().getDetails().getCalendars();
	    if (list != null) {
	      readCalendars(list, hashMap, true);
	    }
	    }catch(Exception e) {} 
	    
	    try {
	      ProjectHeader projectHeader = projectFile.getProjectHeader();
	      // The header's calendar name is parsed as an integer key; a missing or non-numeric name
	      // throws and the project calendar is not set, while an unknown number sets it to null.
	      ProjectCalendar projectCalendar = hashMap.get(new BigInteger(projectHeader.getCalendarName()));
	      this.projectFile.setCalendar(projectCalendar);
	    }catch(Exception e) {}
	    
	  }
	  
	  /**
	   * Reads each calendar separately, so one malformed calendar is skipped while the rest load;
	   * parent links are resolved only after all calendars are in the map.
	   */
	  private void readCalendars(List<CalendarXml> paramList, HashMap<BigInteger, ProjectCalendar> paramHashMap, boolean paramBoolean) {
	    boolean bool = DurationUtil.flag;
	    if (paramList != null) {
	      LinkedList<Pair<ProjectCalendar, BigInteger>> parents = new LinkedList<Pair<ProjectCalendar, BigInteger>>();
	      for (CalendarXml calendarXml : paramList) {
	        try {
	          readCalendar(calendarXml, paramHashMap, parents, paramBoolean);
	        } catch (Exception exception) {}
	        // When DurationUtil.flag is set, the method returns after the first calendar, before
	        // parent links are resolved.
	        if (bool)
	          return; 
	        if (bool)
	          break; 
	      } 
	      linkCalendarParents(parents, paramHashMap);
	      return;
	    } 
	  }
		  
	  /**
	   * For each (calendar, parent ID) pair, sets the parent when that ID is in the map; pairs
	   * whose ID is unknown are left without a parent.
	   */
	  private static void linkCalendarParents(List<Pair<ProjectCalendar, BigInteger>> paramList, HashMap<BigInteger, ProjectCalendar> paramHashMap) {
	    boolean bool = DurationUtil.flag;
	    for (Pair<ProjectCalendar, BigInteger> pair : paramList) {
	      ProjectCalendar projectCalendar1 = (ProjectCalendar)pair.getFirst();
	      ProjectCalendar projectCalendar2 = paramHashMap.get(pair.getSecond());
	      if (projectCalendar2 != null)
	        projectCalendar1.setParent(projectCalendar2); 
	      if (bool)
	        break; 
	    } 
	  }
	  
	  /**
	   * Creates one ProjectCalendar from a calendar element, with whole-day exceptions and default
	   * day types, and registers it in the map under its numeric ID.
	   */
	  private void readCalendar(CalendarXml calendarXml, HashMap<BigInteger, ProjectCalendar> paramHashMap, LinkedList<Pair<ProjectCalendar, BigInteger>> paramLinkedList, boolean paramBoolean) {
	    boolean bool = DurationUtil.flag;
	    // ID and name are read before addCalendar, so an element missing either throws here and no
	    // empty calendar is added to the file.
	    Integer uniqueID = NumberUtility.getInteger(calendarXml.getId().getValue());
	    BigInteger key = BigInteger.valueOf(uniqueID.longValue());
	    String name = calendarXml.getName().getValue();
	    ProjectCalendar projectCalendar = this.projectFile.addCalendar();
	    
	    projectCalendar.setUniqueID(uniqueID);
	    projectCalendar.setName(name);
	    
	    for (XMLGregorianCalendar xMLGregorianCalendar : calendarXml.getExceptionDates()) {
	      Calendar calendar1 = xMLGregorianCalendar.toGregorianCalendar();
	      // Fields 11 to 14 are hour of day, minute, second and millisecond, so the exception
	      // starts at local midnight of the given date.
	      calendar1.set(11, 0);
	      calendar1.set(12, 0);
	      calendar1.set(13, 0);
	      calendar1.set(14, 0);
	      Calendar calendar2 = (Calendar)calendar1.clone();
	      // Field 6 is day of year: adding one day and subtracting one millisecond ends the
	      // exception at 23:59:59.999 of the same date, e.g. the 5th of a month gives 00:00:00.000
	      // to 23:59:59.999 on the 5th.
	      calendar2.add(6, 1);
	      calendar2.setTimeInMillis(calendar2.getTimeInMillis() - 1L);
	      projectCalendar.addCalendarException(calendar1.getTime(), calendar2.getTime());
	      if (bool)
	        return; 
	      if (bool)
	        break; 
	    } 
	    // Every weekday gets DayType.DEFAULT; no working hours are read from the XML.
	    projectCalendar.setWorkingDay(Day.SUNDAY, DayType.DEFAULT);
	    projectCalendar.setWorkingDay(Day.MONDAY, DayType.DEFAULT);
	    projectCalendar.setWorkingDay(Day.TUESDAY, DayType.DEFAULT);
	    projectCalendar.setWorkingDay(Day.WEDNESDAY, DayType.DEFAULT);
	    projectCalendar.setWorkingDay(Day.THURSDAY, DayType.DEFAULT);
	    projectCalendar.setWorkingDay(Day.FRIDAY, DayType.DEFAULT);
	    projectCalendar.setWorkingDay(Day.SATURDAY, DayType.DEFAULT);
	    // Keyed by the unique ID as a BigInteger, matching the lookups in readResource and
	    // readTask, which parse a calendar reference with Long.parseLong.
	    paramHashMap.put(key, projectCalendar);
	    // The read event fires only after the calendar is fully set up and in the map.
	    this.projectFile.fireCalendarReadEvent(projectCalendar);
	  }
	  
	  /**
	   * getResources() must not return null, since the loop here has no null check and a null list
	   * would end the whole read with an exception.
	   */
	  private void readResources(ProjectXml paramProjectXml, HashMap<BigInteger, ProjectCalendar> paramHashMap) {
	    boolean bool = DurationUtil.flag;
	    List<ResourceXml> list = paramProjectXml.getResources();
	    for (ResourceXml resourceXml : list) {
	      readResource(resourceXml, paramHashMap);
	      if (bool)
	        break; 
	    } 
	  }
	  
	  /**
	   * Adds one resource with its ID, name, optional calendar and five default cost rate tables,
	   * then fires the resource read event.
	   */
	  private void readResource(ResourceXml resourceXml, HashMap<BigInteger, ProjectCalendar> paramHashMap) {
	    Resource resource = this.projectFile.addResource();
	    try {
	      // ID and unique ID both come from the same XML id; readAssignment later finds the
	      // resource by this unique ID.
	      resource.setID(NumberUtility.getInteger(resourceXml.getId().getValue()));
	    } catch (Exception exception) {}
	    
	    try {
	      resource.setUniqueID(NumberUtility.getInteger(resourceXml.getId().getValue()));
	    } catch (Exception exception) {}
	    
	    try {
	    resource.setName(resourceXml.getName().getValue());
	    } catch (Exception exception) {}
	    
	    try {
	    resource.setCode("");
	    } catch (Exception exception) {}
	    
	    CalendarRefXml calendarRefXml = resourceXml.getCalendar();
	    if (calendarRefXml != null)
	    	try {
	      // A non-numeric calendar id throws and leaves no calendar; an unknown numeric id stores
	      // whatever the map returns, which is null.
	      resource.setResourceCalendar(paramHashMap.get(BigInteger.valueOf(Long.parseLong(calendarRefXml.getId().getValue()))));
	    	}catch(Exception e) {}
	    
	    setCostRateTables(resource);
	    this.projectFile.fireResourceReadEvent(resource);
	  }
	  
	  /**
	   * Gives the resource five cost rate tables, indices 0 to 4, each holding one default entry;
	   * a new table is built for every index so no two indices share an instance.
	   */
	  private void setCostRateTables(Resource resource) {
	    CostRateTable costRateTable = new CostRateTable();
	    costRateTable.add(CostRateTableEntry.DEFAULT_ENTRY);
	    resource.setCostRateTable(0, costRateTable);
	    costRateTable = new CostRateTable();
	    costRateTable.add(CostRateTableEntry.DEFAULT_ENTRY);
	    resource.setCostRateTable(1, costRateTable);
	    costRateTable = new CostRateTable();
	    costRateTable.add(CostRateTableEntry.DEFAULT_ENTRY);
	    resource.setCostRateTable(2, costRateTable);
	    costRateTable = new CostRateTable();
	    costRateTable.add(CostRateTableEntry.DEFAULT_ENTRY);
	    resource.setCostRateTable(3, costRateTable);
	    costRateTable = new CostRateTable();
	    costRateTable.add(CostRateTableEntry.DEFAULT_ENTRY);
	    resource.setCostRateTable(4, costRateTable);
	  }
	  
	  /**
	   * Reads all tasks in document order, then predecessor links, then builds the hierarchy and
	   * rolls work up the summary tasks.
	   */
	  private void readTasks(ProjectXml paramProjectXml, HashMap<BigInteger, ProjectCalendar> paramHashMap) {
	    boolean bool = DurationUtil.flag;
	    SplitTaskFactory splitTaskFactory = new SplitTaskFactory();
	    // Task IDs are assigned 1, 2, 3… in XML order, independent of the unique IDs taken from
	    // the XML.
	    int i = 1;
	    List<TaskXml> list = paramProjectXml.getTasks();
	    readList: {
	      if (list != null) {
	        for (TaskXml taskXml : list) {
	          readTask(taskXml, paramHashMap, i++, splitTaskFactory);
	          // When DurationUtil.flag is set, the labeled break leaves after the first task and
	          // skips predecessors and updateStructure as well.
	          if (bool)
	            break readList; 
	          if (bool)
	            break; 
	        } 
	        // Runs after every task exists, so getTaskByUniqueID can find both ends of each
	        // relation regardless of XML order.
	        readPredecessors(paramProjectXml);
	      } 
	      // Called before the roll-up loop so that getChildTasks and getParentTask below reflect
	      // the task hierarchy.
	      this.projectFile.updateStructure();
	    }
	    // Starts the roll-up only from top-level tasks that have children; the recursion covers
	    // their descendants, so each summary task is totalled once.
	    for (Task task : this.projectFile.getAllTasks()) {
	      List<Task> list1 = task.getChildTasks();
	      if (list1 == null || list1.isEmpty())
	        continue; 
	      if (task.getParentTask() == null)
	        rollUpTaskValues(task); 
	      if (bool)
	        break; 
	    } 
	  }
	  
	  /**
	   * Replaces a summary task's work and actual work with the sums over its children, computed
	   * bottom-up; leaf tasks return unchanged.
	   */
	  private void rollUpTaskValues(Task paramTask) {
	    boolean bool = DurationUtil.flag;
	    List<Task> list = paramTask.getChildTasks();
	    if (list == null || list.isEmpty())
	      return; 
	    // Sums add raw numbers and take the unit of the first child that has one, with no unit
	    // conversion: children with 8 hours and 2 days give 10 hours.
	    double d1 = 0.0D;
	    double d2 = 0.0D;
	    TimeUnit timeUnit1 = null;
	    TimeUnit timeUnit2 = null;
	    for (Task task : list) {
	      // Children are rolled up first, so a nested summary already holds its own total when it
	      // is added to its parent.
	      rollUpTaskValues(task);
	      try {
	        // A child with no work throws on this line before anything is added, so it contributes
	        // nothing and does not fix the unit.
	        d1 += task.getWork().getDuration();
	        if (bool)
	          break; 
	        if (timeUnit1 == null)
	          timeUnit1 = task.getWork().getUnits(); 
	      } catch (Exception exception) {}
	      try {
	        d2 += task.getActualWork().getDuration();
	        if (timeUnit2 == null)
	          timeUnit2 = task.getActualWork().getUnits(); 
	      } catch (Exception exception) {}
	      if (bool) {
		        break;
		      } 
	    } 
	    // Parent values change only if at least one child had a value; if so, work that
	    // assignments added to the parent during readTask is overwritten.
	    if (timeUnit1 != null) {
	      paramTask.setWork(Duration.getInstance(d1, timeUnit1));
	    } 
	    if (timeUnit2 != null) {
	      Duration duration = Duration.getInstance(d2, timeUnit2);
	      paramTask.setActualWork(duration);
	    } 
	  }

	/**
	 * Builds one task from a task element: defaults, WBS and text values from note prefixes,
	 * outline numbering, dates, durations, slack, constraint, custom fields and assignments, then
	 * fires the task read event. Each XML value is copied in its own try block.
	 */
	private void readTask(TaskXml taskXml, HashMap<BigInteger, ProjectCalendar> paramHashMap, int paramInt, SplitTaskFactory paramSplitTaskFactory) {
	    boolean bool1 = DurationUtil.flag;
	    Task task = this.projectFile.addTask();
	    this.projectFile.getProjectHeader();
	    task.setNull(false);
	    // The sequential position from readTasks becomes the task ID.
	    task.setID(Integer.valueOf(paramInt));
	    
	    try {
		    task.setUniqueID(NumberUtility.getInteger(taskXml.getId().getValue()));
	    	}catch(Exception e) {}
	    
	    try {
		    task.setName(taskXml.getName().getValue());
	    	}catch(Exception e) {}
	    
	    // Defaults that the note handling below may replace: fixed work type, priority 500,
	    // outline level 1 and empty WBS and outline number.
	    task.setActive(true);
	    task.setType(TaskType.FIXED_WORK);
	    task.setPriority(Priority.getInstance(500));
	    task.setWBS("");
	    task.setOutlineNumber("");
	    task.setOutlineLevel(Integer.valueOf(1));
	     
		// Each note is matched against known prefixes; the first four characters are treated as
		// the prefix and the rest as the value.
		Iterator iterator = taskXml.getNotes().iterator();
		outline: {
			int level;
			readLevel: {
				while (iterator.hasNext()) {
					TaskNoteXml note = (TaskNoteXml) iterator.next();
					String s = note.getText();
					// A note with null text throws a NullPointerException that is not caught
					// inside this loop.
					boolean b2 = s.startsWith(lookupStrings[44]);
					if (bool1) {
						level = b2 ? 1 : 0;
						break readLevel;
					}
					if (b2) {
						try {
							// substring(4) drops the four-character prefix; a note shorter than
							// that throws and is skipped by the catch.
							task.setWBS(s.substring(4));
							String replaceAll = task.getWBS().replaceAll(" ", "");
							int indexOf = replaceAll.indexOf('.');
							// A code with no dot, or with a dot only as its last character, makes
							// the task fixed duration: "3" or "3." do, "3.1" does not.
							if (indexOf == -1 || indexOf == replaceAll.length() - 1) {
								task.setType(TaskType.FIXED_DURATION);
							}
							String wbsId = replaceAll.replaceAll(lookupStrings[39], "");
							// The level is the number of characters the pattern removed plus one,
							// so removing two characters gives level 3.
							final int n = replaceAll.length() - wbsId.length() + 1;
							// rejects non-numeric codes before the outline is set
							Integer.parseInt(wbsId);
							// Reached only when the remaining characters parsed as an int, so the
							// outline number and level come from the space-free code.
							task.setOutlineNumber(replaceAll);
							task.setOutlineLevel(n);
						} catch (Exception ex) {}
					}
					else if (s.startsWith(lookupStrings[49])) {
						try {
							// Four other note prefixes fill text fields 30, 29, 28 and 27 with the
							// note text after its prefix.
							task.setText(30, s.substring(4));
						} catch (Exception ex2) {}
					}
					else if (s.startsWith(lookupStrings[41])) {
						try {
							task.setText(29, s.substring(4));
						} catch (Exception ex3) {}
					}
					else if (s.startsWith(lookupStrings[43])) {
						try {
							task.setText(28, s.substring(4));
						} catch (Exception ex4) {}
					}
					else if (s.startsWith(lookupStrings[45])) {
						try {
							task.setText(27, s.substring(4));
						} catch (Exception ex5) {}
					}
				}
				// Runs after all notes; the counters list starts with one -1 entry the first time
				// a task gets here during a read.
				try {
					if (this.outlineCounters == null) {
						this.outlineCounters = new ArrayList<Integer>();
						this.outlineCounters.add(Integer.valueOf(-1));
					}
					// The XML outline level overrides any level taken from the WBS note; if it is
					// missing, this throws and the labeled break skips generated numbering,
					// keeping the WBS-derived values.
					task.setOutlineLevel(taskXml.getOutlineLevel().intValue());
					level = task.getOutlineLevel();
				} catch (Exception exception) {
					break outline;
				}
			}
			try {
				while (true) {
					// Grows the list with -1 entries until index level exists, so it always has at
					// least level+1 entries.
					if (this.outlineCounters.size() < level + 1) {
						this.outlineCounters.add(Integer.valueOf(-1));
						if (bool1)
							break;
						if (!bool1)
							continue;
					}
					// Level 0 gets no generated number and keeps whatever outline number the notes
					// gave it.
					if (level > 0) {
						int i = this.outlineCounters.get(level - 1).intValue();
						// The first task at a level gets 1 and each later one gets the previous
						// value plus one; levels 1, 2, 2, 1, 2 give "1", "1.1", "1.2", "2", "2.1".
						i = (i < 0) ? 1 : (i + 1);
						this.outlineCounters.set(level - 1, Integer.valueOf(i));
						// Resetting the next level to -1 makes the first child under this task
						// start again at 1.
						this.outlineCounters.set(level, Integer.valueOf(-1));
						StringBuilder stringBuilder = new StringBuilder();
						int size = 0;
						// Joins the counters for levels 1 to level with dots: counters 0..level-2
						// each followed by ".", then counter level-1.
						while (true) {
							if (size < level - 1) {
								stringBuilder.append(this.outlineCounters.get(size).toString());
								stringBuilder.append(".");
								size++;
								if (bool1)
									break;
								if (!bool1)
									continue;
							}
							stringBuilder.append(this.outlineCounters.get(size).toString());
							break;
						}
						task.setOutlineNumber(stringBuilder.toString());
					}
					break;
				}
			} catch (Exception exception) {}
		}
	    // At most the first two date ranges are used; a range whose type matches the lookup value
	    // counts as late dates, any other as early dates.
	    List<DateRangeXml> list = taskXml.getDateRanges();
	    Calendar calendar1 = null;
	    Calendar calendar2 = null;
	    Calendar calendar3 = null;
	    Calendar calendar4 = null;
	    try {
	      if (!((DateRangeXml)list.get(0)).getType().getValue().equals(lookupStrings[46])) {
	        calendar1 = ((DateRangeXml)list.get(0)).getStart();
	        calendar2 = ((DateRangeXml)list.get(0)).getFinish();
	      } else {
	        calendar3 = ((DateRangeXml)list.get(0)).getStart();
	        calendar4 = ((DateRangeXml)list.get(0)).getFinish();
	      } 
	    } catch (Exception exception) {}
	    
	    try {
	      // If both ranges are of the same kind, the second one's dates replace the first's.
	      if (!((DateRangeXml)list.get(1)).getType().getValue().equals(lookupStrings[46])) {
	        calendar1 = ((DateRangeXml)list.get(1)).getStart();
	        calendar2 = ((DateRangeXml)list.get(1)).getFinish();
	        if (bool1) {
	          calendar3 = ((DateRangeXml)list.get(1)).getStart();
	          calendar4 = ((DateRangeXml)list.get(1)).getFinish();
	        } 
	      } else {
	        calendar3 = ((DateRangeXml)list.get(1)).getStart();
	        calendar4 = ((DateRangeXml)list.get(1)).getFinish();
	      } 
	    } catch (Exception exception) {}
	    
	    try {
	      // Early dates also become the task start and finish; if the early finish is missing, the
	      // early start is set but finish, start and finish are not.
	      task.setEarlyStart(calendar1.getTime());
	      task.setEarlyFinish(calendar2.getTime());
	      task.setStart(task.getEarlyStart());
	      task.setFinish(task.getEarlyFinish());
	    } catch (Exception exception) {}
	    
	    try {
	      task.setLateStart(calendar3.getTime());
	      task.setLateFinish(calendar4.getTime());
	    } catch (Exception exception) {}
	    
	    // The unit of the task's duration is used for every duration read for this task: slack,
	    // remaining, baseline, variances and custom durations.
	    TimeUnit timeUnit = null;
	    try {
	      timeUnit = DurationUtil.toTimeUnit(taskXml.getDuration().getUnit());
	    } catch (Exception exception) {}
	    
	    Duration duration = null;
	    try {
	      duration = DurationUtil.toDuration(this.projectFile, timeUnit, taskXml.getFreeSlack());
	      // The free slack value is also stored as start and finish slack; these are cleared below
	      // when actual dates exist.
	      task.setFreeSlack(duration);
	      task.setStartSlack(duration);
	      task.setFinishSlack(duration);
	      task.setTotalSlack(DurationUtil.toDuration(this.projectFile, timeUnit, taskXml.getTotalSlack()));
	    } catch (Exception exception) {}
	    
	    try {
	      task.setPercentageComplete(taskXml.getPercentComplete());
	    } catch (Exception exception) {}
	    
	    try {
	      // The physical percentage is truncated to a whole number by toBigInteger.
	      task.setPhysicalPercentComplete(taskXml.getPhysicalPercentComplete().toBigInteger().intValue());
	    } catch (Exception exception) {}
	    
	    try {
	      EarnedValueTypeEnum earnedValueTypeEnum = taskXml.getEarnedValueType().getValue();
	      // Only STD and PTC map to an earned value method; any other value leaves the method
	      // unset.
	      if (earnedValueTypeEnum.equals(EarnedValueTypeEnum.STD))
	        task.setEarnedValueMethod(EarnedValueMethod.PERCENT_COMPLETE); 
	      if (earnedValueTypeEnum.equals(EarnedValueTypeEnum.PTC))
	        task.setEarnedValueMethod(EarnedValueMethod.PHYSICAL_PERCENT_COMPLETE); 
	    } catch (Exception exception) {}
	    
	    try {
	      duration = DurationUtil.toDuration(this.projectFile, timeUnit, taskXml.getDuration());
	      task.setDuration(duration);
	      // A zero or negative duration marks a milestone; a missing duration also does, through
	      // the catch below.
	      if (duration.getDuration() <= 0.0D) {
	        task.setMilestone(true);
	        if (bool1)
	          task.setMilestone(false); 
	      } else {
	        task.setMilestone(false);
	      } 
	    } catch (Exception exception) {
	      task.setMilestone(true);
	    } 
	    
	    try {
	      TaskTypeEnum taskTypeEnum = taskXml.getTaskType().getValue();
	      taskType: {
	        // The task type overrides the duration rule: SUM and HAM make a summary with rollup
	        // and never a milestone, MS and CM make a milestone.
	        if (taskTypeEnum.value().equals(TaskTypeEnum.SUM.value())) {
	          task.setSummary(true);
	          task.setRollup(true);
	          task.setMilestone(false);
	          if (!bool1)
	            break taskType; 
	        } 
	        if (taskTypeEnum.value().equals(TaskTypeEnum.HAM.value())) {
	          task.setSummary(true);
	          task.setRollup(true);
	          task.setMilestone(false);
	          if (!bool1)
	            break taskType; 
	        } 
	        if (taskTypeEnum.value().equals(TaskTypeEnum.MS.value())) {
	          task.setMilestone(true);
	          if (!bool1)
	            break taskType; 
	        } 
	        if (taskTypeEnum.value().equals(TaskTypeEnum.CM.value()))
	          task.setMilestone(true); 
	      }
	    } catch (Exception exception) {}
	    
	    try {
	    task.setRemainingDuration(DurationUtil.toDuration(this.projectFile, timeUnit, taskXml.getRemainingDuration()));
	    }catch(Exception e) {}
	    
	    
	    try {
	    task.setBaselineDuration(DurationUtil.toDuration(this.projectFile, timeUnit, taskXml.getBaselineDuration()));
	    }catch(Exception e) {}
	    
	    try {
	      // Baseline start and finish come from the first baseline date range only.
	      task.setBaselineStart(((DateRangeXml)taskXml.getBaselineDates().get(0)).getStart().getTime());
	    } catch (Exception exception) {}
	    
	    try {
	      task.setBaselineFinish(((DateRangeXml)taskXml.getBaselineDates().get(0)).getFinish().getTime());
	    } catch (Exception exception) {}
	    
	    try {
	      task.setFinishVariance(DurationUtil.toDuration(this.projectFile, timeUnit, taskXml.getFinishVariance()));
	    } catch (Exception exception) {}
	    
	    try {
	      task.setStartVariance(DurationUtil.toDuration(this.projectFile, timeUnit, taskXml.getStartVariance()));
	    } catch (Exception exception) {}
	    
	    try {
	      // A non-numeric calendar id throws and leaves the task calendar unset; an unknown
	      // numeric id sets it to null.
	      task.setCalendar(paramHashMap.get(BigInteger.valueOf(Long.parseLong(taskXml.getCalendar().getId().getValue()))));
	    } catch (Exception exception) {}
	    
	    DatePairXml datePairXml = taskXml.getActualDates();
	    try {
	      task.setActualStart(datePairXml.getStart().getTime());
	      // Once an actual start is known, start slack is cleared; actual finish clears finish
	      // slack in the same way, and each is independent.
	      task.setStartSlack((Duration)null);
	    } catch (Exception exception) {}
	    
	    try {
	      task.setActualFinish(datePairXml.getFinish().getTime());
	      task.setFinishSlack((Duration)null);
	    } catch (Exception exception) {}
	    
	    try {
	      // Only the first constraint is used. Its date is set before the type, so a constraint
	      // without a date throws and falls back to as soon as possible.
	      ConstraintXml constraintXml = (ConstraintXml)taskXml.getConstraints().get(0);
	      task.setConstraintDate(constraintXml.getDate().getTime());
	      ConstraintTypeEnum constraintTypeEnum = constraintXml.getType();
	      constraint: {
	        if (constraintTypeEnum.value().equals(lookupStrings[48])) {
	          task.setConstraintType(ConstraintType.START_NO_EARLIER_THAN);
	          if (!bool1)
	            break constraint; 
	        } 
	        if (constraintTypeEnum.value().equals(lookupStrings[40])) {
	          task.setConstraintType(ConstraintType.START_NO_LATER_THAN);
	          if (!bool1)
	            break constraint; 
	        } 
	        if (constraintTypeEnum.value().equals(lookupStrings[50])) {
	          task.setConstraintType(ConstraintType.FINISH_NO_EARLIER_THAN);
	          if (!bool1)
	            break constraint; 
	        } 
	        if (constraintTypeEnum.value().equals(lookupStrings[42])) {
	          task.setConstraintType(ConstraintType.FINISH_NO_LATER_THAN);
	          if (!bool1)
	            break constraint; 
	        } 
	        if (constraintTypeEnum.value().equals(lookupStrings[47])) {
	          task.setConstraintType(ConstraintType.MUST_START_ON);
	          if (!bool1)
	            break constraint; 
	        } 
	        if (constraintTypeEnum.value().equals(lookupStrings[38])) {
	          task.setConstraintType(ConstraintType.MUST_FINISH_ON);
	          if (bool1)
	            task.setConstraintType(ConstraintType.AS_SOON_AS_POSSIBLE); 
	        } else {
	          // Any constraint value not matched above becomes as soon as possible.
	          task.setConstraintType(ConstraintType.AS_SOON_AS_POSSIBLE);
	        } 
	      }
	    } catch (Exception exception) {
	      task.setConstraintType(ConstraintType.AS_SOON_AS_POSSIBLE);
	    } 
	    
	    try {
	      // Custom text fields are copied one by one; a missing element leaves that field unset.
	      task.setText(Integer.valueOf(26), taskXml.getText26().getValue());
	    } catch (Exception exception) {}
	    
	    try {
	      // Text 24 receives the string form of the earned value type rather than a text element.
	      task.setText(Integer.valueOf(24), taskXml.getEarnedValueType().getValue().toString());
	    } catch (Exception exception) {}
	    
	    try {
	      task.setText(Integer.valueOf(22), taskXml.getText22().getValue());
	    } catch (Exception exception) {}
	    
	    try {
	      task.setText(Integer.valueOf(21), taskXml.getText21().getValue());
	    } catch (Exception exception) {}
	    
	    try {
	      task.setText(Integer.valueOf(20), taskXml.getText20().getValue().toString());
	    } catch (Exception exception) {}
	    
	    try {
	      task.setText(Integer.valueOf(19), taskXml.getText19().getValue());
	    } catch (Exception exception) {}
	    
	    try {
	      task.setText(Integer.valueOf(18), taskXml.getText18().getValue());
	    } catch (Exception exception) {}

	    try {
	      task.setText(Integer.valueOf(17), taskXml.getText17().getValue());
	    } catch (Exception exception) {}

	    try {
	      task.setText(Integer.valueOf(16), taskXml.getText16().getValue());
	    } catch (Exception exception) {}
	    
	    try {
	      // Text 15 receives the string form of the task type enum.
	      task.setText(Integer.valueOf(15), taskXml.getTaskType().getValue().toString());
	    } catch (Exception exception) {}

	    try {
	    // Number 20 and number 19 are copied as doubles; a missing element throws and is skipped.
	    task.setNumber(Integer.valueOf(20), taskXml.getNumber20().doubleValue());
	    }catch(Exception e) {}
	    
	    try {
	    task.setNumber(Integer.valueOf(19), taskXml.getNumber19().doubleValue());
	    }catch(Exception e) {}
	    
	    try {
	    // Custom durations use the unit taken from the task's own duration, not a unit of their
	    // own.
	    task.setDuration(Integer.valueOf(10), DurationUtil.toDuration(this.projectFile, timeUnit, taskXml.getDuration10()));
	    }catch(Exception e) {}
	    
	    try {
	    task.setDuration(Integer.valueOf(9), DurationUtil.toDuration(this.projectFile, timeUnit, taskXml.getDuration9()));
	    }catch(Exception e) {}
	    
	    try {
	    task.setDuration(Integer.valueOf(8), DurationUtil.toDuration(this.projectFile, timeUnit, taskXml.getDuration8()));
	    }catch(Exception e) {}
	    
	    
	    // Two lists reused for each start/finish group and cleared before each call to
	    // readDateRanges.
	    List<Date> handler1 = new ArrayList<Date>();
	    List<Date> handler2 = new ArrayList<Date>();
	    
	    List<DateRangeXml> dateRangeXmlList1 = taskXml.getStartFinish10();
	    handler1.clear();
	    handler2.clear();
	    // Early dates fill the higher-numbered field pair and late dates the lower one: group 10
	    // feeds start/finish 10 and 9, group 8 feeds 8 and 7, and so on down to 4 and 3.
	    readDateRanges(dateRangeXmlList1, handler1, handler2);
	    try {
	    	// A list with fewer than two dates throws on get; the start may already be set when
	    	// only the finish is missing.
	    	task.setStart(Integer.valueOf(10), handler1.get(0));
	    	task.setFinish(Integer.valueOf(10), handler1.get(1));
	    }catch(Exception e) {}
	    
	    
	    try {
	    task.setStart(Integer.valueOf(9), handler2.get(0));
	    task.setFinish(Integer.valueOf(9), handler2.get(1));
	    }catch(Exception e) {}
	   
	    
	    List<DateRangeXml> dateRangeXmlList2 = taskXml.getStartFinish8();
	    handler1.clear();
	    handler2.clear();
	    readDateRanges(dateRangeXmlList2, handler1, handler2);
	    try {
	    task.setStart(Integer.valueOf(8), handler1.get(0));
	    task.setFinish(Integer.valueOf(8), handler1.get(1));
	    }catch(Exception e) {}
	    
		try {
	    task.setStart(Integer.valueOf(7), handler2.get(0));
	    task.setFinish(Integer.valueOf(7), handler2.get(1));
		}catch(Exception e) {}
		
	    
	    List<DateRangeXml> dateRangeXmlList3 = taskXml.getStartFinish6();
	    handler1.clear();
	    handler2.clear();
	    readDateRanges(dateRangeXmlList3, handler1, handler2);
	    try {

	    task.setStart(Integer.valueOf(6), handler1.get(0));
	    task.setFinish(Integer.valueOf(6), handler1.get(1));
	    }catch(Exception e) {}
	    
		try {
	    task.setStart(Integer.valueOf(5), handler2.get(0));
	    task.setFinish(Integer.valueOf(5), handler2.get(1));
		}catch(Exception e) {}
		
	    
	    List<DateRangeXml> dateRangeXmlList4 = taskXml.getStartFinish4();
	    handler1.clear();
	    handler2.clear();
	    readDateRanges(dateRangeXmlList4, handler1, handler2);
	    try {
	    task.setStart(Integer.valueOf(4), handler1.get(0));
	    task.setFinish(Integer.valueOf(4), handler1.get(1));
	    }catch(Exception e) {}
	    
		try {
	    task.setStart(Integer.valueOf(3), handler2.get(0));
	    task.setFinish(Integer.valueOf(3), handler2.get(1));
		}catch(Exception e) {}
		
	    
	    try {
	      // Start/finish 2 comes from a single date pair, not from a typed date range list.
	      DatePairXml datePairXml2 = taskXml.getStartFinish2();
	      task.setStart(Integer.valueOf(2), datePairXml2.getStart().getTime());
	      task.setFinish(Integer.valueOf(2), datePairXml2.getFinish().getTime());
	    } catch (Exception exception) {}
	    
	    try {
	      // Only finish 1 is read; start 1 is never set here.
	      task.setFinish(Integer.valueOf(1), taskXml.getFinish1().getValue().getTime());
	    } catch (Exception exception) {}
	    
	    assignments: {
	      // Each assignment may add to this task's work or actual work, so these totals depend on
	      // all assignments being read here, before the roll-up in readTasks.
	      for (AssignmentXml assignmentXml : taskXml.getAssignments()) {
	        readAssignment(task, assignmentXml, paramSplitTaskFactory);
	        if (bool1)
	          break assignments; 
	        if (!bool1)
	          continue; 
	      } 
	      try {
	        // Inside the labeled block, so a flag-driven break out of the assignment loop also
	        // skips the critical flag.
	        task.setCritical(taskXml.isCritical());
	      } catch (Exception exception) {}
	    }
	    
	    // Fired last, after every field and assignment of the task is in place.
	    this.projectFile.fireTaskReadEvent(task);
	  }
	
	
	/**
	 * Splits up to two typed date ranges into early and late pairs and appends them to the given
	 * lists, using the same type rule and override order as readTask.
	 */
	void readDateRanges(List<DateRangeXml> dateRangesList, List<Date>earlyDates, List<Date> lateDates) {
		Calendar earlyStart = null;
		    Calendar earlyFinish = null;
		    Calendar lateStart = null;
		    Calendar lateFinish = null;
		    try {
		      if (!dateRangesList.get(0).getType().getValue().equals(lookupStrings[46])) {
		        earlyStart = dateRangesList.get(0).getStart();
		        earlyFinish = dateRangesList.get(0).getFinish();
		      } else {
		        lateStart = dateRangesList.get(0).getStart();
		        lateFinish = dateRangesList.get(0).getFinish();
		      } 
		    } catch (Exception exception) {}
		    
		    try {
		      if (!dateRangesList.get(1).getType().getValue().equals(lookupStrings[46])) {
		        earlyStart = dateRangesList.get(1).getStart();
		        earlyFinish = dateRangesList.get(1).getFinish();
		        if (DurationUtil.flag) {
		          lateStart = dateRangesList.get(1).getStart();
					lateFinish = dateRangesList.get(1).getFinish();
		        } 
		      } else {
					lateStart = dateRangesList.get(1).getStart();
		        lateFinish = dateRangesList.get(1).getFinish();
		      } 
		    }catch (Exception exception) {}

		    try {
			    // Each list gets its start then its finish; if the start is missing nothing is
			    // added, and if only the finish is missing the list holds just the start.
			    earlyDates.add(earlyStart.getTime());
			    earlyDates.add(earlyFinish.getTime());
		    }catch(Exception e) {}

		    try {		    
			    lateDates.add(lateStart.getTime());
			    lateDates.add(lateFinish.getTime());
		    }catch(Exception e) {}
		    
	}

	/**
	 * Creates one resource assignment and fills it according to its ACP, BCP or EST type and its
	 * DC or HR unit type, adding HR work to the task totals for ACP and EST.
	 */
	private void readAssignment(Task task, AssignmentXml paramAssignmentXml, SplitTaskFactory paramSplitTaskFactory) {
	    boolean bool = DurationUtil.flag;
	    AssignmentDataXml assignmentDataXml = paramAssignmentXml.getAssignmentData();
	    Resource resource = null;
	    try {
	      // The XML resource id is looked up as a resource unique ID; an unknown or unreadable id
	      // returns before any assignment is created.
	      resource = this.projectFile.getResourceByUniqueID(Integer.valueOf(assignmentDataXml.getResourceId().getValue()));
	      if (resource == null)
	        return; 
	    } catch (Exception exception) {
	      return;
	    } 
	    
	    // Created before the type handling, so an assignment whose type cannot be read still
	    // exists with a flat contour and any readable delay.
	    ResourceAssignment resourceAssignment = task.addResourceAssignment(resource);
	    try {
	      assignmentType: {
	        // ACP sets actual dates, and start and finish only if they are still unset; DC stores
	        // an actual cost, HR stores work and adds it to the task's actual work.
	        if (paramAssignmentXml.getType().getValue().equals(AssignmentTypeEnum.ACP)) {
	          AssignmentTimingXml assignmentTimingXml = assignmentDataXml.getTiming();
	          resourceAssignment.setActualStart(assignmentTimingXml.getStart().getTime());
	          resourceAssignment.setActualFinish(assignmentTimingXml.getFinish().getTime());
	          if (resourceAssignment.getStart() == null)
	            resourceAssignment.setStart(assignmentTimingXml.getStart().getTime()); 
	          if (resourceAssignment.getFinish() == null)
	            resourceAssignment.setFinish(assignmentTimingXml.getFinish().getTime()); 
	          actualUnits: {
	            if (assignmentDataXml.getUnitType().getValue().equals(AssignmentUnitsEnum.DC)) {
	              resourceAssignment.setActualCost(paramAssignmentXml.getCost().getValue());
	              if (!bool)
	                break actualUnits; 
	            } 
	            if (assignmentDataXml.getUnitType().getValue().equals(AssignmentUnitsEnum.HR)) {
	              // HR work values are taken as hours.
	              Duration duration1 = DurationUtil.createDuration(this.projectFile, TimeUnit.HOURS, paramAssignmentXml.getWork().getValue().doubleValue());
	              resourceAssignment.setWork(duration1);
	              Duration duration2 = task.getActualWork();
	              try {
	                // Adds this assignment's hours to the task's existing actual work number: 4
	                // plus 3 gives 7 hours. A task with no actual work yet throws and gets this
	                // assignment's work alone.
	                duration2 = Duration.getInstance(duration2.getDuration() + duration1.getDuration(), duration1.getUnits());
	              } catch (Exception exception) {
	                duration2 = duration1;
	              }
	              task.setActualWork(duration2);
	            } 
	          }
	          if (!bool)
	            break assignmentType; 
	        } 
	        // BCP fills start and finish only if unset and stores a budget cost or budget work; it
	        // does not change task totals.
	        if (paramAssignmentXml.getType().getValue().equals(AssignmentTypeEnum.BCP)) {
	          AssignmentTimingXml assignmentTimingXml = assignmentDataXml.getTiming();
	          if (resourceAssignment.getStart() == null)
	            resourceAssignment.setStart(assignmentTimingXml.getStart().getTime()); 
	          if (resourceAssignment.getFinish() == null)
	            resourceAssignment.setFinish(assignmentTimingXml.getFinish().getTime()); 
	          budgetUnits: {
	            if (assignmentDataXml.getUnitType().getValue().equals(AssignmentUnitsEnum.DC)) {
	              resourceAssignment.setBudgetCost(paramAssignmentXml.getCost().getValue());
	              if (!bool)
	                break budgetUnits; 
	            } 
	            if (assignmentDataXml.getUnitType().getValue().equals(AssignmentUnitsEnum.HR))
	              resourceAssignment.setBudgetWork(DurationUtil.createDuration(this.projectFile, TimeUnit.HOURS, paramAssignmentXml.getWork().getValue().doubleValue())); 
	          }
	          if (!bool)
	            break assignmentType; 
	        } 
	        // EST always overwrites start and finish; DC stores cost, HR stores work and adds it
	        // to the task's work.
	        if (paramAssignmentXml.getType().getValue().equals(AssignmentTypeEnum.EST)) {
	          AssignmentTimingXml assignmentTimingXml = assignmentDataXml.getTiming();
	          resourceAssignment.setStart(assignmentTimingXml.getStart().getTime());
	          resourceAssignment.setFinish(assignmentTimingXml.getFinish().getTime());
	          if (assignmentDataXml.getUnitType().getValue().equals(AssignmentUnitsEnum.DC)) {
	            resourceAssignment.setCost(paramAssignmentXml.getCost().getValue());
	            if (!bool)
	              break assignmentType; 
	          } 
	          if (assignmentDataXml.getUnitType().getValue().equals(AssignmentUnitsEnum.HR)) {
	            Duration duration = DurationUtil.createDuration(this.projectFile, TimeUnit.HOURS, paramAssignmentXml.getWork().getValue().doubleValue());
	            resourceAssignment.setWork(duration);
	            Duration duration1 = task.getWork();
	            try {
	              // Same accumulation as for actual work; for summary tasks the roll-up in
	              // readTasks later replaces this total if any child has work.
	              duration1 = Duration.getInstance(duration1.getDuration() + duration.getDuration(), duration.getUnits());
	            } catch (Exception exception) {
	              duration1 = duration;
	            }
	            task.setWork(duration1);
	          } 
	        } 
	      }
	    } catch (Exception exception) {}
	    
        // Every assignment gets a flat work contour whatever the XML says.
        resourceAssignment.setWorkContour(WorkContour.FLAT);
	    try {
	      AssignmentDelayXml assignmentDelayXml = paramAssignmentXml.getDelay();
	      // The delay is converted with the unit of its own duration rather than the task's unit.
	      TimeUnit timeUnit = DurationUtil.toTimeUnit(assignmentDelayXml.getDuration().getUnit());
	      resourceAssignment.setDelay(DurationUtil.toDuration(this.projectFile, timeUnit, assignmentDelayXml.getDuration()));
	    } catch (Exception exception) {}
	    
	    this.projectFile.fireAssignmentReadEvent(resourceAssignment);
	  }
	  
	  /**
	   * Adds a predecessor link for each relation whose successor and predecessor both resolve to
	   * tasks by unique ID; relations naming an unknown task are skipped.
	   */
	  private void readPredecessors(ProjectXml paramProjectXml) {
	    boolean bool = DurationUtil.flag;
	    for (RelationXml relationXml : paramProjectXml.getRelations()) {
	      Task task1 = null;
	      Task task2 = null;
	      try {
	        RelationTaskRefXml relationTaskRefXml = relationXml.getSuccessor();
	        task1 = this.projectFile.getTaskByUniqueID(NumberUtility.getInteger(relationTaskRefXml.getId().getValue()));
	        relationTaskRefXml = relationXml.getPredecessor();
	        task2 = this.projectFile.getTaskByUniqueID(NumberUtility.getInteger(relationTaskRefXml.getId().getValue()));
	      } catch (Exception exception) {}
	      
	      if (task1 == null || task2 == null)
	        continue; 
	      RelationType relationType = null;
	      try {
	        RelationTypeEnum relationTypeEnum = relationXml.getType().getValue();
	        relationTypeCheck: {
	          // F_2_S, F_2_F, S_2_F and S_2_S map to the matching relation types; any other value,
	          // or a missing type, gives finish to start.
	          if (relationTypeEnum.equals(RelationTypeEnum.F_2_S)) {
	            relationType = RelationType.FINISH_START;
	            if (!bool)
	              break relationTypeCheck; 
	          } 
	          if (relationTypeEnum.equals(RelationTypeEnum.F_2_F)) {
	            relationType = RelationType.FINISH_FINISH;
	            if (!bool)
	              break relationTypeCheck; 
	          } 
	          if (relationTypeEnum.equals(RelationTypeEnum.S_2_F)) {
	            relationType = RelationType.START_FINISH;
	            if (!bool)
	              break relationTypeCheck; 
	          } 
	          if (relationTypeEnum.equals(RelationTypeEnum.S_2_S)) {
	            relationType = RelationType.START_START;
	            if (bool)
	              relationType = RelationType.FINISH_START; 
	          } else {
	            relationType = RelationType.FINISH_START;
	          } 
	        }
	      } catch (Exception exception) {
	        relationType = RelationType.FINISH_START;
	      } 
	      
	      Duration duration = null;
	      try {
	        TimeUnit timeUnit = DurationUtil.toTimeUnit(relationXml.getLag().getUnit());
	        // The lag is converted from its own unit to minutes using the project header's
	        // settings; a missing lag leaves the duration null.
	        duration = Duration.convertUnits(relationXml.getLag().getValue().doubleValue(), timeUnit, TimeUnit.MINUTES, this.projectFile.getProjectHeader());
	      } catch (Exception exception) {}
	      
	      // The link is stored on the successor task, naming the predecessor.
	      Relation relation = task1.addPredecessor(task2, relationType, duration);
	      this.projectFile.fireRelationReadEvent(relation);
	      if (bool)
	        break; 
	    } 
	  }
	
	/**
	 * Gives each custom task field that readTask fills a display alias from the lookup table; the
	 * table indices do not follow field order, so each pairing must be kept as written.
	 */
	private void setTaskFieldAliases() {
	    this.projectFile.setTaskFieldAlias(TaskField.TEXT30, lookupStrings[0]);
	    this.projectFile.setTaskFieldAlias(TaskField.TEXT29, lookupStrings[8]);
	    this.projectFile.setTaskFieldAlias(TaskField.TEXT28, lookupStrings[13]);
	    this.projectFile.setTaskFieldAlias(TaskField.TEXT27, lookupStrings[18]);
	    this.projectFile.setTaskFieldAlias(TaskField.TEXT26, lookupStrings[17]);
	    this.projectFile.setTaskFieldAlias(TaskField.TEXT24, lookupStrings[16]);
	    this.projectFile.setTaskFieldAlias(TaskField.TEXT22, lookupStrings[28]);
	    this.projectFile.setTaskFieldAlias(TaskField.TEXT21, lookupStrings[15]);
	    this.projectFile.setTaskFieldAlias(TaskField.TEXT20, lookupStrings[9]);
	    this.projectFile.setTaskFieldAlias(TaskField.TEXT19, lookupStrings[10]);
	    this.projectFile.setTaskFieldAlias(TaskField.TEXT18, lookupStrings[6]);
	    this.projectFile.setTaskFieldAlias(TaskField.TEXT17, lookupStrings[33]);
	    this.projectFile.setTaskFieldAlias(TaskField.TEXT16, lookupStrings[20]);
	    this.projectFile.setTaskFieldAlias(TaskField.TEXT15, lookupStrings[27]);
	    this.projectFile.setTaskFieldAlias(TaskField.NUMBER20, lookupStrings[26]);
	    this.projectFile.setTaskFieldAlias(TaskField.NUMBER19, lookupStrings[30]);
	    this.projectFile.setTaskFieldAlias(TaskField.DURATION10, lookupStrings[11]);
	    this.projectFile.setTaskFieldAlias(TaskField.DURATION9, lookupStrings[21]);
	    this.projectFile.setTaskFieldAlias(TaskField.DURATION8, lookupStrings[14]);
	    this.projectFile.setTaskFieldAlias(TaskField.START10, lookupStrings[7]);
	    this.projectFile.setTaskFieldAlias(TaskField.FINISH10, lookupStrings[24]);
	    this.projectFile.setTaskFieldAlias(TaskField.START9, lookupStrings[37]);
	    this.projectFile.setTaskFieldAlias(TaskField.FINISH9, lookupStrings[31]);
	    this.projectFile.setTaskFieldAlias(TaskField.START8, lookupStrings[22]);
	    this.projectFile.setTaskFieldAlias(TaskField.FINISH8, lookupStrings[32]);
	    this.projectFile.setTaskFieldAlias(TaskField.START7, lookupStrings[23]);
	    this.projectFile.setTaskFieldAlias(TaskField.FINISH7, lookupStrings[35]);
	    this.projectFile.setTaskFieldAlias(TaskField.START6, lookupStrings[1]);
	    this.projectFile.setTaskFieldAlias(TaskField.FINISH6, lookupStrings[29]);
	    this.projectFile.setTaskFieldAlias(TaskField.START5, lookupStrings[36]);
	    this.projectFile.setTaskFieldAlias(TaskField.FINISH5, lookupStrings[34]);
	    this.projectFile.setTaskFieldAlias(TaskField.START4, lookupStrings[12]);
	    this.projectFile.setTaskFieldAlias(TaskField.FINISH4, lookupStrings[3]);
	    this.projectFile.setTaskFieldAlias(TaskField.START3, lookupStrings[4]);
	    this.projectFile.setTaskFieldAlias(TaskField.FINISH3, lookupStrings[25]);
	    this.projectFile.setTaskFieldAlias(TaskField.START2, lookupStrings[2]);
	    this.projectFile.setTaskFieldAlias(TaskField.FINISH2, lookupStrings[5]);
	    this.projectFile.setTaskFieldAlias(TaskField.FINISH1, lookupStrings[19]);
	  }
}
