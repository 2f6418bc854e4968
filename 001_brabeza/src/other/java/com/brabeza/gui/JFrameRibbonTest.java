package com.brabeza.gui;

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
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JSplitPane;
import javax.swing.UIManager;
import javax.swing.WindowConstants;

import com.brabeza.Flags;

/**
 * Builds and shows the main application window, a ribbon bar on top of a content panel, and runs
 * its start-up: base font choice, layout and sizing, loading settings, then either opening a named
 * file or scheduling a delayed load. main parses command-line arguments, runs licence checks,
 * fills UIManager with colours and custom button and combo UIs, then constructs the frame, which
 * shows itself. The constructor stores itself in the static currentFrame, and initComponents
 * stores the ribbon in a static field. The static helpers collectTargets, updateButtonStates and
 * the font methods read these, so they need a frame to have been built first.
 */
public class JFrameRibbonTest extends SPVFrame {

    /**
     * Holds 35 strings, filled once by the static initializer and read by fixed index throughout
     * the class; each entry is interned, so equal values share one instance.
     */
    static final private String[] stringTable;
    static {
        String[] strings = new String[35];
        // Each slot is decoded on its own, and the key position restarts at zero for every entry;
        // for example, offset 7 uses 7 % 5 = 2, so key 63.
        for (int partIndex = 0; partIndex < strings.length; partIndex++) {
            String data = "";
            char[] chars = data.toCharArray();
            // Each entry is XOR-decoded with a repeating five-value key.
            for (int off = 0; off < chars.length; off++) {
                int key;
                switch (off % 5) {
                    case 0:
                        key = 22;
                        break;
                    case 1:
                        key = 113;
                        break;
                    case 2:
                        key = 63;
                        break;
                    case 3:
                        key = 86;
                        break;
                    default:
                        key = 100;
                        break;
                }
                chars[off] = (char) (chars[off] ^ key);
            }
            strings[partIndex] = new String(chars).intern();
        }
        stringTable = strings;
    }

    /**
     * Set by the constructor before any components exist, so the most recently built frame wins;
     * the static helpers and setToolsEnabled reach the ribbon through it.
     */
    static public JFrameRibbonTest currentFrame;

	/**
	 * Chosen in the constructor and null until a frame is built; applyFontSize and applyFont
	 * return without doing anything while it is null.
	 */
	static public Font baseFont;

	/**
	 * Adds to projectControls each ribbon control group that the given listener does not itself
	 * handle: view types 7 and 9 add the two tools controls, and listeners that are not group,
	 * text, toggle or filter items add the grouping, text-style, outline and filter/sort/search
	 * controls respectively.
	 */
	static protected void collectTargets(ProjectListener listener) {
		if (7 == listener.getViewType() || 9 == listener.getViewType()) {
            projectControls.add(currentFrame.ribbon.toolsButton);
            projectControls.add(currentFrame.ribbon.viewSection.toolsToggle);
		}

		if (!(listener instanceof RibbonGroupItem)) {
            projectControls.add(((ExportController)currentFrame.ribbon.controller).groupingButton);
            projectControls.add(((ExportController)currentFrame.ribbon.controller).groupingMenu);
		}

		if (!(listener instanceof RibbonTextItem)) {
            projectControls.add(currentFrame.ribbon.viewSection.textStyleButton);
            projectControls.add(currentFrame.ribbon.viewSection.textSizeButton);
            projectControls.add(currentFrame.ribbon.viewSection.textColorButton);
		}

		// Any exception thrown inside this block, for example from a view without a name, is
		// swallowed; buttons already added before the failure stay added.
		try {
			if (!(listener instanceof RibbonToggleItem)) {
                projectControls.add(((ExportController)currentFrame.ribbon.controller).expandButton);
                projectControls.add(((ExportController)currentFrame.ribbon.controller).collapseButton);
                projectControls.add(((ExportController)currentFrame.ribbon.controller).outlineButton);
			}
			// This block adds expand, collapse and outline when the listener is a toggle item, or
			// the mode is nonzero, and its view name matches the looked-up stringTable[0].
			if ((listener instanceof RibbonToggleItem || Messages.mode != 0)
					&& listener.getView().getName().equals(Messages.lookup(stringTable[0]))) {
                projectControls.add(((ExportController)currentFrame.ribbon.controller).expandButton);
                projectControls.add(((ExportController)currentFrame.ribbon.controller).collapseButton);
                projectControls.add(((ExportController)currentFrame.ribbon.controller).outlineButton);
			}
		} catch (Exception ex) {
		}

		if (!(listener instanceof FilterHost)) {
            projectControls.add(((ExportController)currentFrame.ribbon.controller).filterButton);
            projectControls.add(((ExportController)currentFrame.ribbon.controller).filterMenu);

            projectControls.add(((ExportController)currentFrame.ribbon.controller).highlightButton);
            projectControls.add(((ExportController)currentFrame.ribbon.controller).highlightMenu);
            projectControls.add(((ExportController)currentFrame.ribbon.controller).sortButton);
            projectControls.add(((ExportController)currentFrame.ribbon.controller).sortMenu);
            projectControls.add(((ExportController)currentFrame.ribbon.controller).clearSortButton);

            projectControls.add(((ExportController)currentFrame.ribbon.controller).columnsButton);
            projectControls.add(((ExportController)currentFrame.ribbon.controller).searchField);
            projectControls.add(((ExportController)currentFrame.ribbon.controller).searchButton);
            projectControls.add(((ExportController)currentFrame.ribbon.controller).previousButton);
            projectControls.add(((ExportController)currentFrame.ribbon.controller).nextButton);
            projectControls.add(((ExportController)currentFrame.ribbon.controller).clearSearchButton);
		}
	}

    static boolean ready = false;

	/**
	 * Enables each of the two tool buttons from ToolAvailability; it acts on currentFrame, so a
	 * frame must already exist.
	 */
	static public void updateButtonStates() {
        currentFrame.ribbon.primaryToolButton.setEnabled(ToolAvailability.isPrimaryAvailable());
        currentFrame.ribbon.secondaryToolButton.setEnabled(ToolAvailability.isSecondaryAvailable());
	}

	/**
	 * Acts on currentFrame rather than this, so when several frames exist it changes the latest
	 * one.
	 */
	public void setToolsEnabled(boolean enabled) {
        currentFrame.ribbon.toolsButton.setEnabled(enabled);
        currentFrame.ribbon.viewSection.toolsToggle.setEnabled(enabled);
	}

	@Override
	public void paint(Graphics g) {
		super.paint(g);
	}

	public JFrameRibbonTest() {
		super();
        // The mode is read once here; it later selects the font size and whether a delayed load
        // follows. When countStarts is set, the mode is incremented and written back.
        int showCheck = Messages.mode;
        // Published before the components are built, so the static helpers reach this frame.
        currentFrame = JFrameRibbonTest.this;

        Flags.init();
        // Starts at 12 and drops to 10 when the mode is 0 and the frame is embedded or on platform
        // 1. The next check then forces 11 whenever the lookup of stringTable[5] differs from
        // stringTable[4], so it overrides the 10; an embedded start in mode 0 with a differing
        // lookup ends at 11.
        int baseFontSize = 12;

        if (showCheck == 0 && (Utilities.isEmbedded() || Utilities.getPlatform() == 1)) {
            baseFontSize = 10;
        }

        if (!Messages.lookup(stringTable[5]).equals(stringTable[4])) {
            baseFontSize = 11;
        }

        // Tries three font families in turn; the second and third are used only if building the
        // previous one throws.
        try {
            baseFont = new Font(stringTable[1], 0, baseFontSize);
        } catch (Exception ex) {
            try {
                baseFont = new Font(stringTable[3], 0, baseFontSize);
            } catch (Exception ex2) {
                baseFont = new Font(stringTable[2], 0, baseFontSize);
            }
        }

		// Installed before initComponents, because setContentPane goes through the current root
		// pane; replacing the root pane afterwards would drop the content panel.
		setRootPane(new FramePane(this));

		// Creates the ribbon, which attach and all of the registrations below dereference, so this
		// call must come first.
		initComponents();

        ribbon.attach(viewContext);

        registerComponent(ribbon.toolsButton);
        registerComponent(ribbon.viewSection.toolsToggle);

        registerComponent(ribbon.primaryToolButton);
        registerComponent(ribbon.secondaryToolButton);

        projectControls.add(ribbon.viewSection.textStyleButton);
        projectControls.add(ribbon.viewSection.textSizeButton);
        projectControls.add(ribbon.viewSection.textColorButton);

        projectControls.add(((ExportController)ribbon.controller).groupingButton);
        projectControls.add(((ExportController)ribbon.controller).groupingMenu);

        projectControls.add(((ExportController)ribbon.controller).expandButton);
        projectControls.add(((ExportController)ribbon.controller).collapseButton);
        projectControls.add(((ExportController)ribbon.controller).outlineButton);

        projectControls.add(((ExportController)ribbon.controller).filterButton);
        projectControls.add(((ExportController)ribbon.controller).filterMenu);

        projectControls.add(((ExportController)ribbon.controller).groupingButton);
        projectControls.add(((ExportController)ribbon.controller).groupingMenu);
        projectControls.add(((ExportController)ribbon.controller).printButton);
        projectControls.add(((ExportController)ribbon.controller).previewButton);
        projectControls.add(((ExportController)ribbon.controller).pageSetupButton);
        projectControls.add(((ExportController)ribbon.controller).exportButton);

        projectControls.add(((ExportController)ribbon.controller).highlightButton);
        projectControls.add(((ExportController)ribbon.controller).highlightMenu);
        projectControls.add(((ExportController)ribbon.controller).sortButton);
        projectControls.add(((ExportController)ribbon.controller).sortMenu);
        projectControls.add(((ExportController)ribbon.controller).clearSortButton);

        projectControls.add(((ExportController)ribbon.controller).columnsButton);
        projectControls.add(((ExportController)ribbon.controller).searchField);
        projectControls.add(((ExportController)ribbon.controller).searchButton);

        projectControls.add(((ExportController)ribbon.controller).previousButton);
        projectControls.add(((ExportController)ribbon.controller).nextButton);
        projectControls.add(((ExportController)ribbon.controller).clearSearchButton);

        projectControls.add(((ExportController)ribbon.controller).saveButton);
        projectControls.add(((ExportController)ribbon.controller).exportMenu);
        projectControls.add(((ExportController)ribbon.controller).copyButton);

        projectControls.add(((ExportController)ribbon.controller).reportButton);
        projectControls.add(((ExportController)ribbon.controller).reportMenu);
        projectControls.add(((ExportController)ribbon.controller).shareButton);
        projectControls.add(((ExportController)ribbon.controller).infoButton);

		projectControls.add(((ExportController)ribbon.controller).saveButton);
		projectControls.add(((ExportController)ribbon.controller).propertiesButton);

		// Keeps the window at least 525 by 50 pixels.
		setMinimumSize(new Dimension(525, 50));

        new FrameLayoutHelper(this).apply(ribbon.getMainPanel());

		// Only when the frame is not embedded: the resize listener is registered and then called
		// once with a null event, so the initial layout is applied before any real resize.
		if (!Utilities.isEmbedded()) {
			new FrameSizeHelper(this);

			getSize();

			ComponentAdapter ca = new FrameResizeListener(this);
			addComponentListener(ca);
			ca.componentResized(null);

		}

        // Embedded frames empty the optional panel before pack, so it takes no space.
        if (Utilities.isEmbedded()) {
            ribbon.optionalPanel.removeAll();
        }

		// Packing after the panel changes lets the preferred size reflect them; settings are
		// loaded only after this.
		pack();

        loadSettings();

        // When checkStartup returns true, the frame is only marked loaded and shown, and no file
        // is loaded.
        if (!checkStartup()) {
        	
            // Embedded frames take the file name from fileSource when one is present, replacing
            // any name from the arguments.
            if (Utilities.isEmbedded()) {
                if (null != fileSource) {
                    fileName = fileSource.getFileName();
                }
            }

        	// A non-empty name is resolved and loaded only if resolution returns non-null;
        	// loadDone is set either way.
        	if (fileName != null && fileName.length() > 0) {
        		
        		fileName = resolveFileName(fileName);

        		if (fileName != null) {
        			loadFile();
        		}
        		
        		loadDone = true;

        		// With a nonzero mode, even a loaded name is cleared and a DelayedLoadTask runs
        		// after 100 ms, as it also does when no name was given.
        		if (showCheck != 0) {
        			fileName = null;
        			DelayedLoadTask loadTask = new DelayedLoadTask(this);

        			scheduler.schedule(loadTask, 100L);
        		}
        	} else {
        		fileName = null;
        		DelayedLoadTask loadTask = new DelayedLoadTask(this);

				scheduler.schedule(loadTask, 100L);
        	}
        	
    		// shown is set before setVisible, so the flag is already true while the window becomes
    		// visible.
    		shown = true;
    		setVisible(true);
    		
    		// Stores the mode plus one, so a frame built later in the same process sees a nonzero
    		// mode; for example, 0 becomes 1.
    		if (SPVFrame.countStarts) {
    			showCheck++;
    			Messages.mode = showCheck;
    		}
        } else {    	
    		loadDone = true;
    		shown = true;
    		setVisible(true);
    		
    		return;
        }
	}

	@Override
	public void setExtendedState(int state) {
	    // On maximize, if the frame's screen starts at 0,0, the bounds become that screen minus
	    // its insets: 1920x1080 with a 40-pixel bottom inset gives 0,0,1920,1040. On any other
	    // screen a null bound is passed, which restores default maximizing.
	    if ((state & JFrame.MAXIMIZED_BOTH) == JFrame.MAXIMIZED_BOTH) {
	        GraphicsConfiguration config = this.getGraphicsConfiguration();
	        Rectangle screenBounds = config.getBounds();

	        Rectangle maxBounds = null;
	        if ((screenBounds.x == 0) && (screenBounds.y == 0)) {
	            final Toolkit tk = getToolkit();
	            final Insets screenInsets = tk.getScreenInsets(config);
	            maxBounds = new Rectangle(screenInsets.left,
	                                      screenInsets.top,
	                                      screenBounds.width -
	                                          screenInsets.right -
	                                          screenInsets.left,
	                                      screenBounds.height -
	                                          screenInsets.bottom -
	                                          screenInsets.top);
	        }
	        super.setMaximizedBounds(maxBounds);
	    }
	    super.setExtendedState(state);
	}

	/**
	 * Builds the content panel with a BorderLayout and adds the ribbon to it. The title and font
	 * come from the table, and the font is fixed at size 12 here regardless of baseFont. The
	 * static ribbon is replaced on every call.
	 */
	private void initComponents() {
		contentPanel = new JPanel();
        ribbon = new PrintController();

		splitHost = new JPanel();
		splitPane = new JSplitPane();

		contentPanel.setOpaque(false);
		setContentPane(contentPanel);
		contentPanel.setLayout(new BorderLayout());

		ribbon.setBackground(new Color(102, 255, 102));

        contentPanel.add(ribbon, stringTable[7]);

		splitHost.setLayout(new BorderLayout());

		splitPane.setBorder(null);
		splitHost.add(splitPane, stringTable[7]);

		setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
		setTitle(stringTable[6]);
		setFont(new Font(stringTable[1], 0, 12));
		pack();
	}

	public static void main(String[] args) {
        // Read once: when it is nonzero and at least one argument exists, the loop stops at the
        // first argument and the licence check is skipped. With no arguments, the check still
        // runs.
        int j = Messages.mode;

        Utilities.initialize();

		String w = null;
		
		AppSettings.load();
		StartupChecker checker = new StartupChecker();

        // On platform 0 the project path comes from the install locator; a path given in the
        // arguments is used only if this one is empty.
        if (Utilities.getPlatform() == 0) {
        	projectPath = (new InstallLocator()).getInstallPath();
        }

        if (!Utilities.isEmbedded()) {
	        boolean z = false;
	        boolean e = false;
	        boolean pb = false;
	        boolean skipLicenseCheck = false;
	        
			StringBuffer buffer = new StringBuffer();
			
			// z and e are one-shot flags. After the stringTable[28] switch, the next argument
			// becomes projectPath, but only if it is empty; after stringTable[12], the next
			// becomes w, but only if w is unset. Arguments reaching the buffer branch are joined
			// with spaces.
			for (String s: args) {
				if (j != 0) {
					skipLicenseCheck = true;
					break;
				}

				if (null != s) {
					DebugLog.print(stringTable[13] + s + stringTable[23]);

					if (z) {
						if (projectPath.length() == 0) {
							DebugLog.print(stringTable[32]);
							projectPath = s;
						}

						z = false;
					} else if (e) {
						if (w == null || w.isEmpty()) {
							DebugLog.print(stringTable[19]);
							w = s;
						}

						e = false;
					} else if (!s.startsWith("")) {
						buffer.append(s);
						buffer.append(" ");
					} else if (s.equals(stringTable[28])) {
						z = true;
					} else if (s.equals(stringTable[12])) {
						e = true;
					} else if (s.equals(stringTable[11])) {
						readOnly = true;
					} else if (s.equals(stringTable[34])) {
						pb = true;
					}
				}
			}

        	// A failed licence check ends the process with status 0 before any window exists.
        	if (!skipLicenseCheck && !Utilities.checkLicense(false, 0, true, w)) {
        		System.exit(0);
        	}

            // Licensed at level 2, or passing the level-0 check, runs runFromArgs and exits with
            // its result, so no frame is built; otherwise start-up continues normally.
            if (pb) {
                licensed = Utilities.checkLicense(false, 2, false, w);

                if (licensed || Utilities.checkLicense(false, 0, true, w)) {
                    System.exit(runFromArgs(args));
        		}
        	}

            fileName = buffer.toString().trim();

            // A null or blank path falls back to a system property before it is trimmed.
            if (projectPath == null || projectPath.trim().isEmpty()) {
                projectPath = System.getProperty(stringTable[20]);
            }

            projectPath = projectPath.trim();

            if (!(projectPath.endsWith("") || projectPath.endsWith(""))) {
                projectPath = projectPath + "";
            }
        }
		
		// Both branches put the same colour entries and differ only in the button and combo UI
		// classes. stringTable[27] is put twice, and the later 0xebedf0 replaces white.
		if (Utilities.getPlatform() == 0) {
			applyLookAndFeel();
			
			UIManager.put(stringTable[21], new Color(0xebedf0));
			UIManager.put(stringTable[27], Color.white);
			UIManager.put(stringTable[16], new Color(0xebedf0));
			UIManager.put(stringTable[30], new Color(0xdfe3e8));
			UIManager.put(stringTable[29], new Color(0xebedf0));
			UIManager.put(stringTable[31], new Color(0xebedf0));
			UIManager.put(stringTable[26], new Color(0xebedf0));
			UIManager.put(stringTable[10], Color.white);
			UIManager.put(stringTable[27], new Color(0xebedf0));
			UIManager.put(stringTable[22], new Color(0xebedf0));
			UIManager.put(stringTable[25], new Color(0xebedf0));
			UIManager.put(stringTable[33], new Color(0xebedf0));
			
			ButtonLookAndFeel buttonUI = new ButtonLookAndFeel(0, new Color(0xdfe3e8),
					new Color(0xdfe3e8) , new Color(0xb1b5ba), new Color(0xdfe3e8));

			UIManager.put(stringTable[8], buttonUI);
			
			ComboLookAndFeel comboUI = new ComboLookAndFeel(0, new Color(0xdfe3e8),
					new Color(0xdfe3e8) , new Color(0xb1b5ba), new Color(0xdfe3e8));
			
			// One combo UI instance is registered under two keys.
			UIManager.put(stringTable[9], comboUI);
			UIManager.put(stringTable[14], comboUI);
			
			UIManager.getDimension(stringTable[15]);
			
			UIManager.put(stringTable[18], new Dimension(17, 17));			
		} else {
			applyLookAndFeel();
			
			UIManager.put(stringTable[21], new Color(0xebedf0));
			UIManager.put(stringTable[27], Color.white);
			UIManager.put(stringTable[16], new Color(0xebedf0));
			UIManager.put(stringTable[30], new Color(0xdfe3e8));
			UIManager.put(stringTable[29], new Color(0xebedf0));
			UIManager.put(stringTable[31], new Color(0xebedf0));
			UIManager.put(stringTable[26], new Color(0xebedf0));
			UIManager.put(stringTable[10], Color.white);
			UIManager.put(stringTable[27], new Color(0xebedf0));
			UIManager.put(stringTable[22], new Color(0xebedf0));
			UIManager.put(stringTable[25], new Color(0xebedf0));
			UIManager.put(stringTable[33], new Color(0xebedf0));
			
			PlatformButtonLookAndFeel buttonUI = new PlatformButtonLookAndFeel(0, new Color(0xdfe3e8),
					new Color(0xdfe3e8) , new Color(0xb1b5ba), new Color(0xdfe3e8));

			UIManager.put(stringTable[8], buttonUI);
			
			PlatformComboLookAndFeel comboUI = new PlatformComboLookAndFeel(0, new Color(0xdfe3e8),
					new Color(0xdfe3e8) , new Color(0xb1b5ba), new Color(0xdfe3e8));
			
			UIManager.put(stringTable[9], comboUI);
			UIManager.put(stringTable[14], comboUI);
			
			UIManager.getDimension(stringTable[15]);
			
			UIManager.put(stringTable[18], new Dimension(17, 17));
		}

        System.setProperty(stringTable[24], stringTable[17]);

        // The constructor shows the frame itself; the close operation repeats the one set in
        // initComponents.
        JFrameRibbonTest frm = new JFrameRibbonTest();
        frm.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
	}

	/**
	 * Does nothing until a frame has set baseFont, because applyFont returns on null.
	 */
	static public void applyBaseFont(Container info) {
		applyFont(info, baseFont);
	}

	/**
	 * Reuses baseFont when the size already matches. Otherwise it builds a plain font from
	 * baseFont's face name: base 12 with a request of 10 gives a new plain 10, dropping any style.
	 */
	static public void applyFontSize(Container info, int fontSize) {
		Font font = baseFont;

		if (null == baseFont) {
			return;
		}

		if (baseFont.getSize() != fontSize) {
			font = new Font(baseFont.getFontName(), Font.PLAIN, fontSize);
		}

		applyFont(info, font);
	}

	/**
	 * Sets the font on the container and walks its children. Swing components are all Containers,
	 * so each of them takes the first branch and is recursed into.
	 */
	static public void applyFont(Container info, Font newFont) {
        int i = Messages.mode;

        if (null == newFont) {
			return;
		}

		info.setFont(newFont);

		Component[] components = info.getComponents();

		for (Component component : components) {
			if (component instanceof Container) {
				Container container = (Container)component;
				container.setFont(newFont);

				applyFont(container, newFont);
			} else if (component instanceof JRootPane) {
				Container container = (Container)component;
				container.setFont(newFont);

				applyFont(container, newFont);
			} else if (component instanceof JButton || component instanceof JLabel || component instanceof JComboBox) {
				JComponent jc = (JComponent)component;

				jc.setFont(newFont);
			}

            // With a nonzero mode the loop stops after the first child, so only that child's
            // subtree gets the new font.
            if (i != 0) {
				break;
			}
		}
	}

	/**
	 * Delegates to the static ribbon, so it affects the latest frame's ribbon.
	 */
	public void selectTab(String tabName) {
        ribbon.selectTab(tabName);
	}

	/**
	 * Registers the combo box with the ribbon's combo handler.
	 */
	public void bindComboBox(JComboBox comboBox) {
        ribbon.getComboHandler().register(comboBox);
	}
	
	/**
	 * Forwards the event unchanged to actionHandler.
	 */
	public void onAction(ActionEvent e) {
    	actionHandler.actionPerformed(e);
	}
	
	public void setBusy(boolean busy) {
    	busyHandler.setBusy(busy);
	}

    private JPanel contentPanel;
    /**
     * Static and public, so all frames share one ribbon reference, which each initComponents call
     * replaces.
     */
    public static PrintController ribbon;
	private JPanel splitHost;
	private JSplitPane splitPane;
}
