/*
 * Timeline analysis view that paints a header and a time grid on a white panel sized from user
 * settings. init must run before the other methods: it creates the toolbar, header and grid, wraps
 * the panel for scrolling and subscribes to width, height, display and toolbar settings. load
 * picks tracks, date range and orientation from saved TimelineData when present, otherwise from
 * the data set, then publishes the range and tracks to the shared TimelineState. Setting changes
 * re-read the size and push it into the header and grid before repainting.
 */
package com.brabeza.config;

import com.brabeza.DataSet;
import com.brabeza.Record;
import com.brabeza.spv.data.shadowData.TimelineData;
import com.brabeza.spv.gui.timeline.TimelineDrawingPrefereceListener.Orientation;

import java.awt.Color;
import java.awt.Component;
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
 *  Display panel for Timeline analysis
 */
public class TimelinePanel extends JPanel implements SettingChangeListener, ResetListener, ClipboardExportable, AnalysisView, RecordListener {
  private JScrollPane scrollPane= null;
  /**
   * Header strip that also gets this panel's mouse and motion events and supplies tooltips over
   * its bounds.
   */
  private TimelineHeader handler= null;
  /**
   * Tracks chosen for display, rebuilt on each load.
   */
  private Vector<Record> selectedTracks= null;
  private Date startDate;
  private Date endDate;

  private TimelineToolBar toolBar;
  private TimelineGrid timeGrid;
  /**
   * Set by onChange while a resize waits for both settings to read nonzero.
   */
  private boolean layoutPending= false;
  /**
   * Panel size in pixels; height already excludes the toolbar and the visible panels of the
   * layout.
   */
  private int width, height;

  public void init() {
    toolBar = new TimelineToolBar();
    ToolTipManager.sharedInstance().registerComponent(this);

    readWidth();
    readHeight();

    setBackground(Color.white);
    handler= new TimelineHeader();
    addMouseMotionListener(handler);
    addMouseListener(handler);
    // The grid gets the height left under the header, e.g. 500 with a 40-pixel header gives 460,
    // and is also passed the header height.
    int interval1Height= height - handler.getHeaderHeight();
    timeGrid= new TimelineGrid(width, interval1Height, handler.getHeaderHeight(), this);

    // The viewport wraps this panel and the scroll pane wraps the viewport; getScrollComponent
    // returns that scroll pane.
    ViewportPanel viewport= new ViewportPanel(this, this);
    scrollPane= new JScrollPane(viewport);
    scrollPane.setBackground(Color.lightGray);
    scrollPane.setAlignmentX(Component.LEFT_ALIGNMENT);

    // Register for notification of display changes
    Settings.widthSetting().addListener(this);
    Settings.heightSetting().addListener(this);
    Settings.displayOptionSetting().addListener(this);
    Settings.showToolbarSetting().addListener(this);
  }
  private void readWidth() {
    width= (int) Settings.widthSetting().getValue();
  }

  /**
   * Configured height minus the toolbar when the toolbar setting is on, minus each visible panel
   * of an active PanelLayout; e.g. 600 with a 30-pixel toolbar and one visible 150-pixel panel
   * gives 420.
   */
  private void readHeight() {
    height = (int) Settings.heightSetting().getValue();
    boolean globalShowToolbar = Settings.showToolbarSetting().getValue();
    height -= globalShowToolbar ? ToolbarMetrics.getToolbarHeight() : 0;

    PanelLayout vgui= new PanelLayout();
    if (vgui.isActive()) {
      height -= vgui.isFirstVisible() ? vgui.getFirstHeight() : 0;
      height -= vgui.isSecondVisible() ? vgui.getSecondHeight() : 0;
      height -= vgui.isThirdVisible() ? vgui.getThirdHeight() : 0;
    }
  }

  @Override
  public Dimension getPreferredSize() {
    return new Dimension(width, height);
  }

  @Override
  public Dimension getMaximumSize() {
    return new Dimension(width, height);
  }

  // swing
  @Override
  public void paintComponent(Graphics g) {
    // The header is painted before the grid, so the grid draws over it wherever the two overlap.
    setBackground(Color.WHITE);
    super.paintComponent(g);
    handler.paintComponent(g);
    timeGrid.paintComponent(g);
  }

  // AnalysisView
  public JComponent asComponent() {
    return this;
  }

  public int getDataType() {
    return 11;
  }

  public JComponent getScrollComponent() {
    return scrollPane;
  }

  public void load(DataSet shadowSet) throws OutOfMemoryError, Exception {
    timeGrid.reset();

    TimelineData timeData= TimelineState.loadData(false);
    if (timeData != null) {
      loadFromData(timeData, shadowSet);
      // In legacy mode the defaults run after the saved data and overwrite the tracks, dates and
      // orientation that loadFromData set.
      if (TimelineState.legacyMode) {
        loadDefaults(shadowSet);
      }
    } else
      loadDefaults(shadowSet);
    handler.setHeaderData(shadowSet.getHeaderData());

    // Published only after tracks and dates are settled, with false as the second argument in both
    // calls.
    TimelineState.getInstance().setDateRange(startDate, endDate, false);
    TimelineState.getInstance().setTracks(selectedTracks, false);
  }

  private void loadDefaults(DataSet shadowSet) {
    collectSelected(shadowSet);
    startDate= shadowSet.getStartDate();
    endDate= shadowSet.getEndDate();
    TimelineState.getInstance().setOrientation(Orientation.getDefaultOrientation(), false);
  }

  /**
   * Keeps tracks whose attribute 11 is true; the Boolean cast is unboxed, so every track needs a
   * non-null Boolean there. In legacy mode the loop stops after the first track.
   */
  private void collectSelected(DataSet shadowSet) {
    boolean backwardCompatibility= TimelineState.legacyMode;

    selectedTracks= new Vector<Record>();
    for (Record track : (LinkedList<Record>) (LinkedList) shadowSet.getTracks()) {
      if ((Boolean) track.getAttribute(11)) {
        selectedTracks.add(track);
      }
      if (backwardCompatibility) break;
    }
  }

  private void loadFromData(TimelineData data, DataSet shadowSet) {
    boolean backwardCompatibility= TimelineState.legacyMode;
    // Without a saved track list the data set's selection is used; outside legacy mode the saved
    // dates apply only when both are present, then view settings and orientation are applied and
    // the method returns.
    if (data.getTasksShown() == null) {
      collectSelected(shadowSet);
      if (!backwardCompatibility) {
        if (data.getStartDate() == null || data.getEndDate() == null) {
          startDate = shadowSet.getStartDate();
          endDate = shadowSet.getEndDate();
        } else {
          startDate = data.getStartDate();
          endDate = data.getEndDate();
        }
        Orientation orientation= data.getOrientation();
        TimelineState.getInstance().setViewSettings(data.isShowTodayMarker());
        TimelineState.getInstance().setOrientation(orientation, false);
        return;
      }
    }

    // Saved ids select tracks in the data set's order, and ids with no matching track are ignored;
    // in legacy mode the loop exits at once and the list stays empty.
    selectedTracks= new Vector<Record>(data.getTasksShown().length);
    List list= Arrays.asList(data.getTasksShown());
    for (Record track : (LinkedList<Record>) (LinkedList) shadowSet.getTracks()) {
      if (backwardCompatibility) break;
      if (list.contains(track.getId())) {
        selectedTracks.add(track);
      }
      if (backwardCompatibility) break;
    }
    // Legacy mode takes the saved dates as they are, null included; otherwise both must be present
    // or the data set's range is used.
    if (backwardCompatibility) {
      startDate = data.getStartDate();
      endDate = data.getEndDate();
    } else if (data.getStartDate() == null || data.getEndDate() == null) {
      startDate = shadowSet.getStartDate();
      endDate = shadowSet.getEndDate();
    } else {
      startDate = data.getStartDate();
      endDate = data.getEndDate();
    }

    Orientation orientation= data.getOrientation();
    TimelineState.getInstance().setViewSettings(data.isShowTodayMarker());
    TimelineState.getInstance().setOrientation(orientation, false);
  }

  // AnalysisView
  public JToolBar[] getToolBars() {
    return new JToolBar[] {toolBar};
  }

  /**
   * Exports this panel through PanelTransferHandler onto the system clipboard as a copy.
   */
  public void copyToClipboard() {
    Clipboard clip= SPVFrame.mainFrame.getToolkit().getSystemClipboard();
    PanelTransferHandler transferHandler= new PanelTransferHandler();
    transferHandler.exportToClipboard(this, clip, TransferHandler.COPY);
  }

  public void onItem(Record record) {
  }

  public void onReset() {
  }

  //  SettingChangeListener
  public void onChange(ChangeInfo msginfo, String key, String value) {
    // The first change of a burst zeroes the size; the new size is applied only once both settings
    // read nonzero, and layoutPending stays set until then.
    if (!layoutPending) {
      layoutPending= true;
      width= 0;
      height= 0;
    }
    readWidth();
    readHeight();
    if (width == 0 || height == 0) {
      return;
    }

    layoutPending= false;
    applySize();
  }

  /**
   * Pushes width and height to Swing and to the header and grid, the grid taking the height below
   * the header, then recomputes and marks both changed so the next paint redraws them.
   */
  public void applySize() {
    setPreferredSize(new Dimension(width, height));
    setSize(new Dimension(width, height));
    setMaximumSize(new Dimension(width, height));

    handler.setHeaderWidth(width);
    handler.setChanged(true);
    int interval1Height= height - handler.getHeaderHeight();
    timeGrid.setGridWidth(width);
    timeGrid.setGridHeight(interval1Height);
    timeGrid.recompute();
    timeGrid.setChanged(true);

    invalidate();
    repaint();
  }

  @Override
  public String getToolTipText(MouseEvent event) {
    String txt = null;
    if (handler.getBounds().contains(event.getPoint())) {
      txt = handler.getToolTipText(event);
    } else if (timeGrid.getBounds().contains(event.getPoint())) {
      txt = timeGrid.getToolTipText(event);
    }
    return txt;
  }

  public static Font getLabelFont() {
    // The browser's current font at 13 points.
    return Browser.getCurrentFont().deriveFont(13f);
  }

}
