package com.brabeza.spv.prf.oldprefs;

import com.brabeza.spv.SPVStrings;
import com.brabeza.spv.io.OutMan;
import com.brabeza.spv.io.PathValidator;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

/**
 * Title: OldUserPrefs Description: Wrapper for a properties file storing user preferences. All preferences are
 * Strings. Conversion to other types is responsibility of calling code.
 * 
 */
public class OldUserPrefs {
	/**
	 * Stays null until the first getPref call on a known name creates and loads it.
	 */
	private static Properties prefs = null;
	/**
	 * Set after the first failed write, so setUserPref warns only once per run. forceSavePrefs
	 * warns on every failure.
	 */
	private static boolean displayedCantWriteFile = false;
	private static String oldPrefsFileName = "usr";
	private static String prefsFileExtension = ".dat";

	// used to signify a boolean preference
	public static final String YES = "y";
	/**
	 * Boolean preferences are stored as these one-letter strings, and callers compare against
	 * them.
	 */
	public static final String NO = "n";

	/**
	 * Read once at class load and used to build every path in this class.
	 */
	public static final String FILE_SEPARATOR = System.getProperty("file.separator");

	// ****************************************
	// **************** PREFS ******************
	/**
	 * Last path used to open files
	 */
	public static final String PREF_LAST_PATH = "LastFolder";
	/**
	 * Last path used to export files from program
	 */
	public static final String PREF_LAST_EXPORT_PATH = "LastExportFolder";
	/**
	 * Last file opened by user
	 */
	public static final String PREF_LAST_FILE = "LastFile";
	/**
	 * Last view user was on for their last task of last file opened
	 */
	public static final String PREF_LAST_VIEW = "LastView";

	/**
	 * Open last file at start up, yes or no
	 */
	public static final String PREF_OPEN_LAST_FILE = "OpenLastFile";

	/**
	 * Which date part (days, months or year) is displayed first
	 */
	public static final String PREF_DATE_FORMAT_DAYS_MONTHS_YEAR = "DateFormatFormatFirst";
	/**
	 * Preference to hold the date format (MM/DD/YY)
	 */
	public static final String PREF_DATE_FORMAT = "DateFormat";
	/**
	 * Holds the date separator used to display dates
	 */
	public static final String PREF_DATE_FORMAT_SEPARATOR = "DateFormatSeparator";
	public static final String PREF_USE_MPP_DATE_FORMAT = "UseMppDateFormat";

	/**
	 * Print only the table (not the gantt), yes or no
	 */
	public static final String PREF_PRINT_TABLE_ONLY = "PrintTableOnly";
	public static final String PREF_DISPLAY_PRINT_TABLE_ONLY = "DisplayPrintTableOnly";
	/**
	 * Location of split divider
	 */
	public static final String PREF_SPLITTER_LOC = "SplitterLocation";
	/**
	 * Frame Location X,Y, Height, Width
	 */
	public static final String PREF_FRAME_X = "FrameLocX";
	public static final String PREF_FRAME_Y = "FrameLocY";
	public static final String PREF_FRAME_H = "FrameSizeH";
	public static final String PREF_FRAME_W = "FrameSizeW";
	/**
	 * Print percent normal, %
	 */
	public static final String PREF_PRINT_PERCENT_NORMAL = "PrintPercentNormal";
	/**
	 * Print number of pages wide
	 */
	public static final String PREF_PRINT_PAGES_WIDE = "PrintPagesWide";
	/**
	 * Print number of pages tall
	 */
	public static final String PREF_PRINT_PAGES_TALL = "PrintPagesTall";
	/**
	 * Print fit to pages or scale
	 */
	public static final String PREF_PRINT_FIT_TO_PAGES_OR_SCALE = "PrintFitToPagesOrScale";
	/**
	 * Should print number of page tall and wide on each page
	 */
	public static final String PREF_PRINT_HEADERS = "PrintHeadersOnPages";
	public static final String PREF_PRINT_PAGE_NUMBERS = "PrintPageNumbers";
	/**
	 * Print page orientation preference
	 */
	public static final String PREF_PRINT_PAGE_ORIENTATION = "PrintPageOrientation";
	/**
	 * Gantt display to right preference
	 */
	public static final String PREF_GANTT_DISPLAY_TO_RIGHT = "GanttDisplayToRight";
	/**
	 * Gantt draw links preference
	 */
	public static final String PREF_GANTT_DRAW_LINKS = "GanttDrawLinks";
	/**
	 * Most recently used files list
	 */
	public static final String PREF_MRU_1 = "MRU1";
	public static final String PREF_MRU_2 = "MRU2";
	public static final String PREF_MRU_3 = "MRU3";
	public static final String PREF_MRU_4 = "MRU4";
	/**
	 * Keeps the four recent-file keys in order, from MRU1 to MRU4.
	 */
	public static final String PREF_MRUS[] = { PREF_MRU_1, PREF_MRU_2, PREF_MRU_3, PREF_MRU_4 };

	/**
	 * Gantt view columns displayed and sizes
	 */
	public static final String DEFAULT_GANTT_COLUMNS_DISPLAYED = "0,190,1,2,3,4,5,6";
	public static final String DEFAULT_GANTT_COLUMNS_SIZE = "30,40,280,60,60,60,60,150";
	public static final String PREF_GANTT_COLUMNS_DISPLAYED = "GanttColumnsDisplayed";
	public static final String PREF_GANTT_COLUMNS_SIZE = "GanttColumnsSize";
	/**
	 * TaskSheet view columns displayed and sizes
	 */
	public static final String DEFAULT_TASKSHEET_COLUMNS_DISPLAYED = "0,190,1,2,3,4,5,6";
	public static final String DEFAULT_TASKSHEET_COLUMNS_SIZE = "30,40,280,60,60,60,60,150";
	public static final String PREF_TASKSHEET_COLUMNS_DISPLAYED = "TaskSheetColumnsDisplayed";
	public static final String PREF_TASKSHEET_COLUMNS_SIZE = "TaskSheetColumnsSize";
	/**
	 * Tracking Gantt columns displayed and sizes
	 */
	public static final String DEFAULT_TRACKINGGANTT_COLUMNS_DISPLAYED = "0,190,1,2,3,4,5,6";
	public static final String DEFAULT_TRACKINGGANTT_COLUMNS_SIZE = "30,40,280,60,60,60,60,150";
	public static final String PREF_TRACKINGGANTT_COLUMNS_DISPLAYED = "TrackingGanttColumnsDisplayed";
	public static final String PREF_TRACKINGGANTT_COLUMNS_SIZE = "TrackingGanttColumnsSize";
	/**
	 * Resource sheet view columns displayed and sizes
	 */
	public static final String DEFAULT_RESOURCESHEET_COLUMNS_DISPLAYED = "0,1,2,3,4,5,6,7,8,9";
	public static final String DEFAULT_RESOURCESHEET_COLUMNS_SIZE = "30,150,42,80,60,60,60,60,36,60";
	public static final String PREF_RESOURCESHEET_COLUMNS_DISPLAYED = "ResourceSheetColumnsDisplayed";
	public static final String PREF_RESOURCESHEET_COLUMNS_SIZE = "ResourceSheetColumnsSize";
	/**
	 * Resource Usage grid columns displayed and sizes
	 */
	public static final String DEFAULT_RESOURCEUSAGEGRID_COLUMNS_DISPLAYED = "0,1,2";
	public static final String DEFAULT_RESOURCEUSAGEGRID_COLUMNS_SIZE = "30,280,60";
	public static final String PREF_RESOURCEUSAGEGRID_COLUMNS_DISPLAYED = "ResourceUsageGridColumnsDisplayed";
	public static final String PREF_RESOURCEUSAGEGRID_COLUMNS_SIZE = "ResourceUsageGridColumnsSize";
	/**
	 * Task Usage grid columns displayed and sizes
	 */
	public static final String DEFAULT_TASKUSAGEGRID_COLUMNS_DISPLAYED = "0,1,2,3,4,5,6";
	public static final String DEFAULT_TASKUSAGEGRID_COLUMNS_SIZE = "30,280,60,60,60,60";
	public static final String PREF_TASKUSAGEGRID_COLUMNS_DISPLAYED = "TaskUsageGridColumnsDisplayed";
	public static final String PREF_TASKUSAGEGRID_COLUMNS_SIZE = "TaskUsageGridColumnsSize";
	/**
	 * Page size preferences and their defaults
	 */
	public static final String PREF_PAGE_WIDTH = "PageWidth";
	public static final String PREF_PAGE_HEIGHT = "PageHeight";
	public static final String PREF_PAGE_IMAGEABLE_X = "PageHeightImageableX";
	public static final String PREF_PAGE_IMAGEABLE_Y = "PageHeightImageableY";
	public static final String PREF_PAGE_IMAGEABLE_W = "PageHeightImageableW";
	public static final String PREF_PAGE_IMAGEABLE_H = "PageHeightImageableH";
	public static final String PREF_PAGE_PAPER_INDEX = "PagePaperIndex";
	public static final String DEFAULT_PAPER_WIDTH = "612";
	public static final String DEFAULT_PAPER_HEIGHT = "792";
	public static final String DEFAULT_PAPER_IMAGEABLE_X = "72";
	public static final String DEFAULT_PAPER_IMAGEABLE_Y = "72";
	/**
	 * 612 − 2 × 72 = 468, so the imageable width leaves a 72 margin on both the left and the
	 * right.
	 */
	public static final String DEFAULT_PAPER_IMAGEABLE_W = "468";
	/**
	 * 792 − 2 × 72 = 648, so the imageable height leaves a 72 margin at the top and bottom as
	 * well.
	 */
	public static final String DEFAULT_PAPER_IMAGEABLE_H = "648";
	public static final String DEFAULT_PAPER_INDEX = "0";

	/**
	 * Defaults for print options/date formats
	 */
	public static final String DEFAULT_DATE_FORMAT_SEPARATOR = "/";
	public static final String PRINT_FIT_TO_PAGES_WIDE = "PagesWide";
	public static final String PRINT_FIT_TO_PAGES_TALL = "PagesTall";
	/**
	 * Read from the string table when the class initializes, so the stored default is the text of
	 * the strings loaded at that moment.
	 */
	public static final String DEFAULT_PRINT_FIT_TO = SPVStrings.getString("PREFDLG_PRINT_FIT_TO_SCALE");
	public static final String DEFAULT_PRINT_PERCENT = "100";
	public static final String DEFAULT_PRINT_PAGES_WIDETALL = "1";
	public static final String DEFAULT_PRINT_HEADERS = SPVStrings.getString("PREFDLG_PRINT_HEADERS_ALL");
	public static final String DEFAULT_PREF_PRINT_PAGE_ORIENTATION = "1";
	public static final String DEFAULT_GANTT_DISPLAY_TO_RIGHT = (SPVStrings.getString("PREFDLG_GANTT_DISPLAY_TO_RIGHT_NONE"));

	public static final String PREF_DISPLAY_MSPROJECT_VIEW = "DisplayMSProjectView";
	public static final String DEFAULT_LAST_VIEW = Integer.toString(0);

	// EMAIL Preferences
	public static final String PREF_USER_FROM_EMAIL = "UserFromEmail";
	public static final String PREF_USER_SMTP_SERVER = "UserSmtpServer";
	public static final String PREF_USER_SMTP_PORT = "UserSmtpPort";
	public static final String PREF_USER_FULL_NAME = "UserFullName";
	public static final String PREF_LAST_EMAIL_TO = "LastEmailTo";

	public static final String DEFAULT_USER_FROM_EMAIL = "yourname@companyname.com";
	public static final String USER_SMTP_PORT_DEFAULT = "25";

	public static final String PREF_USER_EMAIL_PASSWORD = "UserEmailPassword";
	public static final String DEFAULT_USER_EMAIL_PASSWORD = "NoPassword";

	// Date part ordering values
	public static final String DAYS = "DAYS";
	public static final String MONTHS = "MONTHS";
	public static final String YEAR = "YEAR";
	public static final String DEFAULT_DAYS_MONTHS_YEAR = MONTHS;

	// Listeners for when preferences change
	private static final Vector<OldPreferenceChangeListener> allPrefrencesListeners = new Vector<>();
	private static final Map<String, Vector<OldPreferenceChangeListener>> specificPrefrenceListeners = new HashMap<>();

	/**
	 * Passing a null key registers the listener for every preference change.
	 */
	public static void addPreferenceListener(String key, OldPreferenceChangeListener listener) {
		Vector<OldPreferenceChangeListener> listenerList = getPrefChangeListener(key, true);
		listenerList.add(listener);
	}

	/**
	 * Removing from a key that has no list does nothing and creates no list.
	 */
	public static void removePreferenceListener(String key, OldPreferenceChangeListener listener) {
		Vector<OldPreferenceChangeListener> listenerList = getPrefChangeListener(key, false);
		if (listenerList != null)
			listenerList.remove(listener);
	}

	/**
	 * A null key selects the list for all changes. Per-key lists are created only when create is
	 * true and are never removed, even when they become empty.
	 */
	private static Vector<OldPreferenceChangeListener> getPrefChangeListener(String key, boolean create) {
		Vector<OldPreferenceChangeListener> listenerList;
		if (key == null) {
			listenerList = allPrefrencesListeners;
		} else {
			listenerList = specificPrefrenceListeners.get(key);
			if (listenerList == null && create) {
				listenerList = new Vector<>();
				specificPrefrenceListeners.put(key, listenerList);
			}
		}
		return listenerList;
	}

	/**
	 * Listeners for all changes run before those for this key, and both get the same arguments.
	 * Specific lists are looked up without creating one, so a key nobody listens to adds no map
	 * entry.
	 */
	private static void notifyListenersOfPrefChange(String key, String newVal, String oldVal) {
		// call listeners listening to all changes
		for (OldPreferenceChangeListener listener : allPrefrencesListeners) {
			listener.preferenceChanged(key, newVal, oldVal);
		}

		// call listeners listening to specific changes
		Vector<OldPreferenceChangeListener> listenerList = getPrefChangeListener(key, false);
		if (listenerList != null) {
			for (OldPreferenceChangeListener listener : listenerList) {
				listener.preferenceChanged(key, newVal, oldVal);
			}
		}
	}

	/** Use defaults if necessary, call setter/getter to handle disk errors */
	public static String getUserPref(String pref) {
		String value = "";
		try {
			value = getPref(pref);
		} catch (Exception ex) {
			// if the preference doesn't exist, prevent program errors from
			// halting execution of program.
			OutMan.severe(SPVStrings.getString("MSG_PREF_DOESNT_EXIST") + ": " + pref);
		}
		return value;

	}

	/**
	 * A disk failure gives the one-time warning. Any other failure, such as an unknown name, is
	 * only logged.
	 */
	public static void setUserPref(String pref, String value) {
		try {
			setPref(pref, value);
		} catch (IOException io) {
			if (!displayedCantWriteFile) {
				OutMan.warningMessage(SPVStrings.getString("MSG_PREF_FILE_DISC_ERROR"));
				displayedCantWriteFile = true;
			}
		} catch (Exception ex) {
			// if the preference doesn't exist, prevent program errors from halting
			// execution of program.
			OutMan.severe(SPVStrings.getString("MSG_PREF_DOESNT_EXIST") + ": " + pref);
		}
	}

	/**
	 * Get a preference
	 * 
	 * @return Preference, throws an exception if preference not found
	 */
	private static String getPref(String prefName) throws Exception {
		// Names are checked against the known list before any disk access, so an unknown name
		// never triggers a load.
		if (prefExists(prefName)) {
			// Loading happens once per run. A failed load leaves an empty set that is never
			// re-read, so every lookup after that falls back to defaults.
			if (prefs == null) {
				prefs = new Properties();
				try {
					loadPrefs();
				} catch (IOException ex) {
					// an unreadable file leaves the preferences empty; defaults are used
				}
			}
			// A missing key gets its default stored in memory only. It reaches disk with the next
			// save of any preference.
			if (!prefs.containsKey(prefName)) {
				// if preference is missing, create it
				defaultPref(prefName);
			}
			return prefs.getProperty(prefName);
		} else {
			StringBuffer str = new StringBuffer(SPVStrings.getString("OldUserPrefs_PREF_NOT_FOUND"));
			str.append(prefName);
			throw new Exception(str.toString());
		}
	}

	/**
	 * Save a preference
	 */
	private static void setPref(String prefName, String prefValue) throws Exception {
		if (prefExists(prefName)) {
			// oldVal is null when the key was never loaded, read or defaulted in this run.
			if (prefs == null) {
				prefs = new Properties();
				try {
					loadPrefs();
				} catch (IOException ex) {
					// an unreadable file leaves the preferences empty; defaults are used
				}
			}
			String oldVal = prefs.getProperty(prefName);
			prefs.setProperty(prefName, prefValue);
			// Saving comes before notifying. If the write throws, the in-memory value has already
			// changed but no listener hears of it, and setUserPref shows the disk warning instead.
			savePrefs();
			notifyListenersOfPrefChange(prefName, prefValue, oldVal);
		} else {
			throw new Exception(SPVStrings.getString("OldUserPrefs_PREF_NOT_FOUND"));
		}
	}

	/** Checks whether the preference name is a known preference */
	private static boolean prefExists(String prefName) {
		// Every key must appear here, or get and set reject it. A new preference needs an entry
		// here and, unless "" is fine, one in getDefaultPref. A null name throws
		// NullPointerException, which getUserPref and setUserPref log like an unknown name.
		return (prefName.equals(PREF_LAST_PATH)
				|| prefName.equals(PREF_LAST_EXPORT_PATH)
				|| prefName.equals(PREF_LAST_FILE)
				|| prefName.equals(PREF_LAST_VIEW)
				|| prefName.equals(PREF_OPEN_LAST_FILE)
				|| prefName.equals(PREF_DATE_FORMAT)
				|| prefName.equals(PREF_DATE_FORMAT_DAYS_MONTHS_YEAR)
				|| prefName.equals(PREF_SPLITTER_LOC)
				|| prefName.equals(PREF_FRAME_X)
				|| prefName.equals(PREF_FRAME_Y)
				|| prefName.equals(PREF_FRAME_H)
				|| prefName.equals(PREF_FRAME_W)
				|| prefName.equals(PREF_PRINT_TABLE_ONLY)
				|| prefName.equals(PREF_DISPLAY_PRINT_TABLE_ONLY)
				|| prefName.equals(PREF_PRINT_PERCENT_NORMAL)
				|| prefName.equals(PREF_PRINT_PAGES_WIDE)
				|| prefName.equals(PREF_PRINT_PAGES_TALL)
				|| prefName.equals(PREF_PRINT_HEADERS)
				|| prefName.equals(PREF_PRINT_PAGE_NUMBERS)
				|| prefName.equals(PREF_PRINT_PAGE_ORIENTATION)
				|| prefName.equals(PREF_GANTT_DISPLAY_TO_RIGHT)
				|| prefName.equals(PREF_PRINT_FIT_TO_PAGES_OR_SCALE)
				|| prefName.equals(PREF_MRU_1)
				|| prefName.equals(PREF_MRU_2)
				|| prefName.equals(PREF_MRU_3)
				|| prefName.equals(PREF_MRU_4)
				|| prefName.equals(PREF_PAGE_WIDTH)
				|| prefName.equals(PREF_PAGE_HEIGHT)
				|| prefName.equals(PREF_PAGE_IMAGEABLE_X)
				|| prefName.equals(PREF_PAGE_IMAGEABLE_Y)
				|| prefName.equals(PREF_PAGE_IMAGEABLE_W)
				|| prefName.equals(PREF_PAGE_IMAGEABLE_H)
				|| prefName.equals(PREF_PAGE_PAPER_INDEX)
				|| prefName.equals(PREF_GANTT_COLUMNS_DISPLAYED)
				|| prefName.equals(PREF_GANTT_COLUMNS_SIZE)
				|| prefName.equals(PREF_TASKSHEET_COLUMNS_DISPLAYED)
				|| prefName.equals(PREF_TASKSHEET_COLUMNS_SIZE)
				|| prefName.equals(PREF_TRACKINGGANTT_COLUMNS_DISPLAYED)
				|| prefName.equals(PREF_TRACKINGGANTT_COLUMNS_SIZE)
				|| prefName.equals(PREF_RESOURCESHEET_COLUMNS_DISPLAYED)
				|| prefName.equals(PREF_RESOURCESHEET_COLUMNS_SIZE)
				|| prefName.equals(PREF_RESOURCEUSAGEGRID_COLUMNS_DISPLAYED)
				|| prefName.equals(PREF_RESOURCEUSAGEGRID_COLUMNS_SIZE)
				|| prefName.equals(PREF_TASKUSAGEGRID_COLUMNS_DISPLAYED)
				|| prefName.equals(PREF_TASKUSAGEGRID_COLUMNS_SIZE)
				|| prefName.equals(PREF_DISPLAY_MSPROJECT_VIEW)
				|| prefName.equals(PREF_USER_FROM_EMAIL)
				|| prefName.equals(PREF_USER_SMTP_SERVER)
				|| prefName.equals(PREF_USER_SMTP_PORT)
				|| prefName.equals(PREF_USER_FULL_NAME)
				|| prefName.equals(PREF_LAST_EMAIL_TO)
				|| prefName.equals(PREF_DATE_FORMAT_SEPARATOR)
				|| prefName.equals(PREF_USE_MPP_DATE_FORMAT)
				|| prefName.equals(PREF_GANTT_DRAW_LINKS)
				|| prefName.equals(PREF_USER_EMAIL_PASSWORD));
	}

	// Add any defaults for any new prefs here
	public static String getDefaultPref(String pref) {
		// Any known preference without an entry below defaults to "".
		if (pref.equals(PREF_OPEN_LAST_FILE))
			return NO;
		if (pref.equals(PREF_PRINT_TABLE_ONLY))
			return NO;
		if (pref.equals(PREF_USER_FROM_EMAIL))
			return DEFAULT_USER_FROM_EMAIL;
		if (pref.equals(PREF_DATE_FORMAT_SEPARATOR))
			return DEFAULT_DATE_FORMAT_SEPARATOR;
		if (pref.equals(PREF_LAST_VIEW))
			return DEFAULT_LAST_VIEW;
		if (pref.equals(PREF_DATE_FORMAT_DAYS_MONTHS_YEAR))
			return DEFAULT_DAYS_MONTHS_YEAR;
		if (pref.equals(PREF_DATE_FORMAT))
			return OldDateTimeFormats.getDefaultFormat(MONTHS);
		if (pref.equals(PREF_DISPLAY_PRINT_TABLE_ONLY))
			return YES;
		if (pref.equals(PREF_PRINT_PAGE_NUMBERS))
			return YES;
		if (pref.equals(PREF_USE_MPP_DATE_FORMAT))
			return YES;
		if (pref.equals(PREF_GANTT_DRAW_LINKS))
			return YES;
		if (pref.equals(PREF_PRINT_PERCENT_NORMAL))
			return DEFAULT_PRINT_PERCENT;
		if (pref.equals(PREF_PRINT_HEADERS))
			return DEFAULT_PRINT_HEADERS;
		if (pref.equals(PREF_GANTT_DISPLAY_TO_RIGHT))
			return DEFAULT_GANTT_DISPLAY_TO_RIGHT;
		if (pref.equals(PREF_PRINT_PAGES_WIDE))
			return DEFAULT_PRINT_PAGES_WIDETALL;
		if (pref.equals(PREF_PRINT_PAGES_TALL))
			return DEFAULT_PRINT_PAGES_WIDETALL;
		if (pref.equals(PREF_PRINT_FIT_TO_PAGES_OR_SCALE))
			return DEFAULT_PRINT_FIT_TO;
		if (pref.equals(PREF_GANTT_COLUMNS_DISPLAYED))
			return DEFAULT_GANTT_COLUMNS_DISPLAYED;
		if (pref.equals(PREF_GANTT_COLUMNS_SIZE))
			return DEFAULT_GANTT_COLUMNS_SIZE;
		if (pref.equals(PREF_TASKSHEET_COLUMNS_DISPLAYED))
			return DEFAULT_TASKSHEET_COLUMNS_DISPLAYED;
		if (pref.equals(PREF_TASKSHEET_COLUMNS_SIZE))
			return DEFAULT_TASKSHEET_COLUMNS_SIZE;
		if (pref.equals(PREF_TRACKINGGANTT_COLUMNS_DISPLAYED))
			return DEFAULT_TRACKINGGANTT_COLUMNS_DISPLAYED;
		if (pref.equals(PREF_TRACKINGGANTT_COLUMNS_SIZE))
			return DEFAULT_TRACKINGGANTT_COLUMNS_SIZE;
		if (pref.equals(PREF_PAGE_WIDTH))
			return DEFAULT_PAPER_WIDTH;
		if (pref.equals(PREF_PAGE_HEIGHT))
			return DEFAULT_PAPER_HEIGHT;
		if (pref.equals(PREF_PAGE_IMAGEABLE_X))
			return DEFAULT_PAPER_IMAGEABLE_X;
		if (pref.equals(PREF_PAGE_IMAGEABLE_Y))
			return DEFAULT_PAPER_IMAGEABLE_Y;
		if (pref.equals(PREF_PAGE_IMAGEABLE_W))
			return DEFAULT_PAPER_IMAGEABLE_W;
		if (pref.equals(PREF_PAGE_IMAGEABLE_H))
			return DEFAULT_PAPER_IMAGEABLE_H;
		if (pref.equals(PREF_PAGE_PAPER_INDEX))
			return DEFAULT_PAPER_INDEX;
		if (pref.equals(PREF_RESOURCESHEET_COLUMNS_DISPLAYED))
			return DEFAULT_RESOURCESHEET_COLUMNS_DISPLAYED;
		if (pref.equals(PREF_RESOURCESHEET_COLUMNS_SIZE))
			return DEFAULT_RESOURCESHEET_COLUMNS_SIZE;
		if (pref.equals(PREF_RESOURCEUSAGEGRID_COLUMNS_DISPLAYED))
			return DEFAULT_RESOURCEUSAGEGRID_COLUMNS_DISPLAYED;
		if (pref.equals(PREF_RESOURCEUSAGEGRID_COLUMNS_SIZE))
			return DEFAULT_RESOURCEUSAGEGRID_COLUMNS_SIZE;
		if (pref.equals(PREF_TASKUSAGEGRID_COLUMNS_DISPLAYED))
			return DEFAULT_TASKUSAGEGRID_COLUMNS_DISPLAYED;
		if (pref.equals(PREF_TASKUSAGEGRID_COLUMNS_SIZE))
			return DEFAULT_TASKUSAGEGRID_COLUMNS_SIZE;
		if (pref.equals(PREF_PRINT_PAGE_ORIENTATION))
			return DEFAULT_PREF_PRINT_PAGE_ORIENTATION;
		if (pref.equals(PREF_DISPLAY_MSPROJECT_VIEW))
			return "y";
		if (pref.equals(PREF_USER_SMTP_PORT))
			return USER_SMTP_PORT_DEFAULT;
		if (pref.equals(PREF_USER_EMAIL_PASSWORD))
			return DEFAULT_USER_EMAIL_PASSWORD;
		return "";
	}

	/**
	 * Sets a preference to its default value
	 */
	static void defaultPref(String pref) {
		prefs.setProperty(pref, getDefaultPref(pref));
	}

	/**
	 * Loads user prefs from disk
	 */
	private static void loadPrefs() throws java.io.IOException {
		// Any failure below, including a rejected path, reaches the caller as an IOException
		// carrying the original message.
		String prefsFileName = buildPrefsFileName(true);

		File prefsFile;

		try {
			PathValidator.CheckPath((new File(prefsFileName)).getCanonicalPath());
			// See if the file exists in the new location (i.e., in the user's home directory),
			// if not, try to move the preference file from the old location (in the data directory).

			prefsFile = new File(prefsFileName);
		}
		catch (Exception e) {
			prefsFile = new File("");
		}
		// An existing per-user file always wins. The legacy file is moved in only when the
		// per-user file is missing, and the result of renameTo is not checked.
		if (!prefsFile.exists()) {
			// Now try to move in the file from the old location
			File oldFile = new File("data/usr.dat");
			// The legacy path here is written out by hand, while buildPrefsFileName builds it from
			// oldPrefsFileName and prefsFileExtension. Both must name the same file.
			if (oldFile.exists()) {
				oldFile.renameTo(prefsFile);
			}
		}

		try {
			PathValidator.CheckPath((new File(prefsFileName)).getCanonicalPath());
			FileInputStream fis = new FileInputStream(new File(prefsFileName));
			try {
				prefs.load(fis);
			} finally {
				fis.close();
			}
		}
		catch (Exception e) {
			throw new java.io.IOException(e.getMessage());
		}
	}

	/**
	 * Saves user prefs to disk
	 */
	private static void savePrefs() throws java.io.IOException {
		String path = buildPrefsFileName(false);
		FileOutputStream fos = null;
		try {
			PathValidator.CheckPath((new File(path)).getCanonicalPath());
			fos = new FileOutputStream(path);
		}
		catch (Exception e) {
			// The stream stays null if the path check or open fails here.
			OutMan.forceReportToUser(20, "SecurityException creating FOS: " + e.getMessage());
			throw new java.io.IOException(e.getMessage());
		}
		try {
			// An empty comment is passed, so no comment text of our own is written to the file.
			prefs.store(fos, "");
		}
		catch (java.io.IOException io) {
			OutMan.forceReportToUser(20, "IOException in prefs.store(): " + io.getMessage());
			// Rethrown after reporting so that callers can show their warning.
			throw io;
		} finally {
			if (fos != null) {
				fos.close();
			}
		}
	}

	/**
	 * Saves the prefs, warning the user if the prefs file can't be written.
	 */
	public static void forceSavePrefs() {
		try {
			savePrefs();
		} catch (java.io.IOException io) {
			OutMan.warningMessage(SPVStrings.getString("MSG_PREF_FILE_DISC_ERROR"));
		}
	}

	/**
	 * Removes all spaces from a string
	 */
	private static String stripSpaces(String s) {
		// Only the plain space character is removed; tabs and other whitespace stay. Example: "my
		// user" becomes "myuser".
		StringBuffer result = new StringBuffer();
		int len = s.length();

		for (int i=0; i<len; i++) {
			char c = s.charAt(i);
			if (c != ' ') {
				result.append(c);
			}
		}

		return result.toString();
	}

	/**
	 * Build a proper filename for our prefs file
	 */
	public static String buildPrefsFileName(boolean isReading) {
		String userName = "default";
		try {
			userName = System.getProperty("user.name");
		}
		catch (Exception ex) {
			// keep the default user name
		}

		String userDir = getUserSPVDir();
		String dataDir = "data"+FILE_SEPARATOR;
		String fileName = stripSpaces(userName)+prefsFileExtension;
		// getUserSPVDir as written always returns a non-empty path, so the home directory is used.
		String filePath = (userDir.equals("")?dataDir:userDir)+fileName;

		File file;

		try {
			PathValidator.CheckPath((new File(filePath)).getCanonicalPath());
			file = new File(filePath);
		}
		catch (Exception e) {
			file = null;
		}

		// Writing always targets the per-user path. Reading returns that path if the file exists,
		// or if the legacy data file still exists so loadPrefs can move it in. Otherwise it
		// returns "", the load fails and getPref falls back to defaults. On a first run with
		// neither file, every preference therefore starts at its default.
		if (!isReading || file.exists()) {
			return filePath;
		}
		else {
			try {
				// The legacy file is only checked for existence here. The path returned is still
				// the per-user one, which loadPrefs moves the legacy file to.
				File oldFileCanon = new File(dataDir+oldPrefsFileName+prefsFileExtension);
				PathValidator.CheckPath(oldFileCanon.getCanonicalPath());
				return oldFileCanon.exists()?filePath:"";
			}
			catch (Exception e) {
				return "";
			}
		}
	}

	/** Get the directory in which SPV places user-specific files */
	public static String getUserSPVDir() {
		// Ends with a separator so a file name can be appended directly. This method does not
		// create the directory.
		String spvDir = System.getProperty("user.home")+FILE_SEPARATOR+".spv"+FILE_SEPARATOR;

		return spvDir;
	}

}
