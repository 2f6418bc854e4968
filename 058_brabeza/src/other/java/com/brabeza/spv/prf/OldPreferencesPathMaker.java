/*
 * Builds a per-user folder path from the company and application names for the detected platform,
 * then makes sure the folder exists during construction. The outcome and any error text are kept
 * for callers to read through the getters.
 */
package com.brabeza.spv.prf;

import com.brabeza.spv.io.PathValidator;

import java.io.File;

public class OldPreferencesPathMaker {
    private OperatingSystem operatingSystem_;
    private String path_;
    private Boolean isAvailable_;
    private String exceptionMessage_;

    public OldPreferencesPathMaker(
        final String aCompanyName,
        final String aApplicationName)
    {
        OperatingSystemDetector detector = new OperatingSystemDetector();
        operatingSystem_ = detector.getOperatingSystem();

        String home = System.getProperty("user.home");
        String sep = File.separator;

        // Vista and Windows 7 use AppData\Roaming, other Windows uses Application Data, and every
        // other platform nests directly under the home folder; for example, home /home/u with
        // names co and app on Linux gives /home/u/co/app.
        if (operatingSystem_ == OperatingSystem.WindowsVista ||
            operatingSystem_ == OperatingSystem.Windows7)
        {
            path_ = home + sep + "AppData" + sep + "Roaming" + sep + aCompanyName + sep + aApplicationName;
        } else if (operatingSystem_ == OperatingSystem.Windows) {
            path_ = home + sep + "Application Data" + sep + aCompanyName + sep + aApplicationName;
        } else {
            path_ = home + sep + aCompanyName + sep + aApplicationName;
        }

        isAvailable_ = createPath();
    }

    private boolean createPath() {
        boolean result;

        try {
            // The canonical form is what gets validated, but the folder itself is created from
            // path_ as built.
            PathValidator.CheckPath((new File(path_)).getCanonicalPath());

            File path = new File(path_);

            result = path.exists();
            // A folder that already exists counts as available; otherwise the result is whatever
            // mkdirs reports.
            if (!result) {
                result = path.mkdirs();
            }
        } catch (Exception e) {
            // Any failure, including a rejected path, leaves availability false and records the
            // message.
            result = false;
            exceptionMessage_ = e.getMessage();
        }

        return result;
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
