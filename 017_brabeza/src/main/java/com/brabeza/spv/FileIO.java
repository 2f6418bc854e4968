/*
 * Static helpers for the Swing front end. They build paths under the startup location, probe four
 * user data files for readability, check licenses and key files, set up the look-and-feel, locale
 * and fonts, run a save dialog, and create small layout gaps. Text constants come from a table
 * built once at class load by passing each entry through toChars and then decode, and most methods
 * read entries from it by index. The one instance method, applySettings, replaces the static
 * blocked-id list and restricted flag that isIdAllowed and isRestricted read. initLookAndFeel sets
 * the scale and the supported-locale list, so it should run before createDefaultVerticalGap and
 * isSupportedLocale are relied on.
 */
package com.brabeza.spv;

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

import com.brabeza.CriteriaHelper;
import com.brabeza.ui.Localizer;
import com.brabeza.ui.Log;
import com.brabeza.ui.Registry;
import com.brabeza.ui.SPVFrame;
import com.brabeza.ui.TextValidator;

/**
 * An instance receives criteria through applySettings, but the result lands in static fields, so
 * every instance and every static caller sees the same blocked ids and restricted flag.
 */
public class FileIO implements SettingsListener {
    /**
     * Callers reach entries by fixed index, so each position in the encoded array has one meaning,
     * and reordering entries silently changes what every caller gets.
     */
    private static final String[] strings;

    static {
        // The highest index read elsewhere in the class is 97, so this array must keep at least
        // its current 98 entries.
        String[] encoded = {
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", ""
        };
        String[] decoded = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            // toChars runs before decode because it may alter the first char of a one-char entry
            // before the rolling key is applied.
            decoded[index] = decode(toChars(encoded[index]));
        }
        // The final field is assigned only after every entry has been decoded.
        strings = decoded;
    }

    public final static Color backgroundColor = Color.lightGray;
    public final static Color accentColor = Color.blue;
    /**
     * Set only by applyFonts, so getFont returns null until applyFonts has run.
     */
    private static Font font = null;
    /**
     * Stays 1 unless initLookAndFeel takes its non-zero display-mode branch, which sets it to 1.2.
     */
    private static float scale = 1.f;
    /**
     * getLocaleConfigPath places this after the base directory and before the locale suffix.
     */
    private static final String rootDir = decode(toChars("")) + Localizer.platformProperty;
    /**
     * initLookAndFeel appends six locales on every call, so repeated calls add duplicates;
     * contains still answers the same.
     */
    private static Vector<Locale> supportedLocales= new Vector<Locale>();
    private static ArrayList<Integer> blockedIds = new ArrayList<Integer>();
    private static boolean restricted = false;
    private static boolean debugMode = false;

    public static float getScale() {
        return scale;
    }

    protected static void setScale(float value) {
        scale = value;
    }

    /**
     * With the scale at 1.2, scaleValue(10) returns 12.0, which createDefaultVerticalGap then
     * truncates to 12 pixels.
     */
    public static float scaleValue(float value) {
        return value * scale;
    }

    /**
     * Cuts at the last occurrence of the separator. If the separator is absent, lastIndexOf gives
     * -1 and substring throws; the catch then leaves the result "". A null path also yields "".
     * With "/" as the separator, "a/b/c" gives "a/b", or "a/b/" when includeSeparator is true.
     */
    public static String stripLastSegment(String path, boolean includeSeparator) {
        String newPath = "";
        int idx;

        try {
            idx = path.lastIndexOf(Localizer.platformProperty);
            newPath = path.substring(0, idx) + (includeSeparator ? Localizer.platformProperty : "");
        } catch (Exception ignored) {}
        return newPath;
    }

    public static String getLastSegment(String path) {
        String segment = "";
        int idx = path.lastIndexOf(Localizer.platformProperty);

        // When the path has no separator, idx is -1 and the method returns "" without looking at
        // the path further.
        if (idx > -1) {
            segment = path.substring(idx + 1, path.length());
            while (segment.endsWith("")) {
                segment = segment.substring(0, segment.length() - 1);
            }
        }

        return segment;
    }

    public static JButton createButton(String text, ActionListener listener) {
        final JButton button = new JButton(text);
        // The action command equals the label, so one listener shared by several buttons can tell
        // them apart through getActionCommand.
        button.setActionCommand(text);
        button.addActionListener(listener);

        return button;
    }

    public static Component createDefaultHorizontalGap() {
        // The horizontal default is a fixed 5 pixels and ignores scale, unlike the vertical
        // default.
        return createHorizontalGap(5);
    }

    public static Component createHorizontalGap(int length) {
        return Box.createRigidArea(new Dimension(length, 0));
    }

    public static Component createDefaultVerticalGap() {
        return createVerticalGap((int)scaleValue(10));
    }

    public static Component createVerticalGap(int length) {
        return Box.createRigidArea(new Dimension(0, length));
    }

    public static String getResourceDir() {
        // The resource, log and user directories each append a table entry to SPVFrame's startup
        // location; the file paths below are built on top of these.
        return SPVFrame.getStartupFile() + strings[7];
    }

    public static String getLogDir() {
        return SPVFrame.getStartupFile() + strings[0];
    }

    public static String getResourceFilePath() {
        return getResourceDir() + strings[38];
    }

    public static String getUserDir() {
        return SPVFrame.getStartupFile() + strings[1];
    }

    public static String getLocaleConfigPath() {
        // The base directory comes from a system property. A suffix chosen from the default locale
        // goes between rootDir and a fixed trailing entry.
        String baseDir = System.getProperty(strings[24]);
        String suffix = strings[23];
        Locale locale = Locale.getDefault();

        // Matching uses equals against the LocaleManager constants, so a locale not listed here
        // keeps the default suffix, even one with the same language.
        if (locale.equals(LocaleManager.FRENCH) || locale.equals(LocaleManager.FRANCE) || locale.equals(LocaleManager.CANADA_FRENCH)) {
            suffix = strings[22];
        } else if (locale.equals(LocaleManager.GERMAN) || locale.equals(LocaleManager.GERMANY)) {
            suffix = strings[25];
        } else if (locale.equals(LocaleManager.SPANISH)) {
            suffix = strings[19];
        }

        String addSlash = "";
        // Adds a separator only when the base directory lacks a trailing one, so the joined path
        // never doubles it.
        if (!baseDir.endsWith(Localizer.platformProperty)) {
            addSlash = Localizer.platformProperty;
        }
        String dir = addSlash + rootDir;

        return strings[21] + baseDir + dir + suffix + Localizer.platformProperty + strings[20] + Localizer.platformProperty;
    }

    /**
     * Looks in two places, in order: first under the Flags root for the registry's company and
     * product, then under a directory taken from a system property. It returns the first path that
     * passes TextValidator and exists. When neither does, it logs both paths and returns "". An
     * exception in the first attempt is logged and falls through to the fallback instead of ending
     * the search.
     */
    public static String findConfigFile() {
        Flags flags = new Flags(Registry.getCompany(), Registry.getProduct());
        String userPropsPath = flags.getRoot() + File.separator + strings[27];
        try {
            TextValidator.validate(new File(userPropsPath).getCanonicalPath());
            File userKeyFile = new File(userPropsPath);
            if (userKeyFile.exists()) {
                Log.info(strings[28]);
                return userKeyFile.getPath();
            }
            Log.info(strings[34] + userPropsPath);
        } catch (Exception ex) {
            Log.info(strings[29]);
        }
        String fallbackPath = System.getProperty(strings[26]) + File.separator + strings[30] + File.separator + strings[27];
        try {
            TextValidator.validate(new File(fallbackPath).getCanonicalPath());
            if (!new File(fallbackPath).exists()) {
                Log.error(strings[31] + fallbackPath + strings[33] + userPropsPath);
                return "";
            }
            Log.info(strings[32]);
            return fallbackPath;
        } catch (Exception ex) {
            Log.error(strings[31] + fallbackPath + strings[33] + userPropsPath);
            return "";
        }
    }

    public static String getPrimaryDataPath() {
        // The four data files all sit directly under the user directory, each named by its own
        // table entry.
        return getUserDir() + strings[97];
    }

    public static String getSecondaryDataPath() {
        return getUserDir() + strings[40];
    }

    public static String getTertiaryDataPath() {
        return getUserDir() + strings[6];
    }

    public static String getQuaternaryDataPath() {
        return getUserDir() + strings[43];
    }

    /**
     * Opens a FileReader and closes it at once without reading. The result is true only if
     * validation, canonicalization and opening all succeed; any exception, including a missing
     * file, gives false.
     */
    public static boolean canReadPrimaryFile() {
        boolean isExist = false;
        try {
            String primaryPath = getPrimaryDataPath();
            TextValidator.validate(new File(primaryPath).getCanonicalPath());
            FileReader fReader = new FileReader(primaryPath);
            fReader.close();
            isExist = true;
        } catch (Exception ignored) {
        }

        return isExist;
    }

    public static boolean canReadQuaternaryFile() {
        boolean isExist = false;
        try {
            String quaternaryPath = getQuaternaryDataPath();
            TextValidator.validate(new File(quaternaryPath).getCanonicalPath());
            FileReader fReader = new FileReader(quaternaryPath);
            fReader.close();
            isExist = true;
        } catch (Exception ignored) {
        }

        return isExist;
    }

    public static boolean canReadSecondaryFile() {
        boolean isExist = false;
        try {
            String secondaryPath = getSecondaryDataPath();
            // Unlike the other three probes, this one validates the raw path and opens its
            // canonical form.
            TextValidator.validate(secondaryPath);
            FileReader fReader = new FileReader(new File(secondaryPath).getCanonicalPath());
            fReader.close();
            isExist = true;
        } catch (Exception ignored) {
        }

        return isExist;
    }

    public static boolean canReadTertiaryFile() {
        boolean isExist = false;
        try {
            String tertiaryPath = getTertiaryDataPath();
            TextValidator.validate(new File(tertiaryPath).getCanonicalPath());
            FileReader fReader = new FileReader(tertiaryPath);
            fReader.close();
            isExist = true;
        } catch (Exception ignored) {
        }

        return isExist;
    }

    public static boolean isIdAllowed(int id) {
        // The int is boxed, so contains matches by value, not by list position.
        return !blockedIds.contains(id);
    }

    public static boolean isRestricted() {
        return restricted;
    }

    @Override
    public void applySettings(CriteriaHelper criteria) {
        // Clearing and resetting first means a null criteria leaves nothing blocked and the flag
        // false. clear() empties whichever list was last assigned, which may be one obtained from
        // an earlier criteria.
        blockedIds.clear();
        restricted = false;

        if (criteria != null) {
            // The field now refers to whatever list getBlockedIds returns, not to the list created
            // at class load.
            blockedIds = criteria.getBlockedIds();
            restricted = criteria.isRestricted();
        }
    }

    /**
     * Opens a save dialog at the last-used directory. On approval it validates the chosen path,
     * records it, appends the filter's extension if the filter rejects the name, and saves the
     * current project. If no project is open, nothing is saved. A failed path validation is logged
     * at level 20 and a failed save at level 30.
     */
    public static void saveFileChooser() {
        JFileChooser fChooser = new JFileChooser();
        FileFilter ddpFilter = new SaveFileFilter();
        String lastDir = Registry.getRecent().getLastDirectory();

        if (lastDir != null && lastDir.length() > 0) {
            try {
                TextValidator.validate(new File(lastDir).getCanonicalPath());
                fChooser.setCurrentDirectory(new File(lastDir));
            } catch (Exception ignored) {
                // If the stored directory fails validation, the chooser falls back to its default
                // directory rather than aborting.
                fChooser.setCurrentDirectory(null);
            }
        }

        fChooser.setFileFilter(ddpFilter);
        int returnVal = fChooser.showSaveDialog(null);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            String fName;
            try {
                final String saveFile = fChooser.getSelectedFile().getPath();
                TextValidator.validate(new File(saveFile).getCanonicalPath());
                fName = saveFile;
            } catch (Exception ex) {
                Log.log(20, Localizer.getMessage(strings[16]));
                return;
            }
            // The recent path is recorded before the extension is added, so it holds the name as
            // the user chose it.
            Registry.getRecent().setLastPath(fName);
            if (!ddpFilter.accepts(fName)) {
                fName += ddpFilter.getExtension();
            }
            if (SPVFrame.getProject() != null) {
                SPVFrame.beginBusy();
                try {
                    SPVFrame.beginBusy();
                    String filePath = new File(fName).getCanonicalPath();
                    SPVFrame.getProject().saveTo(filePath);
                    Log.debug(Localizer.getMessage(strings[17]) + fName);
                } catch (Exception ex) {
                    Log.log(30, Localizer.getMessage(strings[16]));
                }
                // Reached after both a successful save and a caught failure, so the frame always
                // leaves its busy state.
                SPVFrame.endBusy(true);
            }
        }
    }

    /**
     * Copies each char, replacing every space with a table entry. Empty input gives an empty
     * result. For example, "a b" becomes "a", then the entry, then "b".
     */
    public static String escapeSpaces(String str) {
        final StringBuffer sb = new StringBuffer();
        final int length = str.length();
        for (int i=0; i<length; i++){
            char c = str.charAt(i);
            if (c == ' ') {
                sb.append(strings[18]);
            } else {
                sb.append(c);
            }
        }

        return sb.toString();
    }

    public static boolean checkKeyWithCheckers(String keyPath, String certPath) {
        boolean isReaded = false;
        // The detected OS type's ordinal is mapped through OsTypeMap.indexMap. Values 1 and 2 use
        // the certificate checker with both paths, 3 the license checker with the key path only,
        // and 4 and 5 the digest checker. Any other value leaves the result false.
        switch (OsTypeMap.indexMap[new OsDetector().getType().ordinal()]) {
            case 1:
            case 2: {
                isReaded = new CertificateChecker().check(keyPath, certPath);
                break;
            }
            case 3: {
                isReaded = new LicenseChecker().check(keyPath);
                break;
            }
            case 4:
            case 5: {
                isReaded = new DigestChecker().verify(keyPath);
                break;
            }
        }

        return isReaded;
    }

    public static boolean checkFile(String path) {
        // Passes an empty cert path, so the outcome depends on how validation and the checkers
        // treat it.
        return checkFileWithFallback(path, "");
    }

    /**
     * Tries the key path as given, then once more with a table prefix prepended, stopping at the
     * first success. If the cert path fails validation, the first attempt is skipped entirely, but
     * the second still runs with the same cert path.
     */
    public static boolean checkFileWithFallback(String path, String certPath) {
        boolean isValid = false;
        try {
            TextValidator.validate(new File(certPath).getCanonicalPath());
            isValid = checkKeyWithCheckers(path, certPath);
        } catch (Exception ignored) {
        }
        if (!isValid) {
            String tempPath = strings[42] + path;
            try {
                TextValidator.validate(new File(tempPath).getCanonicalPath());
                isValid = checkKeyWithCheckers(tempPath, certPath);
            } catch (Exception ignored) {
            }
        }
        if (!isValid) {
            // Logged only when both attempts fail.
            Log.info(20, strings[41]);
        }

        return isValid;
    }

    /**
     * Returns true only when the key matches the code, is not expired and is not a trial.
     * Otherwise it picks a reason code, and the result is StartupCheck.confirmAction(reason) when
     * showDialog is set, or false when it is not.
     */
    public static boolean checkLicenseState(boolean reloadRequested, int code, boolean showDialog, String path) {
        // reason code handed to the startup dialog
        int reason;
        // Order decides the reason. A reload request wins outright with 4. A missing path plus an
        // invalid config file gives 1, a mismatch gives 2, and expiry gives 3 before the trial
        // test, so an expired trial reports 3 rather than 7.
        if (reloadRequested) {
            reason = 4;
        }
        else if (((path == null) || path.isEmpty()) && !InfoFormatter.isValid(findConfigFile())) {
            reason = 1;
        }
        else {
            String keyPath = path;
            try {
                if ((path == null) || path.isEmpty()) {
                    // findConfigFile runs again here, repeating its filesystem checks and logging.
                    keyPath = InfoFormatter.readKey(findConfigFile());
                }
            }
            catch (Exception ignored) {
                // If reading the key throws, keyPath becomes "", and the match check below settles
                // the reason.
                keyPath = "";
            }

            if (!InfoFormatter.matches(keyPath, code)) {
                reason = 2;
            } else if (InfoFormatter.isExpired(keyPath)) {
                reason = 3;
            } else if (InfoFormatter.isTrial(keyPath)) {
                reason = 7;
            } else {
                return true;
            }
        }

        // Because of short-circuit evaluation, confirmAction is never called when showDialog is
        // false.
        return showDialog && StartupCheck.confirmAction(reason);
    }

    public static int getDisplayMode() {
        // Returns 0 only when the named system property equals the empty string literal; any other
        // value gives 1.
        return System.getProperty(strings[37]).equals("") ? 0 : 1;
    }

    public static boolean isMatchingPlatform() {
        // Only the property value is lowercased. The table entry is compared as it stands, so the
        // entry must already be lowercase to match.
        return System.getProperty(strings[4]).toLowerCase().contains(strings[5]);
    }

    public static boolean isSystemLookAndFeel() {
        // Requires both a platform match and the installed look-and-feel being the system one;
        // either alone gives false.
        return isMatchingPlatform() &&
                UIManager.getSystemLookAndFeelClassName().equals(UIManager.getLookAndFeel().getClass().getName());
    }

    static String readLocaleFile() {
        char[] buffer = new char[80];
        int readedSize;
        // Makes one read of at most 80 chars. Longer content is cut at whatever that single read
        // returns, and any exception, such as a missing file, gives "".
        try (FileReader fr = new FileReader(strings[39])) {
            readedSize = fr.read(buffer);
        }
        catch (Exception ex) {
            return "";
        }
        // An empty file makes read return -1, which also yields "".
        if (readedSize < 0) {
            return "";
        }

        return new String(buffer, 0, readedSize).trim();
    }

    public static void initLookAndFeel() {
        // This property is set before the display-mode branch, so it applies in both modes.
        System.setProperty(strings[8], strings[13]);
        if (getDisplayMode() == 0) {
            try {
                // If installing the look-and-feel throws, the locale step is skipped and the error
                // is only logged.
                UIManager.setLookAndFeel(SPVFrame.getLookAndFeel());

                String locFileLang = readLocaleFile();
                // The trimmed file text must match an entry exactly. Unknown or empty text leaves
                // the default locale as it was, because the last branch sets it to itself.
                if (locFileLang.compareTo(strings[11]) == 0)
                    Locale.setDefault(LocaleManager.US);
                else if (locFileLang.compareTo(strings[14]) == 0)
                    Locale.setDefault(LocaleManager.FRENCH);
                else if (locFileLang.compareTo(strings[9]) == 0)
                    Locale.setDefault(LocaleManager.GERMAN);
                else if (locFileLang.compareTo(strings[10]) == 0)
                    Locale.setDefault(LocaleManager.SPANISH);
                else
                    Locale.setDefault(Locale.getDefault());
            }
            catch (Exception ex) {
                Log.error(ex.getMessage());
            }
        } else {
            // Non-zero display mode skips both the look-and-feel and the locale file, and only
            // enlarges the scale.
            setScale(1.2f);
        }

        supportedLocales.add(LocaleManager.FRANCE);
        supportedLocales.add(LocaleManager.FRENCH);
        supportedLocales.add(LocaleManager.CANADA_FRENCH);
        supportedLocales.add(LocaleManager.GERMAN);
        supportedLocales.add(LocaleManager.GERMANY);
        supportedLocales.add(LocaleManager.SPANISH);

        // Applied after the locale list is filled, and only when isMatchingPlatform holds.
        if (isMatchingPlatform()) {
            System.setProperty(strings[15], strings[12]);
        }
    }

    public static boolean isSupportedLocale() {
        return supportedLocales.contains(Locale.getDefault());
    }

    /**
     * Starts from the first-choice family at the size of a UIManager font entry, using a second
     * family if construction throws. It then picks a candidate list by locale (Japanese,
     * simplified Chinese, traditional Chinese, Korean, or other) and keeps the first family that
     * is installed.
     */
    public static void applyFonts(Container rootContainer) {
        final Locale defLocale = Locale.getDefault();
        final Font baseFont = (Font)UIManager.get(strings[54]);
        String[] fonts;

        try {
            font = new Font(strings[57], Font.PLAIN, baseFont.getSize());
        } catch (Exception ex) {
            font = new Font(strings[82], Font.PLAIN, baseFont.getSize());
        }
        // Family names are requested in US English so they compare with the table names whatever
        // the default locale is.
        final String[] availableFonts = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames(Locale.US);

        if (defLocale.equals(LocaleManager.JAPAN) || defLocale.equals(LocaleManager.JAPANESE)) {
            fonts = new String[] {strings[57], strings[62], strings[63], strings[88]};
        } else
        if (defLocale.equals(LocaleManager.CHINA) || defLocale.equals(LocaleManager.CHINESE) ||
                defLocale.equals(LocaleManager.SIMPLIFIED_CHINESE)) {
            fonts = new String[] {strings[57], strings[83], strings[77], strings[74]};
        } else
        if (defLocale.equals(LocaleManager.TRADITIONAL_CHINESE) || defLocale.equals(LocaleManager.TAIWAN)) {
            fonts = new String[] {strings[57], strings[92], strings[50], strings[89]};
        } else
        if (defLocale.equals(LocaleManager.KOREA) || defLocale.equals(LocaleManager.KOREAN)) {
            fonts = new String[] {strings[57], strings[70], strings[65], strings[67]};
        } else {
            fonts = new String[] {strings[57], strings[82]};
        }

        // Candidates are tried in list order. If none is installed, the font built above stays in
        // use.
        for (String fontFamily : fonts) {
            if (Localizer.indexOf(availableFonts, fontFamily) > -1) {
                font = new Font(fontFamily, Font.PLAIN, baseFont.getSize());
                break;
            }
        }

        // Every listed UIManager key receives the same Font object, so components that read these
        // defaults afterwards share the chosen family and size.
        UIManager.put(strings[68], font);
        UIManager.put(strings[45], font);
        UIManager.put(strings[84], font);
        UIManager.put(strings[54], font);
        UIManager.put(strings[72], font);
        UIManager.put(strings[49], font);
        UIManager.put(strings[95], font);
        UIManager.put(strings[51], font);
        UIManager.put(strings[86], font);
        UIManager.put(strings[46], font);
        UIManager.put(strings[71], font);
        UIManager.put(strings[73], font);
        UIManager.put(strings[44], font);
        UIManager.put(strings[53], font);
        UIManager.put(strings[58], font);
        UIManager.put(strings[93], font);
        UIManager.put(strings[55], font);
        UIManager.put(strings[56], font);
        UIManager.put(strings[90], font);
        UIManager.put(strings[47], font);
        UIManager.put(strings[85], font);
        UIManager.put(strings[59], font);
        UIManager.put(strings[75], font);
        UIManager.put(strings[66], font);
        UIManager.put(strings[64], font);
        UIManager.put(strings[78], font);
        UIManager.put(strings[96], font);
        UIManager.put(strings[48], font);
        UIManager.put(strings[69], font);
        UIManager.put(strings[87], font);
        UIManager.put(strings[91], font);
        UIManager.put(strings[79], font);
        UIManager.put(strings[52], font);
        UIManager.put(strings[81], font);
        UIManager.put(strings[61], font);
        UIManager.put(strings[94], font);
        UIManager.put(strings[60], font);
        UIManager.put(strings[80], font);
        UIManager.put(strings[76], font);

        // The root container is set directly because UIManager defaults don't change components
        // that already exist.
        rootContainer.setFont(font);
        // Records the chosen family name in CriteriaHelper.
        CriteriaHelper.setFontName(font.getName());
    }

    public static Font getFont() {
        return font;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    public static void setDebugMode(boolean value) {
        debugMode = value;
        // Logs at level 10 with one of two table entries, chosen by the new value.
        Log.log(10, value ? strings[36] : strings[35]);
    }

    public static boolean confirmDialog(String message, String title) {
        // Asks a yes/no question over SPVFrame.instance. Only Yes returns true; closing the dialog
        // counts as No.
        return (JOptionPane.showOptionDialog(SPVFrame.instance, message, title,
                JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE,
                null, null, null)) == JOptionPane.YES_OPTION;
    }

    public static Image getIconImage() {
        // Ribbon mode selects one of two icon files in the resource directory; the image is loaded
        // from the filesystem path on each call.
        if (SPVFrame.isRibbonMode()) {
            return new ImageIcon(FileIO.getResourceDir() + strings[2]).getImage();
        }
        else {
            return new ImageIcon(FileIO.getResourceDir() + strings[3]).getImage();
        }
    }

    // first decoding step: single-character values get their first char flipped
    private static char[] toChars(String value) {
        char[] chars = value.toCharArray();
        int length;
        if (chars.length == 0) {
            return chars; // a blank value: the loop below would not end
        }
        // For any non-empty array this loop ends on its first pass. Two or more chars return
        // unchanged, and a length of one fails the while test, since it is not zero.
        do {
            length = chars.length;
            if (length >= 2) {
                return chars;
            }
        } while (length == 0);
        // A one-char entry is therefore XORed here with 0x12, and again in decode with that
        // method's first key.
        chars[0] ^= 0x12;
        return chars;
    }

    // second decoding step: rolling five-value xor key
    private static String decode(char[] chars) {
        // Each char is XORed with a key chosen by its position modulo 5, cycling through 103, 16,
        // 59, 85 and 18. For example, index 5 reuses 103 and index 7 reuses 59. XOR undoes itself,
        // so the same routine both encodes and decodes.
        int index = 0;
        do {
            int key;
            switch (index % 5) {
                case 0:
                    key = 103;
                    break;
                case 1:
                    key = 16;
                    break;
                case 2:
                    key = 59;
                    break;
                case 3:
                    key = 85;
                    break;
                default:
                    key = 18;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        } while (index < chars.length);
        // Interning lets equal decoded strings share one instance with any identical literal.
        return new String(chars).intern();
    }

}
