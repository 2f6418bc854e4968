package com.brabeza.ui;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

public class Dialogs {

	private static Dialogs instance = null;
	private static Logger logger = null;
	private static Level level = Level.SEVERE;
	public static boolean verbose = false;

	private Dialogs() {
	}

	private static void init() {
		if (null == instance) {
			instance = new Dialogs();
			logger = Logger.getLogger(messages[1]);
			logger.setLevel(level);
		}
	}

	public static void log(String message, Level level) {
		init();
		logger.log(level, message);
	}

	public static void info(String message) {
		init();
		log(message, Level.INFO);
	}

	public static void error(String message) {
		init();
		log(message, Level.SEVERE);
	}

	public static void logTiming(long start, String prefix) {
		boolean v = verbose;
		init();
		log(prefix + messages[3] + (System.currentTimeMillis() - start) + messages[2], Level.INFO);
		if (v) {
			AppContext.pendingCount++;
		}
	}

	public static void showWarning(String msg) {
		if (msg != null)
			JOptionPane.showMessageDialog(null, msg, messages[0], JOptionPane.WARNING_MESSAGE);
	}

	public static void showError(String message) {
		if (message != null)
			JOptionPane.showMessageDialog(null, message, messages[0], JOptionPane.ERROR_MESSAGE);
	}

	public static int showNotice(String message) {
		return showDecodedDialog(30, message);
	}

	public static int showDecodedDialog(int type, String content) {
		return showDialog(type, Messages.getMessage(content));
	}

	public static int showDialog(int type, String message) {
		int vertical = JOptionPane.INFORMATION_MESSAGE;
		boolean v = verbose;
		switch (type) {
			case 10:
				vertical = JOptionPane.INFORMATION_MESSAGE;
				if (!v) {
					break;
				}
				// falls through
			case 20:
				vertical = JOptionPane.WARNING_MESSAGE;
				if (!v) {
					break;
				}
				// falls through
			case 30:
				vertical = JOptionPane.ERROR_MESSAGE;
				error(message);
				break;
		}
		JOptionPane.showMessageDialog(null, message, messages[0], vertical);
		if (AppContext.pendingCount != 0) {
			verbose = !v;
		}
		return 0;
	}

	public static int showAlert(String message) {
		return showDialog(10, message);
	}

	/** Shows the text in an error message box (the 068 page setup's name of {@link #showError}). */
	public static void showMessage(String message) {
		showError(message);
	}

	/** Shows the localized text of the key by message code (the 068/070 name of {@link #showDecodedDialog}). */
	public static int showMessage(int type, String key) {
		return showDecodedDialog(type, key);
	}

	/** Writes the message to the log at the information level (the 068/070 name of {@link #info}). */
	public static void log(String message) {
		info(message);
	}

	/** Writes the message to the log as an error (the 068/070 name of {@link #error}). */
	public static void logError(String message) {
		error(message);
	}

	private final static String[] messages;

	static
	{
		messages = new String[] { decode(""), decode(""), decode(""), decode("") };
	}

	// XOR-decodes an obfuscated literal
	private static String decode(String text) {
		char[] ca = text.toCharArray();
		for (int i = 0; i < ca.length; i++) {
			int j;
			switch (i % 5) {
				case 0:
					j = 86;
					break;
				case 1:
					j = 87;
					break;
				case 2:
					j = 101;
					break;
				case 3:
					j = 112;
					break;
				default:
					j = 73;
					break;
			}
			ca[i] ^= j;
		}
		return new String(ca).intern();
	}

}
