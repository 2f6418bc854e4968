package com.brabeza.spv.hyperlinks;

import com.brabeza.spv.io.OutMan;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.logging.Level;

/**
 * Opens hyperlinks on Windows: http links in the browser, everything else as a local file.
 */
public class WindowsBrowser
{

  //UTILITY FUNCTIONS
    private URI getURI(String aURL)
    {
	
	URI uri = null;
	try
	{
	    uri = new URI(aURL);
	} 
	catch (URISyntaxException e)
	{
	    OutMan.log(getClass().getName() + ".getURI(): " + e.getMessage(), Level.SEVERE);
	}//end try

	return uri;
	
    }//end getURI()

    
    private boolean browse(URI aURI)
    {
	
	boolean result = true;
	
	try
	{
	    Desktop desktop = Desktop.getDesktop();
	    desktop.browse(aURI);
	} 
	catch (IOException e)
	{
	    result = false;
	    OutMan.log(getClass().getName() + ".browse(): " + e.getMessage(), Level.SEVERE);
	}//end try
	
	return result;
	
    }//end browse()

    
    private boolean open(File aFile)
    {
	
	boolean result = true;
	
	try
	{
	    Desktop desktop = Desktop.getDesktop();
	    desktop.open(aFile);
	} 
	catch (IOException e)
	{
	    result = false;
	    OutMan.log(getClass().getName() + ".browse(): " + e.getMessage(), Level.SEVERE);
	}//end try
	
	return result;
	
    }//end open()

    
  //PUBLIC METHODS
    public boolean surf(String aURI, String aFileName)
    {
	
	boolean result = true;

	URI uri = null;

	if (aURI.startsWith("http"))
	{
	    uri = getURI(aURI);
	    
	    if (uri != null)
	    {
		result = browse(uri);
	    }
		
	}//end if
	
	if (uri == null || !result)
	{
	    /* Not an http link, or browsing failed: treat it as a local path such as
		   FILE://C:\My%20Project%20Viewer\reports\somefile.doc
		   file:///C:\My%20Project%20Viewer\reports\somefile.doc
	       or as a path relative to the document's folder. */

	    try
	    {
		if (aURI.startsWith("file:///") || aURI.startsWith("FILE:///"))
		{
		    aURI = aURI.substring(8);
		}//end if
		
		if (aURI.startsWith("file://") || aURI.startsWith("FILE://"))
		{
		    aURI = aURI.substring(7);
		}//end if
		
		aURI = aURI.replace("%20", " ");
		
		File file = new File(aURI).getCanonicalFile();

		if(file.exists())
		{
		    try
		    {
			result = open(file); // to target "C:\\My Project Viewer\reports\\somefile.doc"
		    }
		    catch(Exception e1)
		    {
			result = false;
		    }//end try
		}
		else
		{
		    File documentFile = new File(aFileName);
		    String documentFolder = documentFile.getParentFile().getCanonicalPath();
		    
		    // each leading "..\" moves one folder up from the document's folder
		    while(aURI.startsWith("..\\"))
		    {
			aURI = aURI.substring(3);
			File parentFolder = new File(documentFolder).getParentFile();
			if (parentFolder != null)
			{
			    documentFolder = parentFolder.getCanonicalPath();
			}
		    }
			
		    if(!documentFolder.endsWith("\\"))
		    {
			documentFolder = documentFolder+"\\";
		    }
			
		    if(aURI.startsWith("\\"))
		    {
			aURI = aURI.substring(1);
		    }

		    String fileName = documentFolder + aURI;
		    File relativeFile = new File(fileName).getCanonicalFile();
		    
		    if(relativeFile.exists())
		    {
			result = open(relativeFile); // to target the canonical version of the relative path
		    }
		    else
		    {
			result = false;
		    }//end if
		    
		}//end if
		
	    }
	    catch (Exception e1)
	    {
		result = false;
	    }//end try

	}//end if
	
	return result;
	
    }//end surf()

}//end class WindowsBrowser
