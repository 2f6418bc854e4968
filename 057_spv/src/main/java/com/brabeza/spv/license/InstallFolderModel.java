package com.brabeza.spv.license;

import com.sun.jna.platform.win32.Advapi32Util;
import com.sun.jna.platform.win32.WinReg;

/**
 * Reads the install and license folders from HKEY_LOCAL_MACHINE, checking the native key first and
 * the WOW6432Node key only when the first gives null or empty.
 */
public class InstallFolderModel {

    private String applicationFolder_;
    private String licenseFolder_;

    public InstallFolderModel() {
        applicationFolder_ = getFolderValue("InstalledDir", false);
        if (applicationFolder_ == null || applicationFolder_.length() == 0) {
            applicationFolder_ = getFolderValue("InstalledDir", true);
        }
        licenseFolder_ = getFolderValue("LicenseDir", false);
        if (licenseFolder_ == null || licenseFolder_.length() == 0) {
            licenseFolder_ = getFolderValue("LicenseDir", true);
        }
    }

    // Reads a folder value from the registry; wow64 selects the WOW6432Node location,
    // which is checked when the value isn't found in the native location.
    private String getFolderValue(String folderCategory, boolean wow64) {
        String registryPath;
        // Any failure returns this empty string, which triggers the fallback; if both lookups fail
        // the folder is empty.
        String value = "";
        if (wow64) {
            registryPath = "SOFTWARE\\WOW6432Node\\Brabeza Software\\Brabeza Project Viewer";
        } else {
            registryPath = "SOFTWARE\\Brabeza Software\\Brabeza Project Viewer";
        }
        try {
            value = Advapi32Util.registryGetStringValue(WinReg.HKEY_LOCAL_MACHINE, registryPath, folderCategory);
        } catch (UnsatisfiedLinkError ule) {
            // native registry access not available
        } catch (Exception e) {
            // value not found or not readable
        }
        return value;
    }

    public String getApplicationFolder() {
        return applicationFolder_;
    }

    public String getLicenseFolder() {
        return licenseFolder_;
    }
}
