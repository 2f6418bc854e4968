/*
 * Shows one shared modal dialog that asks for a line of text and records whether it was confirmed.
 * show() builds the dialog on first use, places it over the caller's frame and blocks in
 * setVisible until a button hides it. actionPerformed then sets resultCode and, on OK, the trimmed
 * text that getInputText returns. All state is static, so every caller sees the result of the most
 * recent dialog, and the warning choice from the first show() fixes the layout for later calls.
 */
package com.brabeza.gui;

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

public class InputDialog extends JDialog implements ActionListener
{
    // Buttons
    private static final String cancelLabel;
    private static final String okLabel;
    private static final String pasteLabel;
    private static final String helpLabel;
    private static final String infoLabel;

    // reference to singleton
    private static InputDialog instance = null;

    private static JPanel inputPanel;
    private static JTextField inputField;
    private static JLabel warningLabel;

    /**
     * Keeps its value until an OK click replaces it, so a cancelled dialog leaves the text from an
     * earlier confirmation.
     */
    private static String inputText = "";
    /**
     * Read only by buildLayout, which runs once in the constructor, so it shapes the layout only
     * on the first show().
     */
    private static boolean showWarning;
    // 1 when confirmed, 2 when cancelled
    public static int resultCode = 2;
    /**
     * Set by every show() call and read when Cancel is clicked.
     */
    private static boolean allowCancel = false;

    private static final String[] strings;

    static
    {
        String[] decodedStrings = new String[12];
        decodedStrings[5] = "";
        decodedStrings[10] = "";
        decodedStrings[9] = "";
        decodedStrings[8] = "";
        decodedStrings[11] = "";
        decodedStrings[4] = "";
        decodedStrings[3] = "";
        decodedStrings[7] = "";
        decodedStrings[0] = "";
        decodedStrings[6] = "";
        decodedStrings[1] = "";
        decodedStrings[2] = "";
        strings = decodedStrings;
    }

    static
    {
        // These labels double as action commands, so actionPerformed tells the buttons apart by
        // comparing the command with them.
        cancelLabel = AppConstants.getString("");
        okLabel = AppConstants.getString("");
        pasteLabel = AppConstants.getString("");
        helpLabel = AppConstants.getString("");
        infoLabel = AppConstants.getString("");
    }

    /**
     * Returns the input text from the last confirmed dialog
     */
    public static String getInputText() {
        return inputText;
    }

    /**
     * Creates the dialog for the given owner frame.
     *
     * @param frame Owner frame
     */
    private InputDialog(Frame frame)
    {
        super(frame);

        // Init
        buildLayout();
        // pack() sizes the dialog from the layout built just before it.
        pack();
        setDefaultCloseOperation(HIDE_ON_CLOSE);
    }

    /**
     * Shows the input dialog
     * @param comp
     */
    public static void show(Component comp, boolean showWarn, boolean allowCancelValue)
    {
        // Taken before the modal dialog blocks, so the increment after it closes starts from this
        // value and not from any change made while the dialog was open.
        int moveCounter = AppDirectory.counter;

        Frame frame = JOptionPane.getFrameForComponent(comp);

        // reset values
        showWarning = showWarn;
        allowCancel = allowCancelValue;

        // Built once and reused, so a later frame only sets the position and never becomes the
        // owner.
        if (instance == null) {
            instance = new InputDialog(frame);
        }

        // The warning label can be removed but is never added back, so once a call passes showWarn
        // as false, later calls show no warning even if they ask for one.
        if (warningLabel != null)
        {
            if (!showWarn)
            {
                inputPanel.remove(warningLabel);
                warningLabel = null;
                instance.pack();
            }
        }
        instance.setLocationRelativeTo(frame);
        // Because the dialog is modal, this returns only after a button or the window close hides
        // it.
        instance.setVisible(true);

        // Runs after the dialog has closed.
        if (SPVFrame.dialogShown)
        {
            AppDirectory.counter = ++moveCounter;
        }
    }

    /**
     * Build the Swing Layout
     */
    private void buildLayout()
    {
        // Modality is what makes show() wait for the user's answer.
        setModal(true);
        setResizable(false);

        // Create buttons
        JButton cancelButton = createButton(cancelLabel);
        JButton saveButton = createButton(okLabel);
        JButton pasteButton = createButton(pasteLabel);
        JButton infoButton = createButton(infoLabel);
        JButton helpButton = createButton(helpLabel);

        // Add input field
        inputField = new JTextField();

        JLabel inputLabel = new JLabel(AppConstants.getString(strings[0]));

        inputPanel = new JPanel();
        inputPanel.setLayout(new BoxLayout(inputPanel, BoxLayout.Y_AXIS));
        inputPanel.setAlignmentX(LEFT_ALIGNMENT);
        inputPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        // showWarning still holds the value from the show() call that created the instance.
        if (showWarning)
        {
            warningLabel = new JLabel(AppConstants.getString(strings[3]));
            inputPanel.add(warningLabel);
        }
        inputPanel.add(inputLabel);
        inputPanel.add(inputField);

        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        buttonPanel.add(Box.createHorizontalGlue());
        buttonPanel.add(pasteButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(infoButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(helpButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(saveButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(cancelButton);

        Container content = getContentPane();
        content.add(inputPanel, strings[2]);
        content.add(buttonPanel, strings[1]);
        // Pressing Enter triggers the OK button.
        getRootPane().setDefaultButton(saveButton);

        // Finally, add the content
        getContentPane().add(inputPanel, strings[2]);

        setTitle(AppConstants.getString(strings[4]));
    }

    /**
     * Constructs a new button, names it and registers this dialog as its listener.
     */
    private JButton createButton(String name)
    {
        JButton button = new JButton(name);
        // The label text itself is the action command that actionPerformed matches.
        button.setActionCommand(name);
        button.addActionListener(this);
        return button;
    }

    /**
     * Handles clicks on the dialog's buttons.
     */
    @Override
    public void actionPerformed(ActionEvent event)
    {
        // When the counter is zero each matched branch returns at once; otherwise control goes on
        // to the later command checks.
        int moveCounter = AppDirectory.counter;
        String command = event.getActionCommand();

        if (command.equals(cancelLabel))
        {
            // The alert is shown, but the dialog still closes with resultCode 2.
            if (!allowCancel)
            {
                AppLogger.showCodedAlert(20, strings[10]);
            }
            resultCode = 2;
            setVisible(false);
            if (moveCounter == 0)
            {
                return;
            }
        }

        if (command.equals(okLabel))
        {
            // Only this path stores text, and it is trimmed, so "  abc " is stored as "abc".
            inputText = inputField.getText().trim();
            resultCode = 1;
            setVisible(false);
            if (moveCounter == 0)
            {
                return;
            }
        }

        if (command.equals(infoLabel))
        {
            ResourceUtil.isPathValid(AppConstants.getString(strings[9]));
            if (moveCounter == 0)
            {
                return;
            }
        }

        if (command.equals(helpLabel))
        {
            ResourceUtil.isPathValid(AppConstants.getString(strings[11]));
            if (moveCounter == 0)
            {
                return;
            }
        }

        if (command.equals(pasteLabel))
        {
            pasteFromClipboard();
        }
    }

    private void pasteFromClipboard()
    {
        try
        {
            final Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
            // Contents that cannot be read as text raise UnsupportedFlavorException and end in the
            // coded alert; any other runtime failure is logged by the last handler.
            final Transferable data = clipboard.getContents(this);

            final String pasteText = (String) data.getTransferData(DataFlavor.stringFlavor);

            if (null != pasteText)
            {
                // The field gets the trimmed text, while the log line records it untrimmed.
                inputField.setText(pasteText.trim());
                AppLogger.info(strings[8] + pasteText);
            }
        }
        catch (UnsupportedFlavorException e)
        {
            AppLogger.showCodedAlert(20, strings[7]);
        }
        catch (IOException e)
        {
            AppLogger.logError(strings[6] + e.getMessage());
        }
        catch (Exception e)
        {
            AppLogger.logError(strings[5] + e.getMessage());
        }
    }
}
