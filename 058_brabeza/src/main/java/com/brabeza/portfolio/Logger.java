package com.brabeza.portfolio;

import java.util.logging.Level;

import com.brabeza.spv.io.OutMan;

/**
 * Log file and user messages of the portfolio window: writes to the main program's log
 * (spv.io.OutMan) and shows messages in dialogs. A severity is OutMan's: 10 information,
 * 20 warning, 30 error.
 */
public class Logger
{
   private Logger()
   {
   }

   /** Writes a detail to the log file. */
   static void log(String message)
   {
      OutMan.log(String.valueOf(message), Level.FINE);
   }

   static void info(String message)
   {
      OutMan.info(String.valueOf(message));
   }

   static void warn(String message)
   {
      OutMan.log(String.valueOf(message), Level.WARNING);
   }

   static void error(String message)
   {
      OutMan.severe(String.valueOf(message));
   }

   /** Writes a status message (such as a file saved) to the log file. */
   static void status(String message)
   {
      OutMan.info(String.valueOf(message));
   }

   /** Shows the text of the message key to the user with the severity. */
   public static void log(int severity, String key)
   {
      OutMan.forceReportToUser(severity, Messages.getMessage(key));
   }

   /** Shows the text of the message key to the user with the severity. */
   static void logMessage(int severity, String key)
   {
      log(severity, key);
   }

   /** Shows a text to the user with the severity. */
   static void report(int severity, String text)
   {
      OutMan.forceReportToUser(severity, text);
   }

   static void showMessage(int severity, String text)
   {
      OutMan.forceReportToUser(severity, text);
   }

   static void showWarning(String text)
   {
      OutMan.forceReportToUser(OutMan.SEVERITY_WARNING, text);
   }

   static void showError(String text)
   {
      OutMan.forceReportToUser(OutMan.SEVERITY_ERROR, text);
   }
}
