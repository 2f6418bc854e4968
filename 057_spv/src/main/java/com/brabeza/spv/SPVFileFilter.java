package com.brabeza.spv;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public abstract class SPVFileFilter extends FileFilter {
    /**
     * Accept all directories and files of an extension given by the extensions array.
     *
     * 'abstract' derivatives of this class must:
     * * initialize 'extensions' with their list of valid extensions (i.e. mpp, spv)
     * * implement the getDescription() routine
     *
     * array is arranged so that the first element is returned in the 'normalExtension()'
     * but is beyond the scope of this class what that is.
     */

    public String[] extensions;

    /**
     * Directories are always accepted so the chooser can navigate into them.
     */
    public boolean accept(File f) {
        if (f.isDirectory()) {
            return true;
        }

        if (hasValidExtension(f.getName())) {
            return true;
        }

        return false;

    }

    public abstract String getDescription();

    public String normalExtension() {
        // children may override this to reflect their normal extension for reading
        return extensions[0];
    }

    /* HELPER FUNCTIONS */

    public boolean hasValidExtension(String fileName) {
        // Only the file name is lowercased, so entries must be lowercase. A plain suffix test,
        // e.g. "Plan.MPP" matches ".mpp".
        for (String ext : extensions) {
            if (fileName.toLowerCase().endsWith(ext)) {
                return true;
            }
        }
        return false;
    }
}
