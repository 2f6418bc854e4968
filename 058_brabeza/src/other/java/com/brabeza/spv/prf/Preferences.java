/*
 * Static registry of every application preference, each a typed preference object bound to one
 * shared PreferencesModel under a fixed key with a default. initialize must run first. It sets the
 * company and application names, moves the old preferences and license files into the new folder
 * on Linux or Unix, builds the model, creates each preference so it loads its stored value, and
 * finally runs OldPrefsConverter. Until then every getter returns null. Callers then read and
 * change values through the returned objects, which write back through the model.
 */
package com.brabeza.spv.prf;

import com.brabeza.spv.SPVStrings;
import com.brabeza.spv.io.PathValidator;

import java.io.File;

public final class Preferences {

	/**
	 * Set only by initialize. Both path makers and the model build their folder paths from these
	 * two names, so they must be assigned before any of those objects is created.
	 */
	private static String companyName_ = null;
	private static String applicationName_ = null;

	/**
	 * Every field below stays null until initialize assigns it, and each is replaced with a new
	 * object if initialize runs again.
	 */
	private static StringPreference licenseMode_ = null;
	/**
	 * The single store that all preference objects read from and write to; it has to exist before
	 * any of them is constructed.
	 */
	private static PreferencesModel model_ = null;
	private static StringPreference activationId_ = null;
	private static StringPreference preferenceVersion_ = null;
	private static StringPreference dateFormat_ = null;
	private static StringPreference dateFormatSeparator_ = null;
	private static StringPreference dateFormatFirstElement_ = null;
	private static BooleanPreference displayPrintTableOnly_ = null;
	private static BooleanPreference printTableOnly_ = null;
	private static StringPreference lastExportPath_ = null;
	private static StringPreference lastPath_ = null;
	private static StringPreference lastFile_ = null;
	private static StringPreference openLastFile_ = null;
	private static IntegerPreference lastView_ = null;
	private static IntegerPreference splitterLocation_ = null;
	private static BooleanPreference useMPPDateFormat_ = null;
	private static DoublePreference frameLocationX_ = null;
	private static DoublePreference frameLocationY_ = null;
	private static DoublePreference frameSizeHeight_ = null;
	private static DoublePreference frameSizeWidth_ = null;
	private static IntegerPreference printPercentNormal_ = null;
	private static IntegerPreference printPagesWide_ = null;
	private static IntegerPreference printPagesTall_ = null;
	private static StringPreference printFitToPagesOrScale_ = null;
	private static StringPreference printHeaders_ = null;
	private static BooleanPreference printPageNumbers_ = null;
	private static IntegerPreference pageOrientation_ = null;
	private static StringPreference ganttDisplayToRight_ = null;
	private static BooleanPreference ganttDrawLinks_ = null;
	/**
	 * MRU1 to MRU4 are separate stored strings that default to empty; mrus_ is built without the
	 * model and reached through mrus(int).
	 */
	private static StringPreference mru1_ = null;
	private static StringPreference mru2_ = null;
	private static StringPreference mru3_ = null;
	private static StringPreference mru4_ = null;
	private static MRUPreferenceModel mrus_ = null;
	/**
	 * Each view has a pair of comma-separated integer lists, columns displayed and column widths.
	 * Every default pair has equal counts, for example eight and eight for the Gantt view, ten and
	 * ten for the resource sheet, and three and three for resource usage.
	 */
	private static IntegerCollectionPreference ganttColumnsDisplayed_ = null;
	private static IntegerCollectionPreference ganttColumnWidths_ = null;
	private static IntegerCollectionPreference taskSheetColumnsDisplayed_ = null;
	private static IntegerCollectionPreference taskSheetColumnWidths_ = null;
	private static IntegerCollectionPreference trackingGanttColumnsDisplayed_ = null;
	private static IntegerCollectionPreference trackingGanttColumnWidths_ = null;
	private static IntegerCollectionPreference resourceSheetColumnsDisplayed_ = null;
	private static IntegerCollectionPreference resourceSheetColumnWidths_ = null;
	private static IntegerCollectionPreference resourceUsageColumnsDisplayed_ = null;
	private static IntegerCollectionPreference resourceUsageColumnWidths_ = null;
	private static IntegerCollectionPreference taskUsageColumnsDisplayed_ = null;
	private static IntegerCollectionPreference taskUsageColumnWidths_ = null;
	/**
	 * Paper size and imageable area as doubles. With the defaults the area ends inside the paper
	 * on both axes, since 72 + 468 = 540 is under 612 and 72 + 648 = 720 is under 792.
	 */
	private static DoublePreference paperWidth_ = null;
	private static DoublePreference paperHeight_ = null;
	private static DoublePreference pageImageableX_ = null;
	private static DoublePreference pageImageableY_ = null;
	private static DoublePreference pageImageableW_ = null;
	private static DoublePreference pageImageableH_ = null;
	private static IntegerPreference paperIndex_ = null;
	private static BooleanPreference displayMSProjectView_ = null;
	/**
	 * Sender details and server for outgoing mail; the port defaults to 25 and the server to an
	 * empty string.
	 */
	private static StringPreference emailFromEmail_ = null;
	private static StringPreference emailFromFullName_ = null;
	private static StringPreference emailFromPassword_ = null;
	private static StringPreference emailSMTPServer_ = null;
	private static IntegerPreference emailSMTPPort_ = null;
	private static StringPreference lastEmailTo_ = null;

	/**
	 * Tokens for which element comes first in a date. initialize seeds DateFormatFirstElement with
	 * MONTHS, the same value as DEFAULT_DAYS_MONTHS_YEAR.
	 */
	public static final String DAYS = "DAYS";
	public static final String MONTHS = "MONTHS";
	public static final String YEAR = "YEAR";
	public static final String DEFAULT_DAYS_MONTHS_YEAR = MONTHS;
	/**
	 * Fit-to-pages tokens; the PrintFitToPagesOrScale default itself comes from SPVStrings, not
	 * from these constants.
	 */
	public static final String PRINT_FIT_TO_PAGES_WIDE = "PagesWide";
	public static final String PRINT_FIT_TO_PAGES_TALL = "PagesTall";

	private Preferences() {
		//private constructor to insure Preferences is not instantiated
	}

	/**
	 * Must be called before any getter is used. The steps run in a fixed order because each
	 * depends on the one before it.
	 */
	public static void initialize() {

		// The names come first, as the folder move and the model both derive paths from them.
		Preferences.companyName_ = "Sample Corp";
		Preferences.applicationName_ = "Sample App";

		// The move runs before the model is built, so the model finds a moved preferences file in
		// the new folder when it opens its storage.
		convertLinuxFolderLocation();

		// The model must come before the preferences: StringPreference, for one, reads its stored
		// value through this model inside its constructor.
		Preferences.model_ = new PreferencesModel(companyName_, applicationName_);
		Preferences.licenseMode_ = new StringPreference(model_, "LicenseMode", "ModeA"); 
		Preferences.activationId_ = new StringPreference(model_, "ActivationID", "0");
		Preferences.preferenceVersion_ = new StringPreference(model_, "PreferenceVersion", "0");
		Preferences.dateFormat_ = new StringPreference(model_, "DateFormat", "MM/dd/yy");
		Preferences.dateFormatSeparator_ = new StringPreference(model_, "DateFormatSeparator","/");
		Preferences.dateFormatFirstElement_ = new StringPreference(model_, "DateFormatFirstElement", MONTHS);
		Preferences.displayPrintTableOnly_ = new BooleanPreference(model_, "DisplayPrintTableOnly", true);
		Preferences.printTableOnly_ = new BooleanPreference(model_, "PrintTableOnly", false);
		// A null default means that, for a key with nothing stored, null is the default handed to
		// the model.
		Preferences.lastExportPath_ = new StringPreference(model_, "LastExportFolder", null);
		Preferences.lastPath_ = new StringPreference(model_, "LastFolder", null);
		Preferences.lastFile_ = new StringPreference(model_, "LastFile", null);
		Preferences.openLastFile_ = new StringPreference(model_, "OpenLastFile",  null);
		Preferences.lastView_ =  new IntegerPreference(model_, "LastView", 0);
		// SplitterLocation defaults to -1, unlike the other integer settings, which all default to
		// zero or above.
		Preferences.splitterLocation_ = new IntegerPreference(model_, "SplitterLocation", -1);
		Preferences.useMPPDateFormat_ = new BooleanPreference(model_, "UseMppDateFormat", true);
		// The default window sits at 30,30 and is 750 wide by 550 high.
		Preferences.frameLocationX_ = new DoublePreference(model_, "FrameLocX", 30);
		Preferences.frameLocationY_ = new DoublePreference(model_, "FrameLocY", 30);
		Preferences.frameSizeHeight_ =  new DoublePreference(model_, "FrameSizeH", 550);
		Preferences.frameSizeWidth_ = new DoublePreference(model_, "FrameSizeW", 750);
		Preferences.printPercentNormal_ = new IntegerPreference(model_, "PrintPercentNormal", 100);
		Preferences.printPagesWide_ = new IntegerPreference(model_, "PrintPagesWide", 1);
		Preferences.printPagesTall_ = new IntegerPreference(model_, "PrintPagesTall", 1);
		// These defaults are whatever text SPVStrings returns for each key when initialize runs,
		// so the default value is that text rather than a fixed token.
		Preferences.printFitToPagesOrScale_ = new StringPreference(model_, "PrintFitToPagesOrScale", SPVStrings.getString("PREFDLG_PRINT_FIT_TO_SCALE"));
		Preferences.printHeaders_ = new StringPreference(model_, "PrintHeaders", SPVStrings.getString("PREFDLG_PRINT_HEADERS_ALL"));
		Preferences.printPageNumbers_ = new BooleanPreference(model_, "PrintPageNumbers", true);
		Preferences.pageOrientation_ = new IntegerPreference(model_, "PageOrientation", 1);
		Preferences.ganttDisplayToRight_ = new StringPreference(model_, "GanttDisplayToRight", SPVStrings.getString("PREFDLG_GANTT_DISPLAY_TO_RIGHT_NONE"));
		Preferences.ganttDrawLinks_ = new BooleanPreference(model_, "GanttDrawLinks", true);
		Preferences.mru1_ = new StringPreference(model_, "MRU1", "");
		Preferences.mru2_ = new StringPreference(model_, "MRU2", "");
		Preferences.mru3_ = new StringPreference(model_, "MRU3", "");
		Preferences.mru4_ = new StringPreference(model_, "MRU4", "");
		// Constructed without the model, unlike the four MRU string preferences just above.
		Preferences.mrus_ = new MRUPreferenceModel();
		Preferences.ganttColumnsDisplayed_ = new IntegerCollectionPreference(model_, "GanttColumnsDisplayed", "0,190,1,2,3,4,5,6");
		Preferences.ganttColumnWidths_ = new IntegerCollectionPreference(model_, "GanttColumnWidths", "30,40,280,60,60,60,60,150");
		Preferences.taskSheetColumnsDisplayed_ = new IntegerCollectionPreference(model_, "TaskSheetColumnsDisplayed", "0,190,1,2,3,4,5,6");
		Preferences.taskSheetColumnWidths_ = new IntegerCollectionPreference(model_, "TaskSheetColumnWidths", "30,40,280,60,60,60,60,150");
		Preferences.trackingGanttColumnsDisplayed_ = new IntegerCollectionPreference(model_, "TrackingGanttColumnsDisplayed", "0,190,1,2,3,4,5,6");
		Preferences.trackingGanttColumnWidths_ = new IntegerCollectionPreference(model_, "TrackingGanttColumnWidths", "30,40,280,60,60,60,60,150");
		Preferences.resourceSheetColumnsDisplayed_ = new IntegerCollectionPreference(model_, "ResourceSheetColumnsDisplayed", "0,1,2,3,4,5,6,7,8,9");
		Preferences.resourceSheetColumnWidths_ = new IntegerCollectionPreference(model_, "ResourceSheetColumnWidths", "30,150,42,80,60,60,60,60,36,60");
		Preferences.resourceUsageColumnsDisplayed_ = new IntegerCollectionPreference(model_, "ResourceUsageGridColumnsDisplayed", "0,1,2");
		Preferences.resourceUsageColumnWidths_ = new IntegerCollectionPreference(model_, "ResourceUsageGridColumnWidths", "30,280,60");
		Preferences.taskUsageColumnsDisplayed_ =  new IntegerCollectionPreference(model_, "TaskUsageGridColumnsDisplayed", "0,1,2,3,4,5,6");
		Preferences.taskUsageColumnWidths_ = new IntegerCollectionPreference(model_, "TaskUsageGridColumnWidths", "30,280,60,60,60,60,60");
		Preferences.paperWidth_ = new DoublePreference(model_, "PaperWidth", 612);
		Preferences.paperHeight_ = new DoublePreference(model_, "PaperHeight", 792);
		Preferences.pageImageableX_ = new DoublePreference(model_, "PageImageableX",72);
		Preferences.pageImageableY_ = new DoublePreference(model_, "PageImageableY",72);
		Preferences.pageImageableW_ = new DoublePreference(model_, "PageImageableW", 468);
		Preferences.pageImageableH_ = new DoublePreference(model_, "PageImageableH", 648);
		Preferences.paperIndex_ = new IntegerPreference(model_, "PaperIndex", 0);
		Preferences.displayMSProjectView_ = new BooleanPreference(model_, "DisplayMSProjectView", true);
		Preferences.emailFromEmail_ = new StringPreference(model_, "UserFromEmail", "yourname@company.example");
		Preferences.emailFromFullName_ = new StringPreference(model_, "UserFullName", "");
		Preferences.emailFromPassword_ = new StringPreference(model_, "UserEmailPassword", "NoPassword");
		Preferences.emailSMTPServer_ = new StringPreference(model_, "UserSmtpServer", "");
		Preferences.emailSMTPPort_ = new IntegerPreference(model_, "UserSmtpPort", 25);
		Preferences.lastEmailTo_ = new StringPreference(model_, "LastEmailTo", null);

		// Runs last, once every preference object exists and has loaded its value.
		OldPrefsConverter converter = new OldPrefsConverter();
		converter.Convert();
	}

	/**
	 * Acts only when OldPreferencesPathMaker reports Linux or Unix and the old folder exists. It
	 * then moves preferences.xml and license.dat, each only if present, into the
	 * PreferencesPathMaker folder, and deletes the old folder.
	 */
	private static void convertLinuxFolderLocation() {
		OldPreferencesPathMaker pathMaker = new OldPreferencesPathMaker(companyName_, applicationName_);
		if (pathMaker.getOperatingSystem() == OperatingSystem.Linux ||
				pathMaker.getOperatingSystem() == OperatingSystem.Unix) {
			File path;
			try {
				// Every path here is canonicalized and passed to PathValidator.CheckPath. Any
				// exception from either step makes the code use new File("") in its place instead
				// of propagating.
				PathValidator.CheckPath(new File(pathMaker.getPath()).getCanonicalPath());
				path = new File(pathMaker.getPath());
			}catch(Exception exc) {
				path = new File("");
			}
			if (path.exists()) {
				String separator = File.separator;
				//move preferences.xml
				String preferencesFileName = pathMaker.getPath() + separator + "preferences.xml";
				File preferencesFile;
				try {
					PathValidator.CheckPath(new File(preferencesFileName).getCanonicalPath());
					preferencesFile = new File(preferencesFileName);
				}catch(Exception exc) {
					preferencesFile = new File("");
				}

				if (preferencesFile.exists()) {
					// Constructing the new path maker also creates the new folder if it is
					// missing, before the file is moved into it.
					PreferencesPathMaker newPathMaker = new PreferencesPathMaker(companyName_, applicationName_);
					String newPreferencesFileName = newPathMaker.getPath() + separator + "preferences.xml";
					File newPreferencesFile;
					try {
						PathValidator.CheckPath(new File(newPreferencesFileName).getCanonicalPath());
						newPreferencesFile = new File(newPreferencesFileName);
					}catch(Exception exc) {
						newPreferencesFile = new File("");
					}
					// renameTo reports the outcome through its boolean result rather than by
					// throwing.
					preferencesFile.renameTo(newPreferencesFile);
				}

				//move license.dat
				String licenseFileName = pathMaker.getPath() + separator + "license.dat";
				File licenseFile;
				try {
					PathValidator.CheckPath(new File(licenseFileName).getCanonicalPath());
					licenseFile = new File(licenseFileName);
				}catch(Exception exc) {
					licenseFile = new File("");
				}
				if (licenseFile.exists()) {
					PreferencesPathMaker newPathMaker = new PreferencesPathMaker(companyName_, applicationName_);
					String newLicenseFileName = newPathMaker.getPath() + separator + "license.dat";
					File newLicenseFile;
					try {
						PathValidator.CheckPath(new File(newLicenseFileName).getCanonicalPath());
						newLicenseFile = new File(newLicenseFileName);
					}catch(Exception exc) {
						newLicenseFile = new File("");
					}
					licenseFile.renameTo(newLicenseFile);
				}

				//remove old folder
				path.delete();
			}
		}
	}

	/**
	 * Plain reads of the static fields. They return null before initialize and the shared objects
	 * after it, so a change made through one is seen by every caller.
	 */
	public static String getCompanyName() {
		return companyName_;
	}
	public static String getApplicationName() {
		return applicationName_;
	}
	public static StringPreference getLicenseMode() {
		return licenseMode_;
	}
	public static PreferencesModel getModel() {
		return model_;
	}
	public static StringPreference activationID() {
		return activationId_;
	}

	public static StringPreference preferenceVersion() {
		return preferenceVersion_;
	}

	public static StringPreference dateFormat() {
		return dateFormat_;
	}

	public static StringPreference dateFormatSeparator() {
		return dateFormatSeparator_;
	}

	public static StringPreference dateFormatFirstElement() {
		return  dateFormatFirstElement_;
	}

	public static BooleanPreference displayPrintTableOnly() {
		return displayPrintTableOnly_;
	}

	public static StringPreference lastExportPath() {
		return lastExportPath_;
	}

	public static StringPreference lastPath() {
		return lastPath_;
	}

	public static StringPreference lastFile() {
		return lastFile_;
	}

	public static StringPreference openLastFile() {
		return openLastFile_;
	}

	public static IntegerPreference lastView() {
		return lastView_;
	}

	public static BooleanPreference printTableOnly() {
		return printTableOnly_;
	}

	public static IntegerPreference splitterLocation() {
		return splitterLocation_;
	}

	public static BooleanPreference useMPPDateFormat() {
		return useMPPDateFormat_;
	}

	public static DoublePreference frameLocationX() {
		return frameLocationX_;
	}

	public static DoublePreference frameLocationY() {
		return frameLocationY_;
	}

	public static DoublePreference frameSizeWidth() {
		return frameSizeWidth_;
	}

	public static DoublePreference frameSizeHeight() {
		return frameSizeHeight_;
	}

	public static IntegerPreference printPercentNormal() {
		return printPercentNormal_;
	}

	public static IntegerPreference printPagesWide() {
		return printPagesWide_;
	}

	public static IntegerPreference printPagesTall() {
		return printPagesTall_;
	}

	public static StringPreference printFitToPagesOrScale() {
		return printFitToPagesOrScale_;
	}

	public static StringPreference printHeaders() {
		return printHeaders_;
	}

	public static BooleanPreference printPageNumbers() {
		return printPageNumbers_;
	}

	public static IntegerPreference pageOrientation() {
		return pageOrientation_;			
	}

	public static StringPreference ganttDisplayToRight() {
		return ganttDisplayToRight_;
	}

	public static BooleanPreference ganttDrawLinks() {
		return ganttDrawLinks_;
	}

	public static StringPreference mru1() {
		return mru1_;
	}

	public static StringPreference mru2() {
		return mru2_;
	}

	public static StringPreference mru3() {
		return mru3_;
	}

	public static StringPreference mru4() {
		return mru4_;
	}

	/**
	 * Delegates to the MRU model; which indexes are valid is decided there.
	 */
	public static StringPreference mrus(int aIndex) {
		return mrus_.get(aIndex);
	}

	/**
	 * The displayed-columns and column-widths getters come in pairs for each view, matching the
	 * default pairs set in initialize.
	 */
	public static IntegerCollectionPreference ganttColumnsDisplayed() {
		return ganttColumnsDisplayed_;
	}

	public static IntegerCollectionPreference ganttColumnWidths() {
		return ganttColumnWidths_;
	}

	public static IntegerCollectionPreference taskSheetColumnsDisplayed() {
		return taskSheetColumnsDisplayed_;
	}

	public static IntegerCollectionPreference taskSheetColumnWidths() {
		return taskSheetColumnWidths_;
	}

	public static IntegerCollectionPreference trackingGanttColumnsDisplayed() {
		return trackingGanttColumnsDisplayed_;
	}

	public static IntegerCollectionPreference trackingGanttColumnWidths() {
		return trackingGanttColumnWidths_;
	}

	public static IntegerCollectionPreference resourceSheetColumnsDisplayed() {
		return resourceSheetColumnsDisplayed_;
	}

	public static IntegerCollectionPreference resourceSheetColumnWidths() {
		return resourceSheetColumnWidths_;
	}

	public static IntegerCollectionPreference resourceUsageColumnsDisplayed() {
		return resourceUsageColumnsDisplayed_;
	}

	public static IntegerCollectionPreference resourceUsageColumnWidths() {
		return resourceUsageColumnWidths_;
	}

	public static IntegerCollectionPreference taskUsageColumnsDisplayed() {
		return taskUsageColumnsDisplayed_;
	}

	public static IntegerCollectionPreference taskUsageColumnWidths() {
		return taskUsageColumnWidths_;
	}

	/**
	 * These six getters return the paper and imageable-area preferences, whose defaults describe
	 * one page.
	 */
	public static DoublePreference paperWidth() {
		return paperWidth_;
	}

	public static DoublePreference paperHeight() {
		return paperHeight_;
	}

	public static DoublePreference pageImageableX() {
		return pageImageableX_;
	}

	public static DoublePreference pageImageableY() {
		return pageImageableY_;
	}

	public static DoublePreference pageImageableW() {
		return pageImageableW_;
	}

	public static DoublePreference pageImageableH() {
		return pageImageableH_;
	}

	public static IntegerPreference paperIndex() {
		return 	paperIndex_;	
	}

	public static BooleanPreference displayMSProjectView() {
		return displayMSProjectView_;
	}

	public static StringPreference emailFromEmail() {
		return emailFromEmail_;
	}

	public static StringPreference emailFromFullName() {
		return emailFromFullName_;
	}

	public static StringPreference emailFromPassword() {
		return emailFromPassword_;
	}

	public static StringPreference emailSMTPServer() {
		return emailSMTPServer_;
	}

	public static IntegerPreference emailSMTPPort() {
		return emailSMTPPort_;
	}

	public static StringPreference lastEmailTo() {
		return lastEmailTo_;
	}

}
