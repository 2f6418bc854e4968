/*
 * Gathers the static helpers of the user interface: scaled sizes, paths built from the application
 * base path, buttons and spacers, the help folder chosen by locale, the save-as dialog, opening a
 * browser, the licence check, startup setup and font choice. Nearly every file name, property name
 * and UIManager key comes from one string table that the static block builds when the class loads.
 * The methods share class-level state: the scale, the chosen font, the supported locales and the
 * hidden ids of the loaded profile. initialize must run before isLocaleSupported gives a
 * meaningful answer, and applyFont before getFont returns anything but null.
 */
package com.brabeza.ui;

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

import com.brabeza.ProfileInfo;
import com.brabeza.StorageException;

import net.roydesign.mac.MRJAdapter;

/**
 * The only instance method is loadState, required by SettingsLoader; it writes the same static
 * profile state that the static isIdAllowed and isActive read.
 */
public class UiSupport implements SettingsLoader {

	public final static Color lightGrayColor = Color.lightGray;
	public final static Color blueColor = Color.blue;

	// we are using this font throughout the UI
	private static Font font = null;

	/**
	 * Stays 1.0 unless initialize sees a nonzero platform flag and sets it to 1.2; with that
	 * scale, scaled(10) gives 12.
	 */
	private static float scale = 1.0f;

	public static float getScale() {
		return scale;
	}

	protected static void setScale(float s) {
		scale = s;
	}

	public static float scaled(float v) {
		return v * scale;
	}

	/**
	 * With "/" as separator, "a/b/c" gives "a/b", or "a/b/" with withSeparator. With no separator,
	 * lastIndexOf gives -1 and substring(0, -1) throws; the catch then leaves the result "", and a
	 * null folder ends the same way.
	 */
	public static String parentPath(String folder, boolean withSeparator) {
		int ifi;
		String pp = "";
		try {
			ifi = folder.lastIndexOf(Localizer.SEPARATOR);
			pp = folder.substring(0, ifi) + ((withSeparator) ? Localizer.SEPARATOR : "");
		} catch (Exception e) {
			// no separator found
		}
		return pp;
	}

	public static String fileName(String filePath) {
		String fn;
		int ifn;
		ifn = filePath.lastIndexOf(Localizer.SEPARATOR);
		// A path without a separator counts as having no file name, so "" is returned rather than
		// the whole string.
		if (ifn > -1) {
			fn = filePath.substring(ifn + 1, filePath.length());
			while (fn.endsWith("")) {
				fn = fn.substring(0, fn.length() - 1);
			}
		} else {
			return "";
		}
		return fn;
	}


	/**
	 * The caption also serves as the action command, so listeners tell buttons apart by comparing
	 * getActionCommand with the caption.
	 */
	public static JButton createButton(String caption, ActionListener l) {
		JButton btn;
		btn = new JButton(caption);
		btn.setActionCommand(caption);
		btn.addActionListener(l);
		return btn;
	}

	/**
	 * A fixed 5-pixel rigid area; verticalSpacer below is its 10-pixel vertical counterpart.
	 */
	public static Component horizontalSpacer() {
		return UiSupport.horizontalStrut(5);
	}

	public static Component horizontalStrut(int width) {
		return Box.createRigidArea(new Dimension(width, 0));
	}

	public static Component verticalSpacer() {
		return UiSupport.verticalStrut(10);
	}

	public static Component verticalStrut(int height) {
		return Box.createRigidArea(new Dimension(0, height));
	}

	// first step of decoding a string table entry
	private static char[] decodeChars(String s) {
		// The loop body runs at most once: a one-char array has its char XORed, while empty and
		// longer arrays come back untouched.
		char[] cc = s.toCharArray();
		while (cc.length < 2) {
			if (cc.length == 0) break;
			cc[0] ^= 0x37;
			break;
		}
		return cc;
	}

	// second step of decoding a string table entry
	private static String decodeString(char[] cc) {
		// XORs every char in place with a key picked by index modulo 5; the while only serves to
		// skip an empty array and exits after one pass.
		char[] bb = cc;
		String result;
		while (bb.length > 0) {
			for (int i = 0; i < bb.length; i++) {
				int key = 0;
				switch (i % 5) {
					case 0:
						key = 0x43;
						break;
					case 1:
						key = 0x6f;
						break;
					case 2:
						key = 0x50;
						break;
					case 3:
						key = 0x6b;
						break;
					default:
						key = 0x37;
						break;
				}
				bb[i] ^= key;
			}
			break;
		}
		result = new String(bb);
		return result.intern();
	}

	/**
	 * 81 entries, all filled by the static block below; later methods use them by index as
	 * property names, file names, help folders and UIManager keys.
	 */
	private static String[] encodedStrings = new String[81];
	private static final String appFolder;

	static {
		encodedStrings[0] = decodeString(decodeChars(""));
		encodedStrings[1] = decodeString(decodeChars(""));
		encodedStrings[2] = decodeString(decodeChars(""));
		encodedStrings[3] = decodeString(decodeChars(""));
		encodedStrings[4] = decodeString(decodeChars(""));
		encodedStrings[5] = decodeString(decodeChars(""));
		encodedStrings[6] = decodeString(decodeChars(""));
		encodedStrings[7] = decodeString(decodeChars(""));
		encodedStrings[8] = decodeString(decodeChars(""));
		encodedStrings[9] = decodeString(decodeChars(""));
		encodedStrings[10] = decodeString(decodeChars(""));
		encodedStrings[11] = decodeString(decodeChars(""));
		encodedStrings[12] = decodeString(decodeChars(""));
		encodedStrings[13] = decodeString(decodeChars(""));
		encodedStrings[14] = decodeString(decodeChars(""));
		encodedStrings[15] = decodeString(decodeChars(""));
		encodedStrings[16] = decodeString(decodeChars(""));
		encodedStrings[17] = decodeString(decodeChars(""));
		encodedStrings[18] = decodeString(decodeChars(""));
		encodedStrings[19] = decodeString(decodeChars(""));
		encodedStrings[20] = decodeString(decodeChars(""));
		encodedStrings[21] = decodeString(decodeChars(""));
		encodedStrings[22] = decodeString(decodeChars(""));
		encodedStrings[23] = decodeString(decodeChars(""));
		encodedStrings[24] = decodeString(decodeChars(""));
		encodedStrings[25] = decodeString(decodeChars(""));
		encodedStrings[26] = decodeString(decodeChars(""));
		encodedStrings[27] = decodeString(decodeChars(""));
		encodedStrings[28] = decodeString(decodeChars(""));
		encodedStrings[29] = decodeString(decodeChars(""));
		encodedStrings[30] = decodeString(decodeChars(""));
		encodedStrings[31] = decodeString(decodeChars(""));
		encodedStrings[32] = decodeString(decodeChars(""));
		encodedStrings[33] = decodeString(decodeChars(""));
		encodedStrings[34] = decodeString(decodeChars(""));
		encodedStrings[35] = decodeString(decodeChars(""));
		encodedStrings[36] = decodeString(decodeChars(""));
		encodedStrings[37] = decodeString(decodeChars(""));
		encodedStrings[38] = decodeString(decodeChars(""));
		encodedStrings[39] = decodeString(decodeChars(""));
		encodedStrings[40] = decodeString(decodeChars(""));
		encodedStrings[41] = decodeString(decodeChars(""));
		encodedStrings[42] = decodeString(decodeChars(""));
		encodedStrings[43] = decodeString(decodeChars(""));
		encodedStrings[44] = decodeString(decodeChars(""));
		encodedStrings[45] = decodeString(decodeChars(""));
		encodedStrings[46] = decodeString(decodeChars(""));
		encodedStrings[47] = decodeString(decodeChars(""));
		encodedStrings[48] = decodeString(decodeChars(""));
		encodedStrings[49] = decodeString(decodeChars(""));
		encodedStrings[50] = decodeString(decodeChars(""));
		encodedStrings[51] = decodeString(decodeChars(""));
		encodedStrings[52] = decodeString(decodeChars(""));
		encodedStrings[53] = decodeString(decodeChars(""));
		encodedStrings[54] = decodeString(decodeChars(""));
		encodedStrings[55] = decodeString(decodeChars(""));
		encodedStrings[56] = decodeString(decodeChars(""));
		encodedStrings[57] = decodeString(decodeChars(""));
		encodedStrings[58] = decodeString(decodeChars(""));
		encodedStrings[59] = decodeString(decodeChars(""));
		encodedStrings[60] = decodeString(decodeChars(""));
		encodedStrings[61] = decodeString(decodeChars(""));
		encodedStrings[62] = decodeString(decodeChars(""));
		encodedStrings[63] = decodeString(decodeChars(""));
		encodedStrings[64] = decodeString(decodeChars(""));
		encodedStrings[65] = decodeString(decodeChars(""));
		encodedStrings[66] = decodeString(decodeChars(""));
		encodedStrings[67] = decodeString(decodeChars(""));
		encodedStrings[68] = decodeString(decodeChars(""));
		encodedStrings[69] = decodeString(decodeChars(""));
		encodedStrings[70] = decodeString(decodeChars(""));
		encodedStrings[71] = decodeString(decodeChars(""));
		encodedStrings[72] = decodeString(decodeChars(""));
		encodedStrings[73] = decodeString(decodeChars(""));
		encodedStrings[74] = decodeString(decodeChars(""));
		encodedStrings[75] = decodeString(decodeChars(""));
		encodedStrings[76] = decodeString(decodeChars(""));
		encodedStrings[77] = decodeString(decodeChars(""));
		encodedStrings[78] = decodeString(decodeChars(""));
		encodedStrings[79] = decodeString(decodeChars(""));
		encodedStrings[80] = decodeString(decodeChars(""));

		// appFolder ends with the separator, so getHelpPath can append the locale folder directly
		// after it.
		appFolder = decodeString(decodeChars("")) + Localizer.SEPARATOR;
	}

	/**
	 * Returns the settings path below the application's base path.
	 *
	 * @return Path to the settings directory
	 */
	public static String getSettingsPath() {
		// Plain concatenation with no separator added here; getLibraryPath below builds its path
		// the same way.
		return AppContext.getBasePath() + encodedStrings[78];
	}

	/**
	 * Returns the library path below the application's base path.
	 *
	 * @return Path to the library directory
	 */
	public static String getLibraryPath() {
		return AppContext.getBasePath() + encodedStrings[80];
	}

	/**
	 * Returns the help path for the default locale.
	 *
	 * @return Help path
	 */
	public static String getHelpPath() {
		// Entry 56 is the default help folder; the three locale groups below swap in entries 59,
		// 60 and 61, and any other locale keeps the default.
		String osName = encodedStrings[56];
		Locale locale = Locale.getDefault();

		if (locale.equals(Locales.helpFolderOneDefault) || locale.equals(Locales.helpFolderOneAlt) || locale.equals(Locales.helpFolderOneOther)) {
			osName = encodedStrings[59];
		} else if (locale.equals(Locales.helpFolderTwoDefault) || locale.equals(Locales.helpFolderTwoAlt)) {
			osName = encodedStrings[60];
		} else if (locale.equals(Locales.helpFolderThreeDefault)) {
			osName = encodedStrings[61];
		}

		StringBuffer helpPathPrefix = new StringBuffer();

		String helpPrefix = System.getProperty(encodedStrings[55]);
		// A trailing separator is ensured before appFolder is appended, so the directory and the
		// folder do not run together.
		if (!helpPrefix.endsWith(Localizer.SEPARATOR)) {
			helpPrefix = helpPrefix + Localizer.SEPARATOR;
		}

		helpPrefix = helpPrefix + appFolder;

		// The path is built as entry 58, the property's directory, appFolder, the locale folder, a
		// separator, entry 57 and a final separator.
		helpPathPrefix.append(encodedStrings[58]);
		helpPathPrefix.append(helpPrefix);
		helpPathPrefix.append(osName);
		helpPathPrefix.append(Localizer.SEPARATOR);
		helpPathPrefix.append(encodedStrings[57]);
		helpPathPrefix.append(Localizer.SEPARATOR);

		return helpPathPrefix.toString();
	}


	public static String findDataFilePath() {
		// A copy in the settings directory takes precedence over the one under the library path;
		// only its existence is checked here.
		File df = new File(SettingsStore.getSettingsDirectory() + encodedStrings[66]);
		if (df.exists()) {
			return df.getPath();
		} else {
			return getLibraryPath() + encodedStrings[66];
		}
	}

	public static String getStatePath() {
		return getLibraryPath() + encodedStrings[70];
	}

	public static boolean isReadable() {
		try {
			// Opening and closing the file is the whole test; a missing file or any other failure
			// gives false.
			new FileReader(getStatePath()).close();
		} catch (Exception e) {
			return false;
		}
		return true;
	}


	/**
	 * Ids that are not allowed by the loaded profile.
	 */
	private static ArrayList hiddenIds = new ArrayList();
	private static boolean active = false;

	public static boolean isIdAllowed(int id) {
		// contains autoboxes the int to an Integer, so an id matches only when the profile list
		// holds it as an Integer.
		return !hiddenIds.contains(id);
	}

	public static boolean isActive() {
		return active;
	}

	public void loadState(ProfileInfo p) {
		// Reset first, so a null profile leaves no hidden ids and the state inactive.
		hiddenIds.clear();
		active = false;
		if (p == null) return;
		hiddenIds = p.getHiddenIds();
		active = p.isActive();
	}

	/**
	 * Initiates file save procedure.
	 */
	public static void saveFileAs() {
		// Starts in the place stored under setting 63 and writes the chosen file's path back
		// there, so the next save starts in the same place.
		JFileChooser jfc = new JFileChooser();
		FileExtensionFilter f = new SaveFileFilter();

		String dir = SettingsStore.getSetting(encodedStrings[63]);
		if (dir != null && dir.length() > 0) {
			jfc.setCurrentDirectory(new File(dir));
		}
		jfc.setFileFilter(f);

		int result = jfc.showSaveDialog(null);
		if (result == JFileChooser.APPROVE_OPTION) {
			String filePath = jfc.getSelectedFile().getAbsolutePath();
			SettingsStore.setSetting(encodedStrings[63], jfc.getSelectedFile().getPath());

			// The filter's extension is appended only when the typed name lacks it, so a name that
			// already has it is not extended twice.
			if (!f.hasExtension(filePath)) {
				filePath += f.getExtension();
			}
			// Nothing is saved without an open document; edits are committed before saveAs so that
			// pending input is written. updateState(true) runs whether the save succeeds or fails
			// with a code-30 message.
			if (AppContext.getDocument() != null) {
				AppContext.commitEdits();
				try {
					AppContext.commitEdits();
					AppContext.getDocument().saveAs(filePath);
					Logger.info(Localizer.getString(encodedStrings[64]) + filePath);
				} catch (StorageException e) {
					Logger.report(30, Localizer.getString(encodedStrings[62]));
				}
				AppContext.updateState(true);
			}
		}
	}

	/**
	 * Copies the string char by char and puts entry 67 in place of each space (0x20); for example,
	 * "a b" becomes "a", entry 67, "b".
	 */
	public static String encodeSpaces(String s) {
		StringBuffer sb = new StringBuffer();

		char c;
		for (int i = 0, l = s.length(); i < l; i++) {
			c = s.charAt(i);
			if (c == 0x20) {
				sb.append(encodedStrings[67]);
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	public static boolean openInBrowser(String url) {
		if (isMacOs()) {
			try {
				MRJAdapter.openURL(url);
				return true;
			} catch (IOException ioe) {
				ioe.printStackTrace();
				Logger.log(20, encodedStrings[68]);
				Logger.error(Localizer.getString(encodedStrings[68]) + encodedStrings[69] + ioe.getMessage());
				return true;
			}
		}

		// On platforms other than Mac, a failure to open is logged, shown as a code-20 message and
		// reported as false.
		try {
			BrowserLauncher.openURL(url);
		} catch (IOException ioe) {
			ioe.printStackTrace();
			Logger.log(20, encodedStrings[68]);
			Logger.error(Localizer.getString(encodedStrings[68]) + encodedStrings[69] + ioe.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * Decides by case: a file error gives prompt 4, a missing data file prompt 1, an expired valid
	 * file prompt 3, a valid restricted file prompt 7 and an invalid file prompt 2. Only a valid,
	 * unexpired, unrestricted file returns true without a prompt. Prompts appear only when
	 * checkExpiration is true; when it is false, every case except that one returns false.
	 */
	static boolean validateLicense(boolean fileError, int appVersion, boolean checkExpiration) {
		int flag;
		if (fileError) {
			flag = 4;
		} else {
			if (!DebugFlags.fileExists(UiSupport.findDataFilePath())) {
				return checkExpiration && Prompts.show(1);
			} else {
				String diag = "";
				try {
					diag = DebugFlags.readFile(UiSupport.findDataFilePath());
				} catch (Exception e) {
					// an unreadable file counts as empty
					diag = "";
				}

				if (DebugFlags.isValid(diag, appVersion)) {
					if (DebugFlags.isExpired(diag)) {
						return checkExpiration && Prompts.show(3);
					}
					if (!DebugFlags.isRestricted(diag)) {
						return true;
					}
					flag = 7;
				} else {
					flag = 2;
				}
			}
		}

		return checkExpiration && Prompts.show(flag);
	}

	public static int getPlatformFlag() {
		String property = System.getProperty(encodedStrings[79]);
		// 0 when the property is the empty string, 1 otherwise; initialize uses this value to
		// choose between setting up the look and feel and setting the scale.
		return (property.equals("")) ? 0 : 1;
	}

	public static boolean isMacOs() {
		// Lowercases the property value before the prefix test, so the comparison ignores case.
		return System.getProperty(encodedStrings[0]).toLowerCase().startsWith(encodedStrings[1]);
	}

	public static boolean usesSystemLookAndFeel() {
		return isMacOs() &&
				UIManager.getSystemLookAndFeelClassName().equals(UIManager.getLookAndFeel().getClass().getName());
	}

	static String readFirstLine() {
		FileReader fr;
		// Reads at most 80 chars in one call, not a full line, and trims the result; any failure
		// to open or read gives "".
		char[] ch = new char[80];
		int count = 0;
		try {
			fr = new FileReader(encodedStrings[65]);
			count = fr.read(ch);
		} catch (Exception e) {
			return "";
		}
		return new String(ch, 0, count).trim();
	}

	static void initialize() {
		// This property is set before anything else, on every platform.
		System.setProperty(encodedStrings[74], encodedStrings[73]);

		if (getPlatformFlag() == 0) {
			try {
				UIManager.setLookAndFeel(AppContext.getLookAndFeel());
				// The first chars of the file pick the default locale: entries 71, 77 and 75
				// select the three help-folder locales, and any other text keeps the current
				// default.
				String ll = UiSupport.readFirstLine();
				if (ll.compareTo(encodedStrings[71]) == 0) {
					Locale.setDefault(Locales.helpFolderOneDefault);
				} else if (ll.compareTo(encodedStrings[77]) == 0) {
					Locale.setDefault(Locales.helpFolderTwoDefault);
				} else if (ll.compareTo(encodedStrings[75]) == 0) {
					Locale.setDefault(Locales.helpFolderThreeDefault);
				} else {
					Locale.setDefault(Locale.getDefault());
				}
			} catch (Exception e) {
				Logger.error(e.getMessage());
			}
		} else {
			setScale(1.2f);
		}
		// load supported locales
		supportedLocales.add(Locales.helpFolderOneAlt);
		// Filled only here, so isLocaleSupported returns false for every locale until initialize
		// has run; repeated calls add duplicates, which contains does not mind.
		supportedLocales.add(Locales.helpFolderOneDefault);
		supportedLocales.add(Locales.helpFolderOneOther);
		supportedLocales.add(Locales.helpFolderTwoDefault);
		supportedLocales.add(Locales.helpFolderTwoAlt);
		supportedLocales.add(Locales.helpFolderThreeDefault);
		// this is for macs
		if (isMacOs()) {
			System.setProperty(encodedStrings[72], encodedStrings[76]);
		}
	}

	private static Vector supportedLocales = new Vector();

	public static boolean isLocaleSupported() {
		return supportedLocales.contains(Locale.getDefault());
	}

	static void applyFont(AppContext ctx) {
		Locale locale = Locale.getDefault();
		// The look-and-feel font under key 12 supplies the size for every font built below, so a
		// look and feel must already be installed.
		Font lafFont = (Font) UIManager.get(encodedStrings[12]);
		try {
			font = new Font(encodedStrings[3], Font.PLAIN, lafFont.getSize());
		} catch (Exception e) {
			font = new Font(encodedStrings[9], Font.PLAIN, lafFont.getSize());
		}

		// Family names are requested in Locale.US form, so they can be compared with the table's
		// names whatever the default locale is.
		String[] availableFontFamilyNames = GraphicsEnvironment.getLocalGraphicsEnvironment()
				.getAvailableFontFamilyNames(Locale.US);
		String[] fontNames;
		if (locale.equals(Locales.fontSetOneMain) || locale.equals(Locales.fontSetOneAlt)) {
			fontNames = new String[]{encodedStrings[3], encodedStrings[8], encodedStrings[2], encodedStrings[20]};
		} else if (locale.equals(Locales.fontSetTwoMain) || locale.equals(Locales.fontSetTwoAlt) || locale.equals(Locales.fontSetTwoOther)) {
			fontNames = new String[]{encodedStrings[3], encodedStrings[4], encodedStrings[40], encodedStrings[15]};
		} else if (locale.equals(Locales.fontSetThreeMain) || locale.equals(Locales.fontSetThreeAlt)) {
			fontNames = new String[]{encodedStrings[3], encodedStrings[38], encodedStrings[50], encodedStrings[42]};
		} else if (locale.equals(Locales.fontSetFourMain) || locale.equals(Locales.fontSetFourAlt)) {
			fontNames = new String[]{encodedStrings[3], encodedStrings[32], encodedStrings[18], encodedStrings[26]};
		} else {
			fontNames = new String[]{encodedStrings[3], encodedStrings[9]};
		}

		// The first candidate that is installed wins and the loop stops there; if none is
		// installed, the font set above is kept.
		for (String fn : fontNames) {
			// is contained?
			if (Localizer.indexOf(availableFontFamilyNames, fn) > -1) {
				font = new Font(fn, Font.PLAIN, lafFont.getSize());
				break;
			}
		}

		// The same font is stored under 39 UIManager keys; components created afterwards pick it
		// up from these defaults.
		UIManager.put(encodedStrings[19], font);
		UIManager.put(encodedStrings[25], font);
		UIManager.put(encodedStrings[11], font);
		UIManager.put(encodedStrings[12], font);
		UIManager.put(encodedStrings[30], font);
		UIManager.put(encodedStrings[47], font);
		UIManager.put(encodedStrings[36], font);
		UIManager.put(encodedStrings[28], font);
		UIManager.put(encodedStrings[48], font);
		UIManager.put(encodedStrings[46], font);
		UIManager.put(encodedStrings[51], font);
		UIManager.put(encodedStrings[21], font);
		UIManager.put(encodedStrings[5], font);
		UIManager.put(encodedStrings[39], font);
		UIManager.put(encodedStrings[14], font);
		UIManager.put(encodedStrings[17], font);
		UIManager.put(encodedStrings[7], font);
		UIManager.put(encodedStrings[45], font);
		UIManager.put(encodedStrings[53], font);
		UIManager.put(encodedStrings[52], font);
		UIManager.put(encodedStrings[54], font);
		UIManager.put(encodedStrings[23], font);
		UIManager.put(encodedStrings[31], font);
		UIManager.put(encodedStrings[49], font);
		UIManager.put(encodedStrings[16], font);
		UIManager.put(encodedStrings[33], font);
		UIManager.put(encodedStrings[27], font);
		UIManager.put(encodedStrings[43], font);
		UIManager.put(encodedStrings[13], font);
		UIManager.put(encodedStrings[24], font);
		UIManager.put(encodedStrings[35], font);
		UIManager.put(encodedStrings[10], font);
		UIManager.put(encodedStrings[22], font);
		UIManager.put(encodedStrings[41], font);
		UIManager.put(encodedStrings[29], font);
		UIManager.put(encodedStrings[34], font);
		UIManager.put(encodedStrings[37], font);
		UIManager.put(encodedStrings[6], font);
		UIManager.put(encodedStrings[44], font);
		// The context and ProfileInfo receive the final choice, which is the one getFont returns
		// from now on.
		ctx.setFont(font);
		ProfileInfo.setFontName(font.getName());
	}

	/**
	 * Null until applyFont has run.
	 */
	public static Font getFont() {
		return font;
	}
}
