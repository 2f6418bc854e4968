package com.brabeza.dateformat;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

import com.brabeza.Document;
import com.brabeza.spv.LocaleManager;

public class UiSupport implements SettingsApplier{
	
	/** This is the standard light gray color to be used by this app. */
	public static final Color lightGrayColor = Color.lightGray;
	
	/** This is the standard blue color to be used by this app. */
	public static final Color blueColor = Color.blue;
	
	/** This is the default app font which may be changed for some locales */
	private static Font font = null;
	
	/** This is the UI scaling factor. */
	private static float scale = 1.0f;
	
	/** This is the absolute (starting) part of the path. */
	private static final String basePath = decodeString(xorChars("")) + Config.separator;
	
	/** This is the locale list */
	private static Vector<Locale> locales = new Vector<Locale>();
	
	/** These are the list of IDs defined for the current document. They are filled by applySettings(). */
	private static java.util.List<Integer> selectedIds = new ArrayList<Integer>();
	
	/** Also filled by applySettings(). */
	private static boolean selectedFlag = false;
	
	/** Active flag, set by setActive(). */
	private static boolean active = false;
	
	/** Used to keep several strings together. */
	private static final String[] strings = {
		decodeString(xorChars("")), // 0
		decodeString(xorChars("")), // 1
		decodeString(xorChars("")), // 2
		decodeString(xorChars("")), // 3
		decodeString(xorChars("")), // 4
		decodeString(xorChars("")), // 5
		decodeString(xorChars("")), // 6
		decodeString(xorChars("")), // 7
		decodeString(xorChars("")), // 8
		decodeString(xorChars("")), // 9
		decodeString(xorChars("")), // 10
		decodeString(xorChars("")), // 11
		decodeString(xorChars("")), // 12
		decodeString(xorChars("")), // 13
		decodeString(xorChars("")), // 14
		decodeString(xorChars("")), // 15
		decodeString(xorChars("")), // 16
		decodeString(xorChars("")), // 17
		decodeString(xorChars("")), // 18
		decodeString(xorChars("")), // 19
		decodeString(xorChars("")), // 20
		decodeString(xorChars("")), // 21
		decodeString(xorChars("")), // 22
		decodeString(xorChars("")), // 23
		decodeString(xorChars("")), // 24
		decodeString(xorChars("")), // 25
		decodeString(xorChars("")), // 26
		decodeString(xorChars("")), // 27
		decodeString(xorChars("")), // 28
		decodeString(xorChars("")), // 29
		decodeString(xorChars("")), // 30
		decodeString(xorChars("")), // 31
		decodeString(xorChars("")), // 32
		decodeString(xorChars("")), // 33
		decodeString(xorChars("")), // 34
		decodeString(xorChars("")), // 35
		decodeString(xorChars("")), // 36
		decodeString(xorChars("")), // 37
		decodeString(xorChars("")), // 38
		decodeString(xorChars("")), // 39
		decodeString(xorChars("")), // 40
		decodeString(xorChars("")), // 41
		decodeString(xorChars("")), // 42
		decodeString(xorChars("")), // 43
		decodeString(xorChars("")), // 44
		decodeString(xorChars("")), // 45
		decodeString(xorChars("")), // 46
		decodeString(xorChars("")), // 47
		decodeString(xorChars("")), // 48
		decodeString(xorChars("")), // 49
		decodeString(xorChars("")), // 50
		decodeString(xorChars("")), // 51
		decodeString(xorChars("")), // 52
		decodeString(xorChars("")), // 53
		decodeString(xorChars("")), // 54
		decodeString(xorChars("")), // 55
		decodeString(xorChars("")), // 56
		decodeString(xorChars("")), // 57
		decodeString(xorChars("")), // 58
		decodeString(xorChars("")), // 59
		decodeString(xorChars("")), // 60
		decodeString(xorChars("")), // 61
		decodeString(xorChars("")), // 62
		decodeString(xorChars("")), // 63
		decodeString(xorChars("")), // 64
		decodeString(xorChars("")), // 65
		decodeString(xorChars("")), // 66
		decodeString(xorChars("")), // 67
		decodeString(xorChars("")), // 68
		decodeString(xorChars("")), // 69
		decodeString(xorChars("")), // 70
		decodeString(xorChars("")), // 71
		decodeString(xorChars("")), // 72
		decodeString(xorChars("")), // 73
		decodeString(xorChars("")), // 74
		decodeString(xorChars("")), // 75
		decodeString(xorChars("")), // 76
		decodeString(xorChars("")), // 77
		decodeString(xorChars("")), // 78
		decodeString(xorChars("")), // 79
		decodeString(xorChars("")), // 80
		decodeString(xorChars("")), // 81
		decodeString(xorChars("")), // 82
		decodeString(xorChars("")), // 83
		decodeString(xorChars("")), // 84
		decodeString(xorChars("")), // 85
		decodeString(xorChars("")), // 86
		decodeString(xorChars("")), // 87
		decodeString(xorChars("")), // 88
		decodeString(xorChars("")), // 89
		decodeString(xorChars("")), // 90
		decodeString(xorChars("")), // 91
		decodeString(xorChars("")), // 92
		decodeString(xorChars("")), // 93
		decodeString(xorChars("")) // 94
	};

	/**
	 * This returns the UI scaling factor.
	 * @return The current scaling factor.
	 */
	public static float getScale() {
		return scale;
	}
	
	/**
	 * This can be used to set the scaling factor.
	 * @param n The new scaling factor.
	 */
	protected static void setScale(float n) {
		scale = n;
	}
	
	/**
	 * The method is used to scale integer values by the scaling factor.
	 * @param x The value to be scaled.
	 * @return A float number which may be typecast to int or may be used as it is.
	 */
	public static float scaleBy(float x) {
		return x * scale;
	}
	
	/** 
	 * This method checks whether a system property is empty.
	 * @return 0 if the property is empty, 1 if not.
	 */
	public static int getPropertyFlag() {
		if (System.getProperty(strings[82]).equals(""))
			return 0;
		else
			return 1;
	}
	
	/**
	 * This method checks a system property against the expected platform prefix.
	 * @return True if the property matches, false if not. 
	 */
	public static boolean isWindows() {
		return System.getProperty(strings[17]).toLowerCase().startsWith(strings[16]);
	}
	
	/**
	 * This method is used to determine whether the system look and feel is set or not.
	 * @return True if it set; false, of not.
	 */
	public static boolean isSystemLookAndFeel() {
		return isWindows() 
				&& UIManager.getSystemLookAndFeelClassName().equals(UIManager.getLookAndFeel().getClass().getName());
	}
	
	/**
	 * This is used to read the saved locale setting.
	 * @return Up to the first 80 characters of the file, trimmed, or an empty string in case of exception.
	 */
	static String readFirstLine() {
		char[] ca = new char[80];
		int count = 0;
		try {
			java.io.FileReader fReader = new java.io.FileReader(strings[6]);
			count = fReader.read(ca);
		} catch(Exception e) {
			return "";
		}
		
		return new String(ca, 0, count).trim();
	}
	
	/** 
	 * This method is used to initialise the look and feel and locale.
	 */
	public static void initLookAndFeel() {
		System.setProperty(strings[22], strings[20]);
		Locale l = Locale.getDefault();
		if (getPropertyFlag() == 0) {
			try {
				// Set the look and feel
				UIManager.setLookAndFeel(AppState.getLookAndFeel());
				
				// Use the correct locale if possible.
				String config = readFirstLine();
				if (config.compareTo(strings[23]) == 0) 
					Locale.setDefault(AppLocales.BASE_LOCALE);
				else if (config.compareTo(strings[21]) == 0)
					Locale.setDefault(LocaleManager.FRENCH);
				else if (config.compareTo(strings[18]) == 0)
					Locale.setDefault(LocaleManager.GERMAN);
				else if (config.compareTo(strings[25]) == 0)
					Locale.setDefault(LocaleManager.SPANISH);
				else
					Locale.setDefault(l);
			} catch (Exception e) {
				Messages.warn(e.getMessage());
			}
		} else {
			scale = 1.2f;
		}
		
		locales.add(LocaleManager.FRANCE);
		locales.add(LocaleManager.FRENCH);
		locales.add(LocaleManager.CANADA_FRENCH);
		locales.add(LocaleManager.GERMAN);
		locales.add(LocaleManager.GERMANY);
		locales.add(LocaleManager.SPANISH);
		if (UiSupport.isWindows()) 
			System.setProperty(strings[24], strings[19]);
	}
	
	/**
	 * This method checks if the current default locale is in the locale list.
	 * @return True if the default locale is listed.
	 */
	public static boolean isSupportedLocale() {
		return locales.contains(Locale.getDefault());
	}
	
	/**
	 * This method is used to change the default font to one which is appropriate for the current locale. 
	 * @param frame the container whose font is set.
	 */
	static void applyFonts(Container frame ) {
		Locale l = Locale.getDefault();
		Font defaultFont = (Font)(UIManager.get(strings[30]));
		String nl[];
		
		try {
			font = new Font(strings[72], Font.PLAIN, defaultFont.getSize());
		} catch (Exception e) {
			font = new Font(strings[36], Font.PLAIN, defaultFont.getSize());
		}
		
		// Fonts list retrieved
		String[] list = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames(Locale.US);
		
		// Locale specific font candidates, in order of preference.
		if (l.equals(AppLocales.FONT_GROUP_ONE_PRIMARY) || l.equals(AppLocales.FONT_GROUP_ONE_SECONDARY)) 
			nl = new String[] {strings[72], strings[46], strings[43], strings[28]};
		else if (l.equals(AppLocales.FONT_GROUP_TWO_PRIMARY) || l.equals(AppLocales.FONT_GROUP_TWO_SECONDARY)|| l.equals(AppLocales.FONT_GROUP_TWO_TERTIARY)) 
			nl = new String[] {strings[72], strings[68], strings[55], strings[76]};
		else if (l.equals(AppLocales.FONT_GROUP_THREE_PRIMARY) || l.equals(AppLocales.FONT_GROUP_THREE_SECONDARY)) 
			nl = new String[] {strings[72], strings[40], strings[53], strings[77]};
		else if (l.equals(AppLocales.FONT_GROUP_FOUR_PRIMARY) || l.equals(AppLocales.FONT_GROUP_FOUR_SECONDARY)) 
			nl = new String[] {strings[72], strings[60], strings[78], strings[70]};
		else
			nl = new String[] {strings[72], strings[36]};
		
		// Selection of font is made
		for (String fontName: nl)
			if (Config.indexOf(list, fontName) > -1) {
				font = new Font(fontName, Font.PLAIN, defaultFont.getSize());
				break;
			}
		
		// Font set to all traditional UI components
		UIManager.put(strings[52], font);
	    UIManager.put(strings[29], font);
	    UIManager.put(strings[32], font);
	    UIManager.put(strings[30], font);
	    UIManager.put(strings[39], font);
	    UIManager.put(strings[80], font);
	    UIManager.put(strings[71], font);
	    UIManager.put(strings[48], font);
	    UIManager.put(strings[66],font);
	    UIManager.put(strings[79],font);
	    UIManager.put(strings[49], font);
	    UIManager.put(strings[56], font);
	    UIManager.put(strings[57], font);
	    UIManager.put(strings[74], font);
	    UIManager.put(strings[38], font);
	    UIManager.put(strings[45], font);
	    UIManager.put(strings[35], font);
	    UIManager.put(strings[33], font);
	    UIManager.put(strings[34], font);
	    UIManager.put(strings[47], font);
	    UIManager.put(strings[75], font);
	    UIManager.put(strings[31], font);
	    UIManager.put(strings[42], font);
	    UIManager.put(strings[69], font);
	    UIManager.put(strings[61], font);
	    UIManager.put(strings[64], font);
	    UIManager.put(strings[44], font);
	    UIManager.put(strings[63], font);
	    UIManager.put(strings[50], font);
	    UIManager.put(strings[51], font);
	    UIManager.put(strings[73], font);
	    UIManager.put(strings[37], font);
	    UIManager.put(strings[41], font);
	    UIManager.put(strings[54], font);
	    UIManager.put(strings[62], font);
	    UIManager.put(strings[59], font);
	    UIManager.put(strings[58], font);
	    UIManager.put(strings[65], font);
	    UIManager.put(strings[67], font);
        
	    frame.setFont(font);
	    
	    font = font;
	    Document.setFontName(font.getName());
	}
	
	/**
	 * The default font of an ui container must be published for components to use.
	 * @return The app's font
	 */
	public static Font getDefaultFont() {
		return font;
	}
	
	/**
	 * This method returns the active flag.
	 * @return The active flag.
	 */
	public static boolean isActive() {
		return active;
	}
	
	/**
	 * This method sets the active flag and reports the change.
	 * @param b The status to set.
	 */
	public static void setActive(boolean b) {
		UiSupport.active = b;
		Messages.post(10, b ? strings[5] : strings[4]);
	}
	/**
	 * This method shows a yes/no question dialog.
	 * @param message The message to be displayed.
	 * @param title The dialog title.
	 * @return True is confirmed, false if not.
	 */
	public static boolean confirm(String message, String title) {
		int n = JOptionPane.showOptionDialog(
					AppState.mainFrame,
			    	message,
			    	title,
			    	JOptionPane.YES_NO_OPTION,
			    	JOptionPane.QUESTION_MESSAGE,
			    	null, null, null);
		
		return (n == JOptionPane.YES_OPTION);
	}
	
	/**
	 * This method is used to get a proper image depending whether the app is registered or not.
	 * @return The Image loaded.
	 */
	public static Image getIconImage() {
		if (AppState.isRegistered()) {
			return new ImageIcon(UiSupport.getImageDir() + strings[0]).getImage();
		} else {
			return new ImageIcon(UiSupport.getImageDir() + strings[1]).getImage();
		}
	}
	
	/**
	 * First step of decoding the static strings when the class loads.
	 * @param s The encoded string
	 * @return The characters of the string, the first one changed if the string is shorter than two characters
	 */
	private static char[] xorChars(String s) {
		char[] cs = s.toCharArray();
		if (cs.length < 2) {
			cs[0] = (char)(cs[0] ^ 0x72);
		}
		
		return cs;
	}
	
	/**
	 * Second step of decoding the static strings when the class loads.
	 * @param cs The encoded characters
	 * @return The decoded, interned string
	 */
	private static String decodeString(char[] cs) {
		char xor = (char)0;
		for (int i = 0; i < cs.length; i++ ) {
			switch(i % 5) {
			case 0:
				xor = (char)(70);
				break;
			case 1:
				xor = (char)(53);
				break;
			case 2:
				xor = (char)(96);
				break;
			case 3:
				xor = (char)(29);
				break;
			case 4:
				xor = (char)(114);
				break;
			}
			
			cs[i] = (char)(cs[i] ^ xor);
		}
		
		return new String(cs).intern();
	}
	
	/**
	 * This is a utility for button creation.
	 * @param name The name of the button
	 * @param listener The event listener which must be attached
	 * @return The newly-made button
	 */
	public static JButton createButton(String name, ActionListener listener) {
		JButton b = new JButton(name);
		b.setActionCommand(name);
		b.addActionListener(listener);
		return b;
	}
	
	
	/**
	 * This method should be called to obtain a standard horizontal gap for button lines.
	 * @return Horizontal gap component
	 */
	public static Component horizontalGap() {
		return horizontalStrut(5);
	}
	
	/**
	 * Utility for rigid areas
	 * @param n Width of the area
	 * @return The rigid area component.
	 */
	public static Component horizontalStrut(int n) {
		return Box.createRigidArea(new Dimension(n, 0));
	}
	
	/**
	 * This method should be called to obtain a standard vertical gap before button lines.
	 * @return Vertical gap component
	 */
	public static Component verticalGap() {
		return verticalStrut((int)scaleBy(10));
	}
	
	/**
	 * This is a utility for vertical gaps
	 * @param height Height of the gap.
	 * @return The rigid area component.
	 */
	public static Component verticalStrut(int height) {
		return Box.createRigidArea(new Dimension(0, height));
	}
	
	/**
	 * This is a utility to get a string valued parent part of a full file path.
	 * @param path The input path.
	 * @param fs True if you want a file separator at the end.
	 * @return The string without the last part of the path and without separator by default (but you can add one if needed) 
	 */
	public static String parentPath(String path, boolean fs) {
		try {
			int lastSlash = path.lastIndexOf(Config.separator);
			return path.substring(0, lastSlash) + (fs ? Config.separator : "");
		} catch (Exception e) {
			return "";
		}
	}
	
	/**
	 * This is a utility to obtain the name part of a full file path.
	 * @param path The input path
	 * @return The string after the last separator with trailing suffix characters removed,
	 * 	or an empty string if nothing was found.
	 */
	public static String fileBaseName(String path) {
		int lastSlash = path.lastIndexOf(Config.separator);
		if (lastSlash > -1) {
			String suffix = path.substring(lastSlash + 1, path.length());
			while (suffix.endsWith("")) {
				suffix = suffix.substring(0, suffix.length() - 1);
			}
			
			return suffix;
		} else {
			return "";
		}
	}
	
	/**
	 * Data directory
	 * @return The data directory
	 */
	public static String getDataDir() {
		return AppState.getBaseDir() + strings[2];
	}
	
	/**
	 * Directory containing images
	 * @return The directory for images
	 */
	public static String getImageDir() {
		return AppState.getBaseDir() + strings[26];
	}
	
	/**
	 * Subdirectory of the image directory
	 * @return The subdirectory path
	 */
	public static String getIconDir() {
		return getImageDir() + strings[27];
	}
	
	/**
	 * Directory of the configuration files
	 * @return Directory for the configuration files
	 */
	public static String getConfigDir() {
		return AppState.getBaseDir() + strings[15];
	}
	
	/**
	 * A path depending on the application language
	 * @return The locale dependent path
	 */
	public static String getHelpPath() {
		String d = System.getProperty(strings[11]);
		String l = strings[14];
		Locale locale = Locale.getDefault();
		String fName;
		if (locale.equals(LocaleManager.FRENCH) || locale.equals(LocaleManager.FRANCE) || locale.equals(LocaleManager.CANADA_FRENCH)) 
			l = strings[9];
		else if (locale.equals(LocaleManager.GERMAN) || locale.equals(LocaleManager.GERMANY)) 
			l = strings[13];
		else if (locale.equals(LocaleManager.SPANISH)) 
			l = strings[8];
		fName = l + Config.separator + strings[12] + Config.separator;
		d += (d.endsWith(Config.separator) ? "" : Config.separator) + basePath;
		fName = strings[10] + d + fName;
		return fName;
	}
	
	/**
	 * This method checks the expected location of the data file at first, and if
	 * it does not exist, it falls back to a location based on a system property.
	 * @return The path of the data file
	 */
	public static String findDataFile() {
		DataLocation config = new DataLocation(Settings.getLocationRoot(), Settings.getLocationName());
		String file = config.getDirectory() + File.separator + strings[85];
		File f = new File(file);
		boolean found = f.exists();
		if (found) {
			Messages.info(strings[88]);
			return f.getPath();
		} else {
			file = System.getProperty(strings[86]) + File.separator
					+ strings[83] + File.separator + strings[85];
			found = (new File(file)).exists();
			if (!found) {
				Messages.warn(strings[87] + file);
				return file;
			}
			Messages.info(strings[84]);
			return file;
		}
	}
	
	/**
	 * This is used to obtain the preferences file path.
	 * @return The file path
	 */
	public static String getPrefsFilePath() {
		return getConfigDir() + strings[81];
	}
	
	/**
	 * This is used to obtain the log file path.
	 * @return The file path
	 */
	public static String getLogFilePath() {
		return getConfigDir() + strings[7];
	}
	
	/**
	 * This is used to obtain the temporary file path.
	 * @return The file path
	 */
	public static String getTempFilePath() {
		return getConfigDir() + strings[3];
	}
	
	/**
	 * This is used to obtain the key file path.
	 * @return The file path
	 */
	public static String getKeyFilePath() {
		return getConfigDir() + strings[94];
	}

	
	/**
	 * This method is used to check if the Preferences file is readable, even if empty.
	 * @return True if it is readable.
	 */
	public static boolean canReadPrefs() {
		java.io.FileReader reader;
		try {
			reader = new java.io.FileReader(getPrefsFilePath());
			reader.close();
			return true;
		} catch (Exception e) {
			return false;
		}
	}
	
	/**
	 * This method is used to check if the key file is readable, even if empty.
	 * @return True if it is readable.
	 */
	public static boolean canReadKeys() {
		java.io.FileReader reader;
		try {
			reader = new java.io.FileReader(getKeyFilePath());
			reader.close();
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	
	/**
	 * This method is used to check if the Log file is readable, even if empty.
	 * @return True if it is readable.
	 */
	public static boolean canReadLog() {
		java.io.FileReader reader;
		try {
			reader = new java.io.FileReader(getLogFilePath());
			reader.close();
			return true;
		} catch (Exception e) {
			return false;
		}
	}
	
	/**
	 * This method is used to check if the temporary file is readable, even if empty.
	 * @return True if it is readable.
	 */
	public static boolean canReadTemp() {
		java.io.FileReader reader;
		try {
			reader = new java.io.FileReader(getTempFilePath());
			reader.close();
			return true;
		} catch (Exception e) {
			return false;
		}
	}
	
	/**
	 * This is used to check a string with the validator of the current format type. Called by validateWithFallback().
	 * @param s String to be tested
	 * @param e Additional string passed to the validator
	 * @return The validation result to be returned by the original call
	 */
	public static boolean validateByType(String s, String e) {
		boolean result = false;
		FormatSelector type = new FormatSelector();
		switch (type.getType()) {
		case HUN:
		case HUN4:
			result = new HunFormatValidator().validate(s, e);
			break;
		case DE:
			result = new DeFormatValidator().validate(s);
			break;
		case EN:
		case EN80:
			result = new EnFormatValidator().validate(s);
			break;
		default:
		}
		
		return result;
	}
	
	/**
	 * This method must be used to check any string against all possible formats. In extreme case, it also
	 * tries to insert a leading string at the beginning.
	 * @param s String to insert.
	 * @return The validation result.
	 */
	public static boolean validate(String s) {
		return validateWithFallback(s, "");
	}
	
	/**
	 * This method must be used to check any string against all possible formats. In extreme case, it also
	 * tries to insert a leading string at the beginning.
	 * @param s String to insert.
	 * @param erc Additional (may be empty) string passed to the validator.
	 * @return The validation result.
	 */
	public static boolean validateWithFallback(String s, String erc) {
		boolean result = validateByType(s, erc);
		
		// Extreme case: we try to insert a prefix first
		if (!result) {
			result = validateByType(strings[91] + s, erc);
		}
		
		// If still not valid, return error
		if (!result) {
			Messages.report(20, strings[92]);
		}
		
		return result;
	}
	
	/**
	 * This method checks the data file and passes a status code to the status handler when a check fails.
	 * @param p If true, the file is not checked and status 4 is handled.
	 * @param l Limit passed to the validity check.
	 * @param sf If false, failures are not handled and false is returned.
	 * @return True if all checks passed, otherwise the result of the status handling.
	 */
	static boolean checkStatus(boolean p, int l, boolean sf) {
		String content;
		
		// Get the content from the data file
		if (p) {
			return sf && StatusHandler.handle(4);
		} else {
			if (!DataFileChecker.exists(findDataFile()))
				return sf && StatusHandler.handle(1);
			else {
				content = "";
				try {
					content = DataFileChecker.read(findDataFile());
				} catch (Exception e) {}
				if (DataFileChecker.isValid(content, l)) {
					// File exists and is valid
					if (DataFileChecker.hasError(content)) 
						return sf && StatusHandler.handle(3);
					if (DataFileChecker.hasRestriction(content))
						return sf && StatusHandler.handle(7);
				} else {
					// Not valid file
					return sf && StatusHandler.handle(2);
				}
			}
		}
		
		return true;
	}
	
	/**
	 * This checks whether an ID is missing from the selected IDs.
	 * @param id The ID to look up.
	 * @return True if the ID is not selected.
	 */
	public static boolean isNotSelected(int id) {
		return !selectedIds.contains(id);
	}
	
	/**
	 * @return The flag filled by applySettings().
	 */
	public static boolean getSelectedFlag() {
		return selectedFlag;
	}
	
	@Override
	public void applySettings(Document doc) {
		selectedIds.clear();
		selectedFlag = false;
		if (doc != null) {
			selectedIds = doc.getSelectedIds();
			selectedFlag = doc.getSelectedFlag();
		}
	}
	
	/**
	 * This is a utility method to save the current file with a file chooser. 
	 */
	public static void saveWithChooser() {
		JFileChooser chooser = new JFileChooser();
		ExtensionFileFilter filter = new DocumentFileFilter();
		
		String lastPath = Settings.getRecentPaths().getLastDirectory();
		if (lastPath != null && lastPath.length() > 0) {
			chooser.setCurrentDirectory(new File(lastPath));
		}
		chooser.setFileFilter(filter);
		int ret = chooser.showSaveDialog(null);
		if (ret == JFileChooser.APPROVE_OPTION) {
			String s = chooser.getSelectedFile().getAbsolutePath();
			Settings.getRecentPaths().setLastDirectory(chooser.getSelectedFile().getPath());
			if (!filter.hasExtension(s)) {
				s = s + filter.getExtension();
			}
			if (AppState.getDocument() != null) {
				AppState.prepareSave();
				try {
					AppState.prepareSave();
					AppState.getDocument().saveAs(s);
					Messages.status(Config.localize(strings[89]) + s);
				} catch(com.brabeza.SaveException e) {
					Messages.post(30, Config.localize(strings[90]));
				}
				AppState.setSaved(true);
			}
		}
	}
	
	/**
	 * This method opens the page at the address in the web browser (the help pages).
	 * @param url The address of the page
	 * @return True if the browser could be started.
	 */
	public static boolean open(String url) {
		return com.brabeza.spv.SPVUtils.openUrl(url);
	}
	
	/**
	 * This method is used to encode format strings.
	 * @param s A format string
	 * @return A modified format string with every space replaced
	 */
	public static String encodeSpaces(String s) {
		StringBuffer sb = new StringBuffer();
		char c;
		for (int i = 0, l = s.length(); i < l; i++) {
			c = s.charAt(i);
			if (c == ' ')
				sb.append(strings[93]);
			else
				sb.append(c);
		}
		
		return sb.toString();
	}
}
