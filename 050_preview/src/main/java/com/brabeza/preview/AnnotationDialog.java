/*
 * Shows a modal dialog for editing one annotation's icon and text, and keeps a single dialog
 * instance that open creates on first use and then reuses. open loads the given annotation into
 * the shared combo box and text area, resets result and calls setVisible(true). Because the dialog
 * is modal, that call blocks until actionPerformed hides the dialog on a button press. The caller
 * then reads the static result, getSelectedItemName, getNoteText and getAnnotationTime. Icon
 * images are loaded once from the settings directory in iconNames order, so an icon's index in
 * icons matches its combo item index, and iconFor looks icons up by name.
 */
package com.brabeza.preview;

import com.brabeza.Contract;
import com.brabeza.spv.data.shadowData.Annotation;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.WindowConstants;

/**
 * Dialog for editing an annotation.
 *
 */
public class AnnotationDialog extends JDialog implements ActionListener
{
    /**
     * Single dialog reused by every call to open; it is built on the first call.
     */
    private static AnnotationDialog instance = null;

    /**
     * panel, iconBox and textArea are static and shared by all instances; iconBox and textArea are
     * created only once, while panel is replaced each time the constructor runs.
     */
    private static JPanel panel = null;
    private static JComboBox iconBox = null;
    private static JTextArea textArea = null;

    /**
     * Outcome of the last use of the dialog, set by actionPerformed and reset to CANCEL_OPTION by
     * open; it is public so callers can read it after open returns.
     */
    public static int result = JOptionPane.CANCEL_OPTION;
    /**
     * Icon names in the order used for both the icons array and the combo items; populateIcons and
     * iconFor depend on this order.
     */
    private static final String[] iconNames = new String[]
            {
                decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
                decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
                decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
                decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
                decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars(""))
            };
    /**
     * Parallel to iconNames; it stays null until buildCombo runs, which iconFor triggers on
     * demand.
     */
    private static ImageIcon[] icons = null;

    private Contract selection = null;
    private Annotation annotation = null;

    private JButton deleteButton;

    /**
     * Entries are picked by index: 0 to 2 are the delete, save and cancel button labels, 3 and 4
     * the field labels, 5, 6 and 9 layout constraints, and 7 and 8 titles.
     */
    private static final String[] keys = new String[]
        {
            decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
        };

    public AnnotationDialog() throws HeadlessException
    {
        // Owned by the main frame; the modality set next makes setVisible(true) block the caller.
        super(MainWindow.mainFrame);

        setModal(true);
        setResizable(false);

        buildUi();
        // buildUi already added panel under keys[6]; a Container removes a child from its old
        // place before adding it again, so keys[9] decides the panel's final position.
        getContentPane().add(panel, keys[9]);
        pack();
        // Widens the packed size by 25 pixels and keeps the packed height.
        setSize((int) getSize().getWidth() + 25, (int) getSize().getHeight());
        // Closing the window only hides it, so the shared instance and its fields survive for the
        // next open, and result keeps the value open gave it.
        setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
    }

    private void buildUi()
    {
        panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        final JLabel iconLabel = new JLabel(Localizer.get(keys[3]) + "");
        iconLabel.setAlignmentX(0.0f);

        // The combo is static and built once; later constructions reuse it with its loaded icons.
        if (iconBox == null)
            buildCombo();

        iconBox.setAlignmentX(0.0f);

        final JPanel iconPanel = new JPanel();
        iconPanel.setLayout(new BoxLayout(iconPanel, BoxLayout.LINE_AXIS));
        iconPanel.setAlignmentX(0.0f);
        iconPanel.add(iconLabel);
        iconPanel.add(Box.createHorizontalStrut(10));
        iconPanel.add(iconBox);
        iconPanel.add(Box.createHorizontalGlue());

        panel.add(Box.createVerticalStrut(10));
        panel.add(iconPanel);
        panel.add(Box.createVerticalStrut(10));

        // The text area is 5 rows by 40 columns and, like the combo, is created once and shared.
        if (textArea == null)
            textArea = new JTextArea(5, 40);

        final JLabel textLabel = new JLabel(Localizer.get(keys[4]));
        textLabel.setAlignmentX(0.0f);

        final JScrollPane scrollPane = new JScrollPane(textArea);
        scrollPane.setAlignmentX(0.0f);

        final JPanel textPanel = new JPanel();
        textPanel.setLayout(new BoxLayout(textPanel, BoxLayout.Y_AXIS));
        textPanel.setAlignmentX(0.0f);
        textPanel.add(textLabel);
        textPanel.add(Box.createVerticalStrut(5));
        textPanel.add(scrollPane);

        panel.add(textPanel);
        panel.add(Box.createVerticalStrut(10));

        // All three buttons send their actions to this dialog, and actionPerformed tells them
        // apart only by their localized label text, so the labels must differ.
        final JButton saveButton = AppUi.createButton(Localizer.get(keys[1]), this);
        final JButton cancelButton = AppUi.createButton(Localizer.get(keys[2]), this);
        deleteButton = AppUi.createButton(Localizer.get(keys[0]), this);

        final JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));

        buttonPanel.add(Box.createHorizontalGlue());
        buttonPanel.add(cancelButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(deleteButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(saveButton);
        buttonPanel.add(Box.createHorizontalGlue());

        final Container contentPane = getContentPane();

        contentPane.add(panel, keys[6]);
        contentPane.add(buttonPanel, keys[5]);
        // Pressing Enter triggers Cancel rather than Save.
        getRootPane().setDefaultButton(cancelButton);
    }

    /**
     * Fixes the combo and its renderer at 50 by 20 pixels, then loads the icons; this must run
     * before setAnnotation or iconFor use iconBox or icons.
     */
    private static void buildCombo()
    {
        iconBox = new JComboBox();
        final Dimension size = new Dimension(50, 20);
        iconBox.setSize(size);
        iconBox.setPreferredSize(size);
        iconBox.setMaximumSize(size);
        final IconCellRenderer renderer = new IconCellRenderer();
        renderer.setMaximumSize(size);
        renderer.setSize(size);
        renderer.setPreferredSize(size);
        iconBox.setRenderer(renderer);
        populateIcons();
    }

    private static void populateIcons()
    {
        // Each image path is this directory string followed directly by the icon name; no
        // separator is added here.
        final String dirRoot = AppUi.getSettingsDir();

        icons = new ImageIcon[iconNames.length];

        int count = 0;

        for (final String iconName : iconNames)
        {
            // count keeps icons[i] paired with combo item i and iconNames[i].
            icons[count++] = new ImageIcon(dirRoot + iconName);
            iconBox.addItem(iconName);
        }
    }

    /**
     * Compares the action command with each localized button label: the save label sets result to
     * CANCEL_OPTION, the cancel label to NO_OPTION and the delete label to 3. Any other command
     * keeps result unchanged. In every case the dialog is hidden, which returns control to the
     * caller blocked in open.
     */
    public void actionPerformed(final ActionEvent e)
    {
        // handle a push button
        final String what = e.getActionCommand();

        if (what.equals(Localizer.get(keys[1])))
        {
            result = JOptionPane.CANCEL_OPTION;

            // hide the dialog
            setVisible(false);
            return;
        }

        if (what.equals(Localizer.get(keys[2])))
        {
            result = JOptionPane.NO_OPTION;

            // hide the dialog
            setVisible(false);
            return;
        }

        if (what.equals(Localizer.get(keys[0])))
        {
            result = 3;
        }

        // hide the dialog once the result is set
        setVisible(false);
    }

    /**
     * A null annotation opens the dialog for a new one. result is reset before showing, so closing
     * the window leaves CANCEL_OPTION.
     */
    public static void open(final Contract contract, final Annotation annotation)
    {
        if (instance == null)
            instance = new AnnotationDialog();

        // set up the common bits
        instance.setSelection(contract);
        instance.setAnnotation(annotation);
        final Frame mainFrame = JOptionPane.getFrameForComponent(MainWindow.mainFrame);
        instance.setLocationRelativeTo(mainFrame);
        result = JOptionPane.CANCEL_OPTION;
        instance.setVisible(true);
    }

    private void setSelection(final Contract contract)
    {
        this.selection = contract;
    }

    private void setAnnotation(final Annotation annotation)
    {
        this.annotation = annotation;
        setTitle(annotation == null ? Localizer.get(keys[8]) : Localizer.get(keys[7]));

        String iconName = null;
        String desc = null;
        boolean delVisible = false;

        if (annotation == null)
        {
            // A new annotation starts with the first icon, empty text and a disabled delete
            // button.
            iconBox.setSelectedIndex(0);
            desc = "";
        }
        else
        {
            iconName = annotation.getIconName();
            desc = annotation.getText();

            // Uses an exact, case-sensitive match against the combo items; the loop runs to the
            // end, so a later duplicate wins, and if nothing matches the previous selection stays.
            for(int idx = 0; idx < iconBox.getItemCount(); ++idx)
            {
                final Object item = iconBox.getItemAt(idx);
                if (item.equals(iconName))
                    iconBox.setSelectedIndex(idx);
            }

            // Only an existing annotation can be deleted.
            delVisible = true;
        }

        textArea.setText(desc);
        deleteButton.setEnabled(delVisible);

    }

    /**
     * Returns 0 when the dialog holds no annotation; open must have run first, because instance is
     * read directly.
     */
    public static long getAnnotationTime()
    {
        return instance.annotation == null ?
               0 : instance.annotation.getAnnotationId();
    }

    /**
     * Requires the combo to exist and to have a selected item.
     */
    public static String getSelectedItemName()
    {
        return iconBox.getSelectedItem().toString();
    }

    public static String getNoteText()
    {
        return textArea.getText();
    }

    /**
     * Fetches the icon for the given name if it has been defined.
     *
     * @param name String icon name
     * @return ImageIcon or null if name not found
     */
    public static ImageIcon iconFor(final String name)
    {
        // Builds the combo on demand so icons can be fetched before any dialog is opened; this
        // also creates iconBox.
        if (null == icons)
            buildCombo();

        int count = 0;

        for (final String s : iconNames)
        {
            // Names are compared ignoring case, unlike in setAnnotation, and the first match
            // returns; count tracks the matching index into icons.
            if (s.equalsIgnoreCase(name))
                return icons[count];

            count ++;
        }

        return null;
    }

    /**
     * Returns null until buildCombo has run.
     */
    static ImageIcon[] getIcons()
    {
        return icons;
    }

    static JComboBox getCombo()
    {
        return iconBox;
    }

    /**
     * Returns the array unchanged when the string has 0 or at least 2 characters; a one-character
     * string has that character XORed with 84.
     */
    private static char[] toXorChars(final String s)
    {
        final char[] chars = s.toCharArray();

        if (chars.length >= 2)
            return chars;

        // an empty string is returned as it is
        if (chars.length == 0)
            return chars;

        chars[0] ^= 84;
        return chars;
    }

    /**
     * XORs each character of the passed array in place with a key chosen by its index modulo 5
     * (for example, index 7 gives 7 % 5 = 2 and key 64), then interns the result so equal strings
     * share one instance.
     */
    private static String decodeString(final char[] chars)
    {
        int idx = 0;

        do
        {
            int key;

            switch(idx % 5)
            {
                case 0:
                    key = 60;
                    break;
                case 1:
                    key = 103;
                    break;
                case 2:
                    key = 64;
                    break;
                case 3:
                    key = 50;
                    break;
                default:
                    key = 84;
            }

            chars[idx] = (char)(chars[idx] ^ key);
        }
        while (++idx < chars.length);

        return (new String(chars)).intern();
    }
}
