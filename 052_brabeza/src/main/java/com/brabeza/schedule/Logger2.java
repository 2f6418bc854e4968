/*
 * Static helpers that write to one java.util.logging logger and show message boxes through
 * JOptionPane. Every logging call goes through ensureLogger, which creates the logger on first use
 * with its level set to SEVERE. The dialog helpers map numeric type codes to JOptionPane message
 * types and log error-type messages as they show them.
 */
package com.brabeza.schedule;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

public class Logger2
{
	private static Logger2 instance;

	private static Logger logger;
	private static Level level;

	public static boolean debugMode;
	private static final String[] messages;

	Logger2()
	{
	}

	/**
	 * Uses instance as the first-use flag. With the level at SEVERE, this logger drops the INFO
	 * records from logInfo and logElapsed.
	 */
	private static void ensureLogger()
	{
		if (instance == null)
		{
			instance = new Logger2();
			logger = Logger.getLogger(messages[3]);
			logger.setLevel(level);
		}
	}

	public static void log(String message, Level level)
	{
		ensureLogger();
		logger.log(level, message);
	}

	public static void logInfo(String message)
	{
		ensureLogger();
		log(message, Level.INFO);
	}
	public static void logSevere(String message)
	{
		ensureLogger();
		log(message, Level.SEVERE);
	}

	/**
	 * Logs the milliseconds since startTime between two fixed texts; for example, a start of 1000
	 * and a current time of 1250 give 250.
	 */
	public static void logElapsed(long startTime, String title)
	{
		boolean isDebugMode = Logger2.debugMode;
		ensureLogger();
		log(title +
			messages[0] + (System.currentTimeMillis() - startTime) + messages[1], Level.INFO);
		if (isDebugMode)
			BaseFrame.pendingTasks++;
	}

	/**
	 * A null message shows no dialog.
	 */
	public static void showError(String message)
	{
		if (null != message)
		{
			JOptionPane.showMessageDialog(null, message, messages[2], JOptionPane.WARNING_MESSAGE);
		}
	}
	/**
	 * Null messages are ignored here as well.
	 */
	public static void showInfo(String message)
	{
		if (null != message)
		{
			JOptionPane.showMessageDialog(null, message, messages[2], JOptionPane.ERROR_MESSAGE);
		}
	}

	public static int showWarning(String message)
	{
		return showDialog(30, message);
	}

	/**
	 * Localizes the message before showing it, whereas showMessage passes its text as given.
	 */
	public static int showDialog(final int type, String message)
	{
		return showDialogWithOptions(type, Localizer.getLocalized(message));
	}

	// Type codes: 10 information, 20 warning, 30 error (error messages are also logged)
	public static int showDialogWithOptions(final int type, String message)
	{
		boolean isDebugMode = Logger2.debugMode;
		int typeValue;
		// In debug mode, types 10 and 20 are also shown and logged as errors; unknown codes show
		// as information. Every type returns 0.
		switch (type)
		{
			case 10:
				typeValue = JOptionPane.INFORMATION_MESSAGE;
				if (isDebugMode)
				{
					typeValue = JOptionPane.ERROR_MESSAGE;
					logSevere(message);
				}
				break;
			case 20:
				typeValue = JOptionPane.WARNING_MESSAGE;
				if (isDebugMode)
				{
					typeValue = JOptionPane.ERROR_MESSAGE;
					logSevere(message);
				}
				break;
			case 30:
				typeValue = JOptionPane.ERROR_MESSAGE;
				logSevere(message);
				break;
			default:
				typeValue = JOptionPane.INFORMATION_MESSAGE;
				break;
		}
		JOptionPane.showMessageDialog(null, message, messages[2], typeValue);
		if (0 != BaseFrame.pendingTasks)
			Logger2.debugMode = !isDebugMode;
		return 0;
	}

	public static int showMessage(String message)
	{
		return showDialogWithOptions(10, message);
	}

	static
	{
		String[] values = new String[4];
		values[0] = decode("");
		values[1] = decode("");
		values[2] = decode("");
		values[3] = decode("");
		messages = values;
		instance = null;
		logger = null;
		level = Level.SEVERE;
	}

	// Reverses the XOR masking of the string constants
	private static String decode(String encoded)
	{
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++)
		{
			int key;
			switch (i % 5)
			{
				case 0:
					key = 13;
					break;
				case 1:
					key = 22;
					break;
				case 2:
					key = 52;
					break;
				case 3:
					key = 102;
					break;
				default:
					key = 69;
					break;
			}
			chars[i] ^= key;
		}
		return new String(chars).intern();
	}
}
