/*
 * Chooses the folder where license.dat lives and makes sure that folder exists. It starts from the
 * preferences folder. On the Windows variants the detector reports, it switches to the install
 * folder's license folder when license.dat is already there; elsewhere it falls back to the data
 * directory when the preferences folder lacks the file. createPath then validates and creates the
 * chosen folder, storing the result in isAvailable_ along with any exception message.
 */
package com.brabeza.spv.license;

import com.brabeza.spv.SPVUtils;
import com.brabeza.spv.io.PathValidator;
import com.brabeza.spv.prf.OperatingSystem;
import com.brabeza.spv.prf.OperatingSystemDetector;
import com.brabeza.spv.prf.PreferencesPathMaker;

import java.io.File;

public class LicensePathMaker {
    private String path_;
    private Boolean isAvailable_;
    private String exceptionMessage_;

    public LicensePathMaker(String aCompanyName,String aApplicationName) {
        PreferencesPathMaker pathMaker = new PreferencesPathMaker(aCompanyName,aApplicationName);
        path_ = pathMaker.getPath();
        OperatingSystemDetector detector = new OperatingSystemDetector();
        OperatingSystem operatingSystem = detector.getOperatingSystem();
        if(operatingSystem==OperatingSystem.Windows7 || operatingSystem==OperatingSystem.WindowsVista || operatingSystem==OperatingSystem.Windows) {
            InstallFolderModel installFolderModel = new InstallFolderModel();
            String licenseFolder = installFolderModel.getLicenseFolder();
            if(licenseFolder!=null && installFolderModel.getLicenseFolder().length()>0) {
                String path = installFolderModel.getLicenseFolder();
                // The license folder is joined to the file name with no separator, so it is
                // expected to end in one. The trailing backslash is then removed to match the
                // other paths, which callers join with File.separator.
                String fileName = path + "license.dat";
                File file = new File(fileName);
                if(file.exists()) {
                    if(path.endsWith("\\")) {
                        path = path.substring(0,path.length()-1);
                    }
                    path_ = path;
                }
            }
        }
        else {
            String fileName = path_ + File.separator + "license.dat";
            File file = new File(fileName);
            if(!file.exists()) {
                String path = SPVUtils.getDataDir();
                fileName = path + File.separator + "license.dat";
                file = new File(fileName);
                if(file.exists()) {
                    path_ = path;
                }
            }
        }
        isAvailable_ = createPath();
    }

    /**
     * Returns true if the folder exists or mkdirs creates it. A validator or IO exception gives
     * false, and its message is kept for getExceptionMessage.
     */
    private boolean createPath() {
        boolean isAvailable;
        try {
            PathValidator.CheckPath(new File(path_).getCanonicalPath());
            File file = new File(path_);
            isAvailable = file.exists();
            if (!isAvailable) {
                isAvailable = file.mkdirs();
            }
        }catch(Exception exception) {
            isAvailable = false;
            exceptionMessage_ = exception.getMessage();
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
