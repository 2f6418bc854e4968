/*
 * Keeps a set of print settings (paper, orientation, margins, scaling, headers, background and
 * copies), loads them from PrefStore, and lets the user edit them in a tabbed Swing window.
 * loadEntries reads the paper sizes from an XML file into a static list that every instance
 * shares, and the paper combo is built from that list in the same order. show builds the window
 * once. On every call it then reloads the preferences, copies them into the widgets with
 * fillFields, and takes a snapshot in a second instance for the reload button. The preview, print
 * and save buttons all go through readFields. It copies the widgets back into the fields, writes
 * them to PrefStore only if every number parsed, and then hands control to the preview window or
 * the main frame.
 */
package com.brabeza.details;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.xml.sax.InputSource;

/**
 * The PrintSettingsDialog class stores print settings and lets the user modify them
 */

public class PrintSettingsDialog implements DetailFrame
{
	/**
	 * Built at class load from the data path plus a decoded suffix. Static fields initialize in
	 * textual order, so encodedStrings is still null while this runs. That is why this initializer
	 * calls the decode helpers directly and must never read that array.
	 */
	private static final String cacheFilePath = AppContext.getDataPath() + decodeString(decodeChars(""));
   
	/**
	 * Copy count. readFields sets it from the orientation radio, 0 for landscape and 1 for
	 * portrait, and it is persisted with the other values.
	 */
	private int copies = 0;

	/**
	 * Snapshot taken at the end of show by building a fresh instance, which rereads PrefStore.
	 * reloadFromSettings copies from it, so that method needs show to have run first.
	 */
	private PrintSettingsDialog savedSettings = null;

	/**
	 * Paper sizes in file order, shared by all instances. Each loadEntries call replaces it with a
	 * new list, and both the paper combo and readFields address it by position.
	 */
	private static ArrayList entries = null;
	/**
	 * The last non-empty list loadEntries produced. It is returned instead of the file's contents
	 * when the file cannot be opened.
	 */
	private static ArrayList cachedEntries = null;

	/**
	 * Margins and page size are held in stored units, 72 times the values shown in the text
	 * fields. fillFields divides by 72 and readFields multiplies back.
	 */
	private double leftMargin = 0;
	private double topMargin = 0;
	private double bottomMargin = 0;
	private double rightMargin = 0;
	private double pageWidth = 0;
	private double pageHeight = 0;

	/**
	 * The selected paper combo position as a decimal string, as read from PrefStore. fillFields
	 * parses it back to an int.
	 */
	private String paperIndex = "";
	/**
	 * Percent mode is the decoded encodedStrings[16] and fit-by-second-unit is encodedStrings[15].
	 * Any other value is treated as fit by the first unit.
	 */
	private String scaleMode = "";
	private int scalePercent = 0;
	/**
	 * fitWide pairs with fit unit index 0 and fitTall with index 1. readFields updates only the
	 * one matching the chosen unit.
	 */
	private int fitWide = 0;
	private int fitTall = 0;
	private String paperType = "";
	private boolean printBackground = false;
	private boolean showHeaders = false;

	/**
	 * Created lazily by the first show and reused afterwards. owner is the frame passed to the
	 * latest show and is laid out again when this window hides or closes.
	 */
	private JFrame frame = null;
	private JFrame owner = null;

	/**
	 * These widgets exist only after buildPanel has run. fillFields and readFields therefore must
	 * not run before the first show.
	 */
	JComboBox paperCombo;
	JTextField leftField;
	JTextField topField;
	JTextField widthField;
	JTextField heightField;
	JRadioButton portraitRadio;
	JRadioButton landscapeRadio;
	JRadioButton percentRadio;
	JRadioButton fitRadio;
	JTextField percentField;
	JTextField fitField;
	JComboBox fitUnitCombo;
	JCheckBox showHeadersCheck;
	JComboBox paperTypeCombo;
	JCheckBox printBackgroundCheck;

	/**
	 * Loads the paper list and every preference at once, so a new instance holds the stored
	 * settings even without a window.
	 */
	public PrintSettingsDialog()
	{
		loadSettings();
	}

	/**
	 * Reads the root's paper elements from the file at cacheFilePath into a new list and returns
	 * it. If the file cannot be opened and an earlier call left a non-empty cachedEntries, that
	 * list is returned straight away. Any exception while parsing is shown and logged, and the
	 * list keeps the papers read before it. For example, a missing or non-numeric width or height
	 * makes Integer.parseInt throw, which ends the loop at that paper.
	 */
	public static ArrayList loadEntries()
	{
		entries = new ArrayList();
		try
		{
			FileReader reader = null;
			try
			{
				reader = new FileReader(cacheFilePath);
			} catch (FileNotFoundException e)
			{
				// Falls back only when the cache holds papers. A null or empty cache goes on to
				// report the missing file.
				if (null != cachedEntries)
				{
					if (cachedEntries.size() > 0)
					{
						entries = cachedEntries;
						return entries;
					}
				}

				// The path is shown to the user and logged. Execution then continues with the
				// parse below rather than returning.
				String cacheFilePathAlt = cacheFilePath + encodedStrings[52];
				MessageBox.showError(cacheFilePathAlt);
				PrintSettingsDialog.showError(encodedStrings[56], cacheFilePathAlt);
			}
			InputSource source = new InputSource(reader);
			SAXBuilder builder = new SAXBuilder();
			// The builder is set not to process external general entities or external parameter
			// entities while building the document.
			builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			Document doc = builder.build(source);
			Element root = doc.getRootElement();
			// Only direct children of the root with this element name are read. Each one becomes a
			// PaperSize built from four attributes.
			List papers = root.getChildren(encodedStrings[49]);
			int count = papers.size();

			for(int i=0;i<count;i++)
			{
				Attribute typeAttr = null;
				Attribute nameAttr = null;
				Attribute widthAttr = null;
				Attribute heightAttr = null;

				Element paper = (Element)papers.get(i);

				// A missing type or name attribute leaves these defaults in place. Width and
				// height must be present and must be whole numbers.
				String typeValue = "";
				String nameValue = "";
				String widthStr = "";
				String heightStr = "";

				typeAttr = paper.getAttribute(encodedStrings[47]);
				if (null != typeAttr)
				{
					typeValue = typeAttr.getValue();
				}

				nameAttr = paper.getAttribute(encodedStrings[55]);
				if (null != nameAttr)
				{
					nameValue = nameAttr.getValue();
				}

				widthAttr = paper.getAttribute(encodedStrings[51]);
				if (null != widthAttr)
				{
					widthStr = widthAttr.getValue();
				}
				// parseInt takes only whole numbers, so a width such as 612.5 throws here and ends
				// the loop through the outer catch.
				int width = Integer.parseInt(widthStr);

				heightAttr = paper.getAttribute(encodedStrings[54]);
				if (null != heightAttr)
				{
					heightStr = heightAttr.getValue();
				}
				int height = Integer.parseInt(heightStr);
				PaperSize currentSize = new PaperSize(typeValue, nameValue, width, height);

				entries.add(currentSize);
			}

			// The count of papers read goes only to the log, through showError.
			int total = entries.size();
			PrintSettingsDialog.showError(encodedStrings[56], encodedStrings[50] + total);

		} catch (Exception e)
		{
			// The message goes to the user, and it is logged together with the exception class
			// name.
			MessageBox.showError(e.getMessage());
			PrintSettingsDialog.showError(encodedStrings[56], encodedStrings[53] + e.getMessage()+
				encodedStrings[48]+
				e.getClass().getName());
		}

		// Only a non-empty list replaces cachedEntries. A later failed open therefore still falls
		// back to the last list that had papers.
		if (null != entries)
		{
			if (entries.size() > 0)
			{
				// cache valid data.
				cachedEntries = entries;
			}
		}

		return entries;
	}

	public int getCopies()
	{
	   return this.copies;
	}

	public void setCopies(int copies)
	{
		this.copies = copies;
	}

	public double getLeftMargin()
	{
		return this.leftMargin;
	}

	public double getTopMargin()
	{
		return this.topMargin;
	}

	public double getBottomMargin()
	{
		return this.bottomMargin;
	}

	public double getRightMargin()
	{
		return this.rightMargin;
	}

	public double getPageHeight()
	{
		return this.pageHeight;
	}

	public double getPageWidth()
	{
		return this.pageWidth;
	}

	public String getPaperIndex()
	{
		return this.paperIndex;
	}

	public String getScaleMode()
	{
		return this.scaleMode;
	}

	public int getScalePercent()
	{
		return this.scalePercent;
	}

	public int getFitWide()
	{
		return this.fitWide;
	}

	public int getFitTall()
	{
		return this.fitTall;
	}

	public String getPaperType()
	{
		return this.paperType;
	}

	public boolean getPrintBackground()
	{
		return this.printBackground;
	}

	public boolean getShowHeaders()
	{
		return this.showHeaders;
	}

	/**
	 * Hides the dialog window, then lays out and repaints the owner. A successful preview and a
	 * reload both call it.
	 */
	public void refresh()
	{
		if (null != this.frame)
		{
			this.frame.hide();
		}

		if (null != this.owner)
		{
			owner.validate();
			owner.repaint();
		}
	}

	/**
	 * Builds the window on the first call only. On every call it then reloads the preferences,
	 * fills the widgets, shows the window and takes a fresh snapshot for the reload button. result
	 * is never changed, so the method returns 0.
	 */
	public int show(JFrame owner)
	{
		this.owner = owner;

		int result = 0;

		if (null == frame)
		{

			frame = new JFrame(StringDecoder.decode(encodedStrings[72]));
			frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
			String imagePath = AppContext.getImagePath() + encodedStrings[71];

			ImageIcon icon = new ImageIcon(imagePath);
			frame.setIconImage(icon.getImage());
			frame.addWindowListener(new FrameCloseListener(this));

			JPanel panel = this.buildPanel();
			frame.setContentPane(panel);

			// The window opens 35 pixels right of and below the main frame's top-left corner. For
			// example, a main frame at (100, 50) puts it at (135, 85).
			double dialogOffsetLeft = 35;
			double dialogOffsetTop = 35;

			//move the dialog by the offset from the main frame
			Point mainFrameLocation = AppContext.mainFrame.getLocation();

			double dialogLeft = mainFrameLocation.getX() + dialogOffsetLeft;
			double dialogTop = mainFrameLocation.getY() + dialogOffsetTop;

			frame.setLocation((int)dialogLeft, (int)dialogTop);

			// Only the width gets the extra 1.2 factor, and only when AppContext.isMac() reports
			// true. With a ScaleUtil scale of 1.0 the window is 350 by 290, or 420 by 290 in that
			// case.
			double resizeForMac = 1.0;
			if (AppContext.isMac())
			{
				resizeForMac = 1.2;
			}

			int height = (int)(290.0f * ScaleUtil.getScale());
			int width = (int)(350.0f * ScaleUtil.getScale() * resizeForMac);

			frame.setSize(width, height);
		}

		// Runs after the window exists, because fillFields writes into widgets that buildPanel
		// creates. Reloading on each show drops any edits that were never applied.
		loadSettings();
		fillFields();
		frame.setVisible(true);
		frame.validate();

		// The snapshot is a new instance whose constructor rereads the list and PrefStore. It
		// therefore holds what was stored when the window was shown.
		savedSettings = new PrintSettingsDialog();

		return result;
	}

	/**
	 * Lists the names in the same order as entries. A combo position therefore equals the list
	 * index that readFields looks up.
	 */
	private Vector buildPaperNames()
	{
		Vector paperNames = new Vector();

		String name = null;

		int count = entries.size();
		for(int i=0;i<count;i++) {
			PaperSize paper = (PaperSize) entries.get(i);
			name = paper.getName();
			paperNames.add(name);
		}
		return paperNames;
	}

	/**
	 * Builds three tabs above a row of four buttons, wires the buttons to their listeners and
	 * fills the widgets. Each constraints object is reset field by field before every component.
	 * This works because setConstraints keeps a copy, so one object can serve a whole panel.
	 */
	private JPanel buildPanel()
	{
		GridBagLayout layout = null;
		GridBagConstraints constraints = null;

		JPanel panel = new JPanel();
		layout = new GridBagLayout();
		constraints = new GridBagConstraints();
		panel.setLayout(layout);

		JTabbedPane tabs = new JTabbedPane();

			JPanel generalPanel = new JPanel();
			// This group makes the percent and fit radios exclusive. It is replaced before the
			// orientation radios, so the scale pair and the orientation pair are chosen
			// independently.
			ButtonGroup radioGroup = null;
			radioGroup = new ButtonGroup();
			GridBagLayout generalLayout = new GridBagLayout();
			GridBagConstraints generalConstraints = new GridBagConstraints();
			generalPanel.setLayout(generalLayout);

				JLabel paperLabel = new JLabel(StringDecoder.decode(encodedStrings[46]));
				generalConstraints.gridx = 1;
				generalConstraints.gridy = 1;
				generalConstraints.gridwidth = 1;
				generalConstraints.gridheight = 1;
				generalConstraints.fill = GridBagConstraints.NONE;
				generalConstraints.weightx = 0;
				generalConstraints.weighty = 0;
				generalConstraints.anchor = GridBagConstraints.WEST;
				generalConstraints.insets = new Insets(15, 5, 0, 0);
				generalLayout.setConstraints(paperLabel, generalConstraints);
				generalPanel.add(paperLabel);

				JLabel copiesLabel = new JLabel(StringDecoder.decode(encodedStrings[36]));
				generalConstraints.gridx = 1;
				generalConstraints.gridy = 2;
				generalConstraints.gridwidth = 1;
				generalConstraints.gridheight = 1;
				generalConstraints.fill = GridBagConstraints.NONE;
				generalConstraints.weightx = 0;
				generalConstraints.weighty = 0;
				generalConstraints.anchor = GridBagConstraints.WEST;
				generalConstraints.insets = new Insets(10, 5, 0, 0);
				generalLayout.setConstraints(copiesLabel, generalConstraints);
				generalPanel.add(copiesLabel);

				JLabel scaleLabel = new JLabel(StringDecoder.decode(encodedStrings[27]));
				generalConstraints.gridx = 1;
				generalConstraints.gridy = 3;
				generalConstraints.gridwidth = 1;
				generalConstraints.gridheight = 1;
				generalConstraints.fill = GridBagConstraints.NONE;
				generalConstraints.weightx = 0;
				generalConstraints.weighty = 0;
				generalConstraints.anchor = GridBagConstraints.WEST;
				generalConstraints.insets = new Insets(10, 5, 0, 0);
				generalLayout.setConstraints(scaleLabel, generalConstraints);
				generalPanel.add(scaleLabel);

				// Built from the static entries as they are now. Later shows do not rebuild the
				// combo.
				Vector paperNameVector = buildPaperNames();
				paperCombo = new JComboBox(paperNameVector);
				generalConstraints.gridx = 2;
				generalConstraints.gridy = 1;
				generalConstraints.gridwidth = 1;
				generalConstraints.gridheight = 1;
				generalConstraints.fill = GridBagConstraints.NONE;
				generalConstraints.weightx = 0;
				generalConstraints.weighty = 0;
				generalConstraints.anchor = GridBagConstraints.WEST;
				generalConstraints.insets = new Insets(15, 0, 0, 0);
				generalLayout.setConstraints(paperCombo, generalConstraints);
				generalPanel.add(paperCombo);

				percentRadio = new JRadioButton(StringDecoder.decode(encodedStrings[22]) + " ");
				radioGroup.add(percentRadio);
				generalConstraints.gridx = 1;
				generalConstraints.gridy = 4;
				generalConstraints.gridwidth = 1;
				generalConstraints.gridheight = 1;
				generalConstraints.fill = GridBagConstraints.NONE;
				generalConstraints.weightx = 0;
				generalConstraints.weighty = 0;
				generalConstraints.anchor = GridBagConstraints.WEST;
				generalConstraints.insets = new Insets(10, 15, 0, 0);
				generalLayout.setConstraints(percentRadio, generalConstraints);
				generalPanel.add(percentRadio);

				fitRadio = new JRadioButton(StringDecoder.decode(encodedStrings[25]));
				// Fit and portrait start selected, but fillFields overwrites both from the stored
				// settings before the window appears.
				fitRadio.setSelected(true);
				radioGroup.add(fitRadio);
				generalConstraints.gridx = 1;
				generalConstraints.gridy = 5;
				generalConstraints.gridwidth = 1;
				generalConstraints.gridheight = 1;
				generalConstraints.fill = GridBagConstraints.NONE;
				generalConstraints.weightx = 0;
				generalConstraints.weighty = 0;
				generalConstraints.anchor = GridBagConstraints.WEST;
				generalConstraints.insets = new Insets(3, 15, 20, 0);
				generalLayout.setConstraints(fitRadio, generalConstraints);
				generalPanel.add(fitRadio);

				JPanel orientationPanel = new JPanel();
				// A fresh group, so orientation does not share exclusivity with the scale radios.
				radioGroup = new ButtonGroup();
				GridBagLayout orientationLayout = new GridBagLayout();
				GridBagConstraints orientationConstraints = new GridBagConstraints();
				orientationPanel.setLayout(orientationLayout);

					portraitRadio = new JRadioButton(StringDecoder.decode(encodedStrings[21]));
					portraitRadio.setSelected(true);
					radioGroup.add(portraitRadio);
					orientationConstraints.gridx = 0;
					orientationConstraints.gridy = 0;
					orientationConstraints.gridwidth = 3;
					orientationConstraints.gridheight = 1;
					orientationConstraints.fill = GridBagConstraints.NONE;
					orientationConstraints.weightx = 1;
					orientationConstraints.weighty = 0;
					orientationConstraints.anchor = GridBagConstraints.WEST;
					orientationLayout.setConstraints(portraitRadio, orientationConstraints);
					orientationPanel.add(portraitRadio);


					landscapeRadio = new JRadioButton(StringDecoder.decode(encodedStrings[44]));
					radioGroup.add(landscapeRadio);
					orientationConstraints.gridx = 3;
					orientationConstraints.gridy = 0;
					orientationConstraints.gridwidth = 2;
					orientationConstraints.gridheight = 1;
					orientationConstraints.fill = GridBagConstraints.NONE;
					orientationConstraints.weightx = 1;
					orientationConstraints.weighty = 0;
					orientationConstraints.anchor = GridBagConstraints.WEST;
					orientationConstraints.insets = new Insets(0, 15, 0, 0);
					orientationLayout.setConstraints(landscapeRadio, orientationConstraints);
					orientationPanel.add(landscapeRadio);

				generalConstraints.gridx = 2;
				generalConstraints.gridy = 2;
				generalConstraints.gridwidth = 1;
				generalConstraints.gridheight = 1;
				generalConstraints.fill = GridBagConstraints.NONE;
				generalConstraints.weightx = 0;
				generalConstraints.weighty = 0;
				generalConstraints.anchor = GridBagConstraints.NORTHWEST;
				generalConstraints.insets = new Insets(10, 0, 0, 0);
				generalLayout.setConstraints(orientationPanel, generalConstraints);
				generalPanel.add(orientationPanel);

				// The percent field and its label sit in their own sub-panel, in the general
				// grid's cell next to the percent radio.
				JPanel percentPanel = new JPanel();
				GridBagLayout percentLayout = new GridBagLayout();
				GridBagConstraints percentConstraints = new GridBagConstraints();
				percentPanel.setLayout(percentLayout);

					percentField = new JTextField();
					percentConstraints.gridx = 0;
					percentConstraints.gridy = 0;
					percentConstraints.gridwidth = 1;
					percentConstraints.gridheight = 1;
					percentConstraints.fill = GridBagConstraints.HORIZONTAL;
					percentConstraints.weightx = 1;
					percentConstraints.weighty = 0;
					percentConstraints.anchor = GridBagConstraints.WEST;
					percentConstraints.insets = new Insets(0, 5, 0, 0);
					percentLayout.setConstraints(percentField, percentConstraints);
					percentPanel.add(percentField);

					JLabel percentLabel = new JLabel(StringDecoder.decode(encodedStrings[39]));
					percentConstraints.gridx = 1;
					percentConstraints.gridy = 0;
					percentConstraints.gridwidth = 1;
					percentConstraints.gridheight = 1;
					percentConstraints.fill = GridBagConstraints.NONE;
					percentConstraints.weightx = 0;
					percentConstraints.weighty = 0;
					percentConstraints.anchor = GridBagConstraints.WEST;
					percentConstraints.insets = new Insets(0, 5, 0, 0);
					percentLayout.setConstraints(percentLabel, percentConstraints);
					percentPanel.add(percentLabel);

				generalConstraints.gridx = 2;
				generalConstraints.gridy = 4;
				generalConstraints.gridwidth = 1;
				generalConstraints.gridheight = 1;
				generalConstraints.fill = GridBagConstraints.HORIZONTAL;
				generalConstraints.weightx = 0;
				generalConstraints.weighty = 0;
				generalConstraints.anchor = GridBagConstraints.NORTHWEST;
				generalConstraints.insets = new Insets(10, 0, 0, 0);
				generalLayout.setConstraints(percentPanel, generalConstraints);
				generalPanel.add(percentPanel);

				JPanel fitPanel = new JPanel();
				GridBagLayout fitLayout = new GridBagLayout();
				GridBagConstraints fitConstraints = new GridBagConstraints();
				fitPanel.setLayout(fitLayout);

					fitField = new JTextField();
					fitConstraints.gridx = 0;
					fitConstraints.gridy = 0;
					fitConstraints.gridwidth = 1;
					fitConstraints.gridheight = 1;
					fitConstraints.fill = GridBagConstraints.HORIZONTAL;
					fitConstraints.weightx = 1;
					fitConstraints.weighty = 0;
					fitConstraints.anchor = GridBagConstraints.WEST;
					fitConstraints.insets = new Insets(0, 5, 20, 0);
					fitLayout.setConstraints(fitField, fitConstraints);
					fitPanel.add(fitField);

					// Index 0 of this combo maps to fitWide and index 1 to fitTall, both in
					// readFields and in fillFields.
					String[] units = new String[]
						{
							StringDecoder.decode(encodedStrings[43]),
							StringDecoder.decode(encodedStrings[34])
						};

					fitUnitCombo = new JComboBox(units);

					fitConstraints.gridx = 1;
					fitConstraints.gridy = 0;
					fitConstraints.gridwidth = 1;
					fitConstraints.gridheight = 1;
					fitConstraints.fill = GridBagConstraints.HORIZONTAL;
					fitConstraints.weightx = 1;
					fitConstraints.weighty = 0;
					fitConstraints.anchor = GridBagConstraints.WEST;
					fitConstraints.insets = new Insets(0, 5, 20, 0);

					fitLayout.setConstraints(fitUnitCombo, fitConstraints);
					fitPanel.add(fitUnitCombo);

				generalConstraints.gridx = 2;
				generalConstraints.gridy = 5;
				generalConstraints.gridwidth = 1;
				generalConstraints.gridheight = 1;
				generalConstraints.fill = GridBagConstraints.HORIZONTAL;
				generalConstraints.weightx = 0;
				generalConstraints.weighty = 0;
				generalConstraints.anchor = GridBagConstraints.NORTHWEST;
				generalConstraints.insets = new Insets(3, 0, 0, 0);
				generalLayout.setConstraints(fitPanel, generalConstraints);
				generalPanel.add(fitPanel);

			tabs.addTab(StringDecoder.decode(encodedStrings[28]), generalPanel);

			// The margins tab edits the left and top margins and the printable width and height,
			// all in the display units that fillFields produces.
			JPanel marginsPanel = new JPanel();
			GridBagLayout marginsLayout = new GridBagLayout();
			GridBagConstraints marginsConstraints = new GridBagConstraints();
			marginsPanel.setLayout(marginsLayout);

				JLabel marginsLable = new JLabel(StringDecoder.decode(encodedStrings[41]));
				marginsConstraints.gridx = 2;
				marginsConstraints.gridy = 1;
				marginsConstraints.gridwidth = 5;
				marginsConstraints.gridheight = 1;
				marginsConstraints.fill = GridBagConstraints.NONE;
				marginsConstraints.weightx = 0;
				marginsConstraints.weighty = 0;
				marginsConstraints.anchor = GridBagConstraints.WEST;
				marginsConstraints.insets = new Insets(10, 10, 10, 0);
				marginsLayout.setConstraints(marginsLable, marginsConstraints);
				marginsPanel.add(marginsLable);

				JLabel leftMarginLabel = new JLabel(StringDecoder.decode(encodedStrings[45]));
				marginsConstraints.gridx = 2;
				marginsConstraints.gridy = 2;
				marginsConstraints.gridwidth = 2;
				marginsConstraints.gridheight = 1;
				marginsConstraints.fill = GridBagConstraints.NONE;
				marginsConstraints.weightx = 0;
				marginsConstraints.weighty = 0;
				marginsConstraints.anchor = GridBagConstraints.NORTH;
				marginsConstraints.insets = new Insets(10, 15, 0, 0);
				marginsLayout.setConstraints(leftMarginLabel, marginsConstraints);
				marginsPanel.add(leftMarginLabel);

				JLabel topMarginLabel = new JLabel(StringDecoder.decode(encodedStrings[42]));
				marginsConstraints.gridx = 2;
				marginsConstraints.gridy = 3;
				marginsConstraints.gridwidth = 2;
				marginsConstraints.gridheight = 1;
				marginsConstraints.fill = GridBagConstraints.NONE;
				marginsConstraints.weightx = 0;
				marginsConstraints.weighty = 0;
				marginsConstraints.anchor = GridBagConstraints.WEST;
				marginsConstraints.insets = new Insets(10, 15, 0, 0);
				marginsLayout.setConstraints(topMarginLabel, marginsConstraints);
				marginsPanel.add(topMarginLabel);

				// Right and bottom margins have no field of their own. readFields derives them as
				// page size minus the left or top margin minus the printable width or height.
				leftField = new JTextField();
				marginsConstraints.gridx = 4;
				marginsConstraints.gridy = 2;
				marginsConstraints.gridwidth = 3;
				marginsConstraints.gridheight = 1;
				marginsConstraints.fill = GridBagConstraints.HORIZONTAL;
				marginsConstraints.weightx = 1;
				marginsConstraints.weighty = 0;
				marginsConstraints.anchor = GridBagConstraints.WEST;
				marginsConstraints.insets = new Insets(10, 5, 0, 0);
				marginsLayout.setConstraints(leftField, marginsConstraints);
				marginsPanel.add(leftField);

				topField = new JTextField();
				marginsConstraints.gridx = 4;
				marginsConstraints.gridy = 3;
				marginsConstraints.gridwidth = 3;
				marginsConstraints.gridheight = 1;
				marginsConstraints.fill = GridBagConstraints.HORIZONTAL;
				marginsConstraints.weightx = 1;
				marginsConstraints.weighty = 0;
				marginsConstraints.anchor = GridBagConstraints.WEST;
				marginsConstraints.insets = new Insets(10, 5, 0, 0);
				marginsLayout.setConstraints(topField, marginsConstraints);
				marginsPanel.add(topField);

				JLabel widthLable = new JLabel(StringDecoder.decode(encodedStrings[20]));
				marginsConstraints.gridx = 7;
				marginsConstraints.gridy = 2;
				marginsConstraints.gridwidth = 2;
				marginsConstraints.gridheight = 1;
				marginsConstraints.fill = GridBagConstraints.NONE;
				marginsConstraints.weightx = 0;
				marginsConstraints.weighty = 0;
				marginsConstraints.anchor = GridBagConstraints.WEST;
				marginsConstraints.insets = new Insets(10, 15, 0, 0);
				marginsLayout.setConstraints(widthLable, marginsConstraints);
				marginsPanel.add(widthLable);

				JLabel heightLable = new JLabel(StringDecoder.decode(encodedStrings[33]));
				marginsConstraints.gridx = 7;
				marginsConstraints.gridy = 3;
				marginsConstraints.gridwidth = 2;
				marginsConstraints.gridheight = 1;
				marginsConstraints.fill = GridBagConstraints.NONE;
				marginsConstraints.weightx = 0;
				marginsConstraints.weighty = 0;
				marginsConstraints.anchor = GridBagConstraints.WEST;
				marginsConstraints.insets = new Insets(10, 15, 0, 0);
				marginsLayout.setConstraints(heightLable, marginsConstraints);
				marginsPanel.add(heightLable);

				widthField = new JTextField();
				marginsConstraints.gridx = 9;
				marginsConstraints.gridy = 2;
				marginsConstraints.gridwidth = 2;
				marginsConstraints.gridheight = 1;
				marginsConstraints.fill = GridBagConstraints.HORIZONTAL;
				marginsConstraints.weightx = 1;
				marginsConstraints.weighty = 0;
				marginsConstraints.anchor = GridBagConstraints.WEST;
				marginsConstraints.insets = new Insets(10, 5, 0, 0);
				marginsLayout.setConstraints(widthField, marginsConstraints);
				marginsPanel.add(widthField);

				heightField = new JTextField();
				marginsConstraints.gridx = 9;
				marginsConstraints.gridy = 3;
				marginsConstraints.gridwidth = 2;
				marginsConstraints.gridheight = 1;
				marginsConstraints.fill = GridBagConstraints.HORIZONTAL;
				marginsConstraints.weightx = 1;
				marginsConstraints.weighty = 0;
				marginsConstraints.anchor = GridBagConstraints.WEST;
				marginsConstraints.insets = new Insets(10, 5, 0, 0);
				marginsLayout.setConstraints(heightField, marginsConstraints);
				marginsPanel.add(heightField);


			tabs.addTab(StringDecoder.decode(encodedStrings[19]), marginsPanel);

		JPanel optionsPanel = new JPanel();
		GridBagLayout optionsLayout = new GridBagLayout();
		GridBagConstraints optionsConstraints = new GridBagConstraints();
		optionsPanel.setLayout(optionsLayout);

			// Starts selected, but fillFields sets it from showHeaders.
			showHeadersCheck = new JCheckBox(StringDecoder.decode(encodedStrings[29]));
			showHeadersCheck.setSelected(true);
			optionsConstraints.gridx = 2;
			optionsConstraints.gridy = 2;
			optionsConstraints.gridwidth = 1;
			optionsConstraints.gridheight = 1;
			optionsConstraints.fill = GridBagConstraints.NONE;
			optionsConstraints.weightx = 0;
			optionsConstraints.weighty = 0;
			optionsConstraints.anchor = GridBagConstraints.WEST;
			optionsConstraints.insets = new Insets(10, 20, 0, 0);
			optionsLayout.setConstraints(showHeadersCheck, optionsConstraints);
			optionsPanel.add(showHeadersCheck);

			JPanel paperTypePanel = new JPanel();
			GridBagLayout paperTypeLayout = new GridBagLayout();
			GridBagConstraints paperTypeConstraints = new GridBagConstraints();
			paperTypePanel.setLayout(paperTypeLayout);

			JLabel paperTypeLabel = new JLabel(StringDecoder.decode(encodedStrings[31]));
				paperTypeConstraints.gridx = 0;
				paperTypeConstraints.gridy = 0;
				paperTypeConstraints.gridwidth = 1;
				paperTypeConstraints.gridheight = 1;
				paperTypeConstraints.fill = GridBagConstraints.NONE;
				paperTypeConstraints.weightx = 0;
				paperTypeConstraints.weighty = 0;
				paperTypeConstraints.anchor = GridBagConstraints.WEST;
				paperTypeLayout.setConstraints(paperTypeLabel, paperTypeConstraints);
				paperTypePanel.add(paperTypeLabel);

			// fillFields selects the paper type by item text. A stored paperType that matches
			// neither choice leaves this uneditable combo's selection unchanged.
			String[] types = new String[]
				{
					StringDecoder.decode(encodedStrings[23]),
					StringDecoder.decode(encodedStrings[32])
				};

					paperTypeCombo = new JComboBox(types);
					paperTypeConstraints.gridx = 1;
					paperTypeConstraints.gridy = 0;
					paperTypeConstraints.gridwidth = 1;
					paperTypeConstraints.gridheight = 1;
					paperTypeConstraints.fill = GridBagConstraints.NONE;
					paperTypeConstraints.weightx = 0;
					paperTypeConstraints.weighty = 0;
					paperTypeConstraints.anchor = GridBagConstraints.WEST;
					paperTypeConstraints.insets = new Insets(0, 10, 0, 0);
					paperTypeLayout.setConstraints(paperTypeCombo, paperTypeConstraints);
					paperTypePanel.add(paperTypeCombo);

					JLabel useLabel = new JLabel(StringDecoder.decode(encodedStrings[26]));
					paperTypeConstraints.gridx = 2;
					paperTypeConstraints.gridy = 0;
					paperTypeConstraints.gridwidth = 1;
					paperTypeConstraints.gridheight = 1;
					paperTypeConstraints.fill = GridBagConstraints.HORIZONTAL;
					paperTypeConstraints.weightx = 1;
					paperTypeConstraints.weighty = 1;
					paperTypeConstraints.anchor = GridBagConstraints.NORTH;
					paperTypeConstraints.insets = new Insets(0, 10, 0, 0);

					paperTypeLayout.setConstraints(useLabel, paperTypeConstraints);
					paperTypePanel.add(useLabel);

			optionsConstraints.gridx = 2;
			optionsConstraints.gridy = 4;
			optionsConstraints.gridwidth = 1;
			optionsConstraints.gridheight = 1;
			optionsConstraints.fill = GridBagConstraints.NONE;
			optionsConstraints.weightx = 0;
			optionsConstraints.weighty = 0;
			optionsConstraints.anchor = GridBagConstraints.NORTHWEST;
			optionsConstraints.insets = new Insets(10, 22, 0, 0);
			optionsLayout.setConstraints(paperTypePanel, optionsConstraints);
			optionsPanel.add(paperTypePanel);

			printBackgroundCheck = new JCheckBox(StringDecoder.decode(encodedStrings[24]));
			optionsConstraints.gridx = 2;
			optionsConstraints.gridy = 3;
			optionsConstraints.gridwidth = 1;
			optionsConstraints.gridheight = 1;
			optionsConstraints.fill = GridBagConstraints.HORIZONTAL;
			optionsConstraints.weightx = 1;
			optionsConstraints.weighty = 0;
			optionsConstraints.anchor = GridBagConstraints.NORTH;
			optionsConstraints.insets = new Insets(10, 20, 0, 0);
			optionsLayout.setConstraints(printBackgroundCheck, optionsConstraints);
			optionsPanel.add(printBackgroundCheck);

		tabs.addTab(StringDecoder.decode(encodedStrings[40]), optionsPanel);

		// The tabbed pane takes cell (0,0) of the outer grid, and the button row takes cell (0,1),
		// stretched horizontally.
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.fill = GridBagConstraints.NONE;
		constraints.weightx = 0;
		constraints.weighty = 0;
		constraints.anchor = GridBagConstraints.WEST;
		layout.setConstraints(tabs, constraints);
		panel.add(tabs);

		JPanel buttonPanel = new JPanel();
		GridBagLayout buttonLayout = new GridBagLayout();
		GridBagConstraints buttonConstraints = new GridBagConstraints();
		buttonPanel.setLayout(buttonLayout);
			JButton printPreviewButton = new JButton(StringDecoder.decode(encodedStrings[35]));
			buttonConstraints.gridx = 0;
			buttonConstraints.gridy = 0;
			buttonConstraints.gridwidth = 1;
			buttonConstraints.gridheight = 1;
			buttonConstraints.fill = GridBagConstraints.NONE;
			buttonConstraints.weightx = 0;
			buttonConstraints.weighty = 0;
			buttonConstraints.anchor = GridBagConstraints.NORTH;
			buttonConstraints.insets = new Insets(10, 7, 0, 7);
			buttonLayout.setConstraints(printPreviewButton, buttonConstraints);
			buttonPanel.add(printPreviewButton);

			JButton reloadButton = new JButton(StringDecoder.decode(encodedStrings[37]));
			buttonConstraints.gridx = 1;
			buttonConstraints.gridy = 0;
			buttonConstraints.gridwidth = 1;
			buttonConstraints.gridheight = 1;
			buttonConstraints.fill = GridBagConstraints.NONE;
			buttonConstraints.weightx = 0;
			buttonConstraints.weighty = 0;
			buttonConstraints.anchor = GridBagConstraints.NORTH;
			buttonConstraints.insets = new Insets(10, 7, 0, 7);
			buttonLayout.setConstraints(reloadButton, buttonConstraints);
			buttonPanel.add(reloadButton);

			JButton printButton = new JButton(StringDecoder.decode(encodedStrings[30]));
			buttonConstraints.gridx = 2;
			buttonConstraints.gridy = 0;
			buttonConstraints.gridwidth = 1;
			buttonConstraints.gridheight = 1;
			buttonConstraints.fill = GridBagConstraints.NONE;
			buttonConstraints.weightx = 0;
			buttonConstraints.weighty = 0;
			buttonConstraints.anchor = GridBagConstraints.NORTH;
			buttonConstraints.insets = new Insets(10, 7, 0, 7);
			buttonLayout.setConstraints(printButton, buttonConstraints);
			buttonPanel.add(printButton);

			JButton saveButton = new JButton(StringDecoder.decode(encodedStrings[38]));
			buttonConstraints.gridx = 3;
			buttonConstraints.gridy = 0;
			buttonConstraints.gridwidth = 1;
			buttonConstraints.gridheight = 1;
			buttonConstraints.fill = GridBagConstraints.NONE;
			buttonConstraints.weightx = 0;
			buttonConstraints.weighty = 0;
			buttonConstraints.anchor = GridBagConstraints.NORTH;
			buttonConstraints.insets = new Insets(10, 7, 0, 7);
			buttonLayout.setConstraints(saveButton, buttonConstraints);
			buttonPanel.add(saveButton);

		constraints.gridx = 0;
		constraints.gridy = 1;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.weightx = 0;
		constraints.weighty = 0;
		constraints.anchor = GridBagConstraints.NORTH;
		layout.setConstraints(buttonPanel, constraints);
		panel.add(buttonPanel);

		// Each listener is given this instance. The static trigger methods below are the
		// package-level way to reach the matching private handlers.
		printButton.addActionListener(new PrintButtonListener(this));
		saveButton.addActionListener(new SaveButtonListener(this));
		reloadButton.addActionListener(new ReloadButtonListener(this));
		printPreviewButton.addActionListener(new PreviewButtonListener(this));

		// An IntRangeVerifier built with 1 and 100 is attached to the percent field. Swing
		// consults a field's InputVerifier when focus tries to leave it.
		percentField.setInputVerifier(new IntRangeVerifier(1, 100));

		// Fills the new widgets at once. show fills them again after reloading the preferences.
		fillFields();
		return panel;
	}

	/**
	 * Copies the fields into the widgets, converting stored units to display units by dividing by
	 * 72. The widgets must already exist.
	 */
	private void fillFields()
	{
		boolean n = false;
		// A null index is replaced before length is called on it.
		if (null == paperIndex)
		{
			paperIndex = "";
		}

		if (paperIndex.length() == 0)
		{
			paperIndex = "";
		}

		int paperCount = 0;
		// The stored index must parse as a whole number within the paper combo's range, because it
		// goes straight to setSelectedIndex.
		paperCount = Integer.parseInt(paperIndex);

		paperCombo.setSelectedIndex(paperCount);

		// Worked example: leftMargin 36 shows 0.5. A pageWidth of 612 with left and right margins
		// of 36 shows a printable width of (612 - 36 - 36) / 72 = 7.5.
		double displayLeftMargin = leftMargin / 72;
		double displayTopMargin = topMargin / 72;

		double displayPrintWidth = (pageWidth - rightMargin - leftMargin) / 72;
		double displayPrintHeight = (pageHeight - bottomMargin - topMargin) / 72;

		leftField.setText(Double.toString(displayLeftMargin));
		topField.setText(Double.toString(displayTopMargin));

		widthField.setText(Double.toString(displayPrintWidth));
		heightField.setText(Double.toString(displayPrintHeight));

		// Orientation is inferred from the stored page size. Wider than tall selects landscape,
		// and a square page counts as portrait. This mirrors readFields, which swaps width and
		// height when landscape is chosen.
		if (pageWidth > pageHeight)
		{
			landscapeRadio.setSelected(true);
			portraitRadio.setSelected(false);
			if (n)
			{
				portraitRadio.setSelected(true);
				landscapeRadio.setSelected(false);
			}
		} else
		{
			portraitRadio.setSelected(true);
			landscapeRadio.setSelected(false);
		}

		boolean scaleModeByPercent = false;
		// Percent mode is recognised by the decoded encodedStrings[16], the same value readFields
		// stores for percent. Any other mode selects the fit radio.
		scaleModeByPercent = scaleMode.equals(StringDecoder.decode(encodedStrings[16]));
		percentRadio.setSelected(scaleModeByPercent);

		boolean scaleModeByFitToPage = false;
		scaleModeByFitToPage = !(scaleModeByPercent);
		fitRadio.setSelected(scaleModeByFitToPage);

		percentField.setText(Integer.toString(scalePercent));

		// Tests the undecoded encodedStrings[15], which readFields stores for the second fit unit.
		// That mode shows fitTall with unit index 1, and every other mode shows fitWide with index
		// 0.
		if (scaleMode.equals(encodedStrings[15]))
		{
			fitField.setText(Integer.toString(this.fitTall));
			fitUnitCombo.setSelectedIndex(1);
			if (n)
			{
				fitField.setText(Integer.toString(this.fitWide));
				fitUnitCombo.setSelectedIndex(0);
			}
		} else
		{
			fitField.setText(Integer.toString(this.fitWide));
			fitUnitCombo.setSelectedIndex(0);
		}

		showHeadersCheck.setSelected(showHeaders);
		paperTypeCombo.setSelectedItem(paperType);
		printBackgroundCheck.setSelected(printBackground);
	}

	/**
	 * Copies the widgets back into the fields. It returns 0, or -1 after telling the user that a
	 * number did not parse. The fields change even when -1 is returned; only the PrefStore write
	 * at the end depends on success.
	 */
	private int readFields()
	{
		boolean n = false;
		int result = 0;
		int paperIndex = 0;
		String temp = "";

		try
		{
			// The page size comes from the selected paper, replacing the width and height loaded
			// from PrefStore. With an empty list they stay as loaded.
			paperIndex = paperCombo.getSelectedIndex();
			if (entries.size() > 0)
			{
				PaperSize paper = (PaperSize) entries.get(paperIndex);
				this.pageWidth = paper.getWidth();
				this.pageHeight = paper.getHeight();
			}
		} catch (Exception e)
		{
			PrintSettingsDialog.showError(encodedStrings[62], encodedStrings[57] +
				e.getClass().getName() + encodedStrings[48]+
				e.getMessage());
		}

		try
		{
			// Landscape is stored by swapping width and height, so 612 by 792 becomes 792 by 612.
			// That is how fillFields picks landscape again later.
			if (landscapeRadio.isSelected())
			{
				double tempDim = this.pageWidth;
				this.pageWidth = this.pageHeight;
				this.pageHeight = tempDim;

				// Copies follows the orientation here: 0 for landscape, 1 for portrait.
				this.setCopies(0);
				if (n)
				{
					this.setCopies(1);
				}
			}else{
				this.setCopies(1);
			}
		} catch (Exception e)
		{
			PrintSettingsDialog.showError(encodedStrings[62], encodedStrings[68] +
				e.getClass().getName() + encodedStrings[48]+
				e.getMessage());
		}

		double left = 0;
		double width = 0;
		double top = 0;
		double height = 0;

		try
		{
			temp = leftField.getText();
			String printWidthStr = widthField.getText();
			String topStr = topField.getText();
			String printHeightStr = heightField.getText();

			left = 0;
			width = 0;
			top = 0;
			height = 0;

			// All four numbers parse in one block. If one fails, those after it stay 0, and the
			// margins below are still computed with them.
			try
			{
				left = Double.parseDouble(temp);
				width = Double.parseDouble(printWidthStr);
				top = Double.parseDouble(topStr);
				height = Double.parseDouble(printHeightStr);
			} catch (NumberFormatException nFE)
			{
				MessageBox.showMessage(StringDecoder.decode(encodedStrings[63]));
				result = -1;
			}
		} catch (Exception e)
		{
			PrintSettingsDialog.showError(encodedStrings[62], encodedStrings[58] +
				e.getClass().getName() + encodedStrings[48]+
				e.getMessage());
		}

		try
		{
			// Right and bottom margins are what remains of the page after the left or top margin
			// and the printable size. Example: pageWidth 612, left 0.5 and width 7.5 give
			// leftMargin 36 and rightMargin 612 - 36 - 540 = 36.
			this.leftMargin = left * 72;
			this.topMargin = top * 72;
			this.rightMargin = this.pageWidth - (left * 72) - (width * 72);
			this.bottomMargin = this.pageHeight - (top * 72) - (height * 72);
		} catch (Exception e)
		{
			PrintSettingsDialog.showError(encodedStrings[62], encodedStrings[66] +
				e.getClass().getName() + encodedStrings[48]+
				e.getMessage());
		}

		// Only the chosen scale mode's number is read. The other numbers keep their earlier values
		// and are persisted unchanged.
		if (percentRadio.isSelected())
		{
			try
			{
				this.scaleMode = StringDecoder.decode(encodedStrings[16]);
				String percent = percentField.getText();
				try
				{
					this.scalePercent = Integer.parseInt(percent);
				} catch (NumberFormatException nFE)
				{
					MessageBox.showMessage(StringDecoder.decode(encodedStrings[65]));
					result = -1;
				}

			} catch (Exception e)
			{
				PrintSettingsDialog.showError(encodedStrings[62], encodedStrings[70] +
					e.getClass().getName() + encodedStrings[48]+
					e.getMessage());
			}

		} else
		{
			String temp2 = fitField.getText();
			if (fitUnitCombo.getSelectedIndex() == 0)
			{
				try
				{
					// Fit by the first unit stores encodedStrings[64] and fit by the second stores
					// encodedStrings[15]. Both are stored without decoding, while percent mode
					// stores a decoded value.
					this.scaleMode = encodedStrings[64];
					try
					{
						this.fitWide = Integer.parseInt(temp2);
					} catch (NumberFormatException nFE)
					{
						MessageBox.showMessage(StringDecoder.decode(encodedStrings[60]));
						result = -1;
					}
				} catch (Exception e)
				{
					PrintSettingsDialog.showError(encodedStrings[62], encodedStrings[59] +
						e.getClass().getName() + encodedStrings[48]+
						e.getMessage());
				}
			} else
			{
				try
				{
					this.scaleMode = encodedStrings[15];
					try
					{
						this.fitTall = Integer.parseInt(temp2);
					} catch (NumberFormatException nFE)
					{
						MessageBox.showMessage(StringDecoder.decode(encodedStrings[61]));
						result = -1;
					}
				} catch (Exception e)
				{
					PrintSettingsDialog.showError(encodedStrings[62],
						encodedStrings[69] +
						e.getClass().getName() + encodedStrings[48]+
						e.getMessage());
				}
			}
		}

		if (showHeadersCheck.isSelected())
		{
			this.showHeaders = true;
			if (n)
			{
				this.showHeaders = false;
			}
		} else
		{
			this.showHeaders = false;
		}

		try
		{
			// The selected item's text becomes paperType, and fillFields selects it again by that
			// text.
			paperType = (String) paperTypeCombo.getSelectedItem();
			this.printBackground = printBackgroundCheck.isSelected();

		} catch (Exception e)
		{
			PrintSettingsDialog.showError(encodedStrings[62], encodedStrings[67] +
				e.getClass().getName() + encodedStrings[48]+
				e.getMessage());
		}

		// Preferences are written only when every number parsed. Each key index matches one that
		// loadSettings reads, so a key changed here must change there too.
		if (result == 0)
		{
			PrefStore.setValue(encodedStrings[12], scaleMode);
			PrefStore.setValue(encodedStrings[0], Integer.toString(this.scalePercent));
			PrefStore.setValue(encodedStrings[9], Integer.toString(this.fitWide));
			PrefStore.setValue(encodedStrings[13], Integer.toString(this.fitTall));
			temp = (showHeaders ? "":"");
			PrefStore.setValue(encodedStrings[1], temp);
			PrefStore.setValue(encodedStrings[7], paperType);
			temp = (printBackground ? "":"");
			PrefStore.setValue(encodedStrings[14], temp);

			// Sizes and margins are written in stored units, not the display units shown in the
			// fields.
			PrefStore.setValue(encodedStrings[2], Double.toString(pageWidth));
			PrefStore.setValue(encodedStrings[3], Double.toString(pageHeight));
			PrefStore.setValue(encodedStrings[5], Double.toString(leftMargin));
			PrefStore.setValue(encodedStrings[6], Double.toString(topMargin));
			PrefStore.setValue(encodedStrings[4], Double.toString(rightMargin));
			PrefStore.setValue(encodedStrings[11], Double.toString(bottomMargin));
			PrefStore.setValue(encodedStrings[8], Integer.toString(copies));
			// This writes the local paperIndex, the combo position read at the top. The paperIndex
			// field itself changes only the next time loadSettings runs.
			PrefStore.setValue(encodedStrings[10], Integer.toString(paperIndex));
		}

		return result;
	}

	/**
	 * Applies the widgets first. Only on success does it hide the dialog and rebuild the preview
	 * window from page 0, and only if that window is visible. On failure the dialog stays open for
	 * correction.
	 */
	private void applyAndPreview()
	{
		int result = readFields();
		if (result == 0)
		{
			refresh();

			//update preview pane if it's showing
			if (null != AppContext.previewFrame)
			{
				if (AppContext.previewFrame.isVisible())
				{
					AppContext.previewFrame.setPageIndex(0);
					AppContext.previewFrame.rebuild();
					AppContext.previewFrame.updateView();
					AppContext.previewFrame.show();
				}
			}
		}
	}

	/**
	 * Restores the fields from the snapshot taken in show and hides the window, so it can only
	 * follow a show. copies is not restored, and nothing is written to PrefStore, so the next show
	 * reloads whatever was last stored.
	 */
	private void reloadFromSettings()
	{
		this.leftMargin = savedSettings.getLeftMargin();
		this.bottomMargin = savedSettings.getBottomMargin();
		this.topMargin = savedSettings.getTopMargin();
		this.rightMargin = savedSettings.getRightMargin();
		this.pageWidth = savedSettings.getPageWidth();
		this.pageHeight = savedSettings.getPageHeight();
		this.paperIndex = savedSettings.getPaperIndex();
		this.scaleMode = savedSettings.getScaleMode();
		this.scalePercent = savedSettings.getScalePercent();
		this.fitWide = savedSettings.getFitWide();
		this.fitTall = savedSettings.getFitTall();
		this.paperType = savedSettings.getPaperType();
		this.printBackground = savedSettings.getPrintBackground();
		this.showHeaders = savedSettings.getShowHeaders();

		this.refresh();
	}

	/**
	 * When the preview window is visible, the settings go to it and the method returns without
	 * printing. Otherwise, after a successful read, the main frame prints.
	 */
	private void applyAndPrint()
	{
		int result = readFields();
		if (result == 0)
		{
			//update preview pane if it's showing; otherwise hand over to the main frame
			if (null != AppContext.previewFrame)
			{
				if (AppContext.previewFrame.isVisible())
				{
					AppContext.previewFrame.setPageIndex(0);
					AppContext.previewFrame.rebuild();
					AppContext.previewFrame.updateView();
					AppContext.previewFrame.show();
					return;
			  }
		   }

		   AppContext.mainFrame.printDocument();
		}
	}

	/**
	 * The main frame's save runs only when every field parsed.
	 */
	private void applyAndSave()
	{
		int result = readFields();
		if (result == 0)
		{
			AppContext.mainFrame.saveDocument();
		}
	}

	/**
	 * Refreshes the shared paper list and reads every setting from PrefStore. Numeric values are
	 * parsed without a fallback, so a stored value that is not a number throws here. Because the
	 * constructor calls this, the constructor throws too.
	 */
	private void loadSettings()
	{
		entries = loadEntries();
		this.paperIndex = PrefStore.getValue(encodedStrings[10]);
		this.pageWidth = Double.parseDouble(PrefStore.getValue(encodedStrings[2]));
		this.pageHeight = Double.parseDouble(PrefStore.getValue(encodedStrings[3]));
		this.leftMargin = Double.parseDouble(PrefStore.getValue(encodedStrings[5]));
		this.topMargin = Double.parseDouble(PrefStore.getValue(encodedStrings[6]));
		this.rightMargin = Double.parseDouble(PrefStore.getValue(encodedStrings[4]));
		this.bottomMargin = Double.parseDouble(PrefStore.getValue(encodedStrings[11]));

		this.scaleMode = PrefStore.getValue(encodedStrings[12]);
		this.scalePercent = Integer.parseInt(PrefStore.getValue(encodedStrings[0]));
		this.fitWide = Integer.parseInt(PrefStore.getValue(encodedStrings[9]));
		this.fitTall = Integer.parseInt(PrefStore.getValue(encodedStrings[13]));
		this.paperType = PrefStore.getValue(encodedStrings[7]);
		this.printBackground = (PrefStore.getValue(encodedStrings[14]).equals("") ? true : false);
		this.showHeaders = (PrefStore.getValue(encodedStrings[1]).equals("") ? true : false);
		this.copies = Integer.parseInt(PrefStore.getValue(encodedStrings[8]));
	}

	/**
	 * Shows nothing despite its name. It only writes the two messages to the application log,
	 * joined by fixed separators.
	 */
	private static void showError(String failMessage, String errorMsg)
	{
		AppContext.log(encodedStrings[18] + failMessage + encodedStrings[17] + errorMsg);
	}

	/** The dialog's frame has closed: the main window is laid out and drawn again. */
	public void closed()
	{
		if (null != owner)
		{
			owner.validate();
			owner.repaint();
		}
	}

	/**
	 * These package-level entry points forward to the private handlers. Other classes in this
	 * package can use them to start a preview, reload, print or save on a given dialog.
	 */
	static void triggerPreview(PrintSettingsDialog dialog){
		dialog.applyAndPreview();
	}

	static void triggerReload(PrintSettingsDialog dialog){
		dialog.reloadFromSettings();
	}

	static void triggerPrint(PrintSettingsDialog dialog){
		dialog.applyAndPrint();
	}

	static void triggerSave(PrintSettingsDialog dialog){
		dialog.applyAndSave();
	}

	// single-character strings get their only char flipped before the main decoding pass
	private static char[] decodeChars(String content)
	{
		char[] buffer = content.toCharArray();
		if (buffer.length < 2)
		{
			buffer[0] ^= 54;
		}
		// The same array is returned, and decodeString then changes it in place.
		return buffer;
	}
	
	/**
	 * XORs each character with one of five keys, picked by its position mod 5. Position 7, for
	 * example, uses key 111, because 7 % 5 = 2. The loop body runs once, the input array is
	 * changed in place, and the result is interned.
	 */
	private static String decodeString(char[] encodedChars) {
		char[] result = encodedChars;
		boolean singlePass = true;
		while(singlePass){
			for (int i = 0; i < result.length; i++)
			{
				 int key;
				 switch (i % 5)
				 {
					case 0:
						 key = 113;
						 break;
					case 1:
						 key = 26;
						 break;
					case 2:
						 key = 111;
						 break;
					case 3:
						 key = 117;
						 break;
					default:
						 key = 54;
						 break;
				 }
				 
				 result[i] = (char)(result[i] ^ key);
			}
			singlePass = false;
		}
		return new String(result).intern();
	}

	/**
	 * Built once at class load. The methods above refer to its entries only by index, so
	 * reordering it would change every message, label and preference key.
	 */
	private static String[] encodedStrings = new String[]
														  {
															 decodeString(decodeChars("")),
															 decodeString(decodeChars("")),
															 decodeString(decodeChars("")),
															 decodeString(decodeChars("")),
															 decodeString(decodeChars("")),
															 decodeString(decodeChars("")),
															 decodeString(decodeChars("")),
															 decodeString(decodeChars("")),
															 decodeString(decodeChars("")),
															 decodeString(decodeChars("")),
															 decodeString(decodeChars("")),
															 decodeString(decodeChars("")),
															 decodeString(decodeChars("")),
															 decodeString(decodeChars("")),
															 decodeString(decodeChars("")),
															 decodeString(decodeChars("")),
															 decodeString(decodeChars("")),
															 decodeString(decodeChars("")),
															 decodeString(decodeChars("")),
															 decodeString(decodeChars("")),
															 decodeString(decodeChars("")),
															 decodeString(decodeChars("")),
															 decodeString(decodeChars("")),
															 decodeString(decodeChars("")),
															 decodeString(decodeChars("")),
															 decodeString(decodeChars("")),
															 decodeString(decodeChars("")),
															 decodeString(decodeChars("")),
															 decodeString(decodeChars("")),
															 decodeString(decodeChars("")),
															 decodeString(decodeChars("")),
															 decodeString(decodeChars("")),
															 decodeString(decodeChars("")),
															 decodeString(decodeChars("")),
															 decodeString(decodeChars("")),
															 decodeString(decodeChars("")),
															 decodeString(decodeChars("")),
															 decodeString(decodeChars("")),
															 decodeString(decodeChars("")),
															 decodeString(decodeChars("")),
															 decodeString(decodeChars("")),
															 decodeString(decodeChars("")),
															 decodeString(decodeChars("")),
															 decodeString(decodeChars("")),
															 decodeString(decodeChars("")),
															 decodeString(decodeChars("")),
															 decodeString(decodeChars("")),
															 decodeString(decodeChars("")),
															 decodeString(decodeChars("")),
															 decodeString(decodeChars("")),
															 decodeString(decodeChars("")),
															 decodeString(decodeChars("")),
															 decodeString(decodeChars("")),
															 decodeString(decodeChars("")),
															 decodeString(decodeChars("")),
															 decodeString(decodeChars("")),
															 decodeString(decodeChars("")),
															 decodeString(decodeChars("")),
															 decodeString(decodeChars("")),
															 decodeString(decodeChars("")),
															 decodeString(decodeChars("")),
															 decodeString(decodeChars("")),
															 decodeString(decodeChars("")),
															 decodeString(decodeChars("")),
															 decodeString(decodeChars("")),
															 decodeString(decodeChars("")),
															 decodeString(decodeChars("")),
															 decodeString(decodeChars("")),
															 decodeString(decodeChars("")),
															 decodeString(decodeChars("")),
															 decodeString(decodeChars("")),
															 decodeString(decodeChars("")),
															 decodeString(decodeChars(""))
														 };

}
