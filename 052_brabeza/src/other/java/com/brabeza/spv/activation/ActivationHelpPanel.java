/*
 * Builds the help panel placed under the activation dialog. It holds a bold title, a support-site
 * line and an email line, each followed by a clickable underlined "(link)" label, and a call-help
 * line. Clicking the site link opens the URL from ActivationManager.GetSupportUrl through
 * SPVUtils.openUrl, and clicking the email link calls SPVUtils.MailTo with a fixed address.
 */
package com.brabeza.spv.activation;

import com.brabeza.spv.SPVStrings;
import com.brabeza.spv.SPVUtils;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.font.TextAttribute;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ActivationHelpPanel extends JPanel {
	/**
	 * Looked up once when the class is initialized and shared by every panel instance.
	 */
	private static final String title = SPVStrings.getString("ACTIVATION_HELP_TITLE");
	private static final String siteHelp = SPVStrings.getString("ACTIVATION_HELP_SITE");
	private static final String emailHelp = SPVStrings.getString("ACTIVATION_HELP_EMAIL");
	private static final String callHelp = SPVStrings.getString("ACTIVATION_CALL_HELP");

	JLabel titleLabel;
	JLabel siteLabel;
	JLabel emailLabel;
	JLabel callLabel;
	JLabel urlLink;
	JLabel emailLink;
	
	public ActivationHelpPanel() {
		setLayout(new GridBagLayout()); 
		GridBagConstraints c = new GridBagConstraints();

		setOpaque(true);
		final float[] brabezaGray = Color.RGBtoHSB(162, 179, 191, null);

		setBackground(Color.getHSBColor(brabezaGray[0], brabezaGray[1], brabezaGray[2]));
	
		titleLabel = new JLabel(title);
		siteLabel = new JLabel(siteHelp);
		emailLabel = new JLabel(emailHelp);
		callLabel = new JLabel(callHelp);
		
		Font f = titleLabel.getFont();
		// OR-ing in BOLD keeps any style bits the default font already has.
		titleLabel.setFont(f.deriveFont(f.getStyle() | Font.BOLD));

		
		urlLink = new JLabel("(link)");
		urlLink.addMouseListener( new MouseAdapter() {
	        public void mouseClicked(MouseEvent e) {
	        	SPVUtils.openUrl(ActivationManager.GetSupportUrl());
	        }
	    });

		Font font = urlLink.getFont();
		// Adds an underline to the label font's attributes and derives a new font from them; the
		// same attribute map also styles the email link.
		Map<TextAttribute, Object> attributes = (Map<TextAttribute, Object>)font.getAttributes();
		attributes.put(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON);
		urlLink.setFont(font.deriveFont(attributes));
		urlLink.setForeground(Color.BLUE);
		urlLink.setCursor(new Cursor(Cursor.HAND_CURSOR));
		
		emailLink = new JLabel("(link)");
		emailLink.addMouseListener( new MouseAdapter() {
	        public void mouseClicked(MouseEvent e) {
	        	SPVUtils.MailTo("help@vendor.example");
	        }
	    });

		emailLink.setFont(font.deriveFont(attributes));
		emailLink.setForeground(Color.BLUE);
		emailLink.setCursor(new Cursor(Cursor.HAND_CURSOR));
		
		// Column 0 holds the text lines and column 1 the two links. One constraints object is
		// reused, so any field that is not reset carries over to the next add.
		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridx = 0;
		c.gridy = 0;
		add(titleLabel, c);

		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridx = 0;
		c.gridy = 1;
		add(siteLabel, c);
		
		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridx = 1;
		c.gridy = 1;
		add(urlLink, c);
		
		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridx = 0;
		c.gridy = 2;
		add(emailLabel, c);

		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridx = 1;
		c.gridy = 2;
		// Only the email link gets a 5 pixel left gap; insets are reset to zero below so the call
		// line does not inherit it.
		c.insets = new Insets(0,5,0,0);
		add(emailLink, c);

		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridx = 0;
		c.gridy = 3;
		c.insets = new Insets(0,0,0,0);
		add(callLabel, c);
		
		setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));		
	}
}
