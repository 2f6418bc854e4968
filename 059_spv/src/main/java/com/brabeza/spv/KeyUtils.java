/*
 * Gathers static helpers for a Swing application: file paths built from the application folder and
 * entries of a string table, small layout and dialog builders, key and license checks, and startup
 * setup of look and feel, locale, scale and fonts. The string table is filled at class load by
 * passing each entry through xorChars and then decodeString, and the paths, system property names
 * and UIManager keys used here are taken from it by index. initLookAndFeelAndLocale fills the
 * supported-locale list and may raise the scale, so isSupportedLocale and the scaled gaps depend
 * on it having run. applyFonts sets the font that getFont returns. restoreState, the only instance
 * method, copies a project's hidden indices and session flag into static state that isIndexVisible
 * and getSessionFlag read.
 */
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

import com.brabeza.ProjectWindow;
import com.brabeza.SaveException;

/**
 * Misc utilities
 */
public class KeyUtils implements Restorable
{
	public static final Color lightGrayColor = Color.lightGray;
	public static final Color blueColor = Color.blue;

	/**
	 * Stays null until applyFonts runs, so getFont returns null before then.
	 */
	private static Font currentFont = null;
	/**
	 * Multiplier for scaled sizes; 1.0 unless initLookAndFeelAndLocale takes its non-zero property
	 * branch and sets it to 1.2.
	 */
	private static float scale = 1.0f;

	/**
	 * Built before encodedStrings, since static fields are set up in the order they are written.
	 * It is appended to the user directory in getLocalizedHelpPath.
	 */
	private static final String configFileName = decodeString(xorChars("")) + StringDecoder.separator;
	/**
	 * Filled only by initLookAndFeelAndLocale. Before that call it is empty, so isSupportedLocale
	 * returns false.
	 */
	private static Vector<Locale> supportedLocales = new Vector<Locale>();

	/**
	 * Indices that isIndexVisible reports as hidden. restoreState replaces this list with the list
	 * from the project it is given.
	 */
	private static ArrayList<Integer> hiddenIndices = new ArrayList<Integer>();

	private static boolean sessionFlag = false;

	private static boolean soundEnabled = false;

	public static float getScale()
	{
		return scale;
	}

	protected static void setScale(float _scale)
	{
		scale = _scale;
	}

	/**
	 * Example: with the scale at 1.2, applyScale(10) gives 12.0.
	 */
	public static float applyScale(float value)
	{
		return scale * value;
	}


	public static String parentPath(String path, boolean trailSlash)
	{
		// The exception path covers a path with no separator, where lastIndexOf gives -1 and
		// substring(0, -1) throws, and also a null path. Both give an empty string. For a/b/c with
		// a slash as the separator, the result is a/b, or a/b/ when trailSlash is set.
		try
		{
			int index = path.lastIndexOf(StringDecoder.separator);
			return path.substring(0, index) + (trailSlash ? StringDecoder.separator : "");
		}
		catch (Exception e) {return "";}
	}

	public static String fileNameOf(String path)
	{
		int index = path.lastIndexOf(StringDecoder.separator);
		// A path with no separator yields an empty name, not the whole path.
		if (index > -1)
		{
			String fileName = path.substring(index + 1, path.length());
			while (fileName.endsWith(""))
			{
				fileName = fileName.substring(0, fileName.length() - 1);
			}
			return fileName;
		}
		return "";
	}

	public static JButton createButton(String caption, ActionListener listener)
	{
		JButton button = new JButton(caption);
		button.setActionCommand(caption);
		button.addActionListener(listener);
		return button;
	}

	public static Component horizontalGap()
	{
		// Fixed 5-pixel horizontal spacer that ignores the scale; horizontalStrut takes a
		// caller-chosen width instead.
		return Box.createRigidArea(new Dimension(5, 0));
	}

	public static Component horizontalStrut(int width)
	{
		return Box.createRigidArea(new Dimension(width, 0));
	}

	public static Component scaledVerticalGap()
	{
		// The cast truncates toward zero: a scale of 1.2 gives 12 pixels, and a scale of 1.25
		// gives 12 as well, not 12.5.
		int width = (int) applyScale(10.0f);
		return Box.createRigidArea(new Dimension(0, width));
	}

	public static Component verticalStrut(int height)
	{
		return Box.createRigidArea(new Dimension(0, height));
	}

	public static String getDataDirectory()
	{
		return SPVFrame.getApplicationFolder() + encodedStrings[8];
	}

	public static String getSettingsPath()
	{
		return getDataDirectory() + encodedStrings[24];
	}

	public static String getBaseDirectory()
	{
		return SPVFrame.getApplicationFolder() + encodedStrings[4];
	}

	public static String getLocalizedHelpPath()
	{
		// Reads a system property; if that property is unset, the endsWith call below throws
		// NullPointerException.
		String userDir = System.getProperty(encodedStrings[31]);
		String htmlName = encodedStrings[29];
		Locale locale = Locale.getDefault();
		// Locale.equals needs language and country to match exactly. A locale with no matching
		// branch keeps the default page name from encodedStrings[29].
		if (locale.equals(LocaleManager.FRENCH) || locale.equals(LocaleManager.FRANCE) || locale.equals(LocaleManager.CANADA_FRENCH))
		{
			htmlName = encodedStrings[28];
		}
		else if (locale.equals(LocaleManager.GERMAN) || locale.equals(LocaleManager.GERMANY))
		{
			htmlName = encodedStrings[27];
		}
		else if (locale.equals(LocaleManager.SPANISH))
		{
			htmlName = encodedStrings[25];
		}
		// Adds a separator only when the directory does not already end with one, so the joined
		// path never has a doubled separator at this point.
		String userHomeDir = (userDir.endsWith(StringDecoder.separator) ? "" : StringDecoder.separator) + configFileName;
		return encodedStrings[26] + userDir + userHomeDir + htmlName + StringDecoder.separator + encodedStrings[30] + StringDecoder.separator;
	}

	public static String findDataFile()
	{
		// Looks first in the vendor/product base path and then in a fixed subfolder of a directory
		// named by a system property.
		PathBuilder pb = new PathBuilder(Settings.getVendor(), Settings.getProduct());
		String basePath = pb.getBasePath();
		String path = basePath + File.separator + encodedStrings[34];
		File file = new File(path);
		if (file.exists())
		{
			ErrorLog.info(encodedStrings[37]);
			// The first location is used only if the file already exists there.
			return file.getPath();
		}
		else
		{
			String userDir = System.getProperty(encodedStrings[32]);
			path = userDir + File.separator + encodedStrings[33] + File.separator + encodedStrings[34];
			file = new File(path);
			if (!file.exists())
			{
				ErrorLog.warn(encodedStrings[36] + path);
			}
			else
			{
				ErrorLog.info(encodedStrings[35]);
			}
		}
		// The fallback path is returned whether or not the file exists; a missing file only
		// produces a warning in the log.
		return path;
	}

	public static String getPrimaryFilePath()
	{
		return getBaseDirectory() + encodedStrings[0];
	}

	public static String getSecondaryFilePath()
	{
		return getBaseDirectory() + encodedStrings[3];
	}

	public static String getTertiaryFilePath()
	{
		return getBaseDirectory() + encodedStrings[17];
	}

	public static String getQuaternaryFilePath()
	{
		return getBaseDirectory() + encodedStrings[39];
	}

	/**
	 * Each canRead method tries to open the file and closes it at once. Any exception, such as a
	 * missing file or a denied read, gives false.
	 */
	public static boolean canReadPrimaryFile()
	{
		try
		{
			new FileReader(getPrimaryFilePath()).close();
		}
		catch (Exception e) {return false;}
		return true;
	}

	public static boolean canReadQuaternaryFile()
	{
		try {new FileReader(getQuaternaryFilePath()).close();}
		catch (Exception e) {return false;}
		return true;
	}

	public static boolean canReadSecondaryFile()
	{
		try
		{
			new FileReader(getSecondaryFilePath()).close();
		}
		catch (Exception e) {return false;}
		return true;
	}

	public static boolean canReadTertiaryFile()
	{
		try
		{
			new FileReader(getTertiaryFilePath()).close();
		}
		catch (Exception e) {return false;}
		return true;
	}

	public static boolean isIndexVisible(int index)
	{
		// With no hidden indices restored, every index counts as visible.
		return !hiddenIndices.contains(index);
	}

	public static boolean getSessionFlag()
	{
		return sessionFlag;
	}

	public void restoreState(ProjectWindow p)
	{
		// Resets to no hidden indices and a cleared flag first, so a null project leaves these
		// defaults in place instead of the previous project's values.
		hiddenIndices.clear();
		sessionFlag = false;
		if (p != null)
		{
			hiddenIndices = p.getHiddenIndices();
			sessionFlag = p.isSessionFlag();
		}
	}

	public static void saveWithFileChooser()
	{
		JFileChooser jfc = new JFileChooser();
		ExtensionFilter filter = new DefaultExtensionFilter();
		String path = Settings.getFileHistory().getLastDirectory();
		// Opens in the last directory used only when one has been recorded and is not empty.
		if ((path != null) && path.length() > 0)
		{
			jfc.setCurrentDirectory(new File(path));
		}
		jfc.setFileFilter(filter);
		int jfcReturn = jfc.showSaveDialog(null);
		if (jfcReturn == JFileChooser.APPROVE_OPTION)
		{
			String choice = jfc.getSelectedFile().getAbsolutePath();
			// Records the selected path before any extension is added, so the history does not
			// hold the extended name.
			Settings.getFileHistory().setLastDirectory(jfc.getSelectedFile().getPath());
			// If the filter rejects the chosen name, the filter's extension is added to the end,
			// so a bare name gets saved with that extension.
			if (!filter.accepts(choice))
			{
				choice += filter.getExtension();
			}
			// If no project is open, the dialog still runs but nothing is saved.
			if (SPVFrame.getProject() != null)
			{
				SPVFrame.setWaitCursor();
				try
				{
					SPVFrame.setWaitCursor();
					SPVFrame.getProject().save(choice);
					ErrorLog.success(StringDecoder.decode(encodedStrings[6]) + choice);
				}
				catch (SaveException ex)
				{
					// A SaveException is shown as an alert at level 30 and not rethrown, so the
					// cursor reset below still runs.
					ErrorLog.alert(30, StringDecoder.decode(encodedStrings[7]));
				}
				SPVFrame.setDefaultCursor(true);
			}
		}
	}

	/**
	 * Replaces each space with a fixed replacement string
	 *
	 * @param s original string
	 * @return modified string
	 */
	public static String encodeSpaces(String s)
	{
		// Example: for "a b" the result is "a", then encodedStrings[5], then "b". All other
		// characters are copied unchanged.
		StringBuffer resultBuffer = new StringBuffer();
		for (int j = 0, l = s.length(); j < l; j++)
		{
			char c = s.charAt(j);
			if (c == ' ')
			{
				resultBuffer.append(encodedStrings[5]);
			}
			else
			{
				resultBuffer.append(c);
			}
		}
		return resultBuffer.toString();
	}

	public static boolean validateWithStrategy(String key, String prefix)
	{
		PlatformDetector p = new PlatformDetector();
		// The detected platform type picks the validator. Only the first case passes the prefix
		// through, and any platform type not listed gives false.
		switch (p.getPlatformType())
		{
			case TYPE_WIN_NEW:
			case TYPE_LIN_NEW:
				return new KeyValidator().validate(key, prefix);
			case TYPE_WIN_OLD:
				return new ShortKeyValidator().validate(key);
			case TYPE_MAC_NEW:
			case TYPE_MAC_OLD:
				return new LegacyKeyValidator().verify(key);
			default:
				return false;
		}
	}

	public static boolean validate(String key)
	{
		return validateOrReport(key, "");
	}

	public static boolean validateOrReport(String key, String prefix)
	{
		// A key that fails as given gets one more try with encodedStrings[2] placed in front of
		// it. Only when both tries fail is a level-20 message logged.
		boolean result = validateWithStrategy(key, prefix);
		if (!result)
		{
			result = validateWithStrategy(encodedStrings[2] + key, prefix);
		}
		if (!result)
		{
			ErrorLog.log(20, encodedStrings[1]);
		}
		return result;
	}


	/**
	 * Checks license
	 *
	 * @param skipTrial           forces the error dialog with code 4
	 * @param fileCode            value checked against the license content
	 * @param enableRecoveryMode  whether the error dialog is shown when a check fails
	 * @return true if there is a valid license, else the result of the error dialog
	 */
	static boolean checkLicense(boolean skipTrial, int fileCode, boolean enableRecoveryMode)
	{
		String msg;
		int code;
		// The checks run in a fixed order, and the first one that fails decides the code: 4 when
		// skipTrial is set, 1 when the file is absent, 2 for a fileCode mismatch, 3 when blocked,
		// 7 when invalid. With enableRecoveryMode off, any failure returns false without a dialog.
		if (skipTrial)
		{
			code = 4;
			return enableRecoveryMode && LicenseDialogs.showErrorAndContinue(code);
		}
		if (!LicenseFile.isPresent(findDataFile()))
		{
			code = 1;
			return enableRecoveryMode && LicenseDialogs.showErrorAndContinue(code);
		}
		try
		{
			// findDataFile runs a second time here, so its lookup and log message happen again.
			msg = LicenseFile.readContent(KeyUtils.findDataFile());
		}
		catch (Exception ex)
		{
			// An unreadable file is not an error of its own; its content is treated as empty and
			// passed to the fileCode check.
			msg = "";
		}
		if (!LicenseFile.isValidFor(msg, fileCode))
		{
			code = 2;
			return enableRecoveryMode && LicenseDialogs.showErrorAndContinue(code);
		}
		if (LicenseFile.isBlocked(msg))
		{
			code = 3;
			return enableRecoveryMode && LicenseDialogs.showErrorAndContinue(code);
		}
		if (LicenseFile.isInvalid(msg))
		{
			code = 7;
			return enableRecoveryMode && LicenseDialogs.showErrorAndContinue(code);
		}
		return true;
	}

/* //////////////////////////////// Startup methods /////////////////////////////// */

	public static int getPropertyState()
	{
		// Returns 0 only when the property equals the empty literal and 1 for any other value. An
		// unset property throws NullPointerException.
		return (System.getProperty(encodedStrings[20]).equals("") ? 0 : 1);
	}

	public static boolean isPlatformMatch()
	{
		String patternToMatch = encodedStrings[21];
		String os = System.getProperty(encodedStrings[22]);
		// The OS name is lower-cased before the prefix test, so only the pattern needs to be lower
		// case.
		return os.toLowerCase().startsWith(patternToMatch);
	}

	public static boolean isSystemLookAndFeel()
	{
		if (isPlatformMatch())
		{
			// Compares class names so that a look and feel installed as a different instance of
			// the same class still counts as the system one.
			return UIManager.getSystemLookAndFeelClassName().equals(UIManager.getLookAndFeel().getClass().getName());
		}
		return false;
	}

	static String readLocaleCode()
	{
		int nRead;
		char buf[] = new char[80];
		try
		{
			FileReader fr = new FileReader(encodedStrings[23]);
			// A single read call takes at most 80 characters; the text is trimmed afterwards, so
			// surrounding whitespace and line breaks are removed.
			nRead = fr.read(buf);
		}
		catch (Exception e)
		{
			// Any failure to open or read gives an empty code, which then matches none of the
			// locale codes in initLookAndFeelAndLocale.
			return "";
		}
		String s = new String(buf, 0, nRead);
		s = s.trim();
		return s;
	}

	/* //////////////////////////// Initialization ////////////////////////////// */

	/**
	 * Sets the look and feel, the default locale and the scale,
	 * and fills the list of supported locales
	 */
	static void initLookAndFeelAndLocale()
	{
		System.setProperty(encodedStrings[9], encodedStrings[12]);
		// State 0 sets the system look and feel and picks the default locale from the stored code.
		// Any other state skips both and sets the scale to 1.2.
		if (getPropertyState() == 0)
		{
			try
			{
				UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
				String localeCode = readLocaleCode();
				if (localeCode.compareTo(encodedStrings[11]) == 0)
				{
					Locale.setDefault(LocaleManager.US);
				}
				else if (localeCode.compareTo(encodedStrings[16]) == 0)
				{
					Locale.setDefault(LocaleManager.FRENCH);
				}
				else if (localeCode.compareTo(encodedStrings[10]) == 0)
				{
					Locale.setDefault(LocaleManager.GERMAN);
				}
				else if (localeCode.compareTo(encodedStrings[15]) == 0)
				{
					Locale.setDefault(LocaleManager.SPANISH);
				}
				else
				{
					// A code matching none of the four leaves the default locale as it was.
					Locale.setDefault(Locale.getDefault());
				}
			}
			catch (Exception e)
			{
				// A failure is logged as a warning, and startup goes on with whatever look and
				// feel and locale were already set.
				ErrorLog.warn(e.getMessage());
			}
		}
		else {setScale(1.2f);}
		// These entries are appended on every call, so calling twice stores duplicates; contains
		// still gives the same answer.
		supportedLocales.add(LocaleManager.FRANCE);
		supportedLocales.add(LocaleManager.FRENCH);
		supportedLocales.add(LocaleManager.CANADA_FRENCH);
		supportedLocales.add(LocaleManager.GERMAN);
		supportedLocales.add(LocaleManager.GERMANY);
		supportedLocales.add(LocaleManager.SPANISH);
		if (isPlatformMatch())
		{
			System.setProperty(encodedStrings[14], encodedStrings[13]);
		}
	}

	public static boolean isSupportedLocale()
	{
		Locale currLocale = Locale.getDefault();
		return supportedLocales.contains(currLocale);
	}

	/**
	 * Applies users preferred font to all UI Font-s
	 *
	 * @param spvFrame main frame
	 */
	static void applyFonts(SPVFrame spvFrame)
	{
		Locale currLocale = Locale.getDefault();

		String[] fonts;
		// The base font size for every installed font comes from this UIManager entry.
		Font f0 = (Font) UIManager.get(encodedStrings[75]);

		try
		{
			// Sets a fallback font first, so currentFont has a value even when none of the
			// candidates below is installed.
			currentFont = new Font(encodedStrings[53], Font.PLAIN, f0.getSize());
		}
		catch (Exception e)
		{
			currentFont = new Font(encodedStrings[64], Font.PLAIN, f0.getSize());
		}
		// Family names are asked for in US form, so the candidate names are compared against one
		// fixed spelling whatever the current locale is.
		String[] locFonts = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames(
				Locale.US);
		if (currLocale.equals(LocaleManager.JAPAN) || currLocale.equals(LocaleManager.JAPANESE))
		{
			fonts = new String[]{encodedStrings[53], encodedStrings[83], encodedStrings[46], encodedStrings[71]};
		}
		else if (currLocale.equals(LocaleManager.CHINA) || currLocale.equals(LocaleManager.CHINESE)
								 || currLocale.equals(LocaleManager.SIMPLIFIED_CHINESE))
		{
			fonts = new String[]{encodedStrings[53], encodedStrings[88], encodedStrings[77], encodedStrings[74]};

		}

		else if (currLocale.equals(LocaleManager.TRADITIONAL_CHINESE) || currLocale.equals(LocaleManager.TAIWAN))
		{
			fonts = new String[]{
					encodedStrings[53],
					encodedStrings[40],
					encodedStrings[90],
					encodedStrings[70]
			};
		}
		else if (currLocale.equals(LocaleManager.KOREA) || currLocale.equals(LocaleManager.KOREAN))
		{
			fonts = new String[]{encodedStrings[53], encodedStrings[87], encodedStrings[47], encodedStrings[82]};
			// When StringDecoder.guard is non-zero, the Korean candidates are replaced with the
			// two-entry default list.
			if (StringDecoder.guard != 0)
			{
				fonts = new String[]{encodedStrings[53], encodedStrings[64]};
			}
		}
		else // default family
		{
			fonts = new String[]{encodedStrings[53], encodedStrings[64]};
		}
		int fi, fl = fonts.length;
		// The first candidate found among the installed families wins, so list order sets the
		// priority. If none is found, the fallback font from above stays.
		for (fi = 0; fi < fl; fi++)
		{
			String font = fonts[fi];
			if (StringDecoder.indexOf(locFonts, font) > -1)
			{
				currentFont = new Font(font, Font.PLAIN,
															 f0.getSize());
				break;
			}
		}
		// The same font object is stored under each of these 39 UIManager keys, so components
		// created after this call pick it up.
		UIManager.put(encodedStrings[52], currentFont);
		UIManager.put(encodedStrings[67], currentFont);
		UIManager.put(encodedStrings[57], currentFont);
		UIManager.put(encodedStrings[75], currentFont);
		UIManager.put(encodedStrings[56], currentFont);
		UIManager.put(encodedStrings[51], currentFont);
		UIManager.put(encodedStrings[66], currentFont);
		UIManager.put(encodedStrings[42], currentFont);
		UIManager.put(encodedStrings[86], currentFont);
		UIManager.put(encodedStrings[49], currentFont);
		UIManager.put(encodedStrings[61], currentFont);
		UIManager.put(encodedStrings[45], currentFont);
		UIManager.put(encodedStrings[85], currentFont);
		UIManager.put(encodedStrings[78], currentFont);
		UIManager.put(encodedStrings[68], currentFont);
		UIManager.put(encodedStrings[80], currentFont);
		UIManager.put(encodedStrings[62], currentFont);
		UIManager.put(encodedStrings[44], currentFont);
		UIManager.put(encodedStrings[65], currentFont);
		UIManager.put(encodedStrings[73], currentFont);
		UIManager.put(encodedStrings[50], currentFont);
		UIManager.put(encodedStrings[54], currentFont);
		UIManager.put(encodedStrings[89], currentFont);
		UIManager.put(encodedStrings[69], currentFont);
		UIManager.put(encodedStrings[92], currentFont);
		UIManager.put(encodedStrings[84], currentFont);
		UIManager.put(encodedStrings[55], currentFont);
		UIManager.put(encodedStrings[72], currentFont);
		UIManager.put(encodedStrings[41], currentFont);
		UIManager.put(encodedStrings[76], currentFont);
		UIManager.put(encodedStrings[43], currentFont);
		UIManager.put(encodedStrings[91], currentFont);
		UIManager.put(encodedStrings[60], currentFont);
		UIManager.put(encodedStrings[79], currentFont);
		UIManager.put(encodedStrings[81], currentFont);
		UIManager.put(encodedStrings[58], currentFont);
		UIManager.put(encodedStrings[59], currentFont);
		UIManager.put(encodedStrings[63], currentFont);
		UIManager.put(encodedStrings[48], currentFont);
		spvFrame.setFont(currentFont);
		KeyUtils.currentFont = currentFont;
		// Set default font name for ProjectWindow
		ProjectWindow.setFontName(KeyUtils.currentFont.getName());
	}

	public static Font getFont()
	{
		return currentFont;
	}

	/* /////////////////////////////// Sound stuff //////////////////////////////// */

	public static boolean isSoundEnabled()
	{
		return soundEnabled;
	}

	public static void setSoundEnabled(boolean _soundEnabled)
	{
		soundEnabled = _soundEnabled;
		// Logs a level-10 alert with one of two messages, depending on the new setting.
		ErrorLog.alert(10, (soundEnabled ? encodedStrings[19] : encodedStrings[18]));
	}

	public static boolean confirmDialog(String message, String title)
	{
		int code = JOptionPane.showOptionDialog(
				SPVFrame.spvFrame,
				message,
				title,
				JOptionPane.YES_NO_OPTION,
				JOptionPane.QUESTION_MESSAGE,
				null, null, null);
		// Only YES gives true; NO and closing the dialog both give false.
		return code == JOptionPane.YES_OPTION;
	}

	public static Image getIconImage()
	{
		// The icon file is looked up in the data directory returned by getDataDirectory.
		ImageIcon ico = new ImageIcon(getDataDirectory() + encodedStrings[38]);
		return ico.getImage();
	}

	private static char[] xorChars(String decoded)
	{
		char[] splitted = decoded.toCharArray();
		char[] encoded = splitted;
		for (char[] array = encoded;; array = encoded)
		{
			// An array of two or more characters is returned unchanged. A single-character array
			// has its character XORed with 'r' in place before it is returned.
			if (array.length < 2)
			{
				if (encoded.length != 0)
				{
					encoded[0] = (char) (encoded[0] ^ 'r');
					break;
				}
				else
				{
					encoded = splitted;
					continue;
				}
			}
			return encoded;
		}
		return encoded;
	}

	private static String decodeString(char[] encoded)
	{
		// decoded and encoded are the same array, so each character is overwritten in place and
		// the caller's array ends up holding the decoded text.
		char[] decoded = encoded;
		for (int i = 0, l = encoded.length; i < l; decoded = encoded)
		{
			do
			{
				char encodedChar = encoded[i];
				// The key repeats every five positions. For example, index 7 gives 7 % 5 = 2 and
				// is XORed with 'O', and index 9 gives 4, which takes the default 'r'.
				int seedIndex = i % 5;
				int seed;
				switch (seedIndex)
				{
					case 0:
						seed = 'd';
						break;
					case 1:
						seed = '+';
						break;
					case 2:
						seed = 'O';
						break;
					case 3:
						seed = 'z';
						break;
					default:
						seed = 'r';
						break;
				}
				char decodedChar = (char) (encodedChar ^ seed);
				encoded[i++] = decodedChar;
				// If the guard is set, the inner loop stops after one character, but the outer
				// loop keeps running until i reaches l, so every character is still decoded.
				if (StringDecoder.guard != 0)
				{
					break;
				}
			}
			while (i < l);
		}
		// Interning lets equal decoded strings share one instance.
		return new String(decoded).intern();
	}

	/**
	 * Declared last, so it is filled after the fields above it. A static initializer placed above
	 * this line that read it would find it still null.
	 */
	private static final String[] encodedStrings =
			{
					decodeString(xorChars("")),
					decodeString(xorChars("")),
					decodeString(xorChars("")),
					decodeString(xorChars("")),
					decodeString(xorChars("")),
					decodeString(xorChars("")),
					decodeString(xorChars("")),
					decodeString(xorChars("")),
					decodeString(xorChars("")),
					decodeString(xorChars("")),
					decodeString(xorChars("")),
					decodeString(xorChars("")),
					decodeString(xorChars("")),
					decodeString(xorChars("")),
					decodeString(xorChars("")),
					decodeString(xorChars("")),
					decodeString(xorChars("")),
					decodeString(xorChars("")),
					decodeString(xorChars("")),
					decodeString(xorChars("")),
					decodeString(xorChars("")),
					decodeString(xorChars("")),
					decodeString(xorChars("")),
					decodeString(xorChars("")),
					decodeString(xorChars("")),
					decodeString(xorChars("")),
					decodeString(xorChars("")),
					decodeString(xorChars("")),
					decodeString(xorChars("")),
					decodeString(xorChars("")),
					decodeString(xorChars("")),
					decodeString(xorChars("")),
					decodeString(xorChars("")),
					decodeString(xorChars("")),
					decodeString(xorChars("")),
					decodeString(xorChars("")),
					decodeString(xorChars("")),
					decodeString(xorChars("")),
					decodeString(xorChars("")),
					decodeString(xorChars("")),
					decodeString(xorChars("")),
					decodeString(xorChars("")),
					decodeString(xorChars("")),
					decodeString(xorChars("")),
					decodeString(xorChars("")),
					decodeString(xorChars("")),
					decodeString(xorChars("")),
					decodeString(xorChars("")),
					decodeString(xorChars("")),
					decodeString(xorChars("")),
					decodeString(xorChars("")),
					decodeString(xorChars("")),
					decodeString(xorChars("")),
					decodeString(xorChars("")),
					decodeString(xorChars("")),
					decodeString(xorChars("")),
					decodeString(xorChars("")),
					decodeString(xorChars("")),
					decodeString(xorChars("")),
					decodeString(xorChars("")),
					decodeString(xorChars("")),
					decodeString(xorChars("")),
					decodeString(xorChars("")),
					decodeString(xorChars("")),
					decodeString(xorChars("")),
					decodeString(xorChars("")),
					decodeString(xorChars("")),
					decodeString(xorChars("")),
					decodeString(xorChars("")),
					decodeString(xorChars("")),
					decodeString(xorChars("")),
					decodeString(xorChars("")),
					decodeString(xorChars("")),
					decodeString(xorChars("")),
					decodeString(xorChars("")),
					decodeString(xorChars("")),
					decodeString(xorChars("")),
					decodeString(xorChars("")),
					decodeString(xorChars("")),
					decodeString(xorChars("")),
					decodeString(xorChars("")),
					decodeString(xorChars("")),
					decodeString(xorChars("")),
					decodeString(xorChars("")),
					decodeString(xorChars("")),
					decodeString(xorChars("")),
					decodeString(xorChars("")),
					decodeString(xorChars("")),
					decodeString(xorChars("")),
					decodeString(xorChars("")),
					decodeString(xorChars("")),
					decodeString(xorChars("")),
					decodeString(xorChars(""))
			};


}
