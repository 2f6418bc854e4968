/*
 * Builds a fixed-layout panel of ribbon-style buttons stacked in 30-pixel rows, and sets their
 * icon, localized texts and font size when it is constructed. The constructor first builds every
 * component, then overwrites the initial icon and texts, then picks a font size from the platform
 * and a looked-up message. updatePreferredWidth refreshes the four recent-entry buttons from the
 * shared menu factory's buttons array and widens the panel to fit the longest text. Clicks reach
 * private handlers through listener objects and the static dispatch methods at the end. Most
 * handlers forward the event to an Action or listener on the menu factory's own buttons.
 */
package com.brabeza.ui;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class ToolbarPanel extends BasePanel {

    private JButton hideButton;

    private JButton saveAsButton;

    /**
     * Public, like newButton, printButton and closeAllButton, so code outside the panel can reach
     * these buttons directly; the other buttons are private.
     */
    public JButton openButton;

    public JButton newButton;

    private JButton headerButton;

    private JButton exitButton;

    public JButton closeAllButton;

    private JButton recentOneButton;

    private JButton recentTwoButton;

    private JButton recentThreeButton;

    private JButton recentFourButton;

    public JButton printButton;

    /**
     * Separators are named for the y coordinate where initComponents places them. Each spans the
     * full 930 width except separatorAt240, which is 870 wide and 10 tall.
     */
    private JSeparator separatorAt120;

    private JSeparator separatorAt300;

    private JSeparator separatorAt240;

    /**
     * Sits at y 28, just under the header row, which starts at y -2 and is 30 tall.
     */
    private JSeparator headerSeparator;

    /**
     * Placed at y 240, the same row as closeAllButton and separatorAt240.
     */
    private JSeparator bottomSeparator;

    private JSeparator separatorAt270;
  
    
    // ============================================================================
    // STRING CONSTANTS
    // ============================================================================

    private static final String[] strings;

    static {
        // Thirty-two entries, read only by position (0 to 31) throughout the class. Reordering
        // them changes which text, font name or message key each call receives.
        String[] encoded = new String[]{
            "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", ""
        };
        // Filled once when the class loads, before any constructor runs, so every instance method
        // can read strings. Nothing writes to the array afterwards.
        strings = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            strings[index] = decode(encoded[index]);
        }
    }

    // reverses the XOR applied to the string constants
    private static String decode(String value) {
        // toCharArray returns a new array, so XORing in place leaves the argument string
        // unchanged.
        char[] chars = value.toCharArray();
        for (int pos = 0; pos < chars.length; pos++) {
            int key;
            // The key cycles every five characters by position: position 7 gives 7 % 5 = 2 and key
            // 49, and position 10 wraps to 0 and key 64. XOR with the same key undoes itself, so
            // applying this twice returns the input.
            switch (pos % 5) {
                case 0:
                    key = 64;
                    break;
                case 1:
                    key = 104;
                    break;
                case 2:
                    key = 49;
                    break;
                case 3:
                    key = 124;
                    break;
                default:
                    key = 72;
                    break;
            }
            chars[pos] = (char) (chars[pos] ^ key);
        }
        // intern makes equal results share one instance. The constructor still compares with
        // equals, so this does not change any comparison.
        return new String(chars).intern();
    }

    
    // ============================================================================
    //  END OF STRING CONSTANTS
    // ============================================================================

    
    private void applyIcon() {
        // Runs after initComponents and replaces the icon set there with one loaded from the user
        // directory. A path that loads nothing gives an ImageIcon without an image rather than an
        // exception.
        headerButton.setIcon(new ImageIcon(Theme.getUserDirectory() + strings[20]));
    }

    
    private void updateButtonTexts() {
        // Each text becomes a localized message looked up through Messages. These calls overwrite
        // the texts set in initComponents, so they must run after it.
        headerButton.setText(" " + Messages.getMessage(strings[28]));

        // openButton and newButton use the same message key and differ only in the suffix appended
        // after it.
        openButton.setText(strings[24] + Messages.getMessage(strings[22]) + strings[27]);

        // On a button, setLabel has the same effect as setText, so mixing the two calls in this
        // method changes nothing.
        newButton.setLabel(strings[24] + Messages.getMessage(strings[22]) + strings[29]);

        printButton.setText(strings[24] + Messages.getMessage(strings[23]));

        closeAllButton.setLabel(strings[24] + Messages.getMessage(strings[26]));

        saveAsButton.setLabel(strings[24] + Messages.getMessage(strings[25]));

        exitButton.setLabel(strings[24] + Messages.getMessage(strings[21]));
    }

    /**
     * Creates new form ToolbarPanel
     */
    public ToolbarPanel() {
        // initComponents must come first, because applyIcon and updateButtonTexts use the buttons
        // it creates and would hit null fields otherwise.
        initComponents();

        applyIcon();

        updateButtonTexts();

        // The size is chosen in two steps. On Windows it stays at 12. Elsewhere it becomes 16
        // unless the system flag is 1.
        int fontSize = 12;

        if (!Theme.isWindowsOs() && Theme.getSystemFlag() != 1) {
            fontSize = 16;
        }

        // the smaller font is used unless the looked-up message matches
        if (!Messages.getMessage(strings[30]).equals(strings[31])) {
            // This check runs after the platform check and overrides it. For example, a
            // non-Windows system with the flag at 2 first gets 16, then drops back to 12 when the
            // message differs.
            fontSize = 12;
        }

        // The chosen size goes to a helper in another class, which receives the whole panel rather
        // than a single button.
        JFrameRibbonTest.applyFontSize(this, fontSize);
    }

    /**
     * Refreshes the recent buttons' texts and the panel's preferred width
     */
    public void updatePreferredWidth() {

        // update recent buttons texts
        recentOneButton.setText(strings[17] + Messages.getMessage(strings[19]) + strings[15]);
        // These prefix-plus-message texts are placeholders. The loop below overwrites the text of
        // each button whose factory slot is filled, so buttons at and after the first null slot
        // keep the placeholder.
        recentTwoButton.setText(strings[18] + Messages.getMessage(strings[19]) + strings[15]);
        recentThreeButton.setText(strings[14] + Messages.getMessage(strings[19]) + strings[15]);
        recentFourButton.setText(strings[16] + Messages.getMessage(strings[19]) + strings[15]);

        // reset is called before the buttons array is read, so the loop sees the factory's state
        // after the reset.
        AppContext2.getMenuFactory().reset();

	 // initComponents gives all four recent buttons the same font, so one FontMetrics measures
	 // every text.
	 FontMetrics fontMetrics = getFontMetrics(recentOneButton.getFont());

        // 250 is the minimum preferred width; shorter texts never lower it.
        int max = 250;
        try {
            // The loop stops after four entries or at the first null slot. Any exception inside
            // ends it early, and the width found so far is still applied below.
            for (int i = 0; i < 4 && AppContext2.getMenuFactory().buttons[i] != null; i++) {

                int width = fontMetrics.stringWidth(AppContext2.getMenuFactory().buttons[i].getText());
                // Only a text wider than the current max raises it, and then to the width plus 50.
                // Widths 300 then 320 give 350, because 320 is not above 350. Widths 200 and 240
                // leave it at 250.
                if (width > max) {
                    max = width + 50;
                }

                // Slot i fills the i-th recent button in order: slot 0 fills recentOneButton and
                // slot 3 fills recentFourButton.
                switch (i) {
                    case 0: {
                        recentOneButton.setText(AppContext2.getMenuFactory().buttons[i].getText());
                        break;
                    }
                    case 1: {
                        recentTwoButton.setText(AppContext2.getMenuFactory().buttons[i].getText());
                        break;
                    }
                    case 2: {
                        recentThreeButton.setText(AppContext2.getMenuFactory().buttons[i].getText());
                        break;
                    }
                    case 3: {
                        recentFourButton.setText(AppContext2.getMenuFactory().buttons[i].getText());
                        break;
                    }
                }
            }
        } catch (Exception e) {
        }

        // fix width
        Dimension d = getPreferredSize();
        // Only the width changes; the height returned by getPreferredSize is kept. Setting it
        // explicitly makes later layouts use this width.
        d.setSize(max, d.height);
        setPreferredSize(d);
    }

    
    
     
    
    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        // Every button except hideButton is a RibbonButton; all components are created here before
        // any of them is configured.
        hideButton = new JButton();
        headerButton = new RibbonButton();
        bottomSeparator = new JSeparator();
        openButton = new RibbonButton();
        newButton = new RibbonButton();
        printButton = new RibbonButton();
        closeAllButton = new RibbonButton();
        headerSeparator = new JSeparator();
        separatorAt120 = new JSeparator();
        separatorAt300 = new JSeparator();
        separatorAt240 = new JSeparator();
        recentOneButton = new RibbonButton();
        recentTwoButton = new RibbonButton();
        recentThreeButton = new RibbonButton();
        recentFourButton = new RibbonButton();
        saveAsButton = new RibbonButton();
        exitButton = new RibbonButton();
        separatorAt270 = new JSeparator();

        hideButton.setFont(new Font(strings[5], 0, 14)); // NOI18N
        hideButton.setText(strings[13]);
        hideButton.setActionCommand("");
        hideButton.setContentAreaFilled(false);
        hideButton.setEnabled(false);
        hideButton.setFocusPainted(false);
        hideButton.setFocusable(false);
        hideButton.setHorizontalAlignment(SwingConstants.LEFT);
        hideButton.setMargin(new Insets(0, 0, 0, 0));
        hideButton.setMaximumSize(new Dimension(57, 26));
        hideButton.setMinimumSize(new Dimension(57, 26));
        hideButton.setPreferredSize(new Dimension(57, 26));
        hideButton.addActionListener(new HideButtonListener(this));

        // The panel's minimum and maximum are 57 by 26, the same as each button, while its
        // preferred size is 400 by 330. updatePreferredWidth later replaces only the preferred
        // width.
        setMaximumSize(new Dimension(57, 26));
        setMinimumSize(new Dimension(57, 26));
        setOpaque(false);
        // 330 is the bottom of the last row, because saveAsButton starts at y 300 and is 30 tall.
        setPreferredSize(new Dimension(400, 330));
        // AbsoluteLayout puts each child at the x, y, width and height given in its
        // AbsoluteConstraints. A height of -1 means the child's preferred height, which the
        // separators use.
        setLayout(new AbsoluteLayout());

        headerButton.setFont(new Font(strings[5], 0, 16));
        headerButton.setIcon(new ImageIcon(strings[7]));
        headerButton.setText(strings[4]);
        headerButton.setBorderPainted(false);
        headerButton.setContentAreaFilled(false);
        headerButton.setFocusPainted(false);
        headerButton.setFocusable(false);
        headerButton.setHorizontalAlignment(SwingConstants.LEFT);
        headerButton.setMargin(new Insets(0, 0, 0, 0));
        headerButton.addActionListener(new HeaderButtonListener(this));
        // Rows are 30 pixels tall and stacked by y: header at -2, open at 30, new at 60, print at
        // 90, the recent buttons from 120 to 210, closeAll at 240, exit at 270 and saveAs at 300.
        add(headerButton, new AbsoluteConstraints(0, -2, 930, 30));
        add(bottomSeparator, new AbsoluteConstraints(0, 240, 930, -1));

        openButton.setFont(new Font(strings[5], 0, 16));
        openButton.setText(strings[3]);
        openButton.setBorderPainted(false);
        openButton.setContentAreaFilled(false);
        // openButton, newButton, printButton and closeAllButton start disabled. The recent, saveAs
        // and exit buttons start enabled.
        openButton.setEnabled(false);
        openButton.setFocusPainted(false);
        openButton.setFocusable(false);
        openButton.setHorizontalAlignment(SwingConstants.LEFT);
        // The action buttons use a one-pixel top and left margin, while the header and recent
        // buttons use none.
        openButton.setMargin(new Insets(1,1,0,0));
        openButton.setMaximumSize(new Dimension(57, 26));
        openButton.setMinimumSize(new Dimension(57, 26));
        openButton.setPreferredSize(new Dimension(57, 26));
        openButton.addActionListener(new OpenButtonListener(this));
        add(openButton, new AbsoluteConstraints(0, 30, 930, 30));

        newButton.setFont(new Font(strings[5], 0, 16));
        newButton.setBorderPainted(false);
        newButton.setContentAreaFilled(false);
        newButton.setEnabled(false);
        newButton.setFocusPainted(false);
        newButton.setFocusable(false);
        newButton.setHorizontalAlignment(SwingConstants.LEFT);
        newButton.setLabel(strings[10]);
        newButton.setMargin(new Insets(1,1,0,0));
        newButton.setMaximumSize(new Dimension(57, 26));
        newButton.setMinimumSize(new Dimension(57, 26));
        newButton.setPreferredSize(new Dimension(57, 26));
        newButton.addActionListener(new NewButtonListener(this));
        add(newButton, new AbsoluteConstraints(0, 60, 930, 30));

        printButton.setFont(new Font(strings[5], 0, 16));
        printButton.setText(strings[1]);
        printButton.setActionCommand("");
        printButton.setBorderPainted(false);
        printButton.setContentAreaFilled(false);
        printButton.setEnabled(false);
        printButton.setFocusPainted(false);
        printButton.setFocusable(false);
        printButton.setHorizontalAlignment(SwingConstants.LEFT);
        printButton.setMargin(new Insets(1,1,0,0));
        printButton.setMaximumSize(new Dimension(57, 26));
        printButton.setMinimumSize(new Dimension(57, 26));
        printButton.setPreferredSize(new Dimension(57, 26));
        printButton.addActionListener(new PrintButtonListener(this));
        add(printButton, new AbsoluteConstraints(0, 90, 930, 30));

        closeAllButton.setFont(new Font(strings[5], 0, 16));
        closeAllButton.setBorderPainted(false);
        closeAllButton.setContentAreaFilled(false);
        closeAllButton.setEnabled(false);
        closeAllButton.setFocusPainted(false);
        closeAllButton.setFocusable(false);
        closeAllButton.setHorizontalAlignment(SwingConstants.LEFT);
        closeAllButton.setLabel(strings[12]);
        closeAllButton.setMargin(new Insets(1,1,0,0));
        closeAllButton.setMaximumSize(new Dimension(57, 26));
        closeAllButton.setMinimumSize(new Dimension(57, 26));
        closeAllButton.setPreferredSize(new Dimension(57, 26));
        closeAllButton.addActionListener(new CloseAllButtonListener(this));
        add(closeAllButton, new AbsoluteConstraints(0, 240, 930, 30));
        add(headerSeparator, new AbsoluteConstraints(0, 28, 930, -1));
        add(separatorAt120, new AbsoluteConstraints(0, 120, 930, -1));
        add(separatorAt300, new AbsoluteConstraints(0, 300, 930, -1));
        add(separatorAt240, new AbsoluteConstraints(0, 240, 870, 10));

        recentOneButton.setFont(new Font(strings[5], 0, 16));
        recentOneButton.setText(strings[0]);
        recentOneButton.setActionCommand("");
        recentOneButton.setBorderPainted(false);
        recentOneButton.setContentAreaFilled(false);
        recentOneButton.setFocusPainted(false);
        recentOneButton.setFocusable(false);
        recentOneButton.setHorizontalAlignment(SwingConstants.LEFT);
        recentOneButton.setMargin(new Insets(0, 0, 0, 0));
        recentOneButton.setMaximumSize(new Dimension(57, 26));
        recentOneButton.setMinimumSize(new Dimension(57, 26));
        recentOneButton.setPreferredSize(new Dimension(57, 26));
        recentOneButton.addActionListener(new RecentOneListener(this));
        // The recent buttons take rows 120, 150, 180 and 210, directly under separatorAt120.
        add(recentOneButton, new AbsoluteConstraints(0, 120, 930, 30));

        recentTwoButton.setFont(new Font(strings[5], 0, 16));
        recentTwoButton.setText(strings[8]);
        recentTwoButton.setActionCommand("");
        recentTwoButton.setBorderPainted(false);
        recentTwoButton.setContentAreaFilled(false);
        recentTwoButton.setFocusPainted(false);
        recentTwoButton.setFocusable(false);
        recentTwoButton.setHorizontalAlignment(SwingConstants.LEFT);
        recentTwoButton.setMargin(new Insets(0, 0, 0, 0));
        recentTwoButton.setMaximumSize(new Dimension(57, 26));
        recentTwoButton.setMinimumSize(new Dimension(57, 26));
        recentTwoButton.setPreferredSize(new Dimension(57, 26));
        recentTwoButton.addActionListener(new RecentTwoListener(this));
        add(recentTwoButton, new AbsoluteConstraints(0, 150, 930, 30));

        recentThreeButton.setFont(new Font(strings[5], 0, 16));
        recentThreeButton.setText(strings[11]);
        recentThreeButton.setActionCommand("");
        recentThreeButton.setBorderPainted(false);
        recentThreeButton.setContentAreaFilled(false);
        recentThreeButton.setFocusPainted(false);
        recentThreeButton.setFocusable(false);
        recentThreeButton.setHorizontalAlignment(SwingConstants.LEFT);
        recentThreeButton.setMargin(new Insets(0, 0, 0, 0));
        recentThreeButton.setMaximumSize(new Dimension(57, 26));
        recentThreeButton.setMinimumSize(new Dimension(57, 26));
        recentThreeButton.setPreferredSize(new Dimension(57, 26));
        recentThreeButton.addActionListener(new RecentThreeListener(this));
        add(recentThreeButton, new AbsoluteConstraints(0, 180, 930, 30));

        recentFourButton.setFont(new Font(strings[5], 0, 16));
        recentFourButton.setText(strings[9]);
        recentFourButton.setActionCommand("");
        recentFourButton.setBorderPainted(false);
        recentFourButton.setContentAreaFilled(false);
        recentFourButton.setFocusPainted(false);
        recentFourButton.setFocusable(false);
        recentFourButton.setHorizontalAlignment(SwingConstants.LEFT);
        recentFourButton.setMargin(new Insets(0, 0, 0, 0));
        recentFourButton.setMaximumSize(new Dimension(57, 26));
        recentFourButton.setMinimumSize(new Dimension(57, 26));
        recentFourButton.setPreferredSize(new Dimension(57, 26));
        recentFourButton.addActionListener(new RecentFourListener(this));
        add(recentFourButton, new AbsoluteConstraints(0, 210, 930, 30));

        saveAsButton.setFont(new Font(strings[5], 0, 16));
        saveAsButton.setBorderPainted(false);
        saveAsButton.setContentAreaFilled(false);
        saveAsButton.setFocusPainted(false);
        saveAsButton.setFocusable(false);
        saveAsButton.setHorizontalAlignment(SwingConstants.LEFT);
        saveAsButton.setLabel(strings[6]);
        saveAsButton.setMargin(new Insets(1,1,0,0));
        saveAsButton.setMaximumSize(new Dimension(57, 26));
        saveAsButton.setMinimumSize(new Dimension(57, 26));
        saveAsButton.setPreferredSize(new Dimension(57, 26));
        saveAsButton.addActionListener(new SaveAsButtonListener(this));
        add(saveAsButton, new AbsoluteConstraints(0, 300, 930, 30));

        exitButton.setFont(new Font(strings[5], 0, 16));
        exitButton.setBorderPainted(false);
        exitButton.setContentAreaFilled(false);
        exitButton.setFocusPainted(false);
        exitButton.setFocusable(false);
        exitButton.setHorizontalAlignment(SwingConstants.LEFT);
        exitButton.setLabel(strings[2]);
        exitButton.setMargin(new Insets(1,1,0,0));
        exitButton.setMaximumSize(new Dimension(57, 26));
        exitButton.setMinimumSize(new Dimension(57, 26));
        exitButton.setPreferredSize(new Dimension(57, 26));
        exitButton.addActionListener(new ExitButtonListener(this));
        add(exitButton, new AbsoluteConstraints(0, 270, 930, 30));
        add(separatorAt270, new AbsoluteConstraints(0, 270, 930, -1));
    }

    
    // action button handlers
    
    
    private void onFButton(ActionEvent evt) {                                           
        // Forwards the event to the first listener registered on the factory's exportButton. If no
        // listener is registered, index 0 throws ArrayIndexOutOfBoundsException.
        AppContext2.getMenuFactory().exportButton.getActionListeners()[0].actionPerformed(evt);
    }                                          

    /**
     * Accepts the event and does nothing with it.
     */
    private void onEmptyAction(ActionEvent evt) {                                          
    }                                          

    private void onGButton(ActionEvent evt) {                                           
        AppContext2.getMenuFactory().shareButton.getActionListeners()[0].actionPerformed(evt);
    }                                          

    private void onNButton(ActionEvent evt) {                                           
        // getAction returns the Action set on the factory's button; a button without one returns
        // null, so this call needs an Action to be set.
        AppContext2.getMenuFactory().newButton.getAction().actionPerformed(evt);
    }                                          

    private void onPButton(ActionEvent evt) {                                           
        AppContext2.getMenuFactory().printButton.getAction().actionPerformed(evt);
    }                                          

    private void onIButton(ActionEvent evt) {                                           
        AppContext2.getMenuFactory().hideButton.getAction().actionPerformed(evt);
    }                                          

    /**
     * Runs the Action of slot 3 of the factory's buttons array only when that slot is filled. It
     * then calls focusLost with a null event on the component returned by focusedComponent, if
     * there is one.
     */
    private void onRecentThreeAction(ActionEvent evt) {                                             
        if (AppContext2.getMenuFactory().buttons[3] != null) {
            AppContext2.getMenuFactory().buttons[3].getAction().actionPerformed(evt);
            if (focusedComponent() != null) {
                focusedComponent().focusLost(null);
            }
        }
    }                                            

    /**
     * Same pattern for slot 0. An empty slot makes the click do nothing, including the focus step.
     */
    private void onRecentOneAction(ActionEvent evt) {
        if (AppContext2.getMenuFactory().buttons[0] != null) {
            AppContext2.getMenuFactory().buttons[0].getAction().actionPerformed(evt);
            if (focusedComponent() != null) {
                focusedComponent().focusLost(null);
            }
        }
    }                                            

    /**
     * Same pattern for slot 1, guarded the same way.
     */
    private void onRecentTwoAction(ActionEvent evt) {                                          
        if (AppContext2.getMenuFactory().buttons[1] != null) {
            AppContext2.getMenuFactory().buttons[1].getAction().actionPerformed(evt);
            if (focusedComponent() != null) {
                focusedComponent().focusLost(null);
            }
        }
    }

    private void onRecentFourAction(ActionEvent evt) {                                             
        if (AppContext2.getMenuFactory().buttons[2] != null) {
            AppContext2.getMenuFactory().buttons[2].getAction().actionPerformed(evt);
            if (focusedComponent() != null) {
                focusedComponent().focusLost(null);
            }
        }
    }

    /**
     * Order matters: System.exit ends the JVM, so preparing the exit and shutting down an active
     * context must come before it. Shutdown is skipped when the instance is not active.
     */
    private void onExit(ActionEvent evt) {
        JFrameRibbonTest.prepareExit();
        if (AppContext2.instance.isActive()) {
            AppContext2.instance.shutdown();
        }
        System.exit(0);
    }                                          

    private void onJButton(ActionEvent evt) {                                           
        // Forwards to the Action of the factory's saveAsButton, which must be set for this call to
        // work.
        AppContext2.getMenuFactory().saveAsButton.getAction().actionPerformed(evt);
    }                                          

    // entry points used by the listener classes

    static void dispatchEmptyAction(ToolbarPanel panel, ActionEvent evt) {
        // Static, package-private bridges: each takes the panel explicitly and calls its private
        // handler. This lets other classes in the package trigger the handlers without making them
        // public.
        panel.onEmptyAction(evt);
    }

    static void dispatchIButton(ToolbarPanel panel, ActionEvent evt) {
        panel.onIButton(evt);
    }

    static void dispatchGButton(ToolbarPanel panel, ActionEvent evt) {
        panel.onGButton(evt);
    }

    static void dispatchFButton(ToolbarPanel panel, ActionEvent evt) {
        panel.onFButton(evt);
    }

    static void dispatchNButton(ToolbarPanel panel, ActionEvent evt) {
        panel.onNButton(evt);
    }

    static void dispatchPButton(ToolbarPanel panel, ActionEvent evt) {
        panel.onPButton(evt);
    }

    static void dispatchRecentOneAction(ToolbarPanel panel, ActionEvent evt) {
        panel.onRecentOneAction(evt);
    }

    static void dispatchRecentTwoAction(ToolbarPanel panel, ActionEvent evt) {
        panel.onRecentTwoAction(evt);
    }

    static void dispatchRecentFourAction(ToolbarPanel panel, ActionEvent evt) {
        panel.onRecentFourAction(evt);
    }

    static void dispatchRecentThreeAction(ToolbarPanel panel, ActionEvent evt) {
        panel.onRecentThreeAction(evt);
    }

    static void dispatchExit(ToolbarPanel panel, ActionEvent evt) {
        // Goes through onExit, so this call does not return normally.
        panel.onExit(evt);
    }

    static void dispatchJButton(ToolbarPanel panel, ActionEvent evt) {
        panel.onJButton(evt);
    }

}
