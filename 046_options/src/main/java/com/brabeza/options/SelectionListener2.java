/*
 * Callback interface with start and stop hooks plus notifications for a changed project and for
 * added resources.
 */
package com.brabeza.options;

import java.util.List;

import com.brabeza.Project;
import com.brabeza.Resource;

public interface SelectionListener2 {
    void start();

    void stop();

    void onChanged(Project library, List<Project> librariesOfChild);

    void onItemsAdded(List<Resource> resourcesOfLibrary);
}
