/*
 * Builds the panel that collects a user's name and email before activation, or only the email when
 * emailOnly is set. The constructor stacks a title, an instruction line, an optional red error
 * line, the input rows, a disclaimer and a Continue button in a single grid column. The text
 * fields and the button are published through static fields, so other code can read the entries
 * and attach a listener; each new panel replaces them.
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
import javax.swing.SwingConstants;

public class ActivationInfoEntryPanel extends JPanel {
    private static final String continueString = SPVStrings.getString("ACTIVATION_CONTINUE");

    /**
     * Overwritten by every constructor call, so these fields refer to the most recently built
     * panel.
     */
    public static JTextField UserName = null;
    public static JTextField UserEmail = null;
    /**
     * The action command of ContinueButton differs from its localized label, so listeners should
     * compare against this value. No listener is attached in this class.
     */
    public static String ACTION_CONTINUE = "Continue";
    public static JButton ContinueButton = null;

    /**
     * emailOnly is unboxed, so it must not be null.
     */
    public ActivationInfoEntryPanel(Boolean emailOnly, String errorMessage)
    {
        float[] brabezaGray = Color.RGBtoHSB(194, 205, 213, null);

        setBackground(Color.getHSBColor(brabezaGray[0], brabezaGray[1], brabezaGray[2]));

        int offset = 3;
        String errorKey = "ACTIVATION_INFO";
        // Email-only mode swaps the instruction text and leaves out the name row.
        if (emailOnly) {
            offset = 2;
            errorKey = "ACTIVATION_EMAIL_DIALOG";
        }

        JLabel renewOrAlert = createLabel("ACTIVATION_USER_INFO_DIALOG", 24);
        JLabel enterInfo = createLabel(errorKey, 12);

        float[] colorControl = Color.RGBtoHSB(194, 205, 213, null);

        JLabel alertMessage = null;
        if (errorMessage != null && !errorMessage.equals(""))
        {
            // createLabel looks up the error message as a key through SPVStrings.
            alertMessage = createLabel(errorMessage, 12);
            alertMessage.setForeground(Color.RED);
        }
        JLabel nameLbl = new JLabel(SPVStrings.getString("ACTIVATION_FNAME"));
        JLabel emailLab = new JLabel(SPVStrings.getString("ACTIVATION_EMAIL"));
        UserName = new JTextField();
        UserEmail = new JTextField();

        JPanel namePanel = new JPanel();
        namePanel.setBackground(Color.getHSBColor(colorControl[0], colorControl[1], colorControl[2]));
        namePanel.setLayout(new BoxLayout(namePanel, (BoxLayout.X_AXIS)));
        namePanel.setAlignmentX(Component.CENTER_ALIGNMENT);
        namePanel.add(nameLbl);
        namePanel.add(Box.createRigidArea(new Dimension(10,0)));
        namePanel.add(UserName);

        JPanel emailPanel = new JPanel();
        emailPanel.setBackground(Color.getHSBColor(colorControl[0], colorControl[1], colorControl[2]));
        emailPanel.setLayout(new BoxLayout(emailPanel, (BoxLayout.X_AXIS)));
        emailPanel.setAlignmentX(Component.CENTER_ALIGNMENT);
        emailPanel.add(emailLab);
        emailPanel.add(Box.createRigidArea(new Dimension(12,0)));
        emailPanel.add(UserEmail);

        JLabel userInfoNotice = new JLabel(SPVStrings.getString("ACTIVATION_DISCLAIMER"));

        ContinueButton = new JButton(continueString);
        ContinueButton.setActionCommand(ACTION_CONTINUE);

        setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.HORIZONTAL;
        // Rows are numbered in the order they are added, so the optional rows shift the ones after
        // them. Example: email-only with no error gives title 0, instructions 1, email 2,
        // disclaimer 3, button 4. With both the name row and an error, the button moves to row 6.
        int i = 0;
        gbc.gridx = 0;
        gbc.gridy = i;
        add(renewOrAlert, gbc);
        // This top gap stays on every later row because the constraints object is reused.
        gbc.insets = new Insets(10,0,0,0);
        gbc.gridy = ++i;
        add(enterInfo, gbc);
        if (alertMessage != null)
        {
            gbc.gridy = ++i;
            add(alertMessage, gbc);
        }
        if (!emailOnly) {
            gbc.gridy = ++i;
            gbc.gridx = 0;
            add(namePanel, gbc);
        }
        gbc.gridy = ++i;
        gbc.gridx = 0;
        add(emailPanel, gbc);
        gbc.gridy = ++i;
        gbc.gridx = 0;
        add(userInfoNotice, gbc);
        gbc.gridy = ++i;
        gbc.gridx = 0;
        add(ContinueButton, gbc);

        setBorder(BorderFactory.createEmptyBorder(10,0,10,0));
    }

    private JLabel createLabel(String text, float size)
    {
        JLabel label = new JLabel(SPVStrings.getString(text));
        label.setHorizontalAlignment(SwingConstants.CENTER);
        label.setFont(label.getFont().deriveFont(size));
        return label;
    }
}
