/*
 * Builds a custom title-bar-and-ribbon panel. Its header holds quick-access buttons, a title row
 * with an icon, a logo and a status label sized to its text, a search box and three window
 * buttons. Below sits a body with the ribbon, a thin tab bar, a title strip and a content area
 * with an optional toolbar row. The constructor runs initComponents, then swaps in library-dir
 * icons, localized texts, a TitleLabel and a fresh RibbonPanel, and strips the toolbar area bare
 * for addContent and showToolbar. Button handlers forward to MainFrame.current(),
 * JFrameRibbonTest.currentFrame or the Session singleton, while the static searchButton and
 * PopupBase.compact are shared beyond one instance.
 */
package com.brabeza.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.Line2D;
import java.io.Serializable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class RibbonPanel2 extends JPanel implements Serializable {
    Component leftComponent = null;
    Component rightComponent = null;
    JLabel leftLabel = null;
    JLabel rightLabel = null;
    int leftIndex = -1;
    int rightIndex = -1;
    int leftOffset = -1;
    int rightOffset = -1;
    /**
     * Becomes titleRow's layout; being a GridBagLayout, it honours the GridBagConstraints passed
     * when the title-row labels are added.
     */
    public GridBagLayout headerLayout = new HeaderLayout(this);
    /**
     * Replaces the generated header title label in the constructor, after which headerTitleLabel
     * refers to this same object.
     */
    public JLabel titleLabel = new TitleLabel(this);
    public RibbonToolbar fileMenu;
    public RibbonMenuPanel optionsMenu;
    private ButtonGroup layoutGroup;
    public JButton newButton;
    private JButton helpButton;
    private JButton saveButton;
    public JButton openButton;
    private JButton printButton;
    private JButton maximizeButton;
    private JButton undoButton;
    public JButton redoButton;
    private JButton browseButton;
    /**
     * Static: each construction stores its new button here, replacing the one from any earlier
     * instance, and applyTexts then labels the new one.
     */
    public static JButton searchButton;
    public JCheckBox gridCheckBox;
    private JLabel statusLabel;
    private JLabel logoLabel;
    private JLabel headerTitleLabel;
    private JLabel iconLabel;
    private JPanel leftPanel;
    private JPanel browsePanel;
    private JPanel ribbonHost;
    private JPanel titleBarPanel;
    private JPanel contentPanel;
    private JPanel bodyPanel;
    private JPanel toolbarPanel;
    private JPanel tabBarPanel;
    private JPanel centerPanel;
    public JPanel ribbonBar;
    private JPanel toolbarRow;
    private JPanel titleRow;
    private JPanel headerPanel;
    private JPanel quickPanel;
    public JRadioButton landscapeRadio;
    public JRadioButton portraitRadio;
    private JTextField searchField;
    public JPanel rightPanel;

    /**
     * Decoded literals, looked up by fixed index throughout the class; an entry's index is its
     * position in the encoded array, so reordering entries changes every lookup.
     */
    private static final String[] strings;

    static {
        // Literals are stored encoded and decoded once when the class is loaded.
        String[] encoded = {
                "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", ""};
        strings = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            char[] buf = encoded[index].toCharArray();
            // Each character is XORed with one of five keys chosen by its position modulo 5, and
            // the decoded string is interned.
            for (int pos = 0; pos < buf.length; pos++) {
                int key;
                switch (pos % 5) {
                    case 0: key = 6; break;
                    case 1: key = 24; break;
                    case 2: key = 82; break;
                    case 3: key = 64; break;
                    default: key = 119; break;
                }
                buf[pos] = (char) (buf[pos] ^ key);
            }
            strings[index] = new String(buf).intern();
        }
    }

    @Override
    public void setName(String s) {
        headerTitleLabel.setText(s);
    }

    private void applyIcons(){
        // Runs after initComponents, which loads the icons straight from decoded strings; these
        // calls replace them with paths under UiUtils.getLibDir() for the same buttons and labels.
        saveButton.setIcon(new javax.swing.ImageIcon(UiUtils.getLibDir()+strings[20]));
        redoButton.setIcon(new javax.swing.ImageIcon(UiUtils.getLibDir()+strings[23]));
        printButton.setIcon(new javax.swing.ImageIcon(UiUtils.getLibDir()+strings[21]));
        newButton.setIcon(new javax.swing.ImageIcon(UiUtils.getLibDir()+strings[28]));
        openButton.setIcon(new javax.swing.ImageIcon(UiUtils.getLibDir()+strings[18]));
        browseButton.setIcon(new javax.swing.ImageIcon(UiUtils.getLibDir()+strings[22]));
        undoButton.setIcon(new javax.swing.ImageIcon(UiUtils.getLibDir()+strings[27]));
        maximizeButton.setIcon(new javax.swing.ImageIcon(UiUtils.getLibDir()+strings[19]));
        helpButton.setIcon(new javax.swing.ImageIcon(UiUtils.getLibDir()+strings[24]));
        logoLabel.setIcon(new javax.swing.ImageIcon(UiUtils.getLibDir()+strings[26]));
        iconLabel.setIcon(new javax.swing.ImageIcon(UiUtils.getLibDir()+strings[25]));
    }

    private void applyTexts(){
        // Replaces the texts set in initComponents for the four toolbar-row controls with
        // LocalizedStrings lookups.
        searchButton.setText(LocalizedStrings.getText(strings[5]));
        landscapeRadio.setText(LocalizedStrings.getText(strings[6]));
        portraitRadio.setText(LocalizedStrings.getText(strings[4]));
        gridCheckBox.setText(LocalizedStrings.getText(strings[3]));
    }

    public RibbonPanel2() {
        super();
        // PopupBase.compact is captured before building; once MainFrame.startupDone is true, any
        // change the calls below make to it is undone at the end of the constructor.
        boolean initialCompact = PopupBase.compact;
        initComponents();
        applyIcons();
        applyTexts();

        layoutGroup.add(landscapeRadio);
        layoutGroup.add(portraitRadio);
        // setSelected fires no ActionEvent, so these defaults never reach setLandscape or
        // setGridVisible, and the Session is not updated by them.
        landscapeRadio.setSelected(true);
        gridCheckBox.setSelected(true);

        // Swaps the generated label for titleLabel. The text is copied over, and the styling from
        // initComponents is set again because it belonged to the old object. The new label then
        // takes the same constraint in titleBarPanel.
        titleBarPanel.remove(headerTitleLabel);
        titleLabel.setText(headerTitleLabel.getText());
        headerTitleLabel = titleLabel;
        headerTitleLabel.setForeground(new java.awt.Color(255, 255, 255));
        headerTitleLabel.setHorizontalAlignment(SwingConstants.CENTER);
        headerTitleLabel.setAlignmentY(0.0F);
        headerTitleLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        titleBarPanel.add(headerTitleLabel, strings[8]);

        // Removing the fixed-size GroupLayout placeholder, and then the toolbar row through
        // hideToolbar, leaves toolbarPanel empty for addContent and showToolbar.
        toolbarPanel.remove(ribbonHost);
        JFrameRibbonTest.applyDefaultFont(toolbarPanel);
        hideToolbar();

        fileMenu = new RibbonToolbar();
        // Each menu gets its own RibbonDropdown; showFileMenu and showOptionsMenu cast the
        // dropdown field back to RibbonDropdown, so it must stay of that type.
        RibbonDropdown d = new RibbonDropdown();
        fileMenu.setDropdown(d);

        optionsMenu = new RibbonMenuPanel();
        RibbonDropdown d2 = new RibbonDropdown();
        optionsMenu.setDropdown(d2);

        RibbonBorder bodyBorder = new RibbonBorder(this, 0, new java.awt.Color(223, 227, 232), new java.awt.Color(223, 227, 232), new java.awt.Color(177, 181, 186), new java.awt.Color(223, 227, 232));
        bodyPanel.setBorder(bodyBorder);

        // The ribbon bar built in initComponents is dropped and a fresh RibbonPanel takes its
        // constraint; getRibbon casts this field, so it must stay a RibbonPanel.
        bodyPanel.remove(ribbonBar);
        ribbonBar = new RibbonPanel();
        bodyPanel.add(ribbonBar, strings[13]);

        JFrameRibbonTest.applyDefaultFont(this);

        statusLabel.setFont(new java.awt.Font(strings[0], 0, 14));
        // Rebuilds the status label with an empty title, which sets its preferred width to 0.
        updateTitle("");

        newButton.setToolTipText(LocalizedStrings.getText(strings[15]));
        openButton.setToolTipText(LocalizedStrings.getText(strings[7]));
        redoButton.setToolTipText(LocalizedStrings.getText(strings[12]));
        saveButton.setToolTipText(LocalizedStrings.getText(strings[11]));
        redoButton.setToolTipText(LocalizedStrings.getText(strings[10]));
        printButton.setToolTipText(LocalizedStrings.getText(strings[17]));
        helpButton.setToolTipText(LocalizedStrings.getText(strings[9]));
        // These two tooltips use the decoded strings directly, not LocalizedStrings;
        // toggleMaximize later switches the maximize tooltip between strings[2] and strings[1].
        undoButton.setToolTipText(strings[16]);
        maximizeButton.setToolTipText(strings[2]);
        browseButton.setToolTipText(LocalizedStrings.getText(strings[14]));
        searchField.setToolTipText(LocalizedStrings.getText(strings[14]));
        this.revalidate();

        if (MainFrame.startupDone) {
            PopupBase.compact = initialCompact;
        }
    }

    public RibbonPanel getRibbon(){
        return (RibbonPanel)ribbonBar;
    }

    public void addContent(Component c){
        // Adds c to toolbarPanel's BorderLayout under the constraint that ribbonHost held before
        // the constructor removed it; BorderLayout lays out one component per constraint.
        toolbarPanel.add(c, strings[8]);

    }

    public void showToolbar(){
        // Re-adds the toolbar row that hideToolbar removed and applies the default font to it
        // again.
        toolbarPanel.add(toolbarRow, strings[13]);
        JFrameRibbonTest.applyDefaultFont(toolbarRow);
    }

    public void hideToolbar(){
        toolbarPanel.remove(toolbarRow);
    }

    public JComponent getHeader(){
        return headerPanel;
    }

    public void setTitle(String title){
        // Creates a new status label and inserts it at child index 2 of titleRow, the slot after
        // iconLabel and logoLabel. It does not remove the previous label, so updateTitle detaches
        // that one before calling here.
        statusLabel = new javax.swing.JLabel();
        statusLabel.setFont(new java.awt.Font(strings[0], 0, 14));
        statusLabel.setForeground(new java.awt.Color(50, 112, 154));
        statusLabel.setHorizontalAlignment(SwingConstants.LEFT);
        statusLabel.setText(title);
        statusLabel.setMaximumSize(new java.awt.Dimension(239, 44));
        statusLabel.setMinimumSize(new java.awt.Dimension(0, 44));
        statusLabel.setPreferredSize(new java.awt.Dimension(100, 44));
        java.awt.GridBagConstraints gridBagConstraints;
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        titleRow.add(statusLabel, gridBagConstraints, 2);
    }

    public void updateTitle(String title){
        if( title == null ){
            title = "";
        }
        // The old label's preferred size is reused for its height. The old label is detached from
        // its parent, which must be set, before setTitle builds the replacement.
        Dimension d = statusLabel.getPreferredSize();
        String str = title.trim();
        Container parent = statusLabel.getParent();
        parent.remove(statusLabel);
        setTitle(str);
        // The width comes from the trimmed text's TextLayout bounds, rounded and padded by 10:
        // bounds of 83.4 give (int)83.9 = 83, plus 10 = 93. In compact mode, or when the title has
        // no characters, the width is forced to 0 so the label takes no room.
        if( !title.isEmpty() ){
            Font f = statusLabel.getFont();
            // Uses an identity transform with antialiasing and fractional metrics on.
            FontRenderContext frc = new FontRenderContext(null, true, true);
            TextLayout layout = new TextLayout(str, f, frc);
            int textWidth = (int) (layout.getBounds().getWidth() + 0.5) + 10;
            d.width = textWidth;
            statusLabel.setPreferredSize(d);
            if( PopupBase.compact ) {
                d.width = 0;
            }
        }else{
            d.width = 0;
        }
        statusLabel.setPreferredSize(d);
        this.titleRow.repaint();
    }

    public void paintHeader(java.awt.Graphics g){
        java.awt.Rectangle clip = g.getClipBounds();
        Rectangle headerBounds = headerPanel.getBounds();
        // Uses headerPanel's own size and fills from 0,0, so g must be in that panel's
        // coordinates; a 45-pixel-tall header gets its light gray line at y=43.
        int w = headerBounds.width;
        int h = headerBounds.height;

        Color cFrom = new Color(235, 237, 240);
        Color cTo = new Color(227, 230, 232);

        GradientPaint g2 = new GradientPaint(0, 0, cFrom, 0, h, cTo);
        java.awt.Graphics2D g2d = (Graphics2D) g;
        g2d.setPaint(g2);
        g2d.fillRect(0, 0, w, h);
        g2d.setPaint(java.awt.Color.LIGHT_GRAY);
        int hor = 0;
        java.awt.geom.Line2D.Double lnTopDouble = new java.awt.geom.Line2D.Double((double)0+hor, ((double)h)-2, (double)w-1-hor, ((double)h)-2);
        g2d.draw(lnTopDouble);
    }

    public void paintTabBar(java.awt.Graphics g){
        java.awt.Rectangle clip = g.getClipBounds();
        Rectangle r = tabBarPanel.getBounds();
        int w = r.width;
        int h = r.height;

        Color cFrom = new Color(234, 237, 241);
        Color cTo = new Color(223, 227, 232);

        // The gradient ends one pixel above the bottom, and a dark line is drawn along y=0, the
        // tab bar's top edge.
        GradientPaint g2 = new GradientPaint(0, 0, cFrom, 0, h-1, cTo);
        java.awt.Graphics2D g2d = (Graphics2D) g;
        g2d.setPaint(g2);
        g2d.fillRect(0,0, w,h);
        g2d.setPaint(new java.awt.Color(139, 144, 151));
        java.awt.geom.Line2D.Double lnTopDouble = new java.awt.geom.Line2D.Double(0.0D, 0.0D, w, 0.0D);
        g2d.draw(lnTopDouble);
    }

    public void onMouseClicked(java.awt.event.MouseEvent mouseEvent)
    {
        // A double click, or any higher click count, toggles maximize; passing a null event is
        // fine because toggleMaximize never reads it.
        if( mouseEvent.getClickCount() >=2 ){
            toggleMaximize(null);
        }
    }

    /**
     * Creates every child and wires its listener. The order of titleRow's adds matters, since
     * setTitle inserts at index 2 and expects iconLabel and logoLabel at 0 and 1.
     */
    private void initComponents() {
        layoutGroup = new ButtonGroup();
        headerPanel = new HeaderPanel(this);
        quickPanel = new javax.swing.JPanel();
        saveButton = new RibbonButton();
        redoButton = new RibbonButton();
        printButton = new RibbonButton();
        newButton = new RibbonButton();
        openButton = new RibbonButton();
        titleRow = new javax.swing.JPanel();
        iconLabel = new javax.swing.JLabel();
        logoLabel = new javax.swing.JLabel();
        statusLabel = new javax.swing.JLabel();
        leftPanel = new javax.swing.JPanel();
        browsePanel = new javax.swing.JPanel();
        browseButton = new RibbonButton();
        searchField = new javax.swing.JTextField();
        rightPanel = new javax.swing.JPanel();
        undoButton = new RibbonButton();
        maximizeButton = new RibbonButton();
        helpButton = new RibbonButton();
        bodyPanel = new javax.swing.JPanel();
        ribbonBar = new RibbonPanel();
        centerPanel = new javax.swing.JPanel();
        tabBarPanel = new TabBarPanel(this);
        titleBarPanel = new javax.swing.JPanel();
        headerTitleLabel = new javax.swing.JLabel();
        contentPanel = new javax.swing.JPanel();
        toolbarPanel = new javax.swing.JPanel();
        ribbonHost = new javax.swing.JPanel();
        toolbarRow = new javax.swing.JPanel();
        searchButton = new RibbonButton();
        landscapeRadio = new javax.swing.JRadioButton();
        portraitRadio = new javax.swing.JRadioButton();
        gridCheckBox = new javax.swing.JCheckBox();

        // A white outer line and a light gray inner line, each one pixel wide with rounded
        // corners.
        setBorder(javax.swing.BorderFactory.createCompoundBorder(new javax.swing.border.LineBorder(new java.awt.Color(255, 255, 255), 1, true), new javax.swing.border.LineBorder(new java.awt.Color(235, 237, 240), 1, true)));
        setDoubleBuffered(false);
        setLayout(new java.awt.BorderLayout());

        headerPanel.setDoubleBuffered(false);
        headerPanel.setPreferredSize(new java.awt.Dimension(889, 45));
        headerPanel.setLayout(new BorderLayout());

        quickPanel.setDoubleBuffered(false);
        quickPanel.setMinimumSize(new java.awt.Dimension(200, 33));
        quickPanel.setOpaque(false);
        quickPanel.setPreferredSize(new java.awt.Dimension(200, 35));
        // GridLayout(1, 0) is one row with as many columns as there are children, so each quick
        // button gets an equal share of the panel width.
        quickPanel.setLayout(new java.awt.GridLayout(1, 0));

        saveButton.setIcon(new javax.swing.ImageIcon(strings[38])); // NOI18N
        // Border, content fill, focus and rollover are turned off so that only the icon shows;
        // applyIcons replaces this icon later.
        saveButton.setBorder(null);
        saveButton.setBorderPainted(false);
        saveButton.setContentAreaFilled(false);
        saveButton.setFocusable(false);
        saveButton.setIconTextGap(0);
        saveButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        saveButton.setPreferredSize(new java.awt.Dimension(33, 33));
        saveButton.setRolloverEnabled(false);
        saveButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                showFileMenu(evt);
            }
        });
        quickPanel.add(saveButton);

        redoButton.setIcon(new javax.swing.ImageIcon(strings[32])); // NOI18N
        redoButton.setBorder(null);
        redoButton.setBorderPainted(false);
        redoButton.setContentAreaFilled(false);
        // This button, newButton and openButton start disabled; each one's click forwards to a
        // MainFrame button's Action.
        redoButton.setEnabled(false);
        redoButton.setFocusable(false);
        redoButton.setIconTextGap(0);
        redoButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        redoButton.setRolloverEnabled(false);
        redoButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                runPrimaryAction(evt);
            }
        });
        quickPanel.add(redoButton);

        printButton.setIcon(new javax.swing.ImageIcon(strings[36])); // NOI18N
        printButton.setBorder(null);
        printButton.setBorderPainted(false);
        printButton.setContentAreaFilled(false);
        printButton.setFocusable(false);
        printButton.setIconTextGap(0);
        printButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        printButton.setRolloverEnabled(false);
        printButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                showOptionsMenu(evt);
            }
        });
        quickPanel.add(printButton);

        newButton.setIcon(new javax.swing.ImageIcon(strings[29])); // NOI18N
        newButton.setBorder(null);
        newButton.setBorderPainted(false);
        newButton.setContentAreaFilled(false);
        newButton.setEnabled(false);
        newButton.setFocusable(false);
        newButton.setIconTextGap(0);
        newButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        newButton.setRolloverEnabled(false);
        newButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                runSecondaryAction(evt);
            }
        });
        quickPanel.add(newButton);

        openButton.setIcon(new javax.swing.ImageIcon(strings[46])); // NOI18N
        openButton.setBorder(null);
        openButton.setBorderPainted(false);
        openButton.setContentAreaFilled(false);
        openButton.setEnabled(false);
        openButton.setFocusable(false);
        openButton.setIconTextGap(0);
        openButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        openButton.setRolloverEnabled(false);
        openButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                runTertiaryAction(evt);
            }
        });
        quickPanel.add(openButton);

        // quickPanel, titleRow and leftPanel go into headerPanel's BorderLayout under three
        // different decoded constraints.
        headerPanel.add(quickPanel, strings[34]); // NOI18N

        titleRow.setMaximumSize(new java.awt.Dimension(2000, 2000));
        titleRow.setMinimumSize(new java.awt.Dimension(400, 36));
        titleRow.setOpaque(false);
        titleRow.setPreferredSize(new java.awt.Dimension(400, 44));
        // The GridBagLayout set here is replaced at once by headerLayout; both are GridBagLayouts,
        // so the constraints below still apply.
        titleRow.setLayout(new java.awt.GridBagLayout());
        titleRow.setLayout(this.headerLayout);

        iconLabel.setFont(new java.awt.Font(strings[0], 0, 14)); // NOI18N
        iconLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        iconLabel.setIcon(new javax.swing.ImageIcon(strings[47])); // NOI18N
        iconLabel.setMaximumSize(new java.awt.Dimension(1000, 44));
        iconLabel.setMinimumSize(new java.awt.Dimension(0, 44));
        iconLabel.setPreferredSize(new java.awt.Dimension(275, 44));
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        titleRow.add(iconLabel, gridBagConstraints); //NOI18N

        logoLabel.setFont(new java.awt.Font(strings[0], 0, 14)); // NOI18N
        logoLabel.setHorizontalAlignment(SwingConstants.CENTER);
        logoLabel.setIcon(new javax.swing.ImageIcon(strings[42])); // NOI18N
        logoLabel.setMaximumSize(new java.awt.Dimension(50, 44));
        logoLabel.setMinimumSize(new java.awt.Dimension(0, 44));
        logoLabel.setPreferredSize(new java.awt.Dimension(50, 44));
        titleRow.add(logoLabel, new java.awt.GridBagConstraints());

        statusLabel.setFont(new java.awt.Font(strings[0], 0, 14)); // NOI18N
        statusLabel.setForeground(new java.awt.Color(50, 112, 154));
        statusLabel.setHorizontalAlignment(SwingConstants.LEFT);
        statusLabel.setText(strings[37]); // NOI18N
        statusLabel.setMaximumSize(new java.awt.Dimension(239, 44));
        statusLabel.setMinimumSize(new java.awt.Dimension(0, 44));
        statusLabel.setPreferredSize(new java.awt.Dimension(100, 44));
        java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.anchor = GridBagConstraints.LINE_END;
        titleRow.add(statusLabel, gridBagConstraints1);

        headerPanel.add(titleRow, strings[8]); // NOI18N

        leftPanel.setOpaque(false);
        leftPanel.setPreferredSize(new java.awt.Dimension(250, 100));
        leftPanel.setLayout( new BorderLayout());

        browsePanel.setOpaque(false);
        // AbsoluteLayout places the browse button at x 0, 40 by 45, and the search field right
        // after it at x 40, y 13, 130 by 20.
        browsePanel.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        browseButton.setForeground(new java.awt.Color(59, 59, 59));
        browseButton.setIcon(new javax.swing.ImageIcon(strings[31])); // NOI18N
        browseButton.setBorder(null);
        browseButton.setBorderPainted(false);
        browseButton.setContentAreaFilled(false);
        browseButton.setFocusable(false);
        browseButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        // Both a browse-button click and Enter in the search field end in runSearch.
        browseButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onSearchClicked(evt);
            }
        });
        browsePanel.add(browseButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 40, 45));

        searchField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                runSearch(evt);
            }
        });
        browsePanel.add(searchField, new org.netbeans.lib.awtextra.AbsoluteConstraints(40, 13, 130, 20));

        leftPanel.add(browsePanel, strings[8]);

        rightPanel.setDoubleBuffered(false);
        rightPanel.setOpaque(false);
        rightPanel.setPreferredSize(new java.awt.Dimension(75, 32));
        // One row of equal cells for the three window buttons; judged by their listeners,
        // undoButton minimizes, maximizeButton toggles maximize and helpButton exits.
        rightPanel.setLayout(new java.awt.GridLayout(1, 0));

        undoButton.setIcon(new javax.swing.ImageIcon(strings[30])); // NOI18N
        undoButton.setBorder(null);
        undoButton.setBorderPainted(false);
        undoButton.setContentAreaFilled(false);
        undoButton.setFocusable(false);
        undoButton.setIconTextGap(0);
        undoButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        undoButton.setPreferredSize(new java.awt.Dimension(10, 10));
        undoButton.setRolloverEnabled(false);
        undoButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                minimizeWindow(evt);
            }
        });
        rightPanel.add(undoButton);

        maximizeButton.setIcon(new javax.swing.ImageIcon(strings[39])); // NOI18N
        maximizeButton.setBorder(null);
        maximizeButton.setBorderPainted(false);
        maximizeButton.setContentAreaFilled(false);
        maximizeButton.setFocusable(false);
        maximizeButton.setIconTextGap(0);
        maximizeButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        maximizeButton.setPreferredSize(new java.awt.Dimension(10, 10));
        maximizeButton.setRolloverEnabled(false);
        maximizeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                toggleMaximize(evt);
            }
        });
        rightPanel.add(maximizeButton);

        helpButton.setIcon(new javax.swing.ImageIcon(strings[43])); // NOI18N
        helpButton.setBorder(null);
        helpButton.setBorderPainted(false);
        helpButton.setContentAreaFilled(false);
        helpButton.setFocusable(false);
        helpButton.setIconTextGap(0);
        helpButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        helpButton.setPreferredSize(new java.awt.Dimension(10, 10));
        helpButton.setRolloverEnabled(false);
        helpButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                exitApplication(evt);
            }
        });
        rightPanel.add(helpButton);

        // rightPanel sits inside leftPanel beside the browse panel, so the window buttons and the
        // search box move together within the header.
        leftPanel.add(rightPanel, strings[33]);

        headerPanel.add(leftPanel, strings[33]);

        add(headerPanel, strings[13]); // NOI18N

        bodyPanel.setBackground(new java.awt.Color(255, 255, 255));
        bodyPanel.setDoubleBuffered(false);
        bodyPanel.setLayout(new BorderLayout());
        // This RibbonLayout belongs to the ribbonBar object that the constructor later removes and
        // replaces.
        ribbonBar.setLayout(new RibbonLayout());

        bodyPanel.add(ribbonBar, strings[13]); // NOI18N

        centerPanel.setAlignmentX(0.0F);
        centerPanel.setAlignmentY(0.0F);
        centerPanel.setLayout(new java.awt.BorderLayout());

        tabBarPanel.setOpaque(false);
        tabBarPanel.setPreferredSize(new java.awt.Dimension(774, 8));
        // The null layout and 8-pixel height leave the tab bar as a painted strip; paintTabBar
        // sizes its fill from this panel's bounds.
        tabBarPanel.setLayout(null);
        centerPanel.add(tabBarPanel, strings[13]); // NOI18N

        titleBarPanel.setBackground(new java.awt.Color(102, 102, 102));
        titleBarPanel.setAlignmentX(0.0F);
        titleBarPanel.setAlignmentY(0.0F);
        titleBarPanel.setPreferredSize(new java.awt.Dimension(24, 298));
        titleBarPanel.setLayout(new java.awt.BorderLayout());

        headerTitleLabel.setForeground(new java.awt.Color(255, 255, 255));
        headerTitleLabel.setHorizontalAlignment(SwingConstants.CENTER);
        headerTitleLabel.setText(strings[45]);
        headerTitleLabel.setAlignmentY(0.0F);
        headerTitleLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        titleBarPanel.add(headerTitleLabel, strings[8]);

        centerPanel.add(titleBarPanel, strings[34]);

        contentPanel.setLayout( new BorderLayout());

        toolbarPanel.setLayout( new BorderLayout());

        // A placeholder with a preferred size of 1536 by 237 that can shrink to 0 and grow without
        // limit; the constructor removes it.
        javax.swing.GroupLayout ribbonHostLayout = new javax.swing.GroupLayout(ribbonHost);
        ribbonHost.setLayout(ribbonHostLayout);
        ribbonHostLayout.setHorizontalGroup(
            ribbonHostLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 1536, Short.MAX_VALUE)
        );
        ribbonHostLayout.setVerticalGroup(
            ribbonHostLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 237, Short.MAX_VALUE)
        );

        toolbarPanel.add(ribbonHost, strings[8]);

        toolbarRow.setPreferredSize(new java.awt.Dimension(1536, 40));
        toolbarRow.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        searchButton.setFont(new java.awt.Font(strings[0], 0, 12)); // NOI18N
        // Texts set here for the toolbar row are replaced with localized ones by applyTexts.
        searchButton.setText(strings[44]); // NOI18N
        searchButton.setFocusPainted(false);
        searchButton.setPreferredSize(new java.awt.Dimension(73, 22));
        searchButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                showRecentFiles(evt);
            }
        });
        // In AbsoluteConstraints, a width or height of -1 means the component's preferred size is
        // used.
        toolbarRow.add(searchButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 110, -1));

        landscapeRadio.setFont(new java.awt.Font(strings[0], 0, 12)); // NOI18N
        landscapeRadio.setText(strings[41]); // NOI18N
        landscapeRadio.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                setLandscape(evt);
            }
        });
        toolbarRow.add(landscapeRadio, new org.netbeans.lib.awtextra.AbsoluteConstraints(126, 8, -1, -1));

        portraitRadio.setFont(new java.awt.Font(strings[0], 0, 12)); // NOI18N
        portraitRadio.setText(strings[40]); // NOI18N
        portraitRadio.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                setPortrait(evt);
            }
        });
        toolbarRow.add(portraitRadio, new org.netbeans.lib.awtextra.AbsoluteConstraints(211, 8, 70, -1));

        gridCheckBox.setFont(new java.awt.Font(strings[0], 0, 12)); // NOI18N
        gridCheckBox.setText(strings[35]); // NOI18N
        gridCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                setGridVisible(evt);
            }
        });
        toolbarRow.add(gridCheckBox, new org.netbeans.lib.awtextra.AbsoluteConstraints(290, 8, -1, -1));

        toolbarPanel.add(toolbarRow, strings[13]); // NOI18N

        contentPanel.add(toolbarPanel, strings[8]); // NOI18N

        centerPanel.add(contentPanel, strings[8]); // NOI18N

        bodyPanel.add(centerPanel, strings[8]); // NOI18N

        add(bodyPanel, strings[8]); // NOI18N
    }

    private void exitApplication(java.awt.event.ActionEvent evt) {
        // Runs prepareExit, then the main frame's shutdown only when it reports that it needs one,
        // and exits the JVM with status 0 in every case.
        JFrameRibbonTest.prepareExit();
        if (MainFrame.instance.needsShutdown()) {
            MainFrame.instance.shutdown();
        }
        System.exit(0);
    }

    private void showFileMenu(java.awt.event.ActionEvent evt) {
        fileMenu.resizeForText();
        java.awt.Point p = ((JButton) evt.getSource()).getLocationOnScreen();
        // The popup opens at the button's screen position, shifted down by the button height minus
        // 3 so it overlaps the bottom 3 pixels; a button at y 100 that is 33 high places it at y
        // 130.
        p.y += ((JButton) evt.getSource()).getHeight() - 3;
        ((RibbonDropdown) fileMenu.dropdown).showPopup(p);
    }

    private void runPrimaryAction(java.awt.event.ActionEvent evt) {
        // Forwards the click to the Action of the current main frame's primary button, so that is
        // where this button's behaviour lives.
        MainFrame.current().primaryButton.getAction().actionPerformed(evt);
    }

    private void showOptionsMenu(java.awt.event.ActionEvent evt) {
        // The menu is reset and then placed the same way as in showFileMenu.
        optionsMenu.reset();
        java.awt.Point p = ((JButton) evt.getSource()).getLocationOnScreen();
        p.y += ((JButton) evt.getSource()).getHeight() - 3;
        ((RibbonDropdown) optionsMenu.dropdown).showPopup(p);
    }

    private void runSecondaryAction(java.awt.event.ActionEvent evt) {
        // newButton's handler forwards to the secondary button's Action, and openButton's handler
        // below does the same with the tertiary one.
        MainFrame.current().secondaryButton.getAction().actionPerformed(evt);
    }

    private void runTertiaryAction(java.awt.event.ActionEvent evt) {
        MainFrame.current().tertiaryButton.getAction().actionPerformed(evt);
    }

    private void onSearchClicked(java.awt.event.ActionEvent evt) {
        runSearch(evt);
    }

    private void toggleMaximize(java.awt.event.ActionEvent evt) {
        int state = JFrameRibbonTest.currentFrame.getExtendedState();
        // Only a frame maximized in both directions counts as maximized: it is restored to NORMAL
        // and, outside compact mode, the method stops there. In compact mode it falls through and
        // is maximized again, so the frame always ends maximized. Any other state, such as
        // horizontal-only, becomes MAXIMIZED_BOTH.
        if( (state & Frame.MAXIMIZED_VERT) != 0  && (state & Frame.MAXIMIZED_HORIZ) !=0  ){
            JFrameRibbonTest.currentFrame.setExtendedState(Frame.NORMAL);
            maximizeButton.setToolTipText(strings[2]);
            if( !PopupBase.compact ){
                return;
            }
        }
        JFrameRibbonTest.currentFrame.setExtendedState(Frame.MAXIMIZED_BOTH);
        maximizeButton.setToolTipText(strings[1]);
    }

    private void runSearch(java.awt.event.ActionEvent evt) {
        // The text is copied before the action runs so that the main frame's search sees it.
        MainFrame.current().searchField.setText(searchField.getText());
        MainFrame.current().searchButton.getAction().actionPerformed(evt);
    }

    private void minimizeWindow(java.awt.event.ActionEvent evt) {
        // Iconifies JFrameRibbonTest.currentFrame, the same static frame that toggleMaximize acts
        // on.
        JFrameRibbonTest.currentFrame.setExtendedState(Frame.ICONIFIED);
    }

    private void setLandscape(java.awt.event.ActionEvent evt) {
        Session.getInstance().setOrientation(Orientation.LANDSCAPE, true);
    }

    private void setPortrait(java.awt.event.ActionEvent evt) {
        Session.getInstance().setOrientation(Orientation.PORTRAIT, true);
    }

    private void setGridVisible(java.awt.event.ActionEvent evt) {
        // Reads the checkbox after the click has toggled it, so the Session receives the new
        // state.
        Session.getInstance().setGridVisible(gridCheckBox.isSelected());
    }

    private void showRecentFiles(java.awt.event.ActionEvent evt) {
        // Each click of the static searchButton opens a new SelectionDialog on the Session's
        // recent-files Vector.
        Vector files = Session.getInstance().getRecentFiles();
        SelectionDialog dlg = new SelectionDialog();
        dlg.open(files);
    }

}
