/*
 * Builds, once at construction, a per-operating-system folder path for a company and product, and
 * getPath returns it unchanged. Windows Vista uses the ProgramData folder at the root of the home
 * drive, other Windows versions use a folder under the user's home, and every other system uses
 * the home folder itself.
 */
package com.brabeza.spv.license;

import com.brabeza.spv.prf.OperatingSystem;
import com.brabeza.spv.prf.OperatingSystemDetector;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

public class AllUsersPathMaker {

    private String path_;

    public AllUsersPathMaker(String company, String product) {
        OperatingSystem opSys = new OperatingSystemDetector().getOperatingSystem();
        String userHome = System.getProperty("user.home");
        String separator = File.separator;
        if (opSys == OperatingSystem.WindowsVista) {
            // Drive prefix of the user's home folder, e.g. "C:"; empty if the path has no ':'
            String drive = userHome.substring(0, userHome.indexOf(':') + 1);
            path_ = drive + separator + "ProgramData" + separator + company + separator + product;
        } else if (opSys == OperatingSystem.Windows) {
            path_ = userHome + File.separator + "Application Data";
            // The folder is chosen once, at construction: if Application Data is absent, AppData
            // is used, whether or not AppData exists.
            if (Files.notExists(Paths.get(path_))) {
                path_ = userHome + File.separator + "AppData";
            }
            path_ = path_ + File.separator + company + File.separator + product;
        } else {
            path_ = userHome + File.separator + company + File.separator + product;
        }
    }

    public String getPath() {
        return path_;
    }
}
