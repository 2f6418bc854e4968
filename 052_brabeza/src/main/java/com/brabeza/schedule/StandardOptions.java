package com.brabeza.schedule;

import com.brabeza.steelj.SteelJFile;

/**
 * The project files the viewer reads: MS Project (mpp, mpx, xml), Primavera (xer) and project
 * spreadsheets (xls, xlsx).
 */
public class StandardOptions extends OptionBase {

    public StandardOptions() {
        extensions = new String[] {
            SteelJFile.FILE_EXTENSION_MPP, SteelJFile.FILE_EXTENSION_XML, SteelJFile.FILE_EXTENSION_MPX,
            SteelJFile.FILE_EXTENSION_XER, SteelJFile.FILE_EXTENSION_XLS, SteelJFile.FILE_EXTENSION_XLSX
        };
    }

    @Override
    public String getDescription() {
        return listExtensions();
    }
}
