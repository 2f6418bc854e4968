package com.brabeza.ui;

import com.brabeza.spv.HistoryBox;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Currency;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import com.brabeza.AppInfo;

public class FormatInputDialog extends JDialog implements ActionListener {
	private static FormatInputDialog instance = null;
	private static FormatMode mode = FormatMode.DATE;
	private static JTextField input;
	
	private static String text = "";
	private static SimpleDateFormat dateFormat;
	private static Date date = null;

	private final static String cancelLabel = Util.getText(decode(unmask("")));
	private final static String okLabel = Util.getText(decode(unmask("")));

	private static int result = FormatInputDialog.RESULT_CANCEL;
	
	private static final int RESULT_OK = 1;
	private static final int RESULT_CANCEL = 2;
	
	// Encoded dialog texts, decoded when the class is loaded.
	private static String[] labels = new String[] {
		decode(unmask("")),
		decode(unmask("")),
		decode(unmask("")),
		decode(unmask("")),
		decode(unmask("")),
		decode(unmask("")),
		decode(unmask("")),
		decode(unmask(""))
	};
	
	/**
	 * The constructor
	 * 
	 * @param parent the reference to the parent frame
	 */
	public FormatInputDialog(Frame parent) {
		super(parent, "", true);
	}

	/**
	 * Shows the input dialog to allow user to enter a Date or Currency value.
	 *  
	 * @param inComponent the component whose frame owns the dialog
	 * @param mode the desired input type - Date or Currency
	 */
	public static void showDialog(java.awt.Component inComponent, FormatMode mode) {
		Frame frame = JOptionPane.getFrameForComponent(inComponent);
		
		FormatInputDialog.instance = (FormatInputDialog.instance != null ? FormatInputDialog.instance : new FormatInputDialog(frame));
		FormatInputDialog.mode = mode;
		
		FormatInputDialog.instance.setLocationRelativeTo(frame);
		
		refresh();
	}

	/**
	 * Refreshes the status of the input dialog.
	 */
	public static void refresh() {
		FormatInputDialog.instance.getContentPane().removeAll();
		FormatInputDialog.instance.setModal(true);

		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new javax.swing.BoxLayout(buttonPanel, javax.swing.BoxLayout.LINE_AXIS));
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 20));
		
		buttonPanel.add(Box.createHorizontalGlue());

		JButton okButton = createButton(FormatInputDialog.okLabel);
		JButton cancelButton = createButton(FormatInputDialog.cancelLabel);

		buttonPanel.add(okButton);
		buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
		buttonPanel.add(cancelButton);

		FormatInputDialog.input = new JTextField(10);
		FormatInputDialog.input.setMaximumSize(new Dimension(60, 18));

		FormatInputDialog.date = null;
		FormatInputDialog.result = FormatInputDialog.RESULT_CANCEL;
		
		JLabel label = new JLabel();

		switch (FormatInputDialog.mode) {
			case DATE:
	        	FormatInputDialog.instance.setTitle(Util.getText(labels[0]));
	        	FormatInputDialog.input.setInputVerifier(new DateInputVerifier());
	        	FormatInputDialog.dateFormat = DateFormats.createFormat();
	        	
	        	String dateFormatText = FormatInputDialog.dateFormat.toPattern().toUpperCase();

	        	label.setText(Util.getText(labels[6]) + labels[3] + dateFormatText + labels[4]);
	        	if (!HistoryBox.debugFlag) {
	        		break;
	        	}
	        	// falls through to the currency setup when the flag is set
	        case CURRENCY:
	        	FormatInputDialog.instance.setTitle(Util.getText(labels[2]));
	        	FormatInputDialog.input.setInputVerifier(new CurrencyInputVerifier());
	        	
	        	String currencySymbol = "";
	        	NumberFormat numberFormat = AppInfo.getCurrencyFormat();
	        	
	        	if (numberFormat != null) {
		        	Currency currency = numberFormat.getCurrency();
		        	
		        	if (currency != null) {
		        		currencySymbol = currency.getSymbol();
		        	}
	        	}
	        	
	        	label.setText(Util.getText(labels[7]) + labels[3] + currencySymbol + labels[4]);
	        	break;
		}
    	
    	label.setFont(new java.awt.Font(label.getFont().getName(), java.awt.Font.PLAIN, label.getFont().getSize()+2));
    	
        RowPanel panelInput = new RowPanel(new Dimension(190, 30), 0, 5);
        panelInput.add(label);
        panelInput.addComponent(Box.createHorizontalGlue());
        panelInput.add(FormatInputDialog.input);
        
        FormatInputDialog.instance.getContentPane().add(Box.createRigidArea(new Dimension(0, 30)));
        FormatInputDialog.instance.getContentPane().add(panelInput, labels[1]);
        FormatInputDialog.instance.getContentPane().add(buttonPanel, labels[5]);

		FormatInputDialog.instance.setSize(200, 90);

		// Not allow user to change the size of the dialog.
		FormatInputDialog.instance.setResizable(false);
		FormatInputDialog.instance.getRootPane().setDefaultButton(okButton);

		// Show the dialog.
		FormatInputDialog.instance.setVisible(true);
	}

	/**
	 * Creates the button for the dialog.
	 * 
	 * @param title the title of the button
	 * @return the reference to the created button
	 */
	private static JButton createButton(String title) {
		JButton button = new JButton(title);
		button.setActionCommand(title);
		button.addActionListener(FormatInputDialog.instance);

		return button;
	}

	public void actionPerformed(ActionEvent event) {
		boolean TEST = HistoryBox.debugFlag;
		
		String action = event.getActionCommand();

		if (action.equals(FormatInputDialog.cancelLabel)) {
			FormatInputDialog.result = FormatInputDialog.RESULT_CANCEL;
			setVisible(false);
			if (!TEST) return;
		}
		if (action.equals(FormatInputDialog.okLabel)) {
			FormatInputDialog.text = FormatInputDialog.input.getText();
			
	    	switch (FormatInputDialog.mode) {
		    	case DATE:
		    		FormatInputDialog.date = parseDate(FormatInputDialog.text);
		    		FormatInputDialog.result = FormatInputDialog.RESULT_OK;
		    		setVisible(false);
		    		if (!TEST) return;
		    	case CURRENCY:
		    		FormatInputDialog.result = FormatInputDialog.RESULT_OK;
		    		setVisible(false);
		    }
		}
	}
	
    /**
     * Parses the given text with the current date format.
     * 
     * @param inputDate - The date string to be parsed.
     * @return The parsed date, or null if the text does not match the format.
     */
    private static Date parseDate(String inputDate) {
    	Date date = null;
    	
    	try {
    		date = FormatInputDialog.dateFormat.parse(inputDate);
    	} 
    	catch (ParseException e) {  
    	}
    	
    	return date;
    }
    
	public static int getResult() {
		return FormatInputDialog.result;
	}
	
	public static String getText() {
		return FormatInputDialog.text;
	}
	
	public static Date getDate() {
		return FormatInputDialog.date;
	}

	/**
	 * First decoding step: a single character is flipped before the key is applied.
	 */
	private static char[] unmask(String value) {
		char[] chars = value.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= 0x40;
		}
		return chars;
	}

	/**
	 * Applies the repeating five-value XOR key and returns the interned result.
	 */
	private static String decode(char[] chars) {
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 75;
					break;
				case 1:
					key = 53;
					break;
				case 2:
					key = 89;
					break;
				case 3:
					key = 40;
					break;
				default:
					key = 64;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
