package com.brabeza.ui;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

/** 
 * Application-level event logging
 * 
 */

public class Logger2 
{
  private static Logger2 instance = null;
  private static final String[] texts = { decode(""), decode(""), decode(""), decode("") };
  private static Logger logger = null;
  private static Level level = Level.SEVERE;
  public static boolean verbose = false;
  /** Switch the other ui versions read; off unless a debugging session turns it on. */
  public static int flag = 0;

  protected Logger2() 
  {
      super();
  }

  private static void ensureLogger()
  {
      if (instance == null) 
      {
          instance = new Logger2();
          logger = 
              java.util.logging.Logger.getLogger(texts[0]);
          logger.setLevel(level);
      }
  }

  public static void logAt( String message, java.util.logging.Level level ) 
  {
      ensureLogger();
      logger.log(level, message);
  }

  public static void logInfo( String event ) 
  {
      ensureLogger();
      logAt( event, java.util.logging.Level.INFO );
  }

  public static void logSevere( String event ) 
  {
      ensureLogger();
      logAt( event, java.util.logging.Level.SEVERE );
  }

  public static void logElapsed( 
      long startTime, String event )
  {
      boolean t = verbose;
      ensureLogger();
      long endTime = System.currentTimeMillis();
      logAt( event + texts[3] + 
          ( endTime - startTime) + texts[2], 
              java.util.logging.Level.INFO );
      if ( t )
      {
          BaseFrame.sessionCount++;
      }
  }

  static public void showWarning( String text ) 
  {
      if ( text != null )
      {
        JOptionPane.showMessageDialog(null, text, texts[1], 
            JOptionPane.WARNING_MESSAGE);
      } 
  }

  static public void showError( String text ) 
  {
      if ( text != null )
      {
          JOptionPane.showMessageDialog(null, text, texts[1], 
              JOptionPane.ERROR_MESSAGE);
      }
  }

  public static int showDefaultDialog( String message ) 
  {
      return showCodedDialog(30, message);
  }

  public static int showCodedDialog( int dialogType, String message ) 
  {
      return showTypedDialog( dialogType, 
          Messages.localize( message ) );
  }

  // dialog types: 10 information, 20 warning, 30 error (also logged)
  public static int showTypedDialog( int dialogType, String message ) 
  {
      int messageType = JOptionPane.INFORMATION_MESSAGE;
      boolean t = verbose;

      switch ( dialogType ) 
      {
      case 10:
          messageType = JOptionPane.INFORMATION_MESSAGE;
          if ( !t ) 
          {
              break;
          }  
      case 20:
          messageType = JOptionPane.WARNING_MESSAGE;
          if ( !t ) 
          {
              break;
          }  
      case 30:
          messageType = JOptionPane.ERROR_MESSAGE;
          logSevere( message );
      }

      JOptionPane.showMessageDialog(null, message, texts[1], messageType);
      if ( BaseFrame.sessionCount != 0 )
      {
          verbose = !t;
      }

      return 0;
  }

  public static int showNotice( String text ) 
  {
      return( showTypedDialog( 10, text ) );
  }

  /** The other ui versions' names for the log entries and boxes above. */
  public static void log( String event )
  {
      logInfo( event );
  }

  public static void info( String event )
  {
      logInfo( event );
  }

  public static void error( String event )
  {
      logSevere( event );
  }

  public static void logError( String event )
  {
      logSevere( event );
  }

  /** Shows the label of the key in a box of the given type (10, 20 or 30). */
  public static int log( int dialogType, String key )
  {
      return showCodedDialog( dialogType, key );
  }

  public static int info( int dialogType, String key )
  {
      return showCodedDialog( dialogType, key );
  }

  /** Shows the label of the key in a warning box. */
  public static int warn( String key )
  {
      return showCodedDialog( 20, key );
  }

  /** Shows the text in a warning box. */
  public static int showMessage( String text )
  {
      return showTypedDialog( 20, text );
  }

  /** The 008 update form's name: shows the text in a box of the given type (10, 20 or 30). */
  public static int showStatus( int dialogType, String text )
  {
      return showTypedDialog( dialogType, text );
  }

  /** The 008 grid's name: shows the label of the key in a box of the given type (10, 20 or 30). */
  public static int message( int dialogType, String key )
  {
      return showCodedDialog( dialogType, key );
  }

  /** The 008 ui files' name: shows the label of the key in a box of the given type (10, 20 or 30). */
  public static int showMessage( int dialogType, String key )
  {
      return showCodedDialog( dialogType, key );
  }

  /** Switch the 007 ui files read beside {@link #flag}; off unless a debugging session turns it on. */
  public static boolean flowFlag = false;

  /** State the 008 ui files check while they read files; 0 unless a debugging session sets it. */
  public static int state = 0;

  /** Logs the message at the given level (the 007 ui files' name for {@link #logAt}). */
  public static void log( String message, Level level )
  {
      logAt( message, level );
  }

  /** Shows the label of the key in an error box (the 007 ui files' name for {@link #showDefaultDialog}). */
  public static int debug( String key )
  {
      return showDefaultDialog( key );
  }

  /** Logs the text as severe (the 007 ui files' name for {@link #logSevere}). */
  public static void message( String text )
  {
      logSevere( text );
  }

  /** Shows the label of the key in a box of the given type (10, 20 or 30). */
  public static int report( int dialogType, String key )
  {
      return showCodedDialog( dialogType, key );
  }

  /** Shows the label of the key in a box of the given type (10, 20 or 30). */
  public static int warn( int dialogType, String key )
  {
      return showCodedDialog( dialogType, key );
  }

  /** Shows the text in a box of the given type (10, 20 or 30). */
  public static int error( int dialogType, String text )
  {
      return showTypedDialog( dialogType, text );
  }

  /** Shows a status text in an information box. */
  public static int status( String text )
  {
      return showNotice( text );
  }

  /** Logs the time elapsed since startTime (the 007 ui files' name for {@link #logElapsed}). */
  public static void timing( long startTime, String event )
  {
      logElapsed( startTime, event );
  }

  // reverses the XOR masking of the embedded strings
  private static String decode( String text )
  {
      char[] chars = text.toCharArray();
      for ( int i = 0; i < chars.length; i++ )
      {
          int key;
          switch ( i % 5 )
          {
          case 0:
              key = 86;
              break;
          case 1:
              key = 80;
              break;
          case 2:
              key = 40;
              break;
          case 3:
              key = 40;
              break;
          default:
              key = 106;
              break;
          }
          chars[i] = (char) ( chars[i] ^ key );
      }
      return new String( chars ).intern();
  }
}
