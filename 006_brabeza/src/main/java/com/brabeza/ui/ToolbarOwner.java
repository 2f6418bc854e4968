/*
 * Builds the main window's menu bar and the two navigate/select mode buttons, and keeps their
 * enabled and selected state in step with the window. Each menu command looks up the view
 * currently shown, checks which interface it implements and calls that view's method; views
 * without that interface ignore the command. createMenuBar must run first, because the refresh and
 * enable methods skip their work while the fields it fills are still null. The static current
 * field holds the instance created last, so static code can reset the view marks without a
 * reference. The recent-file entries in the File menu are rebuilt in place, tracked by recentStart
 * and recentCount.
 */
package com.brabeza.ui;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.KeyStroke;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;

/**
 * The menu bar of the main window (MainFrame) with its items, the navigate/select mode buttons
 * and the state the window reads: the navigation mode (toggleOption) and the items it enables
 * and disables for each view.
 */
public class ToolbarOwner {

    /**
     * The instance constructed last; the static reset() works through it and does nothing while it
     * is null.
     */
    private static ToolbarOwner current = null;

    private MainFrame frame = null;
    private JMenuBar menuBar = null;
    private JMenu fileMenu = null;
    private JMenu editMenu = null;
    private JMenu viewMenu = null;
    private JMenu detailMenu = null;
    private JMenu exportMenu = null;
    /**
     * The File menu index where recent-file entries are inserted; it stays -1 until createMenuBar
     * sets it, and refreshMenus returns early while it is negative.
     */
    private int recentStart = -1;
    /**
     * The number of File menu entries refreshMenus last inserted at recentStart, including the
     * trailing separator, so the next rebuild removes exactly those.
     */
    private int recentCount = 0;
    private final ButtonGroup viewGroup = new ButtonGroup();
    /**
     * This list and viewTypes run in parallel: the item at index i shows the view type at index i,
     * and addViewItem appends to both together.
     */
    private final List<JRadioButtonMenuItem> viewItems = new ArrayList<JRadioButtonMenuItem>();
    private final List<Integer> viewTypes = new ArrayList<Integer>();
    /**
     * The type last passed to setViewType, kept even when no view item matches it.
     */
    private int viewType = 0;
    private boolean open = false;

    /** True in navigate mode: a click on a task, resource or date goes to it. */
    public boolean toggleOption = true;

    /** The navigate mode button and the select mode button. */
    public JButton primaryButton = null;
    public JButton secondaryButton = null;

    public JMenuItem backItem = null;
    public JMenuItem forwardItem = null;
    public JMenuItem documentItem = null;
    public JMenuItem hideBottomItem = null;
    /** Print and print preview, which some views do not offer. */
    public JMenuItem statsExcludedItem = null;
    public JMenuItem statsExcludedSecondItem = null;
    /** Zoom in and zoom out. */
    public JMenuItem standardTabItem = null;
    public JMenuItem standardTabSecondItem = null;
    /** Select all. */
    public JMenuItem customTabItem = null;
    /** Expand all, collapse all and the detail menu. */
    public JMenuItem subTabItem = null;
    public JMenuItem subTabSecondItem = null;
    public JMenuItem subTabThirdItem = null;
    /** Copy, export HTML, export CSV and the export menu. */
    public JMenuItem filterItem = null;
    public JMenuItem filterSecondItem = null;
    public JMenuItem filterThirdItem = null;
    public JMenuItem filterFourthItem = null;

    public ToolbarOwner() {
        current = this;
    }

    /** Builds the menu bar of the given window. */
    public JMenuBar createMenuBar(MainFrame owner) {
        frame = owner;
        menuBar = new JMenuBar();
        // Every Ctrl shortcut below uses this mask; back and forward use Alt instead.
        int shortcut = InputEvent.CTRL_DOWN_MASK;

        fileMenu = new JMenu(Messages.localize("TOOLBAR_FILE"));
        JMenuItem openItem = new JMenuItem(new AddAction(owner, Messages.localize("MENU_OPEN"), null));
        openItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, shortcut));
        fileMenu.add(openItem);
        fileMenu.addSeparator();
        documentItem = new JMenuItem(new RefreshAction4(this, Messages.localize("MENU_SAVE_AS_XML"), null));
        fileMenu.add(documentItem);
        exportMenu = createExportMenu();
        // A JMenu is a JMenuItem, so the export submenu itself is held in filterFourthItem as well
        // as in exportMenu.
        filterFourthItem = exportMenu;
        fileMenu.add(exportMenu);
        fileMenu.addSeparator();
        statsExcludedItem = new JMenuItem(new PrintAction(false));
        statsExcludedItem.setText(Messages.localize("MENU_PRINT"));
        statsExcludedItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P, shortcut));
        fileMenu.add(statsExcludedItem);
        statsExcludedSecondItem = new JMenuItem(new PrintAction(true));
        statsExcludedSecondItem.setText(Messages.localize("MENU_PRINT_PREVIEW"));
        fileMenu.add(statsExcludedSecondItem);
        fileMenu.addSeparator();
        // This is taken after the third separator is added. Tracing the adds: open 0, separator 1,
        // save as 2, export 3, separator 4, print 5, preview 6, separator 7, which gives
        // recentStart 8. Recent files therefore go between that separator and Exit, and Exit stays
        // last.
        recentStart = fileMenu.getItemCount();
        fileMenu.add(new JMenuItem(new ExitAction3(this, Messages.localize("MENU_EXIT"), null)));
        menuBar.add(fileMenu);

        editMenu = new JMenu(Messages.localize("MENU_EDIT"));
        filterItem = new JMenuItem(Messages.localize("MENU_COPY"));
        filterItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, shortcut));
        filterItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                copy();
            }
        });
        editMenu.add(filterItem);
        customTabItem = new JMenuItem(Messages.localize("MENU_SELECTALL"));
        customTabItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A, shortcut));
        customTabItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                selectAll();
            }
        });
        editMenu.add(customTabItem);
        menuBar.add(editMenu);

        viewMenu = new JMenu(Messages.localize("MENU_VIEW"));
        // The second argument is the view type that setViewType matches. The menu order here
        // differs from the type numbers; the Gantt chart is 0 and the network diagram is 9.
        addViewItem(new ClearAction(owner, Messages.localize("VIEW_MENU_GANTT_CHART"), null), 0);
        addViewItem(new BackAction(owner, Messages.localize("VIEW_MENU_TIMELINE"), null), 11);
        addViewItem(new FocusAction(owner, Messages.localize("VIEW_MENU_NETWORK_DIAGRAM"), null), 9);
        addViewItem(new ResetAction2(owner, Messages.localize("VIEW_MENU_RESOURCE_SHEET"), null), 1);
        addViewItem(new ToolbarAction2(owner, Messages.localize("VIEW_MENU_RESOURCE_USAGE"), null), 2);
        addViewItem(new EditorViewAction(owner, Messages.localize("VIEW_MENU_TASK_USAGE"), null), 3);
        addViewItem(new ForwardAction(owner, Messages.localize("VIEW_MENU_RESOURCE_GRAPH"), null), 10);
        addViewItem(new HelpViewAction(owner, Messages.localize("VIEW_MENU_CALENDAR"), null), 4);
        viewMenu.addSeparator();
        backItem = new JMenuItem(Messages.localize("MENU_VIEW_BACK"));
        backItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, InputEvent.ALT_DOWN_MASK));
        backItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                goBack();
            }
        });
        viewMenu.add(backItem);
        forwardItem = new JMenuItem(Messages.localize("MENU_VIEW_FORWARD"));
        forwardItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, InputEvent.ALT_DOWN_MASK));
        forwardItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                goForward();
            }
        });
        viewMenu.add(forwardItem);
        viewMenu.addSeparator();
        // Zoom in passes coarser=false and zoom out passes true; zoom maps these to the view's
        // level or chart state.
        standardTabItem = new JMenuItem(Messages.localize("MENU_ZOOM_IN"));
        standardTabItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                zoom(false);
            }
        });
        viewMenu.add(standardTabItem);
        standardTabSecondItem = new JMenuItem(Messages.localize("MENU_ZOOM_OUT"));
        standardTabSecondItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                zoom(true);
            }
        });
        viewMenu.add(standardTabSecondItem);
        // Expand all and collapse all act on the current tab's model through expandAll, not on the
        // view found by currentView.
        subTabItem = new JMenuItem(Messages.localize("MENU_EXPAND_ALL"));
        subTabItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                expandAll(true);
            }
        });
        viewMenu.add(subTabItem);
        subTabSecondItem = new JMenuItem(Messages.localize("MENU_COLLAPSE_ALL"));
        subTabSecondItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                expandAll(false);
            }
        });
        viewMenu.add(subTabSecondItem);
        viewMenu.addSeparator();
        detailMenu = new JMenu(Messages.localize("DETAIL"));
        detailMenu.add(new JMenuItem(new PredecessorAction(this, Messages.localize("COL_NAME_PREDECESSORS"))));
        detailMenu.add(new JMenuItem(new CriticalPredecessorAction(this, Messages.localize("CRITICAL_PREDECESSORS"))));
        detailMenu.add(new JMenuItem(new SortAction(this, Messages.localize("SUCCESSORS"))));
        detailMenu.addSeparator();
        hideBottomItem = new JMenuItem(new ExitAction2(Messages.localize("MENU_CLOSE_DETAIL_VIEW")));
        // Starts disabled; refresh enables it only while MainFrame reports the bottom panel as
        // shown.
        hideBottomItem.setEnabled(false);
        detailMenu.add(hideBottomItem);
        // The detail submenu is also held in subTabThirdItem, next to the expand and collapse
        // items.
        subTabThirdItem = detailMenu;
        viewMenu.add(detailMenu);
        menuBar.add(viewMenu);

        JMenu helpMenu = new JMenu(Messages.localize("MENU_HELP"));
        JMenuItem helpItem = new JMenuItem(owner.createHelpAction());
        helpItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0));
        helpMenu.add(helpItem);
        menuBar.add(helpMenu);

        // The glue takes the free width, which pushes the two mode buttons to the right end of the
        // bar.
        menuBar.add(Box.createHorizontalGlue());
        // Both actions share these two borders; the lowered bevel marks the active mode and the
        // empty border marks the other.
        EmptyBorder plain = new EmptyBorder(2, 2, 2, 2);
        BevelBorder lowered = new BevelBorder(BevelBorder.LOWERED);
        primaryButton = new JButton(new BorderToggleAction(this, Messages.localize("MENU_NAV_MODE"), null, plain, lowered));
        primaryButton.setToolTipText(Messages.localize("TOOLTIP_NAV_MODE"));
        secondaryButton = new JButton(new SelectModeAction(plain, lowered));
        secondaryButton.setText(Messages.localize("MENU_SELECT_MODE"));
        secondaryButton.setToolTipText(Messages.localize("TOOLTIP_SELECT_MODE"));
        // Not focusable, so clicking a mode button leaves the keyboard focus in the view.
        primaryButton.setFocusable(false);
        secondaryButton.setFocusable(false);
        menuBar.add(primaryButton);
        menuBar.add(secondaryButton);
        // Sets the first borders from toggleOption; it is true by default, so navigate mode starts
        // lowered.
        refreshToolbar();

        // The order matters. setMenusEnabled(false) disables everything first. refreshMenus then
        // inserts the recent files and calls setMenusEnabled(true), but the document items still
        // stay off until MainFrame.isDocumentLoaded() is true.
        setMenusEnabled(false);
        refreshMenus();
        return menuBar;
    }

    /**
     * Every call builds a new submenu and points filterSecondItem and filterThirdItem at its new
     * items, which getMenu must undo.
     */
    private JMenu createExportMenu() {
        JMenu menu = new JMenu(Messages.localize("MENU_EXPORT"));
        filterSecondItem = new JMenuItem(Messages.localize("MENU_EXPORT_HTML"));
        filterSecondItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Export type 0 is HTML and 1 is CSV; the number is passed unchanged to the view's
                // exportFile.
                export(0);
            }
        });
        menu.add(filterSecondItem);
        filterThirdItem = new JMenuItem(Messages.localize("MENU_EXPORT_CSV"));
        filterThirdItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                export(1);
            }
        });
        menu.add(filterThirdItem);
        return menu;
    }

    /**
     * Joining viewGroup keeps at most one view item selected. Appending to both lists at once
     * keeps each item's index equal to its type's index.
     */
    private void addViewItem(AbstractAction action, int type) {
        JRadioButtonMenuItem item = new JRadioButtonMenuItem(action);
        viewGroup.add(item);
        viewItems.add(item);
        viewTypes.add(type);
        viewMenu.add(item);
    }

    /** The export menu, which the table views add to their popup menus. */
    public JMenu getMenu() {
        // createExportMenu replaces the two public fields, so the File menu's items are saved here
        // and restored after the popup copy is built.
        JMenuItem htmlItem = filterSecondItem;
        JMenuItem csvItem = filterThirdItem;
        JMenu menu = createExportMenu();
        filterSecondItem = htmlItem;
        filterThirdItem = csvItem;
        // The popup copy follows the File menu's export submenu; it is disabled while that submenu
        // does not exist yet.
        menu.setEnabled(null != exportMenu && exportMenu.isEnabled());
        return menu;
    }

    private static TableSource currentView() {
        // Null when no page is shown; otherwise the view selected on the current page.
        return (null == MainFrame.currentPage) ? null : MainFrame.currentPage.getSelected();
    }

    private void copy() {
        TableSource view = currentView();
        // Copy only reaches views that implement TableExportable; any other view ignores it.
        if (view instanceof TableExportable) {
            ((TableExportable) view).copySelection();
        }
    }

    private void selectAll() {
        TableSource view = currentView();
        // TableCopyable is checked first, so a view that is both TableCopyable and LevelView gets
        // the TableCopyable selectAll.
        if (view instanceof TableCopyable) {
            ((TableCopyable) view).selectAll();
        } else if (view instanceof LevelView) {
            ((LevelView) view).selectAll();
        }
    }

    private void export(int type) {
        TableSource view = currentView();
        if (view instanceof TableCopyable) {
            ((TableCopyable) view).exportFile(type);
        }
    }

    private void zoom(boolean coarser) {
        TableSource view = currentView();
        // Level views take precedence. A chart data source gets setActive(true) on zoom in and
        // setActive(false) on zoom out.
        if (view instanceof LevelView) {
            ((LevelView) view).moveLevel(coarser);
        } else if (view instanceof ChartDataSource) {
            ((ChartDataSource) view).setActive(!coarser);
        }
    }

    private void expandAll(boolean expand) {
        // With no current tab nothing happens. Otherwise expand calls the model's selectAll,
        // collapse calls clearSelection, and fireUpdate redraws the tab.
        TableView tab = MainFrame.getCurrentTab();
        if (null == tab) {
            return;
        }
        TaskTableModel model = tab.getModel();
        if (expand) {
            model.selectAll();
        } else {
            model.clearSelection();
        }
        TableView.fireUpdate(tab);
    }

    /** Shows the previous step of the navigation. */
    public void goBack() {
        // A null step leaves both the page shown and the item states unchanged; otherwise refresh
        // updates back and forward after the move.
        EventMessage step = ServerConfig.previous();
        if (null != step) {
            MainFrame.showPage(step);
            refresh();
        }
    }

    /** Shows the next step of the navigation. */
    public void goForward() {
        EventMessage step = ServerConfig.next();
        if (null != step) {
            MainFrame.showPage(step);
            refresh();
        }
    }

    /** Enables the items that need a loaded document. */
    public void setMenusEnabled(boolean enabled) {
        // Each component is enabled only if enabled is true and a document is loaded. Null entries
        // are skipped, so this is harmless before createMenuBar.
        Component[] menus = { viewMenu, editMenu, exportMenu, documentItem, statsExcludedItem,
                statsExcludedSecondItem };
        for (Component menu : menus) {
            if (null != menu) {
                menu.setEnabled(enabled && MainFrame.isDocumentLoaded());
            }
        }
        // createMenuBar sets backItem and forwardItem together, so forwardItem is only used once
        // backItem is non-null.
        if (null != backItem) {
            backItem.setEnabled(enabled && ServerConfig.hasPrevious());
            forwardItem.setEnabled(enabled && ServerConfig.hasNext());
        }
    }

    /** Marks the view item of the given view type. */
    public void setViewType(int type) {
        // The type is stored even when no item matches. The loop stops at the first match; for
        // example, type 9 marks the network diagram. If nothing matches, such as type 5, the group
        // is cleared and no view item shows as marked.
        viewType = type;
        for (int i = 0; i < viewItems.size(); i++) {
            if (viewTypes.get(i).intValue() == type) {
                viewItems.get(i).setSelected(true);
                return;
            }
        }
        viewGroup.clearSelection();
    }

    /** Called by the view items after they showed a view. */
    public void notifyState(int type) {
        // The new view item is marked before refresh updates the navigation items.
        setViewType(type);
        refresh();
    }

    /** Called by the view items before they show a view: the detail pane is closed. */
    public void prepare() {
        MainFrame.hideBottomPanel();
        refresh();
    }

    /** Brings the enabled state of the navigation items up to date. */
    public void refresh() {
        // Unlike setMenusEnabled, this ignores whether a document is loaded; back and forward
        // follow the history alone.
        if (null != backItem) {
            backItem.setEnabled(ServerConfig.hasPrevious());
            forwardItem.setEnabled(ServerConfig.hasNext());
        }
        if (null != hideBottomItem) {
            hideBottomItem.setEnabled(MainFrame.isBottomPanelShown());
        }
    }

    /** Rebuilds the list of recent files in the File menu and enables the menus of a loaded document. */
    public void refreshMenus() {
        if (recentStart < 0) {
            return;
        }
        // Removing at the same index each time works because each removal shifts the next entry
        // down onto recentStart.
        for (; recentCount > 0; recentCount--) {
            fileMenu.remove(recentStart);
        }
        // Numbering starts at 1, and skipped null entries use no number. For example, the files a,
        // null, b give "1 a" and "2 b".
        int number = 1;
        for (Object file : RecentFileList.getFiles()) {
            if (null == file) {
                continue;
            }
            // The path is captured as final so each item's listener opens its own file.
            final String path = file.toString();
            JMenuItem item = new JMenuItem(number++ + " " + path);
            item.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // If normalizePath returns null, nothing is loaded. Otherwise the path is
                    // reset and set before loading starts.
                    String file = frame.normalizePath(path);
                    if (null != file) {
                        MainFrame.resetAndSetPath(file);
                        frame.startLoading();
                    }
                }
            });
            // Each entry is inserted after the ones before it and before Exit, so the menu keeps
            // the list's order.
            fileMenu.insert(item, recentStart + recentCount);
            recentCount++;
        }
        // The separator is only added when at least one file was listed, and it is counted so the
        // next rebuild removes it.
        if (recentCount > 0) {
            fileMenu.insertSeparator(recentStart + recentCount);
            recentCount++;
        }
        setMenusEnabled(true);
    }

    /** Shows the navigate/select mode on the two mode buttons. */
    public void refreshToolbar() {
        if (null == primaryButton) {
            return;
        }
        // New borders are made on each call; the result is the same as the ones shared by the mode
        // actions.
        EmptyBorder plain = new EmptyBorder(2, 2, 2, 2);
        BevelBorder lowered = new BevelBorder(BevelBorder.LOWERED);
        // In navigate mode (toggleOption true) the first button is lowered; in select mode the
        // second one is.
        primaryButton.setBorder(toggleOption ? lowered : plain);
        secondaryButton.setBorder(toggleOption ? plain : lowered);
    }

    /** Closes the detail pane, as before the Gantt chart is shown again. */
    public void clear() {
        MainFrame.hideBottomPanel();
        refresh();
    }

    /** Clears the marks of the view items; the view shown next marks its own. */
    public static void reset() {
        // Clears the marks and refreshes the navigation items on the instance created last; does
        // nothing if none has been created.
        if (null != current) {
            current.viewGroup.clearSelection();
            current.refresh();
        }
    }

    /** Prints the view shown in the main window. */
    public static void print() {
        TableSource view = currentView();
        // Same as the Print item's action with preview off, but static; nothing happens when no
        // view is shown.
        if (null != view) {
            new PrintPreviewPrinter(false, view);
        }
    }

    /** Tells whether a document is open; without one the document items are disabled. */
    public void setOpen(boolean isOpen) {
        // The flag is only recorded here; the menu state still follows the rules of
        // setMenusEnabled.
        open = isOpen;
        setMenusEnabled(isOpen);
    }

    public boolean isOpen() {
        return open;
    }

    /** Enables or disables the whole menu bar, as while the print preview is shown. */
    public void setEnabled(boolean enabled) {
        if (null == menuBar) {
            return;
        }
        // JMenuBar.getMenu returns null for components that are not menus, so the glue and the two
        // mode buttons are skipped and stay enabled.
        for (int i = 0; i < menuBar.getMenuCount(); i++) {
            if (null != menuBar.getMenu(i)) {
                menuBar.getMenu(i).setEnabled(enabled);
            }
        }
    }

    public int getViewType() {
        return viewType;
    }

    /** Prints or previews the view shown in the main window. */
    private class PrintAction extends AbstractAction {
        /**
         * False for the Print item and true for the Print Preview item.
         */
        private final boolean preview;

        PrintAction(boolean preview) {
            this.preview = preview;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            TableSource view = currentView();
            if (null != view) {
                new PrintPreviewPrinter(preview, view);
            }
        }
    }

    /** Switches to select mode, where clicks only select. */
    private class SelectModeAction extends AbstractAction {
        private final EmptyBorder plain;
        private final BevelBorder lowered;

        SelectModeAction(EmptyBorder plain, BevelBorder lowered) {
            this.plain = plain;
            this.lowered = lowered;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // Select mode sets the same borders as refreshToolbar would for toggleOption false,
            // but directly.
            toggleOption = false;
            primaryButton.setBorder(plain);
            secondaryButton.setBorder(lowered);
        }
    }
}
