/*
 * Builds a Swing panel for choosing a printer, a page range, copies, paper size, orientation,
 * margins, scaling and a few print options, and writes those choices into a shared PageLayout
 * preferences object. The constructor reads the current preferences to seed each control, looks up
 * the installed print services, and fills the paper combo from the media the chosen printer
 * reports. Listener and verifier objects are built with this panel and can reach its private
 * handlers through the static forwarders at the end of the class. Most handlers update the
 * preferences and then ask SPVFrame.historyStore to refresh the preview. Paper-size lookups use
 * three static maps that every construction rebuilds, so all instances share them.
 */
package com.brabeza.gui;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.standard.Media;
import javax.print.attribute.standard.MediaSize;
import javax.print.attribute.standard.MediaSizeName;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

// Controls and panel for control of page printing properties
public class PrintSetupPanel extends JPanel
{
	/**
	 * Document being printed. It supplies the page count, pages per sheet and sheet count for the
	 * summary, and it receives the chosen print service. setPrintJob can replace it after
	 * construction.
	 */
	Document printJob = null;

  // Information about printers
  private PrintService[] printServices = null;
  /**
   * Set by selectPrinter from printServices. It stays null when the lookup found no services, and
   * getPrintService returns it as is.
   */
  PrintService printService = null;

  // Information about paper sizes
  private static HashMap<String, PaperSize> paperSizesByName;
  private static HashMap<String, PaperSize> paperSizesByLabel;
  /**
   * Maps each listed media's toString text to its Media object for the printer currently selected.
   * populatePaperSizes clears and refills it, and selectPaperSize reads it for sizes that have no
   * registered label.
   */
  private static HashMap<String, Media> mediaByName;

  /**
   * Filled per printer by populatePaperSizes; the first item placed here by the constructor is
   * removed on that first fill.
   */
  FixedWidthComboBox paperSizeBox = null;
  JRadioButton landscapeRadio;
  JRadioButton portraitRadio;
  /**
   * Choose whether setFirstPage and setLastPage receive 0 or the integers typed into xOffsetField
   * and yOffsetField.
   */
  JRadioButton automaticMarginsRadio;
  JRadioButton customMarginsRadio;
  /**
   * Parsed as integers and stored as first and last page. yOffsetField starts at the document's
   * page count, and refresh resets it to that count.
   */
  JTextField xOffsetField;
  JTextField yOffsetField;
  JTextField copiesField;
  JCheckBox collateCheckBox;
  JLabel summaryLabel;
  JTextField topMarginField;
  JTextField leftMarginField;
  JTextField rightMarginField;
  JTextField bottomMarginField;
  JSlider scaleSlider;
  JTextField customValueField;
  JRadioButton percentRadio;
  JRadioButton pagesRadio;
  JComboBox pagesLayoutCombo;
  JCheckBox invertCheckBox;
  JCheckBox borderCheckBox;
  JComboBox sourceCombo;

  /**
   * Preferences object from SPVFrame.getPreferences. Every apply and select method writes into it,
   * and saveSettings persists it. Sizes are in points, at 72 per inch.
   */
  PageLayout settings = null;

  /**
   * Inch margins used by selectPaperSize only while topMarginField is still null, which happens
   * when the constructor calls selectPrinter before the margin fields exist.
   */
  private float topMargin = 1.0f;
  private float bottomMargin = 1.0f;
  private float leftMargin = 1.0f;
  private float rightMargin = 1.0f;

	public static boolean expertMode = false;

  /**
   * Filled once by the static block below and read by fixed index throughout the class, both
   * directly and through Messages.getString.
   */
  private final static String[] strings;

  // UI strings are stored encoded and decoded once at class load
  static {
    // Holds 47 entries, indices 0 to 46, matching the highest index the class reads.
    String[] encoded = {
      "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", ""
    };
    String[] decoded = new String[encoded.length];

    for (int index = 0; index < encoded.length; index++) {
      char[] chars = encoded[index].toCharArray();

      for (int pos = 0; pos < chars.length; pos++) {
        int key;

        // The key for each character is picked from a repeating cycle of five by its position, so
        // for example position 7 uses the same key as position 2. Because XOR is its own inverse,
        // the same cycle both encodes and decodes.
        switch (pos % 5) {
          case 0:
            key = 52;
            break;
          case 1:
            key = 24;
            break;
          case 2:
            key = 111;
            break;
          case 3:
            key = 1;
            break;
          default:
            key = 30;
            break;
        }

        chars[pos] = (char) (chars[pos] ^ key);
      }

      // Interning makes equal texts share one String instance.
      decoded[index] = new String(chars).intern();
    }

    strings = decoded;
  }

	// Constructor
	public PrintSetupPanel(Document jobArg)
	{
		super();

		boolean PRINT_ALL = expertMode;

		printJob = jobArg;
		// Must run before selectPrinter, further down. populatePaperSizes clears mediaByName and
		// paperDisplayName reads paperSizesByName, and both maps are null until this call creates
		// them.
		initPaperSizes();

		// Also needed before selectPrinter, because populatePaperSizes and selectPaperSize read
		// the paper width and height from settings.
		settings = SPVFrame.getPreferences();

		String sourceOption;
		String pagesDetails;
		String labelSummary;
		double printableHeight;
		double printableWidth;
		double twoLineH;
		double twoLineW;
		double marginTop;
		double marginLeft;
		double marginRight;
		double marginBottom;
		DecimalFormat formatter;
		FloatFieldVerifier fieldVerifier;
		boolean automaticSize;
		boolean borderEnabled;
		
		Box vbox = Box.createVerticalBox();
		JPanel printerPanel = new JPanel();
		
		printerPanel.setBorder(BorderFactory.createTitledBorder(strings[15]));
		Box innerBox = Box.createVerticalBox();
		Box inputBox = Box.createHorizontalBox();
		inputBox.add(new JLabel(strings[36], SwingConstants.LEFT));
		inputBox.add(Box.createHorizontalStrut(4));

		// Create list of printers
		printServices = PrintServiceLookup.lookupPrintServices(null, null);
		String defaultPrinterName = null;
		// The names array runs parallel to printServices, so a combo index is also a service
		// index. selectPrinter relies on this.
		String[] printerNames = new String[printServices.length];
		for (int i = 0; i < printServices.length; i++) printerNames[i] = printServices[i].getName();

		// Stays 0 when there is no default service or no name matches. With zero services,
		// selectPrinter does nothing.
		int defaultPrinterIndex = 0;
		PrintService defaultPrintService = PrintServiceLookup.lookupDefaultPrintService();

		if (defaultPrintService != null) {
			defaultPrinterName = defaultPrintService.getName();

			for (int index = 0; index < printServices.length; index++) {
				printerNames[index] = printServices[index].getName();

				// Names must match exactly. When the loop runs to its end and several services
				// share the default's name, the last one wins.
				if (printerNames[index].compareTo(defaultPrinterName) == 0) {
					defaultPrinterIndex = index;
				}

				if (PRINT_ALL) {
					SPVFrame.dialogShown = !SPVFrame.dialogShown;
					break;
				}
			}
		}

		FixedWidthComboBox2 printerBox = new FixedWidthComboBox2(this, printerNames, null);

		// The combo is preselected only when a default service exists; otherwise it keeps its own
		// initial selection.
		if (defaultPrintService != null) {
			printerBox.setSelectedIndex(defaultPrinterIndex);
		}

		printerBox.addItemListener(new ItemSelectionListener(this));
		
		inputBox.add(printerBox);
		inputBox.add(Box.createHorizontalGlue());
		innerBox.add(inputBox);
		innerBox.add(Box.createVerticalStrut(4));
		inputBox = Box.createHorizontalBox();
		inputBox.add(new JLabel(strings[44], SwingConstants.LEFT));
		inputBox.add(Box.createHorizontalStrut(4));
		
		ButtonGroup marginGroup = new ButtonGroup();
		
		automaticMarginsRadio = new JRadioButton(strings[19]);
		automaticMarginsRadio.setSelected(true);
		customMarginsRadio = new JRadioButton(strings[21]);

		MarginModeListener marginListener = new MarginModeListener(this);

		automaticMarginsRadio.addActionListener(marginListener);
		customMarginsRadio.addActionListener(marginListener);

		xOffsetField = new JTextField(2);
		xOffsetField.setText("");
		// Tags the field with an integer client property, 0 here and 1 on yOffsetField. The margin
		// fields use 0 to 3 under the same key.
		xOffsetField.putClientProperty(strings[32], 0);

		JLabel xOffsetLabel = new JLabel(strings[40], SwingConstants.LEFT);

		yOffsetField = new JTextField(4);
		yOffsetField.setText("" + printJob.getPageCount());
		yOffsetField.putClientProperty(strings[32], 1);

		marginGroup.add(automaticMarginsRadio);
		marginGroup.add(customMarginsRadio);
		
		inputBox.add(automaticMarginsRadio);
		inputBox.add(Box.createHorizontalStrut(4));
		
		inputBox.add(customMarginsRadio);
		inputBox.add(Box.createHorizontalStrut(4));
		
		inputBox.add(xOffsetField);
		inputBox.add(Box.createHorizontalStrut(4));
		
		inputBox.add(xOffsetLabel);
		inputBox.add(Box.createHorizontalStrut(4));
		
		inputBox.add(yOffsetField);
		inputBox.add(Box.createHorizontalGlue());
		
		innerBox.add(inputBox);
		innerBox.add(Box.createVerticalStrut(4));

		// Add field validation for entered offsets
		OffsetVerifier verifier = new OffsetVerifier(this);

		// One OffsetVerifier instance checks both page fields.
		xOffsetField.setInputVerifier(verifier);
		yOffsetField.setInputVerifier(verifier);
		inputBox = Box.createHorizontalBox();

		JLabel copiesLabel = new JLabel(strings[23], SwingConstants.LEFT);

		inputBox.add(copiesLabel);
		inputBox.add(Box.createHorizontalStrut(4));

		copiesField = new JTextField(2);
		copiesField.setText("");
		// The field starts empty. applyCopies parses it without catching errors, so it relies on
		// valid text being present by then.
		copiesField.setInputVerifier(new CopiesVerifier(this));

		inputBox.add(copiesField);
		inputBox.add(Box.createHorizontalStrut(4));

		collateCheckBox = new JCheckBox(strings[46], false);

		ToggleListener toggleListener = new ToggleListener(this);

		collateCheckBox.addActionListener(toggleListener);
		inputBox.add(collateCheckBox);
		innerBox.add(inputBox);
		innerBox.add(Box.createVerticalGlue());

		printerPanel.add(innerBox);

		JPanel pageSetupPanel = new JPanel();
		pageSetupPanel.setBorder(BorderFactory.createTitledBorder(strings[17]));
		Box pageSetupBox = Box.createVerticalBox();
		Box paperSizeBox1 = Box.createHorizontalBox();

		JLabel paperSizeLabel1 = new JLabel(strings[18], SwingConstants.LEFT);

		paperSizeBox1.add(paperSizeLabel1);
		paperSizeBox1.add(Box.createHorizontalStrut(4));

		String[] paperSizes = {""};

		// The combo is created with a single item that populatePaperSizes removes.
		// ComboSelectionListener2 is attached only after selectPrinter has filled the combo, so
		// that first fill cannot reach it.
		paperSizeBox = new FixedWidthComboBox(this, paperSizes, null);
		selectPrinter(defaultPrinterIndex);
		paperSizeBox.addItemListener(new ComboSelectionListener2(this));

		paperSizeBox1.add(paperSizeBox);
		paperSizeBox1.add(Box.createHorizontalGlue());
		pageSetupBox.add(paperSizeBox1);
		pageSetupBox.add(Box.createVerticalStrut(4));

		Box orientationBox1 = Box.createHorizontalBox();

		JLabel orientationLabel1 = new JLabel(Messages.getString(strings[16]), SwingConstants.LEFT);

		orientationBox1.add(orientationLabel1);
		orientationBox1.add(Box.createHorizontalStrut(8));

		// A value of 1 selects landscape and 0 selects portrait. Any other value leaves both
		// radios unselected.
		int orientation = settings.getOrientation();
		final ButtonGroup orientationGroup = new ButtonGroup();

		landscapeRadio = new JRadioButton(Messages.getString(strings[37]));

		if (orientation == 1) {
			landscapeRadio.setSelected(true);
		}

		portraitRadio = new JRadioButton(Messages.getString(strings[43]));

		if (orientation == 0) {
			portraitRadio.setSelected(true);
		}

		orientationGroup.add(landscapeRadio);
		orientationGroup.add(portraitRadio);

		FrameActionListener frameListener = new FrameActionListener(this);

		landscapeRadio.addActionListener(frameListener);
		portraitRadio.addActionListener(frameListener);

		orientationBox1.add(landscapeRadio);
		orientationBox1.add(Box.createHorizontalStrut(4));
		
		orientationBox1.add(portraitRadio);
		orientationBox1.add(Box.createHorizontalGlue());
		pageSetupBox.add(orientationBox1);
		pageSetupBox.add(Box.createVerticalStrut(4));		

		Box marginsBox1 = Box.createHorizontalBox();
		
		JLabel marginsLabel1 = new JLabel(Messages.getString(strings[34]), SwingConstants.LEFT);

		marginsLabel1.setAlignmentY(1.0f);
		marginsBox1.add(marginsLabel1);
		marginsBox1.add(Box.createHorizontalStrut(4));

		// These four values and the imageable origin are in points, as stored in settings.
		printableWidth = settings.getPaperWidth();
		printableHeight = settings.getPaperHeight();
		twoLineW = settings.getImageableWidth();
		twoLineH = settings.getImageableHeight();

		double imageableX = settings.getImageableX();
		double imageableY = settings.getImageableY();

		// Margins are shown in inches
		marginTop = settings.getImageableX() / 72.0;
		// topMarginField is seeded from imageableX and rightMarginField from imageableY, which is
		// how applyMargins writes them back. As an example, a width of 612 with an imageable width
		// of 468 and imageableX of 72 gives a left margin of (612 - 468 - 72) / 72 = 1 inch. The
		// left margin is guarded against a zero paper width; the bottom margin is not.
		marginRight = settings.getImageableY() / 72.0;
		marginLeft = printableWidth == 0 ? 0 : (printableWidth - twoLineW - imageableX) / 72.0;
		marginBottom = (printableHeight - twoLineH - imageableY) / 72.0;
		// Locale.ROOT forces '.' as the decimal separator, so Double.parseDouble in applyMargins
		// can read the text back. The pattern shows at most two decimals, so 0.75 prints as "0.75"
		// and 1.0 prints as "1".
		formatter = new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.ROOT));
		
		formatter.setMaximumFractionDigits(2);
		formatter.setMinimumFractionDigits(0);			
		// One FloatFieldVerifier instance checks all four margin fields.
		fieldVerifier = new FloatFieldVerifier(this);

		// Top margin
		Box vbox1 = Box.createVerticalBox();

		topMarginField = new JTextField(3);
		topMarginField.putClientProperty(strings[32], 0);
		topMarginField.setText(formatter.format(marginTop));
		topMarginField.setInputVerifier(fieldVerifier);
		vbox1.add(topMarginField);

		JLabel topMarginLabel = new JLabel(Messages.getString(strings[41]), SwingConstants.LEFT);
		Font f = topMarginLabel.getFont();
		// The captions under the margin fields use the label font two points smaller.
		Font f2 = new Font(f.getName(), f.getStyle(), f.getSize() - 2);

		topMarginLabel.setFont(f2);
		vbox1.add(topMarginLabel);
		marginsBox1.add(vbox1);
		marginsBox1.add(Box.createHorizontalStrut(4));

		// Left margin
		vbox1 = Box.createVerticalBox();
		leftMarginField = new JTextField(3);
		leftMarginField.putClientProperty(strings[32], 1);
		leftMarginField.setText(formatter.format(marginLeft));
		leftMarginField.setInputVerifier(fieldVerifier);
		vbox1.add(leftMarginField);

		JLabel hozMarginsLabel1 = new JLabel(Messages.getString(strings[45]), SwingConstants.LEFT);

		hozMarginsLabel1.setFont(f2);
		vbox1.add(hozMarginsLabel1);
		marginsBox1.add(vbox1);
		marginsBox1.add(Box.createHorizontalStrut(4));

		// Right margin
		Box vbox2 = Box.createVerticalBox();

		rightMarginField = new JTextField(3);
		rightMarginField.putClientProperty(strings[32], 2);
		rightMarginField.setText(formatter.format(marginRight));
		rightMarginField.setInputVerifier(fieldVerifier);
		vbox2.add(rightMarginField);

		JLabel hozMarginsLabel2 = new JLabel(Messages.getString(strings[38]), SwingConstants.LEFT);

		hozMarginsLabel2.setFont(f2);
		vbox2.add(hozMarginsLabel2);
		marginsBox1.add(vbox2);
		marginsBox1.add(Box.createHorizontalStrut(4));

		// Bottom margin
		vbox2 = Box.createVerticalBox();
		bottomMarginField = new JTextField(3);
		bottomMarginField.putClientProperty(strings[32], 3);
		bottomMarginField.setText(formatter.format(marginBottom));
		bottomMarginField.setInputVerifier(fieldVerifier);
		vbox2.add(bottomMarginField);

		JLabel bottomMarginLabel = new JLabel(Messages.getString(strings[24]), SwingConstants.LEFT);

		bottomMarginLabel.setFont(f2);
		vbox2.add(bottomMarginLabel);
		marginsBox1.add(vbox2);
		pageSetupBox.add(marginsBox1);
		pageSetupBox.add(Box.createVerticalStrut(4));

		pagesDetails = settings.getScaleMode();
		int pagesCount = settings.getSecondaryPageCount();
		int customValue = settings.getPrimaryPageCount();
		// The percent radio starts selected only when the stored scale mode equals the localized
		// strings[31] text. applyScale writes that same text, so the two stay consistent.
		boolean legacyMarginMode = pagesDetails.equals(Messages.getString(strings[31]));
		int pagesCountScale = settings.getScalePercent();
		final ButtonGroup scaleGroup = new ButtonGroup();
		Box scaleBox = Box.createHorizontalBox();

		scaleBox.add(new JLabel(Messages.getString(strings[33]), SwingConstants.LEFT));
		scaleBox.add(Box.createHorizontalGlue());
		pageSetupBox.add(scaleBox);

		Box percentsBox = Box.createHorizontalBox();

		percentRadio = new JRadioButton(Messages.getString(strings[31]));
		percentsBox.add(percentRadio);
		percentsBox.add(Box.createHorizontalStrut(4));
		percentRadio.setSelected(legacyMarginMode);
		
		// The slider ranges from 0 to 100 and starts at the stored percent. applyScale stores 1
		// when the slider is at 0.
		scaleSlider = new JSlider(SwingConstants.HORIZONTAL, 0, 100, pagesCountScale);

		scaleSlider.setMajorTickSpacing(25);
		scaleSlider.setMinorTickSpacing(5);
		scaleSlider.setPaintTicks(true);
		scaleSlider.setPaintLabels(true);
		scaleSlider.addChangeListener(new SliderChangeListener(this));
		percentsBox.add(scaleSlider);
		percentsBox.add(Box.createHorizontalStrut(4));
		percentsBox.add(new JLabel("", SwingConstants.LEFT));
		pageSetupBox.add(percentsBox);
		pageSetupBox.add(Box.createVerticalStrut(4));

		Box pagesBox = Box.createHorizontalBox();

		pagesRadio = new JRadioButton(Messages.getString(strings[29]));
		pagesRadio.setSelected(!legacyMarginMode);
		pagesBox.add(pagesRadio);
		pagesBox.add(Box.createHorizontalStrut(4));

		PositiveIntegerVerifier intVerifier = new PositiveIntegerVerifier(this);

		customValueField = new JTextField(3);
		customValueField.setInputVerifier(intVerifier);
		pagesBox.add(customValueField);
		pagesBox.add(Box.createHorizontalStrut(4));
		pagesBox.add(new JLabel(Messages.getString(strings[42]), SwingConstants.LEFT));
		pagesBox.add(Box.createHorizontalStrut(4));

		String[] pageLayoutOptions = {Messages.getString(strings[27]), Messages.getString(strings[30])};

		pagesLayoutCombo = new JComboBox(pageLayoutOptions);
		pagesBox.add(pagesLayoutCombo);
		pagesBox.add(Box.createHorizontalStrut(100));
		pageSetupBox.add(pagesBox);
		pageSetupBox.add(Box.createVerticalStrut(8));
		scaleGroup.add(percentRadio);
		scaleGroup.add(pagesRadio);

		// The stored mode is compared with raw strings[11], the value applyPages writes when the
		// layout combo is at index 1. In that case the field shows the secondary count and the
		// combo index 1; otherwise it shows the primary count and index 0, matching the other
		// branch of applyPages.
		if (pagesDetails.equals(strings[11])) {
			customValueField.setText(Integer.toString(pagesCount));
			pagesLayoutCombo.setSelectedIndex(1);

			if (PRINT_ALL) {
				customValueField.setText(Integer.toString(customValue));
				pagesLayoutCombo.setSelectedIndex(0);
			}
		} else {
			customValueField.setText(Integer.toString(customValue));
			pagesLayoutCombo.setSelectedIndex(0);
		}

		ScaleModeListener scaleListener = new ScaleModeListener(this);

		percentRadio.addActionListener(scaleListener);
		pagesRadio.addActionListener(scaleListener);

		PagesLayoutListener pagesLayoutListener = new PagesLayoutListener(this);

		pagesLayoutCombo.addActionListener(pagesLayoutListener);
		labelSummary = printJob.getPageCount() == 1 ? "" : "";
		// The summary combines the page count, pages per sheet and sheet count. refresh rebuilds
		// this same text after the document changes.
		labelSummary = printJob.getPageCount() + " " + strings[4] + labelSummary + strings[6] + printJob.getPagesPerSheet() + strings[5] + printJob.getSheetCount() + strings[3];
		inputBox = Box.createHorizontalBox();
		summaryLabel = new JLabel(labelSummary, SwingConstants.LEFT);
		inputBox.add(summaryLabel);
		inputBox.add(Box.createHorizontalGlue());
		pageSetupBox.add(inputBox);
		pageSetupBox.add(Box.createVerticalStrut(14));
		inputBox = Box.createHorizontalBox();
		inputBox.add(new JLabel(strings[39], SwingConstants.LEFT));
		inputBox.add(Box.createHorizontalGlue());
		pageSetupBox.add(inputBox);
		pageSetupBox.add(Box.createVerticalStrut(4));
		// Despite its name, automaticSize holds the stored invert flag that seeds invertCheckBox.
		automaticSize = settings.isInvertPrinting();
		inputBox = Box.createHorizontalBox();
		invertCheckBox = new JCheckBox(Messages.getString(strings[22]));
		invertCheckBox.setSelected(automaticSize);
		inputBox.add(invertCheckBox);
		inputBox.add(Box.createHorizontalGlue());
		pageSetupBox.add(inputBox);
		pageSetupBox.add(Box.createVerticalStrut(4));

		ToggleActionListener toggleActionListener = new ToggleActionListener(this);

		invertCheckBox.addActionListener(toggleActionListener);
		borderEnabled = settings.isBorderEnabled();
		inputBox = Box.createHorizontalBox();
		borderCheckBox = new JCheckBox(Messages.getString(strings[26]));
		borderCheckBox.setSelected(borderEnabled);
		inputBox.add(borderCheckBox);
		inputBox.add(Box.createHorizontalGlue());
		pageSetupBox.add(inputBox);
		pageSetupBox.add(Box.createVerticalStrut(4));

		SettingsApplyListener applyListener = new SettingsApplyListener(this);

		borderCheckBox.addActionListener(applyListener);
		sourceOption = settings.getPaperSource();
		inputBox = Box.createHorizontalBox();

		JLabel sourceLabel = new JLabel(strings[28], SwingConstants.LEFT);

		inputBox.add(sourceLabel);
		inputBox.add(Box.createHorizontalStrut(4));

		String[] sourceOptions = {Messages.getString(strings[35]), Messages.getString(strings[25])};

		sourceCombo = new JComboBox(sourceOptions);
		// If the stored source matches neither option, setSelectedItem leaves the combo on its
		// current, first item.
		sourceCombo.setSelectedItem(sourceOption);
		inputBox.add(sourceCombo);
		inputBox.add(Box.createHorizontalStrut(4));
		sourceCombo.addActionListener(new ComboSelectionListener(this));
		inputBox.add(new JLabel(Messages.getString(strings[20]), SwingConstants.LEFT));
		inputBox.add(Box.createHorizontalGlue());
		pageSetupBox.add(inputBox);
		pageSetupBox.add(Box.createVerticalGlue());
		pageSetupPanel.add(pageSetupBox);
		vbox.add(printerPanel);
		vbox.add(pageSetupPanel);
		add(vbox);
	}

	/**
	 * Persists everything the handlers wrote into settings. It returns true unconditionally.
	 */
	public boolean saveSettings()
	{
		// Save settings
		settings.save();

		return true;
	}

  private void applyMargins() {
    String topStr = topMarginField.getText();
    String leftStr = leftMarginField.getText();
    String rightStr = rightMarginField.getText();
    String bottomStr = bottomMarginField.getText();

    // Inches become points. For example, a top of 0.5 and a left of 1 on a 612-point-wide page
    // give imageableX = 36 and an imageable width of 612 - 36 - 72 = 504. Text that does not parse
    // throws NumberFormatException out of this method, and settings are left unchanged.
    double top = Double.parseDouble(topStr) * 72.0f;
    double left = Double.parseDouble(leftStr) * 72.0f;
    double right = Double.parseDouble(rightStr) * 72.0f;
    double bottom = Double.parseDouble(bottomStr) * 72.0f;

    double w = settings.getPaperWidth();
    double h = settings.getPaperHeight();

    // The top value goes to imageableX and the right value to imageableY, mirroring how the
    // constructor seeded these fields.
    settings.setImageableX(top);
    settings.setImageableY(right);
    settings.setImageableWidth(w - top - left);
    settings.setImageableHeight(h - right - bottom);

    SPVFrame.historyStore.refreshPreview();
  }

  private void applyScale() {
    int scaleValue = scaleSlider.getValue();

    // A slider at 0 is stored as 1 percent, so a zero scale is never saved through this path.
    if (scaleValue == 0) {
      scaleValue = 1;
    }

    // The percent radio is selected so the radio group reflects the mode being stored, even when
    // the change came from the slider.
    percentRadio.setSelected(true);
    settings.setScaleMode(Messages.getString(strings[31]));
    settings.setScalePercent(scaleValue);

    SPVFrame.historyStore.refreshPreview();
  }

  private void applyCopies() {
    String copiesStr = copiesField.getText();
    // Empty or non-numeric text throws NumberFormatException here; it is not caught.
    int copies = Integer.parseInt(copiesStr);

    settings.setCopies(copies);
  }

  private void applyOffsets() {
    String hozStr = xOffsetField.getText();
    String verStr = yOffsetField.getText();

    int xOffset;
    int yOffset;
    // Both fields must parse. If either fails, neither first nor last page is stored.
    try {
      xOffset = Integer.parseInt(hozStr);
      yOffset = Integer.parseInt(verStr);
    } catch (NumberFormatException ex) {
      return;
    }

    settings.setFirstPage(xOffset);
    settings.setLastPage(yOffset);
  }

  private void applyPages() {
    pagesRadio.setSelected(true);

    int selectedIndex = pagesLayoutCombo.getSelectedIndex();
    // Combo index 1 stores the value as the secondary page count under mode strings[11]; index 0
    // stores it as the primary count under strings[13].
    boolean autoLayout = selectedIndex == 1;

    // Validate custom value
    int customValue;

    try {
      customValue = Integer.parseInt(customValueField.getText());
    } catch (NumberFormatException nfe) {
      // Bad input shows an error dialog and returns before any setting or the preview changes.
      JOptionPane.showMessageDialog(null,
          strings[14], strings[12], JOptionPane.ERROR_MESSAGE);
      return;
    }

    // Enter custom value into proper field
    if (autoLayout) {
      settings.setScaleMode(strings[11]);
      settings.setSecondaryPageCount(customValue);

      if (expertMode) {
        settings.setScaleMode(strings[13]);
        settings.setPrimaryPageCount(customValue);
      }
    } else {
      settings.setScaleMode(strings[13]);
      settings.setPrimaryPageCount(customValue);
    }

    SPVFrame.historyStore.refreshPreview();
  }

  // Called when one of the margin mode radio buttons is selected
  private void onMarginModeChanged(ActionEvent ae) {
    String buttonLabel = ae.getActionCommand();

    // A radio button's action command defaults to its text, so matching strings[19] identifies the
    // automatic radio. That choice stores 0 as both first and last page.
    if (buttonLabel.compareTo(strings[19]) == 0) {
      settings.setFirstPage(0);
      settings.setLastPage(0);

      if (!expertMode) {
        return;
      }
    }

    // The custom choice stores the typed page numbers; if either fails to parse, nothing is
    // stored.
    String hozStr = xOffsetField.getText();
    String verStr = yOffsetField.getText();
    int xOffset;
    int yOffset;
    try {
      xOffset = Integer.parseInt(hozStr);
      yOffset = Integer.parseInt(verStr);
    } catch (NumberFormatException ex) {
      return;
    }

    settings.setFirstPage(xOffset);
    settings.setLastPage(yOffset);
  }

  /**
   * The landscape radio's text maps to orientation 1 and anything else to 0. Settings and the
   * preview are touched only when the value actually changes, so clicking the already selected
   * radio does nothing.
   */
  private void onOrientationChanged(ActionEvent ae) {
    String actionString = ae.getActionCommand();
    int portraitMode = settings.getOrientation();
    int current = 0;

    if (actionString.compareTo(Messages.getString(strings[37])) == 0) {
      current = 1;

      if (expertMode) {
        current = 0;
      }
    }

    if (current != portraitMode) {
      settings.setOrientation(current);
      SPVFrame.historyStore.refreshPreview();
    }
  }

  /**
   * Re-syncs the orientation radios and the summary with settings and printJob. It also overwrites
   * yOffsetField with the page count, discarding whatever was typed there.
   */
  public void refresh() {
    int portraitMode = settings.getOrientation();

    if (portraitMode == 1) {
      landscapeRadio.setSelected(true);
    }

    if (portraitMode == 0) {
      portraitRadio.setSelected(true);
    }

    String labelName2 = "";
    int pageCountValue = printJob.getPageCount();
    labelName2 = pageCountValue == 1 ? labelName2 : "";
    labelName2 = pageCountValue + " " + strings[4] + labelName2 +
        strings[6] + printJob.getPagesPerSheet() + strings[5] + printJob.getSheetCount() + strings[3];

    summaryLabel.setText(labelName2);

    yOffsetField.setText("" + pageCountValue);
  }

  /**
   * The index must be valid for printServices, which the printer combo guarantees because its
   * names came from the same array. The document receives the service before the paper list is
   * rebuilt.
   */
  private void selectPrinter(int index) {
    if (printServices.length > 0) {
      printService = printServices[index];

      printJob.setPrintService(printService);

      // Add available paper sizes to combo box
      populatePaperSizes(index);
    }
  }

  private void populatePaperSizes(int index) {
    boolean PRINT_ALL = expertMode;

    // findMedia returns the standard size closest to the current paper in inches, or null, and
    // that size is the one to preselect. For example, a 612 x 792 point page is 8.5 x 11 inches.
    MediaSizeName desiredMedia = MediaSize.findMedia((float)(settings.getPaperWidth() / 72.0),
        (float)(settings.getPaperHeight() / 72.0), MediaSize.INCH);
    Media[] media = (Media[]) printServices[index].getSupportedAttributeValues(Media.class, null, null);
    // A printer that reports no supported media gets an empty array, so the loop adds nothing and
    // the fallback at the end runs.
    if (null == media) media = new Media[0];
    int commaIndex = 0;
    String paperSize2;
    String strippedName = "";
    boolean isPaper = false;
    boolean stopped = false;

    paperSizeBox.removeAllItems();
    mediaByName.clear();

    for (Media element : media) {
      int value = element.getValue();
      // Only media whose class description contains strings[1] are listed; commaIndex holds that
      // search result.
      commaIndex = element.getClass().toString().indexOf(strings[1]);

      if (PRINT_ALL) {
        stopped = true;
        break;
      }

      if (commaIndex >= 0) {
        paperSize2 = element.toString();

        String paperDisplayName = paperDisplayName(paperSize2);

        paperSizeBox.addItem(paperDisplayName);
        mediaByName.put(paperSize2, element);

        // Matching compares the integer enumeration values with the desired size. The isPaper flag
        // keeps the first match.
        if (!isPaper && desiredMedia != null && value == desiredMedia.getValue()) {
          strippedName = paperDisplayName;
          isPaper = true;
        }
      }
    }

    if (!stopped) {
      // commaIndex is reused to hold the matched name's length, so a positive value means a
      // non-empty match was recorded.
      commaIndex = strippedName.length();
    }

    if (commaIndex > 0) {
      paperSizeBox.setSelectedItem(strippedName);
      selectPaperSize(strippedName);

      if (!PRINT_ALL) {
        return;
      }
    }

    // With no match, the combo shows the strings[2] entry and the size is applied from strings[0].
    // Both are the texts registered for NA_LETTER.
    paperSizeBox.setSelectedItem(strings[2]);
    selectPaperSize(strings[0]);
  }

  private void selectPaperSize(String source) {
    MediaSizeName mediaName = null;
    PaperSize paperSize = null;

    // Handle special-case media names if user selects a known paper size
    if (paperSizesByLabel.containsKey(source)) {
      paperSize = paperSizesByLabel.get(source);
    }

    if (paperSize != null) {
      mediaName = paperSize.getMediaSizeName();

      if (expertMode) {
        mediaName = (MediaSizeName) mediaByName.get(source);
      }
    } else {
      mediaName = (MediaSizeName) mediaByName.get(source);
    }

    MediaSize mediaSize = MediaSize.getMediaSizeForName(mediaName);
    float w;
    float h;

    // If any exception occurs while reading the size in inches, for example when no size was
    // found, the paper falls back to 8.5 x 11 inches.
    try {
      float[] s = mediaSize.getSize(MediaSize.INCH);

      w = s[0];
      h = s[1];
    } catch (Exception e) {
      w = 8.5f;
      h = 11.0f;
    }

    // Once the margin fields exist, the current margins are derived from settings so they carry
    // over in inches to the new paper. Before that, the 1-inch defaults apply. With 1-inch
    // margins, letter paper gives an imageable area of (8.5 - 2) * 72 = 468 by (11 - 2) * 72 = 648
    // points.
    double left = leftMargin, right = rightMargin, top = topMargin, bottom = bottomMargin;
    if (topMarginField != null) {
      left = settings.getImageableX() / 72.0;
      top = settings.getImageableY() / 72.0;
      right = (settings.getPaperWidth() - settings.getImageableWidth()) / 72.0 - left;
      bottom = (settings.getPaperHeight() - settings.getImageableHeight()) / 72.0 - top;
    }
    // imageableX and imageableY are not changed here; only the paper size and the imageable extent
    // are.
    settings.setPaperWidth(w * 72.0);
    settings.setPaperHeight(h * 72.0);
    settings.setImageableHeight((h - top - bottom) * 72.0);
    settings.setImageableWidth((w - left - right) * 72.0);

    // Unlike the other handlers, this one refreshes the preview only when historyStore is set.
    if (SPVFrame.historyStore != null) {
      SPVFrame.historyStore.refreshPreview();
    }
  }

  // Called to repaint the panel
  @Override
  public void paintComponent(Graphics g) {
    // Call superclass's implementation
    super.paintComponent((Graphics2D) g);
  }

  /**
   * Controls are not updated here; refresh reads the new document to update the summary and page
   * field.
   */
  public void setPrintJob(Document doc) {
    printJob = doc;
  }

  // Used by paper size combo box
  private void initPaperSizes() {
    // The maps are static, so each new panel replaces them for every instance. Three standard
    // sizes are registered.
    paperSizesByName = new HashMap<String, PaperSize>();
    paperSizesByLabel = new HashMap<String, PaperSize>();
    mediaByName = new HashMap<String, Media>();

    registerPaperSize(strings[0], strings[2], MediaSizeName.NA_LETTER);
    registerPaperSize(strings[8], strings[7], MediaSizeName.NA_LEGAL);
    registerPaperSize(strings[10], strings[9], MediaSizeName.ISO_A4);
  }

  /**
   * The same PaperSize object is stored under both keys. Registering an existing name or label
   * again replaces the earlier entry.
   */
  private void registerPaperSize(String printserviceName, String paperLabel, MediaSizeName media) {
    PaperSize paperSize = new PaperSize(this, printserviceName, paperLabel, media, null);

    paperSizesByName.put(printserviceName, paperSize);
    paperSizesByLabel.put(paperLabel, paperSize);
  }

  private String paperDisplayName(String printServiceName) {
    // A registered print-service name is shown as its label, and any other name is shown
    // unchanged.
    if (paperSizesByName.containsKey(printServiceName)) {
      return paperSizesByName.get(printServiceName).getLabel();
    }

    return printServiceName;
  }

  // Returns the selected print service
  public PrintService getPrintService() {
    // Null until selectPrinter has run with at least one service available.
    return printService;
  }

  // Entry points of the panel's listeners and verifiers.

  static void selectPrinterFor(PrintSetupPanel panel, int index) {
    // Each forwarder calls the matching private method on the given panel, which must not be null.
    panel.selectPrinter(index);
  }

  static void selectPaperSizeFor(PrintSetupPanel panel, String name) {
    panel.selectPaperSize(name);
  }

  static void applyMarginsFor(PrintSetupPanel panel) {
    panel.applyMargins();
  }

  static void applyScaleFor(PrintSetupPanel panel) {
    panel.applyScale();
  }

  static void applyPagesFor(PrintSetupPanel panel) {
    panel.applyPages();
  }

  static void applyCopiesFor(PrintSetupPanel panel) {
    panel.applyCopies();
  }

  static void applyOffsetsFor(PrintSetupPanel panel) {
    panel.applyOffsets();
  }

  static void orientationChangedFor(PrintSetupPanel panel, ActionEvent e) {
    panel.onOrientationChanged(e);
  }

  static void marginModeChangedFor(PrintSetupPanel panel, ActionEvent e) {
    panel.onMarginModeChanged(e);
  }
}
