package com.brabeza.spv;

/**
 * The files the 008 main window opens in its alternate mode: MS Project files and their XML
 * form only.
 */
public class AlternateFileFilter extends FileTypeFilter {

    public AlternateFileFilter() {
        extensions = new String[] {".mpp", ".xml"};
    }
}
