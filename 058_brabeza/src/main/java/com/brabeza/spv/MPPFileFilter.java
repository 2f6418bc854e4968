package com.brabeza.spv;

/**
 * This is an implementation of the generic SPV file 
 * chooser that is customized for the SPV Application. 
 * This is different from the SPP file filter.
 * 
 * 
 */
public class MPPFileFilter extends SPVFileFilter 
{
	/**
	 * Default constructor, sets extension filter info.
	 */
	public MPPFileFilter() 
	{
		// ".mpp" comes first and is what normalExtension() returns.
		extensions = new String[] {".mpp", ".xls", ".xml", ".xer", ".xlsx"};
	}

	/**
	 * Short description for SPV file chooser
	 */
	public String getDescription() 
	{
		return SPVStrings.getString("MPP_FILTER_DESCRIPTION");
	}
}
