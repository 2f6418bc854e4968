/*
 * Works out the per-user preferences folder for the current operating system and creates it during
 * construction. It records whether the folder is usable and, if an exception occurred, its
 * message. Callers read the path and the result through getters; nothing is recomputed later.
 */
package com.brabeza.spv.prf;

import com.brabeza.spv.io.PathValidator;

import java.io.File;

public class PreferencesPathMaker {

	private String path_;
	private Boolean isAvailable_;
	private String exceptionMessage_;

	public PreferencesPathMaker(String aCompanyName, String aApplicationName) {

		OperatingSystemDetector detector = new OperatingSystemDetector();
		OperatingSystem os = detector.getOperatingSystem();
		String userHome =  System.getProperty("user.home");
		String separator = File.separator;

		//Appdata variations by Windows version
		if ((os == OperatingSystem.WindowsVista) || (os == OperatingSystem.Windows7)) {

			// Windows Vista and 7 prefer the APPDATA variable. If it is unset, the path is built
			// under user.home, AppData, Roaming instead.
			String appDataStr = System.getenv("APPDATA");
			if (appDataStr != null) {
				path_ = appDataStr + separator + aCompanyName + separator + aApplicationName;
			} else {
				path_ = userHome + separator + "AppData" + separator + "Roaming" + separator + aCompanyName + separator + aApplicationName;
			}
		} else if (os == OperatingSystem.Windows) {

			path_ = userHome + separator + "Application Data"  + separator + aCompanyName + separator + aApplicationName;
		} else if (os == OperatingSystem.Mac) {
			
			//TODO: should be user/Library/Preferences ?
			path_ = userHome + separator  + aCompanyName + separator + aApplicationName;
		} else {
			// Any system not matched above uses the hidden .spv folder in the home directory,
			// without the company or application name.
			path_ = userHome + separator + ".spv";
		}

		isAvailable_ = createPath();
	}

	private boolean createPath() {

		boolean isAvailable = false;

		try {
			// The canonical form is what gets validated, while the raw path_ is what gets checked
			// and created. Any exception from canonicalization or validation gives false and keeps
			// its message.
			PathValidator.CheckPath(new File(path_).getCanonicalPath());
			File file = new File(path_);
			isAvailable = file.exists();
			if (!isAvailable) {
				// If mkdirs returns false, the result is false with no exception message, so a
				// null message alone does not mean success.
				isAvailable = file.mkdirs();
			}
		} catch(Exception exc) {
			isAvailable = false;
			exceptionMessage_ = exc.getMessage();
		}
		return isAvailable;
	}

	public String getPath() {
		return path_;	
	}

	public Boolean getIsAvailable() {
		return isAvailable_;	
	}

	public String getExceptionMessage() {
		return exceptionMessage_;	
	}

}
