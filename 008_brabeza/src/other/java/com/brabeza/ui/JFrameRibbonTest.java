/*
 * Builds and starts the main application window: a frame whose content pane holds a ribbon panel,
 * with a split pane prepared alongside. main sets up the look and feel, settings, configuration
 * directory and command-line arguments, fills UIManager with colors and color schemes, sets a
 * system property and then constructs the frame. The constructor picks a base font size, builds
 * the layout, installs the ribbon and registers its controls in the inherited componentList. It
 * then either restores a session or opens a file or schedules a delayed task, and finally shows
 * the window. The static fields ribbon, currentFrame and baseFont are shared with the static
 * helpers, so those helpers rely on a frame having been constructed first.
 */
package com.brabeza.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JSplitPane;
import javax.swing.UIManager;
import javax.swing.WindowConstants;

import com.brabeza.AppSession;

public class JFrameRibbonTest extends MainFrame {
    /**
     * Set by the constructor to the frame being built, so it always refers to the most recently
     * constructed instance.
     */
    public static JFrameRibbonTest currentFrame = null;
    /**
     * Stays null until the constructor runs; while it is null, applyDefaultFont and applyFontSize
     * leave every component unchanged.
     */
    public static Font baseFont = null;
    static boolean ready = false;
    private JPanel splitPanel;
    private JPanel contentPanel;
    private JSplitPane splitPane;
    /**
     * Created in buildLayout. registerComponents, updateButtonStates and setPrimaryEnabled
     * dereference it, so calling any of them before a frame exists throws NullPointerException.
     */
    public static RibbonPanel2 ribbon;

    /**
     * Read only by index (0 to 32) throughout the class; the 33 entries are filled once, by the
     * static initializer, when the class loads.
     */
    private static final String[] lookupStrings;

    static {
        String[] o = {
                "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", ""
        };
        // Each entry is replaced in place by its decoded form, so by the time lookupStrings is
        // assigned every slot holds a decoded, interned string.
        for (int i = 0; i < o.length; i++) {
            o[i] = decode(o[i]);
        }
        lookupStrings = o;
    }

    // the string table is stored XOR-encoded with a five-step key
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            // The key cycles with the character position: index 7 gives 7 % 5 = 2, so it uses key
            // 72, and index 10 wraps back to key 104. XOR with the same key is its own inverse, so
            // decoding an output again would restore the input.
            switch (i % 5) {
                case 0:
                    key = 104;
                    break;
                case 1:
                    key = 4;
                    break;
                case 2:
                    key = 72;
                    break;
                case 3:
                    key = 28;
                    break;
                default:
                    key = 116;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        // Interning returns the canonical instance, so equal decoded entries share one String
        // object.
        return new String(chars).intern();
    }

    /**
     * Appends ribbon controls to the inherited componentList, choosing them by the element's state
     * and type. It only adds: it never clears the list or checks for entries already present.
     */
    protected static void registerComponents(Element2 inputElmState) {
        // Only states 7 and 9 bring in the primary button and its quick-bar counterpart.
        if (7 == inputElmState.getState() ||
                9 == inputElmState.getState()) {
            componentList.add(ribbon.primaryButton);
            componentList.add(ribbon.quickBar.primaryItem);
        }
        // Each group is added when the element is not of the matching type. For example, a
        // TextElement skips the two text controls but still receives the button, tool and filter
        // groups, subject to the checks below.
        if (!(inputElmState instanceof TextElement)) {
            componentList.add(((RibbonCommandBar) ribbon.commandBar).textAction);
            componentList.add(((RibbonCommandBar) ribbon.commandBar).textOption);
        }
        if (!(inputElmState instanceof ButtonElement)) {
            componentList.add(ribbon.quickBar.buttonAction);
            componentList.add(ribbon.quickBar.buttonOption);
            componentList.add(ribbon.quickBar.buttonStyle);
        }
        // Any exception inside this block, such as one from getOwner() or getName(), is swallowed.
        // Tool controls already appended stay in the list, and the filter block still runs because
        // it lies outside the try.
        try {
            if (!(inputElmState instanceof ToolElement)) {
                componentList.add(((RibbonCommandBar) ribbon.commandBar).toolAction);
                componentList.add(((RibbonCommandBar) ribbon.commandBar).toolOption);
                componentList.add(((RibbonCommandBar) ribbon.commandBar).toolStyle);
            }
            // A ToolElement, or any element while LocalizedStrings.flag is nonzero, whose owner's
            // name equals the localized text for entry 3 gets the three tool controls added here.
            if ((inputElmState instanceof ToolElement || LocalizedStrings.flag != 0) &&
                    inputElmState.getOwner().getName().equals(LocalizedStrings.getText(lookupStrings[3]))) {
                componentList.add(((RibbonCommandBar) ribbon.commandBar).toolAction);
                componentList.add(((RibbonCommandBar) ribbon.commandBar).toolOption);
                componentList.add(((RibbonCommandBar) ribbon.commandBar).toolStyle);
            }
        } catch (Exception e) {
            // a missing owner leaves the tool controls as they are
        }
        // Every element that is not a FilterOwner gets all thirteen filter controls.
        if (!(inputElmState instanceof FilterOwner)) {
            componentList.add(((RibbonCommandBar) ribbon.commandBar).filterAction);
            componentList.add(((RibbonCommandBar) ribbon.commandBar).filterOption);
            componentList.add(((RibbonCommandBar) ribbon.commandBar).filterStyle);
            componentList.add(((RibbonCommandBar) ribbon.commandBar).filterMode);
            componentList.add(((RibbonCommandBar) ribbon.commandBar).filterField);
            componentList.add(((RibbonCommandBar) ribbon.commandBar).filterValue);
            componentList.add(((RibbonCommandBar) ribbon.commandBar).filterRange);
            componentList.add(((RibbonCommandBar) ribbon.commandBar).filterOrder);
            componentList.add(((RibbonCommandBar) ribbon.commandBar).filterGroup);
            componentList.add(((RibbonCommandBar) ribbon.commandBar).filterScope);
            componentList.add(((RibbonCommandBar) ribbon.commandBar).filterView);
            componentList.add(((RibbonCommandBar) ribbon.commandBar).filterLimit);
            componentList.add(((RibbonCommandBar) ribbon.commandBar).filterDetail);
        }
    }

    /**
     * Sets each state button's enabled flag from ButtonStateChecker's current answer. Call it
     * again after anything that changes those answers, because nothing else refreshes the buttons.
     */
    public static void updateButtonStates() {
        ribbon.firstStateButton.setEnabled(ButtonStateChecker.isFirstEnabled());
        ribbon.secondStateButton.setEnabled(ButtonStateChecker.isSecondEnabled());
    }

    /**
     * Keeps the ribbon's primary button and the quick bar's primary item enabled or disabled
     * together.
     */
    public void setPrimaryEnabled(boolean enabled) {
        ribbon.primaryButton.setEnabled(enabled);
        ribbon.quickBar.primaryItem.setEnabled(enabled);
    }

    @Override
    public void paint(Graphics g) {
        super.paint(g);
    }

    public JFrameRibbonTest() {
        super();
        // Read once here. The final block increments this local copy and writes it back to
        // LocalizedStrings.flag, but only on the path that does not return early.
        int flag = LocalizedStrings.flag;
        // Assigned before AppSession.start and the layout build, so it already points at this
        // frame while the frame is still being built.
        currentFrame = this;

        AppSession.start();

        // The size starts at 12. It becomes 10 on Windows, or when the environment flag is 1, as
        // long as flag is 0. It is then forced to 11 whenever the localized text for entry 30
        // differs from entry 31. For example, Windows with flag 0 and equal texts gives 10, while
        // differing texts give 11 on any platform.
        int baseFontSize = 12;
        if ((UiUtils.isWindows() || UiUtils.getEnvFlag() == 1) && flag == 0) {
            baseFontSize = 10;
        }
        String fontName = LocalizedStrings.getText(lookupStrings[30]);
        if (!fontName.equals(lookupStrings[31])) {
            baseFontSize = 11;
        }
        // Each failure falls through to the next font name (entries 1, 29, then 32), all at the
        // same size and plain style.
        try {
            baseFont = new Font(lookupStrings[1], Font.PLAIN, baseFontSize);
        } catch (Exception e0) {
            try {
                baseFont = new Font(lookupStrings[29], Font.PLAIN, baseFontSize);
            } catch (Exception e1) {
                baseFont = new Font(lookupStrings[32], Font.PLAIN, baseFontSize);
            }
        }

        // The root pane owns the content pane, so it must be replaced before buildLayout installs
        // contentPanel. Done in the other order, setRootPane would discard that panel.
        setRootPane(new RootPane(this));

        // init UI elements
        buildLayout();

        // Needs ribbon, which buildLayout has just created.
        ribbon.install(ribbonListener);
        trackComponent((Component) ribbon.primaryButton);
        trackComponent((Component) ribbon.quickBar.primaryItem);
        trackComponent((Component) ribbon.firstStateButton);
        trackComponent((Component) ribbon.secondStateButton);

        // Registers the full control set at startup, whereas registerComponents adds groups
        // selectively for a given element.
        componentList.add(ribbon.quickBar.buttonAction);
        componentList.add(ribbon.quickBar.buttonOption);
        componentList.add(ribbon.quickBar.buttonStyle);
        componentList.add(((RibbonCommandBar) ribbon.commandBar).textAction);
        componentList.add(((RibbonCommandBar) ribbon.commandBar).textOption);
        componentList.add(((RibbonCommandBar) ribbon.commandBar).toolAction);
        componentList.add(((RibbonCommandBar) ribbon.commandBar).toolOption);
        componentList.add(((RibbonCommandBar) ribbon.commandBar).toolStyle);
        componentList.add(((RibbonCommandBar) ribbon.commandBar).filterAction);
        componentList.add(((RibbonCommandBar) ribbon.commandBar).filterOption);
        componentList.add(((RibbonCommandBar) ribbon.commandBar).textAction);
        componentList.add(((RibbonCommandBar) ribbon.commandBar).textOption);
        componentList.add(((RibbonCommandBar) ribbon.commandBar).commonAction);
        componentList.add(((RibbonCommandBar) ribbon.commandBar).commonOption);
        componentList.add(((RibbonCommandBar) ribbon.commandBar).commonStyle);
        componentList.add(((RibbonCommandBar) ribbon.commandBar).commonMode);
        componentList.add(((RibbonCommandBar) ribbon.commandBar).filterStyle);
        componentList.add(((RibbonCommandBar) ribbon.commandBar).filterMode);
        componentList.add(((RibbonCommandBar) ribbon.commandBar).filterField);
        componentList.add(((RibbonCommandBar) ribbon.commandBar).filterValue);
        componentList.add(((RibbonCommandBar) ribbon.commandBar).filterRange);
        componentList.add(((RibbonCommandBar) ribbon.commandBar).filterOrder);
        componentList.add(((RibbonCommandBar) ribbon.commandBar).filterGroup);
        componentList.add(((RibbonCommandBar) ribbon.commandBar).filterScope);
        componentList.add(((RibbonCommandBar) ribbon.commandBar).filterView);
        componentList.add(((RibbonCommandBar) ribbon.commandBar).filterLimit);
        componentList.add(((RibbonCommandBar) ribbon.commandBar).filterDetail);

        componentList.add(((RibbonCommandBar) ribbon.commandBar).commonField);
        componentList.add(((RibbonCommandBar) ribbon.commandBar).commonValue);
        componentList.add(((RibbonCommandBar) ribbon.commandBar).commonRange);
        componentList.add(((RibbonCommandBar) ribbon.commandBar).commonOrder);
        componentList.add(((RibbonCommandBar) ribbon.commandBar).commonGroup);
        componentList.add(((RibbonCommandBar) ribbon.commandBar).commonScope);
        componentList.add(((RibbonCommandBar) ribbon.commandBar).commonView);
        componentList.add(((RibbonCommandBar) ribbon.commandBar).commonField);
        componentList.add(((RibbonCommandBar) ribbon.commandBar).commonDetail);

        // Keeps the window at least 525 by 50 pixels whatever the user drags it to.
        setMinimumSize(new Dimension(525, 50));
        new LayoutHelper(this).apply(ribbon.getHeader());

        // Off Windows, a resize listener is attached and invoked once at once, so its handling
        // applies to the initial size before any real resize event. Because it is passed null, the
        // listener must not read its event argument.
        if (!UiUtils.isWindows()) {
            new ResizeHelper(this);
            getSize();
            ComponentAdapter resizeListener = new ResizeListener(this);
            addComponentListener(resizeListener);
            resizeListener.componentResized(null);
        }

        // On Windows the side panel is emptied before pack, so pack does not size the frame around
        // its contents.
        if (UiUtils.isWindows()) ribbon.sidePanel.removeAll();
        pack();

        initFrame();

        // A restored session shows the window and returns early, so the file handling and the flag
        // update below are skipped.
        if (restoreSession()) {
            opened = true;
            shown = true;
            setVisible(true);
            return;
        } else {
            // On Windows the startup file supplies fileName; on other platforms main fills
            // fileName from the command-line arguments.
            if (UiUtils.isWindows() && null != startupFile) {
                fileName = startupFile.getFileName();
            }

            // A null or empty fileName counts as no file. resolvePath may return null, in which
            // case openFile is skipped but opened is still set to true.
            boolean fileGiven = fileName != null && fileName.length() > 0;
            if (fileGiven) {
                fileName = resolvePath(fileName);
                if (fileName != null) openFile();
                opened = true;
            }
            // With no file, or with flag nonzero, fileName is cleared and a DelayedTask runs on
            // the inherited timer after 100 ms.
            if (!fileGiven || flag != 0) {
                fileName = null; // if there is no default filename
                timer.schedule(new DelayedTask(this), 100L);
            }

            shown = true;
            setVisible(true);
        }
        if (MainFrame.startupDone) {
            flag++;
            LocalizedStrings.flag = flag;
        }
    }

    /**
     * When both axes are being maximized on a screen whose bounds start at (0,0), the maximized
     * bounds shrink by the screen insets. For example, a 1920x1080 screen with a 40 px bottom
     * inset gives (0, 0, 1920, 1040). On any other screen, null is passed, which lets the system
     * choose the default bounds.
     */
    @Override
    public void setExtendedState(int state) {
        if ((state & MAXIMIZED_BOTH) == MAXIMIZED_BOTH) {
            java.awt.GraphicsConfiguration gc = this.getGraphicsConfiguration();
            java.awt.Rectangle gcb = gc.getBounds();
            java.awt.Rectangle maxBounds = null;
            if ((gcb.x != 0) || (gcb.y != 0)) {
                // screen not at the origin: keep the default maximized bounds
            } else {
                // screen at the origin: keep the maximized window inside the screen insets
                java.awt.Insets screenInsets = getToolkit().getScreenInsets(gc);
                maxBounds = new java.awt.Rectangle(
                        screenInsets.left, // x
                        screenInsets.top, // y
                        gcb.width - screenInsets.right - screenInsets.left, // width
                        gcb.height - screenInsets.bottom - screenInsets.top //height
                );
            }
            super.setMaximizedBounds(maxBounds);
        }
        // Every state, maximized or not, is forwarded. Non-maximize states leave the maximized
        // bounds as they were last set.
        super.setExtendedState(state);
    } // setExtendedState(int)

    /**
     * Creates ribbon and the panels and must run before any use of ribbon. The constructor packs
     * again after this method, once more content has been added.
     */
    private void buildLayout() {

        contentPanel = new JPanel();
        ribbon = new RibbonPanel2();
        splitPanel = new JPanel();
        splitPane = new JSplitPane();

        //======== contentPanel ========
        {
            // A non-opaque content panel lets the root pane's own painting show through behind the
            // ribbon.
            contentPanel.setOpaque(false);
        }
        setContentPane(contentPanel);
        contentPanel.setLayout(new BorderLayout());

        ribbon.setBackground(new Color(0x66ff66));
        // The ribbon goes into the BorderLayout region named by entry 0; the split pane inside
        // splitPanel uses the same constraint.
        contentPanel.add(ribbon, lookupStrings[0]);

        //======== splitPanel ========
        {
            splitPanel.setLayout(new BorderLayout());

            //======== splitPane ========
            {
                splitPane.setBorder(null);
            }
            splitPanel.add(splitPane, lookupStrings[0]);
        }
        setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        setTitle(lookupStrings[2]);
        setFont(new Font(lookupStrings[1], Font.PLAIN, 12));
        pack();
    }

    /**
     * The order matters. Look and feel, settings and the Initializer come first. The configuration
     * directory is read only in environment 0. The first checkState call decides whether the
     * process exits, and the second decides modeAllowed.
     */
    public static void main(String[] args) {
        int flag = LocalizedStrings.flag;
        UiUtils.initLookAndFeel();

        Settings.load();
        new Initializer();
        if (UiUtils.getEnvFlag() == 0) {
            ConfigLoader cl = new ConfigLoader();
            configDir = cl.readConfigDir();
        }
        if (!UiUtils.checkState(false, 0, true)) {
            System.exit(0);
        }
        modeAllowed = UiUtils.checkState(false, 2, false);

        // Only off Windows are arguments read and the configuration directory normalized. On
        // Windows, fileName comes from startupFile in the constructor instead.
        if (!UiUtils.isWindows()) {
            StringBuffer cmdFileName = new StringBuffer();
            boolean awaitingImportLoc = false;
            // with the flag set, given arguments are not read
            if (flag == 0 || args.length == 0) {
                for (final String string : args) {
                    // The endless loop runs at most once per argument: every branch ends in break,
                    // which moves on to the next argument.
                    for (; ; ) {
                        if (null == string) break;
                        Logger2.log(lookupStrings[17] + string + lookupStrings[27]);
                        // An argument that follows the marker in entry 23 becomes configDir, but
                        // only when configDir is still empty; either way, the wait for it ends.
                        if (awaitingImportLoc) {
                            if (configDir.length() == 0) {
                                Logger2.log(lookupStrings[5]);
                                configDir = string;
                            }
                            awaitingImportLoc = false;
                            break;
                        }
                        // Arguments that fail this prefix test are joined with single spaces and
                        // later trimmed into fileName, so a path split across several arguments
                        // becomes one name.
                        if (!string.startsWith("")) {
                            cmdFileName.append(string);
                            cmdFileName.append(" ");
                            break;
                        }
                        if (string.equals(lookupStrings[23])) {
                            awaitingImportLoc = true;
                            break;
                        }
                        if (string.equals(lookupStrings[26])) {
                            extraMode = true;
                            break;
                        }
                        // The batch marker runs runBatch over all arguments and exits with its
                        // return value, provided modeAllowed is set or the state check passes.
                        if (string.equals(lookupStrings[15])) {
                            if (JFrameRibbonTest.modeAllowed || UiUtils.checkState(false,
                                    0, true)) {
                                System.exit(runBatch(args));
                            }
                        }
                        break;
                    }
                }
                fileName = cmdFileName.toString().trim();
            }
            // A missing or blank directory falls back to the system property named by entry 6. It
            // is then trimmed and, if it lacks either of two endings, given one.
            if (configDir == null || configDir.trim().isEmpty()) {
                configDir = System.getProperty(lookupStrings[6]);
            }
            configDir = configDir.trim();
            if (!(configDir.endsWith("") || configDir.endsWith(""))) {
                configDir += "";
            }
        }
        // Both blocks put the same keys. When the environment is the default one and flag is
        // nonzero, both run, and the Alt schemes from the second block replace the first ones.
        boolean defaultEnv = UiUtils.getEnvFlag() == 0;
        if (defaultEnv) {
            applyTheme();
            // The key at entry 22 is put twice in this block; the second put, light gray, replaces
            // the white.
            UIManager.put(
                    lookupStrings[11],
                    new Color(235, 237, 240));
            UIManager.put(
                    lookupStrings[22],
                    Color.white);
            UIManager.put(
                    lookupStrings[16],
                    new Color(235, 237, 240));
            UIManager.put(
                    lookupStrings[20],
                    new Color(223, 227, 232));
            UIManager.put(
                    lookupStrings[9],
                    new Color(235, 237, 240));
            UIManager.put(
                    lookupStrings[8],
                    new Color(235, 237, 240));
            UIManager.put(
                    lookupStrings[18],
                    new Color(235, 237, 240));
            UIManager.put(
                    lookupStrings[24],
                    Color.white);
            UIManager.put(
                    lookupStrings[22],
                    new Color(235, 237, 240));
            UIManager.put(
                    lookupStrings[25],
                    new Color(235, 237, 240));
            UIManager.put(
                    lookupStrings[12],
                    new Color(235, 237, 240));
            UIManager.put(
                    lookupStrings[19],
                    new Color(235, 237, 240));


            ColorScheme scheme = new ColorScheme(
                    0,
                    new Color(223, 227, 232),
                    new Color(223, 227, 232),
                    new Color(177, 181, 186),
                    new Color(223, 227, 232)
            );
            UIManager.put(lookupStrings[28],
                    scheme);
            ColorSchemeUI schemeUI = new ColorSchemeUI(
                    0,
                    new Color(223, 227, 232),
                    new Color(223, 227, 232),
                    new Color(177, 181, 186),
                    new Color(223, 227, 232)
            );
            UIManager.put(lookupStrings[14],
                    schemeUI);
            UIManager.put(lookupStrings[21],
                    schemeUI);
            UIManager.getDimension(lookupStrings[7]);
            UIManager.put(
                    lookupStrings[4], new Dimension(17, 17)
            );
        }
        if (!defaultEnv || flag != 0) {
            applyTheme();
            UIManager.put(
                    lookupStrings[11],
                    new Color(235, 237, 240));
            UIManager.put(
                    lookupStrings[22],
                    Color.white);
            UIManager.put(
                    lookupStrings[16],
                    new Color(235, 237, 240));
            UIManager.put(
                    lookupStrings[20],
                    new Color(223, 227, 232));
            UIManager.put(
                    lookupStrings[9],
                    new Color(235, 237, 240));
            UIManager.put(
                    lookupStrings[8],
                    new Color(235, 237, 240));
            UIManager.put(
                    lookupStrings[18],
                    new Color(235, 237, 240));
            UIManager.put(
                    lookupStrings[24],
                    Color.white);
            UIManager.put(
                    lookupStrings[22],
                    new Color(235, 237, 240));
            UIManager.put(
                    lookupStrings[25],
                    new Color(235, 237, 240));
            UIManager.put(
                    lookupStrings[12],
                    new Color(235, 237, 240));
            UIManager.put(
                    lookupStrings[19],
                    new Color(235, 237, 240));

            ColorSchemeAlt scheme = new ColorSchemeAlt(
                    0,
                    new Color(223, 227, 232),
                    new Color(223, 227, 232),
                    new Color(177, 181, 186),
                    new Color(223, 227, 232)
            );
            UIManager.put(lookupStrings[28],
                    scheme);
            ColorSchemeAltUI schemeUI = new ColorSchemeAltUI(
                    0,
                    new Color(223, 227, 232),
                    new Color(223, 227, 232),
                    new Color(177, 181, 186),
                    new Color(223, 227, 232)
            );
            UIManager.put(lookupStrings[14],
                    schemeUI);
            UIManager.put(lookupStrings[21],
                    schemeUI);

            UIManager.getDimension(lookupStrings[7]);
            UIManager.put(
                    lookupStrings[4], new Dimension(17, 17)
            );
        }
        // Set before the frame is constructed, so it is already in place while the UI is built.
        System.setProperty(lookupStrings[10], lookupStrings[13]);
        JFrameRibbonTest frame = new JFrameRibbonTest();
        frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
    }

    /**
     * Does nothing while baseFont is null, because applyFontTree returns at once for a null font.
     */
    public static void applyDefaultFont(Container container) {
        applyFontTree(container, baseFont);
    }


    /**
     * Builds a new font only when the requested size differs, keeping the name but forcing plain
     * style. For example, an 11 pt baseFont with size 14 gives a new 14 pt plain font, while size
     * 11 reuses baseFont unchanged.
     */
    public static void applyFontSize(Container container, int size) {
        Font target = baseFont;
        if (target != null) {
            if (target.getSize() != size) {
                target = new Font(
                        target.getFontName(),
                        java.awt.Font.PLAIN,
                        size
                );
            }
        } else {
            return;
        }
        applyFontTree(container, target);
    }


    /**
     * Sets the font on the container and, with flag 0, recurses into every child Container. Since
     * Swing components are Containers, the JButton, JLabel and JComboBox branch is reached only by
     * children that are not Containers.
     */
    public static void applyFontTree(Container container, Font font) {
        int flag = LocalizedStrings.flag;
        if (font == null) return;
        container.setFont(font);
        Component[] components = container.getComponents();
        for (int i = 0; i < components.length; i++) {
            if (components[i] instanceof Container) {
                Container c = (Container) components[i];
                c.setFont(font);
                applyFontTree(c, font);
                if (!(flag != 0)) continue;
            }
            if (components[i] instanceof JRootPane) {
                Container c = (Container) components[i];
                c.setFont(font);
                applyFontTree(c, font);
                if (!(flag != 0)) continue;
            }
            if (components[i] instanceof JButton || components[i] instanceof JLabel
                    || components[i] instanceof JComboBox) {
                ((JComponent) components[i]).setFont(font);
            }
            if (flag != 0) break;
        }
    }

    /**
     * Forwards the text to the ribbon, which owns the status display.
     */
    public void setStatus(String s) {
        ribbon.showStatus(s);
    }

    /**
     * The ribbon's combo host takes the box; this frame keeps no reference to it.
     */
    public void attachComboBox(JComboBox cb) {
        ribbon.getComboHost().attach(cb);
    }

    /**
     * Routes the event to the inherited actionListener, so ribbon actions and direct calls share
     * one handler.
     */
    public void handleAction(ActionEvent e) {
        actionListener.actionPerformed(e);
    }

    /**
     * Turns the inherited progress indicator on or off.
     */
    public void setProcessing(boolean b) {
        progressIndicator.setActive(b);
    }
}
