/*
 * Builds a printer and page-setup panel from the stored print settings and writes each user change
 * back to them. The constructor lists the system print services, fills the paper-size combo from
 * the chosen service's supported media, and derives the four margin fields, the scale controls and
 * the colour, border and orientation choices from the config object. Sizes in the config are in
 * points and the fields show inches, so every read divides by 72 and every write multiplies by 72.
 * Listener and verifier objects each receive the panel itself. Most setters end with
 * AppContext.sessionState.update(), and commit() saves the config.
 */
package com.brabeza.spv;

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

public class PageSetup extends JPanel
{
	/**
	 * Source of the page count and the pages across and down shown in the summary line;
	 * selectPrinter also hands it the chosen print service.
	 */
	PageModel controller = null;

    private PrintService[] printServices = null;
    PrintService printService = null;
    /**
     * These three tables are static, so every panel shares them; each constructor rebuilds them
     * through initMediaTables, and loadMediaSizes clears mediaByName again on every printer
     * change.
     */
    private static HashMap<String, MediaEntry> mediaByDisplayName = null;
    private static HashMap<String, MediaEntry> mediaByLabel = null;
    private static HashMap<String, Media> mediaByName = null;
    MediaSizeComboBox mediaCombo = null;
	JRadioButton inchesRadio, metricRadio, defaultMarginsRadio, customMarginsRadio;
	JTextField customMarginXField, copiesField, pageRangeField, paperWidthField, marginLeftField, paperHeightField,
					marginBottomField, percentField;
	JCheckBox flagCheckBox, grayscaleCheckBox, borderlessCheckBox;
	JLabel summaryLabel;
	JSlider scaleSlider;
	JRadioButton percentRadio, fitRadio;
    JComboBox scaleCombo, orientationCombo;
	PageCounter config = null;
	/**
	 * One-inch margins that selectMedia uses while paperWidthField is still null, which is the
	 * case during the constructor's first selectPrinter call.
	 */
	private float topInset = 1.0f, bottomInset = 1.0f, leftInset = 1.0f, rightInset = 1.0f;
    /**
     * Static switch read by the constructor and several handlers; when it is nonzero they take the
     * alternate branches noted where it is tested.
     */
    public static int  suppressEvents;

    public PageSetup(PageModel controller)
	{
        // The switch is copied once, so changing it while the panel is being built does not affect
        // this construction.
        int stopError = PageSetup.suppressEvents;
		this.controller = controller;
		initMediaTables();
		config = AppContext.getAppSettings();

		Box ppBox = Box.createVerticalBox();
		JPanel printerPanel = new JPanel();
		printerPanel.setBorder(BorderFactory.createTitledBorder(labels[5]));

		Box vBox1 = Box.createVerticalBox();

		Box printerHBox1 = Box.createHorizontalBox();
		JLabel label1 = new JLabel(labels[15], SwingConstants.LEFT);
		printerHBox1.add(label1);
		printerHBox1.add(Box.createHorizontalStrut(4));
        // With both arguments null every installed service is returned; an empty array leaves the
        // printer combo empty and makes selectPrinter do nothing.
        printServices = PrintServiceLookup.lookupPrintServices(null, null);
        String[] printers  = new String[printServices.length];
        for (int i = 0; i < printServices.length; i++) printers[i] = printServices[i].getName();
        int selected = 0;
        // The default service is matched to the list by exact name; without a default, or without
        // a match, index 0 stays selected.
        PrintService ps = PrintServiceLookup.lookupDefaultPrintService();
		if (ps != null) {
            String selectedName = ps.getName();
            for (int i = 0; i < printServices.length; i++)
            {
                printers[i] = printServices[i].getName();
                if (printers[i].compareTo(selectedName) == 0) selected = i;
                if (stopError != 0)
                {
                    AppContext.passCount++;
                    break;
                }
            }
        }
        // The item listener is attached only after the initial index is set, so the constructor's
        // own selection does not reach it.
        PrinterComboBox printerCombo = new PrinterComboBox(this, printers, null);
        if (ps != null) printerCombo.setSelectedIndex(selected);
        printerCombo.addItemListener(new PrinterChangeListener(this));
        printerHBox1.add(printerCombo);
        printerHBox1.add(Box.createHorizontalGlue());
		vBox1.add(printerHBox1);
		vBox1.add(Box.createVerticalStrut(4));

		Box printerHBox2 = Box.createHorizontalBox();
		JLabel label2 = new JLabel(labels[8], SwingConstants.LEFT);
		printerHBox2.add(label2);
		printerHBox2.add(Box.createHorizontalStrut(4));
		ButtonGroup bgroup1 = new ButtonGroup();
		defaultMarginsRadio = new JRadioButton(labels[30]);
		defaultMarginsRadio.setSelected(true);
		customMarginsRadio = new JRadioButton(labels[18]);
		MarginModeListener marginModelistener = new MarginModeListener(this);
		defaultMarginsRadio.addActionListener(marginModelistener);
		customMarginsRadio.addActionListener(marginModelistener);
		// customMarginXField feeds the from-page value and copiesField the to-page value (see
		// applyCustomMargins); copiesField starts at the controller's page count, and each field
		// carries its own index under the same client-property key.
		customMarginXField = new JTextField(2);
		customMarginXField.setText("");
		customMarginXField.putClientProperty(labels[4], 0);
		JLabel xLabel = new JLabel(labels[19], SwingConstants.LEFT);
		copiesField = new JTextField(4);
		copiesField.setText("" + controller.getPageCount());
		copiesField.putClientProperty(labels[4], 1);
		bgroup1.add(defaultMarginsRadio);
		bgroup1.add(customMarginsRadio);
		printerHBox2.add(defaultMarginsRadio);
		printerHBox2.add(Box.createHorizontalStrut(4));
		printerHBox2.add(customMarginsRadio);
		printerHBox2.add(Box.createHorizontalStrut(4));
		printerHBox2.add(customMarginXField);
		printerHBox2.add(Box.createHorizontalStrut(4));
		printerHBox2.add(xLabel);
		printerHBox2.add(Box.createHorizontalStrut(4));
		printerHBox2.add(copiesField);
		printerHBox2.add(Box.createHorizontalGlue());
		vBox1.add(printerHBox2);
		vBox1.add(Box.createVerticalStrut(4));
		// One verifier instance serves both page fields.
		CustomMarginVerifier customMarginVerifier = new CustomMarginVerifier(this);
		customMarginXField.setInputVerifier(customMarginVerifier);
		copiesField.setInputVerifier(customMarginVerifier);

		Box printerHBox3 = Box.createHorizontalBox();
		JLabel label3 = new JLabel(labels[29], SwingConstants.LEFT);
		printerHBox3.add(label3);
		printerHBox3.add(Box.createHorizontalStrut(4));
		pageRangeField = new JTextField(2);
		pageRangeField.setText("");
		pageRangeField.setInputVerifier(new PageRangeVerifier(this));
		printerHBox3.add(pageRangeField);
		printerHBox3.add(Box.createHorizontalStrut(4));
		flagCheckBox = new JCheckBox(labels[33], false);
		ToggleListener toggleListener = new ToggleListener(this);
		flagCheckBox.addActionListener(toggleListener);
		printerHBox3.add(flagCheckBox);
		vBox1.add(printerHBox3);
		vBox1.add(Box.createVerticalGlue());
		printerPanel.add(vBox1);
		JPanel mediaPanel = new JPanel();
		mediaPanel.setBorder(BorderFactory.createTitledBorder(labels[3]));
		Box vBox2 = Box.createVerticalBox();
		Box paperHBox1 = Box.createHorizontalBox();
		JLabel label4 = new JLabel(labels[26], SwingConstants.LEFT);
		paperHBox1.add(label4);
		paperHBox1.add(Box.createHorizontalStrut(4));
		// A single empty placeholder item, which loadMediaSizes removes with removeAllItems before
		// adding the printer's sizes.
		String[] choices = new String[] { "" };
		mediaCombo = new MediaSizeComboBox(this, choices, null);
        // Runs before the margin fields exist, so selectMedia recomputes the imageable area with
        // the default one-inch insets; for Letter this writes 612 by 792 points with an imageable
        // width of (8.5 - 2) * 72 = 468. The media listener is added afterwards, so this fill
        // fires nothing into it.
        selectPrinter(selected);
        MediaChangeListener mediaChangeListener = new MediaChangeListener(this);
        mediaCombo.addItemListener(mediaChangeListener);
		paperHBox1.add(mediaCombo);
		paperHBox1.add(Box.createHorizontalGlue());
		vBox2.add(paperHBox1);
		vBox2.add(Box.createVerticalStrut(4));
		Box paperHBox2 = Box.createHorizontalBox();
		JLabel label5 = new JLabel(Messages.getMessage(labels[24]), SwingConstants.LEFT);
		paperHBox2.add(label5);
		paperHBox2.add(Box.createHorizontalStrut(8));
		// Unit mode 1 selects inches and 0 selects metric; any other stored value leaves both
		// radios unselected.
		int radioMode = config.getUnitMode();
		ButtonGroup bgroup2 = new ButtonGroup();
		inchesRadio = new JRadioButton(Messages.getMessage(labels[16]));
		if (radioMode == 1) inchesRadio.setSelected(true);
		metricRadio = new JRadioButton(Messages.getMessage(labels[23]));
		if (radioMode == 0) metricRadio.setSelected(true);
		bgroup2.add(inchesRadio);
		bgroup2.add(metricRadio);
		UnitsChangeListener unitsChangeListener = new UnitsChangeListener(this);
		inchesRadio.addActionListener(unitsChangeListener);
		metricRadio.addActionListener(unitsChangeListener);
		paperHBox2.add(inchesRadio);
		paperHBox2.add(Box.createHorizontalStrut(4));
		paperHBox2.add(metricRadio);
		paperHBox2.add(Box.createHorizontalGlue());
		vBox2.add(paperHBox2);
		vBox2.add(Box.createVerticalStrut(4));
		Box paperHBox3 = Box.createHorizontalBox();
        JLabel label6 = new JLabel(Messages.getMessage(labels[31]), SwingConstants.LEFT);
		label6.setAlignmentY(1.0f);
		paperHBox3.add(label6);
		paperHBox3.add(Box.createHorizontalStrut(4));
		double pageHeight = config.getPaperWidth(); // sizes are kept in points, 72 to the inch
		double pageWidth = config.getPaperHeight();
		double topMargin = config.getImageableWidth();
		double leftMargin = config.getImageableHeight();
		double bottomMargin = config.getLeftMargin();
		double rightMargin = config.getTopMargin();
		// Left and top margins are read straight from the config, so one inch (72 points) shows as
		// 1.
		double paperWidth = config.getLeftMargin() / 72.0;
		double marginLeft = config.getTopMargin() / 72.0;
        // This works out to paper width minus imageable width minus left margin, the right margin:
        // for 612, 468 and 72 points it gives (612 - 468 - 72) / 72 = 1 inch. A zero paper width
        // gives 0 instead.
        double paperHeight = pageHeight == 0 ? 0 : (pageHeight - topMargin - bottomMargin) / 72;
		// In the same way, paper height minus imageable height minus top margin gives the bottom
		// margin in inches.
		double marginBottom = (pageWidth - leftMargin - rightMargin) / 72;
		// Locale.ROOT keeps the decimal separator a dot, which Double.parseDouble in applyMargins
		// accepts back; "0.##" prints 1.0 as "1" and 0.875 as "0.88" under the default half-even
		// rounding.
		DecimalFormat decimalFormat = new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.ROOT));
		decimalFormat.setMaximumFractionDigits(2);
		decimalFormat.setMinimumFractionDigits(0);
		// One verifier covers all four margin fields, told apart by the indices 0 to 3 set under
		// the client-property key.
		PageMarginVerifier pageRangeVerifier = new PageMarginVerifier(this);
		Box vPaperBox1 = Box.createVerticalBox();
		paperWidthField = new JTextField(3);
		paperWidthField.putClientProperty(labels[4], 0);
		paperWidthField.setText(decimalFormat.format(paperWidth));
		paperWidthField.setInputVerifier(pageRangeVerifier);
		vPaperBox1.add(paperWidthField);
		JLabel paperWidthLabel = new JLabel(Messages.getMessage(labels[36]), SwingConstants.LEFT);
		Font font = paperWidthLabel.getFont();
		// The captions under the margin fields use the label font two points smaller.
		Font lFont = new Font(font.getName(), font.getStyle(), font.getSize() - 2);
		paperWidthLabel.setFont(lFont);
		vPaperBox1.add(paperWidthLabel);
		paperHBox3.add(vPaperBox1);
		paperHBox3.add(Box.createHorizontalStrut(4));
		Box vPaperBox2 = Box.createVerticalBox();
		marginLeftField = new JTextField(3);
		marginLeftField.putClientProperty(labels[4], 1);
        marginLeftField.setText(decimalFormat.format(paperHeight));
		marginLeftField.setInputVerifier(pageRangeVerifier);
		vPaperBox2.add(marginLeftField);
		JLabel marginLeftLabel = new JLabel(Messages.getMessage(labels[32]), SwingConstants.LEFT);
		marginLeftLabel.setFont(lFont);
		vPaperBox2.add(marginLeftLabel);
		paperHBox3.add(vPaperBox2);
		paperHBox3.add(Box.createHorizontalStrut(4));
		Box vPaperBox3 = Box.createVerticalBox();
		paperHeightField = new JTextField(3);
		paperHeightField.putClientProperty(labels[4], 2);
		paperHeightField.setText(decimalFormat.format(marginLeft));
		paperHeightField.setInputVerifier(pageRangeVerifier);
		vPaperBox3.add(paperHeightField);
        JLabel paperHeightLabel = new JLabel(Messages.getMessage(labels[10]), SwingConstants.LEFT);
		paperHeightLabel.setFont(lFont);
		vPaperBox3.add(paperHeightLabel);
		paperHBox3.add(vPaperBox3);
		paperHBox3.add(Box.createHorizontalStrut(4));
		Box vPaperBox4 = Box.createVerticalBox();
		marginBottomField = new JTextField(3);
		marginBottomField.putClientProperty(labels[4], 3);
		marginBottomField.setText(decimalFormat.format(marginBottom));
		marginBottomField.setInputVerifier(pageRangeVerifier);
		vPaperBox4.add(marginBottomField);
        JLabel marginBottomLabel = new JLabel(Messages.getMessage(labels[11]), SwingConstants.LEFT);
		marginBottomLabel.setFont(lFont);
		vPaperBox4.add(marginBottomLabel);
		paperHBox3.add(vPaperBox4);
		vBox2.add(paperHBox3);
		vBox2.add(Box.createVerticalStrut(4));
		String scaleChoice = config.getScaleMode();
		int percent = config.getFitDown();
        int textScale = config.getFitAcross();
		// Percent mode is detected by comparing the stored mode with the same message text that
		// applyScale stores; any other mode selects the fit radio.
		boolean scaleIsPercent = scaleChoice.equals(Messages.getMessage(labels[0]));
		int scalePercent= config.getScalePercent();
		ButtonGroup bgroup3 = new ButtonGroup();
		Box paperHBox4 = Box.createHorizontalBox();
		JLabel label7 = new JLabel(Messages.getMessage(labels[1]), SwingConstants.LEFT);
		paperHBox4.add(label7);
		paperHBox4.add(Box.createHorizontalGlue());
		vBox2.add(paperHBox4);
		Box paperHBox5 = Box.createHorizontalBox();
		percentRadio = new JRadioButton(Messages.getMessage(labels[0]));
		paperHBox5.add(percentRadio);
		paperHBox5.add(Box.createHorizontalStrut(4));
		percentRadio.setSelected(scaleIsPercent);
		// Horizontal slider from 0 to 100; JSlider throws IllegalArgumentException if the stored
		// scale percent lies outside that range.
		scaleSlider = new JSlider(0, 0, 100, scalePercent);
		scaleSlider.setMajorTickSpacing(25);
		scaleSlider.setMinorTickSpacing(5);
		scaleSlider.setPaintTicks(true);
		scaleSlider.setPaintLabels(true);
		ScaleSliderListener scaleSliderListener = new ScaleSliderListener(this);
		scaleSlider.addChangeListener(scaleSliderListener);
		paperHBox5.add(scaleSlider);
		paperHBox5.add(Box.createHorizontalStrut(4));
		paperHBox5.add(new JLabel("", SwingConstants.LEFT));
		vBox2.add(paperHBox5);
		vBox2.add(Box.createVerticalStrut(4));
		Box paperHBox6 = Box.createHorizontalBox();
        fitRadio = new JRadioButton(Messages.getMessage(labels[21]));
		fitRadio.setSelected(!scaleIsPercent);
        paperHBox6.add(fitRadio);
		paperHBox6.add(Box.createHorizontalStrut(4));
		PercentVerifier percentVerifier = new PercentVerifier(this);
		percentField = new JTextField(3);
		percentField.setInputVerifier(percentVerifier);
		paperHBox6.add(percentField);
		paperHBox6.add(Box.createHorizontalStrut(4));
		paperHBox6.add(new JLabel(Messages.getMessage(labels[22]), SwingConstants.LEFT));
		paperHBox6.add(Box.createHorizontalStrut(4));
		String[] scaleOptions = new String[] { Messages.getMessage(labels[27]), Messages.getMessage(labels[6]) };
		scaleCombo = new JComboBox(scaleOptions);
		paperHBox6.add(scaleCombo);
		paperHBox6.add(Box.createHorizontalStrut(100));
		vBox2.add(paperHBox6);
        vBox2.add(Box.createVerticalStrut(8));
		bgroup3.add(percentRadio);
		bgroup3.add(fitRadio);
		// The raw labels[7] is the mode applyPercent stores when the combo is at index 1; then the
		// field shows the fit-down count, otherwise the fit-across count with index 0.
		if (scaleChoice.equals(labels[7]))
		{
			percentField.setText(Integer.toString(percent));
			scaleCombo.setSelectedIndex(1);
            if (stopError != 0)
            {
				percentField.setText(Integer.toString(textScale));
				scaleCombo.setSelectedIndex(0);
			}
		}
		else
		{
			percentField.setText(Integer.toString(textScale));
			scaleCombo.setSelectedIndex(0);
		}
		ScaleModeListener scaleModeListener = new ScaleModeListener(this);
		percentRadio.addActionListener(scaleModeListener);
        fitRadio.addActionListener(scaleModeListener);
		ScaleUnitsListener scaleUnitsListener = new ScaleUnitsListener(this);
		scaleCombo.addActionListener(scaleUnitsListener);
        String pluralWord = controller.getPageCount() == 1 ? "" : "";
        // Summary text: page count, then pages across and pages down, joined by fixed label
        // strings; refresh rebuilds the same text.
        String summaryText = controller.getPageCount() + " " + labels[14] + pluralWord + labels[12] +
				controller.getPagesAcross() + labels[35] + controller.getPagesDown() + labels[25];
		Box paperHBox7 = Box.createHorizontalBox();
        summaryLabel = new JLabel(summaryText, SwingConstants.LEFT);
		paperHBox7.add(summaryLabel);
		paperHBox7.add(Box.createHorizontalGlue());
		vBox2.add(paperHBox7);
        vBox2.add(Box.createVerticalStrut(14));
		Box paperHBox8 = Box.createHorizontalBox();
		JLabel label8 = new JLabel(labels[2], SwingConstants.LEFT);
		paperHBox8.add(label8);
		paperHBox8.add(Box.createHorizontalGlue());
		vBox2.add(paperHBox8);
		vBox2.add(Box.createVerticalStrut(4));
		boolean fullColor = config.isGrayscale();
		Box paperHBox9 = Box.createHorizontalBox();
		grayscaleCheckBox = new JCheckBox(Messages.getMessage(labels[20]));
		grayscaleCheckBox.setSelected(fullColor);
		paperHBox9.add(grayscaleCheckBox);
		paperHBox9.add(Box.createHorizontalGlue());
		vBox2.add(paperHBox9);
		vBox2.add(Box.createVerticalStrut(4));
		GrayscaleListener grayscaleListener = new GrayscaleListener(this);
		grayscaleCheckBox.addActionListener(grayscaleListener);
		boolean noBorders = config.isBorderless();
		Box paperHBox10 = Box.createHorizontalBox();
		borderlessCheckBox = new JCheckBox(Messages.getMessage(labels[28]));
		borderlessCheckBox.setSelected(noBorders);
		paperHBox10.add(borderlessCheckBox);
		paperHBox10.add(Box.createHorizontalGlue());
		vBox2.add(paperHBox10);
		vBox2.add(Box.createVerticalStrut(4));
		DuplexListener duplexListener = new DuplexListener(this);
		borderlessCheckBox.addActionListener(duplexListener);
        String orientation = config.getOrientation();
        Box paperHBox11 = Box.createHorizontalBox();
		JLabel label9 = new JLabel(labels[9], SwingConstants.LEFT);
		paperHBox11.add(label9);
		paperHBox11.add(Box.createHorizontalStrut(4));
		String[] orientationOptions = new String[] { Messages.getMessage(labels[34]), Messages.getMessage(labels[13]) };
        orientationCombo = new JComboBox(orientationOptions);
		// setSelectedItem on a non-editable combo ignores a value that is not among the two
		// options, leaving the first option selected.
		orientationCombo.setSelectedItem(orientation);
		paperHBox11.add(orientationCombo);
		paperHBox11.add(Box.createHorizontalStrut(4));
		OrientationListener orientationListener = new OrientationListener(this);
        orientationCombo.addActionListener(orientationListener);
		JLabel label10 = new JLabel(Messages.getMessage(labels[17]), SwingConstants.LEFT);
		paperHBox11.add(label10);
		paperHBox11.add(Box.createHorizontalGlue());
		vBox2.add(paperHBox11);
		vBox2.add(Box.createVerticalGlue());
		mediaPanel.add(vBox2);
		ppBox.add(printerPanel);
		ppBox.add(mediaPanel);
		add(ppBox);
	}

	/**
	 * Writes the config to its store and always reports true.
	 */
	public boolean commit()
	{
		boolean closing = true;
		config.save();
		return closing;
	}

	/**
	 * Reads the four fields as inches, in the order left, right, top, bottom, and stores left and
	 * top directly; imageable width becomes paper width minus left and right, so 612 - 108 - 72 =
	 * 432 for margins of 1.5 and 1. A field that does not parse makes Double.parseDouble throw
	 * NumberFormatException out of this method.
	 */
	private void applyMargins()
	{
		String paperWidth = paperWidthField.getText();
		String marginLeft = marginLeftField.getText();
		String paperHeight = paperHeightField.getText();
		String marginBottom = marginBottomField.getText();
		double paperWidthD = Double.parseDouble(paperWidth) * 72.0;
		double marginLeftD = Double.parseDouble(marginLeft) * 72.0;
		double paperHeightD = Double.parseDouble(paperHeight) * 72.0;
		double marginBottomD = Double.parseDouble(marginBottom) * 72.0;
		double pageHeight = config.getPaperWidth();
		double pageWidth = config.getPaperHeight();
		config.setLeftMargin(paperWidthD);
		config.setTopMargin(paperHeightD);
		config.setImageableWidth(pageHeight - paperWidthD - marginLeftD);
		config.setImageableHeight(pageWidth - paperHeightD - marginBottomD);
		AppContext.sessionState.update();
	}

	private void applyScale()
	{
		int scalePercent = scaleSlider.getValue();
		// A slider at 0 is stored as 1 percent, so percent mode never saves a zero scale.
		if (scalePercent == 0) scalePercent = 1;
		percentRadio.setSelected(true);
		config.setScaleMode(Messages.getMessage(labels[0]));
		config.setScalePercent(scalePercent);
		AppContext.sessionState.update();
	}

	private void applyCopies()
	{
		// The page-range field is parsed as an integer and stored as the copy count; non-numeric
		// text throws NumberFormatException.
		int textScale = Integer.parseInt(pageRangeField.getText());
		config.setCopies(textScale);
	}

	private void applyCustomMargins()
	{
        int textScale = Integer.parseInt(customMarginXField.getText());
		int sliderScale = Integer.parseInt(copiesField.getText());
		config.setFromPage(textScale);
		config.setToPage(sliderScale);
	}

	/**
	 * Selects the fit radio, then stores the typed count as fit-down when the combo is at index 1
	 * and as fit-across otherwise. Text that is not an integer shows an error dialog and returns
	 * before the config changes.
	 */
	private void applyPercent()
	{
		fitRadio.setSelected(true);
		boolean isPercent = scaleCombo.getSelectedIndex() == 1 ? true : false;
		int num = 0;
		try
		{
			num = Integer.parseInt(percentField.getText());
		}
		catch (NumberFormatException ex)
		{
			JOptionPane.showMessageDialog(null, labels[44], labels[43], JOptionPane.ERROR_MESSAGE);
			return;
		}
		if (isPercent)
		{
			config.setScaleMode(labels[7]);
			config.setFitDown(num);
            if (suppressEvents != 0)
            {
				config.setScaleMode(labels[45]);
				config.setFitAcross(num);
			}
		}
		else
		{
			config.setScaleMode(labels[45]);
			config.setFitAcross(num);
		}
		AppContext.sessionState.update();
	}

    /**
     * The action command of a JRadioButton defaults to its text, so a click on the default-margins
     * radio matches labels[30] and resets both page bounds to 0. Otherwise the two page fields are
     * parsed; if either is not an integer the method returns and the config keeps its old bounds.
     */
    private void onMarginModeChanged(ActionEvent e)
	{
		String choice = e.getActionCommand();
		if (choice.compareTo(labels[30]) == 0)
		{
			config.setFromPage(0);
			config.setToPage(0);
            if (suppressEvents == 0) return;
        }
        int textScale;
		int sliderScale;
		try {
			textScale = Integer.parseInt(customMarginXField.getText());
			sliderScale = Integer.parseInt(copiesField.getText());
		} catch (NumberFormatException ex) {
			return;
		}
		config.setFromPage(textScale);
		config.setToPage(sliderScale);
	}

	/**
	 * The inches radio maps to mode 1 and any other source to 0; the config and session are
	 * updated only when the mode actually changes, so a repeated click does nothing.
	 */
	private void onUnitsChanged(ActionEvent e)
    {
        int inches = 1;
        String choice = e.getActionCommand();
        int inchMode = config.getUnitMode();
        if (choice.compareTo(Messages.getMessage(labels[16])) == 0)
        {
            inches = PageSetup.suppressEvents != 0 ? 0 : inches;
        }
        else
        {
            inches = 0;
        }
        if (inches != inchMode)
        {
            config.setUnitMode(inches);
            AppContext.sessionState.update();
        }
    }

	/**
	 * Brings the unit radios, the summary line and copiesField back in line with the config and
	 * controller, so values typed earlier into copiesField are overwritten with the page count.
	 */
	public void refresh()
	{
		int inchMode = config.getUnitMode();
		if (inchMode == 1) inchesRadio.setSelected(true);
		if (inchMode == 0) metricRadio.setSelected(true);
		int copies = controller.getPageCount();
		String pluralWord = copies == 1 ? "" : "";
		String summaryText = copies + " " + labels[14] + pluralWord + labels[12] +
				controller.getPagesAcross() + labels[35] + controller.getPagesDown() + labels[25];
		summaryLabel.setText(summaryText);
		copiesField.setText("" + copies);
	}

    /**
     * i must be a valid index into printServices; with no services installed the stored service
     * stays as it was, null on a new panel.
     */
    private void selectPrinter(int i)
    {
        if (printServices.length > 0)
        {
            printService = printServices[i];
            controller.setPrintService(printService);
            loadMediaSizes(i);
        }
    }

    private void loadMediaSizes(int i)
    {
        int stopError = PageSetup.suppressEvents;
        // The stored paper size is converted to inches and matched to the nearest standard size
        // name; findMedia can return null, and then no supported media is preselected.
        MediaSizeName defaultName = MediaSize.findMedia((float)(config.getPaperWidth() / 72.0), (float)(config.getPaperHeight() / 72.0), Size2DSyntax.INCH);
        // A service may return null for supported Media values; that is treated as an empty list,
        // so the combo ends up with no items.
        Media[] supported = (Media[]) printServices[i].getSupportedAttributeValues(Media.class, null, null);
        if (null == supported) supported = new Media[0];
        mediaCombo.removeAllItems();
        mediaByName.clear();
        String currentName = "";
        boolean missed = true;
        int found = -1;
        for (Media media : supported)
        {
            int val = media.getValue();
            // Only media whose class name contains labels[46] are listed; each gets its display
            // name in the combo and is stored under its raw toString() name for selectMedia.
            int pos = media.getClass().toString().indexOf(labels[46]);
            if (stopError != 0)
            {
                found = pos;
                break;
            }
            if (pos >= 0)
            {
                String displayName = media.toString();
                displayName = toDisplayName(displayName);
                mediaCombo.addItem(displayName);
                mediaByName.put(media.toString(), media);
                // The first listed media whose enum value equals the default size becomes the
                // current one; later matches are ignored.
                if (missed && defaultName != null)
                {
                    if (val == defaultName.getValue())
                    {
                        currentName = displayName;
                        missed = false;
                    }
                }
            }
        }
        // With the switch at 0, found is the length of currentName, so any match (a non-empty
        // display name) is selected and the method returns.
        if (found < 0) found = currentName.length();
        if (found > 0)
        {
            mediaCombo.setSelectedItem(currentName);
            selectMedia(currentName);
            if (stopError == 0) return;
        }
        // Without a match the combo is set to the name registered with NA_LETTER, and selectMedia
        // gets that entry's code string.
        mediaCombo.setSelectedItem(labels[40]);
        selectMedia(labels[38]);
    }

    /**
     * Resolves a combo label to a size name through mediaByLabel first, then through the printer's
     * raw media names. Before the margin fields exist it uses the stored one-inch insets;
     * afterwards it derives the four margins from the config, so margins survive a paper change.
     * For example, Legal at 8.5 by 14 inches with one-inch margins gives an imageable height of
     * (14 - 2) * 72 = 864 points.
     */
    private void selectMedia(String current)
    {
        MediaSizeName mname = null;
        MediaEntry entry = null;
        if (mediaByLabel.containsKey(current)) entry = (MediaEntry) mediaByLabel.get(current);
        if (entry != null)
        {
            mname = entry.getMediaSizeName();
            if (PageSetup.suppressEvents != 0) mname = (MediaSizeName) mediaByName.get(current);
        }
        else
            mname = (MediaSizeName) mediaByName.get(current);
        MediaSize size = MediaSize.getMediaSizeForName(mname);
        // falls back to US letter when the size is unknown
        float width = 8.5f, height = 11.0f;
        try
        {
            float[] dims = size.getSize(Size2DSyntax.INCH);
            width = dims[0];
            height = dims[1];
        }
        catch (Exception ex)
        {
        }
        double left = leftInset, right = rightInset, top = topInset, bottom = bottomInset;
        if (paperWidthField != null)
        {
            left = config.getLeftMargin() / 72.0;
            top = config.getTopMargin() / 72.0;
            // The right and bottom margins are what is left of the paper after the left or top
            // margin and the imageable extent.
            right = (config.getPaperWidth() - config.getImageableWidth()) / 72.0 - left;
            bottom = (config.getPaperHeight() - config.getImageableHeight()) / 72.0 - top;
        }
        config.setPaperWidth(width * 72.0);
        config.setPaperHeight(height * 72.0);
        config.setImageableHeight((height - top - bottom) * 72.0);
        config.setImageableWidth((width - left - right) * 72.0);
        // sessionState can still be null while the first panel is being built, so the update is
        // skipped then.
        if (AppContext.sessionState != null) AppContext.sessionState.update();
    }

    @Override
    public void paintComponent(Graphics g)
	{
		// Only the standard component painting; the panel draws nothing of its own.
		super.paintComponent((Graphics2D) g);
	}

    /**
     * The widgets keep the values taken from the previous controller until refresh reads the new
     * one.
     */
    public void setController(PageModel controller)
	{
		this.controller = controller;
	}

    /**
     * Registers the three fixed paper sizes: each entry is keyed by its code in mediaByDisplayName
     * and by its display name in mediaByLabel.
     */
    private void initMediaTables()
    {
        mediaByDisplayName = new HashMap<String, MediaEntry>();
        mediaByLabel = new HashMap<String, MediaEntry>();
        mediaByName = new HashMap<String, Media>();
        registerMedia(labels[38], labels[40], MediaSizeName.NA_LETTER);
        registerMedia(labels[39], labels[42], MediaSizeName.NA_LEGAL);
        registerMedia(labels[37], labels[41], MediaSizeName.ISO_A4);
    }

    private void registerMedia(String code, String name, MediaSizeName mname)
    {
        MediaEntry entry = new MediaEntry(this, code, name, mname);
        mediaByDisplayName.put(code, entry);
        mediaByLabel.put(name, entry);
    }

    /**
     * Maps a raw media name to the registered display name; a name that was not registered is
     * returned unchanged.
     */
    private String toDisplayName(String name)
    {
        String s = name;
        if (mediaByDisplayName.containsKey(name)) s = (mediaByDisplayName.get(name)).getDisplayName();
        return s;
    }

    /**
     * Null until selectPrinter has picked a service.
     */
    public PrintService getPrintService() { return printService; }

	/**
	 * Label and message-key strings referenced by index throughout the panel; the index order is
	 * fixed by the static initializer.
	 */
	private static final String[]	labels;

	static
	{
		String[] encoded = {
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "" };
		labels = new String[encoded.length];
		// Each entry is decoded once when the class loads, and every later use reads the decoded
		// copy.
		for (int index = 0; index < encoded.length; index++)
			labels[index] = decode(encoded[index]);
	}

	/** Removes the XOR mask from a stored label string. */
	private static String decode(String encoded)
	{
		char[] chars = encoded.toCharArray();
		int pos = 0;
		do
		{
			int mask;
			// Each character is XORed with one of five masks, chosen by its position modulo 5, so
			// the sixth character uses the same mask as the first.
			switch (pos % 5)
			{
				case 0:
					mask = 20;
					break;
				case 1:
					mask = 106;
					break;
				case 2:
					mask = 51;
					break;
				case 3:
					mask = 116;
					break;
				default:
					mask = 100;
					break;
			}
			chars[pos] = (char) (chars[pos] ^ mask);
			pos++;
		}
		while (pos < chars.length);
		// Interning makes equal labels share one String instance.
		return new String(chars).intern();
	}

}
