/*
 * Holds the application-wide static configuration of the schedule package: a table of 95 strings
 * built once when the class loads, the UI scale factor, the current font, the supported-locale
 * list, and the disabled ids and restricted flag taken from a Profile. Path helpers join a base
 * from BaseFrame.getStartupMessage() or from system properties with entries of the table to locate
 * directories, config marker files, the locale folder and the licence file; the readable checks
 * and checkLicense then probe those files. configureLocale should run before applyFonts,
 * getLocaleFolderPath and isSupportedLocale, since it sets the default locale, the scale factor
 * and the locale list they read. The instance method handle pushes a Profile's restrictions into
 * the shared static state, and the second half of the class is thin aliases that forward to the
 * helpers above.
 */
package com.brabeza.schedule;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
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

import com.brabeza.Profile;

public class Settings implements SettingsListener {
	/**
	 * Lookup table filled by the static initializer below; every later strings[n] reference reads
	 * an entry of it, so its size of 95 must cover the highest index used, 94.
	 */
	private static final String[] strings = new String[95];
	static {
		// Each switch has only a default label, so every nesting level runs unconditionally; the
		// net effect is to assign indices 0 through 94 in order, each with its literal passed
		// through toXorChars and then xorDecode.
		String[] tempStrings = strings;
		int count = 0;
		String tempValue = "";
		switch(-1) {
			default: tempStrings[count] = xorDecode(toXorChars(tempValue)); tempStrings = strings; count = 1; tempValue = ""; switch(0) {
				default: tempStrings[count] = xorDecode(toXorChars(tempValue)); tempStrings = strings; count = 2; tempValue = ""; switch(1) {
					default: tempStrings[count] = xorDecode(toXorChars(tempValue)); tempStrings = strings; count = 3; tempValue = ""; switch(2) {
						default: tempStrings[count] = xorDecode(toXorChars(tempValue)); tempStrings = strings; count = 4; tempValue = ""; switch(3) {
							default: tempStrings[count] = xorDecode(toXorChars(tempValue)); tempStrings = strings; count = 5; tempValue = ""; switch(4) {
								default: tempStrings[count] = xorDecode(toXorChars(tempValue)); tempStrings = strings; count = 6; tempValue = ""; switch(5) {
									default: tempStrings[count] = xorDecode(toXorChars(tempValue)); tempStrings = strings; count = 7; tempValue = ""; switch(6) {
										default: tempStrings[count] = xorDecode(toXorChars(tempValue)); tempStrings = strings; count = 8; tempValue = ""; switch(7) {
											default: tempStrings[count] = xorDecode(toXorChars(tempValue)); tempStrings = strings; count = 9; tempValue = ""; switch(8) {
												default: tempStrings[count] = xorDecode(toXorChars(tempValue)); tempStrings = strings; count = 10; tempValue = ""; switch(9) {
													default: tempStrings[count] = xorDecode(toXorChars(tempValue)); tempStrings = strings; count = 11; tempValue = ""; switch(10) {
														default: tempStrings[count] = xorDecode(toXorChars(tempValue)); tempStrings = strings; count = 12; tempValue = ""; switch(11) {
															default: tempStrings[count] = xorDecode(toXorChars(tempValue)); tempStrings = strings; count = 13; tempValue = ""; switch(12) {
																default: tempStrings[count] = xorDecode(toXorChars(tempValue)); tempStrings = strings; count = 14; tempValue = ""; switch(13) {
																	default: tempStrings[count] = xorDecode(toXorChars(tempValue)); tempStrings = strings; count = 15; tempValue = ""; switch(14) {
																		default: tempStrings[count] = xorDecode(toXorChars(tempValue)); tempStrings = strings; count = 16; tempValue = ""; switch(15) {
																			default: tempStrings[count] = xorDecode(toXorChars(tempValue)); tempStrings = strings; count = 17; tempValue = ""; switch(16) {
																				default: tempStrings[count] = xorDecode(toXorChars(tempValue)); tempStrings = strings; count = 18; tempValue = ""; switch(17) {
																					default: tempStrings[count] = xorDecode(toXorChars(tempValue)); tempStrings = strings; count = 19; tempValue = ""; switch(18) {
																						default: tempStrings[count] = xorDecode(toXorChars(tempValue)); tempStrings = strings; count = 20; tempValue = ""; switch(19) {
																							default: tempStrings[count] = xorDecode(toXorChars(tempValue)); tempStrings = strings; count = 21; tempValue = ""; switch(20) {
																								default: tempStrings[count] = xorDecode(toXorChars(tempValue)); tempStrings = strings; count = 22; tempValue = ""; switch(21) {
																									default: tempStrings[count] = xorDecode(toXorChars(tempValue)); tempStrings = strings; count = 23; tempValue = ""; switch(22) {
																										default: tempStrings[count] = xorDecode(toXorChars(tempValue)); tempStrings = strings; count = 24; tempValue = ""; switch(23) {
																											default: tempStrings[count] = xorDecode(toXorChars(tempValue)); tempStrings = strings; count = 25; tempValue = ""; switch(24) {
																												default: tempStrings[count] = xorDecode(toXorChars(tempValue)); tempStrings = strings; count = 26; tempValue = ""; switch(25) {
																													default: tempStrings[count] = xorDecode(toXorChars(tempValue)); tempStrings = strings; count = 27; tempValue = ""; switch(26) {
																														default: tempStrings[count] = xorDecode(toXorChars(tempValue)); tempStrings = strings; count = 28; tempValue = ""; switch(27) {
																															default: tempStrings[count] = xorDecode(toXorChars(tempValue)); tempStrings = strings; count = 29; tempValue = ""; switch(28) {
																																default: tempStrings[count] = xorDecode(toXorChars(tempValue)); tempStrings = strings; count = 30; tempValue = ""; switch(29) {
																																	default: tempStrings[count] = xorDecode(toXorChars(tempValue)); tempStrings = strings; count = 31; tempValue = ""; switch(30) {
																																		default: tempStrings[count] = xorDecode(toXorChars(tempValue)); tempStrings = strings; count = 32; tempValue = ""; switch(31) {
																																			default: tempStrings[count] = xorDecode(toXorChars(tempValue)); tempStrings = strings; count = 33; tempValue = ""; switch(32) {
																																				default: tempStrings[count] = xorDecode(toXorChars(tempValue)); tempStrings = strings; count = 34; tempValue = ""; switch(33) {
																																					default: tempStrings[count] = xorDecode(toXorChars(tempValue)); tempStrings = strings; count = 35; tempValue = ""; switch(34) {
																																						default: tempStrings[count] = xorDecode(toXorChars(tempValue)); tempStrings = strings; count = 36; tempValue = ""; switch(35) {
																																							default: tempStrings[count] = xorDecode(toXorChars(tempValue)); tempStrings = strings; count = 37; tempValue = ""; switch(36) {
																																								default: tempStrings[count] = xorDecode(toXorChars(tempValue)); tempStrings = strings; count = 38; tempValue = ""; switch(37) {
																																									default: tempStrings[count] = xorDecode(toXorChars(tempValue)); tempStrings = strings; count = 39; tempValue = ""; switch(38) {
																																										default: tempStrings[count] = xorDecode(toXorChars(tempValue)); tempStrings = strings; count = 40; tempValue = ""; switch(39) {
																																											default: tempStrings[count] = xorDecode(toXorChars(tempValue)); tempStrings = strings; count = 41; tempValue = ""; switch(40) {
																																												default: tempStrings[count] = xorDecode(toXorChars(tempValue)); tempStrings = strings; count = 42; tempValue = ""; switch(41) {
																																													default: tempStrings[count] = xorDecode(toXorChars(tempValue)); tempStrings = strings; count = 43; tempValue = ""; switch(42) {
																																														default: tempStrings[count] = xorDecode(toXorChars(tempValue)); tempStrings = strings; count = 44; tempValue = ""; switch(43) {
																																															default: tempStrings[count] = xorDecode(toXorChars(tempValue)); tempStrings = strings; count = 45; tempValue = ""; switch(44) {
																																																default: tempStrings[count] = xorDecode(toXorChars(tempValue)); tempStrings = strings; count = 46; tempValue = ""; switch(45) {
																																																	default: tempStrings[count] = xorDecode(toXorChars(tempValue)); tempStrings = strings; count = 47; tempValue = ""; switch(46) {
																																																		default: tempStrings[count] = xorDecode(toXorChars(tempValue)); tempStrings = strings; count = 48; tempValue = ""; switch(47) {
																																																			default: tempStrings[count] = xorDecode(toXorChars(tempValue)); tempStrings = strings; count = 49; tempValue = ""; switch(48) {
																																																				default: tempStrings[count] = xorDecode(toXorChars(tempValue)); tempStrings = strings; count = 50; tempValue = ""; switch(49) {
																																																					default: tempStrings[count] = xorDecode(toXorChars(tempValue)); tempStrings = strings; count = 51; tempValue = ""; switch(50) {
																																																						default: tempStrings[count] = xorDecode(toXorChars(tempValue)); tempStrings = strings; count = 52; tempValue = ""; switch(51) {
																																																							default: tempStrings[count] = xorDecode(toXorChars(tempValue)); tempStrings = strings; count = 53; tempValue = ""; switch(52) {
																																																								default: tempStrings[count] = xorDecode(toXorChars(tempValue)); tempStrings = strings; count = 54; tempValue = ""; switch(53) {
																																																									default: tempStrings[count] = xorDecode(toXorChars(tempValue)); tempStrings = strings; count = 55; tempValue = ""; switch(54) {
																																																										default: tempStrings[count] = xorDecode(toXorChars(tempValue)); tempStrings = strings; count = 56; tempValue = ""; switch(55) {
																																																											default: tempStrings[count] = xorDecode(toXorChars(tempValue)); tempStrings = strings; count = 57; tempValue = ""; switch(56) {
																																																												default: tempStrings[count] = xorDecode(toXorChars(tempValue)); tempStrings = strings; count = 58; tempValue = ""; switch(57) {
																																																													default: tempStrings[count] = xorDecode(toXorChars(tempValue)); tempStrings = strings; count = 59; tempValue = ""; switch(58) {
																																																														default: tempStrings[count] = xorDecode(toXorChars(tempValue)); tempStrings = strings; count = 60; tempValue = ""; switch(59) {
																																																															default: tempStrings[count] = xorDecode(toXorChars(tempValue)); tempStrings = strings; count = 61; tempValue = ""; switch(60) {
																																																																default: tempStrings[count] = xorDecode(toXorChars(tempValue)); tempStrings = strings; count = 62; tempValue = ""; switch(61) {
																																																																	default: tempStrings[count] = xorDecode(toXorChars(tempValue)); tempStrings = strings; count = 63; tempValue = ""; switch(62) {
																																																																		default: tempStrings[count] = xorDecode(toXorChars(tempValue)); tempStrings = strings; count = 64; tempValue = ""; switch(63) {
																																																																			default: tempStrings[count] = xorDecode(toXorChars(tempValue)); tempStrings = strings; count = 65; tempValue = ""; switch(64) {
																																																																				default: tempStrings[count] = xorDecode(toXorChars(tempValue)); tempStrings = strings; count = 66; tempValue = ""; switch(65) {
																																																																					default: tempStrings[count] = xorDecode(toXorChars(tempValue)); tempStrings = strings; count = 67; tempValue = ""; switch(66) {
																																																																						default: tempStrings[count] = xorDecode(toXorChars(tempValue)); tempStrings = strings; count = 68; tempValue = ""; switch(67) {
																																																																							default: tempStrings[count] = xorDecode(toXorChars(tempValue)); tempStrings = strings; count = 69; tempValue = ""; switch(68) {
																																																																								default: tempStrings[count] = xorDecode(toXorChars(tempValue)); tempStrings = strings; count = 70; tempValue = ""; switch(69) {
																																																																									default: tempStrings[count] = xorDecode(toXorChars(tempValue)); tempStrings = strings; count = 71; tempValue = ""; switch(70) {
																																																																										default: tempStrings[count] = xorDecode(toXorChars(tempValue)); tempStrings = strings; count = 72; tempValue = ""; switch(71) {
																																																																											default: tempStrings[count] = xorDecode(toXorChars(tempValue)); tempStrings = strings; count = 73; tempValue = ""; switch(72) {
																																																																												default: tempStrings[count] = xorDecode(toXorChars(tempValue)); tempStrings = strings; count = 74; tempValue = ""; switch(73) {
																																																																													default: tempStrings[count] = xorDecode(toXorChars(tempValue)); tempStrings = strings; count = 75; tempValue = ""; switch(74) {
																																																																														default: tempStrings[count] = xorDecode(toXorChars(tempValue)); tempStrings = strings; count = 76; tempValue = ""; switch(75) {
																																																																															default: tempStrings[count] = xorDecode(toXorChars(tempValue)); tempStrings = strings; count = 77; tempValue = ""; switch(76) {
																																																																																default: tempStrings[count] = xorDecode(toXorChars(tempValue)); tempStrings = strings; count = 78; tempValue = ""; switch(77) {
																																																																																	default: tempStrings[count] = xorDecode(toXorChars(tempValue)); tempStrings = strings; count = 79; tempValue = ""; switch(78) {
																																																																																		default: tempStrings[count] = xorDecode(toXorChars(tempValue)); tempStrings = strings; count = 80; tempValue = ""; switch(79) {
																																																																																			default: tempStrings[count] = xorDecode(toXorChars(tempValue)); tempStrings = strings; count = 81; tempValue = ""; switch(80) {
																																																																																				default: tempStrings[count] = xorDecode(toXorChars(tempValue)); tempStrings = strings; count = 82; tempValue = ""; switch(81) {
																																																																																					default: tempStrings[count] = xorDecode(toXorChars(tempValue)); tempStrings = strings; count = 83; tempValue = ""; switch(82) {
																																																																																						default: tempStrings[count] = xorDecode(toXorChars(tempValue)); tempStrings = strings; count = 84; tempValue = ""; switch(83) {
																																																																																							default: tempStrings[count] = xorDecode(toXorChars(tempValue)); tempStrings = strings; count = 85; tempValue = ""; switch(84) {
																																																																																								default: tempStrings[count] = xorDecode(toXorChars(tempValue)); tempStrings = strings; count = 86; tempValue = ""; switch(85) {
																																																																																									default: tempStrings[count] = xorDecode(toXorChars(tempValue)); tempStrings = strings; count = 87; tempValue = ""; switch(86) {
																																																																																										default: tempStrings[count] = xorDecode(toXorChars(tempValue)); tempStrings = strings; count = 88; tempValue = ""; switch(87) {
																																																																																											default: tempStrings[count] = xorDecode(toXorChars(tempValue)); tempStrings = strings; count = 89; tempValue = ""; switch(88) {
																																																																																												default: tempStrings[count] = xorDecode(toXorChars(tempValue)); tempStrings = strings; count = 90; tempValue = ""; switch(89) {
																																																																																													default: tempStrings[count] = xorDecode(toXorChars(tempValue)); tempStrings = strings; count = 91; tempValue = ""; switch(90) {
																																																																																														default: tempStrings[count] = xorDecode(toXorChars(tempValue)); tempStrings = strings; count = 92; tempValue = ""; switch(91) {
																																																																																															default: tempStrings[count] = xorDecode(toXorChars(tempValue)); tempStrings = strings; count = 93; tempValue = ""; switch(92) {
																																																																																																default: tempStrings[count] = xorDecode(toXorChars(tempValue)); tempStrings = strings; count = 94; tempValue = ""; switch(93) {
																																																																																																	default: tempStrings[count] = xorDecode(toXorChars(tempValue));
																																																																																																}
																																																																																															}
																																																																																														}
																																																																																													}
																																																																																												}
																																																																																											}
																																																																																										}
																																																																																									}
																																																																																								}
																																																																																							}
																																																																																						}
																																																																																					}
																																																																																				}
																																																																																			}
																																																																																		}
																																																																																	}
																																																																																}
																																																																															}
																																																																														}
																																																																													}
																																																																												}
																																																																											}
																																																																										}
																																																																									}
																																																																								}
																																																																							}
																																																																						}
																																																																					}
																																																																				}
																																																																			}
																																																																		}
																																																																	}
																																																																}
																																																															}
																																																														}
																																																													}
																																																												}
																																																											}
																																																										}
																																																									}
																																																								}
																																																							}
																																																						}
																																																					}
																																																				}
																																																			}
																																																		}
																																																	}
																																																}
																																															}
																																														}
																																													}
																																												}
																																											}
																																										}
																																									}
																																								}
																																							}
																																						}
																																					}
																																				}
																																			}
																																		}
																																	}
																																}
																															}
																														}
																													}
																												}
																											}
																										}
																									}
																								}
																							}
																						}
																					}
																				}
																			}
																		}
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
	}
	/**
	 * Public aliases of the AWT colour constants, shared by callers as named colours.
	 */
	public static final Color lightGray = Color.lightGray;
	public static final Color blueColor = Color.blue;
	/**
	 * Multiplier for pixel sizes; stays 1.0 unless configureLocale runs with getMode() returning
	 * 1, which sets it to 1.2.
	 */
	private static float scaleFactor = 1.0F;
	/**
	 * Built during class initialisation, after the table above, by decoding a literal and
	 * appending Localizer.systemProperty; getLocaleFolderPath inserts it between the root path and
	 * the locale folder.
	 */
	private static final String baseDir = xorDecode(toXorChars("")) + Localizer.systemProperty;
	/**
	 * Locales counted as supported by isSupportedLocale; empty until configureLocale appends six
	 * entries, and each further call appends them again.
	 */
	private static Vector<Locale> locales = new Vector<Locale>();
	/**
	 * Null until applyFonts runs, so getCurrentFont and its aliases return null before then.
	 */
	private static Font currentFont = null;
	/**
	 * Ids that isAllowed rejects; handle clears it or replaces it with a copy of the profile's
	 * list.
	 */
	private static ArrayList<Integer> disabledIds = new ArrayList<Integer>();
	/**
	 * Set only by handle; false whenever no profile has been applied.
	 */
	private static boolean restricted = false;
	/**
	 * Debug flag toggled by setVerbose, which also shows a dialog.
	 */
	private static boolean verbose = false;

	/**
	 * Only configureLocale calls this within the class shown; the value is read by every scale and
	 * gap helper afterwards.
	 */
	protected static void setScaleFactor(float value) {
		scaleFactor = value;
	}

	public static float getScaleFactor() {
		return scaleFactor;
	}

	/**
	 * Multiplies by the current factor; with 1.2 a value of 10 becomes 12.0.
	 */
	public static float scale(float value) {
		return value * scaleFactor;
	}

	/**
	 * Cuts the path at its last Localizer.systemProperty and optionally keeps that separator; for
	 * a separator '/', "a/b/c" gives "a/b" or "a/b/". With no separator lastIndexOf yields -1,
	 * substring throws, and the catch turns that, like a null path, into "".
	 */
	public static String trimPath(final String path, final boolean appendName) {
		String result;
		try {
			final int pos = path.lastIndexOf(Localizer.systemProperty);
			result = path.substring(0, pos)
					+ (appendName ? Localizer.systemProperty : "");
		} catch (final Exception ex) {
			result = "";
		}
		return result;
	}

	/**
	 * Returns the text after the last separator, taking the separator as one character wide; a
	 * path without it yields "".
	 */
	public static String getLastSegment(final String path) {
		String result = "";
		final int index = path.lastIndexOf(Localizer.systemProperty);
		if (index > -1) {
			result = path.substring(index + 1, path.length());
			while (result.endsWith("")) {
				result = result.substring(0, result.length() - 1);
			}
		}
		return result;
	}

	/**
	 * The same text serves as button label and action command, so one listener can tell buttons
	 * apart by getActionCommand.
	 */
	public static JButton createButton(final String command,
			final ActionListener listener) {
		final JButton button = new JButton(command);
		button.setActionCommand(command);
		button.addActionListener(listener);
		return button;
	}

	/**
	 * Fixed at 5 pixels and not scaled, unlike verticalGap.
	 */
	public static Component horizontalGap() {
		return horizontalSpace(5);
	}

	public static Component horizontalSpace(final int width) {
		return Box.createRigidArea(new Dimension(width, 0));
	}

	/**
	 * Scales 10 pixels and truncates to int, so a factor of 1.2 gives a 12-pixel strut.
	 */
	public static Component verticalGap() {
		return verticalSpace((int) scale(10));
	}

	public static Component verticalSpace(final int height) {
		return Box.createRigidArea(new Dimension(0, height));
	}

	/**
	 * Concatenates the base from BaseFrame.getStartupMessage() with a table suffix;
	 * getImageDirectory, the icon aliases and getLogoImage build on this result.
	 */
	public static String getAppDirectory() {
		return BaseFrame.getStartupMessage() + strings[9];
	}

	/**
	 * Same base as getAppDirectory with a different table suffix.
	 */
	public static String getResourceDirectory() {
		return BaseFrame.getStartupMessage() + strings[82];
	}

	/**
	 * Nested under the application directory rather than directly under the startup base.
	 */
	public static String getImageDirectory() {
		return getAppDirectory() + strings[74];
	}

	/**
	 * Base for the four config marker files below.
	 */
	public static String getConfigDirectory() {
		return BaseFrame.getStartupMessage() + strings[92];
	}

	/**
	 * Picks a folder name from exact Locale equality (language, country and variant must all
	 * match), so a locale differing only in country falls back to the default entry.
	 */
	public static String getLocaleFolderPath() {
		final String rootPath = property(strings[4]);

		// Check locale and choose the appropriate locale folder.
		String folder = strings[6];
		// Reads the JVM default, so the result depends on whether configureLocale has already set
		// it.
		Locale locale = Locale.getDefault();
		if (locale.equals(Locales.FIRST_FOLDER_LOCALE) || locale.equals(Locales.FIRST_FOLDER_VARIANT)
			|| locale.equals(Locales.FIRST_FOLDER_ALTERNATE)) {
			folder = strings[7];
		} else
		if (locale.equals(Locales.SECOND_FOLDER_LOCALE) || locale.equals(Locales.SECOND_FOLDER_VARIANT)) {
			folder = strings[3];
		} else
		if (locale.equals(Locales.THIRD_FOLDER_LOCALE)) {
			folder = strings[5];
		}

		// Adds a separator only when the root path lacks a trailing one, so the joined path never
		// doubles it before baseDir.
		final String firstPass = (rootPath.endsWith(Localizer.systemProperty)
				? ""
				: Localizer.systemProperty)
			+ baseDir;
		// Final layout is prefix, root, optional separator, baseDir, folder, separator, a fixed
		// table segment and a trailing separator.
		return strings[1] + rootPath + firstPass + folder + Localizer.systemProperty +
				strings[2] + Localizer.systemProperty;
	}


	// Returns the registry-side file if present, otherwise the path built from a system property.
	public static String findSettingsFile() {

		// The directory for the first candidate comes from RuntimeCounters keyed by
		// SettingsRegistry's base and sub key; the file name strings[78] is shared with the
		// fallback so both candidates name the same file in different folders.
		final RuntimeCounters counters = new RuntimeCounters(SettingsRegistry
				.getBaseKey(), SettingsRegistry.getSubKey());
		final String primary = counters.getDirectory() + File.separator + strings[78];
		final File primaryFile = new File(primary);

		// An existing primary file wins and the fallback is never examined.
		if (primaryFile.exists()) {
			Logger2.logInfo(strings[76]);
			return primaryFile.getPath();
		} else {

			String fallback = null;

			// Fallback is a system-property root, a fixed folder and the same file name.
			fallback = property(strings[80]) + 
				File.separator + strings[79] + File.separator + strings[78];

			// Report a missing fallback file.
			if (!(new File(fallback)).exists()) {
				// Both branches return the fallback path, so callers always get a non-null path
				// and must test existence themselves; only the log level tells the two cases
				// apart.
				Logger2.logSevere(strings[77] + fallback);
				return fallback;
			} else {
				Logger2.logInfo(strings[75]);
			}

			return fallback;
		}
	}

	/**
	 * Each of the four config files is a different table name in the config directory; the
	 * matching readable check below probes it.
	 */
	public static String getPrimaryConfigFile() {
		return getConfigDirectory() + strings[8];
	}

	public static String getSecondaryConfigFile() {
		return getConfigDirectory() + strings[85];
	}

	public static String getTertiaryConfigFile() {
		return getConfigDirectory() + strings[81];
	}

	public static String getQuaternaryConfigFile() {
		return getConfigDirectory() + strings[87];
	}

	/**
	 * Opens and at once closes a reader; any exception, from a missing file, a directory or a
	 * failed close, gives false, so the result means the file could be opened for reading.
	 */
	public static boolean isPrimaryConfigReadable() {
		try {
			final FileReader temp = new FileReader(getPrimaryConfigFile());
			temp.close();
			return true;
		} catch (final Exception e) {
			return false;
		}
	}

	/**
	 * Same probe as isPrimaryConfigReadable, against the quaternary file; isRegistered forwards
	 * here.
	 */
	public static boolean isQuaternaryConfigReadable() {
		try {
			final FileReader temp = new FileReader(getQuaternaryConfigFile());
			temp.close();
			return true;
		} catch (final Exception e) {
			return false;
		}
	}

	/**
	 * Same probe against the secondary file; isSecondItemHidden forwards here.
	 */
	public static boolean isSecondaryConfigReadable() {
		try {
			final FileReader temp = new FileReader(getSecondaryConfigFile());
			temp.close();
			return true;
		} catch (final Exception e) {
			return false;
		}
	}

	/**
	 * Same probe against the tertiary file; isFifthItemHidden forwards here.
	 */
	public static boolean isTertiaryConfigReadable() {
		try {
			final FileReader temp = new FileReader(getTertiaryConfigFile());
			temp.close();
			return true;
		} catch (final Exception e) {
			return false;
		}
	}

	/**
	 * The int is boxed to Integer, so contains compares by value; with no profile applied the list
	 * is empty and every id is allowed.
	 */
	public static boolean isAllowed(final int registeredId) {
		return !disabledIds.contains(registeredId);
	}

	public static boolean isRestricted() {
		return restricted;
	}

	/**
	 * Writes static state from an instance callback, so applying any profile changes what every
	 * caller of isAllowed and isRestricted sees. A null profile resets to nothing disabled and not
	 * restricted; otherwise the list is replaced by a fresh ArrayList built from the profile's
	 * ids, so later changes to the profile's collection do not reach it.
	 */
	@Override
	public void handle(final Profile profile) {
		disabledIds.clear();
		restricted = false;
		if (profile != null) {
			disabledIds = new ArrayList<Integer>(profile.getDisabledIds());
			restricted = profile.isRestricted();
		}
	}

	/**
	 * Lets the user pick a target file and saves the current document there, reporting success or
	 * a DocumentException through Logger2.
	 */
	public static void chooseSaveFile() {
		final JFileChooser chooser = new JFileChooser();
		final Option option = new DescriptionAction();
		// The last path is reused as the starting folder only when it is non-null and non-empty.
		final String imageDirectory = SettingsRegistry.getInstance().getLastPath();
		if (imageDirectory != null && imageDirectory.length() > 0) {
			chooser.setCurrentDirectory(new File(imageDirectory));
		}
		chooser.setFileFilter(option);
		final int response = chooser.showSaveDialog(null);
		// Cancel, close or an error returns before the last path is updated.
		if (response != JFileChooser.APPROVE_OPTION) {
			return;
		}

		String zoomImage = chooser.getSelectedFile().getAbsolutePath();
		// Stores the selected file's own path, so the next dialog opens at that file's location.
		SettingsRegistry.getInstance().setLastPath(
				chooser.getSelectedFile().getPath());
		// Appends the filter's default extension when the chosen name is not accepted, so a name
		// typed without it still gets the expected type.
		if (!option.isAcceptedName(zoomImage)) {
			zoomImage = zoomImage + option.getDefaultExtension();
		}

		// Do the save.
		if (BaseFrame.getDocument() != null) {
			BaseFrame.beginBusy();
			try {
				BaseFrame.beginBusy();
				BaseFrame.getDocument().save(zoomImage);
				Logger2.showMessage(Localizer.getLocalized(strings[11])
					+ zoomImage);
			} catch (final com.brabeza.DocumentException e) {
				Logger2.showDialogWithOptions(30,
						Localizer.getLocalized(strings[10]));
			}
			BaseFrame.decrementBusy(true);
		}
	}

	/**
	 * Copies the value character by character, substituting strings[0] for each space and keeping
	 * every other character.
	 */
	public static String replaceSpaces(final String value) {
		final StringBuffer buffer = new StringBuffer();
		for (int index = 0, limit = value.length(); index < limit; ++index) {
			final char c = value.charAt(index);
			if (c == ' ') {
				buffer.append(strings[0]);
			} else {
				buffer.append(c);
			}
		}
		return buffer.toString();
	}

	/**
	 * Dispatches on the detected platform: Linux and Unix use LinuxBrowser, the three Windows
	 * values use ReflectiveCaller, Mac uses DesktopOpener; any other platform value leaves the
	 * result false.
	 */
	public static boolean tryAccess(final String url, final String expected) {
		boolean result = false;
		final PlatformDetector detector = new PlatformDetector();
		switch (detector.getPlatform()) {
			case Linux :
			case Unix :
				result = new com.brabeza.spv.hyperlinks.LinuxBrowser().surf(url);
				break;
			case Windows : case WindowsVista : case Windows7 :
				result = (new ReflectiveCaller()).invoke(url);
				break;
			case Mac :
				result = (new DesktopOpener()).open(url);
				break;
		}
		return result;
	}

	public static boolean isLoadable(final String url) {
		return verifyAccess(url, "");
	}

	/**
	 * Tries the url as given and, on failure, again with the strings[94] prefix; the dialog with
	 * code 20 appears only when both attempts fail.
	 */
	public static boolean verifyAccess(final String url,
			final String expected) {
		boolean val = tryAccess(url, expected);
		if (!val) {
			val = tryAccess(strings[94] + url, expected);
		}

		if (!val) {
			Logger2
					.showDialog(20, strings[93]);
		}
		return val;
	}

	/**
	 * Checks run in a fixed order and the first failing one decides the code: checkTime gives 4, a
	 * missing licence file 1, an invalid licence for count 2, an expired one 3, a limited one 7. A
	 * failure returns true only if promptRequired is set and the user confirms the prompt for that
	 * code; with promptRequired false the && short-circuits, so no dialog appears and false is
	 * returned.
	 */
	static boolean checkLicense(final boolean checkTime, final int count,
			final boolean promptRequired) {
		int answer;

		if (checkTime) {
			answer = 4;
			return promptRequired
					&& DialogPrompts.confirmAction(answer);
		}

		// The data file is missing.
		if (!LicenseChecker.exists(findSettingsFile())) {
			answer = 1;
			return promptRequired
					&& DialogPrompts.confirmAction(answer);
		}

		String license = "";
		try {
			// findSettingsFile is evaluated again here, repeating its lookup and its logging; a
			// read failure leaves an empty licence, which then goes to isValid.
			license = LicenseChecker.read(findSettingsFile());
		} catch (final Exception ex) {
			license = "";
		}
		if (!LicenseChecker.isValid(license, count)) {
			answer = 2;
			return promptRequired
					&& DialogPrompts.confirmAction(answer);
		}

		if (LicenseChecker.isExpired(license)) {
			answer = 3;
			return promptRequired
					&& DialogPrompts.confirmAction(answer);
		}

		if (LicenseChecker.isLimited(license)) {
			answer = 7;
			return promptRequired
					&& DialogPrompts.confirmAction(answer);
		}

		// Reached only when every check passes; no prompt is shown in that case.
		return true;
	}

	/**
	 * Returns 0 when the property read through strings[12] is the empty string, including the case
	 * of a blank key, and 1 for any other value; the scale, layout, display and platform aliases
	 * all forward here.
	 */
	public static int getMode() {
		return (property(strings[12])
				.equals("") ? 0
				: 1);
	}

	/**
	 * Case-insensitive substring test of a system property against a table entry; the isMac,
	 * isMacOs, isCompactLayout and useSmallFont aliases all return this.
	 */
	public static boolean isTargetOs() {
		return property(strings[83]).toLowerCase()
			.contains(strings[84]);
	}
	/**
	 * True only when the target-OS test passes and the installed look and feel is exactly the
	 * platform's system look and feel class.
	 */
	public static boolean isSystemLookAndFeel() {
		return isTargetOs() && UIManager.getSystemLookAndFeelClassName()
			.equals(UIManager.getLookAndFeel().getClass().getName());
	}

	/**
	 * Reads at most 80 characters in one read call and trims whitespace; a failure to open or read
	 * gives "".
	 */
	static String readLocaleCode() {
		final char[] value = new char[80];
		int read = -1;
		try {
			final FileReader reader = new FileReader(strings[86]);
			read = reader.read(value);
		} catch (final Exception ex) {
			return "";
		}
		return (new String(value, 0, read)).trim();
	}

	/**
	 * Run once at startup: it sets the look and feel and default locale in mode 0, or the 1.2
	 * scale factor in mode 1, and fills the supported-locale list.
	 */
	public static void configureLocale() {
		setProperty(strings[66], strings[67]);

		if (getMode() == 0) {
			try {

				// Set up default locale to use.
				UIManager.setLookAndFeel(BaseFrame.getLookAndFeel());
				String locale = readLocaleCode();
				// Codes are matched exactly against four table entries; an unknown or empty code
				// keeps the current default.
				if (locale.compareTo(strings[71]) == 0) {
					Locale.setDefault(Locales.EXTRA_LOCALE);
				} else
				if (locale.compareTo(strings[73]) == 0) {
					Locale.setDefault(Locales.FIRST_FOLDER_LOCALE);
				} else
				if (locale.compareTo(strings[68]) == 0) {
					Locale.setDefault(Locales.SECOND_FOLDER_LOCALE);
				} else
				if (locale.compareTo(strings[72]) == 0) {
					Locale.setDefault(Locales.THIRD_FOLDER_LOCALE);
				} else {
					Locale.setDefault(Locale.getDefault());
				}
			} catch (final Exception ex) {
				Logger2.logSevere(ex.getMessage());
			}
		} else {
			// Mode 1 skips the look-and-feel and locale setup and only enlarges sizes, which makes
			// isHighDpi true.
			setScaleFactor(1.2F);
		}

		// Set up supported locales.
		locales.add(Locales.FIRST_FOLDER_VARIANT);
		// Appends rather than replaces, so repeated calls add duplicates; contains in
		// isSupportedLocale is unaffected by them.
		locales.add(Locales.FIRST_FOLDER_LOCALE);
		locales.add(Locales.FIRST_FOLDER_ALTERNATE);
		locales.add(Locales.SECOND_FOLDER_LOCALE);
		locales.add(Locales.SECOND_FOLDER_VARIANT);
		locales.add(Locales.THIRD_FOLDER_LOCALE);

		// This property is set only when the target-OS test passes.
		if (isTargetOs()) {
			setProperty(strings[69], strings[70]);
		}
	}

	/**
	 * Uses Locale.equals, so the default must match one of the six listed locales exactly; false
	 * before configureLocale has filled the list.
	 */
	public static boolean isSupportedLocale() {
		return locales.contains(Locale.getDefault());
	}

	/**
	 * Chooses a font family for the default locale, applies it at the size of the current
	 * UIManager font under strings[36] to 39 UIManager keys and to the given container, and
	 * records its name in Profile.
	 */
	static void applyFonts(final Container c) {
		final Locale locale = Locale.getDefault();
		String fallbackFont = strings[46];
		String preferredFont = strings[60];

		final Font baseFont = (Font) UIManager.get(strings[36]);

		// Language-specific fonts
		try {
			// The preferred family is the starting choice and is kept when none of the candidates
			// below is installed.
			currentFont = new Font(preferredFont, Font.PLAIN, baseFont.getSize());
		} catch (final Exception ex) {
			currentFont = new Font(fallbackFont, Font.PLAIN, baseFont.getSize());
		}
		final GraphicsEnvironment graphics = GraphicsEnvironment
			.getLocalGraphicsEnvironment();
		// Installed family names are requested in US English form so they can be compared with the
		// fixed candidate names.
		final String[] families = graphics.getAvailableFontFamilyNames(Locale.US);

		String[] names = null;
		// Each locale group tries the preferred family first and then three alternates; any other
		// locale tries only the preferred and fallback families.
		if (locale.equals(Locales.FIRST_FONT_LOCALE) || locale.equals(Locales.FIRST_FONT_VARIANT)) {
			names = new String[]{preferredFont, strings[14], strings[47], 
				strings[13]};
		} else
		if (locale.equals(Locales.SECOND_FONT_LOCALE) || locale.equals(Locales.SECOND_FONT_VARIANT) ||
				locale.equals(Locales.SECOND_FONT_ALTERNATE)) {
			names = new String[]{preferredFont, strings[58], strings[41], strings[45]};
		} else
		if (locale.equals(Locales.THIRD_FONT_LOCALE) || locale.equals(Locales.THIRD_FONT_VARIANT)) {
			names = new String[]{preferredFont, strings[44], strings[17], strings[19]};
		} else
		if (locale.equals(Locales.FOURTH_FONT_LOCALE) || locale.equals(Locales.FOURTH_FONT_VARIANT)) {
			names = new String[]{preferredFont, strings[31], strings[52], strings[50]};
		} else {
			names = new String[]{preferredFont, fallbackFont};
		}

		// The first candidate found among the installed families wins; later candidates are not
		// checked.
		for (final String name : names) {
			if (Localizer.indexOf(families, name) > -1) {
				currentFont = new Font(name, Font.PLAIN, baseFont.getSize());
				break;
			}
		}

		// Set font for L&F
		UIManager.put(strings[21], currentFont);
		UIManager.put(strings[62], currentFont);
		UIManager.put(strings[53], currentFont);
		UIManager.put(strings[36], currentFont);
		UIManager.put(strings[18], currentFont);
		UIManager.put(strings[42], currentFont);
		UIManager.put(strings[54], currentFont);
		UIManager.put(strings[32], currentFont);
		UIManager.put(strings[63], currentFont);
		UIManager.put(strings[20], currentFont);
		UIManager.put(strings[56], currentFont);
		UIManager.put(strings[61], currentFont);
		UIManager.put(strings[64], currentFont);
		UIManager.put(strings[23], currentFont);
		UIManager.put(strings[55], currentFont);
		UIManager.put(strings[26], currentFont);
		UIManager.put(strings[35], currentFont);
		UIManager.put(strings[30], currentFont);
		UIManager.put(strings[27], currentFont);
		UIManager.put(strings[34], currentFont);
		UIManager.put(strings[22], currentFont);
		UIManager.put(strings[40], currentFont);
		UIManager.put(strings[16], currentFont);
		UIManager.put(strings[25], currentFont);
		UIManager.put(strings[24], currentFont);
		UIManager.put(strings[51], currentFont);
		UIManager.put(strings[43], currentFont);
		UIManager.put(strings[59], currentFont);
		UIManager.put(strings[29], currentFont);
		UIManager.put(strings[37], currentFont);
		UIManager.put(strings[65], currentFont);
		UIManager.put(strings[15], currentFont);
		UIManager.put(strings[28], currentFont);
		UIManager.put(strings[49], currentFont);
		UIManager.put(strings[39], currentFont);
		UIManager.put(strings[57], currentFont);
		UIManager.put(strings[38], currentFont);
		UIManager.put(strings[33], currentFont);
		UIManager.put(strings[48], currentFont);

		// The container gets the font directly as well, so components already built under it pick
		// it up.
		c.setFont(currentFont);
		currentFont = currentFont;

		// Stores the family name of the chosen font; the logical style and size are not recorded.
		Profile.setFontName(currentFont.getName());
	}

	public static Font getCurrentFont() {
		return currentFont;
	}

	public static boolean isVerbose() {
		return verbose;
	}

	/**
	 * Besides storing the flag, always shows dialog code 10 with one of two table messages that
	 * depends on the new state.
	 */
	public static void setVerbose(final boolean enabled) {
		verbose = enabled;
		Logger2.showDialogWithOptions(
				10,
				(enabled ? strings[90] : strings
					[91]));
	}

	/**
	 * Parented on BaseFrame.instance rather than mainWindow; only an explicit Yes returns true,
	 * while No or closing the dialog returns false.
	 */
	public static boolean showConfirm(final String message,
			final String caption) {
		return JOptionPane
				.showOptionDialog(BaseFrame.instance, message, caption,
						JOptionPane.YES_NO_OPTION,
						JOptionPane.QUESTION_MESSAGE, null, null, null) == JOptionPane.YES_OPTION;
	}

	/**
	 * Picks one of two image names under the application directory depending on
	 * BaseFrame.isRibbonMode().
	 */
	public static Image getLogoImage() {
		return (BaseFrame.isRibbonMode() ? new ImageIcon(getAppDirectory()
			+ strings[89])
				: new ImageIcon(getAppDirectory()
			+ strings[88])).getImage();
	}

	// ---- The names the other schedule classes call these helpers by ----

	/** An opaque flag the timeline header keeps between its paint passes. */
	public static int controlFlag = 0;

	/** The colour of the grid lines of the detail tables. */
	public static Color backgroundColor = new Color(212, 208, 200);

	/** The main window, parent of the message boxes. */
	private static BaseFrame mainWindow = null;

	/**
	 * Parent used by showNotice and showMessage; while it is null those dialogs have no owner
	 * window.
	 */
	public static void setMainWindow(final BaseFrame frame) {
		mainWindow = frame;
	}

	/**
	 * isMac and isMacOs both repeat isTargetOs.
	 */
	public static boolean isMac() {
		return isTargetOs();
	}

	public static boolean isMacOs() {
		return isTargetOs();
	}

	/** 0 on Windows, 1 elsewhere. */
	public static int getPlatformId() {
		return getMode();
	}

	/**
	 * getScaleMode, getLayoutMode and getDisplayMode all return the same getMode value, 0 or 1.
	 */
	public static int getScaleMode() {
		return getMode();
	}

	public static int getLayoutMode() {
		return getMode();
	}

	public static int getDisplayMode() {
		return getMode();
	}

	/**
	 * Compact layout and small fonts both follow the target-OS test.
	 */
	public static boolean isCompactLayout() {
		return isTargetOs();
	}

	public static boolean useSmallFont() {
		return isTargetOs();
	}

	/** A foreign language needs the wider ribbon panels. */
	public static boolean needsWiderPanels() {
		return isSupportedLocale();
	}

	/**
	 * True only once the factor has been raised above 1.0, which in this class happens in mode 1
	 * of configureLocale.
	 */
	public static boolean isHighDpi() {
		return getScaleFactor() > 1.0F;
	}

	/**
	 * Three names for the same read of the scale factor.
	 */
	public static float getScale() {
		return getScaleFactor();
	}

	public static float scaleFactor() {
		return getScaleFactor();
	}

	public static float getFactor() {
		return getScaleFactor();
	}

	/**
	 * Widens the int and returns the scaled float without rounding, so 10 at 1.2 gives 12.0.
	 */
	public static float scaled(final int value) {
		return scale(value);
	}

	/**
	 * Returns the value multiplied by the scale factor, the same as scale.
	 */
	public static float accentColor(final float value) {
		return scale(value);
	}

	/**
	 * A method sharing its name with the static table field; it returns the current font, null
	 * before applyFonts.
	 */
	public static Font strings() {
		return getCurrentFont();
	}

	/**
	 * Same current font as getCurrentFont.
	 */
	public static Font defaultFont() {
		return getCurrentFont();
	}

	/** The folder of the ribbon's icons. */
	public static String pathSuffix() {
		// Resolves to the image directory, one level below getAppDirectory.
		return getImageDirectory();
	}

	/** The folder of the application's icons. */
	public static String getIconDirectory() {
		// Both this and iconDirectory return the application directory itself, not the image
		// directory.
		return getAppDirectory();
	}

	public static String iconDirectory() {
		return getAppDirectory();
	}

	/**
	 * Same application directory as getIconDirectory.
	 */
	public static String getResourcePath() {
		return getAppDirectory();
	}

	/**
	 * Both icon aliases load a fresh ImageIcon on every call through getLogoImage.
	 */
	public static Image getAppIcon() {
		return getLogoImage();
	}

	public static Image getIcon() {
		return getLogoImage();
	}

	/**
	 * Unscaled vertical strut of exactly the given height.
	 */
	public static Component createGap(final int height) {
		return verticalSpace(height);
	}

	/**
	 * Scaled 10-pixel strut from verticalGap.
	 */
	public static Component spacer() {
		return verticalGap();
	}

	/**
	 * Forwards to trimPath, so a path without a separator yields "".
	 */
	public static String toDirectory(final String path, final boolean appendName) {
		return trimPath(path, appendName);
	}

	/**
	 * Forwards to getLastSegment; no separator gives "".
	 */
	public static String cleanName(final String path) {
		return getLastSegment(path);
	}

	/**
	 * Both debug aliases share the verbose flag; setting it also shows a dialog.
	 */
	public static boolean isDebugMode() {
		return isVerbose();
	}

	public static void setDebugMode(final boolean enabled) {
		setVerbose(enabled);
	}

	/** Opens the address in the browser; false when no browser took it. */
	public static boolean launch(final String url) {
		// Goes through isLoadable, so the retry with a prefix and the failure dialog apply here
		// too.
		return isLoadable(url);
	}

	/** Help items hidden by the files of the data folder. */
	public static boolean isSecondItemHidden() {
		// Each hidden-item flag is just whether its config marker file can be opened.
		return isSecondaryConfigReadable();
	}

	/**
	 * Tests the primary config file.
	 */
	public static boolean areMiddleItemsHidden() {
		return isPrimaryConfigReadable();
	}

	/**
	 * Tests the tertiary config file.
	 */
	public static boolean isFifthItemHidden() {
		return isTertiaryConfigReadable();
	}

	/** The licence file. */
	public static String getKeyStore() {
		// Returns the path chosen by findSettingsFile, which may name a file that does not exist.
		return findSettingsFile();
	}

	/** The licence key of the licence file, "" when there is none. */
	public static String licenseKey() {
		// Any read failure, a missing file included, is turned into "".
		try {
			return LicenseChecker.read(findSettingsFile());
		} catch (final Exception ex) {
			return "";
		}
	}

	/** True when the data folder asks not to show the licence key. */
	public static boolean isRegistered() {
		// Tests the quaternary config file.
		return isQuaternaryConfigReadable();
	}

	/**
	 * Plain information dialog owned by mainWindow.
	 */
	public static void showNotice(final String message) {
		JOptionPane.showMessageDialog(mainWindow, message);
	}

	/**
	 * Warning dialog with an empty title, owned by mainWindow.
	 */
	public static void showMessage(final String message) {
		JOptionPane.showMessageDialog(mainWindow, message, "", JOptionPane.WARNING_MESSAGE);
	}

	/** The system property of the key; "" for a blank key (a name hidden in the tables). */
	private static String property(String key) {
		// A non-blank key goes to System.getProperty, which yields null for a property that is not
		// set.
		return key.isEmpty() ? "" : System.getProperty(key);
	}

	/** Sets the system property unless the key is blank. */
	private static void setProperty(String key, String value) {
		if (!key.isEmpty()) {
			System.setProperty(key, value);
		}
	}

	/**
	 * Strings of two or more characters pass through unchanged; an empty one is returned at once;
	 * a single character gets an extra XOR with 87 before xorDecode applies its own mask.
	 */
	private static char[] toXorChars(String input) {
		// Strings shorter than two characters carry an extra mask on the first character.
		char[] value = input.toCharArray();
		if (value.length < 2) {
			if (value.length == 0)
				return value;
			value[0] ^= 87;
		}
		return value;
	}


	/**
	 * XORs each character with a five-entry key picked by i % 5, so index 7 takes the third key
	 * and index 10 the first again; firstIteration is false for an empty array, so the loop then
	 * does nothing and an empty string is returned.
	 */
	private static String xorDecode(char[] value) {
		// The first character is always unmasked; the key repeats every five characters.
		boolean firstIteration = value.length > 0;
		for (int i = 0, n = value.length; firstIteration || i < n; ++i)
		{
			value[i] ^= (i % 5) == 0 ? 107 : 
				(i % 5) == 1 ? 3 :
				(i % 5) == 2 ? 28 :
				(i % 5) == 3 ? 37 : 87;
			firstIteration = false;
		}
		// Interned, so equal results share one String instance.
		return new String(value).intern();
	}

}
