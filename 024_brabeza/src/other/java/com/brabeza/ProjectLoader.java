/*
 * Reads a project schedule into shared static indexes of Task2, Resource2 and assignment wrappers,
 * and writes it back out through MPXJ's MSPDIWriter. open resets the shared indexes and filter
 * state and then calls load. load picks MSPDIReader or MPPReader from the path suffix, wraps
 * calendars, tasks, resources and assignments, and pulls in subprojects through nested loaders
 * with ID offsets. Only the top-level pass then links assignments and successors, views, the date
 * format and field aliases; a path with a third suffix is built from an ImportSource instead. The
 * static state field records which route succeeded and drives isLoaded, save, hasField,
 * getFieldName and the custom-value getters. Most fields are static, so all instances, including
 * the nested subproject loaders, share one set of indexes and lists.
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
import net.sf.mpxj.WorkContour;
import net.sf.mpxj.mpp.GanttChartView;
import net.sf.mpxj.mpp.MPPReader;
import net.sf.mpxj.mpp.SplitView9;
import net.sf.mpxj.mspdi.MSPDIReader;
import net.sf.mpxj.mspdi.MSPDIWriter;
import net.sf.mpxj.reader.AbstractProjectReader;

/**
 * Instances hold the parsed ProjectFile and per-load lists, while most lookups go through static
 * members, so opening a second file replaces what earlier callers see.
 */
public class ProjectLoader {
	/**
	 * Load outcome: 0 before loading or after a failed top-level read, 1 after importFromSource, 2
	 * after a read whose path ends with strings[5], 3 after one ending with strings[4].
	 */
	private static int state = 0;

	/**
	 * Set by load or importFromSource; save and addFilter use it without a null check, so they
	 * need a completed load.
	 */
	ProjectFile project = null;

	ImportSource importSource = null;

	/**
	 * Shared by every loader; open replaces all three, and nested subproject loaders register into
	 * these same objects.
	 */
	static TaskIndex taskIndex = null;
	static ResourceIndex resourceIndex = null;
	static FilterIndex filterIndex = null;

	/**
	 * Wrappers for assignments whose resource was found in resourceIndex; filled by
	 * linkResourceAssignments and returned by getResourceAssignments.
	 */
	LinkedList resourceAssignments = null;
	
	/**
	 * Raw MPXJ assignments collected across the top-level load and every nested subproject load,
	 * since open creates it only once.
	 */
	static LinkedList assignmentList = null;

	/**
	 * Created only when null during load, so calendars from subprojects and later loads are
	 * appended; importFromSource replaces it with a single calendar.
	 */
	static LinkedList calendars = null;
	
	/**
	 * Maps an Integer field id to its alias text; rebuilt by loadFieldAliases or
	 * loadCustomAliases, and read by hasField and getFieldName.
	 */
	private HashMap fieldAliases = null;
	
	/**
	 * Rebuilt by updateFormats on each load and by importFromSource; returned to callers through
	 * getCurrencyFormat.
	 */
	private static NumberFormat currencyFormat = null;
	
	private static Locale locale = null;
	
	private ProjectSettings settings = null;
	
	/**
	 * Directory prefix of the file passed to open, used to retry a subproject file that is missing
	 * at its recorded path.
	 */
	private static String basePath = null;
	
	private static long DAY_MILLIS = 86400000;
	
	/**
	 * Earliest start and latest finish; importFromSource accumulates them from tasks, and the
	 * top-level load overwrites them from the project header.
	 */
	private Date projectStart = null;

	private Date projectFinish = null;
	
	/**
	 * Static list replaced by every constructor call, including the nested loader load makes for
	 * each subproject; loadViews fills it only at the end of the top-level load.
	 */
	private static LinkedList views = null;
	
	/**
	 * Set when a subproject's tasks are merged, so load knows to renumber outlines with
	 * resolveOutlines, which clears it again.
	 */
	private static boolean subprojectsLoaded = false;
	
	private static String docTitle = xorDecode("");
	
	private static ProjectHeader header = null;
	
	/**
	 * Zero-based week start taken from the header's week start day; defaults to 1.
	 */
	private static int weekStart = 1;
	
	private static DateFormatter dateFormat = new DateFormatter();
	
	/**
	 * Document summary values keyed by their names, filled by loadCustomValues and read through
	 * getCustomValue.
	 */
	private static HashMap customValues = null;
	
	/**
	 * ChangeListener instances that notifyListeners calls in order.
	 */
	private static Vector listeners = new Vector();
	
	/**
	 * Path most recently passed to load, used by getProjectName when there is no header.
	 */
	private static String fileName = null;
	
	/**
	 * Next filter ID handed out by addFilter, counting up from 0xf000; open resets it.
	 */
	private static int filterIdCounter = 0xf000;
	
	/**
	 * Current FilterSpec list; open seeds it with FilterSpec.root, and addFilter replaces its
	 * contents with the caller's specs.
	 */
	private LinkedList filters = null;
	
	/**
	 * Besides the per-instance settings, this clears the shared static views list.
	 */
	public ProjectLoader() {
		settings = new ProjectSettings();
		views = new LinkedList();
	}

	/**
	 * Copies the critical flag (field 189) and outline number (field 10) from each Task2 back into
	 * its MPXJ Task, then writes the whole project as MSPDI to path. Only state 2 counts as
	 * loaded, so imported or strings[4] files are refused with strings[3]. Any failure, checked or
	 * not, is rethrown as ProjectException with strings[2].
	 */
	public void save(String path) throws ProjectException {
		int flow = guard;
		if (!isLoaded()) {
			throw new ProjectException(new Exception(strings[3]));
		}
		try {
			for (Iterator iter = project.getAllTasks().iterator(); iter.hasNext();) {
				Task task = (Task) iter.next();
				Task2 entry = taskIndex.find(task);
				// Throws NullPointerException if a task has no Task2 entry; this is caught and
				// reported as strings[2].
				task.setCritical(((Boolean)entry.getField(189)).booleanValue());
				task.setOutlineNumber((String)entry.getField(10));

				// A nonzero guard ends save after the first task, without writing the file.
				if (flow != 0) {
					return;
				}
			}
			new MSPDIWriter().write(project, path);
		} catch (IOException ex) {
			throw new ProjectException(new Exception(strings[2]));
		} catch (Throwable ex) {
			throw new ProjectException(new Exception(strings[2]));
		}
	}

	public boolean isLoaded() {
		return (state == 2);
	}

	/**
	 * Starts a fresh top-level load: new shared indexes and assignment list, cleared custom
	 * values, and filter IDs reset to 0xf000. Calendars and views are not cleared here.
	 */
	public int open(String path) throws ProjectException {
		taskIndex = new TaskIndex(this);
		resourceIndex = new ResourceIndex(this);
		filterIndex = new FilterIndex(this);
		assignmentList = new LinkedList();
		subprojectsLoaded = false;
		// Keeps the text up to and including the last occurrence of the separator read from the
		// system property named by strings[8]; with no occurrence, lastIndexOf gives -1 and the
		// prefix has length 0.
		basePath = path.substring(0, path.lastIndexOf(
				System.getProperty(strings[8]))+1);
		if (null != customValues) {
			customValues.clear();
		}
		filterIdCounter = 0xf000;
		filters = new LinkedList();
		// The filter list always starts with the root spec before any addFilter call replaces it.
		filters.add(FilterSpec.root);
		// An empty offset marks the top-level pass; nested subproject loads pass their unique-ID
		// offset as text.
		return load(path, "");
	}

	/**
	 * Returns the final state value, which callers such as the subproject branch read as success
	 * when it is nonzero. A nonempty offset means this is a subproject read: missing files are
	 * retried under basePath, errors carry the path, tasks are not registered directly, and the
	 * linking steps at the end are skipped.
	 */
	public int load(String path, String offset) throws ProjectException {
		int flow = guard;
		String test = path.toLowerCase();
		fileName = path;
		// Only the two reader suffixes take this branch; a strings[9] suffix goes to
		// importFromSource further down.
		if (test.endsWith(strings[5]) || test.endsWith(strings[4]) ) {
			File file = new File(path);
			if (!file.exists()) {
				// For a subproject, the file is looked up by its bare name in the directory of the
				// top-level file.
				if (offset.length() > 0) {
					int start = path.lastIndexOf(System.getProperty(strings[8]))+1;
					String filename = path.substring(start);
					path = basePath + filename;
				}
				else {
					throw new ProjectException(
							new Exception(strings[11]));
				}
			}
			try {
				AbstractProjectReader reader = null;
				// The suffix is tested again on the possibly rewritten path; MPP reads keep note
				// formatting.
				if (path.toLowerCase().endsWith(strings[4])) {
					reader = new MSPDIReader();
				}
				else {
					reader = new MPPReader();
					((MPPReader)reader).setPreserveNoteFormatting(true);
				}
				project = reader.read(new File(path));
				List taskList = project.getAllTasks();
				if ((null == taskList) && (taskList.size() != 0)) {
					throw new ProjectException(
							new Exception(strings[10]));
				}
				// A file whose only task is missing or has unique ID 0 is rejected with
				// strings[10], and so is any single-task file when guard is nonzero.
				if (taskList.size() == 1) {
					Task task = (Task)taskList.get(0);
					if ((null == task) ||
						(task.getUniqueID().equals(Integer.valueOf(0)))) {
							throw new ProjectException(
								new Exception(strings[10]));
					}
					if (flow != 0) {
						throw new ProjectException(
								new Exception(strings[10]));
					}
				}
				// Stored statically, so a nested subproject read replaces the header that
				// getProjectName and loadDateFormat use.
				header = project.getProjectHeader();
				// Only strings[5] files get a change listener, a listener notification, custom
				// summary values and a week start. Passing a String to notifyListeners makes every
				// listener receive changed().
				if (test.endsWith(strings[5])) {
					state = 2;
					project.addProjectListener(new ProjectChangeListener());
					notifyListeners(strings[6], false);
					if (offset.length() == 0 && null != header) {
						loadCustomValues(
								header.getDocumentSummaryInformation());
						Day start = header.getWeekStartDay();
						if (null != start) {
							// MPXJ numbers days from 1; subtracting one gives a zero-based index,
							// e.g. Day value 2 becomes 1.
							weekStart = start.getValue() - 1;
						}
					}
				}
				if (test.endsWith(strings[4])) {
					state = 3;
				}
			}
			catch (Exception ex) {
				// A subproject failure is reported with strings[7] plus the path and leaves state
				// unchanged; a top-level failure resets state to 0.
				if (offset.length() > 0) {
					StringBuffer message = new StringBuffer(
							strings[7]);
					message.append(path);
					throw new ProjectException(ex,
							message.toString());
				}
				state = 0;
				throw new ProjectException(ex);
			}
			resourceAssignments = new LinkedList();
			if (null == calendars) {
				calendars = new LinkedList();
			}
			// Each MPXJ base calendar is wrapped and appended to the shared list, including
			// calendars read from subprojects.
			for (Iterator iter = project.getBaseCalendars().
					listIterator(); iter.hasNext();) {
				ProjectCalendar c = (ProjectCalendar) iter.next();
				WorkCalendar cal = new WorkCalendar(c);
				calendars.add(cal);
				
				if (flow != 0) {
					break;
				}
			}
			for (Iterator iter = project.getAllTasks().listIterator(); 
				iter.hasNext();) {
				Task task = (Task) iter.next();

				if (flow != 0) {
					break;
				}
				// A task counts as a subproject task if it has a SubProject or a nonzero
				// subproject-task unique ID; only the top-level pass registers the others.
				boolean subprojectTask = task.getSubProject() != null;
				Task2 entry = null;
				if ((null == task.getSubprojectTaskUniqueID() ||
					(task.getSubprojectTaskUniqueID().intValue() == 0)) && 
					(offset.length() == 0)) {
					entry = new Task2(task, 0);
					taskIndex.register(entry, task);
				}
				else {
					subprojectTask = true;
				}
				// Children are copied into a fresh list so the Task2 does not hold MPXJ's child
				// list itself.
				if (null != entry) { // task was registered, assign
									 // children, parent
					List children = task.getChildTasks();
					List list = new LinkedList();
					if (null != children) { // build the top level
											 // task list from children
						if (children.size() > 0) {
							for (Iterator d = children.iterator(); d.hasNext();) {
								Task child = (Task) d.next();
								
								list.add(child);
							}
							if (list.size() > 0) {
								entry.setChildren(list);
							}
						}
					}
					Task parent = task.getParentTask(); // set the
														// parent, if
														// this task
														// has one
					
					if (null != parent) {
						// The parent entry is found only if it was registered earlier in this
						// loop, so parents must come before their children in getAllTasks.
						Task2 parentEntry = getTask(parent.getUniqueID());
						if (null != parentEntry) {
							entry.setParent(parentEntry);
						}
					}
				}
				SubProject sub = null;
				if (null != project) { // handle a subproject task, get
									   // project name, then load it
					sub = task.getSubProject();
				}
				Integer subID = task.getSubprojectTaskUniqueID();
				// Only top-level subproject placeholder tasks reach here; a nested loader reads
				// the file with this task's ID offset, and its tasks are wrapped into this entry's
				// children.
				if (subprojectTask && ((null == subID) ||
						(subID.intValue() == 0)) && (offset.length() == 0)) {
					// load the subproject
					if (subprojectTask && sub != null) {
						entry
							.setSubprojectPath(sub.
									getFullPath());
					}
					// This constructor call replaces the shared views list; it does not matter
					// here because loadViews runs after the task loop.
					ProjectLoader l = new ProjectLoader();
					int size = l.load(sub.getFullPath(), 
							String.valueOf(task.
									getSubprojectTasksUniqueIDOffset()));
					LinkedList subList = null;
					if (size != 0) {
						// The offset shifts task IDs of the subproject: with offset 1000, a
						// subproject task with ID 5 gets ID 1005. Each merged task also takes the
						// placeholder's field 8 value as its unique ID.
						int val = task.
							getSubprojectTasksUniqueIDOffset();
						subList = new LinkedList();
						for (Iterator d = 
										l.project.getAllTasks().iterator(); 
							d.hasNext();) {
							Task projTask = (Task) d.next();
	
							Integer offsetID = 
									projTask.getSubprojectTaskUniqueID();
							// Tasks with ID 0 and tasks that are themselves subproject-task
							// references are skipped.
							if (val > 0 && 
									(projTask.getID().intValue() != 0) &&
									(null == offsetID ||
											offsetID.intValue() == 0)) {
								Task2 subEntry = new Task2(projTask, val);
								String pathname = (String)subEntry.getField(10);
								subEntry.setUniqueId((Integer)
										entry.getField(8));
								subEntry.setId(Integer.valueOf(val + subEntry.
										getId().intValue()));
								taskIndex.register(subEntry, projTask);
								subprojectsLoaded = true;
								if ((pathname.indexOf("") != -1) &&
										(null != subEntry.getSubproject())) {
									continue;
								}
								subList.add(subEntry);
							}
						}
						// Every resource already in the shared index, including those registered
						// by earlier loads, has its ID shifted by the same offset.
						for (int i = 0; i < resourceIndex.all().
								size(); i++) {
							Resource2 res = (Resource2) resourceIndex.all().
									get(i);
							if (val > 0) {
								res.setId(Integer.valueOf(val + res.
										getId().intValue()));
							}
						}
					}
					if (null != subList) {
						if (subList.size() > 0) {
							entry.setChildren(subList);
						}
					}
				}
				// In state 3 the earliest start and latest finish over the registered entries are
				// tracked; the top-level pass replaces both with the header dates later.
				if (state == 3) {
					if (null == projectStart ||
							(entry.start.before(projectStart))) {
						projectStart = entry.start;
					}
					if (null == projectFinish ||
							entry.finish.after(projectFinish)) {
						projectFinish = entry.finish;
					}
				}
			}
			// Currency formatting must be rebuilt before recalc, which runs after all tasks are
			// registered so parent and child entries exist.
			updateFormats();
			LinkedList all = taskIndex.all();
			for (Iterator iter = all.iterator(); iter.hasNext();) {
				Task2 task = (Task2) iter.next();
				task.recalc();
				if (flow != 0) {
					break;
				}
			}
			// Only resources with a non-empty name are indexed; unnamed ones are never found by
			// linkResourceAssignments.
			for (Iterator iter = project.getAllResources().iterator(); 
				iter.hasNext();) {
				Resource resource = (Resource) iter.next();
				Resource2 entry = new Resource2(resource);
				
				if (flow != 0) {
					break;
				}
				if ((null != entry.getName()) &&
						(entry.getName().length() > 0)) {
					resourceIndex.register(entry, resource);
				}
			}
			for (Iterator iter = project.getAllResourceAssignments().
					iterator(); iter.hasNext();) {
				Object obj = iter.next();
				assignmentList.add((ResourceAssignment)obj);
				
				if (flow != 0) {
					break;
				}
			}
			// The linking steps run once, on the top-level pass, after every nested load has added
			// its tasks and assignments.
			if (offset.length() == 0) {
				// Outline numbers are rebuilt only when subproject tasks were merged into the
				// index.
				if (subprojectsLoaded) {
					resolveOutlines(all.listIterator());
				}
				// Assignments must be linked before resource names are written back to each MPXJ
				// task a few lines below.
				linkResourceAssignments();
				linkSuccessors();
				refreshTasks();
				
				for (Iterator iter = all.iterator(); iter.hasNext();) {
					Task2 task = (Task2) iter.next();
					task.getTask().setResourceNames(task.getResourceNames());
					
					if (flow != 0) {
						break;
					}
				}
				filterIndex.refresh();
				loadViews();
				loadDateFormat();
				if (offset.length() == 0) {
					loadFieldAliases(project);
				}
				if (project != null) {
					projectStart = project.getProjectHeader().getStartDate();
					projectFinish = project.getProjectHeader().getFinishDate();
				}
			}
			
			finishLoad();
			// When guard is nonzero, control falls through to the suffix check and the final
			// return instead of returning here.
			if (flow == 0) {
				System.gc();
				return state;
			}
		}

		if (test.endsWith(strings[9]) ) {
			importFromSource(path);
		}
		
		System.gc();
		return state;
	}
	
	/**
	 * Builds a new ProjectFile from an ImportSource: one working calendar, tasks copied with
	 * copyTask, resources with zero rates, flat full-time assignments, and a hierarchy rebuilt
	 * from TaskData children. Any failure opening the source sets state 0; success sets state 1.
	 * resourceIndex is not recreated here, so it must already exist, as it does after open.
	 */
	private void importFromSource(String filename) throws ProjectException {
		int flow = guard;
		try {
			importSource = new ImportSource(filename);
		}
		catch (Exception ex) {
			state = 0;
			throw new ProjectException(ex, ex.getMessage());
		}
		this.project = new ProjectFile();
		// Uses the default locale's currency; a platform default locale without a currency makes
		// Currency.getInstance throw.
		currencyFormat = new DecimalFormat(strings[14]);
        currencyFormat.setCurrency(Currency.getInstance(
        		Locale.getDefault()));
		// The single base calendar gets unique ID 1, and its working days 1 to 7 copy those of a
		// default WorkCalendar.
		ProjectCalendar cal = project.addBaseCalendar();
		WorkCalendar wcal = new WorkCalendar();
		cal.setName(wcal.getName());
		cal.setUniqueID(1);
		for (int i = 1; i <= 7; i++) {
			cal.setWorkingDay(Day.getInstance(i),
					wcal.isWorkingDay(i));

			if (flow != 0) {
				break;
			}
		}
		calendars = new LinkedList();
		calendars.add(wcal);
		
		HashMap srcMap = new HashMap();
		HashMap destMap = new HashMap();
		// srcMap goes from source TaskData to MPXJ Task and destMap from Task2 to TaskData, so the
		// hierarchy pass below can translate children in both directions.
		taskIndex  = new TaskIndex(this);
		
		for (Iterator iter = importSource.getTasks().iterator(); iter.hasNext();) {
			TaskData task = (TaskData) iter.next();
			Task tTask = project.addTask();
			copyTask(task, tTask);
			srcMap.put(task, tTask);
			Task2 t2Task = new Task2(tTask, 0);
			destMap.put(t2Task, task);
			taskIndex.register(t2Task, tTask);
			
			if (flow != 0) {
				break;
			}
			// The project's date range is the earliest task start and latest task finish, e.g.
			// tasks spanning 3 to 10 and 1 to 5 give 1 to 10.
			if (null == projectStart ||
					(t2Task.start.before(projectStart))) {
				projectStart = t2Task.start;
			}
			if (null == projectFinish ||
					(t2Task.finish.after(projectFinish))) {
				projectFinish = t2Task.finish;
			}
		}
		project.getProjectHeader().setStartDate(projectStart);
		project.getProjectHeader().setFinishDate(projectFinish);
		linkSuccessors();
		Duration zero = Duration.getInstance(0.0, TimeUnit.HOURS);
		Rate zeroRate = new Rate(0.0,TimeUnit.HOURS);
		AccrueType manual = AccrueType.getInstance(3);
		for (Iterator iter = importSource.getResources().iterator(); iter.hasNext();) {
			ResourceData r = (ResourceData) iter.next();
			Resource mr = project.addResource();
			// Resource ID and unique ID both come from the source unique ID; initials take the
			// first character, so each name needs at least one character.
			mr.setID(r.getUniqueId());
			mr.setUniqueID(r.getUniqueId());
			mr.setName(r.getName());
			mr.setInitials(r.getName().substring(0, 1));
			mr.setGroup("");
			mr.setMaxUnits(0);
			mr.setStandardRate(zeroRate);
			mr.setOvertimeRate(zeroRate);
			mr.setCostPerUse(0);
			mr.setAccrueAt(manual);
			mr.setWork(zero);
			mr.setCode("");
			mr.setNotes("");
			mr.setResourceCalendar(cal);
			Resource2 r2 = new Resource2(mr);
			resourceIndex.register(r2, mr);
			
			if (flow != 0) {
				break;
			}
		}
		
		resourceAssignments = new LinkedList();
		
		for (Iterator iter = importSource.getAssignments().iterator(); iter.hasNext();) {
			AssignmentData a = (AssignmentData) iter.next();
			// Assignments whose task is not in the index are dropped.
			Task2 taskEntry = getTask(a.getTask().getUniqueId());
			
			if (flow != 0) {
				break;
			}
			if (null != taskEntry) {
				Task task = taskEntry.getTask();
				if (null != task) {
					ResourceAssignment assignment = task.addResourceAssignment();
					assignment.setResourceID(a.getResource().getUniqueId());
					assignment.setResourceUniqueID(a.getResource().getUniqueId());
					assignment.setStart(task.getStart());
					assignment.setFinish(task.getFinish());
					// Each assignment takes the task's full work at 100 units; actual work is set
					// only when the task is 100 percent complete.
					assignment.setUnits(100.0);
					assignment.setWork(task.getWork());
					assignment.setWorkContour(WorkContour.FLAT);
					if (task.getPercentageComplete().equals(Integer.valueOf(100))) {
						assignment.setActualWork(task.getWork());
					}
					assignmentList.add(assignment);
				}
			}
		}
		linkResourceAssignments();
		// One list object is cleared and refilled for every parent before being passed to
		// setChildren.
		List siblings = new LinkedList();
		for (Iterator iter = taskIndex.all().iterator(); iter.hasNext();) {
			Task2 parent = (Task2) iter.next();
			parent.getTask().setResourceNames(parent.getResourceNames());
			siblings.clear(); // build task hierarchy from objects
			TaskData parentTask = (TaskData) destMap.get(parent);
			if (flow != 0) {
				return;
			}
			// Source children are mapped back to MPXJ tasks through srcMap, and each found Task2
			// gets this entry as its parent.
			if (null != parentTask) {
				for (Iterator c = parentTask.getChildren().iterator(); c.hasNext();) {
					Task childTask = (Task) srcMap.get((TaskData) c.next());
					if (childTask != null) {
						Task2 child = findTask(childTask);
						if (null != child) {
							child.setParent(parent);
						}
						siblings.add(childTask);
					}
				}
			}
			parent.setChildren(siblings);
			parent.recalc();
		}
		loadCustomAliases(importSource);
		state = 1;
	}

	/**
	 * Copies one source task into an MPXJ Task. ID and unique ID both take the source ID, and the
	 * task is given priority 500 and fixed units. Predecessors are looked up by ID in the project,
	 * so a predecessor must already have been added.
	 */
	private void copyTask(TaskData src, Task dest) {
		int flow = guard;
		dest.setName(src.getName());
		dest.setID(src.getId());
		dest.setUniqueID(src.getId());
		dest.setStart(src.getStart());
		dest.setFinish(src.getFinish());
		// Percent complete is capped at 100: a source value of 120 becomes 100, and is used for
		// both percentage and work percentage.
		int percentComplete = Math.min(
				src.getPercentComplete().intValue(), 100);
		dest.setPercentageComplete(percentComplete);
		dest.setPercentageWorkComplete(percentComplete);
		dest.setOutlineNumber(src.getOutlineNumber());
		String wbs = src.getWbs();
		// A missing or empty WBS falls back to the outline number.
		if (wbs == null || wbs.length() == 0) {
			dest.setWBS(src.getOutlineNumber());

			if (flow != 0) {
				dest.setWBS(wbs);
			}
		}
		else {
			dest.setWBS(wbs);
		}
		dest.setOutlineLevel(src.getOutlineLevel());
		// Any progress sets actual start; exactly 100 also sets actual finish.
		if (percentComplete > 0) {
			dest.setActualStart(src.getStart());
			if (percentComplete == 100) {
				dest.setActualFinish(src.getFinish());
			}
		}
		// Duration is taken in days and also used as work, so 2.5 days gives 2.5 days of both;
		// zero days makes the task a milestone.
		double duration = src.getDurationValue().getDays();
		Duration durationObject = Duration.getInstance(duration, TimeUnit.DAYS);
		dest.setDuration(durationObject);
		dest.setWork(durationObject);
		dest.setMilestone(duration == 0);
		dest.setNotes(src.getNotes());
		dest.setPriority(Priority.getInstance(500));
		dest.setType(TaskType.FIXED_UNITS);
		dest.setCritical(src.isCritical());
		// Source text slots 0 to 29 are mapped to task fields through FieldMap ids 150 to 179;
		// null slots are left unset.
		for (int i = 0; i < 30; i++) {
			if (flow != 0) {
				break;
			}
			String s = src.getText(i);
			if (s != null) {
				dest.set(TaskField.getInstance(FieldMap.fieldIdFor(150+i)), s);
			}
		}
		
		PredecessorList pred = src.getPredecessors();
		if (null != pred) {
			for (Iterator iter = pred.iterator(); iter.hasNext();) {
				Assignment r = (Assignment)iter.next();
				Relation rel = dest.addPredecessor(
						project.getTaskByID(r.getTaskUniqueId()));
				// The relation type is changed only when the source type is not 1; otherwise the
				// relation keeps MPXJ's default.
				if (r.getType() != 1) {
					rel.setType(RelationType.getInstance(r.getType()));
				}
				
				if (flow != 0) {
					break;
				}
			}
		}
	}

	/**
	 * Walks the task entries in order and assigns each an outline number from the previous entry's
	 * number, comparing the Integer in field 8 of both: equal values increment the last segment, a
	 * smaller current value truncates with truncateOutline and then increments, and a larger value
	 * appends strings[18]. An entry whose field 8 is 0 is skipped while no previous entry exists.
	 */
	private void resolveOutlines(ListIterator iterator) {
		int flow = guard;
		subprojectsLoaded = false;
		Task2 prevTask = null;
		Task2 task = null;
		while (iterator.hasNext()) {
			task = (Task2) iterator.next();
			if (null != prevTask) {
				Integer level = (Integer) prevTask.getField(8);
				Integer test = (Integer) task.getField(8);
				String foo = prevTask.getOutlineNumber();
				if (level.equals(test)) {
					int dot = foo.lastIndexOf("");
					if (dot > -1) {
						int num = Integer.parseInt(foo.substring(dot+1));
						num++;
						String out = foo.substring(0, dot+1) + String.valueOf(num);
						task.setOutlineNumber(out);
						
						if (flow != 0) {
							out = String.valueOf(Integer.parseInt(foo) + 1);
							task.setOutlineNumber(out);
						}
					}
					else {
						String out = String.valueOf(Integer.parseInt(foo) + 1);
						task.setOutlineNumber(out);
					}
				}
				else if (level.intValue() > test.intValue()) {
					// The previous number is cut back to the segments the current entry's field 8
					// value allows before incrementing.
					String out = truncateOutline(foo, test);
					int dot = out.lastIndexOf("");
					if (dot > -1) {
						int num = Integer.parseInt(out.substring(dot+1));
						num++;
						StringBuffer s = new StringBuffer(out);
						s.replace(dot + 1, s.length(), String.valueOf(num));
						out = s.toString();
						task.setOutlineNumber(out);
						
						if (flow != 0) {
							out = String.valueOf(Integer.parseInt(out) + 1);
							task.setOutlineNumber(out);
						}
					}
					else {
						task.setOutlineNumber(String.valueOf(Integer.parseInt(out) + 1));
					}
				}
				else {
					task.setOutlineNumber(foo + strings[18]);
				}
			} else {
				// The first entry with a nonzero field 8 gets an empty outline number and becomes
				// the base for the rest.
				int test = ((Integer)task.getField(8)).intValue();
				if (test == 0) {
					continue;
				}
				task.setOutlineNumber("");
			}
			prevTask = task;
			if (flow != 0) {
				break;
			}
		}
	}
	
	/**
	 * Returns the prefix of outline before the dot that ends segment number level. For "1.2.3"
	 * with level 1, the first dot makes the count 1 at index 2, giving "1"; with level 2 the
	 * result is "1.2". If fewer dots exist than level, an empty string is returned.
	 */
	private String truncateOutline(String outline, Integer level) {
		int flow = guard;
		int count = 0;
		for (int i = 0; i < outline.length(); i++) {
			if (count == level.intValue()) {
				return outline.substring(0, i-1);
			}
			char test = outline.charAt(i);
			if (test == '.') {
				count++;
			}

			if (flow != 0) {
				break;
			}
		}
		return "";
	}
	
	/**
	 * Rebuilds the shared currency format from the header's decimal separator, thousands separator
	 * and currency symbol; the locale is always set to English.
	 */
	private void updateFormats() {
		locale = Locale.ENGLISH;
		char decimal = '.';
		char thousands = ',';
		String currency = "";
		if (null != project) {
			ProjectHeader props = project.getProjectHeader();
        	decimal = props.getDecimalSeparator();
        	thousands = props.getThousandsSeparator();
        	// Dots in the currency symbol become spaces, since a dot in a DecimalFormat pattern
        	// would be read as the decimal separator.
        	currency = props.getCurrencySymbol().replace('.', ' ');
        }
        currencyFormat = new DecimalFormat(
        		currency+""+thousands+strings[16]+decimal+strings[15]);
        
        try
        {
            // A failure to set the currency is ignored and the pattern-built format is kept.
            currencyFormat.setCurrency(Currency.getInstance(locale));
        }
        catch (Exception ex)
        {
        }
	}
	
	/**
	 * Wraps each collected MPXJ assignment and cross-links it with its Task2 and Resource2. An
	 * assignment whose resource is not indexed is still added to its task but is left out of
	 * resourceAssignments.
	 */
	private void linkResourceAssignments() {
		int flow = guard;
		for (Iterator iter = assignmentList.iterator(); iter.hasNext();) {
			ResourceAssignment a = (ResourceAssignment) iter.next();
			ResourceAssignmentEntry ra = new ResourceAssignmentEntry(a);
		
			Task task = a.getTask();
			Task2 task2 = taskIndex.find(task);
			if (null != task2) {
				task2.addAssignment(ra);
				ra.setTask(task2);
			}
			
			Resource res = a.getResource();
			Resource2 res2 = resourceIndex.find(res);

			if (null != res2) {
				ra.setResource(res2);
				res2.update();
				resourceAssignments.add(ra);
			}
			if (flow != 0) {
				break;
			}
		}
	}

	/**
	 * For each entry, after prepare(), the relations in its field 9 SuccessorList are applied: the
	 * related Task2 records this entry's ID as a predecessor, and its MPXJ task gets this entry's
	 * task added as a successor. A relation that throws is skipped without stopping the loop.
	 */
	private void linkSuccessors() {
		int flow = guard;
		for (Iterator iter = taskIndex.all().iterator(); iter.hasNext();) {
			Task2 a = (Task2) iter.next();
			a.prepare();
			SuccessorList list = 
				(SuccessorList) a.getField(9);
			if (null != list) {
				for (Iterator i = list.getRelations().iterator(); i.hasNext();) {
					RelationEntry r = (RelationEntry) i.next();
					try {
						Task2 successor = r.getTask();
						
						if (null != successor) {
							successor.setPredecessorId(a.getId());
							successor.getTask().addSuccessor(a.getTask());
						}
					}
					catch (Exception ex) {
					}

					if (flow != 0) {
						break;
					}
				}
			}
			
			if (flow != 0) {
				return;
			}
		}
	}

	public static LinkedList getResources() {
		return resourceIndex.all();
	}
	
	public static LinkedList getTasks() {
		return taskIndex.all();
	}
	
	public LinkedList getResourceAssignments() {
		return resourceAssignments;
	}
	
	public static Set getResourceNames() {
		return resourceIndex.names();
	}
	
	public static LinkedList getResourcesByName(String name) {
		return resourceIndex.byName(name);
	}
	
	public LinkedList getCalendars() {
		return calendars;
	}
	
	/**
	 * Linear search of the shared calendar list by exact name; a null name looks up strings[17]
	 * instead, and no match returns null.
	 */
	public static WorkCalendar getCalendar(String name) {
		int flow = guard;
		if (null == name) {
			name = strings[17];
		}
		for (ListIterator iter = calendars.listIterator(); iter.hasNext();) {
			WorkCalendar cal = (WorkCalendar) iter.next();
			if (name.equals(cal.getName())) {
				return cal;
			}
			
			if (flow != 0) {
				break;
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
	
	public static Task2 getTask(Integer id) {
		return taskIndex.find(id);
	}
	
	static Task2 findTask(Task task) {
		return taskIndex.find(task);
	}
	
	/**
	 * Reads MPXJ aliases for 120 custom task fields (text, cost, date, duration, finish, flag,
	 * number, outline code and start) into fieldAliases, keyed by each TaskField's integer value.
	 * Fields without an alias are not stored.
	 */
	public void loadFieldAliases(ProjectFile file) {
		int flow = guard;
		TaskField[] fields = new TaskField[] {
			TaskField.TEXT1, TaskField.TEXT2, TaskField.TEXT3, TaskField.TEXT4,
			TaskField.TEXT5, TaskField.TEXT6, TaskField.TEXT7, TaskField.TEXT8,
			TaskField.TEXT9, TaskField.TEXT10, TaskField.TEXT11, TaskField.TEXT12,
			TaskField.TEXT13, TaskField.TEXT14, TaskField.TEXT15, TaskField.TEXT16,
			TaskField.TEXT17, TaskField.TEXT18, TaskField.TEXT19, TaskField.TEXT20,
			TaskField.TEXT21, TaskField.TEXT22, TaskField.TEXT23, TaskField.TEXT24,
			TaskField.TEXT25, TaskField.TEXT26, TaskField.TEXT27, TaskField.TEXT28,
			TaskField.TEXT29, TaskField.TEXT30, TaskField.COST1, TaskField.COST2,
			TaskField.COST3, TaskField.COST4, TaskField.COST5, TaskField.COST6,
			TaskField.COST7, TaskField.COST8, TaskField.COST9, TaskField.COST10,
			TaskField.DATE1, TaskField.DATE2, TaskField.DATE3, TaskField.DATE4, 
			TaskField.DATE5, TaskField.DATE6, TaskField.DATE7, TaskField.DATE8,
			TaskField.DATE9, TaskField.DATE10, TaskField.DURATION1, TaskField.DURATION2,
			TaskField.DURATION3, TaskField.DURATION4, TaskField.DURATION5, TaskField.DURATION6,
			TaskField.DURATION7, TaskField.DURATION8, TaskField.DURATION9, TaskField.DURATION10,
			TaskField.FINISH1, TaskField.FINISH2, TaskField.FINISH3, TaskField.FINISH4,
			TaskField.FINISH5, TaskField.FINISH6, TaskField.FINISH7, TaskField.FINISH8,
			TaskField.FINISH9, TaskField.FINISH10, TaskField.FLAG1, TaskField.FLAG2,
			TaskField.FLAG3, TaskField.FLAG4, TaskField.FLAG5, TaskField.FLAG6,
			TaskField.FLAG7, TaskField.FLAG8, TaskField.FLAG9, TaskField.FLAG10,
			TaskField.NUMBER1, TaskField.NUMBER2, TaskField.NUMBER3, TaskField.NUMBER4,
			TaskField.NUMBER5, TaskField.NUMBER6, TaskField.NUMBER7, TaskField.NUMBER8,
			TaskField.NUMBER9, TaskField.NUMBER10, TaskField.NUMBER11, TaskField.NUMBER12,
			TaskField.NUMBER13, TaskField.NUMBER14, TaskField.NUMBER15, TaskField.NUMBER16,
			TaskField.NUMBER17, TaskField.NUMBER18, TaskField.NUMBER19, TaskField.NUMBER20,
			TaskField.OUTLINE_CODE1, TaskField.OUTLINE_CODE2, TaskField.OUTLINE_CODE3, TaskField.OUTLINE_CODE4,
			TaskField.OUTLINE_CODE5, TaskField.OUTLINE_CODE6, TaskField.OUTLINE_CODE7, TaskField.OUTLINE_CODE8,
			TaskField.OUTLINE_CODE9, TaskField.OUTLINE_CODE10, TaskField.START1, TaskField.START2,
			TaskField.START3, TaskField.START4, TaskField.START5, TaskField.START6,
			TaskField.START7, TaskField.START8, TaskField.START9, TaskField.START10
		};
		// Earlier aliases, including any from loadCustomAliases, are cleared first.
		if (fieldAliases == null) {
			fieldAliases = new HashMap();
			
			if (flow != 0) {
				fieldAliases.clear();
			}
		}
		else {
			fieldAliases.clear();
		}

		int j = fields.length;
		for (int i = 0; i < j; i++) {
			TaskField field = fields[i];
			String nativeName = file.getTaskFieldAlias(field);
			if (nativeName != null) {
				fieldAliases.put(field.getValue(), nativeName);
			}
			
			if (flow != 0) {
				break;
			}
		}
		
		// When FlagHelper.flag is nonzero, guard becomes this method's starting guard plus one;
		// that stops guarded loops early and makes getFieldName use legacy ids.
		if (FlagHelper.flag != 0) {
			flow++;
			guard = flow;
		}
	}
	
	/**
	 * Builds fieldAliases from the import source's custom names for field ids 13 to 42, keyed by
	 * those ids.
	 */
	public void loadCustomAliases(ImportSource source) {
		int flow = guard;
		int[] fields = new int[] {
			13, 14, 15, 16, 17, 18, 19, 20, 21, 22,
			23, 24, 25, 26, 27, 28, 29, 30, 31, 32,
			33, 34, 35, 36, 37, 38, 39, 40, 41, 42
		};
		if (fieldAliases == null) {
			fieldAliases = new HashMap();
			
			if (flow != 0) {
				fieldAliases.clear();
			}
		}
		else {
			fieldAliases.clear();
		}
		int j = fields.length;
		for (int i = 0; i < j; i++) {
			int field = fields[i];
			String nativeName = source.customField(field);
			if (nativeName != null) {
				fieldAliases.put(field, nativeName);
			}
			
			if (flow != 0) {
				break;
			}
		}
	}

	/**
	 * True only when the id is in 0..195, maps to a field id for the current state, and that id
	 * has an alias. State 1 maps through legacyIdFor and states 2 and 3 through fieldIdFor; any
	 * other state leaves the lookup id at 0.
	 */
	public boolean hasField(int id) {
		if ((id < 0) || (id >= 196)) {
			return false;
		}
		int fieldId = 0;
		
        switch (state)
        {
            case 1:
            	fieldId = FieldMap.legacyIdFor(id);
            	if (fieldId == -1) {
            		return false;
            	}
                break;
            case 2:
            case 3:
            	fieldId = FieldMap.fieldIdFor(id);
            	if (fieldId == -1) {
            		return false;
            	}
                break;
        }
        
		if (fieldAliases == null) {
			return false;
		}
		if (fieldAliases.get(fieldId) == null) {
			return false;
		}
		return true;
	}
	
	/**
	 * Returns the display name for field id 0..195: the FieldMap default when there are no aliases
	 * or for ids 6, 185, 186, 187 and 190, otherwise the alias for the mapped id, falling back to
	 * the default. An out-of-range or unmapped id yields an empty string.
	 */
	public String getFieldName(int id, boolean application) {
		if ((id < 0) || (id >= 196)) {
			return "";
		}
		
		if (fieldAliases == null) {
			return FieldMap.names[id];
		}
		switch (id) {
			case 6:
			case 185:
			case 186:
			case 187:
			case 190:
				return FieldMap.names[id];
			default:
		}
		int fieldId = -1;
		
        switch (state)
        {
            case 1:
            	fieldId = FieldMap.legacyIdFor(id);
                break;
            case 2:
            case 3:
            	fieldId = FieldMap.fieldIdFor(id);
            	// A nonzero guard switches states 2 and 3 to legacy ids as well.
            	if (guard != 0) {
            		fieldId = FieldMap.legacyIdFor(id);
            	}
                break;
        }
        
        if (fieldId == -1) {
        	return "";
        }
        
		//check for use of native name
        if (application) {
        	// With application set, a default view column whose name equals the FieldMap default
        	// returns that same name before any alias is checked.
        	ViewEntry view = getDefaultView();
        	if (null != view) {
        		ViewField field = view.getTable().getField(id);
        		if (null != field) {
        			if (field.getName().equals(FieldMap.names[id])) {
        				return field.getName();
        			}
        		}
        	}
        }
		// Aliases are stored under boxed ints, so this Integer key matches by equals.
		String result = (String) fieldAliases.get(new Integer(fieldId)); 
		if (result == null) {
			return FieldMap.names[id];
		}
		return result;
	}

	public ProjectSettings getSettings() {
		return settings;
	}

	public Date getProjectFinish() {
		return projectFinish;
	}

	public Date getProjectStart() {
		return projectStart;
	}
	
	/**
	 * Only state 2 files get views, and only Gantt chart views that have a table and whose name is
	 * in ViewEntry's name index.
	 */
	private void loadViews() {
		int flow = guard;
		if (state != 2) {
			return;
		}
		HashMap map = ViewEntry.indexByName(project.getViews());
		for (Iterator iter = project.getViews().iterator(); iter.hasNext();) {
			View view = (View) iter.next();
			
			if (map.containsKey(view.getName())) {
				if (view instanceof SplitView9) {
					
				}
				if (view instanceof GanttChartView) {
					GanttChartView gantt = (GanttChartView) view;
					if (null != gantt.getTable()) {
						views.add(new ViewEntry(gantt));
					}
				}
				
			}
			
			if (flow != 0) {
				break;
			}
		}
	}

	public static LinkedList getViews() {
		return views;
	}
	
	/**
	 * Returns the first view entry of type 1, or null when none is found.
	 */
	public static ViewEntry getDefaultView() {
		int flow = guard;
		for (Iterator iter = views.iterator(); iter.hasNext();) {
			ViewEntry view = (ViewEntry) iter.next();
			if (view.getType() == 1) {
				return view;
			}
			
			if (flow != 0) {
				break;
			}
		}
		return null;
	}
	
	public static void setDocTitle(String s) {
		docTitle = s;
	}
	
	public static String getDocTitle() {
		return docTitle;
	}
	
	/**
	 * Uses the header name, then the project title if the name is null or empty; with no header,
	 * the part of the last loaded path after its final separator.
	 */
	public static String getProjectName() {
		if (null != header) {
			String title = header.getName();
			if (null == title || title.length() == 0) {
				title = header.getProjectTitle();
			}
			return title;
		}
		int offset = fileName.lastIndexOf(System.getProperty(strings[8]))+1;
		return fileName.substring(offset);
	}
	
	/**
	 * Returns an empty string when the stored value is not a String.
	 */
	public static String getCustomText1() {
		try {
			return (String) getCustomValue(strings[13]);
		}
		catch (ClassCastException cc) {
			
		}
		return "";
	}
	
	/**
	 * Only state 2 files have these values; other states return an empty string.
	 */
	public static String getCustomText2() {
		try {
			if (state != 2) {
				return "";
			}
			return (String) getCustomValue(strings[12]);
		}
		catch (ClassCastException cc) {
			
		}
		return "";
	}
	
	/**
	 * Returns true when the file is not state 2, when the value equals strings[1] ignoring case,
	 * when it is null, or when it is not a String.
	 */
	public static boolean isCustomFlag() {
		try {
			if (state != 2) {
				return true;
			}
			String value = (String) getCustomValue(strings[0]);
			if (null == value || value.equalsIgnoreCase(strings[1])) {
				return true;
			}
			return false;
		}
		catch (ClassCastException cc) {
			
		}
		return true;
	}
	
	/**
	 * An absent key returns an empty string rather than null.
	 */
	public static Object getCustomValue(String key) {
		if (null != customValues && customValues.containsKey(key)) {
			return customValues.get(key);
		}
		return "";
	}
	
	/**
	 * Rebuilds customValues from the document summary map: key 200 holds a map from Long offsets
	 * to names, and the value for offset k sits at key 200 + k. With entry 3 mapped to a name, the
	 * value is read from key 203. Pairs with a null name or value are skipped, and a missing key
	 * 200 leaves the map empty.
	 */
	private static void loadCustomValues(Map map) {
		int flow = guard;
		customValues = new HashMap();
		HashMap layout = (HashMap) map.get(200);
		if (null == layout) {
			return;
		}
		for (Iterator iter = layout.keySet().iterator(); iter.hasNext();) {
			Long key = (Long) iter.next();
			Integer id = 200 + (int)key.longValue();
			Object obj = layout.get(key);
			Object val = map.get(id);
			if (null != obj && null != val) {
				customValues.put(obj, val);
			}
			
			if (flow != 0) {
				break;
			}
		}
	}
	
	private void refreshTasks() {
		int flow = guard;
		for (Iterator iter = TaskIndex.
				listOf(taskIndex).iterator(); iter.hasNext();) {
			Task2 task = (Task2) iter.next();
			task.reset();
			
			if (flow != 0) {
				break;
			}
		}
	}
	
	static ProjectHeader getHeader() {
		return header;
	}
	
	public static int getWeekStart() {
		return weekStart;
	}
	
	/**
	 * Calls each listener once: taskAdded or taskChanged for a Task, resourceAdded or
	 * resourceChanged for a Resource, changed for anything else.
	 */
	static void notifyListeners(Object obj, boolean added) {
		int flow = guard;
		if (null != listeners) {
			for (Iterator iter = listeners.iterator(); iter.hasNext();) {
				ChangeListener l = (ChangeListener) iter.next();
				if (obj instanceof Task) {
					if (added) {
						l.taskAdded();
					}
					else {
						l.taskChanged();
					}
				}
				else if (obj instanceof Resource) {
					if (added) {
						l.resourceAdded();
					}
					else {
						l.resourceChanged();
					}
				}
				else {
					l.changed();
				}
				
				if (flow != 0) {
					break;
				}
			}
		}
	}
	
	/**
	 * Needs a loaded header with a date order; a missing date format becomes value 1, and the MDY
	 * flag and separator are passed on to DateFormatter.
	 */
	private static void loadDateFormat() {
		ProjectDateFormat type = header.getDateFormat();
		int value = type == null ? 1 : 
			type.getValue();
		dateFormat = new DateFormatter(value, 
				header.getDateOrder().getValue() == DateOrder.MDY.getValue(), 
				String.valueOf(header.getDateSeparator()));
	}

	public static DateFormatter getDateFormat() {
		return dateFormat;
	}
	
	/**
	 * These three delegate to the shared filterIndex, so they need a prior open.
	 */
	public static boolean applyTaskValue(Task2 task, String value) 
		throws IllegalArgumentException {
		return filterIndex.apply(task, value);
	}
	
	public static boolean hasFilter(String name) {
		return FilterIndex.namesOf(filterIndex).containsKey(name);
	}
	
	public static Duration getDuration(int field, TimeUnit2 units) {
		return filterIndex.durationOf(field, units);
	}
	
	private void finishLoad() {
	}
	
	/**
	 * Builds an MPXJ Filter from the specs, adds it to the project and the filter index, and
	 * returns the name argument unchanged. An existing filter with the same name is removed first;
	 * a null or empty name uses the new ID as text, e.g. the first filter after open is named
	 * "61440".
	 */
	public String addFilter(String name, LinkedList specs) {
		int flow = guard;
		Filter result = new Filter();
		Integer id = Integer.valueOf(filterIdCounter++);
		result.setID(id);
		if (null != name && name.length() > 0) {
			if (project.getFilterByName(name) != null) {
				project.removeFilter(name);
			}
			result.setName(name);

			if (flow != 0) {
				result.setName(String.valueOf(id));
			}
		}
		else {
			result.setName(String.valueOf(id));
		}
		// The specs replace the filter list, including the root spec open added.
		filters.clear();
		filters.addAll(specs);
		for (Iterator iter = filters.iterator(); iter.hasNext();) {
			FilterSpec spec = (FilterSpec)iter.next();
			FilterCriteria filter = new FilterCriteria(project);
			filter.setField(TaskField.getInstance(FieldMap.fieldIdFor(
					spec.fieldId)));
			
			if (flow != 0) {
				return name;
			}
			// A spec with no values, and a rawFieldId other than 196, compares against the field
			// for rawFieldId; a FieldRef value is unwrapped to its field. Either change is written
			// back into the spec.
			if (spec.value == null && spec.value2 == null && 
					spec.rawFieldId != 196) {
				spec.value = 
					TaskField.getInstance(FieldMap.fieldIdFor(spec.rawFieldId));
			}
			else if (spec.value instanceof FieldRef) {
				spec.value = ((FieldRef)spec.value).getField();
			}
			filter.addValue(spec.value);
			filter.addValue(spec.value2);
			filter.setOperator(spec.operator.getOperator());
			filter.setLogicalAnd(spec.logicalAnd);
			result.addCriteria(filter);

			if (flow != 0) {
				break;
			}
		}
		
		project.addFilter(result);
		filterIndex.add(result);
		return name;
	}
	
	static void ignore(String text) {
		
	}
	
	/**
	 * Inputs of two or more characters are returned as a new array unchanged; a single character
	 * is first XORed with 0x3f.
	 */
	private static char[] prepareChars(String input) {
		char[] result = input.toCharArray();
		if (result.length >= 2) {
			return result;
		}
		result[0] ^= 0x3f;
		return result;
	}
	/**
	 * XORs each character in place with a key that cycles by index modulo 5, then returns the
	 * interned string.
	 */
	private static String decodeString(char[] encoded) {
		char[] decoded = encoded;
		for (int i = 0; i < encoded.length; i++) {
			int key = 0;
			switch (i % 5) {
				case 0: key = 0x9; break;
				case 1: key = 0x17; break;
				case 2: key = 0x6b; break;
				case 3: key = 0x1a; break;
				default: key = 0x3f; break;
			}
			decoded[i] ^= key;
		}
		return new String(decoded).intern();
	}
	private static String xorDecode(String input) {
		return decodeString(prepareChars(input));
	}
	/**
	 * Messages, suffixes and keys used across the class, indexed by position and filled when the
	 * class is initialized.
	 */
	private static String[] strings = {
		xorDecode(""),
		xorDecode(""),
		xorDecode(""),
		xorDecode(""),
		xorDecode(""),
		xorDecode(""),
		xorDecode(""),
		xorDecode(""),
		xorDecode(""),
		xorDecode(""),
		xorDecode(""),
		xorDecode(""),
		xorDecode(""),
		xorDecode(""),
		xorDecode(""),
		xorDecode(""),
		xorDecode(""),
		xorDecode(""),
		xorDecode("")
	};
	/**
	 * Shared by the whole class: each method copies it into a local at entry, and a nonzero value
	 * makes guarded loops stop early and changes how save, load and getFieldName behave.
	 */
	public static int guard;
	
}
