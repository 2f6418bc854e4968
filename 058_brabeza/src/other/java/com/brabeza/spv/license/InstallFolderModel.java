package com.brabeza.spv.license;

import ca.beq.util.win32.registry.RegistryKey;
import ca.beq.util.win32.registry.RootKey;

import com.brabeza.spv.io.OutMan;

import java.io.File;

/**
 * Both folders stay null if the DLL or the registry key is missing. Each becomes "" if only its
 * value is missing.
 */
public class InstallFolderModel {
    private String applicationFolder_;
    private String licenseFolder_;

    /**
     * Finds information about the installation folders for the Brabeza Project Viewer
     * application and the folder holding any user-purchased license key file.
     * It does this by looking in the registry for information.
     *
     * The keys we expect to find are:
     * InstalledDir=D:\program files\SPT\
     * LicenseDir=C:\Program Files\Common Files\
     */

    public InstallFolderModel() {
        // The registry can only be read through this native DLL, so nothing is read without it.
        File jRegistryKeyDLL = findRegistryKeyDLL();

        if (jRegistryKeyDLL != null) {
            RegistryKey key = readKey(jRegistryKeyDLL.getAbsolutePath());

            if (key != null) {
                applicationFolder_ = readInstalledDir(key);
                licenseFolder_ = readLicenseDir(key);
            }
        }
    }

    private File findRegistryKeyDLL() {
        String windowsFolder = System.getenv("windir");

        //jRegistryKey.dll can be in either /System or /System32. Try
        //System32 first.
        OutMan.info("Windows Folder: " + windowsFolder);

        // System32 is tried before System. If windir is unset, the path begins with "null" and is
        // not found.
        String jRegistryKeyDLLPath = windowsFolder + "\\System32\\" + "jRegistryKey.dll";
        File jRegistryKeyDLL = new File(jRegistryKeyDLLPath);

        if (!jRegistryKeyDLL.exists()) {
            //Try "...\System\..." now.
            jRegistryKeyDLLPath = windowsFolder + "\\System\\" + "jRegistryKey.dll";
            jRegistryKeyDLL = new File(jRegistryKeyDLLPath);
        }

        if (!jRegistryKeyDLL.exists()) {
            //Neither folder has the DLL.
            jRegistryKeyDLL = null;

            OutMan.severe(getClass().getName() + ".findRegistryKeyDLL(): " + "Cannot find jRegistryKey.dll");
        }

        return jRegistryKeyDLL;
    }

    private RegistryKey readKey(String jRegistryKeyDLLPath) {
        // Must run before any RegistryKey is created.
        RegistryKey.initialize(jRegistryKeyDLLPath);

        String subKeyPath = "SOFTWARE\\Brabeza Software\\Brabeza Project Viewer";

        // Looked up under HKEY_LOCAL_MACHINE only.
        RegistryKey spvKey = new RegistryKey(RootKey.HKEY_LOCAL_MACHINE, subKeyPath);

        if (!spvKey.exists()) {
            spvKey = null;

            OutMan.severe(getClass().getName() + "(): " + "Cannot find '" + "Brabeza Software\\Brabeza Project Viewer" + "' registry key");
        }

        return spvKey;
    }

    private String readInstalledDir(RegistryKey spvKey) {
        String dir = "";

        try {
            // A missing value throws and leaves "". A trailing backslash is added so callers can
            // append file names directly.
            dir = spvKey.getValue("InstalledDir").getStringValue();

            if (!dir.endsWith("\\"))
                dir += "\\";
        }
        catch (Exception ex) {
            OutMan.severe(getClass().getName() + ".readInstalledDir(): " + "Cannot find '" + "Brabeza Software\\Brabeza Project Viewer" + "' registry key");
        }

        return dir;
    }

    private String readLicenseDir(RegistryKey spvKey) {
        String dir = "";

        try {
            // Same rules as readInstalledDir(), but a missing value is logged only as info.
            dir = spvKey.getValue("LicenseDir").getStringValue();

            if (!dir.endsWith("\\"))
                dir += "\\";
        }
        catch (Exception ex) {
            //This is only an info message. We can easily prompt the user for
            //this information if we need it.
            OutMan.info(getClass().getName() + ".readLicenseDir(): " + "Cannot find '" + "Brabeza Software\\Brabeza Project Viewer" + "' registry key");
        }

        return dir;
    }

    public String getApplicationFolder() {
        return applicationFolder_;
    }

    public String getLicenseFolder() {
        return licenseFolder_;
    }
}
