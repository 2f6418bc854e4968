/*
 * Shows a singleton schedule page with three tables, one each for start, end and progress,
 * arranged as tabs under a toolbar that holds a date label and a period selector. Callers get the
 * panel with getInstance and then call apply, which stores the date and period, builds the widgets
 * the first time and then refreshes. Each refresh loads the project rows into the three tables in
 * a fixed order and applies a date filter chosen by the period. Nearly all state is static, so the
 * table, mouse and filter callbacks reach the panel's data through activeTable, which follows the
 * selected tab or, during a refresh, the table being loaded.
 */
package com.brabeza.ui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JViewport;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableColumnModel;

import com.brabeza.ActionModel;
import com.brabeza.ColumnDef;
import com.brabeza.ColumnType;
import com.brabeza.Record;

public class SchedulePanel extends JPanel implements FocusEventType, UiEvent, CellHandler, TablePage {
   private static final String[] STRINGS = {
         decode(""), decode(""), decode(""), decode(""), decode(""),
         decode(""), decode(""), decode(""), decode(""), decode(""),
         decode(""), decode(""), decode(""), decode("")
   };
   /**
    * Set once by getInstance; apply throws until it is set.
    */
   private static SchedulePanel instance;
   /**
    * Date shown in the label and handed to every date filter; it must be set by apply before any
    * refresh, because GregorianCalendar.setTime rejects null.
    */
   private static Date date;
   /**
    * Selects which filter options refresh applies; it starts at DAY and changes through apply
    * (before the combo exists) or setPeriod.
    */
   private static TimeUnit2 period;
   private static PageState presenter;
   private static JTabbedPane tabs;
   private static JLabel dateLabel;
   private static JComboBox periodCombo;
   private static BasePanel2 toolbar;
   private static ColumnTable startTable;
   private static FilterToolBar startSummary;
   private static ColumnTable endTable;
   private static FilterToolBar endSummary;
   private static ColumnTable progressTable;
   private static FilterToolBar progressSummary;
   /**
    * Widths and heights in pixels: width sizes the toolbar, tabs and preferred size, and
    * tableHeight is computed again on each apply.
    */
   static int width;
   static int maxHeight;
   final static Dimension preferredSize;
   static int tableHeight;
   /**
    * Non-NONE only while refresh is filling a table, which redirects activeTable to that table.
    */
   static LoadPhase loadState;
   public static boolean debug;
   static {
      instance = null;
      date = null;
      period = TimeUnit2.DAY;
      presenter = null;
      tabs = null;
      dateLabel = null;
      periodCombo = null;
      toolbar = null;
      startTable = null;
      startSummary = null;
      endTable = null;
      endSummary = null;
      progressTable = null;
      progressSummary = null;
      width = 2000;
      maxHeight = 500;
      preferredSize = new Dimension(width, 450);
      tableHeight = 0;
      loadState = LoadPhase.NONE;
   }

   // text constants are stored masked with a repeating five-value XOR key
   private static String decode(String encoded) {
      char[] chars = encoded.toCharArray();
      for (int i = 0; i < chars.length; i++) {
         int key;
         switch (i % 5) {
            case 0:
               key = 55;
               break;
            case 1:
               key = 82;
               break;
            case 2:
               key = 125;
               break;
            case 3:
               key = 44;
               break;
            default:
               key = 17;
               break;
         }
         chars[i] = (char) (chars[i] ^ key);
      }
      return new String(chars).intern();
   }

   /**
    * Lazily creates the single panel; there is no locking, so the first call is expected on one
    * thread such as the Swing event thread.
    */
   public static SchedulePanel getInstance() {
      if (null == instance) {
         instance = new SchedulePanel();
      }
      return instance;
   }

   /**
    * Private so that getInstance is the only way to get the panel; no widgets are created here, as
    * buildLayout creates them on the first apply.
    */
   private SchedulePanel() {

   }

   /**
    * Requires getInstance to have run, otherwise it throws with a message taken from the string
    * table. Once the period combo exists the range's period is ignored, so later periods come only
    * from setPeriod.
    */
   public static void apply(DateRange dateRange) throws Exception {
      if (null == instance) {
         throw new Exception(STRINGS[13]);
      }
      date = dateRange.date;
      if (null == periodCombo) {
         period = dateRange.period;
      }
      buildLayout();
   }

   private static void buildLayout() {
      // One third of the frame height minus 75, e.g. a 900 pixel frame gives 300 - 25 - 50 = 225
      // for each tab's content.
      tableHeight = instance.getTableHeight() - 25 - 50;
      // The toolbar acts as a built-once flag: widgets, tabs and the presenter are created only on
      // the first apply, and later calls just refresh.
      if (null == toolbar) {
         toolbar = new BasePanel2(new Dimension(width, 32), SwingConstants.CENTER, 5);
         toolbar.setAlignmentX(Component.LEFT_ALIGNMENT);
         dateLabel = new JLabel();
         dateLabel.setFont(new Font(UiSupport.getFont().getName(), Font.PLAIN, 18));
         // Fixed label size, which getSpacerSize subtracts when it sizes the gap.
         Dimension d = new Dimension(110, 22);
         dateLabel.setMinimumSize(d);
         dateLabel.setMaximumSize(d);
         String[] entries =
               new String[]{Messages.localize(STRINGS[0]), Messages.localize(STRINGS[3]),
                     Messages.localize(STRINGS[2]), Messages.localize(STRINGS[1]),
                     Messages.localize(STRINGS[4])};
         periodCombo = new JComboBox(entries);
         // Pinning the combo to its preferred size stops BoxLayout from stretching it, and
         // getSpacerSize uses that maximum width.
         periodCombo.setMinimumSize(periodCombo.getPreferredSize());
         periodCombo.setMaximumSize(periodCombo.getPreferredSize());
         periodCombo.addActionListener(new PeriodComboListener());

         tabs = new JTabbedPane();
         // Tabs get the full third of the frame minus 25, leaving room for the tab headers above
         // the 225 pixel content in the example.
         d = new Dimension(width, instance.getTableHeight() - 25);
         tabs.setMaximumSize(d);
         tabs.setPreferredSize(d);
         createTabs();
         instance.setLayout(new BoxLayout(instance, BoxLayout.Y_AXIS));
         instance.add(toolbar);
         instance.add(Box.createVerticalStrut(15));
         tabs.setAlignmentX(Component.LEFT_ALIGNMENT);
         instance.add(tabs);
         presenter = new PageState(null);
      }
      refresh();
   }

   /**
    * Depends on tableHeight already being computed by buildLayout. Each table gets its own mouse
    * handler bound to the panel, and its own filter toolbar. The same localized title is used for
    * the filter and for the tab, so tab order start, end, progress matches the indices activeTable
    * switches on.
    */
   private static void createTabs() {
      Dimension d;
      d = new Dimension(preferredSize.width, tableHeight);
      BasePanel2 startPane = new BasePanel2(d, BoxLayout.Y_AXIS, 5);
      BasePanel2 endPane = new BasePanel2(d, BoxLayout.Y_AXIS, 5);
      BasePanel2 progressPane = new BasePanel2(d, BoxLayout.Y_AXIS, 5);
      startTable = new ColumnTable(20);
      endTable = new ColumnTable(20);
      progressTable = new ColumnTable(20);
      TableMouseHandler handler = new TableMouseHandler(instance);
      startTable.addMouseMotionListener(handler);
      startTable.addMouseListener(handler);
      handler = new TableMouseHandler(instance);
      endTable.addMouseMotionListener(handler);
      endTable.addMouseListener(handler);
      handler = new TableMouseHandler(instance);
      progressTable.addMouseMotionListener(handler);
      progressTable.addMouseListener(handler);
      startSummary =
            new FilterToolBar(Messages.localize(STRINGS[10]), instance, false);
      endSummary =
            new FilterToolBar(Messages.localize(STRINGS[12]), instance, false);
      progressSummary =
            new FilterToolBar(Messages.localize(STRINGS[11]), instance, false);

      JScrollPane scroller1 = new JScrollPane(startTable);
      JScrollPane scroller2 = new JScrollPane(endTable);
      JScrollPane scroller3 = new JScrollPane(progressTable);

      attachTable(startTable, startPane, scroller1);
      attachTable(endTable, endPane, scroller2);
      attachTable(progressTable, progressPane, scroller3);


      tabs.addTab(Messages.localize(STRINGS[10]), startPane);
      tabs.addTab(Messages.localize(STRINGS[12]), endPane);
      tabs.addTab(Messages.localize(STRINGS[11]), progressPane);
   }

   /**
    * Rebuilds the visible columns from the current column layout, so changes to the layout show up
    * on the next refresh. All columns are removed first so that none are duplicated, and each id
    * is then resolved through the table's data model.
    */
   private static void refreshColumns(ColumnTable table) {
      boolean forceCond = SchedulePanel.debug;
      // remove all columns
      for (TableColumnModel model = table.getColumnModel(); model.getColumnCount() > 0; ) {
         model.removeColumn(model.getColumn(0));
         if (forceCond) {
            break;
         }
      }
      for (int col : Startup.getColumnLayout().getColumnIds()) {
        table.addFieldColumn(table.getDataModel().getColumn(col));
        if (forceCond) {
          break;
        }
      }
   }

   /**
    * The header goes into its own viewport installed as the scroll pane's column header, so it
    * stays visible while the rows scroll vertically.
    */
   private static void attachTable(ColumnTable table, JPanel panel, JScrollPane scroller) {
      table.setCellSelectionEnabled(false);
      Dimension d = new Dimension(preferredSize.width, tableHeight);
      JViewport header = new JViewport();
      header.setView(table.getTableHeader());
      scroller.setColumnHeader(header);
      scroller.setMaximumSize(d);
      scroller.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
      panel.add(scroller);
   }

   /**
    * Needs apply to have run once, since the label, toolbar, tables and filter bars are null until
    * then.
    */
   private static void refresh() {
     boolean debug = SchedulePanel.debug;

     setLabelText(dateLabel, formatDate(date));
      layoutToolbar();
      // The calendar carries the panel date to each applyDateFilter call so that every tab filters
      // around the same day.
      GregorianCalendar cal = new GregorianCalendar();
      cal.setTime(date);

      String startDateOption;
      String endDateOption;
      String progressDateOption;
      // with the debug flag set every period falls back to the default options
      switch (period) {
         case MONTH:
            startDateOption = FilterToolBar.dateOption5;
            endDateOption = FilterToolBar.dateOption6;
            progressDateOption = FilterToolBar.dateOption11;
            if (debug) {
              startDateOption = FilterToolBar.dateOption1;
              endDateOption = FilterToolBar.dateOption2;
              progressDateOption = FilterToolBar.dateOption12;
            }
            break;
         case YEAR:
            startDateOption = FilterToolBar.dateOption9;
            endDateOption = FilterToolBar.dateOption10;
            progressDateOption = FilterToolBar.dateOption15;
            if (debug) {
              startDateOption = FilterToolBar.dateOption1;
              endDateOption = FilterToolBar.dateOption2;
              progressDateOption = FilterToolBar.dateOption12;
            }
            break;
         case WEEK:
            startDateOption = FilterToolBar.dateOption7;
            endDateOption = FilterToolBar.dateOption8;
            progressDateOption = FilterToolBar.dateOption14;
            if (debug) {
              startDateOption = FilterToolBar.dateOption1;
              endDateOption = FilterToolBar.dateOption2;
              progressDateOption = FilterToolBar.dateOption12;
            }
            break;
         case DAY:
            startDateOption = FilterToolBar.dateOption3;
            endDateOption = FilterToolBar.dateOption4;
            progressDateOption = FilterToolBar.dateOption13;
            if (debug) {
              startDateOption = FilterToolBar.dateOption1;
              endDateOption = FilterToolBar.dateOption2;
              progressDateOption = FilterToolBar.dateOption12;
            }
            break;
         default:
            startDateOption = FilterToolBar.dateOption1;
            endDateOption = FilterToolBar.dateOption2;
            progressDateOption = FilterToolBar.dateOption12;
      }
      // Each loadState value is set before its table's columns, rows and filter, so callbacks made
      // during that step see that table through activeTable. An OutOfMemoryError or other
      // exception is only printed and the remaining tables are not loaded.
      try {
         loadState = LoadPhase.STARTING;
         refreshColumns(startTable);
         startTable.getDataModel().loadRows(BaseFrame.getProject(), true, null);
         startSummary.applyDateFilter(startDateOption, cal);
         loadState = LoadPhase.ENDING;
         refreshColumns(endTable);
         endTable.getDataModel().loadRows(BaseFrame.getProject(), true, null);
         endSummary.applyDateFilter(endDateOption, cal);
         loadState = LoadPhase.IN_PROGRESS;
         refreshColumns(progressTable);
         progressTable.getDataModel().loadRows(BaseFrame.getProject(), true, null);
         progressSummary.applyDateFilter(progressDateOption, cal);
         loadState = LoadPhase.NONE;
      } catch (OutOfMemoryError e) {
         e.printStackTrace();
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   private static void setLabelText(JLabel label, String text) {
      label.setText(text);
      label.setToolTipText(text);
   }

   /**
    * The date pattern depends on the configured locale name: two locale names have their own
    * patterns, and every other locale uses a shared default pattern.
    */
   private static String formatDate(Date date) {
      boolean debug = SchedulePanel.debug;
      SimpleDateFormat formatter;
      String localeName = Startup.getSettings().getLocaleName();

      if (localeName.equals(STRINGS[6])) {
         formatter = new SimpleDateFormat(STRINGS[8]);
         if (debug) {
            formatter = new SimpleDateFormat(STRINGS[7]);
         }
      } else if (localeName.equals(STRINGS[9])) {
         formatter = new SimpleDateFormat(STRINGS[5]);
         if (debug) {
            formatter = new SimpleDateFormat(STRINGS[7]);
         }
      } else {
         formatter = new SimpleDateFormat(STRINGS[7]);
      }
      return formatter.format(date);

   }

   /**
    * Index 1 maps to the end table, 2 to the progress table, and 0 or any other value to the start
    * table.
    */
   private static ColumnTable activeTable() {
      int index = tabs.getSelectedIndex();
      // while loading, the table being filled is the active one
      if (loadState != LoadPhase.NONE) {
         index = loadState.ordinal();
      }
      switch (index) {
         case 1:
            return endTable;
         case 2:
            return progressTable;
         case 0:
         default:
            return startTable;
      }
   }

   @Override
   public ListingTableModel getModel2() {
      // The cast assumes each table's model is a ListingTableModel.
      return (ListingTableModel) activeTable().getModel();
   }

   @Override
   public ColumnTable getTable() {
      return activeTable();
   }

   @Override
   public void onUpdate(Record record) {
      // The shared presenter keeps the last record passed here, and its parameters go into the
      // load request given to the frame's view switch.
      presenter.setRecord(record);
      BaseFrame.switchView(5, new ActivityLoadRequest(presenter, presenter.getParameters()));
   }

   @Override
   public boolean onMouseClicked(MouseEvent event) {
      return true;
   }

   @Override
   public FilterToolBar getSummary() {
      // Compared by identity with the static tables; any table other than start or end gets the
      // progress filter bar.
      ColumnTable table = activeTable();
      if (table == startTable) {
         return startSummary;
      } else if (table == endTable) {
         return endSummary;
      }
      return progressSummary;
   }

   @Override
   public void updateSummary(boolean resort, FilterToolBar summary) {
      boolean forceCond = SchedulePanel.debug;
      GregorianCalendar cal = new GregorianCalendar();
      cal.setTime(date);
      // The rows are updated through the given filter bar, and a TableModelEvent on the whole
      // model then makes the table redraw all rows and columns.
      activeTable().updateRows(resort, summary);
      activeTable().tableChanged(new TableModelEvent(activeTable().getModel()));
      if (forceCond) {
        BaseFrame.sessionCount += 1;
      }
   }

   @Override
   public boolean onMouseEntered(MouseEvent event) {
      instance.setCursor(BaseFrame.defaultCursor);
      return true;
   }

   @Override
   public boolean onMouseMoved(MouseEvent event) {
      // The column under the pointer is converted from view to model index because the user may
      // have reordered columns; clickable column kinds show the wait cursor, other columns the
      // default one.
      if (BaseFrame.shouldSplit(event)) {
         Point p = event.getPoint();
         int viewColumn = activeTable().columnAtPoint(p);
         int modelColumn = activeTable().convertColumnIndexToModel(viewColumn);
         ColumnDef colDef = ColumnType.byIndex(modelColumn);
         if (ColumnDef.isClickable(colDef.getKind())) {
            setCursor(BaseFrame.waitCursor);
            if (!debug) {
               return true;
            }
         }
         setCursor(BaseFrame.defaultCursor);
      }
      return true;
   }


   @Override
   public void onItemChanged(Integer colType, boolean added) {
   }

   @Override
   public int getViewType() {
      return 6;
   }

   @Override
   public JComponent getView() {
      return instance;
   }

   /**
    * Height is tied to the frame: a 900 pixel frame gives a preferred size of 2000 by 300.
    */
   @Override
   public Dimension getPreferredSize() {
      return new Dimension(width, getTableHeight());
   }

   /**
    * Reads BaseFrame.instance, so the frame must exist and be sized before the first apply or
    * layout pass.
    */
   private int getTableHeight() {
      return BaseFrame.instance.getHeight() / 3;
   }

   @Override
   public ActionModel getSelection() {
      return null;
   }

   /**
    * The toolbar is cleared and filled again on each refresh, so the spacer is recalculated and
    * components are never added twice.
    */
   private static void layoutToolbar() {
      toolbar.removeAll();
      toolbar.add(dateLabel);
      toolbar.add(Box.createRigidArea(getSpacerSize()));
      toolbar.add(periodCombo);
   }

   private static Dimension getSpacerSize() {
      int newWidth = getDefaultWidth();
      int limitedWidth = width;
      if (newWidth < limitedWidth) {
         limitedWidth = newWidth;
      }
      int avgWidth = 200;
      // The gap fills what is left of 200 pixels after a 5 pixel margin and the two fixed widths,
      // e.g. 200 - 5 - 110 - 60 = 25 for a 60 pixel combo; a wider combo makes the result
      // negative.
      int width = avgWidth - 5 - dateLabel.getMaximumSize().width - periodCombo
            .getMaximumSize().width;
      return new Dimension(width, 0);
   }

   private static int getDefaultWidth() {
      // Screen width from the display settings minus a fixed 82 pixel margin, e.g. 1920 gives
      // 1838.
      return (int) (Double.valueOf(Startup.getDisplaySettings().getScreenWidth()) - 82.0);
   }

   /**
    * Only stores the period; the new filters take effect on the next reload or apply.
    */
   static TimeUnit2 setPeriod(TimeUnit2 v) {
      period = v;
      return v;
   }

   /**
    * Runs the full reload with the stored date and period without rebuilding any widgets, so it
    * needs apply to have run first.
    */
   static void reload() {
      refresh();
   }

   @Override
   public void onRefresh(Record record) {
     // Reapplies the active tab's filter without re-sorting, then repaints so the changed record
     // is shown.
     updateSummary(false, getSummary());
     activeTable().repaint();
   }
}
