/*
 * Classifies the running operating system once, at construction, from the os.name system property
 * and keeps the result for getOperatingSystem.
 */
package com.brabeza.spv.prf;

public class OperatingSystemDetector {    
    private OperatingSystem operatingSystem_;
    
    public OperatingSystemDetector() {
        operatingSystem_ = detect();
    }
    
    private OperatingSystem detect() {
        String operatingSystemName;
        OperatingSystem operatingSystem;
        
        operatingSystemName = System.getProperty("os.name");
        
        boolean hasWindows7;
        boolean hasWindowsVista;
        boolean hasWindows;
        boolean hasMac;
        boolean hasLinux;
        
        hasWindows7 = operatingSystemName.contains("Windows 7");
        hasWindowsVista = operatingSystemName.contains("Windows Vista");
        hasWindows = operatingSystemName.contains("Windows");
        hasMac = operatingSystemName.contains("Mac");
        hasLinux = operatingSystemName.contains("Linux");
        
        // Order matters because the checks are substring tests: "Windows 7" and "Windows Vista"
        // also contain "Windows", so they must be tested first, and both map to WindowsVista. For
        // example "Windows XP" gives Windows, "Mac OS X" gives Mac, and "SunOS" falls through to
        // Unix.
        if (hasWindows7) {
            operatingSystem = OperatingSystem.WindowsVista;  // Use Vista, Win7 doesn't need special consideration.
        } else if (hasWindowsVista) {
            operatingSystem = OperatingSystem.WindowsVista;
        } else if (hasWindows) {
            operatingSystem = OperatingSystem.Windows;
        } else if (hasMac) {
            operatingSystem = OperatingSystem.Mac;
        } else if (hasLinux) {
            operatingSystem = OperatingSystem.Linux;
        } else {
            // Any other OS is treated as having a Unix preferences structure.
            operatingSystem = OperatingSystem.Unix;
        }
        
        return operatingSystem;
    }
    
    public OperatingSystem getOperatingSystem() {
        return operatingSystem_;
    }
}
