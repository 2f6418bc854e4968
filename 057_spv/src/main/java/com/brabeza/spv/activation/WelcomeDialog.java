/*
 * Shows a document-modal welcome dialog with the license expiration date, worded for a trial, a
 * subscription or a plain license. ShowDialog stores the key and its expiration in static fields
 * before the constructor runs, because initComponents reads both to build the labels. The instance
 * is reused while the static reference is non-null. Continue hides it and clears the reference, so
 * the next call builds labels for the new key. Closing by the title bar only hides the dialog and
 * keeps the reference, so a later ShowDialog shows the existing labels.
 */
package com.brabeza.spv.activation;

import com.brabeza.keylibrary.LicenseKey;
import com.brabeza.spv.SPVStrings;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class WelcomeDialog extends JDialog implements ActionListener {
    private static WelcomeDialog dialog = null;
    private static final float[] brabezaGray = Color.RGBtoHSB(194, 205, 213, null);
    private static final float[] brabezaBlue = Color.RGBtoHSB(128, 151, 167, null);
    /**
     * Month and day as two digits and the year as four, separated by slashes.
     */
    DateFormat df = new SimpleDateFormat("MM/dd/yyyy");
    /**
     * Static inputs for initComponents; ShowDialog must set them before the constructor runs.
     */
    private static Date expirationDate;
    private static LicenseKey key;

    private WelcomeDialog(Frame frame)
    {
        super(frame);
        // Document-modal: blocks input to its owner frame's window hierarchy while visible.
        setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
        initComponents();
        pack();
        setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
    }

    private void initComponents()
    {
        // A null expiration date would make format throw here.
        String formattedDate = df.format(expirationDate);

        JLabel lblWelcome = new JLabel(SPVStrings.getString("ACTIVATION_WELCOME"));
        lblWelcome.setFont(lblWelcome.getFont().deriveFont(24f));

        String stringKey = "ACTIVATION_EXPIRATION";
        // Trial is tested first, so a key that is both trial and subscription gets the trial
        // wording; a key that is neither keeps the generic text.
        if(key.IsTrial())
        {
            stringKey = "ACTIVATION_EXPIRATION_TRIAL";
        }
        else if(key.IsSubscription())
        {
            stringKey = "ACTIVATION_EXPIRATION_SUBSCRIPTION";
        }

        // The chosen localized prefix and the formatted date are joined with one space.
        JLabel lblExpiration = new JLabel(SPVStrings.getString(stringKey) + " " + formattedDate);
        lblExpiration.setFont(lblExpiration.getFont().deriveFont(18f));

        JButton btnContinue = new JButton(SPVStrings.getString("ACTIVATION_CONTINUE"));
        btnContinue.addActionListener(this);

        JPanel componentPane = new JPanel();
        componentPane.setBackground(Color.getHSBColor(brabezaBlue[0], brabezaBlue[1], brabezaBlue[2]));
        componentPane.setLayout(new BoxLayout(componentPane, BoxLayout.Y_AXIS));
        componentPane.setAlignmentX(0.5f);
        componentPane.setAlignmentY(0.5f);

        componentPane.setBorder(BorderFactory.createEmptyBorder(100, 0, 100, 0));

        JPanel topPanel = new JPanel();
        topPanel.setBackground(Color.getHSBColor(brabezaBlue[0], brabezaBlue[1], brabezaBlue[2]));
        topPanel.setLayout(new BoxLayout(topPanel, BoxLayout.Y_AXIS));
        topPanel.add(Box.createRigidArea(new Dimension(0, 100)));

        JPanel bottomPanel = new JPanel();
        bottomPanel.setBackground(Color.getHSBColor(brabezaBlue[0], brabezaBlue[1], brabezaBlue[2]));
        bottomPanel.setLayout(new BoxLayout(bottomPanel, BoxLayout.Y_AXIS));
        bottomPanel.add(Box.createRigidArea(new Dimension(0, 100)));

        // Add components to the panel
        JPanel middlePanel = new JPanel();
        middlePanel.setBackground(Color.getHSBColor(brabezaGray[0], brabezaGray[1], brabezaGray[2]));
        middlePanel.setLayout(new GridBagLayout());

        // The 350-pixel side borders set most of the packed dialog's width.
        middlePanel.setBorder(BorderFactory.createEmptyBorder(10, 350, 10, 350));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();

        // Add items to the middlePanel
        int gridY = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = gridY;
        middlePanel.add(lblWelcome, gridBagConstraints);

        gridY++;
        gridBagConstraints.gridy = gridY;
        middlePanel.add(lblExpiration, gridBagConstraints);

        // gridY is advanced twice, so row 2 holds nothing and the button goes in row 3 with a
        // 10-pixel top gap.
        gridY++;
        gridBagConstraints.gridy = gridY;
        gridBagConstraints.insets = new Insets(10,0,0,0);

        gridY++;
        gridBagConstraints.gridy = gridY;
        middlePanel.add(btnContinue, gridBagConstraints);

        componentPane.add(topPanel);
        componentPane.add(middlePanel);
        componentPane.add(bottomPanel);

        this.getContentPane().add(componentPane, BorderLayout.CENTER);
        // Enter presses Continue.
        this.getRootPane().setDefaultButton(btnContinue);
        this.setTitle(SPVStrings.getString("ACTIVATION_WELCOME"));
    }

    public static void ShowDialog(Component parentComponent, LicenseKey pvKey)
    {
        key = pvKey;
        // The key must be non-null, since its Expiration field is read directly.
        Date expiration = key.Expiration;
        Frame frame = JOptionPane.getFrameForComponent(parentComponent);
        expirationDate = expiration;

        // An existing dialog keeps the labels built for the key it was constructed with.
        if(dialog == null)
        {
            dialog = new WelcomeDialog(frame);
        }

        dialog.setLocationRelativeTo(frame);
        dialog.setBackground(Color.getHSBColor(brabezaBlue[0], brabezaBlue[1], brabezaBlue[2]));
        dialog.setVisible(true);
    }

    /**
     * Only Continue registers this listener; clearing the reference makes the next ShowDialog
     * rebuild the dialog.
     */
    public void actionPerformed(ActionEvent e)
    {
        this.setVisible(false);
        dialog = null;
    }
}
