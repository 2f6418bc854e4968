/*
 * Builds and shows a modal dialog that asks for a license key on first run, and reports the
 * outcome through static state instead of a return value. showDialog creates the dialog if none
 * exists, resets DIALOG_STATUS, and then blocks in setVisible(true) because the dialog is
 * application-modal. When that call returns, the caller reads DIALOG_STATUS and getKeyEntered().
 * actionPerformed records the key and clears the shared instance, so the next showDialog call
 * builds a fresh dialog. A right-click popup offers to paste clipboard text into the key field.
 */
package com.brabeza.spv.activation;

import com.brabeza.spv.SPVStrings;
import com.brabeza.spv.io.OutMan;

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
import java.awt.Toolkit;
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
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class ActivationFirstRunDialog extends JDialog
                                       implements ActionListener {
    /**
     * Shared instance. It is set to null after either button command, so the following showDialog
     * call constructs a new dialog.
     */
    public static ActivationFirstRunDialog dialog = null;
    // 1 once a key was entered, CANCEL_OPTION otherwise
    public static int DIALOG_STATUS = JOptionPane.CANCEL_OPTION;

    /**
     * Button labels double as action commands, so actionPerformed compares commands against these
     * localized strings.
     */
    private static final String ACTION_CANCEL = SPVStrings.getString("ACTIVATION_RETURN");
    public static final String ACTION_ACTIVATE = SPVStrings.getString("ACTIVATION_CONTINUE");

    private static JPanel componentPane = null;
    private static JTextField textCode = null;
    private static JButton btnActivate = null;
    private static ActivationHelpPanel helpPanel = null;

    /**
     * Holds the field text exactly as typed, without trimming; only pasted text is trimmed. It
     * keeps the previous value until the next activation.
     */
    private static String keyEntered = "";
    private static String errorMessage = null;

    JPopupMenu popup = new JPopupMenu();

    private static final float[] brabezaGray = Color.RGBtoHSB(194, 205, 213, null);
    private static final float[] brabezaBlue = Color.RGBtoHSB(128, 151, 167, null);

    public static String getKeyEntered() { return keyEntered; }

    public static void showDialog(Component frameComp, String error) {
        Frame frame = JOptionPane.getFrameForComponent(frameComp);

        // The error must be stored before the constructor runs, because initComponents reads it
        // once to decide whether to add the red error row. A reused dialog keeps its old error
        // row.
        errorMessage = error;
        if (dialog == null) {
            dialog = new ActivationFirstRunDialog(frame);
        }
        // Reset before every showing, so closing the dialog with the window's close control, which
        // only hides it, leaves the cancel status in place.
        DIALOG_STATUS = JOptionPane.CANCEL_OPTION;
        dialog.setBackground(Color.getHSBColor(brabezaBlue[0], brabezaBlue[1], brabezaBlue[2]));
        dialog.setLocationRelativeTo(frame);
        // Blocks here until a button or the close control hides the dialog.
        dialog.setVisible(true);
    }

    private ActivationFirstRunDialog(java.awt.Frame parent)
    {
        super(parent);
        // Application modality is what makes setVisible(true) in showDialog wait for the user.
        setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
        this.initComponents();
        this.pack();
        // Closing hides the dialog instead of disposing it, and dialog is not cleared on this
        // path, so a later showDialog call reuses this instance.
        this.setDefaultCloseOperation(HIDE_ON_CLOSE);
    }

    private void initComponents()
    {
        setResizable(false);
        componentPane = new JPanel();
        componentPane.setBackground(Color.getHSBColor(brabezaBlue[0], brabezaBlue[1], brabezaBlue[2]));
        componentPane.setLayout(new BoxLayout(componentPane, BoxLayout.Y_AXIS));
        componentPane.setAlignmentX(Component.CENTER_ALIGNMENT);

        // createLabel treats its text as a key for SPVStrings, and this includes the error message
        // passed in.
        JLabel newOrNotLabel = createLabel("ACTIVATION_FIRST_RUN", 24);
        JLabel enterKeyLabel = createLabel("ACTIVATION_NEW_KEY", 12);
        createLabel("ACTIVATION_CODE_ALT", 12);
        JLabel errMessageLabel = null;
        if (errorMessage != null && !errorMessage.equals(""))
        {
            errMessageLabel = createLabel(errorMessage, 10);
            errMessageLabel.setForeground(Color.RED);
        }

        btnActivate = createButton(ACTION_ACTIVATE);
        helpPanel = new ActivationHelpPanel();
        textCode = new JTextField();

        JPanel keyPanel = new JPanel();
        keyPanel.setBackground(Color.getHSBColor(brabezaGray[0], brabezaGray[1], brabezaGray[2]));
        keyPanel.setBorder(BorderFactory.createEmptyBorder(10,0,10,0));
        keyPanel.setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.HORIZONTAL;
        // i counts grid rows, and the error row is inserted only when an error is present, which
        // moves the field and button down. Example: without an error the field is row 2 and the
        // button row 3; with an error they are rows 3 and 4.
        int i = 0;
        gbc.gridx = 0;
        gbc.gridy = i;
        keyPanel.add(newOrNotLabel, gbc);
        // The constraints object is reused, so this 5-pixel top gap applies to every later row
        // until the button's 10-pixel gap replaces it.
        gbc.insets = new Insets(5,0,0,0);
        gbc.gridy = ++i;
        keyPanel.add(enterKeyLabel, gbc);
        if (errMessageLabel != null) {
            gbc.gridy = ++i;
            keyPanel.add(errMessageLabel, gbc);
        }
        gbc.gridy = ++i;
        keyPanel.add(textCode, gbc);
        gbc.gridy = ++i;
        gbc.insets = new Insets(10,0,0,0);
        keyPanel.add(btnActivate, gbc);

        JPanel alternateCodePanel = new JPanel();
        alternateCodePanel.setAlignmentX(Component.CENTER_ALIGNMENT);
        alternateCodePanel.setAlignmentY(Component.BOTTOM_ALIGNMENT);
        alternateCodePanel.setBackground(Color.getHSBColor(brabezaBlue[0], brabezaBlue[1], brabezaBlue[2]));

        JPanel helpPanel2 = new JPanel();
        helpPanel2.setBackground(Color.getHSBColor(brabezaBlue[0], brabezaBlue[1], brabezaBlue[2]));
        helpPanel2.setLayout(new BoxLayout(helpPanel2, (BoxLayout.PAGE_AXIS)));
        // The 500-pixel side borders widen the preferred size that pack() uses. Since the dialog
        // is not resizable, this sets its width.
        helpPanel2.setBorder(BorderFactory.createEmptyBorder(0,500,10,500));
        helpPanel2.add(helpPanel);

        componentPane.add(Box.createRigidArea(new Dimension(0, 100)));
        componentPane.add(alternateCodePanel);
        componentPane.add(Box.createRigidArea(new Dimension(0, 50)));
        componentPane.add(keyPanel);
        componentPane.add(Box.createRigidArea(new Dimension(0, 50)));
        componentPane.add(helpPanel2);

        Container contentPane = getContentPane();
        contentPane.add(componentPane, BorderLayout.CENTER);
        // An AWT component has only one parent, so this call moves helpPanel2 out of componentPane
        // and into the bottom of the content pane.
        contentPane.add(helpPanel2, BorderLayout.PAGE_END);
        // Pressing Enter in the key field triggers the activate button.
        getRootPane().setDefaultButton(btnActivate);
        getContentPane().add(componentPane, BorderLayout.CENTER);
        setTitle(SPVStrings.getString("ACTIVATION_FIRST_RUN"));

        ActionListener actionListener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                pasteKeyFromClipboard();
            }
        };

        JMenuItem menuItem = new JMenuItem("Paste");
        menuItem.addActionListener(actionListener);
        popup.add(menuItem);

        // The same popup listener is registered on both the dialog and the key field, so both
        // offer the Paste menu item.
        PopupListener popupListener = new PopupListener(popup);
        addMouseListener(popupListener);
        textCode.addMouseListener(popupListener);
    }

    private JLabel createLabel(String text, float size)
    {
        JLabel label = new JLabel(SPVStrings.getString(text));
        label.setHorizontalAlignment(SwingConstants.CENTER);
        label.setFont(label.getFont().deriveFont(size));
        return label;
    }

    private JButton createButton(String action)
    {
        JButton button = new JButton(action);
        button.setActionCommand(action);
        button.addActionListener(this);
        return button;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        String command = e.getActionCommand();

        if (command.equals(ACTION_CANCEL))
        {
            OutMan.reportToUser(20, "MSG_NO_LICENSE_CANT_RUN");
            DIALOG_STATUS = JOptionPane.CANCEL_OPTION;
            setVisible(false);
            dialog = null;
        }
        else if (command.equals(ACTION_ACTIVATE))
        {
            keyEntered = textCode.getText();
            // A status of 1 tells the caller that a key was submitted, though the text may still
            // be empty.
            DIALOG_STATUS = 1;
            setVisible(false);
            dialog = null;
        }
    }

    /**
     * Replaces the field's text with the clipboard's string contents after trimming them, and logs
     * the length of the untrimmed text. Non-text clipboard data is reported to the user; any other
     * failure is only logged and leaves the field unchanged.
     */
    private void pasteKeyFromClipboard()
    {
        try
        {
            java.awt.Toolkit toolkit = java.awt.Toolkit.getDefaultToolkit();
            java.awt.datatransfer.Clipboard clipboard = toolkit.getSystemClipboard();
            Transferable clipData = clipboard.getContents(this);
            String newContent = (String)clipData.getTransferData(DataFlavor.stringFlavor);
            if (null != newContent)
            {
                textCode.setText(newContent.trim());
                OutMan.info("Pasted data length: "+newContent.length());
            }
        }
        catch(UnsupportedFlavorException e1)
        {
            OutMan.reportToUser(20, "INVALID_PASTE_DATA");
            return;
        }
        catch(IOException e2)
        {
            OutMan.severe("IOException pasting data: "+e2.getMessage());
            return;
        }
        catch(Exception e3)
        {
            OutMan.severe("Exception pasting data: "+e3.getMessage());
            return;
        }
    }

}
