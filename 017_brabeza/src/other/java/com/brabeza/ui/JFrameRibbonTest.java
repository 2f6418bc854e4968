/*
 * Builds and launches the application's main window: a frame holding a ribbon panel above a split
 * pane, plus the static helpers that other code uses to reach that window. A static initializer
 * first fills a 36-slot string table, and every later lookup (UI defaults keys, layout
 * constraints, font names, command-line flags) indexes into it. main configures look-and-feel
 * defaults, parses arguments on non-Windows systems, checks the license and then constructs the
 * frame. The constructor stores itself in instance2, picks a base font, builds the components,
 * registers ribbon controls in enabledComponents and loads a file or schedules a startup task. The
 * static helpers dereference instance2 and baseFont, so they depend on the constructor having run.
 */
package com.brabeza.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ComponentAdapter;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JSplitPane;

public class JFrameRibbonTest extends SPVFrame {
  /**
   * Set at the start of the constructor and null until then; addTrackedComponents,
   * updateButtonStates and setRibbonEnabled dereference it, so they must only be called after a
   * frame has been constructed.
   */
  public static JFrameRibbonTest instance2;
  /**
   * Chosen in the constructor from a size and a font-name fallback chain; null until then, in
   * which case applyBaseFont and applyFontSize do nothing.
   */
  public static java.awt.Font baseFont;
  /**
   * Blank final filled exactly once, at the last step of the static initializer; code reads it
   * only through fixed indexes 0 to 35.
   */
  private static final String[] stringTable;

  static {
    // Slots are written in order 0 through 35; length holds the next slot to fill and
    // stringTableIndex chooses the case that runs after the next decoded string.
    String[] decoded = new String[36];
    int length = 0;
    // Starting at -1 sends the first pass to the default case, which fills slot 0 and moves on to
    // case 0.
    int stringTableIndex = -1;
    String hexDecoder = "";
    decodeLoop:
    while (true) {
      int index = stringTableIndex;
      char[] charArray = hexDecoder.toCharArray();
      int lengthOfCharArray = charArray.length;
      int lengthAndIndex = 0;

      // XOR each character with a key that repeats every five characters
      do {
        int firstLetterOfMagicWord = 0;
        char stringTableLetter = charArray[lengthAndIndex];
        // The key value is chosen by position modulo 5, so for example the character at position 7
        // gives 7 % 5 = 2 and is XORed with 58, and position 10 starts the cycle again with 42.
        switch (lengthAndIndex % 5) {
          case 0:
            firstLetterOfMagicWord = 42;
            break;
          case 1:
            firstLetterOfMagicWord = 47;
            break;
          case 2:
            firstLetterOfMagicWord = 58;
            break;
          case 3:
            firstLetterOfMagicWord = 66;
            break;
          default:
            firstLetterOfMagicWord = 80;
            break;
        }
        char result = (char) (stringTableLetter ^ firstLetterOfMagicWord);
        // Characters are replaced in place in the array copy, so hexDecoder itself is not
        // modified.
        charArray[lengthAndIndex] = result;
        lengthAndIndex++;
      } while (lengthAndIndex < lengthOfCharArray);
      // Interning makes the table share its instances with equal string literals and constants
      // elsewhere.
      String currentString = new String(charArray).intern();
      // Each case stores the string just decoded at slot length, then sets the next slot, the next
      // input string and the next case; case n writes slot n + 1, so after case 34 writes slot 35
      // all 36 slots are set.
      switch (index) {
        case 0:
          decoded[length] = currentString;
          length = 2;
          hexDecoder = "";
          stringTableIndex = 1;
          break;
        case 1:
          decoded[length] = currentString;
          length = 3;
          hexDecoder = "";
          stringTableIndex = 2;
          break;
        case 2:
          decoded[length] = currentString;
          length = 4;
          hexDecoder = "";
          stringTableIndex = 3;
          break;
        case 3:
          decoded[length] = currentString;
          length = 5;
          hexDecoder = "";
          stringTableIndex = 4;
          break;
        case 4:
          decoded[length] = currentString;
          length = 6;
          hexDecoder = "";
          stringTableIndex = 5;
          break;
        case 5:
          decoded[length] = currentString;
          length = 7;
          hexDecoder = "";
          stringTableIndex = 6;
          break;
        case 6:
          decoded[length] = currentString;
          length = 8;
          hexDecoder = "";
          stringTableIndex = 7;
          break;
        case 7:
          decoded[length] = currentString;
          length = 9;
          hexDecoder = "";
          stringTableIndex = 8;
          break;
        case 8:
          decoded[length] = currentString;
          length = 10;
          hexDecoder = "";
          stringTableIndex = 9;
          break;
        case 9:
          decoded[length] = currentString;
          length = 11;
          hexDecoder = "";
          stringTableIndex = 10;
          break;
        case 10:
          decoded[length] = currentString;
          length = 12;
          hexDecoder = "";
          stringTableIndex = 11;
          break;
        case 11:
          decoded[length] = currentString;
          length = 13;
          hexDecoder = "";
          stringTableIndex = 12;
          break;
        case 12:
          decoded[length] = currentString;
          length = 14;
          hexDecoder = "";
          stringTableIndex = 13;
          break;
        case 13:
          decoded[length] = currentString;
          length = 15;
          hexDecoder = "";
          stringTableIndex = 14;
          break;
        case 14:
          decoded[length] = currentString;
          length = 16;
          hexDecoder = "";
          stringTableIndex = 15;
          break;
        case 15:
          decoded[length] = currentString;
          length = 17;
          hexDecoder = "";
          stringTableIndex = 16;
          break;
        case 16:
          decoded[length] = currentString;
          length = 18;
          hexDecoder = "";
          stringTableIndex = 17;
          break;
        case 17:
          decoded[length] = currentString;
          length = 19;
          hexDecoder = "";
          stringTableIndex = 18;
          break;
        case 18:
          decoded[length] = currentString;
          length = 20;
          hexDecoder = "";
          stringTableIndex = 19;
          break;
        case 19:
          decoded[length] = currentString;
          length = 21;
          hexDecoder = "";
          stringTableIndex = 20;
          break;
        case 20:
          decoded[length] = currentString;
          length = 22;
          hexDecoder = "";
          stringTableIndex = 21;
          break;
        case 21:
          decoded[length] = currentString;
          length = 23;
          hexDecoder = "";
          stringTableIndex = 22;
          break;
        case 22:
          decoded[length] = currentString;
          length = 24;
          hexDecoder = "";
          stringTableIndex = 23;
          break;
        case 23:
          decoded[length] = currentString;
          length = 25;
          hexDecoder = "";
          stringTableIndex = 24;
          break;
        case 24:
          decoded[length] = currentString;
          length = 26;
          hexDecoder = "";
          stringTableIndex = 25;
          break;
        case 25:
          decoded[length] = currentString;
          length = 27;
          hexDecoder = "";
          stringTableIndex = 26;
          break;
        case 26:
          decoded[length] = currentString;
          length = 28;
          hexDecoder = "";
          stringTableIndex = 27;
          break;
        case 27:
          decoded[length] = currentString;
          length = 29;
          hexDecoder = "";
          stringTableIndex = 28;
          break;
        case 28:
          decoded[length] = currentString;
          length = 30;
          hexDecoder = "";
          stringTableIndex = 29;
          break;
        case 29:
          decoded[length] = currentString;
          length = 31;
          hexDecoder = "";
          stringTableIndex = 30;
          break;
        case 30:
          decoded[length] = currentString;
          length = 32;
          hexDecoder = "";
          stringTableIndex = 31;
          break;
        case 31:
          decoded[length] = currentString;
          length = 33;
          hexDecoder = "";
          stringTableIndex = 32;
          break;
        case 32:
          decoded[length] = currentString;
          length = 34;
          hexDecoder = "";
          stringTableIndex = 33;
          break;
        case 33:
          decoded[length] = currentString;
          length = 35;
          hexDecoder = "";
          stringTableIndex = 34;
          break;
        case 34:
          decoded[length] = currentString;
          // Only this final case publishes the table and initializes the other static fields, then
          // leaves the outer loop.
          stringTable = decoded;
          instance2 = null;
          baseFont = null;
          // ready2 has no initializer of its own, so this assignment in the static block is the
          // value it starts with.
          ready2 = false;
          break decodeLoop;
        default:
          decoded[length] = currentString;
          length = 1;
          hexDecoder = "";
          stringTableIndex = 0;
          break;
      }
    }
  }

  /**
   * Package-visible flag whose only assignment here is false in the static initializer.
   */
  static boolean ready2;

  private JPanel splitPanel;
  private JPanel contentPanel2;
  private JSplitPane splitPane2;
  /**
   * Static, so the one ribbon built by the most recent initComponents call is shared by all code,
   * including the static helpers that also reach it through instance2.
   */
  public static RibbonPanel3 ribbon;

  /**
   * Adds the components to track for enabling, depending on the kind of project listener.
   */
  protected static void addTrackedComponents(ProjectListener projectListener) {
    // Each test below runs independently, so one listener can add several groups. For example a
    // listener of type 7 that is none of Selectable, Exportable, RibbonToggle or RibbonMenu adds
    // every group listed here.
    if (7 == projectListener.getType() || 9 == projectListener.getType()) {
      enabledComponents.add(instance2.ribbon.openButton);
      enabledComponents.add(instance2.ribbon.toolPanel.openRecentButton);
    }

    if (!(projectListener instanceof Selectable)) {
      enabledComponents.add(((TabPanelEx) instance2.ribbon.tabPanel).zoomInButton);
      enabledComponents.add(((TabPanelEx) instance2.ribbon.tabPanel).zoomOutButton);
    }

    if (!(projectListener instanceof Exportable)) {
      enabledComponents.add(instance2.ribbon.toolPanel.exportButton);
      enabledComponents.add(instance2.ribbon.toolPanel.exportAsButton);
      enabledComponents.add(instance2.ribbon.toolPanel.exportOptionsButton);
    }

    // The project name check can fail with an exception, for example if getProject() or getName()
    // yields null; it is swallowed so the RibbonMenu check below still runs.
    try {
      // Short-circuit: the project name is only examined for RibbonToggle listeners, and then the
      // buttons are added only when the name equals the localized message.
      if (!(projectListener instanceof RibbonToggle)
          || projectListener.getProject().getName().equals(Localizer.getMessage(stringTable[35]))) {
        enabledComponents.add(((TabPanelEx) instance2.ribbon.tabPanel).exportButton);
        enabledComponents.add(((TabPanelEx) instance2.ribbon.tabPanel).importButton);
        enabledComponents.add(((TabPanelEx) instance2.ribbon.tabPanel).menuButton);
      }
    } catch (Exception e) {
      // ignored
    }

    if (!(projectListener instanceof RibbonMenu)) {
      enabledComponents.add(((TabPanelEx) instance2.ribbon.tabPanel).previewButton);
      enabledComponents.add(((TabPanelEx) instance2.ribbon.tabPanel).resetButton);
      enabledComponents.add(((TabPanelEx) instance2.ribbon.tabPanel).rightArrowButton);
      enabledComponents.add(((TabPanelEx) instance2.ribbon.tabPanel).sourceCombo);
      enabledComponents.add(((TabPanelEx) instance2.ribbon.tabPanel).highlightCombo);
      enabledComponents.add(((TabPanelEx) instance2.ribbon.tabPanel).predecessorCombo);
      enabledComponents.add(((TabPanelEx) instance2.ribbon.tabPanel).highlightSubCombo);
      enabledComponents.add(((TabPanelEx) instance2.ribbon.tabPanel).showDetailsCheck);
      enabledComponents.add(((TabPanelEx) instance2.ribbon.tabPanel).sourceLabel);
      enabledComponents.add(((TabPanelEx) instance2.ribbon.tabPanel).detailsLabel);
      enabledComponents.add(((TabPanelEx) instance2.ribbon.tabPanel).highlightLabel);
      enabledComponents.add(((TabPanelEx) instance2.ribbon.tabPanel).predecessorLabel);
      enabledComponents.add(((TabPanelEx) instance2.ribbon.tabPanel).summaryLabel);
    }
  }

  public static void updateButtonStates() {
    // Print and close are enabled from AccessRights on each call, so call this again whenever
    // those rights may have changed.
    instance2.ribbon.printButton.setEnabled(AccessRights.canPrint());
    instance2.ribbon.closeButton.setEnabled(AccessRights.canClose());
  }

  public void setRibbonEnabled(boolean enable) {
    // Only these two open controls are toggled; the other registered controls are left as they
    // are.
    instance2.ribbon.openButton.setEnabled(enable);
    instance2.ribbon.toolPanel.openRecentButton.setEnabled(enable);
  }

  @Override
  public void paint(java.awt.Graphics g) {
    super.paint(g);
  }

  public JFrameRibbonTest() {
    super();

    // Stored before anything else so the static helpers and any code run during construction can
    // reach this frame through instance2.
    instance2 = this;

    // Run before the fonts and components are created in the rest of the constructor.
    com.brabeza.ActionTarget.initialize();

    // Windows or display mode 1 gives 10, any other case gives 12, and a localized message that
    // differs from the table entry overrides either with 11. For example, on a non-Windows system
    // in display mode 0 with a matching message the size stays 12.
    int baseFontSize;
    if (FileIO.isWindows()) {
      baseFontSize = 10;
    } else if (FileIO.getDisplayMode() == 1) {
      baseFontSize = 10;
    } else {
      baseFontSize = 12;
    }
    if (!Localizer.getMessage(stringTable[3]).equals(stringTable[2])) {
      baseFontSize = 11;
    }

    // A failed registry read is ignored, leaving overrideFontName unchanged, so the null check
    // below decides between the stored name and the default name.
    try {
      overrideFontName = FontLoader.readRegistryValue(
          -2147483646, stringTable[5],
          stringTable[1]);
    } catch (Exception ex) {
      //reading the registry value failed
    }
    // Font fallback: the override or default name first; if creating it throws, a second name; if
    // that also throws, a third. Each try uses the same plain style and the size computed above.
    try {
      if (null != overrideFontName) {
        baseFont = new Font(overrideFontName, Font.PLAIN, baseFontSize);
      } else {
        baseFont = new Font(stringTable[1], Font.PLAIN, baseFontSize);
      }
    } catch (Exception e) {
      try {
        baseFont = new Font(stringTable[0], Font.PLAIN, baseFontSize);
      } catch (Exception e2) {
        baseFont = new Font(stringTable[4], Font.PLAIN, baseFontSize);
      }
    }

    // The custom root pane is installed before initComponents so that the content pane set there
    // goes into it.
    JRootPane xPane = new RootPane(this);
    this.setRootPane(xPane);

    initComponents();

    // Needs initComponents to have run first, since that is where ribbon is created.
    ribbon.addContent(splitPane);

    // Open, open-recent, print and close go through addEnabled, while the remaining controls are
    // appended to enabledComponents directly.
    addEnabled(ribbon.openButton);
    addEnabled(ribbon.toolPanel.openRecentButton);
    addEnabled(ribbon.printButton);
    addEnabled(ribbon.closeButton);

    enabledComponents.add(ribbon.toolPanel.exportButton);
    enabledComponents.add(ribbon.toolPanel.exportAsButton);
    enabledComponents.add(ribbon.toolPanel.exportOptionsButton);

    //settings panel items
    enabledComponents.add(((TabPanelEx) ribbon.tabPanel).zoomInButton);
    enabledComponents.add(((TabPanelEx) ribbon.tabPanel).zoomOutButton);
    enabledComponents.add(((TabPanelEx) ribbon.tabPanel).exportButton);
    enabledComponents.add(((TabPanelEx) ribbon.tabPanel).importButton);
    enabledComponents.add(((TabPanelEx) ribbon.tabPanel).menuButton);
    enabledComponents.add(((TabPanelEx) ribbon.tabPanel).previewButton);
    enabledComponents.add(((TabPanelEx) ribbon.tabPanel).resetButton);
    enabledComponents.add(((TabPanelEx) ribbon.tabPanel).zoomInButton);
    enabledComponents.add(((TabPanelEx) ribbon.tabPanel).zoomOutButton);
    enabledComponents.add(((TabPanelEx) ribbon.tabPanel).viewOneRadio);
    enabledComponents.add(((TabPanelEx) ribbon.tabPanel).viewTwoRadio);
    enabledComponents.add(((TabPanelEx) ribbon.tabPanel).settingsButton);
    enabledComponents.add(((TabPanelEx) ribbon.tabPanel).helpButton);
    enabledComponents.add(((TabPanelEx) ribbon.tabPanel).rightArrowButton);
    enabledComponents.add(((TabPanelEx) ribbon.tabPanel).sourceCombo);
    enabledComponents.add(((TabPanelEx) ribbon.tabPanel).highlightCombo);
    enabledComponents.add(((TabPanelEx) ribbon.tabPanel).predecessorCombo);
    enabledComponents.add(((TabPanelEx) ribbon.tabPanel).highlightSubCombo);
    enabledComponents.add(((TabPanelEx) ribbon.tabPanel).showDetailsCheck);
    enabledComponents.add(((TabPanelEx) ribbon.tabPanel).sourceLabel);
    enabledComponents.add(((TabPanelEx) ribbon.tabPanel).detailsLabel);
    enabledComponents.add(((TabPanelEx) ribbon.tabPanel).highlightLabel);
    enabledComponents.add(((TabPanelEx) ribbon.tabPanel).predecessorLabel);
    enabledComponents.add(((TabPanelEx) ribbon.tabPanel).summaryLabel);
    enabledComponents.add(((TabPanelEx) ribbon.tabPanel).openButton);
    enabledComponents.add(((TabPanelEx) ribbon.tabPanel).saveButton);
    enabledComponents.add(((TabPanelEx) ribbon.tabPanel).closeButton);
    enabledComponents.add(((TabPanelEx) ribbon.tabPanel).editButton);
    enabledComponents.add(((TabPanelEx) ribbon.tabPanel).copyButton);
    enabledComponents.add(((TabPanelEx) ribbon.tabPanel).deleteButton);
    enabledComponents.add(((TabPanelEx) ribbon.tabPanel).pasteButton);
    enabledComponents.add(((TabPanelEx) ribbon.tabPanel).openButton);
    enabledComponents.add(((TabPanelEx) ribbon.tabPanel).moveButton);

    // Lower bound on the frame size; the height is kept small so the window can shrink to little
    // more than the ribbon header.
    setMinimumSize(new java.awt.Dimension(525, 50));

    // Attaches resize handling to the ribbon's header panel.
    new ResizeHandler(this).attach(ribbon.getHeaderPanel());

    // On systems other than Windows, a window handler and a resize listener are installed, and the
    // listener is invoked once straight away with a null event so its layout runs before the first
    // real resize.
    if (!FileIO.isWindows()) {
      new WindowHandler(this);
      getSize();
      ComponentAdapter resizeListener = new ResizeListener(this);
      addComponentListener(resizeListener);
      resizeListener.componentResized(null);
    }

    if (FileIO.isWindows()) {
      // On Windows the toolbar panel of the ribbon is emptied.
      ribbon.toolbarPanel.removeAll();
    }

    // Packing before restoreWindowSize gives the frame its preferred size first, so that the
    // restored size and position apply last.
    pack();

    // Restore window size and position
    restoreWindowSize();

    // A startup file that loads successfully ends construction early: the frame is marked loaded
    // and ready and is shown, skipping path resolution and the startup task.
    if (loadStartupFile()) {
      loaded = true;
      ready = true;
      setVisible(true);
      return;
    }

    // On Windows a file name from macFileAssociation, if present, replaces currentPath before it
    // is resolved.
    if (FileIO.isWindows() && null != macFileAssociation) {
      currentPath = macFileAssociation.getFileName();
    }

    // A non-empty path is resolved and loaded only if it resolves to non-null, yet loaded is set
    // either way; an empty path is cleared to null and a StartupTask is scheduled to run after 100
    // ms.
    if (null != currentPath && currentPath.length() > 0) {
      currentPath = resolveFile(currentPath);
      if (null != currentPath) {
        loadFile();
      }
      loaded = true;
    } else {
      currentPath = null;
      timer.schedule(new StartupTask(this), 100);
    }

    // ready is set before the frame becomes visible.
    ready = true;

    setVisible(true);

    // Any non-zero pendingCount flips Localizer.enabled once, whatever the count.
    if (0 != pendingCount) {
      Localizer.enabled = !Localizer.enabled;
    }
  }

  /**
   * When maximizing on the screen at the origin, limits the maximized bounds
   * to the screen area left free by the screen insets.
   */
  @Override
  public void setExtendedState(int state) {
    // The bitmask test matches MAXIMIZED_BOTH with or without other state bits; any other state
    // goes straight to the superclass unchanged.
    if ((state & java.awt.Frame.MAXIMIZED_BOTH) == java.awt.Frame.MAXIMIZED_BOTH) {
      // Calculate work area: screen bounds minus screen insets
      java.awt.Rectangle screenBounds = getGraphicsConfiguration().getBounds();
      java.awt.Rectangle workArea = null;
      // Only a screen whose bounds begin at (0, 0) gets a computed area. For example a 1920x1080
      // screen with insets top 0, left 0, right 0, bottom 40 gives the rectangle (0, 0, 1920,
      // 1040). Any other screen leaves workArea null, which lets the toolkit use its own maximized
      // bounds.
      if (screenBounds.x == 0 && screenBounds.y == 0) {
        // Primary monitor — use OS-reported insets
        java.awt.Insets insets = getToolkit().getScreenInsets(getGraphicsConfiguration());
        workArea = new java.awt.Rectangle(
            insets.left,
            insets.top,
            screenBounds.width - insets.right - insets.left,
            screenBounds.height - insets.bottom - insets.top
        );
      }
      // The maximized bounds must be set before the state change below so the maximize uses them.
      super.setMaximizedBounds(workArea);
    }
    super.setExtendedState(state);
  }

  private void initComponents() {
    // Creates a new ribbon each call and assigns it to the static field, replacing any earlier
    // instance.
    contentPanel2 = new JPanel();
    ribbon = new RibbonPanel3();
    splitPanel = new JPanel();
    splitPane2 = new JSplitPane();


    // The content panel is transparent, so the root pane shows through wherever the ribbon does
    // not cover it.
    contentPanel2.setOpaque(false);
    setContentPane(contentPanel2);
    contentPanel2.setLayout(new BorderLayout());

    ribbon.setBackground(new Color(102, 255, 102));
    // The ribbon is added to the content panel under a layout constraint taken from the string
    // table, and the split pane is added to its own panel under the same constraint.
    contentPanel2.add(ribbon, stringTable[7]);

    splitPanel.setLayout(new BorderLayout());

    splitPane2.setBorder(null);
    splitPanel.add(splitPane2, stringTable[7]);

    setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

    // Title and frame font come from table entries; the frame font is a fixed size 12 and does not
    // use the computed baseFont.
    setTitle(stringTable[6]);
    setFont(new java.awt.Font(stringTable[1], java.awt.Font.PLAIN, 12));

    // Packed here and again at the end of the constructor, after the controls are registered and
    // resize handling is attached.
    pack();


  }

  /**
   * Start the application
   */
  public static void main(String args[]) {

    // Look and feel and registry are initialized before any UI defaults are set or the frame is
    // built.
    FileIO.initLookAndFeel();

    Registry.init();

    Bootstrap daBootstrap = new Bootstrap();

    // In display mode 0 a startup file is looked up first; on non-Windows systems the arguments
    // below may replace it.
    if (FileIO.getDisplayMode() == 0) {
      Loader mySleeper = new Loader();
      startupFile = mySleeper.findStartupFile();
    }

    StringBuffer pathBuilder = new StringBuffer();
    String value = null;

    // Set by one command-line flag; when true and a license check passes, the program runs the
    // command-line options and exits without opening the window.
    boolean unlocking = false;

    if (!FileIO.isWindows()) {
      boolean expectsStartupFile = false;
      boolean expectsKeyFile = false;

      // Flags that take a value set an expects flag, and the next argument is used as that value,
      // but only if no value is set yet, so the first one given wins. Null arguments are skipped.
      for (String key : args) {
        if (null == key) {
          continue;
        }
        // Each argument is logged, wrapped between two table strings.
        Logger2.log(stringTable[23] + key + stringTable[34]);

        // If a flag was expected, this value is to be it
        if (expectsStartupFile) {
          if (startupFile.length() == 0) {
            Logger2.log(stringTable[13]);
            startupFile = key;
          }
          expectsStartupFile = false;
        } else if (expectsKeyFile) {
          if (null == value || value.isEmpty()) {
            Logger2.log(stringTable[11]);
            value = key;
          }
          expectsKeyFile = false;
        } else if (!key.startsWith("")) {
          pathBuilder.append(key);
          pathBuilder.append(" ");
        } else if (key.equals(stringTable[14])) {
          expectsStartupFile = true;
        } else if (key.equals(stringTable[12])) {
          expectsKeyFile = true;
        } else if (key.equals(stringTable[32])) {
          // This flag sets batchMode and takes no value.
          batchMode = true;
        } else if (key.equals(stringTable[20])) {
          unlocking = true;
        }
      } // for each key

      // The first license check uses the key value from the arguments if one was given; failing it
      // exits with status 0 before any window is created.
      if (!FileIO.checkLicenseState(false, 0, true, value)) {
        System.exit(0);
      }

      if (unlocking) {
        // alternateMode is the result of a check with argument 2; if it or the standard check
        // passes, the process exits with the status returned by runCommandLine.
        alternateMode = FileIO.checkLicenseState(false, 2, false, value);

        if (alternateMode
            || FileIO.checkLicenseState(false, 0, true, value)) {
          // Run the command-line options and exit
          System.exit(runCommandLine(args));
        }
      }
      // Words collected in pathBuilder are joined with single spaces, so trimming removes the
      // trailing space added after the last one.
      currentPath = pathBuilder.toString().trim();

      // When no startup file was found or given, a system property is used instead.
      if (null == startupFile || startupFile.trim().isEmpty()) {
        startupFile = System.getProperty(stringTable[33]);
      }
      startupFile = startupFile.trim();
      if (!startupFile.endsWith("") && !startupFile.endsWith("")) {
        startupFile += "";
      }
    } // !Windows

    // Both branches set the same colors under the same keys; they differ only in the classes
    // installed for the keys at indexes 21, 25 and 17. Index 9 is assigned twice, so its second
    // value, the light gray, is the one that stays.
    if (FileIO.getDisplayMode() == 0) {
      setButtonIcons();
      javax.swing.UIManager.put(stringTable[30], new java.awt.Color(235, 237, 240));
      javax.swing.UIManager.put(stringTable[9], java.awt.Color.white);
      javax.swing.UIManager.put(stringTable[18], new java.awt.Color(235, 237, 240));
      javax.swing.UIManager.put(stringTable[26], new java.awt.Color(223, 227, 232));
      javax.swing.UIManager.put(stringTable[19], new java.awt.Color(235, 237, 240));
      javax.swing.UIManager.put(stringTable[29], new java.awt.Color(235, 237, 240));
      javax.swing.UIManager.put(stringTable[10], new java.awt.Color(235, 237, 240));
      javax.swing.UIManager.put(stringTable[22], java.awt.Color.white);
      javax.swing.UIManager.put(stringTable[9], new java.awt.Color(235, 237, 240));
      javax.swing.UIManager.put(stringTable[16], new java.awt.Color(235, 237, 240));
      javax.swing.UIManager.put(stringTable[24], new java.awt.Color(235, 237, 240));
      javax.swing.UIManager.put(stringTable[15], new java.awt.Color(235, 237, 240));
      RibbonColors ribbonColors = new RibbonColors(0,
          new java.awt.Color(223, 227, 232), new java.awt.Color(223, 227, 232),
          new java.awt.Color(177, 181, 186), new java.awt.Color(223, 227, 232));
      javax.swing.UIManager.put(stringTable[21], ribbonColors);
      RibbonRenderer ribbonRenderer = new RibbonRenderer(0,
          new java.awt.Color(223, 227, 232), new java.awt.Color(223, 227, 232),
          new java.awt.Color(177, 181, 186), new java.awt.Color(223, 227, 232));
      javax.swing.UIManager.put(stringTable[25], ribbonRenderer);
      javax.swing.UIManager.put(stringTable[17], ribbonRenderer);
      javax.swing.UIManager.getDimension(stringTable[31]);
      javax.swing.UIManager.put(stringTable[27], new java.awt.Dimension(17, 17));
    } else {
      setButtonIcons();
      javax.swing.UIManager.put(stringTable[30], new java.awt.Color(235, 237, 240));
      javax.swing.UIManager.put(stringTable[9], java.awt.Color.white);
      javax.swing.UIManager.put(stringTable[18], new java.awt.Color(235, 237, 240));
      javax.swing.UIManager.put(stringTable[26], new java.awt.Color(223, 227, 232));
      javax.swing.UIManager.put(stringTable[19], new java.awt.Color(235, 237, 240));
      javax.swing.UIManager.put(stringTable[29], new java.awt.Color(235, 237, 240));
      javax.swing.UIManager.put(stringTable[10], new java.awt.Color(235, 237, 240));
      javax.swing.UIManager.put(stringTable[22], java.awt.Color.white);
      javax.swing.UIManager.put(stringTable[9], new java.awt.Color(235, 237, 240));
      javax.swing.UIManager.put(stringTable[16], new java.awt.Color(235, 237, 240));
      javax.swing.UIManager.put(stringTable[24], new java.awt.Color(235, 237, 240));
      javax.swing.UIManager.put(stringTable[15], new java.awt.Color(235, 237, 240));
      RibbonLaf ribbonColors = new RibbonLaf(0,
          new java.awt.Color(223, 227, 232), new java.awt.Color(223, 227, 232),
          new java.awt.Color(177, 181, 186), new java.awt.Color(223, 227, 232));
      javax.swing.UIManager.put(stringTable[21], ribbonColors);
      RibbonLafDefaults ribbonRenderer = new RibbonLafDefaults(0,
          new java.awt.Color(223, 227, 232), new java.awt.Color(223, 227, 232),
          new java.awt.Color(177, 181, 186), new java.awt.Color(223, 227, 232));
      javax.swing.UIManager.put(stringTable[25], ribbonRenderer);
      javax.swing.UIManager.put(stringTable[17], ribbonRenderer);
      javax.swing.UIManager.getDimension(stringTable[31]);
      javax.swing.UIManager.put(stringTable[27], new java.awt.Dimension(17, 17));
    }

    // Set before the frame is constructed, so it is in place while the components are created.
    System.setProperty(stringTable[28], stringTable[8]);

    // Constructing the frame also makes it visible and may start loading a file; the close
    // operation set here repeats the one already set in initComponents.
    new JFrameRibbonTest().setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
  }

  /**
   * Apply the global base font to a container and all its descendants.
   */
  public static void applyBaseFont(java.awt.Container container) {
    // Uses the current baseFont, so before any frame is constructed the null check in
    // applyFontRecursive makes this do nothing.
    applyFontRecursive(container, baseFont);
  }

  /**
   * Derive a plain font of the given size from the global base font and
   * apply it to a container and all descendants.
   */
  public static void applyFontSize(java.awt.Container container, int pixelSize) {
    // Reuses baseFont when the size already matches, otherwise derives a plain font with the same
    // name. For example a base font of size 10 with pixelSize 12 gives a new size 12 font, and
    // pixelSize 10 applies baseFont itself.
    java.awt.Font targetFont = baseFont;
    if (baseFont == null) {
      return;
    }
    if (baseFont.getSize() != pixelSize) {
      targetFont = new java.awt.Font(baseFont.getFontName(), java.awt.Font.PLAIN, pixelSize);
    }
    applyFontRecursive(container, targetFont);
  }

  /**
   * Recursively set the font on a container and all child components.
   */
  public static void applyFontRecursive(java.awt.Container container, java.awt.Font font) {
    // A null font leaves the whole tree unchanged.
    if (font == null) {
      return;
    }
    container.setFont(font);
    java.awt.Component[] children = container.getComponents();
    // Each child that is a Container is given the font and then walked in turn, so the font
    // reaches every level below the starting container.
    for (int i = 0; i < children.length; i++) {
      if (children[i] instanceof java.awt.Container) {
        java.awt.Container cont = (java.awt.Container) children[i];
        cont.setFont(font);
        applyFontRecursive(cont, font);
      } else if (children[i] instanceof javax.swing.JRootPane) {
        java.awt.Container cont = (java.awt.Container) children[i];
        cont.setFont(font);
        applyFontRecursive(cont, font);
      } else if (children[i] instanceof javax.swing.JButton
          || children[i] instanceof javax.swing.JLabel
          || children[i] instanceof javax.swing.JComboBox) {
        // Also set fonts on JButton, JLabel, JComboBox directly
        ((javax.swing.JComponent) children[i]).setFont(font);
      }
    }
  }

  public void setStatus(String status) {
    // The status text is passed to the ribbon's updateTitle.
    ribbon.updateTitle(status);
  }

  public void bindComboBox(javax.swing.JComboBox comboBox) {
    // The combo box is bound to the ribbon's tab pane.
    ribbon.getTabPane().bind(comboBox);
  }

  /**
   * Passes the event on to saveAction unchanged.
   */
  public void dispatchAction(java.awt.event.ActionEvent e) {
    // Forward the action immediately.
    saveAction.actionPerformed(e);
  }

  public void setPanelEnabled(boolean state) {
    // Forwards the enabled state to menuManager.setActive.
    menuManager.setActive(state);
  }
}
