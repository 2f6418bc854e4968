/*
 * Lays out and paints a timeline view in which a date-range header (the DateRangePanel held as
 * mouseHandler) and a chart (the TimelinePanel held as ruler) are both drawn onto this panel,
 * which sits in a scroll pane. initialize() must run first, because it creates the header, chart,
 * toolbar and scroll pane and subscribes to the width, height, scale and scroll-bar settings.
 * load() takes the date range and shown entries either from saved timeline data or from the entry
 * source and publishes them to EventHub. Setting changes arrive in onUpdate(), which recomputes
 * the size and pushes it to the header and chart through applySize().
 */
package com.brabeza.portfolio;

import com.brabeza.CalendarEntry;
import com.brabeza.EntrySource;
import com.brabeza.spv.data.shadowData.TimelineData;
import com.brabeza.spv.gui.timeline.TimelineDrawingPrefereceListener.Orientation;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Toolkit;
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

public class TimelinePanel2 extends JPanel implements Viewable, Refreshable, TimelineContent,
		ViewListener {

	private JScrollPane scrollPane = null;
	private DateRangePanel mouseHandler = null;
	private Vector<CalendarEntry> selectedItems = null;
	private Date startDate;
	private Date endDate;
	private TimelineToolBar toolBar;
	private TimelinePanel ruler;
	/**
	 * True from a settings change that zeroed width and height until the first recomputation in
	 * which both are non-zero.
	 */
	private boolean resizing = false;
	private int width;
	private int height;

	public void initialize() {
		toolBar = new TimelineToolBar();
		ToolTipManager.sharedInstance().registerComponent(this);
		updateWidth();
		updateHeight();
		setBackground(Color.white);
		mouseHandler = new DateRangePanel();
		addMouseMotionListener(mouseHandler);
		addMouseListener(mouseHandler);
		// The chart gets the height the header leaves: with a height of 600 and a header 40 high,
		// the chart is 560 high.
		int chartHeight = height - mouseHandler.getContentHeight();
		ruler = new TimelinePanel(width, chartHeight, mouseHandler.getContentHeight(), this);
		TimelineContainer container = new TimelineContainer(this, this);
		scrollPane = new JScrollPane(container);
		scrollPane.setBackground(Color.lightGray);
		scrollPane.setAlignmentX(LEFT_ALIGNMENT);
		// On a change, each of these settings calls onUpdate().
		Registration.widthSetting().addListener(this);
		Registration.heightSetting().addListener(this);
		Registration.scaleSetting().addListener(this);
		Registration.scrollBarSetting().addListener(this);
	}

	private void updateWidth() {
		width = (int)Registration.widthSetting().getValue();
	}

	/**
	 * Starts from the height setting and subtracts the scroll-bar thickness when scroll bars are
	 * enabled, plus each toolbar area that is present, the sidebar's width included. For example,
	 * 800 with a 16-pixel scroll bar and a 30-pixel header gives 754.
	 */
	private void updateHeight() {
		height = (int)Registration.heightSetting().getValue();
		boolean scrollBarVisible = Registration.scrollBarSetting().isEnabled();
		height -= scrollBarVisible ? ScrollBarMetrics.width() : 0;

		ToolBarState toolBarState = new ToolBarState();
		if (toolBarState.hasToolBars()) {
			height -= toolBarState.hasHeader() ? toolBarState.headerHeight() : 0;
			height -= toolBarState.hasFooter() ? toolBarState.footerHeight() : 0;
			height -= toolBarState.hasSidebar() ? toolBarState.sidebarWidth() : 0;
		}
	}

	public Dimension getPreferredSize() {
		return new Dimension(width, height);
	}

	public Dimension getMaximumSize() {
		return new Dimension(width, height);
	}

	/**
	 * After the white background fill, the header and then the chart are painted straight into
	 * this panel's Graphics, so the chart's drawing lands on top of the header's.
	 */
	public void paintComponent(Graphics g) {
		setBackground(Color.WHITE);
		super.paintComponent(g);
		mouseHandler.paintComponent(g);
		ruler.paintComponent(g);
	}

	public JComponent asComponent() {
		return this;
	}

	public int getId() {
		return 11;
	}

	public JComponent getScrollComponent() {
		return scrollPane;
	}

	/**
	 * Clears the chart's range first. With saved timeline data it loads from that data, and in
	 * single mode it also loads from the source, whose dates and selection then replace the
	 * data's. The result goes to EventHub, so initialize() must have run.
	 */
	public void load(EntrySource source) throws OutOfMemoryError, Exception {
		ruler.clearRange();
		TimelineData data = EventHub.getTimelineData(false);
		if (data != null) {
			loadFromTimeline(data, source);
			if (EventHub.singleMode)
				loadFromData(source);
		} else
			loadFromData(source);
		mouseHandler.setDirty(source.isDirty());
		EventHub.instance().setRange(startDate, endDate, false);
		EventHub.instance().setRecords(selectedItems, false);
	}

	private void loadFromData(EntrySource source) {
		loadSelection(source);
		startDate = source.getStartDate();
		endDate = source.getEndDate();
		EventHub.instance().setOrientation(Orientation.getDefaultOrientation(), false);
	}

	/**
	 * Keeps entries whose attribute 11 is true. The cast unboxes, so that attribute must hold a
	 * Boolean. In single mode only the first entry is examined, whether or not it is selected.
	 */
	private void loadSelection(EntrySource source) {
		boolean singleMode = EventHub.singleMode;
		selectedItems = new Vector<CalendarEntry>();
		Iterator<CalendarEntry> iterator = source.getEntries().iterator();
		while (iterator.hasNext()) {
			CalendarEntry entry = iterator.next();
			if ((Boolean)entry.getAttribute(11))
				selectedItems.add(entry);
			if (singleMode)
				break;
		}
	}

	private void loadFromTimeline(TimelineData data, EntrySource source) {
		boolean singleMode = EventHub.singleMode;
		// break selection skips ID matching once loadSelection has filled the list. break resolve
		// jumps past both the ID loop and the date choice to the single-mode code below.
		resolve: {
			selection: {
				if (data.getTasksShown() == null) {
					loadSelection(source);
					if (!singleMode)
						break selection;
				}
				// Keeps source entries whose ID appears among the data's shown tasks, matched with
				// equals through the list view. In single mode the loop leaves on its first entry
				// through break resolve.
				selectedItems = new Vector<CalendarEntry>(data.getTasksShown().length);
				List IdsList = Arrays.asList(data.getTasksShown());
				Iterator<CalendarEntry> iterator = source.getEntries().iterator();
				while (iterator.hasNext()) {
					CalendarEntry entry = iterator.next();
					if (singleMode)
						break resolve;
					if (IdsList.contains(entry.getId()))
						selectedItems.add(entry);
					if (singleMode)
						break;
				}
			}
			// Saved dates are used only when both are present. Orientation and zoom then come from
			// the data, and the method returns early.
			if (data.getStartDate() != null && data.getEndDate() != null) {
				startDate = data.getStartDate();
				endDate = data.getEndDate();
				Orientation orientation = data.getOrientation();
				EventHub.instance().setZoom(data.isShowTodayMarker());
				EventHub.instance().setOrientation(orientation, false);
				return;
			}
			startDate = source.getStartDate();
			endDate = source.getEndDate();
		}
		// This point is reached either after the source dates were taken or through break resolve.
		// In single mode the data's dates replace them.
		if (singleMode) {
			startDate = data.getStartDate();
			endDate = data.getEndDate();
		}
		Orientation orientation = data.getOrientation();
		EventHub.instance().setZoom(data.isShowTodayMarker());
		EventHub.instance().setOrientation(orientation, false);
	}

	public void clear() {}

	public JToolBar[] getToolBars() {
		return new JToolBar[] { toolBar };
	}

	public void exportToClipboard2() {
		Toolkit toolkit = SPVFrame.mainFrame.getToolkit();
		Clipboard systemClipboard = toolkit.getSystemClipboard();
		ClipboardExporter clipboardExporter = new ClipboardExporter();
		clipboardExporter.exportToClipboard(this, systemClipboard, 1);
	}

	/**
	 * The first notification zeros width and height. While either recomputed value is 0, nothing
	 * is applied and resizing stays true. The first update with both values non-zero clears the
	 * flag and calls applySize().
	 */
	public void onUpdate(ChangeEvent2 event, String optionKey, String value) {
		if (!resizing) {
			resizing = true;
			width = 0;
			height = 0;
		}
		updateWidth();
		updateHeight();
		if (width != 0 && height != 0) {
			resizing = false;
			applySize();
		}
	}

	/**
	 * Pins the preferred, current and maximum size to the computed values. It then gives the width
	 * to the header and the remaining height to the chart, marks both for redraw, and invalidates
	 * so that the enclosing layout is redone.
	 */
	public void applySize() {
		setPreferredSize(new Dimension(width, height));
		setSize(new Dimension(width, height));
		setMaximumSize(new Dimension(width, height));
		mouseHandler.setContentWidth(width);
		mouseHandler.setDirty(true);
		int chartHeight = height - mouseHandler.getContentHeight();
		ruler.setChartWidth(width);
		ruler.setChartHeight(chartHeight);
		ruler.refresh();
		ruler.setNeedsRepaint(true);
		invalidate();
		repaint();
	}

	/**
	 * Called because of the ToolTipManager registration in initialize(). The header is tested
	 * before the chart, and a point in neither yields null, which shows no tooltip.
	 */
	public String getToolTipText(MouseEvent e) {
		String text = null;
		if (mouseHandler.getBounds().contains(e.getPoint()))
			text = mouseHandler.getToolTipText(e);
		else if (ruler.getBounds().contains(e.getPoint()))
			text = ruler.getToolTipText(e);
		return text;
	}

	public static Font defaultFont() {
		return UiFactory.getAppFont().deriveFont(13f);
	}

	public void onRowAdded(CalendarEntry entry) {}

	/**
	 * Delegates to onRowAdded(), whose body is empty.
	 */
	public void entryChanged(CalendarEntry entry) {
		onRowAdded(entry);
	}

	public int getViewType() {
		return getId();
	}

	/**
	 * Refreshes the chart and repaints. The header is not refreshed here.
	 */
	public void reload() {
		ruler.refresh();
		repaint();
	}
}
