/*
 * Builds a ribbon-style window header and drives it. The top row holds quick-access buttons, a
 * caption area, a search box and window buttons; below it sit a ribbon panel, a tab strip, a
 * vertical title label and a content area. The constructor first runs initComponents to create the
 * whole component tree. Then loadIcons and applyLocalizedTexts overwrite the icons and texts, and
 * the name label, ribbon tabs, placeholder panel and options panel are swapped out or removed.
 * Most button handlers forward to SPVFrame, JFrameRibbonTest or ViewerSettings. Literal strings,
 * from icon files to layout constraints, are read by index from decodedStrings, which the static
 * initializer fills before any instance is built.
 */
package com.brabeza.viewer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.io.Serializable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

import com.brabeza.spv.RibbonBorder;
import com.brabeza.spv.RibbonButton;

/**
 * Many children are public fields that outside code reads or changes. The static findButton is
 * shared by every instance.
 */
public class RibbonPanel3 extends JPanel implements Serializable
{
  Component firstComponent=null;
  Component secondComponent=null;
  JLabel firstLabel = null;
  JLabel secondLabel = null;
  int tabIndex = -1;
  int groupIndex = -1;
  int buttonIndex = -1;
  int panelIndex = -1;

  /**
   * initComponents installs this as captionPanel's layout, replacing the plain GridBagLayout set
   * on the line before it. It is built with this panel as its argument.
   */
  public java.awt.GridBagLayout contentLayout = new CaptionGridBagLayout(this);
  /**
   * The constructor puts this label in place of the designer-made nameLabel and copies that
   * label's text into it. After that, nameLabel and titleLabel are the same object, so setName
   * writes here.
   */
  public JLabel titleLabel = new TitleLabel(this);

  /**
   * Opened by dropdownButton. The constructor gives it a fresh ActionItem, and showFirstPopup
   * casts the item back to ActionItem to show the popup.
   */
  public RibbonPanel2 firstPopup;
  /**
   * Opened by pasteButton. It is set up the same way as firstPopup and shown by showSecondPopup.
   */
  public RibbonPopupPanel secondPopup;

  /** The ribbon shown (the same panel under the names its callers use). */
  public JPanel panel;
  /**
   * After the constructor, panel, filterPanel, commandPanel and ribbonTabs all point to one
   * RibbonFilters. Assigning a new value to one of these public fields does not update the others.
   */
  public JPanel filterPanel;
  public JPanel commandPanel;

  /**
   * Shows the text in the title label instead of storing a component name. super.setName is not
   * called, so getName does not change.
   */
  @Override
  public void setName(String name)
    {
    nameLabel.setText(name);
    }

    /**
     * Replaces the icons set in initComponents with files from the secondary directory. Each path
     * is the directory string joined directly to a table entry, so any separator has to be part of
     * one of the two.
     */
    private void loadIcons()
      {
      dropdownButton.setIcon(new ImageIcon(AppEnvironment.getSecondaryDirectory() + decodedStrings[30]));
      cutButton.setIcon(new ImageIcon(AppEnvironment.getSecondaryDirectory() + decodedStrings[29]));
      pasteButton.setIcon(new ImageIcon(AppEnvironment.getSecondaryDirectory() + decodedStrings[22]));
      largeIconButton.setIcon(new ImageIcon(AppEnvironment.getSecondaryDirectory() + decodedStrings[25]));
      copyButton.setIcon(new ImageIcon(AppEnvironment.getSecondaryDirectory() + decodedStrings[31]));
      searchButton.setIcon(new ImageIcon(AppEnvironment.getSecondaryDirectory() + decodedStrings[27]));
      backButton.setIcon(new ImageIcon(AppEnvironment.getSecondaryDirectory() + decodedStrings[28]));
      maximizeButton.setIcon(new ImageIcon(AppEnvironment.getSecondaryDirectory() + decodedStrings[23]));
      forwardButton.setIcon(new ImageIcon(AppEnvironment.getSecondaryDirectory() + decodedStrings[26]));
      iconLabel.setIcon(new ImageIcon(AppEnvironment.getSecondaryDirectory() + decodedStrings[24]));
      logoLabel.setIcon(new ImageIcon(AppEnvironment.getSecondaryDirectory() + decodedStrings[32]));
      }

    /**
     * Replaces the designer texts of the find button, both radios and the checkbox with text
     * looked up through Labels.getText.
     */
    private void applyLocalizedTexts()
      {
      String s; s = Labels.getText(decodedStrings[36]);
      findButton.setText( s );
      s = Labels.getText(decodedStrings[34]);
      landscapeRadio.setText( s );
      s = Labels.getText(decodedStrings[33]);
      portraitRadio.setText(s);
      s = Labels.getText(decodedStrings[35]);
      toggleCheckBox.setText(s);
      }

  /**
   * Construction order matters here. initComponents must run first because every later step uses
   * the components it creates.
   */
  public RibbonPanel3()
    {
    super();

    // Saves the flag here. It is restored at the end only when SPVFrame.dialogCount is non-zero;
    // otherwise whatever the code in between left it at stays.
    boolean b = AppFlags.flag;

    initComponents();

    loadIcons();
    applyLocalizedTexts();

    // Putting both radios in one ButtonGroup makes selecting one deselect the other.
    modeGroup.add(landscapeRadio);
    modeGroup.add(portraitRadio);

    // setSelected fires no ActionEvent, so these calls only set the start state and do not call
    // setLandscape or setShowGrid.
    landscapeRadio.setSelected(true);
    toggleCheckBox.setSelected(true);

    // The designer label is taken out, and titleLabel goes into titlePanel with the same
    // constraint, text and appearance.
    titlePanel.remove(nameLabel);
    titleLabel.setText(nameLabel.getText());

    nameLabel = titleLabel;
    nameLabel.setForeground(new Color(255,255,255));
    nameLabel.setHorizontalAlignment( SwingConstants.CENTER );
    nameLabel.setAlignmentY(0.0F);
    nameLabel.setHorizontalTextPosition( SwingConstants.CENTER );
    titlePanel.add(nameLabel, decodedStrings[4]);

    // Removes the sized placeholder, leaving tabContentPanel's slot free for addContent.
    tabContentPanel.remove(emptyPanel);

    JFrameRibbonTest.applyDefaultFont(tabContentPanel);

    // The options row starts hidden until showOptionsPanel adds it back.
    hideOptionsPanel();

    firstPopup = new RibbonPanel2();
    ActionItem ai = new ActionItem();
    firstPopup.setItem(ai);

    secondPopup = new RibbonPopupPanel();
    ActionItem ai2 = new ActionItem();
    secondPopup.setItem(ai2);

    // The border receives this panel plus four colours; three are the same light grey and one is a
    // darker grey.
    RibbonBorder border = new RibbonBorder(this, 0, new Color(223, 227, 232), new Color(223, 227, 232), new Color(177, 181, 186), new Color(223, 227, 232));
    mainPanel.setBorder(border);

    // Swaps the RibbonFilters made in initComponents for a new instance. The RibbonLayout2 set on
    // the old one is not applied to this one.
    mainPanel.remove(ribbonTabs);
    ribbonTabs = new RibbonFilters();
    mainPanel.add(ribbonTabs, decodedStrings[16]);
    panel = filterPanel = commandPanel = ribbonTabs;

    // Sets the default font on the whole tree. The caption font is then set again so the caption
    // keeps its 14-point font.
    JFrameRibbonTest.applyDefaultFont(this);
    captionLabel.setFont(new Font(decodedStrings[11], Font.PLAIN, 14));

    // An empty caption gives the caption label zero preferred width; see setCaption.
    setCaption("");

    // cutButton's tooltip is assigned twice, and the second assignment is the one that stays. The
    // back and maximize tooltips use table strings directly, without a Labels.getText lookup.
    largeIconButton.setToolTipText(Labels.getText(decodedStrings[45]));
    copyButton.setToolTipText(Labels.getText(decodedStrings[40]));
    cutButton.setToolTipText(Labels.getText(decodedStrings[41]));
    dropdownButton.setToolTipText(Labels.getText(decodedStrings[47]));
    cutButton.setToolTipText(Labels.getText(decodedStrings[44]));
    pasteButton.setToolTipText(Labels.getText(decodedStrings[46]));
    forwardButton.setToolTipText(Labels.getText(decodedStrings[43]));
    backButton.setToolTipText(decodedStrings[42]);
    maximizeButton.setToolTipText(decodedStrings[38]);
    searchButton.setToolTipText(Labels.getText(decodedStrings[39]));
    searchField.setToolTipText(Labels.getText(decodedStrings[39]));

    revalidate();

    if(SPVFrame.dialogCount != 0)
      AppFlags.flag = b;
    }

  /**
   * The cast holds while ribbonTabs still holds a RibbonFilters. Assigning any other JPanel to the
   * public field would make this call throw ClassCastException.
   */
  public RibbonFilters getRibbonTabs() {
    return (RibbonFilters) ribbonTabs;
  }

    /**
     * Adds the component with the same constraint the removed placeholder had. Each call adds
     * another child, and earlier ones are not removed.
     */
    public void addContent(Component ui)
      {
      tabContentPanel.add(ui, decodedStrings[4]);
      }

    /**
     * Adds the options row back with its original constraint and reapplies the default font to it.
     * Calling this twice in a row leaves it added once, because adding a child that is already
     * present first removes it.
     */
    public void showOptionsPanel()
      {
      tabContentPanel.add(optionsPanel, decodedStrings[16]);
      JFrameRibbonTest.applyDefaultFont(optionsPanel);
      }

    /**
     * Has no effect when the options row is not currently a child.
     */
    public void hideOptionsPanel()
      {
      tabContentPanel.remove(optionsPanel);
    }

  public javax.swing.JComponent getHeaderPanel() {
    return headerPanel;
  }

  /**
   * Builds a new caption label with the same settings as initComponents and inserts it at child
   * index 2. That index follows logoLabel and iconLabel, which initComponents adds first. The old
   * label is not removed here, so callers must remove it first, as setCaption does.
   */
  public void createCaptionLabel(String s)
    {
    captionLabel = new JLabel();
    captionLabel.setFont(new Font(decodedStrings[11], Font.PLAIN, 14));
    captionLabel.setForeground(new Color(50, 112, 154));
    captionLabel.setHorizontalAlignment( SwingConstants.LEFT );
    captionLabel.setText(s);
    captionLabel.setMaximumSize(new Dimension(239, 44));
    captionLabel.setMinimumSize(new Dimension(0, 44));
    captionLabel.setPreferredSize(new Dimension(100, 44));
    java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_END;
    captionPanel.add(captionLabel, 2);
  }


    /**
     * Rebuilds the caption label rather than changing its text, then sizes it to the text. A null
     * caption is treated as empty, and leading and trailing blanks are trimmed.
     */
    public void setCaption(String s)
      {
      if(s == null)
        s = "";
      // The size is read from the old label before it is replaced, so the new label keeps the old
      // height, which is 44.
      Dimension dim = captionLabel.getPreferredSize();

      s = s.trim();
      // Precondition: the current caption label must have a parent, or cnt.remove throws
      // NullPointerException.
      Container cnt = captionLabel.getParent();
      cnt.remove(captionLabel);
      createCaptionLabel(s);

      if(!s.isEmpty())
        {
        // Measures the text with an identity transform, anti-aliasing and fractional metrics. For
        // example, bounds 83.6 wide round to 84, and 10 pixels of padding give a width of 94.
        TextLayout layout = new TextLayout(s, captionLabel.getFont(), new FontRenderContext(null, true, true));
        Rectangle2D bounds = layout.getBounds();
        dim.width = (int)(bounds.getWidth() + 0.5);
        dim.width += 10;
        captionLabel.setPreferredSize(dim);
        // When AppFlags.flag is set, a non-empty caption also ends with zero preferred width.
        if(AppFlags.flag)
          dim.width = 0;
        }
      else
        dim.width = 0;
      // Applied on both branches. An empty caption always ends with width 0.
      captionLabel.setPreferredSize(dim);

      captionPanel.repaint();
      }

    /**
     * Paints from the origin using headerPanel's width and height, so g must be the header's own
     * Graphics and not the parent's. The whole area gets a vertical light-grey gradient, then a
     * light-grey line is drawn across it 2 pixels above the bottom edge. The clip bounds are read
     * but not used.
     */
    public void paintHeaderBackground(Graphics g)
      {
      Rectangle clip = g.getClipBounds();
      Rectangle bounds = headerPanel.getBounds();
      int w = bounds.width;
      int h = bounds.height;
      Color color1 = new Color(235, 237, 240);
      Color color2 = new Color(227, 230, 232);
      GradientPaint gp = new GradientPaint(0.0f, 0.0f, color1, 0.0f, (float)h, color2);
      Graphics2D g2 = (Graphics2D)g;
      g2.setPaint(gp);
      g2.fillRect(0, 0, w, h);
      g2.setPaint(Color.LIGHT_GRAY);
      int i = 0;
      // The line runs from x 0 to w-1 at y h-2. For example, a 45-high header gets its line at y
      // 43.
      Line2D.Double line = new Line2D.Double(i, h - 2, (w - 1) - i, h - 2);
      g2.draw(line);
      }


    /**
     * Paints like paintHeaderBackground, but the gradient ends at h-1 and a darker grey line is
     * drawn along the top edge, y 0.
     */
    public void paintTabStripBackground(Graphics g)
      {
      Rectangle clip = g.getClipBounds();
      Rectangle bounds = tabStripPanel.getBounds();
      int w = bounds.width;
      int h = bounds.height;
      Color color1 = new Color(234, 237, 241);
      Color color2 = new Color(223, 227, 232);
      GradientPaint gp = new GradientPaint(0.0f, 0.0f, color1, 0.0f, h - 1, color2);
      Graphics2D g2 = (Graphics2D)g;
      g2.setPaint(gp);
      g2.fillRect(0, 0, w, h);
      g2.setPaint(new Color(139, 144, 151));
      Line2D.Double line = new Line2D.Double(0, 0, w, 0);
      g2.draw(line);
      }

    /**
     * Any click count of two or more toggles maximize. Passing null is fine because toggleMaximize
     * does not read its event.
     */
    public void onHeaderDoubleClick(MouseEvent evt)
      {
      if (evt.getClickCount() >= 2)
        toggleMaximize( null);
      }

    /**
     * Creates all children, then nests them. This panel holds headerPanel and mainPanel.
     * headerPanel holds the quick-access row, the caption panel and the left panel, which contains
     * search and navigation. mainPanel holds ribbonTabs and bodyPanel, and bodyPanel holds the tab
     * strip, the title panel and the content wrapper with its tab content.
     */
    private void initComponents()
      {
      modeGroup = new javax.swing.ButtonGroup();
      headerPanel = new HeaderPanel(this);
      quickAccessPanel = new javax.swing.JPanel();
      dropdownButton = new RibbonButton();
      cutButton = new RibbonButton();
      pasteButton = new RibbonButton();
      largeIconButton = new RibbonButton();
      copyButton = new RibbonButton();
      captionPanel = new javax.swing.JPanel();
      logoLabel = new javax.swing.JLabel();
      iconLabel = new javax.swing.JLabel();
      captionLabel = new javax.swing.JLabel();
      leftPanel = new javax.swing.JPanel();
      searchPanel = new javax.swing.JPanel();
      searchButton = new RibbonButton();
      searchField = new javax.swing.JTextField();
      navigationPanel = new javax.swing.JPanel();
      backButton = new RibbonButton();
      maximizeButton = new RibbonButton();
      forwardButton = new RibbonButton();
      mainPanel = new javax.swing.JPanel();
      ribbonTabs = new RibbonFilters();
      bodyPanel = new javax.swing.JPanel();
      tabStripPanel = new TabStripPanel(this);
      titlePanel = new javax.swing.JPanel();
      nameLabel = new javax.swing.JLabel();
      contentWrapperPanel = new javax.swing.JPanel();
      tabContentPanel = new JPanel();
      emptyPanel = new javax.swing.JPanel();
      optionsPanel = new javax.swing.JPanel();
      findButton = new RibbonButton();
      landscapeRadio = new javax.swing.JRadioButton();
      portraitRadio = new javax.swing.JRadioButton();
      toggleCheckBox = new javax.swing.JCheckBox();

      // Two nested one-pixel rounded line borders, white outside and light grey inside.
      setBorder(BorderFactory.createCompoundBorder(new LineBorder(new java.awt.Color(255, 255, 255), 1, true), new LineBorder(new java.awt.Color(235, 237, 240), 1, true)));
      setDoubleBuffered(false);
      setLayout(new java.awt.BorderLayout());

      headerPanel.setDoubleBuffered(false);
      headerPanel.setPreferredSize(new java.awt.Dimension(889, 45));
      headerPanel.setLayout(new java.awt.BorderLayout());

      quickAccessPanel.setDoubleBuffered(false);
      quickAccessPanel.setMinimumSize(new java.awt.Dimension(200, 33));
      quickAccessPanel.setOpaque(false);
      quickAccessPanel.setPreferredSize(new java.awt.Dimension(200, 35));
      quickAccessPanel.setLayout(new GridLayout(1, 0));

      dropdownButton.setIcon(new javax.swing.ImageIcon(decodedStrings[3]));
      dropdownButton.setBorder(null);
      dropdownButton.setBorderPainted(false);
      dropdownButton.setContentAreaFilled(false);
      dropdownButton.setFocusable(false);
      dropdownButton.setIconTextGap(0);
      dropdownButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
      dropdownButton.setPreferredSize(new java.awt.Dimension(33, 33));
      dropdownButton.setRolloverEnabled(false);
      // dropdownButton opens the first popup.
      dropdownButton.addActionListener(new ActionListener()
        {
        public void actionPerformed(ActionEvent evt)
          {
          showFirstPopup(evt);
          }
        });
      quickAccessPanel.add(dropdownButton);

      cutButton.setIcon(new javax.swing.ImageIcon(decodedStrings[21]));
      cutButton.setBorder(null);
      cutButton.setBorderPainted(false);
      cutButton.setContentAreaFilled(false);
      // cutButton, largeIconButton and copyButton start disabled. They are public fields, so code
      // outside can enable them.
      cutButton.setEnabled(false);
      cutButton.setFocusable(false);
      cutButton.setIconTextGap(0);
      cutButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
      cutButton.setRolloverEnabled(false);
      // cutButton runs SPVFrame's primaryButton action.
      cutButton.addActionListener(new ActionListener()
        {
        public void actionPerformed(ActionEvent evt)
          {
          runPrimaryAction(evt);
          }
        });
      quickAccessPanel.add(cutButton);

      pasteButton.setIcon(new javax.swing.ImageIcon(decodedStrings[20]));
      pasteButton.setBorder(null);
      pasteButton.setBorderPainted(false);
      pasteButton.setContentAreaFilled(false);
      pasteButton.setFocusable(false);
      pasteButton.setIconTextGap(0);
      pasteButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
      pasteButton.setRolloverEnabled(false);
      // pasteButton opens the second popup.
      pasteButton.addActionListener(new ActionListener()
        {
        public void actionPerformed(ActionEvent evt)
          {
          showSecondPopup(evt);
          }
        });
      quickAccessPanel.add(pasteButton);

      largeIconButton.setIcon(new javax.swing.ImageIcon(decodedStrings[14]));
      largeIconButton.setBorder(null);
      largeIconButton.setBorderPainted(false);
      largeIconButton.setContentAreaFilled(false);
      largeIconButton.setEnabled(false);
      largeIconButton.setFocusable(false);
      largeIconButton.setIconTextGap(0);
      largeIconButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
      largeIconButton.setRolloverEnabled(false);
      // largeIconButton runs SPVFrame's secondaryButton action.
      largeIconButton.addActionListener(new ActionListener()
        {
        public void actionPerformed(ActionEvent evt)
          {
          runSecondaryAction(evt);
          }
        });
      quickAccessPanel.add(largeIconButton);

      copyButton.setIcon(new javax.swing.ImageIcon(decodedStrings[2]));
      copyButton.setBorder(null);
      copyButton.setBorderPainted(false);
      copyButton.setContentAreaFilled(false);
      copyButton.setEnabled(false);
      copyButton.setFocusable(false);
      copyButton.setIconTextGap(0);
      copyButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
      copyButton.setRolloverEnabled(false);
      // copyButton runs SPVFrame's tertiaryButton action.
      copyButton.addActionListener(new ActionListener()
        {
        public void actionPerformed(ActionEvent evt)
          {
          runTertiaryAction(evt);
          }
        });
      quickAccessPanel.add(copyButton);

      headerPanel.add(quickAccessPanel, decodedStrings[10]);

      captionPanel.setMaximumSize(new java.awt.Dimension(2000, 2000));
      captionPanel.setMinimumSize(new java.awt.Dimension(400, 36));
      captionPanel.setOpaque(false);
      captionPanel.setPreferredSize(new java.awt.Dimension(400, 44));
      captionPanel.setLayout(new java.awt.GridBagLayout());
      // Replaces the layout set on the line above, so only contentLayout arranges the caption
      // panel.
      captionPanel.setLayout(contentLayout);

      logoLabel.setFont(new java.awt.Font(decodedStrings[11], Font.PLAIN, 14));
      logoLabel.setHorizontalAlignment( SwingConstants.RIGHT );
      logoLabel.setIcon(new javax.swing.ImageIcon(decodedStrings[13]));
      logoLabel.setMaximumSize(new java.awt.Dimension(1000, 44));
      logoLabel.setMinimumSize(new java.awt.Dimension(0, 44));
      logoLabel.setPreferredSize(new java.awt.Dimension(275, 44));
      java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
      gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
      // Child order sets the index createCaptionLabel relies on: logoLabel is 0, iconLabel is 1
      // and captionLabel is 2.
      captionPanel.add(logoLabel, gridBagConstraints);

      iconLabel.setFont(new java.awt.Font(decodedStrings[11], Font.PLAIN, 14));
      iconLabel.setHorizontalAlignment( SwingConstants.CENTER );
      iconLabel.setIcon(new javax.swing.ImageIcon(decodedStrings[1]));
      iconLabel.setMaximumSize(new java.awt.Dimension(50, 44));
      iconLabel.setMinimumSize(new java.awt.Dimension(0, 44));
      iconLabel.setPreferredSize(new java.awt.Dimension(50, 44));
      captionPanel.add(iconLabel, new java.awt.GridBagConstraints());

      captionLabel.setFont(new java.awt.Font(decodedStrings[11], Font.PLAIN, 14));
      captionLabel.setForeground(new java.awt.Color(50, 112, 154));
      captionLabel.setHorizontalAlignment( SwingConstants.LEFT );
      captionLabel.setText(decodedStrings[8]);
      captionLabel.setMaximumSize(new java.awt.Dimension(239, 44));
      captionLabel.setMinimumSize(new java.awt.Dimension(0, 44));
      captionLabel.setPreferredSize(new java.awt.Dimension(100, 44));
      java.awt.GridBagConstraints gridBagConstraints_3 = new java.awt.GridBagConstraints();
      gridBagConstraints_3.anchor = java.awt.GridBagConstraints.LINE_END;
      captionPanel.add(captionLabel, gridBagConstraints_3);

      headerPanel.add(captionPanel, decodedStrings[4]);

      leftPanel.setOpaque(false);
      leftPanel.setPreferredSize(new java.awt.Dimension(250, 100));
      leftPanel.setLayout(new java.awt.BorderLayout());

      searchPanel.setOpaque(false);
      // AbsoluteLayout places children at fixed coordinates. The search button sits at 0,0 and is
      // 40 by 45; the text field sits at 40,13 and is 130 by 20, so it starts where the button
      // ends.
      searchPanel.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

      searchButton.setForeground(new java.awt.Color(59, 59, 59));
      searchButton.setIcon(new javax.swing.ImageIcon(decodedStrings[9]));
      searchButton.setBorder(null);
      searchButton.setBorderPainted(false);
      searchButton.setContentAreaFilled(false);
      searchButton.setFocusable(false);
      searchButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
      searchButton.addActionListener(new ActionListener()
        {
        public void actionPerformed(ActionEvent evt)
          {
          onSearchAction(evt);
          }
        });
      searchPanel.add(searchButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 40, 45));

      // Pressing Enter in the field and clicking searchButton both end in runSearch.
      searchField.addActionListener(new ActionListener()
        {
        public void actionPerformed(ActionEvent evt)
          {
          runSearch(evt);
          }
        });
      searchPanel.add(searchField, new org.netbeans.lib.awtextra.AbsoluteConstraints(40, 13, 130, 20));

      leftPanel.add(searchPanel, decodedStrings[4]);

      navigationPanel.setDoubleBuffered(false);
      navigationPanel.setOpaque(false);
      navigationPanel.setPreferredSize(new java.awt.Dimension(75, 32));
      navigationPanel.setLayout(new GridLayout(1, 0));

      backButton.setIcon(new javax.swing.ImageIcon(decodedStrings[0]));
      backButton.setBorder(null);
      backButton.setBorderPainted(false);
      backButton.setContentAreaFilled(false);
      backButton.setFocusable(false);
      backButton.setIconTextGap(0);
      backButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
      backButton.setPreferredSize(new java.awt.Dimension(10, 10));
      backButton.setRolloverEnabled(false);
      // backButton iconifies the frame.
      backButton.addActionListener(new ActionListener()
        {
        public void actionPerformed(ActionEvent evt)
          {
          minimizeWindow(evt);
          }
        });
      navigationPanel.add(backButton);

      maximizeButton.setIcon(new javax.swing.ImageIcon(decodedStrings[6]));
      maximizeButton.setBorder(null);
      maximizeButton.setBorderPainted(false);
      maximizeButton.setContentAreaFilled(false);
      maximizeButton.setFocusable(false);
      maximizeButton.setIconTextGap(0);
      maximizeButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
      maximizeButton.setPreferredSize(new java.awt.Dimension(10, 10));
      maximizeButton.setRolloverEnabled(false);
      // maximizeButton toggles between the maximized and normal state.
      maximizeButton.addActionListener(new ActionListener()
        {
        public void actionPerformed(ActionEvent evt)
          {
          toggleMaximize(evt);
          }
        });
      navigationPanel.add(maximizeButton);

      forwardButton.setIcon(new javax.swing.ImageIcon(decodedStrings[17]));
      forwardButton.setBorder(null);
      forwardButton.setBorderPainted(false);
      forwardButton.setContentAreaFilled(false);
      forwardButton.setFocusable(false);
      forwardButton.setIconTextGap(0);
      forwardButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
      forwardButton.setPreferredSize(new java.awt.Dimension(10, 10));
      forwardButton.setRolloverEnabled(false);
      // forwardButton ends the application.
      forwardButton.addActionListener(new ActionListener()
        {
        public void actionPerformed(ActionEvent evt)
          {
          exitApplication(evt);
          }
        });
      navigationPanel.add(forwardButton);

      leftPanel.add(navigationPanel, decodedStrings[5]);

      headerPanel.add(leftPanel, decodedStrings[5]);

      add(headerPanel, decodedStrings[16]);

      mainPanel.setBackground(new java.awt.Color(255, 255, 255));
      mainPanel.setDoubleBuffered(false);
      mainPanel.setLayout(new java.awt.BorderLayout());

      // This layout goes on the first RibbonFilters, which the constructor later replaces.
      ribbonTabs.setLayout(new RibbonLayout2());

      mainPanel.add(ribbonTabs, decodedStrings[16]);

      bodyPanel.setAlignmentX(0.0F);
      bodyPanel.setAlignmentY(0.0F);
      bodyPanel.setLayout(new java.awt.BorderLayout());

      tabStripPanel.setOpaque(false);
      tabStripPanel.setPreferredSize(new java.awt.Dimension(774, 8));
      // A null layout means the tab strip places no children itself. Its 8-pixel preferred height
      // gives the painted strip its size.
      tabStripPanel.setLayout(null);
      bodyPanel.add(tabStripPanel, decodedStrings[16]);

      titlePanel.setBackground(new java.awt.Color(102, 102, 102));
      titlePanel.setAlignmentX(0.0F);
      titlePanel.setAlignmentY(0.0F);
      titlePanel.setPreferredSize(new java.awt.Dimension(24, 298));
      titlePanel.setLayout(new java.awt.BorderLayout());

      nameLabel.setForeground(new java.awt.Color(255, 255, 255));
      nameLabel.setHorizontalAlignment( SwingConstants.CENTER );
      nameLabel.setText(decodedStrings[18]);
      nameLabel.setAlignmentY(0.0F);
      nameLabel.setHorizontalTextPosition( SwingConstants.CENTER );
      titlePanel.add(nameLabel, decodedStrings[4]);

      bodyPanel.add(titlePanel, decodedStrings[10]);

      contentWrapperPanel.setLayout(new java.awt.BorderLayout());

      tabContentPanel.setLayout(new java.awt.BorderLayout());


      // The placeholder has gaps with minimum 0, preferred 1536 by 237 and unbounded maximum. This
      // lets it stretch and shrink in the content slot until the constructor removes it.
      GroupLayout emptyPanelLayout = new GroupLayout(emptyPanel);
      emptyPanel.setLayout(emptyPanelLayout);
      emptyPanelLayout.setHorizontalGroup(
          emptyPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addGap(0, 1536, Short.MAX_VALUE)
      );
      emptyPanelLayout.setVerticalGroup(
          emptyPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addGap(0, 237, Short.MAX_VALUE)
      );
      tabContentPanel.add(emptyPanel, decodedStrings[4]);

      optionsPanel.setPreferredSize(new java.awt.Dimension(1536, 40));
      optionsPanel.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

      findButton.setFont(new java.awt.Font(decodedStrings[11], Font.PLAIN, 12));
      findButton.setText(decodedStrings[15]);
      findButton.setFocusPainted(false);
      findButton.setPreferredSize(new java.awt.Dimension(73, 22));
      findButton.addActionListener(new ActionListener()
        {
        public void actionPerformed(ActionEvent evt)
          {
          showSelection(evt);
          }
        });
      // In AbsoluteConstraints, -1 for width or height means the component's preferred size is
      // used for that dimension.
      optionsPanel.add(findButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 110, -1));

      landscapeRadio.setFont(new java.awt.Font(decodedStrings[11], Font.PLAIN, 12));
      landscapeRadio.setText(decodedStrings[12]);
      landscapeRadio.addActionListener(new ActionListener()
        {
        public void actionPerformed(ActionEvent evt)
          {
          setLandscape(evt);
          }
        });
      optionsPanel.add(landscapeRadio, new org.netbeans.lib.awtextra.AbsoluteConstraints(126, 8, -1, -1));

      portraitRadio.setFont(new java.awt.Font(decodedStrings[11], Font.PLAIN, 12));
      portraitRadio.setText(decodedStrings[19]);
      portraitRadio.addActionListener(new ActionListener()
        {
        public void actionPerformed(ActionEvent evt)
          {
          setPortrait(evt);
          }
        });
      optionsPanel.add(portraitRadio, new org.netbeans.lib.awtextra.AbsoluteConstraints(211, 8, 70, -1));

      toggleCheckBox.setFont(new java.awt.Font(decodedStrings[11], Font.PLAIN, 12));
      toggleCheckBox.setText(decodedStrings[7]);
      toggleCheckBox.addActionListener(new ActionListener()
        {
        public void actionPerformed(ActionEvent evt)
          {
          setShowGrid(evt);
          }
        });
      optionsPanel.add(toggleCheckBox, new org.netbeans.lib.awtextra.AbsoluteConstraints(290, 8, -1, -1));

      tabContentPanel.add(optionsPanel, decodedStrings[16]);

      contentWrapperPanel.add(tabContentPanel, decodedStrings[4]);

      bodyPanel.add(contentWrapperPanel, decodedStrings[4]);

      mainPanel.add(bodyPanel, decodedStrings[4]);

      add(mainPanel, decodedStrings[4]);

      }

  /**
   * Runs the pre-exit hook, shuts SPVFrame down if it is running, then ends the JVM with status 0
   * in every case.
   */
  private void exitApplication(java.awt.event.ActionEvent evt)
    {
    JFrameRibbonTest.beforeExit();

    if(SPVFrame.instance.isRunning())
      SPVFrame.instance.shutdown();

    System.exit(0);
    }

    /**
     * Refreshes the recent items before showing, so the popup reflects the current list.
     */
    private void showFirstPopup(java.awt.event.ActionEvent evt)
      {
      firstPopup.refreshRecentItems();

      // open the popup just below the pressed button
      Point location = ((JButton)evt.getSource()).getLocationOnScreen();
      // The popup overlaps the button's bottom 3 pixels. For example, a 33-high button at screen y
      // 100 gives a popup at y 130.
      location.y += ((JButton)evt.getSource()).getHeight() - 3;
      ((ActionItem)firstPopup.item).showPopup(location);
      }

    /**
     * Passes the same event to whatever action SPVFrame's primaryButton currently holds.
     */
    private void runPrimaryAction(java.awt.event.ActionEvent evt)
      {
      SPVFrame.getInstance().primaryButton.getAction().actionPerformed(evt);
      }

    /**
     * Same placement as showFirstPopup, after refreshing the second popup's items.
     */
    private void showSecondPopup(java.awt.event.ActionEvent evt)
      {
      secondPopup.refreshItems();

      // open the popup just below the pressed button
      Point location = ((JButton)evt.getSource()).getLocationOnScreen();
      location.y += ((JButton)evt.getSource()).getHeight() - 3;
      ((ActionItem)secondPopup.item).showPopup(location);
      }

    /**
     * Passes the same event to the action of SPVFrame's secondaryButton.
     */
    private void runSecondaryAction(java.awt.event.ActionEvent evt)
      {
      SPVFrame.getInstance().secondaryButton.getAction().actionPerformed(evt);
      }

    /**
     * Passes the same event to the action of SPVFrame's tertiaryButton.
     */
    private void runTertiaryAction(java.awt.event.ActionEvent evt)
      {
      SPVFrame.getInstance().tertiaryButton.getAction().actionPerformed(evt);
      }

    private void onSearchAction(java.awt.event.ActionEvent evt)
      {
      runSearch(evt);
      }

    /**
     * When both maximized bits are set, the frame is restored to normal and the tooltip is reset.
     * It then returns, unless AppFlags.flag is set, in which case it goes on to maximize again. In
     * every other state the frame is maximized and gets the other tooltip.
     */
    private void toggleMaximize(java.awt.event.ActionEvent evt)
      {
      int extended = JFrameRibbonTest.instance.getExtendedState();

      if((extended & Frame.MAXIMIZED_VERT) != 0 && (extended & Frame.MAXIMIZED_HORIZ) != 0)
        {
        JFrameRibbonTest.instance.setExtendedState(Frame.NORMAL);
        maximizeButton.setToolTipText(decodedStrings[38]);
          if(!AppFlags.flag)
            return;
        }

      JFrameRibbonTest.instance.setExtendedState(
                Frame.MAXIMIZED_BOTH | Frame.MAXIMIZED_VERT);
      maximizeButton.setToolTipText(decodedStrings[37]);
      }

    /**
     * Copies this field's text into SPVFrame's search text and then fires SPVFrame's search
     * action. The search therefore runs on SPVFrame's field and not on this one.
     */
    private void runSearch(java.awt.event.ActionEvent evt)
      {
      SPVFrame.getInstance().searchText.setText(searchField.getText());
      SPVFrame.getInstance().searchButton.getAction().actionPerformed(evt);
      }

    /**
     * Only iconifies the frame; the earlier extended-state bits are not kept.
     */
    private void minimizeWindow(java.awt.event.ActionEvent evt)
      {
      JFrameRibbonTest.instance.setExtendedState(JFrame.ICONIFIED);
      }

    /**
     * Both orientation radios pass true as the second argument; only the orientation value
     * differs.
     */
    private void setLandscape(java.awt.event.ActionEvent evt)
      {
      ViewerSettings.getInstance().setOrientation(TimelineOrientation.LANDSCAPE, true);
    }

    private void setPortrait(java.awt.event.ActionEvent evt)
      {
      ViewerSettings.getInstance().setOrientation(TimelineOrientation.PORTRAIT, true);
    }

    /**
     * Reads the checkbox state after the click, so the setting matches what the user now sees.
     */
    private void setShowGrid(java.awt.event.ActionEvent evt)
      {
      ViewerSettings.getInstance().setShowGrid(toggleCheckBox.isSelected());
      }

  /**
   * Fetches the current selection and opens a new SelectionDialog on every click.
   */
  private void showSelection(java.awt.event.ActionEvent evt)
    {
    Vector items = ViewerSettings.getInstance().getSelection();

    SelectionDialog selectionDialog = new SelectionDialog();
    selectionDialog.showDialog(items);
  }


    public javax.swing.JButton largeIconButton;
    private javax.swing.JButton forwardButton;
    private javax.swing.JButton dropdownButton;
    public javax.swing.JButton copyButton;
    private javax.swing.JButton pasteButton;
    private javax.swing.JButton maximizeButton;
    private javax.swing.JButton backButton;
    public javax.swing.JButton cutButton;
    private javax.swing.JButton searchButton;
    /**
     * Static, so every new RibbonPanel3 overwrites it, and it refers to the find button of the
     * most recently built panel.
     */
    public static  javax.swing.JButton findButton;
    public javax.swing.JCheckBox toggleCheckBox;
    private javax.swing.JLabel captionLabel;
    private javax.swing.JLabel iconLabel;
    private javax.swing.JLabel nameLabel;
    private javax.swing.JLabel logoLabel;
    private javax.swing.JPanel leftPanel;
    private javax.swing.JPanel searchPanel;
    private javax.swing.JPanel emptyPanel;
    private javax.swing.JPanel titlePanel;
    private javax.swing.JPanel contentWrapperPanel;
    private javax.swing.JPanel mainPanel;
    private javax.swing.JPanel tabContentPanel;
    private javax.swing.JPanel tabStripPanel;
    private javax.swing.JPanel bodyPanel;
    /**
     * Public, and read through getRibbonTabs with a cast to RibbonFilters.
     */
    public javax.swing.JPanel ribbonTabs;
    private javax.swing.JPanel optionsPanel;
    private javax.swing.JPanel captionPanel;
    private javax.swing.JPanel headerPanel;
    private javax.swing.JPanel quickAccessPanel;
    private javax.swing.ButtonGroup modeGroup;
    public javax.swing.JRadioButton landscapeRadio;
    public javax.swing.JRadioButton portraitRadio;
    private javax.swing.JTextField searchField;
    public javax.swing.JPanel navigationPanel;


    /**
     * Filled once in the static initializer, which runs before any constructor or initComponents
     * indexes into it.
     */
    private static final String[] decodedStrings;
    static
      {
      String[] encoded = {
          "", "", "", "", "", "", "", "", "", "", "", "",
          "", "", "", "", "", "", "", "", "", "", "", "",
          "", "", "", "", "", "", "", "", "", "", "", "",
          "", "", "", "", "", "", "", "", "", "", "", ""
      };
      // The result has 48 slots. The loop runs over encoded.length, so any slot beyond that count
      // stays null.
      String[] result = new String[48];
      for(int n = 0; n < encoded.length; n++)
        {
        // every character is XOR-ed with a repeating five-value sequence
        char[] chars = encoded[n].toCharArray();
        for(int i = 0; i < chars.length; i++)
          {
          int mask;
          // The mask is chosen by character position modulo 5. For example, the character at index
          // 7 gives 7 % 5 = 2, so its mask is 40. XOR undoes itself, so the same pass turns plain
          // text into stored text and back.
          switch(i % 5)
            {
            case 0:
              mask = 107;
              break;
            case 1:
              mask = 85;
              break;
            case 2:
              mask = 40;
              break;
            case 3:
              mask = 105;
              break;
            default:
              mask = 24;
              break;
            }
          chars[i] = (char)(chars[i] ^ mask);
          }
        // intern() makes equal decoded strings share one instance.
        result[n] = new String(chars).intern();
        }
      // Assigned only after every entry is processed, so the final field holds the complete array.
      decodedStrings = result;
      }
}
