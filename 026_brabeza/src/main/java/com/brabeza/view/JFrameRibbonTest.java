/*
 * Builds and starts the main application window: a frame with a ribbon toolbar, a shared static
 * font and startup logic that decides which file to open. main prepares the session, checks
 * licensing, copies command-line options into static fields and installs UIManager colors and UI
 * delegates, all before the frame is created, so components built later can read them. The
 * constructor publishes itself as instance2, builds the layout and registers ribbon controls into
 * the inherited enabled and toggled component collections. Later calls such as setRibbonEnabled,
 * refreshEnabledState and collectRibbonTargets act on those same controls. The font helpers walk a
 * container tree and apply defaultFont, which is set only once the constructor has run.
 */
package com.brabeza.view;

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
import javax.swing.WindowConstants;

import com.brabeza.AppBootstrap;
import com.brabeza.spv.Panel;

/**
 * State is held in statics (instance2, ribbon, defaultFont), so a second construction overwrites
 * all three and every static helper then works on the newest frame.
 */
public class JFrameRibbonTest extends AppConfig {
  /**
   * Assigned at the start of the constructor; every static helper below dereferences it, so none
   * of them may run before a frame exists.
   */
  public static JFrameRibbonTest instance2;
  public static Font defaultFont = null;
  static boolean frameFlag = false;
  
  /**
   * Created in buildLayout; the constructor and collectRibbonTargets reach the ribbon's buttons
   * through this field.
   */
  public static RibbonPanel2 ribbon;
  
  /**
   * Filled exactly once by the static initializer; code throughout the class refers to entries by
   * index, so entries in the encoded array must keep their positions.
   */
  private static final String[] STRINGS;
  
  // string table, XOR-decoded once at class load
  static {
    String[] encoded = {
      "", "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "", "", "", ""
    };
    STRINGS = new String[encoded.length];
    // Each slot is decoded into the same index, which keeps STRINGS aligned with encoded.
    for (int i = 0; i < encoded.length; i++) {
      STRINGS[i] = decode(encoded[i]);
    }
  }
  
  /**
   * Character i is XORed with one of five keys chosen by i % 5, so the key pattern repeats every
   * five characters; indexes 2 and 7, for example, both use 119. XOR is its own inverse, so
   * running the same routine over a decoded string gives back the input. The result is interned,
   * so equal results share one instance.
   */
  private static String decode(String s) {
    char[] chars = s.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 5) {
        case 0:
          key = 12;
          break;
        case 1:
          key = 93;
          break;
        case 2:
          key = 119;
          break;
        case 3:
          key = 62;
          break;
        default:
          key = 123;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }
  
  /**
   * Adds to toggledComponents the ribbon controls that the given panel's kind allows; each check
   * is independent, so one panel can add several groups.
   */
  public static void collectRibbonTargets(Panel panel) {
    // Only panel types 7 and 9 add the undo and close buttons; any other type skips this group.
    if (7 == panel.getType() || 9 == panel.getType()) {
      toggledComponents.add(instance2.ribbon.undoButton);
      toggledComponents.add(instance2.ribbon.fileMenu.closeButton);
    }
    
    if (!(panel instanceof ButtonItem)) {
      toggledComponents.add(((RibbonPanel) JFrameRibbonTest.instance2.ribbon.mainPage).openButton);
      toggledComponents.add(((RibbonPanel) JFrameRibbonTest.instance2.ribbon.mainPage).searchButton);
    }
    
    if (!(panel instanceof SeparatorItem)) {
      toggledComponents.add(instance2.ribbon.fileMenu.newButton);
      toggledComponents.add(instance2.ribbon.fileMenu.saveButton);
      toggledComponents.add(instance2.ribbon.fileMenu.exitButton);
    }
    
    // The exception is swallowed, so a failure here drops only this group. For a GalleryItem whose
    // getOwner() returns null, the call throws, the three buttons are not added and the method
    // carries on to the MenuItem check.
    try {
      if (!(panel instanceof GalleryItem) || panel.getOwner().getName().equals(Localizer.getString(STRINGS[32]))) {
        toggledComponents.add(((RibbonPanel) instance2.ribbon.mainPage).underlineButton);
        toggledComponents.add(((RibbonPanel) instance2.ribbon.mainPage).strikeButton);
        toggledComponents.add(((RibbonPanel) instance2.ribbon.mainPage).alignButton);
      }
    } catch (Exception ex) {
    }
    
    // Any panel that is not a MenuItem adds the whole set of main-page combos, the checkbox and
    // their labels.
    if (!(panel instanceof MenuItem)) {
      toggledComponents.add(((RibbonPanel) JFrameRibbonTest.instance2.ribbon.mainPage).saveButton);
      toggledComponents.add(((RibbonPanel) JFrameRibbonTest.instance2.ribbon.mainPage).newButton);
      toggledComponents.add(((RibbonPanel) JFrameRibbonTest.instance2.ribbon.mainPage).fontComboBox);
      toggledComponents.add(((RibbonPanel) JFrameRibbonTest.instance2.ribbon.mainPage).spacingComboBox);
      toggledComponents.add(((RibbonPanel) JFrameRibbonTest.instance2.ribbon.mainPage).sizeComboBox);
      toggledComponents.add(((RibbonPanel) JFrameRibbonTest.instance2.ribbon.mainPage).styleComboBox);
      toggledComponents.add(((RibbonPanel) JFrameRibbonTest.instance2.ribbon.mainPage).filterComboBox);
      toggledComponents.add(((RibbonPanel) JFrameRibbonTest.instance2.ribbon.mainPage).enableCheckBox);
      toggledComponents.add(((RibbonPanel) JFrameRibbonTest.instance2.ribbon.mainPage).fontComboLabel);
      toggledComponents.add(((RibbonPanel) JFrameRibbonTest.instance2.ribbon.mainPage).spacingLabel);
      toggledComponents.add(((RibbonPanel) JFrameRibbonTest.instance2.ribbon.mainPage).sortLabel);
      toggledComponents.add(((RibbonPanel) JFrameRibbonTest.instance2.ribbon.mainPage).styleComboLabel);
      toggledComponents.add(((RibbonPanel) JFrameRibbonTest.instance2.ribbon.mainPage).filterLabel);
    }
  }
  
  /**
   * The print and save buttons follow the LicenseCheck results each time this is called; nothing
   * here caches them.
   */
  public static void refreshEnabledState() {
    instance2.ribbon.printButton.setEnabled(LicenseCheck.canPrint());
    instance2.ribbon.saveButton.setEnabled(LicenseCheck.canSave());
  }
  
  /**
   * Toggles the same two controls that the constructor registers first through
   * addEnabledComponent.
   */
  public void setRibbonEnabled(boolean enabled) {
    instance2.ribbon.undoButton.setEnabled(enabled);
    instance2.ribbon.fileMenu.closeButton.setEnabled(enabled);
  }
  
  private JPanel contentPanel;
  
  private JPanel splitHolder;
  private JSplitPane splitPane2;
  
  public JFrameRibbonTest() {
    super();
    
    // Published before anything else, because the lines below reach the ribbon through instance2.
    JFrameRibbonTest.instance2 = this;
    
    AppBootstrap.init();
    
    // The font size starts at 12 and drops to 10 on Windows or when the session type is 1. The
    // localized-string check then overrides both: if it does not match, the size becomes 11, even
    // on Windows.
    int size = 12;
    if (FontUtil.isWindows() || FontUtil.getSessionType() == 1) {
      size = 10;
    }
    
    if (!Localizer.getString(STRINGS[27]).equals(STRINGS[26])) {
      size = 11;
    }
    
    // Fallback chain: if creating the first font face throws, the second is tried, then the third,
    // each at the size chosen above.
    try {
      JFrameRibbonTest.defaultFont = new Font(STRINGS[29], Font.PLAIN, size);
    } catch (Exception ex) {
      try {
        JFrameRibbonTest.defaultFont = new Font(STRINGS[28], Font.PLAIN, size);
      } catch (Exception ex1) {
        JFrameRibbonTest.defaultFont = new Font(STRINGS[25], Font.PLAIN, size);
      }
    }
    
    // The custom root pane is installed before buildLayout, so the content pane that buildLayout
    // sets lands inside it.
    this.setRootPane(new FrameRootPane(this));
    
    // buildLayout creates the static ribbon; every ribbon access from here on depends on it having
    // run.
    buildLayout();
    
    
    ribbon.addToQuickBar(this.splitPane);
    
    
    addEnabledComponent(instance2.ribbon.undoButton);
    addEnabledComponent(instance2.ribbon.fileMenu.closeButton);
    
    addEnabledComponent(instance2.ribbon.printButton);
    addEnabledComponent(instance2.ribbon.saveButton);
    
    // The constructor registers the full control set unconditionally, while collectRibbonTargets
    // adds subsets per panel kind.
    toggledComponents.add(instance2.ribbon.fileMenu.newButton);
    toggledComponents.add(instance2.ribbon.fileMenu.saveButton);
    toggledComponents.add(instance2.ribbon.fileMenu.exitButton);
    
    toggledComponents.add(((RibbonPanel) JFrameRibbonTest.instance2.ribbon.mainPage).openButton);
    toggledComponents.add(((RibbonPanel) JFrameRibbonTest.instance2.ribbon.mainPage).searchButton);
    toggledComponents.add(((RibbonPanel) JFrameRibbonTest.instance2.ribbon.mainPage).underlineButton);
    toggledComponents.add(((RibbonPanel) JFrameRibbonTest.instance2.ribbon.mainPage).strikeButton);
    toggledComponents.add(((RibbonPanel) JFrameRibbonTest.instance2.ribbon.mainPage).alignButton);
    toggledComponents.add(((RibbonPanel) JFrameRibbonTest.instance2.ribbon.mainPage).saveButton);
    toggledComponents.add(((RibbonPanel) JFrameRibbonTest.instance2.ribbon.mainPage).newButton);
    toggledComponents.add(((RibbonPanel) JFrameRibbonTest.instance2.ribbon.mainPage).openButton);
    toggledComponents.add(((RibbonPanel) JFrameRibbonTest.instance2.ribbon.mainPage).searchButton);
    toggledComponents.add(((RibbonPanel) JFrameRibbonTest.instance2.ribbon.mainPage).firstRadioButton);
    toggledComponents.add(((RibbonPanel) JFrameRibbonTest.instance2.ribbon.mainPage).secondRadioButton);
    toggledComponents.add(((RibbonPanel) JFrameRibbonTest.instance2.ribbon.mainPage).modeButton);
    toggledComponents.add(((RibbonPanel) JFrameRibbonTest.instance2.ribbon.mainPage).zoomButton);
    toggledComponents.add(((RibbonPanel) JFrameRibbonTest.instance2.ribbon.mainPage).fontComboBox);
    toggledComponents.add(((RibbonPanel) JFrameRibbonTest.instance2.ribbon.mainPage).spacingComboBox);
    toggledComponents.add(((RibbonPanel) JFrameRibbonTest.instance2.ribbon.mainPage).sizeComboBox);
    toggledComponents.add(((RibbonPanel) JFrameRibbonTest.instance2.ribbon.mainPage).styleComboBox);
    toggledComponents.add(((RibbonPanel) JFrameRibbonTest.instance2.ribbon.mainPage).filterComboBox);
    toggledComponents.add(((RibbonPanel) JFrameRibbonTest.instance2.ribbon.mainPage).enableCheckBox);
    toggledComponents.add(((RibbonPanel) JFrameRibbonTest.instance2.ribbon.mainPage).fontComboLabel);
    toggledComponents.add(((RibbonPanel) JFrameRibbonTest.instance2.ribbon.mainPage).spacingLabel);
    toggledComponents.add(((RibbonPanel) JFrameRibbonTest.instance2.ribbon.mainPage).sortLabel);
    toggledComponents.add(((RibbonPanel) JFrameRibbonTest.instance2.ribbon.mainPage).styleComboLabel);
    toggledComponents.add(((RibbonPanel) JFrameRibbonTest.instance2.ribbon.mainPage).filterLabel);
    
    toggledComponents.add(((RibbonPanel) JFrameRibbonTest.instance2.ribbon.mainPage).printButton);
    toggledComponents.add(((RibbonPanel) JFrameRibbonTest.instance2.ribbon.mainPage).italicButton);
    toggledComponents.add(((RibbonPanel) JFrameRibbonTest.instance2.ribbon.mainPage).redoButton);
    toggledComponents.add(((RibbonPanel) JFrameRibbonTest.instance2.ribbon.mainPage).copyButton);
    toggledComponents.add(((RibbonPanel) JFrameRibbonTest.instance2.ribbon.mainPage).pasteButton);
    toggledComponents.add(((RibbonPanel) JFrameRibbonTest.instance2.ribbon.mainPage).boldButton);
    toggledComponents.add(((RibbonPanel) JFrameRibbonTest.instance2.ribbon.mainPage).cutButton);
    toggledComponents.add(((RibbonPanel) JFrameRibbonTest.instance2.ribbon.mainPage).printButton);
    toggledComponents.add(((RibbonPanel) JFrameRibbonTest.instance2.ribbon.mainPage).helpButton);
    
    
    // Caps how small the window can be resized: 525 pixels wide and 50 high.
    setMinimumSize(new Dimension(525, 50));
    
    MenuBinder binder = new MenuBinder(this);
    binder.bind(ribbon.getHeader());
    
    // Only off Windows: the resize listener is registered and then invoked once directly with a
    // null event, so its handler runs for the initial size before any real resize happens.
    if (FontUtil.isWindows() == false) {
      new StateHelper(this);
      
      getSize();
      
      ComponentAdapter resizeListener = new ResizeListener(this);
      addComponentListener(resizeListener);
      resizeListener.componentResized(null);
    }
    
    // On Windows the zoom panel is emptied of all its children.
    if (FontUtil.isWindows()) {
      ribbon.zoomPanel.removeAll();
    }
    
    
    // The frame is packed before the saved bounds are restored, so the restored size replaces the
    // packed one instead of being replaced by it.
    pack();
    
    restoreWindowBounds();
    
    // If checkStartupFile returns true, the frame is marked loaded and initialized, shown and the
    // constructor returns, skipping all path handling below.
    if (checkStartupFile()) {
      loaded = true;
      initialized = true;
      setVisible(true);
      return;
    }
    
    // When isWindows() is true and a file association object exists, its file name replaces
    // filePath.
    if (FontUtil.isWindows() && null != macFileAssociation) {
      filePath = macFileAssociation.getFileName();
    }
    
    // A non-empty path is validated first; the load thread starts only when validation returns
    // non-null, but loaded is set to true either way.
    if (null != filePath && filePath.length() > 0) {
      filePath = validatePath(filePath);
      
      if (null != filePath) {
        startLoadThread();
      }
      
      loaded = true;
    } else {
      filePath = null;
      // With no path, filePath is cleared and DelayedOpenTask is scheduled on the shared timer to
      // run 100 ms later.
      timer.schedule(new DelayedOpenTask(this), 100L);
    }
    
    initialized = true;
    setVisible(true);
    
    // Runs after setVisible, so the counter is bumped only once the frame has been shown.
    if (showingDialog) {
      Localizer.flag += 1;
    }
  }
  
  @Override
  public void setExtendedState(int state) {
    // Frame.MAXIMIZED_BOTH is 6, so this branch runs only when both horizontal and vertical
    // maximizing are requested.
    if ((state & 6) == 6) {
      Rectangle bounds = getGraphicsConfiguration().getBounds();
      Rectangle virtualBounds = null;
      // Only a screen whose origin is (0,0) gets explicit bounds that exclude the screen insets.
      // For a 1920x1080 screen with a 40-pixel bottom inset, this gives (0, 0, 1920, 1040). Any
      // other screen passes null, which leaves the default maximized bounds.
      if ((bounds.x == 0) && (bounds.y == 0)) {
        Insets insets = getToolkit().getScreenInsets(getGraphicsConfiguration());
        virtualBounds = new Rectangle(insets.left, insets.top, bounds.width - insets.right - insets.left,
            bounds.height - insets.bottom - insets.top);
      }
      super.setMaximizedBounds(virtualBounds);
    }
    super.setExtendedState(state);
  }
  
  /**
   * Creates the content panel, ribbon, split holder and split pane, then makes the content panel
   * the frame's content pane with a BorderLayout.
   */
  private void buildLayout() {
    contentPanel = new JPanel();
    ribbon = new RibbonPanel2();
    splitHolder = new JPanel();
    splitPane2 = new JSplitPane();
    
    
    this.contentPanel.setOpaque(false);
    setContentPane(this.contentPanel);
    this.contentPanel.setLayout(new BorderLayout());
    
    this.ribbon.setBackground(new Color(102, 255, 102));
    // The ribbon is added under the BorderLayout constraint held in STRINGS[31]; the split pane
    // uses the same constraint inside its own holder.
    this.contentPanel.add(this.ribbon, STRINGS[31]);
    
    this.splitHolder.setLayout(new BorderLayout());
    this.splitPane2.setBorder(null);
    this.splitHolder.add(this.splitPane2, STRINGS[31]);
    
    setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
    setTitle(STRINGS[30]);
    setFont(new Font(STRINGS[29], Font.PLAIN, 12));
    pack();
  }
  
  /**
   * Order matters: look and feel, session and logging come first, then licensing, then argument
   * parsing and UIManager defaults, and only then the frame, whose constructor reads filePath,
   * lastAction and the installed defaults.
   */
  public static void main(String[] args) {
    FontUtil.initLookAndFeel();
    SessionContext.init();
    new LogSetup();
    
    if (FontUtil.getSessionType() == 0) {
      lastAction = new PathResolver().resolve();
    }
    
    // If the first license check fails, the process ends with status 0 before any window exists.
    if (FontUtil.checkLicenseState(false, 0, true) == false) {
      System.exit(0);
    }
    
    ribbonMode = FontUtil.checkLicenseState(false, 2, false);
    
    // Arguments are parsed only off Windows; on Windows filePath stays as it was until the
    // constructor reads it.
    if (FontUtil.isWindows() == false) {
      StringBuffer sb = new StringBuffer();
      boolean next = false;
      for (String arg : args) {
        if (null != arg) {
          Log.debug(STRINGS[12] + arg + STRINGS[7]);
          
          // The argument after the STRINGS[6] marker becomes lastAction only if lastAction is
          // still empty; either way the marker state is cleared.
          if (next) {
            if (lastAction.length() == 0) {
              Log.debug(STRINGS[19]);
              
              lastAction = arg;
            }
            
            next = false;
          } else if (!arg.startsWith("")) {
            sb.append(arg);
            sb.append(" ");
          } else if (arg.equals(STRINGS[6])) {
            next = true;
          } else if (arg.equals(STRINGS[4])) {
            closing = true;
          } else if ((arg.equals(STRINGS[9])) && ((ribbonMode) || (
              FontUtil.checkLicenseState(false, 0, true))))
          {
            System.exit(runCommandLine(args));
          }
        }
      }
      // The collected text is trimmed and stored in filePath for the constructor to use.
      filePath = sb.toString().trim();
    }
    
    // Both branches install the same colors; they differ only in using the Skin or the Light
    // button and combo delegates.
    if (FontUtil.getSessionType() == 0) {
      setupTheme();
      
      UIManager.put(STRINGS[11], new Color(235, 237, 240));
      UIManager.put(STRINGS[16],     Color.white);
      UIManager.put(STRINGS[3], new Color(235, 237, 240));
      UIManager.put(STRINGS[10], new Color(223, 227, 232));
      UIManager.put(STRINGS[23],  new Color(235, 237, 240));
      UIManager.put(STRINGS[18], new Color(235, 237, 240));
      UIManager.put(STRINGS[15], new Color(235, 237, 240));
      UIManager.put(STRINGS[1],      Color.white);
      // STRINGS[16] is put a second time here, and UIManager keeps the later value, Color(235,
      // 237, 240).
      UIManager.put(STRINGS[16], new Color(235, 237, 240));
      UIManager.put(STRINGS[22], new Color(235, 237, 240));
      UIManager.put(STRINGS[2], new Color(235, 237, 240));
      UIManager.put(STRINGS[24], new Color(235, 237, 240));
      
      SkinButtonUI css1 = new SkinButtonUI(0, new Color(223, 227, 232), new Color(223, 227, 232), new Color(177, 181, 186), new Color(223, 227, 232));
      
      
      UIManager.put(STRINGS[14], css1);
      SkinComboUI css2 = new SkinComboUI(0, new Color(223, 227, 232), new Color(223, 227, 232), new Color(177, 181, 186), new Color(223, 227, 232));
      
      
      // One combo delegate instance is registered under two keys, so both share its colors.
      UIManager.put(STRINGS[21], css2);
      UIManager.put(STRINGS[17], css2);
      
      UIManager.getDimension(STRINGS[0]);
      UIManager.put(STRINGS[5], new Dimension(17, 17));
    } else {
      setupTheme();
      
      UIManager.put(STRINGS[11], new Color(235, 237, 240));
      UIManager.put(STRINGS[16],     Color.white);
      UIManager.put(STRINGS[3], new Color(235, 237, 240));
      UIManager.put(STRINGS[10], new Color(223, 227, 232));
      UIManager.put(STRINGS[23],  new Color(235, 237, 240));
      UIManager.put(STRINGS[18], new Color(235, 237, 240));
      UIManager.put(STRINGS[15], new Color(235, 237, 240));
      UIManager.put(STRINGS[1],      Color.white);
      UIManager.put(STRINGS[16], new Color(235, 237, 240));
      UIManager.put(STRINGS[22], new Color(235, 237, 240));
      UIManager.put(STRINGS[2], new Color(235, 237, 240));
      UIManager.put(STRINGS[24], new Color(235, 237, 240));
      
      LightButtonUI css1 = new LightButtonUI(0, new Color(223, 227, 232), new Color(223, 227, 232), new Color(177, 181, 186), new Color(223, 227, 232));
      
      
      UIManager.put(STRINGS[14], css1);
      LightComboUI css2 = new LightComboUI(0, new Color(223, 227, 232), new Color(223, 227, 232), new Color(177, 181, 186), new Color(223, 227, 232));
      
      
      UIManager.put(STRINGS[21], css2);
      UIManager.put(STRINGS[17], css2);
      
      UIManager.getDimension(STRINGS[0]);
      UIManager.put(STRINGS[5], new Dimension(17, 17));
    }
    
    // Both system properties get the same value and are set before the frame is built.
    System.setProperty(STRINGS[20], STRINGS[8]);
    System.setProperty(STRINGS[13], STRINGS[8]);
    
    JFrameRibbonTest frame = new JFrameRibbonTest();
    
    frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
  }
  
  public static void applyDefaultFont(Container container) {
    applyFont(container, JFrameRibbonTest.defaultFont);
  }
  
  /**
   * Returns without changes while defaultFont is null. If the requested size differs from
   * defaultFont's size, a plain font with the same face at that size is derived; otherwise
   * defaultFont itself is applied.
   */
  public static void applyFontSize(Container container, int size) {
    Font font = JFrameRibbonTest.defaultFont;
    if (JFrameRibbonTest.defaultFont == null) {
      return;
    }
    if (JFrameRibbonTest.defaultFont.getSize() != size) {
      font = new Font(JFrameRibbonTest.defaultFont.getFontName(), Font.PLAIN, size);
    }
    applyFont(container, font);
  }
  
  /**
   * Recursive walk: the container and each child that is a Container get the font, and each such
   * child is then descended into. A null font leaves the whole tree untouched.
   */
  public static void applyFont(Container container, Font font) {
    if (font == null) {
      return;
    }
    
    container.setFont(font);
    
    Component[] components = container.getComponents();
    
    for (int i = 0; i < components.length; i++) {
      if ((components[i] instanceof Container)) {
        Container child = (Container) components[i];
        child.setFont(font);
        applyFont(child, font);
      } else if ((components[i] instanceof JRootPane)) {
        Container child = (Container) components[i];
        child.setFont(font);
        applyFont(child, font);
      } else if (((components[i] instanceof JButton)) || ((components[i] instanceof JLabel)) || ((components[i] instanceof JComboBox)))
        ((JComponent) components[i]).setFont(font);
    }
  }
  
  @Override
  public void paint(Graphics g) {
    super.paint(g);
  }
  
  /**
   * Only the ribbon title changes here; no file is read.
   */
  public void openFile2(String filePath) {
    ribbon.setTitle(filePath);
  }
  
  /**
   * Passes the combo box to the ribbon page's copyItemsFrom.
   */
  public void bindComboBox(JComboBox box) {
    ribbon.getPage().copyItemsFrom(box);
  }
  
  /**
   * Forwards the event unchanged to the inherited closeAction.
   */
  public void onAction(ActionEvent e) {
    closeAction.actionPerformed(e);
  }
  
  /**
   * Forwards the busy flag to the inherited mainMenu.
   */
  public void setProcessing(boolean processing) {
    mainMenu.setBusy(processing);
  }
}
