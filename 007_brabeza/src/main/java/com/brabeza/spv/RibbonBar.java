/*
 * Builds a ribbon-style header and body panel for a window, then routes its buttons to the main
 * window's menu actions, to the frame's window state and to the print preview controller. The
 * constructor first calls initComponents, which creates every child, sets a default layout and
 * attaches a listener to each button. It then reloads icons and texts, swaps in a custom title
 * label, removes the spacer and quick-options panels, builds the two drop-down menus and replaces
 * the ribbon content. Each instance overwrites the static printButton, and every constructor also
 * reads and may raise the shared RuntimeFlags.level counter. The static STRINGS table supplies
 * paths, font names, layout constraints and message keys, and it is filled when the class loads,
 * before any constructor runs.
 */
package com.brabeza.spv;

import java.awt.BorderLayout;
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
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.Line2D;
import java.io.Serializable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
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
import com.brabeza.ui.Messages;
import com.brabeza.ui.RibbonDropButton;
import com.brabeza.ui.MenuPanel;
import com.brabeza.ui.PrintPreviewRibbon;
import com.brabeza.ui.ItemSelectionDialog;
import com.brabeza.ui.JFrameRibbonTest;
import com.brabeza.ui.MainWindow;
import com.brabeza.ui.RuntimeFlags;

/**
 * A panel holding a tab header (quick buttons, group title, search box and window buttons) above a
 * body (a title bar, the ribbon content and an options bar), each wired to actions owned by other
 * classes.
 */
public class RibbonBar extends JPanel implements Serializable {
    Component previousComponent = null;
    Component currentComponent = null;
    JLabel primaryLabel = null;
    JLabel secondaryLabel = null;
    int contentIndex = -1;
    int tabIndex = -1;
    int groupIndex = -1;
    int stateFlag = -1;

    /**
     * Field initializers run before the constructor body, so this layout already exists when
     * initComponents installs it on headerPanel.
     */
    public GridBagLayout headerLayout = new HeaderLayout(this);
    /**
     * Created here so the constructor can copy the designer label's text into it and then put it
     * in that label's place in titleBarPanel.
     */
    public JLabel titleLabel = new TitleLabel(this);
    public MenuPanel fileMenu;

    public PrintPreviewRibbon optionsMenu;

    private ButtonGroup bg;

    public JButton landscapeButton;
    private JButton closeButton, toolButtonFive, toolButtonFour;
    private JButton toolButtonOne, toolButtonThree;
    public JButton toolButtonSix;
    public JButton searchButton;
    private JButton appButton;
    /**
     * Static, so initComponents in every new RibbonBar replaces it; after several instances it
     * holds the button of the one built most recently.
     */
    public static JButton printButton;
    public JCheckBox gridCheckBox;
    private JLabel groupTitle, iconLabel, tabTitleLabel, appIconLabel;
    private JPanel rightPanel, searchPanel, ribbonSpacer, titleBarPanel, tabHolderPanel,
            ribbonBodyPanel, optionsBarPanel, tabBackgroundPanel, bodyPanel;
    private JPanel quickOptionsPanel, headerPanel, tabHeaderPanel, quickButtonsPanel;
    public JPanel ribbonContent, toolbarPanel;
    public JRadioButton portraitRadio, landscapeRadio;
    private JTextField searchField;

    @Override
    public void setName(String name) {
        tabTitleLabel.setText(name);
    }

    /**
     * Replaces the icons that initComponents loaded from bare STRINGS paths with ones resolved
     * under UiHelper.getConfigDir(). It must run after initComponents, because until then every
     * one of these fields is null.
     */
    private void setButtonIcons() {
        toolButtonOne.setIcon(new ImageIcon(UiHelper.getConfigDir() + STRINGS[24]));
        toolButtonSix.setIcon(new ImageIcon(UiHelper.getConfigDir() + STRINGS[28]));
        toolButtonThree.setIcon(new ImageIcon(UiHelper.getConfigDir() + STRINGS[30]));
        landscapeButton.setIcon(new ImageIcon(UiHelper.getConfigDir() + STRINGS[31]));
        searchButton.setIcon(new ImageIcon(UiHelper.getConfigDir() + STRINGS[23]));
        appButton.setIcon(new ImageIcon(UiHelper.getConfigDir() + STRINGS[29]));
        toolButtonFive.setIcon(new ImageIcon(UiHelper.getConfigDir() + STRINGS[25]));
        toolButtonFour.setIcon(new ImageIcon(UiHelper.getConfigDir() + STRINGS[27]));
        closeButton.setIcon(new ImageIcon(UiHelper.getConfigDir() + STRINGS[22]));
        iconLabel.setIcon(new ImageIcon(UiHelper.getConfigDir() + STRINGS[32]));
        appIconLabel.setIcon(new ImageIcon(UiHelper.getConfigDir() + STRINGS[26]));
    }

    /**
     * Replaces the designer texts set in initComponents with strings looked up through Messages.
     * printButton is static, so this sets the text on this instance's button, which is the one the
     * field currently holds.
     */
    private void setButtonTexts() {
        String text = Messages.getMessage(STRINGS[46]);
        printButton.setText(text);
        text = Messages.getMessage(STRINGS[45]);
        portraitRadio.setText(text);
        text = Messages.getMessage(STRINGS[43]);
        landscapeRadio.setText(text);
        text = Messages.getMessage(STRINGS[44]);
        gridCheckBox.setText(text);
    }

    /**
     * Order matters: initComponents must run before any step that touches a child field, and every
     * removal and replacement must happen before the final revalidate.
     */
    public RibbonBar() {
        super();

        // The level is captured before construction and written back only at the end. If
        // dialogCount is not zero it becomes the captured value plus one, for example 0 becomes 1,
        // and any change to the level made in between is overwritten.
        int state = RuntimeFlags.level;

        initComponents();

        setButtonIcons();
        setButtonTexts();

        // group the radio buttons
        bg.add(portraitRadio);
        // The ButtonGroup keeps at most one of the two radios selected; bg is created in
        // initComponents, so this grouping has to follow it.
        bg.add(landscapeRadio);

        // setSelected changes the selection without firing an ActionEvent, so the orientation and
        // grid listeners do not run here and PreviewController is not told about these initial
        // states.
        portraitRadio.setSelected(true);
        gridCheckBox.setSelected(true);

        // swap the designer label for the custom title label
        titleBarPanel.remove(tabTitleLabel);
        // The old label's text is copied first, so whatever text the designer label held carries
        // over to the replacement.
        titleLabel.setText(tabTitleLabel.getText());
        tabTitleLabel = titleLabel;
        tabTitleLabel.setForeground(new Color(255, 255, 255));
        tabTitleLabel.setHorizontalAlignment(SwingConstants.CENTER);
        tabTitleLabel.setAlignmentY(JLabel.TOP_ALIGNMENT);
        tabTitleLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        titleBarPanel.add(tabTitleLabel, STRINGS[10]);

        // The spacer only reserved room in the designer; removing it leaves that slot free for
        // addOptionsComponent.
        optionsBarPanel.remove(ribbonSpacer);

        JFrameRibbonTest.applyFont(optionsBarPanel);

        // initComponents adds quickOptionsPanel to the options bar, so it starts hidden here until
        // showQuickOptions is called.
        hideQuickOptions();

        // menus
        fileMenu = new MenuPanel();
        // Each menu gets its own RibbonDropButton. showAppMenu and showOptionsMenu later cast the
        // menu's dropButton field back to this type to open the popup, so these must be set before
        // either button can be used.
        RibbonDropButton dropButton = new RibbonDropButton();
        fileMenu.setDropButton(dropButton);
        optionsMenu = new PrintPreviewRibbon();
        dropButton = new RibbonDropButton();
        optionsMenu.setDropButton(dropButton);

        RibbonBorder border = new RibbonBorder(this, 0, new Color(223, 227, 232), new Color(223, 227, 232),
                new Color(177, 181, 186), new Color(223, 227, 232));
        ribbonBodyPanel.setBorder(border);

        // The RibbonState created in initComponents is discarded; getRibbonContent returns this
        // new instance.
        ribbonBodyPanel.remove(ribbonContent);
        ribbonContent = new RibbonState();
        ribbonBodyPanel.add(ribbonContent, STRINGS[9]);

        // Applied after all children are in place so the font reaches the whole tree, including
        // the swapped title label.
        JFrameRibbonTest.applyFont(this);

        groupTitle.setFont(new java.awt.Font(STRINGS[18], Font.PLAIN, 14));
        // Passing "" takes the empty branch of setTitle, so the group title starts with a
        // preferred width of 0 and takes up no room in the header.
        setTitle("");

        // set button tooltips
        landscapeButton.setToolTipText(Messages.getMessage(STRINGS[34]));
        searchButton.setToolTipText(Messages.getMessage(STRINGS[41]));
        toolButtonSix.setToolTipText(Messages.getMessage(STRINGS[36]));
        toolButtonOne.setToolTipText(Messages.getMessage(STRINGS[35]));
        toolButtonSix.setToolTipText(Messages.getMessage(STRINGS[42]));
        toolButtonThree.setToolTipText(Messages.getMessage(STRINGS[39]));
        closeButton.setToolTipText(Messages.getMessage(STRINGS[33]));

        // Unlike the other tooltips, this one and the next use the table entry as is, without
        // looking it up through Messages.getMessage.
        toolButtonFive.setToolTipText(STRINGS[40]);

        toolButtonFour.setToolTipText(STRINGS[37]);

        appButton.setToolTipText(Messages.getMessage(STRINGS[38]));
        searchField.setToolTipText(Messages.getMessage(STRINGS[38]));

        // Needed because children were removed and added after the first layout.
        revalidate();

        if (MainWindow.dialogCount != 0) {
            state++;
            RuntimeFlags.level = state;
        }
    }

    /**
     * The cast holds because the constructor stores a RibbonState here, but ribbonContent is
     * public, so if other code assigns another JPanel to it this method throws ClassCastException.
     */
    public RibbonState getRibbonContent() {
        return (RibbonState) ribbonContent;
    }

    /**
     *  Adds a component to the center of the options bar.
     *
     * @param component component to add
     */
    public void addOptionsComponent(Component component) {
        // optionsBarPanel uses BorderLayout, so adding a second component with the same constraint
        // leaves the layout tracking only the latest one.
        optionsBarPanel.add(component, STRINGS[10]);
    }

    /**
     *  Shows the panel with the print button, the radio buttons and the grid check box.
     */
    public void showQuickOptions() {
        // Adding a component that already has a parent first removes it from that parent, so
        // repeated calls do not duplicate the panel. Neither this method nor hideQuickOptions
        // revalidates, so the change appears only after the next layout pass.
        optionsBarPanel.add(quickOptionsPanel, STRINGS[9]);
        JFrameRibbonTest.applyFont(quickOptionsPanel);
    }

    public void hideQuickOptions() {
        // Container.remove does nothing if the panel is not a child, so calling this while the
        // panel is already hidden is harmless.
        optionsBarPanel.remove(quickOptionsPanel);
    }

    public JComponent getTabHeader() {
        // Returns the header panel with the quick buttons, group title, search box and window
        // buttons.
        return this.tabHeaderPanel;
    }

    /**
     *  Creates a new group title label and adds it to the header panel.
     *
     * @param title label text
     */
    public void addTitleLabel(String title) {
        // The field is replaced without removing the previous label, so a caller must take the old
        // one out first, as setTitle does.
        groupTitle = new JLabel();
        groupTitle.setFont(new Font(STRINGS[18], Font.PLAIN, 14));
        groupTitle.setForeground(new Color(50, 112, 154));
        groupTitle.setHorizontalAlignment(SwingConstants.LEFT);
        groupTitle.setText(title);
        groupTitle.setMaximumSize(new Dimension(239, 44));
        groupTitle.setMinimumSize(new Dimension(0, 44));
        groupTitle.setPreferredSize(new Dimension(100, 44));
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.LINE_END;
        // Index 2 places the label right after appIconLabel and iconLabel, which initComponents
        // adds first; headerPanel must already hold at least two children, or the indexed add
        // throws IllegalArgumentException.
        headerPanel.add(groupTitle, c, 2);
    }

    /* Replaces the group title label and sizes it to fit the trimmed text. */
    public void setTitle(String title) {
        if (title == null)
            title = "";

        // The old label's preferred size is read before it is removed, so its height (44) carries
        // over and only the width is recomputed.
        Dimension d = groupTitle.getPreferredSize();
        title = title.trim();

        // getParent is only non-null while the label sits in headerPanel, so this requires
        // initComponents to have run and every earlier replacement to have been added back.
        groupTitle.getParent().remove(groupTitle);
        addTitleLabel(title);

        // The guard is required because TextLayout throws IllegalArgumentException for an empty
        // string.
        if (!title.isEmpty()) {
            // The FontRenderContext has no transform, anti-aliasing on and fractional metrics on,
            // so the width is measured independent of the screen.
            TextLayout layout = new TextLayout(title, groupTitle.getFont(),
                    new FontRenderContext(null, true, true));
            double width = layout.getBounds().getWidth();
            // Rounds to the nearest pixel: a measured width of 37.6 gives (int) 38.1 = 38, and the
            // next step adds 10 for a preferred width of 48.
            d.width = (int) (width + 0.5);

            // extra room
            d.width += 10;

            groupTitle.setPreferredSize(d);

            // With a nonzero runtime level the width is cleared again, and the assignment after
            // this branch is the one that takes effect, so the title gets no width.
            if (RuntimeFlags.level != 0)
                d.width = 0;
        } else {
            d.width = 0;
        }

        // Whichever branch ran, this is the final preferred size; only the header panel is
        // repainted, with no revalidate.
        groupTitle.setPreferredSize(d);
        headerPanel.repaint();
    }

    /**
     * Draws gradient background for tab header panel then border on bottom
     * edge.
     * @param g Graphics object from paint.
     */
    public void paintHeaderBackground(Graphics g) {
        Rectangle r = g.getClipBounds();
        // Sizes come from tabHeaderPanel's bounds and painting starts at 0,0, so g must already be
        // in that panel's coordinates.
        Rectangle r2 = tabHeaderPanel.getBounds();

        int width = r2.width;
        int height = r2.height;

        // paint custom gradient
        Color clr1 = new Color(235, 237, 240);
        Color clr2 = new Color(227, 230, 232);
        GradientPaint gp = new GradientPaint(0f, 0f, clr1, 0f, height, clr2);
        Graphics2D g2d = (Graphics2D) g;
        g2d.setPaint(gp);
        g2d.fillRect(0, 0, width, height);

        // draw line to emphasize border
        g2d.setPaint(Color.LIGHT_GRAY);
        int offset = 0;
        // The border line sits two pixels above the bottom edge: with a height of 45 it runs along
        // y = 43 from x = 0 to width - 1.
        g2d.draw(new Line2D.Double(offset, height - 2, width - 1 - offset, height - 2));
    }

    /** Paints the gradient background of the tab panel with a top border line. */
    public void paintTabBackground(Graphics g) {
        Rectangle r = g.getClipBounds();
        // As with the header, g must be in tabBackgroundPanel's coordinates, since painting starts
        // at its origin.
        Rectangle r2 = tabBackgroundPanel.getBounds();

        int width = r2.width;
        int height = r2.height;

        // paint custom gradient
        Color c1 = new Color(234, 237, 241);
        Color c2 = new Color(223, 227, 232);
        // The gradient reaches its end color one pixel above the bottom edge; with the preferred
        // height of 8 that is at y = 7.
        GradientPaint gp = new GradientPaint(0f, 0f, c1, 0f, height - 1, c2);
        Graphics2D g2d = (Graphics2D) g;
        g2d.setPaint(gp);
        g2d.fillRect(0, 0, width, height);

        // border line
        g2d.setPaint(new Color(139, 144, 151));
        // The dark line runs along the top edge, y = 0, across the full width.
        g2d.draw(new Line2D.Double(0, 0, width, 0));
    }

    public void onTitleDoubleClick(MouseEvent evt) {
        // Any click count of 2 or more toggles, so a triple click toggles as well; the null event
        // is fine because toggleMaximize never reads it.
        if (evt.getClickCount() >= 2) {
            toggleMaximize(null);
        }
    }

    /**
     * Creates every child, sets sizes and layouts, attaches each button's listener to one of the
     * private handlers below, and assembles the panel tree. The constructor then changes parts of
     * this tree.
     */
    private void initComponents() {
        bg = new ButtonGroup();
        tabHeaderPanel = new TabHeaderPanel(this);
        quickButtonsPanel = new javax.swing.JPanel();
        toolButtonOne = new RibbonButton();
        toolButtonSix = new RibbonButton();
        toolButtonThree = new RibbonButton();
        landscapeButton = new RibbonButton();
        searchButton = new RibbonButton();
        headerPanel = new javax.swing.JPanel();
        appIconLabel = new javax.swing.JLabel();
        iconLabel = new javax.swing.JLabel();
        groupTitle = new javax.swing.JLabel();
        rightPanel = new javax.swing.JPanel();
        searchPanel = new javax.swing.JPanel();
        appButton = new RibbonButton();
        searchField = new javax.swing.JTextField();
        toolbarPanel = new javax.swing.JPanel();
        toolButtonFive = new RibbonButton();
        toolButtonFour = new RibbonButton();
        closeButton = new RibbonButton();
        ribbonBodyPanel = new javax.swing.JPanel();
        ribbonContent = new RibbonState();
        bodyPanel = new javax.swing.JPanel();
        tabBackgroundPanel = new TabBackgroundPanel(this);
        titleBarPanel = new javax.swing.JPanel();
        tabTitleLabel = new javax.swing.JLabel();
        tabHolderPanel = new javax.swing.JPanel();
        optionsBarPanel = new javax.swing.JPanel();
        ribbonSpacer = new javax.swing.JPanel();
        quickOptionsPanel = new javax.swing.JPanel();
        printButton = new RibbonButton();
        portraitRadio = new javax.swing.JRadioButton();
        landscapeRadio = new javax.swing.JRadioButton();
        gridCheckBox = new javax.swing.JCheckBox();


        // A compound border: an outer 1-pixel white rounded line around an inner 1-pixel light
        // gray rounded line.
        this.setBorder(BorderFactory.createCompoundBorder(new LineBorder(new Color(255,255,255), 1, true),
                new LineBorder(new Color(235,237,240), 1, true)));

        setDoubleBuffered(false);
        setLayout(new java.awt.BorderLayout());

        tabHeaderPanel.setDoubleBuffered(false);
        tabHeaderPanel.setPreferredSize(new java.awt.Dimension(889, 45));
        tabHeaderPanel.setLayout(new BorderLayout() );

        quickButtonsPanel.setDoubleBuffered(false);
        quickButtonsPanel.setMinimumSize(new java.awt.Dimension(200, 33));
        quickButtonsPanel.setOpaque(false);
        quickButtonsPanel.setPreferredSize(new java.awt.Dimension(200, 35));
        quickButtonsPanel.setLayout(new java.awt.GridLayout(1, 0));

        // These icon paths are provisional; setButtonIcons replaces every one of them with a path
        // under the config directory.
        toolButtonOne.setIcon(new javax.swing.ImageIcon(STRINGS[21]));
        toolButtonOne.setBorder(null);
        toolButtonOne.setBorderPainted(false);
        toolButtonOne.setContentAreaFilled(false);
        toolButtonOne.setFocusable(false);
        toolButtonOne.setIconTextGap(0);
        toolButtonOne.setMargin(new java.awt.Insets(0, 0, 0, 0));
        toolButtonOne.setPreferredSize(new java.awt.Dimension(33, 33));
        toolButtonOne.setRolloverEnabled(false);
        toolButtonOne.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                showAppMenu(evt);
            }
        });
        quickButtonsPanel.add(toolButtonOne);

        toolButtonSix.setIcon(new javax.swing.ImageIcon(STRINGS[0]));
        toolButtonSix.setBorder(null);
        toolButtonSix.setBorderPainted(false);
        toolButtonSix.setContentAreaFilled(false);
        // This button, landscapeButton and searchButton start disabled, and no code in this class
        // enables them.
        toolButtonSix.setEnabled(false);
        toolButtonSix.setFocusable(false);
        toolButtonSix.setIconTextGap(0);
        toolButtonSix.setMargin(new java.awt.Insets(0, 0, 0, 0));
        toolButtonSix.setRolloverEnabled(false);
        toolButtonSix.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                runPrimaryAction(evt);
            }
        });
        quickButtonsPanel.add(toolButtonSix);

        toolButtonThree.setIcon(new javax.swing.ImageIcon(STRINGS[15]));
        toolButtonThree.setBorder(null);
        toolButtonThree.setBorderPainted(false);
        toolButtonThree.setContentAreaFilled(false);
        toolButtonThree.setFocusable(false);
        toolButtonThree.setIconTextGap(0);
        toolButtonThree.setMargin(new java.awt.Insets(0, 0, 0, 0));
        toolButtonThree.setRolloverEnabled(false);
        toolButtonThree.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                showOptionsMenu(evt);
            }
        });
        quickButtonsPanel.add(toolButtonThree);

        landscapeButton.setIcon(new javax.swing.ImageIcon(STRINGS[5]));
        landscapeButton.setBorder(null);
        landscapeButton.setBorderPainted(false);
        landscapeButton.setContentAreaFilled(false);
        landscapeButton.setEnabled(false);
        landscapeButton.setFocusable(false);
        landscapeButton.setIconTextGap(0);
        landscapeButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        landscapeButton.setRolloverEnabled(false);
        landscapeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                runSecondaryAction(evt);
            }
        });
        quickButtonsPanel.add(landscapeButton);

        searchButton.setIcon(new javax.swing.ImageIcon(STRINGS[2]));
        searchButton.setBorder(null);
        searchButton.setBorderPainted(false);
        searchButton.setContentAreaFilled(false);
        searchButton.setEnabled(false);
        searchButton.setFocusable(false);
        searchButton.setIconTextGap(0);
        searchButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        searchButton.setRolloverEnabled(false);
        searchButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                runTertiaryAction(evt);
            }
        });
        quickButtonsPanel.add(searchButton);

        tabHeaderPanel.add(quickButtonsPanel, STRINGS[20]);

        headerPanel.setMaximumSize(new java.awt.Dimension(2000, 2000));
        headerPanel.setMinimumSize(new java.awt.Dimension(400, 36));
        headerPanel.setOpaque(false);
        headerPanel.setPreferredSize(new java.awt.Dimension(400, 44));
        headerPanel.setLayout(new java.awt.GridBagLayout());
        // Replaces the GridBagLayout set on the line above with the shared headerLayout field.
        headerPanel.setLayout(headerLayout);

        appIconLabel.setFont(new Font(STRINGS[18], Font.PLAIN, 14));
        appIconLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        appIconLabel.setIcon(new javax.swing.ImageIcon(STRINGS[17]));
        appIconLabel.setMaximumSize(new java.awt.Dimension(1000, 44));
        appIconLabel.setMinimumSize(new java.awt.Dimension(0, 44));
        appIconLabel.setPreferredSize(new java.awt.Dimension(275, 44));
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.anchor = GridBagConstraints.LINE_START;
        // The add order fixes the child indices: appIconLabel at 0, iconLabel at 1 and groupTitle
        // at 2, which addTitleLabel depends on.
        headerPanel.add(appIconLabel, gridBagConstraints1);

        iconLabel.setFont(new Font(STRINGS[18], Font.PLAIN, 14));
        iconLabel.setHorizontalAlignment(SwingConstants.CENTER);
        iconLabel.setIcon(new javax.swing.ImageIcon(STRINGS[8]));
        iconLabel.setMaximumSize(new java.awt.Dimension(50, 44));
        iconLabel.setMinimumSize(new java.awt.Dimension(0, 44));
        iconLabel.setPreferredSize(new java.awt.Dimension(50, 44));
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        headerPanel.add(iconLabel, gridBagConstraints2);

        groupTitle.setFont(new Font(STRINGS[18], Font.PLAIN, 14));
        groupTitle.setForeground(new Color(50, 112, 154));
        groupTitle.setHorizontalAlignment(SwingConstants.LEFT);
        groupTitle.setText(STRINGS[19]);
        groupTitle.setMaximumSize(new java.awt.Dimension(239, 44));
        groupTitle.setMinimumSize(new java.awt.Dimension(0, 44));
        groupTitle.setPreferredSize(new java.awt.Dimension(100, 44));
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.anchor = GridBagConstraints.LINE_END;
        headerPanel.add(groupTitle, gridBagConstraints3);

        tabHeaderPanel.add(headerPanel, STRINGS[10]);

        rightPanel.setOpaque(false);
        rightPanel.setPreferredSize(new java.awt.Dimension(250, 100));
        rightPanel.setLayout(new BorderLayout());

        searchPanel.setOpaque(false);
        searchPanel.setLayout(new AbsoluteLayout());

        appButton.setForeground(new Color(59, 59, 59));
        appButton.setIcon(new javax.swing.ImageIcon(STRINGS[16]));
        appButton.setBorder(null);
        appButton.setBorderPainted(false);
        appButton.setContentAreaFilled(false);
        appButton.setFocusable(false);
        appButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        appButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                runSearchAction(evt);
            }
        });

        // AbsoluteConstraints are x, y, width, height: the button fills 40 by 45 at the left, and
        // the field sits right after it at x = 40, 13 pixels down.
        searchPanel.add(appButton, new AbsoluteConstraints(0, 0, 40, 45));
        // A JTextField fires its ActionEvent when Enter is pressed, so Enter and a click on
        // appButton both reach runSearch.
        searchField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                runSearch(evt);
            }
        });

        searchPanel.add(searchField, new org.netbeans.lib.awtextra.AbsoluteConstraints(40, 13, 130, 20));
        rightPanel.add(searchPanel, STRINGS[10]);

        toolbarPanel.setDoubleBuffered(false);
        toolbarPanel.setOpaque(false);
        toolbarPanel.setPreferredSize(new java.awt.Dimension(75, 32));
        toolbarPanel.setLayout(new java.awt.GridLayout(1, 0));

        toolButtonFive.setIcon(new javax.swing.ImageIcon(STRINGS[13]));
        toolButtonFive.setBorder(null);
        toolButtonFive.setBorderPainted(false);
        toolButtonFive.setContentAreaFilled(false);
        toolButtonFive.setFocusable(false);
        toolButtonFive.setIconTextGap(0);
        toolButtonFive.setMargin(new java.awt.Insets(0, 0, 0, 0));
        // The 10 by 10 size has no effect on placement: GridLayout(1, 0) splits the panel's width
        // into equal cells, so at the panel's preferred 75 pixels each of the three buttons gets
        // 25.
        toolButtonFive.setPreferredSize(new java.awt.Dimension(10, 10));
        toolButtonFive.setRolloverEnabled(false);
        toolButtonFive.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                minimizeWindow(evt);
            }
        });
        toolbarPanel.add(toolButtonFive);

        toolButtonFour.setIcon(new javax.swing.ImageIcon(STRINGS[3]));
        toolButtonFour.setBorder(null);
        toolButtonFour.setBorderPainted(false);
        toolButtonFour.setContentAreaFilled(false);
        toolButtonFour.setFocusable(false);
        toolButtonFour.setIconTextGap(0);
        toolButtonFour.setMargin(new java.awt.Insets(0, 0, 0, 0));
        toolButtonFour.setPreferredSize(new java.awt.Dimension(10, 10));
        toolButtonFour.setRolloverEnabled(false);
        toolButtonFour.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                toggleMaximize(evt);
            }
        });
        toolbarPanel.add(toolButtonFour);

        closeButton.setIcon(new javax.swing.ImageIcon(STRINGS[7]));
        closeButton.setBorder(null);
        closeButton.setBorderPainted(false);
        closeButton.setContentAreaFilled(false);
        closeButton.setFocusable(false);
        closeButton.setIconTextGap(0);
        closeButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        closeButton.setPreferredSize(new java.awt.Dimension(10, 10));
        closeButton.setRolloverEnabled(false);
        closeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                exitApplication(evt);
            }
        });

        toolbarPanel.add(closeButton);

        rightPanel.add(toolbarPanel, STRINGS[4]);

        tabHeaderPanel.add(rightPanel, STRINGS[4]);

        add(tabHeaderPanel, STRINGS[9]);

        ribbonBodyPanel.setBackground(new java.awt.Color(255, 255, 255));
        ribbonBodyPanel.setDoubleBuffered(false);
        ribbonBodyPanel.setLayout(new java.awt.BorderLayout());

        ribbonContent.setLayout(new RibbonLayout());

        ribbonBodyPanel.add(ribbonContent, STRINGS[9]);

        bodyPanel.setAlignmentX(LEFT_ALIGNMENT);
        bodyPanel.setAlignmentY(TOP_ALIGNMENT);
        bodyPanel.setLayout(new BorderLayout());

        tabBackgroundPanel.setOpaque(false);
        tabBackgroundPanel.setPreferredSize(new java.awt.Dimension(774, 8));
        tabBackgroundPanel.setLayout(null);

        bodyPanel.add(tabBackgroundPanel, STRINGS[9]);

        titleBarPanel.setBackground(new java.awt.Color(102, 102, 102));
        titleBarPanel.setAlignmentX(LEFT_ALIGNMENT);
        titleBarPanel.setAlignmentY(TOP_ALIGNMENT);
        titleBarPanel.setPreferredSize(new java.awt.Dimension(24, 298));
        titleBarPanel.setLayout(new BorderLayout());

        tabTitleLabel.setForeground(new java.awt.Color(255, 255, 255));
        tabTitleLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        tabTitleLabel.setText(STRINGS[1]);
        tabTitleLabel.setAlignmentY(TOP_ALIGNMENT);
        tabTitleLabel.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        titleBarPanel.add(tabTitleLabel, STRINGS[10]);

        bodyPanel.add(titleBarPanel, STRINGS[20]);

        tabHolderPanel.setLayout(new BorderLayout());

        optionsBarPanel.setLayout(new BorderLayout());

        // The spacer has a minimum size of 0, a preferred size of 1536 by 237 and can grow without
        // limit; the constructor removes it again.
        javax.swing.GroupLayout ribbonSpacerLayout = new javax.swing.GroupLayout(ribbonSpacer);
        ribbonSpacer.setLayout(ribbonSpacerLayout);
        ribbonSpacerLayout.setHorizontalGroup(
                ribbonSpacerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGap(0, 1536, Short.MAX_VALUE)
        );
        ribbonSpacerLayout.setVerticalGroup(
                ribbonSpacerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGap(0, 237, Short.MAX_VALUE)
        );

        optionsBarPanel.add(ribbonSpacer, STRINGS[10]);

        quickOptionsPanel.setPreferredSize(new java.awt.Dimension(1536, 40));
        quickOptionsPanel.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        printButton.setFont(new Font(STRINGS[18], Font.PLAIN, 12));
        printButton.setText(STRINGS[11]);
        printButton.setFocusPainted(false);
        printButton.setPreferredSize(new java.awt.Dimension(73, 22));
        printButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                showSelectionList(evt);
            }
        });

        // A width or height of -1 in AbsoluteConstraints means the component's preferred size is
        // used in that direction.
        quickOptionsPanel.add(printButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 110, -1));

        portraitRadio.setFont(new Font(STRINGS[18], Font.PLAIN, 12));
        portraitRadio.setText(STRINGS[12]);
        portraitRadio.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                setLandscapeOrientation(evt);
            }
        });

        quickOptionsPanel.add(portraitRadio, new org.netbeans.lib.awtextra.AbsoluteConstraints(126, 8, -1, -1));

        landscapeRadio.setFont(new Font(STRINGS[18], Font.PLAIN, 12));
        landscapeRadio.setText(STRINGS[14]);
        landscapeRadio.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                setPortraitOrientation(evt);
            }
        });

        quickOptionsPanel.add(landscapeRadio, new org.netbeans.lib.awtextra.AbsoluteConstraints(211, 8, 70, -1));

        gridCheckBox.setFont(new Font(STRINGS[18], Font.PLAIN, 12));
        gridCheckBox.setText(STRINGS[6]);
        gridCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                setGridVisible(evt);
            }
        });

        quickOptionsPanel.add(gridCheckBox, new org.netbeans.lib.awtextra.AbsoluteConstraints(290, 8, -1, -1));

        optionsBarPanel.add(quickOptionsPanel, STRINGS[9]);

        tabHolderPanel.add(optionsBarPanel, STRINGS[10]);

        bodyPanel.add(tabHolderPanel, STRINGS[10]);

        ribbonBodyPanel.add(bodyPanel, STRINGS[10]);

        add(ribbonBodyPanel, STRINGS[10]);

    }
    /**
     * System.exit ends the JVM, so everything else, onExit and the window-position save, must come
     * before it; the position is saved only once the main window reports it is loaded.
     */
    private void exitApplication(java.awt.event.ActionEvent evt) {
        JFrameRibbonTest.onExit();
        if (MainWindow.instance.isLoaded())
            MainWindow.instance.saveWindowPosition();

        System.exit(0);
    }

    private void showAppMenu(java.awt.event.ActionEvent evt) {
        // The recent items are refreshed before each popup so the menu reflects the latest state.
        fileMenu.updateRecentItems();

        Point pt = ((JButton) evt.getSource()).getLocationOnScreen();
        // The popup opens 3 pixels above the button's lower edge: a button at screen y = 100 that
        // is 33 pixels high gives y = 130.
        pt.y += ((JButton) evt.getSource()).getHeight() - 3;
        RibbonDropButton frame = (RibbonDropButton) fileMenu.dropButton;
        frame.showPopup(pt);
    }

    private void runPrimaryAction(ActionEvent evt) {
        // The click is forwarded to the Action of the menu builder's button, which must have an
        // Action set; AbstractButton.getAction returns null if it has none.
        MainWindow.getMenuBuilder().primaryActionButton.getAction().actionPerformed(evt);
    }

    private void showOptionsMenu(ActionEvent evt) {

        // Refreshed before opening, then placed with the same 3-pixel overlap as the app menu.
        optionsMenu.refresh();

        Point pt = ((JButton) evt.getSource()).getLocationOnScreen();
        pt.y += ((JButton) evt.getSource()).getHeight() - 3;
        RibbonDropButton frame = (RibbonDropButton) optionsMenu.dropButton;
        frame.showPopup(pt);
    }

    private void runSecondaryAction(ActionEvent evt) {
        MainWindow.getMenuBuilder().secondaryActionButton.getAction().actionPerformed(evt);
    }

    private void runTertiaryAction(ActionEvent evt) {
        MainWindow.getMenuBuilder().tertiaryActionButton.getAction().actionPerformed(evt);
    }

    private void runSearchAction(ActionEvent evt) {
        // Makes the appButton next to the field behave exactly like pressing Enter in it.
        runSearch(evt);
    }

    private void toggleMaximize(ActionEvent evt) {
        // The frame counts as maximized only when both bits are set. For example, with
        // MAXIMIZED_BOTH and a level of 0 it returns to NORMAL; with only MAXIMIZED_VERT the check
        // fails and the frame is maximized in both directions; with a nonzero level a maximized
        // frame is set to NORMAL and then maximized again.
        int state = JFrameRibbonTest.instance2.getExtendedState();
        if ((state & Frame.MAXIMIZED_VERT) != 0 && (state & Frame.MAXIMIZED_HORIZ) != 0) {
            JFrameRibbonTest.instance2.setExtendedState(Frame.NORMAL);
            if (RuntimeFlags.level == 0)
                return;
        }
        JFrameRibbonTest.instance2.setExtendedState(Frame.MAXIMIZED_BOTH);
    }

    private void runSearch(ActionEvent evt) {
        // The ribbon's text is copied into the menu builder's search field first, so the search
        // action reads what the user typed here.
        MainWindow.getMenuBuilder().searchTextField
                .setText(searchField.getText());
        MainWindow.getMenuBuilder().searchActionButton.getAction().actionPerformed(evt);

    }

    private void minimizeWindow(ActionEvent evt) {
        // Setting ICONIFIED replaces the whole extended state, so any maximized bits are cleared.
        JFrameRibbonTest.instance2.setExtendedState(Frame.ICONIFIED);
    }

    private void setLandscapeOrientation(ActionEvent evt) {
        PreviewController.getInstance().setOrientation(Orientation.LANDSCAPE, true);
    }

    private void setPortraitOrientation(ActionEvent evt) {
        PreviewController.getInstance().setOrientation(Orientation.PORTRAIT, true);
    }

    private void setGridVisible(ActionEvent evt) {
        // Swing fires the ActionEvent after the check box has toggled, so isSelected already gives
        // the new state.
        PreviewController.getInstance().setGridVisible(gridCheckBox.isSelected());
    }

    private void showSelectionList(ActionEvent evt) {
        // The items vector from the controller is handed to a new dialog on every click.
        Vector items = PreviewController.getInstance().getItems();
        ItemSelectionDialog dialog = new ItemSelectionDialog();
        dialog.showDialog(items);
    }


    /**
     * Filled once by the static initializer when the class loads, so it is ready before any
     * constructor or method reads from it.
     */
    private final static String[] STRINGS;
    // string table; every entry is XOR-decoded with a key that repeats every five characters
    static {
        // Sized 46 + 1 = 47 so that indices 0 through 46 exist; 46, used in setButtonTexts, is the
        // highest index this class reads.
        String[] table = new String[46 + 1];
        for (int index = 0; index < table.length; index++) {
            char[] chars = "".toCharArray();
            for (int pos = 0; pos < chars.length; pos++) {
                int key;
                // The key depends only on the character's position within the entry: for example,
                // position 7 gives 7 % 5 = 2 and uses 29, and positions 0 and 1 share the same
                // key.
                switch (pos % 5) {
                    case 0:
                        key = 13;
                        break;
                    case 1:
                        key = 13;
                        break;
                    case 2:
                        key = 29;
                        break;
                    case 3:
                        key = 36;
                        break;
                    default:
                        key = 79;
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ key);
            }
            // Each decoded entry is interned, so equal strings in the table share one instance
            // from the JVM string pool.
            table[index] = new String(chars).intern();
        }
        STRINGS = table;
    }

}
