/*
 * Shows one shared modal dialog that asks the user for a line of text, with paste, help, info, OK
 * and cancel buttons, and hands the outcome back through static fields. showDialog builds the
 * single instance on first use with buildLayout, then blocks in setVisible(true) until a button
 * handler hides it. Callers then read result (1 after OK, 2 after cancel) and getEnteredText.
 * Every caption, title and log text comes from xorDecode applied to xorChars output, and most are
 * passed through Localizer.
 */
package com.brabeza.schedule;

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

    /**
     * Created on the first showDialog call and reused afterwards, so its components and the static
     * fields below persist between calls.
     */
    private static InputDialog instance = null;
    /**
     * Button input result;
     */
    public static int result = 2;
    /**
     * Each caption is also its button's action command, so actionPerformed identifies a button by
     * string equality with these constants.
     */
    private static final String cancelCommand;
    private static final String okCommand;
    private static final String pasteCommand;
    private static final String infoCommand;
    private static final String helpCommand;
    /**
     * Static, but filled by the instance's buildLayout; warningLabel is null when no warning was
     * built or after showDialog has removed it.
     */
    private static JPanel fieldPanel = null;
    private static JTextField inputField = null;
    private static JLabel warningLabel = null;
    /**
     * Text input result;
     */
    private static String enteredText = "";
    /**
     * Both are copied from the showDialog arguments on each call; warningShown matters only while
     * the single instance is first being built.
     */
    private static boolean warningShown = false;
    private static boolean requireConfirm = false;
    /**
     * Indexes as used below: 0 and 4 are the layout constraints for the content pane, 1 the
     * warning, 2 the title, 3 the field label, 5 to 8 the paste log texts, 9 and 10 the info and
     * help texts, 11 the cancel message.
     */
    private static final String[] encodedStrings = new String[]{
        xorDecode(xorChars("")),
        xorDecode(xorChars("")),
        xorDecode(xorChars("")),
        xorDecode(xorChars("")),
        xorDecode(xorChars("")),
        xorDecode(xorChars("")),
        xorDecode(xorChars("")),
        xorDecode(xorChars("")),
        xorDecode(xorChars("")),
        xorDecode(xorChars("")),
        xorDecode(xorChars("")),
        xorDecode(xorChars(""))
    };

    static
    {
        // Resolved once at class initialization, so the captions stay in the language that was in
        // effect at that moment.
        cancelCommand = Localizer.getLocalized(xorDecode(xorChars("")));
        okCommand = Localizer.getLocalized(xorDecode(xorChars("")));
        pasteCommand = Localizer.getLocalized(xorDecode(xorChars("")));
        infoCommand = Localizer.getLocalized(xorDecode(xorChars("")));
        helpCommand = Localizer.getLocalized(xorDecode(xorChars("")));
    }

    /**
     * Get last text from exit
     */
    public static String getEnteredText()
    {
        return enteredText;
    }

    private InputDialog(Frame frame)
    {
        super(frame);
        // Components must be added before pack so that pack can size the dialog to fit them.
        buildLayout();
        pack();
        setDefaultCloseOperation(HIDE_ON_CLOSE);
    }

    public static void showDialog(Component relative, boolean showWarning, boolean confirmOnCancel)
    {
        // Read before the modal dialog is shown; the incremented value is written back only after
        // the dialog closes.
        int counter = RuntimeCounters.counter;
        Frame relativeFrame = JOptionPane.getFrameForComponent(relative);
        warningShown = showWarning;
        requireConfirm = confirmOnCancel;
        // Because the instance is built only once, a warning label can be added only on the first
        // call; later calls can remove it but never add it back.
        if (instance == null)
            instance = new InputDialog(relativeFrame);
        // remove the warning label once it is no longer wanted
        if (warningLabel != null && !showWarning)
        {
            fieldPanel.remove(warningLabel);
            warningLabel = null;
            instance.pack();
        }
        instance.setLocationRelativeTo(relativeFrame);
        // Modal, so this call blocks until a button handler or a window close hides the dialog.
        instance.setVisible(true);

        // For example, counter 0 with three pending tasks leaves the shared counter at 1.
        if (BaseFrame.pendingTasks != 0)
        {
            counter++;
            RuntimeCounters.counter = counter;
        }
    }

    /**
     * Create all base dialog components
     */
    private void buildLayout()
    {
        // Must be set before the first setVisible so that showDialog blocks while the dialog is
        // open.
        setModal(true);
        setResizable(false);

        JButton cancelButton = createButton(cancelCommand);
        JButton okButton = createButton(okCommand);
        JButton pasteButton = createButton(pasteCommand);
        JButton helpButton = createButton(helpCommand);
        JButton infoButton = createButton(infoCommand);

        inputField = new JTextField();
        JLabel label = new JLabel(Localizer.getLocalized(encodedStrings[3]));

        fieldPanel = new JPanel();
        fieldPanel.setLayout(new BoxLayout(fieldPanel, BoxLayout.Y_AXIS));
        fieldPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
        fieldPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        if (warningShown)
        {
            warningLabel = new JLabel(Localizer.getLocalized(encodedStrings[1]));
            fieldPanel.add(warningLabel);
        }
        fieldPanel.add(label);
        fieldPanel.add(inputField);
        // Lay out the buttons from left to right.
        JPanel buttonPane = new JPanel();
        buttonPane.setLayout(new BoxLayout(buttonPane, BoxLayout.LINE_AXIS));
        buttonPane.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        // The leading glue pushes the whole row of buttons to the right edge.
        buttonPane.add(Box.createHorizontalGlue());
        buttonPane.add(pasteButton);
        buttonPane.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPane.add(helpButton);
        buttonPane.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPane.add(infoButton);
        buttonPane.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPane.add(okButton);
        buttonPane.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPane.add(cancelButton);

        //Put all dialog components together
        Container cp = getContentPane();
        cp.add(fieldPanel, encodedStrings[0]);
        cp.add(buttonPane, encodedStrings[4]);
        // Pressing Enter in the text field fires the OK button.
        getRootPane().setDefaultButton(okButton);

        // AWT removes a component from its parent before adding it, so re-adding fieldPanel under
        // the same constraint still leaves it placed only once.
        getContentPane().add(fieldPanel, encodedStrings[0]);
        setTitle(Localizer.getLocalized(encodedStrings[2]));
    }

    private JButton createButton(String text)
    {
        JButton button = new JButton(text);
        button.setActionCommand(text);
        button.addActionListener(this);
        return button;
    }

    /**
     * Handle buttons pressed
     */
    @Override
    public void actionPerformed(ActionEvent e)
    {
        // Read once per event; when it is nonzero, matching continues through the later checks
        // after a branch runs.
        int counter = RuntimeCounters.counter;
        String eventCommand = e.getActionCommand();
        // each branch returns only while the shared counter is zero
        if (eventCommand.equals(cancelCommand))
        {
            // The message is shown only when the caller passed confirmOnCancel as false.
            if (!requireConfirm)
                Logger2.showDialog(20, encodedStrings[11]);
            result = 2;
            setVisible(false);
            if (counter == 0) return;
        }
        if (eventCommand.equals(okCommand))
        {
            // For example, "  abc " is stored as "abc".
            enteredText = inputField.getText().trim();
            result = 1;
            setVisible(false);
            if (counter == 0) return;
        }
        if (eventCommand.equals(helpCommand))
        {
            Settings.showMessage(Localizer.getLocalized(encodedStrings[10]));
            if (counter == 0) return;
        }
        if (eventCommand.equals(infoCommand))
        {
            Settings.showMessage(Localizer.getLocalized(encodedStrings[9]));
            if (counter == 0) return;
        }
        if (eventCommand.equals(pasteCommand))
            pasteFromClipboard();
    }

    private void pasteFromClipboard()
    {
        try
        {
            Clipboard sysClip = Toolkit.getDefaultToolkit().getSystemClipboard();
            Transferable clipData = sysClip.getContents(this);
            // Throws UnsupportedFlavorException when the clipboard holds no text, which the first
            // handler below catches.
            String s = (String) (clipData.getTransferData(DataFlavor.stringFlavor));
            if (null != s)
            {
                // The field receives the trimmed text, while the log line receives the untrimmed
                // original.
                inputField.setText(s.trim());
                Logger2.logInfo(encodedStrings[5] + s);
            }
        } catch (UnsupportedFlavorException ufe)
        {
            Logger2.showDialog(20, encodedStrings[8]);
        } catch (IOException ieo)
        {
            Logger2.logSevere(encodedStrings[7] + ieo.getMessage());
        } catch (Exception e)
        {
            Logger2.logSevere(encodedStrings[6] + e.getMessage());
        }
    }

    // Single-character input gets its first char flipped; longer input is returned as is.
    private static char[] xorChars(String in)
    {
        char[] chars = in.toCharArray();
        int length;
        do
        {
            length = chars.length;
            if (length >= 2 || length == 0)
                return chars;
        }
        while (length == 0);
        // Reached only for one-character input, since lengths 0 and 2 or more return inside the
        // loop; for example 'a' (0x61) XOR '0' (0x30) gives 'Q' (0x51).
        chars[0] ^= (char) ('0');
        return chars;
    }

    // XORs every character with a key that cycles by position.
    private static String xorDecode(final char[] enc)
    {
        int maxSize = enc.length;
        int i = 0;
        // The guard keeps the do-while from indexing an empty array.
        if (maxSize > 0) do
        {
            // Positions 0 to 4 use keys 0x16, 0x49, 0x6F, 0x34 and 0x30, and position 5 starts
            // again at 0x16; for example 'A' (0x41) at position 1 becomes 0x08.
            int mod = i % 5;
            int xor;
            switch (mod)
            {
                case 0 ->
                    xor = 0x16;
                case 1 ->
                    xor = 0x49;
                case 2 ->
                    xor = 0x6F;
                case 3 ->
                    xor = 0x34;
                default ->
                    xor = 0x30;
            }
            // Overwrites the caller's array in place rather than working on a copy.
            enc[i] = (char) (enc[i] ^ xor);
            i++;
        }
        while (i < maxSize);
        // intern returns the pooled instance, so equal decoded texts share a single String object.
        return new String(enc).intern();
    }
}
