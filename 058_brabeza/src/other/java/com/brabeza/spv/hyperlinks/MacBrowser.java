/*
 * Opens a URL through the static openURL(String) method of com.apple.eio.FileManager, which is
 * looked up by reflection so there is no compile-time dependency on that class. The constructor
 * looks up the class and then the method once, and caches the Method. surf invokes the cached
 * method, and getIsActive reports whether the lookup succeeded. Lookup failures are logged rather
 * than thrown, which leaves the cached method null.
 */
package com.brabeza.spv.hyperlinks;

import com.brabeza.spv.io.OutMan;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.logging.Level;

/**
 * Opens hyperlinks on the Mac through com.apple.eio.FileManager.openURL, looked up by reflection.
 */
public class MacBrowser
{
  //PRIVATE MEMBERS
    private Method openURLMethod_;

  //UTILITY METHODS
    private Class getFileManager()
    {
	
	Class fileManager = null;
	
	try
	{
	    fileManager = Class.forName("com.apple.eio.FileManager");
	}
	catch (ClassNotFoundException cnfe)
	{
	    OutMan.log(getClass().getName() + ".getFileManager()" + ": " + cnfe.getMessage(), Level.SEVERE);
	}//end try

	return fileManager;
	
    }//end getFileManager()

    
    private Method getMethod(Class aFileManager, String aMethodName)
    {
	
	Method method = null;
	
	Class[] parameterTypes = new Class[1];
	parameterTypes[0] = String.class;

	try
	{
	    // getDeclaredMethod finds only methods declared on this class itself that take exactly one
	    // String parameter.
	    method = aFileManager.getDeclaredMethod(aMethodName, parameterTypes);
	}
	catch (NoSuchMethodException nsme)
	{
	    OutMan.log(getClass().getName() + ".getMethod()" + ": " + nsme.getMessage(), Level.SEVERE);
	}//end try
	
	return method;

    }//end getMethod()

    
  //PUBLIC METHODS
    public MacBrowser()
    {
	
	Class fileManager = getFileManager();
	
	if (fileManager != null)
	{
	    String methodName = "openURL";
	    openURLMethod_ = getMethod(fileManager, methodName);
	}//end if
	
    }//end constructor()

    public Boolean surf(String aURL)
    {
	
	// Stays false on any failure, and becomes true only once invoke returns without throwing.
	Boolean result = false;
	
	if (openURLMethod_ != null)
	{
	    try
	    {
		// The null receiver works only because openURL is static, and anything openURL throws
		// arrives wrapped in InvocationTargetException.
		openURLMethod_.invoke(null, aURL);
		result = true;
	    }
	    catch (IllegalAccessException iae)
	    {
		OutMan.log(getClass().getName() + ".surf(): " + iae.getMessage(), Level.SEVERE);
	    }
	    catch (InvocationTargetException ite)
	    {
		OutMan.log(getClass().getName() + ".surf(): " + ite.getMessage(), Level.SEVERE);
	    }//end try
	}
	else
	{
	    OutMan.log(getClass().getName() + ".surf(): " + 
				"Cannot surf, MacBrowser could not retrieve the FileManager or the OpenURL method", 
								    Level.SEVERE);
	}//end if
	
	return result;
	
    }//end surf()
    
    public boolean getIsActive()
    {
	return (openURLMethod_ != null);
    }//end getIsActive()
    
}//end class MacBrowser
