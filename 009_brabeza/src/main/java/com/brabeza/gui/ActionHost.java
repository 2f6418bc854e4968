/*
 * Builds the main window's menu bar and tool bar, and keeps their items in public fields so other
 * code can enable, relabel or fire them. createMenuBar must run before the other methods: it
 * stores the owning frame, fills the fields they touch, puts the tool bar on
 * SPVFrame.toolBarHolder, then builds the recent-file items and disables the items that depend on
 * a view. The constructor records itself in a static field, which reset uses to relabel the zoom
 * items from static code. Several fields refer to the same item, so changing one changes the
 * other. Navigate mode is kept in altMode and mirrored into the Go menu's two radio items by
 * setActive.
 */
package com.brabeza.gui;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.MenuSelectionManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;

import com.brabeza.Selection;
import com.brabeza.spv.SPVStrings;

/**
 * The menu bar and tool bar of the gui version's main window (as the program's SPVFrameMenu): the
 * File, Edit, View, Go and Help menus with their actions, the recent files, the back/forward,
 * search and mode buttons, and the state of those items as views are shown.
 */
public class ActionHost extends AppController {

    /**
     * Set by the most recent constructor call; reset does nothing while it is null or before that
     * instance has built its zoom items.
     */
    private static ActionHost instance;

    /** True in navigate mode: a single click on a task, resource or date opens its view. */
    public boolean altMode = false;

    /** Not set: the navigate mode button follows altMode. */
    public boolean toggleState = false;

    /** The recent files of the File menu, most recent first (null where there is none). */
    public JMenuItem[] compactMode = new JMenuItem[RecentFileList.MAX_SIZE];

    // File menu
    public JMenuItem toolBarHolder;
    public JMenuItem exportAction;
    public JMenuItem exportItem;
    public JMenuItem pasteButton;
    public JMenuItem deleteButton;
    public JMenuItem statsPanel;
    public JMenuItem exportViewItem;
    // Edit menu
    public JMenuItem copyItem;
    public JMenuItem selectAllItem;
    public JMenuItem selectNoneItem;
    // View menu
    public JMenuItem zoomInItem;
    public JMenuItem zoomOutItem;
    public JMenuItem zoomResetItem;
    public JMenuItem expandItem;
    public JMenuItem collapseItem;
    public JMenuItem sortItem;
    public JMenuItem filterItem;
    public JMenuItem showFilterItem;
    public JMenuItem clearFilterItem;
    public JMenuItem saveFilterItem;
    public JMenuItem loadFilterItem;
    public JMenuItem closeDetailItem;
    public JMenuItem menuManager;
    // Go menu
    public JMenuItem backItem;
    public JMenuItem forwardItem;
    public JRadioButtonMenuItem listToggle;
    public JRadioButtonMenuItem cardToggle;
    // Help menu
    public JMenuItem refreshButton;
    public JMenuItem activeButton;
    public JMenuItem helpButton;
    public JMenuItem newAction;
    public JMenuItem openAction;
    public JMenuItem saveAction;
    // tool bar
    public JButton newItem;
    public JButton saveItem;
    public JButton redoItem;
    public JButton previousButton;
    public JButton nextButton;
    public JButton searchItem;
    public JTextField searchText;
    public JButton firstButton;
    public JButton secondButton;

    private SPVFrame frame;
    private JMenu fileMenu;
    private JMenu viewMenu;
    private JMenuItem exitItem;
    /**
     * Indexed by view type, with twelve slots. Only types 0 to 4 and 9 to 11 get items, so slots 5
     * to 8 stay null, and updateForView and updateWindowMenu skip them.
     */
    private final JMenuItem[] viewItems = new JMenuItem[12];
    /**
     * The item armed by updateForView; it is unarmed again before the next one is armed.
     */
    private JMenuItem activeViewItem;

    public ActionHost() {
        instance = this;
    }

    /** Builds the menus and the tool bar of the window; the tool bar goes above the views. */
    public JMenuBar createMenuBar(SPVFrame owner) {
        frame = owner;
        JMenuBar bar = new JMenuBar();

        fileMenu = new JMenu(SPVStrings.getString("TOOLBAR_FILE"));
        toolBarHolder = fileMenu.add(new RefreshAction(this, SPVStrings.getString("MENU_OPEN"), null, owner));
        exportAction = fileMenu.add(new FrameRefreshAction(this, SPVStrings.getString("MENU_PRINT_PREVIEW"), null, owner));
        JMenu exportMenu = new JMenu(SPVStrings.getString("MENU_EXPORT"));
        // The Export submenu itself is kept in both exportItem and exportViewItem, so
        // setViewActionsEnabled enables or disables the whole submenu with both of its entries.
        exportItem = exportMenu;
        exportViewItem = exportMenu;
        pasteButton = exportMenu.add(new SetZoomAction(this));
        // The item's text is replaced after adding, so the menu shows the localized export label
        // whatever name the action carries.
        pasteButton.setText(SPVStrings.getString("MENU_EXPORT_HTML"));
        deleteButton = exportMenu.add(new ViewResetAction(this));
        deleteButton.setText(SPVStrings.getString("MENU_EXPORT_CSV"));
        fileMenu.add(exportMenu);
        statsPanel = fileMenu.add(new AbstractAction(SPVStrings.getString("MENU_SAVE_AS_XML")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                ResourceUtil.chooseSaveFile();
            }
        });
        fileMenu.addSeparator();
        exitItem = fileMenu.add(new ExitAction(this, SPVStrings.getString("MENU_EXIT"), null));
        bar.add(fileMenu);

        JMenu editMenu = new JMenu(SPVStrings.getString("MENU_EDIT"));
        copyItem = editMenu.add(new AbstractAction(SPVStrings.getString("MENU_COPY")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Copy only applies when the active panel implements Selectable; for any other
                // panel the item does nothing.
                TabContent view = SPVFrame.currentView.getActivePanel();
                if (view instanceof Selectable) {
                    ((Selectable) view).copySelection();
                }
            }
        });
        selectAllItem = editMenu.add(new SelectAllAction(this, SPVStrings.getString("MENU_SELECTALL"), null));
        // selectNoneItem is the same item as selectAllItem, so the Edit menu has a single
        // selection entry.
        selectNoneItem = selectAllItem;
        bar.add(editMenu);

        viewMenu = new JMenu(SPVStrings.getString("MENU_VIEW"));
        // View types 5 to 8 get no View-menu item; type 7 is the one the search button opens with
        // its result list.
        addViewItem(0, "VIEW_MENU_GANTT_CHART");
        addViewItem(1, "VIEW_MENU_RESOURCE_SHEET");
        addViewItem(2, "VIEW_MENU_RESOURCE_USAGE");
        addViewItem(3, "VIEW_MENU_TASK_USAGE");
        addViewItem(4, "VIEW_MENU_CALENDAR");
        addViewItem(9, "VIEW_MENU_RESOURCE_GRAPH");
        addViewItem(10, "VIEW_MENU_NETWORK_DIAGRAM");
        addViewItem(11, "VIEW_MENU_TIMELINE");
        viewMenu.addSeparator();
        JMenu zoomMenu = new JMenu(SPVStrings.getString("MENU_ZOOM"));
        // ZoomStep's flag means zoom out, so zoom in passes false and zoom out passes true.
        zoomInItem = zoomMenu.add(new ZoomStep(SPVStrings.getString("MENU_ZOOM_IN"), false));
        zoomOutItem = zoomMenu.add(new ZoomStep(SPVStrings.getString("MENU_ZOOM_OUT"), true));
        // Sets zoom level 0 on a ZoomControl panel. update later gives this same item the label
        // for views without a time scale, and reset restores the weekly label.
        zoomResetItem = zoomMenu.add(new AbstractAction(SPVStrings.getString("MENU_ZOOM_WEEKLY")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                TabContent view = SPVFrame.currentView.getActivePanel();
                if (view instanceof ZoomControl) {
                    ((ZoomControl) view).setZoomLevel(0);
                }
            }
        });
        viewMenu.add(zoomMenu);
        expandItem = viewMenu.add(new RefreshAction3(this, SPVStrings.getString("MENU_EXPAND_ALL"), null));
        collapseItem = viewMenu.add(new StopAction(this, SPVStrings.getString("MENU_COLLAPSE_ALL"), null));
        // These six fields point at the expand and collapse items, so enabling or relabeling
        // sortItem or any filter field acts on one of those two entries.
        sortItem = expandItem;
        filterItem = collapseItem;
        showFilterItem = expandItem;
        clearFilterItem = collapseItem;
        saveFilterItem = expandItem;
        loadFilterItem = collapseItem;
        // The first call also stores and disables closeDetailItem, which is why it runs inside
        // createMenuBar.
        viewMenu.add(getExtensionMenu());
        viewMenu.addSeparator();
        menuManager = viewMenu.add(new RefreshAction4(this, SPVStrings.getString("MENU_PREFERENCES")));
        bar.add(viewMenu);

        JMenu goMenu = new JMenu(SPVStrings.getString("TOOLBAR_VIEWS"));
        // HistoryStep's flag means back. The tool bar's previous and next buttons are later built
        // from these same actions.
        backItem = goMenu.add(new HistoryStep(SPVStrings.getString("MENU_VIEW_BACK"), true));
        forwardItem = goMenu.add(new HistoryStep(SPVStrings.getString("MENU_VIEW_FORWARD"), false));
        goMenu.addSeparator();
        ButtonGroup modes = new ButtonGroup();
        listToggle = new JRadioButtonMenuItem(new OwnerAction(this, SPVStrings.getString("MENU_NAV_MODE"), null));
        // The ButtonGroup allows only one of the two mode items to be selected at a time. Select
        // mode starts selected, which matches altMode's initial false.
        cardToggle = new JRadioButtonMenuItem(new AbstractAction(SPVStrings.getString("MENU_SELECT_MODE")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Turning select mode on also swaps the tool bar borders: the navigate button goes
                // flat and the select button looks pressed.
                setActive(false);
                firstButton.setBorder(new EmptyBorder(2, 2, 2, 2));
                secondButton.setBorder(BorderFactory.createLoweredBevelBorder());
            }
        });
        modes.add(listToggle);
        modes.add(cardToggle);
        cardToggle.setSelected(true);
        goMenu.add(listToggle);
        goMenu.add(cardToggle);
        bar.add(goMenu);

        JMenu helpMenu = new JMenu(SPVStrings.getString("MENU_HELP"));
        refreshButton = helpMenu.add(new ExportAction(this));
        refreshButton.setText(SPVStrings.getString("MENU_BRABEZA_HELP"));
        helpButton = helpMenu.add(new ExitAction2(this));
        helpButton.setText(SPVStrings.getString("MENU_ENTER_LICENSE_KEY"));
        openAction = helpMenu.add(new ReportAction(this));
        openAction.setText(SPVStrings.getString("MENU_GO_TO_NEWS_AND_UPDATES"));
        // WebPageAction gets a text key rather than an address; the key is resolved only when the
        // item is chosen.
        activeButton = helpMenu.add(new WebPageAction(SPVStrings.getString("MENU_GO_TO_BRABEZA_URL"), "MENU_BRABEZA_URL"));
        newAction = helpMenu.add(new WebPageAction(SPVStrings.getString("MENU_GO_TO_ORDER"), "MENU_ORDER_URL"));
        saveAction = helpMenu.add(new FrameRefreshAction(this, SPVStrings.getString("MENU_ABOUT_BRABEZA_SPV"), null, owner));
        bar.add(helpMenu);

        JToolBar toolBar = new JToolBar();
        toolBar.setFloatable(false);
        // Adding an Action to a JToolBar makes a new button bound to that action, so a button and
        // its menu item share the action's state and behaviour.
        previousButton = toolBar.add(backItem.getAction());
        nextButton = toolBar.add(forwardItem.getAction());
        newItem = previousButton;
        saveItem = nextButton;
        // Shares the print-preview action with exportAction; setViewActionsEnabled therefore
        // enables or disables both of them.
        redoItem = toolBar.add(exportAction.getAction());
        // The navigate button starts flat (empty border) while the select button below starts
        // lowered, matching the initial select mode.
        firstButton = toolBar.add(new ToggleBorderAction(this, SPVStrings.getString("MENU_NAV_MODE"), null,
                new BevelBorder(BevelBorder.LOWERED), new EmptyBorder(2, 2, 2, 2)));
        secondButton = toolBar.add(cardToggle.getAction());
        secondButton.setBorder(BorderFactory.createLoweredBevelBorder());
        searchText = new JTextField(15);
        // Caps the width at the preferred width of 15 columns so the tool bar cannot stretch the
        // field.
        searchText.setMaximumSize(searchText.getPreferredSize());
        toolBar.add(searchText);
        searchItem = toolBar.add(new AbstractAction(SPVStrings.getString("TOOLBAR_BTN_SEARCH")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Blank or whitespace-only text, a null search manager or no open document leaves
                // the view unchanged.
                String text = searchText.getText().trim();
                Selection selection = SPVFrame.getSelectionHolder();
                if (text.length() > 0 && null != selection && null != SPVFrame.getDocument()) {
                    // Searches with limitations 0 and the date order taken from the search
                    // settings, then shows the results as view type 7 in a ListPage.
                    Vector results = selection.search(text, 0,
                            DateFormats.separator(AppPreferences.getSearchSettings().getValue()),
                            SPVFrame.getDocument());
                    SPVFrame.switchView(7, new ListPage(results, 0, -1));
                }
            }
        });
        // The tool bar goes on the frame's holder in the NORTH position rather than into the
        // returned menu bar.
        SPVFrame.toolBarHolder.add(toolBar, BorderLayout.NORTH);

        // Both calls read fileMenu, exitItem and the print and export fields assigned above, so
        // they have to come last.
        updateRecentFiles();
        setViewActionsEnabled(false);
        return bar;
    }

    /**
     * viewType indexes viewItems, so it must lie between 0 and 11 or the store throws.
     */
    private void addViewItem(final int viewType, String key) {
        JMenuItem item = viewMenu.add(new AbstractAction(SPVStrings.getString(key)) {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The index is captured in the anonymous action, so each item always switches to
                // its own view type with no extra argument.
                SPVFrame.switchView(viewType, null);
            }
        });
        viewItems[viewType] = item;
    }

    /** The Detail menu: the pairs of tables of the task detail pane and closing the pane. */
    public JMenu getExtensionMenu() {
        JMenu menu = new JMenu(SPVStrings.getString("DETAIL"));
        JMenuItem close = menu.add(new AbstractAction(SPVStrings.getString("MENU_CLOSE_DETAIL_VIEW")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                SPVFrame.closeBottomPanel();
            }
        });
        // Only the first Detail menu built sets closeDetailItem and disables it; menus from later
        // calls keep their close item enabled.
        if (null == closeDetailItem) {
            closeDetailItem = close;
            closeDetailItem.setEnabled(false);
        }
        menu.addSeparator();
        menu.add(new PredecessorAction(this, SPVStrings.getString("DETAIL")));
        return menu;
    }

    /** Enables or disables the items that work on the view shown (print preview and export). */
    public void setViewActionsEnabled(boolean enabled) {
        // Disabling a menu item does not disable its action, so the tool bar button that shares
        // the print-preview action is disabled separately.
        exportAction.setEnabled(enabled);
        redoItem.setEnabled(enabled);
        exportItem.setEnabled(enabled);
    }

    /** Marks the menu item of the view shown. */
    public void updateForView(int viewType) {
        if (null != activeViewItem) {
            activeViewItem.setSelected(false);
            activeViewItem.setArmed(false);
        }
        // Out-of-range types, and types 5 to 8, leave no item armed.
        activeViewItem = (viewType >= 0 && viewType < viewItems.length) ? viewItems[viewType] : null;
        if (null != activeViewItem) {
            activeViewItem.setArmed(true);
        }
    }

    /** Rebuilds the recent-file items of the File menu, just above Exit. */
    public void updateRecentFiles() {
        // Removes the old items first, so repeated calls replace the entries instead of adding
        // more.
        for (int i = 0; i < compactMode.length; i++) {
            if (null != compactMode[i]) {
                fileMenu.remove(compactMode[i]);
                compactMode[i] = null;
            }
        }
        ArrayList<String> files = AppPreferences.recentFiles().getFiles();
        // Looked up after the removal, so this is Exit's own position. If Exit is not found, the
        // recent files go at the end of the menu.
        int exitIndex = indexOf(fileMenu, exitItem);
        for (int i = 0; i < files.size() && i < compactMode.length; i++) {
            String path = files.get(i);
            compactMode[i] = new JMenuItem(new OpenFileAction(this, path, null, path));
            // Inserting at exitIndex + i keeps the list order and pushes Exit down. Example: with
            // Exit at 5 and two files, they land at 5 and 6 and Exit moves to 7, all below the
            // separator.
            fileMenu.insert(compactMode[i], exitIndex + i);
        }
    }

    /**
     * Compares by identity; returns the item count when the item is absent, so an insert at that
     * index appends.
     */
    private static int indexOf(JMenu menu, JMenuItem item) {
        for (int i = 0; i < menu.getItemCount(); i++) {
            if (menu.getItem(i) == item) {
                return i;
            }
        }
        return menu.getItemCount();
    }

    /** The recent files, after rebuilding their items. */
    public String[] getExtraArgs() {
        // Rebuilds first so the menu matches the array returned.
        updateRecentFiles();
        return AppPreferences.recentFiles().getFiles().toArray(new String[0]);
    }

    /** Enables the view items once a file is open. */
    public void updateWindowMenu() {
        // Whether a document is open is the only test; with none open, every view item is
        // disabled.
        boolean open = null != SPVFrame.getDocument();
        for (JMenuItem item : viewItems) {
            if (null != item) {
                item.setEnabled(open);
            }
        }
    }

    /** Gives the zoom items the texts of the time-scaled views. */
    public static void reset() {
        // Checking zoomResetItem alone is enough, because the zoom in and zoom out items are
        // created just before it in createMenuBar.
        if (null != instance && null != instance.zoomResetItem) {
            instance.zoomInItem.setText(SPVStrings.getString("MENU_ZOOM_IN"));
            instance.zoomOutItem.setText(SPVStrings.getString("MENU_ZOOM_OUT"));
            instance.zoomResetItem.setText(SPVStrings.getString("MENU_ZOOM_WEEKLY"));
        }
    }

    /** Gives the zoom items the texts of the time-scaled views (the timeline). */
    public void refresh() {
        reset();
    }

    /** Gives the zoom items the texts of the views without a time scale (percentages). */
    public void update() {
        // Only the reset item is relabeled; the in and out labels stay as they are.
        if (null != zoomResetItem) {
            zoomResetItem.setText(SPVStrings.getString("MENU_NETZOOM_NORMAL"));
        }
    }

    /** Closes any menu that is open. */
    public void collapse() {
        MenuSelectionManager.defaultManager().clearSelectedPath();
    }

    /** Switches navigate mode on (a single click opens the view of what was clicked) or off. */
    public void setActive(boolean active) {
        altMode = active;
        // Before createMenuBar the radio items do not exist, so only the flag changes. The tool
        // bar borders are not touched here.
        if (null != listToggle) {
            listToggle.setSelected(active);
            cardToggle.setSelected(!active);
        }
    }

    /** Opens the recent file at the path. */
    public static void openDirectory(String path) {
        // The current page is deactivated and the path stored before validation; the file is
        // loaded only when validateFilePath returns non-null.
        SPVFrame.deactivateCurrentPage();
        SPVFrame.setFilePath(path);
        if (null != SPVFrame.instance.validateFilePath(path)) {
            SPVFrame.instance.loadCurrentFile();
        }
    }

    /** The ribbon's copy button. */
    public void handleView(ActionEvent event) {
        // Runs the Edit menu's copy action with the ribbon's event, so the ribbon and the menu
        // behave alike.
        copyItem.getAction().actionPerformed(event);
    }

    /** The ribbon's select-all button. */
    public void handleTool(ActionEvent event) {
        selectAllItem.getAction().actionPerformed(event);
    }

    /** The ribbon's close-detail button. */
    public void forward(ActionEvent event) {
        SPVFrame.closeBottomPanel();
    }

    /** Expands (true) or collapses (false) every task of the view shown. */
    public void setLayoutEnabled(boolean expand) {
        (expand ? expandItem : collapseItem).getAction().actionPerformed(null);
    }

    /** One zoom step on the view shown: out or in. */
    private static class ZoomStep extends AbstractAction {
        /**
         * True for zoom out, false for zoom in.
         */
        private final boolean out;

        ZoomStep(String text, boolean out) {
            super(text);
            this.out = out;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // Panels that do not implement ZoomControl ignore the zoom items.
            TabContent view = SPVFrame.currentView.getActivePanel();
            if (view instanceof ZoomControl) {
                ((ZoomControl) view).adjustZoom(out);
            }
        }
    }

    /** One step back or forward through the views shown. */
    private static class HistoryStep extends AbstractAction {
        /**
         * True for back, false for forward.
         */
        private final boolean back;

        HistoryStep(String text, boolean back) {
            super(text);
            this.back = back;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // When ViewRegistry returns null, no view is shown and the current one stays.
            CacheKey entry = back ? ViewRegistry.back() : ViewRegistry.forward();
            if (null != entry) {
                SPVFrame.showView(entry);
            }
        }
    }

    /** Opens a page of the maker's web site (its address from the program's texts). */
    private static class WebPageAction extends AbstractAction {
        private final String urlKey;

        WebPageAction(String text, String urlKey) {
            super(text);
            this.urlKey = urlKey;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // The key is resolved through SPVStrings each time the item is chosen, and the
            // resulting text is passed to ResourceUtil.isPathValid.
            ResourceUtil.isPathValid(SPVStrings.getString(urlKey));
        }
    }
}
