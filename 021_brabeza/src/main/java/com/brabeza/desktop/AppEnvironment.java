package com.brabeza.desktop;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.event.ActionListener;
import java.util.Locale;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JOptionPane;

import com.brabeza.spv.SPVUtils;

/**
 * The environment of the 021 version's dialogs: the program's folders, icon, font and screen
 * scale, its help, and the dialog helpers; each is the main program's ({@link SPVUtils}).
 */
public class AppEnvironment {

    private AppEnvironment() {
    }

    /** How much larger the screen shows things than usual (1 on a plain screen). */
    public static float getFontScale() {
        return SPVUtils.getOsScaler();
    }

    public static float getInterfaceScale() {
        return SPVUtils.getOsScaler();
    }

    /** The length scaled to the screen. */
    public static float scale(float value) {
        return value * SPVUtils.getOsScaler();
    }

    /** Whether the program has texts of its own in the user's language (French, Portuguese, German). */
    public static boolean isSupportedLocale() {
        Locale locale = Locale.getDefault();
        return locale.equals(Locales.TRANSLATED_FIRST) || locale.equals(Locales.TRANSLATED_FIRST_VARIANT)
                || locale.equals(Locales.TRANSLATED_FIRST_REGION) || locale.equals(Locales.TRANSLATED_SECOND)
                || locale.equals(Locales.TRANSLATED_SECOND_VARIANT) || locale.equals(Locales.TRANSLATED_THIRD);
    }

    public static boolean hasTranslation() {
        return isSupportedLocale();
    }

    /** The font the program draws its texts with. */
    public static Font getCurrentFont() {
        return com.brabeza.spv.SPVFrame.getLocalizedFont();
    }

    /** A button whose action command is its label. */
    public static JButton createButton(String label, ActionListener listener) {
        JButton button = new JButton(label);
        button.setActionCommand(label);
        button.addActionListener(listener);
        return button;
    }

    /** A vertical gap of the given height. */
    public static Component createGap(int height) {
        return Box.createRigidArea(new Dimension(0, height));
    }

    /** The usual vertical gap between rows (10, scaled). */
    public static Component createVerticalGap() {
        return createGap((int) scale(10));
    }

    /** The folder of the program's icons. */
    public static String getConfigPath() {
        return SPVUtils.getIconsDir();
    }

    /** The folder of the annotation icons. */
    public static String getSubConfigPath() {
        return SPVUtils.getAnnotationsIconsDir();
    }

    /** The folder of the program's data files. */
    public static String getDataPath() {
        return SPVUtils.getDataDir();
    }

    /** The icon of the program's windows. */
    public static Image getAppIcon() {
        return SPVUtils.get16ApplicationIcon();
    }

    /** The licence file the program reads. */
    public static String resolveLicensePath() {
        return SPVUtils.getLicenseFile();
    }

    /** Whether the project lets the column be shown. */
    public static boolean isIdAllowed(int column) {
        return SPVUtils.canDisplayColumn(column);
    }

    /** Asks a yes/no question; true for yes. */
    public static boolean confirm(String message, String title) {
        int answer = JOptionPane.showOptionDialog(SPVFrame.instance, message, title, JOptionPane.YES_NO_OPTION,
                JOptionPane.QUESTION_MESSAGE, null, null, null);
        return JOptionPane.YES_OPTION == answer;
    }

    /** Opens the help page in the browser. */
    public static void showHelp(String page) {
        SPVUtils.openUrl(SPVUtils.getHelpDir() + page);
    }

    /** Opens the link of a hyperlink cell (target: its sub-address) in the browser. */
    public static void dial(String link, String target) {
        SPVUtils.openUrl(link, target);
    }

    /** Writes a mail to the support with the text (the licence it reports on) in the mail client. */
    public static void authenticate(String text) {
        SPVUtils.MailTo(text);
    }
}
