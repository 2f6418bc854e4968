package com.brabeza.spv;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * This is a helper class for overloading the Java 
 * File Chooser. The SPV file chooser will filter out unwanted
 * files based on the type information stored as the 
 * file extension. Multiple file filter classes extend this root
 * class, allowing filters for specific file types.
 * 
 * 
 */
public abstract class SPVFileFilter extends FileFilter 
{

    /**
     * Each filter instance holds its own array, set by the subclass constructor. Entries
     * must be lowercase and include the leading dot.
     */
    public String[] extensions;

    /**
     * Return the description of this filter.
     */
    public abstract String getDescription();

    /**
     * Return if we accept this file or not.
     */
    public boolean accept(File f) 
    {
    	// Directories are always accepted so the chooser can navigate into them.
    	if (f.isDirectory())
    		return true;
    	
    	// what single type or group of types are we interested in?
    	return hasValidExtension(f.getName()) ? true : false;

    }

    

    /**
     * Returns the preferred extension for this file type, which is the
     * first extension in the list.
     */
    public String normalExtension()
    {
        // Needs extensions to hold at least one entry.
        return extensions[0];
    }
    
    /**
     * Performs a case-irrelevant test to see if a given file is a valid type 
     * for this class. Only these types of files will appear in the file
     * chooser dialog and only these file types can be selected as valid
     * selections in the dialog. 
	 *
	 * @return true if the given file name ends with any  valid string
     */
    public boolean hasValidExtension(String sFileName)
    {
    	String currExtn; 
    	for(int i=0; i < extensions.length; i++)
    	{
    		currExtn = extensions[i];
	       	// Only the file name is lowercased, so "Plan.MPP" matches ".mpp". An entry written in
	       	// uppercase would never match.
	       	if(sFileName.toLowerCase().endsWith(currExtn))
	       		return true;
    	}
    	return false;	
    }
}
