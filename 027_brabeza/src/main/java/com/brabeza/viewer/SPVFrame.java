/*
 * Runs the viewer's main window. The window has a vertical split pane whose top half shows the
 * active view and whose bottom half shows an optional detail panel, plus a scrolling column of
 * navigation buttons and a menu bar. At startup, main and then the constructor build every view
 * and open a file named by a startup file, a platform file association or the command line.
 * reloadDocument loads an ActiveDocument, and rebuildViews builds one TimelineModel per style set,
 * passes the document to each DocumentHandler and calls showView. showView wraps the chosen
 * content in a ViewRecord and hands it to activateView. Most state is static and shared, such as
 * currentView, timelines, activeDocument, filePath, enabledComponents and busyCount, and many
 * accessors simply forward under other names.
 */
package com.brabeza.viewer;

import com.brabeza.mfa.MacFileAssociation;
import com.brabeza.spv.data.shadowData.ShadowDataFileManager;
import com.brabeza.spv.uncefact.D09B.MSPDIReader;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Timer;
import java.util.Vector;
import java.util.concurrent.Semaphore;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.LookAndFeel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.LineBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

import com.brabeza.spv.ButtonScrollPane;

/**
 * The constructor stores the newest frame in the static fields current and instance. The static
 * methods below, such as markSelected, showBusy and isRibbonTest, act on whichever frame those
 * fields hold.
 */
public class SPVFrame extends JFrame
{
    public SPVFrame()
    {
        // The title set here is only the starting one; updateTitle replaces it with the file name
        // once a document has loaded.
        super(strings[34]);
        try
        {
            // Registers a project reader with the ui reader registry. Any exception is dropped, so
            // the frame is still built if registration fails.
            com.brabeza.ui.MSPDIReader.addJAXBProjectReader(new MSPDIReader());
        }
        catch (Exception exc)
        {
        }
        // The semaphore has a single permit. startLoading returns at once and isRunning reports
        // true whenever no permit is free.
        loadSemaphore = new Semaphore(1);
        // current must be set before isRibbonTest is first called, because isRibbonTest tests
        // current; until then it returns false.
        current = this;
        instance = this;
        if (isRibbonTest() && !UiHelper.isPlatformMatch())
        {
            setUndecorated(true);
        }
        UiHelper.applyFonts(this);
        // legacyMode can be set by main, or through setLegacyMode, before construction. The filter
        // chosen here is the one validateFile later uses to accept or reject paths.
        exportFilter = legacyMode ? new LegacyExportFilter() : new DefaultExportFilter();
        settingsListeners.add(new UiHelper());
        printSettings = new PrintSettings();
        // buildContentPane creates mainSplit and statusLabel, so it must run before
        // mainSplit.setTopComponent below.
        setContentPane(buildContentPane());
        restoreBounds();
        UIManager.put(strings[33], new LineBorder(Color.black, 0));
        layoutState = new LayoutState();
        toolBarPanel = new JPanel();
        toolBarPanel.setLayout(new BorderLayout());
        // The three built-in timelines are added in this order, so index 0 is always the
        // default-named timeline until rebuildViews replaces the list.
        timelines = new LinkedList<TimelineModel>();
        addDefaultTimeline();
        addExtraTimelineA();
        addExtraTimelineB();
        TimelineModel init = timelines.get(0);
        String initialName = timelines.get(0).getName();
        // currentView is given a record right away because clearView, deselectTimeline and
        // getCurrentTimeline read it without a null check.
        mainSplit.setTopComponent(init.getComponent());
        currentView = new ViewRecord(init, null, initialName);
        init.getComponent().requestFocusInWindow();
        // Each view is built and initialized here; buildDocumentHandlers later lists these same
        // static instances so that each receives every loaded document.
        listTab = new ListTab();
        listTab.initialize();
        pageController = new PageController();
        pageController.initialize();
        tablePanel = new TablePanel();
        tablePanel.buildUi();
        splitTable = new SplitTablePanel();
        splitTable.buildLayout();
        dataSource = new DataSource();
        dataSource.initialize();
        chartController = new ChartController();
        chartController.initialize();
        workGridPage = new WorkGridPage();
        workGridPage.initialize();
        specPage = SpecPage.getInstance();
        predecessorLinks = PredecessorLinks.getInstance();
        sidebar = new SidebarView();
        sidebar.initialize();
        // In the ribbon subclass the menu bar is still installed, but with a zero preferred size,
        // so its actions and accelerators stay available while it takes no space.
        mainMenu = new MainMenu();
        menuBar = mainMenu.createMenuBar(this);
        if (!isRibbonTest())
        {
            setJMenuBar(menuBar);
        }
        if (isRibbonTest())
        {
            menuBar.setPreferredSize(new Dimension(0, 0));
            setJMenuBar(menuBar);
        }
        // The dispatcher is registered on the global focus manager, so it sees key events for
        // every window of the application, not only this frame.
        KeyboardFocusManager focusManager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
        focusManager.addKeyEventDispatcher(new FrameKeyDispatcher(this, focusManager));
        addKeyListener(new FrameKeyListener(this));
        addComponentListener(new FrameComponentListener(this));
        addWindowListener(new FrameWindowListener());
        current.setIconImage(UiHelper.getAppIcon());
        // Only the plain frame opens a file from its constructor; the ribbon subclass skips this
        // whole block.
        if (!isRibbonTest())
        {
            // readStartupFile returns true when the startup file named a path. Its own thread then
            // handles that path, so the constructor returns at once.
            if (readStartupFile())
            {
                fileLoaded = true;
                started = true;
                return;
            }
            if (UiHelper.isPlatformMatch())
            {
                // macAssociation stays null when the static initializer failed or the platform
                // does not match; in that case the command-line filePath is kept.
                if (null != macAssociation)
                {
                    filePath = macAssociation.getFileName();
                }
            }
            openFile:
            {
                // validateFile may replace the path with an extracted one, or return null when the
                // filter rejects it. fileLoaded is set even after a rejection. When Messages.mode
                // is 0 the retry below is skipped.
                if (filePath != null && filePath.length() > 0)
                {
                    filePath = validateFile(filePath);
                    if (filePath != null)
                    {
                        startLoading();
                    }
                    fileLoaded = true;
                    if (Messages.mode == 0) break openFile;
                }
                // nothing to open yet: retry later
                filePath = null;
                // Runs DelayedTask 100 ms later on the shared timer. shutdown cancels that timer,
                // and scheduling on a cancelled java.util.Timer throws IllegalStateException.
                timer.schedule(new DelayedTask(this), 100L);
            }
            started = true;
        }
    }

    public static PrintSettings getPrintSettings()
    {
        return printSettings;
    }

    /**
     * Re-enables every component that the previous view disabled, then collects the menu items
     * that do not apply to the new content and disables them at the end. enabledComponents
     * therefore holds exactly the components that are currently disabled.
     */
    protected static void applyTabState(TabContent content)
    {
        int mode = Messages.mode;
        // re-enable everything that the previous view disabled
        enableAll:
        {
            for (Component c : enabledComponents)
            {
                c.setEnabled(true);
                if (mode != 0) break enableAll;
            }
            enabledComponents.clear();
        }
        // View types 7 and 9 disable the data menu item and its action.
        if (7 == content.getViewType() || 9 == content.getViewType())
        {
            enabledComponents.add(mainMenu.dataItem);
            enabledComponents.add(mainMenu.dataAction);
        }
        if (!(content instanceof TextItem))
        {
            enabledComponents.add(mainMenu.textItem);
            enabledComponents.add(mainMenu.textAction);
        }
        if (!(content instanceof ButtonItem))
        {
            enabledComponents.add(mainMenu.buttonItem);

        }
        try
        {
            // Content that is not Selectable disables the selection items. Selectable content also
            // disables them when its style set is named after the localized strings[23] text. An
            // exception while reading the style set name is dropped.
            boolean checkName = true;
            if (!(content instanceof Selectable))
            {
                enabledComponents.add(mainMenu.selectionItem);
                enabledComponents.add(mainMenu.selectionAction);
                enabledComponents.add(mainMenu.selectionExtraAction);
                checkName = mode != 0;
            }
            if (checkName && content.getStyleSet().getName().equals(Messages.getText(strings[23])))
            {
                enabledComponents.add(mainMenu.selectionItem);
                enabledComponents.add(mainMenu.selectionAction);
                enabledComponents.add(mainMenu.selectionExtraAction);
            }
        }
        catch (Exception exc) { }

        filterItems:
        {
            disableFilter:
            {
                // A ToolBarProvider's tool bars are added to toolBarPanel. clearView removes them
                // again when the next view is activated.
                if (content instanceof ToolBarProvider)
                {
                    JToolBar[] toolBars = ((ToolBarProvider) content).getToolBars();
                    if (null != toolBars && 0 < toolBars.length)
                    {
                        for (JToolBar toolBar : toolBars)
                        {
                            toolBarPanel.add(toolBar);
                            if (mode != 0) break disableFilter;
                        }
                    }
                }

                // FilterHost content gets its filter tool bar, and with mode 0 the block exits so
                // that the filter items and the locked item stay enabled. Any other content
                // disables the three filter components and then the locked item.
                if (content instanceof FilterHost)
                {
                    toolBarPanel.add(((FilterHost) content).getFilterToolBar());
                    if (mode == 0) break filterItems;
                }
                enabledComponents.add(mainMenu.filterItem);
                enabledComponents.add(mainMenu.filterAction);
                enabledComponents.add(mainMenu.filterExtraAction);
            }
            enabledComponents.add(mainMenu.lockedItem);
        }
        if (isRibbonTest())
        {
            JFrameRibbonTest.collectItems(content);
        }
        // The final pass disables everything collected above; the next call to applyTabState or
        // updateTitle enables these components again.
        for (Component c : enabledComponents)
        {
            c.setEnabled(false);
            if (mode != 0) break;
        }
    }

    /**
     * Builds the root panel: the status label, the split pane and the button column, each placed
     * by a BorderLayout constraint string. It also sets the static rootPanel, mainSplit and
     * statusLabel that the static view methods rely on.
     */
    public Container buildContentPane()
    {
        Container content = new JPanel(new BorderLayout());
        rootPanel = (JPanel) content;
        rootPanel.setOpaque(true);
        rootPanel.setBackground(Color.GRAY);

        statusLabel = new JLabel("");
        content.add(statusLabel, strings[78]);
        mainSplit = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
        // A resize weight of 1 gives all extra height to the top component until showTable or
        // showDetail change it.
        mainSplit.setResizeWeight(1);
        mainSplit.setOneTouchExpandable(false);
        content.add(mainSplit, strings[76]);
        if (!isRibbonTest())
        {
            mainSplit.setBorder(BorderFactory.createEtchedBorder());
            if (Messages.mode != 0) mainSplit.setBorder(BorderFactory.createEmptyBorder());
        } else
        {
            mainSplit.setBorder(BorderFactory.createEmptyBorder());
        }

        Component buttonsArea = buildScrollArea();
        content.add(buttonsArea, strings[77]);

        return content;
    }

    /**
     * Creates the fixed navigation actions, each bound to this frame with a localized label and an
     * icon under the base directory. The home action and the alternate home action share one icon.
     * This must run before refreshButtons, which turns these actions into buttons.
     */
    protected Component buildScrollArea()
    {
        String imagePath = UiHelper.getBaseDirectory();
        homeAction = new HomeAction(this,
                Messages.getText(strings[40]),
                new ImageIcon(imagePath + strings[37])
        );
        thirdAction = new SidebarAction(this,
                Messages.getText(strings[51]),
                new ImageIcon(imagePath + strings[45])
        );
        fourthAction = new ListTabAction(this,
                Messages.getText(strings[39]),
                new ImageIcon(imagePath + strings[42])
        );
        secondAction = new AlternateHomeAction(this,
                Messages.getText(strings[43]),
                new ImageIcon(imagePath + strings[37])
        );
        fifthAction = new PageAction(this,
                Messages.getText(strings[50]),
                new ImageIcon(imagePath + strings[46])
        );
        sixthAction = new TableAction(this,
                Messages.getText(strings[38]),
                new ImageIcon(imagePath + strings[35])
        );
        seventhAction = new SplitTableAction(this,
                Messages.getText(strings[48]),
                new ImageIcon(imagePath + strings[49])
        );
        eighthAction = new DataSourceAction(this,
                Messages.getText(strings[41]),
                new ImageIcon(imagePath + strings[44])
        );
        ninthAction = new ChartAction(this,
                Messages.getText(strings[36]),
                new ImageIcon(imagePath + strings[47])
        );

        buttonBox.setAlignmentX(JComponent.LEFT_ALIGNMENT);
        // The buttons are stacked in the shared vertical buttonBox. Horizontal scrolling is
        // switched off, so the column scrolls only vertically.
        buttonScroll = new ButtonScrollPane(this,
                buttonBox
        );

        buttonScroll.setHorizontalScrollBarPolicy(
                ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER
        );
        refreshButtons(false);

        return buttonScroll;
    }

    /**
     * Rebuilds the button column. When isRefresh is true (after a document load) it makes one
     * button per shown style set; otherwise it makes the fixed home and alternate home buttons.
     * The ribbon also gets the style-set actions plus two built-in timeline actions, and the seven
     * fixed view buttons follow in every case. Only the first build, where isRefresh is false,
     * adds the buttons to enabledComponents.
     */
    protected void refreshButtons(boolean isRefresh)
    {
        int mode = Messages.mode;
        // The old buttons are removed and the scroll pane revalidated before anything is added, so
        // that stale buttons do not linger on screen.
        buttonBox.removeAll();
        buttonScroll.revalidate();
        buttonScroll.repaint();
        try
        {
            if (isRibbonTest())
            {
                RibbonPanel ribbonPanel = (RibbonPanel) JFrameRibbonTest.ribbon.panel;
                // The ribbon export button stays disabled unless at least one ribbon action is
                // added below; any exception is dropped.
                ribbonPanel.exportButton.setEnabled(false);
            }
        }
        catch (Exception exc) { }
        boolean needInit = true;
        int buttonCount = 0;
        boolean addRibbonItems;
        ribbonItems:
        {
            defaultButtons:
            {
                if (isRefresh)
                {
                    if (null == buttonsByName)
                    {
                        buttonsByName = new HashMap<String, JButton>();
                        if (mode != 0) buttonsByName.clear();
                    } else
                    {
                        buttonsByName.clear();
                    }
                    // homeButton and secondButton are cleared so that the first shown style-set
                    // button can become the home button. secondButton stays null on this path.
                    homeButton = null;
                    secondButton = null;
                    for (com.brabeza.CellStyleSet next : (LinkedList<com.brabeza.CellStyleSet>) (LinkedList) activeDocument.getStyleSets())
                    {
                        addRibbonItems = next.isShown();
                        if (mode != 0) break ribbonItems;
                        if (addRibbonItems)
                        {
                            StyleSetAction buttonAction = new StyleSetAction(this,
                                    next.getName(),
                                    new ImageIcon(UiHelper.getBaseDirectory() + strings[37]),
                                    next
                            );
                            JButton next_button = createButton(buttonAction, next.getName());
                            String next_text = next_button.getText();
                            // createButton prefixes the text with strings[56], so the prefix is
                            // stripped before measuring. Names longer than 15 characters keep
                            // their first 12 plus strings[57]. For example, "Quarterly schedule
                            // overview" (27 characters) shows "Quarterly sc" and the suffix, while
                            // the tooltip keeps the full text.
                            String shown_text = next_text.startsWith(strings[56])
                                    ? next_text.substring(strings[56].length())
                                    : next_text;
                            // long names are shortened; the tooltip keeps the full text
                            if (shown_text.length() > 15)
                                shown_text = shown_text.substring(0, 12) + strings[57];
                            next_button.setText(strings[56] + shown_text);
                            next_button.setToolTipText(next_text);
                            // The first shown style set becomes the home button, which showView
                            // marks when a request names no matching timeline.
                            if (null == homeButton) homeButton = next_button;
                            // Buttons are keyed by style-set name for showView's lookup; a
                            // duplicate name replaces the earlier entry in the map.
                            buttonsByName.put(next.getName(), next_button);
                            buttonBox.add(next_button);
                            try
                            {
                                // The default-named style set is not put on the ribbon. Every
                                // other shown style set adds an action and counts toward enabling
                                // export.
                                if (isRibbonTest() && !next.getName().equals(Messages.getText(strings[11])))
                                {
                                    if (needInit)
                                    {
                                        RibbonPanel ribbonPanel = (RibbonPanel) JFrameRibbonTest.ribbon.panel;
                                        ribbonPanel.reset();
                                        // needInit flips to false so the ribbon is reset only once
                                        // per call; the flag is shared with the built-in timeline
                                        // block below.
                                        needInit = !needInit;
                                    }
                                    ((RibbonPanel) JFrameRibbonTest.ribbon.panel).addAction(next.getName(), buttonAction);
                                    buttonCount++;
                                }
                            }
                            catch (Exception exc) { }
                        }
                        if (mode != 0) break;
                    }
                    // With mode 0, a refresh skips the fixed home and alternate buttons and jumps
                    // straight to deciding whether ribbon items are added.
                    if (mode == 0) break defaultButtons;
                }
                homeButton = createButton(homeAction, Messages.getText(strings[40]));
                buttonBox.add(homeButton);
                secondButton = createButton(secondAction, Messages.getText(strings[43]));
                buttonBox.add(secondButton);
            }
            addRibbonItems = isRibbonTest();
        }
        if (addRibbonItems)
        {
            try
            {
                if (needInit)
                {
                    RibbonPanel ribbonPanel = (RibbonPanel) JFrameRibbonTest.ribbon.panel;
                    ribbonPanel.reset();
                    needInit = !needInit;
                }
                String item_text = Messages.getText(strings[3]);
                ExtraTimelineBAction timelineBAction = new ExtraTimelineBAction(this,
                        item_text,
                        new ImageIcon(UiHelper.getBaseDirectory() + strings[37]),
                        item_text
                );
                ((RibbonPanel) JFrameRibbonTest.ribbon.panel).addAction(item_text, timelineBAction);
                String relation_text = Messages.getText(strings[23]);
                ExtraTimelineAAction timelineAAction = new ExtraTimelineAAction(this,
                        relation_text,
                        new ImageIcon(UiHelper.getBaseDirectory() + strings[37]),
                        relation_text
                );
                ((RibbonPanel) JFrameRibbonTest.ribbon.panel).addAction(relation_text, timelineAAction);
                // The two built-in timeline actions count as two buttons, so the ribbon export
                // button is enabled whenever this block succeeds.
                buttonCount += 2;
            }
            catch (Exception exc) { }
        }
        try
        {
            if (0 < buttonCount && isRibbonTest())
            {
                RibbonPanel ribbonPanel = (RibbonPanel) JFrameRibbonTest.ribbon.panel;
                ribbonPanel.exportButton.setEnabled(true);
            }
        }
        catch (Exception exc) { }
        thirdButton = createButton(thirdAction, Messages.getText(strings[58]));
        buttonBox.add(thirdButton);
        fourthButton = createButton(fourthAction, Messages.getText(strings[39]));
        buttonBox.add(fourthButton);
        fifthButton = createButton(fifthAction, Messages.getText(strings[50]));
        buttonBox.add(fifthButton);
        sixthButton = createButton(sixthAction, Messages.getText(strings[38]));
        buttonBox.add(sixthButton);
        seventhButton = createButton(seventhAction, Messages.getText(strings[48]));
        buttonBox.add(seventhButton);
        eighthButton = createButton(eighthAction, Messages.getText(strings[41]));
        buttonBox.add(eighthButton);
        ninthButton = createButton(ninthAction, Messages.getText(strings[36]));
        buttonBox.add(ninthButton);
        // The first build registers the buttons in enabledComponents without disabling them.
        // updateTitle enables and clears the list after the first load. In the ribbon,
        // refreshButton is added twice.
        if (!isRefresh)
        {
            enabledComponents.add(homeButton);
            enabledComponents.add(thirdButton);
            enabledComponents.add(fourthButton);
            enabledComponents.add(fifthButton);
            enabledComponents.add(sixthButton);
            enabledComponents.add(seventhButton);
            enabledComponents.add(secondButton);
            enabledComponents.add(eighthButton);
            enabledComponents.add(ninthButton);
            try
            {
                if (isRibbonTest())
                {
                    RibbonPanel ribbonPanel = (RibbonPanel) JFrameRibbonTest.ribbon.panel;
                    enabledComponents.add(ribbonPanel.refreshButton);
                    enabledComponents.add(ribbonPanel.openButton);
                    enabledComponents.add(ribbonPanel.printButton);
                    enabledComponents.add(ribbonPanel.undoButton);
                    enabledComponents.add(ribbonPanel.redoButton);
                    enabledComponents.add(ribbonPanel.newButton);
                    enabledComponents.add(ribbonPanel.saveButton);
                    enabledComponents.add(ribbonPanel.refreshButton);
                    enabledComponents.add(ribbonPanel.zoomButton);
                }
            }
            catch (Exception exc) { }
        }
        buttonBox.setBorder(BorderFactory.createEtchedBorder());
    }

    /**
     * Switches the main view by index: 0 timeline, 1 page, 2 table, 3 split table, 4 chart, 5
     * predecessor detail, 6 spec detail, 7 work grid, 9 data source, 10 list, 11 sidebar. Any
     * other index is logged and ignored. The matching button is marked, and activateView is
     * called. Every exit calls endBusy(true), which sets the busy count back to zero whatever the
     * nesting.
     */
    public static void showView(int index, Object data)
    {
        int mode = Messages.mode;
        String title = "";
        showBusy();
        ViewRecord viewToActivate;
        ViewRecord previousView = PermissionChecker.getLastView();
        // Navigation is enabled on every call; only the work-grid case disables it again.
        mainMenu.setNavigationEnabled(true);
        String toolBarLabel = "";
        // With no recorded last view, as after PermissionChecker.clearHistory in rebuildViews,
        // only index 0 is accepted; any other index logs and returns without changing the view.
        if (null == previousView)
        {
            if (0 != index)
            {
                AppLog.severe(strings[102]);
                endBusy(true);
                return;
            }
            // A DialogRequest's name becomes the label of the placeholder previous record.
            if (null != data && data instanceof DialogRequest)
            {
                toolBarLabel = ((DialogRequest) data).getName();
            }
            previousView = new ViewRecord(0, data, toolBarLabel);
            if (mode != 0)
            {
                AppLog.severe(strings[102]);
                endBusy(true);
                return;
            }
        }
        else
        {
            toolBarLabel = previousView.getTitle();
        }

        deselectTimeline();
        viewToActivate = null;

        // In the ribbon, index 11 opens the options panel and every other index hides it. A
        // failure while showing the panel is dropped and the view switch still goes ahead.
        if (isRibbonTest())
        {
            ribbonLayout:
            {
                if (11 == index)
                {
                    try
                    {
                        JFrameRibbonTest.ribbon.showOptionsPanel();
                        break ribbonLayout;
                    }
                    catch (Exception exc)
                    {
                        if (mode == 0) break ribbonLayout;
                    }
                }
                try
                {
                    JFrameRibbonTest.ribbon.hideOptionsPanel();
                } catch (Exception exc2) { }
            }
        }
        switch (index)
        {

            case 0:
                if (null != data && data instanceof DialogRequest)
                {
                    String select_name = ((DialogRequest) data).getName();
                    // The first timeline whose name equals the request name is chosen and its
                    // button is looked up in buttonsByName. If nothing matches, or data is not a
                    // DialogRequest, the first timeline and homeButton are used.
                    for (TimelineModel next : timelines)
                    {
                        if (next.getName().equals(select_name))
                        {
                            viewToActivate = new ViewRecord(
                                    next,
                                    data,
                                    select_name
                            );
                            JButton select_button = current.buttonsByName.get(select_name);
                            markSelected(select_button);
                            break;
                        }
                    }
                }
                if (null == viewToActivate)
                {
                    TimelineModel first = timelines.get(0);
                    viewToActivate = new ViewRecord(
                            timelines.get(0),
                            data,
                            first.getName()
                    );
                    markSelected(current.homeButton);
                }
                break;
            case 1:
                title = Messages.getText(strings[103]);
                markSelected(current.fifthButton);
                viewToActivate = new ViewRecord(pageController, data, title);
                break;
            case 2:
            {
                DetailTable more_table = (DetailTable) tablePanel.getTable();
                // When the previous content is not already the table and data is given, the table
                // opens as a detail under the previous content and data, and it is flagged as not
                // standalone.
                if (previousView.getContent() != tablePanel
                        && null != data)
                {
                    viewToActivate = new ViewRecord(previousView.getContent(),
                            previousView.getData(),
                            tablePanel,
                            data,
                            toolBarLabel
                    );
                    more_table.setStandalone(false);
                }
                else
                {
                    title = Messages.getText(strings[98]);
                    viewToActivate = new ViewRecord(tablePanel, data, title);
                    rows:
                    {
                        if (null != data)
                        {
                            // A NamedRecord becomes a one-element id Vector, and a Vector is used
                            // as the row list directly. Any other non-null type is logged and the
                            // method returns. Null clears the rows.
                            if (data instanceof com.brabeza.NamedRecord)
                            {
                                Vector tmpData = new Vector();
                                tmpData.add(((com.brabeza.NamedRecord) data).getId());
                                tablePanel.setRows(tmpData);
                                if (mode == 0) break rows;
                            }
                            if (!(data instanceof Vector))
                            {
                                AppLog.severe(strings[97]);
                                endBusy(true);
                                return;
                            }
                            tablePanel.setRows((Vector) data);
                            if (mode != 0)
                            {
                                AppLog.severe(strings[97]);
                                endBusy(true);
                                return;
                            }
                        }
                        else
                        {
                            tablePanel.clearRows();
                        }
                    }
                    more_table.setStandalone(true);
                }
                markSelected(current.sixthButton);
                break;
            }
            case 3:
                title = Messages.getText(strings[101]);
                markSelected(current.seventhButton);
                splitTable.refreshViews();
                viewToActivate = new ViewRecord(splitTable, data, title);
                break;
            case 4:
                title = Messages.getText(strings[96]);
                markSelected(current.ninthButton);
                chartController.refresh();
                viewToActivate = new ViewRecord(chartController, data, title);
                break;
            case 5:
                // The predecessor detail accepts only null or a DetailView; it keeps the previous
                // content and data on top.
                if (null != data
                        && !(data instanceof DetailView))
                {
                    AppLog.severe(strings[93]);
                    endBusy(true);
                    return;
                }
                viewToActivate = new ViewRecord(
                        previousView.getContent(),
                        previousView.getData(),
                        predecessorLinks,
                        data,
                        toolBarLabel
                );
                break;
            case 6:
                viewToActivate = new ViewRecord(
                        previousView.getContent(),
                        previousView.getData(),
                        specPage,
                        data,
                        toolBarLabel
                );
                break;
            case 7:
                // The work grid is opened only when gridSettings and data are both non-null; its
                // data must be a ViewState, because activateView casts it.
                if (null != gridSettings
                        && null != data)
                {
                    ViewRecord newView = new ViewRecord(
                            workGridPage,
                            data,
                            Messages.getText(strings[95])
                    );
                    viewToActivate = newView;
                    mainMenu.setNavigationEnabled(false);
                }
                break;
            case 9:
                title = Messages.getText(strings[99]);
                markSelected(current.eighthButton);
                dataSource.refresh();
                viewToActivate = new ViewRecord(dataSource, data, title);
                break;
            case 10:
                title = Messages.getText(strings[100]);
                markSelected(current.fourthButton);
                viewToActivate = new ViewRecord(listTab, data, title);
                break;
            case 11:
                title = Messages.getText(strings[58]);
                markSelected(current.thirdButton);
                viewToActivate = new ViewRecord(sidebar, data, title);
                break;
            default:
                endBusy(true);
                AppLog.severe(strings[94]);
                return;
        }

        // The menu's view selection is updated after activation, so menu state follows the view
        // that actually became current.
        activateView(viewToActivate);

        mainMenu.selectView(index);
        endBusy(true);
    }

    /**
     * Replaces the current view with the given record. It deactivates the old view, activates the
     * new one, prepares timeline content, applies menu and tool bar state, sets the top component,
     * shows any detail content in the bottom half and applies filters. PermissionChecker stays
     * locked during the switch, except around updateMenus, and is unlocked at every return.
     */
    static void activateView(ViewRecord viewToActivate)
    {
        int mode = Messages.mode;
        PermissionChecker.setLocked(true);
        // The bottom panel and the selection listeners are dropped first, because showDetail
        // registers the detail panel as a listener for the new view.
        mainSplit.setBottomComponent(null);
        clearListeners();
        clearView();
        currentView = viewToActivate;
        currentView.activate();
        if (isRibbonTest())
        {
            try
            {
                JFrameRibbonTest.ribbon.setName(viewToActivate.getTitle());
            }
            catch (Exception exc)
            {
            }
        }

        if (currentView.getContent() instanceof TimelineModel)
        {
            TimelineModel clearTimeline = (TimelineModel) currentView.getContent();
            // In outline mode the timeline applies its levels. An Account that is not hidden is
            // expanded by key, and focus moves to the timeline's focus component.
            if (Session.getOutlineSetting().getValue())
            {
                clearTimeline.applyLevels();
            }
            Object detailData = viewToActivate.getData();
            if (detailData instanceof com.brabeza.Account)
            {
                com.brabeza.Account account = (com.brabeza.Account) detailData;
                if (!account.isHidden())
                {
                    clearTimeline.setExpanded(account.getKey(), true);
                }
            }

            clearTimeline.getFocusComponent().requestFocus();
        }

        applyTabState(currentView.getContent());
        mainSplit.setTopComponent(currentView.getContent().getComponent());
        final TabContent selectionContent = viewToActivate.getDetailContent();

        if (null != selectionContent)
        {
            Object selectionData = viewToActivate.getDetailData();
            detail:
            {
                // Detail content is tried in this order: SpecPage, PredecessorLinks, then
                // TablePanel. With mode 0 the first match ends the block.
                if (selectionContent instanceof SpecPage)
                {
                    showSpec((SpecRequest) selectionData);
                    if (mode == 0) break detail;
                }

                if (selectionContent instanceof PredecessorLinks)
                {
                    showDetail((DetailView) selectionData);
                    if (mode == 0) break detail;
                }

                // Any detail content other than the three handled kinds is logged, busy is ended,
                // the lock released and the method returns, leaving no bottom component.
                if (!(selectionContent instanceof TablePanel))
                {
                    AppLog.severe(strings[12]);
                    endBusy(true);
                    PermissionChecker.setLocked(false);
                    return;
                }

                // For the table detail, an Account shows its distinct linked record ids, a
                // NamedRecord shows its own id and a Vector is shown as is. Any other type is
                // logged and the method returns.
                if (selectionData instanceof com.brabeza.Account)
                {
                    showAccountDetails((com.brabeza.Account) selectionData);
                    if (mode == 0) break detail;
                }

                if (selectionData instanceof com.brabeza.NamedRecord)
                {
                    showNamedRecord((com.brabeza.NamedRecord) selectionData);
                    if (mode == 0) break detail;
                }

                if (!(selectionData instanceof Vector))
                {
                    AppLog.severe(strings[13]);
                    endBusy(true);
                    PermissionChecker.setLocked(false);
                    return;
                }

                showTable((Vector) selectionData);
                if (mode != 0)
                {
                    AppLog.severe(strings[13]);
                    endBusy(true);
                    PermissionChecker.setLocked(false);
                    return;
                }
            }
            if (mode != 0)
            {
                mainSplit.setBottomComponent(null);
            }
        }
        else
        {
            mainSplit.setBottomComponent(null);
        }
        // updateMenus records the view in the permission history, which runs only while unlocked,
        // so the lock is lifted just for that call.
        PermissionChecker.setLocked(false);
        updateMenus(viewToActivate);
        PermissionChecker.setLocked(true);

        if (workGridPage == currentView.getContent())
        {
            // Work-grid data is cast to ViewState here; any other non-null type throws
            // ClassCastException.
            workGridPage.showState((ViewState) viewToActivate.getData());
        }
        mainSplit.validate();
        rootPanel.validate();
        if (currentView.getContent() instanceof FilterHost)
        {
            FilterHost filterHost = (FilterHost) currentView.getContent();
            FilterToolBar filterToolBar = filterHost.getFilterToolBar();
            selection:
            {
                // An Account resets the filters and a DialogRequest sets them; no data also resets
                // them. A ClassCastException raised while doing so is logged and ends the switch
                // early.
                if (null != viewToActivate.getData())
                {
                    try
                    {
                        Object detail = viewToActivate.getData();
                        if (detail instanceof com.brabeza.Account)
                        {
                            filterToolBar.resetFilters();
                            if (mode == 0) break selection;
                        }
                        if (detail instanceof DialogRequest)
                        {
                            filterToolBar.setFilter((DialogRequest) detail);
                        }
                    }
                    catch (ClassCastException e)
                    {
                        AppLog.severe(strings[14]);
                        endBusy(true);
                        PermissionChecker.setLocked(false);
                        return;
                    }
                }
                else
                {
                    filterToolBar.resetFilters();
                }
            }
            // While a reload is still running, initialized is false, so the filter is applied with
            // true; after updateTitle or applyAccountDocument has set the flag, it is applied with
            // false.
            if (initialized)
            {
                filterHost.applyFilter(false, filterToolBar);
                if (mode != 0)
                {
                    filterHost.applyFilter(true, filterToolBar);
                }
            }
            else
            {
                filterHost.applyFilter(true, filterToolBar);
            }
        }
        PermissionChecker.setLocked(false);
    }

    /**
     * Records the view in the permission history and sets backItem from isPrintAllowed and
     * forwardItem from isExportAllowed. It also stores the current content's view type in the
     * session settings.
     */
    public static void updateMenus(ViewRecord view)
    {
        PermissionChecker.record(view);
        boolean print_allowed = PermissionChecker.isPrintAllowed();
        mainMenu.backItem.setEnabled(print_allowed);
        boolean xls_allowed = PermissionChecker.isExportAllowed();
        mainMenu.forwardItem.setEnabled(xls_allowed);
        Session.getViewSetting().setValue(currentView.getContent().getViewType());
        if (isRibbonTest())
        {
            JFrameRibbonTest.updateEnabledState();
        }
    }

    /**
     * Marks the selected button through its text prefix. The previously selected button has
     * strings[75] turned back into strings[56], and the new button gets the reverse. Both calls
     * use replaceAll, so those strings act as regular expressions. A null source only clears the
     * old mark.
     */
    protected static void markSelected(JButton source)
    {
        SPVFrame frame = SPVFrame.current;
        if (frame.selectedButton != null)
        {
            String text = frame.selectedButton.getText();
            text = text.replaceAll(strings[75], strings[56]);
            frame.selectedButton.setText(text);
        }
        if (source != null)
        {
            String text = source.getText();
            text = text.replaceAll(strings[56], strings[75]);
            source.setText(text);
        }
        frame.selectedButton = source;
    }

    /**
     * Deactivates currentView and takes its filter tool bar and any other tool bars out of
     * toolBarPanel. It then empties the top of the split and disables the close-detail item. In
     * the ribbon, the shared help button is disabled as well.
     */
    protected static void clearView()
    {
        int mode = Messages.mode;
        topComponent:
        {
            if (currentView != null)
            {
                currentView.deactivate();
                if (currentView.getContent() instanceof FilterHost)
                {
                    toolBarPanel.remove(((FilterHost) currentView.getContent()).getFilterToolBar());
                }
                if (currentView.getContent() instanceof ToolBarProvider)
                {
                    JToolBar[] toolBars = ((ToolBarProvider) currentView.getContent()).getToolBars();
                    if (null != toolBars && 0 < toolBars.length)
                    {
                        for (JToolBar toolBar : toolBars)
                        {
                            toolBarPanel.remove(toolBar);
                            if (mode != 0) break topComponent;
                        }
                    }
                }
            }
            mainSplit.setTopComponent(null);
            mainMenu.closeDetailItem.setEnabled(false);
        }
        if (isRibbonTest())
        {
            RibbonPanel ribbonPanel = (RibbonPanel) JFrameRibbonTest.ribbon.panel;
            RibbonPanel.helpButton.setEnabled(false);
        }
    }

    /**
     * Builds a borderless, unfilled navigation button with its text under the icon. The text gets
     * the strings[56] prefix that markSelected swaps. The tooltip replaces each literal
     * strings[104] in the label with a space.
     */
    protected JButton createButton(AbstractAction action, String text)
    {
        JButton button = new JButton(action);
        button.setFocusPainted(false);
        button.setBorderPainted(false);
        button.setText(strings[56] + text);
        button.setVerticalTextPosition(SwingConstants.BOTTOM);
        button.setHorizontalTextPosition(SwingConstants.CENTER);
        button.setAlignmentX(Component.CENTER_ALIGNMENT);
        button.setMargin(new Insets(0, 0, 0, 0));
        button.setToolTipText(text.replace(strings[104], " "));
        button.setContentAreaFilled(false);
        return button;
    }

    /**
     * Size and location come from stored Double settings and are truncated by intValue; for
     * example, a width of 1024.7 becomes 1024.
     */
    protected void restoreBounds()
    {
        Double width = Session.getWidthSetting().getValue();
        Double height = Session.getHeightSetting().getValue();
        Double locx = Session.getXSetting().getValue();
        Double locy = Session.getYSetting().getValue();
        setSize(width.intValue(), height.intValue());
        setLocation(locx.intValue(), locy.intValue());
    }

    public void saveLocation()
    {
        Rectangle bounds = getBounds();
        Session.getXSetting().setValue(bounds.getX());
        Session.getYSetting().setValue(bounds.getY());
    }

    /**
     * Saves the frame size, then the divider of the default-named timeline when its component is a
     * JSplitPane and the divider is positive. It returns at the first timeline with that name, and
     * returns without saving a divider when that component is not a split pane.
     */
    public void saveSize()
    {
        int mode = Messages.mode;
        Rectangle bounds = getBounds();
        Session.getHeightSetting().setValue(bounds.getHeight());
        Session.getWidthSetting().setValue(bounds.getWidth());
        for (TimelineModel line : timelines)
        {
            String timelineName = Messages.getText(strings[11]);
            if (line.getName().equals(timelineName))
            {
                JComponent timelineComponent = line.getComponent();
                if (!(timelineComponent instanceof JSplitPane)) return;
                int divLoc = ((JSplitPane) timelineComponent).getDividerLocation();
                if (0 < divLoc)
                {
                    Session.getDividerSetting().setValue(divLoc);
                }
                if (mode == 0) return;
            }
            if (mode != 0) break;
        }
    }

    /**
     * Uses 30 as the alignment argument. createRenderer passes it only to the HeaderCellRenderer
     * constructor and then sets the horizontal alignment to center.
     */
    public TableCellRenderer getCellRenderer()
    {
        return createRenderer(30);
    }

    public TableCellRenderer createRenderer(int alignment)
    {
        DefaultTableCellRenderer renderer = new HeaderCellRenderer(this, alignment);
        renderer.setHorizontalAlignment(SwingConstants.CENTER);
        return renderer;
    }

    /**
     * Shows a non-modal dialog padded by 100 pixels on each side. It is placed 200 pixels right of
     * and below this frame's own location, whatever parent is passed, and is kept in the static
     * messageDialog.
     */
    protected void showInfoDialog(JFrame parent,
                                  String message, String title)
    {
        final int gap = 100;
        JLabel content = new JLabel(message);
        content.setBorder(BorderFactory.createEmptyBorder(gap, gap, gap, gap));
        messageDialog = new JDialog(parent, title, false);
        messageDialog.setContentPane(content);
        Point p = getLocation();
        double x = p.getX();
        double y = p.getY();
        messageDialog.setLocation(
                (int) (x + 200.0),
                (int) (y + 200.0)
        );
        messageDialog.pack();
        messageDialog.setVisible(true);
    }

    /**
     * Shows the info dialog, then starts a PrintSession for view types 0 to 4 and 9 to 11. Any
     * other view type gets the error dialog instead. The info dialog is left open in both cases.
     */
    public void openSelectedView()
    {
        showInfoDialog(this,
                strings[53],
                strings[34]
        );
        switch (currentView.getContent().getViewType())
        {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 9:
            case 10:
            case 11:
                new PrintSession(currentView.getContent());
                if (Messages.mode != 0) break;
                return;
            default:
                break;
        }
        AppLog.showDialogCode30(strings[52]);
    }

    AbstractAction createHelpAction()
    {
        ImageIcon helpIcon = new ImageIcon(UiHelper.getBaseDirectory() + strings[91]);
        return new SearchAction(this,
                Messages.getText(strings[92]),
                helpIcon
        );
    }

    /**
     * Both methods only queue a task on the Swing event thread. reloadDocument relies on
     * scheduleRefresh while it waits for pendingPath.
     */
    protected void scheduleRefresh()
    {
        SwingUtilities.invokeLater(new RefreshTask(this));
    }

    public void scheduleUpdate()
    {
        SwingUtilities.invokeLater(new UpdateTask(this));
    }

    /**
     * Returns at once when loadSemaphore has no free permit. Otherwise it clears argList and busy
     * and starts a LoadingThread at normal priority. A file larger than 2,048,000 bytes (1024 *
     * 2000) also schedules a ProgressTask after 10 ms on a new Timer; for example, a 3 MB file
     * gets one and a 1 MB file does not. A missing file has length 0.
     */
    public void startLoading()
    {
        if (loadSemaphore.availablePermits() <= 0) return;
        argList = null;
        busy = false;

        File f = new File(filePath);
        long size = f.length();
        if (size > (1024 * 2000))
        {
            Timer timer2 = new Timer();
            timer2.schedule(
                    new ProgressTask(this),
                    10
            );
        }
        fileLoaded = true;

        Thread loadingThread = new LoadingThread(this);
        loadingThread.setPriority(Thread.NORM_PRIORITY);
        loadingThread.start();
    }

    /**
     * Returns the last line the reader yields, trimmed, or null when there are no lines or that
     * last line is blank. An IOException counts as the end. For example, lines "a.mpp" then "
     * b.mpp " give "b.mpp", but "a.mpp" followed by an empty line gives null.
     */
    public String readLastLine(BufferedReader reader)
    {
        int mode = Messages.mode;
        String next = null;
        String last = null;
        while (true)
        {
            try
            {
                next = reader.readLine();
            }
            catch (IOException e)
            {
                next = null;
            }
            if (null == next)
            {
                break;
            }
            last = next;
            if (mode != 0) break;
        }
        if (null != last)
        {
            last = last.trim();
            if (last.isEmpty()) last = null;
        }
        return last;
    }

    /**
     * Reads the startup file named by strings[2]. When it cannot be opened the reader stays null
     * and the result is false. StartupFileThread is started in every case, with the reader
     * (already read to its end) and the path found, which may be null.
     */
    public boolean readStartupFile()
    {
        BufferedReader startReader = null;
        String startFilePath;
        boolean result;
        result = false;
        try
        {
            startReader = new BufferedReader(new FileReader(strings[2]));
        }
        catch (Exception exc) { }
        startFilePath = null;
        if (null != startReader)
        {
            try
            {
                startFilePath = readLastLine(startReader);
            }
            catch (Exception exc) { }
            if (null != startFilePath)
            {
                result = true;
            }
        }

        Thread loadingThread = new StartupFileThread(this,
                startReader,
                startFilePath
        );
        loadingThread.setPriority(Thread.NORM_PRIORITY);
        loadingThread.start();
        return result;
    }

    /**
     * Returns null for null input. When the property flag is 0, a path ending in strings[31] is
     * opened lowercased by ArchiveExtractor; if extraction is valid and error-free, the extracted
     * path replaces it. A path the export filter rejects shows message 20 and returns null.
     */
    String validateFile(String sourcePath)
    {
        if (sourcePath != null)
        {
            String fn = sourcePath.toLowerCase();
            if (UiHelper.getPropertyFlag() == 0)
            {
                if (fn.endsWith(strings[31]))
                {
                    ArchiveExtractor converter =
                            new ArchiveExtractor();
                    converter.open(fn);
                    if (converter.isValid() && !converter.hasErrors())
                    {
                        sourcePath = converter.getExtractedPath();
                    }
                }
            }
            if (!exportFilter.accepts(sourcePath.toLowerCase()))
            {
                AppLog.showMessage(
                        20,
                        strings[32]
                );
                sourcePath = null;
            }
        }
        return sourcePath;
    }

    public static boolean isOpened(com.brabeza.Account account)
    {
        return openedAccounts.contains(account);
    }

    /**
     * Opens the data file of an account. It returns false if the account is already open, or if
     * its path is empty, in which case the selection is cleared. A path starting with strings[54]
     * gets strings[55] in front.
     */
    public boolean openAccount(com.brabeza.Account account)
    {
        if (openedAccounts.contains(account))
        {
            return false;
        }
        accountSelector.select(account);
        String path = account.getFilePath();
        if (null == path || path.trim().isEmpty())
        {
            accountSelector.clear();
            return false;
        }
        if (path.startsWith(strings[54])) path = strings[55] + path;
        File file = new File(path);
        // A missing file is searched for in this order: next to filePath, next to documentPath, by
        // walking up the original directories, then two levels above documentPath. These fallbacks
        // run only when siblingPath returns a path, that is, when filePath is set.
        if (!file.exists())
        {
            String fileName = file.getPath();
            String onlyName = file.getName();
            path = siblingPath(onlyName);
            if (null != path)
            {
                file = new File(path);
                if (!file.exists())
                {
                    path = altPath(onlyName);
                    if (null != path)
                    {
                        file = new File(path);
                    }
                }
                if (!file.exists())
                {
                    file = resolveFile(file.getParent(), fileName);
                    if (null != file)
                    {
                        path = file.getPath();
                    }
                }
                if (null == file || !file.exists())
                {
                    path = grandparentPath(onlyName);
                    if (null != path) file = new File(path);
                }
                // When no candidate exists, DelayedTask is scheduled and false is returned; the
                // account stays selected in accountSelector.
                if (null == file || !file.exists())
                {
                    SPVFrame.timer.schedule(new DelayedTask(this), 100);
                    return false;
                }
            }
        }
        // filePath now points at the account's data file; registerAccount reloads through the
        // account branch of reloadDocument.
        filePath = path;
        registerAccount();
        return true;
    }

    /**
     * If parentDir names a file, its directory is used instead. fileName is returned as given if
     * it already exists; otherwise findFileRecursive searches under the directory. Any exception,
     * such as a null parentDir, gives null.
     */
    private File resolveFile(String parentDir, String fileName)
    {
        try
        {
            File tmpFile = new File(parentDir);
            String dirPath = parentDir;
            if (tmpFile.isFile())
            {
                dirPath = tmpFile.getParent();
            }
            tmpFile = new File(fileName);
            if (tmpFile.exists()) return tmpFile;
            return findFileRecursive(dirPath,
                    new StringBuffer(tmpFile.getParent()),
                    new StringBuffer(tmpFile.getName())
            );
        }
        catch (Exception exc)
        {
            return null;
        }
    }

    // moves one directory level at a time from the original path onto the relative part
    private File findFileRecursive(String dirPath, StringBuffer inParams, StringBuffer outParams)
    {
        File rateFile;
        try
        {
            File tmpFile = new File(inParams.toString());
            String name = tmpFile.getName() + File.separator + outParams.toString();
            outParams.replace(0, outParams.length(), name);
            tmpFile = tmpFile.getParentFile();
            inParams.replace(0, inParams.length(), tmpFile.getPath());
            rateFile = new File(dirPath + File.separator + outParams.toString());
            if (rateFile.exists())
            {
                return rateFile;
            }
            return findFileRecursive(dirPath, inParams, outParams);
        }
        catch (Exception exc)
        {
            return null;
        }
    }

    /**
     * The selected account is marked as opened before the reload. DocumentMerger's begin and end
     * calls bracket the reload, which then takes reloadDocument's account branch.
     */
    protected void registerAccount()
    {
        if (accountSelector.hasSelection())
        {
            openedAccounts.add(accountSelector.getSelection());
            DocumentMerger.getInstance().begin();
            reloadDocument();
            DocumentMerger.getInstance().end();
        }
    }

    /**
     * The data file name is joined to the directory of filePath, with a separator added if the
     * name lacks one. For example, "/p/main.mpp" and "a.xml" give "/p/a.xml". It returns null
     * while no file path is set.
     */
    protected String siblingPath(String dataFileName)
    {
        if (null == filePath) return null;
        if (!dataFileName.startsWith(File.separator))
        {
            dataFileName = File.separator + dataFileName;
        }
        File file = new File(filePath);
        return file.getParent() + dataFileName;
    }

    /**
     * Same as siblingPath, but based on documentPath, the last fully loaded document, rather than
     * the path being opened.
     */
    protected String altPath(String dataFileName)
    {
        if (null == documentPath) return null;
        if (!dataFileName.startsWith(File.separator))
        {
            dataFileName = File.separator + dataFileName;
        }
        File file = new File(documentPath);
        return file.getParent() + dataFileName;
    }

    /**
     * Goes two directory levels above documentPath. For example, "/p/q/main.mpp" and "a.xml" give
     * "/p/a.xml".
     */
    protected String grandparentPath(String dataFileName)
    {
        if (null == documentPath) return null;
        if (!dataFileName.startsWith(File.separator))
        {
            dataFileName = File.separator + dataFileName;
        }
        String path = documentPath;
        File file = new File(path);
        file = new File(file.getParent());
        return file.getParent() + dataFileName;
    }

    /**
     * Loads an update file into the current activeDocument, with no account, and rebuilds every
     * view from it.
     */
    protected void loadDocument(String dataFilePath) throws com.brabeza.ExportException
    {
        activeDocument.loadData(null, dataFilePath);
        rebuildViews();
    }

    /**
     * Reloads the file at filePath. With an account selected, only that account's data is loaded
     * and merged, and the selection is cleared even on failure. Otherwise a new ActiveDocument is
     * loaded, which clears opened accounts and may apply an update file if the user answers Yes.
     * Failures show a message chosen by the exception text and call handleLoadFailure. initialized
     * is false until a successful load sets it again.
     */
    public void reloadDocument()
    {
        int mode = Messages.mode;
        showBusy();
        setMenuEnabled(false);
        initialized = false;
        try
        {
            if (null == SPVFrame.filePath) return;
            if (accountSelector.hasSelection())
            {
                try
                {
                    com.brabeza.Account account = accountSelector.getSelection();
                    com.brabeza.ActiveDocument subDocument = activeDocument.loadData(
                            account, filePath);
                    if (null != subDocument)
                    {
                        applyAccountDocument(subDocument);
                    }
                }
                finally
                {
                    accountSelector.clear();
                }
                return;
            }
            openedAccounts.clear();
            // The new document replaces activeDocument only after load succeeds, so a failed load
            // leaves the previous document in place.
            com.brabeza.ActiveDocument loaded = new com.brabeza.ActiveDocument();

            loaded.load(filePath, legacyMode);
            activeDocument = loaded;
            documentPath = filePath.trim();
            if (!activeDocument.hasUpdateFile()
                    || JOptionPane.showOptionDialog(SPVFrame.current,
                            Messages.getText(strings[71]),
                            Messages.getText(strings[60]),
                            JOptionPane.YES_NO_OPTION,
                            JOptionPane.QUESTION_MESSAGE,
                            null,
                            null,
                            null
                    ) != JOptionPane.YES_OPTION)
            {
                rebuildViews();
                return;
            }
            String dataPath = activeDocument.getUpdateFilePath();
            if (null != dataPath)
            {
                if (new File(dataPath).exists())
                {
                    loadDocument(dataPath);
                    if (mode == 0) return;
                }
                // The update file is missing, so pendingPath is cleared and a refresh task is
                // queued. The loop below then polls every 100 ms until pendingPath is set
                // elsewhere. Because the request goes through invokeLater, calling this method on
                // the event thread would keep that request from running.
                pendingPath = null;
                scheduleRefresh();
                // wait until the user has picked the update file
                while (true)
                {
                    if (SPVFrame.pendingPath == null)
                    {
                        Thread.sleep(100);
                        if (mode != 0) break;
                        continue;
                    }
                    // A non-empty pendingPath is loaded as the update file; an empty string means
                    // none, and the views are rebuilt without it. pendingPath is reset afterwards.
                    if (SPVFrame.pendingPath.length() > 0)
                    {
                        loadDocument(SPVFrame.pendingPath);
                        if (mode == 0) return;
                    }
                    else
                    {
                        rebuildViews();
                    }
                    break;
                }
                SPVFrame.pendingPath = null;
                return;
            }
            rebuildViews();
            return;
        }
        catch (com.brabeza.ExportException exc)
        {
            exc.printStackTrace();
            String msg;
            String exceptionMessage = exc.getMessage();
            if (null != exceptionMessage)
            {
                // The exception message is matched against fixed fragments in order, and the first
                // match picks the localized text shown. The first fragment uses message kind 20,
                // the others kind 30, and an unmatched or missing message falls back to
                // strings[74].
                if (exceptionMessage.indexOf(strings[66]) > -1)
                {
                    AppLog.showMessageKind(
                            20,
                            Messages.getText(strings[28])
                    );
                    handleLoadFailure();
                    return;
                }
                if (exceptionMessage.indexOf(strings[72]) > -1)
                {
                    msg = Messages.getText(strings[68]);
                    if (mode == 0)
                    {
                        AppLog.showMessageKind(
                                30,
                                msg
                        );
                        handleLoadFailure();
                        return;
                    }
                }

                if (exceptionMessage.indexOf(strings[59]) > -1
                        || exceptionMessage.indexOf(strings[62]) > -1)
                {
                    msg = Messages.getText(strings[63]);
                    if (mode == 0)
                    {
                        AppLog.showMessageKind(
                                30,
                                msg
                        );
                        handleLoadFailure();
                        return;
                    }
                }

                if (exceptionMessage.indexOf(strings[65]) > -1)
                {
                    msg = Messages.getText(strings[70]);
                    if (mode == 0)
                    {
                        AppLog.showMessageKind(
                                30,
                                msg
                        );
                        handleLoadFailure();
                        return;
                    }
                }

                if (exceptionMessage.indexOf(strings[61]) > -1)
                {
                    msg = Messages.getText(strings[67]);
                    if (mode == 0)
                    {
                        AppLog.showMessageKind(
                                30,
                                msg
                        );
                        handleLoadFailure();
                        return;
                    }
                }
                msg = Messages.getText(strings[74]);
                if (mode != 0)
                msg = Messages.getText(strings[74]);
            } else
            {
                msg = Messages.getText(strings[74]);
            }

            AppLog.showMessageKind(
                    30,
                    msg
            );
            handleLoadFailure();
            return;
        }
        catch (OutOfMemoryError exc)
        {
            exc.printStackTrace();
            AppLog.showDialogCode30(strings[26]);
            AppLog.severe(Messages.getText(strings[26]) + strings[73] + exc.getMessage());
            handleLoadFailure();
            return;
        }
        catch (Exception exc)
        {
            exc.printStackTrace();
            AppLog.showDialogCode30(strings[69]);
            AppLog.severe(Messages.getText(strings[69]) + strings[64] + exc.toString());
            handleLoadFailure();
        }
    }

    /**
     * Notifies the settings listeners, rebuilds the timeline list from the document's style sets
     * and passes the document to each handler. It then rebuilds the buttons and shows the
     * default-named timeline (or the first one) through showView(0, ...). Step times are logged
     * from t1. On failure a message is shown and handleLoadFailure runs, with no view switch.
     */
    protected void rebuildViews()
    {
        int mode = Messages.mode;
        long t1 = System.currentTimeMillis();
        Iterator<SettingsListener> slIterator = settingsListeners.iterator();
        SettingsListener listener;

        while (slIterator.hasNext())
        {
            listener = slIterator.next();
            listener.documentLoaded(activeDocument);
            if (mode != 0) break;
        }
        AppLog.logElapsed(t1, strings[16]);
        try
        {
            AppLog.logElapsed(t1, strings[20]);
            timelines.clear();
            LinkedList styleSets = activeDocument.getStyleSets();
            // A document without style sets borrows the default timeline's style set: a default
            // timeline is built, removed from timelines, and its set becomes the only entry.
            if (null == styleSets
                    || 0 == styleSets.size())
            {
                if (null == styleSets) styleSets = new LinkedList();
                addDefaultTimeline();
                styleSets.add(timelines.removeFirst().getStyleSet());
            }

            for (Object nextSet : styleSets)
            {
                TimelineModel newTimeLine = new TimelineModel((com.brabeza.CellStyleSet) nextSet);
                newTimeLine.getModel().reset();
                timelines.add(newTimeLine);
                newTimeLine.setProjectData(ShadowDataFileManager.getInstance().getProjectData());
                if (mode != 0) break;
            }
            AppLog.logElapsed(t1, strings[24]);
            // Timeline A is added when no timeline has its name. When one already exists, a second
            // A is added only in the ribbon frame. Timeline B follows the same rule, and
            // extraTimelineA and extraTimelineB point to the last ones added.
            relationTimeline:
            {
                if (!hasTimeline(Messages.getText(strings[23])))
                {
                    addExtraTimelineA();
                    if (mode == 0) break relationTimeline;
                }
                if (isRibbonTest())
                {
                    addExtraTimelineA();
                }
            }
            extraTimeline:
            {
                if (!hasTimeline(Messages.getText(strings[3])))
                {
                    addExtraTimelineB();
                    if (mode == 0) break extraTimeline;
                }
                if (isRibbonTest())
                {
                    addExtraTimelineB();
                }
            }
            AppLog.logElapsed(t1, strings[22]);

            // buildDocumentHandlers must run after the timelines are rebuilt, because it copies
            // the current timeline list into the handler list.
            buildDocumentHandlers();

            for (DocumentHandler handler : documentHandlers)
            {
                long h1 = System.currentTimeMillis();
                handler.handleDocument(activeDocument);
                AppLog.logElapsed(h1,
                        strings[19] + handler.getClass().getName() + strings[17]
                );
                if (mode != 0) break;
            }

            AppLog.logElapsed(t1, strings[27]);
        }
        catch (OutOfMemoryError exc)
        {
            exc.printStackTrace();
            AppLog.showDialogCode30(strings[26]);
            AppLog.info(Messages.getText(strings[26]) + strings[15] + exc.getMessage());
            handleLoadFailure();
            return;
        }
        catch (Exception exc)
        {
            exc.printStackTrace();
            String message = exc.getMessage();
            boolean tooLarge = null != message
                    && message.indexOf(strings[25]) > -1;
            // A message containing strings[25] is shown as it is. A message equal to the localized
            // strings[29] shows strings[28], and anything else shows strings[4].
            if (tooLarge)
            {
                AppLog.showDialogCode30(message);
            }
            if (!tooLarge || mode != 0)
            {
                if (null != message && message.equals(Messages.getText(strings[29])))
                {
                    AppLog.showDialogCode30(strings[28]);
                    if (mode != 0) AppLog.showDialogCode30(strings[4]);
                }
                else
                {
                    AppLog.showDialogCode30(strings[4]);
                }
            }
            AppLog.severe(Messages.getText(strings[4]) + strings[15] + exc.getMessage());
            handleLoadFailure();
            return;
        }
        TimelineModel firstTimeline = null;
        String firstName = Messages.getText(strings[11]);
        int index = 0;
        // Finds the first timeline whose style set has the default name; the loop stops once it is
        // found.
        while (index < timelines.size()
                && null == firstTimeline
                )
        {
            TimelineModel timeline = timelines.get(index);
            if (timeline.getStyleSet()
                    .getName()
                    .equals(firstName)
                    )
            {
                firstTimeline = timeline;
                index++;
                if (mode != 0) break;
            }
            else
            {
                index++;
            }
            if (mode != 0) break;
        }
        refreshButtons(true);
        // Clearing the history makes showView treat the next call as the first, which accepts only
        // index 0.
        PermissionChecker.clearHistory();
        DialogRequest request;
        if (null != firstTimeline)
        {
            com.brabeza.CellStyleSet firstStyle = firstTimeline.getStyleSet();
            String styleName = firstStyle.getName();
            // When the default style set's filter contains strings[21] and it has filter items,
            // the request carries those items; otherwise it carries the filter string. With no
            // default-named timeline, the first timeline's name and filter are used.
            if (firstStyle.getFilter().contains(strings[21]))
            {
                LinkedList filterItems = firstStyle.getFilterItems();
                if (filterItems.size() > 0)
                {
                    request = new DialogRequest(styleName, filterItems);
                }
                else
                {
                    request = new DialogRequest(styleName, firstStyle.getFilter());
                }
            }
            else
            {
                request = new DialogRequest(styleName, firstStyle.getFilter());
            }
        }
        else
        {
            String viewName = timelines.get(0).getStyleSet().getName();
            request = new DialogRequest(viewName, timelines.get(0).getStyleSet().getFilter());
        }
        ArrayList<com.brabeza.Account> accounts = new ArrayList<com.brabeza.Account>();
        int viewIndex;
        accountScan:
        {
            // When a timeline is showing, the opened accounts its model contains are collected
            // before the view is replaced. viewIndex ends as 0, so a timeline view is always shown
            // next.
            if (currentView.getContent() instanceof TimelineModel)
            {
                TimelineModel scanned = (TimelineModel) currentView.getContent();
                accounts.clear();
                for (com.brabeza.Account account : openedAccounts)
                {
                    viewIndex = scanned.getModel().contains(account) ? 1 : 0;
                    if (mode != 0) break accountScan;
                    if (viewIndex != 0)
                    {
                        accounts.add(account);
                    }
                }
            }
            viewIndex = 0;
        }
        showView(viewIndex, request);
        // The cast holds because showView(0, ...) activates a timeline.
        TimelineModel timeline = (TimelineModel) currentView.getContent();
        if (null != request
                && request.needsFilter()
                )
        {
            timeline.applyFilter(true, timeline.getFilterToolBar());
        }
        // reopen the accounts that were open before the reload
        for (com.brabeza.Account account : accounts)
        {
            // Calls setExpanded with false for each collected account key on the newly shown
            // timeline.
            timeline.getModel().setExpanded(
                    account.getKey(), false
            );
            if (mode != 0) return;
        }
        updateTitle();
        endBusy(true);
        AppLog.logElapsed(t1, strings[18]);
    }

    /**
     * Merges an account's loaded data into DocumentMerger, adds the account to openedAccounts
     * once, marks the frame initialized, clears the selection and refreshes a visible timeline.
     */
    protected void applyAccountDocument(com.brabeza.ActiveDocument subDocument)
    {
        com.brabeza.Account account = accountSelector.getSelection();
        DocumentMerger.getInstance().addAccount(account, subDocument.getAccountData());
        DocumentMerger.getInstance().addData(subDocument.getSharedData());
        if (null != account && !openedAccounts.contains(account))
        {
            openedAccounts.add(account);
        }
        initialized = true;
        accountSelector.clear();
        if (currentView.getContent() instanceof TimelineModel)
        {
            ((TimelineModel) currentView.getContent()).refresh(true);
        }
    }

    /**
     * Ends the busy state and sets filePath to null, so that a later updateTitle or reload does
     * not use the failed path.
     */
    protected void handleLoadFailure()
    {
        AppLog.log(strings[90], Level.FINE);
        endBusy(true);
        filePath = null;
        System.gc();
    }

    protected void updateTitle()
    {
        int mode = Messages.mode;
        AppLog.log(strings[7], Level.FINE);
        try
        {
            // The file name is the part after the last separator named by the system property
            // strings[6]; with no separator, lastIndexOf gives -1 and the whole path is kept. For
            // example, "/home/u/plan.mpp" gives "plan.mpp".
            int j = SPVFrame.filePath.lastIndexOf(System.getProperty(strings[6])) + 1;
            fileName = SPVFrame.filePath.substring(j);

            String titleSuffix = activeDocument.isReadOnly() ? " " + Messages.getText(strings[8]) : "";
            setTitle(strings[10] + fileName + titleSuffix);
            if (isRibbonTest())
            {
                JFrameRibbonTest jFrameRibbonTest = (JFrameRibbonTest) this;
                jFrameRibbonTest.setStatusText(
                        fileName + titleSuffix
                );
            }
            // After the first successful load, every component in enabledComponents is enabled,
            // the list is cleared and initialized is set.
            if (!initialized)
            {
                enableAll:
                {
                    for (Component c : enabledComponents)
                    {
                        c.setEnabled(true);
                        if (mode != 0) break enableAll;
                    }
                    initialized = true;
                    enabledComponents.clear();
                }

                try
                {
                    if (isRibbonTest())
                    {
                        // ribbonRefreshing is true only while the ribbon's filter model refreshes;
                        // isRibbonRefreshing exposes it. The permission history is then rebuilt to
                        // hold only the last view.
                        ribbonRefreshing = true;
                        ((RibbonPanel) JFrameRibbonTest.ribbon.panel).refreshFilterModel();
                        ribbonRefreshing = false;
                        PermissionChecker.reset();
                        ViewRecord lastView = PermissionChecker.getLastView();
                        PermissionChecker.clearHistory();
                        if (null != lastView)
                        {
                            PermissionChecker.record(lastView);
                        }
                        JFrameRibbonTest.updateEnabledState();
                        boolean print_allowed = PermissionChecker.isPrintAllowed();
                        mainMenu.backItem.setEnabled(print_allowed);
                        boolean xls_allowed = PermissionChecker.isExportAllowed();
                        mainMenu.forwardItem.setEnabled(xls_allowed);
                    }
                }
                catch (Exception exc)
                {
                }
            }
            mainMenu.exportFileItem.setEnabled(activeDocument.isExportable());
            if (isRibbonTest())
            {
                JFrameRibbonTest test = ((JFrameRibbonTest) this);
                JFrameRibbonTest.ribbon.firstPopup.thirdMenuButton.setEnabled(activeDocument.isExportable());
            }
            // Only a main file, opened with no accounts, is added to the file history and the
            // recent-file list.
            if (openedAccounts.isEmpty())
            {
                FileHistory.record(filePath);
                Session.getRecentFiles().add(filePath);
            }
            mainMenu.refreshItems();
            mainMenu.refreshActions();
            System.gc();
        }
        catch (Exception exc)
        {
            exc.printStackTrace();
            AppLog.severe(Messages.getText(strings[4]) + strings[9] + exc.getMessage());
            System.gc();
        }
        AppLog.log(strings[5], Level.FINE);
    }

    public boolean isLoaded()
    {
        return fileLoaded;
    }

    public static boolean isTestMode()
    {
        return testMode;
    }

    public void scheduleAction(int action)
    {
        SwingUtilities.invokeLater(new ActionTask(this, action));
    }

    protected void closeProgress()
    {
        endBusy(true);
        ProgressDialog.hideDialog();
    }

    /**
     * Nests busy calls with a counter, and only the call that moves the count from 0 to 1 sets the
     * wait cursor. A negative count is logged, reset to 0 and the wait cursor set, with the count
     * left at 0.
     */
    public static void showBusy()
    {
        if (busyCount < 0)
        {
            AppLog.log(Messages.getText(strings[1]), Level.WARNING);
            busyCount = 0;
            SPVFrame.current.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            return;
        }
        if (busyCount++ == 0)
        {
            SPVFrame.current.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        }
    }

    public static void clearBusy()
    {
        endBusy(false);
    }

    public static void restoreCursor()
    {
        current.setCursor(handCursor);
    }

    /**
     * For example, two showBusy calls give a count of 2, endBusy(false) gives 1 and keeps the wait
     * cursor, and a second endBusy(false) gives 0 and restores the default cursor. endBusy(true)
     * restores the cursor and zeroes the count at once. An unforced call at 0 is logged and also
     * restores the cursor.
     */
    public static void endBusy(boolean isForce)
    {
        if (busyCount > 0 || isForce)
        {
            if (isForce || --busyCount == 0)
            {
                SPVFrame.current.setCursor(defaultCursor);
                busyCount = 0;
            }
        }
        else
        {
            AppLog.log(Messages.getText(strings[30]), Level.WARNING);
            SPVFrame.current.setCursor(defaultCursor);
            busyCount = 0;
        }
    }

    /**
     * The default timeline uses a style set with both flags true. Timeline B uses the same flags
     * and timeline A uses both false.
     */
    protected void addDefaultTimeline()
    {
        com.brabeza.CellStyleSet set = new com.brabeza.CellStyleSet(Messages.getText(strings[11]),
                true, true);
        timelines.add(new TimelineModel(set));
    }

    protected void addExtraTimelineA()
    {
        com.brabeza.CellStyleSet relationSet = new com.brabeza.CellStyleSet(Messages.getText(strings[23]),
                false, false);
        extraTimelineA = new TimelineModel(relationSet);
        timelines.add(extraTimelineA);
    }

    protected void addExtraTimelineB()
    {
        com.brabeza.CellStyleSet recouncesSet = new com.brabeza.CellStyleSet(Messages.getText(strings[3]),
                true, true);
        extraTimelineB = new TimelineModel(recouncesSet);
        timelines.add(extraTimelineB);
    }

    /**
     * Returns true as soon as one timeline's name equals name, and false for an empty list.
     */
    protected boolean hasTimeline(String name)
    {
        int mode = Messages.mode;
        boolean result = false;
        for (TimelineModel line : timelines)
        {
            result = line.getName().equals(name);
            if (result) break;
            if (mode != 0) break;
        }
        return result;
    }

    /**
     * Shows the predecessor detail under the current view and registers it for notifySelection.
     * The divider is placed 200 pixels, times the font scale, above the bottom; for example, a
     * height of 800 and a scale of 1.5 give 500.
     */
    protected static void showDetail(DetailView detail)
    {
        mainMenu.closeDetailItem.setEnabled(true);
        if (isRibbonTest())
        {
            RibbonPanel ribbonPanel = (RibbonPanel) JFrameRibbonTest.ribbon.panel;
            RibbonPanel.helpButton.setEnabled(true);
        }
        try
        {
            PredecessorLinks.display(detail);
        }
        catch (Exception exc)
        {
            AppLog.severe(exc.getMessage());
        }
        addListener((SelectionReceiver) predecessorLinks);
        int mainHeight = mainSplit.getSize().height;
        int difHeight = (int) (200.0F * UiHelper.getFontScale());
        mainSplit.setDividerLocation(mainHeight - difHeight);
        mainSplit.setBottomComponent(predecessorLinks);
        mainSplit.setAlignmentX(JComponent.LEFT_ALIGNMENT);
        mainSplit.setResizeWeight(1.0);
        mainSplit.validate();
    }

    /**
     * Collects the distinct record ids of the account's links in list order and shows them in the
     * table. An account without links shows nothing, leaving the bottom empty.
     */
    protected static void showAccountDetails(com.brabeza.Account account)
    {
        int mode = Messages.mode;
        Vector<Integer> ids = new Vector<Integer>();
        LinkedList items = account.getLinks();
        if (null == items
                || 0 == items.size())
        {
            return;
        }
        ListIterator iter = (ListIterator) items.iterator();
        while (iter.hasNext())
        {
            com.brabeza.RecordLink next = (com.brabeza.RecordLink) iter.next();
            Integer nameId = next.getRecord().getId();
            if (!ids.contains(nameId)) ids.add(nameId);
            if (mode != 0) break;
        }
        showTable(ids);
    }

    protected static void showNamedRecord(com.brabeza.NamedRecord record)
    {
        if (null != record)
        {
            Vector ids = new Vector();
            ids.add(record.getId());
            showTable(ids);
        }
    }

    /**
     * Fills the table and shows its split pane at the bottom. A resize weight of 0.66 gives two
     * thirds of any extra height to the top view.
     */
    protected static void showTable(Vector idList)
    {
        if (isRibbonTest())
        {
            RibbonPanel ribbonPanel = (RibbonPanel) JFrameRibbonTest.ribbon.panel;
            RibbonPanel.helpButton.setEnabled(true);
        }
        mainMenu.closeDetailItem.setEnabled(true);
        tablePanel.setRows(idList);
        mainSplit.setBottomComponent(tablePanel.getSplitPane());
        mainSplit.setResizeWeight(0.66);
        mainSplit.validate();
    }

    /**
     * Initializes the shared spec page, logging any failure, and shows it at the bottom. The
     * divider sits 50 pixels above the page's preferred height; for example, 900 - 250 - 50 = 600.
     */
    protected static void showSpec(SpecRequest itemsSpecViewState)
    {
        if (isRibbonTest())
        {
            RibbonPanel ribbonPanel = (RibbonPanel) JFrameRibbonTest.ribbon.panel;
            RibbonPanel.helpButton.setEnabled(true);
        }
        mainMenu.closeDetailItem.setEnabled(true);
        try
        {
            SpecPage.initialize(itemsSpecViewState);
        }
        catch (Exception exc)
        {
            AppLog.severe(exc.getMessage());
        }
        mainSplit.setBottomComponent(specPage);
        mainSplit.setResizeWeight(1.0);
        mainSplit.setDividerLocation(mainSplit.getSize().height
                - specPage.getPreferredSize().height
                - 50
        );
        mainSplit.validate();
    }

    /**
     * Holding Alt inverts the menu's viewFlag for this event.
     */
    public static boolean isAltToggle(MouseEvent event)
    {
        return event.isAltDown() ? !mainMenu.viewFlag : mainMenu.viewFlag;
    }

    public static boolean isViewFlag()
    {
        return mainMenu.viewFlag;
    }

    public static void hideBottomPanel()
    {
        if (hasBottomComponent())
        {
            mainSplit.setBottomComponent(null);
            mainMenu.closeDetailItem.setEnabled(false);
            if (isRibbonTest())
            {
                RibbonPanel ribbonPanel = (RibbonPanel) JFrameRibbonTest.ribbon.panel;
                RibbonPanel.helpButton.setEnabled(false);
            }
        }
    }

    public static boolean hasBottomComponent()
    {
        return null != mainSplit.getBottomComponent();
    }

    /**
     * Throws if timelines is empty, since LinkedList.get(0) has no element to return.
     */
    public static TimelineModel getFirstTimeline()
    {
        return timelines.get(0);
    }

    public static TimelineModel getCurrentTimeline()
    {
        if (currentView.getContent() instanceof TimelineModel)
        {
            return (TimelineModel) currentView.getContent();
        }
        return timelines.get(0);
    }

    /**
     * Returns 1 unless outline mode is on and the current timeline has a style set, in which case
     * that set's level is used.
     */
    public static int getCurrentLevel()
    {
        int base = 1;
        if (Session.getOutlineSetting().getValue())
        {
            TimelineModel currentTimeline = getCurrentTimeline();
            if (null != currentTimeline)
            {
                com.brabeza.CellStyleSet set = currentTimeline.getStyleSet();
                if (null != set)
                {
                    base = set.getLevel();
                }
            }
        }
        return base;
    }

    public static com.brabeza.GridSettings getGridSettings()
    {
        return gridSettings;
    }

    public static String getFilePath()
    {
        return filePath;
    }

    /**
     * Clears the opened accounts too, so the next reload treats the file as a fresh main document.
     */
    public static void resetFilePath(String fileName)
    {
        openedAccounts.clear();
        filePath = fileName;
    }

    /**
     * Selection mode is switched off only for a timeline view, and only when outline mode is off.
     */
    public static void deselectTimeline()
    {
        if (null != currentView.getContent()
                && currentView.getContent() instanceof TimelineModel
                && !Session.getOutlineSetting().getValue()
                )
        {
            ((TimelineModel) currentView.getContent()).setSelectionMode(false);
        }
    }

    public static String getConfigPath()
    {
        return configPath;
    }

    /**
     * Exports a data file without a window. The argument after strings[79] is the output file and
     * every other argument becomes the data file, the last one winning; for example, "in.mpp",
     * strings[79], "out.xlsx". It returns 1 when either file is missing or export fails, 2 when
     * the document is not exportable and 0 on success. It uses its own local ActiveDocument.
     */
    protected static int runBatch(String[] args)
    {
        int mode = Messages.mode;
        String dataFile = null;
        String outFile = null;
        boolean outFlag = false;
        for (String arg : args)
        {
            if (null != arg)
            {
                if (outFlag)
                {
                    outFlag = false;
                    outFile = arg;
                    if (mode == 0) continue;
                }
                if (arg.equals(strings[79]))
                {
                    outFlag = true;
                    if (mode == 0) continue;
                }
                dataFile = arg;
            }
            if (mode != 0) break;
        }

        com.brabeza.ActiveDocument activeDocument = new com.brabeza.ActiveDocument();
        try
        {
            if (null != dataFile && null != outFile)
            {
                activeDocument.load(dataFile, legacyMode);
                if (!activeDocument.isExportable())
                {
                    System.err.println(strings[106]);
                    return 2;
                }
                activeDocument.export(outFile);
                if (mode != 0)
                {
                    System.err.println(strings[106]);
                    return 2;
                }
            }
            else
            {
                return 1;
            }
        }
        catch (com.brabeza.ExportException exc)
        {
            System.err.println(strings[108] + exc.getMessage());
            return 1;
        }
        System.out.println(strings[107] + outFile + strings[105]);
        return 0;
    }

    protected static void applySystemLookAndFeel()
    {
        try
        {
            // On failure the current look and feel stays, and lookAndFeel keeps its previous
            // value.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
            lookAndFeel = UIManager.getLookAndFeel();
        }
        catch (Exception exc)
        {
            AppLog.severe(strings[0]);
        }
    }

    /**
     * A receiver is added only once, however often it registers.
     */
    public static void addListener(SelectionReceiver sl)
    {
        if (!activeListeners.contains(sl))
        {
            activeListeners.add(sl);
        }
    }

    protected static void clearListeners()
    {
        activeListeners.clear();
    }

    /**
     * Receivers are called in registration order.
     */
    public static void notifySelection(SelectionListener info)
    {
        int mode = Messages.mode;
        if (null != activeListeners)
        {
            for (int i = 0; i < activeListeners.size(); i++)
            {
                SelectionReceiver nextListener = activeListeners.elementAt(i);
                nextListener.handleSelection(info);
                if (mode != 0) break;
            }
        }
    }

    public String getTitleName()
    {
        return fileName;
    }

    /**
     * Handlers receive documents in this order: every timeline, the layout state, the other views,
     * a new ShadowDataHandler and the sidebar. A fresh ShadowDataHandler is created on each call.
     */
    protected void buildDocumentHandlers()
    {
        if (null != documentHandlers && Messages.mode == 0)
        {
            documentHandlers.clear();
        } else
        {
            documentHandlers = new LinkedList<DocumentHandler>();
        }
        documentHandlers.addAll(timelines);
        documentHandlers.add(layoutState);
        documentHandlers.add(listTab);
        documentHandlers.add(pageController);
        documentHandlers.add(tablePanel);
        documentHandlers.add(splitTable);
        documentHandlers.add(dataSource);
        documentHandlers.add(chartController);
        documentHandlers.add(new ShadowDataHandler(ShadowDataFileManager.getInstance()));
        documentHandlers.add(sidebar);
    }

    void addEnabledComponent(Component enablable)
    {
        if (!enabledComponents.contains(enablable))
        {
            enabledComponents.add(enablable);
        }
    }

    /**
     * Returns the live list, so a caller's changes affect what applyTabState and updateTitle
     * enable.
     */
    public static ArrayList<Component> getEnabledComponents()
    {
        return enabledComponents;
    }

    public static boolean isInitialized()
    {
        return initialized;
    }

    public static MainMenu getMainMenu()
    {
        return mainMenu;
    }

    public static LookAndFeel getLookAndFeel()
    {
        return lookAndFeel;
    }

    public static com.brabeza.ActiveDocument getActiveDocument()
    {
        return activeDocument;
    }

    public static void setLegacyMode(boolean legacyMode)
    {
        SPVFrame.legacyMode = legacyMode;
    }

    public void setMenuEnabled(boolean isEnabled)
    {
        mainMenu.backItem.setEnabled(isEnabled);
        mainMenu.forwardItem.setEnabled(isEnabled);
    }

    /**
     * Starts the application. It initializes the look and feel and the session, reads the
     * configuration path, and on non-matching platforms parses options for the configuration path,
     * data file and batch export. A failed status check exits with code 0, and batch mode exits
     * with runBatch's code. Two system properties are then set before the frame is built and
     * shown, and closing the frame exits the process.
     */
    public static void main(String[] args)
    {
        int mode = Messages.mode;
        UiHelper.initLookAndFeel();
        Session.initialize();
        Launcher launcher = new Launcher();
        if ( UiHelper.getPropertyFlag() == 0)
        {
            configPath = new ConfigLoader().getConfigPath();
        }

        String dataFile = null;
        boolean configFlag = false;
        boolean dataFlag = false;
        boolean batchFlag = false;
        if (!UiHelper.isPlatformMatch())
        {
            StringBuffer filePathBuffer = new StringBuffer();
            for (String arg : args)
            {
                if (null != arg)
                {
                    AppLog.info(strings[85] + arg + strings[80]);
                    // The argument after strings[89] becomes configPath only while configPath is
                    // still empty. The argument after strings[87] becomes dataFile only while none
                    // is set.
                    if (configFlag)
                    {
                        if (configPath.length() == 0)
                        {
                            AppLog.info(strings[81]);
                            configPath = arg;
                        }
                        configFlag = false;
                        if (mode == 0) continue;
                    }
                    if (dataFlag)
                    {
                        if (dataFile == null || dataFile.isEmpty())
                        {
                            AppLog.info(strings[86]);
                            dataFile = arg;
                        }
                        dataFlag = false;
                        if (mode == 0) continue;
                    }
                    if (!arg.startsWith(""))
                    {
                        filePathBuffer.append(arg);
                        filePathBuffer.append(" ");
                        if (mode == 0) continue;
                    }

                    if (arg.equals(strings[89]))
                    {
                        configFlag = true;
                        if (mode == 0) continue;
                    }
                    if (arg.equals(strings[87]))
                    {
                        dataFlag = true;
                        if (mode == 0) continue;
                    }
                    if (arg.equals(strings[88]))
                    {
                    }
                    else
                    {
                        if (arg.equals(strings[88]))
                        {
                            readOnly = true;
                            if (mode == 0) continue;
                        }
                        if (arg.equals(strings[79]))
                        {
                            batchFlag = true;
                        }
                    }
                }
            }
            if (UiHelper.checkStatus(
                    false, 0, true, dataFile))
            {
                if (batchFlag)
                {
                    // In batch mode legacyMode is set from a status check; runBatch reads it, and
                    // so does the export filter if a frame is built later.
                    legacyMode = UiHelper.checkStatus(
                            false, 2, false, dataFile);
                    boolean propertyNeeded = legacyMode || UiHelper.checkStatus(
                            false, 0, true, dataFile);
                    if (propertyNeeded)
                    {
                        System.exit(runBatch(args));
                    }
                }
                filePath = filePathBuffer.toString().trim();
            }
            else
            {
                System.exit(0);
            }
        }
        if (UiHelper.getPropertyFlag() == 0)
        {
            applySystemLookAndFeel();
        }
        System.setProperty(strings[84], strings[83]);
        System.setProperty(strings[82], strings[83]);
        SPVFrame app = new SPVFrame();
        app.setDefaultCloseOperation(EXIT_ON_CLOSE);
        app.setVisible(true);
    }


    protected LayoutState layoutState = null;
    public static ViewRecord currentView;


    protected static JFileChooser fileChooser = null;
    protected static MacFileAssociation macAssociation;

    /**
     * Creates the platform file association only on a matching platform. Any failure is dropped
     * and macAssociation stays null, which the constructor checks.
     */
    static
    {
        try
        {
            if (UiHelper.isPlatformMatch())
            {
                macAssociation = new MacFileAssociation();
                macAssociation.addFileOpenListener(new MacFileOpenListener());
            }
        }
        catch (Exception exc)
        {
        }
    }

    protected static boolean legacyMode = false;
    static JPanel rootPanel;
    static JSplitPane mainSplit;
    static JLabel statusLabel;
    static JPanel toolBarPanel;
    protected static MainMenu mainMenu;
    static LinkedList<TimelineModel> timelines;
    static TimelineModel extraTimelineA;
    static TimelineModel extraTimelineB;
    static SidebarView sidebar;
    static PageController pageController;
    static TablePanel tablePanel;
    static SplitTablePanel splitTable;
    static ChartController chartController;
    static SpecPage specPage;
    static PredecessorLinks predecessorLinks;
    static DataSource dataSource;
    static ListTab listTab;
    static WorkGridPage workGridPage;
    /**
     * Shared by every frame instance; refreshButtons empties and refills it.
     */
    protected static Box buttonBox = Box.createVerticalBox();
    protected static JScrollPane buttonScroll;
    protected JButton homeButton = null;
    /**
     * Null until the first refreshButtons(true); it maps style-set names to their buttons.
     */
    protected HashMap<String, JButton> buttonsByName = null;

    protected JButton secondButton = null;

    protected JButton thirdButton = null;
    protected JButton fourthButton = null;
    protected JButton fifthButton = null;
    protected JButton sixthButton = null;
    protected JButton seventhButton = null;
    protected JButton eighthButton = null;
    protected JButton ninthButton = null;
    protected JButton selectedButton = null;
    protected AbstractAction homeAction = null;
    protected AbstractAction thirdAction = null;
    protected AbstractAction fourthAction = null;
    protected AbstractAction secondAction = null;
    protected AbstractAction fifthAction = null;
    protected AbstractAction sixthAction = null;
    protected AbstractAction seventhAction = null;
    protected AbstractAction eighthAction = null;
    protected AbstractAction ninthAction = null;


    /**
     * True only when the current frame is a JFrameRibbonTest. Before the constructor sets current,
     * it returns false.
     */
    public static boolean isRibbonTest()
    {
        return current instanceof JFrameRibbonTest;
    }

    public static boolean isBusy()
    {
        return current.busy;
    }

    public static boolean isRibbonRefreshing()
    {
        return current.ribbonRefreshing;
    }

    public static void setBusy(boolean busy)
    {
        SPVFrame.current.busy = busy;
    }

    /**
     * startLoading sets argList to null, so this returns false after a load starts.
     */
    public static boolean hasArgs()
    {
        return null != current.argList;
    }

    public static String[] getArgs()
    {
        return current.argList;
    }
    Point dragPoint = null;
    public static SPVFrame current;
    protected static com.brabeza.ActiveDocument activeDocument;
    /**
     * filePath is the path being opened, documentPath the trimmed path of the last fully loaded
     * document, and pendingPath the update file path that reloadDocument waits for.
     */
    protected static String filePath;
    protected static String documentPath;
    protected static String pendingPath;
    public static PrintSettings printSettings;
    public static SettingsStore settingsStore;
    protected String fileName = null;
    protected boolean fileLoaded = false;
    protected static Timer timer = new Timer();
    protected static int busyCount = 0;
    /**
     * False while a document is loading; set by updateTitle or applyAccountDocument, and read by
     * activateView to choose how filters are applied.
     */
    protected static boolean initialized = false;
    protected static com.brabeza.GridSettings gridSettings = null;
    public static Cursor handCursor = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
    public static Cursor defaultCursor = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
    protected static ArrayList<Component> enabledComponents = new ArrayList<Component>();
    protected static Vector<SelectionReceiver> activeListeners = new Vector<SelectionReceiver>();
    protected static boolean started = true;
    protected static boolean testMode = false;
    protected static String configPath = "";
    protected static LookAndFeel lookAndFeel;
    protected static Font defaultFont = null;
    protected ExportFileFilter exportFilter;
    protected static boolean readOnly = false;
    protected static Logger logger;
    protected LinkedList<SettingsListener> settingsListeners = new LinkedList<SettingsListener>();
    protected LinkedList<DocumentHandler> documentHandlers;
    protected static ArrayList<com.brabeza.Account> openedAccounts = new ArrayList<com.brabeza.Account>();
    protected AccountSelector accountSelector = new AccountSelector(this);
    JMenuBar menuBar;
    protected Semaphore loadSemaphore = null;
    String[] argList = null;
    boolean busy = false;
    boolean ribbonRefreshing = false;
    public static JDialog messageDialog;
    public static int pendingCount;
    // the frame's members under the names the viewer's other classes use
    /** The task filter and highlight sent with the last open request (null when none came). */
    protected static String[] requestFilter = null;
    protected static boolean requestHighlight = false;

    public static boolean isExtraFilterAvailable()
    {
        return null != requestFilter;
    }

    public static boolean isExtraFilterEnabled()
    {
        return requestHighlight;
    }

    public static boolean isDefaultTypeFilterEnabled()
    {
        return isExtraFilterAvailable();
    }

    /** True while a file is being loaded. */
    public boolean isRunning()
    {
        // A semaphore not yet created counts as not running.
        return null != loadSemaphore && loadSemaphore.availablePermits() <= 0;
    }

    /** Cancels the window's pending tasks (the delayed Open dialog). */
    public void shutdown()
    {
        // Cancels the shared timer, which is also the object held by scheduler, so any later
        // schedule call on it throws IllegalStateException.
        timer.cancel();
    }

    /** True once a file has been opened: the window's settings are then saved on exit. */
    public boolean needsCleanup()
    {
        return fileLoaded;
    }

    /**
     * Saves size, including the default timeline's divider, and location to the session settings.
     */
    public void cleanup()
    {
        saveSize();
        saveLocation();
    }

    public static SPVFrame instance;
    public static int dialogCount = 0;
    /**
     * items refers to the same list object as enabledComponents, and scheduler to the same Timer
     * as timer.
     */
    protected static ArrayList<Component> items = enabledComponents;
    protected static Timer scheduler = timer;

    public static MainMenu getFrame()
    {
        return mainMenu;
    }

    public static MainMenu getInstance()
    {
        return mainMenu;
    }

    public static com.brabeza.ActiveDocument navigator()
    {
        return activeDocument;
    }

    public static com.brabeza.ActiveDocument getNavigator()
    {
        return activeDocument;
    }

    public static com.brabeza.ActiveDocument currentDocument()
    {
        return activeDocument;
    }

    public static com.brabeza.ActiveDocument getDocument()
    {
        return activeDocument;
    }

    public static boolean isRibbonMode()
    {
        return isRibbonTest();
    }

    public static void runCommand(int index, Object data)
    {
        showView(index, data);
    }

    public static void showPage(int index, Object data)
    {
        showView(index, data);
    }

    public static void beginUpdate()
    {
        showBusy();
    }

    public static void endUpdate()
    {
        clearBusy();
    }

    public static String getInstallDirectory()
    {
        return configPath;
    }

    public static String getPreferredLookAndFeel()
    {
        // Returns the system look-and-feel class name on each call, whatever was actually applied.
        return UIManager.getSystemLookAndFeelClassName();
    }

    public static boolean useAlternateIcon()
    {
        return legacyMode;
    }

    public static TimelineModel getNewAction()
    {
        return getFirstTimeline();
    }

    public static boolean isDualMode()
    {
        return isRibbonTest();
    }

    /** The print preview window open, or null. */
    public static PreviewWindow recentHistory;

    public static PrintSettings getSettings()
    {
        return printSettings;
    }

    /**
     * Indexed constant table of 109 texts used for titles, messages, layout constraints, file
     * names and markers; it is filled by the static block below.
     */
    private final static String[] strings;

    static
    {
        String[] encoded = {
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", ""
        };
        // Each literal is passed through decode in order, so the array keeps the same 109 indices
        // as the literal list.
        String[] s0 = new String[109];
        for (int index = 0; index < s0.length; index++)
        {
            s0[index] = decode(encoded[index]);
        }
        strings = s0;
    }

    // the message texts are stored XOR-scrambled and restored at class load
    private static String decode(String encoded)
    {
        char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++)
        {
            int key;
            switch (index % 5)
            {
                case 0:
                    key = 88;
                    break;
                case 1:
                    key = 9;
                    break;
                case 2:
                    key = 81;
                    break;
                case 3:
                    key = 126;
                    break;
                default:
                    key = 40;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }
}
