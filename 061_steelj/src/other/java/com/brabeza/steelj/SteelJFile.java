/*
 * Loads a project schedule from an MPP or MSPDI XML file through MPXJ, or from an SXLS
 * spreadsheet, and wraps its tasks, resources, assignments, calendars, filters and views in SteelJ
 * objects. Most collections and settings are static, so every SteelJFile instance shares one
 * loaded project, and a nested instance created for an inserted subproject writes into the same
 * task, resource and calendar collections as its parent. Callers must use load(String), which
 * resets the shared state and then calls load(String, String) with an empty offset; a non-empty
 * offset marks a subproject load whose tasks the parent merges itself. After all tasks and
 * resources are read, the top-level load links assignments, successors, split tasks, aliases,
 * filters, views and the date format, in an order where each step needs the links made before it.
 * Static getters then serve the result, and addTaskFilter and writeXML work on the loaded MPXJ
 * ProjectFile.
 */
package com.brabeza.steelj;

import com.brabeza.sxls.SXLSFile;
import com.brabeza.sxls.SXLSRelation;
import com.brabeza.sxls.SXLSRelationList;
import com.brabeza.sxls.SXLSResource;
import com.brabeza.sxls.SXLSResourceAssignment;
import com.brabeza.sxls.SXLSTask;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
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

public class SteelJFile {
	public final static String FILE_EXTENSION_XML = ".xml";
	public final static String FILE_EXTENSION_MPP = ".mpp";
	public final static String FILE_EXTENSION_XLS = ".xls";
	
	/**
	 * Static, so the last load of any instance, including a nested subproject load, sets the type
	 * seen by canWriteXML, isFieldAliased, processViewData and the document summary getters.
	 */
	private static int openFileType = SteelJFile.TYPE_NONE;
	final static int TYPE_NONE = 0;
	final static int TYPE_SXLS = 1;
	final static int TYPE_MPP = 2;
	final static int TYPE_MSPDI = 3;
	final static String SUBPROJECT_SEPARATOR = ".";
	final static int DOCUMENT_SUMMARY_INFORMATION_KEY = 200;
	final static String DOC_INFO_MPP_PATH = "Brabeza Path";
	final static String DOC_INFO_UPDATE_EMAIL = "Brabeza Email";
	final static String DOC_INFO_UPDATE_DURATION_OR_WORK = "Brabeza Duration or Work";
	public final static String PROJECT_PROPERTY_SUPPRESS_UPDATES = "Brabeza Suppress Updates";
	public final static String PROJECT_PROPERTY_SUPPRESS_COSTS = "Brabeza Suppress Costs";
	
	/**
	 * The MPXJ project this instance read or built; a nested subproject loader keeps its own,
	 * which the parent reads to merge tasks.
	 */
	ProjectFile projFile = null;
	SXLSFile sxls = null;
	/**
	 * Shared by all instances; load(String) replaces it, and nested subproject loads add to the
	 * same object.
	 */
	static AllTasks allTasks = null;
	static AllResources allResources = null;
	static AllFilters allFilters = null;
	/**
	 * Per instance, so only the top-level loader's list receives the assignments that
	 * processResourceAssignmentData links.
	 */
	LinkedList<SteelJResourceAssignment> allResourceAssignments = null;
	static LinkedList<ResourceAssignment> allMPXJResourceAssignments = null;
	static LinkedList<SteelJCalendar> allBaseCalendars = null;
	/**
	 * Keys are field values of the open file type: TaskField values for MPP and MSPDI, spreadsheet
	 * field numbers for SXLS. isFieldAliased translates a column ID into the same key space before
	 * looking up.
	 */
	private HashMap<Integer, String> aliasMap = null;
	private static NumberFormat currencyFormat = null;
	private static Locale locale = null;
	private SearchManager searchManager = null;
	
	/**
	 * Directory of the top-level file, ending with the separator; a subproject path that does not
	 * exist is retried as a file of the same name in this directory.
	 */
	private static String parentFilePath = null;
	/**
	 * 86,400,000 milliseconds; getNoOfWeekEnds divides by it, so a partial day is dropped.
	 */
	private static long MILLIS_PER_DAY = (1000*60*60*24);
	private Date startDate = null;
	private Date finishDate = null;
	private static LinkedList<SteelJView> listViews = null;
	/**
	 * Set when subproject tasks are merged, which makes the top-level load renumber all outlines
	 * once.
	 */
	private static boolean modifyOutlineNumbers = false;
	private static String defaultFontName = "SansSerif";
	
	private static ProjectHeader projectHeader = null;
	private static int weekStartDay = Calendar.SUNDAY;
	private static SteelJDateFormat sjDateFormat = new SteelJDateFormat();
	/**
	 * Maps property names from the document summary information to their values; built by
	 * constructDocSumInfoMap for MPP files only and cleared by load(String).
	 */
	private static HashMap<Object,Object> mapDocumentSummaryInfo = null;
	private static Vector<SteelJProjectListener> projectListeners = new Vector<SteelJProjectListener>();
	
	private static String localFilePath = null;
	
	public final static int BASE_NEW_FILTER_ID = 0xf000;
	/**
	 * Next ID handed to a filter created by addTaskFilter; load(String) sets it back to
	 * BASE_NEW_FILTER_ID (61440).
	 */
	private static int newFilterId = BASE_NEW_FILTER_ID;
	/**
	 * Holds only the criteria of the most recent addTaskFilter call, since each call clears it
	 * before adding.
	 */
	private LinkedList<SteelJFilterCriteria> listFilterCriteria = null; 
	
	private SteelJView activeView = null;
	
	

	/**
	 * Replaces the static view list each time, so constructing the nested loader for a subproject
	 * also empties it; processViewData fills it only after all subprojects are read.
	 */
	public SteelJFile() {
		searchManager = new SearchManager();
		listViews = new LinkedList<SteelJView>();
	}
	
	/**
	 * Only a file opened as MPP may be written. Before writing, each MPXJ task gets the critical
	 * flag and outline number held by its SteelJ task, so renumbering done after a subproject
	 * merge reaches the XML. Any failure, IOException or otherwise, is rethrown as a
	 * SteelJException carrying the same message.
	 */
	public void writeXML(String filename) throws SteelJException {
		if (!canWriteXML()) {
			Exception e = new Exception("SteelJ can only write MPP files to XML.");
			throw new SteelJException(e);
		}
		
		try {
			// The lookup goes through the identity map filled by AllTasks.add, so each task of
			// projFile needs a matching SteelJ task here.
			for(Task mpxjTask: projFile.getAllTasks()) {
				SteelJTask steeljTask = allTasks.getTaskByMpxjTask(mpxjTask);
				// field 189: critical flag, field 10: outline number
				mpxjTask.setCritical((Boolean) steeljTask.get(189));
				mpxjTask.setOutlineNumber((String) steeljTask.get(10));
			}
			MSPDIWriter writer = new MSPDIWriter();
			writer.write(projFile, filename);
		} catch (IOException e) {
			Exception ex = new Exception("SteelJ could not write the XML file");
			throw new SteelJException(ex);
		} catch (Throwable t) {
			Exception ex = new Exception("SteelJ could not write the XML file");
			throw new SteelJException(ex);
		}
	}
	
	/**
	 * Reads the static type, so it reflects the last file loaded by any instance.
	 */
	public boolean canWriteXML() {
		return (openFileType == TYPE_MPP);
	}
	

	/**
	 * Resets every shared collection and counter before reading, so data from an earlier project
	 * does not leak into this one. Calls made directly to load(String, String) skip this reset.
	 */
	public int load(String fileName) throws SteelJException {
		allTasks = new AllTasks();
		allResources = new AllResources();
		allFilters = new AllFilters();
		allMPXJResourceAssignments = new LinkedList<ResourceAssignment>();
		allBaseCalendars = new LinkedList<SteelJCalendar>();
		modifyOutlineNumbers = false;
		
		// Keeps the text up to and including the last separator; for "/data/plan.mpp" with "/" it
		// gives "/data/", and with no separator lastIndexOf returns -1 so the result is the empty
		// string.
		parentFilePath = fileName.substring(0, fileName.lastIndexOf(System.getProperty("file.separator"))+1);
		
		if (null != mapDocumentSummaryInfo)
			mapDocumentSummaryInfo.clear();
		
		newFilterId = BASE_NEW_FILTER_ID;
		listFilterCriteria = new LinkedList<SteelJFilterCriteria>();
		// The list starts with one default criteria; addTaskFilter clears it before use.
		listFilterCriteria.add( SteelJFilterCriteria.DEFAULT_CRITERIA );
		
		
		return load(fileName, "");
	}
	
	public int add(String name, String value) throws SteelJException {
		return 0;
	}
	
	/**
	 * An empty offset means a top-level load; a non-empty offset means this instance reads a
	 * subproject for its parent and only records the path, header data and listener hooks for the
	 * top level. Returns the static file type, TYPE_NONE when the extension is none of the three
	 * handled ones.
	 */
	public int load(String fileName, String uniqueIDOffset) throws SteelJException {
		String lowerFileName = fileName.toLowerCase();
		// Only the top-level path is kept; getProjectName falls back to it when there is no
		// project header.
		if (uniqueIDOffset.length() == 0)
			localFilePath = fileName;

		if ( lowerFileName.endsWith(FILE_EXTENSION_MPP) || 
			 lowerFileName.endsWith(FILE_EXTENSION_XML) ) {
			// A missing subproject file is looked for in the parent's directory; a missing
			// top-level file fails at once.
			if ( !new File(fileName).exists() ) {
				if (uniqueIDOffset.length() > 0) {
					int startIndex = fileName.lastIndexOf(System.getProperty("file.separator")) + 1;
					fileName = parentFilePath + fileName.substring(startIndex);
				} else {
					throw new SteelJException(new Exception("Error reading file"));
				}
			}
			try {
				AbstractProjectReader reader = null;
				// The reader follows the extension of the possibly rebased path; the later type
				// checks use lowerFileName, taken before rebasing, which keeps the same extension.
				if (fileName.toLowerCase().endsWith(".xml")) {
					reader = new MSPDIReader();
				} else {
					reader = new MPPReader();
					((MPPReader) reader).setPreserveNoteFormatting(true);
				}
				projFile = reader.read(new File(fileName));
				List<Task> mpxjTasks = projFile.getAllTasks();
				// A project whose only task has unique ID 0 is also refused, as that task alone
				// holds no real tasks.
				if (null == mpxjTasks || mpxjTasks.size() == 0) {
					Exception ex = new Exception("This project file contains no tasks.");
					throw new SteelJException(ex);
				} else if ( mpxjTasks.size() == 1) {
					// With exactly one task, a null entry or unique ID 0 counts as empty.
					Task firstTask = (Task) mpxjTasks.get(0);
					if (null == firstTask || firstTask.getUniqueID().equals(0) ) {
						Exception ex = new Exception("This project file contains no tasks.");
						throw new SteelJException(ex);
					}
				}
				// The header kept statically is the top-level one; subproject headers do not
				// replace it.
				if (uniqueIDOffset.length() == 0)
					projectHeader = projFile.getProjectHeader();
				if ( lowerFileName.endsWith(FILE_EXTENSION_MPP) ) {
					openFileType = TYPE_MPP;
					// The listener relays MPXJ read events, and the "Done" call tells SteelJ
					// listeners, through the non-Task, non-Resource branch of
					// notifyProjectListeners, that reading has finished.
					projFile.addProjectListener(new SteelJMPXJProjectListener());
					notifyProjectListeners("Done", false);
					
					if (uniqueIDOffset.length() == 0) {
						if (null != projectHeader) {
							Map summaryInfo = projectHeader.getDocumentSummaryInformation();
							constructDocSumInfoMap( summaryInfo );
							
							// weekStartDay stores the Day value minus one; a header with no week
							// start keeps the previous value.
							Day weekStart = projectHeader.getWeekStartDay();
							if (null != weekStart)
								weekStartDay = weekStart.getValue() - 1;
						}
					}
				} else if ( lowerFileName.endsWith(FILE_EXTENSION_XML) ) {
					openFileType = TYPE_MSPDI;
				}
			} catch (Exception ex) {
				
				// A subproject failure names the file in its message and leaves the type as set; a
				// top-level failure resets the type to TYPE_NONE before rethrowing.
				if ( uniqueIDOffset.length() > 0 ) {
					String message = "Subproject file not found or invalid.: " + fileName;
					throw new SteelJException(ex, message);
				} else {
					openFileType = TYPE_NONE;
					throw new SteelJException(ex);
				}
			}
			// Starts a new list for this instance; a nested loader gets its own, separate from the
			// parent's.
			allResourceAssignments = new LinkedList<SteelJResourceAssignment>();
			
			// Not cleared here, so base calendars of a file and its subprojects accumulate;
			// load(String) starts a new list. Lookups by name return the earliest match.
			if (null == allBaseCalendars)
				allBaseCalendars = new LinkedList<SteelJCalendar>();
			
			// Each MPXJ base calendar is wrapped and appended to the shared list in file order.
			ListIterator listIterator = projFile.getBaseCalendars().listIterator();
			while (listIterator.hasNext()) {
				ProjectCalendar mpxjCalendar = (ProjectCalendar) listIterator.next();
				SteelJCalendar calendar = new SteelJCalendar(mpxjCalendar);
					allBaseCalendars.add(calendar);
			}
			
			ListIterator<Task> mpxjTaskListIterator = projFile.getAllTasks().listIterator();
			
			while ( (mpxjTaskListIterator.hasNext()) ) {
				Task mpxjTask = (Task) mpxjTaskListIterator.next();
				SteelJTask steelJTask = null;
				boolean bSubProject = false;
				if ( (mpxjTask.getSubProject() != null))
					bSubProject = true;
				
				Integer subProjectUniqueId = mpxjTask.getSubprojectTaskUniqueID();
				// Only the top-level load wraps a task directly, and only a task that is not
				// itself a task taken from a subproject; every other task is treated as a
				// subproject task and gets no SteelJ wrapper here.
				if ( ((null == subProjectUniqueId) || (0 == subProjectUniqueId.intValue())) && (uniqueIDOffset.length() == 0) ) {
					steelJTask = new SteelJTask(mpxjTask, 0);
					allTasks.add(steelJTask, mpxjTask);
					
				} else {
					steelJTask = null;
					bSubProject = true;
				}
				
				if ( steelJTask != null ) {
					List mpxjChildTasks = mpxjTask.getChildTasks();
					List<Task> listTasks = new LinkedList<Task>();
					if (null != mpxjChildTasks) {
						if (mpxjChildTasks.size() > 0) {
							for (Object taskObject : mpxjChildTasks) {
								Task mpxjChildTask = (Task) taskObject;
								listTasks.add(mpxjChildTask);
							}
							if (listTasks.size() > 0)
								steelJTask.setMPXJChildTasks(listTasks);
						}
					}
					// Parents are read before children in projFile order, so the parent's SteelJ
					// task is already registered by unique ID when a child looks it up.
					Task mpxjParentTask = mpxjTask.getParentTask();
					if (null != mpxjParentTask) {
						SteelJTask steelParentTask = getTaskByUniqueId(mpxjParentTask.getUniqueID());
						if (null != steelParentTask)
							steelJTask.setParentTask(steelParentTask);
					}
				}
				
				SubProject sb = null;
				if (null != projFile)
					sb = mpxjTask.getSubProject();
				
				// a task standing for an inserted subproject: load the subproject file and merge its tasks
				Integer subTaskUniqueID = mpxjTask.getSubprojectTaskUniqueID();
				if ( bSubProject && 
						((null == subTaskUniqueID) || (0 == subTaskUniqueID.intValue())) && 
							(uniqueIDOffset.length() == 0) ) {
					
					if (bSubProject && null != sb)
						steelJTask.setSubprojectFilePath(sb.getFullPath());
					
					// The nested loader shares the static task and resource collections, so
					// resources it reads are appended after resourceCountBefore, which lets the
					// loop below find exactly those.
					SteelJFile steelJFileParent = new SteelJFile();
					int resourceCountBefore = allResources.getResourceList().size();
					// The subproject's unique ID offset is passed as text, which also makes the
					// nested call take the subproject path through load.
					int parentType = steelJFileParent.load(sb.getFullPath(), String.valueOf(mpxjTask.getSubprojectTasksUniqueIDOffset()));
					LinkedList<SteelJTask> pendingAddToAlltasksList = null;
					if (parentType != TYPE_NONE) {
						int uniqueId = mpxjTask.getSubprojectTasksUniqueIDOffset();
						pendingAddToAlltasksList = new LinkedList<SteelJTask>(); 
						ListIterator<Task> subtaskList = steelJFileParent.projFile.getAllTasks().listIterator();
						while (subtaskList.hasNext()) {
							Task sbMpxjTask = (Task) subtaskList.next();
							subTaskUniqueID = sbMpxjTask.getSubprojectTaskUniqueID();
							// Skips tasks with ID 0 and tasks that are themselves subproject
							// references, and merges nothing when the offset is zero or negative.
							if ( (uniqueId > 0) && (sbMpxjTask.getID().intValue() != 0)
								&& ((null == subTaskUniqueID) || (0 == subTaskUniqueID.intValue())) ) {
								
								SteelJTask sbSteelJTask = new SteelJTask(sbMpxjTask, uniqueId);
								final String ON = (String) sbSteelJTask.get(10);
								// Field 8 is read here as the task level; the merged task's level
								// is raised by the level of the task standing for the subproject,
								// so a level 1 task under a level 2 subproject task becomes level
								// 3.
								sbSteelJTask.incrementOutlineLevel((Integer) steelJTask.get(8));
								// The offset is added to the value getUniqueId returns for the new
								// task, and the task is registered only after this, so the unique
								// ID map holds the offset value.
								sbSteelJTask.setUniqueId(uniqueId + sbSteelJTask.getUniqueId().intValue());
								
								allTasks.add(sbSteelJTask, sbMpxjTask);
								
								modifyOutlineNumbers = true;
								// Tasks whose outline number contains a separator and that already
								// have a parent stay under that parent; all others become direct
								// children of the subproject task.
								if (ON.indexOf(SUBPROJECT_SEPARATOR) != -1 && null != sbSteelJTask.getParentTask()) {
								} else {
									pendingAddToAlltasksList.add(sbSteelJTask);
								}
							}
						}
						// Each resource appended by the nested load is removed under its old key
						// before its ID changes, then put back under the new one; with offset
						// 2000, an ID read back as 3 moves to key 2003. Doing the set first would
						// leave the old entry unremovable.
						for (int i=resourceCountBefore; i<allResources.getResourceList().size(); i++) {
							SteelJResource steeljResource = (SteelJResource)allResources.getResourceList().get(i);
							if (uniqueId > 0) {
								allResources.getMapResources().remove(steeljResource.getUniqueId());
								steeljResource.setUniqueId(uniqueId + steeljResource.getUniqueId().intValue());
								allResources.getMapResources().put(steeljResource.getUniqueId(), steeljResource);
							}
						}
					} 
					// The subproject task gets children only when at least one merged task sat at
					// its top level.
					if (null != pendingAddToAlltasksList && pendingAddToAlltasksList.size() > 0)
						steelJTask.setChildTasks(pendingAddToAlltasksList);
					
				}
				// For XML files the earliest start and latest finish of the wrapped tasks are
				// tracked; the top-level load later replaces both with the header dates.
				if (openFileType == TYPE_MSPDI && null != steelJTask) {
					if (null == startDate || steelJTask.start.before(startDate))
						startDate = steelJTask.start;
					if (null == finishDate || steelJTask.finish.after(finishDate))
						finishDate = steelJTask.finish;
				}
			}
			
			// Runs for every load, so a subproject load also rebuilds the shared currency format
			// from its own header.
			processLocaleCurrencyData();
			
			// Child processing waits until every task, merged subproject tasks included, is
			// registered, so child lookups find them. A nested load walks the same shared list and
			// so also processes the parent's tasks registered so far.
			LinkedList<SteelJTask> allSteelJTasks = allTasks.getListTasks();
			Iterator<SteelJTask> mpxjTaskIterator = allSteelJTasks.iterator();
			while (mpxjTaskIterator.hasNext()) {
				SteelJTask steeljTask = (SteelJTask) mpxjTaskIterator.next();
				steeljTask.processChildTasks();
			}
			
			// Resources without a name are not wrapped, so assignments to them find no SteelJ
			// resource later.
			List<Resource> listResources = projFile.getAllResources();
			for (Resource mpxjResource : listResources) {
				SteelJResource resource = new SteelJResource(mpxjResource);
				if (null != resource.getName())
					allResources.add(resource, mpxjResource);
			}
			
			// Assignments collect into the shared list across the top-level file and its
			// subprojects and are linked once, below.
			for (Object ar : projFile.getAllResourceAssignments()) {
				ResourceAssignment mpxjResourceAssignment = (ResourceAssignment)ar;
				allMPXJResourceAssignments.add(mpxjResourceAssignment);
			}
			
			// The steps below need the full task and resource set, so only the top-level call runs
			// them, after all subproject loads have returned.
			if (uniqueIDOffset.length() == 0) {
				if (modifyOutlineNumbers)
					setAllOutlineNumbers(allSteelJTasks.listIterator());
				
				// Linking assignments needs both tasks and resources registered; the resource
				// names copied into MPXJ tasks further down are built from these links.
				processResourceAssignmentData();
				processSuccessors();
				
				
				processSplitTasks();
				
				SteelJColumnData.processTaskFieldAliases(projFile);
				
				for (SteelJTask steeljTask: allSteelJTasks) {
					steeljTask.getMpxjTask().setResourceNames( steeljTask.getResourceNames() );
				}
				allFilters.processFilters();
				// Runs after processFilters and only acts for MPP files.
				processViewData();
				
				// Needs the static projectHeader, which only a top-level load sets.
				processDateFormat();
				
				if (uniqueIDOffset.length() == 0)
					buildAliasMap(projFile);
				
				if (null != projFile) {
					startDate = projFile.getProjectHeader().getStartDate();
					finishDate = projFile.getProjectHeader().getFinishDate();
				}
			}
			testFilters();
			
		} else if ( lowerFileName.endsWith(FILE_EXTENSION_XLS) ) {
			loadSXLSFile(fileName);
		}
		System.gc();
		
		return openFileType;
	}

	/**
	 * Builds an in-memory MPXJ project from the spreadsheet: one calendar, then tasks, successors,
	 * resources, assignments and finally parent links. It replaces allTasks and allBaseCalendars
	 * but adds to allResources and allMPXJResourceAssignments, so those must already exist, which
	 * load(String) ensures.
	 */
	private void loadSXLSFile(String fileName) throws SteelJException {
		try {
			sxls = new SXLSFile(fileName);
		} catch (Exception e) {
			openFileType = TYPE_NONE;
			throw new SteelJException(e, e.getMessage());
		}
		projFile = new ProjectFile();
		// The spreadsheet path uses a fixed "#,##0.00" pattern with the default locale's currency
		// instead of project header settings.
		currencyFormat = new DecimalFormat("#,##0.00");
		currencyFormat.setCurrency(Currency.getInstance(java.util.Locale.getDefault()));
		
		// The single calendar gets unique ID 1 and takes its name and working days 1 to 7 from a
		// default SteelJCalendar; every resource below uses it.
		ProjectCalendar mpxjCalendar = projFile.addBaseCalendar();
		SteelJCalendar steeljCalendar = new SteelJCalendar();
		
		mpxjCalendar.setName(steeljCalendar.getName());
		mpxjCalendar.setUniqueID(1);
		for (int i=1; i<=7; i++) {
			mpxjCalendar.setWorkingDay(Day.getInstance(i), steeljCalendar.getWorkingDay(i));
		}
		allBaseCalendars = new LinkedList<SteelJCalendar>();
		allBaseCalendars.add(steeljCalendar);
		
		// Identity maps from spreadsheet task to MPXJ task and from SteelJ task to spreadsheet
		// task, used at the end to turn spreadsheet child lists into MPXJ and SteelJ parent links.
		HashMap sxlsTaskToMpxjTask = new HashMap();
		HashMap steeljTaskToSxlsTask = new HashMap();
		
		allTasks = new AllTasks();
		LinkedList<SXLSTask> sxlsTasks = sxls.getAllTasks();
		for (SXLSTask sxlsTask : sxlsTasks) {
			Task mpxjTask = projFile.addTask();
			createMpxjTask(sxlsTask, mpxjTask);
			sxlsTaskToMpxjTask.put(sxlsTask, mpxjTask);
			SteelJTask steeljTask = new SteelJTask(mpxjTask, 0);
			steeljTaskToSxlsTask.put(steeljTask, sxlsTask);
			allTasks.add(steeljTask, mpxjTask);
			
			// The project start and finish are the earliest start and latest finish over all
			// tasks, then written into the header.
			if (null == startDate || steeljTask.start.before(startDate))
				startDate = steeljTask.start;
			if (null == finishDate || steeljTask.finish.after(finishDate))
				finishDate = steeljTask.finish;
		}
		projFile.getProjectHeader().setStartDate(startDate);
		projFile.getProjectHeader().setFinishDate(finishDate);
		// Successors are derived from the predecessors that createMpxjTask added.
		processSuccessors();
		
		
		Duration zeroDuration = Duration.getInstance(0.0, TimeUnit.HOURS);
		Rate zeroRate = new Rate(0.0, TimeUnit.HOURS);
		AccrueType defaultAccrueType = AccrueType.getInstance(3);
		LinkedList<SXLSResource> sxlsResources = sxls.getAllResources();
		for (SXLSResource sxlsResource : sxlsResources) {
			// Spreadsheet resources carry only an ID and a name, so ID and unique ID share one
			// value and rates, cost, work and units are set to zero.
			Resource mpxjResource = projFile.addResource();
			mpxjResource.setID(sxlsResource.getId());
			mpxjResource.setUniqueID(sxlsResource.getId());
			mpxjResource.setName(sxlsResource.getName());
			// Initials are the first character of the name.
			mpxjResource.setInitials(sxlsResource.getName().substring(0,1));
			mpxjResource.setGroup("");
			mpxjResource.setMaxUnits(0);
			mpxjResource.setStandardRate(zeroRate);
			mpxjResource.setOvertimeRate(zeroRate);
			mpxjResource.setCostPerUse(0);
			mpxjResource.setAccrueAt(defaultAccrueType);
			mpxjResource.setWork(zeroDuration);          
			mpxjResource.setCode("");
			mpxjResource.setNotes("");
			mpxjResource.setResourceCalendar(mpxjCalendar);
			SteelJResource resource = new SteelJResource(mpxjResource);
			allResources.add(resource, mpxjResource);
			
		}
		
		allResourceAssignments = new LinkedList<SteelJResourceAssignment>();
		LinkedList<SXLSResourceAssignment> sxlsResourceAssignments = sxls.getAllResourceAssignments();
		for (SXLSResourceAssignment sxlsResourceAssignment : sxlsResourceAssignments) {
			// The task is found by its unique ID, which createMpxjTask set equal to the
			// spreadsheet ID.
			SteelJTask steeljTask = getTaskByUniqueId(sxlsResourceAssignment.getTask().getUniqueID());
			if (null != steeljTask) {
				Task mpxjTask = steeljTask.getMpxjTask();
				if (null != mpxjTask) {
					ResourceAssignment mpxjResourceAssignment = mpxjTask.addResourceAssignment();
					mpxjResourceAssignment.setResourceID(sxlsResourceAssignment.getResource().getId());
					mpxjResourceAssignment.setResourceUniqueID(sxlsResourceAssignment.getResource().getId());
					mpxjResourceAssignment.setStart(mpxjTask.getStart());
					mpxjResourceAssignment.setFinish(mpxjTask.getFinish());
					// Each assignment covers the whole task at 100 units with a flat contour and
					// the task's work; a task at 100 percent complete also has all that work
					// recorded as actual.
					mpxjResourceAssignment.setUnits(Double.valueOf(100.0)); 
					mpxjResourceAssignment.setWork(mpxjTask.getWork());
					mpxjResourceAssignment.setWorkContour(WorkContour.FLAT);
					if (mpxjTask.getPercentageComplete().equals(Integer.valueOf(100)))
						mpxjResourceAssignment.setActualWork(mpxjTask.getWork()); 
					allMPXJResourceAssignments.add(mpxjResourceAssignment);
				}
			}
		}
		processResourceAssignmentData();
		
		
		// One list is cleared and refilled for each task, and processChildTasks runs on it before
		// the next clear.
		List mpxjChildTasks = new LinkedList<Task>();
		Iterator<SteelJTask> mpxjTaskIterator = allTasks.getListTasks().iterator();

		while (mpxjTaskIterator.hasNext()) {
			SteelJTask steeljTask = (SteelJTask) mpxjTaskIterator.next();
			steeljTask.getMpxjTask().setResourceNames( steeljTask.getResourceNames() );
			
			mpxjChildTasks.clear();
			SXLSTask sxlsTask = (SXLSTask) steeljTaskToSxlsTask.get(steeljTask);
			if (null != sxlsTask) {
				ArrayList sxlsChildTasks = sxlsTask.getChildTasks();
				Iterator sxlsTaskIterator = sxlsChildTasks.iterator();
				while (sxlsTaskIterator.hasNext()) {
					SXLSTask sxlsChildTask = (SXLSTask) sxlsTaskIterator.next();
					Task mpxjChildTask = (Task)sxlsTaskToMpxjTask.get(sxlsChildTask);
					if (null != mpxjChildTask) {
						SteelJTask steeljChildTask = getSteeljTaskByMpxjTask(mpxjChildTask);
						if (null != steeljChildTask) {
							steeljChildTask.setParentTask(steeljTask);
						}
						mpxjChildTasks.add(mpxjChildTask);
					}
				}
			}
			// Called for every task, so tasks without spreadsheet children get an empty list.
			steeljTask.setMPXJChildTasks(mpxjChildTasks);
			steeljTask.processChildTasks();
		}
		buildAliasMap(sxls);
		// The type is set only after everything is built; a failure opening the spreadsheet sets
		// TYPE_NONE instead.
		openFileType = TYPE_SXLS;
	}

	/**
	 * Copies one spreadsheet task into a new MPXJ task. ID and unique ID share the spreadsheet ID,
	 * and duration in days is used for both duration and work.
	 */
	private void createMpxjTask(SXLSTask sxlsTask, Task mpxjTask) {
		mpxjTask.setName(sxlsTask.getName());
        mpxjTask.setID(sxlsTask.getID());
        mpxjTask.setUniqueID(sxlsTask.getID());
        mpxjTask.setStart(sxlsTask.getStart());
        mpxjTask.setFinish(sxlsTask.getFinish());
        int pcntComplete = sxlsTask.getPercentageComplete().intValue();
        // Percent complete is capped at 100, so a sheet value of 120 is stored as 100 and also
        // sets the actual finish.
        pcntComplete = Math.min(pcntComplete, 100);
        mpxjTask.setPercentageComplete(pcntComplete);
        mpxjTask.setPercentageWorkComplete(pcntComplete);
        mpxjTask.setSummary(sxlsTask.getSummary());
        mpxjTask.setOutlineNumber(sxlsTask.getOutlineNumber());
        String sxlsWBS = sxlsTask.getWBS();
        // A missing or empty WBS falls back to the outline number.
        if ((null == sxlsWBS) || (sxlsWBS.length() == 0))
        	mpxjTask.setWBS(sxlsTask.getOutlineNumber());
        else
        	mpxjTask.setWBS(sxlsWBS);
        mpxjTask.setOutlineLevel(sxlsTask.getOutlineLevel());
        // Any progress sets the actual start to the planned start; only 100 percent also sets the
        // actual finish.
        if (pcntComplete > 0) {
        	mpxjTask.setActualStart(sxlsTask.getStart());
        	if (pcntComplete == 100)
        		mpxjTask.setActualFinish(sxlsTask.getFinish());
        }
        double duration = sxlsTask.getDuration().getDuration();
        Duration mpxjDuration = Duration.getInstance(duration, TimeUnit.DAYS);
        mpxjTask.setDuration(mpxjDuration);
        mpxjTask.setWork(mpxjDuration);
        mpxjTask.setMilestone(sxlsTask.getMilestone());
        mpxjTask.setNotes(sxlsTask.getNotes());
        mpxjTask.setPriority(Priority.getInstance(Priority.MEDIUM));
        mpxjTask.setType(TaskType.FIXED_UNITS);
        mpxjTask.setCritical(sxlsTask.getCritical());
        // custom text fields start at column 150
        for (int i=0; i<30; i++) {
	        String stringTextData = sxlsTask.getCustomText(i);
	        if (null != stringTextData) {
	        	TaskField mpxjFieldType = TaskField.getInstance(SteelJColumnData.getMPXJField(150+i));
	        	mpxjTask.set(mpxjFieldType, stringTextData);	        	
	        }
        }
        
		SXLSRelationList sxlsPredecessors = sxlsTask.getPredecessors();
		if (null != sxlsPredecessors) {
			LinkedList<SXLSRelation> predecessors = sxlsPredecessors.getList();
			Iterator predecessorsIterator = predecessors.iterator();
			while (predecessorsIterator.hasNext()) {
				SXLSRelation sxlsRelation = (SXLSRelation) predecessorsIterator.next();
				// Predecessors are looked up by task ID in the project being built.
				Task targetTask = projFile.getTaskByID(sxlsRelation.getTaskIDValue());
				Relation relation = mpxjTask.addPredecessor(targetTask);
				int relationType = sxlsRelation.getType();
				// Type 1 keeps the relation's default type; any other value is converted with
				// RelationType.getInstance.
				if (sxlsRelation.getType() != 1)
					relation.setType(RelationType.getInstance(relationType));
			}
		}
	}
	
	/**
	 * Rebuilds outline numbers from the task order and levels alone, comparing each task with the
	 * one before it. Same level: the last part is incremented, "2.3" to "2.4". Shallower: the
	 * previous number is cut to the current level and its last part incremented. Deeper: ".1" is
	 * appended, "2.3" to "2.3.1".
	 */
	private void setAllOutlineNumbers(ListIterator mpxjTaskListIterator) {

		
		// Clearing the flag first means the renumbering is not repeated unless another merge sets
		// it again.
		modifyOutlineNumbers = false;
		SteelJTask prevSteelJTask = null;
		while (mpxjTaskListIterator.hasNext()) {
			SteelJTask currentSteelJTask = (SteelJTask) mpxjTaskListIterator.next();
			if (null != prevSteelJTask) {
				final Integer PREV_TASK_LEVEL = (Integer) prevSteelJTask.get(8);
				final Integer CUR_TASK_LEVEL = (Integer) currentSteelJTask.get(8);
				final String PREV_OUTLINE_NUMBER = prevSteelJTask.getPrefixedOutlineNumber();
				if (PREV_TASK_LEVEL.equals(CUR_TASK_LEVEL)) {
					int dotIndex = PREV_OUTLINE_NUMBER.lastIndexOf(".");
					if (dotIndex > -1) {
						int outLineValue = Integer.parseInt( PREV_OUTLINE_NUMBER.substring(dotIndex+1) );
						int main_dotIndex = dotIndex+1;
						String mainOutlineNumber = PREV_OUTLINE_NUMBER.substring(0, main_dotIndex);
						String strNewValue = mainOutlineNumber + String.valueOf(1+outLineValue);
						currentSteelJTask.setOutlineNumber(strNewValue);
					} else {
						int outLineValue = Integer.parseInt(PREV_OUTLINE_NUMBER);
						currentSteelJTask.setOutlineNumber( String.valueOf(1+outLineValue) );
					}	
				} else if ( PREV_TASK_LEVEL.intValue() > CUR_TASK_LEVEL.intValue() ) {
					String strTruncatedONumber = stripByOutlineLevel(PREV_OUTLINE_NUMBER, CUR_TASK_LEVEL);
					int dotIndex = strTruncatedONumber.lastIndexOf(".");
					if (dotIndex > -1) {
						int outLineValue = Integer.parseInt( strTruncatedONumber.substring(dotIndex+1) );
						StringBuffer sbOutline = new StringBuffer(strTruncatedONumber);
						sbOutline.replace(dotIndex+1, sbOutline.length(), String.valueOf(1+outLineValue));
						currentSteelJTask.setOutlineNumber(sbOutline.toString());
					} else {
						int outLineValue = Integer.parseInt( strTruncatedONumber );
						currentSteelJTask.setOutlineNumber( String.valueOf(1+outLineValue) );
					}
				} else {
					// Any deeper level, not only one level deeper, gets a single ".1" appended to
					// the previous number.
					String strAppend = PREV_OUTLINE_NUMBER + ".1";
					currentSteelJTask.setOutlineNumber(strAppend);
				}
			} else {
				// the level 0 project summary task does not count as the first task
				if ( ((Integer) currentSteelJTask.get(8)).intValue() == 0 )
					continue;
				currentSteelJTask.setOutlineNumber("1");
			}
			prevSteelJTask = currentSteelJTask;
		} 
	}
	
	/**
	 * Returns the part of the outline number before the separator that follows outlineLevel
	 * separators. For "1.2.3" and level 1 the scan counts the first dot at index 1, then at index
	 * 2 returns "1"; for level 2 it returns "1.2". If the number has fewer than outlineLevel
	 * separators the loop ends and the empty string is returned.
	 */
	private String stripByOutlineLevel(String inputOutlineNumber, Integer outlineLevel) {
		String returnOutlineNumber = "";
		int currentOutlineLevel = 0;
		int outlineLength = inputOutlineNumber.length();
		for (int i=0; i < outlineLength; i++) {
			if (currentOutlineLevel == outlineLevel.intValue()) {
				return inputOutlineNumber.substring(0, i-1);
			} else if (inputOutlineNumber.charAt(i) == '.') {
				currentOutlineLevel++;
			}
		}
		return returnOutlineNumber;
	}
	
	/**
	 * Builds the shared currency format from the project header's separators and symbol, starting
	 * from English symbols and "$" when there is no project. With symbol "$" and the default
	 * separators, 1234.5 formats as "$1,234.50".
	 */
	private void processLocaleCurrencyData() {
		locale = Locale.ENGLISH;
		char decimalSeparator = '.';
		char thousandsSeparator = ',';
		String currencySymbol = "$";
		
		if (null != projFile) {
			ProjectHeader projHeader = projFile.getProjectHeader();
			decimalSeparator = projHeader.getDecimalSeparator();
			thousandsSeparator = projHeader.getThousandsSeparator();
			final String CURRENCY_SYMBOL = projHeader.getCurrencySymbol();
			// Any dot in the symbol becomes a space before it is put into the format pattern.
			currencySymbol = CURRENCY_SYMBOL.replace('.', ' ');
		}
		
		DecimalFormatSymbols formatSymbols = new DecimalFormatSymbols(locale);
		formatSymbols.setDecimalSeparator(decimalSeparator);
		formatSymbols.setGroupingSeparator(thousandsSeparator);
		currencyFormat = new DecimalFormat(currencySymbol + "#,##0.00", formatSymbols);
		// Locale.ENGLISH has no country, for which Currency.getInstance throws; the exception is
		// ignored and the format keeps the symbol set above.
		try {currencyFormat.setCurrency(Currency.getInstance(locale));} catch (Exception e) {}
	}
	
	/**
	 * Wraps each collected MPXJ assignment and links it both ways with its task and resource. Only
	 * assignments whose resource has a SteelJ wrapper go into allResourceAssignments and raise
	 * that resource's task count; the task link is made independently.
	 */
	private void processResourceAssignmentData() {
		Iterator mpxjResoAssignmentIterator = allMPXJResourceAssignments.iterator();
		while (mpxjResoAssignmentIterator.hasNext()) {
			ResourceAssignment mpxjResourceAssignment = (ResourceAssignment) mpxjResoAssignmentIterator.next();
			SteelJResourceAssignment steeljResourceAssignment = new SteelJResourceAssignment(mpxjResourceAssignment);
			
			Task mpxjTask = mpxjResourceAssignment.getTask();
			SteelJTask steeljTask = allTasks.getTaskByMpxjTask(mpxjTask);
			if (null != steeljTask) {
				steeljTask.addResourceAssignment(steeljResourceAssignment);
				steeljResourceAssignment.setTask(steeljTask);
			}
			
			
			Resource mpxjResource = mpxjResourceAssignment.getResource();
			
			SteelJResource steeljResource = allResources.getResourceByMpxjResource(mpxjResource);
			if (null != steeljResource) {
				steeljResourceAssignment.setResource(steeljResource);
				steeljResource.addTaskAssingedTo();
				allResourceAssignments.add(steeljResourceAssignment);
			}
		}

	}

	/**
	 * For each task, predecessors are processed first, then each predecessor found in field 9's
	 * relation list gets this task as a successor, both by unique ID and on the MPXJ tasks. A
	 * failure on one relation is ignored and the next one is tried.
	 */
	private void processSuccessors() {
		// This local list shadows the static allTasks field inside the method.
		LinkedList<SteelJTask> allTasks = SteelJFile.allTasks.getListTasks();
		for (SteelJTask steeljTask: allTasks) {
			steeljTask.processPredecessors();
			SteelJRelationList listRelation = (SteelJRelationList) steeljTask.get(9);
			if (null != listRelation) {
				for (SteelJRelation relation : listRelation.getRelationList()) {
					try {
						SteelJTask predecessorTask = relation.getSteeljTask();
						if (null != predecessorTask) {
							predecessorTask.addSuccessor(steeljTask.getUniqueId());
							predecessorTask.getMpxjTask().addSuccessor(steeljTask.getMpxjTask());
						}
					} catch (Exception cce) {
					}
				}
			}
		}
	}
	
	
	public static LinkedList<SteelJResource> getAllResources() {
		return allResources.getResourceList();		
	}
	
	public static LinkedList<SteelJTask> getAllTasks() {
		return allTasks.getListTasks();
	}
	
	public LinkedList<SteelJResourceAssignment> getAllResourceAssignments() {
		return allResourceAssignments;
	}

	public static Set<String> getResourceGroupNames() {
		return allResources.getResourceGroupNames();
	}
	
	public static LinkedList<SteelJResource> getResourcesInGroup(String groupName) {
		return allResources.getResourcesInGroup(groupName);
	}
	
	public LinkedList getBaseCalendars() {
		return allBaseCalendars;
	}
	
	/**
	 * A null name looks for "Standard". Returns the first calendar with that name in list order,
	 * or null; with subprojects loaded, the top-level file's calendars come first.
	 */
	public static SteelJCalendar getBaseCalendarByName(String calendarName) {
		if (null == calendarName)
			calendarName = "Standard";
		
		ListIterator<SteelJCalendar> calListIterator = allBaseCalendars.listIterator();
		while (calListIterator.hasNext()) {
			SteelJCalendar sjCalendar = calListIterator.next();
			if ( calendarName.equals(sjCalendar.getName())) {
				return sjCalendar;
			}
		}
		return null;
	}
	
	public static NumberFormat getCurrencyFormat() {
		return currencyFormat;
	}
	
	public static Locale getLocale() {
		return locale;
	}
	
	public static SteelJTask getTaskByUniqueId(Integer uniqueId) {
		return allTasks.getTaskByUniqueId(uniqueId);
	}
	
	public static SteelJResource getResourceByUniqueId(Integer uniqueId) {
		return allResources.getResourceByUniqueId(uniqueId);
	}
	
	static SteelJTask getSteeljTaskByMpxjTask(Task mpxjTask) {
		return allTasks.getTaskByMpxjTask(mpxjTask);
	}

	/**
	 * Rebuilds the alias map from the MPXJ custom text, cost, date, duration, finish, flag,
	 * number, outline code and start task fields, keyed by TaskField value; fields without an
	 * alias are left out.
	 */
	public void buildAliasMap(ProjectFile pfile) {
		TaskField[] fieldsToProcess = new TaskField[] {
				TaskField.TEXT1, TaskField.TEXT2, TaskField.TEXT3, TaskField.TEXT4, TaskField.TEXT5, TaskField.TEXT6, TaskField.TEXT7, 
				TaskField.TEXT8, TaskField.TEXT9, TaskField.TEXT10, TaskField.TEXT11, TaskField.TEXT12, TaskField.TEXT13, TaskField.TEXT14, 
				TaskField.TEXT15, TaskField.TEXT16, TaskField.TEXT17, TaskField.TEXT18, TaskField.TEXT19, TaskField.TEXT20, TaskField.TEXT21, 
				TaskField.TEXT22, TaskField.TEXT23, TaskField.TEXT24, TaskField.TEXT25, TaskField.TEXT26, TaskField.TEXT27, TaskField.TEXT28, 
				TaskField.TEXT29, TaskField.TEXT30, 
				TaskField.COST1, TaskField.COST2, TaskField.COST3, TaskField.COST4, TaskField.COST5, TaskField.COST6, 
				TaskField.COST7, TaskField.COST8, TaskField.COST9, TaskField.COST10,
				TaskField.DATE1, TaskField.DATE2, TaskField.DATE3, TaskField.DATE4, TaskField.DATE5, TaskField.DATE6, 
				TaskField.DATE7, TaskField.DATE8, TaskField.DATE9, TaskField.DATE10,
				TaskField.DURATION1, TaskField.DURATION2, TaskField.DURATION3, TaskField.DURATION4, TaskField.DURATION5, 
				TaskField.DURATION6, TaskField.DURATION7, TaskField.DURATION8, TaskField.DURATION9, TaskField.DURATION10,
				TaskField.FINISH1, TaskField.FINISH2, TaskField.FINISH3, TaskField.FINISH4, TaskField.FINISH5, TaskField.FINISH6, 
				TaskField.FINISH7, TaskField.FINISH8, TaskField.FINISH9, TaskField.FINISH10,
				TaskField.FLAG1, TaskField.FLAG2, TaskField.FLAG3, TaskField.FLAG4, TaskField.FLAG5, TaskField.FLAG6, 
				TaskField.FLAG7, TaskField.FLAG8, TaskField.FLAG9, TaskField.FLAG10,
				TaskField.NUMBER1, TaskField.NUMBER2, TaskField.NUMBER3, TaskField.NUMBER4, TaskField.NUMBER5, 
				TaskField.NUMBER6, TaskField.NUMBER7, TaskField.NUMBER8, TaskField.NUMBER9, TaskField.NUMBER10, 
				TaskField.NUMBER11, TaskField.NUMBER12, TaskField.NUMBER13, TaskField.NUMBER14, TaskField.NUMBER15, 
				TaskField.NUMBER16, TaskField.NUMBER17, TaskField.NUMBER18, TaskField.NUMBER19, TaskField.NUMBER20,
				TaskField.OUTLINE_CODE1, TaskField.OUTLINE_CODE2, TaskField.OUTLINE_CODE3, TaskField.OUTLINE_CODE4, 
				TaskField.OUTLINE_CODE5, TaskField.OUTLINE_CODE6, TaskField.OUTLINE_CODE7, TaskField.OUTLINE_CODE8, 
				TaskField.OUTLINE_CODE9, TaskField.OUTLINE_CODE10,
				TaskField.START1, TaskField.START2, TaskField.START3, TaskField.START4, TaskField.START5, TaskField.START6, TaskField.START7, 
				TaskField.START8, TaskField.START9, TaskField.START10,
		};
		
		if (null == aliasMap) {
			aliasMap = new HashMap<Integer, String>();
		} else {
			aliasMap.clear();
		}
		for (TaskField tField : fieldsToProcess) {
			String alias = pfile.getTaskFieldAlias(tField);
			if (null != alias) {
				aliasMap.put(tField.getValue(), alias);
			}
		}
	}
	
	/**
	 * Reuses the map, clearing aliases from any earlier file, and stores aliases under the
	 * spreadsheet field numbers 13 to 42.
	 */
	public void buildAliasMap(SXLSFile sxls) {
		// the 30 custom text fields of an SXLS task
		final int[] SXLS_FIELDS = {
				13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 
				28, 29, 30, 31, 32, 33, 34, 35, 36, 37, 38, 39, 40, 41, 42, 
		};
		if (null == aliasMap) {
			aliasMap = new HashMap<Integer, String>();
		} else {
			aliasMap.clear();
		}
		for (int fieldId : SXLS_FIELDS) {
			String alias = sxls.getTaskFieldAlias(fieldId);
			if (null != alias) {
				aliasMap.put(fieldId, alias);
			}
		}
	}
	
	/**
	 * Column IDs outside 0 to 199 are never aliased. The ID is translated to the key space used by
	 * buildAliasMap for the open file type, and -1 from the translation means no alias. With
	 * TYPE_NONE no case matches and key 0 is looked up.
	 */
	public boolean isFieldAliased(int fieldID) {
		if (fieldID < 0 || fieldID >= 200) {
			return false;
		}
		int key = 0;
		switch (openFileType) {
			case TYPE_SXLS : 
				key = SteelJColumnData.getSXLSField(fieldID);
				if (key == -1) {
					return false;
				}
				break;
			case TYPE_MSPDI :
			case TYPE_MPP : 
				key = SteelJColumnData.getMPXJField(fieldID);
				if (key == -1)
					return false;
				break;
		}
		if (null == aliasMap)
			return false;
		if ( aliasMap.get(key) == null ) {
			return false;
		}
		return true;
	}
	
	public SearchManager getSearchManager() {
		return searchManager;
	}

	public Date getFinishDate() {
		return finishDate;
	}

	public Date getStartDate() {
		return startDate;
	}
	
	
	/**
	 * For MPP files only, wraps each Gantt chart view that has a table and whose name is in the
	 * map from SteelJView.createMapViews. The view named in the file's view state gets its unique
	 * ID list and becomes the active view; other views get a null list.
	 */
	private void processViewData() {
		if (openFileType != TYPE_MPP) {
			return;
		}
		HashMap viewMap = SteelJView.createMapViews(projFile.getViews());
		List mpxjViews = projFile.getViews();
		ViewState viewState = projFile.getViewState();
		
		Iterator<View> mpxjViewIterator = mpxjViews.iterator();
		while (mpxjViewIterator.hasNext()) {
			View mpxjView = (View) mpxjViewIterator.next();
			if (viewMap.containsKey(mpxjView.getName())) {
				if (mpxjView instanceof SplitView9) {
				}
				if (mpxjView instanceof GanttChartView) {
					GanttChartView gcView = (GanttChartView) mpxjView;
					if (null == gcView.getTable()) {
						continue;
					}
					boolean isVisible = false;
					List listUniqueIDs = null;
					if (viewState.getViewName().equals(gcView.getName())) {
						listUniqueIDs = viewState.getUniqueIdList();
						isVisible = true;
					}
					SteelJView steeljView = new SteelJView(gcView, listUniqueIDs);
					listViews.add(steeljView);
					// If several Gantt views match the view state name, the last one wins.
					activeView = (isVisible == true ? steeljView : activeView);
				}
			}
		}
	}
	
	public static LinkedList<SteelJView> getViews() {
		return listViews;
	}
	
	/**
	 * Returns the first view whose getType() is 1, or null; this is separate from the active view
	 * set in processViewData.
	 */
	public static SteelJView getVisibleView() {
		Iterator<SteelJView> iV = listViews.iterator();
		while (iV.hasNext()) {
			SteelJView steeljView = iV.next();
			if (steeljView.getType() == 1) {
				return steeljView;
			}
		}
		return null;
	}
	
	public static void setDefaultFontName(String name) {
		defaultFontName = name;
	}
	
	public static String getDefaultFontName() {
		return defaultFontName;
	}
	
	/**
	 * Counts Saturdays and Sundays among the whole days after leftDate up to rightDate. Friday to
	 * the following Monday at the same time gives 3 days, Saturday, Sunday and Monday, so the
	 * count is 2; a right date before the left one gives 0.
	 */
	public static int getNoOfWeekEnds(Date leftDate, Date rightDate) {
		int weekendDayCount = 0;
		Calendar cal = Calendar.getInstance();
		cal.setTime(leftDate);
		// The difference is truncated to whole days, so a range of 1.9 days checks only one day.
		int totalDayCount = (int) ((rightDate.getTime()-leftDate.getTime()) / MILLIS_PER_DAY);
	
		for (int i=0; i<totalDayCount; i++) {
			cal.add(Calendar.DATE, 1);
			if ( (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) ||
						(cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY)) {
				weekendDayCount++;
			}
		}
		return weekendDayCount;
	}
	
	/**
	 * Uses the header name, then its title when the name is null or empty; without a header, the
	 * file name after the last separator of the top-level path.
	 */
	public static String getProjectName() {
		if (null != projectHeader) {
			String projectName = projectHeader.getName();
			if (null == projectName || projectName.length() == 0)
				projectName = projectHeader.getProjectTitle();
			return projectName;
		} else {
			int startIndex = localFilePath.lastIndexOf(System.getProperty("file.separator")) + 1;
			return localFilePath.substring(startIndex);
		}
	}
	
	public static String getProjectFilePath() {
		try {
			return getStringFromDocSummaryInfo(DOC_INFO_MPP_PATH);
		} catch (ClassCastException cce) {
		}
		return "";
	}
	
	/**
	 * Files other than MPP give an empty string, since only MPP loads build the summary map.
	 */
	public static String getProjectUpdateEmail() {
		try {
			if (openFileType != TYPE_MPP)
				return "";
			return getStringFromDocSummaryInfo(DOC_INFO_UPDATE_EMAIL);
		} catch (ClassCastException cce) {
		}
		return "";
	}
	
	/**
	 * Non-MPP files give true. For MPP, true only when the stored value is "Duration", compared
	 * ignoring case; a missing key comes back as the empty string, which is not null and not
	 * "Duration", so the result is false.
	 */
	public static boolean getProjectUpdateDuration() {
		try {
			if (openFileType != TYPE_MPP)
				return true;
			String strDurationOrWork = getStringFromDocSummaryInfo(DOC_INFO_UPDATE_DURATION_OR_WORK);
			if (strDurationOrWork == null || strDurationOrWork.equalsIgnoreCase("Duration") )
				return true;
			return false;
		} catch (ClassCastException cce) {
		}
		return true;
	}
	
	/**
	 * Returns the empty string for a missing key or when no summary map exists, so
	 * getStringFromDocSummaryInfo always has an object to call toString on.
	 */
	public static Object getValueFromDocSummaryInfo(String key) {
		if (null != mapDocumentSummaryInfo) {
			if (mapDocumentSummaryInfo.containsKey(key)) {
				return mapDocumentSummaryInfo.get(key);
			}
		}
		return "";
	}
	
	public static String getStringFromDocSummaryInfo(String key) {
		return getValueFromDocSummaryInfo(key).toString();
	}
	
	/**
	 * True for exactly "true" or any value starting with "y" or "Y": "Yes" gives true, while
	 * "TRUE" gives false because the first check is case-sensitive and it does not start with "y".
	 */
	public static boolean getBooleanFromDocSummaryInfo(String key) {
		String strValue = getStringFromDocSummaryInfo(key);
		if (strValue.equals(Boolean.TRUE.toString()) || strValue.toLowerCase().startsWith("y"))
			return true;
		return false;
	}
	 
	/**
	 * The entry under key 200 is a map from Long keys to property names, and each value sits in
	 * the outer map under 200 plus that key. For an inner entry 3 to "Brabeza Email", the value is
	 * read from key 203. Entries with a null name or value are skipped, and a missing inner map
	 * leaves the summary map empty.
	 */
	private static void constructDocSumInfoMap( Map mapSumInfo ) {
		
		mapDocumentSummaryInfo = new HashMap<Object,Object>();
		HashMap innerMap = (HashMap) mapSumInfo.get(DOCUMENT_SUMMARY_INFORMATION_KEY);
		if (null == innerMap)
			return;
		Set keys = innerMap.keySet();
		Iterator mapKeyIterator = keys.iterator();
		while (mapKeyIterator.hasNext()) {
			Long key = (Long) mapKeyIterator.next();
			Integer newKey = new Integer(DOCUMENT_SUMMARY_INFORMATION_KEY + key.intValue());
			Object keyName = innerMap.get(key);
			Object keyValue = mapSumInfo.get(newKey);
			if (null != keyName && null != keyValue)
				mapDocumentSummaryInfo.put(keyName, keyValue);
		}
	}
	
	
	/**
	 * Runs after processSuccessors in the top-level load, over every registered task including
	 * merged subproject tasks.
	 */
	private void processSplitTasks() {
		for (Iterator<SteelJTask> iterator = allTasks.listAllTasks.iterator(); iterator.hasNext(); ) {
			SteelJTask steelJTask = iterator.next();
			steelJTask.processSplitTasks();
		}
	}

	static ProjectHeader getProjectHeader() {
		return projectHeader;
	}

	public static String getLocalFilePath() {
		return localFilePath;
	}

	public static int getWeekStartDay() {
		return weekStartDay;
	}
	
	public static void addProjectListener(SteelJProjectListener listener) {
		projectListeners.add(listener);
	}
	
	public static void removeProjectListener(SteelJProjectListener listener) {
		projectListeners.remove(listener);
	}
	
	/**
	 * Task objects trigger taskRead or taskWritten, Resource objects resourceRead or
	 * resourceWritten, and any other object, such as the "Done" string, mpxjProcessingDone.
	 */
	static void notifyProjectListeners(Object mpxjObject, boolean write) {
		if (null != projectListeners) {
			for (SteelJProjectListener projectListener : projectListeners) {
				if (mpxjObject instanceof Task) {
					if (write)
						projectListener.taskWritten();
					else
						projectListener.taskRead();
				} else if (mpxjObject instanceof Resource) {
					if (write)
						projectListener.resourceWritten();
					else
						projectListener.resourceRead();
				} else {
					projectListener.mpxjProcessingDone();	
				}
			}
		}
	}
	
	/**
	 * Uses format value 1 when the header has no date format; the second argument is true only for
	 * month-day-year order.
	 */
	private static void processDateFormat() {
		ProjectDateFormat dateFormat = projectHeader.getDateFormat();
		int format = (dateFormat == null ? 1 : dateFormat.getValue());
		
		sjDateFormat = new SteelJDateFormat(format, 
								(projectHeader.getDateOrder().getValue() == DateOrder.MDY.getValue()),
								String.valueOf(projectHeader.getDateSeparator()));
	}
	
	public static SteelJDateFormat getDateFormat() {
		return sjDateFormat;
	}

	public SteelJView getActiveView() {
		return activeView;
	}
	
	
	public static boolean evaluateTaskByFilterName(SteelJTask task, String filterName) throws IllegalArgumentException {
		return allFilters.evaluate(task, filterName);
	}
	
	public static boolean validateFilterName(String filterName) {
		return allFilters.mapNameToFilter.containsKey(filterName);
	}
	
	public AllFilters getAllFilters() {
		return allFilters;
	}
	
	public static Duration createDuration(int value, SteelJTimeUnit timeUnit) {
		return allFilters.createDuration(value, timeUnit);
	}
	
	private void testFilters() {
	}
	
	/**
	 * Wraps one criteria in a list and delegates, returning the name passed in.
	 */
	public String addTaskFilter(String filterName, SteelJFilterCriteria criteria) {
		LinkedList<SteelJFilterCriteria> listCriteria = new LinkedList<SteelJFilterCriteria>();
		listCriteria.add(criteria);
		return addTaskFilter(filterName, listCriteria);
	}
	
	/**
	 * Builds an MPXJ filter from SteelJ criteria and registers it both in the project and in
	 * AllFilters. A filter with the same name already in the project is removed first, and an
	 * unnamed filter is named after its ID, so the first unnamed one after a load is "61440". The
	 * return value is filterName as given, null or empty for an unnamed filter.
	 */
	public String addTaskFilter(String filterName, LinkedList<SteelJFilterCriteria> listCriteria) {
		Filter filter = new Filter();
		// IDs grow by one per call and restart from BASE_NEW_FILTER_ID on each load(String).
		Integer filterId = newFilterId++;
		filter.setID(filterId);
		if (null != filterName && filterName.length() > 0) {
			if (projFile.getFilterByName(filterName) != null)
				projFile.removeFilter(filterName);
			filter.setName(filterName);
		} else {
			filter.setName(String.valueOf(filterId));
		}
		listFilterCriteria.clear();
		listFilterCriteria.addAll(listCriteria);
		for (SteelJFilterCriteria sjCriteria : listFilterCriteria) {
			FilterCriteria mpxjCriteria = new FilterCriteria(projFile);
			mpxjCriteria.setField(TaskField.getInstance(SteelJColumnData.getMPXJField(sjCriteria.leftHandSideColumn)));
			// Column 200 on the right hand side stops the column comparison; the chosen value is
			// written back into the caller's criteria object.
			if (sjCriteria.value1 == null && sjCriteria.value2 == null && sjCriteria.rightHandSideColumn != 200) {
				// no values given: compare against the right hand side column
				sjCriteria.value1 = TaskField.getInstance(SteelJColumnData.getMPXJField(sjCriteria.rightHandSideColumn));
			} else if (sjCriteria.value1 instanceof SteelJConstraintType) {
				// A constraint type object is replaced by its getType() value, again inside the
				// caller's criteria.
				sjCriteria.value1 = ((SteelJConstraintType) sjCriteria.value1).getType();
			}
			mpxjCriteria.addValue(sjCriteria.value1);
			mpxjCriteria.addValue(sjCriteria.value2);
			mpxjCriteria.setOperator(sjCriteria.operator.getTestOperator());
			mpxjCriteria.setLogicalAnd(sjCriteria.logicalAnd);
			filter.addCriteria(mpxjCriteria);
		}
		projFile.addFilter(filter);
		allFilters.addTaskFilter(filter);
		return filterName;
	}
	
	/**
	 * Indexes the project's task filters by ID and by name; adding a filter whose ID or name is
	 * already present replaces the earlier entry in that map.
	 */
	public class AllFilters {
		private HashMap<Integer, Filter> mapIdToFilter = new HashMap<Integer, Filter>();
		private HashMap<String, Filter> mapNameToFilter = new HashMap<String, Filter>();
		
		private static final String FILTER_ID_INVALID = "<filterId> invalid in SteelJFile.AllFilters.";
		private static final String FILTER_NAME_INVALID = "<filterName> invalid in SteelJFile.AllFilters.";
		/**
		 * Reads every task filter from projFile, so it must run after the project is loaded.
		 */
		void processFilters() {
			List<Filter> listFilters = projFile.getAllTaskFilters(); 
			Iterator li = listFilters.iterator();
			while (li.hasNext()) {
				Filter filter = (Filter) li.next();
				addTaskFilter(filter);
				debug(filter.toString());
			}
		}
		
		void addTaskFilter(Filter filter) {
			mapIdToFilter.put(filter.getID(), filter);
			mapNameToFilter.put(filter.getName(), filter);
		}
		
		/**
		 * An unknown ID throws IllegalArgumentException rather than returning false.
		 */
		public boolean evaluate(SteelJTask steeljTask, Integer filterId) throws IllegalArgumentException {
			Filter filter = mapIdToFilter.get(filterId); 
			if (null == filter) {
				throw new IllegalArgumentException(FILTER_ID_INVALID + "evaluate()");
			}
			return filter.evaluate(steeljTask.getMpxjTask());
		}
		
		/**
		 * Throws for an unknown name. A NullPointerException during evaluation makes the task
		 * pass, and the filter text goes to debug.
		 */
		public boolean evaluate(SteelJTask steeljTask, String filterName) throws IllegalArgumentException {
			Filter filter = mapNameToFilter.get(filterName);
			if (null == filter) {
				throw new IllegalArgumentException(FILTER_NAME_INVALID + "evaluate()");
			}
			
			try {
				// an operator of type 0 in the first criteria lets every task pass
				boolean acceptsAll = ((FilterCriteria) filter.getCriteria().get(0)).getOperator().getType() == 0;
				return acceptsAll || filter.evaluate(steeljTask.getMpxjTask());
			} catch (NullPointerException npe) {
				debug(filter.toString());
				return true;
			}
		}
		
		public String getName(Integer filterId) throws IllegalArgumentException {
			Filter filter = mapIdToFilter.get(filterId);
			if (null == filter) {
				throw new IllegalArgumentException(FILTER_ID_INVALID + "getName()");
			}
			return filter.getName();
		}
		
		public boolean getShowRelatedSummaryRows(Integer filterId) throws IllegalArgumentException {
			Filter filter = mapIdToFilter.get(filterId);
			if (null == filter) {
				throw new IllegalArgumentException(FILTER_ID_INVALID + "getShowRelatedSummaryRows()");
			}
			return filter.getShowRelatedSummaryRows();
		}
		
		Filter getFilterById(Integer filterId) {
			return mapIdToFilter.get(filterId);
		}
		
		Duration createDuration(int value, SteelJTimeUnit timeUnit) {
			return Duration.getInstance(value, timeUnit.getMpxjTimeUnit());  
		}
	}
	
	/**
	 * Holds the registered SteelJ tasks in insertion order, with maps by unique ID and by MPXJ
	 * task identity; each add must happen after the task's final unique ID is set.
	 */
	private class AllTasks {
		private LinkedList<SteelJTask> listAllTasks = null;
		private HashMap<Integer, SteelJTask> mapAllTasks = null;
		HashMap<Task, SteelJTask> mapMpxjTaskToSteeljTask = null;
		
		public AllTasks() {
			listAllTasks = new LinkedList<SteelJTask>();
			mapAllTasks = new HashMap<Integer, SteelJTask>();
			mapMpxjTaskToSteeljTask = new HashMap<Task, SteelJTask>();
		}
		
		/**
		 * A second task with the same unique ID replaces the first in the ID map but both stay in
		 * the list.
		 */
		void add(SteelJTask steeljTask, Task mpxjTask) {
			listAllTasks.add(steeljTask);
			mapAllTasks.put(steeljTask.getUniqueId(), steeljTask);
			mapMpxjTaskToSteeljTask.put(mpxjTask, steeljTask);
		}
		
		SteelJTask getTaskByMpxjTask(Task mpxjTask) {
			if (mapMpxjTaskToSteeljTask.containsKey(mpxjTask)) {
				return mapMpxjTaskToSteeljTask.get(mpxjTask);
			}
			return null;
		}
		
		LinkedList<SteelJTask> getListTasks() {
			return listAllTasks;
		}
		
		HashMap<Integer, SteelJTask> getMapTasks() {
			return mapAllTasks;
		}
		
		SteelJTask getTaskByUniqueId(Integer uniqueId) {
			return mapAllTasks.get(uniqueId);
		}
	}
	
	/**
	 * Holds the registered SteelJ resources in insertion order, with maps by unique ID, by MPXJ
	 * resource and by group name.
	 */
	private class AllResources {
		private LinkedList<SteelJResource> listAllResources = null;
		private HashMap<Integer, SteelJResource> mapAllResources = null;
		private HashMap<Resource, SteelJResource> mapMpxjResourceToSteeljResource = null;
		private HashMap<String, LinkedList<SteelJResource>> mapGroupsToResources = null; 
		
		public AllResources() {
			listAllResources = new LinkedList<SteelJResource>();
			mapAllResources = new HashMap<Integer, SteelJResource>();
			mapMpxjResourceToSteeljResource = new HashMap<Resource, SteelJResource>();
			mapGroupsToResources = new HashMap<String, LinkedList<SteelJResource>>(); 
		}
		
		/**
		 * Resources with a null or empty group are not listed under any group; others are appended
		 * to that group's list, creating it on first use.
		 */
		void add(SteelJResource steeljResource, Resource mpxjResource) {
			listAllResources.add(steeljResource);
			mapAllResources.put(steeljResource.getUniqueId(), steeljResource);
			mapMpxjResourceToSteeljResource.put(mpxjResource, steeljResource);
			String groupName = steeljResource.getGroup();
			if ((groupName != null) && (groupName.length() > 0)) {
				LinkedList<SteelJResource> listResources = null;
				if (mapGroupsToResources.containsKey(groupName)) {
					listResources = mapGroupsToResources.get(groupName);
				} else {
					listResources = new LinkedList<SteelJResource>();
				}
				listResources.add(steeljResource);
				mapGroupsToResources.put(groupName, listResources);
			}
			
		}
		
		SteelJResource getResourceByMpxjResource(Resource mpxjResource) {
			if (mapMpxjResourceToSteeljResource.containsKey(mpxjResource)) {
				return mapMpxjResourceToSteeljResource.get(mpxjResource);
			}
			return null;
		}
		
		LinkedList<SteelJResource> getResourceList() {
			return listAllResources;
		}
		
		HashMap<Integer, SteelJResource> getMapResources() {
			return mapAllResources;
		}
		
		SteelJResource getResourceByUniqueId(Integer uniqueId) {
			return mapAllResources.get(uniqueId);
		}
		
		Set<String> getResourceGroupNames() {
			return mapGroupsToResources.keySet();
		}
		
		LinkedList<SteelJResource> getResourcesInGroup(String groupName) {
			return mapGroupsToResources.get(groupName);
		}
	}
	
	
	static void debug(String string) {
	}
}
