/*
 * Lets a Swing file chooser list folders and files whose lower-cased name ends in one of five
 * image extensions, so "PHOTO.JPG" matches while "a.png.txt" does not.
 */
package com.brabeza.annotationui;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * The file chooser filter of image files (PNG, JPEG, GIF, BMP) and folders.
 */
class ImageFileFilter extends FileFilter {

    private static final String[] EXTENSIONS = { ".png", ".jpg", ".jpeg", ".gif", ".bmp" };

    public boolean accept(File f) {
        if (f.isDirectory()) {
            return true;
        }
        String name = f.getName().toLowerCase();
        for (String extension : EXTENSIONS) {
            if (name.endsWith(extension)) {
                return true;
            }
        }
        return false;
    }

    public String getDescription() {
        return "*.png, *.jpg, *.jpeg, *.gif, *.bmp";
    }
}
