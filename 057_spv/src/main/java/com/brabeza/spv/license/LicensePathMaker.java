package com.brabeza.spv.license;

import com.brabeza.spv.SPVUtils;
import com.brabeza.spv.io.PathValidator;
import com.brabeza.spv.prf.OperatingSystem;
import com.brabeza.spv.prf.OperatingSystemDetector;
import com.brabeza.spv.prf.PreferencesPathMaker;

import java.io.File;

/**
 * Path for storing license file.  A relative path is determined 
 * from company and application names passed in to the object
 * 
 */
public class LicensePathMaker {
	private String		path_;
	private Boolean		isAvailable_;
	private String		exceptionMessage_;

	/**
	 * Constructor
	 * 
	 * @param companyName - The company name
	 * @param applicationName - The application name.
	 */
	public LicensePathMaker( String companyName, String applicationName ) 
	{
		path_ = new PreferencesPathMaker(companyName, applicationName).getPath();
		
		OperatingSystemDetector os = new OperatingSystemDetector();
		OperatingSystem operatingSystem = os.getOperatingSystem();

		if (operatingSystem==OperatingSystem.Windows7 ||
			operatingSystem==OperatingSystem.WindowsVista ||
			operatingSystem==OperatingSystem.Windows)
		{
			InstallFolderModel installRegInfo = new InstallFolderModel();
			if (installRegInfo.getLicenseFolder()!=null && installRegInfo.getLicenseFolder().length()>0)
			{
				// Use the Windows installation folder if a license
				// is already present there.
				String winAdminLicenseLoc = installRegInfo.getLicenseFolder();
				String tmpLicLoc = winAdminLicenseLoc + "license.dat";
				if (new File(tmpLicLoc).exists())
				{
					if (winAdminLicenseLoc.endsWith("\\"))
					{
						winAdminLicenseLoc = winAdminLicenseLoc.substring(0, winAdminLicenseLoc.length()-1);
					}
					path_ = winAdminLicenseLoc;
				}
			}
		}
		else
		{
			// Fall back to the data directory if the license is
			// not in the preferences path but exists there.
			String tmpLicLoc = path_ + File.separator +"license.dat";
			if (!new File(tmpLicLoc).exists())
			{
				String tmpDataDir = SPVUtils.getDataDir();
				String newTmpLicLoc = tmpDataDir + File.separator + "license.dat";
				if (new File(newTmpLicLoc).exists())
				{
					path_ = tmpDataDir;
				}
				
			}
		}
		
		isAvailable_ = createPath();
	}
	
	private boolean createPath() 
	{
		boolean rv;
		
		try 
		{
			String	m_path_canonicalpath = new File(path_).getCanonicalPath();
			PathValidator.CheckPath(m_path_canonicalpath);
			
			File	f_path = new File( path_ );
			rv = f_path.exists();
			if ( !rv ) 
			{
				rv = f_path.mkdirs();
			}
		} 
		catch (Exception ex ) 
		{
			rv = false;
			exceptionMessage_ = ex.getMessage();
		}
		
		return rv;
	}
	
	/**
	 * Get the path for the license file.
	 * @return Path for the license file.
	 */
	public String getPath() 
	{
		return path_;
	}
	
	/**
	 * Determine if the path is available.
	 * @return true of the path is available, false otherwise.
	 */
	public Boolean getIsAvailable() 
	{
		return isAvailable_;
	}
	
	
	/**
	 * If and expection is thrown while creating the path information
	 * when constructing the object, this property will be set with the 
	 * exception message.  Check the value of getIsAvailable to determine
	 * if an exception occurred.
	 * 
	 * @return The message for any exception on creating the object.
	 */
	public String getExceptionMessage() 
	{
		return exceptionMessage_;
	}
}
