/*
 * Builds and runs the main window's menu bar and toolbar for viewing project files: File, Edit,
 * View and Help menus plus toolbar buttons for history, printing, copy, zoom, expand and collapse,
 * two mode toggles and search. createMenuBar must run once, after SPVFrame's views exist. It makes
 * an Action for each command, often sharing it between a menu item and a toolbar button, and
 * registers most of them with the frame so they are disabled at the end. Most handlers act on the
 * top view of SPVFrame.currentNavInfo, checking first whether it is ExportCapable, CopyCapable,
 * Zoomable or a Gantt. Recent files move from Preferences through MRUCache into File menu items,
 * and the five zoom radio items switch between two label sets that zoomLevelPressed reads back to
 * choose a scale.
 */
package com.brabeza.spv;

import com.brabeza.spv.activation.ActivationManager;
import com.brabeza.spv.export.ExportCapable;
import com.brabeza.spv.export.FileExport;
import com.brabeza.spv.gui.CopyCapable;
import com.brabeza.spv.gui.SPVView;
import com.brabeza.spv.gui.TransparentIcon;
import com.brabeza.spv.gui.Zoomable;
import com.brabeza.spv.gui.gantt.Gantt;
import com.brabeza.spv.gui.gantt.GanttViewInfo;
import com.brabeza.spv.gui.networkdiagram.NetworkDiagramView;
import com.brabeza.spv.gui.search.SearchResultsPane;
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
import java.awt.event.KeyEvent;
import java.util.Iterator;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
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

/**
 * Keeps every menu item and toolbar button in a field so SPVFrame and other classes can enable,
 * relabel or invoke them. Most of these fields stay null until createMenuBar has built them.
 */
public class SPVFrameMenu
{
   /**
    * The single toolbar for the history, file, copy, zoom, expand and collapse, mode and search
    * controls. It is created in the constructor and placed in SPVFrame.toolbarPanel by
    * createMenuBar.
    */
   private JToolBar toolBarMenu;
   /**
    * A 16-pixel TransparentIcon used as the icon of menu items that have no image of their own,
    * including every recent-file entry built by loadMruList.
    */
   TransparentIcon iconTransparent;

   /**
    * One slot per MRUCache.MAX_SIZE entry. loadMruList fills the slots from index 0 and uses the
    * non-null ones to remove the previous entries from the File menu before rebuilding it.
    */
   public JMenuItem[] fileMRUs = null;
   public JMenu fileMenu;
   public JMenu fileExportMenu;
   public JMenu zoomMenu;
   public JMenu viewDetailMenu;

   public JMenuItem editSelectAllItem;
   public JMenuItem fileOpenItem;
   public JMenuItem viewPrefsItem;
   public JMenuItem editCopyItem;
   public JMenuItem viewExpandAll;
   public JMenuItem viewCollapseAll;
   public JMenuItem fileSaveAsXMLItem;
   public JMenuItem filePrintItem;
   public JMenuItem filePrintPreviewItem;
   public JMenuItem viewCloseDetailItem;
   public JMenuItem viewGoToGantt;
   public JMenuItem viewGoToNWDiag;
   public JMenuItem viewGoToResourceSheet;
   public JMenuItem viewGoToResourceUsage;
   public JMenuItem viewGoToTaskUsage;
   public JMenuItem viewGoToResourceGraph;
   public JMenuItem viewGoToCalendar;
   public JMenuItem viewGoToTaskSheet;
   public JMenuItem viewGoToTimeline;

   /**
    * The View menu item that currently shows activeViewIcon, or null. setActiveNavigationItem
    * clears its icon before marking another item.
    */
   public JMenuItem activeMenuItem;
   public JMenuItem detailResourcePredMenuItem;
   public JMenuItem detailCriticalPredMenuItem;
   public JMenuItem detailPredSuccessorMenuItem;
   public JMenuItem fileExportHtmlItem;
   public JMenuItem fileExportCsvItem;
   public JMenuItem helpSPVItem;
   public JMenuItem helpKeyItem;
   public JMenuItem helpBrabezaUrlItem;
   public JMenuItem helpBrabezaOrderItem;
   public JMenuItem helpNewsAndUpdates;
   public JMenuItem helpAboutItem;

   /**
    * Loaded on first use by setActiveNavigationItem and reused after that.
    */
   ImageIcon activeViewIcon;

   public JButton btnPrint;
   public JButton btnPrintPreview;
   public JButton btnCopy;

   public JButton btnZoomIn;
   public JButton btnZoomOut;

   public JButton btnExpandAll;
   public JButton btnCollapseAll;

   public JButton btnNavBack;
   public JButton btnNavForward;

   /**
    * In order, these five radio items stand for scales 0 to 4. Their labels switch between the
    * time-scale set and the network-diagram set, and the shared zoom handler passes the current
    * label to zoomLevelPressed.
    */
   JRadioButtonMenuItem weekly;
   JRadioButtonMenuItem monthly;
   JRadioButtonMenuItem month_by_week;
   JRadioButtonMenuItem quarterly;
   JRadioButtonMenuItem yearly;

   public JTextField fieldSearch;
   public JButton btnSearch;
   JComboBox comboSearchTypes;

   public JToggleButton btnNavMode;
   public JToggleButton btnClassicMode;

   /**
    * Starts true, so the navigation-mode toggle begins with the lowered border. The two mode
    * actions change this flag and swap the borders between btnNavMode and btnClassicMode.
    */
   boolean isNavModeEnabled = true;

   /**
    * The File menu index where recent file 0 is inserted. createMenuBar sets it once, to the index
    * of the second of two separators added just before Exit.
    */
   int indexOfFileExitItem;

   public JLabel userName;

   /**
    * Only allocates the recent-file slots, the toolbar and the shared transparent icon. All menus
    * and buttons are built later by createMenuBar.
    */
   public SPVFrameMenu()
   {
      fileMRUs = new JMenuItem[MRUCache.MAX_SIZE];

      toolBarMenu = new JToolBar(SPVStrings.getString("TOOLBAR_MENU"));
      iconTransparent = new TransparentIcon(16);
   }


   /**
    * Builds the whole menu bar and toolbar for spvFrame and returns the bar. It reads
    * SPVFrame.ganttViews, which must hold at least one Gantt, along with ganttSheet,
    * resourceSheet, the two usage views and toolbarPanel, so all of these must already exist. Each
    * component passed to addDisabledItem is disabled before the method returns.
    */
   JMenuBar createMenuBar(final SPVFrame spvFrame)
   {
      boolean isMac = SPVUtils.isMac();
      // The toolkit's menu-shortcut modifier: Command on macOS and Control on other platforms.
      // Open, Print, Print Preview, Copy and Select All use it.
      int PLATFORM_COMMAND_KEY = Toolkit.getDefaultToolkit().getMenuShortcutKeyMask();

      JMenuBar menuBar = new JMenuBar();
      toolBarMenu.setFloatable(false);
      toolBarMenu.setMargin(new Insets(0, 0, 0, 0));

      Insets margin = new Insets(3, 3, 3, 3);
      // A 3-pixel empty border. Toolbar buttons use it as their normal border, and the unselected
      // mode toggle uses it while the selected toggle gets a lowered bevel.
      EmptyBorder disabledBorder = new EmptyBorder(margin);
      ImageIcon img;
      AbstractAction action;
      JMenuItem item;
      JButton tb;

      // Nav Back Button
      img = new ImageIcon(SPVUtils.getIconsDir() + "view_back.gif");
      action = new AbstractAction(SPVStrings.getString("MENU_VIEW_BACK"), img)
      {
         public void actionPerformed(ActionEvent ae)
         {
            // SearchResultsPane's handling-hyperlink flag is true while navigate shows the entry
            // from NavigationLog.back(), and is set back to false once navigate returns.
            SearchResultsPane.setHandlingHyperlink(true);
            spvFrame.navigate(NavigationLog.back());
            SearchResultsPane.setHandlingHyperlink(false);
         }
      };
      // History shortcuts are Command+[ and Command+] on macOS, and Alt+Left and Alt+Right
      // elsewhere. The same mask is reused for the Forward item below.
      int mask = (isMac ? PLATFORM_COMMAND_KEY : ActionEvent.ALT_MASK);
      int vkBracket = (isMac ? KeyEvent.VK_OPEN_BRACKET : KeyEvent.VK_LEFT);
      // The Back menu item is built here but added to the View menu only later, after Preferences.
      // The item and the toolbar button share this action, so both run the same navigation.
      item = new JMenuItem(action);
      item.setMnemonic(KeyEvent.VK_COMMA);
      item.setAccelerator(KeyStroke.getKeyStroke(vkBracket, mask));
      spvFrame.addDisabledItem(item);

      // JToolBar.add(Action) returns the button it creates. Clearing its text leaves only the
      // icon, and the action name is kept as the tooltip.
      btnNavBack = toolBarMenu.add(action);
      btnNavBack.setBorder(disabledBorder);
      btnNavBack.setToolTipText(SPVStrings.getString("MENU_VIEW_BACK"));
      btnNavBack.setText("");
      btnNavBack.setMnemonic(KeyEvent.VK_LEFT);
      btnNavBack.setOpaque(false);
      spvFrame.addDisabledItem(btnNavBack);

      // Nav Forward Button
      img = new ImageIcon(SPVUtils.getIconsDir() + "view_forward.gif");
      action = new AbstractAction(SPVStrings.getString("MENU_VIEW_FORWARD"), img)
      {
         public void actionPerformed(ActionEvent ae)
         {
            SearchResultsPane.setHandlingHyperlink(true);
            // Same pattern as Back, but navigating to the entry from NavigationLog.forward().
            spvFrame.navigate(NavigationLog.forward());
            SearchResultsPane.setHandlingHyperlink(false);
         }
      };
      vkBracket = (isMac ? KeyEvent.VK_CLOSE_BRACKET : KeyEvent.VK_RIGHT);
      // The Forward item is held in item1 until the View menu adds it straight after Back.
      JMenuItem item1 = new JMenuItem(action);
      item1.setMnemonic(KeyEvent.VK_PERIOD);
      item1.setAccelerator(KeyStroke.getKeyStroke(vkBracket, mask));
      spvFrame.addDisabledItem(item1);

      btnNavForward = toolBarMenu.add(action);
      btnNavForward.setBorder(disabledBorder);
      btnNavForward.setToolTipText(SPVStrings.getString("MENU_VIEW_FORWARD"));
      btnNavForward.setText("");
      btnNavForward.setMnemonic(KeyEvent.VK_RIGHT);
      btnNavForward.setOpaque(false);
      spvFrame.addDisabledItem(btnNavForward);



      toolBarMenu.addSeparator(new Dimension(15, 0));

      userName = new JLabel("Robin");
      toolBarMenu.add(userName);



      /*
       ** FILE menu **
       */
      fileMenu = new JMenu(SPVStrings.getString("TOOLBAR_FILE"));
      fileMenu.setMnemonic(KeyEvent.VK_F);
      menuBar.add(fileMenu);

      // File Open
      img = new ImageIcon(SPVUtils.getIconsDir() + "file_open.gif");
      action = new AbstractAction(SPVStrings.getString("MENU_OPEN"), img)
      {
         public void actionPerformed(ActionEvent ae)
         {
            spvFrame.displayFileChooser();
         }
      };
      // Open is not passed to addDisabledItem, so it stays enabled when the registered items are
      // disabled at the end of createMenuBar. This lets a file be opened before any is loaded.
      fileOpenItem = new JMenuItem(action);

      fileOpenItem.setMnemonic(KeyEvent.VK_O);
      fileOpenItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, PLATFORM_COMMAND_KEY));
      fileMenu.add(fileOpenItem);

      tb = toolBarMenu.add(action);
      tb.setBorder(disabledBorder);
      tb.setToolTipText(SPVStrings.getString("TOOLTIP_OPEN_MPP_FILE"));
      tb.setOpaque(false);

      // File Print
      img = new ImageIcon(SPVUtils.getIconsDir() + "file_print.gif");
      action = new AbstractAction(SPVStrings.getString("MENU_PRINT"), img)
      {
         public void actionPerformed(ActionEvent ae)
         {
            // Print goes through doPrint. That may ask a question for the Gantt view, and it
            // always ends in print preview rather than printing directly.
            doPrint();
         }
      };
      filePrintItem = new JMenuItem(action);
      filePrintItem.setMnemonic(KeyEvent.VK_P);
      filePrintItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P, PLATFORM_COMMAND_KEY));
      spvFrame.addDisabledItem(filePrintItem);
      fileMenu.add(filePrintItem);

      btnPrint = toolBarMenu.add(action);
      btnPrint.setBorder(disabledBorder);
      btnPrint.setToolTipText(SPVStrings.getString("TOOLTIP_PRINT"));
      btnPrint.setOpaque(false);
      spvFrame.addDisabledItem(btnPrint);

      // Print Preview
      img = new ImageIcon(SPVUtils.getIconsDir() + "PrintPreview16.gif");
      action = new AbstractAction(SPVStrings.getString("MENU_PRINT_PREVIEW"), img)
      {
         public void actionPerformed(ActionEvent ae)
         {
            spvFrame.printPreview();
         }
      };
      filePrintPreviewItem = new JMenuItem(action);
      filePrintPreviewItem.setMnemonic(KeyEvent.VK_V);
      // Print Preview uses the shortcut modifier plus Shift and P, keeping Print's plain shortcut
      // free.
      filePrintPreviewItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P, PLATFORM_COMMAND_KEY | ActionEvent.SHIFT_MASK));
      spvFrame.addDisabledItem(filePrintPreviewItem);
      fileMenu.add(filePrintPreviewItem);

      btnPrintPreview = toolBarMenu.add(action);
      btnPrintPreview.setBorder(disabledBorder);
      btnPrintPreview.setToolTipText(SPVStrings.getString("TOOLTIP_PRINT_PREVIEW"));
      btnPrintPreview.setOpaque(false);
      spvFrame.addDisabledItem(btnPrintPreview);

      toolBarMenu.addSeparator();

      // Export Submenu
      action = new AbstractAction(SPVStrings.getString("MENU_EXPORT"), iconTransparent)
      {
         public void actionPerformed(ActionEvent ae)
         {
         }
      };

      // The submenu is built from an action only to get its label and the transparent icon. Its
      // own handler is empty, and the CSV and HTML items below do the exporting.
      fileExportMenu = new JMenu(action);
      fileExportMenu.setMnemonic(KeyEvent.VK_E);
      fileMenu.add(fileExportMenu);

      fileExportCsvItem = new JMenuItem(SPVStrings.getString("MENU_EXPORT_CSV"), KeyEvent.VK_E);
      fileExportCsvItem.addActionListener(new AbstractAction()
      {
         public void actionPerformed(ActionEvent e)
         {
            // Export runs only if the current top view implements ExportCapable. Any other view
            // ignores the click.
            if(SPVFrame.currentNavInfo.getTopView() instanceof ExportCapable)
               ((ExportCapable)(SPVFrame.currentNavInfo.getTopView())).export(FileExport.FORMAT_CSV);
         }
      });
      fileExportMenu.add(fileExportCsvItem);
      spvFrame.addDisabledItem(fileExportCsvItem);

      fileExportHtmlItem = new JMenuItem(SPVStrings.getString("MENU_EXPORT_HTML"), KeyEvent.VK_E);
      fileExportHtmlItem.addActionListener(new AbstractAction()
      {
         public void actionPerformed(ActionEvent e)
         {
            // Same check as the CSV item, asking the view for FileExport.FORMAT_HTML instead.
            if(SPVFrame.currentNavInfo.getTopView() instanceof ExportCapable)
               ((ExportCapable)(SPVFrame.currentNavInfo.getTopView())).export(FileExport.FORMAT_HTML);
         }
      });
      fileExportMenu.add(fileExportHtmlItem);
      spvFrame.addDisabledItem(fileExportHtmlItem);

      // File Save As XML
      action = new AbstractAction(SPVStrings.getString("MENU_SAVE_AS_XML"), iconTransparent)
      {
         public void actionPerformed(ActionEvent ae)
         {
            SPVUtils.saveAsXML();
         }
      };
      fileSaveAsXMLItem = new JMenuItem(action);
      fileSaveAsXMLItem.setMnemonic(KeyEvent.VK_S);
      // Save as XML is not passed to addDisabledItem, so it is enabled even before a file has been
      // opened.
      fileMenu.add(fileSaveAsXMLItem);

      // File Exit
      action = new AbstractAction(SPVStrings.getString("MENU_EXIT"), iconTransparent)
      {
         public void actionPerformed(ActionEvent ae)
         {
            // The column layout is saved before System.exit(0), because nothing after that call
            // runs.
            SPVFrame.saveColumnView();
            System.exit(0);
         }
      };

      JMenuItem exitItem = new JMenuItem(action);
      exitItem.setMnemonic(KeyEvent.VK_X);

      fileMenu.addSeparator();

      // MRU list
      fileMenu.addSeparator();
      // Two separators are added in a row, and this index points at the second. For example, with
      // Open, Print, Print Preview, Export and Save as XML at 0 to 4, the separators sit at 5 and
      // 6, so the index is 6 and Exit becomes item 7. Recent file 0 is then inserted at 6, which
      // pushes the separator down, so recent files sit between the two separators and above Exit.
      indexOfFileExitItem = fileMenu.getItemCount() - 1;
      fileMenu.add(exitItem);
      // Runs after Exit is in place, so the insert positions computed from indexOfFileExitItem are
      // correct.
      loadMruList();

      /*
       ** EDIT menu **
       */
      JMenu menu = new JMenu(SPVStrings.getString("MENU_EDIT"));
      menu.setMnemonic(KeyEvent.VK_E);
      menuBar.add(menu);

      // Edit Copy
      String copyName = SPVStrings.getString("MENU_COPY");
      img = new ImageIcon(SPVUtils.getIconsDir() + "Copy16.gif");
      // One copy action serves the menu item, the toolbar button and the table keystrokes. It
      // copies from the current top view, not from whichever table has focus, and does nothing
      // unless that view is CopyCapable.
      action = new AbstractAction(copyName, img)
      {
         public void actionPerformed(ActionEvent ae)
         {
            if( SPVFrame.currentNavInfo.getTopView() instanceof CopyCapable )
               ((CopyCapable)SPVFrame.currentNavInfo.getTopView()).copyActionPerformed();
         }
      };

      // The Copy keystroke works in the gantt, sheet, resource sheet and usage tables
      KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_C, PLATFORM_COMMAND_KEY, false);

      // Each binding uses WHEN_FOCUSED, so the copy keystroke fires only while that table has
      // keyboard focus. Every Gantt in SPVFrame.ganttViews gets its own binding.
      Iterator<Gantt> list = SPVFrame.ganttViews.iterator();
      while( list.hasNext() )
         list.next().getTable().registerKeyboardAction(action, copyName, stroke, JComponent.WHEN_FOCUSED);

      SPVFrame.ganttSheet.getTable().registerKeyboardAction(action, copyName, stroke, JComponent.WHEN_FOCUSED);
      SPVFrame.resourceSheet.getResourceSheetTable().registerKeyboardAction(action, copyName, stroke, JComponent.WHEN_FOCUSED);
      SPVFrame.resourceUsageView.getGridTable().registerKeyboardAction(action, copyName, stroke, JComponent.WHEN_FOCUSED);
      SPVFrame.resourceUsageView.getChartTable().registerKeyboardAction(action, copyName, stroke, JComponent.WHEN_FOCUSED);
      SPVFrame.taskUsageView.getGridTable().registerKeyboardAction(action, copyName, stroke, JComponent.WHEN_FOCUSED);
      SPVFrame.taskUsageView.getChartTable().registerKeyboardAction(action, copyName, stroke, JComponent.WHEN_FOCUSED);

      // The menu item shows the same keystroke as the table bindings as its accelerator.
      editCopyItem = new JMenuItem(action);
      editCopyItem.setMnemonic(KeyEvent.VK_C);
      editCopyItem.setAccelerator(stroke);
      menu.add(editCopyItem);
      spvFrame.addDisabledItem(editCopyItem);

      btnCopy = toolBarMenu.add(action);
      btnCopy.setBorder(disabledBorder);
      btnCopy.setToolTipText(copyName);
      btnCopy.setOpaque(false);
      spvFrame.addDisabledItem(btnCopy);

      toolBarMenu.addSeparator();


      // Edit Select All
      action = new AbstractAction(SPVStrings.getString("MENU_SELECTALL"), iconTransparent)
      {
         public void actionPerformed(ActionEvent ae)
         {
            // Select All also depends on CopyCapable: selectAll is called only when the top view
            // implements that interface.
            if( SPVFrame.currentNavInfo.getTopView() instanceof CopyCapable )
               ((CopyCapable)SPVFrame.currentNavInfo.getTopView()).selectAll();
         }
      };
      editSelectAllItem = new JMenuItem(action);
      editSelectAllItem.setMnemonic(KeyEvent.VK_A);
      editSelectAllItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A, PLATFORM_COMMAND_KEY));
      editSelectAllItem.addActionListener(action);
      menu.add(editSelectAllItem);
      spvFrame.addDisabledItem(editSelectAllItem);


      /*
       ** VIEW menu **
       */
      menu = new JMenu(SPVStrings.getString("MENU_VIEW"));
      menu.setMnemonic(KeyEvent.VK_V);
      menuBar.add(menu);

      // Zoom Submenu
      zoomMenu = new JMenu(SPVStrings.getString("MENU_ZOOM"));
      // The whole Zoom submenu is registered as disabled, so none of its radio items can be
      // reached until the submenu is enabled again.
      spvFrame.addDisabledItem(zoomMenu);
      menu.add(zoomMenu);

      ButtonGroup group = new ButtonGroup();

      // Index 0 of SPVFrame.ganttViews must exist. Its scale decides which zoom radio item starts
      // selected, and its filter bar is placed under the toolbar at the end of this method.
      Gantt firstGanttView = SPVFrame.ganttViews.get(0);

      // All five radio items share this handler. It passes the clicked item's current label to
      // zoomLevelPressed, so the label, not the item, decides the scale.
      action = new AbstractAction()
      {
         public void actionPerformed(ActionEvent ae)
         {
            zoomLevelPressed( ((JMenuItem)ae.getSource()).getText() );
         }
      };

      // Each item starts selected only when getScale() matches its index. For example, scale 2
      // selects month_by_week, and a value outside 0 to 4 leaves all five unselected. The
      // ButtonGroup then keeps at most one selected.
      weekly = new JRadioButtonMenuItem(SPVStrings.getString("MENU_ZOOM_WEEKLY"), (firstGanttView.getScale() == 0));
      weekly.addActionListener(action);
      zoomMenu.add(weekly);
      group.add(weekly);

      monthly = new JRadioButtonMenuItem(SPVStrings.getString("MENU_ZOOM_MONTHLY"), (firstGanttView.getScale() == 1));
      monthly.addActionListener(action);
      zoomMenu.add(monthly);
      group.add(monthly);

      month_by_week = new JRadioButtonMenuItem(SPVStrings.getString("MENU_ZOOM_MONTH_BY_WEEK"), (firstGanttView.getScale() == 2));
      month_by_week.addActionListener(action);
      zoomMenu.add(month_by_week);
      group.add(month_by_week);

      quarterly = new JRadioButtonMenuItem(SPVStrings.getString("MENU_ZOOM_QUARTERLY"), (firstGanttView.getScale() == 3));
      quarterly.addActionListener(action);
      zoomMenu.add(quarterly);
      group.add(quarterly);

      yearly = new JRadioButtonMenuItem(SPVStrings.getString("MENU_ZOOM_YEARLY"), (firstGanttView.getScale() == 4));
      yearly.addActionListener(action);
      zoomMenu.add(yearly);
      group.add(yearly);

      img = new ImageIcon(SPVUtils.getIconsDir() + "view_zoomin.gif");
      action = new AbstractAction(SPVStrings.getString("MENU_ZOOM_IN"), img)
      {
         public void actionPerformed(ActionEvent ae)
         {
            actionZoomPressed(true);
         }
      };
      // Zoom in and zoom out exist only as toolbar buttons. actionZoomPressed zooms the top view
      // by one step and then moves the radio selection to match.
      btnZoomIn = toolBarMenu.add(action);
      btnZoomIn.setBorder(disabledBorder);
      btnZoomIn.setToolTipText(SPVStrings.getString("TOOLTIP_ZOOM_IN"));
      btnZoomIn.setMnemonic(KeyEvent.VK_Z);
      btnZoomIn.setOpaque(false);
      spvFrame.addDisabledItem(btnZoomIn);

      img = new ImageIcon(SPVUtils.getIconsDir() + "view_zoomout.gif");
      action = new AbstractAction(SPVStrings.getString("MENU_ZOOM_OUT"), img)
      {
         public void actionPerformed(ActionEvent ae)
         {
            actionZoomPressed(false);
         }
      };
      btnZoomOut = toolBarMenu.add(action);
      btnZoomOut.setBorder(disabledBorder);
      btnZoomOut.setToolTipText(SPVStrings.getString("TOOLTIP_ZOOM_OUT"));
      btnZoomOut.setText("");
      btnZoomOut.setMnemonic(KeyEvent.VK_O);
      btnZoomOut.setOpaque(false);
      spvFrame.addDisabledItem(btnZoomOut);

      Dimension dim = new Dimension(15, 0);
      toolBarMenu.addSeparator(dim);

      // Expand All Button
      img = new ImageIcon(SPVUtils.getIconsDir() + "expand_all.gif");
      action = new AbstractAction(SPVStrings.getString("MENU_EXPAND_ALL"), img)
      {
         public void actionPerformed(ActionEvent ae)
         {
            // Expand acts on the top view when it is a Gantt, or on ganttSheet when that is the
            // top view. Any other view ignores it.
            if( SPVFrame.currentNavInfo.getTopView() instanceof Gantt )
               ((Gantt)SPVFrame.currentNavInfo.getTopView()).expandAllTasks();
            else if( SPVFrame.currentNavInfo.getTopView() == SPVFrame.ganttSheet )
               SPVFrame.ganttSheet.expandAllTasks();
         }
      };
      btnExpandAll = toolBarMenu.add(action);
      btnExpandAll.setBorder(disabledBorder);
      btnExpandAll.setToolTipText(SPVStrings.getString("MENU_EXPAND_ALL"));
      btnExpandAll.setOpaque(false);

      // The View menu item shares the button's action. It is added to the View menu further down,
      // after Back and Forward.
      viewExpandAll = new JMenuItem(action);

      spvFrame.addDisabledItem(viewExpandAll);
      spvFrame.addDisabledItem(btnExpandAll);

      // Collapse All Button
      img = new ImageIcon(SPVUtils.getIconsDir() + "collapse_all.gif");
      action = new AbstractAction(SPVStrings.getString("MENU_COLLAPSE_ALL"), img)
      {
         public void actionPerformed(ActionEvent ae)
         {
            // collapseAllTasks runs on the top view when it is a Gantt, and on ganttSheet when
            // ganttSheet is the top view.
            if( SPVFrame.currentNavInfo.getTopView() instanceof Gantt )
               ((Gantt)SPVFrame.currentNavInfo.getTopView()).collapseAllTasks();
            if( SPVFrame.currentNavInfo.getTopView() == SPVFrame.ganttSheet )
               SPVFrame.ganttSheet.collapseAllTasks();
         }
      };
      btnCollapseAll = toolBarMenu.add(action);
      btnCollapseAll.setBorder(disabledBorder);
      btnCollapseAll.setToolTipText(SPVStrings.getString("MENU_COLLAPSE_ALL"));
      btnCollapseAll.setOpaque(false);
      viewCollapseAll = new JMenuItem(action);

      spvFrame.addDisabledItem(viewCollapseAll);
      spvFrame.addDisabledItem(btnCollapseAll);

      toolBarMenu.addSeparator(dim);



      //
      // Navigation / Selection Mode Buttons added here
      //

      ButtonGroup navModeGroup = new ButtonGroup();
      // Declared final because both mode actions below capture it to swap borders.
      final BevelBorder selectedBorder = new BevelBorder(BevelBorder.LOWERED);

      // Use the normal toggle button background as the selected color
      Object penrod = UIManager.get("ToggleButton.background");
      // penrod is used only when it is a ColorUIResource. UIManager.put changes the look-and-feel
      // default for every toggle button that reads ToggleButton.select after this point, not just
      // these two.
      if( penrod instanceof ColorUIResource )
      {
         UIManager.put("ToggleButton.select", (ColorUIResource)penrod);
      }

      // Navigation Mode Button
      img = new ImageIcon(SPVUtils.getIconsDir() + "hand16x16.gif");
      action = new AbstractAction(SPVStrings.getString("MENU_NAV_MODE"), img)
      {
         public void actionPerformed(ActionEvent ae)
         {
            // Acts only when navigation mode is off. It turns the mode on, gives btnNavMode the
            // lowered border and btnClassicMode the flat one. Clicking it while the mode is
            // already on changes nothing.
            if( !isNavModeEnabled )
            {
               isNavModeEnabled = !isNavModeEnabled;

               if( isNavModeEnabled )
               {
                  btnNavMode.setBorder(selectedBorder);
                  btnClassicMode.setBorder(disabledBorder);
               }
               else
               {
                  btnNavMode.setBorder(disabledBorder);
                  btnClassicMode.setBorder(selectedBorder);
               }
            }
         }
      };
      // Starts selected and lowered, matching isNavModeEnabled's starting value of true.
      btnNavMode = new JToggleButton(action);
      btnNavMode.setBorder(selectedBorder);
      btnNavMode.setToolTipText(SPVStrings.getString("TOOLTIP_NAV_MODE"));
      btnNavMode.setSelected(isNavModeEnabled);
      btnNavMode.setMnemonic(KeyEvent.VK_N);
      btnNavMode.setOpaque(false);
      toolBarMenu.add(btnNavMode);
      navModeGroup.add(btnNavMode);

      // Cursor Selection Mode Button
      img = new ImageIcon(SPVUtils.getIconsDir() + "arrow16x16.gif");
      action = new AbstractAction(SPVStrings.getString("MENU_SELECT_MODE"), img)
      {
         public void actionPerformed(ActionEvent ae)
         {
            // Acts only when navigation mode is on. It turns the mode off, swaps the borders so
            // btnClassicMode looks pressed, and calls spvFrame.setDefaultCursor(true).
            if( isNavModeEnabled )
            {
               isNavModeEnabled = !isNavModeEnabled;

               if( isNavModeEnabled )
               {
                  btnClassicMode.setBorder(disabledBorder);
                  btnNavMode.setBorder(selectedBorder);
               }
               else
               {
                  btnNavMode.setBorder(disabledBorder);
                  btnClassicMode.setBorder(selectedBorder);
               }

               spvFrame.setDefaultCursor(true);
            }
         }
      };
      // Starts with the flat border, so only the navigation toggle looks pressed at first.
      btnClassicMode = new JToggleButton(action);
      btnClassicMode.setBorder(disabledBorder);
      btnClassicMode.setToolTipText(SPVStrings.getString("TOOLTIP_SELECT_MODE"));
      btnClassicMode.setSelected(isNavModeEnabled);
      btnClassicMode.setMnemonic(KeyEvent.VK_M);
      btnClassicMode.setOpaque(false);
      toolBarMenu.add(btnClassicMode);
      navModeGroup.add(btnClassicMode);


      // Edit Preferences
      action = new AbstractAction(SPVStrings.getString("MENU_PREFERENCES"))
      {
         public void actionPerformed(ActionEvent ae)
         {
            PreferencesDialog.showDialog(SPVFrame.spvFrame);
            // showDialog is followed by a check of the static DIALOG_STATUS. The refresh below
            // runs only when that value is 1 and spvFrame has an opened file.
            if( PreferencesDialog.DIALOG_STATUS == 1 )
            {
               if( spvFrame.hasOpenedFile() )
               {
                  Gantt ganttView;

                  // If currently viewing a GanttView, use it, otherwise use the first Gantt View
                  if( SPVFrame.currentNavInfo.getTopView() instanceof Gantt )
                     ganttView = (Gantt)SPVFrame.currentNavInfo.getTopView();
                  else
                     ganttView = SPVFrame.ganttViews.get(0);

                  // Update the currently visible gantt chart
                  ganttView.getTaskTableModel().updateRowCount();
                  // The model's row count is recomputed first. The view, its timescale header and
                  // the table are then updated and repainted, in that order.
                  ganttView.update(true);
                  ganttView.header().update();
                  ganttView.getTable().repaint();

                  // Update the current gantt sheet
                  SPVFrame.ganttSheet.getTaskTableModel().updateRowCount();
                  // ganttSheet is refreshed the same way even when a Gantt was chosen above, but
                  // without a header step.
                  SPVFrame.ganttSheet.update(true);
                  SPVFrame.ganttSheet.getTable().repaint();
               }
            }
         }
      };
      viewPrefsItem = new JMenuItem(action);
      viewPrefsItem.setMnemonic(KeyEvent.VK_P);
      menu.add(viewPrefsItem);

      toolBarMenu.addSeparator(dim);

      menu.addSeparator();
      // The Back and Forward items created at the start of this method go here, under Preferences.
      menu.add(item);

      menu.add(item1);

      toolBarMenu.addSeparator(dim);
      menu.addSeparator();

      menu.add(viewExpandAll);

      menu.add(viewCollapseAll);
      menu.addSeparator();

      viewDetailMenu = createDetailMenu();
      // The Detail submenu is registered as disabled as a whole, like Zoom.
      spvFrame.addDisabledItem(viewDetailMenu);

      menu.add(viewDetailMenu);
      menu.addSeparator();

      action = new AbstractAction()
      {
         public void actionPerformed(ActionEvent ae)
         {
            // A JMenuItem with no action command set reports its text as the command. Each branch
            // therefore compares the command with the same string key used for that item's label.
            String cmd = ae.getActionCommand();
            if (cmd.compareTo(SPVStrings.getString("VIEW_MENU_GANTT_CHART")) == 0)
            {
               // Views that use the time-scale zoom restore those labels with setMenuText before
               // navigating.
               setMenuText();
               // The Gantt chart opens with a GanttViewInfo naming the Gantt chart label and the
               // all-tasks filter.
               spvFrame.navigate(SPVFrame.VIEW_GANTT, new GanttViewInfo(SPVStrings.getString("VIEW_MENU_GANTT_CHART"), SPVStrings.getString("ALL_TASKS_FILTER_NAME")));
               setActiveNavigationItem(SPVFrame.VIEW_GANTT);
            }
            if (cmd.compareTo(SPVStrings.getString("VIEW_MENU_NETWORK_DIAGRAM")) == 0)
            {
               // The network diagram first swaps in the network zoom labels. It then resets the
               // view: row lookup at 0, pane re-initialized and resized, both scroll bars back to
               // 0, and the pane marked dirty. Only then does it navigate, with no extra info.
               setNetworkDiagramMenuText();
               //set the network diagram to a default view
               NetworkDiagramView networkView = SPVFrame.networkDiagramView;
               networkView.taskRowColumnFind(0);
               networkView.getNetworkDiagramPane().initialize();
               networkView.getNetworkDiagramPane().setPanelSize();
               networkView.getNetworkScrollPane().getHorizontalScrollBar().setValue(0);
               networkView.getNetworkScrollPane().getVerticalScrollBar().setValue(0);
               networkView.getNetworkDiagramPane().setDirty(true);
               spvFrame.navigate(SPVFrame.VIEW_NETWORK_DIAGRAM, null);
               setActiveNavigationItem(SPVFrame.VIEW_NETWORK_DIAGRAM);
            }
            if (cmd.compareTo(SPVStrings.getString("VIEW_MENU_RESOURCE_SHEET")) == 0)
            {
               setMenuText();
               spvFrame.navigate(SPVFrame.VIEW_RESOURCE_SHEET, null);
               setActiveNavigationItem(SPVFrame.VIEW_RESOURCE_SHEET);
            }
            if (cmd.compareTo(SPVStrings.getString("VIEW_MENU_RESOURCE_USAGE")) == 0)
            {
               setMenuText();
               spvFrame.navigate(SPVFrame.VIEW_RESOURCE_USAGE, null);
               setActiveNavigationItem(SPVFrame.VIEW_RESOURCE_USAGE);
            }
            if (cmd.compareTo(SPVStrings.getString("VIEW_MENU_TASK_USAGE")) == 0)
            {
               setMenuText();
               spvFrame.navigate(SPVFrame.VIEW_TASK_USAGE, null);
               setActiveNavigationItem(SPVFrame.VIEW_TASK_USAGE);
            }
            if (cmd.compareTo(SPVStrings.getString("VIEW_MENU_RESOURCE_GRAPH")) == 0)
            {
               setMenuText();
               spvFrame.navigate(SPVFrame.VIEW_RESOURCE_GRAPH, null);
               // Focus goes to the resource graph's left scroll bar only after navigate has shown
               // the view.
               SPVFrame.resourceGraphView.getLeftScrollBar().requestFocus();
               setActiveNavigationItem(SPVFrame.VIEW_RESOURCE_GRAPH);
            }
            if (cmd.compareTo(SPVStrings.getString("VIEW_MENU_CALENDAR")) == 0)
            {
               // Calendar and Timeline do not call setMenuText, so the zoom labels stay as the
               // previous view left them.
               spvFrame.navigate(SPVFrame.VIEW_CALENDAR, null);
               setActiveNavigationItem(SPVFrame.VIEW_CALENDAR);
            }
            if (cmd.compareTo(SPVStrings.getString("VIEW_TIMELINE")) == 0)
            {
               spvFrame.navigate(SPVFrame.VIEW_TIMELINE, null);
               setActiveNavigationItem(SPVFrame.VIEW_TIMELINE);
            }
            if (cmd.compareTo(SPVStrings.getString("VIEW_MENU_TASK_SHEET")) == 0)
            {
               setMenuText();
               // Task Sheet navigates to VIEW_GANTT with a GanttViewInfo titled with the Task
               // Sheet label, but marks VIEW_TASK_SHEET as active. The menu therefore highlights
               // Task Sheet rather than Gantt Chart.
               spvFrame.navigate(SPVFrame.VIEW_GANTT, new GanttViewInfo(SPVStrings.getString("VIEW_MENU_TASK_SHEET"), SPVStrings.getString("ALL_TASKS_FILTER_NAME")));
               setActiveNavigationItem(SPVFrame.VIEW_TASK_SHEET);

            }
         }
      };

      // Every go-to item below shares the one action above and is told apart only by its text.
      viewGoToGantt = new JMenuItem(SPVStrings.getString("VIEW_MENU_GANTT_CHART"));
      viewGoToGantt.setMnemonic(KeyEvent.VK_G);
      viewGoToGantt.addActionListener(action);
      menu.add(viewGoToGantt);

      viewGoToNWDiag = new JMenuItem(SPVStrings.getString("VIEW_MENU_NETWORK_DIAGRAM"));
      viewGoToNWDiag.setMnemonic(KeyEvent.VK_N);
      viewGoToNWDiag.addActionListener(action);
      menu.add(viewGoToNWDiag);

      viewGoToResourceSheet = new JMenuItem(SPVStrings.getString("VIEW_MENU_RESOURCE_SHEET"));
      viewGoToResourceSheet.setMnemonic(KeyEvent.VK_R);
      viewGoToResourceSheet.addActionListener(action);
      menu.add(viewGoToResourceSheet);

      viewGoToResourceUsage = new JMenuItem(SPVStrings.getString("VIEW_MENU_RESOURCE_USAGE"));
      viewGoToResourceUsage.setMnemonic(KeyEvent.VK_U);
      viewGoToResourceUsage.addActionListener(action);
      menu.add(viewGoToResourceUsage);

      viewGoToTaskUsage = new JMenuItem(SPVStrings.getString("VIEW_MENU_TASK_USAGE"));
      viewGoToTaskUsage.setMnemonic(KeyEvent.VK_K);
      viewGoToTaskUsage.addActionListener(action);
      menu.add(viewGoToTaskUsage);

      viewGoToResourceGraph = new JMenuItem(SPVStrings.getString("VIEW_MENU_RESOURCE_GRAPH"));
      viewGoToResourceGraph.setMnemonic(KeyEvent.VK_E);
      viewGoToResourceGraph.addActionListener(action);
      menu.add(viewGoToResourceGraph);

      viewGoToCalendar = new JMenuItem(SPVStrings.getString("VIEW_MENU_CALENDAR"));
      viewGoToCalendar.setMnemonic(KeyEvent.VK_C);
      viewGoToCalendar.addActionListener(action);
      menu.add(viewGoToCalendar);

      viewGoToTaskSheet = new JMenuItem(SPVStrings.getString("VIEW_MENU_TASK_SHEET"));
      viewGoToTaskSheet.setMnemonic(KeyEvent.VK_S);
      viewGoToTaskSheet.addActionListener(action);
      menu.add(viewGoToTaskSheet);

      viewGoToTimeline = new JMenuItem(SPVStrings.getString("VIEW_TIMELINE"));
      viewGoToTimeline.setMnemonic(KeyEvent.VK_T);
      viewGoToTimeline.addActionListener(action);
      menu.add(viewGoToTimeline);


      /*
       **  HELP menu **
       */
      menu = new JMenu(SPVStrings.getString("MENU_HELP"));
      menu.setMnemonic(KeyEvent.VK_H);
      menuBar.add(menu);



      /*
       *  SPV Help Item
       */
      helpSPVItem = new JMenuItem(SPVStrings.getString("MENU_BRABEZA_HELP"), KeyEvent.VK_S);
      // setAction takes the label from the action, which has no name. The label is therefore set
      // again after the call. F1 is bound with no modifier.
      helpSPVItem.setAction(
            new AbstractAction()
            {
               public void actionPerformed(ActionEvent e)
               {
                  // On platforms other than Windows, spaces in the help path are converted by
                  // convertSpacesToHTML before openUrl is called.
                  String addr = SPVUtils.getHelpDir() + "index.html";
                  // Spaces in the help path are converted for the URL, depending on the platform
                  if( SPVUtils.osDetector() != SPVUtils.OS_WINDOWS )
                     addr = SPVUtils.convertSpacesToHTML(addr);
                  SPVUtils.openUrl(addr);
               }
            });
      helpSPVItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0));
      helpSPVItem.setText(SPVStrings.getString("MENU_BRABEZA_HELP"));
      menu.add(helpSPVItem);

      if (!SPVUtils.doSuppressEnterLicenseKey())
      {
         /*
          * BrabeZa Enter Key Item
          */
         helpKeyItem = new JMenuItem(SPVStrings.getString("MENU_ENTER_LICENSE_KEY"), KeyEvent.VK_K);
         helpKeyItem.setAction(new AbstractAction()
         {
            public void actionPerformed(ActionEvent e)
            {
               // If licenseCheck returns false, the application exits at once. Otherwise the
               // stored key is read back, passed to the edition manager, and
               // spvFrame.fileHasOpened() runs.
               if (!SPVUtils.licenseCheck(true, true, null))
               {
                  System.exit(0);
               }
               String key = LicenseKey.getLicenseKey();
               SPVFrame.editionManager.init(key);
               spvFrame.fileHasOpened();
               final String about = SPVUtils.getAboutMenu();
               final String aboutText1 = SPVUtils.getAboutText1();
               // The About action is rebuilt because the first one captured the About strings when
               // the menu was made. The new one captures them as they are read after the key
               // change, and shows them in the same format.
               SPVFrame.getFrameMenu().helpAboutItem.setAction(new AbstractAction()
               {
                  public void actionPerformed(ActionEvent e)
                  {
                     StringBuffer buf = new StringBuffer();
                     buf.append(aboutText1);
                     buf.append("2020.11.94");
                     buf.append(SPVStrings.getString("ABOUT_TEXT_2"));
                     buf.append("\n\n");
                     JOptionPane.showMessageDialog( null, buf.toString(), about, JOptionPane.PLAIN_MESSAGE);
                  }
               });
               // In the facelift frame, the ribbon panel's icons are reset as well.
               if (SPVFrame.isFacelift())
                  JFrameRibbonTest.ribbonJPanel1.setIcons();
            }
         });
         helpKeyItem.setText(SPVStrings.getString("MENU_ENTER_LICENSE_KEY"));
         menu.add(helpKeyItem);
      }
      else
      {
         // Suppressed Help items are left null, so code touching helpKeyItem, helpBrabezaUrlItem,
         // helpBrabezaOrderItem or helpNewsAndUpdates must check for null.
         helpKeyItem = null;
      }

      if (!SPVUtils.doSuppressWebsite())
      {
         menu.addSeparator();

        /*
         * BrabeZa URL Item
         */
        helpBrabezaUrlItem = new JMenuItem(SPVStrings.getString("MENU_GO_TO_BRABEZA_URL"), KeyEvent.VK_W);
        // As with Help, setAction clears the label, so the item's text is set again afterwards.
        helpBrabezaUrlItem.setAction(
              new AbstractAction()
              {
                 public void actionPerformed(ActionEvent e)
                 {
                    SPVUtils.openUrl(SPVStrings.getString("MENU_BRABEZA_URL"));
                 }
              });
        helpBrabezaUrlItem.setText(SPVStrings.getString("MENU_GO_TO_BRABEZA_URL"));
        menu.add(helpBrabezaUrlItem);

        /*
         * Order SPV
         */
        helpBrabezaOrderItem = new JMenuItem(SPVStrings.getString("MENU_GO_TO_ORDER"), KeyEvent.VK_O);
        helpBrabezaOrderItem.setAction(
              new AbstractAction()
              {
                 public void actionPerformed(ActionEvent e)
                 {
                    SPVUtils.openUrl(SPVStrings.getString("MENU_ORDER_URL"));
                 }
              });
        helpBrabezaOrderItem.setText(SPVStrings.getString("MENU_GO_TO_ORDER"));
        menu.add(helpBrabezaOrderItem);
      }
      else
      {
         helpBrabezaUrlItem = null;
         helpBrabezaOrderItem = null;
      }
      if (!SPVUtils.doSuppressUpdates())
      {
         /*
          * What's New?
          */
         helpNewsAndUpdates = new JMenuItem(SPVStrings.getString("MENU_GO_TO_NEWS_AND_UPDATES"));
         helpNewsAndUpdates.setAction(
               new AbstractAction()
               {
                  public void actionPerformed(ActionEvent e)
                  {
                     StringBuffer buf = new StringBuffer();
                     // The address is the localized base followed by the same fixed string the
                     // About box shows. Then come &k=<stored key> and &os=<win, lin, mac or
                     // other>, and finally &id=<activation ID>.
                     buf.append(SPVStrings.getString("MENU_NEWS_AND_UPDATES_URL")).append("2020.11.94");

                     String key = SPVUtils.readKey(SPVUtils.getLicenseFile());
                     // parse the stored key into a com.brabeza.keylibrary.LicenseKey
                     com.brabeza.keylibrary.LicenseKey lic = ActivationManager.GetValidLicense(key);
                     // k=<key>
                     buf.append("&").append("k").append("=").append(key);
                     // os=win/lin/mac/other
                     String osName = getOSName();
                     buf.append("&").append("os").append("=").append(osName);
                     // The id part is added only when GetValidLicense returned a license and that
                     // license is not a trial. A key that does not parse gives null and no id.
                     if (null != lic && !lic.IsTrial())
                     {
                        // non-trial license : id=<activation ID>
                        String activationID = Preferences.activationID().getValue();
                        buf.append("&").append("id").append("=").append(activationID);
                     }

                     SPVUtils.openUrl(buf.toString());
                  }
               });
         helpNewsAndUpdates.setMnemonic(KeyEvent.VK_U);
         helpNewsAndUpdates.setText(SPVStrings.getString("MENU_GO_TO_NEWS_AND_UPDATES"));
         menu.add(helpNewsAndUpdates);
      }
      else
      {
         helpNewsAndUpdates = null;
      }
      menu.addSeparator();

      /*
       * SPV About
       */
      final String about = SPVUtils.getAboutMenu();
      final String aboutText1 = SPVUtils.getAboutText1();
      helpAboutItem = new JMenuItem(about, KeyEvent.VK_A);
      helpAboutItem.setAction(
            new AbstractAction()
            {
               public void actionPerformed(ActionEvent e)
               {
                  // The message is aboutText1, the fixed string, ABOUT_TEXT_2 and two line breaks,
                  // shown in a plain dialog titled with the About string.
                  StringBuffer buf = new StringBuffer();
                  buf.append(aboutText1);
                  buf.append("2020.11.94");
                  buf.append(SPVStrings.getString("ABOUT_TEXT_2"));
                  buf.append("\n\n");
                  JOptionPane.showMessageDialog( null, buf.toString(), about, JOptionPane.PLAIN_MESSAGE);
               }
            });
      helpAboutItem.setText(about);
      menu.add(helpAboutItem);

      /*
       *  Search Button / Text Field Setup
       */
      action = spvFrame.getActionSearch();
      // The search button runs the frame's own search action, and the text field's key listener is
      // given that same action.
      btnSearch = new JButton(action);
      btnSearch.setMnemonic(KeyEvent.VK_S);
      btnSearch.setOpaque(false);

      // Clearing the root pane's default button means Enter in the window does not fire any
      // default button.
      spvFrame.getRootPane().setDefaultButton(null);

      // Preferred and maximum size are both 150 by 18, so the toolbar's layout cannot stretch the
      // field wider.
      Dimension preferredSize = new Dimension(150,18);
      fieldSearch = new JTextField();
      fieldSearch.setPreferredSize(preferredSize);
      fieldSearch.setMaximumSize(preferredSize);
      fieldSearch.addKeyListener(new SearchTextFieldKeyAdapter(action));

      String[] comboTypesStrings = { "All", "Resources", "Tasks", "Notes", "Dates" };
      comboSearchTypes = new JComboBox(comboTypesStrings);

      toolBarMenu.add(fieldSearch);
      toolBarMenu.addSeparator();

      toolBarMenu.add(btnSearch);

      // Add the MenuToolBar to the page, along with the Filter toolbar
      JPanel toolbarGroupPanel = SPVFrame.toolbarPanel;
      // The menu toolbar goes on top and the first Gantt's filter bar below it. The whole panel is
      // then placed at the top of the frame.
      toolbarGroupPanel.add(toolBarMenu, BorderLayout.NORTH);
      toolbarGroupPanel.add(firstGanttView.filterBar(), BorderLayout.SOUTH);
      spvFrame.getContentPane().add(toolbarGroupPanel, BorderLayout.NORTH);

      // Every component passed to addDisabledItem, by this method or elsewhere, is disabled here.
      // Each stays disabled until other code enables it.
      Iterator<Component> disabledItems = SPVFrame.getListDisabledItems().iterator();
      while (disabledItems.hasNext())
         disabledItems.next().setEnabled(false);

      return menuBar;
   }

   /**
    * Maps the os.name system property, lowercased, by its prefix: windows to win, linux to lin,
    * mac to mac, and anything else to other. This value fills the os parameter of the updates
    * address.
    */
   private String getOSName()
   {
      String os = System.getProperty("os.name");
      String retval = "other";
      if (os.toLowerCase().startsWith("windows"))
      {
         retval = "win";
      }
      else if (os.toLowerCase().startsWith("linux"))
      {
         retval = "lin";
      }
      else if (os.toLowerCase().startsWith("mac"))
      {
         retval = "mac";
      }

      return retval;
   }

   /**
    *  Highlights (by setting an icon) the active menu item.
    */
   public void setActiveNavigationItem(int viewNum)
   {
      // Maps a view number to its View menu item. An unknown number leaves active null, so the old
      // item loses its icon and no item is marked.
      JMenuItem active = null;

      switch (viewNum)
      {
         case SPVFrame.VIEW_GANTT:
            active = viewGoToGantt;
            break;
         case SPVFrame.VIEW_NETWORK_DIAGRAM:
            active = viewGoToNWDiag;
            break;
         case SPVFrame.VIEW_RESOURCE_SHEET:
            active = viewGoToResourceSheet;
            break;
         case SPVFrame.VIEW_RESOURCE_USAGE:
            active = viewGoToResourceUsage;
            break;
         case SPVFrame.VIEW_TASK_USAGE:
            active = viewGoToTaskUsage;
            break;
         case SPVFrame.VIEW_RESOURCE_GRAPH:
            active = viewGoToResourceGraph;
            break;
         case SPVFrame.VIEW_CALENDAR:
            active = viewGoToCalendar;
            break;
         case SPVFrame.VIEW_TIMELINE:
            active = viewGoToTimeline;
            break;
         case SPVFrame.VIEW_TASK_SHEET:
            active = viewGoToTaskSheet;
            break;
         default:
            break;
      }

      // Remove icon from last active item
      if (activeMenuItem != null)
      {
         activeMenuItem.setIcon(null);
         activeMenuItem = null;
      }

      // Mark the new active item with the active view icon
      if (active != null)
      {
         // The icon file is loaded on the first call only, then reused.
         if (activeViewIcon == null)
         {
            activeViewIcon = new ImageIcon(SPVUtils.getIconsDir() + "menu_active_view.gif");
         }

         active.setIcon(activeViewIcon);
         activeMenuItem = active;
      }
   }


   /**
    * Asks before printing only when the top view is VIEW_GANTT and both displayPrintTableOnly and
    * printTableOnly are true. displayPrintTableOnly is then reset, so the question comes up once
    * until that preference is set again.
    */
   public static void doPrint()
   {
      if ((SPVFrame.currentNavInfo.getTopView().getViewNum() == SPVFrame.VIEW_GANTT) && (Preferences.displayPrintTableOnly().getValue()) && (Preferences.printTableOnly().getValue()))
      {
         int ret = JOptionPane.showConfirmDialog( null, SPVStrings.getString("PRINT_GANTT_CHART_QUERY"), SPVStrings.getString("MSG_PRINT_PROJECT_FILE"), JOptionPane.YES_NO_OPTION);
         // Restore Preference back to false
         Preferences.displayPrintTableOnly().setValue(false);
         // Only an explicit No cancels. Yes, or closing the dialog, continues to print preview.
         if (ret == JOptionPane.NO_OPTION)
         {
            return;
         }
      }
      SPVFrame.spvFrame.printPreview();
   }


   /**
    * Enables or disables Print and Print Preview on both the menu and the toolbar together.
    */
   public void setPrintActionsEnabled(boolean enable)
   {
      filePrintItem.setEnabled(enable);
      filePrintPreviewItem.setEnabled(enable);

      btnPrint.setEnabled(enable);
      btnPrintPreview.setEnabled(enable);

      // The facelift frame gets the same value for its own print controls.
      if(SPVFrame.isFacelift()){
         ((JFrameRibbonTest) SPVFrame.spvFrame).setPrintActionsEnabled(enable);
      }
   }

   /**
    * Relabels the same five radio items with the network-diagram zoom names. zoomLevelPressed maps
    * them back to scales: TEN to 0, QTR to 1, HALF to 2, THREEFOURTH to 3 and NORMAL to 4.
    */
   public void setNetworkDiagramMenuText()
   {
      weekly.setText(SPVStrings.getString("MENU_NETZOOM_TEN"));
      monthly.setText(SPVStrings.getString("MENU_NETZOOM_QTR"));
      month_by_week.setText(SPVStrings.getString("MENU_NETZOOM_HALF"));
      quarterly.setText(SPVStrings.getString("MENU_NETZOOM_THREEFOURTH"));
      yearly.setText(SPVStrings.getString("MENU_NETZOOM_NORMAL"));
   }

   /**
    * Restores the time-scale labels, so the items again map weekly to 0, monthly to 1,
    * month-by-week to 2, quarterly to 3 and yearly to 4.
    */
   public void setMenuText()
   {
      weekly.setText(SPVStrings.getString("MENU_ZOOM_WEEKLY"));
      monthly.setText(SPVStrings.getString("MENU_ZOOM_MONTHLY"));
      month_by_week.setText(SPVStrings.getString("MENU_ZOOM_MONTH_BY_WEEK"));
      quarterly.setText(SPVStrings.getString("MENU_ZOOM_QUARTERLY"));
      yearly.setText(SPVStrings.getString("MENU_ZOOM_YEARLY"));
   }

   /**
    * Writes the cache's files into preference slots in cache order. Slots past the cache length
    * keep whatever they held before.
    */
   void saveMruList()
   {
      Object[] lst = MRUCache.getFiles();
      for (int i = 0; i < lst.length; i++)
         Preferences.mrus(i).setValue((String) lst[i]);
   }

   /**
    * Rebuilds the recent-file entries of the File menu from the preference slots. It must run
    * after createMenuBar has set fileMenu and indexOfFileExitItem.
    */
   public void loadMruList()
   {
      // Removes the entries from the previous build first, so repeated calls do not add duplicates
      // and the insert positions below still start at indexOfFileExitItem.
      for (int i = 0; i < MRUCache.MAX_SIZE; i++)
         if (null != fileMRUs[i])
            fileMenu.remove(fileMRUs[i]);

      // Slots are fed to MRUCache from the highest index down to 0, and empty or null values are
      // skipped. The order MRUCache.getFiles() returns afterwards decides the numbering below.
      for (int i = MRUCache.MAX_SIZE - 1; i >= 0; i--)
      {
         String s = Preferences.mrus(i).getValue();
         if (s != null && s.length() > 0)
            MRUCache.putFile(s);
      }

      Object[] lst = MRUCache.getFiles();
      if (null != lst)
         for (int i = 0; i < lst.length; i++)
         {
            final String fname = (String) lst[i];
            final String docName;

            StringBuffer buf = new StringBuffer();
            // Each label is the 1-based position, two spaces and the shortened path. For example,
            // entry 0 for a short path shows as "1  " followed by the whole path.
            buf.append(i + 1);
            buf.append("  ");
            buf.append(getMruDisplayName(fname));
            docName = buf.toString();

            AbstractAction action = new AbstractAction(docName, iconTransparent)
            {
               public void actionPerformed(ActionEvent ae)
               {
                  // Opening a recent file saves the current column layout, records the file name,
                  // reads its info and starts the opening thread, in that order.
                  SPVFrame.saveColumnView();
                  SPVFrame.setSteeljFileName(fname);
                  SPVFrame.spvFrame.retrieveFileInfo(fname);
                  SPVFrame.spvFrame.openMppFileThread();
               }
            };

            // Each preference slot is rewritten with the cache's order, so slot i matches menu
            // entry i.
            Preferences.mrus(i).setValue(fname);
            fileMRUs[i] = new JMenuItem(action);
            // VK_1 + i makes entry 0 use key 1, entry 1 use key 2, and so on.
            fileMRUs[i].setMnemonic(KeyEvent.VK_1 + i);
            // Inserting at indexOfFileExitItem + i places entries in cache order, each one above
            // the separator that precedes Exit.
            fileMenu.insert(fileMRUs[i], indexOfFileExitItem + i);
         }
   }

   /**
    * Shortens a path for the menu. Null or empty input is logged as severe and gives an empty
    * string, and paths of 50 characters or fewer are returned whole.
    */
   private String getMruDisplayName(String fname)
   {
      String s1 = "";
      if (null == fname || fname.length() == 0)
      {
         OutMan.severe("getMruDisplayName() String arg is empty!");
         return s1;
      }

      int maxLen = 50;
      String split = System.getProperty("file.separator");
      if (fname.length() <= maxLen)
         return fname;
      // For example, take a 70-character path whose last separator is at index 61 and the one
      // before it at 57. The tail is 9 characters, which is not over 50, so the result is "..."
      // plus the 13 characters from index 57, such as "/sub/plan.mpp". A tail longer than 50 gives
      // just the file name, and a path with no separator is returned whole.
      int i = fname.lastIndexOf(split);
      if (i > -1)
      {
         if (fname.length() - i > maxLen)
            return fname.substring(i + 1);
         else
         {
            int j = fname.lastIndexOf(split, i - 1);
            if (j < 0)
               return fname;
            else
               return "..." + fname.substring(j);
         }
      }
      else
         return fname;
   }


   /**
    * Sets the top view's scale from a zoom item's label. It does nothing unless the view is
    * Zoomable and a file is loaded, and a label that matches no zoom string leaves the scale
    * unchanged.
    */
   public static void zoomLevelPressed(String s)
   {
      SPVView v = SPVFrame.currentNavInfo.getTopView();

      if (v != null && v instanceof Zoomable && null != SPVFrame.getSteeljFile())
      {
         Zoomable z = (Zoomable)v;

         if (s.equals(SPVStrings.getString("MENU_ZOOM_WEEKLY")))
            z.setScale(0);
         if (s.equals(SPVStrings.getString("MENU_ZOOM_MONTHLY")))
            z.setScale(1);
         if (s.equals(SPVStrings.getString("MENU_ZOOM_MONTH_BY_WEEK")))
            z.setScale(2);
         if (s.equals(SPVStrings.getString("MENU_ZOOM_QUARTERLY")))
            z.setScale(3);
         if (s.equals(SPVStrings.getString("MENU_ZOOM_YEARLY")))
            z.setScale(4);

         // A Gantt is updated right after the time-scale checks. The network checks that follow
         // match only when the items carry the network labels.
         if( v instanceof Gantt )
            ((Gantt)v).update(true);

         if (s.equals(SPVStrings.getString("MENU_NETZOOM_NORMAL")))
            z.setScale(4);
         if (s.equals(SPVStrings.getString("MENU_NETZOOM_THREEFOURTH")))
            z.setScale(3);
         if (s.equals(SPVStrings.getString("MENU_NETZOOM_HALF")))
            z.setScale(2);
         if (s.equals(SPVStrings.getString("MENU_NETZOOM_QTR")))
            z.setScale(1);
         if (s.equals(SPVStrings.getString("MENU_NETZOOM_TEN")))
            z.setScale(0);

         // The network diagram is marked dirty and updated only when it is the top view.
         if( v == SPVFrame.networkDiagramView )
         {
            SPVFrame.networkDiagramView.getNetworkDiagramPane().setDirty(true);
            SPVFrame.networkDiagramView.update();
         }
      }
   }

   /**
    * Zooms the top view in or out by one step through Zoomable.zoomPressed. It then selects the
    * radio item for the new scale, so the Zoom submenu shows the change.
    */
   public void actionZoomPressed(boolean inOrOut)
   {
      if( SPVFrame.currentNavInfo.getTopView() instanceof Zoomable )
      {
         Zoomable z = (Zoomable)SPVFrame.currentNavInfo.getTopView();
         z.zoomPressed(inOrOut);

         // Need to set the appropriate radio button corresponding to ZOOM_WEEKLY, ZOOM_MONTHLY, etc.
         switch( z.getScale() )
         {
            case 0:   weekly.setSelected(true); break;
            case 1:   monthly.setSelected(true); break;
            case 2: month_by_week.setSelected(true); break;
            case 3:  quarterly.setSelected(true); break;
            case 4:   yearly.setSelected(true); break;
            default: break;   // Unknown scale, leave the selection as is
         }
      }
   }


   /**
    * Builds the Detail submenu: a Close item, then three items that each switch TaskDetailView to
    * one pair of tables.
    */
   private JMenu createDetailMenu()
   {
      JMenu menu = new JMenu(SPVStrings.getString("DETAIL"));
      menu.setMnemonic(KeyEvent.VK_D);

      AbstractAction action = new AbstractAction(SPVStrings.getString("MENU_CLOSE_DETAIL_VIEW"))
      {
         public void actionPerformed(ActionEvent ae)
         {
            SPVFrame.closeDetailView();
         }
      };
      viewCloseDetailItem = new JMenuItem(action);
      viewCloseDetailItem.setMnemonic(KeyEvent.VK_D);
      menu.add(viewCloseDetailItem);

      // Labels are joined from localized words with single spaces. For example, the first is the
      // Resources word, a space, the And word, a space, and the Predecessors word.
      String resWithPred = SPVStrings.getString("COL_NAME_RESOURCES") + " " + SPVStrings.getString("AND") + " " + SPVStrings.getString("COL_NAME_PREDECESSORS");
      String resWithCritPred = SPVStrings.getString("COL_NAME_RESOURCES") + " " + SPVStrings.getString("AND") + " " + SPVStrings.getString("CRITICAL_PREDECESSORS");
      String predWithSuccessor = SPVStrings.getString("COL_NAME_PREDECESSORS") + " " + SPVStrings.getString("AND") + " " + SPVStrings.getString("SUCCESSORS");

      // Detail table choices
      action = new AbstractAction(resWithPred)
      {
         public void actionPerformed(ActionEvent ae)
         {
            // Each choice passes one CURRENT_VIEW value to the static switchActiveTables.
            TaskDetailView.switchActiveTables(TaskDetailView.CURRENT_VIEW.RESOURCE_PREDECESSOR);
         }
      };
      AbstractAction action1 = new AbstractAction(resWithCritPred)
      {
         public void actionPerformed(ActionEvent ae)
         {
            TaskDetailView.switchActiveTables(TaskDetailView.CURRENT_VIEW.CRITICAL_PREDECESSOR);
         }
      };
      AbstractAction action2 = new AbstractAction(predWithSuccessor)
      {
         public void actionPerformed(ActionEvent ae)
         {
            TaskDetailView.switchActiveTables(TaskDetailView.CURRENT_VIEW.SUCCESSOR_PREDECESSOR);
         }
      };
      detailResourcePredMenuItem = new JMenuItem(action);
      detailCriticalPredMenuItem = new JMenuItem(action1);
      detailPredSuccessorMenuItem = new JMenuItem(action2);

      detailResourcePredMenuItem.setMnemonic(KeyEvent.VK_R);
      detailCriticalPredMenuItem.setMnemonic(KeyEvent.VK_C);
      detailPredSuccessorMenuItem.setMnemonic(KeyEvent.VK_P);

      menu.add(detailResourcePredMenuItem);
      menu.add(detailCriticalPredMenuItem);
      menu.add(detailPredSuccessorMenuItem);

      return menu;
   }


   public void closeDetailActionPerformed(ActionEvent ae)
   {
      // Runs the Close Detail item's own action, so other callers share the menu's behavior.
      // viewCloseDetailItem must have been built by createMenuBar first.
      viewCloseDetailItem.getAction().actionPerformed(ae);
   }


   public void expandAllActionPerformed(ActionEvent ae)
   {
      // Reuses the action behind the View menu's Expand All item, which needs createMenuBar to
      // have run.
      viewExpandAll.getAction().actionPerformed(ae);
   }

   public void collapseAllActionPerformed(ActionEvent ae)
   {
      // Reuses the action behind the View menu's Collapse All item, with the same precondition.
      viewCollapseAll.getAction().actionPerformed(ae);
   }

   public JMenu getViewDetailMenu()
         throws NullPointerException
   {
      // Throws a NullPointerException with a message instead of returning null when createMenuBar
      // has not built the Detail menu yet.
      if (viewDetailMenu == null)
         throw new NullPointerException("viewDetailMenu is null!  Likely need to construct SPVFrameMenu first.");

      return viewDetailMenu;
   }
}
