/*
 * Builds a per-user settings folder path from the detected operating system, the user home
 * directory and the two folder names given, then makes sure that folder exists, creating it if
 * needed. The constructor does all the work once, and the getters only report the path, the
 * system, whether the folder is usable and any exception message.
 */
package com.brabeza.spv.prf;

import com.brabeza.spv.io.PathValidator;

import java.io.File;

public class OldPreferencesPathMaker {    
    private String path_;
    private Boolean isAvailable_;
    private String exceptionMessage_;

    private OperatingSystem operatingSystem_;

    public OldPreferencesPathMaker(String appFolder, String subFolder) {
        // Detect operating system so that we can create a path to this file's settings.
        operatingSystem_ = new OperatingSystemDetector().getOperatingSystem();

        // Build up the path based on the operating system path names conventions.
        String userHome = System.getProperty("user.home");
        String fileSeparator = File.separator;
        
        // Vista and Windows 7 share the AppData/Roaming layout, older Windows uses Application
        // Data, and every other system puts the folders straight under home; for example home
        // /home/u with folders A and B gives /home/u/A/B.
        if ((operatingSystem_ == OperatingSystem.WindowsVista) || (operatingSystem_ == OperatingSystem.Windows7)) {
            path_ =  userHome + fileSeparator + "AppData" + fileSeparator + "Roaming" + fileSeparator + appFolder + fileSeparator + subFolder;
        } else if (operatingSystem_ == OperatingSystem.Windows) {
            path_ =  userHome + fileSeparator + "Application Data" + fileSeparator + appFolder + fileSeparator + subFolder;
        } else {
            // Macs and Unixes follow the same convention.
            path_ =  userHome + fileSeparator + appFolder + fileSeparator + subFolder;
        }
        
        isAvailable_ = createPath();
    }

    private boolean createPath () {
        boolean isPathAvailable;

        try {
            PathValidator.CheckPath(new File(path_).getCanonicalPath());            
            File settingsFile = new File(path_);
            isPathAvailable = settingsFile.exists();
            
            // A missing folder is created along with any missing parents; if mkdirs returns false
            // without throwing, the result is false and the exception message stays null.
            if (!isPathAvailable) {
                isPathAvailable = settingsFile.mkdirs();
            }
        } catch (Exception e) {
            isPathAvailable = false;
            exceptionMessage_ = e.getMessage();
        }
        
        return isPathAvailable;
    }

    public OperatingSystem getOperatingSystem() {
        return operatingSystem_;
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
