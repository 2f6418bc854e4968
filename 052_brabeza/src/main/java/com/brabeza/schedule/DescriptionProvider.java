package com.brabeza.schedule;

import com.brabeza.steelj.SteelJFile;

/**
 * The project files of the legacy mode: MS Project files (mpp, mpx) only.
 */
public class DescriptionProvider extends OptionBase {

    public DescriptionProvider() {
        extensions = new String[] { SteelJFile.FILE_EXTENSION_MPP, SteelJFile.FILE_EXTENSION_MPX };
    }

    @Override
    public String getDescription() {
        return listExtensions();
    }
}
