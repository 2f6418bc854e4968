/*
 * Builds the window's menu bar from actions whose text comes from SPVStrings and keeps every item
 * in a public field, so the ribbon and view column reuse the same objects. Several fields alias
 * one item, so enabling or disabling it under either name changes both. Most actions look at
 * MainWindow.currentView and act only when its view has the needed type (GroupItem, TabItem,
 * ButtonItem or ComboItem), doing nothing otherwise. createMenuBar must run first: it stores the
 * window and creates the items that refreshFileMenu, refreshViewMenu, updateForView and openRecent
 * use, and before it those methods return early or meet null fields.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import com.brabeza.spv.MRUCache;
import com.brabeza.spv.SPVStrings;
import com.brabeza.spv.UiHelper;
import com.brabeza.spv.prf.Preferences;

/**
 * The menus of the 007 main window (the main program's SPVFrameMenu, with its texts): File (open, recent files,
 * save as XML, export, print, preview, page setup, exit), Edit (copy, select all, search), View
 * (back, forward, zoom, the filter bar, browse or select mode, detail pane) and Help. The ribbon
 * and the view column reach the same items through the public fields.
 */
public class ActionHost {

    public JMenuItem openMenuItem;
    public JMenuItem newMenuItem;
    public JMenuItem closeMenuItem;
    public JMenuItem saveMenuItem;
    public JMenuItem exportItem;
    public JMenuItem buttonAction;
    public JMenuItem printMenuItem;
    public JMenuItem previewMenuItem;
    public JMenuItem pageSetupMenuItem;
    public JMenuItem titleMenuItem;
    public JMenuItem exitMenuItem;
    /**
     * Sized to MRUCache.MAX_SIZE. refreshRecentFiles leaves a slot null when no stored file fills
     * it.
     */
    public JMenuItem[] recentFileItems = new JMenuItem[MRUCache.MAX_SIZE];

    // copy and select all
    public JMenuItem tabAction;
    public JMenuItem tabOption;
    /**
     * These two are set to the same objects as tabAction and tabOption.
     */
    public JMenuItem sortMenuButton;
    public JMenuItem filterMenuButton;

    // zoom in, zoom out, zoom
    public JMenuItem groupAction;
    public JMenuItem groupOption;
    public JMenuItem groupSetting;
    public JMenuItem zoomMenuItem;

    // the filter bar: apply, reset, highlight, show parents
    public JMenuItem comboAction;
    public JMenuItem comboOption;
    public JMenuItem comboSetting;
    public JMenuItem extraAction;

    // print and preview, off for the views that cannot be printed
    public JMenuItem specialViewAction;
    public JMenuItem specialViewOption;

    public JMenuItem backAction;
    public JMenuItem forwardAction;
    public JMenuItem hideDetailAction;

    /** Browse mode (clicks navigate) and select mode. */
    public JRadioButtonMenuItem tableViewToggle;
    public JRadioButtonMenuItem chartViewToggle;
    /**
     * True means browse mode, which is the selected toggle at start; ModeAction writes this field.
     */
    public boolean compactMode = true;

    /**
     * Read by search(); this class does not place the field in any menu.
     */
    public JTextField searchTextField = new JTextField(15);
    public JMenuItem searchActionButton;

    // the ribbon's quick buttons: print, back, forward
    public JMenuItem primaryActionButton;
    public JMenuItem secondaryActionButton;
    public JMenuItem tertiaryActionButton;

    public JMenuItem aboutMenuItem;

    /**
     * Set by createMenuBar and null before it, which makes openRecent and setMenusEnabled do
     * nothing.
     */
    private MainWindow window;
    private JMenu fileMenu;
    private JMenu viewMenu;
    private boolean selectionEnabled = true;

    public ActionHost() {
    }

    /** Builds the menu bar of the window. */
    public JMenuBar createMenuBar(MainWindow owner) {
        window = owner;
        JMenuBar bar = new JMenuBar();

        fileMenu = new JMenu(SPVStrings.getString("TOOLBAR_FILE"));
        openMenuItem = item("MENU_OPEN", e -> window.promptForFile());
        openMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, KeyEvent.CTRL_DOWN_MASK));
        // Runs the same open prompt as openMenuItem, but createMenuBar does not add it to the File
        // menu.
        newMenuItem = item("MENU_OPEN", e -> window.promptForFile());
        closeMenuItem = item("MENU_CLOSE_DETAIL_VIEW", e -> MainWindow.hideBottomPanel());
        saveMenuItem = item("MENU_SAVE_AS_XML", e -> UiHelper.chooseAndSaveFile());
        // exportItem is the same object as saveMenuItem, the XML save; the export entry is
        // buttonAction.
        exportItem = saveMenuItem;
        buttonAction = item("MENU_EXPORT", e -> exportCurrentView());
        // Print, preview and page setup all run window.printCurrentView().
        printMenuItem = item("MENU_PRINT", e -> window.printCurrentView());
        printMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P, KeyEvent.CTRL_DOWN_MASK));
        previewMenuItem = item("MENU_PRINT_PREVIEW", e -> window.printCurrentView());
        pageSetupMenuItem = item("PAGEDLG_PRINT", e -> window.printCurrentView());
        // These fields and primaryActionButton alias the print and preview items, so disabling in
        // updateForView reaches every user of these fields.
        specialViewAction = printMenuItem;
        specialViewOption = previewMenuItem;
        exitMenuItem = item("MENU_EXIT", e -> exit());
        primaryActionButton = printMenuItem;
        fileMenu.add(openMenuItem);
        fileMenu.addSeparator();
        fileMenu.add(saveMenuItem);
        fileMenu.add(buttonAction);
        fileMenu.addSeparator();
        fileMenu.add(printMenuItem);
        fileMenu.add(previewMenuItem);
        fileMenu.add(pageSetupMenuItem);
        fileMenu.addSeparator();
        // Appends the recent files and the exit item. Removing exitMenuItem, which is not yet in
        // the menu, does nothing on this first call.
        refreshFileMenu();
        bar.add(fileMenu);

        JMenu editMenu = new JMenu(SPVStrings.getString("MENU_EDIT"));
        tabAction = item("MENU_COPY", e -> copy());
        tabAction.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, KeyEvent.CTRL_DOWN_MASK));
        tabOption = item("MENU_SELECTALL", e -> selectAll());
        sortMenuButton = tabAction;
        filterMenuButton = tabOption;
        searchActionButton = item("TOOLBAR_BTN_SEARCH", e -> search());
        editMenu.add(tabAction);
        editMenu.add(tabOption);
        editMenu.addSeparator();
        editMenu.add(searchActionButton);
        bar.add(editMenu);

        viewMenu = new JMenu(SPVStrings.getString("MENU_VIEW"));
        backAction = item("MENU_VIEW_BACK", e -> MainWindow.goBack());
        backAction.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, KeyEvent.ALT_DOWN_MASK));
        forwardAction = item("MENU_VIEW_FORWARD", e -> MainWindow.goForward());
        forwardAction.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, KeyEvent.ALT_DOWN_MASK));
        backAction.setEnabled(false);
        forwardAction.setEnabled(false);
        secondaryActionButton = backAction;
        tertiaryActionButton = forwardAction;
        // Zoom in and the plain zoom entry both call zoom(false); only zoom out passes true.
        groupAction = item("MENU_ZOOM_IN", e -> zoom(false));
        groupOption = item("MENU_ZOOM_OUT", e -> zoom(true));
        groupSetting = item("MENU_ZOOM", e -> zoom(false));
        zoomMenuItem = groupSetting;
        // FILTER applies the search bar with true and FILTER_DISPLAY_ONLY with false; the flag
        // goes straight to ComboItem.applySearch.
        comboAction = item("FILTER", e -> applyFilter(true));
        comboOption = item("CUSTOM_FILTER_REMOVE_ALL", e -> resetFilter());
        comboSetting = item("FILTER_DISPLAY_ONLY", e -> applyFilter(false));
        extraAction = item("ALL_TASKS_FILTER_NAME", e -> defaultFilter());
        // Browse mode is built with true and selected below, and the ButtonGroup keeps only one of
        // the two toggles checked.
        tableViewToggle = new JRadioButtonMenuItem(new ModeAction(SPVStrings.getString("MENU_NAV_MODE"), true));
        chartViewToggle = new JRadioButtonMenuItem(new ModeAction(SPVStrings.getString("MENU_SELECT_MODE"), false));
        ButtonGroup modes = new ButtonGroup();
        modes.add(tableViewToggle);
        modes.add(chartViewToggle);
        tableViewToggle.setSelected(true);
        // hideDetailAction is closeMenuItem, which starts disabled.
        hideDetailAction = closeMenuItem;
        hideDetailAction.setEnabled(false);
        refreshViewMenu();
        bar.add(viewMenu);

        JMenu helpMenu = new JMenu(SPVStrings.getString("MENU_HELP"));
        // Setting the text after construction overrides any name HelpAction gives the item.
        titleMenuItem = new JMenuItem(new HelpAction(this));
        titleMenuItem.setText(SPVStrings.getString("MENU_HELP"));
        titleMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0));
        aboutMenuItem = item("MENU_ABOUT_BRABEZA_SPV", e -> about());
        helpMenu.add(titleMenuItem);
        helpMenu.add(aboutMenuItem);
        bar.add(helpMenu);
        return bar;
    }

    /**
     * Takes a resource key, not display text; SPVStrings.getString supplies the label.
     */
    private JMenuItem item(String key, java.util.function.Consumer<ActionEvent> work) {
        return new JMenuItem(new MenuAction(SPVStrings.getString(key), work));
    }

    /** The detail menu of a table's popup: the detail tables and closing the detail pane. */
    public JMenu createMenu() {
        JMenu menu = new JMenu(SPVStrings.getString("DETAIL"));
        menu.add(item("COL_NAME_RESOURCES", e -> TaskDetailsPanel.setMode(PredecessorType.RESOURCE_PREDECESSOR)));
        menu.add(item("CRITICAL_PREDECESSORS", e -> TaskDetailsPanel.setMode(PredecessorType.CRITICAL_PREDECESSOR)));
        menu.add(item("SUCCESSORS", e -> TaskDetailsPanel.setMode(PredecessorType.SUCCESSOR_PREDECESSOR)));
        menu.addSeparator();
        menu.add(item("MENU_CLOSE_DETAIL_VIEW", e -> MainWindow.hideBottomPanel()));
        return menu;
    }

    /** Rebuilds the recent files at the end of the File menu. */
    public void refreshFileMenu() {
        // Returns early before createMenuBar has built fileMenu.
        if (fileMenu == null) {
            return;
        }
        // The old recent items must be removed before refreshRecentFiles overwrites the array.
        // Afterwards nothing refers to them, and they would stay in the menu.
        for (JMenuItem old : recentFileItems) {
            if (old != null) {
                fileMenu.remove(old);
            }
        }
        // Exit is taken off and added again after the recent files, which keeps it last.
        fileMenu.remove(exitMenuItem);
        refreshRecentFiles();
        for (JMenuItem recent : recentFileItems) {
            if (recent != null) {
                fileMenu.add(recent);
            }
        }
        fileMenu.add(exitMenuItem);
    }

    /** Makes one item per stored recent file. */
    public void refreshRecentFiles() {
        // With three stored files, slots 0 to 2 get items labelled 1, 2 and 3, each followed by
        // the file name without directories, such as 3 plan.xml for /a/b/plan.xml. The remaining
        // slots stay null, and stored files beyond the array length are dropped.
        Object[] files = MRUCache.getFiles();
        for (int i = 0; i < recentFileItems.length; i++) {
            recentFileItems[i] = null;
            if (files != null && i < files.length && files[i] != null) {
                // Copied to a final local so each lambda opens its own path.
                final String path = files[i].toString();
                recentFileItems[i] = new JMenuItem(new MenuAction((i + 1) + " " + new File(path).getName(),
                        e -> openRecent(path)));
            }
        }
    }

    /** Rebuilds the View menu. */
    public void refreshViewMenu() {
        if (viewMenu == null) {
            return;
        }
        // Removing everything first keeps repeated calls from duplicating entries; the detail
        // submenu is a fresh one from createMenu.
        viewMenu.removeAll();
        viewMenu.add(backAction);
        viewMenu.add(forwardAction);
        viewMenu.addSeparator();
        viewMenu.add(groupAction);
        viewMenu.add(groupOption);
        viewMenu.add(groupSetting);
        viewMenu.addSeparator();
        viewMenu.add(comboAction);
        viewMenu.add(comboOption);
        viewMenu.add(comboSetting);
        viewMenu.add(extraAction);
        viewMenu.addSeparator();
        viewMenu.add(tableViewToggle);
        viewMenu.add(chartViewToggle);
        viewMenu.addSeparator();
        viewMenu.add(createMenu());
    }

    /** Called after the window shows another view. */
    public void updateForView(int viewType) {
        // Type 7 is the view that search() opens, so the search result view turns print and
        // preview off and any other type turns them back on. printMenuItem is null before
        // createMenuBar runs.
        boolean printable = viewType != 7;
        printMenuItem.setEnabled(printable);
        previewMenuItem.setEnabled(printable);
    }

    /**
     * Acts on top-level menus only. Nothing happens before createMenuBar or when the window has no
     * menu bar.
     */
    public void setMenusEnabled(boolean enabled) {
        if (window != null && window.getJMenuBar() != null) {
            for (int i = 0; i < window.getJMenuBar().getMenuCount(); i++) {
                window.getJMenuBar().getMenu(i).setEnabled(enabled);
            }
        }
    }

    /** Whether the views' selections may be changed from the menus. */
    public void setSelectionEnabled(boolean enabled) {
        // Only tabOption, select all, is switched; copy keeps its state.
        selectionEnabled = enabled;
        if (tabOption != null) {
            tabOption.setEnabled(enabled);
        }
    }

    /** The ribbon's zoom in button. */
    public void handlePrimary(ActionEvent evt) {
        zoom(false);
    }

    /** The ribbon's zoom out button. */
    public void handleRibbon(ActionEvent evt) {
        zoom(true);
    }

    /** The ribbon's detail button: the detail menu as a popup under the button. */
    public void showSecondaryMenu(ActionEvent evt) {
        // Places the popup at the source's left edge, directly under its bottom; an event without
        // a component source is ignored.
        if (evt != null && evt.getSource() instanceof java.awt.Component) {
            java.awt.Component source = (java.awt.Component) evt.getSource();
            JMenu menu = createMenu();
            menu.getPopupMenu().show(source, 0, source.getHeight());
        }
    }

    private void zoom(boolean out) {
        // Does nothing when no view is current or the view is not a GroupItem; out is passed to
        // navigate unchanged.
        RibbonItem view = MainWindow.currentView == null ? null : MainWindow.currentView.getView();
        if (view instanceof GroupItem) {
            ((GroupItem) view).navigate(out);
        }
    }

    private void copy() {
        RibbonItem view = MainWindow.currentView == null ? null : MainWindow.currentView.getView();
        if (view instanceof TabItem) {
            ((TabItem) view).copySelection();
        }
    }

    private void selectAll() {
        RibbonItem view = MainWindow.currentView == null ? null : MainWindow.currentView.getView();
        if (view instanceof TabItem) {
            ((TabItem) view).selectAll();
        }
    }

    private void exportCurrentView() {
        RibbonItem view = MainWindow.currentView == null ? null : MainWindow.currentView.getView();
        if (view instanceof ButtonItem) {
            ((ButtonItem) view).exportFile(0);
        }
    }

    /**
     * The flag chooses between applying the filter and display only, as wired in createMenuBar.
     */
    private void applyFilter(boolean apply) {
        RibbonItem view = MainWindow.currentView == null ? null : MainWindow.currentView.getView();
        if (view instanceof ComboItem) {
            ComboItem item = (ComboItem) view;
            item.applySearch(apply, item.getSearchBar());
        }
    }

    private void resetFilter() {
        RibbonItem view = MainWindow.currentView == null ? null : MainWindow.currentView.getView();
        if (view instanceof ComboItem) {
            ComboItem item = (ComboItem) view;
            // applySearch runs on the cleared bar, not on the filter that was active before.
            item.getSearchBar().reset();
            item.applySearch(true, item.getSearchBar());
        }
    }

    private void defaultFilter() {
        RibbonItem view = MainWindow.currentView == null ? null : MainWindow.currentView.getView();
        if (view instanceof ComboItem) {
            ComboItem item = (ComboItem) view;
            // Works like resetFilter, except the bar is set to its default filter instead of
            // cleared.
            item.getSearchBar().resetToDefault();
            item.applySearch(true, item.getSearchBar());
        }
    }

    private void search() {
        String text = searchTextField.getText();
        // Blank text or no open document does nothing. Otherwise the trimmed text, such as foo for
        // a field holding spaces around foo, opens a view of type 7.
        if (text == null || text.trim().isEmpty() || MainWindow.getDocument() == null) {
            return;
        }
        MainWindow.showView(7, new TimelineSource(text.trim()));
    }

    private void openRecent(String path) {
        if (window == null) {
            return;
        }
        // The path is handed over before startLoading is called on the window.
        MainWindow.openPath(path);
        window.startLoading();
    }

    private void about() {
        // The message text is the window title.
        JOptionPane.showMessageDialog(window, window.getTitle(), SPVStrings.getString("MENU_ABOUT_BRABEZA_SPV"),
                JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * prepareExit runs first, and the position is saved only for a loaded window; System.exit does
     * not return.
     */
    private void exit() {
        JFrameRibbonTest.prepareExit();
        if (MainWindow.instance != null && MainWindow.instance.isLoaded()) {
            MainWindow.instance.saveWindowPosition();
        }
        System.exit(0);
    }

    /** A menu action that hands its event to the given work. */
    private static class MenuAction extends AbstractAction {

        /**
         * Receives the menu's ActionEvent unchanged.
         */
        private final java.util.function.Consumer<ActionEvent> work;

        MenuAction(String name, java.util.function.Consumer<ActionEvent> work) {
            super(name);
            this.work = work;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            work.accept(e);
        }
    }

    /** Switches between browse mode (clicks navigate) and select mode. */
    private class ModeAction extends AbstractAction {

        private final boolean browse;

        ModeAction(String name, boolean browse) {
            super(name);
            this.browse = browse;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // ModeAction is an inner class so it can write the outer compactMode. Browse mode
            // turns ListMouseListener editing off, and select mode turns it on.
            compactMode = browse;
            ListMouseListener.setEditable(!browse);
        }
    }
}
