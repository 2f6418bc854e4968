/*
 * Static helpers for a Swing desktop application: path building, small widget factories, UI
 * scaling, locale and look-and-feel setup, font application, native file opening, export, and a
 * licence check against a data file. Every constant text the methods need comes from one string
 * table built when the class loads, and methods pick entries by fixed index. Shared static state
 * (scale, font, blocked ids, restricted flag, verbose flag, supported locales) is written by a few
 * setup methods and read everywhere else. initLookAndFeel must run before applyFonts and
 * isSupportedLocale, since it sets the default locale and fills the supported-locale list they
 * read.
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
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

import com.brabeza.AppException;
import com.brabeza.Profile;
import com.brabeza.ui.SettingsStore;

/**
 * Apart from the instance method loadSettings, which implements ConfigLoader and fills the static
 * restriction fields, every member is static.
 */
public class Access implements ConfigLoader {

	public static final Color lightGrayColor = Color.lightGray;
	public static final Color blueColor = Color.blue;
	
	/**
	 * Stays null until applyFonts runs, so getFont returns null before then.
	 */
	private static Font font = null;
	/**
	 * Starts at 1; initLookAndFeel raises it to 1.2 when getFlagState reports a non-zero state.
	 */
	private static float scale = 1;
	
	/**
	 * Always ends with Messages.SEPARATOR, so getJavaPath can append a subdirectory name straight
	 * after it.
	 */
	private static final String basePath;
	private static final String[] strings;

	static { 
		// Each entry goes through decodeChars and then decodeString once, at class initialisation.
		// Methods address entries by position, with indices running up to 99, so inserting or
		// reordering entries shifts every later lookup.
		strings = new String[] { 
				decodeString(decodeChars("")),
				decodeString(decodeChars("")),
				decodeString(decodeChars("")),
				decodeString(decodeChars("")),
				decodeString(decodeChars("")),
				decodeString(decodeChars("")),
				decodeString(decodeChars("")),
				decodeString(decodeChars("")),
				decodeString(decodeChars("")),
				decodeString(decodeChars("")),
				decodeString(decodeChars("")),
				decodeString(decodeChars("")),
				decodeString(decodeChars("")),
				decodeString(decodeChars("")),
				decodeString(decodeChars("")),
				decodeString(decodeChars("")),
				decodeString(decodeChars("")),
				decodeString(decodeChars("")),
				decodeString(decodeChars("")),
				decodeString(decodeChars("")),
				decodeString(decodeChars("")),
				decodeString(decodeChars("")),
				decodeString(decodeChars("")),
				decodeString(decodeChars("")),
				decodeString(decodeChars("")),
				decodeString(decodeChars("")),
				decodeString(decodeChars("")),
				decodeString(decodeChars("")),
				decodeString(decodeChars("")),
				decodeString(decodeChars("")),
				decodeString(decodeChars("")),
				decodeString(decodeChars("")),
				decodeString(decodeChars("")),
				decodeString(decodeChars("")),
				decodeString(decodeChars("")),
				decodeString(decodeChars("")),
				decodeString(decodeChars("")),
				decodeString(decodeChars("")),
				decodeString(decodeChars("")),
				decodeString(decodeChars("")),
				decodeString(decodeChars("")),
				decodeString(decodeChars("")),
				decodeString(decodeChars("")),
				decodeString(decodeChars("")),
				decodeString(decodeChars("")),
				decodeString(decodeChars("")),
				decodeString(decodeChars("")),
				decodeString(decodeChars("")),
				decodeString(decodeChars("")),
				decodeString(decodeChars("")),
				decodeString(decodeChars("")),
				decodeString(decodeChars("")),
				decodeString(decodeChars("")),
				decodeString(decodeChars("")),
				decodeString(decodeChars("")),
				decodeString(decodeChars("")),
				decodeString(decodeChars("")),
				decodeString(decodeChars("")),
				decodeString(decodeChars("")),
				decodeString(decodeChars("")),
				decodeString(decodeChars("")),
				decodeString(decodeChars("")),
				decodeString(decodeChars("")),
				decodeString(decodeChars("")),
				decodeString(decodeChars("")),
				decodeString(decodeChars("")),
				decodeString(decodeChars("")),
				decodeString(decodeChars("")),
				decodeString(decodeChars("")),
				decodeString(decodeChars("")),
				decodeString(decodeChars("")),
				decodeString(decodeChars("")),
				decodeString(decodeChars("")),
				decodeString(decodeChars("")),
				decodeString(decodeChars("")),
				decodeString(decodeChars("")),
				decodeString(decodeChars("")),
				decodeString(decodeChars("")),
				decodeString(decodeChars("")),
				decodeString(decodeChars("")),
				decodeString(decodeChars("")),
				decodeString(decodeChars("")),
				decodeString(decodeChars("")),
				decodeString(decodeChars("")),
				decodeString(decodeChars("")),
				decodeString(decodeChars("")),
				decodeString(decodeChars("")),
				decodeString(decodeChars("")),
				decodeString(decodeChars("")),
				decodeString(decodeChars("")),
				decodeString(decodeChars("")),
				decodeString(decodeChars("")),
				decodeString(decodeChars("")),
				decodeString(decodeChars("")),
				decodeString(decodeChars("")),
				decodeString(decodeChars("")),
				decodeString(decodeChars("")),
				decodeString(decodeChars("")),
				decodeString(decodeChars("")),
				decodeString(decodeChars(""))
		};
		
		basePath = decodeString(decodeChars("")) + Messages.SEPARATOR;
	}
	
	public static float getScale() {
		return scale;
	}
	/**
	 * Within this class only initLookAndFeel calls it.
	 */
	protected static void setScale(float scale) {
		Access.scale = scale;
	}
	
	/**
	* Scales / multiplies the supplied value by the default scale value defined in the application. 
	*
	* @param value	original value
	*
	* @return scaled value
	*/
	public static float scaleValue(final float value) {
		// With the default scale of 1 a value of 10 stays 10.0; after initLookAndFeel sets 1.2 it
		// becomes 12.0, which is what createVerticalSpacer then truncates to 12.
		return value * scale;
	}
	
	public static String getParentPath(final String path, final boolean withSep) {
		// When the path has no separator lastIndexOf gives -1 and substring throws; that
		// exception, and a null path, both land in the catch and yield an empty string.
		try {
			int last = path.lastIndexOf(Messages.SEPARATOR);
			return path.substring(0, last) + ( withSep ? Messages.SEPARATOR : "" );
		} catch (Exception e) {
			return "";			
		}
	}

    public static String getFileName(final String fullPath) {
    	int last = fullPath.lastIndexOf(Messages.SEPARATOR);
    	if (last > -1) {
    		// Starts from everything after the last separator, so a path that ends in the
    		// separator starts from an empty name.
    		String s = fullPath.substring(last + 1, fullPath.length());
    		while (s.endsWith(""))
    			s = s.substring(0, s.length() - 1);
    		return s;
    	}
    	
        // A path with no separator at all gives an empty name, not the whole input.
        return "";        
    }
	
    public static JButton createButton(String text, ActionListener a) {
        JButton b = new JButton(text);
        // The label doubles as the action command, so a listener shared by several buttons can
        // tell them apart by getActionCommand; two buttons with the same label cannot be told
        // apart this way.
        b.setActionCommand(text);
        b.addActionListener(a);
        return b;
    }

    public static Component createHorizontalSpacer() {
    	// Fixed at 5 pixels and not passed through scaleValue, unlike the vertical spacer.
    	return createHorizontalStrut(5);
    }

    public static Component createHorizontalStrut(int size) {
    	return Box.createRigidArea(new Dimension(size, 0));
    }

    public static Component createVerticalSpacer() {
    	return createVerticalStrut((int)scaleValue(10));
    }

    public static Component createVerticalStrut(int size) {
    	return Box.createRigidArea(new Dimension(0, size));
    }
    
	public static String getBaseDir() {
		
		// getCacheDir and getIconImage both build on this directory.
		return AppFrame.getHomeDirectory() + strings[1];
	}
	
	public static String getCacheDir() {
		
		return getBaseDir() + strings[99];
	}
	
	public static String getInstallDir() {
		
		return AppFrame.getHomeDirectory() + strings[29];
	}
	
	public static String getJavaPath() {
		
		// The value of this system property becomes the middle of the returned path.
		String jS = System.getProperty(strings[19]);
		
		// Default subdirectory; the locale checks below can replace it. They are separate ifs, so
		// if a locale matched more than one group the last match would win.
		String jPath = strings[23];
		
		Locale current = Locale.getDefault();
		
		if (current.equals(Locales.PRIMARY_LOCALE) || current.equals(Locales.PRIMARY_LOCALE_ALT) || current.equals(Locales.PRIMARY_LOCALE_REGIONAL)) {
			jPath = strings[20];
		}			
		
		if (current.equals(Locales.SECONDARY_LOCALE) || current.equals(Locales.SECONDARY_LOCALE_ALT)) {
			jPath = strings[18];
		}
		
		if (current.equals(Locales.TERTIARY_LOCALE)) {
			jPath = strings[22];
		}
		
		// Avoids a doubled separator: when the property value already ends with one, nothing is
		// inserted before basePath.
		String sep = ( jS.endsWith(Messages.SEPARATOR) ? "" : Messages.SEPARATOR );
		
		// The result is prefix, property value, separator, basePath, locale subdirectory,
		// separator, final name, separator, so it always ends with a separator.
		return strings[21] + jS + ( sep + basePath ) + jPath  + Messages.SEPARATOR + 
				strings[24] + Messages.SEPARATOR;
	}
	
	public static String ensureDataFile() {
		
		// A copy in the settings directory takes precedence over the one in the install directory.
		File f = new File(SettingsStore.getDirectory() + strings[95]);
		if (f.exists())
			return f.getPath();
		
		String file = getInstallDir() + strings[95];
		f = new File(file);
		
		// A missing install copy is only logged; the path is still returned, so callers must test
		// existence themselves, as checkLicense does.
		if (!f.exists()) {
			Dialogs.logError(strings[94] + file);
			return file;
		}
		
		Dialogs.logInfo(strings[96]);
		
		return file;
	}
	
	public static String getSettingsFile() {
		
		return getInstallDir() + strings[25];
	}
	
	public static boolean canReadSettings() {
		
		try {
			// Only opens and closes the file; any failure to open, such as a missing file or no
			// permission, makes the answer false.
			FileReader fR = new FileReader(getSettingsFile());
			fR.close();
		} catch (Exception ex) {
			return false;
		}
		
		return true;
	}
	
	/**
	 * Replaced with a new list, not edited, whenever loadSettings gets a profile.
	 */
	private static ArrayList<Integer> blockedIds = new ArrayList<Integer>();
	
	public static boolean isIdAllowed(final int id) {
		
		// contains compares boxed Integers by equals, so any id equal in value matches; before
		// loadSettings has a profile every id is allowed.
		return !blockedIds.contains(id);
	}
	
	private static boolean restricted = false;
	
	public static boolean isRestricted() {
		
		return restricted;
	}
	
	public void loadSettings(final Profile p) {
		
		// Resetting first means a null profile leaves no ids blocked and restriction off, rather
		// than keeping the previous profile's values.
		blockedIds.clear();
		restricted = false;
		
		if (p != null) {
			// Copies the profile's list into a new ArrayList, so later edits to either list do not
			// affect the other.
			blockedIds = new ArrayList<Integer>(p.getBlockedIds());
			restricted = p.isRestricted();
		}
	}
	
	public static void exportFile() {
		
		JFileChooser fChooser = new JFileChooser();
		ExtensionFilter filter = new DefaultExtensionFilter();

		// The last chosen path, kept under the setting key strings[92], opens the chooser where
		// the user last saved.
		String od = SettingsStore.getSetting(strings[92]);
		if (od != null && od.length() > 0) {
			File af = new File(od);
			fChooser.setCurrentDirectory(af);
		}
		
		fChooser.setFileFilter(filter);
		
		int returnVal = fChooser.showSaveDialog(null);
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			String fileToExport = fChooser.getSelectedFile().getAbsolutePath();
			// The chosen path is remembered as soon as the dialog is approved, even if no document
			// is active and nothing is exported.
			SettingsStore.setSetting(strings[92], fChooser.getSelectedFile().getPath());
			
			// For example a bare name gets the filter's extension appended, while a name already
			// carrying it is kept as typed.
			if (!filter.hasExtension(fileToExport))
				fileToExport += filter.getExtension();
					
			if (AppFrame.getActiveDocument() != null) {
				AppFrame.prepareExport();
				try {
					AppFrame.prepareExport();
					AppFrame.getActiveDocument().exportTo(fileToExport);
					Dialogs.showInfo(Messages.localize(strings[91]) + fileToExport);
				} catch (com.brabeza.DocumentException ex) {
					Dialogs.report(30, Messages.localize(strings[90]));
				}
				AppFrame.setReady(true);
			}
		}
	}
	
	public static String escapeSpaces(final String s) {
		
		// Every space is replaced by strings[93] and every other character is copied unchanged, so
		// a string without spaces comes back equal to the input.
		StringBuffer sb = new StringBuffer();

		int len = s.length();
		for (int i = 0; i < len; i++) {
			char ch = s.charAt(i);
			if (ch == ' ') {
				sb.append(strings[93]);
			} else {
				sb.append(ch);
			}
		}
		
		return sb.toString();
	}
	
  	public static boolean openFileNatively(final String fileName) {
  	
  		// The prefix of this OS property picks one of three launch strategies below.
  		String os = System.getProperty(strings[17]);
  		
  		try {
  			
  			if (os.startsWith(strings[12])) {
  				// Looks up a static method named strings[16] taking one String on class
  				// strings[11] by reflection and invokes it with a null receiver.
  				Class<?> fileMgr = Class.forName(strings[11]);
  				Method openURL = fileMgr.getDeclaredMethod(strings[16], new Class[] {String.class});
  				openURL.invoke(null, new Object[] {fileName});
  				return true;
  			} else if (os.startsWith(strings[3])) {
  				// The single-string form of exec splits its command on whitespace, so a file name
  				// with spaces reaches the program as several arguments.
  				Runtime.getRuntime().exec(strings[2] + fileName);
  				return true;
  			} else {
  				
  				String[] browsers = { strings[4], strings[5], strings[10], strings[8], strings[9], strings[15] };
  				String browser = null;
  				
  				// Probes the candidates in order by running strings[14] with each name; the loop
  				// stops at the first probe that exits with status 0.
  				for (int count = 0; count < browsers.length && browser == null; count++) {
  					if (Runtime.getRuntime().exec(new String[] {strings[14], browsers[count]}).waitFor() == 0)
  						browser = browsers[count];
  				}
  				
  				if (browser == null) {
  					throw new Exception(strings[7]);
  				}
  				
  				// The array form passes the file name as one argument, spaces included.
  				Runtime.getRuntime().exec(new String[] {browser, fileName});
  				return true;
  			}
  			
  		} catch (Exception e) {
  			// Every exception from any branch ends here, so the method reports failure with false
  			// instead of throwing; true only means a launch was started.
  			Dialogs.log(20, strings[6]);
  			Dialogs.logError(Messages.localize(strings[6]) + strings[13] + e.getMessage());
  			return false;
  		}
  	}
	
  	static boolean checkLicense(boolean force, int version, boolean openSection) {
  		
  		int statusToDisplay = 0;
  		
  		// A forced check skips all file tests and goes straight to status 4.
  		if (force) {
  			statusToDisplay = 4;
  			return openSection ? StatusChecker.showStatus(statusToDisplay) : false;
  		}
  		
  		// ensureDataFile always returns a path, so existence is tested here; a missing file gives
  		// status 1.
  		if (!FileChecks.exists(ensureDataFile())) {
  			statusToDisplay = 1;
  			return openSection ? StatusChecker.showStatus(statusToDisplay) : false;
  		}
  		
  		boolean versionValid = false;
  		String content = "";
  		
  		try {
  			// A read failure leaves the content empty, and that empty content is still passed to
  			// the version check below.
  			content = FileChecks.readContent(ensureDataFile());  			
  		} catch (Exception ex) {
  			content = "";
  		}

  		if (FileChecks.matchesVersion(content, version)) {
  			
  			// Restriction is tested before expiry, so content that is both restricted and expired
  			// reports status 3, not 7.
  			if (FileChecks.isRestricted(content)) {
  				statusToDisplay = 3;
  				return openSection ? StatusChecker.showStatus(statusToDisplay) : false;  				
  			}
  			
  			if (FileChecks.isExpired(content)) {
  				statusToDisplay = 7;
  				return openSection ? StatusChecker.showStatus(statusToDisplay) : false;
  			}				
  			
  			// The only path that returns true: the version matches and the content is neither
  			// restricted nor expired.
  			return true;

  		} else {
  			
  			statusToDisplay = 2;
  		}		
  		
  		// versionValid is never set to true, so without openSection every failing case returns
  		// false; with it the result of showStatus is returned, here with status 2 for a version
  		// mismatch.
  		return openSection ? StatusChecker.showStatus(statusToDisplay) : versionValid;
  	}
  	
  	public static int getFlagState() {
  		
  		String flag = System.getProperty(strings[98]);
  		// Only a property set to an empty value gives state 0; any other value gives 1.
  		if (flag.equals("")) 
  			return 0;
  		
  		return 1;
  	}
  	
  	public static boolean isPosixOs() {
  		
  		String os = System.getProperty(strings[17]);
  		// Only the property value is lower-cased, so strings[97] has to be written in lower case
  		// to match.
  		return os.toLowerCase().startsWith(strings[97]);
  	}
  	
  	public static boolean usesSystemLookAndFeel() {
  		
  		// True only on an OS matched by isPosixOs while the installed look and feel is exactly the
  		// system one.
  		return isPosixOs() && UIManager.getSystemLookAndFeelClassName().equals(UIManager.getLookAndFeel().getClass().getName());
  	}
  	
  	static String readShortFile() {
  	       
 		// One read call fills at most 80 characters; the text is trimmed, and a file that cannot
 		// be opened gives an empty string.
 		char[] chars = new char[80];
		int size = 0;
		
		try {
			FileReader fR = new FileReader(strings[0]);
			size = fR.read(chars);
		} catch (Exception e) {
			return "";
		}
		
        String s = new String(chars, 0, size);
		return s.trim();
    }
  	
  	static void initLookAndFeel() {
  		
  		System.setProperty(strings[30], strings[36]);
  		
  		// State 0 installs the frame's look and feel and the stored locale; any other state skips
  		// both and raises the scale to 1.2 instead.
  		if (getFlagState() == 0) {
  			try {
  				UIManager.setLookAndFeel(AppFrame.getLookAndFeelClassName());
  				
  	  			// The file's trimmed content is compared with three fixed names; unknown content
  	  			// leaves the default locale as it was.
  	  			String localeDef = readShortFile();
  	  			
  	  			if (localeDef.compareTo(strings[31]) == 0) Locale.setDefault(Locales.PRIMARY_LOCALE);
  	  			else if (localeDef.compareTo(strings[32]) == 0) Locale.setDefault(Locales.SECONDARY_LOCALE);
  	  			else if (localeDef.compareTo(strings[33]) == 0) Locale.setDefault(Locales.TERTIARY_LOCALE);
  	  			else Locale.setDefault(Locale.getDefault());
  				
  			} catch (Exception e) {
  				// Look and feel and locale share one try, so if setting the look and feel throws,
  				// the locale step is skipped.
  				Dialogs.logError(e.getMessage());
  			}
  		} else
  			setScale(1.2f);
  		
  		// Supported locales are registered only here, so isSupportedLocale answers false for every
  		// locale until this method has run; a second call adds duplicates, which contains ignores.
  		supportedLocales.add(Locales.PRIMARY_LOCALE_ALT);
  		supportedLocales.add(Locales.PRIMARY_LOCALE);
		supportedLocales.add(Locales.PRIMARY_LOCALE_REGIONAL);
		supportedLocales.add(Locales.SECONDARY_LOCALE);
		supportedLocales.add(Locales.SECONDARY_LOCALE_ALT);
		supportedLocales.add(Locales.TERTIARY_LOCALE);
  		
  		if (isPosixOs()) {
  			System.setProperty(strings[35], strings[34]);
  		}
  	}
  	
  	private static Vector<Locale> supportedLocales = new Vector<Locale>();
  	
  	public static boolean isSupportedLocale() {
  		
  		// Matching uses Locale.equals, so language, country and variant must all match one
  		// registered locale.
  		return supportedLocales.contains(Locale.getDefault());
  	}
  	
  	static void applyFonts(final AppFrame mDlg) {
  		
  		Locale current = Locale.getDefault();
 		// The current font stored under key strings[61] supplies the size kept for every font
 		// built below.
 		Font f = (Font)UIManager.get(strings[61]);
  		
 		try {
 			font = new Font(strings[87], Font.PLAIN, f.getSize());			
 		} catch (Exception ex) {
 			font = new Font(strings[89], Font.PLAIN, f.getSize());
 		}
  	
        GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
        // Family names are requested in US English so they compare against the fixed names in the
        // lists regardless of the current locale.
        String[] fonts = ge.getAvailableFontFamilyNames(Locale.US);
        
        String[] FONTS_TO_USE;
        
  		// Each locale group gets its own preference list; every list starts with strings[87], and
  		// unmatched locales use a two-entry list.
  		if (current.equals(Locales.FIRST_SCRIPT_LOCALE) || current.equals(Locales.FIRST_SCRIPT_LOCALE_ALT))
  			FONTS_TO_USE = new String[]{ strings[87], strings[63], strings[57], strings[70] };
  		else if (current.equals(Locales.SECOND_SCRIPT_LOCALE) || current.equals(Locales.SECOND_SCRIPT_LOCALE_ALT) || current.equals(Locales.SECOND_SCRIPT_LOCALE_REGIONAL))
  			FONTS_TO_USE = new String[]{ strings[87], strings[44], strings[65], strings[43] };
  		else if (current.equals(Locales.THIRD_SCRIPT_LOCALE) || current.equals(Locales.THIRD_SCRIPT_LOCALE_ALT))
  			FONTS_TO_USE = new String[]{ strings[87], strings[79], strings[62], strings[51] };
  		else if (current.equals(Locales.FOURTH_SCRIPT_LOCALE) || current.equals(Locales.FOURTH_SCRIPT_LOCALE_ALT))
  			FONTS_TO_USE = new String[]{ strings[87], strings[72], strings[54], strings[83] };
  		else FONTS_TO_USE = new String[]{ strings[87], strings[89] };
  		
        // The first family in the list that is installed wins; if none is, the font built in the
        // try above is kept. The loop variable shadows the static field, hence the Access.font
        // qualification.
        for (String font : FONTS_TO_USE) {
	        if (Messages.indexOf(fonts, font) > -1) {
	        	Access.font = new Font(font, Font.PLAIN, f.getSize());
		        break;
	        }
        }

 		// The same font goes under every key listed, so components created afterwards pick it up;
 		// components that already exist keep their font, apart from the frame set below.
 		UIManager.put(strings[48], Access.font);
 		UIManager.put(strings[75], Access.font);
		UIManager.put(strings[55], Access.font);
		UIManager.put(strings[61], Access.font);
		UIManager.put(strings[73], Access.font);
		UIManager.put(strings[50], Access.font);
		UIManager.put(strings[45], Access.font);
		UIManager.put(strings[53], Access.font);
		UIManager.put(strings[42], Access.font);
		UIManager.put(strings[81], Access.font);
		UIManager.put(strings[85], Access.font);
		UIManager.put(strings[80], Access.font);
		UIManager.put(strings[52], Access.font);
		UIManager.put(strings[78], Access.font);
		UIManager.put(strings[64], Access.font);
		UIManager.put(strings[46], Access.font);
		UIManager.put(strings[66], Access.font);
		UIManager.put(strings[77], Access.font);
		UIManager.put(strings[69], Access.font);
		UIManager.put(strings[40], Access.font);
		UIManager.put(strings[74], Access.font);
		UIManager.put(strings[82], Access.font);
		UIManager.put(strings[88], Access.font);
		UIManager.put(strings[49], Access.font);
		UIManager.put(strings[76], Access.font);
		UIManager.put(strings[56], Access.font);
		UIManager.put(strings[59], Access.font);
		UIManager.put(strings[84], Access.font);
		
		UIManager.put(strings[38], Access.font);
		UIManager.put(strings[47], Access.font);
		UIManager.put(strings[37], Access.font);
		UIManager.put(strings[68], Access.font);
		UIManager.put(strings[86], Access.font);
		UIManager.put(strings[39], Access.font);
		UIManager.put(strings[71], Access.font);
		UIManager.put(strings[60], Access.font);
		UIManager.put(strings[41], Access.font);
		UIManager.put(strings[67], Access.font);
		UIManager.put(strings[58], Access.font);
        
		mDlg.setFont(Access.font);
		
		// Records the chosen family name in Profile.
		Profile.setFontName(Access.font.getName());
  	}
  	
  	public static Font getFont() {
  		
  		return font;
  	}
  	
  	private static boolean verbose = false;
  	
	public static boolean isVerbose() {
		
		return verbose;
	}
	
	public static void setVerbose(final boolean verbose) {
		
		Access.verbose = verbose;
		// Every change is reported with code 10, using strings[26] when turning on and strings[27]
		// when turning off.
		Dialogs.report(10, verbose ? strings[26] : strings[27]);
	}

	public static boolean confirm(final String message, final String title) {
		
		int buttonSelected = JOptionPane.showOptionDialog(AppFrame.instance, message, title,
				JOptionPane.YES_NO_OPTION,
				JOptionPane.QUESTION_MESSAGE,
				null,     //do not use a custom Icon
				null,
				null);

		// Only an explicit Yes counts; No or closing the dialog gives false.
		return buttonSelected == JOptionPane.YES_OPTION;
	}
	
	public static Image getIconImage() {
		
		// The icon file is looked up under the base directory from getBaseDir.
		return new ImageIcon(getBaseDir() + strings[28]).getImage();
	}
	  
	/**
	 * Works on the fresh array from toCharArray, so the input string is left unchanged; inputs of
	 * two or more characters pass through as they are.
	 */
	private static char[] decodeChars(final String encodedString) {
		
        char[] chars = encodedString.toCharArray();

        // single-character strings get an extra mask on their only char
        if (chars.length < 2) {
            chars[0] ^= 0x36;
        }
        
        return chars;
    }
    
    /**
     * Each character is XORed with a key chosen by its position modulo 5, cycling through 22, 96,
     * 93, 7, 54; the character at position 7, for instance, uses 93. A single-character input has
     * already been masked with 0x36 (54) in decodeChars, so its one character ends up XORed with
     * 54 XOR 22, which is 32. interning makes equal results share one String instance.
     */
    private static String decodeString(final char[] encodedString) {
    
        int len = encodedString.length;
        char[] chars = new char[len];

        for (int i = 0; i < len;) {
            int c = encodedString[i];
            switch(i % 5) {
                case 0: c ^= 22; 	break;
                case 1: c ^= 96; 	break;
                case 2: c ^= 93; 	break;
                case 3: c ^= 7; 	break;
                default: c ^= 54; 
            }
            chars[i] = (char)c;
            i++;
        }
	
        return new String(chars).intern();
    }
}
