package com.brabeza.spv;

import com.brabeza.ui.ImportFileFilter;

/**
 * The file types the 011 main frame opens in simple mode: the ones of the 007 window's import
 * filter ({@link ImportFileFilter}).
 */
public class SimpleFileTypeChecker extends ImportFileFilter implements FileTypeChecker {

    public SimpleFileTypeChecker() {
        super();
    }
}
