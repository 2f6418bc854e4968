package com.brabeza.spv.io;

import com.brabeza.spv.SPVStrings;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

public class OutMan
{
  //PRIVATE MEMBERS
    private static OutMan outMan=null;
    private static Logger theLogger=null;
    private static Level logLevel=Level.SEVERE;

    public static final String BUNDLE_NAME = "spvstrings";

    public final static int SEVERITY_INFO=10;
    public final static int SEVERITY_WARNING=20;
    public final static int SEVERITY_ERROR=30;

  //PRIVATE METHODS
    private OutMan()
    {
    }//end constructor()

    private static void initialize()
    {
	if (outMan==null)
	{
	    outMan=new OutMan();
	    theLogger=Logger.getLogger("SPV Logger");
	    theLogger.setLevel(logLevel);
	}//end if
    }//end initialize

  //PUBLIC STATIC UTILITIES
    public static void log(String msg,Level aLevel)
    {
	initialize();
	msg=msg.replaceAll("[^a-zA-Z0-9:().\\s_]", "");
	theLogger.log(aLevel,msg);
    }//end log()

    public static void info(String msg)
    {
	initialize();
	log(msg,Level.INFO);
    }//end info()

    public static void severe(String msg)
    {
	initialize();
	log(msg,Level.SEVERE);
    }//end severe()

    public static void logTimeElapsed(long startTime, String msg)
    {
	initialize();
	String mesg = msg+": "+(System.currentTimeMillis()-startTime)+" ms.";
	log(mesg,Level.INFO);
    }//end logTimeElapsed()

    public static void logTimeElapsed(long startTime, String msg, Level level)
    {
	initialize();
	String mesg = msg+": "+(System.currentTimeMillis()-startTime)+" ms.";
	log(mesg,level);
    }//end logTimeElapsed()

    public static void vanillaMessage(String msg)
    {
	if(msg!=null)
	{
	    JOptionPane.showMessageDialog(null, msg, "Brabeza Project Viewer", JOptionPane.INFORMATION_MESSAGE);
	}//end if
    }//end vanillaMessage()

    public static void warningMessage(String msg)
    {
	if(msg!=null)
	{
	    JOptionPane.showMessageDialog(null, msg, "Brabeza Project Viewer", JOptionPane.WARNING_MESSAGE);
	}//end if
    }//end warningMessage()

    public static void errorMessage(String msg)
    {
	if(msg!=null)
	{
	    JOptionPane.showMessageDialog(null, msg, "Brabeza Project Viewer", JOptionPane.ERROR_MESSAGE);
	}//end if
    }//end errorMessage()
    
    /**
     * Writes a message to the user, or to the error log.
     * 
     * @param severity - one of SEVERITY_INFO, SEVERITY_WARNING, or SEVERITY_ERROR
     * @param ex -the Exception the caller caught (just covering all the bases)
     * @param messageId - the ID of the message to display
     * @param additionalText - additional text provided by the caller
     * @return - 0 --> nothing truly happened
     */
    public static int reportToUser(int severity, Exception ex, String messageId, String additionalText)
    {
	String message = SPVStrings.getString(messageId);
	message += ex.getMessage() + "\n" + additionalText;
	return forceReportToUser(severity, message);
    }//end reportToUser()

    /**
     * Writes a message to the user as an error, and to the error log.
     * 
     * @param messageId - the ID of the message to display
     * @return - 0 --> nothing truly happened
     */
    public static int reportToUser(String messageId)
    {
	return OutMan.reportToUser(OutMan.SEVERITY_ERROR, messageId);
    }//end reportToUser()

    /**
     * Writes a message to the user, or to the error log.
     * 
     * @param severity - one of SEVERITY_INFO, SEVERITY_WARNING, or SEVERITY_ERROR
     * @param messageId - the ID of the message to display
     * @return - 0 --> nothing truly happened (the user always saw the message)
     */
    public static int reportToUser(int severity, String messageId)
    {
	String message = SPVStrings.getString(messageId);
	return forceReportToUser(severity, message);
    }//end reportToUser()

    /**
     * Writes a message to the user, without re-reading the resource bundle.
     * Errors are also written to the error log.
     * 
     * @param severity - one of SEVERITY_INFO, SEVERITY_WARNING, or SEVERITY_ERROR
     * @param message - the message to display
     * @return - 0 --> nothing truly happened (the user always saw the message)
     */
    public static int forceReportToUser(int severity, String message)
    {
	int optionType=JOptionPane.INFORMATION_MESSAGE;

	switch(severity)
	{
	    case SEVERITY_INFO:     optionType=JOptionPane.INFORMATION_MESSAGE;
				    break;
		    
	    case SEVERITY_WARNING:  optionType=JOptionPane.WARNING_MESSAGE;
				    break;
		    
	    case SEVERITY_ERROR:    optionType=JOptionPane.ERROR_MESSAGE;
				    OutMan.severe(message);
				    break;
	}//end switch

	JOptionPane.showMessageDialog(null, message, "Brabeza Project Viewer", optionType);
	return 0;

    }//end forceReportToUser()

    /** 
     * Writes an informational message to the user, without re-reading the resource bundle.
     * @param message - the message to display
     * @return - 0 --> nothing truly happened (the user always saw the message)
     */
    public static int forceReportToUser(String message)
    {
	return forceReportToUser(OutMan.SEVERITY_INFO, message);
    }//end forceReportToUser(String message)
    
    /**
     * Utility method that displays all the lines in a stack trace.
     * 
     * @param ex - The Throwable being examined.
     * @param displayAll - if true, displays all lines; if false, just one line.
     * @return - boolean value, false -> something prevented the stack information from being displayed, true --> success
     */
    public static boolean displayStackTraceInformation(Throwable ex, boolean displayAll)
    {
	if(null == ex)
	{
	    System.out.println("Null stack trace reference! Bailing...");
	    return false;
	}
	else
	{
	    System.out.println("The stack according to printStackTrace():\n");
	    ex.printStackTrace();
	    
	    System.out.println("");
	    
	    StackTraceElement[] stackElements = ex.getStackTrace();

	    if(displayAll)
	    {
		System.out.println("The "+stackElements.length+" element"+(stackElements.length==1 ? "" : "s")+" of the stack trace:\n");
	    }
	    else
	    {
		System.out.println("The top element of a "+stackElements.length+" element stack trace:\n");
	    }
		    
	    for(StackTraceElement stackElement : stackElements)
	    {
		System.out.println("Filename: "+stackElement.getFileName());
		System.out.println("Line number: "+stackElement.getLineNumber());
		String className = stackElement.getClassName();
		System.out.println("Full class name: "+className);
		System.out.println("Method name: "+stackElement.getMethodName());
		
		System.out.println("");
		
		if(!displayAll)
		{
		    return true;
		}
	    }//end for
	    
	    System.out.println("");
	}//end if

	return true;
	
    }//end displayStackTraceInformation()
    
    
    
    /**
     * Extract the (fully-qualified) package name from a given full class name.
     * 
     * @param fullClassName - the name to extract the package name from
     * @return the package name, or "" if the name is null, empty or has no package
     */
    public static String extractPackageName(String fullClassName)
    {
	if(null == fullClassName || "".equals(fullClassName))
	{
	    return "";
	}
	else
	{
	    int lastDot = fullClassName.lastIndexOf('.');
	    
	    if(0 >= lastDot)
	    {
		return "";
	    }
	    else
	    {
		return fullClassName.substring(0, lastDot);
	    }
	}

    }//end extractPackageName()
    
    
    
    /**
     * Extract the simple class name from a given full class name.
     * 
     * @param fullClassName - the name to extract the class name from
     * @return the simple class name, or "" if the name is null or empty
     */
    public static String extractSimpleClassName(String fullClassName)
    {
	if(null == fullClassName || "".equals(fullClassName))
	{
	    return "";
	}
	else
	{
	    int lastDot = fullClassName.lastIndexOf('.');
	    
	    if(0 > lastDot)
	    {
		return fullClassName;
	    }
	    else
	    {
		lastDot++;
		return fullClassName.substring(lastDot);
	    }
	}

    }//end extractSimpleClassName()
    
    
    
}//end class OutMan
