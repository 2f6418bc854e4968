package com.brabeza.gui;

/**
 * Opens the file another start of the program handed over ({@link FileLoaderThread}): the main
 * window's update thread ({@link FrameUpdateThread}) for the file path the listener has set.
 */
class ParseThread extends FrameUpdateThread {

    final FileLoaderThread owner;

    ParseThread(FileLoaderThread owner) {
        super(owner.frame);
        this.owner = owner;
    }
}
