/*
 * Draws a timeline whose header and body paint onto this panel, sizes it from preference settings,
 * and loads the dates and selected rows it shows from a document. The constructor does nothing;
 * setup must run first, since it creates the toolbar, header, body and scroll pane that the other
 * methods use. loadDocument restores saved TimelineData when there is some, or otherwise takes the
 * document's own range and flagged rows. It then pushes the range and selection to TimelineStore.
 * Changes to the watched settings come back through onSettingChanged, which reloads the size and
 * hands it on in applySize.
 */
package com.brabeza.app;

import com.brabeza.DateContext;
import com.brabeza.Row;
import com.brabeza.spv.data.shadowData.TimelineData;
import com.brabeza.spv.gui.timeline.TimelineDrawingPrefereceListener;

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

public class TimelinePanel extends JPanel implements ViewComponent, DocumentLoader, ToolBarOwner, ClipboardSource, SettingListener {
  private JScrollPane scrollPane = null;
  private TimelineHeader header = null;
  private Vector<Row> selected = null;
  private Date startDate;
  private Date endDate;
  private TimelineToolBar toolBar;
  private TimelineBody body;
  /**
   * Set while a size change is pending, between zeroing width and height and both being reloaded
   * as nonzero.
   */
  private boolean resizing = false;
  private int width;
  private int height;
  /**
   * Preference keys: index 0 holds the width, 3 the height, and 1 and 2 each cause both to be
   * reloaded.
   */
  private static final String[] keys = new String[]{
      decodeString(""),
      decodeString(""),
      decodeString(""),
      decodeString(""),
  };


  public void setup() {
    toolBar = new TimelineToolBar();
    ToolTipManager.sharedInstance().registerComponent(this);
    // Width and height are needed before the body is built, and the header before that, since the
    // body gets the height left under the header.
    loadWidth();
    loadHeight();
    setBackground(Color.white);
    header = new TimelineHeader();
    addMouseMotionListener(header);
    addMouseListener(header);
    int dataHeight = height - header.getHeaderHeight();
    body = new TimelineBody(TimelinePanel.this.width, dataHeight, header.getHeaderHeight(), this);
    TimelineContainer timelinePanel = new TimelineContainer(this, TimelinePanel.this);
    scrollPane = new JScrollPane(timelinePanel);
    scrollPane.setBackground(Color.lightGray);
    scrollPane.setAlignmentX(0.0F);
    Preferences.addListener(keys[0], this);
    Preferences.addListener(keys[3], this);
    Preferences.addListener(keys[1], this);
    Preferences.addListener(keys[2], this);
  }

  private void loadWidth() {
    // The setting is parsed as a float and truncated, so "800.7" gives 800; a non-numeric value
    // throws NumberFormatException.
    width = (int) Float.parseFloat(Preferences.getSetting(keys[0]));
  }

  private void loadHeight() {
    height = (int) Float.parseFloat(Preferences.getSetting(keys[3]));
    // Space for the status bar and for an active page layout's title, footer and legend is
    // subtracted, so a setting of 600 with a 20-pixel bar and a 30-pixel title leaves 550.
    height -= StatusBar.isShown() ? StatusBar.getBarHeight() : 0;
    PageLayout mf = new PageLayout();
    if (mf.isActive()) {
      height -= (mf.showsTitle() ? mf.getTitleHeight() : 0);
      height -= (mf.showsFooter() ? mf.getFooterHeight() : 0);
      height -= (mf.showsLegend() ? mf.getLegendHeight() : 0);
    }

  }

  public TimelinePanel() {
  }

  public Dimension getPreferredSize() {
    return new Dimension(width, height);
  }

  public Dimension getMaximumSize() {
    return new Dimension(width, height);
  }

  public void paintComponent(Graphics g) {
    setBackground(Color.WHITE);
    super.paintComponent(g);
    header.paintComponent(g);
    body.paintComponent(g);
  }

  public JComponent asComponent() {
    return this;
  }

  public int getKind() {
    return 11;
  }

  public JComponent getScrollPane() {
    return scrollPane;
  }

  public void loadDocument(DateContext context)
      throws OutOfMemoryError, Exception {
    body.resetData();
    TimelineData data = TimelineStore.loadData(false);
    if (data != null) {
      loadFromData(data, context);
      // When Orientation.flowFlag is set, the defaults are applied after the saved data and
      // override its range and selection.
      if (Orientation.flowFlag) {
        loadDefault(context);
      }
    } else {
      loadDefault(context);
    }
    header.setTimeScale(context.getTimeScale());
    TimelineStore.getInstance().setDateRange(startDate, endDate, false);
    TimelineStore.getInstance().setSelectedRows(selected, false);
  }

  private void loadDefault(DateContext documentClass) {
    loadSelection(documentClass);
    startDate = documentClass.getStartDate();
    endDate = documentClass.getEndDate();
    TimelineStore.getInstance().setOrientation(Orientation.getDefaultOrientation(),
        false);
  }

  private void loadSelection(DateContext documentClass) {
    boolean deviceFile = Orientation.flowFlag;
    selected = new Vector<>();
    // getRows must return a LinkedList or the cast fails; a row is selected when its value 11 is
    // true.
    LinkedList records = (LinkedList) documentClass.getRows();
    for (Object record : records) {
      boolean b = (Boolean) ((Row) record).getValue(11);
      if (b)
        selected.add((Row) record);
      if (deviceFile)
        break;
    }

  }

  private void loadFromData(TimelineData data, DateContext documentClass) {
    boolean ntfs = Orientation.flowFlag;
    rangeLoaded:
    {
      selectionLoaded:
      {
        // Without a saved list of shown tasks, the document's flagged rows are used. Otherwise,
        // rows whose id appears in the saved list are kept in document order, so saved ids 3 and 7
        // with rows 7, 5, 3 give row 7, then row 3.
        if (data.getTasksShown() == null) {
          loadSelection(documentClass);
          if (!ntfs)
            break selectionLoaded;
        }
        selected = new Vector<>(data.getTasksShown().length);
        List selectionList = Arrays.asList(data.getTasksShown());
        LinkedList records = (LinkedList) documentClass.getRows();
        for (Object record : records) {
          if (ntfs)
            break rangeLoaded;
          if (selectionList.contains(((Row) record).getId()))
            selected.add((Row) record);
          if (ntfs)
            break;
        }
      }
      // Saved dates are used only when both are present. Each path applies the saved today-marker
      // state and orientation once: here before returning, or below after falling back to the
      // document's dates.
      if (data.getStartDate() != null && data.getEndDate() != null) {
        startDate = data.getStartDate();
        endDate = data.getEndDate();
        TimelineDrawingPrefereceListener.Orientation orientation = data.getOrientation();
        TimelineStore.getInstance().setViewState(data.isShowTodayMarker());
        TimelineStore.getInstance().setOrientation(orientation, false);
        return;
      }
      startDate = documentClass.getStartDate();
      endDate = documentClass.getEndDate();
    }
    if (ntfs) {
      startDate = data.getStartDate();
      endDate = data.getEndDate();
    }
    TimelineDrawingPrefereceListener.Orientation orientation = data.getOrientation();
    TimelineStore.getInstance().setViewState(data.isShowTodayMarker());
    TimelineStore.getInstance().setOrientation(orientation, false);
  }

  public JToolBar[] getToolBars() {
    return (new JToolBar[]{
        toolBar
    });
  }

  public void copyToClipboard() {
    Clipboard clipboard = MainWindow.frame.getToolkit()
        .getSystemClipboard();
    // Exports the whole panel to the system clipboard as a copy through PanelTransferHandler.
    PanelTransferHandler pane = new PanelTransferHandler();
    pane.exportToClipboard(this, clipboard, TransferHandler.COPY);
  }

  public void clear() {
  }

  public static Font getLabelFont() {
    return AppFonts.getFont().deriveFont(13F);
  }

  public void onSettingChanged(String key, String oldValue, String newValue) {
    boolean offlineData = Orientation.flowFlag;
    // The first change after a settled size zeroes both dimensions, and applySize runs only once
    // both have been reloaded as nonzero. So a width change alone waits until the height key
    // changes, while keys 1 and 2 reload both and apply at once.
    if (!resizing) {
      resizing = true;
      width = 0;
      height = 0;
    }
    settingHandled:
    {
      if (key.equals(keys[0])) {
        loadWidth();
        if (!offlineData)
          break settingHandled;
      }
      if (key.equals(keys[3])) {
        loadHeight();
        if (!offlineData)
          break settingHandled;
      }
      if (key.equals(keys[1]) || key.equals(keys[2])) {
        loadWidth();
        loadHeight();
      }
    }
    if (width != 0 && height != 0) {
      resizing = false;
      applySize();
    }
  }

  public void applySize() {
    setPreferredSize(new Dimension(width, height));
    setSize(new Dimension(width, height));
    setMaximumSize(new Dimension(width, height));
    header.setPanelWidth(this.width);
    header.setNeedsRepaint(true);
    // The body gets the height left below the header, and recalculate is called after its new
    // width and height are set.
    int dataHeight = height - header.getHeaderHeight();
    body.setPanelWidth(this.width);
    body.setPanelHeight(dataHeight);
    body.recalculate();
    body.setNeedsRepaint(true);
    invalidate();
    repaint();
  }

  public String getToolTipText(MouseEvent evt) {
    String tip = null;
    // The header is checked first, so where the bounds overlap its tip wins; outside both, the
    // result is null and no tip shows.
    if (header.getBounds().contains(evt.getPoint())) {
      tip = header.getToolTipText(evt);
    } else if (body.getBounds().contains(evt.getPoint())) {
      tip = body.getToolTipText(evt);
    }
    return tip;
  }

  /**
   * Same five-key cycling XOR reversal as the decoders above, interned.
   */
  private static String decodeString(String data) {
    char chars[] = data.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      switch (i % 5) {
        case 0:
          chars[i] ^= '^';
          break;

        case 1:
          chars[i] ^= 'Z';
          break;

        case 2:
          chars[i] ^= '\n';
          break;

        case 3:
          chars[i] ^= 'V';
          break;

        default:
          chars[i] ^= '9';
          break;
      }
    }

    return (new String(chars)).intern();
  }
}
