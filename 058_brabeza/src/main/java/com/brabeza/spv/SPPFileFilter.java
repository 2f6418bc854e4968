package com.brabeza.spv;

/**
 * This is an implementation of the generic SPV file chooser that is customized
 * for the SPV Application. This is different from the MPP file filter.
 * 
 * 
 */
public class SPPFileFilter extends SPVFileFilter 
{
	/**
	 * Constructor, sets valid extension types for this file type
	 */
	public SPPFileFilter() 
	{
		// ".mpp" comes first and is what normalExtension() returns.
		extensions = new String[] {".mpp", ".xls", ".xml", ".spv", ".xlsx"};
	}

	/**
	 * Short description for SPV file chooser
	 */
	public String getDescription() 
	{
		return SPVStrings.getString("SPP_FILTER_DESCRIPTION");
	}
}
