package com.brabeza.printpreview;

import java.util.List;

import com.brabeza.ResourceEntry;

/**
 * Told when resources were added to the open project, e.g. by a subproject (as the main program's
 * SubprojectEventListener).
 */
public interface PanelLifecycle {

    void resourcesChanged(List<ResourceEntry> resources);
}
