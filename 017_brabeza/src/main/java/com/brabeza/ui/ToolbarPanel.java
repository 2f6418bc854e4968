/*
 * Builds a vertical menu of six flat, left-aligned buttons and three separators in an
 * AbsoluteLayout, each button forwarding its click to an action held by the shared SPVFrame
 * controller. initComponents creates, styles and places the buttons; layoutButtons then relabels
 * them with localized text and re-adds them, leaving out the second button when the tertiary file
 * is readable, the third and fourth when the secondary file is readable, and the fifth when the
 * primary file is readable. The remaining buttons are stacked 30 pixels apart and the preferred
 * height follows the stack. Clicks arrive through runButtonAction or the static fire methods,
 * which dispatch by number to the private run methods.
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

public class ToolbarPanel extends RibbonBase {

static {
    // strings are stored XOR-encoded with a repeating five-value key
    String[] encoded = {
        "", "", "", "", "", "", "", "",
        "", "", "", "", "", "", "", ""
    };
    // Decodes each entry with the key picked by pos % 5 and interns it; the results supply the
    // font family name, initial labels, the label prefix, message keys and the value the
    // constructor compares with.
    String[] decoded = new String[encoded.length];
    for (int index = 0; index < encoded.length; index++) {
        char[] chars = encoded[index].toCharArray();
        for (int pos = 0; pos < chars.length; pos++) {
            int key;
            switch (pos % 5) {
            case 0:
                key = 12;
                break;
            case 1:
                key = 37;
                break;
            case 2:
                key = 44;
                break;
            case 3:
                key = 36;
                break;
            default:
                key = 116;
                break;
            }
            chars[pos] = (char) (chars[pos] ^ key);
        }
        decoded[index] = new String(chars).intern();
    }
    strings = decoded;
}

    private void layoutButtons() {
        // Each label is strings[12] followed by a localized message, replacing the labels set in
        // initComponents.
        firstButton.setText(strings[12] + Localizer.getMessage(strings[11]));
        secondButton.setText(strings[12] + Localizer.getMessage(strings[14]));
        thirdButton.setText(strings[12] + Localizer.getMessage(strings[9]));
        fourthButton.setText(strings[12] + Localizer.getMessage(strings[13]));
        fifthButton.setText(strings[12] + Localizer.getMessage(strings[15]));
        sixthButton.setText(strings[12] + Localizer.getMessage(strings[10]));
        // removeAll drops the placements from initComponents, so only the positions below take
        // effect.
        removeAll();
        int offset = 30;
        add(firstButton, new AbsoluteConstraints(0, -2, 930, 30));
        // When the second button is shown it sits at 30 and the top separator goes below it at 60;
        // otherwise the separator takes 30.
        if (!FileIO.canReadTertiaryFile()) {
            add(topSeparator, new AbsoluteConstraints(0, offset + 30, 930, 10)); // separator 1
            add(secondButton, new AbsoluteConstraints(0, offset, 930, 30));
            offset += 30;
        } else {
            add(topSeparator, new AbsoluteConstraints(0, offset, 930, 10)); // separator 1
        }
        // The middle separator shares its row with whatever button is placed next at the same
        // offset.
        add(middleSeparator, new AbsoluteConstraints(0, offset, 930, 10)); // separator 2
        if (!FileIO.canReadSecondaryFile()) {
            add(thirdButton, new AbsoluteConstraints(0, offset, 930, 30));
            offset += 30;
            add(fourthButton, new AbsoluteConstraints(0, offset, 930, 30));
            offset += 30;
        }
        if (!FileIO.canReadPrimaryFile()) {
            add(fifthButton, new AbsoluteConstraints(0, offset, 930, 30));
            offset += 30;
        }
        // A height of -1 in AbsoluteConstraints makes the separator use its preferred height.
        add(bottomSeparator, new AbsoluteConstraints(0, offset, 930, -1));
        add(sixthButton, new AbsoluteConstraints(0, offset, 930, 30));
        offset += 30;
        // Example: with no file readable the buttons land at 30, 60, 90, 120 and 150, giving a
        // height of 180; with all three readable only the first and sixth remain, giving 60.
        setPreferredSize(new Dimension(250, offset));
    }

/**
 * initComponents must run first because layoutButtons uses the buttons it creates.
 */
public ToolbarPanel() {
        super();
        initComponents();
        layoutButtons();
        int fontSize = 16;
        // The font stays at 16 points unless the platform is Windows, display mode 1 is set, or
        // the localized value of strings[7] differs from strings[8]; each case drops it to 12.
        if (FileIO.isWindows() || FileIO.getDisplayMode() == 1) {
            fontSize = 12;
        }
        String localizedValue = Localizer.getMessage(strings[7]);
        if (!localizedValue.equals(strings[8])) {
            fontSize = 12;
        }
        JFrameRibbonTest.applyFontSize(this, fontSize);
    }

public void refresh() {
}

/**
 * The preferred 250 by 180 matches the full layout with all six buttons; each listener is given
 * this panel so it can call back into it.
 */
private void initComponents() {
        firstButton = new RibbonButton();
        topSeparator = new JSeparator();
        secondButton = new RibbonButton();
        thirdButton = new RibbonButton();
        fourthButton = new RibbonButton();
        bottomSeparator = new JSeparator();
        fifthButton = new RibbonButton();
        sixthButton = new RibbonButton();
        middleSeparator = new JSeparator();
        setMaximumSize(new Dimension(57, 26));
        setMinimumSize(new Dimension(57, 26));
        setOpaque(false);
        setPreferredSize(new Dimension(250, 180));
        setLayout(new AbsoluteLayout());
        firstButton.setFont(new Font(strings[1], Font.PLAIN, 14));
        firstButton.setText(strings[4]);
        firstButton.setBorderPainted(false);
        firstButton.setContentAreaFilled(false);
        firstButton.setFocusPainted(false);
        firstButton.setFocusable(false);
        firstButton.setHorizontalAlignment(SwingConstants.LEFT);
        firstButton.setMargin(new Insets(0, 0, 0, 0));
        firstButton.addActionListener(new FirstButtonListener(this));
        add(firstButton, new AbsoluteConstraints(0, -2, 930, 30));
        
        add(topSeparator, new AbsoluteConstraints(0, 60, 930, 10));
        
        secondButton.setFont(new Font(strings[1], Font.PLAIN, 14));
        secondButton.setText(strings[5]);
        secondButton.setBorderPainted(false);
        secondButton.setContentAreaFilled(false);
        secondButton.setFocusPainted(false);
        secondButton.setFocusable(false);
        secondButton.setHorizontalAlignment(SwingConstants.LEFT);
        secondButton.setMargin(new Insets(0, 0, 0, 0));
        secondButton.setMaximumSize(new Dimension(57, 26));
        secondButton.setMinimumSize(new Dimension(57, 26));
        secondButton.setPreferredSize(new Dimension(57, 26));
        secondButton.addActionListener(new SecondButtonListener(this));
        add(secondButton, new AbsoluteConstraints(0, 30, 930, 30));

        thirdButton.setFont(new Font(strings[1], Font.PLAIN, 14));
        thirdButton.setText(strings[0]);
        thirdButton.setBorderPainted(false);
        thirdButton.setContentAreaFilled(false);
        thirdButton.setFocusPainted(false);
        thirdButton.setFocusable(false);
        thirdButton.setHorizontalAlignment(SwingConstants.LEFT);
        thirdButton.setMargin(new Insets(0, 0, 0, 0));
        thirdButton.setMaximumSize(new Dimension(57, 26));
        thirdButton.setMinimumSize(new Dimension(57, 26));
        thirdButton.setPreferredSize(new Dimension(57, 26));
        thirdButton.addActionListener(new ThirdButtonListener(this));
        add(thirdButton, new AbsoluteConstraints(0, 60, 930, 30));
        
        fourthButton.setFont(new Font(strings[1], Font.PLAIN, 14));
        fourthButton.setText(strings[2]);
        fourthButton.setActionCommand("");
        fourthButton.setBorderPainted(false);
        fourthButton.setContentAreaFilled(false);
        fourthButton.setFocusPainted(false);
        fourthButton.setFocusable(false);
        fourthButton.setHorizontalAlignment(SwingConstants.LEFT);
        fourthButton.setMargin(new Insets(0, 0, 0, 0));
        fourthButton.setMaximumSize(new Dimension(57, 26));
        fourthButton.setMinimumSize(new Dimension(57, 26));
        fourthButton.setPreferredSize(new Dimension(57, 26));
        fourthButton.addActionListener(new FourthButtonListener(this));
        add(fourthButton, new AbsoluteConstraints(0, 90, 930, 30));
        
        add(bottomSeparator, new AbsoluteConstraints(0, 150, 930, -1));
        
        fifthButton.setFont(new Font(strings[1], Font.PLAIN, 14));
        fifthButton.setText(strings[3]);
        fifthButton.setActionCommand("");
        fifthButton.setBorderPainted(false);
        fifthButton.setContentAreaFilled(false);
        fifthButton.setFocusPainted(false);
        fifthButton.setFocusable(false);
        fifthButton.setHorizontalAlignment(SwingConstants.LEFT);
        fifthButton.setMargin(new Insets(0, 0, 0, 0));
        fifthButton.setMaximumSize(new Dimension(57, 26));
        fifthButton.setMinimumSize(new Dimension(57, 26));
        fifthButton.setPreferredSize(new Dimension(57, 26));
        fifthButton.addActionListener(new FifthButtonListener(this));
        add(fifthButton, new AbsoluteConstraints(0, 120, 930, 30));
        
        sixthButton.setFont(new Font(strings[1], Font.PLAIN, 14));
        sixthButton.setText(strings[6]);
        sixthButton.setActionCommand("");
        sixthButton.setBorderPainted(false);
        sixthButton.setContentAreaFilled(false);
        sixthButton.setFocusPainted(false);
        sixthButton.setFocusable(false);
        sixthButton.setHorizontalAlignment(SwingConstants.LEFT);
        sixthButton.setMargin(new Insets(0, 0, 0, 0));
        sixthButton.setMaximumSize(new Dimension(57, 26));
        sixthButton.setMinimumSize(new Dimension(57, 26));
        sixthButton.setPreferredSize(new Dimension(57, 26));
        sixthButton.addActionListener(new SixthButtonListener(this));
        add(sixthButton, new AbsoluteConstraints(0, 150, 930, 30));
        
        add(middleSeparator, new AbsoluteConstraints(0, 60, 930, 10)); // separator 2
}

/**
 * Runs only the first action listener of the controller's selected button, with the event
 * unchanged; the button must have at least one listener.
 */
private void runFirstAction(java.awt.event.ActionEvent evt) {                                               
    if (SPVFrame.getController().selectedButton != null) {
        SPVFrame.getController().selectedButton.getActionListeners()[0].actionPerformed(evt);
    }
}

/**
 * Same forwarding as the first action, aimed at the controller's close button.
 */
private void runSecondAction(java.awt.event.ActionEvent evt) {                                               
    if (SPVFrame.getController().closeButton != null) {
        SPVFrame.getController().closeButton.getActionListeners()[0].actionPerformed(evt);
    }

}

/**
 * Calls the Action of the controller's new action directly, skipping it when the field is null.
 */
private void runThirdAction(java.awt.event.ActionEvent evt) {                                               
    if (SPVFrame.getController().newAction != null) {
        SPVFrame.getController().newAction.getAction().actionPerformed(evt);
    }
}

/**
 * Forwards to the Action attached to the controller's move button.
 */
private void runFourthAction(java.awt.event.ActionEvent evt) {
    SPVFrame.getController().moveButton.getAction().actionPerformed(evt);
}

/**
 * Calls the controller's open action when it is set.
 */
private void runFifthAction(java.awt.event.ActionEvent evt) {                                               
    if (SPVFrame.getController().openAction != null) {
        SPVFrame.getController().openAction.getAction().actionPerformed(evt);
    }
}
                                              
/**
 * Calls the controller's save action when it is set.
 */
private void runSixthAction(java.awt.event.ActionEvent evt) {                                               
    if (SPVFrame.getController().saveAction != null) {
        SPVFrame.getController().saveAction.getAction().actionPerformed(evt);
    }
}

// entry points for the button listeners, which live outside this class
@Override
public void runButtonAction(int button, ActionEvent evt) {
    // Numbers 1 to 6 select the buttons in declaration order; any other value throws
    // IllegalArgumentException.
    switch (button) {
    case 1: runFirstAction(evt); break;
    case 2: runSecondAction(evt); break;
    case 3: runThirdAction(evt); break;
    case 4: runFourthAction(evt); break;
    case 5: runFifthAction(evt); break;
    case 6: runSixthAction(evt); break;
    default: throw new IllegalArgumentException("no button " + button);
    }
}

/**
 * The static fire methods below each delegate to one private run method, giving package access to
 * those handlers.
 */
static void fireFourthAction(ToolbarPanel panel, ActionEvent evt) {
    panel.runFourthAction(evt);
}

static void fireSecondAction(ToolbarPanel panel, ActionEvent evt) {
    panel.runSecondAction(evt);
}

static void fireFirstAction(ToolbarPanel panel, ActionEvent evt) {
    panel.runFirstAction(evt);
}

static void fireThirdAction(ToolbarPanel panel, ActionEvent evt) {
    panel.runThirdAction(evt);
}

static void fireFifthAction(ToolbarPanel panel, ActionEvent evt) {
    panel.runFifthAction(evt);
}

static void fireSixthAction(ToolbarPanel panel, ActionEvent evt) {
    panel.runSixthAction(evt);
}

private JButton firstButton;
private JSeparator topSeparator;
/**
 * These three buttons are public, but layoutButtons may leave them out of the panel, so holding a
 * reference does not mean the button is shown.
 */
public JButton secondButton;
public JButton thirdButton;
public JButton fourthButton;
private JSeparator bottomSeparator;
private JButton fifthButton;
private JButton sixthButton;
private JSeparator middleSeparator;

private static final String strings[];

}
