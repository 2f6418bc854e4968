/*
 * Builds and starts the viewer's main window, a Swing frame with a ribbon across the top. The
 * constructor sets the window's font, registers ribbon controls in the items list and the enable
 * list, restores the window's size and position, and starts loading a first file. main reads the
 * command line, may run a status check or a batch run and exit, then fills UIManager with colors
 * and ribbon styles before it builds the frame. A frame must be constructed before any static
 * helper is used, because the constructor sets instance, defaultFont and, through initComponents,
 * the static ribbon those helpers dereference. Messages.mode is read as a counter in several
 * places and can be raised at the end of the constructor.
 */
package com.brabeza.viewer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GraphicsConfiguration;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JSplitPane;
import javax.swing.UIManager;
import javax.swing.WindowConstants;

/**
 * Main frame of the viewer. Most of its state is static, so the last frame constructed decides
 * what the static helpers below act on.
 */
public class JFrameRibbonTest extends SPVFrame
{
    /**
     * Set by the constructor before any other step; beforeExit does nothing while it is still
     * null.
     */
    public static JFrameRibbonTest instance = null;
    /**
     * Stays null until a frame is constructed, and applyDefaultFont and applyFontSize do nothing
     * while it is null. Once set, its size is 10, 11 or 12, as chosen in the constructor.
     */
    public static Font defaultFont = null;
    private JPanel splitHolder;
    /**
     * Becomes the frame's content pane in initComponents, with the ribbon added under the
     * strings[28] constraint.
     */
    private JPanel contentPanel;
    private JSplitPane splitPane;
    /**
     * Replaced on every call of initComponents. collectItems, updateEnabledState, setEnabledState
     * and the other ribbon helpers dereference it without a null check.
     */
    public static RibbonPanel3 ribbon;
    static boolean initialized = false;

    /**
     * Adds ribbon controls to items according to which interfaces the tab content does not
     * implement. For example, content that is a ViewListener and a Selectable, but not a
     * ButtonItem or a FilterHost, gets the three popup menu buttons and the filter, sort,
     * grouping, color and freeze buttons.
     */
    protected static void collectItems(TabContent tabContent)
    {
        // Menu id 7 or 9 adds the same two controls that setEnabledState switches on and off.
        if (7 == tabContent.getMenuId() || 9 == tabContent.getMenuId())
        {
            items.add(ribbon.cutButton);
            items.add(ribbon.firstPopup.fifthMenuButton);
        }
        if (!(tabContent instanceof ViewListener))
        {
            items.add(((CommandPanel) ribbon.commandPanel).viewButton);
            items.add(((CommandPanel) ribbon.commandPanel).editButton);
        }
        if (!(tabContent instanceof ButtonItem))
        {
            items.add(ribbon.firstPopup.firstMenuButton);
            items.add(ribbon.firstPopup.secondMenuButton);
            items.add(ribbon.firstPopup.thirdMenuButton);
        }
        // Any exception from the owner or name lookup is swallowed. Buttons already added by the
        // non-Selectable branch stay in items, and the filter section below still runs.
        try
        {
            if (!(tabContent instanceof Selectable))
            {
                items.add(((CommandPanel) ribbon.commandPanel).cutXButton);
                items.add(((CommandPanel) ribbon.commandPanel).copyXButton);
                items.add(((CommandPanel) ribbon.commandPanel).pasteXButton);
            }
            // the name check runs for selectable content, or always while the mode counter is set
            if ((tabContent instanceof Selectable || 0 != Messages.mode) &&
                    tabContent.getOwner().getName().equals(Messages.getText(strings[30])))
            {
                items.add(((CommandPanel) ribbon.commandPanel).cutXButton);
                items.add(((CommandPanel) ribbon.commandPanel).copyXButton);
                items.add(((CommandPanel) ribbon.commandPanel).pasteXButton);
            }
        }
        catch(Exception e)
        {
        }

        // Content that is not a FilterHost gets the full set of filter, sort, grouping, coloring,
        // gridline and freeze controls.
        if (!(tabContent instanceof FilterHost))
        {
            items.add(((CommandPanel) ribbon.commandPanel).addFilterButton);
            items.add(((CommandPanel) ribbon.commandPanel).removeFilterButton);

            items.add(((CommandPanel) ribbon.commandPanel).dumpSortButton);
            items.add(((CommandPanel) ribbon.commandPanel).groupButton);
            items.add(((CommandPanel) ribbon.commandPanel).colGroupButton);
            items.add(((CommandPanel) ribbon.commandPanel).colorsButton);
            items.add(((CommandPanel) ribbon.commandPanel).groupHeadersButton);
            items.add(((CommandPanel) ribbon.commandPanel).colorsExclButton);
            items.add(((CommandPanel) ribbon.commandPanel).gridlineButton);
            items.add(((CommandPanel) ribbon.commandPanel).highlightDeleteButton);

            items.add(((CommandPanel) ribbon.commandPanel).freezeButton);
            items.add(((CommandPanel) ribbon.commandPanel).valuesButton);
            items.add(((CommandPanel) ribbon.commandPanel).showCheckButton);
        }
    }

    /**
     * Sets the enabled state of the two buttons from the permission checks. Both buttons are also
     * registered with addEnabledComponent in the constructor.
     */
    public static void updateEnabledState()
    {
        ribbon.largeIconButton.setEnabled(PermissionChecker.isLargeIconAllowed());
        ribbon.copyButton.setEnabled(PermissionChecker.isCopyAllowed());
    }

    /**
     * Although this is an instance method, it acts on the static ribbon, so it affects the most
     * recently built frame's buttons. These are the same two controls that collectItems adds for
     * menu id 7 or 9.
     */
    public void setEnabledState(boolean state)
    {
        ribbon.cutButton.setEnabled(state); 
        ribbon.firstPopup.fifthMenuButton.setEnabled(state);
    }

    @Override
    public void paint(Graphics g)
    {
        super.paint(g);
    }

    public JFrameRibbonTest() // the only constructor
    {
        // Messages.mode is read once here and reused below. It picks the font size, forces the
        // delayed task when nonzero, and is raised by one at the end if dialogCount is nonzero.
        int nCnt = Messages.mode;

        instance = this;

        // Cell styles are set up before any component is created.
        com.brabeza.CellStyleSet.init();

        int fontSize;
        // The size starts at 10 only while the counter is 0 and either the platform matches or the
        // property flag is 1; otherwise it is 12. For example, with a matching platform and
        // counter 0 the size is 10, and with counter 1 it is 12.
        if ((UiHelper.isPlatformMatch() && 0 == nCnt) || (1 == UiHelper.getPropertyFlag() && 0 == nCnt))
        {
            fontSize = 10;
        }
        else
        {
            fontSize = 12;
        }

        // This check overrides the size chosen above. If the text lookup differs from strings[32],
        // the size becomes 11, whatever the platform or counter.
        if (!Messages.getText(strings[31]).equals(strings[32]))
        {
            fontSize = 11;
        }

        // Tries the font names strings[27], strings[33] and strings[34] in that order. Each later
        // name is tried only if building the previous font threw.
        try
        {
            defaultFont = new Font(strings[27], Font.PLAIN, fontSize);
        }
        catch(Exception e)
        {
            try
            {
                defaultFont = new Font(strings[33], Font.PLAIN, fontSize);
            }
            catch(Exception e2)
            {
                defaultFont = new Font(strings[34], Font.PLAIN, fontSize);
            }
        }

        // The custom root pane is installed before initComponents. Installing it afterwards would
        // replace the content pane that initComponents sets.
        setRootPane(new RootPane(this));
        // Creates the static ribbon. Every ribbon access below depends on this call having run.
        initComponents();

        ribbon.addContent(rootPanel);

        // Registers the four controls that setEnabledState and updateEnabledState switch on and
        // off.
        addEnabledComponent(ribbon.cutButton);
        addEnabledComponent(ribbon.firstPopup.fifthMenuButton);
        addEnabledComponent(ribbon.largeIconButton);
        addEnabledComponent(ribbon.copyButton);

        // Registers the popup and command panel controls in items at startup. collectItems adds
        // more entries later, according to the tab content.
        items.add(ribbon.firstPopup.firstMenuButton);
        items.add(ribbon.firstPopup.secondMenuButton);
        items.add(ribbon.firstPopup.thirdMenuButton);

        items.add(((CommandPanel) ribbon.commandPanel).viewButton);
        items.add(((CommandPanel) ribbon.commandPanel).editButton);
        items.add(((CommandPanel) ribbon.commandPanel).cutXButton);
        items.add(((CommandPanel) ribbon.commandPanel).copyXButton);
        items.add(((CommandPanel) ribbon.commandPanel).pasteXButton);

        items.add(((CommandPanel) ribbon.commandPanel).addFilterButton);
        items.add(((CommandPanel) ribbon.commandPanel).removeFilterButton);

        items.add(((CommandPanel) ribbon.commandPanel).viewButton);
        items.add(((CommandPanel) ribbon.commandPanel).editButton);
        items.add(((CommandPanel) ribbon.commandPanel).viewRadioButton);
        items.add(((CommandPanel) ribbon.commandPanel).editRadioButton);
        items.add(((CommandPanel) ribbon.commandPanel).autoOrientationButton);
        items.add(((CommandPanel) ribbon.commandPanel).renameButton);

        items.add(((CommandPanel) ribbon.commandPanel).dumpSortButton);
        items.add(((CommandPanel) ribbon.commandPanel).groupButton);
        items.add(((CommandPanel) ribbon.commandPanel).colGroupButton);
        items.add(((CommandPanel) ribbon.commandPanel).colorsButton);
        items.add(((CommandPanel) ribbon.commandPanel).groupHeadersButton);
        items.add(((CommandPanel) ribbon.commandPanel).colorsExclButton);
        items.add(((CommandPanel) ribbon.commandPanel).gridlineButton);
        items.add(((CommandPanel) ribbon.commandPanel).highlightDeleteButton);

        items.add(((CommandPanel) ribbon.commandPanel).freezeButton);
        items.add(((CommandPanel) ribbon.commandPanel).valuesButton);
        items.add(((CommandPanel) ribbon.commandPanel).showCheckButton);

        items.add(((CommandPanel) ribbon.commandPanel).refreshButton);
        items.add(((CommandPanel) ribbon.commandPanel).openButton);
        items.add(((CommandPanel) ribbon.commandPanel).printButton);
        items.add(((CommandPanel) ribbon.commandPanel).undoButton);
        items.add(((CommandPanel) ribbon.commandPanel).redoButton);
        items.add(((CommandPanel) ribbon.commandPanel).newButton);
        items.add(((CommandPanel) ribbon.commandPanel).saveButton);
        items.add(((CommandPanel) ribbon.commandPanel).refreshButton);
        items.add(((CommandPanel) ribbon.commandPanel).zoomButton);

        // The window cannot be made smaller than 525 by 50 pixels.
        setMinimumSize(new Dimension(525, 50));

        new RibbonLayout(this).install(ribbon.getHeaderPanel());

        // Off the matching platform, resize handling is attached, and the listener is called once
        // by hand with a null event so the first layout is done before any real resize.
        // ResizeAdapter must therefore accept a null event.
        if (!UiHelper.isPlatformMatch())
        {
            new ResizeHandler(this);
            getSize();
            ComponentAdapter resizeListener = new ResizeAdapter(this);
            addComponentListener(resizeListener);
            resizeListener.componentResized(null);
        }

        // On the matching platform the navigation panel is emptied before packing.
        if (UiHelper.isPlatformMatch())
        {
            ribbon.navigationPanel.removeAll();
        }

        // pack runs before restoreBounds, so the restored bounds are not overwritten by the
        // preferred size.
        pack();

        restoreBounds();

        // When a startup file is read, the frame is shown at once and the constructor returns. The
        // command-line path, the delayed task and the counter increment below are all skipped.
        if (readStartupFile())
        {
            fileLoaded = true;
            started = true;
            setVisible(true);
            return;
        }

        // On the matching platform, a file name from the association replaces any path given on
        // the command line.
        if (UiHelper.isPlatformMatch() && null != macAssociation)
        {
            filePath = macAssociation.getFileName();
        }

        // A path counts only when it is non-null and non-empty. If validateFile returns null, no
        // loading starts, but fileLoaded is still set.
        boolean hasFile = null != filePath && 0 < filePath.length();
        if (hasFile)
        {
            filePath = validateFile(filePath);
            if (null != filePath)
            {
                startLoading();
            }
            fileLoaded = true;
        }
        // The path is cleared and DelayedTask is scheduled 100 ms later when there was no file, or
        // when the counter is nonzero. So with counter 1 and a valid path, startLoading runs and
        // the delayed task is scheduled as well.
        if (!hasFile || 0 != nCnt)
        {
            filePath = null;
            timer.schedule(new DelayedTask(this), 100);
        }

        started = true;
        setVisible(true);
        // Raising Messages.mode changes later behavior in applyFont, collectItems and the argument
        // loop in main, all of which read it.
        if (0 != dialogCount)
        {
            Messages.mode = nCnt + 1;
        }
    } //end of constructor

    /**
     * When both maximize bits are set, the frame is limited to the screen minus its insets, but
     * only on a screen whose bounds start at (0,0). For example, a 1920 by 1080 screen with a 40
     * pixel bottom inset gives (0, 0, 1920, 1040). On other screens maxBounds stays null, which
     * restores the default maximized bounds.
     */
    @Override
    public void setExtendedState(int state)
    {
        if ((state & MAXIMIZED_BOTH) == MAXIMIZED_BOTH)
        {
            Rectangle maxBounds = null;
            GraphicsConfiguration gc = getGraphicsConfiguration();
            Rectangle rect = gc.getBounds();
            if(rect.x == 0 && rect.y == 0)
            {
                final Toolkit toolkit = getToolkit();
                Insets scrnInsets = toolkit.getScreenInsets(gc);
                maxBounds = new Rectangle(scrnInsets.left, scrnInsets.top,
                        rect.width - scrnInsets.right - scrnInsets.left,
                        rect.height - scrnInsets.bottom - scrnInsets.top);
            }
            super.setMaximizedBounds(maxBounds);
        }
        super.setExtendedState(state);
    }    

    /**
     * Creates the panels and a fresh static ribbon, makes contentPanel the content pane with a
     * BorderLayout, and places the ribbon in it. pack at the end sizes the frame to these
     * components.
     */
    private void initComponents()
    {
        contentPanel = new JPanel();
        ribbon = new RibbonPanel3();
        splitHolder = new JPanel();
        splitPane = new JSplitPane();

        contentPanel.setOpaque(false);
        setContentPane(contentPanel);
        contentPanel.setLayout(new BorderLayout());

        ribbon.setBackground(new Color(102, 255, 102));

        contentPanel.add(ribbon, strings[28]);

        splitHolder.setLayout(new BorderLayout());

        splitPane.setBorder(null);

        splitHolder.add(splitPane, strings[28]);

        // Closing the window exits the JVM. main sets the same close operation again on the
        // finished frame.
        setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        setTitle(strings[29]);
        setFont(new Font(strings[27], Font.PLAIN, 12));
        pack();
    }

    /**
     * Order matters here: look and feel, session and launcher are set up first, then the command
     * line is handled (possibly exiting), then UIManager defaults are filled, and the frame is
     * built last so its components pick those defaults up.
     */
    public static void main(String args[])
    {
        int nCounter = Messages.mode;

        UiHelper.initLookAndFeel();

        Session.init();

        new Launcher();

        // The config path is loaded up front only when the property flag is 0. Otherwise
        // configPath keeps whatever value it had.
        if (0 == UiHelper.getPropertyFlag())
        {
            configPath = new ConfigLoader().loadPath();
        }

        String sidePayload = null;
        boolean bHelp = false;
        if (!UiHelper.isPlatformMatch())
        {
            int flag = 0;
            boolean expectPath = false;
            boolean skipStatusCheck = false;
            // Collects the plain arguments, each followed by a space; after the loop they are
            // trimmed and become filePath.
            StringBuffer sb = new StringBuffer();
            // Works as a small state machine. After strings[22], the next argument becomes
            // configPath if it is still empty. After strings[10], the next argument becomes
            // sidePayload if none is set. strings[24] sets readOnly and strings[4] requests help.
            // With a nonzero counter the loop stops at the first argument and the status check
            // below is skipped.
            for (String argument : args)
            {
                if (0 != nCounter)
                {
                    skipStatusCheck = true;
                    break;
                }
                if (null != argument)
                {
                    AppLog.info(strings[3] + argument + strings[26]);
                    if (expectPath)
                    {
                        if (configPath.length() == 0)
                        {
                            AppLog.info(strings[2]);
                            configPath = argument;
                        }
                        expectPath = false;
                        if (0 == nCounter)
                        {
                            continue;
                        }
                    }
                    if (0 != flag)
                    {
                        if (null == sidePayload || sidePayload.isEmpty())
                        {
                            AppLog.info(strings[16]);
                            sidePayload = argument;
                        }
                        flag = 0;
                        if (0 == nCounter)
                        {
                            continue;
                        }
                    }
                    if (!argument.startsWith(""))
                    {
                        sb.append(argument);
                        sb.append(" ");
                        if (0 == nCounter)
                        {
                            continue;
                        }
                    }

                    if (argument.equals(strings[22]))
                    {
                        expectPath = true;
                        if (0 == nCounter)
                        {
                            continue;
                        }
                    }
                    if (argument.equals(strings[10]))
                    {
                        flag = 1;
                        if (0 == nCounter)
                        {
                            continue;
                        }
                    }
                    if (argument.equals(strings[24]))
                    {
                        readOnly = true;
                        if (0 == nCounter)
                        {
                            continue;
                        }
                    }
                    if (argument.equals(strings[4]))
                    {
                        bHelp = true;
                    }
                }
            }
            // If the status check fails, the process exits with code 0 before any window is built.
            if (!skipStatusCheck && !UiHelper.checkStatus(false, 0, true, sidePayload))
            {
                System.exit(0);
            }

            // In help mode, if either the legacy check (level 2) or the regular check passes,
            // runBatch handles the arguments and its result becomes the exit code. Otherwise
            // startup goes on to the window.
            if (bHelp)
            {
                legacyMode = UiHelper.checkStatus(false, 2, false, sidePayload);
                if (legacyMode || UiHelper.checkStatus(false, 0, true, sidePayload))
                {
                    System.exit(runBatch(args));
                }
            }

            filePath = sb.toString().trim();
            // A null or blank config path falls back to the system property named by strings[11].
            if (null == configPath || configPath.trim().isEmpty())
            {
                configPath = System.getProperty(strings[11]);
            }
            configPath = configPath.trim();
            if (!configPath.endsWith("") && !configPath.endsWith(""))
            {
                configPath = configPath + "";
            }
        }

        // The first block runs when the property flag is 0, and the second when it is not, or when
        // the counter is nonzero. If both run, the second block's ColorStyle and ButtonStyle
        // overwrite the RibbonColors and RibbonButtonStyle entries. Within each block, strings[5]
        // is set twice, so the later gray value is the one that stays.
        boolean defaultFlag = UiHelper.getPropertyFlag() == 0;
        if (defaultFlag)
        {
            applySystemLookAndFeel();

            UIManager.put(strings[14], new Color(235, 237, 240));
            UIManager.put(strings[5], Color.white);
            UIManager.put(strings[13], new Color(235, 237, 240));
            UIManager.put(strings[25], new Color(223, 227, 232));
            UIManager.put(strings[15], new Color(235, 237, 240));
            UIManager.put(strings[7], new Color(235, 237, 240));
            UIManager.put(strings[21], new Color(235, 237, 240));
            UIManager.put(strings[0], Color.white);
            UIManager.put(strings[5], new Color(235, 237, 240));
            UIManager.put(strings[1], new Color(235, 237, 240));
            UIManager.put(strings[9], new Color(235, 237, 240));
            UIManager.put(strings[17], new Color(235, 237, 240));

            RibbonColors colors = new RibbonColors
                    (
                            0,
                            new Color(223, 227, 232),
                            new Color(223, 227, 232),
                            new Color(177, 181, 186),
                            new Color(223, 227, 232)
                    );
            UIManager.put(strings[19], colors);

            RibbonButtonStyle behaviour = new RibbonButtonStyle
                    (
                            0,
                            new Color(223, 227, 232),
                            new Color(223, 227, 232),
                            new Color(177, 181, 186),
                            new Color(223, 227, 232)
                    );
            UIManager.put(strings[23], behaviour);
            UIManager.put(strings[18], behaviour);

            UIManager.getDimension(strings[8]);
            // The UIManager entry under strings[12] is set to a 17 by 17 pixel size.
            UIManager.put(strings[12], new Dimension(17,17));
        }

        if (!defaultFlag || 0 != nCounter)
        {
            applySystemLookAndFeel();

            UIManager.put(strings[14], new Color(235, 237, 240));
            UIManager.put(strings[5], Color.white);
            UIManager.put(strings[13], new Color(235, 237, 240));
            UIManager.put(strings[25], new Color(223, 227, 232));
            UIManager.put(strings[15], new Color(235, 237, 240));
            UIManager.put(strings[7], new Color(235, 237, 240));
            UIManager.put(strings[21], new Color(235, 237, 240));
            UIManager.put(strings[0], Color.white);
            UIManager.put(strings[5], new Color(235, 237, 240));
            UIManager.put(strings[1], new Color(235, 237, 240));
            UIManager.put(strings[9], new Color(235, 237, 240));
            UIManager.put(strings[17], new Color(235, 237, 240));

            ColorStyle colors = new ColorStyle
                    (
                            0,
                            new Color(223, 227, 232),
                            new Color(223, 227, 232),
                            new Color(177, 181, 186),
                            new Color(223, 227, 232)
                    );
            UIManager.put(strings[19], colors);

            ButtonStyle behaviour = new ButtonStyle
                    (
                            0,
                            new Color(223, 227, 232),
                            new Color(223, 227, 232),
                            new Color(177, 181, 186),
                            new Color(223, 227, 232)
                    );
            UIManager.put(strings[23], behaviour);
            UIManager.put(strings[18], behaviour);

            UIManager.getDimension(strings[8]);
            UIManager.put(strings[12], new Dimension(17,17));
        }

        // The system property is set before the frame is built, so component creation in the
        // constructor sees it.
        System.setProperty(strings[6], strings[20]);

        // The constructor does all the setup and shows the window itself; only the close operation
        // is set here.
        new JFrameRibbonTest().setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
    }

    public static void applyDefaultFont( Container container )
    {
        // Does nothing until a frame has set defaultFont, because applyFont returns on a null
        // font.
        applyFont(container, defaultFont);
    }

    /**
     * Reuses defaultFont when its size already matches, and otherwise builds a plain font with the
     * same face name at the new size. For example, a 12 point default and a request for 14 gives a
     * new 14 point font.
     */
    public static void applyFontSize( Container container, int fontSize )
    {
        Font font = defaultFont;
        if (null == defaultFont) return;
        if (defaultFont.getSize() != fontSize)
        {
            font = new Font(defaultFont.getFontName(), Font.PLAIN, fontSize);
        }
        applyFont(container, font);
    }

    /**
     * Sets the font on the container and walks its children recursively, so the depth follows the
     * component tree. With counter 0, each child that is a Container takes the first branch and
     * the loop moves to the next child. With a nonzero counter, the first child goes through all
     * three checks and the loop stops after it.
     */
    public static void applyFont( Container container, Font font )
    {
        int nCounter = Messages.mode;

        if (null == font) return;

        container.setFont( font );
        Component[] list = container.getComponents();
        for (int nLoop = 0; nLoop < list.length; ++nLoop )
        {
            if (list[nLoop] instanceof Container )
            {
                Container c = (Container)list[nLoop];
                c.setFont(font);
                applyFont(c, font);
                if (0 == nCounter)
                {
                    continue;
                }
            }

            if (list[nLoop] instanceof JRootPane )
            {
                Container c = (Container)list[nLoop];
                c.setFont(font);
                applyFont(c, font);
                if (0 == nCounter)
                {
                    continue;
                }
            }

            if (list[nLoop] instanceof JButton
                    || list[nLoop] instanceof JLabel
                    || list[nLoop] instanceof JComboBox
                    )
            {
                JComponent c = (JComponent)list[nLoop];
                c.setFont(font);
            }

            if (0 != nCounter)
            {
                break;
            }
        }
    }

    /** Saves the window's size and position before the program ends. */
    public static void beforeExit()
    {
        // Does nothing before any frame has been constructed. The size is saved before the
        // location.
        if (null != instance)
        {
            instance.saveSize();
            instance.saveLocation();
        }
    }

    public static void prepareExit()
    {
        // Has the same effect as beforeExit.
        beforeExit();
    }

    public void setStatusText(String text)
    {
        // Shows the text as the ribbon's caption.
        ribbon.setCaption(text);
    }

    public void bindComboBox( JComboBox combo )
    {
        // Hands the combo box to the ribbon's tab strip.
        ribbon.getRibbonTabs().addComboBox(combo);
    }

    public void onAction( ActionEvent ev )
    {
        // Forwards the event unchanged to fourthAction.
        fourthAction.actionPerformed(ev);
    }

    public void setRibbonShown(boolean bShown)
    {
        // Shows or hides only the ribbon's tab strip, not the whole ribbon.
        ribbon.getRibbonTabs().setVisible(bShown);
    }


    // Decodes the XOR-obfuscated string table
    static {
        // Runs when the class loads, before main or any constructor, and fills the final strings
        // table. Each character is XOR-ed with a key picked by its position modulo 5, so position
        // 7 gives 7 % 5 = 2 and uses the third key. Each result is interned before it is stored.
        String[] values = new String[35];
        String[] encrypted = {
                "", "", "", "", "",
                "", "", "", "", "",
                "", "", "", "", "",
                "", "", "", "", "",
                "", "", "", "", "",
                "", "", "", "", "",
                "", "", "", "", ""
        };
        for (int index = 0; index < values.length; index++) {
            char[] chars = encrypted[index].toCharArray();
            int pos = 0;
            do {
                int key;
                switch (pos % 5) {
                    case 0:
                        key = 23;
                        break;
                    case 1:
                        key = 58;
                        break;
                    case 2:
                        key = 115;
                        break;
                    case 3:
                        key = 95;
                        break;
                    default:
                        key = 89;
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ key);
                pos++;
            } while (pos < chars.length);
            values[index] = new String(chars).intern();
        }
        strings = values;
    }

    /**
     * Assigned once, by the static initializer above. It supplies every literal text in the class,
     * including font names, layout constraints, UIManager keys, argument flags and the window
     * title, by index from 0 to 34.
     */
    private static final String[] strings;

}
