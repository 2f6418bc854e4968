/*
 * Builds the main window's menu bar and its one toolbar, wiring each item to static calls on
 * PrintContext, and then keeps those items in step with the window's state. createMenuBar has to
 * run first: it stores the frame, creates every item and fills the fields that the other methods
 * and the window read. Items that need an open document are switched off through disable, which
 * also adds them to the window's list of components to turn on later. After that, the window calls
 * the update, select and link-mode methods to maintain the recent-file entries, the navigation
 * items, the bold View item and the expand and collapse items.
 */
package com.brabeza.ui;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;

import com.brabeza.LoadException;
import com.brabeza.spv.DeleteAction;
import com.brabeza.spv.Logger2;
import com.brabeza.spv.MRUCache;
import com.brabeza.spv.PrintContext;
import com.brabeza.spv.ProjectView;
import com.brabeza.spv.SPVStrings;
import com.brabeza.spv.SPVUtils;
import com.brabeza.spv.ToolbarView;
import com.brabeza.spv.ViewState;
import com.brabeza.spv.prf.Preferences;
import com.brabeza.spv.prf.PreferencesDialog;

/**
 * The menus and the toolbar of the 008 main window ({@link PrintContext}): the main program's
 * SPVFrameMenu under the names that window calls. The window enables and disables the items
 * as the view changes; the View items go through {@link MenuActionListener}.
 */
public class ActionOwner {

    /**
     * Set only by createMenuBar, so each of these is null until it has run.
     */
    public JMenuItem expandItem;
    public JMenuItem collapseItem;
    public JMenuItem filterItem;
    public JButton filterButton;
    public JMenuItem findItem;
    public JMenuItem groupItem;
    public JButton groupButton;
    public JButton ungroupButton;
    public JMenuItem toolbarItem;
    public JMenuItem layoutItem;
    public JButton layoutButton;
    public JMenuItem layoutSettingsItem;
    public JMenuItem closeDetailItem;
    public JMenuItem backItem;
    public JMenuItem forwardItem;
    public JMenuItem saveAsItem;
    public JTextField searchField;

    /**
     * The Help items the ribbon's help panel ({@link RibbonMenuPanel}) runs, in its order: web
     * site, licence key, order, help, news and updates, about. The 008 menu has the help and the
     * news items; the others stay null.
     */
    public JMenuItem firstRibbonButton;
    public JMenuItem secondRibbonButton;
    public JMenuItem thirdRibbonButton;
    public JMenuItem fourthRibbonButton;
    public JMenuItem fifthRibbonButton;
    public JMenuItem sixthRibbonButton;

    /** True when a click opens the details of what it hits; Alt reverses it. */
    public boolean altDefault = true;

    JMenu fileMenu;
    JMenu viewMenu;
    JToolBar toolBar;
    PrintContext frame;
    /**
     * One slot per recent-file entry. updateRecentFiles fills the slots from the front and empties
     * them again before each rebuild, so trailing slots are null when fewer files are cached.
     */
    final JMenuItem[] recentItems = new JMenuItem[MRUCache.MAX_SIZE];
    /**
     * Indexed by view number: slot i holds the View item for view i. Slots whose name is null in
     * createMenuBar stay null.
     */
    final JMenuItem[] viewItems = new JMenuItem[14];
    /**
     * Set by enterLinkMode and read by leaveLinkMode, so leaving restores the expand and collapse
     * items only when entering actually took them away.
     */
    boolean linkMode = false;

    public JMenuBar createMenuBar(PrintContext owner) {
        // Stored before any action is built, because the print, exit, settings, search and
        // recent-file actions read this field when they fire.
        frame = owner;
        String icons = SPVUtils.getIconsDir();
        JMenuBar menuBar = new JMenuBar();
        toolBar = new JToolBar(SPVStrings.getString("TOOLBAR_MENU"));
        toolBar.setFloatable(false);

        AbstractAction back = new AbstractAction(SPVStrings.getString("MENU_VIEW_BACK"), new ImageIcon(icons + "view_back.gif")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                PrintContext.showPrevious();
            }
        };
        backItem = new JMenuItem(back);
        backItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, ActionEvent.ALT_MASK));
        toolBar.add(back).setToolTipText(SPVStrings.getString("MENU_VIEW_BACK"));
        AbstractAction forward = new AbstractAction(SPVStrings.getString("MENU_VIEW_FORWARD"), new ImageIcon(icons + "view_forward.gif")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                PrintContext.showNext();
            }
        };
        forwardItem = new JMenuItem(forward);
        forwardItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, ActionEvent.ALT_MASK));
        toolBar.add(forward).setToolTipText(SPVStrings.getString("MENU_VIEW_FORWARD"));
        // Both start off and are not passed to disable, so only setNavigationEnabled switches
        // them, once the history has a step before or after the current one.
        backItem.setEnabled(false);
        forwardItem.setEnabled(false);

        // File menu
        fileMenu = new JMenu(SPVStrings.getString("TOOLBAR_FILE"));
        fileMenu.setMnemonic(KeyEvent.VK_F);
        menuBar.add(fileMenu);
        AbstractAction open = new AbstractAction(SPVStrings.getString("MENU_OPEN"), new ImageIcon(icons + "file_open.gif")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                chooseFile();
            }
        };
        // Open is never passed to disable, so it works before any file is loaded.
        fileMenu.add(new JMenuItem(open));
        toolBar.add(open).setToolTipText(SPVStrings.getString("TOOLTIP_OPEN_MPP_FILE"));
        AbstractAction print = new AbstractAction(SPVStrings.getString("MENU_PRINT"), new ImageIcon(icons + "file_print.gif")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                frame.print();
            }
        };
        JMenuItem printItem = new JMenuItem(print);
        fileMenu.add(printItem);
        // The menu item and the toolbar button are disabled and registered separately, because
        // switching one Swing component off does not change the shared action or the other
        // component.
        disable(printItem);
        disable(toolBar.add(print));
        saveAsItem = new JMenuItem(new AbstractAction(SPVStrings.getString("MENU_SAVE_AS_XML")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                saveAs();
            }
        });
        fileMenu.add(saveAsItem);
        // Registered with disable, but updateMenus later sets it again from whether the open
        // document can be saved.
        disable(saveAsItem);
        // The two separators frame the recent-file entries; updateRecentFiles inserts them just
        // before the second one.
        fileMenu.addSeparator();
        fileMenu.addSeparator();
        fileMenu.add(new JMenuItem(new AbstractAction(SPVStrings.getString("MENU_EXIT")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Sends a closing event to the frame instead of disposing it, so the window's own
                // close handling runs as it does for the title-bar button.
                frame.dispatchEvent(new java.awt.event.WindowEvent(frame, java.awt.event.WindowEvent.WINDOW_CLOSING));
            }
        }));
        // Must run after Exit is added, because its insert position counts back two items from the
        // end of the menu.
        updateRecentFiles();

        // Edit menu
        JMenu editMenu = new JMenu(SPVStrings.getString("MENU_EDIT"));
        editMenu.setMnemonic(KeyEvent.VK_E);
        menuBar.add(editMenu);
        searchField = new JTextField(12);
        // Pinned to its preferred twelve-column width so the toolbar's layout does not stretch the
        // field across the bar.
        searchField.setMaximumSize(searchField.getPreferredSize());
        DeleteAction search = new DeleteAction(frame, SPVStrings.getString("TOOLBAR_BTN_SEARCH"),
                new ImageIcon(icons + "search16x16.gif"));
        // Pressing Enter in the field fires the same search action as the Find item and the
        // toolbar button.
        searchField.addActionListener(search);
        findItem = new JMenuItem(search);
        findItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F, ActionEvent.CTRL_MASK));
        editMenu.add(findItem);
        disable(findItem);

        // View menu
        viewMenu = new JMenu(SPVStrings.getString("MENU_VIEW"));
        viewMenu.setMnemonic(KeyEvent.VK_V);
        menuBar.add(viewMenu);
        viewMenu.add(backItem);
        viewMenu.add(forwardItem);
        viewMenu.addSeparator();
        AbstractAction expand = new AbstractAction(SPVStrings.getString("MENU_EXPAND_ALL"), new ImageIcon(icons + "expand_all.gif")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Acts on whichever controller is current when the item fires, not on the one
                // current at build time.
                PrintContext.getCurrentController().expandAllTasks();
            }
        };
        expandItem = new JMenuItem(expand);
        viewMenu.add(expandItem);
        disable(expandItem);
        AbstractAction collapse = new AbstractAction(SPVStrings.getString("MENU_COLLAPSE_ALL"), new ImageIcon(icons + "collapse_all.gif")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                PrintContext.getCurrentController().collapseAllTasks();
            }
        };
        collapseItem = new JMenuItem(collapse);
        viewMenu.add(collapseItem);
        disable(collapseItem);
        // groupButton and ungroupButton are the toolbar forms of expand-all and collapse-all.
        // groupItem below is a separate menu item that acts on one task.
        groupButton = toolBar.add(expand);
        ungroupButton = toolBar.add(collapse);
        groupItem = new JMenuItem(new AbstractAction(SPVStrings.getString("MENU_EXPAND_ALL")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                Controller2 layout = PrintContext.getCurrentController();
                // Does nothing when no task is active; otherwise it opens or closes only that
                // task.
                if (layout.activeTask() != null) {
                    layout.expandCollapse(layout.activeTask());
                }
            }
        });
        viewMenu.add(groupItem);
        disable(groupItem);
        disable(groupButton);
        disable(ungroupButton);
        AbstractAction filter = new AbstractAction(SPVStrings.getString("TOOLBAR_VIEWS")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                // currentView is null when no step is shown, and instanceof is false for null. So
                // with no view, or a view without a filter toolbar, this does nothing.
                ProjectView view = currentView();
                if (view instanceof ToolbarView) {
                    Component bar = ((ToolbarView) view).getToolBar();
                    bar.setVisible(!bar.isVisible());
                }
            }
        };
        filterItem = new JMenuItem(filter);
        viewMenu.add(filterItem);
        filterButton = toolBar.add(filter);
        disable(filterItem);
        disable(filterButton);
        // Not passed to disable, so the main toolbar can be hidden or shown with no file open; the
        // same holds for the settings item below.
        toolbarItem = new JMenuItem(new AbstractAction(SPVStrings.getString("TOOLBAR_MENU")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                toolBar.setVisible(!toolBar.isVisible());
            }
        });
        viewMenu.add(toolbarItem);
        AbstractAction layout = new AbstractAction(SPVStrings.getString("VIEW_MENU_GANTT_CHART"), new ImageIcon(icons + "gantt.gif")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                PrintContext.showView(0, null);
            }
        };
        layoutItem = new JMenuItem(layout);
        viewMenu.add(layoutItem);
        layoutButton = toolBar.add(layout);
        disable(layoutItem);
        disable(layoutButton);
        layoutSettingsItem = new JMenuItem(new AbstractAction(SPVStrings.getString("MENU_PREFERENCES")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                PreferencesDialog.showDialog(frame, PreferencesDialog.CATEGORY_GANTT);
            }
        });
        viewMenu.add(layoutSettingsItem);
        closeDetailItem = new JMenuItem(new AbstractAction(SPVStrings.getString("MENU_CLOSE_DETAIL_VIEW")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                PrintContext.closeDetail();
            }
        });
        // Switched off directly rather than through disable, so it stays out of the window's list
        // and remains off until something calls setEnabled on it.
        closeDetailItem.setEnabled(false);
        viewMenu.add(closeDetailItem);
        viewMenu.addSeparator();
        MenuActionListener views = new MenuActionListener(this);
        // The position of each name is the view number: index i goes to viewItems[i], which
        // selectView matches against. For example, 2 is the resource usage and 9 the resource
        // graph, while the null slots 5 to 8 and 13 get no item. The array must be no longer than
        // viewItems.
        String[] names = { "VIEW_MENU_GANTT_CHART", "VIEW_MENU_RESOURCE_SHEET", "VIEW_MENU_RESOURCE_USAGE",
                "VIEW_MENU_TASK_USAGE", "VIEW_MENU_CALENDAR", null, null, null, null, "VIEW_MENU_RESOURCE_GRAPH",
                "VIEW_MENU_NETWORK_DIAGRAM", "VIEW_TIMELINE", "VIEW_MENU_TASK_SHEET", null };
        for (int i = 0; i < names.length; i++) {
            if (names[i] != null) {
                viewItems[i] = new JMenuItem(SPVStrings.getString(names[i]));
                viewItems[i].addActionListener(views);
                viewMenu.add(viewItems[i]);
                disable(viewItems[i]);
            }
        }
        // The search field and its button are added after a separator, behind every other toolbar
        // button.
        toolBar.addSeparator();
        toolBar.add(searchField);
        toolBar.add(search);

        // Help menu
        JMenu helpMenu = new JMenu(SPVStrings.getString("MENU_HELP"));
        helpMenu.setMnemonic(KeyEvent.VK_H);
        menuBar.add(helpMenu);
        // setText after construction replaces whatever name the action gave the item.
        JMenuItem help = new JMenuItem(new CopyAction(this));
        help.setText(SPVStrings.getString("MENU_BRABEZA_HELP"));
        helpMenu.add(help);
        JMenuItem report = new JMenuItem(new CopyReportAction(this));
        report.setText(SPVStrings.getString("MENU_GO_TO_BRABEZA_URL"));
        helpMenu.add(report);
        fourthRibbonButton = help;
        fifthRibbonButton = report;

        // The toolbar goes at the top of the panel PrintContext supplies, and that panel goes at
        // the top of the owner's content pane.
        javax.swing.JPanel group = PrintContext.getToolbarPanel();
        group.add(toolBar, java.awt.BorderLayout.NORTH);
        owner.getContentPane().add(group, java.awt.BorderLayout.NORTH);
        return menuBar;
    }

    /** Lets the window enable the component once a file is open. */
    void disable(Component component) {
        component.setEnabled(false);
        PrintContext.getDisabledComponents().add(component);
    }

    ProjectView currentView() {
        // Null when no navigation step has been shown yet.
        return (PrintContext.currentView == null) ? null : PrintContext.currentView.getView();
    }

    /** Enables the back and forward items as far as the history allows (false disables both). */
    public void setNavigationEnabled(boolean enabled) {
        backItem.setEnabled(enabled && com.brabeza.spv.ViewHistory.canGoBack());
        forwardItem.setEnabled(enabled && com.brabeza.spv.ViewHistory.canGoForward());
    }

    /** Marks the View item of the view of the given number as the one shown. */
    public void selectView(int viewType) {
        // Every item is reset to plain and only the slot equal to viewType turns bold. A number
        // with no item, such as 5, leaves them all plain.
        for (int i = 0; i < viewItems.length; i++) {
            if (viewItems[i] != null) {
                viewItems[i].setFont(viewItems[i].getFont().deriveFont(i == viewType ? java.awt.Font.BOLD : java.awt.Font.PLAIN));
            }
        }
    }

    /** The network diagram is shown: it has no outline to open or close. */
    public void enterLinkMode() {
        linkMode = true;
        expandItem.setEnabled(false);
        collapseItem.setEnabled(false);
    }

    public void leaveLinkMode() {
        if (linkMode) {
            linkMode = false;
            // Restores from the loaded state rather than to true, so leaving link mode with no
            // document keeps both items off.
            expandItem.setEnabled(PrintContext.isDocumentLoaded());
            collapseItem.setEnabled(PrintContext.isDocumentLoaded());
        }
    }

    /** Rebuilds the recent files of the File menu, between its two separators. */
    public void updateRecentFiles() {
        // Old entries are removed first so the item count is back to its base before the insert
        // index is computed.
        for (int i = 0; i < recentItems.length; i++) {
            if (recentItems[i] != null) {
                fileMenu.remove(recentItems[i]);
                recentItems[i] = null;
            }
        }
        // Stored paths are fed to the cache from the last preference slot down to slot 0, skipping
        // empty ones.
        for (int i = MRUCache.MAX_SIZE - 1; i >= 0; i--) {
            String path = Preferences.mrus(i).getValue();
            if (path != null && path.length() > 0) {
                MRUCache.putFile(path);
            }
        }
        Object[] files = MRUCache.getFiles();
        // With Open, Print, Save As, two separators and Exit the count is 6, so index 4 is the
        // second separator. Entries land between the two: entry 0 at 4, entry 1 at 5, and so on.
        int index = fileMenu.getItemCount() - 2;
        for (int i = 0; i < files.length && i < recentItems.length; i++) {
            final String path = (String) files[i];
            // Labelled with a 1-based number and the bare file name, such as "1 report.xml". path
            // is final, so each entry's action keeps its own path.
            recentItems[i] = new JMenuItem(new AbstractAction((i + 1) + " " + new File(path).getName()) {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // Same two steps as chooseFile: the path is handed to PrintContext first, then
                    // the frame opens the file.
                    PrintContext.setFileName(path);
                    frame.openFile();
                }
            });
            fileMenu.insert(recentItems[i], index + i);
        }
    }

    /** Stores the recent files and enables the items the open document allows. */
    public void updateMenus() {
        Object[] files = MRUCache.getFiles();
        // Cached file i goes to preference slot i. Slots past the cache's count are not written
        // and keep their earlier values.
        for (int i = 0; i < files.length; i++) {
            Preferences.mrus(i).setValue((String) files[i]);
        }
        // The null check keeps Save As off while no document is open.
        saveAsItem.setEnabled(PrintContext.getDocument() != null && PrintContext.getDocument().canSave());
    }

    void chooseFile() {
        JFileChooser chooser = new JFileChooser();
        // A stored path that names a file still works, because JFileChooser then starts in that
        // file's parent directory.
        String last = Preferences.lastPath().getValue();
        if (last != null && last.length() > 0) {
            chooser.setCurrentDirectory(new File(last));
        }
        chooser.setFileFilter(new com.brabeza.spv.FileTypeFilter());
        if (chooser.showOpenDialog(frame) == JFileChooser.APPROVE_OPTION) {
            // The full path of the chosen file is kept so the next dialog starts beside it.
            Preferences.lastPath().setValue(chooser.getSelectedFile().getPath());
            PrintContext.setFileName(chooser.getSelectedFile().getPath());
            frame.openFile();
        }
    }

    void saveAs() {
        JFileChooser chooser = new JFileChooser();
        // Cancelling the dialog does nothing.
        if (chooser.showSaveDialog(frame) == JFileChooser.APPROVE_OPTION) {
            String path = chooser.getSelectedFile().getPath();
            // Lower-cased only for the test, so "Plan.XML" stays as typed and "plan" becomes
            // "plan.xml".
            if (!path.toLowerCase().endsWith(".xml")) {
                path += ".xml";
            }
            try {
                // prepareSave runs before writing. The saved flag is set only when saveAs returns
                // without a LoadException; on failure the flag is left as it was and the
                // exception's message is reported.
                PrintContext.prepareSave();
                PrintContext.getDocument().saveAs(path);
                PrintContext.setSaved(true);
            } catch (LoadException e) {
                Logger2.showError(30, e.getMessage());
            }
        }
    }
}
