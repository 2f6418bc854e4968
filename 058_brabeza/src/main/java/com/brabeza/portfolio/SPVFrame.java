package com.brabeza.portfolio;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.KeyboardFocusManager;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Timer;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.WindowConstants;

import com.brabeza.CalendarEntry;
import com.brabeza.Engine;
import com.brabeza.EntrySource;
import com.brabeza.spv.SPVStrings;
import com.brabeza.spv.prf.Preferences;
import com.brabeza.steelj.SteelJException;

/**
 * The portfolio window: the variant of the main program's spv.SPVFrame whose classes live in
 * com.brabeza.portfolio. It holds the open schedule (an Engine), its views by view number (the
 * numbers of spv.SPVFrame: 3 task usage, 10 network tree, 11 timeline ...), the navigation
 * history, the cursor while it is busy, and the start sequence with the licence check.
 */
public class SPVFrame extends JFrame
{
   /** The window; also its view manager and its frame under the names the classes use. */
   static SPVFrame instance;
   static SPVFrame viewManager;
   static JFrame mainFrame;
   static JFrame frame;
   static Component mainWindow;

   /** The network tree view with its toolbar. */
   static MainView mainView;
   /** The view a data source change reloads. */
   static MainView activeView;
   /** The usage view and the tree view, which the refresh action redraws. */
   static DualTablePanel primaryView;
   static TreeViewPanel secondaryView;
   /** The print preview, which the print settings redraw. */
   static PageLayoutView preview;

   /** Interaction mode: 0 normal, other values while a tool waits for a click. */
   static int mode = 0;

   /** Flow counters of the variant's classes (0 in normal runs). */
   static int counter;
   static int checkCount;
   static int debugLevel;
   static int flowCounter;
   static int guardCount;
   static int legacyCounter;
   static int stateCounter;

   private static Engine engine = null;
   private static String fileName = null;
   private static boolean saved = true;
   private static boolean sppEnabled = false;
   private static boolean preferencesRead = false;
   private static boolean navigationMode = true;
   private static int busyCount = 0;
   private static int updateCount = 0;
   private static final Timer timer = new Timer(true);
   private static final LinkedList<ItemPair> history = new LinkedList<ItemPair>();
   private static final HashMap<Integer, Viewable> views = new HashMap<Integer, Viewable>();
   private static Viewable currentView = null;

   private final PendingSelection pendingSelection = new PendingSelection(this, null);
   private final JPanel viewPanel = new JPanel(new CardLayout());
   private final JToolBar toolBar = new JToolBar();

   /**
    * Builds the window and its views; StartupThread shows it.
    */
   SPVFrame()
   {
      if (!preferencesRead)
      {
         Preferences.initialize();
         preferencesRead = true;
      }
      instance = this;
      viewManager = this;
      mainFrame = this;
      frame = this;
      mainWindow = this;
      setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
      setIconImage(UiFactory.getIconImage());
      UiFactory.applyFonts(this);
      KeyboardFocusManager focusManager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
      focusManager.addKeyEventDispatcher(new ShiftF9Dispatcher(this, focusManager));

      secondaryView = new TreeViewPanel();
      secondaryView.initView();
      mainView = new MainView(secondaryView);
      activeView = mainView;
      primaryView = new DualTablePanel();
      primaryView.build();
      TimelinePanel2 timeline = new TimelinePanel2();
      timeline.initialize();
      Config taskTable = new Config();
      preview = new PageLayoutView();
      addView(taskTable, new javax.swing.JScrollPane(taskTable.table));
      addView(secondaryView, mainView);
      addView(primaryView, primaryView.getComponent());
      addView(timeline, timeline.getScrollComponent());

      toolBar.setFloatable(false);
      toolBar.add(new MenuAction(this, SPVStrings.getString("VIEW_MENU_CALENDAR"), null));
      toolBar.add(new RefreshAction2(this, SPVStrings.getString("VIEW_MENU_TASK_USAGE"), null));
      toolBar.add(new ResetViewAction(this, SPVStrings.getString("VIEW_MENU_NETWORK_DIAGRAM"), null));
      toolBar.add(new ResetFocusAction(this, SPVStrings.getString("VIEW_MENU_RESOURCE_GRAPH"), null));
      getContentPane().setLayout(new BorderLayout());
      getContentPane().add(toolBar, BorderLayout.NORTH);
      getContentPane().add(viewPanel, BorderLayout.CENTER);
      setJMenuBar(new MainMenu(this));
      setSize(new Dimension((int) Preferences.frameSizeWidth().getValue(), (int) Preferences.frameSizeHeight().getValue()));
      currentView = secondaryView;
   }

   private void addView(Viewable view, JComponent component)
   {
      views.put(Integer.valueOf(view.getViewType()), view);
      viewPanel.add(component, Integer.toString(view.getViewType()));
   }

   // ------------------------------------------------------------------ start sequence

   /** What the first start needs before the window shows. */
   static class Initializer
   {
      /** Whether the settings file is missing, as on the first start. */
      boolean isRequired()
      {
         return !UiFactory.canReadSettings();
      }
   }

   static Initializer getInitializer(SPVFrame owner)
   {
      return new Initializer();
   }

   /** First start: the window takes its default size and place, which the settings keep. */
   static void initialize(SPVFrame owner)
   {
      Preferences.frameSizeWidth().resetToDefaultValue();
      Preferences.frameSizeHeight().resetToDefaultValue();
      owner.setSize((int) Preferences.frameSizeWidth().getValue(), (int) Preferences.frameSizeHeight().getValue());
      owner.setLocationRelativeTo(null);
      prepareSave();
   }

   /** Shows the window at its saved size. */
   void showWindow()
   {
      setLocationRelativeTo(null);
      setVisible(true);
   }

   /**
    * Ends the start: the licence check (no valid key ends the program), then the window and the
    * open dialog.
    */
   static void finishStartup(SPVFrame owner)
   {
      if (!UiFactory.checkLicenseState(false, 0, true))
         System.exit(0);
      applyLicenseState(UiFactory.checkLicenseState(false, 2, false));
      if (!owner.isVisible())
         owner.showWindow();
      openDocument(DocumentSource.select());
   }

   /** Whether the licence covers protected files. */
   static void applyLicenseState(boolean protectedFilesAllowed)
   {
      sppEnabled = protectedFilesAllowed;
   }

   static boolean usePrimaryFilter()
   {
      return sppEnabled;
   }

   static String getPlatformLookAndFeel()
   {
      return UIManager.getSystemLookAndFeelClassName();
   }

   /** The application folder, with a trailing separator. */
   static String getHomeDir()
   {
      String dir = System.getProperty("user.dir");
      return dir.endsWith(File.separator) ? dir : dir + File.separator;
   }

   // ------------------------------------------------------------------ the open schedule

   static String getFileName()
   {
      return fileName;
   }

   static void setFileName(String name)
   {
      fileName = name;
   }

   /** The path if it names a readable schedule file of a kind the window opens, else null. */
   String checkFileName(String path)
   {
      if (path == null)
         return null;
      File file = new File(path);
      if (!file.isFile() || !file.canRead())
         return null;
      boolean known = usePrimaryFilter() ? new PrimaryFileFilter().hasValidExtension(path)
            : new SecondaryFileFilter().hasValidExtension(path);
      return known ? path : null;
   }

   /** Loads the file named by getFileName into the views. */
   void openFile()
   {
      setBusy();
      try
      {
         Engine loaded = new Engine();
         loaded.load(fileName, usePrimaryFilter());
         if (engine != null)
            ModelRegistry.getInstance().fireDetach();
         engine = loaded;
         TransactionBuilder.useSchedule(engine);
         EntrySource source = engine.getEntrySource();
         new UiFactory().applySettings(source);
         ResultCache.initialize(source);
         FilterRegistry.getInstance().resetAll();
         for (Viewable view : views.values())
            view.load(source);
         ModelRegistry.getInstance().fireAttach();
         setTitle(engine.getName());
         history.clear();
         saved = true;
         refreshView();
      }
      catch (SteelJException e)
      {
         Logger.showError(e.getMessage());
      }
      catch (OutOfMemoryError e)
      {
         Logger.showError(e.toString());
      }
      catch (Exception e)
      {
         Logger.showError(String.valueOf(e.getMessage()));
      }
      finally
      {
         clearBusy();
      }
   }

   /** Runs the given document chooser on the event dispatch thread. */
   static void openDocument(Runnable chooser)
   {
      if (chooser != null)
         SwingUtilities.invokeLater(chooser);
   }

   static boolean isLoaded()
   {
      return engine != null;
   }

   static Engine getEngine()
   {
      return engine;
   }

   static Engine getCurrentModel()
   {
      return engine;
   }

   static Engine getProject()
   {
      return engine;
   }

   /** The open schedule's entries; null when none is open. */
   public static EntrySource getEntrySource()
   {
      return (engine == null) ? null : engine.getEntrySource();
   }

   static EntrySource getInstance()
   {
      return getEntrySource();
   }

   static EntrySource getEntryStore()
   {
      return getEntrySource();
   }

   static EntrySource getEntryIndex()
   {
      return getEntrySource();
   }

   static EntrySource getTrackData()
   {
      return getEntrySource();
   }

   /** Keeps the window's size and place in the settings before the schedule is written. */
   static void prepareSave()
   {
      if (instance == null)
         return;
      Preferences.frameSizeWidth().setValue(instance.getWidth());
      Preferences.frameSizeHeight().setValue(instance.getHeight());
      Preferences.frameLocationX().setValue(instance.getX());
      Preferences.frameLocationY().setValue(instance.getY());
   }

   static void setSaved(boolean isSaved)
   {
      saved = isSaved;
      if (instance != null && engine != null)
         instance.setTitle(engine.getName() + (saved ? "" : " *"));
   }

   /** The usage values cached for the open schedule. */
   static class UsageCache
   {
      /** Drops the cached values; they are computed again when shown. */
      void clear()
      {
         if (engine != null)
            ResultCache.initialize(engine.getEntrySource());
      }
   }

   static UsageCache getCache()
   {
      return new UsageCache();
   }

   static PendingSelection getPendingSelection()
   {
      return instance.pendingSelection;
   }

   static Timer getTimer()
   {
      return timer;
   }

   // ------------------------------------------------------------------ views and navigation

   /** The history of the views and entries shown. */
   static class History
   {
      /** Forgets every step, keeping only the current view. */
      void reset()
      {
         history.clear();
      }
   }

   static History getNavigator()
   {
      return new History();
   }

   Viewable getCurrentView()
   {
      return currentView;
   }

   static Viewable getActiveView()
   {
      return currentView;
   }

   /** The last step of the navigation history; null when there is none. */
   public static ItemPair getLastPair()
   {
      return history.isEmpty() ? null : history.getLast();
   }

   /** The model of the task table (view 0): its tasks by row; null before the window is built. */
   public static TrackTableModel getTrackList()
   {
      Viewable view = views.get(Integer.valueOf(0));
      return (view instanceof Config) ? ((Config) view).model : null;
   }

   /** Records a step of the navigation history. */
   public static void putItemPair(ItemPair pair)
   {
      history.add(pair);
   }

   /**
    * Shows a view (by its number) with what it centres on: an entry, an event of a view holding
    * an entry, a date, or a file to open (OpenRequest). Every step goes to the history.
    */
   static void navigate(int view, Object center)
   {
      if (center instanceof OpenRequest)
      {
         setFileName(instance.checkFileName(((OpenRequest) center).getPath()));
         if (getFileName() != null)
            instance.openFile();
         return;
      }
      Viewable target = views.get(Integer.valueOf(view));
      if (target != null)
      {
         currentView = target;
         ((CardLayout) instance.viewPanel.getLayout()).show(instance.viewPanel, Integer.toString(view));
      }
      CalendarEntry entry = null;
      if (center instanceof CalendarEntry)
         entry = (CalendarEntry) center;
      else if (center instanceof ItemActionEvent && ((ItemActionEvent) center).getSource() instanceof Loadable)
         entry = ((Loadable) ((ItemActionEvent) center).getSource()).getCurrent();
      if (entry != null)
         ListenerRegistry.getInstance().notifyListeners(entry);
      if (center != null || target != null)
         putItemPair(new ItemPair(currentView, center));
      instance.refreshView();
   }

   static void runCommand(int view, Object center)
   {
      navigate(view, center);
   }

   static void performAction(int view, Object center)
   {
      navigate(view, center);
   }

   static void fireAction(int view, Object center)
   {
      navigate(view, center);
   }

   static void fireEvent(int view, Object center)
   {
      navigate(view, center);
   }

   static void openView(int view, DateSelection center)
   {
      navigate(view, center);
   }

   /** Redraws the view shown. */
   void refreshView()
   {
      if (currentView instanceof Refreshable)
         ((Refreshable) currentView).reload();
      viewPanel.repaint();
   }

   void setMode(int newMode)
   {
      mode = newMode;
   }

   /** Header renderer of the tables' columns. */
   HeaderRenderer getHeaderRenderer()
   {
      return new HeaderRenderer(this, 19 * getRowScale());
   }

   /** Header renderer of a column in a header of several rows (group 1, 2 ...). */
   HeaderRenderer getGroupHeaderRenderer(int group)
   {
      return new HeaderRenderer(this, 19 * getRowScale() * (group + 1));
   }

   /** Rows are twice as high when the fonts are scaled up. */
   static int getRowScale()
   {
      return (UiFactory.getScale() > 1.5f) ? 2 : 1;
   }

   // ------------------------------------------------------------------ mouse and cursor

   /** Whether a click navigates: in navigation mode, or with Alt held in selection mode. */
   static boolean isClickEnabled(MouseEvent e)
   {
      boolean alt = (e.getModifiersEx() & InputEvent.ALT_DOWN_MASK) != 0;
      return navigationMode != alt;
   }

   static boolean isSelectionEvent(MouseEvent e)
   {
      return SwingUtilities.isLeftMouseButton(e) && isClickEnabled(e);
   }

   /** Whether the window takes mouse input: not while it is busy. */
   static boolean acceptsMouseEvent(MouseEvent e)
   {
      return busyCount == 0;
   }

   static void setNavigationMode(boolean enabled)
   {
      navigationMode = enabled;
   }

   private static void setCursorOf(int cursor)
   {
      if (instance != null)
         instance.setCursor(Cursor.getPredefinedCursor(cursor));
   }

   static synchronized void setBusy()
   {
      busyCount++;
      setCursorOf(Cursor.WAIT_CURSOR);
   }

   static synchronized void clearBusy()
   {
      if (busyCount > 0)
         busyCount--;
      if (busyCount == 0)
         setCursorOf(Cursor.DEFAULT_CURSOR);
   }

   /** Ends every busy state; with restore the cursor is set back at once. */
   static synchronized void resetBusy(boolean restore)
   {
      busyCount = 0;
      if (restore)
         setCursorOf(Cursor.DEFAULT_CURSOR);
   }

   static void beginAction()
   {
      setBusy();
   }

   static void endAction()
   {
      clearBusy();
   }

   static synchronized void beginUpdate()
   {
      updateCount++;
      setBusy();
   }

   static void endUpdate()
   {
      endUpdate(false);
   }

   /** Ends an update; with repaint the window is redrawn when the last one ends. */
   static synchronized void endUpdate(boolean repaint)
   {
      if (updateCount > 0)
         updateCount--;
      clearBusy();
      if (repaint && updateCount == 0 && instance != null)
         instance.repaint();
   }

   static void paintStarted()
   {
      beginUpdate();
   }

   static void paintFinished()
   {
      endUpdate(false);
   }

   /** The cursor over a cell that leads elsewhere. */
   static void activateCell()
   {
      if (busyCount == 0)
         setCursorOf(Cursor.HAND_CURSOR);
   }

   static void resetActiveCell(boolean restore)
   {
      if (busyCount == 0 && restore)
         setCursorOf(Cursor.DEFAULT_CURSOR);
   }

   static void showLinkCursor()
   {
      activateCell();
   }

   static void setHover()
   {
      activateCell();
   }

   static void resetHover(boolean restore)
   {
      resetActiveCell(restore);
   }

   static void restoreCursor(boolean restore)
   {
      resetActiveCell(restore);
   }
}
