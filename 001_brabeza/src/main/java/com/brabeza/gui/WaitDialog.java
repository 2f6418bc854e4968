/*
 * A modal wait dialog with a label and an indeterminate progress bar, kept as one shared instance
 * in static fields. The first show call builds the instance for the frame of the given component.
 * Each show then sets the title by type, centres the dialog on that frame and makes it visible.
 * hideDialog makes it invisible again. Because the dialog is modal, setVisible(true) in show does
 * not return until the dialog is hidden.
 */
package com.brabeza.gui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.WindowConstants;

import com.brabeza.Dismissable;

public class WaitDialog extends JDialog implements Dismissable
{
    private static final String[] strings;

    /**
     * Unmasks the five entries with the same five-key repeating XOR used elsewhere; for example,
     * index 6 gives 6 % 5 = 1, so key 33 applies.
     */
    static
    {
        String[] temp = new String[5];
        temp[0] = "";
        temp[1] = "";
        temp[2] = "";
        temp[3] = "";
        temp[4] = "";
        // Each entry is stored masked and is unmasked here
        for (int n = 0; n < temp.length; ++n)
        {
            char[] chars = temp[n].toCharArray();
            int index = 0;
            do
            {
                int key;
                switch (index % 5)
                {
                    case 0:
                        key = 23;
                        break;
                    case 1:
                        key = 33;
                        break;
                    case 2:
                        key = 54;
                        break;
                    case 3:
                        key = 8;
                        break;
                    default:
                        key = 99;
                        break;
                }
                chars[index] = (char)(chars[index] ^ key);
                index++;
            }
            while (index < chars.length);
            temp[n] = new String(chars).intern();
        }
        strings = temp;
    }

    private static WaitDialog instance = null;
    private static JPanel panel = null;
    private static JLabel messageLabel = null;
    /**
     * These initializers read strings, so they must stay below the static block; placed above it,
     * they would see strings still null.
     */
    private static final JLabel defaultLabel = new JLabel(Messages.lookup(strings[4]));
    private static final JLabel alternateLabel = new JLabel(Messages.lookup(strings[3]));
    private static JProgressBar progressBar = null;
    private static int state = 0;
    private static int count = 0;

    // Methods
    private WaitDialog(Frame f)
    {
        super(f);
        setModal(true);
        setResizable(false);
        // Must run before the add call below, because it is what creates panel.
        layoutContent();
        // Entry 0 is the layout constraint used to place the panel in the content pane.
        getContentPane().add(panel, strings[0]);
        pack();
        // Closing only hides the dialog, so the shared instance stays usable for later show calls.
        setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
        setTitle(Messages.lookup(strings[1]));
    }

    /**
     * Layout the dialog content.
     */
    private void layoutContent()
    {
        int w = 250;
        int h = 70;
        // In launch mode 1 the size follows the font scale; for example, a scale of 1.5 gives 375
        // by 105.
        if (Utilities.getLaunchMode() == 1)
        {
            w = (int)(Utilities.getFontScale() * w);
            h = (int)(Utilities.getFontScale() * h);
        }
        setSize(w, h);
        messageLabel = defaultLabel;
        progressBar = new JProgressBar(0, 100);
        progressBar.setStringPainted(true);
        progressBar.setString("");
        // Indeterminate mode animates without a value, so the 0 to 100 range shows no progress.
        progressBar.setIndeterminate(true);
        progressBar.setPreferredSize(new Dimension(200, 50));
        panel = new JPanel();
        BoxLayout boxLayout = new BoxLayout(panel, BoxLayout.Y_AXIS);
        panel.setLayout(boxLayout);
        panel.setAlignmentX(LEFT_ALIGNMENT);
        panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        panel.add(messageLabel);
        panel.add(progressBar);
    }

    /**
     * Show the wait dialog.
     * @param c the controlling component
     */
    public static void show(Component c, int type)
    {
        Frame frame = JOptionPane.getFrameForComponent(c);
        state = -1;
        count = 0;
        // Built only once, so the owner frame stays the one found on the first call, even when
        // later calls pass other components.
        if (instance == null)
        {
            instance = new WaitDialog(frame);
        }
        switch (type)
        {
            case 1:
                instance.setTitle(Messages.lookup(strings[2]));
                messageLabel = alternateLabel;
                // Type 1 keeps its alternate title only while Messages.mode is 0; any other mode
                // falls back to the default title.
                if (Messages.mode != 0)
                {
                    instance.setTitle(Messages.lookup(strings[1]));
                    messageLabel = defaultLabel;
                }
                break;
            default:
                instance.setTitle(Messages.lookup(strings[1]));
                messageLabel = defaultLabel;
                break;
        }
        // Centres the dialog on the frame of the component passed to this call.
        instance.setLocationRelativeTo(frame);
        instance.setVisible(true);
        instance.validate();
    }

    /**
     * Remove the wait dialog.
     */
    public static void hideDialog()
    {
        if (instance != null)
        {
            instance.setVisible(false);
        }
    }
}
