/*
 * Builds a ribbon-style header in Swing. It has a top strip of quick-action buttons, a caption
 * area with two icons and a heading that resizes to fit its text, a search box with side buttons,
 * and a title bar. It also has a card area that can show an options row with a save-as button, two
 * view radios and a ruler check box. A static initializer fills resourceKeys once per class load,
 * and every later step reads layout constraints, icon paths, font names, texts and message keys
 * from that array by index. The constructor runs initComponents to create and place every child,
 * lets applyIcons and applyTexts overwrite what was set there, then swaps several children for
 * replacements. Button listeners reach private handlers through the package-level static dispatch
 * methods, and those handlers forward the work to ProjectFrame's menu factory, to Dispatcher or to
 * the frame held by JFrameRibbonTest.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.Line2D;
import java.io.Serializable;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Root panel with a BorderLayout holding topPanel and bodyPanel. Several children and listeners
 * are built with a reference to this instance, so they can call back into its public painting
 * helpers and its dispatch methods.
 */
public class RibbonPanel2 extends JPanel implements Serializable {
    Component selectedComponent = null;
    Component previousComponent = null;
    JLabel captionLabel = null;
    JLabel iconLabel = null;
    int selectedTabIndex = -1;
    int hoverIndex = -1;
    int pressedIndex = -1;
    int dragIndex = -1;
    /**
     * Field initializers run before the constructor body, so captionLayout and tabLabel already
     * exist when initComponents installs captionLayout on captionPanel and when the constructor
     * swaps tabLabel in as the title label.
     */
    public GridBagLayout captionLayout = new RibbonGridLayout(this);
    /**
     * Becomes the title label: the constructor copies the old label's text into it, restyles it
     * and assigns it to ribbonTitleLabel.
     */
    public JLabel tabLabel = new TabTitleLabel(this);

    /**
     * Created in the constructor, each with its own RibbonPopup. The click handlers cast the popup
     * field back to RibbonPopup, so assigning a popup of another type would throw
     * ClassCastException.
     */
    public ToolbarPanel homeMenu;
    public PreviewToolbar layoutMenu;

    private javax.swing.ButtonGroup viewGroup;
    public javax.swing.JButton openButton;
    private javax.swing.JButton formatButton;
    private javax.swing.JButton undoButton;
    public javax.swing.JButton saveButton;
    private javax.swing.JButton redoButton;
    private javax.swing.JButton cutButton;
    private javax.swing.JButton copyButton;
    public javax.swing.JButton printButton;
    private javax.swing.JButton pasteButton;
    /**
     * Static, so each new RibbonPanel2 reassigns it in initComponents, and applyTexts then writes
     * to the newest button.
     */
    public static javax.swing.JButton saveAsButton;
    public javax.swing.JCheckBox rulerCheckBox;
    private javax.swing.JLabel headingLabel;
    private javax.swing.JLabel centerIconLabel;
    private javax.swing.JLabel ribbonTitleLabel;
    private javax.swing.JLabel leftIconLabel;
    private javax.swing.JPanel searchPanel;
    private javax.swing.JPanel searchInnerPanel;
    private javax.swing.JPanel emptyPanel;
    private javax.swing.JPanel titleBarPanel;
    private javax.swing.JPanel contentWrapperPanel;
    private javax.swing.JPanel bodyPanel;
    private javax.swing.JPanel ribbonCardPanel;
    private javax.swing.JPanel underlinePanel;
    private javax.swing.JPanel headerPanel;
    /**
     * Public and replaced in the constructor. getTabs casts it to RibbonPanel, so anything
     * assigned here must be a RibbonPanel or getTabs throws ClassCastException.
     */
    public javax.swing.JPanel tabContentPanel;
    private javax.swing.JPanel ribbonOptionsPanel;
    private javax.swing.JPanel captionPanel;
    private javax.swing.JPanel topPanel;
    private javax.swing.JPanel buttonRowPanel;
    public javax.swing.JRadioButton singleViewRadio;
    public javax.swing.JRadioButton dualViewRadio;
    private javax.swing.JTextField searchField;
    public javax.swing.JPanel rightButtonPanel;
    /**
     * Filled once by the static initializer with 47 strings. All other code reads it only by fixed
     * index, so reordering entries changes which constraint, path or text each call receives.
     */
    private static final String[] resourceKeys;
    static {
        // The slot count matches the number of store steps below. The default branch writes slot 0
        // and cases 0 through 45 write slots 1 through 46, making 47 writes in total.
        String[] keys = new String[47];
        String[] target = keys;
        int index = 0;
        String buffer = "";
        // A state of -1 selects the default branch on the first pass. Each branch stores the
        // finished string at index and then sets index and state to the next pair, so after every
        // store index equals state + 1.
        int state = -1;

        decode:
        while (true) {
            // Captures the state before the buffer is processed, so the switch below dispatches on
            // the slot being completed even though state itself is reassigned inside the branch.
            int currentState = state;
            char[] container = buffer.toCharArray();
            int length = container.length;
            int index2 = 0;
            // limit is the character count; index2 walks from 0 up to limit, handling one
            // character per round.
            int limit = length;
            char[] workspace = container;
            int flag;

            // A buffer of one character or fewer starts with the XOR step. Longer buffers start
            // with the end check, which sets flag to 0 and so falls into the XOR step.
            if (length <= 1) {
                flag = 0;
            } else {
                flag = 1;
            }

            // Alternates between two steps chosen by flag. With flag 0 it transforms the character
            // at index2 and sets flag to 1. With flag 1 it checks whether every character is done
            // and, if not, sets flag back to 0.
            while (true) {
                if (flag == 0) {
                    char[] array = workspace;
                    int current = index2;

                    // XOR each character with a five-byte rolling key
                    while (true) {
                        char value = array[current];
                        int salt;

                        // The key value depends on position modulo 5, so characters 0, 5, 10 and
                        // so on share one value and the cycle repeats every five characters.
                        switch (index2 % 5) {
                            case 0:
                                salt = 0x49;
                                break;
                            case 1:
                                salt = 0x6E;
                                break;
                            case 2:
                                salt = 0x66;
                                break;
                            case 3:
                                salt = 0x08;
                                break;
                            default:
                                salt = 0x4D;
                                break;
                        }

                        array[current] = (char) (value ^ salt);
                        index2++;
                        // With a non-zero limit this inner loop exits after one character and
                        // returns control to the end check.
                        if (limit != 0) {
                            break;
                        }
                        array = workspace;
                        current = limit;
                    }

                    flag = 1;
                    continue;
                }
                // Once index2 reaches limit the whole buffer has been transformed; the result is
                // interned so equal strings share one instance.
                if (limit <= index2) {
                    String result = new String(workspace).intern();
                    // Each case stores the result, advances index and state together, and restarts
                    // the outer loop with the next buffer.
                    switch (currentState) {
                        case 0:
                            target[index] = result;
                            target = keys;
                            index = 2;
                            buffer = "";
                            state = 1;
                            continue decode;
                        case 1:
                            target[index] = result;
                            target = keys;
                            index = 3;
                            buffer = "";
                            state = 2;
                            continue decode;
                        case 2:
                            target[index] = result;
                            target = keys;
                            index = 4;
                            buffer = "";
                            state = 3;
                            continue decode;
                        case 3:
                            target[index] = result;
                            target = keys;
                            index = 5;
                            buffer = "";
                            state = 4;
                            continue decode;
                        case 4:
                            target[index] = result;
                            target = keys;
                            index = 6;
                            buffer = "";
                            state = 5;
                            continue decode;
                        case 5:
                            target[index] = result;
                            target = keys;
                            index = 7;
                            buffer = "";
                            state = 6;
                            continue decode;
                        case 6:
                            target[index] = result;
                            target = keys;
                            index = 8;
                            buffer = "";
                            state = 7;
                            continue decode;
                        case 7:
                            target[index] = result;
                            target = keys;
                            index = 9;
                            buffer = "";
                            state = 8;
                            continue decode;
                        case 8:
                            target[index] = result;
                            target = keys;
                            index = 10;
                            buffer = "";
                            state = 9;
                            continue decode;
                        case 9:
                            target[index] = result;
                            target = keys;
                            index = 11;
                            buffer = "";
                            state = 10;
                            continue decode;
                        case 10:
                            target[index] = result;
                            target = keys;
                            index = 12;
                            buffer = "";
                            state = 11;
                            continue decode;
                        case 11:
                            target[index] = result;
                            target = keys;
                            index = 13;
                            buffer = "";
                            state = 12;
                            continue decode;
                        case 12:
                            target[index] = result;
                            target = keys;
                            index = 14;
                            buffer = "";
                            state = 13;
                            continue decode;
                        case 13:
                            target[index] = result;
                            target = keys;
                            index = 15;
                            buffer = "";
                            state = 14;
                            continue decode;
                        case 14:
                            target[index] = result;
                            target = keys;
                            index = 16;
                            buffer = "";
                            state = 15;
                            continue decode;
                        case 15:
                            target[index] = result;
                            target = keys;
                            index = 17;
                            buffer = "";
                            state = 16;
                            continue decode;
                        case 16:
                            target[index] = result;
                            target = keys;
                            index = 18;
                            buffer = "";
                            state = 17;
                            continue decode;
                        case 17:
                            target[index] = result;
                            target = keys;
                            index = 19;
                            buffer = "";
                            state = 18;
                            continue decode;
                        case 18:
                            target[index] = result;
                            target = keys;
                            index = 20;
                            buffer = "";
                            state = 19;
                            continue decode;
                        case 19:
                            target[index] = result;
                            target = keys;
                            index = 21;
                            buffer = "";
                            state = 20;
                            continue decode;
                        case 20:
                            target[index] = result;
                            target = keys;
                            index = 22;
                            buffer = "";
                            state = 21;
                            continue decode;
                        case 21:
                            target[index] = result;
                            target = keys;
                            index = 23;
                            buffer = "";
                            state = 22;
                            continue decode;
                        case 22:
                            target[index] = result;
                            target = keys;
                            index = 24;
                            buffer = "";
                            state = 23;
                            continue decode;
                        case 23:
                            target[index] = result;
                            target = keys;
                            index = 25;
                            buffer = "";
                            state = 24;
                            continue decode;
                        case 24:
                            target[index] = result;
                            target = keys;
                            index = 26;
                            buffer = "";
                            state = 25;
                            continue decode;
                        case 25:
                            target[index] = result;
                            target = keys;
                            index = 27;
                            buffer = "";
                            state = 26;
                            continue decode;
                        case 26:
                            target[index] = result;
                            target = keys;
                            index = 28;
                            buffer = "";
                            state = 27;
                            continue decode;
                        case 27:
                            target[index] = result;
                            target = keys;
                            index = 29;
                            buffer = "";
                            state = 28;
                            continue decode;
                        case 28:
                            target[index] = result;
                            target = keys;
                            index = 30;
                            buffer = "";
                            state = 29;
                            continue decode;
                        case 29:
                            target[index] = result;
                            target = keys;
                            index = 31;
                            buffer = "";
                            state = 30;
                            continue decode;
                        case 30:
                            target[index] = result;
                            target = keys;
                            index = 32;
                            buffer = "";
                            state = 31;
                            continue decode;
                        case 31:
                            target[index] = result;
                            target = keys;
                            index = 33;
                            buffer = "";
                            state = 32;
                            continue decode;
                        case 32:
                            target[index] = result;
                            target = keys;
                            index = 34;
                            buffer = "";
                            state = 33;
                            continue decode;
                        case 33:
                            target[index] = result;
                            target = keys;
                            index = 35;
                            buffer = "";
                            state = 34;
                            continue decode;
                        case 34:
                            target[index] = result;
                            target = keys;
                            index = 36;
                            buffer = "";
                            state = 35;
                            continue decode;
                        case 35:
                            target[index] = result;
                            target = keys;
                            index = 37;
                            buffer = "";
                            state = 36;
                            continue decode;
                        case 36:
                            target[index] = result;
                            target = keys;
                            index = 38;
                            buffer = "";
                            state = 37;
                            continue decode;
                        case 37:
                            target[index] = result;
                            target = keys;
                            index = 39;
                            buffer = "";
                            state = 38;
                            continue decode;
                        case 38:
                            target[index] = result;
                            target = keys;
                            index = 40;
                            buffer = "";
                            state = 39;
                            continue decode;
                        case 39:
                            target[index] = result;
                            target = keys;
                            index = 41;
                            buffer = "";
                            state = 40;
                            continue decode;
                        case 40:
                            target[index] = result;
                            target = keys;
                            index = 42;
                            buffer = "";
                            state = 41;
                            continue decode;
                        case 41:
                            target[index] = result;
                            target = keys;
                            index = 43;
                            buffer = "";
                            state = 42;
                            continue decode;
                        case 42:
                            target[index] = result;
                            target = keys;
                            index = 44;
                            buffer = "";
                            state = 43;
                            continue decode;
                        case 43:
                            target[index] = result;
                            target = keys;
                            index = 45;
                            buffer = "";
                            state = 44;
                            continue decode;
                        case 44:
                            target[index] = result;
                            target = keys;
                            index = 46;
                            buffer = "";
                            state = 45;
                            continue decode;
                        // The last slot is written here, and only then is the completed array
                        // published to resourceKeys and the loop left; until this point
                        // resourceKeys stays unassigned.
                        case 45:
                            target[index] = result;
                            resourceKeys = keys;
                            break decode;
                        // Reached first because state starts at -1; it fills slot 0 and moves on
                        // to state 0 and index 1.
                        default:
                            target[index] = result;
                            target = keys;
                            index = 1;
                            buffer = "";
                            state = 0;
                            continue decode;
                    }
                }
                // The buffer is not finished, so control switches back to the XOR step for the
                // next character.
                flag = 0;
            }
        }
    }

    @Override
    public void setName(String text) {
        this.ribbonTitleLabel.setText(text);
    }

    /**
     * Replaces the icons set in initComponents with ones whose paths are Theme.getUserDirectory()
     * plus a key, so the images resolve under that directory. It must run after initComponents,
     * because every button and label it touches is created there.
     */
    private void applyIcons() {
        undoButton.setIcon(new ImageIcon(Theme.getUserDirectory() + resourceKeys[11]));
        printButton.setIcon(new ImageIcon(Theme.getUserDirectory() + resourceKeys[15]));
        redoButton.setIcon(new ImageIcon(Theme.getUserDirectory() + resourceKeys[17]));
        openButton.setIcon(new ImageIcon(Theme.getUserDirectory() + resourceKeys[10]));
        saveButton.setIcon(new ImageIcon(Theme.getUserDirectory() + resourceKeys[14]));
        pasteButton.setIcon(new ImageIcon(Theme.getUserDirectory() + resourceKeys[13]));
        copyButton.setIcon(new ImageIcon(Theme.getUserDirectory() + resourceKeys[16]));
        cutButton.setIcon(new ImageIcon(Theme.getUserDirectory() + resourceKeys[7]));
        formatButton.setIcon(new ImageIcon(Theme.getUserDirectory() + resourceKeys[9]));
        centerIconLabel.setIcon(new ImageIcon(Theme.getUserDirectory() + resourceKeys[8]));
        leftIconLabel.setIcon(new ImageIcon(Theme.getUserDirectory() + resourceKeys[12]));
    }

    /**
     * Replaces the placeholder texts that initComponents gave the options row with
     * Messages.getMessage lookups. Like applyIcons, it needs the components from initComponents to
     * exist.
     */
    private void applyTexts() {
        String value2 = Messages.getMessage(resourceKeys[3]);
        saveAsButton.setText(value2);

        String value1 = Messages.getMessage(resourceKeys[6]);
        singleViewRadio.setText(value1);

        String value3 = Messages.getMessage(resourceKeys[5]);
        dualViewRadio.setText(value3);

        String value4 = Messages.getMessage(resourceKeys[4]);
        rulerCheckBox.setText(value4);
    }

    /**
     * BasePanel.flowState is read before any setup and checked only at the end, so a change made
     * during construction does not affect the final step.
     */
    public RibbonPanel2() {
        int flag = BasePanel.flowState;
        // Order matters: initComponents creates all children, then applyIcons and applyTexts
        // overwrite the icons and texts it set.
        initComponents();
        applyIcons();
        applyTexts();

        // Grouping the radios makes selecting one deselect the other; singleViewRadio and the
        // ruler box start selected.
        this.viewGroup.add(singleViewRadio);
        this.viewGroup.add(dualViewRadio);
        singleViewRadio.setSelected(true);
        rulerCheckBox.setSelected(true);
        // Removes the plain label added by initComponents and puts tabLabel into the same
        // BorderLayout slot with the old text. The styling is repeated because tabLabel is a
        // different object that never received initComponents' settings.
        titleBarPanel.remove(ribbonTitleLabel);

        tabLabel.setText(ribbonTitleLabel.getText());
        ribbonTitleLabel = tabLabel;
        ribbonTitleLabel.setForeground(new java.awt.Color(255, 255, 255));
        ribbonTitleLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        ribbonTitleLabel.setAlignmentY(0.0f);
        ribbonTitleLabel.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);

        titleBarPanel.add(ribbonTitleLabel, resourceKeys[0]);
        // Drops the placeholder that GroupLayout sized in initComponents, leaving that region of
        // the card area to addCard.
        ribbonCardPanel.remove(emptyPanel);
        JFrameRibbonTest.applyFont(ribbonCardPanel);
        // Removes the options row that initComponents added, so it stays hidden until
        // showOptionsBar is called.
        hideOptionsBar();

        homeMenu = new ToolbarPanel();
        RibbonPopup homePopup = new RibbonPopup();
        homeMenu.setPopup(homePopup);

        layoutMenu = new PreviewToolbar();
        RibbonPopup layoutPopup = new RibbonPopup();
        layoutMenu.setPopup(layoutPopup);

        // RoundedLineBorder receives this panel, a zero and four colours, of which only the third
        // differs from the others.
        RoundedLineBorder border = new RoundedLineBorder(this, 0,
                new Color(223, 227, 232), new Color(223, 227, 232), new Color(177, 181, 186), new Color(223, 227, 232));
        bodyPanel.setBorder(border);
        // Swaps in a new RibbonPanel under the constraint the old one used; getTabs returns this
        // replacement.
        bodyPanel.remove(tabContentPanel);
        tabContentPanel = new RibbonPanel();
        bodyPanel.add(tabContentPanel, resourceKeys[2]);

        JFrameRibbonTest.applyFont(this);
        // Re-sets the heading font after applyFont. updateHeading("") then rebuilds the heading
        // label and collapses its width to 0, so no empty space is reserved.
        headingLabel.setFont(new java.awt.Font(resourceKeys[1], java.awt.Font.PLAIN, 14 ));
        updateHeading("");

        // Most tooltips come from Messages by key.
        openButton.setToolTipText ( Messages.getMessage(resourceKeys[45]));
        saveButton.setToolTipText ( Messages.getMessage(resourceKeys[40]));
        printButton.setToolTipText (Messages.getMessage(resourceKeys[39]));
        undoButton.setToolTipText (Messages.getMessage(resourceKeys[43]));
        printButton.setToolTipText (Messages.getMessage(resourceKeys[46]));
        redoButton.setToolTipText (Messages.getMessage(resourceKeys[41]));
        formatButton.setToolTipText (Messages.getMessage(resourceKeys[44]));
        copyButton.setToolTipText (resourceKeys[42]);
        cutButton.setToolTipText(resourceKeys[38]);
        pasteButton.setToolTipText(Messages.getMessage(resourceKeys[37]));
        searchField.setToolTipText(Messages.getMessage(resourceKeys[37]));

        // Revalidation makes the layout pick up the children that were removed, replaced and
        // re-added above.
        revalidate();

        // Only when flowState was non-zero at the start does construction increment
        // ProjectFrame.pendingCount; the return is the last statement either way.
        if (flag != 0) {
            ProjectFrame.pendingCount++;
            return;
        }
    }

    /**
     * The cast holds while tabContentPanel is a RibbonPanel, which the constructor ensures. A
     * different type assigned to the public field would make this throw ClassCastException.
     */
    public RibbonPanel getTabs() {
        return (RibbonPanel)tabContentPanel;
    }

    /**
     * ribbonCardPanel uses BorderLayout, and resourceKeys[0] is the constraint emptyPanel occupied
     * before the constructor removed it. Adding another component under the same constraint makes
     * BorderLayout lay out the newest one in that region.
     */
    public void addCard (java.awt.Component component) {
        this.ribbonCardPanel.add(component, resourceKeys[0]);
    }

    /**
     * Puts the options row back under the constraint it had in initComponents and re-applies the
     * shared font to it and its children.
     */
    public void showOptionsBar() {
        this.ribbonCardPanel.add(ribbonOptionsPanel, resourceKeys[2]);
        JFrameRibbonTest.applyFont(ribbonOptionsPanel);
    }

    /**
     * Removing a component that is not a child does nothing, so calling this while the row is
     * already hidden has no effect.
     */
    public void hideOptionsBar() {
        this.ribbonCardPanel.remove (ribbonOptionsPanel);
    }

    /**
     * Exposes topPanel, the strip holding the quick buttons, the caption and the search area.
     */
    public javax.swing.JComponent getTopPanel() {
        return (javax.swing.JComponent)this.topPanel;
    }

    /**
     * Builds a fresh heading label with the same font, colour, alignment and sizes initComponents
     * uses, then inserts it at position 2 in captionPanel, after leftIconLabel and
     * centerIconLabel. captionPanel must already hold at least two components, or Container.add
     * rejects the index with IllegalArgumentException.
     */
    public void createHeadingLabel(String text) {
        headingLabel = new JLabel();
        headingLabel.setFont(new java.awt.Font(resourceKeys[1], java.awt.Font.PLAIN, 14 ));
        headingLabel.setForeground(new java.awt.Color(50, 112, 154));
        headingLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        headingLabel.setText(text);
        headingLabel.setMaximumSize(new java.awt.Dimension(239, 44));
        headingLabel.setMinimumSize(new java.awt.Dimension(0, 44));
        headingLabel.setPreferredSize(new java.awt.Dimension(100, 44));

        java.awt.GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();
        gridBagConstraints4.anchor = java.awt.GridBagConstraints.LINE_END;
        captionPanel.add(headingLabel, gridBagConstraints4, 2);
    }

    /**
     * Replaces the heading label rather than editing it. The old label is removed from its parent,
     * so it must currently sit in a container, and createHeadingLabel then builds the new one. The
     * old preferred height is kept and only the width is recomputed.
     */
    public void updateHeading(String text) {
        if (text == null)
            text = "";

        // Read before the old label is removed, so its height, 44 from createHeadingLabel or
        // initComponents, carries over to the new label.
        Dimension size = headingLabel.getPreferredSize();

        text = text.trim();

        headingLabel.getParent().remove(headingLabel);

        createHeadingLabel(text);

        // Empty text is handled separately because TextLayout rejects an empty string with
        // IllegalArgumentException. The label then gets width 0 and takes no space.
        if (text.isEmpty()) {
            size.width = 0;
        } else {
            // Measures the text's visual bounds with an antialiased, fractional-metrics render
            // context, rounds to the nearest pixel and adds 10 pixels of padding. For a measured
            // width of 83.4 the result is (int)(83.9) + 10 = 93.
            TextLayout textLayout = new TextLayout( text, headingLabel.getFont(),
                    new FontRenderContext (null, true, true));
            size.width = (int)(0.5 + textLayout.getBounds().getWidth()) + 10;
            headingLabel.setPreferredSize(size);

            // When flowState is non-zero the measured width is discarded and the heading collapses
            // to width 0, just as for empty text.
            if (BasePanel.flowState != 0)
                size.width = 0;
        }

        // Applied in both branches; the repaint lets captionPanel show the new label.
        headingLabel.setPreferredSize(size);
        captionPanel.repaint();
    }

    /**
     * Paints topPanel's background: a vertical gradient from a lighter to a slightly darker grey
     * over its full height, then a light grey rule two pixels above the bottom. Sizes come from
     * topPanel's bounds while drawing starts at 0,0, so g must be translated to that panel's
     * top-left corner. For an 889 by 45 panel the rule runs from (0, 43) to (888, 43).
     */
    public void paintTopBackground(Graphics g) {
        g.getClipBounds();

        Rectangle bounds = topPanel.getBounds();
        int width = bounds.width;
        int height = bounds.height;

        Color topColor = new Color(235, 237, 240);
        Color bottomColor = new Color (227, 230, 232);
        GradientPaint gpaint = new GradientPaint(0.0f, 0.0f, topColor,
                0.0f, height, bottomColor);
        Graphics2D g2d = (Graphics2D)g;
        g2d.setPaint(gpaint);
        g2d.fillRect(0, 0, width, height);

        g2d.setPaint(Color.LIGHT_GRAY);
        // offset insets both ends of the rule; at 0 the rule spans the full width minus one pixel.
        int offset = 0;
        g2d.draw(new Line2D.Double(0  + offset, height - 2, width - 1 - offset, height - 2));
    }

    /**
     * Same scheme for underlinePanel, except the gradient ends one pixel above the bottom and a
     * darker line runs along the top edge at y 0. At the preferred 8-pixel height the gradient
     * spans y 0 to y 7.
     */
    public void paintBottomBackground(Graphics g) {
        g.getClipBounds();

        Rectangle bounds = underlinePanel.getBounds();
        int width = bounds.width;
        int height = bounds.height;

        Color topColor = new Color(234, 237, 241);
        Color bottomColor = new Color (223, 227, 232);
        GradientPaint gpaint = new GradientPaint(0.0f, 0.0f, topColor,
                0.0f, height - 1, bottomColor);

        Graphics2D g2d = (Graphics2D)g;
        g2d.setPaint(gpaint);
        g2d.fillRect(0, 0, width, height);

        g2d.setPaint(new Color(139, 144, 151));
        g2d.draw(new Line2D.Double(0  , 0, width, 0));
    }

    /**
     * Two or more clicks toggle maximize, and a single click does nothing. Passing null works
     * because toggleMaximize never reads its event.
     */
    public void handleTitleDoubleClick(MouseEvent e) {
        if (e.getClickCount() >= 2) {
            toggleMaximize(null);
            return;
        }
    }

    /**
     * Creates every child and assembles the tree. This panel holds topPanel and bodyPanel;
     * topPanel holds the quick-button row, the caption and the search area; bodyPanel holds the
     * tab panel and headerPanel, which holds underlinePanel, the title bar and the card area.
     * Icons here use bare key paths and many texts are raw keys, and the constructor replaces many
     * of them afterwards.
     */
    private void initComponents() {
        viewGroup = new javax.swing.ButtonGroup();
        topPanel = new TopToolbarPanel(this);
        buttonRowPanel = new javax.swing.JPanel();
        undoButton = new RibbonButton();
        printButton = new RibbonButton();
        redoButton = new RibbonButton();
        openButton = new RibbonButton();
        saveButton = new RibbonButton();
        captionPanel = new javax.swing.JPanel();
        leftIconLabel = new javax.swing.JLabel();
        centerIconLabel = new javax.swing.JLabel();
        headingLabel = new javax.swing.JLabel();
        searchPanel = new javax.swing.JPanel();
        searchInnerPanel = new javax.swing.JPanel();
        pasteButton = new RibbonButton();
        searchField = new javax.swing.JTextField();
        rightButtonPanel = new javax.swing.JPanel();
        copyButton = new RibbonButton();
        cutButton = new RibbonButton();
        formatButton = new RibbonButton();
        bodyPanel = new javax.swing.JPanel();
        tabContentPanel = new RibbonPanel();
        headerPanel = new javax.swing.JPanel();
        underlinePanel = new UnderlinePanel(this);
        titleBarPanel = new javax.swing.JPanel();
        ribbonTitleLabel = new javax.swing.JLabel();
        contentWrapperPanel = new javax.swing.JPanel();
        ribbonCardPanel = new javax.swing.JPanel();
        emptyPanel = new javax.swing.JPanel();
        ribbonOptionsPanel = new javax.swing.JPanel();
        saveAsButton = new RibbonButton();
        singleViewRadio = new javax.swing.JRadioButton();
        dualViewRadio = new javax.swing.JRadioButton();
        rulerCheckBox = new javax.swing.JCheckBox();

        setBorder(javax.swing.BorderFactory.createCompoundBorder(
            new javax.swing.border.LineBorder(new java.awt.Color(255, 255, 255), 1, true),
            new javax.swing.border.LineBorder(new java.awt.Color(235, 237, 240), 1, true)
        ));
        setDoubleBuffered(false);
        setLayout(new java.awt.BorderLayout());

        topPanel.setDoubleBuffered(false);
        topPanel.setPreferredSize(new java.awt.Dimension(889, 45));
        topPanel.setLayout(new java.awt.BorderLayout());

        buttonRowPanel.setDoubleBuffered(false);
        buttonRowPanel.setMinimumSize(new java.awt.Dimension(200, 33));
        buttonRowPanel.setOpaque(false);
        buttonRowPanel.setPreferredSize(new java.awt.Dimension(200, 35));
        // GridLayout(1, 0) gives one row with as many equal columns as buttons added, so the five
        // quick buttons share the row width evenly.
        buttonRowPanel.setLayout(new java.awt.GridLayout(1, 0));

        // Each quick button is drawn icon-only: no border, no content fill, no focus and no
        // rollover, with zero margin and zero icon gap.
        undoButton.setIcon(new ImageIcon (resourceKeys[20]));
        undoButton.setBorder(null);
        undoButton.setBorderPainted(false);
        undoButton.setContentAreaFilled(false);
        undoButton.setFocusable(false);
        undoButton.setIconTextGap(0);
        undoButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        undoButton.setPreferredSize(new java.awt.Dimension(33, 33));
        undoButton.setRolloverEnabled(false);
        undoButton.addActionListener(new UndoListener(this));
        buttonRowPanel.add(undoButton);

        printButton.setIcon(new ImageIcon(resourceKeys[23]));
        printButton.setBorder(null);
        printButton.setBorderPainted(false);
        printButton.setContentAreaFilled(false);
        // Print, open and save start disabled.
        printButton.setEnabled(false);
        printButton.setFocusable(false);
        printButton.setIconTextGap(0);
        printButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        printButton.setRolloverEnabled(false);
        printButton.addActionListener(new PrintListener(this));
        buttonRowPanel.add(printButton);

        redoButton.setIcon(new ImageIcon(resourceKeys[31]));
        redoButton.setBorder(null);
        redoButton.setBorderPainted(false);
        redoButton.setContentAreaFilled(false);
        redoButton.setFocusable(false);
        redoButton.setIconTextGap(0);
        redoButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        redoButton.setRolloverEnabled(false);
        redoButton.addActionListener(new RedoListener(this));
        buttonRowPanel.add(redoButton);

        openButton.setIcon(new ImageIcon(resourceKeys[34]));
        openButton.setBorder(null);
        openButton.setBorderPainted(false);
        openButton.setContentAreaFilled(false);
        openButton.setEnabled(false);
        openButton.setFocusable(false);
        openButton.setIconTextGap(0);
        openButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        openButton.setRolloverEnabled(false);
        openButton.addActionListener(new OpenListener(this));
        buttonRowPanel.add(openButton);

        saveButton.setIcon(new ImageIcon(resourceKeys[22]));
        saveButton.setBorder(null);
        saveButton.setBorderPainted(false);
        saveButton.setContentAreaFilled(false);
        saveButton.setEnabled(false);
        saveButton.setFocusable(false);
        saveButton.setIconTextGap(0);
        saveButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        saveButton.setRolloverEnabled(false);
        saveButton.addActionListener(new SaveListener(this));
        buttonRowPanel.add(saveButton);

        // topPanel uses BorderLayout, so these key strings act as its region constraints; the
        // button row, caption and search area each take one region.
        topPanel.add(buttonRowPanel, resourceKeys[36]);

        captionPanel.setMaximumSize(new java.awt.Dimension(2000, 2000));
        captionPanel.setMinimumSize(new java.awt.Dimension(400, 36));
        captionPanel.setOpaque(false);
        captionPanel.setPreferredSize(new java.awt.Dimension(400, 44));
        // The GridBagLayout set first is immediately replaced by captionLayout, the layout created
        // at field initialization with a reference to this panel.
        captionPanel.setLayout(new java.awt.GridBagLayout());
        captionPanel.setLayout(captionLayout);

        leftIconLabel.setFont(new java.awt.Font(resourceKeys[1], java.awt.Font.PLAIN, 14 ));
        leftIconLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        leftIconLabel.setIcon(new ImageIcon(resourceKeys[25]));
        leftIconLabel.setMaximumSize(new java.awt.Dimension(1000, 44));
        leftIconLabel.setMinimumSize(new java.awt.Dimension(0, 44));
        leftIconLabel.setPreferredSize(new java.awt.Dimension(275, 44));
        // Children go in at positions 0, 1 and 2 in this order: left icon, centre icon, heading.
        // createHeadingLabel relies on that order to reinsert the heading at position 2.
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        captionPanel.add(leftIconLabel, gridBagConstraints);

        centerIconLabel.setFont(new java.awt.Font(resourceKeys[1], java.awt.Font.PLAIN, 14 ));
        centerIconLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        centerIconLabel.setIcon(new ImageIcon(resourceKeys[26]));
        centerIconLabel.setMaximumSize(new java.awt.Dimension(50, 44));
        centerIconLabel.setMinimumSize(new java.awt.Dimension(0, 44));
        centerIconLabel.setPreferredSize(new java.awt.Dimension(50, 44));
        captionPanel.add(centerIconLabel, new java.awt.GridBagConstraints());

        headingLabel.setFont(new java.awt.Font(resourceKeys[1], java.awt.Font.PLAIN, 14 ));
        headingLabel.setForeground(new java.awt.Color(50, 112, 154));
        headingLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        headingLabel.setText(resourceKeys[24]);
        headingLabel.setMaximumSize(new java.awt.Dimension(239, 44));
        headingLabel.setMinimumSize(new java.awt.Dimension(0, 44));
        headingLabel.setPreferredSize(new java.awt.Dimension(100, 44));

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_END;
        captionPanel.add(headingLabel, gridBagConstraints);

        topPanel.add(captionPanel, resourceKeys[0]);

        searchPanel.setOpaque(false);
        searchPanel.setPreferredSize(new java.awt.Dimension(250, 100));
        searchPanel.setLayout(new java.awt.BorderLayout());

        searchInnerPanel.setOpaque(false);
        // AbsoluteLayout places children by fixed x, y, width and height. The paste button covers
        // x 0 to 40 and is 45 high, and the search field starts right after it at x 40, 13 down,
        // 130 wide and 20 high.
        searchInnerPanel.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        pasteButton.setForeground(new java.awt.Color(59, 59, 59));
        pasteButton.setIcon(new ImageIcon(resourceKeys[18]));
        pasteButton.setBorder(null);
        pasteButton.setBorderPainted(false);
        pasteButton.setContentAreaFilled(false);
        pasteButton.setFocusable(false);
        pasteButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        pasteButton.addActionListener(new PasteListener(this));
        searchInnerPanel.add(pasteButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 40, 45));

        // A JTextField fires its action listener when Enter is pressed in it.
        searchField.addActionListener(new SearchFieldListener(this));
        searchInnerPanel.add(searchField, new org.netbeans.lib.awtextra.AbsoluteConstraints(40, 13, 130, 20));

        searchPanel.add(searchInnerPanel, resourceKeys[0]);

        rightButtonPanel.setDoubleBuffered(false);
        rightButtonPanel.setOpaque(false);
        rightButtonPanel.setPreferredSize(new java.awt.Dimension(75, 32));
        // The same equal-column row for the copy, cut and format buttons; at the preferred 75
        // pixels each gets 25.
        rightButtonPanel.setLayout(new java.awt.GridLayout(1, 0));

        copyButton.setIcon(new ImageIcon(resourceKeys[21]));
        copyButton.setBorder(null);
        copyButton.setBorderPainted(false);
        copyButton.setContentAreaFilled(false);
        copyButton.setFocusable(false);
        copyButton.setIconTextGap(0);
        copyButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        copyButton.setPreferredSize(new java.awt.Dimension(10, 10));
        copyButton.setRolloverEnabled(false);
        copyButton.addActionListener(new CopyListener(this));
        rightButtonPanel.add(copyButton);

        cutButton.setIcon(new ImageIcon(resourceKeys[30]));
        cutButton.setBorder(null);
        cutButton.setBorderPainted(false);
        cutButton.setContentAreaFilled(false);
        cutButton.setFocusable(false);
        cutButton.setIconTextGap(0);
        cutButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        cutButton.setPreferredSize(new java.awt.Dimension(10, 10));
        cutButton.setRolloverEnabled(false);
        cutButton.addActionListener(new CutListener(this));
        rightButtonPanel.add(cutButton);

        formatButton.setIcon(new ImageIcon(resourceKeys[27]));
        formatButton.setBorder(null);
        formatButton.setBorderPainted(false);
        formatButton.setContentAreaFilled(false);
        formatButton.setFocusable(false);
        formatButton.setIconTextGap(0);
        formatButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        formatButton.setPreferredSize(new java.awt.Dimension(10, 10));
        formatButton.setRolloverEnabled(false);
        formatButton.addActionListener(new FormatListener(this));
        rightButtonPanel.add(formatButton);

        searchPanel.add(rightButtonPanel, resourceKeys[32]);

        topPanel.add(searchPanel, resourceKeys[32]);

        add(topPanel, resourceKeys[2]);

        bodyPanel.setBackground(new java.awt.Color(255, 255, 255));
        bodyPanel.setDoubleBuffered(false);
        bodyPanel.setLayout(new java.awt.BorderLayout());

        tabContentPanel.setLayout(new RibbonLayout());
        bodyPanel.add(tabContentPanel, resourceKeys[2]);

        headerPanel.setAlignmentX(0.0F);
        headerPanel.setAlignmentY(0.0F);
        headerPanel.setLayout(new java.awt.BorderLayout());

        underlinePanel.setOpaque(false);
        // The null layout means any child here would need explicit bounds. The 8-pixel preferred
        // height is the height paintBottomBackground fills.
        underlinePanel.setPreferredSize(new java.awt.Dimension(774, 8));
        underlinePanel.setLayout(null);
        headerPanel.add(underlinePanel, resourceKeys[2]);

        titleBarPanel.setBackground(new java.awt.Color(102, 102, 102));
        titleBarPanel.setAlignmentX(0.0F);
        titleBarPanel.setAlignmentY(0.0F);
        titleBarPanel.setPreferredSize(new java.awt.Dimension(24, 298));
        titleBarPanel.setLayout(new java.awt.BorderLayout());

        ribbonTitleLabel.setForeground(new java.awt.Color(255, 255, 255));
        ribbonTitleLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        ribbonTitleLabel.setText(resourceKeys[28]);
        ribbonTitleLabel.setAlignmentY(0.0f);
        ribbonTitleLabel.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        titleBarPanel.add(ribbonTitleLabel, resourceKeys[0]);

        headerPanel.add(titleBarPanel, resourceKeys[36]);

        contentWrapperPanel.setLayout(new java.awt.BorderLayout());

        ribbonCardPanel.setLayout(new java.awt.BorderLayout());

        // emptyPanel has only gaps, preferring 1536 by 237 but shrinkable to 0 and growable to
        // Short.MAX_VALUE. It serves as a sized placeholder until the constructor removes it.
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

        ribbonCardPanel.add(emptyPanel, resourceKeys[0]);

        // The options row is 40 pixels high with children at fixed positions: save-as at x 10,
        // single view at 126, dual view at 211 and the ruler box at 290.
        ribbonOptionsPanel.setPreferredSize(new java.awt.Dimension(1536, 40));
        ribbonOptionsPanel.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        saveAsButton.setFont(new java.awt.Font(resourceKeys[1], java.awt.Font.PLAIN, 12 ));
        saveAsButton.setText(resourceKeys[33]);
        saveAsButton.setFocusPainted(false);
        saveAsButton.setPreferredSize(new java.awt.Dimension(73, 22));
        saveAsButton.addActionListener(new SaveAsListener(this));
        // A width or height of -1 in AbsoluteConstraints makes the child use its preferred size in
        // that direction.
        ribbonOptionsPanel.add(saveAsButton,
                new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 110, -1));

        singleViewRadio.setFont(new java.awt.Font(resourceKeys[1], java.awt.Font.PLAIN, 12 ));
        singleViewRadio.setText(resourceKeys[35]);
        singleViewRadio.addActionListener(new SingleViewListener(this));

        ribbonOptionsPanel.add(singleViewRadio, new org.netbeans.lib.awtextra.AbsoluteConstraints(126, 8, -1, -1));

        dualViewRadio.setFont(new java.awt.Font(resourceKeys[1], java.awt.Font.PLAIN, 12 ));
        dualViewRadio.setText(resourceKeys[29]);
        dualViewRadio.addActionListener(new DualViewListener(this));
        ribbonOptionsPanel.add(dualViewRadio, new org.netbeans.lib.awtextra.AbsoluteConstraints(211, 8, 70, -1));

        rulerCheckBox.setFont(new java.awt.Font(resourceKeys[1], java.awt.Font.PLAIN, 12 ));
        rulerCheckBox.setText(resourceKeys[19]);
        rulerCheckBox.addActionListener(new RulerListener(this));
        ribbonOptionsPanel.add(rulerCheckBox, new org.netbeans.lib.awtextra.AbsoluteConstraints(290, 8, -1, -1));

        // Added here but removed again by the constructor through hideOptionsBar.
        ribbonCardPanel.add(ribbonOptionsPanel, resourceKeys[2]);

        contentWrapperPanel.add(ribbonCardPanel, resourceKeys[0]);

        // The body is assembled inside out: the card area goes into the wrapper, the wrapper into
        // the header, the header into the body, and the body into this panel.
        headerPanel.add(contentWrapperPanel, resourceKeys[0]);

        bodyPanel.add(headerPanel, resourceKeys[0]);

        add(bodyPanel, resourceKeys[0]);
    }

    /**
     * Runs prepareExit first, saves the window position only when ProjectFrame reports its
     * instance loaded, then ends the JVM with status 0; nothing after System.exit runs.
     */
    private void onExitClick(ActionEvent e) {
        JFrameRibbonTest.prepareExit();
        if (ProjectFrame.instance.isLoaded()) {
            ProjectFrame.instance.saveWindowPosition();
        }
        System.exit(0);
    }

    /**
     * Recomputes homeMenu's width, then opens its popup just under the clicked button. The y
     * position is the button's screen y plus its height minus 3, so the popup overlaps the lower
     * edge by 3 pixels; a button at y 100 that is 33 high gives y 130. The event source must be a
     * JButton or the cast throws ClassCastException.
     */
    private void onHomeMenuClick(ActionEvent e) {
        homeMenu.updatePreferredWidth();
        java.awt.Point sourceLocation = ((JButton) e.getSource()).getLocationOnScreen();
        sourceLocation.y += ((JButton) e.getSource()).getHeight() - 3;
        ((RibbonPopup)homeMenu.popup).showWindow(sourceLocation);
    }

    /**
     * Passes the same event to the action of the menu factory's primary button, so both entry
     * points run one piece of code.
     */
    private void onPrimaryAction(ActionEvent e) {
        ProjectFrame.getMenuFactory().primaryButton.getAction().actionPerformed(e);
    }

    /**
     * Places the popup as onHomeMenuClick does, but resets layoutMenu instead of recomputing its
     * width before showing it.
     */
    private void onLayoutMenuClick(ActionEvent e) {
        layoutMenu.reset();
        java.awt.Point sourceLocation = ((JButton) e.getSource()).getLocationOnScreen();
        sourceLocation.y += ((JButton) e.getSource()).getHeight() - 3;
        ((RibbonPopup)layoutMenu.popup).showWindow(sourceLocation);
    }

    /**
     * Like onPrimaryAction, but forwards to the secondary button's action.
     */
    private void onSecondaryAction(ActionEvent e) {
        ProjectFrame.getMenuFactory().secondaryButton.getAction().actionPerformed(e);
    }

    /**
     * Like onPrimaryAction, but forwards to the tertiary button's action.
     */
    private void onTertiaryAction(ActionEvent e) {
        ProjectFrame.getMenuFactory().tertiaryButton.getAction().actionPerformed(e);
    }

    /**
     * Forwards to onSearchSubmit.
     */
    private void onSearchAction(ActionEvent e) {
        onSearchSubmit(e);
    }

    /**
     * A frame counts as maximized only when both the vertical and horizontal bits are set.
     * MAXIMIZED_BOTH is 6 and MAXIMIZED_VERT alone is 4, so a state of 4 counts as not maximized
     * and is widened to both. A maximized frame goes to NORMAL and stays there when flowState is
     * 0; with any other flowState execution falls through and maximizes it again.
     */
    private void toggleMaximize(ActionEvent e) {
        int state = JFrameRibbonTest.instance2.getExtendedState();
        boolean maximized = (state & Frame.MAXIMIZED_VERT) != 0
                && (state & Frame.MAXIMIZED_HORIZ) != 0;
        if (maximized) {
            JFrameRibbonTest.instance2.setExtendedState(Frame.NORMAL);

            if (BasePanel.flowState == 0) {
                return;
            }
        }

        JFrameRibbonTest.instance2.setExtendedState(Frame.MAXIMIZED_BOTH);
    }

    /**
     * Copies this panel's search text into the menu factory's search field before firing its
     * search action, so that action reads the current text. Swapping the two lines would search on
     * the previous text.
     */
    private void onSearchSubmit(ActionEvent e) {
        ProjectFrame.getMenuFactory().searchTextField.setText(searchField.getText());
        ProjectFrame.getMenuFactory().searchButton.getAction().actionPerformed(e);
    }

    /**
     * Setting ICONIFIED alone replaces the whole extended state, which clears any maximized bits.
     */
    private void minimizeWindow(ActionEvent e) {
        JFrameRibbonTest.instance2.setExtendedState(Frame.ICONIFIED);
    }

    /**
     * Both orientation handlers pass the chosen orientation and true to the shared Dispatcher
     * instance.
     */
    private void onLandscapeClick(ActionEvent e) {
        Dispatcher.getInstance().setOrientation(PageOrientation.LANDSCAPE, true);
    }

    private void onPortraitClick(ActionEvent e) {
        Dispatcher.getInstance().setOrientation(PageOrientation.PORTRAIT, true);
    }

    /**
     * Swing updates the check box's selection before firing the action, so isSelected already
     * reports the new state.
     */
    private void onRulerToggle(ActionEvent e) {
        Dispatcher.getInstance().setRulerVisible(this.rulerCheckBox.isSelected());
    }

    /**
     * Fetches the recent-file list from Dispatcher and shows it in a new EntryPanel created on
     * every call.
     */
    private void showRecentFiles(ActionEvent e) {
        Vector list = Dispatcher.getInstance().getRecentFiles();
        EntryPanel panel = new EntryPanel();
        panel.showEntries(list);
    }

    /**
     * Package-level static bridges that let other classes in this package reach a given panel's
     * private handlers; each one only forwards its event.
     */
    static void dispatchHomeMenuClick(RibbonPanel2 ribbonPanel2, ActionEvent e) { ribbonPanel2.onHomeMenuClick(e); }
    static void dispatchPrimaryAction(RibbonPanel2 ribbonPanel2, ActionEvent e) { ribbonPanel2.onPrimaryAction(e); }
    static void dispatchLayoutMenuClick(RibbonPanel2 ribbonPanel2, ActionEvent e) { ribbonPanel2.onLayoutMenuClick(e); }
    static void dispatchSecondaryAction(RibbonPanel2 ribbonPanel2, ActionEvent e) { ribbonPanel2.onSecondaryAction(e); }
    static void dispatchTertiaryAction(RibbonPanel2 ribbonPanel2, ActionEvent e) { ribbonPanel2.onTertiaryAction(e); }
    static void dispatchSearch(RibbonPanel2 ribbonPanel2, ActionEvent e) { ribbonPanel2.onSearchAction(e); }
    static void dispatchSearchSubmit(RibbonPanel2 ribbonPanel2, ActionEvent e) { ribbonPanel2.onSearchSubmit(e); }
    static void dispatchMinimize(RibbonPanel2 ribbonPanel2, ActionEvent e) { ribbonPanel2.minimizeWindow(e); }
    static void dispatchMaximize(RibbonPanel2 ribbonPanel2, ActionEvent e) { ribbonPanel2.toggleMaximize(e); }
    static void dispatchExit(RibbonPanel2 ribbonPanel2, ActionEvent e) { ribbonPanel2.onExitClick(e); }
    static void dispatchRecentFiles(RibbonPanel2 ribbonPanel2, ActionEvent e) { ribbonPanel2.showRecentFiles(e); }
    static void dispatchLandscape(RibbonPanel2 ribbonPanel2, ActionEvent e) { ribbonPanel2.onLandscapeClick(e); }
    static void dispatchPortrait(RibbonPanel2 ribbonPanel2, ActionEvent e) { ribbonPanel2.onPortraitClick(e); }
    static void dispatchRuler(RibbonPanel2 ribbonPanel2, ActionEvent e) { ribbonPanel2.onRulerToggle(e); }

}
