package com.brabeza.support;

/**
 * The main window of the support version, whose help button and icon buttons act on it (an
 * {@link AppContext}).
 */
public class MainWindow extends AppContext {
}
