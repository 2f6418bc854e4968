/*
 * A modal license entry dialog held as a single static instance. showDialog copies its arguments
 * into static fields, builds the dialog on first use, shows either the key entry panel or the
 * license info panel, and blocks until the dialog is hidden. The caller then reads DIALOG_STATUS
 * and getKeyEntered. The Return and Continue handlers set those values, hide the dialog and drop
 * the instance, so the next showDialog rebuilds the panels from the current arguments.
 */
package com.brabeza.spv.activation;

import com.brabeza.keylibrary.LicenseKey;
import com.brabeza.spv.SPVStrings;
import com.brabeza.spv.io.OutMan;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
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
import javax.swing.JTextField;

/**
 * Simple class for the entering of a license by the user.
 */
public class EnterLicenseInfoDialog extends JDialog implements ActionListener
{
    /**
     * Closing the window only hides it (HIDE_ON_CLOSE), so the instance survives. After Return or
     * Continue it is set to null and rebuilt on the next show.
     */
    private static EnterLicenseInfoDialog dialog = null;
    /**
     * Reset to STATUS_CANCEL by every showDialog, so closing the window without a button reports a
     * cancel.
     */
    public static int DIALOG_STATUS = ActivationManager.STATUS_CANCEL;
    /**
     * The localised label is also the Return button's action command, and actionPerformed matches
     * against it.
     */
    private final static String ACTION_CANCEL = SPVStrings.getString("ACTIVATION_RETURN");
    /**
     * Static so that the static toggleKeyEntry can reach the panels of the current instance.
     */
    private static javax.swing.JPanel componentPane = null;
    private static JTextField textKey = null;
    private static JLabel labelExpiredKey = null;

    private static javax.swing.JButton btnReturn = null;
    private static ActivationHelpPanel helpPanel = null;
    private static LicenseEntryPanel licensePanel = null;
    private static ActivationInfoPanel activationInfoPanel = null;
    /**
     * Keeps the last Continue value; Return and window close do not clear it.
     */
    private static String keyEntered = "";
    /**
     * These copies of the showDialog arguments are read by initComponents, so they must be
     * assigned before the constructor runs.
     */
    private static boolean fromExpiredKey = false;
    private static boolean userClickedEnterLicenseKey = false;
    private static boolean hasKey = false;
    private String userID = null;
    private static LicenseKey key = null;
    private static String userErrorMessage = "";

    public static String getKeyEntered()
    {
        return keyEntered;
    }

    /**
     * Converted from RGB to HSB once, and every background in the dialog is rebuilt from these
     * three components.
     */
    private final static float[] brabezaBlue = java.awt.Color.RGBtoHSB(128, 151, 167, null);
    /**
     * Constructor for the modal license entry dialog.
     */
    private EnterLicenseInfoDialog(Frame frame)
    {
        super(frame);
        // Application modality makes setVisible(true) in showDialog block until a handler hides
        // the dialog.
        setModalityType(ModalityType.APPLICATION_MODAL);
        initComponents();
        pack();
        setDefaultCloseOperation(HIDE_ON_CLOSE);
    }

    /**
     * Shows the dialog box for entering a license key.
     */
    public static void showDialog(Component parentComponent, boolean hasKey, boolean keyExpired,
                                  LicenseKey licenseKey, boolean userClickedLicenseEntry,
                                  String errorMessage)
    {
        Frame frame = JOptionPane.getFrameForComponent(parentComponent);
        fromExpiredKey = keyExpired;
        userClickedEnterLicenseKey = userClickedLicenseEntry;
        EnterLicenseInfoDialog.hasKey = hasKey;
        EnterLicenseInfoDialog.key = licenseKey;
        userErrorMessage = errorMessage;
        // Cleared before showing, so only the Continue handler can turn it into STATUS_ACTIVATE.
        DIALOG_STATUS = ActivationManager.STATUS_CANCEL;
        // A new instance picks up the static fields assigned just above; an existing one keeps the
        // panels it was built with.
        if (dialog == null)
        {
            dialog = new EnterLicenseInfoDialog(frame);
        }
        if (labelExpiredKey != null && !fromExpiredKey)
        {
            componentPane.remove(labelExpiredKey);
            labelExpiredKey = null;
            dialog.pack();
        }

        dialog.setBackground(Color.getHSBColor(brabezaBlue[0], brabezaBlue[1], brabezaBlue[2]));
        dialog.setLocationRelativeTo(frame);
        // The key entry panel appears when there is no key, the key is expired, or an error is
        // shown. For example, hasKey true, not expired and an empty message show the info panel
        // with its enter-key button. This call replaces the choice made in initComponents.
        toggleKeyEntry((!hasKey || fromExpiredKey || !errorMessage.equals("")));
        // Blocks here until Return or Continue hides the dialog or the window is closed.
        dialog.setVisible(true);
    }

    /**
     * Sets up the pop-up dialog box
     */
    private void initComponents()
    {
        this.setResizable(false);
        //Give it a new version of the blue or it won't match
        componentPane = new javax.swing.JPanel();

        componentPane.setBackground(Color.getHSBColor(brabezaBlue[0], brabezaBlue[1], brabezaBlue[2]));
        componentPane.setLayout(new BoxLayout(componentPane, BoxLayout.Y_AXIS));
        componentPane.setAlignmentX(Component.CENTER_ALIGNMENT);

        btnReturn = (javax.swing.JButton) createButton(ACTION_CANCEL);

        helpPanel = new ActivationHelpPanel();

        // The panels take the expired flag, key and error message current at construction time
        // only.
        licensePanel = new LicenseEntryPanel(fromExpiredKey, key, userErrorMessage);

        activationInfoPanel = new ActivationInfoPanel(hasKey, key);

        JPanel bottomPanel = new JPanel();
        bottomPanel.setAlignmentX(JPanel.CENTER_ALIGNMENT);
        bottomPanel.setAlignmentY(JPanel.BOTTOM_ALIGNMENT);
        bottomPanel.setBackground(Color.getHSBColor(brabezaBlue[0], brabezaBlue[1], brabezaBlue[2]));

        // The Return button exists only when the user opened the dialog deliberately; otherwise
        // the only ways out are Continue or closing the window.
        if (userClickedEnterLicenseKey)
        {
            bottomPanel.add(btnReturn);
        }

        // These buttons' action commands must equal LicenseEntryPanel.ACTION_CONTINUE and
        // ActivationInfoPanel.ACTION_NEW for actionPerformed to recognise them.
        licensePanel.ContinueButton.addActionListener(this);
        activationInfoPanel.EnterKeyButton.addActionListener(this);

        componentPane.add(Box.createRigidArea(new Dimension(0, 100)));
        componentPane.add(bottomPanel);
        componentPane.add(Box.createRigidArea(new Dimension(0, 50)));
        componentPane.add(licensePanel);
        componentPane.add(activationInfoPanel);
        componentPane.add(Box.createRigidArea(new Dimension(0, 50)));

        toggleKeyEntry(fromExpiredKey || !userErrorMessage.equals(""));

        JPanel helpPane = new JPanel();
        helpPane.setBackground(Color.getHSBColor(brabezaBlue[0], brabezaBlue[1], brabezaBlue[2]));
        helpPane.setLayout(new BoxLayout(helpPane, BoxLayout.PAGE_AXIS));
        // The 500-pixel side borders keep the help panel narrow and centred within the wide
        // dialog.
        helpPane.setBorder(BorderFactory.createEmptyBorder(0, 500, 10, 500));

        helpPane.add(helpPanel);

        Container contentPane = getContentPane();
        contentPane.add(componentPane, BorderLayout.CENTER);
        contentPane.add(helpPane, BorderLayout.PAGE_END);

        // Pressing Enter triggers Continue.
        getRootPane().setDefaultButton(licensePanel.ContinueButton);

        setTitle(SPVStrings.getString("ACTIVATION_LICENSE_KEY_DIALOG"));
    }

    /**
     * Shows exactly one of the two panels; it needs initComponents to have created them first.
     */
    private static void toggleKeyEntry(Boolean enter)
    {
        activationInfoPanel.setVisible(!enter);
        licensePanel.setVisible(enter);
    }

    /**
     * Create buttons with the following parameters
     *
     * @param title   Title and action command for the new button
     * @return the new button, with this dialog as its listener
     */
    private javax.swing.JButton createButton(String title)
    {
        javax.swing.JButton btnNew = new javax.swing.JButton(title);
        btnNew.setActionCommand(title);
        btnNew.addActionListener(this);
        return btnNew;
    }

    /**
     * Actions to carry out according to the button that is clicked
     */
    @Override
    public void actionPerformed(ActionEvent ae)
    {
        String cmd = ae.getActionCommand();
        if (cmd.equals(ACTION_CANCEL))
        {
            // A Return from a dialog the user did not open deliberately is reported to the user as
            // being unable to run without a license.
            if (!userClickedEnterLicenseKey)
            {
                OutMan.reportToUser(20,
                        "MSG_NO_LICENSE_CANT_RUN");
            }
            DIALOG_STATUS = ActivationManager.STATUS_CANCEL;
            setVisible(false);
            // Dropping the instance makes the next showDialog build a fresh dialog.
            dialog = null;
        }
        else if (cmd.equals(LicenseEntryPanel.ACTION_CONTINUE))
        {
            // The key is read from the panel before the dialog is hidden and discarded.
            keyEntered = licensePanel.GetKeyEntered();
            DIALOG_STATUS = ActivationManager.STATUS_ACTIVATE;
            setVisible(false);
            dialog = null;
        }
        else if (cmd.equals(ActivationInfoPanel.ACTION_NEW))
        {
            // Switches to the entry panel without closing, so the modal dialog stays up.
            toggleKeyEntry(true);
        }
    }

    /**
     * Reads text from the system clipboard, trims it and puts it in textKey. Non-text content is
     * reported to the user, and other failures are only logged.
     */
    private void pasteKeyFromClipboard()
    {
        try
        {
            // Get data from the clipboard
            Toolkit toolkit = Toolkit.getDefaultToolkit();
            Clipboard clipboard = toolkit.getSystemClipboard();
            String pasteData = (String) clipboard.getContents(this).getTransferData(DataFlavor.stringFlavor);
            if (null != pasteData)
            {
                textKey.setText(pasteData.trim());

                OutMan.info("Pasted data into the key field");
            }
        }
        catch (UnsupportedFlavorException ufe)
        {
            OutMan.reportToUser(20, "INVALID_PASTE_DATA");
        }
        catch (IOException ieo)
        {
            OutMan.severe("IOException pasting data: " + ieo.getMessage());
        }
        catch (Exception e)
        {
            OutMan.severe("Exception pasting data: " + e.getMessage());
        }
    }

}
