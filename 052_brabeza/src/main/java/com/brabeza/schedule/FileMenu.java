package com.brabeza.schedule;

import javax.swing.JButton;

/**
 * The ribbon's file menu (open, export, save as XML, print, recent files, help, exit) as the
 * ribbon names it: a {@link MainMenuPanel}, whose export and print buttons the main window
 * enables by the view shown.
 */
public class FileMenu extends MainMenuPanel {

    /** The print button. */
    public JButton printPreviewButton;
    /** The export buttons: CSV, HTML and MS Project XML. */
    public JButton saveButton;
    public JButton saveAsButton;
    public JButton propertiesButton;

    public FileMenu() {
        super();
        printPreviewButton = offsetButton;
        saveButton = firstButton;
        saveAsButton = labelButton;
        propertiesButton = textButton;
    }

    /** Fits the menu to its recent files before it is shown. */
    public void prepareMenu() {
        fitWidth();
    }
}
