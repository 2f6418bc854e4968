/*
 * Builds, once at construction, a per-vendor, per-product folder path whose root depends on the
 * detected operating system. Vista uses the drive's ProgramData folder, other Windows versions use
 * Application Data under the home folder, and all other systems use the home folder itself.
 */
package com.brabeza.spv.license;

import com.brabeza.spv.prf.OperatingSystem;
import com.brabeza.spv.prf.OperatingSystemDetector;

import java.io.File;

public class AllUsersPathMaker {
    private String path_;

    public AllUsersPathMaker(String vendor, String productName) {
        OperatingSystemDetector detector = new OperatingSystemDetector();
        OperatingSystem os = detector.getOperatingSystem();

        String usersHomeDir = System.getProperty("user.home");
        String fileSep = File.separator;

        if (os == OperatingSystem.WindowsVista) {
            int index = usersHomeDir.indexOf(':');
            // Keeps everything up to and including the first colon, so a home of "C:\Users\me"
            // gives "C:" and the path "C:\ProgramData\vendor\product"; with no colon the index is
            // -1 and this part is empty.
            String hardDisk = usersHomeDir.substring(0, index+1);

            path_ = hardDisk + fileSep + "ProgramData" + fileSep + vendor + fileSep + productName;
        }
        else if (os == OperatingSystem.Windows) {
            path_ = usersHomeDir + fileSep + "Application Data" + fileSep + vendor + fileSep + productName;
        }
        else {
            //Other platforms: place the folder directly under the user's home directory.
            path_ = usersHomeDir + fileSep + vendor + fileSep + productName;
        }
    }

    public String getPath() {
        return path_;
    }
}
