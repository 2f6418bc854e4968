/*
 * Modal dialog that asks for an email address. It is built on the first ShowDialog and reused on
 * every later call. OK stores the trimmed field text for GetEmail and sets DIALOG_STATUS to OK,
 * while Cancel sets it to cancel. Both buttons hide the dialog, which releases the blocked
 * ShowDialog call so the caller can read the status and then the email. Nothing clears the field,
 * so earlier input stays visible on the next showing.
 */
package com.brabeza.spv.activation;

import com.brabeza.spv.SPVStrings;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class EnterUserEmailDialog extends JDialog implements ActionListener {

    /**
     * Single instance. The frame passed on the first call becomes its owner for good; later calls
     * only use their frame for positioning.
     */
    private static EnterUserEmailDialog dialog = null;

    public final static int STATUS_OK = 1;
    public final static int STATUS_CANCEL = 2;
    /**
     * Shared result, which callers must read after ShowDialog returns and before the next showing
     * replaces it.
     */
    public static int DIALOG_STATUS = STATUS_CANCEL;

    /**
     * Localized captions that also serve as action commands for matching in actionPerformed.
     */
    private final static String ACTION_CANCEL = SPVStrings.getString("CANCEL_BUTTON");
    private final static String ACTION_OK = SPVStrings.getString("OK_BUTTON");

    private static JPanel componentPane = null;
    private static JTextField textEmail = null;
    /**
     * Only OK updates it, so after a cancel it still holds the previous entry.
     */
    private static String email = "";

    /***
     * Get the email the user entered
     * @return email
     */
    public static String GetEmail() {
        return email;
    }

    /***
     * Constructor
     * @param frame parent frame
     */
    private EnterUserEmailDialog(Frame frame) {
        super(frame);

        // Configure the dialog
        initComponents();
        pack();
        setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
    }

    /***
     * Displays the dialog
     * @param frameComp  component
     */
    public static void ShowDialog(Component frameComp) {
        Frame frame = JOptionPane.getFrameForComponent(frameComp);

        if (dialog == null) { // first time
            dialog = new EnterUserEmailDialog(frame);
        }

        dialog.setLocationRelativeTo(frame);
        // Modal, so this blocks until OK or Cancel hides the dialog.
        dialog.setVisible(true);
    }

    /***
     * Initialize components
     */
    private void initComponents() {

        // Modality must be in place before the first setVisible so that ShowDialog waits for an
        // answer.
        setModal(true);
        setResizable(false);

        // Pane to hold components
        JButton btnCancel = createButton(ACTION_CANCEL);
        JButton btnOK = createButton(ACTION_OK);
        JLabel labelText = new JLabel(SPVStrings.getString("ACTIVATION_EMAIL_DIALOG"));
        JLabel dialogInfo = new JLabel(SPVStrings.getString("ACTIVATION_INFO"));

        textEmail = new JTextField();

        componentPane = new JPanel();
        componentPane.setLayout(new BoxLayout(componentPane, BoxLayout.Y_AXIS));
        componentPane.setAlignmentX(LEFT_ALIGNMENT);
        componentPane.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        componentPane.add(labelText);
        componentPane.add(textEmail);
        componentPane.add(dialogInfo);

        // Bottom panel
        JPanel bottomPane = new JPanel();
        bottomPane.setLayout(new BoxLayout(bottomPane, BoxLayout.LINE_AXIS));
        bottomPane.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));

        // The glue absorbs the spare width and pushes OK and Cancel to the right edge.
        bottomPane.add(Box.createHorizontalGlue());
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
        setTitle(SPVStrings.getString("ACTIVATION_ENTER_EMAIL_TITLE"));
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
            DIALOG_STATUS = STATUS_CANCEL;
            setVisible(false);
        } else if (actionCommand.equals(ACTION_OK)) {
            // Trimmed here, so the caller's exact comparison ignores surrounding spaces.
            email = textEmail.getText().trim();
            DIALOG_STATUS = STATUS_OK;
            setVisible(false);
        }
    }
}
