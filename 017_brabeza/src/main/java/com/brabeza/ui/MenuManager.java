package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import com.brabeza.ProjectException;
import com.brabeza.spv.MRUCache;
import com.brabeza.spv.SPVStrings;

/**
 * The menus of the 017 main frame ({@link SPVFrame}; the main program's SPVFrameMenu, with its
 * texts): File (open, recent files, save as XML, export, print, preview, exit), Edit (copy,
 * select all, search), View (the views, back, forward, zoom, expand and collapse, the filter bar,
 * browse or select mode, closing the detail pane) and Help. The frame enables and disables the
 * items through the public fields as the views change.
 */
public class MenuManager {

    public JMenuItem saveItem;
    public JMenuItem exportItem;

    // the items the ribbon's file panel runs: export HTML, export CSV, save as XML, print preview,
    // open, preferences and the recent files
    public JMenuItem copyButton;
    public JMenuItem exportButton;
    public JMenuItem navigator;
    public JMenuItem exitAction;
    public JMenuItem toolBarPanel;
    public JMenuItem menuManager;
    public JMenuItem[] recentFileItems = new JMenuItem[MRUCache.MAX_SIZE];

    // the items the ribbon's help panel runs: help and about; the 017 menus offer no web site,
    // key, order or news items, so those stay null (the ribbon leaves their buttons without work)
    public JMenuItem moveButton;
    public JMenuItem saveAction;
    public JMenuItem selectedButton = null;
    public JMenuItem closeButton = null;
    public JMenuItem newAction = null;
    public JMenuItem openAction = null;

    // print and print preview, off for the views that cannot be printed
    public JMenuItem columnsItem;
    public JMenuItem sortItem;

    // copy and select all
    public JMenuItem selectAllItem;
    public JMenuItem clearSelectionItem;

    // zoom in, zoom out, zoom
    public JMenuItem toggleItem;
    public JMenuItem expandItem;
    public JMenuItem collapseItem;

    // the filter bar: apply, reset, display only, all tasks
    public JMenuItem filterItem;
    public JMenuItem clearFilterItem;
    public JMenuItem editFilterItem;
    public JMenuItem saveFilterItem;

    // back and forward
    public JMenuItem undoItem;
    public JMenuItem redoItem;

    public JMenuItem closeDetailItem;

    /** Select mode (clicks select) instead of browse mode (clicks go to what they hit). */
    public boolean extendedSelection = false;

    /** The search text and what to search: all, resources, tasks, notes, dates. */
    public JTextField searchField = new JTextField(15);
    public JComboBox scopeCombo = new JComboBox(new String[] { "All", "Resources", "Tasks", "Notes", "Dates" });

    private SPVFrame frame = null;
    private JMenu fileMenu = null;
    private JMenu viewMenu = null;
    private JMenuItem exitItem = null;
    private final ButtonGroup viewGroup = new ButtonGroup();
    private final JRadioButtonMenuItem[] viewItems = new JRadioButtonMenuItem[12];

    public MenuManager() {
    }

    /** Builds the menu bar of the frame. */
    public JMenuBar createMenuBar(SPVFrame owner) {
        frame = owner;
        JMenuBar bar = new JMenuBar();
        int shortcut = InputEvent.CTRL_DOWN_MASK;

        fileMenu = new JMenu(SPVStrings.getString("TOOLBAR_FILE"));
        JMenuItem openItem = item("MENU_OPEN", new Runnable() {
            public void run() {
                SPVFrame.timer.schedule(new StartupTask(frame), 100L);
            }
        });
        openItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, shortcut));
        toolBarPanel = openItem;
        fileMenu.add(openItem);
        fileMenu.addSeparator();
        saveItem = item("MENU_SAVE_AS_XML", new Runnable() {
            public void run() {
                saveAs();
            }
        });
        navigator = saveItem;
        fileMenu.add(saveItem);
        JMenu exportMenu = new JMenu(SPVStrings.getString("MENU_EXPORT"));
        copyButton = item("MENU_EXPORT_HTML", new Runnable() {
            public void run() {
                export(0);
            }
        });
        exportMenu.add(copyButton);
        exportButton = item("MENU_EXPORT_CSV", new Runnable() {
            public void run() {
                export(1);
            }
        });
        exportMenu.add(exportButton);
        exportItem = exportMenu;
        fileMenu.add(exportItem);
        fileMenu.addSeparator();
        columnsItem = item("MENU_PRINT", new Runnable() {
            public void run() {
                frame.showDetails();
            }
        });
        columnsItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P, shortcut));
        fileMenu.add(columnsItem);
        sortItem = item("MENU_PRINT_PREVIEW", new Runnable() {
            public void run() {
                frame.showDetails();
            }
        });
        exitAction = sortItem;
        fileMenu.add(sortItem);
        fileMenu.addSeparator();
        menuManager = item("MENU_PREFERENCES", new Runnable() {
            public void run() {
                com.brabeza.spv.prf.PreferencesDialog.showDialog(frame);
            }
        });
        fileMenu.add(menuManager);
        fileMenu.addSeparator();
        exitItem = item("MENU_EXIT", new Runnable() {
            public void run() {
                exit();
            }
        });
        updateFileMenu();
        bar.add(fileMenu);

        JMenu editMenu = new JMenu(SPVStrings.getString("MENU_EDIT"));
        selectAllItem = item("MENU_COPY", new Runnable() {
            public void run() {
                copy();
            }
        });
        selectAllItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, shortcut));
        editMenu.add(selectAllItem);
        clearSelectionItem = item("MENU_SELECTALL", new Runnable() {
            public void run() {
                selectAll();
            }
        });
        clearSelectionItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A, shortcut));
        editMenu.add(clearSelectionItem);
        editMenu.addSeparator();
        JMenuItem searchItem = new JMenuItem(frame.createReloadAction());
        searchItem.setText(SPVStrings.getString("TOOLBAR_BTN_SEARCH"));
        editMenu.add(searchItem);
        bar.add(editMenu);

        viewMenu = new JMenu(SPVStrings.getString("MENU_VIEW"));
        addViewItem("VIEW_MENU_GANTT_CHART", 0);
        addViewItem("VIEW_MENU_TIMELINE", 11);
        addViewItem("VIEW_MENU_RESOURCE_SHEET", 1);
        addViewItem("VIEW_MENU_RESOURCE_USAGE", 2);
        addViewItem("VIEW_MENU_TASK_USAGE", 3);
        addViewItem("VIEW_MENU_CALENDAR", 4);
        addViewItem("VIEW_MENU_RESOURCE_GRAPH", 9);
        addViewItem("VIEW_MENU_NETWORK_DIAGRAM", 10);
        viewMenu.addSeparator();
        undoItem = item("MENU_VIEW_BACK", new Runnable() {
            public void run() {
                if (AccessRights.canUndo()) {
                    SPVFrame.applyViewState(AccessRights.reset());
                }
            }
        });
        undoItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, InputEvent.ALT_DOWN_MASK));
        undoItem.setEnabled(false);
        viewMenu.add(undoItem);
        redoItem = item("MENU_VIEW_FORWARD", new Runnable() {
            public void run() {
                if (AccessRights.canRedo()) {
                    SPVFrame.applyViewState(AccessRights.forward());
                }
            }
        });
        redoItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, InputEvent.ALT_DOWN_MASK));
        redoItem.setEnabled(false);
        viewMenu.add(redoItem);
        viewMenu.addSeparator();
        toggleItem = item("MENU_ZOOM_IN", new Runnable() {
            public void run() {
                zoom(false);
            }
        });
        viewMenu.add(toggleItem);
        expandItem = item("MENU_ZOOM_OUT", new Runnable() {
            public void run() {
                zoom(true);
            }
        });
        viewMenu.add(expandItem);
        collapseItem = item("MENU_COLLAPSE_ALL", new Runnable() {
            public void run() {
                collapse();
            }
        });
        viewMenu.add(collapseItem);
        viewMenu.addSeparator();
        filterItem = item("FILTER", new Runnable() {
            public void run() {
                applyFilter(true);
            }
        });
        viewMenu.add(filterItem);
        clearFilterItem = item("CUSTOM_FILTER_REMOVE_ALL", new Runnable() {
            public void run() {
                resetFilter(false);
            }
        });
        viewMenu.add(clearFilterItem);
        editFilterItem = item("FILTER_DISPLAY_ONLY", new Runnable() {
            public void run() {
                applyFilter(false);
            }
        });
        viewMenu.add(editFilterItem);
        saveFilterItem = item("ALL_TASKS_FILTER_NAME", new Runnable() {
            public void run() {
                resetFilter(true);
            }
        });
        viewMenu.add(saveFilterItem);
        viewMenu.addSeparator();
        JRadioButtonMenuItem browseItem = new JRadioButtonMenuItem(new ModeAction(SPVStrings.getString("MENU_NAV_MODE"), false));
        JRadioButtonMenuItem selectItem = new JRadioButtonMenuItem(new ModeAction(SPVStrings.getString("MENU_SELECT_MODE"), true));
        ButtonGroup modes = new ButtonGroup();
        modes.add(browseItem);
        modes.add(selectItem);
        browseItem.setSelected(!extendedSelection);
        selectItem.setSelected(extendedSelection);
        viewMenu.add(browseItem);
        viewMenu.add(selectItem);
        viewMenu.addSeparator();
        closeDetailItem = item("MENU_CLOSE_DETAIL_VIEW", new Runnable() {
            public void run() {
                SPVFrame.hideBottom();
            }
        });
        closeDetailItem.setEnabled(false);
        viewMenu.add(closeDetailItem);
        bar.add(viewMenu);

        JMenu helpMenu = new JMenu(SPVStrings.getString("MENU_HELP"));
        JMenuItem helpItem = new JMenuItem(new ToolbarAction(this));
        helpItem.setText(SPVStrings.getString("MENU_BRABEZA_HELP"));
        helpItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0));
        moveButton = helpItem;
        helpMenu.add(helpItem);
        JMenuItem infoItem = new JMenuItem(new CopyInfoAction(this));
        infoItem.setText(SPVStrings.getString("MENU_ABOUT_BRABEZA_SPV"));
        saveAction = infoItem;
        helpMenu.add(infoItem);
        bar.add(helpMenu);
        return bar;
    }

    private JMenuItem item(String key, final Runnable work) {
        return new JMenuItem(new AbstractAction(SPVStrings.getString(key)) {
            public void actionPerformed(ActionEvent e) {
                work.run();
            }
        });
    }

    private void addViewItem(String key, final int viewType) {
        JRadioButtonMenuItem viewItem = new JRadioButtonMenuItem(new AbstractAction(SPVStrings.getString(key)) {
            public void actionPerformed(ActionEvent e) {
                if (0 == viewType || 10 == viewType) {
                    prepareTableView();
                } else {
                    prepareView();
                }
                SPVFrame.switchView(viewType, null);
                setSelected(viewType);
            }
        });
        viewGroup.add(viewItem);
        viewItems[viewType] = viewItem;
        viewMenu.add(viewItem);
    }

    /** Enables or disables the items that change the view, as while a report is shown. */
    public void setViewMenusEnabled(boolean enabled) {
        for (JRadioButtonMenuItem viewItem : viewItems) {
            if (null != viewItem) {
                viewItem.setEnabled(enabled);
            }
        }
    }

    /** Called after the frame shows another view: marks its item. */
    public void selectView(int viewType) {
        if (viewType >= 0 && viewType < viewItems.length && null != viewItems[viewType]) {
            viewItems[viewType].setSelected(true);
        } else {
            viewGroup.clearSelection();
        }
    }

    /** Called by the view items after they showed a view (12 and 13 are the second and third tab). */
    public void setSelected(int viewType) {
        selectView(viewType);
        undoItem.setEnabled(AccessRights.canUndo());
        redoItem.setEnabled(AccessRights.canRedo());
    }

    /** Called before a view is shown: the detail pane is closed. */
    public void prepareView() {
        SPVFrame.hideBottom();
    }

    /** Called before a table view is shown: the detail pane is closed and the view items unmarked. */
    public void prepareTableView() {
        SPVFrame.hideBottom();
        viewGroup.clearSelection();
    }

    /** Rebuilds the recent files at the end of the File menu. */
    public void updateFileMenu() {
        if (null == fileMenu) {
            return;
        }
        for (JMenuItem old : recentFileItems) {
            if (null != old) {
                fileMenu.remove(old);
            }
        }
        fileMenu.remove(exitItem);
        refreshRecentFiles();
        for (JMenuItem recent : recentFileItems) {
            if (null != recent) {
                fileMenu.add(recent);
            }
        }
        fileMenu.add(exitItem);
    }

    /** Makes one item per stored recent file (the ribbon's file panel shows them too). */
    public void refreshRecentFiles() {
        Object[] files = MRUCache.getFiles();
        for (int i = 0; i < recentFileItems.length; i++) {
            recentFileItems[i] = null;
            if (null != files && i < files.length && null != files[i]) {
                final String path = files[i].toString();
                recentFileItems[i] = new JMenuItem(new AbstractAction((i + 1) + " " + new File(path).getName()) {
                    public void actionPerformed(ActionEvent e) {
                        openRecent(path);
                    }
                });
            }
        }
    }

    /** Brings the View menu up to date with the frame: back, forward and the detail pane. */
    public void updateWindowMenu() {
        if (null == viewMenu) {
            return;
        }
        undoItem.setEnabled(AccessRights.canUndo());
        redoItem.setEnabled(AccessRights.canRedo());
        closeDetailItem.setEnabled(SPVFrame.hasBottom());
    }

    private RibbonItem currentView() {
        return (null == SPVFrame.currentState) ? null : SPVFrame.currentState.getView();
    }

    private void copy() {
        RibbonItem view = currentView();
        if (view instanceof TabItem) {
            ((TabItem) view).copySelection();
        }
    }

    private void selectAll() {
        RibbonItem view = currentView();
        if (view instanceof TabItem) {
            ((TabItem) view).selectAll();
        }
    }

    /** Exports the view shown: 0 as HTML, 1 as CSV. */
    private void export(int format) {
        RibbonItem view = currentView();
        if (view instanceof ButtonItem) {
            ((ButtonItem) view).exportFile(format);
        }
    }

    private void zoom(boolean out) {
        RibbonItem view = currentView();
        if (view instanceof GroupItem) {
            ((GroupItem) view).navigate(out);
        }
    }

    private void collapse() {
        RibbonItem view = currentView();
        if (view instanceof ResultTablePanel) {
            ((ResultTablePanel) view).getModel().collapseAll();
            ((ResultTablePanel) view).refresh(false);
        }
    }

    private void applyFilter(boolean apply) {
        RibbonItem view = currentView();
        if (view instanceof ComboItem) {
            ComboItem host = (ComboItem) view;
            host.applySearch(apply, host.getSearchBar());
        }
    }

    private void resetFilter(boolean toDefault) {
        RibbonItem view = currentView();
        if (view instanceof ComboItem) {
            ComboItem host = (ComboItem) view;
            if (toDefault) {
                host.getSearchBar().resetToDefault();
            } else {
                host.getSearchBar().reset();
            }
            host.applySearch(true, host.getSearchBar());
        }
    }

    /** Writes the open project to an XML file the user picks. */
    private void saveAs() {
        if (null == SPVFrame.getProject() || !SPVFrame.getProject().canSave()) {
            return;
        }
        JFileChooser chooser = new JFileChooser(Registry.getRecent().value());
        if (chooser.showSaveDialog(frame) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        String path = chooser.getSelectedFile().getAbsolutePath();
        SPVFrame.beginBusy();
        try {
            SPVFrame.getProject().save(path);
            Registry.getRecent().add(path);
        } catch (ProjectException e) {
            Log.error(e.getMessage());
            JOptionPane.showMessageDialog(frame, e.getMessage());
        } finally {
            SPVFrame.endBusy(true);
        }
    }

    private void openRecent(String path) {
        String file = frame.resolveFile(path);
        if (null != file) {
            SPVFrame.setCurrentPath(file);
            frame.loadFile();
        }
    }

    private void exit() {
        frame.saveWindowSize();
        frame.saveWindowLocation();
        System.exit(0);
    }

    /** Switches between browse mode (clicks go to what they hit) and select mode. */
    private class ModeAction extends AbstractAction {

        private final boolean select;

        ModeAction(String name, boolean select) {
            super(name);
            this.select = select;
        }

        public void actionPerformed(ActionEvent e) {
            extendedSelection = select;
        }
    }
}
