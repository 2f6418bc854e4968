package com.brabeza.printpreview;

import com.brabeza.FilterValues;

/**
 * Gets the print preview version ready to show a project: its tables take the project's settings
 * (the columns and costs it hides, through {@link SwingHelper}) before they show its rows.
 */
public class RecordChecks {

    private static final SwingHelper settings = new SwingHelper();

    private RecordChecks() {
    }

    public static void check(FilterValues document) {
        settings.applySettings(document);
    }
}
