/*
 * Builds a Swing panel of print settings and keeps a shared PageLayout in step with it. The
 * constructor loads the stored layout from SPVFrame.getPreferences() and lists the installed print
 * services. It then lays out controls for printer, page range, copies, paper, orientation,
 * margins, scaling and options, and attaches listener objects built with this panel. The static
 * dispatch methods at the end forward to the private handlers, which turn user input into layout
 * values in 1/72-inch units and then ask SPVFrame.previewDialog to redraw. apply() saves the
 * layout.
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

public class SettingsPanel extends JPanel{

    /**
     * The table printer whose page counts fill the page-count label and the end of the range, and
     * which receives the chosen print service.
     */
    TablePrinter host = null;

    /**
     * Registers one paper size under both its internal name and its display name, so lookups work
     * either way; both maps hold the same MediaEntry.
     */
    private void registerMedia(String s, String s2, MediaSizeName mediasizename) {
		MediaEntry mediaentry = new MediaEntry(this, s, s2, mediasizename, null);
		mediaByName.put(s, mediaentry);
		mediaByDisplayName.put(s2, mediaentry);
	}

    /**
     * Rebuilds the static media maps, so each new panel replaces them and every panel sees the set
     * from the latest construction. It registers NA_LETTER, NA_LEGAL and ISO_A4. mediaByLabel
     * starts empty and populateMedia fills it for each printer.
     */
    private void initMedia() {
		mediaByName = new HashMap<>();
		mediaByDisplayName = new HashMap<>();
		mediaByLabel = new HashMap<>();
		registerMedia(stringTable[6], stringTable[9], MediaSizeName.NA_LETTER);
		registerMedia(stringTable[10], stringTable[7], MediaSizeName.NA_LEGAL);
		registerMedia(stringTable[5], stringTable[8], MediaSizeName.ISO_A4);
	}

    /**
     * Turns a printer-reported media name into the label shown in the combo; names not registered
     * in initMedia pass through unchanged.
     */
    private String displayName(String s) {
		if (mediaByName.containsKey(s)) {
			MediaEntry mediaentry = mediaByName.get(s);
			return mediaentry.getDisplayName();
		} else {
			return s;
		}
	}

    public void setHost(TablePrinter tableprinter) {
        host = tableprinter;
    }

	/**
	 * Snapshot of the print services found when the panel was built; printer indices passed to
	 * selectPrinter index into this array.
	 */
	private PrintService[] printServices = null;
	/**
	 * The service chosen by selectPrinter; it stays null when no printers are installed.
	 */
	PrintService printService = null;
    private static HashMap<String, MediaEntry> mediaByName;
    private static HashMap<String, MediaEntry> mediaByDisplayName;
    /**
     * Maps each media name added to mediaCombo to the printer's Media object; populateMedia clears
     * and refills it on every printer change.
     */
    private static HashMap<String, Media> mediaByLabel;
    MediaComboBox mediaCombo = null;

	JRadioButton landscapeRadio, portraitRadio;

	JRadioButton noMarginsRadio, customMarginsRadio;

	JTextField rangeFromField, rangeToField, copiesField;

	JCheckBox optionCheckBox;

	JLabel pageCountLabel;

    JTextField marginLeftField, marginRightField, marginTopField,
			marginBottomField;
    JSlider scaleSlider;
	JTextField sizeValueField;
	JRadioButton percentRadio, sizeRadio;
    JComboBox sizeUnitCombo;
    JCheckBox optionOneCheck, optionTwoCheck;
    JComboBox positionCombo;

    PageLayout printSettings = null;

	/**
	 * Margin defaults in inches. selectMedia uses them only while the margin fields do not exist
	 * yet, which is the case when the constructor calls selectPrinter.
	 */
	private float unprintableTop = 1.0f;
	private float unprintableBottom = 1.0f;
	private float unprintableLeft = 1.0f;
	private float unprintableRight = 1.0f;

	public static boolean extendedMode;

	/**
	 * Order matters here: initMedia fills the media maps before populateMedia reads them through
	 * displayName, and printSettings is loaded before any control is seeded from it.
	 */
	public SettingsPanel(TablePrinter tableprinter) {
		
		host = tableprinter;
		initMedia();

		printSettings = SPVFrame.getPreferences();

		Box box = Box.createVerticalBox();

		JPanel p1 = new JPanel();
        p1.setBorder(BorderFactory.createTitledBorder(stringTable[22]));

        Box box4 = Box.createVerticalBox();
        Box box5 = Box.createHorizontalBox();
        box5.add(new JLabel(stringTable[16], SwingConstants.LEFT));
        box5.add(Box.createHorizontalStrut(4));

		// With null flavor and attributes the lookup returns every installed service; the array
		// may be empty.
		printServices = PrintServiceLookup.lookupPrintServices(null, null);
        String as[] = new String[printServices.length];
        for (int i = 0; i < printServices.length; i++) as[i] = printServices[i].getName();
        // Stays 0 when there is no default printer or its name matches no service, so the first
        // service is used.
        int printerIndex = 0;
		PrintService printservice = PrintServiceLookup.lookupDefaultPrintService();
		if (printservice != null) {
            String s = printservice.getName();
			for (int i = 0; i < printServices.length; i++) {
				as[i] = printServices[i].getName();
				if (as[i].compareTo(s) == 0) {
					printerIndex = i;
				}
				if (extendedMode) {
					SPVFrame.dialogShown = !SPVFrame.dialogShown;
					break;
				}
			}

		}

        PrinterComboBox printercombobox = new PrinterComboBox(this, as, null);
		// Only when a default printer exists is the selection set explicitly; otherwise the combo
		// keeps its own initial item.
		if (printservice != null)
			printercombobox.setSelectedIndex(printerIndex);

        printercombobox.addItemListener(new PrinterSelectListener(this));
        box5.add(printercombobox);
        box5.add(Box.createHorizontalGlue());
        box4.add(box5);
        box4.add(Box.createVerticalStrut(4));
		Box box7 = Box.createHorizontalBox();
        box7.add(new JLabel(stringTable[28], SwingConstants.LEFT));
        box7.add(Box.createHorizontalStrut(4));
		ButtonGroup buttongroup = new ButtonGroup();
		noMarginsRadio = new JRadioButton(stringTable[11]);
		noMarginsRadio.setSelected(true);
		customMarginsRadio = new JRadioButton(stringTable[43]);
        MarginPresetListener marginpresetlistener = new MarginPresetListener(this);
		noMarginsRadio.addActionListener(marginpresetlistener);
		customMarginsRadio.addActionListener(marginpresetlistener);

		// start page
		rangeFromField = new JTextField(2);
		rangeFromField.setText("");
		// Tags the start field with 0 under the same client property key that the end field tags
		// with 1; both fields share one PageRangeVerifier instance.
		rangeFromField.putClientProperty(stringTable[20], 0);
		JLabel label = new JLabel(stringTable[14], SwingConstants.LEFT);

		// stop page
		rangeToField = new JTextField(4);
        // The end of the range starts at the host's total page count, for example "12" for a
        // 12-page table; refresh() resets it the same way.
        rangeToField.setText("" + tableprinter.getTotalPages());
		rangeToField.putClientProperty(stringTable[20], 1);
		buttongroup.add(noMarginsRadio);
		buttongroup.add(customMarginsRadio);
		box7.add(noMarginsRadio);
		box7.add(Box.createHorizontalStrut(4));
		box7.add(customMarginsRadio);
		box7.add(Box.createHorizontalStrut(4));
		box7.add(rangeFromField);
		box7.add(Box.createHorizontalStrut(4));
		box7.add(label);
		box7.add(Box.createHorizontalStrut(4));
		box7.add(rangeToField);
		box7.add(Box.createHorizontalGlue());
        box4.add(box7);
        box4.add(Box.createVerticalStrut(4));
        PageRangeVerifier pagerangeverifier = new PageRangeVerifier(this);
		rangeFromField.setInputVerifier(pagerangeverifier);
		rangeToField.setInputVerifier(pagerangeverifier);
		Box box9 = Box.createHorizontalBox();
        box9.add(new JLabel(stringTable[19], SwingConstants.LEFT));
        box9.add(Box.createHorizontalStrut(4));
		copiesField = new JTextField(2);
		copiesField.setText("");
        copiesField.setInputVerifier(new CopiesInputVerifier(this));
		box9.add(copiesField);
		box9.add(Box.createHorizontalStrut(4));
        optionCheckBox = new JCheckBox(stringTable[17], false);
        CheckBoxListener checkboxlistener = new CheckBoxListener(this);
        optionCheckBox.addActionListener(checkboxlistener);
		box9.add(optionCheckBox);

        box4.add(box9);
        box4.add(Box.createVerticalGlue());
        p1.add(box4);

		JPanel p2 = new JPanel();
        p2.setBorder(
			BorderFactory.createTitledBorder(stringTable[23]));

		Box box14 = Box.createVerticalBox();
		Box box15 = Box.createHorizontalBox();
        box15.add(new JLabel(stringTable[26], SwingConstants.LEFT));
        box15.add(Box.createHorizontalStrut(4));

        // The media combo starts with a single empty placeholder item; selectPrinter below
        // replaces its contents with the printer's paper sizes.
        String as1[] = new String[1];
		as1[0] = "";
        mediaCombo = new MediaComboBox(this, as1, null);
		// This must follow the creation of mediaCombo, because populateMedia empties and refills
		// it. It runs before the margin fields exist, so selectMedia takes the 1-inch defaults
		// when it recomputes the imageable area. The media item listener is added only afterwards.
		selectPrinter(printerIndex);
        MediaSelectListener mediaselectlistener = new MediaSelectListener(this);
		mediaCombo.addItemListener(mediaselectlistener);

		box15.add(mediaCombo);
		box15.add(Box.createHorizontalGlue());
		box14.add(box15);
		box14.add(Box.createVerticalStrut(4));
		Box box16 = Box.createHorizontalBox();
        box16.add(new JLabel(Messages.lookup(stringTable[24]), SwingConstants.LEFT));
        box16.add(Box.createHorizontalStrut(8));
		// A stored orientation of 1 selects landscape and 0 selects portrait; any other value
		// leaves both radios unselected.
		int jobStyle = printSettings.getOrientation();
		ButtonGroup buttongroup3 = new ButtonGroup();
		landscapeRadio = new JRadioButton(Messages
                .lookup(stringTable[4]));
		if (jobStyle == 1)
			landscapeRadio.setSelected(true);
		portraitRadio = new JRadioButton(Messages
                .lookup(stringTable[13]));
		if (jobStyle == 0)
			portraitRadio.setSelected(true);
		buttongroup3.add(landscapeRadio);
		buttongroup3.add(portraitRadio);
		
        OrientationListener orientationlistener = new OrientationListener(this);
		landscapeRadio.addActionListener(orientationlistener);
		portraitRadio.addActionListener(orientationlistener);

		box16.add(landscapeRadio);
		box16.add(Box.createHorizontalStrut(4));
		box16.add(portraitRadio);
		box16.add(Box.createHorizontalGlue());
		box14.add(box16);
		box14.add(Box.createVerticalStrut(4));
		Box box19 = Box.createHorizontalBox();
        JLabel label2 = new JLabel(Messages.lookup(stringTable[15]), SwingConstants.LEFT);
		label2.setAlignmentY(1.0F);
		box19.add(label2);
		box19.add(Box.createHorizontalStrut(4));
		double d = printSettings.getPaperWidth();
		double d1 = printSettings.getPaperHeight();
		double d2 = printSettings.getImageableWidth();
		double d3 = printSettings.getImageableHeight();
		double d4 = printSettings.getImageableX();
		double d5 = printSettings.getImageableY();
        // Margins are derived in inches from the layout's 1/72-inch values. Example: paper width
        // 612, imageable X 72 and imageable width 468 give left 72/72 = 1 and right (612 - 468 -
        // 72)/72 = 1.
        double d6 = printSettings.getImageableX() / 72D;
        double d7 = printSettings.getImageableY() / 72D;
        // A paper width of 0 gives a right margin of 0 instead of the subtraction result; the
        // bottom margin has no such guard.
        double d8 = d != 0.0D ? (d - d2 - d4) / 72D : 0.0D;
        double d9 = (d1 - d3 - d5) / 72D;
		// Locale.ROOT fixes the decimal separator as a period, so applyMargins can read the text
		// back with Double.parseDouble. "0.##" prints 1.0 as "1" and 0.756 as "0.76".
		DecimalFormat decimalformat = new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.ROOT));
		decimalformat.setMaximumFractionDigits(2);
		decimalformat.setMinimumFractionDigits(0);
		MarginInputVerifier margininputverifier = new MarginInputVerifier(this);
		Box box23 = Box.createVerticalBox();
		marginLeftField = new JTextField(3);
		// The four margin fields share one MarginInputVerifier and carry indices 0 to 3 under one
		// client property key, in left, right, top, bottom order.
		marginLeftField.putClientProperty(stringTable[20], 0);
		marginLeftField.setText(decimalformat.format(d6));
		marginLeftField.setInputVerifier(margininputverifier);
		box23.add(marginLeftField);
		JLabel label3 = new JLabel(Messages.lookup(stringTable[42]), SwingConstants.LEFT);
		Font font = label3.getFont();
		// Margin captions use the label font two points smaller.
		Font font1 = new Font(font.getName(), font.getStyle(), font.getSize() - 2);
		label3.setFont(font1);
		box23.add(label3);
		box19.add(box23);
		box19.add(Box.createHorizontalStrut(4));
		Box box25 = Box.createVerticalBox();
		marginRightField = new JTextField(3);
		marginRightField.putClientProperty(stringTable[20], 1);
		marginRightField.setText(decimalformat.format(d8));
		marginRightField.setInputVerifier(margininputverifier);
		box25.add(marginRightField);
		label3 = new JLabel(Messages.lookup(stringTable[38]), SwingConstants.LEFT);
		label3.setFont(font1);
		box25.add(label3);
		box19.add(box25);
		box19.add(Box.createHorizontalStrut(4));
		Box box27 = Box.createVerticalBox();
		marginTopField = new JTextField(3);
		marginTopField.putClientProperty(stringTable[20], 2);
		marginTopField.setText(decimalformat.format(d7));
		marginTopField.setInputVerifier(margininputverifier);
		box27.add(marginTopField);
		label3 = new JLabel(Messages.lookup(stringTable[35]), SwingConstants.LEFT);
		label3.setFont(font1);
		box27.add(label3);
		box19.add(box27);
		box19.add(Box.createHorizontalStrut(4));
		Box box29 = Box.createVerticalBox();
        marginBottomField = new JTextField(3);
        marginBottomField.putClientProperty(stringTable[20], 3);
        marginBottomField.setText(decimalformat.format(d9));
        marginBottomField.setInputVerifier(margininputverifier);
        box29.add(marginBottomField);
		label3 = new JLabel(Messages.lookup(stringTable[27]), SwingConstants.LEFT);
		label3.setFont(font1);
		box29.add(label3);
		box19.add(box29);
		box14.add(box19);
		box14.add(Box.createVerticalStrut(4));
		String s2 = printSettings.getScaleMode();
        int i = printSettings.getSecondaryFitSize();
        int j = printSettings.getPrimaryFitSize();
        // Percent mode is chosen when the stored scale mode equals the localized label of the
        // percent radio; otherwise the size radio is selected.
        boolean flag = s2.equals(Messages.lookup(stringTable[40]));
		int k = printSettings.getScalePercent();
		ButtonGroup buttongroup4 = new ButtonGroup();
		Box box33 = Box.createHorizontalBox();
        box33.add(new JLabel(Messages.lookup(stringTable[41]), SwingConstants.LEFT));
		box33.add(Box.createHorizontalGlue());
		box14.add(box33);
		Box box34 = Box.createHorizontalBox();
		percentRadio = new JRadioButton(Messages.lookup(stringTable[40]));
		box34.add(percentRadio);
		box34.add(Box.createHorizontalStrut(4));
		percentRadio.setSelected(flag);

		// The slider spans 0 to 100 and starts at the stored percent; applyScale raises a reading
		// of 0 to 1.
		scaleSlider = new JSlider(SwingConstants.HORIZONTAL, 0, 100, k);
		scaleSlider.setMajorTickSpacing(25);
		scaleSlider.setMinorTickSpacing(5);
		scaleSlider.setPaintTicks(true);
		scaleSlider.setPaintLabels(true);
        ScaleChangeListener scalechangelistener = new ScaleChangeListener(this);
		scaleSlider.addChangeListener(scalechangelistener);
		box34.add(scaleSlider);
		box34.add(Box.createHorizontalStrut(4));

		JLabel label4 = new JLabel("", SwingConstants.LEFT);
		box34.add(label4);
		box14.add(box34);
		box14.add(Box.createVerticalStrut(4));
		Box box37 = Box.createHorizontalBox();
		sizeRadio = new JRadioButton(Messages.lookup(stringTable[33]));
		sizeRadio.setSelected(!flag);
		box37.add(sizeRadio);
		box37.add(Box.createHorizontalStrut(4));
        PositiveIntVerifier positiveintverifier = new PositiveIntVerifier(this);
		sizeValueField = new JTextField(3);
		sizeValueField.setInputVerifier(positiveintverifier);
		box37.add(sizeValueField);
		box37.add(Box.createHorizontalStrut(4));
		label = new JLabel(Messages.lookup(stringTable[32]), SwingConstants.LEFT);
		box37.add(label);
		box37.add(Box.createHorizontalStrut(4));
		String as2[] = new String[2];
		as2[0] = Messages.lookup(stringTable[37]);
		as2[1] = Messages.lookup(stringTable[25]);
		sizeUnitCombo = new JComboBox(as2);
		box37.add(sizeUnitCombo);
		box37.add(Box.createHorizontalStrut(100));
		box14.add(box37);
		box14.add(Box.createVerticalStrut(8));
		buttongroup4.add(percentRadio);
		buttongroup4.add(sizeRadio);
		// The size field and unit combo mirror applyCustomSize. The mode stored as stringTable[31]
		// pairs with the secondary fit size and unit index 1; any other mode pairs with the
		// primary fit size and unit index 0.
		if (s2.equals(stringTable[31])) {
            sizeValueField.setText(Integer.toString(i));
			sizeUnitCombo.setSelectedIndex(1);
			if (extendedMode) {
                sizeValueField.setText(Integer.toString(j));
				sizeUnitCombo.setSelectedIndex(0);
			}
		} else {
            sizeValueField.setText(Integer.toString(j));
			sizeUnitCombo.setSelectedIndex(0);
		}
		ScaleModeListener scalemodelistener = new ScaleModeListener(this);
		percentRadio.addActionListener(scalemodelistener);
		sizeRadio.addActionListener(scalemodelistener);
		SizeUnitListener sizeunitlistener = new SizeUnitListener(this);
		sizeUnitCombo.addActionListener(sizeunitlistener);
        String s3 = tableprinter.getTotalPages() != 1 ? "" : "";
        // Joins the total page count with the column and row counts of the page grid, separated by
        // table labels; refresh() rebuilds the same text.
        String s4 = tableprinter.getTotalPages() + " " + stringTable[0] + s3
                + stringTable[3] + tableprinter.getPageColumns()
                + stringTable[2] + tableprinter.getPageRows()
                + stringTable[1];
		Box box39 = Box.createHorizontalBox();
		pageCountLabel = new JLabel(s4, SwingConstants.LEFT);
		box39.add(pageCountLabel);
		box39.add(Box.createHorizontalGlue());
		box14.add(box39);
        box14.add(Box.createVerticalStrut(14));
        Box box40 = Box.createHorizontalBox();
        box40.add(new JLabel(stringTable[36], SwingConstants.LEFT));
        box40.add(Box.createHorizontalGlue());
        box14.add(box40);
        box14.add(Box.createVerticalStrut(4));
		boolean flag1 = printSettings.isOptionOneEnabled();
		box40 = Box.createHorizontalBox();
        optionOneCheck = new JCheckBox(Messages
                .lookup(stringTable[18]));
		// setSelected fires no action event, so seeding the box from the stored flag does not call
		// the listener attached below.
		optionOneCheck.setSelected(flag1);
		box40.add(optionOneCheck);
		box40.add(Box.createHorizontalGlue());
		box14.add(box40);
		box14.add(Box.createVerticalStrut(4));
        OptionOneListener optiononelistener = new OptionOneListener(this);
		optionOneCheck.addActionListener(optiononelistener);
		boolean flag2 = printSettings.isOptionTwoEnabled();
		box40 = Box.createHorizontalBox();
        optionTwoCheck = new JCheckBox(Messages
                .lookup(stringTable[29]));
		optionTwoCheck.setSelected(flag2);
		box40.add(optionTwoCheck);
		box40.add(Box.createHorizontalGlue());
		box14.add(box40);
		box14.add(Box.createVerticalStrut(4));
		OptionTwoListener optiontwolistener = new OptionTwoListener(this);
		optionTwoCheck.addActionListener(optiontwolistener);
		String s5 = printSettings.getPosition();
		box40 = Box.createHorizontalBox();
		box40.add(new JLabel(stringTable[39], SwingConstants.LEFT));
		box40.add(Box.createHorizontalStrut(4));
		String as3[] = new String[2];
		as3[0] = Messages.lookup(stringTable[34]);
		as3[1] = Messages.lookup(stringTable[21]);
		positionCombo = new JComboBox(as3);
		// If the stored position is neither of the two localized entries, setSelectedItem leaves
		// the selection unchanged.
		positionCombo.setSelectedItem(s5);
		box40.add(positionCombo);
		box40.add(Box.createHorizontalStrut(4));
		ComboSelectionListener comboselectionlistener = new ComboSelectionListener(this);
		positionCombo.addActionListener(comboselectionlistener);
		box40.add(new JLabel(Messages.lookup(stringTable[30]), SwingConstants.LEFT));
		box40.add(Box.createHorizontalGlue());
		box14.add(box40);
		box14.add(Box.createVerticalGlue());
		p2.add(box14);
		box.add(p1);
		box.add(p2);
		add(box);
    }
	
	/**
	 * Saves the layout as the handlers have edited it and always reports success.
	 */
	public boolean apply() {
		printSettings.save();
		return true;
	}

	/**
	 * Reads the four margin fields as inches and converts them to 1/72-inch units. The paper size
	 * stays fixed and the imageable area is derived from it. Example: paper 612 wide with left "1"
	 * and right "0.5" gives X 72 and width 612 - 72 - 36 = 504. Text that is not a number makes
	 * parseDouble throw NumberFormatException.
	 */
	private void applyMargins() {
		String s = marginLeftField.getText();
		String s1 = marginRightField.getText();
		String s2 = marginTopField.getText();
		String s3 = marginBottomField.getText();
		double d = Double.parseDouble(s) * 72D;
		double d1 = Double.parseDouble(s1) * 72D;
		double d2 = Double.parseDouble(s2) * 72D;
		double d3 = Double.parseDouble(s3) * 72D;
		double d4 = printSettings.getPaperWidth();
		double d5 = printSettings.getPaperHeight();
		printSettings.setImageableX(d);
		printSettings.setImageableY(d2);
		printSettings.setImageableWidth(d4 - d - d1);
		printSettings.setImageableHeight(d5 - d2 - d3);
		// The preview is redrawn after every margin change; unlike selectMedia, this call does not
		// check previewDialog for null.
		SPVFrame.previewDialog.update();
	}

	/**
	 * Switches to percent mode using the slider value and marks the percent radio. A reading of 0
	 * becomes 1, so the stored scale is never zero.
	 */
	private void applyScale() {
		int i = scaleSlider.getValue();
		if (i == 0)
			i = 1;
		percentRadio.setSelected(true);

		printSettings.setScaleMode(Messages
                .lookup(stringTable[40]));
		printSettings.setScalePercent(i);
		
		SPVFrame.previewDialog.update();
	}

    /**
     * parseInt throws NumberFormatException on text that is not a number, and the exception passes
     * to the caller.
     */
    private void applyCopies() {
        int i = Integer.parseInt(copiesField.getText());
		printSettings.setCopies(i);
	}

	/**
	 * Stores the typed first and last pages as given; parse failures throw NumberFormatException
	 * to the caller.
	 */
	private void applyPageRange() {
		int i = Integer.parseInt(rangeFromField.getText());
		int j = Integer.parseInt(rangeToField.getText());
		printSettings.setFirstPage(i);
		printSettings.setLastPage(j);
	}

	private void applyCustomSize() {
        // The size radio is marked before parsing, so it stays selected even when the text is
        // rejected.
        sizeRadio.setSelected(true);
		int i = sizeUnitCombo.getSelectedIndex();
		boolean flag = i == 1;
		int j;
		try {
            j = Integer.parseInt(sizeValueField.getText());
		} catch (NumberFormatException numberformatexception) {
            JOptionPane.showMessageDialog(null, stringTable[46],
                    stringTable[45], JOptionPane.ERROR_MESSAGE);
			return;
		}
		// Unit index 1 stores the value as the secondary fit size and index 0 as the primary fit
		// size, each with its own scale mode, matching how the constructor reads them back.
		if (flag) {
			printSettings.setScaleMode(stringTable[31]);
			printSettings.setSecondaryFitSize(j);
			if (extendedMode) {
				printSettings.setScaleMode(stringTable[44]);
				printSettings.setPrimaryFitSize(j);
			}
		} else {
			printSettings.setScaleMode(stringTable[44]);
			printSettings.setPrimaryFitSize(j);
		}
		SPVFrame.previewDialog.update();
	}

	/**
	 * Handles the two radios beside the page-range fields. A radio's action command defaults to
	 * its text, so the first radio's label stores first and last page as 0. The other radio copies
	 * the range fields into the layout; if those fields cannot be parsed, the previous range
	 * stays.
	 */
	private void onMarginPresetChanged(ActionEvent actionevent) {
		String s = actionevent.getActionCommand();
		if (s.compareTo(stringTable[11]) == 0) {
			printSettings.setFirstPage(0);
			printSettings.setLastPage(0);
			if (!extendedMode)
				return;
        }
        int i;
		int j;
		try {
			i = Integer.parseInt(rangeFromField.getText());
			j = Integer.parseInt(rangeToField.getText());
		} catch (NumberFormatException ex) {
			return;
		}
		printSettings.setFirstPage(i);
		printSettings.setLastPage(j);
	}

	/**
	 * Maps the pressed radio's action command, which is its text by default, to 1 for the
	 * landscape label and 0 otherwise. It redraws the preview only when the orientation actually
	 * changes.
	 */
	private void onOrientationChanged(ActionEvent actionevent) {
		int i = 0;
		String s = actionevent.getActionCommand();
		int j = printSettings.getOrientation();
		if (s.compareTo(Messages.lookup(
                stringTable[4])) == 0) {
			i = 1;
			if (extendedMode)
				i = 0;
		} else {
			i = 0;
		}
		if (i != j) {
			printSettings.setOrientation(i);
			SPVFrame.previewDialog.update();
		}
	}

	/**
	 * Syncs the panel with the layout and the host's pagination: it re-selects the orientation
	 * radio, rebuilds the page-count text and overwrites the end-of-range field with the current
	 * total.
	 */
	public void refresh() {
        int i = printSettings.getOrientation();
		if (i == 1)
			landscapeRadio.setSelected(true);
		if (i == 0)
			portraitRadio.setSelected(true);
		int j = host.getTotalPages();
		String s = j != 1 ? "" : "";
		String s1 = j + " " + stringTable[0] + s + stringTable[3]
                + host.getPageColumns() + stringTable[2]
                + host.getPageRows() + stringTable[1];
        pageCountLabel.setText(s1);
        rangeToField.setText("" + j);
	}

	/**
	 * Does nothing when no printers are installed, leaving printService null and the media combo
	 * unchanged. Otherwise it hands the chosen service to the host and rebuilds the paper list for
	 * it; i must be a valid index into printServices.
	 */
	private void selectPrinter(int i) {
		if (printServices.length > 0) {
			printService = printServices[i];
			host.setPrintService(printService);
			populateMedia(i);
		}
	}

	private void populateMedia(int i) {
		String s = "";
        int j = 0;
        boolean flag = extendedMode;
		// media matching the current paper size
		MediaSizeName mediasizename =
			MediaSize.findMedia((float) (printSettings.getPaperWidth() / 72D),
					(float) (printSettings.getPaperHeight() / 72D), Size2DSyntax.INCH);
		Media amedia[] = (Media[]) printServices[i].getSupportedAttributeValues(
				javax.print.attribute.standard.Media.class, null, null);
		// A null result means the service reported no media; the empty array makes the loop add
		// nothing.
		if (null == amedia) amedia = new Media[0];
		
		mediaCombo.removeAllItems();
		mediaByLabel.clear();
		int i1 = 0;
		for (int k = 0; k < amedia.length; k++) {
			Media media = amedia[k];
			int l = media.getValue();
            // Only media whose class name contains stringTable[12] are listed and the rest are
            // skipped. When extendedMode is set, the loop stops at the first entry before adding
            // anything.
            i1 = media.getClass().toString()
                    .indexOf(stringTable[12]);
			if (flag)
				break;
			if (i1 < 0)
				continue;
			String s1 = media.toString();
			String s2 = displayName(s1);
			mediaCombo.addItem(s2);
			mediaByLabel.put(s1, media);
			// The first listed media whose enumeration value equals that of the matching standard
			// size becomes the preselected item.
			if (j == 0 && mediasizename != null && l == mediasizename.getValue()) {
				s = s2;
				j = 1;
			}
		}
		// Outside extendedMode, a non-empty match label selects the matched size and returns.
		// Otherwise the combo falls back to the item registered as NA_LETTER's display name in
		// initMedia.
		if (!flag)
			i1 = s.length();

		if (i1 > 0) {
			mediaCombo.setSelectedItem(s);
			selectMedia(s);
			if (!flag)
				return;
        }
		mediaCombo.setSelectedItem(stringTable[9]);
		selectMedia(stringTable[6]);
	}

	/**
	 * Resolves a combo label to a MediaSizeName, first through the registered display names and
	 * then through the printer's media map. It sets the paper size in 1/72-inch units and
	 * recomputes the imageable width and height so the current margins are kept. Imageable X and Y
	 * are not changed.
	 */
	private void selectMedia(String s) {
		MediaSizeName mediasizename;
		MediaEntry mediaentry = null;
		if (mediaByDisplayName.containsKey(s))
            mediaentry = mediaByDisplayName.get(s);
        if (mediaentry != null) {
			mediasizename = mediaentry.getMediaSizeName();
			if (extendedMode) {
				mediasizename = (MediaSizeName) mediaByLabel.get(s);
			}
		} else {
			mediasizename = (MediaSizeName) mediaByLabel.get(s);
		}
		MediaSize mediasize = MediaSize.getMediaSizeForName(mediasizename);
		float f;
		float f1;
		try {
			float af[] = mediasize.getSize(Size2DSyntax.INCH);
			f = af[0];
			f1 = af[1];
		} catch (Exception exception) {
			f = 8.5F;
			f1 = 11F;
		}
		double left = unprintableLeft, right = unprintableRight, top = unprintableTop, bottom = unprintableBottom;
		// Once the margin fields exist, margins come from the current layout instead of the
		// defaults. Example: paper 612 wide with X 72 and width 468 gives left 1 and right (612 -
		// 468)/72 - 1 = 1 inch.
		if (marginLeftField != null) {
			left = printSettings.getImageableX() / 72D;
			top = printSettings.getImageableY() / 72D;
			right = (printSettings.getPaperWidth() - printSettings.getImageableWidth()) / 72D - left;
			bottom = (printSettings.getPaperHeight() - printSettings.getImageableHeight()) / 72D - top;
		}
		printSettings.setPaperWidth(f * 72D);
		printSettings.setPaperHeight(f1 * 72D);

		// Letter paper with 1-inch margins on every side gives an imageable area of (8.5 - 2) * 72
		// = 468 by (11 - 2) * 72 = 648.
		printSettings.setImageableHeight((f1 - top - bottom) * 72D);
        printSettings.setImageableWidth((f - left - right) * 72D);
		// The preview is redrawn only when previewDialog has been set, because this method also
		// runs from the constructor.
		if (SPVFrame.previewDialog != null)
            SPVFrame.previewDialog.update();
    }

    @Override
    public void paintComponent(Graphics g) {
        super.paintComponent((Graphics2D) g);
    }

    /**
     * Returns the service last chosen by selectPrinter, or null when none was available.
     */
    public PrintService getPrintService() {
        return printService;
    }

    /**
     * Labels and internal names indexed by number throughout the class; the static initializer
     * below fills it once.
     */
    private static final String[] stringTable;

    // the entries are XOR-masked with a repeating five-value key
    static {
        String as[] = {
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", ""
        };
        // Each entry is unmasked character by character, interned and written back before the
        // array is assigned, so the table is complete before any constructor reads it.
        for (int i = 0; i < as.length; i++) {
            char ac[] = as[i].toCharArray();
            for (int j = 0; j < ac.length; j++) {
                int key;
                switch (j % 5) {
                case 0:
                    key = 81;
                    break;

                case 1:
                    key = 85;
                    break;

                case 2:
                    key = 57;
                    break;

                case 3:
                    key = 123;
                    break;

                default:
                    key = 46;
                    break;
                }
                // XOR with the same key is its own inverse, so this step restores each masked
                // character.
                ac[j] = (char) (ac[j] ^ key);
            }
            as[i] = (new String(ac)).intern();
        }
        stringTable = as;
    }

    /**
     * Package-level static entry point that forwards to the given panel's private selectPrinter
     * and does nothing else; the methods that follow work the same way for the other handlers.
     */
    static void dispatchSelectPrinter(SettingsPanel settingspanel, int i) {
        settingspanel.selectPrinter(i);
    }

    /**
     * Reaches onMarginPresetChanged, which updates the stored page range rather than any margin.
     */
    static void dispatchMarginPreset(SettingsPanel settingspanel, ActionEvent actionevent) {
        settingspanel.onMarginPresetChanged(actionevent);
    }

    static void dispatchSelectMedia(SettingsPanel settingspanel, String s) {
        settingspanel.selectMedia(s);
    }

    static void dispatchOrientation(SettingsPanel settingspanel, ActionEvent actionevent) {
        settingspanel.onOrientationChanged(actionevent);
    }

    static void dispatchApplyScale(SettingsPanel settingspanel) {
        settingspanel.applyScale();
    }

    /**
     * Reaches applyCustomSize, which may show an error dialog and return without changing the
     * layout.
     */
    static void dispatchApplySize(SettingsPanel settingspanel) {
        settingspanel.applyCustomSize();
    }

    /**
     * Reaches applyMargins, which throws NumberFormatException if any margin field is not a
     * number.
     */
    static void dispatchApplyMargins(SettingsPanel settingspanel) {
        settingspanel.applyMargins();
    }

    static void dispatchApplyPageRange(SettingsPanel settingspanel) {
        settingspanel.applyPageRange();
    }

    static void dispatchApplyCopies(SettingsPanel settingspanel) {
        settingspanel.applyCopies();
    }
}
