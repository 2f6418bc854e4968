/*
 * Builds the Swing menu bar of the main window and a detail submenu, and sends each menu command
 * to whichever view is shown at the time. createMenuBar must run first: it stores the owning
 * window and the File menu, and it fills the public item fields that updateToolBars,
 * setViewActionsEnabled and the private handlers later use. Most handlers fetch the active view
 * through AppContext2.currentView and act only when that view implements the matching interface;
 * otherwise they do nothing. Recent files pass from MRUCache to the preferences through
 * updateTableMenus, and from the preferences into the File menu through updateToolBars.
 */
package com.brabeza.spv;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JTextField;
import javax.swing.JToolBar;

import com.brabeza.spv.export.FileExport;
import com.brabeza.spv.gui.CopyCapable;
import com.brabeza.spv.gui.Zoomable;
import com.brabeza.spv.gui.taskdetail.TaskDetailView;
import com.brabeza.spv.export.ExportCapable;
import com.brabeza.spv.io.OutMan;
import com.brabeza.spv.prf.Preferences;
import com.brabeza.ui.Copyable;
import com.brabeza.ui.DelayedStartTask;
import com.brabeza.ui.EntryTablePanel;
import com.brabeza.ui.FilterToolBar;
import com.brabeza.ui.RibbonGroupItem;
import com.brabeza.ui.RibbonMenuItem;

/**
 * The menu of the 022 main window ({@link AppContext2}), as the main program's SPVFrameMenu: File,
 * Edit, View and Help. The fields carry the names the window uses to switch the items on and off
 * for the view shown: the print items (off for views 7 and 9), copy and select all (off for views
 * that can't copy), the export menu, the zoom items, the filter items (off for views without a
 * filter bar), back, forward and closing the detail pane. The ribbon's print preview bar reaches
 * the print, preview, zoom, export and close items through its own names for them.
 */
public class ActionHost {

    // File menu
    public JMenuItem openItem;
    public JMenu groupItem;
    public JMenuItem exportCsvItem;
    public JMenuItem exportHtmlItem;
    public JMenuItem saveItem;
    public JMenuItem detailItem;
    public JMenuItem detailOptionsItem;
    public JMenuItem exitItem;
    /**
     * One slot per entry MRUCache can hold. A slot is null when its preference is empty, and
     * updateToolBars uses the non-null slots to remove the old items before it inserts new ones.
     */
    public JMenuItem[] recentFileItems = new JMenuItem[MRUCache.MAX_SIZE];
    // Edit menu
    public JMenuItem refreshItem;
    public JMenuItem refreshAllItem;
    public JMenuItem searchItem;
    /**
     * Created with the object, before createMenuBar runs. createMenuBar sizes it and gives it
     * searchItem's action as a listener, so pressing Enter in the field runs the same search as
     * the menu item.
     */
    public JTextField searchField = new JTextField(15);
    // View menu
    public JMenuItem copyItem;
    public JMenuItem copyAllItem;
    public JMenuItem copyTextItem;
    public JMenuItem filterItem;
    public JMenuItem clearFilterItem;
    public JMenuItem filterOptionsItem;
    public JMenuItem filterBarItem;
    public JMenuItem backItem;
    public JMenuItem forwardItem;
    public JMenuItem closeBottomItem;
    public JRadioButtonMenuItem navModeItem;
    public JRadioButtonMenuItem selectModeItem;
    // Help menu
    public JMenuItem aboutItem;

    // the same items under the names of the ribbon's print preview bar
    public JMenuItem helpButton;
    public JMenuItem settingsButton;
    public JMenuItem activeButton;
    public JMenuItem openAction;
    public JMenuItem newAction;
    public JMenuItem saveAction;

    /** True while a click on a cell leads to the view of its value (browse mode); Alt reverses it. */
    public boolean altToggle = true;

    /**
     * Null until createMenuBar runs; the handlers and the search action dereference it.
     */
    private AppContext2 window;
    private JMenu fileMenu;
    /**
     * Indexed by the view number passed to AppContext2.showView, with 12 slots for numbers 0 to
     * 11. addView fills only the eight numbers the View menu lists, and the rest stay null, which
     * selectView checks.
     */
    private final JRadioButtonMenuItem[] viewItems = new JRadioButtonMenuItem[12];

    public ActionHost() {
    }

    /** Builds the menu bar of the window. */
    public JMenuBar createMenuBar(AppContext2 owner) {
        // Stored before any item is built, because the item lambdas and createFileAction read it.
        window = owner;
        JMenuBar bar = new JMenuBar();

        fileMenu = new JMenu(SPVStrings.getString("TOOLBAR_FILE"));
        // The open does not load in the event handler: it schedules a DelayedStartTask on the
        // shared timer to run 100 ms later.
        openItem = item("MENU_OPEN", e -> AppContext2.timer.schedule(new DelayedStartTask(window), 100));
        fileMenu.add(openItem);
        groupItem = new JMenu(SPVStrings.getString("MENU_EXPORT"));
        // Each export item passes two values, one per kind of view: CSV passes
        // FileExport.FORMAT_CSV for ExportCapable views and type 1 for RibbonGroupItem views; HTML
        // passes FORMAT_HTML and type 0.
        exportCsvItem = item("MENU_EXPORT_CSV", e -> export(FileExport.FORMAT_CSV, 1));
        exportHtmlItem = item("MENU_EXPORT_HTML", e -> export(FileExport.FORMAT_HTML, 0));
        groupItem.add(exportCsvItem);
        groupItem.add(exportHtmlItem);
        fileMenu.add(groupItem);
        saveItem = item("MENU_SAVE_AS_XML", e -> saveAs());
        // Starts disabled, and nothing in this class enables it, so it stays off until code
        // holding the public field switches it on.
        saveItem.setEnabled(false);
        fileMenu.add(saveItem);
        fileMenu.addSeparator();
        detailItem = item("MENU_PRINT", e -> window.showDetails());
        detailOptionsItem = item("MENU_PRINT_PREVIEW", e -> window.showDetails());
        fileMenu.add(detailItem);
        fileMenu.add(detailOptionsItem);
        fileMenu.addSeparator();
        exitItem = item("MENU_EXIT", e -> exit());
        fileMenu.add(exitItem);
        // Runs only after fileMenu is set and Exit has been added, so the recent items go above
        // Exit. At this point the menu holds 8 entries (Open, Export, Save, separator, two items,
        // separator, Exit), which puts the insert position at 7.
        updateToolBars();
        bar.add(fileMenu);

        JMenu editMenu = new JMenu(SPVStrings.getString("MENU_EDIT"));
        // copy(false) copies the current selection; the next item's copy(true) selects everything
        // instead.
        refreshItem = item("MENU_COPY", e -> copy(false));
        refreshAllItem = item("MENU_SELECTALL", e -> copy(true));
        // The action comes from the window. setText then replaces the action's name as the visible
        // label, and the same action is reused below by the search field and the toolbar button.
        searchItem = new JMenuItem(window.createFileAction());
        searchItem.setText(SPVStrings.getString("TOOLBAR_BTN_SEARCH"));
        editMenu.add(refreshItem);
        editMenu.add(refreshAllItem);
        editMenu.addSeparator();
        editMenu.add(searchItem);
        bar.add(editMenu);

        JMenu viewMenu = new JMenu(SPVStrings.getString("MENU_VIEW"));
        ButtonGroup views = new ButtonGroup();
        // The menu order differs from the numeric order of the views; addView stores each item
        // under its number so that selectView can find it.
        addView(viewMenu, views, "VIEW_MENU_GANTT_CHART", 0);
        addView(viewMenu, views, "VIEW_MENU_TIMELINE", 11);
        addView(viewMenu, views, "VIEW_MENU_NETWORK_DIAGRAM", 10);
        addView(viewMenu, views, "VIEW_MENU_RESOURCE_SHEET", 1);
        addView(viewMenu, views, "VIEW_MENU_RESOURCE_USAGE", 2);
        addView(viewMenu, views, "VIEW_MENU_TASK_USAGE", 3);
        addView(viewMenu, views, "VIEW_MENU_RESOURCE_GRAPH", 9);
        addView(viewMenu, views, "VIEW_MENU_CALENDAR", 4);
        viewMenu.addSeparator();
        copyItem = item("MENU_ZOOM_IN", e -> zoom(true));
        copyAllItem = item("MENU_ZOOM_OUT", e -> zoom(false));
        copyTextItem = item("MENU_ZOOM", e -> zoomToFit());
        viewMenu.add(copyItem);
        viewMenu.add(copyAllItem);
        viewMenu.add(copyTextItem);
        viewMenu.addSeparator();
        // Both items call applyFilter on the view's filter bar and differ only in the flag they
        // pass, true here and false for the display-only item.
        filterItem = item("FILTER", e -> filter(true));
        clearFilterItem = item("CUSTOM_FILTER_REMOVE_ALL", e -> clearFilter());
        filterOptionsItem = item("FILTER_DISPLAY_ONLY", e -> filter(false));
        filterBarItem = item("ALL_TASKS_FILTER_NAME", e -> toggleFilterBar());
        viewMenu.add(filterItem);
        viewMenu.add(clearFilterItem);
        viewMenu.add(filterOptionsItem);
        viewMenu.add(filterBarItem);
        viewMenu.addSeparator();
        // LicenseCheck supplies the entry to move to, and navigate ignores a null one. Both items
        // start disabled, and only navigate re-enables them.
        backItem = item("MENU_VIEW_BACK", e -> navigate(com.brabeza.view.LicenseCheck.back()));
        forwardItem = item("MENU_VIEW_FORWARD", e -> navigate(com.brabeza.view.LicenseCheck.forward()));
        backItem.setEnabled(false);
        forwardItem.setEnabled(false);
        viewMenu.add(backItem);
        viewMenu.add(forwardItem);
        closeBottomItem = item("MENU_CLOSE_DETAIL_VIEW", e -> AppContext2.hideBottomPanel());
        closeBottomItem.setEnabled(false);
        viewMenu.add(closeBottomItem);
        viewMenu.addSeparator();
        ButtonGroup modes = new ButtonGroup();
        // These items only set altToggle. navModeItem starts selected to match the field's default
        // of true; setSelected fires no action, so the two agree only because both start in browse
        // mode.
        navModeItem = new JRadioButtonMenuItem(new MenuAction("MENU_NAV_MODE", e -> altToggle = true));
        selectModeItem = new JRadioButtonMenuItem(new MenuAction("MENU_SELECT_MODE", e -> altToggle = false));
        modes.add(navModeItem);
        modes.add(selectModeItem);
        navModeItem.setSelected(true);
        viewMenu.add(navModeItem);
        viewMenu.add(selectModeItem);
        bar.add(viewMenu);

        JMenu helpMenu = new JMenu(SPVStrings.getString("MENU_HELP"));
        // The message of the About dialog is the window title.
        aboutItem = item("MENU_ABOUT_BRABEZA_SPV", e -> JOptionPane.showMessageDialog(window, window.getTitle(),
                SPVStrings.getString("MENU_ABOUT_BRABEZA_SPV"), JOptionPane.INFORMATION_MESSAGE));
        helpMenu.add(aboutItem);
        bar.add(helpMenu);

        // the search field and button above the views, with the view's filter bar (as the main program)
        JToolBar searchBar = new JToolBar();
        searchBar.setFloatable(false);
        // Using the same size as both preferred and maximum stops the toolbar from stretching the
        // field across the width.
        Dimension size = new Dimension(150, 18);
        searchField.setPreferredSize(size);
        searchField.setMaximumSize(size);
        searchField.addActionListener(searchItem.getAction());
        searchBar.add(searchField);
        searchBar.addSeparator();
        searchBar.add(new JButton(searchItem.getAction()));
        // toolBarPanel is a static panel shared through AppContext2. The search bar goes at its
        // top, and the panel itself goes at the top of the window's content pane.
        AppContext2.toolBarPanel.add(searchBar, BorderLayout.NORTH);
        owner.getContentPane().add(AppContext2.toolBarPanel, BorderLayout.NORTH);

        // activeButton and openAction both refer to detailOptionsItem, and helpButton refers to
        // detailItem.
        helpButton = detailItem;
        openAction = detailOptionsItem;
        activeButton = detailOptionsItem;
        settingsButton = copyTextItem;
        newAction = exportHtmlItem;
        saveAction = closeBottomItem;
        return bar;
    }

    /**
     * The detail menu of a table's popup (as the main program's detail menu): closing the detail
     * pane and the tables the task detail shows.
     */
    public JMenu createMenu() {
        // Each call builds new items, so every popup gets its own menu and its own actions.
        JMenu menu = new JMenu(SPVStrings.getString("DETAIL"));
        menu.add(item("MENU_CLOSE_DETAIL_VIEW", e -> AppContext2.hideBottomPanel()));
        // The joining word comes from the string table, padded with a space on each side, so each
        // label reads "first word second" with both names also taken from the table.
        String and = " " + SPVStrings.getString("AND") + " ";
        // menu.add returns the item it added, so setText labels that item; its MenuAction was
        // given a null key and starts with an empty name.
        menu.add(new JMenuItem(new MenuAction(null, e -> TaskDetailView.switchActiveTables(
                TaskDetailView.CURRENT_VIEW.RESOURCE_PREDECESSOR)))).setText(
                SPVStrings.getString("COL_NAME_RESOURCES") + and + SPVStrings.getString("COL_NAME_PREDECESSORS"));
        menu.add(new JMenuItem(new MenuAction(null, e -> TaskDetailView.switchActiveTables(
                TaskDetailView.CURRENT_VIEW.CRITICAL_PREDECESSOR)))).setText(
                SPVStrings.getString("COL_NAME_RESOURCES") + and + SPVStrings.getString("CRITICAL_PREDECESSORS"));
        menu.add(new JMenuItem(new MenuAction(null, e -> TaskDetailView.switchActiveTables(
                TaskDetailView.CURRENT_VIEW.SUCCESSOR_PREDECESSOR)))).setText(
                SPVStrings.getString("COL_NAME_PREDECESSORS") + and + SPVStrings.getString("SUCCESSORS"));
        return menu;
    }

    /** Switches the print items on or off (the search results can't be printed). */
    public void setViewActionsEnabled(boolean enabled) {
        // Must follow createMenuBar, because both fields are null before it runs.
        detailItem.setEnabled(enabled);
        detailOptionsItem.setEnabled(enabled);
    }

    /** Marks the View menu item of the view shown. */
    public void selectView(int view) {
        // Numbers out of range, or with no menu item, are ignored; for example, 5 lies within the
        // array but has no item, so nothing changes. Selecting an item in the ButtonGroup clears
        // the one selected before.
        if (view >= 0 && view < viewItems.length && viewItems[view] != null) {
            viewItems[view].setSelected(true);
        }
    }

    /** Stores the recent files in the preferences. */
    public void updateTableMenus() {
        // The file at index i of the cache goes to preference slot i, cast to String.
        Object[] files = MRUCache.getFiles();
        for (int i = 0; i < files.length; i++) {
            Preferences.mrus(i).setValue((String) files[i]);
        }
    }

    /** Rebuilds the recent file items of the File menu from the preferences. */
    public void updateToolBars() {
        // Before createMenuBar there is no File menu to fill, so the call made during construction
        // of the menu is the first one that does anything.
        if (fileMenu == null) {
            return;
        }
        // The previously inserted items are removed first, so that repeated calls do not pile up
        // duplicates.
        for (JMenuItem old : recentFileItems) {
            if (old != null) {
                fileMenu.remove(old);
            }
        }
        // Inserting before the last entry keeps Exit at the bottom of the menu.
        int position = fileMenu.getItemCount() - 1;
        for (int i = 0; i < recentFileItems.length; i++) {
            String path = Preferences.mrus(i).getValue();
            // An empty slot is skipped but its number is still used, so filled slots 0 and 2 show
            // up as "1 name" and "3 name".
            if (path == null || path.length() == 0) {
                recentFileItems[i] = null;
                continue;
            }
            final String file = path;
            recentFileItems[i] = new JMenuItem(new MenuAction(null, e -> openRecent(file)));
            // The label shows the 1-based slot number and only the file name; the full path goes
            // in the tooltip.
            recentFileItems[i].setText((i + 1) + " " + new File(path).getName());
            recentFileItems[i].setToolTipText(path);
            // Incrementing the position keeps the recent items in slot order.
            fileMenu.insert(recentFileItems[i], position++);
        }
    }

    private Panel activeView() {
        return (AppContext2.currentView == null) ? null : AppContext2.currentView.getView();
    }

    private void openRecent(String path) {
        // The file is opened only when validateFile returns a non-null path, and that returned
        // path, not the raw one, becomes the current path before loading starts.
        String checked = window.validateFile(path);
        if (checked != null) {
            AppContext2.setCurrentFilePath(checked);
            window.startLoading();
        }
    }

    /** Writes the open document as an XML file the user picks. */
    private void saveAs() {
        // With no document open, the command returns without any message.
        if (AppContext2.getDocument() == null) {
            return;
        }
        JFileChooser chooser = new JFileChooser();
        if (chooser.showSaveDialog(window) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        String path = chooser.getSelectedFile().getAbsolutePath();
        // The check ignores case: "plan" becomes "plan.xml", while "PLAN.XML" is left as it is.
        if (!path.toLowerCase().endsWith(".xml")) {
            path = path + ".xml";
        }
        try {
            AppContext2.getDocument().saveAs(path);
        } catch (com.brabeza.SaveException ex) {
            OutMan.severe(ex.getMessage());
            JOptionPane.showMessageDialog(window, ex.getMessage());
        }
    }

    /** Exports the current view: the main program's views by the export format, the 022 views by type (0 HTML, 1 text). */
    private void export(int format, int type) {
        Panel view = activeView();
        // RibbonGroupItem is tested first, so a view that implements both interfaces is exported
        // by type, not by format.
        if (view instanceof RibbonGroupItem) {
            ((RibbonGroupItem) view).exportData(type);
        } else if (view instanceof ExportCapable) {
            ((ExportCapable) view).export(format);
        }
    }

    private void copy(boolean all) {
        Panel view = activeView();
        // CopyCapable is tested before EntryTablePanel, so a view that implements both is handled
        // as CopyCapable.
        if (view instanceof CopyCapable) {
            if (all) {
                ((CopyCapable) view).selectAll();
            } else {
                ((CopyCapable) view).copyActionPerformed();
            }
        } else if (view instanceof EntryTablePanel) {
            if (all) {
                ((EntryTablePanel) view).selectAllRows();
            } else {
                ((EntryTablePanel) view).copySelection();
            }
        }
    }

    private void zoom(boolean in) {
        Panel view = activeView();
        // Zoomable views get zoomPressed; other views that implement Copyable get navigate with
        // the same direction flag.
        if (view instanceof Zoomable) {
            ((Zoomable) view).zoomPressed(in);
        } else if (view instanceof Copyable) {
            ((Copyable) view).navigate(in);
        }
    }

    /** Back to the closest scale. */
    private void zoomToFit() {
        Panel view = activeView();
        if (view instanceof Zoomable) {
            ((Zoomable) view).setScale(0);
        } else if (view instanceof Copyable) {
            ((Copyable) view).setRangeIndex(0);
        }
    }

    private void filter(boolean all) {
        Panel view = activeView();
        if (view instanceof RibbonMenuItem) {
            RibbonMenuItem item = (RibbonMenuItem) view;
            item.applyFilter(all, item.getFilterBar());
        }
    }

    private void clearFilter() {
        Panel view = activeView();
        if (view instanceof RibbonMenuItem) {
            RibbonMenuItem item = (RibbonMenuItem) view;
            // Resets the bar's selections and then applies with the flag true, the same call the
            // first filter item makes.
            FilterToolBar bar = item.getFilterBar();
            bar.resetSelections();
            item.applyFilter(true, bar);
        }
    }

    private void toggleFilterBar() {
        Panel view = activeView();
        if (view instanceof RibbonMenuItem) {
            FilterToolBar bar = ((RibbonMenuItem) view).getFilterBar();
            // Flips the bar's visibility, so the same item both shows and hides it.
            bar.setVisible(!bar.isVisible());
        }
    }

    private void navigate(ViewEntry entry) {
        if (entry != null) {
            // The view change is wrapped between the two lock calls. The back and forward states
            // are read after the second call, so they reflect the position after the move.
            com.brabeza.view.LicenseCheck.lock(true);
            AppContext2.setCurrentView(entry);
            com.brabeza.view.LicenseCheck.lock(false);
            backItem.setEnabled(com.brabeza.view.LicenseCheck.isPinEnabled());
            forwardItem.setEnabled(com.brabeza.view.LicenseCheck.isForwardEnabled());
        }
    }

    private void exit() {
        // The window size is saved only when a file has been loaded, and the program then exits
        // with status 0 in either case.
        if (window.isLoaded()) {
            window.saveWindowSize();
        }
        System.exit(0);
    }

    private void addView(JMenu menu, ButtonGroup group, String key, int view) {
        // The lambda captures the view number and calls showView with null as the second argument.
        JRadioButtonMenuItem item = new JRadioButtonMenuItem(new MenuAction(key, e -> AppContext2.showView(view, null)));
        group.add(item);
        menu.add(item);
        // The number must be from 0 to 11, or this store throws ArrayIndexOutOfBoundsException.
        viewItems[view] = item;
    }

    private JMenuItem item(String key, java.util.function.Consumer<ActionEvent> work) {
        return new JMenuItem(new MenuAction(key, work));
    }

    /** An action of a menu item, named by the main program's text of the key given. */
    private static class MenuAction extends AbstractAction {

        private final java.util.function.Consumer<ActionEvent> work;

        MenuAction(String key, java.util.function.Consumer<ActionEvent> work) {
            // A null key gives an empty name, which callers replace with setText.
            super(key == null ? "" : SPVStrings.getString(key));
            this.work = work;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            work.accept(e);
        }
    }
}
