package com.brabeza.spv;

import com.brabeza.spv.export.XMLFileFilter;
import com.brabeza.spv.hyperlinks.LinuxBrowser;
import com.brabeza.spv.hyperlinks.MacBrowser;
import com.brabeza.spv.hyperlinks.WindowsBrowser;
import com.brabeza.spv.io.FileChangeListener;
import com.brabeza.spv.io.OutMan;
import com.brabeza.spv.license.KeyManager;
import com.brabeza.spv.license.LicenseKey;
import com.brabeza.spv.license.LicensePathMaker;
import com.brabeza.spv.prf.OperatingSystemDetector;
import com.brabeza.spv.prf.Preferences;
import com.brabeza.steelj.SteelJException;
import com.brabeza.steelj.SteelJFile;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

/**Application utilities. */
public class SPVUtils implements FileChangeListener {

	public static final Color COLOR_TABLE_GRIDLINES = Color.lightGray;
	
	/** Used to dictate the color of variable timeline and highlighted cells. */
	public static final Color COLOR_HIGHLIGHT_COLOR = Color.blue;

	/**
	 * This is 60000 ms, which is 60 seconds.
	 */
	public static final int MS_TO_SHOW_TOOLTIPS = 60000;

	/** Font to use for localized language output of strings for supported languages. */
	private static Font localizedFont = null;

	/** Factor by which displays in each OS should be scaled up or down as appropriate.
	The Windows default is 1.0. */
	private static float osScaler = 1.0f;
	public static final int INVALID_INDEX = -1;
	public static final int SPACER_WIDTH = 5;
	public static final int SPACER_HEIGHT = 10;
	public static final String PROJECT_PROPERTY_HIDE_COSTS = "Brabeza Hide Costs";
	/**
	 * These are the values osDetector returns.
	 */
	public static final int OS_WINDOWS = 0;
	public static final int OS_UNIX = 1;
	private static final String ICONS_DIR = "icons/";
	private static final String ANNOTATIONS_ICONS_SUBDIR = "annotation_icons/";
	private static final String DATA_DIR = "data/";
	private final static String HELP_DIR = "help" + SPVStrings.ACTUAL_FILE_SEPARATOR;
	public static final String LICENSE_FILE_NAME = "license.dat";
	private static final String SUPPRESS_UPDATES_FILE			= "noupdate.dat";
	private static final String SUPPRESS_WEBSITE 				= "nowebsite.dat";
	private static final String SUPPRESS_ENTER_LICENSE_KEY		= "noenterlicensekey.dat";
	private static final String SUPPRESS_LICENSE_KEY_DISPLAY    = "nolicensekeydisplay.dat";
	/**
	 * This is filled by osSetup.
	 */
	private static Vector<Locale> languagesSupportedHash = new Vector<Locale>();

	/** The instance variables for storing properties of the file for filtering
	which columns should be displayed. */
	private static ArrayList<Integer> listColumnsToHide = new ArrayList<Integer>();
	private static boolean hideCosts = false;
	private static boolean isDebugModeEnabled = false;

	public static float getOsScaler() {
		return osScaler;
	}

	/**
	 * osSetup sets 1.2 on systems other than Windows.
	 */
	protected static void setOsScaler(float osScaler) {
		SPVUtils.osScaler = osScaler;
	}

	/**Scale a dimension as appropriate based on OS detected scale factor. */
	public static float scaleDimension(float pixels) {
		return(pixels * osScaler);
	}

	public static Dimension scaleDimension(Dimension dim) {
		Dimension scaled = new Dimension();
		// Dimension.setSize(double, double) rounds up, so 101 x 1.2 = 121.2 becomes 122.
		scaled.setSize(dim.getWidth() * osScaler, dim.getHeight() * osScaler);
		return (scaled);
	}

	/**Given a String absolute file name, return just the path. */
	public static String getPathFromFileName(final String fullFileName) {
		return (getPathFromFileName(fullFileName, false));
	}

	/**Given a String absolute file name, return just the path. If boolean arg is
	true, then add a File.separator at the end. */
	public static String getPathFromFileName(final String fullFileName, final boolean putSeparator) {
		// A null name, or one without a separator (lastIndexOf returns -1), makes substring throw,
		// and the result is "". For example, "/a/b/c.xml" gives "/a/b", or "/a/b/" with
		// putSeparator.
		try {
			int endOfPath = fullFileName.lastIndexOf(SPVStrings.ACTUAL_FILE_SEPARATOR);
			return (fullFileName.substring(0, endOfPath) + (putSeparator ?
				SPVStrings.ACTUAL_FILE_SEPARATOR : ""));
		} catch (Exception e) {
			return ("");
		}
	}

	/**Given a String absolute file name, return the file name part.
	@param	fileName	Fully resolved path to file.
	@return	The part after the last File.separator. */
	public static String getFileNameFromPath(final String fileName) {
		// A bare name with no separator returns "", not the name itself.
		int lastSep = fileName.lastIndexOf(SPVStrings.ACTUAL_FILE_SEPARATOR);
		if (lastSep > -1) {
			String theName = fileName.substring(lastSep + 1, fileName.length());
			// Trailing NUL characters are removed, so "x.mpp\0\0" gives "x.mpp".
			while (theName.endsWith ("\0")) {
				theName = theName.substring(0, theName.length() - 1);
			}
			return (theName);
		}
		return ("");
	}

	/**Utility for creating a named button.
	@param	text		Button name.
	@param	listener	Instance of ActionListener. */
	public static JButton createButton(String text, ActionListener listener) {
		JButton but = new JButton(text);
		// The action command equals the label, so listeners dispatch on the visible text.
		but.setActionCommand(text);
		but.addActionListener(listener);
		return (but);
	}

	/**Utility for creating a named button.
	@param	command		String command passed back for the button.
	@param	text		Button name.
	@param	listener	Instance of ActionListener. */
	public static JButton createButton(String command, String text, ActionListener listener) {
		JButton but = new JButton(text);
		but.setActionCommand(command);
		but.addActionListener(listener);
		return (but);
	}

	/**Utility for adding horizontal space between components. */
	public static Component addSpacer() {
		return (addSpacer(SPACER_WIDTH));
	}

	/**Utility for adding horizontal space between components.
	@param	w	Width of spacer being added. */
	public static Component addSpacer(int w) {
		return(Box.createRigidArea(new Dimension(w, 0)));
	}

	/**Utility for adding vertical space between components. */
	public static Component addVerticalSpacer() {
		// The int cast truncates. On non-Windows the scaler is 1.2, so 10 becomes 12. The
		// horizontal spacer below is not scaled.
		return (addVerticalSpacer((int) scaleDimension(SPACER_HEIGHT)));
	}

	/**Utility for adding vertical space between components.
	@param	h	Height of spacer being added. */
	public static Component addVerticalSpacer(int h) {
		return(Box.createRigidArea(new Dimension(0, h)));
	}

	/**Get standardized name of the main icons directory. Guaranteed to resolve to
	a path with a File.separator as the last character.
	@return	Directory where main icons are kept. */
	public static String getIconsDir() {
		return (SPVFrame.getApplicationFolder() + ICONS_DIR);
	}

	/**Get standardized name of the annotation icons subdirectory.
	@return	Directory where annotation icons are kept. */
	public static String getAnnotationsIconsDir() {
		return (getIconsDir() + ANNOTATIONS_ICONS_SUBDIR);
	}

	/**Get standardized name of the main data directory. Guaranteed to resolve to
	a path with a File.separator as the last character.
	@return	Directory where data is kept. */
	public static String getDataDir() {
		return (SPVFrame.getApplicationFolder() + DATA_DIR);
	}

	/**Get standardized name of the main help directory. The correct subdirectory
	is made based on the locale. Guaranteed to resolve to a path with a 
	File.separator as the last character, and to start with "file:" and the
	host system info.
	@return	Directory where help is kept. */
	public static String getHelpDir() {
		String userDir = System.getProperty("user.dir");
		String langDir = "English";
		Locale locale = Locale.getDefault();
		if (locale.equals (LocaleManager.FRENCH) || locale.equals (LocaleManager.FRANCE)
		|| locale.equals (LocaleManager.CANADA_FRENCH)) {
			langDir = "French";
		} else if (locale.equals (LocaleManager.GERMAN) || locale.equals (LocaleManager.GERMANY)) {
			langDir = "German";
		} else if (locale.equals (LocaleManager.SPANISH)) {
			langDir = "Spanish";
		}
		String firstSep = "";
		// This avoids a doubled separator when user.dir already ends with one, as a root directory
		// does.
		if (!userDir.endsWith(SPVStrings.ACTUAL_FILE_SEPARATOR)) {
			firstSep = SPVStrings.ACTUAL_FILE_SEPARATOR;
		}
		String helpPath = firstSep + HELP_DIR;
		return ("file://" + userDir + helpPath + langDir + SPVStrings.ACTUAL_FILE_SEPARATOR +
			"Articles" + SPVStrings.ACTUAL_FILE_SEPARATOR);
	}

	/**Get name of the license file. */
	public static String getLicenseFile() {
		// The per-user path is checked first and wins when present. The fallback is
		// ".spv/license.dat" under user.home, and it is returned even when it is missing so that
		// callers still get a path to test or write.
		LicensePathMaker mgr = new LicensePathMaker(Preferences.getCompanyName(), Preferences.getApplicationName());
		String appDataPath = mgr.getPath() + File.separator + LICENSE_FILE_NAME;
		File fileObject = new File(appDataPath);	// Check for existence of the file.

		// If file exists in appData, it overrides a file that was installed in the data folder.
		if (fileObject.exists()) {
			OutMan.info ("License file exists in User Folder.");
			return (fileObject.getPath()); 
		}

		// If file does not exist in appData, check the data folder and use that.
		String dataPath = System.getProperty("user.home") + File.separator + ".spv" + File.separator + LICENSE_FILE_NAME;
		if (!new File(dataPath).exists()) {
			OutMan.severe("Cannot find license file in: " + dataPath);
		} else {
			OutMan.info ("License file exists in Data Folder.");
		}
		return (dataPath);
	}

	/**Get standardized name of the file that, if it exists, tells the application to
	not try to check for updates.
	@return	An absolute File path name. */
	public static String getSuppressUpdatesFile() {
		return (getDataDir() + SUPPRESS_UPDATES_FILE);
	}

	/**Get standardized name of the file that, if it exists, tells the application to
	not go to the product web site from the license checking routine.
	@return	An absolute File path name. */
	public static String getSuppressWebsite() {
		return (getDataDir() + SUPPRESS_WEBSITE);
	}

	/**Get standardized name of the file that, if it exists, tells the application to
	not ask for a license key if it finds trial period over. Instead, it will tell
	the user to go to the product website.
	@return	An absolute File path name. */
	public static String getSuppressEnterLicenseKey() {
		return (getDataDir() + SUPPRESS_ENTER_LICENSE_KEY);
	}

	/**Get standardized name of the file that, if it exists, tells the application to
	not try to display the License Key dialog.
	@return	An absolute File path name. */
	public static String getSuppressLicenseKeyDisplay() {
		return (getDataDir() + SUPPRESS_LICENSE_KEY_DISPLAY);
	}

	/**Determine whether the user had previously requested not to hear about
	available Updates.
	@return	true if user has previously requested not to hear about updates,
		false otherwise. */
	public static boolean doSuppressUpdates() {
		// The marker file's existence is the whole flag, and its contents are never read. Any
		// failure to open it, such as a missing file, a directory or no read permission, counts as
		// not suppressed.
		try {
			FileReader f = new FileReader (getSuppressUpdatesFile());
			f.close();
			return (true);
		} catch (Exception e) {
			return (false);
		}
	}

	/**Determine whether the user had previously requested not to be informed of 
	whether their license key was valid at startup. If it exists, don't do any
	further checking.
	@return	true if no validity message is going to be displayed, false to just
	continue without validating license key information. */
	public static boolean doSuppressLicenseKeyDisplay() {
		// This uses the same marker-file test as doSuppressUpdates.
		try {
			FileReader f = new FileReader (getSuppressLicenseKeyDisplay());
			f.close();
			return (true);
		} catch (Exception e) {
			return (false);
		}
	}

	/**Determine whether the user had previously requested not to go to the web site
	from the license management function.
	@return	true if user has previously requested not to go to the web site,
		false otherwise. */
	public static boolean doSuppressWebsite() {
		// This uses the same marker-file test as doSuppressUpdates.
		try {
			FileReader f = new FileReader (getSuppressWebsite());
			f.close();
			return (true);
		} catch (Exception e) {
			return (false);
		}
	}

	/**Determine whether the user had previously requested not to ask for a new
	license key (presumably when demo period has expired) and instead to just tell 
	them to go to the website.
	@return	true if user has previously requested not to ask to enter a new license,
		key, false otherwise. */
	public static boolean doSuppressEnterLicenseKey() {
		// This uses the same marker-file test as doSuppressUpdates.
		try {
			FileReader f = new FileReader (getSuppressEnterLicenseKey());
			f.close();
			return (true);
		} catch (Exception e) {
			return (false);
		}
	}

	/**Check any special property that tells whether to suppress certain things.
	Given the String for the new property, look up the property and return true if
	it exists with a value of "Yes", otherwise return false.
	@param	property	String for the project property to be checked.
	@return	true if it exists and has a value of "Yes" in which case a flag should
	be raised, false otherwise. */
	public static boolean isProjectPropertyYes(String property) {
		// A file must be open, because the result of getSteeljFile() is used directly.
		return (SPVFrame.getSteeljFile().getBooleanFromDocSummaryInfo(property));
	}

	/**Convenience method for determining whether a column should be displayed or
	hidden. Assumes internal columns have not yet been rearranged on the screen
	(ie., any reordering done by the user).
	@param	column	Internal column index.
	@return	true if the property is set where that particular column index should
	be displayed. */
	public static boolean canDisplayColumn(int column) {
		// The int is boxed to Integer, so this matches by value. Indices are in internal column
		// order, not the on-screen order.
		return (!listColumnsToHide.contains(column));
	}

	/**Detect whether users want to hide costs values as a project property. */
	public static boolean doHideCosts() {
		return (hideCosts);
	}

	/**Change in current file ID. Check for new properties and test for 
	those that dictate things about how this program should execute. */
	public void fileChanged(SteelJFile file) {
		// The reset runs before the null check, so a null file leaves no hidden columns and costs
		// shown.
		listColumnsToHide.clear();		// Re-initialize for the new file.
		hideCosts = false;
		if (file != null) {
			// From here on, canDisplayColumn reads the list the file returned.
			listColumnsToHide = file.getColumnsToHide();
			hideCosts = file.doHideCosts();
		}
	}

	public static void saveAsXML() {
		JFileChooser chooser = new JFileChooser();
		SPVFileFilter filter = new XMLFileFilter();
		SPVFileFilter fileFilter = filter;
		// The stored value is the selected file's path. JFileChooser uses a file's parent when it
		// is given a non-directory.
		final String lastPathUsed = Preferences.lastExportPath().getValue();
		if (lastPathUsed != null && lastPathUsed.length() > 0) {
			chooser.setCurrentDirectory(new File(lastPathUsed));
		}
		chooser.setFileFilter(fileFilter);
		int returnVal = chooser.showSaveDialog(null);
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			String fileName = chooser.getSelectedFile().getAbsolutePath();
			// This is saved before the extension is appended, so the stored path may lack it. Only
			// its folder matters on the next export.
			Preferences.lastExportPath().setValue(chooser.getSelectedFile().getPath());

			// Certify the extension.
			if (!fileFilter.hasValidExtension(fileName)) {
				fileName += fileFilter.normalExtension();
			}
			// With no file open, nothing is written, even though the dialog was shown and the path
			// saved.
			if (SPVFrame.getSteeljFile() != null) {
				SPVFrame.setWaitCursor();
				try {
					SPVFrame.setWaitCursor();
					SPVFrame.getSteeljFile().writeXML(fileName);
					OutMan.forceReportToUser(SPVStrings.getString ("XML_FILE_SAVED") +
						fileName);
				} catch (SteelJException e) {
					OutMan.forceReportToUser (30, SPVStrings.getString("MSG_FILE_CANNOT_WRITE_XML"));
				}
				// The cursor is restored both after a successful write and after a
				// SteelJException.
				SPVFrame.setDefaultCursor (true);
			}
		}
	}

	/**Substitute the '%20' that html requires in place of a space. */
	public static String convertSpacesToHTML(String in) {
		// Only spaces are encoded, so "My File.htm" becomes "My%20File.htm". Every other character
		// is copied unchanged.
		StringBuffer out = new StringBuffer();
		int len = in.length();
		for (int loop = 0; loop < len; loop++) {
			char thisChar = in.charAt(loop);
			if (thisChar == ' ') {
				out.append("%20");
			} else {
				out.append(thisChar);
			}
		}
		return (out.toString());
	}

	public static boolean surfAddress(String address, String page) {
		boolean ok = false;
		OperatingSystemDetector osd = new OperatingSystemDetector();
		// Mac and Linux/Unix ignore page. Any other detected system leaves the result false.
		switch (osd.getOperatingSystem()) {
			case WindowsVista:
			case Windows:
				ok = (new WindowsBrowser()).surf(address, page);
				break;
			case Mac:
				ok = (new MacBrowser()).surf(address);
				break;
			case Linux:
			case Unix:
				ok = (new LinuxBrowser()).surf(address);
				break;
		}
		return ok;
	}

	public static boolean openUrl(String address) {
		return (openUrl(address, ""));
	}

	public static boolean openUrl(String address, String page) {
		boolean ok = surfAddress(address, page); // Try the internet.
		if (!ok) { // Try the local disk.
			ok = surfAddress ("file:///" + address, page);
		}
		if (!ok) {
			// The message key is passed as is, at level 20.
			OutMan.reportToUser (20, "MSG_CANT_OPEN_BROWSER");
		}
		return (ok);
	}

	/**
	 * Returns true only for a readable, valid, unexpired key that the running version is allowed
	 * to use, and then it never prompts. Every other case goes through a result code: 4 means
	 * checking is suppressed, 1 means there is no license file, 2 means the key is invalid, 3
	 * means the trial has expired and 7 means this version is newer than the key allows. The key
	 * is checked for validity first, then expiry, then version, so the first failing check picks
	 * the code. Without promptForKey, every non-valid case, suppression included, returns false.
	 */
	static boolean licenseCheck (boolean suppressChecking, int programVersion,
	boolean promptForKey) {
		// Always possible to turn off checking.
		// The result code tells KeyManager which license situation to present.
		int result;
		if (suppressChecking) {
			result = 4;
		} else {
			if (!LicenseKey.licenseFileExists (getLicenseFile())) {
				result = 1;
			} else {
				String key;
				try {
					key = LicenseKey.readKey (getLicenseFile());
				} catch (Exception e) {
					// An unreadable key file is treated as an empty key, which then takes the
					// validity check and normally yields code 2.
					key = "";
				}
				if (!LicenseKey.isValidLicense(key, programVersion)) {
					result = 2;
				} else if (LicenseKey.trialHasExpired (key)) {
					result = 3;
				} else if (LicenseKey.versionIsNewerThanKeyAllows (key)) {
					result = 7;
				} else {
					return (true);
				}
			}
		}
		if (promptForKey) {
			return (KeyManager.getKeyFromUser (result));
		}
		return (false);
	}

	/**@return	0 for Windows and 1 otherwise. */
	public static int osDetector() {
		// Windows is detected by its "\" separator. Every other system, Mac included, counts as
		// OS_UNIX.
		if (System.getProperty("file.separator").equals("\\")) {
			return (OS_WINDOWS);
		}
		return (OS_UNIX);
	}

	/**Is this the Apple OSX operating system? */
	public static boolean isMac() {
		return (System.getProperty("os.name").toLowerCase().startsWith("mac os x"));
	}

	/**Use aqua look and feel? */
	public static boolean isMacAqua() {
		// Aqua applies only on Mac, and only when the current look and feel is the system one.
		return (isMac() &&
			UIManager.getSystemLookAndFeelClassName().equals(UIManager.getLookAndFeel().getClass().getName()));
	}

	/**Read the installed language code from the data/Language file.
	@return	The trimmed language code, or an empty string if it cannot be read. */
	static String getLang() {
		// At most 80 characters are taken from a single read. The relative path resolves against
		// the working directory, not getDataDir(). Trimming turns "fr\n" into "fr".
		char[] buffer = new char [80];
		FileReader f;
		int count;
		try {
			f = new FileReader("data/Language");
			try {
				count = f.read(buffer);
			} finally {
				f.close();
			}
		} catch (Exception e) {
			return ("");
		}
		return (count < 0 ? "" : new String(buffer, 0, count).trim());
	}

	static void osSetup() {
		System.setProperty("useBrowserLauncher", "true");

		// The language file is consulted only on Windows. On every other system the display scale
		// becomes 1.2.
		if (osDetector() == OS_WINDOWS) {
			// Possibly install localized resources.
			try {
				// This shares the try with the language choice, so a look-and-feel failure also
				// skips setting the locale.
				UIManager.setLookAndFeel(SPVFrame.getWindowsLookAndFeel());
				String language = getLang();
				// Only "en", "fr", "de" and "es" are recognized. Any other text, including "",
				// keeps the current default locale.
				if (language.compareTo("en") == 0) {
					Locale.setDefault(LocaleManager.US);
				} else if (language.compareTo("fr") == 0) {
					Locale.setDefault(LocaleManager.FRENCH);
				} else if (language.compareTo("de") == 0) {
					Locale.setDefault(LocaleManager.GERMAN);
				} else if (language.compareTo("es") == 0) {
					Locale.setDefault(LocaleManager.SPANISH);
				} else {
					Locale.setDefault(Locale.getDefault());
				}
			} catch (Exception ex) {
				OutMan.severe(ex.getMessage());
			}
		} else { // Non Windows boxes.
			setOsScaler(1.2f);
		}
		
		// Certain languages need font switching support.
		languagesSupportedHash.add (LocaleManager.FRANCE);
		languagesSupportedHash.add (LocaleManager.FRENCH);
		languagesSupportedHash.add (LocaleManager.CANADA_FRENCH);
		languagesSupportedHash.add (LocaleManager.GERMAN);
		languagesSupportedHash.add (LocaleManager.GERMANY);
		languagesSupportedHash.add (LocaleManager.SPANISH);
		
		if (isMac ()) {
			System.setProperty("com.apple.mrj.application.apple.menu.about.name", "Example Schedule Reader");
		}
	}

	/**@return	true if language and country indicate that this is not in the
		US/English locale. */
	public static boolean isUsingForeignLanguage() {
		return (languagesSupportedHash.contains(Locale.getDefault()));
	}

	/**Set an appropriate font based on the current language in use. The size of the
	current menu font is retrieved, then an attempt is made to use the "Arial
	Unicode MS" before using any of the other listed fonts, progressing from most
	likely to be available to least.	*/
	static void localizedSetup(SPVFrame frame) {
		Locale current = Locale.getDefault();
		// Every replacement font takes its size from the current Menu.font, so that key must be
		// set.
		Font currentFont = (Font) UIManager.get("Menu.font");
		try { // --- Guaranteed fallback to a safe default.
			localizedFont = new Font ("Arial Unicode MS", Font.PLAIN, currentFont.getSize());
		} catch (Exception e) {
			localizedFont = new Font ("SansSerif", Font.PLAIN, currentFont.getSize());
		}

		// Family names are requested in Locale.US so that they compare against the English names
		// listed below.
		String fontList[] = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames(Locale.US);

		// List of fonts is based on a set of common fonts to try, tailored to specific locales.
		String enforcedFontChoice[];
		// Each list is in order of preference. Locales not listed here get only the two general
		// choices.
		if (current.equals (LocaleManager.JAPAN) || current.equals (LocaleManager.JAPANESE)) {
			enforcedFontChoice = new String[] {
				"Arial Unicode MS", "Hiragino Maru Gothic Pro",
				"MS Mincho", "MS UI Gothic"};
		} else if (current.equals (LocaleManager.CHINA) || current.equals (LocaleManager.CHINESE) ||
			current.equals (LocaleManager.SIMPLIFIED_CHINESE)) {
			enforcedFontChoice = new String[] {
				"Arial Unicode MS", "STHeiti", "SimSun-18030", "SimSun"};
		} else if (current.equals (LocaleManager.TRADITIONAL_CHINESE) || current.equals (LocaleManager.TAIWAN)) {
			enforcedFontChoice = new String[] {
				"Arial Unicode MS", "Apple LiGothic", "Ming",
				"MingLiU"};
		} else if (current.equals (LocaleManager.KOREA) || current.equals (LocaleManager.KOREAN)) {
			enforcedFontChoice = new String[] {
				"Arial Unicode MS", "Hangang", "Apple Gothic",
				"Batang"};
		} else {
			enforcedFontChoice = new String[] {
				"Arial Unicode MS", Font.SANS_SERIF};
		}

		// The first installed family wins. If none is found, the font built in the try above stays
		// in use.
		for (int loop = 0; loop < enforcedFontChoice.length; loop++) {
			if (SPVStrings.contains(fontList, enforcedFontChoice[loop]) > -1) {
				localizedFont = new Font (enforcedFontChoice[loop], Font.PLAIN, currentFont.getSize());
				break;
			}
		}

		// The same font is registered for every key below, so components created afterwards use
		// it. Components already built keep their fonts.
		UIManager.put ("ToolTip.font", localizedFont);
		UIManager.put ("OptionPane.font", localizedFont);
		UIManager.put ("Label.font", localizedFont);
		UIManager.put ("Menu.font", localizedFont);
		UIManager.put ("Button.font", localizedFont);
		UIManager.put ("CheckBox.font", localizedFont);
		UIManager.put ("Tree.font", localizedFont);
		UIManager.put ("Viewport.font", localizedFont);
		UIManager.put ("ProgressBar.font", localizedFont);
		UIManager.put ("RadioButtonMenuItem.font", localizedFont);
		UIManager.put ("FormattedTextField.font", localizedFont);
		UIManager.put ("ToolBar.font", localizedFont);
		UIManager.put ("ColorChooser.font", localizedFont);
		UIManager.put ("ToggleButton.font", localizedFont);
		UIManager.put ("Panel.font", localizedFont);
		UIManager.put ("TextArea.font", localizedFont);
		UIManager.put ("Spinner.font", localizedFont);
		UIManager.put ("TableHeader.font", localizedFont);
		UIManager.put ("TextField.font", localizedFont);
		UIManager.put ("MenuBar.font", localizedFont);
		UIManager.put ("PasswordField.font", localizedFont);
		UIManager.put ("ScrollPane.font", localizedFont);
		UIManager.put ("MenuItem.font", localizedFont);
		UIManager.put ("DesktopIcon.font", localizedFont);
		UIManager.put ("List.font", localizedFont);
		UIManager.put ("EditorPane.font", localizedFont);
		UIManager.put ("Table.font", localizedFont);
		UIManager.put ("TabbedPane.font", localizedFont);
		UIManager.put ("RadioButton.font", localizedFont);
		UIManager.put ("CheckBoxMenuItem.font", localizedFont);
		UIManager.put ("TextPane.font", localizedFont);
		UIManager.put ("PopupMenu.font", localizedFont);
		UIManager.put ("TitledBorder.font", localizedFont);
		UIManager.put ("ComboBox.font", localizedFont);
		UIManager.put ("InternalFrame.titleFont", localizedFont);

		UIManager.put ("Menu.acceleratorFont", localizedFont);
		UIManager.put ("MenuItem.acceleratorFont", localizedFont);
		UIManager.put ("RadioButtonMenuItem.acceleratorFont", localizedFont);
		UIManager.put ("CheckBoxMenuItem.acceleratorFont", localizedFont);

		frame.setFont (localizedFont);
		localizedFont = localizedFont;

		// The file library's default font name follows the font chosen here.
		SteelJFile.setDefaultFontName(localizedFont.getName());
	}

	/**Return font that is most appropriate for display of localized strings.
	@return		The font to use for all localized strings. */
	public static Font getLocalizedFont() {
		return (localizedFont);
	}

	/**@return	true if debug print messages should be displayed. False by default. */
	public static boolean isDebugModeEnabled() {
		return (isDebugModeEnabled);
	}

	/**Set a flag for controlling whether program Debug messages should be output.
	@param	enableDebug		true to enable. */
	public static void setDebugModeEnabled(boolean enableDebug) {
		isDebugModeEnabled = enableDebug;
		// The change is always reported to the user, whether debug is being turned on or off.
		OutMan.forceReportToUser(10, (isDebugModeEnabled ? "Debug: ON" : "Debug: OFF"));
	}

	public static boolean showYesNoOption(String msgID, String title) {
		// msgID is shown as the message text without lookup. Only the first option (Yes) returns
		// true, and closing the dialog returns -1, which gives false.
		return (JOptionPane.showOptionDialog(SPVFrame.spvFrame,
			msgID,
			title,
			JOptionPane.YES_NO_OPTION,
			JOptionPane.QUESTION_MESSAGE,
			null,
			null,
			null) == 0);
	}

	public static Image get16ApplicationIcon () {
		String file = getIconsDir() + "spv_new16.png";
		Image icon = new ImageIcon(file).getImage();
		return (icon);
	}
}
