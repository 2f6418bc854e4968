/*
 * Builds and starts the application's main window. main prepares the look and feel, reads
 * command-line arguments on systems other than Windows, and then constructs the frame. The
 * constructor sizes the default font, builds the panel tree through initComponents and registers
 * controls in the inherited disabledComponents collection, then loads a start file or schedules a
 * delayed task. The frame is published through the static instance2 and mainPanel fields, which
 * the static helpers read, so those helpers need a constructed frame first. Labels, font names and
 * UIManager keys come from strings2, which is filled once when the class loads, and the applyFont
 * family pushes one font through a container tree.
 */
package com.brabeza.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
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

public class JFrameRibbonTest extends BaseFrame {

    /**
     * Shared by static and instance code. It is created in initComponents, so it is null until the
     * first frame is built, and each new frame replaces it.
     */
    public static MainPanel mainPanel;

    private JPanel contentPanel2;
    private JPanel sidePanel;
    private JSplitPane splitPane2;
    /**
     * Set at the start of the constructor, before any component exists, so static methods reach
     * the most recently created frame.
     */
    public static JFrameRibbonTest instance2 = null;
    /**
     * Null until the constructor picks a font; applyDefaultFont and applyFontSize change nothing
     * while it is null.
     */
    public static Font defaultFont2 = null;
    static boolean flag = false;
    /**
     * Read by index throughout the class; entries keep the order of the table in the static
     * initializer.
     */
    private static final String[] strings2;

    // string table, XOR-decoded when the class is loaded
    static {
        String[] encoded = {
                "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", ""
        };
        // Decoded entry by entry into a new array, so index i of strings2 always matches index i
        // of the table.
        String[] decoded = new String[encoded.length];
        for(int i = 0; i < encoded.length; i++) {
            decoded[i] = decode(encoded[i]);
        }
        strings2 = decoded;
    }

    /**
     * XORs each character with one of five masks chosen by its position modulo 5, so characters 0,
     * 5 and 10 share a mask and the pattern repeats every five characters. Because XOR undoes
     * itself, a second pass over the result restores the input. The result is interned, so equal
     * decoded strings share one instance.
     */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for(int i = 0; i < chars.length; i++) {
            int mask;
            switch(i % 5) {
                case 0:
                    mask = 82;
                    break;
                case 1:
                    mask = 37;
                    break;
                case 2:
                    mask = 47;
                    break;
                case 3:
                    mask = 77;
                    break;
                default:
                    mask = 45;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }

    /**
     * Adds to disabledComponents the controls of each group whose event type the event is not an
     * instance of; event types 7 and 9 also add both mode controls. For example, an event that is
     * a FocusEventType but none of the other three types adds the action, toolbar and resize
     * groups and leaves the focus group out.
     */
    protected static void addTrackedItems(UiEvent event) {
        if(7 == event.getType() || 9 == event.getType()) {
            disabledComponents.add(mainPanel.modeButton);
            disabledComponents.add(mainPanel.toolbar
                    .modeToggle);
        }
        if(!(event instanceof ActionEventType))  {
            disabledComponents.add(((ContentHost) mainPanel.contentHost).actionControl);
            disabledComponents.add(((ContentHost) mainPanel.contentHost).actionOption);

        }

        if(!(event instanceof ToolbarEventType)) {
            disabledComponents.add(mainPanel.toolbar.toolControl);
            disabledComponents.add(mainPanel.toolbar.toolOption);
            disabledComponents.add(mainPanel.toolbar.toolSelector);

        }
        // Any exception in this block, from a cast or from reading the source's name, is swallowed
        // and ends only the resize step; the focus group below is still handled.
        try {
            if(!(event instanceof ResizeEventType)) {
                disabledComponents.add(((ContentHost) mainPanel.contentHost).resizeControl);
                disabledComponents.add(((ContentHost) mainPanel.contentHost).resizeOption);
                disabledComponents.add(((ContentHost) mainPanel.contentHost).resizeSelector);
            }
            // Adds the resize group when the event is a resize event, or the bypass flag is
            // nonzero, and the source component's name equals the localized label.
            if((event instanceof ResizeEventType || Messages.bypassFlag != 0)
                    && (event.getSource().getName()).equals(Messages.localize(strings2[7]))) {
                disabledComponents.add(((ContentHost) mainPanel.contentHost).resizeControl);
                disabledComponents.add(((ContentHost) mainPanel.contentHost).resizeOption);
                disabledComponents.add(((ContentHost) mainPanel.contentHost).resizeSelector);
            }
        } catch(Exception e) {}

        if(!(event instanceof FocusEventType))  {
            disabledComponents.add(((ContentHost) mainPanel.contentHost).focusControl);
            disabledComponents.add(((ContentHost) mainPanel.contentHost).focusOption);
            disabledComponents.add(((ContentHost) mainPanel.contentHost).focusSelector);
            disabledComponents.add(((ContentHost) mainPanel.contentHost).focusToggle);
            disabledComponents.add(((ContentHost) mainPanel.contentHost).focusChoice);
            disabledComponents.add(((ContentHost) mainPanel.contentHost).focusEntry);
            disabledComponents.add(((ContentHost) mainPanel.contentHost).focusSetting);
            disabledComponents.add(((ContentHost) mainPanel.contentHost).focusItem);
            disabledComponents.add(((ContentHost) mainPanel.contentHost).focusElement);
            disabledComponents.add(((ContentHost) mainPanel.contentHost).focusWidget);
            disabledComponents.add(((ContentHost) mainPanel.contentHost).focusInput);
            disabledComponents.add(((ContentHost) mainPanel.contentHost).focusHandle);
            disabledComponents.add(((ContentHost) mainPanel.contentHost).extraButton);
        }
    }

    /**
     * Reads the static instance2, so it throws NullPointerException before any frame exists. Each
     * button follows its Permissions check at the moment of the call.
     */
    public static void updateEnabledState() {
        instance2.mainPanel.permissionButton.setEnabled(Permissions.isAllowed());
        instance2.mainPanel.altPermissionButton.setEnabled(Permissions.isAllowedAlt());
    }

    /**
     * The parameter shadows the static field flag, which stays unchanged; both mode controls get
     * the same value, so they match after the call.
     */
    public void setPanelEnabled(boolean flag) {
        instance2.mainPanel.modeButton.setEnabled(flag);
        instance2.mainPanel.toolbar.modeToggle.setEnabled(flag);
    }

    @Override
    public void paint(Graphics g) {
        super.paint(g);
    }

    /**
     * Runs the window's startup in a fixed order: font, root pane, components, registration of
     * disabled controls, helpers and sizing, then either a start file or a delayed task.
     */
    public JFrameRibbonTest() {
        // The flag is read once and reused for every later decision here; the final write-back
        // replaces any value set elsewhere in the meantime.
        int temp = Messages.bypassFlag;
        instance2 = this;
        com.brabeza.ActionModel.init();
        // Gives 10 on Windows or when the property flag is 1, but only while the flag read above
        // is zero; otherwise 12. On Linux with property flag 0 the size is 12, and any nonzero
        // flag gives 12 everywhere. The localized check below can still replace it with 11.
        int fontSize = UiSupport.isWindows() && temp == 0
                ? 10 : (UiSupport.getPropertyFlag() == 1 && temp == 0 ? 10 : 12);
        if(!Messages.localize(strings2[2]).equals(strings2[4])) {
            fontSize = 11;
        }
        // Tries three font names in turn; the next name is used only when the previous attempt
        // threw, and the last attempt has no fallback.
        try {
            defaultFont2 = new Font(strings2[0], Font.PLAIN, fontSize);
        } catch(Exception e) {
            try {
                defaultFont2 = new Font(strings2[1], Font.PLAIN, fontSize);
            } catch(Exception e2) {
                defaultFont2 = new Font(strings2[3], Font.PLAIN, fontSize);
            }
        }
        // The custom root pane is installed before initComponents, so the content pane set there
        // belongs to it and is not replaced afterwards.
        setRootPane(new RootPane(this));
        // initComponents creates mainPanel, so every line below that reads mainPanel has to run
        // after it.
        initComponents();
        // splitPane is a field that this class does not declare; it is not the splitPane2 built in
        // initComponents.
        mainPanel.addContent(splitPane);
        instance2.addDisabledComponent(instance2.mainPanel.modeButton);
        instance2.addDisabledComponent(instance2.mainPanel.toolbar.modeToggle);
        instance2.addDisabledComponent(instance2.mainPanel.permissionButton);
        instance2.addDisabledComponent(instance2.mainPanel.altPermissionButton);
        disabledComponents.add(mainPanel.toolbar.toolControl);
        disabledComponents.add(mainPanel.toolbar.toolOption);
        disabledComponents.add(mainPanel.toolbar.toolSelector);
        disabledComponents.add(((ContentHost) mainPanel.contentHost).actionControl);
        disabledComponents.add(((ContentHost) mainPanel.contentHost).actionOption);
        disabledComponents.add(((ContentHost) mainPanel.contentHost).resizeControl);
        disabledComponents.add(((ContentHost) mainPanel.contentHost).resizeOption);
        disabledComponents.add(((ContentHost) mainPanel.contentHost).resizeSelector);
        disabledComponents.add(((ContentHost) mainPanel.contentHost).focusControl);
        disabledComponents.add(((ContentHost) mainPanel.contentHost).focusOption);
        disabledComponents.add(((ContentHost) mainPanel.contentHost).actionControl);
        disabledComponents.add(((ContentHost) mainPanel.contentHost).actionOption);
        disabledComponents.add(((ContentHost) mainPanel.contentHost).predecessorRadio);
        disabledComponents.add(((ContentHost) mainPanel.contentHost).successorRadio);
        disabledComponents.add(((ContentHost) mainPanel.contentHost).contentControl);
        disabledComponents.add(((ContentHost) mainPanel.contentHost).contentOption);
        disabledComponents.add(((ContentHost) mainPanel.contentHost).focusSelector);
        disabledComponents.add(((ContentHost) mainPanel.contentHost).focusToggle);
        disabledComponents.add(((ContentHost) mainPanel.contentHost).focusChoice);
        disabledComponents.add(((ContentHost) mainPanel.contentHost).focusEntry);
        disabledComponents.add(((ContentHost) mainPanel.contentHost).focusSetting);
        disabledComponents.add(((ContentHost) mainPanel.contentHost).focusItem);
        disabledComponents.add(((ContentHost) mainPanel.contentHost).focusElement);
        disabledComponents.add(((ContentHost) mainPanel.contentHost).focusWidget);
        disabledComponents.add(((ContentHost) mainPanel.contentHost).focusInput);
        disabledComponents.add(((ContentHost) mainPanel.contentHost).focusHandle);
        disabledComponents.add(((ContentHost) mainPanel.contentHost).extraButton);
        disabledComponents.add(((ContentHost) mainPanel.contentHost).contentSelector);
        disabledComponents.add(((ContentHost) mainPanel.contentHost).contentToggle);
        disabledComponents.add(((ContentHost) mainPanel.contentHost).contentChoice);
        disabledComponents.add(((ContentHost) mainPanel.contentHost).contentEntry);
        disabledComponents.add(((ContentHost) mainPanel.contentHost).contentSetting);
        disabledComponents.add(((ContentHost) mainPanel.contentHost).contentItem);
        disabledComponents.add(((ContentHost) mainPanel.contentHost).contentElement);
        disabledComponents.add(((ContentHost) mainPanel.contentHost).contentSelector);
        disabledComponents.add(((ContentHost) mainPanel.contentHost).contentWidget);
        // Keeps the window at least 525 by 50 pixels.
        setMinimumSize(new Dimension(525, 50));
        WindowHelper windowHelper = new WindowHelper(this);
        windowHelper.attach(mainPanel.getRibbonBar());
        // Off Windows, the resize listener is called once by hand with a null event so the initial
        // layout is applied before any real resize; the listener therefore has to accept null.
        if(!UiSupport.isWindows()) {
            new SizeHelper(this);
            getSize();
            ComponentAdapter resizeListener = new ResizeListener(this);
            addComponentListener(resizeListener);
            resizeListener.componentResized(null);
        }
        if(UiSupport.isWindows() ) {
              mainPanel.zoomPanel.removeAll();
                    }
        // pack computes the preferred size first, and restoreWindowBounds then applies the saved
        // bounds over it.
        pack();
        restoreWindowBounds();
        // When a startup path is read, the frame is shown at once and the file-path handling and
        // delayed task below are skipped.
        if(readStartupPath()) {
            loaded = true;
            ready = true;
            setVisible(true);
            return;
        }
        // On Windows, a file name from macFileAssociation, when one is present, replaces filePath.
        if(UiSupport.isWindows() && null != macFileAssociation) {
                  filePath = macFileAssociation.getFileName();
              }
        // A path counts only when it is non-null and non-empty; loaded becomes true even when
        // checkFileName returns null and nothing starts loading.
        boolean hasFilePath = filePath != null && filePath.length() > 0;
        if(hasFilePath) {
            filePath = checkFileName(filePath);
            if(filePath != null) {
                startLoading();
            }
            loaded = true;
        }
        // Without a path, or when the flag was nonzero, filePath is cleared and DelayedTask runs
        // on the timer 100 ms later; with a nonzero flag this happens even after loading started
        // above.
        if(!hasFilePath || temp != 0) {
            filePath = null;
            timer.schedule(new DelayedTask(this), 100);
        }
        // ready is set before setVisible, so it is already true when the window is shown.
        ready = true;
        setVisible(true);
        // When sessionCount is nonzero, the value read at the start plus one is written back to
        // Messages.bypassFlag.
        if(sessionCount != 0) {
            temp++;
            Messages.bypassFlag = temp;
        }


    }

    /**
     * Before maximizing on both axes, sets the maximized bounds to the screen minus its insets,
     * but only for a screen whose origin is (0,0). On any other screen the bounds are null, which
     * leaves the size to the system. For example, a 1920 by 1080 screen at the origin with a
     * 40-pixel bottom inset gives (0, 0, 1920, 1040). Other state changes pass straight through.
     */
    @Override
    public void setExtendedState(int state) {
        if((state & BaseFrame.MAXIMIZED_BOTH) == BaseFrame.MAXIMIZED_BOTH) {
            Rectangle bounds = getGraphicsConfiguration().getBounds();
            Rectangle maxBounds = null;
            if(bounds.x == 0 && bounds.y == 0) {
                Insets insets = getToolkit().getScreenInsets(getGraphicsConfiguration());
                maxBounds = new Rectangle(insets.left
                        , insets.top
                        , bounds.width - insets.right - insets.left
                        , bounds.height - insets.bottom - insets.top);
            }
            super.setMaximizedBounds(maxBounds);
        }
        super.setExtendedState(state);
    }

    /**
     * contentPanel2 becomes the content pane and holds mainPanel under the constraint from
     * strings2, and splitPane2 goes into sidePanel under the same constraint. The font set here is
     * always 12 points, independent of defaultFont2, and pack sizes the frame to the result.
     */
    private void initComponents() {
        contentPanel2 = new JPanel();
        mainPanel = new MainPanel();
        sidePanel = new JPanel();
        splitPane2 = new JSplitPane();

        contentPanel2.setOpaque(false);
        this.setContentPane(contentPanel2);
        contentPanel2.setLayout(new BorderLayout());
        mainPanel.setBackground(new Color(0x66ff66));
        contentPanel2.add(mainPanel, strings2[5]);
        sidePanel.setLayout(new BorderLayout());
        splitPane2.setBorder(null);
        sidePanel.add(splitPane2, strings2[5]);
        setDefaultCloseOperation(EXIT_ON_CLOSE);
        setTitle(strings2[6]);

        setFont(new Font(strings2[0], Font.PLAIN, 12));
        pack();
    }

    /**
     * Runs startup in order: look and feel, startup hooks, an optional loader, and a status check
     * that exits with code 0 when it fails. Then come argument parsing off Windows, theme setup
     * and construction of the frame.
     */
    public static void main(String[] args) {
        int temp = Messages.bypassFlag;
        UiSupport.initLookAndFeel();
        Startup.run();
        new Initializer();
        if(UiSupport.getPropertyFlag() == 0)
            statusText = new Loader().load();
        if(!UiSupport.checkStatus(false, 0, true))
            System.exit(0);
        simpleMode = UiSupport.checkStatus(false, 2, false);
        if(!UiSupport.isWindows()) {
            StringBuffer filePathBuf = new StringBuffer();
            boolean flag = false;

            // Each argument is logged; when the flag read at the start is nonzero, the loop stops
            // before handling any argument.
            for(String arg:args)
            {
                if(temp != 0) {
                    break;
                }
                if(null == arg) {
                    continue;
                }
                Logger2.logInfo(strings2[15] + arg + strings2[8]);
                // The argument after the marker from strings2[16] becomes statusText only while
                // statusText is empty; clearing flag means only that one argument is consumed.
                if(flag) {
                    if(statusText.length() == 0) {
                        Logger2.logInfo(strings2[17]);
                        statusText = arg;
                    }
                    flag = false;
                    if(temp == 0)
                        continue;
                }
                if(!arg.startsWith("")) {
                    filePathBuf.append(arg).append(" ");
                    if(temp == 0)
                        continue;
                }

                if(arg.equals(strings2[16])) {
                    flag = true;
                    if(temp == 0) {
                        continue;
                    }
                }
                if(arg.equals(strings2[22])) {
                    initialised = true;
                    if(temp == 0)
                        continue;
                }
                // When this argument is found and simple mode or the status check allows it, the
                // process exits with runCommandLine's result and no frame is built.
                if(arg.equals(strings2[26]) && (simpleMode || UiSupport.checkStatus(false, 0, true)))
                    System.exit(runCommandLine(args));
                if(temp != 0)
                    break;
            }

            // Collected arguments were joined with single spaces, so a path split over several
            // arguments is rebuilt; trim removes the final space.
            filePath = filePathBuf.toString().trim();
            if(statusText == null) {
                // Falls back to a system property when neither the loader nor an argument set
                // statusText.
                statusText = System.getProperty(strings2[18]);
            }

            if(!statusText.endsWith("") && !statusText.endsWith("")) {
                statusText += "";
            }
        }
        // Two theme passes use the same colour keys. The first installs LookAndFeelLight and
        // LookAndFeelDark when the property flag is 0. The second, with ThemeLight and ThemeDark,
        // runs when the first did not run or the flag read at the start was nonzero. Because
        // UIManager.put replaces earlier values, the second pass wins whenever both run.
        boolean themeApplied = false;
        if(UiSupport.getPropertyFlag() == 0) {
            setCurrentTheme();
            UIManager.put(strings2[13], new Color(235, 237, 240));
            UIManager.put(strings2[31], Color.white);
            UIManager.put(strings2[9], new Color(235, 237, 240));
            UIManager.put(strings2[32], new Color(223, 227, 232));
            UIManager.put(strings2[10], new Color(235, 237, 240));
            UIManager.put(strings2[11], new Color(235, 237, 240));
            UIManager.put(strings2[28], new Color(235, 237, 240));
            UIManager.put(strings2[25], Color.white);
            // strings2[31] was already put above; this later grey replaces the white.
            UIManager.put(strings2[31], new Color(235, 237, 240));
            UIManager.put(strings2[19], new Color(235, 237, 240));
            UIManager.put(strings2[14], new Color(235, 237, 240));
            UIManager.put(strings2[12], new Color(235, 237, 240));

            LookAndFeelLight lightLaf = new LookAndFeelLight(0, new Color(223, 227, 232), new Color(223, 227, 232)
                    , new Color(0xb1b5ba), new Color(0xdfe3e8));
            UIManager.put(strings2[30], lightLaf);
            LookAndFeelDark darkLaf = new LookAndFeelDark(0, new Color(223, 227, 232), new Color(223, 227, 232)
                    , new Color(0xb1b5ba), new Color(0xdfe3e8));
            UIManager.put(strings2[24], darkLaf);
            UIManager.put(strings2[21], darkLaf);
            UIManager.getDimension(strings2[27]);
            UIManager.put(strings2[29], new Dimension(17, 17));

            themeApplied = temp == 0;
        }
        if(!themeApplied) {
            setCurrentTheme();
            UIManager.put(strings2[13], new Color(235, 237, 240));
            UIManager.put(strings2[31], Color.white);
            UIManager.put(strings2[9], new Color(235, 237, 240));
            UIManager.put(strings2[32], new Color(223, 227, 232));
            UIManager.put(strings2[10], new Color(235, 237, 240));
            UIManager.put(strings2[11], new Color(235, 237, 240));
            UIManager.put(strings2[28], new Color(235, 237, 240));
            UIManager.put(strings2[25], Color.white);
            UIManager.put(strings2[31], new Color(235, 237, 240));
            UIManager.put(strings2[19], new Color(235, 237, 240));
            UIManager.put(strings2[14], new Color(235, 237, 240));
            UIManager.put(strings2[12], new Color(235, 237, 240));

            ThemeLight lightLaf = new ThemeLight(0, new Color(223, 227, 232), new Color(223, 227, 232)
                    , new Color(0xb1b5ba), new Color(0xdfe3e8));
            UIManager.put(strings2[30], lightLaf);
            ThemeDark darkLaf = new ThemeDark(0, new Color(223, 227, 232), new Color(223, 227, 232)
                    , new Color(0xb1b5ba), new Color(0xdfe3e8));
            UIManager.put(strings2[24], darkLaf);
            UIManager.put(strings2[21], darkLaf);
            UIManager.getDimension(strings2[27]);
            UIManager.put(strings2[29], new Dimension(17, 17));
        }
        // Set before the frame is constructed, so the constructor runs with the property already
        // in place.
        System.setProperty(strings2[20], strings2[23]);
        JFrameRibbonTest instance = new JFrameRibbonTest();
        // Sets the same close operation that initComponents already set.
        instance.setDefaultCloseOperation(BaseFrame.EXIT_ON_CLOSE);
    }

    /**
     * Uses the constructor's font; nothing changes while defaultFont2 is null.
     */
    public static void applyDefaultFont(Container container) {
        applyFont(container, defaultFont2);
    }

    /**
     * Keeps the default font's name but forces plain style, and makes a new Font only when the
     * size differs. A 12-point default with fontSize 14 yields a 14-point font of the same name,
     * while fontSize 12 reuses defaultFont2 itself.
     */
    public static void applyFontSize(Container container, int fontSize) {
        Font font = defaultFont2;
        if(defaultFont2 == null)
            return;
        if(defaultFont2.getSize() != fontSize) {
            font = new Font(defaultFont2.getFontName(), 0, fontSize);
        }
        applyFont(container, font);
    }

    /**
     * Sets the font on the container and then, depth first, on its children; a null font changes
     * nothing.
     */
    public static void applyFont(Container container, Font font) {
        int temp = Messages.bypassFlag;
        if(font == null) {
            return;
        }
        container.setFont(font);
        Component components[] = container.getComponents();
        // Every Swing component extends Container, so with the flag at zero each one takes the
        // first branch and recurses. The JRootPane, JButton, JLabel and JComboBox checks are then
        // reached only by AWT components that are not Containers. A nonzero flag ends the loop
        // after the first child.
        for(int i = 0; i < components.length; i++) {
            if(components[i] instanceof Container) {
                Container cont = (Container) components[i];
                cont.setFont(font);
                applyFont(cont, font);
                    if(temp == 0)
                        continue;
            }
            if(components[i] instanceof JRootPane) {
                Container cont = (Container) components[i];
                cont.setFont(font);
                applyFont(cont, font);
                    if(temp == 0)
                        continue;
            }


            if(components[i] instanceof JButton || components[i] instanceof JLabel
                    || components[i] instanceof JComboBox)
                ((JComponent) components[i]).setFont(font);
            if(temp != 0)
                break;
        }
    }

    public void setStatus(String text) {
        // Reads the static mainPanel, so it needs a frame to have been constructed.
        mainPanel.setCaption(text);
    }

    public void bindComboBox(JComboBox comboBox) {
        // The content host fills the combo box with its level entries.
        mainPanel.getContentHost().fillLevelCombo(comboBox);
    }

    public void onAction(ActionEvent evt) {
        // Forwards the event unchanged to the inherited printAction.
        printAction.actionPerformed(evt);
    }

    public void setTrackingEnabled(boolean enabled) {
        menuBuilder.setTrackingEnabled(enabled);
    }
}
