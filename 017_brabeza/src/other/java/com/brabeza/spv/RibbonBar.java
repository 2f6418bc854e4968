/*
 * Builds a ribbon-style window header in Swing and handles its buttons. The header has a row of
 * quick-access icons, a title bar, a search box with a small toolbar, a tab area, a vertical
 * caption strip and an optional print-options row. A static initializer fills the strings table,
 * which supplies layout constraints, icon paths, a font name and message keys. initComponents then
 * creates and nests every component, and the constructor, which must run after it, reloads icons
 * and texts, swaps in the custom caption label and tab panel, and sets the first title. Each
 * listener object is given this bar, and the static access methods at the end expose the private
 * handlers, which open popups or forward to the shared controller, print settings or frame state.
 */
package com.brabeza.spv;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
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
import javax.swing.border.LineBorder;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * The top level uses a BorderLayout: headerPanel holds the icon row, title bar and search/toolbar
 * area, and mainPanel holds the tabs above a wrapper with the shadow strip, the caption strip and
 * the options holder.
 */
public class RibbonBar extends JPanel implements Serializable {

    Component firstComponent = null;

    Component secondComponent = null;

    JLabel firstLabel = null;

    JLabel secondLabel = null;

    int anchorX = -1;

    int anchorY = -1;

    int dragStartX = -1;

    int dragStartY = -1;

    /**
     * Installed as the title bar's layout in initComponents, replacing the plain GridBagLayout set
     * on the line just before it.
     */
    public GridBagLayout bagLayout = new RibbonGridLayout(this);

    /**
     * Takes the place of the caption label built in initComponents, so setName and later caption
     * changes act on this label.
     */
    public JLabel headerLabel = new HeaderLabel(this);

    /**
     * Popup behind showFileMenu; the constructor gives it one RibbonDropdown, and showFileMenu
     * prepares it on every call before showing it.
     */
    public RibbonToolbar menuPopup;

    /**
     * Second popup, used by showMenuB in the same way as menuPopup but prepared with
     * prepareToolbar.
     */
    public ToolbarPanel alternatePopup;

    /**
     * Makes the portrait and landscape radios mutually exclusive once the constructor adds both to
     * it.
     */
    private ButtonGroup viewModeGroup;

    public JButton printButton;

    private JButton helpButton;

    private JButton newButton;

    public JButton closeButton;

    private JButton saveButton;

    private JButton redoButton;

    private JButton undoButton;

    public JButton openButton;

    private JButton cancelButton;

    /**
     * Static, so every RibbonBar built reassigns this one shared reference in initComponents, and
     * loadTexts sets the text of whichever button was assigned last.
     */
    public static JButton printPreviewButton;

    public JCheckBox gridCheckBox;

    private JLabel titleLabel;

    private JLabel iconLabel;

    private JLabel captionLabel;

    private JLabel appLogo;

    private JPanel viewPanel;

    private JPanel previewPanel;

    private JPanel contentPanel;

    private JPanel titlePanel;

    private JPanel wrapperPanel;

    private JPanel mainPanel;

    private JPanel optionsHolder;

    private JPanel shadowPanel;

    private JPanel headerWrapper;

    /**
     * Public and typed JPanel, but getTabPane casts it to RibbonPanel, so anything assigned here
     * must stay a RibbonPanel.
     */
    public JPanel tabPanel;

    private JPanel optionsPanel;

    private JPanel titleBar;

    private JPanel headerPanel;

    private JPanel iconPanel;

    public JRadioButton portraitRadio;

    public JRadioButton landscapeRadio;

    private JTextField searchField;

    public JPanel toolbarPanel;

    /**
     * Holds 48 entries filled once by the static initializer; code indexes them directly for
     * constraints, icon paths, font name and message keys, so indices must not shift.
     */
    private static final String[] strings;

    /**
     * Overrides Component.setName to set the caption text instead; after the constructor
     * captionLabel refers to headerLabel, so the custom caption is the one updated.
     */
    @Override
    public void setName(String name) {
        captionLabel.setText(name);
    }

    /**
     * Replaces the icons set in initComponents with images loaded from AppEnvironment.getLogDir()
     * plus a strings entry; it needs every button and label to exist, so it must run after
     * initComponents.
     */
    private void loadIcons() {
        newButton.setIcon(new ImageIcon(AppEnvironment.getLogDir() + strings[37]));
        openButton.setIcon(new ImageIcon(AppEnvironment.getLogDir() + strings[41]));
        saveButton.setIcon(new ImageIcon(AppEnvironment.getLogDir() + strings[32]));
        printButton.setIcon(new ImageIcon(AppEnvironment.getLogDir() + strings[38]));
        closeButton.setIcon(new ImageIcon(AppEnvironment.getLogDir() + strings[42]));
        cancelButton.setIcon(new ImageIcon(AppEnvironment.getLogDir() + strings[36]));
        undoButton.setIcon(new ImageIcon(AppEnvironment.getLogDir() + strings[40]));
        redoButton.setIcon(new ImageIcon(AppEnvironment.getLogDir() + strings[33]));
        helpButton.setIcon(new ImageIcon(AppEnvironment.getLogDir() + strings[35]));
        iconLabel.setIcon(new ImageIcon(AppEnvironment.getLogDir() + strings[34]));
        appLogo.setIcon(new ImageIcon(AppEnvironment.getLogDir() + strings[39]));
    }

    /**
     * Sets the print-options texts from Messages lookups keyed by strings entries, overwriting the
     * raw strings entries initComponents gave these controls.
     */
    private void loadTexts() {
        String text = Messages.getMessage(strings[45]);
        printPreviewButton.setText(text);

        text = Messages.getMessage(strings[46]);
        portraitRadio.setText(text);

        text = Messages.getMessage(strings[43]);
        landscapeRadio.setText(text);

        text = Messages.getMessage(strings[44]);
        gridCheckBox.setText(text);
    }

    static {
        // Fixed at 48 slots; the state machine below writes indices 0 through 47 in order and then
        // stops.
        String[] decoded = new String[48];
        String[] target = decoded;
        int i = 0;
        String encoded = "";
        int next = -1;
        // Each pass of this labelled loop produces one string and stores it in the next slot.
        decode:
        do {
            // current is the state chosen by the previous pass; it starts at -1, which the switch
            // below sends to its default case.
            int current = next;
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos = 0;
            int end = length;
            char[] buffer = chars;
            // flag starts true only for texts longer than one character; either way, the inner
            // loop alternates between transforming one character and checking for the end.
            boolean flag = length > 1;
            do {
                if (!flag) {
                    char[] work = buffer;
                    int index = pos;
                    do {
                        char c = work[index];
                        char key;
                        // Picks one of five key characters by pos mod 5, so the key cycles every
                        // five positions, for example positions 0, 5 and 10 share a key.
                        switch (pos % 5) {
                            case 0:
                                key = '$';
                                break;

                            case 1:
                                key = '\004';
                                break;

                            case 2:
                                key = '\021';
                                break;

                            case 3:
                                key = 'X';
                                break;

                            default:
                                key = 'Y';
                                break;
                        }
                        // Each character is XORed with its key in place in the buffer and pos
                        // moves forward by one.
                        work[index] = (char) (c ^ key);
                        index = ++pos;
                        end = end;
                    } while (end == 0);
                    flag = true;
                    continue;
                }

                end = end;
                // Once pos reaches the length the buffer is complete and is turned into an
                // interned String.
                if (end <= pos) {
                    String value = (new String(buffer)).intern();
                    // The switch stores the value at slot i, then sets i to the next slot and next
                    // to the state for the following pass: state -1 writes slot 0, state 0 writes
                    // slot 1, and state k writes slot k+1.
                    switch (current) {
                        default:
                            target[i] = value;
                            target = decoded;
                            i = 1;
                            encoded = "";
                            next = 0;
                            break;

                        case 0:
                            target[i] = value;
                            target = decoded;
                            i = 2;
                            encoded = "";
                            next = 1;
                            break;

                        case 1:
                            target[i] = value;
                            target = decoded;
                            i = 3;
                            encoded = "";
                            next = 2;
                            break;

                        case 2:
                            target[i] = value;
                            target = decoded;
                            i = 4;
                            encoded = "";
                            next = 3;
                            break;

                        case 3:
                            target[i] = value;
                            target = decoded;
                            i = 5;
                            encoded = "";
                            next = 4;
                            break;

                        case 4:
                            target[i] = value;
                            target = decoded;
                            i = 6;
                            encoded = "";
                            next = 5;
                            break;

                        case 5:
                            target[i] = value;
                            target = decoded;
                            i = 7;
                            encoded = "";
                            next = 6;
                            break;

                        case 6:
                            target[i] = value;
                            target = decoded;
                            i = 8;
                            encoded = "";
                            next = 7;
                            break;

                        case 7:
                            target[i] = value;
                            target = decoded;
                            i = 9;
                            encoded = "";
                            next = 8;
                            break;

                        case 8:
                            target[i] = value;
                            target = decoded;
                            i = 10;
                            encoded = "";
                            next = 9;
                            break;

                        case 9:
                            target[i] = value;
                            target = decoded;
                            i = 11;
                            encoded = "";
                            next = 10;
                            break;

                        case 10:
                            target[i] = value;
                            target = decoded;
                            i = 12;
                            encoded = "";
                            next = 11;
                            break;

                        case 11:
                            target[i] = value;
                            target = decoded;
                            i = 13;
                            encoded = "";
                            next = 12;
                            break;

                        case 12:
                            target[i] = value;
                            target = decoded;
                            i = 14;
                            encoded = "";
                            next = 13;
                            break;

                        case 13:
                            target[i] = value;
                            target = decoded;
                            i = 15;
                            encoded = "";
                            next = 14;
                            break;

                        case 14:
                            target[i] = value;
                            target = decoded;
                            i = 16;
                            encoded = "";
                            next = 15;
                            break;

                        case 15:
                            target[i] = value;
                            target = decoded;
                            i = 17;
                            encoded = "";
                            next = 16;
                            break;

                        case 16:
                            target[i] = value;
                            target = decoded;
                            i = 18;
                            encoded = "";
                            next = 17;
                            break;

                        case 17:
                            target[i] = value;
                            target = decoded;
                            i = 19;
                            encoded = "";
                            next = 18;
                            break;

                        case 18:
                            target[i] = value;
                            target = decoded;
                            i = 20;
                            encoded = "";
                            next = 19;
                            break;

                        case 19:
                            target[i] = value;
                            target = decoded;
                            i = 21;
                            encoded = "";
                            next = 20;
                            break;

                        case 20:
                            target[i] = value;
                            target = decoded;
                            i = 22;
                            encoded = "";
                            next = 21;
                            break;

                        case 21:
                            target[i] = value;
                            target = decoded;
                            i = 23;
                            encoded = "";
                            next = 22;
                            break;

                        case 22:
                            target[i] = value;
                            target = decoded;
                            i = 24;
                            encoded = "";
                            next = 23;
                            break;

                        case 23:
                            target[i] = value;
                            target = decoded;
                            i = 25;
                            encoded = "";
                            next = 24;
                            break;

                        case 24:
                            target[i] = value;
                            target = decoded;
                            i = 26;
                            encoded = "";
                            next = 25;
                            break;

                        case 25:
                            target[i] = value;
                            target = decoded;
                            i = 27;
                            encoded = "";
                            next = 26;
                            break;

                        case 26:
                            target[i] = value;
                            target = decoded;
                            i = 28;
                            encoded = "";
                            next = 27;
                            break;

                        case 27:
                            target[i] = value;
                            target = decoded;
                            i = 29;
                            encoded = "";
                            next = 28;
                            break;

                        case 28:
                            target[i] = value;
                            target = decoded;
                            i = 30;
                            encoded = "";
                            next = 29;
                            break;

                        case 29:
                            target[i] = value;
                            target = decoded;
                            i = 31;
                            encoded = "";
                            next = 30;
                            break;

                        case 30:
                            target[i] = value;
                            target = decoded;
                            i = 32;
                            encoded = "";
                            next = 31;
                            break;

                        case 31:
                            target[i] = value;
                            target = decoded;
                            i = 33;
                            encoded = "";
                            next = 32;
                            break;

                        case 32:
                            target[i] = value;
                            target = decoded;
                            i = 34;
                            encoded = "";
                            next = 33;
                            break;

                        case 33:
                            target[i] = value;
                            target = decoded;
                            i = 35;
                            encoded = "";
                            next = 34;
                            break;

                        case 34:
                            target[i] = value;
                            target = decoded;
                            i = 36;
                            encoded = "";
                            next = 35;
                            break;

                        case 35:
                            target[i] = value;
                            target = decoded;
                            i = 37;
                            encoded = "";
                            next = 36;
                            break;

                        case 36:
                            target[i] = value;
                            target = decoded;
                            i = 38;
                            encoded = "";
                            next = 37;
                            break;

                        case 37:
                            target[i] = value;
                            target = decoded;
                            i = 39;
                            encoded = "";
                            next = 38;
                            break;

                        case 38:
                            target[i] = value;
                            target = decoded;
                            i = 40;
                            encoded = "";
                            next = 39;
                            break;

                        case 39:
                            target[i] = value;
                            target = decoded;
                            i = 41;
                            encoded = "";
                            next = 40;
                            break;

                        case 40:
                            target[i] = value;
                            target = decoded;
                            i = 42;
                            encoded = "";
                            next = 41;
                            break;

                        case 41:
                            target[i] = value;
                            target = decoded;
                            i = 43;
                            encoded = "";
                            next = 42;
                            break;

                        case 42:
                            target[i] = value;
                            target = decoded;
                            i = 44;
                            encoded = "";
                            next = 43;
                            break;

                        case 43:
                            target[i] = value;
                            target = decoded;
                            i = 45;
                            encoded = "";
                            next = 44;
                            break;

                        case 44:
                            target[i] = value;
                            target = decoded;
                            i = 46;
                            encoded = "";
                            next = 45;
                            break;

                        case 45:
                            target[i] = value;
                            target = decoded;
                            i = 47;
                            encoded = "";
                            next = 46;
                            break;

                        // State 46 writes slot 47, the last one, and leaves both loops through the
                        // decode label.
                        case 46:
                            target[i] = value;
                            break decode;
                    }
                    break;
                }
                flag = false;
            } while (true);
        } while (true);
        // Only after every slot is written is the array published to the strings field.
        strings = decoded;
    }

    /**
     * Order matters: components must exist before icons, texts, grouping and the component swaps
     * below can touch them.
     */
    public RibbonBar() {
        initComponents();

        // Runs after initComponents so it overwrites the icons and texts set there.
        loadIcons();
        loadTexts();

        // Group radiobuttons
        viewModeGroup.add(portraitRadio);
        // Selecting a radio programmatically does not fire its ActionListener, so these defaults
        // do not call setPortrait or setGridVisible on the print settings.
        viewModeGroup.add(landscapeRadio);
        portraitRadio.setSelected(true);
        gridCheckBox.setSelected(true);

        // captionLabel is then pointed at headerLabel, so the old label's text is copied first and
        // its colour and centring are applied again to the new one.
        titlePanel.remove(captionLabel); // remove default, custom caption label
        headerLabel.setText(captionLabel.getText());
        // From here on captionLabel and headerLabel are the same object, which is what setName
        // updates.
        captionLabel = headerLabel;
        captionLabel.setForeground(new Color(255, 255, 255));
        captionLabel.setHorizontalAlignment(0);
        captionLabel.setAlignmentY(0.0F);
        captionLabel.setHorizontalTextPosition(0);
        titlePanel.add(captionLabel, strings[1]);

        // remove the placeholder content of the options holder
        optionsHolder.remove(contentPanel);
        // Strips the placeholder and then the options panel, leaving optionsHolder empty until
        // addContent or showOptionsBar adds something.
        JFrameRibbonTest.applyBaseFont(optionsHolder);
        hideOptionsBar();

        // Drop down
        menuPopup = new RibbonToolbar();
        // Each popup gets its own RibbonDropdown, so menuPopup and alternatePopup do not share a
        // dropdown.
        RibbonDropdown gallery = new RibbonDropdown();
        menuPopup.addRibbonAction(gallery);

        alternatePopup = new ToolbarPanel();
        RibbonDropdown btnGallery = new RibbonDropdown();
        alternatePopup.addRibbonAction(btnGallery);

        // Border takes this bar and four colours, three of them the same light grey and one
        // darker.
        RibbonBorder border = new RibbonBorder(this, 0, new Color(223, 227, 232), new Color(223, 227, 232),
                new Color(177, 181, 186), new Color(223, 227, 232));
        mainPanel.setBorder(border);

        mainPanel.remove(tabPanel); // Remove default tabs
        // The new RibbonPanel is added without the TabLayout that initComponents gave the one it
        // replaces; getTabPane relies on this field being a RibbonPanel.
        tabPanel = new RibbonPanel(); // And replace with custom version
        mainPanel.add(tabPanel, strings[0]);

        JFrameRibbonTest.applyBaseFont(this); // Default font for all components in this panel

        // Uses the configured font name when one is set, otherwise the name in strings[20], plain
        // style at size 14.
        if (JFrameRibbonTest.fontName != null) {
            titleLabel.setFont(new Font(JFrameRibbonTest.fontName, 0, 14));
        } else {
            titleLabel.setFont(new Font(strings[20], 0, 14));
        }

        // Replaces titleLabel with a fresh one and gives it zero width, so the title starts out
        // taking no space.
        updateTitle("");

        // Tooltips come from Messages lookups, except undo and redo, which take their strings
        // entries directly.
        printButton.setToolTipText(Messages.getMessage(strings[31]));
        closeButton.setToolTipText(Messages.getMessage(strings[30]));
        openButton.setToolTipText(Messages.getMessage(strings[28]));
        newButton.setToolTipText(Messages.getMessage(strings[26]));
        openButton.setToolTipText(Messages.getMessage(strings[29]));
        saveButton.setToolTipText(Messages.getMessage(strings[23]));
        helpButton.setToolTipText(Messages.getMessage(strings[22]));
        // strings[27] is the tooltip toggleMaximize puts back on this button when it restores the
        // window to normal, so it matches the starting state.
        undoButton.setToolTipText(strings[25]);
        redoButton.setToolTipText(strings[27]);
        cancelButton.setToolTipText(Messages.getMessage(strings[24]));
        // The cancel button and the search field share the same tooltip key.
        searchField.setToolTipText(Messages.getMessage(strings[24]));

        // Needed because components were removed and added above after the first layout was set
        // up.
        revalidate();
    }

    /**
     * Cast holds only while tabPanel is the RibbonPanel the constructor assigned.
     */
    public RibbonPanel getTabPane() {
        return (RibbonPanel) tabPanel;
    }

    /**
     * Added under the strings[1] constraint of optionsHolder's BorderLayout; the layout places
     * only the last component added under a given constraint.
     */
    public void addContent(Component component) {
        optionsHolder.add(component, strings[1]);
    }

    /**
     * Adding a component that is already a child first removes it, so repeated calls do not
     * duplicate the panel; the base font is applied again each time.
     */
    public void showOptionsBar() {
        optionsHolder.add(optionsPanel, strings[0]);
        JFrameRibbonTest.applyBaseFont(optionsPanel);
    }

    /**
     * Removing a panel that is not a child has no effect, so this is safe to call while the bar is
     * already hidden.
     */
    public void hideOptionsBar() {
        optionsHolder.remove(optionsPanel);
    }

    public JComponent getHeaderPanel() {
        return headerPanel;
    }

    /**
     * Creates a new label each call and does not remove the old one, so callers such as
     * updateTitle must remove it first.
     */
    public void addTitle(String s) {
        titleLabel = new JLabel();

        if (JFrameRibbonTest.fontName != null) {
            titleLabel.setFont(new Font(JFrameRibbonTest.fontName, 0, 14));
        } else {
            titleLabel.setFont(new Font(strings[20], 0, 14));
        }

        titleLabel.setForeground(new Color(50, 112, 154));
        titleLabel.setHorizontalAlignment(2);
        titleLabel.setText(s);
        titleLabel.setMaximumSize(new Dimension(239, 44));
        titleLabel.setMinimumSize(new Dimension(0, 44));
        titleLabel.setPreferredSize(new Dimension(100, 44));
        GridBagConstraints gridbagconstraints = new GridBagConstraints();
        gridbagconstraints.anchor = 22;
        // Inserted at index 2 so it sits after appLogo and iconLabel; titleBar needs at least two
        // children or the insert fails.
        titleBar.add(titleLabel, 2);
    }

    /**
     * Rebuilds the title label and sizes its width to the trimmed text; null is treated as empty.
     */
    public void updateTitle(String title) {
        if (title == null) title = "";
        // The previous label's preferred size is captured first, so its height carries over to the
        // new label.
        Dimension dimension = titleLabel.getPreferredSize();
        title = title.trim();
        // Requires the current titleLabel to have a parent; it is in titleBar after initComponents
        // and after each earlier call.
        titleLabel.getParent().remove(titleLabel);
        addTitle(title);
        // TextLayout does not accept an empty string, so empty titles skip measuring.
        if (!title.isEmpty()) {
            TextLayout layout = new TextLayout(title, titleLabel.getFont(),
                    new FontRenderContext(null, true, true));
            // Width is the rounded text bounds plus 10 pixels of padding, for example bounds of
            // 83.4 give 83 and then 93.
            dimension.width = (int) (layout.getBounds().getWidth() + 0.5);
            dimension.width += 10;
            titleLabel.setPreferredSize(dimension);
        } else {
            // An empty title gets zero preferred width, so it takes no space in the title bar.
            dimension.width = 0;
        }
        titleLabel.setPreferredSize(dimension);
        titleBar.repaint();
    }

    /**
     * Fills with a vertical gradient from a lighter grey at the top to a slightly darker one at
     * the bottom, then draws a light grey line two pixels above the bottom edge.
     */
    public void paintHeader(Graphics graphics) {
        Rectangle rectangle = graphics.getClipBounds();
        // The clip bounds are replaced by headerPanel's bounds; only width and height are used,
        // and drawing starts at (0,0), so graphics must be in headerPanel's coordinate space.
        rectangle = headerPanel.getBounds();
        int currentX = rectangle.width;
        int currentY = rectangle.height;
        int yellow = 235;
        Color yellowS = new Color(yellow, 237, 240);
        int green = 227;
        Color greenE = new Color(green, 230, 232);
        GradientPaint gradient = new GradientPaint(0, 0, yellowS, 0, currentY, greenE);
        Graphics2D graphics2d = (Graphics2D) graphics;
        graphics2d.setPaint(gradient);
        graphics2d.fillRect(0, 0, currentX, currentY);
        graphics2d.setPaint(Color.LIGHT_GRAY);
        // With the preferred height of 45 the line runs at y = 43 from x = 0 to width - 1.
        graphics2d.draw(new Line2D.Double(0, currentY - 2, currentX - 1, currentY - 2));
    }

    /**
     * Paints the shadow strip the same way as paintHeader but with its own colours, sized from
     * shadowPanel's bounds and with a darker line along the top edge.
     */
    public void paintTabs(Graphics graphics) {
        Rectangle rectangle = graphics.getClipBounds();
        rectangle = shadowPanel.getBounds();
        int currentX = rectangle.width;
        int currentY = rectangle.height;
        int yellow = 234;
        Color yellowS = new Color(yellow, 237, 241);
        int green = 223;
        Color greenE = new Color(green, 227, 232);
        // The gradient ends one pixel above the bottom, so with the preferred height of 8 it spans
        // y = 0 to 7.
        GradientPaint gradient = new GradientPaint(0, 0, yellowS, 0, currentY - 1, greenE);
        Graphics2D graphics2d = (Graphics2D) graphics;
        graphics2d.setPaint(gradient);
        graphics2d.fillRect(0, 0, currentX, currentY);
        graphics2d.setPaint(new Color(139, 144, 151));
        // Drawn at y = 0 across the full width, on top of the gradient.
        graphics2d.draw(new Line2D.Double(0, 0, currentX, 0));
    }

    /**
     * Each event with a click count of two or more toggles maximize once; a single click does
     * nothing.
     */
    public void handleDoubleClick(MouseEvent mouseevent) {
        if (mouseevent.getClickCount() >= 2) {
            toggleMaximize(null);
        }
    }

    /**
     * Creates all components, sets their look and nests them; children are configured and added
     * before their parent is added to its own container.
     */
    private void initComponents() {
        viewModeGroup = new ButtonGroup();

        headerPanel = new HeaderPanel(this);

        iconPanel = new JPanel();
        newButton = new RibbonButton();
        openButton = new RibbonButton();
        saveButton = new RibbonButton();
        printButton = new RibbonButton();
        closeButton = new RibbonButton();

        titleBar = new JPanel();
        appLogo = new JLabel();
        iconLabel = new JLabel();
        titleLabel = new JLabel();

        viewPanel = new JPanel();
        previewPanel = new JPanel();
        cancelButton = new RibbonButton();
        searchField = new JTextField();

        toolbarPanel = new JPanel();
        undoButton = new RibbonButton();
        redoButton = new RibbonButton();
        helpButton = new RibbonButton();
        mainPanel = new JPanel();
        tabPanel = new RibbonPanel();

        headerWrapper = new JPanel();
        shadowPanel = new ShadowPanel(this);

        titlePanel = new JPanel();
        captionLabel = new JLabel();

        wrapperPanel = new JPanel();
        optionsHolder = new JPanel();
        contentPanel = new JPanel();
        optionsPanel = new JPanel();
        printPreviewButton = new RibbonButton();
        portraitRadio = new JRadioButton();
        landscapeRadio = new JRadioButton();
        gridCheckBox = new JCheckBox();

        // Two one-pixel rounded lines, white outside and light grey inside.
        setBorder(BorderFactory.createCompoundBorder(
                new LineBorder(new Color(255, 255, 255), 1, true),
                new LineBorder(new Color(235, 237, 240), 1, true)));
        setDoubleBuffered(false);
        setLayout(new BorderLayout());

        headerPanel.setDoubleBuffered(false);
        headerPanel.setPreferredSize(new Dimension(889, 45));
        headerPanel.setLayout(new BorderLayout());

        iconPanel.setDoubleBuffered(false);
        iconPanel.setMinimumSize(new Dimension(200, 33));
        iconPanel.setOpaque(false);
        iconPanel.setPreferredSize(new Dimension(200, 35));
        // GridLayout with one row and any number of columns gives the five buttons equal widths
        // within the 200-pixel panel.
        iconPanel.setLayout(new GridLayout(1, 0));

        newButton.setIcon(new ImageIcon(strings[12]));
        newButton.setBorder(null);
        newButton.setBorderPainted(false);
        newButton.setContentAreaFilled(false);
        newButton.setFocusable(false);
        newButton.setIconTextGap(0);
        newButton.setMargin(new Insets(0, 0, 0, 0));
        newButton.setPreferredSize(new Dimension(33, 33));
        newButton.setRolloverEnabled(false);
        newButton.addActionListener(new PrimaryActionListener(this));
        iconPanel.add(newButton);

        openButton.setIcon(new ImageIcon(strings[18]));
        openButton.setBorder(null);
        openButton.setBorderPainted(false);
        openButton.setContentAreaFilled(false);
        // Open, print and close start disabled; new and save start enabled.
        openButton.setEnabled(false);
        openButton.setFocusable(false);
        openButton.setIconTextGap(0);
        openButton.setMargin(new Insets(0, 0, 0, 0));
        openButton.setRolloverEnabled(false);
        openButton.addActionListener(new SecondaryActionListener(this));
        iconPanel.add(openButton);

        saveButton.setIcon(new ImageIcon(strings[14]));
        saveButton.setBorder(null);
        saveButton.setBorderPainted(false);
        saveButton.setContentAreaFilled(false);
        saveButton.setFocusable(false);
        saveButton.setIconTextGap(0);
        saveButton.setMargin(new Insets(0, 0, 0, 0));
        saveButton.setRolloverEnabled(false);
        saveButton.addActionListener(new TertiaryActionListener(this));
        iconPanel.add(saveButton);

        printButton.setIcon(new ImageIcon(strings[17]));
        printButton.setBorder(null);
        printButton.setBorderPainted(false);
        printButton.setContentAreaFilled(false);
        printButton.setEnabled(false);
        printButton.setFocusable(false);
        printButton.setIconTextGap(0);
        printButton.setMargin(new Insets(0, 0, 0, 0));
        printButton.setRolloverEnabled(false);
        printButton.addActionListener(new QuaternaryActionListener(this));
        iconPanel.add(printButton);

        closeButton.setIcon(new ImageIcon(strings[10]));
        closeButton.setBorder(null);
        closeButton.setBorderPainted(false);
        closeButton.setContentAreaFilled(false);
        closeButton.setEnabled(false);
        closeButton.setFocusable(false);
        closeButton.setIconTextGap(0);
        closeButton.setMargin(new Insets(0, 0, 0, 0));
        closeButton.setRolloverEnabled(false);
        closeButton.addActionListener(new QuinaryActionListener(this));
        iconPanel.add(closeButton);

        // The icon row, title bar and view panel go into headerPanel's BorderLayout under
        // strings[13], strings[1] and strings[5].
        headerPanel.add(iconPanel, strings[13]);

        titleBar.setMaximumSize(new Dimension(2000, 2000));
        titleBar.setMinimumSize(new Dimension(400, 36));
        titleBar.setOpaque(false);
        titleBar.setPreferredSize(new Dimension(400, 44));
        titleBar.setLayout(new GridBagLayout());
        // The later setLayout call is the one in effect, so titleBar uses bagLayout.
        titleBar.setLayout(bagLayout);

        appLogo.setFont(new Font(strings[20], 0, 14));
        appLogo.setHorizontalAlignment(4);
        appLogo.setIcon(new ImageIcon(strings[2]));
        appLogo.setMaximumSize(new Dimension(1000, 44));
        appLogo.setMinimumSize(new Dimension(0, 44));
        appLogo.setPreferredSize(new Dimension(275, 44));
        GridBagConstraints constraints1 = new GridBagConstraints();
        // Anchor 21 is GridBagConstraints.LINE_START, holding the logo to the leading side of its
        // cell.
        constraints1.anchor = 21;
        titleBar.add(appLogo, constraints1);

        iconLabel.setFont(new Font(strings[20], 0, 14));
        iconLabel.setHorizontalAlignment(0);
        iconLabel.setIcon(new ImageIcon(strings[19]));
        iconLabel.setMaximumSize(new Dimension(50, 44));
        iconLabel.setMinimumSize(new Dimension(0, 44));
        iconLabel.setPreferredSize(new Dimension(50, 44));
        // Order in titleBar is appLogo, iconLabel, titleLabel, indices 0 to 2, which addTitle
        // relies on when it inserts at index 2.
        titleBar.add(iconLabel, new GridBagConstraints());

        titleLabel.setFont(new Font(strings[20], 0, 14));
        titleLabel.setForeground(new Color(50, 112, 154));
        titleLabel.setHorizontalAlignment(2);
        titleLabel.setText(strings[7]);
        titleLabel.setMaximumSize(new Dimension(239, 44));
        titleLabel.setMinimumSize(new Dimension(0, 44));
        titleLabel.setPreferredSize(new Dimension(100, 44));
        GridBagConstraints constraints = new GridBagConstraints();
        // Anchor 22 is GridBagConstraints.LINE_END.
        constraints.anchor = 22;
        titleBar.add(titleLabel, constraints);

        headerPanel.add(titleBar, strings[1]);

        viewPanel.setOpaque(false);
        viewPanel.setPreferredSize(new Dimension(250, 100));
        viewPanel.setLayout(new BorderLayout());

        previewPanel.setOpaque(false);
        previewPanel.setLayout(new AbsoluteLayout());

        cancelButton.setForeground(new Color(59, 59, 59));
        cancelButton.setIcon(new ImageIcon(strings[11]));
        cancelButton.setBorder(null);
        cancelButton.setBorderPainted(false);
        cancelButton.setContentAreaFilled(false);
        cancelButton.setFocusable(false);
        cancelButton.setMargin(new Insets(0, 0, 0, 0));
        cancelButton.addActionListener(new SenaryActionListener(this));
        
        // AbsoluteLayout places the cancel button at (0,0) at 40x45, with the search field
        // directly to its right at x = 40 and y = 13, 130x20.
        previewPanel.add(cancelButton, new AbsoluteConstraints(0, 0, 40, 45));

        searchField.addActionListener(new SearchFieldListener(this));
        previewPanel.add(searchField, new AbsoluteConstraints(40, 13, 130, 20));
        viewPanel.add(previewPanel, strings[1]);

        toolbarPanel.setDoubleBuffered(false);
        toolbarPanel.setOpaque(false);
        toolbarPanel.setPreferredSize(new Dimension(75, 32));
        // The 10x10 preferred sizes below are overridden by the grid, which splits the 75-pixel
        // width into three columns of 25.
        toolbarPanel.setLayout(new GridLayout(1, 0));

        undoButton.setIcon(new ImageIcon(strings[9]));
        undoButton.setBorder(null);
        undoButton.setBorderPainted(false);
        undoButton.setContentAreaFilled(false);
        undoButton.setFocusable(false);
        undoButton.setIconTextGap(0);
        undoButton.setMargin(new Insets(0, 0, 0, 0));
        undoButton.setPreferredSize(new Dimension(10, 10));
        undoButton.setRolloverEnabled(false);
        undoButton.addActionListener(new ToolbarActionListenerA(this));
        toolbarPanel.add(undoButton);

        redoButton.setIcon(new ImageIcon(strings[3]));
        redoButton.setBorder(null);
        redoButton.setBorderPainted(false);
        redoButton.setContentAreaFilled(false);
        redoButton.setFocusable(false);
        redoButton.setIconTextGap(0);
        redoButton.setMargin(new Insets(0, 0, 0, 0));
        redoButton.setPreferredSize(new Dimension(10, 10));
        redoButton.setRolloverEnabled(false);
        redoButton.addActionListener(new ToolbarActionListenerB(this));
        toolbarPanel.add(redoButton);

        helpButton.setIcon(new ImageIcon(strings[6]));
        helpButton.setBorder(null);
        helpButton.setBorderPainted(false);
        helpButton.setContentAreaFilled(false);
        helpButton.setFocusable(false);
        helpButton.setIconTextGap(0);
        helpButton.setMargin(new Insets(0, 0, 0, 0));
        helpButton.setPreferredSize(new Dimension(10, 10));
        helpButton.setRolloverEnabled(false);
        helpButton.addActionListener(new ToolbarActionListenerC(this));
        toolbarPanel.add(helpButton);

        viewPanel.add(toolbarPanel, strings[5]);

        headerPanel.add(viewPanel, strings[5]);

        // Header goes at the top; mainPanel is added last under strings[1].
        add(headerPanel, strings[0]);

        mainPanel.setBackground(new Color(255, 255, 255));
        mainPanel.setDoubleBuffered(false);
        mainPanel.setLayout(new BorderLayout());

        // This TabLayout-backed panel is only a placeholder, because the constructor swaps
        // tabPanel for a new RibbonPanel.
        tabPanel.setLayout(new TabLayout());
        mainPanel.add(tabPanel, strings[0]);

        headerWrapper.setAlignmentX(0.0F);
        headerWrapper.setAlignmentY(0.0F);
        headerWrapper.setLayout(new BorderLayout());

        shadowPanel.setOpaque(false);
        // Null layout; the panel's children, if any, keep whatever bounds they are given, and
        // paintTabs draws its strip.
        shadowPanel.setPreferredSize(new Dimension(774, 8));
        shadowPanel.setLayout(null);
        headerWrapper.add(shadowPanel, strings[0]);

        titlePanel.setBackground(new Color(102, 102, 102));
        titlePanel.setAlignmentX(0.0F);
        titlePanel.setAlignmentY(0.0F);
        // Narrow 24-pixel strip holding the caption label; the constructor later replaces the
        // label with headerLabel.
        titlePanel.setPreferredSize(new Dimension(24, 298));
        titlePanel.setLayout(new BorderLayout());

        captionLabel.setForeground(new Color(255, 255, 255));
        captionLabel.setHorizontalAlignment(0);
        captionLabel.setText(strings[15]);
        captionLabel.setAlignmentY(0.0F);
        captionLabel.setHorizontalTextPosition(0);
        titlePanel.add(captionLabel, strings[1]);

        headerWrapper.add(titlePanel, strings[13]);

        wrapperPanel.setLayout(new BorderLayout());

        optionsHolder.setLayout(new BorderLayout());

        // Empty GroupLayout placeholder, 1536x237 preferred and growing without limit; the
        // constructor removes it.
        GroupLayout groupLayout1 = new GroupLayout(contentPanel);
        contentPanel.setLayout(groupLayout1);
        groupLayout1.setHorizontalGroup(groupLayout1.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 1536, Short.MAX_VALUE));
        groupLayout1.setVerticalGroup(groupLayout1.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 237, Short.MAX_VALUE));

        // optionsHolder receives the placeholder under strings[1] and the options row under
        // strings[0].
        optionsHolder.add(contentPanel, strings[1]);

        optionsPanel.setPreferredSize(new Dimension(1536, 40));
        // Absolute positions: the button spans x = 10 to 120, then portrait at x = 126, landscape
        // at x = 211 width 70, and the grid box at x = 290; -1 leaves that size to the component's
        // preferred size.
        optionsPanel.setLayout(new AbsoluteLayout());

        printPreviewButton.setFont(new Font(strings[20], 0, 12));
        printPreviewButton.setText(strings[21]);
        printPreviewButton.setFocusPainted(false);
        printPreviewButton.setPreferredSize(new Dimension(73, 22));
        printPreviewButton.addActionListener(new PrintPreviewListener(this));
        optionsPanel.add(printPreviewButton, new AbsoluteConstraints(10, 10, 110, -1));

        portraitRadio.setFont(new Font(strings[20], 0, 12));
        portraitRadio.setText(strings[16]);
        portraitRadio.addActionListener(new PortraitRadioListener(this));
        optionsPanel.add(portraitRadio, new AbsoluteConstraints(126, 8, -1, -1));

        landscapeRadio.setFont(new Font(strings[20], 0, 12));
        landscapeRadio.setText(strings[4]);
        landscapeRadio.addActionListener(new LandscapeRadioListener(this));
        optionsPanel.add(landscapeRadio, new AbsoluteConstraints(211, 8, 70, -1));

        gridCheckBox.setFont(new Font(strings[20], 0, 12));
        gridCheckBox.setText(strings[8]);
        gridCheckBox.addActionListener(new GridCheckBoxListener(this));
        optionsPanel.add(gridCheckBox, new AbsoluteConstraints(290, 8, -1, -1));

        // Added here so the components exist, but the constructor hides this row again with
        // hideOptionsBar.
        optionsHolder.add(optionsPanel, strings[0]);

        wrapperPanel.add(optionsHolder, strings[1]);

        headerWrapper.add(wrapperPanel, strings[1]);

        mainPanel.add(headerWrapper, strings[1]);

        // mainPanel fills the remaining space below headerPanel.
        add(mainPanel, strings[1]);
    }

    /**
     * Runs beforeExit, then saves the window location only if the frame reports it is loaded, and
     * ends the JVM, so nothing after System.exit runs.
     */
    private void exitApplication(ActionEvent evt) {
        JFrameRibbonTest.beforeExit();
        if (SPVFrame.instance.isLoaded()) {
            SPVFrame.instance.saveWindowLocation();
        }
        System.exit(0);
    }

    /**
     * Prepares the popup before showing it, placing it just under the button that fired the event,
     * which must be a JButton currently on screen.
     */
    private void showFileMenu(ActionEvent evt) {
        menuPopup.prepareMenu();
        Point location = ((JButton) evt.getSource()).getLocationOnScreen();
        // Three pixels up from the button's bottom edge, so the popup overlaps it slightly, for
        // example top 100 and height 33 give 130.
        location.y = location.y + ((JButton) evt.getSource()).getHeight() - 3;
        ((RibbonDropdown) menuPopup.dropdown).showAt(location);
    }

    /**
     * Re-dispatches the same event to the controller's primary button action, so that action sees
     * this button as the source.
     */
    private void runPrimaryAction(ActionEvent evt) {
        SPVFrame.getController().primaryButton.getAction().actionPerformed(evt);
    }

    /**
     * Same placement as showFileMenu, but prepares alternatePopup with prepareToolbar.
     */
    private void showMenuB(ActionEvent evt) {
        alternatePopup.prepareToolbar();
        Point location = ((JButton) evt.getSource()).getLocationOnScreen();
        location.y = location.y + ((JButton) evt.getSource()).getHeight() - 3;
        RibbonDropdown ribbonDropdown = (RibbonDropdown) alternatePopup.dropdown;
        ribbonDropdown.showAt(location);
    }

    private void runSecondaryAction(ActionEvent evt) {
        SPVFrame.getController().secondaryButton.getAction().actionPerformed(evt);
    }

    private void runTertiaryAction(ActionEvent evt) {
        SPVFrame.getController().tertiaryButton.getAction().actionPerformed(evt);
    }

    /**
     * Just forwards to performSearch, so the search field and the controller's search run the same
     * code.
     */
    private void onSearch(ActionEvent evt) {
        performSearch(evt);
    }

    /**
     * evt is not read, so handleDoubleClick can pass null.
     */
    private void toggleMaximize(ActionEvent evt) {
        int state = JFrameRibbonTest.instance2.getExtendedState();
        // Bit 4 is MAXIMIZED_VERT and bit 2 is MAXIMIZED_HORIZ; only when both are set does the
        // window go back to normal (0), so state 2 alone still leads to maximizing.
        if ((state & 4) != 0 && (state & 2) != 0) {
            JFrameRibbonTest.instance2.setExtendedState(0);
            redoButton.setToolTipText(strings[27]);
        } else {
            // 6 is MAXIMIZED_BOTH; the redo button's tooltip switches to strings[47] so it tracks
            // the new state.
            JFrameRibbonTest.instance2.setExtendedState(6);
            redoButton.setToolTipText(strings[47]);
        }
    }

    /**
     * The field text must be copied into the controller's searchText before the search action
     * runs, so the action reads the current query.
     */
    private void performSearch(ActionEvent evt) {
        SPVFrame.getController().searchText.setText(searchField.getText());
        SPVFrame.getController().searchButton.getAction().actionPerformed(evt);
    }

    /**
     * 1 is Frame.ICONIFIED.
     */
    private void minimizeWindow(ActionEvent evt) {
        JFrameRibbonTest.instance2.setExtendedState(1);
    }

    /**
     * Both orientation handlers pass true as the second argument to setOrientation.
     */
    private void setLandscape(ActionEvent evt) {
        PrintSettings.getInstance().setOrientation(Orientation.LANDSCAPE, true);
    }

    private void setPortrait(ActionEvent evt) {
        PrintSettings.getInstance().setOrientation(Orientation.PORTRAIT, true);
    }

    /**
     * Reads the checkbox after the click has already changed it, so the setting matches the box.
     */
    private void setGridVisible(ActionEvent evt) {
        PrintSettings.getInstance().setGridVisible(gridCheckBox.isSelected());
    }

    /**
     * A new SelectionDialog is built on every call and given the current pages from the print
     * settings.
     */
    private void showPageList(ActionEvent evt) {
        Vector pages = PrintSettings.getInstance().getPages();
        SelectionDialog printDialog = new SelectionDialog();
        printDialog.showDialog(pages);
    }

    // Accessors used by the listener classes

    static void accessShowFileMenu(RibbonBar bar, ActionEvent evt) {
        bar.showFileMenu(evt);
    }


    /**
     * Each access method takes the bar explicitly and only calls the matching private handler on
     * it, keeping the handlers private while letting code in the package trigger them.
     */
    static void accessRunPrimaryAction(RibbonBar bar, ActionEvent evt) {
        bar.runPrimaryAction(evt);
    }


    static void accessShowMenuB(RibbonBar bar, ActionEvent evt) {
        bar.showMenuB(evt);
    }


    static void accessRunSecondaryAction(RibbonBar bar, ActionEvent evt) {
        bar.runSecondaryAction(evt);
    }


    static void accessRunTertiaryAction(RibbonBar bar, ActionEvent evt) {
        bar.runTertiaryAction(evt);
    }


    static void accessOnSearch(RibbonBar bar, ActionEvent evt) {
        bar.onSearch(evt);
    }


    static void accessPerformSearch(RibbonBar bar, ActionEvent evt) {
        bar.performSearch(evt);
    }


    static void accessMinimizeWindow(RibbonBar bar, ActionEvent evt) {
        bar.minimizeWindow(evt);
    }


    /**
     * Same toggle that handleDoubleClick triggers, here with the listener's event passed through.
     */
    static void accessToggleMaximize(RibbonBar bar, ActionEvent evt) {
        bar.toggleMaximize(evt);
    }


    static void accessExitApplication(RibbonBar bar, ActionEvent evt) {
        bar.exitApplication(evt);
    }


    static void accessShowPageList(RibbonBar bar, ActionEvent evt) {
        bar.showPageList(evt);
    }


    static void accessSetLandscape(RibbonBar bar, ActionEvent evt) {
        bar.setLandscape(evt);
    }


    static void accessSetPortrait(RibbonBar bar, ActionEvent evt) {
        bar.setPortrait(evt);
    }


    static void accessSetGridVisible(RibbonBar bar, ActionEvent evt) {
        bar.setGridVisible(evt);
    }
}
