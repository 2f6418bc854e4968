/*
 * Shows a modal first-run activation dialog that asks for a key and returns the outcome through
 * static fields. showDialog stores the error text and builds one cached instance if none exists.
 * It then blocks in setVisible, because the dialog is application-modal. The activate button fires
 * actionPerformed, which saves the field text for getKeyEntered, sets DIALOG_STATUS, hides the
 * dialog and drops the cached instance, so the next showDialog builds a fresh one. A Paste popup
 * fills the text field from the system clipboard.
 */
package com.brabeza.spv.activation;

import com.brabeza.spv.SPVStrings;
import com.brabeza.spv.io.OutMan;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;

public class ActivationFirstRunDialog extends JDialog implements ActionListener {
	public static ActivationFirstRunDialog dialog = null;
	/**
	 * Starts as CANCEL_OPTION and changes only in actionPerformed. showDialog blocks until the
	 * modal dialog hides, so callers can read this as soon as showDialog returns.
	 */
	public static int DIALOG_STATUS = JOptionPane.CANCEL_OPTION;
	
	private static final String ACTION_CANCEL = SPVStrings.getString("ACTIVATION_RETURN");
	/**
	 * Both action strings are localized texts used as the button label and the action command at
	 * once, so actionPerformed matches events by this text.
	 */
	public static final String ACTION_ACTIVATE = SPVStrings.getString("ACTIVATION_CONTINUE");
	private static JPanel componentPane = null;
	private static JTextField textCode = null;
	private static JButton btnActivate = null;
	private static ActivationHelpPanel helpPanel = null;
	private static String keyEntered = "";
	private static String errorMessage = null;
	
	JPopupMenu popup = new JPopupMenu();
	
	private static final float[] brabezaGray = Color.RGBtoHSB(194, 205, 213, null);
	private static final float[] brabezaBlue = Color.RGBtoHSB(128, 151, 167, null);
	
	public static String getKeyEntered() {
		return keyEntered;
	}
	
	public static void showDialog(Component frameComp, String codeErrorMessage) {
		Frame frame = JOptionPane.getFrameForComponent(frameComp);
		errorMessage = codeErrorMessage;
		
		// An existing instance is reused as is. initComponents is the only reader of errorMessage,
		// so new error text appears only when a new instance is built, which happens after
		// actionPerformed has cleared dialog.
		if(dialog == null) {
			dialog = new ActivationFirstRunDialog(frame);
		}

		dialog.setBackground(Color.getHSBColor(brabezaBlue[0], brabezaBlue[1], brabezaBlue[2]));
		dialog.setLocationRelativeTo(frame);
		dialog.setVisible(true);
	}
	
	private ActivationFirstRunDialog(Frame frame) {
		super(frame);
		setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
		initComponents();
		pack();
		// Closing from the window frame only hides the dialog and does not run actionPerformed, so
		// DIALOG_STATUS, keyEntered and the cached instance keep their earlier values.
		setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
	}

	private void initComponents() {
        setResizable(false);

        componentPane = new JPanel();
        
        // Background
        componentPane.setBackground(Color.getHSBColor(brabezaBlue[0], brabezaBlue[1], brabezaBlue[2]));
        componentPane.setLayout(new BoxLayout(componentPane, BoxLayout.Y_AXIS));
        componentPane.setAlignmentX(Component.CENTER_ALIGNMENT);

        JLabel title = createLabel("ACTIVATION_FIRST_RUN", 24f);
        JLabel manualInfo = createLabel("ACTIVATION_NEW_KEY", 12f);
        JLabel enterCodeHere = createLabel("ACTIVATION_CODE_ALT", 12f);
        JLabel errorLabel = null;
        // Only a non-empty message gets a row, and createLabel passes it through
        // SPVStrings.getString, so the value is used as a string key.
        if(errorMessage != null && !errorMessage.equals("")) {
        	errorLabel = createLabel(errorMessage, 10f);
        	errorLabel.setForeground(Color.red);
        }
        
        btnActivate = createButton(ACTION_ACTIVATE);
        helpPanel = new ActivationHelpPanel();
        
        // text box
        textCode = new JTextField();
        
        ActionListener al = new ActionListener() {
	            public void actionPerformed(ActionEvent e) {
	                pasteKeyFromClipboard();
	            }
	        };
        JMenuItem menuItem = new JMenuItem("Paste");
        menuItem.addActionListener(al);
        
        popup.add(menuItem);
        PopupListener pl = new PopupListener(popup);
        // The same listener is attached to the dialog and to the text field, so the Paste menu is
        // offered over both.
        this.addMouseListener(pl);
        textCode.addMouseListener(pl);
        
        // Panel with center components
        JPanel centerPanel = new JPanel();
        centerPanel.setBackground(Color.getHSBColor(brabezaGray[0], brabezaGray[1], brabezaGray[2]));
        centerPanel.setBorder(BorderFactory.createEmptyBorder(10, 0, 10, 0));
		centerPanel.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		// Each row takes the next gridy, so the optional error label shifts later rows down by
		// one. With an error the text field is on row 4 and the button on row 5; without one they
		// are on rows 3 and 4.
		int yIndex = 0;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridx = 0;
		c.gridy = yIndex;
		centerPanel.add(title, c);

		// Set after the title is added, so only the following rows get a 5 pixel top gap; the
		// button row raises it to 10.
		c.insets = new Insets(5,0,0,0);
		
		yIndex++;
		c.gridy = yIndex;
		centerPanel.add(manualInfo, c);
		
		yIndex++;
		c.gridy = yIndex;
		centerPanel.add(enterCodeHere, c);
		
		if(errorLabel != null) {
			yIndex++;
			c.gridy = yIndex;
			centerPanel.add(errorLabel, c);
		}
		
		yIndex++;
		c.gridy = yIndex;
        centerPanel.add(textCode, c);
		
		yIndex++;
		c.gridy = yIndex;
        c.insets = new Insets(10,0,0,0);
		centerPanel.add(btnActivate, c);

        JPanel topPanel = new JPanel();
        topPanel.setAlignmentX(Component.CENTER_ALIGNMENT);
        topPanel.setAlignmentY(Component.BOTTOM_ALIGNMENT);
        topPanel.setBackground(Color.getHSBColor(brabezaBlue[0], brabezaBlue[1], brabezaBlue[2]));
        
        
        JPanel bottomPane = new JPanel();
        bottomPane.setBackground(Color.getHSBColor(brabezaBlue[0], brabezaBlue[1], brabezaBlue[2]));
        bottomPane.setLayout(new BoxLayout(bottomPane, BoxLayout.PAGE_AXIS));
        bottomPane.setBorder(BorderFactory.createEmptyBorder(0, 500, 10, 500));
        bottomPane.add(helpPanel);
        
        componentPane.add(Box.createRigidArea(new Dimension(0,100)));
        componentPane.add(topPanel);
        componentPane.add(Box.createRigidArea(new Dimension(0,50)));
        componentPane.add(centerPanel);
        componentPane.add(Box.createRigidArea(new Dimension(0,50)));
        componentPane.add(bottomPane);

		Container contentPane = getContentPane();

        contentPane.add(componentPane, BorderLayout.CENTER);
        // A Swing component has only one parent, so this call moves bottomPane out of
        // componentPane to the bottom edge of the content pane.
        contentPane.add(bottomPane, BorderLayout.PAGE_END);

		// Makes Enter in the dialog press the activate button.
		getRootPane().setDefaultButton(btnActivate);
		getContentPane().add(componentPane, BorderLayout.CENTER);
		
		setTitle(SPVStrings.getString("ACTIVATION_FIRST_RUN"));
	}
	
    private JLabel createLabel(String spvString, float fontSize) {
    	JLabel label = new JLabel(SPVStrings.getString(spvString));
    	label.setHorizontalAlignment(JLabel.CENTER);
    	label.setFont(label.getFont().deriveFont(fontSize));
   	
    	return label;
    }  
	
    // Create a button 
    private JButton createButton(String actionString) {
    	// The label doubles as the action command, so actionPerformed can compare it against the
    	// same constant it was built from.
    	JButton btn = new JButton(actionString);
    	btn.setActionCommand(actionString);
    	btn.addActionListener(this);
    	return btn;
    }
	
	@Override
	public void actionPerformed(ActionEvent e) {
		String actionCommand = e.getActionCommand();
		if(actionCommand.equals(ACTION_CANCEL)) {
			OutMan.reportToUser(20, "MSG_NO_LICENSE_CANT_RUN");
			DIALOG_STATUS = JOptionPane.CANCEL_OPTION;
			setVisible(false); 
			dialog = null;
		}
		else if(actionCommand.equals(ACTION_ACTIVATE)) {
			// The typed text is stored untrimmed; only pasted text is trimmed.
			keyEntered = textCode.getText();
			DIALOG_STATUS = 1;
			setVisible(false); 
			// Clearing the reference makes the next showDialog construct a new dialog with fresh
			// components.
			dialog = null;
		}
	}
	
	/**
	 * Replaces the field text with the trimmed clipboard string. Non-text clipboard content is
	 * reported to the user, other failures are logged, and on every failure the field keeps its
	 * old text.
	 */
	private void pasteKeyFromClipboard() {

        try {
            Transferable t = Toolkit.getDefaultToolkit().getSystemClipboard().getContents(this);
            String data = (String)(t.getTransferData(DataFlavor.stringFlavor));

            if (null != data) {
            	textCode.setText(data.trim());
            	OutMan.info("Pasted activation key from clipboard");
            }
        } catch (UnsupportedFlavorException ex) {
            OutMan.reportToUser(20, "INVALID_PASTE_DATA");
        } catch (IOException ex) {
            OutMan.severe("IOException pasting data: " + ex.getMessage());
        } catch (Exception ex) {
            OutMan.severe("Exception pasting data: " + ex.getMessage());
        }
    }
}
