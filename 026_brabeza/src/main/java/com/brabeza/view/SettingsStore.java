package com.brabeza.view;

/** The page settings of the main window, read from the preferences when the window starts. */
public class SettingsStore extends PrintSettings {

    public SettingsStore() {
        super();
        if (getPageWidth() <= 0 || getPageHeight() <= 0) {
            // nothing stored yet: US letter with one-inch margins
            setPageWidth(8.5 * 72.0);
            setPageHeight(11.0 * 72.0);
            setMarginLeft(72.0);
            setMarginTop(72.0);
            setPrintableWidth(6.5 * 72.0);
            setPrintableHeight(9.0 * 72.0);
        }
        if (getScalePercentage() <= 0) {
            setScalePercentage(100);
        }
    }
}
