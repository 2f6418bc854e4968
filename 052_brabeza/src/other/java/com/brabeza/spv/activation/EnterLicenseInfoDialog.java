/*
 * Shows the modal license-key dialog used by ActivationManager's default branch. showDialog stores
 * its arguments in static fields, builds the dialog if none exists, picks the visible panel and
 * blocks in setVisible until a button hides it. The caller then reads DIALOG_STATUS and
 * getKeyEntered. actionPerformed clears the static dialog reference on continue or cancel, so the
 * next showDialog builds fresh components from the newest flags.
 */
package com.brabeza.spv.activation;

import com.brabeza.keylibrary.LicenseKey;
import com.brabeza.spv.SPVStrings;
import com.brabeza.spv.io.OutMan;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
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
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTextField;

/**
 * Acts as its own listener for the return button and both panels' buttons, telling them apart by
 * action command.
 */
public class EnterLicenseInfoDialog extends JDialog implements ActionListener {
    /**
     * Shared instance. It is reset to null on close, so it is reused only while it has not been
     * closed by continue or return.
     */
    private static EnterLicenseInfoDialog dialog = null;
    /**
     * Starts at 2 (cancel) and is rewritten only by the continue (1) and return (2) actions.
     */
    public static int DIALOG_STATUS = 2;
    /**
     * The localized text serves as both the button label and the action command that
     * actionPerformed compares against.
     */
    private static final String ACTION_CANCEL = SPVStrings.getString("ACTIVATION_RETURN");

    private static JPanel componentPane = null;
    private static JTextField textKey = null;
    private static JLabel labelExpiredKey = null;
    private static JButton btnReturn = null;

    //Panels
    private static ActivationHelpPanel helpPanel = null;
    private static LicenseEntryPanel licensePanel = null;
    private static ActivationInfoPanel activationInfoPanel = null;

    /**
     * Keeps the previous entry until continue is pressed again, so after a return the caller still
     * reads the earlier key.
     */
    private static String keyEntered = "";
    /**
     * These flags must be set by showDialog before construction, because initComponents reads them
     * to build the panels.
     */
    private static boolean fromExpiredKey = false;
    private static boolean userClickedEnterLicenseKey = false;
    private static boolean hasKey = false;
    private static boolean fromTrial = false;
    private String userID = null;
    private LicenseKey key = null;
    private static String userErrorMessage = "";

    /**
     * The color is converted once to HSB and used for the backgrounds of the dialog and every
     * panel.
     */
    private static final float[] brabezaBlue = Color.RGBtoHSB(128, 151, 167, null);

    public static String getKeyEntered() { return keyEntered; }

    /**
     * Application modality makes setVisible(true) in showDialog block until the dialog is hidden.
     */
    private EnterLicenseInfoDialog(Frame frame) {
        super(frame);
        setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
        initComponents();
        pack();
        setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
    }

    /**
     * The fourth argument is stored as the trial flag and passed to both panels when they are
     * built.
     */
    public static void showDialog(Component frameComp, boolean hasLicenseKey, boolean fromExpired, boolean isTrial, boolean userClicked, String errorMessage) {
        Frame frame = JOptionPane.getFrameForComponent(frameComp);
        fromExpiredKey = fromExpired;
        userClickedEnterLicenseKey = userClicked;
        hasKey = hasLicenseKey;
        fromTrial = isTrial;
        userErrorMessage = errorMessage;
        // Builds the dialog only when none exists.
        if(null == dialog)
            dialog = new EnterLicenseInfoDialog(frame);

        if (null != labelExpiredKey && !fromExpiredKey) {
            componentPane.remove(labelExpiredKey);
            labelExpiredKey = null;
            dialog.pack();
        }

        dialog.setBackground(Color.getHSBColor(brabezaBlue[0], brabezaBlue[1], brabezaBlue[2]));
        dialog.setLocationRelativeTo(frame);
        // Key entry is shown when there is no key, the key is expired, or an error message is
        // present; otherwise the info panel is shown with its enter-key button.
        toggleKeyEntry(!hasLicenseKey || fromExpiredKey || !errorMessage.equals("") );
        // Blocks here until actionPerformed hides the dialog.
        dialog.setVisible(true);
    }

    private void initComponents() {
        setResizable(false);
        componentPane = new JPanel();
        componentPane.setBackground(Color.getHSBColor(brabezaBlue[0], brabezaBlue[1], brabezaBlue[2]));
        componentPane.setLayout(new BoxLayout(componentPane, BoxLayout.Y_AXIS));
        componentPane.setAlignmentX(Component.CENTER_ALIGNMENT);
        btnReturn = createButton(ACTION_CANCEL);
        helpPanel = new ActivationHelpPanel();
        // Panels receive the static flags current at construction time.
        licensePanel = new LicenseEntryPanel(fromExpiredKey, fromTrial, userErrorMessage);
        activationInfoPanel = new ActivationInfoPanel(hasKey, fromTrial);
        JPanel topPanel = new JPanel();
        topPanel.setAlignmentX(Component.CENTER_ALIGNMENT);
        topPanel.setAlignmentY(Component.BOTTOM_ALIGNMENT);
        topPanel.setBackground(Color.getHSBColor(brabezaBlue[0], brabezaBlue[1], brabezaBlue[2]));
        // The return button exists only when the user opened the dialog on purpose; otherwise
        // there is no return button.
        if (userClickedEnterLicenseKey) {
            topPanel.add(btnReturn);
        }
        // Both panel buttons report to actionPerformed.
        licensePanel.ContinueButton.addActionListener(this);
        activationInfoPanel.EnterKeyButton.addActionListener(this);
        componentPane.add(Box.createRigidArea(new Dimension(0, 100)));
        componentPane.add(topPanel);
        componentPane.add(Box.createRigidArea(new Dimension(0, 50)));
        componentPane.add(licensePanel);
        componentPane.add(activationInfoPanel);
        componentPane.add(Box.createRigidArea(new Dimension(0, 50)));
        // Initial panel choice; showDialog applies its own choice, which also considers
        // hasLicenseKey, before showing.
        toggleKeyEntry(fromExpiredKey || !userErrorMessage.equals(""));
        JPanel bottomPane = new JPanel();
        bottomPane.setBackground(Color.getHSBColor(brabezaBlue[0], brabezaBlue[1], brabezaBlue[2]));
        bottomPane.setLayout(new BoxLayout(bottomPane, BoxLayout.PAGE_AXIS));
        // The 500-pixel side insets keep the help panel narrow.
        bottomPane.setBorder(BorderFactory.createEmptyBorder(0, 500, 10, 500));
        bottomPane.add(helpPanel);
        Container contentPane = getContentPane();
        contentPane.add(componentPane, BorderLayout.CENTER);
        contentPane.add(bottomPane, BorderLayout.PAGE_END);
        JRootPane rootPane = getRootPane();
        // Pressing Enter triggers the continue button.
        rootPane.setDefaultButton(licensePanel.ContinueButton);
        setTitle(SPVStrings.getString("ACTIVATION_LICENSE_KEY_DIALOG"));
    }

    /**
     * The two panels are shown as alternatives: exactly one of them is visible at a time.
     */
    private static void toggleKeyEntry(Boolean showKeyEntry) {
        activationInfoPanel.setVisible(!showKeyEntry);
        licensePanel.setVisible(showKeyEntry);
    }

    private JButton createButton(String actionString) {
        JButton btn = new JButton(actionString);
        btn.setActionCommand(actionString);
        btn.addActionListener(this);
        return btn;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        String actionCommand = e.getActionCommand();
        if (actionCommand.equals(ACTION_CANCEL)) {  //user is done with dialog, cancel
            // Leaving without a user click reports that the program cannot run without a license;
            // either way the status is cancel.
            if (!userClickedEnterLicenseKey)
                OutMan.reportToUser(20, "MSG_NO_LICENSE_CANT_RUN");
            DIALOG_STATUS = 2;
            setVisible(false);
            // Dropping the reference forces the next showDialog to rebuild the components with new
            // flags.
            dialog = null;
            return;
        }
        if (actionCommand.equals(LicenseEntryPanel.ACTION_CONTINUE)){
            // Reads the key before hiding, so the value is in place when the blocked setVisible
            // call returns.
            keyEntered = licensePanel.GetKeyEntered();
            DIALOG_STATUS = 1;
            setVisible(false);
            dialog = null;
            return;
        }
        if (actionCommand.equals(ActivationInfoPanel.ACTION_NEW)) {
            // Switches from the info panel to key entry and keeps the dialog open.
            toggleKeyEntry(true);
            return;
        }
    }

    private void pasteKeyFromClipboard() {
        try {
            Clipboard system = Toolkit.getDefaultToolkit().getSystemClipboard();
            String data = (String)system.getContents(this).getTransferData(DataFlavor.stringFlavor);
            if (null != data) {
                textKey.setText(data.trim());
                OutMan.info("Pasted data is: " + data);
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
