package com.brabeza.ui;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

public class AppLog {

	private static AppLog instance = null;
	private static Logger logger = null;
	private static Level currentLevel = Level.SEVERE;
	public static boolean verbose = false;

	private AppLog() {
	}

	private static void ensureLogger() {
		if (instance == null) {
			instance = new AppLog();
            logger = Logger.getLogger(strings[3]);
			logger.setLevel(currentLevel);
		}
    }

	public static void log(String message, Level level) {
		ensureLogger();
		logger.log(level, message);
	}

	/** Writes the message to the log at the information level (the 014 version's name). */
	public static void log(String message) {
		log(message, Level.INFO);
	}

	public static void info(String message) {
		ensureLogger();
		log(message, Level.INFO);
	}

	/** Writes the message to the log as a warning. */
	public static void warning(String message) {
		ensureLogger();
		log(message, Level.WARNING);
	}

	public static void error(String message) {
		ensureLogger();
		log(message, Level.SEVERE);
	}

	public static void logElapsed(long startTimeMilis, String message) {
		boolean isVerbose = verbose;

        long endTimeMillis = System.currentTimeMillis();
        String suffix = strings[2];
        String messageSuffix = strings[1];
        long delta = endTimeMillis - startTimeMilis;

        ensureLogger();
        log(message + suffix + delta + messageSuffix, Level.FINE);

        if (isVerbose) {
            MainFrame.devMode = !MainFrame.devMode;
        }
	}

	public static void showWarning(String message) {
		if (message != null)
            JOptionPane.showMessageDialog(null, message, strings[0],
                    JOptionPane.WARNING_MESSAGE);
	}

	public static void showError(String message) {
		if (message != null)
            JOptionPane.showMessageDialog(null, message, strings[0],
                    JOptionPane.ERROR_MESSAGE);
	}

	/** Shows the message in an error box (the 011 result page's name of {@link #showError}). */
	public static void showDefaultDialog(String message) {
		showError(message);
	}

	public static int showCodedError(String message) {
		return showMessageByCode(30, message);
	}

    public static int showMessageByCode(int messageCode, String id) {
        String message = Messages.localize(id);

        return showMessageWithCode(messageCode, message);
    }

    public static int showMessageWithCode(int messageCode, String text) {
        boolean isVerbose = verbose;
        int messageType = 1;
        switch (messageCode) {
            case 10:
                messageType = JOptionPane.INFORMATION_MESSAGE;
                if (!isVerbose) {
                    break;
                }
            case 20:
                messageType = JOptionPane.WARNING_MESSAGE;
                if (!isVerbose) {
                    break;
                }
            case 30:
                messageType = JOptionPane.ERROR_MESSAGE;
                error(text);
                break;
            default:
                break;
        }

        JOptionPane.showMessageDialog(null, text, strings[0], messageType);
        if (MainFrame.devMode) {
            verbose = !isVerbose;
        }
        return 0;
    }

    /** Logs a warning (the 014 version's name for {@link #warning}). */
    public static void report(String message) {
        warning(message);
    }

    /** Shows the message of a key with the given code (10 information, 20 warning, 30 error). */
    public static int report(int messageCode, String id) {
        return showMessageByCode(messageCode, id);
    }

    /** Shows the message of a key with the given code (the 014 version's name). */
    public static int write(int messageCode, String id) {
        return showMessageByCode(messageCode, id);
    }

    /** Shows the message of a key with the given code (the 014 version's name). */
    public static int notify(int messageCode, String id) {
        return showMessageByCode(messageCode, id);
    }

    /** Shows the message of a key with the given code (the 014 version's name). */
    public static int log(int messageCode, String id) {
        return showMessageByCode(messageCode, id);
    }

    /** Shows a text with the given code (the 014 version's name for {@link #showMessageWithCode}). */
    public static int alert(int messageCode, String text) {
        return showMessageWithCode(messageCode, text);
    }

    /** Shows a text with the given code (the 014 version's name for {@link #showMessageWithCode}). */
    public static int showStatus(int messageCode, String text) {
        return showMessageWithCode(messageCode, text);
    }

    /** Shows an information text (the 014 version's name for {@link #showNotice}). */
    public static int message(String text) {
        return showNotice(text);
    }

    /** Shows an information text (the 070 version's name for {@link #showNotice}). */
    public static int status(String text) {
        return showNotice(text);
    }

    /** Shows a text with the given code (the 070 version's name for {@link #showMessageWithCode}). */
    public static int message(int messageCode, String text) {
        return showMessageWithCode(messageCode, text);
    }

    /** Shows a warning text (the 014 version's name for {@link #showWarning}). */
    public static void warn(String text) {
        showWarning(text);
    }

    public static int showNotice(String text) {
        return showMessageWithCode(10, text);
    }

    private static final String[] strings;

    static {
        strings = new String[] {decode(""), decode(""), decode(""), decode("")};
    }

    // Reverses the XOR obfuscation of the string constants
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 8;
                    break;
                case 1:
                    key = 72;
                    break;
                case 2:
                    key = 79;
                    break;
                case 3:
                    key = 96;
                    break;
                default:
                    key = 88;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
