/*
 * Builds a Swing ribbon header for the main window and routes its button, field and mouse events
 * to the application's menus, its frame and the data hub. The header has three parts: a top strip
 * with quick buttons, the title row and search, a tool bar below it, and a content container that
 * holds the view and an optional options bar. The constructor calls buildLayout to create and nest
 * every component and attach its listeners. It then swaps in replacement components, loads icons,
 * texts and tooltips, and hides the options bar. Listener objects reach the private handlers
 * through the static forward methods at the end. The handlers call BaseFrame menu actions, the
 * JFrameRibbonTest window or DataChangeHub. The static labels table supplies every icon path,
 * localization key, font name and layout key by fixed index.
 */
package com.brabeza.schedule;

import com.brabeza.spv.gui.timeline.TimelineDrawingPrefereceListener.Orientation;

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
import java.awt.GridLayout;
import java.awt.Insets;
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

/**
 * Panel with a BorderLayout that stacks topPanel and mainPanel under keys taken from labels. Most
 * children are private fields, and several public ones are read and changed by other classes, so
 * this panel's state is shared, not owned outright.
 */
public class RibbonBar extends JPanel implements Serializable {

    Component leftComponent = null, rightComponent = null;
    JLabel leftLabel = null, rightLabel = null;
    int leftSlot = -1, rightSlot = -1, topSlot = -1, bottomSlot = -1;
    /**
     * buildLayout installs this TitleRowLayout on titleRowPanel in place of the plain
     * GridBagLayout set just before it, so the GridBagConstraints given to the title row's
     * children go to this layout.
     */
    public GridBagLayout contentLayout = new TitleRowLayout(this);
    /**
     * After buildLayout, the constructor moves captionLabel's text into this label and puts it in
     * captionLabel's slot, so after construction captionLabel and titleLabel are the same object.
     */
    public JLabel titleLabel = new RibbonCaptionLabel(this);
    public FileMenu fileMenu;
    public ViewMenu viewMenu;
    private ButtonGroup orientationGroup;
    public JButton primaryButton;
    private JButton secondaryButton;
    private JButton saveButton;
    public JButton undoButton;
    private JButton redoButton;
    private JButton alignCenterButton;
    private JButton alignLeftButton;
    public JButton printButton;
    private JButton searchButton;
    /**
     * Static, so it is shared by every RibbonBar, and each buildLayout call replaces it with a new
     * button; the field then refers to the button of the most recently built ribbon.
     */
    public static JButton closeButton;
    public JCheckBox fullScreenCheckBox;
    private JLabel headingLabel;
    private JLabel dividerLabel;
    private JLabel captionLabel;
    private JLabel appIconLabel;
    private JPanel searchPanel;
    private JPanel searchInnerPanel;
    private JPanel contentPlaceholder;
    private JPanel titleBarPanel;
    private JPanel bodyPanel;
    private JPanel mainPanel;
    private JPanel contentContainer;
    private JPanel ribbonStrip;
    private JPanel wrapperPanel;
    /**
     * Created as a RibbonToolbar in buildLayout and replaced by a ButtonHandler in the
     * constructor; getRibbonContent casts it to RibbonToolbar, so any object stored here must be
     * one.
     */
    public JPanel ribbonContent;
    /** The ribbon's tool bar as the main window names it (the same panel as ribbonContent). */
    public JPanel buttonHandler;
    /**
     * Third alias of ribbonContent, set by the constructor after the replacement so that all three
     * fields name the same panel.
     */
    public JPanel toolbar;
    private JPanel optionsBar;
    private JPanel titleRowPanel;
    private JPanel topPanel;
    private JPanel quickButtonsPanel;
    public JRadioButton landscapeRadio;
    public JRadioButton portraitRadio;
    private JTextField searchField;
    /**
     * Public holder of the three window buttons (the minimize, maximize and exit handlers), laid
     * out in one row inside searchPanel.
     */
    public JPanel toolPanel;

    /**
     * Fixed table of 47 strings indexed by number throughout the class: labels[12] is the font
     * name, labels[3], [9], [34] and [35] are BorderLayout keys, other entries are icon paths,
     * localization keys and initial texts, so moving an entry breaks every use of its index.
     */
    private static final String[] labels;
    static {
        // Size 47 covers the highest index read, labels[46], the heading's initial text; the table
        // must not shrink below that.
        String[] stringTable0 = new String[47];
        stringTable0[0] = decodeString("");
        stringTable0[1] = decodeString("");
        stringTable0[2] = decodeString("");
        stringTable0[3] = decodeString("");
        stringTable0[4] = decodeString("");
        stringTable0[5] = decodeString("");
        stringTable0[6] = decodeString("");
        stringTable0[7] = decodeString("");
        stringTable0[8] = decodeString("");
        stringTable0[9] = decodeString("");
        stringTable0[10] = decodeString("");
        stringTable0[11] = decodeString("");
        stringTable0[12] = decodeString("");
        stringTable0[13] = decodeString("");
        stringTable0[14] = decodeString("");
        stringTable0[15] = decodeString("");
        stringTable0[16] = decodeString("");
        stringTable0[17] = decodeString("");
        stringTable0[18] = decodeString("");
        stringTable0[19] = decodeString("");
        stringTable0[20] = decodeString("");
        stringTable0[21] = decodeString("");
        stringTable0[22] = decodeString("");
        stringTable0[23] = decodeString("");
        stringTable0[24] = decodeString("");
        stringTable0[25] = decodeString("");
        stringTable0[26] = decodeString("");
        stringTable0[27] = decodeString("");
        stringTable0[28] = decodeString("");
        stringTable0[29] = decodeString("");
        stringTable0[30] = decodeString("");
        stringTable0[31] = decodeString("");
        stringTable0[32] = decodeString("");
        stringTable0[33] = decodeString("");
        stringTable0[34] = decodeString("");
        stringTable0[35] = decodeString("");
        stringTable0[36] = decodeString("");
        stringTable0[37] = decodeString("");
        stringTable0[38] = decodeString("");
        stringTable0[39] = decodeString("");
        stringTable0[40] = decodeString("");
        stringTable0[41] = decodeString("");
        stringTable0[42] = decodeString("");
        stringTable0[43] = decodeString("");
        stringTable0[44] = decodeString("");
        stringTable0[45] = decodeString("");
        stringTable0[46] = decodeString("");
        // Assigned only once every entry is decoded, so the final field never refers to a partly
        // filled array.
        labels = stringTable0;
    }

    /**
     * Writes the text of the caption label instead of the component's name; super.setName is not
     * called, so getName does not reflect this value. After construction captionLabel is
     * titleLabel, so the text appears in the replacement label.
     */
    @Override
    public void setName(String s) {
        captionLabel.setText(s);
    }

    /**
     * Each path is Settings.pathSuffix() followed by a table entry. This replaces every icon that
     * buildLayout set with an unprefixed path, so it must run after buildLayout has created these
     * components.
     */
    private void loadIcons() {
        saveButton.setIcon(new ImageIcon(Settings.pathSuffix() + labels[24]));
        printButton.setIcon(new ImageIcon(Settings.pathSuffix() + labels[17]));
        redoButton.setIcon(new ImageIcon(Settings.pathSuffix() + labels[27]));
        primaryButton.setIcon(new ImageIcon(Settings.pathSuffix() + labels[19]));
        undoButton.setIcon(new ImageIcon(Settings.pathSuffix() + labels[21]));
        searchButton.setIcon(new ImageIcon(Settings.pathSuffix() + labels[22]));
        alignLeftButton.setIcon(new ImageIcon(Settings.pathSuffix() + labels[26]));
        alignCenterButton.setIcon(new ImageIcon(Settings.pathSuffix() + labels[23]));
        secondaryButton.setIcon(new ImageIcon(Settings.pathSuffix() + labels[20]));
        dividerLabel.setIcon(new ImageIcon(Settings.pathSuffix() + labels[25]));
        appIconLabel.setIcon(new ImageIcon(Settings.pathSuffix() + labels[18]));
    }

    /**
     * Looks each key up through LocalizedStrings and overwrites the plain texts buildLayout gave
     * the options bar controls; closeButton is reached through the class because it is static.
     */
    private void loadButtonTexts() {
        String localizedStr0 = LocalizedStrings.getLocalized(labels[13]);
        RibbonBar.closeButton.setText(localizedStr0);
        String localizedStr1 = LocalizedStrings.getLocalized(labels[14]);
        landscapeRadio.setText(localizedStr1);
        String localizedStr2 = LocalizedStrings.getLocalized(labels[16]);
        portraitRadio.setText(localizedStr2);
        String localizedStr3 = LocalizedStrings.getLocalized(labels[15]);
        fullScreenCheckBox.setText(localizedStr3);
    }

    /**
     * Order matters: buildLayout creates every field the later steps dereference, icons and texts
     * overwrite its defaults, and the component swaps come before applyFont(this) so the new
     * components also get the font.
     */
    public RibbonBar() {
        super();
        // The count is read before building and written back at the end only when
        // BaseFrame.pendingTasks is non-zero: with a count of 3 and two pending tasks it becomes
        // 4; with no pending tasks it stays 3.
        int instanceCountDup0 = LinkedPanel.instanceCount;
        this.buildLayout();
        this.loadIcons();
        this.loadButtonTexts();
        // The group makes the two radios exclusive, and landscape starts selected, which matches
        // the first choice onLandscape sends to DataChangeHub.
        this.orientationGroup.add(this.landscapeRadio);
        this.orientationGroup.add(this.portraitRadio);
        this.landscapeRadio.setSelected(true);
        this.fullScreenCheckBox.setSelected(true);
        // The plain caption label is removed from titleBarPanel, and its text is copied into
        // titleLabel, styled the same way and added under the same key so that it takes the old
        // label's place.
        this.titleBarPanel.remove(this.captionLabel);
        this.titleLabel.setText(this.captionLabel.getText());
        this.captionLabel = this.titleLabel;
        this.captionLabel.setForeground(new Color(255, 255, 255));
        this.captionLabel.setHorizontalAlignment(SwingConstants.CENTER);
        this.captionLabel.setAlignmentY(0.0F);
        this.captionLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        this.titleBarPanel.add(this.captionLabel, labels[9]);
        // Frees the placeholder's slot so that addContent can put the real view there under the
        // same key.
        this.contentContainer.remove(this.contentPlaceholder);
        JFrameRibbonTest.applyFont(this.contentContainer);
        // The options bar starts hidden; enterSummaryMode shows it and leaveSummaryMode hides it
        // again.
        this.hideOptionsBar();
        // Each menu gets its own RibbonPopup; onFileMenu and onViewMenu cast the popup back to
        // RibbonPopup to position it, so it must stay that type.
        this.fileMenu = new FileMenu();
        RibbonPopup fileMenuPopup = new RibbonPopup();
        this.fileMenu.setPopup(fileMenuPopup);
        this.viewMenu = new ViewMenu();
        RibbonPopup viewMenuPopup = new RibbonPopup();
        this.viewMenu.setPopup(viewMenuPopup);
        CutCornerBorder border = new CutCornerBorder(this, 0,
                new Color(223, 227, 232), new Color(223, 227, 232), new Color(177, 181, 186), new Color(223, 227, 232));
        this.mainPanel.setBorder(border);
        // The RibbonToolbar created by buildLayout is taken out and a ButtonHandler is added under
        // the same key, then both aliases are pointed at it.
        this.mainPanel.remove(this.ribbonContent);
        this.ribbonContent = new ButtonHandler();
        this.mainPanel.add(this.ribbonContent, labels[3]);
        this.buttonHandler = this.ribbonContent;
        this.toolbar = this.ribbonContent;
        JFrameRibbonTest.applyFont(this);
        // Set after applyFont(this) so the heading keeps the 14-point plain font whatever
        // applyFont gave it.
        this.headingLabel.setFont(new Font(labels[12], Font.PLAIN, 14));
        // Rebuilds the heading label with an empty title, which sets its preferred width to 0
        // until showMessage supplies a file name.
        setTitle("");
        // Tooltips come from localized keys, except on the two align buttons, which take their
        // table entries unchanged.
        this.primaryButton.setToolTipText(LocalizedStrings.getLocalized(labels[1]));
        this.undoButton.setToolTipText(LocalizedStrings.getLocalized(labels[7]));
        this.printButton.setToolTipText(LocalizedStrings.getLocalized(labels[4]));
        this.saveButton.setToolTipText(LocalizedStrings.getLocalized(labels[0]));
        this.printButton.setToolTipText(LocalizedStrings.getLocalized(labels[6]));
        this.redoButton.setToolTipText(LocalizedStrings.getLocalized(labels[10]));
        this.secondaryButton.setToolTipText(LocalizedStrings.getLocalized(labels[2]));
        this.alignLeftButton.setToolTipText(labels[8]);
        this.alignCenterButton.setToolTipText(labels[5]);
        this.searchButton.setToolTipText(LocalizedStrings.getLocalized(labels[11]));
        this.searchField.setToolTipText(LocalizedStrings.getLocalized(labels[11]));
        // Asks Swing to lay out again after the children removed and added above.
        this.revalidate();

        // With no pending tasks the constructor ends here and LinkedPanel.instanceCount is left as
        // it was.
        if (BaseFrame.pendingTasks == 0) {
            return;
        }
        instanceCountDup0 += 1;
        LinkedPanel.instanceCount = instanceCountDup0;
    }

    /**
     * Casts the current ribbonContent, the ButtonHandler set by the constructor, to RibbonToolbar.
     */
    public RibbonToolbar getRibbonContent() {
        return (RibbonToolbar)this.ribbonContent;
    }

    /** The tool bar whose filter combos take the items of the current view's combos. */
    public RibbonToolbar getSelector() {
        return getRibbonContent();
    }

    /** Shows the file name in the title row. */
    public void showMessage(String title) {
        setTitle(title);
    }

    /** The timeline's page orientation options are shown while the timeline is the view. */
    public void enterSummaryMode() {
        showOptionsBar();
    }

    /**
     * Counterpart of enterSummaryMode: removes the options bar from the content container.
     */
    public void leaveSummaryMode() {
        hideOptionsBar();
    }

    /** A double click on the title bar maximizes or restores the window. */
    public void hitTestPress(MouseEvent mouseEvent) {
        onTitleMouse(mouseEvent);
    }

    /**
     * contentContainer has a BorderLayout, which lays out only the last component added under a
     * key, so a new view added here takes the place of the previous one.
     */
    public void addContent(Component component) {
        contentContainer.add(component, labels[9]);
    }

    /**
     * Adding a component that is already a child moves it and does not duplicate it, so repeated
     * calls leave one options bar; the font is reapplied on each call.
     */
    public void showOptionsBar() {
        contentContainer.add(optionsBar, labels[3]);
        JFrameRibbonTest.applyFont(optionsBar);
    }

    /**
     * Removing a component that is not a child of contentContainer does nothing, so calling this
     * while the bar is hidden is harmless.
     */
    public void hideOptionsBar() {
        contentContainer.remove(optionsBar);
    }

    /**
     * Returns the CanvasPanel that holds the quick buttons, the title row and search, the panel
     * that paintTopBackground fills.
     */
    public JComponent getTopPanel() {
        return topPanel;
    }

    /**
     * Creates a new heading label with the same font, color and sizes buildLayout used and inserts
     * it at index 2 of titleRowPanel, after the app icon at 0 and the divider at 1. The previous
     * heading must be removed first or the row holds two.
     */
    public void createTitleLabel(String title) {
        headingLabel = new JLabel();
        headingLabel.setFont(new Font(labels[12], Font.PLAIN, 14));
        headingLabel.setForeground(new Color(50, 112, 154));
        headingLabel.setHorizontalAlignment(SwingConstants.LEFT);
        headingLabel.setText(title);
        headingLabel.setMaximumSize(new Dimension(239, 44));
        headingLabel.setMinimumSize(new Dimension(0, 44));
        headingLabel.setPreferredSize(new Dimension(100, 44));
        GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
        gridBagConstraints9.anchor = GridBagConstraints.LINE_END;
        titleRowPanel.add(headingLabel, gridBagConstraints9, 2);
    }

    /**
     * A null title counts as empty and the text is trimmed. The old heading is removed and a new
     * one is built, and its preferred width is set from the measured text. The height of 44 comes
     * from the old label.
     */
    public void setTitle(String title) {
        if (title == null) {
            title = "";
        }
        Dimension lastDimension = headingLabel.getPreferredSize();
        String trimmed = title.trim();
        // getParent is dereferenced, so the current heading must be inside a container;
        // buildLayout and each earlier call leave it in titleRowPanel.
        headingLabel.getParent().remove(headingLabel);
        createTitleLabel(trimmed);
        // TextLayout rejects empty text, so measure only a non-blank title
        if ((!trimmed.isEmpty())) {
            // The render context uses the identity transform with antialiasing and fractional
            // metrics, so the bounds are measured independently of any screen scaling.
            TextLayout textLayout = new TextLayout(trimmed, headingLabel.getFont(), new FontRenderContext(null, true, true));
            // The width is rounded and then padded by 10: a text 83.4 pixels wide gives
            // (int)(83.9) = 83, plus 10 = 93.
            lastDimension.width = (int) (textLayout.getBounds().getWidth() + 0.5) + 10;
            headingLabel.setPreferredSize(lastDimension);

            // When LinkedPanel.instanceCount is non-zero, the measured width is dropped and the
            // heading collapses to width 0, just as with an empty title.
            if (LinkedPanel.instanceCount != 0) {
                lastDimension.width = 0;
            }
        } else {
            lastDimension.width = 0;
        }

        // Also applies the width of 0 from the two branches that zeroed it; the height carried
        // over from the old label is kept.
        headingLabel.setPreferredSize(lastDimension);
        titleRowPanel.repaint();
    }

    /**
     * Fills from (0, 0) using topPanel's size rather than the clip, so the Graphics must be in
     * topPanel's coordinate space and the whole panel is repainted each time.
     */
    public void paintTopBackground(Graphics graphics) {
        Rectangle clip = graphics.getClipBounds();
        Rectangle panelBounds = topPanel.getBounds();
        int w = panelBounds.width;
        int h = panelBounds.height;

        // With an offset of 0 the separator spans the full width, from x 0 to w - 1, two pixels
        // above the bottom: for a 45-pixel panel it lies at y 43.
        int lineOffset = 0;
        Color topColor = new Color(235, 237, 240);
        Color bottomColor = new Color(227, 230, 232);
        GradientPaint gradient = new GradientPaint(0, 0, topColor, 0, h, bottomColor);
        Graphics2D g2 = (Graphics2D)graphics;
        g2.setPaint(gradient);
        g2.fillRect(0, 0, w, h);
        g2.setPaint(Color.LIGHT_GRAY);
        Line2D line = new Line2D.Double(0 + lineOffset, h - 2, w - 1 - lineOffset, h - 2);
        g2.draw(line);
    }

    /**
     * Same approach for ribbonStrip: the gradient ends at panelHeight - 1, so on the 8-pixel strip
     * it runs from y 0 to 7, and a dark line is drawn along the top edge at y 0.
     */
    public void paintBottomBackground(Graphics graphics) {
        Rectangle clip = graphics.getClipBounds();
        Rectangle panelBounds = ribbonStrip.getBounds();
        int width = panelBounds.width;
        int panelHeight = panelBounds.height;
        Color topColor = new Color(234, 237, 241);
        Color bottomColor = new Color(223, 227, 232);
        GradientPaint gradient = new GradientPaint(0, 0, topColor, 0, panelHeight - 1, bottomColor);
        Graphics2D g2 = (Graphics2D)graphics;
        g2.setPaint(gradient);
        g2.fillRect(0, 0, width, panelHeight);

        g2.setPaint(new Color(139, 144, 151));
        Line2D top = new Line2D.Double(0, 0, width, 0);
        g2.draw(top);
    }

    /**
     * Every event with a click count of 2 or more toggles the window, so a triple click, which
     * delivers counts 2 and 3, toggles it twice; single clicks are ignored.
     */
    public void onTitleMouse(MouseEvent mouseEvent) {
        if (mouseEvent.getClickCount() >= 2) {
            this.onToggleMaximize(null);
        }
    }

    /**
     * Creates every component first, then configures and nests them. topPanel gets quick buttons,
     * the title row and the search panel; mainPanel gets the tool bar and a wrapper with the side
     * strip, the caption bar and the content container with the placeholder and options bar. It
     * only builds the tree; the constructor finishes it.
     */
    private void buildLayout() {
        orientationGroup = new ButtonGroup();
        topPanel = new CanvasPanel(this);
        quickButtonsPanel = new JPanel();
        saveButton = new HoverPanel();
        printButton = new HoverPanel();
        redoButton = new HoverPanel();
        primaryButton = new HoverPanel();
        undoButton = new HoverPanel();
        titleRowPanel = new JPanel();
        appIconLabel = new JLabel();
        dividerLabel = new JLabel();
        headingLabel = new JLabel();
        searchPanel = new JPanel();
        searchInnerPanel = new JPanel();
        searchButton = new HoverPanel();
        searchField = new JTextField();
        toolPanel = new JPanel();
        alignLeftButton = new HoverPanel();
        alignCenterButton = new HoverPanel();
        secondaryButton = new HoverPanel();
        mainPanel = new JPanel();
        ribbonContent = new RibbonToolbar();
        wrapperPanel = new JPanel();
        ribbonStrip = new RibbonStripPanel(this);
        titleBarPanel = new JPanel();
        captionLabel = new JLabel();
        bodyPanel = new JPanel();
        contentContainer = new JPanel();
        contentPlaceholder = new JPanel();
        optionsBar = new JPanel();
        // Reassigns the shared static button; any RibbonBar built earlier loses its reference to
        // its own close button through this field.
        closeButton = new HoverPanel();
        landscapeRadio = new JRadioButton();
        portraitRadio = new JRadioButton();
        fullScreenCheckBox = new JCheckBox();

        setBorder(BorderFactory.createCompoundBorder(new LineBorder(
                new java.awt.Color(255, 255, 255), 1, true), new LineBorder(
                new Color(235, 237, 240), 1, true)));
        setDoubleBuffered(false);
        setLayout(new BorderLayout());

        topPanel.setDoubleBuffered(false);
        topPanel.setPreferredSize(new Dimension(889, 45));
        topPanel.setLayout(new BorderLayout());

        quickButtonsPanel.setDoubleBuffered(false);
        quickButtonsPanel.setMinimumSize(new Dimension(200, 33));
        quickButtonsPanel.setOpaque(false);
        quickButtonsPanel.setPreferredSize(new Dimension(200, 35));
        quickButtonsPanel.setLayout(new GridLayout(1, 0));

        // Each icon set in this method from an unprefixed path is replaced by loadIcons with a
        // path under Settings.pathSuffix().
        saveButton.setIcon(new ImageIcon(labels[45]));
        saveButton.setBorder(null);
        saveButton.setBorderPainted(false);
        saveButton.setContentAreaFilled(false);
        saveButton.setFocusable(false);
        saveButton.setIconTextGap(0);
        saveButton.setMargin(new Insets(0, 0, 0, 0));
        saveButton.setPreferredSize(new Dimension(33, 33));
        saveButton.setRolloverEnabled(false);
        saveButton.addActionListener(new RibbonHeaderActionListener((RibbonHeader) this));
        quickButtonsPanel.add(saveButton);

        printButton.setIcon(new ImageIcon(labels[43]));
        printButton.setBorder(null);
        printButton.setBorderPainted(false);
        printButton.setContentAreaFilled(false);
        // The print, primary and undo buttons start disabled; they are public fields, so enabling
        // them is left to the classes that hold them.
        printButton.setEnabled(false);
        printButton.setFocusable(false);
        printButton.setIconTextGap(0);
        printButton.setMargin(new Insets(0, 0, 0, 0));
        printButton.setRolloverEnabled(false);
        printButton.addActionListener(new RibbonHeaderActionListener((RibbonHeader) this, true));
        quickButtonsPanel.add(printButton);

        redoButton.setIcon(new ImageIcon(labels[42]));
        redoButton.setBorder(null);
        redoButton.setBorderPainted(false);
        redoButton.setContentAreaFilled(false);
        redoButton.setFocusable(false);
        redoButton.setIconTextGap(0);
        redoButton.setMargin(new Insets(0, 0, 0, 0));
        redoButton.setRolloverEnabled(false);
        redoButton.addActionListener(new RibbonBarActionRelay(this));
        quickButtonsPanel.add(redoButton);

        primaryButton.setIcon(new ImageIcon(labels[32]));
        primaryButton.setBorder(null);
        primaryButton.setBorderPainted(false);
        primaryButton.setContentAreaFilled(false);
        primaryButton.setEnabled(false);
        primaryButton.setFocusable(false);
        primaryButton.setIconTextGap(0);
        primaryButton.setMargin(new Insets(0, 0, 0, 0));
        primaryButton.setRolloverEnabled(false);
        primaryButton.addActionListener(new RedoActionListener(this));
        quickButtonsPanel.add(primaryButton);

        undoButton.setIcon(new ImageIcon(labels[38]));
        undoButton.setBorder(null);
        undoButton.setBorderPainted(false);
        undoButton.setContentAreaFilled(false);
        undoButton.setEnabled(false);
        undoButton.setFocusable(false);
        undoButton.setIconTextGap(0);
        undoButton.setMargin(new Insets(0, 0, 0, 0));
        undoButton.setRolloverEnabled(false);
        undoButton.addActionListener(new UndoActionListener(this));
        quickButtonsPanel.add(undoButton);

        // topPanel uses a BorderLayout, so each of its three children needs its own key, here
        // labels[35], [9] and [34].
        topPanel.add(quickButtonsPanel, labels[35]);

        titleRowPanel.setMaximumSize(new Dimension(2000, 2000));
        titleRowPanel.setMinimumSize(new Dimension(400, 36));
        titleRowPanel.setOpaque(false);
        titleRowPanel.setPreferredSize(new Dimension(400, 44));
        titleRowPanel.setLayout(new GridBagLayout());

        // Replaces the GridBagLayout set on the line above with the shared TitleRowLayout before
        // any child is added, so children are registered only with contentLayout.
        titleRowPanel.setLayout(contentLayout);

        appIconLabel.setFont(new Font(labels[12], Font.PLAIN, 14));
        appIconLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        appIconLabel.setIcon(new ImageIcon(labels[30]));
        appIconLabel.setMaximumSize(new Dimension(1000, 44));
        appIconLabel.setMinimumSize(new Dimension(0, 44));
        appIconLabel.setPreferredSize(new Dimension(275, 44));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        // Add order fixes the indexes: app icon 0, divider 1, heading 2; createTitleLabel relies
        // on index 2 when it rebuilds the heading.
        titleRowPanel.add(appIconLabel, gridBagConstraints);

        dividerLabel.setFont(new Font(labels[12], Font.PLAIN, 14));
        dividerLabel.setHorizontalAlignment(SwingConstants.CENTER);
        dividerLabel.setIcon(new ImageIcon(labels[44]));
        dividerLabel.setMaximumSize(new Dimension(50, 44));
        dividerLabel.setMinimumSize(new Dimension(0, 44));
        dividerLabel.setPreferredSize(new Dimension(50, 44));
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        titleRowPanel.add(dividerLabel, gridBagConstraints2);

        headingLabel.setFont(new Font(labels[12], Font.PLAIN, 14));
        headingLabel.setForeground(new Color(50, 112, 154));
        headingLabel.setHorizontalAlignment(SwingConstants.LEFT);
        headingLabel.setText(labels[46]);
        headingLabel.setMaximumSize(new Dimension(239, 44));
        headingLabel.setMinimumSize(new Dimension(0, 44));
        headingLabel.setPreferredSize(new Dimension(100, 44));
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.anchor = GridBagConstraints.LINE_END;
        titleRowPanel.add(headingLabel, gridBagConstraints1);

        topPanel.add(titleRowPanel, labels[9]);

        searchPanel.setOpaque(false);
        searchPanel.setPreferredSize(new Dimension(250, 100));
        searchPanel.setLayout(new BorderLayout());

        searchInnerPanel.setOpaque(false);
        searchInnerPanel.setLayout(new AbsoluteLayout());

        searchButton.setForeground(new Color(59, 59, 59));
        searchButton.setIcon(new ImageIcon(labels[40]));
        searchButton.setBorder(null);
        searchButton.setBorderPainted(false);
        searchButton.setContentAreaFilled(false);
        searchButton.setFocusable(false);
        searchButton.setMargin(new Insets(0, 0, 0, 0));
        searchButton.addActionListener(new LuActionListener2((RibbonHeader) this));
        // AbsoluteConstraints take x, y, width and height: the button fills 40 by 45 at the left,
        // and the field starts at x 40, 13 pixels down, 130 by 20, so it sits to the right of the
        // button.
        searchInnerPanel.add(searchButton, new AbsoluteConstraints(0, 0, 40, 45));

        searchField.addActionListener(new SearchFieldListener(this));
        searchInnerPanel.add(searchField, new AbsoluteConstraints(40, 13, 130, 20));
        searchPanel.add(searchInnerPanel, labels[9]);

        toolPanel.setDoubleBuffered(false);
        toolPanel.setOpaque(false);
        toolPanel.setPreferredSize(new Dimension(75, 32));
        // GridLayout(1, 0) puts the three window buttons in one row of equal cells, so their 10 by
        // 10 preferred sizes only add to the panel's preferred size and do not fix their widths.
        toolPanel.setLayout(new GridLayout(1, 0));

        alignLeftButton.setIcon(new ImageIcon(labels[31]));
        alignLeftButton.setBorder(null);
        alignLeftButton.setBorderPainted(false);
        alignLeftButton.setContentAreaFilled(false);
        alignLeftButton.setFocusable(false);
        alignLeftButton.setIconTextGap(0);
        alignLeftButton.setMargin(new Insets(0, 0, 0, 0));
        alignLeftButton.setPreferredSize(new Dimension(10, 10));
        alignLeftButton.setRolloverEnabled(false);
        alignLeftButton.addActionListener(new RestoreButtonListener(this));
        toolPanel.add(alignLeftButton);

        alignCenterButton.setIcon(new ImageIcon(labels[28]));
        alignCenterButton.setBorder(null);
        alignCenterButton.setBorderPainted(false);
        alignCenterButton.setContentAreaFilled(false);
        alignCenterButton.setFocusable(false);
        alignCenterButton.setIconTextGap(0);
        alignCenterButton.setMargin(new Insets(0, 0, 0, 0));
        alignCenterButton.setPreferredSize(new Dimension(10, 10));
        alignCenterButton.setRolloverEnabled(false);
        alignCenterButton.addActionListener(new MaximizeButtonListener(this));
        toolPanel.add(alignCenterButton);

        secondaryButton.setIcon(new ImageIcon(labels[41]));
        secondaryButton.setBorder(null);
        secondaryButton.setBorderPainted(false);
        secondaryButton.setContentAreaFilled(false);
        secondaryButton.setFocusable(false);
        secondaryButton.setIconTextGap(0);
        secondaryButton.setMargin(new Insets(0, 0, 0, 0));
        secondaryButton.setPreferredSize(new Dimension(10, 10));
        secondaryButton.setRolloverEnabled(false);
        secondaryButton.addActionListener(new ExitButtonListener(this));
        toolPanel.add(secondaryButton);

        searchPanel.add(toolPanel, labels[34]);
        topPanel.add(searchPanel, labels[34]);

        add(topPanel, labels[3]);

        mainPanel.setBackground(new Color(255, 255, 255));
        mainPanel.setDoubleBuffered(false);
        mainPanel.setLayout(new BorderLayout());

        // This layout is set on the RibbonToolbar created here, which the constructor later takes
        // out of mainPanel.
        ribbonContent.setLayout(new RibbonToolbarLayout());
        mainPanel.add(ribbonContent, labels[3]);

        wrapperPanel.setAlignmentX(0.0F);
        wrapperPanel.setAlignmentY(0.0F);
        wrapperPanel.setLayout(new BorderLayout());

        ribbonStrip.setOpaque(false);
        ribbonStrip.setPreferredSize(new Dimension(774, 8));
        // A null layout means any child of the strip is placed by its own bounds; the strip mainly
        // serves as a painted 8-pixel band.
        ribbonStrip.setLayout(null);
        wrapperPanel.add(ribbonStrip, labels[3]);

        titleBarPanel.setBackground(new Color(102, 102, 102));
        titleBarPanel.setAlignmentX(0.0F);
        titleBarPanel.setAlignmentY(0.0F);
        titleBarPanel.setPreferredSize(new Dimension(24, 298));
        titleBarPanel.setLayout(new BorderLayout());

        captionLabel.setForeground(new Color(255, 255, 255));
        captionLabel.setHorizontalAlignment(SwingConstants.CENTER);
        captionLabel.setText(labels[33]);
        captionLabel.setAlignmentY(0.0F);
        captionLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        titleBarPanel.add(captionLabel, labels[9]);

        wrapperPanel.add(titleBarPanel, labels[35]);

        bodyPanel.setLayout(new BorderLayout());

        contentContainer.setLayout(new BorderLayout());

        // The placeholder asks for 1536 by 237 and can grow, giving the content container a size
        // while buildLayout runs; the constructor removes it before any view is added.
        GroupLayout contentPlaceholderLayout = new GroupLayout(contentPlaceholder);
        contentPlaceholder.setLayout(contentPlaceholderLayout);
        contentPlaceholderLayout.setHorizontalGroup(contentPlaceholderLayout.createParallelGroup(
                GroupLayout.Alignment.LEADING).addGap(0, 1536, Short.MAX_VALUE));
        contentPlaceholderLayout.setVerticalGroup(contentPlaceholderLayout.createParallelGroup(
                GroupLayout.Alignment.LEADING).addGap(0, 237, Short.MAX_VALUE));

        contentContainer.add(contentPlaceholder, labels[9]);

        optionsBar.setPreferredSize(new Dimension(1536, 40));
        optionsBar.setLayout(new AbsoluteLayout());

        closeButton.setFont(new Font(labels[12], Font.PLAIN, 12));
        closeButton.setText(labels[29]);
        closeButton.setFocusPainted(false);
        closeButton.setPreferredSize(new Dimension(73, 22));
        closeButton.addActionListener(new RibbonHeaderActionForwarder((RibbonHeader) this));
        // In AbsoluteConstraints a size of -1 means the preferred size: the close button is 110
        // wide at (10, 10) with its preferred height, and the radios and check box follow at x
        // 126, 211 and 290.
        optionsBar.add(closeButton, new AbsoluteConstraints(10, 10, 110, -1));

        landscapeRadio.setFont(new Font(labels[12], Font.PLAIN, 12));
        landscapeRadio.setText(labels[37]);
        landscapeRadio.addActionListener(new LandscapeRadioListener(this));
        optionsBar.add(landscapeRadio, new AbsoluteConstraints(126, 8, -1, -1));

        portraitRadio.setFont(new Font(labels[12], Font.PLAIN, 12));
        portraitRadio.setText(labels[36]);
        portraitRadio.addActionListener(new PortraitRadioListener(this));
        optionsBar.add(portraitRadio, new AbsoluteConstraints(211, 8, 70, -1));

        fullScreenCheckBox.setFont(new Font(labels[12], Font.PLAIN, 12));
        fullScreenCheckBox.setText(labels[39]);
        fullScreenCheckBox.addActionListener(new FullScreenCheckBoxListener(this));
        optionsBar.add(fullScreenCheckBox, new AbsoluteConstraints(290, 8, -1, -1));

        contentContainer.add(optionsBar, labels[3]);

        bodyPanel.add(contentContainer, labels[9]);

        wrapperPanel.add(bodyPanel, labels[9]);

        mainPanel.add(wrapperPanel, labels[9]);

        add(mainPanel, labels[9]);

    }

    /**
     * The window position is saved only when a file is loaded; System.exit(0) then ends the JVM,
     * so nothing after this call runs.
     */
    private void onExit(ActionEvent actionEvent) {
        JFrameRibbonTest.prepareExit();
        if (BaseFrame.instance.isFileLoaded()) {
            BaseFrame.instance.saveWindowPosition();
        }
        System.exit(0);
    }

    /**
     * Menu items are prepared before showing. The popup's y is the button's screen y plus its
     * height minus 3, so it overlaps the button's last 3 pixels: a button at y 100 and 33 high
     * opens the menu at y 130. The event source must be a JButton.
     */
    private void onFileMenu(ActionEvent actionEvent) {
        fileMenu.prepareMenu();
        Point menuLocation = ((JButton) actionEvent.getSource()).getLocationOnScreen();
        menuLocation.y += ((JButton) actionEvent.getSource()).getHeight() - 3;
        ((RibbonPopup)fileMenu.popup).showAt(menuLocation);
    }

    /**
     * Passes the same event to the action of a component held by BaseFrame's menus; onRedo and
     * onUndo below do the same with other components.
     */
    private void onRibbonAction(ActionEvent actionEvent) {
        BaseFrame.getMenus().groupTypeLabel.getAction().actionPerformed(actionEvent);
    }

    private void onViewMenu(ActionEvent actionEvent) {
        viewMenu.prepareItems();
        Point menuLocation = ((JButton) actionEvent.getSource()).getLocationOnScreen();
        menuLocation.y += ((JButton) actionEvent.getSource()).getHeight() - 3;
        ((RibbonPopup)viewMenu.popup).showAt(menuLocation);
    }

    private void onRedo(ActionEvent actionEvent) {
        BaseFrame.getMenus().exportGroupLabel.getAction().actionPerformed(actionEvent);
    }

    private void onUndo(ActionEvent actionEvent) {
        BaseFrame.getMenus().predecessorCellB.getAction().actionPerformed(actionEvent);
    }

    private void onSearchEvent(ActionEvent actionEvent) {
        onSearch(actionEvent);
    }

    /**
     * Both maximized bits set (state 6, MAXIMIZED_BOTH) restores to NORMAL and returns if
     * LinkedPanel.instanceCount is 0. Otherwise control falls through and maximizes again. Any
     * other state, such as only vertically maximized, is maximized on both axes.
     */
    private void onToggleMaximize(ActionEvent actionEvent) {
        int windowState = JFrameRibbonTest.instance2.getExtendedState();
        if ((windowState & Frame.MAXIMIZED_VERT) != 0 && (windowState & Frame.MAXIMIZED_HORIZ) != 0) {
            JFrameRibbonTest.instance2.setExtendedState(Frame.NORMAL);

            if (LinkedPanel.instanceCount == 0) {
                return;
            }
        }
        JFrameRibbonTest.instance2.setExtendedState(Frame.MAXIMIZED_BOTH);
    }

    /**
     * The field's text is copied to the menus' text component before that action runs, so the
     * action sees the current search text.
     */
    private void onSearch(ActionEvent actionEvent) {
        BaseFrame.getMenus().closeButtonPanel.setText(searchField.getText());
        BaseFrame.getMenus().exportButtonPanel.getAction().actionPerformed(actionEvent);
    }

    /**
     * Sets the frame to ICONIFIED, which minimizes the window.
     */
    private void onRestore(ActionEvent actionEvent) {
        JFrameRibbonTest.instance2.setExtendedState(Frame.ICONIFIED);
    }

    /**
     * Both orientation handlers pass true as the second argument to setOrientation along with
     * their orientation.
     */
    private void onLandscape(ActionEvent actionEvent) {
        DataChangeHub.getInstance().setOrientation(Orientation.LANDSCAPE, true);
    }

    private void onPortrait(ActionEvent actionEvent) {
        DataChangeHub.getInstance().setOrientation(Orientation.PORTRAIT, true);
    }

    /**
     * The check box's selected state at the time of the click is sent to DataChangeHub as the grid
     * visibility.
     */
    private void onFullScreen(ActionEvent actionEvent) {
        DataChangeHub.getInstance().setGridVisible(fullScreenCheckBox.isSelected());
    }

    /**
     * Opens a new TablePanel on each call, filled with the hub's current selected items.
     */
    private void onRecentFiles(ActionEvent actionEvent) {
        Vector selectedRows = DataChangeHub.getInstance().getSelectedItems();
        TablePanel table = new TablePanel();
        table.show(selectedRows);
    }

    /**
     * These static methods give listener classes outside this class access to the private
     * handlers, passing the ribbon and event unchanged; dispatchViewMenu adds one more hop to
     * forwardViewMenu.
     */
    static void forwardFileMenu(RibbonBar ribbonBar, ActionEvent actionEvent) {
        ribbonBar.onFileMenu(actionEvent);
    }

    static void forwardRibbonAction(RibbonBar ribbonBar, ActionEvent actionEvent) {
        ribbonBar.onRibbonAction(actionEvent);
    }

    static void forwardViewMenu(RibbonBar ribbonBar, ActionEvent actionEvent) {
        ribbonBar.onViewMenu(actionEvent);
    }

    static void dispatchViewMenu(RibbonBar ribbonBar, ActionEvent actionEvent) {
        forwardViewMenu(ribbonBar, actionEvent);
    }

    static void forwardRedo(RibbonBar ribbonBar, ActionEvent actionEvent) {
        ribbonBar.onRedo(actionEvent);
    }

    static void forwardUndo(RibbonBar ribbonBar, ActionEvent actionEvent) {
        ribbonBar.onUndo(actionEvent);
    }

    static void forwardSearchEvent(RibbonBar ribbonBar, ActionEvent actionEvent) {
        ribbonBar.onSearchEvent(actionEvent);
    }

    static void forwardSearch(RibbonBar ribbonBar, ActionEvent actionEvent) {
        ribbonBar.onSearch(actionEvent);
    }

    static void forwardRestore(RibbonBar ribbonBar, ActionEvent actionEvent) {
        ribbonBar.onRestore(actionEvent);
    }

    static void forwardToggleMaximize(RibbonBar ribbonBar, ActionEvent actionEvent) {
        ribbonBar.onToggleMaximize(actionEvent);
    }

    static void forwardExit(RibbonBar ribbonBar, ActionEvent actionEvent) {
        ribbonBar.onExit(actionEvent);
    }

    static void forwardRecentFiles(RibbonBar ribbonBar, ActionEvent actionEvent) {
        ribbonBar.onRecentFiles(actionEvent);
    }

    static void forwardLandscape(RibbonBar ribbonBar, ActionEvent actionEvent) {
        ribbonBar.onLandscape(actionEvent);
    }

    static void forwardPortrait(RibbonBar ribbonBar, ActionEvent actionEvent) {
        ribbonBar.onPortrait(actionEvent);
    }

    static void forwardFullScreen(RibbonBar ribbonBar, ActionEvent actionEvent) {
        ribbonBar.onFullScreen(actionEvent);
    }

    // XOR-decodes an obfuscated string with a repeating five-value key
    private static String decodeString(String encodedString) {
        char[] charArray = encodedString.toCharArray();
        // The key entry is chosen by index modulo 5, so indexes 0, 5, 10 share one entry; the
        // string's length never changes, and applying the same XOR again restores the input.
        for (int charIndex = 0; charIndex < charArray.length; charIndex++) {
            charArray[charIndex] = (char) (charArray[charIndex] ^ (charIndex % 5 == 0 ? 9 : (
                    charIndex % 5 == 1 ? 7 : (
                            charIndex % 5 == 2 ? 119 : (
                                    charIndex % 5 == 3 ? 6 : 60)))));
        }
        // Interning means equal decoded strings share one instance.
        return new String(charArray).intern();
    }
}
