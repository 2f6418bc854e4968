/*
 * Static helpers shared by the viewer's Swing interface: path splitting, button and spacer
 * creation, folder and marker-file paths, finding, reading and writing the license key, XML
 * export, browser and mail launching, the license check, operating-system and locale setup, and
 * edition-dependent product strings. Much of it runs on static state. osSetup sets the default
 * locale, the scaling factor and the list of supported languages, and isUsingForeignLanguage,
 * localizedSetup, getHelpDir and scaleDimension read these values afterwards. When an instance is
 * registered as a FileChangeListener, fileChanged replaces the hidden-column list and the
 * hide-costs flag for each newly opened file, and canDisplayColumn and doHideCosts report them.
 * The license check chains getLicenseFile, then readKey, then ActivationManager validation, and
 * finally a key prompt.
 */
package com.brabeza.spv;

import com.brabeza.keylibrary.LicenseKey;
import com.brabeza.spv.activation.ActivationManager;
import com.brabeza.spv.export.XMLFileFilter;
import com.brabeza.spv.hyperlinks.LinuxBrowser;
import com.brabeza.spv.hyperlinks.MacBrowser;
import com.brabeza.spv.hyperlinks.WindowsBrowser;
import com.brabeza.spv.io.FileChangeListener;
import com.brabeza.spv.io.OutMan;
import com.brabeza.spv.io.PathValidator;
import com.brabeza.spv.license.EditionManager;
import com.brabeza.spv.license.LicensePathMaker;
import com.brabeza.spv.prf.OperatingSystemDetector;
import com.brabeza.spv.prf.Preferences;
import com.brabeza.steelj.SteelJFile;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.net.URI;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

/**
 * Has no instance state of its own. An instance exists only to receive fileChanged calls, which
 * write the static column and cost settings that every caller shares.
 */
public class SPVUtils implements FileChangeListener
{
	// Colors
	public static final Color COLOR_TABLE_GRIDLINES = Color.lightGray;
	public static final Color COLOR_HIGHLIGHT_COLOR = Color.blue;
	// miliseconds that ToolTips are displayed
	public static final int MS_TO_SHOW_TOOLTIPS = 60000;

	/**
	 * The localized font family
	 */
	private static Font localizedFont = null;
	
	/**
	 * The scaling factor for the operating system
	 */
	private static float osScaler = 1f;

	/**
	 * Stays 1 unless osSetup ran on a system whose file separator is not a backslash; there it
	 * becomes 1.2.
	 */
	public static float getOsScaler()
    {
    	return osScaler;
    }

	protected static void setOsScaler(float osScaler)
    {
    	SPVUtils.osScaler = osScaler;
    }
	
	/**
	 * Multiplies by the current factor. For example, 10 becomes 12 when the factor is 1.2.
	 */
	public static float scaleDimension(float dimension)
	{
		return dimension * osScaler;
	}
	
	/**
	 * Returns a new Dimension and leaves the argument unchanged. For example, 100x50 becomes
	 * 120x60 at a factor of 1.2.
	 */
	public static Dimension scaleDimension(Dimension dimension)
	{
		Dimension newValue = new Dimension();
		// The double overload of setSize rounds each side up to a whole pixel, so a scaled width
		// of 12.6 is stored as 13.
		newValue.setSize(dimension.getWidth() * osScaler, dimension.getHeight() * osScaler);
		return newValue;
	}

	// GUI
	public static final int INVALID_INDEX = -1;
	/**
	 * Used unscaled as the default width in addSpacer.
	 */
	public static final int SPACER_WIDTH = 5;
	/**
	 * Passed through scaleDimension by addVerticalSpacer, so it becomes 12 pixels where the factor
	 * is 1.2.
	 */
	public static final int SPACER_HEIGHT = 10;
	public static final String PROJECT_PROPERTY_HIDE_COSTS = "Brabeza Hide Costs";
	
	// Operating Systems
	public static final int OS_WINDOWS = 0;
	public static final int OS_UNIX = 1;

	// Icons and their subdirectories
	private static final String ICONS_DIR = "icons/";
	/**
	 * Each directory constant is joined directly onto the application folder, and no separator is
	 * inserted between the two.
	 */
	private static final String ICONS_FACELIFT_DIR = ICONS_DIR + "facelift/";
	private static final String ANNOTATIONS_ICONS_SUBDIR = "annotation_icons/";
	private static final String DATA_DIR = "data/";
	/**
	 * Uses the platform separator rather than "/", so the help path matches the separator that
	 * getHelpDir adds.
	 */
	private static final String HELP_DIR = "help" + SPVStrings.ACTUAL_FILE_SEPARATOR;
	/**
	 * writeKey and getLicenseFile pick this name when the license mode is "ModeA" and
	 * LICENSE_FILE_NAME_OTHER otherwise. writeKeyEx always uses the second name.
	 */
	public static final String LICENSE_FILE_NAME = "license.dat";
	public static final String LICENSE_FILE_NAME_OTHER = "license2.dat";
	/**
	 * Marker files in the data folder. A feature is switched off when its file can be opened, and
	 * the file's contents are never read.
	 */
	private static final String SUPPRESS_UPDATES_FILE = "noupdate.dat";
	private static final String SUPPRESS_WEBSITE = "nowebsite.dat";
	private static final String SUPPRESS_ENTER_LICENSE_KEY = "noenterlicensekey.dat";
	private static final String SUPPRESS_LICENSE_KEY_DISPLAY = "nolicensekeydisplay.dat";

	// languages supported during runtime environment detection
	private static Vector<Locale> languagesSupportedHash = new Vector<Locale>();

	/**
	 * Column indexes to hide for the open file. fileChanged replaces it and canDisplayColumn reads
	 * it.
	 */
	private static ArrayList<Integer> listColumnsToHide = new ArrayList<Integer>();
	private static boolean hideCosts = false;

	/**
	 * Changed only through setDebugModeEnabled, which also tells the user the new state.
	 */
	private static boolean isDebugModeEnabled = false;
	
	/**
	 * @param filePathAndName
	 *            String
	 * @return String
	 */
	public static String getPathFromFileName(String filePathAndName)
	{
		// Same as the two-argument form, without a trailing separator.
		return getPathFromFileName(filePathAndName, false);
	}

	/**
	 * @param filePathAndName
	 *            String
	 * @return String
	 */
	public static String getPathFromFileName(String filePathAndName, boolean includeLastCharacterSeparator)
	{
		// Starts empty, so any failure below leaves "" as the result.
		String path = "";

		try
		{
			// With no separator, Pos is -1 and substring throws, so a bare name yields "". If the
			// separator is "/", then "a/b/c.txt" gives "a/b", or "a/b/" with the flag set.
			int Pos = filePathAndName.lastIndexOf(SPVStrings.ACTUAL_FILE_SEPARATOR);

			path = filePathAndName.substring(0, Pos) + (includeLastCharacterSeparator ? SPVStrings.ACTUAL_FILE_SEPARATOR : "");
		}
		catch (Exception e)
		{
			return "";
		}
		finally
		{
			// Returning from finally makes this the only value callers receive, whether or not an
			// exception occurred.
			return path;
		}
	}

	/**
	 * @param filePathAndName
	 *            String
	 * @return String
	 */
	public static String getFileNameFromPath(String filePathAndName)
	{
		String fileName;
		int Pos;

		// A name without any separator yields "" rather than the name itself. For example,
		// "a/b/c.txt" with separator "/" gives "c.txt", but "c.txt" alone gives "".
		Pos = filePathAndName.lastIndexOf(SPVStrings.ACTUAL_FILE_SEPARATOR);
		if (Pos > -1)
		{
			fileName = filePathAndName.substring(Pos + 1, filePathAndName.length());
			// strip trailing null characters
			while (fileName.endsWith("\0"))
				fileName = fileName.substring(0, fileName.length() - 1);
			
			return fileName;
		}
		else
		{
			return "";
		}
	}

	/**
	 * The label doubles as the action command, so the listener compares against the visible text.
	 */
	public static JButton createButton(String text, ActionListener actionListener)
	{
		JButton button = new JButton(text);
		button.setActionCommand(text);
		button.addActionListener(actionListener);

		return button;
	}

	/**
	 * A separate action command lets the displayed text change, for example through localization,
	 * without changing what the listener tests.
	 */
	public static JButton createButton(String actionCommand, String text, ActionListener actionListener)
	{
		JButton button = new JButton(text);
		button.setActionCommand(actionCommand);
		button.addActionListener(actionListener);

		return button;
	}

	public static Component addSpacer()
	{
		return addSpacer(SPACER_WIDTH);
	}

	/**
	 * A zero-height rigid area gives a fixed horizontal gap in a BoxLayout.
	 */
	public static Component addSpacer(int width)
	{
		return Box.createRigidArea(new Dimension(width, 0));
	}

	public static Component addVerticalSpacer()
	{
		// The default height is scaled, but the int cast drops any fraction, so a scaled 12.6
		// would give 12.
		return addVerticalSpacer((int)scaleDimension(SPACER_HEIGHT));
	}

	/**
	 * A zero-width rigid area gives a fixed vertical gap.
	 */
	public static Component addVerticalSpacer(int height)
	{
		return Box.createRigidArea(new Dimension(0, height));
	}

	public static String getIconsDir()
	{
		return (SPVFrame.getApplicationFolder() + ICONS_DIR);
	}

	public static String getIconsFaceliftDir()
	{
		return (SPVFrame.getApplicationFolder() + ICONS_FACELIFT_DIR);
	}
	
	public static String getAnnotationsIconsDir()
	{
		return (getIconsDir() + ANNOTATIONS_ICONS_SUBDIR);
	}

	public static String getDataDir()
	{
		return (SPVFrame.getApplicationFolder() + DATA_DIR);
	}

	public static String getHelpDir()
	{
		// Built from the working directory, not from SPVFrame's application folder like the other
		// directory getters.
		String appDirectory = System.getProperty("user.dir");
		String language = "English";
		Locale myLocale = Locale.getDefault();

		// Only French, German and Spanish default locales get their own folder. Every other
		// locale, including English ones, falls back to "English". For example, Locale.GERMANY
		// leads to ".../help/German/".
		if (myLocale.equals(LocaleManager.FRENCH) || myLocale.equals(LocaleManager.FRANCE) || myLocale.equals(LocaleManager.CANADA_FRENCH))
			language = "French";
		else if (myLocale.equals(LocaleManager.GERMAN) || myLocale.equals(LocaleManager.GERMANY))
			language = "German";
		else if (myLocale.equals(LocaleManager.SPANISH))
			language = "Spanish";

		String anotherSeparator = "";
		// A separator is added only when the working directory lacks a trailing one, so the URL
		// never gets a doubled separator.
		if (!appDirectory.endsWith(SPVStrings.ACTUAL_FILE_SEPARATOR))
			anotherSeparator = SPVStrings.ACTUAL_FILE_SEPARATOR;

		return ("file://" + appDirectory + anotherSeparator + HELP_DIR + language + SPVStrings.ACTUAL_FILE_SEPARATOR);
	}

	public static void writeKey(String keyVal)
	{
		// The license folder depends on the company and application names from Preferences, so
		// Preferences must already hold them.
		LicensePathMaker lPath = new LicensePathMaker(Preferences.getCompanyName(), Preferences.getApplicationName());
		boolean newMode = false;
		if(Preferences.getLicenseMode().getValue().equals("ModeA"))
		{
			newMode = true;
		}
		String name = "";
		if(newMode)
		{
			name = LICENSE_FILE_NAME;
		}
		else
		{
			name = LICENSE_FILE_NAME_OTHER;
		}
		String licName = lPath.getPath() + File.separator + name;
		FileOutputStream licWriter = null;
		try {
			PathValidator.CheckPath(new File(licName).getCanonicalPath());
			File licFile = new File(licName);
			// An existing license file may be read-only, so it is made writable before being
			// overwritten.
			if(licFile != null && licFile.exists())
			{
				licFile.setWritable(true);
			}
			licWriter = new FileOutputStream(licName);
			// getBytes uses the platform default charset.
			licWriter.write(keyVal.getBytes());
			licWriter.close();

		} catch (Exception e) {
			System.out.println("Unable to write to license.dat license file!");
			// Any failure here, including a path rejected by CheckPath, retries with the second
			// file name through writeKeyEx.
			writeKeyEx(keyVal);
		}
	}
	/**
	 * Always writes the second license file name, whatever the mode.
	 */
	private static void writeKeyEx(String keyVal)
	{
		LicensePathMaker lPath = new LicensePathMaker(Preferences.getCompanyName(), Preferences.getApplicationName());
		String name = LICENSE_FILE_NAME_OTHER;
		String licName = lPath.getPath() + File.separator + name;

		FileOutputStream licWriter = null;
		try {
			PathValidator.CheckPath(new File(licName).getCanonicalPath());
			File licFile = new File(licName);
			if(licFile != null && licFile.exists())
			{
				licFile.setWritable(true);
			}
			licWriter = new FileOutputStream(licName);
			licWriter.write(keyVal.getBytes());
			licWriter.close();
			// Switching the mode to "ModeB" only after a successful write makes later
			// getLicenseFile and writeKey calls use this same file.
			Preferences.getLicenseMode().setValue("ModeB");

		} catch (Exception e) {
			System.out.println("Unable to write to license.dat license file!");
		}
	}
	public static String getUsername()
	{
		// Returns ActivationManager's FormattedName field as it stands when called.
		return ActivationManager.FormattedName;
	}
	public static String getLogFile()
	{
		// The log path is built from Preferences names, so Preferences is initialized first if it
		// has not been.
		if(Preferences.getCompanyName() == null)
			Preferences.initialize();

		LicensePathMaker lPath = new LicensePathMaker(Preferences.getCompanyName(), Preferences.getApplicationName());
		String name = "log.txt";

		String licName = lPath.getPath() + File.separator + name;

		try {
			PathValidator.CheckPath(new File(licName).getCanonicalPath());
			File licFile = new File(licName);
			// Returns the existing log.txt in the license folder, or creates it empty first. After
			// any failure the user is shown a dialog and null is returned.
			if(licFile != null && licFile.exists())
			{
				return licFile.getPath();
			}
			else
			{
				licFile.createNewFile();
				return licFile.getPath();
			}
		} catch (Exception e) {
			JOptionPane.showMessageDialog(null, "Unable to log information.");
			return null;
		}

	}
	/**
	 * Searches three places and returns the first file that exists. First a fixed ProgramData
	 * path, then the per-user license folder with the mode-selected name, then license.dat under
	 * ".spv" in the user's home folder. If none exists it returns "".
	 */
	public static String getLicenseFile()
	{
		LicensePathMaker lPath = new LicensePathMaker(Preferences.getCompanyName(), Preferences.getApplicationName());
		boolean newMode = false;
		if(Preferences.getLicenseMode().getValue().equals("ModeA"))
		{
			newMode = true;
		}
		String name = "";
		if(newMode)
		{
			name = LICENSE_FILE_NAME;
		}
		else
		{
			name = LICENSE_FILE_NAME_OTHER;
		}
		String licName = lPath.getPath() + File.separator + name;
		File licFileD = null;
		try {
			// This fixed path is checked first regardless of license mode or operating system.
			// Where the path does not exist, exists() is simply false and the search goes on.
			licFileD = new File("C:\\ProgramData\\Brabeza Software\\Brabeza Project Viewer\\license.dat");
			if(licFileD != null && licFileD.exists())
			{
				OutMan.info("License file exists in ProgramData Folder.");
				return licFileD.getPath();
			}
			else
			{
				OutMan.info("Cannot find license file in ProgramData Folder in: C:\\ProgramData\\Brabeza Software\\Brabeza Project Viewer\\license.dat");
			}
		} catch (Exception e) {
			OutMan.info("Cannot find license file in ProgramData folder: C:\\ProgramData\\Brabeza Software\\Brabeza Project Viewer\\license.dat");
		}
		File licFile = null;
		try {
			PathValidator.CheckPath(new File(licName).getCanonicalPath());
			licFile = new File(licName);
			if(licFile != null && licFile.exists())
			{
				OutMan.info("License file exists in User Folder.");
				return licFile.getPath();
			}
			else
			{
				OutMan.info("Cannot find license file in User Folder in: " + licName);
			}
		} catch (Exception e) {
			OutMan.info("Cannot find initial license file in User Folder.");
		}
		File licFileB = null;
		// The last location always uses the name license.dat, even when the mode selects
		// LICENSE_FILE_NAME_OTHER.
		String licNameD = System.getProperty("user.home") + File.separator + ".spv" + File.separator + "license.dat";
		try {
			PathValidator.CheckPath(new File(licNameD).getCanonicalPath());
			licFileB = new File(licNameD);
			if(licFileB != null && licFileB.exists())
			{
				OutMan.info("License file exists in Data Folder.");
				return licNameD;
			}
			else
			{
				OutMan.severe("Cannot find license file in: " + licNameD + " or " + licName );
				// Returns an empty string rather than null, so licenseFileExists reports false for
				// it and readKey returns "".
				return "";
			}
		} catch (Exception e) {
			OutMan.severe("Cannot find license file in: " + licNameD + " or " + licName);
			return "";
		}
	}

	public static boolean licenseFileExists(String fileName)
	{
		FileReader oSReader = null;

		try
		{
			// A null or blank name is rejected before any file-system access.
			if (fileName == null || fileName.trim().isEmpty())
				return false;
			
			PathValidator.CheckPath(new File(fileName).getCanonicalPath());
			// The file counts as existing when a reader can be opened on it.
			oSReader = new FileReader(fileName);
		}
		catch (Exception e)
		{
			return false;
		}
		return true;
	}

	/**
	 * Returns the trimmed text of a single read of up to 256 characters. It returns "" when the
	 * path fails validation, the file cannot be opened, or the file is empty.
	 */
	public static String readKey(String fileName)
	{
		FileReader oSReader = null;
		char[] inBuf = new char[256];
		int nRead;

		try
		{
			PathValidator.CheckPath(new File(fileName).getCanonicalPath());
			oSReader = new FileReader(fileName);
			// Only one read call is made, so anything past the 256-character buffer, or past what
			// that one call delivers, is not part of the key.
			nRead = oSReader.read(inBuf);
		}
		catch (Exception e)
		{
			return "";
		}

		// empty file
		if (nRead < 0)
			return "";

		// Only the nRead characters actually filled are used. trim then removes surrounding
		// whitespace and line ends.
		String keyVal = new String(inBuf, 0, nRead);
		keyVal = keyVal.trim();
		return keyVal;
	}

	public static String getSuppressUpdatesFile()
	{
		return getDataDir() + SUPPRESS_UPDATES_FILE;
	}

	public static String getSuppressWebsite()
	{
		return getDataDir() + SUPPRESS_WEBSITE;
	}

	public static String getSuppressEnterLicenseKey()
	{
		return getDataDir() + SUPPRESS_ENTER_LICENSE_KEY;
	}

	public static String getSuppressLicenseKeyDisplay()
	{
		return getDataDir() + SUPPRESS_LICENSE_KEY_DISPLAY;
	}

	/**
	 * Returns true when the marker file can be opened. Any failure, including a missing file,
	 * counts as "do not suppress".
	 */
	public static boolean doSuppressUpdates()
	{

		FileReader oSReader = null;

		try
		{
			String fileName = getSuppressUpdatesFile();
			PathValidator.CheckPath(new File(fileName).getCanonicalPath());
			oSReader = new FileReader(fileName);
			oSReader.close();
		}
		catch (Exception e)
		{
			return false;
		}

		return true;
	}

	/**
	 * Same marker test as doSuppressUpdates, for the license-key display marker.
	 */
	public static boolean doSuppressLicenseKeyDisplay()
	{
		FileReader oSReader = null;

		try
		{
			String fileName = getSuppressLicenseKeyDisplay();
			PathValidator.CheckPath(new File(fileName).getCanonicalPath());
			oSReader = new FileReader(fileName);
			oSReader.close();
		}
		catch (Exception e)
		{
			return false;
		}

		return true;
	}

	/**
	 * Unlike the other marker checks, this validates the raw path and then opens its canonical
	 * form.
	 */
	public static boolean doSuppressWebsite()
	{
		FileReader oSReader = null;

		try
		{
			String fileName = getSuppressWebsite();
			PathValidator.CheckPath(fileName);
			oSReader = new FileReader(new File(fileName).getCanonicalPath());
			oSReader.close();
		}
		catch (Exception e)
		{
			return false;
		}

		return true;
	}

	/**
	 * Same marker test, for the enter-license-key marker.
	 */
	public static boolean doSuppressEnterLicenseKey()
	{
		FileReader oSReader = null;

		try
		{
			String fileName = getSuppressEnterLicenseKey();
			PathValidator.CheckPath(new File(fileName).getCanonicalPath());
			oSReader = new FileReader(fileName);
			oSReader.close();
		}
		catch (Exception e)
		{
			return false;
		}

		return true;
	}

	public static boolean isProjectPropertyYes(String propertyName)
	{
		// Reads the boolean document-summary property from the file currently open in SPVFrame.
		return SPVFrame.getSteeljFile().getBooleanFromDocSummaryInfo(propertyName);
	}

	public static boolean canDisplayColumn(int columnIndex)
	{
		// Every column is shown while the hide list is empty, for example after fileChanged(null).
		return ((listColumnsToHide.contains(columnIndex) ? false : true));
	}

	public static boolean doHideCosts()
	{
		return hideCosts;
	}

	@Override
	public void fileChanged(SteelJFile steeljFile)
	{
		// Both settings are reset first, so closing a file, signaled by null, shows every column
		// and all costs.
		listColumnsToHide.clear();
		hideCosts = false;

		if (steeljFile != null)
		{
			// Adopts the list the new file returns as the shared hide list.
			listColumnsToHide = steeljFile.getColumnsToHide();
			hideCosts = steeljFile.doHideCosts();
		}
	}

	public static void saveAsXML()
	{
		String path;
		JFileChooser chooser = new JFileChooser();
		SPVFileFilter filter = new XMLFileFilter();
		path = Preferences.lastExportPath().getValue();
		// Starts the chooser in the last export folder. If that path fails validation, null puts
		// the chooser in its default directory.
		if (path != null && path.length() > 0)
		{
			try
			{
				PathValidator.CheckPath(new File(path).getCanonicalPath());
				chooser.setCurrentDirectory(new File(path));
			}
			catch (Exception f)
			{
				chooser.setCurrentDirectory(null);
			}
		}

		chooser.resetChoosableFileFilters();
		chooser.setFileFilter(filter);

		int returnVal = chooser.showSaveDialog(null);
		String pathName;
		if (returnVal == JFileChooser.APPROVE_OPTION)
		{
			try
			{
				String filePathAndName = chooser.getSelectedFile().getPath();
				// The chosen path is validated before use. A rejected path is reported to the user
				// and nothing is written.
				PathValidator.CheckPath(new File(filePathAndName).getCanonicalPath());
				pathName = filePathAndName;
			}
			catch (Exception e)
			{
				OutMan.forceReportToUser(20, SPVStrings.getString("MSG_FILE_CANNOT_WRITE_XML"));
				return;
			}
			// The folder is remembered, so the next chooser starts there.
			Preferences.lastExportPath().setValue(new File(pathName).getParent());
			// Appends the filter's extension when the name lacks a valid one, so "plan" becomes
			// "plan" plus normalExtension(). Because the parent folder was saved before this, the
			// extension does not affect the remembered path.
			if(!filter.hasValidExtension(pathName))
			{
				pathName += filter.normalExtension();
			}

			// With no open file the dialog still appears, but nothing is written and no message is
			// shown.
			if (SPVFrame.getSteeljFile() != null)
			{
				SPVFrame.setWaitCursor();
				try
				{

					SPVFrame.setWaitCursor();
					String actualFileName = (new File(pathName)).getCanonicalPath();
					SPVFrame.getSteeljFile().writeXML(actualFileName);
					OutMan.forceReportToUser(SPVStrings.getString("XML_FILE_SAVED") + pathName);
				}
				catch (Exception f)
				{
					OutMan.forceReportToUser(30, SPVStrings.getString("MSG_FILE_CANNOT_WRITE_XML"));
				}

				// Runs after both success and failure, so the wait cursor is always cleared.
				SPVFrame.setDefaultCursor(true);
			}
		}
	}

	/**
	 * Encodes spaces only, leaving every other character as is. For example, "my plan.htm" becomes
	 * "my%20plan.htm".
	 */
	public static String convertSpacesToHTML(String fileName)
	{
		StringBuffer fName = new StringBuffer();
		int i = 0, nLen = fileName.length();

		// replace each space with %20
		for (i = 0; i < nLen; i++)
		{
			char ch = fileName.charAt(i);
			if (ch != ' ')
			{
				fName.append(ch);
			}
			else
			{
				fName.append("%20");
			}
		}

		fileName = fName.toString();

		return fileName;
	}

	public static boolean surfAddress(String fileName, String printStatus)
	{
		boolean successful = false;
		OperatingSystemDetector osDetector = new OperatingSystemDetector();
		// Only the two Windows cases pass printStatus on. Mac, Linux and Unix browsers get the
		// address alone, and an unrecognized system returns false without trying.
		switch (osDetector.getOperatingSystem())
		{
		case Windows:
			successful = new WindowsBrowser().surf(fileName, printStatus);
			break;
		case WindowsVista:
			successful = new WindowsBrowser().surf(fileName, printStatus);
			break;
		case Mac:
			successful = new MacBrowser().surf(fileName);
			break;
		case Linux:
			successful = new LinuxBrowser().surf(fileName);
			break;
		case Unix:
			successful = new LinuxBrowser().surf(fileName);
			break;
		default:
			break;
		}

		return successful;
	}

	public static boolean openUrl(String fileName)
	{
		return openUrl(fileName, "");
	}

	public static boolean openUrl(String fileName, String printStatus)
	{
		boolean successful = false;

		try
		{
			PathValidator.CheckPath(new File(printStatus).getCanonicalPath());
			successful = surfAddress(fileName, printStatus);
		}
		catch (Exception e)
		{
			// A rejected path and a failed launch are handled alike: either one leads to the
			// prefixed retry.
			successful = false;
		}
		if(!successful)
		{
			try
			{
				String name = "file:///" + fileName;
				PathValidator.CheckPath(new File(name).getCanonicalPath());
				successful = surfAddress(name, printStatus);
			}
			catch (Exception e)
			{
				successful = false;
			}
		}

		if (!successful)
			OutMan.reportToUser(20, "MSG_CANT_OPEN_BROWSER");

		return successful;
	}

	public static void MailTo(String mailAddress)
	{
		try
		{
			// URI.create throws on characters such as spaces, and Desktop throws where mail is
			// unsupported. Both cases end in the message below.
			Desktop.getDesktop().mail(URI.create("mailTo:" + mailAddress));
		}
		catch (Exception e)
		{
			OutMan.forceReportToUser(20, SPVStrings.getString("MSG_CANT_EMAIL") + " " + mailAddress);
		}
	}

	/**
	 * License check
	 * 
	 * @param showExceptions
	 *            boolean
	 * @param allowEntry
	 *            boolean
	 * @param suppliedKeyVal
	 *            String
	 * @return boolean
	 */
	static boolean licenseCheck(boolean showExceptions, boolean allowEntry, String suppliedKeyVal)
	{
		// Returns true only for a valid license. That means a perpetual key within its allowed
		// version, or an unexpired trial or subscription. Every other path sets a reason code (4,
		// 1, 2, 3 or 7), calls GetKeyFromUser with that code and the key, and returns true only
		// when allowEntry is set and a key was acquired.
		boolean isTrial = false;
		boolean isSubscription = false;
		String keyVal = null;
		LicenseKey lK = null;
		int exceptionVar = 0;
		if (showExceptions)
		{
			// In this mode the file key is only inspected, never accepted, so the prompt below is
			// always reached with code 4.
			exceptionVar = 4;
			lK = ActivationManager.GetValidLicense(readKey(SPVUtils.getLicenseFile()));
			// No usable license file when the program runs on a -k key.
			if (lK != null)
			{
				isTrial = lK.IsTrial();
				isSubscription = lK.IsSubscription();
				ActivationManager.CheckIfEZ(lK);
			}
		}
		else
		{
			// The fully qualified name avoids a clash with the imported keylibrary LicenseKey,
			// which has the same simple name.
			if((suppliedKeyVal == null || suppliedKeyVal.isEmpty()) && !com.brabeza.spv.license.LicenseKey.licenseFileExists(SPVUtils.getLicenseFile()))
			{
				exceptionVar = 1;
				OutMan.info("License file does not exist!");
			}
			else
			{
				// A supplied key takes priority. The license file is read only when no key was
				// supplied.
				keyVal = suppliedKeyVal;
				try
				{
					if (suppliedKeyVal == null || suppliedKeyVal.isEmpty())
						keyVal = readKey(SPVUtils.getLicenseFile());
				}
				catch (Exception e)
				{
					keyVal = "";
				}

				lK = ActivationManager.GetValidLicense(keyVal);
				if (lK != null)
				{
					isTrial = lK.IsTrial();
					isSubscription = lK.IsSubscription();
					// Neither trial nor subscription means a perpetual key, which is limited only
					// by the version check.
					if (!isTrial && !isSubscription)
					{
						if (!ActivationManager.CheckIfVersionIsNewerThanAllowed(lK))
							return true; // then OK
						exceptionVar = 7;
					}
					else if(isTrial == true)
					{
						if (ActivationManager.CheckExpired(lK))
						{
							exceptionVar = 3;
						}
						else
							return true; // ok
					}
					else if(isSubscription == true)
					{
						if (ActivationManager.CheckExpired(lK))
						{
							exceptionVar = 3;
						}
						else
							return true; // ok
					}
				}
				else // invalid key in License file or invalid key typed in
				{
					// Code 2 covers both a bad key in the file and a bad key that was supplied.
					exceptionVar = 2;
				}
			}
		}
		Boolean keyAcquired = ActivationManager.GetKeyFromUser(exceptionVar, lK);
		return (allowEntry && keyAcquired);
	}

	public static int osDetector()
	{
		// Only a backslash separator counts as Windows. Mac, Linux and any other system return
		// OS_UNIX.
		if (System.getProperty("file.separator").equals("\\"))
			return OS_WINDOWS;
		return OS_UNIX;
	}

	public static boolean isMac()
	{
		// Lower-casing makes the test match "Mac OS X" whatever its capitalization.
		return System.getProperty("os.name").toLowerCase().contains("os x");
	}

	public static boolean isMacAqua()
	{
		if (!isMac())
		{
			return false;
		}
		// True only when the current look and feel is the system one, that is, when setup chose
		// the native Mac look.
		return (UIManager.getSystemLookAndFeelClassName().equals(UIManager.getLookAndFeel().getClass().getName()));
	}

	static String getLang()
	{ // get Language from file data/Language

		FileReader fileReader = null;

		// The relative path resolves against the working directory, not the application folder.
		String fileName = "data/Language";

		char[] inBuf = new char[80];
		int nRead;

		try
		{
			fileReader = new FileReader(fileName);
			nRead = fileReader.read(inBuf);
		}
		catch (Exception e)
		{
			return "";
		}
		finally
		{
			if (fileReader != null)
			{
				try
				{
					fileReader.close();
				}
				catch (Exception e)
				{
				}
			}
		}

		// empty file
		if (nRead < 0)
			return "";

		// Up to 80 characters from one read, trimmed, so a language code such as "fr" followed by
		// a line end reads as "fr".
		String keyVal = new String(inBuf, 0, nRead);
		keyVal = keyVal.trim();

		return keyVal;
	}

	/**
	 * Must run before localizedSetup, getHelpDir and isUsingForeignLanguage, since they read the
	 * locale and language list set here. On Windows it sets the native look and a locale from
	 * data/Language. Elsewhere it sets only the 1.2 scaling factor.
	 */
	public static void osSetup()
	{
		System.setProperty("useBrowserLauncher", "true");

		if (osDetector() == OS_WINDOWS)
		{
			try
			{
				UIManager.setLookAndFeel(SPVFrame.getWindowsLookAndFeel());

				String lang = getLang();
				// set locale depending on the data/Language setting
				if (lang.compareTo("en") == 0)
				{
					Locale.setDefault(LocaleManager.US);
				}
				else if (lang.compareTo("fr") == 0)
				{
					Locale.setDefault(LocaleManager.FRENCH);
				}
				else if (lang.compareTo("de") == 0)
				{
					Locale.setDefault(LocaleManager.GERMAN);
				}
				else if (lang.compareTo("es") == 0)
				{
					Locale.setDefault(LocaleManager.SPANISH);
				}
				else
				{
					Locale.setDefault(Locale.getDefault());
				}
			}
			catch (Exception ex)
			{
				// A failure here, such as an unavailable look and feel, is logged. Setup then
				// continues with the language list.
				OutMan.severe(ex.getMessage());
			}
		}
		else
		{
			setOsScaler(1.2f);
		}

		// Entries are appended on every call, so a second call adds duplicates. contains still
		// matches, so the result is unchanged.
		languagesSupportedHash.add(LocaleManager.FRANCE);
		languagesSupportedHash.add(LocaleManager.FRENCH);
		languagesSupportedHash.add(LocaleManager.CANADA_FRENCH);
		languagesSupportedHash.add(LocaleManager.GERMAN);
		languagesSupportedHash.add(LocaleManager.GERMANY);
		languagesSupportedHash.add(LocaleManager.SPANISH);

		// getProductName reads SPVFrame.editionManager, and falls back to the SPV name if that has
		// not been set yet.
		String productName = getProductName();

		if (isMac())
			System.setProperty("com.apple.mrj.application.apple.menu.about.name", productName);
	}

	public static boolean isUsingForeignLanguage()
	{
		Locale myLocale = Locale.getDefault();

		// Locale.equals compares language, country and variant, so only the exact listed locales
		// count. For example, French in Belgium does not.
		if (languagesSupportedHash.contains(myLocale))
		{
			return true;
		}

		return false;
	}

	static void localizedSetup(Container content)
	{
		Locale myLocale = Locale.getDefault();
		final String arialUnicodeMS = "Arial Unicode MS";
		final String logicalFont = "SansSerif";

		// Uses the current menu font's size for every font built below.
		Font font = (Font) UIManager.get("Menu.font");

		try
		{
			localizedFont = new Font(arialUnicodeMS, Font.PLAIN, font.getSize());
		}
		catch (Exception e)
		{
			localizedFont = new Font(logicalFont, Font.PLAIN, font.getSize());
		}

		String[] fontList = {};

		GraphicsEnvironment gEnv = GraphicsEnvironment.getLocalGraphicsEnvironment();

		// Family names are requested in US English so they can be compared with the English
		// candidate names below.
		String envfonts[] = gEnv.getAvailableFontFamilyNames(Locale.US);

		// candidate fonts for the current locale, in order of preference
		if ((myLocale.equals(LocaleManager.JAPAN)) || (myLocale.equals(LocaleManager.JAPANESE)))
		{
			fontList = new String[] { arialUnicodeMS, "Hiragino Maru Gothic Pro", "MS Mincho", "MS UI Gothic" };
		}
		else if ((myLocale.equals(LocaleManager.CHINA)) || (myLocale.equals(LocaleManager.CHINESE)) || (myLocale.equals(LocaleManager.SIMPLIFIED_CHINESE)))
		{
			fontList = new String[] { arialUnicodeMS, "STHeiti", "SimSun-18030", "SimSun" };
		}
		else if ((myLocale.equals(LocaleManager.TRADITIONAL_CHINESE)) || (myLocale.equals(LocaleManager.TAIWAN)))
		{
			fontList = new String[] { arialUnicodeMS, "Apple LiGothic", "Ming", "MingLiU" };
		}
		else if ((myLocale.equals(LocaleManager.KOREA)) || (myLocale.equals(LocaleManager.KOREAN)))
		{
			fontList = new String[] { arialUnicodeMS, "Hangang", "Apple Gothic", "Batang" };
		}
		else
		{
			fontList = new String[] { arialUnicodeMS, logicalFont };
		}

		// The first installed candidate wins. If none is installed, the font built above stays in
		// use.
		for (String fontName : fontList)
		{
			// A return value above -1 is taken as a match in the installed family list.
			if (SPVStrings.contains(envfonts, fontName) > -1)
			{
				localizedFont = new Font(fontName, Font.PLAIN, font.getSize());
				break;
			}
		}

		// UIManager defaults are picked up by components created or updated afterwards. The
		// content container is set directly below.
		UIManager.put("ToolTip.font", localizedFont);
		UIManager.put("OptionPane.font", localizedFont);
		UIManager.put("Label.font", localizedFont);
		UIManager.put("Menu.font", localizedFont);
		UIManager.put("Button.font", localizedFont);
		UIManager.put("CheckBox.font", localizedFont);
		UIManager.put("Tree.font", localizedFont);
		UIManager.put("Viewport.font", localizedFont);
		UIManager.put("ProgressBar.font", localizedFont);
		UIManager.put("RadioButtonMenuItem.font", localizedFont);
		UIManager.put("FormattedTextField.font", localizedFont);
		UIManager.put("ToolBar.font", localizedFont);
		UIManager.put("ColorChooser.font", localizedFont);
		UIManager.put("ToggleButton.font", localizedFont);
		UIManager.put("Panel.font", localizedFont);
		UIManager.put("TextArea.font", localizedFont);
		UIManager.put("Spinner.font", localizedFont);
		UIManager.put("TableHeader.font", localizedFont);
		UIManager.put("TextField.font", localizedFont);
		UIManager.put("MenuBar.font", localizedFont);
		UIManager.put("PasswordField.font", localizedFont);
		UIManager.put("ScrollPane.font", localizedFont);
		UIManager.put("MenuItem.font", localizedFont);
		UIManager.put("DesktopIcon.font", localizedFont);
		UIManager.put("List.font", localizedFont);
		UIManager.put("EditorPane.font", localizedFont);
		UIManager.put("Table.font", localizedFont);
		UIManager.put("TabbedPane.font", localizedFont);
		UIManager.put("RadioButton.font", localizedFont);
		UIManager.put("CheckBoxMenuItem.font", localizedFont);
		UIManager.put("TextPane.font", localizedFont);
		UIManager.put("PopupMenu.font", localizedFont);
		UIManager.put("TitledBorder.font", localizedFont);
		UIManager.put("ComboBox.font", localizedFont);
		UIManager.put("InternalFrame.titleFont", localizedFont);
		UIManager.put("Menu.acceleratorFont", localizedFont);
		UIManager.put("MenuItem.acceleratorFont", localizedFont);
		UIManager.put("RadioButtonMenuItem.acceleratorFont", localizedFont);
		UIManager.put("CheckBoxMenuItem.acceleratorFont", localizedFont);

		content.setFont(localizedFont);
		SPVUtils.localizedFont = localizedFont;
		// Passes the chosen family name to SteelJFile as its default font name.
		SteelJFile.setDefaultFontName(localizedFont.getName());
	}

	public static Font getLocalizedFont()
	{
		return localizedFont;
	}

	public static boolean isDebugModeEnabled()
	{
		return isDebugModeEnabled;
	}

	public static void setDebugModeEnabled(final boolean isDebugModeEnabled)
	{
		SPVUtils.isDebugModeEnabled = isDebugModeEnabled;
		// The new state is reported to the user every time, even when it is unchanged.
		OutMan.forceReportToUser(10, (isDebugModeEnabled ? "Debug: ON" : "Debug: OFF"));
	}

	public static boolean showYesNoOption(final String question, final String title)
	{
		int option = JOptionPane.showOptionDialog(SPVFrame.spvFrame, question, title, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, null, null);
		// Closing the dialog without choosing returns CLOSED_OPTION, which counts as "no".
		return (option == JOptionPane.YES_OPTION);
	}

	public static Image get16ApplicationIcon()
	{
		if (SPVFrame.isFacelift())
		{
			// The facelift icon comes from the facelift subfolder. Otherwise the classic icon in
			// the icons folder is used.
			return new ImageIcon(getIconsDir() + "/facelift/spv logo 16.png").getImage();
		}
		else
		{
			return new ImageIcon(getIconsDir() + "spv_new16.png").getImage();
		}
	}

	public static String getAppTitle()
	{
		// The fixed literal is kept when no edition manager exists yet. Each of the four listed
		// editions replaces it with its localized product name.
		String appTitle = "Sample Plan Reader";

		EditionManager editionManager = SPVFrame.editionManager;
		if(editionManager != null)
		{
			switch(editionManager.getEdition())
			{
			case SPV:
				appTitle = SPVStrings.getString("PRODUCT_NAME_SPV"); 
				break;
			case VUE:
				appTitle = SPVStrings.getString("PRODUCT_NAME_VUE");
				break;
			case VMS:
				appTitle = SPVStrings.getString("PRODUCT_NAME_VMS");
				break;
			case VP6:
				appTitle = SPVStrings.getString("PRODUCT_NAME_VP6");
				break;
			}
		}
	
		return appTitle;
	}

	public static String getAboutMenu()
	{
		// As in the other edition getters, the SPV string is the default when no edition manager
		// exists.
		String aboutStr = SPVStrings.getString("MENU_ABOUT_BRABEZA_SPV");

		EditionManager editionManager = SPVFrame.editionManager;
		if(editionManager != null)
		{
			switch(editionManager.getEdition())
			{
			case SPV:
				aboutStr = SPVStrings.getString("MENU_ABOUT_BRABEZA_SPV"); 
				break;
			case VUE:
				aboutStr = SPVStrings.getString("MENU_ABOUT_BRABEZA_VUE");
				break;
			case VMS:
				aboutStr = SPVStrings.getString("MENU_ABOUT_BRABEZA_VMS");
				break;
			case VP6:
				aboutStr = SPVStrings.getString("MENU_ABOUT_BRABEZA_VP6");
				break;
			}
		}
	
		return aboutStr;
	}

	public static String getAboutText1()
	{
		// Falls back to the SPV about text when no edition manager exists.
		String aboutText = SPVStrings.getString("ABOUT_TEXT_1_SPV");

		EditionManager editionManager = SPVFrame.editionManager;
		if(editionManager != null)
		{
			switch(editionManager.getEdition())
			{
			case SPV:
				aboutText = SPVStrings.getString("ABOUT_TEXT_1_SPV"); 
				break;
			case VUE:
				aboutText = SPVStrings.getString("ABOUT_TEXT_1_VUE");
				break;
			case VMS:
				aboutText = SPVStrings.getString("ABOUT_TEXT_1_VMS");
				break;
			case VP6:
				aboutText = SPVStrings.getString("ABOUT_TEXT_1_VP6");
				break;
			}
		}
	
		return aboutText;
	}
	/**
	 * Used by osSetup to name the Mac application menu. It falls back to the SPV product name.
	 */
	private static String getProductName()
	{
		String productName = SPVStrings.getString("PRODUCT_NAME_SPV");

		EditionManager editionManager = SPVFrame.editionManager;
		if(editionManager != null)
		{
			switch(editionManager.getEdition())
			{
			case SPV:
				productName = SPVStrings.getString("PRODUCT_NAME_SPV"); 
				break;
			case VUE:
				productName = SPVStrings.getString("PRODUCT_NAME_VUE");
				break;
			case VMS:
				productName = SPVStrings.getString("PRODUCT_NAME_VMS");
				break;
			case VP6:
				productName = SPVStrings.getString("PRODUCT_NAME_VP6");
				break;
			}
		}
	
		return productName;
	}
}
