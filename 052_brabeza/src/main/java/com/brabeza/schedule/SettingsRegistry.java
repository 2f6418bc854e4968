package com.brabeza.schedule;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * The schedule viewer's settings (date format, last folder, window place, columns, recent files
 * ...), kept in the settings file of the user's application data folder through a
 * {@link KeyValueStore}, as the main program's prf.Preferences keeps its own. {@link #load()}
 * makes them; the first use makes them too.
 */
public class SettingsRegistry {

	/** The company and product folder names of the settings file, as the main program's. */
	private static final String COMPANY = "Acme Tools";
	private static final String PRODUCT = "Sample Plan Reader";

	/** The most recent files kept. */
	private static final int RECENT_FILES = 4;

	private static SettingsRegistry instance = null;

	private final TextSetting dateFormat;
	private final TextSetting dateSeparator;
	private final TextSetting dateOrder;
	private final TextSetting lastPath;
	private final TextSetting lastDirectory;
	private final TextSetting lastFile;
	private final DoubleSetting windowX;
	private final DoubleSetting windowY;
	private final DoubleSetting windowWidth;
	private final DoubleSetting windowHeight;
	private final IntSetting lastView;
	private final IntSetting dividerLocation;
	private final FlagSetting outlineOption;
	private final PredecessorList columns;
	private final RecentFiles recentFiles;
	private final TextSetting printFit;
	private final IntSetting printPercent;
	private final IntSetting printPagesWide;
	private final IntSetting printPagesTall;
	private final TextSetting textRightOfBars;
	private final FlagSetting drawLinks;
	private final FlagSetting printPageNumbers;
	private final TextSetting printHeaders;
	private final FlagSetting displayTableOnly;
	private final FlagSetting printTableOnly;
	private final FlagSetting useFileDateFormat;
	private final TextSetting mailFromName;
	private final TextSetting mailFromAddress;
	private final IntSetting mailPort;
	private final TextSetting mailPassword;

	protected SettingsRegistry() {
		final KeyValueStore store = new KeyValueStore(COMPANY, PRODUCT);
		dateFormat = new TextSetting(store, "DateFormat", "MM/dd/yy");
		dateSeparator = new TextSetting(store, "DateFormatSeparator", "/");
		dateOrder = new TextSetting(store, "DateFormatFirstElement", "MONTHS");
		lastPath = new TextSetting(store, "LastExportFolder", "");
		lastDirectory = new TextSetting(store, "LastFolder", "");
		lastFile = new TextSetting(store, "LastFile", "");
		windowX = new DoubleSetting(store, "FrameLocX", 30);
		windowY = new DoubleSetting(store, "FrameLocY", 30);
		windowWidth = new DoubleSetting(store, "FrameSizeW", 750);
		windowHeight = new DoubleSetting(store, "FrameSizeH", 550);
		lastView = new IntSetting(store, "LastView", 0);
		dividerLocation = new IntSetting(store, "SplitterLocation", -1);
		outlineOption = new FlagSetting(store, "DisplayMSProjectView", true);
		columns = new PredecessorList(store, "GanttColumnsDisplayed", "0,190,1,2,3,4,5,6");
		recentFiles = new RecentFiles(store);
		printFit = new TextSetting(store, "PrintFitToPagesOrScale", "");
		printPercent = new IntSetting(store, "PrintPercentNormal", 100);
		printPagesWide = new IntSetting(store, "PrintPagesWide", 1);
		printPagesTall = new IntSetting(store, "PrintPagesTall", 1);
		textRightOfBars = new TextSetting(store, "GanttDisplayToRight", "");
		drawLinks = new FlagSetting(store, "GanttDrawLinks", true);
		printPageNumbers = new FlagSetting(store, "PrintPageNumbers", true);
		printHeaders = new TextSetting(store, "PrintHeaders", "");
		displayTableOnly = new FlagSetting(store, "DisplayPrintTableOnly", true);
		printTableOnly = new FlagSetting(store, "PrintTableOnly", false);
		useFileDateFormat = new FlagSetting(store, "UseMppDateFormat", true);
		mailFromName = new TextSetting(store, "EmailFromFullName", "");
		mailFromAddress = new TextSetting(store, "EmailFromEmail", "");
		mailPort = new IntSetting(store, "EmailSMTPPort", 25);
		mailPassword = new TextSetting(store, "EmailFromPassword", "");
	}

	/** Reads the settings file. */
	public static void load() {
		instance = new SettingsRegistry();
	}

	public static SettingsRegistry getInstance() {
		if (instance == null) {
			load();
		}
		return instance;
	}

	/** The company and product the licence folder is looked up under. */
	public static String getBaseKey() {
		return COMPANY;
	}

	public static String getSubKey() {
		return PRODUCT;
	}

	/** The pattern of the dates shown. */
	public static TextSetting formatSetting() {
		return getInstance().dateFormat;
	}

	public static TextSetting getDateFormatSetting() {
		return getInstance().dateFormat;
	}

	public static TextSetting getDateFormat() {
		return getInstance().dateFormat;
	}

	public static TextSetting separatorSetting() {
		return getInstance().dateSeparator;
	}

	/** Which of day, month or year comes first in the dates. */
	public static TextSetting orderSetting() {
		return getInstance().dateOrder;
	}

	public static TextSetting getDateOrderSetting() {
		return getInstance().dateOrder;
	}

	/** The order dates typed into a search are read in. */
	public static TextSetting getSearchDateFormat() {
		return getInstance().dateOrder;
	}

	/** The columns of the task tables. */
	public static PredecessorList getColumnSettings() {
		return getInstance().columns;
	}

	public static SettingsRegistry getRegionalSettings() {
		return getInstance();
	}

	public static SettingsRegistry getWindowSettings() {
		return getInstance();
	}

	/** The licence state. */
	public static SettingsRegistry getCurrent() {
		return getInstance();
	}

	public static DoubleSetting windowX() {
		return getInstance().windowX;
	}

	public static DoubleSetting windowY() {
		return getInstance().windowY;
	}

	public static DoubleSetting windowWidth() {
		return getInstance().windowWidth;
	}

	public static DoubleSetting windowHeight() {
		return getInstance().windowHeight;
	}

	public static IntSetting lastView() {
		return getInstance().lastView;
	}

	public static IntSetting dividerLocation() {
		return getInstance().dividerLocation;
	}

	/** Whether the task tables show the file's outline as MS Project does. */
	public static FlagSetting outlineOption() {
		return getInstance().outlineOption;
	}

	/** The file opened last. */
	public static TextSetting lastFile() {
		return getInstance().lastFile;
	}

	public static RecentFiles recentFiles() {
		return getInstance().recentFiles;
	}

	// ---- The settings of the options dialog ----

	/** Printing: scale or fit to pages, the scale, the pages wide and tall. */
	public static TextSetting periodMode() {
		return getInstance().printFit;
	}

	public static IntSetting periodCount() {
		return getInstance().printPercent;
	}

	public static IntSetting countValue() {
		return getInstance().printPagesWide;
	}

	public static IntSetting fallbackLimit() {
		return getInstance().printPagesTall;
	}

	/** The text shown right of the bars of the chart. */
	public static TextSetting styleName() {
		return getInstance().textRightOfBars;
	}

	/** Whether the chart draws the links between tasks. */
	public static FlagSetting toggleEnabled() {
		return getInstance().drawLinks;
	}

	public static FlagSetting flagEnabled() {
		return getInstance().printPageNumbers;
	}

	public static TextSetting appearance() {
		return getInstance().printHeaders;
	}

	public static FlagSetting lockFlag() {
		return getInstance().displayTableOnly;
	}

	public static FlagSetting wrapFlag() {
		return getInstance().printTableOnly;
	}

	/** Whether the dates follow the format of the file rather than these settings. */
	public static FlagSetting dateShown() {
		return getInstance().useFileDateFormat;
	}

	public static TextSetting dateFormat() {
		return getInstance().dateFormat;
	}

	public static TextSetting dateSeparator() {
		return getInstance().dateSeparator;
	}

	public static TextSetting dateType() {
		return getInstance().dateOrder;
	}

	/** The sender of the task update mails: name, address, port and password. */
	public static TextSetting nameText() {
		return getInstance().mailFromName;
	}

	public static TextSetting codeText() {
		return getInstance().mailFromAddress;
	}

	public static IntSetting numberValue() {
		return getInstance().mailPort;
	}

	public static TextSetting passwordText() {
		return getInstance().mailPassword;
	}

	/** The chart settings. */
	public static SettingsRegistry current() {
		return getInstance();
	}

	/** The text shown right of the bars, which widens the chart's time range. */
	public String getUnit() {
		return textRightOfBars.getText();
	}

	/** The folder of the last export. */
	public String getLastPath() {
		return lastPath.getText();
	}

	public void setLastPath(String path) {
		lastPath.setText(path);
	}

	/** The folder of the last file opened. */
	public String getLastDirectory() {
		return lastDirectory.getText();
	}

	public String getDateStyle() {
		return dateOrder.getText();
	}

	/** The width of the main window. */
	public String getWidth() {
		return Double.toString(windowWidth.getValue());
	}

	/** True when the key of the licence file has expired. */
	public boolean isExpired() {
		return QuantumInteractionMarker.isExpired(getLicenseKey());
	}

	/** The key of the licence file, "" when there is none. */
	public String getLicenseKey() {
		return Settings.licenseKey();
	}

	/** A text setting. */
	public static class TextSetting extends BuildFlags {

		TextSetting(KeyValueStore store, String name, String defaultValue) {
			super(store, name, defaultValue);
		}

		public String getText() {
			return getStringValue();
		}

		public String getValue() {
			return getStringValue();
		}

		public String getPattern() {
			return getStringValue();
		}

		public void setText(String text) {
			setStringValue(text);
		}

		public String text() {
			return getStringValue();
		}

		public String get() {
			return getStringValue();
		}

		public void set(String text) {
			setStringValue(text);
		}

		public void reset() {
			setStringValue(getStringDefaultValue());
		}

		public boolean isDefault() {
			return getStringDefaultValue().equals(getStringValue());
		}
	}

	/** A number setting (window place and size). */
	public static class DoubleSetting extends BuildFlags {

		DoubleSetting(KeyValueStore store, String name, double defaultValue) {
			super(store, name, Double.toString(defaultValue));
		}

		public Double getValue() {
			try {
				return Double.valueOf(getStringValue());
			} catch (NumberFormatException e) {
				return Double.valueOf(getStringDefaultValue());
			}
		}

		public void setValue(double value) {
			setStringValue(Double.toString(value));
		}
	}

	/** A yes/no setting. */
	public static class FlagSetting extends BuildFlags {

		FlagSetting(KeyValueStore store, String name, boolean defaultValue) {
			super(store, name, Boolean.toString(defaultValue));
		}

		public boolean isEnabled() {
			return Boolean.parseBoolean(getStringValue());
		}

		public void setEnabled(boolean enabled) {
			setStringValue(Boolean.toString(enabled));
		}

		public boolean get() {
			return isEnabled();
		}

		public void set(boolean enabled) {
			setEnabled(enabled);
		}

		public void reset() {
			setStringValue(getStringDefaultValue());
		}
	}

	/** The most recently opened files, newest first, one setting a file. */
	public static class RecentFiles {

		private final ArrayList<TextSetting> slots = new ArrayList<TextSetting>();

		RecentFiles(KeyValueStore store) {
			for (int i = 1; i <= RECENT_FILES; i++) {
				slots.add(new TextSetting(store, "MRU" + i, ""));
			}
		}

		/** Puts the file first; a file already in the list moves up, the oldest drops off. */
		public void add(String path) {
			LinkedList<String> files = getFiles();
			files.remove(path);
			files.addFirst(path);
			for (int i = 0; i < slots.size(); i++) {
				slots.get(i).setText(i < files.size() ? files.get(i) : "");
			}
		}

		public LinkedList<String> getFiles() {
			LinkedList<String> files = new LinkedList<String>();
			for (TextSetting slot : slots) {
				if (slot.getText() != null && slot.getText().length() > 0) {
					files.add(slot.getText());
				}
			}
			return files;
		}
	}
}
