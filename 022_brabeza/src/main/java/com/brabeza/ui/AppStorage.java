package com.brabeza.ui;

import com.brabeza.spv.license.LicensePathMaker;

/**
 * The per-user folder of the program, made from the company and program names
 * ({@link LicensePathMaker}); {@link #getPath()} gives it.
 */
public class AppStorage extends LicensePathMaker {

    public AppStorage(String owner, String name) {
        super(owner, name);
    }
}
