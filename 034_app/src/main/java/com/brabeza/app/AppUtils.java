/*
 * Static helpers for a Swing desktop app. They cover UI scale and spacer components, paths to the
 * install, data, config and locale folders, export of the current document through a save dialog,
 * browser launching, a licence check, and startup setup of look and feel, default locale and
 * fonts. Most constant text is read by index from the strings table, which is filled once during
 * class initialization. initLookAndFeel sets the scale and registers the supported locales, so it
 * should run before getScale, isSupportedLocale or useWideLayout are used. initFonts then reads
 * the UIManager base font and writes the chosen font back into UIManager and the application.
 * applySettings, the only instance method, replaces the shared excluded list and enabled flag that
 * isAllowed and isEnabled read.
 */
package com.brabeza.app;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.UIManager;

import com.brabeza.AppSettings;
import com.brabeza.ExportException;

import net.roydesign.mac.MRJAdapter;

public class AppUtils implements Configurable {
	public final static Color lightColor = Color.lightGray;
	public final static Color accentColor = Color.blue;
	/**
	 * Set only by initFonts, so getFont returns null until startup font setup has run.
	 */
	private static Font font = null;
	/**
	 * Multiplier used by scaled. It stays 1.0 unless initLookAndFeel finds display mode 1 and sets
	 * it to 1.2, in which case scaled(10) gives 12.
	 */
	private static float scale = 1.0f;

	/**
	 * Filled with six Locales constants by initLookAndFeel. Until then it is empty and
	 * isSupportedLocale returns false.
	 */
	private static Vector locales = new Vector();

	/**
	 * Five-entry XOR key that decodeString cycles through: character i is combined with orNum[i %
	 * 5].
	 */
	private static int[] orNum = {
			103,
			25,
			37,
			53,
			44};

	/**
	 * Table of constant strings that the rest of the class reads by index. Each entry goes through
	 * toXorChars and then decodeString during static initialization. orNum must stay declared
	 * above this field, because static fields initialize in textual order and decodeString reads
	 * orNum.
	 */
	private static String[] strings = {
			decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars(""))
	};

	/**
	 * Built the same way as the table entries, then followed by the platform separator.
	 * getLocaleDir inserts it between the property path and the language folder.
	 */
	private final static String localeSubDir = decodeString(toXorChars("")) + Messages.fileSeparator;


	/**
	 * Gets the scale attribute of the AppUtils class
	 *
	 * @return The scale value
	 */
	public static float getScale() {
		return scale;
	}


	/**
	 * Sets the scale attribute of the AppUtils class
	 *
	 * @param scale The new scale value
	 */
	protected static void setScale(float scale) {
		AppUtils.scale = scale;
	}


	public static float scaled(float size) {
		// Returns the size unchanged until initLookAndFeel changes the scale.
		return size * scale;
	}


	/**
	 * Extract a parent path to the file or directory given as string.
	 */
	public static String parentPath(String path, boolean withEndSlash) {
		// Any exception is swallowed and the empty string returned. This covers a null path, and a
		// path with no separator, where lastIndexOf gives -1 and substring(0, -1) throws. With '/'
		// as separator, "a/b/c.txt" gives "a/b", or "a/b/" when withEndSlash is true.
		String result = "";
		try {
			int slashIndex = path.lastIndexOf(Messages.fileSeparator);
			result = path.substring(0, slashIndex) + (withEndSlash ?
					Messages.fileSeparator : "");
		} catch (Exception e) {
		}
		return result;
	}


	/**
	 * Extract a file name from the path given by string.
	 *
	 * @param path Path to the file
	 * @return Extracted name
	 */
	public static String baseName(String path) {
		String fileName = "";

		int slashIndex = path.lastIndexOf(Messages.fileSeparator);
		// A path with no separator yields the empty string rather than the whole path.
		if (slashIndex > -1) {
			fileName = path.substring(slashIndex + 1, path.length());
			while (fileName.endsWith("")) {
				fileName = fileName.substring(0, fileName.length() - 1);
			}
			return fileName;
		} else {
			return "";
		}
	}


	public static JButton createButton(String title,
			ActionListener listener) {
		JButton b = new JButton(title);
		// The title doubles as the action command, so one shared listener can tell buttons apart
		// through getActionCommand.
		b.setActionCommand(title);
		b.addActionListener(listener);
		return b;
	}


	/**
	 * Creates a horizontal spacer
	 *
	 * @return A horizontal spacer component
	 */
	public static Component horizontalSpacer() {
		// Rigid area 5 pixels wide and of zero height.
		return horizontalStrut(5);
	}

	/**
	 * Creates a horizontal strut
	 *
	 * @param width The width of the strut to create.
	 * @return A horizonatal strut.
	 */
	public static Component horizontalStrut(int width) {
		return Box.createRigidArea(new Dimension(width, 0));
	}


	/**
	 * Creates a vertical space
	 *
	 * @return A vertical spacer component.
	 */
	public static Component verticalSpacer() {
		// Rigid area 10 pixels high and of zero width.
		return verticalStrut(10);
	}

	/**
	 * Creates a vertical strut
	 *
	 * @param height The height of the strut to create.
	 * @return A vertical strut.
	 */
	public static Component verticalStrut(int height) {
		return Box.createRigidArea(new Dimension(0, height));
	}


	// The names the dialogs of the app version call these helpers by.
	public static float getScaleFactor() {
		return getScale();
	}

	public static float scaleValue(float size) {
		return scaled(size);
	}

	public static float scale(float size) {
		return scaled(size);
	}

	public static Component createVerticalStrut(int height) {
		return verticalStrut(height);
	}

	public static Component verticalSpace(int height) {
		return verticalStrut(height);
	}

	public static Component createVerticalGap() {
		return verticalSpacer();
	}

	public static Component rowSpace() {
		return verticalSpacer();
	}

	public static boolean useWideLayout() {
		// The wide layout is chosen only when the default locale is one of those registered by
		// initLookAndFeel.
		return isSupportedLocale();
	}

	/** The folder the program is installed in, where its images are. */
	public static String getBaseDirectory() {
		return AppContext.getBaseDir();
	}

	public static String imagePath() {
		return getBaseDirectory();
	}

	public static String getDataDirectory() {
		return getDataDir();
	}

	public static String getDataDir() {
		// A fixed suffix is appended to the install folder with no separator added here. The same
		// holds for getConfigDir.
		return AppContext.getBaseDir() + strings[16];
	}

	public static String getConfigDir() {
		return AppContext.getBaseDir() + strings[80];
	}

	/**
	 * Concatenates a prefix, a system property value, a separator if needed, localeSubDir, a
	 * language folder, a separator, a fixed folder and a final separator. The language folder
	 * follows the default locale: the three primary variants share one folder, the two secondary
	 * ones another, and the tertiary locale a third. Any other locale keeps the fallback from
	 * strings[9].
	 */
	public static String getLocaleDir() {
		String property = System.getProperty(strings[8]);
		String lcSubDir = strings[9];
		Locale locale = Locale.getDefault();
		if (locale.equals(Locales.primaryDefault) ||
				locale.equals(Locales.primary) ||
				locale.equals(Locales.primaryAlternative)) {
			lcSubDir = strings[11];
		} else if (locale.equals(Locales.secondaryDefault) ||
				locale.equals(Locales.secondary)) {
			lcSubDir = strings[5];
		} else if (locale.equals(Locales.tertiary)) {
			lcSubDir = strings[6];
		}
		String separator = "";
		// The separator is added only when the property does not already end with one, so the path
		// never doubles it. The property must be set, or endsWith throws.
		if (!property.endsWith(Messages.fileSeparator)) {
			separator = Messages.fileSeparator;
		}
		String subPath = separator + localeSubDir;
		return strings[7] + property + subPath +
				lcSubDir + Messages.fileSeparator + strings[10] + Messages.fileSeparator;
	}

	public static String getSettingsFile() {
		return getConfigDir() + strings[3];
	}

	public static String getStateFile() {
		return getConfigDir() + strings[0];
	}

	/**
	 * True if the state file can be opened for reading.
	 *
	 * @return
	 */
	public static boolean hasStateFile() {
		// Only proves that the file can be opened. Any exception, whether the file is missing,
		// unreadable or a directory, yields false, and the content is never inspected.
		try {
			FileReader reader = new FileReader(getStateFile());
			reader.close();
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Type codes that isAllowed rejects. applySettings clears it and then replaces it with the
	 * list from the settings.
	 */
	private static ArrayList excluded = new ArrayList();
	private static boolean enabled = false;

	public static boolean isAllowed(int type) {
		// The int is boxed to Integer, so contains matches elements by value.
		return !excluded.contains(type);
	}

	public static boolean isEnabled() {
		return enabled;
	}

	public void applySettings(AppSettings settings) {
		// Defaults are reset first, so null settings leave nothing excluded and enabled false.
		excluded.clear();
		enabled = false;
		if (settings != null) {
			excluded = settings.getExcluded();
			enabled = settings.isEnabled();
		}
	}


	/**
	 * Display save dialog and save the current document to the file.
	 */
	public static void exportFile() {
		// The chooser opens in the folder last stored under strings[25]. On approval the path is
		// stored, the filter's extension is added if missing, and the open document is exported. A
		// success message or an error dialog follows, and then the view is refreshed.
		JFileChooser fc = new JFileChooser();
		FileFilterBase filter = new DefaultFileFilter();
		String path = SettingsStore.getValue(strings[25]);
		if ((path != null) && (path.length() > 0)) {
			fc.setCurrentDirectory(new File(path));
		}
		fc.setFileFilter(filter);
		int result = fc.showSaveDialog(null);
		if (result == JFileChooser.APPROVE_OPTION) {
			String fileName = fc.getSelectedFile().getAbsolutePath();
			// The full selected file path is stored, not its folder. JFileChooser uses a file's
			// parent as the current directory, so the next dialog opens in that folder.
			SettingsStore.setValue(strings[25], fc.getSelectedFile().getPath());
			// A name without the filter's extension gets it appended; a name that already has it
			// is left as it is.
			if (!filter.hasExtension(fileName)) {
				fileName += filter.getExtension();
			}
			// With no open document nothing is exported or reported, though the chosen path has
			// already been stored.
			if (AppContext.getDocument() != null) {
				AppContext.finishEditing();
				try {
					AppContext.finishEditing();
					AppContext.getDocument().export(fileName);
					Dialogs.info(Messages.get(strings[24]) + fileName);
				} catch (ExportException ex) {
					Dialogs.show(
							30,
							Messages.get(strings[26]));
				}
				// Runs after both success and failure, but only when a document exists.
				AppContext.refresh(true);
			}
		}
	}


	/**
	 * Returns given string where each space is replaced.
	 */
	public static String escapeSpaces(String string) {
		// Every space becomes strings[15] and all other characters are copied. Empty input gives
		// an empty result, and null input throws.
		StringBuffer buf = new StringBuffer();
		char ch = '\0';
		int len = string.length();
		for (int i = 0; i < len; i++) {
			ch = string.charAt(i);
			if (ch == ' ') {
				buf.append(strings[15]);
			} else {
				buf.append(ch);
			}
		}
		return buf.toString();
	}


	/**
	 * Opens the given URL in the browser.
	 */
	public static boolean openBrowser(String url) {
		// On macOS MRJAdapter opens the URL. Its failure is logged and reported but still returns
		// true, so the generic launcher is not tried.
		if (isMacOs()) {
			try {
				MRJAdapter.openURL(url);
				return true;
			} catch (IOException e) {
				e.printStackTrace();
				Dialogs.log(
						20, strings[2]);
				Dialogs.error(Messages.get(strings[2]) +
						strings[1] + e.getMessage());
				return true;
			}
		}
		// On other platforms false is returned only when BrowserLauncher throws.
		try {
			BrowserLauncher.openURL(url);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			Dialogs.log(
					20, strings[2]);
			Dialogs.error(Messages.get(strings[2]) +
					strings[1] + e.getMessage());
		}
		return false;
	}

	/*
	* licensing
	*/

	/**
	 * Checks correctness of the currently applied license and, if requested,
	 * shows an error message in case if it is an invalid one.
	 *
	 * @return Value indicating correctness of the license
	 */
	static boolean checkLicense(
			boolean checkServer, int productId, boolean showErrorDialog) {
		// Checks run in order and the first failure decides the code: checkServer gives 4, an
		// unreadable settings file gives 1, a serial invalid for the product gives 2, a blocked
		// serial gives 3, and an expired serial gives 7. Passing all checks returns true. A
		// failure returns false, or the result of LicenseCheck.showError when showErrorDialog is
		// set.
		int errorCode;
		// A server check fails at once with code 4, without reading the settings file.
		if (checkServer) {
			errorCode = 4;
			return (!showErrorDialog ? false : LicenseCheck.showError(errorCode));
		}
		if (!LicenseFile.isReadable(getSettingsFile())) {
			errorCode = 1;
			return (!showErrorDialog ? false : LicenseCheck.showError(errorCode));
		}
		//Next, check the serial number against the product id
		String serialNumber = "";
		try {
			serialNumber = LicenseFile.readSerial(getSettingsFile());
		} catch (Exception e) {
			// A failed read leaves an empty serial, so isValid decides the outcome.
			serialNumber = "";
		}
		if (!LicenseFile.isValid(serialNumber, productId)) {
			errorCode = 2;
			return (!showErrorDialog ? false : LicenseCheck.showError(errorCode));
		}
		if (LicenseFile.isBlocked(serialNumber)) {
			errorCode = 3;
			return (!showErrorDialog ? false : LicenseCheck.showError(errorCode));
		}

		if (!LicenseFile.isExpired(serialNumber)) {
			return true;
		}
		errorCode = 7;
		return (!showErrorDialog ? false : LicenseCheck.showError(errorCode));
	}

	public static int getDisplayMode() {
		// Mode 0 when the property equals the empty string, mode 1 otherwise. An unset property
		// makes equals throw.
		if (System.getProperty(strings[4]).equals("")) {
			return 0;
		} else {
			return 1;
		}
	}


	public static boolean isMacOs() {
		// The property is lower-cased before the prefix test, so the match ignores case.
		String os = System.getProperty(strings[14]).toLowerCase();
		return os.startsWith(strings[13]);
	}


	public static boolean usesSystemLookAndFeel() {
		// True only on macOS while the installed look and feel is the system one, compared by
		// class name.
		return isMacOs() &&
				UIManager.getSystemLookAndFeelClassName().
				equals(UIManager.getLookAndFeel().getClass().getName());
	}

	static String readLocaleSetting() {
		// A single read fills up to 80 characters, and the result is trimmed. Any failure to open
		// or read returns the empty string.
		char[] localeSymbols = new char[80];
		int readCount = 0;
		try {
			FileReader reader = new FileReader(strings[12]);
			readCount = reader.read(localeSymbols);
		} catch (Exception ex) {
			return "";
		}
		return new String(localeSymbols, 0, readCount).trim();
	}

	static void initLookAndFeel() {
		// This property is set in both modes. Mode 0 installs the AppContext look and feel and
		// picks the default locale from the locale file; mode 1 only raises the scale. If
		// installing the look and feel throws, an error is shown and the locale choice is skipped.
		System.setProperty(strings[20], strings[23]);

		if (getDisplayMode() == 0) {
			try {
				UIManager.setLookAndFeel(AppContext.getLookAndFeel());
				String localeSetting = readLocaleSetting();
				if (localeSetting.compareTo(strings[18]) == 0) {
					Locale.setDefault(Locales.primaryDefault);
				} else if (localeSetting.compareTo(strings[22]) == 0) {
					Locale.setDefault(Locales.secondaryDefault);
				} else if (localeSetting.compareTo(strings[17]) == 0) {
					Locale.setDefault(Locales.tertiary);
				} else {
					// Any other file content keeps the current default locale.
					Locale.setDefault(Locale.getDefault());
				}
			} catch (Exception e) {
				Dialogs.error(e.getMessage());
			}
		} else {
			setScale(1.2f);
		}

		// Each call appends the six locales again; duplicates do not change the result of
		// contains.
		locales.add(Locales.primary);
		locales.add(Locales.primaryDefault);
		locales.add(Locales.primaryAlternative);
		locales.add(Locales.secondaryDefault);
		locales.add(Locales.secondary);
		locales.add(Locales.tertiary);
		if (isMacOs()) {
			// Set last, and only on macOS.
			System.setProperty(strings[21], strings[19]);
		}
	}

	public static boolean isSupportedLocale() {
		return locales.contains(Locale.getDefault());
	}

	/*
	 * Unifies the fonts in the user interface
	 */
	static void initFonts(AppContext application) {
		Locale locale = Locale.getDefault();

		Font baseFont = (Font) UIManager.get(strings[33]);

		try {
			// The starting font is family strings[32] at the base font's size, with strings[68] as
			// the fallback if creation throws.
			font = new Font(strings[32],
					java.awt.Font.PLAIN, baseFont.getSize());
		} catch (Exception e) {
			font = new Font(strings[68],
					java.awt.Font.PLAIN, baseFont.getSize());
		}

		GraphicsEnvironment ge =
				GraphicsEnvironment.getLocalGraphicsEnvironment();
		// Family names are queried with Locale.US so that the comparisons against the constant
		// names do not depend on the default locale.
		String[] familyNames =
				ge.getAvailableFontFamilyNames(Locale.US);

		String[] candidates;

		// Each locale group lists candidate families, all starting with strings[32]. The first
		// installed candidate replaces the starting font; if none is installed, the starting font
		// stays.
		if ((locale.equals(Locales.firstFontGroup)) ||
				(locale.equals(Locales.firstFontGroupAlternative))) {
			candidates = new String[]{
					strings[32],
					strings[49],
					strings[55],
					strings[39]};
		} else if ((locale.equals(Locales.secondFontGroup)) ||
				(locale.equals(Locales.secondFontGroupAlternative)) ||
				(locale.equals(Locales.secondFontGroupRegional))) {
			candidates = new String[]{
					strings[32],
					strings[41],
					strings[58],
					strings[42]
			};
		} else if ((locale.equals(Locales.thirdFontGroup)) ||
				(locale.equals(Locales.thirdFontGroupAlternative))) {
			candidates = new String[]{
					strings[32],
					strings[78],
					strings[31],
					strings[61]
			};
		} else if ((locale.equals(Locales.fourthFontGroup)) ||
				(locale.equals(Locales.fourthFontGroupAlternative))) {
			candidates = new String[]{
					strings[32],
					strings[57],
					strings[69],
					strings[46]};
		} else {
			candidates = new String[]{
					strings[32],
					strings[68]};
		}

		// Take the first candidate family that is installed
		for (int i = 0; i < candidates.length; i++) {
			String candidate = candidates[i];
			if (Messages.indexOf(familyNames, candidate) > -1) {
				font = new Font(candidate,
						java.awt.Font.PLAIN, baseFont.getSize());
				break;
			}
		}

		// Setting global fonts for UI
		UIManager.put(strings[63], font);
		UIManager.put(strings[51], font);
		UIManager.put(strings[53], font);
		UIManager.put(strings[33], font);
		UIManager.put(strings[56], font);
		UIManager.put(strings[35], font);
		UIManager.put(strings[28], font);
		UIManager.put(strings[36], font);
		UIManager.put(strings[52], font);
		UIManager.put(strings[38], font);
		UIManager.put(strings[74], font);
		UIManager.put(strings[77], font);
		UIManager.put(strings[76], font);
		UIManager.put(strings[48], font);
		UIManager.put(strings[75], font);
		UIManager.put(strings[34], font);
		UIManager.put(strings[62], font);
		UIManager.put(strings[43], font);
		UIManager.put(strings[70], font);
		UIManager.put(strings[64], font);
		UIManager.put(strings[60], font);
		UIManager.put(strings[65], font);
		UIManager.put(strings[50], font);
		UIManager.put(strings[44], font);
		UIManager.put(strings[45], font);
		UIManager.put(strings[40], font);
		UIManager.put(strings[37], font);
		UIManager.put(strings[27], font);
		UIManager.put(strings[67], font);
		UIManager.put(strings[66], font);
		UIManager.put(strings[29], font);
		UIManager.put(strings[79], font);
		UIManager.put(strings[71], font);
		UIManager.put(strings[59], font);
		UIManager.put(strings[72], font);
		UIManager.put(strings[54], font);
		UIManager.put(strings[73], font);
		UIManager.put(strings[47], font);
		UIManager.put(strings[30], font);

		// The application gets the final font, and AppSettings records its family name.
		application.setFont(font);
		AppSettings.setFontName(font.getName());
	}

	public static Font getFont() {
		return font;
	}

	private static char[] toXorChars(String string) {
		// Only a one-character array is changed, by XOR with 44; empty and longer arrays are
		// returned untouched. The loop body returns on its first pass, so it never repeats.
		char[] chars = string.toCharArray();
		while (chars.length < 2 && chars.length != 0) {
			if (chars.length != 0) {
				chars[0] ^= 44;
				return chars;
			}
		}
		return chars;
	}

	private static String decodeString(char[] chars) {
		// Combines each character in place with orNum[index % 5]; character 6, for example, uses
		// orNum[1]. The result is interned, so equal constants share one instance.
		int length = chars.length;
		int index = 0;

		do {
			chars[index] ^= orNum[index % 5];
			index++;
		} while (index < length);
		return new String(chars).intern();
	}
}
