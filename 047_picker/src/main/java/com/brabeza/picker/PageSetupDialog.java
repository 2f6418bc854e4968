/*
 * Shows a three-tab page setup window (page, margins, format) and keeps its values in
 * PropertyStore between sessions. loadSettings reads paper sizes from an XML file under the
 * install directory and the stored values from PropertyStore into instance fields. populateFields
 * copies those fields into the widgets. readFields copies the widgets back, converts inches to
 * points and writes PropertyStore only when every number parses. show builds the window once,
 * reloads and repopulates on each call, and takes a freshly constructed instance as a snapshot
 * that restoreSettings copies back; the paper size list is static and its order must match the
 * combo box items.
 */
package com.brabeza.picker;

import com.brabeza.filterbar.PaperSize;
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

public class PageSetupDialog
{
  /**
   * Path of the paper size XML read by loadPaperSizes: the install directory with a decoded suffix
   * appended, computed once when the class loads.
   */
  private static final String settingsPath = AppEnvironment.getInstallDir() + decodeString(decodeChars(""));

  /**
   * Copy count; loadSettings reads it from PropertyStore and readFields writes it back under the
   * same key, strings[25].
   */
  private int copies = 0;

  /**
   * Set by show to a new instance whose constructor reloaded the stored values; restoreSettings
   * reads from it, so show must have run before any restore.
   */
  private PageSetupDialog lastDialog = null;

  /**
   * Sizes in file order, shared by every instance; index i matches item i of paperSizeBox, which
   * readFields relies on when it maps the selected index back to a size.
   */
  private static ArrayList<PaperSize> paperSizes = null;
  /**
   * Last non-empty list read; returned when the XML file can't be opened, so one good read keeps
   * later loads working without the file.
   */
  private static ArrayList<PaperSize> cachedPaperSizes = null;

  /**
   * Margins in points, 72 per inch. leftMargin and topMargin are the plain margins, while
   * rightMargin and bottomMargin hold the width and height left between both margins, e.g. 612
   * wide with 1 in left and 0.5 in right stores 612 - 72 - 36 = 504.
   */
  private double leftMargin = 0.0D;
  private double topMargin = 0.0D;
  private double bottomMargin = 0.0D;
  private double rightMargin = 0.0D;
  /**
   * Paper size in points after any landscape swap, so width greater than height tells
   * populateFields to select landscape.
   */
  private double paperWidth = 0.0D;
  private double paperHeight = 0.0D;
  /**
   * Stored combo box index as text; populateFields parses it to select the paper size.
   */
  private String paperIndex = "";
  /**
   * One of the three values readFields assigns (percent, pages wide, pages tall); populateFields
   * compares against the same values to pick the radio button and fit target.
   */
  private String scaleMode = "";
  private int scalePercent = 0;
  /**
   * Page counts for fit mode; readFields updates only the one matching the selected fit target, so
   * the other keeps its earlier value.
   */
  private int fitWide = 0;
  private int fitTall = 0;
  private String paperSource = "";
  private boolean printBackground = false;
  private boolean printHeaders = false;

  /**
   * Window built by the first show and reused by later calls; refreshWindow only hides it.
   */
  private JFrame dialog = null;

  /**
   * Frame passed to the latest show; refreshWindow revalidates and repaints it after hiding the
   * dialog.
   */
  private JFrame owner = null;
  JComboBox paperSizeBox;
  JTextField leftField;
  JTextField topField;
  JTextField rightField;
  JTextField bottomField;
  JRadioButton portraitButton;
  JRadioButton landscapeButton;
  JRadioButton percentButton;
  JRadioButton fitButton;
  JTextField percentField;
  JTextField fitField;
  JComboBox fitTargetBox;
  JCheckBox headersCheck;
  JComboBox paperSourceBox;
  JCheckBox backgroundCheck;

  /**
   * Text table decoded once at class load. Code uses entries only by index: as PropertyStore keys,
   * as keys for Messages.getText, and as log fragments. loadSettings and readFields must use the
   * same index for each stored value, so indexes can't be reordered independently of their uses.
   */
  private static final String[] strings = {
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")),
    decodeString(decodeChars("")) };

  /**
   * Loads the paper sizes and every stored value immediately, so each new instance is a snapshot
   * of PropertyStore at construction time; show relies on this for lastDialog.
   */
  public PageSetupDialog()
  {
    loadSettings();
  }

  /**
   * Rebuilds the static list from the XML file: each root child with the configured element name
   * becomes a PaperSize from its name, code, width and height attributes. If the file can't be
   * opened and a non-empty cache exists, the cache object itself is returned; otherwise the
   * failure is logged and parsing proceeds. Any exception is logged and ends the loop, keeping
   * sizes already added. A non-empty result becomes the new cache.
   */
  public static ArrayList<PaperSize> loadPaperSizes()
  {
    boolean b = BuildFlags.enabled;

    PaperSize p = null;
    // Starts empty on every call, so a read that fails with no usable cache returns an empty or
    // partial list rather than the previous one.
    paperSizes = new ArrayList();
    try
    {
      FileReader fr = null;
      try
      {
        fr = new FileReader(settingsPath);
      }
      catch (FileNotFoundException fnfx)
      {
        if ((null != cachedPaperSizes) && (cachedPaperSizes.size() > 0))
        {
          paperSizes = cachedPaperSizes;
          return paperSizes;
        }

        String ps = settingsPath + strings[64];
        ErrorLog.logError(ps);
        showError(strings[66], ps);
      }
      InputSource frs = new InputSource(fr);
      // JDOM's SAXBuilder builds the whole document in memory before the loop walks it.
      SAXBuilder sxb = new SAXBuilder();
      // the settings file needs no external entities
      sxb.setFeature("http://xml.org/sax/features/external-general-entities", false);
      sxb.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      Document doc = sxb.build(frs);

      Element root = doc.getRootElement();
      List children = root.getChildren(strings[71]);
      scan:
      {
        // v holds the child count once; i walks children in document order, which fixes the order
        // of combo box items.
        int i = 0; for (int v = children.size(); i < v; i++)
        {
          Element sizeChild = (Element)children.get(i);
          Attribute nameAtt = sizeChild.getAttribute(strings[67]);
          // With BuildFlags.enabled set, the loop ends before anything is added, leaving an empty
          // list.
          if (b) {
            break scan;
          }
          String n = "";
          if (nameAtt != null) {
            n = nameAtt.getValue();
            if (b)
            {
              n = "";
            }
          }
          Attribute codeAtt = sizeChild.getAttribute(strings[70]);
          String code = "";
          if (codeAtt != null) {
            code = codeAtt.getValue();
            if (b)
            {
              code = "";
            }
          }
          Attribute widthAtt = sizeChild.getAttribute(strings[68]);
          String widthStr = "";
          if (widthAtt != null) {
            widthStr = widthAtt.getValue();
            if (b)
            {
              widthStr = "";
            }
          }
          // An absent width attribute leaves widthStr empty, which Integer.parseInt rejects; the
          // NumberFormatException ends the whole read at the outer catch, with earlier sizes kept.
          int w = Integer.parseInt(widthStr);

          Attribute heightAtt = sizeChild.getAttribute(strings[69]);
          String heightStr = "";
          if (heightAtt != null) {
            heightStr = heightAtt.getValue();
            if (b)
            {
              heightStr = "";
            }
          }
          // Height follows the same rule as width: missing or non-integer text ends the read.
          int h = Integer.parseInt(heightStr);

          p = new PaperSize(n, code, w, h);
          paperSizes.add(p);
        }

        // Reports the number of sizes read through showError, which only logs it.
        showError(strings[66], strings[65] + paperSizes.size());
      }
    }
    catch (Exception x)
    {
      ErrorLog.logError(x.getMessage());
      String s = strings[63] + x.getMessage() + strings[17] + x.getClass().getName();

      showError(strings[66], s);
    }

    // Only a non-empty result replaces the cache, so an empty or failed read never erases the last
    // good list.
    if ((null != paperSizes) && (paperSizes.size() > 0)) {
      cachedPaperSizes = paperSizes;
    }
    return paperSizes;
  }

  public int getCopies() {
    return this.copies;
  }

  public void setCopies(int c) {
    this.copies = c;
  }

  public double getLeftMargin() {
    return this.leftMargin;
  }

  public double getTopMargin() {
    return this.topMargin;
  }

  public double getBottomMargin() {
    return this.bottomMargin;
  }

  public double getRightMargin() {
    return this.rightMargin;
  }

  public double getPaperHeight() {
    return this.paperHeight;
  }

  public double getPaperWidth() {
    return this.paperWidth;
  }

  public String getPaperIndex() {
    return this.paperIndex;
  }

  public String getScaleMode() {
    return this.scaleMode;
  }

  public int getScalePercent() {
    return this.scalePercent;
  }

  public int getFitWide() {
    return this.fitWide;
  }

  public int getFitTall() {
    return this.fitTall;
  }

  public String getPaperSource() {
    return this.paperSource;
  }

  public boolean isPrintBackground() {
    return this.printBackground;
  }

  public boolean isPrintHeaders() {
    return this.printHeaders;
  }

  /**
   * Hides rather than disposes the dialog so show can reuse the same window, then revalidates and
   * repaints the owner so it reflects new settings; either reference may still be null before the
   * first show.
   */
  public void refreshWindow()
  {
    if (null != this.dialog) {
      this.dialog.setVisible(false);
    }
    if (null != this.owner) {
      this.owner.validate();
      this.owner.repaint();
    }
  }

  /**
   * Builds the window on the first call only; every call reloads stored settings and repopulates
   * the widgets, so edits left unapplied earlier are discarded. Always returns 0.
   */
  public int show(JFrame ownerFrame)
  {
    this.owner = ownerFrame;

    if (this.dialog == null) {
      this.dialog = new JFrame(Messages.getText(strings[0]));
      this.dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

      this.dialog.setIconImage(
        new ImageIcon(AppEnvironment.getAppIcon()).getImage());
      this.dialog.addWindowListener(new DialogCloseListener(this));
      this.dialog.setContentPane(buildContent());
      double factor = 1.0D;

      // Places the window 35 pixels right of and below the main frame's top-left corner; factor is
      // still 1.0 at this point.
      double offset = 35.0D * factor;

      Point p = AppContext.mainFrame.getLocation();
      double x = p.getX() + offset;
      double y = p.getY() + offset;

      this.dialog.setLocation((int)x, (int)y);

      // Width grows by 1.2 for supported locales and both sides scale with the font: at font scale
      // 1.0 a supported locale gives 420 by 290, any other gives 350 by 290.
      factor = AppEnvironment.isSupportedLocale() ? 1.2D : 1.0D;
      int w = (int)(350.0F * AppEnvironment.getFontScale() * factor);
      int h = (int)(290.0F * AppEnvironment.getFontScale());
      this.dialog.setSize(w, h);
    }

    // Also reloads the static paper size list; the combo box keeps the names it was first built
    // with, so the file must keep listing sizes in the same order.
    loadSettings();
    populateFields();
    this.dialog.setVisible(true);
    this.dialog.validate();

    // snapshot of the stored settings, used to restore them on cancel
    this.lastDialog = new PageSetupDialog();
    return 0;
  }

  /**
   * Lists names in paperSizes order so combo box item i corresponds to paperSizes.get(i); needs
   * paperSizes loaded, which the constructor does before show builds the content.
   */
  private Vector<String> paperSizeNames()
  {
    boolean b = BuildFlags.enabled;

    Vector v = new Vector();

    int i = 0; for (int s = paperSizes.size(); 
      i < s; )
    {
      PaperSize p = paperSizes.get(i);
      // With BuildFlags.enabled set, returns before any name is added.
      if (b) {
        return v;
      }
      v.add(p.getName());

      i++; if (b) break;
    }
    return v;
  }

  /**
   * Builds the content pane: a tabbed pane with page, margins and format tabs above a row of OK,
   * Cancel, Apply and Print buttons, all with GridBagLayout. Every constraint field is reset
   * before each setConstraints call because one GridBagConstraints per panel is reused and
   * setConstraints takes a copy. Assigns all widget fields, so populateFields can't run before
   * this method.
   */
  private JPanel buildContent()
  {
    JPanel panel = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints gc = new GridBagConstraints();
    panel.setLayout(gridbag);

    JTabbedPane tabbedPane = new JTabbedPane();

    JPanel pagePanel = new JPanel();
    // Groups the percent and fit buttons so only one scale mode is selected at a time.
    ButtonGroup pageButtonGroup = new ButtonGroup();
    GridBagLayout pgbag = new GridBagLayout();
    GridBagConstraints pgc = new GridBagConstraints();
    pagePanel.setLayout(pgbag);

    JLabel sizeLabel = new JLabel(Messages.getText(strings[45]));
    pgc.gridx = 1;
    pgc.gridy = 1;
    pgc.gridwidth = 1;
    pgc.gridheight = 1;
    pgc.fill = GridBagConstraints.NONE;
    pgc.weightx = 0.0D;
    pgc.weighty = 0.0D;
    pgc.anchor = GridBagConstraints.WEST;
    pgc.insets = new Insets(15, 5, 0, 0);
    pgbag.setConstraints(sizeLabel, pgc);
    pagePanel.add(sizeLabel);

    JLabel orientLabel = new JLabel(Messages.getText(strings[33]));
    pgc.gridx = 1;
    pgc.gridy = 2;
    pgc.gridwidth = 1;
    pgc.gridheight = 1;
    pgc.fill = GridBagConstraints.NONE;
    pgc.weightx = 0.0D;
    pgc.weighty = 0.0D;
    pgc.anchor = GridBagConstraints.WEST;
    pgc.insets = new Insets(10, 5, 0, 0);
    pgbag.setConstraints(orientLabel, pgc);
    pagePanel.add(orientLabel);

    JLabel scaleLabel = new JLabel(Messages.getText(strings[39]));
    pgc.gridx = 1;
    pgc.gridy = 3;
    pgc.gridwidth = 1;
    pgc.gridheight = 1;
    pgc.fill = GridBagConstraints.NONE;
    pgc.weightx = 0.0D;
    pgc.weighty = 0.0D;
    pgc.anchor = GridBagConstraints.WEST;
    pgc.insets = new Insets(10, 5, 0, 0);
    pgbag.setConstraints(scaleLabel, pgc);
    pagePanel.add(scaleLabel);

    // Built from paperSizeNames, so its indexes line up with paperSizes.
    this.paperSizeBox = new JComboBox(paperSizeNames());
    pgc.gridx = 2;
    pgc.gridy = 1;
    pgc.gridwidth = 1;
    pgc.gridheight = 1;
    pgc.fill = GridBagConstraints.NONE;
    pgc.weightx = 0.0D;
    pgc.weighty = 0.0D;
    pgc.anchor = GridBagConstraints.WEST;
    pgc.insets = new Insets(15, 0, 0, 0);
    pgbag.setConstraints(this.paperSizeBox, pgc);
    pagePanel.add(this.paperSizeBox);

    this.percentButton = new JRadioButton(
      Messages.getText(strings[52]) + " ");
    pageButtonGroup.add(this.percentButton);
    pgc.gridx = 1;
    pgc.gridy = 4;
    pgc.gridwidth = 1;
    pgc.gridheight = 1;
    pgc.fill = GridBagConstraints.NONE;
    pgc.weightx = 0.0D;
    pgc.weighty = 0.0D;
    pgc.anchor = GridBagConstraints.WEST;
    pgc.insets = new Insets(10, 15, 0, 0);
    pgbag.setConstraints(this.percentButton, pgc);
    pagePanel.add(this.percentButton);

    this.fitButton = new JRadioButton(Messages.getText(strings[41]));
    // Default only; populateFields replaces it from the stored scale mode.
    this.fitButton.setSelected(true);
    pageButtonGroup.add(this.fitButton);
    pgc.gridx = 1;
    pgc.gridy = 5;
    pgc.gridwidth = 1;
    pgc.gridheight = 1;
    pgc.fill = GridBagConstraints.NONE;
    pgc.weightx = 0.0D;
    pgc.weighty = 0.0D;
    pgc.anchor = GridBagConstraints.WEST;
    pgc.insets = new Insets(3, 15, 20, 0);
    pgbag.setConstraints(this.fitButton, pgc);
    pagePanel.add(this.fitButton);

    JPanel orientPanel = new JPanel();
    // Separate group so the orientation choice is independent of the scale choice.
    ButtonGroup orientButtonGroup = new ButtonGroup();
    GridBagLayout ogbag = new GridBagLayout();
    GridBagConstraints ogc = new GridBagConstraints();
    orientPanel.setLayout(ogbag);

    this.portraitButton = new JRadioButton(Messages.getText(strings[54]));
    // Default only; populateFields sets orientation from the stored width and height.
    this.portraitButton.setSelected(true);
    orientButtonGroup.add(this.portraitButton);
    ogc.gridx = 0;
    ogc.gridy = 0;
    ogc.gridwidth = 3;
    ogc.gridheight = 1;
    ogc.fill = GridBagConstraints.NONE;
    ogc.weightx = 1.0D;
    ogc.weighty = 0.0D;
    ogc.anchor = GridBagConstraints.WEST;
    ogbag.setConstraints(this.portraitButton, ogc);
    orientPanel.add(this.portraitButton);

    this.landscapeButton = new JRadioButton(
      Messages.getText(strings[55]));
    orientButtonGroup.add(this.landscapeButton);
    ogc.gridx = 3;
    ogc.gridy = 0;
    ogc.gridwidth = 2;
    ogc.gridheight = 1;
    ogc.fill = GridBagConstraints.NONE;
    ogc.weightx = 1.0D;
    ogc.weighty = 0.0D;
    ogc.insets = new Insets(0, 15, 0, 0);
    ogc.anchor = GridBagConstraints.WEST;
    ogbag.setConstraints(this.landscapeButton, ogc);
    orientPanel.add(this.landscapeButton);
    pgc.gridx = 2;
    pgc.gridy = 2;
    pgc.gridwidth = 1;
    pgc.gridheight = 1;
    pgc.fill = GridBagConstraints.NONE;
    pgc.weightx = 0.0D;
    pgc.weighty = 0.0D;
    pgc.anchor = GridBagConstraints.NORTHWEST;
    pgc.insets = new Insets(10, 0, 0, 0);
    pgbag.setConstraints(orientPanel, pgc);
    pagePanel.add(orientPanel);

    // Percent field and its label share a sub-panel placed in row 4, beside percentButton.
    JPanel percentPanel = new JPanel();
    GridBagLayout dpgbag = new GridBagLayout();
    GridBagConstraints dpgc = new GridBagConstraints();
    percentPanel.setLayout(dpgbag);
    this.percentField = new JTextField();
    dpgc.gridx = 0;
    dpgc.gridy = 0;
    dpgc.gridwidth = 1;
    dpgc.gridheight = 1;
    dpgc.fill = GridBagConstraints.HORIZONTAL;
    dpgc.weightx = 1.0D;
    dpgc.weighty = 0.0D;
    dpgc.anchor = GridBagConstraints.WEST;
    dpgc.insets = new Insets(0, 5, 0, 0);
    dpgbag.setConstraints(this.percentField, dpgc);
    percentPanel.add(this.percentField);

    JLabel percentLabel = new JLabel(Messages.getText(strings[49]));
    dpgc.gridx = 1;
    dpgc.gridy = 0;
    dpgc.gridwidth = 1;
    dpgc.gridheight = 1;
    dpgc.fill = GridBagConstraints.NONE;
    dpgc.weightx = 0.0D;
    dpgc.weighty = 0.0D;
    dpgc.anchor = GridBagConstraints.WEST;
    dpgc.insets = new Insets(0, 5, 0, 0);
    dpgbag.setConstraints(percentLabel, dpgc);
    percentPanel.add(percentLabel);
    pgc.gridx = 2;
    pgc.gridy = 4;
    pgc.gridwidth = 1;
    pgc.gridheight = 1;
    pgc.fill = GridBagConstraints.HORIZONTAL;
    pgc.weightx = 0.0D;
    pgc.weighty = 0.0D;
    pgc.anchor = GridBagConstraints.NORTHWEST;
    pgc.insets = new Insets(10, 0, 0, 0);
    pgbag.setConstraints(percentPanel, pgc);
    pagePanel.add(percentPanel);

    // Fit row: a count field plus a target combo where index 0 means pages wide and index 1 pages
    // tall, as both readFields and populateFields assume.
    JPanel fitPanel = new JPanel();
    GridBagLayout fpgbag = new GridBagLayout();
    GridBagConstraints fpgc = new GridBagConstraints();
    fitPanel.setLayout(fpgbag);
    this.fitField = new JTextField();
    fpgc.gridx = 0;
    fpgc.gridy = 0;
    fpgc.gridwidth = 1;
    fpgc.gridheight = 1;
    fpgc.fill = GridBagConstraints.HORIZONTAL;
    fpgc.weightx = 1.0D;
    fpgc.weighty = 0.0D;
    fpgc.anchor = GridBagConstraints.WEST;
    fpgc.insets = new Insets(0, 5, 20, 0);
    fpgbag.setConstraints(this.fitField, fpgc);
    fitPanel.add(this.fitField);

    String[] fitTargets = { Messages.getText(strings[42]), Messages.getText(strings[36]) };

    this.fitTargetBox = new JComboBox(fitTargets);
    fpgc.gridx = 1;
    fpgc.gridy = 0;
    fpgc.gridwidth = 1;
    fpgc.gridheight = 1;
    fpgc.fill = GridBagConstraints.HORIZONTAL;
    fpgc.weightx = 1.0D;
    fpgc.weighty = 0.0D;
    fpgc.anchor = GridBagConstraints.WEST;
    fpgc.insets = new Insets(0, 5, 20, 0);
    fpgbag.setConstraints(this.fitTargetBox, fpgc);
    fitPanel.add(this.fitTargetBox);
    pgc.gridx = 2;
    pgc.gridy = 5;
    pgc.gridwidth = 1;
    pgc.gridheight = 1;
    pgc.fill = GridBagConstraints.HORIZONTAL;
    pgc.weightx = 0.0D;
    pgc.weighty = 0.0D;
    pgc.anchor = GridBagConstraints.NORTHWEST;
    pgc.insets = new Insets(3, 0, 0, 0);
    pgbag.setConstraints(fitPanel, pgc);
    pagePanel.add(fitPanel);

    tabbedPane.addTab(Messages.getText(strings[35]), pagePanel);

    // Margins tab: a units label across the top, then two rows, each with two label and field
    // pairs.
    JPanel marginsPanel = new JPanel();
    GridBagLayout mgbag = new GridBagLayout();
    GridBagConstraints mgc = new GridBagConstraints();
    marginsPanel.setLayout(mgbag);

    JLabel unitsLabel = new JLabel(Messages.getText(strings[53]));
    mgc.gridx = 2;
    mgc.gridy = 1;
    mgc.gridwidth = 5;
    mgc.gridheight = 1;
    mgc.fill = GridBagConstraints.NONE;
    mgc.weightx = 0.0D;
    mgc.weighty = 0.0D;
    mgc.anchor = GridBagConstraints.WEST;
    mgc.insets = new Insets(10, 10, 10, 0);
    mgbag.setConstraints(unitsLabel, mgc);
    marginsPanel.add(unitsLabel);

    JLabel topLabel = new JLabel(Messages.getText(strings[47]));
    mgc.gridx = 2;
    mgc.gridy = 2;
    mgc.gridwidth = 2;
    mgc.gridheight = 1;
    mgc.fill = GridBagConstraints.NONE;mgc.weightx = 0.0D;
    mgc.weighty = 0.0D;
    mgc.anchor = GridBagConstraints.NORTH;
    mgc.insets = new Insets(10, 15, 0, 0);
    mgbag.setConstraints(topLabel, mgc);
    marginsPanel.add(topLabel);

    JLabel bottomLabel = new JLabel(Messages.getText(strings[60]));
    mgc.gridx = 2;
    mgc.gridy = 3;
    mgc.gridwidth = 2;
    mgc.gridheight = 1;
    mgc.fill = GridBagConstraints.NONE;mgc.weightx = 0.0D;
    mgc.weighty = 0.0D;
    mgc.anchor = GridBagConstraints.WEST;
    mgc.insets = new Insets(10, 15, 0, 0);
    mgbag.setConstraints(bottomLabel, mgc);
    marginsPanel.add(bottomLabel);

    this.leftField = new JTextField();
    mgc.gridx = 4;
    mgc.gridy = 2;
    mgc.gridwidth = 3;
    mgc.gridheight = 1;
    mgc.fill = GridBagConstraints.HORIZONTAL;
    mgc.weightx = 1.0D;mgc.weighty = 0.0D;
    mgc.anchor = GridBagConstraints.WEST;
    mgc.insets = new Insets(10, 5, 0, 0);
    mgbag.setConstraints(this.leftField, mgc);
    marginsPanel.add(this.leftField);

    this.topField = new JTextField();
    mgc.gridx = 4;
    mgc.gridy = 3;
    mgc.gridwidth = 3;
    mgc.gridheight = 1;
    mgc.fill = GridBagConstraints.HORIZONTAL;
    mgc.weightx = 1.0D;mgc.weighty = 0.0D;
    mgc.anchor = GridBagConstraints.WEST;
    mgc.insets = new Insets(10, 5, 0, 0);
    mgbag.setConstraints(this.topField, mgc);
    marginsPanel.add(this.topField);

    JLabel leftLabel = new JLabel(Messages.getText(strings[40]));
    mgc.gridx = 7;
    mgc.gridy = 2;
    mgc.gridwidth = 2;
    mgc.gridheight = 1;
    mgc.fill = GridBagConstraints.NONE;mgc.weightx = 0.0D;
    mgc.weighty = 0.0D;
    mgc.anchor = GridBagConstraints.WEST;
    mgc.insets = new Insets(10, 15, 0, 0);
    mgbag.setConstraints(leftLabel, mgc);
    marginsPanel.add(leftLabel);

    JLabel rightLabel = new JLabel(Messages.getText(strings[51]));
    mgc.gridx = 7;
    mgc.gridy = 3;
    mgc.gridwidth = 2;
    mgc.gridheight = 1;
    mgc.fill = GridBagConstraints.NONE;mgc.weightx = 0.0D;
    mgc.weighty = 0.0D;
    mgc.anchor = GridBagConstraints.WEST;
    mgc.insets = new Insets(10, 15, 0, 0);
    mgbag.setConstraints(rightLabel, mgc);
    marginsPanel.add(rightLabel);

    this.rightField = new JTextField();
    mgc.gridx = 9;
    mgc.gridy = 2;
    mgc.gridwidth = 2;
    mgc.gridheight = 1;
    mgc.fill = GridBagConstraints.HORIZONTAL;
    mgc.weightx = 1.0D;mgc.weighty = 0.0D;
    mgc.anchor = GridBagConstraints.WEST;
    mgc.insets = new Insets(10, 5, 0, 0);
    mgbag.setConstraints(this.rightField, mgc);
    marginsPanel.add(this.rightField);

    this.bottomField = new JTextField();
    mgc.gridx = 9;
    mgc.gridy = 3;
    mgc.gridwidth = 2;
    mgc.gridheight = 1;
    mgc.fill = GridBagConstraints.HORIZONTAL;
    mgc.weightx = 1.0D;mgc.weighty = 0.0D;
    mgc.anchor = GridBagConstraints.WEST;
    mgc.insets = new Insets(10, 5, 0, 0);
    mgbag.setConstraints(this.bottomField, mgc);
    marginsPanel.add(this.bottomField);

    tabbedPane.addTab(Messages.getText(strings[48]), marginsPanel);

    // Format tab: headers check, background check and paper source row, stacked in rows 2 to 4.
    JPanel formatPanel = new JPanel();
    GridBagLayout sgbag = new GridBagLayout();
    GridBagConstraints sgc = new GridBagConstraints();
    formatPanel.setLayout(sgbag);

    this.headersCheck = new JCheckBox(Messages.getText(strings[58]));
    this.headersCheck.setSelected(true);
    sgc.gridx = 2;
    sgc.gridy = 2;
    sgc.gridwidth = 1;
    sgc.gridheight = 1;
    sgc.fill = GridBagConstraints.NONE;
    sgc.weightx = 0.0D;
    sgc.weighty = 0.0D;
    sgc.anchor = GridBagConstraints.WEST;
    sgc.insets = new Insets(10, 20, 0, 0);
    sgbag.setConstraints(this.headersCheck, sgc);
    formatPanel.add(this.headersCheck);

    JPanel paperSourcePanel = new JPanel();
    GridBagLayout rgbag = new GridBagLayout();
    GridBagConstraints rgc = new GridBagConstraints();
    paperSourcePanel.setLayout(rgbag);

    JLabel paperSourceLabel = new JLabel(Messages.getText(strings[38]));
    rgc.gridx = 0;
    rgc.gridy = 0;
    rgc.gridwidth = 1;
    rgc.gridheight = 1;
    rgc.fill = GridBagConstraints.NONE;
    rgc.weightx = 0.0D;
    rgc.weighty = 0.0D;
    rgc.anchor = GridBagConstraints.WEST;
    rgbag.setConstraints(paperSourceLabel, rgc);
    paperSourcePanel.add(paperSourceLabel);

    // Both choices are localized text; populateFields selects by stored text and readFields stores
    // the selected text, so the stored value depends on the locale it was saved under.
    String[] paperSources = { Messages.getText(strings[46]), Messages.getText(strings[44]) };

    this.paperSourceBox = new JComboBox(paperSources);
    rgc.gridx = 1;
    rgc.gridy = 0;
    rgc.gridwidth = 1;
    rgc.gridheight = 1;
    rgc.fill = GridBagConstraints.NONE;
    rgc.weightx = 0.0D;
    rgc.weighty = 0.0D;
    rgc.anchor = GridBagConstraints.WEST;
    rgc.insets = new Insets(0, 10, 0, 0);
    rgbag.setConstraints(this.paperSourceBox, rgc);
    paperSourcePanel.add(this.paperSourceBox);

    JLabel paperSourceNote = new JLabel(Messages.getText(strings[37]));
    rgc.gridx = 2;
    rgc.gridy = 0;
    rgc.gridwidth = 1;
    rgc.gridheight = 1;
    rgc.fill = GridBagConstraints.HORIZONTAL;
    rgc.weightx = 1.0D;
    rgc.weighty = 1.0D;
    rgc.anchor = GridBagConstraints.NORTH;
    rgc.insets = new Insets(0, 10, 0, 0);
    rgbag.setConstraints(paperSourceNote, rgc);
    paperSourcePanel.add(paperSourceNote);
    sgc.gridx = 2;
    sgc.gridy = 4;
    sgc.gridwidth = 1;
    sgc.gridheight = 1;
    sgc.fill = GridBagConstraints.NONE;
    sgc.weightx = 0.0D;
    sgc.weighty = 0.0D;
    sgc.anchor = GridBagConstraints.NORTHWEST;
    sgc.insets = new Insets(10, 22, 0, 0);
    sgbag.setConstraints(paperSourcePanel, sgc);
    formatPanel.add(paperSourcePanel);

    this.backgroundCheck = new JCheckBox(Messages.getText(strings[43]));
    sgc.gridx = 2;
    sgc.gridy = 3;
    sgc.gridwidth = 1;
    sgc.gridheight = 1;
    sgc.fill = GridBagConstraints.HORIZONTAL;
    sgc.weightx = 1.0D;
    sgc.weighty = 0.0D;
    sgc.anchor = GridBagConstraints.NORTH;
    sgc.insets = new Insets(10, 20, 0, 0);
    sgbag.setConstraints(this.backgroundCheck, sgc);
    formatPanel.add(this.backgroundCheck);

    tabbedPane.addTab(Messages.getText(strings[56]), formatPanel);

    gc.gridx = 0;
    gc.gridy = 0;
    gc.gridwidth = 1;
    gc.gridheight = 1;
    gc.fill = GridBagConstraints.NONE;
    gc.weightx = 0.0D;
    gc.weighty = 0.0D;
    gc.anchor = GridBagConstraints.WEST;
    gridbag.setConstraints(tabbedPane, gc);
    panel.add(tabbedPane);

    JPanel buttonPanel = new JPanel();
    GridBagLayout bgbag = new GridBagLayout();
    GridBagConstraints bgc = new GridBagConstraints();
    buttonPanel.setLayout(bgbag);

    JButton okButton = new JButton(Messages.getText(strings[59]));
    bgc.gridx = 0;
    bgc.gridy = 0;
    bgc.gridwidth = 1;
    bgc.gridheight = 1;
    bgc.fill = GridBagConstraints.NONE;
    bgc.weightx = 0.0D;
    bgc.weighty = 0.0D;
    bgc.anchor = GridBagConstraints.NORTH;
    bgc.insets = new Insets(10, 7, 0, 7);
    bgbag.setConstraints(okButton, bgc);
    buttonPanel.add(okButton);

    JButton cancelButton = new JButton(Messages.getText(strings[57]));
    bgc.gridx = 1;
    bgc.gridy = 0;
    bgc.gridwidth = 1;
    bgc.gridheight = 1;
    bgc.fill = GridBagConstraints.NONE;
    bgc.weightx = 0.0D;
    bgc.weighty = 0.0D;
    bgc.anchor = GridBagConstraints.NORTH;
    bgc.insets = new Insets(10, 7, 0, 7);
    bgbag.setConstraints(cancelButton, bgc);
    buttonPanel.add(cancelButton);

    JButton applyButton = new JButton(Messages.getText(strings[34]));
    bgc.gridx = 2;
    bgc.gridy = 0;
    bgc.gridwidth = 1;
    bgc.gridheight = 1;
    bgc.fill = GridBagConstraints.NONE;
    bgc.weightx = 0.0D;
    bgc.weighty = 0.0D;
    bgc.anchor = GridBagConstraints.NORTH;
    bgc.insets = new Insets(10, 7, 0, 7);
    bgbag.setConstraints(applyButton, bgc);
    buttonPanel.add(applyButton);

    JButton printButton = new JButton(Messages.getText(strings[50]));
    bgc.gridx = 3;
    bgc.gridy = 0;
    bgc.gridwidth = 1;
    bgc.gridheight = 1;
    bgc.fill = GridBagConstraints.NONE;
    bgc.weightx = 0.0D;
    bgc.weighty = 0.0D;
    bgc.anchor = GridBagConstraints.NORTH;
    bgc.insets = new Insets(10, 7, 0, 7);
    bgbag.setConstraints(printButton, bgc);
    buttonPanel.add(printButton);

    gc.gridx = 0;
    gc.gridy = 1;
    gc.gridwidth = 1;
    gc.gridheight = 1;
    gc.fill = GridBagConstraints.HORIZONTAL;
    gc.weightx = 0.0D;
    gc.weighty = 0.0D;
    gc.anchor = GridBagConstraints.NORTH;
    gridbag.setConstraints(buttonPanel, gc);
    panel.add(buttonPanel);

    applyButton.addActionListener(new ApplyAndPreviewListener(this));

    printButton.addActionListener(new PrintListener(this));

    cancelButton.addActionListener(new CancelListener(this));

    okButton.addActionListener(new OkListener(this));

    // Bounds 1 and 100 are given to RangeVerifier for the percent field; the fit field has no
    // verifier and is checked only by parsing in readFields.
    this.percentField.setInputVerifier(new RangeVerifier(1, 100));

    // Fills the widgets from the values the constructor loaded, so the first display already shows
    // stored settings.
    populateFields();

    return panel;
  }

  /**
   * Copies the instance fields into the widgets, turning points into inches with at most two
   * decimals; it needs a numeric paperIndex within the combo box range and a non-null scaleMode.
   */
  private void populateFields()
  {
    boolean b = BuildFlags.enabled;
    // points per inch
    double factor = 72.0D;
    if ((null == this.paperIndex) || (this.paperIndex.length() == 0)) {
      this.paperIndex = "";
    }
    int index = Integer.parseInt(this.paperIndex);
    this.paperSizeBox.setSelectedIndex(index);
    double leftMarginIn = this.leftMargin / factor;
    double topMarginIn = this.topMargin / factor;
    // Recovers the right margin from the stored remaining width: 612 wide, left 72 and remaining
    // 504 give (612 - 504 - 72) / 72 = 0.5 in; a zero paper width shows 0.
    double rightMarginIn = this.paperWidth == 0.0D ? 0.0D : (this.paperWidth - this.rightMargin - this.leftMargin) / factor;
    // Same recovery for the bottom margin: 792 tall, top 72 and remaining 648 give (792 - 648 -
    // 72) / 72 = 1 in.
    double bottomMarginIn = (this.paperHeight - this.bottomMargin - this.topMargin) / factor;

    // Up to two decimals with none forced, e.g. 54 points shows 0.75 and 72 shows 1.
    DecimalFormat df = new DecimalFormat();
    df.setMaximumFractionDigits(2);
    df.setMinimumFractionDigits(0);
    String leftStr = df.format(leftMarginIn);
    String topStr = df.format(topMarginIn);
    String rightStr = df.format(rightMarginIn);
    String bottomStr = df.format(bottomMarginIn);
    this.leftField.setText(leftStr);
    this.topField.setText(topStr);
    this.rightField.setText(rightStr);
    this.bottomField.setText(bottomStr);

    // Orientation isn't stored: readFields swapped width and height for landscape, so width
    // greater than height restores that choice, and equal sides count as portrait.
    if (this.paperWidth > this.paperHeight) {
      this.landscapeButton.setSelected(true);
      this.portraitButton.setSelected(false);
      if (b) {
        this.portraitButton.setSelected(true);
        this.landscapeButton.setSelected(false);
      }
    }
    else {
      this.portraitButton.setSelected(true);
      this.landscapeButton.setSelected(false);
    }
    // Compared with the same localized text readFields stores for percent mode.
    boolean percentMode = this.scaleMode.equals(Messages.getText(
      strings[27]));
    this.percentButton.setSelected(percentMode);
    this.fitButton.setSelected(!percentMode);
    this.percentField.setText(Integer.toString(this.scalePercent));

    // Matches the value readFields stores for the pages-tall target; anything else, percent mode
    // included, shows the pages-wide count with target 0.
    if (this.scaleMode.equals(strings[2])) {
      this.fitField.setText(Integer.toString(this.fitTall));
      this.fitTargetBox.setSelectedIndex(1);
      if (b) {
        this.fitField.setText(Integer.toString(this.fitWide));
        this.fitTargetBox.setSelectedIndex(0);
      }
    }
    else {
      this.fitField.setText(Integer.toString(this.fitWide));
      this.fitTargetBox.setSelectedIndex(0);
    }
    this.headersCheck.setSelected(this.printHeaders);
    // For this non-editable combo, text that matches no item leaves the current selection
    // unchanged.
    this.paperSourceBox.setSelectedItem(this.paperSource);
    this.backgroundCheck.setSelected(this.printBackground);
  }

  /**
   * Reads every widget back into the fields and returns 0, or -1 when any number field fails to
   * parse. Other exceptions are only logged and don't change the result. Fields are updated even
   * on -1, but PropertyStore is written only on 0, so a later show reverts to the last stored
   * values.
   */
  private int readFields()
  {
    boolean b = BuildFlags.enabled;
    int errorCode = 0;

    int index = 0;
    try
    {
      // The selected combo index picks the size; with an empty list the previous width and height
      // stay.
      index = this.paperSizeBox.getSelectedIndex();
      if (paperSizes.size() > 0) {
        PaperSize p = paperSizes.get(index);
        this.paperWidth = p.getWidth();
        this.paperHeight = p.getHeight();
      }
    } catch (Exception x) {
      showError(strings[11], strings[24] + x.getClass().getName() + strings[17] + x.getMessage());
    }

    try
    {
      // Landscape swaps sides so width exceeds height, which populateFields reads back as
      // landscape; skipped when no width is known.
      if ((this.landscapeButton.isSelected()) && (this.paperWidth > 0.0D))
      {
        double t = this.paperWidth;
        this.paperWidth = this.paperHeight;
        this.paperHeight = t;
        setCopies(0);
        if (b) {
          setCopies(1);
        }
      } else {
        setCopies(1);
      }
    } catch (Exception x) {
      showError(strings[11], strings[5] + x.getClass().getName() + strings[17] + x.getMessage());
    }

    double left = 0.0D;
    double right = 0.0D;
    double top = 0.0D;
    double bottom = 0.0D;
    try
    {
      String leftStr = this.leftField.getText();
      String rightStr = this.rightField.getText();
      String topStr = this.topField.getText();
      String bottomStr = this.bottomField.getText();
      left = 0.0D;
      right = 0.0D;
      top = 0.0D;
      bottom = 0.0D;
      // Parsed in order, so a bad entry leaves the ones after it at 0: bad right text keeps left
      // but zeros right, top and bottom, and errorCode -1 then blocks saving.
      try {
        left = Double.parseDouble(leftStr);
        right = Double.parseDouble(rightStr);
        top = Double.parseDouble(topStr);
        bottom = Double.parseDouble(bottomStr);
      } catch (NumberFormatException nfx) {
        ErrorLog.showMessage(Messages.getText(strings[22]));
        errorCode = -1;
      }
    } catch (Exception x) {
      showError(strings[11], strings[19] + x.getClass().getName() + strings[17] + x.getMessage());
    }

    try
    {
      // inches to points
      double points = 72.0D;
      this.leftMargin = (left * points);
      this.topMargin = (top * points);
      // Stores the remaining width, not the right margin: 612 wide with left 1 in and right 0.5 in
      // gives 612 - 72 - 36 = 504; a zero width stores 0.
      this.rightMargin = (this.paperWidth <= 0.0D ? 0.0D : this.paperWidth - left * points - right * points);

      // Remaining height the same way: 792 tall with 1 in top and bottom gives 792 - 72 - 72 =
      // 648.
      this.bottomMargin = (this.paperHeight - top * points - bottom * points);
    } catch (Exception x) {
      showError(strings[11], strings[18] + x.getClass().getName() + strings[17] + x.getMessage());
    }

    // Records one mode: percent if that button is selected, else pages wide for target 0, else
    // pages tall; each successful branch leaves the block with break so later branches don't
    // overwrite scaleMode.
    scale:
    {
      if (this.percentButton.isSelected()) {
        try {
          this.scaleMode = Messages.getText(strings[27]);
          String percentStr = this.percentField.getText();
          try {
            // Only checks that the text is an integer; the 1 to 100 bounds belong to the field's
            // verifier.
            this.scalePercent = Integer.parseInt(percentStr);
          } catch (NumberFormatException nfx) {
            ErrorLog.showMessage(Messages.getText(strings[1]));
            errorCode = -1;
          }
          break scale;
        }
        catch (Exception x)
        {
          showError(strings[11], strings[31] + x.getClass().getName() + strings[17] + x.getMessage());
          if (!b) {
            break scale;
          }
        }
      }

      // One text field serves both targets; only the count for the chosen target changes.
      String fitStr = this.fitField.getText();
      if (this.fitTargetBox.getSelectedIndex() == 0) {
        try {
          this.scaleMode = strings[28];
          try {
            this.fitWide = Integer.parseInt(fitStr);
          } catch (NumberFormatException nfx) {
            ErrorLog.showMessage(Messages.getText(strings[13]));
            errorCode = -1;
          }
          break scale;
        }
        catch (Exception x) {
          showError(strings[11], strings[16] + x.getClass().getName() + strings[17] + x.getMessage());
          if (!b) {
            break scale;
          }
        }
      }

      try {
        this.scaleMode = strings[2];
        try {
          this.fitTall = Integer.parseInt(fitStr);
        } catch (NumberFormatException nfx) {
          ErrorLog.showMessage(Messages.getText(strings[4]));
          errorCode = -1;
        }
      }
      catch (Exception x) {
        showError(strings[11], strings[3] + x.getClass().getName() + strings[17] + x.getMessage());
      }
    }

    this.printHeaders = this.headersCheck.isSelected();
    try {
      this.paperSource = ((String)this.paperSourceBox.getSelectedItem());
      this.printBackground = this.backgroundCheck.isSelected();
    } catch (Exception x) {
      showError(strings[11], strings[12] + x.getClass().getName() + strings[17] + x.getMessage());
    }

    // Saves each value under the same key loadSettings reads, so the next load, including the
    // snapshot made by show, sees them.
    if (errorCode == 0)
    {
      PropertyStore.setValue(strings[15], this.scaleMode);
      PropertyStore.setValue(strings[29], Integer.toString(this.scalePercent));
      PropertyStore.setValue(strings[9], Integer.toString(this.fitWide));
      PropertyStore.setValue(strings[26], Integer.toString(this.fitTall));
      PropertyStore.setValue(strings[6], this.printHeaders ? "" : "");
      PropertyStore.setValue(strings[23], this.paperSource);
      PropertyStore.setValue(strings[10], this.printBackground ? "" : "");
      PropertyStore.setValue(strings[14], Double.toString(this.paperWidth));
      PropertyStore.setValue(strings[21], Double.toString(this.paperHeight));
      PropertyStore.setValue(strings[7], Double.toString(this.leftMargin));
      PropertyStore.setValue(strings[30], Double.toString(this.topMargin));
      PropertyStore.setValue(strings[32], Double.toString(this.rightMargin));
      PropertyStore.setValue(strings[8], Double.toString(this.bottomMargin));
      PropertyStore.setValue(strings[25], Integer.toString(this.copies));

      // The combo box index, read back into paperIndex by loadSettings and parsed by
      // populateFields.
      PropertyStore.setValue(strings[20], Integer.toString(index));
    }

    return errorCode;
  }

  /**
   * Applies the fields and, on success, hides the dialog and rebuilds a visible preview from its
   * first page; on failure the dialog stays open for correction.
   */
  private void applySettings()
  {
    int errorCode = readFields();
    if (errorCode == 0) {
      refreshWindow();
      if ((null != AppContext.previewFrame) && 
        (AppContext.previewFrame.isVisible())) {
        AppContext.previewFrame.showPage(0);
        AppContext.previewFrame.rebuild();
        AppContext.previewFrame.refresh();
        AppContext.previewFrame.setVisible(true);
      }
    }
  }

  /**
   * Copies the snapshot that show took back into the fields and hides the dialog; PropertyStore
   * isn't written, and lastDialog must have been set by show.
   */
  private void restoreSettings()
  {
    this.leftMargin = this.lastDialog.getLeftMargin();
    this.topMargin = this.lastDialog.getTopMargin();
    this.bottomMargin = this.lastDialog.getBottomMargin();
    this.rightMargin = this.lastDialog.getRightMargin();
    this.paperWidth = this.lastDialog.getPaperWidth();
    this.paperHeight = this.lastDialog.getPaperHeight();
    this.paperIndex = this.lastDialog.getPaperIndex();
    this.scaleMode = this.lastDialog.getScaleMode();
    this.scalePercent = this.lastDialog.getScalePercent();
    this.fitWide = this.lastDialog.getFitWide();
    this.fitTall = this.lastDialog.getFitTall();
    this.paperSource = this.lastDialog.getPaperSource();
    this.printBackground = this.lastDialog.isPrintBackground();
    this.printHeaders = this.lastDialog.isPrintHeaders();
    refreshWindow();
  }

  /**
   * Applies the fields while the dialog stays open; a visible preview is rebuilt in place from
   * page 0, otherwise the main frame is asked to open a preview.
   */
  private void applyAndPreview()
  {
    boolean b = BuildFlags.enabled;
    int errorCode = readFields();
    if (errorCode == 0) {
      if ((null != AppContext.previewFrame) && 
        (AppContext.previewFrame.isVisible())) {
        AppContext.previewFrame.showPage(0);
        AppContext.previewFrame.rebuild();
        AppContext.previewFrame.refresh();
        AppContext.previewFrame.setVisible(true);
        // With BuildFlags.enabled set, control falls through and showPreview runs even after the
        // refresh.
        if (!b) {
          return;
        }
      }
      AppContext.mainFrame.showPreview();
    }
  }

  /**
   * Prints only when readFields returned 0, after the values were stored.
   */
  private void applyAndPrint() {
    int errorCode = readFields();
    if (errorCode == 0) PrintJob.print();
  }

  /**
   * Loads the paper sizes and every stored value into the fields. Nothing is caught, so a missing
   * or non-numeric stored number makes Double.parseDouble or Integer.parseInt throw, and the
   * constructor and show with it. The two booleans are true only when their stored text equals the
   * compared string.
   */
  private void loadSettings()
  {
    paperSizes = loadPaperSizes();
    this.paperIndex = PropertyStore.getValue(strings[20]);
    String pw = PropertyStore.getValue(strings[14]);


    this.paperWidth = Double.parseDouble(pw);

    String ph = PropertyStore.getValue(strings[21]);


    this.paperHeight = Double.parseDouble(ph);
    String vLeft = PropertyStore.getValue(strings[7]);
    String vTop = PropertyStore.getValue(strings[30]);
    String vRight = PropertyStore.getValue(strings[32]);
    String vBottom = PropertyStore.getValue(strings[8]);

    this.leftMargin = Double.parseDouble(vLeft);
    this.topMargin = Double.parseDouble(vTop);
    this.rightMargin = Double.parseDouble(vRight);
    this.bottomMargin = Double.parseDouble(vBottom);

    this.scaleMode = PropertyStore.getValue(strings[15]);
    String vPerc = PropertyStore.getValue(strings[29]);

    this.scalePercent = Integer.parseInt(vPerc);
    String vPgWide = PropertyStore.getValue(strings[9]);

    this.fitWide = Integer.parseInt(vPgWide);
    String vPgTall = PropertyStore.getValue(strings[26]);
    this.fitTall = Integer.parseInt(vPgTall);

    this.paperSource = PropertyStore.getValue(strings[23]);

    this.printBackground = PropertyStore.getValue(strings[10]).equals("");

    this.printHeaders = PropertyStore.getValue(strings[6]).equals("");

    String c = PropertyStore.getValue(strings[25]);

    this.copies = Integer.parseInt(c);
  }

  /**
   * Only logs title and message through AppContext.log between two table fragments; no window
   * appears.
   */
  private static void showError(String title, String msg) {
    AppContext.log(strings[61] + title + strings[62] + msg);
  }

  /**
   * Package-level static entry points, each forwarding to the matching private action on the given
   * instance.
   */
  static void triggerApply(PageSetupDialog psd)
  {
    psd.applySettings();
  }

  static void triggerRestore(PageSetupDialog psd) {
    psd.restoreSettings();
  }

  static void triggerPreview(PageSetupDialog psd) {
    psd.applyAndPreview();
  }

  static void triggerPrint(PageSetupDialog psd) {
    psd.applyAndPrint();
  }

  // first pass: a single character is masked on its own
  private static char[] decodeChars(String s)
  {
    // Inputs of two or more characters are returned as they are and left to decodeString.
    char[] gc = s.toCharArray();

    if (gc.length >= 2) {
      return gc;
    }
    while (gc.length == 0) {
      // an empty array never gets past this point
    }
    gc[0] = (char)(gc[0] ^ 0x1A);
    return gc;
  }

  // second pass: every character is masked with a five-value rotating key
  private static String decodeString(char[] gc)
  {
    // Key is chosen by position modulo 5, e.g. position 7 gives 7 % 5 = 2 and key 1; the array is
    // changed in place.
    int i = 0;
    do
    {
      int key;
      switch (i % 5) {
      case 0:
        key = 0x58;
        break;
      case 1:
        key = 0x60;
        break;
      case 2:
        key = 1;
        break;
      case 3:
        key = 0x2D;
        break;
      default:
        key = 0x1A;
      }
      gc[i] = (char)(gc[i] ^ key);
      i++;
    } while (i < gc.length);

    // Interning makes equal decoded texts share one String instance.
    return new String(gc).intern();
  }
}
