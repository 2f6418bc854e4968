/*
 * Edits page layout settings in a Swing frame with three tabs and stores them through AppSettings.
 * Page sizes come from an XML file parsed by the static loadPages. Its result is shared by every
 * instance and cached as a fallback for when the file later cannot be opened. showDialog builds
 * the frame once; after that, loadSettings pulls stored values into fields and updateFields copies
 * them into the widgets, converting points to inches. The buttons route through static helpers
 * into readFields, which converts back and writes AppSettings only when every number parsed, while
 * a second instance created at show time holds the snapshot that revertChanges restores.
 */
package com.brabeza.shadow;

import com.brabeza.desktop.IntegerRangeVerifier;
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
 * Each instance owns one lazily built frame, and the widget fields below stay null until
 * buildContentPanel runs, so updateFields and readFields may only be called after the frame
 * exists.
 */
public class PageSetupDialog {

  /**
   * Full path of the page list read by loadPages: the resources directory from SpvUtils with a
   * suffix appended in the static block below.
   */
  private static final String filePath;
  /**
   * Orientation marker written by readFields: 0 when landscape was applied to a page with positive
   * width, 1 otherwise; saved to AppSettings and reloaded by loadSettings.
   */
  private int pageIndex = 0;
  /**
   * Snapshot created at the end of showDialog; its constructor reloads AppSettings, so it holds
   * the values as they were when the dialog opened. revertChanges reads from it and needs
   * showDialog to have run first.
   */
  private PageSetupDialog childDialog = null;

  /**
   * Page list shared by all instances; loadPages replaces it on every call, and buildPageNames and
   * readFields index it in the same order as the combo box entries.
   */
  private static ArrayList<PageEntry> pages = null;
  /**
   * Last non-empty page list, returned by loadPages in place of a fresh read when the file cannot
   * be opened.
   */
  private static ArrayList<PageEntry> cachedPages = null;

  /**
   * Printable width and height in points (72 per inch), derived in readFields from the inch values
   * typed into the size fields.
   */
  private double paperWidth = 0.0;
  private double paperHeight = 0.0;
  /**
   * marginLeft and marginTop are computed in points: marginLeft is the page width minus paperWidth
   * minus the horizontal offset, and marginTop is the same with the height and the gap.
   */
  private double marginLeft = 0.0;
  private double marginTop = 0.0;
  /**
   * Despite the names, marginRight and marginBottom hold the selected page's width and height in
   * points as read from its PageEntry, and they are swapped when landscape is chosen.
   */
  private double marginRight = 0.0;
  private double marginBottom = 0.0;
  /**
   * Combo index of the page, read from AppSettings; readFields stores the new index only in
   * AppSettings, so this field changes again only through loadSettings or revertChanges.
   */
  private int selectedIndex = 0;
  /**
   * Scaling mode marker compared in updateFields: the localized text of stringTable[9] means
   * custom, stringTable[4] means a page count, and anything else means the percent option.
   */
  private String unit = "";
  /**
   * fixedSize feeds the custom field; percentValue and pagesPerSheet share the count field, and
   * which of them shows depends on unit.
   */
  private int fixedSize = 0;
  private int percentValue = 0;
  private int pagesPerSheet = 0;
  private String outputFormat = "";
  private boolean autoRotate = false;
  private boolean showBorders = false;

  /**
   * Built on the first showDialog and hidden, not disposed, by closeDialog, so later calls reuse
   * the same frame and widgets.
   */
  private JFrame dialog = null;
  /**
   * Frame passed to showDialog; closeDialog revalidates and repaints it after hiding the dialog.
   */
  private JFrame owner = null;

  /**
   * Widgets created by buildContentPanel and read back by readFields; they are package-visible and
   * null until the frame has been built.
   */
  JComboBox pageCombo;
  JTextField widthField;
  JTextField heightField;
  JTextField offsetField;
  JTextField gapField;
  JRadioButton portraitButton;
  JRadioButton landscapeButton;
  JRadioButton customButton;
  JRadioButton autoButton;
  JTextField customField;
  JTextField countField;
  JComboBox countUnitCombo;
  JCheckBox borderCheck;
  JComboBox formatCombo;
  JCheckBox rotateCheck;

  /**
   * Text looked up by index throughout: index 21 and indexes 24 to 27 name the XML element and
   * attributes read by loadPages, and the others are keys passed to Messages.getText or fragments
   * of log lines. Every entry passes through the two character routines at the bottom of the class
   * during class initialization, and reordering entries shifts every index used below.
   */
  private static final String[] stringTable = new String[]{
    // 0 -
    fromXorChars(toXorChars("")),
    // 1 -
    fromXorChars(toXorChars("")),
    // 2 -
    fromXorChars(toXorChars("")),
    // 3 -
    fromXorChars(toXorChars("")),
    // 4 -
    fromXorChars(toXorChars("")),
    // 5 -
    fromXorChars(toXorChars("")),
    // 6 -
    fromXorChars(toXorChars("")),
    // 7 -
    fromXorChars(toXorChars("")),
    // 8 -
    fromXorChars(toXorChars("")),
    // 9 -
    fromXorChars(toXorChars("")),
    // 10 -
    fromXorChars(toXorChars("")),
    // 11 -
    fromXorChars(toXorChars("")),
    // 12 -
    fromXorChars(toXorChars("")),
    // 13 -
    fromXorChars(toXorChars("")),
    // 14 -
    fromXorChars(toXorChars("")),
    // 15 -
    fromXorChars(toXorChars("")),
    // 16 -
    fromXorChars(toXorChars("")),
    // 17 -
    fromXorChars(toXorChars("")),
    // 18 -
    fromXorChars(toXorChars("")),
    // 19 -
    fromXorChars(toXorChars("")),
    // 20 -
    fromXorChars(toXorChars("")),
    // 21 -
    fromXorChars(toXorChars("")),
    // 22 -
    fromXorChars(toXorChars("")),
    // 23 -
    fromXorChars(toXorChars("")),

    // --- For XML attributes ---
    // 24 -
    fromXorChars(toXorChars("")),
    // 25 -
    fromXorChars(toXorChars("")),
    // 26 -
    fromXorChars(toXorChars("")),
    // 27 -
    fromXorChars(toXorChars("")),

    // 28 -
    fromXorChars(toXorChars("")),


    /* 29 */ fromXorChars(toXorChars("")),
    /* 30 */ fromXorChars(toXorChars("")),
    /* 31 */ fromXorChars(toXorChars("")),
    /* 32 */ fromXorChars(toXorChars("")),
    /* 33 */ fromXorChars(toXorChars("")),
    /* 34 */ fromXorChars(toXorChars("")),
    /* 35 */ fromXorChars(toXorChars("")),
    /* 36 */ fromXorChars(toXorChars("")),
    /* 37 */ fromXorChars(toXorChars("")),
    /* 38 */ fromXorChars(toXorChars("")),
    /* 39 */ fromXorChars(toXorChars("")),
    /* 40 */ fromXorChars(toXorChars("")),
    /* 41 */ fromXorChars(toXorChars("")),
    /* 42 */ fromXorChars(toXorChars("")),
    /* 43 */ fromXorChars(toXorChars("")),
    /* 44 */ fromXorChars(toXorChars("")),
    /* 45 */ fromXorChars(toXorChars("")),
    /* 46 */ fromXorChars(toXorChars("")),
    /* 47 */ fromXorChars(toXorChars("")),
    /* 48 */ fromXorChars(toXorChars("")),
    /* 49 */ fromXorChars(toXorChars("")),
    /* 50 */ fromXorChars(toXorChars("")),
    /* 51 */ fromXorChars(toXorChars("")),
    /* 52 */ fromXorChars(toXorChars("")),
    /* 53 */ fromXorChars(toXorChars("")),
    /* 54 */ fromXorChars(toXorChars("")),
    /* 55 */ fromXorChars(toXorChars("")),
    /* 56 */ fromXorChars(toXorChars(""))
    };


  static {
    // Combines the resources path reported by SpvUtils with a suffix produced by the same
    // character routines; loadPages opens the result with a FileReader.
    filePath = SpvUtils.getResourcesPath() + fromXorChars(toXorChars(""));
  }


  //================================================================================================

  public PageSetupDialog() {
    // Loading in the constructor makes each new instance a copy of the current AppSettings values,
    // which is what lets showDialog use a fresh instance as the revert snapshot.
    loadSettings();
  }


  //================================================================================================

  public static ArrayList<PageEntry> loadPages() {
    String pageId = null;
    String pageDescription = null;
    int width;
    int height;
    PageEntry pageEntry;

    // Reads one PageEntry per matching child of the root element, parsing width and height as
    // integers. The static list is reset first, so a failed read leaves it either empty or holding
    // only the entries parsed before the failure.
    pages = new ArrayList<PageEntry>();

    try {
      FileReader fileReader = null;
      try {
        // FileReader decodes the file with the platform default charset.
        fileReader = new FileReader(filePath);
      } catch (FileNotFoundException ex) {
        // When the file is missing but an earlier read succeeded, the cached list is returned at
        // once and nothing is reported.
        if ((null != cachedPages) && (cachedPages.size() > 0)) {
          pages = cachedPages;
          return pages;
        }

        // With no cache, the missing file is reported to the user and logged; the reader stays
        // null and execution continues into the parse below.
        String msg = filePath + stringTable[28];
        ErrorReporter.report(msg);
        logError(stringTable[20], msg);
      }

      InputSource is = new InputSource(fileReader);
      SAXBuilder builder = new SAXBuilder();
      // Turns off resolution of external general and parameter entities, so entity declarations in
      // the file do not make the parser read other files or URLs.
      builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
      builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      Document document = builder.build(is);

      Element rootElement = document.getRootElement();
      // Only direct children of the root with the element name at index 21 are read; deeper or
      // differently named elements are ignored.
      List children = rootElement.getChildren(stringTable[21]);
      int size = children.size();
      readPages:
      {
        for (int i = 0; i < size; i++) {
          Element page = (Element) children.get(i);
          Attribute attribute = page.getAttribute(stringTable[26]);
          if (Config.altMode) break readPages;
          // A missing id or name attribute becomes an empty string, which PageEntry receives as
          // is.
          pageId = (attribute != null) ? attribute.getValue() : "";
          attribute = page.getAttribute(stringTable[25]);
          pageDescription = (attribute != null) ? attribute.getValue() : "";
          attribute = page.getAttribute(stringTable[27]);
          String widthValue = (attribute != null) ? attribute.getValue() : "";
          // A missing or non-numeric width or height has no fallback: "" or "8.5" makes
          // Integer.parseInt throw, which ends the loop in the outer catch with the pages already
          // added kept.
          width = Integer.parseInt(widthValue);
          attribute = page.getAttribute(stringTable[24]);
          String heightValue = (attribute != null) ? attribute.getValue() : "";
          height = Integer.parseInt(heightValue);

          pageEntry = new PageEntry(pageId, pageDescription, width, height);
          pages.add(pageEntry);
        }

        // Logs how many pages were read once the loop finishes.
        logError(stringTable[20], stringTable[23] + pages.size());
      }
    } catch (Exception ex) {
        // Any failure, including parse errors and bad numbers, is shown through ErrorReporter and
        // logged with the exception class name; it is not rethrown, so callers only see a shorter
        // or empty list.
        ErrorReporter.report(ex.getMessage());
        logError(stringTable[20], stringTable[22] + ex.getMessage() + stringTable[3] + ex.getClass().getName());
    }

    // Remember a non-empty result as fallback for a later missing file
    if ((null != pages) && (pages.size() > 0)) {
      // Example: a file with three good entries followed by one with no height yields a list of
      // three, which is cached and returned despite the error.
      cachedPages = pages;
    }

    return pages;    // May be empty if some error occurred
  }

  public int getPageIndex() {
    return pageIndex;
  }

  public void setPageIndex(int pageIndex) {
    this.pageIndex = pageIndex;
  }

  public double getPaperWidth() {
    return paperWidth;
  }

  public double getPaperHeight() {
    return paperHeight;
  }

  public double getMarginLeft() {
    return marginLeft;
  }

  public double getMarginTop() {
    return marginTop;
  }

  public double getMarginBottom() {
    return marginBottom;
  }

  public double getMarginRight() {
    return marginRight;
  }

  public int getSelectedIndex() {
    return selectedIndex;
  }

  public String getUnit() {
    return unit;
  }

  public int getFixedSize() {
    return fixedSize;
  }

  public int getPercentValue() {
    return percentValue;
  }

  public int getPagesPerSheet() {
    return pagesPerSheet;
  }

  public String getOutputFormat() {
    return outputFormat;
  }

  public boolean getAutoRotate() {
    return autoRotate;
  }

  public boolean getShowBorders() {
    return showBorders;
  }

  public void closeDialog() {
    // Hides rather than disposes, so the built frame and its widgets survive for the next
    // showDialog.
    if (null != dialog) dialog.setVisible(false);
    if (null != owner) {
      // Redraws the owner once the dialog is out of the way.
      owner.validate();
      owner.repaint();
    }
  }

  /**
   * Shows the page setup frame for owner, building it on first use, and returns 0 in every case.
   * Each call reloads the page file and AppSettings, so edits left unapplied from an earlier
   * opening are discarded.
   */
  public int showDialog(final JFrame owner) {
    this.owner = owner;

    if (dialog == null) {
      // DISPOSE_ON_CLOSE governs the window's own close control, while the dialog's buttons hide
      // it through closeDialog; WindowCloseListener is given this instance.
      dialog = new JFrame(Messages.getText(stringTable[19]));
      dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
      ImageIcon spvIcon = new ImageIcon(SpvUtils.getIconImage());
      dialog.setIconImage(spvIcon.getImage());
      dialog.addWindowListener(new WindowCloseListener(this));

      // buildContentPanel creates every widget field and fills it from the current values through
      // updateFields.
      JPanel contentPanel = buildContentPanel();
      dialog.setContentPane(contentPanel);

      // Places the dialog 35 pixels right of and below the main frame's top-left corner.
      int offset = 35;
      Point appLocation = SPVFrame.mainFrame.getLocation();
      double locationX = appLocation.getX();
      double locationY = appLocation.getY();
      dialog.setLocation((int) (locationX + offset), (int) (locationY + offset));

      // Size scales with SpvUtils.getScale, and width grows by a fifth when isSupportedLocale is
      // true: at scale 1.5 that gives 350 × 1.5 × 1.2 = 630 by 290 × 1.5 = 435 pixels.
      double extraWidthFactor = SpvUtils.isSupportedLocale() ? 1.2 : 1.0d;
      int width = (int) (350 * SpvUtils.getScale() * extraWidthFactor);
      int height = (int) (290 * SpvUtils.getScale());
      dialog.setSize(width, height);
    }

    // Reloading before updateFields makes the widgets show the stored values even when the frame
    // already existed and had been edited without applying.
    loadSettings();
    updateFields();
    dialog.setVisible(true);
    dialog.validate();
    // Created after the values are loaded, so its own loadSettings captures the same state the
    // dialog starts from; revertChanges depends on it.
    childDialog = new PageSetupDialog();
    return 0;
  }

  /**
   * Returns the display names of the shared page list in order, so a combo index matches the same
   * position in pages; an empty list yields an empty combo.
   */
  private Vector<String> buildPageNames() {
    Vector<String> names = new Vector<String>();
    int count = pages.size();
    for (int i = 0; i < count; i++) {
      PageEntry entry = pages.get(i);
      if (Config.altMode) break;
      names.add(entry.getName());
    }
    return names;
  }

  /**
   * Builds the tabbed content: page and scaling choices, then printable size and offsets in
   * inches, then border, rotation and format options, above a row of four buttons. One
   * GridBagConstraints object is reused per container and GridBagLayout.setConstraints stores a
   * copy, so each block resets every property, insets included, or it would inherit the previous
   * component's values.
   */
  private JPanel buildContentPanel() {
    JPanel panel = new JPanel();
    GridBagLayout bagLayout = new GridBagLayout();
    GridBagConstraints bagConstraints = new GridBagConstraints();
    panel.setLayout(bagLayout);

    //================================================================================================
    // Add tabs to contents panel
    JTabbedPane tabbedPane = new JTabbedPane();


    //================================================================================================
    // First tab
    JPanel tabPanel = new JPanel();
    // Custom and automatic scaling are exclusive through this group; auto starts selected until
    // updateFields applies the stored unit.
    ButtonGroup tabButtonGroup = new ButtonGroup();
    GridBagLayout tabBagLayout = new GridBagLayout();
    GridBagConstraints tabConstraints = new GridBagConstraints();
    tabPanel.setLayout(tabBagLayout);

    JLabel label = new JLabel(Messages.getText(stringTable[38]));
    tabConstraints.gridx = 1;
    tabConstraints.gridy = 1;
    tabConstraints.gridwidth = 1;
    tabConstraints.gridheight = 1;
    tabConstraints.fill = GridBagConstraints.NONE;
    tabConstraints.weightx = 0.0;
    tabConstraints.weighty = 0.0;
    tabConstraints.anchor = GridBagConstraints.WEST;
    // A top inset of 15 on row 1, against 10 on later rows, gives the first row extra room below
    // the tab header.
    tabConstraints.insets = new Insets(15, 5, 0, 0);
    tabBagLayout.setConstraints(label, tabConstraints);
    tabPanel.add(label);

    label = new JLabel(Messages.getText(stringTable[32]));
    tabConstraints.gridx = 1;
    tabConstraints.gridy = 2;
    tabConstraints.gridwidth = 1;
    tabConstraints.gridheight = 1;
    tabConstraints.fill = GridBagConstraints.NONE;
    tabConstraints.weightx = 0.0;
    tabConstraints.weighty = 0.0;
    tabConstraints.anchor = GridBagConstraints.WEST;
    tabConstraints.insets = new Insets(10, 5, 0, 0);
    tabBagLayout.setConstraints(label, tabConstraints);
    tabPanel.add(label);

    label = new JLabel(Messages.getText(stringTable[45]));
    tabConstraints.gridx = 1;
    tabConstraints.gridy = 3;
    tabConstraints.gridwidth = 1;
    tabConstraints.gridheight = 1;
    tabConstraints.fill = GridBagConstraints.NONE;
    tabConstraints.weightx = 0.0;
    tabConstraints.weighty = 0.0;
    tabConstraints.anchor = GridBagConstraints.WEST;
    tabConstraints.insets = new Insets(10, 5, 0, 0);
    tabBagLayout.setConstraints(label, tabConstraints);
    tabPanel.add(label);


    // Page selection
    pageCombo = new JComboBox(buildPageNames());
    // The combo's items come from buildPageNames, so the page list must already be loaded; the
    // constructor's loadSettings ensures that.
    tabConstraints.gridx = 2;
    tabConstraints.gridy = 1;
    tabConstraints.gridwidth = 1;
    tabConstraints.gridheight = 1;
    tabConstraints.fill = GridBagConstraints.NONE;
    tabConstraints.weightx = 0.0;
    tabConstraints.weighty = 0.0;
    tabConstraints.anchor = GridBagConstraints.WEST;
    tabConstraints.insets = new Insets(15, 0, 0, 0);
    tabBagLayout.setConstraints(pageCombo, tabConstraints);
    tabPanel.add(pageCombo);


    customButton = new JRadioButton(Messages.getText(stringTable[43]) + " ");
    tabButtonGroup.add(customButton);
    tabConstraints.gridx = 1;
    tabConstraints.gridy = 4;
    tabConstraints.gridwidth = 1;
    tabConstraints.gridheight = 1;
    tabConstraints.fill = GridBagConstraints.NONE;
    tabConstraints.weightx = 0.0;
    tabConstraints.weighty = 0.0;
    tabConstraints.anchor = GridBagConstraints.WEST;
    tabConstraints.insets = new Insets(10, 15, 0, 0);
    tabBagLayout.setConstraints(customButton, tabConstraints);
    tabPanel.add(customButton);


    autoButton = new JRadioButton(Messages.getText(stringTable[33]));
    autoButton.setSelected(true);
    tabButtonGroup.add(autoButton);
    tabConstraints.gridx = 1;
    tabConstraints.gridy = 5;
    tabConstraints.gridwidth = 1;
    tabConstraints.gridheight = 1;
    tabConstraints.fill = GridBagConstraints.NONE;
    tabConstraints.weightx = 0.0;
    tabConstraints.weighty = 0.0;
    tabConstraints.anchor = GridBagConstraints.WEST;
    tabConstraints.insets = new Insets(3, 15, 20, 0);
    tabBagLayout.setConstraints(autoButton, tabConstraints);
    tabPanel.add(autoButton);


    // Orientation sub-panel
    JPanel subPanel = new JPanel();
    // Portrait and landscape are exclusive; portrait starts selected, and updateFields later picks
    // one from the stored page width and height.
    ButtonGroup orientButtonGroup = new ButtonGroup();
    GridBagLayout gridBagLayout = new GridBagLayout();
    GridBagConstraints subPanelConstraints = new GridBagConstraints();
    subPanel.setLayout(gridBagLayout);

    portraitButton = new JRadioButton(Messages.getText(stringTable[56]));
    portraitButton.setSelected(true);
    orientButtonGroup.add(portraitButton);
    subPanelConstraints.gridx = 0;
    subPanelConstraints.gridy = 0;
    subPanelConstraints.gridwidth = 3;
    subPanelConstraints.gridheight = 1;
    subPanelConstraints.fill = GridBagConstraints.NONE;
    subPanelConstraints.weightx = 1.0;
    subPanelConstraints.weighty = 0.0;
    subPanelConstraints.anchor = GridBagConstraints.WEST;
    gridBagLayout.setConstraints(portraitButton, subPanelConstraints);
    subPanel.add(portraitButton);

    landscapeButton = new JRadioButton(Messages.getText(stringTable[42]));
    orientButtonGroup.add(landscapeButton);
    subPanelConstraints.gridx = 3;
    subPanelConstraints.gridy = 0;
    subPanelConstraints.gridwidth = 2;
    subPanelConstraints.gridheight = 1;
    subPanelConstraints.fill = GridBagConstraints.NONE;
    subPanelConstraints.weightx = 1.0;
    subPanelConstraints.weighty = 0.0;
    subPanelConstraints.anchor = GridBagConstraints.WEST;
    // Only landscape sets insets; the portrait block runs on fresh constraints with the default
    // zero insets.
    subPanelConstraints.insets = new Insets(0, 15, 0, 0);
    gridBagLayout.setConstraints(landscapeButton, subPanelConstraints);
    subPanel.add(landscapeButton);

    tabConstraints.gridx = 2;
    tabConstraints.gridy = 2;
    tabConstraints.gridwidth = 1;
    tabConstraints.gridheight = 1;
    tabConstraints.fill = GridBagConstraints.NONE;
    tabConstraints.weightx = 0.0;
    tabConstraints.weighty = 0.0;
    tabConstraints.anchor = GridBagConstraints.NORTHWEST;
    tabConstraints.insets = new Insets(10, 0, 0, 0);
    tabBagLayout.setConstraints(subPanel, tabConstraints);
    tabPanel.add(subPanel);


    // Custom value sub-panel
    subPanel = new JPanel();
    gridBagLayout = new GridBagLayout();
    subPanelConstraints = new GridBagConstraints();
    subPanel.setLayout(gridBagLayout);

    // customField holds the fixed size that readFields parses as an integer; its input verifier is
    // attached at the end of this method.
    customField = new JTextField();
    subPanelConstraints.gridx = 0;
    subPanelConstraints.gridy = 0;
    subPanelConstraints.gridwidth = 1;
    subPanelConstraints.gridheight = 1;
    subPanelConstraints.fill = GridBagConstraints.HORIZONTAL;
    subPanelConstraints.weightx = 1.0;
    subPanelConstraints.weighty = 0.0;
    subPanelConstraints.anchor = GridBagConstraints.WEST;
    subPanelConstraints.insets = new Insets(0, 5, 0, 0);
    gridBagLayout.setConstraints(customField, subPanelConstraints);
    subPanel.add(customField);

    label = new JLabel(Messages.getText(stringTable[39]));
    subPanelConstraints.gridx = 1;
    subPanelConstraints.gridy = 0;
    subPanelConstraints.gridwidth = 1;
    subPanelConstraints.gridheight = 1;
    subPanelConstraints.fill = GridBagConstraints.NONE;
    subPanelConstraints.weightx = 0.0;
    subPanelConstraints.weighty = 0.0;
    subPanelConstraints.anchor = GridBagConstraints.WEST;
    subPanelConstraints.insets = new Insets(0, 5, 0, 0);
    gridBagLayout.setConstraints(label, subPanelConstraints);
    subPanel.add(label);

    tabConstraints.gridx = 2;
    tabConstraints.gridy = 4;
    tabConstraints.gridwidth = 1;
    tabConstraints.gridheight = 1;
    tabConstraints.fill = GridBagConstraints.HORIZONTAL;
    tabConstraints.weightx = 0.0;
    tabConstraints.weighty = 0.0;
    tabConstraints.anchor = GridBagConstraints.NORTHWEST;
    tabConstraints.insets = new Insets(10, 0, 0, 0);
    tabBagLayout.setConstraints(subPanel, tabConstraints);
    tabPanel.add(subPanel);


    // Count sub-panel
    subPanel = new JPanel();
    gridBagLayout = new GridBagLayout();
    subPanelConstraints = new GridBagConstraints();
    subPanel.setLayout(gridBagLayout);

    // countField is shared by two values: countUnitCombo index 0 selects the percent value and
    // index 1 the pages-per-sheet count, both when reading and when displaying.
    countField = new JTextField();
    subPanelConstraints.gridx = 0;
    subPanelConstraints.gridy = 0;
    subPanelConstraints.gridwidth = 1;
    subPanelConstraints.gridheight = 1;
    subPanelConstraints.fill = GridBagConstraints.HORIZONTAL;
    subPanelConstraints.weightx = 1.0;
    subPanelConstraints.weighty = 0.0;
    subPanelConstraints.anchor = GridBagConstraints.WEST;
    subPanelConstraints.insets = new Insets(0, 5, 20, 0);
    gridBagLayout.setConstraints(countField, subPanelConstraints);
    subPanel.add(countField);

    String[] options = new String[]{
      Messages.getText(stringTable[51]), Messages.getText(stringTable[35])};
    countUnitCombo = new JComboBox(options);
    subPanelConstraints.gridx = 1;
    subPanelConstraints.gridy = 0;
    subPanelConstraints.gridwidth = 1;
    subPanelConstraints.gridheight = 1;
    subPanelConstraints.fill = GridBagConstraints.HORIZONTAL;
    subPanelConstraints.weightx = 1.0;
    subPanelConstraints.weighty = 0.0;
    subPanelConstraints.anchor = GridBagConstraints.WEST;
    subPanelConstraints.insets = new Insets(0, 5, 20, 0);
    gridBagLayout.setConstraints(countUnitCombo, subPanelConstraints);
    subPanel.add(countUnitCombo);

    tabConstraints.gridx = 2;
    tabConstraints.gridy = 5;
    tabConstraints.gridwidth = 1;
    tabConstraints.gridheight = 1;
    tabConstraints.fill = GridBagConstraints.HORIZONTAL;
    tabConstraints.weightx = 0.0;
    tabConstraints.weighty = 0.0;
    tabConstraints.anchor = GridBagConstraints.NORTHWEST;
    tabConstraints.insets = new Insets(3, 0, 0, 0);
    tabBagLayout.setConstraints(subPanel, tabConstraints);
    tabPanel.add(subPanel);


    // First tab: page, orientation and scaling.
    tabbedPane.addTab(Messages.getText(stringTable[54]), tabPanel);


    //================================================================================================
    // Second tab
    tabPanel = new JPanel();
    // Fresh layout and constraints for the second tab, so nothing carries over from the first.
    tabBagLayout = new GridBagLayout();
    tabConstraints = new GridBagConstraints();
    tabPanel.setLayout(tabBagLayout);

    label = new JLabel(Messages.getText(stringTable[30]));
    tabConstraints.gridx = 2;
    tabConstraints.gridy = 1;
    tabConstraints.gridwidth = 5;
    tabConstraints.gridheight = 1;
    tabConstraints.fill = GridBagConstraints.NONE;
    tabConstraints.weightx = 0.0;
    tabConstraints.weighty = 0.0;
    tabConstraints.anchor = GridBagConstraints.WEST;
    tabConstraints.insets = new Insets(10, 10, 10, 0);
    tabBagLayout.setConstraints(label, tabConstraints);
    tabPanel.add(label);

    label = new JLabel(Messages.getText(stringTable[52]));
    tabConstraints.gridx = 2;
    tabConstraints.gridy = 2;
    tabConstraints.gridwidth = 2;
    tabConstraints.gridheight = 1;
    tabConstraints.fill = GridBagConstraints.NONE;
    tabConstraints.weightx = 0.0;
    tabConstraints.weighty = 0.0;
    tabConstraints.anchor = GridBagConstraints.NORTH;
    tabConstraints.insets = new Insets(10, 15, 0, 0);
    tabBagLayout.setConstraints(label, tabConstraints);
    tabPanel.add(label);

    label = new JLabel(Messages.getText(stringTable[36]));
    tabConstraints.gridx = 2;
    tabConstraints.gridy = 3;
    tabConstraints.gridwidth = 2;
    tabConstraints.gridheight = 1;
    tabConstraints.fill = GridBagConstraints.NONE;
    tabConstraints.weightx = 0.0;
    tabConstraints.weighty = 0.0;
    tabConstraints.anchor = GridBagConstraints.WEST;
    tabConstraints.insets = new Insets(10, 15, 0, 0);
    tabBagLayout.setConstraints(label, tabConstraints);
    tabPanel.add(label);

    // widthField and heightField show the printable size in inches; readFields multiplies by 72 to
    // get points.
    widthField = new JTextField();
    tabConstraints.gridx = 4;
    tabConstraints.gridy = 2;
    tabConstraints.gridwidth = 3;
    tabConstraints.gridheight = 1;
    tabConstraints.fill = GridBagConstraints.HORIZONTAL;
    tabConstraints.weightx = 1.0;
    tabConstraints.weighty = 0.0;
    tabConstraints.anchor = GridBagConstraints.WEST;
    tabConstraints.insets = new Insets(10, 5, 0, 0);
    tabBagLayout.setConstraints(widthField, tabConstraints);
    tabPanel.add(widthField);

    heightField = new JTextField();
    tabConstraints.gridx = 4;
    tabConstraints.gridy = 3;
    tabConstraints.gridwidth = 3;
    tabConstraints.gridheight = 1;
    tabConstraints.fill = GridBagConstraints.HORIZONTAL;
    tabConstraints.weightx = 1.0;
    tabConstraints.weighty = 0.0;
    tabConstraints.anchor = GridBagConstraints.WEST;
    tabConstraints.insets = new Insets(10, 5, 0, 0);
    tabBagLayout.setConstraints(heightField, tabConstraints);
    tabPanel.add(heightField);

    label = new JLabel(Messages.getText(stringTable[55]));
    tabConstraints.gridx = 7;
    tabConstraints.gridy = 2;
    tabConstraints.gridwidth = 2;
    tabConstraints.gridheight = 1;
    tabConstraints.fill = GridBagConstraints.NONE;
    tabConstraints.weightx = 0.0;
    tabConstraints.weighty = 0.0;
    tabConstraints.anchor = GridBagConstraints.WEST;
    tabConstraints.insets = new Insets(10, 15, 0, 0);
    tabBagLayout.setConstraints(label, tabConstraints);
    tabPanel.add(label);

    label = new JLabel(Messages.getText(stringTable[50]));
    tabConstraints.gridx = 7;
    tabConstraints.gridy = 3;
    tabConstraints.gridwidth = 2;
    tabConstraints.gridheight = 1;
    tabConstraints.fill = GridBagConstraints.NONE;
    tabConstraints.weightx = 0.0;
    tabConstraints.weighty = 0.0;
    tabConstraints.anchor = GridBagConstraints.WEST;
    tabConstraints.insets = new Insets(10, 15, 0, 0);
    tabBagLayout.setConstraints(label, tabConstraints);
    tabPanel.add(label);

    // offsetField and gapField hold the horizontal and vertical offsets in inches that readFields
    // turns into marginLeft and marginTop.
    offsetField = new JTextField();
    tabConstraints.gridx = 9;
    tabConstraints.gridy = 2;
    tabConstraints.gridwidth = 2;
    tabConstraints.gridheight = 1;
    tabConstraints.fill = GridBagConstraints.HORIZONTAL;
    tabConstraints.weightx = 1.0;
    tabConstraints.weighty = 0.0;
    tabConstraints.anchor = GridBagConstraints.WEST;
    tabConstraints.insets = new Insets(10, 5, 0, 0);
    tabBagLayout.setConstraints(offsetField, tabConstraints);
    tabPanel.add(offsetField);

    gapField = new JTextField();
    tabConstraints.gridx = 9;
    tabConstraints.gridy = 3;
    tabConstraints.gridwidth = 2;
    tabConstraints.gridheight = 1;
    tabConstraints.fill = GridBagConstraints.HORIZONTAL;
    tabConstraints.weightx = 1.0;
    tabConstraints.weighty = 0.0;
    tabConstraints.anchor = GridBagConstraints.WEST;
    tabConstraints.insets = new Insets(10, 5, 0, 0);
    tabBagLayout.setConstraints(gapField, tabConstraints);
    tabPanel.add(gapField);

    tabbedPane.addTab(Messages.getText(stringTable[31]), tabPanel);


    //================================================================================================
    // Third tab
    tabPanel = new JPanel();
    tabBagLayout = new GridBagLayout();
    tabConstraints = new GridBagConstraints();
    tabPanel.setLayout(tabBagLayout);

    borderCheck = new JCheckBox(Messages.getText(stringTable[37]));
    // Starts checked, but updateFields, called at the end of this method, replaces the state with
    // showBorders.
    borderCheck.setSelected(true);
    tabConstraints.gridx = 2;
    tabConstraints.gridy = 2;
    tabConstraints.gridwidth = 1;
    tabConstraints.gridheight = 1;
    tabConstraints.fill = GridBagConstraints.NONE;
    tabConstraints.weightx = 0.0;
    tabConstraints.weighty = 0.0;
    tabConstraints.anchor = GridBagConstraints.WEST;
    tabConstraints.insets = new Insets(10, 20, 0, 0);
    tabBagLayout.setConstraints(borderCheck, tabConstraints);
    tabPanel.add(borderCheck);


    JPanel formatPanel = new JPanel();
    GridBagLayout formatBagLayout = new GridBagLayout();
    GridBagConstraints formatConstraints = new GridBagConstraints();
    formatPanel.setLayout(formatBagLayout);

    label = new JLabel(Messages.getText(stringTable[47]));
    formatConstraints.gridx = 0;
    formatConstraints.gridy = 0;
    formatConstraints.gridwidth = 1;
    formatConstraints.gridheight = 1;
    formatConstraints.fill = GridBagConstraints.NONE;
    formatConstraints.weightx = 0.0;
    formatConstraints.weighty = 0.0;
    formatConstraints.anchor = GridBagConstraints.WEST;
    formatBagLayout.setConstraints(label, formatConstraints);
    formatPanel.add(label);

    // formatCombo holds two localized entries; updateFields selects by matching the stored
    // outputFormat string, and a non-editable JComboBox leaves the selection unchanged when
    // nothing matches.
    options = new String[]{
      Messages.getText(stringTable[40]), Messages.getText(stringTable[34])};
    formatCombo = new JComboBox(options);
    formatConstraints.gridx = 1;
    formatConstraints.gridy = 0;
    formatConstraints.gridwidth = 1;
    formatConstraints.gridheight = 1;
    formatConstraints.fill = GridBagConstraints.NONE;
    formatConstraints.weightx = 0.0;
    formatConstraints.weighty = 0.0;
    formatConstraints.anchor = GridBagConstraints.WEST;
    formatConstraints.insets = new Insets(0, 10, 0, 0);
    formatBagLayout.setConstraints(formatCombo, formatConstraints);
    formatPanel.add(formatCombo);

    label = new JLabel(Messages.getText(stringTable[53]));
    formatConstraints.gridx = 2;
    formatConstraints.gridy = 0;
    formatConstraints.gridwidth = 1;
    formatConstraints.gridheight = 1;
    formatConstraints.fill = GridBagConstraints.HORIZONTAL;
    formatConstraints.weightx = 1.0;
    formatConstraints.weighty = 1.0;
    formatConstraints.anchor = GridBagConstraints.NORTH;
    formatConstraints.insets = new Insets(0, 10, 0, 0);
    formatBagLayout.setConstraints(label, formatConstraints);
    formatPanel.add(label);

    tabConstraints.gridx = 2;
    tabConstraints.gridy = 4;
    tabConstraints.gridwidth = 1;
    tabConstraints.gridheight = 1;
    tabConstraints.fill = GridBagConstraints.NONE;
    tabConstraints.weightx = 0.0;
    tabConstraints.weighty = 0.0;
    tabConstraints.anchor = GridBagConstraints.NORTHWEST;
    tabConstraints.insets = new Insets(10, 22, 0, 0);
    tabBagLayout.setConstraints(formatPanel, tabConstraints);
    tabPanel.add(formatPanel);

    rotateCheck = new JCheckBox(Messages.getText(stringTable[46]));
    tabConstraints.gridx = 2;
    tabConstraints.gridy = 3;
    tabConstraints.gridwidth = 1;
    tabConstraints.gridheight = 1;
    tabConstraints.fill = GridBagConstraints.HORIZONTAL;
    tabConstraints.weightx = 1.0;
    tabConstraints.weighty = 0.0;
    tabConstraints.anchor = GridBagConstraints.NORTH;
    tabConstraints.insets = new Insets(10, 20, 0, 0);
    tabBagLayout.setConstraints(rotateCheck, tabConstraints);
    tabPanel.add(rotateCheck);

    tabbedPane.addTab(Messages.getText(stringTable[29]), tabPanel);


    //================================================================================================
    // Add everything to panel
    bagConstraints.gridx = 0;
    bagConstraints.gridy = 0;
    bagConstraints.gridwidth = 1;
    bagConstraints.gridheight = 1;
    bagConstraints.fill = GridBagConstraints.NONE;
    bagConstraints.weightx = 0.0;
    bagConstraints.weighty = 0.0;
    bagConstraints.anchor = GridBagConstraints.WEST;
    bagLayout.setConstraints(tabbedPane, bagConstraints);
    panel.add(tabbedPane);

    //---- Build and add buttons ----
    JPanel buttonPanel = new JPanel();
    GridBagLayout buttonBagLayout = new GridBagLayout();
    GridBagConstraints buttonConstraints = new GridBagConstraints();
    buttonPanel.setLayout(buttonBagLayout);

    // The buttons are OK, print, apply and reset, in that order, and each is wired below to an
    // action object that receives this instance.
    JButton okButton = new JButton(Messages.getText(stringTable[44]));
    buttonConstraints.gridx = 0;
    buttonConstraints.gridy = 0;
    buttonConstraints.gridwidth = 1;
    buttonConstraints.gridheight = 1;
    buttonConstraints.fill = GridBagConstraints.NONE;
    buttonConstraints.weightx = 0.0;
    buttonConstraints.weighty = 0.0;
    buttonConstraints.anchor = GridBagConstraints.NORTH;
    buttonConstraints.insets = new Insets(10, 7, 0, 7);
    buttonBagLayout.setConstraints(okButton, buttonConstraints);
    buttonPanel.add(okButton);

    JButton printButton = new JButton(Messages.getText(stringTable[48]));
    buttonConstraints.gridx = 1;
    buttonConstraints.gridy = 0;
    buttonConstraints.gridwidth = 1;
    buttonConstraints.gridheight = 1;
    buttonConstraints.fill = GridBagConstraints.NONE;
    buttonConstraints.weightx = 0.0;
    buttonConstraints.weighty = 0.0;
    buttonConstraints.anchor = GridBagConstraints.NORTH;
    buttonConstraints.insets = new Insets(10, 7, 0, 7);
    buttonBagLayout.setConstraints(printButton, buttonConstraints);
    buttonPanel.add(printButton);

    JButton applyButton = new JButton(Messages.getText(stringTable[49]));
    buttonConstraints.gridx = 2;
    buttonConstraints.gridy = 0;
    buttonConstraints.gridwidth = 1;
    buttonConstraints.gridheight = 1;
    buttonConstraints.fill = GridBagConstraints.NONE;
    buttonConstraints.weightx = 0.0;
    buttonConstraints.weighty = 0.0;
    buttonConstraints.anchor = GridBagConstraints.NORTH;
    buttonConstraints.insets = new Insets(10, 7, 0, 7);
    buttonBagLayout.setConstraints(applyButton, buttonConstraints);
    buttonPanel.add(applyButton);

    JButton resetButton = new JButton(Messages.getText(stringTable[41]));
    buttonConstraints.gridx = 3;
    buttonConstraints.gridy = 0;
    buttonConstraints.gridwidth = 1;
    buttonConstraints.gridheight = 1;
    buttonConstraints.fill = GridBagConstraints.NONE;
    buttonConstraints.weightx = 0.0;
    buttonConstraints.weighty = 0.0;
    buttonConstraints.anchor = GridBagConstraints.NORTH;
    buttonConstraints.insets = new Insets(10, 7, 0, 7);
    buttonBagLayout.setConstraints(resetButton, buttonConstraints);
    buttonPanel.add(resetButton);

    bagConstraints.gridx = 0;
    bagConstraints.gridy = 1;
    bagConstraints.gridwidth = 1;
    bagConstraints.gridheight = 1;
    bagConstraints.fill = GridBagConstraints.HORIZONTAL;
    bagConstraints.weightx = 0.0;
    bagConstraints.weighty = 0.0;
    bagConstraints.anchor = GridBagConstraints.NORTH;
    bagLayout.setConstraints(buttonPanel, bagConstraints);
    panel.add(buttonPanel);

    // The static helpers near the end of the class forward to the matching private handler for
    // callers outside the class.
    applyButton.addActionListener(new ApplyAction(this));
    resetButton.addActionListener(new ResetAction(this));
    printButton.addActionListener(new PrintAction(this));
    okButton.addActionListener(new OkAction(this));

    // Verifiers
    customField.setInputVerifier(new IntegerRangeVerifier(1, 100));

    // Update fields with actual values
    updateFields();

    //---- Return the panel ----
    return panel;
  }

  /**
   * Copies the current field values into the widgets, converting points to inches by dividing by
   * 72. It is the inverse of the arithmetic in readFields, so the two must change together.
   */
  private void updateFields() {
    // selectedIndex must be -1 or less than the combo's item count, because
    // JComboBox.setSelectedIndex throws IllegalArgumentException for other values; with an empty
    // page list only -1 passes.
    pageCombo.setSelectedIndex(selectedIndex);

    double width = paperWidth / 72.0;
    double height = paperHeight / 72.0;
    // Recovers the offset from stored values: marginRight 612, marginLeft 18 and paperWidth 576
    // give (612 - 18 - 576) / 72 = 0.25 inch. A zero page width shows 0, matching readFields,
    // which sets marginLeft to 0 in that case.
    double offset = (marginRight == 0.0) ? 0.0d : ((marginRight - marginLeft) - paperWidth) / 72.0;
    // Same for the gap, without a zero guard: marginBottom 792, marginTop 36 and paperHeight 720
    // give 0.5 inch.
    double gap = ((marginBottom - marginTop) - paperHeight) / 72.0;
    // Locale.ROOT makes the decimal separator a dot in any user locale, which Double.parseDouble
    // in readFields requires. The pattern keeps at most two decimals and drops trailing zeros, so
    // 8.5 shows as 8.5, 11.0 as 11 and one third as 0.33.
    DecimalFormat formatter = new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.ROOT));
    formatter.setMaximumFractionDigits(2);
    formatter.setMinimumFractionDigits(0);
    String widthNum = formatter.format(width);
    String heightNum = formatter.format(height);
    String offsetNum = formatter.format(offset);
    String gapNum = formatter.format(gap);

    widthField.setText(widthNum);
    heightField.setText(heightNum);
    offsetField.setText(offsetNum);
    gapField.setText(gapNum);

    // Landscape is inferred when the stored page width exceeds its height, which is the state
    // readFields leaves after swapping them; equal sides count as portrait.
    if (marginRight > marginBottom) {
      landscapeButton.setSelected(true);
      portraitButton.setSelected(false);
      if (Config.altMode) {
        portraitButton.setSelected(true);
        landscapeButton.setSelected(false);
      }
    }
    else {
      portraitButton.setSelected(true);
      landscapeButton.setSelected(false);
    }

    // Custom is recognized by comparing with the localized text of stringTable[9], the same value
    // readFields stores for that mode.
    boolean custom = unit.equals(Messages.getText(stringTable[9]));
    customButton.setSelected(custom);
    autoButton.setSelected(!custom);
    // The custom field is filled in every mode, so switching to custom shows the last stored size.
    customField.setText(Integer.toString(fixedSize));
    // Only the stringTable[4] unit shows pagesPerSheet with combo index 1; every other unit,
    // custom included, shows percentValue at index 0.
    if (unit.equals(stringTable[4])) {
      countField.setText(Integer.toString(pagesPerSheet));
      countUnitCombo.setSelectedIndex(1);
      if (Config.altMode) {
        countField.setText(Integer.toString(percentValue));
        countUnitCombo.setSelectedIndex(0);
      }
    }
    else {
      countField.setText(Integer.toString(percentValue));
      countUnitCombo.setSelectedIndex(0);
    }
    borderCheck.setSelected(showBorders);
    formatCombo.setSelectedItem(outputFormat);
    rotateCheck.setSelected(autoRotate);
  }

  /**
   * Reads the widgets back into the fields, converting inches to points, and returns 0 on success
   * or -1 after a warning when any number fails to parse. The fields are updated either way, but
   * AppSettings is written only on 0, and loadSettings on the next showDialog restores from there.
   */
  private int readFields() {
    int returnValue = 0;
    int index = 0;
    String value;
    String hValue;
    String offsetValue;
    String gapValue;
    double width = 0.0d;
    double height = 0.0d;
    double offset = 0.0d;
    double gap = 0.0d;

    try {
      // take the values of the selected page
      index = pageCombo.getSelectedIndex();
      // The page size comes from the combo selection, not from stored values; with no selection,
      // pages.get(-1) throws and the catch keeps the previous width and height.
      if (pages.size() > 0) {
        PageEntry selectedPage = pages.get(index);
        marginRight = selectedPage.getWidth();
        marginBottom = selectedPage.getHeight();
      }
    } catch (Exception ex) {
      // Each stage logs its own failures with a stage-specific prefix and does not stop the stages
      // after it.
      logError(stringTable[16], stringTable[7] + ex.getClass().getName() +
                                stringTable[3] + ex.getMessage());
    }


    try {
      // Rotation swaps width and height only when the width is positive, so a 612 by 792 page
      // becomes 792 by 612 with pageIndex 0; portrait, or no page, sets pageIndex 1.
      if (landscapeButton.isSelected() && (marginRight > 0)) {
        // Apply rotation
        double temp = marginRight;
        marginRight = marginBottom;
        marginBottom = temp;
        setPageIndex(0);
        if (Config.altMode) {
          setPageIndex(1);
        }
      }
      else {
        setPageIndex(1);
      }
    } catch (Exception ex) {
      logError(stringTable[16], stringTable[11] + ex.getClass().getName() +
                                stringTable[3] + ex.getMessage());
    }

    try {
      // read the four text fields
      value = widthField.getText();
      offsetValue = offsetField.getText();
      hValue = heightField.getText();
      gapValue = gapField.getText();

      // Parsing stops at the first bad value: earlier fields keep their parsed numbers and the
      // rest stay 0.0, which the conversion below still uses.
      try {
        // try to parse user inputs
        width = Double.parseDouble(value);
        offset = Double.parseDouble(offsetValue);
        height = Double.parseDouble(hValue);
        gap = Double.parseDouble(gapValue);
      } catch (NumberFormatException ex) {
        // One warning covers all four size fields; returnValue -1 later suppresses the AppSettings
        // writes.
        ErrorReporter.showWarning(Messages.getText(stringTable[0]));
        returnValue = -1;
      }
    } catch (Exception ex) {
      logError(stringTable[16], stringTable[8] + ex.getClass().getName() +
                                stringTable[3] + ex.getMessage());
    }

    try {
      // converting inches to points
      int pointsInInch = 72;
      // At 72 points per inch, 8.5 inches becomes 612 points.
      paperWidth = width * pointsInInch;
      paperHeight = height * pointsInInch;

      // A non-positive page width gives marginLeft 0; otherwise, for example, page width 612,
      // width 8 inches and offset 0.25 give paperWidth 576 and marginLeft 612 - 576 - 18 = 18.
      marginLeft = (marginRight <= 0) ? 0 : marginRight - width * pointsInInch - offset * pointsInInch;
      // marginTop has no guard and follows the formula for any height: a 792-point page with a
      // 10-inch height and a 0.5-inch gap gives 792 - 720 - 36 = 36.
      marginTop = marginBottom - height * pointsInInch - gap * pointsInInch;
    } catch (Exception ex) {
      logError(stringTable[16], stringTable[6] + ex.getClass().getName() +
                                stringTable[3] + ex.getMessage());
    }

    do {  // Not a loop; just a way to get out of current block
      // One scaling mode is taken per call: custom first, then percent for combo index 0, then
      // pages per sheet; each sets unit and parses only its own value, leaving the other two
      // numbers as they were.
      if (customButton.isSelected()) {
        try {
          // The custom unit is stored as localized text, matching the comparison in updateFields.
          unit = Messages.getText(stringTable[9]);

          String sizeValue = customField.getText();
          try {
            fixedSize = Integer.parseInt(sizeValue);
          } catch (NumberFormatException ex) {
            ErrorReporter.showWarning(Messages.getText(stringTable[1]));
            returnValue = -1;
          }
          break;      // Get out of block
        } catch (Exception ex) {
          logError(stringTable[16], stringTable[15] + ex.getClass().getName() +
                                  stringTable[3] + ex.getMessage());
          if (!Config.altMode) break;      // Get out of block
        }
      }

      // Read once and used by whichever of the two count modes applies.
      String pageNumValue = countField.getText();
      if (countUnitCombo.getSelectedIndex() == 0) {
        try {
          unit = stringTable[2];
          try {
            percentValue = Integer.parseInt(pageNumValue);
          } catch (NumberFormatException ex) {
            ErrorReporter.showWarning(Messages.getText(stringTable[13]));
            returnValue = -1;
          }
          break;      // Get out of block
        } catch (Exception ex) {
          logError(stringTable[16], stringTable[12] + ex.getClass().getName() +
                                  stringTable[3] + ex.getMessage());
          if (!Config.altMode) break;      // Get out of block
        }
      }

      try {
        // Reached when custom is not selected and the combo index is not 0, which is the
        // pages-per-sheet option.
        unit = stringTable[4];
        try {
          pagesPerSheet = Integer.parseInt(pageNumValue);
        } catch (NumberFormatException ex) {
          ErrorReporter.showWarning(Messages.getText(stringTable[5]));
          returnValue = -1;
        }
      } catch (Exception ex) {
        logError(stringTable[16], stringTable[10] + ex.getClass().getName() +
                                  stringTable[3] + ex.getMessage());
      }
      break;    // Get out of block
    } while (true);

    // The border, format and rotation options are read whatever the scaling outcome.
    showBorders = borderCheck.isSelected();

    try {
      // The cast holds because formatCombo is built from a String array.
      outputFormat = (String) formatCombo.getSelectedItem();
      autoRotate = rotateCheck.isSelected();
    } catch (Exception ex) {
      logError(stringTable[16], stringTable[14] + ex.getClass().getName() +
                                stringTable[3] + ex.getMessage());
    }

    // All or nothing: one failed parse skips every write, even for values that parsed fine.
    if (returnValue == 0) {
      AppSettings.unitSetting().setValue(unit);
      AppSettings.fixedSizeSetting().setValue(fixedSize);
      AppSettings.percentValueSetting().setValue(percentValue);
      AppSettings.pagesPerSheetSetting().setValue(pagesPerSheet);
      AppSettings.showBordersSetting().setValue(showBorders);
      AppSettings.outputFormatSetting().setValue(outputFormat);
      AppSettings.autoRotateSetting().setValue(autoRotate);
      AppSettings.marginRightSetting().setValue(marginRight);
      AppSettings.marginBottomSetting().setValue(marginBottom);
      AppSettings.paperWidthSetting().setValue(paperWidth);
      AppSettings.paperHeightSetting().setValue(paperHeight);
      AppSettings.marginLeftSetting().setValue(marginLeft);
      AppSettings.marginTopSetting().setValue(marginTop);
      AppSettings.pageIndexSetting().setValue(pageIndex);
      // The combo index read at the top is saved here; the selectedIndex field itself is left
      // unchanged.
      AppSettings.selectedIndexSetting().setValue(index);
    }

    return returnValue;
  }

  /**
   * OK handler: applies the values and hides the dialog, then restarts a visible preview from page
   * 0 so it reflects the new layout. When readFields fails nothing further happens, and the dialog
   * stays open for correction.
   */
  private void applyAndClose() {
    if (readFields() == 0) {
      closeDialog();
      // The preview is refreshed only when it exists and is showing; a hidden preview is left
      // alone.
      if ((SPVFrame.previewWindow != null) && (SPVFrame.previewWindow.isVisible())) {
        SPVFrame.previewWindow.setPageNumber(0);
        SPVFrame.previewWindow.recalculate();
        SPVFrame.previewWindow.refresh();
        SPVFrame.previewWindow.setVisible(true);
      }
    }
  }

  /**
   * Reset handler: restores the fields from the snapshot taken in showDialog and hides the dialog.
   * AppSettings is not touched, so values written by an earlier apply stay in effect.
   */
  private void revertChanges() {
    // Restore the values loaded when the dialog was shown
    paperWidth = childDialog.getPaperWidth();
    paperHeight = childDialog.getPaperHeight();
    marginLeft = childDialog.getMarginLeft();
    marginTop = childDialog.getMarginTop();
    marginRight = childDialog.getMarginRight();
    marginBottom = childDialog.getMarginBottom();
    selectedIndex = childDialog.getSelectedIndex();
    unit = childDialog.getUnit();
    fixedSize = childDialog.getFixedSize();
    percentValue = childDialog.getPercentValue();
    pagesPerSheet = childDialog.getPagesPerSheet();
    outputFormat = childDialog.getOutputFormat();
    autoRotate = childDialog.getAutoRotate();
    showBorders = childDialog.getShowBorders();

    closeDialog();
  }

  /**
   * Apply handler that keeps the dialog open. A visible preview is reset to page 0 and
   * recalculated, which ends the call; without one, the main frame's view is updated instead.
   */
  private void applyAndRefresh() {
    if (readFields() == 0) {
      if ((SPVFrame.previewWindow != null) && (SPVFrame.previewWindow.isVisible())) {
        SPVFrame.previewWindow.setPageNumber(0);
        SPVFrame.previewWindow.recalculate();
        SPVFrame.previewWindow.refresh();
        SPVFrame.previewWindow.setVisible(true);
        if (!Config.altMode) return;
      }
      SPVFrame.mainFrame.updateView();
    }
  }

  /**
   * Print handler: prints through PrintService only after the values were applied successfully;
   * the dialog stays open.
   */
  private void applyAndPrint() {
    if (readFields() == 0) {
      PrintService.print();
    }
  }

  /**
   * Rereads the page file and copies every stored setting into the fields; it does not touch the
   * widgets, so updateFields must follow for them to show the values.
   */
  private void loadSettings() {
    // Refreshing the page list here keeps pages in step with the file each time the dialog opens
    // or a snapshot is taken.
    pages = loadPages();

    // Each value comes from the same AppSettings entry readFields writes, so a successful apply
    // followed by loadSettings reproduces the applied state.
    selectedIndex = AppSettings.selectedIndexSetting().getValue();
    marginRight = AppSettings.marginRightSetting().getValue();
    marginBottom = AppSettings.marginBottomSetting().getValue();
    paperWidth = AppSettings.paperWidthSetting().getValue();
    paperHeight = AppSettings.paperHeightSetting().getValue();
    marginLeft = AppSettings.marginLeftSetting().getValue();
    marginTop = AppSettings.marginTopSetting().getValue();
    unit = AppSettings.unitSetting().getValue();
    fixedSize = AppSettings.fixedSizeSetting().getValue();
    percentValue = AppSettings.percentValueSetting().getValue();
    pagesPerSheet = AppSettings.pagesPerSheetSetting().getValue();
    outputFormat = AppSettings.outputFormatSetting().getValue();
    autoRotate = AppSettings.autoRotateSetting().getValue();
    showBorders = AppSettings.showBordersSetting().getValue();
    pageIndex = AppSettings.pageIndexSetting().getValue();

  }

  /**
   * Builds a line from a table prefix, the context, a table separator and the message, and appends
   * it to the log kept by SPVFrame.
   */
  private static void logError(String context, String message) {
    SPVFrame.appendLog(stringTable[18] + context + stringTable[17] + message);
  }


  //================================================================================================
  // Static dialog actions

  static void applyDialog(PageSetupDialog psd) {
    // Package-level entry points that run the private handlers on the given instance for callers
    // outside the class.
    psd.applyAndClose();
  }

  static void revertDialog(PageSetupDialog psd) {
    // psd must have been shown, since revertChanges reads the snapshot created by showDialog.
    psd.revertChanges();
  }

  static void applyAndRefreshDialog(PageSetupDialog psd) {
    psd.applyAndRefresh();
  }

  static void applyAndPrintDialog(PageSetupDialog psd) {
    psd.applyAndPrint();
  }


  //================================================================================================
  // String decoding

  private static char[] toXorChars(String s) {
    // Arrays of two or more characters come back unchanged; a one-character array has its
    // character XORed in place with a constant.
    char[] p = s.toCharArray();
    char[] p3 = p;
    int i;
    do {
      i = p3.length;
      if (i >= 2) return p;
      p3 = p;
    } while (i == 0);
    p3[0] ^= 0x6b;
    return p;
  }

  /**
   * For a non-empty array, XORs each character in place with a key picked by its position modulo 5
   * from the switch below. It then returns the result as an interned String, so equal table
   * entries share one instance.
   */
  private static String fromXorChars(char[] c) {
    int len, i = 0;
    // b marks that the next step is the bounds check; it starts false for a one-character array so
    // that character is converted before the first check.
    boolean b = ((len = c.length) <= 1) ? false : true;
    char[] p2 = c;
    do {
      if (b) {
        if (len <= i) return (new String(p2)).intern();
        b = false;
      }
      else {
        char[] p1 = p2;
        int p1Idx = i;
        do {
          int p = p1[p1Idx];
          int chr;
          switch (i % 5) {
            case 0:
              chr = 0x0b;
              break;
            case 1:
              chr = 0x08;
              break;
            case 2:
              chr = 0x7e;
              break;
            case 3:
              chr = 0x76;
              break;
            default:
              chr = 0x6b;
          }
          p1[p1Idx] = (char) (p ^ chr);
          // After each character the flag is set again, so the outer loop compares i with the
          // length before converting the next one.
          i++;
          if (len != 0) {
            b = true;
            break;
          }
          p1Idx = len;
          p1 = c;
        } while (true);
      }
    } while (true);
  }
}
