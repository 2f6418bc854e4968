/*
 * Shows and manages a three-tab Swing window for print page setup, and loads the list of named
 * paper sizes that the window offers. loadEntries reads paper sizes from an XML file under the
 * application data path into a static list shared by all instances, and keeps the last non-empty
 * list as a fallback. Each instance mirrors the persisted print settings in its fields.
 * loadSettings copies them from AppSettings, refreshFields pushes them into the widgets converting
 * points to inches, and readFields reads the widgets back, converts to points and writes
 * AppSettings only when every number parsed. Label texts, XML names and unit tags come from a
 * string table decoded once at class load by two XOR passes.
 */
package com.brabeza.desktop;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.xml.sax.InputSource;

/**
 * Holds one editable copy of the print settings plus the lazily built window; package-level static
 * methods at the bottom expose the private button handlers.
 */
public class PrintSetupDialog {
   /**
    * Set by readFields to 0 when landscape is chosen and a paper width is known, otherwise to 1,
    * and persisted as printViewMode.
    */
   private int viewMode = 0;
   /**
    * Snapshot instance created at the end of each showDialog, filled from AppSettings by its own
    * constructor; restoreSettings copies its values back, so it must have been set by showDialog
    * first.
    */
   private PrintSetupDialog lastDialog = null;
   /**
    * Shared by every instance and replaced by a new list on each loadEntries call; pageChoice is
    * filled from its names, so combo index i names entries.get(i) as loaded when the pane was
    * built.
    */
   private static ArrayList<PaperSize> entries;
   /**
    * Last non-empty list that loadEntries produced; returned instead of reading when the
    * configuration file cannot be opened.
    */
   private static ArrayList<PaperSize> cachedEntries;
   /**
    * Printable width and height, stored in points (72 per inch), as are the two margins and the
    * paper size below.
    */
   private double pageWidth = 0.0D;
   private double pageHeight = 0.0D;
   /**
    * Not the margin typed into the field: readFields stores paper size minus page size minus the
    * typed margin, and refreshFields inverts that, so the pair round-trips through the same
    * formula.
    */
   private double topMargin = 0.0D;
   private double leftMargin = 0.0D;
   private double paperWidth = 0.0D;
   private double paperHeight = 0.0D;
   /**
    * Index into entries and pageChoice, loaded from printPaperIndex; readFields does not update
    * it, so it changes only on the next loadSettings.
    */
   private int selectedIndex = 0;
   /**
    * Tag choosing which count is active; refreshFields and readFields compare and assign it
    * against the same decoded table entries, so the tag and the radio/combo state stay consistent.
    */
   private String unitType = "";
   private int pageLimit = 0;
   private int sheetCount = 0;
   private int rowCount = 0;
   private String paperSize = "";
   private boolean showFrame = false;
   private boolean centered = false;
   /**
    * Fixed at class load as the data path plus a decoded file name.
    */
   private static final String configPath;
   /**
    * Built on the first showDialog and reused afterwards; closeDialog only hides it.
    */
   private JFrame dialog = null;
   /**
    * The frame passed to showDialog, revalidated and repainted whenever the window is hidden.
    */
   private JFrame owner = null;
   JComboBox pageChoice;
   JTextField widthField;
   JTextField heightField;
   JTextField leftField;
   JTextField topField;
   JRadioButton portraitButton;
   JRadioButton landscapeButton;
   JRadioButton customRadio;
   JRadioButton defaultRadio;
   JTextField countField;
   JTextField pagesField;
   JComboBox unitCombo;
   JCheckBox centeredCheck;
   JComboBox paperCombo;
   JCheckBox showFrameCheck;
   /**
    * String table decoded once in the static initializer and used as lookup keys for
    * StringDecoder, XML element and attribute names, unit tags and parts of log messages.
    */
   private static final String enc00;
   private static final String enc01;
   private static final String enc02;
   private static final String enc03;
   private static final String enc04;
   private static final String enc05;
   private static final String enc06;
   private static final String enc07;
   private static final String enc08;
   private static final String enc09;
   private static final String enc10;
   private static final String enc11;
   private static final String enc12;
   private static final String enc13;
   private static final String enc14;
   private static final String enc15;
   private static final String enc16;
   private static final String enc17;
   private static final String enc18;
   private static final String enc19;
   private static final String enc20;
   private static final String enc21;
   private static final String enc22;
   private static final String enc23;
   private static final String enc24;
   private static final String enc25;
   private static final String enc26;
   private static final String enc27;
   private static final String enc28;
   private static final String enc29;
   private static final String enc30;
   private static final String enc31;
   private static final String enc32;
   private static final String enc33;
   private static final String enc34;
   private static final String enc35;
   private static final String enc36;
   private static final String enc37;
   private static final String enc38;
   private static final String enc39;
   private static final String enc40;
   private static final String enc41;
   private static final String enc42;
   private static final String enc43;
   private static final String enc44;
   private static final String enc45;
   private static final String enc46;
   private static final String enc47;
   private static final String enc48;
   private static final String enc49;
   private static final String enc50;
   private static final String enc51;
   private static final String enc52;
   private static final String enc53;
   private static final String enc54;
   private static final String enc55;
   private static final String enc56;

   static {
      // Each entry goes through toXorChars first and fromXorChars second; the first pass alters
      // only one-character input and returns a fresh array that the second pass overwrites in
      // place.
      enc00 = fromXorChars(toXorChars(""));
      enc01 = fromXorChars(toXorChars(""));
      enc02 = fromXorChars(toXorChars(""));
      enc03 = fromXorChars(toXorChars(""));
      enc04 = fromXorChars(toXorChars(""));
      enc05 = fromXorChars(toXorChars(""));
      enc06 = fromXorChars(toXorChars(""));
      enc07 = fromXorChars(toXorChars(""));
      enc08 = fromXorChars(toXorChars(""));
      enc09 = fromXorChars(toXorChars(""));
      enc10 = fromXorChars(toXorChars(""));
      enc11 = fromXorChars(toXorChars(""));
      enc12 = fromXorChars(toXorChars(""));
      enc13 = fromXorChars(toXorChars(""));
      enc14 = fromXorChars(toXorChars(""));
      enc15 = fromXorChars(toXorChars(""));
      enc16 = fromXorChars(toXorChars(""));
      enc17 = fromXorChars(toXorChars(""));
      enc18 = fromXorChars(toXorChars(""));
      enc19 = fromXorChars(toXorChars(""));
      enc20 = fromXorChars(toXorChars(""));
      enc21 = fromXorChars(toXorChars(""));
      enc22 = fromXorChars(toXorChars(""));
      enc23 = fromXorChars(toXorChars(""));
      enc24 = fromXorChars(toXorChars(""));
      enc25 = fromXorChars(toXorChars(""));
      enc26 = fromXorChars(toXorChars(""));
      enc27 = fromXorChars(toXorChars(""));
      enc28 = fromXorChars(toXorChars(""));
      enc29 = fromXorChars(toXorChars(""));
      enc30 = fromXorChars(toXorChars(""));
      enc31 = fromXorChars(toXorChars(""));
      enc32 = fromXorChars(toXorChars(""));
      enc33 = fromXorChars(toXorChars(""));
      enc34 = fromXorChars(toXorChars(""));
      enc35 = fromXorChars(toXorChars(""));
      enc36 = fromXorChars(toXorChars(""));
      enc37 = fromXorChars(toXorChars(""));
      enc38 = fromXorChars(toXorChars(""));
      enc39 = fromXorChars(toXorChars(""));
      enc40 = fromXorChars(toXorChars(""));
      enc41 = fromXorChars(toXorChars(""));
      enc42 = fromXorChars(toXorChars(""));
      enc43 = fromXorChars(toXorChars(""));
      enc44 = fromXorChars(toXorChars(""));
      enc45 = fromXorChars(toXorChars(""));
      enc46 = fromXorChars(toXorChars(""));
      enc47 = fromXorChars(toXorChars(""));
      enc48 = fromXorChars(toXorChars(""));
      enc49 = fromXorChars(toXorChars(""));
      enc50 = fromXorChars(toXorChars(""));
      enc51 = fromXorChars(toXorChars(""));
      enc52 = fromXorChars(toXorChars(""));
      enc53 = fromXorChars(toXorChars(""));
      enc54 = fromXorChars(toXorChars(""));
      enc55 = fromXorChars(toXorChars(""));
      enc56 = fromXorChars(toXorChars(""));
      // Depends on AppEnvironment.getDataPath being usable during class initialisation, since this
      // is evaluated when the class first loads.
      configPath = AppEnvironment.getDataPath() + fromXorChars(toXorChars(""));
      // Both lists start out null; getEntryNames and readFields dereference entries, so
      // loadEntries must run before the pane is built, which the constructor ensures through
      // loadSettings.
      entries = null;
      cachedEntries = null;
   }

   /**
    * Every instance starts from the persisted settings and a fresh read of the paper list, which
    * is what lets showDialog use a new instance as a snapshot.
    */
   public PrintSetupDialog() {
      this.loadSettings();
   }

   /**
    * For each direct child of the root with the enc49 name it reads four attributes, treats a
    * missing one as an empty string and parses width and height as integers. A missing or
    * non-numeric size throws NumberFormatException, which the outer catch logs; entries parsed
    * before the bad element stay in the list. The return value may therefore be complete, partial
    * or empty, and it is also stored in the static field.
    */
   public static ArrayList<PaperSize> loadEntries() {
      // Every check of this flag takes its first path when Flags.mode is zero; there each element
      // is fully read and the loop runs to the end.
      int flag = Flags.mode;
      // A new list is assigned rather than the old one cleared, so a list already saved in
      // cachedEntries is never altered by a later load.
      entries = new ArrayList();

      try {
         FileReader reader = null;

         try {
            reader = new FileReader(configPath);
         } catch (FileNotFoundException e) {
            // Fall back to the last successfully loaded list
            if (null != cachedEntries && cachedEntries.size() > 0) {
               entries = cachedEntries;
               return entries;
            }

            // With no cached list the missing file is logged and reported, and execution carries
            // on into parsing with reader still null; any exception raised from there is handled
            // by the outer catch.
            String errMsg = configPath + enc54;
            Messages.logError(errMsg);
            showError(enc51, errMsg);
         }

         InputSource source = new InputSource(reader);
         SAXBuilder builder = new SAXBuilder();
         // These two SAX features stop the parser from resolving external general and parameter
         // entity references, so the document's own content is all that gets read.
         builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
         builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
         Document doc = builder.build(source);
         Element root = doc.getRootElement();
         // getChildren with a name returns only direct children of the root carrying that name;
         // deeper elements are not visited.
         List elements = root.getChildren(enc49);
         int size = elements.size();
         int i = 0;

         // Each pass turns one element into a PaperSize; once i reaches size the body skips to the
         // count log and the break below.
         while(true) {
            if (i < size) {
               Element contentElement = (Element)elements.get(i);
               Attribute attributeName = contentElement.getAttribute(enc48);
               if (flag != 0) {
                  break;
               }

               String name;
               if (attributeName != null) {
                  name = attributeName.getValue();
                  if (flag != 0) {
                     name = "";
                  }
               } else {
                  name = "";
               }

               Attribute attributeType = contentElement.getAttribute(enc53);
               String type;
               if (attributeType != null) {
                  type = attributeType.getValue();
                  if (flag != 0) {
                     type = "";
                  }
               } else {
                  type = "";
               }

               Attribute attributeWidth = contentElement.getAttribute(enc56);
               String widthAttribute;
               if (attributeWidth != null) {
                  widthAttribute = attributeWidth.getValue();
                  if (flag != 0) {
                     widthAttribute = "";
                  }
               } else {
                  widthAttribute = "";
               }

               // Integer.parseInt accepts only whole numbers: width "612" gives 612, while "8.5"
               // or an empty value throws and ends the whole load.
               int width = Integer.parseInt(widthAttribute);
               Attribute attributeHeight = contentElement.getAttribute(enc52);
               String heightAttribute;
               if (attributeHeight != null) {
                  heightAttribute = attributeHeight.getValue();
                  if (flag != 0) {
                     heightAttribute = "";
                  }
               } else {
                  heightAttribute = "";
               }

               int height = Integer.parseInt(heightAttribute);
               PaperSize entry = new PaperSize(name, type, width, height);
               entries.add(entry);
               ++i;
               // With the flag at zero the loop goes straight to the next element; otherwise it
               // falls through to logging and stops.
               if (flag == 0) {
                  continue;
               }
            }

            // Reached after the last element, so even a successful load logs one line reporting
            // how many sizes were read.
            showError(enc51, enc50 + entries.size());
            break;
         }
      } catch (Exception e) {
         Messages.logError(e.getMessage());
         // Parse failures, including unreadable sizes, end up here and are logged with the
         // exception class name; the partially filled list is still returned.
         showError(enc51, enc55 + e.getMessage() + enc32 + e.getClass().getName());
      }

      // Only a non-empty result replaces the fallback, so a failed or empty read leaves the
      // previous good list available for the next call.
      if (null != entries && entries.size() > 0) {
         cachedEntries = entries;
      }

      return entries;
   }

   public int getViewMode() {
      return this.viewMode;
   }

   public void setViewMode(int viewMode) {
      this.viewMode = viewMode;
   }

   /**
    * All size and margin getters return points, not the inches shown in the fields.
    */
   public double getPageWidth() {
      return this.pageWidth;
   }

   public double getPageHeight() {
      return this.pageHeight;
   }

   public double getTopMargin() {
      return this.topMargin;
   }

   public double getLeftMargin() {
      return this.leftMargin;
   }

   public double getPaperHeight() {
      return this.paperHeight;
   }

   public double getPaperWidth() {
      return this.paperWidth;
   }

   public int getSelectedIndex() {
      return this.selectedIndex;
   }

   public String getUnitType() {
      return this.unitType;
   }

   public int getPageLimit() {
      return this.pageLimit;
   }

   public int getSheetCount() {
      return this.sheetCount;
   }

   public int getRowCount() {
      return this.rowCount;
   }

   public String getPaperSize() {
      return this.paperSize;
   }

   public boolean isShowFrame() {
      return this.showFrame;
   }

   public boolean isCentered() {
      return this.centered;
   }

   /**
    * Hiding rather than disposing keeps the built widgets for the next showDialog; the owner is
    * revalidated and repainted so its layout reflects any changed settings.
    */
   public void closeDialog() {
      if (null != this.dialog) {
         this.dialog.setVisible(false);
      }

      if (null != this.owner) {
         this.owner.validate();
         this.owner.repaint();
      }

   }

   /**
    * Builds the window on the first call only, then on every call reloads settings, copies them
    * into the widgets, shows the window and takes a fresh snapshot; it always returns 0.
    */
   public int showDialog(JFrame _owner) {
      this.owner = _owner;
      if (this.dialog == null) {
         this.dialog = new JFrame(StringDecoder.lookup(enc47));
         this.dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
         ImageIcon icon = new ImageIcon(AppEnvironment.getAppIcon());
         this.dialog.setIconImage(icon.getImage());
         // The listener receives this instance, so window events are handled against the same
         // settings object as the buttons.
         this.dialog.addWindowListener(new DialogWindowListener(this));
         JPanel mainPane = this.buildContentPane();
         this.dialog.setContentPane(mainPane);
         // Places the window 35 pixels right of and below the main frame's top-left corner.
         double step = 35.0D;
         Point mainFrameLocation = SPVFrame.mainFrame.getLocation();
         double xLoc = mainFrameLocation.getX();
         double yLoc = mainFrameLocation.getY();
         this.dialog.setLocation((int)(xLoc + step), (int)(yLoc + step));
         // Translated interfaces get 20 percent more width: at interface scale 1.0 the window is
         // 420 by 290 with a translation and 350 by 290 without.
         double localeMultiplier = AppEnvironment.hasTranslation() ? 1.2D : 1.0D;
         int w = (int)(350.0F * AppEnvironment.getInterfaceScale() * localeMultiplier);
         int h = (int)(290.0F * AppEnvironment.getInterfaceScale());
         this.dialog.setSize(w, h);
      }

      // Settings are reloaded before refreshing so the widgets show what AppSettings holds now,
      // discarding any unapplied edits left from the last time the window was open.
      this.loadSettings();
      this.refreshFields();
      this.dialog.setVisible(true);
      this.dialog.validate();
      // Taken after loading, so the snapshot equals the values now on screen; its constructor
      // reads AppSettings and the paper file again.
      this.lastDialog = new PrintSetupDialog();
      return 0;
   }

   /**
    * Returns the paper names in list order, so combo index and list index agree; an empty list
    * yields an empty vector.
    */
   private Vector<String> getEntryNames() {
      int flag = Flags.mode;
      Vector options = new Vector();
      int i = 0;

      for(int size = entries.size(); i < size; ++i) {
         PaperSize entry = entries.get(i);
         if (flag != 0) {
            return options;
         }

         options.add(entry.getName());
         if (flag != 0) {
            break;
         }
      }

      return options;
   }

   /**
    * Builds three tabs: paper choice with orientation and the two count options, the four inch
    * fields, and the centering, frame and paper-combo options, then a row of four buttons below.
    * The constraint objects are reused: GridBagLayout.setConstraints stores a copy, so each
    * component keeps the values set just before it, and any field not reassigned carries over from
    * the previous component.
    */
   private JPanel buildContentPane() {
      JPanel panel = new JPanel();
      GridBagLayout gridbag = new GridBagLayout();
      GridBagConstraints c = new GridBagConstraints();
      panel.setLayout(gridbag);
      JTabbedPane tabbedPane = new JTabbedPane();
      JPanel choicePanel = new JPanel();
      ButtonGroup choiceGroup = new ButtonGroup();
      GridBagLayout choiceBaglay = new GridBagLayout();
      GridBagConstraints choiceC = new GridBagConstraints();
      choicePanel.setLayout(choiceBaglay);
      // First tab grid: labels sit in column 1, rows 1 to 3, with the paper combo and orientation
      // panel in column 2 of rows 1 and 2.
      JLabel simpleLabel = new JLabel(StringDecoder.lookup(enc30));
      choiceC.gridx = 1;
      choiceC.gridy = 1;
      choiceC.gridwidth = 1;
      choiceC.gridheight = 1;
      choiceC.fill = GridBagConstraints.NONE;
      choiceC.weightx = 0.0D;
      choiceC.weighty = 0.0D;
      choiceC.anchor = GridBagConstraints.WEST;
      choiceC.insets = new Insets(15, 5, 0, 0);
      choiceBaglay.setConstraints(simpleLabel, choiceC);
      choicePanel.add(simpleLabel);
      simpleLabel = new JLabel(StringDecoder.lookup(enc29));
      choiceC.gridx = 1;
      choiceC.gridy = 2;
      choiceC.gridwidth = 1;
      choiceC.gridheight = 1;
      choiceC.fill = GridBagConstraints.NONE;
      choiceC.weightx = 0.0D;
      choiceC.weighty = 0.0D;
      choiceC.anchor = GridBagConstraints.WEST;
      choiceC.insets = new Insets(10, 5, 0, 0);
      choiceBaglay.setConstraints(simpleLabel, choiceC);
      choicePanel.add(simpleLabel);
      simpleLabel = new JLabel(StringDecoder.lookup(enc07));
      choiceC.gridx = 1;
      choiceC.gridy = 3;
      choiceC.gridwidth = 1;
      choiceC.gridheight = 1;
      choiceC.fill = GridBagConstraints.NONE;
      choiceC.weightx = 0.0D;
      choiceC.weighty = 0.0D;
      choiceC.anchor = GridBagConstraints.WEST;
      choiceC.insets = new Insets(10, 5, 0, 0);
      choiceBaglay.setConstraints(simpleLabel, choiceC);
      choicePanel.add(simpleLabel);
      Vector items = this.getEntryNames();
      this.pageChoice = new JComboBox(items);
      choiceC.gridx = 2;
      choiceC.gridy = 1;
      choiceC.gridwidth = 1;
      choiceC.gridheight = 1;
      choiceC.fill = GridBagConstraints.NONE;
      choiceC.weightx = 0.0D;
      choiceC.weighty = 0.0D;
      choiceC.anchor = GridBagConstraints.WEST;
      choiceC.insets = new Insets(15, 0, 0, 0);
      choiceBaglay.setConstraints(this.pageChoice, choiceC);
      choicePanel.add(this.pageChoice);
      // The two radio buttons share choiceGroup, so exactly one stays selected; the custom option
      // pairs with countField in row 4 and the default option with the pages field and unit combo
      // in row 5, which is the pairing readFields follows.
      this.customRadio = new JRadioButton(StringDecoder.lookup(enc23) + " ");
      choiceGroup.add(this.customRadio);
      choiceC.gridx = 1;
      choiceC.gridy = 4;
      choiceC.gridwidth = 1;
      choiceC.gridheight = 1;
      choiceC.fill = GridBagConstraints.NONE;
      choiceC.weightx = 0.0D;
      choiceC.weighty = 0.0D;
      choiceC.anchor = GridBagConstraints.WEST;
      choiceC.insets = new Insets(10, 15, 0, 0);
      choiceBaglay.setConstraints(this.customRadio, choiceC);
      choicePanel.add(this.customRadio);
      this.defaultRadio = new JRadioButton(StringDecoder.lookup(enc26));
      // Initial selection only; refreshFields resets both radios from unitType.
      this.defaultRadio.setSelected(true);
      choiceGroup.add(this.defaultRadio);
      choiceC.gridx = 1;
      choiceC.gridy = 5;
      choiceC.gridwidth = 1;
      choiceC.gridheight = 1;
      choiceC.fill = GridBagConstraints.NONE;
      choiceC.weightx = 0.0D;
      choiceC.weighty = 0.0D;
      choiceC.anchor = GridBagConstraints.WEST;
      choiceC.insets = new Insets(3, 15, 20, 0);
      choiceBaglay.setConstraints(this.defaultRadio, choiceC);
      choicePanel.add(this.defaultRadio);
      JPanel directionPanel = new JPanel();
      ButtonGroup orientationGroup = new ButtonGroup();
      GridBagLayout orientationBaglay = new GridBagLayout();
      GridBagConstraints orientC = new GridBagConstraints();
      directionPanel.setLayout(orientationBaglay);
      // Portrait and landscape share orientationGroup; refreshFields derives the selection from
      // the stored paper shape.
      this.portraitButton = new JRadioButton(StringDecoder.lookup(enc12));
      this.portraitButton.setSelected(true);
      orientationGroup.add(this.portraitButton);
      orientC.gridx = 0;
      orientC.gridy = 0;
      orientC.gridwidth = 3;
      orientC.gridheight = 1;
      orientC.fill = GridBagConstraints.NONE;
      orientC.weightx = 1.0D;
      orientC.weighty = 0.0D;
      orientC.anchor = GridBagConstraints.WEST;
      // No insets were set on orientC yet, so portrait keeps the default zero insets, while
      // landscape gets a 15-pixel left gap below.
      orientationBaglay.setConstraints(this.portraitButton, orientC);
      directionPanel.add(this.portraitButton);
      this.landscapeButton = new JRadioButton(StringDecoder.lookup(enc16));
      orientationGroup.add(this.landscapeButton);
      orientC.gridx = 3;
      orientC.gridy = 0;
      orientC.gridwidth = 2;
      orientC.gridheight = 1;
      orientC.fill = GridBagConstraints.NONE;
      orientC.weightx = 1.0D;
      orientC.weighty = 0.0D;
      orientC.anchor = GridBagConstraints.WEST;
      orientC.insets = new Insets(0, 15, 0, 0);
      orientationBaglay.setConstraints(this.landscapeButton, orientC);
      directionPanel.add(this.landscapeButton);
      choiceC.gridx = 2;
      choiceC.gridy = 2;
      choiceC.gridwidth = 1;
      choiceC.gridheight = 1;
      choiceC.fill = GridBagConstraints.NONE;
      choiceC.weightx = 0.0D;
      choiceC.weighty = 0.0D;
      choiceC.anchor = GridBagConstraints.NORTHWEST;
      choiceC.insets = new Insets(10, 0, 0, 0);
      choiceBaglay.setConstraints(directionPanel, choiceC);
      choicePanel.add(directionPanel);
      JPanel countPanel = new JPanel();
      GridBagLayout countBaglay = new GridBagLayout();
      GridBagConstraints countC = new GridBagConstraints();
      countPanel.setLayout(countBaglay);
      this.countField = new JTextField();
      countC.gridx = 0;
      countC.gridy = 0;
      countC.gridwidth = 1;
      countC.gridheight = 1;
      countC.fill = GridBagConstraints.HORIZONTAL;
      countC.weightx = 1.0D;
      countC.weighty = 0.0D;
      countC.anchor = GridBagConstraints.WEST;
      countC.insets = new Insets(0, 5, 0, 0);
      countBaglay.setConstraints(this.countField, countC);
      countPanel.add(this.countField);
      simpleLabel = new JLabel(StringDecoder.lookup(enc14));
      countC.gridx = 1;
      countC.gridy = 0;
      countC.gridwidth = 1;
      countC.gridheight = 1;
      countC.fill = GridBagConstraints.NONE;
      countC.weightx = 0.0D;
      countC.weighty = 0.0D;
      countC.anchor = GridBagConstraints.WEST;
      countC.insets = new Insets(0, 5, 0, 0);
      countBaglay.setConstraints(simpleLabel, countC);
      countPanel.add(simpleLabel);
      choiceC.gridx = 2;
      choiceC.gridy = 4;
      choiceC.gridwidth = 1;
      choiceC.gridheight = 1;
      choiceC.fill = GridBagConstraints.HORIZONTAL;
      choiceC.weightx = 0.0D;
      choiceC.weighty = 0.0D;
      choiceC.anchor = GridBagConstraints.NORTHWEST;
      choiceC.insets = new Insets(10, 0, 0, 0);
      choiceBaglay.setConstraints(countPanel, choiceC);
      choicePanel.add(countPanel);
      JPanel pagesPanel = new JPanel();
      GridBagLayout pagesBaglay = new GridBagLayout();
      GridBagConstraints pagesC = new GridBagConstraints();
      pagesPanel.setLayout(pagesBaglay);
      this.pagesField = new JTextField();
      pagesC.gridx = 0;
      pagesC.gridy = 0;
      pagesC.gridwidth = 1;
      pagesC.gridheight = 1;
      pagesC.fill = GridBagConstraints.HORIZONTAL;
      pagesC.weightx = 1.0D;
      pagesC.weighty = 0.0D;
      pagesC.anchor = GridBagConstraints.WEST;
      pagesC.insets = new Insets(0, 5, 20, 0);
      pagesBaglay.setConstraints(this.pagesField, pagesC);
      pagesPanel.add(this.pagesField);
      // Index 0 of this combo maps to sheetCount and the enc34 tag, index 1 to rowCount and the
      // enc00 tag, in both refreshFields and readFields.
      String[] unitOptions = new String[]{StringDecoder.lookup(enc21), StringDecoder.lookup(enc25)};
      this.unitCombo = new JComboBox(unitOptions);
      pagesC.gridx = 1;
      pagesC.gridy = 0;
      pagesC.gridwidth = 1;
      pagesC.gridheight = 1;
      pagesC.fill = GridBagConstraints.HORIZONTAL;
      pagesC.weightx = 1.0D;
      pagesC.weighty = 0.0D;
      pagesC.anchor = GridBagConstraints.WEST;
      pagesC.insets = new Insets(0, 5, 20, 0);
      pagesBaglay.setConstraints(this.unitCombo, pagesC);
      pagesPanel.add(this.unitCombo);
      choiceC.gridx = 2;
      choiceC.gridy = 5;
      choiceC.gridwidth = 1;
      choiceC.gridheight = 1;
      choiceC.fill = GridBagConstraints.HORIZONTAL;
      choiceC.weightx = 0.0D;
      choiceC.weighty = 0.0D;
      choiceC.anchor = GridBagConstraints.NORTHWEST;
      choiceC.insets = new Insets(3, 0, 0, 0);
      choiceBaglay.setConstraints(pagesPanel, choiceC);
      choicePanel.add(pagesPanel);
      tabbedPane.addTab(StringDecoder.lookup(enc09), choicePanel);
      // Second tab grid: labels in columns 2 and 7, width and height fields in column 4, left and
      // top margin fields in column 9; all four hold inches.
      JPanel sizeInchPanel = new JPanel();
      GridBagLayout sizeInchBaglay = new GridBagLayout();
      GridBagConstraints sizeInchC = new GridBagConstraints();
      sizeInchPanel.setLayout(sizeInchBaglay);
      JLabel mainLabel = new JLabel(StringDecoder.lookup(enc20));
      sizeInchC.gridx = 2;
      sizeInchC.gridy = 1;
      sizeInchC.gridwidth = 5;
      sizeInchC.gridheight = 1;
      sizeInchC.fill = GridBagConstraints.NONE;
      sizeInchC.weightx = 0.0D;
      sizeInchC.weighty = 0.0D;
      sizeInchC.anchor = GridBagConstraints.WEST;
      sizeInchC.insets = new Insets(10, 10, 10, 0);
      sizeInchBaglay.setConstraints(mainLabel, sizeInchC);
      sizeInchPanel.add(mainLabel);
      JLabel letterLabel = new JLabel(StringDecoder.lookup(enc17));
      sizeInchC.gridx = 2;
      sizeInchC.gridy = 2;
      sizeInchC.gridwidth = 2;
      sizeInchC.gridheight = 1;
      sizeInchC.fill = GridBagConstraints.NONE;
      sizeInchC.weightx = 0.0D;
      sizeInchC.weighty = 0.0D;
      sizeInchC.anchor = GridBagConstraints.NORTH;
      sizeInchC.insets = new Insets(10, 15, 0, 0);
      sizeInchBaglay.setConstraints(letterLabel, sizeInchC);
      sizeInchPanel.add(letterLabel);
      JLabel heightLabel = new JLabel(StringDecoder.lookup(enc13));
      sizeInchC.gridx = 2;
      sizeInchC.gridy = 3;
      sizeInchC.gridwidth = 2;
      sizeInchC.gridheight = 1;
      sizeInchC.fill = GridBagConstraints.NONE;
      sizeInchC.weightx = 0.0D;
      sizeInchC.weighty = 0.0D;
      sizeInchC.anchor = GridBagConstraints.WEST;
      sizeInchC.insets = new Insets(10, 15, 0, 0);
      sizeInchBaglay.setConstraints(heightLabel, sizeInchC);
      sizeInchPanel.add(heightLabel);
      this.widthField = new JTextField();
      sizeInchC.gridx = 4;
      sizeInchC.gridy = 2;
      sizeInchC.gridwidth = 3;
      sizeInchC.gridheight = 1;
      sizeInchC.fill = GridBagConstraints.HORIZONTAL;
      sizeInchC.weightx = 1.0D;
      sizeInchC.weighty = 0.0D;
      sizeInchC.anchor = GridBagConstraints.WEST;
      sizeInchC.insets = new Insets(10, 5, 0, 0);
      sizeInchBaglay.setConstraints(this.widthField, sizeInchC);
      sizeInchPanel.add(this.widthField);
      this.heightField = new JTextField();
      sizeInchC.gridx = 4;
      sizeInchC.gridy = 3;
      sizeInchC.gridwidth = 3;
      sizeInchC.gridheight = 1;
      sizeInchC.fill = GridBagConstraints.HORIZONTAL;
      sizeInchC.weightx = 1.0D;
      sizeInchC.weighty = 0.0D;
      sizeInchC.anchor = GridBagConstraints.WEST;
      sizeInchC.insets = new Insets(10, 5, 0, 0);
      sizeInchBaglay.setConstraints(this.heightField, sizeInchC);
      sizeInchPanel.add(this.heightField);
      letterLabel = new JLabel(StringDecoder.lookup(enc19));
      sizeInchC.gridx = 7;
      sizeInchC.gridy = 2;
      sizeInchC.gridwidth = 2;
      sizeInchC.gridheight = 1;
      sizeInchC.fill = GridBagConstraints.NONE;
      sizeInchC.weightx = 0.0D;
      sizeInchC.weighty = 0.0D;
      sizeInchC.anchor = GridBagConstraints.WEST;
      sizeInchC.insets = new Insets(10, 15, 0, 0);
      sizeInchBaglay.setConstraints(letterLabel, sizeInchC);
      sizeInchPanel.add(letterLabel);
      heightLabel = new JLabel(StringDecoder.lookup(enc06));
      sizeInchC.gridx = 7;
      sizeInchC.gridy = 3;
      sizeInchC.gridwidth = 2;
      sizeInchC.gridheight = 1;
      sizeInchC.fill = GridBagConstraints.NONE;
      sizeInchC.weightx = 0.0D;
      sizeInchC.weighty = 0.0D;
      sizeInchC.anchor = GridBagConstraints.WEST;
      sizeInchC.insets = new Insets(10, 15, 0, 0);
      sizeInchBaglay.setConstraints(heightLabel, sizeInchC);
      sizeInchPanel.add(heightLabel);
      this.leftField = new JTextField();
      sizeInchC.gridx = 9;
      sizeInchC.gridy = 2;
      sizeInchC.gridwidth = 2;
      sizeInchC.gridheight = 1;
      sizeInchC.fill = GridBagConstraints.HORIZONTAL;
      sizeInchC.weightx = 1.0D;
      sizeInchC.weighty = 0.0D;
      sizeInchC.anchor = GridBagConstraints.WEST;
      sizeInchC.insets = new Insets(10, 5, 0, 0);
      sizeInchBaglay.setConstraints(this.leftField, sizeInchC);
      sizeInchPanel.add(this.leftField);
      this.topField = new JTextField();
      sizeInchC.gridx = 9;
      sizeInchC.gridy = 3;
      sizeInchC.gridwidth = 2;
      sizeInchC.gridheight = 1;
      sizeInchC.fill = GridBagConstraints.HORIZONTAL;
      sizeInchC.weightx = 1.0D;
      sizeInchC.weighty = 0.0D;
      sizeInchC.anchor = GridBagConstraints.WEST;
      sizeInchC.insets = new Insets(10, 5, 0, 0);
      sizeInchBaglay.setConstraints(this.topField, sizeInchC);
      sizeInchPanel.add(this.topField);
      tabbedPane.addTab(StringDecoder.lookup(enc22), sizeInchPanel);
      JPanel viewPanel = new JPanel();
      GridBagLayout viewBaglay = new GridBagLayout();
      GridBagConstraints viewC = new GridBagConstraints();
      viewPanel.setLayout(viewBaglay);
      // Starts checked, but refreshFields immediately sets it from the stored centered value.
      this.centeredCheck = new JCheckBox(StringDecoder.lookup(enc27));
      this.centeredCheck.setSelected(true);
      viewC.gridx = 2;
      viewC.gridy = 2;
      viewC.gridwidth = 1;
      viewC.gridheight = 1;
      viewC.fill = GridBagConstraints.NONE;
      viewC.weightx = 0.0D;
      viewC.weighty = 0.0D;
      viewC.anchor = GridBagConstraints.WEST;
      viewC.insets = new Insets(10, 20, 0, 0);
      viewBaglay.setConstraints(this.centeredCheck, viewC);
      viewPanel.add(this.centeredCheck);
      JPanel comboPanel = new JPanel();
      GridBagLayout comboBaglay = new GridBagLayout();
      GridBagConstraints comboC = new GridBagConstraints();
      comboPanel.setLayout(comboBaglay);
      JLabel paperLabel = new JLabel(StringDecoder.lookup(enc11));
      comboC.gridx = 0;
      comboC.gridy = 0;
      comboC.gridwidth = 1;
      comboC.gridheight = 1;
      comboC.fill = GridBagConstraints.NONE;
      comboC.weightx = 0.0D;
      comboC.weighty = 0.0D;
      comboC.anchor = GridBagConstraints.WEST;
      comboBaglay.setConstraints(paperLabel, comboC);
      comboPanel.add(paperLabel);
      // refreshFields selects by item text; a stored paperSize that matches neither entry leaves
      // this non-editable combo's selection unchanged.
      String[] screenSizesStrings = new String[]{StringDecoder.lookup(enc05), StringDecoder.lookup(enc04)};
      this.paperCombo = new JComboBox(screenSizesStrings);
      comboC.gridx = 1;
      comboC.gridy = 0;
      comboC.gridwidth = 1;
      comboC.gridheight = 1;
      comboC.fill = GridBagConstraints.NONE;
      comboC.weightx = 0.0D;
      comboC.weighty = 0.0D;
      comboC.anchor = GridBagConstraints.WEST;
      comboC.insets = new Insets(0, 10, 0, 0);
      comboBaglay.setConstraints(this.paperCombo, comboC);
      comboPanel.add(this.paperCombo);
      // The weights of 1.0 on this last label let it take the spare room in comboPanel, keeping
      // the label and combo packed to the left.
      paperLabel = new JLabel(StringDecoder.lookup(enc15));
      comboC.gridx = 2;
      comboC.gridy = 0;
      comboC.gridwidth = 1;
      comboC.gridheight = 1;
      comboC.fill = GridBagConstraints.HORIZONTAL;
      comboC.weightx = 1.0D;
      comboC.weighty = 1.0D;
      comboC.anchor = GridBagConstraints.NORTH;
      comboC.insets = new Insets(0, 10, 0, 0);
      comboBaglay.setConstraints(paperLabel, comboC);
      comboPanel.add(paperLabel);
      viewC.gridx = 2;
      viewC.gridy = 4;
      viewC.gridwidth = 1;
      viewC.gridheight = 1;
      viewC.fill = GridBagConstraints.NONE;
      viewC.weightx = 0.0D;
      viewC.weighty = 0.0D;
      viewC.anchor = GridBagConstraints.NORTHWEST;
      viewC.insets = new Insets(10, 22, 0, 0);
      viewBaglay.setConstraints(comboPanel, viewC);
      viewPanel.add(comboPanel);
      this.showFrameCheck = new JCheckBox(StringDecoder.lookup(enc08));
      viewC.gridx = 2;
      viewC.gridy = 3;
      viewC.gridwidth = 1;
      viewC.gridheight = 1;
      viewC.fill = GridBagConstraints.HORIZONTAL;
      viewC.weightx = 1.0D;
      viewC.weighty = 0.0D;
      viewC.anchor = GridBagConstraints.NORTH;
      viewC.insets = new Insets(10, 20, 0, 0);
      viewBaglay.setConstraints(this.showFrameCheck, viewC);
      viewPanel.add(this.showFrameCheck);
      tabbedPane.addTab(StringDecoder.lookup(enc18), viewPanel);
      c.gridx = 0;
      c.gridy = 0;
      c.gridwidth = 1;
      c.gridheight = 1;
      c.fill = GridBagConstraints.NONE;
      c.weightx = 0.0D;
      c.weighty = 0.0D;
      c.anchor = GridBagConstraints.WEST;
      gridbag.setConstraints(tabbedPane, c);
      panel.add(tabbedPane);
      JPanel actionPanel = new JPanel();
      GridBagLayout actionBaglay = new GridBagLayout();
      GridBagConstraints actionC = new GridBagConstraints();
      actionPanel.setLayout(actionBaglay);
      JButton okButton = new JButton(StringDecoder.lookup(enc24));
      actionC.gridx = 0;
      actionC.gridy = 0;
      actionC.gridwidth = 1;
      actionC.gridheight = 1;
      actionC.fill = GridBagConstraints.NONE;
      actionC.weightx = 0.0D;
      actionC.weighty = 0.0D;
      actionC.anchor = GridBagConstraints.NORTH;
      actionC.insets = new Insets(10, 7, 0, 7);
      actionBaglay.setConstraints(okButton, actionC);
      actionPanel.add(okButton);
      JButton helpButton = new JButton(StringDecoder.lookup(enc28));
      actionC.gridx = 1;
      actionC.gridy = 0;
      actionC.gridwidth = 1;
      actionC.gridheight = 1;
      actionC.fill = GridBagConstraints.NONE;
      actionC.weightx = 0.0D;
      actionC.weighty = 0.0D;
      actionC.anchor = GridBagConstraints.NORTH;
      actionC.insets = new Insets(10, 7, 0, 7);
      actionBaglay.setConstraints(helpButton, actionC);
      actionPanel.add(helpButton);
      JButton applyButton = new JButton(StringDecoder.lookup(enc31));
      actionC.gridx = 2;
      actionC.gridy = 0;
      actionC.gridwidth = 1;
      actionC.gridheight = 1;
      actionC.fill = GridBagConstraints.NONE;
      actionC.weightx = 0.0D;
      actionC.weighty = 0.0D;
      actionC.anchor = GridBagConstraints.NORTH;
      actionC.insets = new Insets(10, 7, 0, 7);
      actionBaglay.setConstraints(applyButton, actionC);
      actionPanel.add(applyButton);
      JButton cancelButton = new JButton(StringDecoder.lookup(enc10));
      actionC.gridx = 3;
      actionC.gridy = 0;
      actionC.gridwidth = 1;
      actionC.gridheight = 1;
      actionC.fill = GridBagConstraints.NONE;
      actionC.weightx = 0.0D;
      actionC.weighty = 0.0D;
      actionC.anchor = GridBagConstraints.NORTH;
      actionC.insets = new Insets(10, 7, 0, 7);
      actionBaglay.setConstraints(cancelButton, actionC);
      actionPanel.add(cancelButton);
      c.gridx = 0;
      c.gridy = 1;
      c.gridwidth = 1;
      c.gridheight = 1;
      c.fill = GridBagConstraints.HORIZONTAL;
      c.weightx = 0.0D;
      c.weighty = 0.0D;
      c.anchor = GridBagConstraints.NORTH;
      gridbag.setConstraints(actionPanel, c);
      panel.add(actionPanel);
      // Each listener is given this instance, tying every button to the same settings fields and
      // window.
      applyButton.addActionListener(new ApplyButtonListener(this));
      cancelButton.addActionListener(new CancelButtonListener(this));
      helpButton.addActionListener(new HelpButtonListener(this));
      okButton.addActionListener(new OkButtonListener(this));
      // Installed as the field's input verifier with bounds 1 and 100, so Swing consults it when
      // focus tries to leave countField.
      this.countField.setInputVerifier(new IntegerRangeVerifier(1, 100));
      // Fills the new widgets with the values loaded by the constructor; showDialog refreshes them
      // again after reloading.
      this.refreshFields();
      return panel;
   }

   /**
    * Copies every stored value into its widget; must run after buildContentPane because it
    * dereferences all the widget fields.
    */
   private void refreshFields() {
      int flag = Flags.mode;
      this.pageChoice.setSelectedIndex(this.selectedIndex);
      // Stored values are in points, the fields show inches (72 points per inch)
      double pageWidth = this.pageWidth / 72.0D;
      double pageHeight = this.pageHeight / 72.0D;
      // Inverts the readFields formula: paper 612, stored left value 36 and page width 540 give
      // (612 - 36 - 540) / 72 = 0.5 inch; with no paper width the field shows 0.
      double leftMargin = this.paperWidth == 0.0D ? 0.0D : (this.paperWidth - this.leftMargin - this.pageWidth) / 72.0D;
      // Same inversion vertically: paper 792, stored top 36, page height 720 give 0.5 inch.
      double topMargin = (this.paperHeight - this.topMargin - this.pageHeight) / 72.0D;
      // Root-locale symbols force a dot as decimal separator, matching what Double.parseDouble in
      // readFields accepts; 7.5 prints as "7.5", 8.0 as "8" and 1.234 as "1.23".
      DecimalFormat df = new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.ROOT));
      df.setMaximumFractionDigits(2);
      df.setMinimumFractionDigits(0);
      String widthText = df.format(pageWidth);
      String heightText = df.format(pageHeight);
      String leftMarginText = df.format(leftMargin);
      String topMarginText = df.format(topMargin);
      this.widthField.setText(widthText);
      this.heightField.setText(heightText);
      this.leftField.setText(leftMarginText);
      this.topField.setText(topMarginText);
      // readFields stores the paper dimensions already swapped for landscape, so width greater
      // than height means landscape; square or portrait sizes select portrait.
      if (this.paperWidth > this.paperHeight) {
         this.landscapeButton.setSelected(true);
         this.portraitButton.setSelected(false);
         if (flag != 0) {
            this.portraitButton.setSelected(true);
            this.landscapeButton.setSelected(false);
         }
      } else {
         this.portraitButton.setSelected(true);
         this.landscapeButton.setSelected(false);
      }

      // Both radios are set explicitly so the group never shows the state left from the previous
      // showing.
      boolean customSelected = this.unitType.equals(StringDecoder.lookup(enc01));
      this.customRadio.setSelected(customSelected);
      this.defaultRadio.setSelected(!customSelected);
      // The count field always shows pageLimit, whichever radio is selected.
      this.countField.setText(Integer.toString(this.pageLimit));
      // The enc00 tag shows rowCount with unit index 1; any other tag shows sheetCount with index
      // 0.
      if (this.unitType.equals(enc00)) {
         this.pagesField.setText(Integer.toString(this.rowCount));
         this.unitCombo.setSelectedIndex(1);
         if (flag != 0) {
            this.pagesField.setText(Integer.toString(this.sheetCount));
            this.unitCombo.setSelectedIndex(0);
         }
      } else {
         this.pagesField.setText(Integer.toString(this.sheetCount));
         this.unitCombo.setSelectedIndex(0);
      }

      this.centeredCheck.setSelected(this.centered);
      this.paperCombo.setSelectedItem(this.paperSize);
      this.showFrameCheck.setSelected(this.showFrame);
   }

   /**
    * Returns 0 on success or -1 when any number field fails to parse, in which case a warning is
    * shown and AppSettings is left untouched. Instance fields are still updated along the way, and
    * other exceptions are only logged without changing the result.
    */
   private int readFields() {
      int flag = Flags.mode;
      int errorFlag = 0;
      int pageIndex = 0;

      try {
         // An empty selection gives index -1, so entries.get throws, the failure is logged and the
         // paper size keeps its previous values.
         pageIndex = this.pageChoice.getSelectedIndex();
         if (entries.size() > 0) {
            PaperSize papersize = entries.get(pageIndex);
            this.paperWidth = papersize.getWidth();
            this.paperHeight = papersize.getHeight();
         }
      } catch (Exception e) {
         showError(enc45, enc43 + e.getClass().getName() + enc32 + e.getMessage());
      }

      try {
         // Landscape swaps the freshly read dimensions: a 612 by 792 size becomes paper width 792
         // and height 612 with view mode 0. With an empty list no fresh size was read, so the swap
         // works on whatever values the fields already held.
         if (this.landscapeButton.isSelected() && this.paperWidth > 0.0D) {
            double swap = this.paperWidth;
            this.paperWidth = this.paperHeight;
            this.paperHeight = swap;
            this.setViewMode(0);
            if (flag != 0) {
               this.setViewMode(1);
            }
         } else {
            this.setViewMode(1);
         }
      } catch (Exception e) {
         showError(enc45, enc36 + e.getClass().getName() + enc32 + e.getMessage());
      }

      // Defaults of zero stand in for anything not parsed; parsing runs width, left, height, top,
      // so the first bad entry leaves it and all later ones at zero.
      double pageWidth = 0.0D;
      double leftMargin = 0.0D;
      double pageHeight = 0.0D;
      double topMargin = 0.0D;

      try {
         String widthText = this.widthField.getText();
         String leftMarginText = this.leftField.getText();
         String heightText = this.heightField.getText();
         String topMarginText = this.topField.getText();

         try {
            pageWidth = Double.parseDouble(widthText);
            leftMargin = Double.parseDouble(leftMarginText);
            pageHeight = Double.parseDouble(heightText);
            topMargin = Double.parseDouble(topMarginText);
         } catch (NumberFormatException e) {
            Messages.showWarning(StringDecoder.lookup(enc44));
            errorFlag = -1;
         }
      } catch (Exception e) {
         showError(enc45, enc35 + e.getClass().getName() + enc32 + e.getMessage());
      }

      try {
         // Inches become points, and each stored margin is whatever remains opposite the typed
         // one: paper 612, width 7.5 and left 0.5 give pageWidth 540 and leftMargin 612 - 540 - 36
         // = 36.
         this.pageWidth = pageWidth * 72.0D;
         this.pageHeight = pageHeight * 72.0D;
         // With no known paper width the stored left value is forced to zero, mirroring the guard
         // in refreshFields.
         this.leftMargin = this.paperWidth <= 0.0D ? 0.0D : this.paperWidth - pageWidth * 72.0D - leftMargin * 72.0D;
         this.topMargin = this.paperHeight - pageHeight * 72.0D - topMargin * 72.0D;
      } catch (Exception e) {
         showError(enc45, enc41 + e.getClass().getName() + enc32 + e.getMessage());
      }

      // Exactly one branch of this block sets unitType and one count before breaking out: custom
      // radio reads pageLimit, unit index 0 reads sheetCount, otherwise rowCount. The inactive
      // counts keep their previous values and are still written out below.
      unitSettings:
      {
         if (this.customRadio.isSelected()) {
            try {
               this.unitType = StringDecoder.lookup(enc01);
               String pageCount = this.countField.getText();

               try {
                  this.pageLimit = Integer.parseInt(pageCount);
                  break unitSettings;
               } catch (NumberFormatException e) {
                  Messages.showWarning(StringDecoder.lookup(enc42));
                  errorFlag = -1;
                  break unitSettings;
               }
            } catch (Exception e) {
               showError(enc45, enc40 + e.getClass().getName() + enc32 + e.getMessage());
               // With the flag at zero an unexpected exception also leaves the block, so the later
               // branches are not tried.
               if (flag == 0) {
                  break unitSettings;
               }
            }
         }

         // Both remaining branches read the same pages field; only the combo index decides which
         // count it updates.
         String value = this.pagesField.getText();
         if (this.unitCombo.getSelectedIndex() == 0) {
            try {
               this.unitType = enc34;

               try {
                  this.sheetCount = Integer.parseInt(value);
                  break unitSettings;
               } catch (NumberFormatException e) {
                  Messages.showWarning(StringDecoder.lookup(enc33));
                  errorFlag = -1;
                  break unitSettings;
               }
            } catch (Exception e) {
               showError(enc45, enc39 + e.getClass().getName() + enc32 + e.getMessage());
               if (flag == 0) {
                  break unitSettings;
               }
            }
         }

         try {
            this.unitType = enc00;

            try {
               this.rowCount = Integer.parseInt(value);
            } catch (NumberFormatException e) {
               Messages.showWarning(StringDecoder.lookup(enc38));
               errorFlag = -1;
            }
         } catch (Exception e) {
            showError(enc45, enc37 + e.getClass().getName() + enc32 + e.getMessage());
         }
      }

      this.centered = this.centeredCheck.isSelected();

      try {
         this.paperSize = (String)this.paperCombo.getSelectedItem();
         this.showFrame = this.showFrameCheck.isSelected();
      } catch (Exception e) {
         showError(enc45, enc46 + e.getClass().getName() + enc32 + e.getMessage());
      }

      // All fifteen settings are written together and only when every parse succeeded, so a bad
      // entry never leaves the persisted settings half updated.
      if (errorFlag == 0) {
         AppSettings.printUnitType().setString(this.unitType);
         AppSettings.printPageLimit().setValue(this.pageLimit);
         AppSettings.printSheetCount().setValue(this.sheetCount);
         AppSettings.printRowCount().setValue(this.rowCount);
         AppSettings.printCentered().setValue(this.centered);
         AppSettings.printPaperSize().setString(this.paperSize);
         AppSettings.printShowFrame().setValue(this.showFrame);
         AppSettings.printPaperWidth().setValue(this.paperWidth);
         AppSettings.printPaperHeight().setValue(this.paperHeight);
         AppSettings.printPageWidth().setValue(this.pageWidth);
         AppSettings.printPageHeight().setValue(this.pageHeight);
         AppSettings.printLeftMargin().setValue(this.leftMargin);
         AppSettings.printTopMargin().setValue(this.topMargin);
         AppSettings.printViewMode().setValue(this.viewMode);
         // The index is stored from the combo, while selectedIndex itself picks it up only on the
         // next loadSettings.
         AppSettings.printPaperIndex().setValue(pageIndex);
      }

      return errorFlag;
   }

   /**
    * On success the window closes first, then a visible preview is reset to its first page,
    * rebuilt and repainted; on a parse error the window stays open with the warning shown.
    */
   private void applyChanges() {
      if (0 == this.readFields()) {
         this.closeDialog();
         if (SPVFrame.previewFrame != null && SPVFrame.previewFrame.isVisible()) {
            SPVFrame.previewFrame.showPage(0);
            SPVFrame.previewFrame.rebuildPages();
            SPVFrame.previewFrame.repaintPages();
            SPVFrame.previewFrame.setVisible(true);
         }
      }

   }

   /**
    * Copies the fourteen snapshot values into this instance and hides the window; it changes
    * neither AppSettings nor the widgets, and showDialog reloads from AppSettings next time
    * anyway.
    */
   private void restoreSettings() {
      this.pageWidth = this.lastDialog.getPageWidth();
      this.pageHeight = this.lastDialog.getPageHeight();
      this.topMargin = this.lastDialog.getTopMargin();
      this.leftMargin = this.lastDialog.getLeftMargin();
      this.paperWidth = this.lastDialog.getPaperWidth();
      this.paperHeight = this.lastDialog.getPaperHeight();
      this.selectedIndex = this.lastDialog.getSelectedIndex();
      this.unitType = this.lastDialog.getUnitType();
      this.pageLimit = this.lastDialog.getPageLimit();
      this.sheetCount = this.lastDialog.getSheetCount();
      this.rowCount = this.lastDialog.getRowCount();
      this.paperSize = this.lastDialog.getPaperSize();
      this.showFrame = this.lastDialog.isShowFrame();
      this.centered = this.lastDialog.isCentered();
      this.closeDialog();
   }

   /**
    * Keeps the window open after a successful read. A visible preview is redrawn and, with the
    * flag at zero, that ends the call; the main frame's view is refreshed only when no preview is
    * showing.
    */
   private void applyAndRefresh() {
      if (0 == this.readFields()) {
         if (SPVFrame.previewFrame != null && SPVFrame.previewFrame.isVisible()) {
            SPVFrame.previewFrame.showPage(0);
            SPVFrame.previewFrame.rebuildPages();
            SPVFrame.previewFrame.repaintPages();
            SPVFrame.previewFrame.setVisible(true);
            if (Flags.mode == 0) {
               return;
            }
         }

         SPVFrame.mainFrame.refreshView();
      }

   }

   /**
    * Calls HelpHost.show only after readFields reports success, so nothing is shown while any
    * number field is invalid.
    */
   private void applyAndSave() {
      if (0 == this.readFields()) {
         HelpHost.show();
      }

   }

   /**
    * Reloads the paper list before the values, so the constructor and every showDialog see the
    * current file or the cached fallback.
    */
   private void loadSettings() {
      entries = loadEntries();
      this.selectedIndex = AppSettings.printPaperIndex().getValue();
      this.paperWidth = AppSettings.printPaperWidth().getValue();
      this.paperHeight = AppSettings.printPaperHeight().getValue();
      this.pageWidth = AppSettings.printPageWidth().getValue();
      this.pageHeight = AppSettings.printPageHeight().getValue();
      this.leftMargin = AppSettings.printLeftMargin().getValue();
      this.topMargin = AppSettings.printTopMargin().getValue();
      this.unitType = AppSettings.printUnitType().getString();
      this.pageLimit = AppSettings.printPageLimit().getValue();
      this.sheetCount = AppSettings.printSheetCount().getValue();
      this.rowCount = AppSettings.printRowCount().getValue();
      this.paperSize = AppSettings.printPaperSize().getString();
      this.showFrame = AppSettings.printShowFrame().getValue();
      this.centered = AppSettings.printCentered().getValue();
      this.viewMode = AppSettings.printViewMode().getValue();
   }

   /**
    * Title and message are joined with two table strings into one line handed to
    * SPVFrame.logMessage, which is the only thing this method does.
    */
   private static void showError(String title, String message) {
      SPVFrame.logMessage(enc03 + title + enc02 + message);
   }

   /**
    * These four package-level forwarders expose the private handlers to other classes in the
    * package.
    */
   static void apply(PrintSetupDialog dialog) {
      dialog.applyChanges();
   }

   static void restore(PrintSetupDialog dialog) {
      dialog.restoreSettings();
   }

   static void refresh(PrintSetupDialog dialog) {
      dialog.applyAndRefresh();
   }

   static void save(PrintSetupDialog dialog) {
      dialog.applyAndSave();
   }

   // First stage of unmasking the string table: single-character strings get their one character flipped
   private static char[] toXorChars(String original) {
      // toCharArray gives a new array, so fromXorChars can overwrite it in place without touching
      // the source literal.
      char[] result = original.toCharArray();
      int length;

      do {
         length = result.length;
         // Strings of two or more characters leave here unchanged; only a single character reaches
         // the flip below.
         if (length >= 2) {
            return result;
         }
      } while(length == 0);

      // The lone character is XORed with 'Q', whose code is 81, the same value fromXorChars uses
      // at every fifth position.
      result[0] = (char)(result[0] ^ 'Q');
      return result;
   }

   // Second stage of unmasking: every character is flipped with a five-step repeating key
   private static String fromXorChars(char[] original) {
      // result aliases the argument, so the caller's array is decoded in place before a String is
      // built from it.
      char[] result = original;
      int i = 0;

      do {
         char ch = result[i];
         int key;
         // The key cycles every five characters through 29, 33, 10, 48 and 81; for example
         // position 7 has 7 % 5 = 2 and uses key 10.
         switch (i % 5) {
            case 0:
               key = 29;
               break;
            case 1:
               key = 33;
               break;
            case 2:
               key = 10;
               break;
            case 3:
               key = 48;
               break;
            default:
               key = 81;
         }

         result[i] = (char)(ch ^ key);
         ++i;
      } while(i < original.length);

      // Interning makes equal decoded strings share one instance, though the comparisons in this
      // class use equals.
      return new String(result).intern();
   }
}
