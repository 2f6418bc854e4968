/*
 * Builds a vertical menu panel of six borderless buttons and three separators, placed by absolute
 * coordinates, where each click is forwarded to a button or action that BaseFrame.getMenus()
 * holds. The constructor first runs initComponents, which creates, styles and wires every
 * component and places it in a default grid. It then runs layoutButtons, which relabels the
 * buttons, clears the panel and adds back only the rows that the UiSupport checks allow, then
 * sizes the panel to fit them. All label and font text comes from a class-wide string table that
 * the static block fills before any instance exists.
 */
package com.brabeza.ui;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class RibbonPanel extends ContainerPanel
{

    /**
     * Filled once by the static block and read only by fixed index; entry 5 is the prefix that
     * layoutButtons puts before every label.
     */
    private static final String[] strings;

    // string table, decoded once when the class is loaded
    static
    {
        final String[] encoded = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
        strings = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++)
        {
            strings[index] = decode(encoded[index]);
        }
    }

    /**
     * XORs each character with one of five keys, picked by its position mod 5, so the keys repeat
     * every fifth character; an empty input gives back an empty string.
     */
    private static String decode(final String value)
    {
        final char[] chars = value.toCharArray();
        for (int index = 0; index < chars.length; index++)
        {
            final int key;
            // For example, index 7 gives 7 % 5 = 2, so case 2 applies and that character is XORed
            // with 126.
            switch (index % 5)
            {
                case 0:
                    key = 61;
                    break;
                case 1:
                    key = 23;
                    break;
                case 2:
                    key = 126;
                    break;
                case 3:
                    key = 30;
                    break;
                default:
                    key = 72;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        // Interning means equal decoded entries share one String instance.
        return new String(chars).intern();
    }

    public void onDisplay()
    {

    }

    /**
     * Rebuilds the panel's rows top to bottom, using y as the running top of the next row, in
     * 30-pixel steps. It must run after initComponents, because it dereferences every button
     * field, and those stay null until initComponents creates them.
     */
    private void layoutButtons()
    {
        // Each label is the shared prefix joined to the localized text, which replaces the text
        // that initComponents set.
        headerButton.setText(strings[5] + Messages.localize(strings[4]));
        firstButton.setText(strings[5] + Messages.localize(strings[1]));
        previousButton.setText(strings[5] + Messages.localize(strings[0]));
        nextButton.setText(strings[5] + Messages.localize(strings[6]));
        zoomButton.setText(strings[5] + Messages.localize(strings[2]));
        closeButton.setText(strings[5] + Messages.localize(strings[3]));

        // initComponents has already added every component, so clearing first keeps a skipped row
        // from staying visible at its default spot.
        removeAll();

        int y = 30;

        add(headerButton, new AbsoluteConstraints(0, -2, 930, 30));

        if (UiSupport.isLicenseReadable() == false)
        {
            // Here the separator goes one row lower, at y + 30 = 60, so it sits under the first
            // button, which takes y = 30.
            add(secondSeparator, new AbsoluteConstraints(0, y + 30, 930, 10));
            add(firstButton, new AbsoluteConstraints(0, y, 930, 30));
            y += 30;
        }
        else
        {
            // With no first-button row, the separator takes the first free slot, y = 30.
            add(secondSeparator, new AbsoluteConstraints(0, y, 930, 10));
        }

        add(thirdSeparator, new AbsoluteConstraints(0, y, 930, 10));

        // The previous and next rows are added as a pair, so y grows by 60 when this check fails.
        if (UiSupport.isCacheReadable() == false)
        {
            add(previousButton, new AbsoluteConstraints(0, y, 930, 30));
            y += 30;
            add(nextButton, new AbsoluteConstraints(0, y, 930, 30));
            y += 30;
        }

        if (UiSupport.isSettingsReadable() == false)
        {
            add(zoomButton, new AbsoluteConstraints(0, y, 930, 30));
            y += 30;
        }

        // The separator and the close button share the same y, so close is always the last row.
        add(firstSeparator, new AbsoluteConstraints(0, y, 930, -1));
        add(closeButton, new AbsoluteConstraints(0, y, 930, 30));

        // Worked sizes: if all three checks pass, y stays 30 and ends at 60, so the height is 60.
        // If all three fail, the close button lands at 150 and y ends at 180, which matches the
        // default height set in initComponents.
        y += 30;

        setPreferredSize(new Dimension(250, y));
    }

    public RibbonPanel()
    {
        super();
        
        initComponents();
        layoutButtons();

        // Font size starts at 12 on Windows or when the property flag is 1, and at 16 in every
        // other case.
        int size = UiSupport.isWindows() || UiSupport.getPropertyFlag() == 1 ? 12 : 16;

        // When the localized entry differs from the reference entry, the size drops back to 12,
        // whatever the platform check chose.
        if (Messages.localize(strings[7]).equals(strings[8]) == false)
        {
            size = 12;
        }

        JFrameRibbonTest.applyFontSize(this, size);

    }

    private void initComponents() {
        headerButton = new MenuButton();
        secondSeparator = new JSeparator();
        firstButton = new MenuButton();
        previousButton = new MenuButton();
        nextButton = new MenuButton();
        firstSeparator = new JSeparator();
        zoomButton = new MenuButton();
        closeButton = new MenuButton();
        thirdSeparator = new JSeparator();

        // The maximum and minimum sizes are far smaller than the 250-pixel preferred width. The
        // preferred height set here is replaced by the one that layoutButtons computes.
        setMaximumSize(new Dimension(57, 26));
        setMinimumSize(new Dimension(57, 26));
        setOpaque(false);
        setPreferredSize(new Dimension(250, 180));
        setLayout(new AbsoluteLayout());

        headerButton.setFont(new Font(strings[12], Font.PLAIN, 14));
        headerButton.setText(strings[10]);
        headerButton.setBorderPainted(false);
        headerButton.setContentAreaFilled(false);
        headerButton.setFocusPainted(false);
        headerButton.setFocusable(false);
        headerButton.setHorizontalAlignment(SwingConstants.LEFT);
        headerButton.setMargin(new Insets(0, 0, 0, 0));
        // Each listener is given this panel so it can route the click back to a handler of this
        // instance.
        headerButton.addActionListener(new ButtonListenerOne(this));
        add(headerButton, new AbsoluteConstraints(0, -2, 930, 30));

        add(secondSeparator, new AbsoluteConstraints(0, 60, 930, 10));

        firstButton.setFont(new Font(strings[12], Font.PLAIN, 14));
        firstButton.setText(strings[9]);
        firstButton.setBorderPainted(false);
        firstButton.setContentAreaFilled(false);
        firstButton.setFocusPainted(false);
        firstButton.setFocusable(false);
        firstButton.setHorizontalAlignment(SwingConstants.LEFT);
        firstButton.setMargin(new Insets(0, 0, 0, 0));
        firstButton.setMaximumSize(new Dimension(57, 26));
        firstButton.setMinimumSize(new Dimension(57, 26));
        firstButton.setPreferredSize(new Dimension(57, 26));
        firstButton.addActionListener(new ButtonListenerTwo(this));
        // These default coordinates hold only until layoutButtons clears the panel and places the
        // components again.
        add(firstButton, new AbsoluteConstraints(0, 30, 930, 30));

        previousButton.setFont(new Font(strings[12], Font.PLAIN, 14));
        previousButton.setText(strings[13]);
        previousButton.setBorderPainted(false);
        previousButton.setContentAreaFilled(false);
        previousButton.setFocusPainted(false);
        previousButton.setFocusable(false);
        previousButton.setHorizontalAlignment(SwingConstants.LEFT);
        previousButton.setMargin(new Insets(0, 0, 0, 0));
        previousButton.setMaximumSize(new Dimension(57, 26));
        previousButton.setMinimumSize(new Dimension(57, 26));
        previousButton.setPreferredSize(new Dimension(57, 26));
        previousButton.addActionListener(new ButtonListenerThree(this));
        add(previousButton, new AbsoluteConstraints(0, 60, 930, 30));

        nextButton.setFont(new Font(strings[12], Font.PLAIN, 14));
        nextButton.setText(strings[14]);
        nextButton.setActionCommand("");
        nextButton.setBorderPainted(false);
        nextButton.setContentAreaFilled(false);
        nextButton.setFocusPainted(false);
        nextButton.setFocusable(false);
        nextButton.setHorizontalAlignment(SwingConstants.LEFT);
        nextButton.setMargin(new Insets(0, 0, 0, 0));
        nextButton.setMaximumSize(new Dimension(57, 26));
        nextButton.setMinimumSize(new Dimension(57, 26));
        nextButton.setPreferredSize(new Dimension(57, 26));
        nextButton.addActionListener(new ButtonListenerFour(this));
        add(nextButton, new AbsoluteConstraints(0, 90, 930, 30));

        add(firstSeparator, new AbsoluteConstraints(0, 150, 930, -1));

        zoomButton.setFont(new Font(strings[12], Font.PLAIN, 14));
        zoomButton.setText(strings[15]);
        zoomButton.setActionCommand("");
        zoomButton.setBorderPainted(false);
        zoomButton.setContentAreaFilled(false);
        zoomButton.setFocusPainted(false);
        zoomButton.setFocusable(false);
        zoomButton.setHorizontalAlignment(SwingConstants.LEFT);
        zoomButton.setMargin(new Insets(0, 0, 0, 0));
        zoomButton.setMaximumSize(new Dimension(57, 26));
        zoomButton.setMinimumSize(new Dimension(57, 26));
        zoomButton.setPreferredSize(new Dimension(57, 26));
        zoomButton.addActionListener(new ButtonListenerFive(this));
        add(zoomButton, new AbsoluteConstraints(0, 120, 930, 30));

        closeButton.setFont(new Font(strings[12], Font.PLAIN, 14));
        closeButton.setText(strings[11]);
        closeButton.setActionCommand("");
        closeButton.setBorderPainted(false);
        closeButton.setContentAreaFilled(false);
        closeButton.setFocusPainted(false);
        closeButton.setFocusable(false);
        closeButton.setHorizontalAlignment(SwingConstants.LEFT);
        closeButton.setMargin(new Insets(0, 0, 0, 0));
        closeButton.setMaximumSize(new Dimension(57, 26));
        closeButton.setMinimumSize(new Dimension(57, 26));
        closeButton.setPreferredSize(new Dimension(57, 26));
        closeButton.addActionListener(new ButtonListenerSix(this));
        add(closeButton, new AbsoluteConstraints(0, 150, 930, 30));

        // Added last but at y = 60, the same spot as secondSeparator, so the two overlap in this
        // default layout.
        add(thirdSeparator, new AbsoluteConstraints(0, 60, 930, 10));
    }

    /**
     * Forwards the event to the first listener registered on the menus' active button, and does
     * nothing when that button is null.
     */
    private void triggerPrimary(ActionEvent evt)
    {
        if (BaseFrame.getMenus().activeButton != null)
        {
            BaseFrame.getMenus().activeButton.getActionListeners()[0].actionPerformed(evt);
        }
    }

    private void triggerSecondary(ActionEvent evt)
    {
        if (BaseFrame.getMenus().redoButton != null)
        {
            BaseFrame.getMenus().redoButton.getActionListeners()[0].actionPerformed(evt);
        }
    }

    /**
     * Unlike the first two handlers, this one goes through the component's Action, not through its
     * listener array.
     */
    private void triggerTertiary(ActionEvent evt)
    {
        if (BaseFrame.getMenus().openAction != null)
        {
            BaseFrame.getMenus().openAction.getAction().actionPerformed(evt);
        }
    }

    /**
     * This handler has no null check, so it expects undoButton to be set on the menus object.
     */
    private void triggerQuaternary(ActionEvent evt)
    {
        BaseFrame.getMenus().undoButton.getAction().actionPerformed(evt);
    }

    private void triggerQuinary(ActionEvent evt)
    {
        if (BaseFrame.getMenus().saveAction != null)
        {
            BaseFrame.getMenus().saveAction.getAction().actionPerformed(evt);
        }
    }

    private void triggerSenary(ActionEvent evt)
    {
        if (BaseFrame.getMenus().printAction != null)
        {
            BaseFrame.getMenus().printAction.getAction().actionPerformed(evt);
        }
    }

    // static entry points to the private handlers
    static void fireQuaternary(RibbonPanel panel, ActionEvent evt)
    {
        // The handlers are private, so these package-level static methods let other classes in the
        // package, such as the listener objects, reach them with a given panel.
        panel.triggerQuaternary(evt);
    }

    static void fireSecondary(RibbonPanel panel, ActionEvent evt)
    {
        panel.triggerSecondary(evt);
    }

    static void firePrimary(RibbonPanel panel, ActionEvent evt)
    {
        panel.triggerPrimary(evt);
    }

    static void fireTertiary(RibbonPanel panel, ActionEvent evt)
    {
        panel.triggerTertiary(evt);
    }

    static void fireQuinary(RibbonPanel panel, ActionEvent evt)
    {
        panel.triggerQuinary(evt);
    }

    static void fireSenary(RibbonPanel panel, ActionEvent evt)
    {
        panel.triggerSenary(evt);
    }

    // Component variables
    private JButton closeButton;
    private JButton zoomButton;
    /**
     * These three buttons are public, so code outside the class can read or change them directly.
     */
    public JButton firstButton;
    public JButton previousButton;
    private JButton headerButton;
    public JButton nextButton;
    private JSeparator firstSeparator;
    private JSeparator secondSeparator;
    private JSeparator thirdSeparator;

}
