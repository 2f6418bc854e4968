package com.brabeza.ui;

/**
 * Opens the file an outside program asked the 007 main window to open (see
 * {@link FileLoaderThread}); only one load runs at a time.
 */
class LineProcessorThread extends Thread {

    final FileLoaderThread source;

    LineProcessorThread(FileLoaderThread source) {
        this.source = source;
    }

    @Override
    public void run() {
        MainWindow window = source.owner;
        if (!window.loadPermit.tryAcquire()) {
            return;
        }
        try {
            window.reloadDocument();
        } finally {
            window.loadPermit.release();
            window.endBusyAndHideProgress();
        }
    }
}
