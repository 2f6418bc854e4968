/*
 * Builds the main window's menu bar and tool bar controls in createMenuBar, then keeps their state
 * in step with the frame. Many items wrap the frame's shared actions, so a menu item and its tool
 * button enable together. Other items hold anonymous actions that act on whatever view
 * BaseFrame.currentState reports as active, checked with instanceof, so a view without the
 * interface ignores the command. Several fields are aliases of one item. createMenuBar must run
 * first, because the update and ribbon-facing methods dereference fields it sets.
 */
package com.brabeza.schedule;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;

/**
 * The menus of the main window (File, Edit, View, Go, Help) and the tool bar controls that go
 * with them (as the main program's SPVFrameMenu). The ribbon runs the actions of these items, so
 * both show the same state.
 */
public class ToolbarOwner {

    /** The most recent files of the File menu. */
    JMenuItem[] items = new JMenuItem[4];

    // File menu
    JMenuItem primaryItem;
    JMenuItem printItem;
    JMenuItem exportItem;
    JMenuItem commandItem;
    JMenuItem saveItem;
    JMenuItem helpItem;
    JMenuItem exportMenuItem;
    JMenuItem printMenuItem;
    JMenuItem groupTypeLabel;

    // Edit menu
    JMenuItem prevItem;
    JMenuItem nextItem;

    // View menu
    JMenuItem expandAllItem;
    JMenuItem collapseAllItem;
    JMenu groupMenu;
    JMenuItem groupItem;
    JMenuItem closePanelItem;
    JMenu timeScaleMenu;
    JMenu graphModeMenu;
    JRadioButtonMenuItem viewModeItemA;
    JRadioButtonMenuItem viewModeItemB;
    JMenuItem optionsItem;

    // Go menu
    JMenuItem backItem;
    JMenuItem forwardItem;
    JMenuItem exportGroupLabel;
    JMenuItem predecessorCellB;

    // Help menu
    JMenuItem bottomItem;
    JMenuItem selectedButton;
    JMenuItem optionsButton;
    JMenuItem openAction;
    JMenuItem zoomButton;
    JMenuItem reloadAction;
    JMenuItem closeAction;

    // Tool bar
    JButton timeScaleButton;
    JButton groupButton;
    JButton exportToolItem;
    JButton printToolItem;
    /**
     * The search field exists from construction; closeButtonPanel is later set to this same
     * object.
     */
    JTextField searchField = new JTextField(12);
    JTextField closeButtonPanel;
    JComboBox searchScopeBox;
    JButton exportButtonPanel;

    /** Navigation mode (links of cells are followed) against selection mode; the mode buttons. */
    boolean altSelectMode = false;
    boolean flipped = false;
    /**
     * contentA receives the border toggle button in createMenuBar.
     */
    JComponent contentA = new JPanel();
    JComponent contentB = new JPanel();

    private JMenuBar menuBar;
    private final ButtonGroup viewGroup = new ButtonGroup();
    /**
     * Holds the View menu's radio items in the order they were added, which is the index
     * selectView uses.
     */
    private final LinkedList<JMenuItem> viewItems = new LinkedList<JMenuItem>();
    private BaseFrame frame;

    /** Builds the menu bar of the frame. */
    public JMenuBar createMenuBar(final BaseFrame frame) {
        this.frame = frame;
        menuBar = new JMenuBar();

        JMenu fileMenu = new JMenu();
        primaryItem = fileMenu.add(new JMenuItem(frame.openAction));
        fileMenu.add(new JMenuItem(frame.closeAction));
        fileMenu.addSeparator();
        // Save goes through Settings.chooseSaveFile; updateFileMenu enables it only when a
        // document is open and can be saved.
        saveItem = fileMenu.add(new JMenuItem(new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent event) {
                Settings.chooseSaveFile();
            }
        }));
        // commandItem is the same object as saveItem, not a separate menu entry.
        commandItem = saveItem;
        printItem = fileMenu.add(new JMenuItem(frame.exportAction));
        // exportItem and exportMenuItem are the same item as printItem, which holds the export
        // action, so enabling printItem enables all three.
        exportItem = printItem;
        exportMenuItem = printItem;
        printMenuItem = fileMenu.add(new JMenuItem(frame.printAction));
        // helpItem and groupTypeLabel are aliases of the print item.
        helpItem = printMenuItem;
        groupTypeLabel = printMenuItem;
        fileMenu.add(new JMenuItem(new RefreshAction3((ItemModel) this, "", null, (MainFrame3) frame)));
        fileMenu.addSeparator();
        // All four recent-file slots start hidden; updateRecentMenu fills and shows as many as
        // there are recent files.
        for (int i = 0; i < items.length; i++) {
            items[i] = new JMenuItem();
            items[i].setVisible(false);
            fileMenu.add(items[i]);
        }
        fileMenu.addSeparator();
        fileMenu.add(new JMenuItem(new ExitAction(this, "", null)));
        menuBar.add(fileMenu);

        JMenu editMenu = new JMenu();
        prevItem = editMenu.add(new JMenuItem(new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent event) {
                // Copy acts only when the active view implements ClipboardActions.
                if (BaseFrame.currentState.getActiveView() instanceof ClipboardActions) {
                    ((ClipboardActions) BaseFrame.currentState.getActiveView()).copy();
                }
            }
        }));
        nextItem = editMenu.add(new JMenuItem(new PeCallAction(this, "", null)));
        menuBar.add(editMenu);

        JMenu viewMenu = new JMenu();
        // The three view items share viewGroup, so at most one is marked; their indexes 0 to 2 are
        // the modes selectView accepts.
        viewItems.add(addViewItem(viewMenu, new CommandAction(frame, "", null)));
        viewItems.add(addViewItem(viewMenu, new ApplicationAction(frame, "", null)));
        viewItems.add(addViewItem(viewMenu, new ShortcutAction(frame, "", null)));
        viewMenu.addSeparator();
        expandAllItem = viewMenu.add(new JMenuItem(new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent event) {
                setOutline(true);
            }
        }));
        collapseAllItem = viewMenu.add(new JMenuItem(new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent event) {
                setOutline(false);
            }
        }));
        groupMenu = new JMenu();
        ButtonGroup detailGroup = new ButtonGroup();
        // The resource, critical-predecessor and predecessor items share one group; groupItem is
        // the resource item, which the tool bar's group button clicks.
        groupItem = addDetailItem(groupMenu, detailGroup, ViewMode.RESOURCE);
        JRadioButtonMenuItem criticalItem = new JRadioButtonMenuItem(new CriticalPredecessorAction(this, ""));
        detailGroup.add(criticalItem);
        groupMenu.add(criticalItem);
        addDetailItem(groupMenu, detailGroup, ViewMode.PREDECESSOR);
        groupMenu.addSeparator();
        closePanelItem = groupMenu.add(new JMenuItem(new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent event) {
                BaseFrame.hideBottomPanel();
            }
        }));
        viewMenu.add(groupMenu);
        timeScaleMenu = new JMenu();
        // One item per level name of OptionListModel; the text set afterwards replaces any name
        // the action gave it.
        for (String eachLevel : new OptionListModel(null).items) {
            JMenuItem levelItem = new JMenuItem(new MenuItemAction((ItemModel) this));
            levelItem.setText(eachLevel);
            timeScaleMenu.add(levelItem);
        }
        viewMenu.add(timeScaleMenu);
        graphModeMenu = new JMenu();
        ButtonGroup modeGroup = new ButtonGroup();
        viewModeItemA = new JRadioButtonMenuItem(new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent event) {
                setSelectionMode(false);
            }
        });
        viewModeItemB = new JRadioButtonMenuItem(new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent event) {
                setSelectionMode(true);
            }
        });
        modeGroup.add(viewModeItemA);
        modeGroup.add(viewModeItemB);
        // Navigation mode is marked at the start, matching the initial altSelectMode of false.
        viewModeItemA.setSelected(true);
        graphModeMenu.add(viewModeItemA);
        graphModeMenu.add(viewModeItemB);
        viewMenu.add(graphModeMenu);
        viewMenu.addSeparator();
        optionsItem = viewMenu.add(new JMenuItem(new RepaintAction(this, "")));
        menuBar.add(viewMenu);

        JMenu goMenu = new JMenu();
        backItem = goMenu.add(new JMenuItem(frame.backAction));
        forwardItem = goMenu.add(new JMenuItem(new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent event) {
                // Forward reloads the next history entry; a null at the end of the history does
                // nothing.
                BindingInfo next = NavigationHistory.forward();
                if (null != next) {
                    BaseFrame.reload(next);
                }
            }
        }));
        backItem.setEnabled(false);
        forwardItem.setEnabled(false);
        // predecessorCellB and exportGroupLabel are aliases of the back and forward items.
        predecessorCellB = backItem;
        exportGroupLabel = forwardItem;
        menuBar.add(goMenu);

        JMenu helpMenu = new JMenu();
        selectedButton = helpMenu.add(new JMenuItem(new OpenHelpAction(this)));
        // bottomItem is the same item as selectedButton.
        bottomItem = selectedButton;
        optionsButton = helpMenu.add(new JMenuItem(new LaunchAction((ItemModel) this)));
        openAction = helpMenu.add(new JMenuItem(new ConfirmAction(this, "", null)));
        zoomButton = helpMenu.add(new JMenuItem(new ChartResetAction((ItemModel) this)));
        reloadAction = helpMenu.add(new JMenuItem(new ExitAction2(this)));
        closeAction = helpMenu.add(new JMenuItem(new AboutAction((ItemModel) this)));
        menuBar.add(helpMenu);

        timeScaleButton = new JButton(new QbCallAction(this));
        groupButton = new JButton(new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent event) {
                // Clicks the menu's resource item, so the radio mark moves and the detail mode
                // changes exactly as if it had been chosen from the menu.
                groupItem.doClick();
            }
        });
        exportToolItem = new JButton(frame.exportAction);
        printToolItem = new JButton(frame.printAction);
        searchScopeBox = new JComboBox();
        // closeButtonPanel is the search field itself, not a separate control.
        closeButtonPanel = searchField;
        exportButtonPanel = new JButton(frame.searchAction);
        searchField.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                // Enter in the search field clicks the search button, so both paths run the
                // frame's search action.
                exportButtonPanel.doClick();
            }
        });
        contentA.add(new JButton(new BorderToggleAction(this, "", null, new BevelBorder(BevelBorder.LOWERED),
                new EmptyBorder(2, 2, 2, 2))));

        // Sets the recent-file slots and the enable state before the bar is returned, so it is
        // right the first time it is shown.
        updateRecentMenu();
        updateFileMenu();
        return menuBar;
    }

    private JMenuItem addViewItem(JMenu menu, AbstractAction action) {
        JRadioButtonMenuItem item = new JRadioButtonMenuItem(action);
        viewGroup.add(item);
        menu.add(item);
        return item;
    }

    private JMenuItem addDetailItem(JMenu menu, ButtonGroup group, final ViewMode mode) {
        JRadioButtonMenuItem item = new JRadioButtonMenuItem(new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent event) {
                RelationsPanel.setViewMode(mode);
            }
        });
        group.add(item);
        menu.add(item);
        return item;
    }

    /** Expands (true) or collapses all tasks of the view shown. */
    private static void setOutline(boolean expanded) {
        // Only a PageView can expand or collapse its outline; any other view ignores the command.
        if (BaseFrame.currentState.getActiveView() instanceof PageView) {
            ((PageView) BaseFrame.currentState.getActiveView()).setOutlineState(expanded);
        }
    }

    /** Selection mode (true): a click selects cells; navigation mode: a click follows the cell. */
    private void setSelectionMode(boolean select) {
        // The flag is stored even when the active view is not a ModalView; a ModalView gets the
        // opposite value as its navigation mode.
        altSelectMode = select;
        if (BaseFrame.currentState.getActiveView() instanceof ModalView) {
            ((ModalView) BaseFrame.currentState.getActiveView()).setNavigationMode(!select);
        }
    }

    /** Zooms the view shown to the level of this name. */
    public static void copyText(String level) {
        // Guards against a null currentState before handing the level name to a view that
        // implements ScalableView.
        if (null != BaseFrame.currentState && BaseFrame.currentState.getActiveView() instanceof ScalableView) {
            ((ScalableView) BaseFrame.currentState.getActiveView()).setZoomLevel(level);
        }
    }

    /** Expands all tasks of the view shown. */
    public void onDocument(ActionEvent event) {
        // These ribbon entry points reuse the menu item's action, so the ribbon and the menu run
        // the same code; the item must already exist.
        expandAllItem.getAction().actionPerformed(event);
    }

    /** Collapses all tasks of the view shown. */
    public void onInsert(ActionEvent event) {
        collapseAllItem.getAction().actionPerformed(event);
    }

    /** Closes the detail pane. */
    public void onFilter(ActionEvent event) {
        closePanelItem.getAction().actionPerformed(event);
    }

    /** Shows the licence key prompt; with prompt set a key must be entered to go on. */
    public void confirm(boolean prompt) {
        // Only the prompt flag varies between calls; the first two arguments are fixed.
        AppUtils.confirm(true, 0, prompt);
    }

    /** Marks the item of this view in the View menu. */
    public void selectView(int mode) {
        viewGroup.clearSelection();
        // The mark is cleared first, so an out-of-range mode such as 3 leaves no view item marked.
        if (mode >= 0 && mode < viewItems.size()) {
            viewItems.get(mode).setSelected(true);
        }
    }

    /** Clears the mark of the View menu. */
    public void clearSelection() {
        viewGroup.clearSelection();
    }

    public void reset() {
        clearSelection();
    }

    public void setViewMenusEnabled(boolean enabled) {
        for (JMenuItem eachItem : viewItems) {
            eachItem.setEnabled(enabled);
        }
    }

    /** Enables or disables the whole menu bar (while printing). */
    public void setActive(boolean active) {
        // Disables whole menus rather than items, so no item can be reached while printing.
        for (int i = 0; i < menuBar.getMenuCount(); i++) {
            menuBar.getMenu(i).setEnabled(active);
        }
    }

    /** The items that need an open file follow whether one is open. */
    public void updateFileMenu() {
        boolean open = null != BaseFrame.getDocument();
        // The && keeps canSave from being called when no document is open.
        saveItem.setEnabled(open && BaseFrame.getDocument().canSave());
        printItem.setEnabled(open);
        printMenuItem.setEnabled(open);
    }

    /** Lists the most recent files in the File menu. */
    public void updateRecentMenu() {
        LinkedList<String> files = Preferences.recentFiles().getFiles();
        for (int i = 0; i < items.length; i++) {
            if (i < files.size()) {
                // Each visible slot gets a fresh OpenItemAction that uses the path both as its
                // text and as the file to open; files beyond the fourth are not listed.
                items[i].setAction(new OpenItemAction(this, files.get(i), null, files.get(i)));
                items[i].setVisible(true);
            } else {
                items[i].setVisible(false);
            }
        }
    }

    /** Brings the recent files up to date. */
    public void refresh() {
        updateRecentMenu();
    }
}
