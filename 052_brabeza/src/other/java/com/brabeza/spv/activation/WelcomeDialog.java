/*
 * Shows a modal welcome dialog giving the license expiration date as MM/dd/yyyy, with wording
 * chosen for a trial or a full license. ShowDialog stores the date and trial flag in static fields
 * before the shared instance is built, because the constructor lays out the labels from them only
 * once. The Continue button hides the dialog, which releases the blocked ShowDialog call. It also
 * drops the shared instance so the next call builds labels from the new values.
 */
package com.brabeza.spv.activation;

import com.brabeza.spv.SPVStrings;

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

/**
 *
 * A startup window that displays a welcome message, and the expiration date of 
 * the product license.
 */
public class WelcomeDialog extends JDialog implements ActionListener {

    private static WelcomeDialog dialog = null;
    private static final float[] brabezaGray = Color.RGBtoHSB(194, 205, 213, null);// light gray background of the center panel
    private static final float[] brabezaBlue = Color.RGBtoHSB(128, 151, 167, null);// brabeza blue background of the dialog and outer panels
    /**
     * Instance field initialized before the constructor body runs, so it is ready when
     * initComponents formats the date.
     */
    DateFormat df = new SimpleDateFormat("MM/dd/yyyy");
    /**
     * Set by ShowDialog and read only while building components, so it must hold a date before the
     * first construction.
     */
    private static Date expirationDate;
    private static Boolean fromTrial = false;// if true, the trial expiration message is shown

    /**
     * Constructs a new <CODE>WelcomeDialog</CODE> window
     * @param frame the parent of this dialog
     */
    private WelcomeDialog(Frame frame) {
        super(frame);
        // Being modal, setVisible(true) blocks the caller until the dialog is hidden.
        setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
        initComponents();
        pack();
        setDefaultCloseOperation(WelcomeDialog.HIDE_ON_CLOSE);
    }

    private void initComponents() {
        String expiration = df.format(expirationDate);

        JLabel titleLabel = new JLabel(SPVStrings.getString("ACTIVATION_WELCOME"));
        titleLabel.setFont(titleLabel.getFont().deriveFont(24f));

        // A true fromTrial picks the trial wording key; the label then reads that localized text,
        // one space, and the formatted date.
        String expString = (fromTrial ? "ACTIVATION_EXPIRATION_TRIAL" : "ACTIVATION_EXPIRATION");
        JLabel expLabel = new JLabel(SPVStrings.getString(expString) + " " + expiration);
        expLabel.setFont(expLabel.getFont().deriveFont(18f));

        JButton btnContinue = new JButton(SPVStrings.getString("ACTIVATION_CONTINUE"));
        btnContinue.addActionListener(this);

        JPanel componentPane = new JPanel();
        componentPane.setBackground(Color.getHSBColor(brabezaBlue[0], brabezaBlue[1], brabezaBlue[2]));
        componentPane.setLayout(new BoxLayout(componentPane, BoxLayout.Y_AXIS));
        componentPane.setAlignmentX(Component.CENTER_ALIGNMENT);
        componentPane.setAlignmentY(Component.CENTER_ALIGNMENT);
        componentPane.setBorder(BorderFactory.createEmptyBorder(100, 0, 100, 0));
        // <--- begin Top Panel ---->        
        JPanel topPanel = new JPanel();
        topPanel.setBackground(Color.getHSBColor(brabezaBlue[0], brabezaBlue[1], brabezaBlue[2]));
        topPanel.setLayout(new BoxLayout(topPanel, BoxLayout.Y_AXIS));
        topPanel.add(Box.createRigidArea(new Dimension(0, 100)));

        // <--- begin Bottom Panel ---->        
        JPanel bottomPanel = new JPanel();
        bottomPanel.setBackground(Color.getHSBColor(brabezaBlue[0], brabezaBlue[1], brabezaBlue[2]));
        bottomPanel.setLayout(new BoxLayout(bottomPanel, BoxLayout.Y_AXIS));
        bottomPanel.add(Box.createRigidArea(new Dimension(0, 100)));

        // <--- begin Center Panel ---->        
        JPanel centerPanel = new JPanel();
        centerPanel.setBackground(Color.getHSBColor(brabezaGray[0], brabezaGray[1], brabezaGray[2]));
        centerPanel.setLayout(new GridBagLayout());
        // Side borders of 350 pixels widen the gray panel around the single column of title, date
        // and button.
        centerPanel.setBorder(BorderFactory.createEmptyBorder(10, 350, 10, 350));

        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridx = 0;
        c.gridy = 0;
        centerPanel.add(titleLabel, c);
        c.gridy = 1;
        centerPanel.add(expLabel, c);
        c.gridy = 2;
        c.insets = new Insets(10, 0, 0, 0);
        c.gridy = 3;
        centerPanel.add(btnContinue, c);

        componentPane.add(topPanel);
        componentPane.add(centerPanel);
        componentPane.add(bottomPanel);

        Container contentPane = getContentPane();
        contentPane.add(componentPane, BorderLayout.CENTER);

        // Enter activates Continue, closing the dialog just like a click.
        getRootPane().setDefaultButton(btnContinue);
        setTitle(SPVStrings.getString("ACTIVATION_WELCOME"));
    }

    /**
     * Values are stored before the null check so that a new instance reads them. An instance left
     * over from a window close is shown again with the labels it was first built with.
     */
    public static void ShowDialog(Component frameComp, Date expiration, Boolean isTrial) {
        Frame frame = JOptionPane.getFrameForComponent(frameComp);

        expirationDate = expiration;
        fromTrial = isTrial;

        if (dialog == null) {
            dialog = new WelcomeDialog(frame);
        }
        dialog.setLocationRelativeTo(frame);
        dialog.setBackground(Color.getHSBColor(brabezaBlue[0], brabezaBlue[1], brabezaBlue[2]));
        dialog.setVisible(true);
    }

    /**
     * Only the Continue button registers this listener, so any action ends the dialog; nulling the
     * shared instance makes the next ShowDialog rebuild it.
     */
    public void actionPerformed(ActionEvent e) {
        setVisible(false);
        dialog = null;
    }
}
