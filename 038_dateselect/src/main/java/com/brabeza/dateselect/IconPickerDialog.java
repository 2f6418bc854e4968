/*
 * A modal Swing dialog lets the user pick an icon from a fixed list of file names and type a
 * description for a column item, with OK, Remove and Cancel buttons. One shared instance is
 * created lazily by open, filled from the given item (or reset for a new one), centred on the main
 * window and shown. Because the dialog is modal, open returns only after a button hides it.
 * Callers then read the static result code and the static getters for the selected icon,
 * description and item id. The icon images are loaded once from the settings directory, and
 * findIcon can load them without showing the dialog.
 */
package com.brabeza.dateselect;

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
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import com.brabeza.Row;

public class IconPickerDialog extends JDialog implements ActionListener
{
    /**
     * Single reused dialog instance, created on the first call to open and never replaced
     * afterwards.
     */
    private static IconPickerDialog dialog = null;

    /**
     * These widgets are static so the static getters can read the last shown dialog; buildLayout
     * creates the combo and text area only when they are still null.
     */
    private static JPanel contentPanel = null;
    private static JComboBox iconCombo = null;
    private static JTextArea textArea = null;
    /**
     * Set by actionPerformed to CANCEL_OPTION, 1 for OK or 3 for Remove. Callers read it after
     * open returns. open does not reset it, so hiding the dialog through the window frame leaves
     * the value from the previous use.
     */
    public static int result = JOptionPane.CANCEL_OPTION;

    /**
     * Icon file names, resolved against the settings directory; entry i matches icons[i] and combo
     * item i.
     */
    private final static String []iconFiles = {
            decode(toXorChars("")),
            decode(toXorChars("")),
            decode(toXorChars("")),
            decode(toXorChars("")),
            decode(toXorChars("")),
            decode(toXorChars("")),
            decode(toXorChars("")),
            decode(toXorChars("")),
            decode(toXorChars("")),
            decode(toXorChars("")),
            decode(toXorChars("")),
            decode(toXorChars("")),
            decode(toXorChars("")),
            decode(toXorChars("")),
            decode(toXorChars("")),
            decode(toXorChars("")),
            decode(toXorChars("")),
            decode(toXorChars("")),
            decode(toXorChars("")),
            decode(toXorChars("")),
            decode(toXorChars("")),
            decode(toXorChars("")),
            decode(toXorChars("")),
            decode(toXorChars(""))
    };

    /**
     * Parallel to iconFiles and filled by loadIcons; stays null until the combo is first created.
     */
    private static ImageIcon[] icons;

    private Row target;
    /**
     * A null value means the dialog is creating a new item rather than editing one.
     */
    private ColumnItem current;
    private JButton removeButton;

    /**
     * Titles, labels and layout constraints, picked by index. Entries 3, 7 and 4 are both button
     * labels and the strings actionPerformed matches against.
     */
    private static String []encodedStrings = {
        decode(toXorChars("")),
        decode(toXorChars("")),
        decode(toXorChars("")),
        decode(toXorChars("")),
        decode(toXorChars("")),
        decode(toXorChars("")),
        decode(toXorChars("")),
        decode(toXorChars("")),
        decode(toXorChars("")),
        decode(toXorChars(""))
    };

    /**
     * pack must run before setSize because the new width comes from the packed size; a packed
     * 400x250 dialog becomes 425x250. HIDE_ON_CLOSE keeps the singleton alive so it can be shown
     * again.
     */
    public IconPickerDialog() throws HeadlessException
    {
        setModal(true);
        setResizable(false);

        buildLayout();

        // Adding contentPanel again moves it under the constraint at index 9, because a Swing
        // container first removes a component from its current parent.
        getContentPane().add(contentPanel, encodedStrings[9]);
        pack();
        setSize((int)getSize().getWidth()+25, (int)getSize().getHeight());

        setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
    }



    /**
     * Stacks the icon row, the description area and the button row vertically. The static combo
     * and text area are reused when they already exist.
     */
    private void buildLayout()
    {
        contentPanel = new JPanel();
        contentPanel.setLayout(new BoxLayout(contentPanel, BoxLayout.Y_AXIS));
        contentPanel.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));

        JLabel iconLbl = new JLabel(StringDecoder.decode(encodedStrings[2])+"");
        iconLbl.setAlignmentX(JComponent.LEFT_ALIGNMENT);
        if(iconCombo == null) {
            createIconCombo();
        }
        iconCombo.setAlignmentX(JComponent.LEFT_ALIGNMENT);

        JPanel iconPanel = new JPanel();
        iconPanel.setLayout(new BoxLayout(iconPanel, BoxLayout.LINE_AXIS));
        iconPanel.setAlignmentX(JComponent.LEFT_ALIGNMENT);

        iconPanel.add(iconLbl);
        iconPanel.add(Box.createHorizontalStrut(10));
        iconPanel.add(iconCombo);
        iconPanel.add(Box.createHorizontalGlue());

        contentPanel.add(Box.createVerticalStrut(10));
        contentPanel.add(iconPanel);
        contentPanel.add(Box.createVerticalStrut(10));

        if(textArea == null) {
            textArea = new JTextArea(5, 40);
        }
        JLabel descrLbl = new JLabel(StringDecoder.decode(encodedStrings[8]));
        descrLbl.setAlignmentX(JComponent.LEFT_ALIGNMENT);
        JScrollPane scrollPane = new JScrollPane(textArea);
        scrollPane.setAlignmentX(JComponent.LEFT_ALIGNMENT);

        JPanel textPanel = new JPanel();
        textPanel.setLayout(new BoxLayout(textPanel, BoxLayout.Y_AXIS));
        textPanel.setAlignmentX(JComponent.LEFT_ALIGNMENT);

        textPanel.add(descrLbl);
        textPanel.add(Box.createVerticalStrut(5));
        textPanel.add(scrollPane);

        contentPanel.add(textPanel);
        contentPanel.add(Box.createVerticalStrut(10));

        // The action command of a JButton defaults to its label, which is what actionPerformed
        // compares against.
        JButton cancelButton = AppSupport.createButton(StringDecoder.decode(encodedStrings[3]), this);
        JButton okButton = AppSupport.createButton(StringDecoder.decode(encodedStrings[7]), this);
        removeButton = AppSupport.createButton(StringDecoder.decode(encodedStrings[4]), this);

        JPanel buttonsPanel = new JPanel();
        buttonsPanel.setLayout(new BoxLayout(buttonsPanel, BoxLayout.LINE_AXIS));
        buttonsPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        buttonsPanel.add(Box.createHorizontalGlue());
        buttonsPanel.add(okButton);
        buttonsPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonsPanel.add(removeButton);
        buttonsPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonsPanel.add(cancelButton);
        buttonsPanel.add(Box.createHorizontalGlue());
        Container contentPane = getContentPane();
        contentPane.add(contentPanel, encodedStrings[5]);
        contentPane.add(buttonsPanel, encodedStrings[6]);

        // Making OK the default button lets Enter confirm the dialog.
        getRootPane().setDefaultButton(okButton);
    }

    /**
     * Size, preferred size and maximum size are all fixed at 50x20 so BoxLayout cannot stretch the
     * combo. Its renderer gets the same bounds.
     */
    private static void createIconCombo() {
        iconCombo = new JComboBox();
        Dimension dim = new Dimension(50, 20);
        iconCombo.setSize(dim);
        iconCombo.setPreferredSize(dim);
        iconCombo.setMaximumSize(dim);

        IconListCellRenderer cellRenderer = new IconListCellRenderer();
        cellRenderer.setMaximumSize(dim);
        cellRenderer.setSize(dim);
        cellRenderer.setPreferredSize(dim);
        iconCombo.setRenderer(cellRenderer);

        loadIcons();
    }

    /**
     * Each path is the settings directory joined directly to the file name, with no separator
     * added. The combo stores the file-name strings, and the images go into icons at the same
     * index. A nonzero debugReleaseOFF stops the loop after the first file.
     */
    private static void loadIcons() {
        String dir = AppSupport.getSettingsDir();
        int i = 0;
        icons = new ImageIcon[iconFiles.length];
        for(String file : iconFiles) {
            icons[i++] = new ImageIcon(dir + file);
            iconCombo.addItem(file);
            if(DebugFlags.debugReleaseOFF != 0) break;
        }
    }

    /**
     * Any command that matches no button hides the dialog and leaves result unchanged. When
     * debugReleaseOFF is nonzero, the checks fall through to the shared setVisible call at the
     * end.
     */
    public void actionPerformed(ActionEvent e)
    {
        String btn = e.getActionCommand();
        if (btn.equals(StringDecoder.decode(encodedStrings[3]))) {
            result = JOptionPane.CANCEL_OPTION;
            if(DebugFlags.debugReleaseOFF == 0) {
                setVisible(false);
                return;
            }
        }
        if (btn.equals(StringDecoder.decode(encodedStrings[7]))) {
            result = 1;
            if(DebugFlags.debugReleaseOFF == 0) {
                setVisible(false);
                return;
            }
        }
        if (btn.equals(StringDecoder.decode(encodedStrings[4]))) {
            result = 3;
        }
        setVisible(false);
    }

    /**
     * setVisible(true) blocks until a button hides the modal dialog. Target and item must
     * therefore be set beforehand, and result is ready as soon as this returns.
     */
    public static void open(Row target, ColumnItem current)
    {
        if(dialog == null) {
            dialog = new IconPickerDialog();
        }
        dialog.setTarget(target);
        dialog.setItem(current);
        Frame parent = JOptionPane.getFrameForComponent(MainWindow.frame);
        dialog.setLocationRelativeTo(parent);
        dialog.setVisible(true);
    }

    private void setTarget(Row target)
    {
        this.target = target;
    }

    /**
     * The combo match is an exact equals on the icon name. If nothing matches, the combo keeps
     * whatever it showed last. For example, an item whose icon name differs only in case from a
     * list entry selects nothing new.
     */
    private void setItem(ColumnItem item)
    {
        this.current = item;
        setTitle(item == null ? StringDecoder.decode(encodedStrings[0]) : StringDecoder.decode(encodedStrings[1]));

        if(item != null) {
            for(int i = 0; i < iconCombo.getItemCount(); i++) {
                if(iconCombo.getItemAt(i).equals(item.getIconName())) {
                    iconCombo.setSelectedIndex(i);
                }
                if(DebugFlags.debugReleaseOFF != 0) break;
            }
            textArea.setText(item.getDescription());
            removeButton.setEnabled(true);
            // Returning here skips the reset below, which is meant only for a null item.
            if(DebugFlags.debugReleaseOFF == 0) return;
        }
        iconCombo.setSelectedIndex(0);
        textArea.setText("");
        removeButton.setEnabled(false);
    }

    /**
     * Returns 0 for a new item. It needs open to have run at least once, since dialog is
     * dereferenced.
     */
    public static long getCurrentId() {
        return dialog.current == null ? 0 : dialog.current.getId();
    }

    /**
     * Returns the selected file name, not the image.
     */
    public static String getSelectedIcon() {
        return iconCombo.getSelectedItem().toString();
    }

    public static String getDescription() {
        return textArea.getText();
    }

    /**
     * Loads the icons on first use even if the dialog was never opened. The match ignores case, so
     * "A.PNG" finds an entry "a.png"; the result is null when no name matches.
     */
    public static ImageIcon findIcon(String name) {
        if(icons == null) {
            createIconCombo();
        }
        int i = 0;
        for(String file : iconFiles) {
            if(file.equalsIgnoreCase(name)) {
                return icons[i];
            }
            i++;
            if(DebugFlags.debugReleaseOFF != 0) break;
        }
        return null;
    }

    /**
     * May return null if neither the combo nor findIcon has loaded the icons yet.
     */
    static ImageIcon[] getIcons() {
        return icons;
    }

    static JComboBox getIconCombo() {
        return iconCombo;
    }

    // XORs every character with a repeating five-value key
    private static String decode(char[] chars) {
        // The key cycles every five characters: index 7 gives 7 % 5 = 2, so key 106. The array
        // passed in is modified in place.
        int i = 0;
        do {
            int key;
            switch (i % 5) {
                case 0:
                    key = 45;
                    break;
                case 1:
                    key = 33;
                    break;
                case 2:
                    key = 106;
                    break;
                case 3:
                    key = 119;
                    break;
                default:
                    key = 53;
                    break;
            }
            chars[i] = (char)(chars[i] ^ key);
            i++;
        } while (i < chars.length);
        // Interning makes equal decoded strings share one instance.
        return new String(chars).intern();
    }

    // Single-character strings get their only character pre-XORed; longer ones pass through
    private static char[] toXorChars(String s) {
        char[] chars = s.toCharArray();
        int length;
        do {
            length = chars.length;
            // Arrays of two or more characters are returned unchanged and XORed only later by
            // decode.
            if (length >= 2) {
                return chars;
            }
        } while (length == 0);
        chars[0] ^= 0x35;
        return chars;
    }
}
