package com.brabeza.steelj;

import com.brabeza.sxls.SXLSFile;
import com.brabeza.sxls.SXLSRelation;
import com.brabeza.sxls.SXLSRelationList;
import com.brabeza.sxls.SXLSResource;
import com.brabeza.sxls.SXLSResourceAssignment;
import com.brabeza.sxls.SXLSTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Currency;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import net.sf.mpxj.AccrueType;
import net.sf.mpxj.ConstraintType;
import net.sf.mpxj.Day;
import net.sf.mpxj.DayType;
import net.sf.mpxj.Duration;
import net.sf.mpxj.FieldContainer;
import net.sf.mpxj.FieldType;
import net.sf.mpxj.Filter;
import net.sf.mpxj.GenericCriteria;
import net.sf.mpxj.GenericCriteriaPrompt;
import net.sf.mpxj.Priority;
import net.sf.mpxj.ProjectCalendar;
import net.sf.mpxj.ProjectDateFormat;
import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.ProjectHeader;
import net.sf.mpxj.Rate;
import net.sf.mpxj.RelationType;
import net.sf.mpxj.Resource;
import net.sf.mpxj.ResourceAssignment;
import net.sf.mpxj.SubProject;
import net.sf.mpxj.Task;
import net.sf.mpxj.TaskField;
import net.sf.mpxj.TaskType;
import net.sf.mpxj.TestOperator;
import net.sf.mpxj.TimeUnit;
import net.sf.mpxj.View;
import net.sf.mpxj.ViewState;
import net.sf.mpxj.ViewType;
import net.sf.mpxj.WorkContour;
import net.sf.mpxj.listener.FieldListener;
import net.sf.mpxj.mpp.GanttChartView;
import net.sf.mpxj.mpp.MPPReader;
import net.sf.mpxj.mpp.SplitView9;
import net.sf.mpxj.mpx.MPXReader;
import net.sf.mpxj.mspdi.MSPDIReader;
import net.sf.mpxj.primavera.PrimaveraXERFileReader;
import net.sf.mpxj.mspdi.MSPDIWriter;
import net.sf.mpxj.reader.AbstractProjectReader;

import org.jetbrains.annotations.NotNull;

/**
 * One instance holds one loaded project, and loading again replaces its tasks, resources and
 * filters; views, however, are only ever appended to listViews, and the start and finish dates
 * carry over until a load sets them.
 */
@SuppressWarnings("ConstantConditions")
public class SteelJFile {

	public static final String FILE_EXTENSION_XML = ".xml";
	public static final String FILE_EXTENSION_MPP = ".mpp";
	public static final String FILE_EXTENSION_XLS = ".xls";
	public static final String FILE_EXTENSION_XLSX = ".xlsx";
	public static final String FILE_EXTENSION_SPV = ".spv";
	public static final String FILE_EXTENSION_MPX = ".mpx";
	public static final String FILE_EXTENSION_XER = ".xer";
	static final String SUBPROJECT_SEPARATOR = ".";
	static final int DOCUMENT_SUMMARY_INFORMATION_KEY = 200;

	/**
	 * Custom document properties read at load: a non-empty SPP version marks the file as
	 * protected, a hide-costs value of yes hides every cost column, and the filter name picks the
	 * filter that decides which tasks of a protected file are kept.
	 */
	public static final String PROJECT_PROPERTY_SPP_VERSION = "Brabeza SPP Version";
	public static final String PROJECT_PROPERTY_HIDE_COSTS = "Brabeza Hide Costs";
	public static final String PROJECT_PROPERTY_FILTER_NAME = "Brabeza Task Filter";
	/**
	 * Keys read back through getStringFromDocSummaryInfo for the stored project path, the update
	 * email and whether task updates are sent as duration or as work.
	 */
	private static final String DOC_INFO_MPP_PATH = "Brabeza Path";
	private static final String DOC_INFO_UPDATE_EMAIL = "Brabeza Email";
	private static final String DOC_INFO_UPDATE_DURATION_OR_WORK = "Brabeza Duration or Work";

	/**
	 * Kind of file last loaded. MPP covers both .mpp and .spv files, SPP is an MPP file that
	 * carries the SPP version property, and NONE is the start value, which is set again when a
	 * main file fails to load.
	 */
	public enum ProjectFileTypes {
		NONE, SXLS, MPP, MSPDI, SPP, MPX, XER;

		/**
		 * Only MPP and SPP return true; MPX and XER have no case of their own and fall to the
		 * default, so they return false.
		 */
		public boolean canSendTaskUpdate() {
			switch (this) {
				case MPP:
				case SPP:
					return true;
				case NONE:
				case SXLS:
				case MSPDI:
				default:
					break;
			}
			return false;
		}

		/**
		 * Decides whether processViewData reads views at all; as in canSendTaskUpdate, only MPP
		 * and SPP return true.
		 */
		public boolean containsViewInformation() {
			switch (this) {
				case MPP:
				case SPP:
					return true;
				case NONE:
				case SXLS:
				case MSPDI:
				default:
					break;
			}
			return false;
		}
	}
	/**
	 * Set by loadMPXJFile after the reader has run and by loadSXLSFile at its end.
	 * AllTasks.isTaskViewable reads it, so for a protected file it must already be SPP when the
	 * task loop of loadMPXJFile runs.
	 */
	private ProjectFileTypes openFileType = ProjectFileTypes.NONE;

	/**
	 * Indexes rebuilt by each load. Subproject and resource pool loads fill their own indexes in a
	 * separate SteelJFile, and addFile then merges those entries into these.
	 */
	private AllTasks allTasks = null;
	private AllResources allResources = null;
	private AllFilters allFilters = null;
	private LinkedList<SteelJResourceAssignment> allResourceAssignments = null;
	private LinkedList<SteelJCalendar> allBaseCalendars = null;

	private NumberFormat currencyFormat = null;
	private Locale locale = null;
	private SearchManager searchManager = null;

	/**
	 * Folder of the last main file, ending in the separator and shared by all instances; a
	 * subproject whose stored path does not exist is looked for by its file name in this folder.
	 */
	private static String parentFilePath = null;

	/**
	 * Project span: the end of loadMPXJFile sets it from the project header, loadSXLSFile from the
	 * earliest task start and latest task finish, and addFile widens it to cover a merged
	 * subproject.
	 */
	private Date startDate = null;
	private Date finishDate = null;

	private LinkedList<SteelJView> listViews = null;
	/**
	 * When true at the end of a main load, the outline numbers are rebuilt by
	 * setAllOutlineNumbers, which clears the flag again.
	 */
	private boolean modifyOutlineNumbers = false;
	private static String defaultFontName = "SansSerif";

	private ProjectHeader projectHeader = null;
	/**
	 * Day-of-week value in java.util.Calendar numbering, 1 being Sunday; it keeps this value
	 * unless a main MPP or SPP file gives its own week start day.
	 */
	private int weekStartDay = 1;

	private SteelJDateFormat sjDateFormat = null;

	/**
	 * Custom properties of the main MPP or SPP file, with no null keys or values; it stays null
	 * until such a file loads, and the getters then return empty text.
	 */
	private HashMap<Object, Object> mapDocumentSummaryInfo = null;
	/**
	 * Listeners told about MPXJ reads and writes through notifyProjectListeners; they survive
	 * reloads.
	 */
	private Vector<SteelJProjectListener> projectListeners = new Vector<SteelJProjectListener>();
	private String localFilePath = null;
	/**
	 * Criteria of the filter last built by addTaskFilter; load resets it to hold only the default
	 * criteria.
	 */
	private LinkedList<SteelJFilterCriteria> listFilterCriteria = null;

	/**
	 * Steelj column indexes to hide; protectFile fills it with every cost-type column when the
	 * hide-costs property is yes, and load clears it.
	 */
	private ArrayList<Integer> arrayListColumnsToHide = new ArrayList<Integer>();
	private boolean hideCosts = false;
	/**
	 * Set once a protected main file has opened; addFile passes it to subproject loads, so the
	 * subprojects of a protected file may be protected too, while those of a plain file may not.
	 */
	private static boolean canOpenProtectedSubprojectFiles = false;
	/**
	 * Main-file tasks that link to an external subproject file, read through getLinkedFileTasks so
	 * callers can open each with addFile; cleared by every main load.
	 */
	private static LinkedList<SteelJTask> listLinkedFileTasks = new LinkedList<SteelJTask>();
	/**
	 * Wraps the MPXJ project currently loaded and is replaced on each load; it stays null before
	 * the first load.
	 */
	private ProjectFileMediator projectFileMediation;
	/**
	 * Set once a resource pool has been merged by addFile with a null parent; after that
	 * hasResourcePool returns false and setResourcePool does nothing.
	 */
	private boolean resourcePoolOpened;
	/** Project of a Primavera XER file to read; null or -1 reads the file's first project. */
	private Integer xerProjectID = null;

	/**
	 * Only the search manager and view list are made here; task, resource and calendar indexes
	 * stay null until a load, so their getters need a successful load first.
	 */
	public SteelJFile() {
		searchManager = new SearchManager();
		listViews = new LinkedList<SteelJView>();
	}

	/**
	 * Writes the loaded MPXJ project with MPXJ's MSPDIWriter. Any Throwable from the writer, a
	 * NullPointerException before any load included, is reported as a SteelJException.
	 */
	public void writeXML(String filePath) throws SteelJException {
		if (!canWriteXML()) {
			throw new SteelJException(
					new Exception("SteelJ can only write MPP files to " + "XML."));
		}

		try {
			projectFileMediation.writeXML(filePath);
		} catch (Throwable e) {
			throw new SteelJException(new Exception("SteelJ could not write the XML file"));
		}
	}

	/**
	 * Always true, so writeXML goes straight to the writer.
	 */
	public boolean canWriteXML() {
		return true;
	}

	/**
	 * Loads a file as the main project. Protected files are opened.
	 *
	 * @param sourceFilePath the file to load
	 * @param projectID for a Primavera XER file, the project to read (see getProjectIds); null
	 *                  or -1 for other files
	 */
	public SteelJFile load(String sourceFilePath, Integer projectID) throws SteelJException {
		// Stored for loadMPXJFile, which applies it only to .xer files; it stays set for later
		// loads through this instance.
		xerProjectID = projectID;
		return load(sourceFilePath, true);
	}

	/**
	 * Lists the projects of a Primavera XER file.
	 *
	 * @param sourceFilePath the XER file
	 * @return project ID to project name
	 */
	public HashMap<Integer, String> getProjectIds(String sourceFilePath) throws SteelJException {
		// Reads only the list of projects in the file, not a whole project, so it can be called
		// before load to choose the projectID.
		InputStream stream = null;
		try {
			stream = new FileInputStream(sourceFilePath);
			// listProjects reads the stream, and its map is copied so the caller gets a HashMap it
			// can change.
			return new HashMap<Integer, String>(new PrimaveraXERFileReader().listProjects(stream));
		} catch (Exception e) {
			// Any failure, a missing file included, comes back as a SteelJException wrapping the
			// cause.
			throw new SteelJException(e);
		} finally {
			// The stream is closed whether listing worked or not; a failure to close is ignored.
			if (null != stream) {
				try {
					stream.close();
				} catch (IOException e) {
					// nothing more to read
				}
			}
		}
	}

	/**
	 * Resets the state that belongs to one main file before loading it; the empty offset text
	 * passed on marks the file as the main one rather than a subproject.
	 */
	public SteelJFile load(String sourceFilePath, boolean openProtectedFiles) throws SteelJException {
		modifyOutlineNumbers = false;
		// Keeps the path up to and including its last separator. Example: /plans/main.mpp on a
		// system using / gives /plans/; a path without the separator gives -1 + 1 = 0 and so an
		// empty folder.
		parentFilePath = sourceFilePath
				.substring(0, sourceFilePath.lastIndexOf(System.getProperty("file.separator")) + 1);
		if (null != mapDocumentSummaryInfo) {
			mapDocumentSummaryInfo.clear();
		}
		// Generated filter IDs start again from BASE_NEW_FILTER_ID; the counter is static, so this
		// resets it for every other instance as well.
		newFilterId = BASE_NEW_FILTER_ID;
		listFilterCriteria = new LinkedList<SteelJFilterCriteria>();
		listFilterCriteria.add(SteelJFilterCriteria.DEFAULT_CRITERIA);
		arrayListColumnsToHide.clear();
		hideCosts = false;
		// These static values describe the main file, so a new main load clears what the previous
		// one left behind.
		canOpenProtectedSubprojectFiles = false;
		listLinkedFileTasks.clear();
		resourcePoolOpened = false;
		return load(sourceFilePath, "", openProtectedFiles);
	}

	/**
	 * The offset text is empty for a main file and holds the subproject's unique-ID offset
	 * otherwise. Fresh task, resource and filter indexes are made on each call.
	 */
	private SteelJFile load(String sourceFilePath, String taskIDOffset,
							boolean openProtectedFiles) throws SteelJException {
		allTasks = new AllTasks();
		allResources = new AllResources();
		allFilters = new AllFilters();

		// The path is lower-cased so the extension tests ignore case: Plan.MPP matches .mpp.
		String allCapsFilePath = sourceFilePath.toLowerCase();
		localFilePath = sourceFilePath;

		// .spv files are read the same way as .mpp; both end up with the MPPReader below.
		if (allCapsFilePath.endsWith(FILE_EXTENSION_MPP) ||
				allCapsFilePath.endsWith(FILE_EXTENSION_XML) ||
				allCapsFilePath.endsWith(FILE_EXTENSION_SPV) ||
				allCapsFilePath.endsWith(FILE_EXTENSION_MPX) ||
				allCapsFilePath.endsWith(FILE_EXTENSION_XER)) {
			loadMPXJFile(sourceFilePath, taskIDOffset, openProtectedFiles);
		} else if (allCapsFilePath.endsWith(FILE_EXTENSION_XLS) ||
				allCapsFilePath.endsWith(FILE_EXTENSION_XLSX)) {
			loadSXLSFile(sourceFilePath);
		} else {
			// Any other extension is rejected before anything is read.
			throw new SteelJException(new Exception(), "Error reading file");
		}

		System.gc();

		return this;
	}

	/**
	 * Reads the file through the MPXJ reader chosen by extension, sets the file type and
	 * protection, and builds calendars, tasks and resources. Only a main file, with empty offset
	 * text, then runs the linking passes: assignments, costs, successors, split tasks, aliases,
	 * filters, views and date format.
	 */
	private void loadMPXJFile(String sourceFilePath, String taskIDOffset, boolean openProtectedFiles) throws SteelJException {
		File sourceFile = new File(sourceFilePath);

		// A missing subproject file is looked for by name in the main file's folder, while a
		// missing main file fails at once. Example: on a system using /, /old/sub.mpp with parent
		// folder /plans/ becomes /plans/sub.mpp; the new path is not checked again, so a read
		// failure there becomes the subproject error below.
		if (!sourceFile.exists()) {
			if (taskIDOffset.length() > 0) {
				int offsetBeforeFileName = sourceFilePath.lastIndexOf(System.getProperty("file.separator")) + 1;
				sourceFilePath = parentFilePath + sourceFilePath.substring(offsetBeforeFileName);
			} else
				throw new SteelJException(new Exception("Error reading file"));
		}

		AbstractProjectReader mpxjProjectReader;
		try {
			//
			// MPXJ classes
			//
			if (sourceFilePath.toLowerCase().endsWith(FILE_EXTENSION_XML)) {
				mpxjProjectReader = new MSPDIReader();
			} else if (sourceFilePath.toLowerCase().endsWith(FILE_EXTENSION_MPX)) {
				mpxjProjectReader = new MPXReader();
			} else if (sourceFilePath.toLowerCase().endsWith(FILE_EXTENSION_XER)) {
				PrimaveraXERFileReader xerReader = new PrimaveraXERFileReader();
				if (null != xerProjectID && xerProjectID != -1) {
					xerReader.setProjectID(xerProjectID);
				}
				mpxjProjectReader = xerReader;
			} else {
				MPPReader mpxjReader = new MPPReader();
				mpxjReader.setPreserveNoteFormatting(true);
				mpxjProjectReader = mpxjReader;
			}

			// The mediator throws a SteelJException for a project without tasks, and the first
			// catch below passes it on unchanged.
			projectFileMediation = new ProjectFileMediator(mpxjProjectReader.read(new File(sourceFilePath)));
			projectHeader = projectFileMediation.getProjectHeader();

			String allCapsFilePath = sourceFilePath.toLowerCase();
			if (allCapsFilePath.endsWith(FILE_EXTENSION_MPP) ||
					allCapsFilePath.endsWith(FILE_EXTENSION_SPV)) {
				// Set before the SPP check, so a plain .mpp stays MPP when the version property is
				// missing or empty.
				openFileType = ProjectFileTypes.MPP;
				if (null != projectHeader) {
					Map documentSummaryMap = projectHeader.getCustomProperties();
					// Only a main file sets the document info map and the week start, so a
					// subproject's properties never replace the main file's.
					if (taskIDOffset.length() == 0) {
						mapDocumentSummaryInfo =
								constructDocSumInfoMap(documentSummaryMap);

						//
						// get the projects first day of week from MPXJ
						//
						Day mpxWeekStartDay = projectHeader.getWeekStartDay();

						if (null != mpxWeekStartDay) {
							// MPXJ's Day values are java.util.Calendar's, Sunday 1 to Saturday 7,
							// as the week filters use them.
							weekStartDay = mpxWeekStartDay.getValue();
						}
					}

					// The map is built again here because a subproject reaches this point without
					// the main-file branch above; a missing version counts as empty text.
					Object sppVersionValue =
							constructDocSumInfoMap(documentSummaryMap).get(PROJECT_PROPERTY_SPP_VERSION);
					String sppVersion = null == sppVersionValue ? "" : sppVersionValue.toString();

					if (sppVersion.length() > 0) {
						// A protected file is refused unless the caller allows it. load with a
						// projectID always allows it, and subprojects follow
						// canOpenProtectedSubprojectFiles.
						if (!openProtectedFiles) {
							throw new SteelJException(new Exception("Cannot open protected file"));
						}

						// Must be SPP before protectFile and before the task loop, because
						// isTaskViewable filters only SPP files.
						openFileType = ProjectFileTypes.SPP;

						//
						// Set columns to hide and tasks to filter out
						//
						protectFile();
						// The flag is static, so every later subproject load of this session may
						// open protected files too.
						canOpenProtectedSubprojectFiles = true;
					}
				}
			} else if (allCapsFilePath.endsWith(FILE_EXTENSION_XML)) {
				openFileType = ProjectFileTypes.MSPDI;
			} else if (allCapsFilePath.endsWith(FILE_EXTENSION_MPX)) {
				openFileType = ProjectFileTypes.MPX;
			} else if (allCapsFilePath.endsWith(FILE_EXTENSION_XER)) {
				openFileType = ProjectFileTypes.XER;
			}
		} catch (SteelJException steelJException){
			throw steelJException;
		} catch (Exception e) {
			// A subproject failure reports the path that was tried and leaves openFileType as it
			// was; a main-file failure resets it to NONE.
			if (taskIDOffset.length() > 0) {
				String errorMsg =
						"Subproject file not found or invalid.: " + sourceFilePath;
				throw new SteelJException(e, errorMsg);
			}
			openFileType = ProjectFileTypes.NONE;
			throw new SteelJException(e);
		}

		// A new list each time; for a main file processResourceAssignmentData fills it further
		// down.
		allResourceAssignments = new LinkedList<SteelJResourceAssignment>();
		// Calendars are appended, so a main load starts a new list while a subproject load only
		// starts one when none exists yet.
		if (null == allBaseCalendars || taskIDOffset.length() == 0) {
			allBaseCalendars = new LinkedList<SteelJCalendar>();
		}

		@SuppressWarnings("unchecked")
		List<ProjectCalendar> mpxjBaseCalendars = projectFileMediation.getBaseCalendars();
		for (ProjectCalendar mpxjCalendar : mpxjBaseCalendars) {
			SteelJCalendar sjCalendar = new SteelJCalendar(mpxjCalendar, this);
			allBaseCalendars.add(sjCalendar);
		}

		// Only a main file puts tasks into the index, and in a protected file only viewable ones.
		// For a subproject every task falls to the else branch, sjTask stays null and nothing
		// below runs; addFile builds those tasks itself.
		for (Task mpxjTask : projectFileMediation.getAllTasks()) {
			boolean isExternalSubProject = null != (mpxjTask.getSubProject());
			Integer mpxjSubProjTaskId = mpxjTask.getSubprojectTaskUniqueID();
			// A null or 0 subproject task ID marks a task of this file itself or a link to a
			// subproject, not a task copied in from one.
			boolean isMainFileOrSubprojLink = null == mpxjSubProjTaskId || mpxjSubProjTaskId == 0;
			SteelJTask sjTask = null;

			if (isMainFileOrSubprojLink && taskIDOffset.length() == 0) {
				// In an SPP file, tasks that protectFile's filter did not mark viewable are
				// skipped here and never indexed.
				if (allTasks.isTaskViewable(mpxjTask.getUniqueID())) {
					sjTask = new SteelJTask(mpxjTask, 0, this);
					allTasks.add(sjTask);
				} else {
					continue;
				}
			} else {
				isExternalSubProject = true;
			}

			if (null != sjTask) {
				// The MPXJ children are only recorded now; they become SteelJ children after this
				// loop, once every task of the file is indexed.
				setMPXJChildTasks(mpxjTask, sjTask);

				//
				// is there a parent task?
				//
				Task mpxjParentTask = mpxjTask.getParentTask();
				// The parent is found only if it was indexed earlier in this loop; a parent
				// filtered out of an SPP file leaves the task without one.
				if (null != mpxjParentTask) {
					SteelJTask sjParentTask =
							getTaskByUniqueId(mpxjParentTask.getUniqueID());
					if (null != sjParentTask) {
						sjTask.setParentTask(sjParentTask);
					}
				}

				// Only a main file that is not protected records links to external subprojects.
				isExternalSubProject = isExternalSubProject &&
						(null == mpxjSubProjTaskId ||
						mpxjSubProjTaskId == 0) &&
						taskIDOffset.length() == 0 &&
						openFileType != ProjectFileTypes.SPP;

				if (isExternalSubProject) {
					SubProject mpxjSubProject = mpxjTask.getSubProject();

					if (null != mpxjSubProject) {
						//
						// skip incomplete sub project links (MPXJ's XML reader fills in no names)
						//
						if (null == mpxjSubProject.getFileName() ||
								mpxjSubProject.getFileName().length() == 0 ||
								mpxjSubProject.getFullPath().length() == 0 ||
								mpxjSubProject.getDosFullPath().length() == 0 ||
								mpxjSubProject.getDosFileName().length() == 0) {
							continue;
						}
						sjTask.setSubproject(mpxjSubProject);
						// Recorded in the static list returned by getLinkedFileTasks.
						listLinkedFileTasks.add(sjTask);
					}
				}

				if (openFileType == ProjectFileTypes.MSPDI) {
					if (null == startDate ||
							null != sjTask.getStart() && sjTask.getStart().before(startDate))
						startDate = sjTask.getStart();
					if (null == finishDate || null != sjTask.getFinish() && sjTask.getFinish().after(finishDate))
						finishDate = sjTask.getFinish();
				}
			}
		}

		LinkedList<SteelJTask> allSjTasks = allTasks.getListTasks();
		// Turns each task's recorded MPXJ children into SteelJ children, now that every task of
		// the file can be looked up.
		for (SteelJTask sjTask : allSjTasks) {
			sjTask.processMpxjChildTasks(this);
		}

		// Sets locale and currencyFormat from the project header's separators and currency symbol.
		projectFileMediation.processLocaleCurrencyData();

		for (Resource mpxjResource : projectFileMediation.getAllResources()) {
			SteelJResource sjResource = new SteelJResource(mpxjResource, this);
			// Resources without a name stay out of the index, so processResourceAssignmentData
			// later drops their assignments.
			if (null != sjResource.getName()) {
				allResources.add(sjResource);
			}
		}

		// The remaining passes run only for a main file and in this order: assignments must link
		// tasks and resources before costs are summed and before resource work is totalled from
		// them.
		if (taskIDOffset.length() == 0) {
			if (modifyOutlineNumbers) {
				setAllOutlineNumbers(allSjTasks);
			}

			processResourceAssignmentData();
			setAllCosts();
			// A resource that reports zero work gets the work of each of its assignments added.
			// Example: two assignments of 8 and 16 add up to 24.
			for(SteelJResource resource: allResources.getResourceList()) {
				if(resource.getWork().getDuration() == 0) {
					for(SteelJResourceAssignment assignment: resource.getAssignments()) {
						resource.getWork().add(assignment.getWork().getDuration());
					}
				}
			}
			// Successors need the task index complete; filters are read from the file into
			// allFilters before views are built.
			processSuccessors();
			processSplitTasks();
			SteelJColumn.processTaskFieldAliases(projectFileMediation.getTaskFieldAliasMap());
			allFilters.processFilters(projectFileMediation.getAllTaskFilters());
			processViewData();
			processDateFormat();
		}

		// The span comes from the project header for subprojects too; addFile compares a
		// subproject's dates with the main span to widen it.
		startDate = projectFileMediation.getProjectHeader().getStartDate();
		finishDate = projectFileMediation.getProjectHeader().getFinishDate();
		testFilters();
	}

	/**
	 * Starts from the outline-level-1 tasks, so a level-0 project summary task keeps the cost its
	 * MPXJ task was read with.
	 */
	private void setAllCosts() {
		for(SteelJTask task: allTasks.getListTasks()) {
			if(task.get(SteelJColumn.OUTLINE_LEVEL).equals(1)) {
				setCosts(task);
			}
		}
	}

	/**
	 * Works bottom-up: a task with children gets the sum of its children's costs, each set first
	 * by the recursive call, plus its own assignments' costs, and a leaf takes its MPXJ cost.
	 * Example: children costing 100 and 50 and one assignment costing 20 give the parent 170.
	 */
	private void setCosts(SteelJTask task) {
		LinkedList<SteelJTask> childTasks = task.getChildTasks();

		if(childTasks != null && childTasks.size() > 0) {
			double totalCost = 0.0;
			for(SteelJTask child: childTasks) {
				setCosts(child);
				// Reads the cost the recursive call has just set; the cast needs the column to
				// hold a Double.
				double value = (Double) child.get(SteelJColumn.COST);
				totalCost += value;
			}

			if (task.getResourceAssignments() != null) {
				for (SteelJResourceAssignment assignment : task.getResourceAssignments()) {
					double value = assignment.getCost();
					totalCost += value;
				}
			}
			task.setCost(totalCost);
		}
		else {
			// A leaf without a cost counts as 0.
			Number leafCost = task.getMpxjTask().getCost();
			task.setCost(null == leafCost ? 0 : leafCost.doubleValue());
		}
	}

	/**
	 * Builds an MPXJ project by hand from the spreadsheet, so that the rest of the code can work
	 * through the same mediator as for MPXJ formats. The order matters: tasks first, then
	 * predecessors that look tasks up by ID, then resources and assignments, then the mediator,
	 * which copies these lists when it is made.
	 */
	private void loadSXLSFile(String sourceFilePath) throws SteelJException {
		SXLSFile sxlsFile;
		try {
			sxlsFile = new SXLSFile(sourceFilePath);
		} catch (Exception e) {
			// The cause's message becomes the SteelJException's message.
			throw new SteelJException(e, e.getMessage());
		}

		ProjectFile mpxjFile = new ProjectFile();

		// The pattern fixes the separators; the currency comes from the default locale.
		currencyFormat = new DecimalFormat("#,##0.00");
		// As for project files, a failure to set the currency keeps the format without one; a
		// default locale without a country has none.
		try {
			currencyFormat.setCurrency(Currency.getInstance(Locale.getDefault()));
		} catch (Exception e) {
			// keep the format without a currency
		}

		// One standard calendar with unique ID 1 copies the working days of a default
		// SteelJCalendar, and every resource below uses it.
		ProjectCalendar mpxjStandardCalendar = mpxjFile.addCalendar();
		SteelJCalendar sjStandardCalendar = new SteelJCalendar(this);
		mpxjStandardCalendar.setName(sjStandardCalendar.getName());
		mpxjStandardCalendar.setUniqueID(1);

		// Day indexes 1 to 7 follow MPXJ's Day numbering, which starts at Sunday.
		for (int dayIndex = 1; dayIndex <= 7; dayIndex++) {
			Day mpxjDay = Day.getInstance(dayIndex);
			mpxjStandardCalendar.setWorkingDay(
					mpxjDay,
					DayType.getInstance(sjStandardCalendar.getWorkingDay(dayIndex)));
		}

		allBaseCalendars = new LinkedList<SteelJCalendar>();
		allBaseCalendars.add(sjStandardCalendar);

		HashMap<SXLSTask, Task> mapSXLSToMpxjTasks = new HashMap<SXLSTask, Task>();
		HashMap<SteelJTask, SXLSTask> mapSteelJToSXLSTasks = new HashMap<SteelJTask, SXLSTask>();

		@SuppressWarnings("unchecked")
		LinkedList<SXLSTask> listSXLSTasks = sxlsFile.getAllTasks();

		// Spreadsheets always use the English locale, as no locale is read from them.
		locale = Locale.ENGLISH;

		allTasks = new AllTasks();
		for (SXLSTask sxlsTask : listSXLSTasks) {
			Task mpxjTask = mpxjFile.addTask();
			createMpxjTask(sxlsTask, mpxjTask);
			mapSXLSToMpxjTasks.put(sxlsTask, mpxjTask);
			SteelJTask allTask = new SteelJTask(mpxjTask, 0, this);
			mapSteelJToSXLSTasks.put(allTask, sxlsTask);
			allTasks.add(allTask);
			// The span starts at the first task and widens with each later one, so every
			// spreadsheet task needs a start and a finish date here.
			if (null == startDate || allTask.getStart().before(startDate)) {
				startDate = allTask.getStart();
			}
			if (null == finishDate || allTask.getFinish().after(finishDate)) {
				finishDate = allTask.getFinish();
			}
		}

		mpxjFile.getProjectHeader().setStartDate(startDate);
		mpxjFile.getProjectHeader().setFinishDate(finishDate);

		// Second pass, since a predecessor is looked up by the ID of a task that must already
		// exist.
		for (SXLSTask sxlsTask : listSXLSTasks) {
			SXLSRelationList sxlsRelations = sxlsTask.getPredecessors();
			Task mpxjTask = mapSXLSToMpxjTasks.get(sxlsTask);
			if (null != sxlsRelations) {
				@SuppressWarnings("unchecked")
				LinkedList<SXLSRelation> sxlsRelationSet =
						sxlsRelations.getList();

				for (SXLSRelation sxlsRelation : sxlsRelationSet) {
					// The task with the relation's task ID is added as a predecessor of mpxjTask.
					Task mpxjTaskSuccessor =
							mpxjFile.getTaskByID(sxlsRelation.getTaskIDValue());
					// The type is mapped through RelationType; a missing lag counts as none.
					mpxjTask.addPredecessor(mpxjTaskSuccessor,
							RelationType.getInstance(sxlsRelation.getType()), null);
				}
			}
		}

		// The spreadsheet supplies only ID and name for resources; every resource gets zero work,
		// zero rates and cost per use, prorated accrual and the standard calendar.
		Duration defaultDuration = Duration.getInstance(0, TimeUnit.HOURS);
		Rate rate = new Rate(0, TimeUnit.HOURS);
		AccrueType accrueType = AccrueType.PRORATED;

		@SuppressWarnings("unchecked")
		LinkedList<SXLSResource> sxlsResources = sxlsFile.getAllResources();

		for (SXLSResource sxlsResource : sxlsResources) {
			Resource mpxjResource = mpxjFile.addResource();
			mpxjResource.setID(sxlsResource.getId());
			mpxjResource.setUniqueID(sxlsResource.getId());
			mpxjResource.setName(sxlsResource.getName());
			// Initials are the first letter of the name, so each resource needs a non-empty name
			// here.
			mpxjResource.setInitials(sxlsResource.getName().substring(0, 1));
			mpxjResource.setGroup("");
			mpxjResource.setMaxUnits(0);
			mpxjResource.setStandardRate(rate);
			mpxjResource.setOvertimeRate(rate);
			mpxjResource.setCostPerUse(0);
			mpxjResource.setAccrueAt(accrueType);
			mpxjResource.setWork(defaultDuration);
			mpxjResource.setCode("");
			mpxjResource.setNotes("");
			mpxjResource.setResourceCalendar(mpxjStandardCalendar);
			SteelJResource sjResource =
					new SteelJResource(mpxjResource, this);
			allResources.add(sjResource);
		}

		// Each assignment is added to the MPXJ task before the mediator exists, so the mediator's
		// copy of the assignment list includes them.
		allResourceAssignments = new LinkedList<SteelJResourceAssignment>();
		@SuppressWarnings("unchecked")
		LinkedList<SXLSResourceAssignment> sxlsResourceAssignments =
				sxlsFile.getAllResourceAssignments();
		for (SXLSResourceAssignment sxlsResourceAssignment : sxlsResourceAssignments) {
			SXLSTask sxlsTask = sxlsResourceAssignment.getTask();
			// Assignments whose task is not indexed under this unique ID are skipped.
			SteelJTask allTask = getTaskByUniqueId(sxlsTask.getUniqueID());
			if (null != allTask) {
				Task mpxjTask = allTask.getMpxjTask();
				if (null != mpxjTask) {
					ResourceAssignment mpxjResourceAssignment =
							mpxjTask.addResourceAssignment(mpxjFile.getResourceByUniqueID(
									sxlsResourceAssignment.getResource().getId()));
					mpxjResourceAssignment.setResourceUniqueID(
							sxlsResourceAssignment.getResource().getId());
					mpxjResourceAssignment.setStart(mpxjTask.getStart());
					mpxjResourceAssignment.setFinish(mpxjTask.getFinish());
					// Each assignment is full-time at 100 units with a flat contour and no cost,
					// spans its task and carries the task's work; a task at 100% also gets that
					// work as actual work.
					mpxjResourceAssignment.setUnits(100.0);
					mpxjResourceAssignment.setWork(mpxjTask.getWork());
					mpxjResourceAssignment.setWorkContour(WorkContour.FLAT);
					mpxjResourceAssignment.setCost(0.0);
					if (mpxjTask.getPercentageComplete().equals(100)) {
						mpxjResourceAssignment.setActualWork(mpxjTask.getWork());
					}
				}
			}
		}

		// Made only now, because the mediator copies the task, resource and assignment lists when
		// it is constructed.
		projectFileMediation = new ProjectFileMediator(mpxjFile);
		processResourceAssignmentData();
		processSuccessors();

		// Parent and child links come from the spreadsheet's own child lists rather than from
		// MPXJ's hierarchy; one list is reused and cleared for each task before it is filled with
		// that task's children.
		List<Task> arrayListMpxjTasks = new LinkedList<Task>();
		LinkedList<SteelJTask> allTasks =
				this.allTasks.getListTasks();

		for (SteelJTask allTask : allTasks) {
			allTask.getMpxjTask()
					.setResourceNames((String) allTask.get(SteelJColumn.RESOURCE_NAMES));
			arrayListMpxjTasks.clear();
			SXLSTask sxlsTask = mapSteelJToSXLSTasks.get(allTask);

			if (null != sxlsTask) {
				@SuppressWarnings("unchecked")
				ArrayList<SXLSTask> sxlsChildTasks =
						sxlsTask.getChildTasks();

				for (SXLSTask sxlsChildTask : sxlsChildTasks) {
					Task mpxjChildTask = mapSXLSToMpxjTasks.get(sxlsChildTask);
					if (null != mpxjChildTask) {
						SteelJTask sjChildTask =
								getSteeljTaskByMpxjTask(mpxjChildTask);
						if (null != sjChildTask) {
							sjChildTask.setParentTask(allTask);
						}
						arrayListMpxjTasks.add(mpxjChildTask);
					}
				}
			}
			allTask.setMPXJChildTasks(arrayListMpxjTasks);
			allTask.processMpxjChildTasks(this);
		}
		// SXLS is set only after everything above has succeeded; a failure keeps the type of the
		// previous load.
		openFileType = ProjectFileTypes.SXLS;
	}


	/**
	 * Copies one spreadsheet task into an MPXJ task: the row ID serves as both ID and unique ID,
	 * and duration and work both become the same number of days.
	 */
	private void createMpxjTask(SXLSTask sxlsTask, Task mpxjTask) {
		mpxjTask.setName(sxlsTask.getName());
		mpxjTask.setID(sxlsTask.getID());
		mpxjTask.setUniqueID(sxlsTask.getID());
		mpxjTask.setStart(sxlsTask.getStart());
		mpxjTask.setFinish(sxlsTask.getFinish());

		// Percent complete is capped at 100, so 120 becomes 100; the capped value also drives the
		// actual dates below.
		int percentComplete = Math.min(sxlsTask.getPercentageComplete().intValue(), 100);
		mpxjTask.setPercentageComplete(percentComplete);
		mpxjTask.setPercentageWorkComplete(percentComplete);
		mpxjTask.setSummary(sxlsTask.getSummary());
		mpxjTask.setOutlineNumber(sxlsTask.getOutlineNumber());
		String sxlsWBS = sxlsTask.getWBS();
		// An empty or missing WBS falls back to the outline number, such as 1.2.3.
		if (null == sxlsWBS || sxlsWBS.length() == 0) {
			mpxjTask.setWBS(sxlsTask.getOutlineNumber());
		} else {
			mpxjTask.setWBS(sxlsWBS);
		}

		mpxjTask.setOutlineLevel(sxlsTask.getOutlineLevel());

		// Any progress sets the actual start, and only 100% also sets the actual finish.
		if (percentComplete > 0) {
			mpxjTask.setActualStart(sxlsTask.getStart());
			if (percentComplete == 100) {
				mpxjTask.setActualFinish(sxlsTask.getFinish());
			}
		}

		Duration mpxjDuration =
				Duration.getInstance(sxlsTask.getDuration().getDuration(),
						TimeUnit.DAYS);
		mpxjTask.setDuration(mpxjDuration);
		mpxjTask.setWork(mpxjDuration);
		mpxjTask.setMilestone(sxlsTask.getMilestone());
		mpxjTask.setNotes(sxlsTask.getNotes());
		// Every spreadsheet task gets the same fixed priority and the fixed-units task type.
		mpxjTask.setPriority(Priority.getInstance(500));
		mpxjTask.setType(TaskType.FIXED_UNITS);
		mpxjTask.setCritical(sxlsTask.getCritical());
		// Custom text slots 0 to 29 are copied to the MPXJ field of column CUSTOM_TEXT_FIELD plus
		// the slot index; empty slots are skipped.
		for (int customFieldIndex = 0; customFieldIndex < 30; customFieldIndex++) {
			String s = sxlsTask.getCustomText(customFieldIndex);
			if (null != s) {
				int mpxjFieldIndex =
						SteelJColumn.getColumn(SteelJColumn.CUSTOM_TEXT_FIELD +
								customFieldIndex).getMpxjIndex();
				mpxjTask.set(TaskField.getInstance(mpxjFieldIndex), s);
			}
		}
	}

	/**
	 * Applies the protection of an SPP file: it reads the hide-costs and filter-name properties,
	 * then marks through the named filter which tasks stay viewable.
	 */
	private void protectFile() {
		ProjectHeader projectHeader = projectFileMediation.getProjectHeader();
		if(null != projectHeader) {
			HashMap<Object, Object> docSumHashMap =
					constructDocSumInfoMap(projectHeader.getCustomProperties());

			String hideCosts = (String) docSumHashMap.get(PROJECT_PROPERTY_HIDE_COSTS);
			// Only yes, in any letter case, hides costs.
			if (null != hideCosts && hideCosts.toLowerCase().equals("yes")) {
				SteelJFile.this.hideCosts = true;
				// Gather all cost type columns to hide
				for (SteelJColumn column : SteelJColumn.getAllColumns()) {
					switch (column.getType()) {
						case COST:
							arrayListColumnsToHide.add(column.getSteeljIndex());
							break;
						default:
							break;
					}
				}
			}

			String filterName = (String) docSumHashMap.get(PROJECT_PROPERTY_FILTER_NAME);

			// A name not found among the file's filters but listed in SteelJSupportedFilters is
			// created under that name; a name matching neither leaves filter null.
			Filter filter = projectFileMediation.getFilterByName(filterName);
			if(filter == null) {
				for(SteelJSupportedFilters steelJSupportedFilter: SteelJSupportedFilters.values()) {
					if(steelJSupportedFilter.getName().equals(filterName)) {
						filterName = addTaskFilter(filterName, steelJSupportedFilter.getListFilterCriteria());
						break;
					}
				}
				filter = projectFileMediation.getFilterByName(filterName);
			}

			// With a null filter every task is marked viewable.
			projectFileMediation.setViewableTasks(filter);
		}
	}

	/**
	 * Rebuilds outline numbers from outline levels in task order, each from the previous numbered
	 * task. Example: after 1.2 at level 2, a level-2 task gets 1.3, a level-3 task gets 1.2.1, and
	 * a level-1 task gets 2.
	 */
	private void setAllOutlineNumbers(LinkedList<SteelJTask> listTasks) {

		modifyOutlineNumbers = false;
		SteelJTask previousSteelJTask = null;
		for (SteelJTask allTask : listTasks) {
			if (null != previousSteelJTask) {
				Integer prevOutlineLevel =
						(Integer)(previousSteelJTask.get(SteelJColumn.OUTLINE_LEVEL));
				Integer thisOutlineLevel =
						(Integer) (allTask.get(SteelJColumn.OUTLINE_LEVEL));
				String prevOutlineNumber =
						previousSteelJTask.getPrefixedOutlineNumber();

				try {
					if (prevOutlineLevel.equals(thisOutlineLevel)) {
						int periodIndex = prevOutlineNumber.lastIndexOf(".");
						if (periodIndex > -1) {
							int i = Integer
									.parseInt(prevOutlineNumber.substring(
											periodIndex + 1)) + 1;
							String prefix =
									prevOutlineNumber.substring(0, periodIndex + 1);
							allTask.setOutlineNumber(prefix + String.valueOf(i));
						} else {
							int i = Integer.parseInt(prevOutlineNumber) + 1;
							allTask.setOutlineNumber(String.valueOf(i));
						}
					} else if (prevOutlineLevel > thisOutlineLevel) {
						String stripped =
								stripByOutlineLevel(prevOutlineNumber, thisOutlineLevel);
						int periodIndex = stripped.lastIndexOf(".");
						if (periodIndex > -1) {
							int i =
									Integer.parseInt(stripped.substring(periodIndex +
											1)) + 1;
							StringBuffer buffer = new StringBuffer(stripped);
							buffer.replace(periodIndex + 1, buffer.length(),
									String.valueOf(i));
							allTask.setOutlineNumber(buffer.toString());
						} else {
							int i = Integer.parseInt(stripped) + 1;
							allTask.setOutlineNumber(String.valueOf(i));
						}
					} else {
						String newOutline = prevOutlineNumber + ".1";
						allTask.setOutlineNumber(newOutline);
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			} else if ((Integer) allTask.get(SteelJColumn.OUTLINE_LEVEL) != 0) {
				allTask.setOutlineNumber("1");
			} else {
				continue;
			}
			previousSteelJTask = allTask;
		}
	}

	/**
	 * Returns the part of the number before its outlineLevel-th period. Example: 1.2.3 with level
	 * 2 gives 1.2, and 1.2 with level 1 gives 1; a number with fewer periods than the level gives
	 * empty text.
	 */
	private String stripByOutlineLevel(String prevOutlineNumber,
									   Integer outlineLevel) {
		int numPeriods = 0;
		int i;
		for (i = 0; i < prevOutlineNumber.length(); i++) {
			if (numPeriods == outlineLevel) {
				return prevOutlineNumber.substring(0, i - 1);
			}
			if (prevOutlineNumber.charAt(i) == '.') {
				numPeriods++;
			}
		}
		return "";
	}

	/**
	 * Clears and rebuilds allResourceAssignments from the mediator's list, making a new SteelJ
	 * assignment for every MPXJ one and linking it to its task and resource in both directions.
	 * Assignments whose task or resource is not indexed, such as tasks filtered out of a protected
	 * file, are dropped.
	 */
	private void processResourceAssignmentData() {
		List<ResourceAssignment> listResourceAssignments;
		allResourceAssignments.clear();

		listResourceAssignments =
				projectFileMediation.getAllResourceAssignments();

		for (ResourceAssignment mpxjResourceAssignment :
				listResourceAssignments) {
			Task mpxjTask = mpxjResourceAssignment.getTask();
			SteelJTask sjTask = allTasks.getTaskByMpxjTask(mpxjTask);

			Resource mpxjResource = mpxjResourceAssignment.getResource();
			SteelJResource sjResource =
					allResources.getResourceByMpxjResource(mpxjResource);

			if (null != sjTask && null != sjResource) {
				SteelJResourceAssignment sjResourceAssignment =
						new SteelJResourceAssignment(mpxjResourceAssignment, this);
				sjTask.addResourceAssignment(sjResourceAssignment);
				sjResourceAssignment.setTask(sjTask);
				sjResource.addAssignment(sjResourceAssignment);
				sjResource.addTaskAssingedTo();
				sjResourceAssignment.setResource(sjResource);
				allResourceAssignments.add(sjResourceAssignment);
			}
		}
	}

	/**
	 * For each task, its predecessors are resolved, and the task is then registered as a successor
	 * of each one; addSuccessor ignores duplicates, so reruns add none. MPXJ keeps the successor
	 * links of its relations itself.
	 */
	private void processSuccessors() {
		LinkedList<SteelJTask> tasks = allTasks.getListTasks();
		for (SteelJTask sjSuccessor : tasks) {
			// Predecessors are resolved first, so RELATIONSHIPS holds this task's relations when
			// it is read.
			sjSuccessor.processPredecessors(this);
			SteelJRelationList sjRelations =
					(SteelJRelationList) (sjSuccessor.get(SteelJColumn.RELATIONSHIPS));
			if (null != sjRelations) {
				LinkedList<SteelJRelation> listSuccessorRelations =
						sjRelations.getRelationList();
				for (SteelJRelation steelJRelation : listSuccessorRelations) {
					try {
						SteelJTask sjTask = steelJRelation.getSteeljTask();
						if (null != sjTask) {
							sjTask.addSuccessor(sjSuccessor.getUniqueId());
						}
					} catch (Exception innerE) {
						continue;
					}
				}
			}
		}
	}

	public LinkedList<SteelJResource> getAllResources() {
		return allResources.getResourceList();
	}

	public LinkedList<SteelJTask> getAllTasks() {
		return allTasks.getListTasks();
	}

	/**
	 * @return a new list of the tasks that are not blank rows, in task order
	 */
	public LinkedList<SteelJTask> getAllNonBlankTasks() {
		LinkedList<SteelJTask> nonBlankTasks = new LinkedList<SteelJTask>();
		for (SteelJTask sjTask : allTasks.getListTasks()) {
			if (!sjTask.isBlank()) {
				nonBlankTasks.add(sjTask);
			}
		}
		return nonBlankTasks;
	}

	/**
	 * Sets the text shown for each task's start and finish (columns 230 and 231) in the given
	 * date format. Text MS Project keeps for a manually scheduled task is kept; actual dates are
	 * marked with " A", as Primavera shows them.
	 */
	public void updateDateText(SimpleDateFormat dateFormat) {
		for (SteelJTask sjTask : allTasks.getListTasks()) {
			sjTask.updateDateText(dateFormat);
		}
	}

	public LinkedList<SteelJResourceAssignment> getAllResourceAssignments() {
		return allResourceAssignments;
	}

	public Set<String> getResourceGroupNames() {
		return allResources.getResourceGroupNames();
	}

	public LinkedList<SteelJResource> getResourcesInGroup(String name) {
		return allResources.getResourcesInGroup(name);
	}

	public LinkedList<SteelJCalendar> getBaseCalendars() {
		return allBaseCalendars;
	}

	/**
	 * A null name looks up the calendar named Standard; no match gives null.
	 */
	public SteelJCalendar getBaseCalendarByName(String calendarName) {
		if (null == calendarName) {
			calendarName = "Standard";
		}
		for (SteelJCalendar sjCalendar : allBaseCalendars) {
			if (calendarName.equals(sjCalendar.getName())) {
				return sjCalendar;
			}
		}
		return null;
	}

	public NumberFormat getCurrencyFormat() {
		return currencyFormat;
	}

	public Locale getLocale() {
		return locale;
	}

	/**
	 * Tasks merged from a subproject are indexed under the unique IDs addFile shifted by the
	 * subproject's offset.
	 */
	public SteelJTask getTaskByUniqueId(Integer uniqueID) {
		return allTasks.getTaskByUniqueId(uniqueID);
	}

	public SteelJResource getResourceByUniqueId(Integer uniqueID) {
		return allResources.getResourceByUniqueId(uniqueID);
	}

	SteelJTask getSteeljTaskByMpxjTask(Task task) {
		return allTasks.getTaskByMpxjTask(task);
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
	 * Builds a SteelJView for each Gantt chart view with a table whose name
	 * SteelJView.createMapViews knows. The column ID list of the view state is passed only for the
	 * view the state names; every other view gets null.
	 */
	private void processViewData() {
		if (!openFileType.containsViewInformation()) {
			return;
		}

		// get list of views from MPXJ API
		List<View> listMpxViews = projectFileMediation.getViews();

		// map view names to views
		HashMap<String, ViewType> mapViewNamesToViews =
				SteelJView.createMapViews(listMpxViews);
		ViewState viewState = projectFileMediation.getViewState();

		for (View mpxjView : listMpxViews) {
			if (!mapViewNamesToViews.containsKey(mpxjView.getName())) {
				continue;
			}

			if (mpxjView instanceof SplitView9) {
			}

			if (mpxjView instanceof GanttChartView) {
				GanttChartView ganttChartView = (GanttChartView) mpxjView;
				if (null != ganttChartView.getTable()) {
					List<Integer> columnIDList = null;
					boolean columnIdListIsCurrent = false;

					if (null != viewState) {
						String viewName = viewState.getViewName();
						if (null != viewName &&
								viewName.equals(ganttChartView.getName())) {
							columnIDList = viewState.getUniqueIdList();
							columnIdListIsCurrent = true;
						}
					}

					SteelJView newView = new SteelJView(
							ganttChartView,
							columnIDList,
							this);
					listViews.add(newView);
				}
			}
		}
	}

	public LinkedList<SteelJView> getViews() {
		return listViews;
	}

	public static void setDefaultFontName(String defaultFontName) {
		SteelJFile.defaultFontName = defaultFontName;
	}

	public static String getDefaultFontName() {
		return SteelJFile.defaultFontName;
	}

	/**
	 * Counts the Saturdays and Sundays among the whole days after startDate, the start day itself
	 * not counted. Example: a Friday start and the next Monday finish give 3 days, of which
	 * Saturday and Sunday count, so 2.
	 */
	public static int getNoOfWeekEnds(Date startDate, Date finishDate) {
		//
		// Get a calendar instance for
		// the start date
		//
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(startDate);
		int noOfWeekEnds = 0;

		// Whole days from the millisecond gap divided by 86,400,000 and truncated; a finish before
		// the start gives a negative count, the loop does not run and 0 is returned.
		int noOfDays = (int) ((finishDate.getTime() - startDate.getTime()) /
				((long) (24 * 60 * 60 * 1000)));

		//
		// Look at every day between
		// the start and finish date and
		// count how many weekend days
		// appear between the dates
		//
		for (int day = 0; day < noOfDays; day++) {
			//
			// Advance
			// the day by one, and
			// check to see whether
			// it is Saturday or Sunday
			//
			calendar.add(Calendar.DATE, 1);
			if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY ||
					calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
				noOfWeekEnds++;
			}
		}

		return noOfWeekEnds;
	}

	/**
	 * The header's name, else its title; without a header, the file name after the last separator
	 * of localFilePath.
	 */
	public String getProjectName() {
		if (null != projectHeader) {
			String projectName = projectHeader.getName();
			if (null == projectName || projectName.length() == 0) {
				projectName = projectHeader.getProjectTitle();
			}
			return projectName;
		}
		int offsetBeforeFileName =
				localFilePath
						.lastIndexOf(System.getProperty("file.separator")) +
						1;
		return localFilePath.substring(offsetBeforeFileName);
	}

	/**
	 * Empty text when the property is missing or no MPP or SPP properties have been read.
	 */
	public String getProjectFilePath() {
		try {
			return getStringFromDocSummaryInfo(DOC_INFO_MPP_PATH);
		} catch (ClassCastException e) {
			return "";
		}
	}

	/**
	 * Empty text for file types that cannot send task updates.
	 */
	public String getProjectUpdateEmail() {
		try {
			if (!openFileType.canSendTaskUpdate()) {
				return "";
			}
			return getStringFromDocSummaryInfo(DOC_INFO_UPDATE_EMAIL);
		} catch (ClassCastException e) {
			return "";
		}
	}

	/**
	 * True means updates are sent as duration. Other file types give true, and so does the value
	 * Duration in any case; a missing property comes back as empty text and gives false.
	 */
	public boolean getProjectUpdateDuration() {
		try {
			if (!openFileType.canSendTaskUpdate()) {
				return true;
			}
			String updateDurationOrWorkForGrid =
					getStringFromDocSummaryInfo(DOC_INFO_UPDATE_DURATION_OR_WORK);
			return (null == updateDurationOrWorkForGrid) ||
					(updateDurationOrWorkForGrid.equalsIgnoreCase("Duration"));
		} catch (ClassCastException e) {
			return true;
		}
	}

	/**
	 * Missing keys and a null map give empty text, never null, and the map holds no null values,
	 * so callers can call toString on the result.
	 */
	public Object getValueFromDocSummaryInfo(String key) {
		if (null != mapDocumentSummaryInfo &&
				mapDocumentSummaryInfo.containsKey(key)) {
			return mapDocumentSummaryInfo.get(key);
		} else {
			return "";
		}
	}

	public String getStringFromDocSummaryInfo(String key) {
		Object value = getValueFromDocSummaryInfo(key);
		return value.toString();
	}

	/**
	 * true, or any text starting with y or Y, counts as true: yes and Y do, while True does not,
	 * since the comparison with true is case-sensitive.
	 */
	public boolean getBooleanFromDocSummaryInfo(String key) {
		String valueString = getStringFromDocSummaryInfo(key);
		return valueString.equals(Boolean.TRUE.toString()) ||
				valueString.toLowerCase().startsWith("y");
	}

	/**
	 * Copies the project's custom properties, which MPXJ reads from the document summary
	 * information, as property name to value. Pairs with a null name or a null value are dropped.
	 * An empty map is returned when MPXJ gives none.
	 */
	private HashMap<Object, Object>
	constructDocSumInfoMap(Map mpxjDocumentSummaryInfo) {
		HashMap<Object, Object> properties = new HashMap<Object, Object>();

		if (null == mpxjDocumentSummaryInfo) {
			return properties;
		}

		for (Object entryObject : mpxjDocumentSummaryInfo.entrySet()) {
			Map.Entry entry = (Map.Entry) entryObject;
			if (null != entry.getKey() && null != entry.getValue()) {
				properties.put(entry.getKey(), entry.getValue());
			}
		}
		return properties;
	}

	/**
	 * Runs over the index list itself, so every indexed task, merged subproject tasks included, is
	 * processed.
	 */
	private void processSplitTasks() {
		processSplitTasks(allTasks.listAllTasks);
	}

	private void processSplitTasks(LinkedList<SteelJTask> listSteeljTasks) {
		for (SteelJTask task : listSteeljTasks) {
			task.processSplitTasks(this);
		}
	}

	ProjectHeader getProjectHeader() {
		return projectHeader;
	}

	public String getLocalFilePath() {
		return localFilePath;
	}

	public int getWeekStartDay() {
		return weekStartDay;
	}

	public void addProjectListener(SteelJProjectListener listener) {
		projectListeners.add(listener);
	}

	public void removeProjectListener(SteelJProjectListener listener) {
		projectListeners.remove(listener);
	}

	/**
	 * Task and Resource objects fire a read or a written event by the flag; any other object, null
	 * included, signals that MPXJ processing is done, and the flag is then ignored.
	 */
	void notifyProjectListeners(Object mpxjObject, boolean written) {
		if (null != projectListeners) {
			for (SteelJProjectListener sjProjectListener : projectListeners) {
				if (mpxjObject instanceof Task) {
					if (written) {
						sjProjectListener.taskWritten();
					} else {
						sjProjectListener.taskRead();
					}
				} else if (mpxjObject instanceof Resource) {
					if (written) {
						sjProjectListener.resourceWritten();
					} else {
						sjProjectListener.resourceRead();
					}
				} else {
					sjProjectListener.mpxjProcessingDone();
				}
			}
		}
	}

	/**
	 * Uses DD_MM_YY when the header gives no date format, then applies the header's date order and
	 * separator.
	 */
	private void processDateFormat() {
		ProjectDateFormat mpxjDateFormat = projectHeader.getDateFormat();
		sjDateFormat = SteelJDateFormat.getInstance((mpxjDateFormat == null ?
				SteelJDateFormat.DD_MM_YY.getValue() :
				mpxjDateFormat.getValue()));

		// An order other than these three leaves the format's order as it was.
		switch (projectHeader.getDateOrder()) {
			case DMY:
				sjDateFormat.setFormatFirst(SteelJDateOrder.DMY);
				break;
			case MDY:
				sjDateFormat.setFormatFirst(SteelJDateOrder.MDY);
				break;
			case YMD:
				sjDateFormat.setFormatFirst(SteelJDateOrder.YMD);
				break;
		}

		char separatorChar = projectHeader.getDateSeparator();
		String separator = String.valueOf(separatorChar);
		sjDateFormat.setDateSeparator(separator);
	}

	public SteelJDateFormat getDateFormat() {
		return sjDateFormat;
	}

	/**
	 * Without a header, 8 hours of 60 minutes: 480.
	 */
	public double getMinutesPerDay() {
		if (projectHeader != null) {
			return projectHeader.getMinutesPerDay().doubleValue();
		} else {
			return 8 * 60;
		}
	}

	/**
	 * Without a header, 5 days of 8 hours of 60 minutes: 2400.
	 */
	public double getMinutesPerWeek() {
		if (projectHeader != null) {
			return projectHeader.getMinutesPerWeek().doubleValue();
		} else {
			return 5 * 8 * 60;
		}
	}

	double getDaysPerMonth() {
		if (projectHeader != null && projectHeader.getDaysPerMonth() != null) {
			return projectHeader.getDaysPerMonth().doubleValue();
		} else {
			// MS Project's default month has 20 working days.
			return 20;
		}
	}

	/**
	 * @return the units in which the project shows work; hours when the file does not say
	 */
	public SteelJTimeUnit getDefaultWorkUnits() {
		if (projectHeader != null && projectHeader.getDefaultWorkUnits() != null) {
			return SteelJTimeUnit.getInstance(projectHeader.getDefaultWorkUnits().getValue());
		}
		return SteelJTimeUnit.HOURS;
	}

	public ArrayList<Integer> getColumnsToHide() {
		return arrayListColumnsToHide;
	}

	public boolean doHideCosts() {
		return hideCosts;
	}

	public boolean isProtectedFile() {
		return openFileType == ProjectFileTypes.SPP;
	}

	/**
	 * With a null parent, loads a resource pool and merges its resources and assignments.
	 * Otherwise loads the subproject linked from the parent task, shifts its tasks' and resources'
	 * unique IDs by the link's offset, inserts its tasks right after the parent and re-links
	 * assignments and successors. Returns the loaded SteelJFile, or null when the parent is itself
	 * a task copied in from a subproject.
	 */
	public SteelJFile addFile(SteelJTask parentSteelJTask, String filePath) throws SteelJException {
		if (parentSteelJTask == null) {
			// Offset text 0 sends the pool down the subproject path, so only its calendars,
			// resources and assignments are read, and a protected pool is refused.
			SteelJFile resourcePoolFile = new SteelJFile().load(filePath, "0", false);
			for(SteelJResource resource: resourcePoolFile.allResources.getResourceList()) {
				// Resources already listed, or with ID 0, are not added.
				if(!allResources.getResourceList().contains(resource) && resource.getID() != 0) {
					allResources.add(resource);
				}
			}
			// The pool's assignments join the mediator's list, skipping ones already held, and
			// then every SteelJ assignment is rebuilt.
			projectFileMediation.addResourceAssignments(resourcePoolFile.projectFileMediation.getAllResourceAssignments());
			processResourceAssignmentData();
			resourcePoolOpened = true;
			return resourcePoolFile;
		}

		Task mpxjTask = parentSteelJTask.getMpxjTask();

		// Only tasks recorded with a subproject link can be opened.
		if (null == parentSteelJTask.getSubproject()) {
			throw new SteelJException(new Exception(),
					"Subproject file not found or invalid.");
		}
		Integer mpxjSubProjTaskId = mpxjTask.getSubprojectTaskUniqueID();

		// A task that itself came from a subproject gets null instead of a load.
		if (null == mpxjSubProjTaskId || mpxjSubProjTaskId == 0) {
			// Loaded with the link's unique-ID offset as the offset text, so subFile's own task
			// index stays empty and its tasks are built below.
			SteelJFile subFile = new SteelJFile().load(
					filePath,
					String.valueOf(mpxjTask.getSubprojectTasksUniqueIDOffset()),
					canOpenProtectedSubprojectFiles);

			// A pool named by the subproject is adopted only while no pool has been opened and the
			// main file names none.
			if (!resourcePoolOpened) {
				SubProject resourcePool = subFile.projectFileMediation.getResourcePool();
				if (resourcePool != null) {
					projectFileMediation.setResourcePool(resourcePool);
				}
			}

			int taskIDOffset = mpxjTask.getSubprojectTasksUniqueIDOffset();

			LinkedList<Task> arrayListMpxjTasks = null;
			if (subFile.openFileType != ProjectFileTypes.NONE) {
				arrayListMpxjTasks =
						new LinkedList<Task>();
				for (Task mpxjSubTask:
						subFile.projectFileMediation.getAllTasks()) {
					mpxjSubProjTaskId = mpxjSubTask.getSubprojectTaskUniqueID();
					// Keeps the subproject's own tasks: a positive offset, an ID other than 0,
					// which MPXJ uses for the project summary task, and no nested subproject task
					// ID.
					if (taskIDOffset > 0 &&
							mpxjSubTask.getID() != 0 &&
							(null == mpxjSubProjTaskId || mpxjSubProjTaskId == 0)) {
						// The task is made with the offset, its outline level is raised by the
						// link task's level and its unique ID is shifted. Example: offset 1000 and
						// unique ID 5 give 1005.
						SteelJTask sjSubTask =
								new SteelJTask(mpxjSubTask, taskIDOffset, this);
						String subOutlineNumber =
								(String)sjSubTask.get(SteelJColumn.OUTLINE_NUMBER);
						sjSubTask.incrementOutlineLevel(
								(Integer)(parentSteelJTask.get(SteelJColumn.OUTLINE_LEVEL)));
						sjSubTask.setUniqueId(taskIDOffset + sjSubTask.getUniqueId());
						// subFile's index takes only viewable tasks; in a subproject that is not
						// protected, every task is viewable.
						if (subFile.allTasks.isTaskViewable(mpxjSubTask.getUniqueID())) {
							subFile.allTasks.add(sjSubTask);
						}
						setMPXJChildTasks(mpxjSubTask, sjSubTask);
						// A top-level task of the subproject, with no period in its outline number
						// or no parent, becomes a child of the link task.
						if (subOutlineNumber.indexOf(".") == -1 ||
								null == sjSubTask.getParentTask()) {
							arrayListMpxjTasks.add(sjSubTask.getMpxjTask());
							sjSubTask.setParentTask(parentSteelJTask);
						}

						// Prefixed with the link task's outline number. Example: link 3 and a
						// subproject number of 2.1 give 3.2.1.
						sjSubTask.setOutlineNumber(parentSteelJTask.getPrefixedOutlineNumber() +
								"." +
								sjSubTask.getPrefixedOutlineNumber());
					}
				}
			}

			// The link task's children become the subproject's top-level tasks; they are processed
			// against subFile so that lookups go to its index.
			if (null != arrayListMpxjTasks && arrayListMpxjTasks.size() > 0) {
				parentSteelJTask.setMPXJChildTasks(arrayListMpxjTasks);
				parentSteelJTask.processMpxjChildTasks(subFile);
			}

			LinkedList<SteelJTask> allSubTasks = subFile.allTasks.getListTasks();
			for (SteelJTask sjSubTask : allSubTasks) {
				sjSubTask.processMpxjChildTasks(subFile);
			}

			// Parents inside the subproject come from subFile's index; a task whose MPXJ parent is
			// missing or is the task with unique ID 0 hangs under the link task.
			for (SteelJTask sjTask : allSubTasks) {
				Task mpxjTaskRef = sjTask.getMpxjTask();
				Task mpxjParentTask = mpxjTaskRef.getParentTask();
				if (null != mpxjParentTask &&
						!mpxjParentTask.getUniqueID().equals(0)) {
					sjTask.setParentTask(subFile.allTasks.getTaskByMpxjTask(mpxjParentTask));
				} else {
					sjTask.setParentTask(parentSteelJTask);
				}
			}

			// Inserted as one block right after the link task, in subFile's order, and indexed
			// under their shifted unique IDs.
			allTasks.insert(parentSteelJTask, subFile.allTasks.getListTasks());

			LinkedList<SteelJResource> resources =
					subFile.allResources.getResourceList();
			for (SteelJResource sjSubResource : resources) {
				Integer subProjectResourceID = sjSubResource.getID();
				// Resources with ID 0 or less are skipped; the others get the same unique-ID
				// offset as the tasks when it is positive.
				if (subProjectResourceID > 0) {
					if (taskIDOffset > 0) {
						sjSubResource.setUniqueId(
								taskIDOffset + sjSubResource.getUniqueId());
					}
					allResources.add(sjSubResource);
				}
			}

			// subFile's dates come from its header at the end of its load, so both spans must be
			// non-null here.
			if (subFile.startDate.before(startDate)) {
				startDate = subFile.startDate;
			}
			if (subFile.finishDate.after(finishDate)) {
				finishDate = subFile.finishDate;
			}

			// The subproject's assignments join the mediator's list, then assignments and
			// successors are rebuilt over the merged tasks.
			projectFileMediation.addResourceAssignments(subFile.projectFileMediation.getAllResourceAssignments());

			//
			// re-process resource assignments and successors
			//
			processResourceAssignmentData();
			processSuccessors();
			return subFile;
		} else {
			return null;
		}
	}

	/**
	 * Copies the MPXJ children into a new list and hands it to the SteelJ task only when there is
	 * at least one; otherwise the task's list is left as it was.
	 */
	private void setMPXJChildTasks(Task mpxjSubTask, SteelJTask sjSubTask) {
		List<Task> mpxjChildTasks = mpxjSubTask.getChildTasks();
		List<Task> arrayListMPXJChildTasks =
				new LinkedList<Task>();
		if (null != mpxjChildTasks && mpxjChildTasks.size() > 0) {
			for (Task mpxjChildTask : mpxjChildTasks) {
				arrayListMPXJChildTasks.add(mpxjChildTask);
			}
			if (arrayListMPXJChildTasks.size() > 0) {
				sjSubTask.setMPXJChildTasks(arrayListMPXJChildTasks);
			}
		}
	}

	/**
	 * True when allFilters already holds a filter of this name.
	 */
	public boolean validateFilterName(String newFilterName) {
		return allFilters.contains(newFilterName);
	}

	public static LinkedList<SteelJTask> getLinkedFileTasks() {
		return listLinkedFileTasks;
	}

	public AllFilters getAllFilters() {
		return allFilters;
	}

	public Duration createDuration(int duration, SteelJTimeUnit timeUnit) {
		return SteelJFilterCriteria.createDuration(duration, timeUnit);
	}

	private void testFilters() {
	}

	/**
	 * Wraps the single criterion in a list and builds a filter named after its generated ID.
	 */
	public String addTaskFilter(SteelJFilterCriteria steelJFilterCriteria) {
		LinkedList<SteelJFilterCriteria> listSteelJFilterCriteria = new LinkedList<SteelJFilterCriteria>();
		listSteelJFilterCriteria.add(steelJFilterCriteria);
		return addTaskFilter(listSteelJFilterCriteria);
	}

	/**
	 * Generated filter IDs count up from this value; the counter is static and reset by each main
	 * load.
	 */
	static public final int BASE_NEW_FILTER_ID = 0xf000;
	static private int newFilterId = BASE_NEW_FILTER_ID;

	/**
	 * Takes the next counter value, moving on while the value's decimal text already names a
	 * filter in the project; the counter is left past the ID returned.
	 */
	private int getNextFilterId() {
		Integer filterId = newFilterId++;

		while(projectFileMediation.getFilterByName(filterId.toString()) != null) {
			filterId = newFilterId++;
		}
		return filterId;
	}

	/**
	 * Name and ID are the same generated number.
	 */
	public String addTaskFilter(LinkedList<SteelJFilterCriteria> listSteelJFilterCriteria) {
		Integer filterId = getNextFilterId();
		return addTaskFilter(filterId, filterId.toString(), listSteelJFilterCriteria);
	}

	/**
	 * A caller-chosen name with a generated ID.
	 */
	public String addTaskFilter(String name, LinkedList<SteelJFilterCriteria> listSteelJFilterCriteria) {
		return addTaskFilter(getNextFilterId(), name, listSteelJFilterCriteria);
	}

	/**
	 * Replaces the stored criteria list with the given criteria. It then converts each one to an
	 * MPXJ criterion, joins them from first to last by the logicalAnd flag of the criterion before,
	 * and registers the filter both in the project and in allFilters.
	 */
	private String addTaskFilter(Integer filterId, String name, LinkedList<SteelJFilterCriteria> listSteelJFilterCriteria) {
		Filter filter = new Filter();
		filter.setID(filterId);
		filter.setName(name);
		listFilterCriteria.clear();
		listFilterCriteria.addAll(listSteelJFilterCriteria);

		GenericCriteria filterCriteria = null;
		boolean previousLogicalAnd = true;
		for(SteelJFilterCriteria criteria: listFilterCriteria) {
			com.brabeza.steelj.SteelJFilterCriteria sjCriteria = criteria;
			GenericCriteria mpxjCriteria = projectFileMediation.createFilterCriteria();

			TaskField mpxjField = TaskField.getInstance(SteelJColumn.getColumn(sjCriteria.leftHandSideColumn).getMpxjIndex());
			mpxjCriteria.setLeftValue(mpxjField);
			// With no values and a right-hand column other than FIXED_CONSTANT, the field of that
			// column becomes the right value, so two fields are compared. This writes into the
			// caller's criterion, so a later build with the same object finds value1 already set.
			if (null == sjCriteria.value1 && null == sjCriteria.value2
					&& sjCriteria.rightHandSideColumn != SteelJColumn.FIXED_CONSTANT) {
				sjCriteria.value1 = TaskField.getInstance(SteelJColumn.getColumn(sjCriteria.rightHandSideColumn).getMpxjIndex());
			} else if (sjCriteria.value1 instanceof SteelJConstraintType) {
				sjCriteria.value1 = ConstraintType.valueOf(((SteelJConstraintType)sjCriteria.value1).name());
			}
			mpxjCriteria.setRightValue(0, sjCriteria.value1);
			mpxjCriteria.setRightValue(1, sjCriteria.value2);
			mpxjCriteria.setOperator(sjCriteria.operator.getTestOperator());
			// Joining nests to the left. Example: A with and set, B with or set, then C give
			// OR(AND(A, B), C); the last criterion's flag is not used.
			if (null == filterCriteria) {
				filterCriteria = mpxjCriteria;
			} else {
				GenericCriteria joinedCriteria = projectFileMediation.createFilterCriteria();
				joinedCriteria.setOperator(previousLogicalAnd ? TestOperator.AND : TestOperator.OR);
				joinedCriteria.addCriteria(filterCriteria);
				joinedCriteria.addCriteria(mpxjCriteria);
				filterCriteria = joinedCriteria;
			}
			previousLogicalAnd = sjCriteria.logicalAnd;
		}
		filter.setCriteria(filterCriteria);
		// Related summary rows are shown, which setViewableTasks uses to keep the ancestors of
		// matching tasks.
		filter.setIsTaskFilter(true);
		filter.setShowRelatedSummaryRows(true);
		projectFileMediation.addFilter(filter);
		return name;
	}

	/**
	 * A task passes when it or one of its descendants meets the filter, so summary tasks of
	 * matching tasks are kept.
	 */
	public boolean evaluateTaskByFilterName(SteelJTask sjTask, String filterName) {
		if (allFilters.evaluate(sjTask, filterName)) {
			return true;
		}
		LinkedList<SteelJTask> childTasks = sjTask.getChildTasks();
		if (null != childTasks) {
			for (SteelJTask childTask : childTasks) {
				if (null != childTask && evaluateTaskByFilterName(childTask, filterName)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Only the task itself is tested against the filter.
	 */
	public boolean evaluateTaskByFilterNameNoChildren(SteelJTask sjTask, String filterName) {
		return allFilters.evaluate(sjTask, filterName);
	}

	/**
	 * @return true if the filter lets every task pass; an unknown filter does too
	 */
	public boolean isFilterAnyValue(String filterName) {
		return allFilters.isAnyValue(filterName);
	}

	public String getResourcePoolFilename() {
		SubProject resourcePool = projectFileMediation.getResourcePool();
		if (resourcePool != null) {
			return resourcePool.getFileName();
		} else {
			return null;
		}
	}

	public boolean hasResourcePool() {
		return !resourcePoolOpened && projectFileMediation.getResourcePool() != null;
	}

	public void addResourcePool(String fileName) throws SteelJException {
		addFile(null, fileName);
	}

	static void debug(String debugString) {
		System.out.println(debugString);
	}

	/**
	 * Inner class bound to one SteelJFile; filters are indexed both by ID and by name, and a later
	 * filter with the same ID or name replaces the earlier entry.
	 */
	public class AllFilters {
		private HashMap<Integer, Filter> mapIdToFilter = new HashMap<Integer, Filter>();
		private HashMap<String, Filter> mapNameToFilter = new HashMap<String, Filter>();
		private static final String FILTER_ID_INVALID = "<filterId> invalid in SteelJFile.AllFilters.";

		/**
		 * Adds the file's own task filters; filters built later by addTaskFilter reach this index
		 * through ProjectFileMediator.addFilter.
		 */
		void processFilters(List filters) {
			for (Object object1 : filters) {
				Filter filter = (Filter) object1;
				addTaskFilter(filter);
			}
		}

		void addTaskFilter(Filter filter) {
			mapIdToFilter.put(filter.getID(), filter);
			mapNameToFilter.put(filter.getName(), filter);
		}

		/**
		 * An unknown name lets the task pass; so does an IS_ANY_VALUE filter or missing criteria,
		 * and so does an evaluation that throws NullPointerException or IndexOutOfBoundsException.
		 * No prompt values are passed.
		 */
		public boolean evaluate(SteelJTask steelJTask, String filterName) {
			Filter filter = mapNameToFilter.get(filterName);
			if (null == filter) {
				return true;
			}

			try {
				boolean result = isAnyValue(filterName);

				return result || filter.evaluate(steelJTask.getMpxjTask(), null);
			} catch (NullPointerException e) {
				return true;
			} catch (IndexOutOfBoundsException e) {
				return true;
			}
		}

		/**
		 * An unknown filter name, missing criteria or criteria of IS_ANY_VALUE let every task
		 * pass.
		 */
		boolean isAnyValue(String filterName) {
			Filter filter = mapNameToFilter.get(filterName);
			if (null == filter || null == filter.getCriteria()) {
				return true;
			}
			return filter.getCriteria().getOperator() == TestOperator.IS_ANY_VALUE;
		}

		/**
		 * An unknown ID throws IllegalArgumentException whose message names this method.
		 */
		public String getName(Integer filterId)
				throws IllegalArgumentException {
			Filter filter = mapIdToFilter.get(filterId);
			if (null == filter) {
				throw new IllegalArgumentException(FILTER_ID_INVALID +
						"getName()");
			}
			return filter.getName();
		}

		public boolean getShowRelatedSummaryRows(Integer filterId)
				throws IllegalArgumentException {
			Filter filter = mapIdToFilter.get(filterId);
			if (null == filter) {
				throw new IllegalArgumentException(FILTER_ID_INVALID +
						"getShowRelatedSummaryRows()");
			}
			return filter.getShowRelatedSummaryRows();
		}

		Filter getFilterById(Integer filterId) {
			return mapIdToFilter.get(filterId);
		}

		boolean contains(String filterName) {
			return mapNameToFilter.containsKey(filterName);
		}
	}
	/**
	 * Resources in load order, with lookups by unique ID, by MPXJ resource and by group name.
	 */
	private class AllResources {
		private LinkedList<SteelJResource> listAllResources = null;
		private HashMap<Integer, SteelJResource> mapAllResources = null;
		private HashMap<Resource, SteelJResource>
				mapMpxjResourceToSteeljResource = null;
		private HashMap<String, LinkedList<SteelJResource> > mapGroupsToResources =
				null;

		public AllResources() {
			listAllResources = new LinkedList<SteelJResource>();
			mapAllResources = new HashMap<Integer, SteelJResource>();
			mapMpxjResourceToSteeljResource =
					new HashMap<Resource, SteelJResource>();
			mapGroupsToResources =
					new HashMap<String, LinkedList<SteelJResource> >();
		}

		/**
		 * A resource already in the list, by equals, is ignored; otherwise a later resource with
		 * the same unique ID takes over that ID's entry.
		 */
		void add(SteelJResource sjResource) {
			if (listAllResources.contains(sjResource)) {
				return;
			}
			listAllResources.add(sjResource);
			mapAllResources.put(sjResource.getUniqueId(), sjResource);
			mapMpxjResourceToSteeljResource.put(sjResource.getMpxjResource(),
					sjResource);

			// Resources with a null or empty group are not indexed by group.
			String resourceGroup = sjResource.getGroup();
			if (null != resourceGroup && resourceGroup.length() > 0) {
				LinkedList<SteelJResource> listGroupResources;
				if (mapGroupsToResources.containsKey(resourceGroup)) {
					listGroupResources =
							mapGroupsToResources.get(resourceGroup);
				} else {
					listGroupResources =
							new LinkedList<SteelJResource>();
				}

				listGroupResources.add(sjResource);
				mapGroupsToResources.put(resourceGroup, listGroupResources);
			}
		}

		/**
		 * Falls back to the first listed resource with the same name and initials; if nothing
		 * matches or a null turns up on the way, the result is null.
		 */
		SteelJResource getResourceByMpxjResource(Resource mpxjResource) {
			if (mapMpxjResourceToSteeljResource.containsKey(mpxjResource)) {
				return mapMpxjResourceToSteeljResource.get(mpxjResource);
			} else {
				return getResourceByNameAndInitials(mpxjResource);
			}
		}

		SteelJResource getResourceByNameAndInitials(Resource mpxjResource) {
			try {
				for (SteelJResource sjResource :
						allResources.getResourceList()) {
					if (sjResource.getName().equals(mpxjResource.getName()) &&
							sjResource.getInitials().equals(
									mpxjResource.getInitials())) {
						return sjResource;
					}
				}
				return null;
			} catch (NullPointerException e) {
				return null;
			}
		}

		LinkedList<SteelJResource> getResourceList() {
			return listAllResources;
		}

		HashMap<Integer, SteelJResource> getMapResources() {
			return mapAllResources;
		}

		SteelJResource getResourceByUniqueId(Integer uniqueID) {
			return mapAllResources.get(uniqueID);
		}

		Set<String> getResourceGroupNames() {
			return mapGroupsToResources.keySet();
		}

		/**
		 * null for a group name that was never indexed.
		 */
		LinkedList<SteelJResource> getResourcesInGroup(String groupName) {
			return mapGroupsToResources.get(groupName);
		}
	}

	/**
	 * Tasks in display order, with lookups by unique ID and by MPXJ task; viewability is recorded
	 * by unique ID for protected files.
	 */
	private class AllTasks {
		private LinkedList<SteelJTask> listAllTasks = null;
		private HashMap<Integer, SteelJTask> mapUniqueIdToSteeljTask = null;
		private HashMap<Task, SteelJTask> mapMpxjTaskToSteeljTask = null;
		private HashMap<Integer, Boolean> mapUniqueIdToViewable = null;

		public AllTasks() {
			listAllTasks = new LinkedList<SteelJTask>();
			mapUniqueIdToSteeljTask =
					new HashMap<Integer, SteelJTask>();
			mapMpxjTaskToSteeljTask =
					new HashMap<Task, SteelJTask>();
			mapUniqueIdToViewable = new HashMap<Integer, Boolean>();
		}

		/**
		 * Appends at the end of the display order; a second task with the same unique ID replaces
		 * the first in the ID lookup.
		 */
		void add(SteelJTask sjTask) {
			listAllTasks.add(sjTask);
			mapUniqueIdToSteeljTask.put(sjTask.getUniqueId(), sjTask);
			mapMpxjTaskToSteeljTask.put(sjTask.getMpxjTask(), sjTask);
		}

		/**
		 * Puts the task right after its parent, ahead of the parent's earlier children; a parent
		 * not in the list gives indexOf -1, which puts the task first.
		 */
		void insert(SteelJTask sjTask) {
			SteelJTask sjTaskParent = sjTask.getParentTask();
			Task mpxjTask = sjTask.getMpxjTask();
			if (sjTaskParent != null) {
				listAllTasks.add(listAllTasks.indexOf(sjTaskParent) + 1,
						sjTask);
				mapUniqueIdToSteeljTask.put(sjTask.getUniqueId(), sjTask);
				mapMpxjTaskToSteeljTask.put(mpxjTask, sjTask);
			} else {
				add(sjTask);
			}
		}

		/**
		 * A null parent inserts nothing.
		 */
		void insert(SteelJTask sjTaskParent,
					LinkedList<SteelJTask> listSjTasks) {
			if (sjTaskParent != null) {
				listAllTasks.addAll(listAllTasks.indexOf(sjTaskParent) + 1,
						listSjTasks);

				for (SteelJTask sjTask : listSjTasks) {
					mapUniqueIdToSteeljTask.put(sjTask.getUniqueId(), sjTask);
					mapMpxjTaskToSteeljTask.put(sjTask.getMpxjTask(), sjTask);
				}
			}
		}

		SteelJTask getTaskByMpxjTask(Task mpxjTask) {
			SteelJTask sjTask;
			if (mapMpxjTaskToSteeljTask.containsKey(mpxjTask)) {
				sjTask = mapMpxjTaskToSteeljTask.get(mpxjTask);
			} else {
				sjTask = null;
			}
			return sjTask;
		}

		LinkedList<SteelJTask> getListTasks() {
			return listAllTasks;
		}

		HashMap<Integer, SteelJTask> getMapTasks() {
			return mapUniqueIdToSteeljTask;
		}

		SteelJTask getTaskByUniqueId(Integer uniqueID) {
			return mapUniqueIdToSteeljTask.get(uniqueID);
		}

		/**
		 * Every task is viewable unless the file is SPP; then only tasks that setViewableTasks
		 * marked true are.
		 */
		private boolean isTaskViewable(@NotNull Integer uniqueID) {
			Boolean viewable = mapUniqueIdToViewable.get(uniqueID);

			if (openFileType == ProjectFileTypes.SPP) {
				return viewable != null && viewable;
			} else {
				return true;
			}
		}

		private void setTaskViewable(@NotNull Integer uniqueID, boolean viewable) {
			mapUniqueIdToViewable.put(uniqueID, viewable);
		}
	}

	/**
	 * Wraps an MPXJ ProjectFile and keeps its own copies of the task, resource and assignment
	 * lists, made once in the constructor; other calls go straight to the project.
	 */
	private class ProjectFileMediator {
		private static final String EMPTY = "";
		private ProjectFile projectFile;
		private LinkedList<Task> listAllTasks;
		private LinkedList<Resource> listAllResources;
		private LinkedList<ResourceAssignment> listAllResourceAssignments;

		ProjectFileMediator(ProjectFile projectFile) throws SteelJException {
			this.projectFile = projectFile;

			// resource names per task unique ID
			HashMap<Integer, String> mapTaskIdToResourceString =
					getMapTaskIdToResources();

			//
			// Iterate through tasks, setting resource names and
			// keeping tasks that have a name or a start date
			//

			List<Task> mpxjAllTasks = projectFile.getAllTasks();

			// A project with no tasks, or with only the task with ID 0, is refused.
			if (mpxjAllTasks.size() == 0 ||
					(mpxjAllTasks.size() == 1 && mpxjAllTasks.get(0).getID().equals(0))) {
				throw new SteelJException(new Exception(), "This project file contains no tasks.");
			}
			listAllTasks = new LinkedList<Task>();
			for (Task mpxjTask : mpxjAllTasks) {
				// Null names become empty text, so below a nameless task is kept only if it has a
				// start date; each task's resource names are replaced by the comma list built from
				// assignments.
				if (mpxjTask.getName() == null) {
					mpxjTask.setName(EMPTY);
				}

				String resources = mapTaskIdToResourceString.get(mpxjTask.getUniqueID());
				mpxjTask.setResourceNames(resources == null ? "" : resources);
				if ((mpxjTask.getName() != null && mpxjTask.getName().length() != 0) ||
						mpxjTask.getStart() != null) {
					listAllTasks.add(mpxjTask);
				}
			}

			listAllResources = new LinkedList<Resource>();
			for (Resource mpxjAllResource : projectFile.getAllResources()) {
				listAllResources.add(mpxjAllResource);
			}

			listAllResourceAssignments = new LinkedList<ResourceAssignment>();
			for (ResourceAssignment mpxjResourceAssignment : projectFile.getAllResourceAssignments()) {
				// Assignments already held, by equals, are not added twice.
				if (!listAllResourceAssignments.contains(mpxjResourceAssignment)) {
					listAllResourceAssignments.add(mpxjResourceAssignment);
				}
			}
		}

		final LinkedList<Task> getAllTasks() {
			return listAllTasks;
		}

		/**
		 * Joins the resource names of each task's assignments in assignment order. Example:
		 * assignments to Design and then Test give Design,Test; assignments without a resource are
		 * skipped.
		 */
		private HashMap<Integer, String> getMapTaskIdToResources() {
			// comma separated resource names per task unique ID
			HashMap<Integer, String> mapTaskIdToResourceString =
					new HashMap<Integer, String>();

			List mpxjResourceAssignments = projectFile.getAllResourceAssignments();
			// for each resource assignment in MPXJ:
			for (Object anArrayListAllResourceAssignment : mpxjResourceAssignments) {
				ResourceAssignment mpxjResourceAssignment = (ResourceAssignment) anArrayListAllResourceAssignment;
				// As in processResourceAssignmentData, an assignment without a resource (MS
				// Project's resource -65535 for a task with none) is skipped.
				if (null == mpxjResourceAssignment.getResource()) {
					continue;
				}
				String resources = EMPTY;

				Integer uniqueId = mpxjResourceAssignment.getTask().getUniqueID();
				String resource = mpxjResourceAssignment.getResource().getName();
				// Later empty or null names are not appended.
				if (mapTaskIdToResourceString.containsKey(uniqueId)) {
					resources = mapTaskIdToResourceString.get(uniqueId);
					if (null != resource && resource.length() > 0) {
						resources =
								mapTaskIdToResourceString.get(uniqueId) + "," +
										resource;
					}
				} else {
					resources = resource;
				}

				mapTaskIdToResourceString.put(uniqueId, resources);
			}
			return mapTaskIdToResourceString;
		}

		/**
		 * With a filter, tasks that pass become viewable and, when the filter shows related
		 * summary rows, so does each ancestor; a failing task is set false only if not already
		 * viewable, so an ancestor marked earlier stays true. Without a filter every task is
		 * viewable.
		 */
		void setViewableTasks(Filter filter) {
			for (Task task : listAllTasks) {
				if (filter != null) {
					if (filter.evaluate(task, null)) {
						allTasks.setTaskViewable(task.getUniqueID(), true);

						if (filter.getShowRelatedSummaryRows()) {
							Task parentTask = task.getParentTask();
							while (parentTask != null) {
								allTasks.setTaskViewable(parentTask.getUniqueID(), true);
								parentTask = parentTask.getParentTask();
							}
						}
					}
					else if (!allTasks.isTaskViewable(task.getUniqueID())) {
						allTasks.setTaskViewable(task.getUniqueID(), false);
					}
				} else {
					allTasks.setTaskViewable(task.getUniqueID(), true);
				}
			}
		}

		/**
		 * The locale is English and the separators and symbol come from the project header.
		 * Example: decimal comma, thousands period and symbol € turn 1234.5 into €1.234,50.
		 */
		void processLocaleCurrencyData() {
			locale = Locale.ENGLISH;

			char decimal = '.';
			char thousands = ',';
			String currencySymbol = "$";

			if (null != projectFile) {
				decimal = getProjectHeader().getDecimalSeparator();
				thousands = getProjectHeader().getThousandsSeparator();
				currencySymbol =
						getProjectHeader().getCurrencySymbol().replace('.', ' ');
			}

			//
			// build the currency format from the project's separators
			//
			DecimalFormatSymbols currencySymbols = new DecimalFormatSymbols(locale);
			currencySymbols.setDecimalSeparator(decimal);
			currencySymbols.setGroupingSeparator(thousands);
			currencyFormat =
					new DecimalFormat(currencySymbol + "#,##0.00", currencySymbols);
			try {
				currencyFormat.setCurrency(Currency.getInstance(locale));
			} catch (Exception e) {
				// keep the format without a currency
			}
		}

		/**
		 * Assignments already held, by equals, are skipped, so merging the same file twice adds
		 * none again.
		 */
		void addResourceAssignments(LinkedList<ResourceAssignment> arrayListOfAssignments) {
			for (ResourceAssignment assignment : arrayListOfAssignments) {
				if (!listAllResourceAssignments.contains(assignment)) {
					listAllResourceAssignments.add(assignment);
				}
			}
		}

		// Start of Direct calls common to MSProject and SXLS file format.
		ProjectHeader getProjectHeader() {
			return projectFile.getProjectHeader();
		}

		/**
		 * Base calendars are those not derived from another calendar.
		 */
		List getBaseCalendars() {
			List<ProjectCalendar> baseCalendars = new LinkedList<ProjectCalendar>();
			for (ProjectCalendar calendar : projectFile.getCalendars()) {
				if (!calendar.isDerived()) {
					baseCalendars.add(calendar);
				}
			}
			return baseCalendars;
		}

		LinkedList<Resource> getAllResources() {
			return listAllResources;
		}

		LinkedList<ResourceAssignment> getAllResourceAssignments() {
			return listAllResourceAssignments;
		}

		Map getTaskFieldAliasMap() {
			return projectFile.getTaskFieldAliasMap();
		}
		// End of Direct calls common to MSProject and SXLS file format.

		// Start of Direct calls MSProject file format.
		List getAllTaskFilters() {
			return projectFile.getAllTaskFilters();
		}

		Filter getFilterByName(String filterName) {
			return projectFile.getFilterByName(filterName);
		}

		List getViews() {
			return projectFile.getViews();
		}

		ViewState getViewState() {
			return projectFile.getViewState();
		}

		void addResourceAssignment(ResourceAssignment resourceAssignment) {
			listAllResourceAssignments.add(resourceAssignment);
		}

		/**
		 * MPXJ compares a field with equals and compareTo, so numbers of two types never match,
		 * and the readers give a field different types: % complete is a BigInteger from MS Project
		 * XML, a Long from MPX and an Integer from a spreadsheet, and an MPX cost is a Long or a
		 * Double. These criteria compare every number, field and value, as a Double.
		 */
		GenericCriteria createFilterCriteria() {
			return new GenericCriteria(projectFile) {
				@Override
				public void setRightValue(int index, Object value) {
					super.setRightValue(index, asDouble(value));
				}

				@Override
				public boolean evaluate(final FieldContainer container, Map<GenericCriteriaPrompt, Object> promptValues) {
					// The task is wrapped so every field read returns numbers as Double, while
					// writes and listeners go straight to the task.
					return super.evaluate(new FieldContainer() {
						public void set(FieldType field, Object value) {
							container.set(field, value);
						}

						public Object getCachedValue(FieldType field) {
							return asDouble(container.getCachedValue(field));
						}

						public Object getCurrentValue(FieldType field) {
							return asDouble(container.getCurrentValue(field));
						}

						public void addFieldListener(FieldListener listener) {
							container.addFieldListener(listener);
						}

						public void removeFieldListener(FieldListener listener) {
							container.removeFieldListener(listener);
						}
					}, promptValues);
				}
			};
		}

		/**
		 * Anything that is not a Number, fields and null included, passes through unchanged.
		 */
		private Object asDouble(Object value) {
			return (value instanceof Number) ? Double.valueOf(((Number) value).doubleValue()) : value;
		}

		void addFilter(Filter filter) {
			projectFile.addFilter(filter);
			allFilters.addTaskFilter(filter);
		}
		// End of Direct calls MSProject file format.

		void writeXML(String path) throws IOException {
			new MSPDIWriter().write(projectFile, path);
		}

		SubProject getResourcePool() {
			return projectFile.getResourceSubProject();
		}

		/**
		 * Does nothing once a pool has been opened or when the project already names a pool.
		 */
		void setResourcePool(SubProject resourceSubProject) {
			if (!resourcePoolOpened && getResourcePool() == null) {
				projectFile.setResourceSubProject(resourceSubProject);
			}
		}
	}
}
