/*
 * Shows one shared modal dialog that asks for a line of text and reports the outcome through
 * static fields. show creates the dialog on its first call, may remove the warning label, and then
 * blocks in setVisible until a button handler hides the dialog. Callers afterwards read result,
 * which is 1 after OK and 2 after Cancel, along with getInputText. The widgets and options are all
 * static, so every caller shares one text field, one last input and one warning state.
 */
package com.brabeza.ui;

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

public class TextInputDialog extends JDialog implements ActionListener
{
    /**
     * Created on the first call to show and reused after that.
     */
    private static TextInputDialog instance = null;
    /**
     * Starts at 2; show does not reset it, so closing the dialog through the window's close
     * control keeps the value from the previous run.
     */
    public static int result = 2;
    private static final String[] strings = {
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars(""))
    };
    /**
     * These localized labels also serve as action commands in createButton, so actionPerformed
     * identifies each button by comparing against them.
     */
    private static final String cancelCommand = Localization.get(decodeString(xorChars("")));
    private static final String okCommand = Localization.get(decodeString(xorChars("")));
    private static final String pasteCommand = Localization.get(decodeString(xorChars("")));
    private static final String helpCommand = Localization.get(decodeString(xorChars("")));
    private static final String websiteCommand = Localization.get(decodeString(xorChars("")));

    /**
     * Static widgets that buildLayout assigns once, when the single instance is built.
     */
    private static JPanel fieldsPanel = null;
    private static JTextField inputField = null;
    private static JLabel warningLabel = null;
    /**
     * Holds the trimmed text from the last OK; Cancel leaves it as it was.
     */
    private static String inputText = "";
    private static boolean warningEnabled = false;
    private static boolean confirmCancel = false;

    public static String getInputText()
    {
        return inputText;
    }

    private TextInputDialog(Frame parent)
    {
        super(parent);
        buildLayout();
        pack();
        this.setDefaultCloseOperation(HIDE_ON_CLOSE);
    }

    public static void show(Component target, boolean showWarning, boolean confirmCancelInput)
    {
        // Saved before the modal wait. Afterwards, if SPVFrame.stateCounter is nonzero,
        // GlobalFlags.toggled is set to the inverse of this saved value.
        boolean flagged = GlobalFlags.toggled;
        Frame owner = JOptionPane.getFrameForComponent(target);
        warningEnabled = showWarning;
        confirmCancel = confirmCancelInput;
        // The layout is built only once, so warningEnabled at the first call decides whether a
        // warning label is created at all.
        if (null == instance)
        {
            instance = new TextInputDialog(owner);
        }
        // update warning label
        if ((null != warningLabel) && (!showWarning))
        {
            // Removal is permanent: warningLabel becomes null and buildLayout does not run again,
            // so later calls with showWarning true show no warning.
            fieldsPanel.remove(warningLabel);
            warningLabel = null;
            // Repacks so the dialog shrinks to the remaining content.
            instance.pack();
        }
        instance.setLocationRelativeTo(owner);
        // The dialog is modal, so this call blocks until a button handler or the close control
        // hides it.
        instance.setVisible(true);
        if (SPVFrame.stateCounter != 0)
        {
            GlobalFlags.toggled = !flagged;
        }
    }

    private void buildLayout()
    {
        // Modality is what lets show wait for the user's choice.
        this.setModal(true);
        this.setResizable(false);
        JButton cancelButton = createButton(cancelCommand);
        JButton okButton = createButton(okCommand);
        JButton pasteButton = createButton(pasteCommand);
        JButton websiteButton = createButton(websiteCommand);
        JButton helpButton = createButton(helpCommand);
        inputField = new JTextField();
        JLabel inputLabel = new JLabel(Localization.get(strings[11]));

        fieldsPanel = new JPanel();
        fieldsPanel.setLayout(new BoxLayout(fieldsPanel, BoxLayout.Y_AXIS));
        fieldsPanel.setAlignmentX(Container.LEFT_ALIGNMENT);
        fieldsPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        // show sets warningEnabled before it constructs the instance, so this check sees the
        // caller's setting.
        if (warningEnabled)
        {
            warningLabel = new JLabel(Localization.get(strings[8]));
            fieldsPanel.add(warningLabel);
        }
        fieldsPanel.add(inputLabel);
        fieldsPanel.add(inputField);
        JPanel buttonsPanel = new JPanel();
        buttonsPanel.setLayout(new BoxLayout(buttonsPanel, BoxLayout.LINE_AXIS));
        buttonsPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        // The leading glue pushes the buttons to the right edge.
        buttonsPanel.add(Box.createHorizontalGlue());
        buttonsPanel.add(pasteButton);
        buttonsPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonsPanel.add(websiteButton);
        buttonsPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonsPanel.add(helpButton);
        buttonsPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonsPanel.add(okButton);
        buttonsPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonsPanel.add(cancelButton);
        Container contentPane = getContentPane();
        // strings[9] and strings[7] are passed as constraints to the content pane's default
        // BorderLayout.
        contentPane.add(fieldsPanel, strings[9]);
        contentPane.add(buttonsPanel, strings[7]);
        // Pressing Enter in the dialog triggers OK.
        this.getRootPane().setDefaultButton(okButton);
        getContentPane().add(fieldsPanel, strings[9]);
        setTitle(Localization.get(strings[10]));
    }

    private JButton createButton(String label)
    {
        JButton result = new JButton(label);
        // The action command is the label itself, which actionPerformed compares against the
        // static commands.
        result.setActionCommand(label);
        result.addActionListener(this);
        return result;
    }

    public void actionPerformed(ActionEvent event)
    {
        // Saved at entry. When it is false, each matching branch returns. When it is true, the
        // later checks still run, but as long as the labels differ, no second branch matches.
        boolean flagged = GlobalFlags.toggled;
        String command = event.getActionCommand();
        if (command.equals(cancelCommand))
        {
            if (!confirmCancel)
            {
                // The cancel message appears only when confirmCancel is false.
                Dialogs.showMessage(20, strings[4]);
            }
            result = 2;
            setVisible(false);
            if (!flagged)
            {
                return;
            }
        }
        if (command.equals(okCommand))
        {
            // Stored trimmed, so "  abc " becomes "abc".
            inputText = inputField.getText().trim();
            result = 1;
            setVisible(false);
            if (!flagged)
            {
                return;
            }
        }
        if (command.equals(websiteCommand))
        {
            // The boolean returned by isValid is ignored here and in the help branch.
            AppUtils.isValid(Localization.get(strings[6]));
            if (!flagged)
            {
                return;
            }
        }
        if (command.equals(helpCommand))
        {
            AppUtils.isValid(Localization.get(strings[5]));
            if (!flagged)
            {
                return;
            }
        }
        if (command.equals(pasteCommand))
        {
            pasteFromClipboard();
        }
    }

    private void pasteFromClipboard()
    {
        try
        {
            Toolkit toolkit = Toolkit.getDefaultToolkit();
            Clipboard clip = toolkit.getSystemClipboard();
            Transferable content = clip.getContents(this);
            // getContents can throw IllegalStateException while the clipboard is unavailable. A
            // null Transferable or a non-String value also ends in the generic catch below.
            String text = (String) content.getTransferData(DataFlavor.stringFlavor);
            if (null != text)
            {
                // The field gets the trimmed text, while the log line gets the raw text.
                inputField.setText(text.trim());
                Dialogs.log(strings[0] + text);
            }
        }
        catch (UnsupportedFlavorException exception)
        {
            // Reached when the clipboard content has no string flavor.
            Dialogs.showMessage(20, strings[3]);
        }
        catch (IOException error)
        {
            Dialogs.logError(strings[2] + error.getMessage());
        }
        catch (Exception ex)
        {
            Dialogs.logError(strings[1] + ex.getMessage());
        }
    }

    // First step of decoding an obfuscated string constant
    private static char[] xorChars(String value)
    {
        char[] chars = value.toCharArray();
        // Only a one-character input is changed here, by XORing that char with 0x3a; longer input
        // passes through unchanged to decodeString.
        if (chars.length < 2)
        {
            chars[0] ^= 0x3a;
        }
        return chars;
    }

    // Second step of decoding an obfuscated string constant
    private static String decodeString(char[] chars)
    {
        // XORs each char in place with one of five keys chosen by its index modulo 5, then interns
        // the result.
        int index = 0;
        do
        {
            int key;
            switch (index % 5)
            {
                case 0:
                    key = 39;
                    break;
                case 1:
                    key = 85;
                    break;
                case 2:
                    key = 114;
                    break;
                case 3:
                    key = 30;
                    break;
                default:
                    key = 58;
                    break;
            }
            chars[index] ^= key;
            index++;
        }
        while (index < chars.length);
        return new String(chars).intern();
    }
}
