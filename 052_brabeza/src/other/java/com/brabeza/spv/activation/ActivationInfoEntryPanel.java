/*
 * Builds the form for activation user details: a title, an info line, an optional red error line,
 * a name row unless emailVerificationMode is set, an email row, a disclaimer and a continue
 * button. The text fields and the button are public static fields, so the values and the button
 * are reached through the class, and each new panel replaces them. The button carries the fixed
 * ACTION_CONTINUE command, while its label is the localized continue text.
 */
package com.brabeza.spv.activation;

import com.brabeza.spv.SPVStrings;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ActivationInfoEntryPanel extends JPanel {
	private static final String continueString = SPVStrings.getString("ACTIVATION_CONTINUE");
	
	public static JTextField UserName = null;
	public static JTextField UserEmail = null;
	public static String ACTION_CONTINUE = "Continue";
	public static JButton ContinueButton = null;
	
	/**
	 * emailVerificationMode is unboxed on first use, so a null value throws NullPointerException.
	 */
	public ActivationInfoEntryPanel(Boolean emailVerificationMode, String errorMsg) {
		
		final float[] brabezaGray = Color.RGBtoHSB(194, 205, 213, null);
		setBackground(Color.getHSBColor(brabezaGray[0], brabezaGray[1], brabezaGray[2]));
		
		String infoText = (emailVerificationMode) ? "ACTIVATION_EMAIL_DIALOG" : "ACTIVATION_INFO";
		int emailYLevel = (emailVerificationMode) ? 2 : 3;
		
		JLabel labelTitle = createLabel("ACTIVATION_USER_INFO_DIALOG", 24f);
		JLabel dialogInfo = createLabel(infoText, 12f);
		JLabel errorLabel = null;
        // A null or empty errorMsg adds no row; a non-empty one is looked up as a SPVStrings key.
        if(errorMsg != null && !errorMsg.equals("")) {
        	errorLabel = createLabel(errorMsg, 12f);
        	errorLabel.setForeground(Color.red);
        }
		
		JLabel labelName = new JLabel(SPVStrings.getString("ACTIVATION_FNAME"));
		JLabel labelEmail = new JLabel(SPVStrings.getString("ACTIVATION_EMAIL"));

		UserName = new JTextField();
		UserEmail = new JTextField();
		
		JPanel userNamePanel = new JPanel();
		userNamePanel.setBackground(Color.getHSBColor(brabezaGray[0], brabezaGray[1], brabezaGray[2]));
	    userNamePanel.setLayout(new BoxLayout(userNamePanel, BoxLayout.X_AXIS));

	    userNamePanel.setAlignmentX(Component.CENTER_ALIGNMENT);
	    userNamePanel.add(labelName);
	    userNamePanel.add(Box.createRigidArea(new Dimension(10, 0)));
	    userNamePanel.add(UserName);
		
	    JPanel emailPanel = new JPanel();
	    emailPanel.setBackground(Color.getHSBColor(brabezaGray[0], brabezaGray[1], brabezaGray[2]));
	    emailPanel.setLayout(new BoxLayout(emailPanel, BoxLayout.X_AXIS));

	    emailPanel.setAlignmentX(Component.CENTER_ALIGNMENT);
	    emailPanel.add(labelEmail);
	    emailPanel.add(Box.createRigidArea(new Dimension(12, 0)));
	    emailPanel.add(UserEmail);
	    
	    JLabel disclaimer = new JLabel(SPVStrings.getString("ACTIVATION_DISCLAIMER"));
	    
	    ContinueButton = new JButton(continueString);
	    ContinueButton.setActionCommand(ACTION_CONTINUE);
		
        setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();

        // Rows are numbered as they are added, so they stay contiguous. In email mode with an
        // error the rows are title 0, info 1, error 2, email 3, disclaimer 4 and button 5; in
        // normal mode without an error the name row takes 2 and the rest follow.
        int yIndex = 0;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridx = 0;
		c.gridy = yIndex;
		add(labelTitle, c);
			
		yIndex = yIndex + 1;
		// Set once here, so every row after the title keeps a 10 pixel top gap.
		c.insets = new Insets(10,0,0,0);
		c.gridy = yIndex;
		add(dialogInfo, c);

		if(errorLabel != null) {
			yIndex = yIndex + 1;
			c.gridy = yIndex;
			add(errorLabel, c);
		}
		
		if(!emailVerificationMode) {
			yIndex = yIndex + 1;
			c.gridy = yIndex;
			c.gridx = 0;
			add(userNamePanel, c);
		}
		
		yIndex = yIndex + 1;
		c.gridy = yIndex;
		c.gridx = 0;
		add(emailPanel, c);

		yIndex = yIndex + 1;
		c.gridy = yIndex;
		c.gridx = 0;
		add(disclaimer, c);

		yIndex = yIndex + 1;
		c.gridy = yIndex;
		c.gridx = 0;
		add(ContinueButton, c);
	   
		setBorder(BorderFactory.createEmptyBorder(10, 0, 10, 0));
	}

    /**
     * Treats its argument as a SPVStrings key and derives a font of the given point size.
     */
    private JLabel createLabel(String spvString, float fontSize) {
    	JLabel label = new JLabel(SPVStrings.getString(spvString));
    	label.setHorizontalAlignment(JLabel.CENTER);
    	label.setFont(label.getFont().deriveFont(fontSize));
   	
    	return label;
    }    
}
