/*
 * Collects static helpers for a Swing desktop program: rigid spacers and buttons, directory and
 * file paths, readability probes for data files, look-and-feel, locale and font setup, license
 * checks, per-platform launching of files and saving the current document through a file chooser.
 * A static initializer decodes a 95-entry string table once, and most methods take their paths,
 * property names, messages and UIManager keys from that table by index. Shared static state is
 * written by initLookAndFeel, applyFonts and applySettings and read by the getters. Until
 * initLookAndFeel has run, isSupportedLocale reports false and scale multiplies by 1.0. Several
 * methods branch on Messages.debugMode, which changes whether a selection stops at its first
 * match.
 */
package com.brabeza.ui;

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

import com.brabeza.DataSource;
import com.brabeza.SaveException;
import com.brabeza.spv.AppContext2;
import com.brabeza.spv.SettingsListener;

/**
 * Its one instance method, applySettings, writes only static fields, so every instance shares the
 * same state.
 */
public class Theme implements SettingsListener {

    /**
     * Set to Color.lightGray in the static initializer; public and final, so callers read it
     * directly.
     */
    public static final Color backgroundColor;
    /**
     * Set to Color.blue in the static initializer.
     */
    public static final Color accentColor;
    /**
     * Null until applyFonts picks a family, so getFont returns null before that call.
     */
    private static Font font;
    /**
     * Multiplier used by scale; starts at 1.0 and initLookAndFeel can raise it to 1.2.
     */
    private static float fontScale;
    /**
     * Decoded prefix followed by Messages.systemValue; getLocalePath inserts it between the
     * property directory and the locale folder.
     */
    private static final String basePath;
    /**
     * Filled with six locales by initLookAndFeel; Vector.add appends, so a second call adds the
     * same six again, which contains in isSupportedLocale tolerates.
     */
    private static Vector<Locale> supportedLocales;
    /**
     * Ids copied from a DataSource in applySettings; isNotSelected tests membership here.
     */
    private static ArrayList<Integer> selectedIds;
    /**
     * Reset to false and then taken from the DataSource in applySettings.
     */
    private static boolean enabled;
    /**
     * Toggled by setLogging, which also shows a dialog for the new state.
     */
    private static boolean logging;

    /**
     * Decoded text table of 95 entries, indexed 0 to 94, filled once in the static initializer and
     * read by index throughout the class.
     */
    private static final String[] strings;

    static {
        String s = "";
        String[] sArr = new String[96 - 1];
        // The state starts at -1, so the first pass hits the default case, which stores entry 0
        // and moves to state 0; state k then stores entry k + 1 (state 5 writes sArr[6]) until
        // state 93 stores entry 94.
        int i = -1;
        decode:
        while (true) {
            // Each pass decodes the current s in two steps: xorChars flips a lone character, then
            // decryptString applies the five-key XOR.
            String s2 = decryptString(xorChars(s));
            switch (i) {
                case 0:
                    sArr[2 - 1] = s2;
                    s = "";
                    i = 1;
                    break;
                case 1:
                    sArr[3 - 1] = s2;
                    s = "";
                    i = 2;
                    break;
                case 2:
                    sArr[4 - 1] = s2;
                    s = "";
                    i = 3;
                    break;
                case 3:
                    sArr[5 - 1] = s2;
                    s = "";
                    i = 4;
                    break;
                case 4:
                    sArr[6 - 1] = s2;
                    s = "";
                    i = 5;
                    break;
                case 5:
                    sArr[7 - 1] = s2;
                    s = "";
                    i = 6;
                    break;
                case 6:
                    sArr[8 - 1] = s2;
                    s = "";
                    i = 7;
                    break;
                case 7:
                    sArr[9 - 1] = s2;
                    s = "";
                    i = 8;
                    break;
                case 8:
                    sArr[10 - 1] = s2;
                    s = "";
                    i = 9;
                    break;
                case 9:
                    sArr[11 - 1] = s2;
                    s = "";
                    i = 10;
                    break;
                case 10:
                    sArr[12 - 1] = s2;
                    s = "";
                    i = 11;
                    break;
                case 11:
                    sArr[13 - 1] = s2;
                    s = "";
                    i = 12;
                    break;
                case 12:
                    sArr[14 - 1] = s2;
                    s = "";
                    i = 13;
                    break;
                case 13:
                    sArr[15 - 1] = s2;
                    s = "";
                    i = 14;
                    break;
                case 14:
                    sArr[16 - 1] = s2;
                    s = "";
                    i = 15;
                    break;
                case 15:
                    sArr[17 - 1] = s2;
                    s = "";
                    i = 16;
                    break;
                case 16:
                    sArr[18 - 1] = s2;
                    s = "";
                    i = 17;
                    break;
                case 17:
                    sArr[19 - 1] = s2;
                    s = "";
                    i = 18;
                    break;
                case 18:
                    sArr[20 - 1] = s2;
                    s = "";
                    i = 19;
                    break;
                case 19:
                    sArr[21 - 1] = s2;
                    s = "";
                    i = 20;
                    break;
                case 20:
                    sArr[22 - 1] = s2;
                    s = "";
                    i = 21;
                    break;
                case 21:
                    sArr[23 - 1] = s2;
                    s = "";
                    i = 22;
                    break;
                case 22:
                    sArr[24 - 1] = s2;
                    s = "";
                    i = 23;
                    break;
                case 23:
                    sArr[25 - 1] = s2;
                    s = "";
                    i = 24;
                    break;
                case 24:
                    sArr[26 - 1] = s2;
                    s = "";
                    i = 25;
                    break;
                case 25:
                    sArr[27 - 1] = s2;
                    s = "";
                    i = 26;
                    break;
                case 26:
                    sArr[28 - 1] = s2;
                    s = "";
                    i = 27;
                    break;
                case 27:
                    sArr[29 - 1] = s2;
                    s = "";
                    i = 28;
                    break;
                case 28:
                    sArr[30 - 1] = s2;
                    s = "";
                    i = 29;
                    break;
                case 29:
                    sArr[31 - 1] = s2;
                    s = "";
                    i = 30;
                    break;
                case 30:
                    sArr[32 - 1] = s2;
                    s = "";
                    i = 31;
                    break;
                case 31:
                    sArr[33 - 1] = s2;
                    s = "";
                    i = 32;
                    break;
                case 32:
                    sArr[34 - 1] = s2;
                    s = "";
                    i = 33;
                    break;
                case 33:
                    sArr[35 - 1] = s2;
                    s = "";
                    i = 34;
                    break;
                case 34:
                    sArr[36 - 1] = s2;
                    s = "";
                    i = 35;
                    break;
                case 35:
                    sArr[37 - 1] = s2;
                    s = "";
                    i = 36;
                    break;
                case 36:
                    sArr[38 - 1] = s2;
                    s = "";
                    i = 37;
                    break;
                case 37:
                    sArr[39 - 1] = s2;
                    s = "";
                    i = 38;
                    break;
                case 38:
                    sArr[40 - 1] = s2;
                    s = "";
                    i = 39;
                    break;
                case 39:
                    sArr[41 - 1] = s2;
                    s = "";
                    i = 40;
                    break;
                case 40:
                    sArr[42 - 1] = s2;
                    s = "";
                    i = 41;
                    break;
                case 41:
                    sArr[43 - 1] = s2;
                    s = "";
                    i = 42;
                    break;
                case 42:
                    sArr[44 - 1] = s2;
                    s = "";
                    i = 43;
                    break;
                case 43:
                    sArr[45 - 1] = s2;
                    s = "";
                    i = 44;
                    break;
                case 44:
                    sArr[46 - 1] = s2;
                    s = "";
                    i = 45;
                    break;
                case 45:
                    sArr[47 - 1] = s2;
                    s = "";
                    i = 46;
                    break;
                case 46:
                    sArr[48 - 1] = s2;
                    s = "";
                    i = 47;
                    break;
                case 47:
                    sArr[49 - 1] = s2;
                    s = "";
                    i = 48;
                    break;
                case 48:
                    sArr[50 - 1] = s2;
                    s = "";
                    i = 49;
                    break;
                case 49:
                    sArr[51 - 1] = s2;
                    s = "";
                    i = 50;
                    break;
                case 50:
                    sArr[52 - 1] = s2;
                    s = "";
                    i = 51;
                    break;
                case 51:
                    sArr[53 - 1] = s2;
                    s = "";
                    i = 52;
                    break;
                case 52:
                    sArr[54 - 1] = s2;
                    s = "";
                    i = 53;
                    break;
                case 53:
                    sArr[55 - 1] = s2;
                    s = "";
                    i = 54;
                    break;
                case 54:
                    sArr[56 - 1] = s2;
                    s = "";
                    i = 55;
                    break;
                case 55:
                    sArr[57 - 1] = s2;
                    s = "";
                    i = 56;
                    break;
                case 56:
                    sArr[58 - 1] = s2;
                    s = "";
                    i = 57;
                    break;
                case 57:
                    sArr[59 - 1] = s2;
                    s = "";
                    i = 58;
                    break;
                case 58:
                    sArr[60 - 1] = s2;
                    s = "";
                    i = 59;
                    break;
                case 59:
                    sArr[61 - 1] = s2;
                    s = "";
                    i = 60;
                    break;
                case 60:
                    sArr[62 - 1] = s2;
                    s = "";
                    i = 61;
                    break;
                case 61:
                    sArr[63 - 1] = s2;
                    s = "";
                    i = 62;
                    break;
                case 62:
                    sArr[64 - 1] = s2;
                    s = "";
                    i = 63;
                    break;
                case 63:
                    sArr[65 - 1] = s2;
                    s = "";
                    i = 64;
                    break;
                case 64:
                    sArr[66 - 1] = s2;
                    s = "";
                    i = 65;
                    break;
                case 65:
                    sArr[67 - 1] = s2;
                    s = "";
                    i = 66;
                    break;
                case 66:
                    sArr[68 - 1] = s2;
                    s = "";
                    i = 67;
                    break;
                case 67:
                    sArr[69 - 1] = s2;
                    s = "";
                    i = 68;
                    break;
                case 68:
                    sArr[70 - 1] = s2;
                    s = "";
                    i = 69;
                    break;
                case 69:
                    sArr[71 - 1] = s2;
                    s = "";
                    i = 70;
                    break;
                case 70:
                    sArr[72 - 1] = s2;
                    s = "";
                    i = 71;
                    break;
                case 71:
                    sArr[73 - 1] = s2;
                    s = "";
                    i = 72;
                    break;
                case 72:
                    sArr[74 - 1] = s2;
                    s = "";
                    i = 73;
                    break;
                case 73:
                    sArr[75 - 1] = s2;
                    s = "";
                    i = 74;
                    break;
                case 74:
                    sArr[76 - 1] = s2;
                    s = "";
                    i = 75;
                    break;
                case 75:
                    sArr[77 - 1] = s2;
                    s = "";
                    i = 76;
                    break;
                case 76:
                    sArr[78 - 1] = s2;
                    s = "";
                    i = 77;
                    break;
                case 77:
                    sArr[79 - 1] = s2;
                    s = "";
                    i = 78;
                    break;
                case 78:
                    sArr[80 - 1] = s2;
                    s = "";
                    i = 79;
                    break;
                case 79:
                    sArr[81 - 1] = s2;
                    s = "";
                    i = 80;
                    break;
                case 80:
                    sArr[82 - 1] = s2;
                    s = "";
                    i = 81;
                    break;
                case 81:
                    sArr[83 - 1] = s2;
                    s = "";
                    i = 82;
                    break;
                case 82:
                    sArr[84 - 1] = s2;
                    s = "";
                    i = 83;
                    break;
                case 83:
                    sArr[85 - 1] = s2;
                    s = "";
                    i = 84;
                    break;
                case 84:
                    sArr[86 - 1] = s2;
                    s = "";
                    i = 85;
                    break;
                case 85:
                    sArr[87 - 1] = s2;
                    s = "";
                    i = 86;
                    break;
                case 86:
                    sArr[88 - 1] = s2;
                    s = "";
                    i = 87;
                    break;
                case 87:
                    sArr[89 - 1] = s2;
                    s = "";
                    i = 88;
                    break;
                case 88:
                    sArr[90 - 1] = s2;
                    s = "";
                    i = 89;
                    break;
                case 89:
                    sArr[91 - 1] = s2;
                    s = "";
                    i = 90;
                    break;
                case 90:
                    sArr[92 - 1] = s2;
                    s = "";
                    i = 91;
                    break;
                case 91:
                    sArr[93 - 1] = s2;
                    s = "";
                    i = 92;
                    break;
                case 92:
                    sArr[94 - 1] = s2;
                    s = "";
                    i = 93;
                    break;
                case 93:
                    sArr[95 - 1] = s2;
                    // The last entry leaves the while(true) through the decode label; no other
                    // case exits the loop.
                    break decode;
                default:
                    // Reached only on the first pass, while i is still -1.
                    sArr[1 - 1] = s2;
                    s = "";
                    i = 0;
                    break;
            }
        }
        // Published only after all 95 slots have been written.
        strings = sArr;
        backgroundColor = Color.lightGray;
        accentColor = Color.blue;
        font = null;
        fontScale = 1.0f;
        // Decoded with decryptString directly rather than taken from the table, then ended with
        // Messages.systemValue so getLocalePath can append a folder name right after it.
        basePath = decryptString(xorChars("")) + Messages.systemValue;
        supportedLocales = new Vector<>();
        selectedIds = new ArrayList<>();
        enabled = false;
        logging = false;
    }

    public static float getFontScale() {
        return fontScale;
    }

    /**
     * Within this class only initLookAndFeel calls it, with 1.2.
     */
    protected static void setFontScale(float scale) {
        fontScale = scale;
    }

    /**
     * Multiplies by the current fontScale: scale(10f) gives 10 at the default 1.0 and 12 after
     * initLookAndFeel sets 1.2.
     */
    public static float scale(float value) {
        return value * fontScale;
    }

    /**
     * Cuts str at its last Messages.systemValue and re-appends the separator when z is true; with
     * separator S, "aSbSc" gives "aSb" or "aSbS". With no separator, lastIndexOf returns -1 and
     * substring throws; the catch then returns "", as it does for a null str.
     */
    public static String stripLastPart(String str, boolean z) {
        try {
            return str.substring(0, str.lastIndexOf(Messages.systemValue)) + (z ? Messages.systemValue : "");
        } catch (Exception unused) {
            return "";
        }
    }

    /**
     * Takes the text after the last Messages.systemValue; a str without that separator gives "".
     */
    public static String getLastSegment(String str) {
        int z = Messages.debugMode ? 1 : 0;
        int lastIndexOf = str.lastIndexOf(Messages.systemValue);
        if (lastIndexOf > -1) {
            String str2 = str.substring(lastIndexOf + 1, str.length());
            String str3;
            while (true) {
                if (!str2.endsWith("")) {
                    return str2;
                }
                str3 = str2.substring(0, str2.length() - 1);
                if (z != 0) {
                    break;
                }
                str2 = str3;
            }
            return str3;
        }
        return "";
    }

    /**
     * The action command equals the label, so one listener shared by several buttons can tell them
     * apart by comparing getActionCommand with their text.
     */
    public static JButton createButton(String str, ActionListener actionListener) {
        JButton jButton = new JButton(str);
        jButton.setActionCommand(str);
        jButton.addActionListener(actionListener);
        return jButton;
    }

    /**
     * Five pixels wide and not passed through scale, unlike createVerticalGap.
     */
    public static Component createGap() {
        return createHorizontalStrut(5);
    }

    public static Component createHorizontalStrut(int i) {
        // A rigid area with zero height acts as a fixed-width filler in horizontal boxes.
        return Box.createRigidArea(new Dimension(i, 0));
    }

    public static Component createVerticalGap() {
        // Height is 10 scaled and truncated by the int cast: 10 at scale 1.0, 12 at 1.2, and 12.5
        // would be cut to 12.
        return createVerticalStrut((int) Theme.scale(10.0f));
    }

    public static Component createVerticalStrut(int i) {
        return Box.createRigidArea(new Dimension(0, i));
    }

    /**
     * Each directory getter appends one table entry to AppContext2.getStatusText(), so all three
     * share that prefix.
     */
    public static String getResourceDirectory() {
        return AppContext2.getStatusText() + strings[15];
    }

    public static String getUserDirectory() {
        return AppContext2.getStatusText() + strings[16];
    }

    /**
     * Builds on getResourceDirectory by appending entry 0.
     */
    public static String getResourcePrefix() {
        return Theme.getResourceDirectory() + strings[0];
    }

    public static String getAppDataDirectory() {
        return AppContext2.getStatusText() + strings[17];
    }

    /**
     * Assembles a path from entry 9, the directory in system property strings[8], basePath, a
     * folder chosen by the default locale and entry 4.
     */
    public static String getLocalePath() {
        // With Messages.debugMode off, the first locale group that matches sets the folder and the
        // remaining tests are skipped; with it on, later groups are still tested and a later match
        // overwrites str.
        int z = Messages.debugMode ? 1 : 0;
        String property = System.getProperty(strings[8]);
        // Folder used for any locale outside the three groups below.
        String str = strings[3];
        Locale locale = Locale.getDefault();
        select: {
            if (locale.equals(Locales.PRIMARY_HELP_LOCALE_VARIANT)
                    || locale.equals(Locales.PRIMARY_HELP_LOCALE)
                    || locale.equals(Locales.PRIMARY_HELP_LOCALE_REGIONAL)) {
                str = strings[5];
                if (z == 0) {
                    break select;
                }
            }
            if (locale.equals(Locales.SECONDARY_HELP_LOCALE) || locale.equals(Locales.SECONDARY_HELP_LOCALE_VARIANT)) {
                str = strings[6];
                if (z == 0) {
                    break select;
                }
            }
            if (locale.equals(Locales.TERTIARY_HELP_LOCALE)) {
                str = strings[7];
            }
        }
        String str2 = "";
        // A separator is added only when the property value lacks a trailing one, so a value that
        // already ends in it is not doubled before basePath.
        if (!property.endsWith(Messages.systemValue)) {
            str2 = Messages.systemValue;
        }
        String str3 = str2 + basePath;
        // For folder F the result reads entry 9, the property, the separator if needed, basePath,
        // F, separator, entry 4 and a final separator.
        return strings[9] + property + str3 + str + Messages.systemValue + strings[4] + Messages.systemValue;
    }

    /**
     * Looks for the file named by entry 27 first in the AppStorage folder for Settings' owner and
     * name, then under the directory in system property strings[24] plus entry 28.
     */
    public static String getSettingsFilePath() {
        AppStorage appStorage = new AppStorage(Settings.getStorageOwner(), Settings.getStorageName());
        File file = new File(appStorage.getPath() + File.separator + strings[27]);
        // When the storage copy exists, it is returned and the second location is not checked.
        if (file.exists()) {
            Log.info(strings[25]);
            return file.getPath();
        }
        String str = System.getProperty(strings[24]) + File.separator + strings[28] + File.separator + strings[27];
        // A missing fallback file is logged as an error, but its path is still returned, so
        // callers get a path in both branches and must test existence themselves, as
        // checkLicenseState does with LicenseValidator.fileExists.
        if (!new File(str).exists()) {
            Log.error(strings[23] + str);
            if (!Messages.debugMode) {
                return str;
            }
        }
        Log.info(strings[26]);
        return str;
    }

    /**
     * Each of the four data-file getters appends a different table entry to getAppDataDirectory.
     */
    public static String getPrimaryFilePath() {
        return Theme.getAppDataDirectory() + strings[13];
    }

    public static String getSecondaryFilePath() {
        return Theme.getAppDataDirectory() + strings[12];
    }

    public static String getTertiaryFilePath() {
        return Theme.getAppDataDirectory() + strings[29];
    }

    public static String getQuaternaryFilePath() {
        return Theme.getAppDataDirectory() + strings[20];
    }

    /**
     * Opening a FileReader and closing it at once tests readability; any exception, such as a
     * missing file or a directory, yields false.
     */
    public static boolean canReadPrimaryFile() {
        try {
            new FileReader(Theme.getPrimaryFilePath()).close();
            return true;
        } catch (Exception unused) {
            return false;
        }
    }

    /**
     * Same probe as canReadPrimaryFile, applied to getQuaternaryFilePath.
     */
    public static boolean canReadQuaternaryFile() {
        try {
            new FileReader(Theme.getQuaternaryFilePath()).close();
            return true;
        } catch (Exception unused) {
            return false;
        }
    }

    /**
     * Same probe, applied to getSecondaryFilePath.
     */
    public static boolean canReadSecondaryFile() {
        try {
            new FileReader(Theme.getSecondaryFilePath()).close();
            return true;
        } catch (Exception unused) {
            return false;
        }
    }

    /**
     * Same probe, applied to getTertiaryFilePath.
     */
    public static boolean canReadTertiaryFile() {
        try {
            new FileReader(Theme.getTertiaryFilePath()).close();
            return true;
        } catch (Exception unused) {
            return false;
        }
    }

    public static boolean isNotSelected(int i) {
        // XOR with true negates contains; the int is boxed to Integer, so this is a value lookup
        // rather than an index test.
        return selectedIds.contains(i) ^ true;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * Clears the current list first, then replaces it with a copy of the source's ids; a null
     * source therefore leaves no ids selected and enabled false.
     */
    @Override
    public void applySettings(DataSource dataSource) {
        selectedIds.clear();
        enabled = false;
        if (dataSource != null) {
            // The ArrayList copy keeps later changes to the DataSource's collection from reaching
            // isNotSelected.
            selectedIds = new ArrayList<>(dataSource.getSelectedIds());
            enabled = dataSource.isEnabled();
        }
    }

    /**
     * Shows a save dialog opened at the remembered directory, adds the product extension when the
     * chosen name lacks it, and saves the current document through AppContext2.
     */
    public static void chooseAndSaveFile() {
        int z = Messages.debugMode ? 1 : 0;
        JFileChooser jFileChooser = new JFileChooser();
        ProductBase productDescriptor = new ProductDescriptor();
        String d = Settings.getPreferences().getLastDirectory();
        // A null or empty remembered directory leaves the chooser at its own default folder.
        if (d != null) {
            if (d.length() > 0) {
                jFileChooser.setCurrentDirectory(new File(d));
            }
        }
        // The same ProductDescriptor serves as file filter and also supplies hasExtension and
        // getExtension below.
        jFileChooser.setFileFilter(productDescriptor);
        if (jFileChooser.showSaveDialog(null) == JFileChooser.APPROVE_OPTION) {
            String absolutePath = jFileChooser.getSelectedFile().getAbsolutePath();
            // The selected file's path is stored before any save is attempted, so it is kept even
            // when saving fails or debug mode returns early.
            Settings.getPreferences().setLastDirectory(jFileChooser.getSelectedFile().getPath());
            // With Messages.debugMode set, the method returns here without saving.
            if (z != 0) {
                return;
            }
            // If getExtension returned ".x" and the user typed "report", the path would become
            // "report.x"; a name that already passes hasExtension is kept as is.
            if (!productDescriptor.hasExtension(absolutePath)) {
                absolutePath = absolutePath + productDescriptor.getExtension();
            }
            // With no open document, nothing is saved and no message is shown.
            if (AppContext2.getDocument() != null) {
                // Busy calls bracket the save; setBusy(true) runs after both the success alert and
                // the SaveException dialog.
                AppContext2.beginBusy();
                try {
                    AppContext2.beginBusy();
                    AppContext2.getDocument().save(absolutePath);
                    // The alert appends the full saved path to the translated message for entry
                    // 19.
                    Log.showAlert(Messages.getMessage(strings[19]) + absolutePath);
                } catch (SaveException unused) {
                    // Only SaveException is caught; any other exception from save leaves the
                    // method before setBusy.
                    Log.showDialog(30, Messages.getMessage(strings[18]));
                }
                AppContext2.setBusy(true);
            }
        }
    }

    /**
     * Copies str, replacing each space with entry 30 and keeping every other character, so "a b"
     * becomes "a", entry 30, "b". An empty str gives an empty result. With Messages.debugMode set,
     * a non-empty str is returned unchanged on the first pass.
     */
    public static String encodeSpaces(String str) {
        int z = Messages.debugMode ? 1 : 0;
        StringBuffer stringBuffer = new StringBuffer();
        int length = str.length();
        int i = 0;
        while (i < length) {
            if (z != 0) {
                return str;
            }
            char charAt = str.charAt(i);
            if (charAt == ' ') {
                stringBuffer.append(strings[30]);
                if (z != 0) {
                    stringBuffer.append(charAt);
                }
                i++;
                if (z != 0) {
                    break;
                }
            } else {
                stringBuffer.append(charAt);
                i++;
                if (z != 0) {
                    break;
                }
            }
        }
        return stringBuffer.toString();
    }

    /**
     * Launches str with a platform-specific launcher and returns that launcher's boolean result;
     * PlatformSwitchMap.cases turns the platform enum's ordinal into a case number.
     */
    public static boolean checkFileWith(String str, String str2) {
        int z = Messages.debugMode ? 1 : 0;
        boolean z2 = false;
        PlatformInfo platformInfo = new PlatformInfo();
        fallback: {
            switch (PlatformSwitchMap.cases[platformInfo.getPlatform().ordinal()]) {
                // Cases 1 and 2 pass both arguments to ArgumentLauncher; case 3 uses FileLauncher
                // and cases 4 and 5 use CommandLauncher, each with str only. Any other number
                // returns false without launching.
                case 1:
                case 2:
                    z2 = new ArgumentLauncher().launch(str, str2);
                    // With Messages.debugMode set, the case 1 or 2 result is not returned; control
                    // runs on through FileLauncher and CommandLauncher, and the last result is
                    // returned.
                    if (z != 0) {
                        break;
                    }
                    return z2;
                case 3:
                    break;
                case 4:
                case 5:
                    // Leaves the fallback block straight to CommandLauncher, skipping
                    // FileLauncher.
                    break fallback;
                default:
                    return z2;
            }
            z2 = new FileLauncher().launch(str);
            // Outside debug mode the FileLauncher result is final; in debug mode CommandLauncher
            // also runs and its result replaces it.
            if (z == 0) {
                return z2;
            }
        }
        z2 = new CommandLauncher().launch(str);
        return z2;
    }

    /**
     * Same as validateWithFallback with an empty second argument.
     */
    public static boolean validateInput(String str) {
        return Theme.validateWithFallback(str, "");
    }

    /**
     * Tries str as given, then with entry 41 in front, and shows dialog 20 with entry 40 only when
     * both attempts return false; the second attempt runs only if the first failed.
     */
    public static boolean validateWithFallback(String str, String str2) {
        boolean checkFileWith = Theme.checkFileWith(str, str2);
        if (!checkFileWith) {
            checkFileWith = Theme.checkFileWith(strings[41] + str, str2);
        }
        if (!checkFileWith) {
            Log.showDecodedDialog(20, strings[40]);
        }
        return checkFileWith;
    }

    /**
     * Checks in order: the z flag, presence of the settings file, whether feature i is enabled,
     * expiry and tampering. It stops at the first failure with a reason code: 4 for z, 1 for a
     * missing file, 2 for a disabled feature, 3 for expiry and 7 for tampering. It returns true
     * only when every check passes.
     */
    static boolean checkLicenseState(boolean z, int i, boolean z2) {
        int z3 = Messages.debugMode ? 1 : 0;
        int reason;
        if (z) {
            reason = 4;
            // With Messages.debugMode set, these early returns are skipped and the later checks
            // run, so a later step can overwrite the reason or return true.
            if (z3 == 0) {
                // A notice for the reason is shown only when z2 is true; with z2 false, &&
                // short-circuits, nothing is shown and the result is false. With z2 true, the
                // result is what LicenseNotice.show returns.
                return z2 && LicenseNotice.show(reason);
            }
        }
        // getSettingsFilePath returns a path even when no file exists there, so existence is
        // tested here.
        if (!LicenseValidator.fileExists(Theme.getSettingsFilePath())) {
            reason = 1;
            if (z3 == 0) {
                return z2 && LicenseNotice.show(reason);
            }
        }
        String str;
        // A read failure falls back to empty text, which then goes through the same feature,
        // expiry and tamper tests.
        try {
            str = LicenseValidator.readFile(Theme.getSettingsFilePath());
        } catch (Exception unused) {
            str = "";
        }
        // Expiry and tampering are tested only for an enabled feature; a disabled one goes
        // straight to reason 2.
        if (LicenseValidator.isFeatureEnabled(str, i)) {
            if (LicenseValidator.isExpired(str)) {
                reason = 3;
                if (z3 == 0) {
                    return z2 && LicenseNotice.show(reason);
                }
            }
            if (!LicenseValidator.isTampered(str)) {
                return true;
            }
            reason = 7;
            // In debug mode a tampered file still yields true; otherwise reason 7 reaches the
            // final notice.
            if (z3 != 0) {
                return true;
            }
        } else {
            reason = 2;
        }
        return z2 && LicenseNotice.show(reason);
    }

    /**
     * Returns 0 when system property strings[31] is empty text and 1 for any other value;
     * initLookAndFeel installs the look and feel and picks the locale only for 0.
     */
    public static int getSystemFlag() {
        if (System.getProperty(strings[31]).equals("")) {
            return 0;
        }
        return 1;
    }

    public static boolean isMatchingOs() {
        // Lower-cases the property named by entry 2 and checks for entry 1 as a substring, so the
        // match ignores the property's case.
        return System.getProperty(strings[2]).toLowerCase().contains(strings[1]);
    }

    /** Whether the program runs on the system {@link #isMatchingOs()} tests for (the 022 callers' name). */
    public static boolean isWindowsOs() {
        return Theme.isMatchingOs();
    }

    /** Whether the opened file leaves the column shown (the 022 tables' name of {@link #isNotSelected}). */
    public static boolean isValidColumn(int id) {
        return Theme.isNotSelected(id);
    }

    public static boolean isSystemLookAndFeel() {
        // True only when isMatchingOs holds and the installed look and feel is the platform's
        // system look and feel, compared by class name.
        return Theme.isMatchingOs() && UIManager.getSystemLookAndFeelClassName().equals(UIManager.getLookAndFeel().getClass().getName());
    }

    /**
     * Reads from the file named by entry 14 and trims the text; read is called once, so at most
     * the first 80 characters are used. An exception while opening or reading returns "".
     */
    static String readLocaleFile() {
        char[] cArr = new char[80];
        int read;
        try {
            read = new FileReader(strings[14]).read(cArr);
        } catch (Exception unused) {
            return "";
        }
        return new String(cArr, 0, read).trim();
    }

    /**
     * Sets property strings[37]. When getSystemFlag is 0, it installs AppContext2's look and feel
     * and picks the default locale from readLocaleFile. It then registers the six supported help
     * locales and, on a matching OS, sets one more property.
     */
    public static void initLookAndFeel() {
        int z = Messages.debugMode ? 1 : 0;
        System.setProperty(strings[37], strings[36]);
        setup: {
            if (Theme.getSystemFlag() == 0) {
                try {
                    UIManager.setLookAndFeel(AppContext2.getLookAndFeel());
                    String readLocaleFile = Theme.readLocaleFile();
                    // Each compareTo == 0 test is an exact match on the trimmed file content;
                    // outside debug mode the first match sets the default locale and leaves the
                    // setup block.
                    if (readLocaleFile.compareTo(strings[34]) == 0) {
                        Locale.setDefault(Locales.ADDITIONAL_LOCALE);
                        if (z == 0) {
                            break setup;
                        }
                    }
                    if (readLocaleFile.compareTo(strings[33]) == 0) {
                        Locale.setDefault(Locales.PRIMARY_HELP_LOCALE_VARIANT);
                        if (z == 0) {
                            break setup;
                        }
                    }
                    if (readLocaleFile.compareTo(strings[39]) == 0) {
                        Locale.setDefault(Locales.SECONDARY_HELP_LOCALE);
                        if (z == 0) {
                            break setup;
                        }
                    }
                    if (readLocaleFile.compareTo(strings[38]) == 0) {
                        Locale.setDefault(Locales.TERTIARY_HELP_LOCALE);
                        if (z == 0) {
                            break setup;
                        }
                    }
                    // When no value matches, the current default locale stays in place.
                    Locale.setDefault(Locale.getDefault());
                    break setup;
                } catch (Exception e) {
                    // A failure from setLookAndFeel or from setting the locale is logged by its
                    // message; outside debug mode the font scale step below is then skipped.
                    Log.error(e.getMessage());
                    if (z == 0) {
                        break setup;
                    }
                }
            }
            // Reached when getSystemFlag is non-zero, or in debug mode after an exception, so the
            // 1.2 scale applies only when the look-and-feel branch was skipped or failed in debug
            // mode.
            Theme.setFontScale(1.2f);
        }
        // Added on every path through the block above, so isSupportedLocale works only after this
        // method has run.
        supportedLocales.add(Locales.PRIMARY_HELP_LOCALE);
        supportedLocales.add(Locales.PRIMARY_HELP_LOCALE_VARIANT);
        supportedLocales.add(Locales.PRIMARY_HELP_LOCALE_REGIONAL);
        supportedLocales.add(Locales.SECONDARY_HELP_LOCALE);
        supportedLocales.add(Locales.SECONDARY_HELP_LOCALE_VARIANT);
        supportedLocales.add(Locales.TERTIARY_HELP_LOCALE);
        if (Theme.isMatchingOs()) {
            System.setProperty(strings[35], strings[32]);
        }
    }

    public static boolean isSupportedLocale() {
        // Exact Locale.equals match against the registered list.
        return supportedLocales.contains(Locale.getDefault());
    }

    /**
     * Builds a plain font at the size of the UIManager font stored under entry 67, then picks the
     * first installed family from a list chosen by locale. It writes that font into 39 UIManager
     * keys, sets it on container and passes its family name to DataSource.
     */
    public static void applyFonts(Container container) {
        int z = Messages.debugMode ? 1 : 0;
        Locale locale = Locale.getDefault();
        Font font2 = (Font) UIManager.get(strings[67]);
        try {
            // Default family comes from entry 59, with entry 90 used if construction throws; this
            // font stays in use when no candidate below is installed.
            font = new Font(strings[59], Font.PLAIN, font2.getSize());
        } catch (Exception unused) {
            font = new Font(strings[90], Font.PLAIN, font2.getSize());
        }
        // Names are requested in their Locale.US form, and the candidates below are matched
        // against that list.
        String[] availableFontFamilyNames = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames(Locale.US);
        // Candidate font families for the current locale, first available one wins
        String[] strArr;
        // Outside debug mode, the first matching locale group chooses the list, and any other
        // locale gets the pair of entries 59 and 90. In debug mode the final if/else assigns on
        // every path, so the default pair is always used.
        select: {
            if (locale.equals(Locales.PRIMARY_FONT_LOCALE) || locale.equals(Locales.PRIMARY_FONT_LOCALE_VARIANT)) {
                strArr = new String[]{strings[59], strings[73], strings[80], strings[43]};
                if (z == 0) {
                    break select;
                }
            }
            if (locale.equals(Locales.SECONDARY_FONT_LOCALE)
                    || locale.equals(Locales.SECONDARY_FONT_LOCALE_VARIANT)
                    || locale.equals(Locales.SECONDARY_FONT_LOCALE_REGIONAL)) {
                strArr = new String[]{strings[59], strings[54], strings[56], strings[91]};
                if (z == 0) {
                    break select;
                }
            }
            if (locale.equals(Locales.TERTIARY_FONT_LOCALE) || locale.equals(Locales.TERTIARY_FONT_LOCALE_VARIANT)) {
                strArr = new String[]{strings[59], strings[48], strings[78], strings[65]};
                if (z == 0) {
                    break select;
                }
            }
            if (locale.equals(Locales.QUATERNARY_FONT_LOCALE) || locale.equals(Locales.QUATERNARY_FONT_LOCALE_VARIANT)) {
                strArr = new String[]{strings[59], strings[69], strings[55], strings[76]};
                if (z != 0) {
                    strArr = new String[]{strings[59], strings[90]};
                }
            } else {
                strArr = new String[]{strings[59], strings[90]};
            }
        }
        apply: {
            // Goes through the candidates in list order; Messages.indexOf > -1 means the family is
            // installed, and the first hit replaces font at the same size.
            for (String str2 : strArr) {
                // In debug mode the apply block is left on the first pass, so no UIManager key is
                // updated, though container still receives font.
                if (z != 0) {
                    break apply;
                }
                if (Messages.indexOf(availableFontFamilyNames, str2) > -1) {
                    font = new Font(str2, Font.PLAIN, font2.getSize());
                    if (z == 0) {
                        break;
                    }
                }
            }
            // The same font object is stored under each of these 39 keys, so every listed
            // component type created later picks it up.
            UIManager.put(strings[44], font);
            UIManager.put(strings[63], font);
            UIManager.put(strings[53], font);
            UIManager.put(strings[67], font);
            UIManager.put(strings[88], font);
            UIManager.put(strings[46], font);
            UIManager.put(strings[94], font);
            UIManager.put(strings[60], font);
            UIManager.put(strings[74], font);
            UIManager.put(strings[57], font);
            UIManager.put(strings[84], font);
            UIManager.put(strings[85], font);
            UIManager.put(strings[87], font);
            UIManager.put(strings[89], font);
            UIManager.put(strings[75], font);
            UIManager.put(strings[86], font);
            UIManager.put(strings[62], font);
            UIManager.put(strings[77], font);
            UIManager.put(strings[71], font);
            UIManager.put(strings[82], font);
            UIManager.put(strings[68], font);
            UIManager.put(strings[81], font);
            UIManager.put(strings[49], font);
            UIManager.put(strings[92], font);
            UIManager.put(strings[61], font);
            UIManager.put(strings[79], font);
            UIManager.put(strings[52], font);
            UIManager.put(strings[58], font);
            UIManager.put(strings[51], font);
            UIManager.put(strings[83], font);
            UIManager.put(strings[42], font);
            UIManager.put(strings[93], font);
            UIManager.put(strings[47], font);
            UIManager.put(strings[50], font);
            UIManager.put(strings[45], font);
            UIManager.put(strings[66], font);
            UIManager.put(strings[72], font);
            UIManager.put(strings[64], font);
            UIManager.put(strings[70], font);
        }
        container.setFont(font);
        font = font;
        // DataSource receives only the family name, not the size or style.
        DataSource.setFontName(font.getName());
    }

    public static Font getFont() {
        // Null until applyFonts has run.
        return font;
    }

    public static boolean isLogging() {
        return logging;
    }

    public static void setLogging(boolean z) {
        // Stores the flag, then shows dialog 10 with entry 21 when enabling or entry 22 when
        // disabling.
        logging = z;
        Log.showDialog(10, z ? strings[21] : strings[22]);
    }

    public static boolean showConfirmDialog(String str, String str2) {
        // A yes/no question owned by AppContext2.instance; only YES_OPTION gives true, so closing
        // the dialog counts as no.
        return JOptionPane.showOptionDialog(AppContext2.instance, str, str2, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, null, null) == JOptionPane.YES_OPTION;
    }

    public static Image getAppIcon() {
        // Picks entry 10 under the resource directory when AppContext2.isRibbon() is true, and
        // entry 11 otherwise.
        if (AppContext2.isRibbon()) {
            return new ImageIcon(Theme.getResourceDirectory() + strings[10]).getImage();
        }
        return new ImageIcon(Theme.getResourceDirectory() + strings[11]).getImage();
    }

    // Single-character entries get their only character flipped with a fixed key
    private static char[] xorChars(String s) {
        char[] cs = s.toCharArray();
        // Only strings of length one change here; longer ones pass through untouched to
        // decryptString.
        if (cs.length == 1) {
            cs[0] ^= 0xa;
        }
        return cs;
    }

    // Decodes a string table entry with a five-byte repeating XOR key
    private static String decryptString(char[] cs) {
        for (int i = 0; i < cs.length; i++) {
            int key;
            // The key repeats every five positions: position 7 uses 7 % 5 = 2, key 23, and
            // position 10 starts over at key 5.
            switch (i % 5) {
                case 0:
                    key = 5;
                    break;
                case 1:
                    key = 94;
                    break;
                case 2:
                    key = 23;
                    break;
                case 3:
                    key = 108;
                    break;
                default:
                    key = 10;
                    break;
            }
            cs[i] = (char) (cs[i] ^ key);
        }
        // intern returns the canonical instance, so equal decoded entries share one String object.
        return new String(cs).intern();
    }
}
