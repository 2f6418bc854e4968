package com.brabeza.spv.io;

import com.brabeza.spv.SPVStrings;
import com.brabeza.spv.SPVUtils;

import java.awt.Dimension;
import java.io.IOException;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Responsible for reporting info, warning and error messages to users in a centralized way.
 * Also holds methods used to log unusual/error situations to a log file.
 */
public class OutMan {
    public static final String BUNDLE_NAME = "spvstrings"; //$NON-NLS-1$

    /** Informational message severity. */
    public static final int SEVERITY_INFO = 10;
    /** Warning message severity. */
    public static final int SEVERITY_WARNING = 20;
    /** Error message severity. */
    public static final int SEVERITY_ERROR = 30;
    // Instance objects
    private static OutMan outMan = null;
    // Static objects
    private static Logger theLogger = null;
    /**
     * The logger is set to this level, so messages below SEVERE are dropped before they reach the
     * INFO-level file handler.
     */
    private static Level logLevel = Level.SEVERE;

    private OutMan() {
    }

    /**
     * Initializes the OutMan mechanism (only the first time it is called).
     */
    private static synchronized void initialize() {
        // This runs only once; a thread that logs while another sets up waits for the logger.
        if (outMan == null) {
            outMan = new OutMan();

            theLogger = Logger.getLogger("SPV Logger");
            theLogger.setLevel(logLevel);
            FileHandler fh;
            try {
                // Appends to the existing log file. If the handler cannot be created, the logger
                // is still used but has no file handler.
                fh = new FileHandler(SPVUtils.getLogFile(), true);
                fh.setLevel(Level.INFO);
                theLogger.addHandler(fh);
            } catch (IOException e) {
                // Ignore.
                return;
            }
        }
    }

    /**
     * Logs a message to the log file, stripping characters outside a safe set.
     *
     * @param theMessage Message text to log
     * @param theLevel   Logging level of the message
     */
    public static void log(String theMessage, Level theLevel) {
        initialize();
        // Keeps only letters, digits, colon, parentheses, period, whitespace and underscore. For
        // example, "a/b-c: x=1" becomes "abc: x1". A null message throws NullPointerException.
        String escaped = theMessage.replaceAll("[^a-zA-Z0-9:().\\s_]", "");
        theLogger.log(theLevel, escaped);
    }

    /**
     * Logs an informational message to the log file, with the INFO level.
     *
     * @param theMessage Message text to log
     */
    public static void info(String theMessage) {
        initialize();
        log(theMessage, Level.INFO);
    }

    /**
     * Logs a severe message to the log file, with the SEVERE level.
     *
     * @param theMessage Message text to log
     */
    public static void severe(String theMessage) {
        initialize();
        log(theMessage, Level.SEVERE);
    }

    /**
     * Send to the log file the elapsed time since startTime to the current moment at which the
     * method was invoked, with the INFO level.
     *
     * @param startTime Start time in milliseconds.
     * @param message   Message text related to the computed elapsed time.
     */
    public static void logTimeElapsed(long startTime, String message) {
        initialize();
        log(message + ": " + (System.currentTimeMillis() - startTime) + " ms.", Level.INFO);
    }

    /**
     * Send to the log file, with the severity level supplied, the elapsed time since startTime to
     * the current moment at which the method was invoked.
     *
     * @param startTime Start time in milliseconds.
     * @param message   Message text related to the computed elapsed time.
     * @param level     Logging level of the message
     */
    public static void logTimeElapsed(long startTime, String message, Level level) {
        initialize();
        long elapsedTime = System.currentTimeMillis() - startTime;
        log(message + ": " + elapsedTime + " ms.", level);
    }

    /**
     * Shows an informational message in a standard Swing modal dialog.
     *
     * @param theMessage Message to show to the user
     */
    public static void vanillaMessage(String theMessage) {
        if (theMessage != null) {
            JOptionPane.showMessageDialog(null, theMessage, SPVUtils.getAppTitle(),
                    JOptionPane.INFORMATION_MESSAGE);
        }
    }

    /**
     * Shows a warning message in a standard Swing modal dialog.
     *
     * @param theMessage Message to show to the user
     */
    public static void warningMessage(String theMessage) {
        if (theMessage != null) {
            JOptionPane.showMessageDialog(null, theMessage, SPVUtils.getAppTitle(),
                    JOptionPane.WARNING_MESSAGE);
        }
    }

    /**
     * Shows a error message in a standard Swing modal dialog.
     *
     * @param theMessage Message to show to the user
     */
    public static void errorMessage(String theMessage) {
        if (theMessage != null) {
            JOptionPane.showMessageDialog(null, theMessage, SPVUtils.getAppTitle(),
                    JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Prefixes an exception's error message with the provided message, suffixed with the supplied
     * recommendation for solving the problem.
     *
     * @param severity       Message severity
     * @param theException   Exception to report
     * @param baseKey        Bundle key with which to find the base message
     * @param theRecommended Recommendation for solving the problem
     * @return always returns 0
     */
    public static int reportToUser(int severity, Exception theException, String baseKey,
            String theRecommended) {
        // There is no separator between the base text and the exception message. A null exception
        // message appears as "null".
        String dialogMsg = SPVStrings.getString(baseKey);
        StringBuilder full = new StringBuilder(dialogMsg);
        full.append(theException.getMessage());
        full.append("\n");
        full.append(theRecommended);

        return forceReportToUser(severity, full.toString());
    }

    /**
     * Reports an error to the user in the form of a Swing JOptionPane.
     *
     * @param theMsgKey Key of the message to present to the user.
     * @return always returns 0
     * @see OutMan#reportToUser(int, String)
     */
    public static int reportToUser(String theMsgKey) {
        return reportToUser(SEVERITY_ERROR, theMsgKey);
    }

    /**
     * Reports a message to the user in the form of a Swing JOptionPane.
     *
     * @param severity Message severity
     * @param theKey   Bundle key with which to find the message to report to the user
     * @return always returns 0
     * @see OutMan#forceReportToUser(int, String)
     */
    public static int reportToUser(int severity, String theKey) {
        String theMessage = SPVStrings.getString(theKey);
        return forceReportToUser(severity, theMessage);
    }

    /**
     * Shows a message to the user in the form of a message dialog.
     *
     * @param theSeverity Message code
     * @param theMessage  Message to report to the user
     * @return always returns 0
     */
    public static int forceReportToUser(int theSeverity, String theMessage) {
        // An unrecognised severity shows an information icon. Only SEVERITY_ERROR also writes the
        // message to the log.
        int code = JOptionPane.INFORMATION_MESSAGE;
        switch (theSeverity) {
        case SEVERITY_INFO:
            code = JOptionPane.INFORMATION_MESSAGE;
            break;
        case SEVERITY_WARNING:
            code = JOptionPane.WARNING_MESSAGE;
            break;
        case SEVERITY_ERROR:
            code = JOptionPane.ERROR_MESSAGE;
            severe(theMessage);
            break;
        default:
        }
        JOptionPane.showMessageDialog(null, theMessage, SPVUtils.getAppTitle(), code);
        return 0;
    }

    /**
     * Shows a copyable message to the user in the form of a message dialog.
     *
     * @param theSeverity Message severity
     * @param theMessage  Message to report to the user
     * @return always returns 0
     */
    public static int copyableReportToUser(int theSeverity, String theMessage) {
        // The text area is 10 rows by 90 columns, but the scroll pane's preferred size of 650x300
        // sets the dialog size.
        JTextArea textArea = new JTextArea(10, 90);
        textArea.setText(theMessage);
        textArea.setWrapStyleWord(true);
        textArea.setLineWrap(true);
        // Keeps the view scrolled to the start of long messages.
        textArea.setCaretPosition(0);
        // Read-only but still selectable, so the user can copy the text.
        textArea.setEditable(false);
        JScrollPane scrollPane = new JScrollPane(textArea);
        scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        scrollPane.setPreferredSize(new Dimension(650, 300));

        int code = JOptionPane.INFORMATION_MESSAGE;
        switch (theSeverity) {
        case SEVERITY_INFO:
            code = JOptionPane.INFORMATION_MESSAGE;
            break;
        case SEVERITY_WARNING:
            code = JOptionPane.WARNING_MESSAGE;
            break;
        case SEVERITY_ERROR:
            code = JOptionPane.ERROR_MESSAGE;
            severe(theMessage);
            break;
        default:
        }
        JOptionPane.showMessageDialog(null, scrollPane, SPVUtils.getAppTitle(), code);
        return 0;
    }

    /**
     * To be used extremely sparsely, when a flow must continue, but we must tell a non-fatal
     * truth to the user.
     *
     * @param theMessage Message to show to the user
     * @return always return 0
     */
    public static int forceReportToUser(String theMessage) {
        return forceReportToUser(SEVERITY_INFO, theMessage);
    }

    /**
     * Prints a stack trace to stdout to reveal the details of a Throwable object
     *
     * @param theThrowable Throwable object with the stack to be printed
     * @param theFullStack If true, the full stack is printed, else only the originator of the
     *                     Throwable object is.
     * @return false if theThrowable is a null reference, true otherwise
     */
    public static boolean displayStackTraceInformation(Throwable theThrowable, boolean theFullStack) {
        if (null == theThrowable) {
            System.out.println("Null stack trace reference! Bailing...");
            return false;
        }

        System.out.println("The stack according to printStackTrace():\n");

        // Print stack trace using the underlying print routine.
        theThrowable.printStackTrace();
        System.out.println("");

        StackTraceElement[] stackTrace = theThrowable.getStackTrace();
        if (theFullStack) {
            System.out.println("The " + stackTrace.length + " element" + (stackTrace.length == 1 ? "" : "s")
                    + " of the stack trace:\n");
        } else {
            System.out.println("The top element of a " + stackTrace.length + " element stack trace:\n");
        }

        // Loop over the elements of the StackTraceElement array, each
        // StackTraceElement object representing one frame of the stack on the thread
        // used to instantiate the Throwable object
        for (StackTraceElement elem : stackTrace) {
            // Output the class file name, line number in source code, full package and
            // class name, and method name
            System.out.println("Filename: " + elem.getFileName());
            System.out.println("Line number: " + elem.getLineNumber());
            String fullClassName = elem.getClassName();
            System.out.println("Full class name: " + fullClassName);
            System.out.println("Method name: " + elem.getMethodName());

            System.out.println("");

            if (!theFullStack) {
                // Just show the top record in the stack trace, and then return
                return true;
            }
        }
        System.out.println("");

        return true;
    }

    /**
     * Extracts the package name from a full class name
     *
     * @param theFullName Full class name, having the package, a period, and the class name
     * @return the package name, or an empty string if theFullName is null, lenght = 0, or does not
     * hold a period.
     */
    @SuppressWarnings("nls")
    public static String extractPackageName(String theFullName) {
        if (null == theFullName || "".equals(theFullName)) {
            return "";
        }

        // For example, "a.b.C" gives "a.b". Both "C" (index -1) and ".C" (index 0) give "".
        int indexOfDot = theFullName.lastIndexOf('.');
        if (0 >= indexOfDot) {
            // Return an empty string if there's no package, or the first char is a "."
            return "";
        } else {
            return theFullName.substring(0, indexOfDot);
        }
    }

    /**
     * Extracts the base class name from a full class name
     *
     * @param theFullName Full class name, having an optional package, a period, and the class name
     * @return the base class name, or an empty string if theFullName is null or length = 0
     */
    @SuppressWarnings("nls")
    public static String extractSimpleClassName(String theFullName) {
        if (null == theFullName || "".equals(theFullName)) {
            return "";
        }

        // For example, "a.b.C" gives "C", and "a.b." gives "".
        int indexOfDot = theFullName.lastIndexOf('.');
        if (0 > indexOfDot) {
            // Return the original String if there is no package name
            return theFullName;
        } else {
            return theFullName.substring(indexOfDot + 1);
        }
    }
}
