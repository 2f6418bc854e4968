package com.brabeza.schedule;

import java.io.File;
import java.io.FilenameFilter;

class CanonicalPathFilter implements FilenameFilter
{
	final FileScanner owner;

  //----------------------------------------------------------------------------
  /**
	 * Instantiates an extension of FilenameFilter with functionality to test.
	 */
  CanonicalPathFilter( final FileScanner owner )
	{
		this.owner = owner;
	}

  //----------------------------------------------------------------------------
  /**
	 * Test to determine if the indicated file name passes filter requirements.
	 *
   *@param dir the file directory
   *@param name the file name
   *
	 *@return true if file is acceptable to filter or is a directory
	 */
	@Override
	public boolean accept( final File dir, final String name )
	{
    //convert to absolute path by passing in both directory and name
    File file = new File( dir, name );

		// always accept any directories
		if ( file.isDirectory() )
			return true;

    //convert to canonical path
    String path;

    try
    {
      path = file.getCanonicalPath();
    }
		catch ( Exception exc )
		{
			return false;
		}

		// see if this is a valid path/file name
		return owner.parent.formatChecker.accepts( path );
	}
}
