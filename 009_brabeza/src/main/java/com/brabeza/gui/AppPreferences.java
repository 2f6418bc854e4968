/*
 * Holds the gui's preferences as static setting objects that all share one PreferencesModel.
 * load() builds that model and every setting, each with its file key and default, on the first
 * call only. Each static getter calls load() first, so callers need no start-up order and all get
 * the same shared objects. The instance methods read the static fields without calling load(), so
 * they rely on an instance from getInstance(), which loads first.
 */
package com.brabeza.gui;

import java.util.ArrayList;
import java.util.Locale;

import com.brabeza.spv.SPVUtils;
import com.brabeza.spv.prf.PreferencesModel;

/**
 * The preferences of the gui version: window place and size, views, date and time formats, the
 * options of the preferences dialog, column layouts and recent files, kept in the preferences file
 * of the program's PreferencesModel. load() reads them; every getter loads them first if needed.
 */
public class AppPreferences {

    /** The maker's folder under the user's application-data folder (the one the program's Preferences uses). */
    private static final String COMPANY = "Acme Tools";

    /**
     * Assigned last in load(), so once load() has returned, getInstance() never gives null.
     */
    private static AppPreferences instance;
    /**
     * A non-null model marks the preferences as loaded; load() tests it to skip all later calls.
     */
    private static PreferencesModel model;

    /**
     * Each setting binds one key of the model to a default, and the key string is what is stored
     * in the file; several keys differ from the field names, for example checkFlagA reads
     * "OptionFirst" and groupingEnabled reads "SaveColumns".
     */
    private static StringSetting viewMode;
    private static IntSetting pageCount;
    private static IntSetting unitCountA;
    private static IntSetting unitCountB;
    private static StringSetting timeStyle;
    private static BooleanSetting checkFlagA;
    private static BooleanSetting checkDb;
    private static StringSetting separatorMode;
    private static BooleanSetting optionThird;
    private static BooleanSetting optionFourth;
    private static BooleanSetting customDateEnabled;
    private static DateFormatSetting dateFormat;
    private static StringSetting dateSeparator;
    private static StringSetting timeFormatChoice;
    private static StringSetting licenseName;
    private static StringSetting licenseKey;
    private static IntSetting expiryDays;
    private static StringSetting password;
    private static BooleanSetting groupingEnabled;
    private static IntSetting lastView;
    private static DoubleSetting windowX;
    private static DoubleSetting windowY;
    private static DoubleSetting windowWidth;
    private static DoubleSetting windowHeight;
    private static IntSetting dividerLocation;
    private static IntListSetting columnOrder;
    private static IntListSetting columnWidths;
    private static IntListSetting visibleColumns;
    private static BooleanSetting defaultColumns;
    private static StringSetting language;
    private static StringSetting searchOptions;
    private static DoubleSetting timelineWidth;
    private static DoubleSetting timelineHeight;
    private static StringSetting timelineStyle;
    private static BooleanSetting showToolBar;
    private static StringSetting lastFolder;
    private static StringSetting lastSavePath;
    private static RecentFileList recentFiles;
    private static BooleanSetting projectViews;

    protected AppPreferences() {
    }

    /** Reads the preferences from the preferences file (once). */
    public static synchronized void load() {
        // Because load() is synchronized, two threads that arrive first both end here or build
        // once: the second waits and then finds the model set.
        if (null != model) {
            return;
        }
        // The model is made from the maker's folder and the program title, so both must be ready
        // before any setting is created.
        model = new PreferencesModel(userHome(), appName());
        viewMode = new StringSetting(model, "ViewMode", "");
        pageCount = new IntSetting(model, "PageCount", 1);
        unitCountA = new IntSetting(model, "UnitCountA", 1);
        unitCountB = new IntSetting(model, "UnitCountB", 1);
        timeStyle = new StringSetting(model, "TimeStyle", "");
        checkFlagA = new BooleanSetting(model, "OptionFirst", false);
        checkDb = new BooleanSetting(model, "OptionSecond", false);
        separatorMode = new StringSetting(model, "SeparatorMode", "");
        optionThird = new BooleanSetting(model, "OptionThird", false);
        optionFourth = new BooleanSetting(model, "OptionFourth", false);
        customDateEnabled = new BooleanSetting(model, "CustomDateFormat", false);
        // The pattern used until the user picks another; dateSeparator below defaults to the same
        // "/" the pattern uses.
        dateFormat = new DateFormatSetting(model, "DateFormat", "MM/dd/yy");
        dateSeparator = new StringSetting(model, "DateSeparator", "/");
        timeFormatChoice = new StringSetting(model, "TimeFormat", "");
        licenseName = new StringSetting(model, "LicenseName", "");
        licenseKey = new StringSetting(model, "LicenseKey", "");
        expiryDays = new IntSetting(model, "ExpiryDays", 0);
        password = new StringSetting(model, "Password", "");
        // The key "SaveColumns" defaults to true, as do DefaultColumns, ShowTimelineToolBar and
        // DisplayMSProjectView.
        groupingEnabled = new BooleanSetting(model, "SaveColumns", true);
        lastView = new IntSetting(model, "LastView", 0);
        windowX = new DoubleSetting(model, "WindowX", 30);
        windowY = new DoubleSetting(model, "WindowY", 30);
        windowWidth = new DoubleSetting(model, "WindowWidth", 750);
        windowHeight = new DoubleSetting(model, "WindowHeight", 550);
        dividerLocation = new IntSetting(model, "DividerLocation", -1);
        columnOrder = new IntListSetting(model, "ColumnOrder", "");
        columnWidths = new IntListSetting(model, "ColumnWidths", "");
        visibleColumns = new IntListSetting(model, "VisibleColumns", "");
        defaultColumns = new BooleanSetting(model, "DefaultColumns", true);
        // The default comes from the JVM's locale at first load, for example "en" on an English
        // system, so a missing Language key follows the machine.
        language = new StringSetting(model, "Language", Locale.getDefault().getLanguage());
        searchOptions = new StringSetting(model, "SearchOptions", "");
        timelineWidth = new DoubleSetting(model, "TimelineWidth", 800);
        timelineHeight = new DoubleSetting(model, "TimelineHeight", 200);
        timelineStyle = new StringSetting(model, "TimelineStyle", "");
        showToolBar = new BooleanSetting(model, "ShowTimelineToolBar", true);
        lastFolder = new StringSetting(model, "LastFolder", "");
        lastSavePath = new StringSetting(model, "LastSaveFolder", "");
        // The recent file list is given one key name rather than a key and a default.
        recentFiles = new RecentFileList(model, "RecentFile");
        projectViews = new BooleanSetting(model, "DisplayMSProjectView", true);
        // Created only after every setting exists, so code that gets the instance can use any
        // field.
        instance = new AppPreferences();
    }

    /** The folder of the maker under the user's application-data folder. */
    public static String userHome() {
        // A fixed constant, not read from the model, so it is usable before load() runs, as load()
        // itself needs.
        return COMPANY;
    }

    /** The folder of the program under the maker's folder. */
    public static String appName() {
        // The title comes from SPVUtils, so the preferences folder follows the program's title.
        return SPVUtils.getAppTitle();
    }

    /**
     * Loads on demand, which makes this the entry point the instance methods below depend on.
     */
    public static AppPreferences getInstance() {
        load();
        return instance;
    }

    /**
     * current(), getWindowSettings() and getColumnSettings() are aliases that all give this same
     * single instance.
     */
    public static AppPreferences current() {
        return getInstance();
    }

    /**
     * Goes through dateFormat(), which loads first, so the result is never null.
     */
    public static DateFormatSetting formats() {
        return dateFormat();
    }

    public static AppPreferences getWindowSettings() {
        return getInstance();
    }

    public static AppPreferences getColumnSettings() {
        return getInstance();
    }

    /**
     * Every getter in this block loads and then returns the shared object, so a value set through
     * one caller's object is seen by every other caller.
     */
    public static StringSetting viewMode() { load(); return viewMode; }
    public static IntSetting pageCount() { load(); return pageCount; }
    public static IntSetting unitCountA() { load(); return unitCountA; }
    public static IntSetting unitCountB() { load(); return unitCountB; }
    public static StringSetting timeStyle() { load(); return timeStyle; }
    public static BooleanSetting checkFlagA() { load(); return checkFlagA; }
    public static BooleanSetting checkDb() { load(); return checkDb; }
    public static StringSetting separatorMode() { load(); return separatorMode; }
    public static BooleanSetting optionThird() { load(); return optionThird; }
    public static BooleanSetting optionFourth() { load(); return optionFourth; }
    public static BooleanSetting customDateEnabled() { load(); return customDateEnabled; }
    public static DateFormatSetting dateFormat() { load(); return dateFormat; }
    /**
     * The same object as dateFormat(), under the name other callers use.
     */
    public static DateFormatSetting getDateSettings() { load(); return dateFormat; }
    public static StringSetting dateSeparator() { load(); return dateSeparator; }
    public static StringSetting timeFormatChoice() { load(); return timeFormatChoice; }
    public static StringSetting licenseName() { load(); return licenseName; }
    public static StringSetting licenseKey() { load(); return licenseKey; }
    public static IntSetting expiryDays() { load(); return expiryDays; }
    public static StringSetting password() { load(); return password; }
    public static BooleanSetting groupingEnabled() { load(); return groupingEnabled; }
    public static IntSetting lastView() { load(); return lastView; }
    public static DoubleSetting windowX() { load(); return windowX; }
    public static DoubleSetting windowY() { load(); return windowY; }
    public static DoubleSetting windowWidth() { load(); return windowWidth; }
    public static DoubleSetting windowHeight() { load(); return windowHeight; }
    public static IntSetting dividerLocation() { load(); return dividerLocation; }
    public static IntListSetting columnOrder() { load(); return columnOrder; }
    public static IntListSetting columnWidths() { load(); return columnWidths; }
    /**
     * These getter names differ from their keys: "SearchOptions", "TimelineWidth",
     * "TimelineHeight", "TimelineStyle" and "ShowTimelineToolBar".
     */
    public static StringSetting getSearchSettings() { load(); return searchOptions; }
    public static DoubleSetting getTimelineWidth() { load(); return timelineWidth; }
    public static DoubleSetting getTimelineHeight() { load(); return timelineHeight; }
    public static StringSetting getTimelineStyle() { load(); return timelineStyle; }
    public static BooleanSetting getShowToolBar() { load(); return showToolBar; }
    public static RecentFileList recentFiles() { load(); return recentFiles; }

    /** The folder the file choosers start in. */
    public String getDirectory() {
        // getDirectory(), getLastFolder() and getLastDirectory() all return the same "LastFolder"
        // value; it is "" until a folder is stored.
        return lastFolder.get();
    }

    public String getLastFolder() {
        return lastFolder.get();
    }

    public String getLastDirectory() {
        return lastFolder.get();
    }

    public void setLastFolder(String folder) {
        // Writes through the shared setting, so the next getDirectory() call gives the new folder.
        lastFolder.set(folder);
    }

    /** The file the current document was last saved as. */
    public String getLastSavePath() {
        // Kept apart from the last folder under its own key, "LastSaveFolder".
        return lastSavePath.get();
    }

    public void setLastSavePath(String path) {
        lastSavePath.set(path);
    }

    /** The language the texts are shown in. */
    public String language() {
        return language.get();
    }

    public String getDateFormatPattern() {
        // The stored pattern, or "MM/dd/yy" when none has been saved.
        return dateFormat.get();
    }

    /** The width of the main window. */
    public double getWidthValue() {
        // Reads through getValue() rather than get(), giving 750 when the "WindowWidth" key is
        // missing.
        return windowWidth.getValue();
    }

    /** The column numbers the tables show, in their order. */
    public ArrayList<Integer> getVisibleColumns() {
        // The list is parsed from the "VisibleColumns" setting, whose default is "".
        return visibleColumns.getValues();
    }

    /** The licence key entered in the preferences. */
    public String getRegistrationKey() {
        return licenseKey.get();
    }

    /**
     * True when the views of the project file are applied with their task lists and filters (the
     * program's DisplayMSProjectView preference).
     */
    public boolean isFilterEnabled() {
        // Defaults to true, so views are applied until the user turns them off.
        return projectViews.get();
    }

    /** True when no licence file can be read. */
    public boolean isUnregistered() {
        // Reads neither the stored licence name nor the key; it only tests whether LicenseStore
        // finds a licence file under the work folder ResourceUtil resolves.
        return !LicenseStore.exists(ResourceUtil.resolveWorkDir());
    }

    /**
     * The protected accessors give subclasses and classes of this package the settings that have
     * no public getter, and they load first just as the public getters do.
     */
    protected static BooleanSetting defaultColumns() {
        load();
        return defaultColumns;
    }

    protected static StringSetting languageSetting() {
        load();
        return language;
    }

    protected static IntListSetting visibleColumns() {
        load();
        return visibleColumns;
    }
}
