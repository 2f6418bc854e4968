/*
 * Static, application-wide toolkit for the Swing program. It builds file paths from the install
 * directory, makes spacer components and buttons, runs the save-file flow and the licence check
 * sequence, detects the platform, and sets the look and feel, locale and fonts. The shared static
 * state is the string table, scale factor, font, supported locales, disabled indices and the
 * pending and verbose flags. initLookAndFeel fills supportedLocales, which isSupportedLocale
 * reads. applyFonts takes its base size from the current UIManager defaults, so it belongs after
 * initLookAndFeel. loadSettings is the one instance method, and it replaces the shared
 * disabled-index and pending state.
 */
package com.brabeza.app;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

import net.roydesign.mac.MRJAdapter;

import com.brabeza.DateContext;
import com.brabeza.SaveException;

/**
 * AppEnvironment.java
 * 
 * Contains all application-wide services, methods, variables and constants. 
 */

public class AppEnvironment implements SettingsListener {
	
	public final static Color lightGrayColor = Color.lightGray;
	public final static Color blueColor = Color.blue;
	
	/**
	 * Stays null until applyFonts runs, so getFont returns null before then.
	 */
	private static Font customFont = null;
	/**
	 * Remains 1.0 unless initLookAndFeel takes its non-zero platform branch, which sets it to 1.2.
	 */
	private static float scaleFactor = 1.0F;
	
	/**
	 * Sits in getLocalizedHelpPath between the preference directory and the help folder name.
	 */
	private static final String configPrefix = decodeString(xorChars("")) + Messages.separator;
	/**
	 * Every lookup below indexes this array by position, and static initialisers run top to
	 * bottom, so inserting or reordering an entry shifts the meaning of every index used in this
	 * class.
	 */
	private static final String strings[] = { decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")), decodeString(xorChars("")),
			decodeString(xorChars("")), decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")), decodeString(xorChars("")),
			decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
			decodeString(xorChars("")), decodeString(xorChars("")),
			decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
			decodeString(xorChars("")), decodeString(xorChars("")),
			decodeString(xorChars("")), decodeString(xorChars("")),
			decodeString(xorChars("")), decodeString(xorChars("")),
			decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
			decodeString(xorChars("")), decodeString(xorChars("")),
			decodeString(xorChars("")), decodeString(xorChars("")),
			decodeString(xorChars("")), decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
			decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
			decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
			decodeString(xorChars("")), decodeString(xorChars("")),
			decodeString(xorChars("")), decodeString(xorChars("")),
			decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
			decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
			decodeString(xorChars("")), decodeString(xorChars("")),
			decodeString(xorChars("")), decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")), decodeString(xorChars("")),
			decodeString(xorChars("")), decodeString(xorChars("")),
			decodeString(xorChars("")), decodeString(xorChars("")),
			decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
			decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
			decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
			decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")) };
	
	/**
	 * initLookAndFeel appends six entries per call without clearing, so a repeated call only adds
	 * duplicates, which do not change contains results.
	 */
	private static Vector<Locale> supportedLocales;
	/**
	 * loadSettings swaps in the list from the settings object, and isIndexEnabled tests membership
	 * in it.
	 */
	private static ArrayList<Integer> disabledIndices;
	
	private static boolean pendingFlag;
	private static boolean verboseMode;
	
	static {
		// Starting state: no indices disabled, nothing pending, verbose off.
		supportedLocales = new Vector<Locale>();
		disabledIndices = new ArrayList<Integer>();
		pendingFlag = false;
		verboseMode = false;
	}
	
	//
	// *** SCALING MANAGEMENT ***
	//
	
	public static float getScaleFactor() {
		return scaleFactor;
	}
	
	/**
	 * In the code shown, only initLookAndFeel calls this.
	 */
	protected static void setScaleFactor(float scaleFactor) {
		AppEnvironment.scaleFactor = scaleFactor;
	}

	/**
	 * For example, with the 1.2 factor a value of 10 becomes 12.0.
	 */
	public static float scaleValue(float value) {
		return value * scaleFactor;
	}

	public static String stripLastSegment(String fullPath, boolean needTrailingSlash) {
		/*
		 * Finds the last string segment delimited by separators and returns
		 * a string consisting of the path minus the last element.
		 */
		try {
			// Example with separator "/": "a/b/c" gives "a/b/" when a trailing slash is wanted and
			// "a/b" otherwise. With no separator, lastIndexOf gives -1, substring throws, and the
			// catch returns an empty string; a null path also ends there.
			int lastSlashPos = fullPath.lastIndexOf(Messages.separator);

			return fullPath.substring(0, lastSlashPos) + (needTrailingSlash ? Messages.separator : "");
			
		} catch(Exception e) {
			
			return "";
		}
	}

	public static String getLastSegment(String fullPath) {
		/*
		 * Finds the last string segment delimited by separators and returns
		 * the last element, trimmed at its end.
		 */
		String result = "";
		// The text after the last separator is taken, so "a/b/c" yields "c".
		int lastSlashPos = fullPath.lastIndexOf(Messages.separator);

		if(lastSlashPos > -1) {
			result = fullPath.substring(lastSlashPos + 1, fullPath.length());
			
			while(result.endsWith("")) {
				result = result.substring(0, result.length() - 1);
			}
			
			return result;
		}
		
		// A path with no separator yields an empty string, not the whole input.
		return "";
	}
	
	//
	// *** GUI UTILITIES ***
	//
	
	public static JButton createButton(String name, ActionListener Listener) {
	   JButton button = new JButton(name);
	   // The action command equals the label, so one listener shared by several buttons can tell
	   // them apart through getActionCommand.
	   button.setActionCommand(name);
	   button.addActionListener(Listener);
	   
	   return button;
	}
	
	public static Component createHorizontalGap() {
		// Fixed 5-pixel gap; it is not multiplied by the scale factor.
		return AppEnvironment.createHorizontalStrut(5);
	}
	
	public static Component createHorizontalStrut(int width) {
		// A zero-height rigid area adds width only, so it acts as a horizontal spacer in a
		// BoxLayout.
		return Box.createRigidArea(new Dimension(width, 0));
	}
	
	public static Component createVerticalGap() {
		// Fixed 10-pixel gap, likewise unscaled.
		return AppEnvironment.createVerticalStrut(10);
	}
	
	public static Component createVerticalStrut(int height) {
		return Box.createRigidArea(new Dimension(0, height));
	}
	
	//
	// *** FILESYSTEM UTILITIES ***
	//
	
	public static String getBaseDirectory() {
		// The config directory and the icon image path are both built on this base.
		return MainWindow.getInstallDirectory() + strings[8];
	}

	public static String getConfigDirectory() {
		return AppEnvironment.getBaseDirectory() + strings[74];
	}

	public static String getDataDirectory() {
		// Built directly on the install directory, not on the base directory, so the two are
		// siblings.
		return MainWindow.getInstallDirectory() + strings[9];
	}
	
	/**
	 * The default help name is replaced only when the default locale equals one of the listed
	 * locales exactly, language, country and variant alike.
	 */
	public static String getLocalizedHelpPath() {
		String prefDir = System.getProperty(strings[71]);
		String helpName = strings[66];
		Locale defLocale = Locale.getDefault();
		
		// Find the matching language(s) and set the file name
		if(defLocale.equals(AppLocales.FIRST_LANGUAGE) ||
		   defLocale.equals(AppLocales.FIRST_LANGUAGE_VARIANT) ||
		   defLocale.equals(AppLocales.FIRST_LANGUAGE_REGION)) {
			
			helpName = strings[68];
			
		} else if(defLocale.equals(AppLocales.SECOND_LANGUAGE) ||
				  defLocale.equals(AppLocales.SECOND_LANGUAGE_VARIANT)) {
			
			helpName = strings[70];
		
		} else if(defLocale.equals(AppLocales.THIRD_LANGUAGE)) {
			
			helpName = strings[67];
		} 
		
		// Adds a separator only when the preference directory lacks a trailing one, so "dir/" and
		// "dir" lead to the same path.
		String sep = (prefDir.endsWith(Messages.separator) ? "" : Messages.separator);
		String path = sep + configPrefix;

		// Return the path to the help file
		return strings[69] + prefDir + path + helpName + Messages.separator + strings[72] + Messages.separator;
	}

	/**
	 * A key file in the preferences data directory wins over the shared one in the application
	 * data directory.
	 */
	public static String getKeyFilePath() {
		String userKeyPath = Preferences.getDataDirectory() + strings[5];

		// See if a user-specific key file exists
		File userKey = new File(userKeyPath);
		if(userKey.exists()) {
			Logger.info(strings[6]);
			return userKey.getPath();
		}

		// See if a general key file exists
		String keyPath = AppEnvironment.getDataDirectory() + strings[5];

		File key = new File(keyPath);
		// A missing shared key is logged as an error, but its path is still returned; checkLicense
		// then tests it with isValidKeyFile.
		if(!key.exists()) {
			Logger.error(strings[4] + keyPath);
			return keyPath;
		}

		// Return the general path by default
		Logger.info(strings[7]);
		return keyPath;
	}

	public static String getLogFilePath() {
		return AppEnvironment.getDataDirectory() + strings[3];
	}

	/**
	 * Readability is tested by opening and at once closing a reader on getLogFilePath. Any
	 * exception, a missing file included, gives false.
	 */
	public static boolean canReadConfigFile() {
		boolean canRead = true;

		// See if the file can be opened
		try {
			FileReader test = new FileReader(AppEnvironment.getLogFilePath());
				test.close();
				
			return canRead;

		} catch(Exception e) {
			return false;
		}
	}

	//
	// *** SETTINGS MANAGEMENT ***
	//
	
	public static boolean isIndexEnabled(int i) {
		// The int is boxed to Integer, and contains compares by equals, so matching is by value.
		return(!disabledIndices.contains(i));
	}

	public static boolean isPending() {
		return pendingFlag;
	}

	public void loadSettings(DateContext settings) {
		// State is reset before the null check, so null settings leave every index enabled and
		// nothing pending.
		disabledIndices.clear();
		pendingFlag = false;
		
		if(settings == null) {
			return;
		}
		
		// Load the disabled indices and the pending flag
		disabledIndices = settings.getDisabledIndices();
		pendingFlag = settings.isPending();
	}
	
	//
	// *** FILE SAVING ***
	//
	
	public static void saveFile() {
		// On approval, the chosen path is stored as the next starting directory, the filter's
		// extension is added if absent, and the current map sheet is saved.
		JFileChooser chooser = new JFileChooser();
		ExtensionFileFilter wfilter = new SaveFileFilter();

		// Determine whether to use the previous save location
		String lastLoad = Preferences.getSetting(strings[0]);
		// A null or empty stored setting leaves the chooser at its default directory.
		if(lastLoad != null && lastLoad.length() > 0) {
			chooser.setCurrentDirectory(new File(lastLoad));
		}

		// Open the chooser for saving files
		chooser.setFileFilter(wfilter);
		// With a null parent, Swing places the dialog on a default frame rather than on the main
		// window.
		int returnVal = chooser.showSaveDialog(null);
	
		// Cancel or an error return skips everything below, including storing the location.
		if(returnVal == JFileChooser.APPROVE_OPTION) {
			
			// Get the chosen filename
			String filename = chooser.getSelectedFile().getAbsolutePath();
			
			// Save the last place loaded
			Preferences.setSetting(strings[0], chooser.getSelectedFile().getPath());
			
			// Append the filter's extension if it is missing
			if(wfilter.hasExtension(filename) == false) {
				// The extension string is concatenated exactly as getExtension returns it.
				filename += wfilter.getExtension();
			}
			
			// Try to save the file
			if(MainWindow.getMapSheet() != null) {
				MainWindow.stopEditing();

				try {
					MainWindow.stopEditing();
					MainWindow.getMapSheet().save(filename);
					Logger.status(Messages.getString(strings[2]) + filename);
					
				} catch(SaveException e) {
					// A SaveException is reported at level 30 with a localised message.
					Logger.report(30, Messages.getString(strings[1]));
				}
				
				MainWindow.setSaved(true);
			}
		}
	}
	
	//
	// *** TEXT MANAGEMENT ***
	//
	
	public static String encodeSpaces(String url) {
		// Encode the URL so spaces can be handled
		StringBuffer urlBuffer = new StringBuffer();
		// Each space is replaced by strings[73] and every other character is copied, so "a b"
		// becomes "a", then that entry, then "b".
		int len = url.length();

		for(int i = 0; i < len; ++i) {
			char c = url.charAt(i);

			if(c == ' ') {
				urlBuffer.append(strings[73]);
			} else {
				urlBuffer.append(c);
			}
		}

		url = urlBuffer.toString();
	
		return url;
	}
	
	
	//
	// *** UTILITIES AND MISC ***
	//
	
	public static boolean openBrowser(String path) {
		// On the Mac the URL goes through MRJAdapter.
		if(isMacOs()) {
			try {
				MRJAdapter.openURL(path);
				return true;
				
			} catch(IOException error) {
				error.printStackTrace();
				Logger.message(20, strings[84]);
				Logger.error(Messages.getString(strings[84]) + strings[85] + error.getMessage());
				
				return true;
			}
		}
		
		// On other platforms, try the standard method
		try {
			// Elsewhere BrowserLauncher is used, and false comes back only when it throws
			// IOException.
			BrowserLauncher.openURL(path);
			
		} catch (IOException exception) {
			exception.printStackTrace();
			Logger.message(20, strings[84]);
			Logger.error(Messages.getString(strings[84]) + strings[85] + exception.getMessage());
			
			return false;
		}
		
		return true;
	}

	/**
	 * Checks run in a fixed order: the period flag, the key file, the days left, the reminder,
	 * then the backup reminder. The first failing check sends its code (4, 1, 2, 3 or 7) to
	 * LicenseDialog.confirm. With popup false, any failure returns false without a dialog. For
	 * example, a valid key with time left but a reminder due gives code 3, and with popup false
	 * the result is false.
	 */
	static boolean checkLicense(boolean notValid, int daysLeft, boolean popup) {
		int errorCode;
		
		// Check that the time period is valid
		if(notValid == true) {
			errorCode = 4;
			return(popup && LicenseDialog.confirm(errorCode));
		}
		
		// First check the key file
		if(LicenseKey.isValidKeyFile(getKeyFilePath()) == false) {
			errorCode = 1;
			return(popup && LicenseDialog.confirm(errorCode));
		}
		
		String license = "";
		try {
			// If reading fails, license stays empty and that empty value goes into the time check.
			license = LicenseKey.readKey(getKeyFilePath());
			
		} catch(Exception e) {
			// An unreadable key is treated as empty
		}
		
		// Check if there is the correct amount of time left
		if(LicenseKey.hasTimeLeft(license, daysLeft) == false) {
			errorCode = 2;
			return(popup && LicenseDialog.confirm(errorCode));
		}
		
		// Check if a reminder is due
		if(LicenseKey.isReminderDue(license)) {
			errorCode = 3;
			return(popup && LicenseDialog.confirm(errorCode));
		}
		
		// Check if a backup reminder is due
		if(LicenseKey.isBackupReminderDue(license)) {
			errorCode = 7;
			return(popup && LicenseDialog.confirm(errorCode));
		}
		
		// Reached only when no check failed; the result is true whatever popup is.
		return true;
	}

	/**
	 * The result selects the branch in initLookAndFeel: 0 sets the look and feel and the locale,
	 * and 1 only raises the scale factor.
	 */
	public static int getPlatformCode() {
		String osName = System.getProperty(strings[86]);
		
		if(osName.equals("")) {
			return 0;
		}

		return 1;
	}

	public static boolean isMacOs() {
		// The property is lowercased before the prefix test.
		String osName = System.getProperty(strings[76]).toLowerCase();
		
		if(osName.startsWith(strings[75])) {
			return true;
		}
		
		return false;
	}

	public static boolean isSystemLookAndFeel() {
		if(!isMacOs()) {
			return false;
		}
		
		// True only on the Mac when the active look-and-feel class name equals the system one.
		if(UIManager.getSystemLookAndFeelClassName().equals(UIManager.getLookAndFeel().getClass().getName())) {
			return true;
		}
		
		return false;
	}
	
	/** Whether the open dialog is the AWT one: with the system look on the Mac. */
	public static boolean useAwtFileDialog() {
		return isSystemLookAndFeel();
	}
	
	static String readFirstLine() {
		// A single read of at most 80 characters from the file named by strings[87], trimmed. Any
		// exception gives an empty string.
		char[] buffer = new char[80];
		int readCount = 0;
		
		try {
			FileReader reader = new FileReader(strings[87]);
			readCount = reader.read(buffer);
			
		} catch(Exception e) {
			return "";
		}
		
		return new String(buffer, 0, readCount).trim();
	}

	/*
	 * Sets the look and feel and the locale, and defines the
	 * permitted locales.
	 */
	
	static void initLookAndFeel() {
		
		// Set some general OS properties
		System.setProperty(strings[79], strings[83]);
		
		if(getPlatformCode() == 0) {

			/*
			 * Select the configured L&F, and use the locale
			 * from the language file if it names one.
			 */
			try {
				UIManager.setLookAndFeel(MainWindow.getLookAndFeelClassName());

				// Read in the locale from a file
				String strLang = readFirstLine();
				
				// The trimmed first line must equal an entry exactly. With no match, the default
				// locale is set to itself, which leaves it as it was.
				if(strLang.compareTo(strings[82]) == 0) {
					Locale.setDefault(AppLocales.FIRST_LANGUAGE);
							
				} else if(strLang.compareTo(strings[80]) == 0) {
					Locale.setDefault(AppLocales.SECOND_LANGUAGE);
							
				} else if(strLang.compareTo(strings[81]) == 0) {
					Locale.setDefault(AppLocales.THIRD_LANGUAGE);
							
				} else {
					Locale.setDefault(Locale.getDefault());
				}

		   } catch (Exception e) {
			  // The look and feel and the locale share one try block, so a failure in
			  // setLookAndFeel also skips reading the locale.
			  Logger.error(e.getMessage());
		   }

		} else {
			// Otherwise set the scale factor for other platforms
			setScaleFactor(1.2F);
		}

		// Order is irrelevant here; isSupportedLocale only calls contains.
		supportedLocales.add(AppLocales.FIRST_LANGUAGE_VARIANT);
		supportedLocales.add(AppLocales.FIRST_LANGUAGE);
		supportedLocales.add(AppLocales.FIRST_LANGUAGE_REGION);
		supportedLocales.add(AppLocales.SECOND_LANGUAGE);
		supportedLocales.add(AppLocales.SECOND_LANGUAGE_VARIANT);
		supportedLocales.add(AppLocales.THIRD_LANGUAGE);

		// Make modifications for the Mac OS X platform
		if(isMacOs()) {
			// Mac-only property, set after the rest of the setup.
			System.setProperty(strings[78], strings[77]);
		}
	}
	
	public static boolean isSupportedLocale() {
		// The default locale must equal a listed locale exactly; a different country or variant
		// does not count.
		if(supportedLocales.contains(Locale.getDefault())) {
			return true;
		}
		
		return false;
	}
	
	/**
	 * Keeps the point size of the current UIManager font under strings[14] and picks a family. The
	 * family is the first installed name from a locale-specific candidate list, falling back to
	 * strings[63] or strings[20]. The font is then written under many UIManager keys and onto the
	 * frame, and its name is passed to DateContext.
	 */
	static void applyFonts(MainWindow frame) {
	    Locale locale = Locale.getDefault();
	    Font dFont = (Font)UIManager.get(strings[14]);

	    try {
			AppEnvironment.customFont = new Font(strings[63], Font.PLAIN, dFont.getSize());

	    } catch (Exception e) {
	    	// The catch block builds the fallback font from strings[20].
	    	AppEnvironment.customFont = new Font(strings[20], Font.PLAIN,  dFont.getSize());
		}

	    // Family names are listed in Locale.US so that they compare against the candidate strings
	    // independently of the current locale.
	    String[] fontNames = GraphicsEnvironment.getLocalGraphicsEnvironment().
	    		getAvailableFontFamilyNames(Locale.US);

		String[] fontCandidates;
	   
	    // Look for an alternate font
	    if(locale.equals(AppLocales.FIRST_FONT_LOCALE) || locale.equals(AppLocales.FIRST_FONT_LOCALE_VARIANT)) {
	    	
	    	// Every list starts with strings[63], so when that family is installed it wins over
	    	// the locale-specific choices.
	    	String[] candidates = { strings[63],
	   				   strings[19], strings[34],
	   				   strings[27] };
	    	
	   		fontCandidates = candidates;
	   			
	    } else if(locale.equals(AppLocales.SECOND_FONT_LOCALE) || locale.equals(AppLocales.SECOND_FONT_LOCALE_VARIANT)
	    		|| locale.equals(AppLocales.SECOND_FONT_LOCALE_REGION)) {

	    	String[] candidates = { strings[63],
	   				   strings[42], strings[60],
	   				   strings[47] };
	    	
	   		fontCandidates = candidates;
	   		
	    } else if(locale.equals(AppLocales.THIRD_FONT_LOCALE) || locale.equals(AppLocales.THIRD_FONT_LOCALE_VARIANT)) {

	    	String[] candidates = { strings[63],
	   				   strings[26], strings[48],
	   				   strings[17] };
	    	
	   		fontCandidates = candidates;
	   		
	    } else if(locale.equals(AppLocales.FOURTH_FONT_LOCALE) || locale.equals(AppLocales.FOURTH_FONT_LOCALE_VARIANT)) {
	
	    	String[] candidates = { strings[63],
	    			   strings[23], strings[52],
	    			   strings[41] };
	
	    	fontCandidates = candidates;
	    	
	    } else {
	    	
	    	String[] candidates = { strings[63],
	    			   strings[20] };
	    	
	    	fontCandidates = candidates;
	    }

	    // Find the best font from the candidates
	    for(String font : fontCandidates) {
	    	// A non-negative index from Messages.indexOf counts as installed. The first match
	    	// wins, and if nothing matches, the font chosen above is kept.
	    	if(Messages.indexOf(fontNames, font) > -1) {
	    		
	    		AppEnvironment.customFont = new Font(font, Font.PLAIN, dFont.getSize());
	    		break;
	    	}
	    }

	    // Set the font for various components
	    UIManager.put(strings[38], AppEnvironment.customFont);
	    // Every key gets the same Font instance, so components of all these kinds share one face
	    // and size.
	    UIManager.put(strings[16], AppEnvironment.customFont);
	    UIManager.put(strings[36], AppEnvironment.customFont);
	    UIManager.put(strings[14], AppEnvironment.customFont);
	    UIManager.put(strings[46], AppEnvironment.customFont);
	    UIManager.put(strings[39], AppEnvironment.customFont);
	    UIManager.put(strings[37], AppEnvironment.customFont);
	    UIManager.put(strings[35], AppEnvironment.customFont);
	    UIManager.put(strings[44], AppEnvironment.customFont);
	    UIManager.put(strings[55], AppEnvironment.customFont);
	    UIManager.put(strings[28], AppEnvironment.customFont);
	    UIManager.put(strings[45], AppEnvironment.customFont);
	    UIManager.put(strings[58], AppEnvironment.customFont);
	    UIManager.put(strings[43], AppEnvironment.customFont);
	    UIManager.put(strings[51], AppEnvironment.customFont);
	    UIManager.put(strings[31], AppEnvironment.customFont);
	    UIManager.put(strings[40], AppEnvironment.customFont);
	    UIManager.put(strings[56], AppEnvironment.customFont);
	    UIManager.put(strings[29], AppEnvironment.customFont);
	    UIManager.put(strings[33], AppEnvironment.customFont);
	    UIManager.put(strings[50], AppEnvironment.customFont);
	    UIManager.put(strings[22], AppEnvironment.customFont);
	    UIManager.put(strings[24], AppEnvironment.customFont);
	    UIManager.put(strings[65], AppEnvironment.customFont);
	    UIManager.put(strings[49], AppEnvironment.customFont);
	    UIManager.put(strings[62], AppEnvironment.customFont);
	    UIManager.put(strings[64], AppEnvironment.customFont);
	    UIManager.put(strings[25], AppEnvironment.customFont);
	    UIManager.put(strings[59], AppEnvironment.customFont);
	    UIManager.put(strings[53], AppEnvironment.customFont);
	    UIManager.put(strings[15], AppEnvironment.customFont);
	    UIManager.put(strings[54], AppEnvironment.customFont);
	    UIManager.put(strings[13], AppEnvironment.customFont);
	    UIManager.put(strings[30], AppEnvironment.customFont);
	    UIManager.put(strings[18], AppEnvironment.customFont);
	    UIManager.put(strings[21], AppEnvironment.customFont);
	    UIManager.put(strings[57], AppEnvironment.customFont);
	    UIManager.put(strings[32], AppEnvironment.customFont);
	    UIManager.put(strings[61], AppEnvironment.customFont);
	    
	    frame.setFont(AppEnvironment.customFont);
	    
	    // Pass the chosen font name on to the settings
	    DateContext.setFontName(AppEnvironment.customFont.getName());
	}
	
	public static Font getFont() {
		return customFont;
	}
	
	public static boolean isVerbose() {
		return verboseMode;
	}
	
	/**
	 * Each change is reported at level 10 with the message for the new state.
	 */
	public static void setVerbose(boolean verbose) {
		verboseMode = verbose;
		
		// Report the new verbose setting
		Logger.report(10,
				verboseMode ? strings[11] : strings[12]);
	}
	
	public static boolean showConfirmDialog(String message, String title) {
		// Null options give the standard Yes and No buttons. Closing the dialog returns
		// CLOSED_OPTION, so only an explicit Yes yields true.
		int confirmed = JOptionPane.showOptionDialog(MainWindow.frame,
				message, title,
				JOptionPane.YES_NO_OPTION,
				JOptionPane.QUESTION_MESSAGE,
				null, null, null);

		return (confirmed == JOptionPane.YES_OPTION);
	}
	
	public static Image getIconImage() {
		return new ImageIcon(AppEnvironment.getBaseDirectory() + strings[10]).getImage();
	}
	
	/**
	 * Arrays of length 0 or 2 and more come back unchanged. A single character is XORed with 0x50,
	 * so 0x01 becomes 0x51.
	 */
	private static char[] xorChars(String input) {
		char[] charArray = input.toCharArray();
		int length;

		/* Strings of two or more characters are returned unchanged */
		do {
			length = charArray.length;
			// The body runs exactly once: length 0 returns here, and length 1 falls through
			// because the loop condition is then false.
			if (length >= 2 || length == 0) {
				return charArray;
			}
		} while(length == 0);

		charArray[0] = (char)(charArray[0] ^ 0x50);
		return charArray;
	}
	
	/**
	 * Each character is XORed with a key that cycles through 0x44, 0x50, 0x41, 0x64 and 0x50 by
	 * position modulo 5; position 7, for example, uses 7 % 5 = 2, which selects 0x41. Because XOR
	 * undoes itself, running the same array through twice restores it. The result is interned.
	 */
	private static String decodeString(char[] charArray) {
		
		/* An XOR algorithm for arrays */
		int pos = 0;
		do {
			int xorVal;
			switch(pos % 5) {
			case 0:
				xorVal = 0x44;
				break;
			case 1:
				xorVal = 0x50;
				break;
			case 2:
				xorVal = 0x41;
				break;
			case 3:
				xorVal = 0x64;
				break;
			default:
				xorVal = 0x50;
				break;
			}
			
			charArray[pos] = (char)(charArray[pos] ^ xorVal);
			++pos;
		} while(pos < charArray.length);
		
		return new String(charArray).intern();
	}
}
