package com.brabeza.gui;

/**
 * What the 045 gui version's print preview window ({@link MainFrame}) shows: the print job of a
 * view of the main window ({@link Document}).
 */
public class Model extends Document {

    public Model(TabContent source) {
        super(source);
    }
}
