package com.brabeza.ui;

import com.brabeza.CompareSession;
import com.brabeza.Project;

/**
 * The main window's own share of loading a project: a fresh search for the project, an empty
 * navigation history, and the project listeners told of the start, the resources and the end of
 * the load.
 */
public class MainHandler implements DocumentViewer {

    @Override
    public void setDocument(Project document) throws Exception {
        ToolBarRegistry registry = ToolBarRegistry.getInstance();
        registry.fireStart();
        registry.fireReset();
        MainFrame.setCurrentHelper(new CompareSession());
        ServerConfig.reset();
        MergedFileRegistry.getInstance().clear();
        registry.fireItemsChanged(document.getEntries());
        registry.fireStop();
    }
}
