/*
 * Builds the main window's Swing chrome. The top bar holds quick-access buttons, a title area, a
 * search box and window buttons. Below it is a ribbon area with an ExportController and a toolbar
 * that can show a page bar with a page button, two orientation radio buttons and a checkbox. The
 * constructor runs initComponents to create and nest every widget, then applies icons loaded from
 * the config directory and texts from Messages. Each button gets a listener class built with this
 * panel, and those listeners reach the private handlers through the static forward methods at the
 * end. The handlers delegate to SPVFrame's menu manager actions, to AppSettings2, or to the window
 * state of JFrameRibbonTest.currentFrame.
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

import com.brabeza.gui.AppSettings2;
import com.brabeza.gui.BaseRibbonPanel;
import com.brabeza.gui.DropdownButton;
import com.brabeza.gui.JFrameRibbonTest;
import com.brabeza.gui.Messages;
import com.brabeza.gui.PrintActionForwarder;
import com.brabeza.gui.PrintActionListener;
import com.brabeza.gui.PrintActionRelay;
import com.brabeza.gui.RibbonButtonPanel;
import com.brabeza.gui.SPVFrame;
import com.brabeza.gui.SelectionDialog2;
import com.brabeza.gui.TitleLabel;
import com.brabeza.gui.ShowViewMenuListener;
import com.brabeza.spv.gui.timeline.TimelineDrawingPrefereceListener.Orientation;

public class PrintController extends JPanel implements Serializable {
    Component leftComponent = null;
    Component rightComponent = null;
    JLabel leftLabel = null;
    JLabel rightLabel = null;
    int leftIndex = -1;
    int topIndex = -1;
    int bottomIndex = -1;
    int rightIndex = -1;
    /**
     * Field initializers run after super() and before the constructor body. So headerLayout and
     * titleLabel already exist when initComponents installs headerLayout on titlePanel and the
     * constructor swaps titleLabel in as the caption.
     */
    public GridBagLayout headerLayout = new TitleGridBagLayout(this);
    public JLabel titleLabel = new TitleLabel(this);
    /**
     * Created in the constructor, each with its own DropdownButton; showFileMenu and showViewMenu
     * refresh their items before every opening.
     */
    public ActionController filePopup;
    public RibbonButtonPanel viewPopup;
    private ButtonGroup modeGroup;
    public JButton openButton;
    private JButton saveButton;
    private JButton newButton;
    public JButton printButton;
    private JButton copyButton;
    private JButton maximizeButton;
    private JButton helpButton;
    public JButton undoButton;
    private JButton searchIconButton;
    /**
     * Static, so all PrintController instances share one slot. Each instance's initComponents
     * replaces it with a new button, so the field refers to the page button of the most recently
     * built panel.
     */
    public static JButton pageButton;
    public JCheckBox settingsCheckBox;
    private JLabel titleText;
    private JLabel logoLabel;
    private JLabel captionLabel;
    private JLabel iconLabel;
    private JPanel leftPanel;
    private JPanel searchPanel;
    private JPanel contentHolder;
    private JPanel captionPanel;
    private JPanel centerPanel;
    private JPanel ribbonHolder;
    private JPanel toolbarPanel;
    private JPanel tabStrip;
    private JPanel bodyPanel;
    public JPanel ribbonPanel;
    private JPanel pageBar;
    private JPanel titlePanel;
    private JPanel topBar;
    private JPanel buttonPanel;
    public JRadioButton radioPageOne;
    public JRadioButton radioPageTwo;
    private JTextField searchField;
    public JPanel rightPanel;
    /**
     * Filled once by the static block when the class loads. Other members read it by index (0 to
     * 47) for layout constraints, resource paths, font names, message keys and fixed texts.
     */
    private static final String[] strings;

    static {
        // Sized to match encoded, so each decoded entry lands at the same index as its input
        // string.
        final String[] table = new String[48];
        final String[] encoded = {
                "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""
        };
        for (int index = 0; index < encoded.length; index++) {
            final char[] chars = encoded[index].toCharArray();
            int position = 0;
            // each character is XOR-ed with a rotating five-value key
            do {
                final int key;
                switch (position % 5) {
                    case 0:
                        key = 97;
                        break;
                    case 1:
                        key = 20;
                        break;
                    case 2:
                        key = 10;
                        break;
                    case 3:
                        key = 104;
                        break;
                    default:
                        key = 26;
                        break;
                }
                chars[position] = (char) (chars[position] ^ key);
                position++;
            } while (position < chars.length);
            // Interning makes equal entries share one String instance.
            table[index] = new String(chars).intern();
        }
        // Assigned only after the loop has processed every entry, so the final field is never seen
        // partly filled.
        strings = table;
    }

    /**
     * Does not rename the component; it writes the caption text instead. After construction
     * captionLabel points at titleLabel, so this updates the label shown in the caption panel. It
     * dereferences captionLabel, which is set only once initComponents has run.
     */
    @Override
    public void setName(final String captionText) {
        this.captionLabel.setText(captionText);
    }

    /**
     * Replaces the icons set in initComponents, which load table paths as given, with images whose
     * paths are prefixed by Utilities.getConfigDir(). It must run after initComponents, since
     * every button and label it touches is created there.
     */
    private void setButtonIcons() {
        this.newButton.setIcon(new ImageIcon(Utilities.getConfigDir() + strings[22]));
        this.undoButton.setIcon(new ImageIcon(Utilities.getConfigDir() + strings[21]));
        this.copyButton.setIcon(new ImageIcon(Utilities.getConfigDir() + strings[18]));
        this.openButton.setIcon(new ImageIcon(Utilities.getConfigDir() + strings[19]));
        this.printButton.setIcon(new ImageIcon(Utilities.getConfigDir() + strings[15]));
        this.searchIconButton.setIcon(new ImageIcon(Utilities.getConfigDir() + strings[23]));
        this.helpButton.setIcon(new ImageIcon(Utilities.getConfigDir() + strings[14]));
        this.maximizeButton.setIcon(new ImageIcon(Utilities.getConfigDir() + strings[16]));
        final ImageIcon saveIcon = new ImageIcon(Utilities.getConfigDir() + strings[17]);
        this.saveButton.setIcon(saveIcon);
        this.logoLabel.setIcon(new ImageIcon(Utilities.getConfigDir() + strings[20]));
        this.iconLabel.setIcon(new ImageIcon(Utilities.getConfigDir() + strings[24]));
    }

    /**
     * Sets texts looked up through Messages on the page bar controls, overwriting the fixed texts
     * initComponents gave them. pageButton is the static field, which at this point holds the
     * button this instance just created.
     */
    private void setButtonTexts() {
        final String pageLabel = Messages.lookup(strings[28]);
        PrintController.pageButton.setText(pageLabel);
        final String landscapeLabel = Messages.lookup(strings[27]);
        this.radioPageOne.setText(landscapeLabel);
        final String portraitLabel = Messages.lookup(strings[26]);
        this.radioPageTwo.setText(portraitLabel);
        final String dataLabel = Messages.lookup(strings[25]);
        this.settingsCheckBox.setText(dataLabel);
    }

    /**
     * Order matters here. Widgets are created first, then icons and texts are applied, then parts
     * are rearranged and the ribbon panel replaced. Finally the default font is applied to
     * everything before the title font is restored.
     */
    public PrintController() {
        super();
        // BaseRibbonPanel.stateFlag is captured here and written back at the end only when
        // SPVFrame.invertFlag is true. In that case any change made to it while the panel is built
        // is undone.
        final boolean bol = BaseRibbonPanel.stateFlag;
        this.initComponents();
        this.setButtonIcons();
        this.setButtonTexts();
        // Grouping makes the two radio buttons mutually exclusive. setSelected below fires no
        // ActionEvent, so these initial states are not passed to AppSettings2 through the
        // listeners.
        modeGroup.add(this.radioPageOne);
        modeGroup.add(this.radioPageTwo);
        this.radioPageOne.setSelected(true);
        this.settingsCheckBox.setSelected(true);
        // The caption label from initComponents is removed and titleLabel takes over its text and
        // position. Reassigning captionLabel makes setName write the new label from now on.
        this.captionPanel.remove(this.captionLabel);
        this.titleLabel.setText(this.captionLabel.getText());
        this.captionLabel = this.titleLabel;
        this.captionLabel.setForeground(new Color(255, 255, 255));
        this.captionLabel.setHorizontalAlignment(SwingConstants.CENTER);
        this.captionLabel.setAlignmentY(0.0F);
        this.captionLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        this.captionPanel.add(this.captionLabel, strings[9]);
        // Removing contentHolder frees its slot in toolbarPanel for components passed to
        // addToolbarComponent.
        this.toolbarPanel.remove(this.contentHolder);
        JFrameRibbonTest.applyDefaultFont(this.toolbarPanel);
        // The page bar starts hidden until showPageBar puts it back.
        this.hidePageBar();
        this.filePopup = new ActionController();
        final DropdownButton fileDropdown = new DropdownButton();
        this.filePopup.setDropdown(fileDropdown);
        this.viewPopup = new RibbonButtonPanel();
        final DropdownButton viewDropdown = new DropdownButton();
        this.viewPopup.setDropdown(viewDropdown);
        // Three color arguments share one light gray and one is darker; RibbonBorder decides how
        // the integer argument and the color order are used.
        final RibbonBorder border = new RibbonBorder(this, 0, new Color(223, 227, 232), new Color(223, 227, 232), new Color(177, 181, 186), new Color(223, 227, 232));
        this.ribbonHolder.setBorder(border);
        // The ExportController built in initComponents is swapped for a fresh one under the same
        // table constraint; getRibbonPanel relies on this field holding an ExportController.
        this.ribbonHolder.remove(this.ribbonPanel);
        this.ribbonPanel = new ExportController();
        this.ribbonHolder.add(this.ribbonPanel, strings[2]);
        // applyDefaultFont covers the whole panel, so titleText's 14-point plain font has to be
        // set again right after it.
        JFrameRibbonTest.applyDefaultFont(this);
        this.titleText.setFont(new Font(strings[7], Font.PLAIN, 14));
        // An empty title rebuilds titleText with zero preferred width, which collapses the title
        // area until setTitle is called with text.
        this.setTitle("");
        this.openButton.setToolTipText(Messages.lookup(strings[5]));
        this.printButton.setToolTipText(Messages.lookup(strings[1]));
        this.undoButton.setToolTipText(Messages.lookup(strings[8]));
        this.newButton.setToolTipText(Messages.lookup(strings[12]));
        this.undoButton.setToolTipText(Messages.lookup(strings[3]));
        this.copyButton.setToolTipText(Messages.lookup(strings[0]));
        this.saveButton.setToolTipText(Messages.lookup(strings[6]));
        // The help and maximize tooltips use table entries directly rather than Messages.lookup.
        // toggleMaximize later switches the maximize tooltip between entries 11 and 13.
        this.helpButton.setToolTipText(strings[10]);
        this.maximizeButton.setToolTipText(strings[11]);
        this.searchIconButton.setToolTipText(Messages.lookup(strings[4]));
        this.searchField.setToolTipText(Messages.lookup(strings[4]));
        // Recomputes the layout after the removals and additions above.
        this.revalidate();
        if (SPVFrame.invertFlag) {
            BaseRibbonPanel.stateFlag = bol;
        }
    }

    /**
     * The cast succeeds as long as the public ribbonPanel field holds an ExportController, which
     * both assignments in this class provide.
     */
    public ExportController getRibbonPanel() {
        return (ExportController) this.ribbonPanel;
    }

    /**
     * Adds into toolbarPanel under the same constraint contentHolder used before the constructor
     * removed it.
     */
    public void addToolbarComponent(final Component component) {
        this.toolbarPanel.add(component, strings[9]);
    }

    /**
     * Re-adds the page bar under the same constraint initComponents used. Container.add first
     * detaches a component from its current parent, so repeated calls do not add it twice. The
     * default font is applied to the bar again on each show.
     */
    public void showPageBar() {
        this.toolbarPanel.add(this.pageBar, strings[2]);
        JFrameRibbonTest.applyDefaultFont(this.pageBar);
    }

    /**
     * Container.remove has no effect when the bar is not currently a child, so this may be called
     * while the bar is already hidden.
     */
    public void hidePageBar() {
        this.toolbarPanel.remove(this.pageBar);
    }

    public JComponent getTopBar() {
        return this.topBar;
    }

    /**
     * Builds a fresh title label styled like the one in initComponents. It inserts the label at
     * index 2 of titlePanel, after iconLabel and logoLabel, so the title stays third in the
     * header. setTitle calls this after removing the old label.
     */
    public void addTitleLabel(final String captionText) {
        this.titleText = new JLabel();
        this.titleText.setFont(new Font(strings[7], Font.PLAIN, 14));
        this.titleText.setForeground(new Color(50, 112, 154));
        this.titleText.setHorizontalAlignment(SwingConstants.LEFT);
        this.titleText.setText(captionText);
        this.titleText.setMaximumSize(new Dimension(239, 44));
        this.titleText.setMinimumSize(new Dimension(0, 44));
        this.titleText.setPreferredSize(new Dimension(100, 44));
        final GridBagConstraints constraints = new GridBagConstraints();
        constraints.anchor = GridBagConstraints.LINE_END;
        this.titlePanel.add(this.titleText, 2);
    }

    /**
     * Recreates the title label on every call and sizes it to fit the trimmed text. titleText must
     * already sit in a container, because its getParent() result is dereferenced.
     */
    public void setTitle(final String titleString) {
        String title = titleString;
        if (title == null) {
            title = "";
        }
        // The old label's preferred size is read before removal so that its height (44 from
        // initComponents) carries over to the new label.
        final Dimension dim = this.titleText.getPreferredSize();
        title = title.trim();
        this.titleText.getParent().remove(this.titleText);
        this.addTitleLabel(title);
        // TextLayout rejects an empty string, so blank or whitespace-only titles take the else
        // branch and get width 0.
        if (!title.isEmpty()) {
            final TextLayout layout = new TextLayout(title, this.titleText.getFont(), new FontRenderContext(null, true, true));
            // Width is the text's bounding width rounded to the nearest pixel, plus 10 pixels of
            // padding. For example, bounds 83.6 wide give (int)(84.1) = 84, then 94.
            dim.width = (int) (layout.getBounds().getWidth() + 0.5) + 10;
            this.titleText.setPreferredSize(dim);
            // When BaseRibbonPanel.stateFlag is set, the width is forced to 0 even when there is
            // text. Only the setPreferredSize after the branch takes effect, since it applies the
            // final width.
            if (BaseRibbonPanel.stateFlag) {
                dim.width = 0;
            }
        } else {
            dim.width = 0;
        }
        this.titleText.setPreferredSize(dim);
        this.titlePanel.repaint();
    }

    /**
     * Paints in topBar's own coordinates using its bounds: a vertical gradient from the lighter
     * color at the top to the darker one at the bottom. It then draws a light gray line two pixels
     * above the bottom edge. With the 45-pixel preferred height the line lies at y = 43 and spans
     * x 0 to width - 1, since selectionOffset is 0.
     */
    public void paintTopBar(final Graphics graphics2) {
        graphics2.getClipBounds();
        final Rectangle bounds = this.topBar.getBounds();
        final int width = bounds.width;
        final int height = bounds.height;
        final Color lightColor = new Color(235, 237, 240);
        final Color darkColor = new Color(227, 230, 232);
        final GradientPaint paint1 = new GradientPaint(0.0f, 0.0f, lightColor, 0.0f, height, darkColor);
        final Graphics2D graphics3 = (Graphics2D) graphics2;
        graphics3.setPaint(paint1);
        graphics3.fillRect(0, 0, width, height);
        graphics3.setPaint(Color.LIGHT_GRAY);
        final int selectionOffset = 0;
        graphics3.draw(new Line2D.Double(0 + selectionOffset, height - 2, width - 1 - selectionOffset, height - 2));
    }

    /**
     * Fills tabStrip with a vertical gradient that ends at height - 1, then draws a darker line
     * along y = 0. With the 8-pixel preferred height from initComponents, the gradient runs from y
     * 0 to 7.
     */
    public void paintTabStrip(final Graphics graphics2) {
        graphics2.getClipBounds();
        final Rectangle bounds = this.tabStrip.getBounds();
        final int width = bounds.width;
        final int height = bounds.height;
        final Color lightColor = new Color(234, 237, 241);
        final Color darkColor = new Color(223, 227, 232);
        final GradientPaint paint1 = new GradientPaint(0.0f, 0.0f, lightColor, 0.0f, height - 1, darkColor);
        final Graphics2D graphics3 = (Graphics2D) graphics2;
        graphics3.setPaint(paint1);
        graphics3.fillRect(0, 0, width, height);
        graphics3.setPaint(new Color(139, 144, 151));
        graphics3.draw(new Line2D.Double(0.0, 0.0, width, 0.0));
    }

    /**
     * Any click count of two or more toggles, so in a triple click the events with counts 2 and 3
     * both toggle, ending in the starting state. Passing null is fine because toggleMaximize never
     * reads its event.
     */
    public void onTitleMouseClicked(final MouseEvent mouseEvent) {
        if (mouseEvent.getClickCount() >= 2) {
            toggleMaximize(null);
        }
    }

    /**
     * Creates every widget, sets its size, style and listener, and nests them. topBar holds
     * buttonPanel, titlePanel and leftPanel, and leftPanel holds searchPanel and rightPanel.
     * ribbonHolder holds ribbonPanel and bodyPanel. bodyPanel holds tabStrip, captionPanel and
     * centerPanel, and inside centerPanel is toolbarPanel with contentHolder and pageBar.
     */
    private void initComponents() {
        this.modeGroup = new ButtonGroup();
        this.topBar = new TopBarPanel(this);
        this.buttonPanel = new JPanel();
        this.newButton = new RibbonButton();
        this.undoButton = new RibbonButton();
        this.copyButton = new RibbonButton();
        this.openButton = new RibbonButton();
        this.printButton = new RibbonButton();
        this.titlePanel = new JPanel();
        this.iconLabel = new JLabel();
        this.logoLabel = new JLabel();
        this.titleText = new JLabel();
        this.leftPanel = new JPanel();
        this.searchPanel = new JPanel();
        this.searchIconButton = new RibbonButton();
        this.searchField = new JTextField();
        this.rightPanel = new JPanel();
        this.helpButton = new RibbonButton();
        this.maximizeButton = new RibbonButton();
        this.saveButton = new RibbonButton();
        this.ribbonHolder = new JPanel();
        this.ribbonPanel = new ExportController();
        this.bodyPanel = new JPanel();
        this.tabStrip = new TabStripPanel(this);
        this.captionPanel = new JPanel();
        this.captionLabel = new JLabel();
        this.centerPanel = new JPanel();
        this.toolbarPanel = new JPanel();
        this.contentHolder = new JPanel();
        this.pageBar = new JPanel();
        PrintController.pageButton = new RibbonButton();
        this.radioPageOne = new JRadioButton();
        this.radioPageTwo = new JRadioButton();
        this.settingsCheckBox = new JCheckBox();
        // Two one-pixel rounded line borders, white outside and light gray inside.
        this.setBorder(BorderFactory.createCompoundBorder(new LineBorder(new Color(255, 255, 255), 1, true), new LineBorder(new Color(235, 237, 240), 1, true)));
        this.setDoubleBuffered(false);
        this.setLayout(new BorderLayout());
        this.topBar.setDoubleBuffered(false);
        this.topBar.setPreferredSize(new Dimension(889, 45));
        this.topBar.setLayout(new BorderLayout());
        this.buttonPanel.setDoubleBuffered(false);
        this.buttonPanel.setMinimumSize(new Dimension(200, 33));
        this.buttonPanel.setOpaque(false);
        this.buttonPanel.setPreferredSize(new Dimension(200, 35));
        // GridLayout(1, 0) means one row with as many equal columns as there are components, so
        // the five buttons share the 200-pixel preferred width at 40 pixels each.
        this.buttonPanel.setLayout(new GridLayout(1, 0));
        // Icon paths here are table entries as given; the constructor replaces them through
        // setButtonIcons with config-directory paths.
        this.newButton.setIcon(new ImageIcon(strings[36]));
        this.newButton.setBorder(null);
        this.newButton.setBorderPainted(false);
        this.newButton.setContentAreaFilled(false);
        this.newButton.setFocusable(false);
        this.newButton.setIconTextGap(0);
        this.newButton.setMargin(new Insets(0, 0, 0, 0));
        this.newButton.setPreferredSize(new Dimension(33, 33));
        this.newButton.setRolloverEnabled(false);
        // Each listener is built with this panel and reaches the matching private handler through
        // a static forward method.
        this.newButton.addActionListener(new NewButtonListener(this));
        this.buttonPanel.add(this.newButton);
        this.undoButton.setIcon(new ImageIcon(strings[44]));
        this.undoButton.setBorder(null);
        this.undoButton.setBorderPainted(false);
        this.undoButton.setContentAreaFilled(false);
        // undo, open and print start disabled, and no code in this class enables them again.
        this.undoButton.setEnabled(false);
        this.undoButton.setFocusable(false);
        this.undoButton.setIconTextGap(0);
        this.undoButton.setMargin(new Insets(0, 0, 0, 0));
        this.undoButton.setRolloverEnabled(false);
        this.undoButton.addActionListener(new ShowViewMenuListener(this));
        this.buttonPanel.add(this.undoButton);
        this.copyButton.setIcon(new ImageIcon(strings[47]));
        this.copyButton.setBorder(null);
        this.copyButton.setBorderPainted(false);
        this.copyButton.setContentAreaFilled(false);
        this.copyButton.setFocusable(false);
        this.copyButton.setIconTextGap(0);
        this.copyButton.setMargin(new Insets(0, 0, 0, 0));
        this.copyButton.setRolloverEnabled(false);
        this.copyButton.addActionListener(new PrintActionRelay(this));
        this.buttonPanel.add(this.copyButton);
        this.openButton.setIcon(new ImageIcon(strings[41]));
        this.openButton.setBorder(null);
        this.openButton.setBorderPainted(false);
        this.openButton.setContentAreaFilled(false);
        this.openButton.setEnabled(false);
        this.openButton.setFocusable(false);
        this.openButton.setIconTextGap(0);
        this.openButton.setMargin(new Insets(0, 0, 0, 0));
        this.openButton.setRolloverEnabled(false);
        this.openButton.addActionListener(new OrActionRelay(this));
        this.buttonPanel.add(this.openButton);
        this.printButton.setIcon(new ImageIcon(strings[45]));
        this.printButton.setBorder(null);
        this.printButton.setBorderPainted(false);
        this.printButton.setContentAreaFilled(false);
        this.printButton.setEnabled(false);
        this.printButton.setFocusable(false);
        this.printButton.setIconTextGap(0);
        this.printButton.setMargin(new Insets(0, 0, 0, 0));
        this.printButton.setRolloverEnabled(false);
        this.printButton.addActionListener(new PrintButtonListener(this));
        this.buttonPanel.add(this.printButton);
        this.topBar.add(this.buttonPanel, strings[34]);
        this.titlePanel.setMaximumSize(new Dimension(2000, 2000));
        this.titlePanel.setMinimumSize(new Dimension(400, 36));
        this.titlePanel.setOpaque(false);
        this.titlePanel.setPreferredSize(new Dimension(400, 44));
        // This plain GridBagLayout is replaced on the next line by headerLayout, which is the
        // layout in effect.
        this.titlePanel.setLayout(new GridBagLayout());
        this.titlePanel.setLayout(this.headerLayout);
        this.iconLabel.setFont(new Font(strings[7], Font.PLAIN, 14));
        this.iconLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        this.iconLabel.setIcon(new ImageIcon(strings[40]));
        this.iconLabel.setMaximumSize(new Dimension(1000, 44));
        this.iconLabel.setMinimumSize(new Dimension(0, 44));
        this.iconLabel.setPreferredSize(new Dimension(275, 44));
        // iconLabel anchors to the line start and titleText (below) to the line end, with
        // logoLabel between them on default constraints. addTitleLabel later reinserts the title
        // at index 2 to keep this order.
        final GridBagConstraints constraints = new GridBagConstraints();
        constraints.anchor = GridBagConstraints.LINE_START;
        this.titlePanel.add(this.iconLabel, constraints);
        this.logoLabel.setFont(new Font(strings[7], Font.PLAIN, 14));
        this.logoLabel.setHorizontalAlignment(SwingConstants.CENTER);
        this.logoLabel.setIcon(new ImageIcon(strings[35]));
        this.logoLabel.setMaximumSize(new Dimension(50, 44));
        this.logoLabel.setMinimumSize(new Dimension(0, 44));
        this.logoLabel.setPreferredSize(new Dimension(50, 44));
        this.titlePanel.add(this.logoLabel, new GridBagConstraints());
        this.titleText.setFont(new Font(strings[7], Font.PLAIN, 14));
        this.titleText.setForeground(new Color(50, 112, 154));
        this.titleText.setHorizontalAlignment(SwingConstants.LEFT);
        this.titleText.setText(strings[30]);
        this.titleText.setMaximumSize(new Dimension(239, 44));
        this.titleText.setMinimumSize(new Dimension(0, 44));
        this.titleText.setPreferredSize(new Dimension(100, 44));
        final GridBagConstraints constraints2 = new GridBagConstraints();
        constraints2.anchor = GridBagConstraints.LINE_END;
        this.titlePanel.add(this.titleText, constraints2);
        this.topBar.add(this.titlePanel, strings[9]);
        this.leftPanel.setOpaque(false);
        this.leftPanel.setPreferredSize(new Dimension(250, 100));
        this.leftPanel.setLayout(new BorderLayout());
        this.searchPanel.setOpaque(false);
        // AbsoluteLayout places children at fixed positions. The icon button fills 40×45 at the
        // origin, and the text field sits right beside it at x = 40, 13 pixels down, sized 130×20.
        this.searchPanel.setLayout(new AbsoluteLayout());
        this.searchIconButton.setForeground(new Color(59, 59, 59));
        this.searchIconButton.setIcon(new ImageIcon(strings[31]));
        this.searchIconButton.setBorder(null);
        this.searchIconButton.setBorderPainted(false);
        this.searchIconButton.setContentAreaFilled(false);
        this.searchIconButton.setFocusable(false);
        this.searchIconButton.setMargin(new Insets(0, 0, 0, 0));
        this.searchIconButton.addActionListener(new SearchButtonListener(this));
        this.searchPanel.add(this.searchIconButton, new AbsoluteConstraints(0, 0, 40, 45));
        this.searchField.addActionListener(new SearchFieldListener(this));
        this.searchPanel.add(this.searchField, new AbsoluteConstraints(40, 13, 130, 20));
        this.leftPanel.add(this.searchPanel, strings[9]);
        this.rightPanel.setDoubleBuffered(false);
        this.rightPanel.setOpaque(false);
        this.rightPanel.setPreferredSize(new Dimension(75, 32));
        // Same one-row grid: the three window buttons split the 75-pixel preferred width into 25
        // pixels each.
        this.rightPanel.setLayout(new GridLayout(1, 0));
        this.helpButton.setIcon(new ImageIcon(strings[42]));
        this.helpButton.setBorder(null);
        this.helpButton.setBorderPainted(false);
        this.helpButton.setContentAreaFilled(false);
        this.helpButton.setFocusable(false);
        this.helpButton.setIconTextGap(0);
        this.helpButton.setMargin(new Insets(0, 0, 0, 0));
        this.helpButton.setPreferredSize(new Dimension(10, 10));
        this.helpButton.setRolloverEnabled(false);
        this.helpButton.addActionListener(new HelpButtonListener(this));
        this.rightPanel.add(this.helpButton);
        this.maximizeButton.setIcon(new ImageIcon(strings[32]));
        this.maximizeButton.setBorder(null);
        this.maximizeButton.setBorderPainted(false);
        this.maximizeButton.setContentAreaFilled(false);
        this.maximizeButton.setFocusable(false);
        this.maximizeButton.setIconTextGap(0);
        this.maximizeButton.setMargin(new Insets(0, 0, 0, 0));
        this.maximizeButton.setPreferredSize(new Dimension(10, 10));
        this.maximizeButton.setRolloverEnabled(false);
        this.maximizeButton.addActionListener(new MaximizeButtonListener(this));
        this.rightPanel.add(this.maximizeButton);
        this.saveButton.setIcon(new ImageIcon(strings[29]));
        this.saveButton.setBorder(null);
        this.saveButton.setBorderPainted(false);
        this.saveButton.setContentAreaFilled(false);
        this.saveButton.setFocusable(false);
        this.saveButton.setIconTextGap(0);
        this.saveButton.setMargin(new Insets(0, 0, 0, 0));
        this.saveButton.setPreferredSize(new Dimension(10, 10));
        this.saveButton.setRolloverEnabled(false);
        this.saveButton.addActionListener(new PrintActionListener(this));
        this.rightPanel.add(this.saveButton);
        // rightPanel and leftPanel both use table entry 43 as their BorderLayout constraint,
        // inside leftPanel and topBar respectively.
        this.leftPanel.add(this.rightPanel, strings[43]);
        this.topBar.add(this.leftPanel, strings[43]);
        this.add(this.topBar, strings[2]);
        this.ribbonHolder.setBackground(new Color(255, 255, 255));
        this.ribbonHolder.setDoubleBuffered(false);
        this.ribbonHolder.setLayout(new BorderLayout());
        this.ribbonPanel.setLayout(new RibbonLayout());
        this.ribbonHolder.add(this.ribbonPanel, strings[2]);
        this.bodyPanel.setAlignmentX(0.0f);
        this.bodyPanel.setAlignmentY(0.0f);
        this.bodyPanel.setLayout(new BorderLayout());
        this.tabStrip.setOpaque(false);
        // With a null layout tabStrip positions no children; it is a strip 8 pixels high.
        this.tabStrip.setPreferredSize(new Dimension(774, 8));
        this.tabStrip.setLayout(null);
        this.bodyPanel.add(this.tabStrip, strings[2]);
        this.captionPanel.setBackground(new Color(102, 102, 102));
        this.captionPanel.setAlignmentX(0.0f);
        this.captionPanel.setAlignmentY(0.0f);
        this.captionPanel.setPreferredSize(new Dimension(24, 298));
        this.captionPanel.setLayout(new BorderLayout());
        this.captionLabel.setForeground(new Color(255, 255, 255));
        this.captionLabel.setHorizontalAlignment(SwingConstants.CENTER);
        this.captionLabel.setText(strings[37]);
        this.captionLabel.setAlignmentY(0.0f);
        this.captionLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        this.captionPanel.add(this.captionLabel, strings[9]);
        this.bodyPanel.add(this.captionPanel, strings[34]);
        this.centerPanel.setLayout(new BorderLayout());
        this.toolbarPanel.setLayout(new BorderLayout());
        // The GroupLayout only reserves space, with no components inside. Each direction has one
        // gap with minimum 0, maximum Short.MAX_VALUE and preferred sizes of 1536 wide and 237
        // high.
        final GroupLayout extrasLayout = new GroupLayout(this.contentHolder);
        this.contentHolder.setLayout(extrasLayout);
        extrasLayout.setHorizontalGroup(extrasLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 1536, Short.MAX_VALUE));
        extrasLayout.setVerticalGroup(extrasLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 237, Short.MAX_VALUE));
        this.toolbarPanel.add(this.contentHolder, strings[9]);
        this.pageBar.setPreferredSize(new Dimension(1536, 40));
        this.pageBar.setLayout(new AbsoluteLayout());
        PrintController.pageButton.setFont(new Font(strings[7], Font.PLAIN, 12));
        PrintController.pageButton.setText(strings[46]);
        PrintController.pageButton.setFocusPainted(false);
        PrintController.pageButton.setPreferredSize(new Dimension(73, 22));
        PrintController.pageButton.addActionListener(new PageButtonListener(this));
        // In AbsoluteLayout a -1 width or height means the component's preferred size, so the page
        // button is 110 wide at its preferred height. The radio buttons and checkbox follow at x
        // 126, 211 and 290.
        this.pageBar.add(PrintController.pageButton, new AbsoluteConstraints(10, 10, 110, -1));
        this.radioPageOne.setFont(new Font(strings[7], Font.PLAIN, 12));
        this.radioPageOne.setText(strings[33]);
        this.radioPageOne.addActionListener(new RadioPageOneListener(this));
        this.pageBar.add(this.radioPageOne, new AbsoluteConstraints(126, 8, -1, -1));
        this.radioPageTwo.setFont(new Font(strings[7], Font.PLAIN, 12));
        this.radioPageTwo.setText(strings[38]);
        this.radioPageTwo.addActionListener(new PrintActionForwarder(this));
        this.pageBar.add(this.radioPageTwo, new AbsoluteConstraints(211, 8, 70, -1));
        this.settingsCheckBox.setFont(new Font(strings[7], Font.PLAIN, 12));
        this.settingsCheckBox.setText(strings[39]);
        this.settingsCheckBox.addActionListener(new SettingsCheckBoxListener(this));
        this.pageBar.add(this.settingsCheckBox, new AbsoluteConstraints(290, 8, -1, -1));
        // The page bar starts inside the toolbar; the constructor then takes it out with
        // hidePageBar.
        this.toolbarPanel.add(this.pageBar, strings[2]);
        this.centerPanel.add(this.toolbarPanel, strings[9]);
        this.bodyPanel.add(this.centerPanel, strings[9]);
        this.ribbonHolder.add(this.bodyPanel, strings[9]);
        this.add(this.ribbonHolder, strings[9]);
    }

    /**
     * prepareExit runs first, and the window location is saved only when SPVFrame reports a loaded
     * file. System.exit(0) then ends the JVM, so nothing after it runs.
     */
    private void exitApplication(final ActionEvent actionEvent) {
        JFrameRibbonTest.prepareExit();
        if (SPVFrame.instance.isFileLoaded()) {
            SPVFrame.instance.saveWindowLocation();
        }
        System.exit(0);
    }

    /**
     * Item texts are refreshed before every opening. The popup opens at the clicked button's
     * screen position, shifted down by the button's height minus 3, so it overlaps the button by 3
     * pixels; a button at screen y 100 and 33 high opens it at y 130. The event source must be a
     * JButton showing on screen, as getLocationOnScreen requires.
     */
    private void showFileMenu(final ActionEvent actionEvent) {
        this.filePopup.refreshItemTexts();
        final Point buttonLocation = ((JButton) actionEvent.getSource()).getLocationOnScreen();
        buttonLocation.y += ((JButton) actionEvent.getSource()).getHeight() - 3;
        ((DropdownButton) this.filePopup.dropdown).showPopup(buttonLocation);
    }

    /**
     * Runs the action behind the menu manager's redoItem with the same event, so this button and
     * that menu item share one code path.
     */
    private void runOpenAction(final ActionEvent actionEvent) {
        SPVFrame.getMenuManager().redoItem.getAction().actionPerformed(actionEvent);
    }

    /**
     * Same placement rule as showFileMenu, with the view items rebuilt before every opening.
     */
    private void showViewMenu(final ActionEvent actionEvent) {
        this.viewPopup.rebuildItems();
        final Point location = ((JButton) actionEvent.getSource()).getLocationOnScreen();
        location.y += ((JButton) actionEvent.getSource()).getHeight() - 3;
        ((DropdownButton) this.viewPopup.dropdown).showPopup(location);
    }

    /**
     * Reuses newItem's menu action with the incoming event.
     */
    private void runSaveAction(final ActionEvent actionEvent) {
        SPVFrame.getMenuManager().newItem.getAction().actionPerformed(actionEvent);
    }

    /**
     * Reuses saveItem's menu action with the incoming event.
     */
    private void runPrintAction(final ActionEvent actionEvent) {
        SPVFrame.getMenuManager().saveItem.getAction().actionPerformed(actionEvent);
    }

    /**
     * onSearchAction and forwardRunSearch both end in runSearch, so every search path behaves the
     * same.
     */
    private void onSearchAction(final ActionEvent actionEvent) {
        this.runSearch(actionEvent);
    }

    /**
     * Only a fully maximized frame, with both MAXIMIZED_VERT and MAXIMIZED_HORIZ set, is restored
     * to NORMAL. Any other state, for example MAXIMIZED_HORIZ alone, is maximized in both
     * directions. When BaseRibbonPanel.stateFlag is true, the restore falls through and the frame
     * is maximized again. The event is never read.
     */
    private void toggleMaximize(final ActionEvent actionEvent) {
        final int state = JFrameRibbonTest.currentFrame.getExtendedState();
        if ((state & Frame.MAXIMIZED_VERT) != 0 && (state & Frame.MAXIMIZED_HORIZ) != 0x0) {
            JFrameRibbonTest.currentFrame.setExtendedState(Frame.NORMAL);
            this.maximizeButton.setToolTipText(strings[11]);
            if (!BaseRibbonPanel.stateFlag) {
                return;
            }
        }
        JFrameRibbonTest.currentFrame.setExtendedState(Frame.MAXIMIZED_BOTH);
        this.maximizeButton.setToolTipText(strings[13]);
    }

    /**
     * Copies the panel's search text into the menu manager's searchText before firing searchItem's
     * action, so the text is in place when the action runs.
     */
    private void runSearch(final ActionEvent actionEvent) {
        SPVFrame.getMenuManager().searchText.setText(this.searchField.getText());
        SPVFrame.getMenuManager().searchItem.getAction().actionPerformed(actionEvent);
    }

    /**
     * Sets the extended state to ICONIFIED alone rather than adding it to the current state, so
     * the requested state carries no maximized bits.
     */
    private void minimizeWindow(final ActionEvent actionEvent) {
        JFrameRibbonTest.currentFrame.setExtendedState(Frame.ICONIFIED);
    }

    /**
     * Both orientation handlers write the shared AppSettings2 instance, passing true as the second
     * argument. The radio group keeps the visible selection in step.
     */
    private void setLandscapeMode(final ActionEvent actionEvent) {
        AppSettings2.getInstance().setOrientation(Orientation.LANDSCAPE, true);
    }

    private void setPortraitMode(final ActionEvent actionEvent) {
        AppSettings2.getInstance().setOrientation(Orientation.PORTRAIT, true);
    }

    /**
     * A checkbox fires its ActionEvent after it toggles, so isSelected already reports the new
     * state.
     */
    private void setSettingsFlag(final ActionEvent actionEvent) {
        AppSettings2.getInstance().setAutoFit(this.settingsCheckBox.isSelected());
    }

    /**
     * Reads the printer list from AppSettings2 and shows it in a new SelectionDialog2 on every
     * call.
     */
    private void showRecentList(final ActionEvent actionEvent) {
        final Vector items = AppSettings2.getInstance().getPrinters();
        new SelectionDialog2().show(items);
    }

    // Entry points used by the listener classes of this panel.
    static void forwardShowFileMenu(final PrintController peer, final ActionEvent actionEvent) {
        peer.showFileMenu(actionEvent);
    }

    static void forwardRunOpen(final PrintController peer, final ActionEvent actionEvent) {
        peer.runOpenAction(actionEvent);
    }

    /**
     * Public, unlike most forwards, so listener classes in com.brabeza.gui can call it; the
     * package-private forwards are reachable only from com.brabeza.spv.
     */
    public static void forwardShowViewMenu(final PrintController peer, final ActionEvent actionEvent) {
        peer.showViewMenu(actionEvent);
    }

    public static void forwardRunSave(final PrintController peer, final ActionEvent actionEvent) {
        peer.runSaveAction(actionEvent);
    }

    static void forwardRunPrint(final PrintController peer, final ActionEvent actionEvent) {
        peer.runPrintAction(actionEvent);
    }

    static void forwardOnSearch(final PrintController peer, final ActionEvent actionEvent) {
        peer.onSearchAction(actionEvent);
    }

    /**
     * Calls runSearch directly, skipping onSearchAction; the outcome is the same.
     */
    static void forwardRunSearch(final PrintController peer, final ActionEvent actionEvent) {
        peer.runSearch(actionEvent);
    }

    static void forwardMinimize(final PrintController peer, final ActionEvent actionEvent) {
        peer.minimizeWindow(actionEvent);
    }

    static void forwardToggleMaximize(final PrintController peer, final ActionEvent actionEvent) {
        peer.toggleMaximize(actionEvent);
    }

    /**
     * Public exit path for listeners outside this package; it ends the JVM through
     * exitApplication.
     */
    public static void forwardExit(final PrintController peer, final ActionEvent actionEvent) {
        peer.exitApplication(actionEvent);
    }

    static void forwardShowRecentList(final PrintController peer, final ActionEvent actionEvent) {
        peer.showRecentList(actionEvent);
    }

    static void forwardLandscape(final PrintController peer, final ActionEvent actionEvent) {
        peer.setLandscapeMode(actionEvent);
    }

    public static void forwardPortrait(final PrintController peer, final ActionEvent actionEvent) {
        peer.setPortraitMode(actionEvent);
    }

    static void forwardSettingsFlag(final PrintController peer, final ActionEvent actionEvent) {
        peer.setSettingsFlag(actionEvent);
    }

    /**
     * Does exactly what forwardExit does: it calls exitApplication, which terminates the JVM.
     */
    public static void handleAction(final PrintController peer, final ActionEvent actionEvent) {
        peer.exitApplication(actionEvent);
    }
}
