/*
 * Builds the main window's menu bar with File, Edit, View and Help menus, each item wrapping a
 * lambda or method reference in a MenuAction that runs it on click. Most items act on the panel of
 * AppConfig.currentView and do something only when that panel implements the matching interface,
 * such as GalleryItem for zoom or GanttView for expand and collapse. createMenuBar must run first,
 * because it stores the owner frame and the File menu that refreshRecentFiles and openRecent rely
 * on. Several public fields are second names for one item, so the window and the ribbon can each
 * reach it by the name they use. View items call AppConfig.switchView with a view number, and
 * selectView marks the radio item stored under that number.
 */
package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.io.File;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import com.brabeza.Selection;
import com.brabeza.spv.export.FileExport;
import com.brabeza.spv.prf.MRUPreferenceModel;
import com.brabeza.view.ButtonItem;
import com.brabeza.view.DelayedOpenTask;
import com.brabeza.view.GalleryItem;
import com.brabeza.view.GanttView;
import com.brabeza.view.LicenseCheck;
import com.brabeza.view.MenuItem;
import com.brabeza.view.OptionsDialog;
import com.brabeza.view.ReportMenu;
import com.brabeza.view.SeparatorItem;
import com.brabeza.view.ViewState;

/**
 * The menu of the 026 version's main window (as the main program's SPVFrameMenu): File, Edit,
 * View and Help, with the items the ribbon triggers. The fields carry the names the window and
 * the ribbon panels use for the items; the menu bar has no height while the ribbon is shown.
 */
public class MainMenu implements ReportMenu {

    // File menu
    public JMenuItem toolbarPanel;
    /**
     * The Export submenu that holds the CSV and HTML items.
     */
    public JMenu separatorViewItem;
    public JMenuItem fifthTabButton;
    public JMenuItem fourthTabButton;
    public JMenuItem summaryPage;
    public JMenuItem documentActionItem;
    public JMenuItem firstEditItem;
    public JMenuItem secondEditItem;
    public JMenuItem exportAction;
    public JMenuItem openItem;
    /**
     * Up to four recent-file items; a slot is null when no path is stored for it, and
     * refreshRecentFiles replaces the array's contents on each call.
     */
    public JMenuItem[] ribbonMode = new JMenuItem[4];
    public JMenuItem exitItem;
    // Edit menu
    public JMenuItem buttonViewItem;
    public JMenuItem buttonViewSecondItem;
    // View menu
    public JMenuItem galleryViewItem;
    public JMenuItem galleryViewSecondItem;
    public JMenuItem galleryViewThirdItem;
    public JMenuItem menuViewItem;
    public JMenuItem menuViewSecondItem;
    public JMenuItem menuViewThirdItem;
    public JMenuItem menuViewFourthItem;
    public JMenuItem pinItem;
    public JMenuItem forwardItem;
    public JMenuItem viewItem;
    public JMenuItem windowItem;
    public JMenuItem hideDetailsItem;
    public JRadioButtonMenuItem firstModeItem;
    public JRadioButtonMenuItem secondModeItem;
    public JMenuItem mainMenu;
    public JMenuItem searchItem;
    public JTextField searchText = new JTextField();
    // Help menu
    public JMenuItem sixthTabButton;
    public JMenuItem selectedButton;
    public JMenuItem seventhTabButton;
    public JMenuItem openAction;
    public JMenuItem saveAction;
    public JMenuItem closeAction;

    /** True while single clicks on a cell lead to the view of its value (navigate mode). */
    public boolean showList = true;

    /**
     * Set by createMenuBar; the lambdas that use it read it only when clicked, which is after the
     * bar is built.
     */
    private AppConfig frame;
    private JMenu fileMenu;
    /**
     * Indexed by view number, not by menu position; only the numbers passed to addView (0, 1, 2,
     * 3, 4, 9, 10 and 11) get an item, and the other slots stay null.
     */
    private final JRadioButtonMenuItem[] viewItems = new JRadioButtonMenuItem[12];

    public JMenuBar createMenuBar(AppConfig owner) {
        frame = owner;
        JMenuBar bar = new JMenuBar();

        fileMenu = new JMenu(SPVStrings.getString("TOOLBAR_FILE"));
        // The open task is queued on the event thread instead of run here, so it starts after the
        // menu event has been handled.
        toolbarPanel = item("MENU_OPEN", e -> SwingUtilities.invokeLater(new DelayedOpenTask(frame)));
        fileMenu.add(toolbarPanel);
        separatorViewItem = new JMenu(SPVStrings.getString("MENU_EXPORT"));
        fifthTabButton = item("MENU_EXPORT_CSV", e -> export(FileExport.FORMAT_CSV));
        fourthTabButton = item("MENU_EXPORT_HTML", e -> export(FileExport.FORMAT_HTML));
        separatorViewItem.add(fifthTabButton);
        separatorViewItem.add(fourthTabButton);
        fileMenu.add(separatorViewItem);
        summaryPage = item("MENU_SAVE_AS_XML", e -> FontUtil.exportFile());
        // Second name for the Save as XML item, whose enabled state refreshModifiedFiles sets.
        documentActionItem = summaryPage;
        fileMenu.add(summaryPage);
        fileMenu.addSeparator();
        firstEditItem = item("MENU_PRINT", e -> frame.showInfo());
        secondEditItem = item("MENU_PRINT_PREVIEW", e -> frame.showInfo());
        // exportAction and openItem are both further names for the print preview item, not
        // separate items.
        exportAction = secondEditItem;
        openItem = secondEditItem;
        fileMenu.add(firstEditItem);
        fileMenu.add(secondEditItem);
        fileMenu.addSeparator();
        exitItem = item("MENU_EXIT", e -> {
            // prepareExit runs before System.exit(0) ends the program.
            com.brabeza.view.MainWindow.prepareExit();
            System.exit(0);
        });
        fileMenu.add(exitItem);
        bar.add(fileMenu);
        // The recent-file items are inserted here, after Exit is in place, because
        // refreshRecentFiles inserts them just above the last item. With the eight items built so
        // far, the count is 8, so the first recent file goes in at position 7, between the
        // separator and Exit.
        getCommandLineArgs();

        JMenu editMenu = new JMenu(SPVStrings.getString("MENU_EDIT"));
        buttonViewItem = item("MENU_COPY", e -> {
            if (activePanel() instanceof ButtonItem) {
                ((ButtonItem) activePanel()).copy();
            }
        });
        buttonViewSecondItem = item("MENU_SELECTALL", e -> {
            if (activePanel() instanceof ButtonItem) {
                ((ButtonItem) activePanel()).selectAll();
            }
        });
        editMenu.add(buttonViewItem);
        editMenu.add(buttonViewSecondItem);
        bar.add(editMenu);

        JMenu viewMenu = new JMenu(SPVStrings.getString("MENU_VIEW"));
        ButtonGroup views = new ButtonGroup();
        // The menu order differs from the view numbers: Timeline is 11, Network Diagram 10 and
        // Resource Graph 9, and each number is also the index selectView uses.
        addView(viewMenu, views, "VIEW_MENU_GANTT_CHART", 0);
        addView(viewMenu, views, "VIEW_MENU_TIMELINE", 11);
        addView(viewMenu, views, "VIEW_MENU_NETWORK_DIAGRAM", 10);
        addView(viewMenu, views, "VIEW_MENU_RESOURCE_SHEET", 1);
        addView(viewMenu, views, "VIEW_MENU_RESOURCE_USAGE", 2);
        addView(viewMenu, views, "VIEW_MENU_TASK_USAGE", 3);
        addView(viewMenu, views, "VIEW_MENU_RESOURCE_GRAPH", 9);
        addView(viewMenu, views, "VIEW_MENU_CALENDAR", 4);
        viewMenu.addSeparator();
        galleryViewItem = item("MENU_ZOOM_IN", e -> setBusy(true));
        galleryViewSecondItem = item("MENU_ZOOM_OUT", e -> setBusy(false));
        // Zoom to fit sets a scale of 0 on a GalleryItem panel.
        galleryViewThirdItem = item("MENU_ZOOM", e -> zoomToFit());
        viewMenu.add(galleryViewItem);
        viewMenu.add(galleryViewSecondItem);
        viewMenu.add(galleryViewThirdItem);
        viewMenu.addSeparator();
        menuViewItem = item("MENU_EXPAND_ALL", this::performFontAction);
        menuViewSecondItem = item("MENU_COLLAPSE_ALL", this::performEditAction);
        menuViewThirdItem = item("TOOLBAR_VIEWS_ALL", e -> {
            if (activePanel() instanceof MenuItem) {
                ((MenuItem) activePanel()).getRefresher().resetFilters();
            }
        });
        menuViewFourthItem = item("TOOLBAR_BTN_SEARCH", e -> runSearch());
        searchItem = menuViewFourthItem;
        viewMenu.add(menuViewItem);
        viewMenu.add(menuViewSecondItem);
        viewMenu.add(menuViewThirdItem);
        viewMenu.addSeparator();
        // Back and Forward start disabled; navigate sets them again from LicenseCheck after each
        // move.
        pinItem = item("MENU_VIEW_BACK", e -> navigate(LicenseCheck.back()));
        forwardItem = item("MENU_VIEW_FORWARD", e -> navigate(LicenseCheck.forward()));
        viewItem = pinItem;
        windowItem = forwardItem;
        pinItem.setEnabled(false);
        forwardItem.setEnabled(false);
        viewMenu.add(pinItem);
        viewMenu.add(forwardItem);
        hideDetailsItem = item("MENU_CLOSE_DETAIL_VIEW", this::performFormatAction);
        hideDetailsItem.setEnabled(false);
        viewMenu.add(hideDetailsItem);
        viewMenu.addSeparator();
        ButtonGroup modes = new ButtonGroup();
        // The two radio items switch showList, so single clicks either navigate to a cell's value
        // or only select.
        firstModeItem = new JRadioButtonMenuItem(new MenuAction("MENU_NAV_MODE", e -> showList = true));
        secondModeItem = new JRadioButtonMenuItem(new MenuAction("MENU_SELECT_MODE", e -> showList = false));
        modes.add(firstModeItem);
        modes.add(secondModeItem);
        // Selected at start to match showList's initial value of true.
        firstModeItem.setSelected(true);
        viewMenu.add(firstModeItem);
        viewMenu.add(secondModeItem);
        viewMenu.addSeparator();
        mainMenu = item("MENU_PREFERENCES", e -> OptionsDialog.showPage(frame, 0));
        viewMenu.add(mainMenu);
        bar.add(viewMenu);

        JMenu helpMenu = new JMenu(SPVStrings.getString("MENU_HELP"));
        sixthTabButton = item("MENU_BRABEZA_HELP", e -> FontUtil.validateSimple(FontUtil.buildLaunchCommand()));
        selectedButton = item("MENU_ENTER_LICENSE_KEY", e -> LicenseMessages.show(4));
        seventhTabButton = item("MENU_GO_TO_BRABEZA_URL",
                e -> FontUtil.validateSimple(SPVStrings.getString("MENU_BRABEZA_URL")));
        openAction = item("MENU_GO_TO_ORDER", e -> FontUtil.validateSimple(SPVStrings.getString("MENU_ORDER_URL")));
        // The action comes from ReportMenu.updatesAction, and the text set on the next line
        // replaces the name it carries.
        saveAction = new JMenuItem(ReportMenu.updatesAction(this));
        saveAction.setText(SPVStrings.getString("MENU_GO_TO_NEWS_AND_UPDATES"));
        closeAction = item("MENU_ABOUT_BRABEZA_SPV", e -> JOptionPane.showMessageDialog(frame,
                SPVUtils.getAppTitle(), SPVStrings.getString("MENU_ABOUT_BRABEZA_SPV"),
                JOptionPane.INFORMATION_MESSAGE));
        helpMenu.add(sixthTabButton);
        helpMenu.add(selectedButton);
        helpMenu.addSeparator();
        helpMenu.add(seventhTabButton);
        helpMenu.add(openAction);
        helpMenu.add(saveAction);
        helpMenu.addSeparator();
        helpMenu.add(closeAction);
        bar.add(helpMenu);
        return bar;
    }

    /** Enables or disables the print items (a view that can't be printed disables them). */
    public void setActivityControls(boolean enabled) {
        firstEditItem.setEnabled(enabled);
        secondEditItem.setEnabled(enabled);
    }

    /** Marks the View menu item of the view shown. */
    public void selectView(int view) {
        // Numbers out of range, or with no registered item (such as 7, the search results view),
        // are ignored and leave the current mark as it is.
        if (view >= 0 && view < viewItems.length && viewItems[view] != null) {
            viewItems[view].setSelected(true);
        }
    }

    /** Zooms the current view in (true) or out (false). */
    public void setBusy(boolean zoomIn) {
        // The flag is passed to zoomPressed unchanged: true from Zoom In, false from Zoom Out.
        if (activePanel() instanceof GalleryItem) {
            ((GalleryItem) activePanel()).zoomPressed(zoomIn);
        }
    }

    /** Collapses all tasks of the current page. */
    public void performEditAction(ActionEvent e) {
        if (activePanel() instanceof GanttView) {
            ((GanttView) activePanel()).setExpanded(false);
        }
    }

    /** Expands all tasks of the current page. */
    public void performFontAction(ActionEvent e) {
        if (activePanel() instanceof GanttView) {
            ((GanttView) activePanel()).setExpanded(true);
        }
    }

    /** Closes the detail pane under the current view. */
    public void performFormatAction(ActionEvent e) {
        AppConfig.hideBottomPanel();
    }

    /** Loads the recent files into the recent file items. */
    public void getCommandLineArgs() {
        refreshRecentFiles();
    }

    /** Rebuilds the recent file items of the File menu from the stored list. */
    public void refreshRecentFiles() {
        // Before createMenuBar there is no File menu to fill, so the call does nothing.
        if (fileMenu == null) {
            return;
        }
        // The old items are removed first, so repeated calls replace the recent entries instead of
        // adding duplicates.
        for (JMenuItem recent : ribbonMode) {
            if (recent != null) {
                fileMenu.remove(recent);
            }
        }
        MRUPreferenceModel model = new MRUPreferenceModel();
        // The index of the last item (Exit); each insert there pushes Exit down, and position++
        // keeps the recent items in list order above it.
        int position = fileMenu.getItemCount() - 1;
        for (int i = 0; i < ribbonMode.length; i++) {
            // Slots past the stored list, or with an empty path, become null and take no menu
            // position. With two stored paths, the items read "1 a.mpp" and "2 b.xml", and slots 2
            // and 3 stay null.
            String path = (i < model.size()) ? model.get(i).getValue() : null;
            if (path == null || path.length() == 0) {
                ribbonMode[i] = null;
                continue;
            }
            final String file = path;
            // A null key gives the action an empty name; the label is set on the next line.
            ribbonMode[i] = new JMenuItem(new MenuAction(null, e -> openRecent(file)));
            // The label is a 1-based number and the file name only; the full path is shown as the
            // tooltip.
            ribbonMode[i].setText((i + 1) + " " + new File(path).getName());
            ribbonMode[i].setToolTipText(path);
            fileMenu.insert(ribbonMode[i], position++);
        }
    }

    /** Updates the items that depend on the open file being changed. */
    public void refreshModifiedFiles() {
        documentActionItem.setEnabled(AppConfig.getDocument() != null && AppConfig.getDocument().isValid());
    }

    private void openRecent(String path) {
        // When validatePath returns null, nothing is opened; otherwise the checked path is stored
        // before the load thread is started.
        String checked = frame.validatePath(path);
        if (checked != null) {
            AppConfig.setFilePath(checked);
            frame.startLoadThread();
        }
    }

    private void export(int format) {
        if (activePanel() instanceof SeparatorItem) {
            ((SeparatorItem) activePanel()).export(format);
        }
    }

    private void zoomToFit() {
        if (activePanel() instanceof GalleryItem) {
            ((GalleryItem) activePanel()).setScale(0);
        }
    }

    /** Searches the open file for the text of the search field and shows the results. */
    private void runSearch() {
        // The search text is trimmed; blank text, or no open document, ends the search with no
        // change.
        String text = searchText.getText().trim();
        if (text.length() == 0 || AppConfig.getDocument() == null) {
            return;
        }
        // Created on the first search and kept in AppConfig for later searches.
        if (AppConfig.selectedItem == null) {
            AppConfig.selectedItem = new Selection();
        }
        // Searches all fields, reading dates in the order parsed from the date format of the
        // search settings.
        Vector results = AppConfig.selectedItem.search(text, Selection.SEARCH_TYPE_ALL,
                com.brabeza.view.DateFormatter.parseOrder(com.brabeza.view.SessionContext.getSearchSettings()
                        .getDateFormat()), AppConfig.getDocument());
        if (results != null && !results.isEmpty()) {
            // Results open in view 7, starting at entry 0 with no row selected (-1); an empty or
            // null result leaves the current view as it is.
            AppConfig.switchView(7, new ViewState(results, 0, -1));
        }
    }

    private void navigate(ViewEntry entry) {
        if (entry != null) {
            // The LicenseCheck lock is set only while the history entry's view is activated; a
            // null entry (nothing to go back or forward to) does nothing.
            LicenseCheck.lock(true);
            AppConfig.activateView(entry);
            LicenseCheck.lock(false);
            pinItem.setEnabled(LicenseCheck.isPinEnabled());
            forwardItem.setEnabled(LicenseCheck.isForwardEnabled());
        }
    }

    private com.brabeza.spv.Panel activePanel() {
        // Null when no view is shown, so every instanceof check in the callers fails and the item
        // does nothing.
        return (AppConfig.currentView == null) ? null : AppConfig.currentView.getPanel();
    }

    private void addView(JMenu menu, ButtonGroup group, String key, int view) {
        // Each view item switches with a null state, so the view opens without a filter.
        JRadioButtonMenuItem item = new JRadioButtonMenuItem(new MenuAction(key, e -> AppConfig.switchView(view, null)));
        group.add(item);
        menu.add(item);
        // Stored under its view number so selectView can mark it when the view changes by another
        // route.
        viewItems[view] = item;
    }

    private JMenuItem item(String key, java.util.function.Consumer<ActionEvent> work) {
        return new JMenuItem(new MenuAction(key, work));
    }

    /** An action of a menu item, named by the main program's text of the key given. */
    private static class MenuAction extends AbstractAction {

        private final java.util.function.Consumer<ActionEvent> work;

        MenuAction(String key, java.util.function.Consumer<ActionEvent> work) {
            // A null key gives an empty name, as the recent-file items use before their text is
            // set.
            super(key == null ? "" : SPVStrings.getString(key));
            this.work = work;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            work.accept(e);
        }
    }
}
