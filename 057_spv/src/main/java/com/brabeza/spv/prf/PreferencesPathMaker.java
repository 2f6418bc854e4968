/*
 * Chooses the per-user preferences folder from the detected operating system and the company and
 * application names, and creates that folder during construction. The path, whether the folder
 * exists or was made, and any exception message are then read back through getters.
 */
package com.brabeza.spv.prf;

import com.brabeza.spv.io.PathValidator;

import java.io.File;

public class PreferencesPathMaker
{
	public PreferencesPathMaker(String companyName, String applicationName)
	{
		OperatingSystemDetector detector = new OperatingSystemDetector();
		OperatingSystem operatingSystem = detector.getOperatingSystem();
		String userHome = System.getProperty("user.home");
		String sep = File.separator;
		
		// Vista and 7 prefer the APPDATA environment variable, so with APPDATA set to R the path
		// is R/company/application; when APPDATA is unset the path falls back to the home folder's
		// AppData/Roaming.
		if (operatingSystem == OperatingSystem.WindowsVista || operatingSystem == OperatingSystem.Windows7)
		{
			String roamingPath;
			roamingPath = System.getenv("APPDATA");
			
			if (roamingPath != null)
			{
				path_ = roamingPath + sep + companyName + sep + applicationName;
			}
			else
			{
				path_ = userHome + sep + "AppData" + sep + "Roaming" + sep + companyName + sep + applicationName;
			}
		}
		else if (operatingSystem == OperatingSystem.Windows)
		{
			path_ = userHome + sep + "Application Data" + sep + companyName + sep + applicationName;
		}
		else if (operatingSystem == OperatingSystem.Mac)
		{
			path_ = userHome + sep + companyName + sep + applicationName;
		}
		else
		{	
			// Linux, Unix and any system not matched above all share home/.spv, and the company
			// and application names are ignored.
			path_ = userHome + sep + ".spv";
		}
	
		isAvailable_ = createPath();
	}
	
	/**
	 * This returns true when the folder already exists or mkdirs succeeds. An exception from
	 * canonicalization or validation is caught, its message is kept, and false is returned. A
	 * failed mkdirs also returns false but leaves the message null.
	 */
	private boolean createPath()
	{
		boolean result = false;
		
		try
		{
			PathValidator.CheckPath((new File(path_).getCanonicalPath()));
			File file = new File(path_);
			
			result = file.exists();
			
			if (!result)
			{
				result = file.mkdirs();
			}
		}
		catch (Exception e)
		{
			exceptionMessage_ = e.getMessage();
		}
		
		return result;
	}
	
	public String getPath()
	{
		return path_;
	}
	
	public Boolean getIsAvailable()
	{
		return isAvailable_;
	}
	
	public String getExceptionMessage()
	{
		return exceptionMessage_;
	}
	
	private String path_;	
	private Boolean isAvailable_;
	private String exceptionMessage_;
}
