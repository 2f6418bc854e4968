/*
 * Builds the window's menu bar together with the buttons, search field and mode toggles that reuse
 * the same Action objects, and stores them in public fields. createMenuBar must run first, because
 * it records the frame and fills the fields that refreshActions, updateRecentItems,
 * setNavigationEnabled and the zoom label methods use. Commands act on the view returned by
 * SPVFrame.currentView and do nothing when that view lacks the matching interface (TextItem,
 * ButtonItem, Selectable or TimelineModel). Back and forward take records from PermissionChecker's
 * history and activate them through SPVFrame.
 */
package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;

import com.brabeza.spv.SPVStrings;
import com.brabeza.steelj.SearchManager;

/**
 * The menus and commands of the viewer's window (the program's SPVFrameMenu): File (open, recent
 * files, export, save as XML, print, preferences, exit), Edit (copy, select all), View (the views,
 * back and forward, zoom, expand and collapse, close detail, navigate or select mode) and Help,
 * with the buttons and search field the window and the ribbon use for the same commands. Texts
 * are the program's (SPVStrings).
 */
public class MainMenu {

    /**
     * Set by createMenuBar; the anonymous actions read it only when they run.
     */
    private SPVFrame frame;

    // print and preview (not on the search results and resource graph)
    public JButton dataItem;
    /**
     * dataItem and dataAction are two buttons on the same preview action as the Print menu item.
     */
    public JButton dataAction;
    // copy (views that can copy)
    public JMenuItem textItem;
    /**
     * Button on the copy item's action.
     */
    public JButton textAction;
    // export (views that can export)
    public JMenu buttonItem;
    // zoom (views that can zoom)
    public JMenu selectionItem;
    /**
     * Buttons on the zoom in and zoom out actions of the Zoom menu.
     */
    public JButton selectionAction;
    public JButton selectionExtraAction;
    // expand and collapse (views with a filter bar)
    public JMenuItem filterItem;
    /**
     * filterItem runs expand all and this item runs collapse all; filterExtraAction and lockedItem
     * below are buttons on those same two actions.
     */
    public JMenuItem filterAction;
    public JButton filterExtraAction;
    public JButton lockedItem;
    // back and forward
    public JMenuItem backItem;
    public JMenuItem forwardItem;
    /**
     * The Save as XML item, also kept as thirdMenuItem.
     */
    public JMenuItem exportFileItem;
    /**
     * Created disabled in createMenuBar.
     */
    public JMenuItem closeDetailItem;
    /** True while single clicks navigate (navigate mode); false in select mode. */
    public boolean viewFlag = true;

    // the commands the ribbon's file popup runs
    public JMenuItem[] recentItems = new JMenuItem[4];
    /**
     * Filled in createMenuBar: logoMenuItem is Open, firstMenuItem CSV export, secondMenuItem HTML
     * export, thirdMenuItem Save as XML, fifthMenuItem Print and bottomMenuItem Preferences.
     */
    public JMenuItem logoMenuItem;
    public JMenuItem firstMenuItem;
    public JMenuItem secondMenuItem;
    public JMenuItem thirdMenuItem;
    public JMenuItem fifthMenuItem;
    public JMenuItem bottomMenuItem;

    // the commands the ribbon's title bar and groups run
    public JButton primaryButton;
    /**
     * secondaryButton and tertiaryButton run the back and forward actions.
     */
    public JButton secondaryButton;
    public JButton tertiaryButton;
    /**
     * searchText and searchField refer to the same text field.
     */
    public JTextField searchText;
    public JTextField searchField;
    public JButton searchButton;
    /**
     * Holds one entry per search type code, from SEARCH_TYPE_ALL to SEARCH_TYPE_DATES, each stored
     * as decimal text.
     */
    public JComboBox selectCombo;
    /**
     * copyButton is the Copy menu item itself; deleteButton is the Select All item.
     */
    public JMenuItem copyButton;
    public JMenuItem deleteButton;
    /**
     * The two toggles share a ButtonGroup, and only their actions change viewFlag.
     */
    public JToggleButton editModeButton;
    public JToggleButton viewModeButton;

    private JMenu fileMenu;
    /**
     * Indexed by view number; viewItem fills slots 0 to 4 and 9 to 11, and the rest stay null.
     */
    private final JRadioButtonMenuItem[] viewItems = new JRadioButtonMenuItem[12];
    private final List<Action> helpActions = new ArrayList<Action>();
    /**
     * While false, go ignores back and forward.
     */
    private boolean navigationEnabled = true;

    /** Builds the menu bar and the buttons of the window. */
    public JMenuBar createMenuBar(SPVFrame owner) {
        // Stored first because the actions built below, and refreshActions at the end, read it.
        frame = owner;
        JMenuBar bar = new JMenuBar();

        // File
        fileMenu = new JMenu(text("TOOLBAR_FILE"));
        // Passing VK_O makes item add Ctrl+O.
        logoMenuItem = item(fileMenu, "MENU_OPEN", KeyEvent.VK_O, new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                new OpenFileHandler(frame).show();
            }
        });
        buttonItem = new JMenu(text("MENU_EXPORT"));
        firstMenuItem = item(buttonItem, "MENU_EXPORT_CSV", 0, new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                export(ButtonItem.CSV);
            }
        });
        secondMenuItem = item(buttonItem, "MENU_EXPORT_HTML", 0, new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                export(ButtonItem.HTML);
            }
        });
        fileMenu.add(buttonItem);
        exportFileItem = item(fileMenu, "MENU_SAVE_AS_XML", 0, new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                AppEnvironment.saveDocument();
            }
        });
        thirdMenuItem = exportFileItem;
        fileMenu.addSeparator();
        // One preview action is shared by the Print item and two buttons, and it calls the frame's
        // openSelectedView.
        Action preview = new AbstractAction(text("MENU_PRINT_PREVIEW")) {
            public void actionPerformed(ActionEvent e) {
                frame.openSelectedView();
            }
        };
        // item overwrites the action's name with the MENU_PRINT text, so the buttons built later
        // from this action show that text as well.
        fifthMenuItem = item(fileMenu, "MENU_PRINT", KeyEvent.VK_P, preview);
        bottomMenuItem = item(fileMenu, "MENU_PREFERENCES", 0, new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                OptionsDialog.show(frame);
            }
        });
        fileMenu.addSeparator();
        // Empties the slots so the first updateRecentItems call has no old entries to remove.
        for (int i = 0; i < recentItems.length; i++) {
            recentItems[i] = null;
        }
        // Exit is added as the last File entry, and updateRecentItems inserts the recent files
        // just before it. Size and location are saved before System.exit ends the program.
        item(fileMenu, "MENU_EXIT", 0, new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                frame.saveSize();
                frame.saveLocation();
                System.exit(0);
            }
        });
        bar.add(fileMenu);

        // Edit
        JMenu editMenu = new JMenu(text("MENU_EDIT"));
        // Copy acts only when the current view is a TextItem; otherwise the command does nothing.
        textItem = item(editMenu, "MENU_COPY", KeyEvent.VK_C, new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                TabContent view = currentView();
                if (view instanceof TextItem) {
                    ((TextItem) view).copySelection();
                }
            }
        });
        copyButton = textItem;
        deleteButton = item(editMenu, "MENU_SELECTALL", KeyEvent.VK_A, new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                TabContent view = currentView();
                if (view instanceof TextItem) {
                    ((TextItem) view).selectAll();
                }
            }
        });
        bar.add(editMenu);

        // View
        JMenu viewMenu = new JMenu(text("MENU_VIEW"));
        // The group keeps one view entry checked. Menu order follows the calls, while the number
        // is the view id given to showView and the slot in viewItems.
        ButtonGroup views = new ButtonGroup();
        viewItem(viewMenu, views, 0, "VIEW_MENU_GANTT_CHART");
        viewItem(viewMenu, views, 11, "VIEW_MENU_TIMELINE");
        viewItem(viewMenu, views, 10, "VIEW_MENU_NETWORK_DIAGRAM");
        viewItem(viewMenu, views, 1, "VIEW_MENU_RESOURCE_SHEET");
        viewItem(viewMenu, views, 2, "VIEW_MENU_RESOURCE_USAGE");
        viewItem(viewMenu, views, 3, "VIEW_MENU_TASK_USAGE");
        viewItem(viewMenu, views, 9, "VIEW_MENU_RESOURCE_GRAPH");
        viewItem(viewMenu, views, 4, "VIEW_MENU_CALENDAR");
        viewMenu.addSeparator();
        backItem = item(viewMenu, "MENU_VIEW_BACK", 0, new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                // back and forward return the record to show, or null when there is none; go
                // ignores null.
                go(PermissionChecker.back());
            }
        });
        // Alt+Left and Alt+Right are set here because item only adds Ctrl accelerators.
        backItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, InputEvent.ALT_DOWN_MASK));
        forwardItem = item(viewMenu, "MENU_VIEW_FORWARD", 0, new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                go(PermissionChecker.forward());
            }
        });
        forwardItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, InputEvent.ALT_DOWN_MASK));
        selectionItem = new JMenu(text("MENU_ZOOM"));
        Action zoomIn = new AbstractAction(text("MENU_ZOOM_IN")) {
            public void actionPerformed(ActionEvent e) {
                // zoom takes true for out, so zoom in passes false and zoom out passes true.
                zoomCurrentView(false);
            }
        };
        Action zoomOut = new AbstractAction(text("MENU_ZOOM_OUT")) {
            public void actionPerformed(ActionEvent e) {
                zoomCurrentView(true);
            }
        };
        selectionItem.add(new JMenuItem(zoomIn));
        selectionItem.add(new JMenuItem(zoomOut));
        viewMenu.add(selectionItem);
        Action expand = new AbstractAction(text("MENU_EXPAND_ALL")) {
            public void actionPerformed(ActionEvent e) {
                // Expand all goes to onSettingsAction and collapse all to onPrimaryAction.
                onSettingsAction(e);
            }
        };
        Action collapse = new AbstractAction(text("MENU_COLLAPSE_ALL")) {
            public void actionPerformed(ActionEvent e) {
                onPrimaryAction(e);
            }
        };
        filterItem = new JMenuItem(expand);
        filterAction = new JMenuItem(collapse);
        viewMenu.add(filterItem);
        viewMenu.add(filterAction);
        closeDetailItem = item(viewMenu, "MENU_CLOSE_DETAIL_VIEW", 0, new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                onCommandAction(e);
            }
        });
        closeDetailItem.setEnabled(false);
        bar.add(viewMenu);

        // Help
        JMenu helpMenu = new JMenu(text("MENU_HELP"));
        // named gives each help action its localized text, and the action receives this menu
        // object.
        helpActions.add(named(new ClipboardAction(this), "MENU_BRABEZA_HELP"));
        helpActions.add(named(new HelpAction(this), "MENU_GO_TO_BRABEZA_URL"));
        helpActions.add(named(new ShowHelpAction(this), "MENU_GO_TO_ORDER"));
        helpActions.add(named(new ReportAction(this), "MENU_GO_TO_NEWS_AND_UPDATES"));
        helpActions.add(named(new AboutAction(this), "MENU_ABOUT_BRABEZA_SPV"));
        for (Action action : helpActions) {
            helpMenu.add(new JMenuItem(action));
        }
        bar.add(helpMenu);

        // the buttons of the same commands
        dataItem = new JButton(preview);
        // primaryButton is the same button as dataItem.
        primaryButton = dataItem;
        dataAction = new JButton(preview);
        // Reuses the copy item's action, which item has already named with the MENU_COPY text.
        textAction = new JButton(textItem.getAction());
        selectionAction = new JButton(zoomIn);
        selectionExtraAction = new JButton(zoomOut);
        filterExtraAction = new JButton(expand);
        lockedItem = new JButton(collapse);
        secondaryButton = new JButton(backItem.getAction());
        tertiaryButton = new JButton(forwardItem.getAction());
        searchField = new JTextField(15);
        searchText = searchField;
        // The combo starts from an empty vector and is filled with the type codes as strings, for
        // example "0" for a code of 0.
        selectCombo = new JComboBox(new Vector<String>());
        for (int i = SearchManager.SEARCH_TYPE_ALL; i <= SearchManager.SEARCH_TYPE_DATES; i++) {
            selectCombo.addItem(Integer.toString(i));
        }
        // The search action comes from the frame, and adding it as the field's listener makes
        // Enter in the field run the same action as the button.
        searchButton = new JButton(frame.createHelpAction());
        searchField.addActionListener(searchButton.getAction());
        ButtonGroup modes = new ButtonGroup();
        viewModeButton = new JToggleButton(new AbstractAction(text("MENU_NAV_MODE")) {
            public void actionPerformed(ActionEvent e) {
                viewFlag = true;
            }
        });
        editModeButton = new JToggleButton(new AbstractAction(text("MENU_SELECT_MODE")) {
            public void actionPerformed(ActionEvent e) {
                viewFlag = false;
            }
        });
        modes.add(viewModeButton);
        modes.add(editModeButton);
        // Navigate mode is shown as selected at start, matching viewFlag's initial true;
        // setSelected fires no action event here.
        viewModeButton.setSelected(true);

        // Both calls need fileMenu and the items built above.
        updateRecentItems();
        refreshActions();
        return bar;
    }

    private static String text(String key) {
        return SPVStrings.getString(key);
    }

    /**
     * The localized name is put on the action itself, so every component using that action shows
     * it. An accelerator of 0 means none; any other key gets Ctrl.
     */
    private JMenuItem item(JMenu menu, String key, int accelerator, Action action) {
        action.putValue(Action.NAME, text(key));
        JMenuItem item = new JMenuItem(action);
        if (accelerator != 0) {
            item.setAccelerator(KeyStroke.getKeyStroke(accelerator, InputEvent.CTRL_DOWN_MASK));
        }
        menu.add(item);
        return item;
    }

    /**
     * view is final so the anonymous action can capture it, and it must be below 12 to fit
     * viewItems.
     */
    private void viewItem(JMenu menu, ButtonGroup group, final int view, String key) {
        JRadioButtonMenuItem item = new JRadioButtonMenuItem(new AbstractAction(text(key)) {
            public void actionPerformed(ActionEvent e) {
                SPVFrame.showView(view, null);
            }
        });
        group.add(item);
        menu.add(item);
        viewItems[view] = item;
    }

    private static Action named(Action action, String key) {
        action.putValue(Action.NAME, text(key));
        return action;
    }

    /**
     * Returns null when no view is shown, and the instanceof checks in the commands are then
     * false.
     */
    private static TabContent currentView() {
        return null == SPVFrame.currentView ? null : SPVFrame.currentView.getContent();
    }

    private void export(int format) {
        TabContent view = currentView();
        if (view instanceof ButtonItem) {
            ((ButtonItem) view).export(format);
        }
    }

    private void go(ViewRecord record) {
        // Nothing happens when there is no record or navigation is disabled; the lock is held only
        // around activateView and is released before the menus update.
        if (null != record && navigationEnabled) {
            PermissionChecker.setLocked(true);
            SPVFrame.activateView(record);
            PermissionChecker.setLocked(false);
            SPVFrame.updateMenus(record);
        }
    }

    /** Zooms the current view out (true) or in (false). */
    public static void zoomCurrentView(boolean out) {
        TabContent view = currentView();
        if (view instanceof Selectable) {
            ((Selectable) view).zoom(out);
        }
    }

    /** The commands of the Help menu. */
    public List<Action> getHelpActions() {
        return helpActions;
    }

    /** Collapses every task of the current Gantt view. */
    public void onPrimaryAction(ActionEvent event) {
        TabContent view = currentView();
        if (view instanceof TimelineModel) {
            ((TimelineModel) view).setAllExpanded(false);
        }
    }

    /** Closes the detail pane. */
    public void onCommandAction(ActionEvent event) {
        SPVFrame.hideBottomPanel();
    }

    /** Expands every task of the current Gantt view. */
    public void onSettingsAction(ActionEvent event) {
        TabContent view = currentView();
        if (view instanceof TimelineModel) {
            ((TimelineModel) view).setAllExpanded(true);
        }
    }

    /** Whether the view history can be used (not while the search results are shown). */
    public void setNavigationEnabled(boolean enabled) {
        navigationEnabled = enabled;
        // Back also needs PermissionChecker.isPrintAllowed and forward needs isExportAllowed.
        backItem.setEnabled(enabled && PermissionChecker.isPrintAllowed());
        forwardItem.setEnabled(enabled && PermissionChecker.isExportAllowed());
    }

    /** Marks the view shown in the View menu. */
    public void selectView(int view) {
        // Numbers out of range and slots without an item are ignored, for example view 5.
        if (view >= 0 && view < viewItems.length && null != viewItems[view]) {
            viewItems[view].setSelected(true);
        }
    }

    /** Marks the view shown in the View menu ({@link #selectView(int)}). */
    public void selectPage(int view) {
        selectView(view);
    }

    /** The network diagram zooms by percent: the zoom commands say so while it is shown. */
    public void enterListView() {
        // Produces a label of the form "Zoom (A - B)" from the three localized texts.
        selectionItem.setText(text("MENU_ZOOM") + " (" + text("MENU_NETZOOM_TEN") + " - "
                + text("MENU_NETZOOM_NORMAL") + ")");
    }

    public void leaveListView() {
        // Restores the plain Zoom label.
        selectionItem.setText(text("MENU_ZOOM"));
    }

    /** Lists the recent files in the File menu again. */
    public void refreshItems() {
        updateRecentItems();
    }

    /** Enables the commands that need an open document. */
    public void refreshActions() {
        // The && keeps isExportable from being called when no document is open.
        boolean open = null != SPVFrame.getActiveDocument();
        exportFileItem.setEnabled(open && SPVFrame.getActiveDocument().isExportable());
        fifthMenuItem.setEnabled(open);
        buttonItem.setEnabled(open);
    }

    /** Builds the recent file entries from the stored list, before the Exit entry. */
    public void updateRecentItems() {
        // Old entries are removed first so that a rebuild does not add them twice.
        for (JMenuItem item : recentItems) {
            if (null != item) {
                fileMenu.remove(item);
            }
        }
        Object[] files = Session.getRecentFiles().getFiles();
        // The index just before the last item, Exit. With Open, Export, Save as XML, a separator,
        // Print, Preferences, a separator and Exit there are 8 items, so the first entry goes at 7
        // and Exit moves down.
        int position = fileMenu.getItemCount() - 1;
        // At most four entries are shown; further stored files are skipped, and slots past the
        // file count stay null.
        for (int i = 0; i < recentItems.length; i++) {
            recentItems[i] = null;
            if (i < files.length) {
                // A final copy for the anonymous action; the stored list is read as strings.
                final String path = (String) files[i];
                // The label is the 1-based number and the file name alone, for example "1
                // plan.mpp".
                recentItems[i] = new JMenuItem(new AbstractAction((i + 1) + " " + new File(path).getName()) {
                    public void actionPerformed(ActionEvent e) {
                        // Nothing loads when validateFile returns null; otherwise the checked path
                        // becomes the file path and loading starts.
                        String checked = frame.validateFile(path);
                        if (null != checked) {
                            SPVFrame.resetFilePath(checked);
                            frame.startLoading();
                        }
                    }
                });
                fileMenu.insert(recentItems[i], position++);
            }
        }
    }
}
