/*
 * Builds the panel showing the current activation ID, licensee and expiration date, with a button
 * for entering a new key. When hasKey is true, the constructor first fills id, licensee and
 * expiration through getUserInfo; otherwise they stay empty and the value labels are blank.
 * isTrial only chooses the expiration caption. The button, with action command ACTION_NEW, is
 * exposed through the static EnterKeyButton, which each new panel replaces.
 */
package com.brabeza.spv.activation;

import com.brabeza.spv.SPVStrings;
import com.brabeza.spv.prf.Preferences;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class ActivationInfoPanel extends JPanel {

	private static final String titleString = SPVStrings.getString("ACTIVATION_INFORMATION");
	private static final String activationIdString = SPVStrings.getString("ACTIVATION_ID");
	private static final String licensedToString = SPVStrings.getString("ACTIVATION_USERNAME_DISPLAY");
	private static final String enterNewKeyString = SPVStrings.getString("ACTIVATION_ENTER_NEW_KEY");
	
	public static JButton EnterKeyButton = null;
	public static String ACTION_NEW = "New Key";
	
	String id = "";
	String licensee = "";
	String expiration = "";
	/**
	 * Formats the expiration as zero-padded month, day and four-digit year separated by slashes.
	 */
	DateFormat df = new SimpleDateFormat("MM/dd/yyyy");
	
	/**
	 * hasKey is unboxed in the if test, so null throws NullPointerException.
	 */
	public ActivationInfoPanel(Boolean hasKey, boolean isTrial) {
		final float[] brabezaGray = Color.RGBtoHSB(194, 205, 213, null);
		setBackground(Color.getHSBColor(brabezaGray[0], brabezaGray[1], brabezaGray[2]));
		
        // load the activation info only when a key exists
		if(hasKey) {
        	// Must run before the labels below are built, since each JLabel takes its text at
        	// construction and later changes to these fields would not reach it.
        	getUserInfo();
        }
		
        setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();

        JLabel titleLabel = new JLabel(titleString);
        titleLabel.setFont(titleLabel.getFont().deriveFont(24f));
        titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
        
        JLabel activationIdLabel = new JLabel(activationIdString);
        activationIdLabel.setHorizontalAlignment(SwingConstants.CENTER);        
        JLabel activationID = new JLabel(id);
        activationID.setFont(activationID.getFont().deriveFont(18f));
        activationID.setHorizontalAlignment(SwingConstants.CENTER);
        
        JLabel licensedToLabel = new JLabel(licensedToString);
        licensedToLabel.setHorizontalAlignment(SwingConstants.CENTER);        
        JLabel licenseeLabel = new JLabel(licensee);
        licenseeLabel.setFont(licenseeLabel.getFont().deriveFont(18f));
        licenseeLabel.setHorizontalAlignment(SwingConstants.CENTER);
        
        String expirationString = (isTrial) ? "ACTIVATION_EXPIRATION_TRIAL" : "ACTIVATION_EXPIRATION";
        JLabel expirationLabel = new JLabel(SPVStrings.getString(expirationString));
        expirationLabel.setHorizontalAlignment(SwingConstants.CENTER);        
        JLabel expirationDate = new JLabel(expiration);
        expirationDate.setFont(expirationDate.getFont().deriveFont(18f));
        expirationDate.setHorizontalAlignment(SwingConstants.CENTER);
        
        EnterKeyButton = new JButton(enterNewKeyString);
        EnterKeyButton.setActionCommand(ACTION_NEW);
		
		// Rows 1 to 6 are caption and value pairs. Captions and the button get a 10 pixel top gap
		// and values none, so each value sits right under its caption.
		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridx = 0;
		c.gridy = 0;
		add(titleLabel, c);
		
		// label
		c.gridy = 1;
		c.insets = new Insets(10,0,0,0);
		add(activationIdLabel, c);
		
		// id
		c.gridy = 2;
		c.insets = new Insets(0,0,0,0);
		add(activationID, c);
		
		// label
		c.gridy = 3;
		c.insets = new Insets(10,0,0,0);
		add(licensedToLabel, c);
		
		// name
		c.gridy = 4;
		c.insets = new Insets(0,0,0,0);
		add(licenseeLabel, c);
		
		// label
		c.gridy = 5;
		c.insets = new Insets(10,0,0,0);
		add(expirationLabel, c);
		
		// expiration
		c.gridy = 6;
		c.insets = new Insets(0,0,0,0);
		add(expirationDate, c);
		
		c.gridy = 7;
		c.insets = new Insets(10,0,0,0);
		add(EnterKeyButton, c);
	    
		setBorder(BorderFactory.createEmptyBorder(20, 0, 20, 0));
	}
	
    /**
     * Reads the name and expiration from ActivationManager's static fields, and formats the
     * expiration through df.
     */
    void getUserInfo()
    {
       	// fetch the activation id from preferences
       	id = Preferences.activationID().getValue();      
       	
        licensee = ActivationManager.UserName;
        expiration = df.format(ActivationManager.Expiration);
    }
    
}
