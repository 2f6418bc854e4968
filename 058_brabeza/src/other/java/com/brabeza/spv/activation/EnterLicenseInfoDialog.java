/*
 * Modal dialog for typing or pasting a license key, built once and reused. showDialog records two
 * flags and builds the dialog on the first call. On each call it drops the expired-key label when
 * the current showing is not for an expired key, then blocks until a button hides the window. OK
 * stores the trimmed text for getKeyEntered, and Cancel records cancellation; both results sit in
 * static fields that the caller reads afterwards. The paste, online and purchase buttons fill the
 * field or open web pages without closing the dialog. The flags decide whether the expired label
 * stays and whether Cancel warns that the program cannot run.
 */
package com.brabeza.spv.activation;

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

public class EnterLicenseInfoDialog extends JDialog implements ActionListener {

    /**
     * Single instance. Its components are created once, so text typed into the field persists
     * between showings.
     */
    private static EnterLicenseInfoDialog dialog = null;

    public final static int STATUS_OK = 1;
    public final static int STATUS_CANCEL = 2;
    /**
     * showDialog does not reset it; only the OK and Cancel buttons change it.
     */
    public static int DIALOG_STATUS = STATUS_CANCEL;

    /**
     * Each localized caption also serves as the button's action command, which actionPerformed
     * compares against.
     */
    private final static String ACTION_CANCEL = com.brabeza.spv.SPVStrings.getString("CANCEL_BUTTON");
    private final static String ACTION_OK = com.brabeza.spv.SPVStrings.getString("OK_BUTTON");
    private final static String ACTION_PASTE = com.brabeza.spv.SPVStrings.getString("PASTE_FROM_CLIPBOARD_BUTTON");
    private final static String ACTION_PURCHASE_KEY = com.brabeza.spv.SPVStrings.getString("PURCHASE_KEY_BUTTON");
    private final static String ACTION_ONLINE_ACTIVATE = SPVStrings.getString("ACTIVATION_GET_ONLINE");

    private static JPanel componentPane = null;
    private static JTextField textKey = null;
    private static JLabel labelExpiredKey = null;
    /**
     * Only OK updates it, so after a cancel it still holds the previous entry.
     */
    private static String keyEntered = "";
    /**
     * initComponents reads this, so on the first showing it decides whether the expired label is
     * created at all.
     */
    private static boolean fromExpiredKey = false;
    private static boolean userClickedEnterLicenseKey = false;

    /***
     * Get the key the user entered
     * @return key
     */
    public static String getKeyEntered() {
        return keyEntered;
    }

    /***
     * Constructor
     * @param frame parent frame
     */
    private EnterLicenseInfoDialog(Frame frame) {
        super(frame);

        // Configure the dialog
        initComponents();
        pack();
        setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
    }

    /***
     * Displays the dialog
     * @param frameComp  component
     * @param fromExpired shown because the key expired
     * @param userClicked shown because the user asked for it
     */
    public static void showDialog(Component frameComp,   boolean fromExpired, boolean userClicked) {
        Frame frame = JOptionPane.getFrameForComponent(frameComp);
        // Both flags must be stored before construction, because the constructor calls
        // initComponents, which reads fromExpiredKey.
        fromExpiredKey = fromExpired;
        userClickedEnterLicenseKey = userClicked;

        if (dialog == null) { // first time
            dialog = new EnterLicenseInfoDialog(frame);
        }

        // remove expired label
        if (labelExpiredKey != null && !fromExpiredKey)  {
            // The label is built only in initComponents, so removing it is permanent. The window
            // is re-packed around the remaining content.
            componentPane.remove(labelExpiredKey);
            labelExpiredKey = null;

            dialog.pack();
        }
        dialog.setLocationRelativeTo(frame);
        dialog.setVisible(true);
    }

    /***
     * Initialize components
     */
    private void initComponents() {

        setModal(true);
        setResizable(false);

        // Pane to hold components
        JButton btnCancel = createButton(ACTION_CANCEL);
        JButton btnOK = createButton(ACTION_OK);
        JButton btnPasteKey = createButton(ACTION_PASTE);
        JButton btnOnlineKey = createButton(ACTION_ONLINE_ACTIVATE);
        JButton btnPurchaseKey = createButton(ACTION_PURCHASE_KEY);
        textKey = new JTextField();
        JLabel labelKey = new JLabel(com.brabeza.spv.SPVStrings.getString("MSG_ENTER_YOUR_KEY"));
        JLabel labelKeyHelp = new JLabel(com.brabeza.spv.SPVStrings.getString("ACTIVATION_CALL_HELP"));

        componentPane = new JPanel();
        componentPane.setLayout(new BoxLayout(componentPane, BoxLayout.Y_AXIS));
        componentPane.setAlignmentX(LEFT_ALIGNMENT);

        componentPane.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        // Created only here, on the first showing, and only when that showing is for an expired
        // key.
        if (fromExpiredKey) {
            labelExpiredKey = new JLabel(SPVStrings.getString("MSG_LICENSE_KEY_EXPIRED"));
            componentPane.add(labelExpiredKey);
        }
        componentPane.add(labelKey);
        componentPane.add(textKey);
        componentPane.add(Box.createRigidArea(new Dimension(5,0)));
        componentPane.add(labelKeyHelp);

        // Bottom panel
        JPanel bottomPane = new JPanel();
        bottomPane.setLayout(new BoxLayout(bottomPane, BoxLayout.LINE_AXIS));
        bottomPane.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        bottomPane.add(Box.createHorizontalGlue());
        bottomPane.add(btnPasteKey);
        bottomPane.add(Box.createRigidArea(new Dimension(10, 0)));
        bottomPane.add(btnOnlineKey);
        bottomPane.add(Box.createRigidArea(new Dimension(10, 0)));
        bottomPane.add(btnPurchaseKey);
        bottomPane.add(Box.createRigidArea(new Dimension(10, 0)));
        bottomPane.add(btnOK);
        bottomPane.add(Box.createRigidArea(new Dimension(10, 0)));
        bottomPane.add(btnCancel);

        // Layout
        Container contentPane = getContentPane();
        contentPane.add(componentPane, BorderLayout.CENTER);
        contentPane.add(bottomPane, BorderLayout.PAGE_END);
        // Pressing Enter activates OK.
        getRootPane().setDefaultButton(btnOK);

        getContentPane().add(componentPane, BorderLayout.CENTER);
        setTitle(SPVStrings.getString("ACTIVATION_LICENSE_KEY_DIALOG"));
    }

    private JButton createButton(String actionString) {
        JButton btn = new JButton(actionString);
        btn.setActionCommand(actionString);
        btn.addActionListener(this);
        return btn;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // handle dialog button clicks
        String actionCommand = e.getActionCommand();

        if (actionCommand.equals(ACTION_CANCEL)) {
            // The no-license warning is shown only when the dialog was not opened at the user's
            // own request.
            if (!userClickedEnterLicenseKey)
                OutMan.reportToUser(20, "MSG_NO_LICENSE_CANT_RUN");
            DIALOG_STATUS = STATUS_CANCEL;
            setVisible(false);
        } else if (actionCommand.equals(ACTION_OK)) {
            // Trimmed so that whitespace around a typed or pasted key never reaches LicenseKey
            // parsing.
            keyEntered = textKey.getText().trim();
            DIALOG_STATUS = STATUS_OK;
            setVisible(false);
        } else if (actionCommand.equals(ACTION_ONLINE_ACTIVATE)) {
            // The online and purchase buttons open pages but leave the dialog open and
            // DIALOG_STATUS unchanged.
            SPVUtils.openUrl(ActivationManager.GetWebActivationUrl());
        } else if (actionCommand.equals(ACTION_PURCHASE_KEY)) {
            SPVUtils.openUrl(com.brabeza.spv.SPVStrings.getString("MENU_ORDER_URL"));
        } else if (actionCommand.equals(ACTION_PASTE)) {
            pasteKeyFromClipboard();
        }
    }

    /**
     * Replaces the field's text with the trimmed clipboard text. Non-text clipboard contents
     * trigger a user message, and other failures are logged; in both cases the field keeps its old
     * text.
     */
    private void pasteKeyFromClipboard() {
        try {
            Clipboard system = Toolkit.getDefaultToolkit().getSystemClipboard();
            // The dialog is passed as the requestor. The content is cast to String because
            // stringFlavor data is delivered as a String.
            String data = (String)system.getContents( this ).getTransferData(DataFlavor.stringFlavor);
            if (null!=data) {
                textKey.setText(data.trim());
                OutMan.info("Pasted data from clipboard");
            }
        }
        catch (UnsupportedFlavorException ex) {
            OutMan.reportToUser(20, "INVALID_PASTE_DATA");
        }
        catch (IOException ex) {
            OutMan.severe("IOException pasting data: " + ex.getMessage());
        }
        catch (Exception ex) {
            OutMan.severe("Exception pasting data: " + ex.getMessage());
        }
    }
}
