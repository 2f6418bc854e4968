package com.brabeza.entry;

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

import com.brabeza.ExportException;
import com.brabeza.Preferences;

/**
 * Provides utility functions and constants to support application behavior.
 */
public class AppSupport implements Configurable {

	/** Indices loaded from the preferences for which isIndexAllowed returns false. */
	private static ArrayList<Integer> excludedIndexes;

	/** Flag loaded from the preferences together with the excluded indices. */
	private static boolean exclusionActive;

	/** Flag set through setModeEnabled; each change is logged. */
	private static boolean modeEnabled;

	// =========================================================================
	//  Scale factor and path string helpers
	// =========================================================================

	/** Returns the current UI scale factor. */
	public static float getScaleFactor() {
		return scaleFactor;
	}

	/** Sets the UI scale factor. */
	protected static void setScaleFactor(float factor) {
		AppSupport.scaleFactor = factor;
	}

	/** Scales the given measurement by the current UI scale factor. */
	public static float scaleValue(float base) {
		return base * scaleFactor;
	}

	/** Returns the parent directory of the given path, optionally appending the trailing separator. */
	public static String parentPath(String path, boolean trailing) {
		try {
			String dir = path.substring(0, path.lastIndexOf(StringDecoder.fileSeparator));
			return dir + (trailing ? StringDecoder.fileSeparator : "");
		}
		catch (Exception e) {
			return "";
		}
	}

	/** Returns the file name after the last separator with any trailing marker characters removed. */
	public static String baseName(String path) {
		// strip off everything before the last file separator character
		String base = "";
		int cutOff = path.lastIndexOf(StringDecoder.fileSeparator);
		if (cutOff > -1) {
			base = path.substring(cutOff+1, path.length());
			// drop the last character for as long as the name ends with the marker
			while (base.endsWith("")) {
				base = base.substring(0, base.length()-1);
			}
		}
		return base;
	}

	// =========================================================================
	//  Utility methods for building UI elements
	// =========================================================================

	public static JButton createButton(String label, ActionListener listener) {
		JButton button = new JButton(label);
		button.setActionCommand(label);
		button.addActionListener(listener);
		return button;
	}

	public static Component createHorizontalGap() {
		return createHorizontalStrut(5);
	}

	public static Component createHorizontalStrut(int width) {
		return Box.createRigidArea(new Dimension(width, 0));
	}

	public static Component createVerticalGap() {
		return createVerticalStrut((int)scaleValue(10));
	}

	public static Component createVerticalStrut(int height) {
		return Box.createRigidArea(new Dimension(0, height));
	}

	// =========================================================================
	//  Path and directory accessor methods
	// =========================================================================

	/** Returns the data directory below the application root. */
	public static String getDataDirectory() {
		return SPVFrame.rootPath() + labels[22];
	}

	/** Returns a directory below the data directory. */
	public static String getConfigDirectory() {
		return getDataDirectory() + labels[1];
	}

	/** Returns the directory below the application root that holds the data files. */
	public static String getBaseDirectory() {
		return SPVFrame.rootPath() + labels[11];
	}

	/** Builds a path from a system property directory, the subdirectory and a segment chosen by the current locale. */
	public static String buildLocalePath() {
		String base = System.getProperty(labels[31]);
		String locale = labels[28];
		Locale defaultLocale = Locale.getDefault();
		if (defaultLocale.equals(LocaleCodes.LOCALE_ONE) || defaultLocale.equals(LocaleCodes.LOCALE_TWO) || defaultLocale.equals(LocaleCodes.LOCALE_THREE)) {
			locale = labels[27];
		}
		else if (defaultLocale.equals(LocaleCodes.LOCALE_FOUR) || defaultLocale.equals(LocaleCodes.LOCALE_FIVE)) {
			locale = labels[30];
		}
		else if (defaultLocale.equals(LocaleCodes.LOCALE_SIX)) {
			locale = labels[26];
		}
		String extra = "";
		if (!base.endsWith(StringDecoder.fileSeparator)) {
			extra = StringDecoder.fileSeparator;
		}
		extra += subDirectory;
		return labels[29] + base + extra + locale + StringDecoder.fileSeparator + labels[25] + StringDecoder.fileSeparator;
	}

	/** The folder of the help pages in the user's language (the locale path). */
	public static String getBasePath() {
		return buildLocalePath();
	}

	/** Locates the license data file, first in the locator's directory, then below a system property directory. */
	public static String findDataFile() {
		DirectoryLocator locator = new DirectoryLocator(AppConfig.getSearchBase(), AppConfig.getSearchName());
		String base = locator.getDirectory() + File.separator + labels[18];
		File check = new File(base);
		if (check.exists()) {
			ErrorLogger.info(labels[17]);
			return check.getPath();
		}

		String path = System.getProperty(labels[16]) + File.separator + labels[20] + File.separator + labels[18];
		check = new File(path);
		if (!check.exists()) {
			ErrorLogger.warning(labels[19] + path);
		}
		else {
			ErrorLogger.info(labels[15]);
		}

		return path;
	}

	/** Returns the absolute path to the primary data file. */
	public static String getPrimaryFilePath() {
		return getBaseDirectory() + labels[14];
	}

	/** Returns the absolute path to the secondary data file. */
	public static String getSecondaryFilePath() {
		return getBaseDirectory() + labels[12];
	}

	/** Returns the absolute path to the tertiary data file. */
	public static String getTertiaryFilePath() {
		return getBaseDirectory() + labels[2];
	}

	/** Returns the absolute path to the auxiliary data file. */
	public static String getAuxiliaryFilePath() {
		return getBaseDirectory() + labels[13];
	}

	/** Returns true if the primary data file can be opened for reading. */
	public static boolean isPrimaryFileReadable() {
		boolean readable = false;
		try {
			FileReader r = new FileReader(getPrimaryFilePath());
			r.close();
			readable = true;
		}
		catch (Exception e) { /* ignore */ }
		return readable;
	}

	/** Returns true if the auxiliary data file can be opened for reading. */
	public static boolean isAuxiliaryFileReadable() {
		boolean readable = false;
		try {
			FileReader r = new FileReader(getAuxiliaryFilePath());
			r.close();
			readable = true;
		}
		catch (Exception e) { /* ignore */ }
		return readable;
	}

	/** Returns true if the secondary data file can be opened for reading. */
	public static boolean isSecondaryFileReadable() {
		boolean readable = false;
		try {
			FileReader r = new FileReader(getSecondaryFilePath());
			r.close();
			readable = true;
		}
		catch (Exception e) { /* ignore */ }
		return readable;
	}

	/** Returns true if the tertiary data file can be opened for reading. */
	public static boolean isTertiaryFileReadable() {
		boolean readable = false;
		try {
			FileReader r = new FileReader(getTertiaryFilePath());
			r.close();
			readable = true;
		}
		catch (Exception e) { /* ignore */ }
		return readable;
	}

	// =========================================================================
	//  Exclusion logic accessors
	// =========================================================================

	public static boolean isIndexAllowed(int index) {
		return !excludedIndexes.contains(index);
	}

	public static boolean isExclusionActive() {
		return exclusionActive;
	}

	/** Loads exclusion settings from the given preferences. */
	public void loadExclusions(Preferences prefs) {
		excludedIndexes.clear();
		exclusionActive = false;
		if (prefs != null) {
			excludedIndexes = prefs.getExcludedIndexes();
			exclusionActive = prefs.getExclusionFlag();
		}
	}

	// =========================================================================
	//  Miscellaneous operations
	// =========================================================================

	/** Opens the Save As dialog and writes the current document to the chosen file path. */
	public static void promptSaveFile() {
		final JFileChooser chooser = new JFileChooser();
		ExtensionFilter filter = new ProjectFileFilter();
		String lastDir = AppConfig.getSettings().getLastDirectory();
		if (lastDir != null && lastDir.length() > 0) {
			chooser.setCurrentDirectory(new File(lastDir));
		}
		chooser.setFileFilter(filter);
		int returnVal = chooser.showSaveDialog(null);
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			String f = chooser.getSelectedFile().getAbsolutePath();
			AppConfig.getSettings().setLastDirectory(chooser.getSelectedFile().getPath());
			if (!filter.hasExtension(f)) {
				f += filter.defaultExtension();
			}
			if (SPVFrame.getDocument() != null) {
				SPVFrame.refreshState();
				try {
					SPVFrame.refreshState();
					SPVFrame.getDocument().save(f);
					ErrorLogger.showInfo(StringDecoder.decode(labels[33]) + f);
				}
				catch (ExportException e) {
					ErrorLogger.logWithLevel(30, StringDecoder.decode(labels[34]));
				}
				SPVFrame.setModified(true);
			}
		}
	}

	/** Replaces each space character in the given string with the placeholder token. */
	public static String encodeSpaces(String s) {
		StringBuffer buffer = new StringBuffer();
		for (int i=0; i<s.length(); i++) {
			char c = s.charAt(i);
			if (c == ' ') {
				buffer.append(labels[21]);
			}
			else {
				buffer.append(c);
			}
		}
		return buffer.toString();
	}

	// =========================================================================
	//  Key validation
	// =========================================================================

	public static boolean validateKey(String key, String editionStr) {
		boolean retVal = false;
		EditionDetector editionDetector = new EditionDetector();
		switch (editionDetector.detect()) {
			case SEVEN:
			case ZERO:
				retVal = new ComparingValidator().validate(key, editionStr);
				break;
			case TWO:
				retVal = new SimpleValidator().validate(key);
				break;
			case ONE:
			case FIVE:
				retVal = new InvertedValidator().validate(key);
				break;
		}
		return retVal;
	}

	public static boolean validateWithDefault(String str) {
		return validateWithFallback(str, "");
	}

	public static boolean validateWithFallback(String str, String fallback) {
		boolean retVal = validateKey(str, fallback);
		if (!retVal) {
			retVal = validateKey(labels[37] + str, fallback);
		}
		if (!retVal) {
			ErrorLogger.log(20, labels[36]);
		}
		return retVal;
	}

	/**
	 * Checks the license data file against the given edition.
	 *
	 * @param forTrial if <code>true</code>, the check fails without reading
	 *                 the license data file
	 * @param edition the edition the license record has to match
	 * @param useLogger if <code>true</code>, report the error code when the
	 *                  check fails
	 * @return true if a matching, unexpired, non-trial license record was
	 *         found; otherwise the result of reporting the error code, or
	 *         false if <code>useLogger</code> is <code>false</code>
	 */
	static boolean checkLicense(boolean forTrial, int edition, boolean useLogger) {
		int errorCode;
		if (forTrial) {
			errorCode = 4;
			return (useLogger && ErrorCodes.report(errorCode));
		}
		if (!LicenseFile.isValid(AppSupport.findDataFile())) {
			errorCode = 1;
			return (useLogger && ErrorCodes.report(errorCode));
		}
		String licenseRecord;
		try {
			licenseRecord = LicenseFile.readLicense(AppSupport.findDataFile());
		}
		catch (Exception e) {
			licenseRecord = "";
		}
		if (LicenseFile.matches(licenseRecord, edition)) {
			if (!LicenseFile.isExpired(licenseRecord)) {
				if (!LicenseFile.isTrial(licenseRecord)) {
					return true;   // success!
				}
				else errorCode = 7;
			}
			else errorCode = 3;
		}
		else errorCode = 2;
		return (useLogger && ErrorCodes.report(errorCode));
	}

	// =========================================================================
	//  Miscellaneous support methods
	// =========================================================================

	/** Returns 0 or 1 depending on the value of a system property. */
	public static int getPlatformFlag() {
		String key = System.getProperty(labels[0]);
		return key.equals("") ? 0 : 1;
	}

	public static boolean isTargetPlatform()
	{
		String osName = System.getProperty(labels[92]).toLowerCase();
		return osName.startsWith(labels[91]);
	}

	public static boolean isSystemLookAndFeel() {
		return isTargetPlatform() && UIManager.getSystemLookAndFeelClassName().equals(UIManager.getLookAndFeel().getClass().getName());
	}

	static String readLanguageCode() {
		char[] buffer = new char[80];
		int readLen;
		try {
			FileReader reader = new FileReader(labels[35]);
			readLen = reader.read(buffer);
		}
		catch (Exception e) {
			return "";
		}
		return (new String(buffer, 0, readLen)).trim();
	}

	static void initializeLookAndFeel() {
		System.setProperty(labels[6], labels[3]);
		if (getPlatformFlag() == 0) {
			try {
				UIManager.setLookAndFeel(SPVFrame.getLookAndFeelClass());
				String langCode = readLanguageCode();
				if (langCode.compareTo(labels[8]) == 0) {
					Locale.setDefault(LocaleCodes.LOCALE_DEFAULT);
				}
				else if (langCode.compareTo(labels[4]) == 0) {
					Locale.setDefault(LocaleCodes.LOCALE_ONE);
				}
				else if (langCode.compareTo(labels[5]) == 0) {
					Locale.setDefault(LocaleCodes.LOCALE_FOUR);
				}
				else if (langCode.compareTo(labels[10]) == 0) {
					Locale.setDefault(LocaleCodes.LOCALE_SIX);
				}
				else {
					// no matching language code
					Locale defaultLocale = Locale.getDefault();
					Locale.setDefault(defaultLocale);
				}
			}
			catch (Exception e) {
				ErrorLogger.warning(e.getMessage());
			}
		}
		else {
			setScaleFactor(1.2F);
		}
		supportedLocales.add(LocaleCodes.LOCALE_TWO);
		supportedLocales.add(LocaleCodes.LOCALE_ONE);
		supportedLocales.add(LocaleCodes.LOCALE_THREE);
		supportedLocales.add(LocaleCodes.LOCALE_FOUR);
		supportedLocales.add(LocaleCodes.LOCALE_FIVE);
		supportedLocales.add(LocaleCodes.LOCALE_SIX);
		if (isTargetPlatform()) {
			System.setProperty(labels[7], labels[9]);
		}
	}

	/** Returns true if the current locale is one that this application explicitly supports. */
	public static boolean isSupportedLocale() {
		return supportedLocales.contains(Locale.getDefault());
	}

	/** Selects and applies an appropriate system font for the current locale. */
	static void applyFonts(SPVFrame mainWindow) {
		Locale defaultLocale = Locale.getDefault();
		Font bold = (Font) UIManager.get(labels[51]);
		try {
			customFont = new Font(labels[42], Font.PLAIN, bold.getSize());
		}
		catch (Exception e) {
			customFont = new Font(labels[56], Font.PLAIN, bold.getSize());
		}
		String[] fontNames = GraphicsEnvironment
				.getLocalGraphicsEnvironment()
				.getAvailableFontFamilyNames(Locale.US);

		String[] prefFonts =
			defaultLocale.equals(LocaleCodes.LOCALE_SEVEN) || defaultLocale.equals(LocaleCodes.LOCALE_EIGHT)
			? new String[]{labels[42], labels[87], labels[40], labels[83]}
			: defaultLocale.equals(LocaleCodes.LOCALE_NINE) || defaultLocale.equals(LocaleCodes.LOCALE_TEN) || defaultLocale.equals(LocaleCodes.LOCALE_ELEVEN)
			? new String[]{labels[42], labels[67], labels[59], labels[74]}
			: defaultLocale.equals(LocaleCodes.LOCALE_TWELVE) || defaultLocale.equals(LocaleCodes.LOCALE_THIRTEEN)
			? new String[]{labels[42], labels[86], labels[71], labels[82]}
			: defaultLocale.equals(LocaleCodes.LOCALE_FOURTEEN) || defaultLocale.equals(LocaleCodes.LOCALE_FIFTEEN)
			? new String[]{labels[42], labels[50], labels[46], labels[72]}
			: new String[]{labels[42], labels[56]};

		for (String fontName : prefFonts) {
			if (StringDecoder.indexOfString(fontNames, fontName) > -1) {
				customFont = new Font(fontName, Font.PLAIN, bold.getSize());
				break;
			}
		}
		
		UIManager.put(labels[49], customFont);
		UIManager.put(labels[64], customFont);
		UIManager.put(labels[39], customFont);
		UIManager.put(labels[51], customFont);
		UIManager.put(labels[58], customFont);
		UIManager.put(labels[88], customFont);
		UIManager.put(labels[68], customFont);
		UIManager.put(labels[63], customFont);
		UIManager.put(labels[81], customFont);
		UIManager.put(labels[44], customFont);
		UIManager.put(labels[78], customFont);
		UIManager.put(labels[53], customFont);
		UIManager.put(labels[69], customFont);
		UIManager.put(labels[80], customFont);
		UIManager.put(labels[48], customFont);
		UIManager.put(labels[47], customFont);
		UIManager.put(labels[55], customFont);
		UIManager.put(labels[73], customFont);
		UIManager.put(labels[52], customFont);
		UIManager.put(labels[60], customFont);
		UIManager.put(labels[62], customFont);
		UIManager.put(labels[79], customFont);
		UIManager.put(labels[76], customFont);
		UIManager.put(labels[70], customFont);
		UIManager.put(labels[57], customFont);
		UIManager.put(labels[61], customFont);
		UIManager.put(labels[45], customFont);
		UIManager.put(labels[90], customFont);
		UIManager.put(labels[65], customFont);
		UIManager.put(labels[85], customFont);
		UIManager.put(labels[66], customFont);
		UIManager.put(labels[89], customFont);
		UIManager.put(labels[38], customFont);
		UIManager.put(labels[84], customFont);
		UIManager.put(labels[77], customFont);
		UIManager.put(labels[75], customFont);
		UIManager.put(labels[41], customFont);
		UIManager.put(labels[54], customFont);
		UIManager.put(labels[43], customFont);
		mainWindow.setFont(customFont);
		Preferences.storeFontName(customFont.getName());
	}

	private static Font customFont = null;

	/** Returns the custom font selected for this application. */
	public static Font getCustomFont() {
		return customFont;
	}

	public static boolean isModeEnabled() {
		return modeEnabled;
	}

	public static void setModeEnabled(boolean flag) {
		modeEnabled = flag;
		ErrorLogger.logWithLevel(10, flag ? labels[24] : labels[23]);
	}

	/** Prompts the user with a yes/no confirmation dialog and returns their answer. */
	public static boolean showConfirmDialog(String questionMsg, String dialogTitle) {
		int answer = JOptionPane.showOptionDialog(SPVFrame.mainWindow, questionMsg, dialogTitle, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, null, null);
		return answer == JOptionPane.YES_OPTION;
	}

	/** Returns the application icon image from the data directory. */
	public static Image getAppIcon() {
		ImageIcon icon = new ImageIcon(getDataDirectory() + labels[32]);
		return icon.getImage();
	}

	// =========================================================================
	//  Internal constants and fields
	// =========================================================================

	public static final Color lightGrayColor = Color.lightGray;
	public static final Color blueColor = Color.blue;

	private static float scaleFactor = 1.0f;

	static {
		excludedIndexes = new ArrayList<Integer>();
		exclusionActive = false;
		modeEnabled = false;
	}

	/** First stage of unmasking a string table entry: only single characters are changed here. */
	private static char[] unscrambleChars(String input) {
		char[] chars = input.toCharArray();
		char[] converted = chars;
		if (converted.length < 2) {
			if (converted.length == 0) {
				return chars;
			}
			converted[0] ^= 7;
		}
		return chars;
	}

	/** Second stage of unmasking a string table entry: every character is masked with a five-value key. */
	private static String unscrambleString(char[] scrambled) {
		char[] converted = scrambled;
		for (int i=0, len=converted.length; i<len; i++) {
			int transMask;
			switch (i % 5) {
				case 0:
					transMask = 12; break;
				case 1:
					transMask = 58; break;
				case 2:
					transMask = 105; break;
				case 3:
					transMask = 99; break;
				default:
					transMask = 7;
			}
			converted[i] = (char)(converted[i] ^ transMask);
		}
		return new String(converted).intern();
	}

	private static final String subDirectory = unscrambleString(unscrambleChars("")) + StringDecoder.fileSeparator;

	private static Vector<Locale> supportedLocales = new Vector<Locale>();

	private static final String[] labels = {
			unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars("")),
			unscrambleString(unscrambleChars(""))
	};

}
