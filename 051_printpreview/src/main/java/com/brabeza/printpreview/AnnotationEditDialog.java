/*
 * Shows a modal dialog, shared across uses, for creating or editing an annotation: an icon chosen
 * from a combo box and a free-text note, with OK, Cancel and Delete buttons. The combo box, note
 * area, icon array and dialog instance are static, so every call to show reuses the same widgets,
 * and the static getters read whatever the last session left in them. A caller passes an
 * annotation, or null for a new one, to show; because the dialog is modal, show returns only after
 * a button hides it, and the caller then reads result, getAnnotationId, getSelectedIconName and
 * getNoteText.
 */
package com.brabeza.printpreview;

import com.brabeza.spv.data.shadowData.Annotation;

import java.awt.Component;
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

public class AnnotationEditDialog extends JDialog implements ActionListener {

    /**
     * Strings of two or more characters come back unchanged as a char array; a one-character
     * string has its character XORed with 0x6d before being returned.
     */
    private static char[] toMaskedChars(String s) {
        char[] chars = s.toCharArray();
        int length;
        do {
            length = chars.length;
            if (length >= 2) return chars;
        } while (length == 0);
        // single characters carry an extra mask
        chars[0] ^= 0x6d;
        return chars;
    }

    /**
     * XORs each character in place with the character at the same position, modulo 5, of a fixed
     * five-character key, then returns the interned string, so equal results share one instance.
     */
    private static String unmask(char[] c) {
        for (int keyIndex = 0; keyIndex < c.length; keyIndex++) {
            c[keyIndex] ^= "O?O5m".charAt(keyIndex % 5);
        }
        return new String(c).intern();
    }

    /**
     * Filled by loadIcons in the same order as iconNames, so an index into iconNames finds its
     * icon here; null until the combo box is first built.
     */
    private static ImageIcon[] icons = null;
    private static final String[] strings = new String[]{
            unmask(toMaskedChars("")),
            unmask(toMaskedChars("")),
            unmask(toMaskedChars("")),
            unmask(toMaskedChars("")),
            unmask(toMaskedChars("")), unmask(toMaskedChars("")),
            unmask(toMaskedChars("")),
            unmask(toMaskedChars("")),
            unmask(toMaskedChars("")),
            unmask(toMaskedChars(""))};
    private static final String[] iconNames = new String[]{
            unmask(toMaskedChars("")), unmask(toMaskedChars("")), unmask(toMaskedChars("")),
            unmask(toMaskedChars("")), unmask(toMaskedChars("")), unmask(toMaskedChars("")), unmask(toMaskedChars("")),
            unmask(toMaskedChars("")), unmask(toMaskedChars("")), unmask(toMaskedChars("")),
            unmask(toMaskedChars("")), unmask(toMaskedChars("")),
            unmask(toMaskedChars("")), unmask(toMaskedChars("")), unmask(toMaskedChars("")),
            unmask(toMaskedChars("")), unmask(toMaskedChars("")),
            unmask(toMaskedChars("")), unmask(toMaskedChars("")), unmask(toMaskedChars("")),
            unmask(toMaskedChars("")), unmask(toMaskedChars("")), unmask(toMaskedChars("")),
            unmask(toMaskedChars(""))};
    /**
     * These widgets are static and created once, so a new dialog instance would reuse the same
     * combo box and text area.
     */
    private static JPanel panel = null;
    private static JComboBox iconCombo = null;
    private static JTextArea noteArea = null;
    public static final int OK = 1;
    public static final int CANCEL = 2;
    public static final int DELETE = 3;
    /**
     * Written only in actionPerformed and never reset by show, so it keeps the value from the last
     * button press until another button is pressed.
     */
    public static int result = CANCEL;

    /**
     * Created lazily by show on first use and reused after that.
     */
    private static AnnotationEditDialog instance = null;
    private JButton deleteButton;
    private Callback target;
    private Annotation annotation;

    /**
     * Parented to the main frame and modal, so setVisible(true) in show blocks until a button
     * hides the dialog.
     */
    public AnnotationEditDialog() throws HeadlessException {
        super(SPVFrame.instance);
        setModal(true);
        setResizable(false);
        buildUi();

        getContentPane().add(panel, strings[5]);
        pack();
        // Widens the packed size by 25 pixels, for example from 400 to 425, while keeping the
        // packed height.
        setSize((int) getSize().getWidth() + 25, (int) getSize().getHeight());
        // Hiding rather than disposing keeps the single instance reusable by later calls to show.
        setDefaultCloseOperation(HIDE_ON_CLOSE);
    }

    private void buildUi() {
        panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        JLabel iconLabel = new JLabel(StringDecoder.decode(strings[9]) + "");
        iconLabel.setAlignmentX(Component.LEFT_ALIGNMENT);

        // The combo box is built only once, since other code may already have created it through
        // findIcon.
        if (iconCombo == null) createIconCombo();

        iconCombo.setAlignmentX(Component.LEFT_ALIGNMENT);

        JPanel iconPanel = new JPanel();
        iconPanel.setLayout(new BoxLayout(iconPanel, BoxLayout.LINE_AXIS));
        iconPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
        iconPanel.add(iconLabel);
        iconPanel.add(Box.createHorizontalStrut(10));
        iconPanel.add(iconCombo);
        iconPanel.add(Box.createHorizontalGlue());

        panel.add(Box.createVerticalStrut(10));
        panel.add(iconPanel);
        panel.add(Box.createVerticalStrut(10));

        if (noteArea == null) noteArea = new JTextArea(5, 40);

        JLabel noteLabel = new JLabel(StringDecoder.decode(strings[8]));
        noteLabel.setAlignmentX(Component.LEFT_ALIGNMENT);

        JScrollPane scrollPane = new JScrollPane(noteArea);
        scrollPane.setAlignmentX(Component.LEFT_ALIGNMENT);

        JPanel notePane = new JPanel();
        notePane.setLayout(new BoxLayout(notePane, BoxLayout.Y_AXIS));
        notePane.setAlignmentX(Component.LEFT_ALIGNMENT);
        notePane.add(noteLabel);
        notePane.add(Box.createVerticalStrut(5));
        notePane.add(scrollPane);

        panel.add(notePane);
        panel.add(Box.createVerticalStrut(10));

        JButton okButton = SwingHelper.createButton(StringDecoder.decode(strings[4]), this);
        JButton cancelButton = SwingHelper.createButton(StringDecoder.decode(strings[2]), this);
        deleteButton = SwingHelper.createButton(StringDecoder.decode(strings[3]), this);

        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        buttonPanel.add(Box.createHorizontalGlue());
        buttonPanel.add(cancelButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(deleteButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(okButton);
        buttonPanel.add(Box.createHorizontalGlue());

        Container contentPane = getContentPane();
        contentPane.add(panel, strings[6]);
        contentPane.add(buttonPanel, strings[7]);
        // With Cancel as the default button, pressing Enter activates Cancel.
        getRootPane().setDefaultButton(cancelButton);
    }

    private static void createIconCombo() {
        iconCombo = new JComboBox();
        // Setting size, preferred size and maximum size to 50 by 20 keeps the BoxLayout row from
        // stretching the combo box across the dialog.
        Dimension dim = new Dimension(50, 20);
        iconCombo.setSize(dim);
        iconCombo.setPreferredSize(dim);
        iconCombo.setMaximumSize(dim);

        IconCellRenderer renderer = new IconCellRenderer();
        renderer.setMaximumSize(dim);
        renderer.setSize(dim);
        renderer.setPreferredSize(dim);
        iconCombo.setRenderer(renderer);

        loadIcons();
    }

    private static void loadIcons() {
        // Each icon path is the data root concatenated directly with the icon name, with no
        // separator added here.
        String root = SwingHelper.getDataRoot();
        icons = new ImageIcon[iconNames.length];
        int i = 0;
        for (String name : iconNames) {
            icons[i] = new ImageIcon(root + name);
            i++;
            iconCombo.addItem(name);
            // When Flags.mode is nonzero, only the first name is loaded and added.
            if (Flags.mode != 0) break;
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The command is compared with the decoded button labels. When Flags.mode is zero, each of
        // the first two matches hides the dialog and returns at once; otherwise control falls
        // through, and a match with the third label sets DELETE before the dialog is hidden.
        String command = e.getActionCommand();

        if (command.equals(StringDecoder.decode(strings[4]))) {
            result = CANCEL;
            if (Flags.mode == 0) {
                setVisible(false);
                return;
            }
        }

        if (command.equals(StringDecoder.decode(strings[2]))) {
            result = OK;
            if (Flags.mode == 0) {
                setVisible(false);
                return;
            }
        }

        if (command.equals(StringDecoder.decode(strings[3]))) {
            result = DELETE;
        }
        setVisible(false);
    }

    /**
     * Configures the shared instance for this annotation, centres it on the main frame and blocks
     * in setVisible until a button is pressed.
     */
    public static void show(Callback target, Annotation annotation) {

        if (instance == null) instance = new AnnotationEditDialog();
        instance.setTarget(target);
        instance.setAnnotation(annotation);
        Frame notUsedFrame = JOptionPane.getFrameForComponent(SPVFrame.instance);
        instance.setLocationRelativeTo(notUsedFrame);
        instance.setVisible(true);
    }

    private void setTarget(Callback target) {
        this.target = target;
    }

    /**
     * A non-null annotation selects the combo item equal to its icon name, with case-sensitive
     * matching where the last match wins, fills in its note and enables Delete. A null annotation
     * selects the first icon, clears the note and disables Delete, so a new annotation cannot be
     * deleted.
     */
    private void setAnnotation(Annotation annotation) {
        this.annotation = annotation;
        setTitle(annotation == null ? StringDecoder.decode(strings[1]) : StringDecoder.decode(strings[0]));
        if (annotation != null) {
            int i = 0;
            for (; i < iconCombo.getItemCount(); i++) {
                if (iconCombo.getItemAt(i).equals(annotation.getIconName())) {
                    iconCombo.setSelectedIndex(i);
                }
                if (Flags.mode != 0) break;
            }
            noteArea.setText(annotation.getNote());
            deleteButton.setEnabled(true);
            if (Flags.mode == 0) return;
        }
        iconCombo.setSelectedIndex(0);
        noteArea.setText("");
        deleteButton.setEnabled(false);
    }

    /**
     * Needs show to have run at least once, because it reads the static instance.
     */
    public static long getAnnotationId() {
        // if annotation attached to the edit dialog is preexisting, its ID is returned,
        // otherwise 0
        return instance.annotation == null ? 0 : instance.annotation.getId();
    }

    public static String getSelectedIconName() {
        // Throws a NullPointerException if the combo box has no selected item.
        return iconCombo.getSelectedItem().toString();
    }

    public static String getNoteText() {
        return noteArea.getText();
    }

    /**
     * Builds the combo box and icons on first use, so icons can be looked up before the dialog is
     * ever shown. The name is matched ignoring case, and the loop index keeps pace with iconNames
     * to pick the matching entry in icons; null is returned when no name matches.
     */
    public static ImageIcon findIcon(String name) {
        if (icons == null) createIconCombo();
        int index = 0;
        for (String n : iconNames) {
            if (n.equalsIgnoreCase(name))
                return icons[index];
            index++;
            if (Flags.mode != 0) break;
        }
        return null;
    }

    /**
     * Returns the shared array itself, so changes made by callers are seen everywhere.
     */
    static ImageIcon[] getIcons() {
        return icons;
    }

    static JComboBox getIconCombo() {
        return iconCombo;
    }
}
