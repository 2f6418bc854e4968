/*
 * The application's ribbon main window. main sets look-and-feel defaults, and on systems other
 * than Windows it parses the command-line arguments into static state: the file path, the user
 * name and the read-only flag. It then builds the frame. The constructor chooses a base font,
 * builds the ribbon, registers ribbon controls for enable tracking, and then restores the last
 * session, starts loading the given file, or schedules a refresh. instance2, ribbonBar and
 * baseFont are set during construction and read by the static helpers, so a frame must exist
 * before those helpers run. Several methods only forward to others under the names other callers
 * use.
 */
package com.brabeza.ui;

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

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JSplitPane;
import javax.swing.UIManager;
import javax.swing.WindowConstants;

import com.brabeza.FontScheme;
import com.brabeza.spv.UiHelper;
import com.brabeza.spv.RibbonBar;

public class JFrameRibbonTest extends MainWindow {
    /**
     * Filled once by the static block and read only by position, so reordering the encoded array
     * changes which string every use receives.
     */
    private static final String[] lookupStrings;
    /**
     * Set as the constructor's first step; registerEnabledItems and prepareExit reach the frame
     * through it, and prepareExit treats null as no frame built yet.
     */
    public static JFrameRibbonTest instance2 = null;
    /**
     * Chosen in the constructor. While it is null, applyFontSize returns at once and
     * applyFontRecursive does nothing.
     */
    public static Font baseFont = null;
    /** Name of the font that replaces Calibri in the renderers; null: none is substituted. */
    public static String fontName = null;
    static boolean initialized = false;
    private JPanel contentPanel2;
    /**
     * Static and created in initComponents, so every frame shares one ribbon. updateToolbarState,
     * setActionsEnabled, showMessage and registerEnabledItems all dereference it and fail if no
     * frame has been built.
     */
    public static RibbonBar ribbonBar;

    /** The ribbon panel of the 011 main frame (spv.BaseFrame), which its ribbon-mode branches reach under this name. */
    public static com.brabeza.spv.MainPanel mainPanel;
    private JPanel splitHolder;
    private JSplitPane splitPane2;

    // Lookup strings are stored encoded and decoded once on class load.
    static {
        String[] encoded = {
            "", "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "", ""
        };
        // Each entry goes through decode in array order, so lookupStrings[i] is always the decoded
        // form of encoded[i].
        String[] strings = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            strings[index] = decode(encoded[index]);
        }
        lookupStrings = strings;
    }

    /**
     * XORs each character with one of five fixed keys, chosen by its position modulo 5. The key
     * sequence restarts every five characters; for example, index 7 gives 7 % 5 = 2 and uses key
     * 45. The result is interned, so equal decoded strings share one instance.
     */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 86;
                    break;
                case 1:
                    key = 123;
                    break;
                case 2:
                    key = 45;
                    break;
                case 3:
                    key = 38;
                    break;
                default:
                    key = 103;
                    break;
            }
            // Every key is below 128, so only the low seven bits of a character can change; the
            // cast back to char keeps the 16-bit value.
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * Reads FeatureFlags on every call, so calling it again after a flag changes brings the two
     * buttons back in line with the flags.
     */
    public static void updateToolbarState() {
        ribbonBar.landscapeButton.setEnabled(FeatureFlags.isLandscapeEnabled());
        ribbonBar.searchButton.setEnabled(FeatureFlags.isSearchEnabled());
    }

    /** The 017 main frame's name of {@link #updateToolbarState()}. */
    public static void updateButtonStates() {
        updateToolbarState();
    }

    /** The 017 main frame's name of {@link #registerEnabledItems(RibbonItem)}. */
    protected static void addTrackedComponents(RibbonItem item) {
        registerEnabledItems(item);
    }

    /** The 011 main frame's name of {@link #updateToolbarState()}. */
    public static void updateEnabledState() {
        updateToolbarState();
    }

    /** The 011 main frame's name of {@link #registerEnabledItems(RibbonItem)}, for the views that are ribbon items. */
    public static void addTrackedItems(UiEvent event) {
        // Events that are not ribbon items are ignored, so nothing is added to the disabled list
        // for them.
        if (event instanceof RibbonItem) {
            registerEnabledItems((RibbonItem) event);
        }
    }

    /** The 011 main frame's name of {@link #showMessage(String)}. */
    public void setStatus(String text) {
        showMessage(text);
    }

    /** The 011 main frame's name of {@link #attachComboBox(JComboBox)}. */
    public void bindComboBox(JComboBox comboBox) {
        attachComboBox(comboBox);
    }

    /**
     * Toggles the same two controls that registerEnabledItems disables for item types 7 and 9.
     */
    public void setActionsEnabled(boolean enabled) {
        ribbonBar.toolButtonSix.setEnabled(enabled);
        ribbonBar.fileMenu.printButton.setEnabled(enabled);
    }

    @Override
    public void paint(Graphics graphics) {
        super.paint(graphics);
    }

    public JFrameRibbonTest() {
        instance2 = this;
        FontScheme.initialize();
        // Size is 10 on Windows or when the property flag is 1, otherwise 12. The message check
        // below can then replace it with 11; for example, on a system other than Windows with flag
        // 0, the size starts at 12 and becomes 11 when the lookup differs.
        int fontSize;
        if (UiHelper.isWindows())
            fontSize = 10;
        else if (UiHelper.getPropertyFlag() == 1)
            fontSize = 10;
        else
            fontSize = 12;

        if (!Messages.getMessage(lookupStrings[5]).equals(lookupStrings[4]))
            fontSize = 11;

        // Fall back through the candidate font families.
        try {
            // Each fallback font is built only if the previous constructor throws, and all three
            // use the size chosen above.
            baseFont = new Font(lookupStrings[1], Font.PLAIN, fontSize);
        } catch (Exception e) {
            try {
                baseFont = new Font(lookupStrings[3], Font.PLAIN, fontSize);
            } catch (Exception e1) {
                baseFont = new Font(lookupStrings[6], Font.PLAIN, fontSize);
            }
        }
        // The root pane is replaced before initComponents, because JFrame.setContentPane installs
        // the content pane into whatever root pane is current.
        setRootPane(new RibbonRootPane(this));
        initComponents();
        // Depends on ribbonBar, which initComponents has just created.
        ribbonBar.addOptionsComponent(splitPane);
        // These four controls go through enableComponent; the controls added to disabledComponents
        // below start out tracked as disabled.
        enableComponent(instance2.ribbonBar.toolButtonSix);
        enableComponent(instance2.ribbonBar.fileMenu.printButton);
        enableComponent(instance2.ribbonBar.landscapeButton);
        enableComponent(instance2.ribbonBar.searchButton);
        disabledComponents.add(ribbonBar.fileMenu.newButton);
        disabledComponents.add(ribbonBar.fileMenu.openButton);
        disabledComponents.add(ribbonBar.fileMenu.saveButton);
        disabledComponents.add(((RibbonContentPanel) ribbonBar.ribbonContent).tabOptionsButton);
        disabledComponents.add(((RibbonContentPanel) ribbonBar.ribbonContent).tabLayoutButton);
        disabledComponents.add(((RibbonContentPanel) ribbonBar.ribbonContent).groupEditButton);
        disabledComponents.add(((RibbonContentPanel) ribbonBar.ribbonContent).groupCopyButton);
        disabledComponents.add(((RibbonContentPanel) ribbonBar.ribbonContent).groupRemoveButton);
        disabledComponents.add(((RibbonContentPanel) ribbonBar.ribbonContent).comboEditButton);
        disabledComponents.add(((RibbonContentPanel) ribbonBar.ribbonContent).comboClearButton);
        disabledComponents.add(((RibbonContentPanel) ribbonBar.ribbonContent).tabOptionsButton);
        disabledComponents.add(((RibbonContentPanel) ribbonBar.ribbonContent).tabLayoutButton);
        disabledComponents.add(((RibbonContentPanel) ribbonBar.ribbonContent).printButton);
        disabledComponents.add(((RibbonContentPanel) ribbonBar.ribbonContent).previewButton);
        disabledComponents.add(((RibbonContentPanel) ribbonBar.ribbonContent).exportButton);
        disabledComponents.add(((RibbonContentPanel) ribbonBar.ribbonContent).zoomInButton);
        disabledComponents.add(((RibbonContentPanel) ribbonBar.ribbonContent).comboSortButton);
        disabledComponents.add(((RibbonContentPanel) ribbonBar.ribbonContent).comboFilterButton);
        disabledComponents.add(((RibbonContentPanel) ribbonBar.ribbonContent).comboInsertButton);
        disabledComponents.add(((RibbonContentPanel) ribbonBar.ribbonContent).comboDeleteButton);
        disabledComponents.add(((RibbonContentPanel) ribbonBar.ribbonContent).comboMoveUpButton);
        disabledComponents.add(((RibbonContentPanel) ribbonBar.ribbonContent).comboMoveDownButton);
        disabledComponents.add(((RibbonContentPanel) ribbonBar.ribbonContent).comboImportButton);
        disabledComponents.add(((RibbonContentPanel) ribbonBar.ribbonContent).comboExportButton);
        disabledComponents.add(((RibbonContentPanel) ribbonBar.ribbonContent).comboCopyButton);
        disabledComponents.add(((RibbonContentPanel) ribbonBar.ribbonContent).comboPasteButton);
        disabledComponents.add(((RibbonContentPanel) ribbonBar.ribbonContent).comboResetButton);
        disabledComponents.add(((RibbonContentPanel) ribbonBar.ribbonContent).zoomOutButton);
        disabledComponents.add(((RibbonContentPanel) ribbonBar.ribbonContent).undoButton);
        disabledComponents.add(((RibbonContentPanel) ribbonBar.ribbonContent).redoButton);
        disabledComponents.add(((RibbonContentPanel) ribbonBar.ribbonContent).cutButton);
        disabledComponents.add(((RibbonContentPanel) ribbonBar.ribbonContent).copyButton);
        disabledComponents.add(((RibbonContentPanel) ribbonBar.ribbonContent).pasteButton);
        disabledComponents.add(((RibbonContentPanel) ribbonBar.ribbonContent).findButton);
        disabledComponents.add(((RibbonContentPanel) ribbonBar.ribbonContent).zoomOutButton);
        disabledComponents.add(((RibbonContentPanel) ribbonBar.ribbonContent).replaceButton);
        // Keeps the frame at least 525 by 50 pixels.
        setMinimumSize(new Dimension(525, 50));
        new RibbonBinder(this).bind(ribbonBar.getTabHeader());
        if(!UiHelper.isWindows()) {
            // Calling componentResized(null) once applies the adapter's sizing to the current size
            // without waiting for a real resize event, so the adapter must accept a null event.
            new SizeWatcher(this);
            getSize();
            ResizeAdapter resizeAdapter = new ResizeAdapter(this);
            addComponentListener(resizeAdapter);
            resizeAdapter.componentResized(null);
        }
        if (UiHelper.isWindows()) {
            // Emptied before pack so the packed size does not include the toolbar's contents on
            // Windows.
            ribbonBar.toolbarPanel.removeAll();
        }
        // Packing comes first so that restoreWindowBounds can then override the packed size with
        // the stored bounds.
        pack();
        restoreWindowBounds();
        // A restored session marks the frame loaded and ready and shows it at once, skipping all
        // file-path handling below.
        if (restoreLastSession()) {
            loaded = true;
            ready = true;
            setVisible(true);
            return;
        }
        // On Windows, a present file association replaces whatever path was set before.
        if (UiHelper.isWindows() && null != macFileAssociation)
            filePath = macFileAssociation.getFileName();
        // A nonempty path is normalized and loaded only if normalization returns non-null, yet the
        // frame is marked loaded either way. A null or empty path is cleared to null, and a
        // RefreshTask runs 100 ms later on the timer.
        if (null != filePath && filePath.length() > 0) {
            filePath = normalizePath(filePath);
            if (null != filePath) {
                startLoading();
            }
            loaded = true;
        } else {
            filePath = null;
            timer.schedule(new RefreshTask(this), 100L);
        }
        // ready is set just before the frame becomes visible on both paths that do not return
        // early.
        ready = true;
        setVisible(true);
    }

    /**
     * When maximizing on the screen at the origin, limits the maximized
     * bounds to the area inside the screen insets.
     *
     * @param state
     **/
    @Override
    public void setExtendedState(int state) {
        // Both the horizontal and the vertical bit must be set; MAXIMIZED_HORIZ alone does not
        // count as maximized here.
        boolean maximized = (state & JFrame.MAXIMIZED_BOTH)
                == JFrame.MAXIMIZED_BOTH;
        if (maximized) {
            Rectangle maximizedBounds = null;
            GraphicsConfiguration graphicsConfiguration = getGraphicsConfiguration();
            Rectangle bounds = graphicsConfiguration.getBounds();
            // Only the screen whose bounds start at the origin gets inset-limited bounds. On other
            // screens maximizedBounds stays null, which java.awt.Frame treats as the system
            // default.
            if (bounds.x == 0 && bounds.y == 0) {
                Toolkit toolkit = getToolkit();
                Insets screenInsets = toolkit.getScreenInsets(getGraphicsConfiguration());
                // For example, a 1920x1080 screen with a 40-pixel bottom inset and no other insets
                // gives Rectangle(0, 0, 1920, 1040).
                maximizedBounds = new Rectangle(screenInsets.left, screenInsets.top,
                        bounds.width - screenInsets.right - screenInsets.left, bounds.height - screenInsets.bottom - screenInsets.top);
            }
            super.setMaximizedBounds(maximizedBounds);
        }
        super.setExtendedState(state);
    }

    /**
     * Creates the content panel with the ribbon in it, and a holder panel that wraps splitPane2,
     * both with zero-gap BorderLayouts. The final pack sizes the frame to this content.
     */
    private void initComponents() {
        contentPanel2 = new JPanel();
        ribbonBar = new RibbonBar();
        splitHolder = new JPanel();
        splitPane2 = new JSplitPane();
        contentPanel2.setOpaque(false);
        setContentPane(contentPanel2);
        contentPanel2.setLayout(new BorderLayout(0, 0));
        ribbonBar.setBackground(new Color(102, 255, 102));
        contentPanel2.add(ribbonBar, lookupStrings[0]);

        splitHolder.setLayout(new BorderLayout(0, 0));
        splitPane2.setBorder(null);
        splitHolder.add(splitPane2, lookupStrings[0]);

        // Closing the window ends the JVM.
        setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        setTitle(lookupStrings[2]);
        setFont(new Font(lookupStrings[1], Font.PLAIN, 12));
        pack();
    }

    /**
     * Order matters: the look and feel and initializers run first, then the file-state checks that
     * may exit, then argument parsing, then the UIManager defaults, and only after all of these is
     * the frame built, so it picks up every setting.
     */
    public static void main(final String args[]) {
        UiHelper.initLookAndFeel();
        Initializer.initialize();
        new Bootstrap();

        if (UiHelper.getPropertyFlag() == 0)
            userName = new ConfigLoader().readUserName();

        // Exits with status 0 when the first file-state check fails, before any argument is read.
        if (!UiHelper.checkFileState(false, 0, true)) {
            System.exit(0);
        }

        // A second check, with different arguments, decides ribbonMode; ribbonMode later allows
        // command-line runs.
        ribbonMode = UiHelper.checkFileState(false, 2, false);
        // Arguments are parsed only on systems other than Windows; on Windows, filePath and
        // userName are left as they are.
        if (!UiHelper.isWindows())
        {
            StringBuffer filePathBuilder = new StringBuffer();
            // When set by the option argument, the next argument is taken as the user name, but
            // only while userName is still empty; either way the flag clears after that one
            // argument.
            boolean processingOptions = false;
            for (String arg : args) {
                if (null != arg) {
                    Log.info(lookupStrings[11] + arg + lookupStrings[23]);
                    if (processingOptions) {
                        if(userName.length() ==0)
                        {
                            Log.info(lookupStrings[15]);
                            userName = arg;
                        }
                        processingOptions = false;
                    } else if (!arg.startsWith("")) {
                        filePathBuilder.append(arg);
                        filePathBuilder.append(' ');
                    } else if (arg.equals(lookupStrings[13])) {
                        processingOptions = true;
                    } else if (arg.equals(lookupStrings[30])) {
                        readOnly = true;
                    } else if (arg.equals(lookupStrings[27])) {
                        // When allowed, the command-line run's return value becomes the exit
                        // status and the program ends here. Otherwise the argument is skipped and
                        // parsing continues.
                        if(ribbonMode || UiHelper.checkFileState(false, 0, true))
                            System.exit(runCommandLine(args));
                    }
                }
            }

            // The collected arguments, separated by single spaces, become filePath after trimming.
            filePath = filePathBuilder.toString().trim();
            // A null or blank user name falls back to a system property.
            if (null == userName || userName.trim().isEmpty())
                userName = System.getProperty(lookupStrings[14]);
            userName = userName.trim();
            if (!userName.endsWith("") && !userName.endsWith("")) {
                userName = (new StringBuilder(String.valueOf(userName))).append("").toString();
            }

        }
        // Both branches put the same colors under the same keys and differ only in whether the
        // light or the dark tab and button UI objects are installed.
        if (UiHelper.getPropertyFlag() == 0) {
            setSystemLookAndFeel();
            UIManager.put(lookupStrings[29], new Color(235, 237, 240));
            UIManager.put(lookupStrings[8], Color.white);
            UIManager.put(lookupStrings[21],  new Color(235, 237, 240));
            UIManager.put(lookupStrings[20],new Color(223, 227, 232));
            UIManager.put(lookupStrings[18],new Color(235, 237, 240));
            UIManager.put(lookupStrings[9], new Color(235, 237, 240));
            UIManager.put(lookupStrings[31], new Color(235, 237, 240));
            UIManager.put(lookupStrings[12], Color.white);
            UIManager.put(lookupStrings[8], new Color(235, 237, 240));
            UIManager.put(lookupStrings[32], new Color(235, 237, 240));
            UIManager.put(lookupStrings[24],new Color(235, 237, 240));
            UIManager.put(lookupStrings[22], new Color(235, 237, 240));
            LightTabUI lightTab = new LightTabUI(0, new Color(223, 227, 232), new Color(223, 227, 232),
                    new Color(177, 181, 186), new Color(223, 227, 232));
            UIManager.put(lookupStrings[17], lightTab);
            LightButtonUI lightButton = new LightButtonUI(0, new Color(223, 227, 232), new Color(223, 227, 232),
                    new Color(177, 181, 186), new Color(223, 227, 232));
            UIManager.put(lookupStrings[25], lightButton);
            UIManager.put(lookupStrings[28], lightButton);
            UIManager.getDimension(lookupStrings[10]);
            UIManager.put(lookupStrings[26], new Dimension(17, 17));
        } else {
            setSystemLookAndFeel();
            UIManager.put(lookupStrings[29], new Color(235, 237, 240));
            UIManager.put(lookupStrings[8], Color.white);
            UIManager.put(lookupStrings[21],  new Color(235, 237, 240));
            UIManager.put(lookupStrings[20],new Color(223, 227, 232));
            UIManager.put(lookupStrings[18],new Color(235, 237, 240));
            UIManager.put(lookupStrings[9], new Color(235, 237, 240));
            UIManager.put(lookupStrings[31], new Color(235, 237, 240));
            UIManager.put(lookupStrings[12], Color.white);
            UIManager.put(lookupStrings[8], new Color(235, 237, 240));
            UIManager.put(lookupStrings[32], new Color(235, 237, 240));
            UIManager.put(lookupStrings[24],new Color(235, 237, 240));
            UIManager.put(lookupStrings[22], new Color(235, 237, 240));
            DarkTabUI darkTab = new DarkTabUI(0, new Color(223, 227, 232), new Color(223, 227, 232),
                    new Color(177, 181, 186), new Color(223, 227, 232));
            UIManager.put(lookupStrings[17], darkTab);
            DarkButtonUI darkButton = new DarkButtonUI(0, new Color(223, 227, 232), new Color(223, 227, 232),
                    new Color(177, 181, 186), new Color(223, 227, 232));
            UIManager.put(lookupStrings[25], darkButton);
            UIManager.put(lookupStrings[28], darkButton);
            UIManager.getDimension(lookupStrings[10]);
            UIManager.put(lookupStrings[26], new Dimension(17, 17));
        }
        // Set before the frame is constructed, so the property is already in effect while the
        // window is built.
        System.setProperty(lookupStrings[16], lookupStrings[19]);
        JFrameRibbonTest frame = new JFrameRibbonTest();
        frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
    }

    /** Before the program exits: stores the window's size and the tables' divider position. */
    public static void prepareExit() {
        // Saves only when a frame exists and reports itself loaded, so an exit before loading
        // stores nothing.
        if (instance2 != null && instance2.isLoaded()) {
            instance2.saveWindowSize();
        }
    }

    public static void onExit() {
        prepareExit();
    }

    /**
     * Uses baseFont unchanged; before the constructor has set it, this call does nothing.
     */
    public static void applyFont(Container container1) {
        applyFontRecursive(container1, baseFont);
    }

    /**
     * Keeps the base font's name but always uses plain style. For example, with baseFont at size
     * 10 and i1 = 12, a new 12-point font is built; with i1 = 10, baseFont itself is used.
     */
    public static void applyFontSize(Container container1, int i1) {
        Font font = baseFont;
        if (null == baseFont)
            return;
        if (baseFont.getSize() != i1)
            font = new Font(baseFont.getFontName(), Font.PLAIN, i1);
        applyFontRecursive(container1, font);
    }

    /**
     * Sets the font on the container, then on each child that is a Container, and descends into
     * it, so the whole tree below gets the same font. Children that are not Containers are left
     * unchanged.
     */
    public static void applyFontRecursive(Container container1, Font font) {
        if (null == font)
            return;
        container1.setFont(font);
        Component acomponent[] = container1.getComponents();
        for (int i1 = 0; i1 < acomponent.length; i1++) {
            if (acomponent[i1] instanceof Container) {
                Container container2 = (Container) acomponent[i1];
                container2.setFont(font);
                applyFontRecursive(container2, font);
            } else if (acomponent[i1] instanceof JRootPane) {
                Container container2 = (JRootPane) acomponent[i1];
                container2.setFont(font);
                applyFontRecursive(container2, font);
            } else if (acomponent[i1] instanceof JButton
                    || acomponent[i1] instanceof JLabel
                    || acomponent[i1] instanceof JComboBox)
            {
                ((JComponent) acomponent[i1]).setFont(font);
            }
        }

    }

    public void showMessage(String s)
    {
        // The text is shown as the ribbon's title rather than in a separate status area.
        ribbonBar.setTitle(s);
    }

    public void attachComboBox(JComboBox comboBox1)
    {
        ribbonBar.getRibbonContent().addComboBox(comboBox1);
    }

    public void handleAction(ActionEvent actionEvent) {
        // Forwards the event unchanged to saveAction.
        saveAction.actionPerformed(actionEvent);
    }

    public void setEditingEnabled(boolean flag) {
        // The flag goes to a static setter on ListMouseListener rather than to a field of this
        // frame.
        ListMouseListener.setEditable(flag);
    }

    // Adds the controls that do not apply to the given item to the disabled list.
    protected static void registerEnabledItems(RibbonItem ribbonItem1) {
        // Item types 7 and 9 disable the same two controls that setActionsEnabled toggles.
        if (7 == ribbonItem1.getType()
                || 9 == ribbonItem1.getType()) {
            disabledComponents.add(instance2.ribbonBar.toolButtonSix);
            disabledComponents.add(instance2.ribbonBar.fileMenu.printButton);
        }
        // Each instanceof test disables the controls that belong to the other item kinds. For
        // example, an item that is only a ComboItem adds the tab, file and group buttons, but not
        // the combo buttons.
        if (!(ribbonItem1 instanceof TabItem)) {
            disabledComponents.add(((RibbonContentPanel) instance2.ribbonBar.ribbonContent).tabOptionsButton);
            disabledComponents.add(((RibbonContentPanel) instance2.ribbonBar.ribbonContent).tabLayoutButton);
        }
        if (!(ribbonItem1 instanceof ButtonItem)) {
            disabledComponents.add(instance2.ribbonBar.fileMenu.newButton);
            disabledComponents.add(instance2.ribbonBar.fileMenu.openButton);
            disabledComponents.add(instance2.ribbonBar.fileMenu.saveButton);
        }
        try {
            // A GroupItem whose group name matches the looked-up message still has its group
            // buttons disabled. Any exception here, such as one from a null group, is caught so
            // the combo checks below still run.
            if (!(ribbonItem1 instanceof GroupItem)) {
                disabledComponents.add(((RibbonContentPanel) instance2.ribbonBar.ribbonContent).groupEditButton);
                disabledComponents.add(((RibbonContentPanel) instance2.ribbonBar.ribbonContent).groupCopyButton);
                disabledComponents.add(((RibbonContentPanel) instance2.ribbonBar.ribbonContent).groupRemoveButton);
            } else if (ribbonItem1.getGroup().getName().equals(
                    Messages.getMessage(lookupStrings[7]))) {
                disabledComponents.add(((RibbonContentPanel) instance2.ribbonBar.ribbonContent).groupEditButton);
                disabledComponents.add(((RibbonContentPanel) instance2.ribbonBar.ribbonContent).groupCopyButton);
                disabledComponents.add(((RibbonContentPanel) instance2.ribbonBar.ribbonContent).groupRemoveButton);
            }
        } catch (Exception exception) {

        }
        // Items that are not ComboItems disable all thirteen combo controls; ComboItems leave them
        // all off the list.
        if (!(ribbonItem1 instanceof ComboItem)) {
            disabledComponents.add(((RibbonContentPanel) instance2.ribbonBar.ribbonContent).comboEditButton);
            disabledComponents.add(((RibbonContentPanel) instance2.ribbonBar.ribbonContent).comboClearButton);
            disabledComponents.add(((RibbonContentPanel) instance2.ribbonBar.ribbonContent).comboSortButton);
            disabledComponents.add(((RibbonContentPanel) instance2.ribbonBar.ribbonContent).comboFilterButton);
            disabledComponents.add(((RibbonContentPanel) instance2.ribbonBar.ribbonContent).comboInsertButton);
            disabledComponents.add(((RibbonContentPanel) instance2.ribbonBar.ribbonContent).comboDeleteButton);
            disabledComponents.add(((RibbonContentPanel) instance2.ribbonBar.ribbonContent).comboMoveUpButton);
            disabledComponents.add(((RibbonContentPanel) instance2.ribbonBar.ribbonContent).comboMoveDownButton);
            disabledComponents.add(((RibbonContentPanel) instance2.ribbonBar.ribbonContent).comboImportButton);
            disabledComponents.add(((RibbonContentPanel) instance2.ribbonBar.ribbonContent).comboExportButton);
            disabledComponents.add(((RibbonContentPanel) instance2.ribbonBar.ribbonContent).comboCopyButton);
            disabledComponents.add(((RibbonContentPanel) instance2.ribbonBar.ribbonContent).comboPasteButton);
            disabledComponents.add(((RibbonContentPanel) instance2.ribbonBar.ribbonContent).comboResetButton);
        }
    }
}
