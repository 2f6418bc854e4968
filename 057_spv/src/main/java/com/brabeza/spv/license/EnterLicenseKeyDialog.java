/*
 * Shows one shared modal dialog in which the user types or pastes a license key, or opens the
 * get-key or purchase pages. showDialog records the caller's flags, builds the dialog on first use
 * and blocks until a button hides it. actionPerformed then leaves the outcome in DIALOG_STATUS and
 * the trimmed key in keyEntered, which the caller reads after showDialog returns. All state is
 * static, so one instance and one outcome exist at a time.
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
import javax.swing.WindowConstants;

public class EnterLicenseKeyDialog extends JDialog implements ActionListener {
    //static member variables
    private static EnterLicenseKeyDialog dialog = null;
    //return values
    public static final int STATUS_OK = 1;
    public static final int STATUS_CANCEL = 2;
    /**
     * Written only by the OK and Cancel branches of actionPerformed, and not reset when the dialog
     * is shown again.
     */
    public static int DIALOG_STATUS = STATUS_CANCEL; //make it default to cancel
    //user-defined action types
    private static final String ACTION_CANCEL = SPVStrings.getString("CANCEL_BUTTON");
    /**
     * Each button label is also its action command, so actionPerformed matches events by comparing
     * them with these localized strings.
     */
    private static final String ACTION_OK = SPVStrings.getString("OK_BUTTON");
    private static final String ACTION_PASTE = SPVStrings.getString("PASTE_FROM_CLIPBOARD_BUTTON");
    private static final String ACTION_PURCHASE_KEY = SPVStrings.getString("PURCHASE_KEY_BUTTON");
    private static final String ACTION_GET_KEY = SPVStrings.getString("GET_KEY_BUTTON");

    //GUI components, created in initComponents()
    private static JPanel componentPane = null;
    private static JTextField textKey = null;
    /**
     * Non-null only while the expired-key message is on the panel; showDialog removes the label
     * and nulls this field together.
     */
    private static JLabel labelExpiredKey = null;

    //boolean to indicate whether expired display should be used, and whether this dialog was opened by clicking Enter Key in Help
    private static boolean fromExpiredKey = false;
    /**
     * Set on every showDialog call; it decides whether Cancel reports the no-license message.
     */
    private static boolean userClickedEnterLicenseKey = false;

    /**
     * Empty until OK is first pressed; after that it holds the last confirmed text, even across
     * later cancels.
     */
    private static String keyEntered = "";

    public static String getKeyEntered() {
        return keyEntered;
    }

    /**
     * Private so that only showDialog creates the dialog. Components are built before pack so the
     * size fits them, and hiding on close keeps the instance for reuse.
     */
    private EnterLicenseKeyDialog(Frame frame) {
        super(frame);
        initComponents();
        pack();
        setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
    }

    /**
     * fromExpiredKey must be set before the first construction, because initComponents reads it to
     * decide whether to add the expired label; later calls reuse the built dialog. Because the
     * dialog is modal, setVisible(true) returns only after the dialog is hidden.
     */
    public static void showDialog(Component comp, boolean expired, boolean userClickedEnterKey) {
        Frame frame = JOptionPane.getFrameForComponent(comp);
        fromExpiredKey = expired;
        userClickedEnterLicenseKey = userClickedEnterKey;
        if (null == dialog) {
            dialog = new EnterLicenseKeyDialog(frame);
        }
        //if dialog just converted from expired license key to something else, then get rid of the expired label
        if (null != labelExpiredKey && !expired) {
            componentPane.remove(labelExpiredKey);
            labelExpiredKey = null;
            // Re-packing after the removal shrinks the dialog to fit the remaining components.
            dialog.pack();
        }
        dialog.setLocationRelativeTo(frame);
        dialog.setVisible(true);
    }

    private void initComponents() {
        // Modality is what makes showDialog block until OK or Cancel hides the dialog.
        setModal(true);
        setResizable(false);

        // Buttons
        //-----------------------------------------
        final JButton cancelButton = createButton(ACTION_CANCEL);
        final JButton okButton = createButton(ACTION_OK);
        final JButton pasteButton = createButton(ACTION_PASTE);
        final JButton getKeyButton = createButton(ACTION_GET_KEY);
        final JButton purchaseButton = createButton(ACTION_PURCHASE_KEY);
        //--------------------------------------
        //CENTER COMPONENTS
        textKey = new JTextField();
        JLabel labelEnterKey = new JLabel(SPVStrings.getString("MSG_ENTER_YOUR_KEY"));
        //component panel contains the center components
        componentPane = new JPanel();
        componentPane.setLayout(new BoxLayout(componentPane, BoxLayout.Y_AXIS));
        componentPane.setAlignmentX(JPanel.LEFT_ALIGNMENT);
        componentPane.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        // initComponents runs once per dialog, so only the first showing can add this label.
        if (fromExpiredKey) {
            labelExpiredKey = new JLabel(SPVStrings.getString("MSG_LICENSE_KEY_EXPIRED"));
            componentPane.add(labelExpiredKey);
        }
        componentPane.add(labelEnterKey);
        componentPane.add(textKey);
        //buttons panel contains the buttons
        JPanel panelButtons = new JPanel();
        panelButtons.setLayout(new BoxLayout(panelButtons, BoxLayout.LINE_AXIS));
        panelButtons.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        panelButtons.add(Box.createHorizontalGlue());
        panelButtons.add(pasteButton);
        panelButtons.add(Box.createRigidArea(new Dimension(10, 0)));
        panelButtons.add(getKeyButton);
        panelButtons.add(Box.createRigidArea(new Dimension(10, 0)));
        panelButtons.add(purchaseButton);
        panelButtons.add(Box.createRigidArea(new Dimension(10, 0)));
        panelButtons.add(okButton);
        panelButtons.add(Box.createRigidArea(new Dimension(10, 0)));
        panelButtons.add(cancelButton);
        //--------------------------------------
        Container contentPane = getContentPane();
        contentPane.add(componentPane, BorderLayout.CENTER); //center of screen, the center components go here
        contentPane.add(panelButtons, BorderLayout.PAGE_END); // below center components, down at bottom of screen
        // Pressing Enter in the key field triggers OK.
        getRootPane().setDefaultButton(okButton); // default button is set on the root pane
        getContentPane().add(componentPane, BorderLayout.CENTER); // put the center components in the dialog
        setTitle(SPVStrings.getString("ENTER_LICENSE_KEY_TITLE"));
    }

    private JButton createButton(String sText) {
        JButton button = new JButton(sText);
        button.setActionCommand(sText);
        button.addActionListener(this);
        return button;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        // Cancel hides the dialog with STATUS_CANCEL, and OK stores the text with STATUS_OK; the
        // get-key, purchase and paste buttons leave the dialog open.
        String action = evt.getActionCommand();
        if (action.equals(ACTION_CANCEL)) {
            if (!userClickedEnterLicenseKey) {
                OutMan.reportToUser(20, "MSG_NO_LICENSE_CANT_RUN");
            }
            DIALOG_STATUS = STATUS_CANCEL;
            setVisible(false); // close that dialog after the user canceled it.
        } else if (action.equals(ACTION_OK)) {
            // Trimming removes surrounding spaces picked up when copying, so " ABC " is stored as
            // "ABC".
            keyEntered = textKey.getText().trim();
            DIALOG_STATUS = STATUS_OK;
            setVisible(false); // close that dialog after the user confirmed it.
        } else if (action.equals(ACTION_GET_KEY)) {
            SPVUtils.openUrl(SPVStrings.getString("MENU_GET_KEY_URL"));
        } else if (action.equals(ACTION_PURCHASE_KEY)) {
            SPVUtils.openUrl(SPVStrings.getString("MENU_ORDER_URL"));
        } else if (action.equals(ACTION_PASTE)) {
            pasteKeyFromClipboard();
        }
    }

    /**
     * Fills the key field with the trimmed clipboard text. Non-text content reports
     * INVALID_PASTE_DATA to the user, while other failures are only logged and leave the field
     * unchanged.
     */
    private void pasteKeyFromClipboard() {
        try {
            Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
            Transferable data = clipboard.getContents(this);
            String sData = (String) data.getTransferData(DataFlavor.stringFlavor);
            if (null != sData) {
                textKey.setText(sData.trim());
                OutMan.info("Pasted data from clipboard.");
            }
        }
        catch (UnsupportedFlavorException e) {
            OutMan.reportToUser(20, "INVALID_PASTE_DATA");
        }
        catch (IOException ioe) {
            OutMan.severe("IOException pasting data: " + ioe.getMessage());
        }
        catch (Exception e) {
            OutMan.severe("Exception pasting data: " + e.getMessage());
        }
    }
}
