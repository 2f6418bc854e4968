/*
 * Shows a document's records on a timeline drawn inside a scroll pane. initialize must run first:
 * it reads the size from preferences, builds the mouse handler that draws the header and the
 * painter that draws below it, wraps the panel in a scroll pane and listens to four preferences.
 * loadModel then picks the selected records and the date range, from stored timeline data or from
 * the document, and hands them to AppSettings2. Preference changes arrive in onChanged, which
 * reloads the size and passes it to both drawing helpers through applySize.
 */
package com.brabeza.gui;

import com.brabeza.spv.gui.timeline.TimelineDrawingPrefereceListener.Orientation;

import com.brabeza.Account;
import com.brabeza.ActiveDocument;
import com.brabeza.Catalog;
import com.brabeza.spv.data.shadowData.TimelineData;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.datatransfer.Clipboard;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.ToolTipManager;
import javax.swing.TransferHandler;

/**
 * Panel that shows a timeline of a document's records.
 */
public class TimelinePanel2 extends JPanel implements TabContent, DataView, PreferenceListener, Selectable, ClipboardSource {

    /**
     * The outer component returned by getComponent; it holds this panel inside a PaddedPanel.
     */
    private JScrollPane scrollPane = null;
    private MouseHandler mouseHandler = null;
    /**
     * Records chosen by loadModel; each load replaces the Vector with a new one.
     */
    private Vector<Account> selectedEvents = null;
    private Date startDate;
    private Date endDate;

    private PrintPanel toolBar;
    private TimelinePainter painter;

    /**
     * Stays true between onChanged calls while the reloaded width or height is still 0.
     */
    private boolean resizing = false;

    /**
     * Panel size in pixels from preferences; the height already has the tool bar and the
     * configured delays subtracted.
     */
    private int width;
    private int height;

    /**
     * Must run before painting or loading, because mouseHandler and painter are null until this
     * point. The size is loaded before the painter is built, since the painter takes the width and
     * the height left below the header.
     */
    public void initialize() {
        toolBar = new PrintPanel();

        ToolTipManager.sharedInstance().registerComponent(this);
        loadWidth();
        loadHeight();

        setBackground(Color.white);

        mouseHandler = new MouseHandler();
        addMouseMotionListener(mouseHandler);
        addMouseListener(mouseHandler);

        // For example, a height of 560 and a header of 40 give the painter 520.
        int paintHeight = height - mouseHandler.getHeaderHeight();
        painter = new TimelinePainter(width, paintHeight, mouseHandler.getHeaderHeight(), this);

        PaddedPanel paddedPanel = new PaddedPanel(this, this);
        scrollPane =  new JScrollPane(paddedPanel);

        scrollPane.setBackground(Color.LIGHT_GRAY);
        scrollPane.setAlignmentX(0);

        // Any change to these four preferences calls onChanged.
        AppPreferences.getTimelineWidth().addListener(this);
        AppPreferences.getTimelineHeight().addListener(this);
        AppPreferences.getTimelineStyle().addListener(this);
        AppPreferences.getShowToolBar().addListener(this);
    }

    private void loadWidth() {
        this.width = (int) AppPreferences.getTimelineWidth().getValue();
    }

    /**
     * Starts from the preferred height and subtracts the tool bar height when the tool bar is
     * shown; 600 with a 40 pixel tool bar gives 560. When the config loads, each of its three
     * flags that holds subtracts its own delay value.
     */
    private void loadHeight() {
        this.height = (int) AppPreferences.getTimelineHeight().getValue();

        boolean showToolBar = AppPreferences.getShowToolBar().getValue();
        this.height -= showToolBar ? Document.getToolBarHeight() : 0;

        ConfigLoader configLoader = new ConfigLoader();
        if (configLoader.loadConfig()) {
            this.height -= configLoader.isLegacyEntries() ? configLoader.getInitialDelay() : 0;
            this.height -= configLoader.hasEntries() ? configLoader.getMaxDelay() : 0;
            this.height -= configLoader.hasErrors() ? configLoader.getMinDelay() : 0;
        }
    }

    @Override
    public Dimension getPreferredSize(){
        return new Dimension(width, height);
    }

    @Override
    public Dimension getMaximumSize() {
        return new Dimension(width, height);
    }

    /**
     * Paints in layers: the white background through super, then the header from mouseHandler,
     * then the painter's content on top.
     */
    @Override
    public void paintComponent(Graphics g) {
        this.setBackground(Color.WHITE);

        super.paintComponent(g);
        mouseHandler.paintComponent(g);
        painter.paintComponent(g);
    }

    public JComponent asComponent() {
        return this;
    }

    @Override
    public int getViewType() {
        return 11;
    }

    @Override
    public JComponent getComponent() {
        return scrollPane;
    }

    @Override
    public Catalog getConfig() {
        // No configuration catalog is kept; callers get null.
        return null;
    }

    /**
     * Clears the painter and picks records and dates from stored timeline data when AppSettings2
     * has any, else from the document. When breakLoops is set, the document values from
     * loadWithoutData replace those taken from the data. The date range and selection are then
     * pushed to AppSettings2 with false as the last argument.
     */
    @Override
    public void loadModel(ActiveDocument doc) throws OutOfMemoryError, Exception {
        painter.clear();
        TimelineData timelineData = AppSettings2.getTimelineData(false);
        if (timelineData != null) {
            loadFiltered(timelineData, doc);
            if (AppSettings2.breakLoops) {
                loadWithoutData(doc);
            }
        }
        else {
            loadWithoutData(doc);
        }

        mouseHandler.setCalendar(doc.getProjectName());

        AppSettings2.getInstance().setDateRange(startDate, endDate, false);
        AppSettings2.getInstance().setSelectedRecords(selectedEvents, false);
    }

    /**
     * Uses the document's own start and end dates and resets the orientation to the default.
     */
    private void loadWithoutData(ActiveDocument doc) {
        collectSelected(doc);
        this.startDate = doc.getStartDate();
        this.endDate = doc.getEndDate();
        AppSettings2.getInstance().setOrientation(Orientation.getDefaultOrientation(), false);
    }

    /**
     * Keeps the records whose attribute 11 is Boolean.TRUE, in document order. The unboxing throws
     * NullPointerException for a record with no value there, and the cast needs getRecords to
     * return a LinkedList. With breakLoops set, only the first record is examined.
     */
    private void collectSelected(ActiveDocument doc) {
        boolean forLoop = AppSettings2.breakLoops;
        selectedEvents = new Vector<Account>();
        LinkedList<Account> events = (LinkedList) doc.getRecords();
        for(Account event : events){
            if (((Boolean) event.getAttribute(11))) {
                selectedEvents.add(event);
            }
            if (forLoop) {
                break;
            }
        }
    }

    /**
     * Selects records by the stored data's shown task ids, or falls back to collectSelected when
     * the data has none. Dates come from the data only when both are set; zoom and orientation are
     * then applied and the method returns early. Otherwise the document dates are used, and zoom
     * and orientation are still taken from the data.
     */
    private void loadFiltered(TimelineData data, ActiveDocument doc) {
        boolean forLoop2 = AppSettings2.breakLoops;
        dates:
        {
            selection:
            {
                if (data.getTasksShown() == null) {
                    collectSelected(doc);
                    if (!forLoop2) {
                        break selection;
                    }
                }

                selectedEvents = new Vector<Account>(data.getTasksShown().length);
                List items = Arrays.asList(data.getTasksShown());
                LinkedList<Account> selects = (LinkedList) doc.getRecords();
                for (Account event : selects){
                    if (forLoop2) {
                        break dates;
                    }
                    // Records are matched by id against the stored ids; a stored id with no
                    // matching record is ignored.
                    if (items.contains(event.getId())) {
                        selectedEvents.add(event);
                    }
                    if (forLoop2) {
                        break;
                    }
                }
            }

            if ((data.getStartDate() != null) && (data.getEndDate() != null)) {
                startDate = data.getStartDate();
                endDate = data.getEndDate();
                Orientation orientation = data.getOrientation();
                AppSettings2.getInstance().setZoom(data.isShowTodayMarker());
                AppSettings2.getInstance().setOrientation(orientation,  false);
                return;
            }
            startDate = doc.getStartDate();
            endDate = doc.getEndDate();
        }
        // With breakLoops set, the data's start and end dates are taken as they are, without the
        // null check above.
        if (forLoop2) {
            startDate = data.getStartDate();
            endDate = data.getEndDate();
        }
        Orientation orientation = data.getOrientation();
        AppSettings2.getInstance().setZoom(data.isShowTodayMarker());
        AppSettings2.getInstance().setOrientation(orientation,  false);
    }

    @Override
    public JToolBar[] getToolBars() {
        return new JToolBar[] {toolBar};
    }

    /**
     * Exports this panel, not the scroll pane, to the system clipboard through
     * ComponentTransferHandler as a copy.
     */
    @Override
    public void copySelection() {
        Clipboard clipBoard = SPVFrame.instance.getToolkit().getSystemClipboard();
        ComponentTransferHandler exporter = new ComponentTransferHandler();
        exporter.exportToClipboard(this, clipBoard, TransferHandler.COPY);
    }

    @Override
    public void selectAll() {
    }

    /**
     * The first call of a change zeroes width and height and sets resizing; both are then
     * reloaded. The new size is applied only when neither is 0: width 800 with height 560 applies
     * at once, while a height reloaded as 0 leaves resizing set until a later call yields nonzero
     * values.
     */
    @Override
    public void onChanged(BuildFlags evt, String param1, String param2) {
        if (!resizing) {
            resizing = true;
            width = height = 0;
        }

        loadWidth();
        loadHeight();

        if (width != 0 && height != 0) {
            resizing = false;
            applySize();
        }
    }

    /**
     * Sets the preferred, current and maximum size to the loaded width and height. It passes the
     * width to the header, and the width plus the height below the header to the painter, and
     * marks both changed so they redraw. It then invalidates the panel and repaints.
     */
    public void applySize() {
        setPreferredSize(new Dimension(width, height));
        setSize(new Dimension(this.width, height));
        setMaximumSize(new Dimension(width, height));

        mouseHandler.setWidth(width);
        mouseHandler.setChanged(true);

        int paintHeight = height - mouseHandler.getHeaderHeight();
        painter.setWidth(width);
        painter.setHeight(paintHeight);
        painter.recalculate();
        painter.setChanged(true);

        invalidate();
        repaint();
    }

    /**
     * The header area is checked before the painter area; a point in neither returns null, so
     * Swing shows no tooltip.
     */
    @Override
    public String getToolTipText(MouseEvent me) {
        String tooltip = null;
        if (mouseHandler.getBounds().contains(me.getPoint())) {
            tooltip = mouseHandler.getToolTipText(me);
        }
        else if (painter.getBounds().contains(me.getPoint())) {
            tooltip = painter.getToolTipText(me);
        }

        return tooltip;
    }

    @Override
    public void handleEvent(Account event) {
    }

    /**
     * Returns the application font at 13 points; deriveFont gives a new Font and leaves the
     * original unchanged.
     */
    public static Font getDefaultFont() {
        return AppEnvironment.getFont().deriveFont(13f);
    }
}
