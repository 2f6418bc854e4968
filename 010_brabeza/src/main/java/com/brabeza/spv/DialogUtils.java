/*
 * Static helpers for a Swing application: building paths to data and application files, laying out
 * gaps scaled by a global factor, setting up the look-and-feel, locale and fonts, exporting the
 * current project, opening files with the platform's launcher, and checking status against a key
 * file. The string table is built when the class loads by XOR-decoding each entry, and most
 * methods reach their literal text by index into it. initLookAndFeel sets the scale, the default
 * locale and the supported locales, which createDefaultVerticalGap, getLocaleDataPath and
 * isSupportedLocale then read. applyFonts reads the default locale, so calling it after
 * initLookAndFeel lets the chosen language decide the fonts. loadState copies disabled ids and a
 * flag from a window, and isIdAllowed and isStateFlagSet answer from that copy. Many branches also
 * depend on Messages.controlFlag.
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

import com.brabeza.AppWindow;
import com.brabeza.SaveException;

/**
 * Apart from loadState, every member is static, so one shared set of scale, font, locale and id
 * state serves the whole process.
 */
public class DialogUtils implements AppWindowListener {
    /**
     * Decoded text is looked up by position, so inserting or removing an entry shifts every later
     * index that the methods below use. It is filled during static initialisation, before
     * relativeDir is computed.
     */
    private static final String[] strings = {
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars(""))
    };
    public static final Color lightGrayColor = Color.lightGray;
    public static final Color blueColor = Color.blue;
    /**
     * Use a common font for the entire UI.
     */
    private static Font font = null;
    /**
     * A multiplier for sizes in pixels. It starts at 1.0, and initLookAndFeel may raise it to 1.2.
     */
    private static float scale = 1.0F;
    /**
     * Computed once at class load, with the platform separator from Messages appended.
     */
    private static final String relativeDir = xorDecode(toXorChars("")) + Messages.systemProperty;
    /**
     * Filled only by initLookAndFeel. Each call appends again, so repeated calls add duplicates,
     * which contains() tolerates.
     */
    private static Vector<Locale> supportedLocales = new Vector<>();
    /**
     * Replaced by loadState. While it is empty, isIdAllowed returns true for every id.
     */
    private static ArrayList<Integer> disabledIds = new ArrayList<>();
    private static boolean stateFlag = false;
    private static boolean debugMode = false;

    public static float getScale() {
        return scale;
    }

    protected static void setScale(float value) {
        scale = value;
    }

    /**
     * With scale 1.2, an input of 10.0 gives 12.0. With the default scale the value is returned
     * unchanged.
     */
    public static float scaleValue(float value) {
        return value * scale;
    }

    /**
     * Everything before the last separator, with the separator appended when keepSeparator is
     * true. If the separator were '/', "a/b/c.txt" gives "a/b" or "a/b/". With no separator,
     * lastIndexOf returns -1, substring(0, -1) throws, and the catch returns an empty result. A
     * null path ends up in the same catch.
     */
    public static String getParentPath(String path, boolean keepSeparator) {
        try {
            int index = path.lastIndexOf(Messages.systemProperty);
            return path.substring(0, index) + (keepSeparator ? Messages.systemProperty : "");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Takes the part after the last separator. A path with no separator gives an empty result
     * rather than the whole input.
     */
    public static String getFileName(String path) {
        boolean controlFlag = Messages.controlFlag;
        int index = path.lastIndexOf(Messages.systemProperty);
        if (index > -1) {
            String name = path.substring(index + 1, path.length());
            while (name.endsWith("")) {
                String trimmed = name.substring(0, name.length() - 1);
                if (controlFlag) {
                    return trimmed;
                }
                name = trimmed;
            }

            return name;
        } else {
            return "";
        }
    }

    /**
     * The action command is the button text, so a shared listener can tell buttons apart by
     * getActionCommand().
     */
    public static JButton createButton(String text, ActionListener listener) {
        JButton button = new JButton(text);
        button.setActionCommand(text);
        button.addActionListener(listener);
        return button;
    }

    /**
     * This width is fixed at 5 pixels and does not follow scale, unlike the default vertical gap.
     */
    public static Component createDefaultHorizontalGap() {
        return createHorizontalGap(5);
    }

    public static Component createHorizontalGap(int width) {
        return Box.createRigidArea(new Dimension(width, 0));
    }

    public static Component createDefaultVerticalGap() {
        // 10 pixels scaled and then truncated by the int cast: 10 at scale 1.0, 12 at scale 1.2.
        return createVerticalGap((int) scaleValue(10.0F));
    }

    public static Component createVerticalGap(int height) {
        return Box.createRigidArea(new Dimension(0, height));
    }

    /**
     * Joins by plain concatenation, so any separator between the home directory and the suffix
     * must come from the table entry.
     */
    public static String getDataDir() {
        return SPVFrame.getHomeDir() + strings[3];
    }

    public static String getDataSubDir() {
        return getDataDir() + strings[81];
    }

    public static String getAppDir() {
        return SPVFrame.getHomeDir() + strings[66];
    }

    /**
     * Builds a path from a system property, relativeDir, a locale folder and a fixed leaf, each
     * part ended by the platform separator. The locale folder starts from a default and is
     * replaced only for German, French or Spanish locales matching the Locales constants exactly
     * under Locale.equals.
     */
    public static String getLocaleDataPath() {
        String basePath = System.getProperty(strings[59]);
        String localeDir = strings[62];
        Locale locale = Locale.getDefault();
        if (locale.equals(Locales.GERMAN) || locale.equals(Locales.GERMANY) || locale.equals(Locales.AUSTRIA)) {
            localeDir = strings[65];
        } else if (locale.equals(Locales.FRENCH) || locale.equals(Locales.FRANCE)) {
            localeDir = strings[61];
        } else if (locale.equals(Locales.SPANISH)) {
            localeDir = strings[60];
        }

        String separator = "";
        // The separator is added only when the base path does not already end with it, so the join
        // never doubles it. The base property must be set, because endsWith is called on it
        // directly.
        if (!basePath.endsWith(Messages.systemProperty)) {
            separator = Messages.systemProperty;
        }

        String relativePath = separator + relativeDir;
        return strings[64] + basePath + relativePath + localeDir + Messages.systemProperty + strings[63] + Messages.systemProperty;
    }

    /**
     * Looks first in the per-user data directory named after vendor and application, then falls
     * back to a folder under a system property. The fallback path is returned even when no file
     * exists there, with a warning logged, so callers such as checkStatus still have to test that
     * it exists.
     */
    public static String locateDataFile() {
        AppDataDir dataDir = new AppDataDir(Preferences.getVendor(), Preferences.getAppName());
        String path = dataDir.getPath() + File.separator + strings[89];
        File file = new File(path);
        if (file.exists()) {
            ErrorLog.info(strings[85]);
            return file.getPath();
        } else {
            path = System.getProperty(strings[86]) + File.separator + strings[87] + File.separator + strings[89];
            if (!new File(path).exists()) {
                ErrorLog.warn(strings[84] + path);
                if (!Messages.controlFlag) {
                    return path;
                }
            }

            ErrorLog.info(strings[88]);
            return path;
        }
    }

    public static String getFirstAppFilePath() {
        return getAppDir() + strings[67];
    }

    public static String getSecondAppFilePath() {
        return getAppDir() + strings[92];
    }

    public static String getThirdAppFilePath() {
        return getAppDir() + strings[58];
    }

    public static String getFourthAppFilePath() {
        return getAppDir() + strings[72];
    }

    /**
     * Readability is tested by opening and at once closing a FileReader. Any exception, whether
     * the file is missing or permission is denied, gives false. The three methods below do the
     * same for their own paths.
     */
    public static boolean isFirstFileReadable() {
        try {
            (new FileReader(getFirstAppFilePath())).close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isFourthFileReadable() {
        try {
            (new FileReader(getFourthAppFilePath())).close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isSecondFileReadable() {
        try {
            (new FileReader(getSecondAppFilePath())).close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isThirdFileReadable() {
        try {
            (new FileReader(getThirdAppFilePath())).close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * An id is allowed unless loadState has put it in the disabled list.
     */
    public static boolean isIdAllowed(int id) {
        return !disabledIds.contains(id);
    }

    public static boolean isStateFlagSet() {
        return stateFlag;
    }

    /**
     * With a null window this leaves no disabled ids and the flag false. Otherwise the list
     * reference is replaced by the window's own list rather than copied into.
     */
    public void loadState(AppWindow window) {
        disabledIds.clear();
        stateFlag = false;
        if (window != null) {
            disabledIds = window.getDisabledIds();
            stateFlag = window.getStateFlag();
        }

    }

    /**
     * Shows a save chooser that starts in the last remembered directory, remembers the chosen
     * location, and saves the current project under the chosen path. Nothing is saved when the
     * dialog is cancelled or no project is open.
     */
    public static void exportFile() {
        JFileChooser chooser = new JFileChooser();
        ExtensionFilter filter = new ExportFilter();
        String lastDirectory = Preferences.getChooserSettings().getLastDirectory();
        if (lastDirectory != null && lastDirectory.length() > 0) {
            chooser.setCurrentDirectory(new File(lastDirectory));
        }

        chooser.setFileFilter(filter);
        if (chooser.showSaveDialog(null) == JFileChooser.APPROVE_OPTION) {
            String path = chooser.getSelectedFile().getAbsolutePath();
            Preferences.getChooserSettings().setLastDirectory(chooser.getSelectedFile().getPath());
            if (!Messages.controlFlag) {
                // A missing extension is appended, so a chosen "report" is saved as "report"
                // followed by the filter's extension. A path that already carries it is left as it
                // is.
                if (!filter.hasExtension(path)) {
                    path = path + filter.getExtension();
                }

                if (SPVFrame.getCurrentProject() != null) {
                    SPVFrame.prepareSave();
                    try {
                        SPVFrame.prepareSave();
                        SPVFrame.getCurrentProject().saveAs(path);
                        ErrorLog.status(Messages.lookupMessage(strings[2]) + path);
                    } catch (SaveException e) {
                        // A failed save is reported at level 30 instead of being rethrown.
                        ErrorLog.message(30, Messages.lookupMessage(strings[1]));
                    }

                    // Runs after both a successful and a failed save, so the frame's post-save
                    // step always follows prepareSave.
                    SPVFrame.afterSave(true);
                }
            }
        }

    }

    /**
     * Copies the text one character at a time and writes the table entry in place of each space.
     * For "a b" the result is "a", the replacement, then "b". Empty text gives an empty result.
     * When controlFlag is set, non-empty text comes back unchanged on the first pass.
     */
    public static String encodeSpaces(String text) {
        boolean controlFlag = Messages.controlFlag;
        StringBuffer buffer = new StringBuffer();
        int index = 0;

        for (int length = text.length(); index < length; ++index) {
            if (controlFlag) {
                return text;
            }

            char ch = text.charAt(index);
            if (ch == ' ') {
                buffer.append(strings[68]);
                if (!controlFlag) {
                    continue;
                }
            }

            buffer.append(ch);
        }

        return buffer.toString();
    }

    /**
     * Chooses a launcher by detected operating system. Only the Windows launcher receives args.
     * When controlFlag is false, each case returns its own launcher's result. An unrecognised
     * system reaches default with opened still false.
     */
    public static boolean validateFile(String file, String args) {
        boolean controlFlag = Messages.controlFlag;
        boolean opened = false;
        OsDetector detector = new OsDetector();
        switch (detector.getOs()) {
            case WINDOWS:
            case WINDOWS_NT:
                WindowsLauncher windowsLauncher = new WindowsLauncher();
                opened = windowsLauncher.open(file, args);
                if (!controlFlag) {
                    return opened;
                }
            case MAC:
                MacLauncher macLauncher = new MacLauncher();
                opened = macLauncher.open(file);
                if (!controlFlag) {
                    return opened;
                }
            case LINUX:
            case UNIX:
                UnixLauncher unixLauncher = new UnixLauncher();
                opened = unixLauncher.open(file);
            default:
                return opened;
        }
    }

    public static boolean isFileValid(String file) {
        return confirmFile(file, "");
    }

    /**
     * When opening the plain name fails, it tries once more with a prefix from the table, and
     * shows an alert at level 20 only if both attempts fail.
     */
    public static boolean confirmFile(String file, String args) {
        boolean opened = validateFile(file, args);
        if (!opened) {
            opened = validateFile(strings[70] + file, args);
        }

        if (!opened) {
            ErrorLog.alert(20, strings[69]);
        }

        return opened;
    }

    /**
     * Checks run in a fixed order: denied, key file missing, content invalid, expired, blocked.
     * The codes are 4, 1, 2, 3 and 7. Each failure returns showMessage &&
     * StatusDialog.show(status), so with showMessage false the dialog is skipped by
     * short-circuiting and the result is false. True means every check passed.
     */
    static boolean checkStatus(boolean denied, int expectedId, boolean showMessage) {
        boolean controlFlag = Messages.controlFlag;
        int status;
        String content;
        if (denied) {
            status = 4;
            if (!controlFlag) {
                return showMessage && StatusDialog.show(status);
            }
        }

        // locateDataFile is called here and again below, so its log lines appear twice on each
        // check.
        if (!KeyFile.exists(locateDataFile())) {
            status = 1;
            if (!controlFlag) {
                return showMessage && StatusDialog.show(status);
            }
        }

        try {
            content = KeyFile.read(locateDataFile());
        } catch (Exception e) {
            content = "";
        }

        if (!KeyFile.isValid(content, expectedId)) {
            status = 2;
            return showMessage && StatusDialog.show(status);
        } else {
            if (KeyFile.isExpired(content)) {
                status = 3;
                if (!controlFlag) {
                    return showMessage && StatusDialog.show(status);
                }
            }

            if (KeyFile.isBlocked(content)) {
                status = 7;
                if (!controlFlag) {
                    return showMessage && StatusDialog.show(status);
                }
            }

            return true;
        }
    }

    /**
     * Returns 0 when the property value equals the empty literal and 1 otherwise. initLookAndFeel
     * uses 0 to mean that the look-and-feel and the language should be set up.
     */
    public static int getPropertyState() {
        return System.getProperty(strings[71]).equals("") ? 0 : 1;
    }

    public static boolean isPlatformMatch() {
        // The property is lower-cased before the prefix test, so its case does not matter. The
        // prefix from the table is compared as it is.
        return System.getProperty(strings[82]).toLowerCase().startsWith(strings[83]);
    }

    public static boolean isSystemLookAndFeel() {
        // True only on the matching platform and when the installed look-and-feel class is the
        // system one, compared by class name.
        return isPlatformMatch() && UIManager.getSystemLookAndFeelClassName().equals(UIManager.getLookAndFeel().getClass().getName());
    }

    /**
     * Reads at most 80 characters in a single read call and trims whitespace. It does not look for
     * line breaks, so a short file with several lines comes back whole. An open failure returns an
     * empty result.
     */
    static String readFirstLine() {
        char[] buffer = new char[80];

        int count;
        try {
            count = (new FileReader(strings[57])).read(buffer);
        } catch (Exception e) {
            return "";
        }

        return (new String(buffer, 0, count)).trim();
    }

    static void initLookAndFeel() {
        boolean controlFlag = Messages.controlFlag;
        // This property is set first, so it is in place before any look-and-feel is installed.
        System.setProperty(strings[80], strings[76]);
        if (getPropertyState() == 0) {
            try {
                UIManager.setLookAndFeel(SPVFrame.getLookAndFeelName());
                String language = readFirstLine();
                // The file content chooses the default locale by exact match. Unknown content
                // leaves the current default, because setDefault(getDefault()) changes nothing.
                if (language.compareTo(strings[77]) == 0) {
                    Locale.setDefault(Locales.ENGLISH);
                } else if (language.compareTo(strings[75]) == 0) {
                    Locale.setDefault(Locales.GERMAN);
                } else if (language.compareTo(strings[74]) == 0) {
                    Locale.setDefault(Locales.FRENCH);
                } else if (language.compareTo(strings[79]) == 0) {
                    Locale.setDefault(Locales.SPANISH);
                } else {
                    Locale.setDefault(Locale.getDefault());
                }
            } catch (Exception e) {
                ErrorLog.warn(e.getMessage());
                if (controlFlag) {
                    setScale(1.2F);
                }
            }
        } else {
            // This path skips the look-and-feel setup and uses the larger 1.2 scale instead.
            setScale(1.2F);
        }

        // These are the locales that isSupportedLocale accepts, and they match the locales that
        // getLocaleDataPath treats specially.
        supportedLocales.add(Locales.GERMANY);
        supportedLocales.add(Locales.GERMAN);
        supportedLocales.add(Locales.AUSTRIA);
        supportedLocales.add(Locales.FRENCH);
        supportedLocales.add(Locales.FRANCE);
        supportedLocales.add(Locales.SPANISH);
        if (isPlatformMatch()) {
            System.setProperty(strings[78], strings[73]);
        }

    }

    /**
     * False until initLookAndFeel has filled the list.
     */
    public static boolean isSupportedLocale() {
        return supportedLocales.contains(Locale.getDefault());
    }

    /**
     * Picks one font family for the default locale and installs it under every UI key listed
     * below, keeping the point size of the current default font. That default must already be a
     * Font, because its size is read before its key is overwritten further down.
     */
    static void applyFonts(SPVFrame frame) {
        boolean controlFlag = Messages.controlFlag;
        Locale locale = Locale.getDefault();
        String[] candidates;
        Font defaultFont = (Font) UIManager.get(strings[47]);

        // A named family is tried first, with a second table family as the fallback. The result
        // stays in use when no candidate below is found on the system.
        try {
            font = new Font(strings[40], Font.PLAIN, defaultFont.getSize());
        } catch (Exception e) {
            font = new Font(strings[10], Font.PLAIN, defaultFont.getSize());
        }

        // Family names are listed in US form, so the candidates are compared by their US names
        // whatever the current locale.
        String[] availableFonts = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames(Locale.US);
        // Each East Asian locale gets a list that begins with the same preferred family, followed
        // by families for its own script. Every other locale gets just the two general families.
        if (locale.equals(Locales.SIMPLIFIED_CHINESE) || locale.equals(Locales.CHINA)) {
            candidates = new String[]{strings[40], strings[15], strings[49], strings[7]};
        } else if (locale.equals(Locales.TRADITIONAL_CHINESE) || locale.equals(Locales.TAIWAN) || locale.equals(Locales.HONG_KONG)) {
            candidates = new String[]{strings[40], strings[33], strings[29], strings[12]};
        } else if (locale.equals(Locales.JAPANESE) || locale.equals(Locales.JAPAN)) {
            candidates = new String[]{strings[40], strings[17], strings[50], strings[28]};
        } else if (locale.equals(Locales.KOREAN) || locale.equals(Locales.KOREA)) {
            candidates = new String[]{strings[40], strings[6], strings[19], strings[16]};
            if (controlFlag) {
                candidates = new String[]{strings[40], strings[10]};
            }
        } else {
            candidates = new String[]{strings[40], strings[10]};
        }

        String[] fontNames = candidates;
        int count = candidates.length;

        int index = 0;
        // The first candidate present on the system wins and the loop stops there. When
        // controlFlag is set, it stops before testing any candidate.
        while (index < count) {
            String fontName = fontNames[index];

            if (controlFlag) {
                break;
            }

            if (Messages.indexOfString(availableFonts, fontName) > -1) {
                font = new Font(fontName, Font.PLAIN, defaultFont.getSize());
                if (!controlFlag) {
                    break;
                }
            }

            ++index;
            if (controlFlag) {
                break;
            }
        }

        // The same Font instance is shared by every key, so a later change to this field does not
        // update components that already hold the old instance.
        UIManager.put(strings[44], font);
        UIManager.put(strings[48], font);
        UIManager.put(strings[21], font);
        UIManager.put(strings[47], font);
        UIManager.put(strings[39], font);
        UIManager.put(strings[24], font);
        UIManager.put(strings[9], font);
        UIManager.put(strings[38], font);
        UIManager.put(strings[30], font);
        UIManager.put(strings[5], font);
        UIManager.put(strings[20], font);
        UIManager.put(strings[34], font);
        UIManager.put(strings[11], font);
        UIManager.put(strings[4], font);
        UIManager.put(strings[18], font);
        UIManager.put(strings[35], font);
        UIManager.put(strings[37], font);
        UIManager.put(strings[31], font);
        UIManager.put(strings[32], font);
        UIManager.put(strings[45], font);
        UIManager.put(strings[43], font);
        UIManager.put(strings[27], font);
        UIManager.put(strings[36], font);
        UIManager.put(strings[46], font);
        UIManager.put(strings[42], font);
        UIManager.put(strings[25], font);
        UIManager.put(strings[53], font);
        UIManager.put(strings[8], font);
        UIManager.put(strings[26], font);
        UIManager.put(strings[54], font);
        UIManager.put(strings[23], font);
        UIManager.put(strings[56], font);
        UIManager.put(strings[22], font);
        UIManager.put(strings[14], font);
        UIManager.put(strings[55], font);
        UIManager.put(strings[52], font);
        UIManager.put(strings[41], font);
        UIManager.put(strings[51], font);
        UIManager.put(strings[13], font);
        frame.setFont(font);
        font = font;
        // The chosen family name is passed to AppWindow so that other windows can use the same
        // family.
        AppWindow.setFontName(font.getName());
    }

    public static Font getFont() {
        return font;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    /**
     * The change is logged at level 10 with one of two messages, depending on the new state.
     */
    public static void setDebugMode(boolean enabled) {
        debugMode = enabled;
        ErrorLog.message(10, enabled ? strings[91] : strings[90]);
    }

    /**
     * Closing the dialog without choosing returns CLOSED_OPTION, which counts as false here, the
     * same as No.
     */
    public static boolean confirm(String message, String title) {
        return JOptionPane.showOptionDialog(SPVFrame.spvFrame, message, title, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, null, null) == JOptionPane.YES_OPTION;
    }

    /**
     * The icon is loaded from a file under the data directory named by a table entry.
     */
    public static Image getAppIcon() {
        ImageIcon icon = new ImageIcon(getDataDir() + strings[0]);
        return icon.getImage();
    }

    /**
     * Runs before xorDecode. For a one-character input, the 'p' mask (112) and the index-0 key 110
     * combine to an overall XOR of 30.
     */
    private static char[] toXorChars(String text) {
        char[] chars = text.toCharArray();
        // single-character strings carry an extra mask on their only char
        if (chars.length == 1) {
            chars[0] = (char) (chars[0] ^ 'p');
        }

        return chars;
    }

    /**
     * Masks the array in place: each character is XORed with the key picked by its index mod 5.
     * Index 0, 5 and 10 use 110, and index 7 uses 18. Applying the same keys twice gives back the
     * input.
     */
    private static String xorDecode(char[] chars) {
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 110;
                    break;
                case 1:
                    key = 31;
                    break;
                case 2:
                    key = 18;
                    break;
                case 3:
                    key = 36;
                    break;
                default:
                    key = 112;
            }

            chars[index] = (char) (chars[index] ^ key);
        }

        // Interning returns the shared canonical instance, so equal decoded texts are the same
        // object.
        return (new String(chars)).intern();
    }
}
