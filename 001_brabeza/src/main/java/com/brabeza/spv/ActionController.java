/*
 * Builds a ribbon-style column of flat buttons and separators, placed at fixed pixel positions
 * with AbsoluteLayout, whose clicks run actions held by the object returned from
 * SPVFrame.getMenuManager(). Every label, font name and icon path comes from the static strings
 * table, which the class initializer fills before any instance exists, combined with
 * Messages.lookup for localized text. The constructor must run initComponents first, because
 * loadIcon and updateLabels then overwrite the placeholder icon and texts on buttons that
 * initComponents created. Listener classes reach the private handlers through the package-level
 * access methods, and listeners outside the package use the public dispatch methods.
 * refreshItemTexts can be called later to relabel the four item buttons from the menu manager's
 * compactMode entries and to widen the panel to fit them.
 */
package com.brabeza.spv;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

import org.netbeans.lib.awtextra.AbsoluteLayout;

import com.brabeza.gui.ActionControllerForwarder;
import com.brabeza.gui.BaseRibbonPanel;
import com.brabeza.gui.ControllerActionListener;
import com.brabeza.gui.JFrameRibbonTest;
import com.brabeza.gui.Messages;
import com.brabeza.gui.SPVFrame;

public class ActionController extends BaseRibbonPanel {

    private JButton closeButton;
    private JButton helpButton;
    public JButton fileButton;
    public JButton editButton;
    private JButton logoButton;
    private JButton windowButton;
    public JButton toolsButton;
    private JButton firstItemButton;
    private JButton secondItemButton;
    private JButton thirdItemButton;
    private JButton fourthItemButton;
    public JButton viewButton;
    private JSeparator firstSeparator;
    private JSeparator footerSeparator;
    private JSeparator shortSeparator;
    private JSeparator headerSeparator;
    private JSeparator dividerSeparator;
    private JSeparator secondDividerSeparator;

    /**
     * Replaces the placeholder icon set in initComponents with an image whose path is the
     * configuration directory joined with a table entry, so it needs initComponents to have
     * created logoButton.
     */
    private void loadIcon() {
        logoButton.setIcon(new ImageIcon(Utilities.getConfigDir() + strings[8]));
    }

    /**
     * Each label is a shared prefix (strings[12]) plus a localized lookup, with some buttons
     * adding a suffix; fileButton and editButton use the same lookup key and differ only by suffix
     * 11 versus 16. On AbstractButton, setLabel sets the same text as setText.
     */
    private void updateLabels() {
        logoButton.setText(" " + Messages.lookup(strings[14]));
        fileButton.setText(strings[12] + Messages.lookup(strings[9]) + strings[11]);
        editButton.setLabel(strings[12] + Messages.lookup(strings[9]) + strings[16]);
        viewButton.setText(strings[12] + Messages.lookup(strings[15]));
        toolsButton.setLabel(strings[12] + Messages.lookup(strings[13]));
        helpButton.setLabel(strings[12] + Messages.lookup(strings[17]));
        windowButton.setLabel(strings[12] + Messages.lookup(strings[10]));
    }

    /**
     * Order matters: the widgets must exist before the icon and labels are written, and the font
     * size is applied last so it covers the final labels.
     */
    public ActionController() {
        super();
        initComponents();
        loadIcon();
        updateLabels();
        // Because && binds tighter than || and the ternary binds loosest, this reads (Windows and
        // not alternateFlow) or (launch mode 1 and not alternateFlow) gives 12, otherwise 16; for
        // example a non-Windows launch in mode 0 gets 16, and any launch with alternateFlow set
        // gets 16.
        int fontSize = Utilities.isWindows() && !BaseRibbonPanel.alternateFlow
                || Utilities.getLaunchMode() == 1 && !BaseRibbonPanel.alternateFlow ? 12 : 16;
        // Whatever the platform, the size drops to 12 when the localized value for key strings[7]
        // differs from strings[6].
        if (!Messages.lookup(strings[7]).equals(strings[6])) {
            fontSize = 12;
        }
        JFrameRibbonTest.applyFontSize(this, fontSize);
    }

    /**
     * Sets default texts on the four item buttons, then tries to replace them with the texts of
     * compactMode entries 0 to 3, and finally sets the preferred width to the widest measured
     * text. The height stays as it was.
     */
    public void refreshItemTexts() {
        // All four defaults share the lookup key strings[2] and suffix strings[1], and differ only
        // in their prefix.
        firstItemButton.setText(strings[3] + Messages.lookup(strings[2]) + strings[1]);
        secondItemButton.setText(strings[5] + Messages.lookup(strings[2]) + strings[1]);
        thirdItemButton.setText(strings[0] + Messages.lookup(strings[2]) + strings[1]);
        fourthItemButton.setText(strings[4] + Messages.lookup(strings[2]) + strings[1]);
        // The value returned here is discarded; only the call itself is made.
        SPVFrame.getMenuManager().getExtraArgs();
        // Starting width floor in pixels. A text wider than the current maximum raises it to that
        // width plus 50; for example widths 300 then 320 give 350 after the first and keep 350
        // after the second, because 320 is not greater than 350.
        int maximumWidth = 250;
        // Every entry is measured with firstItemButton's font, on the basis that all item buttons
        // share the same 16-point font set in initComponents.
        FontMetrics metrics = getFontMetrics(firstItemButton.getFont());
        // Any exception thrown inside the loop is discarded, and the method goes on to the sizing
        // step with the texts and width reached so far.
        try {
            for (int i = 0; i < 4; i++) {
                int n = metrics.stringWidth(SPVFrame.getMenuManager().compactMode[i].getText());
                // With alternateFlow set, the loop stops after measuring entry 0 and before
                // changing any text, so the buttons keep their defaults and only the first width
                // counts.
                if (BaseRibbonPanel.alternateFlow) {
                    break;
                }
                if (n > maximumWidth) {
                    maximumWidth = n + 50;
                }
                if (SPVFrame.getMenuManager().compactMode[i] == null) {
                    break;
                }
                // This switch is reached only when alternateFlow is false, so each case stops at
                // its own break and sets just button i from entry i; the fall-through paths would
                // apply only if alternateFlow were true.
                switch (i) {
                    case 0:
                        firstItemButton.setText(SPVFrame.getMenuManager().compactMode[i].getText());
                        if (!BaseRibbonPanel.alternateFlow) {
                            break;
                        }
                    case 1:
                        secondItemButton.setText(SPVFrame.getMenuManager().compactMode[i].getText());
                        if (!BaseRibbonPanel.alternateFlow) {
                            break;
                        }
                    case 2:
                        thirdItemButton.setText(SPVFrame.getMenuManager().compactMode[i].getText());
                        if (!BaseRibbonPanel.alternateFlow) {
                            break;
                        }
                    case 3:
                        fourthItemButton.setText(SPVFrame.getMenuManager().compactMode[i].getText());
                        break;
                }
            }
        } catch (Exception ex) {
        }
        // Keeps the current preferred height and replaces only the width, so the column grows
        // sideways to fit long item texts.
        Dimension dimension = getPreferredSize();
        dimension.setSize(maximumWidth, dimension.height);
        setPreferredSize(dimension);
    }

    /**
     * Creates every widget, styles it and adds it at an absolute position. AbsoluteConstraints
     * take x, y, width and height, and a height of -1 lets the separator use its preferred height.
     * Buttons are 30 pixels tall and stacked every 30 pixels, starting with the logo at -2 and
     * ending with help at 300.
     */
    private void initComponents() {
        closeButton = new JButton();
        logoButton = new RibbonButton();
        dividerSeparator = new JSeparator();
        fileButton = new RibbonButton();
        editButton = new RibbonButton();
        viewButton = new RibbonButton();
        toolsButton = new RibbonButton();
        headerSeparator = new JSeparator();
        firstSeparator = new JSeparator();
        footerSeparator = new JSeparator();
        shortSeparator = new JSeparator();
        firstItemButton = new RibbonButton();
        secondItemButton = new RibbonButton();
        thirdItemButton = new RibbonButton();
        fourthItemButton = new RibbonButton();
        helpButton = new RibbonButton();
        windowButton = new RibbonButton();
        secondDividerSeparator = new JSeparator();

        // closeButton is styled, disabled and given a listener here, but it is never added to the
        // panel.
        closeButton.setFont(new Font(strings[27], Font.PLAIN, 14));
        closeButton.setText(strings[29]);
        closeButton.setActionCommand("");
        closeButton.setContentAreaFilled(false);
        closeButton.setEnabled(false);
        closeButton.setFocusPainted(false);
        closeButton.setFocusable(false);
        closeButton.setHorizontalAlignment(SwingConstants.LEFT);
        closeButton.setMargin(new Insets(0, 0, 0, 0));
        closeButton.setMaximumSize(new Dimension(57, 26));
        closeButton.setMinimumSize(new Dimension(57, 26));
        closeButton.setPreferredSize(new Dimension(57, 26));
        closeButton.addActionListener(new CloseButtonListener(this));

        // The panel paints no background of its own (opaque false) and uses absolute positioning,
        // so every child below needs explicit constraints.
        setMaximumSize(new Dimension(57, 26));
        setMinimumSize(new Dimension(57, 26));
        setOpaque(false);
        setPreferredSize(new Dimension(400, 330));
        setLayout(new AbsoluteLayout());

        // The logo button gets placeholder text and icon here, and the constructor then replaces
        // them through loadIcon and updateLabels.
        logoButton.setFont(new Font(strings[27], Font.PLAIN, 16));
        logoButton.setIcon(new ImageIcon(strings[25]));
        logoButton.setText(strings[24]);
        logoButton.setBorderPainted(false);
        logoButton.setContentAreaFilled(false);
        logoButton.setFocusPainted(false);
        logoButton.setFocusable(false);
        logoButton.setHorizontalAlignment(SwingConstants.LEFT);
        logoButton.setMargin(new Insets(0, 0, 0, 0));
        logoButton.addActionListener(new LogoButtonListener(this));
        add(logoButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, -2, 930, 30));

        add(dividerSeparator, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 240, 930, -1));

        fileButton.setFont(new Font(strings[27], Font.PLAIN, 16));
        fileButton.setText(strings[26]);
        fileButton.setBorderPainted(false);
        fileButton.setContentAreaFilled(false);
        // The file, edit, view and tools buttons start disabled, while the item, help, window and
        // logo buttons start enabled; none of them takes focus or paints focus, which keeps the
        // column flat.
        fileButton.setEnabled(false);
        fileButton.setFocusPainted(false);
        fileButton.setFocusable(false);
        fileButton.setHorizontalAlignment(SwingConstants.LEFT);
        fileButton.setMargin(new Insets(1, 1, 0, 0));
        fileButton.setMaximumSize(new Dimension(57, 26));
        fileButton.setMinimumSize(new Dimension(57, 26));
        fileButton.setPreferredSize(new Dimension(57, 26));
        // fileButton and toolsButton both use ControllerActionListener, and toolsButton passes an
        // extra true flag in its constructor.
        fileButton.addActionListener(new ControllerActionListener(this));
        add(fileButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 30, 930, 30));

        editButton.setFont(new Font(strings[27], Font.PLAIN, 16));
        editButton.setBorderPainted(false);
        editButton.setContentAreaFilled(false);
        editButton.setEnabled(false);
        editButton.setFocusPainted(false);
        editButton.setFocusable(false);
        editButton.setHorizontalAlignment(SwingConstants.LEFT);
        editButton.setLabel(strings[31]);
        editButton.setMargin(new Insets(1, 1, 0, 0));
        editButton.setMaximumSize(new Dimension(57, 26));
        editButton.setMinimumSize(new Dimension(57, 26));
        editButton.setPreferredSize(new Dimension(57, 26));
        editButton.addActionListener(new EditButtonListener(this));
        add(editButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 60, 930, 30));

        viewButton.setFont(new Font(strings[27], Font.PLAIN, 16));
        viewButton.setText(strings[22]);
        viewButton.setActionCommand("");
        viewButton.setBorderPainted(false);
        viewButton.setContentAreaFilled(false);
        viewButton.setEnabled(false);
        viewButton.setFocusPainted(false);
        viewButton.setFocusable(false);
        viewButton.setHorizontalAlignment(SwingConstants.LEFT);
        viewButton.setMargin(new Insets(1, 1, 0, 0));
        viewButton.setMaximumSize(new Dimension(57, 26));
        viewButton.setMinimumSize(new Dimension(57, 26));
        viewButton.setPreferredSize(new Dimension(57, 26));
        viewButton.addActionListener(new ViewButtonListener(this));
        add(viewButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 90, 930, 30));

        toolsButton.setFont(new Font(strings[27], Font.PLAIN, 16));
        toolsButton.setBorderPainted(false);
        toolsButton.setContentAreaFilled(false);
        toolsButton.setEnabled(false);
        toolsButton.setFocusPainted(false);
        toolsButton.setFocusable(false);
        toolsButton.setHorizontalAlignment(SwingConstants.LEFT);
        toolsButton.setLabel(strings[18]);
        toolsButton.setMargin(new Insets(1, 1, 0, 0));
        toolsButton.setMaximumSize(new Dimension(57, 26));
        toolsButton.setMinimumSize(new Dimension(57, 26));
        toolsButton.setPreferredSize(new Dimension(57, 26));
        toolsButton.addActionListener(new ControllerActionListener(this, true));
        add(toolsButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 240, 930, 30));

        add(headerSeparator, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 28, 930, -1));

        add(firstSeparator, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 120, 930, -1));

        add(footerSeparator, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 300, 930, -1));

        add(shortSeparator, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 240, 870, 10));

        firstItemButton.setFont(new Font(strings[27], Font.PLAIN, 16));
        firstItemButton.setText(strings[23]);
        firstItemButton.setActionCommand("");
        firstItemButton.setBorderPainted(false);
        firstItemButton.setContentAreaFilled(false);
        firstItemButton.setFocusPainted(false);
        firstItemButton.setFocusable(false);
        firstItemButton.setHorizontalAlignment(SwingConstants.LEFT);
        firstItemButton.setMargin(new Insets(0, 0, 0, 0));
        firstItemButton.setMaximumSize(new Dimension(57, 26));
        firstItemButton.setMinimumSize(new Dimension(57, 26));
        firstItemButton.setPreferredSize(new Dimension(57, 26));
        // firstItemButton is the only item button whose listener comes from the gui package; it
        // receives this panel so it can call back through the public dispatch methods.
        firstItemButton.addActionListener(new ActionControllerForwarder(this));
        add(firstItemButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 120, 930, 30));

        secondItemButton.setFont(new Font(strings[27], Font.PLAIN, 16));
        secondItemButton.setText(strings[20]);
        secondItemButton.setActionCommand("");
        secondItemButton.setBorderPainted(false);
        secondItemButton.setContentAreaFilled(false);
        secondItemButton.setFocusPainted(false);
        secondItemButton.setFocusable(false);
        secondItemButton.setHorizontalAlignment(SwingConstants.LEFT);
        secondItemButton.setMargin(new Insets(0, 0, 0, 0));
        secondItemButton.setMaximumSize(new Dimension(57, 26));
        secondItemButton.setMinimumSize(new Dimension(57, 26));
        secondItemButton.setPreferredSize(new Dimension(57, 26));
        secondItemButton.addActionListener(new SecondItemButtonListener(this));
        add(secondItemButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 150, 930, 30));

        thirdItemButton.setFont(new Font(strings[27], Font.PLAIN, 16));
        thirdItemButton.setText(strings[19]);
        thirdItemButton.setActionCommand("");
        thirdItemButton.setBorderPainted(false);
        thirdItemButton.setContentAreaFilled(false);
        thirdItemButton.setFocusPainted(false);
        thirdItemButton.setFocusable(false);
        thirdItemButton.setHorizontalAlignment(SwingConstants.LEFT);
        thirdItemButton.setMargin(new Insets(0, 0, 0, 0));
        thirdItemButton.setMaximumSize(new Dimension(57, 26));
        thirdItemButton.setMinimumSize(new Dimension(57, 26));
        thirdItemButton.setPreferredSize(new Dimension(57, 26));
        thirdItemButton.addActionListener(new ThirdItemButtonListener(this));
        add(thirdItemButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 180, 930, 30));

        fourthItemButton.setFont(new Font(strings[27], Font.PLAIN, 16));
        fourthItemButton.setText(strings[21]);
        fourthItemButton.setActionCommand("");
        fourthItemButton.setBorderPainted(false);
        fourthItemButton.setContentAreaFilled(false);
        fourthItemButton.setFocusPainted(false);
        fourthItemButton.setFocusable(false);
        fourthItemButton.setHorizontalAlignment(SwingConstants.LEFT);
        fourthItemButton.setMargin(new Insets(0, 0, 0, 0));
        fourthItemButton.setMaximumSize(new Dimension(57, 26));
        fourthItemButton.setMinimumSize(new Dimension(57, 26));
        fourthItemButton.setPreferredSize(new Dimension(57, 26));
        fourthItemButton.addActionListener(new FourthItemButtonListener(this));
        add(fourthItemButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 210, 930, 30));

        helpButton.setFont(new Font(strings[27], Font.PLAIN, 16));
        helpButton.setBorderPainted(false);
        helpButton.setContentAreaFilled(false);
        helpButton.setFocusPainted(false);
        helpButton.setFocusable(false);
        helpButton.setHorizontalAlignment(SwingConstants.LEFT);
        helpButton.setLabel(strings[30]);
        helpButton.setMargin(new Insets(1, 1, 0, 0));
        helpButton.setMaximumSize(new Dimension(57, 26));
        helpButton.setMinimumSize(new Dimension(57, 26));
        helpButton.setPreferredSize(new Dimension(57, 26));
        helpButton.addActionListener(new HelpButtonListener(this));
        add(helpButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 300, 930, 30));

        windowButton.setFont(new Font(strings[27], Font.PLAIN, 16));
        windowButton.setBorderPainted(false);
        windowButton.setContentAreaFilled(false);
        windowButton.setFocusPainted(false);
        windowButton.setFocusable(false);
        windowButton.setHorizontalAlignment(SwingConstants.LEFT);
        windowButton.setLabel(strings[28]);
        windowButton.setMargin(new Insets(1, 1, 0, 0));
        windowButton.setMaximumSize(new Dimension(57, 26));
        windowButton.setMinimumSize(new Dimension(57, 26));
        windowButton.setPreferredSize(new Dimension(57, 26));
        windowButton.addActionListener(new WindowButtonListener(this));
        add(windowButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 270, 930, 30));

        add(secondDividerSeparator, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 270, 930, -1));
    }

    /**
     * Calls the first listener registered on the menu manager's pasteButton directly with this
     * event, so at least one listener must already be registered there.
     */
    private void invokeFirstListener(ActionEvent evt) {
        SPVFrame.getMenuManager().pasteButton.getActionListeners()[0].actionPerformed(evt);
    }

    /**
     * Intentionally empty body; accessDoNothing routes a listener here so the click has no effect.
     */
    private void doNothing(ActionEvent evt) {
    }

    /**
     * Same pattern as invokeFirstListener, but for deleteButton; it needs at least one registered
     * listener on that button.
     */
    private void invokeSecondListener(ActionEvent evt) {
        SPVFrame.getMenuManager().deleteButton.getActionListeners()[0].actionPerformed(evt);
    }

    /**
     * Runs the Action bound to statsPanel with this event; invokeSecondMenuItem,
     * invokeThirdMenuItem and invokeFourthMenuItem do the same for exportAction, toolBarHolder and
     * menuManager.
     */
    private void invokeFirstMenuItem(ActionEvent evt) {
        SPVFrame.getMenuManager().statsPanel.getAction().actionPerformed(evt);
    }

    private void invokeSecondMenuItem(ActionEvent evt) {
        SPVFrame.getMenuManager().exportAction.getAction().actionPerformed(evt);
    }

    private void invokeThirdMenuItem(ActionEvent evt) {
        SPVFrame.getMenuManager().toolBarHolder.getAction().actionPerformed(evt);
    }

    /**
     * Runs the Action of compactMode entry 3 only when that entry exists, then tells the focus
     * handler that focus was lost, passing a null event, so the handler must accept null. Nothing
     * happens when the entry is null.
     */
    private void invokeItem3(ActionEvent evt) {
        if (SPVFrame.getMenuManager().compactMode[3] != null) {
            SPVFrame.getMenuManager().compactMode[3].getAction().actionPerformed(evt);
            if (getFocusHandler() != null) {
                getFocusHandler().focusLost(null);
            }
        }
    }

    private void invokeItem0(ActionEvent evt) {
        if (SPVFrame.getMenuManager().compactMode[0] != null) {
            SPVFrame.getMenuManager().compactMode[0].getAction().actionPerformed(evt);
            if (getFocusHandler() != null) {
                getFocusHandler().focusLost(null);
            }
        }
    }

    private void invokeItem1(ActionEvent evt) {
        if (SPVFrame.getMenuManager().compactMode[1] != null) {
            SPVFrame.getMenuManager().compactMode[1].getAction().actionPerformed(evt);
            if (getFocusHandler() != null) {
                getFocusHandler().focusLost(null);
            }
        }
    }

    private void invokeItem2(ActionEvent evt) {
        if (SPVFrame.getMenuManager().compactMode[2] != null) {
            SPVFrame.getMenuManager().compactMode[2].getAction().actionPerformed(evt);
            if (getFocusHandler() != null) {
                getFocusHandler().focusLost(null);
            }
        }
    }

    /**
     * Saves the window location only when a file is loaded, and does it before System.exit(0),
     * because nothing in this method runs after that call.
     */
    private void exitApplication(ActionEvent evt) {
        // prepareExit runs first, before the location is saved and the process ends.
        JFrameRibbonTest.prepareExit();
        if (SPVFrame.instance.isFileLoaded()) {
            SPVFrame.instance.saveWindowLocation();
        }
        System.exit(0);
    }

    private void invokeFourthMenuItem(ActionEvent evt) {
        SPVFrame.getMenuManager().menuManager.getAction().actionPerformed(evt);
    }

    // Entry points used by the button listener classes
    static void accessDoNothing(ActionController panel, ActionEvent evt) {
        // These static methods give the listener classes in this package a way to call the private
        // handlers; each one forwards the panel and event unchanged.
        panel.doNothing(evt);
    }

    static void accessInvokeThirdMenuItem(ActionController panel, ActionEvent evt) {
        panel.invokeThirdMenuItem(evt);
    }

    static void accessInvokeSecondListener(ActionController panel, ActionEvent evt) {
        panel.invokeSecondListener(evt);
    }

    static void accessInvokeFirstListener(ActionController panel, ActionEvent evt) {
        panel.invokeFirstListener(evt);
    }

    static void accessInvokeFirstMenuItem(ActionController panel, ActionEvent evt) {
        panel.invokeFirstMenuItem(evt);
    }

    static void accessInvokeSecondMenuItem(ActionController panel, ActionEvent evt) {
        panel.invokeSecondMenuItem(evt);
    }

    static void accessInvokeItem0(ActionController panel, ActionEvent evt) {
        panel.invokeItem0(evt);
    }

    static void accessInvokeItem1(ActionController panel, ActionEvent evt) {
        panel.invokeItem1(evt);
    }

    static void accessInvokeItem2(ActionController panel, ActionEvent evt) {
        panel.invokeItem2(evt);
    }

    static void accessInvokeItem3(ActionController panel, ActionEvent evt) {
        panel.invokeItem3(evt);
    }

    static void accessExitApplication(ActionController panel, ActionEvent evt) {
        panel.exitApplication(evt);
    }

    static void accessInvokeFourthMenuItem(ActionController panel, ActionEvent evt) {
        panel.invokeFourthMenuItem(evt);
    }

    // Entry points used by the gui listeners of the panel
    public static void dispatchFirstListener(ActionController panel, ActionEvent evt) {
        panel.invokeFirstListener(evt);
    }

    /**
     * Despite its name, this routes to invokeSecondMenuItem, which runs the exportAction Action.
     */
    public static void dispatchPAction(ActionController panel, ActionEvent evt) {
        panel.invokeSecondMenuItem(evt);
    }

    public static void dispatchItem0(ActionController panel, ActionEvent evt) {
        panel.invokeItem0(evt);
    }

    /**
     * Holds 32 entries, filled once by the static initializer; instance code reads it by fixed
     * index in the range 0 to 31.
     */
    private static final String[] strings;

    static {
        String[] encoded = {
            "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", ""
        };
        String[] decoded = new String[encoded.length];
        // Each entry is transformed on its own, starting its key sequence again at offset 0.
        for (int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            int offset = 0;
            // each character is XOR-ed with a five-character rolling key
            do {
                char key;
                // The key depends only on offset % 5, so offsets 0, 5, 10 and so on share a key.
                // Applying XOR with the same key a second time returns the original character.
                switch (offset % 5) {
                case 0:
                    key = 'C';
                    break;
                case 1:
                    key = 'S';
                    break;
                case 2:
                    key = '\036';
                    break;
                case 3:
                    key = 'S';
                    break;
                default:
                    key = '\020';
                }
                chars[offset] = ((char) (chars[offset] ^ key));
                offset++;
            } while (offset < chars.length);
            // Interning makes equal transformed strings share one String instance.
            decoded[index] = new String(chars).intern();
        }
        // The final static field is assigned only after every entry has been processed, so
        // instance code never sees the table half filled.
        strings = decoded;
    }

}
