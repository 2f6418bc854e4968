/*
 * Holds the application's settings as static typed preference objects, all bound to one shared
 * PreferencesModel that reads and writes named string values in a per-user folder. initialize()
 * must run once before any accessor is used, because every non-constant field stays null until it
 * runs. It first moves a preferences file and a license file left in an older Linux or Unix folder
 * into the current folder, then builds the model, then creates each preference with a key and a
 * default, and finally runs OldPrefsConverter. Accessors hand out the shared preference objects
 * themselves, so callers read and change values through those objects rather than through this
 * class.
 */
package com.brabeza.spv.prf;

import com.brabeza.spv.SPVStrings;
import com.brabeza.spv.SPVUtils;
import com.brabeza.spv.io.PathValidator;

import java.io.File;

public final class Preferences
{
	/**
	 * The private constructor prevents instances, so all state lives in the static fields and
	 * every access goes through the static methods.
	 */
	private Preferences() { }

	public static void initialize()
	{
		// Both names must be set before the folder migration and model construction below, because
		// each path maker builds its folder path from them.
		companyName_ = "Acme Tools";
		applicationName_ = SPVUtils.getAppTitle();
		
		// Migration has to come before the model is built, because StringPreference reads its
		// stored value in its own constructor, so a file moved after that point would not be seen
		// during this run.
		convertLinuxFolderLocation();
		
		// Every preference created below is bound to this single model, so they all share one
		// storage location and one availability state.
		model_ = new PreferencesModel(companyName_, applicationName_);
		
		// Each preference is given the shared model, its storage key and a default;
		// StringPreference keeps that default so resetToDefaultValue can restore it.
		licenseMode_ = new StringPreference(model_, "LicenseMode", "ModeA");

		activationId_ = new StringPreference(model_, "ActivationID", "0");

		preferenceVersion_ = new StringPreference(model_, "PreferenceVersion", "0");
		
		dateFormat_ = new StringPreference(model_, "DateFormat", "MM/dd/yy");
		dateFormatSeparator_ = new StringPreference(model_, "DateFormatSeparator", "/");
		// The default is the MONTHS constant, which equals DEFAULT_DAYS_MONTHS_YEAR, so the
		// default ordering matches the month-first "MM/dd/yy" default format above.
		dateFormatFirstElement_ = new StringPreference(model_, "DateFormatFirstElement", Preferences.MONTHS);
		displayPrintTableOnly_ = new BooleanPreference(model_, "DisplayPrintTableOnly", true);
		printTableOnly_ = new BooleanPreference(model_, "PrintTableOnly", false);
		// These four keys default to null rather than an empty string.
		lastExportPath_ = new StringPreference(model_, "LastExportFolder", null);
		lastPath_ = new StringPreference(model_, "LastFolder", null);
		lastFile_ = new StringPreference(model_, "LastFile", null);
		openLastFile_ = new StringPreference(model_, "OpenLastFile", null);
		lastView_ = new IntegerPreference(model_, "LastView", 0);
		splitterLocation_ = new IntegerPreference(model_, "SplitterLocation", -1);
		useMPPDateFormat_ = new BooleanPreference(model_, "UseMppDateFormat", true);
		// The window geometry is kept as doubles; by default the frame sits at 30,30 and is 750
		// wide by 550 tall.
		frameLocationX_ = new DoublePreference(model_, "FrameLocX", 30);
		frameLocationY_ = new DoublePreference(model_, "FrameLocY", 30);
		frameSizeHeight_ = new DoublePreference(model_, "FrameSizeH", 550);
		frameSizeWidth_ = new DoublePreference(model_, "FrameSizeW", 750);

		printPercentNormal_ = new IntegerPreference(model_, "PrintPercentNormal", 100);
		printPagesWide_ = new IntegerPreference(model_, "PrintPagesWide", 1);
		printPagesTall_ = new IntegerPreference(model_, "PrintPagesTall", 1);
		// These three defaults come from SPVStrings lookups rather than literals, so the default
		// text is whatever that lookup returns when initialize runs.
		printFitToPagesOrScale_ = new StringPreference(model_, "PrintFitToPagesOrScale", SPVStrings.getString("PREFDLG_PRINT_FIT_TO_SCALE"));
		printHeaders_ = new StringPreference(model_, "PrintHeaders", SPVStrings.getString("PREFDLG_PRINT_HEADERS_ALL"));
		printPageNumbers_ = new BooleanPreference(model_, "PrintPageNumbers", true);
		pageOrientation_ = new IntegerPreference(model_, "PageOrientation", 1);
		ganttDisplayToRight_ = new StringPreference(model_, "GanttDisplayToRight", SPVStrings.getString("PREFDLG_GANTT_DISPLAY_TO_RIGHT_NONE"));
		ganttDrawLinks_ = new BooleanPreference(model_, "GanttDrawLinks", true);

		// The four recent-file slots are stored under separate keys with an empty default, while
		// mrus_ is a separate MRUPreferenceModel that is built without the shared model and is
		// reached through mrus(index).
		mru1_ = new StringPreference(model_, "MRU1", "");
		mru2_ = new StringPreference(model_, "MRU2", "");
		mru3_ = new StringPreference(model_, "MRU3", "");
		mru4_ = new StringPreference(model_, "MRU4", "");
		mrus_ = new MRUPreferenceModel();

		// Defaults are comma-separated integer strings, and each displayed-columns default has the
		// same count as its widths default: 8 and 8 for both Gantt pairs and the task sheet, 10
		// and 10 for the resource sheet, 3 and 3 for resource usage, 7 and 7 for task usage.
		// Anyone editing one default of a pair should keep the counts matched.
		ganttColumnsDisplayed_ = new IntegerCollectionPreference(model_, "GanttColumnsDisplayed", "0,190,1,2,3,4,5,6");
		ganttColumnWidths_ = new IntegerCollectionPreference(model_, "GanttColumnWidths", "30,40,280,100,100,100,100,150");
		ganttXERColumnsDisplayed_ = new IntegerCollectionPreference(model_, "GanttXERColumnsDisplayed", "234,1,4,134,230,231,6,192");
		ganttXERColumnWidths_ = new IntegerCollectionPreference(model_, "GanttXERColumnWidths", "100,225,110,125,100,85,300,80");
		taskSheetColumnsDisplayed_ = new IntegerCollectionPreference(model_, "TaskSheetColumnsDisplayed", "0,190,1,2,3,4,5,6");
		taskSheetColumnWidths_ = new IntegerCollectionPreference(model_, "TaskSheetColumnWidths", "30,40,280,60,60,60,60,150");
		resourceSheetColumnsDisplayed_ = new IntegerCollectionPreference(model_, "ResourceSheetColumnsDisplayed", "0,1,2,3,4,5,6,7,8,9");
		resourceSheetColumnWidths_ = new IntegerCollectionPreference(model_, "ResourceSheetColumnWidths", "30,150,42,80,60,60,60,60,36,60");
		resourceUsageColumnsDisplayed_ = new IntegerCollectionPreference(model_, "ResourceUsageGridColumnsDisplayed", "0,1,2");
		resourceUsageColumnWidths_ = new IntegerCollectionPreference(model_, "ResourceUsageGridColumnWidths", "30,280,60");
		taskUsageColumnsDisplayed_ = new IntegerCollectionPreference(model_, "TaskUsageGridColumnsDisplayed", "0,1,2,3,4,5,6");
		taskUsageColumnWidths_ = new IntegerCollectionPreference(model_, "TaskUsageGridColumnWidths", "30,280,60,60,60,60,60");

		// The default imageable area is inset by the 72 offset on each side: width 468 = 612 − 72
		// − 72 and height 648 = 792 − 72 − 72.
		paperWidth_ = new DoublePreference(model_, "PaperWidth", 612);
		paperHeight_ = new DoublePreference(model_, "PaperHeight", 792);
		pageImageableX_ = new DoublePreference(model_, "PageImageableX", 72);
		pageImageableY_ = new DoublePreference(model_, "PageImageableY", 72);
		pageImageableW_ = new DoublePreference(model_, "PageImageableW", 468);
		pageImageableH_ = new DoublePreference(model_, "PageImageableH", 648);
		paperIndex_ = new IntegerPreference(model_, "PaperIndex", 0);

		displayMSProjectView_ = new BooleanPreference(model_, "DisplayMSProjectView", true);

		emailFromEmail_ = new StringPreference(model_, "UserFromEmail", "yourname@companyname.com");
		emailFromFullName_ = new StringPreference(model_, "UserFullName", "");
		emailFromPassword_ = new StringPreference(model_, "UserEmailPassword", "NoPassword");
		emailSMTPServer_ = new StringPreference(model_, "UserSmtpServer", "");
		// The port defaults to 25, the standard SMTP port.
		emailSMTPPort_ = new IntegerPreference(model_, "UserSmtpPort", 25);

		lastEmailTo_ = new StringPreference(model_, "LastEmailTo", null);
		
		// preferences may also be converted/loaded from old locations, see OldPrefsConverter class
		OldPrefsConverter prefsConverter = new OldPrefsConverter();
		// The converter runs last, after every field above has been assigned.
		prefsConverter.Convert();
	}

	// On Linux/Unix, moves the preferences and license files from the old folder to the current one
	private static void convertLinuxFolderLocation()
	{
		// The old path maker supplies the previous folder location, and only its result on Linux
		// or Unix is used here.
		OldPreferencesPathMaker oldPathMaker = new OldPreferencesPathMaker(companyName_, applicationName_);
		
		boolean checkLinuxPath = (oldPathMaker.getOperatingSystem() == OperatingSystem.Linux 
				|| oldPathMaker.getOperatingSystem() == OperatingSystem.Unix);
		
		// On any other operating system the method returns at once, so Windows and Mac folders are
		// never touched.
		if (!checkLinuxPath)
			return;
		
		File oldPath1;
		// Each path is canonicalized and passed to PathValidator.CheckPath, and any exception from
		// either step swaps in a File built from an empty path instead of propagating, so startup
		// continues whatever the validation outcome.
		try
		{
			PathValidator.CheckPath((new File(oldPathMaker.getPath()).getCanonicalPath()));
			oldPath1 = new File(oldPathMaker.getPath());
		}
		catch (Exception e)
		{
			oldPath1 = new File("");
		}
		
		// If no old folder exists there is nothing to migrate, and the two file moves and the
		// folder delete are all skipped.
		if (!oldPath1.exists())
			return;
		
		String filePath;
		String sep = File.separator;
		// The file names preferences.xml and license.dat are looked up directly inside the old
		// folder and moved to the same names inside the new folder.
		filePath = oldPathMaker.getPath() + sep + "preferences.xml";
		
		File oldPrefFile;
		try
		{
			PathValidator.CheckPath((new File(filePath).getCanonicalPath()));
			oldPrefFile = new File(filePath);
		}
		catch (Exception e)
		{
			oldPrefFile = new File("");
		}
					
		if (oldPrefFile.exists())
		{
			// Constructing PreferencesPathMaker creates the new folder with mkdirs when it is
			// missing, so the parent of the rename target exists before renameTo runs.
			PreferencesPathMaker newPathMaker = new PreferencesPathMaker(companyName_, applicationName_);
			String newPrefsFileFullPath = newPathMaker.getPath() + sep + "preferences.xml";
			
			File newPrefFile;
			try
			{
				PathValidator.CheckPath((new File(newPrefsFileFullPath).getCanonicalPath()));
				newPrefFile = new File(newPrefsFileFullPath);
			}
			catch (Exception e)
			{
				newPrefFile = new File("");
			}
			
			oldPrefFile.renameTo(newPrefFile);
		}
		
		// The license file goes through the same validate-and-move sequence, and this happens
		// whether or not a preferences file was found.
		filePath = oldPathMaker.getPath() + sep + "license.dat";
		
		File oldLicenseFile;
		try
		{
			PathValidator.CheckPath((new File(filePath).getCanonicalPath()));
			oldLicenseFile = new File(filePath);
		}
		catch (Exception e)
		{
			oldLicenseFile = new File("");
		}
					
		if (oldLicenseFile.exists())
		{
			PreferencesPathMaker newPathMaker = new PreferencesPathMaker(companyName_, applicationName_);
			String newLicenseFileFullPath = newPathMaker.getPath() + sep + "license.dat";
			
			File newLicenseFile;
			try
			{
				PathValidator.CheckPath((new File(newLicenseFileFullPath).getCanonicalPath()));
				newLicenseFile = new File(newLicenseFileFullPath);
			}
			catch (Exception e)
			{
				newLicenseFile = new File("");
			}
			
			oldLicenseFile.renameTo(newLicenseFile);
		}
		
		// The old folder is removed last, after both files have been moved out; File.delete
		// removes a directory only when it is empty, so the folder stays if anything else is left
		// in it.
		oldPath1.delete();
	}
	
	public static String getCompanyName()
	{
		return companyName_;
	}

	public static String getApplicationName()
	{
		return applicationName_;
	}

	public static StringPreference getLicenseMode()
	{
		return licenseMode_;
	}

	/**
	 * This is the shared model every preference writes through, and it is null until initialize
	 * has run.
	 */
	public static PreferencesModel getModel()
	{
		return model_;
	}

	public static StringPreference activationID()
	{
		return activationId_;
	}

	public static StringPreference preferenceVersion()
	{
		return preferenceVersion_;
	}

	public static StringPreference dateFormat()
	{
		return dateFormat_;
	}

	public static StringPreference dateFormatSeparator()
	{
		return dateFormatSeparator_;
	}

	public static StringPreference dateFormatFirstElement()
	{
		return dateFormatFirstElement_;
	}

	public static BooleanPreference displayPrintTableOnly()
	{
		return displayPrintTableOnly_;
	}

	public static StringPreference lastExportPath()
	{
		return lastExportPath_;
	}

	public static StringPreference lastPath()
	{
		return lastPath_;
	}

	public static StringPreference lastFile()
	{
		return lastFile_;
	}

	public static StringPreference openLastFile()
	{
		return openLastFile_;
	}

	public static IntegerPreference lastView()
	{
		return lastView_;
	}

	public static BooleanPreference printTableOnly()
	{
		return printTableOnly_;
	}

	public static IntegerPreference splitterLocation()
	{
		return splitterLocation_;
	}

	public static BooleanPreference useMPPDateFormat()
	{
		return useMPPDateFormat_;
	}

	public static DoublePreference frameLocationX()
	{
		return frameLocationX_;
	}

	public static DoublePreference frameLocationY()
	{
		return frameLocationY_;
	}

	public static DoublePreference frameSizeWidth()
	{
		return frameSizeWidth_;
	}

	public static DoublePreference frameSizeHeight()
	{
		return frameSizeHeight_;
	}

	public static IntegerPreference printPercentNormal()
	{
		return printPercentNormal_;
	}

	public static IntegerPreference printPagesWide()
	{
		return printPagesWide_;
	}

	public static IntegerPreference printPagesTall()
	{
		return printPagesTall_;
	}

	public static StringPreference printFitToPagesOrScale()
	{
		return printFitToPagesOrScale_;
	}

	public static StringPreference printHeaders()
	{
		return printHeaders_;
	}

	public static BooleanPreference printPageNumbers()
	{
		return printPageNumbers_;
	}

	public static IntegerPreference pageOrientation()
	{
		return pageOrientation_;
	}

	public static StringPreference ganttDisplayToRight()
	{
		return ganttDisplayToRight_;
	}

	public static BooleanPreference ganttDrawLinks()
	{
		return ganttDrawLinks_;
	}

	public static StringPreference mru1()
	{
		return mru1_;
	}

	public static StringPreference mru2()
	{
		return mru2_;
	}

	public static StringPreference mru3()
	{
		return mru3_;
	}

	public static StringPreference mru4()
	{
		return mru4_;
	}

	/**
	 * Indexing is delegated to MRUPreferenceModel, so the valid index range is decided there and
	 * not here.
	 */
	public static StringPreference mrus(int index)
	{
		return mrus_.get(index);
	}

	public static IntegerCollectionPreference ganttColumnsDisplayed()
	{
		return ganttColumnsDisplayed_;
	}

	public static IntegerCollectionPreference ganttColumnWidths()
	{
		return ganttColumnWidths_;
	}

	public static IntegerCollectionPreference ganttXERColumnsDisplayed()
	{
		return ganttXERColumnsDisplayed_;
	}

	public static IntegerCollectionPreference ganttXERColumnWidths()
	{
		return ganttXERColumnWidths_;
	}

	public static IntegerCollectionPreference taskSheetColumnsDisplayed()
	{
		return taskSheetColumnsDisplayed_;
	}

	public static IntegerCollectionPreference taskSheetColumnWidths()
	{
		return taskSheetColumnWidths_;
	}

	public static IntegerCollectionPreference resourceSheetColumnsDisplayed()
	{
		return resourceSheetColumnsDisplayed_;
	}

	public static IntegerCollectionPreference resourceSheetColumnWidths()
	{
		return resourceSheetColumnWidths_;
	}

	public static IntegerCollectionPreference resourceUsageColumnsDisplayed()
	{
		return resourceUsageColumnsDisplayed_;
	}

	public static IntegerCollectionPreference resourceUsageColumnWidths()
	{
		return resourceUsageColumnWidths_;
	}

	public static IntegerCollectionPreference taskUsageColumnsDisplayed()
	{
		return taskUsageColumnsDisplayed_;
	}

	public static IntegerCollectionPreference taskUsageColumnWidths()
	{
		return taskUsageColumnWidths_;
	}

	public static DoublePreference paperWidth()
	{
		return paperWidth_;
	}

	public static DoublePreference paperHeight()
	{
		return paperHeight_;
	}

	public static DoublePreference pageImageableX()
	{
		return pageImageableX_;
	}

	public static DoublePreference pageImageableY()
	{
		return pageImageableY_;
	}

	public static DoublePreference pageImageableW()
	{
		return pageImageableW_;
	}

	public static DoublePreference pageImageableH()
	{
		return pageImageableH_;
	}

	public static IntegerPreference paperIndex()
	{
		return paperIndex_;
	}

	public static BooleanPreference displayMSProjectView()
	{
		return displayMSProjectView_;
	}

	public static StringPreference emailFromEmail()
	{
		return emailFromEmail_;
	}

	public static StringPreference emailFromFullName()
	{
		return emailFromFullName_;
	}

	public static StringPreference emailFromPassword()
	{
		return emailFromPassword_;
	}

	public static StringPreference emailSMTPServer()
	{
		return emailSMTPServer_;
	}

	public static IntegerPreference emailSMTPPort()
	{
		return emailSMTPPort_;
	}

	public static StringPreference lastEmailTo()
	{
		return lastEmailTo_;
	}

	/**
	 * All fields from here down to lastEmailTo_ are assigned only in initialize() and are null
	 * before it runs.
	 */
	private static String companyName_;
	private static String applicationName_;
	private static StringPreference licenseMode_;
	private static PreferencesModel model_;
	private static StringPreference activationId_;
	private static StringPreference preferenceVersion_;
	private static StringPreference dateFormat_;
	private static StringPreference dateFormatSeparator_;
	private static StringPreference dateFormatFirstElement_;
	private static BooleanPreference displayPrintTableOnly_;
	private static BooleanPreference printTableOnly_;
	private static StringPreference lastExportPath_;
	private static StringPreference lastPath_;
	private static StringPreference lastFile_;
	private static StringPreference openLastFile_;
	private static IntegerPreference lastView_;
	private static IntegerPreference splitterLocation_;
	private static BooleanPreference useMPPDateFormat_;
	private static DoublePreference frameLocationX_;
	private static DoublePreference frameLocationY_;
	private static DoublePreference frameSizeHeight_;
	private static DoublePreference frameSizeWidth_;
	private static IntegerPreference printPercentNormal_;

	private static IntegerPreference printPagesWide_;

	private static IntegerPreference printPagesTall_;
	private static StringPreference printFitToPagesOrScale_;
	private static StringPreference printHeaders_;
	private static BooleanPreference printPageNumbers_;
	private static IntegerPreference pageOrientation_;
	private static StringPreference ganttDisplayToRight_;
	private static BooleanPreference ganttDrawLinks_;
	private static StringPreference mru1_;
	private static StringPreference mru2_;
	private static StringPreference mru3_;
	private static StringPreference mru4_;
	private static MRUPreferenceModel mrus_;
	private static IntegerCollectionPreference ganttColumnsDisplayed_;
	private static IntegerCollectionPreference ganttColumnWidths_;
	private static IntegerCollectionPreference ganttXERColumnsDisplayed_;
	private static IntegerCollectionPreference ganttXERColumnWidths_;
	private static IntegerCollectionPreference taskSheetColumnsDisplayed_;
	private static IntegerCollectionPreference taskSheetColumnWidths_;
	private static IntegerCollectionPreference resourceSheetColumnsDisplayed_;
	private static IntegerCollectionPreference resourceSheetColumnWidths_;
	private static IntegerCollectionPreference resourceUsageColumnsDisplayed_;
	private static IntegerCollectionPreference resourceUsageColumnWidths_;
	private static IntegerCollectionPreference taskUsageColumnsDisplayed_;
	private static IntegerCollectionPreference taskUsageColumnWidths_;

	private static DoublePreference paperWidth_;

	private static DoublePreference paperHeight_;

	private static DoublePreference pageImageableX_;

	private static DoublePreference pageImageableY_;

	private static DoublePreference pageImageableW_;

	private static DoublePreference pageImageableH_;
	private static IntegerPreference paperIndex_;
	private static BooleanPreference displayMSProjectView_;
	private static StringPreference emailFromEmail_;
	private static StringPreference emailFromFullName_;
	private static StringPreference emailFromPassword_;
	private static StringPreference emailSMTPServer_;
	private static IntegerPreference emailSMTPPort_;
	private static StringPreference lastEmailTo_;
	/**
	 * DAYS, MONTHS and YEAR are the values stored by dateFormatFirstElement.
	 */
	public static final String DAYS = "DAYS";
	public static final String MONTHS = "MONTHS";
	public static final String YEAR = "YEAR";
	/**
	 * This holds the same text as MONTHS, the value that initialize uses as the default first
	 * element.
	 */
	public static final String DEFAULT_DAYS_MONTHS_YEAR = "MONTHS";
	public static final String PRINT_FIT_TO_PAGES_WIDE = "PagesWide";
	public static final String PRINT_FIT_TO_PAGES_TALL = "PagesTall";
}
