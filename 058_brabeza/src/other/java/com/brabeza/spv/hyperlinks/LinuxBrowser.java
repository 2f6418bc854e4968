package com.brabeza.spv.hyperlinks;

import com.brabeza.spv.io.OutMan;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.util.logging.Level;

/**
 * Opens hyperlinks on Linux, provided one of the known browsers is installed.
 */
public class LinuxBrowser
{
  //PRIVATE MEMBERS
    private String browser_;
    private boolean browsed_;

  //UTILITY METHODS   
    private String detectBrowser()
    {

	// Asks "which" for each known browser in turn; the first one found wins.
	String browser = null;
	String[] browsers = {"firefox", "opera", "mozilla", "netscape", "konqueror", "epiphany", "rekonq"};

	for (int cnt = 0; (browser == null) && (cnt < browsers.length); cnt++)
	{
	    String curBrowser = browsers[cnt];


	    Process process = null;
	    try
	    {
		process = Runtime.getRuntime().exec(new String[]{"which", curBrowser});
	    }
	    catch (IOException ioe)
	    {
		OutMan.log(getClass().getName() + ".detectBrowser(): " + ioe.getMessage(), Level.SEVERE);
	    }

	    if (process != null)
	    {
		// process is non-null if OK
		int resultCode = -1;
		try
		{
		    resultCode = process.waitFor();
		}
		catch (InterruptedException ie)
		{
		    OutMan.log(getClass().getName() + ".detectBrowser(): " + ie.getMessage(), Level.SEVERE);
		}//end try
		process.destroy();

		if (resultCode == 0)
		{ // 0 indicates 'success'
		    browser = curBrowser;
		}//end if
	    }//end if
	}//end for
	
	return browser;
	
    }//end detectBrowser()


    private void browse(String aURL)
    {
	
	browsed_ = false;
	if (Desktop.isDesktopSupported())
	{
	    try
	    {
		Desktop desktop = Desktop.getDesktop();
		URI uri = new URI(aURL);
		desktop.browse(uri);
		browsed_ = true;
	    } 
	    catch (Exception e)
	    {
		OutMan.log(getClass().getName() + ".browse(): " + e.getMessage(), Level.SEVERE);
	    }//end try
	}//end if
	
    }//end browse()
    

  //PUBLIC METHODS
    public LinuxBrowser()
    {
	browser_ = detectBrowser();
    }
    

    public Boolean surf(String aURL)
    {
	
	Boolean result = false;
	
	if (browser_ != null)
	{
	    
	    if (aURL.startsWith("http"))
	    {
		browse(aURL);
		result = browsed_;
	    }
	    else
	    {
		try
		{
		    File filePath = new File(aURL);
		    aURL = filePath.getCanonicalFile().toURI().toString();
		    browse(aURL);
		    result = browsed_;
		}
		catch (Exception e)
		{
		    OutMan.log(getClass().getName() + e.getMessage(), Level.SEVERE);
		    result = false;
		}//end try
	    }//end if
	    
	}
	else
	{
	    OutMan.log(getClass().getName() + ".browse(): No browser available.", Level.SEVERE);
	    result = false;
	}//end if
	
	return result;
	
    }//end surf()

}//end LinuxBrowser
