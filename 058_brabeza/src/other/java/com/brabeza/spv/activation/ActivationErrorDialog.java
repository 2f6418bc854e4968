/*
 * Shows a modal, fixed-size error window after a failed activation. It is built once and then
 * reused. ShowDialog stores the message in a static string and builds the dialog on the first
 * call, where initComponents reads that string into the error label. On later calls it updates the
 * label and re-packs instead. It then centres the window over the owning frame and blocks until a
 * button hides it. The buttons' action commands are their localized captions, and actionPerformed
 * records the outcome in the static DIALOG_STATUS for the caller to read afterwards.
 */
package com.brabeza.spv.activation;

import com.brabeza.spv.SPVStrings;
import com.brabeza.spv.io.OutMan;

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

public class ActivationErrorDialog extends JDialog implements ActionListener {

    /**
     * Single shared instance created by the first ShowDialog. It is only ever hidden, not
     * disposed, so its owner frame stays the one passed on that first call.
     */
    private static ActivationErrorDialog dialog;

    public final static int STATUS_OK = 1;
    public final static int STATUS_CANCEL = 2;

    /**
     * Outcome of the last button press, read by callers once ShowDialog returns. It starts as
     * cancel and is not reset between showings.
     */
    public static int DIALOG_STATUS = STATUS_CANCEL;

    /**
     * The captions are also the action commands, so actionPerformed tells the buttons apart by
     * this localized text.
     */
    private final static String ACTION_CANCEL = SPVStrings.getString("CANCEL_BUTTON");
    private final static String ACTION_OK = SPVStrings.getString("OK_BUTTON");

    private static JPanel componentPane = null;
    /**
     * Static so that ShowDialog can change the message of the reused dialog without going through
     * the instance.
     */
    private static JLabel labelError = null;
    private static String dialogErrorString = "";

    /***
     * Constructor
     * @param frame parent frame
     */
    private ActivationErrorDialog(Frame frame) {
        super(frame);

        // Configure the dialog
        initComponents();
        pack();
        setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
    }

    /***
     * Displays the dialog
     * @param frameComp  component
     * @param dialogErrorInfo error text to show
     */
    public static void ShowDialog(Component frameComp, String dialogErrorInfo) {
        Frame frame = JOptionPane.getFrameForComponent(frameComp);
        // Stored before construction because initComponents reads it when the label is first
        // created.
        dialogErrorString = dialogErrorInfo;

        // The first call builds the dialog, and its label picks up the stored text. Later calls
        // set the label directly and re-pack, so a longer or shorter message resizes the window.
        if (dialog == null) { // first time
            dialog = new ActivationErrorDialog(frame);
        } else {
            // reused dialog: show the current error
            labelError.setText(dialogErrorString);
            dialog.pack();
        }

        dialog.setLocationRelativeTo(frame);
        // The dialog is modal, so this call does not return until actionPerformed hides it.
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
        JLabel labelTitle = new JLabel(SPVStrings.getString("ACTIVATION_FAILED"));
        labelError = new JLabel(dialogErrorString);
        JLabel labelHelp = new JLabel(SPVStrings.getString("ACTIVATION_CALL_HELP"));

        componentPane = new JPanel();
        componentPane.setLayout(new BoxLayout(componentPane, BoxLayout.Y_AXIS));
        componentPane.setAlignmentX(LEFT_ALIGNMENT);
        componentPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        componentPane.add(labelTitle);
        componentPane.add(labelError);
        componentPane.add(Box.createRigidArea(new Dimension(0, 10)));
        componentPane.add(labelHelp);

        // Bottom panel
        JPanel bottomPane = new JPanel();
        bottomPane.setLayout(new BoxLayout(bottomPane, BoxLayout.LINE_AXIS));
        bottomPane.setAlignmentX(CENTER_ALIGNMENT);
        bottomPane.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        bottomPane.add(Box.createHorizontalGlue());
        bottomPane.add(btnOK);

        // Layout
        Container contentPane = getContentPane();
        contentPane.add(componentPane, BorderLayout.CENTER);
        contentPane.add(bottomPane, BorderLayout.PAGE_END);
        // Pressing Enter activates OK.
        getRootPane().setDefaultButton(btnOK);

        getContentPane().add(componentPane, BorderLayout.CENTER);
        setTitle(SPVStrings.getString("ACTIVATION_ERROR_TITLE"));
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

        // Cancel also tells the user that the program cannot run without a license, before
        // recording the cancelled status.
        if (actionCommand.equals(ACTION_CANCEL)) {
            // tell the user a license is required
            OutMan.reportToUser(20, "MSG_NO_LICENSE_CANT_RUN");
            DIALOG_STATUS = STATUS_CANCEL;
            setVisible(false);
        } else if (actionCommand.equals(ACTION_OK)) {
            DIALOG_STATUS = STATUS_OK;
            setVisible(false);
        }
    }
}
