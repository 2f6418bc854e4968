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
 * User Preferences for:
 * <ul>
 * <li> Last Folder
 * <li> Last Export Folder
 * <li> Last File read
 * <li> Last View
 * <li> Always Open Last File
 * <li> Date Format for display
 * <li> Separator for Date Format
 * <li> Divider Location
 * <li> Print Table Only when printing
 * <li> Location of main window frame
 * <li> Size of main window frame
 * <li> Page Scale Percent when printing
 * <li> Pages Tall when printing
 * <li> Pages Wide when printing
 * <li> Page Numbers on printout
 * <li> Page Colum Headers
 * <li> Most Recently File Open List
 * <li> Page Width/Height
 * <li> Paper Index
 * <li> Grid Columns Displayed For All Tables and their widths
 * <li> User Email
 * </ul>
 *
 * goes to [user.home]/.spv/[username].dat
 */
public class OldUserPrefs {
	private static Properties prefs = null;  // hashtable to hold pref settings
	private static boolean displayedCantWriteFile = false;       // don't display more than once

	private static String oldPrefsFileName = "usr";
	private static String prefsFileExtension = ".dat";

	//  general stuff
	public final static String YES = "y";
	public final static String NO = "n";
	public final static String FILE_SEPARATOR = System.getProperty("file.separator");  // "\\" for Windows

	public final static String PREF_LAST_PATH = "LastFolder";
	public final static String PREF_LAST_EXPORT_PATH = "LastExportFolder";
	public final static String PREF_LAST_FILE = "LastFile";
	public final static String PREF_LAST_VIEW = "LastView";
	public final static String PREF_OPEN_LAST_FILE = "OpenLastFile";
	public final static String PREF_DATE_FORMAT_DAYS_MONTHS_YEAR = "DateFormatFormatFirst";     // order of day, month, year in date string
	public final static String PREF_DATE_FORMAT = "DateFormat";
	public final static String PREF_DATE_FORMAT_SEPARATOR = "DateFormatSeparator";
	public final static String PREF_USE_MPP_DATE_FORMAT = "UseMppDateFormat";
	public final static String PREF_PRINT_TABLE_ONLY = "PrintTableOnly";
	public final static String PREF_DISPLAY_PRINT_TABLE_ONLY = "DisplayPrintTableOnly";
	public final static String PREF_SPLITTER_LOC = "SplitterLocation";
	public final static String PREF_FRAME_X = "FrameLocX";
	public final static String PREF_FRAME_Y = "FrameLocY";
	public final static String PREF_FRAME_H = "FrameSizeH";
	public final static String PREF_FRAME_W = "FrameSizeW";
	public final static String PREF_PRINT_PERCENT_NORMAL = "PrintPercentNormal";     //  % of normal
	public final static String PREF_PRINT_PAGES_WIDE = "PrintPagesWide";
	public final static String PREF_PRINT_PAGES_TALL = "PrintPagesTall";
	public final static String PREF_PRINT_FIT_TO_PAGES_OR_SCALE = "PrintFitToPagesOrScale";
	public final static String PREF_PRINT_HEADERS = "PrintHeadersOnPages";
	public final static String PREF_PRINT_PAGE_NUMBERS = "PrintPageNumbers";
	public final static String PREF_PRINT_PAGE_ORIENTATION = "PrintPageOrientation";
	public static final String PREF_GANTT_DISPLAY_TO_RIGHT = "GanttDisplayToRight";
	public static final String PREF_GANTT_DRAW_LINKS = "GanttDrawLinks";     // flag: display links in gantt charts
	public final static String PREF_MRU_1 = "MRU1";
	public final static String PREF_MRU_2 = "MRU2";
	public final static String PREF_MRU_3 = "MRU3";
	public final static String PREF_MRU_4 = "MRU4";
	/**
	 * Kept in MRU1 to MRU4 order so callers can walk the list by index.
	 */
	public final static String[] PREF_MRUS = {PREF_MRU_1, PREF_MRU_2, PREF_MRU_3, PREF_MRU_4};     // a list of the MRU prefs for easy access
	/**
	 * Comma-separated lists: the Gantt, task sheet and tracking Gantt defaults each have eight
	 * entries in both the displayed and size lists.
	 */
	public static final String DEFAULT_GANTT_COLUMNS_DISPLAYED = "0,190,1,2,3,4,5,6";
	public static final String DEFAULT_GANTT_COLUMNS_SIZE = "30,40,280,60,60,60,60,150";
	public static final String PREF_GANTT_COLUMNS_DISPLAYED = "GanttColumnsDisplayed";
	public static final String PREF_GANTT_COLUMNS_SIZE = "GanttColumnsSize";
	public static final String DEFAULT_TASKSHEET_COLUMNS_DISPLAYED = "0,190,1,2,3,4,5,6";
	public static final String DEFAULT_TASKSHEET_COLUMNS_SIZE = "30,40,280,60,60,60,60,150";
	public static final String PREF_TASKSHEET_COLUMNS_DISPLAYED = "TaskSheetColumnsDisplayed";
	public static final String PREF_TASKSHEET_COLUMNS_SIZE = "TaskSheetColumnsSize";
	public static final String DEFAULT_TRACKINGGANTT_COLUMNS_DISPLAYED = "0,190,1,2,3,4,5,6";
	public static final String DEFAULT_TRACKINGGANTT_COLUMNS_SIZE = "30,40,280,60,60,60,60,150";
	public static final String PREF_TRACKINGGANTT_COLUMNS_DISPLAYED = "TrackingGanttColumnsDisplayed";
	public static final String PREF_TRACKINGGANTT_COLUMNS_SIZE = "TrackingGanttColumnsSize";
	public static final String DEFAULT_RESOURCESHEET_COLUMNS_DISPLAYED = "0,1,2,3,4,5,6,7,8,9";
	public static final String DEFAULT_RESOURCESHEET_COLUMNS_SIZE = "30,150,42,80,60,60,60,60,36,60";
	public static final String PREF_RESOURCESHEET_COLUMNS_DISPLAYED = "ResourceSheetColumnsDisplayed";
	public static final String PREF_RESOURCESHEET_COLUMNS_SIZE = "ResourceSheetColumnsSize";
	public static final String DEFAULT_RESOURCEUSAGEGRID_COLUMNS_DISPLAYED = "0,1,2";
	public static final String DEFAULT_RESOURCEUSAGEGRID_COLUMNS_SIZE = "30,280,60";
	public static final String PREF_RESOURCEUSAGEGRID_COLUMNS_DISPLAYED = "ResourceUsageGridColumnsDisplayed";
	public static final String PREF_RESOURCEUSAGEGRID_COLUMNS_SIZE = "ResourceUsageGridColumnsSize";
	public static final String DEFAULT_TASKUSAGEGRID_COLUMNS_DISPLAYED = "0,1,2,3,4,5,6";
	public static final String DEFAULT_TASKUSAGEGRID_COLUMNS_SIZE = "30,280,60,60,60,60";
	public static final String PREF_TASKUSAGEGRID_COLUMNS_DISPLAYED = "TaskUsageGridColumnsDisplayed";
	public static final String PREF_TASKUSAGEGRID_COLUMNS_SIZE = "TaskUsageGridColumnsSize";
	public static final String PREF_PAGE_WIDTH = "PageWidth";
	public static final String PREF_PAGE_HEIGHT = "PageHeight";
	/**
	 * The text of these keys is what is saved in the file; changing it orphans values already
	 * stored under the old text.
	 */
	public static final String PREF_PAGE_IMAGEABLE_X = "PageHeightImageableX";
	public static final String PREF_PAGE_IMAGEABLE_Y = "PageHeightImageableY";
	public static final String PREF_PAGE_IMAGEABLE_W = "PageHeightImageableW";
	public static final String PREF_PAGE_IMAGEABLE_H = "PageHeightImageableH";
	public static final String PREF_PAGE_PAPER_INDEX = "PagePaperIndex";
	/**
	 * These defaults, in points (1/72 inch), match the default java.awt.print.Paper: 612 - 72 - 72
	 * = 468 wide and 792 - 72 - 72 = 648 tall.
	 */
	public static final String DEFAULT_PAPER_WIDTH = "612";
	public static final String DEFAULT_PAPER_HEIGHT = "792";
	public static final String DEFAULT_PAPER_IMAGEABLE_X = "72";
	public static final String DEFAULT_PAPER_IMAGEABLE_Y = "72";
	public static final String DEFAULT_PAPER_IMAGEABLE_W = "468";
	public static final String DEFAULT_PAPER_IMAGEABLE_H = "648";
	public static final String DEFAULT_PAPER_INDEX = "0";
	public final static String DEFAULT_DATE_FORMAT_SEPARATOR = "/";     // default separator
	public final static String PRINT_FIT_TO_PAGES_WIDE = "PagesWide";
	public final static String PRINT_FIT_TO_PAGES_TALL = "PagesTall";
	/**
	 * Resolved from localized strings once at class load, so a default stored on first use is in
	 * the language active at that time.
	 */
	public final static String DEFAULT_PRINT_FIT_TO = SPVStrings.getString("PREFDLG_PRINT_FIT_TO_SCALE");   // Fit To Scale
	public final static String DEFAULT_PRINT_PERCENT = "100";
	public final static String DEFAULT_PRINT_PAGES_WIDETALL = "1";
	public final static String DEFAULT_PRINT_HEADERS = SPVStrings.getString("PREFDLG_PRINT_HEADERS_ALL");
	public final static String DEFAULT_PREF_PRINT_PAGE_ORIENTATION = "1";
	public static final String DEFAULT_GANTT_DISPLAY_TO_RIGHT = SPVStrings.getString("PREFDLG_GANTT_DISPLAY_TO_RIGHT_NONE");
	public static final String PREF_DISPLAY_MSPROJECT_VIEW = "DisplayMSProjectView";
	public static final String DEFAULT_LAST_VIEW = Integer.toString(0);
	public static final String PREF_USER_FROM_EMAIL = "UserFromEmail";
	public static final String PREF_USER_SMTP_SERVER = "UserSmtpServer";
	public static final String PREF_USER_SMTP_PORT = "UserSmtpPort";
	public static final String PREF_USER_FULL_NAME = "UserFullName";
	public static final String PREF_LAST_EMAIL_TO = "LastEmailTo";
	public static final String DEFAULT_USER_FROM_EMAIL = "yourname@companyname.com";
	public static final String USER_SMTP_PORT_DEFAULT = "25";
	public static final String PREF_USER_EMAIL_PASSWORD = "UserEmailPassword";
	public static final String DEFAULT_USER_EMAIL_PASSWORD = "NoPassword";

	// constants describing order of elements of date strings, or of date format.
	public final static String DAYS = "DAYS";
	public final static String MONTHS = "MONTHS";
	public final static String YEAR = "YEAR";
	public static final String DEFAULT_DAYS_MONTHS_YEAR = MONTHS;

	private static final Vector<OldPreferenceChangeListener> allPrefrencesListeners = new Vector<OldPreferenceChangeListener>();
	private static final Map<String, Vector<OldPreferenceChangeListener>> specificPrefrenceListeners
			 = new HashMap<String, Vector<OldPreferenceChangeListener>>();

	/**
	 * Add preference change listening.
	 * @param prefKey The preference to listen for changes, or <code>null</code> to listen to changes in all
	 *				  preferences.
	 * @param listener The object to be notified when a preference is changed.
	 */
	public static void addPreferenceListener(String prefKey, OldPreferenceChangeListener listener) {
		// A listener added twice is stored twice and notified twice for each change.
		getPrefChangeListener(prefKey, true).add(listener);
	}

	/**
	 * Remove preference change listening added using {@link #addPreferenceListener(String, OldPreferenceChangeListener)}.
	 * @param prefKey The preference this listener was listening for, or <code>null</code> if this was an "all preferences"
	 *				  listener.
	 * @param listener The object that was listening for preference changes.
	 */
	public static void removePreferenceListener(String prefKey, OldPreferenceChangeListener listener) {
		Vector<OldPreferenceChangeListener> listeners = getPrefChangeListener(prefKey, false);
		if (listeners != null) {
			// Removes one occurrence; doing nothing when the key never had listeners.
			listeners.remove(listener);
		}
	}

	/**
	 * Get listeners for a preference change (optionally creating if <code>forceCreate</code> is <code>true</code>).
	 * @param pref The preference for which listeners should be retrieved, or <code>null</code> to get listeners for
	 *			   all preference changes.
	 * @param forceCreate <code>true</code> to create a {@link java.util.Vector} of listeners if one doesn't already
	 *					  exist, or <code>false</code> to not create one (<code>null</code> will be returned in this case).
	 * @return A {@link java.util.Vector} of {@link OldPreferenceChangeListener} instances, or <code>null</code>
	 *		   if no listeners for <code>pref</code> exist and <code>forceCreate</code> was <code>false</code>.
	 */
	private static Vector<OldPreferenceChangeListener> getPrefChangeListener(String pref, boolean forceCreate) {
		Vector<OldPreferenceChangeListener> listeners;
		// A null key selects the shared all-preferences list, which always exists, so forceCreate
		// matters only for named keys.
		if (pref == null) {
			listeners = allPrefrencesListeners;
		} else {
			listeners = specificPrefrenceListeners.get(pref);
			if (listeners == null) {
				// Lookups from remove and notify pass false so they never add empty lists to the
				// map.
				if (forceCreate) {
					listeners = new Vector<OldPreferenceChangeListener>();
					specificPrefrenceListeners.put(pref, listeners);
				}
			}
		}
		return listeners;
	}

	/**
	 * Notify listeners of a preference changing value.
	 * @param preferenceName The preference that changed.
	 * @param newValue The new/current value of the preference.
	 * @param oldValue The previous value of the preference.
	 */
	private static void notifyListenersOfPrefChange(String preferenceName, String newValue, String oldValue) {
		// All-preference listeners are told before listeners for this specific key.
		for (OldPreferenceChangeListener listener : allPrefrencesListeners) {
			listener.preferenceChanged(preferenceName, newValue, oldValue);
		}
		Vector<OldPreferenceChangeListener> preferenceListeners = getPrefChangeListener(preferenceName, false);
		if (preferenceListeners != null) {
			for (OldPreferenceChangeListener listener : preferenceListeners) {
				listener.preferenceChanged(preferenceName, newValue, oldValue);
			}
		}
	}

	/**
	 * Reads the user preferences to get the user's preference for the given field
	 *
	 * @param prefName the name of the preference to obtain
	 * @return user's prefs corresponding field
	 */
	public static String getUserPref(String prefName) {
		try {
			return getPref(prefName);
		} catch (Exception e) {
			OutMan.severe(SPVStrings.getString("MSG_PREF_DOESNT_EXIST") + ": " + prefName);
			return "";
		}
	}

	/**
	 * User changes a preference, update the user preferences info in memory and on disk
	 *
	 * @param prefName  the name of the preference to modify
	 * @param prefValue the updated value to store in preferences file
	 */
	public static void setUserPref(String prefName, String prefValue) {
		try {
			setPref(prefName, prefValue);
		} catch (IOException io) {
			// Only the first write failure in a run shows the warning; later failures are silent
			// because the flag is static and never reset.
			if (!displayedCantWriteFile) {
				// only pop this up once per run
				OutMan.warningMessage(SPVStrings.getString("MSG_PREF_FILE_DISC_ERROR"));
				displayedCantWriteFile = true;
			}
		} catch (Exception e) {
			OutMan.severe(SPVStrings.getString("MSG_PREF_DOESNT_EXIST") + ": " + prefName);
		}
	}

	/**
	 * Reads the program preferences file to get the user's preference for the given field
	 *
	 * @param prefName the name of the preference to obtain
	 * @return user's prefs corresponding field
	 */
	private static String getPref(String prefName) throws Exception {
		// An unknown name is rejected before the file is ever loaded; getUserPref turns this
		// exception into a logged error and an empty string. A null name fails inside prefExists
		// and ends the same way.
		if (!prefExists(prefName)) {
			StringBuffer sb = new StringBuffer(SPVStrings.getString("OldUserPrefs_PREF_NOT_FOUND"));
			sb.append(prefName);
			throw new Exception(sb.toString());
		}
		// The table is loaded lazily on the first read. It is created before loading, so a missing
		// or unreadable file leaves an empty table and every read falls back to its default.
		if (prefs == null) {
			prefs = new Properties();
			try {
				loadPrefs();
			} catch (IOException io) {
			}
		}
		// The default is written into the in-memory table, so later reads return the same value.
		// It reaches disk only with the next setPref or forceSavePrefs.
		if (!prefs.containsKey(prefName)) {
			defaultPref(prefName); // if pref not in properties table then set it to default
		}
		return prefs.getProperty(prefName);
	}

	/**
	 * User changes a preference, update user preferences info in memory and on disk
	 *
	 * @param prefName  the name of the preference to modify
	 * @param prefValue the updated value to store
	 */
	private static void setPref(String prefName, String prefValue) throws Exception {
		if (!prefExists(prefName)) {
			throw new Exception(SPVStrings.getString("OldUserPrefs_PREF_NOT_FOUND"));
		} else {
			// The old value is taken before overwriting so listeners can compare. It is null if
			// the key was never read or loaded.
			if (prefs == null) {
				prefs = new Properties();
				try {
					loadPrefs();
				} catch (IOException io) {
				}
			}
			String oldValue = prefs.getProperty(prefName);
			prefs.setProperty(prefName, prefValue);
			// The value is saved before listeners run. If saving throws, the new value stays in
			// memory but no listener is told.
			savePrefs();
			notifyListenersOfPrefChange(prefName, prefValue, oldValue);
		}
	}

	/**
	 * To check if the named field actually exists in the prefs file
	 *
	 * @param prefName name of the field to look up
	 * @return boolean true if the preference is known to this class
	 */
	private static boolean prefExists(String prefName) {
		// Every key read or written must be listed here, or get and set reject it. A key added
		// here but not in getDefaultPref defaults to an empty string.
		return (prefName.equals(PREF_LAST_PATH) ||
				prefName.equals(PREF_LAST_EXPORT_PATH) ||
				prefName.equals(PREF_LAST_FILE) ||
				prefName.equals(PREF_LAST_VIEW) ||
				prefName.equals(PREF_OPEN_LAST_FILE) ||
				prefName.equals(PREF_DATE_FORMAT) ||
				prefName.equals(PREF_DATE_FORMAT_DAYS_MONTHS_YEAR) ||
				prefName.equals(PREF_SPLITTER_LOC) ||
				prefName.equals(PREF_FRAME_X) ||
				prefName.equals(PREF_FRAME_Y) ||
				prefName.equals(PREF_FRAME_H) ||
				prefName.equals(PREF_FRAME_W) ||
				prefName.equals(PREF_PRINT_TABLE_ONLY) ||
				prefName.equals(PREF_DISPLAY_PRINT_TABLE_ONLY) ||
				prefName.equals(PREF_PRINT_PERCENT_NORMAL) ||
				prefName.equals(PREF_PRINT_PAGES_WIDE) ||
				prefName.equals(PREF_PRINT_PAGES_TALL) ||
				prefName.equals(PREF_PRINT_HEADERS) ||
				prefName.equals(PREF_PRINT_PAGE_NUMBERS) ||
				prefName.equals(PREF_PRINT_PAGE_ORIENTATION) ||
				prefName.equals(PREF_GANTT_DISPLAY_TO_RIGHT) ||
				prefName.equals(PREF_PRINT_FIT_TO_PAGES_OR_SCALE) ||
				prefName.equals(PREF_MRU_1) ||
				prefName.equals(PREF_MRU_2) ||
				prefName.equals(PREF_MRU_3) ||
				prefName.equals(PREF_MRU_4) ||
				prefName.equals(PREF_PAGE_WIDTH) ||
				prefName.equals(PREF_PAGE_HEIGHT) ||
				prefName.equals(PREF_PAGE_IMAGEABLE_X) ||
				prefName.equals(PREF_PAGE_IMAGEABLE_Y) ||
				prefName.equals(PREF_PAGE_IMAGEABLE_W) ||
				prefName.equals(PREF_PAGE_IMAGEABLE_H) ||
				prefName.equals(PREF_PAGE_PAPER_INDEX) ||
				prefName.equals(PREF_GANTT_COLUMNS_DISPLAYED) ||
				prefName.equals(PREF_GANTT_COLUMNS_SIZE) ||
				prefName.equals(PREF_TASKSHEET_COLUMNS_DISPLAYED) ||
				prefName.equals(PREF_TASKSHEET_COLUMNS_SIZE) ||
				prefName.equals(PREF_TRACKINGGANTT_COLUMNS_DISPLAYED) ||
				prefName.equals(PREF_TRACKINGGANTT_COLUMNS_SIZE) ||
				prefName.equals(PREF_RESOURCESHEET_COLUMNS_DISPLAYED) ||
				prefName.equals(PREF_RESOURCESHEET_COLUMNS_SIZE) ||
				prefName.equals(PREF_RESOURCEUSAGEGRID_COLUMNS_DISPLAYED) ||
				prefName.equals(PREF_RESOURCEUSAGEGRID_COLUMNS_SIZE) ||
				prefName.equals(PREF_TASKUSAGEGRID_COLUMNS_DISPLAYED) ||
				prefName.equals(PREF_TASKUSAGEGRID_COLUMNS_SIZE) ||
				prefName.equals(PREF_DISPLAY_MSPROJECT_VIEW) ||
				prefName.equals(PREF_USER_FROM_EMAIL) ||
				prefName.equals(PREF_USER_SMTP_SERVER) ||
				prefName.equals(PREF_USER_SMTP_PORT) ||
				prefName.equals(PREF_USER_FULL_NAME) ||
				prefName.equals(PREF_LAST_EMAIL_TO) ||
				prefName.equals(PREF_DATE_FORMAT_SEPARATOR) ||
				prefName.equals(PREF_USE_MPP_DATE_FORMAT) ||
				prefName.equals(PREF_GANTT_DRAW_LINKS) ||
				prefName.equals(PREF_USER_EMAIL_PASSWORD));
	}

	/**
	 * Returns a default preference value for a given preference setting.
	 * @param prefName The name of the preference setting to get the default for.
	 * @return The default preference for <code>prefName</code>.
	 */
	public static String getDefaultPref(String prefName) {
		// Public and unchecked: any name not matched below, including unknown ones, gets "". That
		// covers paths, last file, frame bounds, splitter location and the MRU entries.
		if (prefName.equals(PREF_OPEN_LAST_FILE) || prefName.equals(PREF_PRINT_TABLE_ONLY)) {
			return NO;
		} else if (prefName.equals(PREF_USER_FROM_EMAIL)) {
			return DEFAULT_USER_FROM_EMAIL;
		} else if (prefName.equals(PREF_DATE_FORMAT_SEPARATOR)) {
			return DEFAULT_DATE_FORMAT_SEPARATOR;
		} else if (prefName.equals(PREF_LAST_VIEW)) {
			return DEFAULT_LAST_VIEW;
		} else if (prefName.equals(PREF_DATE_FORMAT_DAYS_MONTHS_YEAR)) {
			return DEFAULT_DAYS_MONTHS_YEAR;
		} else if (prefName.equals(PREF_DATE_FORMAT)) {
			// Derived from DEFAULT_DAYS_MONTHS_YEAR (MONTHS), so the default format matches the
			// default field order.
			return OldDateTimeFormats.getDefaultFormat(DEFAULT_DAYS_MONTHS_YEAR);
		} else if (prefName.equals(PREF_DISPLAY_PRINT_TABLE_ONLY) ||
				   prefName.equals(PREF_PRINT_PAGE_NUMBERS) ||
				   prefName.equals(PREF_USE_MPP_DATE_FORMAT) ||
				   prefName.equals(PREF_GANTT_DRAW_LINKS)) {
			return YES;//all default to Yes
		} else if (prefName.equals(PREF_PRINT_PERCENT_NORMAL)) {
			return DEFAULT_PRINT_PERCENT;
		} else if (prefName.equals(PREF_PRINT_HEADERS)) {
			return DEFAULT_PRINT_HEADERS;
		} else if (prefName.equals(PREF_GANTT_DISPLAY_TO_RIGHT)) {
			return DEFAULT_GANTT_DISPLAY_TO_RIGHT;
		} else if (prefName.equals(PREF_PRINT_PAGES_WIDE) ||
				   prefName.equals(PREF_PRINT_PAGES_TALL)) {
			return DEFAULT_PRINT_PAGES_WIDETALL;
		} else if (prefName.equals(PREF_PRINT_FIT_TO_PAGES_OR_SCALE)) {
			return DEFAULT_PRINT_FIT_TO;
		} else if (prefName.equals(PREF_GANTT_COLUMNS_DISPLAYED)) {
			return DEFAULT_GANTT_COLUMNS_DISPLAYED;
		} else if (prefName.equals(PREF_GANTT_COLUMNS_SIZE)) {
			return DEFAULT_GANTT_COLUMNS_SIZE;
		} else if (prefName.equals(PREF_TASKSHEET_COLUMNS_DISPLAYED)) {
			return DEFAULT_TASKSHEET_COLUMNS_DISPLAYED;
		} else if (prefName.equals(PREF_TASKSHEET_COLUMNS_SIZE)) {
			return DEFAULT_TASKSHEET_COLUMNS_SIZE;
		} else if (prefName.equals(PREF_TRACKINGGANTT_COLUMNS_DISPLAYED)) {
			return DEFAULT_TRACKINGGANTT_COLUMNS_DISPLAYED;
		} else if (prefName.equals(PREF_TRACKINGGANTT_COLUMNS_SIZE)) {
			return DEFAULT_TRACKINGGANTT_COLUMNS_SIZE;
		} else if (prefName.equals(PREF_PAGE_WIDTH)) {
			return DEFAULT_PAPER_WIDTH;
		} else if (prefName.equals(PREF_PAGE_HEIGHT)) {
			return DEFAULT_PAPER_HEIGHT;
		} else if (prefName.equals(PREF_PAGE_IMAGEABLE_X)) {
			return DEFAULT_PAPER_IMAGEABLE_X;
		} else if (prefName.equals(PREF_PAGE_IMAGEABLE_Y)) {
			return DEFAULT_PAPER_IMAGEABLE_Y;
		} else if (prefName.equals(PREF_PAGE_IMAGEABLE_W)) {
			return DEFAULT_PAPER_IMAGEABLE_W;
		} else if (prefName.equals(PREF_PAGE_IMAGEABLE_H)) {
			return DEFAULT_PAPER_IMAGEABLE_H;
		} else if (prefName.equals(PREF_PAGE_PAPER_INDEX)) {
			return DEFAULT_PAPER_INDEX;
		} else if (prefName.equals(PREF_RESOURCESHEET_COLUMNS_DISPLAYED)) {
			return DEFAULT_RESOURCESHEET_COLUMNS_DISPLAYED;
		} else if (prefName.equals(PREF_RESOURCESHEET_COLUMNS_SIZE)) {
			return DEFAULT_RESOURCESHEET_COLUMNS_SIZE;
		} else if (prefName.equals(PREF_RESOURCEUSAGEGRID_COLUMNS_DISPLAYED)) {
			return DEFAULT_RESOURCEUSAGEGRID_COLUMNS_DISPLAYED;
		} else if (prefName.equals(PREF_RESOURCEUSAGEGRID_COLUMNS_SIZE)) {
			return DEFAULT_RESOURCEUSAGEGRID_COLUMNS_SIZE;
		} else if (prefName.equals(PREF_TASKUSAGEGRID_COLUMNS_DISPLAYED)) {
			return DEFAULT_TASKUSAGEGRID_COLUMNS_DISPLAYED;
		} else if (prefName.equals(PREF_TASKUSAGEGRID_COLUMNS_SIZE)) {
			return DEFAULT_TASKUSAGEGRID_COLUMNS_SIZE;
		} else if (prefName.equals(PREF_PRINT_PAGE_ORIENTATION)) {
			return DEFAULT_PREF_PRINT_PAGE_ORIENTATION;
		} else if (prefName.equals(PREF_DISPLAY_MSPROJECT_VIEW)) {
			return YES;
		} else if (prefName.equals(PREF_USER_SMTP_PORT)) {
			return USER_SMTP_PORT_DEFAULT;
		} else if (prefName.equals(PREF_USER_EMAIL_PASSWORD)) {
			return DEFAULT_USER_EMAIL_PASSWORD;
		} else {
			return "";//default folder blank
		}
	}

	/**
	 * To default a preference field to its default setting when the fields is new
	 *
	 * @param prefName name of the pref to set
	 */
	static void defaultPref(String prefName) {
		// Package-visible; requires prefs to be loaded, since it writes to the table directly.
		prefs.setProperty(prefName, getDefaultPref(prefName));
	}

	/**
	 * Read preferences from the properties file
	 */
	private static void loadPrefs() throws IOException {
		//  try to open properties file
		String prefs_filename = buildPrefsFileName(true);     // use legacy if it exists

		// move the legacy "data/usr.dat" prefs file to the new location if the new one doesn't exist
		File fileUsrDat = null;
		try {
			PathValidator.CheckPath(new File(prefs_filename).getCanonicalPath());
			fileUsrDat = new File(prefs_filename);
		}
		catch (Exception ex) {
			fileUsrDat = new File("");
		}

		// The legacy file is moved, not copied, and only when the per-user file is absent, so an
		// existing per-user file is never overwritten.
		if (!fileUsrDat.exists()) {
			File f = new File("data/usr.dat");
			if (f.exists()) {
				f.renameTo(fileUsrDat);
			}
		}

		try {
			PathValidator.CheckPath(new File(prefs_filename).getCanonicalPath());
			FileInputStream fin = new FileInputStream(new File(prefs_filename));
			try {
				prefs.load(fin);
			} finally {
				fin.close();
			}
		}
		catch (Exception ex) {
			// Path check failures and read errors are all rethrown as IOException, which getPref
			// ignores.
			throw new IOException(ex.getMessage());
		}
	}

	/**
	 * Write preferences to the properties file
	 */
	private static void savePrefs() throws IOException {
		// build file name as [username].dat
		String fileName = buildPrefsFileName(false);
		// The stream is closed after store returns.
		FileOutputStream fout = null;
		try {
			PathValidator.CheckPath(new File(fileName).getCanonicalPath());
			fout = new FileOutputStream(fileName);
		}
		catch (Exception ex) {
			OutMan.forceReportToUser(20, "SecurityException creating FOS: " + ex.getMessage()); // can't write user pref file
		}
		try {
			prefs.store(fout, "");
		} catch (IOException io) {
			OutMan.forceReportToUser(20, "IOException in prefs.store(): " + io.getMessage()); // can't write user pref file
			// The store error is rethrown after reporting so setUserPref and forceSavePrefs can
			// show their own warning.
			throw io;
		} finally {
			if (fout != null) {
				fout.close();
			}
		}
	}

	public static void forceSavePrefs() {
		try {
			savePrefs();
		} catch (IOException io) {
			// Unlike setUserPref, this warns on every failure and ignores displayedCantWriteFile.
			OutMan.warningMessage(SPVStrings.getString("MSG_PREF_FILE_DISC_ERROR"));
		}
	}

	private static String stripSpaces(String input) {
		int maxlen = input.length();
		StringBuffer result = new StringBuffer();
		for (int i = 0; i < maxlen; i++) {
			char c = input.charAt(i);
			if (c != ' ') {
				result.append(c);
			}
		}
		return result.toString();
	}

	/**
	 *
	 * @param legacyCheck Check if legacy usr.dat file exists and if so use it.
	 * @return New .dat filepath
	 */
	public static String buildPrefsFileName(boolean legacyCheck) {
		// build file name as [username].dat
		String usr_name;
		try {
			// Reading user.name can throw a SecurityException, in which case every user shares
			// "default.dat".
			usr_name = System.getProperty("user.name");
		} catch (Exception ex) {
			usr_name = "default";
		}
		String newPrefPath = getUserSPVDir();
		String prefsFolder = "data" + FILE_SEPARATOR;
		// Example: user.home "/home/ab" and user.name "a b" give "/home/ab/.spv/ab.dat".
		String fileName = stripSpaces(usr_name) + prefsFileExtension;
		// Falls back to the relative "data" folder only when the user directory string is empty.
		newPrefPath = newPrefPath.length() == 0 ? prefsFolder : newPrefPath;//get spv folder (usually under user.home)
		String prefsFileName = newPrefPath + fileName;//file path where prefs will be stored
		File filePrefs = null;
		try {
			PathValidator.CheckPath(new File(prefsFileName).getCanonicalPath());
			filePrefs = new File(prefsFileName);
		}
		catch (Exception ex) {
			filePrefs = null;
		}

		// With legacyCheck, an existing user file path is returned as is. If only data/usr.dat
		// exists, the new path is still returned so loadPrefs can move the old file there; if
		// neither exists the result is "", and loading then fails and falls back to defaults.
		if (legacyCheck && (!(filePrefs.exists()))) {//newPrefs exist?
			try {
				File fileStrange = new File(prefsFolder + oldPrefsFileName + prefsFileExtension);
				PathValidator.CheckPath(fileStrange.getCanonicalPath());
				if (fileStrange.exists())//old prefs found
				{
					return prefsFileName;
				} else {
					return "";//use defaults as nothing found!
				}
			}
			catch (Exception ex) {
				return "";
			}
		} else {
			// Without legacyCheck the user file path is always returned whether or not it exists,
			// so saving always writes to the per-user file.
			return prefsFileName;
		}
	}

	//get dir for storing SPV user files: ".spv"
	public static String getUserSPVDir() {
		// The result always ends with a separator so a file name can be appended directly.
		return System.getProperty("user.home") + OldUserPrefs.FILE_SEPARATOR + ".spv" + OldUserPrefs.FILE_SEPARATOR;
	}
}
