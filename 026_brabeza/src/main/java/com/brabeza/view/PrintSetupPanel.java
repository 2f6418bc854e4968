/*
 * Builds a Swing settings panel for choosing a printer, paper size, units, margins, scaling,
 * copies, page order and orientation. It reads its starting values from the shared PrintSettings
 * returned by MainWindow.getSettings() and writes each edit straight back into that object. The
 * constructor builds the panel in two titled sections. It then calls selectPrinter, which runs
 * populatePaperSizes and then selectPaperSize to fill the paper combo and rewrite the page
 * dimensions. The private apply and on methods parse the text fields, store lengths in points (72
 * per inch) and mostly end by calling MainWindow.dialogHolder.update(). The static invoke helpers
 * at the end let other classes in the package reach those private methods.
 */
package com.brabeza.view;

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
import javax.print.attribute.Size2DSyntax;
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

public class PrintSetupPanel extends JPanel {
	PrintContext host = null;
	private PrintService[] printServices = null;
	PrintService printService = null;
	/**
	 * These maps are static, so every panel instance shares them, and registerMediaSizes replaces
	 * them each time a panel is built. This map is keyed by registered media name, the next by
	 * display alias, and mediaByName by Media.toString() for the media of the current printer.
	 */
	private static HashMap<String, MediaEntry> mediaEntriesByName;
	private static HashMap<String, MediaEntry> mediaEntriesByAlias;
	private static HashMap<String, Media> mediaByName;
	PaperSizeComboBox paperSizeCombo = null;
	JRadioButton metricRadio, imperialRadio,
	defaultMarginsRadio, customMarginsRadio;
	JTextField customMarginFieldA, customMarginFieldB,
	copiesField;
	JCheckBox fitToPageCheck;
	JLabel summaryLabel;
	JTextField leftMarginField,rightMarginField,topMarginField,bottomMarginField;
	JSlider scaleSlider;
	JTextField fitValueField;
	JRadioButton scaleRadio,fitRadio;
	JComboBox fitUnitsCombo;
	JCheckBox reverseOrderCheck,collateCheck;
	JComboBox orientationCombo;
	PrintSettings printSettings = null;
	/**
	 * These are default margins in inches, and selectPaperSize uses them while leftMarginField is
	 * still null. For Letter (8.5 by 11 inches) with all four at 1.0, the printable area is 6.5 by
	 * 9 inches, or 468 by 648 points.
	 */
	private float topInset = 1.00f;
	private float bottomInset = 1.00f;
	private float leftInset = 1.00f;
	private float rightInset = 1.00f;
	public static boolean bypassChecks;

	/**
	 * Holds the labels, client-property keys, settings values and messages that the rest of the
	 * class reads by index, for example stringTable[37] as the field-tag key. It is filled once by
	 * the static initializer.
	 */
	private static final String[] stringTable;

	static {
		// Encoded string literals, decoded with a repeating five-value XOR key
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
			int pos = 0;
			do {
				int key;
				switch (pos % 5) {
				case 0:
					key = 127;
					break;
				case 1:
					key = 121;
					break;
				case 2:
					key = 80;
					break;
				case 3:
					key = 111;
					break;
				default:
					key = 115;
					break;
				}
				chars[pos] = (char) (chars[pos] ^ key);
				pos++;
			} while (pos < chars.length);
			decoded[index] = new String(chars).intern();
		}
		stringTable = decoded;
	}

/**
 * Builds every control from the current PrintSettings and registers a listener object, created
 * with this panel, on each control that can be edited.
 */
public PrintSetupPanel(PrintContext host) {
		super();
		this.host = host;
		// This must run before selectPrinter further down, because populatePaperSizes clears
		// mediaByName and selectPaperSize reads mediaEntriesByAlias; both maps are created here.
		registerMediaSizes();
		printSettings = MainWindow.getSettings();
		Box allSections = Box.createVerticalBox();
		JPanel generalSection = new JPanel();
		generalSection.setBorder(BorderFactory.createTitledBorder(stringTable[36]));
		Box generalSectionBox = Box.createVerticalBox();

		Box printersRow = Box.createHorizontalBox();
		printersRow.add(new JLabel(stringTable[17],SwingConstants.LEFT));
		printersRow.add(Box.createHorizontalStrut(4));
		// Create the list of printer names
		printServices = PrintServiceLookup.lookupPrintServices(null, null);
		String printerNames[] = new String[printServices.length];
		// Stays 0 when there is no default printer or no name matches it, so the first printer is
		// chosen.
		int selectIndex = 0;
		PrintService defaultPrintService = PrintServiceLookup
				.lookupDefaultPrintService();
		String defaultPrinterName = defaultPrintService != null ? defaultPrintService.getName() : null;
		for (int i = 0; i < printServices.length; i++) {
			printerNames[i] = printServices[i].getName();
			if (defaultPrinterName != null && printerNames[i].compareTo(defaultPrinterName) == 0) {
				selectIndex = i;
			}
			if (bypassChecks) {
				MainWindow.toggleState = !MainWindow.toggleState;
				break;
			}
		}
	    // The names are in the same order as printServices, so a combo index is also a valid index
	    // into printServices for selectPrinter.
	    PrinterComboBox printerCombo = new PrinterComboBox(this, printerNames,null);
		if (defaultPrintService != null) {
			printerCombo.setSelectedIndex(selectIndex);
		}
		printerCombo.addItemListener(new PrinterSelectionListener(this));
		printersRow.add(printerCombo);
		printersRow.add(Box.createHorizontalGlue());
		generalSectionBox.add(printersRow);
		generalSectionBox.add(Box.createVerticalStrut(4));
		
		Box marginsRow = Box.createHorizontalBox();
		marginsRow.add(new JLabel(stringTable[20],SwingConstants.LEFT));
		marginsRow.add(Box.createHorizontalStrut(4));
		ButtonGroup marginsRadioGroup = new ButtonGroup();
		defaultMarginsRadio = new JRadioButton(stringTable[1]);
		defaultMarginsRadio.setSelected(true);
		customMarginsRadio = new JRadioButton(stringTable[22]);
		UnitsActionListener unitsActionListener = new UnitsActionListener(this);
		defaultMarginsRadio.addActionListener(unitsActionListener);
		customMarginsRadio.addActionListener(unitsActionListener);
		customMarginFieldA = new JTextField(2);
		customMarginFieldA.setText("");
		// Tags this field with 0 under the stringTable[37] key and field B with 1. The four margin
		// fields below use the same key with 0 to 3.
		customMarginFieldA.putClientProperty(stringTable[37], 0);
		JLabel commaLabel = new JLabel(stringTable[12],SwingConstants.LEFT);
		customMarginFieldB = new JTextField(4);
		// Starts field B at the host's file count, and refresh() resets it to that count again.
		customMarginFieldB.setText(""+ host.getFileCount());
		customMarginFieldB.putClientProperty(stringTable[37], 1);
		marginsRadioGroup.add(defaultMarginsRadio);
		marginsRadioGroup.add(customMarginsRadio);
		marginsRow.add(defaultMarginsRadio);
		marginsRow.add(Box.createHorizontalStrut(4));
		marginsRow.add(customMarginsRadio);
		marginsRow.add(Box.createHorizontalStrut(4));
		marginsRow.add(customMarginFieldA);
		marginsRow.add(Box.createHorizontalStrut(4));
		marginsRow.add(commaLabel);
		marginsRow.add(Box.createHorizontalStrut(4));
		marginsRow.add(customMarginFieldB);
		marginsRow.add(Box.createHorizontalGlue());
		generalSectionBox.add(marginsRow);
		generalSectionBox.add(Box.createVerticalStrut(4));

		MarginInputVerifier marginInputVerifier = new MarginInputVerifier(this);
		customMarginFieldA.setInputVerifier(marginInputVerifier);
		customMarginFieldB.setInputVerifier(marginInputVerifier);

		Box offsetsRow = Box.createHorizontalBox();
		offsetsRow.add(new JLabel(stringTable[31],SwingConstants.LEFT));
		offsetsRow.add(Box.createHorizontalStrut(4));
		copiesField = new JTextField(2);
		copiesField.setText("");
		// The field starts empty, and applyCopies calls Integer.parseInt on its text without a
		// catch, so empty or non-numeric text throws NumberFormatException there.
		copiesField.setInputVerifier(new CopiesInputVerifier(this));
		offsetsRow.add(copiesField);
		offsetsRow.add(Box.createHorizontalStrut(4));
		fitToPageCheck = new JCheckBox(stringTable[24],false);
		DefaultMarginsListener defaultMarginsListener = new DefaultMarginsListener(this);
		fitToPageCheck.addActionListener(defaultMarginsListener);
		offsetsRow.add(fitToPageCheck);
		generalSectionBox.add(offsetsRow);
		generalSectionBox.add(Box.createVerticalGlue());

		generalSection.add(generalSectionBox);

		
		//////////////////////////////////////////////////////////////////////////
		// PAPER SECTION
		//////////////////////////////////////////////////////////////////////////

		JPanel paperSection = new JPanel();
		paperSection.setBorder(BorderFactory.createTitledBorder(stringTable[33]));
		Box paperSectionBox = Box.createVerticalBox();

		Box paperSizeRow = Box.createHorizontalBox();
		paperSizeRow.add(new JLabel(stringTable[32],SwingConstants.LEFT));
		paperSizeRow.add(Box.createHorizontalStrut(4));
		// Placeholder only: populatePaperSizes calls removeAllItems and refills the combo with the
		// printer's sizes.
		String[] paperSizes = { "" };

		paperSizeCombo = new PaperSizeComboBox(this,paperSizes,null);
		// Runs before any margin field exists, so selectPaperSize keeps the inset defaults. It
		// also runs before the item listener below is added, so filling the combo here does not
		// notify that listener.
		selectPrinter(selectIndex);
		PaperSizeSelectionListener paperSizeSelectionListener = new PaperSizeSelectionListener(this);
		paperSizeCombo.addItemListener(paperSizeSelectionListener);
		paperSizeRow.add(paperSizeCombo);
		paperSizeRow.add(Box.createHorizontalGlue());
		paperSectionBox.add(paperSizeRow);
		paperSectionBox.add(Box.createVerticalStrut(4));
		
		Box unitsRow = Box.createHorizontalBox();
		unitsRow.add(new JLabel(Messages.getString(stringTable[23]),SwingConstants.LEFT));
		unitsRow.add(Box.createHorizontalStrut(8));
		// A value of 1 selects metric and 0 selects imperial; any other value leaves both radios
		// unselected.
		int unitType = printSettings.getUnits();
		ButtonGroup group = new ButtonGroup();
		metricRadio = new JRadioButton(Messages.getString(stringTable[2]));
		if (unitType == 1)
			metricRadio.setSelected(true);
		imperialRadio = new JRadioButton(Messages.getString(stringTable[16]));
		if (unitType == 0)
			imperialRadio.setSelected(true);
		group.add(metricRadio);
		group.add(imperialRadio);
		UnitsModeListener unitsModeListener = new UnitsModeListener(this);
		metricRadio.addActionListener(unitsModeListener);
		imperialRadio.addActionListener(unitsModeListener);
		unitsRow.add(metricRadio);
		unitsRow.add(Box.createHorizontalStrut(4));
		unitsRow.add(imperialRadio);
		unitsRow.add(Box.createHorizontalGlue());
		paperSectionBox.add(unitsRow);
		paperSectionBox.add(Box.createVerticalStrut(4));
		
		Box sizesRow = Box.createHorizontalBox();
		JLabel label = new JLabel(Messages.getString(stringTable[19]),SwingConstants.LEFT);
		label.setAlignmentY(1.0f);
		sizesRow.add(label);
		sizesRow.add(Box.createHorizontalStrut(4));

		double paperWidth = printSettings.getPageWidth();
		double paperHeight = printSettings.getPageHeight();

		// PrintSettings stores only the left and top margins plus the printable width and height,
		// all in points, so the right and bottom margins are derived below.
		double paperRightMarginPoints = printSettings.getPrintableWidth();
		double bottomMarginPoints = printSettings.getPrintableHeight();
		double leftMarginPoints = printSettings.getMarginLeft();
		double topMarginPoints = printSettings.getMarginTop();
		
		double leftMarginInches = printSettings.getMarginLeft() / 72.0;
		double topMarginInches = printSettings.getMarginTop() / 72.0;
		// For example, page width 612, printable width 468 and left margin 72 give (612 - 468 -
		// 72) / 72 = 1 inch. A zero page width shows 0 instead.
		double rightMarginInches = paperWidth == 0.0 ? 0.0 : (paperWidth - paperRightMarginPoints - leftMarginPoints) / 72.0;
		double bottomMarginInches = (paperHeight - bottomMarginPoints - topMarginPoints) / 72.0;

		// Locale.ROOT keeps '.' as the decimal separator, which matches the Double.parseDouble
		// calls in applyMargins. With "0.##", 1.0 is shown as "1" and 1.25 as "1.25".
		DecimalFormat df = new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.ROOT));
		df.setMaximumFractionDigits(2);
		df.setMinimumFractionDigits(0);
		MarginFieldVerifier marginFieldVerifier = new MarginFieldVerifier(this);
		Box leftMarginBox = Box.createVerticalBox();
		leftMarginField = new JTextField(3);
		leftMarginField.putClientProperty(stringTable[37], 0);
		leftMarginField.setText(df.format(leftMarginInches));		
		leftMarginField.setInputVerifier(marginFieldVerifier);
		leftMarginBox.add(leftMarginField);
		JLabel leftMarginLabel = new JLabel(Messages.getString(stringTable[21]),SwingConstants.LEFT);
		Font springLabelFont = leftMarginLabel.getFont();
		// The caption labels under the margin fields use the label font 2 points smaller.
		Font smallerFont = new Font(springLabelFont.getName(),springLabelFont.getStyle(),springLabelFont.getSize()-2);
		leftMarginLabel.setFont(smallerFont);
		leftMarginBox.add(leftMarginLabel);
		sizesRow.add(leftMarginBox);
		sizesRow.add(Box.createHorizontalStrut(4));

		Box rightMarginBox = Box.createVerticalBox();
		rightMarginField = new JTextField(3);
		rightMarginField.putClientProperty(stringTable[37], 1);
		rightMarginField.setText(df.format(rightMarginInches));
		rightMarginField.setInputVerifier(marginFieldVerifier);
		rightMarginBox.add(rightMarginField);
		JLabel rightMarginLabel = new JLabel(Messages.getString(stringTable[26]),SwingConstants.LEFT);
		rightMarginLabel.setFont(smallerFont);
		rightMarginBox.add(rightMarginLabel);
		sizesRow.add(rightMarginBox);
		sizesRow.add(Box.createHorizontalStrut(4));

		Box topMarginBox = Box.createVerticalBox();
		topMarginField = new JTextField(3);
		topMarginField.putClientProperty(stringTable[37], 2);
		topMarginField.setText(df.format(topMarginInches));
		topMarginField.setInputVerifier(marginFieldVerifier);
		topMarginBox.add(topMarginField);
		JLabel topMarginLabel = new JLabel(Messages.getString(stringTable[27]),SwingConstants.LEFT);
		topMarginLabel.setFont(smallerFont);
		topMarginBox.add(topMarginLabel);
		sizesRow.add(topMarginBox);
		sizesRow.add(Box.createHorizontalStrut(4));

		Box bottomMarginBox = Box.createVerticalBox();
		bottomMarginField = new JTextField(3);
		bottomMarginField.putClientProperty(stringTable[37], 3);
		bottomMarginField.setText(df.format(bottomMarginInches));
		bottomMarginField.setInputVerifier(marginFieldVerifier);
		bottomMarginBox.add(bottomMarginField);
		JLabel bottomMarginLabel = new JLabel(Messages.getString(stringTable[29]),SwingConstants.LEFT);
		bottomMarginLabel.setFont(smallerFont);
		bottomMarginBox.add(bottomMarginLabel);
		sizesRow.add(bottomMarginBox);
		paperSectionBox.add(sizesRow);
		paperSectionBox.add(Box.createVerticalStrut(4));
		
		
		String scaleMode = printSettings.getScaleMode();
		int fitValue = printSettings.getFitPercentage();
		int scaleValue = printSettings.getFitPages();
		// The scale radio starts selected only when the stored mode equals the localized scale
		// label, which is the same string applyScale stores.
		boolean scaleButtonSelected = scaleMode.equals(Messages.getString(stringTable[0]));
		int percentage = printSettings.getScalePercentage();
		ButtonGroup modeButtonsGroup = new ButtonGroup();
		Box fitToAreaLabelRow = Box.createHorizontalBox();
		fitToAreaLabelRow.add(new JLabel(Messages.getString(stringTable[41]),SwingConstants.LEFT));
		fitToAreaLabelRow.add(Box.createHorizontalGlue());
		paperSectionBox.add(fitToAreaLabelRow);
		
		Box scaleModeRow = Box.createHorizontalBox();
		scaleRadio = new JRadioButton(Messages.getString(stringTable[0]));
		scaleModeRow.add(scaleRadio);
		scaleModeRow.add(Box.createHorizontalStrut(4));
		scaleRadio.setSelected(scaleButtonSelected);
		// The slider allows 0, but applyScale stores 0 as 1.
		scaleSlider = new JSlider(SwingConstants.HORIZONTAL, 0, 100,
				percentage);
		scaleSlider.setMajorTickSpacing(25);
		scaleSlider.setMinorTickSpacing(5);
		scaleSlider.setPaintTicks(true);
		scaleSlider.setPaintLabels(true);
		ScaleChangeListener scaleChangeListener = new ScaleChangeListener(this);
		scaleSlider.addChangeListener(scaleChangeListener);
		scaleModeRow.add(scaleSlider);
		scaleModeRow.add(Box.createHorizontalStrut(4));
		JLabel blankLabel = new JLabel("", SwingConstants.LEFT);
		scaleModeRow.add(blankLabel);
		paperSectionBox.add(scaleModeRow);
		paperSectionBox.add(Box.createVerticalStrut(4));
		
		Box fitToAreaRow = Box.createHorizontalBox();
		fitRadio = new JRadioButton(Messages.getString(stringTable[14]));
		fitToAreaRow.add(fitRadio);
		fitToAreaRow.add(Box.createHorizontalStrut(4));
		fitRadio.setSelected(!scaleButtonSelected);
		PositiveIntVerifier positiveIntVerifier = new PositiveIntVerifier(this);
		fitValueField = new JTextField(3);
		fitValueField.setInputVerifier(positiveIntVerifier);
		fitToAreaRow.add(fitValueField);
		fitToAreaRow.add(Box.createHorizontalStrut(4));
		JLabel fitToAreaLabel = new JLabel(Messages.getString(stringTable[25]),SwingConstants.LEFT);
		fitToAreaRow.add(fitToAreaLabel);
		fitToAreaRow.add(Box.createHorizontalStrut(4));
		String[] fitUnitsStrings = { Messages.getString(stringTable[9]),
				Messages.getString(stringTable[40]) };
		fitUnitsCombo = new JComboBox(fitUnitsStrings);
		fitToAreaRow.add(fitUnitsCombo);
		fitToAreaRow.add(Box.createHorizontalStrut(100));
		paperSectionBox.add(fitToAreaRow);
		paperSectionBox.add(Box.createVerticalStrut(8));
		
		modeButtonsGroup.add(scaleRadio);
		modeButtonsGroup.add(fitRadio);
		// In percentage mode the field shows the fit percentage and the combo shows index 1. In
		// every other mode it shows the page count with index 0, the same index-to-meaning mapping
		// that applyFitToPage reads.
		if (scaleMode.equals(stringTable[15])) {
			fitValueField.setText(Integer.toString(fitValue));
			fitUnitsCombo.setSelectedIndex(1);
			if (bypassChecks) {
				fitValueField.setText(Integer.toString(scaleValue));
				fitUnitsCombo.setSelectedIndex(0);
			}
		} else {
			fitValueField.setText(Integer.toString(scaleValue));
			fitUnitsCombo.setSelectedIndex(0);
		}
		
		ScaleModeListener scaleModeListener = new ScaleModeListener(this);
		scaleRadio.addActionListener(scaleModeListener);
		fitRadio.addActionListener(scaleModeListener);
		
		FitUnitsListener fitUnitsListener = new FitUnitsListener(this);
		fitUnitsCombo.addActionListener(fitUnitsListener);

		String plural = host.getFileCount() == 1 ? "" : "";
		// refresh() rebuilds this same text when the file count or the summary range changes.
		String summaryText = "" + host.getFileCount() + " " + stringTable[18] + plural + stringTable[34] + host.getSummaryStart() + 
			stringTable[13] + host.getSummaryEnd() + stringTable[30];
		Box summaryRow = Box.createHorizontalBox();
		summaryLabel  = new JLabel(summaryText,SwingConstants.LEFT);
		summaryRow.add(summaryLabel);
		summaryRow.add(Box.createHorizontalGlue());
		paperSectionBox.add(summaryRow);
		paperSectionBox.add(Box.createVerticalStrut(14));

		Box labelRow = Box.createHorizontalBox();
		labelRow.add(new JLabel(stringTable[10],SwingConstants.LEFT));
		labelRow.add(Box.createHorizontalGlue());
		paperSectionBox.add(labelRow);
		paperSectionBox.add(Box.createVerticalStrut(4));

		boolean reverseOrder = printSettings.isReverseOrder();
		Box checkRow = Box.createHorizontalBox();
		reverseOrderCheck = new JCheckBox(Messages.getString(stringTable[28]));
		reverseOrderCheck.setSelected(reverseOrder);
		checkRow.add(reverseOrderCheck);
		checkRow.add(Box.createHorizontalGlue());
		paperSectionBox.add(checkRow);
		paperSectionBox.add(Box.createVerticalStrut(4));
		ReverseOrderListener reverseOrderListener = new ReverseOrderListener(this);
		reverseOrderCheck.addActionListener(reverseOrderListener);
		
		boolean collate = printSettings.isCollate();
		Box collateRow = Box.createHorizontalBox();
		collateCheck = new JCheckBox(Messages.getString(stringTable[42]));
		collateCheck.setSelected(collate);
		collateRow.add(collateCheck);
		collateRow.add(Box.createHorizontalGlue());
		paperSectionBox.add(collateRow);
		paperSectionBox.add(Box.createVerticalStrut(4));
		CollateListener collateListener = new CollateListener(this);
		collateCheck.addActionListener(collateListener);
		
		String orientation = printSettings.getOrientation();
		Box orientationRow = Box.createHorizontalBox();
		orientationRow.add(new JLabel(stringTable[11],SwingConstants.LEFT));
		orientationRow.add(Box.createHorizontalStrut(4));
		String[] orientationStrings = {
				Messages.getString(stringTable[35]),
				Messages.getString(stringTable[39]) };
		orientationCombo = new JComboBox(orientationStrings);
		// On this non-editable combo, a stored value that matches neither item leaves the first
		// item selected.
		orientationCombo.setSelectedItem(orientation);
		orientationRow.add(orientationCombo);
		orientationRow.add(Box.createHorizontalStrut(4));
		OrientationListener orientListener = new OrientationListener(this);
		orientationCombo.addActionListener(orientListener);
		orientationRow.add(new JLabel(Messages.getString(stringTable[38]),SwingConstants.LEFT));
		orientationRow.add(Box.createHorizontalGlue());
		paperSectionBox.add(orientationRow);
		paperSectionBox.add(Box.createVerticalGlue());

		paperSection.add(paperSectionBox);

		allSections.add(generalSection);
		allSections.add(paperSection);
		add(allSections);
	}

	/**
	 * Always returns true; the work is done by PrintSettings.commit().
	 */
	public boolean commit() {
		printSettings.commit();
		return true;
	}

	/**
	 * Converts the four inch fields to points and stores the printable size as the page size minus
	 * both opposite margins. For example, Letter (612 by 792) with 1-inch margins stores a
	 * printable area of 468 by 648. Double.parseDouble is not caught here, so the field text must
	 * already be numeric.
	 */
	private void applyMargins() {

		String leftString = leftMarginField.getText();
		String rightString = rightMarginField.getText();
		String topString = topMarginField.getText();
		String bottomString = bottomMarginField.getText();

		double unadjustedLeft = Double.parseDouble(leftString) * 72.0;
		double unadjustedRight = Double.parseDouble(rightString) * 72.0;
		double unadjustedTop = Double.parseDouble(topString) * 72.0;
		double unadjustedBottom = Double.parseDouble(bottomString) * 72.0;

		double paperWidth = printSettings.getPageWidth();
		double paperHeight = printSettings.getPageHeight();
		
		printSettings.setMarginLeft(unadjustedLeft);
		printSettings.setMarginTop(unadjustedTop);
		printSettings.setPrintableWidth(paperWidth - unadjustedLeft - unadjustedRight);
		printSettings.setPrintableHeight(paperHeight - unadjustedTop - unadjustedBottom);
		
		MainWindow.dialogHolder.update();
	}

	/**
	 * Selects the scale radio and stores the slider value as the scale percentage; a 0 percentage
	 * is stored as 1.
	 */
	private void applyScale() {
		int percentage = scaleSlider.getValue();
		if (percentage == 0)
			percentage = 1;
		scaleRadio.setSelected(true);
		printSettings.setScaleMode(Messages.getString(stringTable[0]));
		printSettings.setScalePercentage(percentage);

		MainWindow.dialogHolder.update();
	}

	private void applyCopies() {
		// Throws NumberFormatException on empty or non-integer text, because there is no catch
		// here.
		int copies = Integer.parseInt(copiesField.getText());
		printSettings.setCopies(copies);
	}
	
	/**
	 * Stores both custom fields as start and end offsets. As in applyCopies, a parse failure is
	 * not caught here.
	 */
	private void applyOffsets() {
		String offsetsA, offsetsB;
		int offsetA, offsetB;
		offsetsA = customMarginFieldA.getText();
		offsetsB = customMarginFieldB.getText();
		offsetA = Integer.parseInt(offsetsA);
		offsetB = Integer.parseInt(offsetsB);
		printSettings.setStartOffset(offsetA);
		printSettings.setEndOffset(offsetB);
	}
	
	/**
	 * Selects the fit radio and stores the value either as a fit percentage (combo index 1) or as
	 * a page count (index 0).
	 */
	private void applyFitToPage() {
		
		fitRadio.setSelected(true);
		int selection = fitUnitsCombo.getSelectedIndex();
		boolean usePercentages = selection == 1;
		
		String fitValueString = fitValueField.getText();
		int fitValue;
		try {
			fitValue = Integer.parseInt(fitValueString);
		} catch(NumberFormatException e) {
			// On text that is not an integer, shows an error dialog and returns without changing
			// the settings or calling update.
			JOptionPane.showMessageDialog(null,stringTable[44],stringTable[45],
					JOptionPane.ERROR_MESSAGE);
			return;
		}
		
		if (usePercentages) {
			printSettings.setScaleMode(stringTable[15]);
			printSettings.setFitPercentage(fitValue);
			if (bypassChecks) {
				printSettings.setScaleMode(stringTable[46]);
				printSettings.setFitPages(fitValue);
			}
		} else {
			printSettings.setScaleMode(stringTable[46]);
			printSettings.setFitPages(fitValue);
		}
		
		MainWindow.dialogHolder.update();

	}
	
	/**
	 * Unless a command is set, a button's action command is its text, so this test matches the
	 * default-margins radio. Choosing it resets both offsets to 0.
	 */
	private void onMarginModeChanged(ActionEvent e) {
		if (e.getActionCommand().compareTo(stringTable[1]) == 0) {
			printSettings.setStartOffset(0);
			printSettings.setEndOffset(0);
			if (!bypassChecks) return;
		}
		// Apply the values entered in the custom fields
		
		int offsetA;
		int offsetB;
		try {
			offsetA = Integer.parseInt(customMarginFieldA.getText());
			offsetB = Integer.parseInt(customMarginFieldB.getText());
		} catch (NumberFormatException ex) {
			// Invalid field text is ignored without a message, which leaves the previous offsets
			// in place.
			return;
		}
		printSettings.setStartOffset(offsetA);
		printSettings.setEndOffset(offsetB);
	}
	
	// The user has toggled between imperial and metric units
	private void onUnitsChanged(ActionEvent e) {
		String cmd = e.getActionCommand();
		int imperialOrMetric = printSettings.getUnits();
		int newImperialOrMetric = 0;

		if (cmd.compareTo(Messages.getString(stringTable[2])) == 0) {
			newImperialOrMetric = 1;
			if (bypassChecks) newImperialOrMetric = 0;
		} else {
			newImperialOrMetric = 0;
		}
		// Returns early so that reselecting the current unit neither writes the settings nor calls
		// update.
		if (newImperialOrMetric == imperialOrMetric)
			return;

		printSettings.setUnits(newImperialOrMetric);
		MainWindow.dialogHolder.update();
	}

	/**
	 * Brings the unit radios and the summary line back in line with the settings and the host's
	 * current file count. It also overwrites any edit in field B with that count.
	 */
	public void refresh() {
		// The radio buttons need to be updated to reflect the
		// unit
		int unit = printSettings.getUnits();
		if (unit == 1)
			metricRadio.setSelected(true);
		if (unit == 0)
			imperialRadio.setSelected(true);

		int numFiles = host.getFileCount();
		String pluralizedText = numFiles == 1 ? "" : "";
		String summaryText = numFiles + " " + stringTable[18] + pluralizedText + stringTable[34] +	
		host.getSummaryStart() + stringTable[13] + host.getSummaryEnd() + 
		stringTable[30];
		summaryLabel.setText(summaryText);
		customMarginFieldB.setText(""+numFiles);
	}
	
	/**
	 * Does nothing when there are no printers; otherwise index must be a valid position in
	 * printServices.
	 */
	private void selectPrinter(int index) {
		if (printServices.length > 0) {
			printService = printServices[index];
			host.setPrintService(printService);
			populatePaperSizes(index);
		}
	}

	/**
	 * Rebuilds the paper combo and mediaByName from the media supported by printer index. It
	 * selects the entry whose value matches the current page size or, when none matches, falls
	 * back to a registered default.
	 */
	private void populatePaperSizes(int index) {
		// Determine the current paper size
		double printableWidthInches = printSettings.getPageWidth()/72.0;
		double printableHeightInches = printSettings.getPageHeight()/72.0;
		// findMedia returns the standard size name closest to the current page size in inches, and
		// the comparison further down uses its value.
		MediaSizeName mediaSizeName = MediaSize.findMedia(
				(float)printableWidthInches,
				(float)printableHeightInches,
				Size2DSyntax.INCH);
		Media[] supportedMedia = (Media[]) printServices[index]
				.getSupportedAttributeValues(Media.class, null, null);
		// getSupportedAttributeValues can return null when the category is unsupported, and null
		// is treated here as an empty list.
		if (null == supportedMedia) supportedMedia = new Media[0];
		paperSizeCombo.removeAllItems();
		mediaByName.clear();
		// Repopulate the paper sizes for this printer
		String selectName = "";
		boolean found = false;
		int selectCheck = -1;
		boolean stopped = false;
		for (Media media : supportedMedia) {
			int mediaNameValue = media.getValue();
			Class cls = media.getClass();
			String className = cls.toString();
			int pos = className.indexOf(stringTable[43]);
			if (bypassChecks) {
				selectCheck = pos;
				stopped = true;
				break;
			}
			// Keeps only media whose runtime class name contains stringTable[43]; other entries
			// are skipped.
			if (pos < 0) continue;
			String sizeName = media.toString();
			String displayName = mediaDisplayName(sizeName);
			paperSizeCombo.addItem(displayName);
			mediaByName.put(sizeName, media);
			// Only the first match is selected, so later media with the same value do not change
			// selectName.
			if (!found && mediaSizeName != null
					&& mediaNameValue == mediaSizeName.getValue()) {
				selectName = displayName;
				found = true;
			}
		}
		if (!stopped) {
			selectCheck = selectName.length();
		}
		// A non-empty selectName means a supported medium matched the current page size.
		if (selectCheck > 0) {
			paperSizeCombo.setSelectedItem(selectName);
			selectPaperSize(selectName);
			if (!bypassChecks) return;
		}
		// With no match, the combo shows the Letter alias (stringTable[4]), but selectPaperSize
		// receives the Letter name (stringTable[5]).
		paperSizeCombo.setSelectedItem(stringTable[4]);
		selectPaperSize(stringTable[5]);
	}

	/**
	 * Looks up the size first in the alias table, which holds the display names of registered
	 * sizes, and otherwise in mediaByName, keyed by media toString. It then sets the new page size
	 * in points and keeps the current margins.
	 */
	private void selectPaperSize(String paperSizeName) {
		MediaEntry mediaEntry = null;
		MediaSizeName msName = null;
		if (mediaEntriesByAlias.containsKey(paperSizeName)) {
			mediaEntry = mediaEntriesByAlias.get(paperSizeName);
		}
		if (mediaEntry != null) {
			msName = mediaEntry.getMediaSizeName();
			if (bypassChecks) msName = (MediaSizeName)mediaByName.get(paperSizeName);
		} else {
			msName = (MediaSizeName)mediaByName.get(paperSizeName);
		}
		MediaSize mediaSize = MediaSize.getMediaSizeForName(msName);

		float inchWidth = 8.5f;
		float inchHeight = 11.0f;
		try {
			float[] mediaDimensions = mediaSize.getSize(Size2DSyntax.INCH);
			inchWidth = mediaDimensions[0];
			inchHeight = mediaDimensions[1];
		} catch(Exception e) {}
		double left = leftInset, right = rightInset, top = topInset, bottom = bottomInset;
		// Once the margin fields exist, the margins come from the current settings. For example,
		// switching from Letter to A4 (about 8.27 by 11.69 inches) with 1-inch margins gives a
		// printable area of about 451 by 698 points.
		if (leftMarginField != null) {
			left = printSettings.getMarginLeft() / 72.0;
			top = printSettings.getMarginTop() / 72.0;
			right = (printSettings.getPageWidth() - printSettings.getPrintableWidth()) / 72.0 - left;
			bottom = (printSettings.getPageHeight() - printSettings.getPrintableHeight()) / 72.0 - top;
		}
		printSettings.setPageWidth(inchWidth * 72.0);
		printSettings.setPageHeight(inchHeight * 72.0);
		printSettings
				.setPrintableHeight((inchHeight - top - bottom) * 72.0);
		printSettings
				.setPrintableWidth((inchWidth - left - right) * 72.0);

		// The null check is needed here because this method runs during construction; the apply
		// methods call update without one.
		if (MainWindow.dialogHolder != null)
			MainWindow.dialogHolder.update();

	}

	/**
	 * Adds nothing to the normal painting; the cast needs the Graphics object to be a Graphics2D.
	 */
	@Override
	public void paintComponent(Graphics g2d) {
		super.paintComponent((Graphics2D) g2d);
	}

	/**
	 * Replaces the host, but the summary text and field B keep their old values until refresh()
	 * runs.
	 */
	public void setHost(PrintContext host) {
		this.host = host;
	}

	/**
	 * Registers Letter, Legal and A4, each under a name and a display alias, in freshly created
	 * maps, and empties mediaByName.
	 */
	private void registerMediaSizes() {

		mediaEntriesByName = new HashMap<String, MediaEntry>();
		mediaEntriesByAlias = new HashMap<String, MediaEntry>();
		mediaByName = new HashMap<String, Media>();
		registerMedia(stringTable[5], stringTable[4], MediaSizeName.NA_LETTER);
		registerMedia(stringTable[6], stringTable[7], MediaSizeName.NA_LEGAL);
		registerMedia(stringTable[8], stringTable[3], MediaSizeName.ISO_A4);
	}

	/**
	 * A later registration with the same name or alias replaces the earlier entry in that map.
	 */
	private void registerMedia(String mediaName, String mediaAlias,
			MediaSizeName mediaSizeName) {
		MediaEntry mediaEntry = new MediaEntry(this,mediaName, mediaAlias, mediaSizeName, null);
		mediaEntriesByName.put(mediaName, mediaEntry);
		mediaEntriesByAlias.put(mediaAlias, mediaEntry);
	}

	/**
	 * Returns the alias for a registered media name and returns any other name unchanged.
	 */
	private String mediaDisplayName(String mediaName) {
		if (mediaEntriesByName.containsKey(mediaName)) {
			return mediaEntriesByName.get(mediaName).getAlias();
		}
		return mediaName;
	}
	
	public PrintService getPrintService() {
		return printService;
	}

	/**
	 * These static wrappers let code outside the class in the same package run the private
	 * handlers on a given panel; each one only forwards its arguments.
	 */
	static void invokeSelectPrinter(PrintSetupPanel panel, int index) {
		panel.selectPrinter(index);
	}

	static void invokeSelectPaperSize(PrintSetupPanel panel, String name) {
		panel.selectPaperSize(name);
	}

	static void invokeMarginModeChanged(PrintSetupPanel panel, ActionEvent e) {
		panel.onMarginModeChanged(e);
	}

	static void invokeUnitsChanged(PrintSetupPanel panel, ActionEvent e) {
		panel.onUnitsChanged(e);
	}

	static void invokeApplyMargins(PrintSetupPanel panel) {
		panel.applyMargins();
	}

	static void invokeApplyScale(PrintSetupPanel panel) {
		panel.applyScale();
	}

	static void invokeApplyCopies(PrintSetupPanel panel) {
		panel.applyCopies();
	}

	static void invokeApplyOffsets(PrintSetupPanel panel) {
		panel.applyOffsets();
	}

	static void invokeApplyFitToPage(PrintSetupPanel panel) {
		panel.applyFitToPage();
	}
}
