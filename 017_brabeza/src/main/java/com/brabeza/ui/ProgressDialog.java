/*
 * Shows one shared modal dialog with a label and an indeterminate progress bar while work runs.
 * All state is static: the dialog is built on the first display call and reused afterward, and
 * display swaps in one of two prebuilt labels before showing it. Because the dialog is modal,
 * display's setVisible call returns only after dismiss or close hides it, so those must be reached
 * from another event or thread. Hiding never disposes the instance.
 */
package com.brabeza.ui;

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

public class ProgressDialog extends JDialog implements Dismissable {
    private static ProgressDialog instance = null;
    private static JPanel pane = null;
    private static JLabel label = null;
    /**
     * Built once in the static block and reused; only one of the two sits in the panel at a time.
     */
    private static final JLabel waitLabel;
    private static final JLabel busyLabel;
    private static JProgressBar bar = null;
    private static int index = 0;
    private static int counter = 0;
    private static final String[] strings = new String[] { decode(""), decode(""), decode(""), decode(""), decode("") };

    static {
        waitLabel = new JLabel(Localizer.getMessage(strings[4]));
        busyLabel = new JLabel(Localizer.getMessage(strings[3]));
    }

    // Strings are kept XOR-scrambled with a repeating five-value key.
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 104;
                    break;
                case 1:
                    key = 110;
                    break;
                case 2:
                    key = 75;
                    break;
                case 3:
                    key = 47;
                    break;
                default:
                    key = 46;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * Private so instances come only from display; initComponents must fill the panel before it is
     * added and packed.
     */
    private ProgressDialog(Frame parent) {
        super(parent);
        setModal(true);
        setResizable(false);
        initComponents();
        // pack() then resizes the dialog to its contents, after initComponents has already set an
        // explicit size.
        getContentPane().add(pane, strings[1]);
        pack();
        // Closing the window hides it just as dismiss does, keeping the instance for the next
        // display.
        setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
        setTitle(Localizer.getMessage(strings[0]));
    }

    private void initComponents() {
        int width, height;
        width = 250;
        height = 70;
        // In display mode 1 the base 250 by 70 size is multiplied by the scale, so a scale of 2
        // gives 500 by 140.
        if (FileIO.getDisplayMode() == 1) {
            width *= FileIO.getScale();
            height *= FileIO.getScale();
        }
        setSize(width, height);
        label = waitLabel;
        // Indeterminate bar with an empty painted string, so it shows motion without a percentage.
        bar = new JProgressBar(0, 100);
        bar.setStringPainted(true);
        bar.setString("");
        bar.setIndeterminate(true);
        bar.setPreferredSize(new Dimension(200, 50));
        pane = new JPanel();
        pane.setLayout(new BoxLayout(pane, BoxLayout.Y_AXIS));
        pane.setAlignmentX(Component.LEFT_ALIGNMENT);
        pane.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        pane.add(label);
        pane.add(bar);
    }

    public static void display(Component parent, int style) {
        // The parent frame is used only when the dialog is first created; later calls keep that
        // first owner and only recenter on the new frame.
        Frame parentFrame = JOptionPane.getFrameForComponent(parent);
        index = -1;
        counter = 0;
        if (instance == null) {
            instance = new ProgressDialog(parentFrame);
        }
        // Style 1 shows the busy title and label unless Localizer.enabled is set, in which case it
        // uses the same wait title and label as every other style.
        switch (style) {
            case 1:
                instance.setTitle(Localizer.getMessage(strings[2]));
                label = busyLabel;
                if (Localizer.enabled) {
                    instance.setTitle(Localizer.getMessage(strings[0]));
                    label = waitLabel;
                }
                break;
            default:
                instance.setTitle(Localizer.getMessage(strings[0]));
                label = waitLabel;
                break;
        }
        // Index 0 holds the label added first in initComponents; removing and re-adding there
        // swaps the label while keeping the bar below it.
        pane.remove(0);
        pane.add(label, 0);
        instance.setLocationRelativeTo(parentFrame);
        instance.setVisible(true);
        // Runs only once the modal dialog has been hidden again.
        instance.validate();
    }

    /** Closes the dialog (the 017 main frame's name for {@link #dismiss}). */
    public static void close() {
        dismiss();
    }

    public static void dismiss() {
        // Does nothing if display was never called.
        if (instance != null) {
            instance.setVisible(false);
        }
    }
}
