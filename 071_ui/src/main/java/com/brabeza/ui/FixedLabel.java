package com.brabeza.ui;

import java.awt.Dimension;
import java.awt.Font;

/**
 * Label held at one size, as the 071 task update form ({@link EntryPanel}) names it: the ui
 * {@link TitledLabel} (the main program's SPVLabel).
 */
public class FixedLabel extends TitledLabel {

    public FixedLabel(String text, Dimension size, Font font) {
        super(text, size, font);
    }
}
