package com.brabeza.config;

import java.io.File;
import java.io.FilenameFilter;

import com.brabeza.spv.MPPFileFilter;
import com.brabeza.spv.SPPFileFilter;
import com.brabeza.spv.SPVFileFilter;

/**
 * File name filter of the native open dialog: folders, and the project files the licence lets the
 * window open.
 */
class ProjectFileFilter implements FilenameFilter {

    final FileOpenAction owner;

    ProjectFileFilter(FileOpenAction owner) {
        this.owner = owner;
    }

    public boolean accept(File dir, String name) {
        if (new File(dir, name).isDirectory()) {
            return true;
        }
        SPVFileFilter filter = SPVFrame.isExtendedFormat() ? new SPPFileFilter() : new MPPFileFilter();
        return filter.hasValidExtension(name);
    }
}
