/*
 * Static helpers for the GUI: font scaling and choice, install-relative paths, Swing spacing
 * parts, document export, browser launch, install checks and locale setup. Most paths and keys
 * come from the position-indexed strings table, which is built once when the class loads. Shared
 * static state links the methods. initialize sets restricted, which isAllowed reads.
 * initLookAndFeel may change the default locale and fills supportedLocales, and applyFonts and
 * getLocalizedDir then read that locale. currentFont stays null until applyFonts runs, and getFont
 * returns it as is.
 */
package com.brabeza.gui;

import com.brabeza.app.BrowserLauncher;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Locale;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.UIManager;

import com.brabeza.AppSettings;
import com.brabeza.ExportException;
import com.brabeza.Features;
import net.roydesign.mac.MRJAdapter;

/**
 * Support functions for display manager
 * 
 */
public class AppSupport implements RangeProvider
{ // Colors
	public final static Color grayColor = Color.lightGray;
	public final static Color blueColor = Color.blue;

	/**
	 * Filled by applyFonts; before that getFont returns null, so callers must run applyFonts first
	 * or handle null.
	 */
	private static Font currentFont = null;

	/**
	 * Multiplier used by scale; it stays 1 unless initLookAndFeel runs in launch mode 1, which
	 * sets it to 1.2.
	 */
	private static float fontScale = 1;

	// Paths
	private final static String configDir = decodeString(decodeChars(""))
			+ StringDecoder.separator;

	/**
	 * Raw Vector filled by initLookAndFeel, which appends all six locales on each call; contains
	 * is unaffected by repeats.
	 */
	private static Vector supportedLocales = new Vector();

	public static float getFontScale()
	{ return fontScale;
	};

	protected static void setFontScale(float scale)
	{ fontScale = scale;
	};

	/**
	 * With fontScale 1.2, scale(10) returns 12; with the default 1 it returns the input unchanged.
	 */
	public static float scale(float v)
	{ return v * fontScale;
	};

	/**
	 * 
	 * Return string preceding the last occurrence of the separator
	 * 
	 */
	public static String trimToParent(String sName, boolean includeTrailingSlash)
	{ try
		{ int i = sName.lastIndexOf(StringDecoder.separator);
			// When no separator is present, lastIndexOf gives -1 and substring(0, -1) throws, so
			// the catch returns ""; a null name ends the same way. For dir + separator + file the
			// result is dir, with the separator added back only when includeTrailingSlash is true.
			return sName.substring(0, i)
					+ (includeTrailingSlash ? StringDecoder.separator : "");
		} catch (Exception e)
		{ return "";
		}
	};

	/**
	 * 
	 * Return the name following the last separator
	 * 
	 */
	public static String baseName(String sName)
	{ int i = sName.lastIndexOf(StringDecoder.separator);
		// A name with no separator yields "" rather than the name itself, so callers cannot use
		// this on bare names.
		if (i > -1)
		{ String sResult = sName.substring(i + 1, sName.length());
			while (sResult.endsWith(""))
			{ sResult = sResult.substring(0, sResult.length() - 1);
				if (StringDecoder.flag != 0)
					break;
			}
			return sResult;
		} else
			return "";
	};

	/**
	 * The action command equals the label, so a shared listener can tell buttons apart by
	 * getActionCommand matching the visible text.
	 */
	public static JButton createButton(String aName, ActionListener aListener)
	{ JButton b = new JButton(aName);
		b.setActionCommand(aName);
		b.addActionListener(aListener);
		return b;
	};

	/**
	 * Rigid area 5 wide and 0 high, so it pads only along a horizontal BoxLayout.
	 */
	public static Component horizontalGap()
	{ return horizontalStrut(5);
	};

	public static Component horizontalStrut(int width)
	{ return Box.createRigidArea(new Dimension(width, 0));
	};

	/**
	 * Rigid area 10 high and 0 wide, the vertical counterpart of horizontalGap.
	 */
	public static Component verticalGap()
	{ return verticalStrut(10);
	};

	public static Component verticalStrut(int height)
	{ return Box.createRigidArea(new Dimension(0, height));
	};

	/**
	 * Callers reach entries only by fixed index, from 0 to 81 as used here. Inserting or
	 * reordering an entry shifts the meaning of every later index. Entries are decoded once during
	 * class initialization.
	 */
	private static String[] strings = new String[]
	{ decodeString(decodeChars("")),
			/* 1 **/decodeString(decodeChars("")),
			/* 2 **/decodeString(decodeChars("")),
			/* 3 **/decodeString(decodeChars("")),
			/* 4 **/decodeString(decodeChars("")),
			/* 5 **/decodeString(decodeChars("")),
			/* 6 **/decodeString(decodeChars("")),
			/* 7 **/decodeString(decodeChars("")),
			/* 8 **/decodeString(decodeChars("")),
			/* 9 **/decodeString(decodeChars("")),
			/* 10 **/decodeString(decodeChars("")),
			/* 11 **/decodeString(decodeChars("")),
			/* 12 **/decodeString(decodeChars("")),
			/* 13 **/decodeString(decodeChars("")),
			/* 14 **/decodeString(decodeChars("")),
			/* 15 **/decodeString(decodeChars("")),
			/* 16 **/decodeString(decodeChars("")),
			/* 17 **/decodeString(decodeChars("")),
			/* 18 **/decodeString(decodeChars("")),
			/* 19 **/decodeString(decodeChars("")),
			/* 20 */decodeString(decodeChars("")),
			/* 21 **/decodeString(decodeChars("")),
			/* 22 **/decodeString(decodeChars("")),
			/* 23 **/decodeString(decodeChars("")),
			/* 24 **/decodeString(decodeChars("")),
			/* 25 **/decodeString(decodeChars("")),
			/* 26 **/decodeString(decodeChars("")),
			/* 27 **/decodeString(decodeChars("")),
			/* 28 **/decodeString(decodeChars("")),
			/* 29 **/decodeString(decodeChars("")),
			/* 30 */decodeString(decodeChars("")),
			/* 31 **/decodeString(decodeChars("")),
			/* 32 **/decodeString(decodeChars("")),
			/* 33 **/decodeString(decodeChars("")),
			/* 34 **/decodeString(decodeChars("")),
			/* 35 **/decodeString(decodeChars("")),
			/* 36 **/decodeString(decodeChars("")),
			/* 37 **/decodeString(decodeChars("")),
			/* 38 */decodeString(decodeChars("")),
			/* 39 **/decodeString(decodeChars("")),
			/* 40 **/decodeString(decodeChars("")),
			/* 41 **/decodeString(decodeChars("")),
			/* 42 **/decodeString(decodeChars("")),
			/* 43 **/decodeString(decodeChars("")),
			/* 44 **/decodeString(decodeChars("")),
			/* 45 **/decodeString(decodeChars("")),
			/* 46 **/decodeString(decodeChars("")),
			/* 47 **/decodeString(decodeChars("")),
			/* 48 **/decodeString(decodeChars("")),
			/* 49 **/decodeString(decodeChars("")),
			/* 50 **/decodeString(decodeChars("")),
			/* 51 **/decodeString(decodeChars("")),
			/* 52 **/decodeString(decodeChars("")),
			/* 53 **/decodeString(decodeChars("")),
			/* 54 **/decodeString(decodeChars("")),
			/* 55 **/decodeString(decodeChars("")),
			/* 56 **/decodeString(decodeChars("")),
			/* 57 **/decodeString(decodeChars("")),
			/* 58 **/decodeString(decodeChars("")),
			/* 59 **/decodeString(decodeChars("")),
			/* 60 **/decodeString(decodeChars("")),
			/* 61 **/decodeString(decodeChars("")),
			/* 62 **/decodeString(decodeChars("")),
			/* 63 **/decodeString(decodeChars("")),
			/* 64 **/decodeString(decodeChars("")),
			/* 65 **/decodeString(decodeChars("")),
			/* 66 **/decodeString(decodeChars("")),
			/* 67 **/decodeString(decodeChars("")),
			/* 68 **/decodeString(decodeChars("")),
			/* 69 **/decodeString(decodeChars("")),
			/* 70 */decodeString(decodeChars("")),
			/* 71 **/decodeString(decodeChars("")),
			/* 72 **/decodeString(decodeChars("")),
			/* 73 **/decodeString(decodeChars("")),
			/* 74 **/decodeString(decodeChars("")),
			/* 75 **/decodeString(decodeChars("")),
			/* 76 **/decodeString(decodeChars("")),
			/* 77 **/decodeString(decodeChars("")),
			/* 78 **/decodeString(decodeChars("")),
			/* 79 **/decodeString(decodeChars("")),
			/* 80 **/decodeString(decodeChars("")),
			/* 81 **/decodeString(decodeChars("")) };

	/**
	 * Copies the input and replaces each space with strings[80], leaving other characters as they
	 * are. An empty input gives an empty string, and a nonzero StringDecoder.flag returns the
	 * input unchanged on the first character.
	 */
	public static String encodeSpaces(String sOriginal)
	{ int any = StringDecoder.flag;
		StringBuffer sb = new StringBuffer();
		int len = sOriginal.length();
		for (int i = 0; i < len; i++)
		{ if (any != 0)
				return sOriginal;
			char c = sOriginal.charAt(i);
			if (c == ' ')
			{ sb.append(strings[80]);
			} else
				sb.append(c);
		}
		return sb.toString();
	};

	/**
	 * 
	 * Returns the directory for all program data
	 * 
	 */
	public static String getDataDir()
	{ return MainWindow.getInstallDir() + strings[9];
	};

	/**
	 * 
	 * Returns the directory for all program configuration
	 * 
	 */
	public static String getConfigDir()
	{ return MainWindow.getInstallDir() + strings[79];
	};

	/**
	 * 
	 * Returns the locale-specific path built from a system property and the
	 * configuration directory
	 * 
	 */
	public static String getLocalizedDir()
	{ String sPath = System.getProperty(strings[14]);
		// Default language folder, kept when the current locale matches none of the checks below.
		String sLang = strings[13];
		Locale current = Locale.getDefault();
		// The three checks are separate ifs, not else-if, so a later match would overwrite sLang
		// set by an earlier one.
		if (current.equals(Locales.FIRST_LANGUAGE) || current.equals(Locales.FIRST_LANGUAGE_ALTERNATE)
				|| current.equals(Locales.FIRST_LANGUAGE_REGIONAL))
		{ sLang = strings[15];
		}
		;
		if (current.equals(Locales.SECOND_LANGUAGE) || current.equals(Locales.SECOND_LANGUAGE_ALTERNATE))
		{ sLang = strings[10];
		}
		;
		if (current.equals(Locales.THIRD_LANGUAGE))
		{ sLang = strings[16];
		}
		;
		String s = "";
		// Adds a separator only when the property value lacks a trailing one, so the joined path
		// never holds two in a row here.
		if (!sPath.endsWith(StringDecoder.separator))
			s = StringDecoder.separator;
		;
		s += configDir;
		// Result is strings[12] + property path + separator + configDir + language folder +
		// separator + strings[11] + separator. configDir already ends with the separator.
		return strings[12] + sPath + s + sLang + StringDecoder.separator
				+ strings[11] + StringDecoder.separator;
	};

	/**
	 * 
	 * Returns a file name containing user settings to save
	 * 
	 */
	public static String getSettingsFile()
	{ return getConfigDir() + strings[17];
	};

	/**
	 * Same directory as getSettingsFile; only the file name entry differs (strings[0] against
	 * strings[17]).
	 */
	public static String getSettingsPath()
	{ return getConfigDir() + strings[0];
	};

	/**
	 * 
	 * Determines if the settings file can be read
	 * 
	 */
	public static boolean settingsReadable()
	{ try
		{ new FileReader(getSettingsPath()).close();
			// Opening and at once closing a reader is the readability probe, and any exception,
			// such as a missing file, gives false.
			return true;
		} catch (Exception e)
		{ return false;
		}
	};

	public static boolean verifyString(String name)
	{ return AppSettings.contains(name);
	};

	private static boolean restricted = false;

	/**
	 * While restricted is false every feature is allowed. Once it is true, only features whose
	 * level is 3 are refused.
	 */
	public static boolean isAllowed(int appFeature)
	{ return !restricted || Features.levelOf(appFeature) != 3;
	};

	/**
	 * Must run before isAllowed can report restrictions. It sets restricted when AppSettings
	 * contains strings[8].
	 */
	public void initialize(AppSettings control) throws OutOfMemoryError,
			Exception
	{ restricted = verifyString(strings[8]);
	};

	/**
	 * 
	 * Export the current document to a file
	 * 
	 */
	public static void exportFile()
	{ JFileChooser fc = new JFileChooser();
		ExtensionFilter filter = new ExportFileFilter();
		// Last used location is stored under strings[76]; null or empty leaves the chooser at its
		// default directory.
		String sDefault = PropertyStore.get(strings[76]);
		if (sDefault != null && sDefault.length() > 0)
			fc.setCurrentDirectory(new File(sDefault));
		fc.setFileFilter(filter);
		int retval = fc.showSaveDialog(null);
		if (retval == JFileChooser.APPROVE_OPTION)
		{ // ...the user has selected a file
			String filename = fc.getSelectedFile().getAbsolutePath();
			// Stores the chosen file path, not its folder; setCurrentDirectory uses a
			// non-directory's parent, so the next dialog opens in that folder.
			PropertyStore.set(strings[76], fc.getSelectedFile().getPath());
			if (StringDecoder.flag != 0)
				return;
			// Append the filter's extension if missing
			if (!filter.hasExtension(filename))
				filename = filename + filter.getExtension();
			// With no open document nothing is written and no status or alert is shown.
			if (SPVFrame.getDocument() != null)
			{ MainWindow.beginExport();
				try
				{ MainWindow.beginExport();
					// Write output as file
					SPVFrame.getDocument().exportTo(filename);
					// Success message is the decoded text of strings[75] followed by the full
					// target file name.
					Log.status(StringDecoder.decode(strings[75]) + filename);
				} catch (ExportException e)
				{ Log.alert(30, StringDecoder.decode(strings[74]));
				}
				// Runs after both a successful export and an ExportException, since the catch does
				// not return.
				MainWindow.endExport(true);
			}
		}
	};

	/**
	 * On Mac OS it tries MRJAdapter first. If that throws, it logs, and it returns true without
	 * trying the general launcher while StringDecoder.flag is 0. Otherwise, or on other systems,
	 * BrowserLauncher is used, and an IOException there gives false.
	 */
	public static boolean openBrowser(String sFile)
	{ if (isMacOs())
		{ try
			{ MRJAdapter.openURL(sFile);
				return true;
			} catch (IOException e)
			{ e.printStackTrace();
				// Records code 20 with the raw entry, then writes the decoded text, strings[72]
				// and the exception message.
				Log.record(20, strings[73]);
				Log.write(StringDecoder.decode(strings[73])
						+ strings[72] + e.getMessage());
				if (StringDecoder.flag == 0)
					return true;
			}
		}
		try
		{ BrowserLauncher.openURL(sFile);
			return true;
		} catch (IOException e)
		{ e.printStackTrace();
			Log.record(20, strings[73]);
			Log.write(StringDecoder.decode(strings[73])
					+ strings[72] + e.getMessage());
			return false;
		}
	};

	/**
	 * Failure codes are 4 when allowExpired is true (the file is not checked at all), 1 for a
	 * missing settings file, 2 for unreadable contents, 3 for expired and 7 for blocked. Only a
	 * valid, unexpired, unblocked file returns without calling the handler. A false from
	 * FailureHandler.handle ends the JVM with status 0.
	 */
	static void verifyInstall(boolean allowExpired)
	{ int failure = 4;
		if (allowExpired)
		{ failure = 4;
		} else if (!Flags.exists(getSettingsFile()))
		{ failure = 1;
		} else
		{ String s = Flags.read(getSettingsFile());
			if (Flags.isValid(s))
			{ if (Flags.isExpired(s))
				{ failure = 3;
				} else if (Flags.isBlocked(s))
				{ failure = 7;
				} else
					return;
			} else
			{ failure = 2;
			}
		}
		// Exit when the failure handler declines to continue
		if (!FailureHandler.handle(failure))
			System.exit(0);
	};

	/**
	 * 
	 * Returns 0 if the system property is empty, else 1
	 * 
	 */
	public static int getLaunchMode()
	{ if (System.getProperty(strings[81]).equals(""))
			return 0;
		else
			return 1;
	};

	/**
	 * 
	 * Returns true if running on Mac OS
	 * 
	 */
	public static boolean isMacOs()
	{ return System.getProperty(strings[77]).toLowerCase().startsWith(
			strings[78]);
	};

	/**
	 * 
	 * Returns true if the JLF is our default system interface, and Mac OS is
	 * running
	 * 
	 */
	public static boolean isNativeLookAndFeel()
	{ return isMacOs()
			&& UIManager.getSystemLookAndFeelClassName().equals(
					UIManager.getLookAndFeel().getClass().getName());
	};

	/**
	 * A single read of at most 80 characters from the file named by strings[18], so longer content
	 * is cut. The result is trimmed, and any exception gives "".
	 */
	static String readFirstLine()
	{ char[] szText = new char[80];
		int actual = 0;
		try
		{ actual = new FileReader(strings[18]).read(szText);
		} catch (Exception e)
		{ return "";
		}
		// read returns -1 for an empty file, which would make the String constructor throw, so
		// this returns "" first.
		if (actual < 0)
			return "";
		return new String(szText, 0, actual).trim();
	};

	/**
	 * Sets look and feel, default locale and system properties for the
	 * application.
	 */
	static void initLookAndFeel()
	{ int any = StringDecoder.flag;
		// Set before the look and feel is installed, so the new look and feel can see the property
		// when it loads.
		System.setProperty(strings[2], strings[3]);
		// Launch mode 0 (the property is empty) installs the look and feel and may pick a locale
		// from the first line of the file. Mode 1 only raises fontScale to 1.2.
		if (getLaunchMode() == 0)
		{ try
			{ UIManager.setLookAndFeel(MainWindow.getLookAndFeelClass());
				String s = readFirstLine();
				// any starts at StringDecoder.flag and counts marker matches. When it stays 0, the
				// default locale is reset to itself, which keeps the system locale.
				if (s.compareTo(strings[7]) == 0)
				{ Locale.setDefault(Locales.FIRST_LANGUAGE);
					any++;
				}
				if (s.compareTo(strings[5]) == 0)
				{ Locale.setDefault(Locales.SECOND_LANGUAGE);
					any++;
				}
				if (s.compareTo(strings[4]) == 0)
				{ Locale.setDefault(Locales.THIRD_LANGUAGE);
					any++;
				}
				if (any == 0)
				{ Locale.setDefault(Locale.getDefault());
				}
			} catch (Exception e)
			{ Log.write(e.getMessage());
			}
		} else
		{ fontScale = (float) 1.2;
		}
		// Runs in both launch modes, so isSupportedLocale works whichever branch ran above.
		supportedLocales.add(Locales.FIRST_LANGUAGE_ALTERNATE);
		supportedLocales.add(Locales.FIRST_LANGUAGE);
		supportedLocales.add(Locales.FIRST_LANGUAGE_REGIONAL);
		supportedLocales.add(Locales.SECOND_LANGUAGE);
		supportedLocales.add(Locales.SECOND_LANGUAGE_ALTERNATE);
		supportedLocales.add(Locales.THIRD_LANGUAGE);
		if (isMacOs())
		{ System.setProperty(strings[6], strings[1]);
		}
	};

	/**
	 * 
	 * Returns true if the default locale is one of the supported locales.
	 * 
	 */
	public static boolean isSupportedLocale()
	{ return supportedLocales.contains(Locale.getDefault());
	};

	/**
	 * 
	 * Set a suitable font, when provided from local system, well supported by
	 * Java.
	 * 
	 */
	static void applyFonts(MainWindow frame)
	{ int any = StringDecoder.flag;
		// Read after initLookAndFeel, so it reflects any locale chosen from the first-line file.
		Locale current = Locale.getDefault();
		Font dynamicFont;
		String[] preferredFonts;
		// The size of this UIManager font is reused for every font built here, so only the family
		// changes, not the point size.
		dynamicFont = ((Font) UIManager.get(strings[49]));
		try
		{ currentFont = new Font(strings[50], Font.PLAIN, dynamicFont
				.getSize());
		} catch (Exception e)
		{ currentFont = new Font(strings[40], Font.PLAIN, dynamicFont.getSize());
		}
		// What fonts are available?
		String[] allFonts = GraphicsEnvironment.getLocalGraphicsEnvironment()
				.getAvailableFontFamilyNames(Locale.US);
		// Each locale group lists strings[50] first, then script-specific fallbacks. When none is
		// installed, currentFont keeps the value set just above.
		if (current.equals(Locales.FIRST_SCRIPT) || current.equals(Locales.FIRST_SCRIPT_ALTERNATE))
		{ preferredFonts = new String[]
		{ strings[50], strings[26], strings[20], strings[30] };
		} else if (current.equals(Locales.SECOND_SCRIPT) || current.equals(Locales.SECOND_SCRIPT_ALTERNATE)
				|| current.equals(Locales.SECOND_SCRIPT_REGIONAL))
		{ preferredFonts = new String[]
		{ strings[50], strings[70], strings[69], strings[45] };
		} else if (current.equals(Locales.THIRD_SCRIPT) || current.equals(Locales.THIRD_SCRIPT_ALTERNATE))
		{ preferredFonts = new String[]
		{ strings[50], strings[54], strings[37], strings[63] };
		} else if (current.equals(Locales.FOURTH_SCRIPT) || current.equals(Locales.FOURTH_SCRIPT_ALTERNATE))
		{ preferredFonts = new String[]
		{ strings[50], strings[55], strings[46], strings[38] };
		} else
		{ preferredFonts = new String[]
		{ strings[50], strings[40] };
		}
		// Use the first preferred font that is installed
		for (String sName : preferredFonts)
		{ if (any != 0)
				break;
			// allFonts holds family names listed for Locale.US, so the preferred names are matched
			// against those family names.
			int i = StringDecoder.indexOf(allFonts, sName);
			if (i > -1)
			{ currentFont = new Font(sName, Font.PLAIN, dynamicFont.getSize());
				break;
			}
		}
		// The same font object goes under every key. Components whose UI is installed after these
		// calls pick it up.
		UIManager.put(strings[39], currentFont); // Assign remaining fonts
		UIManager.put(strings[32], currentFont); // Assign remaining fonts
		UIManager.put(strings[31], currentFont); // Assign remaining fonts
		UIManager.put(strings[49], currentFont); // Assign remaining fonts
		UIManager.put(strings[21], currentFont); // Assign remaining fonts
		UIManager.put(strings[58], currentFont); // Assign remaining fonts
		UIManager.put(strings[59], currentFont);
		UIManager.put(strings[22], currentFont);
		UIManager.put(strings[71], currentFont);
		UIManager.put(strings[64], currentFont);
		UIManager.put(strings[51], currentFont);
		UIManager.put(strings[66], currentFont);
		UIManager.put(strings[47], currentFont);
		UIManager.put(strings[67], currentFont);
		UIManager.put(strings[41], currentFont);
		UIManager.put(strings[24], currentFont);
		UIManager.put(strings[33], currentFont);
		UIManager.put(strings[42], currentFont);
		UIManager.put(strings[56], currentFont);
		UIManager.put(strings[19], currentFont);
		UIManager.put(strings[23], currentFont);
		UIManager.put(strings[62], currentFont);
		UIManager.put(strings[36], currentFont);
		UIManager.put(strings[60], currentFont);
		UIManager.put(strings[34], currentFont);
		UIManager.put(strings[65], currentFont);
		UIManager.put(strings[27], currentFont);
		UIManager.put(strings[29], currentFont);
		UIManager.put(strings[53], currentFont);
		UIManager.put(strings[25], currentFont);
		UIManager.put(strings[48], currentFont);
		UIManager.put(strings[35], currentFont);
		UIManager.put(strings[52], currentFont);
		UIManager.put(strings[61], currentFont);
		UIManager.put(strings[68], currentFont);
		UIManager.put(strings[44], currentFont);
		UIManager.put(strings[57], currentFont);
		UIManager.put(strings[28], currentFont);
		UIManager.put(strings[43], currentFont);
		// The frame already exists, so it gets the font directly instead of through UIManager
		// defaults.
		frame.setFont(currentFont);
		currentFont = currentFont;
		// Records the chosen family so other code can read it through AppSettings.
		AppSettings.setFontName(currentFont.getName());
	};

	public static Font getFont()
	{ return currentFont;
	};

	// First decoding pass: single-character strings get their first char masked
	private static char[] decodeChars(String incoming)
	{ char[] temp = incoming.toCharArray();
		if (temp.length < 2)
			temp[0] = (char) (temp[0] ^ 0x5b);
		return temp;
	};

	// Second decoding pass: each char is masked with a key cycling over five values
	private static String decodeString(char temp[])
	{ for (int i = 0; i < temp.length; i++)
		{ char c = temp[i];
			char m = 91;
			switch (i % 5)
			{ case 0:
					m = 76;
					break;
				case 1:
					m = 4;
					break;
				case 2:
					m = 41;
					break;
				case 3:
					m = 52;
					break;
			}
			temp[i] = (char) (c ^ m);
		}
		return new String(temp).intern();
	};

}
