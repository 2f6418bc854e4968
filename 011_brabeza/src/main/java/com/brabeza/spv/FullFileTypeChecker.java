package com.brabeza.spv;

import com.brabeza.ui.LocaleSetting;

/**
 * The file types the 011 main frame opens in full mode: the ones of the 007 window's full filter
 * ({@link LocaleSetting}).
 */
public class FullFileTypeChecker extends LocaleSetting implements FileTypeChecker {

    public FullFileTypeChecker() {
        super();
    }
}
