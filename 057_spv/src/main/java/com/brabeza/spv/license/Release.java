package com.brabeza.spv.license;

import java.util.Date;

/**
 * One entry of the release list kept by ReleaseManager: a release date and its version string.
 */
public class Release {

    private Date date;
    private String version;

    public Release(Date date, String version) {
        this.date = date;
        this.version = version;
    }

    public Date getDate() {
        return date;
    }

    public String getVersion() {
        return version;
    }
}
