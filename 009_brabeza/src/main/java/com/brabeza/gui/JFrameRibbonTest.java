/*
 * Builds and starts the program's main Swing window. main reads the command-line arguments, runs
 * the license check, may run a batch conversion and exit, installs look-and-feel colours and
 * borders, and then constructs the frame. The constructor picks a default font, builds the ribbon
 * layout through buildLayout, and collects ribbon controls in disabledComponents; registerItems
 * adds further controls for each tab, based on the interfaces that tab implements. The static
 * ribbon and defaultFont2 are assigned by the constructor and read by the static helpers, so those
 * helpers need a frame to have been built first.
 */
package com.brabeza.gui;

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
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JSplitPane;
import javax.swing.UIManager;
import javax.swing.WindowConstants;

import com.brabeza.Catalog;

public class JFrameRibbonTest extends SPVFrame
{
	/**
	 * Set to the newest frame at the start of its constructor, before the ribbon exists.
	 */
	public static JFrameRibbonTest currentFrame;

	/**
	 * Null until a frame constructor runs; applyFontSize returns early while it is null.
	 */
	public static Font defaultFont2;

	static boolean loaded = false;

	private JPanel splitPanel;

	private JPanel contentPanel2;
	private JSplitPane splitPane2;

	/**
	 * Assigned a new toolbar by buildLayout, so every static method that reads it, such as
	 * registerItems, needs a frame to have been constructed.
	 */
	public static RibbonToolbar ribbon;

	/**
	 * Adds to disabledComponents the ribbon controls that the given tab cannot use, judged by its
	 * view type and by which of Selectable, Exportable, ZoomControl and ItemSource it implements.
	 */
	protected static void registerItems(TabContent theTab)
	{
		if (7 == theTab.getViewType()
			|| 9 == theTab.getViewType())
		{
			disabledComponents.add(ribbon.redoButton);
			disabledComponents.add(ribbon.fileMenu.redoItem);
		}

		if (!(theTab instanceof Selectable))
		{
			disabledComponents.add(ribbon.tabContent.nextButton);
			disabledComponents.add(ribbon.tabContent.previousButton);
		}

		if (!(theTab instanceof Exportable))
		{
			disabledComponents.add(ribbon.fileMenu.exportItem);
			disabledComponents.add(ribbon.fileMenu.printItem);
			disabledComponents.add(ribbon.fileMenu.previewItem);
		}

		// Any exception while reading the tab's config name is swallowed, so the ItemSource check
		// below still runs.
		try
		{
			if (!(theTab instanceof ZoomControl))
			{
				disabledComponents.add(ribbon.tabContent.expandButton);
				disabledComponents.add(ribbon.tabContent.collapseButton);
				disabledComponents.add(ribbon.tabContent.insertButton);
			}
			// A zoomable tab, or any tab while flowFlag is set, whose config name matches the
			// looked-up message also loses expand, collapse and insert, even though a ZoomControl
			// tab keeps them above.
			if ((theTab instanceof ZoomControl || Messages.flowFlag)
				&& theTab.getConfig().getName().equals(Messages.getString(lookupStrings[27])))
			{
				disabledComponents.add(ribbon.tabContent.expandButton);
				disabledComponents.add(ribbon.tabContent.collapseButton);
				disabledComponents.add(ribbon.tabContent.insertButton);
			}
		}
		catch (Exception e)
		{
			// ignored
		}

		if (!(theTab instanceof ItemSource))
		{
			disabledComponents.add(ribbon.tabContent.deleteButton);
			disabledComponents.add(ribbon.tabContent.pasteButton);

			disabledComponents.add(ribbon.tabContent.scopeCombo);
			disabledComponents.add(ribbon.tabContent.sourceCombo);
			disabledComponents.add(ribbon.tabContent.groupCombo);
			disabledComponents.add(ribbon.tabContent.typeCombo);
			disabledComponents.add(ribbon.tabContent.parentCombo);

			disabledComponents.add(ribbon.tabContent.enableCheckBox);

			disabledComponents.add(ribbon.tabContent.groupLabel);
			disabledComponents.add(ribbon.tabContent.sourceLabel);
			disabledComponents.add(ribbon.tabContent.sortLabel);
			disabledComponents.add(ribbon.tabContent.typeLabel);
			disabledComponents.add(ribbon.tabContent.statusLabel);
		}
	}

	public static void updateButtonStates()
	{
		// Both buttons follow ViewRegistry, so calling this after a view change brings them up to
		// date.
		ribbon.newButton.setEnabled(ViewRegistry.canCreateNew());
		ribbon.saveButton.setEnabled(ViewRegistry.canSave());
	}

	/** Enables the back and forward buttons as the view history allows. */
	public static void updateNavigation()
	{
		// Only refreshes the new and save buttons, through updateButtonStates.
		updateButtonStates();
	}

	/** Keeps the column layout of the view shown before the program ends. */
	public static void prepareExit()
	{
		deactivateCurrentPage();
	}

	/** The system look and feel, on which the ribbon's colours and borders are set. */
	protected static void applyUIDefaults()
	{
		installSystemLookAndFeel();
	}

	/** Converts the document named on the command line without opening the window. */
	protected static int runCommandLine(String[] args)
	{
		// Returns the batch result, which main passes to System.exit as the exit code.
		return runBatch(args);
	}

	/**
	 * Enables or disables the redo button and menu item.
	 * @param value
	 */
	public void setActionsEnabled2(boolean value)
	{
		// Button and menu item are set together so the two redo entries always agree.
		ribbon.redoButton.setEnabled(value);
		ribbon.fileMenu.redoItem.setEnabled(value);
	}

	@Override
	public void paint(Graphics g)
	{
		super.paint(g);
	}

	public JFrameRibbonTest()
	{
		super();

		boolean flag = Messages.flowFlag;

		// Published before the layout is built, so currentFrame already points at this frame while
		// it is still being constructed.
		currentFrame = this;
		Catalog.initialize();

		// Size defaults to 12. Windows without flowFlag gives 10. Otherwise flavor 1 gives 10, or
		// 12 when flowFlag is set.
		int fontSize = 12;
		if (AppEnvironment.isWindows() && !flag)
		{
			fontSize = 10;
		}
		else if (AppEnvironment.getFlavor() == 1)
		{
			fontSize = 10;

			if (flag)
			{
				fontSize = 12;
			}
		}

		String mn = Messages.getString(lookupStrings[28]);
		// A message that differs from the looked-up value overrides all of the above with 11. For
		// example, a non-Windows flavor 1 run without flowFlag starts at 10 and ends at 11 if the
		// message differs.
		if (!mn.equals(lookupStrings[31]))
		{
			fontSize = 11;
		}

		// fall back to other font names if creating the font fails
		try
		{
			// Tries three font names in turn, each at the chosen size; the next name is used only
			// if creating the previous one throws.
			defaultFont2 = new Font(lookupStrings[30], Font.PLAIN, fontSize);
		}
		catch (Exception e1)
		{
			try
			{
				defaultFont2 = new Font(lookupStrings[32], Font.PLAIN, fontSize);
			}
			catch (Exception e2)
			{
				defaultFont2 = new Font(lookupStrings[29], Font.PLAIN, fontSize);
			}
		}

		// The custom root pane is installed before buildLayout sets the content pane, so the
		// content goes into this root pane.
		setRootPane(new RibbonRootPane(this));

		// setup layout 
		buildLayout();

		ribbon.addComponent(splitPane);

		// Every ribbon control that depends on the open view is listed here, whatever tab comes
		// later; registerItems adds entries for each tab.
		addDisabledComponent((Component) ribbon.redoButton);
		addDisabledComponent((Component) ribbon.fileMenu.redoItem);
		addDisabledComponent((Component) ribbon.newButton);
		addDisabledComponent((Component) ribbon.saveButton);
		disabledComponents.add(ribbon.fileMenu.exportItem);
		disabledComponents.add(ribbon.fileMenu.printItem);
		disabledComponents.add(ribbon.fileMenu.previewItem);
		disabledComponents.add(ribbon.tabContent.nextButton);
		disabledComponents.add(ribbon.tabContent.previousButton);
		disabledComponents.add(ribbon.tabContent.expandButton);
		disabledComponents.add(ribbon.tabContent.collapseButton);
		disabledComponents.add(ribbon.tabContent.insertButton);
		disabledComponents.add(ribbon.tabContent.deleteButton);
		disabledComponents.add(ribbon.tabContent.pasteButton);
		disabledComponents.add(ribbon.tabContent.nextButton);
		disabledComponents.add(ribbon.tabContent.previousButton);
		disabledComponents.add(ribbon.tabContent.listRadio);
		disabledComponents.add(ribbon.tabContent.cardRadio);
		disabledComponents.add(ribbon.tabContent.toggleButton);
		disabledComponents.add(ribbon.tabContent.undoButton);

		// combos
		disabledComponents.add(ribbon.tabContent.scopeCombo);
		disabledComponents.add(ribbon.tabContent.sourceCombo);
		disabledComponents.add(ribbon.tabContent.groupCombo);
		disabledComponents.add(ribbon.tabContent.typeCombo);
		disabledComponents.add(ribbon.tabContent.parentCombo);

		disabledComponents.add(ribbon.tabContent.enableCheckBox);

		disabledComponents.add(ribbon.tabContent.groupLabel);
		disabledComponents.add(ribbon.tabContent.sourceLabel);
		disabledComponents.add(ribbon.tabContent.sortLabel);
		disabledComponents.add(ribbon.tabContent.typeLabel);
		disabledComponents.add(ribbon.tabContent.statusLabel);

		disabledComponents.add(ribbon.tabContent.firstButton);
		disabledComponents.add(ribbon.tabContent.openButton);
		disabledComponents.add(ribbon.tabContent.saveButton);
		disabledComponents.add(ribbon.tabContent.sortButton);
		disabledComponents.add(ribbon.tabContent.filterButton);
		disabledComponents.add(ribbon.tabContent.copyButton);
		disabledComponents.add(ribbon.tabContent.refreshButton);
		disabledComponents.add(ribbon.tabContent.firstButton);
		disabledComponents.add(ribbon.tabContent.exportButton);

		// Keeps the frame at least 525 pixels wide and 50 high.
		Dimension minDimension = new Dimension(525, 50);
		this.setMinimumSize(minDimension);

		new RibbonPanelHandler(this).attach(ribbon.getRibbonPanel());

		// Close handling and resize tracking are installed only off Windows; the direct
		// componentResized call runs the resize logic once for the starting size.
		if (!AppEnvironment.isWindows())
		{
			new FrameCloseHandler(this);

			this.getSize();
			ComponentAdapter componentAdapter = new ResizeAdapter(this);
			this.addComponentListener(componentAdapter);
			componentAdapter.componentResized(null);
		}

		if (AppEnvironment.isWindows())
		{
			ribbon.zoomPanel.removeAll();
		}

		// pack sizes the frame to its children before restoreWindowBounds is called.
		pack();

		restoreWindowBounds();

		// When checkStartupFile reports true, the frame is marked loaded and ready and shown at
		// once, skipping the file-path handling and the flowFlag toggle below.
		if (checkStartupFile())
		{
			fileLoaded = true;
			ready = true;
			this.setVisible(true);
			return;
		}

		if (AppEnvironment.isWindows())
		{
			if (null != macFileAssociation)
			{
				filePath = macFileAssociation.getFileName();
			}
		}

		// A path that validateFilePath rejects by returning null is not loaded, yet fileLoaded is
		// still set.
		boolean hasFilePath = filePath != null && filePath.length() > 0;
		if (hasFilePath)
		{
			filePath = validateFilePath(filePath);
			if (filePath != null)
			{
				loadCurrentFile();
			}
			fileLoaded = true;
		}
		// With no path, or with flowFlag set, the path is cleared and a FrameRefreshTask is
		// scheduled on the timer to run 100 ms later.
		if (!hasFilePath || flag)
		{
			filePath = null;
			timer.schedule(
				new FrameRefreshTask(this), 100);
		}

		ready = true;

		this.setVisible(true);

		// If a dialog was shown, flowFlag is set to the opposite of its value at the start of the
		// constructor.
		if (dialogShown)
		{
			Messages.flowFlag = !flag;
		}
	}

	/**
	 * Keeps the maximized bounds inside the screen insets when the frame is on the primary screen.
	 */
	@Override
	public void setExtendedState(int state)
	{
		// Only when both directions are maximized. A screen whose bounds start at 0,0 gets
		// maximized bounds shrunk by its insets: a 1920 by 1080 screen with a 40 pixel bottom
		// inset gives 0, 0, 1920, 1040.
		if ((state & JFrame.MAXIMIZED_BOTH) == JFrame.MAXIMIZED_BOTH)
		{
			Rectangle bounds = this.getGraphicsConfiguration().getBounds();
			Rectangle maximizedBounds = null;
			if (bounds.x == 0 && bounds.y == 0)
			{
				Insets insets = this.getToolkit().getScreenInsets(this.getGraphicsConfiguration());
				maximizedBounds = new Rectangle(insets.left, insets.top,
					bounds.width - insets.right - insets.left,
					bounds.height - insets.bottom - insets.top);
			}
			// A null value, used for screens not at the origin, leaves the frame with the system's
			// default maximized bounds.
			super.setMaximizedBounds(maximizedBounds);
		}

		super.setExtendedState(state);
	}

	/**
	 * Sub method from constructor to layout the components on the frame and configures the frame
	 */
	private void buildLayout()
	{
		contentPanel2 = new JPanel();
		ribbon = new RibbonToolbar();
		splitPanel = new JPanel();
		splitPane2 = new JSplitPane();

		contentPanel2.setOpaque(false);

		this.setContentPane(contentPanel2);
		contentPanel2.setLayout(new BorderLayout());
		ribbon.setBackground(new Color(102, 255, 102));
		contentPanel2.add(ribbon, lookupStrings[33]);
		splitPanel.setLayout(new BorderLayout());
		splitPane2.setBorder(null);
		splitPanel.add(splitPane2, lookupStrings[33]);
		this.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
		this.setTitle(lookupStrings[34]);
		this.setFont(new Font(lookupStrings[30],
			Font.PLAIN, 12));
		this.pack();
	}

	public static void main(String[] args)
	{
		boolean flag = Messages.flowFlag;

		AppEnvironment.initLookAndFeel();

		SystemEnvironment.initialize();

		new DateCodec();

		// Only flavor 0 seeds launchArgument from the install path; the argument loop below
		// replaces it only while it is still empty.
		if (AppEnvironment.getFlavor() == 0)
		{
			InstallLocator inf = new InstallLocator();
			launchArgument = inf.getInstallPath();
		}

		String licid = null;

		boolean programFlag = false;

		// Arguments are parsed only off Windows; on Windows the constructor takes filePath from
		// the file association instead.
		if (!AppEnvironment.isWindows())
		{
			StringBuffer sb = new StringBuffer();

			boolean isHome = false;
			boolean isOpen = false;

			// isHome and isOpen record that the previous argument was an option, so the next
			// argument is taken as that option's value and is not matched again; with flowFlag
			// set, the loop stops at the first argument.
			for (String arg : args)
			{
				if (flag)
				{
					break;
				}
				if (null == arg)
				{
					continue;
				}

				Log.info(lookupStrings[11] + arg + lookupStrings[2]);

				if (isHome)
				{
					if (launchArgument.length() == 0)
					{
						Log.info(lookupStrings[6]);
						launchArgument = arg;
					}

					isHome = false;
					continue;
				}

				if (isOpen)
				{
					if (licid == null || licid.isEmpty())
					{
						Log.info(lookupStrings[13]);
						licid = arg;
					}
					isOpen = false;
					continue;
				}

				// add to file path
				if (!arg.startsWith(""))
				{
					sb.append(arg);
					sb.append(" ");
					continue;
				}

				if (arg.equals(lookupStrings[7]))
				{
					isHome = true;
					continue;
				}

				if (arg.equals(lookupStrings[1]))
				{
					isOpen = true;
					continue;
				}
				if (arg.equals(lookupStrings[20]))
				{
					quietMode = true;
					continue;
				}
				if (arg.equals(lookupStrings[14]))
				{
					programFlag = true;
				}
			}

			// the license check is skipped when the flag stopped the argument loop
			if (!(flag && args.length > 0) && !AppEnvironment.checkLicense(false, 0, true, licid))
			{
				// A failed license check ends the program with status 0 before any window exists.
				System.exit(0);
			}

			// Batch mode runs runCommandLine and exits with its return value when either license
			// check passes; otherwise startup falls through to the window.
			if (programFlag)
			{
				compactMode = AppEnvironment.checkLicense(false, 2, false, licid);

				if (compactMode || AppEnvironment.checkLicense(false, 0, true, licid))
				{
					int retval = runCommandLine(args);
					System.exit(retval);
				}
			}

			// trim drops the space left after the last appended argument.
			filePath = sb.toString().trim();

			// A null or blank launchArgument falls back to a system property.
			if (launchArgument == null || launchArgument.trim().isEmpty())
			{
				launchArgument = System.getProperty(lookupStrings[23]);
			}
			launchArgument = launchArgument.trim();
			if (!(launchArgument.endsWith("")
				|| launchArgument.endsWith("")))
			{
				launchArgument += "";
			}
		}

		// look & feel
		boolean primaryFlavor = AppEnvironment.getFlavor() == 0;
		// When flavor 0 runs with flowFlag set, both blocks run, and the secondary borders replace
		// the primary ones under the same keys.
		if (primaryFlavor)
		{
			applyUIDefaults();

			UIManager.put(lookupStrings[19], new Color(235, 237, 240));
			UIManager.put(lookupStrings[4], Color.white);
			UIManager.put(lookupStrings[9], new Color(235, 237, 240));
			UIManager.put(lookupStrings[12], new Color(223, 227, 232));
			UIManager.put(lookupStrings[21], new Color(235, 237, 240));
			UIManager.put(lookupStrings[10], new Color(235, 237, 240));
			UIManager.put(lookupStrings[5], new Color(235, 237, 240));
			UIManager.put(lookupStrings[8], Color.white);
			// This second put for the same key replaces the white value set above.
			UIManager.put(lookupStrings[4], new Color(235, 237, 240));
			UIManager.put(lookupStrings[24], new Color(235, 237, 240));
			UIManager.put(lookupStrings[26], new Color(235, 237, 240));
			UIManager.put(lookupStrings[15], new Color(235, 237, 240));
			PrimaryBorder border = new PrimaryBorder(
				0, new Color(223, 227, 232), new Color(223, 227, 232),
				new Color(177, 181, 186), new Color(223, 227, 232));
			UIManager.put(lookupStrings[22], border);

			PrimaryCompactBorder foo = new PrimaryCompactBorder(
				0, new Color(223, 227, 232), new Color(223, 227, 232),
				new Color(177, 181, 186), new Color(223, 227, 232));
			UIManager.put(lookupStrings[25], foo);
			UIManager.put(lookupStrings[17], foo);

			UIManager.getDimension(lookupStrings[18]);

			UIManager.put(lookupStrings[16], new Dimension(17, 17));
		}
		if (!primaryFlavor || flag)
		{
			applyUIDefaults();

			UIManager.put(lookupStrings[19], new Color(235, 237, 240));
			UIManager.put(lookupStrings[4], Color.white);
			UIManager.put(lookupStrings[9], new Color(235, 237, 240));
			UIManager.put(lookupStrings[12], new Color(223, 227, 232));
			UIManager.put(lookupStrings[21], new Color(235, 237, 240));
			UIManager.put(lookupStrings[10], new Color(235, 237, 240));
			UIManager.put(lookupStrings[5], new Color(235, 237, 240));
			UIManager.put(lookupStrings[8], Color.white);
			UIManager.put(lookupStrings[4], new Color(235, 237, 240));
			UIManager.put(lookupStrings[24], new Color(235, 237, 240));
			UIManager.put(lookupStrings[26], new Color(235, 237, 240));
			UIManager.put(lookupStrings[15], new Color(235, 237, 240));

			SecondaryBorder secondaryBorder = new SecondaryBorder(
				0, new Color(223, 227, 232), new Color(223, 227, 232),
				new Color(177, 181, 186), new Color(223, 227, 232));
			UIManager.put(lookupStrings[22], secondaryBorder);

			SecondaryCompactBorder fooSecondaryBorder = new SecondaryCompactBorder(
				0, new Color(223, 227, 232), new Color(223, 227, 232),
				new Color(177, 181, 186), new Color(223, 227, 232));
			UIManager.put(lookupStrings[25], fooSecondaryBorder);
			UIManager.put(lookupStrings[17], fooSecondaryBorder);

			UIManager.getDimension(lookupStrings[18]);

			UIManager.put(lookupStrings[16], new Dimension(17, 17));
		}

		// Set before the frame is built, so the property is in place when its components are
		// created.
		System.setProperty(lookupStrings[3], lookupStrings[0]);

		JFrameRibbonTest frame = new JFrameRibbonTest();
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	}

	public static void applyDefaultFont(Container theParent)
	{
		// Does nothing until defaultFont2 is set, since applyFont returns on a null font.
		applyFont(theParent, defaultFont2);
	}

	/**
	 * Applies the default font, in the given size, to the parent and its components
	 * 
	 * @param theParent
	 * @param theSize
	 */
	public static void applyFontSize(Container theParent, int theSize)
	{
		Font lFont = defaultFont2;
		if (null == defaultFont2)
		{
			return;
		}

		// The default font is reused when the size already matches. Otherwise, a default of 10
		// asked for 14 gives a new plain 14 point font with the same name.
		if (defaultFont2.getSize() != theSize)
		{
			lFont = new Font(defaultFont2.getFontName(), Font.PLAIN, theSize);
		}
		applyFont(theParent, lFont);
	}

	/**
	 * Recursively applies the font to the container
	 * <code>theParent</code> and its components
	 *
	 * @param theParent
	 * @param theFont
	 */
	public static void applyFont(Container theParent, Font theFont)
	{
		// Sets the font on the parent and walks its children, recursing into every container.
		boolean flag = Messages.flowFlag;

		if (null == theFont)
		{
			return;
		}

		theParent.setFont(theFont);

		Component[] kids = theParent.getComponents();

		for (int i = 0; i < kids.length; i++)
		{
			// Every Swing component is a Container, so with flowFlag clear each child takes this
			// branch and the continue; the branches after it run only when flowFlag is set.
			if (kids[i] instanceof Container)
			{
				Container child = (Container) kids[i];
				child.setFont(theFont);
				applyFont(child, theFont);
				if (!flag)
				{
					continue;
				}
			}
			if (kids[i] instanceof JRootPane)
			{
				Container child = (Container) kids[i];
				child.setFont(theFont);
				applyFont(child, theFont);
				if (!flag)
				{
					continue;
				}
			}

			if (kids[i] instanceof JButton
				|| kids[i] instanceof JLabel
				|| kids[i] instanceof JComboBox)
			{
				JComponent comp = (JComponent) kids[i];
				comp.setFont(theFont);
			}
			// With flowFlag set, the loop stops after the first child at every level of the
			// recursion, so only the chain of first children gets the font.
			if (flag)
			{
				break;
			}
		}
	}

	/**
	 * Shows the given text on the ribbon
	 * 
	 * @param theString
	 */
	public void displayText(String theString)
	{
		ribbon.setTitle(theString);
	}

	public void attachComboBox(JComboBox theBox)
	{
		ribbon.getTabContent().attachComboBox(theBox);
	}

	public void handleAction(ActionEvent theEvent)
	{
		// Forwards the event unchanged to saveAction.
		saveAction.actionPerformed(theEvent);
	}

	public void setLayoutEnabled(boolean theB)
	{
		// Forwards to menuManager.
		menuManager.setLayoutEnabled(theB);
	}
	/**
	 * Filled once by the static block when the class loads, before main or any static method reads
	 * it.
	 */
	private static final String[] lookupStrings;

	static
	{
		String[] enc = {
			"", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "",
			"", "", "", "", ""
		};

		// decode the lookup strings
		for (int n = 0; n < enc.length; n++)
		{
			// Each of the 35 entries is transformed character by character into the array that
			// replaces it.
			char[] obfuscated = enc[n].toCharArray();
			for (int m = 0; m < obfuscated.length; m++)
			{
				int key;
				// The key cycles with the character position modulo 5: positions 0 to 4 use 119,
				// 112, 1, 42 and 2, so position 7 uses 1 and position 10 starts again at 119.
				switch (m % 5)
				{
					case 0:
						key = 119;
						break;
					case 1:
						key = 112;
						break;
					case 2:
						key = 1;
						break;
					case 3:
						key = 42;
						break;
					default:
						key = 2;
						break;
				}
				// Each character is replaced by itself XOR its key.
				obfuscated[m] = (char) (obfuscated[m] ^ key);
			}
			// Interned, so equal results share one String instance.
			enc[n] = (new String(obfuscated)).intern();
		}
		lookupStrings = enc;
	}
}
