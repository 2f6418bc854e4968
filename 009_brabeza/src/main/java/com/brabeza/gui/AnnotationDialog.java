/*
 * Shows one shared modal dialog for adding or editing an annotation on an account: the user picks
 * an icon type from a combo box, writes a note, and presses OK, Delete or Cancel. show() builds
 * the single instance on first use, fills the fields from the given annotation (or resets them for
 * null), centres it on the main frame and blocks while it is visible. Afterwards callers read the
 * static result code (1 OK, 2 cancel, 3 delete) and the getters for type, note and id. The combo,
 * note area, panel and icons are static, so iconFor can build the combo and icons before any
 * dialog exists.
 */
package com.brabeza.gui;

import com.brabeza.Account;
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

public class AnnotationDialog extends JDialog
        implements ActionListener {

    public AnnotationDialog()
            throws HeadlessException {
        // The owner is the main frame's static instance, so that frame must exist before the first
        // dialog is built.
        super(SPVFrame.instance);
        setModal(true);
        setResizable(false);
        buildUi();
        getContentPane().add(panel, strings[9]);
        // pack runs only after buildUi has added all content, so the measured size includes every
        // row.
        pack();
        Dimension dimension = getSize();
        // Widens the packed size by 25 pixels and keeps the packed height.
        setSize((int) dimension.getWidth() + 25, (int) dimension.getHeight());
        // Hiding instead of disposing keeps the one instance reusable by show; closing through the
        // window leaves result at the 2 that show set.
        setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
    }

    private void buildUi() {
        panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        JLabel typeLabel = new JLabel(Messages.get(strings[7]) + "");
        typeLabel.setAlignmentX(0.0F);
        // The combo is static and may already have been built by iconFor, so it is created only
        // once.
        if (typeCombo == null)
            createTypeCombo();
        typeCombo.setAlignmentX(0.0F);
        JPanel typePanel = new JPanel();
        typePanel.setLayout(new BoxLayout(typePanel, BoxLayout.LINE_AXIS));
        typePanel.setAlignmentX(0.0F);
        typePanel.add(typeLabel);
        typePanel.add(Box.createHorizontalStrut(10));
        typePanel.add(typeCombo);
        typePanel.add(Box.createHorizontalGlue());
        panel.add(Box.createVerticalStrut(10));
        panel.add(typePanel);
        panel.add(Box.createVerticalStrut(10));
        // The note area is static and created once, with 5 rows and 40 columns.
        if (noteArea == null) {
            noteArea = new JTextArea(5, 40);
        }
        JLabel noteLabel = new JLabel(Messages.get(strings[5]));
        noteLabel.setAlignmentX(0.0F);
        JScrollPane noteScroll = new JScrollPane(noteArea);
        noteScroll.setAlignmentX(0.0F);
        JPanel notePanel = new JPanel();
        notePanel.setLayout(new BoxLayout(notePanel, BoxLayout.Y_AXIS));
        notePanel.setAlignmentX(0.0F);
        notePanel.add(noteLabel);
        notePanel.add(Box.createVerticalStrut(5));
        notePanel.add(noteScroll);
        panel.add(notePanel);
        panel.add(Box.createVerticalStrut(10));
        // All three buttons share this listener, and actionPerformed tells them apart by comparing
        // the action command with the same Messages text, so labels and comparisons must keep
        // using the same keys.
        JButton cancelButton = ResourceUtil.createButton(Messages.get(strings[4]), this);
        JButton okButton = ResourceUtil.createButton(Messages.get(strings[2]), this);
        deleteButton = ResourceUtil.createButton(Messages.get(strings[3]), this);
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        buttonPanel.add(Box.createHorizontalGlue());
        buttonPanel.add(okButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(deleteButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(cancelButton);
        buttonPanel.add(Box.createHorizontalGlue());
        Container contentPane = getContentPane();
        contentPane.add(panel, strings[8]);
        contentPane.add(buttonPanel, strings[6]);
        // Pressing Enter in the dialog triggers OK.
        getRootPane().setDefaultButton(okButton);
    }

    /**
     * Gives the combo and its renderer a fixed 50 by 20 size.
     */
    private static void createTypeCombo() {
        typeCombo = new JComboBox<>();
        Dimension dimension = new Dimension(50, 20);
        typeCombo.setSize(dimension);
        typeCombo.setPreferredSize(dimension);
        typeCombo.setMaximumSize(dimension);
        ComboIconRenderer renderer = new ComboIconRenderer();
        renderer.setMaximumSize(dimension);
        renderer.setSize(dimension);
        renderer.setPreferredSize(dimension);
        typeCombo.setRenderer(renderer);
        // loadIcons adds items to the combo, so it must run after the combo is created.
        loadIcons();
    }

    static ImageIcon[] getIcons() {
        return icons;
    }

    static JComboBox getTypeCombo() {
        return typeCombo;
    }

    /**
     * Fills icons and the combo items in the same order, so a combo index is also an index into
     * icons; each path is the data directory plus the name.
     */
    private static void loadIcons() {
        int guard = ControlFlags.mode;

        String dir = ResourceUtil.getDataDir();
        icons = new ImageIcon[iconNames.length];
        int i = 0;
        String[] names = iconNames;
        int count = names.length;
        int k = 0;
        while (k < count) {
            String name = names[k];
            icons[i] = new ImageIcon(dir + name);
            i++;
            typeCombo.addItem(name);
            k++;
            // When ControlFlags.mode is nonzero the loop stops after the first name, leaving one
            // combo item and only icons[0] filled.
            if (guard != 0)
                break;
        }
    }

    @Override
    public void actionPerformed(ActionEvent actionevent) {
        // Sets result to 1 for OK, 2 for Cancel and 3 for Delete, then hides the dialog, which
        // returns control to the caller of show.
        int guard = ControlFlags.mode;

        String command = actionevent.getActionCommand();
        if (command.equals(Messages.get(strings[4]))) {
            result = 2;
            // With a nonzero mode there is no early return, so the later comparisons also run
            // before the final hide.
            if (guard == 0) {
                setVisible(false);
                return;
            }
        }
        if (command.equals(Messages.get(strings[2]))) {
            result = 1;
            if (guard == 0) {
                setVisible(false);
                return;
            }
        }
        if (command.equals(Messages.get(strings[3])))
            result = 3;
        setVisible(false);
    }

    public static void show(Account account, Annotation annotation) {
        if (instance == null) {
            instance = new AnnotationDialog();
        }
        instance.setItem(account);
        instance.setAnnotation(annotation);
        Frame frame = JOptionPane.getFrameForComponent(SPVFrame.instance);
        instance.setLocationRelativeTo(frame);
        // result is reset to 2 before showing, so closing the window without a button reads as
        // cancel.
        result = 2;
        // Because the dialog is modal, this call blocks until actionPerformed or a window close
        // hides it.
        instance.setVisible(true);
    }

    private void setItem(Account account) {
        item = account;
    }

    private void setAnnotation(Annotation newAnnotation) {
        int guard = ControlFlags.mode;

        annotation = newAnnotation;
        setTitle(newAnnotation == null ? Messages.get(strings[0]) : Messages.get(strings[1]));
        if (newAnnotation != null) {
            int k = 0;
            while (k < typeCombo.getItemCount()) {
                // Uses exact equality, unlike the case-insensitive match in iconFor; if no item
                // matches, the previous selection stays.
                if (typeCombo.getItemAt(k).equals(newAnnotation.getIconName())) {
                    typeCombo.setSelectedIndex(k);
                }
                k++;
                if (guard != 0)
                    break;
            }
            noteArea.setText(newAnnotation.getNote());
            deleteButton.setEnabled(true);
            // With a nonzero mode there is no return, so the fields just filled are reset below as
            // for a new annotation.
            if (guard == 0)
                return;
        }
        // Null means a new annotation: first type, empty note, and Delete disabled because there
        // is nothing to delete.
        typeCombo.setSelectedIndex(0);
        noteArea.setText("");
        deleteButton.setEnabled(false);
    }

    public static long getAnnotationId() {
        // Returns 0 for a new annotation; needs show to have run first, since instance is null
        // until then.
        return instance.annotation == null ? 0L : instance.annotation.getId();
    }

    public static String getSelectedType() {
        return typeCombo.getSelectedItem().toString();
    }

    public static String getNote() {
        return noteArea.getText();
    }

    /**
     * Matches names ignoring case and returns the icon at the same index, or null when nothing
     * matches; builds the combo and icons first if needed.
     */
    public static ImageIcon iconFor(String s) {
        int guard = ControlFlags.mode;

        if (icons == null)
            createTypeCombo();
        int i = 0;
        String[] names = iconNames;
        int count = names.length;
        int k = 0;
        while (k < count) {
            if (names[k].equalsIgnoreCase(s)) {
                return icons[i];
            }
            i++;
            k++;
            if (guard != 0)
                break;
        }
        return null;
    }

    // First step of decoding an obfuscated literal: a single character is masked separately.
    private static char[] unmask(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1)
            chars[0] ^= 0x7d;
        return chars;
    }

    // Second step: XOR every character with a rotating key.
    private static String decode(char[] chars) {
        for (int index = 0; index < chars.length; index++) {
            int key;
            // The key repeats every five positions, for example index 7 gives 7 % 5 = 2 and key
            // 115.
            switch (index % 5) {
                case 0:
                    key = 82;
                    break;
                case 1:
                    key = 97;
                    break;
                case 2:
                    key = 115;
                    break;
                case 3:
                    key = 28;
                    break;
                default:
                    key = 125;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * Entries 2, 3, 4, 5 and 7 are Messages keys for the buttons and labels, 0 and 1 are title
     * keys, and 6, 8 and 9 are content pane layout constraints.
     */
    private static final String[] strings = {
            decode(unmask("")), decode(unmask("")), decode(unmask("")), decode(unmask("")), decode(unmask("")),
            decode(unmask("")), decode(unmask("")), decode(unmask("")), decode(unmask("")), decode(unmask(""))
    };
    private static AnnotationDialog instance;
    private static JPanel panel;
    private static JComboBox typeCombo;
    private static JTextArea noteArea;
    /**
     * Public so callers read it after show returns; it keeps its last value until the next show.
     */
    public static int result = 2;
    /**
     * File names appended to the data directory for icons, and also the items shown in the type
     * combo.
     */
    private static final String[] iconNames = {
            decode(unmask("")), decode(unmask("")), decode(unmask("")), decode(unmask("")), decode(unmask("")),
            decode(unmask("")), decode(unmask("")), decode(unmask("")), decode(unmask("")), decode(unmask("")),
            decode(unmask("")), decode(unmask("")), decode(unmask("")), decode(unmask("")), decode(unmask("")),
            decode(unmask("")), decode(unmask("")), decode(unmask("")), decode(unmask("")), decode(unmask("")),
            decode(unmask("")), decode(unmask("")), decode(unmask("")), decode(unmask(""))
    };
    private static ImageIcon[] icons;
    private Account item;
    private Annotation annotation;
    /**
     * Per instance, unlike the static components, because only setAnnotation on the shared
     * instance enables or disables it.
     */
    private JButton deleteButton;
}
