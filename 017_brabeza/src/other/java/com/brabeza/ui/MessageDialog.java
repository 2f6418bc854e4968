/*
 * Shows one modal, fixed-size dialog with a scrollable text area and two buttons that run a copy
 * action and a close action. Only one dialog is ever built, by show, and it is reused on every
 * later call. The text lives in a static field, so it can be set before the dialog exists and the
 * new text area starts with it. setText updates both the field and an existing text area, while
 * storeText updates only the field.
 */
package com.brabeza.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.HeadlessException;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Modal dialog showing a text in a scrollable text area.
 */
public class MessageDialog extends JDialog
{
	/**
	 * Created lazily by show and then kept, because closing only hides the dialog.
	 */
	private static MessageDialog instance = null;
	/**
	 * holds text area.
	 */
	private static JTextArea textArea = null;
    /**
     * Starts empty. It is the initial content of the text area when initComponents builds it.
     */
    private static String text = "";
    /**
     * Decoded once. The entries are message keys for the title and the buttons and BorderLayout
     * position names, used by index.
     */
    private static final String strings[] = { decode(""), decode(""), decode(""), decode(""), decode(""), decode("") };

    /**
     * Setup dialog as modal
     * @param frame
     * @throws java.awt.HeadlessException
     */
    public MessageDialog(Frame frame) throws HeadlessException
    {
        super(frame);
        setModal(true);
        setResizable(false);
        initComponents();
        // Closing only hides the dialog, so the single instance can be shown again with its text
        // intact.
        setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
        setTitle(Messages.getMessage(strings[0]));
    }

    /**
     * Decodes an XOR-masked string.
     */
    private static String decode(String s)
    {
        // XORs each char with a mask picked by its index mod 5, so index 2 uses the third mask.
        // The result is interned.
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            int mask;
            switch (i % 5)
            {
                case 0:
                    mask = 41;
                    break;
                case 1:
                    mask = 64;
                    break;
                case 2:
                    mask = 108;
                    break;
                case 3:
                    mask = 15;
                    break;
                default:
                    mask = 66;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }

    static void setText(String text0)
    {
        // Before the dialog exists only the static text is stored, and it is used when the text
        // area is created.
        if ( null!=textArea )
            textArea.setText(text0);
        text = text0;        
    }

    static String getText()
    {
        return text;
    }

    /**
     * Init all panels
     */
    private void initComponents()
    {
        // 8 rows by 80 columns set the preferred size that pack() turns into the dialog size,
        // because the dialog cannot be resized.
        textArea = new JTextArea(text, 8, 80);
        JScrollPane p1 = new JScrollPane(textArea);

        CloseAction action = new CloseAction(this);

        CopyAction action2 = new CopyAction(this);

        JButton button = FileIO.createButton(Messages.getMessage(strings[3]), action);

        JButton button2 = FileIO.createButton(Messages.getMessage(strings[2]), action2);

        JPanel p2 = new JPanel();
        p2.setLayout(new BoxLayout(p2, BoxLayout.Y_AXIS));
        p2.setBorder( BorderFactory.createEmptyBorder(5, 5, 5, 5));
        p2.add(p1);

        JPanel p3 = new JPanel();
        p3.setLayout(new BoxLayout(p3, BoxLayout.LINE_AXIS));
        p3.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        // The horizontal glue pushes both buttons to the right edge, with a 10-pixel gap between
        // copy and close.
        p3.add(Box.createHorizontalGlue());
        p3.add(button2);
        p3.add(Box.createRigidArea(new Dimension(10, 0)));
        p3.add(button);

        Container contentPane = getContentPane();
        contentPane.add(p2, strings[1]);
        contentPane.add(p3, strings[5]);
        getContentPane().add(p2, strings[4]);
        // Pressing Enter runs the copy action, not close.
        getRootPane().setDefaultButton(button2);
        pack();// automatic size adjustment from layout
    }

    /**
     * Show this dialog
     * @param comp
     */
    public static void show(Component comp)
    {
        Frame frame = JOptionPane.getFrameForComponent( comp );
        // The owner frame is fixed by the first call. Later calls with a component in another
        // frame reuse the same dialog and only move it relative to that frame.
        if ( null==instance )
        {
            instance = new MessageDialog(frame);
        }
        instance.setLocationRelativeTo( frame );
        // The dialog is modal, so this call blocks until it is hidden.
        instance.setVisible(true);
    }

    static String storeText(String msg)
    {
        // Unlike setText, this leaves an existing text area unchanged, so the new text shows only
        // if the dialog has not been built yet.
        text = msg;
        return msg;
    }

    static MessageDialog getInstance()
    {
        return instance;
    }

    static JTextArea getTextArea()
    {
        return textArea;
    }

    static String getLastText()
    {
        return text;
    }
}
