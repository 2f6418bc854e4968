/*
 * Builds the main frame's menu bar and keeps each item in a public field, so the ribbon's panels
 * can enable, disable or trigger the same objects. Each item wraps a MenuAction that passes its
 * event to a small private method. Most of those methods take the view of the frame's current page
 * and act only if that view implements the matching interface (zoom, copy, select all, export,
 * filter); for any other view the command does nothing. buildMenuBar must run first, because it
 * stores the frame and creates the File and View menus, and refreshItems and refreshViews return
 * at once while those menus are null. Many fields are aliases of one item, so enabling or
 * disabling one changes the other.
 */
package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.function.Consumer;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import com.brabeza.TabDefinition;
import com.brabeza.spv.prf.DateTimeFormats;
import com.brabeza.spv.prf.Preferences;
import com.brabeza.steelj.SteelJDateOrder;
import com.brabeza.ui.BrowserLauncher;
import com.brabeza.ui.FilterToolBar;
import com.brabeza.ui.JFrameRibbonTest;
import com.brabeza.ui.Permissions;
import com.brabeza.ui.UiEvent;
import com.brabeza.ui.UiSupport;

/**
 * The menus of the 011 main frame (the main program's SPVFrameMenu, with its texts): File (open,
 * recent files, save as XML, export, print, preview, page setup, exit), Edit (copy, select all,
 * search), View (the views and tables, back, forward, zoom, the filter bar, browse or select
 * mode, close the detail pane) and Help. The ribbon's panels reach the same items through the
 * public fields.
 */
public class MenuBuilder {

    // File
    public JMenuItem firstListenerItem;
    public JMenuItem secondListenerItem;
    public JMenuItem firstActionItem;
    public JMenuItem projectItem;
    public JMenuItem toolbarItem;
    public JMenuItem secondActionItem;
    public JMenuItem notesTimelineItem;
    public JMenuItem notesTimelineToolItem;
    public JMenuItem pageSetupItem;
    public JMenuItem thirdActionItem;
    public JMenuItem fourthActionItem;
    public JMenuItem exitItem;
    /**
     * Four recent-file slots; updateRecentItems clears all of them and refills them from MRUCache,
     * leaving null in each slot that has no file.
     */
    public JMenuItem[] recentItems = new JMenuItem[4];

    // the print preview menu of the ribbon: zoom, page setup, close, print, preview, exit
    public JMenuItem activeButton;
    public JMenuItem redoButton;
    public JMenuItem openAction;
    public JMenuItem undoButton;
    public JMenuItem saveAction;
    public JMenuItem printAction;

    // Edit: copy and select all, search
    public JMenuItem actionItem;
    public JMenuItem actionToolItem;
    public JMenuItem prevItem;
    public JMenuItem collapseItem;
    public JTextField searchTextField = new JTextField(15);
    public JMenuItem searchItem;

    // View: back, forward, zoom, the filter bar, modes, detail pane
    public JMenuItem backItem;
    public JMenuItem forwardItem;
    public JMenuItem zoomOutItem;
    public JMenuItem zoomInItem;
    public JMenuItem undoItem;
    public JMenuItem resizeItem;
    public JMenuItem resizeToolItem;
    public JMenuItem resizeOptionItem;
    public JMenuItem navigatorItem;
    public JMenuItem navigatorToolItem;
    public JMenuItem navigatorOptionItem;
    public JMenuItem navigatorExtraItem;
    public JRadioButtonMenuItem predecessorItem;
    public JRadioButtonMenuItem successorItem;
    public JMenuItem hideBottomItem;

    /** Browse mode (clicks navigate, the detail pane opens below) is the default; Alt inverts it. */
    public boolean splitByDefault = true;

    /**
     * Set by buildMenuBar; until then openPath, search and setMenusEnabled return without doing
     * anything, because each checks it for null.
     */
    private BaseFrame frame;
    private JMenu fileMenu;
    private JMenu viewMenu;
    /**
     * Starts at 0 and changes only through selectView.
     */
    private int selectedView = 0;

    public MenuBuilder() {
    }

    /** Builds the menu bar of the frame. */
    public JMenuBar buildMenuBar(BaseFrame owner) {
        frame = owner;
        JMenuBar bar = new JMenuBar();

        fileMenu = new JMenu(SPVStrings.getString("TOOLBAR_FILE"));
        // Each alias field below (secondListenerItem, projectItem, notesTimelineItem) holds the
        // same object as the item created just before it, not a second item.
        firstListenerItem = item("MENU_OPEN", e -> chooseFile());
        firstListenerItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, KeyEvent.CTRL_DOWN_MASK));
        secondListenerItem = firstListenerItem;
        firstActionItem = item("MENU_SAVE_AS_XML", e -> UiSupport.exportFile());
        projectItem = firstActionItem;
        toolbarItem = item("MENU_EXPORT", e -> exportView());
        // Print, print preview and page setup all run frame.showDetails().
        secondActionItem = item("MENU_PRINT", e -> frame.showDetails());
        secondActionItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P, KeyEvent.CTRL_DOWN_MASK));
        notesTimelineItem = secondActionItem;
        notesTimelineToolItem = item("MENU_PRINT_PREVIEW", e -> frame.showDetails());
        pageSetupItem = item("PAGEDLG_PRINT", e -> frame.showDetails());
        exitItem = item("MENU_EXIT", e -> exit());
        fileMenu.add(firstListenerItem);
        fileMenu.addSeparator();
        fileMenu.add(firstActionItem);
        fileMenu.add(toolbarItem);
        fileMenu.addSeparator();
        fileMenu.add(secondActionItem);
        fileMenu.add(notesTimelineToolItem);
        fileMenu.add(pageSetupItem);
        fileMenu.addSeparator();
        // Exit is not added here: refreshItems appends the recent files and then Exit, which keeps
        // Exit last.
        refreshItems();
        bar.add(fileMenu);

        JMenu editMenu = new JMenu(SPVStrings.getString("MENU_EDIT"));
        actionItem = item("MENU_COPY", e -> copy());
        actionItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, KeyEvent.CTRL_DOWN_MASK));
        actionToolItem = item("MENU_SELECTALL", e -> selectAll());
        prevItem = actionItem;
        collapseItem = actionToolItem;
        searchItem = item("TOOLBAR_BTN_SEARCH", e -> search());
        editMenu.add(actionItem);
        editMenu.add(actionToolItem);
        editMenu.addSeparator();
        editMenu.add(searchItem);
        bar.add(editMenu);

        viewMenu = new JMenu(SPVStrings.getString("MENU_VIEW"));
        backItem = item("MENU_VIEW_BACK", e -> step(true));
        backItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, KeyEvent.ALT_DOWN_MASK));
        forwardItem = item("MENU_VIEW_FORWARD", e -> step(false));
        forwardItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, KeyEvent.ALT_DOWN_MASK));
        // Back and forward start disabled; step re-enables each one from Permissions.hasPrevious
        // and hasNext after every move.
        backItem.setEnabled(false);
        forwardItem.setEnabled(false);
        // These reuse existing items: zoomOutItem is the back item, zoomInItem is the forward item
        // and undoItem is the print item.
        zoomOutItem = backItem;
        zoomInItem = forwardItem;
        undoItem = secondActionItem;
        resizeItem = item("MENU_ZOOM_IN", e -> zoom(true));
        resizeToolItem = item("MENU_ZOOM_OUT", e -> zoom(false));
        // The MENU_ZOOM item zooms in, the same as resizeItem.
        resizeOptionItem = item("MENU_ZOOM", e -> zoom(true));
        // FILTER applies the filter bar with apply true, FILTER_DISPLAY_ONLY passes false, and
        // both remove-all and all-tasks reset the bar's selections.
        navigatorItem = item("FILTER", e -> applyFilter(true));
        navigatorToolItem = item("CUSTOM_FILTER_REMOVE_ALL", e -> resetFilter());
        navigatorOptionItem = item("FILTER_DISPLAY_ONLY", e -> applyFilter(false));
        navigatorExtraItem = item("ALL_TASKS_FILTER_NAME", e -> resetFilter());
        // The radio items only set splitByDefault. The ButtonGroup lets one of them be selected at
        // a time, and browse mode starts selected to match the field's initial true.
        predecessorItem = new JRadioButtonMenuItem(new MenuAction(SPVStrings.getString("MENU_NAV_MODE"), e -> splitByDefault = true));
        successorItem = new JRadioButtonMenuItem(new MenuAction(SPVStrings.getString("MENU_SELECT_MODE"), e -> splitByDefault = false));
        ButtonGroup modes = new ButtonGroup();
        modes.add(predecessorItem);
        modes.add(successorItem);
        predecessorItem.setSelected(true);
        // Starts disabled, because no detail pane is open when the menu is built.
        hideBottomItem = item("MENU_CLOSE_DETAIL_VIEW", e -> BaseFrame.hideBottomPanel());
        hideBottomItem.setEnabled(false);
        // refreshViews adds back, forward, the zoom, filter and mode items and the close item, so
        // it must run after all of them are created.
        refreshViews();
        bar.add(viewMenu);

        JMenu helpMenu = new JMenu(SPVStrings.getString("MENU_HELP"));
        thirdActionItem = item("MENU_HELP", e -> help());
        thirdActionItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0));
        fourthActionItem = item("MENU_ABOUT_BRABEZA_SPV", e -> about());
        helpMenu.add(thirdActionItem);
        helpMenu.add(fourthActionItem);
        bar.add(helpMenu);

        // the ribbon's print preview menu
        activeButton = resizeOptionItem;
        redoButton = pageSetupItem;
        openAction = hideBottomItem;
        undoButton = secondActionItem;
        saveAction = notesTimelineToolItem;
        printAction = exitItem;
        return bar;
    }

    /**
     * Looks up the item's text by its SPVStrings key and wraps the work in a MenuAction.
     */
    private JMenuItem item(String key, Consumer<ActionEvent> work) {
        return new JMenuItem(new MenuAction(SPVStrings.getString(key), work));
    }

    /** Makes one item per stored recent file. */
    public void updateRecentItems() {
        // getFiles may return null or fewer than four entries. For example, with two files, slots
        // 0 and 1 get the labels "1 name" and "2 name" and slots 2 and 3 stay null.
        Object[] files = MRUCache.getFiles();
        for (int i = 0; i < recentItems.length; i++) {
            recentItems[i] = null;
            if (files != null && i < files.length && files[i] != null) {
                // The path is copied into a final local variable, so each item's lambda opens its
                // own file.
                final String path = files[i].toString();
                recentItems[i] = new JMenuItem(new MenuAction((i + 1) + " " + new File(path).getName(), e -> openPath(path)));
            }
        }
    }

    /** Rebuilds the recent files at the end of the File menu. */
    public void refreshItems() {
        if (fileMenu == null) {
            return;
        }
        // The old items must be removed before updateRecentItems overwrites the array, or they
        // would stay in the menu with no reference left to remove them.
        for (JMenuItem old : recentItems) {
            if (old != null) {
                fileMenu.remove(old);
            }
        }
        // Exit is taken out and added again after the recent files, so it stays the last entry.
        fileMenu.remove(exitItem);
        updateRecentItems();
        for (JMenuItem recent : recentItems) {
            if (recent != null) {
                fileMenu.add(recent);
            }
        }
        fileMenu.add(exitItem);
    }

    /** Rebuilds the View menu: the views, the tables of the project, and the view commands. */
    public void refreshViews() {
        if (viewMenu == null) {
            return;
        }
        // Clears the menu and rebuilds it. Shared items such as backItem are added again, so their
        // enabled state carries over.
        viewMenu.removeAll();
        // Each pair is a text key and a view id, which is parsed and passed to switchView; for
        // example, VIEW_CALENDAR calls switchView(4, null).
        String[][] views = { { "VIEW_TIMELINE_VIEW", "11" }, { "VIEW_NETWORK_DIAGRAM", "10" },
                { "VIEW_RESOURCE_SHEET", "1" }, { "VIEW_RESOURCE_USAGE", "2" }, { "VIEW_TASK_USAGE", "3" },
                { "VIEW_RESOURCE_GRAPH", "9" }, { "VIEW_CALENDAR", "4" } };
        // With a project that has tab definitions, each visible definition becomes one TabAction
        // item, and entries that are not TabDefinitions are cast to SteelJView and wrapped.
        // Without such a project, one Gantt chart item switches to view 0.
        if (BaseFrame.getProject() != null && BaseFrame.getProject().getTabDefinitions() != null) {
            for (Object view : BaseFrame.getProject().getTabDefinitions()) {
                final TabDefinition definition = view instanceof TabDefinition ? (TabDefinition) view
                        : new TabDefinition((com.brabeza.steelj.SteelJView) view);
                if (definition.isVisible()) {
                    viewMenu.add(new JMenuItem(new TabAction(frame, definition.getName(), null, definition)));
                }
            }
        } else {
            viewMenu.add(new JMenuItem(new MenuAction(SPVStrings.getString("VIEW_GANTT_CHART"), e -> BaseFrame.switchView(0, null))));
        }
        for (final String[] view : views) {
            final int viewId = Integer.parseInt(view[1]);
            viewMenu.add(new JMenuItem(new MenuAction(SPVStrings.getString(view[0]), e -> BaseFrame.switchView(viewId, null))));
        }
        viewMenu.addSeparator();
        viewMenu.add(backItem);
        viewMenu.add(forwardItem);
        viewMenu.addSeparator();
        viewMenu.add(resizeItem);
        viewMenu.add(resizeToolItem);
        viewMenu.add(resizeOptionItem);
        viewMenu.addSeparator();
        viewMenu.add(navigatorItem);
        viewMenu.add(navigatorToolItem);
        viewMenu.add(navigatorOptionItem);
        viewMenu.add(navigatorExtraItem);
        viewMenu.addSeparator();
        viewMenu.add(predecessorItem);
        viewMenu.add(successorItem);
        viewMenu.addSeparator();
        viewMenu.add(hideBottomItem);
    }

    /** Called after the frame shows another view: the search results cannot be printed. */
    public void selectView(int viewId) {
        selectedView = viewId;
        // View 7 is the search results view that search opens. For example, selectView(7) disables
        // print and preview, and any other id enables both again.
        boolean printable = viewId != 7;
        secondActionItem.setEnabled(printable);
        notesTimelineToolItem.setEnabled(printable);
    }

    public int getSelectedView() {
        return selectedView;
    }

    /**
     * Enables or disables whole top-level menus, not single items; does nothing before the frame
     * has a menu bar.
     */
    public void setMenusEnabled(boolean enabled) {
        if (frame != null && frame.getJMenuBar() != null) {
            for (int i = 0; i < frame.getJMenuBar().getMenuCount(); i++) {
                frame.getJMenuBar().getMenu(i).setEnabled(enabled);
            }
        }
    }

    /** The ribbon's close detail button. */
    public void handlePrimaryAction(ActionEvent evt) {
        BaseFrame.hideBottomPanel();
    }

    /** The ribbon's zoom in button. */
    public void handleSecondaryAction(ActionEvent evt) {
        zoom(true);
    }

    /** The ribbon's zoom out button. */
    public void handleAltAction(ActionEvent evt) {
        zoom(false);
    }

    private UiEvent currentView() {
        // Null when no page is shown; the instanceof checks in the commands then fail, so each
        // command does nothing.
        return BaseFrame.currentPage == null ? null : BaseFrame.currentPage.getView();
    }

    private void zoom(boolean in) {
        UiEvent view = currentView();
        // Only views that implement ResizeEventType can zoom; in is true for zoom in and false for
        // zoom out.
        if (view instanceof ResizeEventType) {
            ((ResizeEventType) view).zoomPressed(in);
        }
    }

    private void copy() {
        UiEvent view = currentView();
        if (view instanceof ActionEventType) {
            ((ActionEventType) view).copyActionPerformed();
        }
    }

    private void selectAll() {
        UiEvent view = currentView();
        if (view instanceof ActionEventType) {
            ((ActionEventType) view).selectAll();
        }
    }

    private void exportView() {
        UiEvent view = currentView();
        if (view instanceof ToolbarEventType) {
            ((ToolbarEventType) view).export(0);
        }
    }

    private void applyFilter(boolean apply) {
        UiEvent view = currentView();
        if (view instanceof NavigatorView) {
            NavigatorView navigator = (NavigatorView) view;
            // Passes the view's own filter bar back into it.
            navigator.updateNavigator(apply, navigator.getNavigatorBar());
        }
    }

    private void resetFilter() {
        UiEvent view = currentView();
        if (view instanceof NavigatorView) {
            NavigatorView navigator = (NavigatorView) view;
            FilterToolBar bar = navigator.getNavigatorBar();
            // Clears the bar's selections and then applies it with apply true, so the view is
            // filtered again with the cleared bar.
            bar.resetSelections();
            navigator.updateNavigator(true, bar);
        }
    }

    /** Steps back or forward in the history of the shown pages. */
    private void step(boolean back) {
        // Moves through the page history kept by Permissions. A null page, or a page without a
        // view, is not activated, but both items are still refreshed afterwards.
        ViewPage page = back ? Permissions.back() : Permissions.forward();
        if (page != null && page.getView() != null) {
            BaseFrame.activatePage(page);
        }
        backItem.setEnabled(Permissions.hasPrevious());
        forwardItem.setEnabled(Permissions.hasNext());
    }

    /** Searches the open project for the text of the search field and shows the results. */
    private void search() {
        String text = searchTextField.getText();
        // Returns quietly for blank text, no frame, or no loaded project. The text is trimmed, so
        // "  plan " searches for "plan".
        if (text == null || text.trim().isEmpty() || frame == null || frame.fileTracker == null
                || !frame.fileTracker.hasProject()) {
            return;
        }
        // The date order comes from the date format preference and is passed to the search
        // together with the text.
        SteelJDateOrder order = DateTimeFormats.getDateOrder(Preferences.dateFormatFirstElement().getValue());
        // The project's license is copied to the frame before the results view is shown.
        BaseFrame.license = BaseFrame.getProject().getLicense();
        // The results are wrapped in a NoteSet with category and column -1 and shown as view 7.
        BaseFrame.switchView(7, new NoteSet(frame.fileTracker.search(text.trim(), order)));
    }

    private void chooseFile() {
        JFileChooser chooser = new JFileChooser();
        // The chooser starts in the last used directory if one is stored; after approval, the
        // chosen file's parent folder is stored for next time.
        String lastPath = Preferences.lastPath().getValue();
        if (lastPath != null && lastPath.length() > 0) {
            chooser.setCurrentDirectory(new File(lastPath));
        }
        if (chooser.showOpenDialog(frame) == JFileChooser.APPROVE_OPTION) {
            Preferences.lastPath().setValue(chooser.getSelectedFile().getParent());
            openPath(chooser.getSelectedFile().getPath());
        }
    }

    private void openPath(String path) {
        if (frame == null) {
            return;
        }
        // checkFileName returns null for a path it does not accept; only an accepted path is
        // stored, and only then does loading start.
        String checked = frame.checkFileName(path);
        if (checked != null) {
            BaseFrame.setFilePath(checked);
            frame.startLoading();
        }
    }

    private void help() {
        try {
            BrowserLauncher.openURL(UiSupport.getHelpPath());
        } catch (Exception ex) {
            AppLog.logSevere(ex.getMessage());
        }
    }

    private void about() {
        // The About dialog shows the frame's title as its message.
        JOptionPane.showMessageDialog(frame, frame.getTitle(), SPVStrings.getString("MENU_ABOUT_BRABEZA_SPV"),
                JOptionPane.INFORMATION_MESSAGE);
    }

    private void exit() {
        // prepareExit runs first, the window location is saved only once a file is loaded, and
        // System.exit(0) then ends the JVM.
        JFrameRibbonTest.prepareExit();
        if (frame != null && frame.isLoaded()) {
            frame.saveWindowLocation();
        }
        System.exit(0);
    }

    /** A menu action that hands its event to the given work. */
    private static class MenuAction extends AbstractAction {

        /**
         * The work to run for each event; actionPerformed hands the event to it unchanged.
         */
        private final Consumer<ActionEvent> work;

        MenuAction(String name, Consumer<ActionEvent> work) {
            super(name);
            this.work = work;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            work.accept(e);
        }
    }
}
