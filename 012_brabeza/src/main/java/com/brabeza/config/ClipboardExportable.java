package com.brabeza.config;

/**
 * A view of the 012 version that can put a picture of itself on the clipboard.
 */
public interface ClipboardExportable {

    void copyToClipboard();
}
