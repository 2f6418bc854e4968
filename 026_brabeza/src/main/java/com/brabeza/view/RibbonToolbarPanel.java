/*
 * Builds a vertical Swing panel of flat buttons (title, new, save, exit, four recent entries,
 * print, file and close), placed in 30-pixel rows by absolute coordinates, and routes each click
 * to an action held by the object that AppConfig.getMenu() returns. The constructor first creates
 * and places the components, then overwrites the title icon and the button texts from Localizer
 * and the static STRINGS table, and finally picks a font size. updateRecentLabels refreshes the
 * four recent-entry labels from the menu's ribbonMode array and widens the preferred width to fit
 * them. Package-level static dispatch methods give other classes in the package a way to reach the
 * private click handlers.
 */
package com.brabeza.view;

import com.brabeza.ui.RibbonButton;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.event.ActionEvent;

import javax.swing.SwingConstants;

public class RibbonToolbarPanel extends BasePanel
{
    private javax.swing.JButton helpButton;
    private javax.swing.JButton fileButton;
    /**
     * newButton, saveButton, closeButton and exitButton are public, unlike the other buttons;
     * initComponents creates them disabled and no code in this class enables them again.
     */
    public javax.swing.JButton newButton;
    public javax.swing.JButton saveButton;
    private javax.swing.JButton titleButton;
    private javax.swing.JButton printButton;
    public javax.swing.JButton closeButton;
    /**
     * The four recent-entry buttons sit in rows at y 120, 150, 180 and 210, and updateRecentLabels
     * rewrites their texts.
     */
    private javax.swing.JButton recentButtonOne;
    private javax.swing.JButton recentButtonTwo;
    private javax.swing.JButton recentButtonThree;
    private javax.swing.JButton recentButtonFour;
    public javax.swing.JButton exitButton;
    /**
     * The separators only draw lines between rows and carry no listeners.
     */
    private javax.swing.JSeparator separatorOne;
    private javax.swing.JSeparator separatorTwo;
    private javax.swing.JSeparator separatorThree;
    private javax.swing.JSeparator separatorFour;
    private javax.swing.JSeparator separatorFive;
    private javax.swing.JSeparator separatorSix;

    private void applyIcon()
    {
        // This must run after initComponents, because it replaces the icon that initComponents set
        // from STRINGS[10] with one loaded from a path under FontUtil.getConfigDir().
        titleButton.setIcon(new javax.swing.ImageIcon(FontUtil.getConfigDir() + STRINGS[8]));
    }

    private void applyTexts()
    {
        // The leading space keeps the localized title text apart from the icon set just before.
        titleButton.setText(" " + Localizer.getString(STRINGS[27]));
        // Each text joins the STRINGS[30] prefix, a Localizer lookup and, for new and save, a
        // suffix taken from the table. These texts replace the ones that initComponents set, so
        // this method must run after it.
        newButton.setText(STRINGS[30] + Localizer.getString(STRINGS[26]) + STRINGS[29]);
        // JButton.setLabel is the older name for setText, so saveButton, closeButton, fileButton
        // and printButton get their texts the same way as the buttons that call setText.
        saveButton.setLabel(STRINGS[30] + Localizer.getString(STRINGS[26]) + STRINGS[25]);
        exitButton.setText(STRINGS[30] + Localizer.getString(STRINGS[24]));
        closeButton.setLabel(STRINGS[30] + Localizer.getString(STRINGS[23]));
        fileButton.setLabel(STRINGS[30] + Localizer.getString(STRINGS[31]));
        printButton.setLabel(STRINGS[30] + Localizer.getString(STRINGS[28]));
    }

    public RibbonToolbarPanel()
    {
        // The order matters: components must exist before applyIcon and applyTexts dereference
        // them, and the font size is applied last so it reaches the final texts.
        initComponents();

        applyIcon();
        applyTexts();

        // The size starts at 16 and drops to 12 on Windows or when FontUtil.getSessionType()
        // returns 1. For example, on a non-Windows system with session type 0 it stays 16.
        int COMPACT_SIZE = 16;
        if (FontUtil.isWindows())
        {
            COMPACT_SIZE = 12;
        }
        else if (FontUtil.getSessionType() == 1)
        {
            COMPACT_SIZE = 12;
        }

        int defaultZoom = COMPACT_SIZE;
        // When the localized value of STRINGS[7] differs from STRINGS[6], the size becomes 12
        // whatever the platform test chose, so 16 survives only when both tests leave it alone.
        if (!Localizer.getString(STRINGS[7]).equals(STRINGS[6]))
        {
            defaultZoom = 12;
        }
        // The chosen size is passed together with this panel to JFrameRibbonTest.applyFontSize,
        // the last step of construction.
        JFrameRibbonTest.applyFontSize(this, defaultZoom);
    }


    public void updateRecentLabels()
    {
        // width starts at the 250-pixel floor and only grows; the final value becomes the panel's
        // preferred width.
        int maxWidth = 250;
        int width = maxWidth;

        // Placeholder texts go in first, so a recent slot whose ribbonMode entry is null keeps its
        // placeholder after the loop.
        recentButtonOne.setText(STRINGS[2] + Localizer.getString(STRINGS[0]) + STRINGS[5]);
        recentButtonTwo.setText(STRINGS[1] + Localizer.getString(STRINGS[0]) + STRINGS[5]);
        recentButtonThree.setText(STRINGS[3] + Localizer.getString(STRINGS[0]) + STRINGS[5]);
        recentButtonFour.setText(STRINGS[4] + Localizer.getString(STRINGS[0]) + STRINGS[5]);

        AppConfig.getMenu().getCommandLineArgs();
        // All four labels are measured with recentButtonOne's font; initComponents gives all four
        // recent buttons the same 16-point font.
        FontMetrics metrics = getFontMetrics(recentButtonOne.getFont());
        // Get the advance of my text in this font
        // and render context.
        try
        {
            // Any exception inside the loop ends it silently: labels already set and the width
            // already reached are kept, and the preferred size is still updated below.
            for (int i = 0; i < 4; i++)
            {
                // The width only grows when a text is wider than the current width, and then it
                // becomes that text's width plus 50. For example, text widths 200, 300 and 320
                // give 250 (unchanged), then 350, then 350 again, because 320 does not exceed 350.
                int textWidth = metrics.stringWidth(AppConfig.getMenu().ribbonMode[i].getText());
                if (textWidth > width)
                {
                    width = textWidth + 50;
                }

                // A null slot leaves its button with the placeholder set above.
                if (AppConfig.getMenu().ribbonMode[i] != null)
                {
                    // Slot i goes to the (i+1)th recent button in top-to-bottom order, so slot 0
                    // labels recentButtonOne.
                    switch (i)
                    {
                        case 0:
                            recentButtonOne.setText(AppConfig.getMenu().ribbonMode[i].getText());
                            break;
                        case 1:
                            recentButtonTwo.setText(AppConfig.getMenu().ribbonMode[i].getText());
                            break;
                        case 2:
                            recentButtonThree.setText(AppConfig.getMenu().ribbonMode[i].getText());
                            break;
                        case 3:
                            recentButtonFour.setText(AppConfig.getMenu().ribbonMode[i].getText());
                            break;
                    }
                }
            }
        }
        catch (Exception ignore)
        {
        }

        // Only the width changes; the height is kept from the current preferred size, which
        // initComponents sets to 330.
        Dimension dimension = this.getPreferredSize();
        dimension.setSize(width, dimension.height);
        this.setPreferredSize(dimension);
    }

    private void initComponents()
    {
        helpButton = new javax.swing.JButton();
        titleButton = new RibbonButton();
        separatorOne = new javax.swing.JSeparator();
        newButton = new RibbonButton();
        saveButton = new RibbonButton();
        exitButton = new RibbonButton();
        closeButton = new RibbonButton();
        separatorTwo = new javax.swing.JSeparator();
        separatorThree = new javax.swing.JSeparator();
        separatorFour = new javax.swing.JSeparator();
        separatorFive = new javax.swing.JSeparator();
        recentButtonOne = new RibbonButton();
        recentButtonTwo = new RibbonButton();
        recentButtonThree = new RibbonButton();
        recentButtonFour = new RibbonButton();
        fileButton = new RibbonButton();
        printButton = new RibbonButton();
        separatorSix = new javax.swing.JSeparator();

        // The help button uses a 14-point font, while the other buttons use 16 points. It starts
        // disabled, and this method never adds it to the panel.
        helpButton.setFont(new java.awt.Font(STRINGS[22], java.awt.Font.PLAIN, 14)); // NOI18N
        helpButton.setText(STRINGS[11]);
        helpButton.setActionCommand("");
        helpButton.setContentAreaFilled(false);
        helpButton.setEnabled(false);
        helpButton.setFocusPainted(false);
        helpButton.setFocusable(false);
        helpButton.setHorizontalAlignment(SwingConstants.LEFT);
        helpButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        helpButton.setMaximumSize(new java.awt.Dimension(57, 26));
        helpButton.setMinimumSize(new java.awt.Dimension(57, 26));
        helpButton.setPreferredSize(new java.awt.Dimension(57, 26));
        helpButton.addActionListener(new ToolbarActionListener(this));

        // The panel's minimum and maximum are 57 by 26, but its preferred size is 400 by 330,
        // which covers the rows down to the file button at y 300 plus its 30-pixel height.
        setMaximumSize(new java.awt.Dimension(57, 26));
        setMinimumSize(new java.awt.Dimension(57, 26));
        setOpaque(false);
        setPreferredSize(new java.awt.Dimension(400, 330));
        // AbsoluteLayout places each child at the x, y, width and height in its
        // AbsoluteConstraints, so moving a row means editing those numbers and no layout rule
        // reflows the others.
        setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        titleButton.setFont(new java.awt.Font(STRINGS[22], java.awt.Font.PLAIN, 16)); // NOI18N
        // This icon and text are placeholders; applyIcon and applyTexts replace both once
        // initComponents returns.
        titleButton.setIcon(new javax.swing.ImageIcon(STRINGS[10])); // NOI18N
        titleButton.setText(STRINGS[12]); // NOI18N
        titleButton.setBorderPainted(false);
        titleButton.setContentAreaFilled(false);
        titleButton.setFocusPainted(false);
        titleButton.setFocusable(false);
        titleButton.setHorizontalAlignment(SwingConstants.LEFT);
        titleButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        titleButton.addActionListener(new ToolbarActionListenerTitle(this));
        // The title row starts 2 pixels above the panel edge and is 30 high, so it ends at y 28,
        // where separatorTwo is drawn.
        add(titleButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, -2, 930, 30));
        // A height of -1 lets the separator use its preferred height. This line shares y 240 with
        // closeButton and separatorFive.
        add(separatorOne, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 240, 930, -1));

        newButton.setFont(new java.awt.Font(STRINGS[22], java.awt.Font.PLAIN, 16)); // NOI18N
        newButton.setText(STRINGS[15]);
        newButton.setBorderPainted(false);
        newButton.setContentAreaFilled(false);
        // newButton, saveButton, exitButton and closeButton are created disabled, while the
        // recent, print and file buttons start enabled.
        newButton.setEnabled(false);
        newButton.setFocusPainted(false);
        newButton.setFocusable(false);
        newButton.setHorizontalAlignment(SwingConstants.LEFT);
        newButton.setMargin(new java.awt.Insets(1, 1, 0, 0));
        newButton.setMaximumSize(new java.awt.Dimension(57, 26));
        newButton.setMinimumSize(new java.awt.Dimension(57, 26));
        newButton.setPreferredSize(new java.awt.Dimension(57, 26));
        newButton.addActionListener(new ToolbarActionListenerNew(this));
        // Each 930-pixel-wide row is wider than the panel's 400-pixel preferred width, so the
        // visible part depends on the size the container gives the panel.
        add(newButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 30, 930, 30));

        saveButton.setFont(new java.awt.Font(STRINGS[22], java.awt.Font.PLAIN, 16)); // NOI18N
        saveButton.setBorderPainted(false);
        saveButton.setContentAreaFilled(false);
        saveButton.setEnabled(false);
        saveButton.setFocusPainted(false);
        saveButton.setFocusable(false);
        saveButton.setHorizontalAlignment(SwingConstants.LEFT);
        saveButton.setLabel(STRINGS[9]);
        saveButton.setMargin(new java.awt.Insets(1, 1, 0, 0));
        saveButton.setMaximumSize(new java.awt.Dimension(57, 26));
        saveButton.setMinimumSize(new java.awt.Dimension(57, 26));
        saveButton.setPreferredSize(new java.awt.Dimension(57, 26));
        saveButton.addActionListener(new ToolbarActionListenerSave(this));
        add(saveButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 60, 930, 30));

        exitButton.setFont(new java.awt.Font(STRINGS[22], java.awt.Font.PLAIN, 16)); // NOI18N
        exitButton.setText(STRINGS[14]);
        exitButton.setActionCommand("");
        exitButton.setBorderPainted(false);
        exitButton.setContentAreaFilled(false);
        exitButton.setEnabled(false);
        exitButton.setFocusPainted(false);
        exitButton.setFocusable(false);
        exitButton.setHorizontalAlignment(SwingConstants.LEFT);
        exitButton.setMargin(new java.awt.Insets(1, 1, 0, 0));
        exitButton.setMaximumSize(new java.awt.Dimension(57, 26));
        exitButton.setMinimumSize(new java.awt.Dimension(57, 26));
        exitButton.setPreferredSize(new java.awt.Dimension(57, 26));
        exitButton.addActionListener(new ToolbarActionListenerExit(this));
        add(exitButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 90, 930, 30));

        closeButton.setFont(new java.awt.Font(STRINGS[22], java.awt.Font.PLAIN, 16)); // NOI18N
        closeButton.setBorderPainted(false);
        closeButton.setContentAreaFilled(false);
        closeButton.setEnabled(false);
        closeButton.setFocusPainted(false);
        closeButton.setFocusable(false);
        closeButton.setHorizontalAlignment(SwingConstants.LEFT);
        closeButton.setLabel(STRINGS[17]);
        closeButton.setMargin(new java.awt.Insets(1, 1, 0, 0));
        closeButton.setMaximumSize(new java.awt.Dimension(57, 26));
        closeButton.setMinimumSize(new java.awt.Dimension(57, 26));
        closeButton.setPreferredSize(new java.awt.Dimension(57, 26));
        closeButton.addActionListener(new ToolbarActionListenerClose(this));
        // closeButton sits at y 240, below the fourth recent entry, while printButton and
        // fileButton follow at 270 and 300.
        add(closeButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 240, 930, 30));
        add(separatorTwo, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 28, 930, -1));
        add(separatorThree, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 120, 930, -1));
        add(separatorFour, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 300, 930, -1));
        // separatorFive is 870 wide and 10 high at y 240, unlike the other separators, which are
        // 930 wide with their preferred height.
        add(separatorFive, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 240, 870, 10));

        recentButtonOne.setFont(new java.awt.Font(STRINGS[22], java.awt.Font.PLAIN, 16)); // NOI18N
        recentButtonOne.setText(STRINGS[13]);
        recentButtonOne.setActionCommand("");
        recentButtonOne.setBorderPainted(false);
        recentButtonOne.setContentAreaFilled(false);
        recentButtonOne.setFocusPainted(false);
        recentButtonOne.setFocusable(false);
        recentButtonOne.setHorizontalAlignment(SwingConstants.LEFT);
        recentButtonOne.setMargin(new java.awt.Insets(0, 0, 0, 0));
        recentButtonOne.setMaximumSize(new java.awt.Dimension(57, 26));
        recentButtonOne.setMinimumSize(new java.awt.Dimension(57, 26));
        recentButtonOne.setPreferredSize(new java.awt.Dimension(57, 26));
        recentButtonOne.addActionListener(new ToolbarActionListenerRecentOne(this));
        add(recentButtonOne, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 120, 930, 30));

        recentButtonTwo.setFont(new java.awt.Font(STRINGS[22], java.awt.Font.PLAIN, 16)); // NOI18N
        recentButtonTwo.setText(STRINGS[19]);
        recentButtonTwo.setActionCommand("");
        recentButtonTwo.setBorderPainted(false);
        recentButtonTwo.setContentAreaFilled(false);
        recentButtonTwo.setFocusPainted(false);
        recentButtonTwo.setFocusable(false);
        recentButtonTwo.setHorizontalAlignment(SwingConstants.LEFT);
        recentButtonTwo.setMargin(new java.awt.Insets(0, 0, 0, 0));
        recentButtonTwo.setMaximumSize(new java.awt.Dimension(57, 26));
        recentButtonTwo.setMinimumSize(new java.awt.Dimension(57, 26));
        recentButtonTwo.setPreferredSize(new java.awt.Dimension(57, 26));
        recentButtonTwo.addActionListener(new ToolbarActionListenerRecentTwo(this));
        add(recentButtonTwo, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 150, 930, 30));

        recentButtonThree.setFont(new java.awt.Font(STRINGS[22], java.awt.Font.PLAIN, 16)); // NOI18N
        recentButtonThree.setText(STRINGS[20]);
        recentButtonThree.setActionCommand("");
        recentButtonThree.setBorderPainted(false);
        recentButtonThree.setContentAreaFilled(false);
        recentButtonThree.setFocusPainted(false);
        recentButtonThree.setFocusable(false);
        recentButtonThree.setHorizontalAlignment(SwingConstants.LEFT);
        recentButtonThree.setMargin(new java.awt.Insets(0, 0, 0, 0));
        recentButtonThree.setMaximumSize(new java.awt.Dimension(57, 26));
        recentButtonThree.setMinimumSize(new java.awt.Dimension(57, 26));
        recentButtonThree.setPreferredSize(new java.awt.Dimension(57, 26));
        recentButtonThree.addActionListener(new ToolbarActionListenerRecentThree(this));
        add(recentButtonThree, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 180, 930, 30));

        recentButtonFour.setFont(new java.awt.Font(STRINGS[22], java.awt.Font.PLAIN, 16)); // NOI18N
        recentButtonFour.setText(STRINGS[18]);
        recentButtonFour.setActionCommand("");
        recentButtonFour.setBorderPainted(false);
        recentButtonFour.setContentAreaFilled(false);
        recentButtonFour.setFocusPainted(false);
        recentButtonFour.setFocusable(false);
        recentButtonFour.setHorizontalAlignment(SwingConstants.LEFT);
        recentButtonFour.setMargin(new java.awt.Insets(0, 0, 0, 0));
        recentButtonFour.setMaximumSize(new java.awt.Dimension(57, 26));
        recentButtonFour.setMinimumSize(new java.awt.Dimension(57, 26));
        recentButtonFour.setPreferredSize(new java.awt.Dimension(57, 26));
        recentButtonFour.addActionListener(new ToolbarActionListenerRecentFour(this));
        // The recent buttons use zero margins, whereas new, save, exit, close, print and file use
        // a one-pixel top and left margin.
        add(recentButtonFour, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 210, 930, 30));

        fileButton.setFont(new java.awt.Font(STRINGS[22], java.awt.Font.PLAIN, 16)); // NOI18N
        fileButton.setBorderPainted(false);
        fileButton.setContentAreaFilled(false);
        fileButton.setFocusPainted(false);
        fileButton.setFocusable(false);
        fileButton.setHorizontalAlignment(SwingConstants.LEFT);
        fileButton.setLabel(STRINGS[16]);
        fileButton.setMargin(new java.awt.Insets(1, 1, 0, 0));
        fileButton.setMaximumSize(new java.awt.Dimension(57, 26));
        fileButton.setMinimumSize(new java.awt.Dimension(57, 26));
        fileButton.setPreferredSize(new java.awt.Dimension(57, 26));
        fileButton.addActionListener(new ToolbarActionListenerFile(this));
        add(fileButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 300, 930, 30));

        printButton.setFont(new java.awt.Font(STRINGS[22], java.awt.Font.PLAIN, 16)); // NOI18N
        printButton.setBorderPainted(false);
        printButton.setContentAreaFilled(false);
        printButton.setFocusPainted(false);
        printButton.setFocusable(false);
        printButton.setHorizontalAlignment(SwingConstants.LEFT);
        printButton.setLabel(STRINGS[21]);
        printButton.setMargin(new java.awt.Insets(1, 1, 0, 0));
        printButton.setMaximumSize(new java.awt.Dimension(57, 26));
        printButton.setMinimumSize(new java.awt.Dimension(57, 26));
        printButton.setPreferredSize(new java.awt.Dimension(57, 26));
        printButton.addActionListener(new ToolbarActionListenerPrint(this));
        // printButton is added before fileButton but sits above it, at y 270 against 300; with
        // absolute layout, the order of add calls does not set position.
        add(printButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 270, 930, 30));
        add(separatorSix, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 270, 930, -1));
    }

    private void onOpenRecent(java.awt.event.ActionEvent evt)
    {
        // The call borrows the first action listener registered on the menu's fourthTabButton; if
        // that button has no listeners, indexing [0] throws ArrayIndexOutOfBoundsException.
        AppConfig.getMenu().fourthTabButton.getActionListeners()[0].actionPerformed(evt);
    }

    private void onBlank(java.awt.event.ActionEvent evt)
    {
    }

    private void onSecondAction(java.awt.event.ActionEvent evt)
    {
        // Same pattern as onOpenRecent, using the first listener of fifthTabButton.
        AppConfig.getMenu().fifthTabButton.getActionListeners()[0].actionPerformed(evt);
    }

    private void onNewAction(java.awt.event.ActionEvent evt)
    {
        // Each of these handlers forwards the click event unchanged to the Action of a component
        // held by the menu object, so the actual behaviour lives there.
        AppConfig.getMenu().summaryPage.getAction().actionPerformed(evt);
    }

    private void onPrintAction(java.awt.event.ActionEvent evt)
    {
        AppConfig.getMenu().exportAction.getAction().actionPerformed(evt);
    }

    private void onSaveAction(java.awt.event.ActionEvent evt)
    {
        AppConfig.getMenu().toolbarPanel.getAction().actionPerformed(evt);
    }

    private void onRecentOne(java.awt.event.ActionEvent evt)
    {
        // recentButtonOne's click runs ribbonMode[3]; the click handlers map the buttons One to
        // Four onto slots 3, 0, 1 and 2.
        if (AppConfig.getMenu().ribbonMode[3] != null)
        {
            AppConfig.getMenu().ribbonMode[3].getAction().actionPerformed(evt);
            //force focusLost
            if (getFocusListener() != null)
            {
                // focusLost is called directly with a null event, so the listener gets no event
                // details; it only runs when the entry's action ran and a focus listener is set.
                getFocusListener().focusLost(null);
            }
        }
    }

    private void onRecentTwo(java.awt.event.ActionEvent evt)
    {
        if (AppConfig.getMenu().ribbonMode[0] != null)
        {
            // Runs ribbonMode[0] for recentButtonTwo, then forces the same focus loss as the other
            // recent handlers.
            AppConfig.getMenu().ribbonMode[0].getAction().actionPerformed(evt);
            //force focusLost
            if (getFocusListener() != null)
            {
                getFocusListener().focusLost(null);
            }
        }
    }

    private void onRecentThree(java.awt.event.ActionEvent evt)
    {
        if (AppConfig.getMenu().ribbonMode[1] != null)
        {
            // Runs ribbonMode[1] for recentButtonThree; a null slot makes the click do nothing.
            AppConfig.getMenu().ribbonMode[1].getAction().actionPerformed(evt);
            //force focusLost
            if (getFocusListener() != null)
            {
                getFocusListener().focusLost(null);
            }
        }
    }

    private void onRecentFour(java.awt.event.ActionEvent evt)
    {
        if (AppConfig.getMenu().ribbonMode[2] != null)
        {
            // Runs ribbonMode[2] for recentButtonFour; a null slot makes the click do nothing.
            AppConfig.getMenu().ribbonMode[2].getAction().actionPerformed(evt);
            //force focusLost
            if (getFocusListener() != null)
            {
                getFocusListener().focusLost(null);
            }
        }
    }

    private void onExit(java.awt.event.ActionEvent evt)
    {
        // prepareExit runs first, and the window position is saved only when AppConfig reports it
        // loaded; System.exit(0) then ends the JVM, so any work added after it would never run.
        JFrameRibbonTest.prepareExit();
        if (AppConfig.instance.isLoaded())
        {
            AppConfig.instance.saveWindowPosition();
        }
        System.exit(0);
    }

    private void onHelp(java.awt.event.ActionEvent evt)
    {
        // The help handler triggers the Action of the menu's mainMenu component.
        AppConfig.getMenu().mainMenu.getAction().actionPerformed(evt);
    }

    // Entry points used by the toolbar button listener classes
    static void dispatchBlank(RibbonToolbarPanel panel, ActionEvent event)
    {
        // onBlank has an empty body, so this dispatcher has no effect.
        panel.onBlank(event);
    }

    /**
     * Each dispatcher takes the target panel explicitly and calls that panel's matching private
     * handler, which lets classes elsewhere in the package, with no access to private members,
     * forward clicks.
     */
    static void dispatchSaveAction(RibbonToolbarPanel panel, ActionEvent event)
    {
        panel.onSaveAction(event);
    }

    static void dispatchSecondAction(RibbonToolbarPanel panel, ActionEvent event)
    {
        panel.onSecondAction(event);
    }

    static void dispatchOpenRecent(RibbonToolbarPanel panel, ActionEvent event)
    {
        panel.onOpenRecent(event);
    }

    static void dispatchNewAction(RibbonToolbarPanel panel, ActionEvent event)
    {
        panel.onNewAction(event);
    }

    static void dispatchPrintAction(RibbonToolbarPanel panel, ActionEvent event)
    {
        panel.onPrintAction(event);
    }

    static void dispatchRecentTwo(RibbonToolbarPanel panel, ActionEvent event)
    {
        panel.onRecentTwo(event);
    }

    static void dispatchRecentThree(RibbonToolbarPanel panel, ActionEvent event)
    {
        panel.onRecentThree(event);
    }

    static void dispatchRecentFour(RibbonToolbarPanel panel, ActionEvent event)
    {
        panel.onRecentFour(event);
    }

    static void dispatchRecentOne(RibbonToolbarPanel panel, ActionEvent event)
    {
        panel.onRecentOne(event);
    }

    static void dispatchExit(RibbonToolbarPanel panel, ActionEvent event)
    {
        panel.onExit(event);
    }

    static void dispatchHelp(RibbonToolbarPanel panel, ActionEvent event)
    {
        panel.onHelp(event);
    }

    /**
     * The static initializer below fills all 32 entries during class initialization, before any
     * constructor or dispatcher can read them.
     */
    private static final String[] STRINGS;

    // Decodes the XOR-obfuscated string table
    static
    {
        {
            STRINGS = new String[32];
            String _DESC = "";
            // The counter starts at -1 and is incremented at the top of each pass, so the first
            // value stored goes to index 0.
            int _TYPE = -1;
            for (; ; )
            {
                _TYPE++;
                char[] chars = _DESC.toCharArray();
                // Each character is XORed with one of five key characters, chosen by its position
                // modulo 5: position 0 uses the first key, position 5 the first again, and so on.
                for (int i = 0, _TMP = chars.length; i < _TMP; i++)
                {
                    char c = chars[i];
                    switch (i % 5)
                    {
                        case 0:
                            c ^= '!';
                            break;
                        case 1:
                            c ^= 'U';
                            break;
                        case 2:
                            c ^= '$';
                            break;
                        case 3:
                            c ^= '"';
                            break;
                        default:
                            c ^= '^';
                            break;
                    }
                    chars[i] = c;
                }
                // The transformed text is interned and stored at the current index, so equal
                // entries share one String instance.
                _DESC = new String(chars).intern();
                STRINGS[_TYPE] = _DESC;
                // The loop ends right after index 31 is stored, which fills exactly the 32 slots
                // allocated above. Without this check, the next pass would write index 32 and
                // throw ArrayIndexOutOfBoundsException.
                if (_TYPE == 31)
                {
                    break;
                }
                _DESC = "";
            }
        }
    }
}
