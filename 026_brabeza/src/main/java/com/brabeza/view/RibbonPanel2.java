/*
 * Builds a ribbon-style Swing panel with two parts. The header holds a strip of quick-access
 * buttons, a title bar and a search and zoom area. The body holds the ribbon page, a tab strip, a
 * grey header label and a quick bar that can be shown or hidden. The constructor first calls
 * buildComponents to create and nest every widget, then sets icons, texts and tooltips from a
 * static table of 47 strings, and swaps in a custom title label and a fresh page component. The
 * remaining methods paint the header and tabs, or forward user actions to MainWindow's menu
 * actions, AppState or the JFrameRibbonTest window.
 */
package com.brabeza.view;

import com.brabeza.ui.RibbonButton;
import com.brabeza.spv.Orientation;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.Line2D;
import java.io.Serializable;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

// A GUI component for Ribbon menu

public class RibbonPanel2 extends javax.swing.JPanel implements Serializable {
    Component firstComponent = null;
    Component secondComponent = null;
    JLabel firstLabel = null;
    JLabel secondLabel = null;
    int firstIndex = -1;
    int secondIndex = -1;
    int thirdIndex = -1;
    int fourthIndex = -1;
    /**
     * Created by a field initializer, so it exists before the constructor body runs; the
     * constructor later puts it in place of the label built in buildComponents.
     */
    public javax.swing.JLabel headerLabel = new HeaderTitleLabel(this);
    public RibbonToolbarPanel fileMenu;
    public ToolbarPanel optionsMenu;
    private javax.swing.ButtonGroup viewGroup;
    /**
     * Static, so each new RibbonPanel2 replaces the one button reference shared by every instance
     * and by any code that reads it through the class.
     */
    public static javax.swing.JButton runButton;
    private javax.swing.JButton zoomInButton;
    private javax.swing.JButton zoomOutButton;
    private javax.swing.JButton newButton;
    private javax.swing.JButton fitButton;
    private javax.swing.JButton redoButton;
    public javax.swing.JButton printButton;
    public javax.swing.JButton saveButton;
    public javax.swing.JButton undoButton;
    private javax.swing.JButton searchButton;
    public javax.swing.JCheckBox showToolbarBox;
    private javax.swing.JLabel titleText;
    private javax.swing.JLabel titleTextLabel;
    private javax.swing.JLabel iconLabelA;
    private javax.swing.JLabel iconLabelB;
    private javax.swing.JPanel searchPanel;
    private javax.swing.JPanel searchInputPanel;
    private javax.swing.JPanel emptyPanel;
    private javax.swing.JPanel headerPanel;
    private javax.swing.JPanel contentHolder;
    private javax.swing.JPanel bodyPanel;
    private javax.swing.JPanel quickBarHolder;
    private javax.swing.JPanel tabPanel;
    private javax.swing.JPanel tabHolder;
    public javax.swing.JPanel pageComponent;
    // the ribbon page under the names the frame and the ribbon frame read it by
    public javax.swing.JPanel mainPage;
    public javax.swing.JPanel panel;
    public javax.swing.JPanel activePanel;
    private javax.swing.JPanel quickBar;
    private javax.swing.JPanel titleBar;
    private javax.swing.JPanel ribbonHeader;
    private javax.swing.JPanel buttonStrip;
    public javax.swing.JRadioButton landscapeRadio;
    public javax.swing.JRadioButton portraitRadio;
    private javax.swing.JTextField searchField;
    /**
     * Public so outside code can reach the zoom buttons' container directly; buildComponents
     * places it inside searchPanel.
     */
    public javax.swing.JPanel zoomPanel;

    /**
     * Overridden to write the name into titleTextLabel's text; after construction that field
     * points at headerLabel, so the name shows in the custom header label.
     */
    @Override
    public void setName(java.lang.String name) {
        titleTextLabel.setText(name);
    }

    /**
     * A field initializer, so the layout exists before buildComponents installs it on titleBar; it
     * is built with this panel as its argument.
     */
    public GridBagLayout titleLayout = new HeaderLayout(this);

    /**
     * Each icon path is FontUtil.getConfigDir() joined with an entry from the string table. This
     * runs after buildComponents, so these icons replace the ones set there from bare table
     * entries.
     */
    private void loadIcons() {
        newButton.setIcon(new ImageIcon(FontUtil.getConfigDir() + strings[26]));
        undoButton.setIcon(new ImageIcon(FontUtil.getConfigDir() + strings[25]));
        redoButton.setIcon(new ImageIcon(FontUtil.getConfigDir() + strings[22]));
        printButton.setIcon(new ImageIcon(FontUtil.getConfigDir() + strings[30]));
        saveButton.setIcon(new ImageIcon(FontUtil.getConfigDir() + strings[27]));
        searchButton.setIcon(new ImageIcon(FontUtil.getConfigDir() + strings[31]));
        zoomInButton.setIcon(new ImageIcon(FontUtil.getConfigDir() + strings[23]));
        zoomOutButton.setIcon(new ImageIcon(FontUtil.getConfigDir() + strings[32]));
        fitButton.setIcon(new ImageIcon(FontUtil.getConfigDir() + strings[24]));
        iconLabelA.setIcon(new ImageIcon(FontUtil.getConfigDir() + strings[28]));
        iconLabelB.setIcon(new ImageIcon(FontUtil.getConfigDir() + strings[29]));
    }

    /**
     * Each label comes from Localizer.getString, looked up with a key taken from the string table.
     * It overwrites the default texts that buildComponents assigned.
     */
    private void loadButtonTexts() {
        String ttipRun = Localizer.getString(strings[35]);
        runButton.setText(ttipRun);
        String ttipLandscape = Localizer.getString(strings[34]);
        landscapeRadio.setText(ttipLandscape);
        String ttipPortrait = Localizer.getString(strings[36]);
        portraitRadio.setText(ttipPortrait);
        String ttipToolbar = Localizer.getString(strings[33]);
        showToolbarBox.setText(ttipToolbar);
    }

    /**
     * Construction order matters: widgets must exist before icons, texts and groups are applied,
     * and the page and title label are swapped only after buildComponents has added the originals
     * to their parents.
     */
    public RibbonPanel2() {
        // The skipLayout value is captured before any widget work so it can be put back at the
        // end; the restore happens only when MainWindow.showingDialog is true.
        boolean savedSkipLayout = BasePanel.skipLayout;

        buildComponents();

        // apply localizable icon and button texts
        loadIcons();
        loadButtonTexts();

        // The shared ButtonGroup lets only one of the landscape and portrait radios be selected,
        // and landscape starts selected.
        viewGroup.add(landscapeRadio);
        viewGroup.add(portraitRadio);
        landscapeRadio.setSelected(true);
        showToolbarBox.setSelected(true);

        // swap the title label for the custom header label
        headerPanel.remove(this.titleTextLabel);
        // Copies the text from the label built in buildComponents before the field is repointed,
        // so the header keeps that text.
        headerLabel.setText(titleTextLabel.getText());
        // From here on titleTextLabel and headerLabel are the same object, so setName and these
        // style calls act on the custom label.
        titleTextLabel = headerLabel;
        titleTextLabel.setForeground(new Color(255, 255, 255));
        titleTextLabel.setHorizontalAlignment(SwingConstants.CENTER);
        titleTextLabel.setAlignmentY(0.0F);
        titleTextLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        // Added under the same layout constraint (string table entry 19) that buildComponents used
        // for the label it replaces.
        headerPanel.add(titleTextLabel, strings[19]);

        // set up quick bar
        quickBarHolder.remove(emptyPanel);
        // The placeholder is removed first so the quick bar holder starts empty. hideQuickBar then
        // removes the quick bar itself, which leaves it hidden until showQuickBar is called.
        JFrameRibbonTest.applyDefaultFont(quickBarHolder);
        hideQuickBar();

        // file menu with its popup
        fileMenu = new RibbonToolbarPanel();
        // Each menu gets its own PopupItem; showFileMenu and showOptionsMenu later read it back
        // through the menu's popup field.
        PopupItem filePopup = new PopupItem();
        fileMenu.setPopup(filePopup);
        // options menu with its popup
        optionsMenu = new ToolbarPanel();
        PopupItem o = new PopupItem();
        optionsMenu.setPopup(o);

        // add custom RibbonBorder
        RibbonBorder border = new RibbonBorder(this, SwingConstants.HORIZONTAL,
                new Color(223, 227, 232),
                new Color(223, 227, 232),
                new Color(177, 181, 186),
                new Color(223, 227, 232)
        );
        // The border takes this panel, a horizontal orientation and four colours; three of them
        // are the same light grey.
        bodyPanel.setBorder(border);

        // The page built in buildComponents is removed and a new RibbonPanel goes in its place.
        // buildComponents' RibbonLayout was set on the removed instance, not on this one.
        bodyPanel.remove(pageComponent);
        pageComponent = new RibbonPanel();
        bodyPanel.add(pageComponent, strings[7]);
        // The three public fields alias one object, so code reading any of them sees the same page
        // as getPage.
        mainPage = pageComponent;
        panel = pageComponent;
        activePanel = pageComponent;

        // set fonts
        JFrameRibbonTest.applyDefaultFont(this);
        // setTitle removes and rebuilds titleText, so this font is replaced right away by the one
        // addTitleLabel sets.
        titleText.setFont(new Font(strings[21], Font.PLAIN, 14));
        // An empty title trims to an empty string, so the rebuilt title label starts with a
        // preferred width of 0.
        setTitle("");

        // tool tips
        printButton.setToolTipText(Localizer.getString(strings[40]));
        saveButton.setToolTipText(Localizer.getString(strings[39]));
        undoButton.setToolTipText(Localizer.getString(strings[46]));
        newButton.setToolTipText(Localizer.getString(strings[41]));
        undoButton.setToolTipText(Localizer.getString(strings[38]));
        redoButton.setToolTipText(Localizer.getString(strings[44]));
        fitButton.setToolTipText(Localizer.getString(strings[37]));
        zoomInButton.setToolTipText(strings[42]);
        zoomOutButton.setToolTipText(strings[45]);
        searchButton.setToolTipText(Localizer.getString(strings[43]));
        searchField.setToolTipText(Localizer.getString(strings[43]));

        // One revalidate after all the removals and additions lets the layout be recomputed once.
        this.revalidate();

        // put back the saved skipLayout flag while a dialog is showing
        if (MainWindow.showingDialog)
            BasePanel.skipLayout = savedSkipLayout;
    }

    /**
     * Casts the current page; this holds because both buildComponents and the constructor assign a
     * RibbonPanel, but it would fail if outside code put another JPanel type into the public
     * field.
     */
    public RibbonPanel getPage() {
        return (RibbonPanel) pageComponent;
    }

    /**
     * Adds under string table entry 19, the same constraint the removed placeholder used, so a
     * later add under that constraint takes that slot.
     */
    public void addToQuickBar(Component comp) {
        quickBarHolder.add(comp, strings[19]);
    }

    /**
     * Adds the quick bar under entry 7 and reapplies the default font to it; calling this again
     * adds the same component again, which Swing handles by moving it.
     */
    public void showQuickBar() {
        quickBarHolder.add(quickBar, strings[7]);
        JFrameRibbonTest.applyDefaultFont(quickBar);
    }

    /**
     * Removing a component that is not currently in the holder leaves the holder unchanged.
     */
    public void hideQuickBar() {
        quickBarHolder.remove(quickBar);
    }

    /**
     * Returns the header built in buildComponents, which holds the button strip, the title bar and
     * the search panel.
     */
    public javax.swing.JComponent getHeader() {
        return ribbonHeader;
    }

    /**
     * Creates a new label rather than reusing the old one, so callers must first detach the
     * previous titleText, as setTitle does.
     */
    public void addTitleLabel(String string) {
        titleText = new javax.swing.JLabel();
        titleText.setFont(new Font(strings[21], Font.PLAIN, 14));
        titleText.setForeground(new Color(50, 112, 154));
        titleText.setHorizontalAlignment(SwingConstants.LEFT);
        titleText.setText(string);
        // Width may range from 0 to 239 with a preferred 100, and height is fixed at 44, so the
        // title can shrink to nothing without changing the bar's height.
        titleText.setMaximumSize(new Dimension(239, 44));
        titleText.setMinimumSize(new Dimension(0, 44));
        titleText.setPreferredSize(new Dimension(100, 44));

        java.awt.GridBagConstraints gridBagConstraints;
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_END;
        // Inserted at child index 2 of titleBar, the position titleText takes after iconLabelB and
        // iconLabelA in buildComponents. This assumes titleBar already holds at least two
        // children.
        titleBar.add(titleText, gridBagConstraints, 2);
    }

    /**
     * titleText must have a parent when this runs, because it is detached and rebuilt. The new
     * label's preferred width is sized to fit the trimmed text.
     */
    public void setTitle(String string) {
        // Null is treated as an empty title.
        if (string == null) string = "";
        // The height and width come from the old label before it is replaced, and the new label's
        // preferred size is overwritten with this Dimension below.
        Dimension size2 = titleText.getPreferredSize();
        string = string.trim();
        titleText.getParent().remove(titleText);
        addTitleLabel(string);

        if (!string.isEmpty()) {

            // The text is measured with the new label's font in an antialiased, fractional-metrics
            // render context, without any Graphics object.
            TextLayout layout = new TextLayout(string,
                    titleText.getFont(), new FontRenderContext(null, true, true));
            // The width is rounded to the nearest pixel, and 10 pixels of padding are added. For
            // example, text 87.4 wide gives (int)(87.9) = 87, so the preferred width is 97.
            int ww = (int) (layout.getBounds().getWidth() + 0.5);
            size2.width = 10 + ww;
            titleText.setPreferredSize(size2);
            // When BasePanel.skipLayout is set, the final width becomes 0 even for non-empty text,
            // so the title takes no horizontal space.
            if (BasePanel.skipLayout) size2.width = 0;
        } else {
            size2.width = 0;
        }
        // This is the size the label keeps in both branches: the measured width, or 0 for an empty
        // title or when skipLayout is set.
        titleText.setPreferredSize(size2);
        titleBar.repaint();
    }

    /**
     * Fills the header's area from the origin, using the size of ribbonHeader's bounds. It assumes
     * g belongs to ribbonHeader's coordinate space and is a Graphics2D.
     */
    public void paintHeader(Graphics g) {

        g.getClipBounds();
        Rectangle r = ribbonHeader.getBounds();
        int width = r.width;
        int height = r.height;

        Color start = new Color(235, 237, 240);
        Color end = new Color(227, 230, 232);

        // The gradient runs top to bottom over the full height, from a lighter to a slightly
        // darker grey; fillRect then covers the full width.
        GradientPaint p = new GradientPaint(0, 0, start, 0, height, end);
        Graphics2D o = (Graphics2D) g;
        o.setPaint(p);
        o.fillRect(0, 0, width, height);

        o.setPaint(Color.LIGHT_GRAY);
        int wide = 0;
        // With wide at 0, the line spans x = 0 to width - 1, two pixels above the bottom. For
        // example, a height of 45 draws it at y = 43.
        o.draw(new Line2D.Double(0 + wide, height - 2, width - 1 - wide, height - 2));
    }

    /**
     * Works like paintHeader but on tabPanel's bounds. The fill reuses the page border's light
     * grey as its end colour, and a darker grey line is drawn at the top.
     */
    public void paintTabs(Graphics g) {
        g.getClipBounds();
        Rectangle r = tabPanel.getBounds();

        int width = r.width;
        int height = r.height;

        Color start = new Color(234, 237, 241);
        Color end = new Color(223, 227, 232);
        // The gradient ends at height - 1, so the last row of pixels is filled with the end
        // colour.
        GradientPaint p = new GradientPaint(0, 0, start, 0, height - 1, end);

        Graphics2D o = (Graphics2D) g;
        o.setPaint(p);
        o.fillRect(0, 0, width, height);
        o.setPaint(new Color(139, 144, 151));
        o.draw(new Line2D.Double(0, 0, width, 1));
    }

    /**
     * Any click count of 2 or more toggles the window's maximized state; single clicks do nothing.
     * The event is not forwarded, and toggleMaximize gets null.
     */
    public void onMouseClicked(MouseEvent evt) {
        if (evt.getClickCount() >= 2) {
            toggleMaximize(null);
        }
    }

    /**
     * Creates every widget and nests them: ribbonHeader goes under entry 7 of this panel and
     * bodyPanel under entry 19. The header holds the button strip, title bar and search panel; the
     * body holds the page and tabHolder, which in turn holds the tab strip, the grey header and
     * the quick bar holder.
     */
    private void buildComponents() {

        viewGroup = new javax.swing.ButtonGroup();
        ribbonHeader = new RibbonHeaderPanel(this);
        buttonStrip = new javax.swing.JPanel();
        newButton = new RibbonButton();
        undoButton = new RibbonButton();
        redoButton = new RibbonButton();
        printButton = new RibbonButton();
        saveButton = new RibbonButton();
        titleBar = new javax.swing.JPanel();
        iconLabelB = new javax.swing.JLabel();
        iconLabelA = new javax.swing.JLabel();
        titleText = new javax.swing.JLabel();
        searchPanel = new javax.swing.JPanel();
        searchInputPanel = new javax.swing.JPanel();
        searchButton = new RibbonButton();
        searchField = new javax.swing.JTextField();
        zoomPanel = new javax.swing.JPanel();
        zoomInButton = new RibbonButton();
        zoomOutButton = new RibbonButton();
        fitButton = new RibbonButton();
        bodyPanel = new javax.swing.JPanel();
        pageComponent = new RibbonPanel();
        tabHolder = new javax.swing.JPanel();
        tabPanel = new TabStripPanel(this);
        headerPanel = new javax.swing.JPanel();
        titleTextLabel = new javax.swing.JLabel();
        contentHolder = new javax.swing.JPanel();
        quickBarHolder = new javax.swing.JPanel();
        emptyPanel = new javax.swing.JPanel();
        quickBar = new javax.swing.JPanel();
        runButton = new RibbonButton();
        landscapeRadio = new javax.swing.JRadioButton();
        portraitRadio = new javax.swing.JRadioButton();
        showToolbarBox = new javax.swing.JCheckBox();

        // A white line outside a light grey line gives the panel a two-pixel rounded border.
        setBorder(javax.swing.BorderFactory.createCompoundBorder(new javax.swing.border.LineBorder(new java.awt.Color(255, 255, 255), 1, true), new javax.swing.border.LineBorder(new java.awt.Color(235, 237, 240), 1, true)));
        setDoubleBuffered(false);
        setLayout(new java.awt.BorderLayout());

        ribbonHeader.setDoubleBuffered(false);
        ribbonHeader.setPreferredSize(new java.awt.Dimension(889, 45));
        ribbonHeader.setLayout(new java.awt.BorderLayout());

        buttonStrip.setDoubleBuffered(false);
        buttonStrip.setMinimumSize(new java.awt.Dimension(200, 33));
        buttonStrip.setOpaque(false);
        buttonStrip.setPreferredSize(new java.awt.Dimension(200, 35));
        // A GridLayout with 1 row and 0 columns puts the buttons in one row, sharing the strip's
        // width equally.
        buttonStrip.setLayout(new java.awt.GridLayout(1, 0));

        newButton.setIcon(new javax.swing.ImageIcon(strings[9])); // NOI18N
        newButton.setBorder(null);
        newButton.setBorderPainted(false);
        newButton.setContentAreaFilled(false);
        newButton.setFocusable(false);
        newButton.setIconTextGap(0);
        newButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        newButton.setPreferredSize(new java.awt.Dimension(33, 33));
        newButton.setRolloverEnabled(false);
        // Each button gets its own listener object, given this panel as an argument.
        newButton.addActionListener(new NewButtonListener(this));
        buttonStrip.add(newButton);

        undoButton.setIcon(new javax.swing.ImageIcon(strings[8])); // NOI18N
        undoButton.setBorder(null);
        undoButton.setBorderPainted(false);
        undoButton.setContentAreaFilled(false);
        // Undo, print and save start disabled; only new and redo are enabled when the panel is
        // built.
        undoButton.setEnabled(false);
        undoButton.setFocusable(false);
        undoButton.setIconTextGap(0);
        undoButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        undoButton.setRolloverEnabled(false);
        undoButton.addActionListener(new UndoListener(this));
        buttonStrip.add(undoButton);

        redoButton.setIcon(new javax.swing.ImageIcon(strings[17])); // NOI18N
        redoButton.setBorder(null);
        redoButton.setBorderPainted(false);
        redoButton.setContentAreaFilled(false);
        redoButton.setFocusable(false);
        redoButton.setIconTextGap(0);
        redoButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        redoButton.setRolloverEnabled(false);
        redoButton.addActionListener(new RedoListener(this));
        buttonStrip.add(redoButton);

        printButton.setIcon(new javax.swing.ImageIcon(strings[12])); // NOI18N
        printButton.setBorder(null);
        printButton.setBorderPainted(false);
        printButton.setContentAreaFilled(false);
        printButton.setEnabled(false);
        printButton.setFocusable(false);
        printButton.setIconTextGap(0);
        printButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        printButton.setRolloverEnabled(false);
        printButton.addActionListener(new PrintListener(this));
        buttonStrip.add(printButton);

        saveButton.setIcon(new javax.swing.ImageIcon(strings[1])); // NOI18N
        saveButton.setBorder(null);
        saveButton.setBorderPainted(false);
        saveButton.setContentAreaFilled(false);
        saveButton.setEnabled(false);
        saveButton.setFocusable(false);
        saveButton.setIconTextGap(0);
        saveButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        saveButton.setRolloverEnabled(false);
        saveButton.addActionListener(new SaveListener(this));
        buttonStrip.add(saveButton);

        ribbonHeader.add(buttonStrip, strings[0]);

        titleBar.setMaximumSize(new java.awt.Dimension(2000, 2000));
        titleBar.setMinimumSize(new java.awt.Dimension(400, 36));
        titleBar.setOpaque(false);
        titleBar.setPreferredSize(new java.awt.Dimension(400, 44));
        titleBar.setLayout(new java.awt.GridBagLayout());
        // The second setLayout replaces the plain GridBagLayout, so titleBar is laid out by
        // titleLayout.
        titleBar.setLayout(titleLayout);

        iconLabelB.setFont(new java.awt.Font(strings[21], Font.PLAIN, 14)); // NOI18N
        iconLabelB.setHorizontalAlignment(SwingConstants.RIGHT);
        iconLabelB.setIcon(new javax.swing.ImageIcon(strings[18])); // NOI18N
        iconLabelB.setMaximumSize(new java.awt.Dimension(1000, 44));
        iconLabelB.setMinimumSize(new java.awt.Dimension(0, 44));
        iconLabelB.setPreferredSize(new java.awt.Dimension(275, 44));
        java.awt.GridBagConstraints gridBagConstraints;
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        // The three title bar children are added in order at indices 0, 1 and 2; addTitleLabel
        // depends on this order when it reinserts the title at index 2.
        titleBar.add(iconLabelB, gridBagConstraints);

        iconLabelA.setFont(new java.awt.Font(strings[21], Font.PLAIN, 14)); // NOI18N
        iconLabelA.setHorizontalAlignment(SwingConstants.CENTER);
        iconLabelA.setIcon(new javax.swing.ImageIcon(strings[6])); // NOI18N
        iconLabelA.setMaximumSize(new java.awt.Dimension(50, 44));
        iconLabelA.setMinimumSize(new java.awt.Dimension(0, 44));
        iconLabelA.setPreferredSize(new java.awt.Dimension(50, 44));
        gridBagConstraints = new java.awt.GridBagConstraints();
        titleBar.add(iconLabelA, gridBagConstraints);

        titleText.setFont(new java.awt.Font(strings[21], Font.PLAIN, 14)); // NOI18N
        titleText.setForeground(new java.awt.Color(50, 112, 154));
        titleText.setHorizontalAlignment(SwingConstants.LEFT);
        // This placeholder text lasts only until the constructor's setTitle("") call rebuilds the
        // label.
        titleText.setText(strings[3]);
        titleText.setMaximumSize(new java.awt.Dimension(239, 44));
        titleText.setMinimumSize(new java.awt.Dimension(0, 44));
        titleText.setPreferredSize(new java.awt.Dimension(100, 44));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_END;
        titleBar.add(titleText, gridBagConstraints);

        ribbonHeader.add(titleBar, strings[19]);

        searchPanel.setOpaque(false);
        searchPanel.setPreferredSize(new java.awt.Dimension(250, 100));
        searchPanel.setLayout(new java.awt.BorderLayout());

        searchInputPanel.setOpaque(false);
        // AbsoluteLayout places children at fixed pixel positions given by AbsoluteConstraints (x,
        // y, width, height).
        searchInputPanel.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        searchButton.setForeground(new java.awt.Color(59, 59, 59));
        searchButton.setIcon(new javax.swing.ImageIcon(strings[11])); // NOI18N
        searchButton.setBorder(null);
        searchButton.setBorderPainted(false);
        searchButton.setContentAreaFilled(false);
        searchButton.setFocusable(false);
        searchButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        searchButton.addActionListener(new SearchListener(this));
        searchInputPanel.add(searchButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 40, 45));

        searchField.addActionListener(new SearchFieldListener(this));
        // The field starts at x = 40, right where the 40-pixel-wide search button ends, and sits
        // 13 pixels down inside the button's 45-pixel height.
        searchInputPanel.add(searchField, new org.netbeans.lib.awtextra.AbsoluteConstraints(40, 13, 130, 20));

        searchPanel.add(searchInputPanel, strings[19]);

        zoomPanel.setDoubleBuffered(false);
        zoomPanel.setOpaque(false);
        zoomPanel.setPreferredSize(new java.awt.Dimension(75, 32));
        zoomPanel.setLayout(new java.awt.GridLayout(1, 0));

        zoomInButton.setIcon(new javax.swing.ImageIcon(strings[5])); // NOI18N
        zoomInButton.setBorder(null);
        zoomInButton.setBorderPainted(false);
        zoomInButton.setContentAreaFilled(false);
        zoomInButton.setFocusable(false);
        zoomInButton.setIconTextGap(0);
        zoomInButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        // The 10x10 preferred size hardly matters here, because the one-row GridLayout stretches
        // the three zoom buttons across the panel's 75-pixel width.
        zoomInButton.setPreferredSize(new java.awt.Dimension(10, 10));
        zoomInButton.setRolloverEnabled(false);
        zoomInButton.addActionListener(new ZoomInListener(this));
        zoomPanel.add(zoomInButton);

        zoomOutButton.setIcon(new javax.swing.ImageIcon(strings[16])); // NOI18N
        zoomOutButton.setBorder(null);
        zoomOutButton.setBorderPainted(false);
        zoomOutButton.setContentAreaFilled(false);
        zoomOutButton.setFocusable(false);
        zoomOutButton.setIconTextGap(0);
        zoomOutButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        zoomOutButton.setPreferredSize(new java.awt.Dimension(10, 10));
        zoomOutButton.setRolloverEnabled(false);
        zoomOutButton.addActionListener(new ZoomOutListener(this));
        zoomPanel.add(zoomOutButton);

        fitButton.setIcon(new javax.swing.ImageIcon(strings[20])); // NOI18N
        fitButton.setBorder(null);
        fitButton.setBorderPainted(false);
        fitButton.setContentAreaFilled(false);
        fitButton.setFocusable(false);
        fitButton.setIconTextGap(0);
        fitButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        fitButton.setPreferredSize(new java.awt.Dimension(10, 10));
        fitButton.setRolloverEnabled(false);
        fitButton.addActionListener(new FitListener(this));
        zoomPanel.add(fitButton);

        // The zoom panel sits inside searchPanel, beside the search input, under entry 2, and
        // searchPanel is added to the header under that same entry.
        searchPanel.add(zoomPanel, strings[2]);

        ribbonHeader.add(searchPanel, strings[2]);

        add(ribbonHeader, strings[7]);

        bodyPanel.setBackground(new java.awt.Color(255, 255, 255));
        bodyPanel.setDoubleBuffered(false);
        bodyPanel.setLayout(new java.awt.BorderLayout());

        // This layout goes on the first page instance only; the constructor later removes this
        // instance and adds a new one.
        pageComponent.setLayout(new RibbonLayout());
        bodyPanel.add(pageComponent, strings[7]);

        tabHolder.setAlignmentX(0.0F);
        tabHolder.setAlignmentY(0.0F);
        tabHolder.setLayout(new java.awt.BorderLayout());

        tabPanel.setOpaque(false);
        tabPanel.setPreferredSize(new java.awt.Dimension(774, 8));
        // A null layout means the tab panel's children keep the bounds their own code gives them.
        tabPanel.setLayout(null);
        tabHolder.add(tabPanel, strings[7]);

        headerPanel.setBackground(new java.awt.Color(102, 102, 102));
        headerPanel.setAlignmentX(0.0F);
        headerPanel.setAlignmentY(0.0F);
        headerPanel.setPreferredSize(new java.awt.Dimension(24, 298));
        headerPanel.setLayout(new java.awt.BorderLayout());

        titleTextLabel.setForeground(new java.awt.Color(255, 255, 255));
        titleTextLabel.setHorizontalAlignment(SwingConstants.CENTER);
        // Set here, then copied by the constructor into headerLabel before this label is removed.
        titleTextLabel.setText(strings[13]);
        titleTextLabel.setAlignmentY(0.0F);
        titleTextLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        headerPanel.add(titleTextLabel, strings[19]);

        tabHolder.add(headerPanel, strings[0]);

        contentHolder.setLayout(new java.awt.BorderLayout());

        quickBarHolder.setLayout(new java.awt.BorderLayout());

        // This placeholder asks for 1536x237 and can grow without limit; the constructor removes
        // it, so it never shows once construction is done.
        javax.swing.GroupLayout emptyPanelLayout = new javax.swing.GroupLayout(emptyPanel);
        emptyPanel.setLayout(emptyPanelLayout);
        emptyPanelLayout.setHorizontalGroup(
                emptyPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGap(0, 1536, Short.MAX_VALUE)
        );
        emptyPanelLayout.setVerticalGroup(
                emptyPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGap(0, 237, Short.MAX_VALUE)
        );

        quickBarHolder.add(emptyPanel, strings[19]);

        quickBar.setPreferredSize(new java.awt.Dimension(1536, 40));
        // The quick bar controls are placed at fixed x positions 10, 126, 211 and 290, so long
        // localized texts may overlap the next control.
        quickBar.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        runButton.setFont(new java.awt.Font(strings[21], Font.PLAIN, 12));
        runButton.setText(strings[15]);
        runButton.setFocusPainted(false);
        runButton.setPreferredSize(new java.awt.Dimension(73, 22));
        runButton.addActionListener(new RunListener(this));
        // A height of -1 lets AbsoluteLayout use the button's preferred height.
        quickBar.add(runButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 110, -1));

        landscapeRadio.setFont(new java.awt.Font(strings[21], Font.PLAIN, 12)); // NOI18N
        landscapeRadio.setText(strings[10]);
        landscapeRadio.addActionListener(new LandscapeListener(this));
        quickBar.add(landscapeRadio, new org.netbeans.lib.awtextra.AbsoluteConstraints(126, 8, -1, -1));

        portraitRadio.setFont(new java.awt.Font(strings[21], Font.PLAIN, 12)); // NOI18N
        portraitRadio.setText(strings[4]);
        portraitRadio.addActionListener(new PortraitListener(this));
        quickBar.add(portraitRadio, new org.netbeans.lib.awtextra.AbsoluteConstraints(211, 8, 70, -1));

        showToolbarBox.setFont(new java.awt.Font(strings[21], Font.PLAIN, 12));
        showToolbarBox.setText(strings[14]);
        showToolbarBox.addActionListener(new ShowToolbarListener(this));
        quickBar.add(showToolbarBox, new org.netbeans.lib.awtextra.AbsoluteConstraints(290, 8, -1, -1));

        // Added here and then removed by the constructor's hideQuickBar call, so the quick bar
        // starts hidden.
        quickBarHolder.add(quickBar, strings[7]);

        contentHolder.add(quickBarHolder, strings[19]);

        tabHolder.add(contentHolder, strings[19]);

        bodyPanel.add(tabHolder, strings[19]);

        // The body fills the entry-19 area of this panel, below the header added under entry 7.
        add(bodyPanel, strings[19]);
    }

    /**
     * Shutdown runs first. The window position is saved only when the main window reports it is
     * loaded, and System.exit ends the JVM, so nothing after it runs.
     */
    void exitApp(java.awt.event.ActionEvent evt) {
        JFrameRibbonTest.shutdown();
        if (MainWindow.instance.isLoaded())
            MainWindow.instance.saveWindowPosition();
        System.exit(0);
    }

    /**
     * The recent-file labels are refreshed before the popup opens, so it shows the current list.
     */
    void showFileMenu(java.awt.event.ActionEvent evt) {
        fileMenu.updateRecentLabels();

        // The event source must be a JButton; any other source throws a ClassCastException.
        Point p = ((javax.swing.JButton) evt.getSource()).getLocationOnScreen();

        // place the popup just below the button
        p.y = p.y + ((javax.swing.JButton) evt.getSource()).getHeight() - 3;
        // The popup opens at the button's left screen edge, 3 pixels above its bottom. For
        // example, a button at screen y = 100 and 33 high gives y = 130.
        var keepPop = fileMenu.popup;
        keepPop.showAt(p);
    }

    /**
     * Reuses the main menu's open action with the same event, so the ribbon and the menu run the
     * same open logic.
     */
    void invokeOpen(java.awt.event.ActionEvent evt) {
        MainWindow.getMenu().openItem.getAction().actionPerformed(evt);
    }

    /**
     * Same placement as showFileMenu, but first calls onLoad on the options menu instead of
     * refreshing recent labels.
     */
    void showOptionsMenu(java.awt.event.ActionEvent evt) {
        optionsMenu.onLoad();

        Point p = ((javax.swing.JButton) evt.getSource()).getLocationOnScreen();

        // place the popup just below the button
        p.y = p.y + ((javax.swing.JButton) evt.getSource()).getHeight() - 3;
        var keepPop = optionsMenu.popup;
        keepPop.showAt(p);
    }

    /**
     * Like invokeOpen, these two pass the event on unchanged to the view and window menu items'
     * actions.
     */
    void invokeViewAction(java.awt.event.ActionEvent evt) {
        MainWindow.getMenu().viewItem.getAction().actionPerformed(evt);
    }

    void invokeWindowAction(java.awt.event.ActionEvent evt) {
        MainWindow.getMenu().windowItem.getAction().actionPerformed(evt);
    }

    /**
     * Delegates to searchAction, so the search button and the search field run the same code.
     */
    void forwardSearch(java.awt.event.ActionEvent evt) {
        searchAction(evt);
    }

    /**
     * The event is not used, which is why onMouseClicked can pass null.
     */
    void toggleMaximize(java.awt.event.ActionEvent evt) {
        // Only when both the vertical and horizontal maximized bits are set does the window go
        // back to NORMAL. For example, MAXIMIZED_HORIZ alone fails the test and leads to
        // MAXIMIZED_BOTH.
        int app_state = JFrameRibbonTest.instance2.getExtendedState();
        // toggle between maximized and normal state
        if ((app_state & JFrame.MAXIMIZED_VERT) != 0
                && (app_state & JFrame.MAXIMIZED_HORIZ) != 0) {
            JFrameRibbonTest.instance2.setExtendedState(JFrame.NORMAL);
            // The early return happens only when skipLayout is false. When it is true, control
            // falls through and the window is set to MAXIMIZED_BOTH right after being set to
            // NORMAL.
            if (!BasePanel.skipLayout)
                return;
        }
        JFrameRibbonTest.instance2.setExtendedState(JFrame.MAXIMIZED_BOTH);
    }

    void searchAction(java.awt.event.ActionEvent evt) {
        // The field's text is copied into the menu's search text before its action fires, so the
        // menu action reads the ribbon's query.
        MainWindow.getMenu().searchText.setText(searchField.getText());
        MainWindow.getMenu().searchItem.getAction().actionPerformed(evt);
    }

    /**
     * ICONIFIED replaces the whole extended state, so any maximized bits are dropped.
     */
    void minimizeWindow(java.awt.event.ActionEvent evt) {
        JFrameRibbonTest.instance2.setExtendedState(JFrame.ICONIFIED);
    }

    /**
     * Both orientation methods pass true as the second argument to AppState.setOrientation.
     */
    void setLandscape(java.awt.event.ActionEvent evt) {
        AppState.getInstance().setOrientation(Orientation.LANDSCAPE, true);
    }

    void setPortrait(java.awt.event.ActionEvent evt) {
        AppState.getInstance().setOrientation(Orientation.PORTRAIT, true);
    }

    /**
     * This reads the checkbox after it has toggled, so AppState gets the new selection state.
     */
    void setShowQuickBar(java.awt.event.ActionEvent evt) {
        AppState.getInstance().setToolbarVisible(showToolbarBox.isSelected());
    }

    /**
     * A new dialog is created on each call and handed the recent-file list from AppState.
     */
    void showRecent(java.awt.event.ActionEvent evt) {
        Vector list = AppState.getInstance().getRecentFiles();
        PageSelectDialog dlg = new PageSelectDialog();
        dlg.showDialog(list);
    }


    /**
     * These 47 entries hold every file name, layout constraint, font name and lookup key the class
     * uses by index. The static block fills them before any instance can be built.
     */
    private static final String[] strings = new String[47];

    static {
        // target, index, encoded and step together hold the loop's state; each pass decodes one
        // string into target[index], then sets up the next pass.
        String[] target = strings;
        int index = 0;
        String encoded = "";
        // Starting at -1 selects the default case on the first pass, so index 0 is filled first.
        int step = -1;
        // Labelled so the switch cases can restart the whole loop with continue primary, and the
        // last case can leave it with break primary.
        primary:
        while (true) {
            char[] chars = encoded.toCharArray();
            // XOR each character with a five-value repeating key
            for (int pos = 0; pos < chars.length; pos++) {
                // Each character is XORed with one of five key characters chosen by its position
                // modulo 5; positions 0, 5, 10 and so on use the first one.
                chars[pos] = (char) (chars[pos] ^ (pos % 5 == 0 ? ';' : pos % 5 == 1 ? '\n' : pos % 5 == 2 ? 'E' : pos % 5 == 3 ? '\u0012' : '\''));
            }
            // Interning makes equal decoded strings share one instance across the JVM.
            String decoded = new String(chars).intern();
            // Each case stores the current result, moves index up by one, loads the next encoded
            // text and sets step so the next pass reaches the following case. In this way step k
            // fills index k + 1.
            switch (step) {
                // Reached only on the first pass, while step is still -1; it fills index 0 and
                // moves on to step 0.
                default:
                    target[index] = decoded;
                    target = strings;
                    index = 1;
                    encoded = "";
                    step = 0;
                    continue primary;
                // Cases 0 to 44 repeat the same pattern. For example, case 0 stores index 1 and
                // sets index to 2 and step to 1, so the next pass stores index 2.
                case 0:
                    target[index] = decoded;
                    target = strings;
                    index = 2;
                    encoded = "";
                    step = 1;
                    continue primary;
                case 1:
                    target[index] = decoded;
                    target = strings;
                    index = 3;
                    encoded = "";
                    step = 2;
                    continue primary;
                case 2:
                    target[index] = decoded;
                    target = strings;
                    index = 4;
                    encoded = "";
                    step = 3;
                    continue primary;
                case 3:
                    target[index] = decoded;
                    target = strings;
                    index = 5;
                    encoded = "";
                    step = 4;
                    continue primary;
                case 4:
                    target[index] = decoded;
                    target = strings;
                    index = 6;
                    encoded = "";
                    step = 5;
                    continue primary;
                case 5:
                    target[index] = decoded;
                    target = strings;
                    index = 7;
                    encoded = "";
                    step = 6;
                    continue primary;
                case 6:
                    target[index] = decoded;
                    target = strings;
                    index = 8;
                    encoded = "";
                    step = 7;
                    continue primary;
                case 7:
                    target[index] = decoded;
                    target = strings;
                    index = 9;
                    encoded = "";
                    step = 8;
                    continue primary;
                case 8:
                    target[index] = decoded;
                    target = strings;
                    index = 10;
                    encoded = "";
                    step = 9;
                    continue primary;
                case 9:
                    target[index] = decoded;
                    target = strings;
                    index = 11;
                    encoded = "";
                    step = 10;
                    continue primary;
                case 10:
                    target[index] = decoded;
                    target = strings;
                    index = 12;
                    encoded = "";
                    step = 11;
                    continue primary;
                case 11:
                    target[index] = decoded;
                    target = strings;
                    index = 13;
                    encoded = "";
                    step = 12;
                    continue primary;
                case 12:
                    target[index] = decoded;
                    target = strings;
                    index = 14;
                    encoded = "";
                    step = 13;
                    continue primary;
                case 13:
                    target[index] = decoded;
                    target = strings;
                    index = 15;
                    encoded = "";
                    step = 14;
                    continue primary;
                case 14:
                    target[index] = decoded;
                    target = strings;
                    index = 16;
                    encoded = "";
                    step = 15;
                    continue primary;
                case 15:
                    target[index] = decoded;
                    target = strings;
                    index = 17;
                    encoded = "";
                    step = 16;
                    continue primary;
                case 16:
                    target[index] = decoded;
                    target = strings;
                    index = 18;
                    encoded = "";
                    step = 17;
                    continue primary;
                case 17:
                    target[index] = decoded;
                    target = strings;
                    index = 19;
                    encoded = "";
                    step = 18;
                    continue primary;
                case 18:
                    target[index] = decoded;
                    target = strings;
                    index = 20;
                    encoded = "";
                    step = 19;
                    continue primary;
                case 19:
                    target[index] = decoded;
                    target = strings;
                    index = 21;
                    encoded = "";
                    step = 20;
                    continue primary;
                case 20:
                    target[index] = decoded;
                    target = strings;
                    index = 22;
                    encoded = "";
                    step = 21;
                    continue primary;
                case 21:
                    target[index] = decoded;
                    target = strings;
                    index = 23;
                    encoded = "";
                    step = 22;
                    continue primary;
                case 22:
                    target[index] = decoded;
                    target = strings;
                    index = 24;
                    encoded = "";
                    step = 23;
                    continue primary;
                case 23:
                    target[index] = decoded;
                    target = strings;
                    index = 25;
                    encoded = "";
                    step = 24;
                    continue primary;
                case 24:
                    target[index] = decoded;
                    target = strings;
                    index = 26;
                    encoded = "";
                    step = 25;
                    continue primary;
                case 25:
                    target[index] = decoded;
                    target = strings;
                    index = 27;
                    encoded = "";
                    step = 26;
                    continue primary;
                case 26:
                    target[index] = decoded;
                    target = strings;
                    index = 28;
                    encoded = "";
                    step = 27;
                    continue primary;
                case 27:
                    target[index] = decoded;
                    target = strings;
                    index = 29;
                    encoded = "";
                    step = 28;
                    continue primary;
                case 28:
                    target[index] = decoded;
                    target = strings;
                    index = 30;
                    encoded = "";
                    step = 29;
                    continue primary;
                case 29:
                    target[index] = decoded;
                    target = strings;
                    index = 31;
                    encoded = "";
                    step = 30;
                    continue primary;
                case 30:
                    target[index] = decoded;
                    target = strings;
                    index = 32;
                    encoded = "";
                    step = 31;
                    continue primary;
                case 31:
                    target[index] = decoded;
                    target = strings;
                    index = 33;
                    encoded = "";
                    step = 32;
                    continue primary;
                case 32:
                    target[index] = decoded;
                    target = strings;
                    index = 34;
                    encoded = "";
                    step = 33;
                    continue primary;
                case 33:
                    target[index] = decoded;
                    target = strings;
                    index = 35;
                    encoded = "";
                    step = 34;
                    continue primary;
                case 34:
                    target[index] = decoded;
                    target = strings;
                    index = 36;
                    encoded = "";
                    step = 35;
                    continue primary;
                case 35:
                    target[index] = decoded;
                    target = strings;
                    index = 37;
                    encoded = "";
                    step = 36;
                    continue primary;
                case 36:
                    target[index] = decoded;
                    target = strings;
                    index = 38;
                    encoded = "";
                    step = 37;
                    continue primary;
                case 37:
                    target[index] = decoded;
                    target = strings;
                    index = 39;
                    encoded = "";
                    step = 38;
                    continue primary;
                case 38:
                    target[index] = decoded;
                    target = strings;
                    index = 40;
                    encoded = "";
                    step = 39;
                    continue primary;
                case 39:
                    target[index] = decoded;
                    target = strings;
                    index = 41;
                    encoded = "";
                    step = 40;
                    continue primary;
                case 40:
                    target[index] = decoded;
                    target = strings;
                    index = 42;
                    encoded = "";
                    step = 41;
                    continue primary;
                case 41:
                    target[index] = decoded;
                    target = strings;
                    index = 43;
                    encoded = "";
                    step = 42;
                    continue primary;
                case 42:
                    target[index] = decoded;
                    target = strings;
                    index = 44;
                    encoded = "";
                    step = 43;
                    continue primary;
                case 43:
                    target[index] = decoded;
                    target = strings;
                    index = 45;
                    encoded = "";
                    step = 44;
                    continue primary;
                case 44:
                    target[index] = decoded;
                    target = strings;
                    index = 46;
                    encoded = "";
                    step = 45;
                    continue primary;
                case 45:
                    // The final case fills index 46, the last slot of the 47-entry array, and
                    // leaves the loop.
                    target[index] = decoded;
                    break primary;
            }
        }
    }
}
