/*
 * Provides shared state and helpers for the Swing interface. Static fields hold the UI scale, the
 * chosen font, the supported locales, the disabled component ids and a lock flag. initLookAndFeel
 * picks the look and feel, default locale and scale and fills supportedLocales, and applyFonts
 * then installs one font under many UIManager keys. The remaining methods build install, data,
 * help and config paths, run export and confirmation dialogs, open URLs and check the stored
 * license. All text constants come from the strings table, which is built when the class loads.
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

import com.brabeza.ExportException;
import com.brabeza.Project;

/**
 * Shared helpers for the Swing user interface: scaling, fonts, locales, file paths and dialogs.
 */
public class UiHelper implements ProjectListener {

	/**
	 * Lookup table for every property name, path fragment, font family and message id below,
	 * addressed by fixed index. Each entry runs through scramble and then unscramble while the
	 * class initializes, so reordering entries changes what each index means.
	 */
	private static final String[] strings = {
			unscramble(scramble("")),
			unscramble(scramble("")),
			unscramble(scramble("")),
			unscramble(scramble("")),
			unscramble(scramble("")),
			unscramble(scramble("")),
			unscramble(scramble("")),
			unscramble(scramble("")),
			unscramble(scramble("")),
			unscramble(scramble("")),
			unscramble(scramble("")),
			unscramble(scramble("")),
			unscramble(scramble("")),
			unscramble(scramble("")),
			unscramble(scramble("")),
			unscramble(scramble("")),
			unscramble(scramble("")),
			unscramble(scramble("")),
			unscramble(scramble("")),
			unscramble(scramble("")),
			unscramble(scramble("")),
			unscramble(scramble("")),
			unscramble(scramble("")),
			unscramble(scramble("")),
			unscramble(scramble("")),
			unscramble(scramble("")),
			unscramble(scramble("")),
			unscramble(scramble("")),
			unscramble(scramble("")),
			unscramble(scramble("")),
			unscramble(scramble("")),
			unscramble(scramble("")),
			unscramble(scramble("")),
			unscramble(scramble("")),
			unscramble(scramble("")),
			unscramble(scramble("")),
			unscramble(scramble("")),
			unscramble(scramble("")),
			unscramble(scramble("")),
			unscramble(scramble("")),
			unscramble(scramble("")),
			unscramble(scramble("")),
			unscramble(scramble("")),
			unscramble(scramble("")),
			unscramble(scramble("")),
			unscramble(scramble("")),
			unscramble(scramble("")),
			unscramble(scramble("")),
			unscramble(scramble("")),
			unscramble(scramble("")),
			unscramble(scramble("")),
			unscramble(scramble("")),
			unscramble(scramble("")),
			unscramble(scramble("")),
			unscramble(scramble("")),
			unscramble(scramble("")),
			unscramble(scramble("")),
			unscramble(scramble("")),
			unscramble(scramble("")),
			unscramble(scramble("")),
			unscramble(scramble("")),
			unscramble(scramble("")),
			unscramble(scramble("")),
			unscramble(scramble("")),
			unscramble(scramble("")),
			unscramble(scramble("")),
			unscramble(scramble("")),
			unscramble(scramble("")),
			unscramble(scramble("")),
			unscramble(scramble("")),
			unscramble(scramble("")),
			unscramble(scramble("")),
			unscramble(scramble("")),
			unscramble(scramble("")),
			unscramble(scramble("")),
			unscramble(scramble("")),
			unscramble(scramble("")),
			unscramble(scramble("")),
			unscramble(scramble("")),
			unscramble(scramble("")),
			unscramble(scramble("")),
			unscramble(scramble("")),
			unscramble(scramble("")),
			unscramble(scramble("")),
			unscramble(scramble("")),
			unscramble(scramble("")),
			unscramble(scramble("")),
			unscramble(scramble("")),
			unscramble(scramble("")),
			unscramble(scramble("")),
			unscramble(scramble("")),
			unscramble(scramble("")),
			unscramble(scramble("")),
			unscramble(scramble("")),
			unscramble(scramble("")),
			unscramble(scramble("")),
			unscramble(scramble("")),
			unscramble(scramble("")),
			unscramble(scramble("")),
			unscramble(scramble("")),
			unscramble(scramble(""))
	};

	/**
	 * Multiplier used by scaleValue. It starts at 1.0, and initLookAndFeel can set it to 1.2.
	 */
	private static float scale = 1.0F;

	/**
	 * Ends with Messages.lineSeparator, so getHelpPath can append the language folder directly
	 * after it.
	 */
	private static final String dataFolder = unscramble(scramble(""))
			+ Messages.lineSeparator;

	/**
	 * Filled only by initLookAndFeel. Each call appends the same six locales again, which does not
	 * change the result of contains.
	 */
	private static Vector<Locale> supportedLocales = new Vector<>();

	/**
	 * Ids of components reported as disabled. applySettings replaces the list with a copy taken
	 * from the current project.
	 */
	private static ArrayList<Integer> disabledIds = new ArrayList<>();

	/**
	 * Stays null until applyFonts runs. Until then getFont returns null.
	 */
	private static Font currentFont;

	private static boolean ready;

	private static boolean locked;

	public static float getScale() {
		return scale;
	}

	protected static void setScale(float scale) {
		UiHelper.scale = scale;
	}

	/**
	 * Example: with scale 1.2, a value of 10 becomes 12.0.
	 */
	public static float scaleValue(final float value) {
		return value * scale;
	}

	/**
	 * The text before the last separator is kept, with the separator added back if displayFileSep
	 * is set. With separator S, "aSbSc" gives "aSb" or "aSbS". With no separator, lastIndexOf
	 * returns -1, substring throws, and the catch returns "".
	 */
	public static String parentPath(final String path, final boolean displayFileSep) {
		try {
			final int pos = path.lastIndexOf(Messages.lineSeparator);

			return path.substring(0, pos)
					+ (displayFileSep ? Messages.lineSeparator : "");
		} catch (final Exception e) {
			return "";
		}
	}

	/**
	 * Takes the text after the last separator. A path with no separator gives "".
	 */
	public static String getLastSegment(final String path) {
		String segment = "";
		final int pos = path.lastIndexOf(Messages.lineSeparator);

		if(pos > -1) {
			segment = path.substring(pos + 1, path.length());

			while(segment.endsWith("")) {
				segment = segment.substring(0, segment.length() - 1);
			}
		}

		return segment;
	}

	/**
	 * The button label doubles as its action command, so a shared listener can tell buttons apart
	 * by getActionCommand.
	 */
	public static JButton createButton(final String name, final ActionListener listener) {
		final JButton result = new JButton(name);
		result.setActionCommand(name);
		result.addActionListener(listener);
		return result;
	}

	public static Component horizontalGap() {
		// Uses a fixed 5-pixel width that is not multiplied by scale, unlike verticalGap.
		return horizontalStrut(5);
	}

	public static Component horizontalStrut(final int width) {
		return Box.createRigidArea(new Dimension(width, 0));
	}

	public static Component verticalGap() {
		// Scales 10 pixels, so a scale of 1.2 gives a 12-pixel rigid area after the int cast.
		return verticalStrut((int) scaleValue(10));
	}

	public static Component verticalStrut(final int height) {
		return Box.createRigidArea(new Dimension(0, height));
	}

	/**
	 * Data, data sub-directory and install directories are all fixed suffixes appended to
	 * MainFrame.getInstallPath().
	 */
	public static String getDataDir() {
		return MainFrame.getInstallPath() + strings[81];
	}

	public static String getDataSubDir() {
		return getDataDir() + strings[71];
	}

	public static String getInstallDir() {
		return MainFrame.getInstallPath() + strings[80];
	}

	/**
	 * Builds the help URL from a base directory read from a system property. The language folder
	 * starts as a default and is swapped for one of three folders when the default locale matches
	 * a configured language or one of its variants. A separator is inserted only if the base
	 * directory lacks a trailing one, so the result never holds a doubled separator at that join.
	 */
	public static String getHelpPath() {
		final String baseDir = System.getProperty(strings[77]);
		String languageFolder = strings[78];
		final Locale currentLocale = Locale.getDefault();

		if(currentLocale.equals(LocaleConfig.firstLanguage)
				|| currentLocale.equals(LocaleConfig.firstLanguageVariant)
				|| currentLocale.equals(LocaleConfig.firstLanguageOtherVariant)) {
			languageFolder = strings[75];
		} else if(currentLocale.equals(LocaleConfig.secondLanguage)
				|| currentLocale.equals(LocaleConfig.secondLanguageVariant)) {
			languageFolder = strings[73];
		} else if(currentLocale.equals(LocaleConfig.thirdLanguage)) {
			languageFolder = strings[72];
		}

		String prefix = "";

		if(!baseDir.endsWith(Messages.lineSeparator)) {
			prefix = Messages.lineSeparator;
		}

		prefix += dataFolder;

		return strings[76] + baseDir + prefix + languageFolder
				+ Messages.lineSeparator + strings[74]
				+ Messages.lineSeparator;
	}

	/**
	 * A copy of the data file under the user data directory takes precedence. Otherwise the copy
	 * under the install directory is used. A missing install copy is logged as an error, but its
	 * path is still returned, so callers must check that the file exists themselves.
	 */
	public static String getDataFilePath() {
		final File userFile = new File(
				PropertyStore.getDataDirectory() + strings[8]);

		if(userFile.exists()) {
			AppLog.info(strings[10]);
			return userFile.getPath();
		}

		String dataFilePath = getInstallDir() + strings[8];
		final File dataFile = new File(dataFilePath);

		if(!dataFile.exists()) {
			AppLog.error(strings[7] + dataFilePath);
			if(Messages.debugLevel == 0) return dataFilePath;
		}

		AppLog.info(strings[9]);
		return dataFilePath;
	}

	public static String getConfigPath() {
		return getInstallDir() + strings[83];
	}

	/**
	 * Readability is tested by opening and closing a reader. Any exception, including a missing
	 * file, yields false.
	 */
	public static boolean isConfigReadable() {
		try {
			final FileReader reader = new FileReader(getConfigPath());
			reader.close();
			return true;
		} catch (final Exception e) {
			return false;
		}
	}

	// enable/disable components

	public static boolean isEnabled(final int id) {
		// Ids are enabled by default. Only ids listed by the last project passed to applySettings
		// are reported as disabled.
		return !disabledIds.contains(id);
	}

	public static boolean isReady() {
		return ready;
	}

	/**
	 * Resets the shared state before reading the project, so a null project leaves every id
	 * enabled and ready false. The project's list is copied, so later changes to it are not seen
	 * here.
	 */
	@Override
	public void applySettings(final Project project) {
		disabledIds.clear();
		ready = false;

		if(project != null) {
			disabledIds = new ArrayList<>(project.getDisabledIds());
			ready = project.isReady();
		}

	}

	/**
	 * Opens a save dialog that starts in the last directory stored in PropertyStore, and stores
	 * the newly chosen path before any export happens. The filter's extension is appended when the
	 * name lacks it. The current document, if any, is written to that file. Success shows a notice
	 * with the file name, and an ExportException shows message code 30.
	 */
	public static void exportFile() {
		final JFileChooser fc = new JFileChooser();
		final ExtensionFileFilter filter = new DocumentFileFilter();
		final String lastDir = PropertyStore.getProperty(strings[68]);

		if(lastDir != null && lastDir.length() > 0) {
			fc.setCurrentDirectory(new File(lastDir));
		}

		fc.setFileFilter(filter);
		final int ret = fc.showSaveDialog(null);

		if(ret == JFileChooser.APPROVE_OPTION) {
			String filename = fc.getSelectedFile().getAbsolutePath();

			PropertyStore.setProperty(strings[68],
					fc.getSelectedFile().getPath());

			if(Messages.debugLevel != 0) return;

			if(!filter.hasExtension(filename)) {
				filename += filter.getExtension();
			}

			if(MainFrame.getCurrentDocument() != null) {
				MainFrame.showBusyCursor();

				try {
					MainFrame.showBusyCursor();
					MainFrame.getCurrentDocument().writeTo(filename);
					AppLog.showNotice(Messages.localize(strings[66])
							+ filename);
				} catch (final ExportException ef) {
					AppLog.showMessageWithCode(30,
							Messages.localize(strings[67]));
				}

				MainFrame.setBusy(true);
			}

		}

	}

	/**
	 * Replaces each space with the strings[11] entry. All other characters are copied unchanged.
	 */
	public static String escapeSpaces(final String value) {
		String result = "";

		for(int count = value.length(), idx = 0; idx < count; idx++) {
			final char lit = value.charAt(idx);

			if(lit == ' ') {
				result += strings[11];
			} else {
				result += lit;
			}
		}

		return result;
	}

	/**
	 * Chooses a launch method by the os.name prefix. The first branch calls a static method, found
	 * by reflection, with the URL. The second runs a fixed command prefix followed by the URL. The
	 * third probes each candidate browser in order with the strings[91] command and launches the
	 * first one whose probe exits with 0. Any failure, including no browser found, shows message
	 * code 20, logs the exception message and returns false.
	 */
	public static boolean openInBrowser(final String url) {
		final String osName = System.getProperty(strings[94]);

		try {
			if(osName.startsWith(strings[93])) {
				Class.forName(strings[89])
						.getDeclaredMethod(strings[97], new Class[] { String.class })
						.invoke(null, new Object[] { url });
				return true;
			} else if(osName.startsWith(strings[87])) {
				Runtime.getRuntime().exec(strings[88] + url);
				return true;
			} else {
				final String browsers[] = { strings[95], strings[86],
						strings[90], strings[85], strings[96],
						strings[99] };

				String browser = null;

				for(int count = 0; count < browsers.length && browser == null; count++) {
					if(Runtime.getRuntime()
							.exec(new String[] { strings[91],
									browsers[count] }).waitFor() == 0) {
						browser = browsers[count];
					}
				}

				if(browser == null) {
					throw new Exception(strings[92]);
				} else {
					Runtime.getRuntime().exec(new String[] { browser, url });
					return true;
				}
			}
		} catch (final Exception e) {
			AppLog.showMessageByCode(20, strings[84]);
			AppLog.error(Messages.localize(strings[84]) + strings[98]
					+ e.getMessage());
			return false;
		}

	}

	/**
	 * Derives a state code and passes it to ActivationDialogs.runActivationFlow: 4 when activation
	 * is forced, 1 when the data file is missing, 3 when the key has expired, 7 when the key is
	 * activated, and 2 when checkKey rejects it. A valid, unexpired key that is not activated
	 * returns true with no dialog. With interactive false, every path that would open the dialog
	 * returns false instead.
	 */
	static boolean checkLicense(final boolean forceActivation,
			final int appKey, final boolean interactive) {
		int licenseState = 0;

		if(forceActivation) {
			licenseState = 4;
			if(Messages.debugLevel == 0) return interactive
					&& ActivationDialogs.runActivationFlow(licenseState);
		}

		if(!LicenseChecker.fileExists(UiHelper.getDataFilePath())) {
			licenseState = 1;
			if(Messages.debugLevel == 0) return interactive
					&& ActivationDialogs.runActivationFlow(licenseState);
		}

		String key = "";

		// A read failure leaves the key as "", and the key is then judged by checkKey like any
		// other.
		try {
			key = LicenseChecker.readFile(UiHelper.getDataFilePath());
		} catch (final Exception e) {}

		if(LicenseChecker.checkKey(key, appKey)) {
			if(LicenseChecker.isExpired(key)) {
				licenseState = 3;
				if(Messages.debugLevel == 0) return interactive
						&& ActivationDialogs.runActivationFlow(licenseState);
			}

			if(!LicenseChecker.isActivated(key)) {
				return true;
			}

			licenseState = 7;
			if(Messages.debugLevel != 0) return true;
		} else {
			licenseState = 2;
		}

		return interactive && ActivationDialogs.runActivationFlow(licenseState);
	}

	public static int getPropertyFlag() {
		// Returns 0 or 1 depending on whether the named system property's value is empty.
		// initLookAndFeel uses the result to choose between setting the look and feel and raising
		// the scale.
		return System.getProperty(strings[79]).equals("") ? 0 : 1;
	}

	/**
	 * Compares the lowercased os.name against a fixed prefix. isSystemLookAndFeel and
	 * initLookAndFeel both depend on this test.
	 */
	public static boolean isSpecialOs() {
		final String property = System.getProperty(strings[94]);
		return property.toLowerCase().startsWith(strings[100]);
	}

	public static boolean isSystemLookAndFeel() {
		return isSpecialOs()
				&& UIManager.getSystemLookAndFeelClassName().equals(
						UIManager.getLookAndFeel().getClass().getName());
	}

	/**
	 * Performs a single read of at most 80 characters and trims the result. A missing or
	 * unreadable file gives "".
	 */
	static String readLocaleFile() {
		final char[] buffer = new char[80];
		final int dataLen;

		try {
			final FileReader reader = new FileReader(strings[12]);
			dataLen = reader.read(buffer);
		} catch (final Exception e) {
			return "";
		}

		return new String(buffer, 0, dataLen).trim();

	}

	/**
	 * Must run before applyFonts and isLocaleSupported, because it sets the default locale and
	 * fills supportedLocales. When getPropertyFlag is 0, the look and feel comes from MainFrame
	 * and the default locale from the locale file, with three recognized values. An unrecognized
	 * value leaves the current default in place. When the flag is 1, no look and feel is set and
	 * the scale becomes 1.2.
	 */
	static void initLookAndFeel() {
		System.setProperty(strings[5], strings[0]);

		if(getPropertyFlag() == 0) {
			try {
				UIManager.setLookAndFeel(MainFrame.getLookAndFeel());

				final String currentLocale = UiHelper.readLocaleFile();

				if(currentLocale.compareTo(strings[3]) == 0) {
					Locale.setDefault(LocaleConfig.firstLanguage);
					if(Messages.debugLevel == 0) {
						;
					} else
						Locale.setDefault(Locale.getDefault());
				} else if(currentLocale.compareTo(strings[1]) == 0) {
					Locale.setDefault(LocaleConfig.secondLanguage);
					if(Messages.debugLevel == 0) {
						;
					} else
						Locale.setDefault(Locale.getDefault());
				} else if(currentLocale.compareTo(strings[4]) == 0) {
					Locale.setDefault(LocaleConfig.thirdLanguage);
					if(Messages.debugLevel == 0) {
						;
					} else
						Locale.setDefault(Locale.getDefault());
				} else {
					Locale.setDefault(Locale.getDefault());
				}
			} catch (final Exception e) {
				AppLog.error(e.getMessage());
				if(Messages.debugLevel == 0) {
					;
				} else
					setScale((float) 1.2);
			}
		} else {
			setScale((float) 1.2);
		}

		supportedLocales.add(LocaleConfig.firstLanguageVariant);
		supportedLocales.add(LocaleConfig.firstLanguage);
		supportedLocales.add(LocaleConfig.firstLanguageOtherVariant);
		supportedLocales.add(LocaleConfig.secondLanguage);
		supportedLocales.add(LocaleConfig.secondLanguageVariant);
		supportedLocales.add(LocaleConfig.thirdLanguage);

		// The extra system property is set only on the OS matched by isSpecialOs.
		if(isSpecialOs()) {
			System.setProperty(strings[2], strings[6]);
		}

	}

	public static boolean isLocaleSupported() {
		return supportedLocales.contains(Locale.getDefault());
	}

	/**
	 * Every candidate font takes its point size from the UIManager font under strings[64], so that
	 * entry must exist before this runs. The default locale selects one of four candidate lists,
	 * and any other locale uses a two-entry list. Each list begins with the same family. The first
	 * family installed on the system wins, and tryDefault ends the search once a match is found.
	 * If no family matches, the font built before the search is kept.
	 */
	static void applyFonts(final MainFrame mf) {
		final Locale systemLocale = Locale.getDefault();
		final Font baseFont = (Font) UIManager.get(strings[64]);

		boolean tryDefault = false;

		try {
			currentFont = new Font(strings[19], Font.PLAIN, baseFont.getSize());
		} catch (final Exception e) {
			currentFont = new Font(strings[23], Font.PLAIN, baseFont.getSize());
		}

		final GraphicsEnvironment ge = GraphicsEnvironment
				.getLocalGraphicsEnvironment();
		final String fonts[] = ge.getAvailableFontFamilyNames(Locale.US);
		final String triesFirstScript[] = { strings[19], strings[60], strings[38],
				strings[58] };
		final String triesSecondScript[] = { strings[19], strings[16], strings[33],
				strings[54] };
		final String triesThirdScript[] = { strings[19], strings[46], strings[47],
				strings[42] };
		final String triesFourthScript[] = { strings[19], strings[36], strings[40],
				strings[20] };
		String tries[];

		if(systemLocale.equals(LocaleConfig.firstScript)
				|| systemLocale.equals(LocaleConfig.firstScriptVariant)) {
			tries = triesFirstScript;
		} else if(systemLocale.equals(LocaleConfig.secondScript)
				|| systemLocale.equals(LocaleConfig.secondScriptVariant)
				|| systemLocale.equals(LocaleConfig.secondScriptOtherVariant)) {
			tries = triesSecondScript;
		} else if(systemLocale.equals(LocaleConfig.thirdScript)
				|| systemLocale.equals(LocaleConfig.thirdScriptVariant)) {
			tries = triesThirdScript;
		} else if(systemLocale.equals(LocaleConfig.fourthScript)
				|| systemLocale.equals(LocaleConfig.fourthScriptVariant)) {
			tries = triesFourthScript;
		} else {
			tries = new String[] { strings[19], strings[23] };
		}

		// the first installed family from the list wins
		for(int idx = 0, count = tries.length; !tryDefault
				&& idx < count; idx++) {
			final String candidate = tries[idx];

			if(Messages.indexOfString(fonts, candidate) > -1) {
				currentFont = new Font(candidate, Font.PLAIN, baseFont.getSize());
				tryDefault = true;
			}
		}

		// The chosen font is registered under each component font key, the frame gets it, and its
		// name is stored in Project.
		UIManager.put(strings[30], currentFont);
		UIManager.put(strings[32], currentFont);
		UIManager.put(strings[44], currentFont);
		UIManager.put(strings[64], currentFont);
		UIManager.put(strings[53], currentFont);
		UIManager.put(strings[63], currentFont);
		UIManager.put(strings[61], currentFont);
		UIManager.put(strings[45], currentFont);
		UIManager.put(strings[49], currentFont);
		UIManager.put(strings[13], currentFont);
		UIManager.put(strings[24], currentFont);
		UIManager.put(strings[22], currentFont);
		UIManager.put(strings[55], currentFont);
		UIManager.put(strings[18], currentFont);
		UIManager.put(strings[43], currentFont);
		UIManager.put(strings[15], currentFont);
		UIManager.put(strings[62], currentFont);
		UIManager.put(strings[26], currentFont);
		UIManager.put(strings[37], currentFont);
		UIManager.put(strings[25], currentFont);
		UIManager.put(strings[56], currentFont);
		UIManager.put(strings[50], currentFont);
		UIManager.put(strings[17], currentFont);
		UIManager.put(strings[59], currentFont);
		UIManager.put(strings[39], currentFont);
		UIManager.put(strings[48], currentFont);
		UIManager.put(strings[35], currentFont);
		UIManager.put(strings[29], currentFont);
		UIManager.put(strings[65], currentFont);
		UIManager.put(strings[57], currentFont);
		UIManager.put(strings[28], currentFont);
		UIManager.put(strings[21], currentFont);
		UIManager.put(strings[41], currentFont);
		UIManager.put(strings[52], currentFont);
		UIManager.put(strings[34], currentFont);
		UIManager.put(strings[31], currentFont);
		UIManager.put(strings[51], currentFont);
		UIManager.put(strings[14], currentFont);
		UIManager.put(strings[27], currentFont);

		mf.setFont(currentFont);
		UiHelper.currentFont = currentFont;
		Project.setFontName(currentFont.getName());
	}

	public static Font getFont() {
		return currentFont;
	}

	public static boolean isLocked() {
		return locked;
	}

	/**
	 * Lock and unlock show different messages, both under code 10.
	 */
	public static void setLocked(final boolean locked) {
		UiHelper.locked = locked;

		final String messageId = locked ? strings[70] : strings[69];
		AppLog.showMessageWithCode(10, messageId);
	}

	/**
	 * Only an explicit Yes returns true. No, or closing the dialog, gives false.
	 */
	public static boolean confirm(final String confirm, final String verify) {
		final int result = JOptionPane.showOptionDialog(MainFrame.instance,
				confirm, verify, JOptionPane.YES_NO_OPTION,
				JOptionPane.QUESTION_MESSAGE, null, null, null);

		return result == JOptionPane.YES_OPTION;
	}

	public static Image getIcon() {
		return new ImageIcon(getDataDir() + strings[82]).getImage();
	}

	public static final Color backgroundColor = Color.lightGray;

	public static final Color accentColor = Color.blue;

	/**
	 * Only a one-character input is changed, by XOR of its single character with 93. Inputs of any
	 * other length are returned as they are.
	 */
	private static char[] scramble(final String value) {
		final char encoded[] = value.toCharArray();

		if(encoded.length >= 2 || encoded.length == 0) return encoded;

		encoded[0] ^= 93;

		return encoded;
	}

	/**
	 * For inputs longer than one character, the character at index i is XORed with 38, 33, 100, 54
	 * or 93, chosen by i % 5. For example, index 7 uses 7 % 5 = 2, so the key is 100. For shorter
	 * inputs the loop body runs once, on index 0. The array is changed in place and the result is
	 * interned.
	 */
	private static String unscramble(final char[] value) {
		for(int count = value.length, i = 0, idx = 0; (count > 1)
		? (i < count)
		: (idx == 0); idx = 1) {
			value[i] ^= (char) (i % 5 == 0 ? (38)
					: (i % 5 == 1 ? (33) : (i % 5 == 2 ? (100)
							: (i % 5 == 3 ? (54) : (93)))));
			i++;
		}

		return new String(value).intern();
	}

}
