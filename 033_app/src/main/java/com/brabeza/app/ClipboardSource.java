package com.brabeza.app;

/**
 * A view whose content the Copy command puts on the clipboard.
 */
public interface ClipboardSource {

    void copyToClipboard();
}
