package com.brabeza.gui;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

public class Log
{
    private static Log instance = null;
    private static Logger logger = null;
    private static Level level = Level.SEVERE;

    private static final String[] strings = unmask(
            new String[] { "->/\2",
                    "=?#\rhofkgw",
                    ">^#\r~~sxhljt~ysh",
                    "2i&[ahsl;",
                    "@{&L1" });

    protected Log() {}

    // Strings are stored XOR-masked with a five-character key.
    private static String[] unmask(String[] masked)
    {
        int[] key = { 90, 53, 8, 108, 101 };
        for (int i = 0; i < masked.length; i++)
        {
            char[] chars = masked[i].toCharArray();
            for (int j = 0; j < chars.length; j++)
                chars[j] = (char) (chars[j] ^ key[j % key.length]);
            masked[i] = new String(chars).intern();
        }
        return masked;
    }

    private static void ensureLogger()
    {
        if(instance == null)
        {
            instance = new Log();
            logger = Logger.getLogger(strings[2]);
            logger.setLevel(level);   
        }   
    }

    public static void log(String message, Level level)
    {
        ensureLogger();

        String cleanMessage = message.replaceAll(strings[0], "");

        logger.log(level, cleanMessage);
    }   

    public static void info(String message)
    {
        ensureLogger();

        log(message, Level.INFO);
    }

    public static void logError(String message)
    {
        ensureLogger();

        log(message, Level.SEVERE);
    }

    /** The level of a message code: {@link #INFO}, 20 (a warning) or {@link #ALERT}. */
    private static Level levelOf(int code)
    {
        if (code >= ALERT)
            return Level.SEVERE;
        return code >= 20 ? Level.WARNING : Level.INFO;
    }

    /** Writes a message to the log. */
    public static void write(String message)
    {
        info(message);
    }

    /** Writes a message to the log at the level of its code. */
    public static void write(int code, String message)
    {
        log(message, levelOf(code));
    }

    /** Writes a message to the log at the level of its code (the 013 version's name of write). */
    public static void log(int code, String message)
    {
        write(code, message);
    }

    /** Records a coded message in the log, without a dialog. */
    public static void record(int code, String message)
    {
        write(code, message);
    }

    /** Writes a status message (a file saved, a job done) to the log. */
    public static void status(String message)
    {
        info(message);
    }

    public static void error(String message)
    {
        logError(message);
    }

    public static void warning(String message)
    {
        log(message, Level.WARNING);
    }

    /** Shows a coded message in a dialog (an alert is logged as well). */
    public static int alert(int code, String message)
    {
        return showDialog(code, message);
    }

    public static int dialogCount = 0;

    public static void logElapsed(long t1, String message)
    {
        int count = dialogCount;

        ensureLogger();

        log(message + strings[3] +
                (System.currentTimeMillis() - t1) + strings[4],
                Level.INFO);

        if (count != 0)
        {
            SPVFrame.dialogShown = !SPVFrame.dialogShown;
        } 
        
    }

    public static void showWarning(String msg)
    {
        if (msg != null)
            JOptionPane.showMessageDialog(null, msg, strings[1], JOptionPane.WARNING_MESSAGE);
    }

    public static void showError(String msg)
    {
        if (msg != null)
            JOptionPane.showMessageDialog(null, msg, strings[1], JOptionPane.ERROR_MESSAGE);
    }

    public static int showAlert(String s)
    {
        return showCodedAlert(ALERT, s);
    }

    public static int showCodedAlert(int x, String s)
    {
        return showDialog(x, Messages.getString(s));
    }

    public static int showDialog(int code, String message)
    {
        int count = dialogCount;
        int type = JOptionPane.INFORMATION_MESSAGE;

        switch(code)
        {
            case INFO:
                if (count == 0)
                    break;
                /* fall through */
            case 20:
                type = JOptionPane.WARNING_MESSAGE;
                if (count == 0)
                    break;
                /* fall through */
            case ALERT:
                type = JOptionPane.ERROR_MESSAGE;
                logError(message);
                break;
        }

        JOptionPane.showMessageDialog(null, message, strings[1], type);

        if (SPVFrame.dialogShown)
            Log.dialogCount++;
        return 0;
    }

    public static int showInfo(String msg)
    {
        return showDialog(INFO, msg);
    }

	public static final int ALERT=30;
	public static final int INFO=10;
}
