/*
 * Shows a modal dialog where the user types or pastes a license key. The dialog exists as one
 * shared instance, and its state lives in static fields. showDialog records two flags, builds the
 * dialog on first use and shows it. Because the dialog is modal, that call returns only after OK,
 * Cancel or close hides it. Every button's action ends in actionPerformed, which matches on the
 * button's label. OK stores the trimmed key and sets the status, which the caller then reads
 * through getKeyEntered and DIALOG_STATUS.
 */
package com.brabeza.spv.license;

import com.brabeza.spv.SPVStrings;
import com.brabeza.spv.SPVUtils;
import com.brabeza.spv.io.OutMan;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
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
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Allows the user to enter in the Brabeza Project Viewer license key.
 */

public class EnterLicenseKeyDialog extends JDialog implements ActionListener {
    /**
     * Created by the first showDialog call and reused by all later calls, so the components are
     * built only once.
     */
    private static EnterLicenseKeyDialog dialog = null;

    public static final int STATUS_OK = 1;
    public static final int STATUS_CANCEL = 2;
    /**
     * OK and Cancel each set this field. Closing the window only hides the dialog and leaves the
     * field alone, so it keeps its previous value, which is cancel on first use.
     */
    public static int DIALOG_STATUS = STATUS_CANCEL;

    private static final String ACTION_CANCEL = SPVStrings.getString("CANCEL_BUTTON");
    private static final String ACTION_OK = SPVStrings.getString("OK_BUTTON");
    private static final String ACTION_PASTE = SPVStrings.getString("PASTE_FROM_CLIPBOARD_BUTTON");
    private static final String ACTION_PURCHASE_KEY = SPVStrings.getString("PURCHASE_KEY_BUTTON");
    private static final String ACTION_GET_KEY = SPVStrings.getString("GET_KEY_BUTTON");

    private static JPanel componentPane = null;
    private static JTextField textKey = null;
    private static JLabel labelExpiredKey = null;

    /**
     * Holds the trimmed text from the last OK and stays empty until then. Cancel does not clear
     * it.
     */
    private static String keyEntered = "";
    private static boolean fromExpiredKey = false;
    private static boolean userClickedEnterLicenseKey = false;

    public static String getKeyEntered() {
        return keyEntered;
    }

    private EnterLicenseKeyDialog(Frame owner) {
        super(owner);
        initComponents();
        pack();

        // Hiding rather than disposing keeps the single shared instance usable for the next
        // showDialog.
        setDefaultCloseOperation(HIDE_ON_CLOSE);
    }

    public static void showDialog(Component ref, boolean bFromExpiredKey, boolean bFromUserControlledActionEvent) {
        Frame frame = JOptionPane.getFrameForComponent(ref);

        // These flags must be set before the dialog is constructed, because initComponents reads
        // fromExpiredKey to decide whether to add the expired-key label.
        fromExpiredKey = bFromExpiredKey;  //Stash in static.
        userClickedEnterLicenseKey = bFromUserControlledActionEvent;  //Stash in static.

        if (null == dialog) {
            dialog = new EnterLicenseKeyDialog(frame);
        }

        //Clean up / hide the 'expired label if it is here.
        if (null != labelExpiredKey && !fromExpiredKey) {
            componentPane.remove(labelExpiredKey);
            labelExpiredKey = null;
            dialog.pack();
        }

        dialog.setLocationRelativeTo(frame);
        // Blocks here while the modal dialog is open. On return, DIALOG_STATUS and getKeyEntered
        // reflect the user's choice.
        dialog.setVisible(true);
    }

    private void initComponents() {
        setModal(true);
        setResizable(false);

        JButton cancelButton = createButton(ACTION_CANCEL);
        JButton okButton = createButton(ACTION_OK);
        JButton pasteButton = createButton(ACTION_PASTE);
        JButton getKeyUrlButton = createButton(ACTION_GET_KEY);
        JButton purchaseKeyUrlButton = createButton(ACTION_PURCHASE_KEY);

        textKey = new JTextField();

        JLabel labelKey = new JLabel(SPVStrings.getString("MSG_ENTER_YOUR_KEY"));


        //Add into the component pane.
        componentPane = new JPanel();
        // Stacks the optional expired notice, the prompt and the text field top to bottom.
        componentPane.setLayout(new BoxLayout(componentPane, BoxLayout.Y_AXIS));
        componentPane.setAlignmentX(LEFT_ALIGNMENT);
        componentPane.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        if (fromExpiredKey) {
            labelExpiredKey = new JLabel(SPVStrings.getString("MSG_LICENSE_KEY_EXPIRED"));
            componentPane.add(labelExpiredKey);
        }

        componentPane.add(labelKey);
        componentPane.add(textKey);

        JPanel panelButtons = new JPanel();
        panelButtons.setLayout(new BoxLayout(panelButtons, BoxLayout.LINE_AXIS));
        panelButtons.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));

        panelButtons.add(Box.createHorizontalGlue());
        panelButtons.add(pasteButton);
        panelButtons.add(Box.createRigidArea(new Dimension(10,0)));
        panelButtons.add(getKeyUrlButton);
        panelButtons.add(Box.createRigidArea(new Dimension(10,0)));
        panelButtons.add(purchaseKeyUrlButton);
        panelButtons.add(Box.createRigidArea(new Dimension(10,0)));
        panelButtons.add(okButton);
        panelButtons.add(Box.createRigidArea(new Dimension(10,0)));
        panelButtons.add(cancelButton);

        Container contentPane = getContentPane();
        contentPane.add(componentPane, BorderLayout.CENTER);
        contentPane.add(panelButtons, BorderLayout.PAGE_END);

        // Pressing Enter, including while typing in the key field, fires the OK button.
        getRootPane().setDefaultButton(okButton);

        getContentPane().add(componentPane, BorderLayout.CENTER);

        setTitle(SPVStrings.getString("ENTER_LICENSE_KEY_TITLE"));
    }

    private JButton createButton(String text) {
        JButton button = new JButton(text);
        // The localized label doubles as the action command, and actionPerformed compares against
        // the same constants.
        button.setActionCommand(text);
        button.addActionListener(this);

        return button;
    }

    public void actionPerformed(ActionEvent e) {
        String actionCommand = e.getActionCommand();

        if (actionCommand.equals(ACTION_CANCEL)) {
            // The warning appears only when the dialog was opened by something other than a user
            // action, as flagged by showDialog.
            if (!userClickedEnterLicenseKey) {
                //We need to display a warning to the user that this is an active app
                //window and that it has no license available.
                OutMan.reportToUser(OutMan.SEVERITY_WARNING, "MSG_NO_LICENSE_CANT_RUN");
            }

            DIALOG_STATUS = STATUS_CANCEL;
            this.setVisible(false);
        }
        else if (actionCommand.equals(ACTION_OK)) {
            // Trimming drops spaces and line breaks picked up when the key is typed or copied.
            keyEntered = textKey.getText().trim();

            DIALOG_STATUS = STATUS_OK;
            this.setVisible(false);
        }
        else if (actionCommand.equals(ACTION_GET_KEY)) {
            SPVUtils.openUrl(SPVStrings.getString("MENU_GET_KEY_URL"));
        }
        else if (actionCommand.equals(ACTION_PURCHASE_KEY)) {
            SPVUtils.openUrl(SPVStrings.getString("MENU_ORDER_URL"));
        }
        else if (actionCommand.equals(ACTION_PASTE)) {
            pasteKeyFromClipboard();
        }
    }

    private void pasteKeyFromClipboard() {
        try {
            Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
            Transferable transferable = clipboard.getContents(this);

            String data;
            // getTransferData throws UnsupportedFlavorException when the clipboard holds no text,
            // and the first catch turns that into a warning to the user.
            data = (String)transferable.getTransferData(DataFlavor.stringFlavor);

            if (null != data) {
                // Fills the field only. The user still has to press OK to accept the key.
                textKey.setText(data.trim());

                OutMan.info("Pasted data is: " + data);
            }
        }
        catch(UnsupportedFlavorException ufEx) {
            OutMan.reportToUser(OutMan.SEVERITY_WARNING, "INVALID_PASTE_DATA");
        }
        catch(IOException ioEx) {
            OutMan.severe("IOException pasting data: " + ioEx.getMessage());
        }
        catch(Exception ex) {
            OutMan.severe("Exception pasting data: " + ex.getMessage());
        }
    }
}
