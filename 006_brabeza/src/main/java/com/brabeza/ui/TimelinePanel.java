/*
 * Timeline view: a panel sized from stored page properties that paints a header strip and a chart
 * below it, inside a scroll pane that is offered as the view component. init must run first; it
 * creates the toolbar, the header (which is also the mouse listener), the chart and the scroll
 * pane, and it registers for four property keys. loadProject chooses which project accounts and
 * which date range to show, taking them from saved TimelineData when present and from project
 * defaults otherwise, and publishes them through EventBus. Property changes re-read the width or
 * height, and applySize then resizes the header and chart together.
 */
package com.brabeza.ui;

import com.brabeza.Account;
import com.brabeza.Project;
import com.brabeza.spv.data.shadowData.TimelineData;
import com.brabeza.spv.gui.timeline.TimelineDrawingPrefereceListener.Orientation;
import com.brabeza.spv.gui.timeline.TimelineHeaderPanel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.datatransfer.Clipboard;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.ToolTipManager;
import javax.swing.TransferHandler;

public class TimelinePanel extends JPanel implements TableSource, FileManager, ViewPanel, TableExportable, SettingsListener {

    /**
     * Property keys are decoded at class load. [1] holds the width, [3] the height, and [0] and
     * [2] are settings that affect both.
     */
    private static final String[] encodedStrings = {
            xorToString("".toCharArray()),
            xorToString("".toCharArray()),
            xorToString("".toCharArray()),
            xorToString("".toCharArray()),
    };

    private JScrollPane scrollPane = null; // content pane panel
    private TimelineHeaderPanel mouseHandler = null;
    private Vector<Account> selectedItems = null; // items shown in the timeline
    private Date startDate;
    private Date endDate;
    private TimelineToolBar toolBar;
    private TimelineChart chartArea;
    /**
     * True while a property change has zeroed width and height and is waiting for both to be read
     * again.
     */
    private boolean pendingResize = false;
    private int width;
    private int height;

    /**
     * Must run before painting, loading or resizing, because the fields it creates are used there
     * without null checks. The chart gets the page height minus the header strip; for example, 600
     * high with a 40-pixel header leaves 560.
     */
    public void init() {
        toolBar = new TimelineToolBar();
        // Registering with the shared ToolTipManager makes Swing call getToolTipText below when
        // the mouse hovers.
        ToolTipManager.sharedInstance().registerComponent(this);

        readWidth();
        readHeight();

        setBackground(Color.white);
        mouseHandler = new TimelineHeaderPanel();
        addMouseMotionListener(mouseHandler);
        addMouseListener(mouseHandler);
        int chartHeight = height - mouseHandler.getComponentHeight();
        chartArea = new TimelineChart(width, chartHeight, mouseHandler.getComponentHeight(), this);

        //create content pane panel
        TimelineContentPanel panel = new TimelineContentPanel(this, this);

        //create scroll pane with content
        scrollPane = new JScrollPane(panel);
        scrollPane.setBackground(Color.lightGray);
        scrollPane.setAlignmentX(Component.LEFT_ALIGNMENT);

        //add property listeners
        PropertyStore.addListener(encodedStrings[1], this);
        PropertyStore.addListener(encodedStrings[3], this);
        PropertyStore.addListener(encodedStrings[0], this);
        PropertyStore.addListener(encodedStrings[2], this);
    }

    private void readWidth() {
        // The property is stored as float text and truncated toward zero, so "612.7" gives 612.
        width = (int) Float.parseFloat(PropertyStore.getProperty(encodedStrings[1]));
    }

    private void readHeight() {
        // Starts from the stored page height and subtracts the print title height when a title is
        // set. When print settings are enabled, it also subtracts the header, footer and legend
        // heights that are shown. For example, 800 minus a 30 title, a 20 header and a 20 footer
        // gives 730 with the legend off.
        height = (int) Float.parseFloat(PropertyStore.getProperty(encodedStrings[3]));
        height -= PrintPreviewPrinter.hasTitle() ? PrintPreviewPrinter.getTitleHeight() : 0;
        // subtract the space taken by the optional printed parts
        PrintSettings margins = new PrintSettings();
        if (margins.isEnabled()) {
            height -= margins.showsHeader() ? margins.getHeaderHeight() : 0;
            height -= margins.showsFooter() ? margins.getFooterHeight() : 0;
            height -= margins.showsLegend() ? margins.getLegendHeight() : 0;
        }
    }

    /**
     * Preferred and maximum sizes both report the computed page size, so layouts do not stretch
     * the panel.
     */
    @Override
    public Dimension getPreferredSize() {
        return new Dimension(width, height);
    }

    @Override
    public Dimension getMaximumSize() {
        return new Dimension(width, height);
    }

    @Override
    public void paintComponent(Graphics g) {
        // The background is forced to white before the default painting fills it. The header and
        // then the chart paint onto the same Graphics.
        setBackground(Color.WHITE);
        super.paintComponent(g);
        mouseHandler.paintComponent(g);
        chartArea.paintComponent(g);
    }

    public JComponent asComponent() {
        return this;
    }

    @Override
    public int getViewType() {
        return 11;
    }

    @Override
    public JComponent getViewComponent() {
        return this.scrollPane;
    }

    /**
     * Clears the chart and then takes items and dates from saved settings, or from defaults when
     * none exist. Even with saved settings, a nonzero EventBus.flag applies the defaults on top.
     * The header gets the project's own range, while EventBus gets the range chosen here.
     */
    @Override
    public void loadProject(Project project) throws OutOfMemoryError, Exception {
        // clear out old data
        chartArea.clearData();

        TimelineData graphViewSettings = EventBus.getTimelineData(false);
        if (graphViewSettings != null) {
            loadFromData(graphViewSettings, project);
            if (EventBus.flag != 0) {
                applyDefaults(project);
            }
        } else {
            applyDefaults(project);
        }

        mouseHandler.dateRangeChanged(project.getStartDate(), project.getEndDate());
        EventBus.getInstance().setDateRange(startDate, endDate, false);
        EventBus.getInstance().setItems(selectedItems, false);
    }

    /**
     * Shows each item whose attribute 11 is true, over the whole project date range, with the
     * default orientation.
     */
    private void applyDefaults(Project project) {
        collectItems(project);
        startDate = project.getStartDate();
        endDate = project.getEndDate();
        EventBus.getInstance().setOrientation(Orientation.getDefaultOrientation(), false);
    }

    /**
     * Attribute 11 is unboxed directly, so it must hold a non-null Boolean for every item. A
     * nonzero EventBus.flag ends the loop after the first item.
     */
    private void collectItems(Project project) {
        int stop = EventBus.flag;
        Account item;
        selectedItems = new Vector<Account>();
        for (Iterator iterator = project.getItems().iterator(); iterator.hasNext();) {
            item = (Account) iterator.next();
            if ((Boolean) item.getAttribute(11)) {
                selectedItems.add(item);
            }
            if (stop != 0) {
                break;
            }
        }
    }

    /**
     * Saved task ids are matched against project item ids, so ids no longer in the project are
     * dropped and the list follows project order. A null saved list falls back to collectItems.
     * The saved date range is used only when both ends are set; otherwise the project range is
     * used. Orientation and the today marker always come from the saved data.
     */
    private void loadFromData(TimelineData graphViewSettings, Project projectFrom) {
        int stop = EventBus.flag;
        loadBlock: {
            if (graphViewSettings.getTasksShown() != null) {
                selectedItems = new Vector<Account>(graphViewSettings.getTasksShown().length);
                List itemsToShow = Arrays.asList(graphViewSettings.getTasksShown());
                for (Iterator iterator = projectFrom.getItems().iterator(); iterator.hasNext();) {
                    if (stop != 0) {
                        break loadBlock;
                    }
                    Account accountFrom = (Account) iterator.next();
                    if (itemsToShow.contains(accountFrom.getId())) {
                        selectedItems.add(accountFrom);
                    }
                    if (stop != 0) {
                        break;
                    }
                }
            } else {
                collectItems(projectFrom);
            }
            if (graphViewSettings.getStartDate() != null && graphViewSettings.getEndDate() != null) {
                startDate = graphViewSettings.getStartDate();
                endDate = graphViewSettings.getEndDate();
            } else {
                startDate = projectFrom.getStartDate();
                endDate = projectFrom.getEndDate();
            }
        }
        // With a nonzero flag, the dates come straight from the saved data, even if one or both
        // ends are null.
        if (stop != 0) {
            startDate = graphViewSettings.getStartDate();
            endDate = graphViewSettings.getEndDate();
        }
        Orientation orientation = graphViewSettings.getOrientation();
        EventBus.getInstance().setDisplayMode(graphViewSettings.isShowTodayMarker());
        EventBus.getInstance().setOrientation(orientation, false);
    }

    @Override
    public JToolBar[] getToolBars() {
        return new JToolBar[]{toolBar};
    }

    @Override
    public void itemSelected(Account item) {
    }

    /**
     * Exports this view's table to the system clipboard as a copy, not a move.
     */
    @Override
    public void copyToClipboard() {
        Clipboard clipboard = MainFrame.instance.getToolkit().getSystemClipboard();

        ClipboardExporter exporter = new ClipboardExporter();
        exporter.exportToClipboard(this, clipboard, TransferHandler.COPY);
    }

    @Override
    public void paste() {
    }

    /**
     * The first change of a batch zeroes both dimensions, and the size is applied only once both
     * are non-zero again. For example, a width change alone re-reads the width but leaves the
     * height at 0, so it returns until the height key also changes. Keys [0] and [2] re-read both,
     * so they apply at once.
     */
    @Override
    public void propertyChanged(String property, String oldValue, String newValue) {
        int stop = EventBus.flag;
        if (!pendingResize) {
            pendingResize = true;
            width = 0;
            height = 0;
        }
        loadBlock: {
            if (property.equals(encodedStrings[1])) {
                readWidth();
                if (stop != 0) {
                    break loadBlock;
                }
            }
            if (property.equals(encodedStrings[3])) {
                readHeight();
                if (stop != 0) {
                    break loadBlock;
                }
            }
            if (property.equals(encodedStrings[0]) || property.equals(encodedStrings[2])) {
                // these settings affect both dimensions
                readWidth();
                readHeight();
            }
        }
        // apply resize only when both width and height have been read
        if (width == 0 || height == 0) {
            return;
        } else {
            pendingResize = false;
        }
        applySize();
    }

    /**
     * Sets the preferred, current and maximum size so the scroll pane sees the new extent. The
     * header is resized to the full width and the chart to the remaining height; the chart is
     * recomputed, and both are marked dirty so the next paint redraws them.
     */
    public void applySize() {
        setPreferredSize(new Dimension(width, height));
        setSize(new Dimension(width, height));
        setMaximumSize(new Dimension(width, height));
        mouseHandler.setComponentWidth(width);
        mouseHandler.setDirty(true);
        int chartHeight = height - mouseHandler.getComponentHeight();
        chartArea.setChartWidth(width);
        chartArea.setChartHeight(chartHeight);
        chartArea.recompute();
        chartArea.setDirty(true);
        invalidate();
        repaint();
    }

    /**
     * The header is tested first, so its bounds win where they overlap the chart's. A point
     * outside both returns null, which shows no tooltip.
     */
    @Override
    public String getToolTipText(MouseEvent event) {
        String tip = null;
        if (mouseHandler.getBounds().contains(event.getPoint())) {
            tip = mouseHandler.getToolTipText(event);
        } else if (chartArea.getBounds().contains(event.getPoint())) {
            tip = chartArea.getToolTipText(event);
        }
        return tip;
    }

    /**
     * Derives a 13-point version of the shared UI font.
     */
    public static Font defaultFont() {
        return UiHelper.getFont().deriveFont((float) 13);
    }

    // strings are stored xor-encoded
    private static String xorToString(char[] chars) {
        int i = 0;
        do {
            int key;
            switch (i % 5) {
                case 0:
                    key = 65;
                    break;
                case 1:
                    key = 59;
                    break;
                case 2:
                    key = 28;
                    break;
                case 3:
                    key = 78;
                    break;
                default:
                    key = 1;
                    break;
            }
            chars[i] ^= key;
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }
}
