package com.brabeza.entry;

/**
 * The folder of the program's licence data for the company and program names: the datepicker
 * version's {@link com.brabeza.datepicker.DirectoryLocator}.
 */
public class DirectoryLocator extends com.brabeza.datepicker.DirectoryLocator {

    public DirectoryLocator(String vendorName, String appName) {
        super(vendorName, appName);
    }

    public String getDirectory() {
        return getDataDir();
    }
}
