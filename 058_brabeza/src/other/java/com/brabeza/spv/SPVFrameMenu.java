/*
 * Builds the viewer's menu bar and toolbar and keeps their controls in step with whatever view is
 * on top of the navigation state. createMenuBar wires each control to an action that reads or
 * drives shared static state on SPVFrame, such as currentNavInfo, ganttViews and the individual
 * views. Each control that needs a loaded file is passed to SPVFrame.addDisabledItem and then
 * disabled as the build's last step. The five zoom radio items are shared by the Gantt and network
 * diagram views, which only swap their labels. The recent-files list moves from Preferences
 * through MRUCache into the File menu and back again.
 */
package com.brabeza.spv;

import com.brabeza.spv.export.ExportCapable;
import com.brabeza.spv.gui.CopyCapable;
import com.brabeza.spv.gui.SPVView;
import com.brabeza.spv.gui.TransparentIcon;
import com.brabeza.spv.gui.Zoomable;
import com.brabeza.spv.gui.gantt.Gantt;
import com.brabeza.spv.gui.gantt.GanttViewInfo;
import com.brabeza.spv.gui.networkdiagram.NetworkDiagramView;
import com.brabeza.spv.gui.search.SearchTextFieldKeyAdapter;
import com.brabeza.spv.gui.taskdetail.TaskDetailView;
import com.brabeza.spv.io.OutMan;
import com.brabeza.spv.license.LicenseKey;
import com.brabeza.spv.navigation.NavigationLog;
import com.brabeza.spv.prf.Preferences;
import com.brabeza.spv.prf.PreferencesDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.ColorUIResource;

public class SPVFrameMenu {

    /**
     * Created in the constructor and filled by createMenuBar, which then places it at the top of
     * SPVFrame.toolbarPanel above the first Gantt's filter bar.
     */
    private JToolBar toolBarMenu;

    TransparentIcon iconTransparent;

    /**
     * Slot i holds the File menu item for recent file i, shown to the user as number i + 1.
     * loadMruList removes every non-null slot from the menu before rebuilding, so the array must
     * stay in step with what is actually in fileMenu.
     */
    private JMenuItem[] fileMRUs = null;

    JMenu fileMenu;
    JMenu fileExportMenu;
    JMenu zoomMenu;
    JMenu viewDetailMenu;

    JMenuItem editCopyItem;
    JMenuItem viewExpandAll;
    JMenuItem viewCollapseAll;
    JMenuItem fileSaveAsXMLItem;
    JMenuItem filePrintItem;
    JMenuItem filePrintPreviewItem;

    JMenuItem viewCloseDetailItem;
    JMenuItem viewGoToGantt;
    JMenuItem viewGoToNWDiag;
    JMenuItem viewGoToTrackingGantt;
    JMenuItem viewGoToResourceSheet;
    JMenuItem viewGoToResourceUsage;
    JMenuItem viewGoToTaskUsage;
    JMenuItem viewGoToResourceGraph;
    JMenuItem viewGoToCalendar;
    JMenuItem viewGoToTaskSheet;
    JMenuItem viewGoToTimeline;

    /**
     * Navigation item that currently shows the active-view icon, or null when none does.
     * setActiveNavigationItem clears this item's icon before it marks another, so at most one View
     * entry carries the marker.
     */
    JMenuItem activeMenuItem;

    JMenuItem detailResourcePredMenuItem;
    JMenuItem detailCriticalPredMenuItem;
    JMenuItem detailPredSuccessorMenuItem;

    /**
     * Loaded from the icons directory the first time a navigation item is marked, then reused for
     * every later mark.
     */
    ImageIcon activeViewIcon;

    JButton btnPrint;
    JButton btnPrintPreview;
    JButton btnCopy;
    JButton btnZoomIn;
    JButton btnZoomOut;

    JButton btnExpandAll;
    JButton btnCollapseAll;
    JButton btnNavBack;
    JButton btnNavForward;

    /**
     * Five radio items in one button group. Their position, from weekly down to yearly, is the
     * scale index 0 to 4 under both label sets, so relabelling for the network diagram never
     * changes which scale an item selects.
     */
    JRadioButtonMenuItem weekly;
    JRadioButtonMenuItem monthly;
    JRadioButtonMenuItem month_by_week;
    JRadioButtonMenuItem quarterly;
    JRadioButtonMenuItem yearly;

    // Search components
    JTextField   fieldSearch;
    JComboBox comboSearchTypes;

    /**
     * True means hand navigation mode and false means select mode. It starts true, which matches
     * the lowered bevel that createMenuBar gives the navigation toggle.
     */
    boolean isNavModeEnabled = true;
    JToggleButton btnNavMode;
    JToggleButton btnClassicMode;

    int indexOfFileExitItem;  // Remember index of fileExitItem so we can insert MRUs properly.

    /**
     * Builds only the toolbar, the transparent placeholder icon and an empty MRU array of
     * MRUCache.MAX_SIZE slots. The menus, buttons and radio items stay null until createMenuBar
     * runs, so call it before any other method here.
     */
    public SPVFrameMenu() {

        toolBarMenu = new JToolBar(SPVStrings.getString("TOOLBAR_MENU"));
        iconTransparent = new TransparentIcon(16);
        fileMRUs = new JMenuItem[MRUCache.MAX_SIZE];
    }

    /**
     * Builds the File, Edit, View and Help menus and the toolbar, then installs the toolbar panel
     * into spvFrame and returns the menu bar for the caller to set. It reads
     * SPVFrame.ganttViews.get(0), ganttSheet, resourceSheet, resourceUsageView and taskUsageView,
     * so all of them must exist first and ganttViews must not be empty.
     */
    JMenuBar createMenuBar(final SPVFrame spvFrame) {

        boolean isMac = SPVUtils.isMac();
        // The platform's menu shortcut modifier, which is Command on a Mac and Control elsewhere.
        // Every accelerator below is built on it except the navigation keys on other platforms.
        int accMask = Toolkit.getDefaultToolkit().getMenuShortcutKeyMask();

        JMenuBar jMenuBar = new JMenuBar();

        // Menu Toolbar
        toolBarMenu.setFloatable(false);
        toolBarMenu.setMargin(new Insets(0, 0, 0, 0));


        Insets insets = new Insets(3, 3, 3, 3);
        // One empty 3-pixel border shared by every toolbar button. The mode toggles also swap it
        // in when they drop their lowered bevel.
        final EmptyBorder border = new EmptyBorder(insets);

        AbstractAction navBack;
        ImageIcon navBackIcon = new ImageIcon(SPVUtils.getIconsDir() + "view_back.gif");

        navBack = new AbstractAction(SPVStrings.getString("MENU_VIEW_BACK"), navBackIcon) {

            public void actionPerformed(ActionEvent e) {

                SPVFrame.navigate(NavigationLog.back());
            }
        };

        // A Mac gets shortcut plus [ or ], while other platforms get Alt plus Left or Right. The
        // forward item below reuses this mask and changes only keyCode.
        int mask = isMac ? accMask : InputEvent.ALT_MASK;
        int keyCode = isMac ? KeyEvent.VK_OPEN_BRACKET : KeyEvent.VK_LEFT;

        JMenuItem navBackMenuItem = new JMenuItem(navBack);
        navBackMenuItem.setMnemonic(KeyEvent.VK_COMMA);
        navBackMenuItem.setAccelerator(KeyStroke.getKeyStroke(keyCode, mask));

        // Registered here and then disabled in bulk at the end of createMenuBar, together with
        // every other item passed to addDisabledItem.
        spvFrame.addDisabledItem(navBackMenuItem);

        // The button shares the navBack action with the menu item, so both run the same
        // NavigationLog step. The label is cleared so that the toolbar shows only the icon.
        btnNavBack = toolBarMenu.add(navBack);
        btnNavBack.setBorder(border);
        btnNavBack.setToolTipText(SPVStrings.getString("MENU_VIEW_BACK"));
        btnNavBack.setText("");
        btnNavBack.setMnemonic(KeyEvent.VK_LEFT);
        btnNavBack.setOpaque(false);

        spvFrame.addDisabledItem(btnNavBack);

        AbstractAction navForward;
        ImageIcon navForwardIcon = new ImageIcon(SPVUtils.getIconsDir() + "view_forward.gif");

        navForward = new AbstractAction(SPVStrings.getString("MENU_VIEW_FORWARD"), navForwardIcon) {

            public void actionPerformed(ActionEvent e) {

                SPVFrame.navigate(NavigationLog.forward());
            }
        };

        keyCode = isMac ? KeyEvent.VK_CLOSE_BRACKET : KeyEvent.VK_RIGHT;

        JMenuItem navForwardMenuItem = new JMenuItem(navForward);
        navForwardMenuItem.setMnemonic(KeyEvent.VK_PERIOD);
        navForwardMenuItem.setAccelerator(KeyStroke.getKeyStroke(keyCode, mask));

        spvFrame.addDisabledItem(navForwardMenuItem);

        btnNavForward = toolBarMenu.add(navForward);
        btnNavForward.setBorder(border);
        btnNavForward.setToolTipText(SPVStrings.getString("MENU_VIEW_FORWARD"));
        btnNavForward.setText("");
        btnNavForward.setMnemonic(KeyEvent.VK_RIGHT);
        btnNavForward.setOpaque(false);

        spvFrame.addDisabledItem(btnNavForward);

        // A wider 15-pixel gap separates the navigation pair from the file buttons.
        toolBarMenu.addSeparator(new Dimension(15, 0));


        // File
        fileMenu = new JMenu(SPVStrings.getString("TOOLBAR_FILE"));
        fileMenu.setMnemonic(KeyEvent.VK_F);
        jMenuBar.add(fileMenu);

        AbstractAction open;
        ImageIcon openIcon = new ImageIcon(SPVUtils.getIconsDir() + "file_open.gif");
        open = new AbstractAction(SPVStrings.getString("MENU_OPEN"), openIcon) {

            public void actionPerformed(ActionEvent e) {

                spvFrame.displayFileChooser();
            }
        };

        JMenuItem openMenuItem = new JMenuItem(open);
        openMenuItem.setMnemonic(KeyEvent.VK_O);
        openMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, accMask));
        fileMenu.add(openMenuItem);

        JButton btnOpen = toolBarMenu.add(open);
        btnOpen.setBorder(border);
        btnOpen.setToolTipText(SPVStrings.getString("TOOLTIP_OPEN_MPP_FILE"));
        btnOpen.setOpaque(false);

        AbstractAction print;
        ImageIcon printIcon = new ImageIcon(SPVUtils.getIconsDir() + "file_print.gif");
        print = new AbstractAction(SPVStrings.getString("MENU_PRINT"), printIcon) {

            public void actionPerformed(ActionEvent e) {

                doPrint();
            }
        };

        filePrintItem = new JMenuItem(print);
        filePrintItem.setMnemonic(KeyEvent.VK_P);
        filePrintItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P, accMask));

        // Print and print preview are also switched as a group by setPrintActionsEnabled, which
        // reaches these same four components through their fields.
        spvFrame.addDisabledItem(filePrintItem);
        fileMenu.add(filePrintItem);

        btnPrint = toolBarMenu.add(print);
        btnPrint.setBorder(border);
        btnPrint.setToolTipText(SPVStrings.getString("TOOLTIP_PRINT"));
        btnPrint.setOpaque(false);

        spvFrame.addDisabledItem(btnPrint);

        AbstractAction printPreview;
        ImageIcon printPreviewIcon = new ImageIcon(SPVUtils.getIconsDir() + "PrintPreview16.gif");
        printPreview = new AbstractAction(SPVStrings.getString("MENU_PRINT_PREVIEW"), printPreviewIcon) {

            public void actionPerformed(ActionEvent e) {

                spvFrame.printPreview();
            }
        };

        filePrintPreviewItem = new JMenuItem(printPreview);
        filePrintPreviewItem.setMnemonic(KeyEvent.VK_V);
        // Print preview uses Shift plus the print accelerator, so on Windows Ctrl+P prints and
        // Ctrl+Shift+P previews.
        filePrintPreviewItem.setAccelerator(
                KeyStroke.getKeyStroke(KeyEvent.VK_P, accMask | InputEvent.SHIFT_MASK));
        spvFrame.addDisabledItem(filePrintPreviewItem);
        fileMenu.add(filePrintPreviewItem);

        btnPrintPreview = toolBarMenu.add(printPreview);
        btnPrintPreview.setBorder(border);
        btnPrintPreview.setToolTipText(SPVStrings.getString("TOOLTIP_PRINT_PREVIEW"));
        btnPrintPreview.setOpaque(false);
        spvFrame.addDisabledItem(btnPrintPreview);

        toolBarMenu.addSeparator();

        // The body is empty because this action only supplies the submenu's label and icon. The
        // export work is done by the CSV and HTML items added below.
        AbstractAction exportAction = new AbstractAction(SPVStrings.getString("MENU_EXPORT"), iconTransparent) {

            public void actionPerformed(ActionEvent e) {

            }
        };

        fileExportMenu = new JMenu(exportAction);
        fileExportMenu.setMnemonic(KeyEvent.VK_E);
        fileMenu.add(fileExportMenu);

        JMenuItem exportCsvMenuItem = new JMenuItem(SPVStrings.getString("MENU_EXPORT_CSV"), KeyEvent.VK_E);
        exportCsvMenuItem.addActionListener(new AbstractAction() {

            public void actionPerformed(ActionEvent e) {

                // Runs only when the top view implements ExportCapable and does nothing on any
                // other view. The CSV item passes 1 to export, while the HTML item below passes 0.
                if (SPVFrame.currentNavInfo.getTopView() instanceof ExportCapable) {
                    ExportCapable exportTable = (ExportCapable)
                            SPVFrame.currentNavInfo.getTopView();
                    exportTable.export(1);
                }
            }
        });
        fileExportMenu.add(exportCsvMenuItem);
        spvFrame.addDisabledItem(exportCsvMenuItem);

        JMenuItem exportHtmlMenuItem = new JMenuItem(SPVStrings.getString("MENU_EXPORT_HTML"), KeyEvent.VK_E);
        exportHtmlMenuItem.addActionListener(new AbstractAction() {

            public void actionPerformed(ActionEvent e) {

                if (SPVFrame.currentNavInfo.getTopView() instanceof ExportCapable) {
                    ExportCapable exportTable = (ExportCapable)
                            SPVFrame.currentNavInfo.getTopView();
                    exportTable.export(0);
                }
            }
        });
        fileExportMenu.add(exportHtmlMenuItem);
        spvFrame.addDisabledItem(exportHtmlMenuItem);

        AbstractAction saveAsXML;
        saveAsXML = new AbstractAction(SPVStrings.getString("MENU_SAVE_AS_XML"), iconTransparent) {

            public void actionPerformed(ActionEvent e) {

                SPVUtils.saveAsXML();
            }
        };

        fileSaveAsXMLItem = new JMenuItem(saveAsXML);
        fileSaveAsXMLItem.setMnemonic(KeyEvent.VK_S);
        fileMenu.add(fileSaveAsXMLItem);

        AbstractAction exit;
        exit = new AbstractAction(SPVStrings.getString("MENU_EXIT"), iconTransparent) {

            public void actionPerformed(ActionEvent e) {

                // Column layout is saved first because System.exit ends the JVM at once, and
                // nothing after it would run.
                SPVFrame.saveColumnView();

                System.exit(0);
            }
        };

        JMenuItem fileExitItem = new JMenuItem(exit);
        fileExitItem.setMnemonic(KeyEvent.VK_X);

        // Two separators reserve a slot for the recent files. With five items already in the menu,
        // the separators land at 5 and 6, so the count is 7, the index is 6 and Exit goes to 7.
        // loadMruList then inserts each MRU at 6 + i, between the two separators.
        fileMenu.addSeparator();
        fileMenu.addSeparator();
        indexOfFileExitItem = fileMenu.getItemCount() - 1;
        fileMenu.add(fileExitItem);

        // Must follow the separator setup, because loadMruList inserts at indexOfFileExitItem and
        // needs fileMenu to exist.
        loadMruList();


        // Edit
        JMenu editMenu = new JMenu(SPVStrings.getString("MENU_EDIT"));
        editMenu.setMnemonic(KeyEvent.VK_E);
        jMenuBar.add(editMenu);

        AbstractAction copy;
        final String COPY_ACTION_STRING = SPVStrings.getString("MENU_COPY");
        ImageIcon copyIcon = new ImageIcon(SPVUtils.getIconsDir() + "Copy16.gif");

        copy = new AbstractAction(COPY_ACTION_STRING, copyIcon) {

            public void actionPerformed(ActionEvent e) {

                if (SPVFrame.currentNavInfo.getTopView() instanceof CopyCapable) {
                    ((CopyCapable) SPVFrame.currentNavInfo.getTopView()).copyActionPerformed();
                }
            }
        };

        // The final false makes the stroke fire on key press rather than release. The same stroke
        // serves as both the menu accelerator and the table key bindings below.
        KeyStroke ctrlC = KeyStroke.getKeyStroke(KeyEvent.VK_C, accMask, false);

        // The copy action is bound on each table with WHEN_FOCUSED, so the shortcut reaches it
        // while that table has focus even if the table's own bindings would take Ctrl+C. A table
        // that is not listed here does not get this binding.
        for (Gantt ganttView : SPVFrame.ganttViews) {
            ganttView.getTable().registerKeyboardAction(copy, COPY_ACTION_STRING, ctrlC, JComponent.WHEN_FOCUSED);
        }
        SPVFrame.ganttSheet.getTable().registerKeyboardAction(copy, COPY_ACTION_STRING, ctrlC, JComponent.WHEN_FOCUSED);
        SPVFrame.resourceSheet.getResourceSheetTable().registerKeyboardAction(copy, COPY_ACTION_STRING, ctrlC,
                                                                              JComponent.WHEN_FOCUSED);
        SPVFrame.resourceUsageView.getGridTable().registerKeyboardAction(copy, COPY_ACTION_STRING, ctrlC,
                                                                         JComponent.WHEN_FOCUSED);
        SPVFrame.resourceUsageView.getChartTable().registerKeyboardAction(copy, COPY_ACTION_STRING, ctrlC,
                                                                          JComponent.WHEN_FOCUSED);
        SPVFrame.taskUsageView.getGridTable().registerKeyboardAction(copy, COPY_ACTION_STRING, ctrlC,
                                                                     JComponent.WHEN_FOCUSED);
        SPVFrame.taskUsageView.getChartTable().registerKeyboardAction(copy, COPY_ACTION_STRING, ctrlC,
                                                                      JComponent.WHEN_FOCUSED);

        editCopyItem = new JMenuItem(copy);
        editCopyItem.setMnemonic(KeyEvent.VK_C);
        editCopyItem.setAccelerator(ctrlC);
        editMenu.add(editCopyItem);
        spvFrame.addDisabledItem(editCopyItem);

        btnCopy = toolBarMenu.add(copy);
        btnCopy.setBorder(border);
        btnCopy.setToolTipText(COPY_ACTION_STRING);
        btnCopy.setOpaque(false);
        spvFrame.addDisabledItem(btnCopy);

        toolBarMenu.addSeparator();

        AbstractAction selectAll;
        selectAll = new AbstractAction(SPVStrings.getString("MENU_SELECTALL"), iconTransparent) {

            public void actionPerformed(ActionEvent e) {

                // Select All delegates to the same CopyCapable interface as copy and does nothing
                // when the top view does not implement it.
                if (SPVFrame.currentNavInfo.getTopView() instanceof CopyCapable) {
                    ((CopyCapable) SPVFrame.currentNavInfo.getTopView()).selectAll();
                }
            }
        };

        JMenuItem selectAllMenuItem = new JMenuItem(selectAll);
        // Built from the same platform shortcut modifier as accMask.
        KeyStroke ctrlA = KeyStroke.getKeyStroke(KeyEvent.VK_A,
                                                 Toolkit.getDefaultToolkit().getMenuShortcutKeyMask());
        selectAllMenuItem.setMnemonic(KeyEvent.VK_A);
        selectAllMenuItem.setAccelerator(ctrlA);
        selectAllMenuItem.addActionListener(selectAll);
        editMenu.add(selectAllMenuItem);

        spvFrame.addDisabledItem(selectAllMenuItem);


        // View
        JMenu viewMenu = new JMenu(SPVStrings.getString("MENU_VIEW"));
        viewMenu.setMnemonic(KeyEvent.VK_V);
        jMenuBar.add(viewMenu);

        zoomMenu = new JMenu(SPVStrings.getString("MENU_ZOOM"));
        spvFrame.addDisabledItem(zoomMenu);
        viewMenu.add(zoomMenu);

        ButtonGroup groep = new ButtonGroup();
        // The first Gantt decides which zoom radio item starts selected, and it also supplies the
        // filter bar placed under the toolbar. That is why ganttViews must hold at least one view.
        Gantt topView = SPVFrame.ganttViews.get(0);
        AbstractAction menuActionListener = new AbstractAction() {

            public void actionPerformed(ActionEvent e) {

                // Passes the clicked item's current label, and zoomLevelPressed maps that label
                // back to a scale number.
                zoomLevelPressed(((JMenuItem) e.getSource()).getText());
            }
        };

        // Each item starts selected only when the first Gantt's scale equals its position. For
        // example, a scale of 2 selects month_by_week alone, and a scale outside 0 to 4 leaves
        // none selected.
        weekly = new JRadioButtonMenuItem(SPVStrings.getString("MENU_ZOOM_WEEKLY"),
                                          topView.getScale() == 0);
        weekly.addActionListener(menuActionListener);
        zoomMenu.add(weekly);
        groep.add(weekly);

        monthly = new JRadioButtonMenuItem(SPVStrings.getString("MENU_ZOOM_MONTHLY"),
                                           topView.getScale() == 1);
        monthly.addActionListener(menuActionListener);
        zoomMenu.add(monthly);
        groep.add(monthly);

        month_by_week = new JRadioButtonMenuItem(SPVStrings.getString("MENU_ZOOM_MONTH_BY_WEEK"),
                                                 topView.getScale() == 2);
        month_by_week.addActionListener(menuActionListener);
        zoomMenu.add(month_by_week);
        groep.add(month_by_week);

        quarterly = new JRadioButtonMenuItem(SPVStrings.getString("MENU_ZOOM_QUARTERLY"),
                                             topView.getScale() == 3);
        quarterly.addActionListener(menuActionListener);
        zoomMenu.add(quarterly);
        groep.add(quarterly);

        yearly = new JRadioButtonMenuItem(SPVStrings.getString("MENU_ZOOM_YEARLY"),
                                          topView.getScale() == 4);
        yearly.addActionListener(menuActionListener);
        zoomMenu.add(yearly);
        groep.add(yearly);


        AbstractAction zoomIn;
        ImageIcon zoomInIcon = new ImageIcon(SPVUtils.getIconsDir() + "view_zoomin.gif");
        zoomIn = new AbstractAction(SPVStrings.getString("MENU_ZOOM_IN"), zoomInIcon) {

            public void actionPerformed(ActionEvent e) {

                // Both zoom buttons go through actionZoomPressed, which also moves the radio
                // selection to the view's new scale.
                actionZoomPressed(true);
            }
        };

        btnZoomIn = toolBarMenu.add(zoomIn);
        btnZoomIn.setBorder(border);
        btnZoomIn.setToolTipText(SPVStrings.getString("TOOLTIP_ZOOM_IN"));
        btnZoomIn.setMnemonic(KeyEvent.VK_Z);
        btnZoomIn.setOpaque(false);
        spvFrame.addDisabledItem(btnZoomIn);


        AbstractAction zoomOut;
        ImageIcon zoomOutIcon = new ImageIcon(SPVUtils.getIconsDir() + "view_zoomout.gif");
        zoomOut = new AbstractAction(SPVStrings.getString("MENU_ZOOM_OUT"), zoomOutIcon) {

            public void actionPerformed(ActionEvent e) {

                actionZoomPressed(false);
            }
        };

        btnZoomOut = toolBarMenu.add(zoomOut);
        btnZoomOut.setBorder(border);
        btnZoomOut.setToolTipText(SPVStrings.getString("TOOLTIP_ZOOM_OUT"));
        btnZoomOut.setText("");
        btnZoomOut.setMnemonic(KeyEvent.VK_O);
        btnZoomOut.setOpaque(false);
        spvFrame.addDisabledItem(btnZoomOut);

        Dimension dimension = new Dimension(15, 0);
        toolBarMenu.addSeparator(dimension);

        AbstractAction expandAll;
        ImageIcon expandAllIcon = new ImageIcon(SPVUtils.getIconsDir() + "expand_all.gif");
        expandAll = new AbstractAction(SPVStrings.getString("MENU_EXPAND_ALL"), expandAllIcon) {

            public void actionPerformed(ActionEvent e) {

                // Any Gantt is handled through the instanceof check. The ganttSheet and
                // trackingGantt are matched by identity, and any other view is left alone.
                if (SPVFrame.currentNavInfo.getTopView() instanceof Gantt) {
                    ((Gantt) SPVFrame.currentNavInfo.getTopView()).expandAllTasks();
                }
                else if (SPVFrame.currentNavInfo.getTopView() == SPVFrame.ganttSheet) {
                    SPVFrame.ganttSheet.expandAllTasks();
                }
                else if (SPVFrame.currentNavInfo.getTopView() == SPVFrame.trackingGantt) {
                    SPVFrame.trackingGantt.expandAllTasks();
                }
            }
        };

        btnExpandAll = toolBarMenu.add(expandAll);
        btnExpandAll.setBorder(border);
        btnExpandAll.setToolTipText(SPVStrings.getString("MENU_EXPAND_ALL"));
        btnExpandAll.setOpaque(false);

        viewExpandAll = new JMenuItem(expandAll);

        spvFrame.addDisabledItem(viewExpandAll);
        spvFrame.addDisabledItem(btnExpandAll);

        AbstractAction collapseAll;
        ImageIcon collapseAllIcon = new ImageIcon(SPVUtils.getIconsDir() + "collapse_all.gif");
        collapseAll = new AbstractAction(SPVStrings.getString("MENU_COLLAPSE_ALL"), collapseAllIcon) {

            public void actionPerformed(ActionEvent e) {

                // Mirrors expand-all, with the same Gantt check and the same identity matches
                // against ganttSheet and trackingGantt.
                if (SPVFrame.currentNavInfo.getTopView() instanceof Gantt) {
                    ((Gantt) SPVFrame.currentNavInfo.getTopView()).collapseAllTasks();
                }
                if (SPVFrame.currentNavInfo.getTopView() == SPVFrame.ganttSheet) {
                    SPVFrame.ganttSheet.collapseAllTasks();
                }
                else if (SPVFrame.currentNavInfo.getTopView() == SPVFrame.trackingGantt) {
                    SPVFrame.trackingGantt.collapseAllTasks();
                }
            }
        };

        btnCollapseAll = toolBarMenu.add(collapseAll);
        btnCollapseAll.setBorder(border);
        btnCollapseAll.setToolTipText(SPVStrings.getString("MENU_COLLAPSE_ALL"));
        btnCollapseAll.setOpaque(false);
        viewCollapseAll = new JMenuItem(collapseAll);

        spvFrame.addDisabledItem(viewCollapseAll);
        spvFrame.addDisabledItem(btnCollapseAll);

        toolBarMenu.addSeparator(dimension);

        ButtonGroup buttonGroupMode = new ButtonGroup();

        // Use the normal toggle button background as the selected color.
        Object o = UIManager.get("ToggleButton.background");
        if (o instanceof ColorUIResource) {
            UIManager.put("ToggleButton.select", (ColorUIResource) o);
        }

        final BevelBorder bevelLowerBorder = new BevelBorder(BevelBorder.LOWERED);

        ImageIcon handIcon = new ImageIcon(SPVUtils.getIconsDir() + "hand16x16.gif");
        AbstractAction navModeAction = new AbstractAction(SPVStrings.getString("MENU_NAV_MODE"), handIcon) {

            public void actionPerformed(ActionEvent e) {

                // Acts only while select mode is active. It sets the flag back to navigation mode
                // and moves the lowered bevel onto the navigation toggle, and clicking it while
                // navigation mode is already on changes nothing.
                if (!isNavModeEnabled) {
                    isNavModeEnabled = !isNavModeEnabled;
                    if (isNavModeEnabled) {
                        btnNavMode.setBorder(bevelLowerBorder);
                        btnClassicMode.setBorder(border);
                    }
                    else {
                        btnNavMode.setBorder(border);
                        btnClassicMode.setBorder(bevelLowerBorder);
                    }
                }
            }
        };

        // Starts with the lowered bevel so that its look matches isNavModeEnabled being true.
        btnNavMode = new JToggleButton(navModeAction);
        btnNavMode.setBorder(bevelLowerBorder);
        btnNavMode.setToolTipText(SPVStrings.getString("TOOLTIP_NAV_MODE"));
        btnNavMode.setSelected(isNavModeEnabled);
        btnNavMode.setMnemonic(KeyEvent.VK_N);
        btnNavMode.setOpaque(false);

        toolBarMenu.add(btnNavMode);
        buttonGroupMode.add(btnNavMode);

        ImageIcon arrowIcon = new ImageIcon(SPVUtils.getIconsDir() + "arrow16x16.gif");
        AbstractAction selectModeAction = new AbstractAction(SPVStrings.getString("MENU_SELECT_MODE"),
                                                             arrowIcon) {

            public void actionPerformed(ActionEvent e) {

                // Acts only while navigation mode is active. It sets the flag to select mode,
                // moves the lowered bevel to this toggle and asks SPVFrame to restore the default
                // cursor.
                if (isNavModeEnabled) {
                    isNavModeEnabled = !isNavModeEnabled;
                    if (isNavModeEnabled) {
                        btnClassicMode.setBorder(border);
                        btnNavMode.setBorder(bevelLowerBorder);
                    }
                    else {
                        btnNavMode.setBorder(border);
                        btnClassicMode.setBorder(bevelLowerBorder);
                    }

                    SPVFrame.setDefaultCursor(true);
                }
            }
        };

        // Starts with the flat border because navigation mode is the initial mode.
        btnClassicMode = new JToggleButton(selectModeAction);
        btnClassicMode.setBorder(border);
        btnClassicMode.setToolTipText(SPVStrings.getString("TOOLTIP_SELECT_MODE"));
        btnClassicMode.setSelected(isNavModeEnabled);
        btnClassicMode.setMnemonic(KeyEvent.VK_M);
        btnClassicMode.setOpaque(false);

        toolBarMenu.add(btnClassicMode);
        buttonGroupMode.add(btnClassicMode);

        AbstractAction preferences;
        preferences = new AbstractAction(SPVStrings.getString("MENU_PREFERENCES")) {

            public void actionPerformed(ActionEvent e) {

                // showDialog is expected to return after the dialog closes, because its result is
                // read from the static DIALOG_STATUS right afterwards. The views are refreshed
                // only when that status is 1 and a file is open.
                PreferencesDialog.showDialog(SPVFrame.spvFrame);

                // Apply preferences to the current Gantt and the Gantt Sheet.
                if (PreferencesDialog.DIALOG_STATUS == 1 &&
                        SPVFrame.hasOpenedFile()) {

                    // Falls back to the first Gantt when the top view is not a Gantt, so changed
                    // preferences still reach a Gantt. The row count is refreshed before update,
                    // header and repaint, so those later steps see the new rows.
                    Gantt currentGantt;
                    if (SPVFrame.currentNavInfo.getTopView() instanceof Gantt) {
                        currentGantt = (Gantt) SPVFrame.currentNavInfo.getTopView();
                    }
                    else {
                        currentGantt = SPVFrame.ganttViews.get(0);
                    }

                    currentGantt.getTaskTableModel().updateRowCount();
                    currentGantt.update(true);
                    currentGantt.header().update();
                    currentGantt.getTable().repaint();

                    // The Gantt sheet is refreshed as well, whichever view is on top.
                    SPVFrame.ganttSheet.getTaskTableModel().updateRowCount();
                    SPVFrame.ganttSheet.update(true);

                    SPVFrame.ganttSheet.getTable().repaint();
                }
            }
        };

        JMenuItem preferencesMenuItem = new JMenuItem(preferences);
        preferencesMenuItem.setMnemonic(KeyEvent.VK_P);
        viewMenu.add(preferencesMenuItem);

        toolBarMenu.addSeparator(dimension);

        viewMenu.addSeparator();
        // These are the same navigation items created above; they are added to the View menu here,
        // after Preferences.
        viewMenu.add(navBackMenuItem);
        viewMenu.add(navForwardMenuItem);

        toolBarMenu.addSeparator(dimension);

        viewMenu.addSeparator();
        viewMenu.add(viewExpandAll);
        viewMenu.add(viewCollapseAll);

        viewMenu.addSeparator();
        // createDetailMenu also fills viewCloseDetailItem and the three detail item fields as a
        // side effect.
        viewDetailMenu = createDetailMenu();
        spvFrame.addDisabledItem(viewDetailMenu);
        viewMenu.add(viewDetailMenu);
        viewMenu.addSeparator();

        AbstractAction viewNavigationAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {

                // A menu item built from plain text reports that text as its action command, so
                // each branch compares it with the same localized string used as the item's label.
                // The branches are separate ifs and normally only one matches.
                String s = e.getActionCommand();

                if (s.compareTo(SPVStrings.getString("VIEW_MENU_GANTT_CHART")) == 0) {
                    // Restores the timescale labels on the zoom items before a Gantt-style view is
                    // shown, undoing any network diagram relabelling.
                    setMenuText();
                    SPVFrame.navigate(0,
                                      new GanttViewInfo(SPVStrings.getString("VIEW_MENU_GANTT_CHART"),
                                                        SPVStrings.getString("ALL_TASKS_FILTER_NAME")));
                    setActiveNavigationItem(0);
                }
                if (s.compareTo(SPVStrings.getString("VIEW_MENU_NETWORK_DIAGRAM")) == 0) {
                    // Before navigating to view 10, the zoom items are relabelled, the diagram's
                    // task position is reset, the pane is initialised and sized, both scroll bars
                    // go back to the top-left, and the pane is marked dirty so it will be redrawn.
                    setNetworkDiagramMenuText();
                    NetworkDiagramView nwView = SPVFrame.networkDiagramView;
                    nwView.taskRowColumnFind(0);
                    nwView.getNetworkDiagramPane().initialize();
                    nwView.getNetworkDiagramPane().setPanelSize();
                    nwView.getNetworkScrollPane().getHorizontalScrollBar().setValue(0);
                    nwView.getNetworkScrollPane().getVerticalScrollBar().setValue(0);
                    nwView.getNetworkDiagramPane().setDirty(true);
                    SPVFrame.navigate(10, null);
                    setActiveNavigationItem(10);
                }
                if (s.compareTo(SPVStrings.getString("VIEW_MENU_TRACKINGGANTT_CHART")) == 0) {
                    setMenuText();
                    // The tracking Gantt navigates to destination 0, like the plain Gantt, and is
                    // told apart only by the view name in GanttViewInfo. The active marker uses 12
                    // so that the right menu entry is highlighted.
                    SPVFrame.navigate(0,
                                      new GanttViewInfo(SPVStrings.getString("VIEW_MENU_TRACKINGGANTT_CHART"),
                                                        SPVStrings.getString("ALL_TASKS_FILTER_NAME")));
                    setActiveNavigationItem(12);
                }
                if (s.compareTo(SPVStrings.getString("VIEW_MENU_RESOURCE_SHEET")) == 0) {
                    setMenuText();
                    SPVFrame.navigate(1, null);
                    setActiveNavigationItem(1);
                }
                if (s.compareTo(SPVStrings.getString("VIEW_MENU_RESOURCE_USAGE")) == 0) {
                    setMenuText();
                    SPVFrame.navigate(2, null);
                    setActiveNavigationItem(2);
                }
                if (s.compareTo(SPVStrings.getString("VIEW_MENU_TASK_USAGE")) == 0) {
                    setMenuText();
                    SPVFrame.navigate(3, null);
                    setActiveNavigationItem(3);
                }
                if (s.compareTo(SPVStrings.getString("VIEW_MENU_RESOURCE_GRAPH")) == 0) {
                    setMenuText();
                    SPVFrame.navigate(9, null);
                    // Focus moves to the graph's left scroll bar after the view is shown.
                    SPVFrame.resourceGraphView.getLeftScrollBar().requestFocus();
                    setActiveNavigationItem(9);
                }
                if (s.compareTo(SPVStrings.getString("VIEW_MENU_CALENDAR")) == 0) {
                    // Calendar and timeline skip setMenuText, so the zoom items keep whichever
                    // labels they had before.
                    SPVFrame.navigate(4, null);
                    setActiveNavigationItem(4);
                }
                if (s.compareTo(SPVStrings.getString("VIEW_TIMELINE")) == 0) {
                    SPVFrame.navigate(11, null);
                    setActiveNavigationItem(11);
                }
                if (s.compareTo(SPVStrings.getString("VIEW_MENU_TASK_SHEET")) == 0) {
                    setMenuText();
                    // Follows the same pattern as the tracking Gantt, using destination 0 with its
                    // own view name and active marker 13.
                    SPVFrame.navigate(0,
                                      new GanttViewInfo(SPVStrings.getString("VIEW_MENU_TASK_SHEET"),
                                                        SPVStrings.getString("ALL_TASKS_FILTER_NAME")));
                    setActiveNavigationItem(13);
                }
            }
        };

        // Each item is created from text only and shares viewNavigationAction. Its label must stay
        // identical to the string that action compares against, or clicking the item will do
        // nothing.
        viewGoToGantt = new JMenuItem(SPVStrings.getString("VIEW_MENU_GANTT_CHART"));
        viewGoToGantt.setMnemonic(KeyEvent.VK_G);
        viewGoToGantt.addActionListener(viewNavigationAction);
        viewMenu.add(viewGoToGantt);

        viewGoToNWDiag = new JMenuItem(SPVStrings.getString("VIEW_MENU_NETWORK_DIAGRAM"));
        viewGoToNWDiag.setMnemonic(KeyEvent.VK_N);
        viewGoToNWDiag.addActionListener(viewNavigationAction);
        viewMenu.add(viewGoToNWDiag);

        viewGoToTrackingGantt = new JMenuItem(SPVStrings.getString("VIEW_MENU_TRACKINGGANTT_CHART"));
        viewGoToTrackingGantt.setMnemonic(KeyEvent.VK_T);
        viewGoToTrackingGantt.addActionListener(viewNavigationAction);
        viewMenu.add(viewGoToTrackingGantt);

        viewGoToResourceSheet = new JMenuItem(SPVStrings.getString("VIEW_MENU_RESOURCE_SHEET"));
        viewGoToResourceSheet.setMnemonic(KeyEvent.VK_R);
        viewGoToResourceSheet.addActionListener(viewNavigationAction);
        viewMenu.add(viewGoToResourceSheet);

        viewGoToResourceUsage = new JMenuItem(SPVStrings.getString("VIEW_MENU_RESOURCE_USAGE"));
        viewGoToResourceUsage.setMnemonic(KeyEvent.VK_U);
        viewGoToResourceUsage.addActionListener(viewNavigationAction);
        viewMenu.add(viewGoToResourceUsage);

        viewGoToTaskUsage = new JMenuItem(SPVStrings.getString("VIEW_MENU_TASK_USAGE"));
        viewGoToTaskUsage.setMnemonic(KeyEvent.VK_K);
        viewGoToTaskUsage.addActionListener(viewNavigationAction);
        viewMenu.add(viewGoToTaskUsage);

        viewGoToResourceGraph = new JMenuItem(SPVStrings.getString("VIEW_MENU_RESOURCE_GRAPH"));
        viewGoToResourceGraph.setMnemonic(KeyEvent.VK_E);
        viewGoToResourceGraph.addActionListener(viewNavigationAction);
        viewMenu.add(viewGoToResourceGraph);

        viewGoToCalendar = new JMenuItem(SPVStrings.getString("VIEW_MENU_CALENDAR"));
        viewGoToCalendar.setMnemonic(KeyEvent.VK_C);
        viewGoToCalendar.addActionListener(viewNavigationAction);
        viewMenu.add(viewGoToCalendar);

        viewGoToTaskSheet = new JMenuItem(SPVStrings.getString("VIEW_MENU_TASK_SHEET"));
        viewGoToTaskSheet.setMnemonic(KeyEvent.VK_S);
        viewGoToTaskSheet.addActionListener(viewNavigationAction);
        viewMenu.add(viewGoToTaskSheet);

        viewGoToTimeline = new JMenuItem(SPVStrings.getString("VIEW_TIMELINE"));
        viewGoToTimeline.setMnemonic(KeyEvent.VK_T);
        viewGoToTimeline.addActionListener(viewNavigationAction);
        viewMenu.add(viewGoToTimeline);

        // Help
        JMenu helpMenu = new JMenu(SPVStrings.getString("MENU_HELP"));
        helpMenu.setMnemonic(KeyEvent.VK_H);
        jMenuBar.add(helpMenu);

        JMenuItem brabezaHelpMenuItem = new JMenuItem(SPVStrings.getString("MENU_BRABEZA_HELP"),
                                                       KeyEvent.VK_S);
        brabezaHelpMenuItem.addActionListener(new AbstractAction() {
            public void actionPerformed(ActionEvent e) {

                // The help page is opened from a file path built on the help directory, not from a
                // web address.
                String helpUrl = SPVUtils.getHelpDir() + "HelpMain.html";

                // Encode spaces in the path on every OS except OS type 0.
                if (SPVUtils.osDetector() != 0) {
                    helpUrl = SPVUtils.convertSpacesToHTML(helpUrl);
                }

                SPVUtils.openUrl(helpUrl);
            }
        });
        brabezaHelpMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0));
        helpMenu.add(brabezaHelpMenuItem);

        // The license, website and update items are added only when their suppress checks return
        // false, so the Help menu's length and separators vary with those settings.
        if (!SPVUtils.doSuppressEnterLicenseKey()) {

            JMenuItem licenseMenuItem = new JMenuItem(SPVStrings.getString("MENU_ENTER_LICENSE_KEY"),
                                                      KeyEvent.VK_K);
            licenseMenuItem.addActionListener(new AbstractAction() {
                public void actionPerformed(ActionEvent e) {

                    // If the interactive license check fails, the application exits. Otherwise a
                    // second, non-interactive check with mode 2 sets the SPP state.
                    if (!SPVUtils.licenseCheck(true, 0, true)) {
                        System.exit(0);
                    }

                    // Set SPP license state.
                    SPVFrame.setSppEnabled(SPVUtils.licenseCheck(false, 2, false));
                }
            });
            helpMenu.add(licenseMenuItem);
        }

        if (!SPVUtils.doSuppressWebsite()) {
            helpMenu.addSeparator();

            JMenuItem brabezaMenuItem = new JMenuItem(SPVStrings.getString("MENU_GO_TO_BRABEZA_URL"),
                                                       KeyEvent.VK_W);
            brabezaMenuItem.addActionListener(new AbstractAction() {
                public void actionPerformed(ActionEvent e) {

                    SPVUtils.openUrl(SPVStrings.getString("MENU_BRABEZA_URL"));
                }
            });
            helpMenu.add(brabezaMenuItem);

            JMenuItem orderMenuItem = new JMenuItem(SPVStrings.getString("MENU_GO_TO_ORDER"),
                                                       KeyEvent.VK_O);
            orderMenuItem.addActionListener(new AbstractAction() {
                public void actionPerformed(ActionEvent e) {

                    SPVUtils.openUrl(SPVStrings.getString("MENU_ORDER_URL"));
                }
            });
            helpMenu.add(orderMenuItem);
        }

        if (!SPVUtils.doSuppressUpdates()) {

            JMenuItem updatesMenuItem = new JMenuItem(SPVStrings.getString("MENU_GO_TO_NEWS_AND_UPDATES"));
            updatesMenuItem.addActionListener(new AbstractAction() {

                public void actionPerformed(ActionEvent e) {

                    // Opens the updates page with the current version and the license key.
                    StringBuffer updateString = new StringBuffer();
                    // The URL is built by appending the version string to the base address, then
                    // "&k=" and the key read from the license file.
                    updateString.append(SPVStrings.getString("MENU_NEWS_AND_UPDATES_URL"))
                            .append("4.3.0.0"); // Version number.

                    String key = LicenseKey.readKey(SPVUtils.getLicenseFile());
                    updateString.append("&k=").append(key); // Get the user's key

                    SPVUtils.openUrl(updateString.toString());
                }
            });
            updatesMenuItem.setMnemonic(KeyEvent.VK_U);
            helpMenu.add(updatesMenuItem);
        }

        helpMenu.addSeparator();

        JMenuItem aboutMenuItem = new JMenuItem(SPVStrings.getString("MENU_ABOUT_BRABEZA"), KeyEvent.VK_A);
        aboutMenuItem.addActionListener(new AbstractAction() {

            public void actionPerformed(ActionEvent e) {

                StringBuffer sb = new StringBuffer();
                sb.append(SPVStrings.getString("ABOUT_TEXT_1"));
                sb.append("4.3.0.0");

                sb.append(SPVStrings.getString("ABOUT_TEXT_2"));

                // The license key is appended unless its display is suppressed. In that case only
                // the blank lines are added, so the message ends the same way.
                if (!SPVUtils.doSuppressLicenseKeyDisplay()) {

                    String brabezaKey = LicenseKey.readKey(SPVUtils.getLicenseFile());
                    sb.append("\n\n").append(SPVStrings.getString("BRABEZA_LICENSE_KEY"))
                            .append(": ").append(brabezaKey);
                }
                else {
                    sb.append("\n\n");
                }

                // With a null parent component, the dialog is not tied to the main frame's window.
                JOptionPane.showMessageDialog(null, sb.toString(),
                                              SPVStrings.getString("ABOUT_TITLE"),
                                              JOptionPane.PLAIN_MESSAGE);
            }
        });
        helpMenu.add(aboutMenuItem);

        // Search components
        AbstractAction actionSearch = spvFrame.getActionSearch();
        JButton btnSearch = new JButton(actionSearch);
        btnSearch.setMnemonic(KeyEvent.VK_S);
        btnSearch.setOpaque(false);

        // This makes ENTER key in search textfield publically consumable.
        spvFrame.getRootPane().setDefaultButton(null);

        // Setting this size as both the preferred and the maximum size stops the toolbar from
        // stretching the search field across the spare width.
        Dimension min = new Dimension(150, 18);

        fieldSearch = new JTextField();

        fieldSearch.setPreferredSize(min);
        fieldSearch.setMaximumSize(min);
        fieldSearch.addKeyListener(new SearchTextFieldKeyAdapter(actionSearch));

        String[] searchTypes = {"All", "Resources", "Tasks", "Notes", "Dates"};
        comboSearchTypes = new JComboBox<String>(searchTypes);

        toolBarMenu.add(fieldSearch);
        toolBarMenu.addSeparator();
        toolBarMenu.add(btnSearch);

        // Add Menu Toolbar below Menu Bar.
        JPanel toolbarPanel = SPVFrame.toolbarPanel;
        toolbarPanel.add(toolBarMenu, BorderLayout.NORTH);
        toolbarPanel.add(topView.filterBar(), BorderLayout.SOUTH);
        spvFrame.getContentPane().add(toolbarPanel, BorderLayout.NORTH);

        // Disable all registered items.
        List<Component> listDisabledItems = SPVFrame.getListDisabledItems();
        for (Object listDisabledItem : listDisabledItems) {

            ((Component) listDisabledItem).setEnabled(false);
        }

        return jMenuBar;
    }

    /**
     * Maps a navigation number to its View menu item and moves the active-view icon onto it. For
     * example, 12 marks the tracking Gantt entry. A number with no case, such as 5, only clears
     * the previous marker and leaves no entry marked.
     */
    public void setActiveNavigationItem(int navDestination) {

        JMenuItem navigationItem = null;

        switch (navDestination) {

            case 4:

                navigationItem = viewGoToCalendar;
                break;

            case 0:

                navigationItem = viewGoToGantt;
                break;

            case 9:

                navigationItem = viewGoToResourceGraph;
                break;

            case 1:

                navigationItem = viewGoToResourceSheet;
                break;

            case 2:

                navigationItem = viewGoToResourceUsage;
                break;

            case 13:

                navigationItem = viewGoToTaskSheet;
                break;

            case 3:

                navigationItem = viewGoToTaskUsage;
                break;

            case 10:

                navigationItem = viewGoToNWDiag;
                break;

            case 12:

                navigationItem = viewGoToTrackingGantt;
                break;

            case 11:

                navigationItem = viewGoToTimeline;
                break;

            default:

                break;
        }

        // The old marker is cleared first, so re-marking the same item leaves exactly one icon.
        if (activeMenuItem != null) {
            activeMenuItem.setIcon(null);
            activeMenuItem = null;
        }

        if (navigationItem != null) {
            if (activeViewIcon == null) {
                activeViewIcon = new ImageIcon(SPVUtils.getIconsDir() + "menu_active_view.gif");
            }

            navigationItem.setIcon(activeViewIcon);
            activeMenuItem = navigationItem;
        }
    }

    /** Prints the current view through the print preview. */
    public static void doPrint() {

        // The confirmation is shown only when the top view's number is 0 and both print-table-only
        // preferences are true. In every other case the method goes straight to print preview.
        if (SPVFrame.currentNavInfo.getTopView().getViewNum() == 0 &&
                Preferences.displayPrintTableOnly().getValue()
                && Preferences.printTableOnly().getValue()) {
            // Add prompt to print name-only gantt chart.
            int value = JOptionPane.showConfirmDialog(null, SPVStrings.getString("PRINT_GANTT_CHART_QUERY"),
                                                      SPVStrings.getString("MSG_PRINT_PROJECT_FILE"),
                                                      JOptionPane.YES_NO_OPTION);
            // The display flag is reset before the answer is checked, so the question is asked
            // once whichever way it is answered. A No returns without opening print preview.
            Preferences.displayPrintTableOnly().setValue(false);
            if (value == JOptionPane.NO_OPTION) {

                return;
            }
        }
        SPVFrame.spvFrame.printPreview();
    }

    /**
     * Switches the print and print preview menu items and their toolbar buttons together.
     */
    public void setPrintActionsEnabled(boolean isEnabled) {

        filePrintItem.setEnabled(isEnabled);
        filePrintPreviewItem.setEnabled(isEnabled);
        btnPrint.setEnabled(isEnabled);
        btnPrintPreview.setEnabled(isEnabled);
    }

    /**
     * Relabels the same five radio items for the network diagram, from TEN at position 0 up to
     * NORMAL at position 4. Selection and listeners are unchanged, so each position still selects
     * scale 0 to 4.
     */
    public void setNetworkDiagramMenuText() {

        weekly.setText(SPVStrings.getString("MENU_NETZOOM_TEN"));
        monthly.setText(SPVStrings.getString("MENU_NETZOOM_QTR"));
        month_by_week.setText(SPVStrings.getString("MENU_NETZOOM_HALF"));
        quarterly.setText(SPVStrings.getString("MENU_NETZOOM_THREEFOURTH"));
        yearly.setText(SPVStrings.getString("MENU_NETZOOM_NORMAL"));
    }

    /**
     * Puts back the timescale labels that createMenuBar first gave the five zoom items.
     */
    public void setMenuText() {

        weekly.setText(SPVStrings.getString("MENU_ZOOM_WEEKLY"));
        monthly.setText(SPVStrings.getString("MENU_ZOOM_MONTHLY"));
        month_by_week.setText(SPVStrings.getString("MENU_ZOOM_MONTH_BY_WEEK"));
        quarterly.setText(SPVStrings.getString("MENU_ZOOM_QUARTERLY"));
        yearly.setText(SPVStrings.getString("MENU_ZOOM_YEARLY"));
    }

    /**
     * Copies cache entry i into preference slot i for each cached file. Slots beyond the cache
     * length keep whatever they held before, and every entry is cast to String.
     */
    void saveMruList() {
        int i;

        Object[] files = MRUCache.getFiles();
        for (i = 0; i < files.length; i++) {
            Preferences.mrus(i).setValue((String) files[i]);
        }
    }

    /**
     * Rebuilds the recent-file items inside the File menu. It needs fileMenu and
     * indexOfFileExitItem from createMenuBar, so it can only run after that method.
     */
    void loadMruList() {

        int i;

        // remove any old MRU JMenuItems from Menu.
        for (i = 0; i < MRUCache.MAX_SIZE; i++) {
            if (null != fileMRUs[i]) {
                fileMenu.remove(fileMRUs[i]);
            }
        }

        // Load MRU filenames from prf file.
        for (i = MRUCache.MAX_SIZE - 1; i >= 0; i--) {
            String file = Preferences.mrus(i).getValue();
            if (file != null && file.length() > 0) {
                MRUCache.putFile(file);
            }
        }

        // Then enable the menu items for each MRU.
        final Object[] files = MRUCache.getFiles();
        if (null != files) {
            for (i = 0; i < files.length; i++) {
                final String file = (String) files[i];

                StringBuffer mruDisplay = new StringBuffer();
                // Each label is the one-based number, two spaces, and a shortened path. For
                // example, the first file shows as "1  " followed by its display name.
                mruDisplay.append(i + 1).append("  ").append(getMruDisplayName(file));
                String mruDisplayString = mruDisplay.toString();

                AbstractAction fileOpen;
                fileOpen = new AbstractAction(mruDisplayString, iconTransparent) {

                    /** When an MRU menu item is pressed, try to open the file. */
                    public void actionPerformed(ActionEvent e) {

                        // The file name is set first, then the file info is retrieved, then the
                        // opening thread is started. This is the order the frame's open path
                        // expects.
                        SPVFrame.setSteeljFileName(file);
                        SPVFrame.spvFrame.retrieveFileInfo(file);
                        SPVFrame.spvFrame.openMppFileThread();
                    }
                };

                // Each file is written back to its preference slot, so the saved order matches the
                // menu numbering.
                Preferences.mrus(i).setValue(file);
                fileMRUs[i] = new JMenuItem(fileOpen);
                // Item i gets the digit key i + 1 as its mnemonic, so the first recent file
                // answers to 1.
                fileMRUs[i].setMnemonic(KeyEvent.VK_1 + i);
                // Each item is inserted at the reserved index plus i, which keeps the files in
                // cache order ahead of the second separator and Exit. With an index of 6, files go
                // to 6, 7 and 8.
                fileMenu.insert(fileMRUs[i], indexOfFileExitItem + i);
            }
        }
    }

    /** Return a smaller filename for use in Menu Items. */
    private String getMruDisplayName(String file) {

        // Null or empty input is logged as severe and shown as an empty label rather than throwing
        // an exception.
        if (null == file || file.length() == 0) {
            OutMan.severe("getMruDisplayName() String arg is empty!");
            return "";
        }

        // File is short enough, just return it.
        if (file.length() <= 50) {

            return file;
        }

        // The separator comes from the running platform, so a path using a different separator has
        // no match and is returned whole.
        String tempStr = System.getProperty("file.separator");

        int i = file.lastIndexOf(tempStr);
        if (i > -1) {

            // The part after the last separator alone is longer than 50 characters.
            if (file.length() - i > 50) {
                // Only the file name after the separator is returned. For example, a 70-character
                // path whose last separator is at 10 gives 60, which is over 50, so the 59
                // characters after the separator are returned.
                return file.substring(i + 1);
            } else {
                // This finds the separator before the last one and prefixes "..." so that the
                // parent folder stays visible. For example, with the last separator at 45 and the
                // previous one at 38, the result is "..." followed by everything from index 38. If
                // there is no earlier separator, the text starts at the last one.
                int n = file.lastIndexOf(tempStr, i - 1);
                tempStr = "...";
                StringBuffer filename = new StringBuffer();
                filename.append(tempStr).append(file.substring(n < 0 ? i : n));
                return filename.toString();
            }
        } else {

            return file;
        }
    }

    /**
     * Maps a zoom item's label to a scale on the top view. The timescale labels give 0 to 4 in
     * menu order, and the network labels map by the same positions.
     */
    private void zoomLevelPressed(String e) {

        SPVView view = SPVFrame.currentNavInfo.getTopView();

        // Does nothing unless the top view is Zoomable and a file is loaded, so choosing a zoom
        // item before anything is open has no effect.
        if (view != null && view instanceof Zoomable && null != SPVFrame.getSteeljFile()) {

            Zoomable zoomableView = (Zoomable) view;

            if (e.equals(SPVStrings.getString("MENU_ZOOM_WEEKLY"))) {
                zoomableView.setScale(0);
            }
            if (e.equals(SPVStrings.getString("MENU_ZOOM_MONTHLY"))) {
                zoomableView.setScale(1);
            }
            if (e.equals(SPVStrings.getString("MENU_ZOOM_MONTH_BY_WEEK"))) {
                zoomableView.setScale(2);
            }
            if (e.equals(SPVStrings.getString("MENU_ZOOM_QUARTERLY"))) {
                zoomableView.setScale(3);
            }
            if (e.equals(SPVStrings.getString("MENU_ZOOM_YEARLY"))) {
                zoomableView.setScale(4);
            }

            // A Gantt is redrawn right after its timescale change, before the network label checks
            // run.
            if (view instanceof Gantt) {
                Gantt gantt = (Gantt) view;
                gantt.update(true);
            }

            // NORMAL is the fifth item's label under the network set, so it maps to 4. Likewise
            // each network label sets the same scale as the timescale label it replaces.
            if (e.equals(SPVStrings.getString("MENU_NETZOOM_NORMAL"))) {
                zoomableView.setScale(4);
            }
            if (e.equals(SPVStrings.getString("MENU_NETZOOM_THREEFOURTH"))) {
                zoomableView.setScale(3);
            }
            if (e.equals(SPVStrings.getString("MENU_NETZOOM_HALF"))) {
                zoomableView.setScale(2);
            }
            if (e.equals(SPVStrings.getString("MENU_NETZOOM_QTR"))) {
                zoomableView.setScale(1);
            }
            if (e.equals(SPVStrings.getString("MENU_NETZOOM_TEN"))) {
                zoomableView.setScale(0);
            }

            // The network diagram must be marked dirty before update, or the pane would not
            // repaint at the new scale.
            if (view == SPVFrame.networkDiagramView) {
                SPVFrame.networkDiagramView.getNetworkDiagramPane().setDirty(true);
                SPVFrame.networkDiagramView.update();
            }
        }
    }

    /**
     * Lets the view step its own zoom, then selects the radio item whose position equals the new
     * scale. A scale outside 0 to 4 leaves the current selection as it was, and a view that is not
     * Zoomable is ignored.
     */
    protected void actionZoomPressed(boolean zoomIn) {

        if (SPVFrame.currentNavInfo.getTopView() instanceof Zoomable) {

            Zoomable zoomableView = (Zoomable)
                    SPVFrame.currentNavInfo.getTopView();

            zoomableView.zoomPressed(zoomIn);

            switch (zoomableView.getScale()) {
                case 0:
                    weekly.setSelected(true);
                    break;
                case 1:
                    monthly.setSelected(true);
                    break;
                case 2:
                    month_by_week.setSelected(true);
                    break;
                case 3:
                    quarterly.setSelected(true);
                    break;
                case 4:
                    yearly.setSelected(true);
                    break;
            }
        }
    }

    /**
     * Builds the detail submenu with a close item and three table-layout items. Each layout item
     * calls TaskDetailView.switchActiveTables with a different CURRENT_VIEW value, and the items
     * are stored in fields for other code to reach.
     */
    private JMenu createDetailMenu() {

        JMenu detailMenu = new JMenu(SPVStrings.getString("DETAIL"));
        detailMenu.setMnemonic(KeyEvent.VK_D);

        // Close Detail View menu item.
        AbstractAction closeDetail;
        String closeDetailText = SPVStrings.getString("MENU_CLOSE_DETAIL_VIEW");

        closeDetail = new AbstractAction(closeDetailText) {

            public void actionPerformed(ActionEvent e) {

                SPVFrame.closeDetailView();
            }
        };
        viewCloseDetailItem = new JMenuItem(closeDetail);
        viewCloseDetailItem.setMnemonic(KeyEvent.VK_D);
        detailMenu.add(viewCloseDetailItem);

        // Resources and Predecessors menu item.
        AbstractAction resourcePred;
        // Each label joins three localized strings with single spaces, in the form "first AND
        // second". The two items below are built the same way.
        String resourceAndPred = SPVStrings.getString("COL_NAME_RESOURCES") + " " +
                SPVStrings.getString("AND") + " " + SPVStrings.getString("COL_NAME_PREDECESSORS");
        resourcePred = new AbstractAction(resourceAndPred) {

            public void actionPerformed(ActionEvent e) {

                TaskDetailView.switchActiveTables(TaskDetailView.CURRENT_VIEW.RESOURCE_PREDECESSOR);
            }
        };

        // Critical Predecessor and Resources menu item.
        AbstractAction criticalPred;
        String criticalResources = SPVStrings.getString("COL_NAME_RESOURCES") + " " +
                SPVStrings.getString("AND") + " " + SPVStrings.getString("CRITICAL_PREDECESSORS");
        criticalPred = new AbstractAction(criticalResources) {

            public void actionPerformed(ActionEvent e) {

                TaskDetailView.switchActiveTables(TaskDetailView.CURRENT_VIEW.CRITICAL_PREDECESSOR);
            }
        };

        // Predecessors and Successors menu item.
        AbstractAction predSuccessor;
        String predsucc = SPVStrings.getString("COL_NAME_PREDECESSORS") + " " +
                SPVStrings.getString("AND") + " " + SPVStrings.getString("SUCCESSORS");
        predSuccessor = new AbstractAction(predsucc) {

            public void actionPerformed(ActionEvent e) {

                TaskDetailView.switchActiveTables(TaskDetailView.CURRENT_VIEW.SUCCESSOR_PREDECESSOR);
            }
        };

        detailResourcePredMenuItem = new JMenuItem(resourcePred);
        detailCriticalPredMenuItem = new JMenuItem(criticalPred);
        detailPredSuccessorMenuItem = new JMenuItem(predSuccessor);

        detailResourcePredMenuItem.setMnemonic(KeyEvent.VK_R);
        detailCriticalPredMenuItem.setMnemonic(KeyEvent.VK_C);
        detailPredSuccessorMenuItem.setMnemonic(KeyEvent.VK_P);

        detailMenu.add(detailResourcePredMenuItem);
        detailMenu.add(detailCriticalPredMenuItem);
        detailMenu.add(detailPredSuccessorMenuItem);

        return detailMenu;
    }

    /**
     * viewDetailMenu is set only inside createMenuBar, so calling this before that method throws
     * the NullPointerException instead of returning null.
     */
    public JMenu getViewDetailMenu() throws NullPointerException {
        if (viewDetailMenu == null) {
            throw new NullPointerException("viewDetailMenu is null!  " +
                    "Likely need to construct SPVFrameMenu first.");
        } else {
            return viewDetailMenu;
        }
    }
}
