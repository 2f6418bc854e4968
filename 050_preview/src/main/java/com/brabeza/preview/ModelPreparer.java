package com.brabeza.preview;

import com.brabeza.AppSettings;

/**
 * Gets the preview version ready to show a project: its tables take the project's settings (the
 * columns and costs it hides) before they show its rows.
 */
public class ModelPreparer {

    private static final AppUi listener = new AppUi();

    private ModelPreparer() {
    }

    public static void prepare(AppSettings project) {
        listener.loadSettings(project);
    }
}
