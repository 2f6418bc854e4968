/*
 * Static logging and message-dialog helper: log, info, severe and logElapsed go through one
 * java.util.logging Logger created on first use, while showError, showWarning and the showMessage
 * variants open JOptionPane dialogs that all share the title strings[2]. showMessage looks its key
 * up through Labels.getText before showMessageKind picks an icon from a numeric kind. The public
 * counter errorCount and SPVFrame.dialogCount drive each other: showMessageKind raises errorCount
 * when dialogCount is nonzero, and logElapsed raises dialogCount when errorCount is nonzero.
 */
package com.brabeza.viewer;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

public class Console {

    /**
     * Serves only as the marker that ensureLogger has already run; the constructor does nothing.
     */
    private static Console instance = null;
    private static Logger logger = null;
    /**
     * Applied once, when ensureLogger creates the logger.
     */
    private static Level logLevel = Level.SEVERE;
    public static int errorCount = 0;
    private static final String[] strings;

    static {
        String[] values = new String[4];
        values[0] = decode("");
        values[1] = decode("");
        values[2] = decode("");
        values[3] = decode("");
        strings = values;
    }

    protected Console() {
    }

    /**
     * Reverses the XOR masking of the string constants.
     */
    private static String decode(String text) {
        // Each character is XORed with a key chosen by its index modulo 5, so the key pattern
        // repeats every five characters, and running the same pass twice gives back the input.
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 31;
                    break;
                case 1:
                    key = 87;
                    break;
                case 2:
                    key = 99;
                    break;
                case 3:
                    key = 46;
                    break;
                default:
                    key = 87;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * Lazy initialisation
     */
    private static void ensureLogger() {
        // Tests instance rather than logger, so the logger is looked up and its level set only on
        // the first logging call.
        if (instance == null) {
            instance = new Console();
            Console.logger = Logger.getLogger(strings[3]);
            Console.logger.setLevel(logLevel);
        }
    }

    public static void log(String text, Level level) {
        // info and severe also call ensureLogger before reaching here, so this second call finds
        // instance set and does nothing.
        Console.ensureLogger();
        Console.logger.log(level, text);
    }

    public static void info(String text) {
        Console.ensureLogger();
        Console.log(text, Level.INFO);
    }

    public static void severe(String text) {
        Console.ensureLogger();
        Console.log(text, Level.SEVERE);
    }

    public static void logElapsed(long timeStamp, String text) {
        if (Console.errorCount != 0) {
            SPVFrame.dialogCount++;
        }
        Console.ensureLogger();
        // Logs the text, then strings[0], then the milliseconds since timeStamp, then strings[1];
        // a timeStamp taken 250 ms earlier puts 250 between the two constants.
        Console.log(text + strings[0] + (System.currentTimeMillis() - timeStamp) + strings[1], Level.INFO);
    }

    public static void showError(String errorMsg) {
        if (errorMsg != null) {
            JOptionPane.showMessageDialog(null, errorMsg, strings[2], JOptionPane.WARNING_MESSAGE);
        }
    }

    public static void showWarning(String warning) {
        if (warning != null) {
            JOptionPane.showMessageDialog(null, warning, strings[2], JOptionPane.ERROR_MESSAGE);
        }
    }

    public static int showDialogCode30(String errorMessage) {
        return Console.showMessage(30, errorMessage);
    }

    public static int showMessage(int messageType, String key) {
        // The key is replaced by its looked-up text before display, so callers pass a key, not the
        // message itself.
        key = Labels.getText(key);
        return Console.showMessageKind(messageType, key);
    }

    public static int showMessageKind(int messageType, String text) {
        int icon;
        // With errorCount at 0, kind 10 shows the information icon, 20 the warning icon and 30 the
        // error icon; once errorCount is nonzero, 10 and 20 fall through to the error icon. Every
        // path that ends at case 30 also logs the text as severe, and unknown kinds use the
        // information icon.
        switch (messageType) {
            case 10:
                icon = JOptionPane.INFORMATION_MESSAGE;
                if (Console.errorCount == 0) {
                    break;
                }
                // falls through
            case 20:
                icon = JOptionPane.WARNING_MESSAGE;
                if (Console.errorCount == 0) {
                    break;
                }
                // falls through
            case 30:
                icon = JOptionPane.ERROR_MESSAGE;
                Console.severe(text);
                break;
            default:
                icon = JOptionPane.INFORMATION_MESSAGE;
                break;
        }
        JOptionPane.showMessageDialog(null, text, strings[2], icon);
        // Runs after the modal dialog is closed; the method always returns 0 whatever the user
        // did.
        if (SPVFrame.dialogCount != 0) {
            ++Console.errorCount;
        }
        return 0;
    }

    public static int showMessageKind10(String message) {
        return Console.showMessageKind(10, message);
    }
}
