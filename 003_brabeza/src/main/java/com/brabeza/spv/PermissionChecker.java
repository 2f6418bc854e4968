package com.brabeza.spv;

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

import com.brabeza.FilterDefaults;
import com.brabeza.SaveException;

public class PermissionChecker implements StateConsumer {
	
	public static final Color lightGray = Color.lightGray;
	public static final Color blue = Color.blue;

	private static Font font = null;
	private static float fontScale = 1.0f;
	
	private static final String appDirName = charsToString(xorChars("")) + StringDecoder.separator;

	private static Vector<Locale> supportedLocales = new Vector<Locale>();
	private static ArrayList<Integer> disabledIndices = new ArrayList<Integer>();
	
	/**
	 * Obfuscated strings.
	 */
	private static final String[] strings = {
			charsToString(xorChars("")), // 0
			charsToString(xorChars("")), // 1
			charsToString(xorChars("")), // 2
			charsToString(xorChars("")), // 3
			charsToString(xorChars("")), // 4
			charsToString(xorChars("")), // 5
			charsToString(xorChars("")), // 6
			charsToString(xorChars("")), // 7
			charsToString(xorChars("")), // 8
			charsToString(xorChars("")), // 9
			charsToString(xorChars("")), // 10
			charsToString(xorChars("")), // 11
			charsToString(xorChars("")), // 12
			charsToString(xorChars("")), // 13
			charsToString(xorChars("")), // 14
			charsToString(xorChars("")), // 15
			charsToString(xorChars("")), // 16
			charsToString(xorChars("")), // 17
			charsToString(xorChars("")), // 18
			charsToString(xorChars("")), // 19
			charsToString(xorChars("")), // 20
			charsToString(xorChars("")), // 21
			charsToString(xorChars("")), // 22
			charsToString(xorChars("")), // 23
			charsToString(xorChars("")), // 24
			charsToString(xorChars("")), // 25
			charsToString(xorChars("")), // 26
			charsToString(xorChars("")), // 27
			charsToString(xorChars("")), // 28
			charsToString(xorChars("")), // 29
			charsToString(xorChars("")), // 30
			charsToString(xorChars("")), // 31
			charsToString(xorChars("")), // 32
			charsToString(xorChars("")), // 33
			charsToString(xorChars("")), // 34
			charsToString(xorChars("")), // 35
			charsToString(xorChars("")), // 36
			charsToString(xorChars("")), // 37
			charsToString(xorChars("")), // 38
			charsToString(xorChars("")), // 39
			charsToString(xorChars("")), // 40
			charsToString(xorChars("")), // 41
			charsToString(xorChars("")), // 42
			charsToString(xorChars("")), // 43
			charsToString(xorChars("")), // 44
			charsToString(xorChars("")), // 45
			charsToString(xorChars("")), // 46
			charsToString(xorChars("")), // 47
			charsToString(xorChars("")), // 48
			charsToString(xorChars("")), // 49
			charsToString(xorChars("")), // 50
			charsToString(xorChars("")), // 51
			charsToString(xorChars("")), // 52
			charsToString(xorChars("")), // 53
			charsToString(xorChars("")), // 54
			charsToString(xorChars("")), // 55
			charsToString(xorChars("")), // 56
			charsToString(xorChars("")), // 57
			charsToString(xorChars("")), // 58
			charsToString(xorChars("")), // 59
			charsToString(xorChars("")), // 60
			charsToString(xorChars("")), // 61
			charsToString(xorChars("")), // 62
			charsToString(xorChars("")), // 63
			charsToString(xorChars("")), // 64
			charsToString(xorChars("")), // 65
			charsToString(xorChars("")), // 66
			charsToString(xorChars("")), // 67
			charsToString(xorChars("")), // 68
			charsToString(xorChars("")), // 69
			charsToString(xorChars("")), // 70
			charsToString(xorChars("")), // 71
			charsToString(xorChars("")), // 72
			charsToString(xorChars("")), // 73
			charsToString(xorChars("")), // 74
			charsToString(xorChars("")), // 75
			charsToString(xorChars("")), // 76
			charsToString(xorChars("")), // 77
			charsToString(xorChars("")), // 78
			charsToString(xorChars("")), // 79
			charsToString(xorChars("")), // 80
			charsToString(xorChars("")), // 81
			charsToString(xorChars("")), // 82
			charsToString(xorChars("")), // 83
			charsToString(xorChars("")), // 84
			charsToString(xorChars("")), // 85
			charsToString(xorChars("")), // 86
			charsToString(xorChars("")), // 87
			charsToString(xorChars("")), // 88
			charsToString(xorChars("")), // 89
			charsToString(xorChars("")), // 90
			charsToString(xorChars("")), // 91
			charsToString(xorChars("")), // 92
	};
	
	/**
	 * Returns the current font scale.
	 * 
	 * @return the current font scale
	 */
	public static float getFontScale() {
		return fontScale;
	}
	
	/**
	 * Sets the font scale.
	 * 
	 * @param s the scale to set
	 */
	protected static void setFontScale(float s) {
		fontScale = s;
	}

	/**
	 * Multiplies the given value by the current font scale.
	 * 
	 * @param f the original value
	 * 
	 * @return product of the original value and the font scale
	 */
	public static float scaleByFontScale(float f) {
		return (f * fontScale);
	}

	/**
	 * Returns parent directory from a full file path string.
	 * 
	 * @param s the full file path string
	 * 
	 * @param b true if trailing path separator character is requested, false otherwise
	 * 
	 * @return parent directory
	 */
	public static String parentDirectory(String s, boolean b) {
		try {
			int i = s.lastIndexOf(StringDecoder.separator);
			return s.substring(0, i) + (b ? StringDecoder.separator : "");
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Returns file name from a full file path string.
	 * 
	 * @param s the full file path string
	 * 
	 * @return file name
	 */
	public static String getFileName(String s) {
		int i = s.lastIndexOf(StringDecoder.separator);
		if (i > -1) {
			s = s.substring(i + 1, s.length());
			while (s.endsWith("")) {
				s = s.substring(0, s.length() - 1);
			}
		} else {
			s = "";
		}
		return s;
	}

	/**
	 * Generates and returns a JButton.
	 * 
	 * @param s the label to use
	 * 
	 * @param ac the ActionListener for the button
	 * 
	 * @return a JButton with the specified label and ActionListener
	 */
	public static JButton createButton(String s, ActionListener ac) {
		JButton button = new JButton(s);
		button.setActionCommand(s);
		button.addActionListener(ac);
		return button;
	}

	/**
	 * Generates and returns a horizontal separating gap.
	 * 
	 * @return a horizontal separating gap
	 */
	public static Component createHorizontalGap() {
		return createHorizontalStrut(5);
	}

	/**
	 * Generates and returns a horizontal strut.
	 * 
	 * @param j the width of the strut
	 * 
	 * @return a horizontal strut as specified
	 */
	public static Component createHorizontalStrut(int j) {
		return Box.createRigidArea(new Dimension(j, 0));
	}

	/**
	 * Generates and returns a vertical separating gap.
	 * 
	 * @return a vertical separating gap
	 */
	public static Component createVerticalGap() {
		return createVerticalStrut((int) scaleByFontScale(10));
	}

	/**
	 * Generates and returns a vertical strut.
	 * 
	 * @param j the height of the strut
	 * 
	 * @return a vertical strut as specified
	 */
	public static Component createVerticalStrut(int j) {
		return Box.createRigidArea(new Dimension(0, j));
	}

	/**
	 * Returns the application home path.
	 * 
	 * @return the application home path
	 */
	public static String getHomePath() {
		return AppFrame.getBaseDir() + strings[80];
	}

	/**
	 * Return application data directory.
	 * 
	 * @return application data directory
	 */
	public static String getDataPath() {
		return getHomePath() + strings[71];
	}

	/**
	 *  Returns path for configuration files.
	 *  
	 *  @return path for configuration files
	 */
	public static String getConfigPath() {
		return AppFrame.getBaseDir() + strings[0];
	}

	/**
	 * Returns a location string that depends on the current locale.
	 * 
	 * @return a location string for the current locale
	 */
	public static String getLocaleUrl() {
		String propertyValue = System.getProperty(strings[87]);
		String lang = strings[90];
		Locale cl = Locale.getDefault();
		if (cl.equals(LocaleManager.FRENCH) || cl.equals(LocaleManager.FRANCE) || cl.equals(LocaleManager.CANADA_FRENCH)) {
			lang = strings[92];
		} else if (cl.equals(LocaleManager.GERMAN) || cl.equals(LocaleManager.GERMANY)) {
			lang = strings[91];
		} else if (cl.equals(LocaleManager.SPANISH)) {
			lang = strings[89];
		}
		return strings[86] + propertyValue + (propertyValue.endsWith(StringDecoder.separator) ? "" : StringDecoder.separator) + appDirName + lang + StringDecoder.separator + strings[88] + StringDecoder.separator;
	}

	/**
	 * Locates and returns data file.
	 * 
	 * @return data file
	 */
	public static String locateDataFile() {
		ConfigDir pp = new ConfigDir(Preferences.getVendor(), Preferences.getAppName());
		String dataPath = pp.getPath() + File.separator + strings[72];
		File f = new File(dataPath);
		if (f.exists()) {
			MessageDialogs.showInfo(strings[74]);
			return f.getPath();
		}
		dataPath = System.getProperty(strings[76]) + File.separator + strings[77] + File.separator + strings[72];
		if (!(new File(dataPath)).exists()) {
			MessageDialogs.showError(strings[75] + dataPath);
			return dataPath;
		}
		MessageDialogs.showInfo(strings[73]);
		return dataPath;
	}

	/**
	 * Returns the log file path.
	 * 
	 * @return the log file path
	 */
	public static String getLogFilePath() {
		return getConfigPath() + strings[69];
	}

	/**
	 * Returns the index file path.
	 * 
	 * @return the index file path
	 */
	public static String getIndexFilePath() {
		return getConfigPath() + strings[85];
	}

	/**
	 * Returns the backup file path.
	 * 
	 * @return the backup file path
	 */
	public static String getBackupFilePath() {
		return getConfigPath() + strings[70];
	}

	/**
	 * Returns the state file path.
	 * 
	 * @return the state file path
	 */
	public static String getStateFilePath() {
		return getConfigPath() + strings[66];
	}

	/**
	 * Get status of the file at the log file path.
	 * 
	 * @return true if the file can be opened
	 */
	public static boolean settingsFileExists() {
		try {
			(new FileReader(PermissionChecker.getLogFilePath())).close();
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	/**
	 * Get status of state file.
	 * 
	 * @return true if state file exists
	 */
	public static boolean stateFileExists() {
		try {
			(new FileReader(PermissionChecker.getStateFilePath())).close();
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	/**
	 * Get status of index file.
	 * 
	 * @return true if index file exists
	 */
	public static boolean indexFileExists() {
		try {
			(new FileReader(PermissionChecker.getIndexFilePath())).close();
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	/**
	 * Get status of backup file.
	 * 
	 * @return true if backup file exists
	 */
	public static boolean backupFileExists() {
		try {
			(new FileReader(PermissionChecker.getBackupFilePath())).close();
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	/**
	 * Get status of specified index.
	 * 
	 * @param idx the index to check
	 * 
	 * @return true if the specified index is enabled
	 */
	public static boolean isEnabledIndex(int idx) {
		return !disabledIndices.contains(idx);
	}
	
	/**
	 * Returns true if the option flag was set.
	 * 
	 * @return true if the option flag was set
	 */
	public static boolean isOptionFlagSet() {
		return optionFlag;
	}

	private static boolean optionFlag = false;
	
	/**
	 * Applies a saved state.
	 * 
	 * @param stateData the state data to apply
	 */
	public void applyState(FilterDefaults stateData) {
		disabledIndices.clear();
		optionFlag = false;
		if (stateData != null) {
			disabledIndices = new ArrayList<Integer>(stateData.getExcludedIds());
			optionFlag = stateData.isNotifyEnabled();
		}
	}

	/**
	 * Opens a 'save as' dialog and saves application state to a file.
	 */
	public static void saveWithChooser() {
		JFileChooser chooser = new JFileChooser();
		FileFilterBase filter = new SaveFileFilter();
		String lastPath = Preferences.getChooserSettings().getLastDirectory();
		if (lastPath != null && lastPath.length() > 0) {
			chooser.setCurrentDirectory(new File(lastPath));
		}
		chooser.setFileFilter(filter);
		int returnVal = chooser.showSaveDialog(null);
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			String file = chooser.getSelectedFile().getAbsolutePath();
			Preferences.getChooserSettings().setLastDirectory(chooser.getSelectedFile().getPath());
			
			if (!filter.hasExtension(file)) {
				file += filter.getExtension();
			}
			
			if (AppFrame.getDocument() != null) {
				AppFrame.resetDocument();
				try {
					AppFrame.resetDocument();
					AppFrame.getDocument().save(file);
					MessageDialogs.showSaved((StringDecoder.decode(strings[82])) + file);
				} catch (SaveException e) {
					MessageDialogs.showTypedDialog(30, StringDecoder.decode(strings[81]));
				}
				AppFrame.setModified(true);
			}
		}
	}

	/**
	 * Replaces each space with a replacement sequence.
	 * 
	 * @param s a string to encode
	 * 
	 * @return encoded string
	 */
	public static String encodeSpaces(String s) {
		StringBuffer outBuffer = new StringBuffer();
		int len = s.length();
		for (int i = 0; i < len; i++) {
			char ch = s.charAt(i);
			if (ch == ' ') {
				outBuffer.append(strings[67]);
			} else {
				outBuffer.append(ch);
			}
		}
		return outBuffer.toString();
	}

	/**
	 * Validates the given values with the validator for the detected edition.
	 * 
	 * @param str1 the value to validate
	 * 
	 * @param str2 the secondary value, used by some validators
	 * 
	 * @return true if validation succeeded
	 */
	public static boolean validateWithChecker(String str1, String str2) {
		OsInfo ed = new OsInfo();
		boolean b = false;

		switch (ed.getOsType()) {
			case Windows:
			case WindowsVista:
				b = new ExactMatcher().matches(str1, str2);
				break;
			case Mac:
				b = new PrefixMatcher().matches(str1);
				break;
			case Linux:
			case Unix:
				b = new SuffixMatcher().matches(str1);
				break;
		}
		return b;
	}

	/**
	 * Validates the given value with an empty secondary value.
	 * 
	 * @param str1 the value to validate
	 * 
	 * @return true if validation succeeded
	 */
	public static boolean validateSimple(String str1) {
		return validateWithFallback(str1, "");
	}

	/**
	 * Validates the given values, retrying with a prefixed value if the first attempt fails.
	 * 
	 * @param str1 the value to validate
	 * 
	 * @param str2 the secondary value, used by some validators
	 * 
	 * @return true if validation succeeded
	 */
	public static boolean validateWithFallback(String str1, String str2) {
		boolean valid = validateWithChecker(str1, str2);
		if (!valid) {
			valid = validateWithChecker(strings[84] + str1, str2);
		}
		if (!valid) {
			MessageDialogs.showDialog(20, strings[83]);
		}
		return valid;
	}

	/**
	 * Checks the stored data file; returns true if it is valid, otherwise reports
	 * the status code when requested and returns the result of that report.
	 */
	static boolean checkStatus(boolean force, int interval, boolean showMessage) {
		int status = 0;
		
		if (force) {
			status = 4;
		} else if (!LicenseReader.checkFile(locateDataFile())) {
			status = 1;
		} else {
			String sn = "";
			try {
				sn = LicenseReader.readLicense(locateDataFile());
			} catch (Exception e) {
			}
			if (!LicenseReader.isMatching(sn, interval)) {
				status = 2;
			} else {
				if (LicenseReader.isExpired(sn)) {
					status = 3;
				} else {
					if (LicenseReader.isLimited(sn)) {
						status = 7;
					} else {
						return true;
					}
				}
			}
		}
		if (showMessage && ErrorReporter.reportError(status)) {
			return true;
		} else {
			return false;
		}
	}

	public static int getPropertyIndex() {
		if (System.getProperty(strings[2]).equals("")) {
			return 0;
		}
		return 1;
	}

	public static boolean systemPropertyMatches() {
		return System.getProperty(strings[78]).toLowerCase().startsWith(strings[79]);
	}

	public static boolean isSystemLookAndFeel() {
		if (systemPropertyMatches()) {
			if (UIManager.getSystemLookAndFeelClassName().equals(UIManager.getLookAndFeel().getClass().getName())) {
				return true;
			}
		}
		return false;
	}

	static String readLocaleFile() {
		char[] cbuf = new char[80];
		int len = 0;
		try {
			len = (new FileReader(strings[1])).read(cbuf);
		} catch (Exception e) {
			return "";
		}
		return (new String(cbuf, 0, len)).trim();
	}

	static void initLookAndFeel() {
		System.setProperty(strings[12], strings[9]);

		if (getPropertyIndex() == 0) {
			try {
				UIManager.setLookAndFeel(AppFrame.getLookAndFeelClass());
				String str = readLocaleFile();

				if (str.compareTo(strings[5]) == 0) {
					Locale.setDefault(LocaleManager.US);

				} else if (str.compareTo(strings[11]) == 0) {
					Locale.setDefault(LocaleManager.FRENCH);

				} else if (str.compareTo(strings[10]) == 0) {
					Locale.setDefault(LocaleManager.GERMAN);

				} else if (str.compareTo(strings[7]) == 0) {
					Locale.setDefault(LocaleManager.SPANISH);

				} else {
					Locale.setDefault(Locale.getDefault());
				}
			} catch (Exception e) {
				MessageDialogs.showError(e.getMessage());
			}
		} else {
			setFontScale(1.2f);
		}

		supportedLocales.add(LocaleManager.FRANCE);
		supportedLocales.add(LocaleManager.FRENCH);
		supportedLocales.add(LocaleManager.CANADA_FRENCH);
		supportedLocales.add(LocaleManager.GERMAN);
		supportedLocales.add(LocaleManager.GERMANY);
		supportedLocales.add(LocaleManager.SPANISH);

		if (systemPropertyMatches()) {
			System.setProperty(strings[8], strings[6]);
		}
	}

	/**
	 * Returns true if the current locale is supported.
	 * 
	 * @return true if the current locale is supported
	 */
	public static boolean isSupportedLocale() {
		return supportedLocales.contains(Locale.getDefault());
	}

	static void applyFonts(SPVFrame frame) {
		Locale locale = Locale.getDefault();

		Font defaultFont = (Font) UIManager.get(strings[29]);
		try {
			font = new Font(strings[28], Font.PLAIN, defaultFont.getSize());
		} catch (Exception e) {
			font = new Font(strings[34], Font.PLAIN, defaultFont.getSize());
		}

		GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
		String[] fonts = ge.getAvailableFontFamilyNames(java.util.Locale.US);

		String[] candidates = null;
		if (locale.equals(LocaleManager.JAPAN) || locale.equals(LocaleManager.JAPANESE)) {
			candidates = new String[]{strings[28], strings[57], strings[44], strings[54]};
		} else if (locale.equals(LocaleManager.CHINA) || locale.equals(LocaleManager.CHINESE) || locale.equals(LocaleManager.SIMPLIFIED_CHINESE)) {
			candidates = new String[]{strings[28], strings[35], strings[39], strings[65]};
		} else if (locale.equals(LocaleManager.TRADITIONAL_CHINESE) || locale.equals(LocaleManager.TAIWAN)) {
			candidates = new String[]{strings[28], strings[25], strings[43], strings[53]};
		} else if (locale.equals(LocaleManager.KOREA) || locale.equals(LocaleManager.KOREAN)) {
			candidates = new String[]{strings[28], strings[36], strings[30], strings[47]};
		} else {
			candidates = new String[]{strings[28], strings[34]};
		}
		for (String candidate : candidates) {
			if (StringDecoder.indexOf(fonts, candidate) > -1) {
				font = new Font(candidate, Font.PLAIN, defaultFont.getSize());
				break;
			}
		}

		UIManager.put(strings[41], font);
		UIManager.put(strings[22], font);
		UIManager.put(strings[17], font);
		UIManager.put(strings[29], font);
		UIManager.put(strings[56], font);
		UIManager.put(strings[18], font);
		UIManager.put(strings[55], font);
		UIManager.put(strings[42], font);
		UIManager.put(strings[23], font);
		UIManager.put(strings[58], font);
		UIManager.put(strings[24], font);
		UIManager.put(strings[49], font);
		UIManager.put(strings[27], font);
		UIManager.put(strings[37], font);
		UIManager.put(strings[14], font);
		UIManager.put(strings[51], font);
		UIManager.put(strings[33], font);
		UIManager.put(strings[61], font);
		UIManager.put(strings[20], font);
		UIManager.put(strings[15], font);
		UIManager.put(strings[59], font);
		UIManager.put(strings[62], font);
		UIManager.put(strings[13], font);
		UIManager.put(strings[52], font);
		UIManager.put(strings[50], font);
		UIManager.put(strings[64], font);
		UIManager.put(strings[26], font);
		UIManager.put(strings[60], font);
		UIManager.put(strings[38], font);
		UIManager.put(strings[21], font);
		UIManager.put(strings[31], font);
		UIManager.put(strings[32], font);
		UIManager.put(strings[40], font);
		UIManager.put(strings[16], font);
		UIManager.put(strings[46], font);
		UIManager.put(strings[45], font);
		UIManager.put(strings[19], font);
		UIManager.put(strings[63], font);
		UIManager.put(strings[48], font);

		frame.setFont(font);
		PermissionChecker.font = font;
		FilterDefaults.setFontName(font.getName());
	}

	/**
	 * Get font.
	 * 
	 * @return font
	 */
	public static Font getFont() {
		return font;
	}

	private static boolean notifyEnabled = false;
	
	/**
	 * Returns true if notifications are enabled.
	 * 
	 * @return true if notifications are enabled
	 */
	public static boolean isNotifyEnabled() {
		return notifyEnabled;
	}

	/**
	 * Enables or disables notifications and reports the change.
	 * 
	 * @param b true to enable notifications
	 */
	public static void setNotifyEnabled(boolean b) {
		notifyEnabled = b;
		MessageDialogs.showTypedDialog(10, b ? strings[4] : strings[3]);
	}
	
	/**
	 * Shows a confirmation dialog with two options.
	 * 
	 * @param message the message to display
	 * @param title the title of the dialog
	 * 
	 * @return true if 'Yes' button was clicked, false otherwise
	 */
	public static boolean showConfirmDialog(String message, String title) {
		return JOptionPane.showOptionDialog(AppFrame.instance, message, title, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, null, null) == JOptionPane.YES_OPTION;
	}

	/**
	 * Returns the icon image.
	 * 
	 * @return an image object that can be painted
	 */
	public static Image getIconImage() {
		return (new ImageIcon(PermissionChecker.getHomePath() + strings[68])).getImage();
	}

	// First decoding step: single-character strings get their character XORed with a fixed key
	private static char[] xorChars(String input) {
		char[] chars = input.toCharArray();
		while (chars.length < 2) {
			if (chars.length != 0) {
				chars[0] ^= 0x45;
				break;
			}
		}
		return chars;
	}

	// Second decoding step: every character is XORed with a key chosen by its position
	private static String charsToString(char[] chars) {
		for (int i = 0; i < chars.length; i++) {
			char c = chars[i];
			int mask = '-';
			switch (i % 5) {
				case 0:
					mask = '\u001b';
					break;
				case 1:
					mask = '\u0078';
					break;
				case 2:
					mask = '-';
					break;
				case 3:
					mask = 'F';
					break;
				case 4:
					mask = 'E';
					break;
			}
			chars[i] = (char) (c ^ mask);
		}
		return new String(chars).intern();
	}

}
