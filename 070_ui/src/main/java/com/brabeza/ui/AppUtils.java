/*
 * Static helpers for a Swing application: UI scaling, spacing components, application paths,
 * file-readability probes, license key validation and license checks, look-and-feel and locale
 * setup, locale-dependent font selection, and a document save dialog. Most paths and UI keys come
 * from the class-level string table, which is built once when the class loads and is read by fixed
 * position. The class shares static state (scale, current font, supported locales, disabled ids,
 * restriction and sound flags) across every caller. initLocale is expected to run before
 * applyFonts and isSupportedLocale, because it sets the default locale that applyFonts reads,
 * fills the supported-locale list and, on one platform branch, changes the scale that later
 * spacing uses.
 */
package com.brabeza.ui;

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

import com.brabeza.DocumentException;
import com.brabeza.MainWindow;

public class AppUtils implements SettingsListener {

	public static final Color LIGHT_GRAY = Color.lightGray;
	public static final Color BLUE = Color.blue;

	/**
	 * Null until applyFonts runs, so getFont returns null before then.
	 */
	private static Font currentFont = null; // store last set UI font
	/**
	 * Multiplier applied by scaleValue; it starts at 1.0 and initLocale raises it to 1.2 when
	 * getPlatformFlag is non-zero.
	 */
	private static float scale = 1.0f; // store current UI font scale
	/**
	 * Built with decodeString at class load and inserted by getLocaleDocPath between the base
	 * directory and the locale suffix.
	 */
	private static final String dirPrefix = decodeString(toXorChars(""))
			+ StringDecoder.SEPARATOR;

	/**
	 * Every entry is produced once at class load by decodeString; callers read entries by fixed
	 * position, such as strings[79] for the data subdirectory, so inserting or reordering entries
	 * shifts every later position.
	 */
	private static final String[] strings = {
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
		decodeString(toXorChars("")),
	};

	/**
	 * Filled by initLocale and consulted by isSupportedLocale; it stays empty until initLocale has
	 * run.
	 */
	private static Vector<Locale> supportedLocales = new Vector<>();
	/**
	 * Replaced by the window's list in loadSettings, so it holds whatever list object the window
	 * hands back.
	 */
	private static ArrayList<Integer> disabledIds = new ArrayList<>();
	private static boolean restrictedFlag = false;
	private static boolean soundEnabled = false;

	/**
	 * Returns scaling ratio currently in use
	 */
	public static float getScale() {
		return scale;
	}

	/**
	 * Internally set scaling ratio needed for adjusting UI appearance
	 */
	protected static void setScale(float scale) {
		AppUtils.scale = scale;
	}

	/** The value at the scaling ratio (the 070 update form's name for {@link #scaleValue}). */
	public static float scale(float value) {
		// Delegates to scaleValue; with the scale at 1.2, scale(10) returns 12.0.
		return scaleValue(value);
	}

	/**
	 * Corrects coordinates with given scaling ratio
	 */
	public static float scaleValue(float value) {
		// With the default scale of 1.0 values pass through unchanged; after initLocale sets 1.2,
		// 25 becomes 30.0.
		return value * scale;
	}

	/**
	 * Returns parent path to given one.
	 */
	public static String parentPath(String path, boolean addLastSeparator) {
		String parent = "";

		// lastIndexOf returns -1 when there is no separator, which makes substring throw; the
		// empty catch then returns the initial empty parent. A null path fails the same way.
		try {
			int pos = path.lastIndexOf(StringDecoder.SEPARATOR);
			// Keeps everything before the last separator: if that separator is at index 7, the
			// first seven characters are returned.
			parent = path.substring(0, pos);

			if (addLastSeparator) {
				parent += StringDecoder.SEPARATOR;
			}
		} catch (Exception e) {
		}

		return parent;
	}

	/**
	 * Returns file name without path
	 */
	public static String fileName(String fullName) {
		String newName = "";
		int pos = fullName
				.lastIndexOf(StringDecoder.SEPARATOR);

		// Without any separator the result stays empty rather than echoing the input.
		if (pos > -1) {
			newName = fullName.substring(pos + 1, fullName.length());

			while (newName.endsWith("")) {
				newName = newName.substring(0, newName.length() - 1);
			}

		}

		return newName;
	}

	public static JButton createButton(String buttonLabel,
			ActionListener listener) {
		JButton button = new JButton(buttonLabel);

		// The action command is the label text, so one listener shared by several buttons can tell
		// them apart with getActionCommand.
		button.setActionCommand(buttonLabel);
		button.addActionListener(listener);

		return button;
	}

	public static Component horizontalGap() {
		// This gap is a fixed 5 pixels and ignores the scale, unlike verticalGap.
		return createHorizontalSpace(5);
	}

	public static Component createHorizontalSpace(int value) {
		return Box.createRigidArea(new Dimension(value, 0));
	}

	public static Component verticalGap() {
		// The (int) cast truncates the scaled value: 10 at scale 1.2 gives 12.
		return createVerticalSpace((int) scaleValue(10));
	}

	public static Component createVerticalSpace(int value) {
		return Box.createRigidArea(new Dimension(0, value));
	}

	/**
	 * Returns application data dir
	 */
	public static String getAppDataDir() {
		// The application data directory, its config subdirectory and the icon path all start from
		// SPVFrame's base directory.
		return SPVFrame.getBaseDir() + strings[79];
	}

	public static String getConfigDir() {
		return getAppDataDir() + strings[1];
	}

	/**
	 * Returns data dir
	 */
	public static String getDataDir() {
		return SPVFrame.getBaseDir() + strings[81];
	}

	/**
	 * Returns locale-specific doc path with a system property as base
	 */
	public static String getLocaleDocPath() {
		// default locale dir
		String baseDir = System.getProperty(strings[60]);
		String localeDirSuffix = strings[64];

		// Check for a locale with its own docs
		Locale currentLocale = Locale.getDefault();

		// The locale picks the documentation subfolder; any locale outside these groups keeps the
		// default suffix from strings[64].
		if (currentLocale.equals(Locales.DOCS1_MAIN)
				|| currentLocale.equals(Locales.DOCS1_ALT)
				|| currentLocale.equals(Locales.DOCS1_EXTRA)) {

			localeDirSuffix = strings[62];

		} else if (currentLocale.equals(Locales.DOCS2_MAIN)
				|| currentLocale.equals(Locales.DOCS2_ALT)) {

			localeDirSuffix = strings[61];

		} else if (currentLocale.equals(Locales.DOCS3_MAIN)) {

			localeDirSuffix = strings[58];

		}

		String sep = "";
		// A separator is added only when the base does not already end with one, which prevents a
		// doubled separator.
		if (!baseDir
				.endsWith(StringDecoder.SEPARATOR)) {

			sep = StringDecoder.SEPARATOR;
		}

		sep += dirPrefix;
		// The result always ends with a separator, so callers can append a file name directly.
		return strings[59] + baseDir + sep
				+ localeDirSuffix + StringDecoder.SEPARATOR
				+ strings[63] + StringDecoder.SEPARATOR;
	}

	public static String getLicensePath() {
		String licensePath = "";

		// First check license folder
		AppDirectory finder = new AppDirectory(
				AppInfo.getVendor(), AppInfo.getProduct());

		// The first candidate lies in the vendor/product directory resolved by AppDirectory; it is
		// returned only if the file exists.
		String path = finder.getPath() + File.separator +
				strings[90];

		File f = new File(path);
		if (f.exists()) {
			AppLog.info(
					strings[86]);
			return f.getPath();
		}

		// Second check other license location
		path = System.getProperty(
				strings[85])
				+ File.separator
				+ strings[89]
				+ File.separator
				+ strings[90];

		f = new File(path);
		licensePath = path;

		if (!f.exists()) {
			AppLog.error(
					strings[88]
					+ path);

			return licensePath;
		}

		AppLog.info(
				strings[87]);
		return licensePath;
	}

	public static String getSettingsFile() {
		return getDataDir() + strings[82];
	}

	public static String getLogFile() {
		return getDataDir() + strings[78];
	}

	public static String getCacheFile() {
		return getDataDir() + strings[84];
	}

	/**
	 * Returns main file full path
	 */
	public static String getMainFile() {
		return getDataDir() + strings[0];
	}

	public static boolean canReadSettings() {
		try {
			// Opening and immediately closing a reader tests readability without reading; any
			// failure, such as a missing file or denied access, falls through to false.
			new FileReader(getSettingsFile()).close();
			return true;
		} catch (Exception e) {
		}

		return false;
	}

	public static boolean canReadMain() {
		try {
			new FileReader(getMainFile()).close();
			return true;
		} catch (Exception e) {
		}

		return false;
	}

	public static boolean canReadLog() {
		try {
			new FileReader(getLogFile()).close();
			return true;
		} catch (Exception e) {
		}

		return false;
	}

	public static boolean canReadCache() {
		try {
			new FileReader(getCacheFile()).close();
			return true;
		} catch (Exception e) {
		}

		return false;
	}

	/**
	 * Returns status if given ID is available for use
	 */
	public static boolean isIdAllowed(int id) {
		// The int is boxed, so contains matches by Integer value.
		return !disabledIds.contains(id);
	}

	/**
	 * Returns restriction flag
	 */
	public static boolean isRestricted() {
		return restrictedFlag;
	}

	/**
	 * Sets various settings
	 */
	public void loadSettings(MainWindow window) {
		// Clears and resets first, so a null window leaves no disabled ids and no restriction.
		disabledIds.clear();
		restrictedFlag = false;

		if (window != null) {
			disabledIds = window.getDisabledIds();
			restrictedFlag = window.isRestricted();
		}
	}

	/**
	 * Saves current document to a chosen file
	 */
	public static void saveDocument() {
		JFileChooser fc = new JFileChooser();

		// set file type
		ExtensionFileFilter typeFilter = new DocumentFileFilter();

		// Restores the folder remembered from the previous save; a null or empty preference leaves
		// the chooser's default directory.
		String selectedFolder = AppInfo.getPreferences().getLastPath();
		if (selectedFolder != null && selectedFolder.length() > 0) {
			fc.setCurrentDirectory(new File(selectedFolder));
		}

		fc.setFileFilter(typeFilter);

		int returnVal = fc.showSaveDialog(null);
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			// set filename
			String fileName = fc.getSelectedFile().getAbsolutePath();
			// The full path of the chosen file is stored as the next starting location.
			AppInfo.getPreferences().setLastPath(fc.getSelectedFile().getPath());

			// add extension
			if (!typeFilter.hasExtension(fileName)) {
				fileName += typeFilter.getExtension();
			}

			// save document to file
			if (SPVFrame.getDocument() != null) {
				SPVFrame.prepareSave();

				try {
					SPVFrame.prepareSave();
					SPVFrame.getDocument().save(fileName);

					String message = StringDecoder.decode(strings[4]) + fileName;
					AppLog.status(message);
				} catch (com.brabeza.ProjectException e) {
					AppLog.message(30, StringDecoder.decode(strings[3]));
				}

				SPVFrame.setSaved(true);
			}
		}
	}

	/**
	 * Replaces all spaces with a replacement pattern.
	 */
	public static String encodeSpaces(String value) {
		// Every space is replaced by the strings[77] pattern and all other characters are copied
		// unchanged; "a b" becomes "a", the pattern, then "b".
		StringBuffer buffer = new StringBuffer();

		int last = value.length();
		for (int i = 0; i < last; i++) {
			char c = value.charAt(i);
			if (c == ' ') {
				buffer.append(strings[77]);
			} else {
				buffer.append(c);
			}
		}

		return buffer.toString();
	}

	/**
	 * Validates given key with specific license algorithm version. Returns
	 * true/false
	 */
	public static boolean validateKey(String licenseKey, String extraKey) {
		boolean retVal = false;

		// get current license type
		LicenseInfo readObj = new LicenseInfo();

		// The stored key type selects the validator; an unrecognised type returns false without
		// validating. Only the V1 validators use extraKey; V2 and V3 check licenseKey alone.
		switch (readObj.getKeyType()) {
			default:
				return retVal;

			case KEY_V1:
			case KEY_V1_ALT:
				KeyValidatorV1 algo1 = new KeyValidatorV1();
				retVal = algo1.validate(licenseKey, extraKey);

				break;

			case KEY_V2:
				KeyValidatorV2 algo2 = new KeyValidatorV2();
				retVal = algo2.validate(licenseKey);

				break;

			case KEY_V3:
			case KEY_V3_ALT:
				KeyValidatorV3 algo3 = new KeyValidatorV3();
				retVal = algo3.validate(licenseKey);

				break;

		}

		return retVal;
	}

	/**
	 * Validate given key
	 */
	public static boolean isValid(String licenseKey) {
		String extraKey = "";

		return validateWithFallback(licenseKey, extraKey);
	}

	/**
	 * Validate given key and retry with a prefixed key
	 */
	public static boolean validateWithFallback(String licenseKey,
			String extraKey) {
		// The key is tried as given, then once more with strings[92] prefixed. The alert is logged
		// only when both attempts fail.
		boolean retVal = validateKey(licenseKey, extraKey);

		if (!retVal) {
			retVal = validateKey(strings[92]
					+ licenseKey, extraKey);
		}

		if (!retVal) {
			AppLog.alert(20,
					strings[91]);
		}

		return retVal;
	}

	/**
	 * Validate application license info to operate on given feature. Displays
	 * license window if needed. Returns status of operation.
	 */
	static boolean checkLicense(boolean isExternalLaunch, int flags,
			boolean showLicenseWindow) {
		int wizMode;

		// An external launch skips every file check. Each failing branch sets the wizard mode: 4
		// for external launch, 1 for no license data, 3 for expired, 7 for inactive and 2 for
		// flags that are not allowed. With showLicenseWindow false, every failing branch returns
		// false without showing anything.
		if (isExternalLaunch) {
			wizMode = 4;
			return showLicenseWindow && LicenseWizard.show(wizMode);
		}

		if (!LicenseData.isPresent(getLicensePath())) {
			wizMode = 1;
			return showLicenseWindow && LicenseWizard.show(wizMode);
		}

		String licenseData = "";
		// A failed load is swallowed and the checks below run on the unchanged initial value.
		try {
			licenseData = LicenseData.load(getLicensePath());
		} catch (Exception e) {
		}

		if (LicenseData.allows(
				licenseData, flags)) {
			// Expiry is tested only after the flags are allowed, so a license that is both
			// disallowed and expired reports mode 2.
			if (LicenseData.isExpired(licenseData)) {
				wizMode = 3;
				return showLicenseWindow && LicenseWizard.show(wizMode);
			}

			// Check if active
			if (!LicenseData.isInactive(licenseData)) {
				// The only path that returns true without the wizard: flags allowed, not expired
				// and not inactive.
				return true;
			}

			// not active
			wizMode = 7;
		} else {
			// flags not allowed
			wizMode = 2;
		}

		if (showLicenseWindow) {
			return LicenseWizard.show(wizMode);
		}

		return false;
	}

	/**
	 * Return flag of running platform
	 */
	public static int getPlatformFlag() {
		String propertyValue = System
				.getProperty(strings[2]);

		// Returns 0 only when the property equals the compared literal; initLocale takes its
		// look-and-feel and locale branch on 0 and its scaling branch otherwise.
		if (propertyValue.equals("")) {
			return 0;
		}

		return 1;
	}

	/**
	 * Returns true if running on windows
	 */
	public static boolean isWindows() {
		String osName = System.getProperty(strings[65]);
		osName = osName.toLowerCase();

		if (osName.startsWith(strings[66])) {
			return true;
		}

		return false;
	}

	/**
	 * Returns true if working with native look and feel
	 */
	public static boolean isNativeLookAndFeel() {
		// Both conditions must hold: running on Windows and the installed look-and-feel class
		// being the system one.
		if (isWindows()
				&& UIManager.getSystemLookAndFeelClassName().equals(
						UIManager.getLookAndFeel().getClass().getName())) {

			return true;
		}

		return false;
	}

	/**
	 * Returns locale setting read from file
	 */
	static String readLocaleSetting() {
		String localeName = "";

		try {
			// A single read of at most 80 characters; longer content is cut off. An empty file
			// makes read return -1, so the String constructor throws and the catch leaves the
			// result empty.
			char[] buffer = new char[80];

			FileReader reader = new FileReader(strings[83]);
			int bytesRead = reader.read(buffer);
			localeName = new String(buffer, 0, bytesRead);

			localeName = localeName.trim();
		} catch (Exception e) {
			// use default locale on any error
		}

		return localeName;
	}

	/**
	 * Initializes look and feel and locale for application startup.
	 */
	static void initLocale() {
		// This property is set before any look-and-feel work, on both platform branches.
		System.setProperty(strings[76],
				strings[74]);

		if (getPlatformFlag() == 0) {
			try {
				// The look-and-feel and the locale override share one try, so a failure setting
				// the look-and-feel also skips the locale override and is only logged.
				UIManager.setLookAndFeel(SPVFrame.getLookAndFeelName());

				// override locale from setting file
				String localeName = readLocaleSetting();
				// An exact match of the trimmed setting against known names selects the default
				// locale; an unmatched or empty setting keeps the current default.
				if (localeName.compareTo(strings[73]) == 0) {
					Locale.setDefault(Locales.SETTING_LOCALE);
				} else if (localeName
						.compareTo(strings[75]) == 0) {
					Locale.setDefault(Locales.DOCS1_MAIN);
				} else if (localeName
						.compareTo(strings[69]) == 0) {
					Locale.setDefault(Locales.DOCS2_MAIN);
				} else if (localeName
						.compareTo(strings[71]) == 0) {
					Locale.setDefault(Locales.DOCS3_MAIN);
				} else {
					Locale.setDefault(Locale.getDefault());
				}
			} catch (Exception e) {
				String message = e.getMessage();
				AppLog.error(message);
			}

		} else {
			// On the non-zero platform flag the look-and-feel and locale override are skipped and
			// only the scale is raised.
			setScale(1.2f);
		}

		// add supported locales
		supportedLocales.add(Locales.DOCS1_ALT);
		supportedLocales.add(Locales.DOCS1_MAIN);
		supportedLocales.add(Locales.DOCS1_EXTRA);
		supportedLocales.add(Locales.DOCS2_MAIN);
		supportedLocales.add(Locales.DOCS2_ALT);
		supportedLocales.add(Locales.DOCS3_MAIN);

		if (isWindows()) {
			System.setProperty(strings[72],
					strings[70]);
		}
	}

	public static boolean isSupportedLocale() {
		if (supportedLocales.contains(Locale.getDefault())) {
			return true;
		}

		return false;
	}

	/**
	 * Finds a supported font for the current locale and sets it as the
	 * default font of the UI components.
	 */
	static void applyFonts(SPVFrame window) {
		Locale locale = Locale.getDefault();

		// Get default font size
		Font f1 = (Font) UIManager.get(strings[37]);

		try {
			currentFont = new Font(strings[18],
					Font.PLAIN, f1.getSize());
		} catch (Exception e) {
			currentFont = new Font(strings[31],
					Font.PLAIN, f1.getSize());
		}

		// get system fonts
		GraphicsEnvironment ge = GraphicsEnvironment
				.getLocalGraphicsEnvironment();

		// Family names are requested in US English so they can be compared with the candidate
		// names regardless of the current locale.
		String[] currentFonts = ge.getAvailableFontFamilyNames(Locale.US);

		// Define list of possible family names
		String[] candidates;

		// Each locale group lists candidate families in order of preference, and strings[18] comes
		// first in every list, so it wins whenever it is installed.
		if (locale.equals(Locales.FONTS1_MAIN)
				|| locale.equals(Locales.FONTS1_ALT)) {

			candidates = new String[] {
					strings[18],
					strings[33],
					strings[17],
					strings[20], };

		} else if (locale.equals(Locales.FONTS2_MAIN)
				|| locale.equals(Locales.FONTS2_ALT)
				|| locale.equals(Locales.FONTS2_EXTRA)) {

			candidates = new String[] {
					strings[18],
					strings[48],
					strings[12],
					strings[28], };

		} else if (locale.equals(Locales.FONTS3_MAIN)
				|| locale.equals(Locales.FONTS3_ALT)) {

			candidates = new String[] {
					strings[18],
					strings[10],
					strings[15],
					strings[9], };

		} else if (locale.equals(Locales.FONTS4_MAIN)
				|| locale.equals(Locales.FONTS4_ALT)) {

			candidates = new String[] {
					strings[18],
					strings[43],
					strings[55],
					strings[24], };

		} else {

			// rest locales
			candidates = new String[] {
					strings[18],
					strings[31], };
		}

		// Try to find needed font by name from list
		for (String aFont : candidates) {
			// The first installed candidate replaces the initial font; if none are installed, the
			// font created in the try/catch above is kept.
			int idx = StringDecoder.indexOf(currentFonts,
					aFont);

			if (idx > -1) {
				currentFont = new Font(aFont, Font.PLAIN,
						f1.getSize());
				break;
			}
		}

		// Set global font
		UIManager.put(strings[41],
				currentFont);
		UIManager.put(strings[5],
				currentFont);
		UIManager.put(strings[32],
				currentFont);
		UIManager.put(strings[37],
				currentFont);
		UIManager.put(strings[47],
				currentFont);
		UIManager.put(strings[50],
				currentFont);
		UIManager.put(strings[57],
				currentFont);
		UIManager.put(strings[49],
				currentFont);
		UIManager.put(strings[13],
				currentFont);
		UIManager.put(strings[44],
				currentFont);
		UIManager.put(strings[27],
				currentFont);
		UIManager.put(strings[11],
				currentFont);
		UIManager.put(strings[42],
				currentFont);
		UIManager.put(strings[52],
				currentFont);
		UIManager.put(strings[51],
				currentFont);
		UIManager.put(strings[8],
				currentFont);
		UIManager.put(strings[45],
				currentFont);
		UIManager.put(strings[26],
				currentFont);
		UIManager.put(strings[56],
				currentFont);
		UIManager.put(strings[40],
				currentFont);
		UIManager.put(strings[34],
				currentFont);
		UIManager.put(strings[21],
				currentFont);
		UIManager.put(strings[38],
				currentFont);
		UIManager.put(strings[16],
				currentFont);
		UIManager.put(strings[30],
				currentFont);
		UIManager.put(strings[25],
				currentFont);
		UIManager.put(strings[35],
				currentFont);
		UIManager.put(strings[36],
				currentFont);
		UIManager.put(strings[22],
				currentFont);
		UIManager.put(strings[19],
				currentFont);
		UIManager.put(strings[29],
				currentFont);
		UIManager.put(strings[54],
				currentFont);
		UIManager.put(strings[53],
				currentFont);
		UIManager.put(strings[39],
				currentFont);
		UIManager.put(strings[23],
				currentFont);
		UIManager.put(strings[14],
				currentFont);
		UIManager.put(strings[7],
				currentFont);
		UIManager.put(strings[46],
				currentFont);
		UIManager.put(strings[6],
				currentFont);

		window.setFont(currentFont);

		currentFont = currentFont;

		// MainWindow receives the same family name that the UI now uses.
		MainWindow.setFontName(currentFont.getName());
	}

	public static Font getFont() {
		return currentFont;
	}

	public static boolean getSoundEnabled() {
		return soundEnabled;
	}

	/**
	 * Besides storing the flag, a message is logged with strings[68] when sound is enabled and
	 * strings[67] when it is disabled.
	 */
	public static void setSoundEnabled(boolean value) {
		soundEnabled = value;

		String soundString = strings[67];
		if (value) {
			soundString = strings[68];
		}

		AppLog.message(10, soundString);
	}

	public static boolean confirm(String message, String title) {
		int answer = JOptionPane.showOptionDialog(SPVFrame.instance, message, title,
				JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null,
				null, null);

		// Only an explicit Yes counts; No or closing the dialog returns false.
		if (answer == JOptionPane.YES_OPTION) {
			return true;
		}

		return false;
	}

	public static Image getIcon() {
		// The icon is loaded from a file in the application data directory built by getAppDataDir.
		ImageIcon imageIcon = new ImageIcon(getAppDataDir()
				+ strings[80]);

		return imageIcon.getImage();
	}

	// masks the single character of a one-character string
	private static char[] toXorChars(String input)
		{
		// Only a one-character input is masked, by XOR with 0x33 (51); inputs of any other length
		// are returned unchanged.
		char key = 0x0033;
		final char[] seed = input.toCharArray();

		if (seed.length == 1) {
			seed[0] ^= key;
		}

		return seed;
	}

	// XORs every character with a five-value repeating key
	private static String decodeString(final char[] source) {
		// The array is changed in place. The key repeats every five characters, so index 7 uses i
		// % 5 = 2 and key 78.
		for (int i = 0; i < source.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 86;
					break;
				case 1:
					key = 99;
					break;
				case 2:
					key = 78;
					break;
				case 3:
					key = 89;
					break;
				default:
					key = 51;
					break;
			}
			source[i] = (char) (source[i] ^ key);
		}
		// The result is interned, so equal results share one instance.
		return new String(source).intern();
	}
}
