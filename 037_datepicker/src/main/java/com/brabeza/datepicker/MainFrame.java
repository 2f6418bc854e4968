package com.brabeza.datepicker;

import javax.swing.JFileChooser;

/**
 * The open dialog of the datepicker window: the file chosen is opened by the window's project
 * side ({@link MainWindow}).
 */
public class MainFrame {

    /** Opens the file chosen. */
    final MainWindow viewer;

    public MainFrame(MainWindow viewer) {
        this.viewer = viewer;
    }

    /** Shows the open dialog; choosing a file opens it. */
    public void showOpenDialog() {
        JFileChooser chooser = new JFileChooser();
        chooser.addActionListener(new SaveFileAction(this));
        chooser.showOpenDialog(App.frame);
    }
}
