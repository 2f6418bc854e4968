package com.brabeza.ui;

/**
 * Empties the views of the main window after a load failed or the document was closed.
 */
public class ViewCleaner {

    private ViewCleaner() {
    }

    public static void clearAll() {
        MainFrame.hideBottomPanel();
        if (null != MainFrame.listView) {
            MainFrame.listView.clear();
        }
        if (null != MainFrame.tabs) {
            for (TableView tab : MainFrame.tabs) {
                tab.clearData();
            }
        }
        ServerConfig.reset();
        MergedFileRegistry.getInstance().clear();
        ToolBarRegistry.getInstance().fireClose();
    }
}
