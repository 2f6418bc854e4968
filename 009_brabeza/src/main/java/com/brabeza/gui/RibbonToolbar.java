/*
 * Builds a Swing header bar for the main window: a top strip with quick-access buttons, a title
 * area, a search box and window controls, above a body that hosts a ribbon tab area and an options
 * strip with print, orientation and auto-fit controls. The constructor runs initComponents to
 * create and lay out the widgets. It then swaps some of them for custom subclasses, applies icons
 * and localized text, and hides the options strip. Button listeners forward to private handlers
 * that open popups from fileMenu or viewMenu, fire actions held by SPVFrame's menu manager, change
 * the state of JFrameRibbonTest.currentFrame, or write settings to AppSettings2. Visible text,
 * fonts, layout constraints and icon paths are read from the STRINGS table, which the static
 * initializer fills when the class loads.
 */
package com.brabeza.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.Line2D;
import java.io.Serializable;
import java.util.Vector;

import com.brabeza.spv.gui.timeline.TimelineDrawingPrefereceListener.Orientation;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;

public class RibbonToolbar extends JPanel implements Serializable {

    Component left = null;
    Component right = null;
    JLabel centerComp = null;
    JLabel detailLabel = null;
    int minWidth = -1;
    int minHeight = -1;
    int maxWidth = -1;
    int maxHeight = -1;
    /**
     * Installed on titlePanel by initComponents, replacing the plain GridBagLayout set just before
     * it there; field initializers run before the constructor body, so this instance already
     * exists when initComponents uses it.
     */
    public GridBagLayout gridBagLayout1 =
            new HeaderGridLayout(this);
    /**
     * The constructor copies the text of the label built by initComponents into this TitleLabel
     * and puts it in that label's place, so after construction subTitleLabel and subTitleLabel123
     * refer to the same object.
     */
    public JLabel subTitleLabel = new TitleLabel(this);

    /**
     * Overrides Component.setName so that it changes the subtitle label's text instead of the
     * component's name; after the constructor's swap, the text lands on the TitleLabel.
     */
    @Override
    public void setName(String name) {
        subTitleLabel123.setText(name);
    }

    /**
     * Replaces the icons that initComponents loaded with images whose paths are
     * ResourceUtil.getLogDir() followed by a STRINGS entry; it has to run after initComponents
     * because the buttons and labels are null before that.
     */
    private void initIcons2() {
        openButton.setIcon(new ImageIcon(ResourceUtil.getLogDir() + STRINGS[19]));
        redoButton.setIcon(new ImageIcon(ResourceUtil.getLogDir() + STRINGS[20]));
        undoButton.setIcon(new ImageIcon(ResourceUtil.getLogDir() + STRINGS[23]));
        newButton1.setIcon(new ImageIcon(ResourceUtil.getLogDir() + STRINGS[14]));
        saveButton.setIcon(new ImageIcon(ResourceUtil.getLogDir() + STRINGS[15]));
        searchButton.setIcon(new ImageIcon(ResourceUtil.getLogDir() + STRINGS[21]));
        restoreButton.setIcon(new ImageIcon(ResourceUtil.getLogDir() + STRINGS[18]));
        maximizeButton.setIcon(new ImageIcon(ResourceUtil.getLogDir() + STRINGS[16]));
        helpButton.setIcon(new ImageIcon(ResourceUtil.getLogDir() + STRINGS[17]));
        iconLabel.setIcon(new ImageIcon(ResourceUtil.getLogDir() + STRINGS[22]));
        bannerLabel.setIcon(new ImageIcon(ResourceUtil.getLogDir() + STRINGS[24]));
    }

    /**
     * Each block looks up a STRINGS key through Localizer.getText and puts the result on one
     * option control, overwriting the raw text initComponents gave it.
     */
    private void setupLocalization() {
        {
            String s = STRINGS[25];
            String ss = Localizer.getText(s);
            printButton.setText(ss);
        }
        {
            String s = STRINGS[26];
            String ss = Localizer.getText(s);
            firstRadio.setText(ss);
        }

        {
            String s = STRINGS[28];
            String ss = Localizer.getText(s);
            secondRadio.setText(ss);
        }

        {
            String s = STRINGS[27];
            String ss = Localizer.getText(s);
            autoFitCheckBox.setText(ss);
        }
    }

    /**
     * Creates a new RibbonToolbar.
     */
    public RibbonToolbar() {
        // Holds the value of ChainedPanel.sharedFlag from before the setup below; it is written
        // back at the end when SPVFrame.invertFlag is set. setTitle and the maximize handler both
        // read this flag.
        boolean flag = ChainedPanel.sharedFlag;
        initComponents();
        initIcons2();
        setupLocalization();
        // Grouping makes the two radios mutually exclusive; setSelected does not fire
        // ActionEvents, so these defaults are not written to AppSettings2 here.
        buttonGridGroup.add(firstRadio);
        buttonGridGroup.add(secondRadio);
        firstRadio.setSelected(true);
        autoFitCheckBox.setSelected(true);
        // Swaps the plain label for the TitleLabel: remove it, copy its text, repoint the field,
        // reapply the same styling, and add it back under the same constraint it had.
        leftPanel.remove(subTitleLabel123);
        subTitleLabel.setText(subTitleLabel123.getText());
        subTitleLabel123 = subTitleLabel;
        subTitleLabel123.setForeground(new java.awt.Color(255, 255, 255));
        subTitleLabel123.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        subTitleLabel123.setAlignmentY(0.0F);
        subTitleLabel123.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        leftPanel.add(subTitleLabel123, STRINGS[10]);
        // leftPanel2 uses BorderLayout, and adding to an occupied slot leaves the old child in the
        // container, so the filler is removed to free the slot that addComponent fills.
        leftPanel2.remove(fillerPanel);
        JFrameRibbonTest.applyDefaultFont(leftPanel2);
        // The options strip starts hidden; selectStatsTab adds it back.
        hideOptions();
        // Each popup menu is paired with its own RibbonItem; the open and undo button handlers
        // later show it through its popup field, so both menus must exist before any click.
        fileMenu = new QuickAccessPanel();
        RibbonItem fileItem = new RibbonItem();
        fileMenu.setPopup(fileItem);
        viewMenu = new ToolbarPanel();
        RibbonItem viewItem = new RibbonItem();
        viewMenu.setPopup(viewItem);
        Border emptyBorder = new RoundedBevelBorder(this, BevelBorder.RAISED,
                new Color(223, 227, 232), new Color(223, 227, 232),
                new Color(177, 181, 186), new Color(223, 227, 232));
        mainPanel.setBorder(emptyBorder);
        // The RibbonPanel built in initComponents is replaced with a new one; the FillLayout that
        // initComponents set stays with the discarded instance, because no layout is set on this
        // one here.
        mainPanel.remove(buttons);
        buttons = new RibbonPanel();
        mainPanel.add(buttons, STRINGS[11]);
        JFrameRibbonTest.applyDefaultFont(this);
        detailsLabel2.setFont(new Font(STRINGS[7], Font.PLAIN, 14));
        // An empty title gives the details label a preferred width of 0, so the title area starts
        // without it.
        setTitle("");
        // Most tooltips go through Localizer.getText; the restore and maximize tooltips use raw
        // STRINGS entries, and maximizeButtonActionPerformed switches the maximize tooltip between
        // entries 0 and 13.
        newButton1.setToolTipText(Localizer.getText(STRINGS[2]));
        saveButton.setToolTipText(Localizer.getText(STRINGS[1]));
        redoButton.setToolTipText(Localizer.getText(STRINGS[12]));
        openButton.setToolTipText(Localizer.getText(STRINGS[9]));
        redoButton.setToolTipText(Localizer.getText(STRINGS[4]));
        undoButton.setToolTipText(Localizer.getText(STRINGS[5]));
        helpButton.setToolTipText(Localizer.getText(STRINGS[6]));
        restoreButton.setToolTipText(STRINGS[8]);
        maximizeButton.setToolTipText(STRINGS[0]);
        searchButton.setToolTipText(Localizer.getText(STRINGS[3]));
        searchField.setToolTipText(Localizer.getText(STRINGS[3]));
        // Must follow the replacement of buttons above, so that these aliases point at the panel
        // that is actually displayed.
        tabContent = getTabContent();
        menuPanel = tabContent;
        toolPanel = tabContent;
        newButton = newButton1;
        revalidate();
        // Restores the flag value captured at the start of the constructor.
        if (SPVFrame.invertFlag) {
            ChainedPanel.sharedFlag = flag;
        }
    }

    /**
     * Casts the public buttons field; it throws ClassCastException if another class has assigned a
     * JPanel that is not a RibbonPanel.
     */
    public RibbonPanel getTabContent() {
        return (RibbonPanel) buttons;
    }

    public void addComponent(Component component) {
        // Puts the component in the slot the filler panel held before the constructor removed it;
        // a later call with the same constraint takes over that slot in the layout.
        leftPanel2.add(component, STRINGS[10]);
    }

    public void showOptions() {
        // Container.add first removes a component that is already a child, so repeated calls do
        // not duplicate the options panel; the default font is reapplied each time.
        leftPanel2.add(optionsPanel, STRINGS[11]);
        JFrameRibbonTest.applyDefaultFont(optionsPanel);
    }

    public void hideOptions() {
        // Container.remove does nothing when the panel is not a child, so calling this while the
        // options are hidden is harmless.
        leftPanel2.remove(optionsPanel);
    }

    /** Shows the timeline's options (orientation and fit) beside the ribbon. */
    public void selectStatsTab() {
        showOptions();
    }

    /** Takes the timeline's options away again. */
    public void selectHomeTab() {
        hideOptions();
    }

    public JComponent getRibbonPanel() {
        return ribbonPanel;
    }

    /**
     * Builds a new details label with the same styling initComponents used and inserts it at child
     * index 2, right after bannerLabel and iconLabel. titlePanel must therefore hold at least two
     * children, or the insert throws IllegalArgumentException. The caller must remove the previous
     * label first, as setTitle does.
     */
    public void addTitleLabel(String s) {
        detailsLabel2 = new JLabel();
        detailsLabel2.setFont(new Font(STRINGS[7], Font.PLAIN, 14));
        detailsLabel2.setForeground(new Color(50, 112, 154));
        detailsLabel2.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        detailsLabel2.setText(s);
        detailsLabel2.setMaximumSize(new Dimension(239, 44));
        detailsLabel2.setMinimumSize(new Dimension(0, 44));
        detailsLabel2.setPreferredSize(new Dimension(100, 44));
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.anchor = GridBagConstraints.LINE_END;
        titlePanel.add(detailsLabel2, gridBagConstraints2, 2);
    }

    /**
     * Rebuilds the details label for the new text and sizes it to fit. The old label's preferred
     * size is read first so the new one keeps its height (44 px). The width is the text's measured
     * bounds rounded, plus 10 px padding: bounds 83.4 wide give (int)(83.9) + 10 = 93. The width
     * is forced to 0 for empty text, or when ChainedPanel.sharedFlag is set. A null title counts
     * as empty. The current label must have a parent, or getParent().remove throws
     * NullPointerException.
     */
    public void setTitle(String subtitle) {
        if (subtitle == null) {
            subtitle = "";
        }
        Dimension dim = detailsLabel2.getPreferredSize();
        final String label = subtitle.trim();
        detailsLabel2.getParent().remove(detailsLabel2);
        addTitleLabel(label);
        if (!label.isEmpty()) {
            // The FontRenderContext has no transform and uses anti-aliasing and fractional
            // metrics, so the measurement does not depend on any screen.
            TextLayout layout = new TextLayout(label, detailsLabel2.getFont(), new FontRenderContext(null, true, true));
            dim.width = (int) (layout.getBounds().getWidth() + 0.5) + 10;
            detailsLabel2.setPreferredSize(dim);
            if (ChainedPanel.sharedFlag) {
                dim.width = 0;
            }
        } else {
            dim.width = 0;
        }
        detailsLabel2.setPreferredSize(dim);
        titlePanel.repaint();
    }

    public void paintRibbonBackground(Graphics g) {
        g.getClipBounds();
        Rectangle bounds = ribbonPanel.getBounds();
        int width = bounds.width;
        int height = bounds.height;

        Color tl = new Color(235, 237, 240);
        Color br = new Color(227, 230, 232);
        GradientPaint painter = new GradientPaint(0, 0,
                tl, 0, height, br);
        Graphics2D g2d = (Graphics2D) g;
        g2d.setPaint(painter);
        g2d.fillRect(0, 0, width, height);
        g2d.setPaint(Color.LIGHT_GRAY);
        int offset2 = 0;
        g2d.draw(new Line2D.Double(0 + offset2, height - 2, (width - 1)
                - (offset2), height - 2));
    }

    /**
     * Same gradient scheme for the 8 px bottom strip, but the gradient ends at height - 1 (y 7),
     * and a dark line is drawn along the top edge at y 0 across the full width.
     */
    public void paintBottomStripBackground(Graphics g) {
        g.getClipBounds();
        Rectangle bounds = bottomStrip.getBounds();
        int width = bounds.width;
        int height = bounds.height;

        Color tl = new Color(234, 237, 241);
        Color br = new Color(223, 227, 232);
        GradientPaint painter = new GradientPaint(0, 0,
                tl, 0, height - 1, br);
        Graphics2D g2d = (Graphics2D) g;
        g2d.setPaint(painter);
        g2d.fillRect(0, 0, width, height);
        g2d.setPaint(new Color(139, 144, 151));
        g2d.draw(new Line2D.Double(0D, 0D, width, 0D));

    }

    /**
     * Any click with a count of 2 or more toggles maximization through the maximize button's
     * handler; passing null works because that handler never reads its event.
     */
    public void handleMouseClick(MouseEvent e) {
        if (e.getClickCount() >= 2) {
            maximizeButtonActionPerformed(null);
        }
    }

    /**
     * Created by the constructor and null before then; featuresButtonActionPerformed and
     * manageMarkupsButtonActionPerformed dereference them.
     */
    public QuickAccessPanel fileMenu;
    public ToolbarPanel viewMenu;

    /**
     * Creates every widget first, then configures each one and adds it to its parent, building the
     * tree from the inside out. The constructor later replaces some of these objects (buttons, the
     * subtitle label, the details label), so code that keeps references taken during this method
     * holds stale objects.
     */
    private void initComponents() {
        buttonGridGroup = new javax.swing.ButtonGroup();
        ribbonPanel = new PaintPanel(this);
        buttonPanel = new javax.swing.JPanel();
        openButton = new RibbonButton();
        redoButton = new RibbonButton();
        undoButton = new RibbonButton();
        newButton1 = new RibbonButton();
        saveButton = new RibbonButton();
        titlePanel = new javax.swing.JPanel();
        bannerLabel = new javax.swing.JLabel();
        iconLabel = new javax.swing.JLabel();
        detailsLabel2 = new javax.swing.JLabel();
        searchPanel = new javax.swing.JPanel();
        searchInnerPanel = new javax.swing.JPanel();
        searchButton = new RibbonButton();
        searchField = new javax.swing.JTextField();
        zoomPanel = new javax.swing.JPanel();
        restoreButton = new RibbonButton();
        maximizeButton = new RibbonButton();
        helpButton = new RibbonButton();
        mainPanel = new javax.swing.JPanel();
        buttons = new RibbonPanel();
        containerPanel = new javax.swing.JPanel();
        bottomStrip = new BottomStrip(this);
        leftPanel = new javax.swing.JPanel();
        subTitleLabel123 = new javax.swing.JLabel();
        rightPanel = new javax.swing.JPanel();
        leftPanel2 = new javax.swing.JPanel();
        fillerPanel = new javax.swing.JPanel();
        optionsPanel = new javax.swing.JPanel();
        printButton = new RibbonButton();
        firstRadio = new javax.swing.JRadioButton();
        secondRadio = new javax.swing.JRadioButton();
        autoFitCheckBox = new javax.swing.JCheckBox();
        // Two nested one-pixel rounded line borders: white outside, light gray inside.
        setBorder(BorderFactory.createCompoundBorder(new LineBorder(new Color(255, 255, 255), 1, true), new LineBorder(new Color(235, 237, 240), 1, true)));
        setDoubleBuffered(false);
        setLayout(new java.awt.BorderLayout());
        ribbonPanel.setDoubleBuffered(false);
        ribbonPanel.setPreferredSize(new java.awt.Dimension(889, 45));
        ribbonPanel.setLayout(new java.awt.BorderLayout());
        buttonPanel.setDoubleBuffered(false);
        buttonPanel.setMinimumSize(new java.awt.Dimension(200, 33));
        buttonPanel.setOpaque(false);
        buttonPanel.setPreferredSize(new java.awt.Dimension(200, 35));
        // GridLayout(1, 0) puts all children in a single row with equal widths, so the five
        // quick-access buttons split the 200 px preferred width into 40 px cells.
        buttonPanel.setLayout(new java.awt.GridLayout(1, 0));
        // initIcons2 later replaces this icon, like the other icons set in this method.
        openButton.setIcon(new javax.swing.ImageIcon(STRINGS[31])); // NOI18N
        openButton.setBorder(null);
        openButton.setBorderPainted(false);
        openButton.setContentAreaFilled(false);
        openButton.setFocusable(false);
        openButton.setIconTextGap(0);
        openButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        openButton.setPreferredSize(new java.awt.Dimension(33, 33));
        openButton.setRolloverEnabled(false);
        // Listener mapping in this strip: open shows the file popup, redo fires the redo action,
        // undo shows the view popup, new fires the new action, and save fires the save action
        // through redoButtonActionPerformed.
        openButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                featuresButtonActionPerformed(evt);
            }
        });
        buttonPanel.add(openButton);
        redoButton.setIcon(new javax.swing.ImageIcon(STRINGS[41])); // NOI18N
        redoButton.setBorder(null);
        redoButton.setBorderPainted(false);
        redoButton.setContentAreaFilled(false);
        // Redo, new and save start disabled; nothing in this class enables them.
        redoButton.setEnabled(false);
        redoButton.setFocusable(false);
        redoButton.setIconTextGap(0);
        redoButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        redoButton.setRolloverEnabled(false);
        redoButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                newButton2ActionPerformed(evt);
            }
        });
        buttonPanel.add(redoButton);
        undoButton.setIcon(new javax.swing.ImageIcon(STRINGS[43])); // NOI18N
        undoButton.setBorder(null);
        undoButton.setBorderPainted(false);
        undoButton.setContentAreaFilled(false);
        undoButton.setFocusable(false);
        undoButton.setIconTextGap(0);
        undoButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        undoButton.setRolloverEnabled(false);
        undoButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                manageMarkupsButtonActionPerformed(evt);
            }
        });
        buttonPanel.add(undoButton);
        newButton1.setIcon(new javax.swing.ImageIcon(STRINGS[34])); // NOI18N
        newButton1.setBorder(null);
        newButton1.setBorderPainted(false);
        newButton1.setContentAreaFilled(false);
        newButton1.setEnabled(false);
        newButton1.setFocusable(false);
        newButton1.setIconTextGap(0);
        newButton1.setMargin(new java.awt.Insets(0, 0, 0, 0));
        newButton1.setRolloverEnabled(false);
        newButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                newButton1atobbActionPerformed(evt);
            }
        });
        buttonPanel.add(newButton1);
        saveButton.setIcon(new javax.swing.ImageIcon(STRINGS[32])); // NOI18N
        saveButton.setBorder(null);
        saveButton.setBorderPainted(false);
        saveButton.setContentAreaFilled(false);
        saveButton.setEnabled(false);
        saveButton.setFocusable(false);
        saveButton.setIconTextGap(0);
        saveButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        saveButton.setRolloverEnabled(false);
        saveButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                redoButtonActionPerformed(evt);
            }
        });
        buttonPanel.add(saveButton);
        ribbonPanel.add(buttonPanel, STRINGS[33]);
        titlePanel.setMaximumSize(new java.awt.Dimension(2000, 2000));
        titlePanel.setMinimumSize(new java.awt.Dimension(400, 36));
        titlePanel.setOpaque(false);
        titlePanel.setPreferredSize(new java.awt.Dimension(400, 44));
        titlePanel.setLayout(new java.awt.GridBagLayout());
        // This call replaces the layout set on the previous line, so only the HeaderGridLayout
        // lays out the title area.
        titlePanel.setLayout(gridBagLayout1);
        bannerLabel.setFont(new Font(STRINGS[7], Font.PLAIN, 14));
        bannerLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        bannerLabel.setIcon(new javax.swing.ImageIcon(STRINGS[44]));
        bannerLabel.setMaximumSize(new java.awt.Dimension(1000, 44));
        bannerLabel.setMinimumSize(new java.awt.Dimension(0, 44));
        bannerLabel.setPreferredSize(new java.awt.Dimension(275, 44));
        // Banner, icon and details labels are added in this order, which makes the details label
        // child index 2, the position addTitleLabel relies on.
        java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
        gridBagConstraints3.anchor = GridBagConstraints.LINE_START;
        titlePanel.add(bannerLabel, gridBagConstraints3);
        iconLabel.setFont(new Font(STRINGS[7], Font.PLAIN, 14));
        iconLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        iconLabel.setIcon(new javax.swing.ImageIcon(STRINGS[39])); // NOI18N
        iconLabel.setMaximumSize(new java.awt.Dimension(50, 44));
        iconLabel.setMinimumSize(new java.awt.Dimension(0, 44));
        iconLabel.setPreferredSize(new java.awt.Dimension(50, 44));
        titlePanel.add(iconLabel, new java.awt.GridBagConstraints());
        detailsLabel2.setFont(new Font(STRINGS[7], Font.PLAIN, 14));
        detailsLabel2.setForeground(new java.awt.Color(50, 112, 154));
        detailsLabel2.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        detailsLabel2.setText(STRINGS[47]);
        detailsLabel2.setMaximumSize(new java.awt.Dimension(239, 44));
        detailsLabel2.setMinimumSize(new java.awt.Dimension(0, 44));
        detailsLabel2.setPreferredSize(new java.awt.Dimension(100, 44));
        java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.anchor = GridBagConstraints.LINE_END;
        titlePanel.add(detailsLabel2, gridBagConstraints2);
        ribbonPanel.add(titlePanel, STRINGS[10]);
        searchPanel.setOpaque(false);
        searchPanel.setPreferredSize(new java.awt.Dimension(250, 100));
        searchPanel.setLayout(new java.awt.BorderLayout());
        searchInnerPanel.setOpaque(false);
        // AbsoluteLayout places children at fixed coordinates: the button covers x 0 to 40 and the
        // 130 px field starts at x 40, 13 px from the top.
        searchInnerPanel.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());
        searchButton.setForeground(new java.awt.Color(59, 59, 59));
        searchButton.setIcon(new javax.swing.ImageIcon(STRINGS[40]));
        searchButton.setBorder(null);
        searchButton.setBorderPainted(false);
        searchButton.setContentAreaFilled(false);
        searchButton.setFocusable(false);
        searchButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        searchButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                searchButtonActionPerformed(evt);
            }
        });
        searchInnerPanel.add(searchButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 40, 45));
        // Pressing Enter in the field and clicking the search button both end in
        // searchActionPerformed.
        searchField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                searchActionPerformed(evt);
            }
        });
        searchInnerPanel.add(searchField, new org.netbeans.lib.awtextra.AbsoluteConstraints(40, 13, 130, 20));
        searchPanel.add(searchInnerPanel, STRINGS[10]);
        zoomPanel.setDoubleBuffered(false);
        zoomPanel.setOpaque(false);
        zoomPanel.setPreferredSize(new java.awt.Dimension(75, 32));
        // The three window buttons share the 75 px row equally, 25 px each; GridLayout ignores
        // their 10x10 preferred sizes.
        zoomPanel.setLayout(new java.awt.GridLayout(1, 0));
        restoreButton.setIcon(new javax.swing.ImageIcon(STRINGS[38])); // NOI18N
        restoreButton.setBorder(null);
        restoreButton.setBorderPainted(false);
        restoreButton.setContentAreaFilled(false);
        restoreButton.setFocusable(false);
        restoreButton.setIconTextGap(0);
        restoreButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        restoreButton.setPreferredSize(new java.awt.Dimension(10, 10));
        restoreButton.setRolloverEnabled(false);
        // The restore button iconifies the frame rather than restoring it.
        restoreButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                minimizeWindow(evt);
            }
        });
        zoomPanel.add(restoreButton);
        maximizeButton.setIcon(new javax.swing.ImageIcon(STRINGS[30])); // NOI18N
        maximizeButton.setBorder(null);
        maximizeButton.setBorderPainted(false);
        maximizeButton.setContentAreaFilled(false);
        maximizeButton.setFocusable(false);
        maximizeButton.setIconTextGap(0);
        maximizeButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        maximizeButton.setPreferredSize(new java.awt.Dimension(10, 10));
        maximizeButton.setRolloverEnabled(false);
        maximizeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                maximizeButtonActionPerformed(evt);
            }
        });
        zoomPanel.add(maximizeButton);
        helpButton.setIcon(new javax.swing.ImageIcon(STRINGS[46])); // NOI18N
        helpButton.setBorder(null);
        helpButton.setBorderPainted(false);
        helpButton.setContentAreaFilled(false);
        helpButton.setFocusable(false);
        helpButton.setIconTextGap(0);
        helpButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        helpButton.setPreferredSize(new java.awt.Dimension(10, 10));
        helpButton.setRolloverEnabled(false);
        // The help button's handler exits the application.
        helpButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                adminActionPerformed(evt);
            }
        });
        zoomPanel.add(helpButton);
        searchPanel.add(zoomPanel, STRINGS[35]);
        ribbonPanel.add(searchPanel, STRINGS[35]);
        add(ribbonPanel, STRINGS[11]);
        mainPanel.setBackground(new java.awt.Color(255, 255, 255));
        mainPanel.setDoubleBuffered(false);
        mainPanel.setLayout(new java.awt.BorderLayout());
        // FillLayout is installed on this first RibbonPanel only; the constructor replaces the
        // panel.
        buttons.setLayout(new FillLayout());
        mainPanel.add(buttons, STRINGS[11]);
        containerPanel.setAlignmentX(0.0F);
        containerPanel.setAlignmentY(0.0F);
        containerPanel.setLayout(new java.awt.BorderLayout());
        bottomStrip.setOpaque(false);
        // A null layout means any children of the strip keep their own bounds; its 8 px preferred
        // height sets the strip's height.
        bottomStrip.setPreferredSize(new java.awt.Dimension(774, 8));
        bottomStrip.setLayout(null);
        containerPanel.add(bottomStrip, STRINGS[11]);
        leftPanel.setBackground(new java.awt.Color(102, 102, 102));
        leftPanel.setAlignmentX(0.0F);
        leftPanel.setAlignmentY(0.0F);
        leftPanel.setPreferredSize(new java.awt.Dimension(24, 298));
        leftPanel.setLayout(new java.awt.BorderLayout());
        subTitleLabel123.setForeground(new java.awt.Color(255, 255, 255));
        subTitleLabel123.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        subTitleLabel123.setText(STRINGS[36]);
        subTitleLabel123.setAlignmentY(0.0F);
        subTitleLabel123.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        leftPanel.add(subTitleLabel123, STRINGS[10]);
        containerPanel.add(leftPanel, STRINGS[33]);
        rightPanel.setLayout(new java.awt.BorderLayout());
        leftPanel2.setLayout(new java.awt.BorderLayout());
        javax.swing.GroupLayout fillerPanelLayout = new javax.swing.GroupLayout(fillerPanel);
        fillerPanel.setLayout(fillerPanelLayout);
        // The filler reserves 1536 by 237 px at preferred size and can shrink to 0 or grow to
        // Short.MAX_VALUE; the constructor removes it.
        fillerPanelLayout.setHorizontalGroup(
                fillerPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGap(0, 1536, Short.MAX_VALUE)
        );
        fillerPanelLayout.setVerticalGroup(
                fillerPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGap(0, 237, Short.MAX_VALUE)
        );
        leftPanel2.add(fillerPanel, STRINGS[10]);
        // Child positions are fixed x offsets (10, 126, 211, 290); in AbsoluteConstraints a size
        // of -1 means the child's preferred size, while the print button's explicit 110 px width
        // overrides its preferred 73 px.
        optionsPanel.setPreferredSize(new java.awt.Dimension(1536, 40));
        optionsPanel.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());
        printButton.setFont(new Font(STRINGS[7], Font.PLAIN, 12));
        printButton.setText(STRINGS[42]);
        printButton.setFocusPainted(false);
        printButton.setPreferredSize(new java.awt.Dimension(73, 22));
        printButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                printButtonActionPerformed(evt);
            }
        });
        optionsPanel.add(printButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 110, -1));
        firstRadio.setFont(new Font(STRINGS[7], Font.PLAIN, 12));
        firstRadio.setText(STRINGS[45]);
        firstRadio.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                setLandscape(evt);
            }
        });
        optionsPanel.add(firstRadio, new org.netbeans.lib.awtextra.AbsoluteConstraints(126, 8, -1, -1));
        secondRadio.setFont(new Font(STRINGS[7], Font.PLAIN, 12));
        secondRadio.setText(STRINGS[29]);
        secondRadio.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                setPortrait(evt);
            }
        });
        optionsPanel.add(secondRadio, new org.netbeans.lib.awtextra.AbsoluteConstraints(211, 8, 70, -1));
        autoFitCheckBox.setFont(new Font(STRINGS[7], Font.PLAIN, 12));
        autoFitCheckBox.setText(STRINGS[37]);
        autoFitCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                autoFitCheckBoxActionPerformed(evt);
            }
        });
        optionsPanel.add(autoFitCheckBox, new org.netbeans.lib.awtextra.AbsoluteConstraints(290, 8, -1, -1));
        // Added here so it takes part in the initial build; the constructor removes it again
        // through hideOptions.
        leftPanel2.add(optionsPanel, STRINGS[11]);
        rightPanel.add(leftPanel2, STRINGS[10]);
        containerPanel.add(rightPanel, STRINGS[10]);
        mainPanel.add(containerPanel, STRINGS[10]);
        // Final tree: this panel holds ribbonPanel and mainPanel; mainPanel holds buttons and
        // containerPanel; containerPanel holds bottomStrip, leftPanel and rightPanel, which wraps
        // leftPanel2.
        add(mainPanel, STRINGS[10]);
    }

    /**
     * Runs JFrameRibbonTest.prepareExit, saves the window location only while a file is loaded,
     * then ends the JVM with status 0, so nothing after System.exit runs.
     */
    private void adminActionPerformed(java.awt.event.ActionEvent evt) {
        JFrameRibbonTest.prepareExit();

        if (SPVFrame.instance.isFileLoaded()) {
            SPVFrame.instance.saveWindowLocation();
        }
        System.exit(0);
    }

    private void featuresButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // The recent-items list is refreshed before the popup is shown, so the popup reflects the
        // current list.
        fileMenu.refreshRecentItems();
        // The popup opens just below the button, overlapping its bottom 3 px: a 33 px button at
        // screen y 100 gives y 130. The event source must be a JButton that is showing on screen,
        // or getLocationOnScreen throws IllegalComponentStateException.
        Point location = ((JButton) evt.getSource()).getLocationOnScreen();
        location.y += ((JButton) evt.getSource()).getHeight() - 3;
        fileMenu.popup.showPopup(location);
    }

    private void newButton2ActionPerformed(java.awt.event.ActionEvent evt) {
        // Passes the event on to the redo menu item's action, so this button behaves exactly like
        // that menu item.
        SPVFrame.getMenuManager().redoItem.getAction().actionPerformed(evt);
    }

    private void manageMarkupsButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Same placement rule as the file popup, using viewMenu after refreshing it.
        viewMenu.onRefresh();
        Point location = ((JButton) evt.getSource()).getLocationOnScreen();
        location.y += ((JButton) evt.getSource()).getHeight() - 3;
        viewMenu.popup.showPopup(location);
    }

    private void newButton1atobbActionPerformed(java.awt.event.ActionEvent evt) {
        // Fires the new-item action of the menu manager with this event.
        SPVFrame.getMenuManager().newItem.getAction().actionPerformed(evt);
    }

    private void redoButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Fires the save action of the menu manager; it is attached to saveButton.
        SPVFrame.getMenuManager().saveItem.getAction().actionPerformed(evt);
    }

    private void searchButtonActionPerformed(java.awt.event.ActionEvent evt) {
        searchActionPerformed(evt);
    }

    /**
     * MAXIMIZED_BOTH is the vertical and horizontal bits together, and the frame counts as
     * maximized only when both are set. A frame maximized only horizontally (state 2) fails the
     * test and becomes fully maximized. A fully maximized frame goes back to NORMAL and returns,
     * unless ChainedPanel.sharedFlag is set; in that case control falls through and maximizes the
     * frame again.
     */
    private void maximizeButtonActionPerformed(java.awt.event.ActionEvent evt) {
        int state = JFrameRibbonTest.currentFrame.getExtendedState();
        if ((state & Frame.MAXIMIZED_VERT) != 0 && (state & Frame.MAXIMIZED_HORIZ) != 0) {
            JFrameRibbonTest.currentFrame.setExtendedState(Frame.NORMAL);
            maximizeButton.setToolTipText(STRINGS[0]);
            if (!ChainedPanel.sharedFlag)
                return;
        }
        JFrameRibbonTest.currentFrame.setExtendedState(Frame.MAXIMIZED_BOTH);
        maximizeButton.setToolTipText(STRINGS[13]);
    }

    private void searchActionPerformed(java.awt.event.ActionEvent evt) {
        // The text is copied into the menu manager's search field before the search action fires,
        // so the action sees the current query.
        SPVFrame.getMenuManager().searchText.setText(searchField.getText());
        SPVFrame.getMenuManager().searchItem.getAction().actionPerformed(evt);
    }

    private void minimizeWindow(java.awt.event.ActionEvent evt) {
        // ICONIFIED minimizes the frame to the taskbar.
        JFrameRibbonTest.currentFrame.setExtendedState(Frame.ICONIFIED);
    }

    private void setLandscape(java.awt.event.ActionEvent evt) {
        // Both radio handlers pass true as the second argument to setOrientation, together with
        // their orientation value.
        AppSettings2.getInstance().setOrientation(Orientation.LANDSCAPE, true);
    }

    private void printButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Reads the printer list from AppSettings2 and hands it to a new selection dialog; nothing
        // else is done with the choice here.
        Vector printers = AppSettings2.getInstance().getPrinters();
        SelectionDialog2 dialog = new SelectionDialog2();
        dialog.show(printers);
    }

    private void setPortrait(java.awt.event.ActionEvent evt) {
        AppSettings2.getInstance().setOrientation(Orientation.PORTRAIT, true);
    }

    private void autoFitCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {
        // The action fires after the click has toggled the box, so the stored value is the box's
        // new state.
        AppSettings2.getInstance().setAutoFit(autoFitCheckBox.isSelected());
    }
    // entry points of the listener classes
    static void handleAction(RibbonToolbar toolbar, java.awt.event.ActionEvent evt) {
        // These package-private static methods let other classes in this package run private
        // handlers; each takes the toolbar to act on and forwards the event unchanged.
        toolbar.searchActionPerformed(evt);
    }

    static void dispatchAction(RibbonToolbar toolbar, java.awt.event.ActionEvent evt) {
        // A null event is accepted, because the maximize handler does not read it.
        toolbar.maximizeButtonActionPerformed(evt);
    }

    static void dispatchFileMenu(RibbonToolbar toolbar, java.awt.event.ActionEvent evt) {
        // The event source must be an on-screen JButton, because the file-menu handler positions
        // its popup from it.
        toolbar.featuresButtonActionPerformed(evt);
    }

    static void dispatchToolbarAction(RibbonToolbar toolbar, java.awt.event.ActionEvent evt) {
        // Same requirement as the file menu: the event source must be a showing JButton.
        toolbar.manageMarkupsButtonActionPerformed(evt);
    }

    static void forwardPrimaryAction(RibbonToolbar toolbar, java.awt.event.ActionEvent evt) {
        toolbar.newButton1atobbActionPerformed(evt);
    }

    private javax.swing.JLabel iconLabel;
    private javax.swing.JPanel bottomStrip;
    private javax.swing.JPanel buttonPanel;
    private javax.swing.ButtonGroup buttonGridGroup;
    public javax.swing.JCheckBox autoFitCheckBox;
    public javax.swing.JPanel buttons;
    private javax.swing.JPanel containerPanel;
    private javax.swing.JLabel detailsLabel2;
    public javax.swing.JRadioButton firstRadio;
    private javax.swing.JPanel fillerPanel;
    private javax.swing.JPanel leftPanel;
    private javax.swing.JPanel leftPanel2;
    private javax.swing.JLabel bannerLabel;
    private javax.swing.JPanel optionsPanel;
    /**
     * Static, so it is shared by every toolbar: each construction reassigns it, and it refers to
     * the print button of the toolbar built last.
     */
    public static javax.swing.JButton printButton;
    public javax.swing.JButton redoButton;
    private javax.swing.JPanel rightPanel;
    private javax.swing.JPanel ribbonPanel;
    public javax.swing.JRadioButton secondRadio;
    private javax.swing.JPanel searchInnerPanel;
    private javax.swing.JButton searchButton;
    private javax.swing.JTextField searchField;
    private javax.swing.JPanel searchPanel;
    /**
     * After construction this points at the same TitleLabel as subTitleLabel.
     */
    private javax.swing.JLabel subTitleLabel123;
    private javax.swing.JPanel titlePanel;
    private javax.swing.JButton undoButton;
    private javax.swing.JButton restoreButton;
    public javax.swing.JPanel zoomPanel;
    private javax.swing.JButton openButton;
    private javax.swing.JButton maximizeButton;
    private javax.swing.JButton helpButton;
    public javax.swing.JButton saveButton;
    public javax.swing.JButton newButton1;

    /** The ribbon panel of the main window and the back button, under the names the windows use. */
    public RibbonPanel tabContent;
    public RibbonPanel menuPanel;
    public RibbonPanel toolPanel;
    public javax.swing.JButton newButton;
    private javax.swing.JPanel mainPanel;

    // Encoded text resources, decoded once when the class is loaded.
    private static final String[] STRINGS;

    static {
        // Forty-eight entries, indices 0 to 47; the highest index the class reads is 47.
        String[] encoded = {
                "", "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", "", ""
        };
        STRINGS = new String[encoded.length];
        // Every entry is passed through decode once, while the class loads.
        for (int index = 0; index < encoded.length; index++) {
            STRINGS[index] = decode(encoded[index]);
        }
    }

    /**
     * XORs each character with a key chosen by its position modulo 5, cycling through 119, 119,
     * 76, 124, 15; position 7 gives 7 % 5 = 2 and key 76. XOR with the same key is its own
     * inverse, so running plain text through this method produces the stored form.
     */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int pos = 0; pos < chars.length; pos++) {
            int key;
            switch (pos % 5) {
                case 0:
                    key = 119;
                    break;
                case 1:
                    key = 119;
                    break;
                case 2:
                    key = 76;
                    break;
                case 3:
                    key = 124;
                    break;
                default:
                    key = 15;
                    break;
            }
            chars[pos] = (char) (chars[pos] ^ key);
        }
        // intern returns the pooled canonical instance, so equal decoded strings share one object.
        return new String(chars).intern();
    }
}
