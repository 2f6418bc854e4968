/*
 * Holds one set of page setup values (paper size, orientation, margins, scaling, centering, unit
 * name, background printing), shows them in a three-tab Swing frame and writes edits back to
 * SettingsStore. The list of paper sizes is read from an XML file under the install directory with
 * JDOM and kept in static lists shared by all instances. show builds the frame once, then
 * loadSettings copies stored settings into the fields and fillFields copies the fields into the
 * controls. readFields runs the other way and stores settings only when every control parses. The
 * package-level static helpers at the end let other classes apply, revert, preview or print for a
 * given instance, and every string constant comes from an array decoded by two XOR helpers when
 * the class is loaded.
 */
package com.brabeza.ui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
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
 * Pane to control page setup.
 */
public class PageSetupPanel {
  /**
   * Built once when the class is loaded: the install directory followed by a decoded suffix. It is
   * the only file loadPageSizes opens.
   */
  private static final String configPath = UiUtils.getInstallDir()
      + fromXorChars(toXorChars(""));

  /**
   * readFields sets this to 0 when the landscape button is selected and the width and height are
   * swapped, and to 1 otherwise. It is stored as a setting and read back by loadSettings.
   */
  private int pageIndex = 0;
  // remember initial state to roll back changes
  private PageSetupPanel savedState = null;
  // will be initialized on first call to "loadPageSizes"
  private static ArrayList<PageSize> pageSizes = null;
  // once sizes are loaded, cache them
  private static ArrayList<PageSize> cachedPageSizes = null;

  // paper and margin width, height
  private double marginLeft = 0;
  /**
   * Offset of the print area from the top edge of the paper in points, 72 per inch. For example, 1
   * inch is stored as 72.
   */
  private double marginTop = 0;
  private double marginBottom = 0;
  /**
   * This is not the right margin itself. readFields stores the paper width minus both side margins
   * here, so it is the print area width. For example, paper width 612 with 1-inch margins on each
   * side gives 612 - 72 - 72 = 468. Likewise, marginBottom is the paper height minus the top and
   * bottom margins.
   */
  private double marginRight = 0;
  /**
   * After readFields runs with landscape selected, width and height are already swapped.
   * fillFields then infers landscape from width > height.
   */
  private double paperWidth = 0;
  private double paperHeight = 0;

  /**
   * Kept as a string because it is saved and loaded as a setting. fillFields parses it into the
   * paper size combo index, which matches a position in pageSizes.
   */
  private String sizeIndex = "";
  /**
   * readFields sets one of three values: the Messages text for encodedStrings[0] for percent
   * scaling, encodedStrings[70] for fit to width, or encodedStrings[1] for fit to height.
   * fillFields tests against the same values to restore the radio buttons and the fit combo.
   */
  private String scaleMode = "";
  private int scalePercent = 0;
  /**
   * Only one of fitToWidth and fitToHeight is updated per apply, the one for the chosen fit
   * direction. The other keeps its earlier value, and both are saved.
   */
  private int fitToWidth = 0;
  private int fitToHeight = 0;
  /**
   * Holds the selected unitBox item, so it is one of the two localized unit strings built in
   * buildContent.
   */
  private String unitName = "";
  private boolean printBackground = false;
  private boolean centerOnPage = false;

  /**
   * Stays null until the first show, which builds it. hide checks for null so it can run before
   * any show.
   */
  private JFrame frame = null;
  /**
   * Frame passed to the most recent show. hide revalidates and repaints it.
   */
  private JFrame owner = null;
  /**
   * The controls below are created only by buildContent, so fillFields and readFields need a prior
   * show. paperSizeBox positions match pageSizes indexes one to one.
   */
  JComboBox paperSizeBox;
  JTextField marginLeftField;
  JTextField marginTopField;
  JTextField marginRightField;
  JTextField marginBottomField;
  JRadioButton portraitButton;
  JRadioButton landscapeButton;
  JRadioButton scalePercentButton;
  JRadioButton fitToButton;
  JTextField percentField;
  JTextField fitPagesField;
  JComboBox fitModeBox;
  JCheckBox centerCheck;
  JComboBox unitBox;
  JCheckBox printBackgroundCheck;

  // string constants, decoded when the class is loaded
  private static final String[] encodedStrings = {fromXorChars(toXorChars("")),
      fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
      fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
      fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
      fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
      fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
      fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
      fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
      fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
      fromXorChars(toXorChars("")),
      fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
      fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
      fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
      fromXorChars(toXorChars("")),
      fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
      fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
      fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
      fromXorChars(toXorChars("")),
      fromXorChars(toXorChars("")),
      fromXorChars(toXorChars("")),
      fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
      fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
      fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
      fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
      fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
      fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
      fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
      fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
      fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
      fromXorChars(toXorChars("")),
      fromXorChars(toXorChars("")),
      fromXorChars(toXorChars("")),
      fromXorChars(toXorChars("")),
      fromXorChars(toXorChars("")),
      fromXorChars(toXorChars("")),
      fromXorChars(toXorChars("")),
      fromXorChars(toXorChars("")),
      fromXorChars(toXorChars("")),
      fromXorChars(toXorChars("")),
      fromXorChars(toXorChars("")),
      fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
      fromXorChars(toXorChars(""))};


  /**
   * Initializes panel, reads configuration and previously saved settings.
   */
  public PageSetupPanel() {
     // loadSettings also reloads the static page size list from disk. Every new instance,
     // including the snapshot that show creates, rereads both the config file and the stored
     // settings.
     loadSettings();
  }

  /**
   * Loads page sizes from configuration file into memory. If the file isn't
   * found and we loaded sizes previously, we'll reuse previous list. In case
   * of any problems, displays error.
   * @return collection of page sizes
   * @see PageSize
   */
  public static ArrayList<PageSize> loadPageSizes( )
  {
    // The shared static list is replaced by a fresh one on every call. If parsing stops on an
    // error, it keeps the entries added before the failure.
    pageSizes = new ArrayList<PageSize>( );
    Element topElement = null;
    try {
      FileReader inFile = null;
      try {
        // FileReader reads with the platform default charset.
        inFile = new FileReader( configPath );
      }
      catch (FileNotFoundException ex2) {
        // when the file isn't found, reuse cached page sizes
        if (null != cachedPageSizes && cachedPageSizes.size() > 0) {
          // Falls back to the last good list only when it has at least one entry. Otherwise the
          // error is shown and logged below.
          pageSizes = cachedPageSizes;
          return pageSizes;
        }

        String error = configPath + encodedStrings[10];
        Dialogs.showError( error );
        logError(encodedStrings[9], error );
      }
      InputSource inputSource = new InputSource( inFile );
      SAXBuilder sb = new SAXBuilder( );
      // do not resolve external entities
      sb.setFeature( "http://xml.org/sax/features/external-general-entities", false );
      sb.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
      // Parses the whole file into a JDOM tree. Malformed XML throws here and is handled by the
      // outer catch, which shows and logs the message.
      Document configDoc = sb.build( inputSource );
      topElement = configDoc.getRootElement( );
      // Only direct children of the root with the element name in encodedStrings[6] are read.
      // Other elements and deeper nesting are ignored.
      List<Element> children = topElement.getChildren( encodedStrings[6] );
      int n = children.size( );
      // Each element supplies four attributes: name, description, width and height. A missing name
      // or description becomes an empty string. A missing or non-integer width or height (for
      // example "210.5") makes Integer.parseInt throw, which ends the loop through the outer
      // catch.
      for (int i = 0; i < n; i++) {
        Element objElement = children.get( i );
        Attribute nameAttr = objElement.getAttribute( encodedStrings[11] );
        String name = "";
        if (null != nameAttr)
          name = nameAttr.getValue( );
        // The same Attribute variable is reused for each lookup. Each null check guards only the
        // attribute just fetched.
        nameAttr = objElement.getAttribute( encodedStrings[4] );
        String description = "";
        if (null != nameAttr)
          description = nameAttr.getValue( );
        nameAttr = objElement.getAttribute( encodedStrings[12] );
        String sWidth = "";
        if (null != nameAttr)
          sWidth = nameAttr.getValue( );
        int nWidth = Integer.parseInt( sWidth );
        nameAttr = objElement.getAttribute( encodedStrings[7] );
        String sHeight = "";
        if (null != nameAttr)
          sHeight = nameAttr.getValue( );
        int nHeight = Integer.parseInt( sHeight );
        // Width and height are whole numbers from the file. readFields copies them into paperWidth
        // and paperHeight as doubles.
        PageSize size = new PageSize( name, description, nWidth, nHeight );
        pageSizes.add( size );
      }
      // On success the number of sizes read is written to the application log through logError.
      logError(encodedStrings[9], encodedStrings[13]
          + pageSizes.size( ));
    }
    catch (Exception ex) {
      // Every failure in the block, including parse and number errors, ends here. The message is
      // shown, and the exception class name is logged with it.
      Dialogs.showError( ex.getMessage( ) );
      logError(encodedStrings[9], encodedStrings[5]
          + ex.getMessage( ) + encodedStrings[8]
          + ex.getClass( ).getName( ));
    }
    // The cache is replaced only by a non-empty list. For example, a file with no matching
    // elements returns an empty list but leaves the previous cache for the next missing-file
    // fallback.
    if (null != pageSizes && pageSizes.size( ) > 0)
      cachedPageSizes = pageSizes;

    return pageSizes;
  }

  /**
   * Returns the stored page index.
   * @return page index
   */
  public int getPageIndex() {
    return pageIndex;
  }
  /**
   * Sets the page index.
   * @param pageIndex new page index
   */
  public void setPageIndex(int pageIndex) {
    this.pageIndex = pageIndex;
  }
  /**
   * Distance from left border of the page to print area (in points).
   * @return distance
   */
  public double getMarginLeft() {
    return marginLeft;
  }

  /**
   * Distance from top border of the page to print area (in points).
   * @return distance
   */
  public double getMarginTop() {
    return marginTop;
  }

  /**
   * Height of the print area (in points).
   * @return height
   */
  public double getMarginBottom() {
    return marginBottom;
  }

  /**
   * Width of the print area (in points).
   * @return width
   */
  public double getMarginRight() {
    return marginRight;
  }

  /**
   * Paper height (in points).
   * @return height
   */
  public double getPaperHeight() {
    return paperHeight;
  }

  /**
   * Paper width (in points).
   * @return width
   */
  public double getPaperWidth() {
    return paperWidth;
  }

  /**
   * Returns index of the chosen paper size.
   * @return index
   */
  public String getSizeIndex() {
    return sizeIndex;
  }

  /**
   * Returns scale mode.
   * @return scale mode as a string
   */
  public String getScaleMode() {
    return scaleMode;
  }

  /**
   * Returns scale percent.
   * @return percent
   */
  public int getScalePercent() {
    return scalePercent;
  }

  /**
   * Returns number of pages to fit data horizontally.
   * @return number to fit
   */
  public int getFitToWidth() {
    return fitToWidth;
  }

  /**
   * Returns number of pages to fit data vertically.
   * @return number to fit
   */
  public int getFitToHeight() {
    return fitToHeight;
  }

  /**
   * Returns name of the unit to display margins.
   * @return unit name
   */
  public String getUnitName() {
    return unitName;
  }

  /**
   * Indicates if background should be printed.
   * @return true, if background printing is enabled, false otherwise
   */
  public boolean isPrintBackground() {
    return printBackground;
  }

  /**
   * Indicates if chart should be centered on the page.
   * @return true, if centering is enabled, false otherwise
   */
  public boolean isCenterOnPage() {
    return centerOnPage;
  }

  /**
   * Hides the frame.
   */
  public void hide() {
    // Hiding does not dispose the frame, so its controls keep their state for the next show.
    if (null != frame)
      frame.setVisible( false );
    if (null != owner) { // redraw owner
      owner.validate( );
      owner.repaint( );
    }
  }

  /**
   * Shows page setup dialog. Initializes dialog on first call. Then updates
   * control settings with current values.
   * @param owner frame that is redrawn when this dialog is hidden
   * @return always 0
   */
  public int show( JFrame owner )
  {
    // Stored on every call, so hide redraws whichever frame opened the dialog most recently.
    this.owner = owner;
    // The frame and its controls are built only on the first call. Later calls reuse them and only
    // refresh their values.
    if (frame == null) {
      frame = new JFrame( Messages.get( encodedStrings[14]) );
      // Closing the window disposes the frame but leaves the field set. A later show makes the
      // same frame and controls visible again.
      frame.setDefaultCloseOperation( WindowConstants.DISPOSE_ON_CLOSE );
      frame.setIconImage( new ImageIcon( UiUtils.getIconImage( ) ).getImage( ) );
      WindowCloseHandler closeHandler = new WindowCloseHandler( this );
      frame.addWindowListener( closeHandler );
      JPanel contentPane = buildContent( );
      frame.setContentPane( contentPane );
      // align dialog with main window
      double offset = 35;
      // Requires AppFrame.mainFrame to exist. The dialog is placed relative to it.
      Point mainWindowPos = AppFrame.mainFrame.getLocation( );
      double xPos = mainWindowPos.getX( );
      double yPos = mainWindowPos.getY( );
      // Shifts the dialog 35 pixels right and down from the main window. For example, a main
      // window at (100, 80) puts the dialog at (135, 115).
      frame.setLocation( (int) (xPos + offset), (int) (yPos + offset) );
      // optionally widen the dialog
      double widthMult = UiUtils.isSupportedLocale( ) ? 1.2 : 1;
      // For example, with a scale of 1.5 and the 1.2 factor, the width is (int)(350 * 1.5 * 1.2) =
      // 630 and the height is (int)(290 * 1.5) = 435.
      int width = (int) (350.0F * UiUtils.getScale( ) * widthMult);
      int height = (int) (290.0F * UiUtils.getScale( ));
      frame.setSize( width, height );
    }
    // buildContent already filled the controls from the values loaded by the constructor. This
    // reload picks up settings stored since then, for example by an earlier apply.
    loadSettings(); // make sure to use updated settings
    fillFields(); // show them
    frame.setVisible( true );
    frame.validate( );
    // The snapshot is a new instance whose constructor reloads everything from SettingsStore. It
    // holds the stored values just shown, not any later edits, and loadFromSaved copies them back
    // on revert.
    savedState = new PageSetupPanel(); // save current settings
    return 0;
  }

  /**
   * Returns names of available page sizes.
   * @return list of page size names
   */
  private Vector<String> getPageSizeNames( )
  {
    // The names keep the order of pageSizes, so a combo index can be used directly as a list index
    // in readFields.
    Vector<String> names = new Vector<String>( );
    for (PageSize size : pageSizes)
      names.add( size.getName( ) );
    return names;
  }

  /**
   * Builds main page setup dialog.
   * @return panel
   */
  private JPanel buildContent( )
  {
    // All four panels use GridBagLayout. Placement comes from gridx and gridy, not from the order
    // of add calls.
    JPanel contentPanel = new JPanel( );
    GridBagLayout contentLayout = new GridBagLayout( );
    GridBagConstraints contentConstraints = new GridBagConstraints( );
    contentPanel.setLayout( contentLayout );

    JTabbedPane tabs = new JTabbedPane( );

    // == Paper tab ==
    JPanel paperTab = new JPanel( );
    // Grouping the two radio buttons makes percent scaling and fit-to-pages mutually exclusive.
    // readFields checks only scalePercentButton to choose between them.
    ButtonGroup percentOrFit = new ButtonGroup( );
    GridBagLayout paperLayout = new GridBagLayout( );
    GridBagConstraints c = new GridBagConstraints( );
    paperTab.setLayout( paperLayout );

    JLabel paperSizeLbl = new JLabel( Messages.get( encodedStrings[23]) );
    // The constraints object is reused for each component, so every property is set again each
    // time. GridBagLayout keeps its own copy on setConstraints, so later changes to c do not move
    // components already placed.
    c.gridx = 1;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    c.fill = GridBagConstraints.NONE;
    c.weightx = 0;
    c.weighty = 0;
    c.anchor = GridBagConstraints.WEST;
    c.insets = new Insets( 15, 5, 0, 0 );
    paperLayout.setConstraints( paperSizeLbl, c );
    paperTab.add( paperSizeLbl );

    JLabel orientationLbl = new JLabel( Messages.get( encodedStrings[42]) );
    c.gridx = 1;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    c.fill = GridBagConstraints.NONE;
    c.weightx = 0;
    c.weighty = 0;
    c.anchor = GridBagConstraints.WEST;
    c.insets = new Insets( 10, 5, 0, 0 );
    paperLayout.setConstraints( orientationLbl, c );
    paperTab.add( orientationLbl );

    JLabel scaleLbl = new JLabel( Messages.get( encodedStrings[28]) );
    c.gridx = 1;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    c.fill = GridBagConstraints.NONE;
    c.weightx = 0;
    c.weighty = 0;
    c.anchor = GridBagConstraints.WEST;
    c.insets = new Insets( 10, 5, 0, 0 );
    paperLayout.setConstraints( scaleLbl, c );
    paperTab.add( scaleLbl );

    // Filled from the static list that loadPageSizes loaded when this instance was constructed.
    // Sizes loaded later do not appear in this combo, which is built only once.
    paperSizeBox = new JComboBox( getPageSizeNames( ) );
    c.gridx = 2;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    c.fill = GridBagConstraints.NONE;
    c.weightx = 0;
    c.weighty = 0;
    c.anchor = GridBagConstraints.WEST;
    c.insets = new Insets( 15, 0, 0, 0 );
    paperLayout.setConstraints( paperSizeBox, c );
    paperTab.add( paperSizeBox );

    scalePercentButton = new JRadioButton( Messages.get( encodedStrings[27]) + " " );
    percentOrFit.add( scalePercentButton );
    c.gridx = 1;
    c.gridy = 4;
    c.gridwidth = 1;
    c.gridheight = 1;
    c.fill = GridBagConstraints.NONE;
    c.weightx = 0;
    c.weighty = 0;
    c.anchor = GridBagConstraints.WEST;
    c.insets = new Insets( 10, 15, 0, 0 );
    paperLayout.setConstraints( scalePercentButton, c );
    paperTab.add( scalePercentButton );

    fitToButton = new JRadioButton( Messages.get( encodedStrings[33]) );
    // These initial selections are only defaults. fillFields overwrites them from the loaded
    // settings before the frame is shown.
    fitToButton.setSelected( true );
    percentOrFit.add( fitToButton );
    c.gridx = 1;
    c.gridy = 5;
    c.gridwidth = 1;
    c.gridheight = 1;
    c.fill = GridBagConstraints.NONE;
    c.weightx = 0;
    c.weighty = 0;
    c.anchor = GridBagConstraints.WEST;
    c.insets = new Insets( 3, 15, 20, 0 );
    paperLayout.setConstraints( fitToButton, c );
    paperTab.add( fitToButton );

    // Orientation uses its own sub-panel and button group, so portrait and landscape are exclusive
    // without affecting the scaling buttons.
    JPanel orientationPanel = new JPanel( );
    ButtonGroup orGroup = new ButtonGroup( );
    GridBagLayout orLayout = new GridBagLayout( );
    GridBagConstraints orC = new GridBagConstraints( );
    orientationPanel.setLayout( orLayout );

    portraitButton = new JRadioButton( Messages.get( encodedStrings[39]) );
    portraitButton.setSelected( true );
    orGroup.add( portraitButton );
    orC.gridx = 0;
    orC.gridy = 0;
    orC.gridwidth = 3;
    orC.gridheight = 1;
    orC.fill = GridBagConstraints.NONE;
    orC.weightx = 1;
    orC.weighty = 0;
    orC.anchor = GridBagConstraints.WEST;
    orLayout.setConstraints( portraitButton, orC );
    orientationPanel.add( portraitButton );

    landscapeButton = new JRadioButton( Messages.get( encodedStrings[19]) );
    orGroup.add( landscapeButton );
    // Portrait spans columns 0 to 2, so landscape starts at column 3, with a 15-pixel left inset
    // between them.
    orC.gridx = 3;
    orC.gridy = 0;
    orC.gridwidth = 2;
    orC.gridheight = 1;
    orC.fill = GridBagConstraints.NONE;
    orC.weightx = 1;
    orC.weighty = 0;
    orC.anchor = GridBagConstraints.WEST;
    orC.insets = new Insets( 0, 15, 0, 0 );
    orLayout.setConstraints( landscapeButton, orC );
    orientationPanel.add( landscapeButton );

    c.gridx = 2;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    c.fill = GridBagConstraints.NONE;
    c.weightx = 0;
    c.weighty = 0;
    c.anchor = GridBagConstraints.NORTHWEST;
    c.insets = new Insets( 10, 0, 0, 0 );
    paperLayout.setConstraints( orientationPanel, c );
    paperTab.add( orientationPanel );

    JPanel percentPanel = new JPanel( );
    GridBagLayout ppLayout = new GridBagLayout( );
    GridBagConstraints ppC = new GridBagConstraints( );
    percentPanel.setLayout( ppLayout );
    // Percent field and its trailing label share a sub-panel. The field takes all extra width
    // (weightx 1), so the label stays right after it.
    percentField = new JTextField( );
    ppC.gridx = 0;
    ppC.gridy = 0;
    ppC.gridwidth = 1;
    ppC.gridheight = 1;
    ppC.fill = GridBagConstraints.HORIZONTAL;
    ppC.weightx = 1;
    ppC.weighty = 0;
    ppC.anchor = GridBagConstraints.WEST;
    ppC.insets = new Insets( 0, 5, 0, 0 );
    ppLayout.setConstraints( percentField, ppC );
    percentPanel.add( percentField );
    JLabel percentSpLabel = new JLabel( Messages.get( encodedStrings[34]) );
    ppC.gridx = 1;
    ppC.gridy = 0;
    ppC.gridwidth = 1;
    ppC.gridheight = 1;
    ppC.fill = GridBagConstraints.NONE;
    ppC.weightx = 0;
    ppC.weighty = 0;
    ppC.anchor = GridBagConstraints.WEST;
    ppC.insets = new Insets( 0, 5, 0, 0 );
    ppLayout.setConstraints( percentSpLabel, ppC );
    percentPanel.add( percentSpLabel );
    c.gridx = 2;
    c.gridy = 4;
    c.gridwidth = 1;
    c.gridheight = 1;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.weightx = 0;
    c.weighty = 0;
    c.anchor = GridBagConstraints.NORTHWEST;
    c.insets = new Insets( 10, 0, 0, 0 );
    paperLayout.setConstraints( percentPanel, c );
    paperTab.add( percentPanel );

    JPanel fitPanel = new JPanel( );
    GridBagLayout fpLayout = new GridBagLayout( );
    GridBagConstraints fpC = new GridBagConstraints( );
    fitPanel.setLayout( fpLayout );
    fitPagesField = new JTextField( );
    fpC.gridx = 0;
    fpC.gridy = 0;
    fpC.gridwidth = 1;
    fpC.gridheight = 1;
    fpC.fill = GridBagConstraints.HORIZONTAL;
    fpC.weightx = 1;
    fpC.weighty = 0;
    fpC.anchor = GridBagConstraints.WEST;
    fpC.insets = new Insets( 0, 5, 20, 0 );
    fpLayout.setConstraints( fitPagesField, fpC );
    fitPanel.add( fitPagesField );
    // The order matters. Index 0 means fit to width and index 1 means fit to height in both
    // readFields and fillFields.
    String[] fitModes = new String[ 2];
    fitModes[0] = Messages.get( encodedStrings[25]);
    fitModes[1] = Messages.get( encodedStrings[35]);
    fitModeBox = new JComboBox( fitModes );
    fpC.gridx = 1;
    fpC.gridy = 0;
    fpC.gridwidth = 1;
    fpC.gridheight = 1;
    fpC.fill = GridBagConstraints.HORIZONTAL;
    fpC.weightx = 1;
    fpC.weighty = 0;
    fpC.anchor = GridBagConstraints.WEST;
    fpC.insets = new Insets( 0, 5, 20, 0 );
    fpLayout.setConstraints( fitModeBox, fpC );
    fitPanel.add( fitModeBox );
    c.gridx = 2;
    c.gridy = 5;
    c.gridwidth = 1;
    c.gridheight = 1;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.weightx = 0;
    c.weighty = 0;
    c.anchor = GridBagConstraints.NORTHWEST;
    c.insets = new Insets( 3, 0, 0, 0 );
    paperLayout.setConstraints( fitPanel, c );
    paperTab.add( fitPanel );

    tabs.addTab( Messages.get( encodedStrings[40]), paperTab );

    // == Margins tab ==
    JPanel marginsTab = new JPanel( );
    GridBagLayout marginLayout = new GridBagLayout( );
    GridBagConstraints mc = new GridBagConstraints( );
    marginsTab.setLayout( marginLayout );

    JLabel marLbl = new JLabel( Messages.get( encodedStrings[37]) );
    // The margins tab uses two columns of pairs: labels in columns 2 and 7, with text fields in
    // columns 4 and 9. The title label spans five columns above them.
    mc.gridx = 2;
    mc.gridy = 1;
    mc.gridwidth = 5;
    mc.gridheight = 1;
    mc.fill = GridBagConstraints.NONE;
    mc.weightx = 0;
    mc.weighty = 0;
    mc.anchor = GridBagConstraints.WEST;
    mc.insets = new Insets( 10, 10, 10, 0 );
    marginLayout.setConstraints( marLbl, mc );
    marginsTab.add( marLbl );

    JLabel leftLbl = new JLabel( Messages.get( encodedStrings[21]) );
    mc.gridx = 2;
    mc.gridy = 2;
    mc.gridwidth = 2;
    mc.gridheight = 1;
    mc.fill = GridBagConstraints.NONE;
    mc.weightx = 0;
    mc.weighty = 0;
    mc.anchor = GridBagConstraints.NORTH;
    mc.insets = new Insets( 10, 15, 0, 0 );
    marginLayout.setConstraints( leftLbl, mc );
    marginsTab.add( leftLbl );

    JLabel topLbl = new JLabel( Messages.get( encodedStrings[24]) );
    mc.gridx = 2;
    mc.gridy = 3;
    mc.gridwidth = 2;
    mc.gridheight = 1;
    mc.fill = GridBagConstraints.NONE;
    mc.weightx = 0;
    mc.weighty = 0;
    mc.anchor = GridBagConstraints.WEST;
    mc.insets = new Insets( 10, 15, 0, 0 );
    marginLayout.setConstraints( topLbl, mc );
    marginsTab.add( topLbl );

    // The margin fields show inches. fillFields divides the stored points by 72, and readFields
    // multiplies by 72.
    marginLeftField = new JTextField( );
    mc.gridx = 4;
    mc.gridy = 2;
    mc.gridwidth = 3;
    mc.gridheight = 1;
    mc.fill = GridBagConstraints.HORIZONTAL;
    mc.weightx = 1;
    mc.weighty = 0;
    mc.anchor = GridBagConstraints.WEST;
    mc.insets = new Insets( 10, 5, 0, 0 );
    marginLayout.setConstraints( marginLeftField, mc );
    marginsTab.add( marginLeftField );

    marginTopField = new JTextField( );
    mc.gridx = 4;
    mc.gridy = 3;
    mc.gridwidth = 3;
    mc.gridheight = 1;
    mc.fill = GridBagConstraints.HORIZONTAL;
    mc.weightx = 1;
    mc.weighty = 0;
    mc.anchor = GridBagConstraints.WEST;
    mc.insets = new Insets( 10, 5, 0, 0 );
    marginLayout.setConstraints( marginTopField, mc );
    marginsTab.add( marginTopField );

    JLabel rightLbl = new JLabel( Messages.get( encodedStrings[16]) );
    mc.gridx = 7;
    mc.gridy = 2;
    mc.gridwidth = 2;
    mc.gridheight = 1;
    mc.fill = GridBagConstraints.NONE;
    mc.weightx = 0;
    mc.weighty = 0;
    mc.anchor = GridBagConstraints.WEST;
    mc.insets = new Insets( 10, 15, 0, 0 );
    marginLayout.setConstraints( rightLbl, mc );
    marginsTab.add( rightLbl );

    JLabel bottomLbl = new JLabel( Messages.get( encodedStrings[30]) );
    mc.gridx = 7;
    mc.gridy = 3;
    mc.gridwidth = 2;
    mc.gridheight = 1;
    mc.fill = GridBagConstraints.NONE;
    mc.weightx = 0;
    mc.weighty = 0;
    mc.anchor = GridBagConstraints.WEST;
    mc.insets = new Insets( 10, 15, 0, 0 );
    marginLayout.setConstraints( bottomLbl, mc );
    marginsTab.add( bottomLbl );

    marginRightField = new JTextField( );
    mc.gridx = 9;
    mc.gridy = 2;
    mc.gridwidth = 2;
    mc.gridheight = 1;
    mc.fill = GridBagConstraints.HORIZONTAL;
    mc.weightx = 1;
    mc.weighty = 0;
    mc.anchor = GridBagConstraints.WEST;
    mc.insets = new Insets( 10, 5, 0, 0 );
    marginLayout.setConstraints( marginRightField, mc );
    marginsTab.add( marginRightField );

    marginBottomField = new JTextField( );
    mc.gridx = 9;
    mc.gridy = 3;
    mc.gridwidth = 2;
    mc.gridheight = 1;
    mc.fill = GridBagConstraints.HORIZONTAL;
    mc.weightx = 1;
    mc.weighty = 0;
    mc.anchor = GridBagConstraints.WEST;
    mc.insets = new Insets( 10, 5, 0, 0 );
    marginLayout.setConstraints( marginBottomField, mc );
    marginsTab.add( marginBottomField );

    tabs.addTab( Messages.get( encodedStrings[18]), marginsTab );

    // == Options tab ==
    JPanel optionsTab = new JPanel( );
    GridBagLayout optLayout = new GridBagLayout( );
    GridBagConstraints oc = new GridBagConstraints( );
    optionsTab.setLayout( optLayout );

    centerCheck = new JCheckBox( Messages.get( encodedStrings[22]) );
    // Default only. fillFields replaces it with the stored centerOnPage value.
    centerCheck.setSelected( true );
    oc.gridx = 2;
    oc.gridy = 2;
    oc.gridwidth = 1;
    oc.gridheight = 1;
    oc.fill = GridBagConstraints.NONE;
    oc.weightx = 0;
    oc.weighty = 0;
    oc.anchor = GridBagConstraints.WEST;
    oc.insets = new Insets( 10, 20, 0, 0 );
    optLayout.setConstraints( centerCheck, oc );
    optionsTab.add( centerCheck );

    JPanel unitPanel = new JPanel( );
    GridBagLayout upLayout = new GridBagLayout( );
    GridBagConstraints uc = new GridBagConstraints( );
    unitPanel.setLayout( upLayout );
    JLabel unitLbl = new JLabel( Messages.get( encodedStrings[36]) );
    uc.gridx = 0;
    uc.gridy = 0;
    uc.gridwidth = 1;
    uc.gridheight = 1;
    uc.fill = GridBagConstraints.NONE;
    uc.weightx = 0;
    uc.weighty = 0;
    uc.anchor = GridBagConstraints.WEST;
    upLayout.setConstraints( unitLbl, uc );
    unitPanel.add( unitLbl );
    // fillFields selects the stored unit with setSelectedItem. A stored name that equals neither
    // of these two localized strings leaves the non-editable combo's selection unchanged. The
    // margin fields are in inches regardless of this choice.
    String[] unitNames = new String[ 2];
    unitNames[0] = Messages.get( encodedStrings[38]);
    unitNames[1] = Messages.get( encodedStrings[29]);
    unitBox = new JComboBox( unitNames );
    uc.gridx = 1;
    uc.gridy = 0;
    uc.gridwidth = 1;
    uc.gridheight = 1;
    uc.fill = GridBagConstraints.NONE;
    uc.weightx = 0;
    uc.weighty = 0;
    uc.anchor = GridBagConstraints.WEST;
    uc.insets = new Insets( 0, 10, 0, 0 );
    upLayout.setConstraints( unitBox, uc );
    unitPanel.add( unitBox );

    // This filler label takes all extra horizontal and vertical weight, which keeps the unit label
    // and combo packed at the left.
    JLabel dummyLbl = new JLabel( Messages.get( encodedStrings[15]) );
    uc.gridx = 2;
    uc.gridy = 0;
    uc.gridwidth = 1;
    uc.gridheight = 1;
    uc.fill = GridBagConstraints.HORIZONTAL;
    uc.weightx = 1;
    uc.weighty = 1;
    uc.anchor = GridBagConstraints.NORTH;
    uc.insets = new Insets( 0, 10, 0, 0 );
    upLayout.setConstraints( dummyLbl, uc );
    unitPanel.add( dummyLbl );

    oc.gridx = 2;
    oc.gridy = 4;
    oc.gridwidth = 1;
    oc.gridheight = 1;
    oc.fill = GridBagConstraints.NONE;
    oc.weightx = 0;
    oc.weighty = 0;
    oc.anchor = GridBagConstraints.NORTHWEST;
    oc.insets = new Insets( 10, 22, 0, 0 );
    optLayout.setConstraints( unitPanel, oc );
    optionsTab.add( unitPanel );

    // Added after the unit panel but shown above it, because it uses row 3 and the unit panel uses
    // row 4.
    printBackgroundCheck = new JCheckBox( Messages.get( encodedStrings[26]) );
    oc.gridx = 2;
    oc.gridy = 3;
    oc.gridwidth = 1;
    oc.gridheight = 1;
    oc.fill = GridBagConstraints.HORIZONTAL;
    oc.weightx = 1;
    oc.weighty = 0;
    oc.anchor = GridBagConstraints.NORTH;
    oc.insets = new Insets( 10, 20, 0, 0 );
    optLayout.setConstraints( printBackgroundCheck, oc );
    optionsTab.add( printBackgroundCheck );

    tabs.addTab( Messages.get( encodedStrings[32]), optionsTab );

    // arrange content panel
    contentConstraints.gridx = 0;
    // The tab pane goes in row 0 of the content panel and the button row in row 1.
    contentConstraints.gridy = 0;
    contentConstraints.gridwidth = 1;
    contentConstraints.gridheight = 1;
    contentConstraints.fill = GridBagConstraints.NONE;
    contentConstraints.weightx = 0;
    contentConstraints.weighty = 0;
    contentConstraints.anchor = GridBagConstraints.WEST;
    contentLayout.setConstraints( tabs, contentConstraints );
    contentPanel.add( tabs );

    // == button panel ==
    JPanel buttonPanel = new JPanel( );
    GridBagLayout buttonLayout = new GridBagLayout( );
    GridBagConstraints bc = new GridBagConstraints( );
    buttonPanel.setLayout( buttonLayout );

    // The buttons appear left to right in gridx order: print, revert, OK, cancel. Each has 7-pixel
    // side insets.
    JButton printButton = new JButton( Messages.get( encodedStrings[41]) );
    bc.gridx = 0;
    bc.gridy = 0;
    bc.gridwidth = 1;
    bc.gridheight = 1;
    bc.fill = GridBagConstraints.NONE;
    bc.weightx = 0;
    bc.weighty = 0;
    bc.anchor = GridBagConstraints.NORTH;
    bc.insets = new Insets( 10, 7, 0, 7 );
    buttonLayout.setConstraints( printButton, bc );
    buttonPanel.add( printButton );

    JButton revertButton = new JButton( Messages.get( encodedStrings[17]) );
    bc.gridx = 1;
    bc.gridy = 0;
    bc.gridwidth = 1;
    bc.gridheight = 1;
    bc.fill = GridBagConstraints.NONE;
    bc.weightx = 0;
    bc.weighty = 0;
    bc.anchor = GridBagConstraints.NORTH;
    bc.insets = new Insets( 10, 7, 0, 7 );
    buttonLayout.setConstraints( revertButton, bc );
    buttonPanel.add( revertButton );

    JButton okButton = new JButton( Messages.get( encodedStrings[31]) );
    bc.gridx = 2;
    bc.gridy = 0;
    bc.gridwidth = 1;
    bc.gridheight = 1;
    bc.fill = GridBagConstraints.NONE;
    bc.weightx = 0;
    bc.weighty = 0;
    bc.anchor = GridBagConstraints.NORTH;
    bc.insets = new Insets( 10, 7, 0, 7 );
    buttonLayout.setConstraints( okButton, bc );
    buttonPanel.add( okButton );

    JButton cancelBtn = new JButton( Messages.get( encodedStrings[20]) );
    bc.gridx = 3;
    bc.gridy = 0;
    bc.gridwidth = 1;
    bc.gridheight = 1;
    bc.fill = GridBagConstraints.NONE;
    bc.weightx = 0;
    bc.weighty = 0;
    bc.anchor = GridBagConstraints.NORTH;
    bc.insets = new Insets( 10, 7, 0, 7 );
    buttonLayout.setConstraints( cancelBtn, bc );
    buttonPanel.add( cancelBtn );

    contentConstraints.gridx = 0;
    contentConstraints.gridy = 1;
    contentConstraints.gridwidth = 1;
    contentConstraints.gridheight = 1;
    contentConstraints.fill = GridBagConstraints.HORIZONTAL;
    contentConstraints.weightx = 0;
    contentConstraints.weighty = 0;
    contentConstraints.anchor = GridBagConstraints.NORTH;
    contentLayout.setConstraints( buttonPanel, contentConstraints );
    contentPanel.add( buttonPanel );

    // == event handlers ==
    okButton.addActionListener( new ApplyAndCloseListener( this ) );
    cancelBtn.addActionListener( new CancelListener( this ) );
    revertButton.addActionListener( new RevertListener( this ) );
    printButton.addActionListener( new PrintListener( this ) );
    // Only the percent field gets an input verifier. The margin and fit-pages fields are checked
    // only when readFields parses them and shows a warning.
    percentField.setInputVerifier( new IntRangeVerifier( 1, 100 ) );

    // Called here because the controls now exist. show calls fillFields again after reloading
    // settings.
    fillFields( );
    return contentPanel;
  }

  /**
   * Refreshes content of the dialog according to current property values.
   */
  private void fillFields( )
  {
    if (null == sizeIndex || 0 == sizeIndex.length( ))
      sizeIndex = "";
    int sizeIdx = Integer.parseInt( sizeIndex );
    // The stored index must lie within the combo items, meaning below the number of page sizes
    // that existed when the combo was built.
    paperSizeBox.setSelectedIndex( sizeIdx ); // fill from size index
    // Margins are stored in points and shown in inches. For example, a marginLeft of 36 shows as
    // 0.5.
    double left = getMarginLeft( ) / 72;   // convert to inches
    double top = getMarginTop( ) / 72;
    // The right margin is recovered from the print area width stored in marginRight. For example,
    // (612 - 468 - 72) / 72 = 1 inch. A zero paper width shows 0.
    double right = paperWidth == 0 ? 0 : (paperWidth - getMarginRight( ) - getMarginLeft( )) / 72;
    // Uses the same recovery for the bottom margin. For example, paper height 792, print height
    // 648 and top 72 give (792 - 648 - 72) / 72 = 1 inch.
    double bottom = (paperHeight - getMarginBottom( ) - getMarginTop( )) / 72;
    DecimalFormat df = new DecimalFormat( );
    // Shows at most two decimals and drops trailing zeros. For example, 0.3333 shows as "0.33" and
    // 1.0 as "1".
    df.setMaximumFractionDigits( 2 );
    df.setMinimumFractionDigits( 0 );
    String leftStr = df.format( left );
    String topStr = df.format( top );
    String rightStr = df.format( right );
    String bottomStr = df.format( bottom );
    marginLeftField.setText( leftStr );
    marginTopField.setText( topStr );
    marginRightField.setText( rightStr );
    marginBottomField.setText( bottomStr );
    // Orientation is not stored on its own. It is inferred from the dimensions, so a square page
    // shows as portrait.
    if (getPaperWidth( ) > getPaperHeight( )) {
      landscapeButton.setSelected( true );
      portraitButton.setSelected( false );
    }
    else {
      portraitButton.setSelected( true );
      landscapeButton.setSelected( false );
    }
    // Percent mode is matched against the localized Messages text, which is what readFields
    // stores. Fit to height is matched against the raw constant, and any other value falls to fit
    // to width.
    boolean scaleToPercent = scaleMode.equals( Messages.get( encodedStrings[0]) );
    scalePercentButton.setSelected( scaleToPercent );
    fitToButton.setSelected( !scaleToPercent );
    // The percent field is filled even in fit mode, so switching the radio button shows the last
    // stored percent.
    percentField.setText( Integer.toString( getScalePercent( ) ) );
    if (getScaleMode( ).equals( encodedStrings[1])) {
      fitPagesField.setText( Integer.toString( getFitToHeight( ) ) );
      fitModeBox.setSelectedIndex( 1 );
    }
    else {
      fitPagesField.setText( Integer.toString( getFitToWidth( ) ) );
      fitModeBox.setSelectedIndex( 0 );
    }
    centerCheck.setSelected( isCenterOnPage( ) );
    unitBox.setSelectedItem( getUnitName( ) );

    printBackgroundCheck.setSelected( isPrintBackground( ) );
  }

  /**
   * Reads control values and updates the stored property values.
   * @return 0 on success, -1 if a field could not be parsed
   */
  private int readFields( )
  {
    // Every parse failure sets this to -1 but does not stop the method. Later controls are still
    // read into the fields, and only the final save step depends on the result.
    int result = 0; // no errors yet
    int sizeIdx = 0;
    try {
      // With no selection the index is -1, and pageSizes.get throws. The catch logs it, and
      // paperWidth and paperHeight keep their earlier values.
      sizeIdx = paperSizeBox.getSelectedIndex( );
      // With an empty size list the paper dimensions are not reset here and keep whatever was
      // loaded or applied before.
      if (pageSizes.size( ) > 0) { // need to determine paper size
        PageSize size = pageSizes.get( sizeIdx ); // set width and height
        paperWidth = size.getWidth( );
        paperHeight = size.getHeight( );
      }
    }
    catch (Exception ex) {
      logError(encodedStrings[63], encodedStrings[61]
          + ex.getClass( ).getName( ) + encodedStrings[8]
          + ex.getMessage( ));
    }
    try {
      // Landscape swaps the freshly read dimensions. For example, 612 x 792 becomes 792 x 612,
      // which fillFields later reads back as landscape. A zero width skips the swap and records
      // page index 1.
      if (landscapeButton.isSelected( ) && paperWidth > 0) { // need to swap height and width
        double tmp = paperWidth;
        paperWidth = paperHeight;
        paperHeight = tmp;
        setPageIndex( 0 );
      }
      else
        setPageIndex( 1 );
    }
    catch (Exception ex) {
      logError(encodedStrings[63], encodedStrings[71]
          + ex.getClass( ).getName( ) + encodedStrings[8]
          + ex.getMessage( ));
    }
    double left = 0;
    double right = 0;
    double top = 0;
    double bottom = 0;
    try {
      String leftStr = marginLeftField.getText( );
      String rightStr = marginRightField.getText( );
      String topStr = marginTopField.getText( );
      String bottomStr = marginBottomField.getText( );
      // The four values are parsed in order. If one fails, the ones after it stay 0. For example,
      // a bad right value leaves right, top and bottom at 0 while left keeps its parsed value.
      try {
        left = Double.parseDouble( leftStr );
        right = Double.parseDouble( rightStr );
        top = Double.parseDouble( topStr );
        bottom = Double.parseDouble( bottomStr );
      }
      catch (NumberFormatException nfex) { // parsing failed, show error
        String error = Messages.get( encodedStrings[59]);
        Dialogs.showWarning( error );
        result = -1;
      }
    }
    catch (Exception ex) {
      logError(encodedStrings[63], encodedStrings[58]
          + ex.getClass( ).getName( ) + encodedStrings[8]
          + ex.getMessage( ));
    }
    try {
      // The next steps convert inches to points at 72 per inch. For example, 0.5 becomes 36.
      double pointsInInch = 72; // always use points to represent margins
      marginLeft = left * pointsInInch;
      marginTop = top * pointsInInch;
      // For example, paper width 612 with left 1 inch and right 0.5 inch gives 612 - 72 - 36 =
      // 504. That is the print area width, not the right margin.
      marginRight = paperWidth <= 0 ? 0 : (paperWidth - left * pointsInInch - right * pointsInInch); // right and bottom margins are set as offsets
      marginBottom = paperHeight - top * pointsInInch - bottom * pointsInInch;
    }
    catch (Exception ex) {
      logError(encodedStrings[63], encodedStrings[65]
          + ex.getClass( ).getName( ) + encodedStrings[8]
          + ex.getMessage( ));
    }
    // In percent mode only scaleMode and scalePercent change. Both fit counts keep their previous
    // values and are saved unchanged.
    if (scalePercentButton.isSelected( )) {
      try {
        scaleMode = Messages.get( encodedStrings[0]);
        String percent = percentField.getText( );
        try {
          scalePercent = Integer.parseInt( percent );
        }
        catch (NumberFormatException nfex) { // parsing failed, show error
          String error = Messages.get( encodedStrings[69]);
          Dialogs.showWarning( error );
          result = -1;
        }
      }
      catch (Exception ex) {
        logError(encodedStrings[63], encodedStrings[62]
            + ex.getClass( ).getName( ) + encodedStrings[8]
            + ex.getMessage( ));
      }
    }
    else {
      String fitPages = fitPagesField.getText( );
      // Index 0 of the fit combo writes fitToWidth and the constant in encodedStrings[70]. Any
      // other index writes fitToHeight and encodedStrings[1], which fillFields tests for.
      if (fitModeBox.getSelectedIndex( ) == 0) {
        try {
          scaleMode = encodedStrings[70];
          try {
            fitToWidth = Integer.parseInt( fitPages );
          }
          catch (NumberFormatException nfex) { // parsing failed, show error
            String error = Messages.get( encodedStrings[68]);
            Dialogs.showWarning( error );
            result = -1;
          }
        }
        catch (Exception ex) {
          logError(encodedStrings[63], encodedStrings[66]
              + ex.getClass( ).getName( ) + encodedStrings[8]
              + ex.getMessage( ));
        }
      }
      else { // vertical fit
        try {
          scaleMode = encodedStrings[1];
          try {
            fitToHeight = Integer.parseInt( fitPages );
          }
          catch (NumberFormatException nfex) { // parsing failed, show error
            String error = Messages.get( encodedStrings[67]);
            Dialogs.showWarning( error );
            result = -1;
          }
        }
        catch (Exception ex) {
          logError(encodedStrings[63], encodedStrings[60]
              + ex.getClass( ).getName( ) + encodedStrings[8]
              + ex.getMessage( ));
        }
      }
    }

    centerOnPage = centerCheck.isSelected( );

    try {
      // The cast holds because unitBox was built only from Strings.
      unitName = (String) unitBox.getSelectedItem( );

      printBackground = printBackgroundCheck.isSelected( );
    }
    catch (Exception ex) {
      logError(encodedStrings[63], encodedStrings[64]
          + ex.getClass( ).getName( ) + encodedStrings[8]
          + ex.getMessage( ));
    }
    // All settings are written together only when no field failed to parse. After a failure the
    // stored settings stay as they were, even though some in-memory fields may already hold new
    // values. Keys match those read in loadSettings, for example encodedStrings[45] for the size
    // index.
    if (0 == result) { // record settings that were collected so far
      SettingsStore.setSetting(encodedStrings[43], scaleMode );
      SettingsStore.setSetting(encodedStrings[54], Integer.toString( scalePercent ) );
      SettingsStore.setSetting(encodedStrings[46], Integer.toString( fitToWidth ) );
      SettingsStore.setSetting(encodedStrings[47], Integer.toString( fitToHeight ) );
      SettingsStore.setSetting(encodedStrings[53], centerOnPage ? "" : "" );
      SettingsStore.setSetting(encodedStrings[56], unitName );
      SettingsStore.setSetting(encodedStrings[50], printBackground ? "" : "" );
      SettingsStore.setSetting(encodedStrings[57], Double.toString( paperWidth ) );
      SettingsStore.setSetting(encodedStrings[48], Double.toString( paperHeight ) );
      SettingsStore.setSetting(encodedStrings[44], Double.toString( marginLeft ) );
      SettingsStore.setSetting(encodedStrings[49], Double.toString( marginTop ) );
      SettingsStore.setSetting(encodedStrings[51], Double.toString( marginRight ) );
      SettingsStore.setSetting(encodedStrings[52], Double.toString( marginBottom ) );
      SettingsStore.setSetting(encodedStrings[55], Integer.toString( pageIndex ) );
      SettingsStore.setSetting(encodedStrings[45], Integer.toString( sizeIdx ) );
    }
    return result;
  }

  /**
   * Applies settings and closes the page setup dialog.
   */
  private void applyAndClose( ) {
    // The dialog closes only when every field parsed. On failure the warning from readFields has
    // been shown and the dialog stays open.
    if (0 == readFields( )) {
      hide( );
      // if print preview frame is active, update it
      if (null != AppFrame.previewFrame && AppFrame.previewFrame.isVisible( )) {
        AppFrame.previewFrame.setPage( 0 );
        AppFrame.previewFrame.reload( );
        AppFrame.previewFrame.refresh( );
        AppFrame.previewFrame.setVisible( true );
      }
    }
  }

  /**
   * Loads settings saved at the time of dialog entry.
   */
  private void loadFromSaved( ) {
    // Needs a prior show, which creates savedState. The fields are copied back from the snapshot
    // without touching SettingsStore or the controls, and the next show refills the controls from
    // stored settings.
    marginLeft = savedState.getMarginLeft( );
    marginTop = savedState.getMarginTop( );
    marginBottom = savedState.getMarginBottom( );
    marginRight = savedState.getMarginRight( );
    paperWidth = savedState.getPaperWidth( );
    paperHeight = savedState.getPaperHeight( );
    sizeIndex = savedState.getSizeIndex( );
    scaleMode = savedState.getScaleMode( );
    scalePercent = savedState.getScalePercent( );
    fitToWidth = savedState.getFitToWidth( );
    fitToHeight = savedState.getFitToHeight( );
    unitName = savedState.getUnitName( );
    printBackground = savedState.isPrintBackground( );
    centerOnPage = savedState.isCenterOnPage( );
    hide( ); // and close
  }

  /**
   * Applies settings (if they are valid) and refreshes the print preview,
   * or the main window when no preview is shown.
   */
  private void applyAndShowPreview( )
  {
    // On success a visible preview is refreshed and the method returns early. Otherwise the main
    // frame is refreshed instead. A parse failure refreshes nothing.
    if (0 == readFields( )) {
      // if print preview frame is active, update it
      if (null != AppFrame.previewFrame && AppFrame.previewFrame.isVisible( )) {
        AppFrame.previewFrame.setPage( 0 );
        AppFrame.previewFrame.reload( );
        AppFrame.previewFrame.refresh( );
        AppFrame.previewFrame.setVisible( true );
        return;
      }
      AppFrame.mainFrame.refresh( );
    }
  }

  /**
   * Applies settings (if they are valid) and starts printing.
   */
  private void applyAndPrint( ) {
    // Printing starts only after every field parsed and the settings were stored, so
    // PrintSupport.run sees the applied values.
    if (0 == readFields( )) {
      PrintSupport.run( );
    }
  }

    /**
     * Loads page sizes and all present settings.
     */
    private void loadSettings() {
        // Page sizes are reloaded first, then each stored setting is parsed. A non-numeric stored
        // value makes parseDouble or parseInt throw, which is not caught here and so leaves the
        // constructor or show.
        pageSizes = loadPageSizes();
        // The size index stays a string here. fillFields parses it when selecting the combo entry.
        sizeIndex = SettingsStore.getSetting( encodedStrings[45] );
        paperWidth = Double.parseDouble( SettingsStore.getSetting( encodedStrings[57] ) );
        paperHeight = Double.parseDouble( SettingsStore.getSetting( encodedStrings[48] ) );
        marginLeft = Double.parseDouble( SettingsStore.getSetting( encodedStrings[44] ) );
        marginTop = Double.parseDouble( SettingsStore.getSetting( encodedStrings[49] ) );
        marginRight = Double.parseDouble( SettingsStore.getSetting( encodedStrings[51] ) );
        marginBottom = Double.parseDouble( SettingsStore.getSetting( encodedStrings[52] ) );
        scaleMode = SettingsStore.getSetting( encodedStrings[43] );
        scalePercent = Integer.parseInt( SettingsStore.getSetting( encodedStrings[54] ) );
        fitToWidth = Integer.parseInt( SettingsStore.getSetting( encodedStrings[46] ) );
        fitToHeight = Integer.parseInt( SettingsStore.getSetting( encodedStrings[47] ) );
        unitName = SettingsStore.getSetting( encodedStrings[56] );
        printBackground = SettingsStore.getSetting( encodedStrings[50] ).equals( "" );
        centerOnPage = SettingsStore.getSetting( encodedStrings[53] ).equals( "" );
        pageIndex = Integer.parseInt( SettingsStore.getSetting( encodedStrings[55] ) );
    }

  /**
   * Passes a message, tagged with the given source name, to the application log.
   * @param className name of the current class
   * @param message message text
   */
  private static void logError(String className, String message ) {
    // The message is built as a prefix constant, the source name, a separator constant, then the
    // text. Callers pass encodedStrings[9] or encodedStrings[63] as the source name.
    AppFrame.appendLog(encodedStrings[3]
        + className + encodedStrings[2]
        + message );
  }

    /**
     * Package-level entry point that applies the fields and closes the dialog through the private
     * applyAndClose.
     */
    static void applyFromDialog(PageSetupPanel pageSetupPanel) {
        pageSetupPanel.applyAndClose();
    }

    /**
     * Restores the values saved at show time and hides the dialog through loadFromSaved. It needs
     * show to have run on this instance.
     */
    static void loadDialogState(PageSetupPanel pageSetupPanel) {
        pageSetupPanel.loadFromSaved();
    }

    /**
     * Applies the fields and refreshes the preview or the main frame through applyAndShowPreview.
     */
    static void applyAndPreview(PageSetupPanel pageSetupPanel) {
        pageSetupPanel.applyAndShowPreview();
    }

    /**
     * Applies the fields and, only if they all parsed, starts printing through applyAndPrint.
     */
    static void applyAndRefresh(PageSetupPanel pageSetupPanel) {
        pageSetupPanel.applyAndPrint();
    }

  /**
   * First decoding step for string constants: a single-character string
   * is XORed with a fixed key, longer strings are left as they are.
   * @param key encoded string
   * @return characters for the second step
   */
  private static char[] toXorChars(String key) {
    // toCharArray returns a new array, so fromXorChars can change it in place without affecting
    // the input string.
    char[] chars = key.toCharArray();
    if (chars.length < 2) {
      chars[0] ^= 0x3a;
    }
    return chars;
  }

  /**
   * Second decoding step: XORs every character with a repeating five-value key.
   * @param cipherChars array to decode
   * @return decoded string
   */
  private static String fromXorChars(char cipherChars[]) {
    // The key depends only on position modulo 5. For example, position 7 uses 7 % 5 = 2, key 96,
    // and position 5 starts again with 35.
    int i = 0;
    do {
      int keyPart;
      switch (i % 5) {
        case 0:
          keyPart = 35;
          break;
        case 1:
          keyPart = 90;
          break;
        case 2:
          keyPart = 96;
          break;
        case 3:
          keyPart = 70;
          break;
        default:
          keyPart = 58;
          break;
      }
      // Each character is XORed in place, so the array passed in holds the decoded characters
      // afterwards.
      cipherChars[i] = (char) (cipherChars[i] ^ keyPart);
      i++;
    } while (i < cipherChars.length);
    // Interning returns the pooled instance, so equal decoded constants share one String. The code
    // still compares them with equals.
    return new String(cipherChars).intern();
  }
}
