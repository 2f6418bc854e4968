package com.brabeza.view;

import com.brabeza.spv.subprojects.SubprojectEventManager;

/**
 * Hands the page models to the main program's {@link SubprojectEventManager}, so they are told
 * of the subprojects opened into the file.
 */
public class ModelNotifier {

    private static final ModelNotifier instance = new ModelNotifier();

    private ModelNotifier() {
    }

    public static ModelNotifier getInstance() {
        return instance;
    }

    public void addListener(TaskListListener listener) {
        SubprojectEventManager.instance().addListener(listener);
    }

    public void removeListener(TaskListListener listener) {
        SubprojectEventManager.instance().removeListener(listener);
    }
}
